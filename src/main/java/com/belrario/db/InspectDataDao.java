package com.belrario.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrario.entity.InspectData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "INSPECT_DATA".
*/
public class InspectDataDao extends AbstractDao<InspectData, Long> {

    public static final String TABLENAME = "INSPECT_DATA";

    /**
     * Properties of entity InspectData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DeptNumber = new Property(1, String.class, "deptNumber", false, "DEPT_NUMBER");
        public final static Property StartTime = new Property(2, long.class, "startTime", false, "START_TIME");
        public final static Property StartAddres = new Property(3, String.class, "startAddres", false, "START_ADDRES");
    }


    public InspectDataDao(DaoConfig config) {
        super(config);
    }
    
    public InspectDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"INSPECT_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"DEPT_NUMBER\" TEXT," + // 1: deptNumber
                "\"START_TIME\" INTEGER NOT NULL ," + // 2: startTime
                "\"START_ADDRES\" TEXT);"); // 3: startAddres
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INSPECT_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, InspectData entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String deptNumber = entity.getDeptNumber();
        if (deptNumber != null) {
            stmt.bindString(2, deptNumber);
        }
        stmt.bindLong(3, entity.getStartTime());
 
        String startAddres = entity.getStartAddres();
        if (startAddres != null) {
            stmt.bindString(4, startAddres);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, InspectData entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String deptNumber = entity.getDeptNumber();
        if (deptNumber != null) {
            stmt.bindString(2, deptNumber);
        }
        stmt.bindLong(3, entity.getStartTime());
 
        String startAddres = entity.getStartAddres();
        if (startAddres != null) {
            stmt.bindString(4, startAddres);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public InspectData readEntity(Cursor cursor, int offset) {
        InspectData entity = new InspectData(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // deptNumber
            cursor.getLong(offset + 2), // startTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // startAddres
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, InspectData entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeptNumber(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStartTime(cursor.getLong(offset + 2));
        entity.setStartAddres(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(InspectData entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(InspectData entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(InspectData entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
