package com.belrario.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrario.entity.NotContactsInfoEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "NOT_CONTACTS_INFO_ENTITY".
*/
public class NotContactsInfoEntityDao extends AbstractDao<NotContactsInfoEntity, Long> {

    public static final String TABLENAME = "NOT_CONTACTS_INFO_ENTITY";

    /**
     * Properties of entity NotContactsInfoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property WorkerId = new Property(1, String.class, "workerId", false, "WORKER_ID");
        public final static Property WorkerName = new Property(2, String.class, "workerName", false, "WORKER_NAME");
        public final static Property HeadPic = new Property(3, String.class, "headPic", false, "HEAD_PIC");
        public final static Property DeptId = new Property(4, int.class, "deptId", false, "DEPT_ID");
        public final static Property DeptName = new Property(5, String.class, "deptName", false, "DEPT_NAME");
        public final static Property DutyId = new Property(6, int.class, "dutyId", false, "DUTY_ID");
        public final static Property DutyName = new Property(7, String.class, "dutyName", false, "DUTY_NAME");
        public final static Property WorkerSpell = new Property(8, String.class, "workerSpell", false, "WORKER_SPELL");
        public final static Property WorkerNo = new Property(9, String.class, "workerNo", false, "WORKER_NO");
        public final static Property Phone = new Property(10, String.class, "phone", false, "PHONE");
        public final static Property PhoneTel = new Property(11, String.class, "phoneTel", false, "PHONE_TEL");
        public final static Property FirstLetter = new Property(12, String.class, "firstLetter", false, "FIRST_LETTER");
        public final static Property SelfIntro = new Property(13, String.class, "selfIntro", false, "SELF_INTRO");
        public final static Property MemberType = new Property(14, String.class, "memberType", false, "MEMBER_TYPE");
    }


    public NotContactsInfoEntityDao(DaoConfig config) {
        super(config);
    }
    
    public NotContactsInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"NOT_CONTACTS_INFO_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"WORKER_ID\" TEXT," + // 1: workerId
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
                "\"FIRST_LETTER\" TEXT," + // 12: firstLetter
                "\"SELF_INTRO\" TEXT," + // 13: selfIntro
                "\"MEMBER_TYPE\" TEXT);"); // 14: memberType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOT_CONTACTS_INFO_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NotContactsInfoEntity entity) {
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
 
        String firstLetter = entity.getFirstLetter();
        if (firstLetter != null) {
            stmt.bindString(13, firstLetter);
        }
 
        String selfIntro = entity.getSelfIntro();
        if (selfIntro != null) {
            stmt.bindString(14, selfIntro);
        }
 
        String memberType = entity.getMemberType();
        if (memberType != null) {
            stmt.bindString(15, memberType);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NotContactsInfoEntity entity) {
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
 
        String firstLetter = entity.getFirstLetter();
        if (firstLetter != null) {
            stmt.bindString(13, firstLetter);
        }
 
        String selfIntro = entity.getSelfIntro();
        if (selfIntro != null) {
            stmt.bindString(14, selfIntro);
        }
 
        String memberType = entity.getMemberType();
        if (memberType != null) {
            stmt.bindString(15, memberType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public NotContactsInfoEntity readEntity(Cursor cursor, int offset) {
        NotContactsInfoEntity entity = new NotContactsInfoEntity(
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
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // firstLetter
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // selfIntro
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // memberType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, NotContactsInfoEntity entity, int offset) {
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
        entity.setFirstLetter(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSelfIntro(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setMemberType(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(NotContactsInfoEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(NotContactsInfoEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NotContactsInfoEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
