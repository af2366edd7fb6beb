/*
 * Shows a share poster for one live room: the room id comes from the launching intent, the room
 * record is fetched from the server, and when it arrives the cover, title, host avatar, name, city
 * and department are filled in before a code image is requested for the poster. A long press on
 * the root or on the scroll content renders the scroll view into a bitmap, saves it, and reports
 * the result with a toast. The fetched room info is the shared state that init and
 * getMiniCodeImage read, so both run only after the room request succeeds.
 */
package com.example.live.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.live.R;
import com.example.live.bean.LiveRoomInfo;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.JJSUtils;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ScreenShot;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享海报
 */
public class LiveSharePostersActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivPosters;
    private TextView tvPostersContent;
    private ImageView ivPic;
    private TextView tvName;
    private TextView tvCity;
    private TextView tvDeptName;
    private ImageView ivPostersCode;
    /**
     * Room id read from the "liveId" intent extra and appended to the room-fetch URL.
     */
    private String liveId;
    /**
     * Null until the room request succeeds; init returns early while it is still null.
     */
    private LiveRoomInfo roomInfo;
    private LinearLayout root;
    private ScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_share_posters);
        // Transparent status bar with fitsSystemWindows off, so the poster layout draws underneath
        // the status bar.
        ImmersionBar.with(this).fitsSystemWindows(false).statusBarColor(com.belrario.common.R.color.transparent).init();
        // Views must be found before getLiveInfo starts, because its response callback writes
        // straight into them; initData must set liveId before the URL is built.
        initView();
        initData();
        getLiveInfo();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Reports the click to the statistics agent before acting on it.
        DSAgent.onClickView(v);
        if (v.getId() == R.id.close) {
            finish();
        }
    }

    private void initView() {
        root = findViewById(R.id.root);
        findViewById(R.id.close).setOnClickListener(this);
        scrollView = findViewById(R.id.scrollView);
        ivPosters = findViewById(R.id.im_posters);
        tvPostersContent = findViewById(R.id.tv_posters_content);
        TextViewUtils.setBoldText(tvPostersContent);
        ivPic = findViewById(R.id.im_posters_pic);
        tvName = findViewById(R.id.tv_posters_username);
        TextViewUtils.setBoldText(tvName);
        tvCity = findViewById(R.id.tv_posters_city);
        TextViewUtils.setBoldText(tvCity);
        tvDeptName = findViewById(R.id.tv_posters_location);
        ivPostersCode = findViewById(R.id.im_posters_code);
        // Both the root and the scroll content get the same save handler; returning true consumes
        // the long press so it is not handled further.
        root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                saveImage();
                return true;
            }
        });
        findViewById(R.id.scrollView_cl).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                saveImage();
                return true;
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // If the extra is missing, liveId stays null.
            liveId = intent.getStringExtra("liveId");
        }
    }

    private void init() {
        if (roomInfo == null) return;
        // The cover shows the same default poster while loading and when the load fails.
        RequestOptions default10 = new RequestOptions().centerCrop()
                .placeholder(R.mipmap.posters_default)
                .error(R.mipmap.posters_default);
        Glide.with(this).load(roomInfo.getRoomImage()).apply(default10).into(ivPosters);
        tvPostersContent.setText(roomInfo.getRoomName());
        RequestOptions default11 = new RequestOptions().centerCrop();
        // The avatar is cropped to a circle, shows a default head while loading or on error, and
        // its URL passes through JJSUtils.imageUrl first.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new CircleCrop())
                .placeholder(R.mipmap.live_default_head)
                .error(R.mipmap.live_default_head);
        Glide.with(this).load(JJSUtils.imageUrl(roomInfo.getHeadPic())).apply(requestOptions).into(ivPic);
        tvName.setText(roomInfo.getWorkerName());
        tvCity.setText(roomInfo.getCity());
        tvDeptName.setText(roomInfo.getDeptName());
        // The code request needs the room's id and status, so it is started only from here, after
        // roomInfo is set.
        getMiniCodeImage();
    }

    private void saveImage() {
        // The whole scroll view is captured rather than only the visible area; savePic returns a
        // path, and an empty or null path counts as a failed save.
        String imagePath = ScreenShot.savePic(getBitmapByView(scrollView), this);
        if (!TextUtils.isEmpty(imagePath)) {
            ToastUtil.showSingletonToast(LiveSharePostersActivity.this, "保存成功");
        } else {
            ToastUtil.showSingletonToast(LiveSharePostersActivity.this, "保存失败");
        }
    }

    private void getMiniCodeImage() {
        Map<String, String> params = new HashMap<>();
        params.put("liveId", roomInfo.getLiveId());
        // Live status picks the request type: 1 gives "play", 0 "advance", 2 "playback", and any
        // other value falls back to "play".
        if (roomInfo.getLiveStatus() == 1) {
            params.put("type", "play");
        } else if (roomInfo.getLiveStatus() == 0) {
            params.put("type", "advance");
        } else if (roomInfo.getLiveStatus() == 2) {
            params.put("type", "playback");
        } else {
            params.put("type", "play");
        }
        String url = HostManage.getRalravikApi(this) + "/fang-api/live/getMiniCode";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToast(errorMsg);
            }

            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    try {
                        // The data string is parsed as a JSON object whose "miniCodeImage" field
                        // holds the image path; if the field is absent the JSONException is only
                        // logged and the code view stays empty.
                        JSONObject json = new JSONObject(res.getData());
                        String codeImg = json.getString("miniCodeImage");
                        // The isFinishing check keeps Glide from starting a load on an activity
                        // that is closing.
                        if (!TextUtil.isEmptyContent(codeImg) && !LiveSharePostersActivity.this.isFinishing()) {
                            Glide.with(LiveSharePostersActivity.this).load(JJSUtils.imageUrl(codeImg))
                                    .into(ivPostersCode);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
            }
        });
    }

    private void getLiveInfo() {
        Map<String, String> params = new HashMap<>();
        // The room id is a path segment; params stays empty and is passed only to the callback.
        String url = HostManage.getRalravikApi(this) + "/fang-api/live/" + liveId;
        NetworkTask.getInstance().getApi(this, url, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToast(errorMsg);
            }

            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    // fastjson maps the data string onto LiveRoomInfo, then init fills the views
                    // from it.
                    roomInfo = JSON.parseObject(res.getData(), LiveRoomInfo.class);
                    init();
                } else {
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
            }
        });
    }

    /**
     * 将viewgroup转Bitmap
     */
    private Bitmap getBitmapByView(ScrollView view) {
        // Sums the children's heights to get the full content height rather than the viewport
        // height, e.g. one 2400 px child inside a 1200 px tall ScrollView yields a 2400 px bitmap.
        int h = 0;
        for (int i = 0; i < view.getChildCount(); i++) {
            h += view.getChildAt(i).getHeight();
        }
        // Width and height must be positive, so createBitmap throws if the view has not been laid
        // out; RGB_565 stores two bytes per pixel and has no alpha channel.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }
}
