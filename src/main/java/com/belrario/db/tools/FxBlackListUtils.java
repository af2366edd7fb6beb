/*
 * Keeps a local greenDAO table of blocked text fragments and tells whether a given text contains
 * any of them.
 */
package com.belrario.db.tools;

import android.content.Context;

import com.belrario.base.activity.BaseApplication;
import com.belrario.db.FxBlackListDao;
import com.belrario.entity.FxBlackList;

import java.util.List;

public class FxBlackListUtils {

    /**
     * A null list leaves the table untouched; any other list replaces the whole table, so an empty
     * list just clears it.
     */
    public static void saveFxBlackList(Context context, List<FxBlackList> cityList) {
        if (cityList == null) {
            return;
        }
        FxBlackListDao cityDao = BaseApplication.getDaoSession(context).getFxBlackListDao();
        cityDao.deleteAll();
        if (cityList.size() == 0) {
            return;
        }
        cityDao.insertInTx(cityList);
    }

    /**
     * Loads every stored entry on each call and returns true on the first entry whose content is a
     * substring of text.
     */
    public static boolean isBlack(Context context, String text) {
        FxBlackListDao cityDao = BaseApplication.getDaoSession(context).getFxBlackListDao();
        List<FxBlackList> cityList = cityDao.loadAll();
        for (FxBlackList list : cityList) {
            if (text.contains(list.getContent())) {
                return true;
            }
        }
        return false;
    }
}
