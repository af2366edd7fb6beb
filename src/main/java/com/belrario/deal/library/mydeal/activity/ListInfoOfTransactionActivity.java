/*
 * Shows the document-checklist conditions for one transaction kind, checks the user's answers and
 * opens the matching checklist page. onCreate reads the "type" extra and builds the views.
 * loadList then fills the adapter from the server. For type 4, a city comes back from a picker
 * through onActivityResult. A submit goes through onNoDoubleClick to checkEmpty, which validates
 * every item and fills the two ID builders. getResultList then sends those IDs and, on a non-empty
 * result, starts ListInfoOfTransactionResultActivity with a GET URL carrying the same parameters.
 */
package com.belrario.deal.library.mydeal.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.config.HostManage;
import com.belrario.deal.library.R;
import com.belrario.deal.library.mydeal.adapter.ListInfoOfTransactionAdapter;
import com.belrario.deal.library.mydeal.entity.ListInfoOfTransactionEntity;
import com.belrario.deal.library.mydeal.entity.ListInfoOfTransactionResultEntity;
import com.belrario.entity.HttpRes;
import com.belrario.interfaces.NoDoubleClickListener;
import com.belrario.interfaces.OnNoDoubleClick;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 二手房售单/二手房租单资料清单
 */

public class ListInfoOfTransactionActivity extends BaseFragmentActivity implements View.OnClickListener,OnNoDoubleClick {
    private ImageView mLeftBtn;
    private TextView mTitle;
    private ListView mLvTransactionListInfo;//ListView布局
    private List<ListInfoOfTransactionEntity> mList;//通过接口获得的数据列表
    private ListInfoOfTransactionAdapter mAdapter;
    /**
     * Both builders stay null until checkEmpty first runs, and getResultList reads them, so
     * checkEmpty must succeed before any request is sent.
     */
    private StringBuilder mYesStringBuilder;//存储iscurrentstatus为1（选中状态）的资料ID
    private StringBuilder mNoStringBuilder;//存储其余已选择状态的资料ID
    List<ListInfoOfTransactionResultEntity> mResultList;
    /**
     * Apart from 4, the value 1 is tested on its own in getResultList, where it decides whether
     * cityId is sent.
     */
    private int type = 1;//4-二手房售单，其他-二手房租单
    /**
     * cityId and cityName are set only from the picker result in onActivityResult, and stay empty
     * strings until then.
     */
    private String cityId = "";
    private String cityName = "";
    private RelativeLayout rlCityPart;
    private TextView tvCity;
    private TextView tvSubmit;
    private NoDoubleClickListener mNoDoubleClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_info_transaction);
        // Falls back to 1 when the caller passes no "type" extra.
        type = getIntent().getIntExtra("type",1);
        // Only the submit button goes through this listener, which calls onNoDoubleClick; the back
        // button and city text use onClick directly.
        mNoDoubleClickListener=new NoDoubleClickListener(this);
        initView();
        // Runs after initView because its callback writes into mAdapter, which initView creates.
        loadList();
    }

    private void initView() {
        mLeftBtn = (ImageView) findViewById(R.id.left_btn);
        mTitle = (TextView) findViewById(R.id.title);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);
        tvCity = (TextView) findViewById(R.id.tv_city);
        rlCityPart = (RelativeLayout) findViewById(R.id.rl_city);
        mLvTransactionListInfo = (ListView) findViewById(R.id.lv_transaction_list_info);
        mAdapter = new ListInfoOfTransactionAdapter(this);
        mLvTransactionListInfo.setAdapter(mAdapter);
        mTitle.setText(type==4?"二手房售单":"二手房租单");
        tvCity.setOnClickListener(this);
        mLeftBtn.setOnClickListener(this);
        tvSubmit.setOnClickListener(mNoDoubleClickListener);
        // The city row is shown only for type 4; for any other type the whole row is hidden, so no
        // city can be picked.
        if (type==4){
            tvCity.setTextColor(Color.parseColor("#252525"));
            tvCity.setVisibility(View.VISIBLE);
        }else {
            rlCityPart.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.left_btn) {
            finish();
        }else if(v.getId() == R.id.tv_city){
            try {
                Intent intent = new Intent();
                // The picker class is looked up by name; if it cannot be loaded, the exception is
                // printed and nothing opens.
                intent.setClass(this, Class.forName("com.belrario.oa.activity.SelectCityActivity"));
                intent.putExtra("whichFrom","report");
                // Request code 22 is the one onActivityResult matches.
                startActivityForResult(intent, 22);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==22){
            if (data!=null){
                String cityLocationId=data.getStringExtra("cityCode");
                // cityName takes the returned value before the check, whereas tvCity and cityId
                // change only when both the code and the name are non-empty.
                cityName=data.getStringExtra("cityName");
                if (! TextUtils.isEmpty(cityLocationId)&&! TextUtils.isEmpty(cityName)){
                    tvCity.setText(" "+cityName);
                    cityId=cityLocationId;
                }
            }
        }
    }

    private void loadList() {
        showLoadDialog(this,"加载中");
        String url = HostManage.getBaseUrl(this) + "/jjscj/app/getZlqdCondition";
        Map<String, String> map = new HashMap<>();
        // The type goes out as text, so type 4 is sent as cjLx "4".
        map.put("cjLx", type+"");
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(ListInfoOfTransactionActivity.this, url, map) {
            @Override
            public void _onError(String errorMsg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(errorMsg);
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                closeLoadDialog();
                if (httpRes.isSuccess()) {
                    mList = JSON.parseArray(httpRes.getData(), ListInfoOfTransactionEntity.class);
                    // A null or empty list leaves the adapter unchanged, so the screen stays blank
                    // without a message.
                    if (mList != null && mList.size() > 0) {
                        mAdapter.addItems(mList, true);
                    }
                } else {
                    ToastUtil.showSingletonToast("" + httpRes.getErrorMsg());
                }
            }
        });
    }

    private void getResultList() {
        String url = HostManage.getBaseUrl(this) + "/jjscj/app/getZlqdList";
        Map<String, String> map = new HashMap<>();
        // cityId is added for every type except 1, and is an empty string if no city was picked.
        if (type!=1){

            map.put("cityId", cityId);
        }
        map.put("yesIds", mYesStringBuilder.toString());
        map.put("noIds", mNoStringBuilder.toString());
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(ListInfoOfTransactionActivity.this, url, map) {
            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToast(errorMsg);
                tvSubmit.setEnabled(true);
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()) {

                    mResultList = JSON.parseArray(httpRes.getData(), ListInfoOfTransactionResultEntity.class);
                    if (mResultList != null && mResultList.size() > 0) {
                        // Rebuilds the request as a query string for the web page. For example,
                        // type 1 with yes "5,7" and no "9" gives the base URL plus
                        // "/jjscj/app/getZlqdList?yesIds=5,7&noIds=9".
                        String url=type==1?(HostManage.getBaseUrl(ListInfoOfTransactionActivity.this)+"/jjscj/app/getZlqdList?yesIds="+mYesStringBuilder.toString()+"&noIds="+mNoStringBuilder.toString()):
                                (HostManage.getBaseUrl(ListInfoOfTransactionActivity.this)+"/jjscj/app/getZlqdList?cityId="+cityId+"&yesIds="+mYesStringBuilder.toString()+"&noIds="+mNoStringBuilder.toString());

                                Intent intent = new Intent(ListInfoOfTransactionActivity.this, ListInfoOfTransactionResultActivity.class);
                                // Only type 4 gets the sale title; every other type gets the
                                // rental title.
                                if (type==4){
                                    intent.putExtra("title","二手房售单资料清单");
                                }else {
                                    intent.putExtra("title","二手房租单资料清单");
                                }

                        intent.putExtra("url",url);
                        intent.putExtra("city",cityName);
                        startActivity(intent);
                        } else {
                        ToastUtil.showSingletonToast("暂无符合条件的资料，请重新确认您的选项");
                    }
                } else {
                    ToastUtil.showSingletonToast("" + httpRes.getErrorMsg());
                }
                // Re-enabled after any response, success or not, so the user can submit again;
                // _onError does the same.
                tvSubmit.setEnabled(true);
            }
        });
    }

    /**
     * 检查项目是否已经填写
     */
    private boolean checkEmpty() {
        // A city is required only for type 4, and the name, the ID and the shown text must all be
        // non-empty.
        if (type==4&&(TextUtils.isEmpty(cityName)
                ||TextUtils.isEmpty(cityId)
                ||TextUtils.isEmpty(tvCity.getText().toString()))){
            ToastUtil.showSingletonToast("城市未选择");
            return false;
        }
        // Fresh builders on each call keep IDs from an earlier submit from piling up.
        mYesStringBuilder = new StringBuilder();
        mNoStringBuilder = new StringBuilder();
        for (ListInfoOfTransactionEntity entity : mAdapter.getValueList()) {
            // Status 3 or 0 counts as unanswered. The first such item stops the check with its
            // desc in the toast, and the partly filled builders are left unused.
            if (entity.getCurrentStatus() == 3 || entity.getCurrentStatus() == 0) {
                ToastUtil.showSingletonToast(entity.getDesc() + "未选择");
                return false;
            }
            // Status 1 goes to the yes list and any other accepted status to the no list. Statuses
            // 1, 2, 1 with IDs 5, 6, 7 give yes "5,7" and no "6".
            if (entity.getCurrentStatus() == 1) {
                if (TextUtils.isEmpty(mYesStringBuilder.toString())) {
                    mYesStringBuilder.append(entity.getId());
                } else {
                    mYesStringBuilder.append("," + entity.getId());
                }
            } else {
                if (TextUtils.isEmpty(mNoStringBuilder.toString())) {
                    mNoStringBuilder.append(entity.getId());
                } else {
                    mNoStringBuilder.append("," + entity.getId());
                }
            }
        }
        return true;
    }

    @Override
    public void onNoDoubleClick(View v) {
        if (v.getId() == R.id.tv_submit) {
            // Disabled before validating to block repeat submits. It is re-enabled here when
            // validation fails, and in getResultList's callbacks otherwise.
            tvSubmit.setEnabled(false);
            if (checkEmpty()) {
                getResultList();
            }else {
                tvSubmit.setEnabled(true);
            }

        }
    }

}
