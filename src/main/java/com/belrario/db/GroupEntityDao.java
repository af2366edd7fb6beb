package com.belrario.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrario.entity.GroupEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "GROUP_ENTITY".
*/
public class GroupEntityDao extends AbstractDao<GroupEntity, String> {

    public static final String TABLENAME = "GROUP_ENTITY";

    /**
     * Properties of entity GroupEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property GroupId = new Property(0, int.class, "groupId", false, "GROUP_ID");
        public final static Property ImGroupId = new Property(1, String.class, "imGroupId", true, "IM_GROUP_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Owner = new Property(3, String.class, "owner", false, "OWNER");
        public final static Property Manager = new Property(4, String.class, "manager", false, "MANAGER");
        public final static Property MemberArray = new Property(5, String.class, "memberArray", false, "MEMBER_ARRAY");
        public final static Property Remark = new Property(6, String.class, "remark", false, "REMARK");
        public final static Property Type = new Property(7, int.class, "type", false, "TYPE");
        public final static Property GroupNumber = new Property(8, int.class, "groupNumber", false, "GROUP_NUMBER");
    }


    public GroupEntityDao(DaoConfig config) {
        super(config);
    }
    
    public GroupEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_ENTITY\" (" +
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 0: groupId
                "\"IM_GROUP_ID\" TEXT PRIMARY KEY NOT NULL ," + // 1: imGroupId
                "\"NAME\" TEXT," + // 2: name
                "\"OWNER\" TEXT," + // 3: owner
                "\"MANAGER\" TEXT," + // 4: manager
                "\"MEMBER_ARRAY\" TEXT," + // 5: memberArray
                "\"REMARK\" TEXT," + // 6: remark
                "\"TYPE\" INTEGER NOT NULL ," + // 7: type
                "\"GROUP_NUMBER\" INTEGER NOT NULL);"); // 8: groupNumber
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupEntity entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getGroupId());
 
        String imGroupId = entity.getImGroupId();
        if (imGroupId != null) {
            stmt.bindString(2, imGroupId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String owner = entity.getOwner();
        if (owner != null) {
            stmt.bindString(4, owner);
        }
 
        String manager = entity.getManager();
        if (manager != null) {
            stmt.bindString(5, manager);
        }
 
        String memberArray = entity.getMemberArray();
        if (memberArray != null) {
            stmt.bindString(6, memberArray);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(7, remark);
        }
        stmt.bindLong(8, entity.getType());
        stmt.bindLong(9, entity.getGroupNumber());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupEntity entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getGroupId());
 
        String imGroupId = entity.getImGroupId();
        if (imGroupId != null) {
            stmt.bindString(2, imGroupId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String owner = entity.getOwner();
        if (owner != null) {
            stmt.bindString(4, owner);
        }
 
        String manager = entity.getManager();
        if (manager != null) {
            stmt.bindString(5, manager);
        }
 
        String memberArray = entity.getMemberArray();
        if (memberArray != null) {
            stmt.bindString(6, memberArray);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(7, remark);
        }
        stmt.bindLong(8, entity.getType());
        stmt.bindLong(9, entity.getGroupNumber());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }    

    @Override
    public GroupEntity readEntity(Cursor cursor, int offset) {
        GroupEntity entity = new GroupEntity(
            cursor.getInt(offset + 0), // groupId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // imGroupId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // owner
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // manager
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // memberArray
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // remark
            cursor.getInt(offset + 7), // type
            cursor.getInt(offset + 8) // groupNumber
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GroupEntity entity, int offset) {
        entity.setGroupId(cursor.getInt(offset + 0));
        entity.setImGroupId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOwner(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setManager(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMemberArray(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRemark(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setType(cursor.getInt(offset + 7));
        entity.setGroupNumber(cursor.getInt(offset + 8));
     }
    
    @Override
    protected final String updateKeyAfterInsert(GroupEntity entity, long rowId) {
        return entity.getImGroupId();
    }
    
    @Override
    public String getKey(GroupEntity entity) {
        if(entity != null) {
            return entity.getImGroupId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GroupEntity entity) {
        return entity.getImGroupId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
