/*
 * Renders follow-up records, each showing a time/department/worker line, an optional title,
 * content and attachments parsed from the record's file JSON. Attachments are split by type into
 * an image/video grid (PicVideoAdapter), one voice player row and a list of file names. All rows
 * share one MediaPlayer. Tapping the voice row stops the current clip or prepares a new one
 * asynchronously behind a loading dialog. The isPlaying and map tables, keyed by row position, are
 * filled by setPlaying and cleared by setStopPlaying and refreshData. Every change to them
 * triggers notifyDataSetChanged, so getConvertView redraws the play or pause icon and the wave
 * animation.
 */
package com.belrario.cus.adpater;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.common.ui.library.widget.LoadingDialog;
import com.belrario.basicui.activity.BasicVideoPlayerActivity;
import com.belrario.cus.R;
import com.belrario.cus.bean.FileJsonBean;
import com.belrario.cus.bean.FollowsBean;
import com.belrario.cus.widget.LineWaveVoiceView;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.MyGridView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 跟进详情的adapter
 *
 */

public class ProcesseRecordAdapter extends BaseListAdapter<FollowsBean> {
    private LoadingDialog loadingDialog = null;
    /**
     * Row position to playing flag; null means no row has played since the last refreshData.
     */
    public Map<Integer, Boolean> isPlaying;
    /**
     * Single player shared by all rows; starting a clip in one row releases the clip playing in
     * another.
     */
    public MediaPlayer mMediaPlayer;
    /**
     * Row position to clip duration in milliseconds, recorded when playback starts.
     */
    public Map<Integer, Long> map;
    /**
     * Duration of the clip last started; setStopPlaying resets it to 0.
     */
    private long playmil;

    public ProcesseRecordAdapter(Context mContext, List<FollowsBean> mLists) {
        super(mContext, mLists);
    }

    @Override
    public View getConvertView(final int position, View convertView, ViewGroup parent) {
        // Only the row view is reused; child views are looked up again on every bind.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.cus_item_process_record, null);
        }
        //时间-部门-经纪人名字
        TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
        //跟进标题
        TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        //跟进内容
        TextView tv_consulte_credentials = (TextView) convertView.findViewById(R.id.tv_consulte_credentials);
        //图片视频
        MyGridView pic_grid = (MyGridView) convertView.findViewById(R.id.pic_grid);
        RelativeLayout playLayout = (RelativeLayout) convertView.findViewById(R.id.playLayout);
        LineWaveVoiceView linewaveview = (LineWaveVoiceView) convertView.findViewById(R.id.linwavview);
        final TextView fileTime = (TextView) convertView.findViewById(R.id.fileTime);
        ImageView playingImage = (ImageView) convertView.findViewById(R.id.playingImage);
        TextView noVideo = (TextView) convertView.findViewById(R.id.noVideo);
        RelativeLayout hasVideoLayout = (RelativeLayout) convertView.findViewById(R.id.hasvideo);

        TextView tv_file_name = (TextView) convertView.findViewById(R.id.tv_file_name);
        //默认是不显示 图片视频
        pic_grid.setVisibility(View.GONE);
        // Attachment sections start hidden and are shown only for the types actually found, so a
        // recycled row does not keep another record's attachments.
        playLayout.setVisibility(View.GONE);
        TextViewUtils.setBoldText(tv_title);
        tv_file_name.setVisibility(View.GONE);
        final FollowsBean bean = dataList.get(position);
        tv_time.setText(bean.getInsertDateStr() + "  " + bean.getDeptName() + "-" + bean.getWorkerName());
        if (!TextUtils.isEmpty(bean.getTitle())) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(bean.getTitle());
        } else {
            tv_title.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(bean.getContent())) {
            tv_consulte_credentials.setText(bean.getContent());
        } else {
            tv_consulte_credentials.setText("");
        }
        if (!TextUtils.isEmpty(bean.getFileJson())) {
            try {
                // JSON.parseArray throws on malformed JSON; the catch below then hides all three
                // attachment sections.
                ArrayList<FileJsonBean> allList = (ArrayList<FileJsonBean>) JSON.parseArray(bean.getFileJson(), FileJsonBean.class);//1是图片2是音频3是视频4是文件
                final ArrayList<FileJsonBean> picVideoList = new ArrayList<FileJsonBean>();
                final ArrayList<FileJsonBean> audioList = new ArrayList<FileJsonBean>();
                ArrayList<FileJsonBean> fileList = new ArrayList<FileJsonBean>();
                for (int i = 0; i < allList.size(); i++) {
                    boolean isPhoto = allList.get(i).getType().equals("1");
                    if (isPhoto || allList.get(i).getType().equals("3")) {//如果是3有视频链接的话进行播放。
                        picVideoList.add(allList.get(i));
                        pic_grid.setVisibility(View.VISIBLE);//显示图片
                    } else if (allList.get(i).getType().equals("2")) {//语音
                        audioList.add(allList.get(i));
                        playLayout.setVisibility(View.VISIBLE);
                    } else if (allList.get(i).getType().equals("4")) {
                        fileList.add(allList.get(i));
                        tv_file_name.setVisibility(View.VISIBLE);
                    } else {
                        // An unknown type shows or hides each section according to what has been
                        // collected so far.
                        pic_grid.setVisibility(picVideoList.isEmpty() ? View.GONE : View.VISIBLE);
                        playLayout.setVisibility(audioList.isEmpty() ? View.GONE : View.VISIBLE);
                        tv_file_name.setVisibility(fileList.isEmpty() ? View.GONE : View.VISIBLE);
                    }
                }

                // The body runs once per voice entry, and each pass replaces playLayout's click
                // listener, so the listener that stays captures the last voice entry's index.
                for (int i = 0; i < audioList.size(); i++) {
                    noVideo.setVisibility(View.GONE);
                    hasVideoLayout.setVisibility(View.VISIBLE);
                    //控制播放
                    if (isPlaying != null) {
                        // A missing entry counts as not playing, which avoids unboxing null.
                        boolean playing = isPlaying.get((Integer) position) == null ? false : isPlaying.get((Integer) position);
                        if (playing) {
                            playingImage.setImageResource(R.mipmap.xike_pause);
                            linewaveview.startRecord();
                        } else {
                            playingImage.setImageResource(R.mipmap.play_pause);
                            if (linewaveview.isStart) {
                                linewaveview.stopRecord();
                            }
                        }
                    } else {
                        playingImage.setImageResource(R.mipmap.play_pause);
                        if (linewaveview.isStart) {
                            linewaveview.stopRecord();
                        }
                    }
                    final int index = i;
                    playLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DSAgent.onClickView(v);
                            // Same null-tolerant lookup as in binding; if the row is playing, the
                            // tap stops it instead of loading again.
                            boolean playing = isPlaying != null && isPlaying.get((Integer) position) != null && isPlaying.get((Integer) position);
                            if (playing) {
                                stopPlay();
                            } else {
                                //需要异步事件。
                                try {
                                    // Without a network a toast is shown and nothing is loaded or
                                    // played.
                                    if (!NetworkUtil.isNetAvailable(mContext)) {
                                        ToastUtil.showSingletonToasts("网络异常，请检查网络");
                                        return;
                                    }
                                    showLoadDialog(mContext, "语音加载中");
                                    // If another clip is playing, that player is released and the
                                    // flags are cleared before the new source is set.
                                    if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                                        mMediaPlayer.reset();
                                        mMediaPlayer.stop();
                                        mMediaPlayer.release();
                                        mMediaPlayer = null;
                                        setStopPlaying();
                                    }
                                    // A still-existing player that is not playing is reset, so
                                    // setDataSource is called on an idle player.
                                    if (mMediaPlayer == null) {
                                        mMediaPlayer = new MediaPlayer();
                                    } else {
                                        mMediaPlayer.reset();
                                    }
                                    mMediaPlayer.setDataSource(audioList.get(index).getUrl());
                                    mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                        @Override
                                        public boolean onError(MediaPlayer mp, int what, int extra) {
                                            closeLoadDialog();
                                            // The field is cleared only if it still refers to this
                                            // player, so a newer player is not dropped; returning
                                            // true tells MediaPlayer the error was handled.
                                            if (mMediaPlayer == mp) {
                                                mMediaPlayer = null;
                                            }
                                            mp.release();
                                            setStopPlaying();
                                            ToastUtil.showSingletonToasts("语音加载失败");
                                            return true;
                                        }
                                    });
                                    // prepareAsync returns at once; the loading dialog stays until
                                    // onPrepared or onError.
                                    mMediaPlayer.prepareAsync();
                                    mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                        @Override
                                        public void onPrepared(MediaPlayer mp) {
                                            // getDuration is in milliseconds and the label shows
                                            // whole seconds. Example: 65400 ms becomes "65''".
                                            closeLoadDialog();
                                            mMediaPlayer.start();
                                            long time = mMediaPlayer.getDuration();
                                            fileTime.setText((time / 1000) + "''");
                                            // Marking the row as playing triggers a rebind that
                                            // shows the pause icon and starts the wave view.
                                            setPlaying(position, time, 0);
                                        }
                                    });
                                    // When the clip finishes, the player is released and the row's
                                    // flag is cleared, so the next tap builds a fresh player.
                                    mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mp) {
                                            mMediaPlayer.reset();
                                            mMediaPlayer.stop();
                                            mMediaPlayer.release();
                                            mMediaPlayer = null;
                                            setStopPlaying();
                                        }
                                    });


                                } catch (IOException e) {
                                    closeLoadDialog();
                                    e.printStackTrace();
                                }
                            }
                        }
                    });


                }
                //图片视频进行加载
                PicVideoAdapter picVideoAdapter = new PicVideoAdapter(mContext, picVideoList);
                pic_grid.setAdapter(picVideoAdapter);
                pic_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        DSAgent.onAdapterClickView(parent, view, position);
                        // Type "1" opens the picture viewer route with a list holding only the
                        // tapped URL; type "3" starts the video player.
                        if (picVideoList.get(position).getType().equals("1")) {
                            //需要将数据展示：
                            List<String> picList = new ArrayList<>();
                            picList.add(picVideoList.get(position).getUrl());
                            ARouter.getInstance().build("/basic/pic/viewpage")
                                    .withStringArrayList("picList", (ArrayList<String>) picList)
                                    .withInt("position", position)
                                    .withString("title", "图片预览")
                                    .navigation();
                        } else if (picVideoList.get(position).getType().equals("3")) {
                            BasicVideoPlayerActivity.start(mContext, picVideoList.get(position).getUrl(), false);
                        }
                    }
                });
                // File names are joined one per line, and null names are skipped. Example: "a" and
                // "b" give "a\nb" after the trailing newline is removed.
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < fileList.size(); i++) {
                    if (fileList.get(i).getName() != null) {
                        sb.append(fileList.get(i).getName());
                        sb.append("\n");
                    }
                }
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                tv_file_name.setText(sb.toString());
            } catch (Exception e) {
                pic_grid.setVisibility(View.GONE);
                playLayout.setVisibility(View.GONE);
                tv_file_name.setVisibility(View.GONE);
            }

        } else {
            pic_grid.setVisibility(View.GONE);
            playLayout.setVisibility(View.GONE);
            tv_file_name.setVisibility(View.GONE);
        }
        return convertView;
    }


    /**
     * 刷新播放器状态
     */
    public void refreshData() {
        // Forgets all play state, so every row binds as not playing; the player itself keeps
        // running.
        map = null;
        isPlaying = null;
    }


    /**
     * Only type 0 records anything. The maps are created on first use and the list is refreshed so
     * the row redraws as playing.
     */
    public void setPlaying(int position, long mill, int type) {
        playmil = mill;
        if (type == 0) {
            if (map == null) {
                map = new HashMap<>();
            }
            if (isPlaying == null) {
                isPlaying = new HashMap<>();
            }
            map.put(position, mill);
            isPlaying.put(position, true);
            notifyDataSetChanged();
        }
    }

    /**
     * Flips the first row found playing to false and refreshes. One flag is enough because only
     * one clip plays at a time, and the loop stops right after that update.
     */
    public void setStopPlaying() {
        playmil = 0;
        if (isPlaying == null) {
            return;
        }

        Iterator<Map.Entry<Integer, Boolean>> entries = isPlaying.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<Integer, Boolean> entry = entries.next();
            if (entry.getValue()) {
                isPlaying.put(entry.getKey(), false);
                notifyDataSetChanged();
                break;
            }
        }

    }

    /**
     * 停止音频播放
     */
    private void stopPlay() {
        try {
            if (mMediaPlayer == null) {
                return;
            }
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.reset();
                mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer = null;
                setStopPlaying();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any open dialog is closed first, so only one loading dialog exists at a time.
     */
    public void showLoadDialog(Context context, String tipText) {
        try {
            closeLoadDialog();
            loadingDialog = new LoadingDialog(context, tipText);
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The reference is cleared even if the dialog was not showing, so the next show starts fresh.
     */
    public void closeLoadDialog() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public OnViewClickListener mOnViewClickListener;


    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.mOnViewClickListener = onViewClickListener;
    }

    public interface OnViewClickListener {
        void setOnViewClickListener(View item, int position);
    }


}
