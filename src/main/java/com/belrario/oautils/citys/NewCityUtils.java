/*
 * Reads the city hierarchy from a greenDAO CityDao table, and reads the user's chosen city from
 * shared preferences. Each row has a level in Deeps (1 province, 2 city, 3 county, 4 town), a
 * Code, a ParentCode pointing one level up, and a Status flag. Every query keeps only rows whose
 * Status is true, and most sort by Ordering. The tree builders load whole levels and attach
 * children in memory by matching ParentCode to Code, so the lower levels must be built before the
 * level above them. getLoacCity copies rows from a local database into the table, and isRefsh
 * decides whether the daily refresh is due.
 */
package com.belrario.oautils.citys;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.belrario.base.activity.BaseApplication;
import com.belrario.db.CityDao;
import com.belrario.entity.City;
import com.belrario.oautils.LocalDbUtils;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.PreferenceUtils;
import com.belrario.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class NewCityUtils {
    static NewCityUtils instance;
    /**
     * Refresh interval in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000, which fits easily in an
     * int.
     */
    public static int INTERVALTIME = 24 * 60 * 60 * 1000; //24小时

    public static NewCityUtils getInstance() {
        if (instance == null)
            instance = new NewCityUtils();
        return instance;
    }

    /**
     * 获取选择的城市得code值
     */
    public String cityCode(Context context) {
        // The default covers a missing key, and the ternary also covers a stored empty string, so
        // callers never get an empty code.
        String cityCode = AppPrefs.get(context).getString("citys_code", "000002");
        return StringUtils.isEmpty(cityCode) ? "000002" : cityCode;
    }

    /**
     * 获取所在城市
     */
    public static String getCityName(Context context) {
        // Reads the same "citys_name" preference as getNewCityName; an empty stored value falls
        // back to the same default as a missing one.
        String cityName = AppPrefs.get(context).getString("citys_name", "深圳");

        return StringUtils.isEmpty(cityName) ? "深圳" : cityName;

    }

    /**
     * 获取当前选中城市
     */
    public String getNewCityName(Context context) {
        String cityName = AppPrefs.get(context).getString("citys_name", "深圳");
        return StringUtils.isEmpty(cityName) ? "深圳" : cityName;
    }

    public City getCity(Context context, String cityCode) {
        CityDao cdao = BaseApplication.getDaoSession(context).getCityDao();
        // Matches a row of any level with this code; greenDAO's unique() returns null when no
        // active row matches and throws when more than one does.
        return cdao.queryBuilder().where(CityDao.Properties.Code.eq(cityCode), CityDao.Properties.Status.eq(true)).unique();

    }

    public City getCityByName(Context context, String cityName) {
        // LIKE takes the name as given, so unless the caller adds % wildcards this matches whole
        // names only; only active level-2 rows are searched.
        return BaseApplication.getDaoSession(context).getCityDao().queryBuilder()
                .where(CityDao.Properties.Deeps.eq(2), CityDao.Properties.Name.like(cityName), CityDao.Properties.Status.eq(true)).unique();
    }

    //检索一个城市
    public City getCityWithSubs(Context context, String cityCode) {
        // Returns one level-2 city with its counties, each carrying its towns, or null if the code
        // is not an active level-2 row.
        return getDbcitysList(context, cityCode);
    }

    // 检索所有的城市
    public List<City> getCitysAllSub(Context context) {
        return getCitysAndAllSub(context);
    }

    /**
     * 查询所有城市
     *
     * @param context
     * @return
     */
    public List<City> getCityList(Context context) {
        CityDao cdao = BaseApplication.getDaoSession(context).getCityDao();
        cdao.loadAll();

        // Only level-2 rows are returned, sorted by Ordering.
        return cdao.queryBuilder().where(CityDao.Properties.Deeps.eq(2), CityDao.Properties.Status.eq(true))
                .orderAsc(CityDao.Properties.Ordering).list();
    }

    public List<City> getCountyList(Context context) {
        return BaseApplication.getDaoSession(context).getCityDao().queryBuilder().where(CityDao.Properties.Deeps.eq(3), CityDao.Properties.Status.eq(true)).orderAsc(CityDao.Properties.Ordering).list();
    }

    public List<City> getTownList(Context context) {
        return BaseApplication.getDaoSession(context).getCityDao().queryBuilder().where(CityDao.Properties.Deeps.eq(4), CityDao.Properties.Status.eq(true)).orderAsc(CityDao.Properties.Ordering).list();
    }

    public City getDbcitysList(Context cxt, String code) {
        CityDao cdao = BaseApplication.getDaoSession(cxt).getCityDao();
        // Only an active level-2 row with this code starts the tree; for any other code, null is
        // returned and no child lists are set.
        City city = cdao.queryBuilder().where(CityDao.Properties.Code.eq(code), CityDao.Properties.Status.eq(true), CityDao.Properties.Deeps.eq(2)).unique();
        if (city != null) {
            List<City> citysByarea = cdao.queryBuilder()
                    .where(CityDao.Properties.ParentCode.eq(code), CityDao.Properties.Status.eq(true),
                            CityDao.Properties.Deeps.eq(3))
                    .orderAsc(CityDao.Properties.Ordering).list();
            // A null list from the query is treated as zero counties, so the city gets an empty
            // child list.
            int counts = citysByarea == null ? 0 : citysByarea.size();
            List<City> countysList = new ArrayList<>();
            // All active towns are loaded in one query and filtered per county in memory, rather
            // than running one query per county.
            List<City> townList = getTownList(cxt);
            for (int i = 0; i < counts; i++) {
                City citys = citysByarea.get(i);
                // getSubCities keeps the order of townList, which is already sorted by Ordering.
                citys.setSubCities(getSubCities(citys, townList));
                countysList.add(citys);
            }
            // Replaces whatever child list the entity held with the freshly built counties.
            city.setSubCities(countysList);
        }
        return city;
    }

    /**
     * @param context
     * @return
     * @Description: 创建城市及其下级数据
     */
    public List<City> getCitysAndAllSub(Context context) {
        // Runs one query per level 2 to 4. Counties get their towns first, so each city's counties
        // already carry towns; the returned list holds level-2 rows.
        List<City> citysList = getCityList(context);
        List<City> countysList = getCountyList(context);
        List<City> townList = getTownList(context);

        List<City> provinces = new ArrayList<>();
        List<City> countys = new ArrayList<>();
        for (int i = 0; i < countysList.size(); i++) {
            City county = countysList.get(i);
            county.setSubCities(getSubCities(county, townList));
            countys.add(county);
        }
        for (int i = 0; i < citysList.size(); i++) {
            City citys = citysList.get(i);
            citys.setSubCities(getSubCities(citys, countys));
            provinces.add(citys);
        }
        return provinces;
    }

    /**
     * A linear scan that keeps the order of infos. A parent with an empty code gets an empty list.
     * With c parents and n candidates, building a level costs c × n comparisons.
     */
    private List<City> getSubCities(City city, List<City> infos) {
        List<City> subsList = new ArrayList<>();
        if (TextUtils.isEmpty(city.getCode()))
            return subsList;
        for (City info : infos) {
            if (city.getCode().equals(info.getParentCode()))
                subsList.add(info);
        }
        return subsList;
    }

    /**
     * 搜索某个上级下的城市
     *
     * @param context
     * @param parentCode 上级城市的code
     * @return
     */
    public List<City> getSubCities(Context context, String parentCode) {
        // Returns children of every level under the parent, not just the level directly below it.
        return BaseApplication.getDaoSession(context).getCityDao().queryBuilder().where(CityDao.Properties.ParentCode.eq(parentCode), CityDao.Properties.Status.eq(true)).orderAsc(CityDao.Properties.Ordering).list();
    }

    public List<City> getContyList(Context context, String parentCode) {
        return BaseApplication.getDaoSession(context).getCityDao().queryBuilder().where(CityDao.Properties.ParentCode.eq(parentCode), CityDao.Properties.Deeps.eq(3), CityDao.Properties.Status.eq(true)).orderAsc(CityDao.Properties.Ordering).list();
    }

    public List<City> getCityList(Context context, String parentCode) {
        return BaseApplication.getDaoSession(context).getCityDao().queryBuilder().where(CityDao.Properties.ParentCode.eq(parentCode), CityDao.Properties.Deeps.eq(2), CityDao.Properties.Status.eq(true)).orderAsc(CityDao.Properties.Ordering).list();
    }

    public static List<City> getAllProvinceAreas(Context context) {
        return BaseApplication.getDaoSession(context).getCityDao().queryBuilder().where(CityDao.Properties.Deeps.eq(1), CityDao.Properties.Status.eq(true)).orderAsc(CityDao.Properties.Ordering).list();
    }


    /**
     * @param context
     * @return
     * @Description: 创建全国城市数据
     */
    public List<City> getAllProvinceAreasAreas(Context context) {
        // Builds provinces, then cities, then counties; towns are not attached in this tree.
        List<City> provinceslist = getAllProvinceAreas(context);
        //市
        List<City> citysList = getCityList(context);
        //区县
        List<City> countysList = getCountyList(context);
        List<City> citys = new ArrayList<>();
        //省级列表
        List<City> provinces = new ArrayList<>();
        for (int i = 0; i < citysList.size(); i++) {
            City citys1 = citysList.get(i);
            citys1.setSubCities(getSubCities(citys1, countysList));
            citys.add(citys1);
        }
        for (int i = 0; i < provinceslist.size(); i++) {
            City provinces1 = provinceslist.get(i);
            provinces1.setSubCities(getSubCities(provinces1, citys));
            provinces.add(provinces1);
        }
        return provinces;
    }

    public List<City> getTownList(Context context, String countyParentCode) {//通过县获取镇
        return BaseApplication.getDaoSession(context).getCityDao().queryBuilder().where(CityDao.Properties.ParentCode.eq(countyParentCode), CityDao.Properties.Deeps.eq(4), CityDao.Properties.Status.eq(true)).orderAsc(CityDao.Properties.Ordering).list();
    }

    /**
     * 更新城市
     */
    public void saveCity(Context context, List<City> citys) {
        // insertOrReplaceInTx writes all rows in one transaction and replaces any row that shares
        // a key.
        BaseApplication.getDaoSession(context).getCityDao().insertOrReplaceInTx(citys);
    }


    /**
     * 判断是否需要本地更新
     *
     * @return
     */
    public static boolean isRefsh(Context context) {
        PreferenceUtils.getInstance(context);
        long lastTime = PreferenceUtils.getLong("PROJECT_CITY_CONFIG_UPDATA_TIME");
        // The stored update time is compared against the 24-hour interval.
        return isTimeRefsh(lastTime);
    }

    /**
     * 判断是否超过24小时
     *
     * @return
     */
    public static boolean isTimeRefsh(long lastTime) {
        long runTime = System.currentTimeMillis() - lastTime;
        // The comparison is strict: with lastTime 1,000 and now 86,401,000 the difference is
        // exactly 86,400,000, so no refresh is reported; one millisecond later it is.
        return runTime > INTERVALTIME;
    }


    //获取本地城市表最新的更新时间
    public Long getUpdateTime(Context context) {
        Long updateTime = null;
        try {
            Cursor c = BaseApplication.getDaoSession(context).getCityDao().getDatabase()
                    .rawQuery("select max(updateDate) as lastDate from city", new String[]{});
            if (c != null && c.moveToFirst()) {
                updateTime = c.getLong(c.getColumnIndex("lastDate"));
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null is returned when the query throws or yields no row.
        return updateTime;
    }

    /**
     * 模糊搜索所有城市
     *
     * @param cxt
     * @param cityName
     * @return
     */
    public static List<City> getLikeCity(Context cxt, String cityName) {
        BaseApplication.getInstance();
        CityDao cdao = BaseApplication.getDaoSession(cxt).getCityDao();

        QueryBuilder<City> queryBuilder = cdao.queryBuilder();
        // Name or NameSpell must match the LIKE pattern, combined by AND with the level and Status
        // conditions; the caller supplies any % wildcards.
        queryBuilder.whereOr(CityDao.Properties.Name.like(cityName), CityDao.Properties.NameSpell.like(cityName))
                .where(CityDao.Properties.Deeps.eq(2), CityDao.Properties.Status.eq(true));
        // Results come in descending spelling order, not by Ordering.
        queryBuilder.orderDesc(CityDao.Properties.NameSpell);
        return queryBuilder.list();
    }

    /**
     * 获取本地城市信息
     *
     * @param context
     */
    public static void getLoacCity(Context context) {
        // A null handle means no local database is available, and the table is left untouched.
        SQLiteDatabase db = LocalDbUtils.getInstance().dBManager(context);
        if (db == null)
            return;

        City city;
        List<City> cityList = new ArrayList<>();
        try {
            Cursor c = db.query("CITY", null, null, null, null, null, null);
            while (c.moveToNext()) {
                city = new City();
                city.setId(c.getLong(c.getColumnIndex("_id")));
                city.setUpdateDate(c.getLong(c.getColumnIndex("UPDATEDATE")));
                city.setCode(c.getString(c.getColumnIndex("CODE")));
                city.setParentCode(c.getString(c.getColumnIndex("PARENTCODE")));
                city.setOrdering(c.getInt(c.getColumnIndex("ORDERING")));
                city.setDeeps(c.getInt(c.getColumnIndex("DEEPS")));
                city.setName(c.getString(c.getColumnIndex("NAME")));
                city.setNameSpell(c.getString(c.getColumnIndex("NAMESPELL")));
                // The integer STATUS column maps to true for any positive value.
                city.setStatus(c.getInt(c.getColumnIndex("STATUS")) > 0);
                cityList.add(city);
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.close();
        // The rows are written into the greenDAO table only after the source database has been
        // closed.
        getInstance().saveCity(context, cityList);
    }


}
