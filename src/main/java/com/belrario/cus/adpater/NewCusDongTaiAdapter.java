/*
 * Renders an activity timeline: getItemViewType maps each DongTaiBean's dynamicType to one of ten
 * layouts, and onBindViewHolder passes the row to the matching init method and, for most types,
 * sends an analytics event on the bean's first bind. Every init method starts with initItemTop,
 * which draws pin controls and timeline decoration for the from mode. Most init methods route long
 * text through setEllipsize, which measures once and caches the collapsed text and toggle state on
 * the bean. Playback state in map, isPlaying, playDynamicId and playmil changes through setPlaying
 * and setStopPlaying. Pin taps go out through DongTaiListener, while removeItem and quxiaoZhiDing
 * move rows and track topListSize.
 */
package com.belrario.cus.adpater;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.cus.R;
import com.belrario.cus.bean.CkxqfxbgBean;
import com.belrario.cus.bean.CusDetailBean;
import com.belrario.cus.bean.CusTuWenJsonData;
import com.belrario.cus.bean.DaikanJsonDataBean;
import com.belrario.cus.bean.DongTaiBean;
import com.belrario.cus.bean.FastGenJinBean;
import com.belrario.cus.bean.HouseJsonDataBean;
import com.belrario.cus.bean.IMJsonData;
import com.belrario.cus.bean.LiuLanJsonData;
import com.belrario.cus.bean.Orientation;
import com.belrario.cus.bean.XiKeJsonDataBean;
import com.belrario.cus.listener.DongTaiListener;
import com.belrario.cus.widget.LineWaveVoiceView;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.okhttp.utils.ImageUtils;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.FormatUtil;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.MyGridView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * mList and mContext come from BaseRecycleViewAdapter. This adapter reads and reorders mList
 * directly, so every position handed to a helper or listener is an index into that same list at
 * the moment of the call.
 */
public class NewCusDongTaiAdapter extends BaseRecycleViewAdapter<DongTaiBean> {
    /**
     * Maps an adapter position to a playback length in milliseconds. initYuYin and setDianhua
     * divide it by 1000 to show whole seconds, so 42500 appears as 42''. Entries are keyed by
     * position rather than by record id, so they match a row only while rows keep their places.
     * setXikePlay and setDianhua replace the whole map with a single entry when they find the
     * playing row. refreshData sets it to null, and readers treat null as no duration.
     */
    public Map<Integer, Long> map;
    /**
     * Maps an adapter position to whether its voice animation should run, and an absent key counts
     * as false. setPlaying puts true, setStopPlaying flips one true entry back to false, and
     * refreshData drops the map altogether.
     */
    public Map<Integer, Boolean> isPlaying;
    /**
     * Selects the decoration mode used by initItemTop: 1 and 3 draw the red-spot timeline, and 2
     * shows the pin button instead. Any other value leaves those views as the layout inflated them
     * and only sets the bottom timeline height. The constructor overwrites this default.
     */
    private int from = 1;
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder. They must
     * stay distinct, and a viewType outside this set is inflated with the common layout.
     */
    private static final int TYPE_COMMON = 1;
    private static final int TYPE_DAIKAN = 2;
    private static final int TYPE_XIKE = 3;
    private static final int TYPE_TUIJIAN_HOUSE = 4;
    private static final int TYPE_IM = 5;
    private static final int TYPE_LIULAN = 6;
    private static final int TYPE_TW = 7;
    private static final int TYPE_YuYin = 8;
    private static final int TYPE_FSXQBG = 9;
    private static final int TYPE_FAST_GJ = 10;//快速跟进
    /**
     * Length in milliseconds of the clip now playing. setXikePlay and setDianhua show it in
     * seconds on the playing row, zero blanks the duration text, and setStopPlaying resets it to
     * zero.
     */
    private long playmil;
    /**
     * Dynamic id of the record whose audio is playing. Click handlers compare it with the tapped
     * row to choose between stop and play. The empty string set by setStopPlaying matches no row,
     * because the handlers check TextUtils.isEmpty first.
     */
    private String playDynamicId; //语音动态语音id
    /**
     * Receives pin, play, stop and IM taps. Every call to it is guarded by a null check, so
     * without a listener those taps only reach DSAgent.
     */
    private DongTaiListener dongTaiListener;
    /**
     * Set lazily to 60dp in pixels on the first initDaikanView bind that has pictures, then kept
     * for the adapter's lifetime.
     */
    private int imageWH;
    /**
     * Supplies the customer fields for the analytics map in onBindViewHolder. While it is null, or
     * its getCustomerWorker returns null, those keys are left out and only workerId and trackId
     * are sent.
     */
    private CusDetailBean cusDetailBean;
    /**
     * Number of pinned rows held at the front of mList. removeItem adds one, and quxiaoZhiDing
     * uses it as the insertion index and then subtracts one, so it must match the real count of
     * leading pinned rows.
     */
    private int topListSize;
    /**
     * Used to look up on-screen holders by adapter position, so initItemTop and setXikePlay can
     * change a neighbouring or playing row without a rebind.
     */
    private final RecyclerView recyclerView;

    /**
     * from fixes the decoration mode for the adapter's lifetime, since nothing shown changes it
     * later. recyclerView must have a LayoutManager before setXikePlay or the every-twentieth-row
     * step in initItemTop runs, because both use getLayoutManager's result directly.
     */
    public NewCusDongTaiAdapter(Context context, List<DongTaiBean> mList, RecyclerView recyclerView, int from) {
        super(context, mList);
        topListSize = 0;
        this.from = from;
        this.recyclerView = recyclerView;
    }

    public int getTopListSize() {
        return topListSize;
    }

    /**
     * The value must equal the number of leading rows whose topStatus is "1", because
     * quxiaoZhiDing reinserts unpinned rows at this index.
     */
    public void setTopListSize(int topListSize) {
        this.topListSize = topListSize;
    }


    public void setDongTaiListener(DongTaiListener dongTaiListener) {
        this.dongTaiListener = dongTaiListener;
    }

    /**
     * Read afresh on every bind, so it must be set before the first layout pass for the customer
     * fields to reach the analytics events. Beans already marked as sent do not resend after it
     * changes.
     */
    public void setCusDetailBean(CusDetailBean cusDetailBean) {
        this.cusDetailBean = cusDetailBean;
    }

    /**
     * Inflates one layout per view type and wraps it in the matching holder. Each holder
     * constructor looks up a fixed set of ids and attaches click listeners at once, so every
     * layout must contain the views its holder expects. Per-row content is filled later, in
     * onBindViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //判断item类型，来返回不同的item的ViewHolder 返回item数据渲染
        switch (viewType) {
            case TYPE_COMMON:
                View view = LayoutInflater.from(mContext).inflate(R.layout.new_item_dynamic_common, parent, false);
                return new CommViewHolder(view);
            case TYPE_DAIKAN:
                view = LayoutInflater.from(mContext).inflate(R.layout.new_item_dynamic_daikan, parent, false);
                return new DaiKanViewHolder(view);
            case TYPE_XIKE:
                view = LayoutInflater.from(mContext).inflate(R.layout.new_item_dynamic_dianhua_xike, parent, false);
                return new XiKeViewHolder(view);
            case TYPE_TUIJIAN_HOUSE:
                view = LayoutInflater.from(mContext).inflate(R.layout.new_item_dynamic_house, parent, false);
                return new HouseViewHolder(view);
            case TYPE_IM:
                view = LayoutInflater.from(mContext).inflate(R.layout.new_item_dynamic_im, parent, false);
                return new ImViewHolder(view);
            case TYPE_LIULAN:
                view = LayoutInflater.from(mContext).inflate(R.layout.new_item_dynamic_liulan, parent, false);
                return new LiuLanViewHolder(view);
            case TYPE_TW: {
                view = LayoutInflater.from(mContext).inflate(R.layout.new_item_dynamic_tuwen_genjin, parent, false);
                return new TwViewHolder(view);
            }
            case TYPE_YuYin:
                view = LayoutInflater.from(mContext).inflate(R.layout.new_item_dynamic_yuyin, parent, false);
                return new YuYinViewHolder(view);
            case TYPE_FSXQBG:
                view = LayoutInflater.from(mContext).inflate(R.layout.new_item_dynamic_fsxqbg, parent, false);
                return new FQBGViewHolder(view);
            case TYPE_FAST_GJ:
                view = LayoutInflater.from(mContext).inflate(R.layout.new_item_dynamic_fast, parent, false);
                return new FastGenJinViewHolder(view);
            // Any viewType outside the ten constants falls back to the common layout and
            // CommViewHolder.
            default:
                view = LayoutInflater.from(mContext).inflate(R.layout.new_item_dynamic_common, parent, false);
                return new CommViewHolder(view);
        }

    }

    /**
     * Builds one analytics parameter map per bind, then dispatches on getItemViewType to the init
     * method for that row. Each branch has its own try/catch, so a malformed record prints a stack
     * trace and leaves its holder partly bound instead of breaking the list. The event is sent
     * only while the bean's DSAgent flag is false, and the flag is set right after sending, so
     * scrolling back does not resend. If the init method throws, the event is skipped and tried
     * again on the next bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DongTaiBean dongTaiBean = mList.get(position);
        // A fresh raw HashMap on each bind. Customer values are turned into strings with + "", so
        // a null object value becomes the text null.
        Map maps = new HashMap<>();
        if (cusDetailBean != null && cusDetailBean.getCustomerWorker() != null) {
            maps.put("cid", cusDetailBean.getCustomerWorker().getCid());
            maps.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
            maps.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
            maps.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
            maps.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
        }
        // workerId and trackId are added in every case, even without customer details. trackId is
        // the dynamic id turned into a string.
        maps.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
        maps.put("trackId", "" + dongTaiBean.getDynamicId());
        if (getItemViewType(position) == TYPE_COMMON) {
            try {
                initCommView(holder, dongTaiBean, position);
                if (!dongTaiBean.isDSAgent()) {
                    // The common type splits its event by dynamicType: 104 and 105 each have their
                    // own event id, while 101, 102, 103 and any unmapped type share the third.
                    if ("104".equals(dongTaiBean.getDynamicType())) {
                        DSAgent.onEvent("A23878400", maps);
                    } else if ("105".equals(dongTaiBean.getDynamicType())) {
                        DSAgent.onEvent("A41318912", maps);
                    } else {
                        DSAgent.onEvent("A06652416", maps);
                    }
                    dongTaiBean.setDSAgent(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (getItemViewType(position) == TYPE_DAIKAN) {
            try {
                initDaikanView(holder, dongTaiBean, position);
                if (!dongTaiBean.isDSAgent()) {
                    DSAgent.onEvent("A11510016", maps);
                    dongTaiBean.setDSAgent(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (getItemViewType(position) == TYPE_XIKE) {
            try {
                initXike(holder, dongTaiBean, position);
                if (!dongTaiBean.isDSAgent()) {
                    DSAgent.onEvent("A14826496", maps);
                    dongTaiBean.setDSAgent(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (getItemViewType(position) == TYPE_TUIJIAN_HOUSE) {
            try {
                initHouseView(holder, dongTaiBean, position);
                if (!dongTaiBean.isDSAgent()) {
                    DSAgent.onEvent("A97385984", maps);
                    dongTaiBean.setDSAgent(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (getItemViewType(position) == TYPE_IM) {
            try {
                initImView(holder, dongTaiBean, position);
                if (!dongTaiBean.isDSAgent()) {
                    DSAgent.onEvent("A20561920", maps);
                    dongTaiBean.setDSAgent(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (getItemViewType(position) == TYPE_LIULAN) {
            try {
                initLiuLanView(holder, dongTaiBean, position);
                if (!dongTaiBean.isDSAgent()) {
                    DSAgent.onEvent("A97600512", maps);
                    dongTaiBean.setDSAgent(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (getItemViewType(position) == TYPE_TW) {
            try {
                initTwView(holder, dongTaiBean, position);
                if (!dongTaiBean.isDSAgent()) {
                    DSAgent.onEvent("A48557824", maps);
                    dongTaiBean.setDSAgent(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (getItemViewType(position) == TYPE_YuYin) {
            try {
                initYuYin(holder, dongTaiBean, position);
                if (!dongTaiBean.isDSAgent()) {
                    DSAgent.onEvent("A39505920", maps);
                    dongTaiBean.setDSAgent(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (getItemViewType(position) == TYPE_FSXQBG) {
            try {
                initFQFXBGView(holder, dongTaiBean, position);
                if (!dongTaiBean.isDSAgent()) {
                    DSAgent.onEvent("A78023680", maps);
                    dongTaiBean.setDSAgent(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (getItemViewType(position) == TYPE_FAST_GJ) {
            // The quick follow-up type is bound without an analytics event, and its bean's DSAgent
            // flag is left untouched.
            try {
                initFastGenJin(holder, dongTaiBean, position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps the record's dynamicType string to a layout. Comparisons are written as
     * constant.equals(value), so a null dynamicType falls through to TYPE_COMMON instead of
     * throwing. For example, "106" gives TYPE_DAIKAN, "113" and "200" both give TYPE_FAST_GJ, and
     * an unlisted code such as "107" gives TYPE_COMMON. onBindViewHolder calls this again for its
     * dispatch, so the same string decides both the holder class and the cast inside each init
     * method.
     */
    @Override
    public int getItemViewType(int position) {
        String dynamicType = mList.get(position).getDynamicType();
        if (("101".equals(dynamicType))
                || ("102".equals(dynamicType))
                || ("103".equals(dynamicType))
                || ("104".equals(dynamicType))
                || ("105".equals(dynamicType))) {
            return TYPE_COMMON;
        } else if ("106".equals(dynamicType)) {
            return TYPE_DAIKAN;
        } else if ("108".equals(dynamicType)) {
            return TYPE_XIKE;
        } else if ("109".equals(dynamicType)) {
            return TYPE_TUIJIAN_HOUSE;
        } else if ("110".equals(dynamicType)) {
            return TYPE_TW;
        } else if ("201".equals(dynamicType)) {
            return TYPE_IM;
        } else if ("401".equals(dynamicType)) {
            return TYPE_LIULAN;
        } else if ("111".equals(dynamicType)) {
            return TYPE_YuYin;
        } else if ("112".equals(dynamicType)) {
            return TYPE_FSXQBG;
        } else if( "113".equals(dynamicType) ||  "200".equals(dynamicType)){
            return TYPE_FAST_GJ;
        }else {
            return TYPE_COMMON;
        }
    }

    /**
     * Only stores the id and duration, without redrawing anything. The change shows only after a
     * refresh, such as setXikePlay or notifyItemChanged.
     */
    public void setPlayingDynamicId(String playDynamicId, long palytime) {
        this.playDynamicId = playDynamicId;
        this.playmil = palytime;
    }

    /**
     * 快速跟进
     */
    class FastGenJinViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * The first group of views feeds initItemTop: timeline, pin controls and titles. The later
         * ones carry the follow-up text, picture grid and voice player that initFastGenJin and
         * setXikePlay fill.
         */
        private LinearLayout contentLayout;
        private ConstraintLayout redSpotLayout;
        private final View redSpotTopLine;
        private final TextView mZhidingtag;
        private final TextView mZhidingtag1;
        private final TextView genjinType;
        private final TextView time;
        private final TextView workerName;
        private final TextView genjinCotent;
        private final RelativeLayout genjinrenLayout;
        private final TextView gongkai;
        private final TextView zhidingImage;
        private final TextView genjinrenlable;
        private final TextView tvSpread;

        private final View line;
        private final TextView tvType;
        private final MyGridView genjinPic;
        private final RelativeLayout voiceLayout;
        private final View redSpotBottomLine;
        private final RelativeLayout playLayout;
        private final TextView fileTime;
        private final ImageView playingImage;
        private final LineWaveVoiceView linwavview;

        public FastGenJinViewHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.layout1);
            redSpotLayout = itemView.findViewById(R.id.layout);
            redSpotTopLine = itemView.findViewById(R.id.view1);
            mZhidingtag = itemView.findViewById(R.id.zhidingtag);
            mZhidingtag1 = itemView.findViewById(R.id.zhidingtag1);
            genjinType = itemView.findViewById(R.id.genjinType);
            time = itemView.findViewById(R.id.time);
            workerName = itemView.findViewById(R.id.workerName);
            genjinCotent = itemView.findViewById(R.id.genjinCotent);
            genjinrenLayout = itemView.findViewById(R.id.genjinrenLayout);
            gongkai = itemView.findViewById(R.id.gongkai);
            zhidingImage = itemView.findViewById(R.id.zhidingImage);
            genjinrenlable = itemView.findViewById(R.id.genjinrenlable);
            tvSpread = itemView.findViewById(R.id.tv_spread);
            line = itemView.findViewById(R.id.line);
            tvType = itemView.findViewById(R.id.tvType);
            genjinPic = itemView.findViewById(R.id.genjinPic);
            voiceLayout = itemView.findViewById(R.id.voiceLayout);
            redSpotBottomLine = itemView.findViewById(R.id.view3);
            playLayout = itemView.findViewById(R.id.playLayout);
            fileTime = itemView.findViewById(R.id.fileTime);
            playingImage = itemView.findViewById(R.id.playingImage);
            linwavview = itemView.findViewById(R.id.linwavview);


            // Only the pin button and the play area are clickable here. The expand toggle gets its
            // listener from setEllipsize on every bind.
            zhidingImage.setOnClickListener(this);
            playLayout.setOnClickListener(this);

        }

        /**
         * getAdapterPosition returns a negative value while the holder has no valid position, for
         * instance during a pending removal. Taps in that window are dropped rather than indexing
         * mList with -1.
         */
        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            } else {
                if (v.getId() == R.id.zhidingImage) {
                    if (dongTaiListener != null) {
                        // The second argument asks for the opposite of the current state:
                        // topStatus "1" sends 0, while "", null or any other value sends 1.
                        dongTaiListener.onDynamicZhiDingListener(v, !"1".equals(mList.get(position).getTopStatus()) ? 1 : 0, mList.get(position), position);
                    }
                } else if (v.getId() == R.id.playLayout) { //play

                    if (dongTaiListener != null) {
                        // Tags the item view with the literal "1". initFastGenJin never reads the
                        // item view's tag, unlike initXike, which compares the tag with the row's
                        // dynamic id.
                        itemView.setTag("1");
                        // Tapping the row whose id equals playDynamicId asks the listener to stop.
                        // Tapping any other row, or any row while nothing plays, asks it to play.
                        // Both calls pass 0 as the last argument.
                        if (!TextUtils.isEmpty(playDynamicId) && playDynamicId.equals(mList.get(position).getDynamicId())) {
                            dongTaiListener.onDynamicStopVoiceListener(v, mList.get(position), position, 0);
                        } else {
                            dongTaiListener.onDynamicPalyVoiceListener(v, mList.get(position), position, 0);
                        }

                    }
                }
            }
        }
    }


    /**
     * 普通跟进
     */
    class CommViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Same view set as the quick follow-up holder, minus the voice player. pic_grid is bound
         * as imageLayout and is shown only for 105 records that carry pictures.
         */
        private LinearLayout contentLayout;
        private final ConstraintLayout redSpotLayout;
        private final View redSpotTopLine;
        private final TextView mZhidingtag;
        private final TextView mZhidingtag1;
        private final TextView genjinType;
        private final TextView time;
        private final TextView workerName;
        private final TextView genjinCotent;
        private final RelativeLayout genjinrenLayout;
        private final TextView gongkai;
        private final TextView zhidingImage;
        private final TextView genjinrenlable;
        private final TextView tvSpread;
        private final View line;
        private final TextView tvType;
        private final View redSpotBottomLine;
        private final MyGridView imageLayout;

        public CommViewHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.layout1);
            redSpotLayout = itemView.findViewById(R.id.layout);
            redSpotTopLine = itemView.findViewById(R.id.view1);
            mZhidingtag = itemView.findViewById(R.id.zhidingtag);
            mZhidingtag1 = itemView.findViewById(R.id.zhidingtag1);
            genjinType = itemView.findViewById(R.id.genjinType);
            time = itemView.findViewById(R.id.time);
            workerName = itemView.findViewById(R.id.workerName);
            genjinCotent = itemView.findViewById(R.id.genjinCotent);
            genjinrenLayout = itemView.findViewById(R.id.genjinrenLayout);
            gongkai = itemView.findViewById(R.id.gongkai);
            zhidingImage = itemView.findViewById(R.id.zhidingImage);
            genjinrenlable = itemView.findViewById(R.id.genjinrenlable);
            tvSpread = itemView.findViewById(R.id.tv_spread);
            line = itemView.findViewById(R.id.line);
            tvType = itemView.findViewById(R.id.tvType);
            redSpotBottomLine = itemView.findViewById(R.id.view3);
            imageLayout = itemView.findViewById(R.id.pic_grid);
            // Only the pin button is clickable here; the expand toggle is wired in setEllipsize.
            zhidingImage.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            } else {
                if (v.getId() == R.id.zhidingImage) {
                    if (dongTaiListener != null) {
                        dongTaiListener.onDynamicZhiDingListener(v, !"1".equals(mList.get(position).getTopStatus()) ? 1 : 0, mList.get(position), position);
                    }
                }
            }
        }
    }

    /**
     * 初始化快速跟进界面
     */
    private void initFastGenJin(RecyclerView.ViewHolder holder, final DongTaiBean dongTaiBean, final int position) {
        // The cast relies on onBindViewHolder calling this only for TYPE_FAST_GJ, which
        // onCreateViewHolder pairs with FastGenJinViewHolder. A mismatch throws
        // ClassCastException, which the caller catches and prints.
        final FastGenJinViewHolder baseHolder = (FastGenJinViewHolder) holder;
        initItemTop(baseHolder.contentLayout, baseHolder.redSpotLayout, baseHolder.line, baseHolder.redSpotTopLine, baseHolder.redSpotBottomLine, baseHolder.zhidingImage, baseHolder.mZhidingtag, baseHolder.mZhidingtag1, baseHolder.genjinType, baseHolder.tvType, dongTaiBean, position);
        baseHolder.time.setText(dongTaiBean.getDynamicTimeStr());

        // getJsonData() must be non-null here. A null value throws before any content is set, and
        // the catch in onBindViewHolder leaves the text and media views as the holder last had
        // them.
        FastGenJinBean fastGenJinBean = JSON.parseObject(dongTaiBean.getJsonData().toString(), FastGenJinBean.class);
        // Default titles for 113 records; the 200 branch further down overwrites them.
        baseHolder.genjinType.setText("快速跟进");
        baseHolder.tvType.setText("快速跟进");
        if (fastGenJinBean != null) {
            // Sets the raw text right away. setEllipsize below replaces it, with "--" standing in
            // for empty content, and may later swap in a shortened copy.
            baseHolder.genjinCotent.setText("跟进内容：" + fastGenJinBean.getShowContent());
            boolean hasIamge = false;
            boolean hasVoice = false;
            // Image paths are one string separated by semicolons, so "a.jpg;b.jpg" becomes two
            // grid cells. Tapping a cell opens the picture viewer route with the whole list and
            // the tapped index.
            if (!TextUtils.isEmpty(fastGenJinBean.getImgPath())) {
                baseHolder.genjinPic.setVisibility(View.VISIBLE);
                final ArrayList<String> url = StringUtils.onStringToList(fastGenJinBean.getImgPath(), ";");
                TwDongTaiPicAdapter mTwDongTaiPicAdapter = new TwDongTaiPicAdapter(mContext, url);
                baseHolder.genjinPic.setAdapter(mTwDongTaiPicAdapter);
                baseHolder.genjinPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        DSAgent.onAdapterClickView(parent, view, position);
                        ARouter.getInstance().build("/basic/pic/viewpage")
                                .withStringArrayList("picList", url)
                                .withInt("position", position)
                                .navigation();
                    }
                });
                hasIamge = true;
            } else {
                baseHolder.genjinPic.setVisibility(View.GONE);
            }
            // A non-empty audio path shows the voice bar, with its duration followed by a
            // double-quote mark. Play state and animation are updated separately through
            // setXikePlay.
            if (!TextUtils.isEmpty(fastGenJinBean.getPath())) {
                baseHolder.voiceLayout.setVisibility(View.VISIBLE);
                baseHolder.fileTime.setText(fastGenJinBean.getFileDuration() + "\"");
                hasVoice = true;
            } else {
                baseHolder.voiceLayout.setVisibility(View.GONE);
            }
            // hasIamge and hasVoice make setEllipsize collapse the row on its first bind, hiding
            // both the grid and the voice bar behind the expand toggle even when the text fits in
            // three lines. Later binds restore the stored expanded or collapsed state.
            setEllipsize(holder, baseHolder.genjinCotent, baseHolder.tvSpread, "跟进内容：" + (TextUtils.isEmpty(fastGenJinBean.getShowContent()) ? "--" : fastGenJinBean.getShowContent()), 3, baseHolder.genjinPic, baseHolder.voiceLayout, hasIamge, hasVoice, position);
        } else {
            // Without a parsed bean both media areas are hidden, so a recycled holder does not
            // keep another row's pictures or voice bar.
            baseHolder.genjinPic.setVisibility(View.GONE);
            baseHolder.voiceLayout.setVisibility(View.GONE);
        }
        // Records of type 200 reuse this layout with the follower row shown. The name comes from
        // the followUpWorkerName key, and both titles are relabelled. For that key, jsonData is
        // parsed a second time as a plain JSONObject.
        if("200".equals(dongTaiBean.getDynamicType())){
            baseHolder.genjinrenLayout.setVisibility(View.VISIBLE);
            JSONObject jsonObject = JSON.parseObject(dongTaiBean.getJsonData().toString());
            String showContent = "";
            if (jsonObject != null) {
                showContent = jsonObject.getString("showContent");
            }
            String workerName = "";
            if (jsonObject != null) {
                workerName = jsonObject.getString("followUpWorkerName");
            }
            // A null or empty name becomes "", so setText here does not receive null.
            workerName = TextUtils.isEmpty(workerName) ? "" : workerName;
            baseHolder.workerName.setText(workerName);
            baseHolder.genjinType.setText("洗客跟进");
            baseHolder.tvType.setText("洗客跟进");
            baseHolder.genjinrenlable.setText(mContext.getResources().getString(R.string.gjr_lable));
        }else{
            baseHolder.genjinrenLayout.setVisibility(View.GONE);
        }


    }

    /**
     * 初始化普通跟进界面
     */
    private void initCommView(RecyclerView.ViewHolder holder, final DongTaiBean dongTaiBean, final int position) {
        final CommViewHolder baseHolder = (CommViewHolder) holder;
        initItemTop(baseHolder.contentLayout, baseHolder.redSpotLayout, baseHolder.line, baseHolder.redSpotTopLine, baseHolder.redSpotBottomLine, baseHolder.zhidingImage, baseHolder.mZhidingtag, baseHolder.mZhidingtag1, baseHolder.genjinType, baseHolder.tvType, dongTaiBean, position);
        // Hidden first because only the 105 branch with pictures hands the grid to setEllipsize.
        // Every other path leaves it hidden, so a recycled holder drops a previous row's pictures.
        baseHolder.imageLayout.setVisibility(View.GONE);
        baseHolder.time.setText(dongTaiBean.getDynamicTimeStr());
        String dynamicType = dongTaiBean.getDynamicType();
        String content = "";
        // The record JSON is read as a generic object. A missing showContent key gives null, and
        // the concatenations below then show the text null after the prefix.
        JSONObject jsonObject = JSON.parseObject(dongTaiBean.getJsonData().toString());
        if (jsonObject != null) {
            content = jsonObject.getString("showContent");
        }
        // 101 and 102 hide the follower row and show only the prefixed text. The remaining codes
        // show the follower row, with a name taken from a key that depends on the type.
        if ("101".equals(dynamicType) || "102".equals(dynamicType)) {
            baseHolder.genjinrenLayout.setVisibility(View.GONE);
            setEllipsize(holder, baseHolder.genjinCotent, baseHolder.tvSpread, "跟进内容：" + content, 3, null,position);
            baseHolder.genjinType.setText("普通跟进");
            baseHolder.tvType.setText("普通跟进");
        } else {
            baseHolder.genjinrenLayout.setVisibility(View.VISIBLE);
            // Adds the bracketed tag in front of the content and takes the name from
            // followUpWorkerName.
            if ("103".equals(dynamicType)) {  //交叉洗客

                String showContent = "";
                String workerName = "";
                if (jsonObject != null) {
                    showContent = jsonObject.getString("showContent");
                }
                if (jsonObject != null) {
                    workerName = jsonObject.getString("followUpWorkerName");
                }
                baseHolder.workerName.setText(workerName);
                baseHolder.genjinType.setText("普通跟进");
                baseHolder.tvType.setText("普通跟进");
                baseHolder.genjinrenlable.setText(mContext.getResources().getString(R.string.gjr_lable));
                setEllipsize(holder, baseHolder.genjinCotent, baseHolder.tvSpread, "跟进内容：【交叉洗客】" + showContent, 3, null,position);
            } else if ("104".equals(dynamicType)) { //上级指导

                String workerName = "";
                if (jsonObject != null) {
                    // 104 reads the name from followUpPerson instead.
                    workerName = jsonObject.getString("followUpPerson");
                }
                baseHolder.workerName.setText(workerName);
                baseHolder.genjinType.setText("上级指导");
                baseHolder.tvType.setText("上级指导");
                baseHolder.genjinrenlable.setText(mContext.getResources().getString(R.string.gjr_lable));
                setEllipsize(holder, baseHolder.genjinCotent, baseHolder.tvSpread, "跟进内容：" + content, 3, null,position);
            } else if ("105".equals(dynamicType)) { //面访跟进

                String workerName = "";
                if (jsonObject != null) {
                    // 105 reads the name from accompanyPerson and labels it with the jfgj_lable
                    // string instead of gjr_lable.
                    workerName = jsonObject.getString("accompanyPerson");
                }
                baseHolder.workerName.setText(workerName);
                baseHolder.genjinType.setText("面访跟进");
                baseHolder.tvType.setText("面访跟进");
                baseHolder.genjinrenlable.setText(mContext.getResources().getString(R.string.jfgj_lable));

                // imgPath is a semicolon-separated list, and a value without a semicolon becomes a
                // one-item list. String.split drops trailing empty pieces, so "a.jpg;b.jpg;"
                // yields two URLs.
                String imgPath = "";
                if (jsonObject != null && jsonObject.containsKey("imgPath")) {
                    imgPath = jsonObject.getString("imgPath");
                }
                if (!TextUtils.isEmpty(imgPath)) {
                    String[] strings;
                    if (imgPath.contains(";")) {
                        strings = imgPath.split(";");
                    } else {
                        strings = new String[1];
                        strings[0] = imgPath;
                    }
                    final ArrayList<String> url = new ArrayList<>(Arrays.asList(strings));
                    TwDongTaiPicAdapter mTwDongTaiPicAdapter = new TwDongTaiPicAdapter(mContext, url);
                    baseHolder.imageLayout.setAdapter(mTwDongTaiPicAdapter);
                    baseHolder.imageLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            DSAgent.onAdapterClickView(parent, view, position);
                            ARouter.getInstance().build("/basic/pic/viewpage")
                                    .withStringArrayList("picList", url)
                                    .withInt("position", position)
                                    .navigation();
                        }
                    });
                    // Handing the grid to setEllipsize makes the first bind hide the pictures
                    // behind the expand toggle, even for short text.
                    setEllipsize(holder, baseHolder.genjinCotent, baseHolder.tvSpread, "跟进内容：" + content, 3, baseHolder.imageLayout,position);
                } else {
                    setEllipsize(holder, baseHolder.genjinCotent, baseHolder.tvSpread, "跟进内容：" + content, 3, null,position);
                }
            } else if ("200".equals(dynamicType)) { //洗客跟进
                String workerName = "";
                if (jsonObject != null) {
                    workerName = jsonObject.getString("followUpWorkerName");
                }
                workerName = TextUtils.isEmpty(workerName) ? "" : workerName;
                baseHolder.workerName.setText(workerName);
                baseHolder.genjinType.setText("洗客跟进");
                baseHolder.tvType.setText("洗客跟进");
                baseHolder.genjinrenlable.setText(mContext.getResources().getString(R.string.gjr_lable));
                setEllipsize(holder, baseHolder.genjinCotent, baseHolder.tvSpread, "跟进内容：" + content, 3, null,position);
            } else {
                // Any other code that reaches this branch keeps the follower row visible and only
                // resets its label. The name and titles are not set here.
                baseHolder.genjinrenlable.setText(mContext.getResources().getString(R.string.gjr_lable));
                setEllipsize(holder, baseHolder.genjinCotent, baseHolder.tvSpread, "跟进内容：" + content, 3, null,position);
            }
        }
        // The public badge shows for every 102 record. For the other codes it shows only when the
        // JSON openStatus is exactly "1"; a missing key or any other value hides it.
        if ("102".equals(dynamicType)) {
            baseHolder.gongkai.setVisibility(View.VISIBLE);
        } else {
            String openStatus = "0";
            if (jsonObject != null) {
                openStatus = jsonObject.getString("openStatus");
            }
            if (!TextUtils.isEmpty(openStatus) && "1".equals(openStatus)) {
                baseHolder.gongkai.setVisibility(View.VISIBLE);
            } else {
                baseHolder.gongkai.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 带看跟进
     */
    class DaiKanViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private LinearLayout contentLayout;
        private final ConstraintLayout redSpotLayout;
        private final View redSpotTopLine;
        private final TextView mZhidingtag;
        private final TextView mZhidingtag1;
        /**
         * Refilled on every bind with one tappable TextView per house in the record.
         */
        private final LinearLayout houseLayout;
        private final TextView genjinCotent;
        private final TextView time;
        private final TextView zhidingImage;
        private final TextView gongkai;
        private final TextView tvSpread;
        private final View line;
        private final TextView tvType;
        private final TextView genjinType;
        private final View redSpotBottomLine;
        private final MyGridView imageLayout;

        public DaiKanViewHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.layout1);
            redSpotLayout = itemView.findViewById(R.id.layout);
            redSpotTopLine = itemView.findViewById(R.id.view1);
            mZhidingtag = itemView.findViewById(R.id.zhidingtag);
            mZhidingtag1 = itemView.findViewById(R.id.zhidingtag1);
            houseLayout = itemView.findViewById(R.id.houseLayout);
            genjinCotent = itemView.findViewById(R.id.genjinCotent);
            imageLayout = itemView.findViewById(R.id.pic_grid);
            time = itemView.findViewById(R.id.time);
            zhidingImage = itemView.findViewById(R.id.zhidingImage);
            zhidingImage.setOnClickListener(this);
            gongkai = itemView.findViewById(R.id.gongkai);
            tvSpread = itemView.findViewById(R.id.tv_spread);
            line = itemView.findViewById(R.id.line);
            tvType = itemView.findViewById(R.id.tvType);
            genjinType = itemView.findViewById(R.id.genjinType);
            redSpotBottomLine = itemView.findViewById(R.id.view3);

        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            } else {
                if (v.getId() == R.id.zhidingImage) {
                    if (dongTaiListener != null) {
                        dongTaiListener.onDynamicZhiDingListener(v, !"1".equals(mList.get(position).getTopStatus()) ? 1 : 0, mList.get(position), position);
                    }
                }
            }
        }
    }

    /**
     * 初始化带看跟进界面
     */
    private void initDaikanView(RecyclerView.ViewHolder holder, final DongTaiBean dongTaiBean, final int position) {
        // Binds a TYPE_DAIKAN record: house links from houseMap, a picture grid from imgPath, the
        // text through setEllipsize, and the public badge from openStatus. When parsing yields
        // null, only the decoration and time are refreshed.
        final DaiKanViewHolder baseHolder = (DaiKanViewHolder) holder;
        initItemTop(baseHolder.contentLayout, baseHolder.redSpotLayout, baseHolder.line, baseHolder.redSpotTopLine, baseHolder.redSpotBottomLine, baseHolder.zhidingImage, baseHolder.mZhidingtag, baseHolder.mZhidingtag1, baseHolder.genjinType, baseHolder.tvType, dongTaiBean, position);
        baseHolder.time.setText(dongTaiBean.getDynamicTimeStr());

        DaikanJsonDataBean daikanJsonData = JSON.parseObject(dongTaiBean.getJsonData().toString(), DaikanJsonDataBean.class);
        if (daikanJsonData != null) {
            // Captured as final so the link listeners below can read it. It applies to every house
            // link in this record: 1 or 4 opens the project route, and anything else opens the
            // detail route.
            final int houseType = daikanJsonData.getHouseType();
            // Clears the links added by an earlier bind of this recycled holder; without it, links
            // from several records would pile up.
            baseHolder.houseLayout.removeAllViews();
            Map<String, String> houseMap = daikanJsonData.getHouseMap();
            if (houseMap != null) {
                // Keys are house ids, stored as each view's tag, and values are the labels. Links
                // appear in the map's own iteration order.
                for (String id : houseMap.keySet()) {
                    final String content = houseMap.get(id);
                    // Inflated with a null parent, so the item layout's root layout_ attributes
                    // are not applied. addView gives the view the LinearLayout's default
                    // parameters.
                    TextView view = (TextView) (LayoutInflater.from(mContext).inflate(R.layout.item_dongtai_daikan_house, null));
                    view.setPadding(DensityUtil.dip2px(5), 0, DensityUtil.dip2px(5),
                            DensityUtil.dip2px(2));
                    view.setText(content);
                    view.setTag(id);
                    view.setTextColor(Color.parseColor("#3d5688"));
                    baseHolder.houseLayout.addView(view);
                    view.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            DSAgent.onClickView(v);
                            if (houseType == 1 || houseType == 4) {
                                try {
                                    // The tag becomes a string and then an int, so tag "1203"
                                    // opens project 1203. An empty string shows the empty-id
                                    // toast, and so does a non-numeric tag such as "A12", through
                                    // the caught NumberFormatException.
                                    String sId = v.getTag() + "";
                                    if (!TextUtils.isEmpty(sId)) {
                                        int projectId = Integer.valueOf(sId);
                                        ARouter.getInstance().build("/xfremote/selectProjectById").withInt("projectId", projectId).navigation();
                                    } else {
                                        ToastUtil.showSingletonToast(mContext, "项目ID为空");
                                    }
                                } catch (Exception e) {
                                    ToastUtil.showSingletonToast( mContext, "项目ID为空");
                                }
                            } else {
                                // The detail route gets the tag as fhId and an empty houseType.
                                ARouter.getInstance().build("/esf/detail")
                                        .withString("fhId", v.getTag() + "")
                                        .withString("houseType", "")
                                        .navigation();
                            }
                        }
                    });
                }
            }
            String imgPath = daikanJsonData.getImgPath();
            if (!TextUtils.isEmpty(imgPath)) {
                String[] strings;
                // Picture paths in this record type are separated by commas, not by semicolons as
                // in the other types.
                if (imgPath.contains(",")) {
                    strings = imgPath.split(",");
                } else {
                    strings = new String[1];
                    strings[0] = imgPath;
                }
                // Only stores the pixel size of 60dp once; the grid below is driven by
                // TwDongTaiPicAdapter.
                if (imageWH == 0) {
                    imageWH = DensityUtil.dip2px(mContext, 60);
                }
                final ArrayList<String> url = new ArrayList<>(Arrays.asList(strings));
                TwDongTaiPicAdapter mTwDongTaiPicAdapter = new TwDongTaiPicAdapter(mContext, url);
                baseHolder.imageLayout.setAdapter(mTwDongTaiPicAdapter);
                baseHolder.imageLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        DSAgent.onAdapterClickView(parent, view, position);
                        ARouter.getInstance().build("/basic/pic/viewpage")
                                .withStringArrayList("picList", url)
                                .withInt("position", position)
                                .navigation();
                    }
                });
                // Passing the grid ties its visibility to the expand toggle, so on the first bind
                // the pictures stay hidden until the row is expanded.
                setEllipsize(holder, baseHolder.genjinCotent, baseHolder.tvSpread, "带看跟进：" + daikanJsonData.getShowContent(), 3, baseHolder.imageLayout,position);
            } else {
                // A recycled holder may still show another row's pictures.
                baseHolder.imageLayout.setVisibility(View.GONE);
                setEllipsize(holder, baseHolder.genjinCotent, baseHolder.tvSpread, "带看跟进：" + daikanJsonData.getShowContent(), 3, null,position);
            }

            // Only 1 shows the badge; 0 and any other value hide it.
            if (daikanJsonData.getOpenStatus() == 1) { //1公开 0 私密
                baseHolder.gongkai.setVisibility(View.VISIBLE);
            } else {
                baseHolder.gongkai.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holder for TYPE_FSXQBG rows: pin controls, time and a list of house links. Its own click
     * handling covers only the pin button; initFQFXBGView gives the house links their own
     * listeners.
     */
    class FQBGViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private LinearLayout contentLayout;
        private final ConstraintLayout redSpotLayout;
        private final View redSpotTopLine;
        private final TextView mZhidingtag;
        private final TextView mZhidingtag1;
        private final LinearLayout houseLayout;
        private final TextView time;
        private final TextView zhidingImage;
        private final View line;
        private final TextView tvType;
        private final TextView genjinType;
        private final View redSpotBottomLine;

        public FQBGViewHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.layout1);
            redSpotLayout = itemView.findViewById(R.id.layout);
            redSpotTopLine = itemView.findViewById(R.id.view1);
            mZhidingtag = itemView.findViewById(R.id.zhidingtag);
            mZhidingtag1 = itemView.findViewById(R.id.zhidingtag1);
            houseLayout = itemView.findViewById(R.id.houseLayout);
            time = itemView.findViewById(R.id.time);
            zhidingImage = itemView.findViewById(R.id.zhidingImage);
            zhidingImage.setOnClickListener(this);

            line = itemView.findViewById(R.id.line);
            tvType = itemView.findViewById(R.id.tvType);
            genjinType = itemView.findViewById(R.id.genjinType);
            redSpotBottomLine = itemView.findViewById(R.id.view3);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            } else {
                if (v.getId() == R.id.zhidingImage) {
                    if (dongTaiListener != null) {
                        dongTaiListener.onDynamicZhiDingListener(v, !"1".equals(mList.get(position).getTopStatus()) ? 1 : 0, mList.get(position), position);
                    }
                }
            }
        }
    }

    /**
     * Binds a TYPE_FSXQBG record, turning each entry of getHouseInfoMap into one single-line link
     * in houseLayout. Unlike initDaikanView, it reads the routing rule per house rather than once
     * per record, and it sends no text through setEllipsize.
     */
    private void initFQFXBGView(RecyclerView.ViewHolder holder, final DongTaiBean dongTaiBean, final int position) {
        final FQBGViewHolder baseHolder = (FQBGViewHolder) holder;
        initItemTop(baseHolder.contentLayout, baseHolder.redSpotLayout, baseHolder.line, baseHolder.redSpotTopLine, baseHolder.redSpotBottomLine, baseHolder.zhidingImage, baseHolder.mZhidingtag, baseHolder.mZhidingtag1, baseHolder.genjinType, baseHolder.tvType, dongTaiBean, position);
        baseHolder.time.setText(dongTaiBean.getDynamicTimeStr());
        // A null jsonData is passed on as an empty string, so this line does not dereference it.
        // The null check below covers a parse that yields no bean.
        CkxqfxbgBean ckxqfxbgBean = JSON.parseObject(dongTaiBean.getJsonData() == null ? "" : dongTaiBean.getJsonData().toString(), CkxqfxbgBean.class);

        if (ckxqfxbgBean != null) {
            baseHolder.houseLayout.removeAllViews();
            // A null or empty list leaves houseLayout empty after the clear above.
            if (ckxqfxbgBean.getHouseInfoMap() != null && ckxqfxbgBean.getHouseInfoMap().size() > 0) {
                List<CkxqfxbgBean.HouseInfoMapBean> houseMap = ckxqfxbgBean.getHouseInfoMap();
                for (final CkxqfxbgBean.HouseInfoMapBean houseInfoMapBean : houseMap) {
                    TextView view = (TextView) (LayoutInflater.from(mContext).inflate(R.layout.item_dongtai_fsxqfxbg_house, null));
                    view.setSingleLine();
                    // Builds the label from lpName, then each non-empty part with a leading space,
                    // with orientation prefixed by 朝. For example, lpName "Garden", rooms "3室", an
                    // empty price and orientation "南" give "Garden 3室 朝南".
                    String layoutS = houseInfoMapBean.getLpName() +
                            (TextUtils.isEmpty(houseInfoMapBean.getRooms()) ? "" : " " + houseInfoMapBean.getRooms()) +
                            (TextUtils.isEmpty(houseInfoMapBean.getPrice()) ? "" : " " + houseInfoMapBean.getPrice()) +
                            (TextUtils.isEmpty(houseInfoMapBean.getOrientation()) ? "" : " 朝" + houseInfoMapBean.getOrientation());

                    view.setText(layoutS);
                    // The tag is fhId. The click listener reads it back as a string, and for
                    // houseType 1 or 4 parses it as an int project id.
                    view.setTag(houseInfoMapBean.getFhId());
                    baseHolder.houseLayout.addView(view);
                    view.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            DSAgent.onClickView(v);
                            if (houseInfoMapBean.getHouseType() == 1 || houseInfoMapBean.getHouseType() == 4) {
                                try {
                                    String sId = v.getTag() + "";
                                    if (!TextUtils.isEmpty(sId)) {
                                        int projectId = Integer.valueOf(sId);
                                        ARouter.getInstance().build("/xfremote/selectProjectById").withInt("projectId", projectId).navigation();
                                    } else {
                                        ToastUtil.showSingletonToast( mContext, "项目ID为空");
                                    }
                                } catch (Exception e) {
                                    ToastUtil.showSingletonToast( mContext, "项目ID为空");
                                }
                            } else {
                                ARouter.getInstance().build("/esf/detail")
                                        .withString("fhId", v.getTag() + "")
                                        .withString("houseType", "")
                                        .navigation();
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * IM即时通讯
     */
    class ImViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private LinearLayout contentLayout;
        private final ConstraintLayout redSpotLayout;
        private final View redSpotTopLine;
        private final TextView mZhidingtag;
        private final TextView mZhidingtag1;
        private final TextView time;
        private final TextView content;
        private final TextView genjindata;
        private final TextView zhidingImage;
        private final RelativeLayout imlayout;
        private final TextView tvSpread;
        private final View line;
        private final TextView tvType;
        private final TextView genjinType;
        private final View redSpotBottomLine;

        public ImViewHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.layout1);
            redSpotLayout = itemView.findViewById(R.id.layout);
            redSpotTopLine = itemView.findViewById(R.id.view1);
            mZhidingtag = itemView.findViewById(R.id.zhidingtag);
            mZhidingtag1 = itemView.findViewById(R.id.zhidingtag1);
            time = itemView.findViewById(R.id.time);
            content = itemView.findViewById(R.id.content);
            genjindata = itemView.findViewById(R.id.genjindata);
            zhidingImage = itemView.findViewById(R.id.zhidingImage);
            imlayout = itemView.findViewById(R.id.imlayout);

            tvSpread = itemView.findViewById(R.id.tv_spread);
            line = itemView.findViewById(R.id.line);
            tvType = itemView.findViewById(R.id.tvType);
            genjinType = itemView.findViewById(R.id.genjinType);
            redSpotBottomLine = itemView.findViewById(R.id.view3);
            zhidingImage.setOnClickListener(this);
            // The whole message area is clickable and reports the bean through
            // onDynamicIMListener; the pin button uses the shared toggle rule.
            imlayout.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            } else {
                if (v.getId() == R.id.zhidingImage) {
                    if (dongTaiListener != null) {
                        dongTaiListener.onDynamicZhiDingListener(v, !"1".equals(mList.get(position).getTopStatus()) ? 1 : 0, mList.get(position), position);
                    }
                } else if (v.getId() == R.id.imlayout) { //IM
                    if (dongTaiListener != null) {
                        dongTaiListener.onDynamicIMListener(v, mList.get(position));
                    }
                }
            }
        }
    }

    /**
     * Shows the message text in both content and genjindata. IM rows skip setEllipsize, so this
     * bind leaves tvSpread untouched.
     */
    private void initImView(RecyclerView.ViewHolder holder, final DongTaiBean dongTaiBean, final int position) {
        final ImViewHolder baseHolder = (ImViewHolder) holder;
        initItemTop(baseHolder.contentLayout, baseHolder.redSpotLayout, baseHolder.line, baseHolder.redSpotTopLine, baseHolder.redSpotBottomLine, baseHolder.zhidingImage, baseHolder.mZhidingtag, baseHolder.mZhidingtag1, baseHolder.genjinType, baseHolder.tvType, dongTaiBean, position);
        baseHolder.time.setText(dongTaiBean.getDynamicTimeStr());

        IMJsonData imJsonData = JSON.parseObject(dongTaiBean.getJsonData().toString(), IMJsonData.class);
        if (imJsonData != null) {
            baseHolder.content.setText(imJsonData.getMsgContent());
            baseHolder.genjindata.setText(imJsonData.getMsgContent());
        }
    }

    /**
     * 推荐房源
     */
    class HouseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private LinearLayout contentLayout;
        private final ConstraintLayout redSpotLayout;
        private final View redSpotTopLine;
        private final TextView mZhidingtag;
        private final TextView mZhidingtag1;
        private final ImageView houseIamge;
        private final TextView lpName;
        private final TextView houseDes;
        private final TextView price;
        private final TextView time;
        private final TextView unitPrice;
        private final RelativeLayout houseLayout;
        private final TextView zhidingImage;
        private final View line;
        private final TextView tvType;
        private final TextView genjinType;
        private final View redSpotBottomLine;

        public HouseViewHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.layout1);
            redSpotLayout = itemView.findViewById(R.id.layout);
            redSpotTopLine = itemView.findViewById(R.id.view1);
            mZhidingtag = itemView.findViewById(R.id.zhidingtag);
            mZhidingtag1 = itemView.findViewById(R.id.zhidingtag1);
            genjinType = itemView.findViewById(R.id.genjinType);
            time = itemView.findViewById(R.id.time);
            zhidingImage = itemView.findViewById(R.id.zhidingImage);
            houseIamge = itemView.findViewById(R.id.houseIamge);
            lpName = itemView.findViewById(R.id.lpName);
            houseDes = itemView.findViewById(R.id.houseDes);
            price = itemView.findViewById(R.id.price);
            unitPrice = itemView.findViewById(R.id.unitPrice);
            houseLayout = itemView.findViewById(R.id.houseLayout);
            line = itemView.findViewById(R.id.line);
            tvType = itemView.findViewById(R.id.tvType);
            redSpotBottomLine = itemView.findViewById(R.id.view3);
            // Both the house card and the pin button are clickable, and onClick tells them apart
            // by view id.
            houseLayout.setOnClickListener(this);
            zhidingImage.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            } else {
                // The record JSON is parsed again at tap time rather than kept from the bind, so
                // the tap uses the bean's current data. Here houseType 1 or 2 opens the
                // /esf/detail route by fhId, and every other value opens the project route. This
                // split differs from the one used by the house links in the DaiKan and FSXQBG
                // layouts.
                if (v.getId() == R.id.houseLayout) {
                    DongTaiBean dongTaiBean = mList.get(position);
                    HouseJsonDataBean houseJsonData = JSON.parseObject(dongTaiBean.getJsonData().toString(), HouseJsonDataBean.class);
                    int houseType = houseJsonData.getHouseType();
                    if (houseType == 1 || houseType == 2) {
                        ARouter.getInstance().build("/esf/detail")
                                .withString("fhId", houseJsonData.getFhId() + "")
                                .withString("houseType", "")
                                .navigation();
                    } else {
                        try {
                            String sId = houseJsonData.getFhId() + "";
                            if (!TextUtils.isEmpty(sId)) {
                                // fhId becomes a string and then an int. A non-numeric id lands in
                                // the catch and shows the same toast as an empty one.
                                int projectId = Integer.valueOf(sId);
                                ARouter.getInstance().build("/xfremote/selectProjectById").withInt("projectId", projectId).navigation();
                            } else {
                                ToastUtil.showSingletonToast( mContext, "项目ID为空");
                            }
                        } catch (Exception e) {
                            ToastUtil.showSingletonToast( mContext, "项目ID为空");
                        }
                    }
                } else if (v.getId() == R.id.zhidingImage) {
                    if (dongTaiListener != null) {
                        dongTaiListener.onDynamicZhiDingListener(v, !"1".equals(mList.get(position).getTopStatus()) ? 1 : 0, mList.get(position), position);
                    }
                }
            }
        }
    }

    private void initHouseView(RecyclerView.ViewHolder holder, final DongTaiBean dongTaiBean, final int position) {
        final HouseViewHolder baseHolder = (HouseViewHolder) holder;
        initItemTop(baseHolder.contentLayout, baseHolder.redSpotLayout, baseHolder.line, baseHolder.redSpotTopLine, baseHolder.redSpotBottomLine, baseHolder.zhidingImage, baseHolder.mZhidingtag, baseHolder.mZhidingtag1, baseHolder.genjinType, baseHolder.tvType, dongTaiBean, position);
        baseHolder.time.setText(dongTaiBean.getDynamicTimeStr());

        HouseJsonDataBean houseJsonDataBean = JSON.parseObject(dongTaiBean.getJsonData().toString(), HouseJsonDataBean.class);
        if (houseJsonDataBean != null) {
            // ImageLoader loads the picture into the ImageView asynchronously, after
            // ImageUtils.getImageUrl turns the stored path into the URL to load.
            ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(houseJsonDataBean.getImgPath()), baseHolder.houseIamge);
            baseHolder.lpName.setText(houseJsonDataBean.getLpName());
            StringBuffer stringBuffer = new StringBuffer();
            // orientation arrives either as plain text or as a JSON object string. A value
            // containing "{" is parsed as an Orientation and replaced by its name.
            String orientation = houseJsonDataBean.getOrientation(); //朝向，房间，楼层
            if (!TextUtils.isEmpty(orientation) && orientation.contains("{")) {
                Orientation o = JSON.parseObject(orientation, Orientation.class);
                orientation = o.getName();
            }
            // Joins rooms, floor and orientation with slashes. A null orientation becomes empty,
            // but a null rooms or floor value would be appended by StringBuffer as the text null.
            stringBuffer.append(houseJsonDataBean.getRooms()).append("/").append(houseJsonDataBean.getFloor()).append("/").append(orientation == null ? "" : orientation);
            baseHolder.houseDes.setText(stringBuffer);

            // Type 1 prices get the per-month suffix; every other type is shown in units of 万.
            // FormatUtil.formatInfo formats the number itself.
            if (houseJsonDataBean.getHouseType() == 1) { //租房为元 / 月
                baseHolder.price.setText(FormatUtil.formatInfo(houseJsonDataBean.getPrice()) + "元/月");
            } else {
                baseHolder.price.setText(FormatUtil.formatInfo(houseJsonDataBean.getPrice()) + "万");
            }

        }
    }

    /**
     * 电话洗客
     */
    class XiKeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private LinearLayout contentLayout;
        private final RelativeLayout videoLayout;
        private final ConstraintLayout redSpotLayout;
        private final View redSpotTopLine;
        private final TextView mZhidingtag;
        private final TextView mZhidingtag1;
        private final TextView genjinType;
        private final TextView time;
        private final TextView genjinCotent;
        private final TextView zhidingImage;
        private final RelativeLayout playLayout;
        private final TextView fileTime;
        private final ImageView playingImage;
        private final LineWaveVoiceView linwavview;
        private final TextView noVideo;
        private final RelativeLayout hasvideo;
        private final TextView gongkai;
        private final TextView tvSpread;
        private final View line;
        private final TextView tvType;
        private final View redSpotBottomLine;

        public XiKeViewHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.layout1);
            videoLayout = itemView.findViewById(R.id.video_layout);
            redSpotLayout = itemView.findViewById(R.id.layout);
            redSpotTopLine = itemView.findViewById(R.id.view1);
            mZhidingtag = itemView.findViewById(R.id.zhidingtag);
            mZhidingtag1 = itemView.findViewById(R.id.zhidingtag1);
            genjinType = itemView.findViewById(R.id.genjinType);
            time = itemView.findViewById(R.id.time);
            genjinCotent = itemView.findViewById(R.id.genjinCotent);
            zhidingImage = itemView.findViewById(R.id.zhidingImage);
            playLayout = itemView.findViewById(R.id.playLayout);
            fileTime = itemView.findViewById(R.id.fileTime);
            playingImage = itemView.findViewById(R.id.playingImage);
            linwavview = itemView.findViewById(R.id.linwavview);
            noVideo = itemView.findViewById(R.id.noVideo);
            hasvideo = itemView.findViewById(R.id.hasvideo);

            zhidingImage.setOnClickListener(this);
            playLayout.setOnClickListener(this);

            gongkai = itemView.findViewById(R.id.gongkai);
            tvSpread = itemView.findViewById(R.id.tv_spread);
            line = itemView.findViewById(R.id.line);
            tvType = itemView.findViewById(R.id.tvType);
            redSpotBottomLine = itemView.findViewById(R.id.view3);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            } else {
                if (v.getId() == R.id.zhidingImage) {
                    if (dongTaiListener != null) {
                        dongTaiListener.onDynamicZhiDingListener(v, !"1".equals(mList.get(position).getTopStatus()) ? 1 : 0, mList.get(position), position);
                    }
                } else if (v.getId() == R.id.playLayout) {
                    if (dongTaiListener != null) {
                        // Marks the holder with this row's dynamic id so initXike stops running
                        // setEllipsize on later binds of the same row, which keeps the current
                        // text and toggle during playback.
                        itemView.setTag(mList.get(position).getDynamicId());
                        if (!TextUtils.isEmpty(playDynamicId) && playDynamicId.equals(mList.get(position).getDynamicId())) {
                            dongTaiListener.onDynamicStopVoiceListener(v, mList.get(position), position, 0);
                        } else {
                            dongTaiListener.onDynamicPalyVoiceListener(v, mList.get(position), position, 0);
                        }

                    }
                }
            }

        }
    }

    /**
     * 初始化洗客界面
     */
    private void initXike(RecyclerView.ViewHolder holder, final DongTaiBean dongTaiBean, final int position) {
        // Binds a TYPE_XIKE record: the text goes through setEllipsize with the voice area as its
        // collapsible layout, followed by the recording placeholder and the public badge. Duration
        // text and play animation are not set here; setXikePlay and setDianhua update them on the
        // visible holder.
        final XiKeViewHolder baseHolder = (XiKeViewHolder) holder;
        initItemTop(baseHolder.contentLayout, baseHolder.redSpotLayout, baseHolder.line, baseHolder.redSpotTopLine, baseHolder.redSpotBottomLine, baseHolder.zhidingImage, baseHolder.mZhidingtag, baseHolder.mZhidingtag1, baseHolder.genjinType, baseHolder.tvType, dongTaiBean, position);

        baseHolder.time.setText(dongTaiBean.getDynamicTimeStr());

        XiKeJsonDataBean xiKeJsonDataBean = JSON.parseObject(dongTaiBean.getJsonData().toString(), XiKeJsonDataBean.class);
        if (xiKeJsonDataBean != null) {
            // setEllipsize runs unless itemView is tagged with this row's dynamic id. The play tap
            // sets that tag, and after that a rebind of this holder to the same row leaves the
            // text and toggle unchanged.
            if (!(baseHolder.itemView.getTag() != null && baseHolder.itemView.getTag().equals(dongTaiBean.getDynamicId()))) {
                setEllipsize(holder, baseHolder.genjinCotent, baseHolder.tvSpread, "跟进内容：" + xiKeJsonDataBean.getShowContent(), 3, baseHolder.videoLayout,position);
            }
            // A soundRecordStatus of 0 shows the placeholder instead of the player; any other
            // value shows the player.
            if (xiKeJsonDataBean.getSoundRecordStatus() == 0) {
                baseHolder.noVideo.setVisibility(View.VISIBLE);
                baseHolder.hasvideo.setVisibility(View.GONE);
            } else {
                baseHolder.noVideo.setVisibility(View.GONE);
                baseHolder.hasvideo.setVisibility(View.VISIBLE);
            }

            if (xiKeJsonDataBean.getOpenStatus() == 1) { //1公开 0 私密
                baseHolder.gongkai.setVisibility(View.VISIBLE);
            } else {
                baseHolder.gongkai.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holder for TYPE_YuYin rows. Its views mirror XiKeViewHolder, and its play tap follows the
     * same stop-or-play rule, but it does not tag the item view. initYuYin therefore calls
     * setEllipsize on every rebind, which then replays the state cached on the bean.
     */
    class YuYinViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private LinearLayout contentLayout;
        private final RelativeLayout videoLayout;
        private final ConstraintLayout redSpotLayout;
        private final View redSpotTopLine;
        private final TextView mZhidingtag;
        private final TextView mZhidingtag1;
        private final TextView genjinType;
        private final TextView time;
        private final TextView genjinCotent;
        private final TextView zhidingImage;
        private final RelativeLayout playLayout;
        private final TextView fileTime;
        private final ImageView playingImage;
        private final LineWaveVoiceView linwavview;
        private final TextView noVideo;
        private final RelativeLayout hasvideo;
        private final TextView gongkai;
        private final TextView tvSpread;
        private final View line;
        private final TextView tvType;
        private final View redSpotBottomLine;

        public YuYinViewHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.layout1);
            videoLayout = itemView.findViewById(R.id.video_layout);
            redSpotLayout = itemView.findViewById(R.id.layout);
            redSpotTopLine = itemView.findViewById(R.id.view1);
            mZhidingtag = itemView.findViewById(R.id.zhidingtag);
            mZhidingtag1 = itemView.findViewById(R.id.zhidingtag1);
            genjinType = itemView.findViewById(R.id.genjinType);
            time = itemView.findViewById(R.id.time);
            genjinCotent = itemView.findViewById(R.id.genjinCotent);
            zhidingImage = itemView.findViewById(R.id.zhidingImage);
            playLayout = itemView.findViewById(R.id.playLayout);
            fileTime = itemView.findViewById(R.id.fileTime);
            playingImage = itemView.findViewById(R.id.playingImage);
            linwavview = itemView.findViewById(R.id.linwavview);
            noVideo = itemView.findViewById(R.id.noVideo);
            hasvideo = itemView.findViewById(R.id.hasvideo);

            zhidingImage.setOnClickListener(this);
            playLayout.setOnClickListener(this);

            gongkai = itemView.findViewById(R.id.gongkai);
            tvSpread = itemView.findViewById(R.id.tv_spread);
            line = itemView.findViewById(R.id.line);
            tvType = itemView.findViewById(R.id.tvType);
            redSpotBottomLine = itemView.findViewById(R.id.view3);

        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            } else {
                if (v.getId() == R.id.zhidingImage) {
                    if (dongTaiListener != null) {
                        dongTaiListener.onDynamicZhiDingListener(v, !"1".equals(mList.get(position).getTopStatus()) ? 1 : 0, mList.get(position), position);
                    }
                } else if (v.getId() == R.id.playLayout) {
                    if (dongTaiListener != null) {
                        if (!TextUtils.isEmpty(playDynamicId) && playDynamicId.equals(mList.get(position).getDynamicId())) {
                            dongTaiListener.onDynamicStopVoiceListener(v, mList.get(position), position, 0);
                        } else {
                            dongTaiListener.onDynamicPalyVoiceListener(v, mList.get(position), position, 0);
                        }
                    }
                }
            }
        }
    }

    /**
     * 初始化语音
     */
    private void initYuYin(RecyclerView.ViewHolder holder, final DongTaiBean dongTaiBean, final int position) {
        // Binds a TYPE_YuYin record. With no jsonData, only the placeholder shows. Otherwise the
        // text goes through setEllipsize with the voice area as its collapsible layout, and a
        // non-empty path shows the player, its duration from map and the public badge.
        final YuYinViewHolder baseHolder = (YuYinViewHolder) holder;
        initItemTop(baseHolder.contentLayout, baseHolder.redSpotLayout, baseHolder.line, baseHolder.redSpotTopLine, baseHolder.redSpotBottomLine, baseHolder.zhidingImage, baseHolder.mZhidingtag, baseHolder.mZhidingtag1, baseHolder.genjinType, baseHolder.tvType, dongTaiBean, position);
        baseHolder.time.setText(dongTaiBean.getDynamicTimeStr());
        // A null jsonData shows the no-recording placeholder and skips text, duration and badge.
        if (dongTaiBean.getJsonData() == null) {
            baseHolder.noVideo.setVisibility(View.VISIBLE);
            baseHolder.hasvideo.setVisibility(View.GONE);
        } else {
            CusTuWenJsonData cusTuWenJsonData = JSON.parseObject(dongTaiBean.getJsonData().toString(), CusTuWenJsonData.class);
            if (cusTuWenJsonData != null){
                // Empty content is replaced by "--". Passing videoLayout makes the voice area
                // collapse with the text on the first bind.
                setEllipsize(holder, baseHolder.genjinCotent, baseHolder.tvSpread, "跟进内容：" + (TextUtils.isEmpty(cusTuWenJsonData.getShowContent()) ? "--" : cusTuWenJsonData.getShowContent()), 3, baseHolder.videoLayout,position);
                if (TextUtils.isEmpty(cusTuWenJsonData.getPath())) {
                    baseHolder.noVideo.setVisibility(View.VISIBLE);
                    baseHolder.hasvideo.setVisibility(View.GONE);
                } else {
                    baseHolder.noVideo.setVisibility(View.GONE);
                    baseHolder.hasvideo.setVisibility(View.VISIBLE);
                    if (map != null) {
                        // Looks up the duration by this row's position. Null or 0 clears the text;
                        // otherwise it shows whole seconds, so 9800 appears as 9''.
                        long time = map.get(position) == null ? 0 : map.get(position);
                        if (time != 0) {
                            baseHolder.fileTime.setText(time / 1000 + "''");
                        } else {
                            baseHolder.fileTime.setText("");
                        }
                    } else {
                        baseHolder.fileTime.setText("");
                    }

                    // The badge is updated only when the record has audio; records without a path
                    // leave it as the holder last had it.
                    if (cusTuWenJsonData.getOpenStatus() == 1) { //1公开 0 私密
                        baseHolder.gongkai.setVisibility(View.VISIBLE);
                    } else {
                        baseHolder.gongkai.setVisibility(View.GONE);
                    }
                }
            }

        }
    }

    /**
     * 浏览
     */
    class LiuLanViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private LinearLayout contentLayout;
        private final ConstraintLayout redSpotLayout;
        private final View redSpotTopLine;
        private final TextView mZhidingtag;
        private final TextView mZhidingtag1;
        private final TextView genjinCotent;
        private final TextView time;
        private final TextView zhidingImage;
        private final TextView tvSpread;
        private final View line;
        private final TextView tvType;
        private final TextView genjinType;
        private final View redSpotBottomLine;

        public LiuLanViewHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.layout1);
            redSpotLayout = itemView.findViewById(R.id.layout);
            redSpotTopLine = itemView.findViewById(R.id.view1);
            mZhidingtag = itemView.findViewById(R.id.zhidingtag);
            mZhidingtag1 = itemView.findViewById(R.id.zhidingtag1);
            zhidingImage = itemView.findViewById(R.id.zhidingImage);
            genjinCotent = itemView.findViewById(R.id.genjinCotent);
            time = itemView.findViewById(R.id.time);

            tvSpread = itemView.findViewById(R.id.tv_spread);
            line = itemView.findViewById(R.id.line);
            tvType = itemView.findViewById(R.id.tvType);
            genjinType = itemView.findViewById(R.id.genjinType);
            redSpotBottomLine = itemView.findViewById(R.id.view3);
            zhidingImage.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            } else {
                if (v.getId() == R.id.zhidingImage) {
                    if (dongTaiListener != null) {
                        dongTaiListener.onDynamicZhiDingListener(v, !"1".equals(mList.get(position).getTopStatus()) ? 1 : 0, mList.get(position), position);
                    }
                }
            }
        }
    }

    /**
     * Builds a tag-style summary from a JSON array of entries and runs it through setEllipsize
     * with no collapsible layout. A null or empty parsed list shows only the prefix and skips
     * setEllipsize.
     */
    private void initLiuLanView(RecyclerView.ViewHolder holder, final DongTaiBean dongTaiBean, final int position) {
        final LiuLanViewHolder baseHolder = (LiuLanViewHolder) holder;
        initItemTop(baseHolder.contentLayout, baseHolder.redSpotLayout, baseHolder.line, baseHolder.redSpotTopLine, baseHolder.redSpotBottomLine, baseHolder.zhidingImage, baseHolder.mZhidingtag, baseHolder.mZhidingtag1, baseHolder.genjinType, baseHolder.tvType, dongTaiBean, position);
        baseHolder.time.setText(dongTaiBean.getDynamicTimeStr());
        // The record JSON must be an array here; parseArray returns one LiuLanJsonData per
        // element.
        List<LiuLanJsonData> jsonDataBeans = JSON.parseArray(dongTaiBean.getJsonData().toString(), LiuLanJsonData.class);
        int size = jsonDataBeans == null ? 0 : jsonDataBeans.size();

        String content = "动态内容：";
        if (size != 0) {
            StringBuffer stringBuffer = new StringBuffer();
            for (LiuLanJsonData liuLanJsonData : jsonDataBeans) {
                // For each entry, the location parts are wrapped in one pair of #, followed by "
                // #rentSellType#", " #lpName#", " #price#" and " #rooms#" plus a newline, each
                // only when non-empty. City "A", area "B", no place, lpName "C" and rooms "2室"
                // give "#A B# #C# #2室#\n". An entry without rooms gets no newline, so the next
                // entry continues on the same line.
                if (!TextUtil.isEmptyContent(liuLanJsonData.getCityName()) ||
                        !TextUtil.isEmptyContent(liuLanJsonData.getAreaName()) ||
                        !TextUtil.isEmptyContent(liuLanJsonData.getPlaceName())) {
                    stringBuffer.append("#");
                }
                if (!TextUtil.isEmptyContent(liuLanJsonData.getCityName())) {
                    stringBuffer.append(liuLanJsonData.getCityName());
                    stringBuffer.append(" ");
                }
                if (!TextUtil.isEmptyContent(liuLanJsonData.getAreaName())) {
                    stringBuffer.append(liuLanJsonData.getAreaName());
                }
                if (!TextUtil.isEmptyContent(liuLanJsonData.getPlaceName())) {
                    stringBuffer.append(liuLanJsonData.getPlaceName());
                }
                if (!TextUtil.isEmptyContent(liuLanJsonData.getCityName()) ||
                        !TextUtil.isEmptyContent(liuLanJsonData.getAreaName()) ||
                        !TextUtil.isEmptyContent(liuLanJsonData.getPlaceName())) {
                    stringBuffer.append("#");
                }
                if (!TextUtil.isEmptyContent(liuLanJsonData.getRentSellType())) {
                    stringBuffer.append(" ");
                    stringBuffer.append("#");
                    stringBuffer.append(liuLanJsonData.getRentSellType());
                    stringBuffer.append("#");
                }

                if (!TextUtil.isEmptyContent(liuLanJsonData.getLpName())) {
                    stringBuffer.append(" ");
                    stringBuffer.append("#");
                    stringBuffer.append(liuLanJsonData.getLpName());
                    stringBuffer.append("#");
                }

                if (!TextUtil.isEmptyContent(liuLanJsonData.getPrice())) {
                    stringBuffer.append(" ");
                    stringBuffer.append("#");
                    stringBuffer.append(liuLanJsonData.getPrice());
                    stringBuffer.append("#");
                }

                //rooms
                if (!TextUtil.isEmptyContent(liuLanJsonData.getRooms())) {
                    stringBuffer.append(" ");
                    stringBuffer.append("#");
                    stringBuffer.append(liuLanJsonData.getRooms());
                    stringBuffer.append("#");
                    stringBuffer.append("\n");
                }

            }
            // Passing null as the layout means the toggle appears only when the summary runs past
            // three lines.
            setEllipsize(holder, baseHolder.genjinCotent, baseHolder.tvSpread, content + stringBuffer.toString(), 3, null,position);
        } else {
            baseHolder.genjinCotent.setText(content);
        }
    }

    /**
     * 图文跟进
     */
    class TwViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private LinearLayout contentLayout;
        private final ConstraintLayout redSpotLayout;
        private final View redSpotTopLine;
        private final TextView mZhidingtag;
        private final TextView mZhidingtag1;
        private final TextView mTime;
        private final TextView mZhidingImage;
        private final TextView mContent;
        private final MyGridView mPicGrid;
        private final TextView gongkai;
        private final TextView tvSpread;
        private View mLine;
        private final View line;
        private final TextView tvType;
        private final TextView genjinType;
        private final View redSpotBottomLine;

        public TwViewHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.layout1);
            redSpotLayout = itemView.findViewById(R.id.layout);
            redSpotTopLine = itemView.findViewById(R.id.view1);

            mZhidingtag = itemView.findViewById(R.id.zhidingtag);
            mZhidingtag1 = itemView.findViewById(R.id.zhidingtag1);
            mTime = itemView.findViewById(R.id.time);
            mZhidingImage = itemView.findViewById(R.id.zhidingImage);
            mContent = itemView.findViewById(R.id.content);
            mPicGrid = itemView.findViewById(R.id.pic_grid);

            mZhidingImage.setOnClickListener(this);

            gongkai = itemView.findViewById(R.id.gongkai);
            tvSpread = itemView.findViewById(R.id.tv_spread);
            line = itemView.findViewById(R.id.line);
            tvType = itemView.findViewById(R.id.tvType);
            genjinType = itemView.findViewById(R.id.genjinType);
            redSpotBottomLine = itemView.findViewById(R.id.view3);

        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            } else {
                if (v.getId() == R.id.zhidingImage) {
                    if (dongTaiListener != null) {
                        dongTaiListener.onDynamicZhiDingListener(v, !"1".equals(mList.get(position).getTopStatus()) ? 1 : 0, mList.get(position), position);
                    }
                }
            }
        }
    }

    /**
     * Binds a TYPE_TW record: semicolon-separated picture paths fill the grid, and the text, with
     * "--" for empty content, goes through setEllipsize. The grid is collapsible only when it has
     * pictures.
     */
    private void initTwView(RecyclerView.ViewHolder holder, final DongTaiBean dongTaiBean, final int position) {
        final TwViewHolder twViewHolder = (TwViewHolder) holder;
        initItemTop(twViewHolder.contentLayout, twViewHolder.redSpotLayout, twViewHolder.line, twViewHolder.redSpotTopLine, twViewHolder.redSpotBottomLine, twViewHolder.mZhidingImage, twViewHolder.mZhidingtag, twViewHolder.mZhidingtag1, twViewHolder.genjinType, twViewHolder.tvType, dongTaiBean, position);
        twViewHolder.mTime.setText(dongTaiBean.getDynamicTimeStr());
        // A null jsonData is passed on as an empty string instead of being dereferenced; the null
        // check below covers a parse that yields no bean.
        CusTuWenJsonData cusTuWenJsonData = JSON.parseObject(dongTaiBean.getJsonData() == null ? "" : dongTaiBean.getJsonData().toString(), CusTuWenJsonData.class);
        if (cusTuWenJsonData != null) {
            // A non-empty path shows the grid, and setEllipsize then hides it behind the toggle on
            // the first bind.
            if (!TextUtils.isEmpty(cusTuWenJsonData.getPath())) {
                twViewHolder.mPicGrid.setVisibility(View.VISIBLE);
                final ArrayList<String> url = StringUtils.onStringToList(cusTuWenJsonData.getPath(), ";");
                TwDongTaiPicAdapter mTwDongTaiPicAdapter = new TwDongTaiPicAdapter(mContext, url);
                twViewHolder.mPicGrid.setAdapter(mTwDongTaiPicAdapter);
                twViewHolder.mPicGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        DSAgent.onAdapterClickView(parent, view, position);
                        ARouter.getInstance().build("/basic/pic/viewpage")
                                .withStringArrayList("picList", url)
                                .withInt("position", position)
                                .navigation();
                    }
                });

                setEllipsize(holder, twViewHolder.mContent, twViewHolder.tvSpread, "跟进内容：" + (TextUtils.isEmpty(cusTuWenJsonData.getShowContent()) ? "--" : cusTuWenJsonData.getShowContent()), 3, twViewHolder.mPicGrid,position);
            } else {
                setEllipsize(holder, twViewHolder.mContent, twViewHolder.tvSpread, "跟进内容：" + (TextUtils.isEmpty(cusTuWenJsonData.getShowContent()) ? "--" : cusTuWenJsonData.getShowContent()), 3, null,position);
                // No pictures: the grid is hidden after setEllipsize, which was given no layout to
                // manage.
                twViewHolder.mPicGrid.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 无数据
     */
    class NoDataViewHolder extends RecyclerView.ViewHolder {
        private final TextView nodataTips;

        public NoDataViewHolder(View itemView) {
            super(itemView);
            nodataTips = itemView.findViewById(R.id.nodataTips);
        }
    }

    /**
     * Drops all playback durations and flags without notifying. Rows bound afterwards show no
     * duration and treat every position as not playing.
     */
    public void refreshData() {
        map = null;
        isPlaying = null;
    }


    /**
     * Records the duration and playing flag for one position. notifyItemChanged then makes
     * RecyclerView rebind that row, so initYuYin reads the new duration from map. Flags of other
     * positions stay as they were.
     */
    public void setPlaying(int position, long maxLogSize) {
        if (map == null) {
            map = new HashMap<>();
        }
        if (isPlaying == null) {
            isPlaying = new HashMap<>();
        }
        map.put(position, maxLogSize);
        isPlaying.put(position, true);
        notifyItemChanged(position);
    }

    /**
     * @param position
     * @param maxLogSize
     * @param fromType   0点话洗客  1 音频
     */
    public void setPlaying(int position, long maxLogSize, int fromType, String playDynamicId) {
        // Stores the playing id and duration, then branches on fromType. 0 updates the maps and
        // redraws the visible holder in place through setXikePlay, without a rebind, so the text
        // and expand state from setEllipsize are not re-applied. 1 goes through the two-argument
        // setPlaying and its notifyItemChanged. Any other value only stores the id and duration.
        this.playDynamicId = playDynamicId;
        this.playmil = maxLogSize;
        setPlayingDynamicId(this.playDynamicId, maxLogSize);
        if (fromType == 0) {
            if (map == null) {
                map = new HashMap<>();
            }
            if (isPlaying == null) {
                isPlaying = new HashMap<>();
            }
            map.put(position, maxLogSize);
            isPlaying.put(position, true);
            setXikePlay(position);
        } else if (fromType == 1) {
            setPlaying(position, maxLogSize);
        }
    }


    /**
     * Clears the playing id and duration, then resets the first entry found with a true flag and
     * redraws that row through setXikePlay. HashMap iteration order is unspecified, so if several
     * positions are flagged, which one is reset is not fixed, and the others stay true.
     */
    public void setStopPlaying() {
        playDynamicId = "";
        playmil = 0;
        setPlayingDynamicId(playDynamicId, playmil);
        if (isPlaying == null) return;
        for (Map.Entry entry : isPlaying.entrySet()) {
            if ((boolean) entry.getValue()) {
                isPlaying.put((int) entry.getKey(), false);
                setXikePlay((int) entry.getKey());
                break;
            }
        }
    }

    /**
     * Shows text that can be collapsed to maxline lines, together with up to two media areas that
     * collapse with it. State is cached on the bean: showContent is the full text and eContent the
     * collapsed text. spreadState is "1" for collapsed, "2" for expanded or "" for no toggle, and
     * showLayout is "2" for hidden media or "1" for shown. The first bind measures and fills
     * these; later binds only replay them, so a changed showContentShow has no effect once
     * showContent is set. Each media view must be non-null whenever its flag is true.
     */
    private void setEllipsize(final RecyclerView.ViewHolder holder, final TextView content, final TextView spread, final String showContentShow, final int maxline, final ViewGroup imageLayout, final ViewGroup voiceLayout, final boolean hasIamge, final boolean hasVoice,final int position) {
        try {
            final DongTaiBean dongTaiBean = mList.get(position);
            final String[] contsString = new String[1];

            // Both cached strings being empty means this bean was never measured;
            // TextUtil.isEmptyContent decides what counts as empty.
            if (TextUtil.isEmptyContent(dongTaiBean.getShowContent())
                    &&
                    TextUtil.isEmptyContent(dongTaiBean.geteContent())) { // 都为null 说明没有设置 只需要设置一遍就可以了，设置过后就不需要再设置了 否则会导致重绘

                Log.d("dongtai", "1====" + position);
                // The full text goes in first so the TextView can lay it out and report its line
                // count.
                content.setText(showContentShow); //先全部填充进去
                dongTaiBean.setShowContent(showContentShow);
                // getLayout() is null until the TextView has been laid out, so measuring waits for
                // a global layout pass. The listener removes itself on its first pass that has a
                // layout, so the truncation runs once.
                content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Layout mLayout = content.getLayout();
                        // No layout yet: the listener returns but stays registered, so the next
                        // layout pass tries again.
                        if (mLayout == null) {
                            Log.d("dongtai", "9======" + position);
                            return;
                        } else {
                            Log.d("dongtai", "10====" + position);
                        }
                        // removeOnGlobalLayoutListener exists from API 16. On older devices the
                        // listener stays registered and repeats this work on later layout passes.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }

                        int lineCount = mLayout.getLineCount();
                        // The bitwise | evaluates all three operands but gives the same answer as
                        // ||. The row collapses when the text overflows or when there is media to
                        // hide.
                        if (lineCount > maxline | hasIamge | hasVoice) {
                            if (lineCount > maxline) {
                                // getLineEnd(maxline - 1) is the character offset just after the
                                // last visible line, and three characters are dropped to make room
                                // for the ellipsis. With maxline 3 and the third line ending at
                                // offset 90, eContent is the first 87 characters followed by
                                // "...".
                                int indexEnd = content.getLayout().getLineEnd(maxline - 1);
                                contsString[0] = content.getText().subSequence(0, indexEnd - 3) + "...";
                            } else {
                                // Short text with media: the collapsed and full text are the same,
                                // and the toggle only controls the media.
                                contsString[0] = showContentShow;
                            }
                            dongTaiBean.seteContent(contsString[0]);
                            spread.setVisibility(View.VISIBLE);
                            // This repeats what the synchronous block after
                            // addOnGlobalLayoutListener already did when any media is present.
                            if (hasVoice && hasIamge) {
                                dongTaiBean.setShowLayout("2");
                                imageLayout.setVisibility(View.GONE);
                                voiceLayout.setVisibility(View.GONE);
                                spread.setVisibility(View.VISIBLE);
                                dongTaiBean.setSpreadState("1");
                                spread.setTag("1");
                                spread.setText("展开");
                            } else {
                                dongTaiBean.setSpreadState("1");
                                spread.setTag("1");
                                spread.setText("展开");
                            }
                        } else {
                            // The text fits and there is no media, so no toggle is shown.
                            // spreadState "" makes later binds hide the toggle too.
                            contsString[0] = showContentShow;
                            spread.setTag("2");
                            spread.setText("收起");
                            dongTaiBean.setSpreadState("");
                            spread.setVisibility(View.GONE);
                        }
                        Log.d("dongtai", "11====" + position + contsString[0]);
                        // Replaces the full text with the collapsed one, or sets the full text
                        // again when nothing was cut.
                        content.setText(contsString[0]);
                    }
                });

                // Runs at bind time, before the layout pass, so the media and the "展开" toggle
                // appear collapsed straight away without waiting for measurement.
                if (hasIamge || hasVoice) {
                    dongTaiBean.setShowLayout("2");
                    imageLayout.setVisibility(View.GONE);
                    voiceLayout.setVisibility(View.GONE);
                    spread.setVisibility(View.VISIBLE);
                    dongTaiBean.setSpreadState("1");
                    spread.setTag("1");
                    spread.setText("展开");
                }

            } else {
                Log.d("dongtai", "2====" + position);
                // Cached path: shows the full text first, then swaps to eContent if the bean was
                // left collapsed.
                content.setText(dongTaiBean.getShowContent());
                if (TextUtil.isEmptyContent(dongTaiBean.getSpreadState())) {
                    Log.d("dongtai", "3====" + position);
                    spread.setVisibility(View.GONE);
                } else {
                    Log.d("dongtai", "4====" + position);
                    spread.setVisibility(View.VISIBLE);
                    if ("1".equals(dongTaiBean.getSpreadState())) {
                        Log.d("dongtai", "5====" + position);
                        spread.setText("展开");
                        content.setText(dongTaiBean.geteContent());
                    } else {
                        Log.d("dongtai", "6====" + position);
                        spread.setText("收起");
                        content.setText(dongTaiBean.getShowContent());
                    }
                }

                // showLayout "2" keeps the media hidden. Any other value, including unset, shows
                // whichever areas the bean has.
                if (hasIamge || hasVoice) {
                    if ("2".equals(dongTaiBean.getShowLayout())) {
                        Log.d("dongtai", "7====" + position);
                        imageLayout.setVisibility(View.GONE);
                        voiceLayout.setVisibility(View.GONE);
                    } else {
                        if (hasIamge) {
                            imageLayout.setVisibility(View.VISIBLE);
                        }
                        if (hasVoice) {
                            voiceLayout.setVisibility(View.VISIBLE);
                        }
                        Log.d("dongtai", "8====" + position);
                    }
                }
            }

            // Registered again on every bind, so the listener captures this bean and these views
            // rather than those of an earlier row that used the holder. The tag on spread, not the
            // bean, decides the direction: "1" expands to the full text and shows the media, and
            // anything else collapses to eContent and hides it.
            spread.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    if ("1".equals(String.valueOf(spread.getTag()))) { //展开
                        if (hasIamge) {
                            dongTaiBean.setShowLayout("1");
                            imageLayout.setVisibility(View.VISIBLE);
                        }
                        if (hasVoice) {
                            dongTaiBean.setShowLayout("1");
                            voiceLayout.setVisibility(View.VISIBLE);
                        }
                        content.setText(dongTaiBean.getShowContent());
                        dongTaiBean.setSpreadState("2");
                        spread.setTag("2");
                        spread.setText("收起");
                    } else { //收起
                        if (hasIamge) {
                            dongTaiBean.setShowLayout("2");
                            imageLayout.setVisibility(View.GONE);
                        }
                        if (hasVoice) {
                            dongTaiBean.setShowLayout("2");
                            voiceLayout.setVisibility(View.GONE);
                        }
                        content.setText(dongTaiBean.geteContent());
                        dongTaiBean.setSpreadState("1");
                        spread.setTag("1");
                        spread.setText("展开");
                    }
                }
            });
        } catch (Exception e) {
            // On any exception the row falls back to the full text, shows the media present and
            // hides the toggle. The bean keeps whatever was cached before the failure.
            e.printStackTrace();
            content.setText(showContentShow);
            if (hasIamge) {
                imageLayout.setVisibility(View.VISIBLE);
            }
            if (hasVoice) {
                voiceLayout.setVisibility(View.VISIBLE);
            }
            spread.setVisibility(View.GONE);
        }
    }


    /**
     * Single-layout variant with the same caching scheme on the bean. A null imageLayout means
     * text only, so the toggle appears only for overflowing text. A non-null layout forces a
     * collapsed first state that hides it.
     */
    private void setEllipsize(final RecyclerView.ViewHolder holder, final TextView content, final TextView spread, final String showContentShow, final int maxline, final ViewGroup imageLayout, final int position) {
        try {
            final DongTaiBean dongTaiBean = mList.get(position);
            final String[] contsString = new String[1];

            if (TextUtil.isEmptyContent(dongTaiBean.getShowContent())
                    &&
                    TextUtil.isEmptyContent(dongTaiBean.geteContent())
                    ) { // 都为null 说明没有设置 只需要设置一遍就可以了，设置过后就不需要再设置了 否则会导致重绘
                Log.d("dongtai", "1====" + position);
                content.setText(showContentShow); //先全部填充进去
                dongTaiBean.setShowContent(showContentShow);
                content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Layout mLayout = content.getLayout();
                        if (mLayout == null) {
                            Log.d("dongtai", "9======" + position);
                            return;
                        } else {
                            Log.d("dongtai", "10====" + position);
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }

                        int lineCount = mLayout.getLineCount();
                        // imageLayout != null plays the role of the media flags in the other
                        // overload.
                        if (lineCount > maxline | imageLayout != null) {
                            if (lineCount > maxline) {
                                int indexEnd = content.getLayout().getLineEnd(maxline - 1);
                                contsString[0] = content.getText().subSequence(0, indexEnd - 3) + "...";
                            } else {
                                contsString[0] = showContentShow;
                            }
                            dongTaiBean.seteContent(contsString[0]);
                            spread.setVisibility(View.VISIBLE);
                            // Text-only rows never set showLayout here.
                            if (imageLayout == null) {
                                dongTaiBean.setSpreadState("1");
                                spread.setTag("1");
                                spread.setText("展开");
                            } else {
                                dongTaiBean.setShowLayout("2");
                                imageLayout.setVisibility(View.GONE);
                                spread.setVisibility(View.VISIBLE);
                                dongTaiBean.setSpreadState("1");
                                spread.setTag("1");
                                spread.setText("展开");
                            }
                        } else {
                            contsString[0] = showContentShow;
                            spread.setTag("2");
                            spread.setText("收起");
                            dongTaiBean.setSpreadState("");
                            spread.setVisibility(View.GONE);
                        }
                        Log.d("dongtai", "11====" + position + contsString[0]);
                        content.setText(contsString[0]);
                    }
                });
                // Same synchronous pre-collapse as in the other overload, applied before
                // measurement so the layout starts hidden.
                if (imageLayout != null) {
                    dongTaiBean.setShowLayout("2");
                    imageLayout.setVisibility(View.GONE);
                    spread.setVisibility(View.VISIBLE);
                    dongTaiBean.setSpreadState("1");
                    spread.setTag("1");
                    spread.setText("展开");
                }

            } else {
                Log.d("dongtai", "2====" + position);
                content.setText(dongTaiBean.getShowContent());
                if (TextUtil.isEmptyContent(dongTaiBean.getSpreadState())) {
                    Log.d("dongtai", "3====" + position);
                    spread.setVisibility(View.GONE);
                } else {
                    Log.d("dongtai", "4====" + position);
                    spread.setVisibility(View.VISIBLE);
                    if ("1".equals(dongTaiBean.getSpreadState())) {
                        Log.d("dongtai", "5====" + position);
                        spread.setText("展开");
                        content.setText(dongTaiBean.geteContent());
                    } else {
                        Log.d("dongtai", "6====" + position);
                        spread.setText("收起");
                        content.setText(dongTaiBean.getShowContent());
                    }
                }
                // "2" hides the layout; any other value shows it.
                if (imageLayout != null) {
                    if ("2".equals(dongTaiBean.getShowLayout())) {
                        Log.d("dongtai", "7====" + position);
                        imageLayout.setVisibility(View.GONE);
                    } else {
                        imageLayout.setVisibility(View.VISIBLE);
                        Log.d("dongtai", "8====" + position);
                    }
                }
            }
            spread.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    if ("1".equals(String.valueOf(spread.getTag()))) { //展开
                        if (imageLayout != null) {
                            dongTaiBean.setShowLayout("1");
                            imageLayout.setVisibility(View.VISIBLE);
                        }
                        content.setText(dongTaiBean.getShowContent());
                        dongTaiBean.setSpreadState("2");
                        spread.setTag("2");
                        spread.setText("收起");
                    } else { //收起
                        if (imageLayout != null) {
                            dongTaiBean.setShowLayout("2");
                            imageLayout.setVisibility(View.GONE);
                        }
                        content.setText(dongTaiBean.geteContent());
                        dongTaiBean.setSpreadState("1");
                        spread.setTag("1");
                        spread.setText("展开");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            content.setText(showContentShow);
            if (imageLayout != null) {
                imageLayout.setVisibility(View.VISIBLE);
            }
            spread.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the pin button's label and left icon from istop, with 4 pixels between icon and text,
     * and shows the pinned tag only while istop is true. initItemTop passes the holder's
     * mZhidingtag as the second argument, so in mode 2 that view, not mZhidingtag1, is the tag
     * toggled here.
     */
    private void setZhiDing(TextView mZhiding, TextView mZhidingtag1, boolean istop) {
        if (istop) {
            mZhiding.setText("取消置顶");
            Drawable img_off = ContextCompat.getDrawable(mContext, R.mipmap.new_dongtai_quxiao_zhiding);
            mZhiding.setCompoundDrawablePadding(4);
            mZhiding.setCompoundDrawablesWithIntrinsicBounds(img_off, null, null, null);
            mZhidingtag1.setVisibility(View.VISIBLE);
        } else {
            mZhiding.setText("置顶");
            Drawable img_off = ContextCompat.getDrawable(mContext, R.mipmap.new_dongtai_zhiding);
            mZhiding.setCompoundDrawablePadding(4);
            mZhiding.setCompoundDrawablesWithIntrinsicBounds(img_off, null, null, null);
            mZhidingtag1.setVisibility(View.GONE);
        }
    }


    /**
     * Pins a row by moving it to the front. The bean is taken out, marked with topStatus "1" and
     * reinserted at index 0, and the remove and insert notifications let RecyclerView animate the
     * move. For position 5, rows 0 to 4 each shift down by one, and topListSize grows by one.
     */
    public void removeItem(int position) {
        DongTaiBean dongTaiBean = mList.get(position);
        //移除数据
        mList.remove(position);
        dongTaiBean.setTopStatus("1");
        mList.add(0, dongTaiBean);
        //刷新
        notifyItemRemoved(position);
        notifyItemInserted(0);
        topListSize++;
    }

    /**
     * Unpins a row: it is removed, its topStatus is cleared, and it is reinserted at the index
     * equal to topListSize before that count is decremented. Each notification follows the list
     * edit it describes, which keeps RecyclerView's positions in step with mList.
     */
    public void quxiaoZhiDing(int position) {
        DongTaiBean dongTaiBean = mList.get(position);
        mList.remove(position);
        notifyItemRemoved(position);
        dongTaiBean.setTopStatus("");
        mList.add(topListSize, dongTaiBean);
        notifyItemInserted(topListSize);
        topListSize--;
    }

    //设置置顶小红点
    private void initItemTop(LinearLayout contentLayout, ConstraintLayout redSpotLayout, View line, View redSpotTopLine, View redSpotBottomLine, TextView zhidingImage, TextView mZhiding, TextView mZhidingtag1, TextView fromType, TextView tvType, DongTaiBean dongTaiBean, int position) {
        // Draws the shared top part of a row for the adapter's from mode. Mode 1 shows the
        // red-spot timeline and the pinned tag, and mode 2 swaps the timeline for a separator and
        // the pin button via setZhiDing. Mode 3 shows the timeline with resized first-row spacing,
        // and shows tvType instead of genjinType. The bottom timeline stub is then 20dp on the
        // last row and 0 elsewhere. The body is one try/catch, so a failure is printed and stops
        // the remaining steps.
        try {
            String topStatus = dongTaiBean.getTopStatus(); //置顶
            if (from == 1) {
                redSpotLayout.setVisibility(View.VISIBLE);
                // The separator is INVISIBLE on the last row, so it still takes space, and GONE on
                // the others.
                if (position == mList.size() - 1) { //底部线条
                    line.setVisibility(View.INVISIBLE);
                } else {
                    line.setVisibility(View.GONE);
                }
                // The first row has no line above its dot.
                if (position == 0) { //顶部线条
                    redSpotTopLine.setVisibility(View.INVISIBLE);
                } else {
                    redSpotTopLine.setVisibility(View.VISIBLE);
                }
                zhidingImage.setVisibility(View.GONE);
                if ("1".equals(topStatus)) { //已置顶
                    mZhidingtag1.setVisibility(View.VISIBLE);
                } else {
                    mZhidingtag1.setVisibility(View.GONE);
                }
            } else if (from == 2) {
                redSpotLayout.setVisibility(View.GONE);
                line.setVisibility(View.VISIBLE);
                zhidingImage.setVisibility(View.VISIBLE);
                if ("1".equals(topStatus)) { //已置顶
                    setZhiDing(zhidingImage, mZhiding, true);
                } else {
                    setZhiDing(zhidingImage, mZhiding, false);
                }
            } else if (from == 3) {
                redSpotLayout.setVisibility(View.VISIBLE);
                if (position == mList.size() - 1) { //底部线条
                    line.setVisibility(View.INVISIBLE);
                } else {
                    line.setVisibility(View.GONE);
                }

                // These casts assume the views sit directly in a ConstraintLayout. Any other
                // parent throws ClassCastException, which the catch prints, skipping the rest of
                // this method.
                ConstraintLayout.LayoutParams contentLayoutParams = (ConstraintLayout.LayoutParams) contentLayout.getLayoutParams();
                ConstraintLayout.LayoutParams topLineParams = (ConstraintLayout.LayoutParams) redSpotTopLine.getLayoutParams();

                // The first row gets a 9dp top line and a 5dp top margin, and the other rows get
                // 22dp and 16dp. So position 0 sits 5dp from its item top, and position 1 sits
                // 16dp.
                if (position == 0) { //顶部线条
                    redSpotTopLine.setVisibility(View.INVISIBLE);
                    topLineParams.height = DensityUtil.dip2px(9);
                    contentLayoutParams.setMargins(0, DensityUtil.dip2px(5), 0, 0);
                } else {
                    redSpotTopLine.setVisibility(View.VISIBLE);
                    topLineParams.height = DensityUtil.dip2px(22);
                    contentLayoutParams.setMargins(0, DensityUtil.dip2px(16), 0, 0);
                }
                //赋值布局文件
                contentLayout.setLayoutParams(contentLayoutParams);
                // The parameter objects were changed in place; setting them back requests a new
                // layout with the new sizes.
                redSpotTopLine.setLayoutParams(topLineParams);
                zhidingImage.setVisibility(View.GONE);
                mZhidingtag1.setVisibility(View.GONE);
                fromType.setVisibility(View.GONE);
                tvType.setVisibility(View.VISIBLE);
            }


            ConstraintLayout.LayoutParams redSpotBottomLineParam = (ConstraintLayout.LayoutParams) redSpotBottomLine.getLayoutParams();
            // The 20dp stub extends the timeline below the last dot. Other rows get 0, so their
            // line meets the next row's top line.
            if (position == mList.size() - 1) {
                redSpotBottomLineParam.height = DensityUtil.dip2px(20);
            } else {
                redSpotBottomLineParam.height = 0;
            }
            redSpotBottomLine.setLayoutParams(redSpotBottomLineParam);
            //每隔20条数据隐藏上一条的底部线条
            if (position % 20 == 0 && position != 0) {
                // At positions 20, 40 and so on, the view3 stub of the row just above is set to 0
                // height directly on its on-screen view; for position 40 that is row 39. If row 39
                // is not laid out, findViewByPosition returns null and the method returns without
                // changing it.
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                View view = layoutManager.findViewByPosition(position - 1);

                if (view == null) {
                    return;
                }
                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
                View mView3 = viewHolder.itemView.findViewById(R.id.view3);
                if (mView3 != null) {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mView3.getLayoutParams();
                    layoutParams.height = 0;
                    mView3.setLayoutParams(layoutParams);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Refreshes the play state of one row in place rather than through a rebind, so it works only
     * while the row is on screen; an off-screen position returns at once. XiKe rows go to
     * setDianhua. YuYin and quick follow-up rows set their icon and wave animation from isPlaying.
     * Then, if the row's id equals playDynamicId, they force the playing look and reset map and
     * isPlaying to this single position. Other holder types are left unchanged.
     */
    private void setXikePlay(int position) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        View view = layoutManager.findViewByPosition(position);
        if (view == null) {
            return;
        }

        RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
        if (viewHolder instanceof XiKeViewHolder) {
            setDianhua((XiKeViewHolder) viewHolder, position);
        } else if (viewHolder instanceof YuYinViewHolder) {
            final YuYinViewHolder mYuYinViewHolder = (YuYinViewHolder) viewHolder;
            if (isPlaying != null) {
                // A missing key counts as not playing, and the animation is stopped only when
                // isStart shows it running.
                if ((isPlaying.get(position) != null ? isPlaying.get(position) : false)) {
                    mYuYinViewHolder.playingImage.setImageResource(R.mipmap.new_xike_pause);
                    mYuYinViewHolder.linwavview.startRecord();
                } else {
                    mYuYinViewHolder.playingImage.setImageResource(R.mipmap.new_play_pause);
                    if (mYuYinViewHolder.linwavview.isStart) { //停止动画
                        mYuYinViewHolder.linwavview.stopRecord();
                    }
                }
            } else {
                mYuYinViewHolder.playingImage.setImageResource(R.mipmap.new_play_pause);
                if (mYuYinViewHolder.linwavview.isStart) { //停止动画
                    mYuYinViewHolder.linwavview.stopRecord();
                }
            }


            // Runs after the isPlaying step, so a row matching playDynamicId ends up playing even
            // if its flag said otherwise. A playmil of 15000 shows as 15''.
            if (mList.get(position).getDynamicId().equals(playDynamicId)) {
                if (playmil != 0) {
                    mYuYinViewHolder.fileTime.setText((playmil / 1000) + "''");
                } else {
                    mYuYinViewHolder.fileTime.setText("");
                }
                mYuYinViewHolder.playingImage.setImageResource(R.mipmap.new_xike_pause);
                mYuYinViewHolder.linwavview.startRecord();
                // Both maps are replaced, so durations and flags stored for other positions are
                // dropped.
                map = new HashMap<>();
                isPlaying = new HashMap<>();
                map.put(position, playmil);
                isPlaying.put(position, true);
            }

        } else if (viewHolder instanceof FastGenJinViewHolder) {
            final FastGenJinViewHolder mFastGenJinViewHolder = (FastGenJinViewHolder) viewHolder;
            if (isPlaying != null) {
                if ((isPlaying.get(position) != null ? isPlaying.get(position) : false)) {
                    mFastGenJinViewHolder.playingImage.setImageResource(R.mipmap.new_xike_pause);
                    mFastGenJinViewHolder.linwavview.startRecord();
                } else {
                    mFastGenJinViewHolder.playingImage.setImageResource(R.mipmap.new_play_pause);
                    if (mFastGenJinViewHolder.linwavview.isStart) { //停止动画
                        mFastGenJinViewHolder.linwavview.stopRecord();
                    }
                }
            } else {
                mFastGenJinViewHolder.playingImage.setImageResource(R.mipmap.new_play_pause);
                if (mFastGenJinViewHolder.linwavview.isStart) { //停止动画
                    mFastGenJinViewHolder.linwavview.stopRecord();
                }
            }


            // Same rule for quick follow-up rows: the playing id wins over the isPlaying flag.
            if (mList.get(position).getDynamicId().equals(playDynamicId)) {
                if (playmil != 0) {
                    mFastGenJinViewHolder.fileTime.setText((playmil / 1000) + "''");
                } else {
                    mFastGenJinViewHolder.fileTime.setText("");
                }
                mFastGenJinViewHolder.playingImage.setImageResource(R.mipmap.new_xike_pause);
                mFastGenJinViewHolder.linwavview.startRecord();
                map = new HashMap<>();
                isPlaying = new HashMap<>();
                map.put(position, playmil);
                isPlaying.put(position, true);
            }
        }
    }

    /**
     * Updates a XiKe row's duration text, icon and animation, taking the duration from map (0 or
     * absent clears the text) and the icon and wave state from isPlaying. If the row matches
     * playDynamicId and its wave has not started, it switches to the playing look and resets both
     * maps to this position. If the wave is already running, it returns early and keeps the text
     * set above.
     */
    private void setDianhua(XiKeViewHolder viewHolder, int position) {
        if (map != null) {
            // With map {3: 42000}, position 3 shows 42''; positions without an entry show an empty
            // duration.
            long time = map.get(position) == null ? 0 : map.get(position);
            if (time != 0) {
                viewHolder.fileTime.setText(time / 1000 + "''");
            } else {
                viewHolder.fileTime.setText("");
            }
        } else {
            viewHolder.fileTime.setText("");
        }
        if (isPlaying != null) {
            if ((isPlaying.get(position) == null ? false : isPlaying.get(position))) {
                viewHolder.playingImage.setImageResource(R.mipmap.new_xike_pause);
                viewHolder.linwavview.startRecord();
            } else {
                viewHolder.playingImage.setImageResource(R.mipmap.new_play_pause);
                if (viewHolder.linwavview.isStart) { //停止动画
                    viewHolder.linwavview.stopRecord();
                }
            }
        } else {
            viewHolder.playingImage.setImageResource(R.mipmap.new_play_pause);
            if (viewHolder.linwavview.isStart) { //停止动画
                viewHolder.linwavview.stopRecord();
            }
        }

        if (mList.get(position).getDynamicId().equals(playDynamicId)) {
            if (viewHolder.linwavview.isStart) {
                return;
            }
            if (playmil != 0) {
                viewHolder.fileTime.setText((playmil / 1000) + "''");
            } else {
                viewHolder.fileTime.setText("");
            }
            viewHolder.playingImage.setImageResource(R.mipmap.new_xike_pause);
            viewHolder.linwavview.startRecord();
            map = new HashMap<>();
            isPlaying = new HashMap<>();
            map.put(position, playmil);
            isPlaying.put(position, true);
        }
    }

}
