/*
 * Static helpers for a house-details screen. Two of them read a comma-separated list of
 * colon-joined pairs: one keeps the text after each colon for display, and the other keeps the
 * text before it as JSON values. Others map a floor position or a numeric party type to a fixed
 * label. commitData gathers sale fields into a string map and posts it to a path under the host
 * from HostManage, leaving the reply to CommonHttpResponseHandler. No state is kept between calls,
 * so the methods can be used in any order.
 */
package com.belrario.oa.esf.utils;

import android.content.Context;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.config.HostManage;
import com.belrario.oa.utils.CommonHttpResponseHandler;
import com.belrario.oa.utils.StringUtil;
import com.belrario.okhttp.utils.NetworkTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HouseDetailsUtils {

    /**
     * 基本配套拼接
     */
    public static String getBasicPackage(String basicPackage) {
        if (StringUtil.isEmpty(basicPackage))
            return "";
        // Builds the display text from the second colon-separated piece of each comma-separated
        // entry, so "1:Gym,2:Pool" yields "Gym,Pool".
        StringBuffer basicPackages = new StringBuffer();
        String[] temps = basicPackage.split(",");
        if (temps != null) {
            for (int i = 0; i < temps.length; i++) {
                basicPackages.append(temps[i].split(":")[1]);
                basicPackages.append(",");
            }
        }
        // Each entry adds a trailing comma, so the last character is dropped; the zero-length
        // check keeps deleteCharAt from running when nothing was appended.
        if(basicPackages.length() == 0){
            return "";
        }else {
            return basicPackages.deleteCharAt(basicPackages.length() - 1).toString();
        }
    }


    /**
     * 基本配套拼接上传json
     */
    public static String getBasicPackageJson(String basicPackage) {
        if (StringUtil.isEmpty(basicPackage))
            return "";
        // Keeps the part before each colon and wraps it as an object, so "1:Gym,2:Pool" becomes
        // [{"value":"1"},{"value":"2"}]; an entry without a colon keeps its whole text.
        String[] temps = basicPackage.split(",");
        List<JSONObject> values = new ArrayList<>();
        if (temps != null) {
            for (int i = 0; i < temps.length; i++) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("value", temps[i].split(":")[0]);
                    values.add(jsonObject);
                } catch (Exception e) {
                    // entries that cannot be parsed are skipped
                }
            }
        }
        return JSON.toJSONString(values);
    }

    /**
     * 判断低中高
     *
     * @param currentFloor 当前楼层
     * @param totalFloors  楼层总数
     */
    public static String getFloor(Integer currentFloor, Integer totalFloors) {
        // Multiplying by 1.0 forces floating-point division. A ratio up to one third is low, one
        // above two thirds is high, and the rest is middle: 3 of 9 equals the one-third constant
        // and is low, while 6 of 9 equals the two-thirds constant and stays middle.
        double proportion = currentFloor * 1.0 / totalFloors;
        if (proportion <= 0.3333333333333333) {
            return "低楼层";
        } else if (proportion > 0.6666666666666666) {
            return "高楼层";
        }
        return "中楼层";
    }


    public static void commitData(final Context context, final String fhId, final int rsType,
                                  final String albumListJson, final long endDates, final String tradePrice,
                                  final String tax, final String ransom, final String actualAmount,
                                  final String commission, final String status,
                                  final Handler handler, final int type, final int typeFail) {
        // Numbers become decimal text by string concatenation; the handler, together with type and
        // typeFail, is handed to CommonHttpResponseHandler, which receives the reply from
        // NetworkTask.
        Map<String, String> params = new HashMap<String, String>();
        params.put("fhId", fhId);
        params.put("rsType", rsType + "");
        params.put("albumListJson", albumListJson);
        params.put("endDates", endDates + "");
        params.put("tradePrice", tradePrice);
        params.put("tax", tax);
        params.put("ransom", ransom);
        params.put("actualAmount", actualAmount);
        params.put("commission", commission);
        params.put("status", status);
        String url = HostManage.getBaseUrl(context) + "/jjrplus/sale/saveQuicklySale";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new CommonHttpResponseHandler(handler, type, typeFail, context, url, params));
    }

    public static String getBelongName(int panType) {
        String name = "";
        // Maps a party-type code to its label; any code not listed, such as 6, 7 or 10, returns
        // the empty string.
        switch (panType) {

            case 5:
                name = "责任方";
                break;
            case 11:
                name = "委卖方";
                break;
            case 4:
                name = "速销方";
                break;
            case 1:
                name = "录盘方";
                break;
            case 2:
                name = "实勘方";
                break;
            case 3:
                name = "钥匙方";
                break;
            case 8:
                name = "VR实勘方";
                break;
            case 9:
                name = "户型方";
                break;
            case -1001:
                name = "密码钥匙";
                break;
        }
        return name;
    }

}
