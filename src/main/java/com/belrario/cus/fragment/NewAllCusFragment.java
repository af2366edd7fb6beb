/*
 * Shows a paged customer list with a row of server-supplied home tags, a right-hand filter drawer,
 * a sort set by the host, and per-row actions for follow-up, calls, contact and star marks. Drawer
 * selections are copied into index lists only when submit is pressed (getShaiXuan). loadListData
 * turns those lists, the stored min/max counts and the live date texts into request parameters, so
 * changes in an open drawer take effect only after submit. pageNum is the shared paging cursor: a
 * new query resets it to 1, load-more increments it and a failed later page decrements it. The
 * first list load waits on the gift check in isExistGift, while the home tags and the banner from
 * selectClosestCustomerBranchWash load alongside it.
 */
package com.belrario.cus.fragment;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.belrario.base.activity.BaseApplication;
import com.belrario.base.activity.BaseFragment;
import com.belrario.basicui.widget.DrawerTagFilterLabelView;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CusBottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener;
import com.belrario.basicui.widget.loadmore.loadmore.RecyclerViewFinal;
import com.belrario.basicui.widget.tagFilterLabel.model.ComTagFilterData;
import com.belrario.config.HostManage;
import com.belrario.cus.R;
import com.belrario.cus.activity.BranchWashMainActivity;
import com.belrario.cus.activity.ContactImportActivity;
import com.belrario.cus.activity.ContactWxActivity;
import com.belrario.cus.activity.NewCustomerDetailActivity;
import com.belrario.cus.bean.BranchWashBean;
import com.belrario.cus.bean.HomeTagBean;
import com.belrario.cus.data.AddCusData;
import com.belrario.cus.listener.CusListItemWxListener;
import com.belrario.cus.method.CusTelMethod;
import com.belrario.cus.utils.CusDialogUtil;
import com.belrario.cus.utils.CusTimeUtil;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.ui.widget.CustomListView;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DateUtil;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.RequestHeaderUtils;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.pickerview.TimePickerView;
import com.ralravik.basicentity.cusbean.CusListEntity;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewAllCusFragment extends BaseFragment implements View.OnClickListener,CusListItemWxListener,
        CustomListView.OnRefreshListener {

    /**
     * Rebuilt by every initTimePicker call; onClick shows the newest instance right after building
     * it.
     */
    TimePickerView pvTime;
    /**
     * Sort control owned by the host and handed in through initSortView; it is null until then, so
     * each use checks it. It is shown only while the adapter holds rows and is hidden while the
     * drawer is open.
     */
    RelativeLayout imgSort;
    private CustomRefreshLayout customRefreshLayout;
    private DrawerLayout drawerLayout;//筛选
    private DrawerTagFilterLabelView fenyongfangbiaoqian, weituoleixing, xuqiuleixing,zhiyemudi,genjinshijian,kanfangshijian,jiafanshijian;                     //分用方角色
    private DrawerTagFilterLabelView kuaisubiaoqian;
    private TextView kuaisubiaoqian_label;
    private TextView zhiyemudilable;
    private DrawerTagFilterLabelView kanfangcishu;                     //看房次数
    private DrawerTagFilterLabelView huxing;                     //户型

    private TextView tvXikeTips;
    private TextView btnGotoXike;
    private ConstraintLayout layoutToXikeTips;
    /**
     * Screen x of horizontalsv (index 0 of getLocationOnScreen), cached the first time initTag
     * scrolls; 0 means not measured yet, so a row whose x is exactly 0 is measured again each
     * time.
     */
    int nestedScrollViewTop=0;
    private TextView tv_zjgjsj_start,tv_zjgjsj_end;//最近跟进开始结束时间
    private TextView tv_zjkfsj_start,tv_zjkfsj_end;//最近看房开始结束时间
    private TextView tv_zjjfsj_start,tv_zjjfsj_end;//最近面访开始结束时间
    private RecyclerViewFinal listView;
    private EditText edit_nin_number,edit_max_number;
    LinearLayout ll_fyf;
    private NestedScrollView noDataScrollView;
    /**
     * Last result of selectClosestCustomerBranchWash; its start and end times are compared with
     * the current time in milliseconds before btn_goto_xike opens anything.
     */
    BranchWashBean mBranchWashBean;

    /**
     * Picker types passed to initTimePicker; onClick passes the same numbers 1 to 6 as literals,
     * so the two must stay in step.
     */
    public static final int ZJGJSJ_START_DATE = 1;
    public static final int ZJGJSJ_END_DATE = 2;
    public static final int ZJKFSJ_START_DATE = 3;
    public static final int ZJKFSJ_END_DATE = 4;
    public static final int ZJJFSJ_START_DATE = 5;
    public static final int ZJJFSJ_END_DATE = 6;

    private NewAllCusAdapter mApdater;
    private LinearLayout tagLayout;
    private HorizontalScrollView horizontalsv;
    private TextView shaixuanView;
    /**
     * Starts at 1; a reply for page 1 replaces the adapter contents, and a reply for any later
     * page appends to them.
     */
    private int pageNum =1 ;
    private LinearLayout ll_more_tags;
    private FrameLayout noDataFLayout;
    /**
     * Bounds for the count range, copied from the edit boxes only on submit and cleared by reset
     * or by a failed min/max check; loadListData sends these values, not the live edit text.
     */
    private String min_number="",max_number="";

    /**
     * Sent as sort on every list request and empty until initSortData sets it; sortStr is only the
     * label handed back by getSortData.
     */
    private String sortType="";
    private  String sortStr = "默认排序";
    private LinearLayout libaolayout;
    /**
     * True while the gift layout is shown after isExistGift; unlockGift sets it back to false.
     */
    private boolean isDaliBao;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View  view = inflater.inflate(R.layout.fragment_new_all_cus, null);
        initView(view);
        // The isRegistered check stops a second onCreateView from registering twice, and
        // onDestroyView unregisters, so registration follows the view's lifetime.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setDataShaiXuan builds the drawer tags before any request runs; pageNum is reset before
        // isExistGift because that call's reply may start the first list load.
        initData();
        loadHomeTags();
        selectClosestCustomerBranchWash();
        pageNum=1;
        isExistGift();
    }
    /**
     * Whether the first list load started from isExistGift shows the loading dialog; the value is
     * read inside that reply, so initLoadDialog only matters if it is called before the reply
     * arrives.
     */
    private boolean isShowDialog=true;

    public void initLoadDialog(boolean isShowDialog){
        this.isShowDialog=isShowDialog;
    }

    /**
     * Gift check that gates the first list load. A successful reply whose data is non-empty and
     * not the text false shows the gift layout and hides the empty view without loading the list.
     * Any other reply, and any network error, loads the list instead. Example: data true shows the
     * gift layout, while data false loads page pageNum.
     */
    private void isExistGift() {
        Map<String, String> paramMap = new HashMap<>();
        final String url = HostManage.getBaseUrl(getActivity()) + "/kyapi/gift/isExistGift";
        NetworkTask.getInstance()
                .OkHttpNoteApi(url, paramMap, new FastJsonCallback(getActivity(), url, paramMap) {
                    @Override
                    public void onResponse(HttpRes res) {
                        if (res.isSuccess()) {
                            String data = res.getData();
                            if (!TextUtils.isEmpty(data)&&!data.equals("false")){
                                libaolayout.setVisibility(View.VISIBLE);
                                isDaliBao = true;
                                closeNoData();
                            }else{
                                loadListData(isShowDialog );
                            }
                        } else {
                            loadListData(isShowDialog );
                        }
                    }

                    @Override
                    public void _onError(String errorMsg) {
                        ToastUtil.showToast(getActivity(), errorMsg);
                        loadListData(isShowDialog );
                    }

                });

    }


    /**
     * On success it hides the gift layout, adds the gift fragment by tag through the activity's
     * fragment manager, and loads the list without a dialog; this is the first list load when
     * isExistGift held it back. The activity check keeps a detached or finishing activity from
     * getting a transaction, and commitAllowingStateLoss lets the commit run even after state was
     * saved. A failed reply only shows its error text.
     */
    private void unlockGift() {
        Map<String, String> paramMap = new HashMap<>();
        final String url = HostManage.getBaseUrl(getActivity()) + "/kyapi/gift/unlockGift";
        NetworkTask.getInstance()
                .OkHttpNoteApi(url, paramMap, new FastJsonCallback(getActivity(), url, paramMap) {
                    @Override
                    public void onResponse(HttpRes res) {
                        if (res.isSuccess()) {
                            libaolayout.setVisibility(View.GONE);
                            isDaliBao = false;
                            Activity activity = getActivity();
                            if (activity==null){
                                return;
                            }
                            if (!activity.isFinishing()) {
                                LibaoFragment fragment = new LibaoFragment();
                                FragmentTransaction transaction = getActivity().getFragmentManager().beginTransaction();
                                transaction.add(fragment, "MainFragment");
                                transaction.commitAllowingStateLoss();
                                loadListData(false);
                            }
                        }else{
                            ToastUtil.showSingletonToast(getActivity(),res.getErrorInfo());
                        }
                    }
                    @Override
                    public void _onError(String errorMsg) {
                        ToastUtil.showToast(getActivity(),errorMsg);
                    }
                });

    }


    @Override
    public void onResume() {
        super.onResume();

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Binds views and wires the list, paging and pull-to-refresh. initListener and ediTextListener
     * use the drawer, range and date views, so they run only after those findViewById calls.
     */
    private void initView(View view) {
        layoutToXikeTips=view.findViewById(R.id.layout_to_xike_tips);
        btnGotoXike=view.findViewById(R.id.btn_goto_xike);
        tvXikeTips=view.findViewById(R.id.tv_xike_tips);
        customRefreshLayout = view.findViewById(R.id.customRefreshLayout);
        ll_fyf=view.findViewById(R.id.ll_fyf);
        ll_fyf.setVisibility(View.VISIBLE);
        fenyongfangbiaoqian=view.findViewById(R.id.fenyongfangbiaoqian);
        kuaisubiaoqian =view.findViewById(R.id.kuaisubiaoqian);
        kuaisubiaoqian_label =view.findViewById(R.id.kuaisubiaoqian_label);
        weituoleixing =view.findViewById(R.id.weituoleixing);
        xuqiuleixing =view.findViewById(R.id.xuqiuleixing);
        zhiyemudi =view.findViewById(R.id.zhiyemudi);
        zhiyemudilable =view.findViewById(R.id.zhiyemudilable);

        huxing=view.findViewById(R.id.huxing);//户型
        kanfangcishu =view.findViewById(R.id.kanfangcishu);//看房次数
        genjinshijian=view.findViewById(R.id.genjinshijian);//跟进时间
        kanfangshijian =view.findViewById(R.id.kanfangshijian);//看房时间
        jiafanshijian=view.findViewById(R.id.jiafanshijian);//访时间
        edit_nin_number=view.findViewById(R.id.edit_nin_number);//最小值
        edit_max_number =view.findViewById(R.id.edit_max_number);//最大值

        tv_zjgjsj_start=view.findViewById(R.id.tv_zjgjsj_start);//最近开始跟进时间
        tv_zjgjsj_end=view.findViewById(R.id.tv_zjgjsj_end);//最近结束跟进时间
        tv_zjkfsj_start=view.findViewById(R.id.tv_zjkfsj_start);//最近开始看房时间
        tv_zjkfsj_end=view.findViewById(R.id.tv_zjkfsj_end);//最近结束看房时间
        kanfangshijian =view.findViewById(R.id.kanfangshijian);//看房时间
        tv_zjjfsj_start=view.findViewById(R.id.tv_zjjfsj_start);//最近开始面访时间
        tv_zjjfsj_end=view.findViewById(R.id.tv_zjjfsj_end);//最近结束面访时间

        shaixuanView = view.findViewById( R.id.tv_more_tags );
        ll_more_tags=view.findViewById(R.id.ll_more_tags);//更多筛选
        drawerLayout = view.findViewById(R.id.drawerLayout);
        // Locked closed so a swipe cannot open the drawer; it opens only through openDrawer from
        // ll_more_tags or the tag-styled filter entry.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        view.findViewById(R.id.chongzhi).setOnClickListener(this);//充重置
        view.findViewById(R.id.submit).setOnClickListener(this);//充确定

        initListener();
        ediTextListener();
        horizontalsv = view.findViewById(R.id.horizontalsv);
        tagLayout= view.findViewById(R.id.crowdAliaLayout);
        noDataScrollView= view.findViewById(R.id.no_data_scro);
        noDataFLayout= view.findViewById(R.id.no_data_fLayout);
        view.findViewById(R.id.jiesuo).setOnClickListener(this);
        libaolayout=view.findViewById(R.id.libaolayout);
        //列表
        listView=view.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        listView.setLayoutManager(linearLayoutManager);
        listView.setHasFixedSize(true);
        listView.setItemAnimator(new DefaultItemAnimator());
        // Hides the load-more footer at first; setCusCanLoadMore switches it to the no-more text
        // once the last page is reached.
        listView.setNoLoadMoreHideView(true);
        mApdater = new NewAllCusAdapter(getActivity());
        mApdater.setItemClickListener(this);
        listView.setAdapter(mApdater);
        // Load-more advances pageNum before loading; if that page fails, the error callback in
        // loadListData steps it back so the next attempt asks for the same page.
        listView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                pageNum++;
                loadListData(false);
            }
        });
        customRefreshLayout.setEnabled(true);
        customRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
            }

            // Pull-to-refresh restarts at page 1 and refreshes the banner but leaves the home tags
            // as they are; onRefresh further down reloads the tags instead.
            @Override
            public void onRefresh() {
                pageNum =1;
                loadListData(false);
                selectClosestCustomerBranchWash();
            }
        });



        // The need-type choice drives the objective tags. An empty name empties and hides
        // zhiyemudi and shows zhiyemudilable. Position 0 loads AddCusData.getZufangMudi and any
        // other position loads gouFangMudiTag. setDataShaiXuan applies the same rule to the stored
        // indexes.
        xuqiuleixing.setSingleSelectClickListener(new DrawerTagFilterLabelView.OnSingleSelectClickListener() {
            @Override
            public void onClicked(int position, String name) {
                zhiyemudilable.setVisibility(View.GONE);
                zhiyemudi.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(name)){
                    zhiyemudilable.setVisibility(View.VISIBLE);
                    zhiyemudi.onCreateTagByObject(new ArrayList<ComTagFilterData>(),true);
                    zhiyemudi.setVisibility(View.GONE);
                }else{
                    if (position==0){
                        //租房
                        zhiyemudi.onCreateTagByObject(AddCusData.getZufangMudi(),true);
                    }else{
                        //购房
                        zhiyemudi.onCreateTagByObject(AddCusData.gouFangMudiTag(),true);
                    }
                }
            }
        });

    }

    /**
     * Routes the six date boxes, the wash button and ll_more_tags to onClick, and ties keyboard
     * hiding, an app-bar event and sort visibility to the drawer.
     */
    private void initListener() {
        tv_zjgjsj_start.setOnClickListener(this);
        tv_zjgjsj_end.setOnClickListener(this);
        tv_zjkfsj_start.setOnClickListener(this);
        tv_zjkfsj_end.setOnClickListener(this);
        tv_zjjfsj_start.setOnClickListener(this);
        tv_zjjfsj_end.setOnClickListener(this);
        btnGotoXike.setOnClickListener(this);
        ll_more_tags.setOnClickListener(this);

        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                SystemUtils.hideKeyBoard(getActivity());
                // Posts the plain string cuslist_close_appbar on EventBus; this fragment's own
                // onEvent ignores it because it matches neither of the two names it handles.
                EventBus.getDefault().post("cuslist_close_appbar");
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                SystemUtils.hideKeyBoard(getActivity());
                // Reshows the sort control that opening the drawer hid, but only when the adapter
                // has rows and the host has supplied imgSort.
                if(mApdater!=null&&mApdater.getCount()>0&&imgSort!=null){
                    imgSort.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

    }

    private void initData() {
        setDataShaiXuan();
    }
    /**
     * Names and indexes captured from the drawer by getShaiXuan, null until the first capture or
     * reset. loadListData and setDataShaiXuan read the index lists, so they hold the last
     * submitted filter rather than what is on screen.
     */
    private List<String> fyBiaoqianList, ksBiaoqianList, weituoList, xuqiuList,zhiyemudiList,huxingiList,kanfangcishuList,genjinshijianList ,kanfangshijianList,jiafanshijianList;
    private List<Integer> fybiaoqianIndex;
    private List<Integer> kuaisubiaoqianIndex,weiTuoListIndex ,xuqiuListIndex,zhiyemudiListIndex,huxingiListIndex,kanfangcishuListIndex,genjinshijianListIndex,kanfangshijianListIndex,jiafanshijianListIndex;
    /**
     * homeTagBeanList feeds the home tag row, and selectPostion indexes into it. otherTagList
     * feeds the extra quick tags and is set to a new empty list on every loadHomeTags reply.
     */
    private List<HomeTagBean> homeTagBeanList,otherTagList;


    /**
     * Copies every drawer group's selected names and indexes into the fields above and returns a
     * summary. The summary is empty only when no tag is selected and all eight text fields are
     * blank. getStringBuffer joins groups as label:a;b with & between groups, and the range and
     * date texts follow with no separator. Example: tags a and b in one group, c in another and a
     * minimum of 2 give label1:a;b&label2:c2.
     */
    private String getShaiXuan() {
        fyBiaoqianList = fenyongfangbiaoqian.getSelectTagsName();//分用方角色
        ksBiaoqianList = kuaisubiaoqian.getSelectTagsName();//快速标签
        xuqiuList = xuqiuleixing.getSelectTagsName();//需求类型
        weituoList = weituoleixing.getSelectTagsName();//委托类型
        zhiyemudiList = zhiyemudi.getSelectTagsName();//置业目的
        huxingiList = huxing.getSelectTagsName();//户型
        kanfangcishuList = kanfangcishu.getSelectTagsName();//看房次数
        genjinshijianList = genjinshijian.getSelectTagsName();//最近跟进时间
        kanfangshijianList = kanfangshijian.getSelectTagsName();//最近看房时间
        jiafanshijianList = jiafanshijian.getSelectTagsName();//最近访时间

        fybiaoqianIndex = fenyongfangbiaoqian.getSelectTagsIndex();//分用方标签
        kuaisubiaoqianIndex =kuaisubiaoqian.getSelectTagsIndex();//快速标签
        weiTuoListIndex =weituoleixing.getSelectTagsIndex();//委托类型
        xuqiuListIndex =xuqiuleixing.getSelectTagsIndex();//需求类型
        zhiyemudiListIndex = zhiyemudi.getSelectTagsIndex();//置业目的
        huxingiListIndex = huxing.getSelectTagsIndex();//户型
        kanfangcishuListIndex = kanfangcishu.getSelectTagsIndex();//看房次数
        genjinshijianListIndex = genjinshijian.getSelectTagsIndex();//跟进
        kanfangshijianListIndex = kanfangshijian.getSelectTagsIndex();//看房
        jiafanshijianListIndex = jiafanshijian.getSelectTagsIndex();//面访

        StringBuffer buffer = new StringBuffer();
        getStringBuffer("分佣方角色", fyBiaoqianList == null ? 0 : fyBiaoqianList.size(), fyBiaoqianList, buffer);
        getStringBuffer("快速标签", ksBiaoqianList == null ? 0 : ksBiaoqianList.size(), ksBiaoqianList, buffer);
        getStringBuffer("委托放盘类型", weituoList == null ? 0 : weituoList.size(), weituoList, buffer);
        getStringBuffer("需求类型", xuqiuList == null ? 0 : xuqiuList.size(), xuqiuList, buffer);
        getStringBuffer("置业目的", zhiyemudiList == null ? 0 : zhiyemudiList.size(), zhiyemudiList, buffer);
        getStringBuffer("户型", huxingiList == null ? 0 : huxingiList.size(), huxingiList, buffer);
        getStringBuffer("看房次数", kanfangcishuList == null ? 0 : kanfangcishuList.size(), kanfangcishuList, buffer);
        getStringBuffer("最近跟进时间", genjinshijianList == null ? 0 : genjinshijianList.size(), genjinshijianList, buffer);
        getStringBuffer("最近看房时间", kanfangshijianList == null ? 0 : kanfangshijianList.size(),kanfangshijianList, buffer);
        getStringBuffer("最近面访时间", jiafanshijianList == null ? 0 : jiafanshijianList.size(),jiafanshijianList, buffer);

        buffer.append(edit_nin_number.getText().toString());
        buffer.append(edit_max_number.getText().toString());
        buffer.append(tv_zjgjsj_start.getText().toString());
        buffer.append(tv_zjgjsj_end.getText().toString());
        buffer.append(tv_zjkfsj_start.getText().toString());
        buffer.append(tv_zjkfsj_end.getText().toString());
        buffer.append(tv_zjjfsj_start.getText().toString());
        buffer.append(tv_zjjfsj_end.getText().toString());
        return buffer.toString();
    }

    /**
     * Keeps each range and its preset tag group exclusive. Typing into a range clears that group
     * through MyEditTextListener, and picking a preset clears the range's text. Clearing the text
     * fires afterTextChanged with an empty value, which MyEditTextListener ignores, so the tag
     * just picked survives.
     */
    private void ediTextListener() {
        // Type 1 pairs with kanfangcishu, 2 with genjinshijian, 3 with kanfangshijian and 4 with
        // jiafanshijian, matching the branches in afterTextChanged.
        edit_nin_number.addTextChangedListener(new MyEditTextListener(1));
        edit_max_number.addTextChangedListener(new MyEditTextListener(1));
        tv_zjgjsj_start.addTextChangedListener(new MyEditTextListener(2));
        tv_zjgjsj_end.addTextChangedListener(new MyEditTextListener(2));
        tv_zjkfsj_start.addTextChangedListener(new MyEditTextListener(3));
        tv_zjkfsj_end.addTextChangedListener(new MyEditTextListener(3));
        tv_zjjfsj_start.addTextChangedListener(new MyEditTextListener(4));
        tv_zjjfsj_end.addTextChangedListener(new MyEditTextListener(4));
        kanfangcishu.setSingleSelectClickListener(new DrawerTagFilterLabelView.OnSingleSelectClickListener() {
            @Override
            public void onClicked(int position, String name) {
                // Only a non-empty name clears the typed range; an empty name leaves the values in
                // place.
                if (!TextUtils.isEmpty(name)){
                    edit_nin_number.setText("");
                    edit_max_number.setText("");
                }
            }
        });
        genjinshijian.setSingleSelectClickListener(new DrawerTagFilterLabelView.OnSingleSelectClickListener() {
            @Override
            public void onClicked(int position, String name) {
                if (!TextUtils.isEmpty(name)){
                    tv_zjgjsj_start.setText("");
                    tv_zjgjsj_end.setText("");
                }
            }
        });
        kanfangshijian.setSingleSelectClickListener(new DrawerTagFilterLabelView.OnSingleSelectClickListener() {
            @Override
            public void onClicked(int position, String name) {
                if (!TextUtils.isEmpty(name)){
                    tv_zjkfsj_start.setText("");
                    tv_zjkfsj_end.setText("");
                }
            }
        });
        jiafanshijian.setSingleSelectClickListener(new DrawerTagFilterLabelView.OnSingleSelectClickListener() {
            @Override
            public void onClicked(int position, String name) {
                if (!TextUtils.isEmpty(name)){
                    tv_zjjfsj_start.setText("");
                    tv_zjjfsj_end.setText("");
                }
            }
        });

    }

    @Override
    public void onItemListener(CusListEntity bean,int posotion) {
        // The analytics call has its own try/catch, so any exception there is printed and the
        // detail screen still opens; cid goes in as a string and position as an int.
        try {
            HashMap<String, String> eventParams = new HashMap<>();
            eventParams.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
            eventParams.put("cid", bean.getCid());
            eventParams.put("positionId", String.valueOf(posotion));
            DSAgent.onEvent("A63028736",eventParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent intent = new Intent(getActivity(), NewCustomerDetailActivity.class);
        intent.putExtra("cid", bean.getCid() + "");
        intent.putExtra("position", posotion);
        startActivity(intent);
    }


    @Override
    public void onItemLongListener(final CusListEntity bean, final int posotion, final View itemView) {
        // Long press offers a single star toggle. Its label and the request type come from
        // getSignStarNumber: 1 sends type 2 to xingbiao, and anything else sends type 1. The sheet
        // dismisses itself before logging the event and sending the request.
        final BottomSheetFragment bottomsheet = new BottomSheetFragment.Builder(getActivity(), new BottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, BottomSheetFragment BottomSheetFragment) {
                BottomSheetFragment.dismiss();
                Map<String, String> eventParams = new HashMap<>();
                eventParams.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                eventParams.put("cid", bean.getCid());
                eventParams.put("starCustomer", bean.getSignStarNumber() + "");
                eventParams.put("riskCustomer", bean.getRiskStatus() + "");
                eventParams.put("saleStage", bean.getBuyerJourney() + "");
                eventParams.put("onlineState", bean.getOnlineStatus() + "");
                String key = bean.getSignStarNumber() == 1 ? "A41838336" : "A11814912";
                DSAgent.onEvent(key, eventParams);
                xingbiao(bean.getSignStarNumber() == 1 ? 2 : 1, bean.getCid(), posotion, itemView);
            }
        }).setItemTextColor(Color.parseColor("#333333"))
                .setItemTextSelectedColor(Color.parseColor("#E03236"))
                .setBottomTextColor(Color.parseColor("#333333"))
                .create();

        List<ComBottomSheetData> list = new ArrayList<>();
        list.add(new ComBottomSheetData(bean.getSignStarNumber() == 1 ? "取消星标" : "设置星标"));
        bottomsheet.setListData(list);
        bottomsheet.show(getFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }




    //跟进按钮点击事件
    @Override
    public void onGj(CusListEntity bean, int posotion) {
        ksgjDialog(posotion);
    }


    private AddGenJInDialogFragment addGenJInDialogFragment;
    /**
     * Opens the follow-up dialog for the row at position, read from the adapter's current list, so
     * position must be a valid index there. hasNext tells the dialog whether another row follows.
     * When the dialog asks for the next index, this method is re-entered 500 ms later on a Handler
     * bound to the calling thread, which steps through the list one row at a time.
     */
    private void ksgjDialog(final int position) {
        List<CusListEntity> list = mApdater.getList();
        addGenJInDialogFragment = new AddGenJInDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pageType", 1);
        bundle.putSerializable("cusListBean",  list.get(position));
        bundle.putSerializable("position", position);
        bundle.putBoolean("hasNext",hasNextBtn(list,position));
        addGenJInDialogFragment.setArguments(bundle);
        addGenJInDialogFragment.setNextCallback(new AddGenJInDialogFragment.NextCallback() {
            @Override
            public void nextPostion(final int index) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ksgjDialog(index);
                    }
                },500);
            }
        });
        addGenJInDialogFragment.show(getFragmentManager(), "NewAllCusFragment");

    }

    /**
     * True only when another row follows position: for a list of 10, positions 0 to 8 give true
     * and 9 gives false; a null list gives false.
     */
    private boolean hasNextBtn(List<CusListEntity> list, int position) {
        if(list==null || (position+1)>=list.size()){
            return false;
        }
        return true;
    }
    //拨打电话点击事件
    @Override
    public void onTel(CusListEntity bean, int position) {
        // Type 1 is the call path in userTel; the SMS checks for type 2 are skipped.
        userTel(bean, 1);
    }

    @Override
    public void onContact(CusListEntity bean, int position) {
        Intent intent = new Intent(getActivity(), ContactWxActivity.class);
        // Passes the row id as kcwId and the customer id as cId; isShowGl is set to true for this
        // screen.
        intent.putExtra("kcwId", bean.getId());
        intent.putExtra("cId", bean.getCid());
        intent.putExtra("isShowGl", true);
        startActivity(intent);
    }



    public void setRefreshEnabled(boolean enabled) {
        // The null check lets the host call this before the view exists, in which case the call
        // does nothing.
        if(customRefreshLayout!=null) {
            this.customRefreshLayout.setEnabled(enabled);
        }
    }




    /**
     * Keeps the host's sort control and shows it only when the adapter already has rows; later
     * list replies and drawer events toggle it through this field.
     */
    public void initSortView(final RelativeLayout imgSort) {
        this.imgSort=imgSort;
        if (mApdater==null||mApdater.getCount()==0){
            imgSort.setVisibility(View.GONE);
        }else{
            imgSort.setVisibility(View.VISIBLE);
        }

    }
    /**
     * Applies a new sort from the host and restarts at page 1 without a dialog.
     */
    public void initSortData(String sortType,String sortStr){
        this.sortType=sortType;
        this.sortStr=sortStr;
        this.pageNum=1;
        loadListData(false);
    }

    public String getSortData(){
        return sortStr;
    }
    /**
     * Rebuilds every drawer group from AddCusData and hands back the index lists stored by the
     * last submit or reset, so reopening the drawer drops changes that were never submitted.
     * Before the first submit or reset, those lists are null.
     */
    private void setDataShaiXuan() {

        fenyongfangbiaoqian.onCreateTagByObject(AddCusData.getFenYongFangLeiXingList(),fybiaoqianIndex,null,true);//分用方角色
        xuqiuleixing.onCreateTagByObject(AddCusData.getXuQiueLeiXingList(),xuqiuListIndex,null,true);//需求类型
        weituoleixing.onCreateTagByObject(AddCusData.getWeiTuoLeiXingList(),weiTuoListIndex,null,true);//委托放盘类型
        //快速标签
        List<ComTagFilterData> list =new ArrayList<>();
        // Each extra quick tag carries code&value as its key, which loadListData splits back into
        // a parameter: code c and value 5 give key c&5, which becomes c=5.
        if (otherTagList!=null&&otherTagList.size()!=0){
            for (HomeTagBean bean :otherTagList){
                String key= bean.getCode()+"&"+bean.getValue();
                list.add(new ComTagFilterData(bean.getName(),key));
            }
        }

        // With no extra quick tags, the quick tag group and its label are hidden.
        if (list.size()==0){
            kuaisubiaoqian_label.setVisibility(View.GONE);
            kuaisubiaoqian.setVisibility(View.GONE);
        }else{
            kuaisubiaoqian.onCreateTagByObject(list,kuaisubiaoqianIndex,null,true);//快速标签
        }



        // The objective tags depend on the first stored need-type index. No index hides zhiyemudi
        // and shows its label, index 0 loads getZufangMudi, and any other index loads
        // gouFangMudiTag, mirroring the xuqiuleixing listener.
        if (xuqiuListIndex==null||(xuqiuListIndex!=null&&xuqiuListIndex.size()==0)){
            zhiyemudi.onCreateTagByObject(new ArrayList<ComTagFilterData>(),true);
            zhiyemudi.setVisibility(View.GONE);
            zhiyemudilable.setVisibility(View.VISIBLE);
        }else{
            if (xuqiuListIndex.get(0)==0){
                //租房
                zhiyemudi.onCreateTagByObject(AddCusData.getZufangMudi(),zhiyemudiListIndex,null,true);//置业目的
            }else{
                //购房
                zhiyemudi.onCreateTagByObject(AddCusData.gouFangMudiTag(),zhiyemudiListIndex,null,true);//置业目的
            }
        }



        huxing.onCreateTagByObject(AddCusData.getYiXiangHuXingList(),huxingiListIndex,null,true);//户型
        kanfangcishu.onCreateTagByObject(AddCusData.getKanFangCishu(),kanfangcishuListIndex,null,true);//看房次数
        genjinshijian.onCreateTagByObject(AddCusData.getGenJinShijian(),genjinshijianListIndex,null,true);//最近跟进时间
        kanfangshijian.onCreateTagByObject(AddCusData.getDaikanShijian(),kanfangshijianListIndex,null,true);//最近看房事件
        jiafanshijian.onCreateTagByObject(AddCusData.getDaikanShijian(),jiafanshijianListIndex,null,true);//最近面访时间

    }



    /**
     * Appends the label, a colon, then the first zuidazhi names joined by semicolons, with an &
     * before it unless the buffer is still empty. A null or empty list adds nothing, and callers
     * pass the list's own size as zuidazhi.
     */
    private void getStringBuffer(String str, int zuidazhi, List<String> list, StringBuffer stringBuffer) {
        if (list != null && list.size() > 0) {
            if (stringBuffer.length() != 0) {
                stringBuffer.append("&");
            }
            stringBuffer.append(str);
            stringBuffer.append(":");
            for (int i = 0; i < zuidazhi; i++) {
                if (i != 0) {
                    stringBuffer.append(";");
                }
                stringBuffer.append(list.get(i));
            }
        }
    }

    /**
     * Reset: replaces every name and index list with an empty one, rebuilds each group without
     * stored selections and blanks all range and date fields. It neither reloads the list nor
     * restyles shaixuanView; the next loadListData sends the cleared index lists.
     */
    private void refshShaiXuanData() {
        fybiaoqianIndex = new ArrayList<>();
        fyBiaoqianList = new ArrayList<>();
        weituoList = new ArrayList<>();
        xuqiuList = new ArrayList<>();
        ksBiaoqianList = new ArrayList<>();
        zhiyemudiList = new ArrayList<>();
        huxingiList = new ArrayList<>();
        kanfangcishuList = new ArrayList<>();
        genjinshijianList = new ArrayList<>();
        kanfangshijianList = new ArrayList<>();
        jiafanshijianList = new ArrayList<>();

        kuaisubiaoqianIndex = new ArrayList<>();
        weiTuoListIndex =new ArrayList<>();
        xuqiuListIndex =new ArrayList<>();
        zhiyemudiListIndex = new ArrayList<>();
        huxingiListIndex = new ArrayList<>();
        kanfangcishuListIndex = new ArrayList<>();
        genjinshijianListIndex = new ArrayList<>();
        kanfangshijianListIndex = new ArrayList<>();
        jiafanshijianListIndex = new ArrayList<>();

        //快速标签
        List<ComTagFilterData> list =new ArrayList<>();
        if (otherTagList!=null&&otherTagList.size()!=0){
            for (HomeTagBean bean :otherTagList){
                String key= bean.getCode()+"&"+bean.getValue();
                list.add(new ComTagFilterData(bean.getName(),key));
            }
        }

        if (list.size()==0){
            kuaisubiaoqian_label.setVisibility(View.GONE);
            kuaisubiaoqian.setVisibility(View.GONE);
        }else{
            kuaisubiaoqian.onCreateTagByObject(list,kuaisubiaoqianIndex,null,true);//快速标签
        }


        fenyongfangbiaoqian.onCreateTagByObject(AddCusData.getFenYongFangLeiXingList(),true);//分用方角色
        weituoleixing.onCreateTagByObject(AddCusData.getWeiTuoLeiXingList(),true);
        xuqiuleixing.onCreateTagByObject(AddCusData.getXuQiueLeiXingList(),true);
        zhiyemudi.onCreateTagByObject(new ArrayList<ComTagFilterData>(),true);
        zhiyemudi.setVisibility(View.GONE);
        zhiyemudilable.setVisibility(View.VISIBLE);
        huxing.onCreateTagByObject(AddCusData.getYiXiangHuXingList(),true);//户型
        kanfangcishu.onCreateTagByObject(AddCusData.getKanFangCishu(),true);//看房次数
        genjinshijian.onCreateTagByObject(AddCusData.getGenJinShijian(),true);//最近跟进时间
        kanfangshijian.onCreateTagByObject(AddCusData.getDaikanShijian(),true);//最近看房时间
        jiafanshijian.onCreateTagByObject(AddCusData.getDaikanShijian(),true);//最近面访时间


        // These setText calls fire MyEditTextListener with empty text, which it ignores, so the
        // freshly rebuilt groups are not touched again.
        edit_nin_number.setText("");
        edit_max_number.setText("");
        max_number="";
        min_number="";
        tv_zjgjsj_start.setText("");
        tv_zjgjsj_end.setText("");
        tv_zjkfsj_start.setText("");
        tv_zjkfsj_end.setText("");
        tv_zjjfsj_start.setText("");
        tv_zjjfsj_end.setText("");

    }


    /**
     * Builds a year-month-day picker preset to value when value parses as yyyy-MM-dd, otherwise to
     * today; a parse exception is printed and today is kept. The chosen date is written back as
     * yyyy-MM-dd into the box that type names. That write fires MyEditTextListener, which clears
     * the matching preset group.
     */
    public void initTimePicker(final int type,String value) {
        Calendar selectedDate = Calendar.getInstance();
        //时间选择器
        if (!TextUtils.isEmpty(value)){
            try {
                selectedDate = DateUtil.strToClendar("yyyy-MM-dd", value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        pvTime = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Calendar calendar = Calendar.getInstance();
                if (type == ZJGJSJ_START_DATE) {
                    tv_zjgjsj_start.setText(getTime(date));
                } else if (type == ZJGJSJ_END_DATE) {
                    tv_zjgjsj_end.setText(getTime(date));
                } else if (type == ZJKFSJ_START_DATE) {
                    tv_zjkfsj_start.setText(getTime(date));
                } else if (type == ZJKFSJ_END_DATE) {
                    tv_zjkfsj_end.setText(getTime(date));
                } else if (type == ZJJFSJ_START_DATE) {
                    tv_zjjfsj_start.setText(getTime(date));
                } else if (type == ZJJFSJ_END_DATE) {
                    tv_zjjfsj_end.setText(getTime(date));
                }

            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false) // 是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(getResources().getColor(R.color.C6_line))
                .setContentSize(17)
                .setLineSpacingMultiplier(2.0f)
                .setDate(selectedDate)
                .setBackgroundId(0x00FFFFFF) //设置外部遮罩颜色
                .setDecorView(null)
                .build();

    }


    /**
     * Uses a new SimpleDateFormat on each call, in the default locale and time zone, with the same
     * yyyy-MM-dd pattern that initTimePicker parses.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }


    /**
     * Builds one page request from the stored filter, sort, home tag and pageNum and sends it
     * through JJSAesUtils.getMap. The reply is routed into the adapter, the paging footer and the
     * empty view.
     */
    private void loadListData(final boolean isShowDialog) {
        if (isShowDialog){
            showLoadingDialog();
        }
        final Map<String, String> paramMap = new HashMap<>();

        // Compared as integers: min 5 and max 3 stop here with a toast and nothing is sent, while
        // min 3 and max 12 pass even though "3" sorts after "12" as text.
        if (!TextUtils.isEmpty(min_number) && !TextUtils.isEmpty(max_number) && Integer.parseInt(min_number) > Integer.parseInt(max_number)) {
            ToastUtil.showSingletonToast("带看次数最小值不得大于最大值，请重新输入");
            return;
        }
        paramMap.put("commissionFlag", "" + getSeltagKey(fybiaoqianIndex, AddCusData.getFenYongFangLeiXingList()));//分用方角色
        paramMap.put("bandLookNumberStart", min_number);//最小值
        paramMap.put("bandLookNumberEnd", max_number);//最大值
        paramMap.put("bandLookNumberType", ""+getSeltagKey(kanfangcishuListIndex,AddCusData.getKanFangCishu()));//看房次数
        paramMap.put("newLookDateStart", "" + tv_zjkfsj_start.getText().toString());//最近看房开始时间
        paramMap.put("newLookDateEnd", "" + tv_zjkfsj_end.getText().toString());//最近看房结束时间
        paramMap.put("newLookDateType", "" + getSeltagKey(kanfangshijianListIndex, AddCusData.getDaikanShijian()));//看房


        paramMap.put("homeVisitingDateStart", "" + tv_zjjfsj_start.getText().toString());//最近面访开始时间
        paramMap.put("homeVisitingDateEnd", "" + tv_zjjfsj_end.getText().toString());//最近面访结束时间
        paramMap.put("homeVisitingDateType", "" + getSeltagKey(jiafanshijianListIndex, AddCusData.getDaikanShijian()));//面访


        paramMap.put("houseType", "" + getSeltagKey(huxingiListIndex, AddCusData.getYiXiangHuXingList()));//户型
        String requireType=getSeltagKey(xuqiuListIndex, AddCusData.getXuQiueLeiXingList());
        paramMap.put("requireType", "" + requireType);//需求类型

        // Objective keys are looked up in the list that matches the need-type key just computed.
        // Key 1 uses AddCusData.ZufangMudi, and anything else, including no need type, uses
        // gouFangMudiTag.
        if (!TextUtils.isEmpty(requireType)&&requireType.equals("1")){
            //租房
            paramMap.put("objective", "" + getSeltagKey(zhiyemudiListIndex, AddCusData.ZufangMudi()));//置业目的
        }else{
            //购房
            paramMap.put("objective", "" + getSeltagKey(zhiyemudiListIndex, AddCusData.gouFangMudiTag()));//置业目的
        }


        paramMap.put("latelyFollowDateStart", ""+tv_zjgjsj_start.getText().toString());//最近跟进开始时间
        paramMap.put("latelyFollowDateEnd", ""+tv_zjgjsj_end.getText().toString());//最近跟进结束时间
        paramMap.put("latelyFollowDateType", "" + getSeltagKey(genjinshijianListIndex,AddCusData.getGenJinShijian()));//跟进
        // Quick tag indexes 0, 1 and 2 map to fixed flags set to 1. Higher indexes read the tag's
        // code&value key from kuaisubiaoqian and split it at &, using the first two parts as
        // parameter name and value.
        if(null!=kuaisubiaoqianIndex&&kuaisubiaoqianIndex.size()>0){
            for(int key : kuaisubiaoqianIndex){
                if(key==0){
                    paramMap.put("signStarNumber", 1 + "");//0.重点关注
                }else if(key==1){
                    paramMap.put("oneMonthLease", 1 + "");//1.近一个月放盘
                }else if(key==2){
                    paramMap.put("wxCustomer", 1 + "");//2.可添加微信
                }else {

                    String button = ((ComTagFilterData) kuaisubiaoqian.getListData().get(key)).getKey();
                    if (!TextUtils.isEmpty(button)&&button.contains("&")){
                        String[] key1 = button.split("&");
                        paramMap.put(key1[0], key1[1]);
                    }
                }
            }

        }

        paramMap.put("highQuality","");//高质量
        paramMap.put("keyword", "");//关键字
        paramMap.put("maxUpdateDate", "");
        paramMap.put("entrustType", "" + getSeltagKey(weiTuoListIndex, AddCusData.getWeiTuoLeiXingList()));//委托放盘类型

        paramMap.put("pageNum", "" + pageNum);
        // Fixed page size of 10 rows; res.getTotalPage is compared against pageNum for load-more.
        paramMap.put("pageSize", "" + 10);
        // The selected home tag adds its own code as a parameter name. Because it is put after the
        // drawer keys, it replaces any drawer value with the same name. The keys put after it
        // (provinceCode, requireType, sort, workerId) replace it in turn.
        if (selectPostion != -1) {
            HomeTagBean homeTagBean = homeTagBeanList.get(selectPostion);
            paramMap.put(homeTagBean.getCode(), homeTagBean.getValue() + "");
        }
        paramMap.put("provinceCode", "");
        paramMap.put("requireType", "" + getSeltagKey(xuqiuListIndex, AddCusData.getXuQiueLeiXingList()));//需求类型
        paramMap.put("sort", "" + sortType);//排序
        paramMap.put("workerId", RequestHeaderUtils.getWorkerId(getActivity()));

        String url = HostManage.getBaseUrl(getActivity()) + "/kyapi/customerWorker/getList";
        NetworkTask.getInstance()
                .OkHttpNoteApi(url, JJSAesUtils.getMap(paramMap, "AES_KEY_PLACEHOLDER"), new FastJsonCallback(getActivity(), url, paramMap) {
                    @Override
                    public void onResponse(HttpRes res) {
                        if (customRefreshLayout == null) {
                            return;
                        }
                        customRefreshLayout.setRefreshing(false);
                        if (isShowDialog){
                            closeLoadDialog();
                        }
                        if (res.isSuccess()) {
                            listView.onLoadMoreComplete();
                            List<CusListEntity> list = JSONArray.parseArray(res.getData(), CusListEntity.class);
                            if (list != null && list.size() > 0) {
                                // Page 1 replaces the adapter contents and re-arms load-more;
                                // later pages append.
                                if (pageNum == 1) {
                                    listView.setHasLoadMore(true);
                                    mApdater.addItems(list,true);
                                }else{
                                    mApdater.addItems(list,false);
                                }
                                if (imgSort!=null){
                                    imgSort.setVisibility(View.VISIBLE);
                                }
                                closeNoData();
                            } else {
                                // An empty page 1 clears the adapter and shows the empty view; an
                                // empty later page only turns load-more off.
                                if (pageNum == 1) {
                                    mApdater.addItems(new ArrayList<CusListEntity>(),true);
                                    showNoData("暂无数据");
                                } else {
                                    listView.setHasLoadMore(false);
                                }
                            }
                            // Sets the final paging state and overrides the setHasLoadMore calls
                            // above: load-more stays on only while pageNum is below the reported
                            // total. Page 2 of 3 keeps it, and page 3 of 3 shows the no-more text.
                            setCusCanLoadMore(pageNum < res.getTotalPage());
                        } else {
                            ToastUtil.showSingletonToast(getActivity(), res.getErrorInfo());
                            listView.onLoadMoreComplete();
                            // A failed reply keeps any rows already on screen and shows the error
                            // in the empty view only when there are none.
                            if(mApdater == null || mApdater.getCount() == 0){
                                showNoData(res.getErrorInfo());
                            }
                        }
                    }
                    @Override
                    public void _onError(String errorMsg) {
                        if (isShowDialog){
                            closeLoadDialog();
                        }
                        // A failed page 1 clears the list and shows the error text. A failed later
                        // page steps pageNum back, and with load-more re-armed below, the next
                        // scroll retries that page.
                        if (pageNum == 1) {
                            mApdater.addItems(new ArrayList<CusListEntity>(),true);
                            showNoData(errorMsg);
                        } else {
                            pageNum--;
                        }
                        customRefreshLayout.setRefreshing(false);
                        listView.onLoadMoreComplete();
                        listView.setHasLoadMore(true);
                        ToastUtil.showToast(getActivity(),errorMsg);
                    }
                });
    }

    private void setCusCanLoadMore(boolean hasMoreData) {
        //更新加载更多状态
        listView.onLoadMoreComplete();
        //判断是否有更多数据
        if (!hasMoreData) {
            listView.setNoLoadMoreHideView(false);
            listView.setNoMoreText("-没有更多客户了-");
        }
        //判断是否允许加载更多，上拉加载更多只取决于这个值
        listView.setHasLoadMore(hasMoreData);
    }
    /**
     * Inflates a new empty view on each call and puts it in noDataFLayout in place of any earlier
     * one. Tapping it reloads the list with a dialog and reloads the home tags.
     */
    protected void showNoData(String desc) {
        // The sort control and load-more footer are hidden before the activity check, so they stay
        // hidden even when the empty view cannot be built.
        if(imgSort!=null){
            imgSort.setVisibility(View.GONE);
        }
        listView.setNoLoadMoreHideView(true);
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.all_cus_view_no_data, null);
        //录入带看
        ((TextView)view.findViewById(R.id.tv_record_guest)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                Intent intent=new Intent(getActivity(), ContactImportActivity.class);
                startActivity(intent);
            }
        });
        noDataFLayout.removeAllViews();
        noDataFLayout.addView(view);
        noDataFLayout.setVisibility(View.VISIBLE);
        noDataScrollView.setVisibility(View.VISIBLE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                loadListData(true);
                loadHomeTags();
            }
        });
    }
    /**
     * Hides both layers of the empty state; the inflated view inside stays until the next
     * showNoData replaces it.
     */
    protected void closeNoData() {
        noDataFLayout.setVisibility(View.GONE);
        noDataScrollView.setVisibility(View.GONE);
    }

    /**
     * Maps the selected indexes to their tag keys in types, comma-joined in selection order; a
     * null or empty index list gives an empty string, which loadListData sends as is. Example:
     * indexes [0, 2] over keys 1, 2, 3 give 1,3. A comma is added only once the buffer is
     * non-empty, so an empty first key adds no leading comma. Each index must be within types.
     */
    private String getSeltagKey(List<Integer> seltagindex, List<ComTagFilterData> types) {
        int len = 0;
        if (seltagindex != null) {
            len = seltagindex.size();
        }
        if (len == 0) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < len; i++) {
            if (!TextUtils.isEmpty(stringBuffer.toString())) {
                stringBuffer.append(",");
            }
            stringBuffer.append(types.get(seltagindex.get(i)).getKey());
        }
        return stringBuffer.toString();
    }

    /**
     * Rebuilds the home tag row from homeTagBeanList, setting each bean's select flag from
     * selectPostion so a kept selection survives a reload, then scrolls toward the selected tag.
     * Tags are added in list order after removeAllViews, so child i of tagLayout is tag i; the
     * click handler relies on this to restyle the previous tag.
     */
    private void initTag() {
        horizontalsv.setVisibility(View.VISIBLE);
        tagLayout.removeAllViews();
        int height35 = DensityUtil.dip2px(35);//标签高度
        int margin = DensityUtil.dip2px(5);//间距
        int screenWidth = DensityUtil.getScreenWidth() - DensityUtil.dip2px(30);//总宽度-左右两边15
        //4个标签
        int tagWidth = (screenWidth - margin * 3) / 4;//标签宽度
        int size = homeTagBeanList == null ? 0 : homeTagBeanList.size();
        TextView selectView = null;
        for (int i = 0; i < size; i++) {
            final HomeTagBean homeTagBean = homeTagBeanList.get(i);
            if (selectPostion == i) {
                homeTagBeanList.get(i).setSelect(true);
            } else {
                homeTagBeanList.get(i).setSelect(false);
            }

            HomeTagBean queryHomeTags = homeTagBeanList.get(i);
            Activity activity = getActivity();
            // Stops building if the fragment has lost its activity; tags already added stay in the
            // row.
            if (activity == null) {
                return;
            }
            View view = LayoutInflater.from(activity).inflate(R.layout.view_cus_list_home_tag, null);
            final TextView textView = (TextView) view.findViewById(R.id.title);
            TextView numberview = (TextView) view.findViewById(R.id.numberview);
            numberview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            textView.setText(queryHomeTags.getName());
            textView.setGravity(Gravity.CENTER);
            // A count of 0 or less hides the badge with INVISIBLE, which keeps its space in the
            // layout.
            if(queryHomeTags.getNum() > 0){
                numberview.setText(queryHomeTags.getNum() + "");
                numberview.setVisibility(View.VISIBLE);
            }else{
                numberview.setVisibility(View.INVISIBLE);
            }
            // The list index is stored as the view tag and read back on click.
            textView.setTag(i);
            if (queryHomeTags.isSelect()) {
                textView.setTextColor(Color.parseColor("#E03236"));
                textView.setBackgroundResource(R.drawable.seletc_tag_yes);
                TextViewUtils.setBoldText(textView);
                selectView = textView;
            } else {
                textView.setTextColor(Color.parseColor("#333333"));
                textView.setBackgroundResource(R.drawable.seletc_tag_no);
                TextViewUtils.setBoldText(textView, false);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(tagWidth, height35);
            layoutParams.setMargins(0, 0, margin, 0);
            view.setLayoutParams(layoutParams);
            tagLayout.addView(view);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    if (textView.getTag() == null) {
                        return;
                    }
                    int tag = (int) textView.getTag();
                    // Tapping the selected tag clears it, setting selectPostion to -1 and an empty
                    // tag code. Tapping another tag first restyles the previously selected one, if
                    // any, through tagLayout's child at selectPostion, then selects the new one.
                    // Either way the list restarts at page 1 with the new home tag parameter.
                    if (homeTagBeanList.get(tag).isSelect()) {
                        homeTagBeanList.get(tag).setSelect(false);
                        selectPostion = -1;
                        textView.setTextColor(Color.parseColor("#333333"));
                        TextViewUtils.setBoldText(textView, false);
                        textView.setBackgroundResource(R.drawable.seletc_tag_no);
                        mApdater.setTagCode("");
                    } else {
                        if (selectPostion != -1) {
                            homeTagBeanList.get(selectPostion).setSelect(false);
                            TextView oldtextView = tagLayout.getChildAt(selectPostion).findViewById(R.id.title);
                            oldtextView.setTextColor(Color.parseColor("#333333"));
                            TextViewUtils.setBoldText(oldtextView, false);
                            oldtextView.setBackgroundResource(R.drawable.seletc_tag_no);
                        }
                        homeTagBeanList.get(tag).setSelect(true);
                        //记录位置
                        selectPostion = tag;
                        textView.setTextColor(Color.parseColor("#E03236"));
                        textView.setBackgroundResource(R.drawable.seletc_tag_yes);
                        TextViewUtils.setBoldText(textView);
                        // Only the tag whose code is newLookDateType also logs an analytics event.
                        if (!TextUtils.isEmpty(homeTagBeanList.get(tag).getCode()) && "newLookDateType".equals(homeTagBeanList.get(tag).getCode())) {
                            HashMap<String, String> eventParams = new HashMap<>();
                            eventParams.put("wokerid", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());

                            DSAgent.onEvent("A53256704",eventParams);
                        }
                        mApdater.setTagCode(homeTagBeanList.get(tag).getCode());
                    }
                    pageNum=1;
                    loadListData(false);
                }
            });
        }
        // Without a selected tag there is nothing to scroll to.
        if (selectView == null) {
            return;
        }
        TextView finalSelectView = selectView;

        // Posted so it runs after layout, when screen positions are known. The offset is the
        // selected tag's x minus the row's cached x. It is passed to fling as a velocity, and
        // offsets of 200 or more are also scrolled with smoothScrollBy. Example: row at 45 and tag
        // at 545 give 500, so fling(500) plus a 500-px scroll; a tag at 145 gives 100 and only the
        // fling.
        horizontalsv.post(new Runnable() {
            @Override
            public void run() {
                if(nestedScrollViewTop==0) {
                    int[] parentLoc = new int[2];
                    horizontalsv.getLocationOnScreen(parentLoc);//获取父布局位置
                    nestedScrollViewTop = parentLoc[0];
                }
                int[] loc = new int[2];
                finalSelectView.getLocationOnScreen(loc);//获取子控件位置
                int scrollY=loc[0]-nestedScrollViewTop;//子控件位置-父布局位置,得到子控件在父布局中的位置
                horizontalsv.fling(scrollY);
                if(scrollY<200){
                    return;
                }
                horizontalsv.smoothScrollBy(scrollY, 0);
            }
        });
    }


    /**
     * Appends a tag-styled filter entry to the home tag row with the given size and right margin
     * and replaces shaixuanView with its title. It styles the entry from the current drawer state
     * through initShaixuanView, and a tap opens the drawer the way ll_more_tags does.
     */
    private void addShaixuanView(int tagWidth, int height35, int margin) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.view_cus_list_home_tag, null);
        shaixuanView = (TextView) view.findViewById(R.id.title);
        TextView numberview = (TextView) view.findViewById(R.id.numberview);
        shaixuanView.setText("更多筛选");
        shaixuanView.setGravity(Gravity.CENTER);
        numberview.setVisibility(View.INVISIBLE);
        initShaixuanView();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(tagWidth, height35);
        layoutParams.setMargins(0, 0, margin, 0);
        view.setLayoutParams(layoutParams);
        tagLayout.addView(view);
        shaixuanView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (imgSort!=null){
                    imgSort.setVisibility(View.GONE);
                }
                drawerLayout.openDrawer(Gravity.RIGHT);
                setDataShaiXuan();
            }
        });
    }

    /**
     * -1 means no home tag is selected; otherwise it is an index into homeTagBeanList and is kept
     * across tag reloads.
     */
    private int selectPostion = -1;

    /**
     * Replaces homeTagBeanList with the server's tags and rebuilds the row; a failed reply or
     * network error leaves the old list and row. otherTagList becomes an empty list here, which
     * hides the extra quick tag group the next time the drawer is built.
     */
    private void loadHomeTags() {
        Map<String, String> paramMap = new HashMap<>();
        final String url = HostManage.getBaseUrl(getActivity()) + "/kyapi/customer/queryHomeTags";
        NetworkTask.getInstance()
                .OkHttpNoteApi(url, paramMap, new FastJsonCallback(getActivity(), url, paramMap) {
                    @Override
                    public void onResponse(HttpRes res) {
                        if (res.isSuccess()) {
                            List<HomeTagBean> queryHomeTags = JSON.parseArray(res.getData(), HomeTagBean.class);
                            int size = queryHomeTags == null ? 0 : queryHomeTags.size();
                            homeTagBeanList = new ArrayList<>();
                            otherTagList = new ArrayList<>();
                            for (int i = 0; i < size; i++) {
                                homeTagBeanList.add(queryHomeTags.get(i));
                            }
                            initTag();
                        }
                    }
                    @Override
                    public void _onError(String errorMsg) {
                    }

                });

    }

    /**
     * Four bottom-sheet entries with ids 4 to 7; their labels contain line breaks.
     */
    private List<ComBottomSheetData> getTags() {
        List<ComBottomSheetData> list = new ArrayList<>();
        list.add(new ComBottomSheetData(4, "新浏览动态"));
        list.add(new ComBottomSheetData(5, "一天后\n掉分行池"));
        list.add(new ComBottomSheetData(6, "近1周\n本人带看"));
        list.add(new ComBottomSheetData(7, "近7天交\n叉洗有意向"));
        return list;
    }


    /**
     * Type 1 sets the star and type 2 clears it. On success the adapter row at position is updated
     * to 1 or 0, using the row view passed from the long press. Both failure paths show a matching
     * toast; the network error path first shows the raw error text.
     */
    private void xingbiao(final int type, String cid, final int position, final View view) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("signStar", "" + type);//1.标记星标;2.取消星标
        paramMap.put("cid", ""+ cid);
        final String url = HostManage.getBaseUrl(getActivity()) + "/kyapi/customerWorker/signStar";
        NetworkTask.getInstance()
                .OkHttpNoteApi(url, paramMap, new FastJsonCallback(getActivity(), url, paramMap) {
                    @Override
                    public void onResponse(HttpRes res) {
                        if (res.isSuccess()) {
                            if (type == 1) {
                                ToastUtil.showSingletonToast(getActivity(), "星标成功");
                                mApdater.updataIndex(position, 1, view);
                            } else {
                                ToastUtil.showSingletonToast(getActivity(), "取消星标成功");
                                mApdater.updataIndex(position, 0, view);
                            }
                        } else {
                            if (type == 1) {
                                ToastUtil.showSingletonToast(getActivity(), "星标失败");
                            } else {
                                ToastUtil.showSingletonToast(getActivity(), "取消星标失败");
                            }
                        }
                    }
                    @Override
                    public void _onError(String errorMsg) {
                        ToastUtil.showToast(getActivity(), errorMsg);
                        if (type == 1) {
                            ToastUtil.showSingletonToast(getActivity(), "星标失败");
                        } else {
                            ToastUtil.showSingletonToast(getActivity(), "取消星标失败");
                        }
                    }
                });
    }

    /**
     * Type 1 is a call and type 2 an SMS: an SMS needs at least one area number, and each needs
     * its show flag equal to 1. Otherwise CusDialogUtil shows the row's message and nothing else
     * happens. When the relevant number list is non-empty, the view is reported through lookNumber
     * before CusTelMethod carries out the action. This fragment only passes type 1.
     */
    private void userTel(CusListEntity cusListBean, final int type) {
        if (type == 2) {
            List<String> telList = cusListBean.getAreaPhoneNumbers();
            int size = telList == null ? 0 : telList.size();
            if (size == 0) {
                ToastUtil.showSingletonToast(getActivity(), "暂无号码，无法发送短信");
                return;
            }
        }
        if (cusListBean.getShowNumber() != 1 && type == 1) {
            CusDialogUtil.showTips(getActivity(), cusListBean.getShowMsg(), "", cusListBean.getCid());
            return;
        }
        if (cusListBean.getShowSmsNumber() != 1 && type == 2) {
            CusDialogUtil.showTips(getActivity(), cusListBean.getShowSmsMsg(), "", cusListBean.getCid());
            return;
        }
        List<String> listNumber  = type == 2 ? cusListBean.getAreaPhoneNumbers() : cusListBean.getShowNumbers();
        if(listNumber != null && listNumber.size() != 0){
            lookNumber(cusListBean.getCid());
        }

        CusTelMethod cusTelMethod = new CusTelMethod();
        cusTelMethod.userTel(getActivity(), cusListBean, type, getFragmentManager());
    }




    /**
     * Reports that the row's number was viewed; both outcomes close the loading dialog, and the
     * reply content is not used.
     */
    private void lookNumber(final String cid) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("cid", "" + cid);
        final String url = HostManage.getBaseUrl(getActivity()) + "/kyapi/customerWorker/lookNumber";
        NetworkTask.getInstance()
                .OkHttpNoteApi(url, paramMap, new FastJsonCallback(getActivity(), url, paramMap) {
                    @Override
                    public void onResponse(HttpRes res) {
                        closeLoadDialog();
                        res.isSuccess();
                    }

                    @Override
                    public void _onError(String errorMsg) {
                        closeLoadDialog();
                        ToastUtil.showToast(getActivity(), errorMsg);
                    }

                });
    }



    /**
     * Single handler for the drawer buttons, date boxes, unlock, wash and more-filter clicks,
     * chosen by view id; the img_sort branch does nothing.
     */
    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int i = v.getId();
        if (i == R.id.submit) { //充确定
            // Submit validates before storing anything. A min above max also wipes the stored min
            // and max. Each date pair is rejected when CusTimeUtil.timeEndAftertimeStart returns
            // true, and any failure keeps the drawer open with a toast.
            if (!TextUtils.isEmpty(edit_nin_number.getText().toString()) && !TextUtils.isEmpty(edit_max_number.getText().toString())
                    && Integer.parseInt(edit_nin_number.getText().toString()) > Integer.parseInt(edit_max_number.getText().toString())) {
                ToastUtil.showSingletonToast("带看次数最小值不得大于最大值，请重新输入");
                max_number = "";
                min_number = "";
                return;
            }
            //时间判断
            if (!TextUtils.isEmpty(tv_zjgjsj_start.getText().toString()) && !TextUtils.isEmpty(tv_zjgjsj_end.getText().toString()) && CusTimeUtil.timeEndAftertimeStart(tv_zjgjsj_start.getText().toString(), tv_zjgjsj_end.getText().toString())) {
                ToastUtil.showSingletonToast("最近跟进时间最小值不得大于最大值，请重新输入");
                return;
            }
            if (!TextUtils.isEmpty(tv_zjkfsj_start.getText().toString()) && !TextUtils.isEmpty(tv_zjkfsj_end.getText().toString()) && CusTimeUtil.timeEndAftertimeStart(tv_zjkfsj_start.getText().toString(), tv_zjkfsj_end.getText().toString())) {
                ToastUtil.showSingletonToast("最近看房时间最小值不得大于最大值，请重新输入");
                return;
            }
            if (!TextUtils.isEmpty(tv_zjjfsj_start.getText().toString()) && !TextUtils.isEmpty(tv_zjjfsj_end.getText().toString()) && CusTimeUtil.timeEndAftertimeStart(tv_zjjfsj_start.getText().toString(), tv_zjjfsj_end.getText().toString())) {
                ToastUtil.showSingletonToast("最近面访时间最小值不得大于最大值，请重新输入");
                return;
            }


            // A blank field clears the stored bound here.
            min_number = edit_nin_number.getText().toString();
            max_number = edit_max_number.getText().toString();
             HashMap<String, String> eventParams=new HashMap<>();
            eventParams.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
            // getShaiXuan must run before loadListData because it copies the drawer's selections
            // into the index lists that loadListData reads. Its summary also decides whether
            // shaixuanView is highlighted or plain and what screen value is logged.
            String str=getShaiXuan();
            if (TextUtils.isEmpty(str)){
                eventParams.put("screen","无筛选条件");
                shaixuanView.setTextColor(Color.parseColor("#333333"));
                shaixuanView.setBackgroundResource(R.drawable.seletc_tag_no);
                TextViewUtils.setBoldText(shaixuanView, false);
                // setCompoundDrawables needs explicit bounds, so they are set to the drawable's
                // minimum size.
                Drawable drawable_no = BaseApplication.getInstance().getResources().getDrawable(R.mipmap.cus_list_shaixuan_no);
                drawable_no.setBounds(0, 0, drawable_no.getMinimumWidth(), drawable_no.getMinimumHeight());
                shaixuanView.setCompoundDrawables(null, drawable_no, null, null);
            }else{
                eventParams.put("screen",str);
                shaixuanView.setTextColor(Color.parseColor("#E03236"));
                shaixuanView.setBackgroundResource(R.drawable.seletc_tag_yes);
                TextViewUtils.setBoldText(shaixuanView);
                Drawable drawable_yes = BaseApplication.getInstance().getResources().getDrawable(R.mipmap.cus_list_shaixuan_select);
                drawable_yes.setBounds(0, 0, drawable_yes.getMinimumWidth(), drawable_yes.getMinimumHeight());
                shaixuanView.setCompoundDrawables(null, drawable_yes, null, null);
            }
            drawerLayout.closeDrawers();
            pageNum=1;
            loadListData(false);
            DSAgent.onEvent("A49134592",eventParams);
        } else if (i == R.id.chongzhi) {//充重置
            HashMap<String, String> eventParam = new HashMap<>();
            eventParam.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
            DSAgent.onEvent("A23305472",eventParam);
            // Reset only clears the drawer; no request is sent.
            refshShaiXuanData();
        } else if (i == R.id.tv_zjgjsj_start) {//开始时间
            // The box's current text becomes the picker's starting date.
            initTimePicker(1, tv_zjgjsj_start.getText().toString());
            if (pvTime != null) {
                pvTime.show();
            }
        } else if (i == R.id.tv_zjgjsj_end) {//结束时间
            initTimePicker(2, tv_zjgjsj_end.getText().toString());
            if (pvTime != null) {
                pvTime.show();
            }
        } else if (i == R.id.tv_zjkfsj_start) {//开始时间
            initTimePicker(3, tv_zjkfsj_start.getText().toString());
            if (pvTime != null) {
                pvTime.show();
            }
        } else if (i == R.id.tv_zjkfsj_end) {//结束时间
            initTimePicker(4, tv_zjkfsj_end.getText().toString());
            if (pvTime != null) {
                pvTime.show();
            }
        } else if (i == R.id.tv_zjjfsj_start) {//开始时间
            initTimePicker(5, tv_zjjfsj_start.getText().toString());
            if (pvTime != null) {
                pvTime.show();
            }
        } else if (i == R.id.tv_zjjfsj_end) {//结束时间
            initTimePicker(6, tv_zjjfsj_end.getText().toString());
            if (pvTime != null) {
                pvTime.show();
            }
        } else if (i == R.id.jiesuo) {//解锁
            HashMap<String, String> eventParam = new HashMap<>();
            eventParam.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
            DSAgent.onEvent("A51638272",eventParam);//礼包解锁
            //解锁
            unlockGift();
        } else if (i == R.id.img_sort) {

        } else if (i == R.id.btn_goto_xike) {
            // Only inside the wash start-end window does BranchWashMainActivity open, with the
            // bean passed as an extra; before or after the window, a toast is shown instead.
            if(System.currentTimeMillis()<mBranchWashBean.getWashStartTime()){
                ToastUtil.showSingletonToasts("未到洗客时间！");
            }else if(System.currentTimeMillis()>mBranchWashBean.getWashEndTime()){
                ToastUtil.showSingletonToasts("已过洗客时间！");
            }else {
                Intent intent = new Intent(getActivity(), BranchWashMainActivity.class);
                intent.putExtra("mBranchWashBean", mBranchWashBean);
                startActivity(intent);
            }
        }else if (i == R.id.ll_more_tags) {//进行筛选
            if(imgSort!=null){
                imgSort.setVisibility(View.GONE);
            }
            // Rebuilt after opening so the drawer shows the last submitted filter.
            drawerLayout.openDrawer(Gravity.RIGHT);
            setDataShaiXuan();
        }
    }

    /**
     * Styles shaixuanView the same way as the submit branch of onClick: plain when getShaiXuan
     * returns empty and highlighted otherwise. Calling getShaiXuan also refreshes the stored index
     * lists from the drawer.
     */
    private void initShaixuanView() {
        if(TextUtils.isEmpty(getShaiXuan())){
            shaixuanView.setTextColor(Color.parseColor("#333333"));
            shaixuanView.setBackgroundResource(R.drawable.seletc_tag_no);
            TextViewUtils.setBoldText(shaixuanView, false);
            Drawable drawable_no = BaseApplication.getInstance().getResources().getDrawable(R.mipmap.cus_list_shaixuan_no);
            drawable_no.setBounds(0, 0, drawable_no.getMinimumWidth(), drawable_no.getMinimumHeight());
            shaixuanView.setCompoundDrawables(null, drawable_no, null, null);
        }else{
            shaixuanView.setTextColor(Color.parseColor("#E03236"));
            shaixuanView.setBackgroundResource(R.drawable.seletc_tag_yes);
            TextViewUtils.setBoldText(shaixuanView);
            Drawable drawable_yes = BaseApplication.getInstance().getResources().getDrawable(R.mipmap.cus_list_shaixuan_select);
            drawable_yes.setBounds(0, 0, drawable_yes.getMinimumWidth(), drawable_yes.getMinimumHeight());
            shaixuanView.setCompoundDrawables(null, drawable_yes, null, null);
        }
    }


    /**
     * Refresh from CustomListView; unlike the pull listener in initView, it reloads the home tags
     * instead of the banner.
     */
    @Override
    public void onRefresh() {
        pageNum=1;
        loadHomeTags();
        loadListData(false);
    }

    /**
     * EventBus delivery method for String events. Only the two names below reload from page 1, so
     * any other string, including cuslist_close_appbar posted by this fragment, is ignored.
     */
    public void onEvent(String s) {
        if (s.equals("cusmore_to_cuslist")||s.equals("cusmore_gl_wx")){
            pageNum=1;
            loadListData(false);
        }

    }
    /**
     * 接口---最近洗客接口
     */
    private void selectClosestCustomerBranchWash() {
        // Loads the nearest wash for this worker. A bean shows the banner, a null bean or failed
        // reply hides it, and a network error leaves it as it was.
        Map<String, String> paramMap = new HashMap<>(1);
        paramMap.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        String url = HostManage.getBaseUrl(getActivity()) + "/kyapi/customerWash/selectClosestCustomerBranchWash";
        NetworkTask.getInstance().OkHttpNoteApi(url, paramMap, new FastJsonCallback(getActivity(), url, paramMap) {
            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    mBranchWashBean = JSON.parseObject(res.getData(), BranchWashBean.class);
                    if (mBranchWashBean != null) {
                        layoutToXikeTips.setVisibility(View.VISIBLE);
                        //数据处理
                        StringBuffer stringBuffer = new StringBuffer();
                        // A same-day window shows a day word or MM月dd日 plus HH:mm-HH:mm; a window
                        // that crosses days uses the server's preformatted start and end strings.
                        if(DateUtil.isSameDay(mBranchWashBean.getWashStartTime(),mBranchWashBean.getWashEndTime())) {
                            if(DateUtil.isToday(mBranchWashBean.getWashStartTime())){
                                stringBuffer.append("今天");
                                stringBuffer.append(" ");
                            }else if("明天".equals(DateUtil.getTimeShowString(mBranchWashBean.getWashStartTime()))){
                                stringBuffer.append("明天");
                                stringBuffer.append(" ");
                            }else{
                                stringBuffer.append(DateUtil.formatTime(mBranchWashBean.getWashStartTime(),"MM月dd日"));
                                stringBuffer.append(" ");
                            }
                            stringBuffer.append(DateUtil.formatTime(mBranchWashBean.getWashStartTime(),"HH:mm"));
                            stringBuffer.append("-");
                            stringBuffer.append(DateUtil.formatTime(mBranchWashBean.getWashEndTime(),"HH:mm"));
                        }else {
                            stringBuffer.append(mBranchWashBean.getWashStartTimeStr());
                            stringBuffer.append("-");
                            stringBuffer.append(mBranchWashBean.getWashEndTimeStr());
                        }
                        // Both sides are wrapped in commas so only a whole id in the
                        // comma-separated list matches: list 12,345 becomes ,12,345, which does
                        // not contain ,34, for worker 34. A match names the receiving branch;
                        // otherwise the bean's own branch is named.
                        if(("," + mBranchWashBean.getBranchWorkerId() + ",").contains("," + UserPreferenceUtils.getInstance(getActivity()).getWorkerId() + ",")){
                            stringBuffer.append(" 与【"+mBranchWashBean.getReceiveBranchName()+"】交叉洗客");
                        }else {
                            stringBuffer.append(" 与【"+mBranchWashBean.getBranchName()+"】交叉洗客");
                        }
                        tvXikeTips.setText(stringBuffer);
                    } else {
                        layoutToXikeTips.setVisibility(View.GONE);
                    }
                } else {
                    layoutToXikeTips.setVisibility(View.GONE);
                }
            }
            @Override
            public void _onError(String errorMsg) {
            }
        });
    }
     /**
      * Clears the preset tag group paired with a range or date field once that field has text;
      * type picks the group, as set up in ediTextListener.
      */
     class MyEditTextListener implements TextWatcher {
         private int type;
        private MyEditTextListener(int type) {
            this.type=type;
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void afterTextChanged(Editable s) {
            // Empty text is ignored, so blanking a field never clears a tag that was just picked.
            if(!TextUtils.isEmpty(s.toString())){
                if (type==1){
                    kanfangcishuList = new ArrayList<>();
                    kanfangcishuListIndex = new ArrayList<>();
                    kanfangcishu.onCreateTagByObject(AddCusData.getKanFangCishu(),true);
                }else if (type==2){
                    genjinshijianList = new ArrayList<>();
                    genjinshijianListIndex = new ArrayList<>();
                    genjinshijian.onCreateTagByObject(AddCusData.getGenJinShijian(),true);
                }else if (type==3){
                    kanfangshijianList = new ArrayList<>();
                    kanfangshijianListIndex = new ArrayList<>();
                    kanfangshijian.onCreateTagByObject(AddCusData.getDaikanShijian(),true);
                }else if (type==4){
                    jiafanshijianList = new ArrayList<>();
                    jiafanshijianListIndex = new ArrayList<>();
                    jiafanshijian.onCreateTagByObject(AddCusData.getDaikanShijian(),true);
                }
            }
        }
    }

}
