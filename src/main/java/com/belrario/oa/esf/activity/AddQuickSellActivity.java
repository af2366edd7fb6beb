/*
 * Collects the sale figures, an expiry date and up to five photos in each of five document
 * categories, then saves a new quick-sale record for the house id passed in the launching intent.
 * Photos come from the camera (through onActivityResult and MyHandler) or from a GalleryFinal
 * multi-picker (through mOnHanlderResultCallback). Each category keeps a PhotoInfo list that seeds
 * the picker and a PhotoType list that drives its thumbnail strip and the upload. Saving validates
 * the form, starts UploadFileService with every photo, waits for its broadcast in
 * UpLoadFileReceiver, and only then posts the fields and uploaded paths through
 * HouseDetailsUtils.commitData, whose answer returns to MyHandler. The requestCode field ties each
 * picker or camera result to the category whose row was tapped last.
 */
package com.belrario.oa.esf.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.ui.library.widget.galleryfinal.FunctionConfig;
import com.common.ui.library.widget.galleryfinal.GalleryFinal;
import com.common.ui.library.widget.galleryfinal.model.PhotoInfo;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.esf.entity.PhotoType;
import com.belrario.oa.esf.entity.Response;
import com.belrario.oa.esf.tools.ResponseHandle;
import com.belrario.oa.esf.utils.HouseDetailsUtils;
import com.belrario.oa.service.UploadFileService;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.StringUtil;
import com.belrario.oa.widget.PhotoSelectFragment;
import com.belrario.utils.DateUtil;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.FileUtil;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.pickerview.TimePickerView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 新增速销；
 */
public class AddQuickSellActivity extends BasicFragmentActivity implements View.OnClickListener, PhotoSelectFragment.OnPhotoListItemClickListener, EasyPermissions.PermissionCallbacks {
    private ImageView img_back, title_more;
    private TextView title, titleRight;
    private TimePickerView pvTime;              //时间选择器
    private TextView expireTime;               //速销到期时间
    /**
     * Each layout holds the thumbnail strip of one category and is rebuilt from scratch by
     * addClildView whenever that category's list changes.
     */
    private LinearLayout agreementLayout, conntractPathLayout, pledgeLayout, ideCardLayout, notarizateLayout;       //快速销售协议，买卖合同，抵押协议，身份证，公证书
    private EditText price;                     //已成交价
    private EditText expenses;                       //预计税费
    private EditText redeem;                        //赎楼费
    private EditText actualPrice;                   //实收房款
    private EditText commission;                    //佣金
    private UpLoadFileReceiver receiver;
    /**
     * Category codes serve three roles: the camera request code, the key that
     * mOnHanlderResultCallback switches on, and the message what that MyHandler switches on, so
     * they must stay distinct from the DEL_ codes, the upload codes, 100, 0 and -1.
     */
    private final int QUICK_SALE_AGREEMENT = 51;       //快速销售协议
    private final int QUICK_SALE_CONTRACT = 52;        //买卖合同
    private final int PLEDGECONTRACT = 53;             //抵押协议
    private final int IDENTITYCARD = 54;               //身份证
    private final int NOTARIZATION = 55;               //公证书
    /**
     * Delete codes are the request codes FileListener uses to open the photo viewer, so the
     * viewer's result lands in the matching delete branch of onActivityResult.
     */
    private final int DEL_QUICK_SALE_AGREEMENT = 21;       //快速销售协议
    private final int DEL_QUICK_SALE_CONTRACT = 22;        //买卖合同
    private final int DEL_PLEDGECONTRACT = 23;             //抵押协议
    private final int DEL_IDENTITYCARD = 24;               //身份证
    private final int DEL_NOTARIZATION = 25;               //公证书
    /**
     * Message codes posted by UpLoadFileReceiver to MyHandler once UploadFileService reports its
     * result.
     */
    private final int UPLOAD_IMG_SUCCESS = 40;                          // 图片上传成功
    private final int UPLOAD_IMG_ERROR = 41;                            // 图片上传失败
    /**
     * For the camera it is created before the camera opens and read back in onActivityResult;
     * MyHandler sets it to null after adding the photo.
     */
    private String imgPath;//拍照返回图片路径；（相册选择）
    private ArrayList<String> removeList;
    /**
     * Type tags stored in each PhotoType and later sent as "type" in commitData: notarization
     * photos get 8, the other four categories 7.
     */
    int PHOTO_TYPE_SUXIAO = 7;
    int PHOTO_TYPE_NOTARIZATION = 8;
    /**
     * 0 marks a camera capture and 1 a gallery pick; addClildView sets it to 3, so
     * onActivityResult resolves a path only after a new capture or pick has set it again.
     */
    private int picType;
    /**
     * Category of the selector opened last; the gallery callback reads this field instead of its
     * own request-code argument.
     */
    private int requestCode;
    long fileSize = 800 * 1024;
    /**
     * PhotoType lists per category, the source for thumbnails and for the upload; onClick refuses
     * new photos once a list reaches maxPicUpload.
     */
    public ArrayList<PhotoType> ageementPath = new ArrayList<>();                 //快速销售协议
    public ArrayList<PhotoType> conntractPath = new ArrayList<>();                //买卖合同
    public ArrayList<PhotoType> pledgeConntractPath = new ArrayList<>();          //抵押合同
    public ArrayList<PhotoType> ideCardPath = new ArrayList<>();                  //身份证
    public ArrayList<PhotoType> notarizationPath = new ArrayList<>();             //公证书
    /**
     * Replaced wholesale by the KEY_FILES extra of a success broadcast and turned into the JSON
     * image list by commitData.
     */
    public ArrayList<PhotoType> succeedPath = new ArrayList<>();                  //上传成功后返回的路径
    /**
     * Rebuilt on each save as the five category lists joined in a fixed order.
     */
    public ArrayList<PhotoType> allFilepath = new ArrayList<>();                  //所有图片的路径
    /**
     * Created in onCreate before the receiver is registered, because the receiver posts to it.
     */
    MyHandler myHandler;
    /**
     * Same value as the date case that MyHandler handles.
     */
    private final int TIME = 100;

    /**
     * Last accepted expiry date; initTimePicker opens on it, or on the current date while it is
     * null.
     */
    private Date selectedTime;

    /**
     * Read from the intent extras "fhId" and "rsType"; rsType is -1 when the extra is absent.
     */
    String fhId;
    int rsType;

    /**
     * Caps both the per-category count checked in onClick and the multi-select size of the
     * gallery.
     */
    int maxPicUpload = 5;
    /**
     * Thumbnail side in pixels: 60dp converted in findViewByIds, 0 until then.
     */
    int width = 0;
    /**
     * Holds "yyyy-MM-dd 23:59:59" once a date is chosen and is parsed into epoch milliseconds in
     * commitData.
     */
    String endDatesStr = "";//截止日期
    /**
     * Trimmed field texts captured by verification and sent unchanged by commitData, so
     * verification must run before commitData.
     */
    String expenseString, commissionString, redeemString;
    /**
     * Parsed by verification only after its field is known to be non-blank.
     */
    double sellPrice;//已成交价
    double sellActualPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before initView because initView writes to the title bar, and the
        // handler exists before registerReceiver so a broadcast always has somewhere to post.
        super.onCreate(savedInstanceState);
        View layout = View.inflate(this, R.layout.activity_house_quick_sell, null);
        setContentView(layout);
        myHandler = new MyHandler();
        findViewByIds(layout);
        initView();
        registerReceiver();
    }

    /**
     * 获取上个页面传过来的数据
     */
    private void getIntentData() {
        // A missing rsType defaults to -1, which takes the sale title in initView.
        if (getIntent() != null) {
            fhId = getIntent().getStringExtra("fhId");
            rsType = getIntent().getIntExtra("rsType", -1);
        }
    }

    /**
     * Binds the views and makes this activity the click handler for the title buttons, the expiry
     * row and all five document rows.
     */
    private void findViewByIds(View layout) {
        title = (TextView) layout.findViewById(R.id.title);
        img_back = (ImageView) layout.findViewById(R.id.title_back);
        titleRight = (TextView) layout.findViewById(R.id.titleRight);
        title_more = (ImageView) layout.findViewById(R.id.title_more);
        // 60dp becomes 120px on a screen with density 2.0, giving 120×120 thumbnails.
        width = DensityUtil.dip2px(this, 60);
        titleRight.setOnClickListener(this);
        img_back.setOnClickListener(this);
        layout.findViewById(R.id.expireTimeLayout).setOnClickListener(this);
        layout.findViewById(R.id.quick_sale_agreement).setOnClickListener(this);
        layout.findViewById(R.id.contractLayout).setOnClickListener(this);
        layout.findViewById(R.id.pledgeContractLayout).setOnClickListener(this);
        layout.findViewById(R.id.identityCardLayout).setOnClickListener(this);
        layout.findViewById(R.id.notarizationLayout).setOnClickListener(this);
        price = (EditText) layout.findViewById(R.id.price);
        expenses = (EditText) layout.findViewById(R.id.expenses);
        redeem = (EditText) layout.findViewById(R.id.redeem);
        actualPrice = (EditText) layout.findViewById(R.id.actualPrice);
        commission = (EditText) layout.findViewById(R.id.commission);
        expireTime = (TextView) layout.findViewById(R.id.expireTime);
        agreementLayout = (LinearLayout) layout.findViewById(R.id.agreementLayout);
        conntractPathLayout = (LinearLayout) layout.findViewById(R.id.conntractPathLayout);
        pledgeLayout = (LinearLayout) layout.findViewById(R.id.pledgeLayout);
        ideCardLayout = (LinearLayout) layout.findViewById(R.id.ideCardLayout);
        notarizateLayout = (LinearLayout) layout.findViewById(R.id.notarizateLayout);
    }

    /**
     * Reads the intent first because the title depends on rsType.
     */
    private void initView() {
        getIntentData();
        title_more.setVisibility(View.GONE);
        titleRight.setVisibility(View.VISIBLE);
        titleRight.setText("保存");
        titleRight.setTextColor(getResources().getColor(R.color.color_FF0084ED));
        // rsType 1 gives the rent title; any other value, including the default -1, gives the sale
        // title.
        title.setText(rsType == 1 ? "新增租速销" : "新增售速销");
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        // Each document row checks its own list before opening the selector: with five photos
        // already in ageementPath, tapping the agreement row only shows the limit toast.
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.titleRight:
                // Saving starts with uploadPic, which runs verification before anything is
                // uploaded.
                uploadPic();
                break;
            case R.id.expireTimeLayout:
                SystemUtils.hideInput(this);
                // The picker is rebuilt on every tap so it opens on the last accepted date.
                initTimePicker();
                if (pvTime != null)
                    pvTime.show();
                break;
            case R.id.quick_sale_agreement:         //快速销售协议
                if (ageementPath != null && ageementPath.size() >= maxPicUpload) {
                    ToastUtil.showSingletonToast(this, "最多只能上传" + maxPicUpload + "张");
                    return;
                }
                showPhotoView(QUICK_SALE_AGREEMENT);
                break;
            case R.id.contractLayout:               //买卖合同
                if (conntractPath != null && conntractPath.size() >= maxPicUpload) {
                    ToastUtil.showSingletonToast(this, "最多只能上传" + maxPicUpload + "张");
                    return;
                }
                showPhotoView(QUICK_SALE_CONTRACT);
                break;
            case R.id.pledgeContractLayout:         //抵押合同
                if (pledgeConntractPath != null && pledgeConntractPath.size() >= maxPicUpload) {
                    ToastUtil.showSingletonToast(this, "最多只能上传" + maxPicUpload + "张");
                    return;
                }
                showPhotoView(PLEDGECONTRACT);
                break;
            case R.id.identityCardLayout:           //身份证
                if (ideCardPath != null && ideCardPath.size() >= maxPicUpload) {
                    ToastUtil.showSingletonToast(this, "最多只能上传" + maxPicUpload + "张");
                    return;
                }
                showPhotoView(IDENTITYCARD);
                break;
            case R.id.notarizationLayout:           //公证书
                if (notarizationPath != null && notarizationPath.size() >= maxPicUpload) {
                    ToastUtil.showSingletonToast(this, "最多只能上传" + maxPicUpload + "张");
                    return;
                }
                showPhotoView(NOTARIZATION);
                break;
        }
    }

    /**
     * Stores the category before showing the selector so the camera and gallery results later know
     * which list to fill.
     */
    private void showPhotoView(int requestCode) {
        this.requestCode = requestCode;
        PhotoSelectFragment pft = new PhotoSelectFragment();
        pft.setOnPhotoListItemClickListener(this);
        pft.show(getSupportFragmentManager(), "photoSelectFragment");
    }

    @Override
    public void onItem(int item) {
        // Item 0 opens the camera and item 1 the multi-select gallery.
        switch (item) {
            case 0:
                // With camera permission the target path and picType are set before launching, and
                // the capture returns to onActivityResult under the category code.
                if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
                    imgPath = FileUtil.getImgPath();
                    picType = 0;
                    SystemUtils.tackPicIntent(this, requestCode, imgPath);
                } else {
                    // Without permission, request code 100 is used; a grant reaches
                    // onPermissionsGranted, which relaunches the camera through handlerCamera.
                    EasyPermissions.requestPermissions(this, "需开启访问相机权限，方可使用拍照功能", 100, Manifest.permission.CAMERA);
                }
                break;
            case 1:
                picType = 1;
                List<PhotoInfo> photoList = new ArrayList<>();
                // Preselects the photos already held for this category so the picker opens with
                // them checked; its result replaces the whole category.
                switch (requestCode) {
                    case QUICK_SALE_AGREEMENT:
                        photoList.addAll(ageementPhotoList);
                        break;
                    case QUICK_SALE_CONTRACT:
                        photoList.addAll(conntractPhotoList);
                        break;
                    case PLEDGECONTRACT:
                        photoList.addAll(pledgeConntractPhotoList);
                        break;
                    case IDENTITYCARD:
                        photoList.addAll(ideCardPhotoList);
                        break;
                    case NOTARIZATION:
                        photoList.addAll(notarizationPhotoList);
                        break;
                }
                // The picker's own camera is off, so captures go only through item 0; multi-select
                // is capped at maxPicUpload.
                FunctionConfig functionConfig = new FunctionConfig.Builder()
                        .setEnableCamera(false)
                        .setEnablePreview(true)
                        .setMutiSelectMaxSize(maxPicUpload)
                        .setSelected(photoList)
                        .build();
                // GalleryFinal answers through mOnHanlderResultCallback rather than
                // onActivityResult, and 1001 is not among the codes this activity switches on.
                GalleryFinal.openGalleryMuti(1001, functionConfig, mOnHanlderResultCallback);
                break;
        }
    }

    /**
     * Picker callback: the result list replaces the category's PhotoInfo list, the PhotoType list
     * is rebuilt from it, and the strip is redrawn. Picking three agreement photos leaves three
     * PhotoType entries of type 7 with a null second argument.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList, boolean isEditor) {
            if (resultList != null) {
                // Switches on the activity's requestCode field set by showPhotoView, not on the
                // callback parameter.
                switch (requestCode) {
                    case QUICK_SALE_AGREEMENT:                                  //快速销售协议
                        ageementPhotoList.clear();
                        ageementPhotoList.addAll(resultList);
                        ageementPath.clear();
                        for (PhotoInfo photo : ageementPhotoList) {
                            ageementPath.add(new PhotoType(photo.getPhotoPath(), null, PHOTO_TYPE_SUXIAO));
                        }
                        addClildView(DEL_QUICK_SALE_AGREEMENT, agreementLayout, ageementPath);
                        break;
                    case QUICK_SALE_CONTRACT:                                   //买卖合同
                        conntractPhotoList.clear();
                        conntractPhotoList.addAll(resultList);
                        conntractPath.clear();
                        for (PhotoInfo photo : conntractPhotoList) {
                            conntractPath.add(new PhotoType(photo.getPhotoPath(), null, PHOTO_TYPE_SUXIAO));
                        }
                        addClildView(DEL_QUICK_SALE_CONTRACT, conntractPathLayout, conntractPath);
                        break;
                    case PLEDGECONTRACT:                                        //抵押合同
                        pledgeConntractPhotoList.clear();
                        pledgeConntractPhotoList.addAll(resultList);
                        pledgeConntractPath.clear();
                        for (PhotoInfo photo : pledgeConntractPhotoList) {
                            pledgeConntractPath.add(new PhotoType(photo.getPhotoPath(), null, PHOTO_TYPE_SUXIAO));
                        }
                        addClildView(DEL_PLEDGECONTRACT, pledgeLayout, pledgeConntractPath);
                        break;
                    case IDENTITYCARD:                                          //身份证
                        ideCardPhotoList.clear();
                        ideCardPhotoList.addAll(resultList);
                        ideCardPath.clear();
                        for (PhotoInfo photo : ideCardPhotoList) {
                            ideCardPath.add(new PhotoType(photo.getPhotoPath(), null, PHOTO_TYPE_SUXIAO));
                        }
                        addClildView(DEL_IDENTITYCARD, ideCardLayout, ideCardPath);
                        break;
                    case NOTARIZATION:                                          //公证书
                        notarizationPhotoList.clear();
                        notarizationPhotoList.addAll(resultList);
                        notarizationPath.clear();
                        for (PhotoInfo photo : notarizationPhotoList) {
                            // Notarization photos are the only ones tagged with type 8.
                            notarizationPath.add(new PhotoType(photo.getPhotoPath(), null, PHOTO_TYPE_NOTARIZATION));
                        }
                        addClildView(DEL_NOTARIZATION, notarizateLayout, notarizationPath);
                        break;
                }
            }

        }

        // The library's error text is shown as is.
        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            ToastUtil.showSingletonToast(errorMsg);
        }
    };

    /**
     * PhotoInfo lists mirror the PhotoType lists: they seed the gallery's preselection, grow with
     * each camera capture and are trimmed by removePicFromList.
     */
    private List<PhotoInfo> ageementPhotoList = new ArrayList<>();
    private List<PhotoInfo> conntractPhotoList = new ArrayList<>();
    private List<PhotoInfo> pledgeConntractPhotoList = new ArrayList<>();
    private List<PhotoInfo> ideCardPhotoList = new ArrayList<>();
    private List<PhotoInfo> notarizationPhotoList = new ArrayList<>();


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; anything else goes straight to super. The first
        // block settles imgPath, then the switch dispatches DEL_ codes from the viewer and
        // category codes from the camera.
        if (resultCode == Activity.RESULT_OK) {
            try {
                //清除ImageLoader缓存
                ImageLoader.getInstance().clearMemoryCache();
                ImageLoader.getInstance().clearDiscCache();
                // A result carrying a URI is turned into a file path for imgPath.
                if (picType == 1) {
                    if (data != null && data.getData() != null) {
                        imgPath = FileUtil.getFilePath(this, data.getData());
                    }
                } else if (picType == 0) {
                    // For "/sdcard/img/abc.jpg" the file name is "abc.jpg".
                    String fileName = imgPath.substring(imgPath.lastIndexOf("/") + 1, imgPath.length());
                    try {
                        MediaStore.Images.Media.insertImage(getContentResolver(), imgPath, fileName, null);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + imgPath)));
                }
            } catch (Exception e) {
                // A failure shows a toast but returns only when imgPath is null; otherwise the
                // switch still runs with the current path.
                ToastUtil.showSingletonToast("图片获取失败！");
                if (imgPath == null) {
                    return;
                }
            }

            switch (requestCode) {
                // Delete branches redraw a strip only when removePicFromList reports that
                // something was removed.
                case DEL_QUICK_SALE_AGREEMENT:
                    if (removePicFromList(data, ageementPath)) {
                        addClildView(DEL_QUICK_SALE_AGREEMENT, agreementLayout, ageementPath);
                    }
                    break;
                case DEL_QUICK_SALE_CONTRACT:
                    if (removePicFromList(data, conntractPath)) {
                        addClildView(DEL_QUICK_SALE_CONTRACT, conntractPathLayout, conntractPath);
                    }
                    break;
                case DEL_PLEDGECONTRACT:
                    if (removePicFromList(data, pledgeConntractPath)) {
                        addClildView(DEL_PLEDGECONTRACT, pledgeLayout, pledgeConntractPath);
                    }
                    break;
                case DEL_IDENTITYCARD:
                    if (removePicFromList(data, ideCardPath)) {
                        addClildView(DEL_IDENTITYCARD, ideCardLayout, ideCardPath);
                    }
                    break;
                case DEL_NOTARIZATION:
                    if (removePicFromList(data, notarizationPath)) {
                        addClildView(DEL_NOTARIZATION, notarizateLayout, notarizationPath);
                    }
                    break;
                // Camera branches add the new path to the PhotoInfo list so later gallery picks
                // preselect it, then post the category code to MyHandler, which adds the
                // PhotoType, redraws and clears imgPath.
                case QUICK_SALE_AGREEMENT:
                    PhotoInfo photo1 = new PhotoInfo();
                    photo1.setPhotoPath(imgPath);
                    ageementPhotoList.add(photo1);
                    Message msg1 = new Message();
                    msg1.what = QUICK_SALE_AGREEMENT;
                    myHandler.sendMessage(msg1);
                    break;
                case QUICK_SALE_CONTRACT:
                    PhotoInfo photo2 = new PhotoInfo();
                    photo2.setPhotoPath(imgPath);
                    conntractPhotoList.add(photo2);
                    Message msg2 = new Message();
                    msg2.what = QUICK_SALE_CONTRACT;
                    myHandler.sendMessage(msg2);
                    break;
                case PLEDGECONTRACT:
                    PhotoInfo photo3 = new PhotoInfo();
                    photo3.setPhotoPath(imgPath);
                    pledgeConntractPhotoList.add(photo3);
                    Message msg3 = new Message();
                    msg3.what = PLEDGECONTRACT;
                    myHandler.sendMessage(msg3);
                    break;
                case IDENTITYCARD:
                    PhotoInfo photo4 = new PhotoInfo();
                    photo4.setPhotoPath(imgPath);
                    ideCardPhotoList.add(photo4);
                    Message msg4 = new Message();
                    msg4.what = IDENTITYCARD;
                    myHandler.sendMessage(msg4);
                    break;
                case NOTARIZATION:
                    PhotoInfo photo5 = new PhotoInfo();
                    photo5.setPhotoPath(imgPath);
                    notarizationPhotoList.add(photo5);
                    Message msg5 = new Message();
                    msg5.what = NOTARIZATION;
                    myHandler.sendMessage(msg5);
                    break;
            }
        }
        // Reached for every result, handled or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 删除图片，返回是否有图片被删除
     */
    private boolean removePicFromList(Intent data, ArrayList<PhotoType> photoList) {
        boolean remove = false;
        removeList = data.getStringArrayListExtra("removeList");
        for (int i = 0; i < removeList.size(); i++) {
            // Identifies the category by reference comparison with the five PhotoType fields; any
            // other list is treated as notarization.
            switch (photoList == ageementPath ? QUICK_SALE_AGREEMENT : photoList == conntractPath ? QUICK_SALE_CONTRACT : photoList == pledgeConntractPath ? PLEDGECONTRACT : photoList == ideCardPath ? IDENTITYCARD : NOTARIZATION) {
                case QUICK_SALE_AGREEMENT:
                    for (int j = 0; j < ageementPhotoList.size(); j++) {
                        if (ageementPhotoList.get(j).getPhotoPath().equals(removeList.get(i))) {
                            ageementPhotoList.remove(j);
                        }
                    }
                    break;
                case QUICK_SALE_CONTRACT:
                    for (int j = 0; j < conntractPhotoList.size(); j++) {
                        if (conntractPhotoList.get(j).getPhotoPath().equals(removeList.get(i))) {
                            conntractPhotoList.remove(j);
                        }
                    }
                    break;
                case PLEDGECONTRACT:
                    for (int j = 0; j < pledgeConntractPhotoList.size(); j++) {
                        if (pledgeConntractPhotoList.get(j).getPhotoPath().equals(removeList.get(i))) {
                            pledgeConntractPhotoList.remove(j);
                        }
                    }
                    break;
                case IDENTITYCARD:
                    for (int j = 0; j < ideCardPhotoList.size(); j++) {
                        if (ideCardPhotoList.get(j).getPhotoPath().equals(removeList.get(i))) {
                            ideCardPhotoList.remove(j);
                        }
                    }
                    break;
                case NOTARIZATION:
                    for (int j = 0; j < notarizationPhotoList.size(); j++) {
                        if (notarizationPhotoList.get(j).getPhotoPath().equals(removeList.get(i))) {
                            notarizationPhotoList.remove(j);
                        }
                    }
                    break;
            }
            // The same path is then removed from the PhotoType list, which decides the return
            // value.
            String ota = removeList.get(i);
            for (int j = 0; j < photoList.size(); j++) {
                if (photoList.get(j).getPhotoPath().equals(ota)) {
                    photoList.remove(j);
                    remove = true;
                }
            }
        }
        // Cleared so the shared removeList field does not carry paths into the next call.
        removeList.clear();
        return remove;
    }

    /**
     * Replaces every child of the layout with one width×width ImageView per entry, each opening
     * the viewer for the whole category under the given DEL_ code.
     */
    private void addClildView(int type, LinearLayout lyt, ArrayList<PhotoType> imgLit) {
        lyt.removeAllViews();
        for (int i = 0; i < imgLit.size(); i++) {
            ImageView imageView = new ImageView(this);
            ViewGroup.LayoutParams para = new ViewGroup.LayoutParams(width, width);
            imageView.setLayoutParams(para);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A 15px right padding spaces the thumbnails apart.
            imageView.setPadding(0, 0, 15, 0);
            imageView.setOnClickListener(new FileListener(type, imgLit));
            lyt.addView(imageView);
            try {
                ImageLoader.getInstance().displayImage(String.format("file://%s", imgLit.get(i).getPhotoPath()), imageView);
            } catch (OutOfMemoryError e) {
                ToastUtil.showSingletonToast("图片获取异常！");
                e.printStackTrace();
            } catch (Exception e) {
                ToastUtil.showSingletonToast("图片获取异常！");
                e.printStackTrace();
            }
        }
        picType = 3;
    }

    /**
     * Click handler shared by all thumbnails of one category; it holds the DEL_ code and that
     * category's list.
     */
    class FileListener implements View.OnClickListener {
        private int type;
        private ArrayList<PhotoType> list;

        public FileListener(int type, ArrayList<PhotoType> list) {
            this.type = type;
            this.list = list;
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            // The viewer gets every path of the category plus type 10 and haveRight true, and its
            // result returns under the DEL_ code as the request code.
            Intent intent = new Intent(AddQuickSellActivity.this, InvestigationPhotoOperateActivity.class);
            intent.putStringArrayListExtra("list", createList(list));
            intent.putExtra("type", 10);
            intent.putExtra("haveRight", true);
            startActivityForResult(intent, type);
        }


    }

    /**
     * Copies the photo paths into a new list in the same order.
     */
    private ArrayList<String> createList(ArrayList<PhotoType> list) {
        ArrayList<String> appReportPathList = new ArrayList<String>();
        for (PhotoType photo : list) {
            appReportPathList.add(photo.getPhotoPath());
        }
        return appReportPathList;
    }

    /**
     * 保存新建速销，必须填写的内容
     */
    public boolean verification() {
        String priceString = price.getText().toString().trim();
        if (StringUtil.nullOrBlank(priceString)) {
            ToastUtil.showSingletonToast(this, "请输入售成交价");
            price.requestFocus();
            return false;
        }
        // The blank check runs first because parseDouble throws on an empty string.
        sellPrice = Double.parseDouble(priceString);
        if (!CommonUtil.isRightWPrice(sellPrice, "售成交价在1.00~999999.99之间，并且只能有2位小数")) {
            price.requestFocus();
            return false;
        }
        expenseString = expenses.getText().toString().trim();
        // The fee checks take the trimmed text plus separate messages for empty and malformed
        // input.
        if (!CommonUtil.isRightYPrice(expenseString, "请输入税费", "税费输入格式不正确")) {
            expenses.requestFocus();
            return false;
        }
        redeemString = redeem.getText().toString().trim();
        if (!CommonUtil.isRightYPrice(redeemString, "请输入赎楼费", "赎楼费输入格式不正确")) {
            redeem.requestFocus();
            return false;
        }
        String actualPriceString = actualPrice.getText().toString().trim();
        if (StringUtil.nullOrBlank(actualPriceString)) {
            ToastUtil.showSingletonToast(this, "请输入实收房款");
            actualPrice.requestFocus();
            return false;
        }
        sellActualPrice = Double.parseDouble(actualPriceString);
        if (!CommonUtil.isRightWPrice(sellActualPrice, "实收房款在1.00~999999.99之间，并且只能有2位小数")) {
            actualPrice.requestFocus();
            return false;
        }
        commissionString = commission.getText().toString().trim();
        if (!CommonUtil.isRightYPrice(commissionString, "请输入佣金", "佣金输入格式不正确")) {
            commission.requestFocus();
            return false;
        }
        // The expiry text is set only by the date picker or MyHandler case 100, so a blank field
        // means no date was accepted.
        if (StringUtil.nullOrBlank(expireTime.getText().toString())) {
            ToastUtil.showSingletonToast(this, "请选择速销到期时间");
            return false;
        }
        if (ageementPath.size() == 0) {
            ToastUtil.showSingletonToast(this, "请上传速销协议");
            return false;
        }
        if (pledgeConntractPath.size() == 0) {
            ToastUtil.showSingletonToast(this, "请上传房产证/抵押合同");
            return false;
        }
        if (ideCardPath.size() == 0) {
            ToastUtil.showSingletonToast(this, "请上传身份证");
            return false;
        }
        return true;
    }

    /**
     * The receiver is created once and reused; it listens only for the two upload result actions.
     */
    private void registerReceiver() {
        if (receiver == null) {
            receiver = new UpLoadFileReceiver();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("UPLOAD_IMG_SUCCESS");
        intentFilter.addAction("UPLOAD_IMG_ERROR");
        try {
            // From API 33 RECEIVER_NOT_EXPORTED lets only this app's own UploadFileService results in.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(receiver, intentFilter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the service's broadcast into handler messages; on success the KEY_FILES list replaces
     * succeedPath before the message is posted, so commitData sees the uploaded paths.
     */
    class UpLoadFileReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "UPLOAD_IMG_SUCCESS":
                    succeedPath = (ArrayList<PhotoType>) intent.getSerializableExtra("KEY_FILES");
                    myHandler.sendEmptyMessage(UPLOAD_IMG_SUCCESS);
                    break;
                case "UPLOAD_IMG_ERROR":
                    myHandler.sendEmptyMessage(UPLOAD_IMG_ERROR);
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, so it is wrapped.
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * After verification passes, joins the lists in the order agreement, contract, pledge, ID
     * card, notarization: counts 2, 0, 1, 1 and 0 give four entries. It shows the loading dialog
     * and hands them to UploadFileService.
     */
    public void uploadPic() {
        if (verification()) {
            allFilepath.clear();
            if (ageementPath != null && ageementPath.size() > 0) {
                allFilepath.addAll(ageementPath);
            }
            if (conntractPath != null && conntractPath.size() > 0) {
                allFilepath.addAll(conntractPath);
            }
            if (pledgeConntractPath != null && pledgeConntractPath.size() > 0) {
                allFilepath.addAll(pledgeConntractPath);
            }
            if (ideCardPath != null && ideCardPath.size() > 0) {
                allFilepath.addAll(ideCardPath);
            }
            if (notarizationPath != null && notarizationPath.size() > 0) {
                allFilepath.addAll(notarizationPath);
            }
            // Verification demands at least three photos, so this branch is taken whenever
            // verification passes.
            if (allFilepath != null && allFilepath.size() > 0) {
                showLoadDialog(this, "正在保存");
                Intent intent = new Intent(AddQuickSellActivity.this, UploadFileService.class);
                intent.putExtra("KEY_FILES", allFilepath);
                startService(intent);
            }
        }
    }

    //提交视图数据；
    private void commitData() {
        JSONArray imgArray = null;
        if (succeedPath != null && succeedPath.size() > 0) {
            imgArray = new JSONArray();
            for (PhotoType item : succeedPath) {
                JSONObject object = new JSONObject();
                try {
                    object.put("photoPath", item.getPhotoPath());
                    object.put("type", item.getType());
                    imgArray.put(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        String fileUrls = "";
        if (imgArray != null) {
            fileUrls = imgArray.toString();
        }
        // endDatesStr is in "yyyy-MM-dd HH:mm:ss" form because the handler or picker appends "
        // 23:59:59" to the chosen day.
        long endDate = DateUtil.stringToLong(endDatesStr, "yyyy-MM-dd HH:mm:ss");
        String sellPriceStr = price.getText().toString().trim();
        String sellActualPriceStr = actualPrice.getText().toString().trim();
        // The -1 and 0 passed here match MyHandler's cases for a submit result and a failed
        // submit.
        HouseDetailsUtils.commitData(this, fhId, rsType, fileUrls, endDate, sellPriceStr, expenseString, redeemString, sellActualPriceStr, commissionString, "", myHandler, -1, 0);
    }

    //弹出时间选择器;
    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        if (selectedTime != null) {
            selectedDate.setTime(selectedTime);
        }

        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                if (date.after(Calendar.getInstance().getTime())) {
                    selectedTime = date;
                    expireTime.setText(getTime(date));
                    endDatesStr = getTime(date) + " 23:59:59";
                } else {
                    ToastUtil.showSingletonToast(AddQuickSellActivity.this, "速销时间已过期，请重新选择");
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(17)
                .setLineSpacingMultiplier(2)
                .setDate(selectedDate)
                .setBackgroundId(0xFFFFFF) //设置外部遮罩颜色
                .setDecorView(null)
                .build();
    }

    //获取时间；
    private String getTime(Date date) {
        // A new formatter on each call, using the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Created in onCreate, so it runs on the main thread and may touch views; one switch handles
     * date, upload, submit and camera messages.
     */
    private class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Sets the expiry from a String in msg.obj, in the same form as the picker path.
                case 100:
                    expireTime.setText((String) msg.obj);
                    endDatesStr = (String) msg.obj + " 23:59:59";
                    break;
                case UPLOAD_IMG_SUCCESS:                        //图片上传成功
                    // The loading dialog stays open through the submit and is closed by case 0 or
                    // -1.
                    commitData();
                    break;
                case UPLOAD_IMG_ERROR:                         //图片上传失败
                    closeLoadDialog();
                    ToastUtil.showSingletonToast(getResources().getString(R.string.data_save_error));
                    break;
                case 0:                                     //提交视图失败
                    closeLoadDialog();
                    ToastUtil.showSingletonToast(getResources().getString(R.string.data_save_error));
                    break;
                // Reads the "result" string from the message bundle; success shows a toast and
                // closes the activity, otherwise the server's error message is shown. The dialog
                // is closed before parsing, so a parse exception does not leave it open.
                case -1:                                   //提交结果
                    try {
                        closeLoadDialog();
                        Response response = ResponseHandle.getResponse(AddQuickSellActivity.this, msg.getData().getString("result"));
                        if (response.isSuccess()) {
                            ToastUtil.showSingletonToast("新增售速销成功");
                            finish();
                        } else {
                            CommonUtil.showResposeError(response.getErrorMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // imgPath still holds the capture path that onActivityResult set, and clearing it
                // afterwards means a later failure with no new path returns early.
                case QUICK_SALE_AGREEMENT:
                    ageementPath.add(new PhotoType(imgPath, null, PHOTO_TYPE_SUXIAO));
                    addClildView(DEL_QUICK_SALE_AGREEMENT, agreementLayout, ageementPath);
                    imgPath = null;
                    break;
                case QUICK_SALE_CONTRACT:
                    conntractPath.add(new PhotoType(imgPath, null, PHOTO_TYPE_SUXIAO));
                    addClildView(DEL_QUICK_SALE_CONTRACT, conntractPathLayout, conntractPath);
                    imgPath = null;
                    break;
                case PLEDGECONTRACT:
                    pledgeConntractPath.add(new PhotoType(imgPath, null, PHOTO_TYPE_SUXIAO));
                    addClildView(DEL_PLEDGECONTRACT, pledgeLayout, pledgeConntractPath);
                    imgPath = null;
                    break;
                case IDENTITYCARD:
                    ideCardPath.add(new PhotoType(imgPath, null, PHOTO_TYPE_SUXIAO));
                    addClildView(DEL_IDENTITYCARD, ideCardLayout, ideCardPath);
                    imgPath = null;
                    break;
                case NOTARIZATION:
                    notarizationPath.add(new PhotoType(imgPath, null, PHOTO_TYPE_NOTARIZATION));
                    addClildView(DEL_NOTARIZATION, notarizateLayout, notarizationPath);
                    imgPath = null;
                    break;
            }
        }
    }

    /**
     * Runs 200 ms after camera permission is granted and repeats the camera launch of onItem for
     * the category in requestCode.
     */
    private Handler handlerCamera = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            imgPath = FileUtil.getImgPath();               //文件保存路径

            picType = 0;
            SystemUtils.tackPicIntent(AddQuickSellActivity.this, requestCode, imgPath);
        }
    };


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The message content is unused; only its arrival triggers the camera.
        handlerCamera.sendEmptyMessageDelayed(0, 200);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        ToastUtil.showSingletonToast(this, "为了乐办公功能正常安装使用，请前往权限管理页授予访问相机权限");
    }

    /**
     * Same value as the literal request code passed to requestPermissions in onItem.
     */
    private static final int ASK_PERM = 100;

}
