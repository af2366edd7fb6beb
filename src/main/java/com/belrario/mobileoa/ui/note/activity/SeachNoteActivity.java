/*
 * Searches memo notes by the text in the edit box, and a popup lets the user match that text
 * against a name, a department or the note content. Text changes, popup choices, pull-to-refresh
 * and load-more all lead to postHttp, which builds a JSON msgBody from keyword, page and a 12-row
 * page size and posts it. The callback drops any reply that is not from the latest request.
 * Otherwise it replaces the adapter list on page 0 or appends to it on later pages. setCanLoadMore
 * turns paging back on only when a full page of 12 came back, so page, keyword and requestSeq must
 * stay in step across these calls.
 */
package com.belrario.mobileoa.ui.note.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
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
import com.belrario.mobileoa.entity.NoteList;
import com.belrario.mobileoa.ui.note.adapter.NoteListAdapter;
import com.belrario.mobileoa.ui.note.fragment.NoteHomeFragment;
import com.belrario.mobileoa.ui.widget.CustomListView;
import com.belrario.mobileoa.util.ActivityUtils;
import com.belrario.mobileoa.util.CommonUtils;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the list's refresh and load-more listeners itself, so CustomListView drives paging by
 * calling onRefresh and onLoadMore.
 */
public class SeachNoteActivity extends BaseActivity implements View.OnClickListener, CustomListView.OnRefreshListener, CustomListView.OnLoadMoreListener {

    private RelativeLayout searchLayout;
    private TextView btnCancel;
    private TextView searchType;
    private PopupWindow houseTypeWindow;
    private EditText edtSearchinfo;
    private CustomListView listView;
    private NoteListAdapter adapter;
    private ImageView searchDelete;


    private String keyWordsLable;
    /**
     * Zero-based page index sent to the server: onRefresh resets it to 0, onLoadMore increments
     * it, and _onError rolls back a failed load-more.
     */
    private int page;
    /**
     * Increases with each request; only the callback of the latest request updates the list.
     */
    private int requestSeq;
    /**
     * 标记搜索类型
     * 0.姓名
     * 1.部门
     * 2.内容
     * 10.默认（按内容）
     */
    private int keyword = 10;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seach_note);

        // Paired with removeActivity in onDestroy, so ActivityUtils holds this activity only
        // between create and destroy.
        ActivityUtils.getInstance(this).addActivity(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityUtils.getInstance(this).removeActivity(this);
    }

    private void initView () {
        listView = (CustomListView) findViewById(R.id.listview);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);

        searchType = (TextView) findViewById(R.id.search_type);
        searchType.setOnClickListener(this);
        edtSearchinfo = (EditText) findViewById(R.id.edt_searchinfo);
        searchDelete = findViewById(R.id.search_delete);
        searchDelete.setOnClickListener(this);
        btnCancel = (TextView) findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        searchLayout = (RelativeLayout) findViewById(R.id.rl_search);
        // Starts with a null list, and load-more stays off until a response shows a full page.
        adapter = new NoteListAdapter(SeachNoteActivity.this, null, 4, getSupportFragmentManager());
        listView.setAdapter(adapter);
        listView.setCanLoadMore(false);
        edtSearchinfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the box empties the list locally without any request. Any non-empty
                // text, even just spaces, starts a fresh page-0 search on every keystroke through
                // onRefresh.
                if(TextUtils.isEmpty(s)){
                    listView.setCanLoadMore(false);
                    adapter.setDataList(null);
                    adapter.notifyDataSetChanged();
                } else {
                    onRefresh();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int id = v.getId ();
        // The type label toggles the popup: a tap dismisses it if it is showing, or otherwise
        // builds it.
        if (id == R.id.search_type) {
            getPopupWindowInstance();
        } else if (id == R.id.type_name) {
            if (!isFinishing        () && houseTypeWindow !=null && houseTypeWindow.isShowing()) {
                houseTypeWindow.dismiss();
            }
            // Picking a type re-searches only when the trimmed text is non-empty, and it does so
            // through the list view's own toRefresh, not by calling postHttp directly.
            keyword = 0;
            if (!TextUtils.isEmpty(edtSearchinfo.getText().toString().trim())) {
                listView.toRefresh();
            }
        } else if (id == R.id.type_departMent) {
            if (!isFinishing        () && houseTypeWindow !=null && houseTypeWindow.isShowing()) {
                houseTypeWindow.dismiss();
            }
            keyword = 1;
            if (!TextUtils.isEmpty(edtSearchinfo.getText().toString().trim())) {
                listView.toRefresh();
            }
        } else if (id == R.id.type_content) {
            if (!isFinishing        () && houseTypeWindow !=null && houseTypeWindow.isShowing()) {
                houseTypeWindow.dismiss();
            }
            keyword = 2;
            if (!TextUtils.isEmpty(edtSearchinfo.getText().toString().trim())) {
                listView.toRefresh();
            }
        } else if (id == R.id.btn_cancel) {
            finish();
        } else if (id == R.id.search_delete) {
            // Setting empty text fires onTextChanged, which clears the list.
            edtSearchinfo.setText("");
        }
    }

    private void getPopupWindowInstance(){
        if(null != houseTypeWindow && houseTypeWindow.isShowing()){
            if (!isFinishing        () && houseTypeWindow != null && houseTypeWindow.isShowing()) {
                houseTypeWindow.dismiss();
            }
        }else{
            // Each opening inflates a new popup and rebinds its three option listeners.
            initPopupWindow();
        }
    }

    private void initPopupWindow() {
        final View popupWindow_view = getLayoutInflater().inflate(R.layout.popwindow_note_search_type, null, false);
        // The last argument makes the popup focusable. The empty ColorDrawable background together
        // with outside-touchable lets a tap outside dismiss it.
        houseTypeWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 204 of 255 leaves the popup background about 80% opaque.
        popupWindow_view.getBackground().setAlpha(204);
        houseTypeWindow.setOutsideTouchable(true);
        houseTypeWindow.setBackgroundDrawable(new ColorDrawable());
        if (searchLayout.getWindowToken() != null) {
            // Shown 10dp right of and 8dp above the search bar's lower-left corner, with the
            // offsets converted from dp to pixels.
            houseTypeWindow.showAsDropDown(searchLayout, DensityUtil.dip2px(SeachNoteActivity.this,10), DensityUtil.dip2px(SeachNoteActivity.this,-8));
        } else {
            // 视图尚未附加到窗口时，等附加后再弹出
            searchLayout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {

                @Override
                public void onViewDetachedFromWindow(View v) {

                }

                @Override
                public void onViewAttachedToWindow(View v) {
                    if (v.getWindowToken() != null) {
                        houseTypeWindow.showAsDropDown(searchLayout, DensityUtil.dip2px(SeachNoteActivity.this,10), DensityUtil.dip2px(SeachNoteActivity.this,-8));
                        // Removed after the first successful show so that later re-attachments do
                        // not reopen the popup.
                        searchLayout.removeOnAttachStateChangeListener(this);
                    }
                }
            });

        }
        TextView type_name = (TextView) popupWindow_view.findViewById(R.id.type_name);
        TextView type_content = (TextView) popupWindow_view.findViewById(R.id.type_content);
        TextView type_department = (TextView) popupWindow_view.findViewById(R.id.type_departMent);
        type_content.setOnClickListener(this);
        type_name.setOnClickListener(this);
        type_department.setOnClickListener(this);
        // Highlights the current type. Keyword 2 and the default 10 both fall into the last
        // branch, so content appears selected until the user chooses another type.
        if(keyword == 0){
            type_name.setBackgroundResource(R.mipmap.drop_down_box2);
            type_name.setTextColor(getResources().getColor(R.color.text_view));
            type_department.setBackgroundResource(R.drawable.transparent);
            type_department.setTextColor(getResources().getColor(android.R.color.white));
            type_content.setBackgroundResource(R.drawable.transparent);
            type_content.setTextColor(getResources().getColor(android.R.color.white));
        }  else if(keyword == 1){
            type_department.setBackgroundResource(R.mipmap.drop_down_box2);
            type_department.setTextColor(getResources().getColor(R.color.text_view));
            type_name.setBackgroundResource(R.drawable.transparent);
            type_name.setTextColor(getResources().getColor(android.R.color.white));

            type_content.setTextColor(getResources().getColor(android.R.color.white));
            type_content.setBackgroundResource(R.drawable.transparent);
        }else {
            type_content.setBackgroundResource(R.mipmap.drop_down_box2);
            type_content.setTextColor(getResources().getColor(R.color.text_view));
            type_department.setBackgroundResource(R.drawable.transparent);
            type_department.setTextColor(getResources().getColor(android.R.color.white));

            type_name.setBackgroundResource(R.drawable.transparent);
            type_name.setTextColor(getResources().getColor(android.R.color.white));
        }
    }

    /**
     * 结束刷新并设置是否可以加载更多
     * @param size 本次返回的条数
     */
    private void setCanLoadMore(int size){
        listView.onRefreshComplete();
        listView.onLoadMoreComplete();
        // 12 matches the rows value sent in postHttp. With 12 rows back another page may exist;
        // with 5 (or 0) the last page has been reached, so load-more is turned off.
        if(size < 12){
            listView.setCanLoadMore(false);
        }else{
            listView.setCanLoadMore(true);
        }
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request is sent, and _onError undoes it if the request fails.
        page+=1;
        postHttp();
    }

    @Override
    public void onRefresh() {
        // Restarting at page 0 makes the callback replace the list instead of appending to it.
        page = 0;
        postHttp();
    }

    private void postHttp(){
        // Sent untrimmed, so leading and trailing spaces reach the server.
        String context = edtSearchinfo.getText().toString();
        Map<String, String> params = new HashMap<>();
        final JSONObject object = new JSONObject();
        object.put("workerId", CommonUtils.enCode(UserPreferenceUtils.getInstance(SeachNoteActivity.this).getWorkerId()));
        // Sets exactly one search field for 0, 1, 2 or 10. Both 2 and the default 10 search
        // content, and any other value sends no search field.
        switch (keyword) {
            case 0:
                object.put("name", context);
                break;
            case 1 :
                object.put("deptName", context);
                break;
            case 2:
                object.put("context", context);
                break;
            case 10:
                object.put("context", context);
                break;
            default:
                break;
        }
        object.put("page", page);
        object.put("rows", 12);
        object.put("imei", DeviceUtil.getImeiCode(SeachNoteActivity.this));
        // The whole JSON object travels as a single msgBody form value.
        params.put("msgBody", JSON.toJSONString(object));
        final String baseUrl = HostManage.getOABaseUrl(SeachNoteActivity.this)+"/aicp/mainremote";
        // Each request captures its own number. If typing "ab" fires requests 1 and 2, a late
        // reply to request 1 sees requestSeq == 2 and is ignored, so an older search cannot
        // overwrite a newer result.
        final int seq = ++requestSeq;
        NetworkTask.getInstance().OkHttpJJSOAApi(baseUrl, ServiceCode.MOBILEMEMO.getValue(), "50003", "4", params, new JJSOAFastJsonCallback(this, baseUrl, params) {
            @Override
            public void onResponse(HttpRes res) {
                if (seq != requestSeq) {
                    return;
                }
                if (res == null) {
                    listView.onRefreshComplete();
                    listView.onLoadMoreComplete();
                    ToastUtil.showSingletonToast(SeachNoteActivity.this,getResources().getString(R.string.server_error));
                } else if(res.isSuccess()){
                    // The isMeDynamic flag is read apart from the list; a parse failure here is
                    // swallowed so the notes still load.
                    try {
                        JSONObject jsonObject = JSON.parseObject(res.getData());
                        boolean isMeDynamic = jsonObject.getBooleanValue("isMeDynamic");
                        if (isMeDynamic) {
                            NoteHomeFragment.getInstance().setUnVisible(true);
                        }
                    } catch (Exception e) {}

                    List<NoteList> dataList = JJSMobileOAApi.getNoteList(res.getData(), NoteList.class);
                    // An empty later page leaves the list as it is, while an empty first page
                    // clears it and shows the no-data toast.
                    if(CommonUtils.isEmpty(dataList)){
                        if(page==0){
                            adapter.setDataList(null);
                            adapter.notifyDataSetChanged();
                            ToastUtil.showSingletonToast(SeachNoteActivity.this,getResources().getString(R.string.search_no_data));
                        }
                    }else{
                        if(page==0){
                            adapter.setDataList(dataList);
                        }else{
                            // Appends to the adapter's current list, which relies on an earlier
                            // page-0 response having set it.
                            adapter.getDataList().addAll(dataList);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    // Stops both spinners and decides load-more from the count, with a null list
                    // counted as 0.
                    setCanLoadMore(dataList==null?0:dataList.size());
                }else{
                    listView.onRefreshComplete();
                    listView.onLoadMoreComplete();
                    ToastUtil.showSingletonToast(SeachNoteActivity.this, res.getErrorMsg());
                }
            }

            @Override
            public void _onError(Throwable ex) {
                if (seq != requestSeq) {
                    return;
                }
                listView.onRefreshComplete();
                listView.onLoadMoreComplete();
                // Undoes the increment from onLoadMore so the next load-more asks for the same
                // page again; a failed refresh stays at 0.
                if (page > 0) {
                    page -= 1;
                }
            }
        });
    }
}
