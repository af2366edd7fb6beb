/*
 * Gives callers one shared object for storing and reading ZrBsInfoEntity lists keyed by an oldId
 * string, while DBManager does the actual storage. Creating the object runs DBManager's onInit
 * with the given Context, so getInstance must be called with a Context before anything is saved or
 * loaded. Both data methods check their inputs first and pass only non-empty ones on to DBManager.
 */
package com.belrario.mobileoa.db;

import android.content.Context;
import android.text.TextUtils;

import com.belrario.mobileoa.entity.ZrBsInfoEntity;
import com.belrario.mobileoa.util.CommonUtils;

import java.util.List;

public class ZdrBdsDao {



    /**
     * Table and column names for the zdrbds table, kept as public string constants.
     */
    public static final String TABLE_NAME = "zdrbds";

    public static final String COLUMN_NAME_ID = "id";
    public static final String COLUMN_NAME_OLDID = "oldId";
    public static final String COLUMN_NAME_WORKERNAME = "workerName";
    public static final String COLUMN_NAME_DEPTNAME = "deptName";
    public static final String COLUMN_NAME_CENTRENAME = "centreName";
    public static final String COLUMN_NAME_CENTREID = "centreId";
    public static final String COLUMN_NAME_HEADPIC = "headPic";
    public static final String COLUMN_NAME_WORKERNO = "workerNo";
    public static final String COLUMN_NAME_NICNAME = "nickname";
    public static final String COLUMN_NAME_OBLIGATION = "obligation";


    private static ZdrBdsDao instance = null;

    public ZdrBdsDao(Context ctx) {
        DBManager.getInstance().onInit(ctx);
    }

    public static ZdrBdsDao getInstance(Context ctx)
    {
        // Only the first call creates the instance and runs onInit. Later calls return that
        // instance and do not use the Context they pass.
        if (instance == null)
        {

            instance = new ZdrBdsDao(ctx);

        }
        return instance;
    }
    /**
     * 保存用户信息到本地数据库
     * @param list
     */
    public void saveEmployee(List<ZrBsInfoEntity> list, String oldId)
    {
        // An empty oldId, or any list that CommonUtils reports as empty, ends the call with
        // nothing written and no error raised.
        if (CommonUtils.isEmpty(list) || TextUtils.isEmpty(oldId)) {
            return;
        }
        DBManager.getInstance().saveEmployee(list, oldId);
    }

    /**
     * 根据oldId获取名片列表
     * @param oldId
     * @return
     */
    public List<ZrBsInfoEntity> getEmployee(String oldId) {
        // A null or zero-length oldId returns null without calling DBManager. Callers must handle
        // null here as well as whatever DBManager returns.
        if (TextUtils.isEmpty(oldId)) {
            return null;
        }
        return DBManager.getInstance().getEmployee(oldId);
    }
}
