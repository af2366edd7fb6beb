/*
 * Maps ContactsInfoEntity objects to rows of the "friends" table and back, for the greenDAO base
 * class that runs the queries. The primary key is the text column WORKER_ID, so getKey, hasKey,
 * readKey and updateKeyAfterInsert all work on workerId, while the Long id is an ordinary nullable
 * column. All 25 properties keep one order: ordinal n in Properties, the n-th column of
 * createTable, bind index n + 1 in both bindValues overloads and cursor index offset + n in both
 * readers. Adding or moving a column means editing every one of these places together.
 */
package com.belrario.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrario.entity.ContactsInfoEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "friends".
*/
public class ContactsInfoEntityDao extends AbstractDao<ContactsInfoEntity, String> {

    /**
     * Differs from the entity class name; createTable and dropTable repeat the literal "friends"
     * instead of using this constant, so a rename must change all three.
     */
    public static final String TABLENAME = "friends";

    /**
     * Properties of entity ContactsInfoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 but not the key: its primary-key flag is false and its column is a plain
         * INTEGER, so SQLite does not fill it on insert and it stays NULL unless the entity sets
         * it.
         */
        public final static Property Id = new Property(0, Long.class, "id", false, "ID");
        /**
         * The primary key, a text value supplied by the caller; the table declares it NOT NULL, so
         * it must be set before any insert.
         */
        public final static Property WorkerId = new Property(1, String.class, "workerId", true, "WORKER_ID");
        public final static Property WorkerName = new Property(2, String.class, "workerName", false, "WORKER_NAME");
        public final static Property HeadPic = new Property(3, String.class, "headPic", false, "HEAD_PIC");
        /**
         * The int-typed properties (deptId, dutyId, isFriend, status, empStatus, dutyTypeGroup,
         * specialHomeShow) map to NOT NULL columns and are bound with no null check, so whatever
         * int the getter returns is stored.
         */
        public final static Property DeptId = new Property(4, int.class, "deptId", false, "DEPT_ID");
        public final static Property DeptName = new Property(5, String.class, "deptName", false, "DEPT_NAME");
        public final static Property DutyId = new Property(6, int.class, "dutyId", false, "DUTY_ID");
        public final static Property DutyName = new Property(7, String.class, "dutyName", false, "DUTY_NAME");
        public final static Property WorkerSpell = new Property(8, String.class, "workerSpell", false, "WORKER_SPELL");
        public final static Property WorkerNo = new Property(9, String.class, "workerNo", false, "WORKER_NO");
        public final static Property Phone = new Property(10, String.class, "phone", false, "PHONE");
        public final static Property PhoneTel = new Property(11, String.class, "phoneTel", false, "PHONE_TEL");
        public final static Property Tel = new Property(12, String.class, "tel", false, "TEL");
        /**
         * Example of the index rule: firstLetter has ordinal 13, so it is bound at index 14 and
         * read from cursor index offset + 13.
         */
        public final static Property FirstLetter = new Property(13, String.class, "firstLetter", false, "FIRST_LETTER");
        public final static Property SelfIntro = new Property(14, String.class, "selfIntro", false, "SELF_INTRO");
        public final static Property MemberType = new Property(15, String.class, "memberType", false, "MEMBER_TYPE");
        public final static Property IsFriend = new Property(16, int.class, "isFriend", false, "IS_FRIEND");
        public final static Property CityName = new Property(17, String.class, "cityName", false, "CITY_NAME");
        public final static Property Status = new Property(18, int.class, "status", false, "STATUS");
        public final static Property EmpStatus = new Property(19, int.class, "empStatus", false, "EMP_STATUS");
        public final static Property Region = new Property(20, String.class, "region", false, "REGION");
        public final static Property LeaderName = new Property(21, String.class, "leaderName", false, "LEADER_NAME");
        public final static Property ComPhone = new Property(22, String.class, "comPhone", false, "COM_PHONE");
        public final static Property DutyTypeGroup = new Property(23, int.class, "dutyTypeGroup", false, "DUTY_TYPE_GROUP");
        public final static Property SpecialHomeShow = new Property(24, int.class, "specialHomeShow", false, "SPECIAL_HOME_SHOW");
    }


    /**
     * Constructor with only the config; the other overload also passes a DaoSession to the base
     * class.
     */
    public ContactsInfoEntityDao(DaoConfig config) {
        super(config);
    }
    
    public ContactsInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true yields CREATE TABLE IF NOT EXISTS "friends" (...), which leaves an
        // existing table untouched instead of failing. Because WORKER_ID is a TEXT primary key, a
        // second plain insert with the same workerId violates the primary key constraint.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"friends\" (" +
                "\"ID\" INTEGER," + // 0: id
                "\"WORKER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 1: workerId
                "\"WORKER_NAME\" TEXT," + // 2: workerName
                "\"HEAD_PIC\" TEXT," + // 3: headPic
                "\"DEPT_ID\" INTEGER NOT NULL ," + // 4: deptId
                "\"DEPT_NAME\" TEXT," + // 5: deptName
                "\"DUTY_ID\" INTEGER NOT NULL ," + // 6: dutyId
                "\"DUTY_NAME\" TEXT," + // 7: dutyName
                "\"WORKER_SPELL\" TEXT," + // 8: workerSpell
                "\"WORKER_NO\" TEXT," + // 9: workerNo
                "\"PHONE\" TEXT," + // 10: phone
                "\"PHONE_TEL\" TEXT," + // 11: phoneTel
                "\"TEL\" TEXT," + // 12: tel
                "\"FIRST_LETTER\" TEXT," + // 13: firstLetter
                "\"SELF_INTRO\" TEXT," + // 14: selfIntro
                "\"MEMBER_TYPE\" TEXT," + // 15: memberType
                "\"IS_FRIEND\" INTEGER NOT NULL ," + // 16: isFriend
                "\"CITY_NAME\" TEXT," + // 17: cityName
                "\"STATUS\" INTEGER NOT NULL ," + // 18: status
                "\"EMP_STATUS\" INTEGER NOT NULL ," + // 19: empStatus
                "\"REGION\" TEXT," + // 20: region
                "\"LEADER_NAME\" TEXT," + // 21: leaderName
                "\"COM_PHONE\" TEXT," + // 22: comPhone
                "\"DUTY_TYPE_GROUP\" INTEGER NOT NULL ," + // 23: dutyTypeGroup
                "\"SPECIAL_HOME_SHOW\" INTEGER NOT NULL );"); // 24: specialHomeShow
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true a missing table is ignored; with false SQLite reports an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"friends\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement, binding each field at its ordinal + 1. Null object
     * fields are skipped, so clearBindings must run first to reset every slot to NULL; otherwise a
     * reused statement would carry over the previous entity's values. Example: an entity whose
     * phone is null and status is 2 leaves slot 11 NULL and binds 2 to slot 19.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ContactsInfoEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // A null workerId leaves slot 2 NULL, which the NOT NULL primary key column rejects when
        // the statement runs.
        String workerId = entity.getWorkerId();
        if (workerId != null) {
            stmt.bindString(2, workerId);
        }
 
        String workerName = entity.getWorkerName();
        if (workerName != null) {
            stmt.bindString(3, workerName);
        }
 
        String headPic = entity.getHeadPic();
        if (headPic != null) {
            stmt.bindString(4, headPic);
        }
        stmt.bindLong(5, entity.getDeptId());
 
        String deptName = entity.getDeptName();
        if (deptName != null) {
            stmt.bindString(6, deptName);
        }
        stmt.bindLong(7, entity.getDutyId());
 
        String dutyName = entity.getDutyName();
        if (dutyName != null) {
            stmt.bindString(8, dutyName);
        }
 
        String workerSpell = entity.getWorkerSpell();
        if (workerSpell != null) {
            stmt.bindString(9, workerSpell);
        }
 
        String workerNo = entity.getWorkerNo();
        if (workerNo != null) {
            stmt.bindString(10, workerNo);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(11, phone);
        }
 
        String phoneTel = entity.getPhoneTel();
        if (phoneTel != null) {
            stmt.bindString(12, phoneTel);
        }
 
        String tel = entity.getTel();
        if (tel != null) {
            stmt.bindString(13, tel);
        }
 
        String firstLetter = entity.getFirstLetter();
        if (firstLetter != null) {
            stmt.bindString(14, firstLetter);
        }
 
        String selfIntro = entity.getSelfIntro();
        if (selfIntro != null) {
            stmt.bindString(15, selfIntro);
        }
 
        String memberType = entity.getMemberType();
        if (memberType != null) {
            stmt.bindString(16, memberType);
        }
        // Slot 17 holds isFriend, ordinal 16; int and string bindings interleave in column order
        // rather than being grouped by type.
        stmt.bindLong(17, entity.getIsFriend());
 
        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(18, cityName);
        }
        stmt.bindLong(19, entity.getStatus());
        stmt.bindLong(20, entity.getEmpStatus());
 
        String region = entity.getRegion();
        if (region != null) {
            stmt.bindString(21, region);
        }
 
        String leaderName = entity.getLeaderName();
        if (leaderName != null) {
            stmt.bindString(22, leaderName);
        }
 
        String comPhone = entity.getComPhone();
        if (comPhone != null) {
            stmt.bindString(23, comPhone);
        }
        stmt.bindLong(24, entity.getDutyTypeGroup());
        // Index 25 is the last slot, matching the 25 columns of createTable; a new column would
        // take index 26 here and in the other overload.
        stmt.bindLong(25, entity.getSpecialHomeShow());
    }

    /**
     * Same bindings as the DatabaseStatement overload, for the Android SQLiteStatement type; the
     * two bodies must stay identical in index and order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ContactsInfoEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String workerId = entity.getWorkerId();
        if (workerId != null) {
            stmt.bindString(2, workerId);
        }
 
        String workerName = entity.getWorkerName();
        if (workerName != null) {
            stmt.bindString(3, workerName);
        }
 
        String headPic = entity.getHeadPic();
        if (headPic != null) {
            stmt.bindString(4, headPic);
        }
        stmt.bindLong(5, entity.getDeptId());
 
        String deptName = entity.getDeptName();
        if (deptName != null) {
            stmt.bindString(6, deptName);
        }
        stmt.bindLong(7, entity.getDutyId());
 
        String dutyName = entity.getDutyName();
        if (dutyName != null) {
            stmt.bindString(8, dutyName);
        }
 
        String workerSpell = entity.getWorkerSpell();
        if (workerSpell != null) {
            stmt.bindString(9, workerSpell);
        }
 
        String workerNo = entity.getWorkerNo();
        if (workerNo != null) {
            stmt.bindString(10, workerNo);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(11, phone);
        }
 
        String phoneTel = entity.getPhoneTel();
        if (phoneTel != null) {
            stmt.bindString(12, phoneTel);
        }
 
        String tel = entity.getTel();
        if (tel != null) {
            stmt.bindString(13, tel);
        }
 
        String firstLetter = entity.getFirstLetter();
        if (firstLetter != null) {
            stmt.bindString(14, firstLetter);
        }
 
        String selfIntro = entity.getSelfIntro();
        if (selfIntro != null) {
            stmt.bindString(15, selfIntro);
        }
 
        String memberType = entity.getMemberType();
        if (memberType != null) {
            stmt.bindString(16, memberType);
        }
        stmt.bindLong(17, entity.getIsFriend());
 
        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(18, cityName);
        }
        stmt.bindLong(19, entity.getStatus());
        stmt.bindLong(20, entity.getEmpStatus());
 
        String region = entity.getRegion();
        if (region != null) {
            stmt.bindString(21, region);
        }
 
        String leaderName = entity.getLeaderName();
        if (leaderName != null) {
            stmt.bindString(22, leaderName);
        }
 
        String comPhone = entity.getComPhone();
        if (comPhone != null) {
            stmt.bindString(23, comPhone);
        }
        stmt.bindLong(24, entity.getDutyTypeGroup());
        stmt.bindLong(25, entity.getSpecialHomeShow());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key column is the second one of the entity's block, so this reads offset + 1 rather
        // than offset + 0; a NULL value yields null.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public ContactsInfoEntity readEntity(Cursor cursor, int offset) {
        // Creates a new entity from the columns starting at offset, turning SQL NULL into null for
        // the Long and String fields. The int fields are read with getInt without an isNull check,
        // relying on their NOT NULL columns. The argument order here must match the entity
        // constructor's parameter order.
        ContactsInfoEntity entity = new ContactsInfoEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // workerId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // workerName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // headPic
            cursor.getInt(offset + 4), // deptId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // deptName
            cursor.getInt(offset + 6), // dutyId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // dutyName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // workerSpell
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // workerNo
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // phone
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // phoneTel
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // tel
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // firstLetter
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // selfIntro
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // memberType
            cursor.getInt(offset + 16), // isFriend
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // cityName
            cursor.getInt(offset + 18), // status
            cursor.getInt(offset + 19), // empStatus
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // region
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // leaderName
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // comPhone
            cursor.getInt(offset + 23), // dutyTypeGroup
            cursor.getInt(offset + 24) // specialHomeShow
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ContactsInfoEntity entity, int offset) {
        // Overwrites every field of an existing entity from the same columns, one setter per
        // property in ordinal order; no new entity is created, so the caller keeps its object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWorkerId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setWorkerName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHeadPic(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDeptId(cursor.getInt(offset + 4));
        entity.setDeptName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDutyId(cursor.getInt(offset + 6));
        entity.setDutyName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setWorkerSpell(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setWorkerNo(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPhone(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPhoneTel(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTel(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFirstLetter(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSelfIntro(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setMemberType(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setIsFriend(cursor.getInt(offset + 16));
        entity.setCityName(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setStatus(cursor.getInt(offset + 18));
        entity.setEmpStatus(cursor.getInt(offset + 19));
        entity.setRegion(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setLeaderName(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setComPhone(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setDutyTypeGroup(cursor.getInt(offset + 23));
        entity.setSpecialHomeShow(cursor.getInt(offset + 24));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(ContactsInfoEntity entity, long rowId) {
        // SQLite's rowId is not the key for this table, since WORKER_ID is not a rowid alias, so
        // it is ignored and the workerId the entity already carries is returned; the id field is
        // not touched either.
        return entity.getWorkerId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ContactsInfoEntity entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getWorkerId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ContactsInfoEntity entity) {
        // Dereferences entity without a null check, so a null argument throws
        // NullPointerException; an entity without a workerId reports no key.
        return entity.getWorkerId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Always true, telling the base class that entities of this type can be written to through
        // their setters.
        return true;
    }
    
}
