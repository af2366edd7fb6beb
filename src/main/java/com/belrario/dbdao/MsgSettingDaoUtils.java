/*
 * Stores per-employee message settings as rows of Key, Value and EmpNo, where Key is one of the
 * constants below. Saving first deletes the rows that would clash with the new one, then saves it.
 * The nickname methods match Value with a LIKE substring pattern instead of equality. Every method
 * fetches the DAO from the BaseApplication session on each call.
 */
package com.belrario.dbdao;

import android.content.Context;

import com.belrario.base.activity.BaseApplication;
import com.belrario.db.MsgSettingDao;
import com.belrario.entity.MsgSetting;

import java.util.List;

/**
 * 置顶、设置备注
 */

public class MsgSettingDaoUtils {

    private static MsgSettingDaoUtils instance;

    public static final String SESSION_TOP_SETTING = "session_top_setting";
    public static final String SESSION_FCW_REMARK = "session_accid_remark";
    public static final String SESSION_SHIELD_NO_REMIND = "session_shield_no_remind";

    public static final String SESSION_HELPER_LIST = "session_helper_list";
    public static MsgSettingDaoUtils getInstance(){
        if (instance == null){
            instance = new MsgSettingDaoUtils();
        }
        return instance;
    }

    public static MsgSettingDaoUtils getInstance(Context mContext) {
        if (instance == null){
            instance = new MsgSettingDaoUtils();
        }
        return instance;

    }

    public void saveMsgSetting(MsgSetting msgSetting){
        MsgSettingDao msgSettingDao = BaseApplication.getInstance().getDaoSession().getMsgSettingDao();
        // A top setting replaces only an earlier top row for the same value and employee.
        if (msgSetting.getKey().equals(SESSION_TOP_SETTING)){
            msgSettingDao.queryBuilder().where(MsgSettingDao.Properties.Value.eq(msgSetting.getValue()),MsgSettingDao.Properties.EmpNo.eq(msgSetting.getEmpNo()),MsgSettingDao.Properties.Key.eq(msgSetting.getKey())).buildDelete().executeDeleteWithoutDetachingEntities();
        }else {
            // For any other key, both the shield row and the helper-list row for this value and
            // employee are removed, so saving either one clears the other. Rows under other keys
            // are kept, including rows under the incoming key when it is neither of these two.
            msgSettingDao.queryBuilder().where(MsgSettingDao.Properties.Value.eq(msgSetting.getValue()),MsgSettingDao.Properties.EmpNo.eq(msgSetting.getEmpNo()),MsgSettingDao.Properties.Key.eq(SESSION_SHIELD_NO_REMIND)).buildDelete().executeDeleteWithoutDetachingEntities();
            msgSettingDao.queryBuilder().where(MsgSettingDao.Properties.Value.eq(msgSetting.getValue()),MsgSettingDao.Properties.EmpNo.eq(msgSetting.getEmpNo()),MsgSettingDao.Properties.Key.eq(SESSION_HELPER_LIST)).buildDelete().executeDeleteWithoutDetachingEntities();
        }
        // save() inserts when the setting has no key and updates it otherwise.
        msgSettingDao.save(msgSetting);
    }

    public void saveNickName(MsgSetting msgSetting, String value){
        MsgSettingDao msgSettingDao = BaseApplication.getInstance().getDaoSession().getMsgSettingDao();
        // LIKE with %value% deletes every row whose Value contains value, not only rows that equal
        // it: value "12" also removes rows for "123" and "412". SQLite LIKE ignores ASCII case,
        // and any % or _ inside value acts as a wildcard.
        msgSettingDao.queryBuilder().where(MsgSettingDao.Properties.Value.like("%"+value+"%"),MsgSettingDao.Properties.EmpNo.eq(msgSetting.getEmpNo()),MsgSettingDao.Properties.Key.eq(msgSetting.getKey())).buildDelete().executeDeleteWithoutDetachingEntities();
        msgSettingDao.save(msgSetting);
    }

    public void saveMsgSetting(List<MsgSetting> msgSettings){
        MsgSettingDao msgSettingDao = BaseApplication.getInstance().getDaoSession().getMsgSettingDao();
        // Wipes the whole table, for all employees and keys, before writing the list in one
        // transaction, so the list becomes the complete set of settings.
        msgSettingDao.deleteAll();
        msgSettingDao.saveInTx(msgSettings);
    }
    public List<MsgSetting> seachMsgSetting(String key, String value) {
        MsgSettingDao msgSettingDao = BaseApplication.getInstance().getDaoSession().getMsgSettingDao();
        // The key parameter is matched against EmpNo and value against Value. Key is not filtered,
        // so rows of every setting type come back.
        return msgSettingDao.queryBuilder().where(MsgSettingDao.Properties.Value.eq(value),MsgSettingDao.Properties.EmpNo.eq(key)).list();
    }

    public List<MsgSetting> seachMsgSetting(String key) {
        MsgSettingDao msgSettingDao = BaseApplication.getInstance().getDaoSession().getMsgSettingDao();
        // The argument is not used; every row of the table is returned.
        return msgSettingDao.loadAll();
    }

    public List<MsgSetting> seachMsgSetting(String empNo,String key,String keyValue) {
        try {
            MsgSettingDao msgSettingDao = BaseApplication.getInstance().getDaoSession().getMsgSettingDao();
            // Here key is matched against Value and keyValue against Key. Exceptions are printed
            // and null is returned.
            return msgSettingDao.queryBuilder().where(MsgSettingDao.Properties.Value.eq(key),MsgSettingDao.Properties.EmpNo.eq(empNo),MsgSettingDao.Properties.Key.eq(keyValue)).list();
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public List<MsgSetting> getmMsgSetting(String value) {
        MsgSettingDao msgSettingDao = BaseApplication.getInstance().getDaoSession().getMsgSettingDao();
        // Matches Value alone, across all employees and keys.
        return msgSettingDao.queryBuilder().where(MsgSettingDao.Properties.Value.eq(value)).list();
    }

    public void clearMsgSetting(MsgSetting msgSetting){
        MsgSettingDao msgSettingDao = BaseApplication.getInstance().getDaoSession().getMsgSettingDao();
    }

    public void clearMsgSetting(String value, String empNo,String key){
        // Exact match on all three columns, so only the rows saved for that one setting are
        // removed.
        BaseApplication.getInstance().getDaoSession().getMsgSettingDao().queryBuilder().where(MsgSettingDao.Properties.Key.eq(key),MsgSettingDao.Properties.Value.eq(value),MsgSettingDao.Properties.EmpNo.eq(empNo)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void clearNickName(String value,String empNo,String key){
        // Substring LIKE match on Value, with the same breadth as in saveNickName.
        BaseApplication.getInstance().getDaoSession().getMsgSettingDao().queryBuilder().where(MsgSettingDao.Properties.Key.eq(key),MsgSettingDao.Properties.Value.like("%"+value+"%"),MsgSettingDao.Properties.EmpNo.eq(empNo)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public List<MsgSetting> getNickName(String key){
        MsgSettingDao msgSettingDao = BaseApplication.getInstance().getDaoSession().getMsgSettingDao();
        // Returns rows of any key and any employee whose Value contains the given text.
        List<MsgSetting> datas = msgSettingDao.queryBuilder().where(MsgSettingDao.Properties.Value.like("%"+key+"%")).list();
        msgSettingDao.loadAll();
        return datas;
    }
}
