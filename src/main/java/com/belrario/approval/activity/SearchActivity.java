/*
 * Search screen for make-up-payment companies (type 1) or areas (type 2, with type 3 also getting
 * the area adapter), chosen by an integer extra read in initGetData. init builds the adapter for
 * that type, so initGetData must run before init. Each non-empty text change sends a fuzzy-search
 * request to /aicp/mainremote, with code 50015 for companies or 50016 for areas. A response is
 * applied only if the query still matches the field. Tapping a row returns its name and id to the
 * caller through setResult and finishes the screen.
 */
package com.belrario.approval.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.belrario.approval.R;
import com.belrario.approval.adapter.AreaApapter;
import com.belrario.approval.adapter.TextApapter;
import com.belrario.approval.config.ApprovalNetConfig;
import com.belrario.approval.config.ApprovalNetTask;
import com.belrario.approval.config.UrlSuffixConstant;
import com.belrario.approval.entity.AreaEntity;
import com.belrario.approval.entity.CompanyEntity;
import com.belrario.base.activity.AppBaseActivity;
import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.constant.Config;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 补缴公司,区域搜索页面
 */

public class SearchActivity extends AppBaseActivity {

    private EditTextWithDelete mSeachEdit;
    private TextView mCancel;
    private ListView mSearchViewListview;
    private TextView mTvNodata;

    /**
     * For a given searchType at most one of these adapters is created, and the other stays null,
     * which is why the code checks for null before using them.
     */
    private TextApapter mTextAdapter;
    private AreaApapter mAreaAdapter;
    /**
     * 搜索类型 默认=0 补缴公司=1 区域=2
     */
    private int searchType = 0;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_search_llayout;
    }

    @Override
    protected void findViews() {
        ImmersionBar
                .with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)   //使用该属性需设置黑色状态栏颜色，修改状态栏文字、图标颜色为黑色
                .fitsSystemWindows(true)          //解决了状态栏底色和布局上面相同的问题
                .statusBarColor(R.color.white)  //更改状态栏底色
                .init();

        mSeachEdit = (EditTextWithDelete) findViewById(R.id.seach_edit);
        mCancel = (TextView) findViewById(R.id.cancel);
        mSearchViewListview = (ListView) findViewById(R.id.approval_search_view_listview);
        mTvNodata = (TextView) findViewById(R.id.tv_nodata);
    }

    @Override
    protected void initGetData() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            // Bundle.getInt returns 0 when the key is missing, which leaves the list without an
            // adapter and makes typing and taps do nothing.
            searchType = b.getInt(getString(R.string.key_type));
        }
    }

    @Override
    protected void init() {
        // Type 1 also sets the company hint. Types 2 and 3 get the area adapter with the layout's
        // default hint.
        switch (searchType) {
            case 0:
                break;
            case 1: // 补缴公司
                mTextAdapter = new TextApapter(mContext);
                mSearchViewListview.setAdapter(mTextAdapter);
                mSeachEdit.setHint("请输入公司名称");
                break;
            case 2:  // 区域搜索
                mAreaAdapter = new AreaApapter(mContext);
                mSearchViewListview.setAdapter(mAreaAdapter);
                break;
            case 3:  // 加盟店区域搜索
                mAreaAdapter = new AreaApapter(mContext);
                mSearchViewListview.setAdapter(mAreaAdapter);
                break;
            default:
                break;
        }
    }

    @Override
    protected void widgetListener() {
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Hides the keyboard before closing so it does not remain over the previous
                // screen.
                SystemUtils.hideSoftInputFromWindow(SearchActivity.this, v);
                finish();
            }
        });

        mSearchViewListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                DSAgent.onAdapterClickView(adapterView, view, i);
                // Position i indexes the adapter's current list. The company case returns the
                // short name and old company id, and the area case returns the department name and
                // the id converted to text.
                switch (searchType) {
                    case 0:
                        break;
                    case 1: // 补缴公司
                        Intent cintent = new Intent();
                        cintent.putExtra(getString(R.string.key_search_company_name), mTextAdapter.getList().get(i).getCmShortName());
                        cintent.putExtra(getString(R.string.key_search_company_number), mTextAdapter.getList().get(i).getOldCompanyId());
                        // The result code is a custom value rather than RESULT_OK, so the caller
                        // must compare against 10001 here and 10007 for areas.
                        setResult(10001, cintent);
                        finish();
                        break;
                    case 2: // 区域搜索
                        Intent aintent = new Intent();
                        aintent.putExtra(getString(R.string.key_search_area_name), mAreaAdapter.getList().get(i).getDeptName());
                        aintent.putExtra(getString(R.string.key_search_area_id), mAreaAdapter.getList().get(i).getDeptId() + "");
                        setResult(10007, aintent);
                        finish();
                        break;
                    default:
                        break;
                }

                // For types 1 and 2 this runs after finish(), which only schedules the close, so
                // the keyboard is still hidden.
                SystemUtils.hideSoftInputFromWindow(SearchActivity.this, view);
            }
        });

        mSeachEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // While offline, the toast is shown and neither a request nor clearing happens, so
                // the old results stay.
                if (NetworkUtil.isNetAvailable(mContext)) {
                    // A request is sent on every change, without delay or cancellation.
                    // Out-of-date replies are dropped in onResponse.
                    if (!TextUtils.isEmpty(charSequence.toString())) {
                        switch (searchType) {
                            case 0:
                                break;
                            case 1:    // 补缴公司
                                onLoadSearchCompany(charSequence.toString());
                                break;
                            case 2:   // 区域搜索
                                onLoadSearchArea(charSequence.toString());
                                break;
                            default:
                                break;
                        }
                    } else {
                        // Clearing the field empties the list of the active type. The null checks
                        // cover types without that adapter.
                        switch (searchType) {
                            case 0:
                                break;
                            case 1:  // 补交公司
                                if (mTextAdapter != null) {
                                    mTextAdapter.clear();
                                }
                                break;
                            case 2:  // 区域搜索
                                if (mAreaAdapter != null) {
                                    mAreaAdapter.clear();
                                }
                                break;
                            default:
                                break;
                        }
                    }
                } else {
                    ToastUtil.showSingletonToast(mContext, getString(R.string.net_closed));
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * 模糊搜索补缴公司信息
     *
     * @param cmShortName
     */
    private void onLoadSearchCompany(final String cmShortName) {
        // The request body holds the inspector's work id and the typed text. It is wrapped by
        // ApprovalNetTask.getMap with code 50015 and sent with the same code under the KP service.
        Map<String, Object> m = new HashMap<>();
        m.put("empNumber", ApprovalNetConfig.getInspectWorkId(mContext));
        m.put("cmShortName", cmShortName);
        final String url = ApprovalNetConfig.getHostUrl(this) + "/aicp/mainremote";
        final Map request = ApprovalNetTask.getMap("50015", m);
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.KP.getValue(), "50015", UrlSuffixConstant.KP_VERSION, request, new JJSOAFastJsonCallback(SearchActivity.this, url, request) {
            @Override
            public void onResponse(HttpRes res) {
                // Drops replies for text the user has already changed. For example, after typing
                // "ab" then "abc", a late reply for "ab" does not match "abc" and is ignored.
                if (!cmShortName.equals(mSeachEdit.getText().toString())) {
                    return;
                }
                if (res.isSuccess()) {
                    // The response data is converted into CompanyEntity objects. A null or empty
                    // list hides the list view and shows the no-data text.
                    List<CompanyEntity> entities = (List) RequestUtil.twoArrayJson(res.getData(), CompanyEntity.class);
                    if (entities != null && entities.size() > 0) {
                        mTextAdapter.setKeyWord(cmShortName);
                        mTextAdapter.setData(entities);
                        mSearchViewListview.setVisibility(View.VISIBLE);
                        mTvNodata.setVisibility(View.GONE);
                    } else {
                        mTextAdapter.clear();
                        mSearchViewListview.setVisibility(View.GONE);
                        mTvNodata.setVisibility(View.VISIBLE);
                    }
                } else {
                    // On a server-side failure the server's message is shown and the current list
                    // is kept.
                    ToastUtil.showSingletonToast(mContext, res.getErrorMsg());
                }
            }

            @Override
            public void _onError(Throwable e) {
                // Transport or parse failures show a generic load-failure toast and leave the list
                // unchanged.
                ToastUtil.showSingletonToast(mContext, getResources().getString(R.string.str_loadDataFail));
            }
        });
    }

    /**
     * 模糊搜索区域信息
     *
     * @param deptName
     */
    private void onLoadSearchArea(final String deptName) {
        // Same request shape as the company search, but the text goes in deptStr and the code is
        // 50016.
        Map<String, Object> area = new HashMap<>();
        area.put("empNumber", ApprovalNetConfig.getInspectWorkId(mContext));
        area.put("deptStr", deptName);
        final String url = ApprovalNetConfig.getHostUrl(this) + "/aicp/mainremote";
        final Map request = ApprovalNetTask.getMap("50016", area);
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.KP.getValue(), "50016", UrlSuffixConstant.KP_VERSION, request, new JJSOAFastJsonCallback(SearchActivity.this, url, request) {
            @Override
            public void onResponse(HttpRes res) {
                // Same stale-reply check as the company search, against the current field text.
                if (!deptName.equals(mSeachEdit.getText().toString())) {
                    return;
                }
                if (res.isSuccess()) {
                    List<AreaEntity> entities = (List) RequestUtil.twoArrayJson(res.getData(), AreaEntity.class);
                    if (entities != null && entities.size() > 0) {
                        // the company adapter is only created for company search
                        if (mTextAdapter != null) {
                            mTextAdapter.setKeyWord(deptName);
                        }
                        // This method is reached only for type 2, where mAreaAdapter exists. The
                        // list view's visibility is not changed here; only the no-data text
                        // toggles.
                        mAreaAdapter.setData(entities);
                        mTvNodata.setVisibility(View.GONE);
                    } else {
                        mAreaAdapter.clear();
                        mTvNodata.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Server failure shows the server's message and keeps the current rows.
                    ToastUtil.showSingletonToast(mContext, res.getErrorMsg());
                }
            }

            @Override
            public void _onError(Throwable e) {
                ToastUtil.showSingletonToast(mContext, getResources().getString(R.string.str_loadDataFail));
            }
        });
    }

}
