/*
 * Shows a puzzle-style collage of house images and lets the user share it as a picture. initView
 * reads the image list, the house type and the matching house entity from the launching intent,
 * then calls loadData at once. loadData requests share info from the server and, on success, hosts
 * either ModulOneFragment (four or five images) or ModulTwoFragment (any other count) in the
 * container. onClick logs an analytics event for the house type and, for share, renders the hosted
 * fragment's layout to a file through saveImage before handing the path to
 * HouseUtils.houseImageShare. Until loadData has created a fragment, tapping share only records
 * the event.
 */
package com.belrario.oa.xf.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.esf.entity.ScanCodeInfo;
import com.belrario.esf.utils.HouseUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.Logger;
import com.belrario.oa.R;
import com.belrario.oa.entity.ImageInfoModel;
import com.belrario.oa.xf.entity.XfHouseDetailEntity;
import com.belrario.oa.xf.fragment.ModulOneFragment;
import com.belrario.oa.xf.fragment.ModulTwoFragment;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.AppInfo;
import com.belrario.utils.FileUtil;
import com.belrario.utils.ToastUtil;
import com.ralravik.basicentity.esfEntity.HouseDetailEntity;
import com.ralravik.share.model.ShareCustom;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageShowDragActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ImageView title_back;
    private TextView title;
    private ImageView title_share;
    /**
     * Set only when homeType is 0; onClick prefers its project id as the analytics key.
     */
    public XfHouseDetailEntity mXfHouseDetailEntity;
    private RelativeLayout rl_bottom_tips;
    private ImageView iv_delete_show_drag;
    private Fragment modulOneFragment;
    private Fragment modulTwoFragment;
    private String imagePath;
    /**
     * Stays 0 when the intent carries no extras or no homeType; it selects the request type, the
     * analytics codes and which entity field is filled.
     */
    private int homeType;
    /**
     * Filled instead of mXfHouseDetailEntity for any non-zero homeType, together with coverUrl.
     */
    private HouseDetailEntity esfHouseDetails;
    private String coverUrl;
    /**
     * Images from the intent's sourceData extra; its size picks the fragment layout both in
     * loadData and when sharing.
     */
    List<ImageInfoModel.ImageGridviewModel> horizontalArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_show_drag);
        // initView already starts the network request, so the loading dialog appears before the
        // listeners and the title are set.
        initView();
        initEvent();
        initData();
    }

    private void initView() {
        title_back = (ImageView) findViewById(R.id.title_back);
        title = (TextView) findViewById(R.id.title);
        title_share = (ImageView) findViewById(R.id.title_share);
        iv_delete_show_drag = (ImageView) findViewById(R.id.iv_delete_show_drag);
        rl_bottom_tips = (RelativeLayout) findViewById(R.id.rl_bottom_tips);

        Bundle bundle = getIntent().getExtras();

        // The caller must pass sourceData; a list of exactly five is trimmed to four by dropping
        // its last entry.
        horizontalArray = (List<ImageInfoModel.ImageGridviewModel>) getIntent().getSerializableExtra("sourceData");
        if (horizontalArray.size() == 5) {
            horizontalArray.remove(horizontalArray.size() - 1);
        }
        if (bundle != null) {
            homeType = bundle.getInt("homeType");
        }
        // Both entity types arrive under the same houseDetailEntity key, so homeType decides how
        // it is cast.
        if (homeType == 0) {
            mXfHouseDetailEntity = (XfHouseDetailEntity) getIntent().getSerializableExtra("houseDetailEntity");
        } else {
            esfHouseDetails = (HouseDetailEntity) getIntent().getSerializableExtra("houseDetailEntity");
            coverUrl = getIntent().getExtras().getString("coverUrl");
        }

        // The entity for the current homeType must be non-null here, because loadData reads its id
        // without a check.
        loadData();
    }

    /**
     * commitAllowingStateLoss lets this run from the network callback even after
     * onSaveInstanceState, at the cost that the replacement may be lost if the activity is
     * recreated.
     */
    public void switchFragment(Fragment content) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fm_container, content);
        transaction.commitAllowingStateLoss();
    }

    private void initEvent() {
        title_back.setOnClickListener(this);
        title_share.setOnClickListener(this);
        iv_delete_show_drag.setOnClickListener(this);


    }

    private void initData() {
        title.setText("玩转拼图");
        title_back.setVisibility(View.VISIBLE);
        title_share.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        // Analytics key: the new-house project id when available, else the second-hand house id,
        // else an empty string.
        String key = "";
        if (mXfHouseDetailEntity != null && mXfHouseDetailEntity.getXmInfo() != null) {
            key = mXfHouseDetailEntity.getXmInfo().getId();
        } else if (esfHouseDetails != null) {
            key = esfHouseDetails.getFhId();
        }
        switch (view.getId()) {
            case R.id.title_back:
                // The event is still logged after onBackPressed starts leaving the screen; a
                // homeType outside 0 to 2 logs nothing.
                onBackPressed();
                if (homeType == 0) {
                    HouseUtils.houseDSAgent("ZSFX112", "返回按钮", UserPreferenceUtils.getInstance(this).getWorkerId(), key);
                } else if (homeType == 1) {
                    HouseUtils.houseDSAgent("ZSFX012", "返回按钮", UserPreferenceUtils.getInstance(this).getWorkerId(), key);
                } else if (homeType == 2) {
                    HouseUtils.houseDSAgent("ZSFX204", "返回按钮", UserPreferenceUtils.getInstance(this).getWorkerId(), key);
                }

                break;
            case R.id.title_share:
                if (homeType == 0) {
                    HouseUtils.houseDSAgent("ZSFX111", "分享按钮", UserPreferenceUtils.getInstance(this).getWorkerId(), key);
                } else if (homeType == 1) {
                    HouseUtils.houseDSAgent("ZSFX011", "分享按钮", UserPreferenceUtils.getInstance(this).getWorkerId(), key);
                } else if (homeType == 2) {
                    HouseUtils.houseDSAgent("ZSFX203", "分享按钮", UserPreferenceUtils.getInstance(this).getWorkerId(), key);
                }

                // Neither fragment exists until loadData succeeds, so an early tap only records
                // the event.
                if (modulOneFragment == null && modulTwoFragment == null) {
                    break;
                }
                // Uses the same size rule as loadData, so the cast matches the fragment that was
                // actually created.
                if (horizontalArray.size() == 4 || horizontalArray.size() == 5) {
                    imagePath = saveImage(this, ((ModulOneFragment) modulOneFragment).getLl_module_one());
                } else {
                    imagePath = saveImage(this, ((ModulTwoFragment) modulTwoFragment).getRl_layout());
                }
                ShareCustom custom = new ShareCustom();
                custom.setImage(imagePath);
                // imagePath is null when saveImage failed or the layout view was missing; it is
                // passed on unchanged.
                HouseUtils.houseImageShare(this, "", "", "",imagePath, homeType, getSupportFragmentManager(), custom, key);
                break;
            case R.id.iv_delete_show_drag:
                rl_bottom_tips.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Returns the saved file path, or null when image is null or when capturing or writing fails.
     */
    public String saveImage(Activity activity, View image) {
        if (image == null) {
            return null;
        }
        String url = "";
        // The file name is fixed, so each share overwrites the previous preview file.
        url = saveImageFilePath("ImageShare") + "preview.jpg";
        View view = activity.getWindow().getDecorView();
        // Captures the whole window, then crops it to the view's on-screen rectangle, using screen
        // coordinates as coordinates in the decor view's bitmap.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int[] location = new int[2];
        image.getLocationOnScreen(location);
        try {
            // Example: a 720x1000 view at screen position (0, 200) yields rows 200 to 1199 of the
            // window bitmap; a rectangle reaching past the bitmap edge or a zero size throws
            // IllegalArgumentException and the method returns null.
            Bitmap bmp = Bitmap.createBitmap(bitmap, location[0], location[1], image.getWidth(), image.getHeight());
            FileOutputStream fileOutputStream = new FileOutputStream(url);
            // The file content is encoded as PNG data.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.close();
            File f = new File(url);
            // Adds a copy to the system image store and broadcasts a media scan so the file shows
            // up in media apps.
            MediaStore.Images.Media.insertImage(getContentResolver(), f.getAbsolutePath(), "IMG" + Calendar.getInstance().getTime(), null);
            Uri uri = Uri.fromFile(f);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            sendBroadcast(intent);
        } catch (IOException e) {
            e.printStackTrace();
            Logger.e("ooo", "生成预览图片失败：" + e);
            return null;
        } catch (IllegalArgumentException e) {
            Logger.e("ooo", "width is <= 0, or height is <= 0");
            return null;
        } finally {
            // Runs on the success path and on both catch-block returns, so the window's drawing
            // cache is always released.
            view.destroyDrawingCache();
        }

        return url;
    }

    /**
     * The returned path has no trailing separator; saveImage appends preview.jpg directly, giving
     * root/appName/ImageSharepreview.jpg.
     */
    private String saveImageFilePath(String imgPath) {
        String appName = AppInfo.getInstance(this).getAppName();
        return FileUtil.getFileRootLocation(this) + "/" + appName + "/" + imgPath;
    }

    //请求分享信息：type 3 新房，homeType 1 为 1，其余为 2

    public void loadData() {
        // Closed in every callback branch: network error, success and server-reported failure.
        showLoadDialog(this, "网络请求中");
        String url = HostManage.getBaseUrl(ImageShowDragActivity.this) + "/jjrplus/xfremote/selectShareInfo";
        Map<String, Object> params = new HashMap<>();
        if (homeType == 0) {
            params.put("ywId", mXfHouseDetailEntity.getXmInfo().getId());
            params.put("type", "3");
        } else if (homeType == 1) {
            params.put("ywId", esfHouseDetails.getFhId());
            params.put("type", "1");
        } else {
            params.put("ywId", esfHouseDetails.getFhId());
            params.put("type", "2");
        }
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String msg) {
                ToastUtil.showSingletonToast(msg);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    closeLoadDialog();
                    Log.i("ppp", response.getData());
                    // The data string is parsed to a JSONObject and re-serialized before it is
                    // bound to ScanCodeInfo.
                    JSONObject js = JSON.parseObject(response.getData());
                    String json = js.toString();
                    ScanCodeInfo scanCodeInfo = JSON.parseObject(json, ScanCodeInfo.class);
                    Bundle bundle = new Bundle();
                    // The trimmed list is forwarded so the fragment sees the same image count that
                    // decides the layout here.
                    bundle.putSerializable("sourceData", (Serializable) horizontalArray);
                    bundle.putInt("homeType", homeType);
                    if (null != scanCodeInfo) {
                        bundle.putSerializable("scanCodeInfo", scanCodeInfo);
                    }
                    if (horizontalArray.size() == 4 || horizontalArray.size() == 5) {
                        if (coverUrl != null) {
                            bundle.putString("coverUrl", coverUrl);
                        }
                        // ModulOneFragment always gets the new-house entity, which is null for a
                        // non-zero homeType; coverUrl is added only when the intent supplied one.
                        bundle.putSerializable("houseDetailEntity", mXfHouseDetailEntity);
                        modulOneFragment = ModulOneFragment.newInstance(bundle);
                        switchFragment(modulOneFragment);
                    } else {
                        // ModulTwoFragment gets the second-hand entity, which is null when
                        // homeType is 0.
                        bundle.putSerializable("houseDetailEntity", esfHouseDetails);
                        modulTwoFragment = ModulTwoFragment.newInstance(bundle);
                        switchFragment(modulTwoFragment);
                    }
                } else {
                    // On a server failure no fragment is created, so sharing stays a no-op.
                    closeLoadDialog();
                    ToastUtil.showToast(ImageShowDragActivity.this, response.getErrorMsg());
                }
            }
        });

    }
}
