/*
 * Shows a customer's activity timeline in a RecyclerView and picks one of nine row layouts for
 * each entry from its string dynamicType code. getItemViewType maps the code to a TYPE_* id,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder hands the entry to a
 * per-type init method. That method parses the entry's jsonData with fastjson and fills the
 * holder; the bind then hides the divider on the final row and records a one-time analytics event.
 * Voice playback state is shared between the host and binding: the host sets playDynamicId and
 * playmil, and setPlaying, setStopPlaying and refreshData edit the position-keyed map and
 * isPlaying tables, with each change shown by rebinding rows. Holders send pin, voice and chat
 * taps to the DongTaiListener, and send house and image taps straight to ARouter destinations.
 */
package com.belrario.cus.adpater;

import android.content.Context;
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
import com.belrario.cus.bean.HouseJsonDataBean;
import com.belrario.cus.bean.IMJsonData;
import com.belrario.cus.bean.LiuLanJsonData;
import com.belrario.cus.bean.Orientation;
import com.belrario.cus.bean.XiKeJsonDataBean;
import com.belrario.cus.listener.DongTaiListener;
import com.belrario.cus.utils.CusTimeUtil;
import com.belrario.cus.widget.LineWaveVoiceView;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.utils.ImageUtils;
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
import java.util.List;
import java.util.Map;

/**
 * Uses the mList and mContext supplied by BaseRecycleViewAdapter. Every position lookup reads
 * mList directly, so the list must not change without a matching notify call.
 */
public class TopDongTaiAdapter extends BaseRecycleViewAdapter<DongTaiBean> {
    /* 动态类型 */
    private static final int TYPE_COMMON = 1;  //普通跟进
    private static final int TYPE_DAIKAN = 2;  //确认带看
    private static final int TYPE_XIKE = 3;  //有意向电话洗客
    private static final int TYPE_TUIJIAN_HOUSE = 4;  //房源推荐
    private static final int TYPE_IM = 5;  //IM消息
    private static final int TYPE_LIULAN = 6;  //房源浏览
    private static final int TYPE_TW = 7;  //客户图文跟进
    private static final int TYPE_YuYin = 8; //语音跟进
    private static final int TYPE_FSXQBG = 9; //房源信息变更
    /**
     * When false, the row at the last index of mList hides its divider. While true, every row
     * keeps it because more entries are expected below.
     */
    private boolean hasMore;
    /**
     * Optional; when it is null or has no customer worker, the analytics map carries only the
     * worker id and entry id.
     */
    private CusDetailBean cusDetailBean;
    private List<DongTaiBean> topDongTaiBeanList;
    /**
     * Receives pin, voice play, voice stop and chat callbacks from the holders. Every call site
     * checks it for null, so those taps do nothing until it is set.
     */
    private DongTaiListener dongTaiListener;
    //语音获取成功之后的 毫秒值
    private long playmil;
    //正在播放的数据的id
    private String playDynamicId;

    /**
     * Keyed by adapter position, not by entry id. A null map or a missing key reads as zero and
     * leaves the duration label empty.
     */
    public Map<Integer, Long> map;//文件播放的毫秒长
    /**
     * Also keyed by adapter position; a null map or a missing key counts as not playing.
     */
    public Map<Integer, Boolean> isPlaying;//文件播放与否
    protected DisplayImageOptions options;
    /**
     * Zero until the first viewing-record row with images is bound, then fixed at 48dp converted
     * to pixels and reused for every thumbnail.
     */
    private int imageWH;//图片宽高 px

    /**
     * Passes the list straight to the base class. No playback table exists until setPlaying or a
     * matching bind creates one.
     */
    public TopDongTaiAdapter(Context context, List<DongTaiBean> list) {
        super(context, list);
    }
    public void setDongTaiListener(DongTaiListener dongTaiListener) {
        this.dongTaiListener = dongTaiListener;
    }
    /**
     * Takes effect on the next bind only; rows already on screen keep their divider state until
     * they are rebound.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
    /**
     * Read during every bind to fill the analytics map, so setting it before the first layout pass
     * lets the first events carry customer fields.
     */
    public void setCusDetailBean(CusDetailBean bean) {
        this.cusDetailBean = bean;
    }

    /**
     * Each TYPE_* id gets its own layout; any other id falls back to the common layout, which
     * matches the fallback in getItemViewType.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_COMMON:
                return new CommViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_dynamic_common, parent, false));
            case TYPE_DAIKAN:
                return new DaiKanViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_dynamic_daikan, parent, false));
            case TYPE_XIKE:
                return new XiKeViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_dynamic_dianhua_xike, parent, false));
            case TYPE_TUIJIAN_HOUSE:
                return new HouseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_dynamic_house, parent, false));
            case TYPE_IM:
                return new ImViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_dynamic_im, parent, false));
            case TYPE_LIULAN:
                return new LiuLanViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_dynamic_liulan, parent, false));
            case TYPE_TW:
                return new TwViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_dynamic_tuwen_genjin, parent, false));
            case TYPE_YuYin:
                return new YuYinViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_dynamic_yuyin, parent, false));
            case TYPE_FSXQBG:
                return new FQBGViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_dynamic_fsxqbg, parent, false));
            default:
                return new CommViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_dynamic_common, parent, false));
        }
    }

    /**
     * Builds a fresh analytics map, then dispatches on the view type. Each branch binds, adjusts
     * the divider and fires its event inside its own try/catch, so an exception leaves that row
     * partly filled without stopping the list.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final DongTaiBean dongTaiBean = mList.get(position);
        //客户动态列表
        Map<String, String> eventMap = new HashMap<>();
        //用户信息
        if (null != cusDetailBean) {
            // Customer fields are added only when both the detail bean and its worker exist;
            // numeric fields become strings by concatenation with "".
            if (cusDetailBean.getCustomerWorker() != null) {
                eventMap.put("cid", cusDetailBean.getCustomerWorker().getCid());
                //星级
                eventMap.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                //客户风险标签
                eventMap.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                //购房阶段
                eventMap.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                //是否在线
                eventMap.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
            }
        }
        //经纪人Id
        eventMap.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
        //动态Id
        eventMap.put("trackId", dongTaiBean.getDynamicId() + "");

        // The divider and event steps run only if the init call returns without throwing, because
        // they share its try block.
        if (getItemViewType(position) == TYPE_COMMON) {// 普通动态
            try {
                initCommView(holder, dongTaiBean);
                // Example: with hasMore false and ten entries, position 9 satisfies 9 + 1 == 10,
                // so its divider becomes INVISIBLE, which keeps its space unlike GONE. With
                // hasMore true the same row shows the divider.
                if (!hasMore && ((position + 1) == mList.size())) {
                    ((CommViewHolder) holder).line.setVisibility(View.INVISIBLE);
                } else {
                    ((CommViewHolder) holder).line.setVisibility(View.VISIBLE);
                }

                // The flag lives on the bean, so scrolling a row out and back does not send the
                // event again; only a bean whose flag is still false triggers it.
                if (!dongTaiBean.isDSAgent()) {
                    //客户动态列表跟进人
                    if ("104".equals(dongTaiBean.getDynamicType())) {//上级指导
                        DSAgent.onEvent("A23878400", eventMap);
                    } else if ("105".equals(dongTaiBean.getDynamicType())) {//面访跟进
                        DSAgent.onEvent("A41318912", eventMap);
                    } else {
                        DSAgent.onEvent("A06652416", eventMap);
                    }
                    // Set only after onEvent returns, so an exception inside onEvent leaves the
                    // flag false and the event is tried again on the next bind.
                    dongTaiBean.setDSAgent(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (getItemViewType(position) == TYPE_DAIKAN) {//带看
            try {
                // Viewing-record rows follow the same bind, divider and once-only event steps,
                // with a single event id.
                initDaikanView(holder, dongTaiBean);
                if (!hasMore && ((position + 1) == mList.size())) {
                    ((DaiKanViewHolder) holder).line.setVisibility(View.INVISIBLE);
                } else {
                    ((DaiKanViewHolder) holder).line.setVisibility(View.VISIBLE);
                }
                if (!dongTaiBean.isDSAgent()) {
                    //客户动态列表确认带看
                    DSAgent.onEvent("A11510016", eventMap);
                    dongTaiBean.setDSAgent(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (getItemViewType(position) == TYPE_XIKE) {//洗客
            try {
                // The position is passed so initXike can read and write the position-keyed
                // playback tables.
                initXike(holder, dongTaiBean, position);
                if (!hasMore && ((position + 1) == mList.size())) {
                    ((XiKeViewHolder) holder).line.setVisibility(View.INVISIBLE);
                } else {
                    ((XiKeViewHolder) holder).line.setVisibility(View.VISIBLE);
                }
                if (!dongTaiBean.isDSAgent()) {
                    //客户动态列表有意向电话-洗客
                    DSAgent.onEvent("A14826496", eventMap);
                    dongTaiBean.setDSAgent(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (getItemViewType(position) == TYPE_TUIJIAN_HOUSE) {//房源推荐
            try {
                // Recommended-house rows have no position-dependent state, so only the bean is
                // passed.
                initHouseView(holder, dongTaiBean);
                if (!hasMore && ((position + 1) == mList.size())) {
                    ((HouseViewHolder) holder).line.setVisibility(View.INVISIBLE);
                } else {
                    ((HouseViewHolder) holder).line.setVisibility(View.VISIBLE);
                }
                if (!dongTaiBean.isDSAgent()) {
                    //客户动态列表房源推荐
                    DSAgent.onEvent("A97385984", eventMap);
                    dongTaiBean.setDSAgent(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (getItemViewType(position) == TYPE_IM) {//IM
            try {
                // Chat rows have the same shape as the browsing and property-change branches:
                // bind, divider, then one event.
                initImView(holder, dongTaiBean);
                if (!hasMore && ((position + 1) == mList.size())) {
                    ((ImViewHolder) holder).line.setVisibility(View.INVISIBLE);
                } else {
                    ((ImViewHolder) holder).line.setVisibility(View.VISIBLE);
                }
                if (!dongTaiBean.isDSAgent()) {
                    //客户动态列表聊天记录
                    DSAgent.onEvent("A20561920", eventMap);
                    dongTaiBean.setDSAgent(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (getItemViewType(position) == TYPE_LIULAN) {//房源浏览
            try {
                initLiuLanView(holder, dongTaiBean);
                if (!hasMore && ((position + 1) == mList.size())) {
                    ((LiuLanViewHolder) holder).line.setVisibility(View.INVISIBLE);
                } else {
                    ((LiuLanViewHolder) holder).line.setVisibility(View.VISIBLE);
                }
                if (!dongTaiBean.isDSAgent()) {
                    //客户动态列表房源浏览
                    DSAgent.onEvent("A97600512", eventMap);
                    dongTaiBean.setDSAgent(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (getItemViewType(position) == TYPE_TW) {//客户图文跟进
            try {
                // The image-text holder names its divider mLine rather than line.
                initTwView(holder, dongTaiBean);
                if (!hasMore && ((position + 1) == mList.size())) {
                    ((TwViewHolder) holder).mLine.setVisibility(View.INVISIBLE);
                } else {
                    ((TwViewHolder) holder).mLine.setVisibility(View.VISIBLE);
                }
                if (!dongTaiBean.isDSAgent()) {
                    //客户动态列表图文跟进
                    DSAgent.onEvent("A48557824", eventMap);
                    dongTaiBean.setDSAgent(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (getItemViewType(position) == TYPE_YuYin) {//语音
            try {
                // Like initXike, initYuYin needs the position to look up duration and play state.
                initYuYin(holder, dongTaiBean, position);
                if (!hasMore && ((position + 1) == mList.size())) {
                    ((YuYinViewHolder) holder).line.setVisibility(View.INVISIBLE);
                } else {
                    ((YuYinViewHolder) holder).line.setVisibility(View.VISIBLE);
                }
                if (!dongTaiBean.isDSAgent()) {
                    //客户动态列表语音
                    DSAgent.onEvent("A39505920", eventMap);
                    dongTaiBean.setDSAgent(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (getItemViewType(position) == TYPE_FSXQBG) {//房源变更信息
            try {
                // Property-change entries go to initFQFXBGView; getItemViewType only returns ids 1
                // to 9, so one of these branches always matches.
                initFQFXBGView(holder, dongTaiBean);
                if (!hasMore && ((position + 1) == mList.size())) {
                    ((FQBGViewHolder) holder).line.setVisibility(View.INVISIBLE);
                } else {
                    ((FQBGViewHolder) holder).line.setVisibility(View.VISIBLE);
                }
                if (!dongTaiBean.isDSAgent()) {
                    //客户动态列表房源变更信息
                    DSAgent.onEvent("A78023680", eventMap);
                    dongTaiBean.setDSAgent(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 浏览房源
     * @param holder
     * @param dongTaiBean
     */
    private void initLiuLanView(final RecyclerView.ViewHolder holder, final DongTaiBean dongTaiBean) {
        // Each browsed listing becomes one line of four hash-wrapped fields; the only click target
        // on this row is the pin icon.
        LiuLanViewHolder viewHolder = (LiuLanViewHolder) holder;
        // dynamicTime is a numeric string. A non-numeric value makes Long.valueOf throw a
        // NumberFormatException, which the caller's try/catch absorbs.
        viewHolder.time.setText(CusTimeUtil.transferLongToDate(Long.valueOf(dongTaiBean.getDynamicTime())));

        // jsonData must hold JSON array text, and each element maps to one LiuLanJsonData.
        List<LiuLanJsonData> list = JSON.parseArray(dongTaiBean.getJsonData().toString(), LiuLanJsonData.class);

        int size = list == null ? 0 : list.size();

        // Clearing the text matters because the holder may be recycled from a row that showed
        // entries.
        if (size == 0) {
            viewHolder.genjinCotent.setText("");
        } else {
            // Example: an element with city "A", type "B", price "C" and rooms "D" yields "#A# #B#
            // #C# #D#" plus a newline. Every entry, the last included, ends with a newline.
            StringBuffer sb = new StringBuffer();
            for (LiuLanJsonData data : list) {
                sb.append("#");
                sb.append(data.getCityName());
                sb.append("#");
                sb.append(" #");
                sb.append(data.getRentSellType());
                sb.append("#");
                sb.append(" #");
                sb.append(data.getPrice());
                sb.append("#");
                sb.append(" #");
                sb.append(data.getRooms());
                sb.append("#");
                sb.append("\n");
            }
            viewHolder.genjinCotent.setText(sb.toString());
        }
    }


    /**
     * 洗客动态
     * @param holder
     * @param dongTaiBean
     * @param p
     */
    private void initXike(final RecyclerView.ViewHolder holder, final DongTaiBean dongTaiBean, final int p) {
        // Fills a xike row: its text, either a no-recording label or a player with duration and
        // play state, and the gongkai marker.
        XiKeViewHolder viewHolder = (XiKeViewHolder) holder;
        viewHolder.time.setText(CusTimeUtil.transferLongToDate(Long.valueOf(dongTaiBean.getDynamicTime())));
        XiKeJsonDataBean jsonDataBean = JSON.parseObject(dongTaiBean.getJsonData().toString(), XiKeJsonDataBean.class);
        if (null != jsonDataBean) {
            viewHolder.genjinCotent.setText(jsonDataBean.getShowContent());
            // Only status 0 means no recording. Any other status shows the player, even while the
            // stored duration is still unknown.
            if (jsonDataBean.getSoundRecordStatus() == 0) {//没有语音
                viewHolder.noVideo.setVisibility(View.VISIBLE);
                viewHolder.hasvideo.setVisibility(View.GONE);
            } else {
                viewHolder.noVideo.setVisibility(View.GONE);
                viewHolder.hasvideo.setVisibility(View.VISIBLE);
                // Example: a stored 65400 ms shows 65400 / 1000 = 65 as "65''". A stored 999 ms
                // shows "0''" because integer division truncates, while exactly 0 leaves the label
                // blank.
                long time = 0;
                if (map != null) {
                    if (map.get(p) == null) {
                        time = 0;
                    } else {
                        time = map.get(p);
                    }
                }
                if (time != 0) {
                    viewHolder.fileTime.setText((time / 1000) + "''");
                } else {
                    viewHolder.fileTime.setText("");
                }

                // Playing rows get the pause icon and a started wave, and idle rows get the play
                // icon. stopRecord runs only when the wave's isStart is true, so a holder recycled
                // from a playing row is stopped.
                if (isPlaying != null) {
                    boolean playing = false;
                    if (isPlaying.get(p) == null) {
                        playing = false;
                    } else {
                        playing = isPlaying.get(p);
                    }
                    if (playing) {
                        viewHolder.playingImage.setImageResource(R.mipmap.xike_pause);
                        viewHolder.linwavview.startRecord();
                    } else {
                        viewHolder.playingImage.setImageResource(R.mipmap.play_pause);
                        if (viewHolder.linwavview.isStart) {
                            viewHolder.linwavview.stopRecord();
                        }
                    }
                } else {
                    viewHolder.playingImage.setImageResource(R.mipmap.play_pause);
                    if (viewHolder.linwavview.isStart) {
                        viewHolder.linwavview.stopRecord();
                    }
                }
            }
            //播放录音成功之后回调刷新此view
            if (dongTaiBean.getDynamicId().equals(playDynamicId) && !viewHolder.linwavview.isStart) {
                if (playmil != 0) {
                    viewHolder.fileTime.setText((playmil / 1000) + "''");
                } else {
                    viewHolder.fileTime.setText("");
                }
                viewHolder.playingImage.setImageResource(R.mipmap.xike_pause);
                viewHolder.linwavview.startRecord();
                // Fresh maps replace the old ones, so duration and play state stored for any other
                // position are dropped, and only this position is marked playing with playmil.
                map = new HashMap<>();
                isPlaying = new HashMap<>();
                map.put(p, playmil);
                isPlaying.put(p, true);
            }
            // Only openStatus 1 shows the gongkai marker; every other value hides it.
            if (jsonDataBean.getOpenStatus() == 1) {
                viewHolder.gongkai.setVisibility(View.VISIBLE);
            } else {
                viewHolder.gongkai.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 语音动态的初始化
     * @param holder
     * @param dongTaiBean
     * @param p
     */
    private void initYuYin(final RecyclerView.ViewHolder holder,final DongTaiBean dongTaiBean, final int p) {
        // A null jsonData or an empty path shows the no-recording label. Otherwise the player is
        // filled from the same position-keyed tables that initXike uses.
        YuYinViewHolder viewHolder = (YuYinViewHolder) holder;
        viewHolder.time.setText(CusTimeUtil.transferLongToDate(Long.valueOf(dongTaiBean.getDynamicTime())));
        if (null == dongTaiBean.getJsonData()) {
            viewHolder.noVideo.setVisibility(View.VISIBLE);
            viewHolder.hasvideo.setVisibility(View.GONE);
        } else {
            // Voice data is parsed with the image-text bean; a non-empty path is what switches the
            // row to the player.
            CusTuWenJsonData yuYinJsonDataBean = JSON.parseObject(dongTaiBean.getJsonData().toString(), CusTuWenJsonData.class);
            if (null != yuYinJsonDataBean) {
                // Empty or missing content is shown as "--".
                viewHolder.genjinCotent.setText(TextUtils.isEmpty(yuYinJsonDataBean.getShowContent()) ? "--" : yuYinJsonDataBean.getShowContent());
                if (TextUtils.isEmpty(yuYinJsonDataBean.getPath())) {
                    viewHolder.noVideo.setVisibility(View.VISIBLE);
                    viewHolder.hasvideo.setVisibility(View.GONE);
                } else {
                    viewHolder.noVideo.setVisibility(View.GONE);
                    viewHolder.hasvideo.setVisibility(View.VISIBLE);
                    long time = 0;
                    if (map != null) {
                        if (map.get(p) == null) {
                            time = 0;
                        } else {
                            time = map.get(p);
                        }
                    }
                    if (time != 0) {
                        viewHolder.fileTime.setText((time / 1000) + "''");
                    } else {
                        viewHolder.fileTime.setText("");
                    }

                    if (isPlaying != null) {
                        boolean playing = false;
                        if (isPlaying.get(p) == null) {
                            playing = false;
                        } else {
                            playing = isPlaying.get(p);
                        }
                        if (playing) {
                            viewHolder.playingImage.setImageResource(R.mipmap.xike_pause);
                            viewHolder.linwavview.startRecord();
                        } else {
                            viewHolder.playingImage.setImageResource(R.mipmap.play_pause);
                            if (viewHolder.linwavview.isStart) {
                                viewHolder.linwavview.stopRecord();
                            }
                        }
                    } else {
                        viewHolder.playingImage.setImageResource(R.mipmap.play_pause);
                        if (viewHolder.linwavview.isStart) {
                            viewHolder.linwavview.stopRecord();
                        }
                    }
                    //播放录音成功之后回调刷新此view
                    if (dongTaiBean.getDynamicId().equals(playDynamicId) && !viewHolder.linwavview.isStart) {
                        if (playmil != 0) {
                            viewHolder.fileTime.setText((playmil / 1000) + "''");
                        } else {
                            viewHolder.fileTime.setText("");
                        }
                        viewHolder.playingImage.setImageResource(R.mipmap.xike_pause);
                        viewHolder.linwavview.startRecord();
                        map = new HashMap<>();
                        isPlaying = new HashMap<>();
                        map.put(p, playmil);
                        isPlaying.put(p, true);
                    }
                    if (yuYinJsonDataBean.getOpenStatus() == 1) {
                        viewHolder.gongkai.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.gongkai.setVisibility(View.GONE);
                    }
                }
            }
        }
    }


    /**
     * 刷新
     * @param dongTaiBeans
     */
    public void updataView(List<DongTaiBean> dongTaiBeans) {
        // Keeps the given list itself as the backing list and rebinds every row. The
        // position-keyed playback tables stay as they are, and refreshData is the way to clear
        // them when positions shift.
        mList = dongTaiBeans;
        notifyDataSetChanged();
    }

    /**
     * 删除item
     * @param pos
     */
    public void removeItem(int pos) {
        // List.remove throws IndexOutOfBoundsException for a position outside the list.
        // notifyItemRangeChanged then rebinds every row from pos to the end. Example: with five
        // items, removing 2 leaves four, and the range (2, 2) rebinds positions 2 and 3, so the
        // new last row hides its divider when hasMore is false.
        mList.remove(pos);
        notifyItemRemoved(pos);
        notifyItemRangeChanged(pos, mList.size() - pos);
    }

    /**
     * 普通动态初始化
     * @param holder
     * @param dongTaiBean
     */
    private void initCommView(final RecyclerView.ViewHolder holder, final DongTaiBean dongTaiBean) {
        // Fills codes 101 to 105 and unmapped codes. These share one layout and differ only in
        // type label, person field, person label and content prefix.
        CommViewHolder commViewHolder = (CommViewHolder) holder;
        commViewHolder.time.setText(CusTimeUtil.transferLongToDate(Long.valueOf(dongTaiBean.getDynamicTime())));
        String type = dongTaiBean.getDynamicType();
        // Parsed as a loose JSONObject because the person field name differs per code; jsonData
        // must not be null.
        JSONObject jsonDataJSONObject = JSON.parseObject(dongTaiBean.getJsonData().toString());
        String showContent = jsonDataJSONObject.getString("showContent");

        // Codes 101 and 102 hide the follower block entirely.
        if (type.equals("101") || type.equals("102")) {
            commViewHolder.genjinrenLayout.setVisibility(View.GONE);
            commViewHolder.genjinCotent.setText(showContent);
            commViewHolder.genjinType.setText("普通跟进");
        } else {
            commViewHolder.genjinrenLayout.setVisibility(View.VISIBLE);
            commViewHolder.genjinCotent.setText(showContent);
            // Code 103 reads followUpWorkerName and prefixes the content with the bracketed 交叉洗客
            // tag. Code 104 reads followUpPerson, and 105 reads accompanyPerson with the
            // jfgj_lable string. Any other code sets only the gjr_lable text.
            if (type.equals("103")) {
                String workerName = jsonDataJSONObject.getString("followUpWorkerName");
                commViewHolder.workerName.setText(workerName);
                commViewHolder.genjinType.setText("普通跟进");
                commViewHolder.genjinrenlable.setText(mContext.getResources().getString(R.string.gjr_lable));
                commViewHolder.genjinCotent.setText("【交叉洗客】" + showContent);
            } else if (type.equals("104")) {
                String workerName = jsonDataJSONObject.getString("followUpPerson");
                commViewHolder.workerName.setText(workerName);
                commViewHolder.genjinType.setText("上级指导");
                commViewHolder.genjinrenlable.setText(mContext.getResources().getString(R.string.gjr_lable));
            } else if (type.equals("105")) {
                String workerName = jsonDataJSONObject.getString("accompanyPerson");
                commViewHolder.workerName.setText(workerName);
                commViewHolder.genjinType.setText("面访跟进");
                commViewHolder.genjinrenlable.setText(mContext.getResources().getString(R.string.jfgj_lable));
            } else {
                commViewHolder.genjinrenlable.setText(mContext.getResources().getString(R.string.gjr_lable));
            }
        }

        // Code 102 always shows the gongkai marker. Other codes show it only when openStatus is
        // the string "1", so "0", an empty value or a missing field hides it.
        if (dongTaiBean.getDynamicType().equals("102")) {
            commViewHolder.gongkai.setVisibility(View.VISIBLE);
        } else {
            String openStatus;
            if (jsonDataJSONObject == null) {
                openStatus = "0";
            } else {
                openStatus = jsonDataJSONObject.getString("openStatus");
            }

            if (!TextUtils.isEmpty(openStatus) && "1".equals(openStatus)) {
                commViewHolder.gongkai.setVisibility(View.VISIBLE);
            } else {
                commViewHolder.gongkai.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 带看初始化
     * @param holder
     * @param dongTaiBean
     */
    private void initDaikanView(final RecyclerView.ViewHolder holder, final DongTaiBean dongTaiBean) {
        // Lists each visited house as a tappable text line and each photo as a square thumbnail
        // that opens the picture viewer.
        DaiKanViewHolder viewHolder = (DaiKanViewHolder) holder;
        viewHolder.time.setText(CusTimeUtil.transferLongToDate(Long.valueOf(dongTaiBean.getDynamicTime())));
        final DaikanJsonDataBean jsonDataBean = JSON.parseObject(dongTaiBean.getJsonData().toString(), DaikanJsonDataBean.class);
        if (null != jsonDataBean) {
            final int houseType = jsonDataBean.getHouseType();
            viewHolder.genjinCotent.setText(jsonDataBean.getShowContent());
            //移除所有的带看的房源和图片
            viewHolder.houseLayout.removeAllViews();
            viewHolder.imageLayout.removeAllViews();

            // Each key is the id stored as the view tag, and each value is the text shown. Lines
            // appear in the map's iteration order.
            Map<String, String> houseMap = jsonDataBean.getHouseMap();
            if (null != houseMap) {
                for (final String key : houseMap.keySet()) {
                    String value = houseMap.get(key);
                    TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_dongtai_daikan_house, null);
                    textView.setText(value);
                    textView.setTag(key);
                    viewHolder.houseLayout.addView(textView);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DSAgent.onClickView(v);
                            // houseType comes from the whole entry, so every house line in one row
                            // takes the same route. Types 1 and 4 open the project page with an
                            // int id; every other type opens the listing detail with the id as a
                            // string and an empty houseType.
                            if (houseType == 1 || houseType == 4) { //新房，跳转项目详情
                                try {
                                    String id = v.getTag() + "";
                                    if (!TextUtils.isEmpty(id)) {
                                        // A non-numeric tag makes Integer.valueOf throw, and the
                                        // catch shows the same toast as an empty id.
                                        int projectId = Integer.valueOf(id);
                                        ARouter.getInstance().build("/xfremote/selectProjectById")
                                                .withInt("projectId", projectId)
                                                .navigation();
                                    } else {
                                        ToastUtil.showSingletonToast(mContext, "项目ID为空");
                                    }
                                } catch (Exception e) {
                                    ToastUtil.showSingletonToast(mContext, "项目ID为空");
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

            // imgPath is a comma-separated list; for example "a.jpg,b.jpg" gives two thumbnails,
            // and a path without a comma gives one.
            String imgPath = jsonDataBean.getImgPath();

            if (!TextUtils.isEmpty(imgPath)) {
                String[] imageList = null;
                //imgPath图片，以逗号分隔开
                if (imgPath.contains(",")) {
                    imageList = imgPath.split(",");
                } else {
                    imageList = new String[]{imgPath};
                }
                // Computed once and reused by every later viewing-record bind.
                if (imageWH == 0) {
                    imageWH = DensityUtil.dip2px(mContext, 48f);
                }

                for (int i = 0; i < imageList.length; i++) {
                    // Copies into final locals so the click listener can capture the whole array
                    // and this thumbnail's index.
                    final String[] finalImageList = imageList;
                    final int finalI = i;
                    ImageView imageView = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.item_dongtai_daikan_image, null);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageWH, imageWH);
                    // The left margin of 5 is in raw pixels, unlike the dp-based size.
                    layoutParams.setMargins(5, 0, 0, 0);
                    imageView.setLayoutParams(layoutParams);

                    // Thumbnails load from the URL built by ImageUtils.getImageUrl, while the
                    // viewer below receives the raw path strings.
                    ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(imageList[i]), imageView);
                    viewHolder.imageLayout.addView(imageView);

                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DSAgent.onClickView(v);
                            // The viewer opens on the tapped thumbnail's index within the full
                            // list of paths.
                            List<String> urlList = new ArrayList<String>();
                            for (int k = 0; k < finalImageList.length; k++) {
                                urlList.add(finalImageList[k]);
                            }

                            ARouter.getInstance().build("/basic/pic/viewpage")
                                    .withStringArrayList("picList", (ArrayList<String>) urlList)
                                    .withInt("position", finalI)
                                    .navigation();
                        }
                    });
                }
            }
            if (jsonDataBean.getOpenStatus() == 1) {
                viewHolder.gongkai.setVisibility(View.VISIBLE);
            } else {
                viewHolder.gongkai.setVisibility(View.GONE);
            }
        }
    }

    /***
     * 房源变更信息
     * @param holder
     * @param dongTaiBeans
     */
    private void initFQFXBGView(final RecyclerView.ViewHolder holder, final DongTaiBean dongTaiBeans) {
        // A null jsonData is replaced by an empty string before parsing, and nothing is drawn when
        // the parsed bean is null.
        FQBGViewHolder houseViewHolder = (FQBGViewHolder) holder;
        houseViewHolder.time.setText(CusTimeUtil.transferLongToDate(Long.valueOf(dongTaiBeans.getDynamicTime())));
        CkxqfxbgBean houseJsonDataBean =
                JSON.parseObject(dongTaiBeans.getJsonData() == null ? "" : dongTaiBeans.getJsonData().toString(), CkxqfxbgBean.class);
        if (null != houseJsonDataBean) {
            // Emptied first so lines from an earlier binding of this holder do not remain.
            houseViewHolder.houseLayout.removeAllViews();

            if (houseJsonDataBean.getHouseInfoMap() != null && houseJsonDataBean.getHouseInfoMap().size() > 0) {
                for (final CkxqfxbgBean.HouseInfoMapBean houseInfoMapBean : houseJsonDataBean.getHouseInfoMap()) {
                    TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_dongtai_fsxqfxbg_house, null);
                    textView.setSingleLine();
                    //楼盘名 户型 价格 朝向
                    textView.setText(houseInfoMapBean.getLpName() + (TextUtils.isEmpty(houseInfoMapBean.getRooms()) ? "" : " " + houseInfoMapBean.getRooms())
                            + (TextUtils.isEmpty(houseInfoMapBean.getPrice()) ? "" : " " +houseInfoMapBean.getPrice())
                            +  (TextUtils.isEmpty(houseInfoMapBean.getOrientation())?"":" 朝"+houseInfoMapBean.getOrientation()));
                    // The house id doubles as the project id when this house's own type routes to
                    // the project page.
                    textView.setTag(houseInfoMapBean.getFhId());
                    houseViewHolder.houseLayout.addView(textView);
                    textView.setOnClickListener(new View.OnClickListener() {  //房源
                        @Override
                        public void onClick(View v) {
                            DSAgent.onClickView(v);
                            // Unlike viewing records, the type is read per house, so lines in one
                            // row may open different pages.
                            if (houseInfoMapBean.getHouseType() == 1 || houseInfoMapBean.getHouseType() == 4) { //新房，跳转项目详情
                                try {
                                    String id = v.getTag() + "";
                                    if (!TextUtils.isEmpty(id)) {
                                        int projectId = Integer.valueOf(id);
                                        ARouter.getInstance().build("/xfremote/selectProjectById")
                                                .withInt("projectId", projectId)
                                                .navigation();
                                    }else{
                                        ToastUtil.showSingletonToast(mContext, "项目ID为空");
                                    }

                                } catch (Exception e) {
                                    ToastUtil.showSingletonToast(mContext, "项目ID为空");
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

    /***
     * 房源信息
     * @param holder
     * @param dongTaiBeans
     */
    private void initHouseView(final RecyclerView.ViewHolder holder, final DongTaiBean dongTaiBeans) {
        // Shows one listing with image, name, a rooms/floor/orientation line and a price. Taps on
        // the card are handled in HouseViewHolder.onClick.
        HouseViewHolder houseViewHolder = (HouseViewHolder) holder;

        houseViewHolder.time.setText(CusTimeUtil.transferLongToDate(Long.valueOf(dongTaiBeans.getDynamicTime())));

        HouseJsonDataBean houseJsonDataBean =
                JSON.parseObject(dongTaiBeans.getJsonData().toString(), HouseJsonDataBean.class);
        if (null != houseJsonDataBean) {
            //图片
            ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(houseJsonDataBean.getImgPath()), houseViewHolder.houseIamge);
            houseViewHolder.lpName.setText(houseJsonDataBean.getLpName()); //标题
            StringBuffer houseDescription = new StringBuffer();
            String orientation = houseJsonDataBean.getOrientation();
            if(!TextUtils.isEmpty(orientation)) {
                // Orientation arrives either as plain text or as JSON object text. A value
                // containing "{" is parsed as Orientation and replaced by its name; plain text is
                // used as is.
                if (orientation.contains("{")) {
                    Orientation orientation1 = JSON.parseObject(orientation, Orientation.class);
                    orientation = orientation1.getName();
                }
            }
            // Example: rooms "3", floor "5" and orientation "S" produce "3/5/S"; a null
            // orientation leaves the last segment empty.
            houseDescription.append(houseJsonDataBean.getRooms()).append("/").append(houseJsonDataBean.getFloor()).append("/").append(orientation == null ? "" : orientation);
            houseViewHolder.houseDes.setText(houseDescription); //房屋信息

            // House type 1 is priced per month in yuan; every other type is priced in units of ten
            // thousand. Both are formatted by FormatUtil.formatInfo.
            if (houseJsonDataBean.getHouseType() == 1) { //单位元/月
                houseViewHolder.price.setText(FormatUtil.formatInfo(houseJsonDataBean.getPrice()) + "元/月");
            } else { //单位万
                houseViewHolder.price.setText(FormatUtil.formatInfo(houseJsonDataBean.getPrice()) + "万");
            }
        }
    }


    /**
     * 打开IM，初始化
     * @param holder
     * @param dongTaiBeans
     */
    private void initImView(final RecyclerView.ViewHolder holder, final DongTaiBean dongTaiBeans) {

        // Shows the message text twice, in the content line and in the bubble; tapping the bubble
        // goes to the listener rather than to a route.
        ImViewHolder imViewHolder = (ImViewHolder) holder;

        imViewHolder.time.setText(CusTimeUtil.transferLongToDate(Long.valueOf(dongTaiBeans.getDynamicTime())));
        IMJsonData houseJsonDataBean = JSON.parseObject(dongTaiBeans.getJsonData().toString(), IMJsonData.class);
        if (null != houseJsonDataBean) {
            imViewHolder.content.setText(houseJsonDataBean.getMsgContent());
            imViewHolder.genjindata.setText(houseJsonDataBean.getMsgContent()); //气泡描述
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Maps the string code to a layout: 101 to 105 common, 106 viewing, 108 xike, 109 house
        // recommendation, 110 image-text, 111 voice, 112 property change, 201 chat, 401 browsing.
        // Any other code, such as 107, falls back to common; dynamicType must not be null.
        int type = 1;
        final DongTaiBean dongTaiBean = mList.get(position);
        String dynamicType = dongTaiBean.getDynamicType();

        if (dynamicType.equals("101") || dynamicType.equals("102") || dynamicType.equals("103")
                || dynamicType.equals("104") || dynamicType.equals("105")) { //103：交叉洗客，104：上级指导，105：面访跟进
            type = TYPE_COMMON;
        } else if (dynamicType.equals("106")) { //106:带看
            type = TYPE_DAIKAN;
        } else if (dynamicType.equals("108")) { //108:洗客
            type = TYPE_XIKE;
        } else if (dynamicType.equals("109")) { //房源推荐
            type = TYPE_TUIJIAN_HOUSE;
        } else if (dynamicType.equals("110")) {
            type = TYPE_TW;
        } else if (dynamicType.equals("201")) { //IM
            type = TYPE_IM;
        } else if (dynamicType.equals("401")) { //房源浏览
            type = TYPE_LIULAN;
        } else if (dynamicType.equals("111")) { //录音
            type = TYPE_YuYin;
        } else if (dynamicType.equals("112")) { // 房源信息变更
            type = TYPE_FSXQBG;
        } else {
            type = TYPE_COMMON;
        }
        return type;
    }


    /**
     * Records the entry the host is playing and its duration in ms. Binds compare entry ids with
     * this id to start the wave, and play-area taps use it to choose between the stop and play
     * callbacks; only this method changes these two values.
     */
    public void setPlayingDynamicId(String id, long playmil) {
        this.playDynamicId = id;
        this.playmil = playmil;
    }

    /**
     * Marks only the first entry found playing as stopped and rebinds that position. HashMap
     * iteration order is unspecified, so if several entries are true, which one stops is not
     * fixed. Setting a value for an existing key is not a structural change, and the loop exits
     * right after it.
     */
    public void setStopPlaying() {
        if(isPlaying != null){
            for (Map.Entry<Integer, Boolean> entry : isPlaying.entrySet()) {
                if(entry.getValue()){
                    isPlaying.put(entry.getKey(),false);
                    notifyItemChanged(entry.getKey());
                    break;
                }
            }
        }
    }

    /**
     * 清空语音播放状态
     */
    public void refreshData() {
        // With both tables null, every voice row binds as idle with no duration until setPlaying
        // or a matching playDynamicId creates them again.
        map = null;
        isPlaying = null;
    }

    /**
     * 刷新语音item
     * @param p
     * @param time
     */
    public void setPlaying(int p, long time) {
        // Creates the tables on demand and keeps the entries of other positions, unlike the bind
        // path, which replaces both tables. notifyItemChanged then rebinds this row to show the
        // duration and pause icon.
        if (null == map) {
            map = new HashMap<Integer, Long>();
        }
        if (null == isPlaying) {
            isPlaying = new HashMap<Integer, Boolean>();
        }
        map.put(p, time);
        isPlaying.put(p, true);
        notifyItemChanged(p);
    }

    /**
     * 客户图文跟进
     * @param holder
     * @param dynamicBean
     */
    private void initTwView(final RecyclerView.ViewHolder holder, final DongTaiBean dynamicBean) {
        // Shows the content, or "--" when it is empty, and a picture grid when a path exists.
        TwViewHolder twViewHolder = (TwViewHolder) holder;
        twViewHolder.mTime.setText(CusTimeUtil.transferLongToDate(Long.valueOf(dynamicBean.getDynamicTime())));
        CusTuWenJsonData twJsonData = JSON.parseObject(dynamicBean.getJsonData() == null ? "" : dynamicBean.getJsonData().toString(), CusTuWenJsonData.class);
        if (twJsonData != null) {
            twViewHolder.mContent.setText(TextUtils.isEmpty(twJsonData.getShowContent()) ? "--" : twJsonData.getShowContent());
            if (!TextUtils.isEmpty(twJsonData.getPath())) {
                twViewHolder.mPicGrid.setVisibility(View.VISIBLE);
                // The path is split on semicolons, and a new grid adapter is created on every
                // bind. The click listener captures this bind's url list, so a tap opens the
                // viewer at that picture within the list.
                final ArrayList<String> url = StringUtils.onStringToList(twJsonData.getPath(), ";");
                TwDongTaiPicAdapter twDongTaiPicAdapter = new TwDongTaiPicAdapter(mContext, url);
                twViewHolder.mPicGrid.setAdapter(twDongTaiPicAdapter);
                twViewHolder.mPicGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        DSAgent.onAdapterClickView(parent, view, position);
                        ARouter.getInstance().build("/basic/pic/viewpage").withStringArrayList("picList", url).withInt("position", position).navigation();
                    }
                });
            } else {
                twViewHolder.mPicGrid.setVisibility(View.GONE);
            }
        }
    }

    //客户图文跟进
    class TwViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView mTime;
        private TextView mContent;
        private MyGridView mPicGrid;
        private ImageView mZhidingImage;
        private View mLine;
        private TextView mZhidingtag;

        /**
         * The pin icon and its tag are set once at creation, so binding never changes them; only
         * the pin icon routes to onClick.
         */
        public TwViewHolder(View itemView) {
            super(itemView);
            mTime = (TextView) itemView.findViewById(R.id.time);
            mContent = (TextView) itemView.findViewById(R.id.content);
            mPicGrid = (MyGridView) itemView.findViewById(R.id.pic_grid);
            mLine = itemView.findViewById(R.id.line);
            mZhidingImage = (ImageView) itemView.findViewById(R.id.zhidingImage);
            mZhidingImage.setOnClickListener(this);
            mZhidingtag = (TextView) itemView.findViewById(R.id.zhidingtag);
            mZhidingImage.setImageResource(R.mipmap.quxiaozhiding);
            mZhidingtag.setVisibility(View.VISIBLE);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            // getAdapterPosition returns NO_POSITION, a negative value, while the item is being
            // removed or a layout is pending. The guard keeps mList.get from receiving -1.
            int itemPosition = getAdapterPosition();
            if (itemPosition < 0)
                return;

            if (v.getId() == R.id.zhidingImage) {
                if (dongTaiListener != null) {
                    // Passes 0 as the second argument, as every holder here does for pin taps.
                    dongTaiListener.onDynamicZhiDingListener(v, 0, mList.get(itemPosition), itemPosition);
                }
            }
        }
    }
    //普通动态
    class CommViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView genjinType;
        private TextView time;
        private TextView workerName;
        private TextView genjinCotent;
        private RelativeLayout genjinrenLayout;
        private TextView gongkai;
        private ImageView zhidingImage;
        private View line;
        private TextView zhidingtag;
        private TextView genjinrenlable;

        /**
         * Only the pin icon is clickable; the worker, label and content views are filled in
         * initCommView.
         */
        public CommViewHolder(View itemView) {
            super(itemView);
            genjinType = (TextView) itemView.findViewById(R.id.genjinType);
            time = (TextView) itemView.findViewById(R.id.time);
            workerName = (TextView) itemView.findViewById(R.id.workerName);
            genjinCotent = (TextView) itemView.findViewById(R.id.genjinCotent);
            genjinrenLayout = (RelativeLayout) itemView.findViewById(R.id.genjinrenLayout);
            gongkai = (TextView) itemView.findViewById(R.id.gongkai);
            zhidingImage = (ImageView) itemView.findViewById(R.id.zhidingImage);
            zhidingImage.setImageResource(R.mipmap.quxiaozhiding);
            zhidingtag = (TextView) itemView.findViewById(R.id.zhidingtag);
            line = itemView.findViewById(R.id.line);
            genjinrenlable= (TextView) itemView.findViewById(R.id.genjinrenlable);
            zhidingtag.setVisibility(View.VISIBLE);
            zhidingImage.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            int itemPosition = getAdapterPosition();
            if (itemPosition < 0)
                return;

            if (v.getId() == R.id.zhidingImage) {
                if (dongTaiListener != null) {
                    dongTaiListener.onDynamicZhiDingListener(v, 0, mList.get(itemPosition), itemPosition);
                }
            }
        }
    }
    //带看
    class DaiKanViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView genjinCotent;
        private TextView time;
        private ImageView zhidingImage;
        private LinearLayout houseLayout;
        private LinearLayout imageLayout;
        private TextView zhidingtag;
        private View line;
        private TextView gongkai;

        /**
         * houseLayout and imageLayout are containers that initDaikanView empties and refills on
         * each bind.
         */
        public DaiKanViewHolder(View itemView) {
            super(itemView);
            houseLayout = (LinearLayout) itemView.findViewById(R.id.houseLayout);
            genjinCotent = (TextView) itemView.findViewById(R.id.genjinCotent);
            imageLayout = (LinearLayout) itemView.findViewById(R.id.imageLayout);
            time = (TextView) itemView.findViewById(R.id.time);
            zhidingImage = (ImageView) itemView.findViewById(R.id.zhidingImage);
            zhidingImage.setOnClickListener(this);
            zhidingtag = (TextView) itemView.findViewById(R.id.zhidingtag);
            zhidingtag.setVisibility(View.VISIBLE);
            zhidingImage.setImageResource(R.mipmap.quxiaozhiding);
            line = itemView.findViewById(R.id.line);
            gongkai = (TextView) itemView.findViewById(R.id.gongkai);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            int itemPosition = getAdapterPosition();
            if (itemPosition < 0)
                return;

            if (v.getId() == R.id.zhidingImage) {
                if (dongTaiListener != null) {
                    // Taps on house lines and thumbnails have their own listeners, so this handler
                    // sees only the pin icon.
                    dongTaiListener.onDynamicZhiDingListener(v, 0, mList.get(itemPosition), itemPosition);
                }
            }
        }
    }
    //语音动态
    class YuYinViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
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
        private View line;
        private TextView gongkai;
        private TextView zhidingtag;

        /**
         * The pin icon and the play area both route to onClick, which tells them apart by view id.
         */
        public YuYinViewHolder(View itemView) {
            super(itemView);
            genjinType = (TextView) itemView.findViewById(R.id.genjinType);
            time = (TextView) itemView.findViewById(R.id.time);
            genjinCotent = (TextView) itemView.findViewById(R.id.genjinCotent);
            zhidingImage = (ImageView) itemView.findViewById(R.id.zhidingImage);
            playLayout = (RelativeLayout) itemView.findViewById(R.id.playLayout);
            fileTime = (TextView) itemView.findViewById(R.id.fileTime);
            playingImage = (ImageView) itemView.findViewById(R.id.playingImage);
            linwavview = (LineWaveVoiceView) itemView.findViewById(R.id.linwavview);
            noVideo = (TextView) itemView.findViewById(R.id.noVideo);
            hasvideo = (RelativeLayout) itemView.findViewById(R.id.hasvideo);
            line = itemView.findViewById(R.id.line);
            zhidingImage.setOnClickListener(this);
            playLayout.setOnClickListener(this);
            gongkai = (TextView) itemView.findViewById(R.id.gongkai);
            zhidingtag = (TextView) itemView.findViewById(R.id.zhidingtag);
            zhidingImage.setImageResource(R.mipmap.quxiaozhiding);
            zhidingtag.setVisibility(View.VISIBLE);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            int itemPosition = getAdapterPosition();
            if (itemPosition < 0)
                return;

            if (v.getId() == R.id.zhidingImage) {
                //置顶
                if (dongTaiListener != null) {
                    // Pin taps pass the tapped entry and its current adapter position.
                    dongTaiListener.onDynamicZhiDingListener(v, 0, mList.get(itemPosition), itemPosition);
                }
            } else if (v.getId() == R.id.playLayout) {
                //播放
                if (dongTaiListener != null) {
                    // A tap on the row whose id equals playDynamicId sends the stop callback, and
                    // a tap on any other row sends the play callback. Both pass 1 as the last
                    // argument, and the adapter changes no playback state here.
                    if (!TextUtils.isEmpty(playDynamicId) && playDynamicId.equals(mList.get(itemPosition).getDynamicId())) {
                        //关闭
                        dongTaiListener.onDynamicStopVoiceListener(v, mList.get(itemPosition), itemPosition,1);
                    } else {
                        dongTaiListener.onDynamicPalyVoiceListener(v, mList.get(itemPosition), itemPosition,1);
                    }
                }
            }
        }
    }
    //房源
    class HouseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView genjinType;
        private TextView time;
        private ImageView zhidingImage;
        private ImageView houseIamge;
        private TextView lpName;
        private TextView houseDes;
        private TextView price;
        private TextView unitPrice;
        private RelativeLayout houseLayout;
        private TextView zhidingtag;
        private View line;

        /**
         * Both the whole houseLayout card and the pin icon are click targets.
         */
        public HouseViewHolder(View itemView) {
            super(itemView);

            genjinType = (TextView) itemView.findViewById(R.id.genjinType);
            time = (TextView) itemView.findViewById(R.id.time);
            zhidingImage = (ImageView) itemView.findViewById(R.id.zhidingImage);
            houseIamge = (ImageView) itemView.findViewById(R.id.houseIamge);
            lpName = (TextView) itemView.findViewById(R.id.lpName);
            houseDes = (TextView) itemView.findViewById(R.id.houseDes);
            price = (TextView) itemView.findViewById(R.id.price);
            unitPrice = (TextView) itemView.findViewById(R.id.unitPrice);
            houseLayout = (RelativeLayout) itemView.findViewById(R.id.houseLayout);
            houseLayout.setOnClickListener(this);
            zhidingImage.setOnClickListener(this);
            zhidingtag = (TextView) itemView.findViewById(R.id.zhidingtag);
            zhidingtag.setVisibility(View.VISIBLE);
            line = itemView.findViewById(R.id.line);
            zhidingImage.setImageResource(R.mipmap.quxiaozhiding);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            int itemPosition = getAdapterPosition();
            if (itemPosition < 0)
                return;

            if (v.getId() == R.id.houseLayout) {
                // Parses jsonData again at tap time to get the type and id. Types 1 and 2 open the
                // listing detail; every other type treats fhId as an int project id, and a
                // non-numeric id shows the toast.
                HouseJsonDataBean house=JSON.parseObject(mList.get(itemPosition).getJsonData().toString(), HouseJsonDataBean.class);
                int houseType=house.getHouseType();
                if(houseType ==1 || houseType ==2){  //房源详情
                    ARouter.getInstance().build("/esf/detail")
                            .withString("fhId", house.getFhId()+"")
                            .withString("houseType", "")
                            .navigation();
                }else{
                    try {
                        String id =house.getFhId()+"";
                        if (!TextUtils.isEmpty(id)) {
                            int projectId = Integer.valueOf(id);
                            ARouter.getInstance().build("/xfremote/selectProjectById")
                                    .withInt("projectId", projectId)
                                    .navigation();
                        } else {
                            ToastUtil.showSingletonToast(mContext, "项目ID为空");
                        }
                    } catch (Exception e) {
                        ToastUtil.showSingletonToast(mContext, "项目ID为空");
                    }
                }
            } else if (v.getId() == R.id.zhidingImage) {
                //置顶
                if (dongTaiListener != null) {
                    dongTaiListener.onDynamicZhiDingListener(v, 0, mList.get(itemPosition), itemPosition);
                }
            }
        }

    }
    //洗客动态
    class XiKeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView genjinType;
        private TextView time;
        private TextView genjinCotent;
        private ImageView zhidingImage;
        private TextView zhidingtag;
        private TextView noVideo;
        private RelativeLayout hasvideo;
        private LineWaveVoiceView linwavview;
        private TextView fileTime;
        private ImageView playingImage;
        private RelativeLayout playLayout;
        private View line;
        private TextView gongkai;

        /**
         * Same click wiring as the voice holder: the pin icon and the play area.
         */
        public XiKeViewHolder(View itemView) {
            super(itemView);
            genjinType = (TextView) itemView.findViewById(R.id.genjinType);
            time = (TextView) itemView.findViewById(R.id.time);
            genjinCotent = (TextView) itemView.findViewById(R.id.genjinCotent);
            zhidingImage = (ImageView) itemView.findViewById(R.id.zhidingImage);
            zhidingImage.setOnClickListener(this);
            zhidingtag = (TextView) itemView.findViewById(R.id.zhidingtag);
            noVideo = (TextView) itemView.findViewById(R.id.noVideo);
            hasvideo = (RelativeLayout) itemView.findViewById(R.id.hasvideo);
            zhidingtag.setVisibility(View.VISIBLE);
            zhidingImage.setImageResource(R.mipmap.quxiaozhiding);
            linwavview = (LineWaveVoiceView) itemView.findViewById(R.id.linwavview);
            fileTime = (TextView) itemView.findViewById(R.id.fileTime);
            playingImage = (ImageView) itemView.findViewById(R.id.playingImage);
            playLayout = (RelativeLayout) itemView.findViewById(R.id.playLayout);
            playLayout.setOnClickListener(this);
            line = itemView.findViewById(R.id.line);
            gongkai = (TextView) itemView.findViewById(R.id.gongkai);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            int itemPosition = getAdapterPosition();
            if (itemPosition < 0)
                return;

            if (v.getId() == R.id.zhidingImage) {
                //置顶
                if (dongTaiListener != null) {
                    dongTaiListener.onDynamicZhiDingListener(v, 0, mList.get(itemPosition), itemPosition);
                }
            } else if (v.getId() == R.id.playLayout) {
                if (dongTaiListener != null) {
                    // Same toggle rule as voice rows: a match with playDynamicId means stop,
                    // anything else means play.
                    if (!TextUtils.isEmpty(playDynamicId) && playDynamicId.equals(mList.get(itemPosition).getDynamicId())) {
                        dongTaiListener.onDynamicStopVoiceListener(v, mList.get(itemPosition), itemPosition,1);
                    } else {
                        dongTaiListener.onDynamicPalyVoiceListener(v, mList.get(itemPosition), itemPosition,1);
                    }
                }
            }
        }
    }
    //IM
    class ImViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView time;
        private TextView content;
        private RelativeLayout imlayout;
        private TextView genjindata;
        private ImageView zhidingImage;
        private View line;
        private TextView zhidingtag;

        /**
         * The imlayout bubble and the pin icon are the two click targets.
         */
        public ImViewHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.time);
            content = (TextView) itemView.findViewById(R.id.content);
            imlayout = (RelativeLayout) itemView.findViewById(R.id.imlayout);
            genjindata = (TextView) itemView.findViewById(R.id.genjindata);
            zhidingImage = (ImageView) itemView.findViewById(R.id.zhidingImage);
            zhidingImage.setOnClickListener(this);
            line = itemView.findViewById(R.id.line);
            zhidingtag = (TextView) itemView.findViewById(R.id.zhidingtag);
            zhidingtag.setVisibility(View.VISIBLE);
            zhidingImage.setImageResource(R.mipmap.quxiaozhiding);
            imlayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            int itemPosition = getAdapterPosition();
            if (itemPosition < 0)
                return;

            if (v.getId() == R.id.zhidingImage) {
                //置顶
                if (dongTaiListener != null) {
                    dongTaiListener.onDynamicZhiDingListener(v, 0, mList.get(itemPosition), itemPosition);
                }
            } else if (v.getId() == R.id.imlayout) {
                //进入聊天界面
                if (dongTaiListener != null) {
                    // Chat bubble taps pass only the view and the entry, without the position.
                    dongTaiListener.onDynamicIMListener(v, mList.get(itemPosition));
                }
            }
        }
    }
    //房源浏览
    class LiuLanViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView time;
        private TextView genjinCotent;
        private ImageView zhidingImage;
        private TextView zhidingtag;
        private View line;

        /**
         * Only the pin icon is clickable; the browsing text has no action.
         */
        public LiuLanViewHolder(View itemView) {
            super(itemView);

            zhidingImage = (ImageView) itemView.findViewById(R.id.zhidingImage);
            genjinCotent = (TextView) itemView.findViewById(R.id.genjinCotent);
            time = (TextView) itemView.findViewById(R.id.time);

            zhidingImage.setOnClickListener(this);
            zhidingtag = (TextView) itemView.findViewById(R.id.zhidingtag);
            zhidingtag.setVisibility(View.VISIBLE);
            zhidingImage.setImageResource(R.mipmap.quxiaozhiding);
            line = itemView.findViewById(R.id.line);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            int itemPosition = getAdapterPosition();
            if (itemPosition < 0)
                return;

            if (v.getId() == R.id.zhidingImage) {
                //置顶
                if (dongTaiListener != null) {
                    dongTaiListener.onDynamicZhiDingListener(v, 0, mList.get(itemPosition), itemPosition);
                }
            }
        }
    }

    //房源信息变更
    class FQBGViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private LinearLayout houseLayout;
        private TextView time;
        private View line;
        private ImageView zhidingImage;
        private TextView zhidingtag;

        /**
         * House lines get their own listeners in initFQFXBGView, so this holder handles only the
         * pin icon.
         */
        public FQBGViewHolder(View itemView) {
            super(itemView);
            houseLayout = (LinearLayout) itemView.findViewById(R.id.houseLayout);
            time = (TextView) itemView.findViewById(R.id.time);
            line = itemView.findViewById(R.id.line);
            zhidingImage = (ImageView) itemView.findViewById(R.id.zhidingImage);
            zhidingImage.setOnClickListener(this);
            zhidingtag = (TextView) itemView.findViewById(R.id.zhidingtag);
            zhidingImage.setImageResource(R.mipmap.quxiaozhiding);
            zhidingtag.setVisibility(View.VISIBLE);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            int itemPosition = getAdapterPosition();
            if (itemPosition < 0)
                return;

            if (v.getId() == R.id.zhidingImage) {
                //置顶
                if (dongTaiListener != null) {
                    dongTaiListener.onDynamicZhiDingListener(v, 0, mList.get(itemPosition), itemPosition);
                }
            }
        }
    }
}
