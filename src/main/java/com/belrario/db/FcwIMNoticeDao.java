package com.belrario.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrario.entity.FcwIMNotice;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "FCW_IMNOTICE".
*/
public class FcwIMNoticeDao extends AbstractDao<FcwIMNotice, Long> {

    public static final String TABLENAME = "FCW_IMNOTICE";

    /**
     * Properties of entity FcwIMNotice.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserYxId = new Property(1, String.class, "userYxId", false, "USER_YX_ID");
        public final static Property TimeStr = new Property(2, String.class, "timeStr", false, "TIME_STR");
    }


    public FcwIMNoticeDao(DaoConfig config) {
        super(config);
    }
    
    public FcwIMNoticeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FCW_IMNOTICE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_YX_ID\" TEXT," + // 1: userYxId
                "\"TIME_STR\" TEXT);"); // 2: timeStr
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FCW_IMNOTICE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FcwIMNotice entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userYxId = entity.getUserYxId();
        if (userYxId != null) {
            stmt.bindString(2, userYxId);
        }
 
        String timeStr = entity.getTimeStr();
        if (timeStr != null) {
            stmt.bindString(3, timeStr);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FcwIMNotice entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userYxId = entity.getUserYxId();
        if (userYxId != null) {
            stmt.bindString(2, userYxId);
        }
 
        String timeStr = entity.getTimeStr();
        if (timeStr != null) {
            stmt.bindString(3, timeStr);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FcwIMNotice readEntity(Cursor cursor, int offset) {
        FcwIMNotice entity = new FcwIMNotice(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userYxId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // timeStr
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FcwIMNotice entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserYxId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTimeStr(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FcwIMNotice entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FcwIMNotice entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FcwIMNotice entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
