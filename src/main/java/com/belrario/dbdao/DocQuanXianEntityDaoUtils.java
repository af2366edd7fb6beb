/*
 * Maps JSON objects to DocQuanXianEntity rows and stores and finds them by an IdMsgid key.
 * docQuanXianEntity builds an unsaved entity whose IdMsgid joins the document id and the account.
 * saveContacts writes that entity, and getContactsByNo looks it up by the joined key. The DAO
 * handle is fetched from the BaseApplication session once and cached.
 */
package com.belrario.dbdao;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BaseApplication;
import com.belrario.db.DocQuanXianEntityDao;
import com.belrario.entity.DocQuanXianEntity;

import java.util.List;

public class DocQuanXianEntityDaoUtils {

    private static DocQuanXianEntityDaoUtils instance;
    private DocQuanXianEntityDao docQuanXianEntityDao;

    public static DocQuanXianEntityDaoUtils getInstance() {
        if (instance == null) {
            instance = new DocQuanXianEntityDaoUtils();
        }
        return instance;
    }

    public static DocQuanXianEntityDaoUtils getInstance(Context mContext) {
        if (instance == null) {
            instance = new DocQuanXianEntityDaoUtils();
        }
        return instance;
    }

    public void saveContacts(DocQuanXianEntity entity) {
        // Inserts the row, or replaces it by primary key, inside a transaction.
        getContactsInfoEntityDao().insertOrReplaceInTx(entity);
    }


    /**
     * Reads the "account", "id" and "key" fields; the returned entity is not saved.
     */
    public DocQuanXianEntity docQuanXianEntity(JSONObject jsonObject) {

        String account = jsonObject.getString("account");
        String id = jsonObject.getString("id");
        String key = jsonObject.getString("key");
        DocQuanXianEntity docQuanXianEntity = new DocQuanXianEntity();
        docQuanXianEntity.setAccount(account);
        // The lookup key is the id followed directly by the account, so id "12" and account "ab"
        // give "12ab". A missing field is joined as the text "null", as Java does when
        // concatenating a null string.
        docQuanXianEntity.setIdMsgid(id + account);
        docQuanXianEntity.setKey(key);
        docQuanXianEntity.setDocId(id);

        return docQuanXianEntity;
    }

    /**
     * 通过idMsgid查找信息
     *
     * @param idMsgid
     * @return
     */
    public DocQuanXianEntity getContactsByNo(String idMsgid) {
        try {
            // If several rows share the key, the first one returned by the query is used.
            // Exceptions give null.
            List<DocQuanXianEntity> data = getContactsInfoEntityDao().queryBuilder().where(DocQuanXianEntityDao.Properties.IdMsgid.eq(idMsgid)).list();
            if (data != null && data.size() != 0) {
                return data.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public DocQuanXianEntityDao getContactsInfoEntityDao() {
        // The handle is cached after the first call.
        if (docQuanXianEntityDao == null) {
            docQuanXianEntityDao = BaseApplication.getInstance().getDaoSession().getDocQuanXianEntityDao();
        }
        return docQuanXianEntityDao;
    }


}
