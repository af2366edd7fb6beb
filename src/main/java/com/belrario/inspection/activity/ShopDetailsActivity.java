/*
 * Shows one shop's details and its reports as two pages of a ViewPager, with a half-width
 * indicator bar under two text tabs that slides as the pager scrolls. Startup reads the shop's
 * name, id, number and address from the intent, clears a stored inspection draft if it was not
 * started today, and loads the details page. After that, a page loads over the network only when
 * its tab is clicked, and the detailsType and reportType flags record which page is already
 * loaded. The title's right-hand text opens the inspection mini-app, but only after the server
 * confirms permission.
 */
package com.belrario.inspection.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.config.HostManage;
import com.belrario.config.MinAppConfig;
import com.belrario.db.tools.InspDBUtils;
import com.belrario.entity.HttpRes;
import com.belrario.entity.IndexDetailBean;
import com.belrario.entity.InspectData;
import com.belrario.inspection.adapter.ViewPageAdpater;
import com.belrario.inspection.util.CommonUtil;
import com.belrario.inspection.util.InspectionDBUtils;
import com.belrario.inspection.util.IntentUtil;
import com.belrario.inspection.util.XunDianUtil;
import com.belrario.inspection.view.ReportView;
import com.belrario.inspection.view.ShopDetailsView;
import com.belrario.inspection.view.TitleView;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.utils.DateUtil;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.dialog.IOSAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShopDetailsActivity extends BaseActivity implements View.OnClickListener{

    View div_view_llayout;
    TextView txt_details_tag;
    TextView txt_report_tag;
    ViewPager view_page;
    TitleView view_title;
    TextView title_txt_right_content;


    /**
     * Screen width in pixels; the indicator bar is always half of it, one half per tab.
     */
    private int integers;
    private List<View> list_View;
    private ShopDetailsView mShopDetailsView;
    private ReportView mReportView;
    private ViewPageAdpater mViewPageAdpater;
    /**
     * For each page, 0 means its data must load on the next tab click and 1 means it is already
     * loaded; loading one page resets the other page's flag to 0, so going back reloads it.
     */
    private int detailsType = 0;
    private int reportType = 0;
    private String titleName = "";
    private String shopId = "";
    private String shopAddres = "";
    private String shopNumber = "";
    /**
     * Department number of a draft started today, or "" after a stale draft has been cleared.
     */
    private String draftNum = "";
    /**
     * Cached result of XunDianUtil.getShowNum; comparing it with shopNumber picks the label for
     * the title's right-hand text.
     */
    private String xunDianId="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_details);
        // mContext is set before the other steps because checkIsDraft and initView both use it.
        mContext = this;
        // Order matters: initData writes the label into view_title, so findView must run first,
        // and initView needs titleName, which initData sets.
        findView();
        initData();
        initView();
        eventWidget();
    }

    private void findView() {
        div_view_llayout = findViewById(R.id.shop_details_div_view_llayout);
        txt_details_tag = (TextView) findViewById(R.id.shop_details_txt_details_tag);
        txt_report_tag = (TextView) findViewById(R.id.shop_details_txt_report_tag);
        view_page = (ViewPager) findViewById(R.id.shop_details_view_page);
        view_title = (TitleView) findViewById(R.id.app_view_title);
        title_txt_right_content = (TextView) findViewById(R.id.title_txt_right_content);

    }


    private void initData() {
        // Without extras the shop fields keep their "" defaults; a key missing from the extras
        // yields null instead.
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            titleName = mBundle.getString(getString(R.string.intent_key_shop_name));
            shopId = mBundle.getString(getString(R.string.intent_key_shop_id));
            shopNumber = mBundle.getString(getString(R.string.intent_key_shop_number));
            shopAddres = mBundle.getString(getString(R.string.intent_key_shop_addres));
        }
        // Besides checking the draft, this refreshes xunDianId, which the label choice below
        // reads.
        checkIsDraft();
        // The continue label appears only when the current inspection belongs to this shop: for
        // example, xunDianId "A1" with shopNumber "A1" shows "继续", while an empty value or "B2"
        // shows "巡店".
        if(TextUtils.isEmpty(xunDianId)||!xunDianId.equals(shopNumber)){
            view_title.setTitleRightTxt("巡店");
        }else {
            view_title.setTitleRightTxt("继续");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the number on every resume, but relabels only when it differs from the cached
        // value.
        String num=XunDianUtil.getShowNum(this);
        if(!num.equals(xunDianId)){
            xunDianId=num;
            if(TextUtils.isEmpty(xunDianId)||!xunDianId.equals(shopNumber)){
                view_title.setTitleRightTxt("巡店");
            } else {
                view_title.setTitleRightTxt("继续");
            }
        }
    }

    /**
     * 校验是否具有草稿
     */
    private void checkIsDraft() {
        // Only the first stored IndexDetailBean is checked, and its department number is used to
        // look up the inspection data.
        xunDianId= XunDianUtil.getShowNum(this);
        List<IndexDetailBean> mIndexDetailBeans = InspectionDBUtils.getAllIndexDetail(ShopDetailsActivity.this);

        if (mIndexDetailBeans != null && mIndexDetailBeans.size() > 0) {
            IndexDetailBean mIndexDetailBean = mIndexDetailBeans.get(0);
            InspectData mInspectData = InspectionDBUtils.getIndexData(mContext, mIndexDetailBean.getDeptNumber());
            String plStart = "";
            String plEnd = "";
            if (mInspectData != null) {
                plStart = DateUtil.transferLongToDate("yyyy/MM/dd",mInspectData.getStartTime());
                plEnd = DateUtil.transferLongToDate("yyyy/MM/dd",System.currentTimeMillis());
            }
            // Both dates are formatted as "yyyy/MM/dd", so they match only on the same calendar
            // day. If no inspection data was found, both strings stay empty and the draft is also
            // cleared.
            if(TextUtils.isEmpty(plStart)||TextUtils.isEmpty(plEnd)||!plStart.equalsIgnoreCase(plEnd)){

                // The dialog is only a notice: its button does nothing, and the clearing below
                // runs at once, without waiting for the user.
                BasicMyDialog dialog = new BasicMyDialog(this);
                dialog.setCancelable(false);
                dialog.setEanbleBackKey(true);
                dialog.setMsg("草稿时间与手机时间不一致，将清理草稿内容！（ShopDetailsActivity）" + plStart + "-" + plEnd);
                dialog.setSingleBtn(true);
                dialog.setOkText("知道了");
                dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                    @Override
                    public void onClick(int which, BasicMyDialog dialog) {
                    }
                });
                dialog.show();
                //清理数据库的草稿
                InspDBUtils.clearData(mContext);
                //清理HashMap的对象
                CommonUtil.cleanHashMapObj(getString(R.string.intent_key_shop_number));
                // Blanking the stored shop number means no stale draft shop number is left behind.
                AppPrefs.get(mContext).putString(getString(R.string.intent_key_shop_number), "");
                draftNum = "";
            }else {
                draftNum = mIndexDetailBeans.get(0).getDeptNumber();
            }
        }
    }


    private void initView() {
        view_title.setTitleContent(titleName);
        title_txt_right_content.setVisibility(View.VISIBLE);
        title_txt_right_content.setOnClickListener(this);

        // Sizes the indicator to half the screen width to match the two equal tabs.
        integers = DensityUtil.getScreenW(this);
        LinearLayout.LayoutParams mParam = new LinearLayout.LayoutParams(integers / 2, LinearLayout.LayoutParams.MATCH_PARENT);
        div_view_llayout.setLayoutParams(mParam);
        list_View = new ArrayList<>();
        mReportView = new ReportView(mContext);
        mShopDetailsView = new ShopDetailsView(mContext);
        list_View.add(mShopDetailsView);
        list_View.add(mReportView);
        mViewPageAdpater = new ViewPageAdpater(mContext, list_View);
        view_page.setAdapter(mViewPageAdpater);

        // The details tab starts highlighted because the pager opens on page 0.
        txt_details_tag.setTextColor(getResources().getColor(R.color.text_shop_details_font_c8));

        // detailsType starts at 0, so details load once at creation. The flag becomes 1 even when
        // offline, so a retry happens only after the report page resets it.
        if (detailsType == 0) {
            if (NetworkUtil.isNetAvailable(mContext)) {
                showLoadingDialog();
                mShopDetailsView.loadData(shopId);
            } else {
                ToastUtil.showSingletonToast(mContext, getResources().getString(R.string.net_closed));
            }
            detailsType = 1;
        }

    }


    private void eventWidget() {
        view_title.onBack(mContext);
        txt_details_tag.setOnClickListener(this);
        txt_report_tag.setOnClickListener(this);

        view_page.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Each page is one screen wide and the indicator moves half as far as the pages
                // scroll: on a 1080px screen, an offset of 540 gives a bar 540 wide with a left
                // margin of 270. Offsets of zero leave the bar where it is.
                if (positionOffsetPixels > 0) {
                    LinearLayout.LayoutParams mParam = new LinearLayout.LayoutParams(integers / 2, LinearLayout.LayoutParams.MATCH_PARENT);
                    mParam.setMargins(positionOffsetPixels / 2, 0, 0, 0);
                    div_view_llayout.setLayoutParams(mParam);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swiping only recolours the tabs and marks the other page stale; it loads
                // nothing, so a swiped-to page keeps whatever it last showed until its tab is
                // clicked.
                if (position == 0) {
                    reportType = 0;
                    txt_details_tag.setTextColor(getResources().getColor(R.color.text_shop_details_font_c8));
                    txt_report_tag.setTextColor(getResources().getColor(R.color.text_shop_details_font_c3));

                } else if (position == 1) {
                    detailsType = 0;
                    txt_report_tag.setTextColor(getResources().getColor(R.color.text_shop_details_font_c8));
                    txt_details_tag.setTextColor(getResources().getColor(R.color.text_shop_details_font_c3));
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Records every click in DSAgent before dispatching on the view id.
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.shop_details_txt_details_tag) {
            view_page.setCurrentItem(0);
            txt_details_tag.setTextColor(getResources().getColor(R.color.text_shop_details_font_c8));
            txt_report_tag.setTextColor(getResources().getColor(R.color.text_shop_details_font_c3));

            // Loads details only when they are stale, then marks details loaded and the report
            // page stale.
            if (detailsType == 0) {
                if (NetworkUtil.isNetAvailable(mContext)) {
                    showLoadingDialog();
                    mShopDetailsView.loadData(shopId);
                } else {
                    ToastUtil.showSingletonToast(mContext, getResources().getString(R.string.net_closed));
                }
                detailsType = 1;
                reportType = 0;
            }
        } else if (id == R.id.shop_details_txt_report_tag) {
            view_page.setCurrentItem(1);
            txt_details_tag.setTextColor(getResources().getColor(R.color.text_shop_details_font_c3));
            txt_report_tag.setTextColor(getResources().getColor(R.color.text_shop_details_font_c8));

            // The report page is queried by shopNumber, whereas the details page uses shopId.
            if (reportType == 0) {
                if (NetworkUtil.isNetAvailable(mContext)) {
                    showLoadingDialog();
                    mReportView.loadData(shopNumber);
                } else {
                    ToastUtil.showSingletonToast(mContext, getResources().getString(R.string.net_closed));
                }
                reportType = 1;
                detailsType = 0;
            }
        } else if (id == R.id.title_txt_right_content) {
            getInShop();
        }
    }

    /**
     * 巡店权限
     */
    private void getInShop() {
        // Asks the server whether the user may inspect, sending an empty parameter map; the
        // loading dialog is closed in both callbacks.
        showLoadingDialog();
        String url = HostManage.getBaseUrl(this) + "/aiShop/main/getInShop";
        HashMap map=new HashMap<>();
        NetworkTask.getInstance().OkHttpNoteApi(url,map,new FastJsonCallback(mContext,url,map) {
            @Override
            public void _onError(String errorMsg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast("巡店权限接口报错："+errorMsg);
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    // Permission counts only if the response data is exactly the string "true";
                    // any other value shows the no-permission toast.
                    if("true".equals(res.getData())) {
                        //满足条件
                        try {
                            // The activity class is looked up by name at run time, so if it cannot
                            // be found the exception is caught and only printed.
                            Class<?> mClass = Class.forName("com.belrario.oa.minapp.activity.MinAppMainActivity");
                            Intent intent = new Intent(mContext, mClass);
                            intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                            intent.putExtra("minAppKey", MinAppConfig.getMinAppIdZNXD(mContext));
                            intent.putExtra("minAppIcon", "");
                            intent.putExtra("minAppName", "巡店");
                            mContext.startActivity(intent);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }else {
                        ToastUtil.showSingletonToast("您没有权限使用巡店（新）模块");
                    }
                }else {
                    ToastUtil.showSingletonToast("巡店权限接口报错："+res.getErrorMsg());

                }
            }

        });
    }

    /**
     * Returns early while the activity is finishing, so the dialog is not shown on a window that
     * is going away. On "是" it clears the draft database, the shared map entry, the stored shop
     * number and XunDianUtil's data, then opens StartInspectActivity with this shop's name,
     * address and number.
     */
    private void showMyDialog() {
        if(this.isFinishing()){
            return;
        }

        IOSAlertDialog mIOSAlertDialog = new IOSAlertDialog(this);
        mIOSAlertDialog.setShowMsg(false);
        mIOSAlertDialog
                .builder()
                .setTitle("\n已有正在进行中的巡店，是否开始新的巡店，旧的将清除！\n")
                .setPositiveButton("是",
                        new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                DSAgent.onClickView(v);
                                //清理数据库的草稿
                                InspDBUtils.clearData(mContext);
                                //清理HashMap的对象
                                CommonUtil.cleanHashMapObj(getString(R.string.intent_key_shop_number));
                                AppPrefs.get(mContext).putString(getString(R.string.intent_key_shop_number), "");
                                XunDianUtil.cleanData(mContext);
                                Bundle mBundle = new Bundle();
                                mBundle.putString(getString(R.string.intent_key_shop_name), titleName);
                                mBundle.putString(getString(R.string.intent_key_shop_addres), shopAddres);
                                mBundle.putString(getString(R.string.intent_key_shop_number), shopNumber);
                                IntentUtil.gotoActivity(mContext,StartInspectActivity.class,mBundle);

                            }
                        }).setNegativeButton("否", new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // "否" only records the click; the dialog then closes and nothing is
                        // cleared.
                        DSAgent.onClickView(v);
                    }
                }).show();
    }

}
