/*
 * Shows an inspector's shop-inspection summary. A header carries the name, portrait, weekly and
 * total check counts and check cycle, and a two-page pager lists inspected and not-yet-inspected
 * shops, each page an InspectConditionFragment. onCreate binds views, builds both fragments and
 * the pager adapter, then requests the summary for the current inspect work id. The reply fills
 * the header, the tab counts and both fragment lists. The radio group and pager keep each other in
 * step while a half-width indicator slides under the tabs. The overflow menu opens a search screen
 * whose result reloads the summary for another employee; onResume passes the stored draft id to
 * both fragments, and onStart reloads when a shared application flag is set.
 */
package com.belrario.inspection.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.ui.library.widget.JazzyViewPager.JazzyViewPager;
import com.belrario.base.activity.BaseActivity;
import com.belrario.base.activity.BaseApplication;
import com.belrario.basicui.entity.CommPopWindowBean;
import com.belrario.basicui.widget.shortcut.CommPopWindow;
import com.belrario.basicui.widget.shortcut.ShortcutListener;
import com.belrario.basicui.widget.shortcut.ShortcutUtils;
import com.belrario.config.HostManage;
import com.belrario.constant.ServiceCode;
import com.belrario.db.tools.InspDBUtils;
import com.belrario.entity.HttpRes;
import com.belrario.entity.IndexDetailBean;
import com.belrario.inspection.Fragment.InspectConditionFragment;
import com.belrario.inspection.entity.InspectConditionBean;
import com.belrario.inspection.entity.ShopEntity;
import com.belrario.inspection.util.CommonUtil;
import com.belrario.inspection.util.IntentUtil;
import com.belrario.inspection.util.XunDianUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.api.JJSMobileOAApi;
import com.belrario.mobileoa.util.ImageOptions;
import com.belrario.mobileoa.util.JJSUtils;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.RoundedImageView;
import com.belrario.widget.dialog.IOSAlertDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 *     描述  巡店首页-巡店情况
 * </p>
 */

@Route(path = "/oainspect/InspectConditionActivity")
public class InspectConditionActivity extends BaseActivity {
    /**
     * Tab indicator under the radio buttons: init sets it to half the screen width, and the
     * pager's scroll listener moves it by changing its left margin.
     */
    View div_view_llayout;
    JazzyViewPager vpage_viewpage;
    RadioGroup mRadioGroup;
    RadioButton rbtn_complete;
    RadioButton rbtn_unfinished;
    /**
     * Pager pages in a fixed order: index 0 is mComplete (the shops list) and index 1 is mFinished
     * (the not-shops list). The page-change and radio listeners map tabs to these same indices.
     */
    private List<Fragment> mFragmentList;
    /**已完成巡店*/
    private InspectConditionFragment mComplete;
    /**未完成巡店*/
    private InspectConditionFragment mFinished;
    private RoundedImageView img_portrait;
    private TextView txt_name;
    private TextView txt_num_week_record;
    private TextView txt_num_cycle_record;
    private TextView txt_number_record;

    private ImageView rightBtn;//更多
    /**
     * Last draft id read in onResume. It starts empty, so any non-empty stored id counts as a
     * change on the first resume. It is passed to mFinished again each time that list is reloaded.
     */
    private String xunDianId = "";
    private static final int SUCCESS = 10000;
    private static final int ERROR = 20000;
    /**
     * Set in onCreate before initView, which already uses it for View.inflate.
     */
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspect_condition);
        mContext = this;
        // Must run first: init uses the pager and indicator views, and setTagNum writes to the
        // radio buttons looked up here.
        initView();
        init();
        // Listeners are attached after the adapter is set in init.
        eventWidget();
    }

    private void initView() {
        vpage_viewpage = (JazzyViewPager) findViewById(R.id.inspect_condition_vpage_viewpage);
        div_view_llayout = findViewById(R.id.inspect_condition_div_view_llayout);
        mRadioGroup = (RadioGroup) findViewById(R.id.inspect_condition_tag_llayout);
        rbtn_complete = (RadioButton) findViewById(R.id.inspect_condition_rbtn_complete);
        rbtn_unfinished = (RadioButton) findViewById(R.id.inspect_condition_rbtn_unfinished);

        View.inflate(mContext, R.layout.view_condition_head, null);
        // The header views are looked up in the activity's own content view, not in the view
        // inflated just above.
        img_portrait = (RoundedImageView) findViewById(R.id.condition_img_portrait);
        txt_name = (TextView) findViewById(R.id.condition_txt_name);
        txt_num_week_record = (TextView) findViewById(R.id.condition_txt_num_week_record);
        txt_num_cycle_record = (TextView) findViewById(R.id.condition_txt_num_cycle_record);
        txt_number_record = (TextView) findViewById(R.id.condition_txt_number_record);

        // Each click goes to DSAgent before the handler does its own work; the same pattern
        // repeats for every click listener below.
        findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                finish();
            }
        });
        ((TextView) findViewById(R.id.topTitle)).setText("巡店情况");

        //右上角
        rightBtn = (ImageView) findViewById(R.id.rightBtn);
        // The right button becomes the overflow trigger; its click handler is attached in
        // eventWidget.
        rightBtn.setImageResource(R.mipmap.more_black_icon);
        rightBtn.setVisibility(View.VISIBLE);
    }

    private void eventWidget() {
        //右上角 点击显示更多菜单
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // Popup items come from ShortcutUtils.getXunDianSeach(). Only position 1 reacts:
                // it opens SearcActivity with shop-search tag "2" and request code 11, and
                // onActivityResult matches that code to reload for the chosen employee.
                CommPopWindow.newInstance().showPopupWindow(InspectConditionActivity.this, view, ShortcutUtils.getXunDianSeach(), new ShortcutListener() {
                    @Override
                    public void onShortcutCkick(int position, CommPopWindowBean item) {
                        if (position == 1) {
                            Bundle bundle = new Bundle();
                            bundle.putString(getString(R.string.intent_key_shop_search_tag), "2");
                            IntentUtil.gotoAlphaActivityForResult(mContext, SearcActivity.class, bundle, 11);
                        }
                    }
                });
            }
        });

        // Keeps the indicator in step with a swipe. Its width stays at half the screen and its
        // left margin is half the scroll offset.
        vpage_viewpage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Calls with zero offset are skipped, so when the pager settles the indicator
                // keeps the last margin set during the drag.
                if (positionOffsetPixels > 0) {
                    LinearLayout.LayoutParams params = new LinearLayout
                            .LayoutParams(DensityUtil.getScreenW(InspectConditionActivity.this) / 2, LinearLayout.LayoutParams.MATCH_PARENT);
                    // Example: on a 1080px-wide screen, dragging from page 0 gives offsets up to
                    // about 1080, so the margin reaches about 540, the start of the second tab.
                    params.setMargins(positionOffsetPixels / 2, 0, 0, 0);
                    div_view_llayout.setLayoutParams(params);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Checking a radio button fires the checked-change listener. That listener calls
                // setCurrentItem with the page already shown, so the two listeners do not loop.
                if (position == 0) {
                    mRadioGroup.check(R.id.inspect_condition_rbtn_complete);
                } else if (position == 1) {
                    mRadioGroup.check(R.id.inspect_condition_rbtn_unfinished);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Reads the checked id back from the group; it holds the same value as checkedId.
                int item = radioGroup.getCheckedRadioButtonId();
                if (item == R.id.inspect_condition_rbtn_complete) {
                    vpage_viewpage.setCurrentItem(0);
                } else if (item == R.id.inspect_condition_rbtn_unfinished) {
                    vpage_viewpage.setCurrentItem(1);
                }
            }
        });

    }


    private void init() {
        mFragmentList = new ArrayList<>();
        mComplete = new InspectConditionFragment();
        mFinished = new InspectConditionFragment();
        mFragmentList.add(mComplete);
        mFragmentList.add(mFinished);

        // FragmentPagerAdapter serves the two fragments built above, so both fields refer to the
        // fragments the pager shows.
        vpage_viewpage.setAdapter(new ViewPagerFragmentAdapter(getSupportFragmentManager(), mFragmentList));

        // Two tabs share the width, so the indicator is half the screen wide.
        LinearLayout.LayoutParams params = new LinearLayout
                .LayoutParams(DensityUtil.getScreenW(this) / 2, LinearLayout.LayoutParams.MATCH_PARENT);
        div_view_llayout.setLayoutParams(params);

        // Both tab counts show 0 until a reply arrives. Without a network they stay at 0 and only
        // a toast is shown.
        setTagNum("0", "0");
        if (NetworkUtil.isNetAvailable(mContext)) {
            loadData();
        } else {
            ToastUtil.showSingletonToast(mContext, getResources().getString(R.string.net_closed));
        }
    }

    /**
     * Same formatting as the String overload below, for integer counts.
     */
    private void setTagNum(int t1_num, int t2_num) {
        String content1 = String.format(getString(R.string.inspect_condition_text_complete), "<font color=\"#FF8600\">"+t1_num+"</font>");
        rbtn_complete.setText(Html.fromHtml(content1));
        String content2 = String.format(getString(R.string.inspect_condition_text_finished), "<font color=\"#FF8600\">"+t2_num+"</font>");
        rbtn_unfinished.setText(Html.fromHtml(content2));
    }

    /**
     * Wraps each count in an orange font tag and substitutes it into the tab's format string
     * resource, then renders the result with Html.fromHtml. For example "5" becomes <font
     * color="#FF8600">5</font> at the resource's placeholder.
     */
    private void setTagNum(String t1_num, String t2_num) {
        String content1 = String.format(getString(R.string.inspect_condition_text_complete), "<font color=\"#FF8600\">"+t1_num+"</font>");
        rbtn_complete.setText(Html.fromHtml(content1));
        String content2 = String.format(getString(R.string.inspect_condition_text_finished), "<font color=\"#FF8600\">"+t2_num+"</font>");
        rbtn_unfinished.setText(Html.fromHtml(content2));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Static flag on the application class. It is cleared before loading, so each time it is
        // set causes one reload on the next start, and only when the network is available.
        if (BaseApplication.isDownBtn) {
            BaseApplication.isDownBtn = false;
            if (NetworkUtil.isNetAvailable(mContext)) {
                loadData();
            } else {
                ToastUtil.showSingletonToast(mContext, getResources().getString(R.string.net_closed));
            }
        }
    }

    /**
     * Returns pages straight from the list it was given. It keeps a reference to that list, not a
     * copy, so it reflects mFragmentList.
     */
    public class ViewPagerFragmentAdapter extends FragmentPagerAdapter {
        private List<Fragment> list;

        public ViewPagerFragmentAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }

    /**
     * Posts the summary request to the OA base URL plus /aicp/mainremote. It uses service code
     * 50001, method code 50030, and a JSON msgBody. The loading dialog is hidden in both the
     * response and error callbacks.
     */
    public void loadData() {
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("serviceCode", "50001");
        map.put("methodCode", "50030");
        JSONObject mJsonObject = new JSONObject();
        // The employee and the checking employee are both the current inspect work id.
        mJsonObject.put("empNumber", JJSMobileOAApi.getInspectWorkId(mContext));
        mJsonObject.put("checkEmpNumber", JJSMobileOAApi.getInspectWorkId(mContext));

        map.put("msgBody", JSON.toJSONString(mJsonObject));
        String url = HostManage.getOABaseUrl(mContext) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.XD.getValue(),"50030","2", map, new JJSOAFastJsonCallback(this,url,map) {
            @Override
            public void onResponse(HttpRes httpRes) {
                hideLoadingDialog();
                // A null reply is reported as a server error and leaves the screen unchanged.
                if (httpRes == null) {
                    ToastUtil.showSingletonToast(mContext, getResources().getString(R.string.server_error));
                    return;
                }
                if (httpRes.isSuccess()) {
                    // Parses the data into InspectConditionBean. A null bean skips every update,
                    // so the header and lists keep their previous contents.
                    InspectConditionBean bean = JJSMobileOAApi.getNoteItem(httpRes.getData(), InspectConditionBean.class);
                    if (bean != null) {
                        txt_name.setText(bean.getEmpName());

                        String info_week = getString(R.string.inspect_time_number);
                        // An empty weekly count is shown as "--" inside the inspect_time_number
                        // template.
                        String number_week = TextUtils.isEmpty(bean.getCheckAmountWeek()) ? "--" : bean.getCheckAmountWeek();
                        String info_num_week = String.format(info_week, number_week);
                        txt_num_week_record.setText(info_num_week);
                        // checkCircle is an index into the tiem_list array; for example "1"
                        // selects its second entry. When checkCircle is empty the cycle text keeps
                        // its previous value.
                        String[] tiemType = getResources().getStringArray(R.array.tiem_list);
                        if (!TextUtils.isEmpty(bean.getCheckCircle())) {
                            txt_num_cycle_record.setText(tiemType[Integer.parseInt(bean.getCheckCircle())]);
                        }
                        String number_all = TextUtils.isEmpty(bean.getCheckAmount()) ? "--" : bean.getCheckAmount();
                        // The total count reuses the weekly template info_week, with "--" when
                        // empty.
                        String info_num_all = String.format(info_week, number_all);
                        txt_number_record.setText(info_num_all);

                        // The portrait is loaded through Universal Image Loader, with
                        // users_head_nor as the default image in the options.
                        ImageLoader.getInstance().displayImage(JJSUtils.imageUrl2(bean.getPic()), img_portrait, ImageOptions.getInstance().options(R.mipmap.users_head_nor, 0));

                        List<ShopEntity> completeShop = bean.getShops();
                        List<ShopEntity> finishedShop = bean.getNotShops();

                        // Tab counts come from the bean's count fields, not from the list sizes,
                        // and default to "0" when TextUtil.isEmptyContent reports them empty.
                        String completeNum = !TextUtil.isEmptyContent(bean.getShopsCount()) ? bean.getShopsCount() : "0";
                        String finishNum = !TextUtil.isEmptyContent(bean.getNotShopsCount()) ? bean.getNotShopsCount() : "0";
                        setTagNum(completeNum, finishNum);

                        // A null or empty list calls removeData, so a page never keeps shops from
                        // an earlier reply.
                        if (completeShop != null && completeShop.size() > 0) {
                            mComplete.init(completeShop);
                        } else {
                            mComplete.removeData();
                        }
                        if (finishedShop != null && finishedShop.size() > 0) {
                            // The not-inspected page receives the current draft id ahead of its
                            // list.
                            mFinished.setDraftShop(xunDianId);
                            mFinished.init(finishedShop);
                        } else {
                            mFinished.removeData();
                        }
                    }
                } else {
                    // On a failed reply only the server's error message is shown.
                    ToastUtil.showSingletonToast(mContext, httpRes.getErrorMsg());
                }
            }

            @Override
            public void _onError(Throwable throwable) {
                hideLoadingDialog();
                ToastUtil.showSingletonToast(mContext, getResources().getString(R.string.server_error));
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A null id is turned into "" so the equals check below works and a missing draft compares
        // as empty.
        String xunDianIdTemp = XunDianUtil.getShowNum(this);
        if (xunDianIdTemp == null) {
            xunDianIdTemp = "";
        }
        // Both fragments are updated only when the stored id changed since the last resume.
        if (!xunDianId.equals(xunDianIdTemp)) {
            xunDianId = xunDianIdTemp;
            if (mComplete != null) {
                mComplete.setDraftShop(xunDianId);
            }
            if (mFinished != null) {
                mFinished.setDraftShop(xunDianId);
            }

        }

    }


    /**
     * 提示是否继续编辑未提交的草稿
     */
    private void showAlertDialog(final IndexDetailBean shopBean) {
        // Nothing is shown once the activity is finishing, so no dialog is attached to a closing
        // window.
        if (isFinishing()) {
            return;
        }
        IOSAlertDialog dialog = new IOSAlertDialog(InspectConditionActivity.this);
        dialog.setShowMsg(false);
        dialog.builder().setTitle("\n您有未提交的草稿，是否继续编辑？\n").setMsg("")
                .setPositiveButton("是", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        // "Yes" reopens StartInspectActivity with the draft's shop name and number
                        // and fromWhich "1".
                        Bundle bundle = new Bundle();
                        bundle.putString(getString(R.string.intent_key_shop_name), shopBean.getDeptName());
                        bundle.putString(getString(R.string.intent_key_shop_number), shopBean.getDeptNumber());
                        bundle.putString("fromWhich", "1");
                        IntentUtil.gotoActivity(mContext, StartInspectActivity.class, bundle);
                    }
                })
                .setNegativeButton("否", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        // "No" discards the draft in three places: the inspection database, the
                        // cached map entry under the shop-number key, and the stored preference.
                        // It then clears the draft marker on the not-inspected page.
                        InspDBUtils.clearData(mContext);
                        CommonUtil.cleanHashMapObj(getString(R.string.intent_key_shop_number));
                        AppPrefs.get(mContext).putString(getString(R.string.intent_key_shop_number), "");
                        // 点击取消
                        mFinished.setDraftShop("");
                    }
                }).show();
    }

    /**
     * 按员工编号重新加载巡店情况
     */
    public void loadData2(String number) {
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("serviceCode", "50001");
        map.put("methodCode", "50030");
        JSONObject mJsonObject = new JSONObject();
        mJsonObject.put("empNumber", number);
        mJsonObject.put("checkEmpNumber", number);

        map.put("msgBody", JSON.toJSONString(mJsonObject));
        String url = HostManage.getOABaseUrl(mContext) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.XD.getValue(),"50030","2", map, new JJSOAFastJsonCallback(this,url,map) {
            @Override
            public void onResponse(HttpRes httpRes) {
                hideLoadingDialog();
                if (httpRes == null) {
                    ToastUtil.showSingletonToast(mContext, getResources().getString(R.string.server_error));
                    return;
                }
                if (httpRes.isSuccess()) {
                    // Same parsing as loadData; a null bean leaves everything as it was.
                    InspectConditionBean bean = JJSMobileOAApi.getNoteItem(httpRes.getData(), InspectConditionBean.class);
                    if (bean != null) {
                        txt_name.setText(bean.getEmpName());

                        String info_week = getString(R.string.inspect_time_number);
                        String number_week = TextUtils.isEmpty(bean.getCheckAmountWeek()) ? "--" : bean.getCheckAmountWeek();
                        String info_num_week = String.format(info_week, number_week);
                        txt_num_week_record.setText(info_num_week);
                        String[] tiemType = getResources().getStringArray(R.array.tiem_list);
                        if (!TextUtils.isEmpty(bean.getCheckCircle())) {
                            // Same tiem_list lookup by index as in loadData.
                            txt_num_cycle_record.setText(tiemType[Integer.parseInt(bean.getCheckCircle())]);
                        }

                        String number_all = TextUtils.isEmpty(bean.getCheckAmount()) ? "--" : bean.getCheckAmount();
                        String info_num_all = String.format(info_week, number_all);
                        txt_number_record.setText(info_num_all);
                        ImageLoader.getInstance().displayImage(JJSUtils.imageUrl2(bean.getPic()), img_portrait, ImageOptions.getInstance().options(R.mipmap.users_head_nor, 0));
                        List<ShopEntity> completeShop = bean.getShops();
                        List<ShopEntity> finishedShop = bean.getNotShops();
                        // Counts default to "0" exactly as in loadData.
                        String completeNum = !TextUtil.isEmptyContent(bean.getShopsCount()) ? bean.getShopsCount() : "0";
                        String finishNum = !TextUtil.isEmptyContent(bean.getNotShopsCount()) ? bean.getNotShopsCount() : "0";
                        setTagNum(completeNum, finishNum);

                        if (completeShop != null && completeShop.size() > 0) {
                            mComplete.init(completeShop);
                        } else {
                            mComplete.removeData();
                        }
                        if (finishedShop != null && finishedShop.size() > 0) {
                            // The draft id goes to the not-inspected page before its list, as in
                            // loadData.
                            mFinished.setDraftShop(xunDianId);
                            mFinished.init(finishedShop);
                        } else {
                            mFinished.removeData();
                        }
                    }
                } else {
                    ToastUtil.showSingletonToast(mContext, httpRes.getErrorMsg());
                }
            }

            @Override
            public void _onError(Throwable throwable) {
                hideLoadingDialog();
                ToastUtil.showSingletonToast(mContext, getResources().getString(R.string.server_error));
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Returns early for request code 0, result code 0 (RESULT_CANCELED) or a missing intent,
        // so a cancelled search changes nothing.
        if (requestCode == 0 || resultCode == 0 || intent == null) {
            return;
        }
        // The reload is keyed on request code 11, the search screen's pick. Other request codes
        // are ignored.
        switch (requestCode) {
            case 11:
                if (NetworkUtil.isNetAvailable(mContext)) {
                    // The employee number picked in the search screen is read from the
                    // intent_key_empNumber extra and drives loadData2.
                    loadData2(intent.getStringExtra(getString(R.string.intent_key_empNumber)));
                } else {
                    ToastUtil.showSingletonToast(mContext, getString(R.string.net_closed));
                }
                break;
        }
    }

}
