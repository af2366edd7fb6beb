package com.belrario.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrario.entity.CalendarEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CALENDAR_ENTITY".
*/
public class CalendarEntityDao extends AbstractDao<CalendarEntity, Long> {

    public static final String TABLENAME = "CALENDAR_ENTITY";

    /**
     * Properties of entity CalendarEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ServerId = new Property(1, String.class, "serverId", false, "SERVER_ID");
        public final static Property SysDbId = new Property(2, Long.class, "sysDbId", false, "SYS_DB_ID");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Description = new Property(4, String.class, "description", false, "DESCRIPTION");
        public final static Property StartDate = new Property(5, long.class, "startDate", false, "START_DATE");
        public final static Property EndDate = new Property(6, long.class, "endDate", false, "END_DATE");
        public final static Property AllDay = new Property(7, boolean.class, "allDay", false, "ALL_DAY");
        public final static Property HasAlarm = new Property(8, boolean.class, "hasAlarm", false, "HAS_ALARM");
        public final static Property AlarmMinutes = new Property(9, int.class, "alarmMinutes", false, "ALARM_MINUTES");
        public final static Property Status = new Property(10, int.class, "status", false, "STATUS");
    }


    public CalendarEntityDao(DaoConfig config) {
        super(config);
    }
    
    public CalendarEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CALENDAR_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SERVER_ID\" TEXT," + // 1: serverId
                "\"SYS_DB_ID\" INTEGER," + // 2: sysDbId
                "\"TITLE\" TEXT," + // 3: title
                "\"DESCRIPTION\" TEXT," + // 4: description
                "\"START_DATE\" INTEGER NOT NULL ," + // 5: startDate
                "\"END_DATE\" INTEGER NOT NULL ," + // 6: endDate
                "\"ALL_DAY\" INTEGER NOT NULL ," + // 7: allDay
                "\"HAS_ALARM\" INTEGER NOT NULL ," + // 8: hasAlarm
                "\"ALARM_MINUTES\" INTEGER NOT NULL ," + // 9: alarmMinutes
                "\"STATUS\" INTEGER NOT NULL);"); // 10: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CALENDAR_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CalendarEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String serverId = entity.getServerId();
        if (serverId != null) {
            stmt.bindString(2, serverId);
        }
 
        Long sysDbId = entity.getSysDbId();
        if (sysDbId != null) {
            stmt.bindLong(3, sysDbId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }
        stmt.bindLong(6, entity.getStartDate());
        stmt.bindLong(7, entity.getEndDate());
        stmt.bindLong(8, entity.isAllDay() ? 1L: 0L);
        stmt.bindLong(9, entity.isHasAlarm() ? 1L: 0L);
        stmt.bindLong(10, entity.getAlarmMinutes());
        stmt.bindLong(11, entity.getStatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CalendarEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String serverId = entity.getServerId();
        if (serverId != null) {
            stmt.bindString(2, serverId);
        }
 
        Long sysDbId = entity.getSysDbId();
        if (sysDbId != null) {
            stmt.bindLong(3, sysDbId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }
        stmt.bindLong(6, entity.getStartDate());
        stmt.bindLong(7, entity.getEndDate());
        stmt.bindLong(8, entity.isAllDay() ? 1L: 0L);
        stmt.bindLong(9, entity.isHasAlarm() ? 1L: 0L);
        stmt.bindLong(10, entity.getAlarmMinutes());
        stmt.bindLong(11, entity.getStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CalendarEntity readEntity(Cursor cursor, int offset) {
        CalendarEntity entity = new CalendarEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // serverId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // sysDbId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // description
            cursor.getLong(offset + 5), // startDate
            cursor.getLong(offset + 6), // endDate
            cursor.getShort(offset + 7) != 0, // allDay
            cursor.getShort(offset + 8) != 0, // hasAlarm
            cursor.getInt(offset + 9), // alarmMinutes
            cursor.getInt(offset + 10) // status
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CalendarEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setServerId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSysDbId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStartDate(cursor.getLong(offset + 5));
        entity.setEndDate(cursor.getLong(offset + 6));
        entity.setAllDay(cursor.getShort(offset + 7) != 0);
        entity.setHasAlarm(cursor.getShort(offset + 8) != 0);
        entity.setAlarmMinutes(cursor.getInt(offset + 9));
        entity.setStatus(cursor.getInt(offset + 10));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CalendarEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CalendarEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CalendarEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
