/*
 * Shows the details of one deal group, identified by the "sessionId" extra. onCreate reads the
 * intent extras and requests getCjInfoSimple, and its response fills the cjInfoSimpleBean field,
 * which initData renders into the progress list, the detail texts and the visibility of the delete
 * and exit actions. Each onResume requests getGroupNumbersV2 separately, reorders the returned
 * members, binds them to a horizontal row and keeps them and the hasAddPur flag for later clicks.
 * onClick sends each tapped view to a web page, a mini app page, another activity, the clipboard
 * or a confirm dialog, and most of these routes need cjInfoSimpleBean to be loaded first.
 */
package com.belrario.oa.jypt.activity;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicDialog;
import com.belrario.chat.session.search.SearchMessageActivity;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.ui.chat.activity.FileListActivity;
import com.belrario.oa.R;
import com.belrario.oa.activity.MemberWebViewActivity;
import com.belrario.oa.jypt.adapter.JiaoYiDetailsJYJDAdapter;
import com.belrario.oa.jypt.adapter.JiaoYiDetailsUserAdapter;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.MyListView;
import com.netease.nim.uikit.jypt.OpenMinAppUtils;
import com.netease.nim.uikit.jyptbean.AfterSalesJyjd;
import com.netease.nim.uikit.jyptbean.CjInfoSimpleBean;
import com.netease.nim.uikit.jyptbean.CjListBean;
import com.netease.nim.uikit.jyptbean.NumberDetailBean;
import com.netease.nim.uikit.model.GroupNumbersBean;
import com.netease.nim.uikit.model.TeamMemberBean;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered as the click listener of every clickable view in initListener, so onClick tells the
 * views apart only by their id.
 */
public class JiaoYiDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Taken from the "sessionId" extra. It is sent as "id" to getCjInfoSimple and as "groupId" to
     * the member request, and it is handed on as the team to message search, the file list and the
     * member screen.
     */
    private String teamId;
    private RecyclerView userrecyclerview;
    private JiaoYiDetailsUserAdapter userAdapter;
    private MyListView jyjdlistview;
    private JiaoYiDetailsJYJDAdapter jyjdAdapter;
    private TextView userCount,yezhunameView;
    private TextView kehunameview,chakanCjbg,chakanGuanlianren;
    private RelativeLayout teamUserlist;
    private TextView messageList,shanchuchenjiaodan,tuichuqunliaoview;
    private LinearLayout jiaoyijinduLayout;
    private View caozuoline;
    /**
     * Stays null until getCjInfoSimple succeeds with a body that parses, which is why most click
     * cases check it before use.
     */
    private CjInfoSimpleBean cjInfoSimpleBean;
    /**
     * Optional. It is only forwarded to SearchMessageActivity and stays null when the extra is
     * absent.
     */
    private CjListBean cjListBean;
    private TextView cjdhView,wskxView,jdztView,jyztView,slfsView,fkfsView;//成交单号，尾数抗性，交单状态，交易状态
    /**
     * The dialogs are kept in fields so the listener passed into each one can dismiss that same
     * dialog.
     */
    private BasicDialog tqbasicDialog;
    private BasicDialog delCjdDialog;
    /**
     * Starts empty and is replaced on each successful member load. The exit dialog searches it, so
     * before any members load it finds nobody.
     */
    private List<TeamMemberBean> teamMemberBeanList = new ArrayList<>();
    /**
     * Defaults to 0 when the extra is missing. It is passed to the member adapter, the member
     * screen and message search.
     */
    private int userType;
    /**
     * The value 2 blocks message search and leaving the group, and each then shows only a toast.
     */
    private int pageType;
    /**
     * Refreshed from each member response and forwarded to both the member adapter and the member
     * screen.
     */
    private boolean hasAddPur=false;//是否有添加采购权限

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is configured before setContentView, so the layout is inflated with
        // fitsSystemWindows already applied.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();
        setContentView(R.layout.activity_jiaoyi_details);
        // findView must run before initListener, because initListener calls setOnClickListener on
        // the fields that findView assigns.
        findView();
        initListener();
        teamId = getIntent().getStringExtra("sessionId");
        userType = getIntent().getIntExtra("userType",0);
        pageType = getIntent().getIntExtra("pageType",0);
        if (getIntent().getSerializableExtra("cjListBean")!=null) {
            cjListBean = (CjListBean) getIntent().getSerializableExtra("cjListBean");
        }
        // An empty or missing sessionId closes the screen, since every request made here is keyed
        // on it.
        if (TextUtils.isEmpty(teamId)) {
            finish();
        }
        // The request is asynchronous. initData and every view that depends on cjInfoSimpleBean
        // are filled only when the response arrives.
        loadCjInfoSimple();

    }

    private void findView() {
        TextView mTitle = findViewById(R.id.topTitle);
        mTitle.setText("交易详情");
        userrecyclerview = findViewById(R.id.userrecyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Horizontal orientation lays the members out as one scrolling row rather than a vertical
        // list.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//设置为横向排列

        userrecyclerview.setLayoutManager(layoutManager);
        jyjdlistview = findViewById(R.id.jyjdlistview);
        kehunameview = findViewById(R.id.kehunameview);
        yezhunameView  = findViewById(R.id.yezhunameView);
        chakanCjbg = findViewById(R.id.chakanCjbg);
        chakanGuanlianren = findViewById(R.id.chakanGuanlianren);
        teamUserlist = findViewById(R.id.teamUserlist);
        messageList = findViewById(R.id.messageList);
        jiaoyijinduLayout = findViewById(R.id.jiaoyijinduLayout);
        caozuoline = findViewById(R.id.caozuoline);
        tuichuqunliaoview = findViewById(R.id.tuichuqunliaoview);
        shanchuchenjiaodan = findViewById(R.id.shanchuchenjiaodan);
        cjdhView =  findViewById(R.id.cjdhView);
        wskxView =  findViewById(R.id.wskxView);
        jdztView =  findViewById(R.id.jdztView);
        jyztView =  findViewById(R.id.jyztView);
        fkfsView =  findViewById(R.id.fkfsView);
        slfsView =  findViewById(R.id.slfsView);
        userCount = findViewById(R.id.userCount);
    }

    private void initListener() {
        findViewById(R.id.leftBtn).setOnClickListener(this);
        kehunameview.setOnClickListener(this);
        yezhunameView.setOnClickListener(this);
        chakanCjbg.setOnClickListener(this);
        chakanGuanlianren.setOnClickListener(this);
        teamUserlist.setOnClickListener(this);
        messageList.setOnClickListener(this);
        cjdhView.setOnClickListener(this);
        tuichuqunliaoview.setOnClickListener(this);
        shanchuchenjiaodan.setOnClickListener(this);
        findViewById(R.id.qunwenjianview).setOnClickListener(this);
        findViewById(R.id.caozuojiluview).setOnClickListener(this);
        findViewById(R.id.touzijianyiview).setOnClickListener(this);
        findViewById(R.id.jyjinDetail).setOnClickListener(this);
    }

    /**
     * Called only from a successful getCjInfoSimple response, so cjInfoSimpleBean is non-null
     * here. The delete and exit views keep their layout visibility unless their flag is true. The
     * separator line is shown only when both flags are true.
     */
    private void initData() {
        initJyjd();
        initCjdInfo();

        if (cjInfoSimpleBean.isDelCjMain()) {
            shanchuchenjiaodan.setVisibility(View.VISIBLE);
        }
        if (cjInfoSimpleBean.isExitGroup()) {
            tuichuqunliaoview.setVisibility(View.VISIBLE);
        }
        if (cjInfoSimpleBean.isDelCjMain()&& cjInfoSimpleBean.isExitGroup()) {
            caozuoline.setVisibility(View.VISIBLE);
        }

    }


    private void initJyjd() {
        List<AfterSalesJyjd> jyjds = cjInfoSimpleBean.getJyjds();
        // A null or empty progress list hides the whole progress section. The adapter is still
        // created and attached below with that same list.
        if (jyjds==null ||jyjds.size()==0) {
            jiaoyijinduLayout.setVisibility(View.GONE);
        }
        jyjdAdapter = new JiaoYiDetailsJYJDAdapter(this, jyjds);
        jyjdlistview.setAdapter(jyjdAdapter);
    }

    private void initCjdInfo() {
        // Every text goes through getNullString, so a blank field from the server shows "--"
        // instead of an empty line.
        cjdhView.setText(getNullString(cjInfoSimpleBean.getGzdh()));
        wskxView.setText(getNullString(cjInfoSimpleBean.getWsyj()));
        jdztView.setText(getNullString(cjInfoSimpleBean.getJdztStr()));
        jyztView.setText(getNullString(cjInfoSimpleBean.getJyztStr()));
        fkfsView.setText(getNullString(cjInfoSimpleBean.getZffsStr()));
        slfsView.setText(getNullString(cjInfoSimpleBean.getSlfsStr()));
        kehunameview.setText(getNullString(cjInfoSimpleBean.getKhxm()));
        yezhunameView.setText(getNullString(cjInfoSimpleBean.getYzxm()));
    }

    /**
     * TextUtils.isEmpty is true only for null or length 0. So null and "" both become "--", while
     * a string of spaces such as "  " is returned unchanged.
     */
    private String getNullString(String strs) {
        if(TextUtils.isEmpty(strs)) {
            return "--";
        }
        return  strs;
    }


    private void loadCjInfoSimple() {
        // The loading dialog is closed in both the error and the response callback, so neither
        // outcome leaves it on screen.
        showLoadingDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("id", teamId+"");
        String url = HostManage.getBaseUrl(this) + "/after-sales-api/cjMainGroup/getCjInfoSimple";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void _onError(String error) {
                ToastUtil.showSingletonToast(error);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    // A body that parses to null returns silently and leaves the detail views with
                    // their layout defaults.
                    cjInfoSimpleBean = JSON.parseObject(res.getData(), CjInfoSimpleBean.class);
                    if (cjInfoSimpleBean == null) {
                        return;
                    }
                    initData();
                } else {
                    ToastUtil.showSingletonToast(JiaoYiDetailsActivity.this, res.getErrorMsg());
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // Runs on first show and on every return to the foreground, so the member row and count
        // are reloaded each time.
        super.onResume();
        loadTeamMember();
    }

    /**
     * Unlike loadCjInfoSimple, this shows no loading dialog. It sends the group id with an empty
     * keyWords value.
     */
    private void loadTeamMember() {
        Map<String, Object> map = new HashMap<>();
        map.put("groupId", teamId);
        map.put("keyWords", "");
        String url = HostManage.getBaseUrl(this) + "/after-sales-api/cjMainGroup/getGroupNumbersV2";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void _onError(String error) {
                ToastUtil.showSingletonToast(error);
            }

            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    GroupNumbersBean groupNumbersBean = JSON.parseObject(res.getData(), GroupNumbersBean.class);
                    if (groupNumbersBean==null) {
                        return;
                    }
                    List<TeamMemberBean> teamMemberBeans = groupNumbersBean.getLxrList();
                    // hasAddPur is stored before the empty-list check, so the flag updates even
                    // when the response has no members.
                    hasAddPur = groupNumbersBean.isHasAddPur();
                    // With no members the method returns early, leaving the count text and any
                    // earlier adapter as they were.
                    if (teamMemberBeans == null || teamMemberBeans.size() == 0)
                        return;
                    // The count is the raw size of the returned list, e.g. 5 members shows "5人".
                    userCount.setText(teamMemberBeans.size() + "人");
                    teamMemberBeanList = getTeamMemberBeanList(teamMemberBeans);
                    // A new adapter is built on every load with the reordered list, so the row
                    // always matches the latest response.
                    userAdapter = new JiaoYiDetailsUserAdapter(JiaoYiDetailsActivity.this, teamMemberBeanList,userType,teamId);
                    userAdapter.initHasAddPur(hasAddPur);//是否有添加采购权限
                    userrecyclerview.setAdapter(userAdapter);
                } else {
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
            }
        });
    }



    // 按角色、类型和是否群主分组后依次合并
    private List<TeamMemberBean> getTeamMemberBeanList(List<TeamMemberBean> teamMemberBeans) {
        // Each member goes into exactly one of four buckets, and within a bucket the input order
        // is kept. Role 1 with a type value other than 32 goes to swList when the value is 33 or
        // 35 and to loupanjilingList otherwise. Any other member goes to sqList when getMaster()
        // is 1, else to teacherList.
        List<TeamMemberBean> swList = new ArrayList<>();
        List<TeamMemberBean> loupanjilingList = new ArrayList<>();
        List<TeamMemberBean> sqList = new ArrayList<>();
        List<TeamMemberBean> teacherList = new ArrayList<>();
        List<TeamMemberBean> allTeamMemberBeanList = new ArrayList<>();
        for (TeamMemberBean teamMemberBean : teamMemberBeans) {
            int role = teamMemberBean.getRole();
            int value;
            // A missing type enum counts as value 0, which is neither 32 nor 33 or 35.
            if (teamMemberBean.getTypeEnum()==null) {
                value = 0;
            }else{
                value = teamMemberBean .getTypeEnum().getValue();
            }

             // Worked example: A (role 1, type 33), B (role 0, master 1), C (role 1, type 32,
             // master 0), D (role 1, no type). A goes to swList. B goes to sqList. C fails the
             // role test because of 32 and, with master 0, lands in teacherList. D goes to
             // loupanjilingList. The result is A, D, B, C.
             if (role == 1 && value!= 32) {
                if (value==33||value==35) {
                    swList.add(teamMemberBean);
                }else{
                    loupanjilingList.add(teamMemberBean);
                }

            }else if(teamMemberBean.getMaster() == 1){
                 sqList.add(teamMemberBean);
            }else{
                teacherList.add(teamMemberBean);
            }
        }
        // The buckets are concatenated in a fixed order, and that order is the display order of
        // the member row.
        allTeamMemberBeanList.addAll(swList);
        allTeamMemberBeanList.addAll(loupanjilingList);
        allTeamMemberBeanList.addAll(sqList);
        allTeamMemberBeanList.addAll(teacherList);
        return allTeamMemberBeanList;
    }



    @Override
    public void onClick(View v) {
        // The click is recorded with DSAgent before dispatch, for every view, including those that
        // then fail a guard.
        DSAgent.onClickView(v);
        switch (v.getId()) {
            case R.id.leftBtn:
                finish();
                break;
            case R.id.touzijianyiview:
                // The guarded cases show the same toast and do nothing else while the simple info
                // has not loaded.
                if (cjInfoSimpleBean==null) {
                    ToastUtil.showSingletonToast(this,"getCjInfoSimple接口加载失败");
                    return;
                }
                String tzjyUrl =  cjInfoSimpleBean.getTzjyUrl();
                // Opens the URL from the simple info in the in-app web view.
                MemberWebViewActivity.startActivity(mContext, tzjyUrl, "投资建议",false);
                break;
            case R.id.jyjinDetail:
                if (cjInfoSimpleBean==null) {
                    ToastUtil.showSingletonToast(this,"getCjInfoSimple接口加载失败");
                    return;
                }
                // This case and the next three open mini app pages, each keyed by the deal's cjId
                // from the simple info.
                OpenMinAppUtils.toMinApp(this, OpenMinAppUtils.getJiaoYijinduPage(cjInfoSimpleBean.getCjId()));
                break;
            case R.id.chakanCjbg:
                if (cjInfoSimpleBean==null) {
                    ToastUtil.showSingletonToast(this,"getCjInfoSimple接口加载失败");
                    return;
                }
               OpenMinAppUtils.toMinApp(this, OpenMinAppUtils.getfyDetllowPage(cjInfoSimpleBean.getCjId()));
                break;
            case R.id.chakanGuanlianren:
                if (cjInfoSimpleBean==null) {
                    ToastUtil.showSingletonToast(this,"getCjInfoSimple接口加载失败");
                    return;
                }
              OpenMinAppUtils.toMinApp(this, OpenMinAppUtils.getGlryPage(cjInfoSimpleBean.getCjId()));
                break;
            case R.id.caozuojiluview:
                if (cjInfoSimpleBean==null) {
                    ToastUtil.showSingletonToast(this,"getCjInfoSimple接口加载失败");
                    return;
                }
                OpenMinAppUtils.toMinApp(this, OpenMinAppUtils.getCzjlPage(cjInfoSimpleBean.getCjId()));
                break;

            case R.id.teamUserlist:
                if (cjInfoSimpleBean==null) {
                    ToastUtil.showSingletonToast(this,"getCjInfoSimple接口加载失败");
                    return;
                }
                // The member screen receives the current reordered list, the permission flag, cqxz
                // from the simple info, the user type, the team id and the page type.
                Intent intent = new Intent(JiaoYiDetailsActivity.this,JYPYTeamMemberActivity.class);
                if (teamMemberBeanList!=null) {
                    // The ArrayList is cast to Serializable for the extra, so each TeamMemberBean
                    // must also be serializable for the list to be delivered.
                    intent.putExtra("teamMemberBeanList",(Serializable)teamMemberBeanList);
                }
                intent.putExtra("hasAddPur",hasAddPur);
                intent.putExtra("cqxz",cjInfoSimpleBean.getCqxz());
                intent.putExtra("userType",userType);
                intent.putExtra("teamId",teamId);
                intent.putExtra("teamPageType",pageType);
                startActivity(intent);
                break;
            case R.id.messageList:
                // With pageType 2, message search is refused with a toast.
                if (pageType == 2){
                    ToastUtil.showSingletonToast(this,"不在群聊");
                    return;
                }
                // Searches the team session's messages. cjListBean is forwarded even when it is
                // null.
                SearchMessageActivity.start(this, teamId, SessionTypeEnum.Team, cjListBean,userType);
                break;
            case R.id.qunwenjianview:
                // Opens the file list for this team, with an empty fromAccount and types set to
                // "0".
                Intent fileIntent = new Intent(this, FileListActivity.class);
                fileIntent.putExtra("toTarget", teamId);
                fileIntent.putExtra("fromAccount", "");
                fileIntent.putExtra("types", "0");
                startActivity(fileIntent);
                break;
            case R.id.cjdhView:
                try {
                    // Copies the text currently shown, not the raw field. A blank gzdh therefore
                    // copies "--". Any exception from the clipboard only shows the failure toast.
                    ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    cm.setText(cjdhView.getText().toString().trim());
                    ToastUtil.showToast(this,"复制成功");
                } catch (Exception e) {
                    ToastUtil.showToast(this,"复制失败");
                }
                break;

            //退出群聊
            case R.id.tuichuqunliaoview:
                // The same pageType 2 rule as message search applies before the exit dialog is
                // built.
                if (pageType == 2){
                    ToastUtil.showSingletonToast(this,"不在群聊");
                    return;
                }
                // The listener handed to the dialog runs the exit steps below.
                tqbasicDialog = new BasicDialog(this, "确定退出群聊吗？", "取消", "确定", "#333333", "#E03236", 1, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        // The logged-in user's worker number is matched against the loaded
                        // members. The first match's id is removed and the dialog closes. When
                        // nothing matches, the dialog stays open and shows a toast.
                        String workerNo = UserPreferenceUtils.getInstance(JiaoYiDetailsActivity.this).getWorkerNo();
                        for (TeamMemberBean teamMemberBean : teamMemberBeanList) {
                            if (workerNo.equals(teamMemberBean.getWorkerNo())) {
                                String numberId = teamMemberBean.getId();
                                removeGroupNumber(numberId);
                                tqbasicDialog.dismiss();
                                return;
                            }
                        }
                        ToastUtil.showSingletonToasts(JiaoYiDetailsActivity.this, "群列表未找到该用户");
                    }
                });
                tqbasicDialog.show();
                break;
            //删除成交单
            case R.id.shanchuchenjiaodan:
                // The message warns that the deal and both of its service group chats will be
                // deleted. The dialog is dismissed right after the request starts, without waiting
                // for its result.
                delCjdDialog = new BasicDialog(this, "此操作将同步删除成交单及对应的两个售后服务群聊，确定删除吗？", "取消", "删除成交单", "#333333", "#E03236", 1, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        delCjd();
                        delCjdDialog.dismiss();
                    }
                });
                delCjdDialog.show();
                break;
            case R.id.kehunameview:
                if (cjInfoSimpleBean==null) {
                    ToastUtil.showSingletonToast(this,"getCjInfoSimple接口加载失败");
                    return;
                }
                // Type "1" asks about the name in kehunameview and "2" (below) about
                // yezhunameView. imGroupId and fcwId are sent empty.
                loadNumberDetail(cjInfoSimpleBean.getCjId(),"","","1");
                break;
            case R.id.yezhunameView:
                if (cjInfoSimpleBean==null) {
                    ToastUtil.showSingletonToast(this,"getCjInfoSimple接口加载失败");
                    return;
                }
                loadNumberDetail(cjInfoSimpleBean.getCjId(),"","","2");
                break;
        }
    }



    /**
     * Removes the member with the given id from the group. On success it posts the "finishTeam"
     * string on the default EventBus and closes this screen. On failure only a toast is shown and
     * the screen stays.
     */
    private void removeGroupNumber(String numberId) {
        Map<String, Object> map = new HashMap<>();
        map.put("numberId", numberId);
        String url = HostManage.getBaseUrl(this) + "/after-sales-api/cjMainGroup/removeGroupNumber";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void _onError(String error) {
                ToastUtil.showSingletonToast(error);
            }

            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    ToastUtil.showSingletonToast(JiaoYiDetailsActivity.this, "退出成功");
                    EventBus.getDefault().post("finishTeam");
                    finish();
                } else {
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
            }
        });
    }

    //删除成交单
    private void delCjd() {
        // Deletes by the deal's cjId, so this needs cjInfoSimpleBean loaded. The loading dialog is
        // closed on every path. Success posts "finishTeam" and closes the screen, the same as
        // leaving the group.
        showLoadingDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("id", cjInfoSimpleBean.getCjId());
        String url = HostManage.getBaseUrl(this) + "/after-sales-api/weChatGroup/delCjMain";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this,url,map) {
            @Override
            public void _onError(String error) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(error);
            }

            @Override
            public void onResponse(HttpRes res) {

                if (res.isSuccess()) {
                    closeLoadDialog();
                    ToastUtil.showSingletonToast(JiaoYiDetailsActivity.this, "删除成功");
                    EventBus.getDefault().post("finishTeam");
                    finish();
                } else {
                    closeLoadDialog();
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
            }
        });
    }

    /**
     * Checks permission before opening the details screen. Only a parsed response with
     * isHasCheckYzOrKh true starts KehuDetailsActivity, and otherwise the result is a "无权限" toast,
     * an error toast, or nothing for an unparsable body.
     */
    private void loadNumberDetail(String cjId,String imGroupId, String fcwId,String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("cjId", cjId);
        // Concatenating with "" sends each value as a String, whatever the caller passed.
        map.put("imGroupId", ""+imGroupId);
        map.put("fcwId", ""+fcwId);
        map.put("type", type);
        String url = HostManage.getBaseUrl(this) + "/after-sales-api/cjMainGroup/getNumberDetail";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this,url,map) {
            @Override
            public void _onError(String error) {
                ToastUtil.showSingletonToast(error);
            }
            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    NumberDetailBean numberDetailBean = JSON.parseObject(res.getData(), NumberDetailBean.class);
                    if (numberDetailBean == null) {
                        return;
                    }
                    if (numberDetailBean.isHasCheckYzOrKh()) {
                        // Both branches start the same screen with an empty numberId. They differ
                        // only in the String userType extra, "1" or "2", which matches the
                        // requested type.
                        if ("1".equals(type)) {
                            Intent intent = new Intent(JiaoYiDetailsActivity.this, KehuDetailsActivity.class);
                            intent.putExtra("cjId",cjInfoSimpleBean.getCjId());
                            intent.putExtra("numberId","");
                            intent.putExtra("userType","1");
                            startActivity(intent);
                        }else{
                            Intent intent = new Intent(JiaoYiDetailsActivity.this, KehuDetailsActivity.class);
                            intent.putExtra("cjId",cjInfoSimpleBean.getCjId());
                            intent.putExtra("numberId","");
                            intent.putExtra("userType","2");
                            startActivity(intent);
                        }
                    }else{
                        ToastUtil.showSingletonToast("无权限");
                    }
                } else {
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
            }
        });
    }


}
