/*
 * Android screen for searching contract names on the server and handing the chosen one back to the
 * caller as an activity result. onCreate reads the "ywlx", "isguolv" and "cjId" extras, builds the
 * list, then loads results for an empty keyword. Each edit in the search box sends a new query
 * through getList, whose callback refills the adapter and the tip text. Tapping an item returns it
 * at once, or, when cjId is non-empty, only after checkIsExistHt gets a successful server
 * response. A non-empty search that fails or finds nothing offers the typed text itself as the
 * single selectable entry.
 */
package com.belrario.finance.e_contract.ui.activity;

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

import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.ContainsEmojiEditText;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.e_contract.EContractApi;
import com.belrario.finance.e_contract.adapter.ImportHtNameSearchAdapter;
import com.belrario.finance.e_contract.entity.ImportHtNameEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 导入合同
 * 查询合同名称
 */

public class ImportHtSelectNameActivity extends BaseActivity implements View.OnClickListener {
    private ImportHtNameSearchAdapter adapter;
    /**
     * When non-empty, a picked item must pass the server check in checkIsExistHt before the screen
     * returns it; when null or empty, items return directly.
     */
    private String cjId;
    private TextView mTvTipsResult;
    /**
     * Taken from the "ywlx" extra with default 0; it is given to the adapter and, only when
     * non-zero, sent as the "ywlx" query parameter.
     */
    private int ywlxType;
    /**
     * 是否过滤合同
     */
    private boolean iseffective = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_import_ht_select_name);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.finance_white)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
                .init();
        // These extras must be read before initView and getList, because the adapter is built with
        // ywlxType and the first query uses iseffective.
        ywlxType = getIntent().getIntExtra("ywlx", 0);
        iseffective = getIntent().getBooleanExtra("isguolv", false);
        cjId = getIntent().getStringExtra("cjId");

        initView();
        // The empty keyword fills the list before the user types; with an empty key, a failure or
        // empty result adds no fallback entry.
        getList("");
    }

    private void initView() {
        ImageView leftBtn = findViewById(R.id.leftBtn);
        TextView title = findViewById(R.id.topTitle);
        ContainsEmojiEditText edit = findViewById(R.id.edit);
        mTvTipsResult = findViewById(R.id.tv_tips_result);
        RecyclerView result = findViewById(R.id.result);

        title.setText("合同名称");
        TextViewUtils.setBoldText(title);
        leftBtn.setOnClickListener(this);

        result.setLayoutManager(new LinearLayoutManager(mContext));
        result.setHasFixedSize(true);
        result.setItemAnimator(new DefaultItemAnimator());
        adapter = new ImportHtNameSearchAdapter(this, ywlxType, new ArrayList<>());
        result.setAdapter(adapter);
        adapter.setOnItemClickListener(new ImportHtNameSearchAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(ImportHtNameEntity bean) {
                // The cjId extra picks the path: with it, the choice is checked on the server
                // first; without it, the bean goes back in the "bean" extra with RESULT_OK.
                if (!TextUtils.isEmpty(cjId)) {
                    checkIsExistHt(bean);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("bean", bean);
                    setResult(RESULT_OK, intent);
                    finish();
                }

            }
        });

        edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every change, including deletions, so clearing the box queries again
                // with an empty keyword.
                getList(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Passes the view to DSAgent before acting on it, so every click on this screen reaches
        // it.
        DSAgent.onClickView(view);
        int i = view.getId();
        if (i == R.id.leftBtn) {
            finish();
        }
    }

    private void getList(final String key) {

        if (!NetworkUtil.isNetAvailable(mContext)) {
            ToastUtil.showSingletonToast(mContext, getString(R.string.the_current_network));
            return;
        }
        Map<String, String> map = new HashMap<>(5);
        map.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
        map.put("keyword", key);

        // A ywlx of 0 leaves the parameter out, so the server gets no business-type filter.
        if (ywlxType != 0) {
            map.put("ywlx", ywlxType + "");
        }

        // The "isguolv" extra becomes "1" or "0"; when true, two fixed contract names are also
        // removed locally from the response.
        if (iseffective) {
            map.put("filterHt", "1");
        } else {
            map.put("filterHt", "0");
        }
        // The URL is fixed for every keyword, so each search uses the same value as its network
        // tag.
        final String apiUrl = EContractApi.getfinanceHost(this) + "/jjsht/app/queryImHtConfig";

        NetworkTask.getInstance().cancelTag(apiUrl);
        NetworkTask.getInstance().OkHttpNoteApi(apiUrl, map,
                new FastJsonCallback(mContext, apiUrl, map) {
                    @Override
                    public void _onError(String message) {
                        ToastUtil.showSingletonToasts(message);
                        // With an empty key, errors only show a toast and leave the list and tip
                        // text as they were.
                        if (!TextUtils.isEmpty(key)) {
                            mTvTipsResult.setText("没有搜索结果");
                            // Builds one entry from the typed text with file status 0, passed with
                            // an empty search key and a true flag, unlike real results, which get
                            // the key and false.
                            ImportHtNameEntity bean = new ImportHtNameEntity();
                            bean.setFileName(key);
                            bean.setFileStatus(0);
                            List<ImportHtNameEntity> resultList = new ArrayList<>();
                            resultList.add(bean);
                            adapter.updateData(resultList, "", true);
                        }
                    }

                    @Override
                    public void onResponse(HttpRes response) {
                        if (response.isSuccess()) {
                            List<ImportHtNameEntity> results = RequestUtil.dateArrayJson(response.getData(), ImportHtNameEntity.class);
                            //去除两份指定名称的合同
                            if (results != null && results.size() > 0 && iseffective) {
                                // Matches are gathered first and removed afterwards, so the loop's
                                // indexes never shift; for example [A, 二手房买卖及居间服务合同, B] gives
                                // htlist of one item and leaves [A, B].
                                List<ImportHtNameEntity> htlist = new ArrayList<>();
                                for (int i = 0; i < results.size(); i++) {
                                    if (results.get(i).getFileName().equals("租赁合同（非公司版本）") || results.get(i).getFileName().equals("二手房买卖及居间服务合同")) {
                                        htlist.add(results.get(i));
                                    }
                                }
                                if (htlist.size() > 0) {
                                    results.removeAll(htlist);
                                }
                            }
                            // Tested after filtering, so a response holding only the two removed
                            // names is treated as no result.
                            if (results != null && results.size() > 0) {
                                mTvTipsResult.setText("您可以直接选择");
                                // The current keyword goes to the adapter along with the real
                                // rows.
                                adapter.updateData(results, key, false);
                            } else {
                                mTvTipsResult.setText("没有搜索结果");
                                // With an empty keyword only the tip changes; the list keeps
                                // whatever it last showed.
                                if (!TextUtils.isEmpty(key)) {
                                    ImportHtNameEntity bean = new ImportHtNameEntity();
                                    bean.setFileName(key);
                                    bean.setFileStatus(0);
                                    List<ImportHtNameEntity> resultList = new ArrayList<>();
                                    resultList.add(bean);
                                    adapter.updateData(resultList, "", true);
                                }
                            }

                        } else {
                            // A response that is not a success shows the server message and
                            // changes neither the list nor the tip.
                            ToastUtil.showSingletonToasts(response.getErrorMsg());
                        }
                    }
                });
    }


    /**
     * Sends the scenario id as "cjId" and the chosen file name as "htMs"; only a successful
     * response returns the bean and closes the screen, otherwise the message is shown and the user
     * can pick again.
     */
    private void checkIsExistHt(ImportHtNameEntity bean) {
        if (!NetworkUtil.isNetAvailable(mContext)) {
            ToastUtil.showSingletonToast(mContext, getString(R.string.the_current_network));
            return;
        }
        // Shown only after the network check passes, and closed in both callbacks so the dialog
        // cannot stay open after any reply.
        showLoadingDialog();
        Map<String, String> map = new HashMap<>(2);
        map.put("cjId", cjId);
        map.put("htMs", bean.getFileName());
        final String apiUrl = EContractApi.getfinanceHost(this) + "/jjscj/htInfo/checkIsExistHt";

        // Same pattern as getList: the fixed URL serves as the tag for this request.
        NetworkTask.getInstance().cancelTag(apiUrl);
        NetworkTask.getInstance().OkHttpNoteApi(apiUrl, map,
                new FastJsonCallback(mContext, apiUrl, map) {
                    @Override
                    public void _onError(String message) {
                        closeLoadDialog();
                        ToastUtil.showSingletonToasts(message);

                    }

                    @Override
                    public void onResponse(HttpRes response) {
                        closeLoadDialog();
                        if (response.isSuccess()) {
                            Intent intent = new Intent();
                            intent.putExtra("bean", bean);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            ToastUtil.showSingletonToasts(response.getErrorMsg());
                        }
                    }
                });
    }
}
