/*
 * Collects attachment images for a shop rental contract in up to four grids, uploads the ones that
 * exist only on the device, and returns the updated contract model to the caller. setData splits
 * the incoming model's attachments into the grid lists by their numeric type. Camera and gallery
 * results append local-path entries, and save rebuilds the model's attachment list from the
 * entries that now have a remote URL. On save, check gates the flow, getUploadPicList picks the
 * pending local images and hands them to UploadCommonIntentService with a Messenger around
 * CommonHandlers. That handler's messages write the returned URLs back into the grid lists and
 * finally call save. The four lists, their adapters, uploadFiles and domain are shared between the
 * UI callbacks and the handler, which is built on the thread that creates the activity.
 */
package com.belrario.finance.shop.rent.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.ui.library.widget.toolsfinal.utils.DeviceUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.BasicProgressDialog;
import com.belrario.basicui.widget.ContainsEmojiEditText;
import com.belrario.basicui.widget.ImagePicker.ImagePicker;
import com.belrario.basicui.widget.ImagePicker.utils.GlideLoader;
import com.belrario.widget.MyGridView;
import com.belrario.basicui.widget.bottomSheet.BottomSheetBaseFragment;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.finance.R;
import com.belrario.finance.shop.rent.adapter.ShopHtPicAdapter;
import com.belrario.finance.shop.rent.bean.ElectronicContractAttach;
import com.belrario.finance.shop.rent.bean.ElectronicContractBaseInfoModel;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.StringUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.commonUpload.UploadCommonIntentService;
import com.belrario.widget.commonUpload.entity.UploadFile;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Screen mode comes from the int extra "type" and decides titles, which grids count and which
 * attachment type codes are written back. Mode 2 uses all four grids; modes 1 and 3 hide the first
 * block and use grids 2 to 4.
 */
public class ShopUploadActivity extends BaseActivity implements View.OnClickListener {

    private ImageView leftBtn;
    private TextView topTitle;						//标题
    private ConstraintLayout layout1;						//整个布局
    private TextView title1;
    private TextView tvNoPic;
    private MyGridView gridView1;						//第一个图片列表
    private ContainsEmojiEditText input;
    private ConstraintLayout layout2;						//整个布局
    private TextView title2;
    private MyGridView gridView2;						//第二个图片列表
    private ConstraintLayout layout3;						//整个布局
    private TextView title3;
    private MyGridView gridView3;						//第三个图片列表
    private ConstraintLayout layout4;						//整个布局
    private TextView title4;
    private MyGridView gridView4;						//第四个图片列表
    private ConstraintLayout layoutBottom;
    private TextView btnSave;								//保存按钮
    private TextView contentTips1;
    private TextView contentTips2;
    private TextView tvTips;
    /**
     * Read once in onCreate and never changed; 1 is the default when the extra is absent.
     */
    private int type;
    private ElectronicContractBaseInfoModel mHtInfoBean;
    /**
     * Each grid list mixes entries loaded from the model, which carry a fileUrl, with entries
     * picked on the device, which carry only a filePath until their upload succeeds.
     */
    private List<UploadFile> list1 = new ArrayList<>();
    private List<UploadFile> list2 = new ArrayList<>();
    private List<UploadFile> list3 = new ArrayList<>();
    private List<UploadFile> list4 = new ArrayList<>();
    /**
     * Each adapter is built around the matching list instance, so every change to a list must be
     * followed by that adapter's notifyDataSetChanged.
     */
    private ShopHtPicAdapter adapter1, adapter2, adapter3, adapter4;
    BottomSheetBaseFragment mBaseDialogFragment;
    /**
     * Gallery request codes 101 to 104 and camera request codes 201 to 204 each encode the target
     * grid, so onActivityResult knows which list to append to.
     */
    private static final int REQUEST_SELECT_IMAGES_CODE_1 = 101;
    private static final int REQUEST_SELECT_IMAGES_CODE_2 = 102;
    private static final int REQUEST_SELECT_IMAGES_CODE_3 = 103;
    private static final int REQUEST_SELECT_IMAGES_CODE_4 = 104;
    private static final int REQUEST_OPEN_CAMARE_1 = 201;
    private static final int REQUEST_OPEN_CAMARE_2 = 202;
    private static final int REQUEST_OPEN_CAMARE_3 = 203;
    private static final int REQUEST_OPEN_CAMARE_4 = 204;
    private final static int ASK_PERM = 100;
    private Uri mTakePhotoUri;
    /**
     * Created with the activity; it is wrapped in a Messenger for the upload service, so service
     * replies are handled on this handler's thread.
     */
    private CommonHandlers commonHandlers = new CommonHandlers(this);
    /**
     * Remote URL prefix sent by the upload service in message 4 and prepended to each uploaded
     * file's relative URL.
     */
    private String domain;
    private BasicProgressDialog mBasicProgressDialog;
    /**
     * The positions in this list are what the service's progress and per-file messages refer to,
     * so it must not be rebuilt while an upload is running.
     */
    private List<UploadFile> uploadFiles;
    private List<ElectronicContractAttach> attachList = new ArrayList<>();
    /**
     * Holds type-8 attachments that no grid shows, so they survive a save unchanged.
     */
    private List<ElectronicContractAttach> attachListFixVersion = new ArrayList<>();
    /**
     * Turns true on any click, delete or activity result; onBackPressed then asks before leaving.
     */
    boolean isChanged;

    /**
     * Puts only the model extra, so a screen opened through this helper runs in mode 1 because
     * "type" falls back to 1.
     */
    public static void startActivityResult(Activity mActivity, int requestCode, ElectronicContractBaseInfoModel htInfoBean) {
        Intent intent = new Intent(mActivity, ShopUploadActivity.class);
        intent.putExtra("mHtInfoBean", htInfoBean);
        mActivity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_shop_upload);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.finance_white).keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();
        Intent intent = getIntent();
        // Must be read before initView, whose switch picks titles and visibility from it.
        type = intent.getIntExtra("type", 1);//1是产权人附件上传，2是转分租，3是续签
        initView();
        mHtInfoBean = (ElectronicContractBaseInfoModel) intent.getSerializableExtra("mHtInfoBean");
        if (mHtInfoBean != null) {
            // May set attachList to null when the model holds none; setData and getAttachList both
            // handle null.
            attachList = mHtInfoBean.getAttachList();
        }
        // setData must run after initView, because it notifies the adapters created there and
        // toggles gridView1 and input.
        setData();
        initListener();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        leftBtn = (ImageView) findViewById(R.id.leftBtn);
        topTitle = (TextView) findViewById(R.id.topTitle);
        layout1 = (ConstraintLayout) findViewById(R.id.layout_1);
        title1 = (TextView) findViewById(R.id.title_1);
        tvNoPic = (TextView) findViewById(R.id.tv_no_pic);
        gridView1 = (MyGridView) findViewById(R.id.gridView_1);
        input = (ContainsEmojiEditText) findViewById(R.id.input);
        layout2 = (ConstraintLayout) findViewById(R.id.layout_2);
        title2 = (TextView) findViewById(R.id.title_2);
        gridView2 = (MyGridView) findViewById(R.id.gridView_2);
        layout3 = (ConstraintLayout) findViewById(R.id.layout_3);
        title3 = (TextView) findViewById(R.id.title_3);
        gridView3 = (MyGridView) findViewById(R.id.gridView_3);
        layout4 = (ConstraintLayout) findViewById(R.id.layout_4);
        title4 = (TextView) findViewById(R.id.title_4);
        gridView4 = (MyGridView) findViewById(R.id.gridView_4);
        tvTips = (TextView) findViewById(R.id.tv_tips);
        contentTips1 = (TextView) findViewById(R.id.content_tips_1);
        contentTips2 = (TextView) findViewById(R.id.content_tips_2);
        layoutBottom = (ConstraintLayout) findViewById(R.id.layout_bottom);
        btnSave = (TextView) findViewById(R.id.btn_save);
        TextViewUtils.setBoldText(topTitle);
        TextViewUtils.setBoldText(tvTips);
        TextViewUtils.setBoldText(input);
        // Any other mode value skips both branches and leaves the titles from the layout.
        switch (type) {
            case 1:
            case 3:
                topTitle.setText(type==1?"产权人附件上传":"续签附件上传");
                layout1.setVisibility(View.GONE);
                title2.setText("产权人房产证复印件(必填)");
                title3.setText("产权人身份证/营业执照复印件(必填)");
                title4.setText("其他附件资料");
                break;
            case 2:
                topTitle.setText("转/分租客附件上传");
                title1.setText("产权人房产证复印件及身份证/营业执照复印件(必填)");
                title2.setText("出租方与产权人的租赁合同复印件、或产权人委托代理书(必填)");
                title3.setText("出租方身份证复印件(必填)");
                title4.setText("其他附件资料");
                break;
        }

        leftBtn.setOnClickListener(this);
        tvNoPic.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        // The delete callback passes the matching adapter and list to deleteTips, so a removal in
        // one grid never touches another. The last argument, 5, is the same cap that openGallery
        // uses.
        adapter1 = new ShopHtPicAdapter(this, list1, new ShopHtPicAdapter.DelListener() {
            @Override
            public void deleteListener(int index) {
                deleteTips(adapter1, list1, index);
            }
        }, 5);
        adapter2 = new ShopHtPicAdapter(this, list2, new ShopHtPicAdapter.DelListener() {
            @Override
            public void deleteListener(int index) {
                deleteTips(adapter2, list2, index);
            }
        }, 5);
        adapter3 = new ShopHtPicAdapter(this, list3, new ShopHtPicAdapter.DelListener() {
            @Override
            public void deleteListener(int index) {
                deleteTips(adapter3, list3, index);
            }
        }, 5);
        adapter4 = new ShopHtPicAdapter(this, list4, new ShopHtPicAdapter.DelListener() {
            @Override
            public void deleteListener(int index) {
                deleteTips(adapter4, list4, index);
            }
        }, 5);
        gridView1.setAdapter(adapter1);
        gridView2.setAdapter(adapter2);
        gridView3.setAdapter(adapter3);
        gridView4.setAdapter(adapter4);
        // A transparent selector removes the pressed highlight that GridView draws behind a tapped
        // cell.
        gridView1.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView2.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView3.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView4.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    private void initListener() {
        // The number passed with each list tells later steps which request codes and which list to
        // use.
        gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                DSAgent.onAdapterClickView(adapterView, view, i);
                onGridViewItemClick(i, 1, list1);
            }
        });
        gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                DSAgent.onAdapterClickView(adapterView, view, i);
                onGridViewItemClick(i, 2, list2);
            }
        });
        gridView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                DSAgent.onAdapterClickView(adapterView, view, i);
                onGridViewItemClick(i, 3, list3);
            }
        });
        gridView4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                DSAgent.onAdapterClickView(adapterView, view, i);
                onGridViewItemClick(i, 4, list4);
            }
        });
    }

    private void setData() {
        // This early return also skips the mode-2 toggle and commitEnable, so with no attachments
        // the input and save button keep their layout state.
        if (attachList == null || attachList.size() == 0) {
            return;
        }
        for (ElectronicContractAttach attach : attachList) {
            UploadFile uploadFile = new UploadFile();
            uploadFile.setFileUrl(attach.getFileUrl());
            // Types pair up across modes. For example, a model holding types 5, 6 and 4 puts one
            // entry each into list2, list3 and list1.
            if (attach.getType() == 1 || attach.getType() == 5) {
                list2.add(uploadFile);
            }else if (attach.getType() == 2 || attach.getType() == 6) {
                list3.add(uploadFile);
            }else if (attach.getType() == 3 || attach.getType() == 7) {
                list4.add(uploadFile);
            }else if (attach.getType() == 4) {
                list1.add(uploadFile);
            }else if (attach.getType() == 8){
                attachListFixVersion.add(attach);
            }
        }
        adapter1.notifyDataSetChanged();
        adapter2.notifyDataSetChanged();
        adapter3.notifyDataSetChanged();
        adapter4.notifyDataSetChanged();
        if (type==2){
            // "2" marks that the lessor could not supply the first group, so the saved reason is
            // shown in input in place of the grid.
            if ("2".equals(mHtInfoBean.getLessorCanUpload())){
                gridView1.setVisibility(View.GONE);
                input.setVisibility(View.VISIBLE);
                tvNoPic.setText("上传");
                input.setText(mHtInfoBean.getLessorCannotUploadDesc());
            }else {
                gridView1.setVisibility(View.VISIBLE);
                input.setVisibility(View.GONE);
                tvNoPic.setText("无法提供");
            }
        }
        commitEnable();
    }

    private void onGridViewItemClick(int position, int type, List<UploadFile> uploadFileList) {
        // 图片点击事件
        if (position == uploadFileList.size()) {
            // 图片的最后一个为上传图片的item
            showImgSelect(type);
        } else { // 查看大图
            List<String> list = new ArrayList<>();
            for (UploadFile uploadFile : uploadFileList) {
                // The remote URL is preferred; the local path is used for items that are not
                // uploaded yet.
                list.add(TextUtils.isEmpty(uploadFile.getFileUrl()) ? uploadFile.getFilePath() : uploadFile.getFileUrl());
            }
            ARouter.getInstance().build("/basic/pic/viewpage")
                    .withStringArrayList("picList", (ArrayList<String>) list)
                    .withInt("position", position)
                    .navigation();
        }
    }

    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        // Set before branching, so even save or the toggle counts as a change.
        isChanged = true;
        if (view.getId() == R.id.leftBtn) {
            finish();

        } else if (view.getId() == R.id.tv_no_pic) {
            // Whichever of gridView1 and input is visible decides which rule check applies to the
            // first group and what getAttachList writes to the model.
            if (gridView1.getVisibility() == View.VISIBLE) {
                gridView1.setVisibility(View.GONE);
                input.setVisibility(View.VISIBLE);
                tvNoPic.setText("上传");
            } else if (input.getVisibility() == View.VISIBLE) {
                gridView1.setVisibility(View.VISIBLE);
                input.setVisibility(View.GONE);
                tvNoPic.setText("无法提供");
            }

        } else if (view.getId() == R.id.btn_save) {
            post();
        }
    }

    private void post() {
        // With toasts on, the first failing rule is shown to the user.
        if (check(true)) {
            //开始上传，先上传图片
            uploadFiles = getUploadPicList();
            // If every entry already has a remote URL, nothing goes to the service and the model
            // is saved at once.
            if (uploadFiles != null && uploadFiles.size() > 0) {
                showProgressDialog(0, "开始上传...");
                UploadCommonIntentService.startUploadFileQiNiuService(this, uploadFiles, new Messenger(commonHandlers), 1);
            } else {
                save();
            }
        }
    }

    /**
     * position indexes uploadFiles, and the entry's type and index lead back to its grid slot. For
     * example, list2 = [remote A, local B, local C] gives uploadFiles = [B(2,1), C(2,2)], so
     * position 1 writes domain + url into list2.get(2).
     */
    private void uploadSuccess(int position, String url) {
        UploadFile uploadFile = uploadFiles.get(position);
        if (uploadFile.getType() == 1) {//第一个选择器
            list1.get(uploadFile.getIndex()).setFileUrl(domain + url);
        } else if (uploadFile.getType() == 2) {//第二个选择器
            list2.get(uploadFile.getIndex()).setFileUrl(domain + url);
        } else if (uploadFile.getType() == 3) {//第三个选择器
            list3.get(uploadFile.getIndex()).setFileUrl(domain + url);
        } else if (uploadFile.getType()==4){
            list4.get(uploadFile.getIndex()).setFileUrl(domain + url);
        }
    }

    private void showProgressDialog(int progress, String title) {
        // The dialog cannot be dismissed by touch; its button sends a broadcast with
        // UPLOAD_CANCELLED set to true.
        closeLoadDialog();
        mBasicProgressDialog = new BasicProgressDialog(this);
        mBasicProgressDialog.setCancelable(false);
        mBasicProgressDialog.setEanbleBackKey(true);
        mBasicProgressDialog.setMytitle(title);
        mBasicProgressDialog.setProgress(progress);
        mBasicProgressDialog.setOnDialogBtnListener(new BasicProgressDialog.OnDialogBtnListener() {
            @Override
            public void onClick(BasicProgressDialog dialog) {
                Intent intent = new Intent("com.jjsoa.broadcast.upload.cancel");
                intent.putExtra("UPLOAD_CANCELLED", true);
                sendBroadcast(intent);
            }
        });
        // Not shown on a finishing activity, but it is still assigned, so handler messages may
        // find a dialog that is not showing.
        if (!isFinishing()) {
            mBasicProgressDialog.show();
        }
    }

    /**
     * The entries added here are the list objects themselves, so setting postUrl, type and index
     * tags the grid entries in place. An entry with neither URL nor path is skipped.
     */
    private List<UploadFile> getUploadPicList() {
        List<UploadFile> uploadFiles = new ArrayList<>();
        if (list1 != null && list1.size() > 0) {
            for (int i = 0; i < list1.size(); i++) {
                UploadFile userImgFile = list1.get(i);
                if (TextUtils.isEmpty(userImgFile.getFileUrl()) && !TextUtils.isEmpty(userImgFile.getFilePath())) {
                    userImgFile.setPostUrl(HostManage.getOABaseUrl(this) + "/kp-api/electronic/search/getUploadToken");
                    // Here type is the grid number 1 to 4 used by uploadSuccess, not the screen
                    // mode.
                    userImgFile.setType(1);
                    userImgFile.setIndex(i);
                    uploadFiles.add(userImgFile);
                }
            }
        }
        if (list2 != null && list2.size() > 0) {
            for (int i = 0; i < list2.size(); i++) {
                UploadFile userImgFile = list2.get(i);
                if (TextUtils.isEmpty(userImgFile.getFileUrl()) && !TextUtils.isEmpty(userImgFile.getFilePath())) {
                    userImgFile.setPostUrl(HostManage.getOABaseUrl(this) + "/kp-api/electronic/search/getUploadToken");
                    userImgFile.setType(2);
                    userImgFile.setIndex(i);
                    uploadFiles.add(userImgFile);
                }
            }
        }
        if (list3 != null && list3.size() > 0) {
            for (int i = 0; i < list3.size(); i++) {
                UploadFile userImgFile = list3.get(i);
                if (TextUtils.isEmpty(userImgFile.getFileUrl()) && !TextUtils.isEmpty(userImgFile.getFilePath())) {
                    userImgFile.setPostUrl(HostManage.getOABaseUrl(this) + "/kp-api/electronic/search/getUploadToken");
                    userImgFile.setType(3);
                    userImgFile.setIndex(i);
                    uploadFiles.add(userImgFile);
                }
            }
        }
        if (list4 != null && list4.size() > 0) {
            for (int i = 0; i < list4.size(); i++) {
                UploadFile userImgFile = list4.get(i);
                if (TextUtils.isEmpty(userImgFile.getFileUrl()) && !TextUtils.isEmpty(userImgFile.getFilePath())){
                    userImgFile.setPostUrl(HostManage.getOABaseUrl(this)+"/kp-api/electronic/search/getUploadToken");
                    userImgFile.setType(4);
                    userImgFile.setIndex(i);
                    uploadFiles.add(userImgFile);
                }
            }
        }
        return uploadFiles;
    }

    @Override
    public void onBackPressed() {
        // Only a visit with no click, delete or activity result leaves without the confirmation
        // dialog.
        if (isChanged) {
            showReturnDialog();
        } else {
            finish();
        }
    }


    /**
     * With toast false, commitEnable uses this as a silent test. In mode 2 the first group must
     * have an image or a reason, depending on which view is visible; if neither is visible it has
     * no rule. Grids 2 and 3 must be non-empty in every mode, and grid 4 is optional.
     */
    private boolean check(boolean toast) {
        if (type==2){
            if (gridView1.getVisibility()==View.VISIBLE){
                if (list1==null||list1.size()==0){
                    if (toast) {
                        ToastUtil.showSingletonToasts("请上传产权人房产证复印件及身份证/营业执照复印件");
                    }
                    return false;
                }
            }else if (input.getVisibility()==View.VISIBLE){
                if (TextUtils.isEmpty(input.getText().toString())){
                    if (toast) {
                        ToastUtil.showSingletonToasts("请填写不能提供资料的原因");
                    }
                    return false;
                }
            }
        }
        if (list2 == null || list2.size() == 0) {
            if (toast) {
                ToastUtil.showSingletonToasts(type!=2?"请上传产权人房产证复印件":"请上传出租方与产权人的租赁合同复印件、或产权人委托代理书");
            }
            return false;
        } else if (list3 == null || list3.size() == 0) {
            if (toast) {
                ToastUtil.showSingletonToasts(type!=2?"请上传产权人身份证/营业执照复印件":"请上传出出租方身份证复印件");
            }
            return false;
        }

        return true;
    }

    /**
     * Reached directly from post or from handler message 7 once all uploads finish; the caller
     * reads the model back under "bean".
     */
    private void save() {
        mHtInfoBean.setAttachList(getAttachList());
        Intent intent = new Intent();
        intent.putExtra("bean", mHtInfoBean);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Rebuilds attachList in place, keeping only entries whose fileUrl is non-empty, so local
     * entries whose upload returned nothing are left out.
     */
    private List<ElectronicContractAttach> getAttachList() {
        if (attachList == null) {
            attachList = new ArrayList<>();
        } else {
            attachList.clear();
        }
        // 附件类型：第一项为4；其余三项type为1时依次为1、2、3，否则为5、6、7
        if (list1 != null && list1.size() > 0 && gridView1.getVisibility() == View.VISIBLE) {
            // "1" records that the lessor supplied the first group; grid 1 is written only while
            // it is visible.
            mHtInfoBean.setLessorCanUpload("1");
            for (int i = 0; i < list1.size(); i++) {
                ElectronicContractAttach attach = new ElectronicContractAttach();
                if (!TextUtils.isEmpty(list1.get(i).getFileUrl())) {
                    attach.setFileUrl(list1.get(i).getFileUrl());
                    attach.setType(4);
                    attachList.add(attach);
                }
            }
        }
        if (list2 != null && list2.size() > 0) {
            for (int i = 0; i < list2.size(); i++) {
                ElectronicContractAttach attach = new ElectronicContractAttach();
                if (!TextUtils.isEmpty(list2.get(i).getFileUrl())) {
                    attach.setFileUrl(list2.get(i).getFileUrl());
                    // Only mode 1 uses 1, 2 and 3; modes 2 and 3 both use 5, 6 and 7. For example,
                    // two images in list2 in mode 3 become two attachments of type 5.
                    attach.setType(type==1?1:5);
                    attachList.add(attach);
                }
            }
        }
        if (list3 != null && list3.size() > 0) {
            for (int i = 0; i < list3.size(); i++) {
                ElectronicContractAttach attach = new ElectronicContractAttach();
                if (!TextUtils.isEmpty(list3.get(i).getFileUrl())) {
                    attach.setFileUrl(list3.get(i).getFileUrl());
                    attach.setType(type==1?2:6);
                    attachList.add(attach);
                }
            }
        }
        if (list4 != null && list4.size() > 0) {
            for (int i = 0; i < list4.size(); i++) {
                ElectronicContractAttach attach = new ElectronicContractAttach();
                if (!TextUtils.isEmpty(list4.get(i).getFileUrl())) {
                    attach.setFileUrl(list4.get(i).getFileUrl());
                    attach.setType(type==1?3:7);
                    attachList.add(attach);
                }
            }
        }
        // Type-8 attachments kept by setData are appended last, with their original objects.
        if (attachListFixVersion!=null&&attachListFixVersion.size()>0){
            attachList.addAll(attachListFixVersion);
        }
        // When input is visible the reason flag is "2", but an empty reason leaves the model's
        // previous description in place.
        if (input.getVisibility() == View.VISIBLE) {
            mHtInfoBean.setLessorCanUpload("2");
            if (!TextUtils.isEmpty(input.getText().toString())) {
                mHtInfoBean.setLessorCannotUploadDesc(input.getText().toString());
            }

        }
        return attachList;
    }

    /**
     * type is the grid number 1 to 4 and shadows the mode field; the sheet offers cancel, camera
     * and gallery for that grid.
     */
    private void showImgSelect(int type) {
        mBaseDialogFragment = new BottomSheetBaseFragment.Builder(this)
                .setLayoutRes(R.layout.basic_fragment_bottom_sheet_pic, new CustomListener() {
                    @Override
                    public void customLayout(View view, final DialogFragment dialogFragment) {
                        TextView itemConcel = (TextView) view.findViewById(R.id.tv_button);
                        LinearLayout itemCamera = (LinearLayout) view.findViewById(R.id.item_camera);
                        TextView itemPhone = (TextView) view.findViewById(R.id.item_phone);

                        itemConcel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                mBaseDialogFragment.dismiss();
                            }
                        });
                        itemCamera.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                // When no target file comes back, nothing is launched and the
                                // sheet just closes.
                                File mCurrentPhotoFile = CommonUtils.gettakePhotoPath(ShopUploadActivity.this); //拍照保存的文件
                                if (mCurrentPhotoFile != null) {
                                    mTakePhotoUri = Uri.fromFile(mCurrentPhotoFile);
                                    Uri myUri;
                                    if (Build.VERSION.SDK_INT >= 24) {
                                        //兼容android 7.0
                                        myUri = FileProvider.getUriForFile(ShopUploadActivity.this, DeviceUtils.getAppProcessName(ShopUploadActivity.this) + ".fileprovider", mCurrentPhotoFile);
                                    } else {
                                        myUri = Uri.fromFile(mCurrentPhotoFile);
                                    }
                                    // Without camera permission this tap only asks for it and the
                                    // sheet closes, so the camera does not open until the user
                                    // taps again.
                                    if (!EasyPermissions.hasPermissions(ShopUploadActivity.this, Manifest.permission.CAMERA)) {
                                        EasyPermissions.requestPermissions(ShopUploadActivity.this,
                                                "需开启访问相机权限，方可使用拍照功能",
                                                ASK_PERM,
                                                Manifest.permission.CAMERA);
                                    } else {
                                        int requestCode = 0;
                                        switch (type) {
                                            case 1:
                                                requestCode = REQUEST_OPEN_CAMARE_1;
                                                break;
                                            case 2:
                                                requestCode = REQUEST_OPEN_CAMARE_2;
                                                break;
                                            case 3:
                                                requestCode = REQUEST_OPEN_CAMARE_3;
                                                break;
                                            case 4:
                                                requestCode = REQUEST_OPEN_CAMARE_4;
                                                break;
                                        }
                                        // A grid number outside 1 to 4 leaves the code at 0, and
                                        // then no camera is launched.
                                        if (requestCode != 0) {
                                            CommonUtils.takePhotoAction(ShopUploadActivity.this, myUri, requestCode);
                                        }
                                    }
                                }
                                mBaseDialogFragment.dismiss();
                            }
                        });
                        itemPhone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                openGallery(type);
                                mBaseDialogFragment.dismiss();
                            }
                        });
                    }
                }).create();
        mBaseDialogFragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    /**
     * Limits a pick to the grid's free slots out of 5. For example, list3 with 3 images allows 2
     * more, and an empty list allows 5.
     */
    private void openGallery(int type) {
        int selectedImgCode = 0;
        int maxCount = 5;
        switch (type) {
            case 1:
                if (list1 != null && list1.size() != 0) {
                    maxCount = 5 - list1.size();
                }
                selectedImgCode = REQUEST_SELECT_IMAGES_CODE_1;
                break;
            case 2:
                if (list2 != null && list2.size() != 0) {
                    maxCount = 5 - list2.size();
                }
                selectedImgCode = REQUEST_SELECT_IMAGES_CODE_2;
                break;
            case 3:
                if (list3 != null && list3.size() != 0) {
                    maxCount = 5 - list3.size();
                }
                selectedImgCode = REQUEST_SELECT_IMAGES_CODE_3;
                break;
            case 4:
                if (list4 != null && list4.size() != 0) {
                    maxCount = 5 - list4.size();
                }
                selectedImgCode = REQUEST_SELECT_IMAGES_CODE_4;
                break;
        }
        if (selectedImgCode != 0) {
            // An empty preselection list is passed on every call, and compression is off, so the
            // picker returns the original file paths under "selectItems".
            ImagePicker.getInstance().setTitle("图片").showCamera(false).showImage(true).showVideo(false).setMaxCount(maxCount).setMaxCountTips("最多可选" + 5 + "张图片").setSingleType(true).setImagePaths(new ArrayList<String>()).setImageLoader(new GlideLoader()).setNeedCompress(false).start(this, selectedImgCode);
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera results need mTakePhotoUri, because the photo path comes from the file Uri saved
        // before launch, not from data.
        if (Activity.RESULT_OK == resultCode && null != mTakePhotoUri && REQUEST_OPEN_CAMARE_1 == requestCode) {
            String strImagePath = mTakePhotoUri.getPath();
            // The file is checked before use, so a result without a written photo toasts and adds
            // nothing.
            if (new File(strImagePath).exists()) {
                //刷新相册
                Intent intent1 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent1.setData(Uri.fromFile(new File(strImagePath)));
                sendBroadcast(intent1);
                UploadFile file = new UploadFile();
                file.setFilePath(strImagePath);
                list1.add(file);
                adapter1.notifyDataSetChanged();
            } else {
                ToastUtil.showSingletonToasts("图片丢失");
            }
        } else if (Activity.RESULT_OK == resultCode && null != mTakePhotoUri && REQUEST_OPEN_CAMARE_2 == requestCode) {
            String strImagePath = mTakePhotoUri.getPath();
            if (new File(strImagePath).exists()) {
                //刷新相册
                Intent intent1 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent1.setData(Uri.fromFile(new File(strImagePath)));
                sendBroadcast(intent1);
                UploadFile file = new UploadFile();
                file.setFilePath(strImagePath);
                list2.add(file);
                adapter2.notifyDataSetChanged();
            } else {
                ToastUtil.showSingletonToasts("图片丢失");
            }
        } else if (Activity.RESULT_OK == resultCode && null != mTakePhotoUri && REQUEST_OPEN_CAMARE_3 == requestCode) {
            String strImagePath = mTakePhotoUri.getPath();
            if (new File(strImagePath).exists()) {
                //刷新相册
                Intent intent1 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent1.setData(Uri.fromFile(new File(strImagePath)));
                sendBroadcast(intent1);
                UploadFile file = new UploadFile();
                file.setFilePath(strImagePath);
                list3.add(file);
                adapter3.notifyDataSetChanged();
            } else {
                ToastUtil.showSingletonToasts("图片丢失");
            }
        } else if (Activity.RESULT_OK == resultCode && null != mTakePhotoUri && REQUEST_OPEN_CAMARE_4 == requestCode) {
            String strImagePath = mTakePhotoUri.getPath();
            if (new File(strImagePath).exists()) {
                //刷新相册
                Intent intent1 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent1.setData(Uri.fromFile(new File(strImagePath)));
                sendBroadcast(intent1);
                UploadFile file = new UploadFile();
                file.setFilePath(strImagePath);
                list4.add(file);
                adapter4.notifyDataSetChanged();
            } else {
                ToastUtil.showSingletonToasts("图片丢失");
            }
        } else if (Activity.RESULT_OK == resultCode && data != null && requestCode == REQUEST_SELECT_IMAGES_CODE_1) {
            // Each returned path becomes a local-only entry that waits for upload when the user
            // saves.
            ArrayList<String> images = data.getStringArrayListExtra("selectItems");
            if (images != null && images.size() > 0) {
                for (String str : images) {
                    UploadFile file = new UploadFile();
                    file.setFilePath(str);
                    list1.add(file);
                }
                adapter1.notifyDataSetChanged();
            }

        } else if (Activity.RESULT_OK == resultCode && data != null && requestCode == REQUEST_SELECT_IMAGES_CODE_2) {
            ArrayList<String> images = data.getStringArrayListExtra("selectItems");
            if (images != null && images.size() > 0) {
                for (String str : images) {
                    UploadFile file = new UploadFile();
                    file.setFilePath(str);
                    list2.add(file);
                }
                adapter2.notifyDataSetChanged();
            }

        } else if (Activity.RESULT_OK == resultCode && data != null && requestCode == REQUEST_SELECT_IMAGES_CODE_3) {
            ArrayList<String> images = data.getStringArrayListExtra("selectItems");
            if (images != null && images.size() > 0) {
                for (String str : images) {
                    UploadFile file = new UploadFile();
                    file.setFilePath(str);
                    list3.add(file);
                }
                adapter3.notifyDataSetChanged();
            }

        } else if (Activity.RESULT_OK == resultCode && data != null && requestCode == REQUEST_SELECT_IMAGES_CODE_4) {
            ArrayList<String> images = data.getStringArrayListExtra("selectItems");
            if (images != null && images.size() > 0) {
                for (String str : images) {
                    UploadFile file = new UploadFile();
                    file.setFilePath(str);
                    list4.add(file);
                }
                adapter4.notifyDataSetChanged();
            }

        }
        // Runs after every result, including cancelled or unrelated ones, so the button colour
        // always reflects the current lists.
        isChanged = true;
        commitEnable();
    }

    /**
     * index is captured when the delete tap happens and is removed only if the user confirms.
     */
    private void deleteTips(final ShopHtPicAdapter adapter, final List<UploadFile> list, final int index) {
        BasicMyDialog deleteDialog = new BasicMyDialog(mContext);
        deleteDialog.setCancelable(false);
        deleteDialog.setEanbleBackKey(true);// 点返回键不关闭dialog
        deleteDialog.setMsg("是否确认删除?");
        deleteDialog.setCancelText("取消");
        deleteDialog.setOkText("确定");
        deleteDialog.setOkTextColor(getResources().getColor(R.color.basic_red));
        deleteDialog.setCancelTextColor(Color.parseColor("#000000"));
        deleteDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int state, BasicMyDialog dialog) {
                // Only state 1 removes the entry; any other state leaves the list unchanged.
                if (state == 1) {
                    list.remove(index);
                    adapter.notifyDataSetChanged();
                    isChanged = true;
                    commitEnable();
                }
            }
        });
        deleteDialog.show();
    }

    /**
     * Only state 1 finishes the screen; any other button keeps the user here with the edits kept.
     */
    private void showReturnDialog() {
        BasicMyDialog mMydialog = new BasicMyDialog(this);
        mMydialog.setCancelable(false);
        mMydialog.setEanbleBackKey(true);
        mMydialog.setMsg("信息还未保存，确定退出？");
        mMydialog.setCancelText("取消");
        mMydialog.setOkText("确认");
        mMydialog.setOkTextColor(Color.parseColor("#000000"));
        mMydialog.setCancelTextColor(Color.parseColor("#000000"));
        mMydialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int state, BasicMyDialog dialog) {
                if (state == 1) {
                    finish();
                }
            }
        });
        mMydialog.show();
    }

    /**
     * 校验提交按钮是否可用
     */
    private void commitEnable() {
        // Only the background changes, between full red and pale; the button stays clickable, and
        // post re-checks with toasts.
        if (check(false)) {
            btnSave.setBackgroundResource(R.drawable.red_button_radius4);
        } else {
            btnSave.setBackgroundResource(R.drawable.red_button_radius4_f4c2c2);
        }
    }

    /**
     * A static class holding the activity through a WeakReference, so queued messages do not keep
     * a closed activity alive; once the activity is collected, messages are dropped.
     */
    public static class CommonHandlers extends Handler {
        private final WeakReference<ShopUploadActivity> mActivity;

        public CommonHandlers(ShopUploadActivity activity) {
            mActivity = new WeakReference<ShopUploadActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ShopUploadActivity activity = mActivity.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                // The title counts from 1, so position 0 of 3 files reads "正在上传1/3". Nothing
                // updates while the dialog is missing or hidden.
                case 6:
                    //上传进度
                    Bundle bundle = msg.getData();
                    int progress = bundle.getInt("progress");
                    int position = bundle.getInt("position");
                    Log.e("ShopUploadActivity", "progress:" + progress);
                    String title = "正在上传" + (position + 1) + "/" + activity.uploadFiles.size();
                    if (activity.mBasicProgressDialog != null && activity.mBasicProgressDialog.isShowing()) {
                        activity.mBasicProgressDialog.setProgress(progress);
                        activity.mBasicProgressDialog.setMytitle(title);
                    }
                    break;
                // A blank URL leaves the entry without a fileUrl, so getAttachList later drops it
                // even if the batch finishes.
                case 2:
                    //单个文件上传完成
                    Bundle urlbundle = msg.getData();
                    String uploadUrl = urlbundle.getString("url");
                    int index = urlbundle.getInt("position");
                    if (!StringUtils.nullOrBlank(uploadUrl)) {
                        activity.uploadSuccess(index, uploadUrl);
                    } else {
                        ToastUtil.showSingletonToasts("上传失败");
                    }
                    break;
                // Must arrive before any message 2, since uploadSuccess prefixes each URL with
                // this value.
                case 4:
                    activity.domain = msg.getData().getString("domain");
                    break;
                case 3:
                // The dialog is cleared so later progress messages skip it; the tip dialog call is
                // wrapped so an error while showing it does not escape the handler.
                case 5:
                    //上传失败
                    if (activity.mBasicProgressDialog != null && activity.mBasicProgressDialog.isShowing()) {
                        activity.mBasicProgressDialog.dismiss();
                        activity.mBasicProgressDialog = null;
                    }
                    try {
                        activity.showTipsDialog("上传失败，请检查网络重试");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 8:
                    //上传取消
                    activity.showTipsDialog("上传已取消");
                    break;
                // On a finishing activity it returns without saving, so no result is set.
                case 7:
                    //上传成功
                    if (activity.isFinishing()) {
                        return;
                    }
                    if (activity.mBasicProgressDialog != null && activity.mBasicProgressDialog.isShowing()) {
                        activity.mBasicProgressDialog.dismiss();
                        activity.mBasicProgressDialog = null;
                    }
                    activity.save();

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A single-button notice whose listener does nothing. It is shown only when getOwnerActivity
     * returns a non-null activity that is not finishing; with no owner activity it stays hidden.
     */
    private void showTipsDialog(String msg) {
        final BasicMyDialog mMydialog = new BasicMyDialog(this);
        mMydialog.setCancelable(false);
        mMydialog.setEanbleBackKey(true);
        mMydialog.setMsg(msg);
        mMydialog.setSingleBtn(true);
        mMydialog.setOkText("我知道了");
        mMydialog.setOkTextColor(getResources().getColor(R.color.basic_red));
        mMydialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {

            @Override
            public void onClick(int which, BasicMyDialog dialog) {
            }
        });
        // 先判断 activity 是否存在
        Activity mActivity = mMydialog.getOwnerActivity();
        if (mActivity != null && !mActivity.isFinishing()) {
            mMydialog.show();
        }
    }
}
