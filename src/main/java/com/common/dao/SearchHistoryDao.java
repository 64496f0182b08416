/*
 * Stores search history as SearchHistoryBean rows, grouped by searchType and identified by the
 * pair of searchType and searchBody. save and delete both look up the stored row for that pair
 * first, so saving the same search again replaces its old row instead of adding a second one.
 */
package com.common.dao;

import com.common.bean.app.SearchHistoryBean;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.telnono.main.baseplatform.dao.DBHelperUtils;

import java.util.List;

/**
 * 搜索历史表访问类
 */
public class SearchHistoryDao {

    /**
     * 获取
     */
    public static SearchHistoryBean findByTypeAndBody(int type, String body) {
        WhereBuilder builder = WhereBuilder.b("searchType", "=", type);
        builder.and("searchBody", "=", body);
        return DBHelperUtils.getInstance().getFirstByQuery(SearchHistoryBean.class, builder);
    }


    /**
     * 获取
     */
    public static List<SearchHistoryBean> listByType(int type) {
        WhereBuilder builder = WhereBuilder.b("searchType", "=", type);
        // orderBy with true sorts by id descending, and limit keeps at most 10 rows, so with
        // rising ids the latest searches come first; because save deletes and reinserts, a
        // repeated search becomes a new row.
        return DBHelperUtils.getInstance().getAll(Selector.from(SearchHistoryBean.class).
                where(builder).orderBy("id", true).limit(10));
    }

    /**
     * 删除
     */
    public static boolean delete(SearchHistoryBean bean) {
        // Deletes the stored row found by the bean's type and body, so the bean passed in only
        // needs to carry those two values.
        SearchHistoryBean existing = findByTypeAndBody(bean.getSearchType(), bean.getSearchBody());
        return DBHelperUtils.getInstance().delete(existing);
    }

    /**
     * 删除指定类型的全部记录
     */
    public static boolean deleteByType(int type) {
        WhereBuilder builder = WhereBuilder.b("searchType", "=", type);
        return DBHelperUtils.getInstance().delAllByWb(SearchHistoryBean.class, builder);
    }

    /**
     * 新增或是更新
     */
    public static int save(SearchHistoryBean bean) {
        // Returns 1 when a new row was inserted, 2 when a row with the same type and body was
        // deleted and the bean saved in its place, and 0 when the insert reported failure.
        SearchHistoryBean existing = findByTypeAndBody(bean.getSearchType(), bean.getSearchBody());

        if (existing == null) {
            if (DBHelperUtils.getInstance().save(bean))
                return 1;
        } else {
            DBHelperUtils.getInstance().delete(existing);
            DBHelperUtils.getInstance().save(bean);
            return 2;
        }
        return 0;
    }
}
