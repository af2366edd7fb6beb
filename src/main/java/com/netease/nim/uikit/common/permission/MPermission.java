package com.netease.nim.uikit.common.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.netease.nim.uikit.common.permission.annotation.OnMPermissionDenied;
import com.netease.nim.uikit.common.permission.annotation.OnMPermissionGranted;
import com.netease.nim.uikit.common.permission.annotation.OnMPermissionNeverAskAgain;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 申请运行时权限，结果交给界面上带 OnMPermissionGranted、OnMPermissionDenied、
 * OnMPermissionNeverAskAgain 注解且请求码相同的方法
 */
public class MPermission {

    private final Activity activity;
    private int requestCode;
    private String[] permissions = new String[0];

    private MPermission(Activity activity) {
        this.activity = activity;
    }

    public static MPermission with(Activity activity) {
        return new MPermission(activity);
    }

    public MPermission setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public MPermission permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * 都已授予时直接回调授予，否则向系统申请缺少的权限
     */
    public void request() {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            invoke(activity, OnMPermissionGranted.class, requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), requestCode);
        }
    }

    /**
     * 在界面的 onRequestPermissionsResult 中调用
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        boolean granted = grantResults.length > 0;
        boolean neverAskAgain = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    neverAskAgain = true;
                }
            }
        }
        if (granted) {
            invoke(activity, OnMPermissionGranted.class, requestCode);
        } else if (neverAskAgain) {
            invoke(activity, OnMPermissionNeverAskAgain.class, requestCode);
        } else {
            invoke(activity, OnMPermissionDenied.class, requestCode);
        }
    }

    private static void invoke(Object target, Class<? extends Annotation> annotation, int requestCode) {
        for (Method method : target.getClass().getMethods()) {
            Annotation found = method.getAnnotation(annotation);
            if (found != null && requestCode == valueOf(found)) {
                try {
                    method.invoke(target);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    throw new IllegalStateException("cannot call " + method.getName(), e);
                }
            }
        }
    }

    private static int valueOf(Annotation annotation) {
        if (annotation instanceof OnMPermissionGranted) {
            return ((OnMPermissionGranted) annotation).value();
        } else if (annotation instanceof OnMPermissionDenied) {
            return ((OnMPermissionDenied) annotation).value();
        }
        return ((OnMPermissionNeverAskAgain) annotation).value();
    }
}
