/*
 * Stores contact rows and answers lookups by worker number, mostly over rows flagged IsFriend = 1.
 * Bulk lookups split the numbers into chunks of 999 and run one IN query per chunk. They then
 * merge the results and drop repeats that share a workerId. Reads and writes go through a lazily
 * cached DAO handle obtained from the BaseApplication session.
 */
package com.belrario.dbdao;

import android.content.Context;

import com.belrario.base.activity.BaseApplication;
import com.belrario.db.ContactsInfoEntityDao;
import com.belrario.entity.ContactsInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class ContactsDao {
    private static ContactsDao instance;
    public ContactsInfoEntityDao mContactsInfoEntityDao;

    public static ContactsDao getInstance() {
        if (instance == null) {
            instance = new ContactsDao();
        }
        return instance;
    }

    public static ContactsDao getInstance(Context mContext) {
        if (instance == null) {
            instance = new ContactsDao();
        }
        return instance;
    }

    /**
     * 保存联系人
     */
    public void saveContactsList(List<ContactsInfoEntity> subscribes, boolean isResync) {
        // Both branches call saveFriendsList, so isResync does not change the outcome.
        if (isResync) {
            saveFriendsList(subscribes);
        } else {
            saveFriendsList(subscribes);
        }
    }

    /**
     * 获取所有联系人
     *
     * @return
     */
    public List<ContactsInfoEntity> getContactsList() {
        // Only rows with IsFriend equal to 1 are returned; other stored contacts are left out.
        return getContactsInfoEntityDao().queryBuilder().where(ContactsInfoEntityDao.Properties.IsFriend.eq(1)).list();
    }

    /**
     * Rows are inserted or replaced by primary key in one transaction. Exceptions are printed and
     * swallowed.
     */
    public synchronized void saveFriendsList(List<ContactsInfoEntity> mList) {
        try {
            getContactsInfoEntityDao().insertOrReplaceInTx(mList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearContact() {
        // The delete runs as SQL without detaching, so friend entities already loaded into the
        // session's identity scope remain cached after their rows are gone. Non-friend rows are
        // kept.
        getContactsInfoEntityDao().queryBuilder().where(ContactsInfoEntityDao.Properties.IsFriend.eq(1)).buildDelete().executeDeleteWithoutDetachingEntities();
    }


    public void saveContacts(ContactsInfoEntity entity) {
        getContactsInfoEntityDao().insertOrReplaceInTx(entity);
    }

    /**
     * 通过WorkerNo查找联系人信息
     *
     * @param workerNo
     * @return
     */
    public ContactsInfoEntity getContactsByNo(String workerNo) {
        try {
            // Several rows may share a workerNo, and the first one returned by the query wins.
            // Exceptions give null, the same as no match.
            List<ContactsInfoEntity> data = getContactsInfoEntityDao().queryBuilder().where(ContactsInfoEntityDao.Properties.WorkerNo.eq(workerNo)).list();
            if (data != null && data.size() != 0) {
                return data.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<ContactsInfoEntity> getContactsListByNo(Object[] workerNos) {
        // Results are deduplicated by workerId, since a workerNo IN query can return several rows
        // for one worker.
        List<ContactsInfoEntity> data = getContactsInfoEntityDao().queryBuilder().where(ContactsInfoEntityDao.Properties.WorkerNo.in(workerNos)).list();
        return removeDuplicate(data);
    }

    public List<ContactsInfoEntity> getContactsListByNo(List<String> workerNos) {
        // Null or empty input yields null rather than an empty list.
        if (workerNos == null || workerNos.size() == 0) return null;

        List<ContactsInfoEntity> contacts = new ArrayList<>();
        // Chunks of 999 keep each IN clause within SQLite's long-standing default limit of 999
        // bound parameters. For example, 2,500 numbers become three queries of 999, 999 and 502.
        List<List<String>> workerNoLists = getSubLists(workerNos, 999);
        for (int i = 0; i < workerNoLists.size(); i++) {
            List<String> lists = workerNoLists.get(i);
            contacts.addAll(getContactsListByNo(lists.toArray(new String[lists.size()])));
        }
        // Deduplicated again because the chunk results are merged, and rows with the same workerId
        // can come from different chunks.
        return removeDuplicate(contacts);
    }

    public synchronized ContactsInfoEntityDao getContactsInfoEntityDao() {
        if (mContactsInfoEntityDao == null) {
            mContactsInfoEntityDao = BaseApplication.getInstance().getDaoSession().getContactsInfoEntityDao();
        }
        return mContactsInfoEntityDao;
    }

    /**
     * Keeps the first row for each workerId and removes later ones in place, so the caller's list
     * is changed. The inner loop runs from the end so that a removal never shifts an index still
     * to be checked; workerIds a,b,a,c,b become a,b,c. Lists with fewer than two items are
     * returned unchanged.
     */
    private List<ContactsInfoEntity> removeDuplicate(List<ContactsInfoEntity> list) {
        if (list == null || list.size() < 2) {
            return list;
        }
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = list.size() - 1; j > i; j--) {
                if (list.get(j).getWorkerId().equals(list.get(i).getWorkerId())) {
                    list.remove(j);
                }
            }
        }
        return list;
    }

    /**
     * 将list按size大小分割为多个list
     *
     * @param list
     * @param size
     * @return
     */
    public List<List<String>> getSubLists(List<String> list, int size) {
        List<List<String>> listArray = new ArrayList<List<String>>();

        // Each chunk is a subList view of the input, not a copy, so the input must not be
        // structurally changed while the chunks are in use. Five items with size 2 give the ranges
        // 0-2, 2-4 and 4-5.
        for (int index = 0; index < list.size(); index = index + size) {
            List<String> subList;
            if (index + size > list.size()) {
                subList = list.subList(index, list.size());
            } else {
                subList = list.subList(index, index + size);
            }
            listArray.add(subList);
        }

        return listArray;
    }
}
