package com.belrario.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrario.analytics.modle.Cookies;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "COOKIES".
*/
public class CookiesDao extends AbstractDao<Cookies, Long> {

    public static final String TABLENAME = "COOKIES";

    /**
     * Properties of entity Cookies.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AppId = new Property(1, String.class, "appId", false, "APP_ID");
        public final static Property ServerType = new Property(2, int.class, "serverType", false, "SERVER_TYPE");
        public final static Property Dtoken = new Property(3, String.class, "dtoken", false, "DTOKEN");
        public final static Property Uid = new Property(4, String.class, "uid", false, "UID");
        public final static Property Phone = new Property(5, String.class, "phone", false, "PHONE");
        public final static Property Channel = new Property(6, String.class, "channel", false, "CHANNEL");
        public final static Property CityCode = new Property(7, String.class, "cityCode", false, "CITY_CODE");
        public final static Property Lat = new Property(8, double.class, "lat", false, "LAT");
        public final static Property Lng = new Property(9, double.class, "lng", false, "LNG");
        public final static Property AppVersion = new Property(10, String.class, "appVersion", false, "APP_VERSION");
        public final static Property DeviceModel = new Property(11, String.class, "deviceModel", false, "DEVICE_MODEL");
        public final static Property OsVersion = new Property(12, String.class, "osVersion", false, "OS_VERSION");
        public final static Property Time = new Property(13, long.class, "time", false, "TIME");
    }


    public CookiesDao(DaoConfig config) {
        super(config);
    }
    
    public CookiesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"COOKIES\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"APP_ID\" TEXT," + // 1: appId
                "\"SERVER_TYPE\" INTEGER NOT NULL ," + // 2: serverType
                "\"DTOKEN\" TEXT," + // 3: dtoken
                "\"UID\" TEXT," + // 4: uid
                "\"PHONE\" TEXT," + // 5: phone
                "\"CHANNEL\" TEXT," + // 6: channel
                "\"CITY_CODE\" TEXT," + // 7: cityCode
                "\"LAT\" REAL NOT NULL ," + // 8: lat
                "\"LNG\" REAL NOT NULL ," + // 9: lng
                "\"APP_VERSION\" TEXT," + // 10: appVersion
                "\"DEVICE_MODEL\" TEXT," + // 11: deviceModel
                "\"OS_VERSION\" TEXT," + // 12: osVersion
                "\"TIME\" INTEGER NOT NULL);"); // 13: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COOKIES\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Cookies entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(2, appId);
        }
        stmt.bindLong(3, entity.getServerType());
 
        String dtoken = entity.getDtoken();
        if (dtoken != null) {
            stmt.bindString(4, dtoken);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(5, uid);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(6, phone);
        }
 
        String channel = entity.getChannel();
        if (channel != null) {
            stmt.bindString(7, channel);
        }
 
        String cityCode = entity.getCityCode();
        if (cityCode != null) {
            stmt.bindString(8, cityCode);
        }
        stmt.bindDouble(9, entity.getLat());
        stmt.bindDouble(10, entity.getLng());
 
        String appVersion = entity.getAppVersion();
        if (appVersion != null) {
            stmt.bindString(11, appVersion);
        }
 
        String deviceModel = entity.getDeviceModel();
        if (deviceModel != null) {
            stmt.bindString(12, deviceModel);
        }
 
        String osVersion = entity.getOsVersion();
        if (osVersion != null) {
            stmt.bindString(13, osVersion);
        }
        stmt.bindLong(14, entity.getTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Cookies entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(2, appId);
        }
        stmt.bindLong(3, entity.getServerType());
 
        String dtoken = entity.getDtoken();
        if (dtoken != null) {
            stmt.bindString(4, dtoken);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(5, uid);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(6, phone);
        }
 
        String channel = entity.getChannel();
        if (channel != null) {
            stmt.bindString(7, channel);
        }
 
        String cityCode = entity.getCityCode();
        if (cityCode != null) {
            stmt.bindString(8, cityCode);
        }
        stmt.bindDouble(9, entity.getLat());
        stmt.bindDouble(10, entity.getLng());
 
        String appVersion = entity.getAppVersion();
        if (appVersion != null) {
            stmt.bindString(11, appVersion);
        }
 
        String deviceModel = entity.getDeviceModel();
        if (deviceModel != null) {
            stmt.bindString(12, deviceModel);
        }
 
        String osVersion = entity.getOsVersion();
        if (osVersion != null) {
            stmt.bindString(13, osVersion);
        }
        stmt.bindLong(14, entity.getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Cookies readEntity(Cursor cursor, int offset) {
        Cookies entity = new Cookies(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // appId
            cursor.getInt(offset + 2), // serverType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // dtoken
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // uid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // phone
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // channel
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // cityCode
            cursor.getDouble(offset + 8), // lat
            cursor.getDouble(offset + 9), // lng
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // appVersion
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // deviceModel
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // osVersion
            cursor.getLong(offset + 13) // time
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Cookies entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAppId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setServerType(cursor.getInt(offset + 2));
        entity.setDtoken(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPhone(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setChannel(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCityCode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLat(cursor.getDouble(offset + 8));
        entity.setLng(cursor.getDouble(offset + 9));
        entity.setAppVersion(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDeviceModel(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setOsVersion(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTime(cursor.getLong(offset + 13));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Cookies entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Cookies entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Cookies entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
