/*
 * Collects the payer, ID, business type, property address, funds item and amount for one
 * electronic receipt, then submits it to the receipt API. On create, getCom loads the worker's
 * company and getMaxAmount("") records the worker's amount limit. Later edits to the amount query
 * the limit again and show the bank-slip panel (mJinequanxian) when the amount goes over it.
 * Saving runs ver(), a confirmation dialog and postData(), which starts the upload services; their
 * replies reach handler, whose 666 and 6666 cases call saveReceipt once both upload flags are
 * true. kaiPiaoInfo carries the company and funds item ids into the request body, and
 * takephotoType decides which photo list a camera or gallery result fills.
 */
package com.belrario.finance.receipt.activity;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.common.ui.library.widget.galleryfinal.FunctionConfig;
import com.common.ui.library.widget.galleryfinal.GalleryFinal;
import com.common.ui.library.widget.galleryfinal.PhotoPreviewActivity;
import com.common.ui.library.widget.galleryfinal.model.PhotoInfo;
import com.common.ui.library.widget.toolsfinal.utils.DeviceUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.basicui.widget.BaseDialogFragment;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.bdlibrary.ocr.OCRBaseActivity;
import com.belrario.bdlibrary.ocr.util.FileUtil;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.ereceipt.entity.TypeSelectEntity;
import com.belrario.finance.receipt.adapter.BankHdPicAdapter;
import com.belrario.finance.receipt.api.ReceiptUrl;
import com.belrario.finance.receipt.entity.CompanyBean;
import com.belrario.finance.receipt.entity.EReceiptDetail;
import com.belrario.finance.receipt.entity.Entity70096;
import com.belrario.finance.receipt.entity.FundsItem;
import com.belrario.finance.receipt.entity.KaiPiaoInfo;
import com.belrario.finance.receipt.tools.AddBankUploadService;
import com.belrario.finance.receipt.tools.AddCardUploadService;
import com.belrario.finance.receipt.utils.ReceiptActivityUtils;
import com.belrario.finance.receipt.utils.RequestUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.IDCardUtils;
import com.belrario.utils.JLog;
import com.belrario.utils.StringUtils;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.utils.VerificationUtils;
import com.belrario.widget.MyGridView;
import com.belrario.widget.PriceTextWatcher;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 开电子收据
 */
public class AddEreceiptNoAppActivity extends OCRBaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Payer name field; its watcher rewrites the photo-upload hint and copies non-empty text into
     * kaiPiaoInfo.
     */
    private EditText fukuangren;

    private EditText priceView;
    private TextView kuangxiang;
    // 收据号
    private EditText idcardNo;
    private EditText phoneNo;
    private EditText wuyeName;
    private RadioButton otherIdType;

    private ImageView imgcardNoOcr;
    private ImageView tongxunlu;


    private TextView gongsi;

    private TextView yewuleixing;
    // 照片墙
    private RelativeLayout addImageLeft, addImageRight;
    private LinearLayout upImage;
    private ImageView photoDeleteZhen, photoDeleteFan;
    private RadioButton idcardNoType;
    private TextView mBtnPreview, mBtnSave;
    /**
     * Numbers read from the last picked contact, rebuilt on each pick, and used as the choice list
     * when the contact has more than one.
     */
    private List<String> phoneList = new ArrayList<>();
    /**
     * Photo target: 1 fills leftList (front), 2 fills rightList (back), 3 adds to bankHdList (bank
     * slips). It must be set before addPhotoViewShow, because both the camera result and the
     * gallery callback read it only when they return.
     */
    private int takephotoType = 1;

    private ImageView iv_tips_name;
    private static final int ASK_PERM = 100;
    private Uri mTakePhotoUri;
    /**
     * Bank-slip panel; its visibility is the flag that slips are required, checked by ver,
     * postData and saveShenheShow.
     */
    private LinearLayout mJinequanxian;
    private TextView mTvquanxiantips;
    /**
     * Last successful limit-query response; null until one arrives. Its sjModel carries the
     * superior's name used in messages.
     */
    private Entity70096 mEntity70096;
    private MyGridView mPicGrid;
    private TextView tv_tsname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_dianzi_receipt_no_app);
        // Dark status-bar text on a white bar; adjust-pan keyboard mode keeps the focused field on
        // screen when the keyboard opens.
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true).statusBarColor(R.color.finance_white)
                .keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN).init();
        initView();
        // Created here so getCom, showFundType and the company-list result can write ids into it
        // without a null check.
        if (kaiPiaoInfo == null) {
            kaiPiaoInfo = new KaiPiaoInfo();
        }
        // Both requests run at once; calling getMaxAmount with an empty amount only stores
        // maxAmount and leaves the panel unchanged.
        getCom();
        getMaxAmount("");

    }

    /**
     * Current company, set by the getCom response or by the CompanyListActivity result; only the
     * preview reads it directly.
     */
    private CompanyBean companyBean;
    /**
     * leftList and rightList each hold at most one photo, because the gallery is capped at 1 and
     * the camera branch clears them first.
     */
    private ArrayList<PhotoInfo> leftList = new ArrayList<>();
    private ArrayList<PhotoInfo> rightList = new ArrayList<PhotoInfo>();
    /**
     * Bank slips, at most six; this is the list that gets uploaded and previewed.
     */
    private ArrayList<PhotoInfo> bankHdList = new ArrayList<PhotoInfo>();
    /**
     * Backing list of the grid: every bank slip plus one trailing "default" placeholder tile while
     * there are fewer than six.
     */
    private ArrayList<PhotoInfo> mPhotoList = new ArrayList<PhotoInfo>();
    private ImageView photoZhen, photoFan;
    private BankHdPicAdapter adapter;
    private boolean isUpImage = false;


    /**
     * Binds views, starts in ID-card mode, wires the slip grid, the amount guard and the text
     * watchers, and routes every tappable view to onClick.
     */
    private void initView() {
        TextView topTitle = findViewById(R.id.topTitle);
        topTitle.setText("开电子收据");
        mBtnPreview = findViewById(R.id.btn_preview);
        mBtnSave = findViewById(R.id.btn_save);
        fukuangren = findViewById(R.id.fukuangren);
        tongxunlu = findViewById(R.id.tongxunlu);
        yewuleixing = findViewById(R.id.yewuleixing);
        kuangxiang = findViewById(R.id.kuangxiang);
        priceView = findViewById(R.id.priceView);
        gongsi = findViewById(R.id.gongsi);
        idcardNo = findViewById(R.id.idcardNo);
        imgcardNoOcr = findViewById(R.id.imgcardNoOcr);
        phoneNo = findViewById(R.id.phoneNo);
        wuyeName = findViewById(R.id.wuyeName);
        photoZhen = findViewById(R.id.photo_zhen);
        photoFan = findViewById(R.id.photo_fan);
        photoDeleteZhen = findViewById(R.id.photo_delete_zhen);
        photoDeleteFan = findViewById(R.id.photo_delete_fan);
        idcardNoType = findViewById(R.id.idcardNoType);
        tv_tsname = findViewById(R.id.tv_tsname);
        idcardNoType.setChecked(true);
        idcardNo.setHint("请输入身份证号码");
        otherIdType = findViewById(R.id.otherIdType);
        addImageLeft = findViewById(R.id.addImageLeft);
        addImageRight = findViewById(R.id.addImageRight);
        upImage = findViewById(R.id.upImage);
        mJinequanxian = findViewById(R.id.jinequanxian);
        mTvquanxiantips = findViewById(R.id.tvquanxiantips);
        mPicGrid = findViewById(R.id.pic_grid);
        // 设置默认的图片
        setDefaultPhoto();
        // The adapter shares mPhotoList by reference, so every edit to that list must be followed
        // by notifyDataSetChanged.
        adapter = new BankHdPicAdapter(this, mPhotoList, new MyOnClickListener());
        mPicGrid.setAdapter(adapter);
        mPicGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                // The placeholder's path is the literal "default": tapping it adds a bank slip,
                // and any other tile opens the preview. Preview positions line up with bankHdList
                // because the placeholder is always the last tile.
                if (((PhotoInfo) adapter.getItem(position)).getPhotoPath().equals("default")) {
                    takephotoType = 3;
                    addPhotoViewShow();
                } else {
                    Intent intent = new Intent(AddEreceiptNoAppActivity.this, PhotoPreviewActivity.class);
                    intent.putExtra("photo_list", bankHdList);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            }
        });
        iv_tips_name = findViewById(R.id.iv_tips_name);
        iv_tips_name.setOnClickListener(this);

        // The callback keeps the amount in range after PriceTextWatcher has processed the text.
        priceView.addTextChangedListener(new PriceTextWatcher(priceView, 11, new PriceTextWatcher.ContentCallback() {
            @Override
            public void onContentCallback() {
                // 开具金额必须小于100万
                if (!TextUtils.isEmpty(priceView.getText().toString())) {
                    // Example: typing 1500000 resets the field to 1000000 and shows the dialog.
                    // That reset fires the watcher again, and 1000000 is not above the cap, so it
                    // falls through to the limit check.
                    if (Double.valueOf(priceView.getText().toString()) > 1000000) {
                        priceView.setText("1000000");
                        BasicMyDialog dialog = new BasicMyDialog(AddEreceiptNoAppActivity.this);
                        dialog.setCancelable(false);
                        dialog.setEanbleBackKey(true);
                        dialog.setMsg("开具金额不能大于100万，请分多张收据进行开具！");
                        dialog.setSingleBtn(true);
                        dialog.setOkText("我知道了");
                        dialog.setCancelTextColor(getResources().getColor(R.color.basic_red));
                        dialog.setOkTextColor(getResources().getColor(R.color.black2));
                        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                            @Override
                            public void onClick(int i, BasicMyDialog dialog) {
                            }
                        });
                        dialog.show();
                    } else {
                        // Example with maxAmount "5000": an amount of 8000 calls
                        // getMaxAmount("8000"), whose response shows the panel; an amount of 3000
                        // hides it. If maxAmount is still empty, the panel is hidden and the empty
                        // query is retried.
                        if (!TextUtils.isEmpty(maxAmount)) {
                            if (Double.valueOf(priceView.getText().toString()) > Double.valueOf(maxAmount)) {
                                getMaxAmount(priceView.getText().toString());
                            } else {
                                mJinequanxian.setVisibility(View.GONE);
                            }
                        } else {
                            mJinequanxian.setVisibility(View.GONE);
                            getMaxAmount("");
                        }

                    }
                }
            }
        }));
        imgcardNoOcr.setOnClickListener(this);
        tongxunlu.setOnClickListener(this);
        yewuleixing.setOnClickListener(this);
        kuangxiang.setOnClickListener(this);
        addImageLeft.setOnClickListener(this);
        addImageRight.setOnClickListener(this);
        photoDeleteZhen.setOnClickListener(this);
        photoDeleteFan.setOnClickListener(this);
        mBtnPreview.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);
        gongsi.setOnClickListener(this);
        findViewById(R.id.leftBtn).setOnClickListener(this);
        // Default ID-card mode accepts only digits and X in either case; the upper-casing watcher
        // below turns x into X.
        idcardNo.setKeyListener(DigitsKeyListener.getInstance("0123456789xX"));

        // Switching type clears the number and swaps the limits. Other ID types allow 25
        // characters of free text and show the photo section. An ID card allows 18 characters,
        // hides the photos and brings back OCR. isUpImage is never set to true in this class, so
        // the switch always runs.
        otherIdType.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (!isUpImage) {
                    if (isChecked) {
                        idcardNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(25)});
                        upImage.setVisibility(View.VISIBLE);
                        idcardNo.setHint("请输入证件号码");
                        idcardNo.setText("");
                        idcardNo.setInputType(InputType.TYPE_CLASS_TEXT);
                        imgcardNoOcr.setVisibility(View.GONE);

                    } else {
                        // 身份证
                        idcardNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
                        upImage.setVisibility(View.GONE);
                        idcardNo.setHint("请输入身份证号码");
                        idcardNo.setInputType(InputType.TYPE_CLASS_NUMBER);
                        idcardNo.setText("");
                        idcardNo.setKeyListener(DigitsKeyListener.getInstance("0123456789xX"));
                        imgcardNoOcr.setVisibility(View.VISIBLE);
                    }
                }


            }
        });
        // Upper-cases each edit in place. The watcher removes itself around its own setText so
        // that call does not trigger it again, then moves the cursor to the end.
        idcardNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                idcardNo.removeTextChangedListener(this);
                idcardNo.setText(s.toString().toUpperCase());
                idcardNo.setSelection(s.toString().length());
                idcardNo.addTextChangedListener(this);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Keeps the upload hint naming the payer, or falls back to a generic wording when the name
        // is empty.
        fukuangren.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {

                    tv_tsname.setText("请上传" + fukuangren.getText().toString().trim() +
                            "的证件照，如港澳台身份证、通行证、护照、公司营业执照等（需含姓名和证件号码）");

                } else {
                    tv_tsname.setText("请上传付款人证件照，如港澳台身份证、通行证、护照、公司营业执照等（需含姓名和证件号码）");

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Skips the write when kaiPiaoInfo already holds the same name. Emptying the field
                // leaves the previous name in kaiPiaoInfo, although the request body reads the
                // field itself.
                if (kaiPiaoInfo != null && !TextUtils.isEmpty(kaiPiaoInfo.getPayerName()) && kaiPiaoInfo.getPayerName().equals(fukuangren.getText().toString()))
                    return;
                String fukuang = fukuangren.getText().toString();
                if (!TextUtils.isEmpty(fukuang) && kaiPiaoInfo != null)
                    kaiPiaoInfo.setPayerName(fukuang);
            }
        });


    }

    /**
     * 设置默认的图片
     */
    private void setDefaultPhoto() {
        // The "default" path marks this entry as the add tile, not a real photo; the grid click
        // handler and the list rebuilds test for it.
        PhotoInfo photoInfo = new PhotoInfo();
        photoInfo.setPhotoPath("default");
        mPhotoList.clear();
        mPhotoList.add(photoInfo);
    }

    /**
     * Dispatches taps by view id; several branches start flows that finish in onActivityResult or
     * in a network callback.
     */
    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.imgcardNoOcr) {
            onIDCardOcrClick(v.getId());
        } else if (id == R.id.tongxunlu) {
            try {
                // Request code 10003 is handled by the contact branch of onActivityResult; if no
                // contacts app can be opened, the user is asked to type the number.
                SystemUtils.intentToContact(this, 10003);
            } catch (Exception e) {
                showToastDialog("没有找到相应的通讯录，请手动输入");
            }
        } else if (id == R.id.yewuleixing) {
            // Business types are a fixed local list, filled only while it is empty so repeated
            // taps do not add duplicates.
            if (fundTypeList.size() == 0) {
                loadFundType();
            }
            yewuLeixingShow();
        } else if (id == R.id.kuangxiang) {
            // On the first tap, the funds items are fetched, and getFundItem's response opens the
            // sheet itself; later taps reuse the cached list.
            if (fundsItemList == null || fundsItemList.size() == 0) {
                // 加载款项
                getFundItem();

            } else {
                showFundType();

            }
        } else if (id == R.id.addImageLeft) {
            takephotoType = 1;
            addPhotoViewShow();
        } else if (id == R.id.addImageRight) {
            takephotoType = 2;
            addPhotoViewShow();
        } else if (id == R.id.photo_delete_zhen) {
            // Deleting the front photo restores the add icon and empties leftList, so ver and
            // postData no longer count it.
            photoZhen.setScaleType(ImageView.ScaleType.CENTER);
            photoZhen.setImageResource(R.mipmap.add_card_image);
            photoDeleteZhen.setVisibility(View.GONE);
            leftList.clear();
        } else if (id == R.id.photo_delete_fan) {
            photoFan.setScaleType(ImageView.ScaleType.CENTER);
            photoFan.setImageResource(R.mipmap.add_card_image);
            photoDeleteFan.setVisibility(View.GONE);
            rightList.clear();
        } else if (id == R.id.leftBtn) {
            // Back navigation always asks for confirmation first, as in onKeyDown.
            showDialog("还未保存，是否确认返回？");

        } else if (id == R.id.iv_tips_name) {
            ToastUtil.showSingletonToast("成交后监管定金/交房保证金收据须开给业主，如客户需要收据可联系业主开具");
        } else if (id == R.id.btn_preview) {// 预览
            // The preview is built from the current, unsaved form; EReceiptDetailActivity receives
            // isPreview set to true.
            Intent intent = new Intent(AddEreceiptNoAppActivity.this, EReceiptDetailActivity.class);
            intent.putExtra("eReceipt", getPriviewData());
            intent.putExtra("isPreview", true);
            startActivity(intent);
        } else if (id == R.id.btn_save) {// 保存
            // ver() stops at the first failing field; only a fully valid form reaches the
            // confirmation dialog and then postData.
            if (ver()) {
                showPostDialog();
            }
        } else if (id == R.id.gongsi) {
            // The result is handled only when the company list also returns 10005 as its result
            // code, not RESULT_OK.
            startActivityForResult(new Intent(this, CompanyListActivity.class), 10005);
        }
    }


    /**
     * Id of the view that started OCR, passed back to setIDCard, which acts only when it is
     * imgcardNoOcr.
     */
    private int currVid;

    /**
     * ocr
     *
     * @param id
     */
    private void onIDCardOcrClick(int id) {
        // The camera activity writes to the app's save file, tagged IDCardFront; the result comes
        // back under REQUEST_CODE_PICK_IMAGE_FRONT.
        currVid = id;
        // 跳转到拍照界面(身份证正面)
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath());
        intent.putExtra("contentType", "IDCardFront");


        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE_FRONT);
    }


    /**
     * Holds the company id and name, the funds item id and name, and the payer name. When a phone
     * or ID field contains '*', the stored payer phone or ID card is used instead of the text.
     */
    private KaiPiaoInfo kaiPiaoInfo;

    /**
     * Server funds items, cached after the first fetch; null until then.
     */
    private List<FundsItem> fundsItemList;

    /**
     * Picks the upload path. With another ID type, the ID photos are uploaded first and case 666
     * either saves or chains the slip upload. With an ID card, slips are uploaded only if the
     * panel shows; otherwise the receipt is saved directly.
     */
    private void postData() {
        showLoadDialog(this, "正在提交");
        if (otherIdType.isChecked()) {
            // When the panel shows, the slip flag is cleared so case 666 chains the slip upload.
            // When it is hidden, the flag keeps its value, true at first, so case 666 saves
            // straight away.
            if (mJinequanxian.getVisibility() == View.VISIBLE) {
                bankBackSheet = "";
                isBankBackSheetUpload = false;
            }
            isIDCardUpload = false;
            filePath = "";
            // 上传照片
            List<PhotoInfo> fileList = new ArrayList<>();
            // Front and back photos go to the service as one list, front first.
            fileList.addAll(leftList);
            fileList.addAll(rightList);
            Intent intent = new Intent(AddEreceiptNoAppActivity.this, AddCardUploadService.class);
            intent.putExtra("KEY_FILES", (Serializable) fileList);
            // The Messenger wraps handler, so the service's replies run in handleMessage on the
            // main thread.
            intent.putExtra("KEY_MESSAGER", new Messenger(handler));
            startService(intent);
        } else {
            // With the panel showing, only bank slips upload. No ID photo is needed, so
            // isIDCardUpload is set to true and case 6666 saves once the slips are done.
            if (mJinequanxian.getVisibility() == View.VISIBLE) {
                isIDCardUpload = true;
                isBankBackSheetUpload = false;
                bankBackSheet = "";
                List<PhotoInfo> bankFileList = new ArrayList<PhotoInfo>();
                bankFileList.addAll(bankHdList);
                Intent intent = new Intent(AddEreceiptNoAppActivity.this, AddBankUploadService.class);
                intent.putExtra("KEY_FILES", (Serializable) bankFileList);
                intent.putExtra("KEY_MESSAGER", new Messenger(handler));
                startService(intent);
            } else {
                saveReceipt(false);
            }
        }

    }

    /**
     * Leave-confirmation dialog; only button index 1 exits. If a receipt was already saved here,
     * the main receipt list is brought to the front before finishing.
     */
    private void showDialog(String msg) {
        BasicMyDialog basicMyDialog = new BasicMyDialog(AddEreceiptNoAppActivity.this);
        basicMyDialog.setCancelable(false);
        basicMyDialog.setEanbleBackKey(true);
        basicMyDialog.setMsg(msg);
        basicMyDialog.setCancelText("取消");
        basicMyDialog.setOkText("返回");
        basicMyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int i, BasicMyDialog dialog) {
                if (i == 1) {
                    if (eReceipt == null) {
                        finish();
                    } else {
                        Intent intent = new Intent(AddEreceiptNoAppActivity.this, ReceiptMainListActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
        basicMyDialog.show();
    }

    /**
     * The button set with setCancelText is reported as index 0, so here index 0 is the confirm
     * action.
     */
    private void showPostDialog() {
        BasicMyDialog basicMyDialog = new BasicMyDialog(AddEreceiptNoAppActivity.this);
        basicMyDialog.setCancelable(false);
        basicMyDialog.setEanbleBackKey(true);
        basicMyDialog.setMsg("请确认款项已经进入公司指定收款账户方可开具收据，否则由开具人全额承担。");
        basicMyDialog.setMsgGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        basicMyDialog.setCancelText("确认开收据");
        basicMyDialog.setOkText("取消");
        basicMyDialog.setCancelTextColor(getResources().getColor(R.color.basic_red));
        basicMyDialog.setOkTextColor(getResources().getColor(R.color.black2));
        basicMyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int i, BasicMyDialog dialog) {
                if (i == 0) {
                    postData();
                }
            }
        });
        basicMyDialog.show();
    }

    /**
     * One-button message dialog used for every validation and upload error.
     */
    private void showToastDialog(String msg) {
        BasicMyDialog myDialog = new BasicMyDialog(AddEreceiptNoAppActivity.this);
        myDialog.setCancelable(false);
        myDialog.setEanbleBackKey(true);
        myDialog.setSingleBtn(true);
        myDialog.setMsg(msg);
        myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int i, BasicMyDialog dialog) {
                myDialog.dismiss();
            }
        });
        myDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so leaving always goes through the confirmation dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showDialog("还未保存，是否确认返回？");

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Validates in the order the user fills the form and returns false at the first failure after
     * showing its message. Masked values are swapped for the stored ones before they are checked.
     */
    private boolean ver() {
        if (TextUtils.isEmpty(fukuangren.getText().toString())) {
            showToastDialog("请输入付款人姓名");
            return false;
        }
        String phone = phoneNo.getText().toString() + "";
        // A masked phone such as one containing '*' is replaced by kaiPiaoInfo's phone when one
        // exists; otherwise the masked text fails isMobileNO.
        if (phone.contains("*")) {
            if (kaiPiaoInfo != null && !TextUtils.isEmpty(kaiPiaoInfo.getPayerPhone())) {
                phone = kaiPiaoInfo.getPayerPhone();

            }
        }
        if (TextUtils.isEmpty(phone)) {
            showToastDialog("请输入付款人手机号");
            return false;
        }
        if (!VerificationUtils.isMobileNO(phone)) {
            showToastDialog("请输入正确的付款人手机号");
            return false;
        }
        if (TextUtils.isEmpty(idcardNo.getText().toString())) {
            showToastDialog("请输入证件号码");
            return false;
        }

        // Only ID cards get format checks; other ID types just need a non-empty number.
        if (idcardNoType.isChecked()) {
            String idcard = idcardNo.getEditableText().toString();
            if (idcard.contains("*")) {
                if (kaiPiaoInfo != null && !TextUtils.isEmpty(kaiPiaoInfo.getPayerIdCard())) {
                    idcard = kaiPiaoInfo.getPayerIdCard().trim();

                }
            }
            // Example: 17 digits fails here with the length message; 18 digits goes on to
            // IDCardValidate, which returns an empty string when valid or an error text.
            if (idcard.length() != 15 && idcard.length() != 18) {
                showToastDialog("身份证号码应为15位或18位");
                return false;
            }
            if (idcard.length() == 15 || idcard.length() == 18) {
                String error = IDCardUtils.IDCardValidate(idcard);
                if (!TextUtils.isEmpty(error)) {
                    showToastDialog(error);
                    return false;
                }
            }
        }
        // For empty selections and fields, the field's own hint is shown as the prompt.
        if (TextUtils.isEmpty(yewuleixing.getText().toString())) {
            showToastDialog(yewuleixing.getHint().toString());
            return false;
        }
        if (TextUtils.isEmpty(wuyeName.getText().toString())) {
            showToastDialog(wuyeName.getHint().toString());
            return false;
        }

        if (TextUtils.isEmpty(kuangxiang.getText().toString())) {
            showToastDialog(kuangxiang.getHint().toString());
            return false;
        }
        if (TextUtils.isEmpty(priceView.getText().toString())) {
            showToastDialog(priceView.getHint().toString());
            return false;
        }

        // Another ID type needs at least one photo, front or back.
        if (otherIdType.isChecked()) {
            if (leftList == null || leftList.size() == 0) {
                if (rightList == null || rightList.size() == 0) {
                    showToastDialog("请上传证件照片");
                    return false;
                }
            }
        }

        // An amount over the limit with the panel showing is blocked when the limit response names
        // no superior to authorise it.
        if (!TextUtils.isEmpty(maxAmount)) {
            if (Double.valueOf(priceView.getText().toString()) > Double.valueOf(maxAmount)) {
                if (mJinequanxian.getVisibility() == View.VISIBLE) {
                    // 没有可授权的上级
                    if (mEntity70096.getSjModel() == null || TextUtils.isEmpty(mEntity70096.getSjModel().getEmpName())) {
                        showToastDialog("您的所有上级开收据的额度均不足" + priceView.getText().toString() + "元，请与财务人员李明华对接。");
                        return false;
                    }
                }
            }
        }

        // Whenever the panel shows, at least one bank slip is required, whichever ID type is
        // chosen.
        if (mJinequanxian.getVisibility() == View.VISIBLE) {
            if (bankHdList == null || bankHdList.size() == 0) {
                showToastDialog("请上传银行回单");
                return false;
            }
        }
        return true;
    }

    /**
     * Completion flags for the two uploads; handler saves only when both are true. Starting as
     * true means a path that clears just one of them waits only for that upload.
     */
    boolean isIDCardUpload = true;
    boolean isBankBackSheetUpload = true;

    /**
     * Sends the receipt. mustFlag is false on a normal submit and true only after the user chooses
     * to continue past the 20005 duplicate warning.
     */
    private void saveReceipt(boolean mustFlag) {
        if (kaiPiaoInfo == null) {
            ToastUtil.showSingletonToast(this, "开票信息不完善，请稍后再试");
            return;
        }
        showLoadDialog(this, "提交中...");

        Map<String, String> map = new HashMap<>();
        map.put("serviceCode", "40012");
        map.put("methodCode", "70095");

        // The body is built at call time, so filePath and bankBackSheet must already hold the
        // upload results.
        map.put("msgBody", getMsgBody(mustFlag));

        final String url = ReceiptUrl.getApiUrl(this);
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40012",
                "70095", "3", map, new JJSOAFastJsonCallback(this, url, map) {
                    @Override
                    public void _onError(Throwable e) {
                        closeLoadDialog();
                        showToastDialog("提交失败");
                    }

                    @Override
                    public void onResponse(final HttpRes receiptResponse) {
                        closeLoadDialog();
                        closeLoadDialog();
                        // On success, the saved receipt is kept in eReceipt; a vStatus of 1 shows
                        // the success sheet, and any other value shows the review dialog.
                        if (receiptResponse.isSuccess()) {
                            eReceipt = RequestUtil.dateJson(receiptResponse.getData(), EReceiptDetail.class);
                            // 保存成功 先判断是否符合直接提交权限
                            if (eReceipt.getvStatus() == 1) {
                                saveSuccessShow(eReceipt);

                            } else {
                                saveShenheShow();
                            }
                        } else {
                            // For error 20005, index 0 ("继续开收据") resubmits the same form with
                            // mustFlag set to true.
                            if ("20005".equals(receiptResponse.getErrorCode())) {
                                BasicMyDialog basicMyDialog = new BasicMyDialog(AddEreceiptNoAppActivity.this);
                                basicMyDialog.setCancelable(false);
                                basicMyDialog.setEanbleBackKey(true);
                                basicMyDialog.setMsg(TextUtils.isEmpty(receiptResponse.getErrorMsg()) ? "开收据重复" : receiptResponse.getErrorMsg());
                                basicMyDialog.setMytitle("开收据重复");
                                basicMyDialog.setCancelText("继续开收据");
                                basicMyDialog.setOkText("我再看看");
                                basicMyDialog.setCancelTextColor(getResources().getColor(R.color.basic_red));
                                basicMyDialog.setOkTextColor(getResources().getColor(R.color.black2));
                                basicMyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                                    @Override
                                    public void onClick(int i, BasicMyDialog dialog) {
                                        if (i == 0) {
                                            saveReceipt(true);
                                        }
                                    }
                                });
                                basicMyDialog.show();
                            } else if ("20006".equals(receiptResponse.getErrorCode())) {
                                // 开收据超过限额，需要财务审核弹框
                                BasicMyDialog basicMyDialog = new BasicMyDialog(AddEreceiptNoAppActivity.this);
                                basicMyDialog.setCancelable(false);
                                basicMyDialog.setEanbleBackKey(true);
                                basicMyDialog.setMsg(TextUtils.isEmpty(receiptResponse.getErrorMsg()) ? "开收据超过限额" : receiptResponse.getErrorMsg());
                                basicMyDialog.setMytitle("开收据超过限额");
                                basicMyDialog.setSingleBtn(true);
                                basicMyDialog.setOkText("我知道了");
                                basicMyDialog.setCancelTextColor(getResources().getColor(R.color.basic_red));
                                basicMyDialog.setOkTextColor(getResources().getColor(R.color.black2));
                                basicMyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                                    @Override
                                    public void onClick(int i, BasicMyDialog dialog) {
                                        if (i == 1) {
                                            mJinequanxian.setVisibility(View.VISIBLE);
                                            mTvquanxiantips.setText(receiptResponse.getErrorMsg());
                                        }
                                    }
                                });
                                basicMyDialog.show();
                            } else {
                                // For any other error, the server message is shown, or the error
                                // code if there is no message.
                                showToastDialog(receiptResponse.getErrorMsg() == null ? "提交失败:" + receiptResponse.getErrorCode() : receiptResponse.getErrorMsg());

                            }
                        }
                    }
                });
    }

    /**
     * Bottom dialog after a save that needs no review. Each of its three actions dismisses it,
     * opens the next screen, closes the receipt activities tracked by ReceiptActivityUtils and
     * finishes this one.
     */
    private void saveSuccessShow(final EReceiptDetail eReceipt) {
        new BaseDialogFragment.Builder(this)
                .setLayoutRes(R.layout.finance_dialog_ereceipt_success, new CustomListener() {
                    @Override
                    public void customLayout(View v, final DialogFragment fragment) {
                        TextView title = v.findViewById(R.id.dialog_tv_title);
                        TextView tvDjkx = v.findViewById(R.id.tv_djkx);
                        TextView tvxq = v.findViewById(R.id.tv_xq);
                        TextView tvjx = v.findViewById(R.id.tv_jx);
                        TextViewUtils.setBoldText(title);

                        // Opens CheckInFundActivity for the new receipt number.
                        tvDjkx.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                fragment.dismiss();
                                Intent intent = new Intent(AddEreceiptNoAppActivity.this, CheckInFundActivity.class);
                                intent.putExtra("receiptNo", eReceipt.getReceiptNo());
                                AddEreceiptNoAppActivity.this.startActivity(intent);
                                ReceiptActivityUtils.getInstance(AddEreceiptNoAppActivity.this).close();
                                finish();
                            }
                        });
                        tvxq.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);

                                fragment.dismiss();
                                Intent intent = new Intent(AddEreceiptNoAppActivity.this, EReceiptDetailActivity.class);
                                intent.putExtra("eReceipt", eReceipt);
                                AddEreceiptNoAppActivity.this.startActivity(intent);
                                ReceiptActivityUtils.getInstance(AddEreceiptNoAppActivity.this).close();
                                finish();
                            }
                        });
                        // Starts a fresh copy of this form for another receipt.
                        tvjx.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                fragment.dismiss();
                                Intent intent = new Intent(AddEreceiptNoAppActivity.this, AddEreceiptNoAppActivity.class);
                                AddEreceiptNoAppActivity.this.startActivity(intent);

                                ReceiptActivityUtils.getInstance(AddEreceiptNoAppActivity.this).close();
                                finish();
                            }
                        });

                    }
                }).create().show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());

    }

    /**
     * Shown when the saved receipt awaits review. The message names the superior only when the
     * panel is visible and getMaxAmount stored that name as the tips view's tag.
     */
    private void saveShenheShow() {
        String msg = "";

        if (mJinequanxian.getVisibility() == View.VISIBLE) {
            if (mTvquanxiantips.getTag() != null && !TextUtils.isEmpty((String) mTvquanxiantips.getTag())) {
                msg = "开具金额超出您的权限，已提交至您的上级" + mTvquanxiantips.getTag() + "授权，请耐心等待！";
            } else {
                msg = "您的收据已提交直接上级进行审核，请耐心等待！";
            }

        } else {
            msg = "您的收据已提交直接上级进行审核，请耐心等待！";
        }

        BasicMyDialog basicMyDialog = new BasicMyDialog(AddEreceiptNoAppActivity.this);
        basicMyDialog.setCancelable(false);
        basicMyDialog.setEanbleBackKey(true);
        basicMyDialog.setMsg(msg);
        basicMyDialog.setMytitle("收据已提交审核");
        basicMyDialog.setCancelText("继续开收据");
        basicMyDialog.setOkText("收据列表");
        basicMyDialog.setCancelTextColor(getResources().getColor(R.color.basic_red));
        basicMyDialog.setOkTextColor(getResources().getColor(R.color.black2));
        basicMyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int i, BasicMyDialog dialog) {
                // Index 0 opens a new form; the other button brings the receipt list to the front.
                // Both paths close the tracked activities.
                if (i == 0) {
                    Intent intent = new Intent(AddEreceiptNoAppActivity.this, AddEreceiptNoAppActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(AddEreceiptNoAppActivity.this, EreceiptListActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                }
                ReceiptActivityUtils.getInstance(AddEreceiptNoAppActivity.this).close();
                finish();
            }
        });
        basicMyDialog.show();
    }

    /**
     * filePath is set by handler case 666 from the ID-photo upload, and bankBackSheet by case 6666
     * from the slip upload; both are sent in the body as they are.
     */
    private String filePath = "";
    private String bankBackSheet = "";
    /**
     * Id of the chosen business type, set by yewuLeixingShow; ver requires that field's text, so
     * an id is chosen before saving.
     */
    private String fundType;
    /**
     * The last saved receipt; non-null also changes where the back dialog goes.
     */
    private EReceiptDetail eReceipt;

    /**
     * Builds the flat JSON body of strings. The "" + prefix turns every value into text, so a null
     * becomes "null".
     */
    private String getMsgBody(boolean mustFlag) {
        String workerCode = UserPreferenceUtils.getInstance(this).getWorkerId();
        String workName = UserPreferenceUtils.getInstance(this).getWorkerName();

        Map<String, String> map = new HashMap<>();
        map.put("workerId", "" + workerCode);
        map.put("workerName", "" + workName);
        map.put("companyId", "" + kaiPiaoInfo.getCompanyId());
        map.put("payerName", "" + fukuangren.getText().toString());
        String idcard = idcardNo.getEditableText().toString();
        if (idcard.contains("*")) {
            if (kaiPiaoInfo != null && !TextUtils.isEmpty(kaiPiaoInfo.getPayerIdCard())) {
                idcard = kaiPiaoInfo.getPayerIdCard();

            }
        }
        map.put("payerIdCard", "" + idcard);
        // "1" means an ID card and "2" means another document type, following the radio buttons.
        map.put("payerIdType", idcardNoType.isChecked() ? "1" : "2");
        String phone = phoneNo.getText().toString();
        if (phone.contains("*")) {
            if (kaiPiaoInfo != null && !TextUtils.isEmpty(kaiPiaoInfo.getPayerPhone())) {
                phone = kaiPiaoInfo.getPayerPhone();

            }
        }
        map.put("payerPhone", "" + phone);
        map.put("fundsItemId", "" + kaiPiaoInfo.getFundsItemId());
        map.put("fundsItemName", "" + kuangxiang.getText().toString());
        map.put("propertyAddre", "" + wuyeName.getText().toString());
        map.put("fundType", "" + fundType);
        map.put("amount", "" + priceView.getText().toString());
        map.put("filePath", "" + filePath);
        // Sent as the text "true" or "false".
        map.put("mustflag", "" + mustFlag);
        map.put("bankBackSheet", "" + bankBackSheet);

        return JSON.toJSONString(map);
    }

    /**
     * Builds an unsaved receipt for the preview; the receipt number, amount in words and open date
     * stay empty, and an empty amount shows as "0".
     */
    private EReceiptDetail getPriviewData() {
        EReceiptDetail receipt = new EReceiptDetail();
        UserPreferenceUtils.getInstance(this).getWorkerId();

        // 开收据人信息
        receipt.setOpener(UserPreferenceUtils.getInstance(this).getWorkerName()
                + "（工号" + UserPreferenceUtils.getInstance(this).getWorkerNo() + "）");
        receipt.setReceiptNo("");
        receipt.setPayerName("" + fukuangren.getText().toString());
        String idCard = idcardNo.getEditableText().toString();
        if (idCard.contains("*")) {
            if (kaiPiaoInfo != null && !TextUtils.isEmpty(kaiPiaoInfo.getPayerIdCard())) {
                idCard = kaiPiaoInfo.getPayerIdCard();

            }
        }

        receipt.setPayerIdCard("" + idCard);
        receipt.setPayerIdType(idcardNoType.isChecked() ? 1 : 2);
        String phone = phoneNo.getText().toString();
        if (phone.contains("*")) {
            if (kaiPiaoInfo != null && !TextUtils.isEmpty(kaiPiaoInfo.getPayerPhone())) {
                phone = kaiPiaoInfo.getPayerPhone();

            }
        }
        receipt.setPayerPhone("" + phone);
        receipt.setFundType("" + yewuleixing.getText().toString());
        receipt.setFundName("" + kuangxiang.getText().toString());
        receipt.setPropertyAddre("" + wuyeName.getText().toString());
        receipt.setAmount(TextUtils.isEmpty(priceView.getText().toString()) ? "0" : priceView.getText().toString());
        receipt.setMoneyLetter("");
        receipt.setOpenDate("");
        receipt.setCompanyId(companyBean == null ? "" : companyBean.getCompanyId());

        return receipt;
    }

    private void addPhotoViewShow() {
        List<String> shopTypeList = new ArrayList<>();
        shopTypeList.add("拍照");
        shopTypeList.add("本地");
        BottomSheetFragment dialog = new BottomSheetFragment.Builder(this, new BottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, BottomSheetFragment fragment) {
                if (position == 0) {
                    File file = CommonUtils.gettakePhotoPath(AddEreceiptNoAppActivity.this);
                    if (null != file) {
                        mTakePhotoUri = Uri.fromFile(file);
                        Uri tempUri = null;
                        if (Build.VERSION.SDK_INT >= 24) {
                            tempUri = FileProvider.getUriForFile(AddEreceiptNoAppActivity.this,
                                    DeviceUtils.getAppProcessName(AddEreceiptNoAppActivity.this)
                                            + ".fileprovider", file);
                        } else {
                            tempUri = Uri.fromFile(file);
                        }
                        // Without camera permission, the request's result ends in
                        // onPermissionsGranted, which launches the camera through handlerCamera
                        // using the mTakePhotoUri stored just above.
                        if (EasyPermissions.hasPermissions(AddEreceiptNoAppActivity.this, Manifest.permission.CAMERA)) {
                            CommonUtils.takePhotoAction(AddEreceiptNoAppActivity.this, tempUri, 10004);
                        } else {
                            EasyPermissions.requestPermissions(AddEreceiptNoAppActivity.this,
                                    "需开启访问相机权限，方可使用拍照功能", ASK_PERM, Manifest.permission.CAMERA);
                        }
                    }
                } else {
                    // The gallery opens with the current photos preselected; at most 1 may be
                    // picked for an ID photo and 6 for bank slips. The result arrives in
                    // mOnHanlderResultCallback.
                    List<PhotoInfo> photoList = new ArrayList<>();
                    int selectSize = 1;
                    if (takephotoType == 1) {
                        photoList = leftList;
                        selectSize = 1;
                    } else if (takephotoType == 2) {
                        photoList = rightList;
                        selectSize = 1;
                    } else if (takephotoType == 3) {
                        photoList = bankHdList;
                        selectSize = 6;
                    }
                    GalleryFinal.openGalleryMuti(10004, new FunctionConfig.Builder().setEnableCamera(false).setEnablePreview(true).setMutiSelectMaxSize(selectSize).setSelected(photoList).build(), mOnHanlderResultCallback);
                }
                fragment.dismiss();
            }

        }).setItemTextColor(Color.parseColor("#000000")).setItemTextSize(15).create();// 设置 item 文字颜色
        dialog.setListData(shopTypeList);
        dialog.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    /**
     * Shows the business types; the chosen name fills the field and its id goes to fundType.
     */
    private void yewuLeixingShow() {

        BottomSheetFragment dialog = new BottomSheetFragment.Builder(this, new BottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, BottomSheetFragment fragment) {
                yewuleixing.setText(fundTypeList.get(position).name);
                fundType = fundTypeList.get(position).id;
                fragment.dismiss();
            }
        }).setItemTextColor(Color.parseColor("#000000")).setItemTextSize(15).create();// 设置 item 文字颜色
        dialog.setListData(fundTypeList);
        dialog.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    private List<TypeSelectEntity> fundTypeList = new ArrayList<>();

    /**
     * The sheet position is used directly as an index, so the list order here is the display
     * order; "其他" carries id "0".
     */
    private void loadFundType() {
        // 出售物业，购置物业，出租物业，承租物业，其他
        fundTypeList.add(new TypeSelectEntity("出售物业", "1"));
        fundTypeList.add(new TypeSelectEntity("购置物业", "2"));
        fundTypeList.add(new TypeSelectEntity("出租物业", "3"));
        fundTypeList.add(new TypeSelectEntity("承租物业", "4"));
        fundTypeList.add(new TypeSelectEntity("其他", "0"));

    }


    /**
     * Contact, camera and OCR results are handled only with RESULT_OK, and any exception there is
     * swallowed. The company picker reports through the custom result code 10005.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (resultCode == RESULT_OK) {
            try {
                if (requestCode == 10003) {
                    // Reads the picked contact's id and has-phone flag, then queries that
                    // contact's numbers by id.
                    Cursor cursor = this.managedQuery(data.getData(), null, null, null, null);
                    if (cursor.moveToFirst()) {
                        String contactId = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                        String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));//名字
                        //判断是否有电话
                        String hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                        if (hasPhone.equalsIgnoreCase("1")) {
                            Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                    null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);

                            if (null != phones) {
                                phoneList.clear();
                                while (phones.moveToNext()) {
                                    String phoneData = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                    JLog.i("phone==>" + phoneData + "<====");
                                    if (!StringUtils.nullOrBlank(phoneData)) {
                                        JLog.i("phoneNumber=>" + phoneData + "<--");
                                        // Spaces are stripped, e.g. "138 0000 0000" becomes
                                        // "13800000000".
                                        if (phoneData.contains(" ")) {
                                            phoneData = phoneData.replaceAll(" ", "");
                                        }
                                        phoneList.add(phoneData);
                                    }
                                }
                                phones.close();
                                // Several numbers open a chooser, one number fills the field
                                // directly, and none leaves the field unchanged.
                                if (phoneList.size() > 1) {
                                    BottomSheetFragment dialog = new BottomSheetFragment.Builder(this, new BottomSheetFragment.OnOptionsSelectListener() {
                                        @Override
                                        public void onOptionsSelect(int position, BottomSheetFragment fragment) {
                                            phoneNo.setText(phoneList.get(position));
                                            fragment.dismiss();
                                        }
                                    }).setItemTextColor(Color.parseColor("#000000")).setItemTextSize(15).create();// 设置 item 文字颜色
                                    dialog.setListData(phoneList);
                                    dialog.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
                                } else if (phoneList.size() == 1) {
                                    phoneNo.setText(phoneList.get(0));
                                }
                            }
                        }
                    }
                } else if (requestCode == 10004) {
                    if (resultCode == RESULT_OK && mTakePhotoUri != null) {
                        // The path comes from the URI saved before the camera was launched, not
                        // from the result intent.
                        String photoPath = mTakePhotoUri.getPath();
                        File file = new File(photoPath);
                        if (file.exists()) {
                            // A front or back shot replaces that side's single photo and shows it
                            // on its tile.
                            if (takephotoType == 1) {
                                leftList.clear();
                                PhotoInfo photoInfo = new PhotoInfo();
                                photoInfo.setPhotoPath(photoPath);
                                leftList.add(photoInfo);
                                if (leftList.size() > 0) {
                                    ImageLoader.getInstance().displayImage(String.format("file://%s", leftList.get(0).getPhotoPath()), photoZhen);
                                    photoZhen.setScaleType(ImageView.ScaleType.FIT_XY);
                                    photoDeleteZhen.setVisibility(View.VISIBLE);
                                }
                            } else if (takephotoType == 2) {
                                rightList.clear();
                                PhotoInfo photoInfo = new PhotoInfo();
                                photoInfo.setPhotoPath(photoPath);
                                rightList.add(photoInfo);
                                if (rightList.size() > 0) {
                                    ImageLoader.getInstance().displayImage(String.format("file://%s", rightList.get(0).getPhotoPath()), photoFan);
                                    photoFan.setScaleType(ImageView.ScaleType.FIT_XY);
                                    photoDeleteFan.setVisibility(View.VISIBLE);
                                }

                            } else if (takephotoType == 3) {
                                // 将图片插入到系统图库
                                Intent intentss = new Intent(
                                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                intentss.setData(Uri.fromFile(new File(photoPath)));
                                sendBroadcast(intentss);

                                PhotoInfo photoInfo = new PhotoInfo();
                                photoInfo.setPhotoPath(photoPath);
                                // Example: with five slips, the new shot makes six and no
                                // placeholder is added; with six already, the shot is not added.
                                if (bankHdList.size() < 6) {
                                    bankHdList.add(photoInfo);
                                    mPhotoList.clear();
                                    for (PhotoInfo photoinfo : bankHdList) {
                                        mPhotoList.add(photoinfo);
                                    }
                                    if (mPhotoList.size() < 6) {
                                        PhotoInfo photoInfo1 = new PhotoInfo();
                                        photoInfo1.setPhotoPath("default");
                                        mPhotoList.add(photoInfo1);
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            }

                        } else {
                            showToastDialog("获取失败");
                        }

                    } else {
                        showToastDialog("获取失败");
                    }
                } else if (requestCode == REQUEST_CODE_PICK_IMAGE_FRONT) {
                    // Only the front side is recognised; recIDCard passes its result to setIDCard
                    // with the id saved in currVid.
                    if (data != null) {
                        String contentType = data.getStringExtra("contentType");
                        String filePath = data.getStringExtra("outputFilePath");
                        if (!TextUtils.isEmpty(contentType)) {
                            if ("IDCardFront".equals(contentType)) {
                                //如果是身份证正面
                                recIDCard("front", filePath, new OnIDCardResult() {
                                    @Override
                                    public void onResult(IDCardResult result) {
                                        setIDCard(currVid, result);

                                    }
                                });
                            }
                        }
                    }
                }
            } catch (Exception e) {

            }
        } else if (10005 == resultCode) {
            if (10005 == requestCode) {
                if (data != null) {
                    CompanyBean com = (CompanyBean) data.getSerializableExtra("item");
                    if (com != null) {
                        companyBean = com;
                        gongsi.setText(companyBean.getCompanyName());
                        kaiPiaoInfo.setCompanyId(companyBean.getCompanyId());
                        kaiPiaoInfo.setCompanyName(companyBean.getCompanyName());
                    }
                }
            }
        }
    }

    /**
     * 获取身份信息。
     *
     * @param result
     */
    public void setIDCard(int vid, IDCardResult result) {
        if (vid == R.id.imgcardNoOcr) {
            if (result != null && !TextUtils.isEmpty(result.getIdNumber().toString()) && !"无".equals(result.getIdNumber().toString())) {
                idcardNo.setText(result.getIdNumber().toString());
                fukuangren.setText(result.getName().toString());
            } else {
                ToastUtil.showSingletonToasts("识别失败，请尝试手动输入");
            }
        }
    }

    /**
     * Finishes this screen when the event "finishActivity" is received.
     */
    @Override
    public void onEvent(String event) {
        if (event.equals("finishActivity")) {
            finish();
        }
    }


    /**
     * Loads the worker's company and writes its id and name into kaiPiaoInfo. The response is
     * parsed without an isSuccess check, so a missing company leaves the field and kaiPiaoInfo as
     * they were.
     */
    private void getCom() {
        showLoadDialog(this, "");
        Map<String, String> map = new HashMap<>();
        map.put("msgBody", "{\"workerId\":\"" + UserPreferenceUtils.getInstance(this).getWorkerId() + "\"}");
        final String url = ReceiptUrl.getApiUrl(AddEreceiptNoAppActivity.this);
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40012",
                "70050", "3", map, new JJSOAFastJsonCallback(AddEreceiptNoAppActivity.this, url, map) {
                    @Override
                    public void _onError(Throwable e) {
                        ToastUtil.showSingletonToast(e.toString());
                        closeLoadDialog();
                    }

                    @Override
                    public void onResponse(final HttpRes receiptResponse) {

                        closeLoadDialog();
                        companyBean = RequestUtil.dateJson(receiptResponse.getData(), CompanyBean.class);
                        if (companyBean != null) {
                            gongsi.setText(companyBean.getCompanyName());
                            kaiPiaoInfo.setCompanyId(companyBean.getCompanyId());
                            kaiPiaoInfo.setCompanyName(companyBean.getCompanyName());

                        }
                    }
                });

    }

    /**
     * Fetches the funds items and opens the chooser only when the list is non-empty.
     */
    private void getFundItem() {
        Map<String, String> out = new HashMap<>();
        out.put("msgBody", "{}");
        final String url = ReceiptUrl.getApiUrl(AddEreceiptNoAppActivity.this);
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40012",
                "70092", "3", out, new JJSOAFastJsonCallback(AddEreceiptNoAppActivity.this, url, out) {
                    @Override
                    public void _onError(Throwable e) {
                        ToastUtil.showSingletonToast(e.toString());
                        closeLoadDialog();
                    }

                    @Override
                    public void onResponse(final HttpRes receiptResponse) {
                        closeLoadDialog();
                        fundsItemList = RequestUtil.strArrayJson(receiptResponse.getData(), FundsItem.class);
                        if (fundsItemList != null && fundsItemList.size() > 0) {
                            showFundType();
                        }
                    }
                });
    }

    private String maxAmount;

    /**
     * Limit query. It first cancels the network tag "70096" so only the latest query is pending.
     * An empty money only stores maxAmount; a non-empty money instead updates the panel.
     */
    private void getMaxAmount(String money) {
        NetworkTask.getInstance().cancelTag("70096");
        Map<String, String> out = new HashMap<>();
        out.put("serviceCode", "40012");
        out.put("methodCode", "70096");
        Map<String, String> outm = new HashMap<>();
        outm.put("workerId", "" + UserPreferenceUtils.getInstance(this).getWorkerId());
        outm.put("money", "" + money);
        out.put("msgBody", JSON.toJSONString(outm));
        final String url = ReceiptUrl.getApiUrl(AddEreceiptNoAppActivity.this);
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40012",
                "70096", "3", out, new JJSOAFastJsonCallback(AddEreceiptNoAppActivity.this, url, out) {
                    @Override
                    public void _onError(Throwable e) {
                        ToastUtil.showSingletonToast(e.toString());
                        closeLoadDialog();
                    }

                    @Override
                    public void onResponse(final HttpRes receiptResponse) {
                        closeLoadDialog();
                        if (receiptResponse.isSuccess()) {

                            mEntity70096 = JSONObject.parseObject(receiptResponse.getData(), Entity70096.class);
                            if (mEntity70096 != null) {
                                if (TextUtils.isEmpty(money)) {
                                    maxAmount = mEntity70096.getMaxAmount();
                                } else {
                                    // The comparison uses the current field text against the
                                    // stored maxAmount, not the money sent, and maxAmount is not
                                    // changed here.
                                    if (!TextUtils.isEmpty(maxAmount) && !TextUtils.isEmpty(priceView.getText().toString())) {
                                        if (Double.valueOf(priceView.getText().toString()) > Double.valueOf(maxAmount)) {
                                            mJinequanxian.setVisibility(View.VISIBLE);
                                            // With no superior name, the no-superior message is
                                            // shown and the tag is left as it was. With a name,
                                            // the message asks for slips and the tag stores that
                                            // name for saveShenheShow.
                                            if (mEntity70096.getSjModel() == null || TextUtils.isEmpty(mEntity70096.getSjModel().getEmpName())) {
                                                mTvquanxiantips.setText("您的所有上级开收据的额度均不足" + priceView.getText().toString() + "元，请与财务人员李明华对接。");
                                            } else {
                                                mTvquanxiantips.setText("因开具金额超出您的权限，须您的上级" + mEntity70096.getSjModel().getEmpName() +
                                                        "授权/审核，请上传" +
                                                        priceView.getText().toString() + "元的银行回单。");
                                                mTvquanxiantips.setTag(mEntity70096.getSjModel().getEmpName());
                                            }


                                        } else {
                                            // 隐藏上传
                                            mJinequanxian.setVisibility(View.GONE);
                                        }
                                    } else {
                                        mJinequanxian.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * The chosen item fills the field and stores its id and name in kaiPiaoInfo; getMsgBody sends
     * that id.
     */
    private void showFundType() {

        BottomSheetFragment dialog = new BottomSheetFragment.Builder(this, new BottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, BottomSheetFragment fragment) {
                kuangxiang.setText(fundsItemList.get(position).getName());
                kaiPiaoInfo.setFundsItemId(fundsItemList.get(position).getId());
                kaiPiaoInfo.setFundsItemName(fundsItemList.get(position).getName());
                fragment.dismiss();
            }
        }).setItemTextColor(Color.parseColor("#000000")).setItemTextSize(15).create();// 设置 item 文字颜色
        dialog.setListData(fundsItemList);
        dialog.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    private void loadToken() {
    }


    /**
     * Request code for the OCR camera, kept apart from 10003 to 10005 so onActivityResult can tell
     * the flows apart.
     */
    private static final int REQUEST_CODE_PICK_IMAGE_FRONT = 259;


    /**
     * Delete handler for slip tiles. On index 0 ("确定") it removes the slip at that grid position,
     * then rebuilds mPhotoList with a trailing placeholder while there are fewer than six. Grid
     * and list positions match because the placeholder is always last.
     */
    class MyOnClickListener implements BankHdPicAdapter.DelListener {
        @Override
        public void deleteListener(final int position) {
            BasicMyDialog basicMyDialog = new BasicMyDialog(AddEreceiptNoAppActivity.this);
            basicMyDialog.setCancelable(false);
            basicMyDialog.setEanbleBackKey(true);
            basicMyDialog.setMsg("是否要删除该图片？");
            basicMyDialog.setCancelText("确定");
            basicMyDialog.setOkText("取消");

            basicMyDialog.setOkTextColor(Color.parseColor("#333333"));
            basicMyDialog.setCancelTextColor(Color.parseColor("#333333"));
            basicMyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                @Override
                public void onClick(int i, BasicMyDialog dialog) {
                    if (i == 0) {
                        bankHdList.remove(position);
                        ToastUtil.showSingletonToasts("删除图片成功");
                        mPhotoList.clear();
                        if (bankHdList.size() > 0) {
                            for (PhotoInfo photoinfo : bankHdList) {
                                mPhotoList.add(photoinfo);
                            }
                        }
                        if (mPhotoList.size() < 6) {
                            PhotoInfo photoInfo = new PhotoInfo();
                            photoInfo.setPhotoPath("default");
                            mPhotoList.add(photoInfo);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            });
            basicMyDialog.show();


        }
    }

    /**
     * Gallery result. The selection replaces the list for the current takephotoType. For slips,
     * both lists are rebuilt, and a placeholder is added when fewer than six were chosen; e.g. six
     * chosen gives a full grid with no add tile.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList, boolean isTake) {
            if (resultList != null) {
                if (takephotoType == 1) {
                    leftList.clear();
                    leftList.addAll(resultList);

                    if (leftList.size() > 0) {
                        ImageLoader.getInstance().displayImage(String.format("file://%s", leftList.get(0).getPhotoPath()), photoZhen);
                        photoZhen.setScaleType(ImageView.ScaleType.FIT_XY);
                        photoDeleteZhen.setVisibility(View.VISIBLE);
                    }
                } else if (takephotoType == 2) {
                    rightList.clear();
                    rightList.addAll(resultList);
                    if (rightList.size() > 0) {
                        ImageLoader.getInstance().displayImage(String.format("file://%s", rightList.get(0).getPhotoPath()), photoFan);
                        photoFan.setScaleType(ImageView.ScaleType.FIT_XY);
                        photoDeleteFan.setVisibility(View.VISIBLE);
                    }

                } else if (takephotoType == 3) {
                    bankHdList.clear();
                    mPhotoList.clear();
                    bankHdList.addAll(resultList);
                    mPhotoList.addAll(resultList);
                    if (resultList.size() < 6) {
                        PhotoInfo photoInfo = new PhotoInfo();
                        photoInfo.setPhotoPath("default");
                        mPhotoList.add(photoInfo);
                    }
                    adapter.notifyDataSetChanged();

                }
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            ToastUtil.showSingletonToast(AddEreceiptNoAppActivity.this, errorMsg);
        }
    };
    /**
     * Receives replies from the upload services. 9999 and 999 are failures that show the message
     * and close the loader; 6666 and 666 mark the slip and ID-photo uploads done, with msg.obj as
     * the uploaded paths.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 9999:// 失败
                    String errMsg = (String) msg.obj;
                    try {
                        showToastDialog(errMsg);
                        closeLoadDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 6666: // 银行回单上传完成
                    isBankBackSheetUpload = true;
                    // The "" + form turns msg.obj into text, so a null obj becomes "null".
                    bankBackSheet = msg.obj + "";
                    if (isIDCardUpload && isBankBackSheetUpload) {
                        saveReceipt(false);
                    }
                    break;
                case 999:// 失败
                    String errMsg9 = (String) msg.obj;
                    try {
                        showToastDialog(errMsg9);
                        closeLoadDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Example with another ID type and the panel showing: postData cleared both flags,
                // so here isIDCardUpload turns true while the slip flag is still false. The slip
                // upload starts, and case 6666 then saves. With the panel hidden, the slip flag is
                // still true, so this case saves at once.
                case 666:
                    // 证件照上传完成
                    filePath = msg.obj + "";
                    isIDCardUpload = true;
                    if (isIDCardUpload && isBankBackSheetUpload) {
                        saveReceipt(false);
                    }
                    if (!isBankBackSheetUpload) {
                        List<PhotoInfo> bankFileList = new ArrayList<>();
                        bankFileList.addAll(bankHdList);
                        Intent intent1 = new Intent(AddEreceiptNoAppActivity.this, AddBankUploadService.class);
                        intent1.putExtra("KEY_FILES", (Serializable) bankFileList);
                        intent1.putExtra("KEY_MESSAGER", new Messenger(handler));
                        startService(intent1);
                    }
                    break;
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the system result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 把结果回调到这个方法
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Launches the camera 200 ms later through handlerCamera, which reuses mTakePhotoUri from
        // addPhotoViewShow.
        handlerCamera.sendEmptyMessageDelayed(0, 200);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        ToastUtil.showSingletonToast(this, "为了乐办公功能正常安装使用，请前往权限管理页授予访问相机权限");


    }

    /**
     * Rebuilds the shareable URI from mTakePhotoUri's path, in the same way as addPhotoViewShow,
     * and starts the camera under 10004 so the result lands in the camera branch of
     * onActivityResult.
     */
    private Handler handlerCamera = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            File file = new File(mTakePhotoUri.getPath());
            Uri tempUri = null;
            if (Build.VERSION.SDK_INT >= 24) {
                tempUri = FileProvider.getUriForFile(AddEreceiptNoAppActivity.this,
                        DeviceUtils.getAppProcessName(AddEreceiptNoAppActivity.this)
                                + ".fileprovider", file);
            } else {
                tempUri = Uri.fromFile(file);
            }
            CommonUtils.takePhotoAction(AddEreceiptNoAppActivity.this, tempUri, 10004);
        }
    };
}
