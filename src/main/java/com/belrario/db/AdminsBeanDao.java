/*
 * Maps AdminsBean objects to rows of the SQLite table admins through greenDAO's AbstractDao. Each
 * Property ordinal equals the cursor offset used in readEntity and is one less than the bind index
 * used in bindValues, so these must change together. Rows are keyed by the _id column held in
 * sqlId. SQLite fills that column on insert when it is left null, and updateKeyAfterInsert copies
 * the row id back onto the bean.
 */
package com.belrario.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrario.entity.AdminsBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "admins".
*/
public class AdminsBeanDao extends AbstractDao<AdminsBean, Long> {

    /**
     * Matches the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "admins";

    /**
     * Properties of entity AdminsBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Id is a Long here, so its ID column has no NOT NULL constraint and a null id is stored
         * as NULL; AId and CreateTime are primitives and map to NOT NULL columns.
         */
        public final static Property SqlId = new Property(0, Long.class, "sqlId", true, "_id");
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property AId = new Property(2, int.class, "aId", false, "A_ID");
        public final static Property CreateTime = new Property(3, long.class, "createTime", false, "CREATE_TIME");
        public final static Property DeptName = new Property(4, String.class, "deptName", false, "DEPT_NAME");
        public final static Property EmpName = new Property(5, String.class, "empName", false, "EMP_NAME");
        public final static Property EmpNumber = new Property(6, String.class, "empNumber", false, "EMP_NUMBER");
    };


    public AdminsBeanDao(DaoConfig config) {
        super(config);
    }
    
    public AdminsBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS turns a repeated creation into a no-op instead of an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY is SQLite's row id. No other column carries a UNIQUE
        // constraint, so rows repeating the same ID, aId or empNumber are all accepted.
        db.execSQL("CREATE TABLE " + constraint + "\"admins\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: sqlId
                "\"ID\" INTEGER," + // 1: id
                "\"A_ID\" INTEGER NOT NULL ," + // 2: aId
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 3: createTime
                "\"DEPT_NAME\" TEXT," + // 4: deptName
                "\"EMP_NAME\" TEXT," + // 5: empName
                "\"EMP_NUMBER\" TEXT);"); // 6: empNumber
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"admins\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AdminsBean entity) {
        // Clearing first makes each skipped nullable field bind as NULL instead of carrying over
        // the previous bean's value.
        stmt.clearBindings();
 
        Long sqlId = entity.getSqlId();
        if (sqlId != null) {
            stmt.bindLong(1, sqlId);
        }
 
        // A null id leaves index 2 unbound, so the ID column stores NULL and readEntity returns it
        // as null.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
        // aId is an int widened for bindLong; both primitives are bound every time because their
        // columns are NOT NULL.
        stmt.bindLong(3, entity.getAId());
        stmt.bindLong(4, entity.getCreateTime());
 
        String deptName = entity.getDeptName();
        if (deptName != null) {
            stmt.bindString(5, deptName);
        }
 
        String empName = entity.getEmpName();
        if (empName != null) {
            stmt.bindString(6, empName);
        }
 
        String empNumber = entity.getEmpNumber();
        if (empNumber != null) {
            stmt.bindString(7, empNumber);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload on a raw Android SQLiteStatement; the two must stay
     * identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AdminsBean entity) {
        stmt.clearBindings();
 
        Long sqlId = entity.getSqlId();
        if (sqlId != null) {
            stmt.bindLong(1, sqlId);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
        stmt.bindLong(3, entity.getAId());
        stmt.bindLong(4, entity.getCreateTime());
 
        String deptName = entity.getDeptName();
        if (deptName != null) {
            stmt.bindString(5, deptName);
        }
 
        String empName = entity.getEmpName();
        if (empName != null) {
            stmt.bindString(6, empName);
        }
 
        String empNumber = entity.getEmpNumber();
        if (empNumber != null) {
            stmt.bindString(7, empNumber);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column; a NULL _id yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Columns are read from offset onward, so with offset 0 empNumber is column 6. Nullable
     * columns are checked with isNull, while aId and createTime are read directly.
     */
    @Override
    public AdminsBean readEntity(Cursor cursor, int offset) {
        AdminsBean entity = new AdminsBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // sqlId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.getInt(offset + 2), // aId
            cursor.getLong(offset + 3), // createTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // deptName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // empName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // empNumber
        );
        return entity;
    }
     
    /**
     * Refreshes an existing bean in place using the same offsets as the method above.
     */
    @Override
    public void readEntity(Cursor cursor, AdminsBean entity, int offset) {
        entity.setSqlId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setAId(cursor.getInt(offset + 2));
        entity.setCreateTime(cursor.getLong(offset + 3));
        entity.setDeptName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEmpName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEmpNumber(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /**
     * Stores the row id SQLite assigned on insert, so the bean can later be updated or deleted by
     * key.
     */
    @Override
    protected final Long updateKeyAfterInsert(AdminsBean entity, long rowId) {
        entity.setSqlId(rowId);
        return rowId;
    }
    
    /**
     * Null for a null bean or one whose sqlId was never set.
     */
    @Override
    public Long getKey(AdminsBean entity) {
        if(entity != null) {
            return entity.getSqlId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(AdminsBean entity) {
        return entity.getSqlId() != null;
    }

    /**
     * Lets greenDAO set the key on, and reload values into, existing bean objects.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
