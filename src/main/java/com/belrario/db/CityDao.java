package com.belrario.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrario.entity.City;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CITY".
*/
public class CityDao extends AbstractDao<City, Long> {

    public static final String TABLENAME = "CITY";

    /**
     * Properties of entity City.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UpdateDate = new Property(1, Long.class, "updateDate", false, "UPDATEDATE");
        public final static Property Code = new Property(2, String.class, "code", false, "CODE");
        public final static Property ParentCode = new Property(3, String.class, "parentCode", false, "PARENTCODE");
        public final static Property Deeps = new Property(4, Integer.class, "deeps", false, "DEEPS");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property NameSpell = new Property(6, String.class, "nameSpell", false, "NAMESPELL");
        public final static Property Status = new Property(7, Boolean.class, "status", false, "STATUS");
        public final static Property Ordering = new Property(8, Integer.class, "ordering", false, "ORDERING");
    }


    public CityDao(DaoConfig config) {
        super(config);
    }
    
    public CityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"UPDATEDATE\" INTEGER," + // 1: updateDate
                "\"CODE\" TEXT," + // 2: code
                "\"PARENTCODE\" TEXT," + // 3: parentCode
                "\"DEEPS\" INTEGER," + // 4: deeps
                "\"NAME\" TEXT," + // 5: name
                "\"NAMESPELL\" TEXT," + // 6: nameSpell
                "\"STATUS\" INTEGER," + // 7: status
                "\"ORDERING\" INTEGER);"); // 8: ordering
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, City entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long updateDate = entity.getUpdateDate();
        if (updateDate != null) {
            stmt.bindLong(2, updateDate);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(3, code);
        }
 
        String parentCode = entity.getParentCode();
        if (parentCode != null) {
            stmt.bindString(4, parentCode);
        }
 
        Integer deeps = entity.getDeeps();
        if (deeps != null) {
            stmt.bindLong(5, deeps);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String nameSpell = entity.getNameSpell();
        if (nameSpell != null) {
            stmt.bindString(7, nameSpell);
        }
 
        Boolean status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(8, status ? 1L: 0L);
        }
 
        Integer ordering = entity.getOrdering();
        if (ordering != null) {
            stmt.bindLong(9, ordering);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, City entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long updateDate = entity.getUpdateDate();
        if (updateDate != null) {
            stmt.bindLong(2, updateDate);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(3, code);
        }
 
        String parentCode = entity.getParentCode();
        if (parentCode != null) {
            stmt.bindString(4, parentCode);
        }
 
        Integer deeps = entity.getDeeps();
        if (deeps != null) {
            stmt.bindLong(5, deeps);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String nameSpell = entity.getNameSpell();
        if (nameSpell != null) {
            stmt.bindString(7, nameSpell);
        }
 
        Boolean status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(8, status ? 1L: 0L);
        }
 
        Integer ordering = entity.getOrdering();
        if (ordering != null) {
            stmt.bindLong(9, ordering);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public City readEntity(Cursor cursor, int offset) {
        City entity = new City(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // updateDate
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // code
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // parentCode
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // deeps
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // nameSpell
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // status
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8) // ordering
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, City entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUpdateDate(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setParentCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDeeps(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNameSpell(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStatus(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setOrdering(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(City entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(City entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(City entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
