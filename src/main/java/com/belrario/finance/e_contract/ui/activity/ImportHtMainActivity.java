/*
 * Collects the data for importing a contract and sends it to the finance host to create that
 * contract. The data covers the business type, the property and room, a contract template,
 * uploaded pictures or one PDF, a signing deadline, the signers, a non-mainland flag and a note.
 * onClick dispatches taps, while onActivityResult and onEvent feed choices back into the shared
 * fields. check() validates the form and rebuilds postBean, so it must run before gotoSign,
 * uploadPic or commit, which all read postBean. fileType and importHtNameEntity.getFileStatus()
 * decide which file path the flow takes: local pictures, a local PDF, or an archived remote file.
 */
package com.belrario.finance.e_contract.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.ui.library.widget.LightTextView;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.view.CommonCheckBoxLabelView;
import com.belrario.basicui.widget.BaseDialogFragment;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.ContainsEmojiEditText;
import com.belrario.basicui.widget.ImagePicker.ImagePicker;
import com.belrario.basicui.widget.ImagePicker.utils.GlideLoader;
import com.belrario.widget.MyGridView;
import com.belrario.basicui.widget.bottomSheet.BottomSheetBaseFragment;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CusBottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.constant.Config;
import com.belrario.entity.DataFormat;
import com.belrario.entity.HttpRes;
import com.belrario.entity.Request;
import com.belrario.entity.UpLoadImge;
import com.belrario.finance.R;
import com.belrario.finance.e_contract.EContractApi;
import com.belrario.finance.e_contract.adapter.ImportHtFileAdapter;
import com.belrario.finance.e_contract.entity.BuildHouseEntity;
import com.belrario.finance.e_contract.entity.ImportHtNameEntity;
import com.belrario.finance.e_contract.entity.ImportHtPostEntity;
import com.belrario.finance.e_contract.entity.ImportHtSingerEntity;
import com.belrario.finance.e_contract.utils.UploadImgUtil;
import com.belrario.finance.e_contract_trade.ui.activity.PdfFilePreviewActivity;
import com.belrario.finance.signpdf.PdfSignMainActivity;
import com.belrario.finance.signpdf.PdfUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.DateUtil;
import com.belrario.utils.FileUtil;
import com.belrario.utils.GetPathFromUri4kitkat;
import com.belrario.utils.StringUtils;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.utils.VerificationUtils;
import com.belrario.widget.commonUpload.entity.UploadFile;
import com.belrario.widget.pickerview.OptionsPickerView;
import com.ralravik.basicentity.deal.LpNameEntity;
import com.ralravik.basicentity.event.BuildHouseEvent;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 合同导入主页面
 */
public class ImportHtMainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * View references are filled once in initView. initData, setHtName and addSigner read them, so
     * initView must run first.
     */
    private ImageView mLeftBtn;
    private TextView mTopTitle, mTvNext, mHtName, mHtType, mTvFileLabel, mTvFileTips, mHtPreview, mDate, mAddSigner, mTvNoteCount,tvTypeName, tvBussinessName, tvDgFh, tvSetSign;
    private ConstraintLayout mLayoutFile, mLayoutHtType, mLayoutNote, mLayoutSigner,layoutType,layoutBussinessName,layoutBuildingNumber,layoutHtBusinessTypes,layoutContractNo;
    private LinearLayout mLayoutSignerContainer;
    private MyGridView mFileGridView;
    private LightTextView mTitleHtType, mTitleNote, mTitleSigner;
    private ContainsEmojiEditText mEditNote;
    private CommonCheckBoxLabelView mLayoutContainGat;
    /**
     * Signers passed in by the caller, either as the "singer" extra or as the "signers" array in
     * the mini-program JSON. initData turns each entry into a prefilled signer row.
     */
    private List<ImportHtSingerEntity> oldSinger;
    private ImportHtFileAdapter adapter;
    private OptionsPickerView pvTime;
    /**
     * 0 until an upload kind is chosen; 1 means pictures and 2 means a single PDF. It selects
     * which list (picFiles or pdfFiles) the grid, check(), uploadPic() and gotoSign() work on. The
     * upload-kind sheet and loadFileDate set it.
     */
    private int fileType;
    /**
     * Request codes matched in onActivityResult. A RESULT_OK from the sign screen
     * (REQUEST_SELECT_SIGN_CODE) closes this activity.
     */
    private static final int REQUEST_OPEN_CAMARE = 10002;
    private static final int REQUEST_SELECT_IMAGES_CODE = 10003;
    private static final int REQUEST_SELECT_PDF_CODE = 10004;
    private static final int REQUEST_SELECT_NAME_CODE = 10005;
    private static final int REQUEST_SELECT_LP_CODE = 10006;
    private static final int REQUEST_SELECT_SIGN_CODE = 10007;
    /**
     * Signer identity choices filled by initData: tag "1" is 个人 and tag "2" is 企业. Position 0 is
     * the person entry, which addSigner relies on when it picks the name hint.
     */
    List<ComBottomSheetData> comBottomSheetData = new ArrayList<>();
    private Uri mTakePhotoUri;

    /**
     * Local pictures to upload. The picker's remaining-count limit and the adapter's max of 25
     * keep it at 25 or fewer entries.
     */
    private List<UploadFile> picFiles = new ArrayList<>();
    /**
     * The PDF list. For an archived template, setHtName puts a single entry here that carries the
     * remote URL instead of a local path.
     */
    private List<UploadFile> pdfFiles = new ArrayList<>();
    private List<DataFormat> options1Items = new ArrayList<>();
    /**
     * Server-side paths returned by the upload callback, one per uploaded file. It is cleared
     * before each upload so that its size can be compared with the source list.
     */
    private List<String> filesPath = new ArrayList<>();
    /**
     * Picker wheel index of the signing deadline. It starts at 29, the same number initView passes
     * to DateUtil.dataFormat for the initial date text. Each selection in initTimePicker
     * overwrites it.
     */
    private int dateIndex = 29;
    /**
     * Re-entry guard shared by the next-step and set-sign taps, the upload callbacks and the
     * commit callbacks.
     */
    private boolean isCommit = false;
    /**
     * Property chosen through the property picker and building/room chosen through onEvent.
     * check() copies both into postBean when the property section is visible.
     */
    private LpNameEntity lpNameEntity = new LpNameEntity();
    private BuildHouseEntity buildHouseEntity = new BuildHouseEntity();
    /**
     * Set from the house status query: "0" gives true, "1" or "2" give false. It is passed as
     * isguolv to the name picker only when neither htId nor cjId is present.
     */
    private boolean iseffective = false;
    private BottomSheetBaseFragment mBaseDialogFragment;
    /**
     * Request body rebuilt by each call to check(). The upload or commit path adds the file URL to
     * it, and it is handed to the sign screen as the "postBean" extra.
     */
    ImportHtPostEntity postBean;
    private String from;
    private String cjId;
    private String htId;
    /**
     * Set only when a chosen document resolves to a path. The grid delete and setHtName for an
     * archived template clear it.
     */
    private String pdfPath;  //  选择的pdf 文件路径
    private ImportHtNameEntity importHtNameEntity;  //  合同名
    private String fileIdStr;   //  合同id
    private String callback;
    /**
     * Fixed output path under FileUtil.FILE_DIR where the picture-to-PDF conversion writes.
     * MyHandler reads it back from the same path.
     */
    private String pdfPathStr;
    private EditText tvContractNo;
    private String ywlxType;   //业务类型，取值见 getType()
    /**
     * Created in initView on the UI thread, so the conversion thread's messages are handled on
     * that thread's looper.
     */
    private MyHandler myHandler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_import_ht_main);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.finance_white).init();
        initView();
        initData();
        // Shows the import tips dialog after the views and data are ready.
        showDialog();
        // Only click handlers and MyHandler read this path, so assigning it after the dialog is
        // shown is still in time.
        pdfPathStr = FileUtil.FILE_DIR + "/importHt.pdf";
    }

    private void initView() {
        // The handler must exist before any gotoSign call, because the conversion thread receives
        // it as a parameter.
        myHandler = new MyHandler(this);
        mLeftBtn = (ImageView) findViewById(R.id.leftBtn);
        mTopTitle = (TextView) findViewById(R.id.topTitle);
        mTvNext = (TextView) findViewById(R.id.tv_next);
        mHtName = (TextView) findViewById(R.id.ht_name);
        mLayoutHtType = (ConstraintLayout) findViewById(R.id.layout_ht_type);
        mTitleHtType = (LightTextView) findViewById(R.id.title_ht_type);
        mHtType = (TextView) findViewById(R.id.ht_type);
        mLayoutFile = (ConstraintLayout) findViewById(R.id.layout_file);
        mTvFileLabel = (TextView) findViewById(R.id.tv_file_label);
        mTvFileTips = (TextView) findViewById(R.id.tv_file_tips);
        mFileGridView = (MyGridView) findViewById(R.id.file_gridView);
        mHtPreview = (TextView) findViewById(R.id.ht_preview);
        mDate = (TextView) findViewById(R.id.date);
        mLayoutSigner = (ConstraintLayout) findViewById(R.id.layout_signer);
        mTitleSigner = (LightTextView) findViewById(R.id.title_signer);
        mLayoutSignerContainer = (LinearLayout) findViewById(R.id.layout_signer_container);
        mLayoutNote = (ConstraintLayout) findViewById(R.id.layout_note);
        mTitleNote = (LightTextView) findViewById(R.id.title_note);
        mEditNote = (ContainsEmojiEditText) findViewById(R.id.edit_note);
        mTvNoteCount = (TextView) findViewById(R.id.tv_note_count);
        mAddSigner = (TextView) findViewById(R.id.add_signer);
        tvSetSign = findViewById(R.id.tv_set_sign);
        layoutHtBusinessTypes = findViewById(R.id.layout_ht_business_types);
        layoutType = findViewById(R.id.layout_type);
        tvTypeName = findViewById(R.id.tv_type_name);
        layoutBussinessName = findViewById(R.id.layout_bussiness_name);
        tvBussinessName = findViewById(R.id.tv_bussiness_name);
        layoutBuildingNumber = findViewById(R.id.layout_building_number);
        tvDgFh = findViewById(R.id.tv_dg_fh);
        layoutContractNo = findViewById(R.id.layout_contract_no);
        tvContractNo = findViewById(R.id.tv_contract_no);
        mLayoutContainGat = (CommonCheckBoxLabelView) findViewById(R.id.layout_containGat);
        // Default signing deadline: the date DateUtil.dataFormat returns for 29 and today,
        // formatted as yyyy-MM-dd. If the user never opens the picker, check() reads this text as
        // expireDate.
        DataFormat dataFormat = DateUtil.dataFormat(29, new Date());
        mDate.setText(DateUtil.formatDate(dataFormat.getDate(), "yyyy-MM-dd"));
        // The grid adapter shows either pictures or the PDF. Its delete callback asks for
        // confirmation first. The trailing 25 matches the picture cap used by the picker and
        // setMaxNum.
        adapter = new ImportHtFileAdapter(this, new ArrayList<UploadFile>(), new ImportHtFileAdapter.DelListener() {
            @Override
            public void deleteListener(final int position) {
                final BasicMyDialog dialog = new BasicMyDialog(mContext);
                dialog.setCancelable(false);
                dialog.setEanbleBackKey(true);
                dialog.setMsg("是否确认删除?");
                dialog.setCancelText("取消");
                dialog.setOkText("确定");
                dialog.setOkTextColor(getResources().getColor(R.color.basic_red));
                dialog.setCancelTextColor(Color.parseColor("#000000"));
                dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                    @Override
                    public void onClick(int but, BasicMyDialog myDialog) {
                        // In picture mode only the tapped picture is removed, and positions shift
                        // down. In PDF mode the whole list and pdfPath are cleared, because only
                        // one PDF is kept.
                        if (but == 1) {
                            if (fileType == 1) {
                                picFiles.remove(position);
                                adapter.setData(picFiles);
                            } else {
                                pdfFiles.clear();
                                pdfPath = null;
                                adapter.setData(pdfFiles);
                            }
                        }
                    }
                });
                dialog.show();
            }
        }, 25);
        mFileGridView.setAdapter(adapter);
        mFileGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Grid taps require a chosen template. An archived template (fileStatus 1) always previews
        // its remote file. Otherwise the tap depends on fileType: add or view pictures, add or
        // preview the PDF, or preview the remote file when no upload kind is set.
        mFileGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                if(importHtNameEntity == null){
                    ToastUtil.showSingletonToasts("请选择合同名称");
                    return;
                }
                // With fileStatus 1 there is nothing to upload. An empty URL is reported as a lost
                // archived file instead of opening an empty preview.
                if (importHtNameEntity.getFileStatus() == 1) {
                    if(TextUtils.isEmpty(importHtNameEntity.getFileUrl())){
                        ToastUtil.showSingletonToasts("已存档合同文件丢失");
                        return;
                    }
                    Intent intent = new Intent(ImportHtMainActivity.this, PdfFilePreviewActivity.class);
                    intent.putExtra("downloadPdf", importHtNameEntity.getFileUrl());
                    intent.putExtra("type", 3);
                    intent.putExtra("title", "合同预览");
                    startActivity(intent);
                }else {
                    if (fileType == 1) {
                        // A position equal to the list size is the cell after the last picture, so
                        // it opens the picker. Its limit is 25 minus the pictures already held;
                        // with 20 pictures the picker allows 5 more.
                        if (position == picFiles.size()) {
                                ImagePicker.getInstance()
                                        .setTitle("选择图片")
                                        .showCamera(false)
                                        .showImage(true)
                                        .showVideo(false)
                                        .setMaxCount(picFiles!=null?25-picFiles.size():25)
                                        .setMaxCountTips("最多可上传25张图片")
                                        .setSingleType(true)
                                        .setImagePaths(new ArrayList<String>())
                                        .setImageLoader(new GlideLoader())
                                        .setNeedCompress(false)
                                        .setMaxSize(9)
                                        .setMaxSizTips("图片上传单张大小限制为<=9M")
                                        .setMaxToastSize(1)
                                        .setMaxToastSizTips("非扫描全能王保存的合同，可能会导致处理时间过长，请耐心等待！")
                                        .start(ImportHtMainActivity.this, REQUEST_SELECT_IMAGES_CODE);
                        } else {
                            // Builds the viewer list, preferring a file's remote URL and falling
                            // back to its local path. The tapped position is passed on so the
                            // viewer opens on that picture.
                            if(picFiles!=null&&picFiles.size()!=0){
                                List<String> list = new ArrayList<>();
                                for (UploadFile bean:picFiles){
                                    list.add(TextUtils.isEmpty(bean.getFileUrl())?bean.getFilePath():bean.getFileUrl());
                                }
                                ARouter.getInstance().build("/basic/pic/viewpage")
                                        .withStringArrayList("picList", (ArrayList<String>) list)
                                        .withInt("position", position)
                                        .navigation();
                            }else{
                                ToastUtil.showSingletonToasts("请先上传文件");
                            }
                        }
                    } else if (fileType == 2) {
                        // GET_CONTENT with the application/pdf type lets any document provider
                        // supply the file. If no activity can handle it, the exception is caught
                        // and the user is asked to install a file manager.
                        if (position == pdfFiles.size()) {
                                try {
                                    Intent intent = new Intent("android.intent.action.GET_CONTENT");
                                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                                    intent.setType("application/pdf");
                                    startActivityForResult(
                                            intent,
                                            REQUEST_SELECT_PDF_CODE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ToastUtil.showSingletonToasts("请安装文件管理器");
                                }
                        } else {
                            // For an upload template the local pdfPath is previewed. Otherwise the
                            // template's remote URL is used, after the same lost-file check.
                            if(importHtNameEntity!=null&&importHtNameEntity.getFileStatus()==0){
                                if(TextUtils.isEmpty(pdfPath)){
                                    ToastUtil.showSingletonToasts("请先上传文件");
                                }else{
                                    Intent intent = new Intent(ImportHtMainActivity.this, PdfFilePreviewActivity.class);
                                    intent.putExtra("pdfPath", pdfPath);
                                    intent.putExtra("type", 3);
                                    intent.putExtra("title", "合同预览");
                                    startActivity(intent);
                                }
                            }else{
                                if(TextUtils.isEmpty(importHtNameEntity.getFileUrl())){
                                    ToastUtil.showSingletonToasts("已存档合同文件丢失");
                                    return;
                                }
                                Intent intent = new Intent(ImportHtMainActivity.this, PdfFilePreviewActivity.class);
                                intent.putExtra("downloadPdf", importHtNameEntity.getFileUrl());
                                intent.putExtra("type", 3);
                                intent.putExtra("title", "合同预览");
                                startActivity(intent);
                            }
                        }
                    } else {
                        // Reached when no upload kind is chosen. In that case only a remote file
                        // can be previewed.
                        if(importHtNameEntity!=null){
                            if(TextUtils.isEmpty(importHtNameEntity.getFileUrl())){
                                ToastUtil.showSingletonToasts("已存档合同文件丢失");
                                return;
                            }
                            Intent intent = new Intent(ImportHtMainActivity.this, PdfFilePreviewActivity.class);
                            intent.putExtra("downloadPdf", importHtNameEntity.getFileUrl());
                            intent.putExtra("type", 3);
                            intent.putExtra("title", "合同预览");
                            startActivity(intent);
                        }
                    }
                }
            }
        });
        mEditNote.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence textSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Counter text only: empty shows the 800-character hint, and 12 typed characters
                // show "12/800". This listener does not cut the text at 800.
                if (TextUtils.isEmpty(charSequence.toString())) {
                    mTvNoteCount.setText("800字以内");
                } else {
                    mTvNoteCount.setText(charSequence.length() + "/800");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mTopTitle.setText("导入合同");
        TextViewUtils.setBoldText(mTopTitle);
        mLeftBtn.setOnClickListener(this);
        mTvNext.setOnClickListener(this);
        mHtName.setOnClickListener(this);
        mHtType.setOnClickListener(this);
        mDate.setOnClickListener(this);
        mHtPreview.setOnClickListener(this);
        mAddSigner.setOnClickListener(this);
        tvTypeName.setOnClickListener(this);
        tvBussinessName.setOnClickListener(this);
        tvDgFh.setOnClickListener(this);
        tvSetSign.setOnClickListener(this);
    }

    /**
     * Two parameter sources. A mini-program launch passes one JSON string, and other launches use
     * separate extras. Both paths end by building the signer rows and toggling the business-type
     * section.
     */
    private void initData() {
        comBottomSheetData.add(new ComBottomSheetData("1", "个人"));
        comBottomSheetData.add(new ComBottomSheetData("2", "企业"));
        from = getIntent().getStringExtra("from");
        // Reads the keys htId, cjId, signers, ywlx and imHtConfig from the JSON string. A preset
        // imHtConfig fills the template and disables the name picker. A parse error is swallowed,
        // so fields read before the failure keep their values.
        if ("minApp".equals(from)) {    //   小程序传参
            String prams = getIntent().getStringExtra("prams");
            JSONObject jsonObject = null;
            try {
                jsonObject = JSON.parseObject(prams);
                htId = jsonObject.getString("htId");
                cjId = jsonObject.getString("cjId");
                // containsKey keeps oldSinger null when the key is absent, which leads to the
                // single empty row below.
                if (jsonObject.containsKey("signers")) {
                    oldSinger = JSON.parseArray(jsonObject.getString("signers"), ImportHtSingerEntity.class);
                }
                ywlxType = jsonObject.getString("ywlx");
                if (jsonObject.containsKey("imHtConfig")) {
                    importHtNameEntity = JSON.parseObject(jsonObject.getString("imHtConfig"), ImportHtNameEntity.class);
                }
                if (importHtNameEntity != null) {
                    setHtName();
                    mHtName.setEnabled(false);
                }
            } catch (Exception e) {
            }
        } else {
            // Ordinary launch: ids, business type and signers come from separate intent extras.
            // The signer list is cast from a Serializable extra.
            htId = getIntent().getStringExtra("htId");
            cjId = getIntent().getStringExtra("cjId");
            ywlxType = getIntent().getStringExtra("ywlx");
            oldSinger = (List<ImportHtSingerEntity>) getIntent().getSerializableExtra("singer");
        }
        // The form always has at least one signer row. With no passed signers, one empty row is
        // added.
        if (oldSinger != null && oldSinger.size() > 0) {
            for (ImportHtSingerEntity signer : oldSinger) {
                addSigner(signer);
            }
        } else {
            addSigner(null);
        }
        // The business-type section is shown only for a standalone import (no htId and no cjId).
        // check() then requires a type, and the name picker parses ywlxType as an integer.
        if(TextUtils.isEmpty(htId)&&TextUtils.isEmpty(cjId)){
            layoutHtBusinessTypes.setVisibility(View.VISIBLE);
        }else{
            layoutHtBusinessTypes.setVisibility(View.GONE);
        }
    }
    /**
     * Options for the business-type sheet. The sheet position indexes this list, and the tag
     * string becomes ywlxType. Position and tag differ because "10" and "11" come before "9"; for
     * example position 8 gives tag "10".
     */
    private List<ComBottomSheetData> getType() {
        List<ComBottomSheetData> tyle = new ArrayList<>();
        tyle.add(new ComBottomSheetData("1", "二手租赁"));
        tyle.add(new ComBottomSheetData("2", "二手买卖"));
        tyle.add(new ComBottomSheetData("3", "未成交保证金"));
        tyle.add(new ComBottomSheetData("4", "项目代理"));
        tyle.add(new ComBottomSheetData("5", "人资类"));
        tyle.add(new ComBottomSheetData("6", "招聘类"));
        tyle.add(new ComBottomSheetData("7", "资产类"));
        tyle.add(new ComBottomSheetData("8", "品牌运营类"));
        tyle.add(new ComBottomSheetData("10", "理财类"));
        tyle.add(new ComBottomSheetData("11", "行政类"));
        tyle.add(new ComBottomSheetData("9", "其他"));
        return tyle;
    }
    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        // One listener serves every clickable view. It branches on the view id, and each branch is
        // independent.
        if(view.getId() == R.id.leftBtn){
            finish();
        }else if(view.getId() == R.id.tv_type_name){
            // Picking a business type clears the property, building/room, template name and
            // contract number. loadFileDate then drops an archived template. The property rows
            // show only for 二手租赁 and 二手买卖.
            BottomSheetFragment bottomSheetFragment = new BottomSheetFragment.Builder(mContext, new BottomSheetFragment.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options, BottomSheetFragment fragment) {
                    fragment.dismiss();
                    tvTypeName.setText(getType().get(options).getLable());
                    ywlxType = getType().get(options).getTag();
                    tvBussinessName.setText("");
                    tvDgFh.setText("");
                    mHtName.setText("");
                    loadFileDate();
                    tvContractNo.setText("");
                    // The visibility rule compares the label text rather than ywlxType, so it
                    // depends on these exact labels from getType().
                    if(tvTypeName.getText().toString().equals("二手租赁")||tvTypeName.getText().toString().equals("二手买卖")){
                     layoutBussinessName.setVisibility(View.VISIBLE);
                     layoutBuildingNumber.setVisibility(View.VISIBLE);
                    }else{
                        layoutBussinessName.setVisibility(View.GONE);
                        layoutBuildingNumber.setVisibility(View.GONE);
                    }
                    // mHtName was cleared a few steps earlier, so this check hides the
                    // contract-number row at this point. setHtName re-applies the same rule once a
                    // template is chosen.
                    if(tvTypeName.getText().toString().equals("二手买卖")&&mHtName.getText().toString().equals("二手房买卖及居间服务合同")){
                        layoutContractNo.setVisibility(View.VISIBLE);
                    }else{
                        layoutContractNo.setVisibility(View.GONE);
                    }


                }
            }).setTitleText("")
                    .setTitleTextColor(Color.parseColor("#9B9B9B"))
                    .setTitleBgColor(Color.parseColor("#F3F3F5"))
                    .setItemTextColor(Color.parseColor("#252525"))
                    .setItemTextSize(18)
                    .setBottomTextColor(Color.parseColor("#9B9B9B"))
                    .create();
            bottomSheetFragment.setListData(getType());
            bottomSheetFragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
        }
        else if(view.getId() == R.id.tv_bussiness_name){
            // The chosen property comes back under REQUEST_SELECT_LP_CODE as the "lpEntity"
            // parcelable.
            ARouter.getInstance().build("/finance/e_contract/ContractSelectLpActivity").navigation(this,REQUEST_SELECT_LP_CODE);
        }
        else if(view.getId() == R.id.tv_dg_fh){
            // A building can only be chosen inside a property, so the property text must be
            // non-empty first.
            if (TextUtils.isEmpty(tvBussinessName.getText().toString().trim())) {
                ToastUtil.showSingletonToast("请先选择物业名称");
                return;
            }
            try {

                // The building list activity is loaded by class name. If the class is not present,
                // the ClassNotFoundException is printed and nothing opens.
                Class<?> actClass = Class.forName("com.belrario.oa.deal.guide.activity.BuildingListActivity");

                Intent intent = new Intent(this,actClass);
                intent.putExtra("seachCommunity",lpNameEntity);
                intent.putExtra("type", "jjscj");
                startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        else if (view.getId() == R.id.tv_next) {    // 下一步, 生成合同
            // isCommit blocks a second submission while one is in flight. It is cleared when
            // check() fails, once the hint dialog is shown (and set again on 继续生成), on upload
            // failure, and on any commit response or error.
            if (isCommit) {
                return;
            }
            isCommit = true;
            // check() shows its own toast and returns false on the first invalid field. On success
            // postBean is filled for the dialog's two choices.
            if (check()) { // 非空校验
                BasicMyDialog dialog = new BasicMyDialog(this);
                dialog.setCancelable(true);
                dialog.setEanbleBackKey(true);
                dialog.setMytitle("提示");
                dialog.setMsg("设置签名区域可避免签约人签署到合同正文区");
                dialog.setCancelText("继续生成");
                dialog.setOkText("设置签名位置");
                dialog.setOkTextColor(Color.parseColor("#E03236"));
                dialog.setCancelTextColor(Color.parseColor("#000000"));
                dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                    @Override
                    public void onClick(int but, BasicMyDialog myDialog) {
                        if (but == 1) {     //  去设置   tv_set_sign
                            gotoSign();
                            isCommit = false;
                            return;
                        }
                        //  继续生成
                        isCommit = true;
                        // fileStatus 0 means the user's own files must be uploaded first; commit
                        // then runs from the upload callback. Any other status reuses the archived
                        // file URL and commits directly.
                        if (importHtNameEntity.getFileStatus() == 0) {
                            if (filesPath == null) {
                                filesPath = new ArrayList<>();
                            } else {
                                filesPath.clear();
                            }
                            uploadPic();
                        } else {
                            // The archived URL is only set here on this path. check() has just
                            // rebuilt postBean without it.
                            postBean.setFileUrl(importHtNameEntity.getFileUrl());
                            showLoadingDialog();
                            commit();
                        }
                    }
                });
                dialog.show();
                // Cleared right after the dialog is shown, so the user can tap again if the dialog
                // is dismissed. The continue branch sets it back before uploading or committing.
                isCommit = false;
            } else {
                isCommit = false;
            }
        } else if (view.getId() == R.id.ht_name) {  // 合同名称 选择
            // The template picker needs the visible prerequisites first: a business type, and for
            // property-based types both a property and a building/room.
            if(layoutHtBusinessTypes.getVisibility() ==View.VISIBLE){
                if(TextUtils.isEmpty(ywlxType)){
                    ToastUtil.showSingletonToasts("请选择业务类型");
                    return;
                }
            }
            if(layoutBussinessName.getVisibility() ==View.VISIBLE){
                if(TextUtils.isEmpty(tvBussinessName.getText())){
                    ToastUtil.showSingletonToasts("请选择物业名称");
                    return;
                }
                if (TextUtils.isEmpty(tvDgFh.getText().toString())) {
                    ToastUtil.showSingletonToasts("请选择栋阁房号");
                    return;
                }
            }
                // For a standalone import, ywlxType is guaranteed non-empty by the guard above, so
                // Integer.valueOf can parse it. A non-numeric tag would throw, but getType() only
                // holds numeric tags.
                if(TextUtils.isEmpty(htId)&&TextUtils.isEmpty(cjId)){
                    Intent intent = new Intent(this, ImportHtSelectNameActivity.class);
                    intent.putExtra("ywlx", Integer.valueOf(ywlxType));
                    intent.putExtra("isguolv", iseffective);
                    intent.putExtra("cjId",cjId);
                    startActivityForResult(intent,REQUEST_SELECT_NAME_CODE);
                }else{
                    // When called with htId or cjId, ywlx is passed only if known, and isguolv is
                    // always true.
                    Intent intent = new Intent(this, ImportHtSelectNameActivity.class);
                    if(!TextUtils.isEmpty(ywlxType)){
                        intent.putExtra("ywlx", Integer.valueOf(ywlxType));
                    }
                    intent.putExtra("isguolv", true);
                    intent.putExtra("cjId",cjId);
                    startActivityForResult(intent,REQUEST_SELECT_NAME_CODE);
                }
        } else if (view.getId() == R.id.ht_type) {   // 上传文件 选择
            // Upload-kind sheet for an upload template. Each choice stores its kind in mHtType's
            // tag (2 for PDF, 1 for pictures), sets fileType and the adapter limit, and shows that
            // kind's list. loadFileDate later reads the tag.
            if(importHtNameEntity == null){
                ToastUtil.showSingletonToasts("请选择合同名称");
                return;
            }
            mBaseDialogFragment = new BottomSheetBaseFragment.Builder(this)
                    .setLayoutRes(R.layout.fragment_bottom_sheet_import_ht_type, new CustomListener() {
                        @Override
                        public void customLayout(View v, final DialogFragment dialogFragment) {
                            TextView mTvButton = (TextView) v.findViewById(R.id.tv_button);
                            LinearLayout itemCamera = (LinearLayout) v.findViewById(R.id.item_camera);
                            TextView tvPhone = (TextView) v.findViewById(R.id.item_phone);
                            mTvButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    DSAgent.onClickView(view);
                                    mBaseDialogFragment.dismiss();
                                }
                            });
                            // The PDF option: limit 1, no picture tips, adapter type 2. pdfFiles
                            // is shown as it is, so an earlier PDF choice survives switching back
                            // and forth.
                            itemCamera.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    DSAgent.onClickView(view);
                                    // 上传pdf文件
                                    mHtType.setText("上传文件");
                                    mHtType.setTag(2);
                                    mLayoutFile.setVisibility(View.VISIBLE);
                                    fileType = 2;
                                    mTvFileTips.setVisibility(View.GONE);
                                    mTvFileLabel.setText("文件上传");
                                    adapter.setMaxNum(1);
                                    adapter.setData(pdfFiles);
                                    adapter.setType(2);

                                    mBaseDialogFragment.dismiss();
                                }
                            });
                            // The picture option: limit 25, tips visible, adapter type 1, showing
                            // picFiles.
                            tvPhone.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    DSAgent.onClickView(view);
                                    // 上传图片
                                    mHtType.setText("上传图片");
                                    mHtType.setTag(1);
                                    mLayoutFile.setVisibility(View.VISIBLE);
                                    fileType = 1;
                                    mTvFileTips.setVisibility(View.VISIBLE);
                                    mTvFileLabel.setText("图片上传");
                                    adapter.setMaxNum(25);
                                    adapter.setData(picFiles);
                                    adapter.setType(1);

                                    mBaseDialogFragment.dismiss();
                                }
                            });
                        }
                    }).create();

            mBaseDialogFragment.show(getSupportFragmentManager(),
                    BottomSheetFragment.class.getSimpleName());
        } else if (view.getId() == R.id.date) {//选择签约日期
            // The picker is rebuilt on each tap, so the date list is computed from the current
            // day. dateIndex keeps the earlier choice selected.
            initTimePicker();
            if (pvTime != null)
                pvTime.show();
        } else if (view.getId() == R.id.add_signer) {
            addSigner(null);
        } else if (view.getId() == R.id.ht_preview) {  // 合同预览
            // Preview mirrors the grid logic. An upload template opens the picture list screen or
            // the local PDF. An archived template opens its remote URL. With fileStatus 0 and no
            // upload kind chosen, nothing happens.
            if(importHtNameEntity!=null){
            if(importHtNameEntity.getFileStatus()==0){
                if (fileType == 1) {
                    if (picFiles == null || picFiles.size() == 0) {
                        ToastUtil.showSingletonToasts("请先上传文件");
                        return;
                    }
                    Intent intent = new Intent(ImportHtMainActivity.this, ImportHtPicListActivity.class);
                    intent.putExtra("list", (Serializable) picFiles);
                    startActivity(intent);
                } else if (fileType == 2) {
                    if(TextUtils.isEmpty(pdfPath)){
                        ToastUtil.showSingletonToasts("请先上传文件");
                        return;
                    }
                    Intent intent = new Intent(ImportHtMainActivity.this, PdfFilePreviewActivity.class);
                    intent.putExtra("pdfPath", pdfPath);
                    intent.putExtra("type", 3);
                    intent.putExtra("title", "合同预览");
                    startActivity(intent);
                }
              }else{
                if(TextUtils.isEmpty(importHtNameEntity.getFileUrl())){
                    ToastUtil.showSingletonToasts("已存档合同文件丢失");
                    return;
                }
                Intent intent = new Intent(ImportHtMainActivity.this, PdfFilePreviewActivity.class);
                intent.putExtra("downloadPdf", importHtNameEntity.getFileUrl());
                intent.putExtra("type", 3);
                intent.putExtra("title", "合同预览");
                startActivity(intent);
            }
            }
        } else if (view.getId() == R.id.tv_set_sign) { // 去设置签名位置
            if (isCommit) {
                return;
            }
            isCommit = true;
            if (check()) {
                gotoSign();
            }
            isCommit = false;
        }
    }

    /**
     * Opens the signature-position screen with the contract file. Pictures are first merged into
     * one PDF on a worker thread. A local PDF is passed by path, and an archived template by its
     * download URL.
     */
    private void gotoSign(){
        if(importHtNameEntity!=null){
            if (importHtNameEntity.getFileStatus() == 0) {
                if (fileType == 1) {
                    if (picFiles == null || picFiles.size() == 0) {
                        ToastUtil.showSingletonToasts("请先选择文件");
                        return;
                    }
                    showLoadingDialog();
                    // The merge runs off the UI thread. MyHandler receives the outcome and opens
                    // the sign screen; the loading dialog shown above stays until then.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            List<String> reportImagePaths = new ArrayList<>();
                            for (UploadFile path : picFiles) {
                                reportImagePaths.add(path.getFilePath());
                            }
                            PdfUtils.imgTransformPdf(reportImagePaths, pdfPathStr, myHandler);
                        }
                    }).start();
                } else if (fileType == 2) {
                    if (TextUtils.isEmpty(pdfPath)) {
                        ToastUtil.showSingletonToasts("请先选择文件");
                        return;
                    }
                    // htId and cjId are added only when non-empty, so the sign screen sees a
                    // missing extra rather than an empty string.
                    Intent intent = new Intent(ImportHtMainActivity.this, PdfSignMainActivity.class);
                    intent.putExtra("pdfPath", pdfPath);
                    intent.putExtra("postBean", postBean);
                    if (!TextUtils.isEmpty(htId)) {
                        intent.putExtra("htId", htId);
                    }
                    if (!TextUtils.isEmpty(cjId)) {
                        intent.putExtra("cjId", cjId);
                    }
                    startActivityForResult(intent, REQUEST_SELECT_SIGN_CODE);
                }
            }else{
                // Archived template: the sign screen gets "downloadPdf" instead of "pdfPath", the
                // same key pair the preview screens use.
                if(TextUtils.isEmpty(importHtNameEntity.getFileUrl())){
                    ToastUtil.showSingletonToasts("已存档合同文件丢失");
                    return;
                }
                Intent intent = new Intent(ImportHtMainActivity.this, PdfSignMainActivity.class);
                intent.putExtra("downloadPdf", importHtNameEntity.getFileUrl());
                intent.putExtra("postBean", postBean);
                if (!TextUtils.isEmpty(htId)) {
                    intent.putExtra("htId", htId);
                }
                if (!TextUtils.isEmpty(cjId)) {
                    intent.putExtra("cjId", cjId);
                }
                startActivityForResult(intent, REQUEST_SELECT_SIGN_CODE);
            }
        }
    }
    /**
     * Inflates one signer row into mLayoutSignerContainer and wires its identity sheet and delete
     * button. signer may be null for an empty row. The row count is kept between 1 and 10 by
     * hiding the add button at 10 and hiding the last row's delete icon.
     */
    private void addSigner(final ImportHtSingerEntity signer) {  //  添加签约人
        try {
            final View childView = LayoutInflater.from(mContext).inflate(R.layout.view_import_ht_signer, null);
            final SignerViewHolder viewHolder = new SignerViewHolder(childView);
            // The identity sheet writes both the label and a tag. check() reads the tag as sfType
            // and defaults it to "1" when empty.
            viewHolder.mSvSf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                    CusBottomSheetFragment fragment = new CusBottomSheetFragment.Builder(mContext, new CusBottomSheetFragment.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options, CusBottomSheetFragment fragment) {
                            fragment.dismiss();
                            viewHolder.mSvSf.setText(comBottomSheetData.get(options).getLable());
                            viewHolder.mSvSf.setTag(comBottomSheetData.get(options).getTag());
                            if(options==0){
                                viewHolder.mEditName.setHint("请输入姓名");
                            }else{
                                viewHolder.mEditName.setHint("请输入企业名称");
                            }
                        }
                    }).setItemTextColor(Color.parseColor("#333333"))
                            .setItemTextSelectedColor(Color.parseColor("#E03236"))
                            .setTitleText("签约人身份")
                            .setTipGravity(Gravity.LEFT)    //  设置 提示文本对齐方式
                            .setCanceledonKeyBack(false)
                            .setCanceledOnTouchOutside(false)
                            .create();
                    fragment.setListData(comBottomSheetData);
                    fragment.setSelectText(viewHolder.mSvSf.getText().toString());
                    fragment.show(getSupportFragmentManager(),
                            CusBottomSheetFragment.class.getSimpleName());
                }
            });
            // The tag records the row count before insertion; for example, the third row gets 2.
            // Deleting rows does not renumber the tags of the remaining rows.
            childView.setTag(mLayoutSignerContainer.getChildCount());
            mLayoutSignerContainer.addView(childView);
            // At 10 rows the add button is hidden. The delete dialog shows it again when the count
            // drops below 10.
            if (mLayoutSignerContainer.getChildCount() >= 10) {
                mAddSigner.setVisibility(View.GONE);
            }
            // Once a second row exists, the first row's delete icon is made visible. A lone row
            // gets no delete icon, so the last signer cannot be removed.
            if (mLayoutSignerContainer.getChildCount() > 1) {
                View childAt = mLayoutSignerContainer.getChildAt(0);
                if (childAt != null) {
                    ImageView delete = (ImageView) childAt.findViewById(R.id.delete);
                    delete.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.mDelete.setVisibility(View.GONE);
            }
            // Prefill from a passed signer: sfType "2" becomes 企业 with tag "2". Any other value,
            // including null, becomes 个人 with tag "1".
            if (signer != null) {  //  赋值
                viewHolder.mEditName.setText(signer.getName());
                viewHolder.mEditTel.setText(signer.getTel());
                if("2".equals(signer.getSfType())){
                    viewHolder.mSvSf.setText("企业");
                    viewHolder.mSvSf.setTag("2");
                }else{
                    viewHolder.mSvSf.setText("个人");
                    viewHolder.mSvSf.setTag("1");
                }
            }
            // childView is captured by the listener, so the correct row is removed no matter where
            // it now sits in the container.
            viewHolder.mDelete.setOnClickListener(new View.OnClickListener() {  //删除
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                    BasicMyDialog dialog = new BasicMyDialog(mContext);
                    dialog.setCancelable(false);
                    dialog.setEanbleBackKey(true);
                    dialog.setMsg("是否确认删除?");
                    dialog.setCancelText("取消");
                    dialog.setOkText("确定");
                    dialog.setOkTextColor(getResources().getColor(R.color.basic_red));
                    dialog.setCancelTextColor(Color.parseColor("#000000"));
                    dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                        @Override
                        public void onClick(int but, BasicMyDialog myDialog) {
                            if (but == 1) {
                                mLayoutSignerContainer.removeView(childView);
                                if (mLayoutSignerContainer.getChildCount() < 10) {
                                    mAddSigner.setVisibility(View.VISIBLE);
                                }
                                // When only one row remains, its delete icon is hidden again to
                                // keep at least one signer.
                                if (mLayoutSignerContainer.getChildCount() == 1) {
                                    View childAt = mLayoutSignerContainer.getChildAt(0);
                                    if (childAt != null) {
                                        ImageView delete = (ImageView) childAt.findViewById(R.id.delete);
                                        delete.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    });
                    dialog.show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Dispatches returned results by request code. Results other than RESULT_OK are ignored, so a
     * cancelled picker or sign screen leaves the form unchanged.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Except for the property and sign cases, each branch checks data before reading from it.
        if (resultCode == Activity.RESULT_OK) {
            // The camera result is read from mTakePhotoUri. The picture is announced to the media
            // scanner before it is appended to picFiles.
            if (requestCode == REQUEST_OPEN_CAMARE) {  //相机拍照
                if (mTakePhotoUri != null) {
                    final String path = mTakePhotoUri.getPath();
                    File file = new File(path);
                    if (file.exists()) {
                        Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri uri = Uri.fromFile(new File(path));
                        scanFileIntent.setData(uri);
                        sendBroadcast(scanFileIntent);
                        UploadFile bean = new UploadFile();
                        bean.setFilePath(path);
                        bean.setFileType(1);
                        picFiles.add(bean);
                        adapter.setData(picFiles);
                    } else {
                        ToastUtil.showSingletonToasts("图片丢失");
                    }
                }
            } else if (requestCode == REQUEST_SELECT_IMAGES_CODE) {
                /**
                 * 选择图片标识
                 */
                if (data != null) {
                    // Returned pictures are appended, not substituted. With 20 pictures held and 5
                    // selected, the list grows to 25.
                    ArrayList<String> stringArrayListExtra = data.getStringArrayListExtra("selectItems");
                    if (stringArrayListExtra != null && stringArrayListExtra.size() > 0) {
                        for (String path : stringArrayListExtra) {
                            UploadFile bean = new UploadFile();
                            bean.setFilePath(path);
                            bean.setFileType(1);
                            picFiles.add(bean);
                        }
                        adapter.setData(picFiles);
                    }
                }
            } else if (requestCode == REQUEST_SELECT_PDF_CODE) {
                // The content URI is resolved to a file path. An unresolvable URI leaves the PDF
                // list unchanged.
                if (data != null) {
                    if (data.getData() != null) {
                        pdfPath = GetPathFromUri4kitkat.getPath(this, data.getData());
                        if (!TextUtils.isEmpty(pdfPath)) {
                            // The suffix test is case-sensitive; a name ending in ".PDF" is
                            // rejected with the pdf toast.
                            if (!pdfPath.endsWith(".pdf")) {
                                ToastUtil.showSingletonToasts("请选择pdf文件");
                                return;
                            }
                            File mFile = new File(pdfPath);
                            // 5242880 bytes is 5 × 1024 × 1024, the 5M stated in the toast. A file
                            // of exactly that size is accepted.
                            if (mFile.length() > 5242880) {
                                ToastUtil.showSingletonToasts("请选择5M以内的文件");
                                return;
                            }
                            UploadFile bean = new UploadFile();
                            bean.setFilePath(pdfPath);
                            bean.setFileType(2);
                            pdfFiles.add(bean);
                            adapter.setData(pdfFiles);
                        }
                    }
                }
            } else if (requestCode == REQUEST_SELECT_NAME_CODE) {
                if (data != null) {
                    // The chosen template replaces any earlier one. setHtName then rebuilds the
                    // file section for its status.
                    importHtNameEntity = (ImportHtNameEntity) data.getSerializableExtra("bean");
                    setHtName();
                }
            } else if (requestCode == REQUEST_SELECT_LP_CODE) {
                // A new property invalidates the building/room and template choices, so both are
                // cleared. The contract-number row is hidden until a template is chosen again.
                lpNameEntity = data.getParcelableExtra("lpEntity");
                tvBussinessName.setText(lpNameEntity.getName());
                tvDgFh.setText("");
                mHtName.setText("");
                if(layoutContractNo.getVisibility() == View.VISIBLE){
                    layoutContractNo.setVisibility(View.GONE);
                }


                loadFileDate();
            } else if (requestCode == REQUEST_SELECT_SIGN_CODE) {
                // The sign screen completes the flow, so its success closes this form.
                finish();
            }
        }
    }


    /**
     * Shows the chosen template's name, keeps its id as fileIdStr, and rebuilds the file section.
     * An upload template restores the current upload kind, while an archived template shows one
     * read-only remote entry.
     */
    private void setHtName() {
        if (importHtNameEntity != null) {
            mHtName.setText(importHtNameEntity.getFileName());
            fileIdStr = importHtNameEntity.getId();
            // The contract-number row appears only for 二手买卖 together with this exact template
            // name. check() then requires a contract number.
            if(tvTypeName.getText().toString().equals("二手买卖")&&mHtName.getText().toString().equals("二手房买卖及居间服务合同")){
                layoutContractNo.setVisibility(View.VISIBLE);
            }else{
                layoutContractNo.setVisibility(View.GONE);
            }
            // Upload template: the upload-kind row is shown. The branch below keeps whichever kind
            // was already chosen, or hides the file area and empties both lists if none was
            // chosen.
            if (importHtNameEntity.getFileStatus() == 0) {
                mLayoutHtType.setVisibility(View.VISIBLE);
                if (fileType == 1) {
                    mTvFileTips.setVisibility(View.VISIBLE);
                    mTvFileLabel.setText("图片上传");
                    adapter.setMaxNum(25);
                    adapter.setData(picFiles);
                    adapter.setType(1);
                } else if (fileType == 2) {
                    mTvFileTips.setVisibility(View.GONE);
                    mTvFileLabel.setText("文件上传");
                    adapter.setMaxNum(1);
                    // A PDF entry with a remote URL comes from an earlier archived template. It is
                    // dropped so that only a user-selected local PDF stays.
                    if(pdfFiles!=null&&pdfFiles.size()>0&&!TextUtils.isEmpty(pdfFiles.get(0).getFileUrl())){
                        pdfFiles.clear();
                    }
                    adapter.setData(pdfFiles);
                    adapter.setType(2);
                } else {
                    // No upload kind is chosen yet, so the files held in either list are
                    // discarded.
                    mLayoutFile.setVisibility(View.GONE);
                    picFiles.clear();
                    pdfFiles.clear();
                    adapter.setData(null);
                }

            } else {
                // Archived template: the upload-kind row is hidden, pdfPath is cleared, and the
                // list holds a single entry with the remote URL. Adapter type 3 marks it as the
                // archived view.
                mLayoutHtType.setVisibility(View.GONE);
                mTvFileTips.setVisibility(View.GONE);
                mLayoutFile.setVisibility(View.VISIBLE);
                mTvFileLabel.setText("文件上传");
                pdfFiles.clear();
                pdfPath = null;
                UploadFile bean = new UploadFile();
                bean.setFileUrl(importHtNameEntity.getFileUrl());
                bean.setFileType(2);
                pdfFiles.add(bean);
                adapter.setMaxNum(1);
                adapter.setData(pdfFiles);
                adapter.setType(3);
            }
        }
    }

    /**
     * Resets the file section only when the current template is archived (fileStatus 1). It drops
     * that template and restores the upload kind saved in mHtType's tag, or hides the file area if
     * none was chosen. An upload template is left as it is.
     */
    private void loadFileDate() {
        if (importHtNameEntity != null && importHtNameEntity.getFileStatus() == 1) {
            importHtNameEntity = null;
            mLayoutHtType.setVisibility(View.VISIBLE);
            if (pdfFiles != null) {
                pdfFiles.clear();
            }
            // The tag is an Integer set by the upload-kind sheet (1 or 2). It is null until the
            // user has opened that sheet and chosen a kind.
            if(mHtType.getTag()!=null){
                mLayoutFile.setVisibility(View.VISIBLE);
                if (((Integer) mHtType.getTag()) == 1) {
                    mLayoutFile.setVisibility(View.VISIBLE);
                    fileType = 1;
                    mTvFileTips.setVisibility(View.VISIBLE);
                    mTvFileLabel.setText("图片上传");
                    adapter.setMaxNum(25);
                    adapter.setData(picFiles);
                    adapter.setType(1);
                } else if (((Integer) mHtType.getTag()) == 2) {
                    mLayoutFile.setVisibility(View.VISIBLE);
                    fileType = 2;
                    mTvFileTips.setVisibility(View.GONE);
                    mTvFileLabel.setText("文件上传");
                    adapter.setMaxNum(1);
                    adapter.setData(pdfFiles);
                    adapter.setType(2);
                }
            }else{
                mLayoutFile.setVisibility(View.GONE);
                adapter.setData(new ArrayList<>());
            }
        }
    }

    /**
     * Receives a chosen building and room. It shows them, clears the template choice, stores the
     * ids and names for check(), and then queries the house status.
     */
    public void onEvent(BuildHouseEvent event){
        SystemUtils.hideInput(this);
        tvDgFh.setText(event.buildingName+" "+event.houseNoName);
        mHtName.setText("");
        if(layoutContractNo.getVisibility() == View.VISIBLE){
            layoutContractNo.setVisibility(View.GONE);
        }
        loadFileDate();
        // A fresh entity replaces the earlier room, so no id from an earlier selection is carried
        // over.
        buildHouseEntity = new BuildHouseEntity();
        buildHouseEntity.setDgId(event.buildingId);
        buildHouseEntity.setDgMc(event.buildingName);
        buildHouseEntity.setFhId(event.houseNoId);
        buildHouseEntity.setFhMc(event.houseNoName);
        loadHouseStates(String.valueOf(event.houseNoId));
    }
    /**
     * Queries the house status for the room and business type, and sets iseffective from the
     * returned data. A network error clears the building/room text. A failed response also clears
     * the property name.
     */
    private void loadHouseStates(String fhId) {
        showLoadDialog(this, "查询房源信息");
        Map<String, Object> param = new HashMap();
        param.put("fhId", fhId);
        // ywlxType is concatenated with "", so a null type is sent as the text "null".
        param.put("rsType", ""+ywlxType);
        String url = EContractApi.getfinanceHost(this) + "/jjrplus/detail/getHslStatus";
        NetworkTask.getInstance().OkHttpNoteApi(url, param, new FastJsonCallback(ImportHtMainActivity.this, url, param) {
            @Override
            public void _onError(String errorMsg) {
                closeLoadDialog();
                ToastUtil.showSingletonToasts("房源接口异常：" + errorMsg);
                tvDgFh.setText("");
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                closeLoadDialog();
                // Data other than "0", "1" or "2" leaves iseffective at its previous value.
                if (httpRes.isSuccess()) {
                    if ("0".equals(httpRes.getData())) {
                        iseffective = true;
                    } else if ("1".equals(httpRes.getData()) || "2".equals(httpRes.getData())) {
                        iseffective = false;
                    }
                } else {
                    ToastUtil.showSingletonToasts(httpRes.getErrorMsg());
                    tvDgFh.setText("");
                    tvBussinessName.setText("");

                }
            }
        });
    }

    /**
     * Builds the deadline picker from DateUtil.dataFormatList(0, 30, today) in yyyy-MM-dd.
     * setSelectOptions(dateIndex) comes after the (0,0,0) call, so the wheel opens on the last
     * chosen index.
     */
    private void initTimePicker() {
        options1Items = DateUtil.dataFormatList(0,30,new Date(),"yyyy-MM-dd");
        pvTime = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int opt1Tx, int opt2Tx, int opt3Tx, View v) {
                // Stores the wheel index so the next picker opens at the same place. It also shows
                // that item's text, which check() sends as expireDate.
                dateIndex = opt1Tx;
                mDate.setText(options1Items.get(opt1Tx).getPickerViewText());
            }
        }).setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setSubCalSize(14)//确定和取消文字大小
                .setSubmitColor(Color.parseColor("#EF4034"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#333333"))//取消按钮文字颜色
                .setTitleBgColor(Color.parseColor("#252525"))//标题背景颜色
                .setTitleText("签约截止日期")
                .setContentTextSize(18)//滚轮文字大小
                .setTextColorCenter(Color.parseColor("#000000"))//设置选中项文字颜色
                .setTextColorOut(Color.parseColor("#999999"))//设置没有被选中项文字的颜色
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label
                .setCyclic(false, false, false)//循环与否
                .setEnableSelectListener(false)
                .setSelectOptions(0, 0, 0)  //设置默认选中项
                .setOutSideCancelable(true)//点击外部dismiss
                .setDividerColor(Color.parseColor("#E0E0E0"))
                .setLineSpacingMultiplier(2.0f)
                .isDialog(false)//是否显示为对话框样式
                .setSelectOptions(dateIndex)
                .build();

        pvTime.setPicker(options1Items);
    }

    /**
     * Looks up the four views of one signer row. check() builds a new holder over each existing
     * row to read its values, so holders are not stored anywhere.
     */
    public class SignerViewHolder {
        public EditText mEditName;
        public EditText mEditTel;
        public ImageView mDelete; // 删除
        private TextView mSvSf; // 签约人身份

        public SignerViewHolder(View view) {
            mEditName = (EditText) view.findViewById(R.id.edit_name);
            mEditTel = (EditText) view.findViewById(R.id.edit_tel);
            mDelete = (ImageView) view.findViewById(R.id.delete);
            mSvSf = (TextView) view.findViewById(R.id.tv_sflx);
        }
    }

    /**
     * Validates the form in screen order and fills a new postBean as it goes. It returns false
     * with a toast at the first failure, and true when every field passed. The checks cover type,
     * property/room, template, contract number, upload, deadline, signers, non-mainland flag and
     * note.
     */
    private boolean check() {
        postBean = null;
        postBean = new ImportHtPostEntity();
        // A standalone import requires a business type. With htId or cjId, ywlxType is copied as
        // it is, even when empty.
        if(TextUtils.isEmpty(htId) && TextUtils.isEmpty(cjId)){
            if(TextUtils.isEmpty(tvTypeName.getText())){
                ToastUtil.showSingletonToasts("请选择业务类型");
                return false;
            }else{
                postBean.setYwlx(ywlxType);
            }
        }else{
            postBean.setYwlx(ywlxType);
        }
        // The location fields are copied only for property-based types. They come from the picker
        // result (lpNameEntity) and the building event (buildHouseEntity).
        if(layoutBussinessName.getVisibility() == View.VISIBLE){
            if(TextUtils.isEmpty(tvBussinessName.getText())){
                ToastUtil.showSingletonToasts("请选择物业名称");
                return false;
            }
            if (TextUtils.isEmpty(tvDgFh.getText().toString())) {
                ToastUtil.showSingletonToasts("请选择栋阁房号");
                return false;
            }
            postBean.setCityId(lpNameEntity.getCity());
            postBean.setCityName(lpNameEntity.getCityName());
            postBean.setAreaId(lpNameEntity.getArea());
            postBean.setAreaName(lpNameEntity.getAreaName());
            postBean.setPqId(lpNameEntity.getPlace());
            postBean.setPqName(lpNameEntity.getPlaceName());
            postBean.setLpId(lpNameEntity.getId());
            postBean.setLpMc(lpNameEntity.getName());
            postBean.setDgId(buildHouseEntity.getDgId());
            postBean.setDgMc(buildHouseEntity.getDgMc());
            postBean.setFhId(buildHouseEntity.getFhId());
            postBean.setFhMc(buildHouseEntity.getFhMc());
        }
        // Both the shown name and importHtNameEntity must be present. Clearing mHtName alone makes
        // the template count as not chosen.
        if (TextUtils.isEmpty(mHtName.getText())) {
            ToastUtil.showSingletonToasts("请选择合同名称");
            return false;
        }  else {
            if (importHtNameEntity == null) {
                ToastUtil.showSingletonToasts("请选择合同名称");
                return false;
            }
            postBean.setHtmc(mHtName.getText().toString());
            postBean.setFileId(fileIdStr);
            // The contract number is required and sent as htbh only while its row is visible.
            if(layoutContractNo.getVisibility()== View.VISIBLE){
                if(TextUtils.isEmpty(tvContractNo.getText())){
                    ToastUtil.showSingletonToasts("请输入合同编号");
                    return false;
                }else{
                    postBean.setHtbh(tvContractNo.getText().toString());
                }
            }
            if (importHtNameEntity != null && importHtNameEntity.getFileStatus() == 0) {
                if (TextUtils.isEmpty(mHtType.getText().toString())) {
                    ToastUtil.showSingletonToasts("请选择上传类型");
                    return false;
                }
            }
            // Upload templates need a non-empty list for the chosen kind. Archived templates skip
            // these checks, because their file URL is added later in onClick.
            if (importHtNameEntity != null && importHtNameEntity.getFileStatus() == 0) {
                if (fileType == 1) {
                    if (picFiles == null || picFiles.size() == 0) {
                        ToastUtil.showSingletonToasts("请上传合同文件");
                        return false;
                    }
                }
                if (fileType == 2) {
                    if (pdfFiles == null || pdfFiles.size() == 0) {
                        ToastUtil.showSingletonToasts("请上传合同文件");
                        return false;
                    }
                }
            }
        }
        if (TextUtils.isEmpty(mDate.getText())) {
            ToastUtil.showSingletonToasts("请选择签约截止日期");
            return false;
        } else {
            postBean.setExpireDate(mDate.getText().toString());
        }

        // Reads each signer row in order. A name is rejected if shorter than 2 characters and a
        // phone if shorter than 11; for example "1380013800" (10 digits) fails. Only length is
        // tested, and failure messages are 1-based, such as "第2个".
        List<ImportHtSingerEntity> signerList = new ArrayList<>();
        for (int i = 0; i < mLayoutSignerContainer.getChildCount(); i++) {
            ImportHtSingerEntity signerEntity = new ImportHtSingerEntity();
            SignerViewHolder viewHolder = new SignerViewHolder(mLayoutSignerContainer.getChildAt(i));
            if (TextUtils.isEmpty(viewHolder.mEditName.getText()) || viewHolder.mEditName.getText().length() < 2) {
                ToastUtil.showSingletonToasts("请输入第" + (i + 1) + "个正确的签约人姓名");
                return false;
            } else {
                signerEntity.setName(VerificationUtils.blankSpace(viewHolder.mEditName.getText().toString()));
                if (TextUtils.isEmpty(viewHolder.mEditTel.getText()) || viewHolder.mEditTel.getText().length() < 11) {
                    ToastUtil.showSingletonToasts("请输入第" + (i + 1) + "个正确的手机号");
                    return false;
                } else {
                    signerEntity.setTel(viewHolder.mEditTel.getText().toString());
                }
                // An empty identity tag defaults to "1" (个人), so rows created without a prefill
                // still get a type.
                signerEntity.setSfType(TextUtils.isEmpty((String) viewHolder.mSvSf.getTag())?"1":(String) viewHolder.mSvSf.getTag());
            }
            signerList.add(signerEntity);
        }
        postBean.setSignerList(signerList);
        // "0" from the checkbox view means no answer and blocks submission. "1" is sent as "1",
        // and any other value as "0".
        if ("0".equals(mLayoutContainGat.getCheckBox())) {
            ToastUtil.showSingletonToasts("请选择是否含有非大陆签约人");
            return false;
        } else {
            postBean.setContainGat("1".equals(mLayoutContainGat.getCheckBox()) ? "1" : "0");
        }
        if (TextUtils.isEmpty(mEditNote.getText())) {
            ToastUtil.showSingletonToasts("请输入审批备注");
            return false;
        } else {
            postBean.setNote(mEditNote.getText().toString());
        }
        return true;
    }

    /**
     * Uploads the chosen list through the UploadImgUtil instance, one callback per file. Once
     * every file has a returned path, the paths are joined into postBean's file URL and commit()
     * runs. The loading dialog stays open until commit's callbacks close it.
     */
    private void uploadPic() {

        showLoadingDialog();
        final String uploadImgHost = EContractApi.getfinanceHost(ImportHtMainActivity.this) + "/jjscjUpload/uploadOrDown/upload";
        final UploadImgUtil mUploadImgUtil = UploadImgUtil.getInstance(this);

        // The callback is registered before the file list is set and before the upload thread
        // starts, so no result can arrive without a listener.
        mUploadImgUtil.setOnUploadEnd(new UploadImgUtil.OnUploadEnd() {
            @Override
            public void onUpload(int index, String obj) {
                try {
                    Request request = JSON.parseObject(obj, Request.class);
                    List<UpLoadImge> upLoadImges = JSON.parseArray(request.getData(), UpLoadImge.class);
                    if (upLoadImges != null && upLoadImges.size() != 0) {
                        filesPath.add(upLoadImges.get(0).getFilePath());
                    } else {
                        throw new IllegalStateException("empty upload data");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    closeLoadDialog();
                    isCommit = false;
                    ToastUtil.showSingletonToast("接口数据格式有误");
                    return;
                }
                // commit() runs only when the count of returned paths equals the source list size.
                // With 3 pictures, it runs after the third callback and sends something like
                // "p1,p2,p3". A parse failure stops the sequence and clears isCommit.
                if (fileType == 1) {
                    if (filesPath.size() == picFiles.size()) {
                        postBean.setFileUrl(StringUtils.onListToString(filesPath, ","));
                        commit();
                    }
                } else if (fileType == 2) {
                    if (filesPath.size() == pdfFiles.size()) {
                        postBean.setFileUrl(StringUtils.onListToString(filesPath, ","));
                        commit();
                    }

                }
            }

            // A failed file reports its 1-based number, for example index 0 gives "第1个", and
            // releases the submit guard.
            @Override
            public void onUploadFail(int index) {
                closeLoadDialog();
                ToastUtil.showToast(ImportHtMainActivity.this, "第" + (index + 1) + "个文件上传失败");
                isCommit = false;
            }
        });
        // The same endpoint and "files" field are used for both kinds; only the source list
        // differs.
        if (fileType == 1) {
            mUploadImgUtil.setImgUrls(uploadImgHost, picFiles, "files");
        } else if (fileType == 2) {
            mUploadImgUtil.setImgUrls(uploadImgHost, pdfFiles, "files");
        }
        // The upload runs on a plain thread. Exceptions thrown by uploadImg are only printed, and
        // isCommit changes only through the callbacks.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    mUploadImgUtil.uploadImg();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Sends the import: mainHtId when htId is known, otherwise cjId, plus postBean serialized as
     * JSON. On success it opens the progress screen with the returned id and closes this form.
     */
    private void commit() { //  生成合同  接口
        final String url = EContractApi.getfinanceHost(this) + "/jjsht/app/createImHtV2";
        Map<String, Object> param = new HashMap();
        // htId takes priority. cjId is sent only when htId is empty, even if both were supplied.
        if(!TextUtils.isEmpty(htId)){
            param.put("mainHtId",htId);
        }else{
            param.put("cjId", cjId);
        }
        param.put("json", JSON.toJSONString(postBean));
        // Uses the timeout variant of the network call with the two values given here.
        NetworkTask.getInstance().OkHttpNoteApiWithTimeOut(url, param, 300000, 400000, new FastJsonCallback(ImportHtMainActivity.this, url, param) {
            @Override
            public void onResponse(HttpRes httpRes) {
                closeLoadDialog();
                isCommit = false;
                // Every response first closes the loader and releases the guard, so a failed
                // response lets the user submit again.
                if (httpRes.isSuccess()) {
                    Intent intent = new Intent(ImportHtMainActivity.this, ImportHtScheduleActivity.class);
                    intent.putExtra("htId",httpRes.getData());
                    intent.putExtra("cjId",cjId);
                    intent.putExtra("mainHtId",htId);
                    startActivity(intent);
                    finish();
                }else if("T0001".equals(httpRes.getErrorCode())){
                    BasicMyDialog dialog = new BasicMyDialog(ImportHtMainActivity.this);
                    dialog.setCancelable(false);
                    dialog.setEanbleBackKey(true);
                    dialog.setMsg(httpRes.getErrorMsg());
                    dialog.setMsgGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    dialog.setSingleBtn(true);
                    dialog.setOkText("我知道了");
                    dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                        @Override
                        public void onClick(int but, BasicMyDialog myDialog) {

                        }
                    });
                    dialog.show();
                }else{
                    ToastUtil.showSingletonToasts(httpRes.getErrorMsg());
                }
            }

            @Override
            public void _onError(String message) {
                isCommit = false;
                closeLoadDialog();
                ToastUtil.showSingletonToasts("合同生成失败，请重新生成");
            }
        });
    }

    /**
     * Shows the import tips dialog. It cannot be closed by touching outside or pressing back. Its
     * confirm button stays disabled for three seconds, counting down in whole seconds.
     */
    private void showDialog() {
        BaseDialogFragment bottomSheetFragment = new BaseDialogFragment.Builder(this)
                .setLayoutRes(R.layout.finance_dialog_import_tips, new CustomListener() {
                    @Override
                    public void customLayout(final View v, final DialogFragment dialogFragment) {
                        TextView mTvTitle = (TextView) v.findViewById(R.id.tv_title);
                        ImageView imgClose = (ImageView) v.findViewById(R.id.img_close);
                        ImageView imgSm = (ImageView) v.findViewById(R.id.img_sm);
                        TextView mNameSm = (TextView) v.findViewById(R.id.name_sm);
                        final TextView mBtnTime = (TextView) v.findViewById(R.id.btn_time);
                        TextViewUtils.setBoldText(mTvTitle);
                        mBtnTime.setEnabled(false);
                        mNameSm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                // Checks whether the scanning app's package is installed and opens
                                // it. Otherwise it opens its download page through a browser
                                // chooser. The image below does the same thing.
                                if (CommonUtils.isAppInstalleds(dialogFragment.getContext(),"com.intsig.camscanner")) {  // 首先判断是否存在对应的包名
                                    CommonUtils.openApp(dialogFragment.getContext(),"com.intsig.camscanner");
                                } else {     // 不存在则打开下载页
                                    Intent intent = new Intent();
                                    intent.setAction("android.intent.action.VIEW");
                                    Uri content_url = Uri.parse("https://www.camscanner.com/user/download");
                                    intent.setData(content_url);
                                    startActivity(Intent.createChooser(intent,""));
                                }

                            }
                        });
                        imgSm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                if (CommonUtils.isAppInstalleds(dialogFragment.getContext(),"com.intsig.camscanner")) {  // 首先判断是否存在对应的包名
                                    CommonUtils.openApp(dialogFragment.getContext(),"com.intsig.camscanner");
                                } else {     // 不存在则打开下载页
                                    Intent intent = new Intent();
                                    intent.setAction("android.intent.action.VIEW");
                                    Uri content_url = Uri.parse("https://www.camscanner.com/user/download");
                                    intent.setData(content_url);
                                    startActivity(Intent.createChooser(intent,""));
                                }
                            }
                        });
                        mBtnTime.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                dialogFragment.dismiss();
                            }
                        });
                        // Runs for 3000 ms with a 1000 ms tick. Each tick shows the remaining
                        // milliseconds divided by 1000, truncated. onFinish enables the button and
                        // removes the counter.
                        new CountDownTimer(3000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                mBtnTime.setEnabled(false);
                                mBtnTime.setText("我知道了（" + millisUntilFinished / 1000 + "S）");
                            }

                            @Override
                            public void onFinish() {
                                mBtnTime.setEnabled(true);
                                mBtnTime.setText("我知道了");
                                mBtnTime.setTextColor(Color.parseColor("#333333"));
                            }
                        }.start();
                    }
                }).setCanceledOnTouchOutside(false)
                .setCanceledonKeyBack(false)
                .create();

        bottomSheetFragment.show(getSupportFragmentManager(),
                BottomSheetFragment.class.getSimpleName());
    }

    /**
     * Handles the result of the picture-to-PDF merge on the UI thread. It looks up the activity
     * through a WeakReference and ignores messages once that reference is cleared.
     */
    private class MyHandler extends Handler {
        private final WeakReference<ImportHtMainActivity> mActivity;

        public MyHandler(ImportHtMainActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only what == 101 is handled; other message codes are ignored.
            ImportHtMainActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case 101:
                        // 图片转换pdf成功
                        File file = new File(pdfPathStr);
                        if(!file.exists()){
                            closeLoadDialog();
                            ToastUtil.showSingletonToasts("pdf 文件生成失败");
                            return ;
                        }
                       // 41943040 bytes is 40 × 1024 × 1024. Unlike the PDF pick check, a file of
                       // exactly this size is rejected.
                       if (file.length() >= 41943040) {  //  40M
                            closeLoadDialog();
                            ToastUtil.showSingletonToasts("文件总大小超过40M");
                            return;
                        }
                        // Opens the sign screen with the generated file, the optional ids and
                        // postBean, so a successful signing returns under REQUEST_SELECT_SIGN_CODE
                        // and closes this form.
                        Intent intent = new Intent(ImportHtMainActivity.this, PdfSignMainActivity.class);
                        intent.putExtra("pdfPath", pdfPathStr);
                        if (!TextUtils.isEmpty(htId)) {
                            intent.putExtra("htId", htId);
                        }
                        if (!TextUtils.isEmpty(cjId)) {
                            intent.putExtra("cjId", cjId);
                        }
                        intent.putExtra("postBean", postBean);
                        startActivityForResult(intent, REQUEST_SELECT_SIGN_CODE);
                        // The loading dialog opened in gotoSign is closed on every path.
                        closeLoadDialog();

                        break;
                }
            }
        }
    }

}
