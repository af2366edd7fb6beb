/*
 * Screen for registering a payment against a deal report, with one fragment for reports not yet
 * recorded as deals and one for recorded ones. The checkbox label view picks the fragment, stores
 * the choice in pageType and swaps that fragment into main_container. The commit button then calls
 * save on whichever fragment pageType names. In edit mode (saveType 2) the passed-in detail's
 * trade number fixes the choice and locks it. Back, the top-left button and cancel all ask for
 * confirmation before leaving, and getCom decides whether the tips text is shown.
 */
package com.belrario.finance.receipt.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.view.CommonCheckBoxLabelView;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.receipt.api.ReceiptUrl;
import com.belrario.finance.receipt.entity.CompanyBean;
import com.belrario.finance.receipt.entity.EReceiptDetail;
import com.belrario.finance.receipt.entity.ReceiptDetailBean;
import com.belrario.finance.receipt.fragment.CheckInFundWcjFragment;
import com.belrario.finance.receipt.fragment.CheckInFundYcjFragment;
import com.belrario.finance.receipt.utils.RequestUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CheckInFundActivity extends BaseActivity {
    private ImageView mLeftBtn;
    private TextView mTopTitle;
    private View mTopline;
    private CommonCheckBoxLabelView mCjbgzt;
    public NestedScrollView mScrollView;
    private FrameLayout mMainContainer;
    private TextView mTvCancel;
    private TextView mTvCommit;

    private TextView mTips;

    private CheckInFundWcjFragment fragment1; //未录成交
    private CheckInFundYcjFragment fragment2; //已录成交

    ArrayList<Fragment> fragments = new ArrayList<>(2);

    String[] mTitles = {"未录成交报告", "已录成交报告"};
    private ReceiptDetailBean mReceiptDetailBean;
    /**
     * Starts at 0, so commit does nothing until a tab has been chosen.
     */
    private int pageType;//标识选中的页面

    private int saveType = 1;//1为新增 ，2为编辑.

    private EReceiptDetail eReceiptDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_check_in_fund);
        ImmersionBar.with(this).statusBarDarkFont(true,Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).init();
        mLeftBtn = findViewById(R.id.leftBtn);
        mTopTitle = findViewById(R.id.topTitle);
        mTopline = findViewById(R.id.topline);
        mCjbgzt = findViewById(R.id.cjbgzt);
        mScrollView = findViewById(R.id.scrollView);
        mTvCancel = findViewById(R.id.tv_cancel);
        mTvCommit = findViewById(R.id.tv_commit);
        mMainContainer = findViewById(R.id.main_container);

        mTips = findViewById(R.id.tips);

        mTopTitle.setText("登记款项");
        TextViewUtils.setBoldText(mTopTitle);

        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                showReturnDialog();
            }
        });
        saveType = getIntent().getIntExtra("saveType", 1);
        if (saveType == 2) {//带着编辑过来的
            // Only edit mode reads the detail; in new mode mReceiptDetailBean stays null and both
            // fragments receive null.
            mReceiptDetailBean = (ReceiptDetailBean) getIntent().getSerializableExtra("mReceiptDetailBean");
        }
        mCjbgzt.initCheckBoxListener(new CommonCheckBoxLabelView.CheckBoxListener() {
            @Override
            public void onCheckbox(int position) {
                // Each tap replaces the container's fragment, so only the chosen one is attached.
                // pageType must follow that choice because commit routes by pageType.
                if (position == 1) {
                    pageType = 1;
                    getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment1).commit();
                    getSupportFragmentManager().beginTransaction().show(fragment1);
                } else if (position == 2) {
                    pageType = 2;
                    getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment2).commit();
                    getSupportFragmentManager().beginTransaction().show(fragment2);
                }
            }
        });

        // Both fragments are built here, before any tab can be chosen, because onCheckbox and the
        // commit button use fragment1 and fragment2 directly.
        initPage();


        if (saveType == 2&&mReceiptDetailBean!=null) {
            // A non-empty trade number that does not start with "C" selects the recorded tab. For
            // example, "A7" gives tab 2, while "C7", an empty value or null gives tab 1.
            if (!TextUtils.isEmpty(mReceiptDetailBean.tradeNumber) && !mReceiptDetailBean.tradeNumber.startsWith("C")) {
                mCjbgzt.initContent("2"); //默认选中已录成交报告
            } else {
                mCjbgzt.initContent("1"); //默认选中未录成交报告
            }
            // Locked so an edited record cannot switch between the two report kinds.
            mCjbgzt.setCheckBoxEnabled(false);
        } else {
            // New entries start on the recorded tab, but the user may switch.
            mCjbgzt.initContent("2"); //默认选中已录成交报告
        }
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                showReturnDialog();
            }
        });
        mTvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                //点击保存
                if (pageType == 1) {
                    fragment1.save();
                } else if (pageType == 2) {
                    fragment2.save();
                }
            }
        });

        getCom();
    }


    private void initPage() {
        fragment1 = CheckInFundWcjFragment.getInstance(eReceiptDetail, saveType, mReceiptDetailBean);
        fragment2 = CheckInFundYcjFragment.getInstance(eReceiptDetail, saveType, mReceiptDetailBean);
        fragments.add(fragment1);
        fragments.add(fragment2);
    }

    @Override
    public void onBackPressed() {
        showReturnDialog();
    }

    /**
     * Confirmation before leaving with unsaved input. The labels are crossed: the OK slot reads
     * cancel in red and the cancel slot reads exit. Any which other than 1 finishes the activity.
     */
    private void showReturnDialog(){
        BasicMyDialog dialog = new BasicMyDialog(CheckInFundActivity.this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg("信息还未保存，确定退出？");
        dialog.setCancelText("退出");
        dialog.setOkText("取消");
        dialog.setOkTextColor(Color.parseColor("#E03236"));
        dialog.setCancelTextColor(Color.parseColor("#000000"));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int which, BasicMyDialog dialog) {
                if (which != 1) {//点击退出
                    finish();
                }
            }
        });
        dialog.show();
    }

    /**
     * 获取所属公司
     */
    protected void getCom() {
        Map<String, String> map = new HashMap<>();
        // The request body is a JSON string carrying only the current worker id.
        map.put("msgBody", "{\"workerId\":\"" + UserPreferenceUtils.getInstance(this).getWorkerId() + "\"}");
        String apiUrl = ReceiptUrl.getApiUrl(this);
        NetworkTask.getInstance().OkHttpJJSOAApi(apiUrl, "40012", "70050", "3", map, new JJSOAFastJsonCallback(this, apiUrl, map) {
            @Override
            public void _onError(Throwable error) {
                // An error only shows a toast, so the tips keep the visibility the layout gives
                // them.
                ToastUtil.showSingletonToast(error.toString());
            }

            @Override
            public void onResponse(HttpRes response) {
                CompanyBean bean = RequestUtil.dateJson(response.getData(), CompanyBean.class);
                // The tips line is shown only when the parsed company id equals "330002"; a null
                // bean or any other id hides it.
                if (bean != null && "330002".equals(bean.getCompanyId())) {
                    mTips.setVisibility(View.VISIBLE);
                } else {
                    mTips.setVisibility(View.GONE);
                }
            }
        });
    }
}
