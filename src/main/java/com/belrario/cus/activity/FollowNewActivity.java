/*
 * Screen for adding a follow-up record: the user types at least 2 characters of text, attaches
 * images, videos and at most one audio file, optionally ticks a checkbox, then submits.
 * Attachments are held in uploadFiles, which also backs the grid adapter. On submit that list goes
 * to an upload service through a Messenger that wraps CommonHandler. The handler turns each
 * per-file result into an entry of uploadPicVideoList and, on the all-done message, calls
 * commit(), which posts the text, checkbox state and serialized entries to the server. Leaving
 * with any unsaved input, by the top-left button or the back key, asks for confirmation first.
 */
package com.belrario.cus.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.activity.BasicVideoPlayerActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.BasicProgressDialog;
import com.belrario.basicui.widget.ContainsEmojiEditText;
import com.belrario.basicui.widget.ImagePicker.ImagePicker;
import com.belrario.basicui.widget.ImagePicker.utils.GlideLoader;
import com.belrario.widget.MyGridView;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.cus.R;
import com.belrario.cus.adpater.FollowPicVidAdapter;
import com.belrario.approval.entity.UploadPicVideoEntity;
import com.belrario.cus.widget.MultiCusPopupWindow;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.GetPathFromUri4kitkat;
import com.belrario.utils.StringUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.commonUpload.UploadCommonIntentService;
import com.belrario.widget.commonUpload.entity.UploadFile;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新增跟进
 */

public class FollowNewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Allowed audio extensions, compared against the text after the last dot of the chosen file's
     * path. The match is exact and case-sensitive, so "a.mp3" passes but "a.MP3" is rejected.
     */
    public static final String[] TYPE_AUDIOS = new String[]{"m3u", "m4a", "m4b", "m4p", "mp2", "mp3", "mpga", "ogg"
            , "rmvb", "wav", "wma", "wmv", "amr"};

    /**
     * Request codes that let onActivityResult tell the media picker's result from the system audio
     * chooser's result.
     */
    private static final int REQUEST_SELECT_IMAGES_CODE = 1;
    private static final int REQUEST_SELECT_AUDIO_CODE = 2;

    private ImageView mLeftBtn;
    private TextView mTopTitle;
    private TextView mRightTextView;
    private ContainsEmojiEditText mEditContent;
    private TextView mTvCountContent;
    private LinearLayout linearSolve;
    private CheckBox mCbYes;
    private MyGridView mPicGridView;
    /**
     * Options for the attachment-type popup. Index 0 opens the image/video picker and index 1
     * opens the audio chooser, matching the branches in the popup's Ok callback.
     */
    private List<String> fjlxList = new ArrayList<>();
    /**
     * Passed to the popup as its initial selection. It stays -1 because the callback's parameter
     * of the same name carries the user's choice.
     */
    private int fjlxSel = -1;
    private BasicProgressDialog mBasicProgressDialog;
    /**
     * Follow-up target id from the launching intent, sent as referId in commit().
     */
    private String id_2;
    private String status;
    private FollowPicVidAdapter adapter;
    /**
     * Attachments in display order. Each entry's fileType is 1 for an image, 2 for a video and 3
     * for audio. The upload handler looks entries up by the position it receives, so this list
     * must not change while an upload runs.
     */
    private List<UploadFile> uploadFiles = new ArrayList<>();
    /**
     * Results of successful uploads, one entry per file, serialized into fileJson by commit(). It
     * is cleared before each new upload.
     */
    private List<UploadPicVideoEntity> uploadPicVideoList = new ArrayList<>();
    /**
     * Created with the activity and wrapped in a Messenger so the upload service can report
     * progress and results back on this thread.
     */
    private CommonHandler commonHandler = new CommonHandler(this);
    /**
     * True while an audio attachment is in the list. It blocks choosing a second one and is reset
     * when that entry is deleted.
     */
    boolean hasAudio;
    /**
     * Video attachments currently in the list. Its size decides whether the picker still offers
     * video.
     */
    private List<UploadFile> hasVideoFiles = new ArrayList<>();
    private String audioPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
        setContentView(R.layout.cus_activity_follow_new);
        // Both extras may be absent. A missing "status" leaves the resolve row visible, and a
        // missing "id" is still concatenated into referId.
        id_2 = getIntent().getStringExtra("id");
        status = getIntent().getStringExtra("status");
        initView();
    }

    private void initView() {
        mLeftBtn = (ImageView) findViewById(R.id.leftBtn);
        mTopTitle = (TextView) findViewById(R.id.topTitle);
        mRightTextView = (TextView) findViewById(R.id.rightTextView);
        mEditContent = (ContainsEmojiEditText) findViewById(R.id.edit_content);
        mTvCountContent = (TextView) findViewById(R.id.tv_count_content);
        linearSolve = (LinearLayout) findViewById(R.id.linear_solve);
        mCbYes = (CheckBox) findViewById(R.id.cb_yes);
        mPicGridView = (MyGridView) findViewById(R.id.pic_grid_view);
        mTopTitle.setText("新增跟进");
        mRightTextView.setText("确定");

        fjlxList.add("图片和视频");
        fjlxList.add("音频文件");

        // When status is "3" the row holding the resolve checkbox is hidden. Any other value,
        // including null, shows it.
        if (!TextUtils.isEmpty(status) && status.equals("3")) {
            linearSolve.setVisibility(View.GONE);
        } else {
            linearSolve.setVisibility(View.VISIBLE);
        }
        TextViewUtils.setBoldText(mEditContent);
        mLeftBtn.setOnClickListener(this);
        mRightTextView.setOnClickListener(this);
        // Bold text marks the checked state, and normal weight restores it when unticked.
        mCbYes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCbYes.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    mCbYes.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }
        });
        // The adapter shares uploadFiles by reference, so changing the list followed by
        // notifyDataSetChanged() is enough to refresh the grid.
        adapter = new FollowPicVidAdapter(this, uploadFiles, new FollowPicVidAdapter.DelListener() {
            @Override
            public void deleteListener(final int position) {
                BasicMyDialog dialog = new BasicMyDialog(FollowNewActivity.this);
                dialog.setCancelable(false);
                dialog.setEanbleBackKey(true);
                dialog.setMsg("确定删除");
                dialog.setCancelText("取消");
                dialog.setOkText("确定");
                dialog.setOkTextColor(Color.parseColor("#E03236"));
                dialog.setCancelTextColor(Color.parseColor("#000000"));
                dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                    @Override
                    public void onClick(int i, BasicMyDialog dialog) {
                        // Button 1 is the confirm ("确定") button and button 0 is cancel, which
                        // leaves the list untouched.
                        switch (i) {
                            case 1:
                                // The entry's type is read before uploadFiles.remove(position),
                                // because after removal that index points to a different file.
                                // Deleting a video also drops it from hasVideoFiles, so the picker
                                // can offer video again.
                                if (uploadFiles.get(position).getFileType() == 2) {
                                    hasVideoFiles.remove(uploadFiles.get(position));
                                }
                                if (uploadFiles.get(position).getFileType() == 3) {
                                    hasAudio = false;
                                }
                                uploadFiles.remove(position);
                                adapter.notifyDataSetChanged();
                                break;
                            case 0:
                                break;
                        }
                    }
                });
                dialog.show();
            }
        });
        // A transparent selector hides the grid's default press highlight.
        mPicGridView.setSelector(new ColorDrawable(0));
        mPicGridView.setAdapter(adapter);
        mPicGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                // A position equal to the attachment count lies past the last attachment. Tapping
                // it opens the attachment-type popup instead of a preview.
                if (position == uploadFiles.size()) {
                    MultiCusPopupWindow.showNewTypePopupWindow(FollowNewActivity.this, getSupportFragmentManager(), "选择附件类型", fjlxList, fjlxSel, new MultiCusPopupWindow.OnNewTypeListener() {
                        @Override
                        public void Ok(int fjlxSel) {
                            // With choice 0 the media picker opens. With choice 1 an audio chooser
                            // opens unless an audio file is already attached.
                            if (fjlxSel == 0) {
                                openGallery();
                            } else if (fjlxSel == 1) {
                                if (hasAudio) {
                                    ToastUtil.showSingletonToasts("一次只能选择一个音频文件");
                                } else {
                                    // startActivityForResult throws ActivityNotFoundException when
                                    // no installed app handles ACTION_GET_CONTENT for audio. That
                                    // case is caught and answered with a prompt to install a file
                                    // manager.
                                    try {
                                        Intent audioIntent = new Intent(Intent.ACTION_GET_CONTENT);
                                        audioIntent.addCategory(Intent.CATEGORY_OPENABLE);
                                        audioIntent.setType("audio/*"); //选择音频
                                        startActivityForResult(audioIntent, REQUEST_SELECT_AUDIO_CODE);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        ToastUtil.showSingletonToasts("请安装文件管理器");
                                    }
                                }
                            }
                        }

                        @Override
                        public void cancel() {
                        }
                    });
                } else {
                    // Tapping an existing attachment previews it: an image in a one-item pager at
                    // index 0, or a video in the player. Audio entries (type 3) do nothing.
                    UploadFile uploadFile = uploadFiles.get(position);
                    if (uploadFile.getFileType() == 1) {
                        List<String> tempList = new ArrayList<>();
                        tempList.add(uploadFile.getFilePath());
                        ARouter.getInstance()
                                .build("/basic/pic/viewpage")
                                .withStringArrayList("picList", (ArrayList<String>) tempList)
                                .withInt("position", 0)
                                .withString("title", "图片预览")
                                .navigation();
                    } else if (uploadFile.getFileType() == 2) {
                        BasicVideoPlayerActivity.start(FollowNewActivity.this, uploadFile.getFilePath(), false);
                    }
                }
            }
        });
        //留言数量统计
        mEditContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the counter in the form "length/500". For example, typing "你好" shows
                // "2/500", and clearing the field shows "0/500".
                if (TextUtils.isEmpty(s.toString())) {
                    mTvCountContent.setText("0/500");
                } else {
                    mTvCountContent.setText(s.length() + "/500");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mEditContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the parent container from taking over the touch while the field is being
                // dragged, so the text scrolls inside the field. The parent is released again on
                // ACTION_UP. Returning false lets the EditText still handle the event itself.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });
    }

    //打开相册（选择器）
    private void openGallery() {
        // Remaining slots out of 9. For example, with 3 attachments already added, limitNum is 9 -
        // 3 = 6.
        int limitNum = 9;
        if (uploadFiles != null) {
            if (uploadFiles.size() > 0) {//有计算下次还能选中多少张
                limitNum = 9 - uploadFiles.size();
            }
        }
        // Fewer than two videos attached: the picker offers both images and videos, with a 200
        // size limit per file. Once two videos are attached, the else branch offers images only,
        // in single-type mode with a 20 limit.
        if (hasVideoFiles.size() < 2) {
            ImagePicker.getInstance()
                    .setTitle("图片和视频")//标题
                    .showCamera(false)  //显示拍照按钮
                    .showImage(true)   //显示图片
                    .showVideo(true)   //显示视频
                    .setMaxCount(limitNum)  //允许选择图片最大数
                    .setMaxCountTips("图片已达上传数量上限，请先删除")
                    .setSingleType(false)   //是否单类型选取
                    .setImagePaths(new ArrayList())
                    .setImageLoader(new GlideLoader())
                    .setVideoSingle(true)
                    .setNeedCut(false)//裁剪
                    .setMaxSize(200)
                    .setMaxSizTips("上传单张大小限制为<=200M")
                    .setMaxCountRange(10)
                    .setNeedCompress(false)//压缩视频
                    .setDeleteOriginalVideo(false)//压缩视频后是否删除原文件
                    .start(this, REQUEST_SELECT_IMAGES_CODE);
        } else {
            ImagePicker.getInstance()
                    .setTitle("图片和视频")//标题
                    .showCamera(false)  //显示拍照按钮
                    .showImage(true)   //显示图片
                    .showVideo(false)   //显示视频
                    .setMaxCount(limitNum)   //允许选择图片最大数
                    .setMaxCountTips("图片已达上传数量上限，请先删除")
                    .setSingleType(true)   //是否单类型选取
                    .setImagePaths(new ArrayList())
                    .setImageLoader(new GlideLoader())
                    .setVideoSingle(true)
                    .setNeedCut(false)//裁剪
                    .setMaxSize(20)
                    .setMaxSizTips("上传单张大小限制为<=20M")
                    .setMaxCountRange(10)
                    .setNeedCompress(false)//压缩视频
                    .setDeleteOriginalVideo(false)//压缩视频后是否删除原文件
                    .start(this, REQUEST_SELECT_IMAGES_CODE);
        }
    }


    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int viewId = v.getId();
        if (viewId == R.id.leftBtn) {
            // Closes at once only when nothing was entered: empty text, no attachments and the
            // checkbox unticked. Otherwise the user must confirm losing the input.
            if (TextUtils.isEmpty(mEditContent.getText().toString()) && (uploadFiles == null || uploadFiles.size() <= 0) && !mCbYes.isChecked()) {
                finish();
            } else {
                showDialog("新增的跟进信息未提交，若此时返回会导致已经录入的内容丢失，是否确认返回？");
            }
        } else if (viewId == R.id.rightTextView) {//发布
            // Submission needs at least 2 characters of text and at least one attachment. Either
            // failure shows a toast and stops before anything is uploaded.
            if (TextUtils.isEmpty(mEditContent.getText().toString()) || mEditContent.getText().length() < 2) {
                ToastUtil.showSingletonToast("请输入2-500字的跟进内容");
                return;
            }
            if (uploadFiles == null || uploadFiles.size() <= 0) {
                ToastUtil.showSingletonToast("请上传沟通凭证");
                return;
            }
            if (uploadFiles != null && uploadFiles.size() > 0) {
                // The progress dialog opens at 0. uploadPicVideoList is emptied so entries from an
                // earlier failed or cancelled attempt are not submitted twice.
                showProgressDialog(0, "开始上传...");
                if (uploadPicVideoList == null) {
                    uploadPicVideoList = new ArrayList<>();
                } else {
                    uploadPicVideoList.clear();
                }
                // Every attachment goes to the upload service together with a Messenger for the
                // handler. The handler calls commit() only after the all-done message arrives.
                UploadCommonIntentService.startUploadFileQiNiuService(FollowNewActivity.this, uploadFiles, new Messenger(commonHandler), 1);
            } else {
                commit();
            }
        }
    }

    //返回确认弹窗
    private void showDialog(String title) {
        BasicMyDialog dialog = new BasicMyDialog(this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg(title);
        dialog.setCancelText("确认返回");
        dialog.setOkText("继续新增");
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int id, BasicMyDialog dialog) {
                // Button 0 carries the "确认返回" (confirm leaving) label, so it discards the input
                // and finishes. The other button just closes the dialog.
                switch (id) {
                    case 0:
                        finish();
                        break;
                }
            }
        });
        dialog.show();
    }

    /**
     * 展示提示弹窗
     *
     * @param title
     */
    private void showTipsDialog(String title) {
        BasicMyDialog dialog = new BasicMyDialog(this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg(title);
        dialog.setSingleBtn(true);
        dialog.setOkText("我知道了");
        dialog.setOkTextColor(getResources().getColor(R.color.basic_red));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int id, BasicMyDialog dialog) {
            }
        });
        // The tip is shown only when the dialog reports an owner activity that is not finishing.
        // Otherwise the call returns without showing anything.
        if (dialog.getOwnerActivity() != null && !dialog.getOwnerActivity().isFinishing())
            dialog.show();

    }

    /**
     * 展示上传进度
     *
     * @param title
     */
    private void showProgressDialog(int progress, String title) {
        // Any loading dialog is closed, and a fresh progress dialog replaces mBasicProgressDialog,
        // which the handler updates and dismisses later.
        closeLoadDialog();
        mBasicProgressDialog = new BasicProgressDialog(this);
        mBasicProgressDialog.setCancelable(false);
        mBasicProgressDialog.setEanbleBackKey(true);
        mBasicProgressDialog.setMytitle(title);
        mBasicProgressDialog.setProgress(progress);
        mBasicProgressDialog.setOnDialogBtnListener(new BasicProgressDialog.OnDialogBtnListener() {
            @Override
            public void onClick(BasicProgressDialog dialog) {
                // The dialog's button broadcasts a cancel request with UPLOAD_CANCELLED set to
                // true. The dialog itself stays open until the handler receives a later message.
                Intent intent = new Intent("com.jjsoa.broadcast.upload.cancel");
                intent.putExtra("UPLOAD_CANCELLED", true);
                sendBroadcast(intent);
            }
        });
        if (!isFinishing())
            mBasicProgressDialog.show();
    }

    /**
     * 从文件名中获取文件类型
     *
     * @param fileName 文件名
     * @return 文件类型
     */
    private String getFileTypeFromFileName(String fileName) {
        String fileType = "";
        // Returns the text after the last dot, or "" when there is no dot or the name is empty.
        // For example, "/sdcard/rec/a.b.mp3" gives "mp3".
        int index = TextUtils.isEmpty(fileName) ? -1 : fileName.lastIndexOf(".");
        if (index != -1) {
            fileType = fileName.substring(index + 1);
        }
        return fileType;
    }

    private void commit() {
        showLoadDialog(FollowNewActivity.this, "");
        Map<String, String> map = new HashMap<>();
        // Concatenating with "" turns a null id into the text "null" rather than failing.
        map.put("referId", "" + id_2);
        map.put("workerId", UserPreferenceUtils.getInstance(FollowNewActivity.this).getWorkerId());
        // The ticked resolve checkbox is sent as status "1", unticked as "0".
        if (mCbYes.isChecked()) {
            map.put("status", "1");
        } else {
            map.put("status", "0");
        }
        map.put("content", mEditContent.getText().toString());
        // Holds one serialized entry per successfully uploaded file, in the order the upload
        // results arrived.
        map.put("fileJson", JSON.toJSONString(uploadPicVideoList));

        String url = HostManage.getBaseUrl(FollowNewActivity.this) + "/kyapi/kfrefer/insertReferOrderFollow";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                // On success the screen closes and a string event goes out on the default EventBus
                // so subscribed screens can react. On failure the server's error message, or the
                // network error text, is shown and the input is kept.
                if (response.isSuccess()) {
                    ToastUtil.showSingletonToasts("提交成功");
                    FollowNewActivity.this.finish();
                    EventBus.getDefault().post("cusmore_dygj_upload_commit");
                } else {
                    ToastUtil.showSingletonToasts(response.getErrorMsg());
                }
            }

            @Override
            public void _onError(String msg) {
                closeLoadDialog();
                ToastUtil.showSingletonToasts(msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Image/video picker results are handled only when the result is RESULT_OK.
        if (requestCode == REQUEST_SELECT_IMAGES_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // A "video" result carries one file path in outputPath. Any other result carries
                // image paths in selectItems, and each becomes its own type-1 entry.
                if ("video".equals(data.getStringExtra("type"))) {
                    String outPutPath = data.getStringExtra("outputPath");
                    // The size from CommonUtils.getFileSize is cast to int and must not exceed
                    // 200. A larger file shows a toast and is not added.
                    if ((int) CommonUtils.getFileSize(outPutPath) > 200) {
                        ToastUtil.showSingletonToasts("请选择200M以内的视频文件");
                        return;
                    }
                    // Each entry's postUrl points at the server's token endpoint, and isPost is
                    // set to true, for the upload service to use.
                    UploadFile uploadFile = new UploadFile();
                    uploadFile.setFileType(2);
                    uploadFile.setPostUrl(HostManage.getBaseUrl(this) + "/kyapi/qinniu/getToken");
                    uploadFile.setPost(true);
                    uploadFile.setFilePath(outPutPath);
                    uploadFiles.add(uploadFile);
                    hasVideoFiles.add(uploadFile);
                } else {
                    ArrayList<String> selectItems = data.getStringArrayListExtra("selectItems");
                    if (selectItems != null && selectItems.size() > 0) {
                        for (int i = 0; i < selectItems.size(); i++) {
                            UploadFile uploadFile = new UploadFile();
                            uploadFile.setFileType(1);
                            uploadFile.setPostUrl(HostManage.getBaseUrl(this) + "/kyapi/qinniu/getToken");
                            uploadFile.setPost(true);
                            uploadFile.setFilePath(selectItems.get(i));
                            uploadFiles.add(uploadFile);
                        }
                    }
                }
            }
            // The grid is refreshed even when no data came back, which does no harm.
            adapter.notifyDataSetChanged();
        } else if (requestCode == REQUEST_SELECT_AUDIO_CODE) {
            // A null intent or URI means nothing was chosen. The path comes from
            // GetPathFromUri4kitkat, and an empty path adds nothing.
            if (data != null && data.getData() != null) {
                {
                    audioPath = GetPathFromUri4kitkat.getPath(this, data.getData());
                    if (!TextUtils.isEmpty(audioPath)) {
                        String fileName = getFileTypeFromFileName(audioPath);
                        // The extension must appear in TYPE_AUDIOS and the size value must not
                        // exceed 50. Failing either check shows a toast and returns before the
                        // grid refresh.
                        if (!Arrays.asList(TYPE_AUDIOS).contains(fileName)) {
                            ToastUtil.showSingletonToasts("请选择音频文件");
                            return;
                        }
                        if ((int) CommonUtils.getFileSize(audioPath) > 50) {
                            ToastUtil.showSingletonToasts("请选择50M以内的音频文件");
                            return;
                        }
                        UploadFile uploadFile = new UploadFile();
                        uploadFile.setFilePath(audioPath);
                        uploadFile.setFileType(3);
                        uploadFile.setPostUrl(HostManage.getBaseUrl(this) + "/kyapi/qinniu/getToken");
                        uploadFile.setPost(true);
                        uploadFiles.add(uploadFile);
                        // From now on the popup refuses a second audio file until this one is
                        // deleted.
                        hasAudio = true;
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the same rule as the top-left button. The event is consumed in both
        // branches, so only an empty form closes immediately.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (TextUtils.isEmpty(mEditContent.getText().toString()) && (uploadFiles == null || uploadFiles.size() <= 0) && !mCbYes.isChecked()) {
                finish();
                return true;
            } else {
                showDialog("新增的跟进信息未提交，若此时返回会导致已经录入的内容丢失，是否确认返回？");
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Receives the upload service's messages. It holds the activity only through a WeakReference,
     * so a pending message does not keep a closed screen alive, and messages are ignored once it
     * has been collected.
     */
    public static class CommonHandler extends Handler {
        private final WeakReference<FollowNewActivity> mActivity;

        public CommonHandler(FollowNewActivity activity) {
            mActivity = new WeakReference<FollowNewActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final FollowNewActivity theActivity = mActivity.get();
            if (null != theActivity) {
                Bundle bundle;
                String url;
                int position;
                switch (msg.what) {
                    // Message 2 is a per-file result. Its "position" indexes uploadFiles, and a
                    // non-blank url records an entry. A blank url shows a toast, and that file is
                    // simply left out of the submitted list.
                    case 2://单个文件上传结果
                        bundle = msg.getData();
                        url = bundle.getString("url");
                        bundle.getString("skkeyUrl");
                        position = bundle.getInt("position");
                        UploadPicVideoEntity fileEntity = new UploadPicVideoEntity();
                        if (!StringUtils.nullOrBlank(url)) {
                            // The local type maps to the server type as follows: image 1 → "1",
                            // video 2 → "3", audio 3 → "2". For every type, the name sent is the
                            // last segment of the local path.
                            if (theActivity.uploadFiles.get(position).getFileType() == 1) {
                                fileEntity.setName(new File(theActivity.uploadFiles.get(position).getFilePath()).getName());
                                fileEntity.setType("1");
                                fileEntity.setUrl(url);
                            } else if (theActivity.uploadFiles.get(position).getFileType() == 2) {
                                fileEntity.setName(new File(theActivity.uploadFiles.get(position).getFilePath()).getName());
                                fileEntity.setType("3");
                                fileEntity.setUrl(url);
                            } else if (theActivity.uploadFiles.get(position).getFileType() == 3) {
                                fileEntity.setName(new File(theActivity.uploadFiles.get(position).getFilePath()).getName());
                                fileEntity.setType("2");
                                fileEntity.setUrl(url);
                            }
                            theActivity.uploadPicVideoList.add(fileEntity);
                        } else {
                            ToastUtil.showSingletonToasts("上传失败");
                        }
                        break;
                    case 3://上传出错
                    case 5:
                        // Messages 3 and 5 close the progress dialog and show a retry tip. The try
                        // block keeps a failure while showing that dialog from breaking message
                        // handling.
                        if (null != theActivity.mBasicProgressDialog && theActivity.mBasicProgressDialog.isShowing()) {
                            theActivity.mBasicProgressDialog.dismiss();
                            theActivity.mBasicProgressDialog = null;
                        }
                        try {
                            theActivity.showTipsDialog("上传失败，请检查网络重试");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 6://上传进度
                        bundle = msg.getData();
                        int progress = bundle.getInt("progress");
                        int uploadPosition = bundle.getInt("position");
                        // The title counts from 1. For example, position 0 with three attachments
                        // gives "正在上传...1/3".
                        String progressTitle = "正在上传..." + (uploadPosition + 1) + "/" + theActivity.uploadFiles.size();
                        if (null != theActivity.mBasicProgressDialog && theActivity.mBasicProgressDialog.isShowing()) {
                            theActivity.mBasicProgressDialog.setProgress(progress);
                            theActivity.mBasicProgressDialog.setMytitle(progressTitle);
                        }
                        break;
                    case 7://全部上传完成
                        // Nothing is submitted if the screen is already closing when uploads
                        // finish.
                        if (theActivity.isFinishing()) {
                            return;
                        }
                        if (null != theActivity.mBasicProgressDialog && theActivity.mBasicProgressDialog.isShowing()) {
                            theActivity.mBasicProgressDialog.dismiss();
                            theActivity.mBasicProgressDialog = null;
                        }
                        // Submits the form only after every upload has reported, so
                        // uploadPicVideoList is complete when it is serialized.
                        theActivity.commit();
                        break;
                    case 8://上传已取消
                        // The progress dialog is closed before the tip is shown.
                        if (null != theActivity.mBasicProgressDialog && theActivity.mBasicProgressDialog.isShowing()) {
                            theActivity.mBasicProgressDialog.dismiss();
                            theActivity.mBasicProgressDialog = null;
                        }
                        // Uses the same single-button tip as upload errors, so the user can edit
                        // and submit again.
                        theActivity.showTipsDialog("上传已取消");
                        break;
                }
            }
        }
    }

}
