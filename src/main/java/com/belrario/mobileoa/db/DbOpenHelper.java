/*
 * A SQLiteOpenHelper singleton that defines the local schema: an invitation message table, the
 * companys table built from CompanyDao's names, and the zdrbds employee table keyed by id and
 * tagged with a company oldId. A fresh install creates all three tables. An upgrade from any
 * version below 6 adds the two newer ones, and IF NOT EXISTS leaves tables that already exist
 * untouched.
 */
package com.belrario.mobileoa.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbOpenHelper extends SQLiteOpenHelper {

    /**
     * Raising this number makes existing installs run onUpgrade, so a schema change needs a
     * matching branch there.
     */
    private static final int DATABASE_VERSION = 6 ;
    private static DbOpenHelper instance;

    private static final String INIVTE_MESSAGE_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS new_friends_msgs (id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, groupid TEXT, groupname TEXT, reason TEXT, status INTEGER, isInviteFromMe INTEGER, time TEXT); ";

    private static final String COMPANYS_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS "
            + CompanyDao.TABLE_NAME + " ("
            + CompanyDao.COLUMN_NAME_ID + " TEXT PRIMARY KEY, "
            + CompanyDao.COLUMN_NAME_NAME + " TEXT);";

    private static final String ZDRBDS_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS zdrbds (id TEXT PRIMARY KEY, centreName TEXT, deptName TEXT, headPic TEXT, nickname TEXT, obligation TEXT, workerNo TEXT, workerName TEXT, oldId TEXT, centreId TEXT);";

    private DbOpenHelper(Context context) {
        super(context, getUserDatabaseName(), null, DATABASE_VERSION);
    }

    public static DbOpenHelper getInstance(Context context) {

        if (instance == null) {
            // Holds the application context, so the singleton does not keep an activity alive.
            instance = new DbOpenHelper(context.getApplicationContext());
        }

        return instance;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(INIVTE_MESSAGE_TABLE_CREATE);
        db.execSQL(COMPANYS_TABLE_CREATE);
        db.execSQL(ZDRBDS_TABLE_CREATE);
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Tables are only created here, never altered, so a column added to an existing CREATE
        // statement will not reach databases that already have that table.
        if (oldVersion < 6) {
            db.execSQL(COMPANYS_TABLE_CREATE);
            db.execSQL(ZDRBDS_TABLE_CREATE);
        }
    }

    /**
     * Closes the database and drops the singleton so the next getInstance builds a new helper.
     * DBManager keeps its own reference until onInit runs again.
     */
    public void closeDB() {
        if (instance != null) {
            try {
                SQLiteDatabase db = instance.getWritableDatabase();
                db.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            instance = null;
        }
    }

    /**
     * 用户数据库名称
     */
    private static String getUserDatabaseName() {
        String userName = "===";
        return userName + "_demo.db";
    }

}
