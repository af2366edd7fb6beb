/*
 * Shows offset records for one employee number as a pull-to-refresh list, fetched from a remote
 * endpoint twelve rows per page. A refresh re-reads the employee number and resets page to 1,
 * while load-more advances page. Both go through getData, whose callback either replaces or
 * extends offsetList and shows or hides the empty view. It turns load-more on only when a full
 * page arrives. Two child screens return results: after adding a record the list reloads, and the
 * search screen supplies a different employee number that is used until the next pull-to-refresh.
 */
package com.belrario.inspection.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BaseActivity;
import com.belrario.config.HostManage;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.inspection.adapter.OffsetAdapter;
import com.belrario.inspection.entity.UserOffset;
import com.belrario.inspection.util.IntentUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.api.JJSMobileOAApi;
import com.belrario.mobileoa.ui.widget.CustomListView;
import com.belrario.mobileoa.util.ActivityUtils;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@Route(path = "/oainspect/OffsetActivity")
public class OffsetActivity extends BaseActivity implements View.OnClickListener, CustomListView.OnRefreshListener, CustomListView.OnLoadMoreListener {
    /**
     * Also the full-page test: a response with exactly this many rows enables load-more.
     */
    public static final int PAGE_SIZE = 12;// 每页显示个数
    TextView title_txt_content, title_txt_right_content, hintMsg;
    ImageView title_img_back;
    CustomListView listview;
    RelativeLayout noDataView;
    private String empNumber;
    /**
     * A 1-based page number sent with each request. It is set to 1 before every first-page request
     * and rolled back by one after a failed later page.
     */
    private int page;
    private OffsetAdapter offsetAdapter;

    /**
     * Request code for the add screen. The search screen uses the literal 11 instead.
     */
    private final int ADDOFFSET = 1;
    /**
     * Shared with the adapter and changed in place, so notifyDataSetChanged reflects every clear
     * and addAll.
     */
    private ArrayList<UserOffset> offsetList = new ArrayList<UserOffset>();
    LinearLayout offset_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offset_detail);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        title_txt_content = (TextView) findViewById(R.id.title_txt_content);
        title_txt_right_content = (TextView) findViewById(R.id.title_txt_right_content);
        title_img_back = (ImageView) findViewById(R.id.title_img_back);
        listview = (CustomListView) findViewById(R.id.listview);
        noDataView = (RelativeLayout) findViewById(R.id.noDataView);
        hintMsg = (TextView) findViewById(R.id.hintMsg);
        offset_search = (LinearLayout) findViewById(R.id.offset_search);
    }

    private void initData() {
        title_txt_content.setText("冲抵记录");
        title_txt_right_content.setText("新增");
        title_txt_right_content.setVisibility(View.VISIBLE);
        offsetAdapter = new OffsetAdapter(OffsetActivity.this, offsetList);
        listview.setAdapter(offsetAdapter);
        listview.setOnLoadListener(this);
        // Load-more stays off until a response brings a full page.
        listview.setCanLoadMore(false);
        if (NetworkUtil.isNetAvailable(mContext)) {
            listview.toRefresh();
        } else {
            noDataView.setVisibility(View.VISIBLE);
            hintMsg.setText("暂时还没有任何记录哦^_^");
            ToastUtil.showSingletonToast(mContext, getString(R.string.net_error));
        }
        // onRefresh reads the employee number again itself, so this value is replaced on each
        // refresh.
        empNumber = JJSMobileOAApi.getInspectWorkId(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ADDOFFSET:
                    listview.toRefresh();
                    if (NetworkUtil.isNetAvailable(mContext)) {
                        // Resetting to page 1 makes the returned rows replace the current list
                        // instead of being appended.
                        page = 1;
                        getData();
                    } else {
                        ToastUtil.showSingletonToast(mContext, getString(R.string.net_closed));
                    }
                    break;
                case 11:
                    if (NetworkUtil.isNetAvailable(mContext)) {
                        // This number lasts only until the next pull-to-refresh, which restores
                        // the value from JJSMobileOAApi.getInspectWorkId.
                        empNumber = data.getStringExtra(getString(R.string.intent_key_empNumber));//选择营运之后更改为营运编号
                        page = 1;
                        getData();
                    } else {
                        ToastUtil.showSingletonToast(mContext, getString(R.string.net_closed));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void initListener() {
        title_img_back.setOnClickListener(this);
        title_txt_right_content.setOnClickListener(this);
        listview.setOnRefreshListener(this);
        offset_search.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);// 代码插桩埋点
        int id = v.getId();
        if (id == R.id.title_img_back) {
            finish();
        } else if (id == R.id.title_txt_right_content) {
            startActivityForResult(new Intent(OffsetActivity.this, AddOffsetActivity.class), ADDOFFSET);
        } else if (id == R.id.offset_search) {
            Bundle bundle = new Bundle();
            bundle.putString(getString(R.string.intent_key_shop_search_tag), "2");
            // Request code 11 matches the search case in onActivityResult.
            IntentUtil.gotoAlphaActivityForResult(mContext, SearcActivity.class, bundle, 11);
            // The search bar is hidden while the search screen is open, and onResume shows it
            // again.
            offset_search.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (offset_search.getVisibility() == View.GONE) {
            offset_search.setVisibility(View.VISIBLE);
        }
    }

    public void getData() {
        Map<String, String> param = new HashMap<>();
        param.put("serviceCode", "50001");
        param.put("methodCode", "50018");
        JSONObject jsonObject = new JSONObject();
        // The same employee number fills both fields. A second page request body looks like
        // {"empNumber":n,"checkEmpNumber":n,"page":2,"rows":12}.
        jsonObject.put("empNumber", empNumber);
        jsonObject.put("checkEmpNumber", empNumber);
        jsonObject.put("page", page);
        jsonObject.put("rows", PAGE_SIZE);
        param.put("msgBody", JSON.toJSONString(jsonObject));
        String url = HostManage.getOABaseUrl(OffsetActivity.this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.XD.getValue(), "50018", "2", param, new JJSOAFastJsonCallback(OffsetActivity.this, url, param) {
            @Override
            public void onResponse(HttpRes response) {
                // One callback serves both refresh and load-more, so both indicators are stopped
                // on every response.
                listview.onRefreshComplete();
                listview.onLoadMoreComplete();
                if (response == null) {
                    // Rolling page back means the next load-more asks for the same failed page
                    // again.
                    if (page > 1) {
                        page--;
                    }
                    ToastUtil.showSingletonToast(OffsetActivity.this, getString(R.string.server_error));
                } else if (response.isSuccess()) {
                    ArrayList<UserOffset> userOffsets = null;
                    try {
                        // The response data is expected to be a JSON object whose "data" field is
                        // an array of UserOffset. Any parse failure is printed and leaves
                        // userOffsets null, which is then handled like an empty page.
                        JSONObject obj = (JSONObject) JSONObject.parse(response.getData());
                        String dataStr = obj.getString("data");
                        userOffsets = (ArrayList<UserOffset>) JSON.parseArray(dataStr, UserOffset.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // An empty or unparsable first page clears the list and shows the empty view
                    // with its hint text.
                    if (page == 1 && (userOffsets == null || userOffsets.size() == 0)) {
                        offsetList.clear();
                        if (userOffsets != null) {
                            offsetList.addAll(userOffsets);
                        }
                        offsetAdapter.notifyDataSetChanged();
                        noDataView.setVisibility(View.VISIBLE);
                        hintMsg.setText("暂时还没有任何记录哦^_^");
                    } else {
                        // A non-empty first page replaces the rows and a later page appends them.
                        // A null later page appends nothing but still hides the empty view.
                        if (page == 1) {
                            offsetList.clear();
                            offsetList.addAll(userOffsets);
                        } else if (userOffsets != null) {
                            offsetList.addAll(userOffsets);
                        }
                        noDataView.setVisibility(View.GONE);
                        offsetAdapter.notifyDataSetChanged();
                    }
                    // For example, 12 rows enable load-more, while 7, 0 or an unparsable page
                    // disable it.
                    setCanLoadMore(userOffsets != null ? userOffsets.size() : 0);
                } else {
                    if (page > 1) {
                        page--;
                    }
                    // The server's own error text is shown when present, otherwise the generic
                    // server-error string.
                    if (TextUtils.isEmpty(response.getErrorMsg())) {
                        ToastUtil.showSingletonToast(OffsetActivity.this, getString(R.string.server_error));
                    } else {
                        ToastUtil.showSingletonToast(OffsetActivity.this, response.getErrorMsg());
                    }
                }
            }

            @Override
            public void _onError(Throwable call) {
                listview.onRefreshComplete();
                listview.onLoadMoreComplete();
                if (page > 1) {
                    page--;
                }
                // With no rows shown and the network up, the failure is reported as a server-side
                // problem. The no-network text shows only when the network is down.
                boolean netUp = NetworkUtil.isNetAvailable(OffsetActivity.this);
                if (offsetAdapter.getCount() == 0 && netUp) {
                    setNoDataView("亲，攻城狮正在紧张修复中^_^");
                } else if (!netUp) {
                    setNoDataView("哎呀，没有网络了，刷新试试");
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        if (NetworkUtil.isNetAvailable(mContext)) {
            // Each refresh takes the employee number from JJSMobileOAApi again, which drops any
            // number chosen through search.
            empNumber = JJSMobileOAApi.getInspectWorkId(this);
            page = 1;
            getData();
        } else {
            noDataView.setVisibility(View.VISIBLE);
            hintMsg.setText("暂时还没有任何记录哦^_^");
            ToastUtil.showSingletonToast(mContext, getString(R.string.net_error));
            listview.onRefreshComplete();
        }
    }

    @Override
    public void onLoadMore() {
        if (NetworkUtil.isNetAvailable(mContext)) {
            // page is advanced before the request and is rolled back if the request fails.
            page++;
            getData();
        } else {
            // Without network, the empty view appears only if no rows are shown yet, so existing
            // rows stay visible.
            if (offsetList.isEmpty()) {
                noDataView.setVisibility(View.VISIBLE);
                hintMsg.setText("暂时还没有任何记录哦^_^");
            }
            ToastUtil.showSingletonToast(mContext, getString(R.string.net_error));
            listview.onLoadMoreComplete();
        }
    }

    /**
     * 设置无数据时布局显示和提示文案设置
     */
    private void setNoDataView(String message) {
        noDataView.setVisibility(View.VISIBLE);
        hintMsg.setText(message);
    }

    /**
     * 设置listview是否可加载更多
     */
    private void setCanLoadMore(int size) {
        listview.onRefreshComplete();
        listview.onLoadMoreComplete();
        // The test is exact equality, so any count other than PAGE_SIZE disables load-more.
        if (size == PAGE_SIZE) {
            listview.setCanLoadMore(true);
        } else {
            listview.setCanLoadMore(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the soft keyboard, removes this activity from the ActivityUtils instance, and sets
        // the closing transition animation.
        SystemUtils.hideInput(OffsetActivity.this);
        ActivityUtils.getInstance(this).removeActivity(this);
        overridePendingTransition(R.anim.activity_finish_enter, R.anim.activity_finish_exit);
    }
}
