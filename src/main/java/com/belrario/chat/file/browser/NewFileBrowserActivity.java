/*
 * Lets the user pick files on four tabbed fragments (document, picture, video, other), collects
 * their selections from FileSelectEvent callbacks, and either sends the chosen files as chat
 * messages or deletes them. The fragments report selections through onEvent, which keeps a
 * separate list, count and byte size for each event type 1 to 4 and merges them into mBeanList and
 * the bottom bar text. The send handler reads mBeanList together with the account, type and
 * comeFrom extras read in onCreate, builds an image, video or file message per entry, and hands
 * each to MsgService or SuperTeamService. The delete handler removes the selected files after a
 * confirm dialog. onTabClicked swaps the visible fragment and asks it to reload.
 */
package com.belrario.chat.file.browser;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BaseActivity;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.FileUtil;
import com.belrario.widget.BaseDialog;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.CreateImageMsgUtil;
import com.netease.nim.uikit.common.IMUrl;
import com.netease.nim.uikit.common.util.string.MD5;
import com.netease.nim.uikit.model.IMMessageEvent;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.superteam.SuperTeamService;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewFileBrowserActivity extends BaseActivity {
    private FileFragment mFileFragment;
    private ImageFragment mImageFragment;
    private VideoFragment mVideoFragment;
    private OtherFragment mOtherFragment;

    /**
     * fragments and mTabs share positions 0 to 3 (document, picture, video, other), so one tab
     * index picks both the fragment and its label view.
     */
    private Fragment[] fragments;
    private TextView[] mTabs;

    /**
     * index is the tab chosen by the latest onTabClicked, while currentTabIndex is the tab shown
     * before it; comparing the two decides whether a fragment transaction is needed.
     */
    private int index;
    //当前fragment的index
    private int currentTabIndex = 0;
    /**
     * Only used in initView, for the first transaction that adds all four fragments.
     */
    private FragmentTransaction fTransaction;
    private TextView tvDocument;
    private TextView tvPicture;
    private TextView tvVideo;
    private TextView tvOther;
    /**
     * account is the chat target id, type picks the session kind ("P2P", "Team" or "SUPER_TEAM"),
     * and comeFrom names the calling screen; all three come from intent extras.
     */
    String account;
    String type;
    String comeFrom;
    /**
     * v1 to v4 are shown one at a time, under the selected tab label.
     */
    View v1;
    View v2;
    View v3;
    View v4;
    RelativeLayout relativeBottom;
    TextView tvPreview;
    TextView tvSize;
    TextView tvNumber;
    TextView tvDelete;
    /**
     * Counts and byte sizes for each selection event type 1 to 4, with allCount and allSize as
     * their sums; onEvent recomputes all of them.
     */
    int allCount=0;
    int count1=0;
    int count2=0;
    int count3=0;
    int count4=0;
    long allSize=0;
    long size1=0;
    long size2=0;
    long size3=0;
    long size4=0;

    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_file_browser_activity);
        // Extras are read before initView so that the click handlers it installs see them; a
        // missing extra leaves the field null.
        account=getIntent().getStringExtra("account");
        type=getIntent().getStringExtra("type");
        comeFrom=getIntent().getStringExtra("comeFrom");
        initView();
    }

    private TextView titleRight;
    private ImageView titleBack;


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        title.setText("选择文件");
        titleRight = (TextView) findViewById(R.id.titleRight);
        titleRight.setVisibility(View.GONE);
        titleBack = (ImageView) findViewById(R.id.title_back);
        tvDocument = (TextView) findViewById(R.id.tv_document);
        tvPicture = (TextView) findViewById(R.id.tv_picture);
        tvVideo = (TextView) findViewById(R.id.tv_video);
        tvOther = (TextView) findViewById(R.id.tv_other);

        v1=findViewById(R.id.view1);
        v2=findViewById(R.id.view2);
        v3=findViewById(R.id.view3);
        v4=findViewById(R.id.view4);

        relativeBottom=(RelativeLayout)findViewById(R.id.relative_bottom);
        tvPreview=(TextView)findViewById(R.id.tv_preview);
        tvSize=(TextView)findViewById(R.id.tv_size);
        tvNumber=(TextView)findViewById(R.id.tv_count);
        tvDelete=(TextView)findViewById(R.id.tv_deletes);

        mTabs = new TextView[4];
        mTabs[0] = tvDocument;
        mTabs[1] = tvPicture;
        mTabs[2] = tvVideo;
        mTabs[3] = tvOther;

        // The document tab starts selected, matching index 0 and currentTabIndex 0.
        mTabs[0].setSelected(true);


        mFileFragment = new FileFragment();
        mImageFragment = new ImageFragment();
        mVideoFragment=new VideoFragment();
        mOtherFragment=new OtherFragment();

        // All four fragments are added at once and every one except the first is hidden, so later
        // tab switches only toggle visibility and each fragment keeps its state.
        fragments = new Fragment[]{mFileFragment, mImageFragment, mVideoFragment, mOtherFragment};
        fTransaction =  getSupportFragmentManager().beginTransaction();
        fTransaction.add(R.id.fragment_container, mFileFragment)
              .add(R.id.fragment_container, mImageFragment)
              .add(R.id.fragment_container, mVideoFragment)
              .add(R.id.fragment_container, mOtherFragment);
        // commitAllowingStateLoss does not throw if the activity state was already saved, but the
        // transaction can then be lost on restore.
        fTransaction.show(mFileFragment)
              .hide(mImageFragment)
              .hide(mVideoFragment)
              .hide(mOtherFragment)
              .commitAllowingStateLoss();

        index = 0;

        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
        tvPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                //预览
                if (stringList.size()>0){
                    // stringList holds only paths from type 2 selection events, so the preview
                    // opens with exactly those paths; with none selected the click does nothing.
                    Intent intent = new Intent(NewFileBrowserActivity.this, PreviewImageActivity.class);
                    intent.putExtra("type", 1);
                    intent.putStringArrayListExtra("list", stringList);
                    startActivity(intent);
                }
            }
        });
        // Send builds one message per selected file in mBeanList order (types 1, 2, 3, 4), sends
        // them all, then closes the screen.
        tvNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // With nothing selected the click is ignored and the screen stays open.
                if (mBeanList.size()>0){
                    final List<IMMessage> messages = new ArrayList<IMMessage>();
                    for (int i = 0; i < mBeanList.size(); i++) {
                        String path = mBeanList.get(i).getPath();
                        File file=new File(path);
                        // Each session type repeats the same three-way choice: an image extension
                        // gives an image message, a video extension gives a video message with
                        // probed metadata, and anything else gives a plain file message. Any other
                        // type value adds no message, and the screen still closes.
                        if (type.equals("P2P")){
                            // The extension is compared exactly as returned, e.g. "a.JPG" yields
                            // "JPG", so whether it matches depends on the case of the entries in
                            // FileScaner.TYPE_IMAGES.
                            if (Arrays.asList(FileScaner.TYPE_IMAGES).contains(getFileTypeFromFileName(mBeanList.get(i).getName()))){
                                messages.add(CreateImageMsgUtil.getInstance().getMessahe(account, SessionTypeEnum.P2P, file,file.getName()));
                            }else{
                                if (Arrays.asList(FileScaner.TYPE_VIDEOS).contains(getFileTypeFromFileName(mBeanList.get(i).getName()))){
                                    // When the player cannot be created, getVideoMediaPlayer
                                    // returns null; duration, height and width then stay 0 and the
                                    // message is still built.
                                    MediaPlayer mediaPlayer=getVideoMediaPlayer(file);
                                    int duration = 0;
                                    int height = 0;
                                    int weight = 0;

                                    if (mediaPlayer != null) {
                                        duration = mediaPlayer.getDuration();
                                    }
                                    if (mediaPlayer != null) {
                                        height = mediaPlayer.getVideoHeight();
                                    }
                                    if (mediaPlayer != null) {
                                        weight = mediaPlayer.getVideoWidth();
                                        // The player is released as soon as the width is read, so
                                        // it holds no resources once the metadata is copied.
                                        mediaPlayer.release();
                                    }
                                    // weight carries the width from getVideoWidth; the last
                                    // argument is the value MD5.getStreamMD5 returns for the path.
                                    messages.add(MessageBuilder.createVideoMessage(account,SessionTypeEnum.P2P, file, duration, weight, height,MD5.getStreamMD5(path)));
                                }else{
                                    messages.add(MessageBuilder.createFileMessage(account, SessionTypeEnum.P2P, file, file.getName()));
                                }
                            }

                        }else if (type.equals("Team")){
                            // Same steps as the P2P branch, with SessionTypeEnum.Team.
                            if (Arrays.asList(FileScaner.TYPE_IMAGES).contains(getFileTypeFromFileName(mBeanList.get(i).getName()))){
                                messages.add(CreateImageMsgUtil.getInstance().getMessahe(account, SessionTypeEnum.Team, file,file.getName()));
                            }else{
                                if (Arrays.asList(FileScaner.TYPE_VIDEOS).contains(getFileTypeFromFileName(mBeanList.get(i).getName()))){
                                    MediaPlayer mediaPlayer=getVideoMediaPlayer(file);
                                    int duration = 0;
                                    int height = 0;
                                    int weight = 0;

                                    if (mediaPlayer != null) {
                                        duration = mediaPlayer.getDuration();
                                    }
                                    if (mediaPlayer != null) {
                                        height = mediaPlayer.getVideoHeight();
                                    }
                                    if (mediaPlayer != null) {
                                        weight = mediaPlayer.getVideoWidth();
                                        mediaPlayer.release();
                                    }
                                    messages.add(MessageBuilder.createVideoMessage(account,SessionTypeEnum.Team, file, duration, weight, height,MD5.getStreamMD5(path)));
                                }else{
                                    messages.add(MessageBuilder.createFileMessage(account, SessionTypeEnum.Team, file, file.getName()));
                                }
                            }

                        }else if ("SUPER_TEAM".equals(type)){
                            // Same steps again, with SessionTypeEnum.SUPER_TEAM.
                            if (Arrays.asList(FileScaner.TYPE_IMAGES).contains(getFileTypeFromFileName(mBeanList.get(i).getName()))){
                                messages.add(CreateImageMsgUtil.getInstance().getMessahe(account, SessionTypeEnum.SUPER_TEAM, file,file.getName()));
                            }else{
                                if (Arrays.asList(FileScaner.TYPE_VIDEOS).contains(getFileTypeFromFileName(mBeanList.get(i).getName()))){
                                    MediaPlayer mediaPlayer=getVideoMediaPlayer(file);
                                    int duration = 0;
                                    int height = 0;
                                    int weight = 0;

                                    if (mediaPlayer != null) {
                                        duration = mediaPlayer.getDuration();
                                    }
                                    if (mediaPlayer != null) {
                                        height = mediaPlayer.getVideoHeight();
                                    }
                                    if (mediaPlayer != null) {
                                        weight = mediaPlayer.getVideoWidth();
                                        mediaPlayer.release();
                                    }
                                    messages.add(MessageBuilder.createVideoMessage(account,SessionTypeEnum.SUPER_TEAM, file, duration, weight, height,MD5.getStreamMD5(path)));
                                }else{
                                    messages.add(MessageBuilder.createFileMessage(account, SessionTypeEnum.SUPER_TEAM, file, file.getName()));
                                }
                            }

                        }

                    }
                    // Super team messages go through SuperTeamService and all others through
                    // MsgService; apart from that the two loops run the same steps.
                    if ("SUPER_TEAM".equals(type)) {
                        for (final IMMessage finalMessage:messages) {
                            // false is passed as the second sendMessage argument for every
                            // message.
                            NIMClient.getService(SuperTeamService.class).sendMessage(finalMessage, false);
                            try {
                                // The delayed question is sent only when the screen was opened
                                // from P2PMessageActivity and account equals
                                // IMUrl.getHuanjingNumber. Any exception here, including one from
                                // a null comeFrom, is caught and printed, so the message event
                                // below is still posted.
                                if (comeFrom.equals("P2PMessageActivity")){
                                    if (account.equals(IMUrl.getHuanjingNumber(NewFileBrowserActivity.this))){
                                        // The Handler is created on the click thread and runs
                                        // sendQuestion 2000 ms later, one runnable per message.
                                        // Nothing removes these runnables, so they still run after
                                        // finish().
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                sendQuestion(finalMessage);
                                            }
                                        }, 2000);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Each message is posted to the default EventBus in an IMMessageEvent
                            // with the value 1, right after its send call.
                            IMMessageEvent<IMMessage> messageEvent = new IMMessageEvent<IMMessage>(finalMessage, 1);
                            EventBus.getDefault().post(messageEvent);
                        }

                    }else {
                        for (final IMMessage message:messages) {
                            NIMClient.getService(MsgService.class).sendMessage(message, false);
                            try {
                                if (comeFrom.equals("P2PMessageActivity")){
                                    if (account.equals(IMUrl.getHuanjingNumber(NewFileBrowserActivity.this))){
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                sendQuestion(message);
                                            }
                                        }, 2000);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            IMMessageEvent<IMMessage> messageEvent = new IMMessageEvent<IMMessage>(message, 1);
                            EventBus.getDefault().post(messageEvent);
                        }
                    }
                    // Closes the screen once every message has been handed to its service.
                    finish();
                }
            }
        });
        // Delete acts only when something is selected, and removes files only after the dialog's
        // confirm listener fires.
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (mBeanList.size()>0){
                    baseDialog = new BaseDialog(NewFileBrowserActivity.this, R.style.MyDialogStyle, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DSAgent.onClickView(v);
                            if (baseDialog != null && baseDialog.isShowing()) {
                                baseDialog.dismiss();
                            }
                            // Only existing regular files are deleted and the result of delete()
                            // is not checked; mBeanList and the counts are not changed here.
                            for (int i = 0; i < mBeanList.size(); i++) {
                                String path = mBeanList.get(i).getPath();
                                File file=new File(path);
                                if (file.isFile() && file.exists()) {
                                    file.delete();
                                }
                            }
                            // After all deletions, posts the plain string "refresh_file" on the
                            // default EventBus.
                            EventBus.getDefault().post("refresh_file");

                        }
                    }, 902);
                    baseDialog.show();
                }
            }
        });
    }


    /**
     * Builds a JSON body whose questionText is a bracketed label for location, file, video or
     * image messages and is empty for any other type, adds the worker id from UserPreferenceUtils
     * and source "1", and posts it to the OA base URL plus "/aicp/mainremote" with
     * ServiceCode.GROUP and "answer". Both callbacks are empty, so the response and any error are
     * ignored.
     */
    private void sendQuestion(IMMessage message){
        Map<String,String> reqMap = new HashMap<>();
        JSONObject jsonObjectReq = new JSONObject();
        if (message.getMsgType()==MsgTypeEnum.location) {
            jsonObjectReq.put("questionText", "[位置]");
        }else if (message.getMsgType()==MsgTypeEnum.file) {
            jsonObjectReq.put("questionText", "[文件]");
        }else if (message.getMsgType()==MsgTypeEnum.video) {
            jsonObjectReq.put("questionText", "[视频]");
        }else if (message.getMsgType()==MsgTypeEnum.image) {
            jsonObjectReq.put("questionText", "[图片]");
        }else{
            jsonObjectReq.put("questionText", "");
        }
        jsonObjectReq.put("empNumber", UserPreferenceUtils.getInstance(NewFileBrowserActivity.this).getWorkerId());
        jsonObjectReq.put("source",  "1");
        // The JSON is serialized to a string and sent as the single request value msgBody.
        reqMap.put("msgBody", JSON.toJSONString(jsonObjectReq));
        String url=HostManage.getOABaseUrl(NewFileBrowserActivity.this)+"/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "answer", ASEComm.ASE_V, reqMap,
                new OAAseFastJsonCallback(NewFileBrowserActivity.this, url,
                        reqMap) {
                    @Override
                    public void onResponse(HttpRes args) {
                    }
                    @Override
                    public void _onError(Throwable args1) {
                    }
                });
    }

    private BaseDialog baseDialog;

    /**
     * 得到文件扩展名
     */
    private String getFileTypeFromFileName(String fileName) {
        // Returns the text after the last dot. For example, "clip.mp4" gives "mp4", "a.tar.gz"
        // gives "gz", "notes" gives "", and a null or empty name gives "". A name ending in a dot,
        // such as "x.", also gives "". This local index hides the field of the same name.
        int index = !TextUtils.isEmpty(fileName)?fileName.lastIndexOf("."):-1;
        if (index != -1) {
            return fileName.substring(index+1);
        }else {
            return "";
        }
    }
    /**
     * Wraps MediaPlayer.create, which returns null when the file cannot be opened as media; a
     * thrown exception is printed and also turned into null. The caller must release any non-null
     * player it gets.
     */
    private MediaPlayer getVideoMediaPlayer(File file) {
        try {
            return MediaPlayer.create(this, Uri.fromFile(file));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Takes a tab label view. It recolours the labels, shows the matching underline view, and
     * shows the preview button only on the picture tab. A view id that matches no tab leaves index
     * unchanged, so only the selection and loading steps run again.
     */
    public void onTabClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_document) {
            index = 0;
            tvDocument.setTextColor(Color.parseColor("#E03236"));
            tvPicture.setTextColor(Color.parseColor("#000000"));
            tvVideo.setTextColor(Color.parseColor("#000000"));
            tvOther.setTextColor(Color.parseColor("#000000"));
            v1.setVisibility(View.VISIBLE);
            v2.setVisibility(View.GONE);
            v3.setVisibility(View.GONE);
            v4.setVisibility(View.GONE);
            tvPreview.setVisibility(View.GONE);
        } else if (id == R.id.tv_picture) {
            index = 1;
            tvDocument.setTextColor(Color.parseColor("#000000"));
            tvPicture.setTextColor(Color.parseColor("#E03236"));
            tvVideo.setTextColor(Color.parseColor("#000000"));
            tvOther.setTextColor(Color.parseColor("#000000"));
            v1.setVisibility(View.GONE);
            v2.setVisibility(View.VISIBLE);
            v3.setVisibility(View.GONE);
            v4.setVisibility(View.GONE);
            tvPreview.setVisibility(View.VISIBLE);
        } else if (id == R.id.tv_video) {
            index = 2;
            tvDocument.setTextColor(Color.parseColor("#000000"));
            tvPicture.setTextColor(Color.parseColor("#000000"));
            tvVideo.setTextColor(Color.parseColor("#E03236"));
            tvOther.setTextColor(Color.parseColor("#000000"));
            v1.setVisibility(View.GONE);
            v2.setVisibility(View.GONE);
            v3.setVisibility(View.VISIBLE);
            v4.setVisibility(View.GONE);
            tvPreview.setVisibility(View.GONE);
        } else if (id == R.id.tv_other) {
            index = 3;
            tvDocument.setTextColor(Color.parseColor("#000000"));
            tvPicture.setTextColor(Color.parseColor("#000000"));
            tvVideo.setTextColor(Color.parseColor("#000000"));
            tvOther.setTextColor(Color.parseColor("#E03236"));
            v1.setVisibility(View.GONE);
            v2.setVisibility(View.GONE);
            v3.setVisibility(View.GONE);
            v4.setVisibility(View.VISIBLE);
            tvPreview.setVisibility(View.GONE);
        }

        // Fragments are switched only when the tab changed. All four were added in initView, so
        // the add branch runs only for a fragment that is not attached.
        if (currentTabIndex != index) {
            FragmentTransaction trx =getSupportFragmentManager().beginTransaction();
            trx.hide(fragments[currentTabIndex]);
            if (!fragments[index].isAdded()) {
                trx.add(R.id.fragment_container, fragments[index]);
            }
            trx.show(fragments[index]).commitAllowingStateLoss();

        }
        // Selection moves from the previous label to the new one before currentTabIndex is
        // updated, because the old value is needed to clear it.
        try {
            mTabs[currentTabIndex].setSelected(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTabs[index].setSelected(true);
        currentTabIndex = index;
        // Every click on the picture, video or other tab calls loadList(false) on that fragment,
        // even a repeat click on the same tab; the document fragment is not reloaded here.
        if (fragments[currentTabIndex] instanceof ImageFragment) {
            mImageFragment.loadList(false);
        }
        if (fragments[index] instanceof VideoFragment) {
            mVideoFragment.loadList(false);
        }
        if (fragments[index] instanceof OtherFragment) {
            mOtherFragment.loadList(false);
        }
    }

    /**
     * The last event received for each type 1 to 4.
     */
    FileSelectEvent event1;
    FileSelectEvent event2;
    FileSelectEvent event3;
    FileSelectEvent event4;
    /**
     * EventBus handler for selection changes. Each event replaces only its own type's list, count
     * and byte size; the totals and the merged mBeanList are then rebuilt from all four. Example:
     * type 1 with files of 1000 and 3000 bytes plus type 2 with one file of 500 gives allCount 3,
     * allSize 4500 and the send label "发送(3)". An event of any other type changes no per-type
     * state but still rebuilds the totals and the bar.
     */
    public void onEvent(FileSelectEvent event) {
        if (event!=null){
             if (event.getType() == 1){
                 event1 = event;
                 mBeanList1=new ArrayList<>();
                 // A null or empty file list resets count1 and size1 to 0 and leaves mBeanList1
                 // empty.
                 if (event1 != null && event1.getFileBeanList() != null && event1.getFileBeanList().size() > 0) {
                     count1=event1.getFileBeanList().size();
                     mBeanList1.addAll(event1.getFileBeanList());
                     size1=0;
                     for (int i=0;i<event1.getFileBeanList().size();i++){
                         FileBean fileBean=event1.getFileBeanList().get(i);
                         size1+=fileBean.getSize();
                     }

                 }else {
                     count1=0;
                     size1=0;
                 }
            }else if (event.getType() == 2){
                 event2 = event;
                 mBeanList2=new ArrayList<>();
                 // stringList is rebuilt only for type 2 events, so the preview paths always match
                 // the latest type 2 selection.
                 stringList=new ArrayList<>();
                 if (event2 != null && event2.getFileBeanList() != null && event2.getFileBeanList().size() > 0) {
                     count2=event2.getFileBeanList().size();

                     mBeanList2.addAll(event2.getFileBeanList());
                     size2=0;
                     for (int i=0;i<event2.getFileBeanList().size();i++){
                         FileBean fileBean=event2.getFileBeanList().get(i);
                         size2+=fileBean.getSize();
                     }
                     for (int i=0;i<event2.getFileBeanList().size();i++){
                         stringList.add(event2.getFileBeanList().get(i).getPath());
                     }
                 }else {
                     count2=0;
                     size2=0;
                 }
            }else if (event.getType() == 3){
                 event3 = event;
                 mBeanList3=new ArrayList<>();
                 if (event3 != null && event3.getFileBeanList() != null && event3.getFileBeanList().size() > 0) {
                     count3=event3.getFileBeanList().size();

                     mBeanList3.addAll(event3.getFileBeanList());
                     size3=0;
                     for (int i=0;i<event3.getFileBeanList().size();i++){
                         FileBean fileBean=event3.getFileBeanList().get(i);
                         size3+=fileBean.getSize();
                     }
                 }else {
                     count3=0;
                     size3=0;
                 }
            }else if (event.getType() == 4){
                 event4 = event;
                 mBeanList4=new ArrayList<>();
                 if (event4 != null && event4.getFileBeanList() != null && event4.getFileBeanList().size() > 0) {
                     count4=event4.getFileBeanList().size();
                     mBeanList4.addAll(event4.getFileBeanList());
                     size4=0;
                     for (int i=0;i<event4.getFileBeanList().size();i++){
                         FileBean fileBean=event4.getFileBeanList().get(i);
                         size4+=fileBean.getSize();
                     }
                 }else {
                     count4 = 0;
                     size4=0;
                 }
            }
             // The sums cover all four types, so an event of one type never clears another type's
             // selection.
             allCount=count1+count2+count3+count4;
             allSize=size1+size2+size3+size4;
             // mBeanList is a new list each time, ordered type 1, then 2, 3 and 4; the send and
             // delete handlers read it.
             mBeanList=new ArrayList<>();
            mBeanList.addAll(mBeanList1);
            mBeanList.addAll(mBeanList2);
            mBeanList.addAll(mBeanList3);
            mBeanList.addAll(mBeanList4);
            // With a nonzero selection, the formatted size is shown with two trailing spaces and
            // the send label turns white on red; the preview looks active only when type 2 paths
            // exist.
            if (allCount>0){
                String size=FileUtil.formatFileSize(allSize);
                size=size+"  ";
                tvSize.setVisibility(View.VISIBLE);
                tvSize.setText("已选"+size);
                tvNumber.setText("发送("+allCount+")");
                tvNumber.setTextColor(Color.parseColor("#FFFFFF"));
                tvNumber.setBackgroundColor(Color.parseColor("#E03236"));

                if (stringList.size()>0){
                    tvPreview.setTextColor(Color.parseColor("#252525"));
                    tvPreview.setBackgroundResource(R.drawable.check_file_bg);
                }else{
                    tvPreview.setTextColor(Color.parseColor("#D1D2D2"));
                    tvPreview.setBackgroundResource(R.drawable.uncheck_file_bg);
                }
                tvDelete.setTextColor(Color.parseColor("#FF0000"));
            }else {
                // An empty selection hides the size text and greys out every bottom-bar button.
                tvSize.setVisibility(View.GONE);
                tvNumber.setText("发送(0)");
                tvNumber.setTextColor(Color.parseColor("#D1D2D2"));
                tvNumber.setBackgroundColor(Color.parseColor("#E9EBEC"));
                tvPreview.setTextColor(Color.parseColor("#D1D2D2"));
                tvPreview.setBackgroundResource(R.drawable.uncheck_file_bg);
                tvDelete.setTextColor(Color.parseColor("#D1D2D2"));
            }
        }

    }

    /**
     * Merged selection across all four types, rebuilt by onEvent.
     */
    List<FileBean> mBeanList = new ArrayList<>();


    /**
     * Paths from type 2 selections, passed to PreviewImageActivity as "list".
     */
    ArrayList<String> stringList=new ArrayList<>();
    /**
     * Per-type selections, each replaced as a whole by onEvent for its own type.
     */
    List<FileBean> mBeanList1 = new ArrayList<>();
    List<FileBean> mBeanList2 = new ArrayList<>();
    List<FileBean> mBeanList3 = new ArrayList<>();
    List<FileBean> mBeanList4 = new ArrayList<>();

}
