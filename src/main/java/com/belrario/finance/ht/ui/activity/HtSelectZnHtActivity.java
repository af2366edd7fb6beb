/*
 * Lets the user pick a common contract to attach to a deal, searching as they type. getList runs
 * on create with an empty keyword and again on every text change, sending the worker id and
 * keyword. When the list comes back empty, or the request fails, a single placeholder entry with
 * id "-1" offering the import flow is shown instead. Tapping an entry runs checkIsExistHt. If that
 * succeeds, "-1" leads to the import screen through goToImportHt, and any other id opens
 * HtCommonInputInfoActivity. Both paths finish this screen.
 */
package com.belrario.finance.ht.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.ContainsEmojiEditText;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.e_contract.EContractApi;
import com.belrario.finance.e_contract.entity.ImportHtSingerEntity;
import com.belrario.finance.e_contract.ui.activity.ImportHtMainActivity;
import com.belrario.finance.ht.adapter.HtNameSearchAdapter;
import com.belrario.finance.ht.bean.HtScheduleBean;
import com.belrario.finance.ht.bean.HtSingerEntity;
import com.belrario.finance.ht.bean.QueryCommonHtResult;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通用合同选择页面
 *
 */
public class HtSelectZnHtActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extras read in onCreate. mHtSchedule can be null, and goToImportHt then starts with
     * an empty signer list.
     */
    private String mainHtId;
    private String cjId;
    private HtScheduleBean mHtSchedule;
    private HtNameSearchAdapter adapter;
    private TextView mTvTipsResult;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_ht_select_znht);

        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.finance_white).keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN).init();

        initView();
        mainHtId = getIntent().getStringExtra("mainHtId");
        cjId = getIntent().getStringExtra("cjId");
        mHtSchedule = (HtScheduleBean) getIntent().getSerializableExtra("mHtSchedule");
        // The empty keyword fetches the unfiltered list as soon as the page opens.
        getList("");
    }

    private void initView() {
        ImageView leftBtn = findViewById(R.id.leftBtn);
        TextView topTitle = findViewById(R.id.topTitle);
        ContainsEmojiEditText edit = findViewById(R.id.edit);
        mTvTipsResult = findViewById(R.id.tv_tips_result);
        RecyclerView resultView = findViewById(R.id.result);

        topTitle.setText("选择合同");
        TextViewUtils.setBoldText(topTitle);
        leftBtn.setOnClickListener(this);

        resultView.setLayoutManager(new LinearLayoutManager(mContext));
        resultView.setHasFixedSize(true);
        resultView.setItemAnimator(new DefaultItemAnimator());
        adapter = new HtNameSearchAdapter(new ArrayList<>());
        resultView.setAdapter(adapter);

        adapter.setOnItemClickListener(new HtNameSearchAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(QueryCommonHtResult bean) {
                checkIsExistHt(bean);
            }
        });

        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires a request for every change to the text, including deletions down to an
                // empty string.
                getList(s.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.leftBtn) {
            finish();
        }
    }

    private void getList(String key) {
        if (!NetworkUtil.isNetAvailable(mContext)) {
            ToastUtil.showSingletonToast(mContext, getString(R.string.the_current_network));
            return;
        }
        Map<String, String> map = new HashMap<>(2);
        map.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
        map.put("keyword", key);

        String url = EContractApi.getfinanceHost(this) + "/jjsht/app/queryCommonHt";
        // Cancels any request still pending under this url's tag before each new search, so that a
        // burst of keystrokes ends with the latest keyword's request.
        NetworkTask.getInstance().cancelTag(url);
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(mContext, url, map) {
            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    List<QueryCommonHtResult> list = JSON.parseArray(response.getData(), QueryCommonHtResult.class);
                    if (list != null && list.size() > 0) {
                        mTvTipsResult.setText("您可以直接选择");
                        // The adapter receives the keyword along with the list.
                        adapter.updateData(list, key);
                    } else {
                        addImportHtItem(key);
                    }
                } else {
                    // A server failure shows its message and still falls back to the import
                    // placeholder, so the list is never left stale.
                    ToastUtil.showSingletonToasts(response.getErrorMsg());
                    addImportHtItem(key);
                }
            }

            @Override
            public void _onError(String error) {
                ToastUtil.showSingletonToasts(error);
                addImportHtItem(key);
            }
        });
    }

    /**
     * 合同是否已添加
     */
    private void checkIsExistHt(QueryCommonHtResult bean) {
        if (!NetworkUtil.isNetAvailable(mContext)) {
            ToastUtil.showSingletonToast(mContext, getString(R.string.the_current_network));
            return;
        }
        showLoadingDialog();
        Map<String, String> map = new HashMap<>(2);
        map.put("cjId", cjId);
        // Checks against the chosen entry's name (htMs) within this deal's cjId. The placeholder's
        // name is sent the same way.
        map.put("htMs", bean.znHtName);

        String url = EContractApi.getfinanceHost(this) + "/jjscj/htInfo/checkIsExistHt";
        NetworkTask.getInstance().cancelTag(url);
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(mContext, url, map) {
            @Override
            public void _onError(String error) {
                closeLoadDialog();
                ToastUtil.showSingletonToasts(error);
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    // "-1" marks the placeholder made by addImportHtItem, which leads to the
                    // import flow instead of the input form.
                    if ("-1".equals(bean.znHtId)) {
                        goToImportHt();
                    } else {
                        Intent intent = new Intent(HtSelectZnHtActivity.this, HtCommonInputInfoActivity.class);
                        intent.putExtra("mainHtId", mainHtId);
                        intent.putExtra("znHtId", bean.znHtId);
                        intent.putExtra("cjId", cjId);
                        startActivity(intent);
                        // Finishing removes this picker from the back stack, so back from the next
                        // screen skips it.
                        finish();
                    }
                } else {
                    ToastUtil.showSingletonToasts(response.getErrorMsg());
                }

            }
        });
    }

    private void addImportHtItem(String key) {
        List<QueryCommonHtResult> list = new ArrayList<>();
        QueryCommonHtResult bean1 = new QueryCommonHtResult();
        // Typing exactly "导入合同" shows an entry with that name and passes the key to the adapter.
        // Any other key, such as "abc" with no matches, shows "没有搜索结果" with an entry named
        // "使用导入合同" and passes an empty key.
        if ("导入合同".equals(key)) {
            mTvTipsResult.setText("您可以直接选择");
            bean1.znHtName = "导入合同";
        } else {
            mTvTipsResult.setText("没有搜索结果");
            bean1.znHtName = "使用导入合同";
        }
        // Both the id and the number are set to "-1", the value checkIsExistHt tests for.
        bean1.znHtId = "-1";
        bean1.znHtNumber = "-1";
        list.add(bean1);
        adapter.updateData(list, "导入合同".equals(key) ? key : "");
    }

    private void goToImportHt() {
        // Signers are collected owner list first, then customer list, keeping each entry's name
        // and phone only.
        List<ImportHtSingerEntity> signers = new ArrayList<>();
        if (null != mHtSchedule) {
            if (null != mHtSchedule.yzSignerList && mHtSchedule.yzSignerList.size() > 0) {
                for (HtSingerEntity entity : mHtSchedule.yzSignerList) {
                    ImportHtSingerEntity singer = new ImportHtSingerEntity();
                    singer.setTel(entity.tel);
                    singer.setName(entity.name);
                    signers.add(singer);
                }
            }
            if (null != mHtSchedule.khSignerList && mHtSchedule.khSignerList.size() > 0) {
                for (HtSingerEntity entity : mHtSchedule.khSignerList) {
                    ImportHtSingerEntity singer = new ImportHtSingerEntity();
                    singer.setTel(entity.tel);
                    singer.setName(entity.name);
                    signers.add(singer);
                }
            }
        }
        // A non-empty "signers" JSON extra replaces the list built from mHtSchedule entirely; it
        // is not merged with it.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("signers"))) {
            signers = JSON.parseArray(getIntent().getStringExtra("signers"), ImportHtSingerEntity.class);
        }

        Intent intent = new Intent(HtSelectZnHtActivity.this, ImportHtMainActivity.class);
        intent.putExtra("htId", mainHtId);
        // The business type defaults to "2" when the extra is missing or empty.
        intent.putExtra("ywlx", TextUtils.isEmpty(getIntent().getStringExtra("ywlx")) ? "2" : getIntent().getStringExtra("ywlx"));
        // The cast picks the Serializable overload of putExtra for the signer list.
        intent.putExtra("singer", (Serializable) signers);
        intent.putExtra("cjId", cjId);
        startActivity(intent);
        finish();
    }
}
