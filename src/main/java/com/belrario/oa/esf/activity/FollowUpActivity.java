/*
 * Lets a user write a follow-up for the record whose id arrives as the fhId intent extra, either
 * by picking one server-supplied tag or by typing 10 to 300 characters with optional pictures.
 * onCreate binds the views, wires the text counter, picture grid and title buttons, then requests
 * the tag list, whose reply reaches MyHandle and fills the TagGroup through setTagLable. Saving
 * with attached files first hands them to UploadCommonIntentService, whose progress and result
 * messages arrive at CommonHandler, and only its all-done message calls submitWriteFollowUp, which
 * posts the form. Fields such as isTag, content, type, tagType and uploadPicList carry state
 * between these steps.
 */
package com.belrario.oa.esf.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.ui.library.widget.TagGroup;
import com.belrario.basicui.activity.BasicVideoPlayerActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.BasicProgressDialog;
import com.belrario.basicui.widget.ImagePicker.ImagePicker;
import com.belrario.basicui.widget.ImagePicker.utils.GlideLoader;
import com.belrario.config.HostManage;
import com.belrario.cus.adpater.FollowPicVidAdapter;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.esf.entity.FollowUpTag;
import com.belrario.oa.esf.entity.Response;
import com.belrario.oa.esf.tools.ResponseHandle;
import com.belrario.oa.utils.CommonHttpResponseHandler;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.StringUtil;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.InputContentFilter;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.commonUpload.UploadCommonIntentService;
import com.belrario.widget.commonUpload.entity.UploadFile;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 写二手房跟进
 */
@SuppressLint("NewApi")
public class FollowUpActivity extends BasicFragmentActivity implements View.OnClickListener {

    /**
     * Filled by the tag-count request; each tag shows a name with its count, and its click
     * listener switches the page between tag mode and text mode.
     */
    @BindView(R.id.taggroup_house_wfp_lable)
    public TagGroup house_wfp_lable;//标签组
    @BindView(R.id.title)
    public TextView house_title_title;//title
    @BindView(R.id.title_more)
    public ImageView house_title_right_img;//title右侧图片
    @BindView(R.id.titleRight)
    public TextView house_title_right_txt;//title右侧文字
    @BindView(R.id.title_back)
    public ImageView house_title_img_back;//title返回键
    @BindView(R.id.edt_house_wfu_font)
    public EditText house_wfu_font;//输入文字
    @BindView(R.id.edit_tip)
    public TextView edit_tip;//文字字数提示
    @BindView(R.id.pic_grid_view)
    public GridView pic_grid_view;//九宫格
    @BindView(R.id.ll_pic)
    public LinearLayout ll_pic;
    /**
     * Grid adapter over uploadFiles; it must be notified after every add or remove so the grid
     * matches the list.
     */
    private FollowPicVidAdapter adapter;
    /**
     * Request code for the image picker, matched again in onActivityResult.
     */
    private static final  int REQUEST_SELECT_IMAGES_CODE = 1;
    /**
     * Local pictures and videos picked for this follow-up; file type 1 marks a picture and 2 a
     * video, as read by the grid click and onActivityResult.
     */
    private List<UploadFile> uploadFiles = new ArrayList<>();//上传图片视频文件
    private BasicProgressDialog mBasicProgressDialog;//进度条

    /**
     * Receives upload progress and results from the upload service through a Messenger.
     */
    private CommonHandler commonHandler = new CommonHandler(this);
    /**
     * Remote addresses of uploaded files, filled by CommonHandler in arrival order and joined into
     * the paths parameter on submit; cleared before each new upload so a retry does not repeat
     * earlier addresses.
     */
    private List<String> uploadPicList = new ArrayList<>();//上传七牛成功返回的图片地址

    /**
     * Values of the type request parameter; the save button puts one of them into type before
     * submitting.
     */
    private static final String HOUSE_COMMON_BARGIN = "1";//普通跟进
    private static final String HOUSE_TAG_LABLE_BARGIN = "2";//标签跟进
    /**
     * type, content and tagType are set by onClick and read later by submitWriteFollowUp, which
     * may run only after the upload finishes rather than at once.
     */
    String type = "";
    String content = "";
    int tagType;//标签id

    /**
     * Message codes for the tag-list request; they differ from -1 and 0, which the save request
     * uses, so MyHandle can serve both requests.
     */
    final int LOAD_LABLE_SUCCESS = 100;
    final int LOAD_LABLE_ERROR = 101;
    /**
     * Tag list from the server, in the same order as the tags shown, so a checked tag index maps
     * straight to an entry here.
     */
    List<FollowUpTag> followUpTags;

    private String fhId = null;
    /**
     * True while a tag is chosen; decides both which input onClick validates and whether tagType
     * is sent.
     */
    private boolean isTag = false;//是否选择标签
    /**
     * Receives the replies of the tag-list and save requests.
     */
    private Handler handler = new MyHandle(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_write_follow_up);
        ButterKnife.bind(this);
        // The order matters: views must be bound before init and widgetEvent touch them, and
        // loadLableList reads fhId, which init sets.
        init();
        widgetEvent();
        loadLableList();
    }

    private void init(){
        // Read before loadLableList runs so the tag request carries the id.
        fhId = getIntent().getStringExtra("fhId");

        house_title_title.setText(R.string.txt_house_wirte_follow_up_title);//标题

        house_title_right_img.setVisibility(View.GONE);

        // The right title text acts as the save button; its clicks reach onClick under titleRight.
        house_title_right_txt.setVisibility(View.VISIBLE);
        house_title_right_txt.setText("保存");
        house_title_right_txt.setTextColor(getResources().getColor(R.color.text_house_write_follow_up_title_rigth_normal));

        house_wfu_font.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rewrites the counter after every edit; an empty field shows 0, otherwise the
                // current length, e.g. 12 typed characters show 12.
                if(StringUtil.isEmpty(s.toString())){
                    edit_tip.setText("您已输入0个字（10~300个字以内）");
                }else {
                    edit_tip.setText("您已输入"+s.length()+"个字（10~300个字以内）");
                }
            }
        });

        //表情过滤器
        house_wfu_font.setFilters(new InputFilter[]{
                new InputContentFilter(true, true, false, false),
                new InputFilter.LengthFilter(300)
        });

        adapter = new FollowPicVidAdapter(this, uploadFiles,new FollowPicVidAdapter.DelListener() {
            @Override
            public void deleteListener(final int position) {
                // Asks before deleting; position comes from the adapter's delete call, so the item
                // removed is the one whose delete was tapped.
                final BasicMyDialog dialog = new BasicMyDialog(FollowUpActivity.this);
                dialog.setCancelable(false);
                dialog.setEanbleBackKey(true);
                dialog.setMsg("确定删除");
                dialog.setCancelText("取消");
                dialog.setOkText("确定");
                dialog.setOkTextColor(Color.parseColor("#E03236"));
                dialog.setCancelTextColor(Color.parseColor("#000000"));
                dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                    @Override
                    public void onClick(int whitch, BasicMyDialog dialog) {
                        // 1 is taken as the confirm button; any other value leaves the list
                        // unchanged.
                        if (whitch == 1) {
                            uploadFiles.remove(position);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
                dialog.show();
            }
        }, Integer.MAX_VALUE);
        // A drawable of color 0 is fully transparent, which removes the grid's default press
        // highlight.
        pic_grid_view.setSelector(new ColorDrawable(0));
        pic_grid_view.setAdapter(adapter);
        pic_grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                // A position equal to the list size is the cell one past the last file, which
                // opens the picker; e.g. with 2 files, position 2 opens it while positions 0 and 1
                // preview a file.
                if (position == uploadFiles.size()) {
                    openGallery();
                } else {
                    UploadFile file = uploadFiles.get(position);
                    if (file.getFileType() == 1) {
                        //图片
                        List<String> picList1 = new ArrayList<>();
                        picList1.add(file.getFilePath());
                        // Pictures open in the preview page reached through this router path;
                        // videos open in the player instead.
                        ARouter.getInstance().build("/basic/pic/viewpage")
                                .withStringArrayList("picList", (ArrayList<String>) picList1)
                                .withInt("position", position)
                                .withString("title", "图片预览")
                                .navigation();
                    } else if (file.getFileType() == 2) {
                        //视频
                        BasicVideoPlayerActivity.start(FollowUpActivity.this, file.getFilePath(), false);
                    }
                }
            }
        });
    }

    private void openGallery() {
        // Pictures only, up to 9 per pick, with no camera, cropping or compression; the chosen
        // paths return in onActivityResult under REQUEST_SELECT_IMAGES_CODE.
        ImagePicker.getInstance()
                .setTitle("图片")
                .showCamera(false)  // 是否显示拍照按钮
                .showImage(true)//可选择图片
                .showVideo(false)//可选择视频
                .setMaxCount(9)
                .setMaxCountTips("图片已达上传数量上限，请先删除")
                .setSingleType(false)//是否不能同时选择图片和视频
                .setImagePaths(new ArrayList<String>())
                .setImageLoader(new GlideLoader()) // 设置自定义图片加载器
                .setVideoSingle(true)//视频是否只能选择一个
                .setNeedCut(false)//裁剪
                .setMaxSize(3000)
                .setMaxCountRange(10)
                .setNeedCompress(false)//是否压缩图片
                .setDeleteOriginalVideo(false)
                .start(this, REQUEST_SELECT_IMAGES_CODE);
    }

    /**
     * 按钮事件添加
     */
    private void widgetEvent() {
        // Both title controls route to onClick, which tells them apart by view id.
        house_title_img_back.setOnClickListener(this);
        house_title_right_txt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            // Validates the chosen mode, stores content and type for submitWriteFollowUp, then
            // either uploads files first or submits at once.
            case R.id.titleRight:

                //判断是否使用标签跟进
                if (isTag) {
                    //判断是否选择的有标签
                    content=house_wfp_lable.getCheckedContent();//已选择的标签名为content
                    if(StringUtil.isEmpty(content)){
                        ToastUtil.showSingletonToast("请选择标签或输入文字跟进");
                        return;
                    }
                    // The checked content only proves that some tag is chosen; with a valid index
                    // it is replaced by the bare tag name and id, dropping the count the label
                    // shows, e.g. a tag shown as Visit(3) is sent as Visit.
                    int index = house_wfp_lable.getCheckedTagIndex();
                    if(index>=0){
                        tagType = followUpTags.get(index).getId();  //已选择的标签
                        content = followUpTags.get(index).getName();
                    }
                    type = HOUSE_TAG_LABLE_BARGIN;
                } else {
                    // Text mode: the trimmed text must have 10 to 300 characters inclusive, e.g. 9
                    // characters after trimming are rejected with the length message.
                    content = house_wfu_font.getText().toString().trim();
                    if (TextUtils.isEmpty(content)){
                        ToastUtil.showSingletonToast("请选择标签或输入文字跟进");
                        return;
                    }
                    if (content.length()<10||content.length()>300){
                        CommonUtil.showResposeError(getString(R.string.toast_house_write_follow_up_length));
                        return;
                    }
                    type = HOUSE_COMMON_BARGIN;
                }

                // With files, submission waits for the upload service's all-done message in
                // CommonHandler; without files it posts right away.
                if (uploadFiles != null && uploadFiles.size() > 0) {
                    showProgressDialog(0,"开始上传...");
                    if (uploadPicList == null) {
                        uploadPicList = new ArrayList<>();
                    } else {
                        uploadPicList.clear();
                    }
                    // The Messenger lets the service post progress and result messages back to
                    // commonHandler on the main thread.
                    UploadCommonIntentService.startUploadFileQiNiuService(
                            FollowUpActivity.this, uploadFiles,
                            new Messenger(commonHandler),
                            1);
                } else {
                    submitWriteFollowUp();
                }
                break;
        }
    }

    /**
     * 保存数据提交
     */
    private void submitWriteFollowUp() {
        // Builds the save parameters from state set by onClick and, when files were attached, from
        // uploadPicList.
        Map<String, String> map = new HashMap<>();
        map.put("type", "" + type);
        map.put("fhId", "" + fhId);
        map.put("content", content);

        // tagType is sent only in tag mode.
        if (isTag) {
            map.put("tagType", "" + tagType);//标签id
        }

        if (uploadPicList != null && uploadPicList.size() > 0) {
            map.put("paths",CommonUtil.arrayToString(uploadPicList));//图片视频
        }
        showLoadDialog(this,getString(R.string.dialog_house_submit_data));
        // The -1 and 0 passed here are the success and failure message codes that MyHandle handles
        // for this request.
        NetworkTask.getInstance().OkHttpNoteApi(HostManage.getBaseUrl(this) + "/jjrplus/followLog/saveHslFollowLog", map, new CommonHttpResponseHandler(handler, -1, 0, this, HostManage.getBaseUrl(this) + "/jjrplus/followLog/saveHslFollowLog", map));
    }

    //加载跟进标签统计
    private void loadLableList() {
        // The load dialog stays until MyHandle receives 100 or 101 and closes it.
        showLoadDialog(this,null);
        Map<String, String> map = new HashMap<>();
        map.put("fhId", fhId);
        NetworkTask.getInstance().OkHttpNoteApi(HostManage.getBaseUrl(this) + "/jjrplus/followLog/queryHslFollowLogCount", map, new CommonHttpResponseHandler(handler, LOAD_LABLE_SUCCESS, LOAD_LABLE_ERROR, this, HostManage.getBaseUrl(this) + "/jjrplus/followLog/queryHslFollowLogCount", map));
    }

    private void setTagLable(List<FollowUpTag> followUpTags) {
        // An empty list leaves nothing to choose, so the page shows a toast and closes.
        if (CommonUtil.isEmpty(followUpTags)) {
            ToastUtil.showSingletonToast("跟进标签统计失败");
            finish();
        } else {
            String[] tags = new String[followUpTags.size()];
            for (int i = 0; i < followUpTags.size(); i++) {
                // Each label is the name plus the count in brackets, e.g. name Visit with count 3
                // shows Visit(3).
                tags[i] = followUpTags.get(i).getName()+"("+followUpTags.get(i).getCount()+")";
            }
            house_wfp_lable.setBackgroundColor(R.drawable.tag_bg,R.drawable.bg_house_wfu_selected);
            house_wfp_lable.setTagClickEnable(true);
            house_wfp_lable.setTags(tags);
            house_wfp_lable.setOnTagClickListener(new TagGroup.OnTagClickListener() {
                @Override
                public void onTagClick(TextView tagView) {
                    // Choosing a tag clears and locks the text field and hides the picture area;
                    // clearing it restores both.
                    if (tagView.isSelected()) {//取消了选择
                        isTag = false;//取消了选择
                        house_wfu_font.setEnabled(true);
                        ll_pic.setVisibility(View.VISIBLE);
                    } else {
                        isTag = true;//选择了
                        house_wfu_font.setEnabled(false);//不能输入文字
                        house_wfu_font.setText("");
                        ll_pic.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    //接收图片视频返回数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a successful result from this page's picker is handled; a canceled pick changes
        // nothing.
        if (requestCode == REQUEST_SELECT_IMAGES_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // A result typed video carries one path; any other result is read as a list of
                // picture paths, each becoming a new item after the existing ones.
                if ("video".equals(data.getStringExtra("type"))) {
                    String videoPath = data.getStringExtra("outputPath");
                    //转换视频大小
                    int videoSize = (int) CommonUtils.getFileSize(videoPath);
                    if(videoSize>200){
                        ToastUtil.showSingletonToasts("请选择200M以内的视频文件");
                        return;
                    }
                    UploadFile file = new UploadFile();
                    file.setFileType(2);
                    file.setPost(true);
                    file.setFilePath(videoPath);
                    uploadFiles.add(file);
                } else {
                    //添加图片集合
                    List<String> selPicData = data.getStringArrayListExtra("selectItems");
                    if (selPicData != null && selPicData.size() > 0) {
                        for (String s : selPicData) {
                            UploadFile file = new UploadFile();
                            file.setFileType(1);
                            file.setPost(true);
                            file.setFilePath(s);
                            uploadFiles.add(file);
                        }
                    }
                }
            }
            // Refreshes the grid after any successful pick, even when no intent data came back.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化进度条
     */
    private void showProgressDialog(int progress,String title) {
        // Any load dialog is closed first so only the progress dialog shows.
        closeLoadDialog();
        mBasicProgressDialog = new BasicProgressDialog(this);
        mBasicProgressDialog.setCancelable(false);
        mBasicProgressDialog.setEanbleBackKey(true);
        mBasicProgressDialog.setMytitle(title);
        mBasicProgressDialog.setProgress(progress);
        // Its button broadcasts an upload-cancel request carrying the cancel flag; CommonHandler
        // case 8 then shows the cancelled notice.
        mBasicProgressDialog.setOnDialogBtnListener(new BasicProgressDialog.OnDialogBtnListener() {
            @Override
            public void onClick(BasicProgressDialog dialog) {
                //发送通知给service，取消上传
                Intent cancelIntent = new Intent("com.jjsoa.broadcast.upload.cancel");
                cancelIntent.putExtra("UPLOAD_CANCELLED", true);
                sendBroadcast(cancelIntent);
            }
        });
        // Avoids showing a dialog on a page that is already closing.
        if (!isFinishing())
            mBasicProgressDialog.show();
    }

    /**
     * Single-button notice used for upload failures and cancellation; its listener does nothing
     * further.
     */
    private void showTipsDialog(String msg) {
        BasicMyDialog basicDialog = new BasicMyDialog(this);
        basicDialog.setCancelable(false);
        basicDialog.setEanbleBackKey(true);
        basicDialog.setMsg(msg);
        basicDialog.setSingleBtn(true);
        basicDialog.setOkText("我知道了");
        basicDialog.setOkTextColor(getResources().getColor(R.color.basic_red));
        basicDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int whitch, BasicMyDialog dialog) {
            }
        });
        Activity activity = basicDialog.getOwnerActivity();
        if (activity==null || activity.isFinishing()) {
            return;
        }
        basicDialog.show();
    }

    /***                    handler处理上传七牛                  *******/

    public static class CommonHandler extends Handler {

        /**
         * A weak reference lets the handler outlive the page; each message first checks that the
         * page still exists.
         */
        private final WeakReference<FollowUpActivity> mActivity;

        public CommonHandler(FollowUpActivity activity) {
            mActivity = new WeakReference<FollowUpActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FollowUpActivity activity = mActivity.get();
            if (activity == null) return;
            switch (msg.what) {
                // Progress for one file; position is zero-based, so position 0 of 3 files shows
                // 1/3 next to the percent sent by the service.
                case 6://上传进度
                    Bundle bData = msg.getData();
                    int percent = bData.getInt("progress");
                    String uploadTxt = "正在上传..." + (bData.getInt("position") + 1) + "/" + activity.uploadFiles.size();
                    if (activity.mBasicProgressDialog != null && activity.mBasicProgressDialog.isShowing()) {
                        activity.mBasicProgressDialog.setProgress(percent);
                        activity.mBasicProgressDialog.setMytitle(uploadTxt);
                    }
                    break;
                // Collects each uploaded file's address; a blank address is reported but not
                // added, so the submit sends fewer paths.
                case 2://单个文件上传成功
                    Bundle data = msg.getData();
                    String CQurlvalue = data.getString("url");
                    String skkeyUrl = data.getString("skkeyUrl");
                    int postion = data.getInt("position");

                    if (!StringUtils.nullOrBlank(CQurlvalue)) {
                        activity.uploadPicList.add(CQurlvalue);
                    } else {
                        ToastUtil.showSingletonToasts("上传失败");
                    }
                    break;
                // Cases 3 and 5 end the upload the same way: drop the progress dialog and ask the
                // user to retry, leaving the picked files in place.
                case 3://上传失败
                    if (activity.mBasicProgressDialog!=null&&activity.mBasicProgressDialog.isShowing()){
                        activity.mBasicProgressDialog.dismiss();
                        activity.mBasicProgressDialog=null;
                    }
                    try{
                        activity.showTipsDialog("上传失败，请检查网络重试");
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                // The only path from upload to submit; nothing is sent if the page closed while
                // uploading.
                case 7://全部附件上传成功后提交数据
                    if (activity.isFinishing())//如果页面关闭了，就不执行下去
                        return;
                    if (activity.mBasicProgressDialog!=null&&activity.mBasicProgressDialog.isShowing()){
                        activity.mBasicProgressDialog.dismiss();
                        activity.mBasicProgressDialog=null;
                    }
                    //提交数据服务器
                    activity.submitWriteFollowUp();
                    break;
                case 5://上传失败
                    if (activity.mBasicProgressDialog!=null&&activity.mBasicProgressDialog.isShowing()){
                        activity.mBasicProgressDialog.dismiss();
                        activity.mBasicProgressDialog=null;
                    }
                    try{
                        activity.showTipsDialog("上传失败，请检查网络重试");
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case 8://上传取消
                    activity.showTipsDialog("上传已取消");
                    break;
                default:
                    break;
            }
        }
    }

    /***                    handler处理提交数据                  *******/

    public class MyHandle extends Handler {
        /**
         * Same weak-reference guard as CommonHandler; this handler serves the tag-list and save
         * replies.
         */
        private final WeakReference<FollowUpActivity> weakReference;

        public MyHandle(FollowUpActivity activity) {
            weakReference = new WeakReference<FollowUpActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FollowUpActivity activity = weakReference.get();
            if (activity == null) return;
            switch (msg.what) {
                // Save reply: success closes the page; a sensitive-word error code shows its
                // message in a dialog, other errors in a toast.
                case -1://提交返回
                    closeLoadDialog();
                    Response response = ResponseHandle.getResponse(activity, msg.getData().getString("result"));
                    if (response.isSuccess()) {
                        ToastUtil.showSingletonToast(getString(R.string.toast_house_write_follow_up_save_succeed));//保存数据成功
                        finish();
                    } else {//失败情况：敏感词显示dialog，其他失败则显示toast提示
                        if ("hsl.sensitiveWord.error".equals(response.getErrorCode())){
                            showTipDialog("",response.getErrorMsg());
                        }else {
                            CommonUtil.showResposeError(response.getErrorMsg());
                        }
                    }
                    break;
                case 0://提交失败
                    closeLoadDialog();
                    ToastUtil.showSingletonToast("提交失败");
                    break;
                // The tag reply is parsed as JSON with a success flag and a data array of
                // FollowUpTag; a false flag shows errorMsg and closes the page, and parse errors
                // are only printed.
                case LOAD_LABLE_SUCCESS:
                    //成功
                    closeLoadDialog();
                    try {
                        String result = msg.getData().getString("result");
                        JSONObject data = JSON.parseObject(result);
                        if (data.getBoolean("success")) {
                            followUpTags = JSON.parseArray(data.getString("data"), FollowUpTag.class);
                            setTagLable(followUpTags);
                        } else {
                            CommonUtil.showResposeError(data.getString("errorMsg"));
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Without tags the page cannot work, so a failed request closes it.
                case LOAD_LABLE_ERROR:
                    //失败
                    closeLoadDialog();
                    ToastUtil.showSingletonToast("跟进标签统计失败");
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

}
