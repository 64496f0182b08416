/*
 * Reads and writes HelperPicTagDean label rows in the default database. Lookups match either the
 * full combination of labelType, tradeType, propertyType and labelName, or labelName alone;
 * updateAndSave uses the name-only lookup, so saving a name already present replaces that row
 * instead of adding a second one.
 */
package com.kakao.broplatform.dao;

import java.util.ArrayList;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.telnono.main.baseplatform.dao.DBHelperUtils;

import java.util.List;

public class HelperPicTagDao {

    public static  HelperPicTagDean getMark(int labelType,int tradeType,int propertyType,String labelName){
        WhereBuilder wb = WhereBuilder.b("labelType", "=", labelType);
        wb.and("tradeType", "=", tradeType);
        wb.and("propertyType", "=", propertyType);
        wb.and("labelName", "=", labelName);
        HelperPicTagDean markDean = DBHelperUtils.getInstance().getFirstByQuery(HelperPicTagDean.class, wb);

        return markDean;
    }
    public static  HelperPicTagDean getPicMark(String labelName){
        WhereBuilder wb = WhereBuilder.b("labelName", "=", labelName);
        HelperPicTagDean markDean = DBHelperUtils.getInstance().getFirstByQuery(HelperPicTagDean.class, wb);

        return markDean;
    }

    public static List<HelperPicTagDean> getMarkList( int labelType,int tradeType,int propertyType ){
        WhereBuilder wb = WhereBuilder.b("labelType", "=", labelType);
        wb.and("tradeType", "=", tradeType);
        wb.and("propertyType", "=", propertyType);
        List<HelperPicTagDean> markDeanList = new ArrayList<HelperPicTagDean>(DBHelperUtils.getInstance().getAllByQuery(HelperPicTagDean.class,wb));

        return  markDeanList;
    }
    /**
     * Up to 20 rows, highest id first.
     */
    public static List<HelperPicTagDean> getPicMarkList(){
        List<HelperPicTagDean> markDeanList = new ArrayList<HelperPicTagDean>(DBHelperUtils.getInstance().<HelperPicTagDean>getAllByQuery(Selector.from(HelperPicTagDean.class).orderBy("id",true).limit(20)));

        return  markDeanList;
    }
    /**
     * 返回值说明 0添加失败  1添加成功 2更新完成
     */
    public static  int updateAndSave(HelperPicTagDean markDean){
        // Only the first row with this labelName is found and replaced.
        HelperPicTagDean mmarkDean = getPicMark(markDean.getLabelName());
        int status = 0 ;
        if(mmarkDean == null){
            // Status stays 0 when save reports failure.
            if(DBHelperUtils.getInstance().save(markDean)){
                status=1;
            }
        }else{
            // Replacement is a delete followed by a save of markDean, and 2 is returned whatever
            // those two calls return.
            DBHelperUtils.getInstance().delete(mmarkDean);
            DBHelperUtils.getInstance().save(markDean);
            status=2;
        }
        return status;
    }

}
