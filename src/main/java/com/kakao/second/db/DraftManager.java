/*
 * Stores house drafts through a DBHelperUtils instance for the HouseDrafts database, which db()
 * fetches again on every call. saveDraft picks insert or update from MKId, and save and delete are
 * alias names for saveDraft and removeDraft. Both read methods copy their results into a new
 * ArrayList, so callers may change the list.
 */
package com.kakao.second.db;

import android.content.Context;

import com.kakao.second.vo.AddHouseInfo;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.telnono.main.baseplatform.dao.DBHelperUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 房源草稿箱：未提交的房源（AddHouseInfo）存在本地数据库 HouseDrafts 中。
 * MKId 为 0 的是尚未存过的草稿（新增），其他的按 MKId 更新。草稿属于保存它的用户（UserName 为其手机号）。
 */
public class DraftManager {

    private static final String DB_NAME = "HouseDrafts";

    /**
     * One shared instance; getInstance creates it on its first call.
     */
    private static DraftManager instance;

    protected DraftManager() {
    }

    /**
     * 全局一个实例，context 不保留
     */
    public static DraftManager getInstance(Context context) {
        // The context argument is ignored. Callers get the same base-class instance, including
        // calls made through the subclasses in the draft and manager packages.
        if (instance == null) {
            instance = new DraftManager();
        }
        return instance;
    }

    private DBHelperUtils db() {
        return DBHelperUtils.getInstance(DB_NAME);
    }

    /**
     * 保存草稿：新草稿插入，已存过的更新
     */
    public boolean saveDraft(AddHouseInfo info) {
        // MKId 0 marks a draft that has never been stored; any other value is treated as an
        // existing row to update.
        if (info.getMKId() == 0) {
            return db().save(info);
        }
        return db().update(info);
    }

    public boolean save(AddHouseInfo info) {
        return saveDraft(info);
    }

    /**
     * 更新已存过的草稿
     */
    public boolean updateDraft(AddHouseInfo info) {
        // Calls update without checking MKId, so a draft whose MKId is still 0 should go through
        // saveDraft instead.
        return db().update(info);
    }

    /**
     * 删除草稿（例如房源提交成功后）
     */
    public boolean removeDraft(AddHouseInfo info) {
        return db().delete(info);
    }

    public boolean delete(AddHouseInfo info) {
        return removeDraft(info);
    }

    /**
     * 全部草稿，最新存的在前
     */
    public List<AddHouseInfo> getAll() {
        // orderBy with true sorts MKId in descending order, so the highest MKId comes first.
        return new ArrayList<AddHouseInfo>(db().<AddHouseInfo>getAllByQuery(
                Selector.from(AddHouseInfo.class).orderBy("MKId", true)));
    }

    /**
     * 某个用户（手机号）的草稿
     */
    public List<AddHouseInfo> getDrafts(String userName) {
        // Exact match on UserName; drafts saved under another phone number are not returned.
        WhereBuilder wb = WhereBuilder.b("UserName", "=", userName);
        return new ArrayList<AddHouseInfo>(db().getAllByQuery(AddHouseInfo.class, wb));
    }
}
