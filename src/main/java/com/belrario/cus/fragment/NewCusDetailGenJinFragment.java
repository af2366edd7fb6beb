/*
 * Shows one customer's follow-up records as a paged list that can be filtered by a type tag, and
 * plays voice recordings attached to list entries. onViewCreated builds the tags and the adapter
 * and loads page 1. The list also reloads from page 1 when the fragment becomes visible, when
 * refreshData is called, or when a tag is clicked, and loads the next page when the list reaches
 * its end. pageNum and queryType are shared by every request and callback. The single mMediaPlayer
 * is stopped before each new playback, on refresh and on pause.
 */
package com.belrario.cus.fragment;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseFragment;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener;
import com.belrario.basicui.widget.loadmore.loadmore.RecyclerViewFinal;
import com.belrario.config.HostManage;
import com.belrario.cus.R;
import com.belrario.cus.adpater.NewCusDongTaiAdapter;
import com.belrario.cus.bean.CusTuWenJsonData;
import com.belrario.cus.bean.DongTaiBean;
import com.belrario.cus.bean.FastGenJinBean;
import com.belrario.cus.bean.XiKeJsonDataBean;
import com.belrario.cus.listener.DongTaiListener;
import com.belrario.cus.utils.DynamicFileUtils;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.OkHttpUtils;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.callback.FileCallBack;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.AppInfo;
import com.belrario.utils.FileUtil;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.MyGridView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 客户跟进
 */
public class NewCusDetailGenJinFragment extends BaseFragment {

    /**
     * Customer id sent as "cid" with every list request; it is read at request time, so setCid
     * must run before the first load.
     */
    private String cid;
    /**
     * When non-empty, this id is sent as "workerId" instead of the logged-in worker's id from
     * preferences.
     */
    private String insertWorkerId;
    private MyGridView flowLayout;
    private RecyclerViewFinal recyclerView;
    private RelativeLayout filterNoData;
    private TextView tvNoData;
    private TextView tvNoDataTip;
    /**
     * Page most recently requested: 1 after a refresh, then one higher for each load-more.
     * Response callbacks compare against it to detect answers that are out of date.
     */
    private int pageNum = 1;
    /**
     * Tag value of the selected filter, sent as "dynamicType"; empty when no tag is selected.
     */
    private String queryType = "";
    private NewCusDongTaiAdapter adapter;
    private List<TextView> tags = new ArrayList<>();
    /**
     * Choices shown by TagAdapter; rebuilt by init each time the view is created.
     */
    private List<ComBottomSheetData> tagList = new ArrayList<>();
    /**
     * Set once onViewCreated has run, so setUserVisibleHint loads only after the views and adapter
     * exist.
     */
    private boolean isFindView = false;
    /**
     * One player shared by all entries; it is null whenever nothing is playing, because both stop
     * paths release it and set it to null.
     */
    MediaPlayer mMediaPlayer;


    public void setCid(String cid) {
        this.cid = cid;
    }


    public void setInsertWorkerId(String workerId) {
        this.insertWorkerId = workerId;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must find the child views before the view is returned, because onViewCreated's
        // init uses them next.
        View view = inflater.inflate(R.layout.fragment_new_cus_detail_daikan, null);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init runs before isFindView is set, so a visibility callback that arrives earlier does
        // not load into views that are not set up.
        init();
        isFindView = true;
        // loadData reads the base URL and worker preferences through the activity, so it is
        // skipped when the fragment is detached.
        if (getActivity() == null) {
            return;
        }

        loadData(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time a pager shows this fragment after its view exists, page 1 is fetched again,
        // which also stops any playback.
        if (isVisibleToUser) {
            if (getActivity() == null) {
                return;
            }
            if (isFindView) {
                loadData(true);
            }

        }
    }

    private void initView(View mView) {
        flowLayout = (MyGridView) mView.findViewById(R.id.fl_tag);
        recyclerView = mView.findViewById(R.id.rv);
        filterNoData = mView.findViewById(R.id.no_data1);
        tvNoData = mView.findViewById(R.id.nodata);
        tvNoDataTip = mView.findViewById(R.id.nodatatips);
        tvNoDataTip.setVisibility(View.GONE);

    }

    /**
     * If this returns early, adapter stays null; the list callback checks for that before using
     * it.
     */
    private void init() {
        if (getActivity() == null || getActivity().isFinishing())
            return;

        // The first value of each pair is sent as "dynamicType" when that tag is selected; an
        // empty queryType means no type filter. A recreated view builds the tags again.
        tagList.clear();
        tagList.add(new ComBottomSheetData("101", "普通"));
        tagList.add(new ComBottomSheetData("105", "面访"));
        tagList.add(new ComBottomSheetData("110", "图文"));
        tagList.add(new ComBottomSheetData("111", "语音"));
        tagList.add(new ComBottomSheetData("104", "上级指导"));
        tagList.add(new ComBottomSheetData("113", "快速跟进"));
        tagList.add(new ComBottomSheetData("200", "洗客跟进"));



        initTab();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        // The adapter starts with no rows and receives each page through addItems;
        // MyDongTaiListener handles its voice and IM events.
        adapter = new NewCusDongTaiAdapter(getActivity(), new ArrayList<>(), recyclerView, 3);
        adapter.setDongTaiListener(new MyDongTaiListener());
        recyclerView.setAdapter(adapter);
        // Reaching the end of the list calls loadData(false), which advances pageNum;
        // setCanLoadMore decides whether this can fire.
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadData(false);
            }
        });
    }

    private void initTab() {
        flowLayout.setAdapter(new TagAdapter());
    }

    /**
     * Selection is not stored per item: each bind compares the item's tag with queryType to choose
     * the selected or plain style.
     */
    private class TagAdapter extends BaseAdapter {

        /**
         * Holds only the most recently bound text view; each click listener is attached to the
         * view from its own getView call and uses its own bean.
         */
        TextView tvTag;

        @Override
        public int getCount() {
            return tagList.size();
        }

        @Override
        public Object getItem(int i) {
            return tagList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ComBottomSheetData bean = (ComBottomSheetData) getItem(i);
            View v = view;
            // A recycled row is rebound: its text, click listener and style are all replaced
            // below.
            if (v == null) {

                v = LayoutInflater.from(getActivity()).inflate(R.layout.item_all_cus_dongtai_gride_type, viewGroup, false);

            }
            tvTag = v.findViewById(R.id.tv_tag);
            tvTag.setText(bean.getLable());

            tvTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                    // Clicking the selected tag clears the filter; clicking another tag selects it
                    // instead. Example: with queryType "105", clicking "105" gives "", and
                    // clicking "110" gives "110".
                    if (queryType.equals(bean.getTag())) {
                        queryType = "";
                    } else {
                        resetType();
                        queryType = bean.getTag();
                    }
                    // Redrawing the tags moves the highlight; the reload then fetches page 1 with
                    // the new dynamicType.
                    notifyDataSetChanged();
                    loadData(true);
                }
            });

            if (!queryType.equals(bean.getTag())) {
                TextViewUtils.setBoldText(tvTag, false);
                tvTag.setTextColor(Color.parseColor("#000000"));
                tvTag.setBackgroundResource(R.drawable.seletc_tag_no);
            } else {
                tvTag.setTextColor(Color.parseColor("#E03026"));
                tvTag.setBackgroundResource(R.drawable.item_publish_cus_tag_bg);
                TextViewUtils.setBoldText(tvTag, true);
            }
            return v;
        }
    }


    private void resetType() {
        queryType = "";
    }


    /**
     * A refresh restarts at page 1 and stops playback, because the adapter positions that the
     * player reports to will be replaced.
     */
    private void loadData(boolean isRefresh) {

        if (isRefresh) {
            pageNum = 1;
            stopPlay();

        } else {
            // Load-more advances the page before the request. Example: after pages 1 and 2, this
            // sends pageNum "3".
            pageNum += 1;
        }

        Map<String, Object> parameter = new HashMap<>();
        parameter.put("dynamicMonth", "");
        parameter.put("dynamicType", queryType);

        if (!TextUtils.isEmpty(insertWorkerId)) {
            parameter.put("workerId", insertWorkerId);
        } else {
            parameter.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        }

        parameter.put("cid", cid);
        // The page number and page size of 20 are sent as strings.
        parameter.put("pageNum", "" + pageNum);
        parameter.put("pageSize", "20");
        parameter.put("searchType", "2");
        String url = HostManage.getBaseUrl(getActivity()) + "/kyapi/clientDynamic/selectClientDynamicModelList";
        // Captures the page this request asked for. Example: a load-more sends page 3, then a tag
        // click resets pageNum to 1; when the page-3 answer arrives, 3 > 1.
        final int page = pageNum;
        NetworkTask.getInstance().OkHttpNoteApi(url, parameter, new FastJsonCallback(getActivity(), url, parameter) {
            @Override
            public void onResponse(HttpRes response) {
                // A load-more answer that arrives after a refresh reset the page is dropped.
                if (page > pageNum)
                    return;
                closeLoadDialog();
                if (response.isSuccess()) {

                    List<DongTaiBean> list = JSON.parseArray(response.getData(), DongTaiBean.class);
                    // Counts entries in the received page whose topStatus is "1" and hands that
                    // count to the adapter through setTopListSize; each answered page sets it from
                    // its own entries only.
                    int top = 0;
                    if (list != null && list.size() > 0) {
                        for (DongTaiBean bean : list) {
                            if ("1".equals(bean.getTopStatus())) {
                                top++;
                            }
                        }
                    }

                    if (recyclerView == null || adapter == null)
                        return;
                    adapter.setTopListSize(top);
                    // An empty first page swaps the list for the no-data view, clears the adapter
                    // and hides the load-more footer.
                    if (pageNum == 1) {
                        int size = list == null ? 0 : list.size();
                        if (size == 0) {
                            recyclerView.setVisibility(View.GONE);
                            filterNoData.setVisibility(View.VISIBLE);
                            tvNoData.setText("- 您暂无任何客户动态 -");
                            adapter.refreshData();
                            adapter.addItems(new ArrayList<DongTaiBean>(), true);
                            setCanLoadMore(0);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            filterNoData.setVisibility(View.GONE);
                            if (pageNum == 1) {
                                if (list.size() == 0) {
                                    setCanLoadMore(0);
                                }
                                adapter.refreshData();
                                adapter.addItems(list, true);

                            } else {
                                adapter.addItems(list, false);
                            }
                        }
                    } else {
                        // Pages after the first are appended below the rows already shown.
                        adapter.addItems(list, false);
                    }
                    // Uses the server's total page count, so this runs after the empty-page branch
                    // too; with zero pages the footer stays hidden.
                    setCanLoadMore(response.getTotalPage());

                } else {
                    closeLoadDialog();
                    // Only a failed first page replaces the list with the error text; after a
                    // failed load-more, the rows already loaded stay visible.
                    if (pageNum == 1) {
                        recyclerView.setVisibility(View.GONE);
                        filterNoData.setVisibility(View.VISIBLE);
                        tvNoData.setText(response.getErrorInfo());
                    }
                    ToastUtil.showSingletonToast(getActivity(), response.getErrorInfo());
                }
                // Sent after success and after failure alike, so the listener receives it once per
                // finished request that is not dropped.
                EventBus.getDefault().post("cusmore_detail_gundong");

            }

            @Override
            public void _onError(String errorMsg) {
                // Skips all view updates while the activity is finishing, or for a load-more
                // that a refresh has overtaken.
                if (page > pageNum || getActivity() != null && getActivity().isFinishing()) {
                    return;
                }

                closeLoadDialog();

                // As in the failure branch above, a network error on a later page only shows a
                // toast and keeps the loaded rows.
                if (pageNum == 1) {
                    recyclerView.setVisibility(View.GONE);
                    filterNoData.setVisibility(View.VISIBLE);
                    tvNoData.setText("-" + errorMsg + "-");
                }
                ToastUtil.showSingletonToast(getActivity(), errorMsg);
                EventBus.getDefault().post("cusmore_detail_gundong");

            }
        });

    }

    private void setCanLoadMore(int totalPage) {

        // A total of 0 turns load-more off and hides its footer. Otherwise more pages are offered
        // while pageNum < totalPage. Example: totalPage 3 with pageNum 2 allows load-more; pageNum
        // 3 stops it.
        if (totalPage == 0) {
            recyclerView.setHasLoadMore(false);
            recyclerView.setNoLoadMoreHideView(true);
        } else {
            recyclerView.setNoLoadMoreHideView(false);
            if (pageNum < totalPage) {
                recyclerView.setHasLoadMore(true);
            } else {
                recyclerView.setHasLoadMore(false);
            }
        }
    }


    /** 刷新页面*/
    public void refreshData() {

        // Public entry for reloading from page 1; ignored while the fragment has no activity.
        if (getActivity() == null) {
            return;
        }

        loadData(true);
    }



    /**
     * 播放语音
     */
    private void playVideo(String url, final int postion, final int type, final String dynamicId) {
        // Reuses the shared player or creates one, then prepares the source asynchronously. The
        // prepared callback starts playback and tells the adapter the row, duration and dynamic
        // id. The completion callback releases the player and clears the adapter's playing state.
        // An IOException from setDataSource is only printed.
        try {

            if (!NetworkUtil.isNetAvailable(getActivity())) {
                ToastUtil.showSingletonToasts("网络异常，请检查网络");
                return;
            }
            if (mMediaPlayer == null) {

                mMediaPlayer = new MediaPlayer();

            }

            mMediaPlayer.setDataSource(url);
            // prepareAsync returns immediately; the prepared listener set just below fires once
            // the source can start.
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mMediaPlayer.start();
                    // MediaPlayer reports the duration in milliseconds; the adapter receives it
                    // together with the row position to show the playing state.
                    long duration = mMediaPlayer.getDuration();
                    adapter.setPlaying(postion, duration, type, dynamicId);

                }
            });

            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Releasing and setting the field to null here means the next playVideo call
                    // creates a fresh player.
                    if (mMediaPlayer.isPlaying()) {
                        mMediaPlayer.stop();
                    }
                    mMediaPlayer.reset();
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                    adapter.setStopPlaying();
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取录音地址并下载
     */
    private void loadXiKeVoice(final String soundRecordId, final int postion, final int type, final String dynamicId) {
        // The loading dialog is closed on every outcome: empty path, server failure, network
        // error, or by downVoice's own callbacks.
        showLoadingDialog();
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("msgId", soundRecordId + "");
        String url = HostManage.getBaseUrl(getActivity()) + "/kyapi/followRecord/getCallRecordUrl";
        NetworkTask.getInstance().OkHttpNoteApi(url, parameter, new FastJsonCallback(mContext, url, parameter) {

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    String path = response.getData();
                    // An empty URL from a successful answer means the recording is not available
                    // yet, so only a toast is shown.
                    if (TextUtils.isEmpty(path)) {
                        closeLoadDialog();
                        ToastUtil.showSingletonToast(getActivity(), "录音正在生成中");
                        return;
                    }
                    // The record id becomes the file name, which is the same id the play listener
                    // uses to look for a cached file before requesting the URL again.
                    downVoice(path, soundRecordId, postion, type, dynamicId);
                } else {
                    closeLoadDialog();
                    ToastUtil.showSingletonToast(getActivity(), response.getErrorInfo());
                }
            }

            @Override
            public void _onError(String errorMsg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(getActivity(), errorMsg);
            }
        });
    }


    /**
     * 下载语音
     *
     * @param url
     * @param fileName
     */
    private void downVoice(String url, final String fileName, final int position, final int type, final String dynamicId) {


        String root = DynamicFileUtils.getVoiceUrl(getActivity());
        // Downloads the audio into the voice directory under the given file name; once the file
        // arrives it is played from its local path.
        OkHttpUtils.get().url(url).build().execute(new FileCallBack(root, fileName) {

            @Override
            public void inProgress(float progress) {
                Log.d("---", "");
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                closeLoadDialog();
                ToastUtil.showSingletonToast("音频文件加载失败");
            }

            @Override
            public void onResponse(File response) {
                String appName = AppInfo.getInstance(getActivity()).getAppName();
                StringBuffer sb = new StringBuffer();
                // Ensures the app's file directory exists before playback; the downloaded file
                // itself is saved by FileCallBack under root.
                sb.append(FileUtil.getFileRootLocation(getActivity())).append("/").append(appName)
                        .append("/").append("file");
                File file = new File(sb.toString());
                if (!file.exists()) {
                    file.mkdirs();
                }
                closeLoadDialog();

                playVideo(response.getPath(), position, type, dynamicId);

            }
        });

    }


    /** 结束播放 */
    private void stopPlay() {
        // Returns at once when no player exists. Otherwise it stops any playback, resets and
        // releases the player, and clears the adapter's playing row. Any exception is caught and
        // printed.
        try {
            if (mMediaPlayer == null) {
                return;
            }
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
            adapter.setStopPlaying();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback stops whenever the fragment is paused, for example when it leaves the screen.
        stopPlay();
    }

    /**
     * Receives row events from the adapter; voice taps are routed by the entry's dynamicType.
     */
    class MyDongTaiListener implements DongTaiListener {

        @Override
        public void onDynamicPalyVoiceListener(View view, DongTaiBean bean, final int position, final int type) {
            // Stopping first keeps at most one recording playing and resets the row that was
            // playing before.
            stopPlay();
            // Call recordings are skipped when there is no jsonData or when soundRecordStatus is
            // 0. A file already saved under the record id is played locally; otherwise its URL is
            // fetched and downloaded.
            if ("108".equals(bean.getDynamicType())) { //通话录音
                if (bean.getJsonData() == null) {
                    return;
                }
                XiKeJsonDataBean xiKeJsonDataBean = JSON.parseObject(bean.getJsonData().toString(), XiKeJsonDataBean.class);
                if (xiKeJsonDataBean == null) {
                    return;
                }
                if (xiKeJsonDataBean.getSoundRecordStatus() == 0) {
                    return;
                }
                String root = DynamicFileUtils.getVoiceUrl(getActivity(), xiKeJsonDataBean.getSoundRecordId());
                if (DynamicFileUtils.isFileExist(root)) {
                    playVideo(root, position, type, bean.getDynamicId());
                } else {
                    loadXiKeVoice(xiKeJsonDataBean.getSoundRecordId(), position, type, bean.getDynamicId());
                }
            } else if ("111".equals(bean.getDynamicType())) { //图文跟进，播放语音
                // Type 111 entries carry the audio path in their jsonData, and it is passed
                // straight to the player.
                CusTuWenJsonData cusTuWenJsonData = JSON.parseObject(bean.getJsonData().toString(), CusTuWenJsonData.class);
                if (TextUtils.isEmpty(cusTuWenJsonData.getPath())) {
                    return;
                }
                playVideo(cusTuWenJsonData.getPath(), position, type, bean.getDynamicId());
            } else if ("113".equals(bean.getDynamicType()) || "200".equals(bean.getDynamicType())) { //快速跟进，播放录音
                FastGenJinBean fastGenJinBean = JSON.parseObject(bean.getJsonData().toString(), FastGenJinBean.class);
                if (TextUtils.isEmpty(fastGenJinBean.getPath())) {
                    return;
                }
                playVideo(fastGenJinBean.getPath(), position, type, bean.getDynamicId());
            }
        }

        @Override
        public void onDynamicStopVoiceListener(View view, DongTaiBean bean, int position, int type) {
            stopPlay();
        }

        @Override
        public void onDynamicIMListener(View v, DongTaiBean dataBean) {
            // Tapping an entry's IM action only posts "cusmore_to_im" for a subscriber elsewhere
            // to handle.
            EventBus.getDefault().post("cusmore_to_im");
        }

        @Override
        public void onDynamicTimeListener(View view) {

        }

        @Override
        public void onDynamicTypeListener(View view) {

        }

        @Override
        public void onDynamicZhiDingListener(View view, int position, DongTaiBean bean, int type) {

        }
    }

}
