/*
 * Shows the end-of-live summary screen: the host's avatar and name, the live duration, and a tip
 * and button state that depend on the live type and the duration. onCreate reads the room info
 * JSON, the duration string and the live id from the intent, binds the views, and then asks the
 * server for the live type. A successful response or a network error calls init, which renders the
 * screen and sets isCanDaiKan, while a failed response only shows a toast. The click handler reads
 * that flag to either open the viewing-record screen through ARouter or show a toast. If the live
 * id is empty no request is sent, so init never runs and the views keep their layout defaults.
 */
package com.example.live.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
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
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveEndingActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivHead;
    private TextView tvName;
    private TextView tvTime;
    private TextView back;
    private TextView yijainDaiKan;

    /**
     * Set only from the query response. In init, "1" and "2" pick the duration-based branch, and
     * any other value, including null, picks the preview branch.
     */
    private String liveType; // 直播类型
    private String liveId;

    /**
     * Parsed from the "roomInfo" extra and null when that extra is empty. When it is null, init
     * closes the screen and the record button does nothing.
     */
    private LiveRoomInfo roomInfo;

    /**
     * Becomes true only when init sees a type 1 or 2 live lasting more than ten minutes; onClick
     * reads it.
     */
    private boolean isCanDaiKan = false;

    private TextView tvTip;

    /**
     * Duration text from the intent, shown as is and parsed in init as hours:minutes:seconds.
     */
    private String timeLength;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_ending_layout);

        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarColor(com.belrario.common.R.color.transparent).init();
        // initData must come first because it sets liveId for the query. initView must also run
        // before the query, because init, called from the network callback, writes into the bound
        // views.
        initData();
        initView();
        queryLiveInfoByLiveId(liveId);

    }

    private void initView(){
        TextView endname = findViewById(R.id.ending_text);
        TextViewUtils.setBoldText(endname);
        ivHead = findViewById(R.id.iv_userHead);
        tvName = findViewById(R.id.tv_user_name);
        tvTime = findViewById(R.id.tv_live_time);

        back = findViewById(R.id.live_back);
        yijainDaiKan = findViewById(R.id.tv_yijiandaikan);
        tvTip = findViewById(R.id.tv_tip);
        back.setOnClickListener(this);
        yijainDaiKan.setOnClickListener(this);
    }

    private void initData(){
        Intent getIntent = getIntent();
        if (getIntent != null){
            String sRoomInfo = getIntent.getStringExtra("roomInfo");
            timeLength = getIntent.getStringExtra("timeLength");
            liveId = getIntent.getStringExtra("liveId");

            // Only non-empty content is parsed with fastjson; otherwise roomInfo stays null.
            if (!TextUtil.isEmptyContent(sRoomInfo)){
                roomInfo = JSON.parseObject(sRoomInfo, LiveRoomInfo.class);
            }
        }
    }


    /**
     * Runs from the network callbacks once liveType has been set, or left null, and fills every
     * view from roomInfo, timeLength and liveType.
     */
    private void init(){

        // Without room info there is no avatar or name to show, so the activity finishes instead.
        if (roomInfo == null) {
            finish();
            return;
        }
        // The head drawable is shown while loading, for an empty URI and on failure.
        // RoundedBitmapDisplayer(100) draws the avatar with a 100-pixel corner radius.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageOnLoading(R.drawable.head) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.head)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.head)  // 设置图片加载或解码过程中发生错误显示的图片
                .handler(new Handler())
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .displayer(new RoundedBitmapDisplayer(100)) // 设置成圆角图片
                .build();
        ImageLoader.getInstance().displayImage(JJSUtils.imageUrl(roomInfo.getHeadPic()), ivHead, options);

        tvName.setText(roomInfo.getWorkerName());
        tvTime.setText(timeLength);

        if ("1".equals(liveType) || "2".equals(liveType)){

            back.setBackgroundResource(R.drawable.live_ending_back_bg);
            back.setText("返回直播列表");
            // Converts the duration to milliseconds. For example, "00:12:30" gives 0 + 720000 +
            // 30000 = 750000.
            String[] split = timeLength.split(":");

            int time = 0;
            // With fewer than three parts, or a part that is not a number, time stays 0 and lands
            // in the under-two-minutes case.
            if (split.length >= 3) {
                try {
                    int hours = Integer.parseInt(split[0]) * 60 * 60 * 1000;
                    int minute = Integer.parseInt(split[1]) * 60 * 1000;
                    int sec = Integer.parseInt(split[2]) * 1000;
                    time = hours + minute + sec;

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            yijainDaiKan.setVisibility(View.VISIBLE);
            // Below 120000 ms no replay is made and recording is off. Above 600000 ms recording is
            // allowed. Values from 120000 through 600000 fall into the middle case. The 750000
            // example above enables recording.
            if (time < 2 * 60 * 1000){
                tvTip.setText("当前直播时间不足2分钟，不生成回放，不会对外展示，且不能直播带看哦~");

                isCanDaiKan = false;
                yijainDaiKan.setBackgroundResource(R.drawable.live_info_yijiandaikan_enabled);
            } else if(time > 10 * 60 * 1000){
                tvTip.setText("当前直播时间已经大于10分钟，可以直接去录带看了～");

                isCanDaiKan = true;
                yijainDaiKan.setBackgroundResource(R.drawable.live_info_yijiandaikan_pressed);
            }else {
                tvTip.setText("当前直播时间不足10分钟，还不能直播带看哦～");

                isCanDaiKan = false;
                yijainDaiKan.setBackgroundResource(R.drawable.live_info_yijiandaikan_enabled);
            }
        } else {
            back.setBackgroundResource(R.drawable.live_info_yijiandaikan_pressed);
            back.setText("返回");
            tvTip.setText("预览视频生成中，请耐心等待完成后将在“我的直播列表”查看");

            yijainDaiKan.setVisibility(View.GONE);
        }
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
    public void onClick(View view) {
        // DSAgent records every click before it is routed by view id.
        DSAgent.onClickView(view);
        int id = view.getId();
        if (id == R.id.live_back) {
            finish();
        } else if (id == R.id.tv_yijiandaikan) {
            if (roomInfo == null){
                return;
            }

            // isCanDaiKan stays false until init sets it, so a tap before the query returns only
            // shows the toast.
            if (isCanDaiKan) {
                // Sends roomInfo's live number under the "liveId" key, not the liveId extra
                // received by this activity.
                ARouter.getInstance().build("/JJSCustomer/AddDaikanActivity")
                        .withString("liveId", roomInfo.getLiveNum())
                        .navigation(this);
            } else {
                ToastUtil.showSingletonToast("直播时间少于10分钟不支持录带看");
            }
        }

    }

    /**
     * Posts liveId to the reserveOrder queryLiveInfoByLiveId endpoint on the configured base URL,
     * showing a loading dialog until a callback arrives.
     */
    private void queryLiveInfoByLiveId(String liveId){
        if (TextUtil.isEmptyContent(liveId)){
            return;
        }

        showLoadDialog(LiveEndingActivity.this, "");
        Map map = new HashMap<String, Object>();
        map.put("liveId", liveId);
        String url = String.format("%s/kyapi/reserveOrder/queryLiveInfoByLiveId", HostManage.getBaseUrl(this));
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void onResponse(HttpRes httpRes) {
                closeLoadDialog();
                if (httpRes.isSuccess()) {
                    // If the data is not JSON or has no "liveType", the JSONException is printed
                    // and liveType stays null, yet init still runs and takes the preview branch.
                    try {
                        JSONObject jsonObject = new JSONObject(httpRes.getData());
                        liveType = jsonObject.getString("liveType");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    init();
                } else {
                    // A failed response only toasts the server message; init is not called.
                    ToastUtil.showToast(LiveEndingActivity.this, httpRes.getErrorMsg());
                }
            }

            @Override
            public void _onError(String errMsg) {
                // A network error still renders the screen, with liveType null, before closing the
                // dialog and toasting the error.
                init();

                closeLoadDialog();
                ToastUtil.showToast(LiveEndingActivity.this, errMsg);
            }
        });

    }
}
