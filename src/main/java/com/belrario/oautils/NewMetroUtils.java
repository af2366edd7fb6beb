/*
 * Looks up metro lines by city and stations by railId, first in the DAO session and, when that
 * returns nothing, in the METRO and STATION tables of the bundled database opened through
 * LocalDbUtils.dBManager. The fallbacks open that database, copy only the matching rows into new
 * objects and close it again. The two static methods copy every bundled row of each table into the
 * DAO with insert-or-replace. Unlike the dictionary lookups, the DAO queries here are not wrapped
 * in try/catch, so an exception from them reaches the caller.
 */
package com.belrario.oautils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belrario.base.activity.BaseApplication;
import com.belrario.db.MetroDao;
import com.belrario.db.StationDao;
import com.belrario.entity.Metro;
import com.belrario.entity.Station;

import java.util.ArrayList;
import java.util.List;

public class NewMetroUtils {
    static NewMetroUtils instance;

    public static NewMetroUtils getInstance() {
        if (instance == null) {
            instance = new NewMetroUtils();
        }
        return instance;
    }

    /**
     * Returns the DAO rows for the city, or the bundled rows when there are none.
     */
    public List<Metro> getMetroList(Context context, String city) {
        List<Metro> dictItems = BaseApplication.getDaoSession(context).getMetroDao().queryBuilder().where(MetroDao.Properties.City.eq(city)).list();
        if (dictItems != null && dictItems.size() != 0)
            return dictItems;
        return getLocaMetroList(context, city);
    }

    /**
     * Fills only NAME and _id; city and time stay unset on the returned objects.
     */
    private List<Metro> getLocaMetroList(Context context, String city) {
        SQLiteDatabase db = LocalDbUtils.getInstance().dBManager(context);
        if (db == null) return new ArrayList<>();
        Cursor cursor = null;
        List<Metro> list = new ArrayList<>();
        try {
            // String.valueOf turns a null city into the text "null", so a null argument looks for
            // that literal name instead of throwing.
            cursor = db.query("METRO", null, " CITY=?", new String[]{String.valueOf(city)}, null, null, null);
            while (cursor.moveToNext()) {
                Metro metro = new Metro();
                metro.setName(cursor.getString(cursor.getColumnIndex("NAME")));
                metro.setId(cursor.getLong(cursor.getColumnIndex("_id")));
                list.add(metro);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.close();
        return list;
    }

    /**
     * Returns the DAO stations for railId, or the bundled ones when the DAO has none.
     */
    public List<Station> getStationList(Context context, long railId) {
        List<Station> dictItems = BaseApplication.getDaoSession(context).getStationDao().queryBuilder().
                where(StationDao.Properties.RailId.eq(railId)).list();
        if (dictItems != null && dictItems.size() != 0)
            return dictItems;
        return getLocaStationList(context, railId);
    }

    private List<Station> getLocaStationList(Context context, long railId) {
        SQLiteDatabase db = LocalDbUtils.getInstance().dBManager(context);
        if (db == null) return new ArrayList<>();
        Cursor cursor = null;
        List<Station> list = new ArrayList<>();
        try {
            // The id is written into the clause as a quoted literal, e.g. " RAILID='12'".
            cursor = db.query("STATION", null, " RAILID='" + railId + "'", null, null, null, null);
            while (cursor.moveToNext()) {
                Station station = new Station();
                station.setName(cursor.getString(cursor.getColumnIndex("NAME")));
                station.setId(cursor.getLong(cursor.getColumnIndex("_id")));
                // Set from the argument, since every row read here matched it.
                station.setRailId(railId);
                list.add(station);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.close();
        return list;
    }


    /**
     * Copies id, time, name and city of every bundled METRO row into the DAO. If the database
     * cannot be opened, it returns without touching the DAO.
     */
    public static void getLoacMetro(Context context) {
        SQLiteDatabase db = LocalDbUtils.getInstance().dBManager(context);
        Cursor cursor = null;
        List<Metro> list = new ArrayList<>();
        if (db == null) return;
        try {
            cursor = db.query("METRO", null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                Metro metro = new Metro();
                metro.setId(cursor.getLong(cursor.getColumnIndex("_id")));
                metro.setTime(cursor.getLong(cursor.getColumnIndex("TIME")));
                metro.setName(cursor.getString(cursor.getColumnIndex("NAME")));
                metro.setCity(cursor.getString(cursor.getColumnIndex("CITY")));
                list.add(metro);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.close();
        BaseApplication.getDaoSession(context).getMetroDao().insertOrReplaceInTx(list);
    }

    /**
     * Copies id, name and railId of every bundled STATION row into the DAO; TIME is not read for
     * stations.
     */
    public static void getLoacStation(Context context) {
        SQLiteDatabase db = LocalDbUtils.getInstance().dBManager(context);
        Cursor cursor = null;
        List<Station> list = new ArrayList<>();
        if (db == null) return;
        try {
            cursor = db.query("STATION", null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                Station station = new Station();
                station.setId(cursor.getLong(cursor.getColumnIndex("_id")));
                station.setName(cursor.getString(cursor.getColumnIndex("NAME")));
                station.setRailId(cursor.getLong(cursor.getColumnIndex("RAILID")));
                list.add(station);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.close();
        // Insert-or-replace keeps repeated calls from duplicating rows with the same key.
        BaseApplication.getDaoSession(context).getStationDao().insertOrReplaceInTx(list);
    }


}
