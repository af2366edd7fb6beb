/*
 * Renders a customer's activity timeline in a RecyclerView, where each DongTaiBean's dynamicType
 * code picks one of several row layouts: a pinned-items header, a filter bar, a no-data
 * placeholder and nine kinds of activity card. Pinned beans live in a separate list that a nested
 * TopDongTaiAdapter shows inside the header row. removeItem moves a bean from the timeline into
 * that list and quxiaoZhiDing drops one from it, and both keep the header collapsed to two rows
 * unless it has been expanded. Voice playback state is shared through playDynamicId, playmil and
 * the position-keyed map and isPlaying fields: setPlaying and setStopPlaying write them and
 * request rebinds, and the voice binders read them back to draw the play icon, time label and wave
 * animation. Each card parses the bean's JSON payload in its own init method, wires taps to
 * ARouter routes or to the DongTaiListener, and sends its analytics event once per bean, guarded
 * by the bean's isDSAgent flag.
 */
package com.belrario.cus.adpater;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.config.HostManage;
import com.belrario.cus.R;
import com.belrario.cus.bean.CkxqfxbgBean;
import com.belrario.cus.bean.CusDetailBean;
import com.belrario.cus.bean.CusTuWenJsonData;
import com.belrario.cus.bean.DaikanJsonDataBean;
import com.belrario.cus.bean.DongTaiBean;
import com.belrario.cus.bean.HouseJsonDataBean;
import com.belrario.cus.bean.IMJsonData;
import com.belrario.cus.bean.LiuLanJsonData;
import com.belrario.cus.bean.Orientation;
import com.belrario.cus.bean.XiKeJsonDataBean;
import com.belrario.cus.listener.DongTaiListener;
import com.belrario.cus.utils.CusTimeUtil;
import com.belrario.cus.widget.LineWaveVoiceView;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.ImageUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.FormatUtil;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.MyGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Adapter over mList, which expects the header bean (type "001") at index 0 and the filter-bar
 * bean ("002") at index 1. setSelectData rebinds index 1, removeItem inserts a header at 0 when
 * one is missing, and removeItem treats a size of 2 as "only header and filter left". The row kind
 * depends only on getItemViewType reading each bean's dynamicType string, and that one mapping
 * drives both holder creation and binding.
 */
public class DongTaiAdapter extends BaseRecycleViewAdapter<DongTaiBean> {
    /**
     * Nested adapter for the pinned rows inside the header. removeItem creates it lazily and
     * onBindViewHolder rebuilds it, and each time it is built it receives the current playing id
     * and duration so a pinned voice row can draw as playing.
     */
    private TopDongTaiAdapter adapter;
    /**
     * Pinned beans, newest first because removeItem inserts at index 0. The list stays null until
     * setTopDongTaiBeanList or the first pin creates it, and getTopList reports 0 in that case.
     */
    private List<DongTaiBean> topDongTaiBeanList;
    /**
     * True while the header shows every pinned row, false while it shows only the first two. The
     * expand/collapse tap in TopViewHolder and quxiaoZhiDing change it, and removeItem reads it to
     * pick what to hand the nested adapter.
     */
    private boolean isShowMore = false;
    /**
     * Row view types returned by getItemViewType. The values only need to be distinct from each
     * other. getItemViewType maps dynamicType codes to them, and onCreateViewHolder falls back to
     * the common layout for any other value.
     */
    private static final int TYPE_HEADER = 0;  //置顶
    private static final int TYPE_HEADER_SELECT = 7;  //选择
    private static final int TYPE_HEADER_NODATA = 8;  //无数据
    private static final int TYPE_COMMON = 1;  //普通跟进
    private static final int TYPE_DAIKAN = 2;  //带看
    private static final int TYPE_XIKE = 3;  //洗客
    private static final int TYPE_TUIJIAN_HOUSE = 4;  //匹配房源
    private static final int TYPE_IM = 5;  //IM动态
    private static final int TYPE_LIULAN = 6;  //浏览
    private static final int TYPE_TW = 9;  //图文跟进
    private static final int TYPE_FSXQBG = 11;  //房源动态
    private static final int TYPE_YuYin = 10;  //语音跟进
    /**
     * Voice duration in milliseconds for each adapter position. setPlaying writes it, and initXike
     * and initYuYin read it and show whole seconds. Keys are adapter positions, not dynamic ids.
     * refreshData sets the map to null, and the voice binders replace it when they restore a
     * playing row.
     */
    public Map<Integer,Long> map;
    /**
     * Playing flag for each adapter position, kept alongside map. A missing key or a null map
     * counts as not playing, so the row draws the play icon and a stopped wave.
     */
    public Map<Integer,Boolean> isPlaying;
    /**
     * Side length in pixels of each viewing-photo thumbnail. The constructor converts 48dp once,
     * and initDaikanView recomputes it only if it is still 0.
     */
    private int imageWH = 0;
    private DongTaiListener dongTaiListener;
    /**
     * Filter labels chosen by the user for type and month. Empty or null means no filter.
     * setSelectData writes both, and they are read when binding the filter bar and when choosing
     * the no-data message.
     */
    private String dynamicType;
    private String dynamicMonth;
    protected DisplayImageOptions options;
    /**
     * Customer record that supplies the cid, star, risk, sales-stage and online values attached to
     * analytics events. It is also handed to the pinned adapter when the header rebuilds it.
     */
    private CusDetailBean cusDetailBean;
    /**
     * Duration value of the current recording in milliseconds, shown divided by 1000. setPlaying
     * sets it, setStopPlaying zeroes it, and it is mirrored into the pinned adapter and used to
     * restore a voice row's time label after a rebind.
     */
    private long playmil;
    /**
     * Dynamic id of the recording now playing, or empty after setStopPlaying. Voice rows compare
     * their bean's id against it to decide between stop and play on tap, and to redraw themselves
     * as playing after being rebound.
     */
    private String playDynamicId;


    /**
     * Receives pin, voice, IM and filter taps from every holder. It is also passed to the pinned
     * adapter each time the header rebuilds it.
     */
    public void setDongTaiListener(DongTaiListener dongTaiListener) {
        this.dongTaiListener = dongTaiListener;
    }

    public void setCusDetailBean(CusDetailBean cusDetailBean) {
        this.cusDetailBean = cusDetailBean;
    }

    /**
     * Number of pinned beans. Returns 0 when the pinned list has never been created, rather than
     * failing on the null list.
     */
    public int getTopList(){
        if (topDongTaiBeanList == null){
            return 0;
        }
        return topDongTaiBeanList.size();
    }


    /**
     * Converts the thumbnail size once up front, so initDaikanView normally finds a non-zero
     * imageWH.
     */
    public DongTaiAdapter(Context context, List<DongTaiBean> list) {
        super(context, list);
        imageWH = DensityUtil.dip2px(mContext, 48f);
    }

    /**
     * 将某条动态移入置顶列表
     */
    public void removeItem(int position) {
        // When mList is non-empty and does not start with a "001" row, a synthetic "001" header is
        // put at index 0. This happens before position is read below, so position moves down one
        // to keep naming the row that was asked for.
        if (mList!=null&&mList.size()!=0&&!mList.get(0).getDynamicType().equals("001")){
            DongTaiBean dongTaiBean = new DongTaiBean();
            dongTaiBean.setDynamicType("001");
            mList.add(0,dongTaiBean);
            notifyItemInserted(0);
            position++;
        }
        // After any shift, position indexes the bean to pin. It is read before the removal below
        // so that the same object goes into the pinned list.
        DongTaiBean bean = mList.get(position);
        // The pinned list and nested adapter are created on first use, so the updataView calls
        // below always have a target.
        if (topDongTaiBeanList == null){
            topDongTaiBeanList = new ArrayList<>();
        }
        if(adapter == null) {
            adapter = new TopDongTaiAdapter(mContext, topDongTaiBeanList);
            // Carries any playback that is already running into the new nested adapter.
            adapter.setPlayingDynamicId(playDynamicId,playmil);
        }
        // The newest pin goes to the front, so the collapsed view's two rows are the two most
        // recent pins.
        topDongTaiBeanList.add(0,bean);
        // Header row 0 is rebound only when the count crosses a boundary. At 1 the pinned section
        // first needs to appear. At 3 the count passes the two-row collapsed limit, so the expand
        // control is needed. Counts of 2 or more than 3 leave the header as it is.
        if (topDongTaiBeanList.size() == 1){
            notifyItemChanged(0);  //刷新首条数据
        }else if (topDongTaiBeanList.size() == 3){
            notifyItemChanged(0);  //刷新首条数据
        }
        // An expanded header gets the whole list and a collapsed one gets only the first two.
        // Example: 4 pins collapsed gives a two-row view. subList is a live view backed by
        // topDongTaiBeanList, not a copy.
        if (isShowMore){
            adapter.updataView(topDongTaiBeanList);
        }else {
            if (topDongTaiBeanList.size()>2){
                List<DongTaiBean> list = topDongTaiBeanList.subList(0, 2);
                adapter.updataView(list);
            }else {
                adapter.updataView(topDongTaiBeanList);
            }

        }
        // Removes the pinned bean from the timeline and animates its row out.
        mList.remove(position);
        notifyItemRemoved(position);
        // A size of 2 means only the header and filter rows remain. Example: [001, 002, X] minus X
        // leaves [001, 002]. A "003" placeholder is then appended so the no-data message shows,
        // and a full refresh redraws everything.
        if (mList.size() == 2){
            DongTaiBean dongTaiBean = new DongTaiBean();
            dongTaiBean.setDynamicType("003");
            mList.add(dongTaiBean);
            notifyDataSetChanged();
        }else {
            // Every row from position to the end moved up by one, so those rows are rebound and
            // their click handlers and voice binders see their new positions.
            notifyItemRangeChanged(position,mList.size()-position);
        }

    }

    /**
     * 取消置顶动态
     */
    public void quxiaoZhiDing(int position) {
        // position is an index into the pinned list, not into mList. The bean is only dropped from
        // the pinned list; this method does not put it back into the timeline.
        topDongTaiBeanList.remove(position);
        // With more than two pins left, an expanded header keeps showing all of them. In the
        // collapsed case the flag is set to true and the first two rows are passed on.
        if (topDongTaiBeanList.size()>2){
            if (isShowMore){
                adapter.updataView(topDongTaiBeanList);
            }else {
                isShowMore= true;
                List<DongTaiBean> list = topDongTaiBeanList.subList(0, 2);
                adapter.updataView(list);
            }
        }else {
            // Two or fewer pins fit without an expand control, so the flag is cleared and row 0 is
            // rebound. That rebind refreshes the control, and at zero pins it hides the pinned
            // section.
            isShowMore = false;
            adapter.updataView(topDongTaiBeanList);
            notifyItemChanged(0);
        }
    }
    /**
     * 筛选之后的数据
     */
    public void setSelectData(String dynamicMonth,String dynamicType) {
        // Stores the new filter labels and rebinds index 1, the filter bar, so it switches between
        // highlighted and default text. The no-data row is not rebound here.
        this.dynamicMonth = dynamicMonth;
        this.dynamicType = dynamicType;
        notifyItemChanged(1); //刷新筛选布局
    }

    public void setStopPlaying(){
        // Clears the shared playing id and duration and pushes them into the pinned adapter first.
        // After that, any voice row that gets rebound no longer matches playDynamicId, so it will
        // not redraw itself as playing.
        playDynamicId = "";
        playmil = 0;
        if(adapter!= null ) {
            adapter.setPlayingDynamicId(playDynamicId,playmil);
        }
        // Looks for the first main-list row marked playing, marks it stopped, rebinds it and
        // returns. The pinned adapter's own setStopPlaying is therefore reached only when no
        // main-list row was playing or when the map does not exist yet.
        if (isPlaying!= null ) {
            Iterator<Map.Entry<Integer, Boolean>> iterator = isPlaying.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, Boolean> next = iterator.next();
                if (next.getValue()) {
                    isPlaying.put(next.getKey(), false);
                    notifyItemChanged(next.getKey());
                    return;
                }
            }
            if(adapter!= null ) {
                adapter.setStopPlaying();
            }
        }else {
            if(adapter!= null ) {
                adapter.setStopPlaying();
            }
        }
    }
    public void refreshData(){
        // Discards every per-position duration and playing entry, so no rebound row draws as
        // playing from old positions. This method only resets state; it does not notify the
        // adapter.
        map = null;
        isPlaying = null;
    }
    public void setPlaying(int position,long path,int type, String playDynamicId){
        // Records the playing id and duration for both lists. type 0 targets a main-list row: the
        // maps are created if needed and the row at position is stored as playing and rebound.
        // type 1 forwards to the pinned adapter. Any other type only updates the shared id and
        // duration. Example: setPlaying(5, 12500, 0, id) stores 12500 for position 5, and the
        // rebound row shows 12''.
        this.playDynamicId=playDynamicId;
        this.playmil=path;
        if(adapter!= null ) {
            adapter.setPlayingDynamicId(playDynamicId, playmil);
        }
        if(type==0){
            if(map == null){
                map = new HashMap<>();
            }
            if(isPlaying == null){
                isPlaying = new HashMap<>();
            }
            map.put(position, path);
            isPlaying.put(position, true);
            notifyItemChanged(position);
        }else if (type==1){
            if(adapter!= null ) {
                adapter.setPlaying(position,path);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type inflates its own layout and holder class. The default branch gives
        // unknown types the common layout instead of returning null.
        switch (viewType) {
            case TYPE_HEADER:
                View headerLayout = LayoutInflater.from(mContext).inflate(R.layout.view_dongtai_top, parent, false);
                return new TopViewHolder(headerLayout);
            case TYPE_COMMON:
                View commLayout = LayoutInflater.from(mContext).inflate(R.layout.item_dynamic_common, parent, false);
                return new CommViewHolder(commLayout);
            case TYPE_DAIKAN:
                View daikanLayout = LayoutInflater.from(mContext).inflate(R.layout.item_dynamic_daikan, parent, false);
                return new DaiKanViewHolder(daikanLayout);
            case TYPE_XIKE:
                View zuxikeLayout = LayoutInflater.from(mContext).inflate(R.layout.item_dynamic_dianhua_xike, parent, false);
                return new XiKeViewHolder(zuxikeLayout);
            case TYPE_TUIJIAN_HOUSE:
                View houseLayout = LayoutInflater.from(mContext).inflate(R.layout.item_dynamic_house, parent, false);
                return new HouseViewHolder(houseLayout);
            case TYPE_IM:
                View imLayout = LayoutInflater.from(mContext).inflate(R.layout.item_dynamic_im, parent, false);
                return new ImViewHolder(imLayout);
            case TYPE_LIULAN:
                View liulanLayout = LayoutInflater.from(mContext).inflate(R.layout.item_dynamic_liulan, parent, false);
                return new LiuLanViewHolder(liulanLayout);
            case TYPE_HEADER_SELECT:
                View headerSelectLayout = LayoutInflater.from(mContext).inflate(R.layout.view_dongtai_top_select, parent, false);
                return new SelectViewHolder(headerSelectLayout);
            case TYPE_HEADER_NODATA:
                View headerNoDataLayout = LayoutInflater.from(mContext).inflate(R.layout.item_dynamic_nodata, parent, false);
                return new NoDataViewHolder(headerNoDataLayout);
            case TYPE_TW:
                View twLayout = LayoutInflater.from(mContext).inflate(R.layout.item_dynamic_tuwen_genjin, parent, false);
                return new TwViewHolder(twLayout);
            case TYPE_YuYin:
                View yuYinLayout = LayoutInflater.from(mContext).inflate(R.layout.item_dynamic_yuyin, parent, false);
                return new YuYinViewHolder(yuYinLayout);
            case TYPE_FSXQBG:
                View fsxqbgLayout = LayoutInflater.from(mContext).inflate(R.layout.item_dynamic_fsxqbg, parent, false);
                return new FQBGViewHolder(fsxqbgLayout);
            default:
                View commonLayout = LayoutInflater.from(mContext).inflate(R.layout.item_dynamic_common, parent, false);
                return new CommViewHolder(commonLayout);
        }
    }

    /**
     * Replaces the pinned list reference without any notify call. The header shows it only after
     * the next header bind rebuilds the nested adapter.
     */
    public void setTopDongTaiBeanList(List<DongTaiBean> topDongTaiBeanList) {
        this.topDongTaiBeanList = topDongTaiBeanList;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header row. The pinned section is shown only when there is at least one pinned bean.
        if(getItemViewType(position)==TYPE_HEADER){  //置顶布局
            if (topDongTaiBeanList!=null&&topDongTaiBeanList.size()!=0){
                TopViewHolder dTopViewHolder = (TopViewHolder) holder;
                dTopViewHolder.hasDataLayout.setVisibility(View.VISIBLE);

                //初始处理
                boolean hasMore = false;
                // If the nested adapter already holds more than two rows, which is the expanded
                // state, it is kept and only told it has more. Otherwise a fresh adapter is built
                // from at most the first two pins. Example: 5 pins and no adapter gives a two-row
                // adapter, a visible "展开全部" control with a down arrow, and hasMore set to true.
                if(adapter!=null&&adapter.getItemCount()>2){
                    adapter.setHasMore(true);
                }else {
                    List<DongTaiBean> list = topDongTaiBeanList;
                    if (topDongTaiBeanList.size()>2){
                        dTopViewHolder.addMore.setVisibility(View.VISIBLE);
                        list = topDongTaiBeanList.subList(0, 2);
                        dTopViewHolder.addMore.setText("展开全部");
                        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.dt_arrow_down);
                        // setCompoundDrawables draws nothing unless the drawable has bounds, so
                        // the drawable's own minimum size is applied first.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        dTopViewHolder.addMore.setCompoundDrawables(null,null,drawable,null);
                        hasMore = true;
                    }else {
                        dTopViewHolder.addMore.setVisibility(View.GONE);
                    }
                    // The rebuilt adapter receives the current playback, customer and listener, so
                    // pinned rows respond to taps and playback the same way main rows do.
                    adapter = new TopDongTaiAdapter(mContext,list);
                    adapter.setPlayingDynamicId(playDynamicId,playmil);
                    adapter.setHasMore(hasMore);
                    adapter.setCusDetailBean(cusDetailBean);
                    adapter.setDongTaiListener(dongTaiListener);
                    dTopViewHolder.recyclerView.setAdapter(adapter);
                }
                // Analytics payload for the pinned section. Customer fields are added only when
                // the customer record and its worker data exist, and postNumber is the pinned
                // count. No per-bean flag guards this event, so it is sent on every header bind.
                HashMap<String, String> map = new HashMap<>();
                map.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                if (cusDetailBean!=null && cusDetailBean.getCustomerWorker()!= null){
                    map.put("cid", cusDetailBean.getCustomerWorker().getCid());
                    map.put("starCustomer",cusDetailBean.getCustomerWorker().getSignStarNumber()+"");
                    map.put("riskCustomer",cusDetailBean.getCustomerWorker().getRiskStatus()+"");
                    map.put("saleStage",cusDetailBean.getCustomerWorker().getBuyerJourney()+"");
                    map.put("onlineState",cusDetailBean.getCustomerWorker().getOnlineStatus()+"");
                }
                map.put("postNumber",topDongTaiBeanList.size()+"");
                DSAgent.onEvent("A54545408",map);
            }else {
                // With no pins, the header row stays in the list but its content layout is hidden.
                TopViewHolder dTopViewHolder = (TopViewHolder) holder;
                dTopViewHolder.hasDataLayout.setVisibility(View.GONE);
            }
        }else if(getItemViewType(position)==TYPE_HEADER_SELECT){  //筛选
            // A chosen month is shown in red with the selected arrow. Otherwise the bar reads "所有"
            // in gray with the default arrow.
            if(!TextUtils.isEmpty(dynamicMonth)){
                ((SelectViewHolder)holder).dynamicTimeView.setText(dynamicMonth);
                ((SelectViewHolder)holder).dynamicTimeView.setTextColor(Color.parseColor("#E03236"));
                ((SelectViewHolder)holder).dynamicTimeView.setCompoundDrawablesWithIntrinsicBounds(null,null, mContext.getResources().getDrawable(R.mipmap.down_select),null);
            }else {
                ((SelectViewHolder)holder).dynamicTimeView.setText("所有");
                ((SelectViewHolder)holder).dynamicTimeView.setTextColor(Color.parseColor("#333333"));
                ((SelectViewHolder)holder).dynamicTimeView.setCompoundDrawablesWithIntrinsicBounds(null,null, mContext.getResources().getDrawable(R.mipmap.down_nomore),null);
            }
            // The type filter follows the same rule and defaults to "全部类别" with the unselected
            // icon.
            if(!TextUtils.isEmpty(dynamicType)){
                ((SelectViewHolder)holder).dynamicTypeView.setText(dynamicType);
                ((SelectViewHolder)holder).dynamicTypeView.setTextColor(Color.parseColor("#E03236"));
                ((SelectViewHolder)holder).dynamicTypeView.setCompoundDrawablesWithIntrinsicBounds(null,null, mContext.getResources().getDrawable(R.mipmap.new_screen),null);
            }else {
                ((SelectViewHolder)holder).dynamicTypeView.setText("全部类别");
                ((SelectViewHolder)holder).dynamicTypeView.setTextColor(Color.parseColor("#333333"));
                ((SelectViewHolder)holder).dynamicTypeView.setCompoundDrawablesWithIntrinsicBounds(null,null, mContext.getResources().getDrawable(R.mipmap.new_no_screen),null);
            }
        }else if(getItemViewType(position) == TYPE_HEADER_NODATA){
            // The message depends on which filters are set: month only, type only, both, or
            // neither. Each case picks its own placeholder text.
            if(!TextUtils.isEmpty(dynamicMonth)&&TextUtils.isEmpty(dynamicType)){
                ((NoDataViewHolder)holder).nodataTips.setText("- 当前月份暂无动态 -");
            }else if (TextUtils.isEmpty(dynamicMonth)&&!(TextUtils.isEmpty(dynamicType))){
                ((NoDataViewHolder)holder).nodataTips.setText("- 当前类型暂无动态 -");
            }else if (!TextUtils.isEmpty(dynamicMonth)&&(!TextUtils.isEmpty(dynamicType))){
                ((NoDataViewHolder)holder).nodataTips.setText("- 当前筛选条件暂无结果 -");
            } else {
                ((NoDataViewHolder)holder).nodataTips.setText("- 当前暂无任何动态 -");
            }
        }else {

            // Timeline card. The analytics map built here carries the customer fields when
            // present, the worker id and the bean's dynamicId as trackId.
            DongTaiBean bean = mList.get(position);

            HashMap<String, String> map = new HashMap<>();
            if (cusDetailBean!=null && cusDetailBean.getCustomerWorker()!= null){
                map.put("cid", cusDetailBean.getCustomerWorker().getCid());
                map.put("starCustomer",cusDetailBean.getCustomerWorker().getSignStarNumber()+"");
                map.put("riskCustomer",cusDetailBean.getCustomerWorker().getRiskStatus()+"");
                map.put("saleStage",cusDetailBean.getCustomerWorker().getBuyerJourney()+"");
                map.put("onlineState",cusDetailBean.getCustomerWorker().getOnlineStatus()+"");
            }
            map.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
            map.put("trackId", bean.getDynamicId()+"");
            // Each card type is filled by its own init method and then sends its analytics event
            // once per bean. Setting isDSAgent on the bean means later rebinds of the same bean,
            // for example when scrolling back, send nothing.
            if (getItemViewType(position)==TYPE_COMMON){ //普通跟进
                initCommView(holder, bean);
                if (!bean.isDSAgent()){
                    // Common cards with code 104 or 105 each report their own event, and every
                    // other common code shares one event.
                    if ("104".equals(bean.getDynamicType())){
                        DSAgent.onEvent("A23878400",map);
                    }else if ("105".equals(bean.getDynamicType())){
                        DSAgent.onEvent("A41318912",map);
                    }else {
                        DSAgent.onEvent("A06652416",map);
                    }
                    bean.setDSAgent(true);
                }
            }else if (getItemViewType(position)==TYPE_DAIKAN){ //带看
                initDaikanView(holder, bean);
                if (!bean.isDSAgent()){
                    DSAgent.onEvent("A11510016",map);
                    bean.setDSAgent(true);
                }
            }else if (getItemViewType(position)==TYPE_XIKE){  //洗客
                // The call-wash and voice cards also receive the position, because their playback
                // state in map and isPlaying is keyed by it.
                initXike(holder, bean,position);
                if (!bean.isDSAgent()){
                    DSAgent.onEvent("A14826496",map);
                    bean.setDSAgent(true);
                }
            }else if (getItemViewType(position)==TYPE_TUIJIAN_HOUSE){ //推荐房源
                initHouseView(holder, bean);
                if (!bean.isDSAgent()){
                    DSAgent.onEvent("A97385984",map);
                    bean.setDSAgent(true);
                }
            }else if (getItemViewType(position)==TYPE_IM){  //IM动态
                initImView(holder, bean);
                if (!bean.isDSAgent()){
                    DSAgent.onEvent("A20561920",map);
                    bean.setDSAgent(true);
                }
            }else if (getItemViewType(position)==TYPE_LIULAN){  //浏览
                initLiuLanView(holder, bean);
                if (!bean.isDSAgent()){
                    DSAgent.onEvent("A97600512",map);
                    bean.setDSAgent(true);
                }
            }else if (getItemViewType(position)==TYPE_TW){  //图文跟进
                initTwView(holder, bean);
                if (!bean.isDSAgent()){
                    DSAgent.onEvent("A48557824",map);
                    bean.setDSAgent(true);
                }
            }else if (getItemViewType(position)==TYPE_YuYin){  //语音跟进
                initYuYin(holder, bean,position);
                if (!bean.isDSAgent()){
                    DSAgent.onEvent("A39505920",map);
                    bean.setDSAgent(true);
                }
            }else if (getItemViewType(position)==TYPE_FSXQBG){  //房源详情变更
                initFQFXBGView(holder, bean);
                if (!bean.isDSAgent()){
                    DSAgent.onEvent("A78023680",map);
                    bean.setDSAgent(true);
                }
            }

        }
    }

    /**
     * Browse card. The payload is a JSON array, and each entry becomes one line of four #-wrapped
     * fields (city, sale type, price, rooms) separated by spaces.
     */
    private void initLiuLanView(RecyclerView.ViewHolder holder, DongTaiBean bean) {
        LiuLanViewHolder holder1 = (LiuLanViewHolder)holder;
        //设置时间
        holder1.time.setText(CusTimeUtil.transferLongToDate(Long.valueOf(bean.getDynamicTime())));
        // A null payload is turned into an empty string before parsing, and a null parse result
        // counts as zero entries, which leaves the content blank.
        List<LiuLanJsonData> list = JSON.parseArray(bean.getJsonData()==null?"":bean.getJsonData().toString(), LiuLanJsonData.class);
        int brower = list != null ? list.size() : 0;
        if (brower != 0) {
            // Example: one entry with city C, type T, price P and rooms R builds "#C# #T# #P#
            // #R#\n". Two entries build two such lines.
            StringBuffer buffer = new StringBuffer();
            for (LiuLanJsonData x : list
                 ) {
                buffer.append("#");
                buffer.append(x.getCityName());  //城市
                buffer.append("#");
                buffer.append(" #");
                buffer.append(x.getRentSellType());  //销售类别
                buffer.append("#");
                buffer.append(" #");
                buffer.append(x.getPrice());  //价格
                buffer.append("#");
                buffer.append(" #");
                buffer.append(x.getRooms());
                buffer.append("#");
                buffer.append("\n");
            }
            // substring drops the last character, which is the newline added after the final
            // entry, so no blank line trails the text.
            if (TextUtils.isEmpty(buffer.toString()))
                holder1.genjinCotent.setText("");
            else
                holder1.genjinCotent.setText(buffer.toString().substring(0, buffer.toString().length() - 1));
        }else {
            holder1.genjinCotent.setText("");
        }
    }

    /**
     * Call-wash card. It shows the content text, then either the no-recording notice when
     * soundRecordStatus is 0, or the player. The player's time label, icon and wave come from map
     * and isPlaying at this position, and from playDynamicId when this bean is the one playing.
     */
    private void initXike(RecyclerView.ViewHolder holder, DongTaiBean bean,int position) {
        XiKeViewHolder holder1 = (XiKeViewHolder) holder;
        //设置时间
        holder1.time.setText(CusTimeUtil.transferLongToDate(Long.valueOf(bean.getDynamicTime())));
        if (bean!=null&&bean.getJsonData()!=null){
            XiKeJsonDataBean liuLanJsonData = JSON.parseObject(bean.getJsonData().toString(), XiKeJsonDataBean.class);
                if (liuLanJsonData!=null){
                    holder1.genjinCotent.setText(liuLanJsonData.getShowContent());
                //语音校验
                if(liuLanJsonData.getSoundRecordStatus()==0){
                    holder1.noVideo.setVisibility(View.VISIBLE);
                    holder1.hasvideo.setVisibility(View.GONE);
                }else {
                    holder1.noVideo.setVisibility(View.GONE);
                    holder1.hasvideo.setVisibility(View.VISIBLE);
                    long l =0;
                    if(map!= null){
                        if(map.get(position)== null){
                            l=0;
                        }else {
                            l = map.get(position);
                        }

                        // A missing or zero duration leaves the label blank. Otherwise integer
                        // division shows whole seconds, for example 12500 ms shows 12''.
                        if(l!=0){
                            holder1.fileTime.setText(l / 1000 +"''");
                        }else {
                            holder1.fileTime.setText("");
                        }
                    }else {
                        holder1.fileTime.setText("");
                    }
                    // Playing rows show the pause icon and start the wave. Other rows show the
                    // play icon and stop the wave only if it is running, because the holder may
                    // have been recycled from a row that was playing.
                    if(isPlaying!=null){
                        boolean b = false;
                        if (isPlaying.get(position)==null){
                            b = false;
                        }else {
                            b=isPlaying.get(position);
                        }
                        if (b){
                            holder1.playingImage.setImageResource(R.mipmap.xike_pause);
                            holder1.linwavview.startRecord();
                        }else {
                            holder1.playingImage.setImageResource(R.mipmap.play_pause);
                            if (holder1.linwavview.isStart){
                                holder1.linwavview.stopRecord();
                            }
                        }
                    }else {
                        holder1.playingImage.setImageResource(R.mipmap.play_pause);
                        if (holder1.linwavview.isStart){
                            holder1.linwavview.stopRecord();
                        }
                    }
                    // Restores the playing look when this bean is the one playing but its wave is
                    // idle, for example after the row scrolled off and was rebound at a new
                    // position. Both maps are replaced with new ones that hold only this position,
                    // so entries for any other position are discarded.
                    if (bean.getDynamicId().equals(playDynamicId)&&!holder1.linwavview.isStart){
                        if(playmil!=0){
                            holder1.fileTime.setText(playmil / 1000 +"''");
                        }else {
                            holder1.fileTime.setText("");
                        }
                        holder1.playingImage.setImageResource(R.mipmap.xike_pause);
                        holder1.linwavview.startRecord();
                        map = new HashMap<>();
                        isPlaying = new HashMap<>();
                        map.put(position, playmil);
                        isPlaying.put(position, true);
                    }
                    // The public label appears for openStatus 1. On this card it is set only in
                    // the branch where a recording exists.
                    if (liuLanJsonData.getOpenStatus()==1) {
                        holder1.gongkai.setVisibility(View.VISIBLE);
                    } else {
                        holder1.gongkai.setVisibility(View.GONE);
                    }
                }

            }
        }
    }

    /**
     * Voice follow-up card. A missing payload or an empty recording path shows the no-recording
     * notice. Otherwise the player is drawn with the same per-position duration, playing and
     * restore rules as the call-wash card.
     */
    private void initYuYin(RecyclerView.ViewHolder holder, DongTaiBean bean,int position) {
        YuYinViewHolder yuYinViewHolder= (YuYinViewHolder) holder;
        //设置时间
        yuYinViewHolder.time.setText(CusTimeUtil.transferLongToDate(Long.valueOf(bean.getDynamicTime())));
        if (bean.getJsonData() == null) {
            yuYinViewHolder.noVideo.setVisibility(View.VISIBLE);
            yuYinViewHolder.hasvideo.setVisibility(View.GONE);
        }else {
            CusTuWenJsonData data = JSON.parseObject(bean.getJsonData().toString(), CusTuWenJsonData.class);
            if(data!= null ){
                yuYinViewHolder.genjinCotent.setText(data.getShowContent());
                // Here the path field decides whether a recording exists, whereas the call-wash
                // card uses soundRecordStatus.
                if(TextUtils.isEmpty(data.getPath())){
                    yuYinViewHolder.noVideo.setVisibility(View.VISIBLE);
                    yuYinViewHolder.hasvideo.setVisibility(View.GONE);
                }else {
                    yuYinViewHolder.noVideo.setVisibility(View.GONE);
                    yuYinViewHolder.hasvideo.setVisibility(View.VISIBLE);
                    long l =0;
                    if(map!= null){
                        if(map.get(position)== null){
                            l=0;
                        }else {
                            l = map.get(position);
                        }

                        if(l!=0){
                            yuYinViewHolder.fileTime.setText(l / 1000 +"''");
                        }else {
                            yuYinViewHolder.fileTime.setText("");
                        }
                    }else {
                        yuYinViewHolder.fileTime.setText("");
                    }
                    if(isPlaying!=null){
                        boolean b = false;
                        if (isPlaying.get(position)==null){
                            b = false;
                        }else {
                            b=isPlaying.get(position);
                        }
                        if (b){
                            yuYinViewHolder.playingImage.setImageResource(R.mipmap.xike_pause);
                            yuYinViewHolder.linwavview.startRecord();
                        }else {
                            yuYinViewHolder.playingImage.setImageResource(R.mipmap.play_pause);
                            if (yuYinViewHolder.linwavview.isStart){
                                yuYinViewHolder.linwavview.stopRecord();
                            }
                        }
                    }else {
                        yuYinViewHolder.playingImage.setImageResource(R.mipmap.play_pause);
                        if (yuYinViewHolder.linwavview.isStart){
                            yuYinViewHolder.linwavview.stopRecord();
                        }
                    }
                    // Same restore as the call-wash card: a bean that matches playDynamicId and
                    // has an idle wave is redrawn as playing, and both maps are reset to hold only
                    // this position.
                    if (bean.getDynamicId().equals(playDynamicId)&&!yuYinViewHolder.linwavview.isStart){
                        if(playmil!=0){
                            yuYinViewHolder.fileTime.setText(playmil / 1000 +"''");
                        }else {
                            yuYinViewHolder.fileTime.setText("");
                        }
                        yuYinViewHolder.playingImage.setImageResource(R.mipmap.xike_pause);
                        yuYinViewHolder.linwavview.startRecord();
                        map = new HashMap<>();
                        isPlaying = new HashMap<>();
                        map.put(position, playmil);
                        isPlaying.put(position, true);
                    }
                }
                // Unlike the call-wash card, the public label is updated whether or not a
                // recording exists.
                if (data.getOpenStatus()==1) {
                    yuYinViewHolder.gongkai.setVisibility(View.VISIBLE);
                } else {
                    yuYinViewHolder.gongkai.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 设置普通信息
     */
    private void initCommView(RecyclerView.ViewHolder holder, DongTaiBean bean) {
        CommViewHolder commViewHolder = (CommViewHolder) holder;
        //设置时间
        commViewHolder.time.setText(CusTimeUtil.transferLongToDate(Long.valueOf(bean.getDynamicTime())));

        // This local dynamicType is the bean's code. Inside this method it hides the filter field
        // of the same name.
        String dynamicType = bean.getDynamicType();
        String jsonStr = bean.getJsonData()==null ? "" : bean.getJsonData().toString();
        String showContent = "";
        JSONObject jsonObject = null;
        // An empty payload leaves jsonObject null and showContent empty. The per-code lookups
        // below fall back to "" and the open-status check falls back to "0" in that case.
        if (!TextUtils.isEmpty(jsonStr)){
            jsonObject = JSON.parseObject(jsonStr);
            showContent = jsonObject.getString("showContent");
        }
        // Codes 101 and 102 are plain follow-ups with no follow-up person row. Every other common
        // code shows that row, and the code picks the JSON key for the name and the label.
        if (dynamicType.equals("101") || dynamicType.equals("102")){
            commViewHolder.genjinrenLayout.setVisibility(View.GONE);
            commViewHolder.genjinCotent.setText(showContent);
            commViewHolder.genjinType.setText("普通跟进");
        }else {
            commViewHolder.genjinrenLayout.setVisibility(View.VISIBLE);
            commViewHolder.genjinCotent.setText(showContent);
            // Code 103 reads followUpWorkerName and prefixes the content with "【交叉洗客】", replacing
            // the text set just above.
            if (dynamicType.equals("103")){
                String workerName = jsonObject == null ? "" : jsonObject.getString("followUpWorkerName");
                commViewHolder.workerName.setText(workerName);
                commViewHolder.genjinType.setText("普通跟进");
                commViewHolder.genjinrenlable.setText(mContext.getResources().getString(R.string.gjr_lable));
                commViewHolder.genjinCotent.setText("【交叉洗客】"+showContent);
            }else if (dynamicType.equals("104")){
                String workerName = jsonObject == null ? "" : jsonObject.getString("followUpPerson");
                commViewHolder.workerName.setText(workerName);
                commViewHolder.genjinType.setText("上级指导");
                commViewHolder.genjinrenlable.setText(mContext.getResources().getString(R.string.gjr_lable));
            }else if (dynamicType.equals("105")){
                String workerName = jsonObject == null ? "" : jsonObject.getString("accompanyPerson");
                commViewHolder.workerName.setText(workerName);
                commViewHolder.genjinType.setText("面访跟进");
                commViewHolder.genjinrenlable.setText(mContext.getResources().getString(R.string.jfgj_lable));
            }else if ("200".equals(dynamicType)){
                //针对洗客产出
                String workerName = jsonObject == null ? "" : jsonObject.getString("followUpWorkerName");
                commViewHolder.workerName.setText(workerName);
                commViewHolder.genjinType.setText("洗客跟进");
                commViewHolder.genjinrenlable.setText(mContext.getResources().getString(R.string.gjr_lable));
                commViewHolder.genjinCotent.setText(showContent);
            }else {
                // Codes not listed here still reach this method, because getItemViewType sends
                // unknown codes to the common layout. For them only the label is set, and the name
                // and type views are not written.
                commViewHolder.genjinrenlable.setText(mContext.getResources().getString(R.string.gjr_lable));
            }
        }


        // Code 102 is always marked public. For other codes the label shows only when the
        // payload's openStatus is the string "1", and a missing payload counts as "0".
        if (dynamicType.equals("102")){
            commViewHolder.gongkai.setVisibility(View.VISIBLE);
        }else {
            String openStatus = jsonObject == null ? "0" : jsonObject.getString("openStatus");
            if ((!TextUtils.isEmpty(openStatus)) && "1".equals(openStatus)) {
                commViewHolder.gongkai.setVisibility(View.VISIBLE);
            } else {
                commViewHolder.gongkai.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Viewing card. It shows the content text, one tappable label per house in houseMap, a row of
     * photo thumbnails, and the public label.
     */
    private void initDaikanView(RecyclerView.ViewHolder holder, DongTaiBean bean) {
        DaiKanViewHolder holder1 = (DaiKanViewHolder) holder;
        //设置时间
        holder1.time.setText(CusTimeUtil.transferLongToDate(Long.valueOf(bean.getDynamicTime())));
        DaikanJsonDataBean daikanJsonData = JSON.parseObject(bean.getJsonData() == null ? "" : bean.getJsonData().toString(), DaikanJsonDataBean.class);
        if (daikanJsonData != null) {
            int houseType = daikanJsonData.getHouseType();
            holder1.genjinCotent.setText(daikanJsonData.getShowContent());
            // Both containers are cleared first because holders are reused. Without this, each
            // rebind would append another copy of the houses and photos.
            holder1.houseLayout.removeAllViews();
            holder1.imageLayout.removeAllViews();
            //房源信息
            Map<String, String> houseMap = daikanJsonData.getHouseMap();
            if (houseMap != null) {
                // Each houseMap key is a house or project id, stored as the view's tag and read
                // back on click. The value is the label text.
                for (String key : houseMap.keySet()) {
                    String value = houseMap.get(key);

                    TextView textView = (TextView)LayoutInflater.from(mContext).inflate(R.layout.item_dongtai_daikan_house,null);
                    textView.setText(value);
                    textView.setTag(key);
                    holder1.houseLayout.addView(textView);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DSAgent.onClickView(v);
                            // houseType 1 or 4 opens the project page with the tag parsed as an
                            // int id. Any other type opens the second-hand detail with the tag as
                            // fhId. A tag that is not a number, such as a null tag that becomes
                            // "null", makes Integer.valueOf throw, and the toast is shown instead.
                            if (houseType == 1 || houseType == 4) {
                                try {
                                    String projectId = v.getTag() + "";
                                    if (!TextUtils.isEmpty(projectId)) {
                                        int id = Integer.valueOf(projectId);
                                        Postcard build = ARouter.getInstance().build("/xfremote/selectProjectById");
                                        build.withInt("projectId", id).navigation();
                                    } else {
                                        ToastUtil.showSingletonToast( mContext, "项目ID为空");
                                    }
                                } catch (Exception e) {
                                    ToastUtil.showSingletonToast( mContext, "项目ID为空");
                                }
                            } else {
                                Postcard build = ARouter.getInstance().build("/esf/detail");
                                build.withString("fhId", v.getTag() + "").withString("houseType","").navigation();
                            }
                        }
                    });


                }
            }

            //图片信息
            String imgPath = daikanJsonData.getImgPath();
            if (!TextUtils.isEmpty(imgPath)){
                String[] strings;
                // imgPath is a comma-separated list of image paths. A value without a comma
                // becomes a single-element array.
                if (imgPath.contains(",")){
                    strings = imgPath.split(",");
                }else {
                    strings = new String[]{imgPath};
                }
                if (imageWH == 0){
                    imageWH = DensityUtil.dip2px(mContext, 48f);
                }
                for (int i = 0; i < strings.length; i++) {

                    ImageView imageView = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.item_dongtai_daikan_image, null);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // Each thumbnail is a square of imageWH pixels with a 5px left margin, cropped
                    // to fill its box.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageWH, imageWH);
                    layoutParams.setMargins(5, 0, 0, 0);
                    imageView.setLayoutParams(layoutParams);
                    ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(strings[i]), imageView);
                    holder1.imageLayout.addView(imageView);
                    // Final copies let the click listener capture the whole array and this image's
                    // index.
                    String[] finalStrings = strings;
                    int finalI = i;
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DSAgent.onClickView(v);
                            //图片预览
                            ArrayList<String> list = new ArrayList<>();
                            for (int i = 0; i < finalStrings.length; i++) {
                                list.add(finalStrings[i]);
                            }
                            ARouter.getInstance().build("/basic/pic/viewpage").withStringArrayList("picList", list).withInt("position", finalI).navigation();
                        }
                    });
                }
            }
            if (daikanJsonData.getOpenStatus()==1) {
                holder1.gongkai.setVisibility(View.VISIBLE);
            } else {
                holder1.gongkai.setVisibility(View.GONE);
            }
        }
    }
    //房源详情变更
    private void initFQFXBGView(RecyclerView.ViewHolder holder, DongTaiBean bean) {
        // House-change card. It adds one tappable label per entry in houseInfoMap, and each entry
        // is routed by its own houseType.
        FQBGViewHolder holder1 = (FQBGViewHolder) holder;
        //设置时间
        holder1.time.setText(CusTimeUtil.transferLongToDate(Long.valueOf(bean.getDynamicTime())));
        CkxqfxbgBean ckxqfxbgBean = JSON.parseObject(bean.getJsonData() == null ? "" : bean.getJsonData().toString(), CkxqfxbgBean.class);
        if (ckxqfxbgBean!=null){
            // Cleared first for the same holder-reuse reason as the viewing card.
            holder1.houseLayout.removeAllViews();
            if (ckxqfxbgBean.getHouseInfoMap()!=null && ckxqfxbgBean.getHouseInfoMap().size() > 0){
                for (CkxqfxbgBean.HouseInfoMapBean houseInfoMapBean : ckxqfxbgBean.getHouseInfoMap()) {
                    TextView textView = (TextView)LayoutInflater.from(mContext).inflate(R.layout.item_dongtai_fsxqfxbg_house,null);
                    // The label is lpName followed by rooms, price and "朝" plus the orientation.
                    // Each part is added with a leading space only when it is non-empty. Example:
                    // lpName L, rooms R, an empty price and orientation O give "L R 朝O".
                    textView.setText(houseInfoMapBean.getLpName()+
                            (TextUtils.isEmpty(houseInfoMapBean.getRooms())?"":" "+houseInfoMapBean.getRooms())+
                            (TextUtils.isEmpty(houseInfoMapBean.getPrice())?"":" "+houseInfoMapBean.getPrice())+
                            (TextUtils.isEmpty(houseInfoMapBean.getOrientation())?"":" 朝"+houseInfoMapBean.getOrientation()));
                    textView.setTag(houseInfoMapBean.getFhId());
                    holder1.houseLayout.addView(textView);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DSAgent.onClickView(v);
                            // Same routing as the viewing card, but per entry: houseType 1 or 4
                            // opens the project page with the fhId tag as an int, and other types
                            // open the second-hand detail.
                            if (houseInfoMapBean.getHouseType() == 1 || houseInfoMapBean.getHouseType() == 4) {
                                try {
                                    String projectId = v.getTag() + "";
                                    if (!TextUtils.isEmpty(projectId)) {
                                        int id = Integer.valueOf(projectId);
                                        Postcard build = ARouter.getInstance().build("/xfremote/selectProjectById");
                                        build.withInt("projectId", id).navigation();
                                    } else {
                                        ToastUtil.showSingletonToast( mContext, "项目ID为空");
                                    }
                                } catch (Exception e) {
                                    ToastUtil.showSingletonToast( mContext, "项目ID为空");
                                }
                            } else {
                                Postcard build = ARouter.getInstance().build("/esf/detail");
                                build.withString("fhId", v.getTag() + "").withString("houseType","").navigation();
                            }
                        }
                    });
                    }
                }
            }
    }

    /**
     * IM card. msgContent is written to both the content view and the follow-up view, and nothing
     * else is read from the payload.
     */
    private void initImView(RecyclerView.ViewHolder holder, DongTaiBean bean) {
        ImViewHolder holder1 = (ImViewHolder) holder;
        holder1.time.setText(CusTimeUtil.transferLongToDate(Long.valueOf(bean.getDynamicTime())));
        IMJsonData imJsonData = JSON.parseObject(bean.getJsonData() == null ? "" : bean.getJsonData().toString(), IMJsonData.class);
        if (imJsonData != null) {
            holder1.content.setText(imJsonData.getMsgContent());
            holder1.genjindata.setText(imJsonData.getMsgContent());
        }
    }

    /**
     * Recommended-house card. It shows the image, the name, a rooms/floor/orientation line, and a
     * price whose unit depends on houseType.
     */
    private void initHouseView(RecyclerView.ViewHolder holder, DongTaiBean bean) {
        HouseViewHolder holder1 = (HouseViewHolder) holder;
        //设置时间
        holder1.time.setText(CusTimeUtil.transferLongToDate(Long.valueOf(bean.getDynamicTime())));
        HouseJsonDataBean datalist = JSON.parseObject(bean.getJsonData()==null ? "" : bean.getJsonData().toString(), HouseJsonDataBean.class);
        if (datalist != null) {
            ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(datalist.getImgPath()), holder1.houseIamge);
            holder1.lpName.setText(datalist.getLpName());
            StringBuffer buffer = new StringBuffer();
            String orientationStr = datalist.getOrientation();
            if (!TextUtils.isEmpty(orientationStr)) {
                // orientation may arrive as a JSON object string. When it contains "{" it is
                // parsed and its name is used; otherwise the raw text is shown.
                if (orientationStr.contains("{")) {
                    Orientation orientation = JSON.parseObject(orientationStr, Orientation.class);
                    orientationStr = orientation.getName();
                }
            }
            // Example: rooms R, floor F and a null orientation give "R/F/".
            buffer.append(datalist.getRooms()).append("/").append(datalist.getFloor()).append("/").append(orientationStr == null ? "" : orientationStr);
            holder1.houseDes.setText(buffer);
            // houseType 1 prices get the "元/月" suffix, and every other type gets "万".
            if (datalist.getHouseType() == 1) {
                holder1.price.setText(FormatUtil.formatInfo(datalist.getPrice()) + "元/月");
            } else {
                holder1.price.setText(FormatUtil.formatInfo(datalist.getPrice()) + "万");
            }
        }
    }

    /**
     * 设置图文跟进数据
     */
    private void initTwView(RecyclerView.ViewHolder holder, DongTaiBean bean) {
        // Text-and-image card. Empty content shows "--". A non-empty path is split on ";" into
        // image URLs for the grid, and an empty path hides the grid.
        TwViewHolder twHolder = (TwViewHolder) holder;
        twHolder.mTime.setText(CusTimeUtil.transferLongToDate(Long.valueOf(bean.getDynamicTime())));
        CusTuWenJsonData cusTuWenJsonData = JSON.parseObject(bean.getJsonData()==null ? "" : bean.getJsonData().toString(), CusTuWenJsonData.class);
        if (cusTuWenJsonData != null) {
            twHolder.mContent.setText(TextUtils.isEmpty(cusTuWenJsonData.getShowContent()) ? "--" : cusTuWenJsonData.getShowContent());
            if (!TextUtils.isEmpty(cusTuWenJsonData.getPath())) {
                twHolder.mPicGrid.setVisibility(View.VISIBLE);
                final ArrayList<String> url = StringUtils.onStringToList(cusTuWenJsonData.getPath(), ";");
                // A new grid adapter is made on each bind, and the click listener captures this
                // bind's URL list, so a recycled holder previews the images of its current bean.
                TwDongTaiPicAdapter twDongTaiPicAdapter = new TwDongTaiPicAdapter(mContext, url);
                twHolder.mPicGrid.setAdapter(twDongTaiPicAdapter);
                twHolder.mPicGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        DSAgent.onAdapterClickView(parent, view, position);
                        ARouter.getInstance().build("/basic/pic/viewpage").withStringArrayList("picList", url).withInt("position", position).navigation();
                    }
                });
            }else {
                twHolder.mPicGrid.setVisibility(View.GONE);
            }
            if (cusTuWenJsonData.getOpenStatus()==1) {
                twHolder.gongkai.setVisibility(View.VISIBLE);
            } else {
                twHolder.gongkai.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Maps each bean's dynamicType code to a view type: 001 header, 002 filter bar, 003 no-data,
     * 101 to 105 and 200 common, 106 viewing, 108 call-wash, 109 house, 110 text-and-image, 111
     * voice, 112 house change, 201 IM, 401 browse.
     */
    @Override
    public int getItemViewType(int position) {
        DongTaiBean dongTaiBean = mList.get(position);
        String dynamicType = dongTaiBean.getDynamicType();
        if (dynamicType.equals("001")){
            return TYPE_HEADER;
        }else if (dynamicType.equals("002")){
            return TYPE_HEADER_SELECT;
        }else if (dynamicType.equals("003")){
            return TYPE_HEADER_NODATA;
        }else if (dynamicType.equals("101")||dynamicType.equals("102")||dynamicType.equals("103")||dynamicType.equals("104")||dynamicType.equals("105")||dynamicType.equals("200")){
            return TYPE_COMMON;
        }else if (dynamicType.equals("106")){
            return TYPE_DAIKAN;
        }else if (dynamicType.equals("108")){
            return TYPE_XIKE;
        }else if (dynamicType.equals("109")){
            return TYPE_TUIJIAN_HOUSE;
        }else if (dynamicType.equals("110")){
            return TYPE_TW;
        }else if (dynamicType.equals("201")){
            return TYPE_IM;
        }else if (dynamicType.equals("401")){
            return TYPE_LIULAN;
        }else if (dynamicType.equals("111")){
            return TYPE_YuYin;
        }else if (dynamicType.equals("112")){
            return TYPE_FSXQBG;
        }
        // Any other code falls back to the common layout, which onBindViewHolder then fills
        // through initCommView.
        return TYPE_COMMON;
    }

    /**
     * Holder for the recommended-house card. Both the whole card and the pin icon are tap targets.
     */
    class HouseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView genjinType;
        private TextView time;
        private ImageView zhidingImage;
        private ImageView houseIamge;
        private TextView lpName;
        private TextView houseDes;
        private TextView price;
        private TextView unitPrice;
        private RelativeLayout houseLayout;

        public HouseViewHolder(View itemView) {
            super(itemView);
            genjinType = (TextView)itemView.findViewById(R.id.genjinType);
            time = (TextView)itemView.findViewById(R.id.time);
            zhidingImage = (ImageView)itemView.findViewById(R.id.zhidingImage);
            houseIamge = (ImageView)itemView.findViewById(R.id.houseIamge);
            lpName = (TextView)itemView.findViewById(R.id.lpName);
            houseDes = (TextView)itemView.findViewById(R.id.houseDes);
            price = (TextView)itemView.findViewById(R.id.price);
            unitPrice = (TextView)itemView.findViewById(R.id.unitPrice);
            houseLayout = (RelativeLayout)itemView.findViewById(R.id.houseLayout);

            houseLayout.setOnClickListener(this);
            zhidingImage.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            DSAgent.onClickView(view);
            // getAdapterPosition returns a negative value (NO_POSITION) while the holder is being
            // removed or before the layout has caught up, so taps at those moments are ignored.
            int position = getAdapterPosition();
            if (position<0){
                return;
            }
            int id = view.getId();
            if (id == R.id.houseLayout) {
                DongTaiBean dongTaiBean = mList.get(position);
                // The payload is parsed again on tap to read houseType and fhId.
                HouseJsonDataBean houseJsonDataBean = JSON.parseObject(dongTaiBean.getJsonData().toString(), HouseJsonDataBean.class);
                int houseType = houseJsonDataBean.getHouseType();
                // Types other than 1 and 2 open the project page with fhId as an int, and a
                // non-numeric id shows the toast. Types 1 and 2 open the second-hand detail.
                if (houseType != 1 && houseType != 2) {
                    //跳转新房详情
                    try {
                        String projectId = houseJsonDataBean.getFhId() + "";
                        if (!TextUtils.isEmpty(projectId)) {
                            int id1 = Integer.valueOf(projectId);
                            Postcard build = ARouter.getInstance().build("/xfremote/selectProjectById");
                            build.withInt("projectId", id1).navigation();
                        } else {
                            ToastUtil.showSingletonToast( mContext, "项目ID为空");
                        }
                    } catch (Exception e) {
                        ToastUtil.showSingletonToast( mContext, "项目ID为空");
                    }

                } else {
                    //跳转二手房详情
                    Postcard build = ARouter.getInstance().build("/esf/detail");
                    build.withString("fhId", houseJsonDataBean.getFhId() + "").withString("houseType","").navigation();
                }
            }else if (id == R.id.zhidingImage){
                if (dongTaiListener!=null){
                    DongTaiBean bean = mList.get(position);
                    // Pin requests go to the listener with the bean and its current position.
                    // Every card passes the same constant 1.
                    dongTaiListener.onDynamicZhiDingListener(view, 1, bean,position);
                }
            }
        }
    }

    /**
     * Holder for the header row. It holds a nested RecyclerView for the pinned rows and the
     * expand/collapse control.
     */
    class TopViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private RelativeLayout hasDataLayout;
        private RecyclerView recyclerView;
        private TextView addMore;
        public TopViewHolder(View itemView) {
            super(itemView);
            hasDataLayout = (RelativeLayout) itemView.findViewById(R.id.hasDataLayout);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            addMore = (TextView)itemView.findViewById(R.id.addMore);
            addMore.setOnClickListener(this);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            // Nested scrolling is turned off so the inner list moves with the outer timeline
            // instead of scrolling by itself.
            recyclerView.setNestedScrollingEnabled(false);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            int id = v.getId();
            if(id == R.id.addMore){
                // Two rows in the nested adapter means the header is collapsed, so a tap expands
                // it to the full pinned list and switches the control to "收起" with an up arrow.
                // Any other count collapses it back to at most the first two rows.
                if (adapter.getItemCount()==2){
                    HashMap<String, String> map1 = new HashMap<>();
                    map1.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                    map1.put("cid", cusDetailBean.getCustomerWorker().getCid());
                    map1.put("starCustomer",cusDetailBean.getCustomerWorker().getSignStarNumber()+"");
                    map1.put("riskCustomer",cusDetailBean.getCustomerWorker().getRiskStatus()+"");
                    map1.put("saleStage",cusDetailBean.getCustomerWorker().getBuyerJourney()+"");
                    map1.put("onlineState",cusDetailBean.getCustomerWorker().getOnlineStatus()+"");
                    // The event payload matches the header bind's payload, with postNumber set to
                    // the pinned count at the moment of the tap.
                    map1.put("postNumber",topDongTaiBeanList.size()+"");
                    DSAgent.onEvent("A76180224",map1);
                    isShowMore = true;
                    adapter.updataView(topDongTaiBeanList);
                    addMore.setText("收起");
                    Drawable drawable = mContext.getResources().getDrawable(R.mipmap.dt_arrow_up);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    addMore.setCompoundDrawables(null,null,drawable,null);
                }else {
                    HashMap<String, String> map1 = new HashMap<>();
                    map1.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                    map1.put("cid", cusDetailBean.getCustomerWorker().getCid());
                    map1.put("starCustomer",cusDetailBean.getCustomerWorker().getSignStarNumber()+"");
                    map1.put("riskCustomer",cusDetailBean.getCustomerWorker().getRiskStatus()+"");
                    map1.put("saleStage",cusDetailBean.getCustomerWorker().getBuyerJourney()+"");
                    map1.put("onlineState",cusDetailBean.getCustomerWorker().getOnlineStatus()+"");
                    map1.put("postNumber",topDongTaiBeanList.size()+"");
                    DSAgent.onEvent("A85232128",map1);
                    isShowMore = false;
                    List<DongTaiBean> beanList = topDongTaiBeanList;
                    if (topDongTaiBeanList.size() > 2) {
                        beanList = topDongTaiBeanList.subList(0, 2);
                    }
                    adapter.updataView(beanList);
                    addMore.setText("展开全部");
                    Drawable drawable = mContext.getResources().getDrawable(R.mipmap.dt_arrow_down);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    addMore.setCompoundDrawables(null,null,drawable,null);
                }
            }else if (id == R.id.dynamicTimeView) {
                // Filter-bar ids are forwarded to the listener here the same way SelectViewHolder
                // does it.
                if (dongTaiListener!=null){
                    dongTaiListener.onDynamicTimeListener(v);
                }
            }else if (id == R.id.dynamicTypeView) {
                dongTaiListener.onDynamicTypeListener(v);
            }
        }
    }
    /**
     * Holder for the filter bar. Taps on the month and type labels are forwarded to the listener.
     */
    class SelectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView dynamicTimeView;
        private TextView dynamicTypeView;
        public SelectViewHolder(View itemView) {
            super(itemView);
            dynamicTimeView = (TextView)itemView.findViewById(R.id.dynamicTimeView);
            dynamicTimeView.setOnClickListener(this);
            dynamicTypeView = (TextView)itemView.findViewById(R.id.dynamicTypeView);
            dynamicTypeView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            int id = v.getId();
            if (id == R.id.dynamicTimeView) {
                if (dongTaiListener!=null){
                    dongTaiListener.onDynamicTimeListener(v);
                }
            }else if (id == R.id.dynamicTypeView) {
                dongTaiListener.onDynamicTypeListener(v);
            }
        }
    }
    /**
     * Holder for the placeholder row. Its message is chosen in onBindViewHolder from the two
     * filter fields.
     */
    class NoDataViewHolder extends RecyclerView.ViewHolder{
        private TextView nodataTips;
        public NoDataViewHolder(View nodata) {
            super(nodata);
            nodataTips = (TextView)nodata.findViewById(R.id.nodataTips);
        }

    }
    /**
     * Holder for the common follow-up card. Only the pin icon is a tap target.
     */
    class CommViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView genjinType;
        private TextView time;
        private TextView workerName;
        private TextView genjinCotent;
        private RelativeLayout genjinrenLayout;
        private TextView gongkai;
        private ImageView zhidingImage;
        private TextView genjinrenlable;
        public CommViewHolder(View itemView) {
            super(itemView);
            genjinType = (TextView)itemView.findViewById(R.id.genjinType);
            time = (TextView)itemView.findViewById(R.id.time);
            workerName = (TextView)itemView.findViewById(R.id.workerName);
            genjinCotent = (TextView)itemView.findViewById(R.id.genjinCotent);
            genjinrenLayout = (RelativeLayout)itemView.findViewById(R.id.genjinrenLayout);
            gongkai = (TextView)itemView.findViewById(R.id.gongkai);
            zhidingImage = (ImageView)itemView.findViewById(R.id.zhidingImage);
            genjinrenlable = (TextView)itemView.findViewById(R.id.genjinrenlable);

            zhidingImage.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            DSAgent.onClickView(view);
            // Same negative-position guard as the house card.
            int position = getAdapterPosition();
            if (position<0){
                return;
            }
            int id = view.getId();
            if (id == R.id.zhidingImage){
                if (dongTaiListener!=null){
                    DongTaiBean bean = mList.get(position);
                    dongTaiListener.onDynamicZhiDingListener(view, 1, bean,position);
                }
            }

        }
    }


    /**
     * Holder for the viewing card. Houses and photos are added to houseLayout and imageLayout at
     * bind time, so only the pin icon is wired here.
     */
    class DaiKanViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private LinearLayout houseLayout;
        private TextView genjinCotent;
        private LinearLayout imageLayout;
        private TextView time;
        private ImageView zhidingImage;
        private TextView gongkai;
        public DaiKanViewHolder(View itemView) {
            super(itemView);
            houseLayout = (LinearLayout)itemView.findViewById(R.id.houseLayout);
            genjinCotent = (TextView)itemView.findViewById(R.id.genjinCotent);
            imageLayout = (LinearLayout)itemView.findViewById(R.id.imageLayout);
            time = (TextView)itemView.findViewById(R.id.time);
            zhidingImage = (ImageView)itemView.findViewById(R.id.zhidingImage);
            zhidingImage.setOnClickListener(this);
            gongkai = (TextView)itemView.findViewById(R.id.gongkai);
        }

        @Override
        public void onClick(View view) {
            DSAgent.onClickView(view);
            int position = getAdapterPosition();
            if (position<0){
                return;
            }
            int id = view.getId();
            if (id == R.id.zhidingImage){
                if (dongTaiListener!=null){
                    DongTaiBean bean = mList.get(position);
                    dongTaiListener.onDynamicZhiDingListener(view, 1, bean,position);
                }
            }
        }
    }
    /**
     * Holder for the house-change card. House labels get their own listeners at bind time, so only
     * the pin icon is wired here.
     */
    class FQBGViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private LinearLayout houseLayout;
        private TextView time;
        private ImageView zhidingImage;
        public FQBGViewHolder(View itemView) {
            super(itemView);
            houseLayout = (LinearLayout)itemView.findViewById(R.id.houseLayout);
            time = (TextView)itemView.findViewById(R.id.time);
            zhidingImage = (ImageView)itemView.findViewById(R.id.zhidingImage);
            zhidingImage.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            DSAgent.onClickView(view);
            int position = getAdapterPosition();
            if (position<0){
                return;
            }
            int id = view.getId();
            if (id == R.id.zhidingImage){
                if (dongTaiListener!=null){
                    DongTaiBean bean = mList.get(position);
                    dongTaiListener.onDynamicZhiDingListener(view, 1, bean,position);
                }
            }
        }
    }

    /**
     * Holder for the call-wash card. Besides the pin icon, the player area is a tap target that
     * toggles playback through the listener.
     */
    class XiKeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView genjinType;
        private TextView time;
        private TextView genjinCotent;
        private ImageView zhidingImage;
        private RelativeLayout playLayout;
        private TextView fileTime;
        private ImageView playingImage;
        private LineWaveVoiceView linwavview;
        private TextView noVideo;
        private RelativeLayout hasvideo;
        private TextView gongkai;
        public XiKeViewHolder(View itemView) {
            super(itemView);
            genjinType = (TextView)itemView.findViewById(R.id.genjinType);
            time = (TextView)itemView.findViewById(R.id.time);
            genjinCotent = (TextView)itemView.findViewById(R.id.genjinCotent);
            zhidingImage = (ImageView)itemView.findViewById(R.id.zhidingImage);
            playLayout = (RelativeLayout)itemView.findViewById(R.id.playLayout);
            fileTime = (TextView)itemView.findViewById(R.id.fileTime);
            playingImage = (ImageView)itemView.findViewById(R.id.playingImage);
            linwavview = (LineWaveVoiceView)itemView.findViewById(R.id.linwavview);
            noVideo = (TextView) itemView.findViewById(R.id.noVideo);
            hasvideo = (RelativeLayout) itemView.findViewById(R.id.hasvideo);

            zhidingImage.setOnClickListener(this);
            playLayout.setOnClickListener(this);
            gongkai = (TextView) itemView.findViewById(R.id.gongkai);
        }

        @Override
        public void onClick(View view) {
            DSAgent.onClickView(view);
            int position = getAdapterPosition();
            if (position<0){
                return;
            }
            int id = view.getId();
            if (id == R.id.zhidingImage){
                if (dongTaiListener!=null){
                    DongTaiBean bean = mList.get(position);
                    dongTaiListener.onDynamicZhiDingListener(view, 1, bean,position);
                }
            }else if (id==R.id.playLayout){
                if (dongTaiListener!=null){
                    // Tapping the row whose bean matches playDynamicId asks the listener to stop,
                    // and tapping any other row asks it to play. The trailing 0 is the same value
                    // that setPlaying treats as a main-list row.
                    if (!TextUtils.isEmpty(playDynamicId)&&(playDynamicId).equals(mList.get(position).getDynamicId())){
                        dongTaiListener.onDynamicStopVoiceListener(view, mList.get(position),position,0);
                    }else {
                        dongTaiListener.onDynamicPalyVoiceListener(view, mList.get(position),position,0);
                    }
                }
            }
        }
    }

    /**
     * Holder for the voice follow-up card, wired the same way as the call-wash card.
     */
    class YuYinViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView genjinType;
        private TextView time;
        private TextView genjinCotent;
        private ImageView zhidingImage;
        private RelativeLayout playLayout;
        private TextView fileTime;
        private ImageView playingImage;
        private LineWaveVoiceView linwavview;
        private TextView noVideo;
        private RelativeLayout hasvideo;
        private TextView gongkai;
        public YuYinViewHolder(View itemView) {
            super(itemView);
            genjinType = (TextView)itemView.findViewById(R.id.genjinType);
            time = (TextView)itemView.findViewById(R.id.time);
            genjinCotent = (TextView)itemView.findViewById(R.id.genjinCotent);
            zhidingImage = (ImageView)itemView.findViewById(R.id.zhidingImage);
            playLayout = (RelativeLayout)itemView.findViewById(R.id.playLayout);
            fileTime = (TextView)itemView.findViewById(R.id.fileTime);
            playingImage = (ImageView)itemView.findViewById(R.id.playingImage);
            linwavview = (LineWaveVoiceView)itemView.findViewById(R.id.linwavview);
            noVideo = (TextView) itemView.findViewById(R.id.noVideo);
            hasvideo = (RelativeLayout) itemView.findViewById(R.id.hasvideo);

            zhidingImage.setOnClickListener(this);
            playLayout.setOnClickListener(this);
            gongkai = (TextView) itemView.findViewById(R.id.gongkai);
        }

        @Override
        public void onClick(View view) {
            DSAgent.onClickView(view);
            int position = getAdapterPosition();
            if (position<0){
                return;
            }
            int id = view.getId();
            if (id == R.id.zhidingImage){
                if (dongTaiListener!=null){
                    DongTaiBean bean = mList.get(position);
                    dongTaiListener.onDynamicZhiDingListener(view, 1, bean,position);
                }
            }else if (id==R.id.playLayout){
                if (dongTaiListener!=null){
                    // Same stop-or-play choice as the call-wash card, keyed on playDynamicId.
                    if (!TextUtils.isEmpty(playDynamicId)&&(playDynamicId).equals(mList.get(position).getDynamicId())){
                        dongTaiListener.onDynamicStopVoiceListener(view, mList.get(position),position,0);
                    }else {
                        dongTaiListener.onDynamicPalyVoiceListener(view, mList.get(position),position,0);
                    }
                }
            }
        }
    }

    /**
     * Holder for the text-and-image card. The grid's item listener is set at bind time, so only
     * the pin icon is wired here.
     */
    class TwViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView mZhidingtag;
        private TextView mTime;
        private ImageView mZhidingImage;
        private TextView mContent;
        private MyGridView mPicGrid;
        private View mLine;
        private TextView gongkai;

        public TwViewHolder(View itemView) {
            super(itemView);
            mZhidingtag = (TextView)itemView.findViewById(R.id.zhidingtag);
            mTime = (TextView)itemView.findViewById(R.id.time);
            mZhidingImage = (ImageView)itemView.findViewById(R.id.zhidingImage);
            mContent = (TextView)itemView.findViewById(R.id.content);
            mPicGrid = (MyGridView)itemView.findViewById(R.id.pic_grid);
            mLine = itemView.findViewById(R.id.line);

            mZhidingImage.setOnClickListener(this);
            gongkai = (TextView) itemView.findViewById(R.id.gongkai);
        }

        @Override
        public void onClick(View view) {
            DSAgent.onClickView(view);
            int position = getAdapterPosition();
            if (position<0){
                return;
            }
            int id = view.getId();
            if (id == R.id.zhidingImage){
                if (dongTaiListener!=null){
                    DongTaiBean bean = mList.get(position);
                    dongTaiListener.onDynamicZhiDingListener(view, 1, bean,position);
                }
            }
        }
    }

    /**
     * Holder for the IM card. The pin icon pins the row, and a tap on the card layout goes to the
     * listener's IM callback with the bean.
     */
    class ImViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView time;
        private TextView content;
        private TextView genjindata;
        private ImageView zhidingImage;
        private RelativeLayout imlayout;
        public ImViewHolder(View itemView) {
            super(itemView);
            time = (TextView)itemView.findViewById(R.id.time);
            content = (TextView)itemView.findViewById(R.id.content);
            genjindata = (TextView)itemView.findViewById(R.id.genjindata);
            zhidingImage = (ImageView)itemView.findViewById(R.id.zhidingImage);
            imlayout = (RelativeLayout)itemView.findViewById(R.id.imlayout);

            zhidingImage.setOnClickListener(this);
            imlayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            DSAgent.onClickView(view);
            int position = getAdapterPosition();
            if (position<0){
                return;
            }

            int id = view.getId();
            if (id == R.id.zhidingImage){
                if (dongTaiListener!=null){
                    DongTaiBean bean = mList.get(position);
                    dongTaiListener.onDynamicZhiDingListener(view, 1, bean,position);
                }
            }else if (id == R.id.imlayout){
                if (dongTaiListener!=null){
                    DongTaiBean bean = mList.get(position);
                    dongTaiListener.onDynamicIMListener(view, bean);
                }
            }
        }
    }


    /**
     * Holder for the browse card. Only the pin icon is a tap target.
     */
    class LiuLanViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private ImageView zhidingImage;
        private TextView genjinCotent;
        private TextView time;
        public LiuLanViewHolder(View itemView) {
            super(itemView);
            zhidingImage = (ImageView)itemView.findViewById(R.id.zhidingImage);
            genjinCotent = (TextView)itemView.findViewById(R.id.genjinCotent);
            time = (TextView)itemView.findViewById(R.id.time);

            zhidingImage.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            DSAgent.onClickView(view);
            int position = getAdapterPosition();
            if (position<0){
                return;
            }
            int id = view.getId();
            if (id == R.id.zhidingImage){
                if (dongTaiListener!=null){
                    DongTaiBean bean = mList.get(position);
                    dongTaiListener.onDynamicZhiDingListener(view, 1, bean,position);
                }
            }
        }
    }

    private void zhidingPost(){
        Map<String, String> map = new HashMap<>();
        map.put("status", "");
        map.put("jsonParams", "");
        // The request URL is HostManage's base URL followed by the client-dynamic add path. It is
        // posted through NetworkTask with empty status and jsonParams values.
        String url_pwd = HostManage.getBaseUrl(mContext) + "/kyapi/clientDynamic/addClientDynamic";
        NetworkTask.getInstance().OkHttpNoteApi(url_pwd, map, new FastJsonCallback(mContext, url_pwd, map) {
            @Override
            public void onResponse(HttpRes data) {
                data.isSuccess();
            }

            @Override
            public void _onError(String errorMsg) {
            }
        });
    }

}
