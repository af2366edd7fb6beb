/*
 * Collects a text follow-up of up to 300 characters and between one and nine photos for the
 * customer whose id arrives as the "cid" extra, and saves it as a local record through TwDBUtils
 * on submit. The photos live in two parallel lists. middleList holds the picked PhotoInfo objects.
 * mPhotoList holds the UploadFile entries the grid adapter shows, in the same order, plus a
 * trailing "default" placeholder tile while fewer than nine photos are picked. Gallery results,
 * deletions and validation all rebuild mPhotoList from middleList, then recolour the submit text
 * through isCommitEnabel. Back navigation asks for confirmation whenever photos or text would be
 * lost.
 */
package com.belrario.cus.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.ui.library.widget.galleryfinal.FunctionConfig;
import com.common.ui.library.widget.galleryfinal.GalleryFinal;
import com.common.ui.library.widget.galleryfinal.PhotoPreviewActivity;
import com.common.ui.library.widget.galleryfinal.model.PhotoInfo;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.ContainsEmojiEditText;
import com.belrario.constant.Config;
import com.belrario.cus.R;
import com.belrario.cus.adpater.TWPicAdapter;
import com.belrario.cus.utils.TwDBUtils;
import com.belrario.entity.TwCache;
import com.belrario.interfaces.NoDoubleClickListener;
import com.belrario.interfaces.OnNoDoubleClick;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DateUtil;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.MyGridView;
import com.belrario.widget.commonUpload.entity.UploadFile;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnNoDoubleClick so both title-bar buttons go through one shared NoDoubleClickListener
 * into onNoDoubleClick.
 */
public class TWActivity extends BaseActivity implements OnNoDoubleClick{


    private TextView mRightTextView;
    private ImageView mLeftBtn;
    private TextView mTopTitle;
    private NoDoubleClickListener mNoDoubleClickListener;
    private ConstraintLayout mLayoutEdit;
    private ContainsEmojiEditText mEdit;
    private TextView mTvEditCountTips;
    private ConstraintLayout mLayoutPic;
    private TextView mTvLabelUpload;
    private MyGridView mPicGrid;
    private CheckBox mCbZd;
    private TWPicAdapter adapter;
    /**
     * Grid data: one UploadFile per picked photo in middleList order, plus a trailing entry whose
     * path is "default" while fewer than nine photos exist. For example, 3 photos give 4 entries
     * and 9 photos give 9.
     */
    private List<UploadFile> mPhotoList = new ArrayList<>();
    private String cid;
    /**
     * Picked photos as returned by the gallery. Submission, preview and reselection all read this
     * list, and index i here matches index i in mPhotoList.
     */
    private List<PhotoInfo> middleList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resize input mode makes the layout shrink when the keyboard opens, so the edit box and
        // grid stay reachable.
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();
        setContentView(R.layout.cus_activity_tw);
        // Copied unchanged into the saved TwCache; a missing extra leaves it null.
        cid =  getIntent().getStringExtra("cid");
        initView();
    }
    

    private void initView() {
        mNoDoubleClickListener = new NoDoubleClickListener(TWActivity.this);
        mLeftBtn = findViewById(R.id.leftBtn);
        mTopTitle = findViewById(R.id.topTitle);
        mRightTextView = findViewById(R.id.rightTextView);
        mLayoutEdit = findViewById(R.id.layout_edit);
        mEdit = findViewById(R.id.edit);
        mTvEditCountTips = findViewById(R.id.tv_edit_count_tips);
        mLayoutPic = findViewById(R.id.layout_pic);
        mTvLabelUpload = findViewById(R.id.tv_label_upload);
        mPicGrid = findViewById(R.id.pic_grid);
        mCbZd = findViewById(R.id.cb_zd);

        mTopTitle.setText("图文跟进");
        mTopTitle.setTextColor(Color.parseColor("#252525"));
        mRightTextView.setText("提交");
        mRightTextView.setOnClickListener(mNoDoubleClickListener);
        // Submit starts grey; isCommitEnabel turns it red once verData passes. Clicks are handled
        // in either colour and rechecked by verData(true).
        mRightTextView.setTextColor(Color.parseColor("#9B9B9B"));
        mRightTextView.setTextSize(15);
        mLeftBtn.setOnClickListener(mNoDoubleClickListener);

        mEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counter example: empty text shows the limit hint, 120 characters show "120/300",
                // and 300 or more switch to the red limit message.
                if (TextUtils.isEmpty(s.toString())) {
                    mTvEditCountTips.setText("300字以内");
                    mTvEditCountTips.setTextColor(Color.parseColor("#9B9B9B"));
                } else if (s.toString().length() < 300) {
                    mTvEditCountTips.setText(s.toString().length() + "/300");
                    mTvEditCountTips.setTextColor(Color.parseColor("#9B9B9B"));
                } else {
                    mTvEditCountTips.setText("当前已达到跟进内容300字上限，不支持继续录入");
                    mTvEditCountTips.setTextColor(Color.parseColor("#E03236"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Seeds the list with only the placeholder before the adapter is built, so the first grid
        // shows a single add tile.
        setDefaultPhoto();

        adapter = new TWPicAdapter(TWActivity.this, mPhotoList, new MyOnClickListener());
        mPicGrid.setAdapter(adapter);
        mPicGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                // The placeholder is recognised by its path alone. Tapping it opens the
                // multi-picker with the current selection preselected, so the result replaces the
                // selection rather than adding to it. Any other tile opens the preview at the same
                // position, which lines up with middleList because the placeholder always sits
                // last.
                if (((UploadFile) adapter.getItem(position)).getFilePath().equals("default")) {
                    GalleryFinal.openGalleryMuti(1001, new FunctionConfig.Builder().setEnableCamera(true).setEnablePreview(true).setMutiSelectMaxSize(9).setSelected(middleList).build(), mOnHanlderResultCallback);
                } else {
                    Intent intent = new Intent(TWActivity.this, PhotoPreviewActivity.class);
                    intent.putExtra("photo_list", (Serializable) middleList);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * Rebuilds mPhotoList from middleList and re-adds the placeholder under nine photos. It
     * creates the adapter only if none exists, otherwise it notifies the existing one, and then
     * refreshes the submit colour.
     */
    public void setAccomplishAdapter() {
        mPhotoList.clear();
        for (PhotoInfo photoInfo : middleList) {
            UploadFile uploadFile = new UploadFile();
            uploadFile.setFilePath(photoInfo.getPhotoPath());
            mPhotoList.add(uploadFile);
        }
        if (mPhotoList.size() < 9) {
            UploadFile uploadFile = new UploadFile();
            uploadFile.setFilePath("default");
            mPhotoList.add(uploadFile);
        }
        if (adapter == null) {
            adapter = new TWPicAdapter(TWActivity.this, mPhotoList, new MyOnClickListener());
            mPicGrid.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // isCommitEnabel calls verData, which may remove a missing file and call back here. Each
        // missing photo therefore costs one nested pass until every remaining path exists.
        isCommitEnabel();
    }

    private void setDefaultPhoto() {
        UploadFile uploadFile = new UploadFile();
        uploadFile.setFilePath("default");
        mPhotoList.clear();
        mPhotoList.add(uploadFile);
    }

    @Override
    public void onNoDoubleClick(View v) {
        // The left button goes through onBackPressed so the discard confirmation applies to the
        // title-bar arrow too.
        if (v.getId() == R.id.leftBtn) {
            onBackPressed();
        }else if (v.getId() == R.id.rightTextView) {
            // verData(true) toasts when nothing is picked and drops the first missing file with a
            // notice. The record is built only when every photo path still exists.
            if(verData(true)){
                //保存数据到数据库
                TwCache twCache = new TwCache();
                // Blank or whitespace-only text leaves input unset, so a photo-only follow-up is
                // accepted.
                if(!TextUtils.isEmpty(mEdit.getText().toString().trim())){
                    twCache.setInput(mEdit.getText().toString().trim());
                }
                List<String> list = new ArrayList<>();
                for (PhotoInfo photoInfo : middleList) {
                    list.add(photoInfo.getPhotoPath());
                }
                twCache.setIsTop(mCbZd.isChecked());
                twCache.setcId(cid);
                // Paths are joined into one string with a comma separator, in picking order.
                twCache.setPicList(StringUtils.onListToString(list, ","));
                twCache.setTime(DateUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
                twCache.setWorkerId(UserPreferenceUtils.getInstance(TWActivity.this).getWorkerId());
                TwDBUtils.addData(TWActivity.this, twCache);
                // RESULT_OK tells the caller a new local record was written; nothing is sent over
                // the network here.
                setResult(RESULT_OK);
                ToastUtil.showSingletonToasts("提交图文跟进成功！");
                finish();
            }

        }
    }

    /**
     * Receives delete taps from grid tiles and confirms each one with a dialog before removing the
     * photo.
     */
    class MyOnClickListener implements TWPicAdapter.DelListener {

        @Override
        public void deleteListener(final int position) {
            BasicMyDialog myDialog = new BasicMyDialog(TWActivity.this);
            myDialog.setCancelable(false);
            myDialog.setEanbleBackKey(true);
            myDialog.setMsg("是否要删除该图片？");
            myDialog.setCancelText("确定");
            myDialog.setOkText("取消");
            myDialog.setOkTextColor(Color.parseColor("#333333"));
            myDialog.setCancelTextColor(Color.parseColor("#333333"));
            myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                @Override
                public void onClick(int which, BasicMyDialog dialog) {
                    // Only button index 0 removes. Both lists drop the same index to stay aligned
                    // before setAccomplishAdapter re-adds the placeholder. For example, deleting
                    // one of nine photos leaves eight plus an add tile.
                    if (which == 0) {
                        mPhotoList.remove(position);//删除图片
                        middleList.remove(position);
                        ToastUtil.showSingletonToasts("删除图片成功");
                        setAccomplishAdapter();
                    }
                }
            });
            myDialog.show();
        }
    }

    /**
     * Returns true only when at least one photo is picked and every picked path exists on disk. At
     * the first missing file it removes that index from both lists, rebuilds the grid, shows a
     * one-button notice and returns false. isVerTips only controls the empty-selection toast, so
     * the missing-file notice also appears during the silent checks from isCommitEnabel.
     */
    private boolean verData(boolean isVerTips) {

        if (middleList != null && middleList.size() != 0) {
            //验证已选中的图片是否存在
            for (int i = 0; i < middleList.size(); i++) {
                boolean exists = fileIsExists(middleList.get(i).getPhotoPath());
                if (!exists) {
                    // The method returns right after this removal, so the shifted indices are
                    // never read again in this pass.
                    mPhotoList.remove(i);
                    middleList.remove(i);
                    setAccomplishAdapter();

                    BasicMyDialog myDialog = new BasicMyDialog(TWActivity.this);
                    myDialog.setCancelable(false);
                    myDialog.setEanbleBackKey(true);
                    myDialog.setMsg("部分图片疑似被删除，请重新编辑要上传的图片");
                    myDialog.setSingleBtn(true);
                    myDialog.setOkText("确定");
                    myDialog.setOkTextColor(Color.parseColor("#333333"));
                    myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                        @Override
                        public void onClick(int which, BasicMyDialog dialog) {
                        }
                    });
                    myDialog.show();
                    return false;
                }
            }

            return true;
        } else {
            if (isVerTips) {
                ToastUtil.showSingletonToasts("请选择图片");
            }
            return false;
        }
    }

    /**
     * Colour only: red when verData(false) passes, grey otherwise. It does not block clicks.
     */
    private void isCommitEnabel() {
        if(verData(false)){
            mRightTextView.setTextColor(Color.parseColor("#E03236"));
        }else{
            mRightTextView.setTextColor(Color.parseColor("#9B9B9B"));
        }
    }

    /**
     * Any exception while building or checking the File counts as missing; for example, a null
     * path makes the File constructor throw NullPointerException.
     */
    public boolean fileIsExists(String path) {
        try {
            File f = new File(path);
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Confirmation is needed when photos are picked or the raw text is non-empty, even if that
        // text is only spaces.
        if ((middleList != null && middleList.size() > 0) || (!TextUtils.isEmpty(mEdit.getText().toString()))) {
            BasicMyDialog dialog = new BasicMyDialog(TWActivity.this);
            dialog.setCancelable(false);
            dialog.setEanbleBackKey(true);
            dialog.setMsg("当前页面存在未提交跟进，离开后内容将被清空，请确认是否仍要继续操作？");
            dialog.setCancelText("确定");
            dialog.setOkText("取消");
            dialog.setOkTextColor(Color.parseColor("#333333"));
            dialog.setCancelTextColor(Color.parseColor("#333333"));
            dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                @Override
                public void onClick(int which, BasicMyDialog dialog) {
                    // Button index 0 closes the page and drops the unsaved input; other buttons do
                    // nothing here.
                    if (which == 0) {
                        finish();
                    }
                }
            });
            dialog.show();
        } else {
            finish();
        }
    }

    /**
     * 图片选取回调
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList, boolean isOriginal) {
            // A null result is ignored. Otherwise the picks replace both lists instead of
            // appending, matching the preselected selection passed to the picker.
            if (resultList != null) {
                middleList.clear();
                mPhotoList.clear();
                middleList.addAll(resultList);
                for (PhotoInfo photoInfo : resultList) {
                    UploadFile uploadFile = new UploadFile();
                    uploadFile.setFilePath(photoInfo.getPhotoPath());
                    mPhotoList.add(uploadFile);
                }
                // With nine picks no placeholder is added, so the grid offers no add tile.
                if (resultList.size() < 9) {
                    UploadFile uploadFile = new UploadFile();
                    uploadFile.setFilePath("default");
                    mPhotoList.add(uploadFile);
                }
                // Relies on the adapter built in initView, which holds this same mPhotoList
                // instance.
                adapter.notifyDataSetChanged();
                isCommitEnabel();
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // Only shows the picker's message; the current selection stays unchanged.
            ToastUtil.showSingletonToast(TWActivity.this, errorMsg);
        }
    };
}
