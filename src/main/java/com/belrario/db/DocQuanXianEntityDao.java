package com.belrario.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrario.entity.DocQuanXianEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DOC_QUAN_XIAN_ENTITY".
*/
public class DocQuanXianEntityDao extends AbstractDao<DocQuanXianEntity, String> {

    public static final String TABLENAME = "DOC_QUAN_XIAN_ENTITY";

    /**
     * Properties of entity DocQuanXianEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property IdMsgid = new Property(0, String.class, "idMsgid", true, "ID_MSGID");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property Account = new Property(2, String.class, "account", false, "ACCOUNT");
        public final static Property Key = new Property(3, String.class, "key", false, "KEY");
        public final static Property DocId = new Property(4, String.class, "docId", false, "DOC_ID");
    }


    public DocQuanXianEntityDao(DaoConfig config) {
        super(config);
    }
    
    public DocQuanXianEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DOC_QUAN_XIAN_ENTITY\" (" +
                "\"ID_MSGID\" TEXT PRIMARY KEY NOT NULL ," + // 0: idMsgid
                "\"TYPE\" TEXT," + // 1: type
                "\"ACCOUNT\" TEXT," + // 2: account
                "\"KEY\" TEXT," + // 3: key
                "\"DOC_ID\" TEXT);"); // 4: docId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOC_QUAN_XIAN_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DocQuanXianEntity entity) {
        stmt.clearBindings();
 
        String idMsgid = entity.getIdMsgid();
        if (idMsgid != null) {
            stmt.bindString(1, idMsgid);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(3, account);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(4, key);
        }
 
        String docId = entity.getDocId();
        if (docId != null) {
            stmt.bindString(5, docId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DocQuanXianEntity entity) {
        stmt.clearBindings();
 
        String idMsgid = entity.getIdMsgid();
        if (idMsgid != null) {
            stmt.bindString(1, idMsgid);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(3, account);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(4, key);
        }
 
        String docId = entity.getDocId();
        if (docId != null) {
            stmt.bindString(5, docId);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public DocQuanXianEntity readEntity(Cursor cursor, int offset) {
        DocQuanXianEntity entity = new DocQuanXianEntity(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // idMsgid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // account
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // key
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // docId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DocQuanXianEntity entity, int offset) {
        entity.setIdMsgid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAccount(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setKey(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDocId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final String updateKeyAfterInsert(DocQuanXianEntity entity, long rowId) {
        return entity.getIdMsgid();
    }
    
    @Override
    public String getKey(DocQuanXianEntity entity) {
        if(entity != null) {
            return entity.getIdMsgid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DocQuanXianEntity entity) {
        return entity.getIdMsgid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
