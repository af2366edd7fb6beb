/*
 * Shows one level of a searchable drill-down list: with type 1 it fetches and lists DgEntity rows
 * for the estate lpId, and with type 2 it lists FhEntity rows under selectDgEntity. The host
 * BaseSearchFragmentActivity passes keyword changes to onKeyChange, which calls
 * searchBuildingData. The network reply reaches MyHandler, where it is parsed and replaces the
 * adapter rows. Tapping a type 1 row either finishes through itemClick or pushes a new type 2
 * instance and hides this one. itemClick then returns a result, sends a broadcast, posts an
 * EventBus event or opens another screen, depending on the caller's Intent extras.
 */
package com.belrario.oa.esf.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.ui.library.widget.LoadingDialog;
import com.belrario.base.activity.BaseSearchFragmentActivity;
import com.belrario.config.HostManage;
import com.belrario.entity.SeachCommunity;
import com.belrario.esf.entity.LpShaiXuan;
import com.belrario.interfaces.OnTextChangeListener;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.assignment.LookHouseTravelActivity;
import com.belrario.oa.dial_400.activity.ArrangeLookHouseAcitvity;
import com.belrario.oa.esf.activity.BuildingListActivity;
import com.belrario.oa.esf.adapter.SearchCommunityEsfAdapter;
import com.belrario.oa.esf.entity.DgEntity;
import com.belrario.oa.esf.entity.FhEntity;
import com.belrario.oa.utils.CommonHttpResponseHandler;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.StringUtil;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers as the host's text listener in onCreateView, and again each time it is shown after
 * being hidden, so keyword edits reach whichever level registered last.
 */
public class CommonBuildingInfoFragment extends Fragment implements OnTextChangeListener {
    private ListView listBuilding;
    private SearchCommunityEsfAdapter seachCommunityAdapter;
    /**
     * Starts empty and is handed to the adapter; rows are supplied later through addDgData or
     * addFhData.
     */
    private List<SeachCommunity> communities = new ArrayList<>();
    /**
     * 1 lists DgEntity rows and 2 lists FhEntity rows; with any other value searchBuildingData
     * sends no request and row taps do nothing.
     */
    private int type;
    private MyHandler handler;
    private String lpName;
    private String upClassContent;
    /**
     * Passed by reference to child fragments, not copied, and each row tap overwrites its id and
     * name, so levels can share one instance.
     */
    private SeachCommunity seachCommunity;
    private String lpId;
    /**
     * When true, a type 1 tap goes straight to itemClick; every child created by this class gets
     * false, so its taps drill down instead.
     */
    private boolean itemClickFinish;
    /**
     * Must be set through setSeachCommunity before onCreateView, which calls get() on it without a
     * null check.
     */
    private WeakReference<BaseSearchFragmentActivity> searchEsfBuildingActivityWeakReference;

    private Intent intent;
    private int houseTab;
    /**
     * Simple class name from the "whichClass" extra, compared against two activity names in
     * itemClick.
     */
    private String clz;
    private List<DgEntity> dgEntityList;
    private List<FhEntity> fhEntityList;
    private DgEntity selectDgEntity;
    private FhEntity selectFhEntity;
    /**
     * Set on the first FhEntity confirmation and never reset; a later confirmation within 1000 ms
     * of that first one is dropped.
     */
    private long firstTime = 0;
    /**
     * Ids from the "arrayList" extra; an FhEntity whose id is already in it is refused, and the
     * list is forwarded to BuildingListActivity.
     */
    private ArrayList<String> arrayList;
    private LinearLayout llResearchNull;
    private TextView tvBuildingListHint;
    LoadingDialog loadingDialog;

    /**
     * Expects a reply with success, data and errorMsg. On success, data becomes the DgEntity list;
     * otherwise errorMsg is toasted and an empty list is returned. A reply that can't be parsed,
     * or one lacking success so the null Boolean fails to unbox, lands in the catch, which toasts
     * the network error and also returns the empty list.
     */
    private synchronized List<DgEntity> parseDgEntityData(String json) {
        List<DgEntity> list = new ArrayList<>();
        try {
            JSONObject jsonObject = JSON.parseObject(json);
            if (jsonObject.getBoolean("success")) {
                list = JSON.parseArray(jsonObject.getString("data"), DgEntity.class);
            } else {
                ToastUtil.showSingletonToast(getContext(), jsonObject.getString("errorMsg"));
            }
        } catch (Exception e) {
            ToastUtil.showSingletonToast(getString(R.string.common_net_error_msg));
        }

        return list;
    }

    /**
     * Same contract as parseDgEntityData, producing FhEntity items from data.
     */
    private synchronized List<FhEntity> parseFhEntityData(String json) {
        List<FhEntity> list = new ArrayList<>();
        try {
            JSONObject jsonObject = JSON.parseObject(json);
            if (jsonObject.getBoolean("success")) {
                list = JSON.parseArray(jsonObject.getString("data"), FhEntity.class);
            } else {
                ToastUtil.showSingletonToast(getContext(), jsonObject.getString("errorMsg"));
            }
        } catch (Exception e) {
            ToastUtil.showSingletonToast(getString(R.string.common_net_error_msg));
        }

        return list;
    }

    /**
     * Any exception from building or showing the dialog is printed and swallowed, so a failed
     * dialog never stops the load that follows it.
     */
    public void showLoadDialog(Context context, String tip) {
        try {
            loadingDialog = new LoadingDialog(context, tip);
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭提示框
     */
    public void closeLoadDialog() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Clearing the field makes repeated calls harmless; every handler message and
            // onDestroy call this.
            loadingDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_common_building, null);

        listBuilding = (ListView) view.findViewById(R.id.lv_building_listView);
        llResearchNull = (LinearLayout) view.findViewById(R.id.tv_hint_reSearch_null);
        tvBuildingListHint = (TextView) view.findViewById(R.id.tv_hint_reSearch);

        // Runs after the views are found because init sets the adapter and click listener on
        // listBuilding.
        init();

        BaseSearchFragmentActivity searchEsfBuildingActivity = searchEsfBuildingActivityWeakReference.get();
        if (searchEsfBuildingActivity != null) {
            searchEsfBuildingActivity.setOnKeyListener(this);
        }
        // The dialog stays up until MyHandler gets the first reply of any kind. The first query
        // runs 500 ms later with a null keyword, so no keyword parameter is sent and the
        // unfiltered list is requested.
        showLoadDialog(getContext(), "数据加载中");
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                searchBuildingData(null);
            }
        }, 500);

        return view;
    }

    private FragmentTransaction fragmentTransaction;
    CommonBuildingInfoFragment commonBuildingInfoFragment;


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);


        // When hidden, it clears the host's shared search box so the next level starts empty, and
        // sets a hint chosen by this fragment's type. When shown again, for example after a child
        // is popped, it takes back the key listener that the child claimed in its own
        // onCreateView.
        BaseSearchFragmentActivity searchEsfBuildingActivity = searchEsfBuildingActivityWeakReference.get();
        if (hidden && searchEsfBuildingActivity != null) {
            searchEsfBuildingActivity.keywordView.setText("");
            if (type == 2) {
                searchEsfBuildingActivity.keywordView.setHint("搜索栋阁号");
            } else if (type == 1) {
                searchEsfBuildingActivity.keywordView.setHint("搜索楼盘名称、地址");
            }
        } else {
            if (searchEsfBuildingActivity != null) {
                searchEsfBuildingActivity.setOnKeyListener(this);
            }
        }
    }

    /**
     * @param seachCommunity 楼盘、栋阁、房源数据
     * @param lpId           搜索搜索之前楼盘数据
     * @param lpName         搜索搜索之前楼盘名称
     * @param selectDgEntity 搜索搜索之前栋阁数据
     * @param type           栋阁list或者房号list
     * @param upClassContent 上级页面内容
     * @param searchEsfBuildingActivity 搜索界面
     * @param itemClickFinish 点击item是否返回
     */
    public void setSeachCommunity(SeachCommunity seachCommunity, String lpId, String lpName, DgEntity selectDgEntity, int type, String upClassContent, BaseSearchFragmentActivity searchEsfBuildingActivity, boolean itemClickFinish) {
        // Only stores state for init and searchBuildingData; with type 2, selectDgEntity must be
        // non-null because searchBuildingData calls getDgId on it.
        this.lpId = lpId;
        this.selectDgEntity = selectDgEntity;
        this.type = type;
        this.lpName = lpName;
        this.upClassContent = upClassContent;
        this.seachCommunity = seachCommunity;
        this.searchEsfBuildingActivityWeakReference = new WeakReference<>(searchEsfBuildingActivity);
        this.itemClickFinish = itemClickFinish;
    }

    private void init() {
        // Extras are read only if setIntent was called first; otherwise houseTab stays 0, so
        // itemClick takes the set-result-and-finish branch.
        if (intent != null) {
            getIntentData();
        }
        // Created while the view is built on the main thread, so replies are handled on the UI
        // thread's looper and may touch views.
        handler = new MyHandler();
        if (searchEsfBuildingActivityWeakReference != null) {
            BaseSearchFragmentActivity searchEsfBuildingActivity = searchEsfBuildingActivityWeakReference.get();
            if (searchEsfBuildingActivity != null) {
                // Empties the host's keyword box and sets a hint that matches this level's type.
                searchEsfBuildingActivity.keywordView.setText("");
                if (type == 1) {
                    searchEsfBuildingActivity.keywordView.setHint("搜索栋阁号");
                } else if (type == 2) {
                    searchEsfBuildingActivity.keywordView.setHint("搜索房号");
                }
            }
        }

        seachCommunityAdapter = new SearchCommunityEsfAdapter(getContext(), communities, type, 0);
        // The row's sub-directory action always drills to the type 2 level, whatever
        // itemClickFinish says. The position is bounds-checked first. For example, with
        // upClassContent "X" and DgName "3", the child gets "X3".
        seachCommunityAdapter.setOnSubDirectoryListener(new SearchCommunityEsfAdapter.OnSubDirectoryListener() {
            @Override
            public void onSubDirectory(int position) {
                if (dgEntityList != null && dgEntityList.size() > position) {
                    selectDgEntity = dgEntityList.get(position);
                    onFragmentClick(selectDgEntity, 2, upClassContent + selectDgEntity.getDgName());
                }
            }
        });
        listBuilding.setAdapter(seachCommunityAdapter);
        listBuilding.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                DSAgent.onAdapterClickView(adapterView, view, i);
                // Creates a holder when none was passed in, so the id and name below always have a
                // target.
                if (seachCommunity == null) {
                    seachCommunity = new SeachCommunity();
                }
                if (type == 1) {
                    // Position i indexes dgEntityList directly, so the adapter rows must keep the
                    // order of the last parsed list.
                    selectDgEntity = dgEntityList.get(i);
                    seachCommunity.setId(dgEntityList.get(i).getDgId());
                    seachCommunity.setName(dgEntityList.get(i).getDgName());

                    if (itemClickFinish) {
                        itemClick(1, i, seachCommunity);
                    } else {
                        onFragmentClick(selectDgEntity, 2, upClassContent + selectDgEntity.getDgName());
                    }
                } else if (type == 2) {
                    // Same positional rule against fhEntityList; every FhEntity tap goes to
                    // itemClick as clickType 2.
                    selectFhEntity = fhEntityList.get(i);
                    seachCommunity.setId(fhEntityList.get(i).getFhId());
                    seachCommunity.setName(fhEntityList.get(i).getFhName());
                    itemClick(2, i, seachCommunity);
                }

            }
        });
    }


    /**
     * Builds the child only if none exists or the old one is no longer added. Otherwise it just
     * hides this fragment and shows the existing child, so the arguments take effect only when a
     * new child is created.
     */
    public void onFragmentClick(DgEntity selectDgEntity, int type, String upClassContent) {
        fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        if (commonBuildingInfoFragment == null || !commonBuildingInfoFragment.isAdded()) {
            fragmentTransaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out, R.anim.slide_back_left_in, R.anim.slide_right_out);
            commonBuildingInfoFragment = new CommonBuildingInfoFragment();
            commonBuildingInfoFragment.setSeachCommunity(seachCommunity, lpId, lpName, selectDgEntity, type, upClassContent, (BaseSearchFragmentActivity) getActivity(), false);
            commonBuildingInfoFragment.setIntent(intent);
            fragmentTransaction.add(R.id.fl_building_layout_main, commonBuildingInfoFragment);
            // Back pops the child and reveals this fragment, which fires onHiddenChanged(false)
            // and re-registers the listener.
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.hide(this).show(commonBuildingInfoFragment);
        fragmentTransaction.commit();
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    /**
     * 获取Intent里的数据.
     */
    private void getIntentData() {
        // The default is the current houseTab, so a missing extra keeps 0.
        houseTab = intent.getIntExtra("houseTab", houseTab);
        clz = intent.getStringExtra("whichClass");
        arrayList = intent.getStringArrayListExtra("arrayList");
    }

    /**
     * @param clickType  点击事件类型  1.栋阁点击  2.房号点击
     */
    public void itemClick(int clickType, final int position, final SeachCommunity community) {
        SystemUtils.hideInput(getActivity());

        // These two callers open BuildingListActivity and keep this screen; from_400 is true only
        // for ArrangeLookHouseAcitvity.
        if (clz != null && (clz.equals(LookHouseTravelActivity.class.getSimpleName()) || clz.equals(ArrangeLookHouseAcitvity.class.getSimpleName()))) {
            Intent intent1 = new Intent(getContext(), BuildingListActivity.class);
            if (clz.equals(LookHouseTravelActivity.class.getSimpleName())) {
                intent1.putExtra("from_400", false);
            } else {
                intent1.putExtra("from_400", true);
            }
            intent1.putExtra("seachCommunity", community);
            intent1.putStringArrayListExtra("arrayList", arrayList);
            startActivity(intent1);
        } else {
            // houseTab 0 hands the chosen item back to the starting activity as its result.
            if (houseTab == 0) {
                Intent intent = new Intent();
                intent.putExtra("seachCommunity", community);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            } else if (houseTab == 4) {
                // A DgEntity tap pushes a type 2 level carrying the tapped community, like
                // onFragmentClick does, and reuses an existing child the same way.
                if (clickType == 1) {
                    if (commonBuildingInfoFragment == null || !commonBuildingInfoFragment.isAdded()) {
                        fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out, R.anim.slide_back_left_in, R.anim.slide_right_out);
                        commonBuildingInfoFragment = new CommonBuildingInfoFragment();
                        commonBuildingInfoFragment.setSeachCommunity(community, lpId, lpName, selectDgEntity, 2, upClassContent, (BaseSearchFragmentActivity) getActivity(), false);
                        commonBuildingInfoFragment.setIntent(intent);
                        fragmentTransaction.add(R.id.fl_building_layout_main, commonBuildingInfoFragment);
                        fragmentTransaction.addToBackStack(null);
                    }
                    fragmentTransaction.hide(this).show(commonBuildingInfoFragment);
                    fragmentTransaction.commit();
                } else if (clickType == 2) {
                    // Example: a first confirmation at 10000 ms sets firstTime and proceeds. One
                    // at 10600 gives 600 < 1000 and returns. One at 11200 proceeds.
                    if (firstTime == 0) {
                        firstTime = System.currentTimeMillis();
                    } else {
                        long secondTime = System.currentTimeMillis();
                        if ((secondTime - firstTime) < 1000) {
                            return;
                        }
                    }
                    if (null == selectFhEntity) {
                        return;
                    }
                    // Refuses an FhEntity whose id the caller already holds.
                    if (arrayList != null && arrayList.size() > 0) {
                        if (arrayList.contains(selectFhEntity.getFhId())) {
                            ToastUtil.showSingletonToast("该房源已选择，无需重复选择");
                            return;
                        }
                    }
                    // Combines the estate, the selected DgEntity and the selected FhEntity;
                    // selectDgEntity is the one this level was created with. With lpName "L",
                    // DgName "3" and FhName "101", name becomes "L  3  101", with two spaces
                    // between parts.
                    Intent intent = new Intent("HOUSE_ADD");
                    intent.setAction("HOUSE_ADD");
                    intent.putExtra("fhId", selectFhEntity.getFhId());
                    intent.putExtra("fhName", selectFhEntity.getFhName());
                    intent.putExtra("dgId", selectDgEntity.getDgId());
                    intent.putExtra("dgName", selectDgEntity.getDgName());
                    intent.putExtra("lpName", lpName);
                    intent.putExtra("lpId", lpId);
                    intent.putExtra("cityCode", community.getCity());
                    intent.putExtra("areaCode", community.getArea());
                    intent.putExtra("placeCode", community.getPlace());
                    intent.putExtra("name", lpName + "  " + selectDgEntity.getDgName() + "  " + selectFhEntity.getFhName());
                    intent.putExtra("seachCommunity", community);
                    getActivity().sendBroadcast(intent);
                    getActivity().finish();
                }
            } else {
                // Other houseTab values post an LpShaiXuan. A DgEntity tap sets only DgId from the
                // community id; an FhEntity tap takes DgId from selectDgEntity and FhId from the
                // community.
                LpShaiXuan lpShaiXuan = new LpShaiXuan();
                if (clickType == 1) {
                    lpShaiXuan.setDgId(community.getId());
                } else if (clickType == 2) {
                    lpShaiXuan.setDgId(selectDgEntity.getDgId());
                    lpShaiXuan.setFhId(community.getId());
                }
                lpShaiXuan.setLpId(lpId);
                // Appends the tapped name to the path text carried down from earlier levels.
                lpShaiXuan.setLpName(upClassContent + community.getName());
                lpShaiXuan.setHouseTab(houseTab);
                EventBus.getDefault().post(lpShaiXuan);
                getActivity().finish();
            }
        }
    }

    /**
     * Type 1 replies come back as message 100 on success and 101 on failure; type 2 uses 200 and
     * 201. Both sets of codes are matched in MyHandler.
     */
    public void searchBuildingData(String keyword) {
        Map<String, String> map = new HashMap<>();
        if (type == 1) {
            // The string concatenation turns a null lpId into "null" rather than omitting the
            // parameter.
            map.put("comId", "" + lpId);
            if (!StringUtil.nullOrBlank(keyword))
                map.put("keyword", keyword);
            String url = HostManage.getBaseUrl(getActivity()) + "/jjrplus/community/queryDgInfoByContext";
            NetworkTask.getInstance().OkHttpNoteApi(url, map, new CommonHttpResponseHandler(handler, 100, 101, getContext(), url, map));
        } else if (type == 2) {
            map.put("comId", lpId);
            // Needs selectDgEntity, which must have been set when this level was created.
            map.put("dgId", selectDgEntity.getDgId());
            if (!StringUtil.nullOrBlank(keyword))
                map.put("keyword", keyword);
            String url = HostManage.getBaseUrl(getActivity()) + "/jjrplus/community/queryFhInfoByContext";
            NetworkTask.getInstance().OkHttpNoteApi(url, map, new CommonHttpResponseHandler(handler, 200, 201, getContext(), url, map));
        }
    }

    @Override
    public void onKeyChange(String s) {
        // Every text change from the host starts a new request for the current level; a reply
        // replaces the rows shown.
        if (type == 1) {
            searchBuildingData(s);
        } else if (type == 2) {
            searchBuildingData(s);
        }

    }

    @Override
    public void onDestroy() {
        // Dismisses a dialog still showing when the fragment is destroyed before any reply
        // arrives.
        closeLoadDialog();
        super.onDestroy();
    }

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Closes the loading dialog for every message code, success or failure, before
            // dispatching.
            closeLoadDialog();
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            // The response body is read from the "result" entry of the message bundle.
            String result = bundle.getString("result");
            switch (msg.what) {
                case 100://栋阁返回
                    dgEntityList = parseDgEntityData(result);
                    // An empty result clears the rows from the previous query and shows the
                    // empty hint.
                    if (CommonUtil.isEmpty(dgEntityList)) {
                        tvBuildingListHint.setVisibility(View.GONE);
                        llResearchNull.setVisibility(View.VISIBLE);
                        seachCommunityAdapter.addDgData(new ArrayList<DgEntity>(), true);
                        return;
                    } else {
                        tvBuildingListHint.setVisibility(View.VISIBLE);
                        llResearchNull.setVisibility(View.GONE);
                    }
                    // Passes true with both the empty and the filled list, so each reply replaces
                    // rather than appends.
                    seachCommunityAdapter.addDgData(dgEntityList, true);
                    break;
                case 101://栋阁请求失败
                    ToastUtil.showSingletonToast("请求失败，请检查你的网络，或稍后再试");
                    break;
                case 200://房号返回
                    fhEntityList = parseFhEntityData(result);
                    // Same as the building case: an empty result clears the previous rows in the
                    // adapter and switches the hints.
                    if (CommonUtil.isEmpty(fhEntityList)) {
                        tvBuildingListHint.setVisibility(View.GONE);
                        llResearchNull.setVisibility(View.VISIBLE);
                        seachCommunityAdapter.addFhData(new ArrayList<FhEntity>(), true);
                        return;
                    } else {
                        tvBuildingListHint.setVisibility(View.VISIBLE);
                        llResearchNull.setVisibility(View.GONE);
                    }
                    seachCommunityAdapter.addFhData(fhEntityList, true);
                    break;
                case 201://房号请求失败
                    // getActivity() can be null if the reply arrives after the fragment detaches;
                    // in that case an empty toast text is used.
                    ToastUtil.showSingletonToast(getActivity() == null ? "" : getActivity().getString(R.string.common_net_error_msg));
                    break;
            }
        }
    }
}
