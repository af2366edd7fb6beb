/*
 * Lets the user rate and review a cooperation. onCreate reads a CooperationDetail and a type
 * string from the launching intent, and initView fills the header and customer text from them.
 * Tapping the submit label runs commintAssess, which checks the id, rating and text before posting
 * them. A successful response broadcasts a cooperation-list change and closes the screen. A
 * layout-change listener on the root view shows or hides a spacer when the root's bottom moves by
 * more than a third of the screen height, which is taken as the keyboard opening or closing. A
 * text watcher darkens the submit label once five characters are typed.
 */
package com.belrario.oa.hzdk.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.entity.CustomerAndDemandIdEntity;
import com.belrario.oa.hzdk.entity.CooperationDetail;
import com.belrario.oa.widget.AssessRatingBar;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ListChange;
import com.belrario.utils.ListEventUtils;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc 点评合作
 */

@Route(path = "/hzdk/AssessCooperationActivity")
public class AssessCooperationActivity extends BaseFragmentActivity implements View.OnClickListener, View.OnLayoutChangeListener, TextWatcher {

    private TextView tvCustomerHead;
    private TextView tvCooperationPjFrom;
    private TextView tvCustomerName;
    private TextView tvCustomerDemand;

    private LinearLayout activityRootView;
    private EditText etAssessContent;
    private AssessRatingBar assessRatingBar;
    /**
     * If the intent carries no detail, this stays null and so does cooperationId, so submitting
     * stops at the first check with a toast.
     */
    private CooperationDetail cooperationDetail;//数据源
    private String cooperationId;
    private TextView tvTitle;
    private TextView tvEmptyView;
    private TextView tvAssesstitle;
    private String type;//1=我发起的合作；2=我收到的合作
    /**
     * Both values are set at the end of initView and read by onLayoutChange.
     */
    private int screenHeight = 0;//屏幕高度
    private int keyHeight = 0; //软件盘高度

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assess_cooperation);
        // The extra keys "cooperationDetails" and "assessCooperation" must match what the
        // launching screen puts in the intent.
        cooperationDetail = (CooperationDetail) getIntent().getSerializableExtra("cooperationDetails");
        type = getIntent().getStringExtra("assessCooperation");
        initView();
    }

    //初始化view
    private void initView() {

        //设置共用头
        findViewById(R.id.leftBtn).setOnClickListener(this);
        ((TextView) findViewById(R.id.topTitle)).setText(getResources().getString(R.string.assess_coopertation_write));
        ((TextView) findViewById(R.id.rightTextView)).setText("提交");
        ((TextView) findViewById(R.id.rightTextView)).setTextColor(getResources().getColor(R.color.basic_text_head));
        findViewById(R.id.rightTextView).setOnClickListener(this);

        activityRootView = (LinearLayout) findViewById(R.id.root_layout);
        tvTitle = (TextView) findViewById(R.id.title_cooperation_pj);
        tvCustomerHead = (TextView) findViewById(R.id.tv_customer_head);
        tvCooperationPjFrom = (TextView) findViewById(R.id.tv_coopertaiton_from);
        tvCustomerName = (TextView) findViewById(R.id.tv_customer_name);
        tvCustomerDemand = (TextView) findViewById(R.id.tv_customer_demand);

        assessRatingBar = (AssessRatingBar) findViewById(R.id.my_rating_bar);
        etAssessContent = (EditText) findViewById(R.id.et_assess);
        tvEmptyView = (TextView) findViewById(R.id.tv_empty_view);
        tvAssesstitle = (TextView) findViewById(R.id.tv_assess_title);
        tvAssesstitle.getPaint().setFakeBoldText(true);
        tvTitle.getPaint().setFakeBoldText(true);
        tvCustomerHead.getPaint().setFakeBoldText(true);

        // The activity itself is the watcher; only afterTextChanged does any work.
        etAssessContent.addTextChangedListener(this);

        if (cooperationDetail != null) {
            cooperationId = cooperationDetail.getId();
            // Only "1" counts as an initiated cooperation; any other value gets the received title
            // and shows the initiator's name.
            tvTitle.setText(type.equals("1") ? "我发起的合作" : "我收到的合作");
            String cooperationFromStr = type.equals("1") ? "合作方：" + cooperationDetail.getCooperateWorkerName() : "来自：" + cooperationDetail.getInitiatorWorkerName();
            tvCooperationPjFrom.setText(cooperationFromStr);
            tvCustomerName.setText("姓名：" + cooperationDetail.getCustomerName());

            // The demand line comes from the first source that is available: the require model,
            // then the listing name, then fields built from the raw values. For example, rqType 1,
            // houseType 2 and an empty area give "客户需求：求租 二手房 -- " followed by the rqHx text.
            if (cooperationDetail.getRequireModel() != null) {
                tvCustomerDemand.setText(cooperationDetail.getRequireModel().requireTypeStr + " " + cooperationDetail.getRequireModel().purposeAreaNameStr);
            } else if (!TextUtils.isEmpty(cooperationDetail.getLpName())) {
                tvCustomerDemand.setText("意向房源：" + cooperationDetail.getLpName());
            } else {
                String requireTypeStr = cooperationDetail.getRqType() == 1 ? "求租 " : "求购 ";
                String houseTypeStr = cooperationDetail.getHouseType() == 1 ? "新房 " : "二手房 ";
                String rqCscqpqNameStr = TextUtils.isEmpty(cooperationDetail.getPjRqCscqpqName()) ? "-- " : cooperationDetail.getPjRqCscqpqName();
                String rqHxStr =  cooperationDetail.getRqHxStr();
                tvCustomerDemand.setText("客户需求：" + requireTypeStr + houseTypeStr + rqCscqpqNameStr + rqHxStr);
            }
        }

        // For example, a 1920 px display gives keyHeight 640.
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
        keyHeight = screenHeight / 3;//弹起高度为屏幕高度的1/3
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The listener is added here rather than in initView, and it is added on each resume.
        activityRootView.addOnLayoutChangeListener(this);
    }

    // 软键盘弹出事件
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Zero values are skipped so the first layout pass is ignored. If the bottom shrinks from
        // 1800 to 1000, the drop of 800 is more than 640, so the spacer is shown. A matching rise
        // hides it.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
            tvEmptyView.setVisibility(View.VISIBLE);
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight) {
            tvEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Every click is logged before the switch runs.
        DSAgent.onClickView(v);
        switch (v.getId()) {
            case R.id.leftBtn:
                finish();
                break;
            case R.id.rightTextView:
                commintAssess();
                // This event is logged after commintAssess returns, whether validation stopped it
                // or a request was sent.
                DSAgent.onClickEvent("JJSKY277", JSON.toJSONString(new CustomerAndDemandIdEntity("", "", cooperationId, "")));
                break;
        }
    }

    //提交评价
    private void commintAssess() {
        // The checks run in order, and the first one that fails shows its toast and returns
        // without sending anything.
        if (TextUtils.isEmpty(cooperationId)) {
            ToastUtil.showSingletonToast("合作id为空！");
            return;
        }
        if (assessRatingBar.getRating() == 0) {
            ToastUtil.showSingletonToast("请选择评分");
            return;
        }
        if (TextUtils.isEmpty(etAssessContent.getText().toString())) {
            ToastUtil.showSingletonToast("请填写评价内容");
            return;
        }
        // Length is measured after trimming, so "  ab  " is rejected even though it has six
        // characters. The untrimmed text is what gets sent.
        if (etAssessContent.getText().toString().trim().length()<5){
            ToastUtil.showSingletonToast("评价内容至少输入5个字");
            return;
        }

        if (TextUtils.isEmpty(type)) {
            ToastUtil.showSingletonToast("type类型为空！");
            return;
        }
        if (etAssessContent.getText().toString().length()<5){
            ToastUtil.showSingletonToast("评价内容至少输入5个字！");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("cooperateId", cooperationId);
        params.put("pjScore", "" + assessRatingBar.getRating());
        params.put("pjContent", etAssessContent.getText().toString());
        params.put("type", type);
        String url = HostManage.getBaseUrl(this) + "/jjrplus/cooperate/insertCooperatePj";
        // The result arrives through the callback; the screen stays open until a successful
        // response.
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {

            @Override
            public void _onError(String errorStr) {
                // Network or transport failure: the screen stays open so the user can submit
                // again.
                ToastUtil.showSingletonToast("评价失败，请检查网络或者重新提交");
            }

            @Override
            public void onResponse(HttpRes httpRes) {

                // Any exception thrown while handling the response is only printed; the screen
                // stays open.
                try {
                    if (httpRes.isSuccess()) {
                        ToastUtil.showSingletonToast("评价成功");
                        // Tells list screens that cooperation data changed before this screen
                        // closes.
                        ListEventUtils.changeList(ListChange.LIST_COOPERATION);
                        AssessCooperationActivity.this.finish();
                    } else {
                        ToastUtil.showSingletonToast("" + httpRes.getErrorMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Required by TextWatcher; nothing to do before a change.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Only the case of five or more characters changes the label color. Shorter text leaves the
     * current color as it is.
     */
    @Override
    public void afterTextChanged(Editable s) {
        //当评价内容大于5个字 处理提交按钮状态
        if (s.length() >= 5) {
            ((TextView) findViewById(R.id.rightTextView)).setTextColor(getResources().getColor(R.color.basic_color_text_black));
        }
    }
}
