/*
 * Maps CommunityVideoListEntity objects to rows of a seven-column SQLite table and back, for the
 * greenDAO base class that runs the queries. The Properties ordinals, the column order in
 * createTable, the bind indexes in both bindValues overloads and the cursor positions in both
 * readers must stay in step: a field with ordinal n is bound at index n + 1 and read at offset +
 * n. The key is the nullable Long id in "_id", which updateKeyAfterInsert fills from the row id
 * after an insert.
 */
package com.belrario.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrario.entity.CommunityVideoListEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "CommunityVideoListEntity".
*/
public class CommunityVideoListEntityDao extends AbstractDao<CommunityVideoListEntity, Long> {

    /**
     * createTable and dropTable repeat this name literally in their SQL, so a rename must change
     * all three.
     */
    public static final String TABLENAME = "CommunityVideoListEntity";

    /**
     * Properties of entity CommunityVideoListEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only property flagged as primary key; the Long type lets an unsaved
         * entity have no id yet.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property WorkerId = new Property(1, String.class, "workerId", false, "WORKER_ID");
        public final static Property VideoType = new Property(2, String.class, "videoType", false, "VIDEO_TYPE");
        public final static Property VideoName = new Property(3, String.class, "videoName", false, "VIDEO_NAME");
        public final static Property VideoPath = new Property(4, String.class, "videoPath", false, "VIDEO_PATH");
        public final static Property CompressVideoPath = new Property(5, String.class, "compressVideoPath", false, "COMPRESS_VIDEO_PATH");
        /**
         * A primitive int can never be null, so its column is declared NOT NULL and both binders
         * write it unconditionally.
         */
        public final static Property IsMute = new Property(6, int.class, "isMute", false, "IS_MUTE");
    }


    public CommunityVideoListEntityDao(DaoConfig config) {
        super(config);
    }
    
    public CommunityVideoListEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true this runs CREATE TABLE IF NOT EXISTS "CommunityVideoListEntity"
        // (...), which leaves an existing table alone instead of failing. "_id" INTEGER PRIMARY
        // KEY is the SQLite rowid alias, so a row inserted with a NULL id gets a fresh number.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CommunityVideoListEntity\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"WORKER_ID\" TEXT," + // 1: workerId
                "\"VIDEO_TYPE\" TEXT," + // 2: videoType
                "\"VIDEO_NAME\" TEXT," + // 3: videoName
                "\"VIDEO_PATH\" TEXT," + // 4: videoPath
                "\"COMPRESS_VIDEO_PATH\" TEXT," + // 5: compressVideoPath
                "\"IS_MUTE\" INTEGER NOT NULL );"); // 6: isMute
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CommunityVideoListEntity\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement at ordinal + 1 per field. Null object fields are skipped
     * rather than bound, so clearBindings must run first to reset every slot to NULL; otherwise a
     * reused statement would keep the previous entity's values. Example: videoName null and isMute
     * 1 leave slot 4 NULL and bind 1 to slot 7.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CommunityVideoListEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String workerId = entity.getWorkerId();
        if (workerId != null) {
            stmt.bindString(2, workerId);
        }
 
        String videoType = entity.getVideoType();
        if (videoType != null) {
            stmt.bindString(3, videoType);
        }
 
        String videoName = entity.getVideoName();
        if (videoName != null) {
            stmt.bindString(4, videoName);
        }
 
        String videoPath = entity.getVideoPath();
        if (videoPath != null) {
            stmt.bindString(5, videoPath);
        }
 
        String compressVideoPath = entity.getCompressVideoPath();
        if (compressVideoPath != null) {
            stmt.bindString(6, compressVideoPath);
        }
        stmt.bindLong(7, entity.getIsMute());
    }

    /**
     * Same bindings for the Android SQLiteStatement type; any change to one overload must be
     * copied to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CommunityVideoListEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String workerId = entity.getWorkerId();
        if (workerId != null) {
            stmt.bindString(2, workerId);
        }
 
        String videoType = entity.getVideoType();
        if (videoType != null) {
            stmt.bindString(3, videoType);
        }
 
        String videoName = entity.getVideoName();
        if (videoName != null) {
            stmt.bindString(4, videoName);
        }
 
        String videoPath = entity.getVideoPath();
        if (videoPath != null) {
            stmt.bindString(5, videoPath);
        }
 
        String compressVideoPath = entity.getCompressVideoPath();
        if (compressVideoPath != null) {
            stmt.bindString(6, compressVideoPath);
        }
        stmt.bindLong(7, entity.getIsMute());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, so this reads offset + 0 and turns
        // NULL into null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CommunityVideoListEntity readEntity(Cursor cursor, int offset) {
        // SQL NULL becomes null for the Long and String fields; isMute is read with getInt and no
        // null check, relying on its NOT NULL column.
        CommunityVideoListEntity entity = new CommunityVideoListEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // workerId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // videoType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // videoName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // videoPath
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // compressVideoPath
            cursor.getInt(offset + 6) // isMute
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CommunityVideoListEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWorkerId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVideoType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVideoName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVideoPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCompressVideoPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsMute(cursor.getInt(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CommunityVideoListEntity entity, long rowId) {
        // The rowid SQLite returns equals "_id" here, so storing it keeps the entity's key in step
        // with its new row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CommunityVideoListEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(CommunityVideoListEntity entity) {
        // Unlike getKey, this dereferences entity, so a null argument throws NullPointerException;
        // a null id means no key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
