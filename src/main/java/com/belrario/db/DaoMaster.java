/*
 * Defines the database schema for a set of entity tables and opens sessions on it. The constructor
 * registers one DAO class per table with the base class, which keeps a configuration for each DAO
 * in daoConfigMap. newSession hands that map to DaoSession, which builds the working DAOs. The
 * static create and drop helpers run each DAO's table statement, and the nested open helpers call
 * them when SQLite reports a new database or a version change. A new table must be added to the
 * create, drop and registration lists alike, or new databases will lack it, a reset will skip it,
 * or sessions will not have it.
 */
package com.belrario.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to every open helper as the SQLite version. Raising it sends an existing database
     * through onUpgrade on its next open: a file stored at 1055 opened by this code calls
     * onUpgrade(db, 1055, 1056).
     */
    public static final int SCHEMA_VERSION = 1056;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true, a table that already exists is skipped. With false, an existing
        // table makes the statement fail, so false only suits an empty database, as in
        // OpenHelper.onCreate.
        CookiesDao.createTable(db, ifNotExists);
        EventDao.createTable(db, ifNotExists);
        EventDetailsDao.createTable(db, ifNotExists);
        AccountInformatEntityDao.createTable(db, ifNotExists);
        AdminsBeanDao.createTable(db, ifNotExists);
        CalendarEntityDao.createTable(db, ifNotExists);
        CityDao.createTable(db, ifNotExists);
        CommunityVideoListEntityDao.createTable(db, ifNotExists);
        ContactsInfoEntityDao.createTable(db, ifNotExists);
        CountryItemsDao.createTable(db, ifNotExists);
        DaiKanDraftEntityDao.createTable(db, ifNotExists);
        DictItemsDao.createTable(db, ifNotExists);
        DocQuanXianEntityDao.createTable(db, ifNotExists);
        DraftInfoDao.createTable(db, ifNotExists);
        FcwIMNoticeDao.createTable(db, ifNotExists);
        FxBlackListDao.createTable(db, ifNotExists);
        GroupEntityDao.createTable(db, ifNotExists);
        IMSensitiveWordsEntityDao.createTable(db, ifNotExists);
        IndexDetailBeanDao.createTable(db, ifNotExists);
        InspectDataDao.createTable(db, ifNotExists);
        MetroDao.createTable(db, ifNotExists);
        MoreTypeDao.createTable(db, ifNotExists);
        MsgSettingDao.createTable(db, ifNotExists);
        NotContactsInfoEntityDao.createTable(db, ifNotExists);
        StationDao.createTable(db, ifNotExists);
        TwCacheDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, a missing table is skipped instead of raising an error, so a partly
        // created schema can still be reset. All rows in the listed tables are lost.
        CookiesDao.dropTable(db, ifExists);
        EventDao.dropTable(db, ifExists);
        EventDetailsDao.dropTable(db, ifExists);
        AccountInformatEntityDao.dropTable(db, ifExists);
        AdminsBeanDao.dropTable(db, ifExists);
        CalendarEntityDao.dropTable(db, ifExists);
        CityDao.dropTable(db, ifExists);
        CommunityVideoListEntityDao.dropTable(db, ifExists);
        ContactsInfoEntityDao.dropTable(db, ifExists);
        CountryItemsDao.dropTable(db, ifExists);
        DaiKanDraftEntityDao.dropTable(db, ifExists);
        DictItemsDao.dropTable(db, ifExists);
        DocQuanXianEntityDao.dropTable(db, ifExists);
        DraftInfoDao.dropTable(db, ifExists);
        FcwIMNoticeDao.dropTable(db, ifExists);
        FxBlackListDao.dropTable(db, ifExists);
        GroupEntityDao.dropTable(db, ifExists);
        IMSensitiveWordsEntityDao.dropTable(db, ifExists);
        IndexDetailBeanDao.dropTable(db, ifExists);
        InspectDataDao.dropTable(db, ifExists);
        MetroDao.dropTable(db, ifExists);
        MoreTypeDao.dropTable(db, ifExists);
        MsgSettingDao.dropTable(db, ifExists);
        NotContactsInfoEntityDao.dropTable(db, ifExists);
        StationDao.dropTable(db, ifExists);
        TwCacheDao.dropTable(db, ifExists);
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // Each call builds a new DevOpenHelper and DaoMaster. getWritableDb opens the file and
        // runs onCreate when it has no stored version, or onUpgrade when the stored version is
        // older than SCHEMA_VERSION.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // Each registerDaoClass call adds a DaoConfig for that DAO to daoConfigMap. DaoSession
        // looks up every DAO it builds in this map, so leaving one out here makes session
        // construction throw a NullPointerException.
        super(db, SCHEMA_VERSION);
        registerDaoClass(CookiesDao.class);
        registerDaoClass(EventDao.class);
        registerDaoClass(EventDetailsDao.class);
        registerDaoClass(AccountInformatEntityDao.class);
        registerDaoClass(AdminsBeanDao.class);
        registerDaoClass(CalendarEntityDao.class);
        registerDaoClass(CityDao.class);
        registerDaoClass(CommunityVideoListEntityDao.class);
        registerDaoClass(ContactsInfoEntityDao.class);
        registerDaoClass(CountryItemsDao.class);
        registerDaoClass(DaiKanDraftEntityDao.class);
        registerDaoClass(DictItemsDao.class);
        registerDaoClass(DocQuanXianEntityDao.class);
        registerDaoClass(DraftInfoDao.class);
        registerDaoClass(FcwIMNoticeDao.class);
        registerDaoClass(FxBlackListDao.class);
        registerDaoClass(GroupEntityDao.class);
        registerDaoClass(IMSensitiveWordsEntityDao.class);
        registerDaoClass(IndexDetailBeanDao.class);
        registerDaoClass(InspectDataDao.class);
        registerDaoClass(MetroDao.class);
        registerDaoClass(MoreTypeDao.class);
        registerDaoClass(MsgSettingDao.class);
        registerDaoClass(NotContactsInfoEntityDao.class);
        registerDaoClass(StationDao.class);
        registerDaoClass(TwCacheDao.class);
    }

    @Override
    public DaoSession newSession() {
        // With Session scope, entities loaded through the returned session are cached by key.
        // Loading the same key twice yields the same object until DaoSession.clear runs.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the caching mode, for example IdentityScopeType.None to get a new
        // object on every load.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public abstract static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // SQLite compares SCHEMA_VERSION with the version stored in the file to decide whether
            // to call onCreate or onUpgrade.
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // onCreate only runs for a database with no stored version, so no table can exist yet
            // and ifNotExists can be false.
            createAllTables(db, false);
        }
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     **/
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops everything and rebuilds through onCreate whatever oldVersion is, so stored
            // data is lost on each upgrade rather than migrated.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
