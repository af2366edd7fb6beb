/*
 * Builds the header placed above a group's member list. It shows the group's members through
 * AdapterGroupMembersHead and has a search bar that opens a full-screen PopupWindow to look up
 * members of the group by name on the server. One instance lives in a static field: getInstance
 * creates it and clear releases it. initialization must run after creation to bind views and
 * adapters, and getView returns the inflated header for the host to add. A tap on a member in
 * either list is passed to the host's TitleItemClickListener. Each non-empty edit in the search
 * box sends a request, and the response replaces searchList and refreshes the search adapter.
 */
package com.belrario.mobileoa.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.ContactsInfoEntity;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.api.JJSMobileOAApi;
import com.belrario.mobileoa.entity.RequestGroupUsersInfo;
import com.belrario.mobileoa.ui.chat.adapter.AdapterGroupMembersHead;
import com.belrario.mobileoa.ui.contacts.adapter.AdapterContactsSearch;
import com.belrario.mobileoa.util.CommonUtils;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 群组成员列表头部
 */

public class GroupMembersListHeadView implements View.OnClickListener,
        AdapterContactsSearch.ItemClickListener,
        AdapterGroupMembersHead.AdapterItemClickListener {
    /**
     * Shared instance. After the first call, getInstance returns it with its original arguments
     * until clear() resets it. initialization and initPopupWindow register this field, not this,
     * as the adapters' listener.
     */
    private static GroupMembersListHeadView headView;
    private View view = null;
    private Activity activity;
    private MyListView managerListView;
    /**
     * Holds copies of the members passed in; later changes to the caller's list do not reach the
     * adapter.
     */
    private List<ContactsInfoEntity> mList = new ArrayList<>();
    private String imGroupId;//群组id
    AdapterGroupMembersHead adapter;
    private String type;
    private boolean transferGroup = false;

    private RelativeLayout seachLayout;
    /** 搜索窗口 */
    private PopupWindow searchWindow;
    /** 搜索框的ListView */
    private ListView searchListView;
    /** 搜索框的适配器 */
    private AdapterContactsSearch searchAdapter;
    /** 搜索名字 */
    private String searchName;
    /**
     * Current search results for searchAdapter. They are cleared in place when the box empties,
     * but each server response swaps in a new list, which is then handed to the adapter through
     * updateListView.
     */
    private List<ContactsInfoEntity> searchList = new ArrayList<ContactsInfoEntity>();

    TitleItemClickListener mItemClickListener;//接口回调

    public GroupMembersListHeadView(Activity activity, List<ContactsInfoEntity> mList, String imGroupId,
                                    String type, boolean transferGroup) {
        // The layout is inflated at once, while the views inside it are looked up later in
        // initialization. A null member list leaves mList empty.
        this.view = activity.getLayoutInflater().inflate(R.layout.item_head_groupmembers, null);
        if (this.activity == null) {
            this.activity = activity;
        }
        if (mList != null) {
            this.mList.addAll(mList);
        }
        if (this.imGroupId == null) {
            this.imGroupId = imGroupId;
        }
        if (this.type == null) {
            this.type = type;
        }
        this.transferGroup = transferGroup;
    }

    /**
     * Arguments count only on the first call. A later call for another group returns the old
     * header until clear() has run.
     */
    public static GroupMembersListHeadView getInstance(Activity activity, List<ContactsInfoEntity> members,
                                                       String imGroupId, String type, boolean transferGroup) {
        if (headView == null) {
            headView = new GroupMembersListHeadView(activity, members, imGroupId, type, transferGroup);
        }
        return headView;
    }

    /**
     * Must run before the header is shown: it binds the member list and search bar and gives the
     * adapter the group id and type. The adapter's listener is the static headView, which is this
     * object when it came from getInstance.
     */
    public void initialization() {
        managerListView = (MyListView) view.findViewById(R.id.group_managers);
        seachLayout = (RelativeLayout) view.findViewById(R.id.seach_layout);
        seachLayout.setOnClickListener(this);
        adapter = new AdapterGroupMembersHead(activity, mList, imGroupId, type);
        adapter.setItemClickListener(headView);
        managerListView.setAdapter(adapter);

    }

    public View getView() {
        return view;
    }

    /**
     * Drops only the static reference, so the next getInstance builds a new header. An open search
     * window and this object's fields stay as they are.
     */
    public void clear() {
        if (headView != null) {
            headView = null;
        }
    }

    public AdapterGroupMembersHead getAdapter() {
        return adapter;
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        // The first tap builds a window, and so does a tap after a listener has set searchWindow
        // to null. A tap while the window shows closes it. A window that is closed but not null is
        // rebuilt rather than reshown, so each opening gets fresh views.
        if (v.getId() == R.id.seach_layout) {
            /** 点击搜索框 */
            if (searchWindow != null) {
                if (searchWindow.isShowing()) {
                    /** 已经打开搜索框则关闭 */
                    searchWindow.dismiss();
                } else {
                    /** 没有打开搜索框打开 */
                    if (activity != null) {
                        initPopupWindow();
                    }
                }
            } else {
                if (activity != null) {
                    initPopupWindow();
                }
            }
        }
    }

    /**
     * Builds a new search popup on each call and shows it over the title bar. Every close path
     * except the search-bar toggle also sets searchWindow to null, so the next tap rebuilds it.
     */
    private void initPopupWindow() {
        // 窗口
        View window = activity.getLayoutInflater().inflate(R.layout.popwindow_contact_search, null);
        searchListView = (ListView) window.findViewById(R.id.lv_searchinfo);
        searchAdapter = new AdapterContactsSearch(activity, searchList);
        searchAdapter.setItemClickListener(headView);
        searchListView.setAdapter(searchAdapter);
        // Touches that reach the popup's root view close it and null searchWindow. Returning false
        // lets the touch carry on.
        window.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // 点击了popWindow 搜索窗口 之外的地方
                if (searchWindow != null && searchWindow.isShowing()) {
                    searchWindow.dismiss();
                    searchWindow = null;
                }
                return false;
            }
        });
        // 新键一个popwindow
        searchWindow = new PopupWindow(window, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, true);
        searchWindow.setOutsideTouchable(true);
        searchWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        searchWindow.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.half_transparent)));
        // The activity must contain title_layout; the popup is anchored to it.
        final View view = activity.findViewById(R.id.title_layout);
        // showAsDropDown needs the anchor to be attached to a window, so if it is not yet
        // attached, showing waits for the attach event. The y offset of minus the title height
        // lifts the popup to cover the title bar instead of opening below it; a 48px title gives
        // an offset of -48.
        if (view.getWindowToken() != null) {
            // 将窗口覆盖在 title 位置显示
            searchWindow.showAsDropDown(view, 0, -view.getHeight());
            searchWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else {
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {

                @Override
                public void onViewDetachedFromWindow(View v) {

                }

                @Override
                public void onViewAttachedToWindow(View v) {
                    if (v.getWindowToken() != null) {
                        searchWindow.showAsDropDown(view, 0, -view.getHeight());
                        searchWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        // After the first successful show the listener removes itself, so later
                        // re-attachments don't show the popup again.
                        v.removeOnAttachStateChangeListener(this);
                    }
                }
            });
        }
        // 延时显示
        new Handler().postDelayed(new Runnable() {
            /**
             * 0毫秒后打开输入法
             *
             */
            @Override
            public void run() {
                // Posted with zero delay, this runs after the current message once the popup has
                // been shown. toggleSoftInput then opens the keyboard if it is hidden.
                InputMethodManager imm = (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0);
        // 搜索窗口的内容
        final View contentView = searchWindow.getContentView();
        // 搜索框的输入框
        final EditText searchEdt = (EditText) contentView.findViewById(R.id.edt_contact_search);
        // 设置点击键盘上面的搜索监听
        searchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key with non-blank text only stores the trimmed text and closes the
                // popup; requests are sent from afterTextChanged as the user types.
                if (EditorInfo.IME_ACTION_SEARCH == actionId && searchEdt.getText().toString().trim().length() > 0) {
                    searchName = searchEdt.getText().toString().trim();
                    if (searchWindow != null && searchWindow.isShowing()) {
                        searchWindow.dismiss();
                        searchWindow = null;
                    }
                }
                // Returning false lets the editor's default action handling run as well.
                return false;
            }
        });
        // 搜索框的取消键
        TextView cancelBtn = (TextView) contentView.findViewById(R.id.btn_cancel);
        // 搜索框的清除键
        final ImageView searchDel = (ImageView) contentView.findViewById(R.id.search_delete);
        // 搜索框的返回键
        ImageView backBtn = (ImageView) contentView.findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (searchWindow != null && searchWindow.isShowing()) {
                    // Back and Cancel clear searchName, so the next popup opens empty. Closing by
                    // the search key or an outside touch keeps it, and the next popup is prefilled
                    // with it.
                    searchName = "";
                    searchWindow.dismiss();
                    searchWindow = null;
                }
            }
        });
        // Prefills the box with the last search and puts the cursor at the end. The text watcher
        // is added only afterwards, so prefilling sends no request; the new adapter shows the
        // previous searchList.
        searchEdt.setText(searchName);
        Editable text = searchEdt.getText();
        Selection.setSelection(text, text.length());
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (searchWindow != null && searchWindow.isShowing()) {
                    searchName = "";
                    searchWindow.dismiss();
                    searchWindow = null;
                }
            }
        });
        searchEdt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The delete icon is visible only while the box holds text.
                if (s.length() > 0) {
                    searchDel.setVisibility(View.VISIBLE);
                } else {
                    searchDel.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box clears the results in place; the isEmpty check skips the
                // adapter refresh when there is nothing to clear.
                if (TextUtils.isEmpty(s)) {
                    /** 清空搜索结果 */
                    if (!CommonUtils.isEmpty(searchList)) {
                        searchList.clear();
                        searchAdapter.updateListView(searchList);
                    }
                } else {
                    /** 保存搜索框中的内容 */
                    searchName = s.toString();
                    // Every non-empty change sends a request, so typing "abc" sends three. The
                    // responses set searchList in the order they arrive, so the last one to arrive
                    // wins.
                    seachUserValues();
                }
            }
        });
        searchDel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Clearing the text fires afterTextChanged with an empty value, which also clears
                // the results.
                searchEdt.setText("");
            }
        });
    }

    /**
     * Tap on a search result: closes the popup, then passes the chosen contact to the host. Empty
     * lists and negative positions are ignored.
     */
    @Override
    public void onItemClick(int position, List<ContactsInfoEntity> list) {
        if (!CommonUtils.isEmpty(list)) {
            if (position >= 0) {
                ContactsInfoEntity bean = list.get(position);
                if (searchWindow != null && searchWindow.isShowing()) {
                    searchWindow.dismiss();
                    searchWindow = null;
                }
                if (mItemClickListener != null) {
                    mItemClickListener.onTitleItemClick(bean);
                }
            }
        }
    }

    /**
     * @desc 根据用户名称在群组获取成员
     */
    private void seachUserValues() {
        // The request holds the device IMEI code, the group id and the current searchName. It is
        // sent as JSON under msgBody to the OA base URL, with the GROUP service code and the
        // "50030" code string.
        RequestGroupUsersInfo requestGroupUsersInfo = new RequestGroupUsersInfo(
                DeviceUtil.getImeiCode(activity),
                imGroupId,
                searchName);
        Map paramsMap = new HashMap<>();
        paramsMap.put("msgBody", JSON.toJSONString(requestGroupUsersInfo));
        String url = HostManage.getOABaseUrl(activity) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(
                url,
                ServiceCode.GROUP.getValue(),
                "50030",
                ASEComm.ASE_V,
                paramsMap,
                new OAAseFastJsonCallback(activity, url, paramsMap) {
                    @Override
                    public void onResponse(HttpRes response) {
                        // A null response shows the generic server-error toast and leaves the
                        // results unchanged.
                        if (response == null) {
                            ToastUtil.showSingletonToast(activity, activity.getResources().getString(R.string.server_error));
                            return;
                        }
                        if (response.isSuccess()) {
                            List<ContactsInfoEntity> listEntity = JJSMobileOAApi
                                    .getNoteList(response.getData(), ContactsInfoEntity.class);
                            // Replaces the list reference. An empty result also shows a toast, and
                            // the adapter is always updated.
                            searchList = listEntity != null ? listEntity : new ArrayList<ContactsInfoEntity>();
                            if (CommonUtils.isEmpty(searchList)) {
                                ToastUtil.showSingletonToast(activity, activity.getResources().getString(R.string.user_not_more_result));
                            }
                            searchAdapter.updateListView(searchList);
                        } else {
                            // The server's own error text is shown when it has one; otherwise the
                            // generic server-error message is shown.
                            if (TextUtils.isEmpty(response.getErrorMsg())) {
                                ToastUtil.showSingletonToast(activity, activity.getString(R.string.server_error));
                            } else {
                                ToastUtil.showSingletonToast(activity, response.getErrorMsg());
                            }
                        }
                    }

                    @Override
                    public void _onError(Throwable e) {
                        // A network failure only shows a toast; searchList and the adapter keep
                        // the previous results.
                        ToastUtil.showSingletonToast(activity, activity.getResources().getString(R.string.server_error));
                    }
                }
        );
    }

    public void setTitleItemClickListener(TitleItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * Tap in the header member list: forwards the contact like onItemClick, but there is no popup
     * to close.
     */
    @Override
    public void onAdapterItemClickListener(int position, List<ContactsInfoEntity> list) {
        if (!CommonUtils.isEmpty(list)) {
            if (position >= 0) {
                ContactsInfoEntity bean = list.get(position);
                if (mItemClickListener != null) {
                    mItemClickListener.onTitleItemClick(bean);
                }
            }
        }
    }

    /**
     * @desc 接口回调 点击条目设置不同的点击界面
     *
     */
    public interface TitleItemClickListener {
        /**
         * Called with the contact picked from either the header list or the search results.
         */
        public void onTitleItemClick(ContactsInfoEntity bean);
    }


}
