/*
 * Reads and rewrites the AdminsBean rows linked to an account through their AId column. The work
 * is done by static methods that fetch the DAO from the BaseApplication session on each call. The
 * instance getters and the cached DAO field are separate from those methods.
 */
package com.belrario.dbdao;

import android.content.Context;

import com.belrario.base.activity.BaseApplication;
import com.belrario.db.AdminsBeanDao;
import com.belrario.entity.AccountInformatEntity;
import com.belrario.entity.AdminsBean;

import java.util.List;

public class AdminsDao {

    private static AdminsDao instance;
    public AdminsBeanDao mAdminsBeanDao;

    public static AdminsDao getInstance() {
        if (instance == null) {
            instance = new AdminsDao();
        }
        return instance;
    }

    public static AdminsDao getInstance(Context mContext) {
        if (instance == null) {
            instance = new AdminsDao();
        }
        return instance;
    }

    /**
     * Returns every admin row whose AId equals aid, or an empty list when none match.
     */
    public static List<AdminsBean> getAdmins(int aid) {
        AdminsBeanDao adminsBeanDao = BaseApplication.getInstance().getDaoSession().getAdminsBeanDao();
        return adminsBeanDao.queryBuilder().where(AdminsBeanDao.Properties.AId.eq(aid)).list();
    }

    public static void saveAdmins(Context context, AccountInformatEntity accountInformatEntity) {
        AdminsBeanDao adminsBeanDao = BaseApplication.getInstance().getDaoSession().getAdminsBeanDao();
        // Deleting by the account id before inserting replaces the whole set, so admins dropped
        // from the entity's list do not linger. An account with stored admins A and B and a new
        // list of B and C ends with only B and C.
        adminsBeanDao.deleteInTx(getAdmins(accountInformatEntity.getId()));
        adminsBeanDao.insertOrReplaceInTx(accountInformatEntity.getAdmins());
    }

    public synchronized AdminsBeanDao getAdminsBeanDao() {
        if (mAdminsBeanDao == null) {
            mAdminsBeanDao = BaseApplication.getInstance().getDaoSession().getAdminsBeanDao();
        }
        return mAdminsBeanDao;
    }
}
