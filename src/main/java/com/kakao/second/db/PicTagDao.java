/*
 * Static access to custom picture tags in the default database. insert removes an existing tag
 * with the same name before saving, and queryAll reads the tags back in descending id order.
 */
package com.kakao.second.db;

import com.kakao.second.vo.HelperPicTagDean;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.telnono.main.baseplatform.dao.DBHelperUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户自定义的图片标签（helper_pic_tag_history），以标签名区分。
 */
public class PicTagDao {

    /**
     * 最多保留显示的自定义标签数
     */
    private static final int MAX_TAGS = 20;

    /**
     * 添加标签。返回 0 添加失败，1 添加成功，2 同名标签已存在，已换成新的一条
     */
    public static int insert(HelperPicTagDean tag) {
        // Looks up by LabelName only; the first match is the one replaced.
        WhereBuilder wb = WhereBuilder.b("LabelName", "=", tag.getLabelName());
        HelperPicTagDean stored = DBHelperUtils.getInstance().getFirstByQuery(HelperPicTagDean.class, wb);
        if (stored == null) {
            return DBHelperUtils.getInstance().save(tag) ? 1 : 0;
        }
        // A tag with an existing name is deleted and saved again rather than updated, so it is
        // stored as a new row.
        DBHelperUtils.getInstance().delete(stored);
        return DBHelperUtils.getInstance().save(tag) ? 2 : 0;
    }

    /**
     * 自定义标签，最近添加的在前，最多 20 个
     */
    public static List<HelperPicTagDean> queryAll() {
        // Descending id order with a limit of MAX_TAGS: with 25 stored tags, only the 20 with the
        // highest ids are returned, and the rest stay in the table.
        return new ArrayList<HelperPicTagDean>(DBHelperUtils.getInstance().<HelperPicTagDean>getAllByQuery(
                Selector.from(HelperPicTagDean.class).orderBy("id", true).limit(MAX_TAGS)));
    }
}
