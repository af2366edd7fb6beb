/*
 * Lets the user tick up to five document entries, each with a copy count, for an
 * ElectronicContractBaseInfoModel passed in by the caller, and returns the updated model as the
 * activity result. onCreate reads the model, setData fills the checkboxes, inputs and picture grid
 * from its fix-version entries and type-8 attachments, and only then does watchChanges start
 * marking edits in isChanged. The third entry also needs a person name and at least one picture,
 * held in the shared list. Saving runs check, sends any picture that has a local path but no URL
 * to UploadCommonIntentService, and CommonHandlers applies the service's replies, calling save on
 * code 7.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.ui.library.widget.LightTextView;
import com.common.ui.library.widget.toolsfinal.utils.DeviceUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.BasicProgressDialog;
import com.belrario.basicui.widget.EditTextWithDelete;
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
import com.belrario.finance.shop.rent.bean.ElectronicContractFixVersion;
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
 * 固定版本资料
 */
public class ShopGdZlActivity extends BaseActivity {


    private ImageView leftBtn;
    private TextView topTitle;
    private CheckBox ckYyzzfyj;
    private LightTextView labelYyzzfyj;
    private ConstraintLayout layoutCountYyzz;
    private EditTextWithDelete inputYyzzfyj;
    private CheckBox ckBazs;
    private LightTextView labelBazs;
    private ConstraintLayout layoutCountBazs;
    private EditTextWithDelete inputBazs;
    private CheckBox ckSqwts;
    private LightTextView labelSqwts;
    private ConstraintLayout layoutCountSqwts;
    private EditTextWithDelete inputSqwts;
    private ConstraintLayout layoutSqrInfo;
    private ConstraintLayout layoutCqrName;
    private CheckBox ckSqrName;
    private LightTextView labelSqrName;
    private EditTextWithDelete inputSqrName;
    private ConstraintLayout layoutCqrPic;
    private CheckBox ckSqrPic;
    private LightTextView labelSqrPic;
    private MyGridView gridView;
    private CheckBox ckFrzms;
    private LightTextView labelFrzms;
    private ConstraintLayout layoutCountFrzms;
    private EditTextWithDelete inputFrzms;
    private CheckBox ckFrsfzfyj;
    private LightTextView labelFrsfzfyj;
    private ConstraintLayout layoutCountFrsfzfyj;
    private EditTextWithDelete inputFrsfzfyj;
    private ConstraintLayout layoutBottom;
    private TextView btnSave;
    /**
     * Model read from the "mHtInfoBean" extra; save writes the rebuilt lists into this same object
     * and returns it under "bean".
     */
    private ElectronicContractBaseInfoModel mHtInfoBean;
    /**
     * Grid adapter over list; its delete callback routes to deleteTips, so a removal happens only
     * after the user confirms.
     */
    private ShopHtPicAdapter adapter ;
    private Uri mTakePhotoUri;
    private BasicProgressDialog mBasicProgressDialog;
    /**
     * Pictures shown in the grid. An entry with a fileUrl is already on the server; one with only
     * a filePath is local and gets uploaded on save. check, getUploadPicList, uploadSuccess and
     * getAttachListFixVersion all read this list.
     */
    private List<UploadFile> list = new ArrayList<>();
    /**
     * URL prefix delivered by the upload service in message code 4 and prepended to each uploaded
     * key in uploadSuccess.
     */
    private String domain;
    /**
     * Entries of list that are being uploaded; the "position" in each service message indexes this
     * list, not list itself.
     */
    private List<UploadFile> uploadFiles;
    /**
     * The type-8 attachments picked out of attachList by setData; getAttachListFixVersion replaces
     * them with entries built from the current pictures.
     */
    private List<ElectronicContractAttach> attachListFixVersion = new ArrayList<>();
    private List<ElectronicContractAttach> attachList = new ArrayList<>();
    private List<ElectronicContractFixVersion> contractFixVersionList = new ArrayList<>();
    // 定义常量
    private static final int ASK_PERM = 100;
    private static final int REQUEST_SELECT_IMAGES_CODE = 101;
    private static final int REQUEST_OPEN_CAMARE = 201;
    /**
     * Created during activity construction on the main thread, so the service's replies are
     * handled on the main thread.
     */
    private CommonHandlers commonHandlers = new CommonHandlers(this);
    /**
     * Set by user text edits, checkbox clicks and picture adds or deletes; onBackPressed asks
     * before leaving when it is true.
     */
    boolean isChanged;



    /**
     * Opens the screen for a result; on RESULT_OK the caller finds the edited model under the
     * "bean" extra.
     */
    public static void startActivityResult(Activity context, int requestCode, ElectronicContractBaseInfoModel mHtInfoBean) {
        Intent intent = new Intent(context, ShopGdZlActivity.class);
        intent.putExtra("mHtInfoBean", mHtInfoBean);
        context.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_shop_gd_zl);

        // Resize mode with keyboardEnable keeps the bottom save bar and inputs above the soft
        // keyboard.
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.finance_white)
                .keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();


        // Views must exist before listeners attach, and listeners must be attached before setData
        // calls setChecked so the count rows become visible for prefilled entries.
        initView();
        initListener();
        mHtInfoBean = (ElectronicContractBaseInfoModel) getIntent().getSerializableExtra("mHtInfoBean");
        if (mHtInfoBean != null) {
            // These getters may return null; setData and getAttachListFixVersion both guard
            // against that.
            attachList = mHtInfoBean.getAttachList();
            contractFixVersionList = mHtInfoBean.getContractFixVersionList();
        }
        setData();
        // Runs after setData, so the text that setData fills in does not mark the screen as
        // changed.
        watchChanges();
    }

    private void watchChanges() {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                isChanged = true;
            }
        };
        // Only the count and name inputs are watched; picture changes set isChanged directly where
        // they happen.
        for (EditTextWithDelete input : new EditTextWithDelete[]{inputYyzzfyj, inputBazs, inputSqwts, inputSqrName, inputFrzms, inputFrsfzfyj}) {
            input.addTextChangedListener(watcher);
        }
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isChanged = true;
            }
        };
        // An OnClickListener rather than a checked-change listener, so the setChecked calls in
        // setData do not count as edits; it sits alongside the visibility listeners set in
        // initListener.
        for (CheckBox ck : new CheckBox[]{ckYyzzfyj, ckBazs, ckSqwts, ckFrzms, ckFrsfzfyj}) {
            ck.setOnClickListener(clickListener);
        }
    }

    private void initView() {
        leftBtn = findViewById(R.id.leftBtn);
        topTitle = findViewById(R.id.topTitle);
        ckYyzzfyj = findViewById(R.id.ck_yyzzfyj);
        labelYyzzfyj = findViewById(R.id.label_yyzzfyj);
        layoutCountYyzz = findViewById(R.id.layout_count_yyzz);
        inputYyzzfyj = findViewById(R.id.input_yyzzfyj);
        ckBazs = findViewById(R.id.ck_bazs);
        labelBazs = findViewById(R.id.label_bazs);
        layoutCountBazs = findViewById(R.id.layout_count_bazs);
        inputBazs = findViewById(R.id.input_bazs);
        ckSqwts = findViewById(R.id.ck_sqwts);
        labelSqwts = findViewById(R.id.label_sqwts);
        layoutCountSqwts = findViewById(R.id.layout_count_sqwts);
        inputSqwts = findViewById(R.id.input_sqwts);
        layoutSqrInfo = findViewById(R.id.layout_sqr_info);
        layoutCqrName = findViewById(R.id.layout_cqr_name);
        ckSqrName = findViewById(R.id.ck_sqr_name);
        labelSqrName = findViewById(R.id.label_sqr_name);
        inputSqrName = findViewById(R.id.input_sqr_name);
        layoutCqrPic = findViewById(R.id.layout_cqr_pic);
        ckSqrPic = findViewById(R.id.ck_sqr_pic);
        labelSqrPic = findViewById(R.id.label_sqr_pic);
        gridView = findViewById(R.id.gridView_4);
        ckFrzms = findViewById(R.id.ck_frzms);
        labelFrzms = findViewById(R.id.label_frzms);
        layoutCountFrzms = findViewById(R.id.layout_count_frzms);
        inputFrzms = findViewById(R.id.input_frzms);
        ckFrsfzfyj = findViewById(R.id.ck_frsfzfyj);
        labelFrsfzfyj = findViewById(R.id.label_frsfzfyj);
        layoutCountFrsfzfyj = findViewById(R.id.layout_count_frsfzfyj);
        inputFrsfzfyj = findViewById(R.id.input_frsfzfyj);
        layoutBottom = findViewById(R.id.layout_bottom);
        btnSave = findViewById(R.id.btn_save);
        TextViewUtils.setBoldText(topTitle);
        TextViewUtils.setBoldText(inputYyzzfyj);
        TextViewUtils.setBoldText(inputSqwts);
        TextViewUtils.setBoldText(inputSqrName);
        TextViewUtils.setBoldText(inputBazs);
        TextViewUtils.setBoldText(inputFrzms);
        TextViewUtils.setBoldText(inputFrsfzfyj);

        topTitle.setText("固定版本资料");

        adapter = new ShopHtPicAdapter(this, list, new ShopHtPicAdapter.DelListener
                () {
            @Override
            public void deleteListener(int position) {
                deleteTips(adapter, list, position);
            }
        }, 2);
        gridView.setAdapter(adapter);
        // A transparent selector removes the pressed highlight from grid cells.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));


    }


    private void initListener() {
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                post();
            }
        });

        // The count row tracks the box; hiding it keeps its text, but only checked boxes are read
        // by check and getAttachListFixVersion.
        ckYyzzfyj.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    layoutCountYyzz.setVisibility(View.VISIBLE);
                } else {
                    layoutCountYyzz.setVisibility(View.GONE);
                }

            }
        });

        ckBazs.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    layoutCountBazs.setVisibility(View.VISIBLE);
                } else {
                    layoutCountBazs.setVisibility(View.GONE);
                }

            }
        });
        // This box also shows or hides the block holding the person name and the picture grid.
        ckSqwts.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    layoutCountSqwts.setVisibility(View.VISIBLE);
                    layoutSqrInfo.setVisibility(View.VISIBLE);
                } else {
                    layoutSqrInfo.setVisibility(View.GONE);
                    layoutCountSqwts.setVisibility(View.GONE);
                }

            }
        });

        ckFrzms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    layoutCountFrzms.setVisibility(View.VISIBLE);
                } else {
                    layoutCountFrzms.setVisibility(View.GONE);
                }

            }
        });

        ckFrsfzfyj.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    layoutCountFrsfzfyj.setVisibility(View.VISIBLE);
                } else {
                    layoutCountFrsfzfyj.setVisibility(View.GONE);
                }

            }
        });


        // Clicks on a picture open the viewer; a click on the cell at position list.size() opens
        // the picker, see onGridViewItemClick.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                onGridViewItemClick(position,list);
            }
        });


    }

    /**
     * Fills the form from the model's lists; setChecked here fires the listeners from
     * initListener, which reveal the matching count rows.
     */
    private void setData() {

        // Every attachment of type 8 is collected; other types stay only in attachList and pass
        // through save untouched.
        if (attachList != null && attachList.size() >= 0) {
            for (ElectronicContractAttach attachList : attachList) {
                if (attachList.getType() ==8 ) {
                    attachListFixVersion.add(attachList);
                }
            }
        }
        if (contractFixVersionList != null && contractFixVersionList.size() >0) {
            for (ElectronicContractFixVersion contractFixVersion : contractFixVersionList) {
                // dataType 1 to 5 maps in order to the five checkboxes; any other value is
                // ignored. Only type 3 carries a person name.
                if (contractFixVersion.getDataType() ==1 ) {
                    ckYyzzfyj.setChecked(true);
                    inputYyzzfyj.setText(contractFixVersion.getCount());
                } else if (contractFixVersion.getDataType() ==2 ) {
                    ckBazs.setChecked(true);
                    inputBazs.setText(contractFixVersion.getCount());
                } else if (contractFixVersion.getDataType() ==3 ) {
                    ckSqwts.setChecked(true);
                    inputSqwts.setText(contractFixVersion.getCount());
                    inputSqrName.setText(contractFixVersion.getAuthorizedPersonName());
                } else if (contractFixVersion.getDataType() ==4 ) {
                    ckFrzms.setChecked(true);
                    inputFrzms.setText(contractFixVersion.getCount());
                } else if (contractFixVersion.getDataType() ==5 ) {
                    ckFrsfzfyj.setChecked(true);
                    inputFrsfzfyj.setText(contractFixVersion.getCount());
                }
            }
        }

        // Pictures are loaded only when the type-3 box ended up checked. Each gets just a fileUrl,
        // so getUploadPicList will not upload it again.
        if (attachListFixVersion != null && ckSqwts.isChecked()) {
            for (ElectronicContractAttach fixVersionList : attachListFixVersion) {
                UploadFile uploadFile = new UploadFile();
                uploadFile.setFileUrl(fixVersionList.getFileUrl());
                list.add(uploadFile);
            }
            adapter.notifyDataSetChanged();
        }

    }



    /**
     * Validates with toasts; with local pictures pending it uploads first and save runs later from
     * handler code 7, otherwise it saves at once.
     */
    private void post() {
        if (!check(true))
            return;
        uploadFiles = getUploadPicList();
        if (uploadFiles != null && uploadFiles.size() > 0) {
            showProgressDialog(0, "开始上传...");
            // The Messenger wraps commonHandlers so the service can send its progress and result
            // messages back to this screen.
            UploadCommonIntentService.startUploadFileQiNiuService(this, uploadFiles, new Messenger(commonHandlers), 1);
        } else {
            save();
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving after an edit asks for confirmation; with no edits the screen closes with no
        // result set.
        if (isChanged) {
            showReturnDialog();
        } else {
            finish();
        }
    }

    /**
     * Returns false at the first failing rule, in box order 1 to 5; showBox controls only whether
     * the toast appears. E.g. boxes 1 and 3 checked with a count for 1 but an empty name for 3
     * gives the name toast and false.
     */
    private boolean check(boolean showBox) {
        if (ckYyzzfyj.isChecked() && TextUtils.isEmpty(inputYyzzfyj.getText().toString())) {
            if (showBox) {
                ToastUtil.showSingletonToasts("请填写营业执照复印件份数");
            }
            return false;
        } else if (ckBazs.isChecked() && TextUtils.isEmpty(inputBazs.getText().toString())) {
            if (showBox) {
                ToastUtil.showSingletonToasts("请填写备案证书份数");
            }
            return false;
        } else if (ckSqwts.isChecked()) {
            if(TextUtils.isEmpty(inputSqwts.getText().toString())){
                if (showBox) {
                    ToastUtil.showSingletonToasts("请填授权委托书份数");
                }
                return false;
            }else  if(TextUtils.isEmpty(inputSqrName.getText().toString())){
                if (showBox) {
                    ToastUtil.showSingletonToasts("请填授权人姓名");
                }
                return false;
            }else  if(list==null || list.size()==0){
                if (showBox) {
                    ToastUtil.showSingletonToasts("请上传授权人身份证复印件");
                }
                return false;
            }
        }
        // A second chain, so boxes 4 and 5 are checked only when the earlier rules all passed.
        if (ckFrzms.isChecked() && TextUtils.isEmpty(inputFrzms.getText().toString())) {
            if (showBox) {
                ToastUtil.showSingletonToasts("请填法人证明书份数");
            }
            return false;
        } else if (ckFrsfzfyj.isChecked() && TextUtils.isEmpty(inputFrsfzfyj.getText().toString())) {
            if (showBox) {
                ToastUtil.showSingletonToasts("请填法人身份复印件份数");
            }
            return false;
        }

        return true;
    }

    /**
     * Reached either straight from post or from handler code 7, by which time uploaded pictures
     * carry their URLs; it finishes with RESULT_OK.
     */
    private void save() {
        // 上一页传 下一页进入携带
        mHtInfoBean.setContractFixVersionList(getAttachListFixVersion());
        mHtInfoBean.setAttachList(attachList);
        Intent intent = new Intent();
        intent.putExtra("bean", mHtInfoBean);
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * Rebuilds the fix-version list from the checked boxes in order 1 to 5. The list cleared here
     * is the model's own list from onCreate when one existed, so old entries are dropped in place;
     * e.g. boxes 2 and 5 checked yields two entries, dataType 2 then 5.
     */
    private List<ElectronicContractFixVersion> getAttachListFixVersion() {
        // 清除所有条目 重新添加
        if (contractFixVersionList == null) {
            contractFixVersionList = new ArrayList<>();
        } else {
            contractFixVersionList.clear();
        }

        if (ckYyzzfyj.isChecked()) {
            ElectronicContractFixVersion electronicContractFixVersion = new ElectronicContractFixVersion();
            electronicContractFixVersion.setDataType(1);
            electronicContractFixVersion.setCount(inputYyzzfyj.getText().toString());
            contractFixVersionList.add(electronicContractFixVersion);
        }

        if (ckBazs.isChecked()) {
            ElectronicContractFixVersion electronicContractFixVersion = new ElectronicContractFixVersion();
            electronicContractFixVersion.setDataType(2);
            // The entry is added before its count is set; since the list holds the same object,
            // the count still ends up in the list.
            contractFixVersionList.add(electronicContractFixVersion);
            electronicContractFixVersion.setCount(inputBazs.getText().toString());
        }
        if (ckSqwts.isChecked()) {
            ElectronicContractFixVersion electronicContractFixVersion = new ElectronicContractFixVersion();
            electronicContractFixVersion.setDataType(3);
            electronicContractFixVersion.setCount(inputSqwts.getText().toString());
            electronicContractFixVersion.setAuthorizedPersonName(inputSqrName.getText().toString());
            contractFixVersionList.add(electronicContractFixVersion);

            // Adding the old type-8 entries and then calling removeAll drops every occurrence of
            // them, so the net effect is that attachList loses the entries setData collected
            // before the new ones go in.
            if (attachList == null) {
                attachList = new ArrayList<>();
            }
            if (attachListFixVersion != null && attachListFixVersion.size() > 0) {
                attachList.addAll(attachListFixVersion);
            }

            //添加前先删除以前的条目
            if (attachListFixVersion == null) {
                attachListFixVersion = new ArrayList<>();
            } else {
                attachList.removeAll(attachListFixVersion);
                attachListFixVersion.clear();
            }

            // Builds one type-8 attachment per picture that has a URL; a picture whose upload
            // returned no URL is left out. If box 3 is unchecked, this block is skipped and
            // attachList keeps its earlier type-8 entries.
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    ElectronicContractAttach electronicContractAttach = new ElectronicContractAttach();
                    if (!TextUtils.isEmpty(list.get(i).getFileUrl())) {
                        electronicContractAttach.setFileUrl(list.get(i).getFileUrl());
                        electronicContractAttach.setType(8);
                        attachListFixVersion.add(electronicContractAttach);
                    }
                }
                attachList.addAll(attachListFixVersion);
            }
        }
        if (ckFrzms.isChecked()) {
            ElectronicContractFixVersion electronicContractFixVersion = new ElectronicContractFixVersion();
            electronicContractFixVersion.setDataType(4);
            contractFixVersionList.add(electronicContractFixVersion);
            electronicContractFixVersion.setCount(inputFrzms.getText().toString());
        }
        if (ckFrsfzfyj.isChecked()) {
            ElectronicContractFixVersion electronicContractFixVersion = new ElectronicContractFixVersion();
            electronicContractFixVersion.setDataType(5);
            contractFixVersionList.add(electronicContractFixVersion);
            electronicContractFixVersion.setCount(inputFrsfzfyj.getText().toString());
        }


        return contractFixVersionList;
    }


    /**
     * 图片Item点击事件
     *
     * @param position
     * @param linkedPics
     */
    private void onGridViewItemClick(int position, List<UploadFile> linkedPics) {
        // 条目点击事件
        if (position == linkedPics.size()) {
            //选择图片
            showImgSelect();
        } else {
            // 图片查看
            List<String> viewList = new ArrayList<>();
            for (UploadFile uploadFile : linkedPics) {
                // Uploaded pictures are shown from their URL, local ones from their file path.
                viewList.add(TextUtils.isEmpty(uploadFile.getFileUrl()) ? uploadFile.getFilePath() : uploadFile.getFileUrl());
            }
            // Opens the picture viewer route with the whole list and the tapped position, so the
            // user can swipe between pictures.
            ARouter.getInstance().build("/basic/pic/viewpage").withStringArrayList("picList", (ArrayList<String>) viewList).withInt("position", position).navigation();
        }
    }

    /**
     * Kept as a field so the sheet's own click handlers can dismiss it.
     */
    BottomSheetBaseFragment mBaseDialogFragment;

    private void showImgSelect() {
        // 选择图片
        mBaseDialogFragment = new BottomSheetBaseFragment.Builder(this).setLayoutRes(R.layout.basic_fragment_bottom_sheet_pic, new CustomListener() {
            @Override
            public void customLayout(View v, final DialogFragment fragment) {
                TextView tvButton = v.findViewById(R.id.tv_button);
                LinearLayout itemCamera = v.findViewById(R.id.item_camera);
                TextView itemPhone = v.findViewById(R.id.item_phone);
                tvButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        mBaseDialogFragment.dismiss();
                    }
                });
                itemCamera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        // The helper may return null, in which case nothing is launched and the
                        // sheet just closes.
                        File fileUri = CommonUtils.gettakePhotoPath(ShopGdZlActivity.this);
                        if (fileUri != null) {
                            mTakePhotoUri = Uri.fromFile(fileUri);
                            Uri uri = null;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                uri = FileProvider.getUriForFile(ShopGdZlActivity.this, DeviceUtils.getAppProcessName(ShopGdZlActivity.this) + ".fileprovider", fileUri);
                            } else {
                                uri = Uri.fromFile(fileUri);
                            }
                            if (EasyPermissions.hasPermissions(ShopGdZlActivity.this, Manifest.permission.CAMERA)) {
                                CommonUtils.takePhotoAction(ShopGdZlActivity.this, uri, REQUEST_OPEN_CAMARE);
                            } else {
                                // 没有权限
                                EasyPermissions.requestPermissions(ShopGdZlActivity.this, "需开启访问相机权限，方可使用拍照功能", ASK_PERM, Manifest.permission.CAMERA);
                            }
                        }
                        mBaseDialogFragment.dismiss();
                    }
                });
                itemPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        openGallery();
                        mBaseDialogFragment.dismiss();
                    }
                });
            }
        }).create();
        mBaseDialogFragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    // 开启相册

    private void openGallery() {
        // Limits the picker to the slots left out of two; e.g. one picture already in the list
        // leaves maxSum at 1.
        int maxSum = 2;
        if (list != null && list.size() > 0) {
            maxSum = maxSum - list.size();
        }
        // An empty preselection list means earlier picks are not shown as selected; the tip text
        // always says two.
        ImagePicker.getInstance().setTitle("图片").showCamera(false).showImage(true).showVideo(false).setMaxCount(maxSum).setMaxCountTips("最多可选" + 2 + "张图片").setSingleType(true).setImagePaths(new ArrayList<String>()).setImageLoader(new GlideLoader()).setNeedCompress(false).start(ShopGdZlActivity.this, REQUEST_SELECT_IMAGES_CODE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The camera result carries no path, so the stored mTakePhotoUri supplies it; the
            // check on REQUEST_OPEN_CAMARE keeps a gallery result from taking this branch.
            if (mTakePhotoUri != null && requestCode == REQUEST_OPEN_CAMARE) {
                String mTakePhotoPic = mTakePhotoUri.getPath();
                File mFile = new File(mTakePhotoPic);
                if (mFile.exists()) {
                    // A media scanner broadcast makes the new photo show up in the device gallery.
                    Intent i_scanner = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

                    File f = new File(mTakePhotoPic);
                    Uri u = Uri.fromFile(f);

                    i_scanner.setData(u);
                    sendBroadcast(i_scanner);
                    UploadFile mUploadFile = new UploadFile();
                    mUploadFile.setFilePath(mTakePhotoPic);
                    // Added with only a local path, so it will be uploaded the next time post
                    // runs.
                    list.add(mUploadFile);
                    isChanged = true;
                    adapter.notifyDataSetChanged();

                } else {
                    ToastUtil.showSingletonToasts("图片丢失");
                    return;
                }

            } else if (data != null && requestCode == REQUEST_SELECT_IMAGES_CODE) {
                // The picker returns its chosen file paths under "selectItems"; each becomes a
                // local entry.
                ArrayList<String> images = data.getStringArrayListExtra("selectItems");
                if (images != null && images.size() > 0) {
                    for (String imagePath : images) {
                        UploadFile mUploadFile = new UploadFile();
                        mUploadFile.setFilePath(imagePath);
                        list.add(mUploadFile);
                    }
                    isChanged = true;
                    adapter.notifyDataSetChanged();
                }

            }

        }

    }


    // 删除图片提示
    private void deleteTips(final ShopHtPicAdapter adapter, final List<UploadFile> linkedPics, final int position) {

        // Button 1 is the confirm button; the position captured when the dialog opened is the
        // entry removed.
        final BasicMyDialog dialog = new BasicMyDialog(mContext);
        dialog.setCancelable(false);//点击外部不可取消。
        dialog.setEanbleBackKey(true);
        dialog.setMsg("是否确认删除?");
        dialog.setCancelText("取消");
        dialog.setOkText("确定");
        dialog.setOkTextColor(getResources().getColor(R.color.basic_red));
        dialog.setCancelTextColor(Color.parseColor("#000000"));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int whichBtn, BasicMyDialog dialog) {
                if (whichBtn == 1) {
                    linkedPics.remove(position);
                    isChanged = true;
                    adapter.notifyDataSetChanged();
                }
            }
        });
        dialog.show();
    }


    /**
     * index points into uploadFiles, and getIndex maps it back to the list position set in
     * getUploadPicList; e.g. list [uploaded, local, local] gives uploadFiles of two, and a reply
     * for index 1 updates list entry 2 with domain + url.
     */
    private void uploadSuccess(int index, String url) {
        UploadFile mUploadFile = uploadFiles.get(index);
        if (mUploadFile.getType() == 8) {
            list.get(mUploadFile.getIndex()).setFileUrl(domain + url);
        }

    }

    /**
     * Static, holding the activity through a WeakReference, so queued upload messages do not keep
     * a closed screen in memory; messages arriving after it is collected are dropped.
     */
    public static class CommonHandlers extends Handler {
        private final WeakReference<ShopGdZlActivity> mActivity;


        public CommonHandlers(ShopGdZlActivity activity) {
            mActivity = new WeakReference<ShopGdZlActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final ShopGdZlActivity jjsCollectionDetailActivity = mActivity.get();
            if (jjsCollectionDetailActivity == null) {
                return;
            }
            // Codes as handled here: 2 one file's URL, 3 and 5 failure, 4 the domain, 6 progress,
            // 7 close the dialog and save, 8 cancelled.
            switch (msg.what) {
                case 2:
                    Bundle data = msg.getData();
                    String url = data.getString("url");
                    int pos = data.getInt("position");
                    // A blank URL leaves that picture without a fileUrl, so
                    // getAttachListFixVersion later skips it.
                    if (!StringUtils.nullOrBlank(url)) {
                        jjsCollectionDetailActivity.uploadSuccess(pos, url);
                    } else {
                        ToastUtil.showSingletonToasts("上传失败");
                    }
                    break;
                case 3:
                case 5:
                    //上传出错或者上传失败
                    if (jjsCollectionDetailActivity.mBasicProgressDialog != null && jjsCollectionDetailActivity.mBasicProgressDialog.isShowing()) {
                        jjsCollectionDetailActivity.mBasicProgressDialog.dismiss();
                        jjsCollectionDetailActivity.mBasicProgressDialog = null;
                    }
                    try {
                        jjsCollectionDetailActivity.showTipsDialog("上传失败，请检查网络重试");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    //获取文件空间名称
                    Bundle domainData = msg.getData();
                    jjsCollectionDetailActivity.domain = domainData.getString("domain");
                    break;
                case 6:
                    Bundle data1 = msg.getData();
                    int progress = data1.getInt("progress");
                    int index = data1.getInt("position");
                    Log.e("ShopGdZlActivity", "progress:" + progress);
                    // position is zero-based, so position 0 of three files reads "1/3".
                    String show = "正在上传" + (index + 1) + "/" + jjsCollectionDetailActivity.uploadFiles.size();
                    if (jjsCollectionDetailActivity.mBasicProgressDialog != null && jjsCollectionDetailActivity.mBasicProgressDialog.isShowing()) {
                        jjsCollectionDetailActivity.mBasicProgressDialog.setProgress(progress);
                        jjsCollectionDetailActivity.mBasicProgressDialog.setMytitle(show);
                    }
                    break;
                case 7:
                    // Skips saving when the screen is already closing, since save would set a
                    // result and finish again.
                    if (jjsCollectionDetailActivity.isFinishing()) {
                        return;
                    }
                    if (jjsCollectionDetailActivity.mBasicProgressDialog != null && jjsCollectionDetailActivity.mBasicProgressDialog.isShowing()) {
                        jjsCollectionDetailActivity.mBasicProgressDialog.dismiss();
                        jjsCollectionDetailActivity.mBasicProgressDialog = null;
                    }
                    jjsCollectionDetailActivity.save();
                    break;
                case 8:
                    jjsCollectionDetailActivity.showTipsDialog("上传已取消");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Cancelable is false, so the dialog stays up through outside taps; its button does not close
     * it but broadcasts a cancel intent with UPLOAD_CANCELLED set.
     */
    private void showProgressDialog(int progress, String tip) {

        closeLoadDialog();
        mBasicProgressDialog = new BasicProgressDialog(this);
        mBasicProgressDialog.setCancelable(false);
        mBasicProgressDialog.setEanbleBackKey(true);
        mBasicProgressDialog.setMytitle(tip);
        mBasicProgressDialog.setProgress(progress);

        mBasicProgressDialog.setOnDialogBtnListener(new BasicProgressDialog.OnDialogBtnListener() {
            @Override
            public void onClick(BasicProgressDialog dialog) {
                Intent intent1 = new Intent("com.jjsoa.broadcast.upload.cancel");
                intent1.putExtra("UPLOAD_CANCELLED", true);
                sendBroadcast(intent1);
            }
        });
        // Showing a dialog over a finishing activity would fail, so it is shown only while the
        // screen is alive.
        if (!isFinishing()) {
            mBasicProgressDialog.show();
        }
    }


    /**
     * Returns a new list, empty rather than null when nothing is pending. It holds the same
     * UploadFile objects as list, so fields set here and in uploadSuccess are seen through list
     * too.
     */
    private List<UploadFile> getUploadPicList() {
        List<UploadFile> attachmentFileEntityList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                UploadFile mUploadFile = list.get(i);
                if (TextUtils.isEmpty(mUploadFile.getFileUrl()) && !TextUtils.isEmpty(mUploadFile.getFilePath())) {
                    // Each pending file carries the endpoint the upload service posts to for its
                    // upload token, built from the configured base URL.
                    mUploadFile.setPostUrl(HostManage.getOABaseUrl(this) + "/kp-api/electronic/search/getUploadToken");
                    mUploadFile.setType(8);
                    mUploadFile.setIndex(i);// 必须设置图片条目的下标，因为可能中间有些图片条目已经有图片了 不需要重新上传
                    attachmentFileEntityList.add(mUploadFile);
                }

            }
        }
        return attachmentFileEntityList;
    }


    /**
     * Confirming closes without setting a result, so the caller keeps its earlier model.
     */
    private void showReturnDialog() {
        BasicMyDialog dialog = new BasicMyDialog(this);
        dialog.setCancelable(false);//点击外部不可取消。
        dialog.setEanbleBackKey(true);
        dialog.setMsg("信息还未保存，确定退出？");
        dialog.setCancelText("取消");
        dialog.setOkText("确认");
        dialog.setOkTextColor(Color.parseColor("#000000"));
        dialog.setCancelTextColor(Color.parseColor("#000000"));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int whichBtn, BasicMyDialog dialog) {
                if (whichBtn == 1) {
                    finish();
                }
            }
        });
        dialog.show();
    }


    /**
     * A single-button notice used for upload failure and cancellation; it is shown only when the
     * dialog reports an owner activity that is not finishing.
     */
    private void showTipsDialog(String msg) {
        BasicMyDialog dialog = new BasicMyDialog(this);
        dialog.setCancelable(false);// 点击外部不可取消。
        dialog.setEanbleBackKey(true);
        dialog.setMsg(msg);
        dialog.setSingleBtn(true);
        dialog.setOkText("我知道了");
        dialog.setOkTextColor(getResources().getColor(R.color.basic_red));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int whichBtn, BasicMyDialog dialog) {

            }
        });
        Activity activity = dialog.getOwnerActivity();
        if (activity != null && !activity.isFinishing()) {
            dialog.show();
        }
    }

}
