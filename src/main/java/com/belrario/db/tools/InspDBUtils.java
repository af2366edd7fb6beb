/*
 * Stores inspection data per department in a greenDAO table and clears it together with three
 * preference values. saveIndexData writes a record and getIndexData reads one by DeptNumber.
 * updateIndexData only rewrites a record that already exists. All three print and swallow
 * exceptions.
 */
package com.belrario.db.tools;

import android.content.Context;

import com.belrario.base.activity.BaseApplication;
import com.belrario.db.InspectDataDao;
import com.belrario.entity.InspectData;
import com.belrario.prefs.AppUrlPrefs;

/**
 * 检查数据库操作类
 *
 */
public class InspDBUtils {

    /**
     * Preference keys reset by clearData; the code shown here only writes them.
     */
    private static String XUNDIAN_ID = "xundian_id";
    private static String XUNDIAN_TIME = "xundian_Time";
    private static String XUNDIAN_SHOPID = "xundian_shopId";


    /**
     * Resets the three keys to an empty string and 0, then empties both the index detail and
     * inspect data tables.
     */
    public static void clearData(Context context){
        AppUrlPrefs.get(context).putString(XUNDIAN_ID, "");
        AppUrlPrefs.get(context).putLong(XUNDIAN_TIME, 0);
        AppUrlPrefs.get(context).putString(XUNDIAN_SHOPID, "");
        BaseApplication.getDaoSession(context).getIndexDetailBeanDao().deleteAll();
        BaseApplication.getDaoSession(context).getInspectDataDao().deleteAll();
    }

    public static void saveIndexData(Context context, InspectData indexDetailBeans) {
        try {
            InspectDataDao ShopIndexBeanDao = BaseApplication.getDaoSession(context).getInspectDataDao();
            // Before storing, a single row with a different DeptNumber is deleted, so the table
            // keeps this department's data rather than another's; insertOrReplace then overwrites
            // any row with the same key.
            InspectData beans = ShopIndexBeanDao.queryBuilder().where(InspectDataDao.Properties.DeptNumber.notEq(indexDetailBeans.getDeptNumber())).unique();
            if(beans != null){
                ShopIndexBeanDao.deleteInTx(beans);
            }
            ShopIndexBeanDao.insertOrReplaceInTx(indexDetailBeans);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the row for this department, or null when none matches or the query fails.
     */
    public static InspectData getIndexData(Context context, String shopId) {
        try {
            InspectData indexDetailBean = BaseApplication.getDaoSession(context).getInspectDataDao().queryBuilder()
                    .where(InspectDataDao.Properties.DeptNumber.eq(shopId)).unique();
            if(indexDetailBean != null) {
                return indexDetailBean;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public static void updateIndexData(Context context, InspectData indexDetailBean) {
        try {
            InspectDataDao indexDataDao = BaseApplication.getDaoSession(context).getInspectDataDao();
            InspectData shopIndexBean = indexDataDao.queryBuilder().where(InspectDataDao.Properties.DeptNumber.eq(indexDetailBean.getDeptNumber())).unique();
            // Writes only when a row with the same DeptNumber already exists; otherwise the call
            // changes nothing.
            if(shopIndexBean != null) {
                indexDataDao.insertOrReplaceInTx(indexDetailBean);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }


}
