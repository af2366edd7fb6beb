/*
 * Shows a two-tab or one-tab picker for choosing group members and documents to mention with "@"
 * in a chat, then hands the choice back through EventBus. onCreate reads the intent extras, builds
 * the pages and starts loading. With fromType 1, team members come from the IM team cache, are
 * matched against the local contacts database in an AsyncTask, missing ones are fetched from the
 * server, and documents are loaded last. With fromType 2, only documents are loaded. Member,
 * document and selection data live in the WordAndMembersUtil singleton, which the fragments read
 * through fillData, and confirming turns the selection into a RemindMsgList event before
 * finishing.
 */
package com.belrario.mobileoa.ui.chat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.base.activity.BaseApplication;
import com.belrario.basicui.widget.NoScrollViewPager;
import com.belrario.basicui.widget.magicindicator.ColorTransitionPagerTitleView;
import com.belrario.basicui.widget.magicindicator.CommonNavigator;
import com.belrario.basicui.widget.magicindicator.CommonNavigatorAdapter;
import com.belrario.basicui.widget.magicindicator.FragmentContainerHelper;
import com.belrario.basicui.widget.magicindicator.IPagerIndicator;
import com.belrario.basicui.widget.magicindicator.IPagerTitleView;
import com.belrario.basicui.widget.magicindicator.LinePagerIndicator;
import com.belrario.basicui.widget.magicindicator.MagicIndicator;
import com.belrario.basicui.widget.magicindicator.SimplePagerTitleView;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.constant.Config;
import com.belrario.constant.ServiceCode;
import com.belrario.dbdao.ContactsDao;
import com.belrario.entity.ContactsInfoEntity;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.entity.RequestGroupUsersInfoEntity;
import com.belrario.mobileoa.ui.chat.adapter.WAMPagerAdapter;
import com.belrario.mobileoa.ui.chat.fragment.BaseWAMFragment;
import com.belrario.mobileoa.ui.chat.fragment.WAMForMembersFragment;
import com.belrario.mobileoa.ui.chat.fragment.WAMForWordFragment;
import com.belrario.mobileoa.util.WordAndMembersUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.IntentUtil;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.cache.SimpleCallback;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.model.AIDocumentEntity;
import com.netease.nim.uikit.model.RemindMsgList;
import com.netease.nim.uikit.superteam.SuperTeamDataCache;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.superteam.SuperTeamMember;
import com.netease.nimlib.sdk.team.model.TeamMember;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WordAndGroupMembersActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack;
    private TextView topTitle;
    private TextView rightTextView;

    private RelativeLayout rlSearch;
    public LinearLayout selAllLayout;
    private ImageView ivSelAll;
    private TextView tvConfirm;
    private MagicIndicator magicIndicator;
    private FragmentContainerHelper fragmentContainerHelper;
    private NoScrollViewPager viewPager;
    private String imGroupId;
    private  String groupType;
    private  String creator;
    /**
     * Tab titles, one per page; the index of each title matches the key of its fragment in
     * registeredFragments and the ViewPager position.
     */
    private String[] CHANNELS;
    private List<String> mDataList;
    /**
     * Page currently shown; select-all, the page-change refresh and the document callbacks all act
     * on this fragment only.
     */
    private Fragment curFragment;
    private WAMForMembersFragment membersFragment;
    private WAMForWordFragment wordFragment;
    /**
     * Built on a worker thread in getAitContent and read by confirm after the hop back to the UI
     * thread.
     */
    private RemindMsgList selRemind;
    /**
     * Fragments keyed by page position; the pager adapter and onPageSelected both look pages up by
     * that position.
     */
    SparseArray<Fragment> registeredFragments;
    /**
     * Request code for the search screen; onActivityResult ignores results carrying any other
     * code.
     */
    private final int Request_Code_Search=1;
    /**
     * Messages passed in through the intent and forwarded to both fragments as the "messageList"
     * argument; stays empty when the extra is absent.
     */
    private List<IMMessage> curMsgList=new ArrayList<>();
    private int isYxtlz;
    /**
     * Member count taken from the "member" intent extra; when it equals 2000 the add button shows
     * a toast instead of opening the selector.
     */
    int member;
    /**
     * Filled by the normal team cache callback in requestMembers and read by getWorkerNoList when
     * groupType is not "2".
     */
    private List<TeamMember> mTeamMemberList=new ArrayList<>();
    /**
     * Filled by the super-team cache callback and read by getWorkerNoList when groupType is "2".
     */
    private List<SuperTeamMember> mSuperTeamMemberList=new ArrayList<>();
    private int fromType=1;//1：成员和乐文档，2：仅乐文档


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getIntentData must run before initView, because initPager copies groupType, imGroupId,
        // creator, curMsgList and fromType into the fragment arguments. initData runs last,
        // because the document callbacks refresh curFragment, which initPager sets.
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .keyboardEnable(true)
                .init();
        setContentView(R.layout.activity_word_and_group_members);
        getIntentData();
        initView();
        initData();

    }


    /**
     * The add button starts hidden; initPager makes it visible only when the first page is the
     * member page.
     */
    private void initView() {
        ivBack = (ImageView) findViewById(R.id.leftBtn);
        topTitle = (TextView) findViewById(R.id.topTitle);
        topTitle.setTextColor(Color.parseColor("#333333"));
        topTitle.setText("@");
        topTitle.getPaint().setFakeBoldText(true);
        topTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
        rightTextView= (TextView) findViewById(R.id.rightTextView);
        rightTextView.setText("添加");
        rightTextView.setTextColor(Color.parseColor("#333333"));
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        rightTextView.setVisibility(View.GONE);
        rlSearch= (RelativeLayout) findViewById(R.id.ll_search);
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        viewPager = (NoScrollViewPager) findViewById(R.id.view_pager);
        selAllLayout = (LinearLayout) findViewById(R.id.layout_sel_all);
        ivSelAll = (ImageView) findViewById(R.id.iv_sel_all);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);

        initListener();
        initPager();
    }

    private void initListener() {
        ivBack.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
        rlSearch.setOnClickListener(this);
        selAllLayout.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);

    }

    /**
     * One Bundle is shared by every fragment created here. fromType 1 puts the member page at 0
     * and the document page at 1 and starts on members. fromType 2 builds a single document page
     * at 0.
     */
    private void initPager() {
        Bundle bundle=new Bundle();
        bundle.putString("groupType",groupType);
        bundle.putString("imGroupId",imGroupId);
        bundle.putString("creator",creator);
        bundle.putSerializable("messageList",(Serializable) curMsgList);
        if (fromType==1){
            CHANNELS = new String[]{"成员", "乐文档"};
            mDataList = Arrays.asList(CHANNELS);
            registeredFragments = new SparseArray<>(CHANNELS.length);
            membersFragment=new WAMForMembersFragment();
            membersFragment.setArguments(bundle);
            registeredFragments.put(0, membersFragment);
            wordFragment=new WAMForWordFragment();
            wordFragment.setArguments(bundle);
            registeredFragments.put(1, wordFragment);
            curFragment= registeredFragments.get(0);
            // curFragment was just set to the members fragment, so the add button always becomes
            // visible in this branch.
            if (curFragment instanceof WAMForMembersFragment){
                rightTextView.setVisibility(View.VISIBLE);
            }else {
                rightTextView.setVisibility(View.GONE);
            }
        }else if (fromType==2){
            CHANNELS = new String[]{"乐文档"};
            mDataList = Arrays.asList(CHANNELS);
            registeredFragments = new SparseArray<>(CHANNELS.length);
            wordFragment=new WAMForWordFragment();
            wordFragment.setArguments(bundle);
            registeredFragments.put(0, wordFragment);
            curFragment=wordFragment;
        }
        initTopIndicator();
        WAMPagerAdapter adapter = new WAMPagerAdapter(getSupportFragmentManager(),registeredFragments);
        viewPager.setAdapter(adapter);
        // Swiping is disabled and the page switch has no animation, so pages change only through
        // the tab titles.
        viewPager.setNoScroll(true);
        viewPager.setMySmoothScroll(false);//去掉切换动画
        // Keeping every page alive means switching tabs does not recreate a fragment and drop the
        // state it has filled.
        viewPager.setOffscreenPageLimit(registeredFragments.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Moves the tab indicator to match the new page before the toolbar buttons are
                // toggled.
                fragmentContainerHelper.handlePageSelected(position);
               if (position==2){
                    rightTextView.setVisibility(View.GONE);
                   selAllLayout.setVisibility(View.GONE);
                }else if (position==0){
                    rightTextView.setVisibility(View.VISIBLE);
                }else if (position==1){
                    rightTextView.setVisibility(View.GONE);
                    selAllLayout.setVisibility(View.GONE);
                }
                // After the switch, the new page rebuilds itself from the shared singleton data,
                // so selections made on the other page show up here.
                curFragment= registeredFragments.get(position);
                if (curFragment instanceof BaseWAMFragment) {
                    ((BaseWAMFragment)curFragment).fillData();
                    ((BaseWAMFragment)curFragment).refreshAll();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setOffscreenPageLimit(registeredFragments.size());
    }

    /**
     * 初始化顶部tab
     */
    private void initTopIndicator() {
        // Adjust mode spreads the titles across the full width instead of letting them scroll.
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#000000"));
                simplePagerTitleView.initPadding(WordAndGroupMembersActivity.this,0);
                simplePagerTitleView.setSelectedColor(Color.parseColor("#E03236"));
                simplePagerTitleView.setSelectedBold(true);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        // Changing the pager item fires onPageSelected, which moves the indicator
                        // and refreshes the page, so the click needs no other handling.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineWidth(DensityUtil.dip2px(context, 24));
                indicator.setRoundRadius(DensityUtil.dip2px(context, 3));
                indicator.setColors(Color.parseColor("#E03236"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // The helper drives the indicator from onPageSelected; a zero duration makes the line jump
        // to the new tab without animating.
        fragmentContainerHelper = new FragmentContainerHelper(magicIndicator);
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(0f));
        fragmentContainerHelper.setDuration(0);
    }

    /**
     * Defaults when extras are missing: isYxtlz 0, member 0, fromType 1. Note that groupType is
     * read from the "type" key but passed on as "groupType".
     */
    private void getIntentData(){
        isYxtlz=getIntent().getIntExtra("isYxtlz",0);
        creator=getIntent().getStringExtra("creator");
        imGroupId=getIntent().getStringExtra("imGroupId");
        groupType=getIntent().getStringExtra("type");
        member=getIntent().getIntExtra("member",0);
        if(getIntent().getSerializableExtra("messageList")!=null){
            curMsgList=(List<IMMessage>)getIntent().getSerializableExtra("messageList");
        }
        fromType=getIntent().getIntExtra("fromType",1);
    }

    private void initData() {
        // Clears members, documents and selections left in the singleton by an earlier use, so new
        // results are not appended to old ones. The loading dialog shown next is closed in
        // getDoc's callbacks or in the error branches of loadUserInfo.
        WordAndMembersUtil.getInstance().clearData();
        showLoadingDialog();
        if (fromType==1){
            requestMembers();
        }else if (fromType==2){
            getDoc();
        }

    }

    @Override
    public void onClick(View v) {
        // Every click is reported to the statistics agent before it is dispatched by view id.
        DSAgent.onClickView(v);
        if (v.getId()==R.id.leftBtn){
            finish();
        }else if (v.getId()==R.id.rightTextView){
            if (member==2000){
                ToastUtil.showSingletonToast(this, "已满人，请踢出部分人员再添加！");
            }else {
                Intent intent=new Intent(this, GroupMembersSelectActivity.class);
                intent.putExtra("imGroupId", imGroupId);
                intent.putExtra("groupType", groupType);
                intent.putExtra("isYxtlz", isYxtlz);
                startActivity(intent);
            }


        }else if (v.getId()==R.id.layout_sel_all){
            if (curFragment instanceof BaseWAMFragment){
                ((BaseWAMFragment)curFragment).selAll();
            }
        }else if (v.getId()==R.id.tv_confirm){
            // Confirm does nothing while the selection map is empty, so no empty mention event is
            // posted.
            if (WordAndMembersUtil.getInstance().getSelList().size()>0){
                getAitContent();
            }

        }else if (v.getId()==R.id.ll_search){
            Bundle bundle = new Bundle();
            bundle.putString("groupType", groupType);
            // The search screen returns at most one member and one document, which
            // onActivityResult posts directly.
            IntentUtil.gotoActivityForResult(this, SearchWordAndMembersActivity.class, bundle,Request_Code_Search);
        }

    }

    /**
     * Sets the select-all icon from flag and the confirm label from the current selection size.
     * For example, three selections give "确定（3）" on the red background, and zero selections give
     * the plain label on the default background.
     */
    public void isSelAll(boolean flag){
        if (flag){
            ivSelAll.setBackgroundResource(R.mipmap.common_icon_choose_new);
        }else {
            ivSelAll.setBackgroundResource(R.mipmap.common_icon_default_new);
        }
        if (WordAndMembersUtil.getInstance().getSelList().size()>0){
            tvConfirm.setText("确定（"+WordAndMembersUtil.getInstance().getSelList().size()+"）");
            tvConfirm.setBackgroundResource(R.drawable.bg_word_and_group_members_confirm_red);
        }else {
            tvConfirm.setText("确定");
            tvConfirm.setBackgroundResource(R.drawable.bg_word_and_group_members_confirm_default);
        }
    }

    private void getAitContent(){
        showLoadingDialog();
        // 解析@群成员和乐文档
        Thread parseAitThread = new Thread() {
            @Override
            public void run() {
                selRemind = new RemindMsgList();
                StringBuilder sb = new StringBuilder();
                final List<ContactsInfoEntity> selMember = new ArrayList<>();
                final List<AIDocumentEntity> selDoc = new ArrayList<>();

                // Entries appear in the iteration order of the selection map's values; values that
                // are neither members nor documents are skipped.
                for (Object val : WordAndMembersUtil.getInstance().getSelList().values()) {
                    if (val instanceof ContactsInfoEntity) {
                        ContactsInfoEntity mCI = (ContactsInfoEntity) val;
                        selMember.add(mCI);

                        sb.append(" @");
                        sb.append(mCI.getWorkerName());
                        sb.append(" (");
                        sb.append(mCI.getDeptName());
                        sb.append(") ");
                    }else if (val instanceof AIDocumentEntity) {
                        AIDocumentEntity mAE = (AIDocumentEntity) val;
                        String mText= mAE.getTitle();
                        if (mText.length()>20){
                            mText=mText.substring(0,20)+"...";
                        }
                        sb.append(" @"+mText+mAE.getSuffix()+" ");
                        selDoc.add(mAE);
                    }
                }
                selRemind.setMsgContent(sb.toString());
                selRemind.setSelDoc(selDoc);
                selRemind.setSelMember(selMember);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        confirm();
                    }
                });

            }
        };
        parseAitThread.start();

    }

    /**
     * Closes the dialog opened in getAitContent, posts the built RemindMsgList to EventBus
     * subscribers, and finishes even when nothing was built.
     */
    private void confirm(){
        hideLoadingDialog();
        if (selRemind!=null){
            EventBus.getDefault().post(selRemind);
        }
        finish();
    }

    /**
     * 请求群成员列表
     */
    private void requestMembers() {
        // Group type "2" is a super team and uses the super-team cache; any other value uses the
        // normal team cache. A failed or empty result skips the member lookup and loads only the
        // documents.
        if ("2".equals(groupType)) {
            SuperTeamDataCache.getInstance().fetchTeamMemberList(imGroupId, new SimpleCallback<List<SuperTeamMember>>() {
                @Override
                public void onResult(boolean success, List<SuperTeamMember> result, int code) {
                    if (success && result != null && !result.isEmpty()) {
                        mSuperTeamMemberList = result;
                        if (mSuperTeamMemberList != null && mSuperTeamMemberList.size() != 0) {
                            getManagerList();
                        }
                    } else {
                        getDoc();
                    }
                }
            });
        } else {
            TeamDataCache.getInstance().fetchTeamMemberList(imGroupId, new SimpleCallback<List<TeamMember>>() {
                @Override
                public void onResult(boolean success, List<TeamMember> result, int code) {
                    if (success && result != null && !result.isEmpty()) {
                        mTeamMemberList = result;
                        if (mTeamMemberList != null && mTeamMemberList.size() != 0) {
                            getManagerList();
                        }
                    } else {
                        getDoc();
                    }
                }
            });
        }
    }

    /**
     * The contacts database lookup runs in an AsyncTask so that it stays off the main thread.
     */
    private void getManagerList() {
        //查询群成员信息
        MemberListAsyncTask memberListAsyncTask=new MemberListAsyncTask();
        memberListAsyncTask.execute();
    }

    /**
     * doInBackground collects the member accounts, loads the matching local contacts into the
     * singleton, and removes every found worker number. workerNoList then holds only the accounts
     * missing locally. For example, accounts [a, b, c] with a and c stored locally leave [b] for
     * loadUserInfo.
     */
    public class  MemberListAsyncTask extends AsyncTask<Void,String,Boolean>{
        private List<String> workerNoList=new ArrayList<>();

        @Override
        protected Boolean doInBackground(Void... voids) {
            workerNoList = getWorkerNoList();
            if (workerNoList != null && workerNoList.size() > 0) {
                // 群成员信息列表
                WordAndMembersUtil.getInstance().setMemberList(ContactsDao.getInstance().getContactsListByNo(workerNoList));
            }
            // When the singleton holds no member list, nothing is removed and every account is
            // treated as missing.
            if (WordAndMembersUtil.getInstance().getMemberList() != null) {
                List<String> nolist = new ArrayList<>();
                for (ContactsInfoEntity entity : WordAndMembersUtil.getInstance().getMemberList()) {
                    nolist.add(entity.getWorkerNo());
                }
                workerNoList.removeAll(nolist);
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Runs on the UI thread: accounts that are still unknown go to the server, and the
            // server success path then loads documents. Otherwise documents load straight away.
            if (workerNoList.size() > 0) {
                Log.d("IM", workerNoList.size() + ":" + JSON.toJSONString(workerNoList));
                loadUserInfo(workerNoList);
            } else {
                getDoc();
            }
        }

    }

    /**
     * Team member account ids are used as worker numbers. The list is chosen by groupType in the
     * same way requestMembers chooses which cache to query.
     */
    private List<String> getWorkerNoList() {
        List<String> nolist = null;
        if ("2".equals(groupType)) {
            nolist = new ArrayList<>();
            for (SuperTeamMember membership : mSuperTeamMemberList) {
                nolist.add(membership.getAccount());
            }
        } else {
            nolist = new ArrayList<>();
            for (TeamMember membership : mTeamMemberList) {
                nolist.add(membership.getAccount());
            }
        }
        return nolist;
    }

    /**
     * 查询员工详情
     */
    private void loadUserInfo(List<String> workerNoList) {

        // The request carries the device IMEI and the worker numbers as a JSON array string, and
        // the whole entity is serialized again into the "msgBody" parameter.
        final RequestGroupUsersInfoEntity entity = new RequestGroupUsersInfoEntity(DeviceUtil.getImeiCode(this), JSON.toJSONString(workerNoList));
        Map<String, String> params = new HashMap<>();
        params.put("msgBody", JSON.toJSONString(entity));
        String url = HostManage.getOABaseUrl(WordAndGroupMembersActivity.this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "50011", ASEComm.ASE_V, params, new OAAseFastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes response) {
                // A null response, a failed response, a parse error or a network error all close
                // the dialog and stop here, so documents are not loaded on these paths.
                if (response == null) {
                    hideLoadingDialog();
                    ToastUtil.showSingletonToast(WordAndGroupMembersActivity.this, getString(R.string.server_error));
                } else {
                    if (response.isSuccess()) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.getData());
                            final List<ContactsInfoEntity> friends = JSON.parseArray(jsonObject.getString("data"), ContactsInfoEntity.class);
                            // Persisting the fetched contacts runs on a separate thread, so the
                            // next open finds them locally while the UI continues at once.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    ContactsDao.getInstance(BaseApplication.getInstance()).saveContactsList(friends, false);
                                }
                            }).start();
                            // Appends the server results to the list loaded from the database in
                            // doInBackground, completing the member list before documents are
                            // requested.
                            WordAndMembersUtil.getInstance().getMemberList().addAll(friends);
                            getDoc();
                        } catch (JSONException e) {
                            hideLoadingDialog();
                            e.printStackTrace();
                        }

                    } else {
                        if (TextUtils.isEmpty(response.getErrorMsg())) {
                            ToastUtil.showSingletonToast(WordAndGroupMembersActivity.this, getString(R.string.server_error));
                        } else {
                            ToastUtil.showSingletonToast(WordAndGroupMembersActivity.this, response.getErrorMsg());
                        }
                        hideLoadingDialog();
                    }
                }

            }

            @Override
            public void _onError(Throwable error) {
                ToastUtil.showSingletonToast(WordAndGroupMembersActivity.this, getString(R.string.server_error));
                hideLoadingDialog();
            }
        });
    }

    /**
     * 查询乐文档列表
     */
    private void getDoc() {

        // Asks for page 1 with 10000 rows, so a single request is meant to fetch every document.
        String url = HostManage.getBaseUrl(WordAndGroupMembersActivity.this) + "/document-api/dc-document/search";
        Map<String, String> params = new HashMap<>();
        params.put("page", "1");
        params.put("rows", "10000");
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String error) {
                // On a network error the current page is still filled, so the member data already
                // loaded is shown without documents.
                closeLoadDialog();
                ToastUtil.showSingletonToast(error);
                if (curFragment instanceof BaseWAMFragment) {
                    ((BaseWAMFragment)curFragment).fillData();
                }
            }

            @Override
            public void onResponse(HttpRes response) {
                // A success with empty data, or a failure, leaves the document list unchanged; in
                // both cases the current page is refreshed and the dialog is closed below.
                if (response.isSuccess() && !StringUtils.isEmpty(response.getData())) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.getData());
                        List<AIDocumentEntity> listDocument = JSON.parseArray(jsonObject.getString("list"), AIDocumentEntity.class);

                        // Appends to the singleton list, which relies on initData having cleared
                        // it so that documents are not duplicated.
                        WordAndMembersUtil.getInstance().getDocList().addAll(listDocument);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showSingletonToast(response.getErrorMsg());
                }
                if (curFragment instanceof BaseWAMFragment) {
                    ((BaseWAMFragment)curFragment).fillData();
                }
                closeLoadDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results carrying other request codes leave the screen open with
        // its selection untouched.
        if (resultCode == Activity.RESULT_OK&&requestCode==Request_Code_Search){
            if (data != null) {
                RemindMsgList aitMsgList = new RemindMsgList();
                List<AIDocumentEntity> listDocument=new ArrayList<>();
                List<ContactsInfoEntity> listMember= new ArrayList<>();
                Serializable selResultDoc = data.getSerializableExtra("selResultDoc");
                // The member comes back as a Parcelable and the document as a Serializable; either
                // one may be absent, and the text is built only from those present.
                Parcelable selResultMember = data.getParcelableExtra("selResultMember");
                StringBuilder sb = new StringBuilder();
                if (selResultMember instanceof ContactsInfoEntity) {
                    ContactsInfoEntity mCI = (ContactsInfoEntity) selResultMember;
                    listMember.add(mCI);

                    sb.append(" @");
                    sb.append(mCI.getWorkerName());
                    sb.append(" (");
                    sb.append(mCI.getDeptName());
                    sb.append(") ");
                }
                if (selResultDoc instanceof AIDocumentEntity) {
                    AIDocumentEntity mAE = (AIDocumentEntity) selResultDoc;
                    String mText= mAE.getTitle();
                    // Uses the same 20-character truncation and " @title suffix " format as
                    // getAitContent, so mentions from search look the same as mentions picked from
                    // the lists.
                    if (mText.length()>20){
                        mText=mText.substring(0,20)+"...";
                    }
                    sb.append(" @"+mText+mAE.getSuffix()+" ");
                    listDocument.add(mAE);
                }
                aitMsgList.setMsgContent(sb.toString());
                aitMsgList.setSelMember(listMember);
                aitMsgList.setSelDoc(listDocument);
                // Posts the search selection directly without touching the singleton selection
                // map, then closes this screen.
                EventBus.getDefault().post(aitMsgList);
                finish();
            }
        }
    }


}
