package com.belrario.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrario.entity.IndexDetailBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "INDEX_DETAIL_BEAN".
*/
public class IndexDetailBeanDao extends AbstractDao<IndexDetailBean, Long> {

    public static final String TABLENAME = "INDEX_DETAIL_BEAN";

    /**
     * Properties of entity IndexDetailBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DeptNumber = new Property(1, String.class, "deptNumber", false, "DEPT_NUMBER");
        public final static Property DeptName = new Property(2, String.class, "deptName", false, "DEPT_NAME");
        public final static Property DeptAddr = new Property(3, String.class, "deptAddr", false, "DEPT_ADDR");
        public final static Property DimensionId = new Property(4, int.class, "dimensionId", false, "DIMENSION_ID");
        public final static Property IndexId = new Property(5, int.class, "indexId", false, "INDEX_ID");
        public final static Property IndexDetailId = new Property(6, int.class, "indexDetailId", false, "INDEX_DETAIL_ID");
        public final static Property Data = new Property(7, String.class, "data", false, "DATA");
    }


    public IndexDetailBeanDao(DaoConfig config) {
        super(config);
    }
    
    public IndexDetailBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"INDEX_DETAIL_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"DEPT_NUMBER\" TEXT," + // 1: deptNumber
                "\"DEPT_NAME\" TEXT," + // 2: deptName
                "\"DEPT_ADDR\" TEXT," + // 3: deptAddr
                "\"DIMENSION_ID\" INTEGER NOT NULL ," + // 4: dimensionId
                "\"INDEX_ID\" INTEGER NOT NULL ," + // 5: indexId
                "\"INDEX_DETAIL_ID\" INTEGER NOT NULL ," + // 6: indexDetailId
                "\"DATA\" TEXT);"); // 7: data
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INDEX_DETAIL_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IndexDetailBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String deptNumber = entity.getDeptNumber();
        if (deptNumber != null) {
            stmt.bindString(2, deptNumber);
        }
 
        String deptName = entity.getDeptName();
        if (deptName != null) {
            stmt.bindString(3, deptName);
        }
 
        String deptAddr = entity.getDeptAddr();
        if (deptAddr != null) {
            stmt.bindString(4, deptAddr);
        }
        stmt.bindLong(5, entity.getDimensionId());
        stmt.bindLong(6, entity.getIndexId());
        stmt.bindLong(7, entity.getIndexDetailId());
 
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(8, data);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, IndexDetailBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String deptNumber = entity.getDeptNumber();
        if (deptNumber != null) {
            stmt.bindString(2, deptNumber);
        }
 
        String deptName = entity.getDeptName();
        if (deptName != null) {
            stmt.bindString(3, deptName);
        }
 
        String deptAddr = entity.getDeptAddr();
        if (deptAddr != null) {
            stmt.bindString(4, deptAddr);
        }
        stmt.bindLong(5, entity.getDimensionId());
        stmt.bindLong(6, entity.getIndexId());
        stmt.bindLong(7, entity.getIndexDetailId());
 
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(8, data);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public IndexDetailBean readEntity(Cursor cursor, int offset) {
        IndexDetailBean entity = new IndexDetailBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // deptNumber
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // deptName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // deptAddr
            cursor.getInt(offset + 4), // dimensionId
            cursor.getInt(offset + 5), // indexId
            cursor.getInt(offset + 6), // indexDetailId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // data
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, IndexDetailBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeptNumber(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDeptName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeptAddr(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDimensionId(cursor.getInt(offset + 4));
        entity.setIndexId(cursor.getInt(offset + 5));
        entity.setIndexDetailId(cursor.getInt(offset + 6));
        entity.setData(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(IndexDetailBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(IndexDetailBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(IndexDetailBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
