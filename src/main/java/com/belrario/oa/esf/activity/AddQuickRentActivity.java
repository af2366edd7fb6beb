/*
 * Collects a quick-rent or quick-sale entry for one house: a price, a commission, an expiry day
 * and up to maxPicUpload photos in each of five categories. It then uploads the photos and submits
 * the record. Each category keeps two parallel lists: PhotoInfo entries, fed back to the gallery
 * picker as its preselection, and PhotoType entries, which drive the thumbnail row and the upload.
 * The shared requestCode field records which category the current camera, gallery or viewer action
 * belongs to. Saving runs verification, hands every PhotoType to UploadFileService, waits for an
 * UPLOAD_IMG_SUCCESS or UPLOAD_IMG_ERROR broadcast, and only on success calls
 * HouseDetailsUtils.commitData, passing MyHandler with the codes -1 and 0 that its result cases
 * handle.
 */
package com.belrario.oa.esf.activity;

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
import com.belrario.utils.IntentUtils;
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

/**
 * 房产  ----  新增租速销/新增售速销
 */
public class AddQuickRentActivity extends BasicFragmentActivity implements View.OnClickListener, PhotoSelectFragment.OnPhotoListItemClickListener{
    private ImageView img_back;
    private TextView title;
    private TextView titleRight;
    private ImageView title_more;
    private EditText price,commission;// 成交价、佣金
    /**
     * Price and commission hold the trimmed text stored by verification and sent by commitData;
     * fhId comes from the launching intent; endDatesStr is the chosen day plus " 23:59:59" and
     * stays empty until a day is picked.
     */
    String priceString,commissionString,fhId,endDatesStr="";
    /**
     * Passed unchanged to commitData; it is -1 when the intent has no rsType extra.
     */
    int rsType;
    /**
     * Request codes for adding a photo to each category, reused as MyHandler message codes; the
     * two upload codes are messages posted by the receiver. All of them differ from the other
     * message codes -1, 0 and TIME.
     */
    private final int QUICK_SALE_AGREEMENT=0x33,QUICK_SALE_CONTRACT=0x34,PLEDGECONTRACT=0x35, IDENTITYCARD = 0x36,NOTARIZATION=0x37,
            UPLOAD_IMG_SUCCESS = 0x28,UPLOAD_IMG_ERROR = 0x29;
    /**
     * Request codes for the viewer started from a thumbnail; onActivityResult maps each one back
     * to its add code, so removePicFromList knows which PhotoInfo list to edit.
     */
    private final int DEL_QUICK_SALE_AGREEMENT=0x15,DEL_QUICK_SALE_CONTRACT=0x16,DEL_PLEDGECONTRACT=0x17,
            DEL_IDENTITYCARD=0x18,DEL_NOTARIZATION=0x19;
    /**
     * Per-category PhotoType lists shown as thumbnails and uploaded; succeedPath is replaced by
     * the KEY_FILES list from the success broadcast, and allFilepath is rebuilt from the five
     * categories on each save.
     */
    public ArrayList<PhotoType> ageementPath = new ArrayList<>(),conntractPath= new ArrayList<>(),
            pledgeConntractPath= new ArrayList<>(),ideCardPath= new ArrayList<>(),notarizationPath= new ArrayList<>(),
        succeedPath = new ArrayList<>(),allFilepath = new ArrayList<>();
    /**
     * Paths the viewer reports as removed; each viewer result overwrites it.
     */
    private ArrayList<String> removeList = new ArrayList<>();
    /**
     * Per-category limit, checked before the photo dialog opens and passed to the gallery as its
     * multi-select maximum.
     */
    int maxPicUpload = 5;
    /**
     * One thumbnail row per category, always rebuilt whole by addClildView.
     */
    private LinearLayout agreementLayout,conntractPathLayout,pledgeLayout,ideCardLayout,notarizateLayout;
    // 时间选择
    private TimePickerView pvTime;
    private TextView expireTime;
    /**
     * Message code whose handler case sets the expiry label and endDatesStr from a string in
     * msg.obj.
     */
    private final int TIME = 100;
    long fileSize = 800 * 1024;
    /**
     * Created in onCreate before the receiver is registered, because the receiver forwards every
     * broadcast to it.
     */
    MyHandler myHandler;
    private UpLoadFileReceiver receiver;
    /**
     * Type values stored in each PhotoType and sent as "type": 7 for the agreement, contract,
     * pledge and ID categories, 8 for notarization.
     */
    int PHOTO_TYPE_SUXIAO = 7, PHOTO_TYPE_NOTARIZATION = 8;
    //0,拍照1，相册图片
    private int picType;
    /**
     * Path of the photo being added: set before the camera starts or taken from a gallery Uri,
     * read by MyHandler when it appends the PhotoType, then reset to null.
     */
    private String imgPath;
    /**
     * Thumbnail edge in pixels, 60dp converted in findViewByIds; zero before that call.
     */
    int width = 0;
    /**
     * 存放照片的集合
     */
    private List<PhotoInfo> ageementPhotoList = new ArrayList<PhotoInfo>();
    private List<PhotoInfo> conntractPhotoList = new ArrayList<PhotoInfo>();
    private List<PhotoInfo> pledgeConntractPhotoList = new ArrayList<PhotoInfo>();
    private List<PhotoInfo> ideCardPhotoList = new ArrayList<PhotoInfo>();
    private List<PhotoInfo> notarizationPhotoList = new ArrayList<PhotoInfo>();

    /**
     * Last accepted expiry day; the picker reopens on it, or on today when there is none.
     */
    private Date selectedTime;
    /**
     * Category of the current add or view action, set by showPhotoView and, for viewer results, by
     * onActivityResult; onActivityResult's parameter of the same name shadows it.
     */
    private int requestCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View convertView = View.inflate(AddQuickRentActivity.this, R.layout.activity_house_quick_rent, null);
        setContentView(convertView);
        // The handler must exist before registerReceiver runs, since the receiver calls myHandler
        // for every broadcast and a null handler would throw.
        myHandler = new MyHandler();
        findViewByIds(convertView);
        // initView reads the intent extras and writes into the title views found by the line
        // above.
        initView();
        registerReceiver();
    }

    private void initView() {
        getIntentData();
        title_more.setVisibility(View.GONE);
        // The right-hand title text becomes the save action; its click runs uploadPic.
        titleRight.setVisibility(View.VISIBLE);
        titleRight.setText("保存");
        titleRight.setTextColor(getResources().getColor(R.color.color_FF0084ED));
        // rsType 1 gives the rent title; every other value, including -1 from a missing extra,
        // gives the sale title.
        title.setText(rsType ==1?"新增租速销":"新增售速销");
    }

    private void getIntentData() {
        if(getIntent()!=null){
            fhId = getIntent().getStringExtra("fhId");
            rsType = getIntent().getIntExtra("rsType", -1);
        }
    }

    private void findViewByIds(View v) {
        title = (TextView) v.findViewById(R.id.title);
        img_back = (ImageView) v.findViewById(R.id.title_back);
        titleRight = (TextView) v.findViewById(R.id.titleRight);
        title_more = (ImageView) v.findViewById(R.id.title_more);

        // Converts 60dp to pixels for the square thumbnails.
        width = DensityUtil.dip2px(this,60);
        price = (EditText) v.findViewById(R.id.price);
        commission = (EditText) v.findViewById(R.id.commission);
        titleRight.setOnClickListener(this);
        img_back.setOnClickListener(this);

        // Each category row and the expiry row route their taps to onClick.
        v.findViewById(R.id.quick_sale_agreement).setOnClickListener(this);
        v.findViewById(R.id.expireTimeLayout).setOnClickListener(this);
        v.findViewById(R.id.contractLayout).setOnClickListener(this);
        v.findViewById(R.id.pledgeContractLayout).setOnClickListener(this);
        v.findViewById(R.id.identityCardLayout).setOnClickListener(this);
        v.findViewById(R.id.notarizationLayout).setOnClickListener(this);

        expireTime = (TextView) v.findViewById(R.id.expireTime);
        agreementLayout = (LinearLayout) v.findViewById(R.id.agreementLayout);
        conntractPathLayout = (LinearLayout) v.findViewById(R.id.conntractPathLayout);
        pledgeLayout = (LinearLayout) v.findViewById(R.id.pledgeLayout);
        ideCardLayout = (LinearLayout) v.findViewById(R.id.ideCardLayout);
        notarizateLayout = (LinearLayout) v.findViewById(R.id.notarizateLayout);
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        switch (v.getId()) {
            case R.id.titleRight:
                // Saving starts with verification inside uploadPic; nothing is uploaded if it
                // fails.
                uploadPic();
                break;
            case R.id.title_back:
                finish();
                break;
            case R.id.quick_sale_agreement:// 租速销协议
                // The dialog opens only while the category holds fewer than maxPicUpload photos:
                // at size 4 a fifth photo is still allowed, at size 5 the toast is shown instead.
                if(ageementPath!=null&&ageementPath.size()>=maxPicUpload){
                    ToastUtil.showSingletonToast(AddQuickRentActivity.this, "最多只能上传" + maxPicUpload + "张");
                }else {
                    showPhotoView(QUICK_SALE_AGREEMENT);
                }
                break;
            case R.id.contractLayout:// 租速销合同
                if(conntractPath!=null&&conntractPath.size()>=maxPicUpload){
                    ToastUtil.showSingletonToast(AddQuickRentActivity.this, "最多只能上传" + maxPicUpload + "张");
                }else {
                    showPhotoView(QUICK_SALE_CONTRACT);
                }
                break;
            case R.id.pledgeContractLayout:// 抵押合同
                if(pledgeConntractPath!=null&&pledgeConntractPath.size()>=maxPicUpload){
                    ToastUtil.showSingletonToast(AddQuickRentActivity.this, "最多只能上传" + maxPicUpload + "张");
                }else {
                    showPhotoView(PLEDGECONTRACT);
                }
                break;
            case R.id.identityCardLayout:// 身份证图片
                if(ideCardPath!=null&&ideCardPath.size()>=maxPicUpload){
                    ToastUtil.showSingletonToast(AddQuickRentActivity.this, "最多只能上传" + maxPicUpload + "张");
                }else {
                    showPhotoView(IDENTITYCARD);
                }
                break;
            case R.id.notarizationLayout://公证图片
                if(notarizationPath!=null&&notarizationPath.size()>=maxPicUpload){
                    ToastUtil.showSingletonToast(AddQuickRentActivity.this, "最多只能上传" + maxPicUpload + "张");
                }else {
                    showPhotoView(NOTARIZATION);
                }
                break;
            case R.id.expireTimeLayout://到期时间
                // Hides the soft keyboard before the picker is built and shown.
                CommonUtil.hideInput(AddQuickRentActivity.this);
                initTimePicker();
                if (pvTime != null) pvTime.show();
                break;
            default:
                break;
        }
    }

    /**
     * 展示相机拍照还是本地相册对话框
     *
     * @param code 请求码
     */
    private void showPhotoView(int code) {
        // Stored in the field because the dialog's onItem callback and the later camera, gallery
        // and viewer results all read the category from there.
        requestCode=code;
        PhotoSelectFragment selectPhotoFragment = new PhotoSelectFragment();
        selectPhotoFragment.show(getSupportFragmentManager(), "photoSelectFragment");
        selectPhotoFragment.setOnPhotoListItemClickListener(AddQuickRentActivity.this);
    }

    /**
     * Handles camera and viewer results, both only with RESULT_OK; results with any other code go
     * straight to super. It first resolves imgPath according to picType. A viewer code (DEL_*)
     * then removes paths and redraws the row, and an add code (from the camera) appends the new
     * photo.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            try {
                // Clears the image caches so the thumbnail rows rebuilt below decode their files
                // again rather than reuse cached bitmaps.
                ImageLoader.getInstance().clearMemoryCache();
                ImageLoader.getInstance().clearDiscCache();
                if (picType == 1) {// 从图库选取的图片
                    // A gallery Uri is turned into a file path; without data, imgPath keeps its
                    // previous value.
                    if (data != null && data.getData() != null) {
                        imgPath = FileUtil.getFilePath(this, data.getData());
                    }
                } else if (picType == 0) {// 调用相机拍摄
                    // 发送广播刷新系统相册
                    String bitmapName = imgPath.substring(imgPath.lastIndexOf("/")+1, imgPath.length());
                    try {
                        // Inserts the camera file into the system gallery under its file name; a
                        // missing file only prints the stack trace.
                        MediaStore.Images.Media.insertImage(getContentResolver(), imgPath, bitmapName, null);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + imgPath));
                    sendBroadcast(intent);
                }
            }catch (Exception e){
                ToastUtil.showSingletonToast("图片获取失败！");
                // After a failure, processing stops only when there is no path; a path set before
                // the failure still goes on to the switches below.
                if(imgPath==null){
                    return;
                }
            }

            // Here requestCode is the result's code, not the field. For a viewer result the field
            // is first set to the matching add code, because removePicFromList picks the PhotoInfo
            // list from the field; the row is redrawn only when some PhotoType was actually
            // removed.
            switch (requestCode){
                case DEL_QUICK_SALE_AGREEMENT:
                    this.requestCode = QUICK_SALE_AGREEMENT;
                    if(removePicFromList(data,ageementPath)){
                        addClildView(DEL_QUICK_SALE_AGREEMENT, agreementLayout, ageementPath);
                    }
                    break;
                case DEL_QUICK_SALE_CONTRACT:
                    this.requestCode = QUICK_SALE_CONTRACT;
                    if(removePicFromList(data,conntractPath)){
                        addClildView(DEL_QUICK_SALE_CONTRACT, conntractPathLayout, conntractPath);
                    }
                    break;
                case DEL_PLEDGECONTRACT:
                    this.requestCode = PLEDGECONTRACT;
                    if(removePicFromList(data,pledgeConntractPath)){
                        addClildView(DEL_PLEDGECONTRACT, pledgeLayout, pledgeConntractPath);
                    }
                    break;
                case DEL_IDENTITYCARD:
                    this.requestCode = IDENTITYCARD;
                    if(removePicFromList(data,ideCardPath)){
                        addClildView(DEL_IDENTITYCARD, ideCardLayout, ideCardPath);
                    }
                    break;
                case DEL_NOTARIZATION:
                    this.requestCode = NOTARIZATION;
                    if(removePicFromList(data,notarizationPath)){
                        addClildView(DEL_NOTARIZATION, notarizateLayout, notarizationPath);
                    }
                    break;
                default:
                    break;
            }
            // A camera result carries the add code given to tackPicIntent; viewer codes match no
            // case here. The PhotoInfo is added now, while the PhotoType is added later by
            // MyHandler from imgPath, so imgPath must not change before that message runs.
            switch (requestCode) {
                case QUICK_SALE_AGREEMENT:// 租速销协议
                    PhotoInfo photoInfo = new PhotoInfo();
                    photoInfo.setPhotoPath(imgPath);
                    ageementPhotoList.add(photoInfo);
                    Message msg = new Message();
                    msg.what = QUICK_SALE_AGREEMENT;
                    myHandler.sendMessage(msg);
                    break;
                case QUICK_SALE_CONTRACT:// 租速销合同
                    PhotoInfo photoInfo1 = new PhotoInfo();
                    photoInfo1.setPhotoPath(imgPath);
                    conntractPhotoList.add(photoInfo1);
                    Message msg1 = new Message();
                    msg1.what = QUICK_SALE_CONTRACT;
                    myHandler.sendMessage(msg1);
                    break;
                case PLEDGECONTRACT:// 抵押合同
                    PhotoInfo photoInfo2 = new PhotoInfo();
                    photoInfo2.setPhotoPath(imgPath);
                    pledgeConntractPhotoList.add(photoInfo2);
                    Message msg2 = new Message();
                    msg2.what = PLEDGECONTRACT;
                    myHandler.sendMessage(msg2);
                    break;
                case IDENTITYCARD:// 身份证图片
                    PhotoInfo photoInfo3 = new PhotoInfo();
                    photoInfo3.setPhotoPath(imgPath);
                    ideCardPhotoList.add(photoInfo3);
                    Message msg3 = new Message();
                    msg3.what = IDENTITYCARD;
                    myHandler.sendMessage(msg3);
                    break;
                case NOTARIZATION:// 公证图片
                    PhotoInfo photoInfo4 = new PhotoInfo();
                    photoInfo4.setPhotoPath(imgPath);
                    notarizationPhotoList.add(photoInfo4);
                    Message msg4 = new Message();
                    msg4.what = NOTARIZATION;
                    myHandler.sendMessage(msg4);
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Requires data with a "removeList" extra. For each removed path it drops matching PhotoInfo
     * entries from the list chosen by the requestCode field, then matching PhotoType entries from
     * list. It returns true only if list lost an entry: removeList [a] with list [a, b] leaves [b]
     * and returns true, while a path absent from list returns false.
     */
    private boolean removePicFromList(Intent data,ArrayList<PhotoType> list) {
        removeList = data.getStringArrayListExtra("removeList");
        boolean isSuccess=false;
        for (int i = 0; i < removeList.size(); i++) {
            //从本地图片中移除路径
            switch (requestCode){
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
                default:
                    break;
            }

            //从传递过来的集合中移除路径
            String path = removeList.get(i);
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).getPhotoPath().equals(path)) {
                    list.remove(j);
                    isSuccess=true;
                }
            }
        }
        removeList.clear();
        return isSuccess;
    }

    /**
     * 添加照片布局
     * @param  code type
     * @param  ll layout
     * @param  data 集合
     */
    private void addClildView(int code,final LinearLayout ll, final ArrayList<PhotoType> data) {
        // Rebuilding from scratch keeps the row in step with data, including an empty row when
        // data is empty.
        ll.removeAllViews();
        for(int i=0;i<data.size();i++){
            ImageView imageView =new ImageView(AddQuickRentActivity.this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(width,width));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setPadding(0,0,15,0);
            // Every thumbnail opens the viewer on the whole category list with the given DEL code,
            // so the viewer's result comes back as a removal for this category.
            imageView.setOnClickListener(new FileListener(code, data));
            ll.addView(imageView);
            // 显示图片
            try{
                ImageLoader.getInstance().displayImage(String.format("file://%s",data.get(i).getPhotoPath()),imageView);
            }catch (java.lang.OutOfMemoryError e){
                ToastUtil.showSingletonToast("图片获取异常！");
                e.printStackTrace();
            }catch (Exception e){
                ToastUtil.showSingletonToast("图片获取异常！");
                e.printStackTrace();
            }
        }
        // Without this, a camera picType of 0 left over with imgPath already null would make the
        // next result's path handling throw, toast a failure and return early.
        picType = 3;
    }

    /**
     * 图片查看监听事件
     *
     */
    class FileListener implements View.OnClickListener {
        /**
         * 查看页面返回时使用的请求码
         */
        private int requestCode;
        /**
         * Holds the category list itself, and createList reads it at click time, so the viewer
         * gets the paths current when the thumbnail is tapped.
         */
        private ArrayList<PhotoType> list;
        public FileListener(int code, ArrayList<PhotoType> list) {
            this.requestCode=code;
            this.list = list;
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            //查看
            Intent intent = new Intent(AddQuickRentActivity.this,InvestigationPhotoOperateActivity.class);
            // Sends the paths as strings, with type 10 and haveRight true; onActivityResult
            // expects the reply under this listener's DEL code with a "removeList" extra.
            intent.putStringArrayListExtra("list", createList(list));
            intent.putExtra("type", 10);
            intent.putExtra("haveRight", true);
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 创建图片路径集合
     */
    private ArrayList<String> createList(ArrayList<PhotoType> list) {
        // Maps PhotoType entries to their paths in the same order.
        ArrayList<String> pathList = new ArrayList<>();
        for (PhotoType p : list) {
            pathList.add(p.getPhotoPath());
        }
        return pathList;
    }

    /**
     * 数据校验
     *
     */
    public boolean verification() {
        // Checks in a fixed order and stops at the first failure, focusing the field or showing a
        // toast: price, commission, expiry day, then agreement, pledge and ID photos. Contract and
        // notarization photos are optional. It also stores the trimmed price and commission for
        // commitData.
        priceString = price.getText().toString().trim();
        if(!CommonUtil.isRightYPrice(priceString, "请输入租成交价", "租金输入格式不正确")) {
            price.requestFocus();
            return false;
        }
        commissionString = commission.getText().toString().trim();
        if(!CommonUtil.isRightYPrice(commissionString, "请输入佣金", "佣金输入格式不正确")) {
            commission.requestFocus();
            return false;
        }


        // The expiry label is blank until a date is accepted, so a blank label means no date was
        // chosen.
        if(StringUtil.nullOrBlank(expireTime.getText().toString())){
            ToastUtil.showSingletonToast(this,"请选择速销到期时间");
            expireTime.requestFocus();
            return false;
        }
        if(ageementPath.size() == 0) {
            ToastUtil.showSingletonToast(this,"请上传速销协议");
            return false;
        }
        if(pledgeConntractPath.size() == 0) {
            ToastUtil.showSingletonToast(this,"请上传房产证/抵押合同");
            return false;
        }
        if(ideCardPath.size() == 0) {
            ToastUtil.showSingletonToast(this,"请上传身份证");
            return false;
        }
        return true;
    }


    /**
     * 注册广播接收器
     *
     */
    private void registerReceiver() {
        // The receiver is created once and reused if this runs again.
        if (receiver == null) receiver = new UpLoadFileReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("UPLOAD_IMG_SUCCESS");
        filter.addAction("UPLOAD_IMG_ERROR");
        try {
            // From API 33 a receiver registered at runtime must state whether it is exported;
            // RECEIVER_NOT_EXPORTED accepts only broadcasts sent from this app.
            if (Build.VERSION.SDK_INT >= 33) {
                registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(receiver, filter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 结束完毕，取消广播接收器
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // unregisterReceiver throws if the receiver was never registered; the catch absorbs
            // that so onDestroy completes.
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the two upload broadcasts into MyHandler messages; on success it first stores the
     * uploaded file list from KEY_FILES in succeedPath, which commitData then reads.
     */
    class UpLoadFileReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "UPLOAD_IMG_SUCCESS":// 图片上传成功广播接收
                    succeedPath = (ArrayList<PhotoType>) intent.getSerializableExtra("KEY_FILES");
                    myHandler.sendEmptyMessage(UPLOAD_IMG_SUCCESS);
                    break;
                case "UPLOAD_IMG_ERROR":// 图片上传失败广播接收
                    myHandler.sendEmptyMessage(UPLOAD_IMG_ERROR);
                    break;
            }
        }
    }

    /**
     * Created on the main thread in onCreate, so every message runs on the UI thread. It handles
     * commit results (-1 and 0), photo additions by add code, upload outcomes and TIME.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -1:
                    try {
                        closeLoadDialog();
                        // Reply of HouseDetailsUtils.commitData, read as the "result" string in
                        // the message data: success closes the screen, otherwise the server's
                        // error message is shown. The dialog is closed first, so a parsing error
                        // only prints its stack trace.
                        String result = msg.getData().getString("result");
                        Response res = ResponseHandle.getResponse(AddQuickRentActivity.this,result);
                        if(res.isSuccess()){
                            ToastUtil.showSingletonToast("新增租速销成功");
                            finish();
                        }else{
                            CommonUtil.showResposeError(res.getErrorMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 0:
                    // The commit request failed: the loading dialog closes and the generic save
                    // error is shown.
                    closeLoadDialog();
                    ToastUtil.showSingletonToast(getResources().getString(R.string.data_save_error));
                    break;
                case QUICK_SALE_AGREEMENT:// 租速销协议
                    // Uses imgPath as it stands when the message runs, then clears it so a later
                    // result cannot reuse it.
                    ageementPath.add(new PhotoType(imgPath, null,PHOTO_TYPE_SUXIAO));
                    addClildView(DEL_QUICK_SALE_AGREEMENT, agreementLayout, ageementPath);
                    imgPath = null;
                    break;
                case QUICK_SALE_CONTRACT:// 租速销合同
                    conntractPath.add(new PhotoType(imgPath, null,PHOTO_TYPE_SUXIAO));
                    addClildView(DEL_QUICK_SALE_CONTRACT, conntractPathLayout, conntractPath);
                    imgPath = null;
                    break;
                case PLEDGECONTRACT:// 抵押合同
                    pledgeConntractPath.add(new PhotoType(imgPath, null,PHOTO_TYPE_SUXIAO));
                    addClildView(DEL_PLEDGECONTRACT, pledgeLayout, pledgeConntractPath);
                    imgPath = null;
                    break;
                case IDENTITYCARD:// 身份证图片
                    ideCardPath.add(new PhotoType(imgPath, null,PHOTO_TYPE_SUXIAO));
                    addClildView(DEL_IDENTITYCARD, ideCardLayout, ideCardPath);
                    imgPath = null;
                    break;
                case NOTARIZATION:// 公证图片
                    // Notarization photos carry type 8 instead of 7.
                    notarizationPath.add(new PhotoType(imgPath, null, PHOTO_TYPE_NOTARIZATION));
                    addClildView(DEL_NOTARIZATION, notarizateLayout, notarizationPath);
                    imgPath = null;
                    break;
                case UPLOAD_IMG_SUCCESS:// 上传图片成功
                    // Only a successful upload leads to the commit; the loading dialog stays open
                    // until MyHandler gets -1 or 0.
                    commitData();
                    break;
                case UPLOAD_IMG_ERROR:// 上传图片失败
                    // A failed upload ends the save without committing.
                    closeLoadDialog();
                    ToastUtil.showSingletonToast(getResources().getString(R.string.data_save_error));
                    break;
                case TIME:
                    expireTime.setText((String) msg.obj);
                    // Same shape as the picker sets: the day text plus " 23:59:59".
                    endDatesStr = (String) msg.obj + " 23:59:59";
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 拍照、选择图片回调事件
     *
     * @param position
     */
    @Override
    public void onItem(int position) {
        // Position 0 starts the camera and 1 the gallery, both for the category in requestCode.
        // For the camera a new file path is created first and kept in imgPath, because the camera
        // is told to write there and onActivityResult reads it back.
        switch (position) {
            case 0:// 调用系统摄影机
                imgPath = FileUtil.getImgPath();
                picType = 0;
                IntentUtils.tackPicIntent(this, requestCode, imgPath);
                break;
            case 1:// 从图库获取图片
                picType = 1;
                // The gallery opens with the category's current PhotoInfo list preselected and at
                // most maxPicUpload picks, so its result is the category's complete new selection,
                // not an addition.
                List<PhotoInfo> list = new ArrayList<>();
                switch (requestCode){
                    case QUICK_SALE_AGREEMENT:// 租速销协议
                        list.addAll(ageementPhotoList);
                        break;
                    case QUICK_SALE_CONTRACT:// 租速销合同
                        list.addAll(conntractPhotoList);
                        break;
                    case PLEDGECONTRACT:// 抵押合同
                        list.addAll(pledgeConntractPhotoList);
                        break;
                    case IDENTITYCARD:// 身份证图片
                        list.addAll(ideCardPhotoList);
                        break;
                    case NOTARIZATION:// 公证图片
                        list.addAll(notarizationPhotoList);
                        break;
                }
                FunctionConfig constantConfig = new FunctionConfig.Builder().
                        setEnableCamera(false).setEnablePreview(true).
                        setMutiSelectMaxSize(maxPicUpload).setSelected(list).build();
                // The gallery gets its own request code 1001; the callback finds the category from
                // the requestCode field instead.
                GalleryFinal.openGalleryMuti(1001, constantConfig, mOnHanlderResultCallback);
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the chosen category with the gallery result: the PhotoInfo list takes resultList,
     * and the PhotoType list is rebuilt from it in the same order. A null result changes nothing;
     * an empty one clears the category.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(final int reqeustCode, List<PhotoInfo> resultList, boolean multi) {
            // 拿到用户选择或者拍照的照片地址resultList
            if (resultList != null) {
                // requestCode here is the activity's field; the callback's own parameter is named
                // reqeustCode and is not read.
                switch (requestCode) {
                    case QUICK_SALE_AGREEMENT:// 租速销协议
                        ageementPhotoList.clear();
                        ageementPhotoList.addAll(resultList);
                        //统一只显示ageementPath中的路径图片,
                        ageementPath.clear();
                        for(PhotoInfo pf:ageementPhotoList){
                            ageementPath.add(new PhotoType(pf.getPhotoPath(), null,PHOTO_TYPE_SUXIAO));
                        }
                        // The row is rebuilt once, after all photos are added, even when none remain.
                        addClildView(DEL_QUICK_SALE_AGREEMENT, agreementLayout, ageementPath);
                        break;
                    case QUICK_SALE_CONTRACT:// 租速销合同
                        conntractPhotoList.clear();
                        conntractPhotoList.addAll(resultList);
                        //统一只显示conntractPath中的路径图片
                        conntractPath.clear();
                        for(PhotoInfo pf:conntractPhotoList){
                            conntractPath.add(new PhotoType(pf.getPhotoPath(),null,PHOTO_TYPE_SUXIAO));
                        }
                        addClildView(DEL_QUICK_SALE_CONTRACT,conntractPathLayout,conntractPath);
                        break;
                    case PLEDGECONTRACT:// 抵押合同
                        pledgeConntractPhotoList.clear();
                        pledgeConntractPhotoList.addAll(resultList);
                        //统一只显示pledgeConntractPath中的路径图片
                        pledgeConntractPath.clear();
                        for(PhotoInfo pf:pledgeConntractPhotoList){
                            pledgeConntractPath.add(new PhotoType(pf.getPhotoPath(), null,PHOTO_TYPE_SUXIAO));
                        }
                        addClildView(DEL_PLEDGECONTRACT,pledgeLayout,pledgeConntractPath);
                        break;
                    case IDENTITYCARD:// 身份证图片
                        ideCardPhotoList.clear();
                        ideCardPhotoList.addAll(resultList);
                        //统一只显示ideCardPath中的路径图片
                        ideCardPath.clear();
                        for(PhotoInfo pf:ideCardPhotoList){
                            ideCardPath.add(new PhotoType(pf.getPhotoPath(), null,PHOTO_TYPE_SUXIAO));
                        }
                        addClildView(DEL_IDENTITYCARD,ideCardLayout,ideCardPath);
                        break;
                    case NOTARIZATION:// 公证图片
                        notarizationPhotoList.clear();
                        notarizationPhotoList.addAll(resultList);
                        //统一只显示notarizationPath中的路径图片
                        notarizationPath.clear();
                        for(PhotoInfo pf:notarizationPhotoList){
                            // Notarization entries get type 8.
                            notarizationPath.add(new PhotoType(pf.getPhotoPath(), null, PHOTO_TYPE_NOTARIZATION));
                        }
                        addClildView(DEL_NOTARIZATION,notarizateLayout,notarizationPath);
                        break;

                }
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // A failure shows the gallery's message and leaves the category unchanged.
            ToastUtil.showSingletonToast(errorMsg);
        }
    };

    /**
     * After verification passes, the five categories are merged in a fixed order (agreement,
     * contract, pledge, ID, notarization) and sent to UploadFileService under KEY_FILES; the
     * loading dialog opened here is closed by MyHandler.
     */
    public void uploadPic() {
        if(verification()){//数据必填校验
            // 重新收集本次要上传的图片
            allFilepath.clear();

            if (ageementPath!=null&&ageementPath.size()>0){
                allFilepath.addAll(ageementPath);
            }
            if (conntractPath !=null&& conntractPath.size()>0){
                allFilepath.addAll(conntractPath);
            }
            if(pledgeConntractPath !=null&& pledgeConntractPath.size()>0){
                allFilepath.addAll(pledgeConntractPath);
            }
            if (ideCardPath!=null&&ideCardPath.size()>0){
                allFilepath.addAll(ideCardPath);
            }
            if(notarizationPath!=null&&notarizationPath.size()>0){
                allFilepath.addAll(notarizationPath);
            }
            // Verification requires an agreement photo, so the list holds at least one entry
            // whenever this point is reached.
            if(allFilepath!=null&&allFilepath.size()>0){
                showLoadDialog(this, "正在保存");
                Intent ip = new Intent(this, UploadFileService.class);
                ip.putExtra("KEY_FILES", allFilepath);
                this.startService(ip);
            }
        }
    }

    /**
     * Serializes succeedPath, the list reported by the upload broadcast, into a JSON array of
     * photoPath and type objects. One notarization photo, for example, gives
     * [{"photoPath":"…","type":8}]; with no uploaded paths the photo field is an empty string.
     */
    private void commitData() {
        JSONArray array = null;
        if(succeedPath != null && succeedPath.size()>0){
            array = new JSONArray();
            for(PhotoType pt:succeedPath){
                JSONObject obj = new JSONObject();
                try {
                    obj.put("photoPath", pt.getPhotoPath());
                    obj.put("type", pt.getType());
                    array.put(obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        String uploadJson = array == null ? "" : array.toString() ;
        // endDatesStr has the form "yyyy-MM-dd 23:59:59" and is read with the pattern
        // "yyyy-MM-dd HH:mm:ss". It stays "" if no date was picked, but verification requires one.
        long end = DateUtil.stringToLong(endDatesStr,"yyyy-MM-dd HH:mm:ss");
        // Sends fhId, rsType, the photo JSON, the expiry as a long, the price and the commission,
        // with empty strings in the other slots; MyHandler receives the outcome as message -1 or
        // 0.
        HouseDetailsUtils.commitData(this,fhId,rsType,uploadJson,end,priceString,"","","",
                commissionString,"",myHandler,-1,0);
    }

    /**
     * 时间选择器
     *
     */
    private void initTimePicker() {
        // The picker starts on the last accepted day, or today when there is none.
        Calendar selectedDate = Calendar.getInstance();
        if (selectedTime != null) selectedDate.setTime(selectedTime);
        // Only a day later than the current moment is accepted; otherwise the previous choice
        // stays and a toast asks for another date.
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //大于当前时间，不是今天
                if (date.after(Calendar.getInstance().getTime())) {
                    // selectedTime, the label and endDatesStr change together here, so the day
                    // submitted matches the day shown.
                    selectedTime = date;
                    expireTime.setText(getTime(date));
                    //拼接当天最后一刻23点59：59，到期当天也算是时间范围内
                    endDatesStr = getTime(date) + " 23:59:59";
                }else{
                    ToastUtil.showSingletonToast(AddQuickRentActivity.this,"速销时间已过期，请重新选择");
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)//是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(Color.DKGRAY)
                .setContentSize(17).setDate(selectedDate)
                .setLineSpacingMultiplier((float) 2.0)
                .setBackgroundId(0x00FFFFFF)//设置外部遮罩颜色
                .setDecorView(null)
                .build();
    }

    /**
     * Formats as yyyy-MM-dd in the default locale and time zone; the label uses this text, and
     * endDatesStr appends " 23:59:59" to it.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
}
