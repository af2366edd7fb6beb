/*
 * Shows the details of one customer requirement and lets the user edit or share it. onCreate reads
 * customerId, binds the views and then reads requireId. Every onResume queries the server by
 * requireId, and a successful answer is parsed into mRequire and copied into the text views by
 * bindView. The title-right button opens the edit screen and the share button opens the share
 * preview, both with the same two ids. The page closes on the back button, on an OK result for
 * request code 300, or on the "closedemanddetailpage" event message.
 */
package com.belrario.oa.constomer.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.constomer.R;
import com.belrario.oa.constomer.api.RequestURL;
import com.belrario.oa.constomer.entity.CustomerRequire;
import com.belrario.oa.constomer.entity.Require;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 需求详情页面
 */

public class DemandDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mTitleBack;
    private TextView mTitle;
    private TextView mTitleRight;
    private View mLine;
    private TextView mTvShare;
    /**需求类型*/
    private TextView mTvXqType;
    /**购房目的*/
    private TextView mTvGfmd;
    /**意向户型*/
    private TextView mTvYxhx;
    /**意向价格*/
    private TextView mTvYxjg;
    /**意向面积*/
    private TextView mTvYxmj;
    /**意向朝向*/
    private TextView mTvYxcx;
    /**意向区域*/
    private TextView mTvYxqy;
    /**个性化需求*/
    private TextView mTvGxhxq;
    /**偏好标签*/
    private TextView mTvPhxs;
    /**厌恶因素*/
    private TextView mTvHateYs;
    /**更多*/
    private TextView mTvMore;

    /**
     * Read from the intent in onCreate and only forwarded to the edit and share screens; the query
     * itself does not send it.
     */
    private String customerId;
    /**
     * Set in initData during onCreate, which the framework runs before onResume, so the emptiness
     * check in onResume sees the intent value.
     */
    private String requireId;

    /**
     * Replaced by each successful query; bindView reads it and is only called once it is non-null.
     */
    private Require mRequire;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demand_detail);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).init();
        customerId = getIntent().getStringExtra("customerId");
        initView();
        initData();
    }

    private void initView() {
        mTitleBack = (ImageView) findViewById(R.id.title_back);
        mTitle = (TextView) findViewById(R.id.title);
        mTitleRight = (TextView) findViewById(R.id.titleRight);
        mLine = findViewById(R.id.line);
        mTvShare = (TextView) findViewById(R.id.tv_share);
        mTvXqType = (TextView) findViewById(R.id.tv_xq_type);
        mTvGfmd = (TextView) findViewById(R.id.tv_gfmd);
        mTvYxhx = (TextView) findViewById(R.id.tv_yxhx);
        mTvYxjg = (TextView) findViewById(R.id.tv_yxjg);
        mTvYxmj = (TextView) findViewById(R.id.tv_yxmj);
        mTvYxcx = (TextView) findViewById(R.id.tv_yxcx);
        mTvYxqy = (TextView) findViewById(R.id.tv_yxqy);
        mTvGxhxq = (TextView) findViewById(R.id.tv_gxhxq);
        mTvPhxs = (TextView) findViewById(R.id.tv_phxs);
        mTvHateYs = (TextView) findViewById(R.id.tv_hate_ys);
        mTvMore = (TextView) findViewById(R.id.tv_more);

        mLine.setVisibility(View.GONE);
        mTitleRight.setVisibility(View.VISIBLE);
        mTitleRight.setText("修改需求");
        mTitleRight.setTextColor(Color.parseColor("#252525"));
        mTitleRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTitle.setText("需求详情");
        mTitleBack.setOnClickListener(this);
        mTitleRight.setOnClickListener(this);
        mTvShare.setOnClickListener(this);
    }

    private void initData() {
        requireId = getIntent().getStringExtra("requireId");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Because the query runs on every resume, coming back from the edit screen reloads the
        // data; a null or empty id shows a toast and closes the page instead.
        if(!TextUtils.isEmpty(requireId)){
            queryCustomerRequireById();
        } else {
            ToastUtil.showSingletonToast("需求ID为空");
            this.finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result for request code 300 closes this page; any other code or result leaves
        // it open.
        if (requestCode == 300) {

            if (resultCode == RESULT_OK) {
                this.finish();
            }
        }
    }

    @Override
    public void onClick(View view) {

        // Every click is reported to the statistics agent before it is dispatched by view id.
        DSAgent.onClickView(view);

        if (view.getId() == R.id.title_back) {
            this.finish();
        } else if (view.getId() == R.id.titleRight) { // 修改需求
            DSAgent.onEvent("A47545344","");

            // 客户详情-修改需求
            Intent intent2 = new Intent(this, EditDemandActivity.class);
            intent2.putExtra("customerId", customerId);
            intent2.putExtra("requireId", requireId);
            // Both ids and an isEdit flag set to true are passed to the edit screen.
            intent2.putExtra("isEdit", true);
            startActivity(intent2);
        } else if (view.getId() == R.id.tv_share) { // 分享
            DSAgent.onEvent("A51076352","");

            // 需求-分享
            Intent intent = new Intent(this, InviteCustomerSharePreviewActivity.class);
            intent.putExtra("customerId", customerId);
            intent.putExtra("requireId", requireId);
            // The share preview receives the same two ids plus a source value of "2".
            intent.putExtra("source", "2");
            startActivity(intent);
        }
    }

    private void bindView() {
        // Each getter that returns null is shown as an empty string, so a field missing from the
        // response blanks its view.
        mTvXqType.setText(mRequire.getTypeStr() == null ? "" : mRequire.getTypeStr());
        mTvGfmd.setText(mRequire.getUserNeedStr() == null ? "" : mRequire.getUserNeedStr());
        mTvYxhx.setText(mRequire.getRqHxStr() == null ? "" : mRequire.getRqHxStr());
        mTvYxjg.setText(mRequire.getRqPriceStr() == null ? "" : mRequire.getRqPriceStr());
        mTvYxmj.setText(mRequire.getRqAreaStr() == null ? "" : mRequire.getRqAreaStr());
        mTvYxcx.setText(mRequire.getRqCxStr() == null ? "" : mRequire.getRqCxStr());
        mTvYxqy.setText(mRequire.getRqCscqpqName() == null ? "" : mRequire.getRqCscqpqName());
        mTvGxhxq.setText(mRequire.getGxhxqStr() == null ? "" : mRequire.getGxhxqStr());
        mTvPhxs.setText(mRequire.getLikeTagStr() == null ? "" : mRequire.getLikeTagStr());
        mTvHateYs.setText(mRequire.getHateTagStr() == null ? "" : mRequire.getHateTagStr());
        mTvMore.setText(mRequire.getRqRemark() == null ? "" : mRequire.getRqRemark());
    }

    @Override
    public void onEvent(String msg) {
        // A null message is ignored, and only the exact "closedemanddetailpage" text closes the
        // page.
        if(null != msg){
            if(msg.equals("closedemanddetailpage")){
                this.finish();
            }
        }
    }

    /**
     * 查询需求详情信息
     */
    private void queryCustomerRequireById() {
        // The loading dialog shown here is closed at the start of both the error and the response
        // callback.
        showLoadingDialog();
        try {

            Map<String, Object> map = new HashMap<>();
            // The request carries the worker id stored in user preferences, a fixed type of "1",
            // and the requirement id as "id".
            map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());//登录成功后用户的workerId
            map.put("type", "1");
            map.put("id", requireId);
            String url = RequestURL.getUrl(this,"/jjrplus/csremote/queryCustomerRequireById");

            NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {

                @Override
                public void _onError(String response) {
                    closeLoadDialog();
                    ToastUtil.showToast(DemandDetailActivity.this, response);

                }

                @Override
                public void onResponse(HttpRes res) {
                    closeLoadDialog();
                    try {
                        if(res.isSuccess()) {

                            // The data is parsed with fastjson; if the wrapper or its require
                            // object is null, the views keep whatever they showed before.
                            CustomerRequire customerRequire = JSON.parseObject(res.getData(), CustomerRequire.class);
                            if(customerRequire != null) {
                                mRequire = customerRequire.getRequire();
                                if(mRequire != null) {
                                    bindView();
                                }
                            }
                        } else {

                            // On a server-side failure the error message is shown and the page
                            // stays open with its previous content.
                            ToastUtil.showSingletonToast(res.getErrorMsg());
                        }
                    }catch(Exception ex){
                        // Parsing or binding errors are only printed; the dialog has already been
                        // closed at this point.
                        ex.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
