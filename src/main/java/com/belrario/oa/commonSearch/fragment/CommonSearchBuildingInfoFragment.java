/*
 * Lets the user pick a building or a room within one community and opens the housing listing
 * filtered to that choice. The host activity configures it through setSeachCommunity before the
 * view is created: type 1 lists buildings, and type 2 lists rooms of a selected building. On
 * creation the fragment registers as the host's keyword listener, shows a loading dialog and runs
 * a first search after a delay. Network replies arrive as messages to MyHandler, which parses them
 * and fills the adapter or shows the empty hint. onItemClick opens the listing through ARouter.
 */
package com.belrario.oa.commonSearch.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.ui.library.widget.LoadingDialog;
import com.belrario.config.HostManage;
import com.belrario.entity.SeachCommunity;
import com.belrario.esf.entity.LpShaiXuan;
import com.belrario.interfaces.OnTextChangeListener;
import com.belrario.oa.R;
import com.belrario.oa.commonSearch.activity.CommonSearchBuildInfoActivity;
import com.belrario.oa.commonSearch.adapter.CommonSearchEsfAdapter;
import com.belrario.oa.esf.entity.DgEntity;
import com.belrario.oa.esf.entity.FhEntity;
import com.belrario.oa.utils.CommonHttpResponseHandler;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.StringUtil;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonSearchBuildingInfoFragment extends Fragment implements OnTextChangeListener, CommonSearchEsfAdapter.OnItemClickListener {
    private Intent intent;
    private FragmentTransaction fragmentTransaction;

    private String clz;
    private int houseTab;
    /**
     * Host activity, set in setSeachCommunity. onCreateView and onHiddenChanged dereference it
     * without a null check, so setSeachCommunity must run first.
     */
    private WeakReference<CommonSearchBuildInfoActivity> searchEsfBuildingActivityWeakReference;
    /**
     * Latest keyword from onKeyChange. MyHandler sets it on the adapter when results arrive, and
     * it stays null for the initial search.
     */
    private String keyword;
    private CommonSearchEsfAdapter seachCommunityAdapter;
    private RecyclerView listBuilding;
    /**
     * Community chosen before this fragment. Its name is the prefix of every label built in
     * onItemClick.
     */
    private SeachCommunity seachCommunity ;
    private String lpName;
    private String upClassContent;
    /**
     * Community id, sent as comId on both queries and copied into the listing filter.
     */
    private String lpId;
    /**
     * Building chosen in the previous step. It is required in room mode, where its id is sent as
     * dgId.
     */
    private DgEntity selectDgEntity;
    private List<DgEntity> dgEntityList;
    private List<FhEntity> fhEntityList;
    private MyHandler handler;
    CommonSearchBuildingInfoFragment commonBuildingInfoFragment;
    private LinearLayout llResearchNull;
    private ArrayList<String> arrayList;// 过滤框数据内容
    LoadingDialog loadingDialog;
    private final List<SeachCommunity> communities = new ArrayList<>();

    /**
     * Created in init on the thread that runs onCreateView, so replies are handled on the main
     * thread. Every message closes the loading dialog first, whatever its code. Codes 100 and 200
     * read the reply body from the result entry of the message data, while 101 and 201 only show a
     * toast.
     */
    private class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            closeLoadDialog();
            super.handleMessage(msg);
            Bundle data = msg.getData();
            String result = data.getString("result");
            switch (msg.what) {
                case 100:

                    // Building results: the keyword goes to the adapter before its items are
                    // replaced. An empty list or a failed parse hides the list and shows the empty
                    // hint instead.
                    dgEntityList = parseDgEntityData(result);
                    seachCommunityAdapter.setKeyword(keyword);
                    if (CommonUtil.isEmpty(dgEntityList)) {
                        listBuilding.setVisibility(View.GONE);
                        llResearchNull.setVisibility(View.VISIBLE);
                        seachCommunityAdapter.addItems(new ArrayList<DgEntity>(), true);
                    } else {
                        listBuilding.setVisibility(View.VISIBLE);
                        llResearchNull.setVisibility(View.GONE);
                        seachCommunityAdapter.addItems(dgEntityList, true);
                    }
                    break;
                case 200:

                    // Room results follow the same steps as building results, using FhEntity
                    // items.
                    fhEntityList = parseFhEntityData(result);
                    seachCommunityAdapter.setKeyword(keyword);
                    if (CommonUtil.isEmpty(fhEntityList)) {
                        listBuilding.setVisibility(View.GONE);
                        llResearchNull.setVisibility(View.VISIBLE);
                        seachCommunityAdapter.addItems(new ArrayList<FhEntity>(), true);
                    } else {
                        listBuilding.setVisibility(View.VISIBLE);
                        llResearchNull.setVisibility(View.GONE);
                        seachCommunityAdapter.addItems(fhEntityList, true);
                    }
                    break;

                // The two failure codes show different texts. 201 uses the app's network error
                // string, or an empty toast when the fragment is detached, while 101 uses a fixed
                // message.
                case 201:
                    ToastUtil.showSingletonToast(getActivity() == null ? "" : getActivity().getString(R.string.common_net_error_msg));
                    break;

                case 101:
                    ToastUtil.showSingletonToast("请求失败，请检查你的网络，或稍后再试");
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onItemClick(Object data) {

        // Builds the filter handed to the listing screen. Example: community "Garden", building
        // "3" and room "101" give the name "Garden3101", while a building item alone gives
        // "Garden3".
        LpShaiXuan lpShaiXuan = new LpShaiXuan();
        if (data instanceof DgEntity) {
            DgEntity dgEntity1 = (DgEntity) data;
            lpShaiXuan.setDgId(dgEntity1.getDgId());
            lpShaiXuan.setLpName(seachCommunity.getName() + dgEntity1.getDgName());
        } else if (data instanceof FhEntity) {
            // A room item with no selected building adds nothing here, so the filter carries only
            // the community id and the tab.
            if(selectDgEntity != null){
                lpShaiXuan.setDgId(selectDgEntity.getDgId());
                FhEntity fhEntity = (FhEntity) data;
                lpShaiXuan.setFhId(fhEntity.getFhId());
                lpShaiXuan.setLpName(seachCommunity.getName() + selectDgEntity.getDgName() + fhEntity.getFhName());
            }
        }

        lpShaiXuan.setLpId(lpId);
        // The tab is fixed at 1 for both item kinds.
        lpShaiXuan.setHouseTab(1);
        // Opens the route /esf/main with the filter as a Parcelable extra named lpShaiXuan.
        ARouter.getInstance().build("/esf/main").withParcelable("lpShaiXuan", lpShaiXuan).navigation();
    }

    @Override
    public void onDgClick(Object entity) {

        // Only DgEntity values are forwarded: the host's onFragment receives 2 together with the
        // chosen building. Nothing happens if the host is gone.
        if (entity instanceof DgEntity) {
            DgEntity dgEntity1 = (DgEntity) entity;
            CommonSearchBuildInfoActivity searchBuildingInfoActivity1 = searchEsfBuildingActivityWeakReference.get();
            if (searchBuildingInfoActivity1 != null) {
                searchBuildingInfoActivity1.onFragment(2, dgEntity1);
            }
        }
    }

    /**
     * 解析栋阁数据
     */
    private synchronized List<DgEntity> parseDgEntityData(String dgEntity) {
        // Starts as an empty list, so a thrown error or a false success flag returns an empty list
        // and the caller shows the empty hint.
        List<DgEntity> mIntentionTrackInfo = new ArrayList<>();
        try {
            JSONObject res = JSON.parseObject(dgEntity);
            // A missing success flag makes the unboxing throw, which lands in the catch just like
            // malformed JSON does. A false flag shows the server's errorMsg instead.
            if (res.getBoolean("success")) {
                mIntentionTrackInfo = JSON.parseArray(res.getString("data"), DgEntity.class);
            } else {
                ToastUtil.showSingletonToast(getContext(), res.getString("errorMsg"));
            }
        } catch (Exception e) {
            ToastUtil.showSingletonToast(getString(R.string.common_net_error_msg));
        }
        return mIntentionTrackInfo;
    }

    /**
     * 解析房号数据
     */
    private synchronized List<FhEntity> parseFhEntityData(String dgEntity) {
        // Follows the same rules as parseDgEntityData, applied to room entries.
        List<FhEntity> mIntentionTrackInfo = new ArrayList<>();
        try {
            JSONObject res = JSON.parseObject(dgEntity);
            if (res.getBoolean("success")) {
                mIntentionTrackInfo = JSON.parseArray(res.getString("data"), FhEntity.class);
            } else {
                ToastUtil.showSingletonToast(getContext(), res.getString("errorMsg"));
            }
        } catch (Exception e) {
            ToastUtil.showSingletonToast(getString(R.string.common_net_error_msg));
        }
        return mIntentionTrackInfo;
    }
    /**
     *创建loading对话框
     */
    public void showLoadDialog(Context context, String loadText){

        try {
            // Each call creates a new dialog and overwrites the reference, so closeLoadDialog can
            // only close the most recent one.
            loadingDialog = new LoadingDialog(context, loadText);
            loadingDialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     *关闭loading对话框
     */
    public void closeLoadDialog(){

        try {
            if(loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Cleared even when the dialog was not showing, so later closes do nothing until
            // showLoadDialog runs again.
            loadingDialog = null;
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_common_search_building_info, null);
        listBuilding = (RecyclerView) view.findViewById(R.id.rv_result);
        listBuilding.setLayoutManager(new LinearLayoutManager(getContext()));
        listBuilding.setItemAnimator(new DefaultItemAnimator());//设置RecyclerView的默认Item增加删除动画
        llResearchNull = (LinearLayout) view.findViewById(R.id.tv_hint_reSearch_null);

        init();
        // Requires setSeachCommunity to have run. Registering here routes the host's keyword
        // changes to onKeyChange.
        CommonSearchBuildInfoActivity searchBuildingInfoActivity = searchEsfBuildingActivityWeakReference.get();
        if(searchBuildingInfoActivity != null) {
            searchBuildingInfoActivity.setOnKeyListener(this);
        }

        // The dialog stays up until MyHandler gets a reply. The first search waits 500 ms on the
        // handler and sends no keyword, and onDestroy removes it if the fragment goes away first.
        showLoadDialog(getContext(),"数据加载中");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                searchBuildingData(null);
            }
        },500);
        return view;
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        CommonSearchBuildInfoActivity searchBuildingInfoActivity = searchEsfBuildingActivityWeakReference.get();
        // When hidden, the host's keyword box is cleared. In room mode its hint and title are also
        // reset to the building texts.
        if(hidden && searchBuildingInfoActivity != null) {
            searchBuildingInfoActivity.keywordView.setText("");
            if (type == 2) {
                searchBuildingInfoActivity.keywordView.setHint("请输入栋阁名称");
                searchBuildingInfoActivity.tvTitle.setText("选择栋阁");
            }
        } else if (searchBuildingInfoActivity != null) {
            searchBuildingInfoActivity.setOnKeyListener(this);
        }
    }
    /**
     * Must be called before the view is created: it sets the mode, the ids and the host reference
     * that init, the first search and both click handlers read.
     */
    public void setSeachCommunity(SeachCommunity seachCommunity,DgEntity dgEntity,int type,String upClassContent,CommonSearchBuildInfoActivity searchBuildingInfoActivity) {
        lpId = seachCommunity.getId();
        this.selectDgEntity = dgEntity;
        this.type = type;
        this.lpName = seachCommunity.getName();
        this.upClassContent = upClassContent;
        this.seachCommunity = seachCommunity;
        searchEsfBuildingActivityWeakReference = new WeakReference<>(searchBuildingInfoActivity);
    }

    /**
     * 1 lists buildings and 2 lists rooms; with any other value, searches and keyword changes send
     * nothing.
     */
    private int type;
    private void init() {
        // The intent is read only if setIntent ran before the view was created.
        if (null != intent) {
            getIntentData();
        }
        handler = new MyHandler();
        if (searchEsfBuildingActivityWeakReference != null) {
            CommonSearchBuildInfoActivity searchBuildingInfoActivity = searchEsfBuildingActivityWeakReference.get();
            if(searchBuildingInfoActivity != null) {
                searchBuildingInfoActivity.keywordView.setText("");
                // Room mode asks for a room name on the host, and building mode for a building
                // name.
                if (type == 2) {
                    searchBuildingInfoActivity.keywordView.setHint("请输入房号名称");
                    searchBuildingInfoActivity.tvTitle.setText("选择房号");
                } else if (type == 1) {
                    searchBuildingInfoActivity.keywordView.setHint("请输入栋阁名称");
                    searchBuildingInfoActivity.tvTitle.setText("选择栋阁");
                }
            }
        }
        // One adapter serves both modes and starts empty. This fragment receives both its item
        // clicks and its building clicks.
        seachCommunityAdapter = new CommonSearchEsfAdapter(getContext(), new ArrayList<SeachCommunity>());
        seachCommunityAdapter.setOnItemClickListener(this);
        listBuilding.setAdapter(seachCommunityAdapter);
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    /**
     * 获得跳转过来时携带的意图参数
     */
    private void getIntentData() {
        // The current houseTab value is kept when the extra is missing.
        houseTab = intent.getIntExtra("houseTab", houseTab);
        clz = intent.getStringExtra("whichClass");
        arrayList = intent.getStringArrayListExtra("arrayList");
    }

    public void searchBuildingData(String keyword) {
        Map<String, String> params = new HashMap<String, String>();

        String url = "";
        if (type == 1) {
            // Building mode sends the community id and, only when it is not null or blank, the
            // keyword.
            params.put("comId", lpId + "");
            if (!StringUtil.nullOrBlank(keyword)) {
                params.put("keyword", keyword);
            }

            url = HostManage.getBaseUrl(getActivity()) + "/jjrplus/community/queryDgInfoByContext";
            // Replies are routed to MyHandler with code 100 for building data and 101 for failure.
            NetworkTask.getInstance().OkHttpNoteApi(url, params, new CommonHttpResponseHandler(handler, 100, 101,getContext(),url,params));
        } else if (type == 2) {
            params.put("comId", lpId);
            // Room mode also sends the selected building id, so selectDgEntity must be set by
            // then.
            params.put("dgId", selectDgEntity.getDgId());
            if (!StringUtil.nullOrBlank(keyword)) {
                params.put("keyword", keyword);
            }

            url = HostManage.getBaseUrl(getActivity()) + "/jjrplus/community/queryFhInfoByContext";
            // Room replies use codes 200 and 201.
            NetworkTask.getInstance().OkHttpNoteApi(url, params, new CommonHttpResponseHandler(handler, 200, 201,getContext(),url,params));
        }
    }

    @Override
    public void onKeyChange(String keyword) {
        // Stored first, so MyHandler sets the newest keyword on the adapter when results arrive.
        this.keyword = keyword;
        if (type == 1) {
            searchBuildingData(keyword);
        } else if (type == 2) {
            searchBuildingData(keyword);
        }
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // Drops the pending delayed first search and any queued replies, so none of them runs
            // after destruction. The dialog is then closed.
            handler.removeCallbacksAndMessages(null);
        }
        closeLoadDialog();
        super.onDestroy();
    }
}
