/*
 * Shows a group chat's members in a list and lets the user either pick members to mention or add
 * and remove members. onCreate reads the launch extras and builds the views through initView. It
 * then shows a member list passed in the intent, or fetches one with loadTeamMember, which
 * reorders the members and, in selection mode (pageType 1), puts a placeholder entry first. A
 * confirmed selection is turned into a RemindMsgList on a worker thread and posted through
 * EventBus before the screen closes. Adding a member by phone and removing one each call a server
 * endpoint and then reload the list, and hasAddPur gates the long-press removal menu.
 */
package com.belrario.oa.jypt.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.ContactsInfoEntity;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.jypt.adapter.JYPYTeamMemberAdapter;
import com.belrario.oa.jypt.comm.KeHuDetailsVaule;
import com.belrario.oa.jypt.fragment.YaoQingKehuDialogFragment;
import com.belrario.oa.jypt.fragment.YaoQingTongshiDialog;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.TeamUtils;
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;
import com.netease.nim.uikit.model.GroupNumbersBean;
import com.netease.nim.uikit.model.RemindMsg;
import com.netease.nim.uikit.model.RemindMsgList;
import com.netease.nim.uikit.model.TeamMemberBean;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JYPYTeamMemberActivity extends BaseActivity {
    /**
     * Created with an empty list in initView; onCreate and loadTeamMember later push the member
     * list into it, and aitData reads its selection map keys as indexes into teamMemberBeanList.
     */
    private JYPYTeamMemberAdapter adapter;
    /**
     * Derived from teamId in onCreate and sent to the invite screen and to addGroupNumber, while
     * loadTeamMember queries by teamId instead.
     */
    private String groupId;
    /**
     * Kept in a field so that addGroupNumber's success callback can dismiss the dialog that
     * supplied the phone number.
     */
    private YaoQingKehuDialogFragment yaoQingKehuDialogFragment;

    private TextView topTitle;
    private TextView rightTextView;
    private RecyclerView recyclerview;
    private int pageType; // 1: select members to @
    private int teamPageType; // 2: not in the group chat
    private String teamId;
    private String cjId;
    /**
     * When 1, the add button opens a popup that chooses between inviting a colleague and adding a
     * customer; any other value goes straight to the invite screen.
     */
    private int cqxz;
    private int userType;
    /**
     * The list the adapter shows. In selection mode, after a server load, index 0 holds the
     * placeholder entry with id "aitAll".
     */
    private List<TeamMemberBean> teamMemberBeanList;
    /**
     * Starts from the launch extra and is replaced by the server value on every successful load;
     * without it, long-press does nothing.
     */
    private boolean hasAddPur=false;

    /**
     * Only looked up in selection mode, so both views stay null otherwise; initsubmintView is
     * reached only through the listener registered in that mode.
     */
    private RelativeLayout bottomView;
    private TextView aitSubmintView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).init();
        setContentView(R.layout.activity_jypt_team_member);
        EventBus.getDefault().post(this);

        pageType=getIntent().getIntExtra("pageType",0);
        teamPageType=getIntent().getIntExtra("teamPageType",0);
        teamId=getIntent().getStringExtra("teamId");
        cjId=getIntent().getStringExtra("cjId");
        cqxz=getIntent().getIntExtra("cqxz",0);
        userType=getIntent().getIntExtra("userType",0);
        hasAddPur=getIntent().getBooleanExtra("hasAddPur",false);

        // Must run before the adapter and topTitle are used below and in loadTeamMember's
        // callback.
        initView();

        groupId= TeamUtils.getGroupTypeId(teamId);

        // A list passed in is shown exactly as given, with no reordering and no placeholder entry;
        // a missing or empty list falls back to fetching from the server.
        if(getIntent().getSerializableExtra("teamMemberBeanList")!=null){
            teamMemberBeanList=(List<TeamMemberBean>)getIntent().getSerializableExtra("teamMemberBeanList");
        }
        if(teamMemberBeanList==null||teamMemberBeanList.size()==0){
            loadTeamMember();
        }else{
            adapter.addItems(teamMemberBeanList,true);
            topTitle.setText("服务团队("+teamMemberBeanList .size()+")");
        }

    }

    private void initView() {
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);

        findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                finish();
            }
        });
        // Hands the current list to the search screen only once it is loaded, along with the mode
        // extras.
        findViewById(R.id.edit_seach).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                Intent intent = new Intent(JYPYTeamMemberActivity.this, SeachJYPYTeamMemberActivity.class);
                if (teamMemberBeanList != null) {
                    intent.putExtra("teamMemberBeanList", (Serializable) teamMemberBeanList);
                }
                intent.putExtra("userType", userType);
                intent.putExtra("pageType", pageType);
                intent.putExtra("teamId", teamId);
                startActivity(intent);
            }
        });
        rightTextView = (TextView) findViewById(R.id.rightTextView);
        rightTextView.setText("添加");

        topTitle = (TextView) findViewById(R.id.topTitle);
        topTitle.setText("服务团队");

        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setHasFixedSize(true);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        // The third argument turns on selection behaviour only in selection mode.
        adapter = new JYPYTeamMemberAdapter(this, new ArrayList<TeamMemberBean>(), pageType==1,userType,teamId,pageType);
        adapter.initHasAddPur(hasAddPur);
        adapter.initOnLongOnLickListener(new MyOnLongOnLickListener());
        recyclerview.setAdapter(adapter);

        // In selection mode, selection count changes refresh the confirm button, and choosing the
        // "all" entry posts a mention of everyone.
        if(pageType==1){
            adapter.initSelectListener(new JYPYTeamMemberAdapter.SelectListener() {
                @Override
                public void initSubmintLener(int num) {
                    initsubmintView(num);
                }

                @Override
                public void initAitAll() {
                    aitAllData();
                }
            });
        }

        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // When teamPageType is 2, adding is blocked with a toast before either add path is
                // reached.
                if(teamPageType==2){
                    ToastUtil.showSingletonToast(JYPYTeamMemberActivity.this, "不在群聊");
                    return;
                }
                if(cqxz==1){
                    showPopupWindow(JYPYTeamMemberActivity.this,rightTextView);
                }else{
                    Intent intent = new Intent(JYPYTeamMemberActivity.this, JYPTYaoQingUserActivity.class);
                    intent.putExtra("groupId",groupId);
                    startActivity(intent);
                }
            }
        });

        // Selection mode swaps the add button for the bottom confirm bar.
        if(pageType==1){
            rightTextView.setVisibility(View.GONE);
            bottomView = (RelativeLayout) findViewById(R.id.bottomView);
            bottomView.setVisibility(View.VISIBLE);
            aitSubmintView = (TextView) findViewById(R.id.aitSubmintView);
            aitSubmintView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                    // A null or empty selection shows a toast and keeps the screen open.
                    if(adapter.getSelectMap()==null||adapter.getSelectMap().size()==0){
                        ToastUtil.showSingletonToast(JYPYTeamMemberActivity.this, "请选择要@的用户");
                        return;
                    }

                    aitData(adapter.getSelectMap());
                }
            });
        }
    }

    /**
     * With a count of 0 the button shows the plain label on the default background; for 3 it shows
     * the label with "（3）" on the red background.
     */
    private void initsubmintView(int num) {
        if(num==0){
            aitSubmintView.setText("确定");
            aitSubmintView.setBackgroundResource(R.drawable.bg_word_and_group_members_confirm_default);
        }else{
            aitSubmintView.setText("确定（"+num+"）");
            aitSubmintView.setBackgroundResource(R.drawable.bg_word_and_group_members_confirm_red);
        }

    }

    /**
     * Posts a single RemindMsg with worker number "all" and closes at once, without the
     * worker-thread build that aitData does.
     */
    private void aitAllData() {
        RemindMsg remindMsg=new RemindMsg();
        remindMsg.setWorkerNo("all");
        remindMsg.setWorkerName(" @ 全员 ");
        EventBus.getDefault().post(remindMsg);

        finish();
    }

    private RemindMsgList selRemind;
    /**
     * Builds the result on a new thread, stores it in selRemind, then calls confirm on the UI
     * thread, which hides the loading dialog shown here and posts the result.
     */
    private void aitData(final Map<Integer,Boolean> selectMap) {
        showLoadingDialog();
        Thread thread=new Thread(){
            @Override
            public void run() {
                List<TeamMemberBean> resultList=new ArrayList<TeamMemberBean>();
                // Only keys mapped to true are kept, and the result follows the map's key
                // iteration order, not list order.
                for(Integer key : selectMap.keySet()) {
                    if(selectMap.get(key)){
                        resultList.add(teamMemberBeanList.get(key));
                    }
                }

                selRemind=new RemindMsgList();
                StringBuilder content=new StringBuilder();

                List<ContactsInfoEntity> selMember=new ArrayList<ContactsInfoEntity>();
                for(TeamMemberBean memberBean:resultList){
                    ContactsInfoEntity info=new ContactsInfoEntity();
                    info.setWorkerNo(getWorkerNo(memberBean));
                    // A member with no type gets an empty department, which the text built below
                    // then leaves out.
                    info.setDeptName(memberBean.getTypeEnum()==null?"":memberBean.getTypeEnum().getText());
                    info.setWorkerName(KeHuDetailsVaule.getUsername(memberBean));

                    selMember.add(info);

                    // For a member named X in department D this appends " @X (D) "; with an empty
                    // department or "其它" it appends " @X " instead.
                    content.append(" @").append(info.getWorkerName());
                    String depName=info.getDeptName();
                    if(!TextUtils.isEmpty(depName)&&!"其它".equals(depName)){
                        content.append(" (").append(info.getDeptName()).append(") ");
                    }else{
                        content.append(" ");
                    }
                }

                selRemind.setMsgContent(content.toString());
                selRemind.setSelMember(selMember);
                selRemind.setSelDoc(new ArrayList<>());

                // confirm touches the dialog and finishes the activity, so it is posted back to
                // the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        confirm();
                    }
                });
            }
        };
        thread.start();
    }

    /**
     * Falls back to the user id when the worker number is null or empty.
     */
    private String getWorkerNo(TeamMemberBean bean){
        String wno=bean.getWorkerNo();
        if(TextUtils.isEmpty(wno)){
            wno=bean.getUserId();
        }
        return wno;
    }

    private void confirm(){
        hideLoadingDialog();
        // Posts only when aitData has built a result, but closes the screen either way.
        if(selRemind!=null){
            EventBus.getDefault().post(selRemind);
        }
        finish();
    }


    /**
     * Also called after a successful add or remove and on the refresh event. It queries by teamId
     * with an empty keyword, so the whole group is returned.
     */
    private void loadTeamMember() {
        showLoadingDialog();
        Map params = new HashMap<String, String>();
        params.put("groupId",teamId);
        params.put("keyWords","");
        final String url = HostManage.getBaseUrl(this) + "/after-sales-api/cjMainGroup/getGroupNumbersV2";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String message) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(message);
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                closeLoadDialog();
                if (httpRes.isSuccess()) {
                    GroupNumbersBean obj = JSON.parseObject(httpRes.getData(), GroupNumbersBean.class);

                    if(obj!=null){

                        // The adapter is given the new value at once, so the long-press menu
                        // follows the latest server response.
                        hasAddPur=obj.isHasAddPur();
                        adapter.initHasAddPur(hasAddPur);

                        teamMemberBeanList = obj.getLxrList();

                        // Reordering is skipped for a single member, since one entry has nothing
                        // to sort.
                        if (teamMemberBeanList != null && teamMemberBeanList.size() > 1) {
                            teamMemberBeanList = getTeamMemberBeanList(teamMemberBeanList);
                        }

                        // An empty or missing list leaves the adapter and title as they were.
                        if (teamMemberBeanList != null && teamMemberBeanList.size() != 0) {
                            if(pageType==1){
                                // The placeholder is counted in the title, so 4 members in
                                // selection mode show as 5.
                                TeamMemberBean bean=new TeamMemberBean();
                                bean.setId("aitAll");
                                teamMemberBeanList.add(0,bean);
                            }

                            topTitle.setText("服务团队(" + teamMemberBeanList.size() + ")");
                            adapter.addItems(teamMemberBeanList, true);
                        }

                    }
                } else {
                    ToastUtil.showSingletonToast(httpRes.getErrorMsg());
                }
            }
        });
    }

    /**
     * Splits the members into four groups and joins them in order, keeping each member's relative
     * position within its group; the input list itself is not modified.
     */
    private List<TeamMemberBean> getTeamMemberBeanList(List<TeamMemberBean> teamMemberBeanList) {
        List<TeamMemberBean> teamMemberBeanList1 = new ArrayList<TeamMemberBean>();
        List<TeamMemberBean> teamMemberBeanList2 = new ArrayList<TeamMemberBean>();
        List<TeamMemberBean> teamMemberBeanList3 = new ArrayList<TeamMemberBean>();
        List<TeamMemberBean> teamMemberBeanList4 = new ArrayList<TeamMemberBean>();
        List<TeamMemberBean> teamMemberBeanList5 = new ArrayList<TeamMemberBean>(); //拼接

        for (TeamMemberBean teamMemberBean:teamMemberBeanList) {
            int role=teamMemberBean.getRole();
            int gw=teamMemberBean.getTypeEnum().getValue();

            // A role-1 member whose type value is 32 falls through to the master check below, like
            // any member whose role is not 1.
            if(role==1&&gw!=32){
                if(gw==33||gw==35) {
                    teamMemberBeanList1.add(teamMemberBean);
                }else {
                    teamMemberBeanList2.add(teamMemberBean);
                }
            }else{
                // Among the remaining members, those with master 1 come before the rest.
                if(teamMemberBean.getMaster()==1){
                    teamMemberBeanList3.add(teamMemberBean);
                }else{
                    teamMemberBeanList4.add(teamMemberBean);
                }
            }
        }

        teamMemberBeanList5.addAll(teamMemberBeanList1);
        teamMemberBeanList5.addAll(teamMemberBeanList2);
        teamMemberBeanList5.addAll(teamMemberBeanList3);
        teamMemberBeanList5.addAll(teamMemberBeanList4);

        return teamMemberBeanList5;
    }

    private int contentViewx;

    private void showPopupWindow(Context mContext, View anchorView) {
        View contentView = LayoutInflater.from(mContext).inflate(
                R.layout.view_jypt_team_add_pop, null);
        // Measuring with unspecified specs gives the popup's natural width before it is shown,
        // which the offset below needs.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        contentViewx = contentView.getMeasuredWidth();
        TextView addTongshi = (TextView) contentView.findViewById(R.id.addTongshi);
        TextView addkehu = (TextView) contentView.findViewById(R.id.addkehu);
        final PopupWindow popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A background is set along with outside-touchable so that a tap outside the popup can
        // dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        // align the popup's right edge with the anchor's right edge
        final int x=-(contentViewx-anchorView.getWidth());
        // If the anchor has no window yet, showing is deferred until it is attached; the listener
        // then removes itself so the popup is shown only once.
        if (anchorView.getWindowToken() != null) {
            popupWindow.showAsDropDown(anchorView,x, 0);
        } else {
            anchorView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {
                    if (view.getWindowToken() != null) {
                        popupWindow.showAsDropDown(anchorView, x, 0);
                        view.removeOnAttachStateChangeListener(this);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View view) {

                }
            });
        }

        addTongshi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Dismisses only a popup that is still showing on a live activity, then opens the
                // invite screen for groupId.
                if (!isFinishing() && popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                Intent intent = new Intent(JYPYTeamMemberActivity.this, JYPTYaoQingUserActivity.class);
                intent.putExtra("groupId",groupId);
                startActivity(intent);
            }
        });

        addkehu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (!isFinishing() && popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // The phone number entered in the dialog is passed to addGroupNumber; the dialog
                // itself is dismissed only when that call succeeds.
                yaoQingKehuDialogFragment = new YaoQingKehuDialogFragment(JYPYTeamMemberActivity.this, new YaoQingKehuDialogFragment.YaoQingWbListener() {
                    @Override
                    public void yaoQingWbListener(String phone) {
                        addGroupNumber(phone);
                    }
                });
                yaoQingKehuDialogFragment.show();
            }
        });
    }

    /**
     * Adds a customer by phone with role "1", sending empty strings for the old phone and worker
     * id.
     */
    private void addGroupNumber(String phone) {
        showLoadingDialog();
        Map params = new HashMap<String, String>();
        params.put("groupId", groupId);     //群ID
        params.put("role", "1");
        params.put("oldPhone", "");
        params.put("phone", phone);  //客户电话
        params.put("workerId", "");  //工号

        final String url = HostManage.getBaseUrl(this) + "/after-sales-api/cjMainGroup/addGroupNumber";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String message) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(message);
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                closeLoadDialog();
                if (httpRes.isSuccess()) {
                    ToastUtil.showSingletonToast(JYPYTeamMemberActivity.this, "成员添加成功");
                    // On failure the dialog stays open, so the user can correct the number and try
                    // again.
                    yaoQingKehuDialogFragment.dismiss();
                    loadTeamMember();
                } else {
                    ToastUtil.showSingletonToast(httpRes.getErrorMsg());
                }
            }
        });
    }

    /**
     * Removes the member whose record id is given and reloads the list on success.
     */
    private void removeGroupNumber(String uid) {
        showLoadingDialog();
        Map params = new HashMap<String, String>();
        params.put("numberId", uid);

        final String url = HostManage.getBaseUrl(this) + "/after-sales-api/cjMainGroup/removeGroupNumber";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String message) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(message);
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                closeLoadDialog();
                if (httpRes.isSuccess()) {
                    ToastUtil.showSingletonToast(JYPYTeamMemberActivity.this, "移除成功");
                    loadTeamMember();
                } else {
                    ToastUtil.showSingletonToast(httpRes.getErrorMsg());
                }
            }
        });
    }

    /**
     * Any other string is ignored.
     */
    @Override
    public void onEvent(String key) {
        if ("refsh_teamMember".equals(key)) {
            loadTeamMember();
        }else if("finishJYPYTeamMemberActivity".equals(key)){
            finish();
        }
    }

    /**
     * Offers removal on long-press, subject to hasAddPur and the member's type.
     */
    class MyOnLongOnLickListener implements JYPYTeamMemberAdapter.OnLongOnLickListener {

        @Override
        public void onLongOnLickLener(final TeamMemberBean bean) {
            if(!hasAddPur){
                return;
            }
            int role=0;
            // A member with no type gets value 0 and empty text, which passes the check below.
            if(bean.getTypeEnum()==null){
                role=0;
            }else{
                role=bean.getTypeEnum().getValue();
            }
            String gw="";
            if(bean.getTypeEnum()==null){
                gw="";
            }else{
                gw=bean.getTypeEnum().getText();
            }
            // The menu opens only for type values 31, 32 or 38, or when the type text is empty or
            // "其它"; every other member is ignored.
            if(role!=31&&role!=32&&role!=38&&!"其它".equals(gw)&&!TextUtils.isEmpty(gw)){
                return;
            }

            CustomAlertDialog alertDialog = new CustomAlertDialog(JYPYTeamMemberActivity.this);
            alertDialog.setTitle(KeHuDetailsVaule.getUsername(bean));

            alertDialog.addItem("移除成员", new CustomAlertDialog.onSeparateItemClickListener() {
                @Override
                public void onClick() {
                    // In selection mode the remove item does nothing.
                    if(pageType==1){
                        return;
                    }
                    // The dialog's phone number is not used; removal goes by the member's record
                    // id.
                    new YaoQingTongshiDialog(JYPYTeamMemberActivity.this, null, bean, new YaoQingTongshiDialog.YaoQingListener() {
                        @Override
                        public void yaoQingListener(String phoneNumber) {
                            removeGroupNumber(bean.getId());
                        }
                    }).show();
                }
            });
            alertDialog.show();
        }
    }
}
