/*
 * Opens the greenDAO database and handles schema upgrades by migration. On any upgrade,
 * MigrationHelper rebuilds the tables through the DaoMaster callbacks and carries over the rows of
 * the five listed tables.
 */
package com.belrario.db.tools;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.github.yuweiguocn.library.greendao.MigrationHelper;
import com.belrario.db.CityDao;
import com.belrario.db.CountryItemsDao;
import com.belrario.db.DaoMaster;
import com.belrario.db.DictItemsDao;
import com.belrario.db.MetroDao;
import com.belrario.db.StationDao;

import org.greenrobot.greendao.database.Database;

/**
 * 类描述：SQLiteOpenHelp的实现
 */
public class MySQLiteOpenHelper extends DaoMaster.OpenHelper {
    /**
     * The constructors only pass the context, database name and optional cursor factory on to
     * DaoMaster.OpenHelper.
     */
    public MySQLiteOpenHelper(Context context, String name) {
        super(context,name);
    }

    public MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory)
    {
        super(context,name,factory);
    }


    /**
     * Runs for every version change, whatever the values of oldVersion and newVersion.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // The listener lets MigrationHelper drop and create every DaoMaster table when it rebuilds
        // the schema; the DAO classes after it name the tables whose data is kept.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }
            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, CityDao.class, MetroDao.class, StationDao.class, DictItemsDao.class, CountryItemsDao.class);
    }
}
