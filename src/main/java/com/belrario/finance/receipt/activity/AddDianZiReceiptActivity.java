/*
 * Runs the screen for issuing an electronic receipt. onCreate reads the intent extras, then
 * loadData fetches the issuing details into kaiPiaoInfo, and initData copies them into the form.
 * Editing the payer name calls loadUserInfoData, which refills the ID number, phone and business
 * type. The payer's ID number and phone are shown masked while their real values stay in
 * kaiPiaoInfo, so ver, getMsgBody and getPriviewData swap the stored value back in whenever a
 * field still contains "*". Saving runs ver, then postData: for other document types the photos go
 * through AddCardUploadService, whose reply reaches handler before saveReceipt; ID cards go
 * straight to saveReceipt.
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
import com.common.ui.library.widget.galleryfinal.model.PhotoInfo;
import com.common.ui.library.widget.toolsfinal.utils.DeviceUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.bdlibrary.ocr.OCRBaseActivity;
import com.belrario.bdlibrary.ocr.util.FileUtil;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.ereceipt.entity.TypeSelectEntity;
import com.belrario.finance.receipt.api.ReceiptUrl;
import com.belrario.finance.receipt.entity.AgainData;
import com.belrario.finance.receipt.entity.EReceiptDetail;
import com.belrario.finance.receipt.entity.KaiPiaoInfo;
import com.belrario.finance.receipt.tools.AddCardUploadService;
import com.belrario.finance.receipt.utils.ReceiptActivityUtils;
import com.belrario.finance.receipt.utils.RequestUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.IDCardUtils;
import com.belrario.utils.JLog;
import com.belrario.utils.StringUtils;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.utils.VerificationUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the click listener for most controls and EasyPermissions' callbacks for the camera
 * permission requested in addPhotoViewShow.
 */
public class AddDianZiReceiptActivity extends OCRBaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Request code passed to EasyPermissions for the camera permission; onPermissionsGranted does
     * not check it.
     */
    private static final int ASK_PERM = 100;
    private TextView mBtnPreview;
    private TextView mBtnSave;
    /**
     * 开发票存过来的基础信息
     */
    private KaiPiaoInfo kaiPiaoInfo;

    private EditText fukuangren;
    private TextView yewuleixing, kuangxiang;
    private EditText priceView;
    //开发票公司名称
    private TextView gongsi;
    private EditText idcardNo, phoneNo;
    private RadioButton idcardNoType;
    private RadioButton otherIdType;
    private EditText wuyeName;
    private ImageView iv_tips_name;
    /**
     * 业务类型
     */
    private String fundType, pjId, applyId;
    //ocr
    private ImageView imgcardNoOcr;

    //通讯录
    private ImageView tongxunlu;
    /**
     * Null until a save succeeds; showDialog uses it to choose between simply finishing and
     * returning to the receipt list.
     */
    private EReceiptDetail eReceipt;
    //手机号列表
    private List<String> phoneList = new ArrayList<>();

    private final static String FILE_PATH = "file://";
    //正面照图片
    private ImageView photoZhen, photoFan;
    private ImageView photoDeleteZhen, photoDeleteFan;
    private RelativeLayout addImageLeft, addImageRight;
    private LinearLayout upImage;
    //1  正面   2 反面
    private int takephotoType = 1;
    /**
     * Front-side photo for other document types; every picker or camera result replaces its
     * contents, so it holds at most the one entry shown in photoZhen.
     */
    private List<PhotoInfo> leftList = new ArrayList<>();
    /**
     * Back-side counterpart of leftList, shown in photoFan.
     */
    private List<PhotoInfo> rightList = new ArrayList<>();
    private boolean isUpImage = false;
    private TextView tv_tsname;

    //业务类型列表
    private List<TypeSelectEntity> fundTypeList = new ArrayList<>();
    /**
     * Optional JSON extra; onCreate parses it only to take its pay mode.
     */
    private String againRec;//从无单要数据返回

    /**
     * Defaults to 3 and is replaced by AgainData's pay mode when againRec parses to a non-null
     * object.
     */
    private int payMode = 3;
    /**
     * Server path of the uploaded document photos, set by handler's upload-finished message and
     * sent as filePath in getMsgBody; it stays empty for ID-card submissions.
     */
    private String filePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before initView and loadData because loadData builds its request
        // from pjId or applyId.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_dianzi_receipt);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true)
                .statusBarColor(R.color.finance_white)
                .init();

        againRec = getIntent().getStringExtra("againRec");
        pjId = getIntent().getStringExtra("pjId");//项目ID
        applyId = getIntent().getStringExtra("applyId");//收款申请单ID
        // againRec is optional, so parsing is skipped when it is absent or empty.
        if (!TextUtils.isEmpty(againRec)) {
            AgainData againData = JSON.parseObject(againRec, AgainData.class);
            if (againData != null) {
                payMode = againData.getPayMode();
            }
        }
        // initView must run before loadData, because loadData's callback calls initData, which
        // writes into the bound views.
        initView();
        loadData();
    }

    /**
     * Binds the views, sets ID card as the default document type and installs the listeners.
     * Company, amount and fund item are made read-only because their values come from kaiPiaoInfo.
     */
    private void initView() {
        TextView topTitle = (TextView) findViewById(R.id.topTitle);
        TextView rightTextView = (TextView) findViewById(R.id.rightTextView);
        rightTextView.setText("收据指引");
        rightTextView.setVisibility(View.VISIBLE);
        topTitle.setText("开电子收据");
        mBtnPreview = (TextView) findViewById(R.id.btn_preview);
        mBtnSave = (TextView) findViewById(R.id.btn_save);

        fukuangren = (EditText) findViewById(R.id.fukuangren);
        yewuleixing = (TextView) findViewById(R.id.yewuleixing);
        kuangxiang = (TextView) findViewById(R.id.kuangxiang);
        priceView = (EditText) findViewById(R.id.priceView);
        gongsi = (TextView) findViewById(R.id.gongsi);
        idcardNo = (EditText) findViewById(R.id.idcardNo);
        imgcardNoOcr = (ImageView) findViewById(R.id.imgcardNoOcr);
        phoneNo = (EditText) findViewById(R.id.phoneNo);
        wuyeName = (EditText) findViewById(R.id.wuyeName);
        tongxunlu = (ImageView) findViewById(R.id.tongxunlu);
        photoZhen = (ImageView) findViewById(R.id.photo_zhen);
        photoFan = (ImageView) findViewById(R.id.photo_fan);
        photoDeleteZhen = (ImageView) findViewById(R.id.photo_delete_zhen);
        photoDeleteFan = (ImageView) findViewById(R.id.photo_delete_fan);
        idcardNoType = (RadioButton) findViewById(R.id.idcardNoType);
        tv_tsname = (TextView) findViewById(R.id.tv_tsname);

        // The form starts in ID-card mode; the other-document layout appears only when otherIdType
        // is checked by the user or by initData.
        idcardNoType.setChecked(true);
        idcardNo.setHint("请输入身份证号码");

        otherIdType = (RadioButton) findViewById(R.id.otherIdType);
        addImageLeft = (RelativeLayout) findViewById(R.id.addImageLeft);
        addImageRight = (RelativeLayout) findViewById(R.id.addImageRight);
        upImage = (LinearLayout) findViewById(R.id.upImage);
        iv_tips_name = (ImageView) findViewById(R.id.iv_tips_name);
        iv_tips_name.setOnClickListener(this);

        // These three fields display server values from kaiPiaoInfo; priceView is disabled so the
        // amount cannot be edited.
        gongsi.setClickable(false);
        priceView.setEnabled(false);
        kuangxiang.setClickable(false);
        imgcardNoOcr.setOnClickListener(this);
        tongxunlu.setOnClickListener(this);
        yewuleixing.setOnClickListener(this);
        addImageLeft.setOnClickListener(this);
        addImageRight.setOnClickListener(this);
        photoDeleteZhen.setOnClickListener(this);
        photoDeleteFan.setOnClickListener(this);
        mBtnPreview.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);
        findViewById(R.id.leftBtn).setOnClickListener(this);
        // In ID-card mode only digits and x/X can be typed; the uppercasing watcher below turns x
        // into X.
        idcardNo.setKeyListener(DigitsKeyListener.getInstance("0123456789xX"));
        otherIdType.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Switches the field rules by payer document type while isUpImage is false. Other
                // documents allow up to 25 characters of free text, show the photo upload area and
                // hide OCR; setInputType there replaces the digits-only key listener. Switching
                // back restores the 18-character limit and a digit key listener, set after
                // setInputType so the digit listener is the one left in effect. The field is
                // cleared in both directions, so a number typed for one type is never validated as
                // the other.
                if (!isUpImage) {
                    if (isChecked) {
                        //证件号码
                        idcardNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(25)});
                        upImage.setVisibility(View.VISIBLE);
                        idcardNo.setHint("请输入证件号码");
                        idcardNo.setText("");
                        idcardNo.setInputType(InputType.TYPE_CLASS_TEXT);
                        //hide ocr image
                        imgcardNoOcr.setVisibility(View.GONE);
                    } else {
                        //身份证号码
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
        idcardNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The watcher removes itself before setText because setText fires it again;
                // without this, every change would recurse without end.
                idcardNo.removeTextChangedListener(this);
                idcardNo.setText(charSequence.toString().toUpperCase());
                // The cursor is always moved to the end, e.g. typing "x" after "1234" leaves
                // "1234X" with the cursor after the X, even if the edit was made in the middle.
                idcardNo.setSelection(charSequence.toString().length());
                idcardNo.addTextChangedListener(this);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Keeps the photo prompt in step with the payer name and, after each change, looks up the
        // payer's contract details.
        fukuangren.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() > 0) {
                    // The prompt uses the trimmed name, so leading and trailing spaces are not
                    // shown in it.
                    tv_tsname.setText("请上传" + fukuangren.getText().toString().trim() + "的证件照，如港澳台身份证、通行证、护照、公司营业执照等（需含姓名和证件号码）");
                } else {
                    tv_tsname.setText("请上传付款人证件照，如港澳台身份证、通行证、护照、公司营业执照等（需含姓名和证件号码）");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Skips the lookup when the text equals the stored payer name. This covers
                // initData filling in the name from kaiPiaoInfo, and text that matches the last
                // name already looked up.
                if (kaiPiaoInfo != null && !TextUtils.isEmpty(kaiPiaoInfo.getPayerName()) && kaiPiaoInfo.getPayerName().equals(fukuangren.getText().toString())) {
                    return;
                }
                //付款人

                String payName = fukuangren.getText().toString();
                // Before loadData has filled kaiPiaoInfo, or when the field is emptied, no lookup
                // is made. Otherwise the name is stored first, so each further distinct edit sends
                // one request.
                if (!TextUtils.isEmpty(payName) && kaiPiaoInfo != null) {
                    kaiPiaoInfo.setPayerName(payName);
                    loadUserInfoData();
                }
            }
        });
        // Shows the single-button receipt guide; its button listener does nothing extra.
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                BasicMyDialog dialog = new BasicMyDialog(AddDianZiReceiptActivity.this);
                dialog.setCancelable(false);
                dialog.setEanbleBackKey(true);
                dialog.setMytitle("收据指引");
                dialog.setMsg("1、款项状态为已对账开收据无需上级审批（21:30前银行转账的一个小时内对账，21:30后转账的/现金收款的次日上午对账）;\n" +
                        "2.通过转账/现金等方式收款，款项状态为待对账的开收据，需要对应管理人员审核（金额不超过10万元的由店长授权，超过10万元但不超过20万元的由营销副总经理授权，超过20万元的由营销副总裁/营销总裁授权，授权成功后自动完成开具）。");
                dialog.setSingleBtn(true);
                dialog.setMsgGravity(Gravity.LEFT);
                dialog.setOkText("我知道了");
                dialog.setOkTextColor(Color.parseColor("#000000"));
                dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                    @Override
                    public void onClick(int i, final BasicMyDialog dialog) {
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * 从合同 中获取到付款人信息
     */
    private void loadUserInfoData() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("msgBody", "");
        paramsMap.put("msgBody", getLoadUserInfoMsg());
        final String url = ReceiptUrl.getApiUrl(this);
        // Uses data version 3, unlike the version 4 used by loadData and saveReceipt.
        String dataVersion = "3";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40012", "70051", dataVersion, paramsMap, new JJSOAFastJsonCallback(this, url, paramsMap) {
            @Override
            public void _onError(Throwable error) {
                showToastDialog(error.toString());
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    try {
                        // The response data is JSON whose "data" member is parsed a second time to
                        // reach the contract fields.
                        JSONObject jsonObject = JSON.parseObject(response.getData());
                        JSONObject contractobj = JSON.parseObject(jsonObject.getString("data"));
                        String payerIdCard = contractobj.getString("payerIdCard");
                        String payerPhone = contractobj.getString("payerPhone");
                        // The form is put back into ID-card mode before the returned number is
                        // written.
                        idcardNoType.setChecked(true);
                        idcardNo.setHint("请输入身份证号码");
                        if (kaiPiaoInfo != null)
                            kaiPiaoInfo.setPayerIdCard(payerIdCard);
                        // An 18-character number is masked to its first 6 and last 4 characters
                        // with 8 stars between, e.g. "123456789012345678" shows as
                        // "123456********5678".
                        if (!TextUtils.isEmpty(payerIdCard) && payerIdCard.length() == 18) {
                            if (kaiPiaoInfo == null)
                                kaiPiaoInfo = new KaiPiaoInfo();
                            kaiPiaoInfo.setPayerIdCard(payerIdCard);
                            String firstNo = payerIdCard.substring(0, 6);
                            String lastNo = payerIdCard.substring(payerIdCard.length() - 4, payerIdCard.length());
                            payerIdCard = firstNo + "********" + lastNo;
                            idcardNo.setText(payerIdCard);
                        } else {
                            // Numbers of any other length, such as 15 digits, are shown unmasked;
                            // a missing number clears the field.
                            idcardNo.setText(TextUtils.isEmpty(payerIdCard) ? "" : payerIdCard);
                        }
                        if (kaiPiaoInfo == null) {
                            kaiPiaoInfo = new KaiPiaoInfo();
                        }
                        kaiPiaoInfo.setPayerPhone(payerPhone);
                        // The phone field shows CommonUtils.settingphone's form of the number,
                        // while kaiPiaoInfo keeps the raw value for submission.
                        String phone = CommonUtils.settingphone(payerPhone);
                        phoneNo.setText(phone);
                        // getInteger returns an Integer, so a missing fundType throws on unboxing
                        // and the inner catch blanks the label. The local variable hides the
                        // field; getFundType sets the field when it finds a match.
                        try {
                            int fundType = contractobj.getInteger("fundType");
                            yewuleixing.setText(getFundType(fundType));
                        } catch (Exception e) {
                            yewuleixing.setText("");
                        }
                    } catch (Exception e) {
                    }

                } else {
                    // Shows the error message, or the error code when there is no message.
                    showToastDialog(response.getErrorMsg() == null ? response.getErrorCode() : response.getErrorMsg());
                }
            }
        });
    }

    /**
     * Requires kaiPiaoInfo to be non-null; its only caller checks this first. String concatenation
     * turns a null applyId into the text "null".
     */
    private String getLoadUserInfoMsg() {
        Map<String, String> map = new HashMap<>();
        map.put("tradeNumber", "" + kaiPiaoInfo.getTradeNumber());
        map.put("payerName", "" + fukuangren.getText().toString());
        map.put("applyId", "" + applyId);
        return JSON.toJSONString(map);
    }

    /**
     * Runs after loadData has succeeded. For the two fund items named in the check it only sets
     * hints, so the payer details are entered by hand. Otherwise it copies the payer, document and
     * phone details from kaiPiaoInfo into the form. The amount, fund item, company and address are
     * filled in either case.
     */
    private void initData() {
        if (kaiPiaoInfo != null) {
            // applyId is replaced by the server's project id, which getLoadUserInfoMsg and
            // getMsgBody use from then on.
            applyId = kaiPiaoInfo.getPjId();
            // The two fund item names are matched as exact strings.
            if (!TextUtils.isEmpty(kaiPiaoInfo.getFundsItemName())
                    && (kaiPiaoInfo.getFundsItemName().equals("监管定金") || kaiPiaoInfo.getFundsItemName().equals("交房保证金"))) {
                //成交单监管定金/交房保证金无单上传后填,产生收据报账填写业主信息提示
                fukuangren.setHint("如已成交请输入业主姓名");
                idcardNo.setHint("请输入身份证号码");
                phoneNo.setHint("请输入付款人手机号");
                yewuleixing.setHint("请选择业务类型");
            } else {
                if (!TextUtils.isEmpty(kaiPiaoInfo.getPayerName())) {
                    // Setting the name fires the payer-name watcher, but afterTextChanged returns
                    // early because the text equals kaiPiaoInfo's payer name.
                    fukuangren.setText(kaiPiaoInfo.getPayerName());
                    tv_tsname.setText("请上传" + kaiPiaoInfo.getPayerName() + "的证件照，如港澳台身份证、通行证、护照、公司营业执照等（需含姓名和证件号码）");
                }

                // getFundType also stores the matching id in the fundType field, which getMsgBody
                // sends.
                yewuleixing.setText(getFundType(kaiPiaoInfo.getFundType()));
                //付款人证件信息
                if (!TextUtils.isEmpty(kaiPiaoInfo.getPayerIdCard())) {
                    // The number is shown unmasked here, and masked further down when the document
                    // type is an ID card.
                    idcardNo.setText(kaiPiaoInfo.getPayerIdCard());
                }
                if (!TextUtils.isEmpty(kaiPiaoInfo.getPayerPhone())) {
                    phoneNo.setText(CommonUtils.settingphone(kaiPiaoInfo.getPayerPhone()));
                }

                // Type 2 is the other-document type. Checking otherIdType fires its listener,
                // which clears idcardNo, so the number is written again afterwards.
                if (kaiPiaoInfo.getPayerIdType() == 2) {
                    otherIdType.setChecked(true);
                    idcardNo.setHint("请输入证件号码");
                    idcardNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(25)});
                    if (!TextUtils.isEmpty(kaiPiaoInfo.getPayerIdCard())) {
                        idcardNo.setText(kaiPiaoInfo.getPayerIdCard());
                    }
                } else {
                    //身份证号码
                    idcardNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
                }

                // Masks an 18-character ID card number in the same 6 + 8 stars + 4 form as
                // loadUserInfoData.
                if (kaiPiaoInfo.getPayerIdType() != 2) {
                    //身份证号码中间部分隐藏显示
                    String idCard = kaiPiaoInfo.getPayerIdCard();
                    if (!TextUtils.isEmpty(idCard) && idCard.length() == 18) {
                        String firstNo = idCard.substring(0, 6);
                        String lastNo = idCard.substring(idCard.length() - 4, idCard.length());
                        idCard = firstNo + "********" + lastNo;
                        idcardNo.setText(idCard);
                    }
                }
            }
            // The amount is shown as text in the disabled field; getMsgBody later sends this text
            // back as the amount.
            priceView.setText("" + kaiPiaoInfo.getAmount());
            if (!TextUtils.isEmpty(kaiPiaoInfo.getFundsItemName())) {
                kuangxiang.setText(kaiPiaoInfo.getFundsItemName());
            }
            if (!TextUtils.isEmpty(kaiPiaoInfo.getCompanyName())) {
                gongsi.setText(kaiPiaoInfo.getCompanyName());
            }

            if (!TextUtils.isEmpty(kaiPiaoInfo.getPropertyAddre())) {
                wuyeName.setText(kaiPiaoInfo.getPropertyAddre() + "");
            }
        }
    }

    //业务类型
    private String getFundType(int type) {
        if (type == 0) return "";
        if (fundTypeList == null || fundTypeList.size() == 0) {
            loadFundType();
        }
        for (TypeSelectEntity entity : fundTypeList) {
            if (entity.id.equals("" + type)) {
                fundType = "" + entity.id;
                return entity.name;
            }
        }
        return "";
    }

    @Override
    public void onClick(View view) {
        // DSAgent records the click before the id dispatch.
        DSAgent.onClickView(view);
        int id = view.getId();
        if (id == R.id.imgcardNoOcr) {
            onIDCardOcrClick(view.getId());
        } else if (id == R.id.tongxunlu) {
            //通讯录
            try {
                // Request code 10003 is handled by the contact branch of onActivityResult; if
                // starting the picker throws, the user is told to type the number by hand.
                SystemUtils.intentToContact(AddDianZiReceiptActivity.this, 10003);
            } catch (Exception e) {
                showToastDialog("没有找到相应的通讯录，请手动输入");
            }
        } else if (id == R.id.yewuleixing) {
            //业务类型
            if (fundTypeList.size() == 0) {
                loadFundType();
            }
            yewuLeixingShow();
        } else if (id == R.id.addImageLeft) {
            //正面页
            takephotoType = 1;
            addPhotoViewShow();
        } else if (id == R.id.addImageRight) {
            //反面页
            takephotoType = 2;
            addPhotoViewShow();
        } else if (id == R.id.photo_delete_zhen) {
            // Deleting a photo restores the placeholder and empties its list, so ver again asks
            // for a photo when both lists are empty.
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
            // The back arrow asks for the same confirmation as the hardware back key.
            showDialog("还未保存，是否确认返回？");
        } else if (id != R.id.rightTextView) {
            if (id == R.id.iv_tips_name) {
                ToastUtil.showSingletonToast("成交后监管定金/交房保证金收据须开给业主，如客户需要收据可联系业主开具");
            } else if (id == R.id.btn_preview) {
                //预览
                Intent intent = new Intent(this, EReceiptDetailActivity.class);
                intent.putExtra("eReceipt", getPriviewData());
                intent.putExtra("isPreview", true);
                startActivity(intent);
            } else if (id == R.id.btn_save) {
                //保存
                if (ver()) {
                    postData();
                }
            }
        }
    }

    /**
     * View id of the control that started OCR, passed back to setIDCard when recognition finishes.
     */
    private int currVid;

    /**
     * 点击拍照识别身份证
     */
    private void onIDCardOcrClick(int vid) {
        this.currVid = vid;
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath());
        intent.putExtra("contentType", "IDCardFront");
        startActivityForResult(intent, 259);
    }

    /**
     * 开收据
     */
    private void postData() {

        showLoadDialog(this, "正在提交");
        //接口
        if (otherIdType.isChecked()) {
            // Front photos are added before back photos; either list may be empty when only one
            // side was given.
            List list = new ArrayList();
            list.addAll(leftList);
            list.addAll(rightList);
            Intent intent = new Intent(AddDianZiReceiptActivity.this, AddCardUploadService.class);
            // ArrayList is Serializable, so the combined list can travel as an intent extra. The
            // Messenger lets the service post its result back to handler.
            intent.putExtra("KEY_FILES", (Serializable) list);
            intent.putExtra("KEY_MESSAGER", new Messenger(handler));
            startService(intent);
        } else {
            saveReceipt(false);
        }
    }

    /**
     * Confirms leaving without saving. Only index 1, the button labelled by setOkText, acts. Once
     * a receipt exists, leaving brings the list screen forward with REORDER_TO_FRONT instead of
     * only closing this one.
     */
    private void showDialog(String text) {
        BasicMyDialog dialog = new BasicMyDialog(AddDianZiReceiptActivity.this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg(text);
        dialog.setCancelText("取消");
        dialog.setOkText("返回");
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int i, final BasicMyDialog dialog) {
                if (i == 1) {
                    if (eReceipt == null) {
                        AddDianZiReceiptActivity.this.finish();
                    } else {
                        Intent intent = new Intent(AddDianZiReceiptActivity.this, ReceiptMainListActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(intent);
                        AddDianZiReceiptActivity.this.finish();
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * The confirming action is on the button labelled by setCancelText, which reports index 0 and
     * calls postData; the other button only closes the dialog.
     */
    private void showPostDialog() {
        BasicMyDialog dialog = new BasicMyDialog(AddDianZiReceiptActivity.this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg("请确认款项已经进入公司指定收款账户方可开具收据，否则由开具人全额承担。");
        dialog.setMsgGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        dialog.setCancelText("确认开收据");
        dialog.setOkText("取消");
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int i, final BasicMyDialog dialog) {
                if (i == 0) {
                    //接口
                    postData();
                }
            }
        });
        dialog.show();
    }

    /**
     * Single-button message dialog used for validation and server errors; the button only
     * dismisses it.
     */
    private void showToastDialog(String text) {
        final BasicMyDialog myDialog = new BasicMyDialog(AddDianZiReceiptActivity.this);
        myDialog.setCancelable(false);
        myDialog.setEanbleBackKey(true);
        myDialog.setSingleBtn(true);
        myDialog.setMsg(text);
        myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int i, BasicMyDialog dialog) {
                myDialog.dismiss();
            }
        });
        myDialog.show();
    }

    /**
     * Returning true consumes the back key, so the screen closes only through showDialog's
     * confirmation.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showDialog("还未保存，是否确认返回？");
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Fetches the issuing details, preferring pjId over applyId as the request id. When both are
     * empty, no msgBody is sent. The loading dialog is closed in both callbacks before any
     * message.
     */
    private void loadData() {
        showLoadDialog(AddDianZiReceiptActivity.this, "获取收款信息...");

        Map<String, String> paramsMap = new HashMap<>();
        if (!TextUtils.isEmpty(pjId)) {
            // The body is built by concatenation under the key applyId even when pjId is used,
            // e.g. pjId 42 gives {"applyId":"42"}.
            paramsMap.put("msgBody", "{\"applyId\":\"" + pjId + "\"}");
        } else if (!TextUtils.isEmpty(applyId)) {
            paramsMap.put("msgBody", "{\"applyId\":\"" + applyId + "\"}");
        }
        final String url = ReceiptUrl.getApiUrl(AddDianZiReceiptActivity.this);
        String dataVersion = "4";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40012", "70041", dataVersion, paramsMap,
                new JJSOAFastJsonCallback(this, url, paramsMap) {
                    @Override
                    public void _onError(Throwable error) {
                        closeLoadDialog();
                        showToastDialog(error.toString());
                    }

                    @Override
                    public void onResponse(HttpRes response) {
                        closeLoadDialog();
                        if (response.isSuccess()) {
                            // The parsed details become the shared kaiPiaoInfo that the rest of
                            // the screen reads, and initData then fills the form from them.
                            kaiPiaoInfo = RequestUtil.dataJson(response.getData(), KaiPiaoInfo.class);
                            initData();

                        } else {
                            showToastDialog(response.getErrorMsg() == null ? response.getErrorCode() : response.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * 判断
     */
    private boolean ver() {
        String fukuang = fukuangren.getText().toString();
        if (!TextUtils.isEmpty(fukuang)) {
            // Spaces are removed before the empty check, so a name made only of spaces is
            // rejected.
            fukuang = fukuang.replace(" ", "");
        }
        if (TextUtils.isEmpty(fukuang)) {
            showToastDialog("请输入付款人姓名");
            return false;
        }
        String phoneNum = "" + phoneNo.getText().toString();
        // A phone field still showing the masked value is checked against the stored raw phone
        // instead.
        if (phoneNum.contains("*") && kaiPiaoInfo != null) {
            if (!TextUtils.isEmpty(kaiPiaoInfo.getPayerPhone())) {
                phoneNum = kaiPiaoInfo.getPayerPhone();
            }
        }
        if (TextUtils.isEmpty(phoneNum)) {
            showToastDialog("请输入付款人手机号");
            return false;
        }
        if (!VerificationUtils.isMobileNO(phoneNum)) {
            showToastDialog("请输入正确的付款人手机号");
            return false;
        }
        if (TextUtils.isEmpty(idcardNo.getText().toString())) {
            showToastDialog("请输入证件号码");
            return false;
        }

        //if is the identify
        if (idcardNoType.isChecked()) {
            String idNum = idcardNo.getEditableText().toString();
            // As with the phone, a masked number is replaced by the stored full number before its
            // length is checked.
            if (idNum.contains("*") && kaiPiaoInfo != null) {
                if (!TextUtils.isEmpty(kaiPiaoInfo.getPayerIdCard())) {
                    idNum = kaiPiaoInfo.getPayerIdCard().trim();
                }
            }
            // Only 15 or 18 characters pass, e.g. a 17-character number is rejected here.
            if ((idNum.length() != 15) && (idNum.length() != 18)) {
                showToastDialog("身份证号码应为15位或18位");
                return false;
            }
            if (idNum.length() == 15 || idNum.length() == 18) {
                // IDCardUtils.IDCardValidate returns a non-empty message for an invalid number,
                // and that message is shown as is.
                String idCardMsg = IDCardUtils.IDCardValidate(idNum);
                if (!TextUtils.isEmpty(idCardMsg)) {
                    showToastDialog(idCardMsg);
                    return false;
                }
            }
        }
        if (TextUtils.isEmpty(yewuleixing.getText().toString())) {
            // The field's own hint text doubles as the error message.
            showToastDialog(yewuleixing.getHint().toString());
            return false;
        }
        if (TextUtils.isEmpty(wuyeName.getText().toString())) {
            //请输入物业地址
            showToastDialog(wuyeName.getHint().toString());
            return false;
        }
        if (TextUtils.isEmpty(kuangxiang.getText().toString())) {
            //请请选择款项
            showToastDialog(kuangxiang.getHint().toString());
            return false;
        }

        // One photo, front or back, is enough for other document types.
        if (otherIdType.isChecked() && leftList.size() == 0 && rightList.size() == 0) {
            showToastDialog("请上传证件照片");
            return false;
        }

        return true;
    }

    /**
     * 保存
     */
    private void saveReceipt(final boolean confirmSubmit) {

        if (kaiPiaoInfo == null) {
            ToastUtil.showSingletonToast(this, "开票信息不完善，请稍后再试");
            return;
        }
        showLoadDialog(this, "提交中...");
        Map<String, String> map = new HashMap<>();
        map.put("msgBody", getMsgBody(confirmSubmit));
        final String url = ReceiptUrl.getApiUrl(AddDianZiReceiptActivity.this);
        String dataVersion = "4";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40012", "70040", dataVersion, map, new OAAseFastJsonCallback(this, url, map) {
            @Override
            public void _onError(Throwable error) {
                closeLoadDialog();
                // Network failures show a generic failure message rather than the error text.
                showToastDialog("提交失败");
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                closeLoadDialog();
                if (response.isSuccess()) {
                    // vStatus 1 means issued at once; any other value goes to the pending-approval
                    // dialog. A response that does not parse leaves no dialog open.
                    eReceipt = RequestUtil.dataJson(response.getData(), EReceiptDetail.class);
                    if (eReceipt != null) {
                        if (eReceipt.getvStatus() == 1)
                            //开具成功
                            saveSuccessShowApp(eReceipt);
                        else
                            //审核中
                            saveShenheShowApp();
                    }
                } else if ("10007".equals(response.getErrorCode())) {
                    BasicMyDialog dialog = new BasicMyDialog(AddDianZiReceiptActivity.this);
                    dialog.setCancelable(false);
                    dialog.setEanbleBackKey(true);
                    String msg = TextUtils.isEmpty(response.getErrorMsg()) ? "" : response.getErrorMsg();
                    dialog.setMsg(msg);
                    dialog.setTitleColor(getResources().getColor(R.color.basic_red));
                    dialog.setCancelText("确定");
                    dialog.setMsgGravity(Gravity.LEFT);
                    dialog.setOkText("取消");
                    dialog.setCancelTextColor(getResources().getColor(R.color.black2));
                    dialog.setOkTextColor(getResources().getColor(R.color.basic_red));
                    dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                        @Override
                        public void onClick(int i, BasicMyDialog dialog) {
                            if (i == 0) {
                                saveReceipt(true);
                            }
                        }
                    });
                    dialog.show();
                } else {
                    showToastDialog(response.getErrorMsg() == null ? response.getErrorCode() : response.getErrorMsg());
                }
            }
        });
    }

    /**
     * Any press closes the screens tracked by ReceiptActivityUtils and this one; a press that
     * reports an index other than 0 first opens the new receipt's details.
     */
    private void saveSuccessShowApp(final EReceiptDetail detail) {

        BasicMyDialog dialog = new BasicMyDialog(AddDianZiReceiptActivity.this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg("请确认客户是否收到电子收据短信，如客户未收到，可进入收据详情内重新分享收据给客户！");
        dialog.setMytitle("收据开具成功");
        dialog.setSingleBtn(true);
        dialog.setOkText("收据详情");
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int i, final BasicMyDialog dialog) {
                if (i != 0) {
                    Intent intent = new Intent(AddDianZiReceiptActivity.this, EReceiptDetailActivity.class);
                    intent.putExtra("eReceipt", detail);
                    AddDianZiReceiptActivity.this.startActivity(intent);
                }
                ReceiptActivityUtils.getInstance(AddDianZiReceiptActivity.this).close();
                AddDianZiReceiptActivity.this.finish();
            }
        });
        dialog.show();
    }

    /**
     * Reads the eReceipt field set by saveReceipt, falling back to a default message when the
     * approval message is empty.
     */
    private void saveShenheShowApp() {
        BasicMyDialog dialog = new BasicMyDialog(AddDianZiReceiptActivity.this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg(TextUtils.isEmpty(eReceipt.getApproveMsg())
                ? "您的收据已提交直接上级进行审核，请耐心等待！" : eReceipt.getApproveMsg());
        dialog.setMytitle("收据已提交审核");
        dialog.setSingleBtn(true);
        dialog.setOkText("收款列表");
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int i, final BasicMyDialog dialog) {
                // A press that reports an index other than 0 opens the receipt list before the
                // screens close.
                if (i != 0) {
                    Intent intent = new Intent(AddDianZiReceiptActivity.this, ReceiptMainListActivity.class);
                    AddDianZiReceiptActivity.this.startActivity(intent);
                }
                ReceiptActivityUtils.getInstance(AddDianZiReceiptActivity.this).close();
                AddDianZiReceiptActivity.this.finish();
            }
        });
        dialog.show();

    }

    /**
     * 获取提交后台的字符串
     */
    private String getMsgBody(boolean confirmSubmit) {
        String workerId = UserPreferenceUtils.getInstance(this).getWorkerId();
        String workerName = UserPreferenceUtils.getInstance(this).getWorkerName();
        Map<String, String> map = new HashMap<>();
        map.put("companyId", kaiPiaoInfo.getCompanyId());
        map.put("companyName", kaiPiaoInfo.getCompanyName());
        map.put("tradeNumber", kaiPiaoInfo.getTradeNumber());
        map.put("payerType", "" + kaiPiaoInfo.getPayerType());
        //付款人
        String fukuangren = this.fukuangren.getText().toString();
        if (!TextUtils.isEmpty(fukuangren)) {
            // All spaces are removed from the name, matching the check in ver.
            fukuangren = fukuangren.replace(" ", "");
        }
        map.put("payerName", "" + fukuangren);
        //下面四个信息根据是否修改过信息
        //证件号码
        String idcardNoContent = idcardNo.getEditableText().toString();
        if (idcardNoContent.contains("*") && kaiPiaoInfo != null) {
            if (!TextUtils.isEmpty(kaiPiaoInfo.getPayerIdCard())) {
                idcardNoContent = kaiPiaoInfo.getPayerIdCard();
            }
        }
        map.put("payerIdCard", "" + idcardNoContent);
        map.put("payerIdType", idcardNoType.isChecked() ? "1" : "2");
        String phoneNumber = phoneNo.getText().toString();
        if (phoneNumber.contains("*") && kaiPiaoInfo != null) {
            if (!TextUtils.isEmpty(kaiPiaoInfo.getPayerPhone())) {
                phoneNumber = kaiPiaoInfo.getPayerPhone();
            }
        }
        map.put("payerPhone", "" + phoneNumber);
        map.put("fundsItemId", "" + kaiPiaoInfo.getFundsItemId());
        // The fund item name is taken from the label, while its id comes from kaiPiaoInfo.
        map.put("fundsItemName", "" + kuangxiang.getText().toString());
        map.put("propertyAddre", "" + wuyeName.getText().toString());
        map.put("fundType", "" + fundType);
        map.put("amount", "" + priceView.getText().toString());
        // Empty for ID-card submissions; set by handler after the document photos are uploaded.
        map.put("filePath", "" + filePath);
        if (confirmSubmit) {
            map.put("confirmSubmit", "1");
        }
        if (!TextUtils.isEmpty(pjId)) {
            map.put("pjId", pjId);
        } else if (!TextUtils.isEmpty(applyId)) {
            map.put("pjId", applyId);
        }
        map.put("workerId", "" + workerId);
        map.put("workerName", "" + workerName);
        return JSON.toJSONString(map);
    }

    /**
     * Builds a local receipt from the form for the preview screen, without any network call.
     * Unlike getMsgBody, the business type is the label text rather than its id. Receipt number,
     * amount in words and open date are left blank, and an empty amount becomes "0". The opener
     * reads as the worker name followed by the worker number in parentheses.
     */
    private EReceiptDetail getPriviewData() {
        EReceiptDetail detail = new EReceiptDetail();
        UserPreferenceUtils.getInstance(this).getWorkerId();
        detail.setOpener(UserPreferenceUtils.getInstance(this).getWorkerName() + "（工号" + UserPreferenceUtils.getInstance(this).getWorkerNo() + "）");
        detail.setReceiptNo("");
        detail.setPayerName("" + fukuangren.getText().toString());
        String idcardNoContent = idcardNo.getEditableText().toString();
        if (idcardNoContent.contains("*") && kaiPiaoInfo != null) {
            if (!TextUtils.isEmpty(kaiPiaoInfo.getPayerIdCard())) {
                idcardNoContent = kaiPiaoInfo.getPayerIdCard();
            }
        }
        detail.setPayerIdCard("" + idcardNoContent);
        detail.setPayerIdType(idcardNoType.isChecked() ? 1 : 2);
        String phoneNumber = phoneNo.getText().toString();
        if (phoneNumber.contains("*") && kaiPiaoInfo != null) {
            if (!TextUtils.isEmpty(kaiPiaoInfo.getPayerPhone())) {
                phoneNumber = kaiPiaoInfo.getPayerPhone();
            }
        }
        detail.setPayerPhone("" + phoneNumber);
        detail.setFundType("" + yewuleixing.getText().toString());
        detail.setFundName("" + kuangxiang.getText().toString());
        detail.setPropertyAddre("" + wuyeName.getText().toString());
        detail.setAmount(TextUtils.isEmpty(priceView.getText().toString()) ? "0" : priceView.getText().toString());
        detail.setMoneyLetter("");
        detail.setOpenDate("");
        // Company id is blank when the details have not loaded yet.
        String companyId = kaiPiaoInfo == null ? "" : kaiPiaoInfo.getCompanyId();
        detail.setCompanyId(companyId);
        return detail;
    }

    /**
     * 证件选择
     */
    private void addPhotoViewShow() {
        //显示选择图片view
        List<String> list = new ArrayList<>();
        list.add("拍照");
        list.add("本地");
        BottomSheetFragment fragment = new BottomSheetFragment.Builder(AddDianZiReceiptActivity.this, new BottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, BottomSheetFragment bottomSheetFragment) {
                if (options1 == 0) {
                    //拍照
                    File fileStart = CommonUtils.gettakePhotoPath(AddDianZiReceiptActivity.this);
                    if (fileStart != null) {
                        // The plain file URI is kept in mTakePhotoUri so the result handler and
                        // handlerCamera can read the file path back.
                        mTakePhotoUri = Uri.fromFile(fileStart);
                        Uri uri;
                        if (Build.VERSION.SDK_INT >= 24) {
                            uri = FileProvider.getUriForFile(AddDianZiReceiptActivity.this, DeviceUtils.getAppProcessName(AddDianZiReceiptActivity.this) + ".fileprovider", fileStart);
                        } else {
                            uri = Uri.fromFile(fileStart);
                        }
                        if (EasyPermissions.hasPermissions(AddDianZiReceiptActivity.this, Manifest.permission.CAMERA)) {
                            CommonUtils.takePhotoAction(AddDianZiReceiptActivity.this, uri, 10004);
                        } else {
                            // Without the camera permission, the photo is taken later by
                            // handlerCamera once onPermissionsGranted fires.
                            EasyPermissions.requestPermissions(AddDianZiReceiptActivity.this, "需开启访问相机权限，方可使用拍照功能", ASK_PERM,
                                    Manifest.permission.CAMERA);
                        }
                    }
                } else {
                    //本地
                    List<PhotoInfo> loaclList = new ArrayList<>();
                    // The gallery opens with the slot's current photo preselected and allows a
                    // single pick.
                    if (takephotoType == 1) {//正面页
                        loaclList = leftList;
                    } else if (takephotoType == 2) {//反面页
                        loaclList = rightList;
                    }
                    FunctionConfig functionConfig = new FunctionConfig.Builder()
                            .setEnableCamera(false)// 是否开启拍照
                            .setEnablePreview(true)// 是否开启预览
                            .setMutiSelectMaxSize(1)// 多选图片最大值
                            .setSelected(loaclList)// 选中的图片
                            .build();
                    GalleryFinal.openGalleryMuti(10004, functionConfig, mOnHanlderResultCallback);
                }
                bottomSheetFragment.dismiss();
            }
        })
                .setItemTextColor(Color.parseColor("#000000"))
                .setItemTextSize(15)
                .create();
        fragment.setListData(list);
        fragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    /**
     * Gallery result: replaces the list for the slot recorded in takephotoType and shows its first
     * photo. The slot is read when the result arrives, so it must not change while the gallery is
     * open.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {

        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList, boolean isOriginal) {
            if (resultList != null) {
                if (takephotoType == 1) {//正面页
                    leftList.clear();
                    leftList.addAll(resultList);
                    if (leftList.size() > 0) {
                        ImageLoader.getInstance().displayImage(String.format(FILE_PATH + "%s",
                                leftList.get(0).getPhotoPath()), photoZhen);
                        photoZhen.setScaleType(ImageView.ScaleType.FIT_XY);
                        photoDeleteZhen.setVisibility(View.VISIBLE);
                    }
                } else if (takephotoType == 2) {//反面页
                    rightList.clear();
                    rightList.addAll(resultList);
                    if (rightList.size() > 0) {
                        ImageLoader.getInstance().displayImage(String.format(FILE_PATH + "%s",
                                rightList.get(0).getPhotoPath()), photoFan);
                        photoFan.setScaleType(ImageView.ScaleType.FIT_XY);
                        photoDeleteFan.setVisibility(View.VISIBLE);
                    }
                }
            }

        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // Shows the gallery's own error text.
            ToastUtil.showSingletonToast(AddDianZiReceiptActivity.this, errorMsg);
        }
    };

    /**
     * File URI of the last camera target, set before the camera starts and read by
     * onActivityResult and handlerCamera.
     */
    private Uri mTakePhotoUri;

    /**
     * 选择业务类型
     */
    private void yewuLeixingShow() {
        //显示业务类型选择view
        BottomSheetFragment fragment = new BottomSheetFragment.Builder(AddDianZiReceiptActivity.this, new BottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, BottomSheetFragment bottomSheetFragment) {
                yewuleixing.setText(fundTypeList.get(options1).name);
                fundType = fundTypeList.get(options1).id;
                bottomSheetFragment.dismiss();
            }
        })
                .setItemTextColor(Color.parseColor("#000000"))
                .setItemTextSize(15)
                .create();
        fragment.setListData(fundTypeList);
        fragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    /**
     * Appends the five business types as name/id pairs. Both callers run it only when the list is
     * empty, so entries are not duplicated. Ids are strings, which getFundType compares against ""
     * + type.
     */
    private void loadFundType() {
        fundTypeList.add(new TypeSelectEntity("出售物业", "1"));
        fundTypeList.add(new TypeSelectEntity("购置物业", "2"));
        fundTypeList.add(new TypeSelectEntity("出租物业", "3"));
        fundTypeList.add(new TypeSelectEntity("承租物业", "4"));
        fundTypeList.add(new TypeSelectEntity("其他", "0"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled, and any exception in the branches below is ignored
        // without a message.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            try {
                //自动添加的手机号
                if (requestCode == 10003) {
                    //通讯录
                    Cursor cursor = managedQuery(data.getData(), null, null,
                            null, null);
                    if (cursor.moveToFirst()) {
                        // 取得联系人id
                        String contactId = cursor
                                .getString(cursor
                                        .getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                        cursor.getString(cursor
                                .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                        String hasPhoneNumber = cursor
                                .getString(cursor
                                        .getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                        if (hasPhoneNumber.equalsIgnoreCase("1")) {
                            Cursor phones = getContentResolver()
                                    .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                            null,
                                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                                    + " = " + contactId, null,
                                            null);
                            if (phones != null) {
                                String phoneNumber;
                                phoneList.clear();
                                while (phones.moveToNext()) {
                                    phoneNumber = phones
                                            .getString(phones
                                                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                    JLog.i("phone==>" + phoneNumber + "<====");
                                    if (!StringUtils.nullOrBlank(phoneNumber)) {
                                        JLog.i("phoneNumber=>" + phoneNumber + "<--");
                                        // Only spaces are stripped, e.g. "138 0000 0000" becomes
                                        // "13800000000"; other separators are kept.
                                        phoneNumber = phoneNumber.replaceAll(" ", "");
                                        phoneList.add(phoneNumber);
                                    }
                                }
                                // The cursor is closed before the picker appears; phoneList keeps
                                // the numbers for the picker's callback.
                                phones.close();
                                if (phoneList.size() > 1) {
                                    //显示选择手机号view
                                    BottomSheetFragment fragment = new BottomSheetFragment.Builder(this, new BottomSheetFragment.OnOptionsSelectListener() {
                                        @Override
                                        public void onOptionsSelect(int options1, BottomSheetFragment bottomSheetFragment) {
                                            phoneNo.setText(phoneList.get(options1));
                                            bottomSheetFragment.dismiss();
                                        }
                                    })
                                            .setItemTextColor(Color.parseColor("#000000"))
                                            .setItemTextSize(15)
                                            .create();
                                    fragment.setListData(phoneList);
                                    fragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
                                } else if (phoneList.size() == 1) {
                                    phoneNo.setText(phoneList.get(0));
                                }
                            }
                        }
                    }
                } else if (requestCode == 10004) {
                    String filePath = "";
                    if (resultCode == RESULT_OK && mTakePhotoUri != null) {
                        filePath = mTakePhotoUri.getPath();
                        File file = new File(filePath);
                        //判断
                        if (!file.exists()) {
                            filePath = "";
                        }
                        if (!TextUtils.isEmpty(filePath)) {
                            if (takephotoType == 1) {//正面页
                                leftList.clear();
                                PhotoInfo photoInfo = new PhotoInfo();
                                photoInfo.setPhotoPath(filePath);
                                leftList.add(photoInfo);
                                if (leftList.size() > 0) {
                                    ImageLoader.getInstance().displayImage(String.format(FILE_PATH + "%s",
                                            leftList.get(0).getPhotoPath()), photoZhen);
                                    photoZhen.setScaleType(ImageView.ScaleType.FIT_XY);
                                    photoDeleteZhen.setVisibility(View.VISIBLE);
                                }
                            } else if (takephotoType == 2) {//反面页
                                rightList.clear();
                                PhotoInfo photoInfo = new PhotoInfo();
                                photoInfo.setPhotoPath(filePath);
                                rightList.add(photoInfo);
                                if (rightList.size() > 0) {
                                    ImageLoader.getInstance().displayImage(String.format(FILE_PATH + "%s",
                                            rightList.get(0).getPhotoPath()), photoFan);
                                    photoFan.setScaleType(ImageView.ScaleType.FIT_XY);
                                    photoDeleteFan.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            showToastDialog("获取失败");
                        }
                    } else {
                        showToastDialog("获取失败");
                    }


                }else if (requestCode == 259 && data!=null){
                    String contentType = data.getStringExtra("contentType");
                    String filePath = data.getStringExtra("outputFilePath");
                    if (!TextUtils.isEmpty(contentType) && "IDCardFront".equals(contentType)) {
                        recIDCard("front", filePath, new OCRBaseActivity.OnIDCardResult() {
                            @Override
                            public void onResult(IDCardResult result) {
                                setIDCard(currVid, result);
                            }
                        });
                    }
                }
            } catch (Exception e) {
            }
        }
    }


    /**
     * Receives AddCardUploadService's replies through the Messenger given in postData. It is
     * created on the main thread, so its messages run there.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //图片上传完成
                case 666:
                    // Message 666 carries the uploaded path; concatenation turns a null obj into
                    // "null". The receipt is then saved with that path.
                    filePath = msg.obj + "";
                    saveReceipt(false);
                    break;
                // Message 999 carries text that is shown before the loading dialog from postData
                // is closed.
                case 999:
                    try {
                        String val = (String) msg.obj;
                        showToastDialog(val);
                        closeLoadDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }

        }
    };

    /**
     * 获得相机权限后拍照
     */
    private Handler handlerCamera = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            File fileStart = new File(mTakePhotoUri.getPath());
            Uri uri;
            if (Build.VERSION.SDK_INT >= 24) {
                uri = FileProvider.getUriForFile(AddDianZiReceiptActivity.this, DeviceUtils.getAppProcessName(AddDianZiReceiptActivity.this) + ".fileprovider", fileStart);
            } else {
                uri = Uri.fromFile(fileStart);
            }
            CommonUtils.takePhotoAction(AddDianZiReceiptActivity.this, uri, 10004);
        }
    };

    /**
     * 身份证扫描结果
     *
     * @param vid
     * @param result
     */
    public void setIDCard(int vid, IDCardResult result) {
        if (vid == R.id.imgcardNoOcr) {
            if (result != null && !TextUtils.isEmpty(result.getIdNumber().toString())
                    && !"无".equals(result.getIdNumber().toString())) {
                idcardNo.setText(result.getIdNumber().toString());
                fukuangren.setText(result.getName().toString());
            } else {
                ToastUtil.showSingletonToasts("识别失败，请尝试手动输入");
            }
        }
    }


    @Override
    public void onEvent(String event) {
        // The event "finishActivity" closes this screen; other events are ignored.
        if (event.equals("finishActivity")) {
            finish();
        }
    }

    private void loadToken() {
    }

    /**
     * Maps a pay-method name to a mode: a name containing the first keyword gives 1, the second
     * gives 2, and empty or other names give 3.
     */
    private int getPaypayMode(String name) {
        if (TextUtils.isEmpty(name))
            return 3;
        if (name.contains("微信")) {
            return 1;
        } else if (name.contains("支付宝")) {
            return 2;
        } else {
            return 3;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so EasyPermissions calls onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Any granted request starts the delayed camera launch in handlerCamera.
        handlerCamera.sendEmptyMessageDelayed(0, 200L);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Denial only shows a message; no photo is taken.
        ToastUtil.showSingletonToast(this, "为了乐办公功能正常安装使用，请前往权限管理页授予访问相机权限");
    }
}
