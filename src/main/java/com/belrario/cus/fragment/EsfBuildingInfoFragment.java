/*
 * Lets the user pick a building and then a room from a searchable list hosted by
 * CusEsfDgFhActivity, with one instance of this fragment for each level. Search text from the
 * activity arrives through onKeyChange, which posts a keyword query for buildings (type 1) or for
 * rooms of the selected building (type 2) and loads the parsed result into the adapter. Tapping a
 * building creates a type 2 instance, hands it the selected building and the shared community
 * object through setSeachCommunity, then hides this instance and pushes the change onto the back
 * stack. Tapping a room sends the room, building and community details back to the caller as a
 * RESULT_OK intent and finishes the activity. Whichever instance is shown registers itself as the
 * activity's key listener and sets the activity's search hint and title for its level.
 */
package com.belrario.cus.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.common.ui.library.widget.LoadingDialog;
import com.belrario.config.HostManage;
import com.belrario.cus.R;
import com.belrario.cus.activity.CusEsfDgFhActivity;
import com.belrario.cus.adpater.CusSearchEsfDgFhAdapter;
import com.belrario.entity.HttpRes;
import com.belrario.entity.SeachCommunity;
import com.belrario.esf.entity.DgEntity;
import com.belrario.esf.entity.FhEntity;
import com.belrario.inspection.util.CommonUtil;
import com.belrario.oa.utils.StringUtil;
import com.belrario.interfaces.OnTextChangeListener;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EsfBuildingInfoFragment extends Fragment implements OnTextChangeListener {

    private ListView listBuilding;

    /**
     * Last building list parsed from the server; item clicks index into it by position, so it has
     * to match what the adapter is showing.
     */
    private List<DgEntity> dgEntityList;
    /**
     * Last room list parsed from the server, indexed by click position in the same way as the
     * building list.
     */
    private List<FhEntity> fhEntityList;
    private CusSearchEsfDgFhAdapter seachCommunityAdapter;
    private CusEsfDgFhActivity searchEsfBuildingActivity;

    /**
     * Set through setSeachCommunity before the view is built; any value other than 1 or 2 makes
     * searches and item clicks do nothing.
     */
    private int type = 1;  //1 选择栋；2 选则房。
    private FragmentTransaction fragmentTransaction;
    /**
     * Room-level child instance, created on the first building click and reused while it is still
     * added to the fragment manager.
     */
    EsfBuildingInfoFragment commonBuildingInfoFragment;

    private WeakReference<CusEsfDgFhActivity> searchEsfBuildingActivityWeakReference;

    /**
     * The same object is passed down from the building level to the room level, and each click
     * overwrites its id and name with the selected building or room.
     */
    private SeachCommunity seachCommunity;
    private DgEntity selectDgEntity;
    private FhEntity selectFhEntity;
    private List<SeachCommunity> communities = new ArrayList<>();

    /**
     * Time of the first room click in milliseconds; 0 means no room has been clicked yet.
     */
    private long firstTime = 0;
    LoadingDialog   loadingDialog;

    /**
     * Builds a new dialog on every call and replaces the field; any exception while creating or
     * showing it is printed and swallowed.
     */
    public void showLoadDialog(Context context, String message) {
        try {
            loadingDialog = new LoadingDialog(context, message);
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Dismisses only a dialog that is showing, then clears the field, so a second call does
     * nothing.
     */
    public void closeLoadDialog() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing())
                loadingDialog.dismiss();
            loadingDialog = null;
        } catch (Exception e) {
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
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.cus_fragment_building, null);
        listBuilding = (ListView) view.findViewById(R.id.lv_building_listView);
        // The host activity is cast to CusEsfDgFhActivity, so hosting this fragment in any other
        // activity throws ClassCastException here; this also replaces the reference stored by
        // setSeachCommunity with the current activity.
        searchEsfBuildingActivityWeakReference = new WeakReference<>((CusEsfDgFhActivity) getActivity());
        searchEsfBuildingActivity = searchEsfBuildingActivityWeakReference.get();
        // The activity sends search text changes to whichever instance registered last, so a child
        // instance takes over input when it is created.
        if (searchEsfBuildingActivity != null) searchEsfBuildingActivity.setOnKeyListener(this);
        init();
        return view;
    }


    /**
     * Both branches clear the search text and reset the hint and title for this level, but only
     * the shown branch registers as key listener again, so a building-level instance shown after
     * the room level is popped takes search input back.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (searchEsfBuildingActivity != null) {
                searchEsfBuildingActivity.searchEdit.setText("");
                if (type == 1) {
                    searchEsfBuildingActivity.searchEdit.setHint("搜索栋阁号");
                    searchEsfBuildingActivity.topTitle.setText("选择栋阁");
                } else if (type == 2) {
                    searchEsfBuildingActivity.searchEdit.setHint("搜索房号");
                    searchEsfBuildingActivity.topTitle.setText("选择房号");
                }
            }
        }else {
            if (searchEsfBuildingActivity != null) {
                searchEsfBuildingActivity.setOnKeyListener(this);
                searchEsfBuildingActivity.searchEdit.setText("");
                if (type == 1) {
                    searchEsfBuildingActivity.searchEdit.setHint("搜索栋阁号");
                    searchEsfBuildingActivity.topTitle.setText("选择栋阁");
                } else if (type == 2) {
                    searchEsfBuildingActivity.searchEdit.setHint("搜索房号");
                    searchEsfBuildingActivity.topTitle.setText("选择房号");
                }
            }
        }
    }

    /**
     * Must be called before the fragment is added, because init reads type when it creates the
     * adapter; it stores only the weak reference, and the strong activity field is set later in
     * onCreateView.
     */
    public void setSeachCommunity(SeachCommunity seachCommunity, DgEntity selectDgEntity, int type, CusEsfDgFhActivity searchEsfBuildingActivity) {
        this.selectDgEntity = selectDgEntity;
        this.type = type;
        this.seachCommunity = seachCommunity;
        searchEsfBuildingActivityWeakReference = new WeakReference<>(searchEsfBuildingActivity);
    }

    /**
     * The hint and title are only set when the activity is present; the adapter and click listener
     * are set up in either case.
     */
    private void init() {
        if (searchEsfBuildingActivityWeakReference != null && searchEsfBuildingActivity != null) {
            searchEsfBuildingActivity.searchEdit.setText("");
            if (type == 1) {
                searchEsfBuildingActivity.searchEdit.setHint("搜索栋阁号");
                searchEsfBuildingActivity.topTitle.setText("选择栋阁");
            } else if (type == 2) {
                searchEsfBuildingActivity.searchEdit.setHint("搜索房号");
                searchEsfBuildingActivity.topTitle.setText("选择房号");
            }
        }
        // The adapter starts on the empty communities list; results replace its data later through
        // addDgData or addFhData.
        seachCommunityAdapter = new CusSearchEsfDgFhAdapter(getContext(), communities, type);
        listBuilding.setAdapter(seachCommunityAdapter);
        listBuilding.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                // Created here only when no community object was passed in through
                // setSeachCommunity.
                if (seachCommunity == null) {
                    seachCommunity = new SeachCommunity();
                }

                // A building click stores the building, copies its id and name into the community,
                // and opens the room level with type 2.
                if (type == 1) {
                    selectDgEntity = dgEntityList.get(position);
                    seachCommunity.setId(dgEntityList.get(position).getDgId());
                    seachCommunity.setName(dgEntityList.get(position).getDgName());
                    onFragmentClick(selectDgEntity, 2);

                } else if (type == 2) {
                    // A room click stores the room, copies its id and name into the community, and
                    // hands off to itemClick with type 2.
                    selectFhEntity = fhEntityList.get(position);
                    seachCommunity.setId(fhEntityList.get(position).getFhId());
                    seachCommunity.setName(fhEntityList.get(position).getFhName());
                    itemClick(2, seachCommunity);
                }
            }
        });
    }

    /**
     * Animations, the add and the back-stack entry apply only when the child is new or no longer
     * added; an existing child is just shown again while this instance is hidden.
     */
    public void onFragmentClick(DgEntity selectDgEntity, int seachCommunityType) {
        fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        if (commonBuildingInfoFragment == null || !commonBuildingInfoFragment.isAdded()) // 不在frgment栈中 才添加并放入栈中
        {
            fragmentTransaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out, R.anim.slide_back_left_in, R.anim.slide_right_out);
            commonBuildingInfoFragment = new EsfBuildingInfoFragment();
            commonBuildingInfoFragment.setSeachCommunity(seachCommunity, selectDgEntity, seachCommunityType, (CusEsfDgFhActivity) getActivity());
            fragmentTransaction.add(R.id.fl_building_layout_main, commonBuildingInfoFragment);
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.hide(this).show(commonBuildingInfoFragment);
        fragmentTransaction.commit();
        // Runs the commit at once, so the child has been added and shown before this method
        // returns.
        getActivity().getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * ListView item 点击事件
     *
     * @param seachCommunity
     */
    public void itemClick(int type, SeachCommunity seachCommunity) {
        // The keyboard is hidden for any type, but only type 2 does anything more.
        SystemUtils.hideInput(getActivity());
        if (type == 2) {
            // The first room click records its time and goes on; a later click within 1000 ms of
            // that first click is dropped, e.g. first at 0 ms, then 600 ms returns and 1500 ms
            // goes on.
            if (firstTime == 0) {
                firstTime = System.currentTimeMillis();
            } else {
                if (System.currentTimeMillis() - firstTime<1000) {
                    return;
                }
            }
            if (selectFhEntity == null) {
                return;
            }

            // The activity's arrayList holds room ids already chosen; a match shows a toast and
            // returns without finishing.
            if(null!=searchEsfBuildingActivity.arrayList&&searchEsfBuildingActivity.arrayList.size()>0&&searchEsfBuildingActivity.arrayList.contains(selectFhEntity.getFhId())){
                ToastUtil.showSingletonToast("该房源已选择，无需重复选择");
                return;
            }
            // City, area and place codes come from the community object, which keeps whatever the
            // building level passed down.
            Intent intent = new Intent();
            intent.putExtra("fhId", selectFhEntity.getFhId());
            intent.putExtra("fhName", selectFhEntity.getFhName());
            intent.putExtra("dgId", selectDgEntity.getDgId());
            intent.putExtra("dgName", selectDgEntity.getDgName());

            intent.putExtra("lpName", searchEsfBuildingActivity.lpName);
            intent.putExtra("lpId", searchEsfBuildingActivity.lpId);
            intent.putExtra("cityCode", seachCommunity.getCity());
            intent.putExtra("areaCode", seachCommunity.getArea());
            intent.putExtra("placeCode", seachCommunity.getPlace());

            // Display name joins the activity's lpName, the building name and the room name with
            // two spaces, e.g. "A  B  C".
            intent.putExtra("name", searchEsfBuildingActivity.lpName + "  " + selectDgEntity.getDgName() + "  " + selectFhEntity.getFhName());
            intent.putExtra("seachCommunity",seachCommunity);
            // The result is set before finish, so the calling activity receives this intent.
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    //搜索栋 房的查询接口
    public void searchBuildingData(String key) {
        // The loading dialog opens before the request and is closed first thing in each callback.
        showLoadDialog(getContext(),"数据加载中");
        Map map = new HashMap<>();
        if (type == 1) {
            map.put("comId", "" + searchEsfBuildingActivity.lpId);
            if(!StringUtil.nullOrBlank(key)){
                map.put("keyword", key);
            }
            String url = HostManage.getBaseUrl(getActivity()) + "/jjrplus/community/queryDgInfoByContext";
            NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(getActivity(), url, map) {
                @Override
                public void _onError(String e) {
                    closeLoadDialog();
                    // Once the activity is gone or finishing, the callback stops after closing the
                    // dialog and touches no views.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    ToastUtil.showSingletonToasts("数据获取失败");
                    // A failed request empties the list and shows the no-data tip.
                    seachCommunityAdapter.addDgData(null, true);
                    searchEsfBuildingActivity.tips.setText("暂无数据");
                }

                @Override
                public void onResponse(HttpRes response) {
                    closeLoadDialog();
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    if (response.isSuccess()) {
                        dgEntityList = (ArrayList<DgEntity>) JSON.parseArray(response.getData(), DgEntity.class);
                        // A null or empty parsed list is handled the same as a failed request.
                        if (!CommonUtil.isEmpty(dgEntityList)) {
                            seachCommunityAdapter.addDgData(dgEntityList, true);
                            searchEsfBuildingActivity.tips.setText("您可以直接选择");
                        } else {
                            searchEsfBuildingActivity.tips.setText("暂无数据");
                            seachCommunityAdapter.addDgData(null, true);
                        }
                    } else {
                        searchEsfBuildingActivity.tips.setText("暂无数据");
                        seachCommunityAdapter.addDgData(null, true);
                    }
                }
            });

        } else if (type == 2) {

            // Rooms are scoped to the selected building's id, so selectDgEntity must have been set
            // through setSeachCommunity.
            map.put("comId", searchEsfBuildingActivity.lpId);
            map.put("dgId", selectDgEntity.getDgId());
            if(!StringUtil.nullOrBlank(key)){
                map.put("keyword", key);
            }
            String url = HostManage.getBaseUrl(getActivity()) + "/jjrplus/community/queryFhInfoByContext";
            NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(getActivity(), url, map) {
                @Override
                public void _onError(String e) {
                    closeLoadDialog();
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    ToastUtil.showSingletonToasts("数据获取失败");
                    searchEsfBuildingActivity.tips.setText("暂无数据");
                    seachCommunityAdapter.addFhData(null, true);
                }

                @Override
                public void onResponse(HttpRes response) {
                    closeLoadDialog();
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    if (response.isSuccess()) {
                        fhEntityList = (ArrayList<FhEntity>) JSON.parseArray(response.getData(), FhEntity.class);
                        if (!CommonUtil.isEmpty(fhEntityList)) {
                            searchEsfBuildingActivity.tips.setText("您可以直接选择");
                            seachCommunityAdapter.addFhData(fhEntityList, true);
                        } else {
                            searchEsfBuildingActivity.tips.setText("暂无数据");
                            seachCommunityAdapter.addFhData(null, true);
                        }
                    } else {
                        searchEsfBuildingActivity.tips.setText("暂无数据");
                        seachCommunityAdapter.addFhData(null, true);
                    }
                }
            });
        }


    }

    /**
     * Both types call the same search, which picks the building or room query from type itself;
     * each key change sends one request.
     */
    @Override
    public void onKeyChange(String key) {
        if (type == 1) {
            searchBuildingData(key);
        } else if (type == 2) {
            searchBuildingData(key);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
