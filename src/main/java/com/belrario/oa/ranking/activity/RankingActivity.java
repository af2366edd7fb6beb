/*
 * Shows a ranking screen: it loads a menu description from the server, builds drop-down filter
 * panels for role, month, ranking type and sub-area, then fetches and lists the ranking for the
 * chosen filters. The filter choices live in the fields gradeType, countMonth, rankingType,
 * areaType and areaValue, and the title is assembled from titleStr1, titleStr2 and titleStr3. The
 * order is fixed: onCreate calls getRankingMenu; its reply builds each panel into popupViews along
 * with a tab label; setContentView then hands both to the DropDownMenu, builds the header and runs
 * the first getRankingList. After that, every panel click updates the shared fields and calls
 * getRankingList again.
 */
package com.belrario.oa.ranking.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.assistant.entity.AssistantDsEntity;
import com.belrario.basicui.dropdownmenu.DropDownMenu;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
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

public class RankingActivity extends BasicFragmentActivity implements View.OnClickListener{
    private Context mContext;
    private ImageView title_back;
    private TextView title;
    private DropDownMenu mDropDownMenu;
    /**
     * Filter panels, in the order the setMenuView methods build them (role, month, type,
     * sub-area). setContentView passes them to the DropDownMenu as its popups.
     */
    private List<View> popupViews = new ArrayList<>();
    /**
     * The three parts of the title text: the role name, then the ranking type ending in 营收, then a
     * suffix that depends on the role.
     */
    private String titleStr1,titleStr2,titleStr3;

    private WatermarkDecoration mWatermarkDecoration;
    private ChildRankingMenuViewHolder childRankingMenuViewHolder;
    private KvpListAdapter kvpListAdapter;
    private ChildRankingAdapter childRankingAdapter;
    private RankingListAdapter rankingListAdapter;

    private RankingHeadViewHolder rankingHeadViewHolder ;
    private RankingListViewHolder rankingListViewHolder;
    List<KvpList> kvpListList;
    /**
     * gradeType starts as "" so that setMenuView1 gets a non-null selection value even when no
     * role entry was picked. The other filter values stay null until the menu reply or a panel
     * click sets them.
     */
    private String gradeType="" ,countMonth,rankingType,areaType,areaValue;

    /**
     * Replaced by the parsed list on each successful getRankingList reply.
     */
    private List<RankingBean> rankingBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking);
        mContext=this;
        // Uses a dark status-bar font on a white status bar, with the layout fitting the system
        // windows.
        ImmersionBar.with(this).statusBarDarkFont(true,Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.color_white_ffffffff).init();
        // initView has to run first, because initListener and the network callbacks use the views
        // it looks up.
        initView();
        initListener();
        // Starts the chain that builds the menus, the content area and the first list load.
        getRankingMenu() ;

    }

    private void initView() {
        title = findViewById(R.id.title);
        title_back = findViewById(R.id.title_back);
        mDropDownMenu = findViewById(R.id.dropDownMenu);
    }

    private void initListener() {
        title_back.setOnClickListener(this);
    }


    /**
     * 获取菜单信息
     */
    private void getRankingMenu(){
        // The request carries no parameters. The reply describes the current role, the role, month
        // and type menus, and the sub-area options.
        String url= HostManage.getBaseUrl(this)+"/jjrplus/ranking/myPower";
        Map mapDis= new HashMap();

        NetworkTask.getInstance().OkHttpNoteApi(url, mapDis, new FastJsonCallback(mContext, url, mapDis) {
            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showToast(mContext, errorMsg);
            }
            @Override
            public void onResponse(HttpRes res) {
                if(res.isSuccess()) {
                    try {
                        // Any parse failure here lands in the catch below.
                        RankingMenuBean rankingMenuBean=RequestUtil.dataJson(res.getData(),RankingMenuBean.class) ;
                        List<String> menusStr = new ArrayList<>();
                        //获取第一级菜单对象
                        RankingMenuBean.RoleMenusBean selMenusBean=getSelRankingMenu(rankingMenuBean.getCurrRole(),rankingMenuBean.getRoleMenus());
                        if(selMenusBean!=null) {
                            menusStr.add(selMenusBean.getName()) ;
                            titleStr1=selMenusBean.getName() ;
                            // Only the exact name 副总 gets the 50 suffix. For example "店长" gives
                            // "100强战榜".
                            titleStr3=titleStr1.equals("副总")?"50强战榜":"100强战榜" ;
                            gradeType=selMenusBean.getValue();
                            setMaiDian(titleStr1);
                        }
                        //第一级菜单
                        setMenuView1(rankingMenuBean.getRoleMenus(),gradeType);

                        //获取第二级菜单对象
                        if(rankingMenuBean.getMonthMenus()!=null&&rankingMenuBean.getMonthMenus().size()>0){
                            setMenuView2(rankingMenuBean);
                            // The first month entry is the default selection, and its value
                            // becomes countMonth for the first list request.
                            menusStr.add(rankingMenuBean.getMonthMenus().get(0).getName()) ;
                            countMonth=rankingMenuBean.getMonthMenus().get(0).getValue() ;
                        }

                       //获取第3级菜单对象
                        if(rankingMenuBean.getTypeMenus()!=null&&rankingMenuBean.getTypeMenus().size()>0) {
                            setMenuView3(rankingMenuBean);
                            menusStr.add(rankingMenuBean.getTypeMenus().get(0).getName());
                            rankingType=rankingMenuBean.getTypeMenus().get(0).getValue();
                            String strTemp_new=rankingMenuBean.getTypeMenus().get(0).getName() ;
                            // Strips 营收 and appends it once, so "业绩营收" and "业绩" both end up as
                            // "业绩营收".
                            if(!TextUtils.isEmpty(strTemp_new)&&strTemp_new.contains("营收"))
                                strTemp_new=strTemp_new.replace("营收","") ;
                            titleStr2=strTemp_new+"营收" ;
                        }

                        //找子菜单
                        if(selMenusBean!=null) {
                            if (selMenusBean.getChildRanking() != null && selMenusBean.getChildRanking().size() > 0) {
                                setChildRankingMenuView(rankingMenuBean,selMenusBean);
                                menusStr.add (selMenusBean.getChildRanking().get(0).getName());
                                areaType=selMenusBean.getChildRanking().get(0).getValue() ;
                            }
                        }

                        title.setText(titleStr1+titleStr2+titleStr3);
                        // The labels collected above become the tab texts, matched in order
                        // against popupViews.
                        setContentView(rankingMenuBean,menusStr.toArray(new String[menusStr.size()]));

                    } catch (Exception e) {
                        // Any failure while building the menus is logged and reported in a toast.
                        // The screen then has no drop-down content and no list.
                        e.printStackTrace() ;
                        ToastUtil.showToast(mContext, "菜单加载失败");
                    }

                }else{
                    // A reply without success is shown through the same toast path as a network
                    // error.
                    _onError(res.getErrorMsg());
                }

            }
        });

    }

    //获取选中的一级菜单
    private RankingMenuBean.RoleMenusBean getSelRankingMenu(RankingMenuBean.CurrRoleBean currRoleBean, List<RankingMenuBean.RoleMenusBean> roleMenusList){
        if(roleMenusList!=null&&roleMenusList.size()>0) {
            if (currRoleBean != null) {
                for (RankingMenuBean.RoleMenusBean rankingMenusBean : roleMenusList) {
                    if (rankingMenusBean.getValue().equals(currRoleBean.getValue())) {
                        String strName = rankingMenusBean.getValue();
                        return rankingMenusBean;
                    }
                }
            }
            if(StringUtil.isEmpty("")){
                return roleMenusList.get(0) ;
            }
        }
        return null ;
    }


    /**
     * Sends one of three analytics events, chosen by whether the role name contains 副总, else
     * contains 店長, else neither. The payload is an AssistantDsEntity serialized to JSON with the
     * current worker id. Because this uses a contains test while the title suffix uses an exact
     * match, a name such as "副总监" sends the 副总 event but gets the 100强战榜 suffix.
     */
    private void setMaiDian(String titleName){
        if(titleName.indexOf("副总")!=-1){
            DSAgent.onEvent("A73901056", JSON.toJSONString(new AssistantDsEntity("A73901056","副总榜单","副总营收榜单",new AssistantDsEntity.EventValue(UserPreferenceUtils.getInstance(mContext).getWorkerId(), "", ""))));
        }else if(titleName.indexOf("店长")!=-1){
            DSAgent.onEvent("A44625664", JSON.toJSONString(new AssistantDsEntity("A44625664","分行营收榜单","分行门店营收榜单",new AssistantDsEntity.EventValue(UserPreferenceUtils.getInstance(mContext).getWorkerId(), "", ""))));
        }else{
            DSAgent.onEvent("A50285824", JSON.toJSONString(new AssistantDsEntity("A50285824","经纪人榜单","经纪人营收榜单",new AssistantDsEntity.EventValue(UserPreferenceUtils.getInstance(mContext).getWorkerId(), "", ""))));
        }
    }

    //第一级菜单
    private  void setMenuView1(List<RankingMenuBean.RoleMenusBean> BeanList, String gradeType){
        try {
            // Inflated without a parent, because the DropDownMenu attaches the view later.
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_common_noline_listview, null);
            ListView listView = view.findViewById(R.id.listview);
            final RoleMenusAdapter roleMenusAdapter = new RoleMenusAdapter(mContext, BeanList);
            listView.setAdapter(roleMenusAdapter);
            // The highlighted entry is chosen by its value, not by its position.
            roleMenusAdapter.setSelectPostion(gradeType);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    DSAgent.onAdapterClickView(parent, view, position);
                    RankingMenuBean.RoleMenusBean roleMenusBean= roleMenusAdapter.getDataList().get(position) ;
                    titleStr1=roleMenusBean.getName() ;
                    setMaiDian(titleStr1);
                    titleStr3=titleStr1.equals("副总")?"50强战榜":"100强战榜" ;
                    // A role switch keeps 营收 in the middle part, so the title reads e.g.
                    // "店长业绩营收100强战榜", as on the other paths. titleStr2 may still be unset when
                    // the reply had no type entries.
                    if(titleStr2!=null&&!titleStr2.contains("营收"))
                        titleStr2=titleStr2+"营收" ;

                    title.setText(titleStr1+titleStr2+titleStr3);
                    // Hands the new role's sub-area entries to the sub-area panel, if that panel
                    // was built.
                    if(childRankingAdapter!=null)
                    childRankingAdapter.addItem(roleMenusBean.getChildRanking());
                    // The qualified name is needed because the method parameter gradeType hides
                    // the field.
                    RankingActivity.this.gradeType=roleMenusBean.getValue();
                    roleMenusAdapter.setSelectPostion(roleMenusBean.getValue());
                    mDropDownMenu.setTabText(roleMenusBean.getName());
                    mDropDownMenu.closeMenu();

                    // Reloads the list with the new role and the other filters as they were.
                    getRankingList() ;
                }
            });


            popupViews.add(view);

        }catch (Exception e){
            e.printStackTrace() ;

        }
    }

    //第2级菜单
    private void setMenuView2(RankingMenuBean rankingMenuBean){
        try{
            // The menu entries are placed in a separate list, so the adapter does not share the
            // bean's list.
            List<RankingMenuBean.MonthMenusBean> monthMenuList =new ArrayList<>() ;
            monthMenuList.addAll(rankingMenuBean.getMonthMenus()) ;

            View view=LayoutInflater.from(mContext).inflate(R.layout.layout_common_noline_listview,null) ;
            ListView listView=view.findViewById(R.id.listview) ;
            final MothMenusAdapter mothMenusAdapter=new MothMenusAdapter(mContext,monthMenuList);
            listView.setAdapter(mothMenusAdapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    DSAgent.onAdapterClickView(parent, view, position);
                    RankingMenuBean.MonthMenusBean selectBean= mothMenusAdapter.getDataList().get(position) ;
                    countMonth=selectBean.getValue() ;
                    if(rankingHeadViewHolder!=null){
                        // countMonth holds a yyyy-MM value; the header shows only its month number
                        // followed by 月.
                        rankingHeadViewHolder.tv_des.setText(DateUtil.changeDateStyle(countMonth,"yyyy-MM","MM")+"月");
                    }
                    mothMenusAdapter.setSelectPostion(position);
                    mDropDownMenu.setTabText(selectBean.getName());
                    mDropDownMenu.closeMenu();
                    getRankingList() ;
                }
            });

            popupViews.add(view);

        }catch (Exception e){
            e.printStackTrace() ;

        }



    }

    //第3级菜单
    private void setMenuView3(RankingMenuBean rankingMenuBean){
        try {
            List<RankingMenuBean.TypeMenusBean> typeMenusBeanList=new ArrayList<>();
            typeMenusBeanList.addAll(rankingMenuBean.getTypeMenus()) ;
            View view= LayoutInflater.from(mContext).inflate(R.layout.layout_common_noline_listview,null);
            ListView listView=view.findViewById(R.id.listview);
            final TypeMenusAdapter typeMenusAdapter=new TypeMenusAdapter(mContext,typeMenusBeanList);
            listView.setAdapter(typeMenusAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    DSAgent.onAdapterClickView(parent, view, position);
                    RankingMenuBean.TypeMenusBean selectBean= typeMenusAdapter.getDataList().get(position) ;
                    // Keeps a name that already contains 营收 and otherwise appends it, so the title
                    // never lacks that word.
                    if (selectBean.getName().contains("营收")) {
                        titleStr2 = selectBean.getName();
                    }else{
                        titleStr2 =selectBean.getName()+"营收";
                    }
                    title.setText(titleStr1+titleStr2+titleStr3);
                    // The type's value, not its display name, is what the list request sends.
                    rankingType=selectBean.getValue() ;
                    typeMenusAdapter.setSelectPostion(position);
                    mDropDownMenu.setTabText(selectBean.getName());
                    mDropDownMenu.closeMenu();
                    getRankingList() ;
                }
            });

            popupViews.add(view);

        }catch (Exception e){
            e.printStackTrace() ;
        }

    }

    //第四级筛选
    private void setChildRankingMenuView(RankingMenuBean rankingMenuBean,RankingMenuBean.RoleMenusBean selMenusBean){

        try {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_common_noline_listview, null);
            ArrayList<RankingMenuBean.RoleMenusBean.ChildRankingBean> listBean = new ArrayList<>();
            // The holder's view has two lists: mListView for the sub-area types and childlistview
            // for the key/value options used by type "2".
            childRankingMenuViewHolder=new ChildRankingMenuViewHolder(mContext,view);
            childRankingAdapter=new ChildRankingAdapter(mContext,listBean);
            childRankingMenuViewHolder.mListView.setAdapter(childRankingAdapter);
            childRankingAdapter.addItem(selMenusBean.getChildRanking());

            kvpListList=rankingMenuBean.getKvpList();
            // The key/value adapter is created only when the reply has entries, so childlistview
            // has no adapter otherwise.
            if(kvpListList!=null&&kvpListList.size()!=0){
                kvpListAdapter=new KvpListAdapter(mContext,kvpListList);
                childRankingMenuViewHolder.childlistview.setAdapter(kvpListAdapter);
            }

            childRankingMenuViewHolder.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    DSAgent.onAdapterClickView(parent, view, position);
                    RankingMenuBean.RoleMenusBean.ChildRankingBean childRankingBean=childRankingAdapter.getDataList().get(position);
                    areaType=childRankingBean.getValue() ;
                    // Picking type "2" only reveals the key/value list and keeps the panel open.
                    // The list reloads once a value is picked there.
                    if(areaType.equals("2")){
                        childRankingAdapter.setSelectPostion(position);
                        childRankingMenuViewHolder.childlistview.setVisibility(View.VISIBLE);
                    }else{
                        // Clears any key/value choice from an earlier type "2" selection, so
                        // getRankingList leaves areaValue out of the request.
                        areaValue="" ;
                        childRankingAdapter.setSelectPostion(position);
                        childRankingMenuViewHolder.childlistview.setVisibility(View.GONE);
                        childRankingAdapter.setSelectPostion(position);
                        mDropDownMenu.setTabText(childRankingBean.getName());
                        mDropDownMenu.closeMenu();
                        getRankingList() ;
                    }

                }
            });

            childRankingMenuViewHolder.childlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    DSAgent.onAdapterClickView(parent, view, position);
                    kvpListAdapter.setSelectPostion(position);
                    // The tab shows the chosen option's key, while its value is sent as areaValue.
                    // areaType stays "2" from the earlier click.
                    mDropDownMenu.setTabText(kvpListList.get(position).getKey());
                    areaValue=kvpListList.get(position).getValue() ;
                    mDropDownMenu.closeMenu();
                    getRankingList() ;
                }
            });

            popupViews.add(view);

        }catch (Exception e){
            e.printStackTrace() ;

        }




    }


    //内容区域
    private void setContentView(RankingMenuBean rankingMenuBean,String[] menus){
        try {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_ranking_content, null);
            // This holder has to exist before setRankingHead runs, because that method checks it
            // before filling in the header.
            rankingListViewHolder = new RankingListViewHolder(mContext, view);
            rankingListAdapter = new RankingListAdapter(mContext);
            rankingListViewHolder.mRecyclerView.setAdapter(rankingListAdapter);
            rankingListAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    // Only rankings for roles other than 副总 and 店长 open a person's detail page.
                    // Taps on the other two rankings do nothing.
                    if(!titleStr1.equals("副总")&&!titleStr1.equals("店长")) {
                        DSAgent.onEvent("A83813888", JSON.toJSONString(new AssistantDsEntity("A83813888","发现","经纪人榜单-找人合作",new AssistantDsEntity.EventValue(UserPreferenceUtils.getInstance(mContext).getWorkerId(), "", ""))));

                        RankingBean selBean = rankingListAdapter.getDataList().get(position);
                        // The detail screen receives an entity that carries only the tapped row's
                        // worker id, under the key "resultCall".
                        SearchResultEntity resultEntity = new SearchResultEntity();
                        resultEntity.setWorkerId(selBean.getWorkerId());
                        Intent intent = new Intent(mContext, NewCooperationPeopleDetailActivity.class);
                        intent.putExtra("resultCall", resultEntity);
                        startActivity(intent);
                    }
                }
            });

            // Tab labels, popup panels and the ranking content view are handed over in one call;
            // the i-th label goes with the i-th panel.
            mDropDownMenu.setDropDownMenu(Arrays.asList(menus),popupViews,view);

            setRankingHead(view,rankingMenuBean);
            // First list load, using the default filter values set from the menu reply.
            getRankingList() ;

        }catch (Exception e){
            e.printStackTrace() ;
        }


    }


    //获取列表数据
    private void getRankingList(){
        // The loading dialog is closed on both the error path and the response path below.
        showLoadDialog(mContext, "正在加载，请稍后...");
        String url= HostManage.getBaseUrl(this)+"/jjrplus/ranking/ranking-list";
        Map params = new HashMap();
        params.put("gradeType",gradeType);
        params.put("countMonth",countMonth);
        params.put("rankingType",rankingType);
        params.put("areaType",areaType);
        if(!TextUtils.isEmpty(areaValue))
            params.put("areaValue",areaValue);
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(mContext, url, params) {
            @Override
            public void _onError(String errorMsg) {
                closeLoadDialog();
                ToastUtil.showToast(mContext, errorMsg);
            }
            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if(res.isSuccess()) {
                    // Each successful reply replaces the whole list, not appending to the previous
                    // page.
                    rankingBeanList=RequestUtil.dateArrayJson(res.getData(),RankingBean.class);
                    if(rankingBeanList!=null &&rankingBeanList.size()>0){
                        if(rankingListViewHolder!=null){
                            rankingListViewHolder.mRecyclerView.setVisibility(View.VISIBLE);
                            rankingListViewHolder.no_data.setVisibility(View.GONE);
                        }
                       if(rankingListAdapter!=null)
                           rankingListAdapter.addItem(titleStr1,rankingBeanList,gradeType);
                    }else{
                        // An empty or missing list hides the ranking and shows the no-data view.
                        rankingListViewHolder.mRecyclerView.setVisibility(View.GONE);
                        rankingListViewHolder.no_data.setVisibility(View.VISIBLE);
                    }
                }else{
                    _onError(res.getErrorMsg());
                }

            }
        });
    }

    private void setRankingHead( View view,RankingMenuBean  rankingMenuBean){

         // The header is looked up inside the content view, so this runs after setContentView has
         // inflated it.
         rankingHeadViewHolder=new RankingHeadViewHolder(mContext,view);

        if(rankingListViewHolder!=null){
            // The month text and banner are filled only when the list holder exists. The banner
            // path from the reply is appended to the base host.
            rankingHeadViewHolder.tv_des.setText(DateUtil.changeDateStyle(countMonth,"yyyy-MM","MM")+"月");
            if(rankingMenuBean!=null) {
                ImageLoader.getInstance().displayImage(HostManage.getBaseUrl(this) + rankingMenuBean.getBangdanImg(), rankingHeadViewHolder.iv_advertising, ImageOptions.getImageOptions());
            }
        }

        rankingHeadViewHolder.iv_advertising.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                    // Without a menu reply there is no banner link to open.
                    if(rankingMenuBean==null) return;

                    // Builds the link from the base host plus the reply's banner path, then adds
                    // the current worker id as the workerId query parameter.
                    String advertisingUrl=HostManage.getBaseUrl(RankingActivity.this)+rankingMenuBean.getBangdanUrl()+"?workerId="+UserPreferenceUtils.getInstance(mContext).getWorkerId();

                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    // WebViewActivity reads the page address from "advers" and the screen title
                    // from "title".
                    intent.putExtra("advers", advertisingUrl);
                    intent.putExtra("title", "排行榜");
                    startActivity(intent);
            }
        });



    }


    /**
     * 添加滑动水印
     */
    private void getWatermark(){
        mWatermarkDecoration = new WatermarkDecoration.Builder("单个水印")
                .setColumnNum(3)
                .setTextColor(Color.GRAY)
                .setTextSize(35)
                .builder();
    }

    @Override
    public void onClick(View v) {
        // Records the click for analytics before handling it. Only the back arrow has an action,
        // which closes the screen.
        DSAgent.onClickView(v);
        switch(v.getId()){
            case R.id.title_back :
                finish();
                break;
            default:
                break ;
        }
    }
}
