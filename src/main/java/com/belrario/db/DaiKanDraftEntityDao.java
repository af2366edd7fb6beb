package com.belrario.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrario.entity.DaiKanDraftEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DAI_KAN_DRAFT_ENTITY".
*/
public class DaiKanDraftEntityDao extends AbstractDao<DaiKanDraftEntity, Long> {

    public static final String TABLENAME = "DAI_KAN_DRAFT_ENTITY";

    /**
     * Properties of entity DaiKanDraftEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property WorkId = new Property(1, String.class, "workId", false, "WORK_ID");
        public final static Property DaikanType = new Property(2, int.class, "daikanType", false, "DAIKAN_TYPE");
        public final static Property LiveId = new Property(3, String.class, "liveId", false, "LIVE_ID");
        public final static Property EndTime = new Property(4, String.class, "endTime", false, "END_TIME");
        public final static Property StartTime = new Property(5, String.class, "startTime", false, "START_TIME");
        public final static Property CusJson = new Property(6, String.class, "cusJson", false, "CUS_JSON");
        public final static Property CusIdJson = new Property(7, String.class, "cusIdJson", false, "CUS_ID_JSON");
        public final static Property RequireType = new Property(8, int.class, "requireType", false, "REQUIRE_TYPE");
        public final static Property DaiKanHouseListJson = new Property(9, String.class, "daiKanHouseListJson", false, "DAI_KAN_HOUSE_LIST_JSON");
        public final static Property StaffListJson = new Property(10, String.class, "staffListJson", false, "STAFF_LIST_JSON");
        public final static Property LookEscort = new Property(11, int.class, "lookEscort", false, "LOOK_ESCORT");
        public final static Property LookHistory = new Property(12, int.class, "lookHistory", false, "LOOK_HISTORY");
        public final static Property Content = new Property(13, String.class, "content", false, "CONTENT");
        public final static Property MiddleListJson = new Property(14, String.class, "middleListJson", false, "MIDDLE_LIST_JSON");
    }


    public DaiKanDraftEntityDao(DaoConfig config) {
        super(config);
    }
    
    public DaiKanDraftEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DAI_KAN_DRAFT_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"WORK_ID\" TEXT," + // 1: workId
                "\"DAIKAN_TYPE\" INTEGER NOT NULL ," + // 2: daikanType
                "\"LIVE_ID\" TEXT," + // 3: liveId
                "\"END_TIME\" TEXT," + // 4: endTime
                "\"START_TIME\" TEXT," + // 5: startTime
                "\"CUS_JSON\" TEXT," + // 6: cusJson
                "\"CUS_ID_JSON\" TEXT," + // 7: cusIdJson
                "\"REQUIRE_TYPE\" INTEGER NOT NULL ," + // 8: requireType
                "\"DAI_KAN_HOUSE_LIST_JSON\" TEXT," + // 9: daiKanHouseListJson
                "\"STAFF_LIST_JSON\" TEXT," + // 10: staffListJson
                "\"LOOK_ESCORT\" INTEGER NOT NULL ," + // 11: lookEscort
                "\"LOOK_HISTORY\" INTEGER NOT NULL ," + // 12: lookHistory
                "\"CONTENT\" TEXT," + // 13: content
                "\"MIDDLE_LIST_JSON\" TEXT);"); // 14: middleListJson
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DAI_KAN_DRAFT_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DaiKanDraftEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String workId = entity.getWorkId();
        if (workId != null) {
            stmt.bindString(2, workId);
        }
        stmt.bindLong(3, entity.getDaikanType());
 
        String liveId = entity.getLiveId();
        if (liveId != null) {
            stmt.bindString(4, liveId);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(5, endTime);
        }
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(6, startTime);
        }
 
        String cusJson = entity.getCusJson();
        if (cusJson != null) {
            stmt.bindString(7, cusJson);
        }
 
        String cusIdJson = entity.getCusIdJson();
        if (cusIdJson != null) {
            stmt.bindString(8, cusIdJson);
        }
        stmt.bindLong(9, entity.getRequireType());
 
        String daiKanHouseListJson = entity.getDaiKanHouseListJson();
        if (daiKanHouseListJson != null) {
            stmt.bindString(10, daiKanHouseListJson);
        }
 
        String staffListJson = entity.getStaffListJson();
        if (staffListJson != null) {
            stmt.bindString(11, staffListJson);
        }
        stmt.bindLong(12, entity.getLookEscort());
        stmt.bindLong(13, entity.getLookHistory());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(14, content);
        }
 
        String middleListJson = entity.getMiddleListJson();
        if (middleListJson != null) {
            stmt.bindString(15, middleListJson);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DaiKanDraftEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String workId = entity.getWorkId();
        if (workId != null) {
            stmt.bindString(2, workId);
        }
        stmt.bindLong(3, entity.getDaikanType());
 
        String liveId = entity.getLiveId();
        if (liveId != null) {
            stmt.bindString(4, liveId);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(5, endTime);
        }
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(6, startTime);
        }
 
        String cusJson = entity.getCusJson();
        if (cusJson != null) {
            stmt.bindString(7, cusJson);
        }
 
        String cusIdJson = entity.getCusIdJson();
        if (cusIdJson != null) {
            stmt.bindString(8, cusIdJson);
        }
        stmt.bindLong(9, entity.getRequireType());
 
        String daiKanHouseListJson = entity.getDaiKanHouseListJson();
        if (daiKanHouseListJson != null) {
            stmt.bindString(10, daiKanHouseListJson);
        }
 
        String staffListJson = entity.getStaffListJson();
        if (staffListJson != null) {
            stmt.bindString(11, staffListJson);
        }
        stmt.bindLong(12, entity.getLookEscort());
        stmt.bindLong(13, entity.getLookHistory());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(14, content);
        }
 
        String middleListJson = entity.getMiddleListJson();
        if (middleListJson != null) {
            stmt.bindString(15, middleListJson);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DaiKanDraftEntity readEntity(Cursor cursor, int offset) {
        DaiKanDraftEntity entity = new DaiKanDraftEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // workId
            cursor.getInt(offset + 2), // daikanType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // liveId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // endTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // startTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // cusJson
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // cusIdJson
            cursor.getInt(offset + 8), // requireType
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // daiKanHouseListJson
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // staffListJson
            cursor.getInt(offset + 11), // lookEscort
            cursor.getInt(offset + 12), // lookHistory
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // content
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // middleListJson
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DaiKanDraftEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWorkId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDaikanType(cursor.getInt(offset + 2));
        entity.setLiveId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEndTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStartTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCusJson(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCusIdJson(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRequireType(cursor.getInt(offset + 8));
        entity.setDaiKanHouseListJson(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStaffListJson(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLookEscort(cursor.getInt(offset + 11));
        entity.setLookHistory(cursor.getInt(offset + 12));
        entity.setContent(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setMiddleListJson(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DaiKanDraftEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DaiKanDraftEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DaiKanDraftEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
