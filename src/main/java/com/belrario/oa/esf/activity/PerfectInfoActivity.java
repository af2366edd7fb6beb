/*
 * Lets an agent fill in five details of a listing: source channel, viewing mode, decoration,
 * present status and property right. Tapping a row asks ResponseHandle for dictionary items, which
 * come back to MyHandler under a code (32, 21, 8, 20, 7). The handler then opens a
 * TypeSelectFragment whose reply code is that code plus 100 (132, 121, 108, 120, 107), and the
 * reply stores the chosen item and shows its name. Saving checks four of the choices and posts
 * them with hslId and fhId; the network reply comes back to the same handler as code -1 or 0. In
 * mode 1 the title button skips straight to the dial page, and a successful save goes there too;
 * in mode 0 a successful save opens the detail route and closes this screen.
 */
package com.belrario.oa.esf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belrario.utils.StringUtils;
import com.belrario.config.HostManage;
import com.belrario.entity.DictItems;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.dial_400.activity.DialDetailActivity;
import com.belrario.oa.entity.OwnerFollowShowBean;
import com.belrario.oa.esf.entity.Response;
import com.belrario.oa.esf.tools.ResponseHandle;
import com.belrario.oa.utils.CommonHttpResponseHandler;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.StringUtil;
import com.belrario.oa.widget.TypeSelectFragment;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.ToastUtil;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类的功能描述：完善信息页面
 */

public class PerfectInfoActivity extends BasicFragmentActivity implements View.OnClickListener {

    @BindView(R.id.title_back)
    ImageView title_back;
    @BindView(R.id.title_more)
    ImageView title_more;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.titleRight)
    TextView titleRight;

    @BindView(R.id.channelLayout)
    RelativeLayout channelLayout;
    @BindView(R.id.channelText)
    TextView channelText;//来源渠道

    @BindView(R.id.watchHouseLayout)
    RelativeLayout watchHouseLayout;
    @BindView(R.id.watchHouseTypeText)
    TextView watchHouseTypeText;//看房方式

    @BindView(R.id.decorationLayout)
    RelativeLayout decorationLayout;
    @BindView(R.id.decorationText)
    TextView decorationText;//装修

    @BindView(R.id.houseNowStatusLayout)
    RelativeLayout houseNowStatusLayout;
    @BindView(R.id.houseNowStatusText)
    TextView houseNowStatusText;//房屋现状

    @BindView(R.id.propertyRightLayout)
    RelativeLayout propertyRightLayout;
    @BindView(R.id.propertyRightText)
    TextView propertyRightText;//产权

    @BindView(R.id.btn_commit)
    Button btn_commit;
    /**
     * Launch mode from the intent: 0 means edit and save through titleRight, 1 means the screen
     * came from the dial flow, with a visible commit button and titleRight acting as skip.
     */
    private int type;
    /**
     * A single handler receives dictionary lists, picker selections and the save reply, and it
     * tells them apart only by msg.what.
     */
    MyHandler handler = new MyHandler(this);
    /**
     * Overwritten in initData by the cityCode extra, so it becomes null if the caller did not pass
     * that extra; the channel dictionary is loaded by this value.
     */
    private String cityCode = "000002";
    private String fhId = "";
    private String hslId = "";
    private String wtId = "";
    private int rsType;
    private OwnerFollowShowBean ownerFollowShowBean = null;

    /**
     * Set only in mode 1 and passed as the "id" extra to DialDetailActivity.
     */
    private String phone400Id;//400房源id

    /**
     * Each choice is kept both as the item and as its name: verification checks the names, while
     * saveHouse reads getValue() from the items.
     */
    private DictItems cityDictItems;//来源渠道
    private String cityDictItems_name;//来源渠道
    private DictItems hsl_present_st;//房屋现状
    private String hsl_present_st_name;//房屋现状
    private DictItems right_type;//产权
    private String right_type_name;//产权
    private DictItems fitment;//装修
    private String fitment_name;//装修
    private DictItems hsl_see_modeDictItems;//看房方式
    /**
     * The viewing-mode choice is only displayed; verification does not check it and saveHouse does
     * not send it.
     */
    private String hsl_see_mode_name;//看房方式

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_info);
        // Binding has to finish before initData, because initData changes the visibility and text
        // of bound views.
        ButterKnife.bind(this);
        initData();
        initListener();
    }

    private void initListener() {
        title_back.setOnClickListener(this);
        titleRight.setOnClickListener(this);

        channelLayout.setOnClickListener(this);
        watchHouseLayout.setOnClickListener(this);
        decorationLayout.setOnClickListener(this);
        houseNowStatusLayout.setOnClickListener(this);
        propertyRightLayout.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        // Any value other than 0 or 1 matches neither case, so both buttons keep their layout
        // defaults.
        type = intent.getIntExtra("type", 0);// 0:完善信息 1：跳转到400拨号页面
        switch (type) {
            case 0: //完善信息
                btn_commit.setVisibility(View.GONE);
                titleRight.setText("保存");
                break;
            case 1: //400跳转到完善信息
                btn_commit.setVisibility(View.VISIBLE);
                titleRight.setText("跳过");
                phone400Id = intent.getStringExtra("phone400Id");// 400房源id
                break;
        }
        cityCode = intent.getStringExtra("cityCode");
        fhId = intent.getStringExtra("fhId");
        hslId = intent.getStringExtra("hslId");
        wtId = intent.getStringExtra("wtId");
        rsType = intent.getIntExtra("rsType", 0);
        title.setText("完善信息");
        title_more.setVisibility(View.GONE);
        titleRight.setVisibility(View.VISIBLE);
        titleRight.setTextColor(getResources().getColor(R.color.color_FF0084ED));
        titleRight.setTextSize(16);
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        switch (v.getId()) {
            case R.id.title_back:   //返回
                finish();
                break;
            case R.id.titleRight:   //完成or跳过
                if (type == 1) {    //400房源跳过操作，直接进入拨号页面
                    toDialPage();
                    return;
                }
                if (verification()) { //完善信息--完成操作
                    // Disabled so the save cannot be submitted twice; the handler enables it again
                    // on code 0, on a failed reply or on an exception.
                    titleRight.setEnabled(false);
                    saveHouse();
                }
                break;
            case R.id.channelLayout:    //选择来源渠道
                // The channel list is keyed by city code through getDictItems2, while the other
                // rows use fixed dictionary keys; the number is the msg.what the list comes back
                // with.
                ResponseHandle.getDictItems2(this, cityCode, handler, 32, "来源渠道获取中");
                break;
            case R.id.watchHouseLayout: //选择看房方式
                ResponseHandle.getDictItems(this, "HSL_SEE_MODE", handler, 21, "看房方式获取中");
                break;
            case R.id.decorationLayout: //选择装修
                ResponseHandle.getDictItems(this, "FITMENT", handler, 8, "装修获取中");
                break;
            case R.id.houseNowStatusLayout: //选择房屋现状
                ResponseHandle.getDictItems(this, "HSL_PRESENT_STATUS", handler, 20, "房屋现状获取中");
                break;
            case R.id.propertyRightLayout: //选择产权性质
                ResponseHandle.getDictItems(this, "RIGHT_TYPE", handler, 7, "产权性质获取中");
                break;
            case R.id.btn_commit: //提交
                if (verification()) {
                    titleRight.setEnabled(false);
                    // In mode 1 both buttons can start a save, so both are locked until the reply
                    // arrives.
                    btn_commit.setEnabled(false);
                    saveHouse();
                }
                break;
        }
    }

    private void toDialPage() { //跳转到400拨号
        Intent intent = new Intent(this, DialDetailActivity.class);
        intent.putExtra("id", phone400Id);
        startActivity(intent);
        // Finishing removes this screen, so going back from the dial page does not return here.
        finish();
    }

    /**
     * Must only run after verification has passed: each name is set from its item, so a non-blank
     * name means that item is non-null. Because of the string concatenation, a null hslId or fhId
     * is sent as the text "null".
     */
    private void saveHouse() {
        showLoadDialog(this, "数据提交中...");
        Map params = new HashMap<>();
        params.put("hslId", ""+hslId);
        params.put("fhId", ""+fhId);
        params.put("presentStatus.value", ""+hsl_present_st.getValue());
        params.put("fitment.value", ""+fitment.getValue());
        params.put("rightType.value", ""+right_type.getValue());
        params.put("source", ""+cityDictItems.getValue());
        String url = HostManage.getBaseUrl(this) + "/jjrplus/entrust/updateEntrust";
        // The handler receives the parsed reply under what -1 and a request failure under what 0.
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new CommonHttpResponseHandler(handler, -1, 0, this, url, params));
    }

    /**
     * Checks run in order (network, channel, decoration, present status, property right); the
     * first one that fails shows a toast and returns false, so only one problem is reported at a
     * time.
     */
    private boolean verification() {    //检查保存参数
        if (!NetworkUtil.isNetAvailable(this)) {
            ToastUtil.showSingletonToast(this, "请检查网络连接");
            return false;
        }
        if (StringUtil.nullOrBlank(cityDictItems_name)) {
            ToastUtil.showSingletonToast(getApplicationContext(), "请选择来源渠道");
            return false;
        }
        if (StringUtil.nullOrBlank(fitment_name)) {
            ToastUtil.showSingletonToast(getApplicationContext(), "请选择装修");
            return false;
        }
        if (StringUtil.nullOrBlank(hsl_present_st_name)) {
            ToastUtil.showSingletonToast(getApplicationContext(), "请选择房屋现状");
            return false;
        }
        if (StringUtil.nullOrBlank(right_type_name)) {
            ToastUtil.showSingletonToast(getApplicationContext(), "请选择产权性质");
            return false;
        }
        return true;
    }


    /**
     * type becomes the picker's msgWhat, the code its selection is posted back with; the handler's
     * 1xx cases expect a DictItems in msg.obj.
     */
    private void showWindow(String title, List<DictItems> dictItemsList, int type) {
        TypeSelectFragment typeSelectFragment = new TypeSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putInt("msgWhat", type);
        // The cast needs a Serializable list implementation such as ArrayList; any other list type
        // throws ClassCastException here.
        bundle.putSerializable("dictItemsList", (Serializable) dictItemsList);
        typeSelectFragment.setArguments(bundle);
        typeSelectFragment.setHandler(handler);
        typeSelectFragment.show(getSupportFragmentManager(), "selectFragment");
    }


    /**
     * Holds the activity only weakly and drops a message once the activity has been collected, so
     * queued replies do not keep a finished screen alive.
     */
    private class MyHandler extends Handler {

        private final WeakReference<PerfectInfoActivity> activityWeakReference;

        public MyHandler(PerfectInfoActivity perfectInfoActivity) {
            activityWeakReference = new WeakReference<>(perfectInfoActivity);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PerfectInfoActivity activity = activityWeakReference.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                // The raw server text is read from the "result" key of the message's data bundle.
                case -1:
                    try {
                        activity.closeLoadDialog();
                        Response response = ResponseHandle.getResponse(activity, msg.getData().getString("result"));
                        if (response.isSuccess()) {
                            closeLoadDialog();
                            titleRight.setEnabled(true);
                            if (response.isSuccess()) {
                                // In mode 1 a successful save continues to the dial page exactly
                                // as skip does.
                                if (type == 1) {    //400房源跳过操作，直接进入拨号页面
                                    toDialPage();
                                } else {
                                    //跳转详情页
                                    ARouter.getInstance().build("/esf/detail").withString("fhId", fhId + "").navigation();
                                    activity.finish();
                                }
                            } else {
                                ToastUtil.showToast(PerfectInfoActivity.this, StringUtils.isEmpty(response.getErrorMsg())
                                        ? getString(R.string.str_loadDataFail) : response.getErrorMsg());
                            }
                        } else {
                            // A reply that is not successful unlocks both buttons so the user can
                            // correct the input and try again.
                            titleRight.setEnabled(true);
                            btn_commit.setEnabled(true);
                            CommonUtil.showResposeError(response.getErrorMsg());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        titleRight.setEnabled(true);
                        btn_commit.setEnabled(true);
                        CommonUtil.showResposeError("提交失败~~");
                    }
                    break;
                // Request failure: the dialog closes and both buttons are unlocked, so the user
                // can submit again.
                case 0:
                    titleRight.setEnabled(true);
                    btn_commit.setEnabled(true);
                    activity.closeLoadDialog();
                    CommonUtil.showResposeError("提交失败~~");
                    break;
                // Cases 8, 21, 20, 7 and 32 carry a dictionary list and open the picker with a
                // reply code 100 higher; for example, decoration list 8 opens a picker that
                // answers with 108.
                case 8: //装修
                    activity.showWindow("装修", (List<DictItems>) msg.obj, 108);
                    break;
                case 21: //看房方式
                    activity.showWindow("看房方式", (List<DictItems>) msg.obj, 121);
                    break;
                case 20: //房屋现状
                    activity.showWindow("房屋现状", (List<DictItems>) msg.obj, 120);
                    break;
                case 7: //产权性质
                    activity.showWindow("产权性质", (List<DictItems>) msg.obj, 107);
                    break;
                case 32: //渠道
                    activity.showWindow("来源渠道", (List<DictItems>) msg.obj, 132);
                    break;
                // Cases 107, 108, 120, 121 and 132 carry the picked item: the item and its name
                // are stored for saving and validation, and the name is shown in the row.
                case 107: //产权性质回调
                    right_type = (DictItems) msg.obj;
                    right_type_name = right_type.getName();
                    activity.propertyRightText.setText(right_type == null ? "" : right_type_name);
                    break;
                case 108: //装修回调
                    fitment = (DictItems) msg.obj;
                    fitment_name = fitment.getName();
                    activity.decorationText.setText(fitment == null ? "" : fitment_name);
                    break;
                case 120: //房屋现状回调
                    hsl_present_st = (DictItems) msg.obj;
                    hsl_present_st_name = hsl_present_st.getName();
                    activity.houseNowStatusText.setText(hsl_present_st == null ? "" : hsl_present_st_name);
                    break;
                case 121: //看房方式回调
                    hsl_see_modeDictItems = (DictItems) msg.obj;
                    hsl_see_mode_name = hsl_see_modeDictItems.getName();
                    activity.watchHouseTypeText.setText(hsl_see_modeDictItems == null ? "" : hsl_see_mode_name);
                    break;
                case 132: //渠道等回调
                    cityDictItems = (DictItems) msg.obj;
                    cityDictItems_name = cityDictItems.getName();
                    activity.channelText.setText(cityDictItems == null ? "" : cityDictItems_name);
                    break;
            }
        }
    }
}
