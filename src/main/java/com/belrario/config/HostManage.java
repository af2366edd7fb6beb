/*
 * Resolves the base hosts the app calls, based on a build flavor. The flavor is read once from
 * AppUrlPrefs and kept in the static flavor field. Online (flavor empty or "online", or a null
 * context), each getter returns a fixed constant. Otherwise a private helper returns the host
 * cached in a static TEST_ field. On first use it loads that field from prefs, and if the field is
 * still empty it fills it from a table keyed by flavor. saveUrl overwrites the four main caches
 * and their prefs keys, and clears the image and CDN caches so they reload.
 */
package com.belrario.config;

import android.content.Context;
import android.text.TextUtils;

import com.belrario.prefs.AppUrlPrefs;

public class HostManage {
    /**
     * Same value as RALRAVIK_API_URL, but each constant is returned by a different getter.
     */
    private static final String BASCI_URL = "https://i.corp.example";
    private static final String OA_BASCI_URL = "https://coa.corp.example";
    private static final String RALRAVIK_WAP_URL = "https://wap.corp.example";
    private static final String RALRAVIK_API_URL = "https://i.corp.example";
    private static final String LYJ_APP_API = "https://steward.corp.example";
    //图片
    private static final String IMAGE_PATH ="https://imgcloud.corp.example";
    //字典、地铁文件
    private static final String CDN_URL = "https://imgcloud.house-app.example";
    //自定义环境
    public static String TEST_BASICURL = "";
    /**
     * This field and the other TEST_ fields cache test hosts. They are public and static, so code
     * outside this class can overwrite them. A non-empty value skips the prefs lookup.
     */
    public static String TEST_OABASICURL = "";
    public static String TEST_LYJAPPURL = "";
    public static String TEST_LYJWAPURL = "";
    /**
     * Has no flavor fallback. While it is empty, including after saveUrl clears it, getImagePath
     * returns IMAGE_PATH.
     */
    public static String TEST_IMAGEURL = "";
    /**
     * Cache for getCdnUrl. An empty value here means the caller's testDefault is returned.
     */
    public static String TEST_CDNURL = "";
    /**
     * Cached build flavor. It stays empty until isOnlineEnvironment finds a non-empty saved
     * "flavor", so while prefs hold none it is reread on every call. saveUrl never changes it.
     */
    public static String flavor = "";

    //是否是线上环境
    public static boolean isOnlineEnvironment(Context appContext) {
        // A null context counts as online, so every getter returns its fixed constant and no prefs
        // are touched.
        if (appContext == null) {
            return true;
        }
        if (TextUtils.isEmpty(flavor)) {
            flavor = AppUrlPrefs.get(appContext).getString("flavor", "");
        }
        // Only an empty flavor or exactly "online" counts as online. For example, "onlinetest" or
        // "uat" is a test environment.
        return (TextUtils.isEmpty(flavor)) || (flavor.equals("online"));
    }

    public static String getBaseUrl(Context appContext) {
        /**
         * 根据应用的状态设置对应域名
         * online->线上 baseurl
         */
        if (isOnlineEnvironment(appContext)) {
            return BASCI_URL;
        } else {
            // getTestUrl reads flavor, which isOnlineEnvironment has just loaded. Without that
            // step it would see an empty flavor and skip the fallback table.
            return getTestUrl(appContext);
        }
    }

    private static String getTestUrl(Context appContext) {
        // A non-empty cached value wins over prefs, so a host set by saveUrl takes effect at once.
        if (TextUtils.isEmpty(TEST_BASICURL)) {
            TEST_BASICURL = AppUrlPrefs.get(appContext).getString("basicurl", "");
        }
        // Fallback by flavor: offlinetest and sharetest share one host, and onlinetest and uat
        // share another. Any other flavor leaves the field empty and "" is returned. Since "" is
        // not kept, the next call tries prefs again.
        if (TextUtils.isEmpty(TEST_BASICURL)) {
            if (flavor.equals("offlinetest") || flavor.equals("sharetest")) {
                TEST_BASICURL = "http://itest.corp.example";
            } else if (flavor.equals("onlinetest")) {
                TEST_BASICURL = "https://onlinetest.corp.example";
            } else if (flavor.equals("uat")) {
                TEST_BASICURL= "https://onlinetest.corp.example";
            }
        }
        return TEST_BASICURL;
    }

    public static String getOABaseUrl(Context appContext) {
        /**
         * 根据应用的状态设置对应域名
         * online->线上 baseurl
         */
        if (isOnlineEnvironment(appContext)) {
            return OA_BASCI_URL;
        } else {
            return getoaTestUrl(appContext);
        }
    }

    private static String getoaTestUrl(Context appContext) {
        if (TextUtils.isEmpty(TEST_OABASICURL)) {
            TEST_OABASICURL = AppUrlPrefs.get(appContext).getString("oabasicurl", "");
        }
        // Same lookup order as getTestUrl, on the "oabasicurl" key with its own hosts.
        if (TextUtils.isEmpty(TEST_OABASICURL)) {
            if (flavor.equals("offlinetest") || flavor.equals("sharetest")) {
                TEST_OABASICURL = "http://coatest.corp.example";
            } else if (flavor.equals("onlinetest")) {
                TEST_OABASICURL = "https://coaonlinetest.corp.example";
            } else if (flavor.equals("uat")) {
                TEST_OABASICURL= "https://coaonlinetest.corp.example";
            }
        }
        return TEST_OABASICURL;
    }

    public static String getRalravikWap(Context appContext) {
        if (isOnlineEnvironment(appContext)) {
            return RALRAVIK_WAP_URL;
        } else  {
            return getTestWapUrl(appContext);
        }
    }

    public static String getRalravikApi(Context appContext) {
        if (isOnlineEnvironment(appContext)) {
            return RALRAVIK_API_URL;
        } else  {
            return getTestRalravikApi(appContext);
        }
    }

    /**
     * The steward (LYJ) app API. Test environments use the same saved or flavor host as
     * getRalravikApi.
     */
    public static String getLyjAppApi(Context appContext) {
        if (isOnlineEnvironment(appContext)) {
            return LYJ_APP_API;
        } else {
            return getTestRalravikApi(appContext);
        }
    }

    private static String getTestWapUrl(Context appContext) {
        if (TextUtils.isEmpty(TEST_LYJWAPURL)) {
            TEST_LYJWAPURL = AppUrlPrefs.get(appContext).getString("lyjwapurl", "");
        }
        // Same order for the wap host under "lyjwapurl". The offline flavors use a plain-http host
        // with a port.
        if (TextUtils.isEmpty(TEST_LYJWAPURL)) {
            if (flavor.equals("offlinetest") || flavor.equals("sharetest")) {
                TEST_LYJWAPURL = "http://172.16.16.238:50004";
            } else if (flavor.equals("onlinetest")) {
                TEST_LYJWAPURL = "https://testwap.corp.example";
            } else if (flavor.equals("uat")) {
                TEST_LYJWAPURL= "https://testwap.corp.example";
            }
        }
        return TEST_LYJWAPURL;
    }

    /**
     * The apiurl passed to saveUrl lands in this cache, so in test it changes both getRalravikApi
     * and getLyjAppApi.
     */
    private static String getTestRalravikApi(Context appContext) {
        if (TextUtils.isEmpty(TEST_LYJAPPURL)) {
            TEST_LYJAPPURL = AppUrlPrefs.get(appContext).getString("lyjappurl", "");
        }
        if (TextUtils.isEmpty(TEST_LYJAPPURL)) {
            if (flavor.equals("offlinetest") || flavor.equals("sharetest")) {
                // For the offline flavors this is the same host getTestUrl falls back to.
                TEST_LYJAPPURL = "http://itest.corp.example";
            } else if (flavor.equals("onlinetest")) {
                TEST_LYJAPPURL = "https://appsteward.corp.example";
            } else if (flavor.equals("uat")) {
                TEST_LYJAPPURL= "https://appsteward.corp.example";
            }
        }
        return TEST_LYJAPPURL;
    }

    /**
     * Sets the four test caches before writing prefs, so getters in this process see the new hosts
     * at once. Empty arguments make the next call fall back to prefs (also empty) and then the
     * flavor table. Online environments ignore all of it.
     */
    public static void saveUrl(Context appContext, String basicurl,String oabasicurl,String wapurl,String apiurl) {
        AppUrlPrefs appUrlPrefs = AppUrlPrefs.get(appContext);
        TEST_BASICURL = basicurl;
        TEST_OABASICURL =oabasicurl;
        TEST_LYJWAPURL =wapurl;
        TEST_LYJAPPURL =apiurl;
        // Clearing these makes getImagePath and getCdnUrl reread "imageurl" and "cdnurl" from
        // prefs, which this method never writes.
        TEST_IMAGEURL = "";
        TEST_CDNURL = "";
        appUrlPrefs.putString("basicurl",basicurl);
        appUrlPrefs.putString("oabasicurl",oabasicurl);
        appUrlPrefs.putString("lyjwapurl",wapurl);
        appUrlPrefs.putString("lyjappurl",apiurl);
    }

    /**
     * The image host is the same in every environment, unless a test environment has saved its
     * own under "imageurl".
     */
    public static String getImagePath(Context context){
        if (!isOnlineEnvironment(context)) {
            if (TextUtils.isEmpty(TEST_IMAGEURL)) {
                TEST_IMAGEURL = AppUrlPrefs.get(context).getString("imageurl", "");
            }
            if (!TextUtils.isEmpty(TEST_IMAGEURL)) {
                return TEST_IMAGEURL;
            }
        }
       return  IMAGE_PATH;
    }

    /**
     * The host of the dictionary and metro files: online the fixed CDN; a test environment its
     * saved "cdnurl" host, else the flavor's own (testDefault).
     */
    public static String getCdnUrl(Context context, String testDefault) {
        if (isOnlineEnvironment(context)) {
            return CDN_URL;
        }
        if (TextUtils.isEmpty(TEST_CDNURL)) {
            TEST_CDNURL = AppUrlPrefs.get(context).getString("cdnurl", "");
        }
        // Example: with flavor "uat" and nothing saved under "cdnurl", testDefault is returned and
        // TEST_CDNURL stays empty, so prefs are read again next time.
        return TextUtils.isEmpty(TEST_CDNURL) ? testDefault : TEST_CDNURL;
    }
}
