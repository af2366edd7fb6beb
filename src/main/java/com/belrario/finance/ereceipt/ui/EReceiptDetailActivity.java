/*
 * Shows a receipt's details looked up by id: start puts the id in the intent, onCreate reads it
 * back and getData requests the detail, and the network callback hands the response to setData.
 * setData parses it into a ReceiptDetailEntity and places either MultiInfoReceiptFragment or
 * EReceiptDescFragment in the content frame, replacing any fragment already there. getData passes
 * the ShowType value on to the multi-info fragment.
 */
package com.belrario.finance.ereceipt.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.base.activity.BaseActivity;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.ereceipt.config.ERURL;
import com.belrario.finance.ereceipt.entity.ReceiptDetailEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.ToastUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

public class EReceiptDetailActivity extends BaseActivity implements View.OnClickListener {

    //显示方式:desc 或者 其他
    @ShowType
    public static final int SHOW_DESC = 11;
    public static final int SHOW_CHANGE = 22;
    public static final int SHOW_INVALID = 33;

    private ImageView mTitleBack;
    private TextView mTitle;
    private View mLine;
    private FrameLayout mfLContent;

    /**
     * Read from the intent extra in onCreate; getData sends no request while it is null or empty.
     */
    private String receiptId;

    /**
     * Starts for a result with SHOW_DESC, which is 11, as the request code, so the caller's
     * onActivityResult receives that code.
     */
    public static void start(Activity context,String receiptId) {
        Intent intent = new Intent(context, EReceiptDetailActivity.class);
        intent.putExtra("receiptId",receiptId);
        context.startActivityForResult(intent, EReceiptDetailActivity.SHOW_DESC);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_detail);
        initView();
        // Read after initView and before getData, which depends on it.
        receiptId = getIntent().getStringExtra("receiptId");
        getData(SHOW_DESC);
    }

    /**
     * Shows the loading dialog first, and each exit path closes it: the empty-id check, the
     * success callback and the error callback. The id is sent inside a JSON string under the
     * msgBody key. Both callbacks stop once the activity is finishing, so no fragment is committed
     * on a closing activity; on error only the dialog is closed.
     */
    public void getData(@ShowType final int showType) {
        //获取电子收据详情
        showLoadDialog(EReceiptDetailActivity.this, "正在获取收据...");
        if (receiptId == null || TextUtils.isEmpty(receiptId)) {
            closeLoadDialog();
            com.belrario.utils.ToastUtil.showToast(this, "收据数据为空");
            return;
        }
        Map<String, String> params = new HashMap<>();
        String params1 = "{\"id\":\"" + receiptId + "\"}";
        params.put("msgBody", params1);
        String url = ERURL.getHostUrl(this);
        NetworkTask.getInstance().OkHttpJJSOAApi(url,
                "40012", "50074", "", params, new JJSOAFastJsonCallback() {
                    @Override
                    public void onResponse(HttpRes jjsoaHttpRes) {
                        closeLoadDialog();
                        if (EReceiptDetailActivity.this.isFinishing()) {
                            return;
                        }
                        setData(jjsoaHttpRes,showType);
                    }

                    @Override
                    public void _onError(Throwable errMsg) {
                        closeLoadDialog();
                        if (EReceiptDetailActivity.this.isFinishing()) {
                            return;
                        }
                    }
                });
    }

    /**
     * A null or unsuccessful response shows a toast, and a null parse result shows nothing. When
     * zfCount or bgCount is above zero, for example zfCount 0 and bgCount 1, the multi-info
     * fragment is built with showType; otherwise the description fragment is used. A fragment
     * already in the frame is replaced; if there is none, the new one is added.
     */
    private void setData(HttpRes res,@ShowType int showType) {
        if (res != null && res.isSuccess()) {
            ReceiptDetailEntity detailEntity = RequestUtil.dateJson(res.getData(), ReceiptDetailEntity.class);
            if (detailEntity!=null){
                if (getSupportFragmentManager().findFragmentById(R.id.ereceipt_fl_detail_content) == null) {
                    mfLContent.setVisibility(View.VISIBLE);
                    if (detailEntity.zfCount > 0 || detailEntity.bgCount > 0) {
                        getSupportFragmentManager().beginTransaction()
                                .add(R.id.ereceipt_fl_detail_content, MultiInfoReceiptFragment.newInstance(detailEntity,showType))
                                .commit();
                    } else {
                        getSupportFragmentManager().beginTransaction()
                                .add(R.id.ereceipt_fl_detail_content, EReceiptDescFragment.newInstance(detailEntity,true))
                                .commit();
                    }
                }else{
                    if (detailEntity.zfCount > 0 || detailEntity.bgCount > 0) {
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.ereceipt_fl_detail_content, MultiInfoReceiptFragment.newInstance(detailEntity,showType))
                                .commit();
                    } else {
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.ereceipt_fl_detail_content, EReceiptDescFragment.newInstance(detailEntity,true))
                                .commit();
                    }
                }
            }
        } else {
            ToastUtil.showToast(this, "系统错误，请稍后再试");
        }
    }

    /**
     * Pops one fragment back-stack entry if there is one; otherwise the activity finishes.
     */
    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        } else {
            finish();
        }
    }

    /**
     * Binds the title bar: the back arrow is shown and routed to onClick, and the line under the
     * title is hidden.
     */
    private void initView() {
        mTitleBack = (ImageView) findViewById(R.id.title_back);
        mTitle = (TextView) findViewById(R.id.title);
        mLine = findViewById(R.id.line);
        mfLContent = (FrameLayout) findViewById(R.id.ereceipt_fl_detail_content);

        mTitleBack.setVisibility(View.VISIBLE);
        mTitleBack.setImageResource(R.mipmap.electronic_receipt_back);
        mTitleBack.setOnClickListener(this);
        mLine.setVisibility(View.GONE);

        mTitle.setText("收据详情");
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        // The back arrow follows the same path as the system back key.
        if (v.getId() == R.id.title_back) {
            onBackPressed();
        }
    }

    /**
     * Source-retention annotation that lets lint limit showType arguments to the three constants.
     */
    @IntDef({SHOW_DESC, SHOW_CHANGE, SHOW_INVALID})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShowType {
    }

}
