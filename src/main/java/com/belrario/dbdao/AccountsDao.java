/*
 * Persists account records and the admin rows attached to them through the greenDAO session held
 * by BaseApplication. saveContacts writes the account's admin list through AdminsDao before
 * writing the account row. getContactsByNo reattaches admins by reading the AdminsBean rows whose
 * AId equals the account id. The DAO handle is fetched from the session once and cached in the
 * singleton.
 */
package com.belrario.dbdao;

import android.content.Context;

import com.belrario.base.activity.BaseApplication;
import com.belrario.db.AccountInformatEntityDao;
import com.belrario.entity.AccountInformatEntity;

import java.util.List;

public class AccountsDao {

    private static AccountsDao instance;
    public AccountInformatEntityDao mAccountInformatEntityDao;

    /**
     * Lazily creates the shared instance; both overloads return the same object, and the Context
     * argument is not read.
     */
    public static AccountsDao getInstance() {
        if (instance == null) {
            instance = new AccountsDao();
        }
        return instance;
    }

    public static AccountsDao getInstance(Context mContext) {
        if (instance == null) {
            instance = new AccountsDao();
        }
        return instance;
    }

    /**
     * The admin rows are replaced first: the old rows for this account id are deleted and the
     * entity's list is inserted. Then the account row is inserted or replaced by primary key.
     */
    public void saveContacts(AccountInformatEntity entity) {
        entity.getAdmins();
        AdminsDao.getInstance(BaseApplication.getInstance());
        AdminsDao.saveAdmins(BaseApplication.getInstance(), entity);
        getAccountInformatEntityDao().insertOrReplaceInTx(entity);
    }

    /**
     * Any exception during the batch write is printed and swallowed, so callers get no signal that
     * rows were not saved.
     */
    public void saveContactList(List<AccountInformatEntity> subscribes) {
        try {
            getAccountInformatEntityDao().insertOrReplaceInTx(subscribes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<AccountInformatEntity> getAllSubscribe() {
        return getAccountInformatEntityDao().loadAll();
    }

    /**
     * 通过ANumber查找公众信息
     *
     * @param aNumber
     * @return
     */
    public AccountInformatEntity getContactsByNo(String aNumber) {
        try {
            // unique() throws when more than one row has this ANumber, and the catch then returns
            // null, the same result as no match.
            AccountInformatEntity onlyOne = getAccountInformatEntityDao().queryBuilder().where(AccountInformatEntityDao.Properties.ANumber.eq(aNumber)).unique();

            if (onlyOne != null) {
                AdminsDao adminsDao = AdminsDao.getInstance(BaseApplication.getInstance());
                // Admins are not stored in the account row, so they are loaded here by matching
                // AId against the found account's id.
                onlyOne.setAdmins(adminsDao.getAdmins(onlyOne.getId()));
            }

            return onlyOne;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Synchronized so that concurrent first calls cache a single DAO handle.
     */
    public synchronized AccountInformatEntityDao getAccountInformatEntityDao() {
        if (mAccountInformatEntityDao == null) {
            mAccountInformatEntityDao = BaseApplication.getInstance().getDaoSession().getAccountInformatEntityDao();
        }
        return mAccountInformatEntityDao;
    }
}
