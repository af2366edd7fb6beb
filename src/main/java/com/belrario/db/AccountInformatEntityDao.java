/*
 * Maps AccountInformatEntity objects to rows of the SQLite table accountinfos through greenDAO's
 * AbstractDao. The Properties ordinals, the column order in createTable, the bind indices in both
 * bindValues overloads and the cursor offsets in both readEntity methods all share one positional
 * layout. A column change therefore has to be made in every one of them together. The table key is
 * the _id column, held in sqlId. Inserts bind it only when it is set, and updateKeyAfterInsert
 * copies the row id SQLite generated back onto the entity.
 */
package com.belrario.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrario.entity.AccountInformatEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "accountinfos".
*/
public class AccountInformatEntityDao extends AbstractDao<AccountInformatEntity, Long> {

    /**
     * Matches the quoted table name in createTable and dropTable; changing one without the others
     * would send queries to a different table than the one created.
     */
    public static final String TABLENAME = "accountinfos";

    /**
     * Properties of entity AccountInformatEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property takes its ordinal, Java type, field name, primary-key flag and column
         * name; SqlId is the only one flagged as the key. The ordinal equals the cursor offset
         * used in readEntity and is one less than the bind index used in bindValues, so ANumber,
         * ordinal 3, is read at offset + 3 and bound at index 4.
         */
        public final static Property SqlId = new Property(0, Long.class, "sqlId", true, "_id");
        /**
         * Fields with primitive types (int, long) map to NOT NULL columns, while the String and
         * Long fields map to columns that accept NULL.
         */
        public final static Property Id = new Property(1, int.class, "id", false, "ID");
        public final static Property Introduce = new Property(2, String.class, "introduce", false, "INTRODUCE");
        public final static Property ANumber = new Property(3, String.class, "aNumber", false, "A_NUMBER");
        public final static Property UpdateName = new Property(4, String.class, "updateName", false, "UPDATE_NAME");
        public final static Property SearchStr = new Property(5, String.class, "searchStr", false, "SEARCH_STR");
        public final static Property Status = new Property(6, int.class, "status", false, "STATUS");
        public final static Property CreatorNumber = new Property(7, String.class, "creatorNumber", false, "CREATOR_NUMBER");
        public final static Property CreateName = new Property(8, String.class, "createName", false, "CREATE_NAME");
        public final static Property UpdateTime = new Property(9, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property CreateTime = new Property(10, long.class, "createTime", false, "CREATE_TIME");
        public final static Property Name = new Property(11, String.class, "name", false, "NAME");
        public final static Property ReleaseRange = new Property(12, String.class, "releaseRange", false, "RELEASE_RANGE");
        public final static Property UpdateNumber = new Property(13, String.class, "updateNumber", false, "UPDATE_NUMBER");
        public final static Property DayMaxNum = new Property(14, int.class, "dayMaxNum", false, "DAY_MAX_NUM");
        public final static Property RangeOption = new Property(15, int.class, "rangeOption", false, "RANGE_OPTION");
        public final static Property DeptName = new Property(16, String.class, "deptName", false, "DEPT_NAME");
        public final static Property Type = new Property(17, int.class, "type", false, "TYPE");
        public final static Property DeptNumber = new Property(18, String.class, "deptNumber", false, "DEPT_NUMBER");
        public final static Property HeadPic = new Property(19, String.class, "headPic", false, "HEAD_PIC");
    };


    /**
     * Builds the DAO without a session; the second constructor also passes greenDAO the DaoSession
     * it belongs to.
     */
    public AccountInformatEntityDao(DaoConfig config) {
        super(config);
    }
    
    public AccountInformatEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "accountinfos"
        // (...), so running it on a database that already has the table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, so in SQLite it is the row id and a NULL bound there gets a
        // fresh id on insert. A_NUMBER is UNIQUE, so inserting a second row with the same non-null
        // aNumber fails with a constraint error, while any number of rows may leave it NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"accountinfos\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: sqlId
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"INTRODUCE\" TEXT," + // 2: introduce
                "\"A_NUMBER\" TEXT UNIQUE ," + // 3: aNumber
                "\"UPDATE_NAME\" TEXT," + // 4: updateName
                "\"SEARCH_STR\" TEXT," + // 5: searchStr
                "\"STATUS\" INTEGER NOT NULL ," + // 6: status
                "\"CREATOR_NUMBER\" TEXT," + // 7: creatorNumber
                "\"CREATE_NAME\" TEXT," + // 8: createName
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 9: updateTime
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 10: createTime
                "\"NAME\" TEXT," + // 11: name
                "\"RELEASE_RANGE\" TEXT," + // 12: releaseRange
                "\"UPDATE_NUMBER\" TEXT," + // 13: updateNumber
                "\"DAY_MAX_NUM\" INTEGER NOT NULL ," + // 14: dayMaxNum
                "\"RANGE_OPTION\" INTEGER NOT NULL ," + // 15: rangeOption
                "\"DEPT_NAME\" TEXT," + // 16: deptName
                "\"TYPE\" INTEGER NOT NULL ," + // 17: type
                "\"DEPT_NUMBER\" TEXT," + // 18: deptNumber
                "\"HEAD_PIC\" TEXT);"); // 19: headPic
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS keeps a drop of an absent table from being an error; without it the statement
        // fails when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"accountinfos\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AccountInformatEntity entity) {
        // The same statement can be bound for many entities in turn. Clearing first makes every
        // nullable column skipped below bind as NULL rather than keep the previous entity's value.
        stmt.clearBindings();
 
        // A null sqlId leaves index 1 unbound, i.e. NULL, which lets SQLite assign the row id on
        // insert.
        Long sqlId = entity.getSqlId();
        if (sqlId != null) {
            stmt.bindLong(1, sqlId);
        }
        // Primitive fields are bound unconditionally because their columns are NOT NULL; int
        // getters widen to long for bindLong.
        stmt.bindLong(2, entity.getId());
 
        // Bind indices are the Property ordinal plus one because SQLite statement parameters start
        // at 1; introduce, ordinal 2, goes to index 3.
        String introduce = entity.getIntroduce();
        if (introduce != null) {
            stmt.bindString(3, introduce);
        }
 
        String aNumber = entity.getANumber();
        if (aNumber != null) {
            stmt.bindString(4, aNumber);
        }
 
        String updateName = entity.getUpdateName();
        if (updateName != null) {
            stmt.bindString(5, updateName);
        }
 
        String searchStr = entity.getSearchStr();
        if (searchStr != null) {
            stmt.bindString(6, searchStr);
        }
        stmt.bindLong(7, entity.getStatus());
 
        String creatorNumber = entity.getCreatorNumber();
        if (creatorNumber != null) {
            stmt.bindString(8, creatorNumber);
        }
 
        String createName = entity.getCreateName();
        if (createName != null) {
            stmt.bindString(9, createName);
        }
        stmt.bindLong(10, entity.getUpdateTime());
        stmt.bindLong(11, entity.getCreateTime());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(12, name);
        }
 
        String releaseRange = entity.getReleaseRange();
        if (releaseRange != null) {
            stmt.bindString(13, releaseRange);
        }
 
        String updateNumber = entity.getUpdateNumber();
        if (updateNumber != null) {
            stmt.bindString(14, updateNumber);
        }
        stmt.bindLong(15, entity.getDayMaxNum());
        stmt.bindLong(16, entity.getRangeOption());
 
        String deptName = entity.getDeptName();
        if (deptName != null) {
            stmt.bindString(17, deptName);
        }
        stmt.bindLong(18, entity.getType());
 
        String deptNumber = entity.getDeptNumber();
        if (deptNumber != null) {
            stmt.bindString(19, deptNumber);
        }
 
        String headPic = entity.getHeadPic();
        if (headPic != null) {
            stmt.bindString(20, headPic);
        }
    }

    /**
     * Performs the same binding as the DatabaseStatement overload, but on a raw Android
     * SQLiteStatement. The two bodies must stay in step, or rows written through one path would
     * differ from rows written through the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AccountInformatEntity entity) {
        stmt.clearBindings();
 
        Long sqlId = entity.getSqlId();
        if (sqlId != null) {
            stmt.bindLong(1, sqlId);
        }
        stmt.bindLong(2, entity.getId());
 
        String introduce = entity.getIntroduce();
        if (introduce != null) {
            stmt.bindString(3, introduce);
        }
 
        String aNumber = entity.getANumber();
        if (aNumber != null) {
            stmt.bindString(4, aNumber);
        }
 
        String updateName = entity.getUpdateName();
        if (updateName != null) {
            stmt.bindString(5, updateName);
        }
 
        String searchStr = entity.getSearchStr();
        if (searchStr != null) {
            stmt.bindString(6, searchStr);
        }
        stmt.bindLong(7, entity.getStatus());
 
        String creatorNumber = entity.getCreatorNumber();
        if (creatorNumber != null) {
            stmt.bindString(8, creatorNumber);
        }
 
        String createName = entity.getCreateName();
        if (createName != null) {
            stmt.bindString(9, createName);
        }
        stmt.bindLong(10, entity.getUpdateTime());
        stmt.bindLong(11, entity.getCreateTime());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(12, name);
        }
 
        String releaseRange = entity.getReleaseRange();
        if (releaseRange != null) {
            stmt.bindString(13, releaseRange);
        }
 
        String updateNumber = entity.getUpdateNumber();
        if (updateNumber != null) {
            stmt.bindString(14, updateNumber);
        }
        stmt.bindLong(15, entity.getDayMaxNum());
        stmt.bindLong(16, entity.getRangeOption());
 
        String deptName = entity.getDeptName();
        if (deptName != null) {
            stmt.bindString(17, deptName);
        }
        stmt.bindLong(18, entity.getType());
 
        String deptNumber = entity.getDeptNumber();
        if (deptNumber != null) {
            stmt.bindString(19, deptNumber);
        }
 
        String headPic = entity.getHeadPic();
        if (headPic != null) {
            stmt.bindString(20, headPic);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 0 and returns null when it is NULL, so a row's key
        // is available without building the whole entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * offset is the cursor index of this table's first column, so rows whose entity columns do not
     * start at 0 can still be read; with offset 5, sqlId comes from column 5 and headPic from
     * column 24.
     */
    @Override
    public AccountInformatEntity readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull so they come back as null; primitive fields are
        // read directly, relying on their NOT NULL constraint.
        AccountInformatEntity entity = new AccountInformatEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // sqlId
            cursor.getInt(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // introduce
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // aNumber
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // updateName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // searchStr
            cursor.getInt(offset + 6), // status
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // creatorNumber
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // createName
            cursor.getLong(offset + 9), // updateTime
            cursor.getLong(offset + 10), // createTime
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // name
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // releaseRange
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // updateNumber
            cursor.getInt(offset + 14), // dayMaxNum
            cursor.getInt(offset + 15), // rangeOption
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // deptName
            cursor.getInt(offset + 17), // type
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // deptNumber
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19) // headPic
        );
        return entity;
    }
     
    /**
     * Fills an existing entity instead of creating one, using the same offsets as the
     * constructor-based readEntity above, so the two must change together.
     */
    @Override
    public void readEntity(Cursor cursor, AccountInformatEntity entity, int offset) {
        entity.setSqlId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getInt(offset + 1));
        entity.setIntroduce(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setANumber(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUpdateName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSearchStr(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStatus(cursor.getInt(offset + 6));
        entity.setCreatorNumber(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreateName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUpdateTime(cursor.getLong(offset + 9));
        entity.setCreateTime(cursor.getLong(offset + 10));
        entity.setName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setReleaseRange(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUpdateNumber(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDayMaxNum(cursor.getInt(offset + 14));
        entity.setRangeOption(cursor.getInt(offset + 15));
        entity.setDeptName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setType(cursor.getInt(offset + 17));
        entity.setDeptNumber(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setHeadPic(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
     }
    
    /**
     * greenDAO calls this after an insert with the new row id; storing it in sqlId ties the entity
     * to its row, so later updates and deletes find it by key.
     */
    @Override
    protected final Long updateKeyAfterInsert(AccountInformatEntity entity, long rowId) {
        entity.setSqlId(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for one whose sqlId was never set.
     */
    @Override
    public Long getKey(AccountInformatEntity entity) {
        if(entity != null) {
            return entity.getSqlId();
        } else {
            return null;
        }
    }

    /**
     * True once sqlId is set, either by the caller or by updateKeyAfterInsert.
     */
    @Override    
    public boolean hasKey(AccountInformatEntity entity) {
        return entity.getSqlId() != null;
    }

    /**
     * Returning true lets greenDAO set the key on, and reload values into, existing entity
     * objects, which updateKeyAfterInsert and the filling readEntity rely on.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
