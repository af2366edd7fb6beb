/*
 * Shows a QR code image with three share buttons and hands the sharing itself to a host through
 * ShareInterface. For the two image shares, onClick builds a target path, saveQRcode renders the
 * QR ImageView into a bitmap file via saveBitmap, and the resulting path (or null) decides between
 * calling the host and showing a toast. The message share calls the host directly with no file.
 * The host must call setShareInterface before any button is clicked, since onClick dereferences
 * the field without a check. loadData separately posts a request and only logs the response data.
 */
package com.belrario.finance.ereceipt.ui.einvoice;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belrario.base.activity.BaseFragment;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.AppInfo;
import com.belrario.utils.FileUtil;
import com.belrario.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 二维码分享弹窗
 */

public class FragmentQRcodeShow extends BaseFragment implements View.OnClickListener {
    /**
     * Share buttons whose clicks all go to this fragment's onClick.
     */
    private LinearLayout ll_share_weixin, ll_share_qq, ll_share_msg;
    private ShareInterface shareInterface;
    /**
     * Path of the latest saved QR image; rewritten on every image-share click and set to null when
     * saving fails.
     */
    private String imageLocalPath;
    /**
     * The view whose current drawn content is what gets saved and shared.
     */
    private ImageView iv_code_two;

    public FragmentQRcodeShow() {
    }

    /**
     * Stores the given ID in the arguments bundle under the key "data".
     */
    public static FragmentQRcodeShow newInstance(String ID) {
        FragmentQRcodeShow f = new FragmentQRcodeShow();
        Bundle bundle = new Bundle();
        bundle.putString("data", ID);
        f.setArguments(bundle);
        return f;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the layout root's own layout_ params are not applied
        // against a container.
        View view = inflater.inflate(R.layout.fragment_evinvoice_qrcode, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        ll_share_weixin = (LinearLayout) view.findViewById(R.id.ll_share_weixin);
        ll_share_qq = (LinearLayout) view.findViewById(R.id.ll_share_qq);
        ll_share_msg = (LinearLayout) view.findViewById(R.id.ll_share_msg);

        iv_code_two = (ImageView) view.findViewById(R.id.iv_code_two);

        ll_share_weixin.setOnClickListener(this);
        ll_share_qq.setOnClickListener(this);
        ll_share_msg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Reports the click to the statistics agent before any branch runs.
        DSAgent.onClickView(v);
        if (v.getId() == R.id.ll_share_weixin) {
            // The file name is appended straight after "codescan" with no separator, e.g. root
            // "/sdcard" and app name "App" give "/sdcard/App/codescanpreview.jpg".
            imageLocalPath = saveImageFilePath("codescan") + "preview.jpg";
            // saveQRcode returns null on failure, so the null check below picks toast over share.
            imageLocalPath = saveQRcode(imageLocalPath);
            if (imageLocalPath != null) {
                shareInterface.weixinShare(imageLocalPath);
            } else {
                ToastUtil.showSingletonToast("未能获取到有效二维码，请稍后再试");
            }
        } else if (v.getId() == R.id.ll_share_qq) {
            imageLocalPath = saveImageFilePath("codescan") + "preview.jpg";
            imageLocalPath = saveQRcode(imageLocalPath);
            if (imageLocalPath != null) {
                shareInterface.qqShare(imageLocalPath);
            } else {
                ToastUtil.showSingletonToast("未能获取到有效二维码，请稍后再试");
            }
        } else if (v.getId() == R.id.ll_share_msg) {
            // Message sharing needs no image, so nothing is saved first.
            shareInterface.msgShare();
        }
    }

    /**
     * The earlier file is deleted first so the length check cannot pass on a stale image from a
     * previous click. IOExceptions are swallowed inside saveBitmap and show up here only as a
     * missing or empty file. RuntimeExceptions, such as createBitmap rejecting a zero width or
     * height before layout, return null.
     */
    private String saveQRcode(String path) {
        File file = new File(path);
        file.delete();
        try {
            saveBitmap(iv_code_two, path);
        } catch (RuntimeException e) {
            return null;
        }
        return file.isFile() && file.length() > 0 ? path : null;
    }

    public ShareInterface getShareInterface() {
        return shareInterface;
    }

    public void setShareInterface(ShareInterface shareInterface) {
        this.shareInterface = shareInterface;
    }

    /**
     * Implemented by the host; the two image methods receive the absolute path of the saved image
     * file.
     */
    public interface ShareInterface {
        void weixinShare(String filePath);

        void qqShare(String filePath);

        void msgShare();
    }

    /**
     * Posts to the base URL plus a fixed path; errors appear as a toast, and successful data is
     * only written to the log.
     */
    public void loadData() {
        Map<String, Object> map = new HashMap<>();
        map.put("", "");
        String url = HostManage.getBaseUrl(getActivity()) + "/jjscj/cjFp/getSqfpListsApp";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(getActivity(), url, map) {
            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToast(errorMsg);
            }

            @Override
            public void onResponse(HttpRes httpRes) {

                Log.i("tttt", "二维码接口返回：" + httpRes.getData());

            }
        });
    }


    /**
     * Draws the view at its current size into an RGB_565 bitmap, which has no alpha channel, and
     * writes it as PNG whatever the file extension. The quality value 100 has no effect for
     * lossless PNG. A path naming an existing directory returns without writing.
     */
    public static void saveBitmap(View v, String path) {
        int w = v.getWidth();
        int h = v.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bmp);
        v.draw(c);
        File file = new File(path);
        if (file.isDirectory()) {//如果是目录不允许保存
            return;
        }

        FileOutputStream outStream = null;
        try {
            // The mkdirs result is ignored; if the directories cannot be made, FileOutputStream
            // throws, the exception is printed and no file is left.
            file.getParentFile().mkdirs();
            outStream = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            outStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // The bitmap is freed in finally because it is no longer needed once compress has
                // run or failed.
                bmp.recycle();
                if (outStream != null) {
                    outStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 多媒体根目录
     */
    private String saveImageFilePath(String fileName) {
        // Produces root + "/" + app name + "/" + fileName, with no trailing slash.
        String appName = AppInfo.getInstance(getActivity()).getAppName();
        return FileUtil.getFileRootLocation(getActivity()) + "/" + appName + "/" + fileName;
    }
}
