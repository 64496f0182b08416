/*
 * Reads a page's rights for an identity state from the local page_rights table. A SQL string
 * selects the column named by the state for the row whose pageName matches, and the first row's
 * value is parsed from JSON into Rights. The single-argument lookup takes the state from the
 * cached user, falling back to logout. If that lookup finds no row, it rewrites the table from
 * Test.getPageList through persist and queries once more. Null is returned when no row is found.
 */
package com.kakao.topbroker.RightManagement;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.db.table.DbModel;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.dao.DBHelperUtils;
import com.telnono.main.baseplatform.util.JsonParseUtils;
import com.telnono.main.baseplatform.vo.TopsUsers;

import java.util.List;

/**从本地拿取权限DB访问类
 */
public class RightDao {
    /**获取页面的权限
     * @param pageType
     * @return
     */
    public static Rights getRights(PageName pageType ,IdentityState identityState){
        String sql = getSql(pageType,identityState);
        DbModel model = DBHelperUtils.getInstance("").queryDbModelFrist(sql);
        Rights rights = null;
        if(model!=null){
            // The column is read back under the same name it was selected as, so the state value
            // is both column and key.
            String json = model.getString(identityState.getValue());
            rights = JsonParseUtils.jsonToBean(json,new TypeToken<Rights>(){}.getType());
        }
        return rights;
    }

    /** 获取页面权限
     * @param pageType
     * @return
     */
    public static Rights getRights(PageName pageType){
        TopsUsers user = UserCache.getInstance().getUser();
        String identityType;
        // No cached user is treated as not logged in, so the logout column is selected.
        if(user==null){
            identityType = IdentityState.LOGOUT.getValue();
        }else {
            // This identity string goes straight into the SQL as a column name, so it must equal
            // one of the IdentityState values.
            identityType = user.getIdentityState();
        }
        Rights rights = null;
        String sql = getSql(pageType, identityType);
        DbModel model = DBHelperUtils.getInstance("").queryDbModelFrist(sql);
        // A missing row triggers a reload: persist wipes the table and writes the built-in page
        // list, then the same query runs once more; if it is still null, null is returned.
        if(model==null){
            Test s= new Test();
            persist(s.getPageList());
            model = DBHelperUtils.getInstance("").queryDbModelFrist(sql);
        }
        if(model!=null){
            String json = model.getString(identityType);
            rights = JsonParseUtils.jsonToBean(json,new TypeToken<Rights>(){}.getType());
        }
        return rights;
    }

    /**从本地拿去权限Sql
     * @param pageType
     * @param identityState
     * @return
     */
    public static  String getSql(PageName pageType,IdentityState identityState){
        // For BUILDING_DETAIL and NORMAL this yields: select normal from page_rights  where
        // pageName = 'buildingDetail'.
        String sql = "select "+identityState.getValue()+ " from page_rights  where pageName = '"+pageType.getValue()+"'";
        return sql;
    }

    /**从本地拿去权限Sql
     * @param pageType
     * @param identityType
     * @return
     */
    public static  String getSql(PageName pageType,String identityType){
        String sql = "select "+identityType+ " from page_rights  where pageName = '"+pageType.getValue()+"'";
        return sql;
    }

    /** 把权限插入数据库
     * @param pageRightsList
     */
    public  static void persist(List<PageRights> pageRightsList){
        // Deleting first leaves the table holding only the given list rather than old rows plus
        // new ones.
        DBHelperUtils.getInstance("").deleteAll(PageRights.class);
        DBHelperUtils.getInstance("").saveAll(pageRightsList);
    }
}
