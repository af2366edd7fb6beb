/*
 * Static helpers that hand work to system apps through Intents (SMS composer, dialer, camera,
 * gallery, a settings page, the package installer and the contacts picker) and show or hide the
 * soft keyboard through InputMethodManager. The SMS and contacts helpers first check a runtime
 * permission. If it is missing, they ask for it through EasyPermissions with fixed request codes
 * (100 and 999) and return without launching anything, so the caller has to try again once the
 * permission is granted. The camera and installer helpers hand over a FileProvider content URI on
 * API 24 and above and a plain file URI below that. The class keeps no state, and each method
 * takes what it needs from the Context or View passed in.
 */
package com.belrario.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.common.ui.library.widget.toolsfinal.utils.DeviceUtils;

import java.io.File;

import pub.devrel.easypermissions.EasyPermissions;

public class SystemUtils {

    /**
     * 发送短信
     *
     * @param context
     * @param content
     */
    public static void sendSMS(Context context, String content) {

        // The composer opens only when SEND_SMS is already granted. Otherwise, and only if context
        // is an Activity, a permission request with code 100 is made. With a non-Activity context
        // and no permission, nothing happens.
        if (EasyPermissions.hasPermissions(context, Manifest.permission.SEND_SMS)) {
            // "smsto:" with no number leaves the recipient blank for the user to fill in, and the
            // text is passed in the "sms_body" extra.
            Uri uri = Uri.parse("smsto:");
            Intent it = new Intent(Intent.ACTION_SENDTO, uri);
            it.putExtra("sms_body", content);
            context.startActivity(it);
        } else if (context instanceof Activity) {
            EasyPermissions.requestPermissions((Activity)context,
                    "需要打开发送短信权限，请去设置中开启权限",
                    100, Manifest.permission.SEND_SMS);
        }

    }

    /**
     * 向指定电话发送短信
     *
     * @param context
     * @param content
     */
    public static void sendSMSHasBody(Context context, String phone, String content) {
        if (EasyPermissions.hasPermissions(context, Manifest.permission.SEND_SMS)) {
            // The phone string is appended unchecked, e.g. "12345" gives "smsto:12345", and a null
            // phone becomes the text "null".
            Uri uri = Uri.parse("smsto:" + phone);
            Intent it = new Intent(Intent.ACTION_SENDTO, uri);
            it.putExtra("sms_body", content);
            context.startActivity(it);
        } else if (context instanceof Activity) {
            EasyPermissions.requestPermissions((Activity)context,
                    "需要打开发送短信权限，请去设置中开启权限",
                    100, Manifest.permission.SEND_SMS);
        }
    }

    /**
     * 向指定电话发送短信并且body为空
     *
     * @param context
     */
    public static void sendSMSPhone(Context context, String phone) {
        // Same permission flow as sendSMS, but no "sms_body" extra is added, so the composer opens
        // with an empty body.
        if (EasyPermissions.hasPermissions(context, Manifest.permission.SEND_SMS)) {
            Uri uri = Uri.parse("smsto:" + phone);
            Intent it = new Intent(Intent.ACTION_SENDTO, uri);
            context.startActivity(it);
        } else if (context instanceof Activity) {
            EasyPermissions.requestPermissions((Activity)context,
                    "需要打开发送短信权限，请去设置中开启权限",
                    100, Manifest.permission.SEND_SMS);
        }

    }

    /**
     * 向指定电话发起呼叫 跳转到拨号界面
     *
     * @param activity
     * @param phoneNum
     */
    public static void forwardToDial(Activity activity, String phoneNum) {
        // A null activity or an empty number makes this a no-op. ACTION_DIAL only fills in the
        // dialer and the user still has to press call, which is why no call permission is checked
        // here.
        if (activity != null && !TextUtils.isEmpty(phoneNum)) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
            activity.startActivity(intent);
        }
    }

    /**
     * 向指定电话发起呼叫
     *
     * @param context
     * @param phoneNum
     */
    public static void callPhone(Context context, String phoneNum) {
        // Any exception thrown by CommonUtils.call is printed and swallowed, so the caller gets no
        // signal that the call failed.
        if (context != null && !TextUtils.isEmpty(phoneNum)) {
            try {
                CommonUtils.call(context, phoneNum);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 通过startActivityForResult跳转到调用系统相机 带返回值
     * 拍摄的照片存放到filepath
     *
     * @param context
     * @param requestCode 请求码
     * @param filepath    图片存储地址
     */
    public static void tackPicIntent(Activity context, int requestCode, String filepath) {
        // From API 24, file URIs cannot be shared with another app, so a content URI is built with
        // the authority "<app process name>.fileprovider". That authority must match a
        // FileProvider declared by the app. Older versions get Uri.fromFile.
        Intent intent = new Intent();
        // 指定开启系统相机的Action
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // 根据文件地址创建文件，并把文件地址转换成Uri格式
        Uri uri = Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(context,
                DeviceUtils.getAppProcessName(context) + ".fileprovider", new File(filepath)) : Uri.fromFile(new File(filepath));
        // 设置系统相机拍摄照片完成后图片文件的存放地址
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Because EXTRA_OUTPUT is set, the photo is read back from filepath in onActivityResult
        // under requestCode, not from the returned Intent.
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开图库
     *
     * @param context
     * @param requestCode
     */
    public static void openPicIntent(Activity context, int requestCode) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        // The chosen image comes back as a content URI in the result Intent's data, delivered
        // under requestCode.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开系统设置界面
     *
     * @param context
     * @param action  设置界面的类名
     */
    public static void openSettings(Activity context, String action) {
        Intent intent = new Intent();
        // Here "action" is a class name inside the com.android.settings package, used as an
        // explicit component, not an Intent action. The result always arrives with request code 0.
        intent.setComponent(new ComponentName("com.android.settings", action));
        intent.setAction(Intent.ACTION_VIEW);
        context.startActivityForResult(intent, 0);
    }

    /**
     * 关闭键盘事件
     *
     * @param activity
     */
    public static void hideKeyBoard(Activity activity) {
        // Hiding needs the focused view's window token. When nothing has focus, or the focused
        // view is not attached, the method returns without touching the IME.
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        IBinder token = view == null ? null : activity.getCurrentFocus().getWindowToken();
        if (token == null) {
            return;
        }
        InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
        imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 安装apk文件
     */

    public static void installApk(Context mContext, File apkfile) {
        Intent intent = new Intent();
        intent.setAction(android.content.Intent.ACTION_VIEW);
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setType("application/vnd.android.package-archive");
        // Uses the same FileProvider authority rule as tackPicIntent.
        Uri apkUri = Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(mContext,
                DeviceUtils.getAppProcessName(mContext) + ".fileprovider", apkfile) : Uri.fromFile(apkfile);
        intent.setData(apkUri);
        // setData clears the MIME type set earlier, so this call sets the URI and the
        // package-archive type together.
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        // NEW_TASK lets a non-Activity context start the installer. setFlags replaces all flags,
        // so the read-URI grant must be added after it or it would be wiped.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Lets the installer read the content URI, which it could not otherwise open.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mContext.startActivity(intent);
    }


    /**
     * 检查GPS是否打开
     *
     * @param context
     * @return
     */
    public static boolean isGpsEnabled(Context context) {
        LocationManager lm =
                ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        // Reports only the GPS provider, so network-based location being on does not make this
        // true.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static void openKeybord(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Acts only when the IME is active: it asks for the keyboard on mEditText, then toggles
        // the soft input with HIDE_IMPLICIT_ONLY.
        if (imm.isActive()) {
            imm.showSoftInput(mEditText, 0);
            imm.toggleSoftInput(0,
                    InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    /**
     * 隐藏虚拟键盘
     */

    public static void closeKeybord(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides using the EditText's own window token. Neither argument is null-checked.
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    // 显示系统的虚拟键盘
    public static void showInput(Activity context) {
        InputMethodManager im = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current state, so a keyboard that is already shown gets
        // hidden.
        im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    // 隐藏系统的虚拟键盘
    public static void hideInput(Activity context) {
        InputMethodManager im = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides only when the IME is active and some view in the activity holds focus.
        if (im.isActive()) {
            View focus = context.getCurrentFocus();
            if (focus != null)
                im.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    // 隐藏虚拟键盘，有一个view
    public static void hideSoftInputFromWindow(Context mContext,
                                               View view) {
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // For exactly one View argument, Java picks this overload rather than the varargs one; a
        // null view is ignored.
        if (imm.isActive() && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // 隐藏虚拟键盘，有多个view
    public static void hideSoftInputFromWindow(Context mContext,
                                               View... view) {
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Reached for zero or for two or more views. Zero views give an empty array, so nothing
        // runs; each view's own window token is then used to hide.
        if (view != null && view.length > 0) {
            for (View v : view) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
    }

    // 跳转通讯录
    public static void intentToContact(Activity context, int reqCode) {
        int mReadCantacts =
                ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS);
        // 0 is PackageManager.PERMISSION_GRANTED. Without it, READ_CONTACTS is requested with code
        // 999. With it, the chosen contact's URI returns in onActivityResult under reqCode.
        if (mReadCantacts == 0) { // 表示已经成功授权
            context.startActivityForResult(
                    new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), reqCode);
        } else if (context instanceof Activity) {
            EasyPermissions.requestPermissions(context,
                    "为了乐办公功能正常安装使用，请授予权限", 999,
                    Manifest.permission.READ_CONTACTS);
        }
    }
}
