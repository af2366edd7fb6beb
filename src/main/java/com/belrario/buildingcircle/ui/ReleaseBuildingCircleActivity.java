/*
 * Lets the user compose a post of text and, when opened in image mode, up to nine photos, then
 * submits it to the server. Three lists hold the photo state and are edited together. mPhotoList
 * backs the grid and ends with a "+" tile, middleList holds the gallery picker's selection, and
 * upLoadList holds the photos to send. Tapping a photo opens ReleaseImagePreviewActivity, and the
 * ids it reports as deleted are removed from all three lists. On release, image mode starts
 * BcUploadPhotosService with a Messenger. Its reply reaches MyHandler, which calls
 * releaseBuildingCircle to post the form and, on success, broadcast the new post over EventBus and
 * finish.
 */
package com.belrario.buildingcircle.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.common.ui.library.widget.galleryfinal.FunctionConfig;
import com.common.ui.library.widget.galleryfinal.GalleryFinal;
import com.common.ui.library.widget.galleryfinal.model.PhotoInfo;
import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.buildingcircle.R;
import com.belrario.buildingcircle.bean.BuildingCircleBean;
import com.belrario.buildingcircle.bean.LqInfoImgBean;
import com.belrario.buildingcircle.bean.PeopleTypeBean;
import com.belrario.buildingcircle.bean.PhotoInfoBean;
import com.belrario.buildingcircle.constant.BuildingCircleConstant;
import com.belrario.buildingcircle.event.ReleaseBuildingCircleEvent;
import com.belrario.buildingcircle.service.BcUploadPhotosService;
import com.belrario.buildingcircle.ui.adapter.ExhibitionImgAdapter;
import com.belrario.widget.MyGridView;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReleaseBuildingCircleActivity extends BaseFragmentActivity implements View.OnClickListener {

    private final int REQUEST_CODE_CAMERA = 1000+0;
    /**
     * Passed to GalleryFinal.openGalleryMuti. The picker hands it back as requestCode in
     * mOnHanlderResultCallback, which ignores it.
     */
    private final int REQUEST_CODE_GALLERY = 1000+1;
    private final int REQUEST_CODE_CROP = 1000+2;
    private final int REQUEST_CODE_EDIT = 1000 + 3;
    private TextView tvTitle;
    private ImageView ivReturn;
    private Context mContext;
    private EditText etContent;
    private TextView tvConfirm;
    private RelativeLayout rlSelProject;
    private MyGridView glImage;
    private ExhibitionImgAdapter mExhibitionImgAdapter;
    /**
     * The same list instance is handed to ExhibitionImgAdapter, so it must be changed in place and
     * then notified, never reassigned. It holds the chosen photos, followed by at most one
     * "default" placeholder for the "+" tile.
     */
    private List<PhotoInfoBean> mPhotoList = new ArrayList<PhotoInfoBean>();
    /**
     * Photos to send. The gallery callback fills it, deletions shrink it, and MyHandler replaces
     * it with the list the upload service returns before the post request is built.
     */
    private List<PhotoInfoBean> upLoadList = new ArrayList<PhotoInfoBean>();
    /**
     * Fed back to the picker through setSelected, so reopening the gallery shows the current picks
     * already ticked. Deletions must remove from it too, or deleted photos would reappear as
     * selected.
     */
    private List<PhotoInfo> middleList = new ArrayList<>();
    private TextView tvInpPrompt;
    /**
     * Caps how many photos the picker allows. It also decides whether the "+" tile is shown: the
     * tile is added only while the photo count is below this value.
     */
    private int MUTISELECTMAXSIZE = 9;
    /**
     * Values for the "enterType" extra. Only TYPE_IMAGE sets up the photo grid and routes the
     * release through the upload service.
     */
    public static final int TYPE_WRITING = 0;
    public static final int TYPE_IMAGE = 1;

    /**
     * Static, and holds the activity only weakly, so messages still queued from the service do not
     * keep a closed screen in memory. If the activity has been collected, the message is dropped.
     */
    public static class MyHandler extends Handler {
        private final WeakReference<ReleaseBuildingCircleActivity> mActivity;

        public MyHandler(ReleaseBuildingCircleActivity activity) {
            mActivity = new WeakReference<ReleaseBuildingCircleActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ReleaseBuildingCircleActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    // obj is the photo list sent back by the upload service. It becomes
                    // upLoadList, so releaseBuildingCircle serializes the service's entries into
                    // imagesJson.
                    case 666:
                        activity.upLoadList.clear();
                        activity.upLoadList = (List<PhotoInfoBean>)msg.obj;
                        //上传说说内容、话题信息
                        activity.releaseBuildingCircle();
                        break;
                    // obj is a message text from the service. It is shown as a toast and the
                    // loading dialog is closed, so the user can try the release again.
                    case 999:
                        String text = (String)msg.obj;
                        try {
                            ToastUtil.showSingletonToast(activity, text);
                            activity.closeLoadDialog();
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };
    private MyHandler handler;
    private int enterType;
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            // Counts down from 500 on every change. For example, 120 typed characters show
            // "剩余380字". The counter goes below zero once the text passes 500 characters.
            int  nums = 500 - s.length();
            tvInpPrompt.setText("剩余" + nums + "字");
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_buildingcircle);
        // Created before any click can wrap it in a Messenger for the upload service.
        handler = new MyHandler(this);
        findViewsById();
        initView();
        initListener();
        // Runs last because initData may build the grid adapter, which needs glImage and mContext
        // set by the earlier steps.
        getIntentData();
    }

    private void findViewsById() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivReturn = (ImageView) findViewById(R.id.iv_return);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        rlSelProject = (RelativeLayout) findViewById(R.id.rl_sel_project);
        etContent = (EditText) findViewById(R.id.et_content);
        glImage = (MyGridView) findViewById(R.id.gl_image);
        tvInpPrompt = (TextView) findViewById(R.id.tv_inp_prompt);
    }

    private void initListener() {
        ivReturn.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        rlSelProject.setOnClickListener(this);
        glImage.setOnItemClickListener(new MyGridViewOnItemClickListener());
        etContent.addTextChangedListener(textWatcher);
    }

    private void initView() {
        mContext = ReleaseBuildingCircleActivity.this;
        tvTitle.setText(getString(R.string.str_release_buildingcircle));
        tvConfirm.setVisibility(View.VISIBLE);
        tvConfirm.setText(getString(R.string.str_release));
    }

    private void getIntentData() {
        if (getIntent() != null) {
            // A missing extra falls back to TYPE_WRITING. In that case no grid adapter is ever set
            // and the photo grid stays empty.
            enterType = getIntent().getIntExtra("enterType", ReleaseBuildingCircleActivity.TYPE_WRITING);
        }

        initData();
    }

    private void initData() {
        //判断进行是否进行默认图片添加
        if (enterType == TYPE_IMAGE) {
            //默认添加“+”图片
            setDefaultPhoto();
        }

    }

    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        if(view.getId() == ivReturn.getId()) {
            finish();
        } else if (view.getId() == tvConfirm.getId()) {
            // The trimmed text must be non-empty in both modes, so photos alone cannot be
            // released.
            if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                ToastUtil.showSingletonToast(mContext, getString(R.string.str_content_fail_prompt));
                return;
            }

            SystemUtils.closeKeybord(etContent, mContext);
            // Every later path must close this dialog: the network check, the request callbacks,
            // or message 999 from the service.
            showLoadDialog(mContext, getString(R.string.str_submit_prompt));
            if (enterType == TYPE_IMAGE) {
                // 通过服务上传图片，结果经由handler返回
                Intent intent = new Intent(mContext, BcUploadPhotosService.class);
                // The current upLoadList goes to the service. Its result comes back as message 666
                // and replaces upLoadList before the post is sent.
                intent.putExtra("KEY_FILES", (Serializable) upLoadList);
                // Lets the service reply through handler. Replies arrive on the main thread, where
                // the UI can be touched.
                intent.putExtra("KEY_MESSAGER", new Messenger(handler));
                startService(intent);
            } else {//如果是无图
                releaseBuildingCircle();
            }
        } else if (view.getId() == rlSelProject.getId()){
            // Started without expecting a result, so the project id and name sent by
            // releaseBuildingCircle stay fixed.
            Intent intent = new Intent(mContext, SelectProjectActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 添加默认的显示照片"+"图片
     */
    private void setDefaultPhoto() {
        // The "default" URL marks the "+" tile. Grid clicks and restoreDefaultPhoto both test for
        // it. Real photos get setDelete(true) instead.
        PhotoInfoBean photoInfoBean = new PhotoInfoBean();
        photoInfoBean.setUrl("default");
        photoInfoBean.setDelete(false);
        // The list is cleared before the tile is added, so only one placeholder ever appears.
        mPhotoList.clear();
        mPhotoList.add(photoInfoBean);
        setExhibitionImgAdapter();
    }

    /**
     * The first call creates the adapter over mPhotoList with the delete listener. Later calls
     * only notify it, which is why mPhotoList must keep the same instance.
     */
    public void setExhibitionImgAdapter() {
        if (mExhibitionImgAdapter == null) {
            mExhibitionImgAdapter = new ExhibitionImgAdapter(mContext, mPhotoList, new MyDelOnClickListener());
            glImage.setAdapter(mExhibitionImgAdapter);

        } else {
            mExhibitionImgAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Re-adds the "+" tile after deletions. It returns early if a tile is already present, and
     * otherwise appends one only while the list is below the cap. Example: nine photos show no
     * tile; deleting one leaves eight items, so a tile is appended.
     */
    private void restoreDefaultPhoto() {
        for (PhotoInfoBean bean : mPhotoList) {
            if ("default".equals(bean.getUrl())) {
                return;
            }
        }
        if (mPhotoList.size() < MUTISELECTMAXSIZE) {
            PhotoInfoBean photoInfoBean = new PhotoInfoBean();
            photoInfoBean.setUrl("default");
            photoInfoBean.setDelete(false);
            mPhotoList.add(photoInfoBean);
        }
    }

    /**
     * 发表动态
     */
    private void releaseBuildingCircle() {
        if (!NetworkUtil.isNetAvailable(mContext)) {
            ToastUtil.showSingletonToast(mContext, getString(R.string.the_current_network));
            // The dialog opened by the caller is closed here because no request will follow to
            // close it.
            closeLoadDialog();
            return;
        }

        final HashMap requestMap = new HashMap();

        requestMap.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
        // The project id and name are fixed values. The success branch repeats them in the event
        // bean, so both places must change together.
        requestMap.put("projectId", "656");
        requestMap.put("projectName", "天虹百荟花园");
        requestMap.put("content", etContent.getText().toString().trim());
        // imagesJson is sent only when there are photos, so a text-only post omits the key
        // entirely.
        if (upLoadList.size() >0) {
            String imageJson = JSON.toJSONString(upLoadList);
            requestMap.put("imagesJson", imageJson);
        }
        final String url = BuildingCircleConstant.getCommonURL(mContext, "/jjrplus/xfremote/postInfo");
        NetworkTask.getInstance().OkHttpNoteApi(url, requestMap, new FastJsonCallback(mContext, url, requestMap){

            @Override
            public void _onError(String errorMessage) {
                ToastUtil.showSingletonToast(mContext, errorMessage);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes response) {
                try {

                    if(response.isSuccess()){
                        //刷新首页动态
                        BuildingCircleBean buildingCircleBean = new BuildingCircleBean();
                        // The response data is expected to be the new post's numeric id.
                        // Non-numeric data throws here, and the catch below shows the
                        // data-exception toast.
                        buildingCircleBean.setId(Integer.parseInt(response.getData()));
                        buildingCircleBean.setPublisherWorkerId(UserPreferenceUtils.getInstance(mContext).getWorkerId());
                        buildingCircleBean.setPublisherName(UserPreferenceUtils.getInstance(mContext).getWorkerName());
                        buildingCircleBean.setPublisherImg("");
                        buildingCircleBean.setPublisherType(new PeopleTypeBean());
                        buildingCircleBean.setPublisherDeptName(UserPreferenceUtils.getInstance(mContext).getDeptName());
                        buildingCircleBean.setContent(etContent.getText().toString().trim());
                        buildingCircleBean.setProjectId(656);
                        buildingCircleBean.setProjectName("天虹百荟花园");
                        buildingCircleBean.setThumbUpCount(0);
                        buildingCircleBean.setCommentCount(0);
                        List<LqInfoImgBean> lqInfoImgBeanList = new ArrayList<>();
                        // Each image uses the same URL for both the full image and the thumbnail,
                        // and is linked to the new post's id.
                        for (PhotoInfoBean photoInfoBean : upLoadList) {
                            LqInfoImgBean lqInfoImgBean = new LqInfoImgBean();
                            lqInfoImgBean.setLqInfoId(buildingCircleBean.getId());
                            lqInfoImgBean.setImg(photoInfoBean.getUrl());
                            lqInfoImgBean.setImgThumb(photoInfoBean.getUrl());
                            lqInfoImgBeanList.add(lqInfoImgBean);
                        }
                        buildingCircleBean.setImgList(lqInfoImgBeanList);
                        buildingCircleBean.setThumbUpList(new ArrayList<>());
                        buildingCircleBean.setCommentList(new ArrayList<>());
                        buildingCircleBean.setTimeStr("1分钟前");

                        // Subscribers to ReleaseBuildingCircleEvent, such as the feed that lists
                        // posts, receive the new post without reloading.
                        EventBus.getDefault().post(new ReleaseBuildingCircleEvent(buildingCircleBean));

                        etContent.setText("");
                        finish();
                    }else {
                        // The server's own error message is preferred; the generic load-failure
                        // text is used only when it is empty.
                        ToastUtil.showSingletonToast(mContext, TextUtils.isEmpty(response.getErrorMsg()) ? getString(R.string.str_loadDataFail) : response.getErrorMsg());
                    }
                }catch(Exception e){
                    e.printStackTrace();
                    ToastUtil.showSingletonToast(mContext, getString(R.string.str_data_exception));
                }finally {
                    // Runs on every response outcome, including success, so the dialog never stays
                    // open after a reply.
                    closeLoadDialog();
                    etContent.setHint(getString(R.string.str_comment_hint_01));
                }
            }
        });
    }

    private class MyGridViewOnItemClickListener implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
            DSAgent.onAdapterClickView(adapterView, v, position);
            PhotoInfoBean photoInfoBean = (PhotoInfoBean) mExhibitionImgAdapter.getItem(position);
            // The "+" tile opens the multi-select picker with camera and preview enabled, the
            // nine-photo cap, and middleList preselected. Results go to mOnHanlderResultCallback.
            if(photoInfoBean.getUrl().equals("default")){
                GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, new FunctionConfig.Builder()
                        .setEnableCamera(true).setEnablePreview(true)
                        .setMutiSelectMaxSize(MUTISELECTMAXSIZE).setSelected(middleList)
                        .build(), mOnHanlderResultCallback);
            }else{
                // The preview gets copies built from upLoadList, carrying photo ids so deletions
                // can be matched back to the lists here. The tapped grid position is used as the
                // start index; photos come before the "+" tile in mPhotoList, in the same order
                // the gallery callback gives upLoadList.
                List<LqInfoImgBean> lqInfoImgBeanList = new ArrayList<LqInfoImgBean>();
                for (PhotoInfoBean photoInfoBean1 : upLoadList) {
                    LqInfoImgBean lqInfoImgBean = new LqInfoImgBean();
                    lqInfoImgBean.setId(photoInfoBean1.getPhotoId());
                    lqInfoImgBean.setImg(photoInfoBean1.getUrl());
                    lqInfoImgBeanList.add(lqInfoImgBean);
                }
                Intent intent = new Intent(mContext, ReleaseImagePreviewActivity.class);
                intent.putExtra(ReleaseImagePreviewActivity.PHOTO_LIST, (Serializable) lqInfoImgBeanList);
                intent.putExtra(ReleaseImagePreviewActivity.INTENT_POSITION, position);
                // The request code 0x315 is what onActivityResult checks for before applying
                // deletions.
                startActivityForResult(intent, 0x315);
            }

        }
    }

    private class MyDelOnClickListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            DSAgent.onClickView(view);
            // The adapter stores each item's position on the delete view under
            // R.id.select_position.
            int position = (int) view.getTag(R.id.select_position);
            // The bean is read before it is removed, so its photoId can be matched in the other
            // two lists.
            PhotoInfoBean photoInfoBean = (PhotoInfoBean) mExhibitionImgAdapter.getItem(position);
            mPhotoList.remove(position);
            for(int i=0;i<middleList.size();i++){
                PhotoInfo photoInfo = middleList.get(i);
                if(photoInfo.getPhotoId() == photoInfoBean.getPhotoId()){
                    middleList.remove(i);
                }
            }
            for(int i=0;i<upLoadList.size();i++){
                if(upLoadList.get(i).getPhotoId() == photoInfoBean.getPhotoId()){
                    upLoadList.remove(i);
                }
            }
            // Deleting may drop the count below the cap, so the "+" tile is restored before the
            // grid is refreshed.
            restoreDefaultPhoto();
            setExhibitionImgAdapter();
        }
    }


    // 选择相册
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList , boolean isMulti) {
            // The picker was opened with middleList preselected and returns the whole selection,
            // so all three lists are rebuilt from scratch rather than appended to.
            if (resultList!=null) {
                middleList.clear();
                mPhotoList.clear();
                upLoadList.clear();
                middleList.addAll(resultList);
                //循环把照片转成我们服务器需要的格式
                for (PhotoInfo photoInfo : resultList) {
                    PhotoInfoBean photoInfoBean = new PhotoInfoBean();
                    photoInfoBean.setPhotoId(photoInfo.getPhotoId());
                    photoInfoBean.setWidth(photoInfo.getWidth());
                    photoInfoBean.setHeight(photoInfo.getHeight());
                    photoInfoBean.setUrl(photoInfo.getPhotoPath());
                    photoInfoBean.setThumbUrl(photoInfo.getPhotoPath());
                    // Real photos are marked deletable, unlike the "+" tile.
                    photoInfoBean.setDelete(true);
                    mPhotoList.add(photoInfoBean);
                    //上传
                    upLoadList.add(photoInfoBean);
                }

                //如果图片未到选择最大数,再添加一个“+”号图片
                if (resultList.size() < MUTISELECTMAXSIZE) {
                    PhotoInfoBean photoInfoBean = new PhotoInfoBean();
                    photoInfoBean.setUrl("default");
                    photoInfoBean.setDelete(false);
                    mPhotoList.add(photoInfoBean);
                }
                // Notifies the adapter directly. The picker can only be opened from the "+" tile,
                // which exists only after setDefaultPhoto has created the adapter.
                mExhibitionImgAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            ToastUtil.showSingletonToast(mContext, errorMsg);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //图片预览后的回调
        if(data != null) {
            Bundle bundle = data.getExtras();
            if (requestCode == 0x315) {
                // The ids in delList are photo ids, copied from the LqInfoImgBean entries sent to
                // the preview.
                List<LqInfoImgBean> delList = (List<LqInfoImgBean>) bundle.getSerializable("delList");
                for(int i=0;i<mPhotoList.size();i++){
                    for (LqInfoImgBean lqInfoImgBean : delList) {
                        if(mPhotoList.get(i).getPhotoId() == lqInfoImgBean.getId()){
                            // After a removal, i-- keeps the element that shifted into this slot
                            // from being skipped. The break stops after the first match for this
                            // position.
                            mPhotoList.remove(i);
                            i--;
                            break;
                        }
                    }
                }
                for(int i=0;i<middleList.size();i++){
                    for (LqInfoImgBean lqInfoImgBean : delList) {
                        if(middleList.get(i).getPhotoId() == lqInfoImgBean.getId()){
                            middleList.remove(i);
                            i--;
                            break;
                        }
                    }
                }
                for(int i=0;i<upLoadList.size();i++){
                    for (LqInfoImgBean lqInfoImgBean : delList) {
                        if(upLoadList.get(i).getPhotoId() == lqInfoImgBean.getId()){
                            upLoadList.remove(i);
                            i--;
                            break;
                        }
                    }
                }
                // Deletions may drop the count below the cap, so the "+" tile is restored before
                // the grid is refreshed.
                restoreDefaultPhoto();
                setExhibitionImgAdapter();
            }
        }
    }
}
