package com.belrario.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrario.entity.TwCache;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TW_CACHE".
*/
public class TwCacheDao extends AbstractDao<TwCache, Long> {

    public static final String TABLENAME = "TW_CACHE";

    /**
     * Properties of entity TwCache.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CId = new Property(1, String.class, "cId", false, "C_ID");
        public final static Property Input = new Property(2, String.class, "input", false, "INPUT");
        public final static Property PicList = new Property(3, String.class, "picList", false, "PIC_LIST");
        public final static Property IsFailed = new Property(4, boolean.class, "isFailed", false, "IS_FAILED");
        public final static Property IsDelete = new Property(5, boolean.class, "isDelete", false, "IS_DELETE");
        public final static Property IsTop = new Property(6, boolean.class, "isTop", false, "IS_TOP");
        public final static Property Url = new Property(7, String.class, "url", false, "URL");
        public final static Property Index = new Property(8, Integer.class, "index", false, "INDEX");
        public final static Property WorkerId = new Property(9, String.class, "workerId", false, "WORKER_ID");
        public final static Property Time = new Property(10, String.class, "time", false, "TIME");
        public final static Property UploadImgError = new Property(11, boolean.class, "uploadImgError", false, "UPLOAD_IMG_ERROR");
    }


    public TwCacheDao(DaoConfig config) {
        super(config);
    }
    
    public TwCacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TW_CACHE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"C_ID\" TEXT," + // 1: cId
                "\"INPUT\" TEXT," + // 2: input
                "\"PIC_LIST\" TEXT," + // 3: picList
                "\"IS_FAILED\" INTEGER NOT NULL ," + // 4: isFailed
                "\"IS_DELETE\" INTEGER NOT NULL ," + // 5: isDelete
                "\"IS_TOP\" INTEGER NOT NULL ," + // 6: isTop
                "\"URL\" TEXT," + // 7: url
                "\"INDEX\" INTEGER," + // 8: index
                "\"WORKER_ID\" TEXT," + // 9: workerId
                "\"TIME\" TEXT," + // 10: time
                "\"UPLOAD_IMG_ERROR\" INTEGER NOT NULL);"); // 11: uploadImgError
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TW_CACHE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TwCache entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String cId = entity.getCId();
        if (cId != null) {
            stmt.bindString(2, cId);
        }
 
        String input = entity.getInput();
        if (input != null) {
            stmt.bindString(3, input);
        }
 
        String picList = entity.getPicList();
        if (picList != null) {
            stmt.bindString(4, picList);
        }
        stmt.bindLong(5, entity.getIsFailed() ? 1L: 0L);
        stmt.bindLong(6, entity.getIsDelete() ? 1L: 0L);
        stmt.bindLong(7, entity.getIsTop() ? 1L: 0L);
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(8, url);
        }
 
        Integer index = entity.getIndex();
        if (index != null) {
            stmt.bindLong(9, index);
        }
 
        String workerId = entity.getWorkerId();
        if (workerId != null) {
            stmt.bindString(10, workerId);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(11, time);
        }
        stmt.bindLong(12, entity.getUploadImgError() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TwCache entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String cId = entity.getCId();
        if (cId != null) {
            stmt.bindString(2, cId);
        }
 
        String input = entity.getInput();
        if (input != null) {
            stmt.bindString(3, input);
        }
 
        String picList = entity.getPicList();
        if (picList != null) {
            stmt.bindString(4, picList);
        }
        stmt.bindLong(5, entity.getIsFailed() ? 1L: 0L);
        stmt.bindLong(6, entity.getIsDelete() ? 1L: 0L);
        stmt.bindLong(7, entity.getIsTop() ? 1L: 0L);
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(8, url);
        }
 
        Integer index = entity.getIndex();
        if (index != null) {
            stmt.bindLong(9, index);
        }
 
        String workerId = entity.getWorkerId();
        if (workerId != null) {
            stmt.bindString(10, workerId);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(11, time);
        }
        stmt.bindLong(12, entity.getUploadImgError() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TwCache readEntity(Cursor cursor, int offset) {
        TwCache entity = new TwCache(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // input
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // picList
            cursor.getShort(offset + 4) != 0, // isFailed
            cursor.getShort(offset + 5) != 0, // isDelete
            cursor.getShort(offset + 6) != 0, // isTop
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // url
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // index
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // workerId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // time
            cursor.getShort(offset + 11) != 0 // uploadImgError
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TwCache entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setInput(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPicList(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsFailed(cursor.getShort(offset + 4) != 0);
        entity.setIsDelete(cursor.getShort(offset + 5) != 0);
        entity.setIsTop(cursor.getShort(offset + 6) != 0);
        entity.setUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIndex(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setWorkerId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUploadImgError(cursor.getShort(offset + 11) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TwCache entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TwCache entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TwCache entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
