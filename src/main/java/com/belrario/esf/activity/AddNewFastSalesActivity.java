/*
 * Collects a new quick-sale record for one listing and submits it. The record is a rent variant
 * when the launching intent carries rsType 1 and a sale variant otherwise, and it holds owners,
 * certificates, prices, commission split, dates and seven groups of attachments. Pictures are sent
 * to UploadFileService and come back as UPLOAD_IMG_SUCCESS or UPLOAD_IMG_ERROR broadcasts. The
 * evidence video is compressed first, then handed to UploadTxCommonIntentService, which reports to
 * CommonHandler. Both paths end in message 8 on mHandler, which refreshes the grids. Dictionary
 * choices go through getDictItems, mHandler, SelectDialogFragment and back through EventBus to
 * onEvent, and saving runs vertification before commitData.
 */
package com.belrario.esf.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import anet.channel.util.Utils;

import com.alibaba.fastjson.JSON;
import com.common.ui.library.widget.galleryfinal.FunctionConfig;
import com.common.ui.library.widget.galleryfinal.GalleryFinal;
import com.common.ui.library.widget.galleryfinal.model.PhotoInfo;
import com.belrario.activity.BasicSelectVideoActivity;
import com.belrario.activity.ImageScanActivity;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.entity.DictItems;
import com.belrario.entity.EventMsgEntity;
import com.belrario.entity.HttpRes;
import com.belrario.entity.PhotoBean;
import com.belrario.esf.R;
import com.belrario.esf.adapter.PhotoGridAdapter;
import com.belrario.esf.adapter.VideoThumbAdapter;
import com.belrario.esf.config.EsfURL;
import com.belrario.esf.dialog.MyDialog;
import com.belrario.esf.dialog.SelectDialogFragment;
import com.belrario.esf.entity.PhotoType;
import com.belrario.entity.SelectDialogFragmentEntity;
import com.belrario.esf.fragment.EinvoicePhotoFragment;
import com.belrario.esf.service.UploadFileService;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.tool.A2bigA;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.DateUtil;
import com.belrario.utils.FileUtil;
import com.belrario.utils.IDCardUtils;
import com.belrario.utils.IntentUtil;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.utils.WebViewUtil;
import com.belrario.videocompress.VideoCompress;
import com.belrario.widget.MyGridView;
import com.belrario.widget.commonUpload.UploadTxCommonIntentService;
import com.belrario.widget.commonUpload.entity.UploadFile;
import com.belrario.widget.pickerview.TimePickerView;
import com.belrario.widget.segmentcontrolview.SegmentControlView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 新增速销
 */
public class AddNewFastSalesActivity extends BasicFragmentActivity implements View.OnClickListener, EinvoicePhotoFragment.PhotoNewInterface, EasyPermissions.PermissionCallbacks {
    /**
     * Selectors for initTimePicker: PURCHASE_TIME accepts only dates before the current moment and
     * EXPIRE_TIME only dates after it, and each seeds the wheel from its own previously chosen
     * date.
     */
    public static final int PURCHASE_TIME = 110;
    public static final int EXPIRE_TIME = 111;
    /**
     * Attachment caps, checked before the chooser opens and used again to bound gallery selection:
     * ID_PHOTO_MAX for the ID-card grid and PHOTO_MAX for the other picture grids, while the video
     * grid is limited to one item separately.
     */
    public static final int PHOTO_MAX = 5;
    public static final int ID_PHOTO_MAX = 10;
    private RelativeLayout rlAreaLayout, rlFreeAreaLayout,rlPurchaseDate, rlExpireDateLayout, rlhouseCertificateLayout, rlCertificateLayout1, rlCertificateLayout2, rlCertificateLayout3, rlRealHousePaymentLayout;
    private LinearLayout llhouseSourceNumLayout, llhouseCertificateNumLayout,llOwnerInfo1Part, llOwnerInfo2Part, llOwnerInfo3Part, llRentPart, llSellPart;
    private ImageView addOwnerBtn, reduce2OwnerBtn, reduce3OwnerBtn;
    private ImageView tvBack;
    private TextView tvSave;
    private TextView tvExpireDate, houseCertificateStatus,tvPurchaseDate;
    private TextView topTitle, certificateText1, certificateText2, certificateText3;
    private EditText etHouseCertificateNum, etRentPriceContent, etSalePriceContent, etFeesNameContent, etRedemptionFeeContent, etRealHousePayment, etCommissionContent,etRegistrationPrice,
            etCredentialsNum1, etCredentialsNum2, etCredentialsNum3,etGuidePrice,etFreeArea;
    private TextView etCommission,etCommission1,tv_co_signer;
    private EditText houseSourceNum, etOwnerName1, etOwnerName2, etOwnerName3;
    private TextView tvTypeSell, tvCredentialsTitle1, tvCredentialsTitle2, tvCredentialsTitle3;
    private MyGridView mgdFastSaleProtocol, mgdDeedMortgageContract, mgdIDcard, mgdTradingContract,
            mgdAuthorizeEntrust, mgdSignEvidencePic, mgdSignEvidenceVedio;
    private TimePickerView pvTime;
    /**
     * Rent or sale variant from the intent; 1 means rent, and changeUI rewrites any other value,
     * including the default -1, to 2 so the rest of the code can treat everything but 1 as sale.
     */
    private int rsType;
    /**
     * Set from the user-search result under REQUEST_USER and cleared when the co-signer segment
     * switches to 'no'; vertification requires it while segment 0 is selected, and commitData
     * sends it as hzfWorkerId.
     */
    public String coSignWorkerId;
    private String coSignWorkerName;
    /**
     * Milliseconds read from the intent, 0 when the extra is absent; vertification compares the
     * chosen purchase date against it and asks for confirmation when the purchase comes first.
     */
    private Long completionDate;
    //是否有合作签署人
    public SegmentControlView selectBtn;
    private String fhId, cityName, cityCode;
    /**
     * Message codes for mHandler; 6 and 9 are exactly what str2Int returns for the two dictionary
     * codes, so a dictionary reply lands in the matching case and opens the right selection sheet.
     */
    public final int HSL_CERTIFICATE_STATUS = 6;
    public final int ID_TYPE = 9;
    public final int UPLOAD_IMG_ERROR = 701;
    private RadioGroup mIdDjdlRgp;
    //是否独家
    private RadioButton mDjdlYesRb, mDjdlNoRb;

    /**
     * Display strings of the chosen dates; expireTime and purchaseTime keep the Date objects that
     * commitData and the completion-date check use, and all four are written together when a pick
     * is accepted.
     */
    protected String expireTimeStr, purchaseTimeStr;
    private Date expireTime,purchaseTime;
    final int VIEW_ADD = 1;
    final int VIEW_Reduce = 2;
    /**
     * Holds the most recent confirmation dialog, created either by the back button or by the
     * purchase-date check in vertification.
     */
    private MyDialog commonDdialog;
    private ContentResolver mContentResolver;
    private LinearLayout llCoSignPart;
    private SwitchCompat switchOwnerLiveAbroad;
    /**
     * Labels for selectBtn; their order fixes index 0 as 'yes' for the co-signer question, which
     * vertification, commitData and the segment listener all rely on.
     */
    private String[] mSex = new String[]{"是", "否"};
    private ImageView imgReduce1, imgAdd1;
    /**
     * Owner data keyed by slot 0 to 2. nameMap and certificateMap are refilled from the text
     * fields by vertification; certificateContentMap holds the chosen type's display text that
     * selects the format check, and certificateTypeMap its dictionary value for submission.
     * Removing owner 2 or 3 clears that slot in all four.
     */
    Map<Integer, String> nameMap = new HashMap<>();
    Map<Integer, String> certificateMap = new HashMap<>();
    Map<Integer, String> certificateTypeMap = new HashMap<>();
    Map<Integer, String> certificateContentMap = new HashMap<>();
    private LinearLayout llcredentials1Content, llcredentials2Content, llcredentials3Content;
    /**
     * Group codes for the attachments. Each one serves as the camera activity request code, the
     * gallery request code, the mHandler message code and the PhotoInfo type that routes upload
     * results back into the right list.
     */
    public final int CAMERA_RESULT_FASE_SALE = 10001;
    public final int CAMERA_RESULT_DEED_MORTGAGE = 10002;
    public final int CAMERA_RESULT_ID_CARD = 10003;
    public final int CAMERA_RESULT_TRADE = 10004;
    public final int CAMERA_RESULT_AUTHORIZE = 10005;
    public final int CAMERA_RESULT_SIGN_EVIDENCE_PIC = 10006;
    public final int CAMERA_RESULT_SIGN_EVIDENCE_VIDEO = 10007;
    /**
     * Request code for choosing an existing video in BasicSelectVideoActivity; its result's
     * 'videopath' extra is validated and compressed in onActivityResult.
     */
    private static final int ASK_PERM = 100;
    /**
     * Request code for the co-signer search screen; the result carries workerId and workerName
     * extras.
     */
    public static final int REQUEST_USER = 1;
    private PhotoGridAdapter adapterFastSale;
    /**
     * Target file for the next camera shot; it is set just before the camera intent starts and
     * read by uploadCameraPic when the result arrives, so each capture overwrites it.
     */
    private String imgPath = "";
    private PhotoGridAdapter adapterMortgage;
    private PhotoGridAdapter adapterIDcard;
    private PhotoGridAdapter adapterTrade;
    private PhotoGridAdapter adapterAuthorize;
    private PhotoGridAdapter adapterEvidencePic;
    private PhotoGridAdapter adapterEvidenceVideo;
    private VideoThumbAdapter videoThumbAdapter;
    private List<String> images;
    /**
     * Uploaded attachments per group. Each list backs one PhotoGridAdapter, is filled by the
     * upload broadcast or CommonHandler, loses entries through the adapter's remove callback and
     * is serialized into albumListJson by commitData.
     */
    private List<PhotoInfo> fastSalePhotoList = new ArrayList<>();
    private List<PhotoInfo> mortgagePhotoList = new ArrayList<>();
    private List<PhotoInfo> IDcardPhotoList = new ArrayList<>();
    private List<PhotoInfo> tradePhotoList = new ArrayList<>();
    private List<PhotoInfo> authorizePhotoList = new ArrayList<>();
    private List<PhotoInfo> evidencePhotoList = new ArrayList<>();
    private List<PhotoInfo> evidenceVideoList = new ArrayList<>();
    private List<Bitmap> bitmapArrayList;
    private List<PhotoType> uploadUrl;
    /**
     * Main-thread dispatcher. Dictionary results open the selection sheet, gallery picks are
     * tagged with their group code and sent to the upload service, upload failures close the
     * dialog with a toast, and message 8 pushes every list back into its adapter.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HSL_CERTIFICATE_STATUS:
                    Bundle bundle1 = msg.getData();
                    // The list was put under 'datas' by getDictItems; type "6" is echoed back
                    // later in onEvent to identify the certificate-status choice.
                    List<DictItems> list1 = (List<DictItems>) bundle1.getSerializable("datas");
                    //产证状况
                    showSheetDialog("请选择产证状况", "6", list1);
                    break;
                case ID_TYPE:
                    Bundle bundle2 = msg.getData();
                    List<DictItems> list2 = (List<DictItems>) bundle2.getSerializable("datas");
                    //证件类型
                    showSheetDialog("请选择证件类型", "9", list2);
                    break;
                // msg.obj is the list built in mOnHanlderResultCallback. The group code is stamped
                // on each item so the upload broadcast can sort the results back into
                // fastSalePhotoList.
                case CAMERA_RESULT_FASE_SALE:
                    ArrayList<PhotoInfo> photoInfoArrayList1 = (ArrayList<PhotoInfo>) msg.obj;
                    for (PhotoInfo photo:photoInfoArrayList1) {
                        photo.setType(CAMERA_RESULT_FASE_SALE);
                    }
                    showLoadDialog(AddNewFastSalesActivity.this,"上传中");
                    // Every picture upload from this activity passes 1 as the TYPE_CONTENT extra
                    // to UploadFileService.
                    uploadPicOrVideo(photoInfoArrayList1,1);
                    break;
                // Same flow for the certificate/mortgage group; only the stamped type differs,
                // which decides the list the broadcast fills.
                case CAMERA_RESULT_DEED_MORTGAGE:
                    ArrayList<PhotoInfo> photoInfoArrayList2 = (ArrayList<PhotoInfo>) msg.obj;
                    for (PhotoInfo photo:photoInfoArrayList2) {
                        photo.setType(CAMERA_RESULT_DEED_MORTGAGE);
                    }
                    showLoadDialog(AddNewFastSalesActivity.this,"上传中");
                    uploadPicOrVideo(photoInfoArrayList2,1);

                    break;
                // Same flow for ID-card pictures, whose gallery limit is ID_PHOTO_MAX instead of
                // PHOTO_MAX.
                case CAMERA_RESULT_ID_CARD:
                    ArrayList<PhotoInfo> photoInfoArrayList3 = (ArrayList<PhotoInfo>) msg.obj;
                    for (PhotoInfo photo:photoInfoArrayList3) {
                        photo.setType(CAMERA_RESULT_ID_CARD);
                    }
                    showLoadDialog(AddNewFastSalesActivity.this,"上传中");
                    uploadPicOrVideo(photoInfoArrayList3,1);
                    break;
                case CAMERA_RESULT_TRADE:
                    ArrayList<PhotoInfo> photoInfoArrayList4 = (ArrayList<PhotoInfo>) msg.obj;
                    for (PhotoInfo photo:photoInfoArrayList4) {
                        photo.setType(CAMERA_RESULT_TRADE);
                    }
                    showLoadDialog(AddNewFastSalesActivity.this,"上传中");
                    uploadPicOrVideo(photoInfoArrayList4,1);

                    break;
                case CAMERA_RESULT_AUTHORIZE:
                    ArrayList<PhotoInfo> photoInfoArrayList5 = (ArrayList<PhotoInfo>) msg.obj;
                    for (PhotoInfo photo:photoInfoArrayList5) {
                        photo.setType(CAMERA_RESULT_AUTHORIZE);
                    }
                    showLoadDialog(AddNewFastSalesActivity.this,"上传中");
                    uploadPicOrVideo(photoInfoArrayList5,1);

                    break;
                case CAMERA_RESULT_SIGN_EVIDENCE_PIC:
                    ArrayList<PhotoInfo> photoInfoArrayList6 = (ArrayList<PhotoInfo>) msg.obj;
                    for (PhotoInfo photo:photoInfoArrayList6) {
                        photo.setType(CAMERA_RESULT_SIGN_EVIDENCE_PIC);
                    }
                    showLoadDialog(AddNewFastSalesActivity.this,"上传中");
                    uploadPicOrVideo(photoInfoArrayList6,1);
                    break;
                // Reached from both the picture broadcast and the video handler failure paths; the
                // attachment lists are left as they were, so earlier uploads stay attached.
                case UPLOAD_IMG_ERROR:
                    closeLoadDialog();
                    ToastUtil.showSingletonToast("数据保存失败，请重新提交");
                    break;
                // Sent after any successful upload. All six picture lists are pushed because one
                // broadcast may contain items for several groups.
                case 8:
                    adapterFastSale.updateDataNew(fastSalePhotoList);
                    adapterMortgage.updateDataNew(mortgagePhotoList);
                    adapterIDcard.updateDataNew(IDcardPhotoList);
                    adapterTrade.updateDataNew(tradePhotoList);
                    adapterAuthorize.updateDataNew(authorizePhotoList);
                    adapterEvidencePic.updateDataNew(evidencePhotoList);
                    // The video grid is refreshed only while destPath is non-empty, and it
                    // receives a fresh one-item list built from the local videoPath rather than
                    // evidenceVideoList itself.
                    if (!TextUtils.isEmpty(destPath)) {
                        List<PhotoInfo> photos = new ArrayList<>();
                        photos.add(new PhotoInfo(videoPath, CAMERA_RESULT_SIGN_EVIDENCE_VIDEO));
                        adapterEvidenceVideo.updateDataNew(photos);
                    }
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * Set to the video group code just before a video upload starts; CommonHandler checks it to
     * decide whether a success message adds a video entry.
     */
    private int curUploadType;
    private int ownerInfoSize =1;
    /**
     * Set by the certificate-row click before the ID_TYPE lookup starts, so onEvent knows which
     * owner row, at map key position minus 1, receives the chosen type.
     */
    private int currentOwnerPosition =0;//0:默认 1：业主1  2：业主2  3：业主3
    /**
     * Path of the compressed video copy. It is non-empty from compression until the file is
     * rejected for size, the upload fails or the video is removed, and message 8 shows a video
     * entry only while it is set.
     */
    String destPath = "";
    /**
     * Local video path: the recording target chosen before the camera starts, or the path returned
     * by the video picker. It is used for playback and as the local path of the uploaded video
     * entry.
     */
    private String videoPath = "";
    /**
     * Co-signer share and agent share in percent. changeCommission moves one point between them
     * per press, the 'no' segment resets them to 0 and 100, and commission1 is submitted as
     * hzfScale.
     */
    private int commission1,commission2;



    /**
     * Gallery result handler: each picked file path is copied into a new PhotoInfo as its
     * photoUrl. The list is then posted to mHandler with the request code, which is the group code
     * given to openGalleryMuti. A null result list does nothing.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList, boolean isEdit) {
            if (resultList != null) {
                String path = "";
                List<PhotoInfo> list = new ArrayList<>();
                for (PhotoInfo photoInfo : resultList) {
                    path = photoInfo.getPhotoPath();
                    PhotoInfo photoInfo1 = new PhotoInfo();
                    photoInfo1.setPhotoUrl(path);
                    list.add(photoInfo1);
                }
                // obtainMessage stores reqeustCode as what and the list as obj, the two fields the
                // mHandler group cases read.
                mHandler.sendMessage(mHandler.obtainMessage(reqeustCode,list));

            }
        }

        public void onHanlderFailure(int requestCode, String errorMsg) {
            ToastUtil.showSingletonToast(errorMsg);
        }
    };

    /**
     * 注册广播
     */
    private void registerReceiver() {
        // The receiver is created once and kept in a field so onDestroy can unregister the same
        // instance.
        if (receiver == null) {
            receiver = new UpLoadFileReceiver();
        }
        IntentFilter myIntentFilter = new IntentFilter();
        // These action strings must match what the upload service broadcasts, because onReceive
        // switches on them literally.
        myIntentFilter.addAction("UPLOAD_IMG_SUCCESS");
        myIntentFilter.addAction("UPLOAD_IMG_ERROR");

        //注册广播
        try {
            // From API 33 RECEIVER_NOT_EXPORTED lets only this app's own UploadFileService results in.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(receiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(receiver, myIntentFilter);
            }
        } catch (Exception e) {
            // A registration failure is only logged, and picture upload results then have no
            // listener in this activity.
            e.printStackTrace();
        }

    }

    /**
     * Sorts returned PhotoInfo items into their group list by the type stamped before upload, then
     * asks mHandler to refresh the grids; items with any other type are dropped.
     */
    class UpLoadFileReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "UPLOAD_IMG_SUCCESS":
                    closeLoadDialog();
                    // Expects KEY_FILES in every success broadcast, holding the same kind of
                    // PhotoInfo list that uploadPicOrVideo sent.
                    List<PhotoInfo> list = (ArrayList<PhotoInfo>) intent.getSerializableExtra("KEY_FILES");
                    for (int j = 0; j < list.size(); j++) {
                        if (list.get(j).getType() == CAMERA_RESULT_FASE_SALE){
                            fastSalePhotoList.add(list.get(j));
                        }else if (list.get(j).getType() == CAMERA_RESULT_DEED_MORTGAGE){
                            mortgagePhotoList.add(list.get(j));
                        }else if (list.get(j).getType() == CAMERA_RESULT_ID_CARD){
                            IDcardPhotoList.add(list.get(j));
                        }else if (list.get(j).getType() == CAMERA_RESULT_TRADE){
                            tradePhotoList.add(list.get(j));
                        }else if (list.get(j).getType() == CAMERA_RESULT_AUTHORIZE){
                            authorizePhotoList.add(list.get(j));
                        }else if (list.get(j).getType() == CAMERA_RESULT_SIGN_EVIDENCE_PIC){
                            evidencePhotoList.add(list.get(j));
                        }else if (list.get(j).getType() == CAMERA_RESULT_SIGN_EVIDENCE_VIDEO){
                            // When a video item is reported, the local compressed copy at destPath
                            // is deleted before the entry is kept.
                            File file = new File(destPath);
                            if (file.isFile() && file.exists()) {
                                file.delete();
                            }
                            evidenceVideoList.add(list.get(j));
                        }
                    }
                    mHandler.sendEmptyMessage(8);

                    break;
                case "UPLOAD_IMG_ERROR":
                    closeLoadDialog();
                    // Clearing destPath stops a later message 8 from adding a video entry for a
                    // file whose upload failed.
                    destPath = "";
                    mHandler.sendEmptyMessage(UPLOAD_IMG_ERROR);

                    break;
            }
        }
    }
    private UpLoadFileReceiver receiver;

    /**
     * Order matters here. Intent extras are read before initView, where the certificate-number
     * length depends on cityCode, and before changeUI, which depends on rsType. EventBus and the
     * receiver are registered before any lookup or upload can start, and initAlbum runs after the
     * views exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_fast_sales);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        registerReceiver();
        getIntentData();
        initView();
        initListener();
        changeUI();
        initAlbum();

    }
    /**
     * Rent shows the rent price part only. Every other value is forced to 2 and shows the sale
     * part plus the actual-payment row, which vertification then requires.
     */
    private void changeUI() {
        if (rsType == 1) {//租速销
            topTitle.setText("新增租速销");
            tvTypeSell.setText("租速销");
            llSellPart.setVisibility(View.GONE);
            rlRealHousePaymentLayout.setVisibility(View.GONE);
            llRentPart.setVisibility(View.VISIBLE);

        } else {//售速销
            rsType = 2;
            topTitle.setText("新增售速销");
            tvTypeSell.setText("售速销");
            llSellPart.setVisibility(View.VISIBLE);
            rlRealHousePaymentLayout.setVisibility(View.VISIBLE);
            llRentPart.setVisibility(View.GONE);
        }
    }

    /**
     * Missing extras leave cityName, cityCode and fhId null, rsType -1 and completionDate 0; fhId
     * is sent unchanged by commitData.
     */
    private void getIntentData() {
        if (getIntent() != null) {
            cityName = getIntent().getStringExtra("cityName");
            cityCode = getIntent().getStringExtra("cityCode");
            fhId = getIntent().getStringExtra("fhId");
            rsType = getIntent().getIntExtra("rsType", -1);
            completionDate = getIntent().getLongExtra("completionDate", 0);
        }
    }

    private void initView() {
        rlAreaLayout = (RelativeLayout) findViewById(R.id.areaLayout);
        rlFreeAreaLayout = (RelativeLayout) findViewById(R.id.freeAreaLayout);
        rlPurchaseDate = (RelativeLayout) findViewById(R.id.rl_purchase_date);
        rlExpireDateLayout = (RelativeLayout) findViewById(R.id.expireDateLayout);
        rlhouseCertificateLayout = (RelativeLayout) findViewById(R.id.houseCertificateLayout);
        rlCertificateLayout1 = (RelativeLayout) findViewById(R.id.certificateLayout1);
        rlCertificateLayout2 = (RelativeLayout) findViewById(R.id.certificateLayout2);
        rlCertificateLayout3 = (RelativeLayout) findViewById(R.id.certificateLayout3);
        llhouseSourceNumLayout = (LinearLayout) findViewById(R.id.llhouseSourceNumLayout);
        llhouseCertificateNumLayout = (LinearLayout) findViewById(R.id.llhouseCertificateNumLayout);
        llOwnerInfo1Part = (LinearLayout) findViewById(R.id.ll_ownerinfo1_part);
        llOwnerInfo2Part = (LinearLayout) findViewById(R.id.ll_ownerinfo2_part);
        llOwnerInfo3Part = (LinearLayout) findViewById(R.id.ll_ownerinfo3_part);
        llRentPart = (LinearLayout) findViewById(R.id.ll_rent_part);
        llSellPart = (LinearLayout) findViewById(R.id.ll_sell_part);
        rlRealHousePaymentLayout = (RelativeLayout) findViewById(R.id.rl_real_house_payment);
        llcredentials1Content = (LinearLayout) findViewById(R.id.ll_credentials_content_part1);
        llcredentials2Content = (LinearLayout) findViewById(R.id.ll_credentials_content_part2);
        llcredentials3Content = (LinearLayout) findViewById(R.id.ll_credentials_content_part3);
        tvTypeSell = (TextView) findViewById(R.id.tv_type_sell);
        etFreeArea = (EditText) findViewById(R.id.free_area);
        etRegistrationPrice = (EditText) findViewById(R.id.et_registration_price);
        etGuidePrice = (EditText) findViewById(R.id.et_guide_price);
        etHouseCertificateNum = (EditText) findViewById(R.id.houseCertificateNum);
        // City code "000002" allows certificate numbers up to 100 characters; any other code, or
        // none, limits them to 20.
        if (!TextUtils.isEmpty(cityCode) && "000002".equals(cityCode)) {
            etHouseCertificateNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        }else{
            etHouseCertificateNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        }
        houseSourceNum = (EditText) findViewById(R.id.houseSourceNum);
        etRentPriceContent = (EditText) findViewById(R.id.tv_rent_price_content);
        etSalePriceContent = (EditText) findViewById(R.id.tv_sale_price_content);
        etFeesNameContent = (EditText) findViewById(R.id.et_fees_name_content);
        etRedemptionFeeContent = (EditText) findViewById(R.id.et_redemption_fee_content);
        etRealHousePayment = (EditText) findViewById(R.id.et_real_house_payment);
        etCommissionContent = (EditText) findViewById(R.id.et_commission_content);
        etCredentialsNum1 = (EditText) findViewById(R.id.credentialsNum1);
        etCredentialsNum2 = (EditText) findViewById(R.id.credentialsNum2);
        etCredentialsNum3 = (EditText) findViewById(R.id.credentialsNum3);
        etOwnerName1 = (EditText) findViewById(R.id.et_owner_name1);
        etOwnerName2 = (EditText) findViewById(R.id.et_owner_name2);
        etOwnerName3 = (EditText) findViewById(R.id.et_owner_name3);
        tvBack = (ImageView) findViewById(R.id.title_back);
        tvPurchaseDate = (TextView) findViewById(R.id.tv_purchase_date);
        houseCertificateStatus = (TextView) findViewById(R.id.houseCertificate_status);
        tvExpireDate = (TextView) findViewById(R.id.expireDate);
        tvSave = (TextView) findViewById(R.id.tv_save);
        topTitle = (TextView) findViewById(R.id.topTitle);
        certificateText1 = (TextView) findViewById(R.id.certificateText1);
        certificateText2 = (TextView) findViewById(R.id.certificateText2);
        certificateText3 = (TextView) findViewById(R.id.certificateText3);
        tvCredentialsTitle1 = (TextView) findViewById(R.id.tv_credentialsType_title1);
        tvCredentialsTitle2 = (TextView) findViewById(R.id.tv_credentialsType_title2);
        tvCredentialsTitle3 = (TextView) findViewById(R.id.tv_credentialsType_title3);
        addOwnerBtn = (ImageView) findViewById(R.id.add_btn);
        reduce2OwnerBtn = (ImageView) findViewById(R.id.reduce_btn2);
        reduce3OwnerBtn = (ImageView) findViewById(R.id.reduce_btn3);

        mgdFastSaleProtocol = (MyGridView) findViewById(R.id.mgd_fast_sales_protocol);
        mgdDeedMortgageContract = (MyGridView) findViewById(R.id.mgd_deed_mortgage_contract);
        mgdIDcard = (MyGridView) findViewById(R.id.mgd_ID_card);
        mgdTradingContract = (MyGridView) findViewById(R.id.mgd_trading_contract);
        mgdAuthorizeEntrust = (MyGridView) findViewById(R.id.mgd_authorize_entrust);
        mgdSignEvidencePic = (MyGridView) findViewById(R.id.mgd_sign_evidence_pic);
        mgdSignEvidenceVedio = (MyGridView) findViewById(R.id.mgd_sign_evidence_vedio);
        switchOwnerLiveAbroad = (SwitchCompat) findViewById(R.id.switch_owner_live_abroad);
        llCoSignPart = (LinearLayout) findViewById(R.id.ll_co_sign_part);
        tv_co_signer = (TextView) findViewById(R.id.tv_co_signer);
        imgReduce1 = (ImageView) findViewById(R.id.imgReduce1);
        etCommission1 = (TextView) findViewById(R.id.etCommission1);
        etCommission = (TextView) findViewById(R.id.etCommission);
        imgAdd1 = (ImageView) findViewById(R.id.imgAdd1);
        selectBtn = (SegmentControlView) findViewById(R.id.isSelect);
        selectBtn.setTexts(mSex);
        images = new ArrayList<>();
        bitmapArrayList = new ArrayList<>();
        mIdDjdlRgp = (RadioGroup) findViewById(R.id.id_djdl_rgp);
        mDjdlYesRb = (RadioButton) findViewById(R.id.djdl_yes_rb);
        mDjdlNoRb = (RadioButton) findViewById(R.id.djdl_no_rb);

        // Recomputes the actual house payment whenever the commission changes. The sale price is
        // scaled by 10000 and compared with the commission, and the difference is scaled back. For
        // example, price 120.5 and commission 15000 give (1205000 - 15000) / 10000 = 119.00.
        etCommissionContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                double salePrice;
                double commissionAmount;
                // An empty field or a lone '.' becomes the sentinel -1, which avoids parseDouble
                // on a half-typed number.
                if (TextUtils.isEmpty(etSalePriceContent.getText().toString()) || ".".equals(etSalePriceContent.getText().toString())) {
                    salePrice = -1;
                } else {
                    salePrice = Double.parseDouble(etSalePriceContent.getText().toString()) * 10000;
                }

                if (TextUtils.isEmpty(etCommissionContent.getText().toString()) || ".".equals(etCommissionContent.getText().toString())) {
                    commissionAmount = -1;
                } else {
                    commissionAmount = Double.parseDouble(etCommissionContent.getText().toString());
                }

                // The result is cleared when either field is blank or when the commission exceeds
                // the scaled price, so vertification blocks a sale whose payment would be
                // negative.
                if (salePrice < commissionAmount || salePrice == -1 || commissionAmount == -1) {
                    etRealHousePayment.setText("");
                } else {
                    // Building the BigDecimal from the double's string keeps the printed value,
                    // and HALF_UP at two places turns 119.005 into 119.01.
                    BigDecimal result = new BigDecimal((salePrice - commissionAmount) / 10000 + "");
                    String str = result.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
                    etRealHousePayment.setText(str);
                }

            }
        });
        // Commission accepts at most 10 digits with up to 2 after the point, as enforced by
        // EtCommonInputFilter.
        etCommissionContent.setFilters(new InputFilter[]{new EtCommonInputFilter(10, 2)});

        // Same calculation as the commission watcher, so editing either the price or the
        // commission keeps the payment field in step.
        etSalePriceContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                double salePrice;
                double commissionAmount;
                if (TextUtils.isEmpty(etSalePriceContent.getText().toString()) || ".".equals(etSalePriceContent.getText().toString())) {
                    salePrice = -1;
                } else {
                    salePrice = Double.parseDouble(etSalePriceContent.getText().toString()) * 10000;
                }

                if (TextUtils.isEmpty(etCommissionContent.getText().toString()) || ".".equals(etCommissionContent.getText().toString())) {
                    commissionAmount = -1;
                } else {
                    commissionAmount = Double.parseDouble(etCommissionContent.getText().toString());
                }

                if (salePrice < commissionAmount || salePrice == -1 || commissionAmount == -1) {
                    etRealHousePayment.setText("");
                } else {
                    BigDecimal result = new BigDecimal((salePrice - commissionAmount) / 10000 + "");
                    String str = result.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
                    etRealHousePayment.setText(str);
                }
            }
        });
        etSalePriceContent.setFilters(new InputFilter[]{new EtCommonInputFilter(10, 2)});

    }

    /**
     * Wires clicks to onClick and attaches the numeric filters and the listing-code filter. It
     * also creates contentFilter, which must exist before onEvent calls setInputLimit.
     */
    private void initListener() {
        tvBack.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        addOwnerBtn.setOnClickListener(this);
        reduce2OwnerBtn.setOnClickListener(this);
        reduce3OwnerBtn.setOnClickListener(this);
        rlCertificateLayout1.setOnClickListener(this);
        rlCertificateLayout2.setOnClickListener(this);
        rlCertificateLayout3.setOnClickListener(this);
        rlPurchaseDate.setOnClickListener(this);
        rlExpireDateLayout.setOnClickListener(this);
        rlhouseCertificateLayout.setOnClickListener(this);
        tv_co_signer.setOnClickListener(this);
        // Each button uses one listener object for click and one for long click; type 1 moves a
        // point to the co-signer share shown in etCommission1, and type 2 moves it back.
        imgReduce1.setOnClickListener(new PlusOnClickListener(etCommission1,etCommission,2));
        imgAdd1.setOnClickListener(new PlusOnClickListener(etCommission1,etCommission,1));
        // Because onLongClick returns false, releasing after a long press still delivers one
        // ordinary click, adding one extra step to the repeated changes.
        imgReduce1.setOnLongClickListener(new PlusOnClickListener(etCommission1,etCommission,2));
        imgAdd1.setOnLongClickListener(new PlusOnClickListener(etCommission1,etCommission,1));

        // Guide price, tax, redemption fee and registration price share the same 10-digit,
        // 2-decimal limit.
        etGuidePrice.setFilters(new InputFilter[]{new EtCommonInputFilter(10, 2)});
        etFeesNameContent.setFilters(new InputFilter[]{new EtCommonInputFilter(10, 2)});
        etRedemptionFeeContent.setFilters(new InputFilter[]{new EtCommonInputFilter(10, 2)});
        etRegistrationPrice.setFilters(new InputFilter[]{new EtCommonInputFilter(10, 2)});

        selectBtn.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
            @Override
            public void onSegmentChanged(int position) {
                // Choosing 'no' resets the co-signer name and id and the split to 0 for the
                // co-signer and 100 for the agent, so commitData sends no hzf fields and
                // vertification skips the co-signer checks.
                if (position == 0) {
                    llCoSignPart.setVisibility(View.VISIBLE);
                } else {
                    llCoSignPart.setVisibility(View.GONE);
                    tv_co_signer.setText("");
                    coSignWorkerId = "";
                    coSignWorkerName = "";
                    etCommission.setText("100");
                    etCommission1.setText("0");
                    commission1 = 0;
                    commission2 = 100;
                }
            }
        });
        // Listing-code filter: digits only, plus an optional single 'U' at the front, with typed
        // 'u' replaced by 'U'. It allows 12 digits alone or 13 characters with the U, the lengths
        // vertification later requires. Returning "" rejects the insertion, and returning null
        // accepts it unchanged.
        lengthFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Pattern p = Pattern.compile("^[0-9]*$");
                Matcher m = p.matcher(source + "");
                // On an empty field the first character must be a digit or U; 'u' is replaced with
                // 'U'.
                if(dest.length()==0 && !source.equals("U") && !source.equals("u") && !m.matches()){
                    return "";
                }else if(dest.length()==0 && source.equals("u")){
                    return "U";
                }else if(dest.length()>=1){
                    // Once a U is present, only digits appended at the end are accepted, up to 13
                    // characters, so nothing can be inserted before or inside the code.
                    if(dest.toString().contains("U")){
                        if(dest.toString().length()==13){
                            return "";
                        }else if(!m.matches()) {
                            return "";
                        }else if(m.matches() && dend<dest.length()){
                            return "";
                        }
                    }else{
                        // A full 12-digit code can still gain a U, but only when it is typed at
                        // position 0.
                        if(dest.toString().length()==12){
                            if(dend==0&&(source.equals("U") || source.equals("u"))){
                                return "U";
                            }else {
                                return "";
                            }
                        }else{
                            // In a shorter digit-only code, non-digits are refused except U or u
                            // typed at the very front; for example, typing 'u' before "12345"
                            // yields "U12345".
                            if(!m.matches()){
                                if(dend!=0){
                                    return "";
                                }else{
                                    if(source.equals("u")){
                                        return "U";
                                    }else if(!source.equals("U")){
                                        return "";
                                    }
                                }
                            }
                        }
                    }

                }

                return null;
            }
        };

        houseSourceNum.setFilters(new InputFilter[]{lengthFilter});
        // Replaces full-width parentheses, typed singly or as a pair, with ASCII ones.
        // setInputLimit attaches it to Hong Kong, Taiwan and Macau fields so the Hong Kong and
        // Macau patterns in certifacateContent, which expect '(' and ')', can match.
        contentFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if(source.equals("（")){
                    return "(";
                }else if(source.equals("）")){
                    return ")";
                }else if(source.equals("（）")){
                    return "()";
                }
                return null;
            }

        };
    }
    private InputFilter contentFilter;
    private InputFilter lengthFilter;
    /**
     * Binds each list to its grid adapter and sets the remove and tap handlers. The ID-card
     * adapter receives 10 and the video adapter 1, the same limits the tap handlers enforce.
     */
    private void initAlbum() {
        adapterFastSale = new PhotoGridAdapter(this, fastSalePhotoList);
        adapterMortgage = new PhotoGridAdapter(this,mortgagePhotoList);
        adapterIDcard = new PhotoGridAdapter(IDcardPhotoList,10,this);
        adapterTrade = new PhotoGridAdapter(this,tradePhotoList);
        adapterAuthorize = new PhotoGridAdapter(this,authorizePhotoList);
        adapterEvidencePic = new PhotoGridAdapter(this,evidencePhotoList);
        adapterEvidenceVideo = new PhotoGridAdapter(evidenceVideoList,1,this);

        mgdFastSaleProtocol.setAdapter(adapterFastSale);
        mgdDeedMortgageContract.setAdapter(adapterMortgage);
        mgdIDcard.setAdapter(adapterIDcard);
        mgdTradingContract.setAdapter(adapterTrade);
        mgdAuthorizeEntrust.setAdapter(adapterAuthorize);
        mgdSignEvidencePic.setAdapter(adapterEvidencePic);
        mgdSignEvidenceVedio.setAdapter(adapterEvidenceVideo);


        // The adapter's remove callback drops the item from the backing list and re-pushes it, so
        // the item is left out of albumListJson on save.
        adapterFastSale.setGdInterface(new PhotoGridAdapter.GdInterface() {
            @Override
            public void itemClick(int position) {
                fastSalePhotoList.remove(position);
                adapterFastSale.updateDataNew(fastSalePhotoList);
            }
        });
        adapterMortgage.setGdInterface(new PhotoGridAdapter.GdInterface() {
            @Override
            public void itemClick(int position) {
                mortgagePhotoList.remove(position);
                adapterMortgage.updateDataNew(mortgagePhotoList);
            }
        });
        adapterIDcard.setGdInterface(new PhotoGridAdapter.GdInterface() {
            @Override
            public void itemClick(int position) {
                IDcardPhotoList.remove(position);
                adapterIDcard.updateDataNew(IDcardPhotoList);
            }
        });
        adapterTrade.setGdInterface(new PhotoGridAdapter.GdInterface() {
            @Override
            public void itemClick(int position) {
                tradePhotoList.remove(position);
                adapterTrade.updateDataNew(tradePhotoList);
            }
        });
        adapterAuthorize.setGdInterface(new PhotoGridAdapter.GdInterface() {
            @Override
            public void itemClick(int position) {
                authorizePhotoList.remove(position);
                adapterAuthorize.updateDataNew(authorizePhotoList);
            }
        });
        adapterEvidencePic.setGdInterface(new PhotoGridAdapter.GdInterface() {
            @Override
            public void itemClick(int position) {
                evidencePhotoList.remove(position);
                adapterEvidencePic.updateDataNew(evidencePhotoList);
            }
        });
        adapterEvidenceVideo.setGdInterface(new PhotoGridAdapter.GdInterface() {
            @Override
            public void itemClick(int position) {
                // Removing the video also clears videoPath and destPath, so message 8 no longer
                // rebuilds a video entry from them.
                evidenceVideoList.remove(position);
                videoPath = "";
                destPath = "";
                adapterEvidenceVideo.updateDataNew(evidenceVideoList);
            }
        });


        // The grid's last child is treated as the add tile. Tapping it opens the camera/gallery
        // chooser for this group unless PHOTO_MAX is reached; tapping any other cell opens
        // ImageScanActivity with every item's local path and the tapped index.
        mgdFastSaleProtocol.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                if (position == parent.getChildCount() - 1){
                    if (fastSalePhotoList.size() >= PHOTO_MAX) {
                        ToastUtil.showSingletonToast("不能超过" + PHOTO_MAX + "张图片");
                        return;
                    }
                    EinvoicePhotoFragment einvoicePhotoFragment = new EinvoicePhotoFragment();
                    einvoicePhotoFragment.show(getSupportFragmentManager(), "photoFragment");
                    // The group code passed here returns in photoCallBack and decides which list,
                    // limit and request code apply.
                    einvoicePhotoFragment.setPhotoInterfaceNew(AddNewFastSalesActivity.this,CAMERA_RESULT_FASE_SALE);

                }else {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    List<PhotoBean> imgUrls = new ArrayList<>();
                    for (PhotoInfo info : fastSalePhotoList) {
                        // The preview uses each item's local path, not the uploaded URL sent on
                        // save.
                        PhotoBean p = new PhotoBean(info.getLoacPath());
                        imgUrls.add(p);
                    }
                    intent.putExtra("list", (Serializable) imgUrls);
                    intent.putExtras(bundle);
                    intent.setClass(AddNewFastSalesActivity.this, ImageScanActivity.class);
                    startActivity(intent);

                }
            }
        });

        mgdDeedMortgageContract.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                // Same add/preview behaviour for the certificate/mortgage group with the PHOTO_MAX
                // limit.
                if (position == parent.getChildCount() - 1){
                    if (mortgagePhotoList.size() >= PHOTO_MAX) {
                        ToastUtil.showSingletonToast("不能超过" + PHOTO_MAX + "张图片");
                        return;
                    }
                    EinvoicePhotoFragment einvoicePhotoFragment = new EinvoicePhotoFragment();
                    einvoicePhotoFragment.show(getSupportFragmentManager(), "photoFragment");
                    einvoicePhotoFragment.setPhotoInterfaceNew(AddNewFastSalesActivity.this,CAMERA_RESULT_DEED_MORTGAGE);

                }else {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    List<PhotoBean> imgUrls = new ArrayList<>();
                    for (PhotoInfo info : mortgagePhotoList) {
                        PhotoBean p = new PhotoBean(info.getLoacPath());
                        imgUrls.add(p);
                    }
                    intent.putExtra("list", (Serializable) imgUrls);
                    intent.putExtras(bundle);
                    intent.setClass(AddNewFastSalesActivity.this, ImageScanActivity.class);
                    startActivity(intent);

                }
            }
        });

        mgdIDcard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                // The ID-card group uses ID_PHOTO_MAX, so up to ten pictures can be attached here.
                if (position == parent.getChildCount() - 1){
                    if (IDcardPhotoList.size() >= ID_PHOTO_MAX) {
                        ToastUtil.showSingletonToast("不能超过" + ID_PHOTO_MAX + "张图片");
                        return;
                    }
                    EinvoicePhotoFragment einvoicePhotoFragment = new EinvoicePhotoFragment();
                    einvoicePhotoFragment.show(getSupportFragmentManager(), "photoFragment");
                    einvoicePhotoFragment.setPhotoInterfaceNew(AddNewFastSalesActivity.this,CAMERA_RESULT_ID_CARD);

                }else {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    List<PhotoBean> imgUrls = new ArrayList<>();
                    for (PhotoInfo info : IDcardPhotoList) {
                        PhotoBean p = new PhotoBean(info.getLoacPath());
                        imgUrls.add(p);
                    }
                    intent.putExtra("list", (Serializable) imgUrls);
                    intent.putExtras(bundle);
                    intent.setClass(AddNewFastSalesActivity.this, ImageScanActivity.class);
                    startActivity(intent);

                }
            }
        });

        mgdTradingContract.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                if (position == parent.getChildCount() - 1){
                    if (tradePhotoList.size() >= PHOTO_MAX) {
                        ToastUtil.showSingletonToast("不能超过" + PHOTO_MAX + "张图片");
                        return;
                    }
                    EinvoicePhotoFragment einvoicePhotoFragment = new EinvoicePhotoFragment();
                    einvoicePhotoFragment.show(getSupportFragmentManager(), "photoFragment");
                    einvoicePhotoFragment.setPhotoInterfaceNew(AddNewFastSalesActivity.this,CAMERA_RESULT_TRADE);

                }else {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    List<PhotoBean> imgUrls = new ArrayList<>();
                    for (PhotoInfo info : tradePhotoList) {
                        PhotoBean p = new PhotoBean(info.getLoacPath());
                        imgUrls.add(p);
                    }
                    intent.putExtra("list", (Serializable) imgUrls);
                    intent.putExtras(bundle);
                    intent.setClass(AddNewFastSalesActivity.this, ImageScanActivity.class);
                    startActivity(intent);

                }
            }
        });

        mgdAuthorizeEntrust.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                if (position == parent.getChildCount() - 1){
                    if (authorizePhotoList.size() >= PHOTO_MAX) {
                        ToastUtil.showSingletonToast("不能超过" + PHOTO_MAX + "张图片");
                        return;
                    }
                    EinvoicePhotoFragment einvoicePhotoFragment = new EinvoicePhotoFragment();
                    einvoicePhotoFragment.show(getSupportFragmentManager(), "photoFragment");
                    einvoicePhotoFragment.setPhotoInterfaceNew(AddNewFastSalesActivity.this,CAMERA_RESULT_AUTHORIZE);

                }else {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    List<PhotoBean> imgUrls = new ArrayList<>();
                    for (PhotoInfo info : authorizePhotoList) {
                        PhotoBean p = new PhotoBean(info.getLoacPath());
                        imgUrls.add(p);
                    }
                    intent.putExtra("list", (Serializable) imgUrls);
                    intent.putExtras(bundle);
                    intent.setClass(AddNewFastSalesActivity.this, ImageScanActivity.class);
                    startActivity(intent);

                }
            }
        });

        mgdSignEvidencePic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                if (position == parent.getChildCount() - 1){
                    if (evidencePhotoList.size() >= PHOTO_MAX) {
                        ToastUtil.showSingletonToast("不能超过" + PHOTO_MAX + "张图片");
                        return;
                    }
                    EinvoicePhotoFragment einvoicePhotoFragment = new EinvoicePhotoFragment();
                    einvoicePhotoFragment.show(getSupportFragmentManager(), "photoFragment");
                    einvoicePhotoFragment.setPhotoInterfaceNew(AddNewFastSalesActivity.this,CAMERA_RESULT_SIGN_EVIDENCE_PIC);

                }else {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    List<PhotoBean> imgUrls = new ArrayList<>();
                    for (PhotoInfo info : evidencePhotoList) {
                        PhotoBean p = new PhotoBean(info.getLoacPath());
                        imgUrls.add(p);
                    }
                    intent.putExtra("list", (Serializable) imgUrls);
                    intent.putExtras(bundle);
                    intent.setClass(AddNewFastSalesActivity.this, ImageScanActivity.class);
                    startActivity(intent);

                }
            }
        });

        mgdSignEvidenceVedio.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                if (position == parent.getChildCount() - 1){
                    // Only one video is allowed, and its chooser fragment is tagged separately
                    // from the picture chooser.
                    if (evidenceVideoList.size() >= 1) {
                        ToastUtil.showSingletonToast("只能上传1个视频文件");
                        return;
                    }
                    EinvoicePhotoFragment einvoicePhotoFragment = new EinvoicePhotoFragment();
                    einvoicePhotoFragment.show(getSupportFragmentManager(), "videoFragment");
                    einvoicePhotoFragment.setPhotoInterfaceNew(AddNewFastSalesActivity.this,CAMERA_RESULT_SIGN_EVIDENCE_VIDEO);
                }else {
                    // Tapping the existing video plays the local videoPath through openFile.
                    File file = new File(videoPath);
                    openFile(file);
                }
            }
        });

    }
    /**
     * Checks a certificate number against the format for its type's display text. Text that
     * matches no case passes without any check. Each failure shows a specific toast, and
     * vertification then adds its own general one.
     */
    private boolean certifacateContent(String certificatesType, String certificatesNum) {
        switch (certificatesType) {
            case "身份证":
                if (TextUtils.isEmpty(certificatesNum)) {
                    ToastUtil.showSingletonToast("请输入您的身份证号码");
                    return false;
                }

                // Mainland IDs accept 8, 10, 15 or 18 characters, but only the 15 and 18 forms go
                // through IDCardUtils, which returns a non-empty message on failure.
                if ((certificatesNum.length() != 8) && (certificatesNum.length() != 10) && (certificatesNum.length() != 15) && (certificatesNum.length() != 18)) {
                    ToastUtil.showSingletonToast("身份证号码应为8位，10位，15位或18位");
                    return false;
                }

                if ((certificatesNum.length() == 15) || (certificatesNum.length() == 18)) {
                    String errorMsg = IDCardUtils.IDCardValidate(certificatesNum);
                    if (!TextUtils.isEmpty(errorMsg)) {
                        ToastUtil.showSingletonToast(errorMsg);
                        return false;
                    }
                }
                break;
            case "澳门身份证":
                // Accepts 1, 5 or 7, six digits and a check digit, either in parentheses as in
                // '1234567(8)' or between slashes as in '1/234567/8'.
                Pattern patternGAMEN_CA = Pattern.compile("(^[157](\\d{6}\\([0-9]\\))|^[157](\\/\\d{6}\\/[0-9]))$");
                Matcher matcherGAMEN_CA = patternGAMEN_CA.matcher(certificatesNum);
                if (!matcherGAMEN_CA.matches()) {
                    ToastUtil.showSingletonToast("证件内容格式不匹配");
                    return false;
                }
                break;
            case "军官证":
                // Five to thirty word characters, meaning letters, digits or underscore.
                Pattern patternJGZ = Pattern.compile("^\\w{5,30}$");
                Matcher matcherJGZ = patternJGZ.matcher(certificatesNum);
                if (!matcherJGZ.matches()) {
                    ToastUtil.showSingletonToast("证件内容格式不匹配");
                    return false;
                }
                break;
            case "台湾身份证":
                // One capital letter and nine digits, e.g. 'A123456789'; the caller has already
                // upper-cased the input.
                Pattern patternTAIWAN_CA = Pattern.compile("^[A-Z]\\d{9}$");
                Matcher matcherTAIWAN_CA = patternTAIWAN_CA.matcher(certificatesNum);
                if (!matcherTAIWAN_CA.matches()) {
                    ToastUtil.showSingletonToast("证件内容格式不匹配");
                    return false;
                }
                break;
            case "营业执照":
                // Either 18 digits or capitals, or exactly 15 digits.
                Pattern patternBIZ_LICENCE = Pattern.compile("(^[0-9A-Z]{18}|^[0-9]{15})$");
                Matcher matcherBIZ_LICENCE = patternBIZ_LICENCE.matcher(certificatesNum);
                if (!matcherBIZ_LICENCE.matches()) {
                    ToastUtil.showSingletonToast("证件内容格式不匹配");
                    return false;
                }
                break;
            case "护照":
                // Same 5-to-30 word-character rule as the officer certificate.
                Pattern patternPASSPORT = Pattern.compile("^\\w{5,30}$");
                Matcher matcherPASSPORT = patternPASSPORT.matcher(certificatesNum);
                if (!matcherPASSPORT.matches()) {
                    ToastUtil.showSingletonToast("证件内容格式不匹配");
                    return false;
                }
                break;
            case "香港身份证":
                // One or two capitals, six digits and a bracketed check character, e.g.
                // 'AB123456(7)', which is 11 characters and matches the length cap setInputLimit
                // applies.
                Pattern patternHONG_KONG_CA = Pattern.compile("^[A-Z]{1,2}\\d{6}\\([A-Z0-9]\\)$");
                Matcher matcherHONG_KONG_CA = patternHONG_KONG_CA.matcher(certificatesNum);
                if (!matcherHONG_KONG_CA.matches()) {
                    ToastUtil.showSingletonToast("证件内容格式不匹配");
                    return false;
                }
                break;
            default:
                break;
        }

        return true;
    }

    /**
     * 检验各项数据
     */
    private boolean vertification() {

        // Checks the form in display order and stops at the first failure with a toast. On the way
        // it refills nameMap and certificateMap, which commitData reads, so it has to run before
        // every submission.
        if (TextUtils.isEmpty(tvTypeSell.getText().toString())) {
            ToastUtil.showSingletonToast("请输入租售类型");
            return false;
        }
        // Exclusivity must be answered either way, because commitData derives isSole from the
        // 'yes' button alone.
        if (!mDjdlNoRb.isChecked() && !mDjdlYesRb.isChecked()) {
            ToastUtil.showSingletonToasts("请选择是否独家");
            return false;
        }
        //有合作签署人
        if (selectBtn.getSelectedIndex() == 0) {
            // Both the displayed name and the returned id are required, since either can be set
            // without the other by the search result.
            if (TextUtils.isEmpty(tv_co_signer.getText().toString()) || TextUtils.isEmpty(coSignWorkerId)) {
                ToastUtil.showSingletonToast("请选择合作签署人");
                return false;
            }
            // A co-signer share of 0 is refused, so at least one press of the plus button is
            // needed after choosing a co-signer.
            if (commission1 == 0) {
                ToastUtil.showSingletonToast("请设置合作人佣金占比");
                return false;
            }
        }
        // Numbers are upper-cased before validation and submission, so lower-case letters still
        // match the capital-only Taiwan, business licence and Hong Kong patterns.
        certificateMap.put(0, etCredentialsNum1.getText().toString().toUpperCase());
        certificateMap.put(1, etCredentialsNum2.getText().toString().toUpperCase());
        certificateMap.put(2, etCredentialsNum3.getText().toString().toUpperCase());
        // The branch follows which of owner sections 2 and 3 are visible. Every visible owner
        // needs a name, and a certificate number is required and checked only when a certificate
        // type was chosen for that slot.
        if(llOwnerInfo2Part.getVisibility() == View.VISIBLE && llOwnerInfo3Part.getVisibility() == View.VISIBLE){
            ownerInfoSize = 3;

            if (TextUtils.isEmpty(etOwnerName1.getText().toString())){
                ToastUtil.showSingletonToast("请输入业主姓名");
                return  false;
            }else {
                nameMap.put(0,etOwnerName1.getText().toString());
            }
            // certificateContentMap holds the type text set in onEvent; a slot with no chosen type
            // skips both the empty-number and the format checks.
            if (!TextUtils.isEmpty(certificateContentMap.get(0))) {
                if (TextUtils.isEmpty(certificateMap.get(0))) {
                    ToastUtil.showSingletonToast("请输入证件号码");
                    return false;
                }
                if (!certifacateContent(certificateContentMap.get(0), certificateMap.get(0))) {
                    ToastUtil.showSingletonToast("请输入正确的证件号码");
                    return false;
                }
            }
            if (TextUtils.isEmpty(etOwnerName2.getText().toString())){
                ToastUtil.showSingletonToast("请输入业主姓名");
                return  false;
            }else {
                nameMap.put(1,etOwnerName2.getText().toString());
            }
            if (!TextUtils.isEmpty(certificateContentMap.get(1))) {
                if (TextUtils.isEmpty(certificateMap.get(1))) {
                    ToastUtil.showSingletonToast("请输入证件号码");
                    return false;
                }
                if (!certifacateContent(certificateContentMap.get(1), certificateMap.get(1))) {
                    ToastUtil.showSingletonToast("请输入正确的证件号码");
                    return false;
                }
            }

            if (TextUtils.isEmpty(etOwnerName3.getText().toString())){
                ToastUtil.showSingletonToast("请输入业主姓名");
                return  false;
            }else {
                nameMap.put(2,etOwnerName3.getText().toString());
            }
            if (!TextUtils.isEmpty(certificateContentMap.get(2))) {
                if (TextUtils.isEmpty(certificateMap.get(2))) {
                    ToastUtil.showSingletonToast("请输入证件号码");
                    return false;
                }
                if (!certifacateContent(certificateContentMap.get(2), certificateMap.get(2))) {
                    ToastUtil.showSingletonToast("请输入正确的证件号码");
                    return false;
                }
            }
        }else if(llOwnerInfo2Part.getVisibility() != View.VISIBLE && llOwnerInfo3Part.getVisibility() == View.VISIBLE){
            // Owner 3 can be visible without owner 2 after owner 2 is removed; the slots stay 0
            // and 2, so commitData sends ownerName1 and ownerName3.
            ownerInfoSize = 2;
            if (TextUtils.isEmpty(etOwnerName1.getText().toString())){
                ToastUtil.showSingletonToast("请输入业主姓名");
                return  false;
            }else {
                nameMap.put(0,etOwnerName1.getText().toString());
            }

            if (!TextUtils.isEmpty(certificateContentMap.get(0))) {
                if (TextUtils.isEmpty(certificateMap.get(0))) {
                    ToastUtil.showSingletonToast("请输入证件号码");
                    return false;
                }
                if (!certifacateContent(certificateContentMap.get(0), certificateMap.get(0))) {
                    ToastUtil.showSingletonToast("请输入正确的证件号码");
                    return false;
                }
            }
            if (TextUtils.isEmpty(etOwnerName3.getText().toString())){
                ToastUtil.showSingletonToast("请输入业主姓名");
                return  false;
            }else {
                nameMap.put(2,etOwnerName3.getText().toString());
            }
            if (!TextUtils.isEmpty(certificateContentMap.get(2))) {
                if (TextUtils.isEmpty(certificateMap.get(2))) {
                    ToastUtil.showSingletonToast("请输入证件号码");
                    return false;
                }
                if (!certifacateContent(certificateContentMap.get(2), certificateMap.get(2))) {
                    ToastUtil.showSingletonToast("请输入正确的证件号码");
                    return false;
                }
            }
        }else if(llOwnerInfo2Part.getVisibility() == View.VISIBLE && llOwnerInfo3Part.getVisibility() != View.VISIBLE){
            // Owners 1 and 2 shown, slots 0 and 1.
            ownerInfoSize = 2;
            if (TextUtils.isEmpty(etOwnerName1.getText().toString())){
                ToastUtil.showSingletonToast("请输入业主姓名");
                return  false;
            }else {
                nameMap.put(0,etOwnerName1.getText().toString());
            }

            if (!TextUtils.isEmpty(certificateContentMap.get(0))) {
                if (TextUtils.isEmpty(certificateMap.get(0))) {
                    ToastUtil.showSingletonToast("请输入证件号码");
                    return false;
                }
                if (!certifacateContent(certificateContentMap.get(0), certificateMap.get(0))) {
                    ToastUtil.showSingletonToast("请输入正确的证件号码");
                    return false;
                }
            }
            if (TextUtils.isEmpty(etOwnerName2.getText().toString())){
                ToastUtil.showSingletonToast("请输入业主姓名");
                return  false;
            }else {
                nameMap.put(1,etOwnerName2.getText().toString());
            }
            if (!TextUtils.isEmpty(certificateContentMap.get(1))) {
                if (TextUtils.isEmpty(certificateMap.get(1))) {
                    ToastUtil.showSingletonToast("请输入证件号码");
                    return false;
                }
                if (!certifacateContent(certificateContentMap.get(1), certificateMap.get(1))) {
                    ToastUtil.showSingletonToast("请输入正确的证件号码");
                    return false;
                }
            }
        }else if(llOwnerInfo2Part.getVisibility() != View.VISIBLE && llOwnerInfo3Part.getVisibility() != View.VISIBLE){
            // Only owner 1 is shown, and ownerInfoSize is left at its previous value.
            if (TextUtils.isEmpty(etOwnerName1.getText().toString())){
                ToastUtil.showSingletonToast("请输入业主姓名");
                return  false;
            }else {
                nameMap.put(0,etOwnerName1.getText().toString());
            }

            if (!TextUtils.isEmpty(certificateContentMap.get(0))) {
                if (TextUtils.isEmpty(certificateMap.get(0))) {
                    ToastUtil.showSingletonToast("请输入证件号码");
                    return false;
                }
                if (!certifacateContent(certificateContentMap.get(0), certificateMap.get(0))) {
                    ToastUtil.showSingletonToast("请输入正确的证件号码");
                    return false;
                }
            }
        }


        // houseCertificateStatus text is set only by onEvent, so it must come from the dictionary
        // sheet.
        if (TextUtils.isEmpty(houseCertificateStatus.getText().toString())) {
            ToastUtil.showSingletonToast("请选择产证状况");
            return false;
        }
        // The certificate number is required only while its row is visible; onEvent hides the row
        // for the two 'no certificate' statuses.
        if (llhouseCertificateNumLayout.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(etHouseCertificateNum.getText().toString())) {
                ToastUtil.showSingletonToast("请输入房产证号");
                return false;
            }
        }

        // The listing code is optional, but when present it must reach the full length the input
        // filter allows: 13 characters with the leading U, 12 digits otherwise.
        if (!TextUtils.isEmpty(houseSourceNum.getText().toString())) {
            if (houseSourceNum.getText().toString().contains("U")) {
                if (houseSourceNum.getText().toString().length() < 13) {
                    ToastUtil.showSingletonToast("房源编码：加上字母“U”必须要13位字符");
                    return false;
                }
            }else{
                if (houseSourceNum.getText().toString().length() < 12) {
                    ToastUtil.showSingletonToast("房源编码：纯数字必须要12位字符");
                    return false;
                }
            }
        }


        // Rent needs only its price. Sale also needs the computed actual payment, which stays
        // empty while either field is blank or the commission exceeds the scaled price.
        if (rsType == 1) {
            if (TextUtils.isEmpty(etRentPriceContent.getText().toString())) {
                ToastUtil.showSingletonToast("请输入租成交价");
                return false;
            }
        } else {
            if (TextUtils.isEmpty(etSalePriceContent.getText().toString())) {
                ToastUtil.showSingletonToast("请输入售成交价");
                return false;
            }

            if (TextUtils.isEmpty(etRealHousePayment.getText().toString())) {
                ToastUtil.showSingletonToast("请确认实收房款");
                return false;
            }
        }

        if (TextUtils.isEmpty(etCommissionContent.getText().toString())) {
            ToastUtil.showSingletonToast("请输入佣金");
            return false;
        }

        if (TextUtils.isEmpty(tvExpireDate.getText().toString())) {
            ToastUtil.showSingletonToast("请选择速销到期时间");
            return false;
        }
        // The trade-contract, authorization and evidence-picture groups are optional; the
        // quick-sale, certificate and ID-card pictures and the video are required.
        if (fastSalePhotoList.size() == 0) {
            ToastUtil.showSingletonToast("请添加速销协议图片");
            return false;
        }
        if (mortgagePhotoList.size() == 0) {
            ToastUtil.showSingletonToast("请添加房产证/抵押合同图片");
            return false;
        }
        if (IDcardPhotoList.size() == 0) {
            ToastUtil.showSingletonToast("请添加身份证图片");
            return false;
        }
        if (evidenceVideoList.size() == 0) {
            ToastUtil.showSingletonToast("请添加签署证据视频");
            return false;
        }
        // A purchase date earlier than completionDate does not block saving. The confirmation
        // dialog's callback calls commitData itself, and false is returned so onClick does not
        // submit a second time.
        if (!TextUtils.isEmpty(tvPurchaseDate.getText().toString())){
            if (purchaseTime.before(DateUtil.longToDate(completionDate))){
                commonDdialog = new MyDialog(AddNewFastSalesActivity.this, new MyDialog.BottomBtnListener() {
                    @Override
                    public void onCallback(boolean flag) {
                        commitData();
                    }
                }, R.style.MyDialogStyle, 103, "购入日期应该晚于竣工时间，是否确认修改");
                commonDdialog.show();
                return false;
            }
        }

        return true;
    }

    /**
     * Builds the request from the form and posts it. Each attachment becomes {photoPath, type "7",
     * typeChild}, with typeChild 3 to 8 per group in list order. Owner data goes into a separate
     * otherJson string. It relies on vertification having refreshed nameMap and certificateMap.
     */
    public void commitData() {
        showLoadDialog(AddNewFastSalesActivity.this,"数据提交中");
        JSONObject json;
        JSONArray json_arr = new JSONArray();
        // photoPath takes the uploaded URL of each item; a put failure only drops that one item.
        for (PhotoInfo info:fastSalePhotoList) {
            json = new JSONObject();
            try {
                json.put("photoPath",info.getPhotoUrl());
                json.put("type","7");
                json.put("typeChild","3");
                json_arr.put(json);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        for (PhotoInfo info:mortgagePhotoList) {
            json = new JSONObject();
            try {
                json.put("photoPath",info.getPhotoUrl());
                json.put("type","7");
                json.put("typeChild","4");
                json_arr.put(json);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        for (PhotoInfo info:IDcardPhotoList) {
            json = new JSONObject();
            try {
                json.put("photoPath",info.getPhotoUrl());
                json.put("type","7");
                json.put("typeChild","5");
                json_arr.put(json);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        for (PhotoInfo info:tradePhotoList) {
            json = new JSONObject();
            try {
                json.put("photoPath",info.getPhotoUrl());
                json.put("type","7");
                json.put("typeChild","6");
                json_arr.put(json);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        for (PhotoInfo info:authorizePhotoList) {
            json = new JSONObject();
            try {
                json.put("photoPath",info.getPhotoUrl());
                json.put("type","7");
                json.put("typeChild","7");
                json_arr.put(json);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        for (PhotoInfo info:evidencePhotoList) {
            json = new JSONObject();
            try {
                json.put("photoPath",info.getPhotoUrl());
                json.put("type","7");
                json.put("typeChild","8");
                json_arr.put(json);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // The video shares typeChild "8" with the evidence pictures, so the server can tell them
        // apart only by file.
        for (PhotoInfo info:evidenceVideoList) {
            json = new JSONObject();
            try {
                json.put("photoPath",info.getPhotoUrl());
                json.put("type","7");
                json.put("typeChild","8");
                json_arr.put(json);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // All groups are flattened into one JSON array in the order they are listed above.
        String  albumListJson = json_arr.toString();
        Map<String, String> params = new HashMap<>();
        // After changeUI this is always "1" or "2".
        params.put("rsType",rsType+"");
        params.put("fhId",fhId);
        params.put("albumListJson",albumListJson);
        // vertification guarantees expireTime is set. It is formatted to yyyy-MM-dd before
        // conversion, so only the date part reaches the server.
        params.put("endDates",DateUtil.transferDateToLong("yyyy-MM-dd",getTime(expireTime)) + "");
        params.put("tradePrice",rsType == 1 ? etRentPriceContent.getText().toString() : etSalePriceContent.getText().toString());
        // Optional tax and redemption fee are sent as empty strings when left blank.
        params.put("tax",TextUtils.isEmpty(etFeesNameContent.getText().toString()) ? "" : etFeesNameContent.getText().toString());
        params.put("ransom",TextUtils.isEmpty(etRedemptionFeeContent.getText().toString()) ? "" : etRedemptionFeeContent.getText().toString());
        params.put("actualAmount",etRealHousePayment.getText().toString());
        params.put("commission",etCommissionContent.getText().toString());
        // Registration price and guide amount are sent exactly as typed, possibly empty.
        params.put("regPrice",etRegistrationPrice.getText().toString());
        params.put("transferGuideAmount",etGuidePrice.getText().toString());
        // purchaseTime goes through Date.toString, and string concatenation turns an unset date
        // into the text "null".
        params.put("purchaseDate",purchaseTime+"");
        // Dictionary value of the chosen certificate status, set in onEvent.
        params.put("certificateStatus",houseCertificateStatusValue);
        params.put("houseNumber",houseSourceNum.getText().toString()+"");
        params.put("certificateNo",etHouseCertificateNum.getText().toString()+"");
        params.put("isSole",mDjdlYesRb.isChecked() ? "1" : "0");
        // Co-signer fields are added only on the 'yes' segment, with hzfScale being the
        // co-signer's percentage.
        if (selectBtn.getSelectedIndex()==0){
            params.put("hzfWorkerId",coSignWorkerId+"");
            params.put("hzfScale",commission1+"");
        }

        // otherJson numbers owners 1 to 3 from slots 0 to 2, so a removed or empty slot
        // contributes no keys at all.
        JSONObject otherJson = new JSONObject();
        try {
            if (!TextUtils.isEmpty(nameMap.get(0))){
                otherJson.put("ownerName1", nameMap.get(0));
            }
            if (!TextUtils.isEmpty(certificateTypeMap.get(0))){
                otherJson.put("ownerCredentialsTypec1.value", certificateTypeMap.get(0));
            }
            if (!TextUtils.isEmpty(certificateMap.get(0))){
                otherJson.put("ownerCredentialsNumber1", certificateMap.get(0));
            }

            if (!TextUtils.isEmpty(nameMap.get(1))){
                otherJson.put("ownerName2", nameMap.get(1));
            }
            if (!TextUtils.isEmpty(certificateTypeMap.get(1))){
                otherJson.put("ownerCredentialsTypec2.value", certificateTypeMap.get(1));
            }
            if (!TextUtils.isEmpty(certificateMap.get(1))){
                otherJson.put("ownerCredentialsNumber2", certificateMap.get(1));
            }

            if (!TextUtils.isEmpty(nameMap.get(2))){
                otherJson.put("ownerName3", nameMap.get(2));
            }
            if (!TextUtils.isEmpty(certificateTypeMap.get(2))){
                otherJson.put("ownerCredentialsTypec3.value", certificateTypeMap.get(2));
            }
            if (!TextUtils.isEmpty(certificateMap.get(2))){
                otherJson.put("ownerCredentialsNumber3", certificateMap.get(2));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The owner block travels as one string parameter inside the form parameters.
        params.put("otherJson",otherJson.toString());



        final String url = EsfURL.getHost(this)+ "/jjrplus/sale/v2/saveQuicklySale";
        // The parameters are transformed by JJSAesUtils.getMap before sending, while the callback
        // is built with the untransformed map.
        Map<String, String> _params = JJSAesUtils.getMap(params, "YOUR_SIGN_KEY");
        NetworkTask.getInstance().OkHttpNoteApi(url,_params,new  FastJsonCallback(Utils.context,url, params){
            @Override
            public void _onError(String errorMsg) {
                // An error only closes the dialog; the form and attachments stay, so the user can
                // press save again.
                try{
                    closeLoadDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                // Only a successful response finishes the activity; otherwise the server's message
                // is shown and the form stays open.
                if (response.isSuccess()) {
                    ToastUtil.showSingletonToast("新增成功");
                    finish();
                }else {
                    ToastUtil.showSingletonToast(""+response.getErrorMsg());
                }

            }
        });

    }

    /**
     * Builds a new picker on each call so its accept rule matches type and its start date is that
     * field's previous choice, or today.
     */
    private void initTimePicker(final int type) {


        Calendar instance = Calendar.getInstance();
        // The seed date comes from the matching field only; the other field's choice is ignored.
        if (expireTime != null && type == EXPIRE_TIME) {
            instance.setTime(expireTime);
        } else if (purchaseTime != null && type == PURCHASE_TIME) {
            instance.setTime(purchaseTime);
        }

        // Year, month and day wheels only; the listener compares the picked date with the moment
        // of selection.
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            public void onTimeSelect(Date date, View v) {
                Calendar instance = Calendar.getInstance();
                if (type == PURCHASE_TIME){
                    // Dates not before now are refused with a toast, and the previous purchase
                    // values stay untouched.
                    if (date.before(instance.getTime())){
                        purchaseTime = date;
                        purchaseTimeStr = getTime(date);
                        tvPurchaseDate.setText(purchaseTimeStr);
                    }else {
                        ToastUtil.showSingletonToast(AddNewFastSalesActivity.this,"购入日期必须早于今天");
                    }
                }

                // Expiry must be after the current moment; rejected picks leave expireTime
                // unchanged.
                if (type == EXPIRE_TIME){
                    if (date.after(instance.getTime())){
                        expireTime = date;
                        expireTimeStr = getTime(date);
                        tvExpireDate.setText(expireTimeStr);
                    }else {
                        ToastUtil.showSingletonToast(AddNewFastSalesActivity.this,"委托到期时间必须晚于今天");
                    }
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(17)
                .setLineSpacingMultiplier(2.0f)
                .setDate(instance)
                .setBackgroundId(0xFFFFFF)
                .setDecorView(null)
                .build();
    }

    /**
     * Formats as yyyy-MM-dd with the default locale; used for display and to normalize the expiry
     * date before submission.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);

        // Back does not leave directly; finish runs only from the dialog's confirm callback.
        if (v.getId() == R.id.title_back) {
            commonDdialog = new MyDialog(AddNewFastSalesActivity.this, new MyDialog.BottomBtnListener() {
                @Override
                public void onCallback(boolean flag) {
                    finish();
                }
            }, R.style.MyDialogStyle, 102, "是否继续新增" + tvTypeSell.getText().toString());
            commonDdialog.show();
        } else if (v.getId() == R.id.tv_save) {

            //检验提交数据是否有效
            if (vertification()) {
                //提交数据
                commitData();
            }
        } else if (v.getId() == R.id.add_btn) {
            // Reveals owner 2 first, then owner 3. If owner 2 was removed while owner 3 stays, the
            // next press reveals owner 2 again. With both visible it only shows a toast.
            if (llOwnerInfo2Part.getVisibility() != View.VISIBLE) {
                llOwnerInfo2Part.setVisibility(View.VISIBLE);
            } else if (llOwnerInfo2Part.getVisibility() == View.VISIBLE && llOwnerInfo3Part.getVisibility() != View.VISIBLE) {
                llOwnerInfo3Part.setVisibility(View.VISIBLE);
            } else if (llOwnerInfo2Part.getVisibility() == View.VISIBLE && llOwnerInfo3Part.getVisibility() == View.VISIBLE) {
                ToastUtil.showSingletonToast("最多只能保存3个业主姓名");
            }
        } else if (v.getId() == R.id.reduce_btn2) {
            // Hiding owner 2 also drops slot 1 from all four maps and resets its fields, so
            // neither vertification nor commitData sees stale data for it.
            llOwnerInfo2Part.setVisibility(View.GONE);
            nameMap.remove(1);
            certificateMap.remove(1);
            certificateTypeMap.remove(1);
            certificateContentMap.remove(1);
            etOwnerName2.setText("");
            etOwnerName2.setHint("请填写业主全名");
            etCredentialsNum2.setText("");
            etCredentialsNum2.setHint("请输入");
            tvCredentialsTitle2.setText("证件类型");
            certificateText2.setText("");
            certificateText2.setHint("请选择证件类型");
        } else if (v.getId() == R.id.reduce_btn3) {
            // Same reset for owner 3 and slot 2.
            llOwnerInfo3Part.setVisibility(View.GONE);
            nameMap.remove(2);
            certificateMap.remove(2);
            certificateTypeMap.remove(2);
            certificateContentMap.remove(2);
            etOwnerName3.setText("");
            etOwnerName3.setHint("请填写业主全名");
            etCredentialsNum3.setText("");
            etCredentialsNum3.setHint("请输入");
            tvCredentialsTitle3.setText("证件类型");
            certificateText3.setText("");
            certificateText3.setHint("请选择证件类型");
        } else if (v.getId() == R.id.certificateLayout1) {
            // The owner row is remembered before the asynchronous lookup so onEvent can apply the
            // chosen type to it.
            currentOwnerPosition = 1;
            getDictItems(AddNewFastSalesActivity.this,"ID_TYPE","证件类型获取中");
        } else if (v.getId() == R.id.certificateLayout2) {
            currentOwnerPosition = 2;
            getDictItems(AddNewFastSalesActivity.this,"ID_TYPE","证件类型获取中");
        } else if (v.getId() == R.id.certificateLayout3) {
            currentOwnerPosition = 3;
            getDictItems(AddNewFastSalesActivity.this,"ID_TYPE","证件类型获取中");
        } else if (v.getId() == R.id.tv_co_signer) {
            Intent intent = new Intent();
            try {
                // The user-search screen is resolved by class name at run time; its result returns
                // under REQUEST_USER.
                intent.setClass(this,Class.forName("com.belrario.oa.user.activity.UserSeachActivity"));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            startActivityForResult(intent, REQUEST_USER);
            overridePendingTransition(R.anim.activity_start_enter, R.anim.activity_start_exit);

        }else if (v.getId() == R.id.rl_purchase_date) {
            // The picker is rebuilt for the tapped field before it is shown.
            initTimePicker(PURCHASE_TIME);
            if (pvTime != null) {
                pvTime.show();
            }
        } else if (v.getId() == R.id.expireDateLayout) {
            initTimePicker(EXPIRE_TIME);
            if (pvTime != null) {
                pvTime.show();
            }
        } else if (v.getId() == R.id.houseCertificateLayout) {
            // The certificate-status choice arrives later in onEvent as type "6".
            getDictItems(AddNewFastSalesActivity.this,"HSL_CERTIFICATE_STATUS","产证状况获取中");
        }


    }
    /**
     * Compresses the chosen video into a timestamped mp4 and stores the output path in destPath.
     * The compressed file is uploaded unless getFileSize reports more than 50. If compression
     * fails, the original is checked against the same limit and uploaded unchanged.
     */
    private void compress(final String inputDir) {
        showLoadDialog(AddNewFastSalesActivity.this, "视频上传中");
        // Locale.US keeps the timestamp digits ASCII whatever the device language.
        String filename = "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".mp4";
        destPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + filename;
        // The listener methods run when compression starts, finishes, fails or reports progress;
        // upload begins only from onSuccess or onFail.
        VideoCompress.compressVideoLow(inputDir, destPath, new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
                Log.i("test", "压缩前大小 = " + CommonUtils.getFileSize(inputDir));

                long startTime = System.currentTimeMillis();
                setTime(startTime, "开始时间");
            }

            @Override
            public void onSuccess() {
                long endTime = System.currentTimeMillis();
                setTime(endTime, "结束时间");
                // The size is cast to int before the 50 limit test; a value over it deletes the
                // compressed file and clears destPath so no video entry appears.
                int size = (int) CommonUtils.getFileSize(destPath);
                Log.i("test", "压缩后大小 = " + size);
                if (size > 50) {
                    closeLoadDialog();
                    File file = new File(destPath);
                    if (file.isFile() && file.exists()) {
                        file.delete();
                    }
                    destPath = "";
                    ToastUtil.showSingletonToast("上传视频文件须50M以内");
                } else {
                    // curUploadType tells CommonHandler that the next upload success is the
                    // evidence video.
                    curUploadType = CAMERA_RESULT_SIGN_EVIDENCE_VIDEO;
                    List<UploadFile> uploadFiles = new ArrayList<>();
                    UploadFile uploadFile = new UploadFile();
                    uploadFile.setFilePath(destPath);
                    uploadFile.setFileType(2);
                    uploadFiles.add(uploadFile);
                    uploadVideoTx(uploadFiles);
                }
            }

            @Override
            public void onFail() {
                // On failure the original file at inputDir is tested against the same limit and,
                // if small enough, uploaded as is.
                int size = (int) CommonUtils.getFileSize(inputDir);
                if (size > 50) {
                    ToastUtil.showSingletonToast("上传视频文件须50M以内");
                } else {
                    curUploadType = CAMERA_RESULT_SIGN_EVIDENCE_VIDEO;
                    List<UploadFile> uploadFiles = new ArrayList<>();
                    UploadFile uploadFile = new UploadFile();
                    uploadFile.setFilePath(inputDir);
                    uploadFile.setFileType(2);
                    uploadFiles.add(uploadFile);
                    uploadVideoTx(uploadFiles);
                }
            }

            @Override
            public void onProgress(float percent) {
                Log.i("test", String.valueOf(percent) + "%");
            }
        });
    }

    /**
     * Logs a timestamp in yyyy-MM-dd HH:mm:ss under the 'test' tag, bracketing compression.
     */
    private void setTime(Long startTime, String tag) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(startTime);
        String time = format.format(date);
        Log.i("test", tag + " = " + time);
    }
    /**
     * From Android N a plain file URI cannot be passed to another app, so a FileProvider content
     * URI with a read grant is used; older versions use Uri.fromFile. Any failure, including no
     * app to handle the type, shows a toast.
     */
    private void openFile(File file) {
        try {
            Intent intent = new Intent();
            intent.setAction(android.content.Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(this, "com.belrario.esf.fileprovider", file);
                String mime = WebViewUtil.getMIMEType(file);
                intent.setDataAndType(contentUri, mime);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                String mime = WebViewUtil.getMIMEType(file);
                intent.setDataAndType(Uri.fromFile(file), mime);
            }
            startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showSingletonToast(AddNewFastSalesActivity.this, "不能打开视频文件");
        }
    }
    /**
     * Only RESULT_OK is handled. Picture request codes reuse the group codes and read the shot
     * from imgPath; ASK_PERM brings a picked video path; 666 means the camera recorded into
     * videoPath.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_USER:
                    // Each extra is applied only when non-empty, so a result missing one keeps the
                    // earlier value of that field.
                    if (!TextUtils.isEmpty(data.getStringExtra("workerId"))) {
                        coSignWorkerId = data.getStringExtra("workerId");
                    }
                    if (!TextUtils.isEmpty(data.getStringExtra("workerName"))) {
                        coSignWorkerName = data.getStringExtra("workerName");
                        tv_co_signer.setText(coSignWorkerName);
                    }
                    break;
                case CAMERA_RESULT_FASE_SALE:
                    uploadCameraPic(CAMERA_RESULT_FASE_SALE);
                    break;
                case CAMERA_RESULT_DEED_MORTGAGE:
                    uploadCameraPic(CAMERA_RESULT_DEED_MORTGAGE);
                    break;
                case CAMERA_RESULT_ID_CARD:
                    uploadCameraPic(CAMERA_RESULT_ID_CARD);
                    break;
                case CAMERA_RESULT_TRADE:
                    uploadCameraPic(CAMERA_RESULT_TRADE);
                    break;
                case CAMERA_RESULT_AUTHORIZE:
                    uploadCameraPic(CAMERA_RESULT_AUTHORIZE);
                    break;
                case CAMERA_RESULT_SIGN_EVIDENCE_PIC:
                    uploadCameraPic(CAMERA_RESULT_SIGN_EVIDENCE_PIC);
                    break;
                // Picked video: data may be null when the picker returns nothing.
                case ASK_PERM: //视频
                    try {
                        if (data == null) {
                            break;
                        }
                        videoPath = data.getStringExtra("videopath");
                        // A non-empty path lacking '.mp4' is refused. Otherwise compression runs
                        // only when the file exists, and any exception ends in the 'failed to get
                        // video' toast.
                        if (!TextUtils.isEmpty(videoPath) && !videoPath.contains(".mp4")) {
                            ToastUtil.showSingletonToast("请选择视频文件");

                        } else {
                            File file = new File(videoPath);
                            if (file.exists()) {
                                compress(videoPath);
                            }
                        }
                    } catch (Exception | OutOfMemoryError e) {
                        closeLoadDialog();
                        ToastUtil.showSingletonToast("获取视频失败");
                    }

                    break;
                // The recording target was chosen in photoCallBack, so videoPath already names the
                // file the camera wrote.
                case 666://拍摄视频
                    try {
                        File file = new File(videoPath);
                        if (file.exists()) {
                            compress(videoPath);
                        }
                    } catch (Exception | OutOfMemoryError e) {
                    }

                    break;

            }
        }
    }
    /**
     * Wraps the camera shot at imgPath into a one-item list tagged with the group code and sends
     * it for upload; an empty imgPath shows a toast instead.
     */
    private void uploadCameraPic(int type) {
        if (TextUtils.isEmpty(imgPath)) {
            ToastUtil.showSingletonToast("获取照片失败", 255);
            return;
        }
        ArrayList<PhotoInfo> photoInfos = new ArrayList<>();
        PhotoInfo photoInfo = new PhotoInfo();
        photoInfo.setType(type);
        photoInfo.setPhotoUrl(imgPath);
        photoInfos.add(photoInfo);
        showLoadDialog(AddNewFastSalesActivity.this, "上传中");
        uploadPicOrVideo(photoInfos,1);
    }

    //启动服务上传本地图片
    private void uploadPicOrVideo(ArrayList<PhotoInfo> photoInfos, int type) {
        // The service receives the files, the content type and a token endpoint path; results come
        // back as the broadcasts registered in registerReceiver.
        Intent intent = new Intent(this, UploadFileService.class);
        intent.putExtra("KEY_FILES", photoInfos);
        intent.putExtra("TYPE_CONTENT", type);
        intent.putExtra("TOKEN_URL", "/jjrplus/dict/getNewUpTokenStrategy");
        startService(intent);

    }

    /**
     * Called by EinvoicePhotoFragment with the chosen action and the group code from
     * setPhotoInterfaceNew. For the video group, action 1 records and 2 picks a file; for picture
     * groups, 1 takes a photo and 2 opens the gallery.
     */
    @Override
    public void photoCallBack(int action,int requestCode) {
        if(requestCode == CAMERA_RESULT_SIGN_EVIDENCE_VIDEO){
            switch (action) {
                case 1:
                    Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    File mediaFile;
                    try {
                        // videoPath is set before the camera starts so the 666 result can find the
                        // recording.
                        mediaFile = createMediaFile();
                        if (mediaFile != null) {
                            videoPath = mediaFile.getPath();
                        }
                        Uri mediaUri;
                        // From Android N the output location is given to the camera app as a
                        // content URI with read and write grants.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            mediaUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", mediaFile);
                        } else {
                            mediaUri = Uri.fromFile(mediaFile);
                        }
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, mediaUri);
                        // Quality 1 asks the camera for high quality; compress reduces the size
                        // afterwards.
                        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                        startActivityForResult(intent, 666);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showSingletonToast("无法录制视频");
                    }

                    break;
                case 2:
                    IntentUtil.gotoActivityForResult(AddNewFastSalesActivity.this, BasicSelectVideoActivity.class, ASK_PERM);
                    break;
            }
        }else {
            switch (action) {
                case 1:
                    // With camera permission a new target path is chosen and the camera started.
                    // Without it, permission is requested with the group code as request code, so
                    // onPermissionsGranted starts the capture for the same group.
                    if (EasyPermissions.hasPermissions(AddNewFastSalesActivity.this, Manifest.permission.CAMERA)) {
                        //已获得拍照权限
                        imgPath = FileUtil.getImgPath();
                        SystemUtils.tackPicIntent(AddNewFastSalesActivity.this, requestCode, imgPath);
                    } else {
                        //未获得拍照权限
                        EasyPermissions.requestPermissions(
                                AddNewFastSalesActivity.this,
                                "需开启访问相机权限，方可使用拍照功能",
                                requestCode,
                                Manifest.permission.CAMERA);
                    }
                    break;
                case 2:
                    List<PhotoInfo> photoInfos = new ArrayList<>();
                    // The gallery may select only as many pictures as the group still has room
                    // for; for example, 3 ID-card pictures already attached leave 10 - 3 = 7.
                    int size = PHOTO_MAX;
                    if(requestCode == CAMERA_RESULT_FASE_SALE){
                        photoInfos = fastSalePhotoList;
                    }else if(requestCode == CAMERA_RESULT_DEED_MORTGAGE){
                        photoInfos = mortgagePhotoList;
                    }else if(requestCode == CAMERA_RESULT_ID_CARD){
                        photoInfos = IDcardPhotoList;
                        size = ID_PHOTO_MAX;
                    }else if(requestCode == CAMERA_RESULT_TRADE){
                        photoInfos = tradePhotoList;
                    }else if(requestCode == CAMERA_RESULT_AUTHORIZE){
                        photoInfos = authorizePhotoList;
                    }else if(requestCode == CAMERA_RESULT_SIGN_EVIDENCE_PIC){
                        photoInfos = evidencePhotoList;
                    }


                    // Picks return through mOnHanlderResultCallback with requestCode, where
                    // mHandler routes them by group.
                    GalleryFinal.openGalleryMuti(requestCode, new FunctionConfig.Builder()
                            .setEnableCamera(false)//设置是否開啟拍照功能
                            .setEnablePreview(true)//设置是否開啟預覽功能
                            .setMutiSelectMaxSize(size-photoInfos.size())//设置选择照片最大个数
                            .setSelected(new ArrayList<String>())
                            .build(), mOnHanlderResultCallback);
                    break;
            }
        }

    }

    /**
     * EventBus delivery of the item chosen in SelectDialogFragment; the type string is the one
     * passed to showSheetDialog, "6" for certificate status and "9" for ID type.
     */
    public void onEvent(EventMsgEntity entity) {
        // 区分事件类型
        switch (entity.getType()) {
            case "6":
                houseCertificateStatus.setText(entity.getContent());
                houseCertificateStatusValue = entity.getValue();
                // The statuses '无' and '未出房产证' hide the certificate and listing-number rows, which
                // also removes the certificate-number requirement in vertification.
                if (entity.getContent().equals("无") || entity.getContent().equals("未出房产证")) {
                    llhouseCertificateNumLayout.setVisibility(View.GONE);
                    llhouseSourceNumLayout.setVisibility(View.GONE);
                } else {
                    llhouseSourceNumLayout.setVisibility(View.VISIBLE);
                    llhouseCertificateNumLayout.setVisibility(View.VISIBLE);
                }
                break;
            case "9":
                // The row set by the last certificate click receives the type. The display text
                // goes to certificateContentMap for validation, the value to certificateTypeMap
                // for submission, and setInputLimit adjusts the number field.
                if(currentOwnerPosition == 1){
                    llcredentials1Content.setVisibility(View.VISIBLE);
                    setInputLimit(entity.getContent(),etCredentialsNum1);
                    certificateContentMap.put(0,entity.getContent());
                    certificateTypeMap.put(0,entity.getValue());
                    certificateText1.setText(entity.getContent());
                    tvCredentialsTitle1.setText(entity.getContent());
                }else if(currentOwnerPosition == 2){
                    llcredentials2Content.setVisibility(View.VISIBLE);
                    setInputLimit(entity.getContent(),etCredentialsNum2);
                    certificateContentMap.put(1,entity.getContent());
                    certificateTypeMap.put(1,entity.getValue());
                    certificateText2.setText(entity.getContent());
                    tvCredentialsTitle2.setText(entity.getContent());
                }else if(currentOwnerPosition == 3){
                    llcredentials3Content.setVisibility(View.VISIBLE);
                    setInputLimit(entity.getContent(),etCredentialsNum3);
                    certificateContentMap.put(2,entity.getContent());
                    certificateTypeMap.put(2,entity.getValue());
                    certificateText3.setText(entity.getContent());
                    tvCredentialsTitle3.setText(entity.getContent());
                }

                break;

            default:
                break;
        }

    }
    /**
     * Business licence, Hong Kong and Taiwan numbers are shown in capitals through A2bigA; other
     * types clear the transformation. setFilters replaces the field's earlier filters, so
     * switching type drops the previous limit.
     */
    private void setInputLimit(String str,EditText et){
        if (str.contains("营业执照") || str.contains("香港身份证") || str.contains("台湾身份证") ) {
            et.setTransformationMethod(new A2bigA());
        }else{
            et.setTransformationMethod(null);
        }

        // The mainland ID is matched with equals, because '香港身份证' and the other regional IDs also
        // contain '身份证' and must fall through to their own caps.
        if (str.equals("身份证")) {
            et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        }else if (str.contains("护照")||str.contains("军官证")) {
            et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        } else if (str.contains("营业执照")) {
            et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        } else if(str.contains("香港")) {
            et.setFilters(new InputFilter[]{contentFilter,new InputFilter.LengthFilter(11)});
        }else if(str.contains("台湾")||str.contains("澳门")) {
            et.setFilters(new InputFilter[]{contentFilter,new InputFilter.LengthFilter(10)});
        }else {
            et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        }
    }

    //查询数据字典值
    public void getDictItems(final Context context, final String code, String msg) {
        // Fetches dictionary items for code and turns a non-empty list into an mHandler message
        // whose what comes from str2Int, so the reply opens the matching sheet. Empty lists, parse
        // errors and failed responses only close the loading dialog.
        try {
            ((BasicFragmentActivity) context).showLoadDialog(context, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // code is "HSL_CERTIFICATE_STATUS" or "ID_TYPE", the two values str2Int maps.
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        final String url = EsfURL.getHost(AddNewFastSalesActivity.this)+ "/jjrplus/dict/queryDictItems";
        NetworkTask.getInstance().OkHttpNoteApi(url,params,new FastJsonCallback(context, url,  params){

            @Override
            public void _onError(String errorMsg) {
                try {
                    ((BasicFragmentActivity) context).closeLoadDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onResponse(HttpRes response) {
                try {
                    ((BasicFragmentActivity) context).closeLoadDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (response.isSuccess()) {
                    try {
                        // Parsing errors in the data are swallowed, so nothing is shown in that
                        // case.
                        List<DictItems> mList = JSON.parseArray(response.getData(), DictItems.class);
                        if (mList != null && mList.size() > 0) {
                            Message message = new Message();
                            message.what = str2Int(code);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("datas", (Serializable) mList);
                            message.setData(bundle);
                            mHandler.sendMessage(message);
                        }
                    }catch (Exception e){

                    }
                }

            }
        });

    }
    /**
     * Maps "HSL_CERTIFICATE_STATUS" to 6 and "ID_TYPE" to 9; any other code gives 0, which
     * mHandler does not handle.
     */
    private int str2Int(String s) {
        int i = 0;
        switch (s) {
            case "HSL_CERTIFICATE_STATUS":
                i = 6;
                break;
            case "ID_TYPE":
                i = 9;
                break;

            default:
                break;
        }
        return i;
    }
    /**
     * type travels through SelectDialogFragment and returns as EventMsgEntity.getType in onEvent.
     */
    public void showSheetDialog(final String middleTitle, String type,final List<DictItems> mList) {
        SelectDialogFragmentEntity<DictItems> entity = new SelectDialogFragmentEntity<>();
        entity.setMiddleTitle(middleTitle);
        entity.setType(type);
        entity.setmList(mList);
        SelectDialogFragment.newInstance(entity).show(getSupportFragmentManager(), "selectFragment");

    }



    /**
     * Dictionary value of the chosen certificate status; it stays empty until a status is picked
     * and is submitted as certificateStatus.
     */
    private String houseCertificateStatusValue = "";

    /**
     * Moves one percentage point between the two displayed shares. Type 1 raises the first
     * (co-signer) share up to 50; any other type lowers it down to 0; the second share moves the
     * opposite way. For example, 49/51 with type 1 becomes 50/50, and a further press changes
     * nothing. Both texts must parse as integers.
     */
    private void changeCommission(TextView etCommission, TextView etCommission2, int type) {
        commission1 = Integer.parseInt(etCommission.getText().toString().trim());
        commission2 = Integer.parseInt(etCommission2.getText().toString().trim());
        if (type == 1) {
            if (commission1 < 50) {
                commission1 = commission1 + 1;
                commission2 = commission2 - 1;
                etCommission.setText(commission1 + "");
                etCommission2.setText(commission2 + "");
            }
        } else {
            if (commission1 >= 1) {
                commission1 = commission1 - 1;
                commission2 = commission2 + 1;
                etCommission.setText(commission1 + "");
                etCommission2.setText(commission2 + "");
            }
        }
    }
    /**
     * Shared click and long-press handler for the commission plus and minus buttons, bound to the
     * two share views and a direction.
     */
    class PlusOnClickListener implements View.OnClickListener,View.OnLongClickListener {

        int type;
        TextView content,otherContent;
        View view;
        public PlusOnClickListener(TextView content,TextView otherContent,int type) {
            this.type = type;
            this.content = content;
            this.otherContent = otherContent;
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            changeCommission(content,otherContent,type);

        }
        /**
         * Starts a loop that repeats the share change every 100 ms while the button stays pressed;
         * it stops on its own once isPressed turns false.
         */
        @Override
        public boolean onLongClick(final View v) {

            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (v.isPressed()){
                        handler.postDelayed(this, 100);
                        changeCommission(content,otherContent,type);
                    }
                }
            }, 100);
            return false;
        }
    }

    /**
     * 拍视频创建文件
     */
    private File createMediaFile() throws IOException {
        // Builds a timestamped mp4 path in a folder under external storage, creating the folder
        // first. It returns null only when the folder cannot be created; the file itself is left
        // for the camera to write.
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory(), "CameraDemo");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        return new File(mediaStorageDir + File.separator
                + "VID_" + timeStamp + ".mp4");
    }

    /**
     * Unregisters from EventBus and the receiver; if the receiver was never registered, the
     * exception is only logged.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * requestCode is the group code passed to requestPermissions, so the capture starts for the
     * group that asked.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        imgPath = FileUtil.getImgPath();
        SystemUtils.tackPicIntent(AddNewFastSalesActivity.this, requestCode, imgPath);

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        ToastUtil.showSingletonToast(AddNewFastSalesActivity.this, "为了乐办公功能正常安装使用，请前往权限管理页授予访问相机权限");

    }
    /**
     * Hands the video to UploadTxCommonIntentService; progress and results come back as messages
     * to commonHandler through a Messenger.
     */
    private void uploadVideoTx(List<UploadFile> fileBeans){
        UploadTxCommonIntentService.startUploadFileTxService(this, "hsl-video", fileBeans, new Messenger(commonHandler), 1);

    }
    private CommonHandler commonHandler = new CommonHandler(this);
    /**
     * Static, with a weak reference, so pending upload messages do not keep a closed activity
     * alive; messages that arrive after it is gone are ignored.
     */
    public static class CommonHandler extends Handler {

        private final WeakReference<AddNewFastSalesActivity> mActivity;

        public CommonHandler(AddNewFastSalesActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AddNewFastSalesActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    // Success: the compressed copy is deleted. For a video upload, a PhotoInfo
                    // with the returned url key and the local videoPath is added before message 8
                    // refreshes the grids.
                    case 2://上图成功
                        activity.closeLoadDialog();
                        Bundle bundle = msg.getData();
                        String urlKey = bundle.getString("url");
                        String skkeyUrl = bundle.getString("skkeyUrl");
                        int position = bundle.getInt("position");
                        File file = new File(activity.destPath);
                        if(file.isFile() && file.exists()){
                            file.delete();
                        }

                        if (activity.curUploadType == activity.CAMERA_RESULT_SIGN_EVIDENCE_VIDEO){
                            PhotoInfo photoInfo = new PhotoInfo(urlKey,activity.curUploadType);
                            photoInfo.setLoacPath(activity.videoPath);
                            activity.evidenceVideoList.add(photoInfo);
                        }
                        activity.mHandler.sendEmptyMessage(8);
                        break;
                    // Code 3 falls through to 5, so both failure codes close the dialog, clear
                    // destPath and report UPLOAD_IMG_ERROR.
                    case 3://上图失败

                    case 5:
                        activity.closeLoadDialog();
                        activity.destPath = "";
                        activity.mHandler.sendEmptyMessage(activity.UPLOAD_IMG_ERROR);

                        break;
                    // Progress messages carry progress and position but change no state.
                    case 6://上图进度

                        Bundle bd = msg.getData();
                        int progress = bd.getInt("progress");
                        int item = bd.getInt("position");
                        break;
                    default:
                        break;
                }

            }
        }
    }
    /**
     * Limits numeric input to allSize digits in total and decimalSize digits after the point. Each
     * insertion is judged against the current text (dest), and where needed against the text it
     * would produce.
     */
    static class EtCommonInputFilter implements InputFilter {


        private int allSize;
        private int decimalSize;

        public EtCommonInputFilter(int allSize, int decimalSize) {
            this.allSize = allSize;
            this.decimalSize = decimalSize;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // When TextUtil reports the source empty, as with a deletion, the change is accepted
            // unchanged.
            if (TextUtil.isEmptyContent(source.toString())) {
                return null;
            } else {
                StringBuilder sb = new StringBuilder(dest.toString());
                sb.insert(dend, source);
                String temp = dest.toString();
                int index = temp.indexOf(".");

                // No point yet, or a point at index 0. A point is accepted only where it leaves at
                // most decimalSize digits after it: in "12345" with allSize 10 and decimalSize 2,
                // inserting at dend 5 is allowed (5 > 2), while inserting at dend 2 is refused (2
                // > 2 fails).
                if (index <= 0) {//小数点前
                    if (source.equals(".")) {
                        if (dend > dest.length() - 1 - decimalSize && dest.length() != allSize) {
                            return null;
                        } else {
                            return "";
                        }
                    } else if (dest.length() >= allSize) {//总长度
                        return "";
                    }
                } else {//小数点后

                    // With a point present, the digit count of the resulting text must not exceed
                    // allSize.
                    String num = sb.toString().replace(".", "");
                    if (num.length() > allSize) {
                        return "";
                    } else if (dend > index) {
                        // Typing after the point is refused once decimalSize digits are there; for
                        // example, "12.34" has index 2 and length 5, and 2 <= 5 - 1 - 2 rejects
                        // it.
                        if (index <= dest.length() - 1 - decimalSize) {
                            return "";
                        }
                    } else {
                        // Typing before the point: with 9 integer digits already (index 9 for
                        // allSize 10) and the result exceeding 9 digits, the insertion is refused.
                        if (num.length() > allSize - 1) {
                            if (index == allSize - 1) {
                                return "";
                            }
                        }
                    }
                }
            }

            return null;
        }
    }
    /**
     * Trims the text so at most two digits follow the first point. Each afterTextChanged call
     * deletes one extra character, and that edit triggers the watcher again until two remain.
     */
    public class EtCommonTextWatcher implements TextWatcher {

        private EditText editText;

        public EtCommonTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            if (TextUtils.isEmpty(s.toString())) {
                return;
            }
            String content = s.toString();
            int index = content.indexOf(".");
            // No point, or a point at index 0, is left untouched.
            if (index <= 0) return;
            // For "1.2345", index 1 and 6 - 1 - 1 = 4 > 2, so the character at index 4 is deleted,
            // giving "1.235"; the next pass deletes again to "1.23".
            if (content.length() - index - 1 > 2) {
                s.delete(index + 3, index + 4);
            }

        }
    }



}
