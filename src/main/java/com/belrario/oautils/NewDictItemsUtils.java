/*
 * Looks up dictionary items, which are rows with a name, a numeric value and a code, first in the
 * DAO session from BaseApplication and, when that returns nothing, in the DICT_ITEMS table of the
 * bundled database opened through LocalDbUtils.dBManager. Each fallback call opens that database,
 * reads the matching rows into new DictItems objects and closes it. The static
 * getLoacDictItems(Context) copies every bundled DICT_ITEMS row into the DAO, and the save methods
 * store lists with insert-or-replace. The class also builds fixed lists of price ranges and room
 * counts in code, without any database.
 */
package com.belrario.oautils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.belrario.base.activity.BaseApplication;
import com.belrario.db.CountryItemsDao;
import com.belrario.db.DictItemsDao;
import com.belrario.entity.CountryItems;
import com.belrario.entity.DictItems;
import com.belrario.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class NewDictItemsUtils {
    static NewDictItemsUtils instance;

    public static NewDictItemsUtils getInstance() {
        if (instance == null) {
            instance = new NewDictItemsUtils();
        }
        return instance;
    }

    /**
     * Queries the DAO by code. An exception there leaves the list empty, and an empty or null
     * result falls back to the bundled table, so a code with no stored rows still gets the bundled
     * rows that have that code.
     */
    public List<DictItems> getDictItems(Context context, String code) {
        List<DictItems> dictItems = new ArrayList<>();
        try {
            dictItems = BaseApplication.getDaoSession(context).getDictItemsDao().queryBuilder().where(DictItemsDao.Properties.Code.eq(code)).list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (dictItems != null && dictItems.size() != 0)
            return dictItems;
        return getLoacDictItems(context, code);
    }

    public static String orientation(Context context, int value) {
        String orientationName = "";
        try {
            // Matches on VALUE, not CODE. If the query throws, the catch leaves the name empty and
            // the bundled lookup below runs.
            DictItems orientationDictItems = BaseApplication.getDaoSession(context).getDictItemsDao().queryBuilder().where(DictItemsDao.Properties.Value.eq((long) value)).unique();
            if (orientationDictItems == null) {
                orientationName = "";
            } else {
                orientationName = orientationDictItems.getName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing row, an empty name or a failed query all lead to the bundled lookup.
        return TextUtils.isEmpty(orientationName) ? getLoacOrientation(context, value) : orientationName;
    }


    /**
     * Returns the NAME of the first bundled row whose VALUE equals code, or "" when there is no
     * such row or the database cannot be opened.
     */
    public static String getLoacOrientation(Context context, long code) {
        String name = "";
        SQLiteDatabase db = LocalDbUtils.getInstance().dBManager(context);
        if (db == null) return "";
        Cursor cursor = null;
        List<DictItems> list = new ArrayList<>();
        try {
            // The number is written straight into the where clause, so the clause reads, for
            // example, " VALUE=3".
            cursor = db.query("DICT_ITEMS", null, " VALUE=" + code, null, null, null, null);
            while (cursor.moveToNext()) {
                DictItems dictItems = new DictItems();
                dictItems.setName(cursor.getString(cursor.getColumnIndex("NAME")));
                dictItems.setId(cursor.getLong(cursor.getColumnIndex("_id")));
                dictItems.setValue(cursor.getLong(cursor.getColumnIndex("VALUE")));
                list.add(dictItems);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each call closes the database it opened, so it does not stay open between lookups.
        db.close();
        if (list.size() != 0) {
            return list.get(0).getName();
        }
        return name;
    }

    /**
     * Fills only name, _id and value from the row; the code is set from the argument because every
     * returned row matched it.
     */
    private List<DictItems> getLoacDictItems(Context context, String code) {
        SQLiteDatabase db = LocalDbUtils.getInstance().dBManager(context);
        if (db == null) return new ArrayList<>();
        Cursor cursor = null;
        List<DictItems> list = new ArrayList<>();
        try {
            // The code is passed as a bound argument, not pasted into the clause text.
            cursor = db.query("DICT_ITEMS", null, " CODE=?", new String[]{String.valueOf(code)}, null, null, null);
            while (cursor.moveToNext()) {
                DictItems dictItems = new DictItems();
                dictItems.setName(cursor.getString(cursor.getColumnIndex("NAME")));
                dictItems.setId(cursor.getLong(cursor.getColumnIndex("_id")));
                dictItems.setValue(cursor.getLong(cursor.getColumnIndex("VALUE")));
                dictItems.setCode(code);
                list.add(dictItems);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.close();
        return list;
    }

    /**
     * Skips lists that CommonUtils.isEmpty reports as empty; stored items with the same key are
     * replaced.
     */
    public void saveDictItems(Context context, List<DictItems> dictItems) {
        if (!CommonUtils.isEmpty(dictItems)) {
            BaseApplication.getDaoSession(context).getDictItemsDao().insertOrReplaceInTx(dictItems);
        }
    }

    /**
     * Type 1 gives price-per-square-metre bands and type 2 gives total-price bands in units of 万.
     * Any other value returns an empty list. Each item carries the label and then the two range
     * ends as strings, with null where the label has no lower or upper end, e.g. "50-100万" gets
     * "50" and "100", and "800万以上" gets "800" and null.
     */
    public List<DictItems> getXfPriceDictItems(int lableType) {
        List<DictItems> dictItems = new ArrayList<>();
        if (lableType == 1) {
            dictItems.clear();
            dictItems.add(new DictItems("5000元/m²以下", null, "5000"));
            dictItems.add(new DictItems("5000-8000元/m²", "5000", "8000"));
            dictItems.add(new DictItems("8000-12000元/m²", "8000", "12000"));
            dictItems.add(new DictItems("12000-15000元/m²", "12000", "15000"));
            dictItems.add(new DictItems("15000-20000元/m²", "15000", "20000"));
            dictItems.add(new DictItems("20000-30000元/m²", "20000", "30000"));
            dictItems.add(new DictItems("30000-40000元/m²", "30000", "40000"));
            dictItems.add(new DictItems("40000-50000元/m²", "40000", "50000"));
            dictItems.add(new DictItems("50000元/m²以上", "50000", null));
        } else if (lableType == 2) {
            dictItems.clear();
            dictItems.add(new DictItems("50万以下", null, "50"));
            dictItems.add(new DictItems("50-100万", "50", "100"));
            dictItems.add(new DictItems("100-150万", "100", "150"));
            dictItems.add(new DictItems("150-200万", "150", "200"));
            dictItems.add(new DictItems("200-300万", "200", "300"));
            dictItems.add(new DictItems("300-400万", "300", "400"));
            dictItems.add(new DictItems("400-500万", "400", "500"));
            dictItems.add(new DictItems("500-800万", "500", "800"));
            dictItems.add(new DictItems("800万以上", "800", null));
        }
        return dictItems;
    }

    /**
     * The ids 1 to 5 equal the room counts in the labels, and id 5 covers five or more rooms.
     */
    public List<DictItems> getXfHouseType() {
        List<DictItems> dictItems = new ArrayList<>();
        dictItems.clear();
        dictItems.add(new DictItems(1L, "1室", null, 0L));
        dictItems.add(new DictItems(2L, "2室", null, 0L));
        dictItems.add(new DictItems(3L, "3室", null, 0L));
        dictItems.add(new DictItems(4L, "4室", null, 0L));
        dictItems.add(new DictItems(5L, "5室及以上", null, 0L));
        return dictItems;
    }


    /**
     * Returns only what the DAO holds for the given type. There is no bundled fallback, so it
     * returns an empty list when the query fails.
     */
    public static List<CountryItems> getCountryItems(Context context, int type) {
        List<CountryItems> dictItems = new ArrayList<>();
        try {
            dictItems = BaseApplication.getDaoSession(context).getCountryItemsDao().queryBuilder().where(CountryItemsDao.Properties.Type.eq(type)).list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dictItems;
    }

    public static void saveCountryItems(Context context, List<CountryItems> countryItems) {
        if (!CommonUtils.isEmpty(countryItems)) {
            BaseApplication.getDaoSession(context).getCountryItemsDao().insertOrReplaceInTx(countryItems);
        }
    }

    /**
     * Reads every bundled DICT_ITEMS row with all five columns and writes them into the DAO. If
     * reading fails partway, the rows read so far are still stored.
     */
    public static void getLoacDictItems(Context context) {
        SQLiteDatabase db = LocalDbUtils.getInstance().dBManager(context);
        Cursor cursor = null;
        List<DictItems> list = new ArrayList<>();
        if (db == null) return;
        try {
            cursor = db.query("DICT_ITEMS", null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                DictItems dictItems = new DictItems();
                dictItems.setCode(cursor.getString(cursor.getColumnIndex("CODE")));
                dictItems.setId(cursor.getLong(cursor.getColumnIndex("_id")));
                dictItems.setName(cursor.getString(cursor.getColumnIndex("NAME")));
                // Only this bulk copy fills TIME; the per-code fallback leaves it unset.
                dictItems.setTime(cursor.getLong(cursor.getColumnIndex("TIME")));
                dictItems.setValue(cursor.getLong(cursor.getColumnIndex("VALUE")));
                list.add(dictItems);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.close();
        // Runs even when the list is empty, for example when the table has no rows.
        BaseApplication.getDaoSession(context).getDictItemsDao().insertOrReplaceInTx(list);
    }


}
