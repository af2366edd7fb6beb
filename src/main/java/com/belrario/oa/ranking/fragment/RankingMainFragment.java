/*
 * Builds a ranking screen whose filter menus and list both come from the server. `onCreateView`
 * requests the menu data, and its response sets the current filter fields, builds one popup list
 * per menu section and passes the tab names and popups to the drop-down menu. It then loads the
 * ranking list. Each popup click updates one filter field, refreshes the titles or tab text where
 * needed, closes the menu and calls `getRankingList` again with all current filter fields. Popups
 * and tab names are added in the same order and under the same conditions, so each tab index
 * matches its popup.
 */
package com.belrario.oa.ranking.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.common.ui.library.widget.BoldTextView;
import com.belrario.assistant.entity.AssistantDsEntity;
import com.belrario.base.activity.BaseFragment;
import com.belrario.basicui.dropdownmenu.DropDownMenu;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.entity.KvpList;
import com.belrario.oa.entity.RankingBean;
import com.belrario.oa.entity.RankingMenuBean;
import com.belrario.oa.entity.SearchResultEntity;
import com.belrario.oa.esf.activity.WebViewActivity;
import com.belrario.oa.hzdk.activity.NewCooperationPeopleDetailActivity;
import com.belrario.oa.ranking.adapter.ChildRankingAdapter;
import com.belrario.oa.ranking.adapter.KvpListAdapter;
import com.belrario.oa.ranking.adapter.MothMenusAdapter;
import com.belrario.oa.ranking.adapter.RankingListAdapter;
import com.belrario.oa.ranking.adapter.RoleMenusAdapter;
import com.belrario.oa.ranking.adapter.TypeMenusAdapter;
import com.belrario.oa.ranking.adapter.ViewHolder.ChildRankingMenuViewHolder;
import com.belrario.oa.ranking.adapter.ViewHolder.RankingHeadViewHolder;
import com.belrario.oa.ranking.adapter.ViewHolder.RankingListViewHolder;
import com.belrario.oa.utils.StringUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DateUtil;
import com.belrario.utils.ImageOptions;
import com.belrario.utils.OnItemClickListener;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.utils.WatermarkDecoration;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 排行榜主页面
 */
public class RankingMainFragment extends BaseFragment{
    /**
     * Page title. It and `phbTitle` both show `titleStr1 + titleStr2 + titleStr3`, but `phbTitle`
     * is only set when `titleStr1` is non-empty.
     */
    private TextView title;
    private BoldTextView phbTitle;
    private ImageView title_back;
    private DropDownMenu mDropDownMenu;
    /**
     * Holds the list view and the empty-state view. It is created in `setContentView` after the
     * menu response, so it is null until then.
     */
    private RankingListViewHolder rankingListViewHolder;

    /**
     * These filter fields are sent as request parameters by `getRankingList`. Each starts from the
     * first or current entry of the menu response and is then changed by popup clicks.
     */
    private String gradeType="";
    private String countMonth;
    private String rankingType;
    private String areaType;
    /**
     * Holds a sub-area value picked from the secondary list. It is only sent when non-empty and is
     * cleared whenever an area choice other than "2" is picked.
     */
    private String areaValue;

    private RankingListAdapter rankingListAdapter;
    private ChildRankingAdapter childRankingAdapter;
    private KvpListAdapter kvpListAdapter;
    /**
     * Popup views in tab order. The `setMenuView*` methods append to it, and `setContentView`
     * hands it to the drop-down menu together with the tab names.
     */
    private List<View> popupViews = new ArrayList<>();
    private List<RankingBean> rankingBeanList = new ArrayList<>();
    private WatermarkDecoration mWatermarkDecoration ;
    /**
     * The three title parts are always joined in this order. For example, role "副总" and type "营收"
     * give "副总营收50强战榜".
     */
    private String titleStr1;//职务
    private String titleStr2;//排行榜类型
    private String titleStr3;//几强战榜
    private RankingHeadViewHolder rankingHeadViewHolder;
    private ChildRankingMenuViewHolder childRankingMenuViewHolder;
    /**
     * The secondary key/value list shown under the area popup when area value "2" is chosen. Its
     * keys become the tab text and its values become `areaValue`.
     */
    List<KvpList> kvpListList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Everything except the title bar is built later, inside the menu callback, because the
        // tab count and popups depend on the server response.
        View view = inflater.inflate(R.layout.activity_ranking, null);
        initView(view);
        initListener();
        getRankingMenu();
        return view;
    }

    private void initView(View view) {
        title = view.findViewById(R.id.title);
        phbTitle = view.findViewById(R.id.phbTitle);
        title_back = view.findViewById(R.id.title_back);
        mDropDownMenu = view.findViewById(R.id.dropDownMenu);
        View f=view.findViewById(R.id.topView);
        // Hides the view with id `topView`.
        f.setVisibility(View.GONE);
    }

    /**
     * 排行榜菜单
     */
    private void getRankingMenu() {
        // Posts with no parameters. The response carries the role, month and type menus, the
        // key/value list and the header image and link paths.
        String url = HostManage.getBaseUrl(getActivity()) + "/jjrplus/ranking/myPower";
        Map<String,String> params = new HashMap<>();
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(mContext,url,params) {
            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showToast(mContext, errorMsg);
            }
            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()){
                    try {
                        // Any exception while parsing or building the menus is caught below and
                        // shown as a toast, so the content view is then never set up.
                        RankingMenuBean rankingMenuBean = RequestUtil.dataJson(response.getData(), RankingMenuBean.class);
                        List<String> menuArray = new ArrayList<>();
                        //菜单一
                        RankingMenuBean.RoleMenusBean selRankingMenu = getSelRankingMenu(rankingMenuBean.getCurrRole(),rankingMenuBean.getRoleMenus());
                        if (selRankingMenu!=null){
                            menuArray.add(selRankingMenu.getName());
                            titleStr1=selRankingMenu.getName();
                            // Only the exact name "副总" gets the 50-entry title suffix. Every other
                            // role name gets the 100-entry suffix.
                            titleStr3=(titleStr1.equals("副总"))?"50强战榜":"100强战榜";
                            gradeType=selRankingMenu.getValue();
                            setMaiDian(titleStr1);
                            // Passes the selected value so the role popup marks its entry by value
                            // rather than by index.
                            setMenuView1(rankingMenuBean.getRoleMenus(),gradeType);
                        }



                        //菜单二
                        if (rankingMenuBean.getMonthMenus()!=null&&rankingMenuBean.getMonthMenus().size()>0){
                            setMenuView2(rankingMenuBean);
                            menuArray.add(rankingMenuBean.getMonthMenus().get(0).getName());
                            // The first month entry is the default, and its value is expected in
                            // yyyy-MM form because the header reformats it with that pattern.
                            countMonth=rankingMenuBean.getMonthMenus().get(0).getValue();
                        }

                        //菜单三
                        if (rankingMenuBean.getTypeMenus()!=null&&rankingMenuBean.getTypeMenus().size()>0){
                            setMenuView3(rankingMenuBean);
                            menuArray.add(rankingMenuBean.getTypeMenus().get(0).getName());
                            rankingType=rankingMenuBean.getTypeMenus().get(0).getValue();
                            String name=rankingMenuBean.getTypeMenus().get(0).getName();
                            // Strips "营收" and appends it again, so the title part ends with it
                            // exactly once. For example, "业绩营收" becomes "业绩" and then "业绩营收", and
                            // "业绩" becomes "业绩营收".
                            if (!TextUtils.isEmpty(name)&&name.contains("营收")){
                                 name=name.replace("营收","");
                            }
                            titleStr2=name+"营收";
                        }

                        //菜单四
                        if (selRankingMenu!=null&&selRankingMenu.getChildRanking()!=null&&selRankingMenu.getChildRanking().size()>0){
                            setChildRankingMenuView(rankingMenuBean,selRankingMenu);
                            menuArray.add(selRankingMenu.getChildRanking().get(0).getName());
                            areaType=selRankingMenu.getChildRanking().get(0).getValue();
                        }
                        title.setText(titleStr1+titleStr2+titleStr3);
                        if (!TextUtils.isEmpty(titleStr1)){
                            phbTitle.setText(titleStr1+titleStr2+titleStr3);
                        }
                        //加载content
                        String[] strings = menuArray.toArray(new String[menuArray.size()]);
                        // Must run after all four sections above, because it hands the filled
                        // `popupViews` list and tab names to the drop-down menu.
                        setContentView(rankingMenuBean,strings);
                    }catch (Exception e){
                        e.printStackTrace();
                        ToastUtil.showToast(mContext, "菜单加载失败");
                    }
                }else {
                    _onError(response.getErrorMsg());
                }
            }
        });
    }

    private void initListener() {
    }

    /**
     * Builds a three-column grey text watermark decoration with text size 35 and stores it in
     * `mWatermarkDecoration`.
     */
    private void getWatermark() {
        mWatermarkDecoration = new WatermarkDecoration.Builder("单个水印")
                .setColumnNum(3)
                .setTextColor(Color.GRAY)
                .setTextSize(35)
                .builder();
    }

    /**
     * 加载listview
     * @param rankingMenuBean
     * @param menuArray
     */
    private void setContentView(RankingMenuBean rankingMenuBean, String[] menuArray) {
        // Builds the content under the tabs, attaches the row-click handler, installs the tabs and
        // popups, sets up the header and then makes the first list request.
        try {
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_ranking_content, null);
            rankingListViewHolder = new RankingListViewHolder(mContext, contentView);
            rankingListAdapter = new RankingListAdapter(mContext);
            rankingListViewHolder.mRecyclerView.setAdapter(rankingListAdapter);
            rankingListAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, final int position) {
                    // Rows open a person's detail page only for roles other than "副总" and "店长".
                    // For those two roles, clicks do nothing.
                    if(!titleStr1.equals("副总")&&!titleStr1.equals("店长")){
                        DSAgent.onEvent("A83813888", JSON.toJSONString(new AssistantDsEntity("A83813888","发现","经纪人榜单-找人合作",new AssistantDsEntity.EventValue(UserPreferenceUtils.getInstance(mContext).getWorkerId(),"",""))));
                        // Reads the row from the adapter's current data, so the position must
                        // refer to the list last passed to `addItem`.
                        RankingBean rankingBean = rankingListAdapter.getDataList().get(position);
                        SearchResultEntity resultCall = new SearchResultEntity();
                        // Only the worker id is filled in. The detail screen receives it in the
                        // "resultCall" extra.
                        resultCall.setWorkerId(rankingBean.getWorkerId());
                        Intent intent = new Intent(mContext, NewCooperationPeopleDetailActivity.class);
                intent.putExtra("resultCall", resultCall);
                startActivity(intent);
                    }
                }
            });

            // The tab names and `popupViews` are built in the same order, so tab i opens popup i.
            mDropDownMenu.setDropDownMenu(Arrays.asList(menuArray), popupViews, contentView);
            // The header is created before the first list request. Menu clicks that run earlier
            // check `rankingHeadViewHolder` for null instead.
            setRankingHead(contentView,rankingMenuBean);
            getRankingList();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 拿排行榜列表数据
     */
    private void getRankingList() {
        // Called once after setup and again after every filter change. Each call sends the full
        // current set of filter fields rather than only the one that changed.
        String url = HostManage.getBaseUrl(getActivity()) + "/jjrplus/ranking/ranking-list";
        Map<String,String> params = new HashMap<>();
        params.put("gradeType",gradeType);
        params.put("countMonth",countMonth);
        params.put("rankingType",rankingType);
        params.put("areaType",areaType);
        // An empty `areaValue` is left out of the request entirely instead of being sent as an
        // empty string.
        if (!TextUtils.isEmpty(areaValue)) {
            params.put("areaValue", areaValue);
        }
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(mContext,url,params) {
            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showToast(mContext, errorMsg);
            }
            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()){
                   // A null or empty result list hides the list and shows the no-data view. A
                   // non-empty list reverses that.
                   rankingBeanList = RequestUtil.dateArrayJson(response.getData(), RankingBean.class);
                    if (rankingBeanList!=null&&rankingBeanList.size()>0){
                        if (rankingListViewHolder!=null){
                            rankingListViewHolder.mRecyclerView.setVisibility(View.VISIBLE);
                            rankingListViewHolder.no_data.setVisibility(View.GONE);
                        }
                        if (rankingListAdapter!=null){
                            // Passes the role title and `gradeType` with the rows, so the adapter
                            // can render rows differently per role.
                            rankingListAdapter.addItem(titleStr1,rankingBeanList,gradeType);
                        }
                    }else {
                        rankingListViewHolder.mRecyclerView.setVisibility(View.GONE);
                        rankingListViewHolder.no_data.setVisibility(View.VISIBLE);
                    }
                }else {
                    _onError(response.getErrorMsg());
                }
            }
        });
    }

    /**
     * 选择排行榜区域
     * @param rankingMenuBean
     * @param menuBean
     */
    private void setChildRankingMenuView(RankingMenuBean rankingMenuBean,RankingMenuBean.RoleMenusBean menuBean) {
        // Builds the area popup. The main list holds the selected role's child rankings, and a
        // second list, hidden until needed, holds the response's key/value pairs.
        try {
            //加载listview
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_common_noline_listview, null);
            List<RankingMenuBean.RoleMenusBean.ChildRankingBean> data = new ArrayList<>();
            childRankingMenuViewHolder = new ChildRankingMenuViewHolder(mContext,view);
            childRankingAdapter = new ChildRankingAdapter(mContext, data);
            childRankingMenuViewHolder.mListView.setAdapter(childRankingAdapter);
            // The adapter is created empty and then filled. A role change in `setMenuView1`
            // refills the same adapter with the new role's children.
            childRankingAdapter.addItem(menuBean.getChildRanking());
            kvpListList = rankingMenuBean.getKvpList();
            // The second list gets an adapter only when key/value pairs exist.
            if (kvpListList!=null&&kvpListList.size()!=0){
                kvpListAdapter = new KvpListAdapter(mContext, kvpListList);
                childRankingMenuViewHolder.childlistview.setAdapter(kvpListAdapter);
            }

            //子项点击子事件
            childRankingMenuViewHolder.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    DSAgent.onAdapterClickView(parent,view,position);
                    RankingMenuBean.RoleMenusBean.ChildRankingBean roleMenusBean = childRankingAdapter.getDataList().get(position);
                    areaType=roleMenusBean.getValue();
                    // Area value "2" needs a second choice, so the popup stays open with the
                    // key/value list shown. The request waits until an entry there is clicked,
                    // with `areaType` already set to "2".
                    if (areaType.equals("2")){
                        childRankingAdapter.setSelectPostion(position);
                        childRankingMenuViewHolder.childlistview.setVisibility(View.VISIBLE);
                        return;
                    }else {
                        // Any other area value clears the earlier sub-area choice, so a stale
                        // `areaValue` is not sent with the new `areaType`.
                        areaValue="";
                        childRankingAdapter.setSelectPostion(position);
                        childRankingMenuViewHolder.childlistview.setVisibility(View.GONE);
                    }
                    childRankingAdapter.setSelectPostion(position);
                    mDropDownMenu.setTabText(roleMenusBean.getName());
                    mDropDownMenu.closeMenu();
                    getRankingList();
                }
            });
            //关闭popwindow
            childRankingMenuViewHolder.childlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    DSAgent.onAdapterClickView(parent,view,position);
                    // The selection highlight moves before the null check, so a null entry is
                    // highlighted but changes no filter.
                    kvpListAdapter.setSelectPostion(position);
                   if(kvpListList.get(position)==null){
                       return;
                   }
                    // The tab shows the key, and the request uses the matching value as
                    // `areaValue`.
                    mDropDownMenu.setTabText(kvpListList.get(position).getKey());
                   areaValue=kvpListList.get(position).getValue();
                    mDropDownMenu.closeMenu();
                    getRankingList();
                }
            });
            popupViews.add(view);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 选择排行榜
     * @param listBean
     */
    private void setMenuView3(RankingMenuBean listBean) {
        // Builds the ranking-type popup from a copy of the type menu list. Clicking an entry
        // changes `rankingType`, the middle title part and the tab text, then reloads the list.
        try {
            //加载listview
            List<RankingMenuBean.TypeMenusBean> list = new ArrayList<>();
            list.addAll(listBean.getTypeMenus());
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_common_noline_listview, null);
            final ListView listView = view.findViewById(R.id.listview);
            final TypeMenusAdapter typeMenusAdapter = new TypeMenusAdapter(mContext, list);
            listView.setAdapter(typeMenusAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    DSAgent.onAdapterClickView(parent,view,position);
                    RankingMenuBean.TypeMenusBean menusBean = typeMenusAdapter.getDataList().get(position);
                    // A name that already contains "营收" is used as is, and any other name gets it
                    // appended. The tab text keeps the raw name.
                    if (menusBean.getName().contains("营收")){
                        titleStr2=menusBean.getName();
                    }else {
                        titleStr2=menusBean.getName()+"营收";
                    }
                    title.setText(titleStr1+titleStr2+titleStr3);
                    if (!TextUtils.isEmpty(titleStr1)){
                        phbTitle.setText(titleStr1+titleStr2+titleStr3);
                    }
                    rankingType=menusBean.getValue();
                    typeMenusAdapter.setSelectPostion(position);
                    mDropDownMenu.setTabText(menusBean.getName());
                    mDropDownMenu.closeMenu();
                    getRankingList();
                }
            });
            popupViews.add(view);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 选择排行榜月份
     * @param listBean
     */
    private void setMenuView2(RankingMenuBean listBean) {
        // Builds the month popup. Clicking an entry sets `countMonth`, updates the header month
        // label, moves the highlight, updates the tab and reloads the list.
        try {
            //加载listview
            List<RankingMenuBean.MonthMenusBean> list = new ArrayList<>();
            list.addAll(listBean.getMonthMenus());
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_common_noline_listview, null);
            final ListView listView = view.findViewById(R.id.listview);
            final MothMenusAdapter mothMenusAdapter = new MothMenusAdapter(mContext, list);
            listView.setAdapter(mothMenusAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    DSAgent.onAdapterClickView(parent,view,position);
                    RankingMenuBean.MonthMenusBean monthMenusBean = mothMenusAdapter.getDataList().get(position);
                    countMonth=monthMenusBean.getValue();
                    if (rankingHeadViewHolder!=null){
                        // Turns the yyyy-MM value into its two-digit month followed by "月". For
                        // example, a value ending in "-07" shows "07月".
                        rankingHeadViewHolder.tv_des.setText(DateUtil.changeDateStyle(countMonth, "yyyy-MM", "MM") + "月");
                    }
                    mothMenusAdapter.setSelectPostion(position);
                    mDropDownMenu.setTabText(monthMenusBean.getName());
                    mDropDownMenu.closeMenu();
                    getRankingList();
                }
            });
            popupViews.add(view);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Returns the role whose value equals the current role's value, or the first role when there
     * is no current role or no match. Returns null when the list is null or empty.
     */
    private RankingMenuBean.RoleMenusBean getSelRankingMenu(RankingMenuBean.CurrRoleBean currRoleBean,List<RankingMenuBean.RoleMenusBean> roleMenusBeans){
        if (roleMenusBeans==null||roleMenusBeans.size()<=0){
            return null;
        }

        String selectValue="";
        if (currRoleBean!=null){
            for (RankingMenuBean.RoleMenusBean roleMenus:roleMenusBeans){
                // The first role with an equal value wins, so duplicate values resolve to the
                // earliest entry.
                if (roleMenus.getValue().equals(currRoleBean.getValue())){
                    selectValue=roleMenus.getValue();
                    return roleMenus;
                }
            }
        }

        //没有匹配的当前职务时默认取第一个
        if (StringUtil.isEmpty(selectValue)){
            return roleMenusBeans.get(0);
        }
        return null;
    }

    /**
     * 选择排行榜大职务
     * @param listBean
     */
    private void setMenuView1(List<RankingMenuBean.RoleMenusBean> listBean, String selectPostion) {
        // Builds the role popup, with the highlight kept by role value instead of by position. A
        // role change updates all three title parts, the area popup's entries and `gradeType`,
        // then reloads the list.
        try {
            //加载listview
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_common_noline_listview, null);
            final ListView listView = view.findViewById(R.id.listview);
            final RoleMenusAdapter roleMenusAdapter = new RoleMenusAdapter(mContext, listBean);
            listView.setAdapter(roleMenusAdapter);
            roleMenusAdapter.setSelectPostion(selectPostion);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    DSAgent.onAdapterClickView(parent,view,position);
                    RankingMenuBean.RoleMenusBean menusBean = roleMenusAdapter.getDataList().get(position);
                    titleStr1=menusBean.getName();
                    setMaiDian(titleStr1);
                    // Uses the same exact-name rule as the initial load: "副总" gets the 50-entry
                    // suffix and all other roles get the 100-entry suffix.
                    titleStr3=(titleStr1.equals("副总"))?"50强战榜":"100强战榜";
                    // `titleStr2` is null when the response had no type menus, so this is skipped
                    // in that case.
                    if (titleStr2!=null&&!titleStr2.contains("营收")){
                        titleStr2=titleStr2+"营收";
                    }
                    title.setText(titleStr1+titleStr2+titleStr3);
                    if (!TextUtils.isEmpty(titleStr1)){
                        phbTitle.setText(titleStr1+titleStr2+titleStr3);
                    }
                    // Refills the area list with the new role's children. The area tab text,
                    // `areaType` and `areaValue` are left as they were.
                    if (childRankingAdapter!=null){
                        childRankingAdapter.addItem(menusBean.getChildRanking());
                    }
                    gradeType=menusBean.getValue();
                    roleMenusAdapter.setSelectPostion(menusBean.getValue());
                    mDropDownMenu.setTabText(menusBean.getName());
                    mDropDownMenu.closeMenu();
                    getRankingList();
                }
            });
            popupViews.add(view);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reports one of three analytics events, chosen by substring match on the role name. "副总" is
     * checked first, then "店长", and any other name falls to the third event. Each event carries
     * the current worker id.
     */
    private void setMaiDian(String titleStr1) {
          if(titleStr1.indexOf("副总")!=-1){
            DSAgent.onEvent("A73901056",JSON.toJSONString(new AssistantDsEntity("A73901056","副总榜单","副总营收榜单",new AssistantDsEntity.EventValue(UserPreferenceUtils.getInstance(mContext).getWorkerId(),"",""))));
        }else if(titleStr1.indexOf("店长")!=-1){
            DSAgent.onEvent("A44625664",JSON.toJSONString(new AssistantDsEntity("A44625664","分行营收榜单","分行门店营收榜单",new AssistantDsEntity.EventValue(UserPreferenceUtils.getInstance(mContext).getWorkerId(),"",""))));
        }else{
              DSAgent.onEvent("A50285824",JSON.toJSONString(new AssistantDsEntity("A50285824","经纪人榜单","经纪人营收榜单",new AssistantDsEntity.EventValue(UserPreferenceUtils.getInstance(mContext).getWorkerId(),"",""))));
          }
    }


    /**
     * 排行榜头部
     * @param view
     * @param rankingMenuBean
     */
    private void setRankingHead(View view,final RankingMenuBean rankingMenuBean){
        // Reads the header views from the content view. The month label and image are only filled
        // once the list holder exists, which `setContentView` guarantees by creating it first.
        rankingHeadViewHolder = new RankingHeadViewHolder(mContext,view);
        if (rankingListViewHolder!=null){
            rankingHeadViewHolder.tv_des.setText(DateUtil.changeDateStyle(countMonth, "yyyy-MM", "MM")+"月");
            if (rankingMenuBean!=null){
                // The image path from the response is appended to the base host URL.
                ImageLoader.getInstance().displayImage(HostManage.getBaseUrl(getActivity())+rankingMenuBean.getBangdanImg(), rankingHeadViewHolder.iv_advertising, ImageOptions.getImageOptions());
            }

        }
        rankingHeadViewHolder.iv_advertising.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // With no menu data there is no link path, so the click only records the analytics
                // event.
                if (rankingMenuBean==null){
                    return;
                }

                // The web page URL is the base host, then the link path from the response, then
                // the current worker id as a query parameter.
                String url = HostManage.getBaseUrl(getActivity()) +rankingMenuBean.getBangdanUrl()+"?workerId="+ UserPreferenceUtils.getInstance(mContext).getWorkerId();
                Intent advertising = new Intent(mContext, WebViewActivity.class);//广告
                advertising.putExtra("advers",url);
                advertising.putExtra("title","排行榜");
                startActivity(advertising);
            }
        });
    }
}
