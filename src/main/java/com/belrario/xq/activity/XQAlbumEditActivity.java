/*
 * Lets the user edit one community album: its photos are shown in a grid, new ones can be added
 * from the camera or gallery, any one can be previewed or deleted, and the whole album is saved to
 * the server. The album is chosen by an index into a list of albums passed in the intent, and the
 * adapter holds the working photo list. On save, every photo that still has a local path is
 * uploaded one at a time, each success continuing the scan from the next index. When no local
 * paths remain, the full list is posted as JSON. The fields upLoadlist and uploadpistion link the
 * upload callback to the item being uploaded.
 */
package com.belrario.xq.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.fragment.BasicBottomPhotoFragment;
import com.belrario.basicui.widget.BasicEditDialog;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.esf.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.MyGridView;
import com.belrario.widget.commonUpload.UploadCommonUtil;
import com.belrario.widget.commonUpload.listener.CallBackListener;
import com.belrario.xq.adapter.XQAlbumEditAdapter;
import com.belrario.xq.bean.AlbumSave;
import com.belrario.xq.bean.XQAlbumBean;
import com.belrario.xq.bean.XQAlbumListBean;
import com.ralravik.basicentity.esfEntity.PhotoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

public class XQAlbumEditActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * All albums passed in; only the entry at postion is shown and edited.
     */
    private List<XQAlbumBean> albumPhotoList;
    /**
     * Index into albumPhotoList; it is 0 when the intent has no "postion" extra.
     */
    private int postion;
    private MyGridView myGridView;
    private XQAlbumEditAdapter adapter;
    private String comId;
    /**
     * Taken from the adapter on the first save or upload and reused afterwards; uploads update its
     * items in place.
     */
    List<XQAlbumListBean> upLoadlist;
    private boolean isEdit = false;
    /**
     * Index of the item whose upload is in progress; MyCallBackListener.onSuccess reads it to know
     * which item to update.
     */
    private int uploadpistion;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xqalbum_edit);
        // The intent must carry albumPhotoList with an entry at postion, because initView reads
        // that entry right away.
        albumPhotoList = (List<XQAlbumBean>) getIntent().getSerializableExtra("albumPhotoList");
        postion = getIntent().getIntExtra("postion", 0);
        comId = getIntent().getStringExtra("comId");
        initView();
    }

    private void initView() {
        TextView topTitle = (TextView) findViewById(R.id.topTitle);
        TextView rightTextView = (TextView) findViewById(R.id.rightTextView);
        rightTextView.setText("保存");
        // Shows the album name with its total, e.g. a name "Lobby" and a total of 12 give
        // "Lobby(12)".
        topTitle.setText(albumPhotoList.get(postion).getName() + "(" + albumPhotoList.get(postion).getTotal() + ")");
        findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
        myGridView = (MyGridView) findViewById(R.id.mygridview);
        adapter = new XQAlbumEditAdapter(this, hasFm());
        myGridView.setAdapter(adapter);

        adapter.changeData(albumPhotoList.get(postion).getAlbumList(), albumPhotoList.get(postion).getName());
        adapter.setMyOnClickListener(new MyOnClickListener());

        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // The list is fetched only once, so a second save press after a failed upload
                // works on the same items, already-uploaded ones included.
                if (upLoadlist == null) {
                    upLoadlist = adapter.getAlbumList();
                }
                // Saving goes ahead if the adapter reports an edit or if any item still has a
                // local path, that is, a photo added but not yet uploaded; otherwise a toast asks
                // the user to make a change.
                isEdit = adapter.getEdit();
                if (!isEdit) {
                    for (int i = 0; i < upLoadlist.size(); i++) {
                        if (!TextUtils.isEmpty(upLoadlist.get(i).getLocaPath())) {
                            isEdit = true;
                        }
                    }
                }
                if (isEdit) {
                    showLoadDialog(XQAlbumEditActivity.this, getResources().getString(R.string.on_loading));
                    // The loading dialog opened here stays up until an upload fails or saveAlbum
                    // gets its response.
                    upLoadImage(0);
                } else {
                    ToastUtil.showSingletonToast("没有编辑或新增图片，请操作");
                }
            }
        });

    }

    class MyOnClickListener implements XQAlbumEditAdapter.MyOnClickListener {
        @Override
        public void onItemListener(List<XQAlbumListBean> albumList, int postion) {
            ArrayList<String> list = new ArrayList<>();
            String path = albumList.get(postion).getPhotoPath();
            list.add(TextUtils.isEmpty(path) ? String.format("file://%s", albumList.get(postion).getLocaPath()) : path);
            Intent intent = new Intent(XQAlbumEditActivity.this, XQAlbumPreviewActivity.class);
            intent.putStringArrayListExtra("list", list);
            startActivity(intent);
        }

        @Override
        public void onDelListener(List<XQAlbumListBean> albumList, int postion) {
            XQAlbumListBean bean = albumList.get(postion);
            // An item with no id has never been saved, so it is only dropped from the adapter; a
            // saved item needs a server deletion with a reason typed into the dialog.
            if (TextUtils.isEmpty(bean.getId())) {
                adapter.remove(postion);
            } else {
                BasicEditDialog basicEditDialog = new BasicEditDialog(XQAlbumEditActivity.this);
                basicEditDialog.setTitle("删除图片");
                basicEditDialog.setMsg("是否要删除当前图片:" + bean.getName());
                basicEditDialog.setOnDialogBtnListener(new MyDelOnClickListener(bean.getId(), postion));
                basicEditDialog.show();
            }

        }

        @Override
        public void onaddListener() {
            BasicBottomPhotoFragment photoFragment = BasicBottomPhotoFragment.newInstance();
            photoFragment.setListener(new MyPhotoSelectOnClickListener());
            photoFragment.show(getFragmentManager(), XQAlbumEditActivity.class.getSimpleName());
        }
    }


    class MyDelOnClickListener implements BasicEditDialog.OnDialogBtnListener {
        private String albumId;
        private int postion;

        public MyDelOnClickListener(String albumId, int postion) {
            this.albumId = albumId;
            this.postion = postion;
        }

        @Override
        public void onClick(int which, String result, BasicEditDialog dialog) {
            // Only button index 1 triggers the deletion; the text entered in the dialog is sent as
            // the reason.
            if (which == 1) {
                delAlbum(albumId, result, postion);
            }
        }
    }


    private void delAlbum(String albumId, String reason, final int postion) {
        showLoadDialog(this, getResources().getString(R.string.on_loading));
        Map<String, Object> params = new HashMap<>();
        String url = HostManage.getBaseUrl(this) + "/jjrplus/community/deleteCommunityAlbum";
        params.put("comId", "" + comId);
        params.put("albumId", albumId);
        params.put("reason", reason);
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    // A data value of "0" means the deletion was submitted for approval and the
                    // item stays; "1" means it was deleted, so the item is removed at the position
                    // captured when the dialog opened. Any other value shows nothing.
                    if (!TextUtils.isEmpty(res.getData()) && res.getData().equals("0")) {
                        ToastUtil.showSingletonToast("删除图片申请成功，请等待审批 ");
                    } else if (!TextUtils.isEmpty(res.getData()) && res.getData().equals("1")) {
                        adapter.remove(postion);
                        ToastUtil.showSingletonToast("图片删除成功");
                    }
                } else {
                    ToastUtil.showSingletonToast("图片删除失败");
                }
            }

            @Override
            public void _onError(String error) {
                closeLoadDialog();
                ToastUtil.showSingletonToast("图片删除失败");
            }
        });

    }


    private static final int ASK_PERM = 100;

    /**
     * Opens the camera 200 ms after onPermissionsGranted posts a message.
     */
    private Handler handlerCamera = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Class cls = null;
            try {
                // The camera screen is looked up by class name at runtime; if that class is
                // absent, the stack trace is printed and nothing opens.
                cls = Class.forName("com.belrario.oa.esf.activity.CameraActivity");
                Intent intent = new Intent(XQAlbumEditActivity.this, cls);
                startActivityForResult(intent, 2);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 照片选择监听
     */
    class MyPhotoSelectOnClickListener implements BasicBottomPhotoFragment.PhotoSelectOnClickListener {
        @Override
        public void click(int type) {
            // Type 0 opens the camera, which first needs the CAMERA permission; any other type
            // opens the gallery picker.
            if (type == 0) {
                // 跳转到相机
                if (EasyPermissions.hasPermissions(XQAlbumEditActivity.this, Manifest.permission.CAMERA)) {
                    Class cls = null;
                    try {
                        cls = Class.forName("com.belrario.oa.esf.activity.CameraActivity");
                        Intent intent = new Intent(XQAlbumEditActivity.this, cls);
                        startActivityForResult(intent, 2);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    EasyPermissions.requestPermissions(XQAlbumEditActivity.this, "需开启访问相机权限，方可使用拍照功能", ASK_PERM, Manifest.permission.CAMERA);
                }
            } else {
                // 跳转到相册
                Class cls = null;
                try {
                    cls = Class.forName("com.belrario.oa.esf.activity.SelectPhotoActivity");
                    Intent intent = new Intent(XQAlbumEditActivity.this, cls);
                    // Caps a single gallery pick at 10 photos.
                    intent.putExtra("count", 10);
                    startActivityForResult(intent, 1);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 2 is the camera, which returns one "imgPath"; request 1 is the gallery, which
        // returns a PhotoInfo list under "uploadImages". New beans get an empty id and photo path
        // plus a local path, which marks them for upload on save.
        if (requestCode == 2) {
            // Any exception while reading the camera result is caught and ignored, so no item is
            // added.
            try {
                String path = data.getStringExtra("imgPath");
                if (TextUtils.isEmpty(path)) {
                    ToastUtil.showSingletonToast("图片出现问题！");
                    return;
                }

                XQAlbumListBean bean = new XQAlbumListBean();
                bean.setLocaPath(path);
                bean.setCover(false);
                bean.setId("");
                bean.setPhotoPath("");
                bean.setComId(0);
                bean.setSrcType(0);
                adapter.add(bean);
            } catch (Exception e) {
            }

        } else if (requestCode == 1) {
            if (data == null || data.getSerializableExtra("uploadImages") == null) {
                return;
            }
            ArrayList<PhotoInfo> photoList = (ArrayList<PhotoInfo>) data.getSerializableExtra("uploadImages");
            photoInfoToList(photoList);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 将类型磚换
     *
     * @param photos
     */
    private void photoInfoToList(ArrayList<PhotoInfo> photos) {
        // A null or empty selection adds nothing.
        if (photos == null || photos.size() == 0) {
            return;
        }
        List<XQAlbumListBean> list = new ArrayList<>();

        for (PhotoInfo p : photos) {
            XQAlbumListBean bean = new XQAlbumListBean();
            bean.setLocaPath(p.getPath_absolute());
            bean.setCover(false);
            bean.setId("");
            bean.setPhotoPath("");
            bean.setComId(0);
            bean.setSrcType(0);
            list.add(bean);
        }
        adapter.add(list);

    }


    private boolean hasFm() {
        // Album types 1 and 2 give true; every other type gives false.
        int type = albumPhotoList.get(postion).getType();
        if (type == 1 || type == 2) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Scans from the given index and uploads the first item that has a local path, then returns;
     * the callback resumes the scan at the next index. For [remote, local A, remote, local B],
     * index 1 is uploaded, then the scan from 2 finds index 3, and the scan from 4 finds nothing,
     * which triggers the save.
     */
    private void upLoadImage(int uploadpistion) {
        if (upLoadlist == null) {
            upLoadlist = adapter.getAlbumList();
        }
        for (int i = uploadpistion; i < upLoadlist.size(); i++) {
            if (!TextUtils.isEmpty(upLoadlist.get(i).getLocaPath())) {
                this.uploadpistion = i;
                XQAlbumListBean item = upLoadlist.get(this.uploadpistion);
                // Sends the local file through UploadCommonUtil; the outcome arrives in
                // MyCallBackListener.
                new UploadCommonUtil().getXqTokenOA(XQAlbumEditActivity.this,
                        new File(item.getLocaPath()), null, new MyCallBackListener(), "");
                return;
            }
        }
        dataZhuanHuan(upLoadlist);
    }


    class MyCallBackListener implements CallBackListener {
        @Override
        public void onTokenSuccess(String caller, String url) {

        }

        @Override
        public void intProgress(String caller, double progress) {

        }

        @Override
        public void onSuccess(File file, String bizType, String url) {
            // The value passed as bizType is stored as the photo path, and the url argument is not
            // used. Clearing the local path keeps the item out of later scans, so a retried save
            // skips it.
            upLoadlist.get(uploadpistion).setPhotoPath(bizType);
            upLoadlist.get(uploadpistion).setLocaPath("");
            if (uploadpistion < upLoadlist.size()) {
                uploadpistion = uploadpistion + 1;
                upLoadImage(uploadpistion);
            } else {
                dataZhuanHuan(upLoadlist);
            }

        }

        @Override
        public void onFailed(String bizType) {
            closeLoadDialog();
            ToastUtil.showSingletonToast(bizType);
        }

        @Override
        public void onTokenFaild(String result) {
            closeLoadDialog();
            ToastUtil.showSingletonToast(result);
        }

    }


    /**
     * Every item is sent, unchanged ones too; new items carry an empty id, and all share the
     * album's type.
     */
    private void dataZhuanHuan(List<XQAlbumListBean> beans) {
        List<AlbumSave> saves = new ArrayList<>();
        for (XQAlbumListBean s : beans) {
            AlbumSave bean = new AlbumSave();
            bean.setPath(s.getPhotoPath());
            bean.setCover(s.isCover());
            bean.setType(albumPhotoList.get(postion).getType());
            bean.setId(s.getId());
            saves.add(bean);
        }
        String json = JSON.toJSONString(saves);
        saveAlbum(json);
    }

    private void saveAlbum(String json) {
        Map<String, Object> params = new HashMap<>();
        String url = HostManage.getBaseUrl(this) + "/jjrplus/community/addCommunityAlbum";
        params.put("comId", "" + comId);
        params.put("albumListJson", json);
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    ToastUtil.showSingletonToast("提交成功");
                    // A successful save closes the screen.
                    finish();
                } else {
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
            }

            @Override
            public void _onError(String error) {
                closeLoadDialog();
                ToastUtil.showSingletonToast("提交失败");
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //添加权限请求回调
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The request code is not checked; any grant opens the camera through handlerCamera.
        handlerCamera.sendEmptyMessageDelayed(0, 200);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        ToastUtil.showSingletonToast(this, "为了乐办公功能正常安装使用，请前往权限管理页授予访问相机权限");
    }
}
