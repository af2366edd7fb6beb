/*
 * Shows a community's photo albums in a grid and saves edits back to the server. onCreate
 * registers a broadcast receiver, builds the views and requests the album list. MyHandler parses
 * the reply, passes the list to the adapter and stores it through setAlbumPhotoLists, and a
 * PHOTOCHANGE broadcast repeats the request. Saving reads that stored list: any photo with srcType
 * 1 requires a cover and hands off to the upload fragment, otherwise srcType 0 photos are
 * serialized and posted by commitData, which finishes the activity on every outcome. The back
 * button asks for confirmation only after onEvent has received a type "100" message.
 */
package com.belrario.oa.esf.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belrario.analytics.utils.AnalyticsUtils;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.entity.EventMsgEntity;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.esf.entity.PhotosCoverParamsEntity;
import com.belrario.oa.esf.fragment.InvestigationUploadPhotosFragment;
import com.belrario.oa.utils.CommonHttpResponseHandler;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.MyGridView;
import com.belrario.widget.dialog.OwnDialog;
import com.ralravik.basicentity.esfEntity.AlbumEntity;
import com.ralravik.basicentity.esfEntity.AlbumListBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The activity is both the click listener for the title bar and the callback for the discard
 * dialog built in onClick.
 */
public class BuildAlbumActivity extends BasicFragmentActivity implements View.OnClickListener, OwnDialog.BtClickBack {
    ImageView title_back;
    TextView title, titleRight;
    private MyGridView photosTypeGridView;
    public String comId;
    private ArrayList<AlbumEntity> albumPhotoList = new ArrayList<>();
    private BuildAlbumAdapter photosAdapter;
    private PhotosCoverParamsEntity paramsEntity;
    /**
     * Action that PhotoChangeReceiver listens for; any broadcast carrying it reloads the albums
     * from the server.
     */
    public static final String PHOTOCHANGE = "COM.BELRARIO.OA.PHOTOCHANGE";
    /**
     * Passed to the adapter at construction; nothing here changes it from true.
     */
    boolean haveRight = true;
    private PhotoChangeReceiver receiver;
    private OwnDialog myDialog;
    /**
     * Created at field initialization so it exists before getPhotosHttps hands it to
     * CommonHttpResponseHandler.
     */
    private MyHandler handler = new MyHandler(this);
    /**
     * Set by onEvent and never cleared, so once true every back press from the title bar goes
     * through the discard dialog.
     */
    private boolean isChangeOperation=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_build_album);
        // The receiver is registered before the first request and unregistered in onDestroy.
        registerReceiver();
        initView();
        getPhotosHttps();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes the adapter from the stored list when the user returns; before the first
        // successful load the stored list is null and the adapter is left as it is.
        albumPhotoList=getAlbumPhotoLists();
        if(photosAdapter!=null&&albumPhotoList!=null) {
            photosAdapter.changeData(albumPhotoList);
        }
    }

    /**
     * Null until the first successful load, and an empty list rather than null after onDestroy.
     * The handler stores the same list object it gives the adapter, so both see the same entries.
     */
    private ArrayList<AlbumEntity> mAlbumEntityArrayList;

    /**
     * A null argument is replaced by a new empty list, so the stored value is null only before the
     * first call.
     */
    public void setAlbumPhotoLists(ArrayList<AlbumEntity> albumPhotoLists){
        this.mAlbumEntityArrayList=albumPhotoLists;
        if(mAlbumEntityArrayList==null){
            mAlbumEntityArrayList=new ArrayList<>();
        }
    }
    public ArrayList<AlbumEntity> getAlbumPhotoLists(){
        return mAlbumEntityArrayList;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        setAlbumPhotoLists(null);
        // unregisterReceiver throws IllegalArgumentException for a receiver that isn't registered,
        // so the failure is only logged.
        try {
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initView() {
        comId = getIntent().getStringExtra("comId");
        title = (TextView) findViewById(R.id.title);
        title.setText("楼盘相册");
        title_back = (ImageView) findViewById(R.id.title_back);
        findViewById(R.id.title_back).setOnClickListener(this);
        findViewById(R.id.title_more).setVisibility(View.GONE);
        titleRight = (TextView) findViewById(R.id.titleRight);
        titleRight.setText("保存");
        titleRight.setOnClickListener(this);
        titleRight.setVisibility(View.VISIBLE);
        photosTypeGridView = (MyGridView) findViewById(R.id.photo_type_grid);
        photosAdapter = new BuildAlbumAdapter(this, haveRight);
        photosTypeGridView.setAdapter(photosAdapter);
        title_back.setImageResource(R.mipmap.basic_back_icon);
        paramsEntity = new PhotosCoverParamsEntity();
    }

    private void getPhotosHttps() {
        // MyHandler closes this dialog at the start of handleMessage, whatever the message code.
        showLoadDialog(this, getResources().getString(R.string.on_loading));
        Map<String, String> params = new HashMap<>();
        params.put("comId", comId);
        params.put("force", "true");
        // -1 and 0 are the two codes MyHandler handles: -1 reads the "result" JSON from the
        // message bundle, 0 shows a load failure.
        NetworkTask.getInstance().OkHttpNoteApi(com.belrario.config.HostManage.getBaseUrl(this) + "/jjrplus/community/queryCommunityAlbumList?", params, new CommonHttpResponseHandler(handler, -1, 0, this, com.belrario.config.HostManage.getBaseUrl(this) + "/jjrplus/community/queryCommunityAlbumList?", params));
    }


    private void registerReceiver() {
        // One receiver instance is reused across calls.
        if (receiver == null) {
            receiver = new PhotoChangeReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(PHOTOCHANGE);
        registerReceiver(receiver, filter);

    }

    class PhotoChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only PHOTOCHANGE reaches this receiver, since the filter registers no other action.
            switch (action) {
                case PHOTOCHANGE:
                    getPhotosHttps();
                    break;
            }

        }
    }

    /**
     * Last serialized upload list; setData rewrites it only when it finds at least one srcType 0
     * photo.
     */
    String albumListJson = "";


    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        switch (v.getId()) {
            case R.id.title_back:
                AnalyticsUtils.saveEvent(getApplicationContext(), this.getClass().getName().toString(), v.getId() + "", "房源详情-实勘-返回");
                // Without edits the activity closes at once; otherwise the dialog's OK button
                // leads to sureCallBack with type 3.
                if (isChangeOperation){
                    myDialog = new OwnDialog(this, 3);
                    myDialog.setMsg("是否放弃当前编辑");
                    myDialog.setMsgOriention(1);
                    myDialog.setCancelText("继续");
                    myDialog.setOkText("放弃");
                    myDialog.setCanceledOnTouchOutside(true);
                    myDialog.setBtClickBack(this);
                    myDialog.show();
                }else {
                    finish();
                }
                break;
            case R.id.titleRight:
                // Uses the list stored by the last load, which is the same object the adapter
                // displays.
                albumPhotoList = getAlbumPhotoLists();
                boolean havePhone = false;
                boolean havaCover = false;
                if (albumPhotoList != null) {
                    for (int i = 0; i < albumPhotoList.size(); i++) {
                        AlbumEntity albumEntity = albumPhotoList.get(i);
                        if (albumEntity != null) {
                            ArrayList<AlbumListBean> albumList = albumEntity.getAlbumList();
                            // Any non-null album without photos stops the save with a toast before
                            // the other checks run.
                            if (CommonUtil.isEmpty(albumList)) {
                                ToastUtil.showSingletonToast("请完整上传图片");
                                return;
                            }
                            for (int j = 0; j < albumList.size(); j++) {
                                AlbumListBean albumListBean = albumList.get(j);
                                if (albumListBean.getSrcType() == 1) {
                                    havePhone = true;
                                }
                                // Covers in albums whose name contains "户型" don't count; if the
                                // only cover sits in such an album, havaCover stays false and the
                                // save is refused.
                                if (albumListBean.isCover()&&!albumEntity.getName().contains("户型")) {
                                    havaCover = true;
                                }
                            }
                        }
                    }
                }
                // Any srcType 1 photo sends the save through InvestigationUploadPhotosFragment and
                // requires a cover; with none, the cover check is skipped and setData posts
                // directly.
                if (havePhone) {
                    if (!havaCover) {
                        ToastUtil.showSingletonToast("请选择一张图片作为封面");
                    } else {
                        InvestigationUploadPhotosFragment.newInstance(paramsEntity).show(getSupportFragmentManager(), "uploadPhotosFragment");
                    }

                } else if (albumPhotoList != null) {
                    setData(albumPhotoList);
                }
                break;
        }
    }

    /**
     * Collects every srcType 0 photo as an object of its album's type and its path, then commits.
     * Example: album type 1 holding srcType 0 "a.jpg" and one srcType 1 photo, plus album type 2
     * holding srcType 0 "b.jpg", gives [{"type":1,"path":"a.jpg"},{"type":2,"path":"b.jpg"}]; the
     * srcType 1 photo is left out.
     */
    private void setData(ArrayList<AlbumEntity> albumPhotoList) {
        JSONArray jsonArray = new JSONArray();

        for (int i = 0; i < albumPhotoList.size(); i++) {
            AlbumEntity albumEntity = albumPhotoList.get(i);
            if (albumEntity != null) {
                ArrayList<AlbumListBean> albumList = albumEntity.getAlbumList();
                int type = albumEntity.getType();
                for (int j = 0; j < albumList.size(); j++) {
                    AlbumListBean albumListBean = albumList.get(j);
                    String photoPath = albumListBean.getPhotoPath();
                    if (albumListBean.getSrcType() == 0) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("type", type);
                        jsonObject.put("path", photoPath);
                        jsonArray.add(jsonObject);
                    }
                }
                if (albumList == null) {
                    albumList = new ArrayList<>();
                }
                albumEntity.setAlbumList(albumList);
                albumPhotoList.set(i, albumEntity);
            }
        }
        // With no srcType 0 photos paramsEntity keeps whatever album JSON it already held, and
        // commitData still posts it.
        if (jsonArray.size() > 0) {
            albumListJson = jsonArray.toJSONString();
            paramsEntity.setAlbumListJson(albumListJson);
        }
        commitData(paramsEntity);
    }

    @Override
    public void sureCallBack(int typeId, View view) {
        if (myDialog != null) {
            myDialog.dismiss();
            myDialog = null;
        }
        if (typeId == 3) {
            if (view.getId() == R.id.dialog_tv_ok) {
                // onBackPressed doesn't pass through onClick, so the discard dialog isn't shown a
                // second time.
                onBackPressed();
            }
        }
    }

    public void onEvent(EventMsgEntity entity) {
        String msg = entity.getType();
        // Only type "100" has an effect; any other type leaves the edit flag as it was.
        switch (msg) {
            // the user changed the album content
            case "100":
                Log.i("zzzz","用户对相册内容进行了操作");
                isChangeOperation=true;
                break;
        }
    }


    /**
     * Posts comId and the album JSON; the activity finishes after a success, a server error
     * message or a network error alike, each after its own toast.
     */
    private void commitData(PhotosCoverParamsEntity paramsEntity) {
        showLoadDialog(this, "保存中...");
        Map<String, String> params = new HashMap<>();
        params.put("comId", comId);
        params.put("albumListJson", paramsEntity.getAlbumListJson());
        NetworkTask.getInstance().OkHttpNoteApi(com.belrario.config.HostManage.getBaseUrl(this) + "/jjrplus/community/addCommunityAlbum?", params, new FastJsonCallback(this, com.belrario.config.HostManage.getBaseUrl(this) + "/jjrplus/community/addCommunityAlbum?", params) {
            @Override
            public void _onError(String errorMsg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast("保存失败");
                finish();
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    ToastUtil.showSingletonToast("保存成功");
                } else {
                    ToastUtil.showSingletonToast(response.getErrorMsg());
                }
                finish();

            }
        });
    }

    /**
     * Holds the activity weakly, so messages arriving after it has been collected are ignored.
     */
    private class MyHandler extends Handler {
        private final WeakReference<BuildAlbumActivity> actvityWeakReference;

        public MyHandler(BuildAlbumActivity activity) {
            actvityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BuildAlbumActivity activity = actvityWeakReference.get();
            if (activity != null) {
                closeLoadDialog();
                switch (msg.what) {
                    case -1:
                        try {
                            Bundle bundle = msg.getData();
                            String json = bundle.getString("result");
                            JSONObject jsonObject = JSON.parseObject(json);
                            // A missing "success" key unboxes null and throws, and bad JSON throws
                            // too; both land in the catch and show the same toast as case 0.
                            if (jsonObject.getBoolean("success")) {

                                albumPhotoList = (ArrayList<AlbumEntity>) JSON.parseArray(jsonObject.getString("datas"), AlbumEntity.class);
                                photosAdapter.changeData(albumPhotoList);
                                // The adapter and the stored list share this one object.
                                setAlbumPhotoLists(albumPhotoList);
                            } else {
                                CommonUtil.showResposeError(jsonObject.getString("errorMsg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showSingletonToast("获取楼盘相册失败~~");
                        }
                        break;
                    case 0:
                        ToastUtil.showSingletonToast("获取楼盘相册失败~~");
                        break;
                }
            }
        }
    }
}
