/*
 * Shows approval records in two tabs: the user's to-do items and the user's own applications. Each
 * tab is filtered by a status and a flow type picked from one popup. At start it requests the
 * to-do rows with status "2", both status lists and the flow-type list; the popup reads those
 * lists by position, and they fill only when their responses arrive. Tab clicks, popup
 * confirmation and swipe refresh all turn myType and the stored indices into a flowKey and a
 * status string, then call one of two row loaders. Each loader replaces the adapter rows and its
 * own backing list on success and records the source in shownType, so item clicks can find the
 * applyId.
 */
package com.belrario.approval.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belrario.approval.R;
import com.belrario.approval.adapter.MyApproveAdapter;
import com.belrario.approval.config.ApprovalApplication;
import com.belrario.approval.config.ApprovalNetConfig;
import com.belrario.approval.config.Constant;
import com.belrario.approval.config.RequestHelper;
import com.belrario.approval.config.UrlSuffixConstant;
import com.belrario.approval.entity.GetFlowTypeBean;
import com.belrario.approval.entity.GetStatusBean;
import com.belrario.approval.entity.MyApplyBean;
import com.belrario.approval.event.CloseApproveEvent;
import com.belrario.approval.widget.TypeFragment;
import com.belrario.approval.widget.TypePopupWindow;
import com.belrario.base.activity.AppBaseFragmentActivity;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.IntentUtil;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the popup's confirm and dismiss listener and as the swipe layout's refresh listener,
 * so both paths end in the same filter choice as the tab clicks.
 */
public class MyApplyActivity extends AppBaseFragmentActivity implements TypePopupWindow.OnConfirmClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * 0 selects the to-do tab and 1 the apply tab. It decides which loader runs and which status
     * list the popup shows.
     */
    private int myType = 0;//默认 指 待办  1是 申请
    // 0 while the adapter rows come from myToDoBeans, 1 while they come from myApplyBeans.
    private int shownType = 0;
    //listview 数据
    private List<MyApplyBean> myApplyBeans = new ArrayList<>();
    /**
     * Mirrors the adapter rows while the to-do rows are shown. Item clicks read applyId and status
     * from here.
     */
    private List<MyApplyBean> myToDoBeans = new ArrayList<>();//我的待办
    /**
     * Status choices for the to-do tab, filled by loadStatusByType(2). The status popup shows it,
     * and status_todo_index points into it; it stays empty until that response arrives.
     */
    List<GetStatusBean> mGetStatusBeansTodo = new ArrayList<>();//状态(待办)
    /**
     * Status choices for the apply tab, filled by loadStatusByType(1) and indexed by
     * status_apply_index.
     */
    List<GetStatusBean> mGetStatusBeansApply = new ArrayList<>();//状态(申请)
    /**
     * Flow types from loadFlowType, shared by both tabs; their entries supply the flowKey, and
     * onItemSelected drops any selection while this list is empty.
     */
    List<GetFlowTypeBean> mGetFlowTypeBeans = new ArrayList<>();//类型
    /**
     * Positions chosen in the popup, with -1 meaning none chosen. Both tabs share the type index,
     * but each tab keeps its own status index, so switching tabs keeps the type filter and uses
     * that tab's own status.
     */
    private int type_index = -1;
    private int status_todo_index = -1;
    private int status_apply_index = -1;
    /**
     * Created on the first status or type header click and reused afterwards; this activity is
     * registered as its listener.
     */
    private TypePopupWindow mWindow;
    private ListView view_listview;
    private MyApproveAdapter mMyApproveAdapter;//适配器
    private TextView txt_tag_agency, txt_tag_apply, txt_apply, txt_status, txt_type;
    private LinearLayout llayout_status, llayout_type;
    private ImageView img_back;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_apply;
    }

    @Override
    protected void findViews() {
        txt_tag_apply = findViewById(R.id.approve_my_txt_tag_apply);//我的申请
        txt_apply = findViewById(R.id.os_myapply_title_txt_apply);//申请
        txt_tag_agency = findViewById(R.id.approve_my_txt_tag_agency);//我的待办
        llayout_status = findViewById(R.id.approve_apply_llayout_status);//状态
        llayout_type = findViewById(R.id.approve_apply_llayout_type);//类型
        img_back = findViewById(R.id.os_myapply_title_img_back);//返回
        view_listview = findViewById(R.id.approve_apply_view_listview);//listview
        txt_status = findViewById(R.id.approve_apply_txt_status);//状态
        txt_type = findViewById(R.id.approve_apply_txt_type);//类型
        mSwipeRefreshLayout = findViewById(R.id.swipe_container);
    }

    @Override
    protected void initGetData() {
        // Only the to-do tab loads rows at start, matching the tab that init highlights; "2" is
        // the status this loader uses when no status is picked. The three lookup requests are
        // issued alongside, so a popup opened before they answer shows whatever the lists hold
        // then.
        loadMyTodoData("", "2");//待办 默认请求
        loadStatusByType(1);//我的申请状态 1
        loadStatusByType(2);//我的待办状态 2
        loadFlowType();//类型
    }

    @Override
    protected void init() {
        // One adapter serves both tabs; each loader clears and refills it on a successful
        // response.
        mMyApproveAdapter = new MyApproveAdapter(mContext);
        view_listview.setAdapter(mMyApproveAdapter);
        txt_tag_agency.setBackgroundResource(R.drawable.bg_btn_left);//默认我的待办选中
        txt_tag_agency.setTextColor(getResources().getColor(R.color.os_text_my_apply_font_c5));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void widgetListener() {
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
        //我的待办
        txt_tag_agency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // The tab look changes before the request is made, so it switches even if loading
                // then fails.
                txt_tag_agency.setBackgroundResource(R.drawable.bg_btn_left);
                txt_tag_agency.setTextColor(getResources().getColor(R.color.os_text_my_apply_font_c5));
                txt_tag_apply.setBackgroundResource(R.color.transparent);
                txt_tag_apply.setTextColor(getResources().getColor(R.color.os_text_my_apply_font_c8));
                // myType is set before loading so later popup confirmations and refreshes target
                // this tab. The four branches pick the filters: a missing status falls back to "2"
                // and a missing type to an empty flowKey. For example, status_todo_index -1 with
                // type_index 3 loads with the fourth type's flowKey and "2".
                myType = 0;
                if (status_todo_index != -1 && type_index != -1) {
                    loadMyTodoData(mGetFlowTypeBeans.get(type_index).getFlowKey(), "" + mGetStatusBeansTodo.get(status_todo_index).getStatusValue());
                } else if (status_todo_index != -1 && type_index == -1) {
                    loadMyTodoData("", "" + mGetStatusBeansTodo.get(status_todo_index).getStatusValue());
                } else if (status_todo_index == -1 && type_index != -1) {
                    loadMyTodoData(mGetFlowTypeBeans.get(type_index).getFlowKey(), "2");
                } else {
                    loadMyTodoData("", "2");
                }
            }
        });
        //我的申请
        txt_tag_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                txt_tag_apply.setBackgroundResource(R.drawable.bg_btn_right);
                txt_tag_apply.setTextColor(getResources().getColor(R.color.os_text_my_apply_font_c5));
                txt_tag_agency.setBackgroundResource(R.color.transparent);
                txt_tag_agency.setTextColor(getResources().getColor(R.color.os_text_my_apply_font_c8));
                // Same choice for the apply tab, except that with no status picked the status is
                // sent as an empty string rather than "2".
                myType = 1;
                if (status_apply_index != -1 && type_index != -1) {
                    loadMyApplyData(mGetFlowTypeBeans.get(type_index).getFlowKey(), "" + mGetStatusBeansApply.get(status_apply_index).getStatusValue());
                } else if (status_apply_index != -1 && type_index == -1) {
                    loadMyApplyData("", "" + mGetStatusBeansApply.get(status_apply_index).getStatusValue());
                } else if (status_apply_index == -1 && type_index != -1) {
                    loadMyApplyData(mGetFlowTypeBeans.get(type_index).getFlowKey(), "");
                } else {
                    loadMyApplyData("", "");
                }
            }
        });

        llayout_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Highlights the status header and turns its arrow up while the type header is
                // reset; onDismiss turns the arrow back down.
                txt_status.setTextColor(getResources().getColor(R.color.os_text_my_apply_font_c8));
                txt_type.setTextColor(getResources().getColor(R.color.os_text_my_apply_font_c1));
                setDrawable(txt_status, R.mipmap.ic_more_up);
                setDrawable(txt_type, R.mipmap.ic_more_down_normal);
                if (mWindow == null) {
                    mWindow = new TypePopupWindow(mContext);
                    mWindow.setOnConfirmClickListener(MyApplyActivity.this);
                }
                // Tag 0 or 1 tells the popup which status list it shows, and onDismiss receives
                // the same tag back.
                if (myType == 0) {
                    mWindow.setShow(llayout_status, 0, mGetStatusBeansTodo);//0 待办 1申请 2类型
                } else {
                    mWindow.setShow(llayout_status, 1, mGetStatusBeansApply);//0 待办 1申请 2类型
                }
            }
        });

        llayout_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                txt_status.setTextColor(getResources().getColor(R.color.os_text_my_apply_font_c1));
                txt_type.setTextColor(getResources().getColor(R.color.os_text_my_apply_font_c8));
                setDrawable(txt_status, R.mipmap.ic_more_down_normal);
                setDrawable(txt_type, R.mipmap.ic_more_up);
                if (mWindow == null) {
                    mWindow = new TypePopupWindow(mContext);
                    mWindow.setOnConfirmClickListener(MyApplyActivity.this);
                }
                // Tag 2 makes the popup show the flow types; it is anchored on the status layout,
                // as for the status popup.
                mWindow.setShow(llayout_status, 2, mGetFlowTypeBeans);//0 待办 1申请 2类型
            }
        });

        txt_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // The chooser offers a single entry, and MyonExpandListaner decides what
                // confirming it does.
                final List<String> list = new ArrayList<String>();
                list.add("拓展报告");
                TypeFragment typeFragment = TypeFragment.getInstance();
                typeFragment.setList(list);
                typeFragment.setListance(new MyonExpandListaner());
                typeFragment.show(getSupportFragmentManager(), MyApplyActivity.class.getName());
            }
        });

        view_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                Bundle bundle = new Bundle();
                // The position indexes the list whose rows are shown (shownType). It works only
                // because each loader clears the adapter and that list, then fills both from the
                // same response in the same order.
                if (shownType == 0){
                    bundle.putInt("applyId", myToDoBeans.get(position).getApplyId());//申请id
                    // A to-do row whose status description is exactly "审批中" opens the report with
                    // type 0. Any other to-do row, and every apply row, opens it with type 1.
                    if (myToDoBeans.get(position).getStatusDesc().equals("审批中")) {
                        bundle.putInt("type", 0);
                    } else {//审批完成
                        bundle.putInt("type", 1);
                    }
                }else {
                    bundle.putInt("applyId", myApplyBeans.get(position).getApplyId());//申请id
                    bundle.putInt("type", 1);
                }
                IntentUtil.gotoActivity(view.getContext(), ExpandApproveReportActivity.class, bundle);
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * Reacts to the chooser: onOk with type 0 opens ExpandReportActivity, any other type does
     * nothing, and cancelling does nothing.
     */
    public class MyonExpandListaner implements TypeFragment.onExpandListaner {
        @Override
        public void onOk(int type) {
            if (0 == type) {
                IntentUtil.gotoActivity(mContext, ExpandReportActivity.class);
            }
        }

        @Override
        public void onCancel() {

        }
    }

    //设置左右图标
    private void setDrawable(TextView textView, int dwable) {
        Drawable drawable = getResources().getDrawable(dwable);
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // setCompoundDrawables draws with the drawable's own bounds, which is why they are set to
        // its minimum size first. The icon goes on the right side, and the other three sides are
        // cleared to null.
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * 获取我的申请数据
     *
     * @param flowKey        类型
     * @param approvalStatus 状态
     */
    private void loadMyApplyData(String flowKey, String approvalStatus) {
        Map<String, String> paraMap = new HashMap<>();
        // Applications are looked up by the worker id sent as applyWorkerId, while the to-do
        // loader sends the same id as workerId. Empty filters are still put in the map as empty
        // strings.
        paraMap.put("applyWorkerId", ApprovalNetConfig.getInspectWorkId(mContext));
        paraMap.put("flowKey", flowKey);//使用类型
        paraMap.put("approvalStatus", approvalStatus);//审批状态
        String url = Constant.getRovaApiUrl(this) + UrlSuffixConstant.MY_APPLY;
        NetworkTask.getInstance().OkHttpJJSOAApi2(url, paraMap, new JJSOAFastJsonCallback(this, url, paraMap) {
            @Override
            public void onResponse(HttpRes response) {
                // The spinner is stopped in success, failure and error callbacks alike, so a pull
                // to refresh never keeps spinning once the request ends.
                mSwipeRefreshLayout.setRefreshing(false);
                if (response.isSuccess()) {
                    List<MyApplyBean> responceList = RequestHelper.dataArrayJson(response.getData(), MyApplyBean.class);
                    // Clearing and refilling the adapter and myApplyBeans together, and setting
                    // shownType in the same step, keeps row positions aligned with the list item
                    // clicks read. On a failed response none of this runs, so the previous rows
                    // and shownType stay.
                    mMyApproveAdapter.clear();
                    myApplyBeans.clear();
                    shownType = 1;
                    myApplyBeans.addAll(responceList);
                    mMyApproveAdapter.add(responceList);
                } else {
                    ToastUtil.showSingletonToast(MyApplyActivity.this, response.getErrorMsg());
                }
            }

            @Override
            public void _onError(Throwable e) {
                mSwipeRefreshLayout.setRefreshing(false);
                // Transport errors show a generic load-failure string instead of a server message.
                ToastUtil.showSingletonToast(MyApplyActivity.this, getResources().getString(R.string.str_loadDataFail));
            }
        });
    }

    /**
     * 获取待办数据
     *
     * @param flowKey        类型
     * @param approvalStatus 状态
     */
    private void loadMyTodoData(String flowKey, String approvalStatus) {
        Map<String, String> paraMap = new HashMap<>();
        paraMap.put("workerId", ApprovalNetConfig.getInspectWorkId(mContext));
        paraMap.put("flowKey", flowKey);//使用类型
        paraMap.put("approvalStatus", approvalStatus);//审批状态
        String url = Constant.getRovaApiUrl(this) + UrlSuffixConstant.MY_TODO;
        NetworkTask.getInstance().OkHttpJJSOAApi2(url, paraMap, new JJSOAFastJsonCallback(this, url, paraMap) {
            @Override
            public void onResponse(HttpRes response) {
                mSwipeRefreshLayout.setRefreshing(false);
                if (response.isSuccess()) {
                    List<MyApplyBean> responceList = RequestHelper.dataArrayJson(response.getData(), MyApplyBean.class);
                    // Only loads with status "2" are saved to the application, whatever flowKey
                    // they used; other status filters show rows without replacing the saved list.
                    // approvalStatus is read inside the callback, so the parameter must stay
                    // effectively final.
                    if (approvalStatus.equals("2")) {//待办状态
                        saveMyTodoDatas(responceList);
                    }
                    // Same replace step as the apply loader, but it fills myToDoBeans and sets
                    // shownType to 0.
                    mMyApproveAdapter.clear();
                    myToDoBeans.clear();
                    shownType = 0;
                    myToDoBeans.addAll(responceList);
                    mMyApproveAdapter.add(responceList);
                } else {
                    ToastUtil.showSingletonToast(MyApplyActivity.this, response.getErrorMsg());
                }
            }

            @Override
            public void _onError(Throwable e) {
                mSwipeRefreshLayout.setRefreshing(false);
                ToastUtil.showSingletonToast(MyApplyActivity.this, getResources().getString(R.string.str_loadDataFail));
            }
        });
    }

    //保存待办
    private void saveMyTodoDatas(List<MyApplyBean> responceList) {
        // A null list is skipped, leaving the previously saved to-do list in place.
        if (responceList != null) {
            ApprovalApplication.getInstance().setTodoDatas(responceList);
        }
    }

    /**
     * 获取状态
     *
     * @param type 状态类型 2待办 1申请
     */
    private void loadStatusByType(final int type) {
        Map<String, String> paraMap = new HashMap<>();
        // The type is sent as a string. In the callback, 1 fills the apply statuses and any other
        // value fills the to-do statuses.
        paraMap.put("type", "" + type);//状态类型
        String url = Constant.getRovaApiUrl(this) + UrlSuffixConstant.GET_STATUS;
        NetworkTask.getInstance().OkHttpJJSOAApi2(url, paraMap, new JJSOAFastJsonCallback(this, url, paraMap) {
            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    List<GetStatusBean> responceList = RequestHelper.dataArrayJson(response.getData(), GetStatusBean.class);
                    // Each response replaces its whole list, so popup positions refer to the
                    // newest entries. These lookup callbacks leave the refresh spinner alone.
                    if (type == 1) {
                        mGetStatusBeansApply.clear();
                        mGetStatusBeansApply.addAll(responceList);
                    } else {
                        mGetStatusBeansTodo.clear();
                        mGetStatusBeansTodo.addAll(responceList);
                    }
                } else {
                    ToastUtil.showSingletonToast(MyApplyActivity.this, response.getErrorMsg());
                }
            }

            @Override
            public void _onError(Throwable e) {
                ToastUtil.showSingletonToast(MyApplyActivity.this, getResources().getString(R.string.str_loadDataFail));
            }
        });
    }

    /**
     * 获取审批类型
     */
    private void loadFlowType() {
        // The request carries an empty parameter map.
        Map<String, String> paraMap = new HashMap<>();
        String url = Constant.getRovaApiUrl(this) + UrlSuffixConstant.GET_TYPE;
        NetworkTask.getInstance().OkHttpJJSOAApi2(url, paraMap, new JJSOAFastJsonCallback(this, url, paraMap) {
            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    List<GetFlowTypeBean> responceList = RequestHelper.dataArrayJson(response.getData(), GetFlowTypeBean.class);
                    // Replacing the list can shift entries, so a stored type_index then refers to
                    // whatever flow type sits at that position.
                    mGetFlowTypeBeans.clear();
                    mGetFlowTypeBeans.addAll(responceList);
                } else {
                    ToastUtil.showSingletonToast(MyApplyActivity.this, response.getErrorMsg());
                }
            }

            @Override
            public void _onError(Throwable e) {
                ToastUtil.showSingletonToast(MyApplyActivity.this, getResources().getString(R.string.str_loadDataFail));
            }
        });
    }

    /**
     * Closes the screen whenever a CloseApproveEvent is passed to this method.
     */
    public void onEvent(CloseApproveEvent closeApproveEvent) {
        finish();
    }

    @Override
    public void onItemSelected(int status_todo_index, int status_apply_index, int type_index) {
        // Until flow types have loaded, a selection is dropped: the indices keep their old values
        // and nothing reloads. Otherwise all three indices are stored before loading, so a later
        // tab switch or refresh reuses them.
        if (mGetFlowTypeBeans == null || mGetFlowTypeBeans.size() == 0) {
            return;
        }
        this.status_todo_index = status_todo_index;
        this.status_apply_index = status_apply_index;
        this.type_index = type_index;
        // Applies the same four-way filter choice as the tab clicks, for whichever tab is active.
        if (myType == 0) {
            if (this.status_todo_index != -1 && this.type_index != -1) {
                loadMyTodoData(mGetFlowTypeBeans.get(this.type_index).getFlowKey(), "" + mGetStatusBeansTodo.get(this.status_todo_index).getStatusValue());
            } else if (this.status_todo_index != -1 && this.type_index == -1) {
                loadMyTodoData("", "" + mGetStatusBeansTodo.get(this.status_todo_index).getStatusValue());
            } else if (this.status_todo_index == -1 && this.type_index != -1) {
                loadMyTodoData(mGetFlowTypeBeans.get(this.type_index).getFlowKey(), "2");
            } else {
                loadMyTodoData("", "2");
            }
        } else {
            if (this.status_apply_index != -1 && this.type_index != -1) {
                loadMyApplyData(mGetFlowTypeBeans.get(this.type_index).getFlowKey(), "" + mGetStatusBeansApply.get(this.status_apply_index).getStatusValue());
            } else if (this.status_apply_index != -1 && this.type_index == -1) {
                loadMyApplyData("", "" + mGetStatusBeansApply.get(this.status_apply_index).getStatusValue());
            } else if (this.status_apply_index == -1 && this.type_index != -1) {
                loadMyApplyData(mGetFlowTypeBeans.get(this.type_index).getFlowKey(), "");
            } else {
                loadMyApplyData("", "");
            }
        }
    }

    @Override
    public void onRefresh() {
        // Reloads the active tab with its current filters. The loader callbacks stop the spinner,
        // including on failure.
        if (myType == 0) {
            if (status_todo_index != -1 && type_index != -1) {
                loadMyTodoData(mGetFlowTypeBeans.get(type_index).getFlowKey(), "" + mGetStatusBeansTodo.get(status_todo_index).getStatusValue());
            } else if (status_todo_index != -1 && type_index == -1) {
                loadMyTodoData("", "" + mGetStatusBeansTodo.get(status_todo_index).getStatusValue());
            } else if (status_todo_index == -1 && type_index != -1) {
                loadMyTodoData(mGetFlowTypeBeans.get(type_index).getFlowKey(), "2");
            } else {
                loadMyTodoData("", "2");
            }
        } else {
            if (status_apply_index != -1 && type_index != -1) {
                loadMyApplyData(mGetFlowTypeBeans.get(type_index).getFlowKey(), "" + mGetStatusBeansApply.get(status_apply_index).getStatusValue());
            } else if (status_apply_index != -1 && type_index == -1) {
                loadMyApplyData("", "" + mGetStatusBeansApply.get(status_apply_index).getStatusValue());
            } else if (status_apply_index == -1 && type_index != -1) {
                loadMyApplyData(mGetFlowTypeBeans.get(type_index).getFlowKey(), "");
            } else {
                loadMyApplyData("", "");
            }
        }
    }

    @Override
    public void onDismiss(int tag) {
        // Tags 0 and 1 come from the status popup and 2 from the type popup; any other tag changes
        // nothing. The arrow is reset to ic_more_down, not to the ic_more_down_normal set when the
        // other header is opened.
        switch (tag) {
            case 0:
            case 1:
                setDrawable(txt_status, R.mipmap.ic_more_down);
                break;
            case 2:
                setDrawable(txt_type, R.mipmap.ic_more_down);
                break;
        }
    }
}
