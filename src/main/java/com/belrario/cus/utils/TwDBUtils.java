package com.belrario.cus.utils;

import android.content.Context;

import com.belrario.base.activity.BaseApplication;
import com.belrario.db.TwCacheDao;
import com.belrario.entity.TwCache;
import com.belrario.prefs.UserPreferenceUtils;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * 图文跟进的本地上传队列。一条记录在图片与跟进都提交成功后删除；上传失败的记录置 isFailed，
 * 下次启动上传服务时恢复；图片已从相册删除的记录置 isDelete，只能提示后删除。
 * 除 updateStatus 外，查询都只看当前登录经纪人的记录。
 */
public class TwDBUtils {

    private static TwCacheDao dao(Context context) {
        return BaseApplication.getDaoSession(context).getTwCacheDao();
    }

    private static String workerId(Context context) {
        return UserPreferenceUtils.getInstance(context).getWorkerId();
    }

    public static void addData(Context context, TwCache twCache) {
        dao(context).insert(twCache);
    }

    public static void updateData(Context context, TwCache twCache) {
        dao(context).update(twCache);
    }

    public static void deleteData(Context context, TwCache twCache) {
        dao(context).delete(twCache);
    }

    /**
     * 是否还有待上传的记录（未失败、未删除）
     */
    public static boolean hasData(Context context) {
        return pendingQuery(context).count() > 0;
    }

    /**
     * 最早加入的待上传记录，没有时返回 null
     */
    public static TwCache getFirstData(Context context) {
        List<TwCache> list = pendingQuery(context).orderAsc(TwCacheDao.Properties.Id).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * 把该经纪人上传失败的记录恢复为待上传
     */
    public static void updateStatus(Context context, String workerId) {
        List<TwCache> list = dao(context).queryBuilder()
                .where(TwCacheDao.Properties.WorkerId.eq(workerId), TwCacheDao.Properties.IsFailed.eq(true))
                .list();
        for (TwCache twCache : list) {
            twCache.setIsFailed(false);
        }
        dao(context).updateInTx(list);
    }

    /**
     * 该客户尚未传完的记录（含上传失败的，不含图片已删除的）
     */
    public static List<TwCache> getCurruntAllRightData(Context context, String cid) {
        return dao(context).queryBuilder()
                .where(TwCacheDao.Properties.WorkerId.eq(workerId(context)), TwCacheDao.Properties.CId.eq(cid),
                        TwCacheDao.Properties.IsDelete.eq(false))
                .orderAsc(TwCacheDao.Properties.Id)
                .list();
    }

    /**
     * 该客户因图片从相册删除而无法上传的记录
     */
    public static List<TwCache> getAllFailedData(Context context, String cid) {
        return dao(context).queryBuilder()
                .where(TwCacheDao.Properties.WorkerId.eq(workerId(context)), TwCacheDao.Properties.CId.eq(cid),
                        TwCacheDao.Properties.IsDelete.eq(true))
                .list();
    }

    public static void deleteFailedData(Context context, String cid) {
        dao(context).deleteInTx(getAllFailedData(context, cid));
    }

    /**
     * 尚未传完、也还没上报过上传异常的记录
     */
    public static List<TwCache> getAllRightDataWithNoIM(Context context) {
        return dao(context).queryBuilder()
                .where(TwCacheDao.Properties.WorkerId.eq(workerId(context)), TwCacheDao.Properties.IsDelete.eq(false),
                        TwCacheDao.Properties.UploadImgError.eq(false))
                .list();
    }

    /**
     * 记下该客户的记录已上报过上传异常
     */
    public static void updateIM(Context context, String cid) {
        List<TwCache> list = dao(context).queryBuilder()
                .where(TwCacheDao.Properties.WorkerId.eq(workerId(context)), TwCacheDao.Properties.CId.eq(cid))
                .list();
        for (TwCache twCache : list) {
            twCache.setUploadImgError(true);
        }
        dao(context).updateInTx(list);
    }

    private static QueryBuilder<TwCache> pendingQuery(Context context) {
        return dao(context).queryBuilder()
                .where(TwCacheDao.Properties.WorkerId.eq(workerId(context)), TwCacheDao.Properties.IsFailed.eq(false),
                        TwCacheDao.Properties.IsDelete.eq(false));
    }
}
