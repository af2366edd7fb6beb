/*
 * Lets the user attach up to five photos to each document entry of a deal, uploads each photo as
 * soon as it is picked, and then submits all resulting file URLs in one batch. Tapping a photo
 * cell stores the group and child indexes in the mid* fields. The camera result, the gallery
 * callback and the upload handler all read those fields later. After each pick, the child's photo
 * list is rebuilt with a trailing "default" placeholder while fewer than five photos exist. Commit
 * runs checkData to build postList, then postData sends it.
 */
package com.belrario.deal.library.mydeal.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.common.ui.library.widget.galleryfinal.FunctionConfig;
import com.common.ui.library.widget.galleryfinal.GalleryFinal;
import com.common.ui.library.widget.galleryfinal.PhotoPreviewActivity;
import com.common.ui.library.widget.galleryfinal.model.PhotoInfo;
import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.deal.library.R;
import com.belrario.deal.library.base.api.DealUrl;
import com.belrario.deal.library.base.utils.UploadImgUtil;
import com.belrario.deal.library.base.widget.MyDealDialog;
import com.belrario.deal.library.base.widget.PhotoSelectFragment;
import com.belrario.deal.library.mydeal.adapter.DealDataUploadAdapter;
import com.belrario.deal.library.mydeal.entity.DealDataEntity;
import com.belrario.entity.HttpRes;
import com.belrario.entity.Request;
import com.belrario.entity.UpLoadImge;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.FileUtil;
import com.belrario.utils.IntentUtils;
import com.belrario.utils.ToastUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上传资料界面
 */

public class DealDataUploadActivity extends BaseFragmentActivity implements PhotoSelectFragment.OnPhotoListItemClickListener, View.OnClickListener, DealDataUploadAdapter.OnRecyclerViewItemClickListener {
    private TextView mTitleRight;
    private ImageView mTitleMore;
    private ImageView mTitleSearch;
    private RecyclerView mListView;
    private LinearLayoutManager mLayoutManager;
    private String cjId;
    /**
     * Replaced in onCreate by the list from the intent. The adapter holds this same list object,
     * so in-place edits appear after notifyDataSetChanged.
     */
    private List<DealDataEntity> mList = new ArrayList<>();
    private DealDataUploadAdapter mAdapter;
    private MyDealDialog mMyDialog;
    private ImageView mTitleBack;
    private TextView mTitle;
    /**
     * Set just before the camera is launched in onItem, and read back in onActivityResult as the
     * path of the new photo.
     */
    private String imgPath;// 拍照路径
    private TextView mBtnCommit;
    /**
     * Together with midChildItemPosition, this indexes the child entry last tapped. Every later
     * pick, rebuild and upload edits mList at these indexes, so onItemClick must set them before
     * any photo is chosen.
     */
    private int midItemPosition;
    private DealDataEntity midDealDataEntity;
    private int midChildItemPosition;
    /**
     * Working copy of the current child's photos, including any trailing placeholder. It is also
     * handed to the gallery as the preselection.
     */
    private List<PhotoInfo> midPhotoInfos = new ArrayList<PhotoInfo>();
    /**
     * Filled by checkData with the validated children, then serialized by postData.
     */
    private List<DealDataEntity.ListEntity> postList = new ArrayList<>();
    /**
     * Used both as the camera request code and as the handler message that starts an upload.
     */
    private static final int GOTOUPLOADPIC = 1;

    /**
     * Receives the gallery selection for the child indexed by midItemPosition and
     * midChildItemPosition.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList, boolean isCameraPhotoDelete) {
            // The selection replaces the child's photos. The gallery caps it at five, so a
            // placeholder cell is added only below that. For example, 3 chosen photos become a
            // list of 4 whose last path is "default".
            if (resultList != null) {
                midPhotoInfos.clear();
                midPhotoInfos.addAll(resultList);
                mList.get(midItemPosition).getList().get(midChildItemPosition).getPhotoList().clear();
                mList.get(midItemPosition).getList().get(midChildItemPosition).getPhotoList().addAll(midPhotoInfos);
                if (resultList.size() < 5) {
                    PhotoInfo phinfo = new PhotoInfo();
                    phinfo.setPhotoPath("default");
                    midPhotoInfos.add(phinfo);
                    mList.get(midItemPosition).getList().get(midChildItemPosition).getPhotoList().add(phinfo);
                }
                mAdapter.notifyDataSetChanged();
                // The upload starts from a handler message, so it runs on the main looper after
                // this callback and the adapter refresh have finished.
                mHandler.sendEmptyMessage(GOTOUPLOADPIC);
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            ToastUtil.showSingletonToast(DealDataUploadActivity.this, errorMsg);
        }
    };

    /**
     * Created while the activity is constructed, so it is bound to the main thread's looper. It
     * uploads whichever child the mid indexes point to when the message is handled.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == GOTOUPLOADPIC) {
                uploadPic(mList.get(midItemPosition).getList().get(midChildItemPosition));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_data_upload);
        cjId = getIntent().getStringExtra("cjId");
        // Replaces the empty list from the field initializer. initView must run after this so the
        // adapter receives the intent's list.
        mList = (List<DealDataEntity>) getIntent().getSerializableExtra("list");
        initView();
    }


    private void initView() {
        mTitleBack = (ImageView) findViewById(R.id.title_back);
        mTitle = (TextView) findViewById(R.id.title);
        mTitleMore = (ImageView) findViewById(R.id.title_more);
        mTitleSearch = (ImageView) findViewById(R.id.title_search);
        mTitleRight = (TextView) findViewById(R.id.titleRight);
        mListView = (RecyclerView) findViewById(R.id.listView);
        // Returning 300 makes the manager lay out 300 pixels beyond the visible area, so rows just
        // offscreen are bound before they scroll in.
        mLayoutManager = new LinearLayoutManager(this) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        mListView.setLayoutManager(mLayoutManager);
        mListView.setHasFixedSize(true);
        mListView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new DealDataUploadAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        // The commit button lives inside the adapter's rows. This routes its clicks to onClick,
        // where btn_commit is handled.
        mAdapter.setCommitClickListener(this);
        mTitleBack.setVisibility(View.VISIBLE);
        mTitle.setText("上传资料");
        mTitleBack.setOnClickListener(this);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.title_back) {
            mMyDialog = new MyDealDialog(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    mMyDialog.dismiss();
                    finish();
                }
            }, R.style.MyDialogStyle, 205);
            mMyDialog.show();
        } else if (id == R.id.btn_commit) {
            showLoadDialog(this, "提交数据");
            if (checkData()) {
                postData();
            } else {
                closeLoadDialog();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                mMyDialog = new MyDealDialog(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        mMyDialog.dismiss();
                        finish();
                    }
                }, R.style.MyDialogStyle, 205);
                mMyDialog.show();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemClick(PhotoInfo phinfo, List<PhotoInfo> imgPath, int position, DealDataEntity midDealDataEntity, int midItemPosition, int mChildeItemPosition) {
        this.midPhotoInfos.clear();
        this.midPhotoInfos.addAll(imgPath);
        this.midDealDataEntity = midDealDataEntity;
        this.midItemPosition = midItemPosition;
        this.midChildItemPosition = mChildeItemPosition;
        if (phinfo.getPhotoPath().equals("default")) {
            showPhotoView();
        } else {
            List<PhotoInfo> list = new ArrayList<PhotoInfo>();
            list.addAll(imgPath);
            if (list.get(list.size() - 1).getPhotoPath().equalsIgnoreCase("default")) {
                list.remove(list.size() - 1);
            }
            Intent intent = new Intent(this, PhotoPreviewActivity.class);
            intent.putExtra("photo_list", (Serializable) list);
            intent.putExtra("position", position);
            startActivity(intent);
        }
    }

    /**
     * The fragment reports the chosen source back through onItem.
     */
    private void showPhotoView() {
        PhotoSelectFragment photoSelectFragment = new PhotoSelectFragment();
        photoSelectFragment.setOnPhotoListItemClickListener(this);
        photoSelectFragment.show(getSupportFragmentManager(), "photoSelectFragment");
    }

    @Override
    public void onItem(int position) {
        switch (position) {
            case 0:// 拍照
                imgPath = FileUtil.getImgPath();
                IntentUtils.tackPicIntent(this, GOTOUPLOADPIC, imgPath);
                break;
            case 1:// 本地相册

                GalleryFinal.openGalleryMuti(1001, new FunctionConfig.Builder()
                        .setEnableCamera(false)
                        .setEnablePreview(true)
                        .setMutiSelectMaxSize(5)
                        .setSelected(midPhotoInfos)
                        .build(), mOnHanlderResultCallback);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            localIntent.setData(Uri.fromFile(new File(imgPath)));
            sendBroadcast(localIntent);
            PhotoInfo phinfo = new PhotoInfo();
            phinfo.setPhotoPath(imgPath);
            // The placeholder is dropped, the new photo appended, and a placeholder re-added only
            // below five. For example, [a, default] becomes [a, new, default], while [a, b, c, d,
            // default] becomes [a, b, c, d, new].
            if (midPhotoInfos.get(midPhotoInfos.size() - 1).getPhotoPath().equalsIgnoreCase("default")) {
                midPhotoInfos.remove(midPhotoInfos.size() - 1);
            }
            midPhotoInfos.add(phinfo);
            mList.get(midItemPosition).getList().get(midChildItemPosition).getPhotoList().clear();
            mList.get(midItemPosition).getList().get(midChildItemPosition).getPhotoList().addAll(midPhotoInfos);
            if (mList.get(midItemPosition).getList().get(midChildItemPosition).getPhotoList().size() < 5) {
                PhotoInfo phinfo1 = new PhotoInfo();
                phinfo1.setPhotoPath("default");
                midPhotoInfos.add(phinfo1);
                mList.get(midItemPosition).getList().get(midChildItemPosition).getPhotoList().add(phinfo1);
            }
            mAdapter.notifyDataSetChanged();
            mHandler.sendEmptyMessage(GOTOUPLOADPIC);
        }
    }

    /**
     * Shows a loading dialog and sets up the shared UploadImgUtil instance with the URL, the child
     * id, the photo list and the "files" field name. It then runs the upload on a new thread. Each
     * per-photo callback writes the server path into the photo at the reported index, and
     * checkData relies on that path later.
     */
    private void uploadPic(DealDataEntity.ListEntity midDealDataEntity) {
        final DealDataEntity.ListEntity entity = midDealDataEntity;
        showLoadDialog(this, "图片上传中，请不要关闭/返回");
        String url = DealUrl.getDealHost(this) + "/jjscjUpload/uploadOrDown/upload?projectType=7";

        final UploadImgUtil mUploadImgUtil = UploadImgUtil.getInstance(this);
        mUploadImgUtil.setOnUploadEnd(new UploadImgUtil.OnUploadEnd() {
            @Override
            public void onUpload(String tag, int index, String result) {
                try {
                    // The response's data field is parsed as a JSON array, and only the first
                    // element's path is stored. A parse error closes the dialog and returns before
                    // the completion check below.
                    Request mRequest = JSON.parseObject(result, Request.class);
                    List<UpLoadImge> imgeList = JSON.parseArray(mRequest.getData(), UpLoadImge.class);
                    if (imgeList != null && imgeList.size() != 0) {
                        UpLoadImge mUpImge = imgeList.get(0);
                        entity.getPhotoList().get(index).setPhotoUrl(mUpImge.getFilePath());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    closeLoadDialog();
                    ToastUtil.showSingletonToast("接口数据格式有误");
                    return;
                }
                // 最后一张图片上传完成后关闭加载框（末尾的占位图不上传）
                if (entity.getPhotoList().get(entity.getPhotoList().size() - 1).getPhotoPath().equalsIgnoreCase("default")) {
                    if (index == entity.getPhotoList().size() - 2) {
                        closeLoadDialog();
                    }
                } else {
                    if (index == entity.getPhotoList().size() - 1) {
                        closeLoadDialog();
                    }
                }

            }


            @Override
            public void onUploadFail(int index) {
                closeLoadDialog();
                ToastUtil.showToast(DealDataUploadActivity.this, "第" + (index + 1) + "个文件上传失败，请重新选择");
            }
        });
        mUploadImgUtil.setImgUrls(url, entity.getId(), entity.getPhotoList(), "files");

        // uploadImg runs off the main thread. Exceptions it throws are only printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    mUploadImgUtil.uploadImg();//进行上传操作
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * Rebuilds postList from scratch and stops at the first invalid child with a toast. Each child
     * needs a real first photo, a file number when getHasBh is 1, and a server URL on every real
     * photo. Each URL becomes one FileJsonArray entry named after the file.
     */
    private boolean checkData() {
        postList.clear();
        for (DealDataEntity dde : mList) {
            for (DealDataEntity.ListEntity list : dde.getList()) {
                if (list.getPhotoList() == null || list.getPhotoList().size() == 0 || list.getPhotoList().get(0).getPhotoPath().equalsIgnoreCase("default")) {
                    ToastUtil.showToast(this, list.getFileName() + "未选择图片");
                    return false;
                }
                if (list.getHasBh() == 1 && TextUtils.isEmpty(list.getFileBh())) {
                    ToastUtil.showToast(this, list.getFileName() + "未填写文件编号");
                    return false;
                }
                List<DealDataEntity.ListEntity.FileJsonArrayEntity> dddList = new ArrayList<DealDataEntity.ListEntity.FileJsonArrayEntity>();
                for (int i = 0; i < list.getPhotoList().size(); i++) {
                    PhotoInfo phinfo = list.getPhotoList().get(i);
                    // Placeholders enter this branch and are skipped; only a real photo without a
                    // URL fails. For example, [a with URL, default] yields one entry, while [a
                    // without URL, default] fails at image 1.
                    if (TextUtils.isEmpty(phinfo.getPhotoUrl()) || phinfo.getPhotoPath().equalsIgnoreCase("default")) {
                        if (TextUtils.isEmpty(phinfo.getPhotoUrl()) && !phinfo.getPhotoPath().equalsIgnoreCase("default")) {
                            ToastUtil.showToast(this, list.getFileName() + "第" + (i + 1) + "张图片上传失败，请重新选择图片");
                            return false;
                        }
                    } else {
                        DealDataEntity.ListEntity.FileJsonArrayEntity ddd = new DealDataEntity.ListEntity.FileJsonArrayEntity();
                        ddd.setName(list.getFileName());
                        ddd.setUrl(phinfo.getPhotoUrl());
                        dddList.add(ddd);
                    }
                }
                // A child with no uploaded URL is rejected. Otherwise its entries are attached and
                // the child is queued for posting.
                if (dddList.size() == 0) {
                    ToastUtil.showToast(this, list.getFileName() + "图片未上传，请重新选择图片");
                    return false;
                } else {
                    list.setFileJsonArray(dddList);
                    postList.add(list);
                }
            }
        }
        return true;
    }

    /**
     * Sends postList as one JSON string in the "jsonArray" form field to the batch update
     * endpoint. Both outcomes close the loading dialog opened in onClick. Success finishes the
     * activity, while a server error shows its message and keeps the screen open for another try.
     */
    private void postData() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("jsonArray", JSON.toJSONString(postList));
        String url = DealUrl.getDealHost(this) + "/jjscj/appcjzl/updatecjzlBatch";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void _onError(String error) {
                ToastUtil.showToast(DealDataUploadActivity.this, "提交失败！" + error);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes mHttpRes) {
                closeLoadDialog();
                if (mHttpRes.isSuccess()) {
                    ToastUtil.showToast(DealDataUploadActivity.this, "提交成功！");
                    finish();
                } else {
                    ToastUtil.showToast(DealDataUploadActivity.this, "提交失败！" + mHttpRes.getErrorMsg());
                }
            }
        });
    }
}
