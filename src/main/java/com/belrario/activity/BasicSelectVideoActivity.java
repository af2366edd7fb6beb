/*
 * Shows the device's videos in a four-column grid and returns the path of the one tapped to the
 * caller with RESULT_OK under the extra "videopath". Each onStart and each swipe refresh starts an
 * initVideosThread, which reads the videos off the main thread, groups them by album and posts the
 * result to mHandler. mHandler runs on the main thread: it fills the grid and builds
 * bottomListDialog, whose album rows swap the grid's data. Until the first load has arrived,
 * bottomListDialog is null and tapping the album title does nothing.
 */
package com.belrario.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.adapter.SelectVideoActivity_BottomListDialogAdapter;
import com.belrario.adapter.VideoSelectorAdapter;
import com.belrario.base.activity.BaseActivity;
import com.belrario.common.R;
import com.belrario.dialog.BottomListDialog;
import com.belrario.entity.VideoEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.provider.VideoProvider;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.ToastUtil;
import com.jjsoa.libksy.utils.VideoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public  class BasicSelectVideoActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener{
    private RelativeLayout action;

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout  swipeRefreshLayout;
    private ImageView img_album_arrow;
    private TextView select_video;
    private String comeForm;
    /**
     * Limits read from the intent, defaulting to 0; they are multiplied by 1000 before being
     * compared with the video duration.
     */
    private int minTime,maxTime;
    private BottomListDialog bottomListDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_video);
        initView();
    }

   private VideoSelectorAdapter adapter;

    private  void initView(){
        action=(RelativeLayout)findViewById(R.id.actionbar);
        swipeRefreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.swipe_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.Gray, R.color.Gray, R.color.Gray, R.color.Gray);
        // Shows the spinner before the first load; the load itself starts in onStart.
        startRefreshing(swipeRefreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        findViewById(R.id.title_back).setOnClickListener(this);
        findViewById(R.id.select_video).setOnClickListener(this);
        img_album_arrow=(ImageView)findViewById(R.id.img_album_arrow);
        select_video= (TextView) findViewById(R.id.select_video);
        // Only the value "AddCommunityVideoActivity" turns on the duration check when an item is
        // tapped.
        comeForm=getIntent().getStringExtra("comeFrom");
        minTime=getIntent().getIntExtra("minTime",0);
        maxTime=getIntent().getIntExtra("maxTime",0);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so returning to this screen reloads the videos and rebuilds the
        // adapter and the dialog.
        new initVideosThread().start();

    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.title_back) {
            this.finish();
        } else if (id == R.id.select_video) {
            // Null until mHandler has handled its first 0x00 message.
            if(bottomListDialog!=null){
              bottomListDialog.show();
              img_album_arrow.setSelected(true);
            }
        }
    }

    @Override
    public void onRefresh() {
        new initVideosThread().start();
    }

    /**
     * Queries videos off the main thread and hands the result to mHandler: 0x00 with the album map,
     * or 0x01 when there is none.
     */
    class  initVideosThread extends  Thread{
        @Override
        public void run() {
            super.run();
          VideoProvider videoProvider=new VideoProvider(BasicSelectVideoActivity.this);
            List<VideoEntity> mVodList= videoProvider.getList();
            List<VideoEntity> elist=new ArrayList<>();

            Map<String, List<VideoEntity>> albums=new HashMap<>();
            // The "all videos" key starts with a space, and mHandler rebuilds exactly this string
            // to look it up, so the two must stay identical.
            albums.put(" "+getResources().getString(R.string.all_video),mVodList);
            // group the videos by album, videos without one go to "Camera"
            for(VideoEntity v:mVodList){
                String album=v.getAlbum();
                if(TextUtils.isEmpty(album)){
                    album="Camera";
                }
                // The first video of an album creates that album's list; later videos with the
                // same album are appended to it.
                if (albums.containsKey(album)){
                    albums.get(album).add(v);
                }else{
                    elist=new ArrayList<>();
                    elist.add(v);
                    albums.put(album,elist);
                }
            }
            // An empty result sends 0x01, which only stops the spinner and leaves any earlier grid
            // in place.
            if(mVodList==null||mVodList.size()==0){
                Message emptyMsg=new Message();
                emptyMsg.what=0x01;
                mHandler.sendMessage(emptyMsg);
            }else{
                Message msg=new Message();
                msg.what=0x00;
                msg.obj = albums;
                mHandler.sendMessage(msg);
            }
        }
    }


    private Map<String, List<VideoEntity>> AllList;
    /**
     * Created with no Looper while the activity is being constructed, so it is bound to the main
     * thread and handleMessage may touch views.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0x00:
                    AllList= (Map<String, List<VideoEntity>>) msg.obj;
                    // Opens the grid on the "all videos" list, whatever album was chosen before
                    // the refresh.
                    List<VideoEntity> mlist= AllList.get(" "+getResources().getString(R.string.all_video));
                    stopRefreshing(swipeRefreshLayout);
                    adapter=new VideoSelectorAdapter(mlist,BasicSelectVideoActivity.this);
                    mRecyclerView.setAdapter(adapter);
                    adapter.setOnItemClickListener(new VideoSelectorAdapter.OnItemClickListener() {
                        @Override
                        public void OnItemClick(int position, VideoEntity path) {
                            // For example, with minTime 10 and maxTime 60 a duration is accepted
                            // only from 10000 to 60000; with maxTime left at 0, any positive
                            // duration is rejected. The toast text is fixed and does not follow
                            // minTime or maxTime.
                            if("AddCommunityVideoActivity".equals(comeForm)&&(VideoUtils.getVideoDuration(path.getPath())<(minTime*1000)||VideoUtils.getVideoDuration(path.getPath())>(maxTime*1000))){
                                ToastUtil.showSingletonToast("视频时长要求在10S-60S之间");
                                return;
                            }
                            Intent intent=new Intent();
                            intent.putExtra("videopath",path.getPath());
                            setResult(RESULT_OK,intent);
                            finish();
                        }
                    });

                    final SelectVideoActivity_BottomListDialogAdapter bottomListDialogAdapter=new SelectVideoActivity_BottomListDialogAdapter(BasicSelectVideoActivity.this,AllList);
                    // The dialog height is the screen height minus the action bar and status bar
                    // heights, for example 1920 - 144 - 72 = 1704 px.
                    bottomListDialog=new BottomListDialog.Builder(BasicSelectVideoActivity.this,bottomListDialogAdapter,DeviceUtil.getScreenHeight(BasicSelectVideoActivity.this)-action.getHeight()-DensityUtil.getStatusBarHeight(BasicSelectVideoActivity.this))
                            .setOnItemClickListener(new BottomListDialog.OnItemClickListener() {
                                @Override
                                public void onClick(Dialog dialog, int position) {
                                    dialog.dismiss();
                                    // The row position indexes the key set of a HashMap, whose
                                    // order is unspecified, so the dialog rows must be listed in
                                    // that same iteration order for the right album to load. The
                                    // "all videos" entry is not necessarily first.
                                    String key= (String) bottomListDialogAdapter.getAllList().keySet().toArray()[position];
                                    adapter.setNewData(bottomListDialogAdapter.getAllList().get(key));
                                    select_video.setText(key);
                                    // Resets the arrow that onClick selected when the dialog
                                    // opened.
                                    img_album_arrow.setSelected(false);
                                }
                            }).create();
                    break;
                case 0x01:
                    stopRefreshing(swipeRefreshLayout);
                    break;
                 default:
                     break;
            }

        }
    };


    protected void startRefreshing(final SwipeRefreshLayout swipeRefreshLayout) {

        // Posted so that the change runs once the view is attached and laid out.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    protected void stopRefreshing(final SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                // Only clears the spinner when it is showing, so a load that finishes after a
                // refresh is already off does no extra work.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }


}
