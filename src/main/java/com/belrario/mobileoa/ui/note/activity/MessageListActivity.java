/*
 * Shows the user's messages as a paged list with pull-to-refresh and load-more. The first page
 * loads on create with a loading dialog. Refresh resets currentPage to 0, and load-more increments
 * it, before calling loadingData. The response callback either replaces the shared messageList
 * (page 0) or appends to it, then re-enables or disables load-more from the size of that page. On
 * a failed request, currentPage is stepped back so the same page can be requested again.
 */
package com.belrario.mobileoa.ui.note.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BaseActivity;
import com.belrario.config.HostManage;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.api.JJSMobileOAApi;
import com.belrario.mobileoa.entity.MessageItem;
import com.belrario.mobileoa.ui.note.adapter.MessageAdapter;
import com.belrario.mobileoa.ui.widget.CustomListView;
import com.common.ui.library.widget.LoadingDialog;
import com.belrario.mobileoa.ui.widget.MyWindow;
import com.belrario.mobileoa.util.ActivityUtils;
import com.belrario.mobileoa.util.CommonUtils;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageListActivity extends BaseActivity implements CustomListView.OnRefreshListener, CustomListView.OnLoadMoreListener, View.OnClickListener {

    private ImageView titleBackImg;// 标题的返回按钮

    /**
     * Empty-state panel; shown only when the first page comes back with no items, and hidden in
     * every other outcome.
     */
    private RelativeLayout noDataView;

    private CustomListView listView;

    /**
     * Backing list handed to MessageAdapter in initView and passed to it again after each
     * successful load; cleared only when page 0 returns data.
     */
    private List<MessageItem> messageList = new ArrayList<MessageItem>();
    private MessageAdapter adapter;
    /**
     * Page index sent to the server; starts at 0 from the int default, so the first request is
     * page 0.
     */
    private int currentPage;

    private TextView hintMsg;
    private Button btnRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ActivityUtils.getInstance(this).addActivity(this);
        initView();
        loadingData(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityUtils.getInstance(this).removeActivity(this);
    }

    /**
     * Ends both the refresh and load-more animations, then allows load-more only if the page was
     * "full" by the 12-item threshold, e.g. 15 items keeps load-more on while 8 items turns it
     * off.
     */
    private void setCanLoadMore(int size) {
        listView.onRefreshComplete();
        listView.onLoadMoreComplete();
        if (size < 12) {
            listView.setCanLoadMore(false);
        } else {
            listView.setCanLoadMore(true);
        }
    }

    /**
     * Created lazily on first use and reused afterwards, so repeated loads show the same dialog
     * instead of stacking new ones.
     */
    private LoadingDialog loadingDialog;

    @Override
    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = MyWindow.showSubmitWindow(this, loadingDialog);
        } else {
            loadingDialog.show();
        }
    }

    /**
     * Only the initial load in onCreate passes true; refresh and load-more rely on the list's own
     * indicators instead of the dialog.
     */
    private void loadingData(boolean showLoad) {
        if (showLoad) {
            showLoadingDialog();
        }
        // The query is sent as one JSON string under "msgBody", asking for 15 rows of the current
        // page for this device and the encoded worker id.
        Map<String, String> params = new HashMap<String, String>();
        JSONObject json = new JSONObject();
        json.put("page", currentPage);
        json.put("rows", 15);
        json.put("imei", DeviceUtil.getImeiCode(MessageListActivity.this));
        json.put("workerId", CommonUtils.enCode(UserPreferenceUtils.getInstance(this).getWorkerId()));
        params.put("msgBody", JSON.toJSONString(json));

        final String url = HostManage.getOABaseUrl(MessageListActivity.this) + "/aicp/mainremote";
        // Service code, the two literal codes and the JSON body go through NetworkTask; the
        // callback below runs for both success and error replies.
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.MOBILEMEMO.getValue(), "50023", "4", params,
                new JJSOAFastJsonCallback(this, url, params) {
                    @Override
                    public void onResponse(HttpRes response) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        if (null == response) {
                            ToastUtil.showSingletonToast(MessageListActivity.this,
                                    getResources().getString(R.string.server_error));
                        } else {
                            if (response.isSuccess()) {
                                List<MessageItem> items = JJSMobileOAApi.getNoteList(response.getData(), MessageItem.class);
                                int size = 0;
                                if (CommonUtils.isEmpty(items)) {
                                    // An empty first page means the user has no messages at all,
                                    // while an empty later page only means the list has been
                                    // exhausted.
                                    if (currentPage == 0) {
                                        noDataView.setVisibility(View.VISIBLE);
                                    } else {
                                        noDataView.setVisibility(View.GONE);
                                        ToastUtil.showSingletonToast(MessageListActivity.this,
                                                getResources().getString(R.string.comment_no_data_more));
                                    }
                                } else {
                                    // Page 0 replaces the old content so a refresh does not
                                    // duplicate items; later pages are appended.
                                    if (currentPage == 0) {
                                        messageList.clear();
                                    }
                                    messageList.addAll(items);
                                    adapter.setDataList(messageList);
                                    adapter.notifyDataSetChanged();
                                    noDataView.setVisibility(View.GONE);
                                }
                                // size stays 0 when the parser returns null, which turns load-more
                                // off in setCanLoadMore.
                                if (items != null) {
                                    size = items.size();
                                }
                                setCanLoadMore(size);
                            } else if (TextUtils.isEmpty(response.getErrorMsg())) {
                                ToastUtil.showSingletonToast(MessageListActivity.this,
                                        getString(R.string.server_error));
                            } else {
                                ToastUtil.showSingletonToast(MessageListActivity.this,
                                        response.getErrorMsg());
                            }
                        }
                        // A null or unsuccessful reply never reaches setCanLoadMore, so the list
                        // animations are ended here and the page number is rolled back. For
                        // example, load-more from page 2 sends page 3; if it fails, currentPage
                        // returns to 2 and the next load-more asks for page 3 again.
                        if (null == response || !response.isSuccess()) {
                            noDataView.setVisibility(View.GONE);
                            listView.onRefreshComplete();
                            listView.onLoadMoreComplete();
                            if (currentPage > 0) {
                                currentPage--;
                            }
                        }
                    }

                    @Override
                    public void _onError(Throwable e) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        listView.onRefreshComplete();
                        listView.onLoadMoreComplete();
                        // Same rollback as in onResponse, so a network error on load-more does not
                        // skip a page; on refresh currentPage is already 0 and stays there.
                        if (currentPage > 0) {
                            currentPage--;
                        }
                        ToastUtil.showSingletonToast(MessageListActivity.this, getResources().getString(R.string.server_error));
                    }
                });

    }

    private void initView() {
        ((TextView) findViewById(R.id.title)).setText(getResources().getString(R.string.message));// 标题
        titleBackImg = (ImageView) findViewById(R.id.title_back);
        titleBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
        noDataView = (RelativeLayout) findViewById(R.id.noDataView);

        hintMsg = (TextView) findViewById(R.id.hintMsg);
        hintMsg.setText(getResources().getString(R.string.no_message));
        btnRefresh = (Button) findViewById(R.id.btn_refresh);
        btnRefresh.setOnClickListener(this);

        listView = (CustomListView) findViewById(R.id.listview);
        adapter = new MessageAdapter(this, messageList);
        listView.setAdapter(adapter);

        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        // Load-more stays off until the first response decides it through setCanLoadMore.
        listView.setCanLoadMore(false);
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        switch (v.getId()) {
            case R.id.btn_refresh:
                // Triggers the list's own refresh instead of calling loadingData directly, so the
                // refresh header is shown.
                listView.toRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request; the callbacks undo this if the request fails.
        currentPage++;
        loadingData(false);
    }

    @Override
    public void onRefresh() {
        currentPage = 0;
        loadingData(false);
    }
}
