/*
 * Lets the user write or edit a house feedback review and send it to the server. The review has
 * seven graded fields picked from bottom sheets, up to three extra tags, free text with a
 * character counter, and, for sale-type reviews, up to four photos. onCreate reads the house id,
 * review type, an optional existing review and a caller type from the intent, builds the views and
 * wires the listeners. When an existing review is passed, it also pre-fills every field from it.
 * On submit, checkData refills the shared params map; then either UploadFileService uploads the
 * newly picked photos and UpLoadFileReceiver finishes the submission, or the save or update
 * endpoint is called at once, chosen by whether an existing review id is known. Photo state is
 * kept in three lists that must stay in step: photos loaded from the review, loaded plus picked
 * photos, and the grid's own list, which ends with an add slot while fewer than maxPhoto photos
 * are held.
 */
package com.belrario.esf.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.common.ui.library.widget.galleryfinal.FunctionConfig;
import com.common.ui.library.widget.galleryfinal.GalleryFinal;
import com.common.ui.library.widget.galleryfinal.PhotoPreviewActivity;
import com.common.ui.library.widget.galleryfinal.model.PhotoInfo;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BaseDialogFragment;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.ContainsEmojiEditText;
import com.belrario.widget.MyGridView;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.basicui.widget.tagFilterLabel.TagFilterLabelView;
import com.belrario.basicui.widget.tagFilterLabel.model.ComTagFilterData;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.esf.R;
import com.belrario.esf.adapter.FkLdAdapter;
import com.belrario.esf.adapter.FkWdAdapter;
import com.belrario.esf.config.EsfURL;
import com.belrario.esf.entity.CommunityFhState;
import com.belrario.esf.entity.FollowComment;
import com.belrario.esf.service.UploadFileService;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.StringUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own click listener, so every view registered in initListener is routed into
 * onClick and told apart by view id.
 */
@SuppressWarnings({"unchecked","deprecation"})
public class WriteReviewActivity extends BaseActivity implements View.OnClickListener{
    // Options for the bottom sheet currently open. initData rebuilds it for each field, and
    // bindSelectedData reads the picked entry from it by position when the user chooses, so it
    // must not be rebuilt between opening a sheet and its callback.
    private List<ComBottomSheetData> mDataArray = new ArrayList<>();
    // Title of the sheet currently open, set by initData together with mDataArray.
    private String mDataTitle;
    private ImageView mTitleBack;
    private TextView mTitle;
    private TextView mTitleRight;
    private TextView mTvPjlx;
    private TextView mTvHxtt;
    private TextView mTvFzcd;
    private TextView mTvHxsj;
    private TextView mTvHxsyl;
    private TextView mTvZyzk;
    private TextView mTvRfcg;
    private TextView mTvLinkGgc;
    private ContainsEmojiEditText mEditContent;
    private TextView mTvCountIndex;
    private TextView mLable10;
    private TextView mLable11;
    private TextView mLable02;
    private TextView mLable09;
    private TextView mLable12;
    private MyGridView fk_wd;
    private TagFilterLabelView otherFilter;//其它
    // House id from the intent; it is sent as fhId by both request methods and handed back or
    // forward after a successful submit.
    private String fhId;
    // Taken from the passed review's id. When it is non-empty, every submit goes to the update
    // endpoint instead of the save endpoint.
    private String csFollowCommentid; //写房评ID
    // Read from the intent with a default of 0. Value 1 or 2 sets the review-type label; 2 also
    // shows the photo grid and the model link. Any other value leaves the label empty, so
    // checkData stops at its first check.
    private int commentType;
    // Existing review to edit; it is null when a new review is written, and then bindDataToView is
    // skipped.
    private FollowComment data;
    // Caller type from the intent, defaulting to 0. Only -1 changes the success path: the screen
    // finishes, and the save path also returns RESULT_OK. Any other value opens
    // EvaluateListActivity instead.
    private int fromType;
    // Raw map shared by checkData and both request methods. checkData clears and refills it with
    // the form values, and the request methods then add imgUrl, fhId, fromType and, for updates,
    // the review id, so checkData must run before each request.
    private Map params=new HashMap();
    private ConstraintLayout clFkld;
    private MyGridView fk_ld_photo;
    private FkLdAdapter fkLdAdapter;
    // The grid adapter is built on this same list instance, so it is always cleared and refilled
    // in place and never reassigned; notifyDataSetChanged follows each rebuild.
    private List<PhotoInfo> fkLdPhotoList = new ArrayList<>();//photoPath为default为上传框
    // Loaded and picked photos in grid order, without the add slot. Because the add slot is always
    // last, a grid position of a photo equals its index here, which the preview and delete
    // handlers rely on.
    private ArrayList<PhotoInfo> middleList = new ArrayList<>();//合并数据
    // Photos loaded from the existing review, already carrying server urls. Any photo in
    // middleList that is not in this list counts as new and gets uploaded on submit.
    private ArrayList<PhotoInfo> fkLdPhotoList1 = new ArrayList<>();
    private TextView tvSeeModel;
    // Photo cap. The add slot disappears at this count, and the picker is allowed maxPhoto minus
    // the loaded count.
    private int maxPhoto = 4;
    // Upload result receiver, registered in onCreate and unregistered in onDestroy.
    private UpLoadFileReceiver receiver;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of the steps below matters. initView must run before initListener, because the
        // listeners attach to views found there. bindDataToView needs both the views and the photo
        // adapter. The receiver is registered first so it exists before any upload can start.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.esf_activity_write_review);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).init();
        registerReceiver();
        // Missing extras leave fhId null, commentType and fromType 0, and data null.
        fhId=getIntent().getStringExtra("fhId");
        commentType = getIntent().getIntExtra("commentType",0);
        data=getIntent().getParcelableExtra("data");
        fromType=getIntent().getIntExtra("fromType",0);
        initView();
        initListener();
        if(data!=null) {
            csFollowCommentid = data.getId();
            bindDataToView();
        }
    }

    // Fills mDataTitle and mDataArray for one field, numbered 1 to 7 as in onClick. Each option
    // pairs a numeric code with its label, and the code becomes the view's tag and the value sent
    // to the server. For example, index 4 picking "较合理" stores code 2. Field 2 uses 1 for "是" and
    // 0 for "否". An index outside 1 to 7 leaves the list empty, and showSelectedData then shows
    // nothing.
    private void initData(int index){
        if(mDataArray==null){
            mDataArray= new ArrayList<>();
        }else {
            mDataArray.clear();
        }
        switch (index){
            case 1:
                mDataTitle="请选择反馈类型";
                mDataArray.add(new ComBottomSheetData(1,"租带看房源反馈"));
                mDataArray.add(new ComBottomSheetData(2,"售带看房源反馈"));
                break;
            case 2:
                mDataTitle="请选择户型通透";
                mDataArray.add(new ComBottomSheetData(1,"是"));
                mDataArray.add(new ComBottomSheetData(0,"否"));
                break;
            case 3:
                mDataTitle="请选择方正程度";
                mDataArray.add(new ComBottomSheetData(1,"很方正"));
                mDataArray.add(new ComBottomSheetData(2,"稍不方正"));
                mDataArray.add(new ComBottomSheetData(3,"很不方正"));
                break;
            case 4:
                mDataTitle="请选择户型设计";
                mDataArray.add(new ComBottomSheetData(1,"很合理"));
                mDataArray.add(new ComBottomSheetData(2,"较合理"));
                mDataArray.add(new ComBottomSheetData(3,"较差"));
                mDataArray.add(new ComBottomSheetData(4,"很差"));
                break;
            case 5:
                mDataTitle="请选择户型实用率";
                mDataArray.add(new ComBottomSheetData(1,"很高"));
                mDataArray.add(new ComBottomSheetData(2,"较高"));
                mDataArray.add(new ComBottomSheetData(3,"较低"));
                mDataArray.add(new ComBottomSheetData(4,"很低"));
                break;
            case 6:
                mDataTitle="请选择噪音情况";
                mDataArray.add(new ComBottomSheetData(1,"安静"));
                mDataArray.add(new ComBottomSheetData(2,"较安静"));
                mDataArray.add(new ComBottomSheetData(3,"较吵"));
                mDataArray.add(new ComBottomSheetData(4,"很吵"));
                break;
            case 7:
                mDataTitle="请选择通风采光";
                mDataArray.add(new ComBottomSheetData(1,"优"));
                mDataArray.add(new ComBottomSheetData(2,"良"));
                mDataArray.add(new ComBottomSheetData(3,"较差"));
                mDataArray.add(new ComBottomSheetData(4,"很差"));
                break;
        }
    }



    // Finds the views and styles the title bar. It fills the tag view with the three extra tags,
    // none selected, fills the topic grid with six topics, and seeds the photo grid with just the
    // add slot. The review-type label and the photo section depend on commentType.
    private void initView(){
        mTitleBack=(ImageView)findViewById(R.id.title_back);
        mTitle=(TextView)findViewById(R.id.title);
        mTitle.getPaint().setFakeBoldText(true);
        mTitle.setTextColor(Color.parseColor("#000000"));
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitleRight=(TextView)findViewById(R.id.titleRight);
        mTitleRight.setTextColor(Color.parseColor("#E03236"));
        mTitleRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mTvPjlx=(TextView)findViewById(R.id.tv_pjlx);
        mTvHxtt=(TextView)findViewById(R.id.tv_hxtt);
        mTvFzcd=(TextView)findViewById(R.id.tv_fzcd);
        mTvHxsj=(TextView)findViewById(R.id.tv_hxsj);
        mTvHxsyl=(TextView)findViewById(R.id.tv_hxsyl);
        otherFilter=(TagFilterLabelView)findViewById(R.id.other_filter);
        // Tags are created with no selection here; bindDataToView recreates them with a selection
        // when the loaded review has extra tags.
        otherFilter.onCreateTagByObject(getOtherTag(), null, true);
        mTvZyzk=(TextView)findViewById(R.id.tv_zyzk);
        mTvRfcg=(TextView)findViewById(R.id.tv_rfcg);
        mTvLinkGgc=(TextView)findViewById(R.id.tv_link_ggc);
        mEditContent=(ContainsEmojiEditText) findViewById(R.id.edit_content);
        mTvCountIndex=(TextView)findViewById(R.id.tv_count_index);
        mLable10=(TextView)findViewById(R.id.lable_10);
        mLable11=(TextView)findViewById(R.id.lable_11);
        mLable02=(TextView)findViewById(R.id.lable_02);
        mLable09=(TextView)findViewById(R.id.lable_09);
        mLable12=(TextView)findViewById(R.id.lable_12);
        fk_wd=(MyGridView)findViewById(R.id.fk_wd);
        fk_wd.setAdapter(new FkWdAdapter(this,getWdTag()));
        clFkld = (ConstraintLayout)findViewById(R.id.layout1);
        tvSeeModel = (TextView)findViewById(R.id.see_model);
        fk_ld_photo = (MyGridView)findViewById(R.id.fk_ld_photo);
        // The single "default" entry is the add slot. The grid click handler checks for this path
        // to open the picker instead of the preview.
        PhotoInfo info = new PhotoInfo();
        info.setPhotoPath("default");
        fkLdPhotoList.add(info);
        fkLdAdapter = new FkLdAdapter(this,fkLdPhotoList);
        fk_ld_photo.setAdapter(fkLdAdapter);

        TextViewUtils.setBoldText(mLable02);
        TextViewUtils.setBoldText(mLable09);
        TextViewUtils.setBoldText(mLable12);
        mTitleRight.setVisibility(View.VISIBLE);
        mTitleRight.setText("提交");
        mTitle.setText("写房评");
        // Only type 2 enlarges the feedback block and reveals the photo grid and model link; type
        // 1 keeps the layout's defaults.
        if(commentType==1) {
            mTvPjlx.setText("租带看房源评价");
        }else if(commentType==2){
            mTvPjlx.setText("售带看房源评价");
            clFkld.setMinHeight(DensityUtil.dip2px(146F));
            clFkld.setPadding(0,0,0,DensityUtil.dip2px(12F));
            fk_ld_photo.setVisibility(View.VISIBLE);
            tvSeeModel.setVisibility(View.VISIBLE);
        }

    }
    private void initListener(){
        mTitleBack.setOnClickListener(this);
        mTitleRight.setOnClickListener(this);
        mTvHxtt.setOnClickListener(this);
        mTvFzcd.setOnClickListener(this);
        mTvHxsj.setOnClickListener(this);
        mTvHxsyl.setOnClickListener(this);
        mTvZyzk.setOnClickListener(this);
        mTvRfcg.setOnClickListener(this);
        mTvLinkGgc.setOnClickListener(this);
        mLable10.setOnClickListener(this);
        mLable11.setOnClickListener(this);
        mLable12.setOnClickListener(this);
        tvSeeModel.setOnClickListener(this);
        // A tapped topic is inserted into the content as a heading "topic：". If the content is
        // empty, the text is replaced and the cursor moves to the end. Otherwise the heading is
        // inserted on a new line at the cursor. For example, with the cursor at 5, inserting
        // "\n业主心态：" adds 6 characters and moves the cursor to 11.
        fk_wd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
             // getWdTag builds a new list in the same order the adapter was given, so the clicked
             // position maps to the label shown.
             String dataText=getWdTag().get(position);
             if(TextUtils.isEmpty(mEditContent.getText().toString())){
                 mEditContent.setText(dataText+"：");
                 mEditContent.setSelection(mEditContent.getText().toString().length());
             }else {
                 int start=mEditContent.getSelectionStart();
                 String text="\n"+dataText+"：";
                 mEditContent.getText().insert(start,text);
                 mEditContent.setSelection(start+text.length());
             }
            }
        });

        mEditContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(TextUtils.isEmpty(s.toString())){
                    mTvCountIndex.setText("0/300");
                }else {
                    mTvCountIndex.setText(s.toString().length()+"/300");
                }
            }
        });

        // A tap on the add slot opens the multi-picker; a tap on a photo opens the preview over
        // middleList at that position.
        fk_ld_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                String name = ((PhotoInfo)fkLdAdapter.getItem(position)).getPhotoPath();
                if ("default".equals(name)){
                    ArrayList<PhotoInfo> photoInfos = new ArrayList<>();
                    // Entries not loaded from the review are the locally picked ones. Their local
                    // path is copied into photoUrl here, and they are passed as the current selection.
                    for (PhotoInfo info: middleList){
                        if (!fkLdPhotoList1.contains(info)){
                            info.setPhotoUrl(info.getPhotoPath());
                            photoInfos.add(info);
                        }
                    }
                    // The picker may select maxPhoto minus the loaded count; for example, with 1
                    // photo loaded it allows 3. It is given the current new photos as its
                    // selection, so its result replaces the earlier picks rather than adding to
                    // them. The result arrives in mOnHanlderResultCallback.
                    GalleryFinal.openGalleryMuti(1001,new FunctionConfig.Builder()
                            .setEnableCamera(true)
                            .setEnablePreview(true)
                            .setMutiSelectMaxSize(maxPhoto-fkLdPhotoList1.size())
                            .setSelected(photoInfos)
                            .build(),mOnHanlderResultCallback);
                }else {
                    Intent i = new Intent(WriteReviewActivity.this, PhotoPreviewActivity.class);
                    i.putExtra("photo_list_selected",middleList);
                    i.putExtra("position",position);
                    startActivity(i);
                }
            }
        });

        // Deleting a photo removes the first entry with the same photoPath from middleList and, if
        // it is there, from the loaded list. The grid list is then rebuilt from middleList, with
        // the add slot appended while below maxPhoto.
        fkLdAdapter.setOnDelFkLdListener(new FkLdAdapter.OnDelFkLdListener() {
            @Override
            public void delOnListener(int position) {
                // The item is read before fkLdPhotoList is cleared, because the adapter's getItem
                // reads that same list.
                PhotoInfo info = (PhotoInfo)fkLdAdapter.getItem(position);
                fkLdPhotoList.clear();
                for (int i=0;i<middleList.size();i++){
                    if (info.getPhotoPath().equals(middleList.get(i).getPhotoPath())) {
                        middleList.remove(i);
                        break;
                    }
                }
                for (int i=0;i<fkLdPhotoList1.size();i++){
                    if (info.getPhotoPath().equals(fkLdPhotoList1.get(i).getPhotoPath())) {
                        fkLdPhotoList1.remove(i);
                        break;
                    }
                }
                fkLdPhotoList.addAll(middleList);
                if (middleList.size()<maxPhoto) {
                    PhotoInfo infoDefault = new PhotoInfo();
                    infoDefault.setPhotoPath("default");
                    fkLdPhotoList.add(infoDefault);
                }
                fkLdAdapter.notifyDataSetChanged();
            }
        });
    }

    // Pre-fills the form from the review passed in, but only when it carries a CommunityFhState;
    // otherwise nothing is filled. Each field gets both the label and the code tag that checkData
    // sends back. A code outside a field's known cases leaves that field blank, so checkData asks
    // for it again.
    private void bindDataToView(){
        CommunityFhState communityFhState=null;
        boolean isCommunity=false;
        if(data.getCommunityFhState()!=null){
            communityFhState=data.getCommunityFhState();
            isCommunity=true;
        }
        if(isCommunity) {
            // A code of 0 shows "否"; any other code shows "是". The tag keeps the raw code in both
            // cases.
            if (communityFhState.getLayoutBright() == 0) {
                mTvHxtt.setText("否");
                mTvHxtt.setTag(communityFhState.getLayoutBright());
            } else {
                mTvHxtt.setText("是");
                mTvHxtt.setTag(communityFhState.getLayoutBright());
            }
            switch (communityFhState.getRuleDeep()) {
                case 1:
                    mTvFzcd.setText("很方正");
                    mTvFzcd.setTag(communityFhState.getRuleDeep());
                    break;
                case 2:
                    mTvFzcd.setText("稍不方正");
                    mTvFzcd.setTag(communityFhState.getRuleDeep());
                    break;
                case 3:
                    mTvFzcd.setText("很不方正");
                    mTvFzcd.setTag(communityFhState.getRuleDeep());
                    break;
                default:
                    break;
            }
            switch (communityFhState.getLayoutDesign()) {
                case 1:
                    mTvHxsj.setText("很合理");
                    mTvHxsj.setTag(communityFhState.getLayoutDesign());
                    break;
                case 2:
                    mTvHxsj.setText("较合理");
                    mTvHxsj.setTag(communityFhState.getLayoutDesign());
                    break;
                case 3:
                    mTvHxsj.setText("较差");
                    mTvHxsj.setTag(communityFhState.getLayoutDesign());
                    break;
                case 4:
                    mTvHxsj.setText("很差");
                    mTvHxsj.setTag(communityFhState.getLayoutDesign());
                    break;
                default:
                    break;
            }
            switch (communityFhState.getLayoutActual()) {
                case 1:
                    mTvHxsyl.setText("很高");
                    mTvHxsyl.setTag(communityFhState.getLayoutActual());
                    break;
                case 2:
                    mTvHxsyl.setText("较高");
                    mTvHxsyl.setTag(communityFhState.getLayoutActual());
                    break;
                case 3:
                    mTvHxsyl.setText("较低");
                    mTvHxsyl.setTag(communityFhState.getLayoutActual());
                    break;
                case 4:
                    mTvHxsyl.setText("很低");
                    mTvHxsyl.setTag(communityFhState.getLayoutActual());
                    break;
                default:
                    break;
            }
            switch (communityFhState.getNoiseState()) {
                case 1:
                    mTvZyzk.setText("安静");
                    mTvZyzk.setTag(communityFhState.getNoiseState());
                    break;
                case 2:
                    mTvZyzk.setText("较安静");
                    mTvZyzk.setTag(communityFhState.getNoiseState());
                    break;
                case 3:
                    mTvZyzk.setText("较吵");
                    mTvZyzk.setTag(communityFhState.getNoiseState());
                    break;
                case 4:
                    mTvZyzk.setText("很吵");
                    mTvZyzk.setTag(communityFhState.getNoiseState());
                    break;
                default:
                    break;
            }
            switch (communityFhState.getAirLight()) {
                case 1:
                    mTvRfcg.setText("优");
                    mTvRfcg.setTag(communityFhState.getAirLight());
                    break;
                case 2:
                    mTvRfcg.setText("良");
                    mTvRfcg.setTag(communityFhState.getAirLight());
                    break;
                case 3:
                    mTvRfcg.setText("较差");
                    mTvRfcg.setTag(communityFhState.getAirLight());
                    break;
                case 4:
                    mTvRfcg.setText("很差");
                    mTvRfcg.setTag(communityFhState.getAirLight());
                    break;
                default:
                    break;
            }

            // The server's comma list of extra-tag codes is mapped to tag indexes by subtracting
            // one. For example, "1,3" selects "大阳台" and "高赠送" at indexes 0 and 2. checkData maps
            // them back the same way.
            if (!TextUtils.isEmpty(communityFhState.getOthers())) {
                List<String> others = StringUtils.onStringToList(communityFhState.getOthers(), ",");
                List<Integer> otherList = new ArrayList<>();
                if (others.contains("1")) {
                    otherList.add(0);
                }
                if (others.contains("2")) {
                    otherList.add(1);
                }
                if (others.contains("3")) {
                    otherList.add(2);
                }
                otherFilter.onCreateTagByObject(getOtherTag(), otherList, null, true);
            }

            if (!TextUtils.isEmpty(data.getContent())) {
                mEditContent.setText(data.getContent());
            }

            // Photos are restored only when both the comma list of server urls and the JSON array
            // of paths are non-empty. They are paired by index, and a path stays "" when the array
            // is shorter. For example, two urls with a one-element array give paths "p1" and "".
            if (!TextUtils.isEmpty(data.getImgUrl()) && !TextUtils.isEmpty(data.getImgUrlList())) {
                fkLdPhotoList.clear();
                String[] photoUrl = data.getImgUrl().split(",");
                List<String> photoPths = JSON.parseArray(data.getImgUrlList(), String.class);
                for (int i = 0; i < photoUrl.length; i++) {
                    PhotoInfo info = new PhotoInfo();
                    info.setPhotoPath("");
                    if (!TextUtils.isEmpty(data.getImgUrlList()) && i < photoPths.size()) {
                        info.setPhotoPath(photoPths.get(i));
                    }
                    info.setPhotoUrl(photoUrl[i]);
                    fkLdPhotoList1.add(info);
                    middleList.add(info);
                }
                // The same PhotoInfo objects go into the loaded list and middleList, so the
                // contains checks on submit and in the picker recognise them as already uploaded.
                fkLdPhotoList.addAll(fkLdPhotoList1);
                if (middleList.size()<maxPhoto) {
                    PhotoInfo info = new PhotoInfo();
                    info.setPhotoPath("default");
                    fkLdPhotoList.add(info);
                }
                fkLdAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        if(view.getId()==R.id.title_back){
            showReturnDialog();
        }else if(view.getId()==R.id.titleRight){
            // Photos not loaded from the review are uploaded first, and submission continues from
            // UpLoadFileReceiver. Otherwise only the photos loaded from the review are sent.
            if(checkData()){
                ArrayList<PhotoInfo> photoInfos = new ArrayList<>();
                for (PhotoInfo info: middleList){
                    if (!fkLdPhotoList1.contains(info)){
                        info.setPhotoUrl(info.getPhotoPath());
                        photoInfos.add(info);
                    }
                }
                if (photoInfos.size()>0){ //有需要上传的图片,先走上传图片，再做相应的接口请求
                    uploadPic(photoInfos,1);
                }else {
                    if (!TextUtils.isEmpty(csFollowCommentid)) {
                        updateCsFollowCommentCsFollow(fkLdPhotoList1);
                    } else {
                        saveCsFollowCommentCsFollow(fkLdPhotoList1);
                    }
                }
            }
        }else if(view.getId()==R.id.tv_pjlx){


        }else if(view.getId()==R.id.tv_hxtt){
            showSelectedData(2); //户型通透

        }else if(view.getId()==R.id.tv_fzcd){
            showSelectedData(3); //方正程度

        }else if(view.getId()==R.id.tv_hxsj){
            showSelectedData(4);//户型设计

        }else if(view.getId()==R.id.tv_hxsyl){
            showSelectedData(5);//户型实用率

        }else if(view.getId()==R.id.tv_zyzk){
            showSelectedData(6); //噪音情况

        }else if(view.getId()==R.id.tv_rfcg){
            showSelectedData(7); //通风采光

        }else if(view.getId()==R.id.tv_link_ggc){//描述敏感词汇
            // Opens the sensitive-word page in a web view class loaded by name at runtime. If that
            // class cannot be found, the exception is printed and nothing opens.
            String url =   HostManage.getBaseUrl(this) + "/jjrplus/comment/key-words";
            Intent intent = new Intent();
            try {
                intent.setClass(this, Class.forName("com.belrario.oa.esf.activity.WebViewActivity"));
                intent.putExtra("advers", url);
                intent.putExtra("title", "描述敏感词汇");
                startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

        }else if(view.getId()==R.id.lable_10){
            showDialog("噪音情况说明","安静：不靠近四车道及以上道路，且不靠近幼儿园、商铺等音源，主观感觉整个房间均很安静。\n\n较安静：不紧临四车道及以上道路，主观感觉房间内较安静。\n\n较吵：紧临车流较大的四至六车道，主观感觉房间内较吵。\n\n很吵：临近主要大车流干道，主观感觉房间内很吵。");

        }else if(view.getId()==R.id.lable_11){
            showDialog("通风采光说明","优：门窗设计合理无暗房，户型通透，周边无遮挡。\n\n良：门窗设计合理无暗房，近处无遮挡。\n\n较差：门窗设计有小缺点问题或近处稍有遮挡。\n\n很差：门窗设计有较大的不合理或遮挡严重。");

        }else if(view.getId()==R.id.lable_12){
            showDialog("反馈内容说明","写带看过这个房子后，经纪人自己对房子本身的反馈\n\n如：我实地看了这个房子，里面装修很好，业主应该花了很多的心思在上面，也保养的很好，买过来可以不用再重新装修，直接就能入住了");
        }else if (view.getId() == R.id.see_model){
            // The model dialog can only be closed with its close button, because outside touches
            // and the back key are both disabled.
            new BaseDialogFragment.Builder(this)
                    .setLayoutRes(R.layout.dialog_fk_ld_model, new CustomListener() {
                        @Override
                        public void customLayout(View view, final DialogFragment fragment) {
                            view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    DSAgent.onClickView(view);
                                    fragment.dismiss();

                                }
                            });

                        }
                    })
                    .setCanceledOnTouchOutside(false)
                    .setCanceledonKeyBack(false)
                    .create()
                    .show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
        }

    }

    // Builds the options for the field, then shows a bottom sheet over them. On a pick, the sheet
    // calls bindSelectedData with the same field number, captured here, and dismisses itself.
    private void showSelectedData(final int dataType){
        initData(dataType);
        if(mDataArray==null||mDataArray.size()==0){
            return;
        }
        BottomSheetFragment bottomSheetFragment = new BottomSheetFragment.Builder(WriteReviewActivity.this,new BottomSheetFragment.OnOptionsSelectListener(){
            @Override
            public void onOptionsSelect(int index, BottomSheetFragment BottomSheetFragment) {
                bindSelectedData(dataType,index);
                BottomSheetFragment.dismiss();
            }
        })

                .setTitleText(mDataTitle)
                .setTitleTextColor(Color.parseColor("#9B9B9B"))
                .setTitleBgColor(Color.parseColor("#F3F3F5"))
                .setItemTextColor(Color.parseColor("#252525"))
                .setItemTextSize(18)
                .setBottomTextColor(Color.parseColor("#9B9B9B"))
                .create();
        bottomSheetFragment.setListData(mDataArray);
        bottomSheetFragment.show(getSupportFragmentManager(),BottomSheetFragment.class.getSimpleName());
    }

    // Copies the picked option's label into the field and its code into the view tag; checkData
    // later sends the tag, not the text. Case 1 sets only the text.
    private void bindSelectedData(int type,int position){
        ComBottomSheetData obj=mDataArray.get(position);
        switch (type){
            case 1:
                mTvPjlx.setText(obj.getLable());
                break;
            case 2: //通透
                mTvHxtt.setText(obj.getLable());
                mTvHxtt.setTag(obj.getIndex());
                break;
            case 3: //方正程度
                mTvFzcd.setText(obj.getLable());
                mTvFzcd.setTag(obj.getIndex());
                break;
            case 4://户型设计
                mTvHxsj.setText(obj.getLable());
                mTvHxsj.setTag(obj.getIndex());
                break;
            case 5://实用率
                mTvHxsyl.setText(obj.getLable());
                mTvHxsyl.setTag(obj.getIndex());
                break;
            case 6: //噪音
                mTvZyzk.setText(obj.getLable());
                mTvZyzk.setTag(obj.getIndex());
                break;
            case 7:
                mTvRfcg.setText(obj.getLable());
                mTvRfcg.setTag(obj.getIndex());
                break;
        }
    }

    // Both the title back button and the system back key end up here. The screen finishes only
    // when the dialog reports button index 0; any other button keeps the user on the page.
    public void showReturnDialog(){
        final BasicMyDialog dialog=new BasicMyDialog(this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg("是否继续写房评?");
        dialog.setCancelText("取消");
        dialog.setOkText("继续");
        dialog.setCancelTextColor(getResources().getColor(R.color.black));
        dialog.setOkTextColor(getResources().getColor(R.color.basic_red));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int i, BasicMyDialog basicMyDialog) {
                if(i==0)
                finish();
            }
        });
        dialog.show();
    }

    // Shows a single-button dialog with a title and left-aligned text for the help labels. Its
    // button listener does nothing itself.
    public void showDialog(String title,String content){
        final BasicMyDialog dialog=new BasicMyDialog(this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg(content);
        dialog.setMytitle(title);
        dialog.setMsgGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        dialog.setSingleBtn(true);
        dialog.setOkText("我知道了");
        dialog.setOkTextColor(getResources().getColor(R.color.basic_red));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int i, BasicMyDialog basicMyDialog) {

            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back goes through the confirmation dialog instead of finishing right away.
        showReturnDialog();
    }

    //检查数据
    private boolean checkData(){
        // The map is cleared so that keys from an earlier attempt, such as imgUrl, do not carry
        // over into this one.
        if(params==null){
            params=new HashMap();
        }else {
            params.clear();
        }
        // Checks run in a fixed order. The first empty field shows a toast and returns false,
        // leaving params only partly filled. Values are sent as strings built from the view tags.
        if(TextUtils.isEmpty(mTvPjlx.getText().toString())){
            ToastUtil.showSingletonToast("请选择房评类型");
            return false;
        }
        params.put("commentType",""+commentType);
        if(TextUtils.isEmpty(mTvHxtt.getText().toString())){
            ToastUtil.showSingletonToast("请选择户型通透");
            return false;
        }
        params.put("layoutBright",""+mTvHxtt.getTag());
        if(TextUtils.isEmpty(mTvFzcd.getText().toString())){
            ToastUtil.showSingletonToast("请选择方正程度");
            return false;
        }
        params.put("ruleDeep",""+mTvFzcd.getTag());
        if(TextUtils.isEmpty(mTvHxsj.getText().toString())){
            ToastUtil.showSingletonToast("请选择户型设计");
            return false;
        }
        params.put("layoutDesign",""+mTvHxsj.getTag());

        if(TextUtils.isEmpty(mTvHxsyl.getText().toString())){
            ToastUtil.showSingletonToast("请选择户型实用率");
            return false;
        }
        params.put("layoutActual",""+mTvHxsyl.getTag());
        if(TextUtils.isEmpty(mTvZyzk.getText().toString())){
            ToastUtil.showSingletonToast("请选择噪音情况");
            return false;
        }
        params.put("noiseState",""+mTvZyzk.getTag());
        if(TextUtils.isEmpty(mTvRfcg.getText().toString())){
            ToastUtil.showSingletonToast("请选择通风采光");
            return false;
        }
        params.put("airLight",""+mTvRfcg.getTag());
        if(TextUtils.isEmpty(mEditContent.getText().toString())){
            ToastUtil.showSingletonToast("请输入房评内容");
            return false;
        }
        params.put("commentContent",""+mEditContent.getText());
        // Selected tag indexes 0, 1 and 2 map to codes "1", "2" and "3", joined with commas; the
        // last comma is then cut off. For example, indexes [0,2] give "1,3,", which becomes "1,3".
        // With nothing selected, no "others" key is sent.
        List<Integer> otherSel=otherFilter.getSelectTagsIndex();
        StringBuffer stringBuffer=new StringBuffer();
        if(otherSel.contains(0)){
            stringBuffer.append("1");
            stringBuffer.append(",");
        }
        if(otherSel.contains(1)){
            stringBuffer.append("2");
            stringBuffer.append(",");
        }
        if(otherSel.contains(2)){
            stringBuffer.append("3");
            stringBuffer.append(",");
        }
        if(stringBuffer.length()>0)
        params.put("others",stringBuffer.substring(0,stringBuffer.length()-1));
        return true;
    }

// Joins the photo urls with commas, for example "u1,u2", and adds imgUrl only when there are
// photos. It then adds fhId and fromType "2" and posts params to the save endpoint. On success
// with fromType -1, the screen returns RESULT_OK with fhId; otherwise it opens the review list for
// the house and finishes. A failure with the sensitive-word error code shows the server message in
// a tip dialog; other failures show it as a toast.
private void saveCsFollowCommentCsFollow(ArrayList<PhotoInfo> photoInfos){
        showLoadingDialog();
        // 请求的url
        String url = EsfURL.getHost(this)+"/jjrplus/followLog/saveCsFollowCommentCsFollow";
    String imgUrl="";
    if (photoInfos!=null && photoInfos.size()>0) {
        for (PhotoInfo info : photoInfos) {
            if (TextUtils.isEmpty(imgUrl)) {
                imgUrl = info.getPhotoUrl();
            } else {
                imgUrl += "," + info.getPhotoUrl();
            }
        }
        params.put("imgUrl", imgUrl);
    }
        params.put("fhId",fhId);
        params.put("fromType","2");

    NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {

        @Override
        public void onResponse(HttpRes mHttpRes) {
            closeLoadDialog();
            if (mHttpRes.isSuccess()) {
                ToastUtil.showSingletonToast("提交成功");
                if (fromType == -1) {
                    Intent intent = new Intent();
                    intent.putExtra("fhId",fhId);
                    setResult(RESULT_OK,intent);
                    finish();
                } else {
                    Intent intent = new Intent(WriteReviewActivity.this, EvaluateListActivity.class);
                    intent.putExtra("fhId", fhId);
                    startActivity(intent);
                    finish();
                }

            } else {
                if ("hsl.sensitiveWord.error".equals(mHttpRes.getErrorCode())) {
                    showTipDialog("", mHttpRes.getErrorMsg());
                }else {
                    ToastUtil.showSingletonToast(mHttpRes.getErrorMsg());
                }
            }
        }
        @Override
        public void _onError(String errorMsg) {
            closeLoadDialog();
            ToastUtil.showSingletonToast(errorMsg);
        }
    });
}


    // Works like the save request, except for three things. imgUrl is always sent, as an empty
    // string when no photos remain. The review id is added. On success with fromType -1, the
    // screen finishes without setting a result.
    private void updateCsFollowCommentCsFollow(ArrayList<PhotoInfo> photoInfos){
        showLoadingDialog();
        // 请求的url
        String url = EsfURL.getHost(this)+"/jjrplus/followLog/updateCsFollowCommentCsFollow";
        String imgUrl="";
        if (photoInfos!=null && photoInfos.size()>0) {
            for (PhotoInfo info : photoInfos) {
                if (TextUtils.isEmpty(imgUrl)) {
                    imgUrl = info.getPhotoUrl();
                } else {
                    imgUrl += "," + info.getPhotoUrl();
                }
            }
            params.put("imgUrl", imgUrl);
        }else {
            params.put("imgUrl", "");
        }
        params.put("fhId",fhId);
        params.put("fromType","2");
        params.put("csFollowCommentid",csFollowCommentid);
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {


            @Override
            public void onResponse(HttpRes mHttpRes) {
                closeLoadDialog();
                if (mHttpRes.isSuccess()) {
                    ToastUtil.showSingletonToast("提交成功");
                    if (fromType == -1) {
                        finish();
                    } else {
                        Intent intent = new Intent(WriteReviewActivity.this, EvaluateListActivity.class);
                        intent.putExtra("fhId", fhId);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    if ("hsl.sensitiveWord.error".equals(mHttpRes.getErrorCode())) {
                        showTipDialog("", mHttpRes.getErrorMsg());
                    }else {
                        ToastUtil.showSingletonToast(mHttpRes.getErrorMsg());
                    }
                }
            }
            @Override
            public void _onError(String errorMsg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(errorMsg);
            }
        });
    }

// The three extra tags with codes "1" to "3". Their list order is the index order that
// bindDataToView and checkData map to and from.
private List<ComTagFilterData> getOtherTag(){
    List<ComTagFilterData> mOtherLabels=new ArrayList<>();
    mOtherLabels.add(new ComTagFilterData("大阳台","1"));mOtherLabels.add(new ComTagFilterData("有暗房","2"));
    mOtherLabels.add(new ComTagFilterData("高赠送","3"));
    return mOtherLabels;
}

    // The six topic labels, in the order shared by the topic adapter and its click handler.
    private List<String> getWdTag(){
        List<String> fkWds = new ArrayList<>();
        fkWds.add("房源亮点");fkWds.add("业主心态");fkWds.add("户型格局");fkWds.add("配套设施");fkWds.add("交通情况");fkWds.add("物业管理");
        return fkWds;
    }

    //图片选择结果回调
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList,boolean originalPhoto) {
            if (resultList != null) {
                middleList.clear();
                fkLdPhotoList.clear();
                middleList.addAll(fkLdPhotoList1);
                middleList.addAll(resultList);
                fkLdPhotoList.addAll(fkLdPhotoList1);
                fkLdPhotoList.addAll(resultList);
                if (middleList.size()<maxPhoto) {
                    PhotoInfo info = new PhotoInfo();
                    info.setPhotoPath("default");
                    fkLdPhotoList.add(info);
                }

                fkLdAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            ToastUtil.showSingletonToast(WriteReviewActivity.this,errorMsg);
        }
    };

    // Shows a loading dialog and starts UploadFileService with the new photos, the type and the
    // token path. The outcome comes back as an UPLOAD_IMG_SUCCESS or UPLOAD_IMG_ERROR broadcast,
    // whose handler closes the dialog.
    private void uploadPic(ArrayList<PhotoInfo> fileList,int type){
        showLoadDialog(this,"上传中");
        Intent uploadService = new Intent(this,UploadFileService.class);
        uploadService.putExtra("KEY_FILES",fileList);
        uploadService.putExtra("TYPE_CONTENT",type);
        uploadService.putExtra("TOKEN_URL","/jjrplus/dict/getUpTokenStrategy");
        startService(uploadService);
    }

    // On success, each photo in middleList takes the server url of the uploaded file whose local
    // path equals its photoPath. Loaded photos are not in the uploaded list and keep their urls.
    // The whole middleList is then submitted in grid order. On error, only a toast is shown, and
    // tapping submit again reruns checkData and the upload.
    class UpLoadFileReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()){
                case "UPLOAD_IMG_SUCCESS":
                    closeLoadDialog();
                    ArrayList<PhotoInfo> fileList = (ArrayList<PhotoInfo>) intent.getSerializableExtra("KEY_FILES");
                    for (PhotoInfo info: middleList){
                        for (PhotoInfo fileInfo: fileList){
                            if (fileInfo.getLoacPath().equals(info.getPhotoPath())){
                                info.setPhotoUrl(fileInfo.getPhotoUrl());
                                break;
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(csFollowCommentid)) {
                        updateCsFollowCommentCsFollow(middleList);
                    }else {
                        saveCsFollowCommentCsFollow(middleList);
                    }

                    break;
                case "UPLOAD_IMG_ERROR":
                    closeLoadDialog();
                    ToastUtil.showSingletonToast("数据提交失败，请重新提交");
                    break;
            }
        }
    }

    // Listens for the two upload result actions. A registration failure is printed and swallowed,
    // and no upload result then reaches this screen.
    private void registerReceiver(){
        if (receiver==null){
            receiver = new UpLoadFileReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("UPLOAD_IMG_SUCCESS");
        filter.addAction("UPLOAD_IMG_ERROR");
        try {
            if (Build.VERSION.SDK_INT >= 33) {
                // 4 = Context.RECEIVER_NOT_EXPORTED：只接收本应用发出的广播
                registerReceiver(receiver, filter, 4);
            } else {
                registerReceiver(receiver,filter);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        // Unregistering is wrapped in a try so that a receiver which was never registered does not
        // break the destroy.
        try {
            unregisterReceiver(receiver);
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onDestroy();
    }

}
