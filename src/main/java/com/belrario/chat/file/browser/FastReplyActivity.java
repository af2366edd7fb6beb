/*
 * Shows the user's quick-reply categories and their reply texts in an expandable list, and sends
 * the chosen text back to the caller as a FastReplyEvent on the EventBus before finishing. Pages
 * of categories come from the "/aicp/mainremote" endpoint through loadData, which runs only from
 * the pull-refresh and load-more listeners. Each load replaces or extends the adapter, then
 * expands every group again. Selection has two modes: a tap posts one text at once, while
 * multi-select gathers the adapter's data map and posts it on confirm. A bottom sheet handles
 * renaming, editing and deleting. Every successful change, and every RESULT_OK from
 * EditFastReplyActivity, puts the refresh layout back into its refreshing state, the same step
 * onCreate uses to start.
 */
package com.belrario.chat.file.browser;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BaseDialogFragment;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.basicui.widget.bottomSheet.BottomSheetBaseFragment;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.loadmore.loadmore.ExpandableListViewFinal;
import com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener;
import com.belrario.chat.file.FastReplyEntity;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.constant.Config;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.model.FastReplyEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FastReplyActivity extends BaseActivity implements MyBaseExpandableListAdapter.OnViewClickListener {
    private Context mContext;
    private ImageView imgBack;
    private TextView tvSelect;
    private TextView tvCancel;
    private TextView title;
    private ExpandableListViewFinal exlist_lol;
    /**
     * Holds the group list and, per group, a parallel child list; it also owns the multi-select
     * state and the map of selected entries that the confirm button reads.
     */
    private MyBaseExpandableListAdapter myAdapter = null;
    private TextView addReply;
    /**
     * One-based page index sent as "page". loadData resets it to 1 on refresh and adds one before
     * each load-more request.
     */
    private int pageNum = 1;
    private CustomRefreshLayout swipeRefreshWidget;
    /**
     * Kept as a field so the listeners inside the bottom sheet can dismiss the sheet that contains
     * them.
     */
    BottomSheetBaseFragment mBaseDialogFragment;
    /**
     * True while the title bar is in normal mode (back arrow, "多选" label), false while it is in
     * multi-select mode (cancel button, "确定" label). It decides whether tvSelect toggles the mode
     * or confirms the selection.
     */
    private boolean isVisible = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_reply);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).init();
        mContext = this;
        imgBack = (ImageView) findViewById(R.id.img_back);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvSelect = (TextView) findViewById(R.id.tv_select);
        title = (TextView) findViewById(R.id.title);
        exlist_lol = (ExpandableListViewFinal) findViewById(R.id.exlist_lol);
        addReply = (TextView) findViewById(R.id.add_reply);
        swipeRefreshWidget = (CustomRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        UserPreferenceUtils.getInstance(this).getWorkerNo();
        UserPreferenceUtils.getInstance(this).getWorkerName();
        TextViewUtils.setBoldText(title);
        // The adapter starts with empty group and child lists; data arrives only through addData
        // in loadData's response.
        myAdapter = new MyBaseExpandableListAdapter(new ArrayList<FastReplyEntity.ListBean>(),new ArrayList<List<FastReplyEntity.ListBean.ContentListBean>>(),mContext);
        exlist_lol.setAdapter(myAdapter);
        myAdapter.setOnViewClickListener(this);
        // Groups added by later loads are not covered by this loop, so onResponse repeats the same
        // expansion after each addData.
        for(int i=0; i<myAdapter.getGroupCount(); i++){
            //该方法是默认展开所有的  如果不想默认全部展开  注释掉即可
            exlist_lol.expandGroup(i);
        }
        tvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // Normal mode: flip the adapter between single and multi-select and swap the back
                // arrow for the cancel button, or the reverse.
                if (isVisible) {
                    // Reads the state before changing it, so the setMutiSelectState call below
                    // always sets the opposite of this value.
                    boolean isMutiSelectState = myAdapter.isMutiSelectState();
                    if (myAdapter.isMutiSelectState) {
                        imgBack.setVisibility(View.VISIBLE);
                        tvCancel.setVisibility(View.GONE);
                        tvSelect.setText("多选");
                        isVisible = true;
                    } else {
                        imgBack.setVisibility(View.GONE);
                        tvCancel.setVisibility(View.VISIBLE);
                        tvSelect.setText("确定");
                        isVisible = false;
                    }
                    myAdapter.setMutiSelectState(!isMutiSelectState);
                } else {
                    // Confirm in multi-select mode: the values of the adapter's data map are
                    // joined with no separator, in the map's own iteration order, into one string
                    // for the event.
                    StringBuffer fastReplyEventStr = new StringBuffer();
                for (Map.Entry<String, String> entry : myAdapter.getDataMap().entrySet()) {
                        fastReplyEventStr.append(entry.getValue());
                }
                // An empty joined string (no entries, or only empty values) leaves the activity
                // open with a toast instead of posting an event.
                if ("".equals(fastReplyEventStr.toString())) {
                    ToastUtil.showSingletonToast(getApplicationContext(), "请至少选中一条术语");
                } else {
                    FastReplyEvent event = new FastReplyEvent();
                    event.setFastReplyEventStr(fastReplyEventStr.toString());
                    EventBus.getDefault().post(event);
                    finish();
                }
                }
            }
        });
        // Leaves multi-select mode. It restores the title bar, flips the adapter's state and
        // resets isVisible, so the next tvSelect tap toggles the mode again rather than
        // confirming.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                boolean isMutiSelectState = myAdapter.isMutiSelectState();
                imgBack.setVisibility(View.VISIBLE);
                tvSelect.setText("多选");
                tvCancel.setVisibility(View.GONE);
                myAdapter.setMutiSelectState(!isMutiSelectState);
                isVisible = true;
            }
        });
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                FastReplyActivity.this.finish();
            }
        });
        // A child tap records the selection first. In single-select mode it then posts that
        // child's content and closes. In multi-select mode it only updates the confirm label with
        // the number of selected entries.
        exlist_lol.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Called in both modes, so the adapter sees the tap even when the activity
                // finishes right after.
                myAdapter.setSelectState(groupPosition, childPosition);
                if (!myAdapter.isMutiSelectState) {
                    FastReplyEvent event = new FastReplyEvent();
                    event.setFastReplyEventStr(myAdapter.getChild(groupPosition, childPosition).getContent());
                    EventBus.getDefault().post(event);
                    finish();
                } else {
                    if (myAdapter.getDataMap().size() > 0) {
                        // For example, three entries in the data map give the label "确定(3)"; an
                        // empty map gives plain "确定".
                        tvSelect.setText("确定(" + myAdapter.getDataMap().size() + ")");
                    } else {
                        tvSelect.setText("确定");
                    }
                }
                // Returning true marks the click as handled by this listener.
                return true;
            }
        });
        // Opens the editor with no extras under request code 1001. onActivityResult reloads on
        // RESULT_OK whatever the request code.
        addReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                Intent intent = new Intent(FastReplyActivity.this,EditFastReplyActivity.class);
                startActivityForResult(intent,1001);
            }
        });
        // The load-more footer stays hidden until the first response, which turns the hiding off.
        exlist_lol.setNoLoadMoreHideView(true);
        exlist_lol.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Load-more asks for the next page and appends it. Paging counts categories, not
                // reply texts.
                loadData(false);
            }
        });
        swipeRefreshWidget.setEnabled(true);
        swipeRefreshWidget.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh reloads from page 1 and replaces the adapter's data.
                loadData(true);
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
            }
        });
        // Posted to the view's queue so the refreshing state is set after the layout is attached;
        // no other call in onCreate starts the first load.
        swipeRefreshWidget.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshWidget.setRefreshing(true);
            }
        });
        // A colour value of 0 gives a fully transparent selector, so a pressed row shows no
        // highlight.
        exlist_lol.setSelector(new ColorDrawable(0));
    }

    @Override
    public void onChildEditClick(View view, int groupPosition, int childPosition, FastReplyEntity.ListBean.ContentListBean contentListBean) {
        // Type 2 marks a reply text. The group position is kept so that editing can also pass the
        // parent category.
        showSelect(2,groupPosition,contentListBean);
    }

    @Override
    public void onParentEditClick(View view, int groupPosition, FastReplyEntity.ListBean listBean) {
        // Type 1 marks a category. No reply text is involved, so the content bean is null.
        showSelect(1,groupPosition,null);
    }

    @Override
    public void onAddClick(View view, int groupPosition, FastReplyEntity.ListBean listBean) {
        // Opens the editor for adding a text to this category, with the category passed as the
        // "ListBean" extra under request code 1002.
        Intent intent = new Intent(FastReplyActivity.this,EditFastReplyActivity.class);
        intent.putExtra("ListBean",listBean);
        startActivityForResult(intent,1002);
    }

    /**
     * Requests one page of categories with up to 20 per page and feeds the result to the adapter.
     * isRefresh decides both the page number and whether addData replaces or appends.
     */
    private void loadData(final boolean isRefresh){
        if (isRefresh) {
            pageNum = 1;
        } else {
            pageNum++;
        }
        String url = HostManage.getOABaseUrl(this) + "/aicp/mainremote";
        // The query fields are serialised to a JSON string and sent as the single "msgBody" entry;
        // the service code and the method name "queryQuickReplyList" pick the remote operation.
        Map params = new HashMap();
        params.put("accid", UserPreferenceUtils.getInstance(this).getWorkerNo());
        params.put("size", "20");
        params.put("page", "" + pageNum);
        // Falls back to the default city code when the preference is not set.
        params.put("cityCode", AppPrefs.get(this).getString("citys_code", "000002"));
        Map map = new HashMap();
        map.put("msgBody", JSON.toJSONString(params));
        NetworkTask.getInstance().OkHttpJJSOAApi(url,ServiceCode.GROUP.getValue(),"queryQuickReplyList", ASEComm.ASE_V,map, new OAAseFastJsonCallback(this, url,map) {
            @Override
            public void onResponse(HttpRes response) {
                // The refresh spinner is stopped and load-more is re-enabled before the result is
                // checked, so the branches below only need to turn load-more off.
                swipeRefreshWidget.setEnabled(true);
                swipeRefreshWidget.setRefreshing(false);
                exlist_lol.setNoLoadMoreHideView(false);
                exlist_lol.setHasLoadMore(true);
                if (response.isSuccess()) {
                    swipeRefreshWidget.setEnabled(true);
                    // Decodes the payload into a FastReplyEntity; the null check below covers a
                    // missing result and a missing list.
                    FastReplyEntity data = RequestUtil.secondlevelDataJson(response.getData(), FastReplyEntity.class);
                    List<FastReplyEntity.ListBean> groupList = new ArrayList<>();
                    List<List<FastReplyEntity.ListBean.ContentListBean>> childList = new ArrayList<>();
                    if (null != data && null != data.getList() && data.getList().size() > 0) {
                        // A short page ends paging. For example, 13 categories returned means no
                        // further load-more, while exactly 20 keeps it on and the next load-more
                        // asks for page + 1.
                        if (data.getList().size() < 20) {
                            exlist_lol.setHasLoadMore(false);
                        } else {
                            exlist_lol.setHasLoadMore(true);
                        }
                        groupList = data.getList();
                        // Builds one child list per category, in category order, so childList
                        // index i always matches groupList index i. A category with a null or
                        // empty content list still gets an empty list, and null entries are
                        // dropped.
                        for (FastReplyEntity.ListBean bean : data.getList()) {
                            List<FastReplyEntity.ListBean.ContentListBean> tmpList = new ArrayList<>();
                            List<FastReplyEntity.ListBean.ContentListBean> contentList = bean.getContentList();
                            if (null != contentList && !contentList.isEmpty()) {
                                for (FastReplyEntity.ListBean.ContentListBean contentListBean : contentList) {
                                    if (null != contentListBean) {
                                        tmpList.add(contentListBean);
                                    }
                                }
                            }
                            childList.add(tmpList);
                        }
                    } else {
                        // An empty or missing list ends paging. addData below still gets the two
                        // empty lists, so a refresh that returns nothing takes the same path.
                        exlist_lol.setHasLoadMore(false);
                    }
                    myAdapter.addData(isRefresh, groupList, childList);
                    // Re-expands every group, including those just added, so new categories open
                    // already expanded.
                    for(int i=0; i<myAdapter.getGroupCount(); i++){
                        //该方法是默认展开所有的  如果不想默认全部展开  注释掉即可
                        exlist_lol.expandGroup(i);
                    }
                } else {
                    ToastUtil.showSingletonToast(response.getErrorMsg());
                    exlist_lol.setHasLoadMore(false);
                }
            }

            @Override
            public void _onError(Throwable error) {
                // On a network error paging is turned off, so load-more stops until a refresh
                // succeeds.
                ToastUtil.showSingletonToast("加载失败");
                if (null != swipeRefreshWidget) {
                    swipeRefreshWidget.setRefreshing(false);
                    exlist_lol.setHasLoadMore(false);
                }
            }
        });
    }

    /**
     * Builds and shows the bottom sheet for one row. type 1 acts on the category at
     * parentPosition, any other type acts on the given reply text. The adapter is read again at
     * click time, so the position refers to the data loaded then.
     */
    private void showSelect(int type, int parentPosition, FastReplyEntity.ListBean.ContentListBean listBean){
        mBaseDialogFragment = new BottomSheetBaseFragment.Builder(this)
                .setLayoutRes(R.layout.jjschat_fragment_bottom_sheet_fast_reply, new CustomListener() {
                    @Override
                    public void customLayout(View view, final DialogFragment mDialog) {
                        TextView tvButton = (TextView) view.findViewById(R.id.tv_button);
                        TextView item_edit = (TextView) view.findViewById(R.id.item_edit);
                        TextView item_delete = (TextView) view.findViewById(R.id.item_delete);
                        // The same edit button is labelled "重命名" for a category and "编辑" for a
                        // reply text.
                        if (type == 1) {
                            item_edit.setText("重命名");
                        } else {
                            item_edit.setText("编辑");
                        }
                        tvButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                mBaseDialogFragment.dismiss();
                            }
                        });
                        item_edit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                mBaseDialogFragment.dismiss();
                                // A category is renamed in place through a dialog. A reply text
                                // opens the editor with both the category and the text under
                                // request code 1003.
                                if (type == 1) {
                                    showEditName(myAdapter.getGroup(parentPosition).getCode(),myAdapter.getGroup(parentPosition).getName());
                                } else {
                                    Intent intent = new Intent(FastReplyActivity.this,EditFastReplyActivity.class);
                                    intent.putExtra("ListBean",myAdapter.getGroup(parentPosition));
                                    intent.putExtra("ContentListBean",listBean);
                                    startActivityForResult(intent,1003);
                                }

                            }
                        });
                        item_delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                // The sheet is closed first, then a confirmation dialog is shown;
                                // the warning text for a category notes that all its replies are
                                // removed too.
                                mBaseDialogFragment.dismiss();
                                String contentText;
                                if (type == 1) {
                                    contentText = "删除后将删除该回复下所有内容，\n确定删除？";
                                } else {
                                    contentText = "是否确定删除该条内容？";
                                }
                                final BasicMyDialog dialog = new BasicMyDialog(FastReplyActivity.this);
                                dialog.setCancelable(false);
                                dialog.setEanbleBackKey(true);
                                dialog.setMsg(contentText);
                                dialog.setCancelText("取消");
                                dialog.setOkText("确定");
                                dialog.setOkTextColor(Color.parseColor("#000000"));
                                dialog.setCancelTextColor(Color.parseColor("#000000"));
                                dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                                    @Override
                                    public void onClick(int which, BasicMyDialog myDialog) {
                                        // Only which == 1 starts a delete. A category is deleted
                                        // by its code and a reply text by its id.
                                        if (which == 1) {
                                            if (type == 1) {
                                               deleteQuickReplyCategory(myAdapter.getGroup(parentPosition).getCode());
                                            } else {
                                                deleteQuickReplyContent(listBean.getId());
                                            }
                                        }
                                    }
                                });
                                dialog.show();
                            }
                        });
                    }
                })
                .create();
        mBaseDialogFragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    /**
     * Deletes a whole category by code. A loading dialog covers the request and is closed on both
     * the response and the error path.
     */
    private void deleteQuickReplyCategory(String code){
        showLoadingDialog();
        String url = HostManage.getOABaseUrl(this) + "/aicp/mainremote";
        Map params = new HashMap();
        params.put("accid", UserPreferenceUtils.getInstance(this).getWorkerNo());
        params.put("code", code);
        Map map = new HashMap();
        map.put("msgBody", JSON.toJSONString(params));
        NetworkTask.getInstance().OkHttpJJSOAApi(url,ServiceCode.GROUP.getValue(), "deleteQuickReplyCategory",ASEComm.ASE_V, map, new OAAseFastJsonCallback(this, url, map) {
            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    ToastUtil.showSingletonToast("删除成功");
                    // After a successful delete the refresh layout goes back to refreshing, the
                    // step that starts a reload.
                    swipeRefreshWidget.setRefreshing(true);
                } else {
                    ToastUtil.showSingletonToast(response.getErrorMsg());
                }
            }

            @Override
            public void _onError(Throwable error) {
                closeLoadDialog();
                ToastUtil.showSingletonToast("删除失败");
            }
        });
    }

    /**
     * Deletes one reply text by id, following the same request, loading-dialog and reload steps as
     * the category delete.
     */
    private void deleteQuickReplyContent(String id){
        showLoadingDialog();
        String url = HostManage.getOABaseUrl(this) + "/aicp/mainremote";
        Map params = new HashMap();
        params.put("accid", UserPreferenceUtils.getInstance(this).getWorkerNo());
        params.put("id", id);
        Map map = new HashMap();
        map.put("msgBody", JSON.toJSONString(params));
        NetworkTask.getInstance().OkHttpJJSOAApi(url,ServiceCode.GROUP.getValue(), "deleteQuickReplyContent",ASEComm.ASE_V, map, new OAAseFastJsonCallback(this, url, map) {
            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    ToastUtil.showSingletonToast("删除成功");
                    swipeRefreshWidget.setRefreshing(true);
                } else {
                    ToastUtil.showSingletonToast(response.getErrorMsg());
                }
            }

            @Override
            public void _onError(Throwable error) {
                closeLoadDialog();
                ToastUtil.showSingletonToast("删除失败");
            }
        });
    }

    /**
     * Sends the new category name with its code. On success the list reloads in the same way as
     * after a delete.
     */
    private void updateQuickReplyCategoryName(String code,String name){
        showLoadingDialog();
        String url = HostManage.getOABaseUrl(this) + "/aicp/mainremote";
        Map params = new HashMap();
        params.put("accid", UserPreferenceUtils.getInstance(this).getWorkerNo());
        params.put("code", code);
        params.put("name", name);
        Map map = new HashMap();
        map.put("msgBody", JSON.toJSONString(params));
        NetworkTask.getInstance().OkHttpJJSOAApi(url,ServiceCode.GROUP.getValue(), "updateQuickReplyCategoryName",ASEComm.ASE_V, map, new OAAseFastJsonCallback(this, url, map) {
            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    ToastUtil.showSingletonToast("修改成功");
                    swipeRefreshWidget.setRefreshing(true);
                } else {
                    ToastUtil.showSingletonToast(response.getErrorMsg());
                }
            }

            @Override
            public void _onError(Throwable error) {
                closeLoadDialog();
                ToastUtil.showSingletonToast("修改失败");
            }
        });
    }

    /**
     * Shows a rename dialog filled with the current name. Empty input is rejected with a toast and
     * the dialog stays open. An unchanged name closes it without a request.
     */
    private void showEditName(final String code, final String name) {
        BaseDialogFragment.Builder builder = new BaseDialogFragment.Builder(FastReplyActivity.this)
                .setLayoutRes(R.layout.jjschat_fragment_fast_reply_edit_name, new CustomListener() {
                    @Override
                    public void customLayout(View view, final DialogFragment mDialog) {
                        TextView dialog_tv_title = (TextView) view.findViewById(R.id.dialog_tv_title);
                        final EditTextWithDelete dialog_tv_msg = (EditTextWithDelete) view.findViewById(R.id.dialog_tv_msg);
                        TextView dialog_tv_cancel = (TextView) view.findViewById(R.id.dialog_tv_cancel);
                        TextView dialog_tv_ok = (TextView) view.findViewById(R.id.dialog_tv_ok);
                        TextViewUtils.setBoldText(dialog_tv_title);
                        dialog_tv_msg.setText(name);
                        // Places the cursor after the pre-filled name so the user can edit from
                        // the end.
                        dialog_tv_msg.setSelection(dialog_tv_msg.getText().toString().length());
                        dialog_tv_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                    if (TextUtils.isEmpty(dialog_tv_msg.getText().toString())) {
                                        ToastUtil.showSingletonToasts("请输入回复名称");
                                        return;
                                    }
                                    if (!dialog_tv_msg.getText().toString().equals(name)) {
                                        updateQuickReplyCategoryName(code,dialog_tv_msg.getText().toString());
                                    }
                                    mDialog.dismiss();
                            }
                        });
                        dialog_tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                mDialog.dismiss();
                            }
                        });
                    }
                });
        // Touches outside the dialog and the back key do not close it, so it closes only through
        // its own two buttons.
        builder.setCanceledOnTouchOutside(false)
                .setCanceledonKeyBack(false)
                .create()
                .show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any successful result from the editor (add, add-to-category or edit) triggers a reload.
        // Other result codes leave the list as it is.
        if (resultCode == RESULT_OK) {
            swipeRefreshWidget.setRefreshing(true);
        }
    }
}
