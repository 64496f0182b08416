/*
 * Stores house-listing drafts (AddHouseInfo) in a separate database named "Drafts" through
 * DBHelperUtils, keyed by MKId. Lists come back as new ArrayList copies, either all drafts by MKId
 * descending or those whose UserName column equals the given string.
 */
package com.kakao.broplatform.dao;

import java.util.ArrayList;

import android.content.Context;

import com.kakao.broplatform.vo.AddHouseInfo;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.telnono.main.baseplatform.dao.DBHelperUtils;

import java.util.List;

public class DraftsDao {
    private String DbName = "Drafts";
    private Context mContext;
    private static DraftsDao instance;
    private static DBHelperUtils dbHelperUtils;
    /**
     * Returns one shared instance, created on the first call.
     */
    public static DraftsDao getInstance(Context context){
        if(instance ==null){
            instance = new DraftsDao();
        }
        return instance;
    }


    public AddHouseInfo getDrafts(int Mk){
       WhereBuilder wb = WhereBuilder.b("MKId", "=", Mk);
        return DBHelperUtils.getInstance(DbName).getFirstByQuery(AddHouseInfo.class, wb);
    }
    public boolean saveDrafts(AddHouseInfo info){
        return DBHelperUtils.getInstance(DbName).save(info);
    }
    public List<AddHouseInfo> getDraftsList(){
        return new ArrayList<AddHouseInfo>(DBHelperUtils.getInstance(DbName).<AddHouseInfo>getAllByQuery(
                Selector.from(AddHouseInfo.class).orderBy("MKId", true)));
    }
    /**
     * Filters on the UserName column, so the argument is matched against that column.
     */
    public List<AddHouseInfo> getDraftsListByBrokerId(String username){
        WhereBuilder wb = WhereBuilder.b("UserName", "=", username);
        return new ArrayList<AddHouseInfo>(DBHelperUtils.getInstance(DbName).getAllByQuery(AddHouseInfo.class,wb));
    }
    public boolean saveOrUpdateDrafts(AddHouseInfo info){
       AddHouseInfo houseInfo =  getDrafts(info.getMKId());
        int id = info.getMKId();
        // MKId 0 marks a draft never saved, so it is inserted; any other id updates the stored row
        // with that id.
        if(id == 0){
        return DBHelperUtils.getInstance(DbName).save(info);
        }else {
            return DBHelperUtils.getInstance(DbName).update(info);
        }

    }
    public boolean deleteDrafts(AddHouseInfo info){
        return DBHelperUtils.getInstance(DbName).delete(info);
    }
}
