/*
 * Shows a single entrust contract's details and lets the user void it. onCreate reads the contract
 * id from the intent, and every onResume fetches the details again. The response's status decides
 * whether the content area shows the signed or the not-signed fragment, and the void action is
 * shown only for statuses 1 and 2. Voiding goes through a confirmation dialog and then a request;
 * on success the action is hidden and the details are fetched once more, so the screen re-renders
 * with the new status.
 */
package com.belrario.oa.contract.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseActivity;
import com.belrario.entity.HttpRes;
import com.belrario.esf.config.EsfURL;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.contract.entity.ContractInfo;
import com.belrario.oa.contract.entity.ContractListEntity;
import com.belrario.oa.contract.fragment.ContractInfoNotSignFragment;
import com.belrario.oa.contract.fragment.ContractInfoSignFragment;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.dialog.IOSAlertDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 合同详情 全部
 */
public class ContractInfoActivity extends BaseActivity implements View.OnClickListener {

    public static final String HT_ZS = "zs";   // 已撤销
    public static final String HT_S = "s";   // 已上传
    public static final String HT_Z = "z";   // 已作废

    /**
     * Filled from each successful detail response; null until the first one arrives.
     */
    public ContractListEntity mContractListEntity;
    public ContractInfo mContractInfo;
    /**
     * Id sent in both the detail and the void request; it is set from the intent extra and then
     * overwritten with the id the server returns.
     */
    public String htId;
    public String fhId;
    private String type;
    /**
     * Intent extra key for the value stored in type.
     */
    public static final String OPERATE_TYPE = "type";
    private FrameLayout mContent;
    private RelativeLayout mTitleLayout;
    private ImageView mTitleBack;
    private ImageView mTitleMore;
    private ImageView mTitleSearch;
    private TextView mTitleRight;
    private TextView mTitle;
    private View mLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_info);
        // Extras are read once here; getHtInfo later replaces htId with the server's value.
        type = getIntent().getStringExtra(OPERATE_TYPE);
        htId = getIntent().getStringExtra("htId");
        fhId = getIntent().getStringExtra("fhId");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, not only at start, so the details refresh after the
        // user leaves and comes back.
        getHtInfo();
    }

    private void initView() {
        mContent = (FrameLayout) findViewById(R.id.content);
        mTitleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        mTitleBack = (ImageView) findViewById(R.id.title_back);
        mTitle = (TextView) findViewById(R.id.title);
        mTitleMore = (ImageView) findViewById(R.id.title_more);
        mTitleSearch = (ImageView) findViewById(R.id.title_search);
        mTitleRight = (TextView) findViewById(R.id.titleRight);
        mLine = findViewById(R.id.line);
        mTitleBack.setVisibility(View.VISIBLE);
        mTitleBack.setOnClickListener(this);
        // The void button's text is set here, but its visibility is decided by the status in each
        // detail response.
        mTitle.setText("委托书详情");
        mTitleRight.setText("作废");
        mTitleRight.setOnClickListener(this);
    }

    //委托书详情
    public void getHtInfo() {
        Map<String, String> param = new HashMap<>();
        param.put("id", htId);
        String url = EsfURL.getHost(this) + "/jjrplus/entrustHt/selectById";
        // The parameters are passed through JJSAesUtils.getMap with a key before sending, while
        // the callback receives the raw map.
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(param, "API_AES_KEY_PLACEHOLDER"), new FastJsonCallback(this, url, param) {
            @Override
            public void _onError(String message) {
                ToastUtil.showSingletonToast(message);
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()) {

                    // The response data is a JSON object whose ht member carries the contract
                    // fields used below.
                    mContractInfo = JSON.parseObject(httpRes.getData(), ContractInfo.class);
                    mContractListEntity = mContractInfo.getHt();
                    if (mContractListEntity != null) {
                        if (mContractListEntity.getRsType() != null) {
                            mTitle.setText("委托书详情");
                        }
                        htId = mContractListEntity.getId();
                        if (mContractListEntity.getStatus() != null) {
                            // Statuses 1 and 2 (not uploaded, expired) use the not-signed view and
                            // keep voiding available. Statuses 3 and 5 use the signed view and
                            // status 4 the not-signed view, all three without voiding. Any other
                            // value leaves the current fragment and button as they were.
                            switch (mContractListEntity.getStatus()) {
                                case 1://未上传：待同行上传
                                case 2://已过期
                                    // commitAllowingStateLoss lets the swap go through even if the
                                    // response arrives after the activity has saved its state.
                                    getSupportFragmentManager().beginTransaction().replace(R.id.content, ContractInfoNotSignFragment.newInstance()).commitAllowingStateLoss();
                                    mTitleRight.setVisibility(View.VISIBLE);
                                    break;
                                case 3://已上传
                                    getSupportFragmentManager().beginTransaction().replace(R.id.content, ContractInfoSignFragment.newInstance()).commitAllowingStateLoss();
                                    mTitleRight.setVisibility(View.GONE);
                                    break;
                                case 4://已作废
                                    getSupportFragmentManager().beginTransaction().replace(R.id.content, ContractInfoNotSignFragment.newInstance()).commitAllowingStateLoss();
                                    mTitleRight.setVisibility(View.GONE);
                                    break;
                                case 5://已撤销
                                    getSupportFragmentManager().beginTransaction().replace(R.id.content, ContractInfoSignFragment.newInstance()).commitAllowingStateLoss();
                                    mTitleRight.setVisibility(View.GONE);
                                    break;
                            }
                        }
                    }
                } else {
                    // A failed response with an empty message shows nothing.
                    if (!TextUtils.isEmpty(httpRes.getErrorMsg())) {
                        ToastUtil.showSingletonToast(httpRes.getErrorMsg());
                    }
                }
            }
        });
    }

    /**
     * 作废委托书
     */
    private void invalidHt() {
        // The loading dialog is closed in both the error and the response callback, so it is
        // dismissed whichever of them runs.
        showLoadDialog(this, "");
        Map<String, String> param = new HashMap<>();
        param.put("id", htId);
        String url = EsfURL.getHost(this) + "/jjrplus/entrustHt/invalidHt";
        // Unlike the detail request, this one passes the parameter map as is.
        NetworkTask.getInstance().OkHttpNoteApi(url, param, new FastJsonCallback(this, url, param) {
            @Override
            public void _onError(String message) {
                ToastUtil.showSingletonToast(message);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                closeLoadDialog();
                if (httpRes.isSuccess()) {
                    ToastUtil.showSingletonToast("操作成功");
                    // The button is hidden at once, before the refetch re-applies visibility from
                    // the new status.
                    mTitleRight.setVisibility(View.GONE);
                    getHtInfo();
                } else {
                    if (!TextUtils.isEmpty(httpRes.getErrorMsg())) {
                        ToastUtil.showSingletonToast(httpRes.getErrorMsg());
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Every click is reported to DSAgent before being dispatched by view id.
        DSAgent.onClickView(view);
        switch (view.getId()) {
            case R.id.title_back: {
                finish();
                break;
            }
            case R.id.titleRight: {
                showDelDialog();
                break;
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Skips the default back handling while the activity is already finishing.
        if (!isFinishing()) {
            super.onBackPressed();
        }
    }

    /**
     * Asks for confirmation; only the positive button triggers invalidHt, and the negative one
     * just records the click.
     */
    public void showDelDialog() {
        IOSAlertDialog mIOSAlertDialog = new IOSAlertDialog(this);
        mIOSAlertDialog.setShowMsg(false);
        mIOSAlertDialog.builder()
                .setTitle("作废后合同将会失效，不能再进行签署，请确认？")
                .setMsg("")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        invalidHt();
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                    }
                })
                .show();
    }
}
