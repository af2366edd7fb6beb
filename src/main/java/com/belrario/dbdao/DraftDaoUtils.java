/*
 * Keeps a text draft per session id and worker number in the DraftInfo table. getDraft reads the
 * draft, saveDraft writes it and detailDraft deletes it. Each call fetches the DAO from the
 * BaseApplication session afresh.
 */
package com.belrario.dbdao;

import android.content.Context;

import com.belrario.base.activity.BaseApplication;
import com.belrario.db.DraftInfoDao;
import com.belrario.entity.DraftInfo;

public class DraftDaoUtils {

    private static DraftDaoUtils instance;



    public static DraftDaoUtils getInstance() {
        if (instance == null) {
            instance = new DraftDaoUtils();
        }
        return instance;
    }

    public static DraftDaoUtils getInstance(Context mContext) {
        if (instance == null) {
            instance = new DraftDaoUtils();
        }
        return instance;
    }


    public String getDraft(String sessionId,String workerNo){
        try {
            // unique() throws when more than one draft matches the session and worker pair, and
            // the catch then returns "" as if there were no draft.
            DraftInfo draftInfo = getDraftDao().queryBuilder().where(DraftInfoDao.Properties.SessionId.eq(sessionId)).where(DraftInfoDao.Properties.WorkerNo.eq(workerNo)).unique();
            if (draftInfo==null){
                return "";
            }
            return draftInfo.getContent();
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    public void saveDraft(DraftInfo draftInfo){
        // save() updates when the entity already has a key and inserts otherwise. A keyless
        // DraftInfo for a pair that already has a draft therefore adds a second row, and getDraft
        // then returns "" for that pair.
        getDraftDao().save(draftInfo);
    }

    public void detailDraft(String sessionId,String workerNo){
        // Deletes by both session id and worker number, without detaching cached entities.
        getDraftDao().queryBuilder().where(DraftInfoDao.Properties.SessionId.eq(sessionId)).where(DraftInfoDao.Properties.WorkerNo.eq(workerNo)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    private DraftInfoDao getDraftDao(){
       return BaseApplication.getInstance().getDaoSession().getDraftInfoDao();

    }
}
