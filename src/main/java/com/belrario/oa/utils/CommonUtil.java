package com.belrario.oa.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseApplication;
import com.belrario.oa.common.JJSUrl;
import com.belrario.oa.entity.CityArea;
import com.belrario.oa.esf.entity.PhotoType;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.ToastUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 通用工具
 */
public class CommonUtil {

    private static final int DOUBLE_CLICK_TIME = 1000;
    private static long lastClickTime;
    private static int lastClickViewId;

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * 显示接口返回的错误信息
     */
    public static void showResposeError(String errorMsg) {
        if (TextUtils.isEmpty(errorMsg)) {
            ToastUtil.showSingletonToast("服务器异常，请稍后再试");
        } else {
            ToastUtil.showSingletonToast(errorMsg);
        }
    }

    /**
     * 打开拨号界面
     */
    public static void call(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showSingletonToast("号码为空");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 号码中间四位显示为*，如 138****1234
     */
    public static String SetAsterisk(String phone) {
        if (TextUtils.isEmpty(phone) || phone.length() < 7) {
            return phone == null ? "" : phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * 只显示后四位，前面全部为*
     */
    public static String SetAsteriskNew(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        if (phone.length() <= 4) {
            return phone;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < phone.length() - 4; i++) {
            sb.append("*");
        }
        return sb.append(phone.substring(phone.length() - 4)).toString();
    }

    /**
     * 按类名判断服务是否在运行
     */
    public static boolean isServiceWork(Context context, String serviceName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(200);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            if (info.service != null && serviceName.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 去掉多余的0，最多两位小数
     */
    public static String formantDot(double value) {
        return new DecimalFormat("#.##").format(value);
    }

    public static String formantDot(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        try {
            return formantDot(Double.parseDouble(value));
        } catch (NumberFormatException e) {
            return value;
        }
    }

    /**
     * 保留 bit 位小数
     */
    public static String formatInfo(double value, int bit) {
        return BigDecimal.valueOf(value).setScale(bit, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 分数显示：整数不带小数，否则保留一位
     */
    public static String changeDouble(double value) {
        if (value == (long) value) {
            return String.valueOf((long) value);
        }
        return formatInfo(value, 1);
    }

    public static String sexName(int sex) {
        if (sex == 1) {
            return "男";
        } else if (sex == 2) {
            return "女";
        }
        return "--";
    }

    public static String sexName(String sex) {
        if (TextUtils.isEmpty(sex)) {
            return "--";
        }
        try {
            return sexName(Integer.parseInt(sex));
        } catch (NumberFormatException e) {
            return sex;
        }
    }

    /**
     * 带看（预约）状态
     */
    public static String yuyueStatusName(int status) {
        switch (status) {
            case 0:
                return "待接单";
            case 1:
                return "待安排看房";
            case 2:
                return "安排看房";
            case 3:
            case 4:
                return "待写跟进";
            case 5:
            case 9:
                return "完成看房";
            case 6:
                return "经纪人取消看房";
            case 7:
                return "客户取消看房";
            case 10:
                return "带看无效";
            default:
                return "";
        }
    }

    /**
     * 委托状态
     */
    public static String weituoStatusName(int status) {
        switch (status) {
            case 0:
                return "待接单";
            case 1:
                return "待处理";
            case 2:
            case 3:
            case 4:
                return "处理中";
            case 5:
                return "有效委托";
            case 6:
                return "已取消";
            case 7:
                return "已完成";
            case 8:
                return "无效委托";
            default:
                return "";
        }
    }

    /**
     * 进线意向
     */
    public static String jinxianIntentName(int intent) {
        switch (intent) {
            case 1:
                return "买房";
            case 2:
                return "租房";
            case 3:
                return "卖房";
            case 4:
                return "出租";
            default:
                return "咨询";
        }
    }

    /**
     * 万元价格：1.00~999999.99，最多两位小数
     */
    public static boolean isRightWPrice(String price, String msg) {
        if (TextUtils.isEmpty(price)) {
            ToastUtil.showSingletonToast(msg);
            return false;
        }
        try {
            return isRightWPrice(Double.parseDouble(price), msg) && Pattern.matches("^\\d+(\\.\\d{1,2})?$", price);
        } catch (NumberFormatException e) {
            ToastUtil.showSingletonToast(msg);
            return false;
        }
    }

    public static boolean isRightWPrice(double price, String msg) {
        if (price < 1 || price > 999999.99 || new BigDecimal(String.valueOf(price)).scale() > 2) {
            ToastUtil.showSingletonToast(msg);
            return false;
        }
        return true;
    }

    /**
     * 元金额：不能为空，最多两位小数
     */
    public static boolean isRightYPrice(String price, String emptyMsg, String errorMsg) {
        if (TextUtils.isEmpty(price)) {
            ToastUtil.showSingletonToast(emptyMsg);
            return false;
        }
        if (!Pattern.matches("^\\d{1,9}(\\.\\d{1,2})?$", price)) {
            ToastUtil.showSingletonToast(errorMsg);
            return false;
        }
        return true;
    }

    /**
     * 面积：小于10000，最多两位小数
     */
    public static boolean isRightPrice1(Double value, String msg) {
        if (value == null || value < 0 || value > 10000 || BigDecimal.valueOf(value).scale() > 2) {
            ToastUtil.showSingletonToast(msg);
            return false;
        }
        return true;
    }

    /**
     * 输入中的售价：整数最多6位，小数最多2位
     */
    public static boolean isRightPrice(String value) {
        return TextUtils.isEmpty(value) || Pattern.matches("^\\d{1,6}(\\.\\d{0,2})?$", value);
    }

    /**
     * 输入中的租金：整数最多8位，小数最多2位
     */
    public static boolean isRightZPrice(String value) {
        return TextUtils.isEmpty(value) || Pattern.matches("^\\d{1,8}(\\.\\d{0,2})?$", value);
    }

    public static void hideInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 楼盘+栋座+房号
     */
    public static String getHouseName(String lpName, String dgName, String houseNumber) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(lpName)) {
            sb.append(lpName);
        }
        if (!TextUtils.isEmpty(dgName)) {
            sb.append(dgName);
        }
        if (!TextUtils.isEmpty(houseNumber)) {
            sb.append(houseNumber);
        }
        return sb.toString();
    }

    /**
     * 城市+区域+片区
     */
    public static String getLocation(String cityName, String areaName, String placeName) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(cityName)) {
            sb.append(cityName);
        }
        if (!TextUtils.isEmpty(areaName)) {
            sb.append(sb.length() > 0 ? "-" : "").append(areaName);
        }
        if (!TextUtils.isEmpty(placeName)) {
            sb.append(sb.length() > 0 ? "-" : "").append(placeName);
        }
        return sb.toString();
    }

    /**
     * 联系方式校验，type 1 联系人号码，type 2 指定类型号码（手机/固话）
     */
    public static boolean verifyContact(String name, String phone, int type) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showSingletonToast(type == 1 ? "请输入" + name + "的电话" : "请输入" + name + "号码");
            return false;
        }
        boolean mobile = Pattern.matches("^1\\d{10}$", phone);
        boolean tel = Pattern.matches("^0\\d{2,3}-?\\d{7,8}$", phone);
        if (type == 2) {
            if ("手机".equals(name) && !mobile) {
                ToastUtil.showSingletonToast("手机号码格式有误，请重新输入！");
                return false;
            }
            if ("固话".equals(name) && !tel) {
                ToastUtil.showSingletonToast("固话号码格式有误，请重新输入！");
                return false;
            }
            return true;
        }
        if (!mobile && !tel) {
            ToastUtil.showSingletonToast(name + "的电话格式有误，请重新输入！");
            return false;
        }
        return true;
    }

    /**
     * 员工编号：6位数字
     */
    public static boolean isWorkerNo(String workerNo) {
        return !TextUtils.isEmpty(workerNo) && Pattern.matches("^\\d{6}$", workerNo);
    }

    public static boolean isAppRunningForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.processName.equals(context.getPackageName())
                    && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * 栈顶页面的类名，取不到时为空串
     */
    public static String getTopActivityName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return "";
        }
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return "";
        }
        return tasks.get(0).topActivity.getClassName();
    }

    /**
     * 不带水印的图片地址
     */
    public static String getNoSYImageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return JJSUrl.IMAGE_PATH + url;
    }

    /**
     * 读取 assets 中城市区域文件的 list，读取或解析失败时提示并返回 null
     */
    public static List<CityArea> getCityAreas(Context context, String fileName) {
        List<CityArea> cityAreas = null;
        try {
            java.io.InputStream in = context.getResources().getAssets().open(fileName);
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            String result = new String(out.toByteArray(), "UTF-8");
            cityAreas = JSON.parseArray(JSON.parseObject(result).getString("list"), CityArea.class);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(context, "该城市可能暂未支持！");
        }
        return cityAreas;
    }

    public static ArrayList<String> createList(String[] array) {
        ArrayList<String> list = new ArrayList<>();
        if (array != null) {
            for (String s : array) {
                list.add(s);
            }
        }
        return list;
    }

    /**
     * 待上传文件列表，type 区分委托类型
     */
    public static List<PhotoType> createList(List<String> paths, int type) {
        List<PhotoType> list = new ArrayList<>();
        if (paths != null) {
            for (String path : paths) {
                list.add(new PhotoType(path, "", type));
            }
        }
        return list;
    }

    /**
     * 将对象的引用类型字段置空
     */
    public static void setObjectFieldsEmpty(Object object) {
        if (object == null) {
            return;
        }
        for (Field field : object.getClass().getDeclaredFields()) {
            if (field.getType().isPrimitive() || Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) {
                continue;
            }
            try {
                field.setAccessible(true);
                field.set(object, null);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 网络可用时为 true
     */
    public static boolean isNetWorkError() {
        return NetworkUtil.isNetAvailable(BaseApplication.getInstance());
    }

    public static String getRealPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }

    /**
     * 选择结果中的图片地址
     */
    public static Uri geturi(Context context, Intent data) {
        if (data == null) {
            return null;
        }
        return data.getData();
    }

    /**
     * 圆角图片
     */
    public static Bitmap toRoundCorner(Bitmap bitmap, float pixels) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.BLACK);
        canvas.drawRoundRect(new RectF(rect), pixels, pixels, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * 居中裁成正方形
     */
    public static Bitmap imageCrop(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int size = Math.min(w, h);
        return Bitmap.createBitmap(bitmap, (w - size) / 2, (h - size) / 2, size, size);
    }

    /**
     * 同一控件一秒内重复点击为 true
     */
    public static boolean isDoubleClick(View v) {
        long now = System.currentTimeMillis();
        boolean isDouble = v.getId() == lastClickViewId && now - lastClickTime < DOUBLE_CLICK_TIME;
        lastClickTime = now;
        lastClickViewId = v.getId();
        return isDouble;
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * MD5 摘要，32位小写
     */
    public static String encode32(String str) {
        if (str == null) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                String hex = Integer.toHexString(b & 0xff);
                if (hex.length() == 1) {
                    sb.append('0');
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 以逗号连接
     */
    public static String arrayToString(List<String> list) {
        if (list == null) {
            return "";
        }
        return TextUtils.join(",", list);
    }
}
