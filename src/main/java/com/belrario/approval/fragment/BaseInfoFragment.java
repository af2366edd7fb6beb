/*
 * Implements the first step of a multi-step report form hosted by ExpandReportActivity: it
 * collects identity, address, district, description, photo/video media and a block of numeric
 * fields, and copies them into the host's report entity. The host is reached by casting mContext,
 * so the fragment only works inside that activity. Lifecycle hooks run findViews, widgetListener
 * and init to bind views, attach input rules and build the two media grids. The next button
 * validates every required field in order and then asks the host to switch view; the draft button
 * copies only what is filled and hands off to the host's onLoadFile. Media enter through the
 * bottom sheet, camera recorder or gallery picker and come back through setPath, while setData
 * refills every field from a loaded ApplyDetailBean.
 */
package com.belrario.approval.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belrario.approval.R;
import com.belrario.approval.activity.DistrictActivity;
import com.belrario.approval.activity.EditAddressActivity;
import com.belrario.approval.activity.ExpandReportActivity;
import com.belrario.approval.activity.SearchActivity;
import com.belrario.approval.activity.TongHangYeJiActivity;
import com.belrario.approval.adapter.BaseInfoPhotoGridViewAdapter;
import com.belrario.approval.config.ApprovalNetConfig;
import com.belrario.approval.config.ApprovalNetTask;
import com.belrario.approval.config.UrlSuffixConstant;
import com.belrario.approval.entity.ApplyDetailBean;
import com.belrario.approval.entity.AreasInfoEntity;
import com.belrario.approval.entity.BaseInfoPhotoEntity;
import com.belrario.approval.entity.CompanyEntity;
import com.belrario.approval.entity.ShopExpandThRecord;
import com.belrario.base.activity.AppBaseFragment;
import com.belrario.basicui.activity.BasicVideoPlayerActivity;
import com.belrario.basicui.view.CommonInputLabelView;
import com.belrario.basicui.view.CommonTextLabelView;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.ImagePicker.ImagePicker;
import com.belrario.basicui.widget.ImagePicker.utils.GlideLoader;
import com.belrario.basicui.widget.ImagePicker.utils.MediaFileUtil;
import com.belrario.widget.MyGridView;
import com.belrario.basicui.widget.bottomSheet.BottomSheetBaseFragment;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.config.HostManage;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oautils.citys.NewCityUtils;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.FileUtil;
import com.belrario.utils.ImageUtil;
import com.belrario.utils.IntentUtil;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.StringUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.videorecord.VideoRecord;
import com.belrario.widget.PriceTextWatcher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Handles its own view clicks and receives EasyPermissions grant/deny callbacks, which are
 * forwarded from onRequestPermissionsResult.
 */
public class BaseInfoFragment extends AppBaseFragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Request code passed to EasyPermissions when asking for the camera permission before
     * recording.
     */
    private static final int ASK_PERM = 100;

    public static boolean isNext = true;
    /**
     * Single shared instance handed out by getInstance; onDestroy resets it to null so the next
     * getInstance call builds a fresh fragment.
     */
    private static BaseInfoFragment mBaseInfoFragment;
    private TextView mTxtSubmitNext, expand_base_info_txt_save_draft, txt_font_num, tvUploadVideoTips, tvUploadPicTips;
    /**
     * Mode flag set once in getInstance: 0 makes init load the default company, and 2 makes
     * setData prefix relative media paths with the bean's domain.
     */
    private int type;
    private MyGridView gridview_photo, expandBaseInfoGridviewVideo;
    private CommonInputLabelView mEditEmpName, expandBaseInfoEditLpHouseCount, expandBaseInfoEditLpHouseRzl, expandBaseInfoEditLpHouseSell, expandBaseInfoEditLpHouseCjjj, expandBaseInfoEditLpHot, expandBaseInfoEditLpHushu, expandBaseInfoEditLpHouseDanjia, expandBaseInfoEditLpHouseZongjia, expandBaseInfoEditLpChengjiaotao, mEditBuildingArea, expandBaseInfoEditLpYongjin, expandBaseInfoEditLpHouseSzl, mExpandEditMenWid, mExpandBaseInfoExpandEditWdWid, mTxtHouseNumber;
    private CommonTextLabelView mTxtCompanyName, mTxtAddress, mTxtDistrict, mExpandBaseInfoCkcljg, tonghaninfoView;
    private EditText mEditDescribe, editLpQita;
    private TextView lpQitaBaseInfoTxtFontNum;
    public BaseInfoPhotoGridViewAdapter mGridViewAdapter, mGridViewAdapterVideo;
    /**
     * Backing lists for the photo and video grids; the adapters are built on these same lists, so
     * adding or removing here followed by notifyDataSetChanged updates the grid.
     */
    private List<BaseInfoPhotoEntity> imgList = new ArrayList<>(), videoList = new ArrayList<>();
    private ImageUtil mImageUtil;
    private String[] expandType;
    /**
     * Holds the bottom sheet built in showImgSelect so its item listeners can dismiss it after a
     * choice.
     */
    BottomSheetBaseFragment mBaseDialogFragment;

    /**
     * Returns the shared instance, creating it only when none exists; the type argument is applied
     * only on creation, so a later call with a different type gets the old instance with its
     * original type until onDestroy clears it.
     */
    public static BaseInfoFragment getInstance(int type) {
        if (mBaseInfoFragment == null) {
            mBaseInfoFragment = new BaseInfoFragment();
            mBaseInfoFragment.type = type;
        }
        return mBaseInfoFragment;
    }

    @Override
    protected View getViews() {
        // Inflates the layout without a parent and keeps it in view_Parent, which findViews then
        // searches for every widget.
        view_Parent = View.inflate(mContext, R.layout.fragment_expand_base_info, null);
        return view_Parent;
    }

    @Override
    protected void findViews() {
        gridview_photo = (MyGridView) view_Parent.findViewById(R.id.expand_base_info_gridview_photo);
        txt_font_num = (TextView) view_Parent.findViewById(R.id.expand_base_info_txt_font_num);
        mEditEmpName = (CommonInputLabelView) view_Parent.findViewById(R.id.expand_base_info_edit_emp_name);
        mTxtCompanyName = (CommonTextLabelView) view_Parent.findViewById(R.id.expand_base_info_txt_company_name);
        mExpandBaseInfoCkcljg = (CommonTextLabelView) view_Parent.findViewById(R.id.expand_base_info_ckcljg);
        mTxtAddress = (CommonTextLabelView) view_Parent.findViewById(R.id.expand_base_info_txt_address);
        // The calculation-result label is recoloured here, right after lookup, so it stands out
        // from the other text labels.
        mExpandBaseInfoCkcljg.setTextColor(Color.parseColor("#FF3D5688"));
        mTxtDistrict = (CommonTextLabelView) view_Parent.findViewById(R.id.expand_base_info_txt_district);
        mTxtHouseNumber = (CommonInputLabelView) view_Parent.findViewById(R.id.expand_base_info_txt_house_number);
        mEditDescribe = (EditText) view_Parent.findViewById(R.id.expand_base_info_edit_describe);
        mEditBuildingArea = (CommonInputLabelView) view_Parent.findViewById(R.id.expand_base_info_edit_building_area);
        mExpandEditMenWid = (CommonInputLabelView) view_Parent.findViewById(R.id.expand_base_info_expand_edit_men_wid);
        mTxtSubmitNext = (TextView) view_Parent.findViewById(R.id.expand_base_info_txt_submit_next);
        expand_base_info_txt_save_draft = (TextView) view_Parent.findViewById(R.id.expand_base_info_txt_save_draft);
        mExpandBaseInfoExpandEditWdWid = (CommonInputLabelView) view_Parent.findViewById(R.id.expand_base_info_expand_edit_wd_wid);
        tvUploadVideoTips = (TextView) view_Parent.findViewById(R.id.tv_upload_video_tips);
        expandBaseInfoGridviewVideo = (MyGridView) view_Parent.findViewById(R.id.expand_base_info_gridview_video);
        tvUploadPicTips = (TextView) view_Parent.findViewById(R.id.tv_upload_pic_tips);
        //楼盘相关
        expandBaseInfoEditLpHouseCount = (CommonInputLabelView) view_Parent.findViewById(R.id.expand_base_info_edit_lp_house_count);
        expandBaseInfoEditLpHouseRzl = (CommonInputLabelView) view_Parent.findViewById(R.id.expand_base_info_edit_lp_house_rzl);
        expandBaseInfoEditLpHouseSell = (CommonInputLabelView) view_Parent.findViewById(R.id.expand_base_info_edit_lp_house_sell);
        expandBaseInfoEditLpHouseCjjj = (CommonInputLabelView) view_Parent.findViewById(R.id.expand_base_info_edit_lp_house_cjjj);
        expandBaseInfoEditLpHot = (CommonInputLabelView) view_Parent.findViewById(R.id.expand_base_info_edit_lp_hot);
        expandBaseInfoEditLpHushu = (CommonInputLabelView) view_Parent.findViewById(R.id.expand_base_info_edit_lp_hushu);
        expandBaseInfoEditLpHouseDanjia = (CommonInputLabelView) view_Parent.findViewById(R.id.expand_base_info_edit_lp_house_danjia);
        expandBaseInfoEditLpHouseZongjia = (CommonInputLabelView) view_Parent.findViewById(R.id.expand_base_info_edit_lp_house_zongjia);
        expandBaseInfoEditLpChengjiaotao = (CommonInputLabelView) view_Parent.findViewById(R.id.expand_base_info_edit_lp_house_chengjiaotao);
        expandBaseInfoEditLpYongjin = (CommonInputLabelView) view_Parent.findViewById(R.id.expand_base_info_edit_lp_house_yongjin);
        expandBaseInfoEditLpHouseSzl = (CommonInputLabelView) view_Parent.findViewById(R.id.expand_base_info_edit_lp_house_szl);
        editLpQita = (EditText) view_Parent.findViewById(R.id.edit_lp_qita);
        lpQitaBaseInfoTxtFontNum = (TextView) view_Parent.findViewById(R.id.lp_qita_base_info_txt_font_num);
        tonghaninfoView = (CommonTextLabelView) view_Parent.findViewById(R.id.tonghaninfoView);
        // Bolds the surrounding-area label and both free-text boxes once, at lookup time.
        TextViewUtils.setBoldText((TextView) view_Parent.findViewById(R.id.zhoubian_label));//设置lable字体加粗
        TextViewUtils.setBoldText(mEditDescribe);
        TextViewUtils.setBoldText(editLpQita);
    }

    @Override
    protected void widgetListener() {
        // Every clickable label and tip routes to this fragment's onClick, which dispatches on the
        // view id.
        this.mTxtSubmitNext.setOnClickListener(this);
        this.expand_base_info_txt_save_draft.setOnClickListener(this);
        this.mTxtCompanyName.setOnClickListener(this);
        this.mTxtAddress.setOnClickListener(this);
        this.mExpandBaseInfoCkcljg.setOnClickListener(this);
        this.mTxtDistrict.setOnClickListener(this);
        this.tvUploadVideoTips.setOnClickListener(this);
        this.tvUploadPicTips.setOnClickListener(this);
        this.tonghaninfoView.setOnClickListener(this);
        //限制输入数字
        mEditBuildingArea.initPriceLenth(10, new PriceTextWatcher.ContentCallback() {

            @Override
            public void onContentCallback() {
            }
        });
        // The price fields get a length limit through initPriceLenth: 12 for unit and total price,
        // 10 for the other amounts, 6 for the two rate fields; most callbacks are empty, so only
        // the limit applies.
        expandBaseInfoEditLpHouseDanjia.initPriceLenth(12, new PriceTextWatcher.ContentCallback() {

            @Override
            public void onContentCallback() {
            }
        });
        expandBaseInfoEditLpHouseZongjia.initPriceLenth(12, new PriceTextWatcher.ContentCallback() {

            @Override
            public void onContentCallback() {
            }
        });
        expandBaseInfoEditLpYongjin.initPriceLenth(10, new PriceTextWatcher.ContentCallback() {

            @Override
            public void onContentCallback() {
            }
        });
        mExpandEditMenWid.initPriceLenth(10, new PriceTextWatcher.ContentCallback() {

            @Override
            public void onContentCallback() {
            }
        });
        // The two rate fields also clamp their value: after each change, content above 100 is
        // replaced with "100", so typing "150" leaves "100" in the box.
        expandBaseInfoEditLpHouseRzl.initPriceLenth(6, new PriceTextWatcher.ContentCallback() {

            @Override
            public void onContentCallback() {
                // The isEmpty check runs first so an empty box is never passed to Double.valueOf.
                if (!TextUtils.isEmpty(expandBaseInfoEditLpHouseRzl.getContent()) && Double.valueOf(expandBaseInfoEditLpHouseRzl.getContent()) > 100) {
                    expandBaseInfoEditLpHouseRzl.initContent("100");
                }
            }
        });
        expandBaseInfoEditLpHouseSzl.initPriceLenth(6, new PriceTextWatcher.ContentCallback() {

            @Override
            public void onContentCallback() {
                if (!TextUtils.isEmpty(expandBaseInfoEditLpHouseSzl.getContent()) && Double.valueOf(expandBaseInfoEditLpHouseSzl.getContent()) > 100) {
                    expandBaseInfoEditLpHouseSzl.initContent("100");
                }
            }
        });
        expandBaseInfoEditLpHouseCjjj.initPriceLenth(10, new PriceTextWatcher.ContentCallback() {

            @Override
            public void onContentCallback() {
            }
        });
        mExpandBaseInfoExpandEditWdWid.initPriceLenth(10, new PriceTextWatcher.ContentCallback() {

            @Override
            public void onContentCallback() {
            }
        });
        // Keeps the description counter in step with the trimmed text length.
        this.mEditDescribe.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                int length = arg0.toString().trim().length();
                // At or below 200 characters the counter is updated; above 200 only a toast is
                // shown and the counter keeps its last value, e.g. typing the 201st character
                // leaves it showing 200.
                if (length <= 200) {
                    setDescribrFontNum(arg0.toString().trim().length());
                } else {
                    ToastUtil.showSingletonToasts("描述在20~200字之间！");
                }

            }
        });

        // Counter for the free "other" text is updated from the untrimmed length as the user
        // types, e.g. 12 characters shows "12/500"; empty text shows "0/500".
        this.editLpQita.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                if (TextUtils.isEmpty(arg0.toString())) {
                    lpQitaBaseInfoTxtFontNum.setText("0/500");
                } else {
                    lpQitaBaseInfoTxtFontNum.setText(arg0.toString().length() + "/500");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
    }

    @Override
    protected void init() {
        // Photo grid adapter, mode 1, built on imgList; the static instance is passed as the
        // fragment reference, which is this fragment when it was created through getInstance.
        mGridViewAdapter = new BaseInfoPhotoGridViewAdapter(mContext, imgList, mBaseInfoFragment, new BaseInfoPhotoGridViewAdapter.DelListener() {
            @Override
            public void deleteListener(final int position) {
                BasicMyDialog dialog = new BasicMyDialog(getActivity());
                dialog.setCancelable(false);
                dialog.setEanbleBackKey(true);
                dialog.setMsg("确定删除？");
                dialog.setCancelText("取消");
                dialog.setOkText("确定");
                dialog.setOkTextColor(Color.parseColor("#E03236"));
                dialog.setCancelTextColor(Color.parseColor("#000000"));
                dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                    @Override
                    public void onClick(int i, BasicMyDialog dialog) {
                        // Button index 1 is the confirm button; the entry removed is the position
                        // captured when the delete icon was tapped, and the grid is refreshed
                        // right after.
                        if (i == 1) {
                            imgList.remove(position);
                            mGridViewAdapter.notifyDataSetChanged();
                        }
                    }
                });
                dialog.show();
            }
        }, 1);
        // A transparent selector hides the default highlight on tapped cells.
        gridview_photo.setAdapter(mGridViewAdapter);
        gridview_photo.setSelector(new ColorDrawable(0));
        gridview_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                // A position equal to the list size is the cell after the last photo, so tapping
                // it opens the add sheet in photo mode (1) rather than reading past the end of the
                // list.
                if (position == imgList.size()) {
                    showImgSelect(1);
                } else {
                    String url = imgList.get(position).getUrl();
                    // Only entries marked type 1 open the image viewer route, with a one-item list
                    // holding that photo's url.
                    if (imgList.get(position).getType() == 1) {
                        ArrayList<String> picList = new ArrayList<>();
                        picList.add(url);
                        ARouter.getInstance().build("/basic/pic/viewpage").withStringArrayList("picList", picList).navigation();
                    }
                }
            }
        });
        // Video grid adapter, mode 2, built on videoList with the same delete-confirm flow as the
        // photo grid.
        mGridViewAdapterVideo = new BaseInfoPhotoGridViewAdapter(mContext, videoList, mBaseInfoFragment, new BaseInfoPhotoGridViewAdapter.DelListener() {
            @Override
            public void deleteListener(final int position) {
                BasicMyDialog dialog = new BasicMyDialog(getActivity());
                dialog.setCancelable(false);
                dialog.setEanbleBackKey(true);
                dialog.setMsg("确定删除？");
                dialog.setCancelText("取消");
                dialog.setOkText("确定");
                dialog.setOkTextColor(Color.parseColor("#E03236"));
                dialog.setCancelTextColor(Color.parseColor("#000000"));
                dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                    @Override
                    public void onClick(int i, BasicMyDialog dialog) {
                        if (i == 1) {
                            videoList.remove(position);
                            mGridViewAdapterVideo.notifyDataSetChanged();
                        }
                    }
                });
                dialog.show();
            }
        }, 2);
        expandBaseInfoGridviewVideo.setAdapter(mGridViewAdapterVideo);
        expandBaseInfoGridviewVideo.setSelector(new ColorDrawable(0));
        expandBaseInfoGridviewVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                // Same layout rule as the photo grid: the cell past the last video opens the add
                // sheet in video mode (2).
                if (position == videoList.size()) {
                    showImgSelect(2);
                } else {
                    String url = videoList.get(position).getUrl();
                    // Only entries marked type 2 are played, without the player's extra option set
                    // to true.
                    if (videoList.get(position).getType() == 2) {
                        BasicVideoPlayerActivity.start(getActivity(), url, false);
                    }
                }
            }
        });
        // Starts the description counter at zero before any text is entered or loaded.
        setDescribrFontNum(0);
        // Thumbnails and full images share one directory from FileUtil.
        mImageUtil = ImageUtil.getInstance(mContext);
        mImageUtil.setThumImagePath(FileUtil.IMG_DIR).setBigImagePath(FileUtil.IMG_DIR);
        //申请人信息
        UserPreferenceUtils preferenceUtils = UserPreferenceUtils.getInstance(mContext);
        ((ExpandReportActivity) mContext).getReportEntity().setApplicantName(preferenceUtils.getWorkerName());
        ((ExpandReportActivity) mContext).getReportEntity().setApplicantNumber(preferenceUtils.getWorkerId());
        ((ExpandReportActivity) mContext).getReportEntity().setApplicantDeptName(preferenceUtils.getDeptName());
        ((ExpandReportActivity) mContext).getReportEntity().setApplicantDeptNumber(preferenceUtils.getDeptNumber());

        // The default company is fetched only for type 0 and only with a network; other modes rely
        // on setData or on the user picking a company.
        if (NetworkUtil.isNetAvailable(mContext) && type == 0) {
            //加载默认的数据
            onLoadCompanyInfo();
        }
        // The draft button is always shown, then the host is told to apply its normal base-info
        // setup; the applicant name, number and department above are written into the report
        // entity from stored preferences before this.
        expand_base_info_txt_save_draft.setVisibility(View.VISIBLE);
        ((ExpandReportActivity) mContext).setNormalBaseInfo();
    }

    @Override
    public void initGetData() {
    }

    /**
     * 设置描述默认字数
     */
    public void setDescribrFontNum(int num) {
        // Fills the format resource with the count as a string, e.g. 35 gives the resource text
        // with "35" substituted.
        String format = String.format(getString(R.string.os_txt_recommend_edit_font_num), num + "");
        txt_font_num.setText(format);
    }

    public void setScfcDescribrFontNum(int num) {
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        // Submit path: fields are checked in screen order and each valid value is written into the
        // report entity at once, so a failure stops at the first bad field while the fields before
        // it stay written.
        if (v.getId() == R.id.expand_base_info_txt_submit_next) {
            //判断输入的字符是否符合要求
            String empName = mEditEmpName.getContent();
            if (TextUtils.isEmpty(empName)) {
                ToastUtil.showSingletonToasts("请输入暂定名称");
                return;
            }
            ((ExpandReportActivity) mContext).getReportEntity().setName(empName);
            // Company and address are only checked for presence here; their values reach the
            // entity through the search and address screens and through onLoadCompanyInfo.
            if (TextUtils.isEmpty(mTxtCompanyName.getContent())) {
                ToastUtil.showSingletonToasts("所属公司不能为空,请选择!");
                return;
            }
            if (TextUtils.isEmpty(mTxtAddress.getContent())) {
                ToastUtil.showSingletonToasts("地址不能为空!");
                return;
            }
            // The house number is required and stored once present.
            String txtHouseNumber = mTxtHouseNumber.getContent();
            if (TextUtils.isEmpty(txtHouseNumber)) {
                ToastUtil.showSingletonToasts("门牌号不能为空!");
                return;
            } else {
                ((ExpandReportActivity) mContext).getReportEntity().setHousenummer(txtHouseNumber);
            }
            String str = mEditDescribe.getText().toString().trim();
            // The trimmed description must hold 20 to 200 characters; e.g. 15 characters fails
            // with the toast, 20 passes.
            if (TextUtils.isEmpty(str) || str.length() < 20 || str.length() > 200) {
                ToastUtil.showSingletonToasts("描述不能为空且在20~200字之间!");
                return;
            } else {
                ((ExpandReportActivity) mContext).getReportEntity().setShopAnalysis(str);
            }
            // At least two photos and one video are required; the three branches pick the message,
            // e.g. 3 photos and 0 videos reaches only the video-missing toast.
            int imgSize = imgList == null ? 0 : imgList.size();
            int videoSize = videoList == null ? 0 : videoList.size();
            if (imgSize < 2 && videoSize < 1) {
                ToastUtil.showSingletonToasts("请至少上传一张远景图和近景图，至少上传一个实勘视频");
                return;
            } else if (imgSize < 2) {
                ToastUtil.showSingletonToasts("请至少上传一张远景图和近景图");
                return;
            } else if (videoSize < 1) {
                ToastUtil.showSingletonToasts("至少选择一个实勘视频");
                return;
            }
            // Building area is required and must parse to a value from 0 to 9999999.99 before it
            // is stored as the raw text.
            String building_area = mEditBuildingArea.getContent();
            if (TextUtils.isEmpty(building_area)) {
                ToastUtil.showSingletonToasts("建筑面积不能为空,请输入");
                return;
            } else {
                double areaNum = Double.parseDouble(building_area);
                if (!(areaNum >= 0 && areaNum <= 9999999.99)) {
                    ToastUtil.showSingletonToasts("建筑面积只能输入0到9999999.99（小数点最多两位）");
                    return;
                }
                ((ExpandReportActivity) mContext).getReportEntity().setFloorArea(building_area);
            }

            String mText = mExpandEditMenWid.getContent();
            // Door width is optional: an empty box is checked as "0", which passes the range, and
            // the raw text, possibly empty, is stored.
            double menWid = Double.parseDouble(TextUtils.isEmpty(mText) ? "0" : mText);
            if (!(menWid >= 0 && menWid <= 9999999.99)) {
                ToastUtil.showSingletonToasts("门宽只能输入0到9999999.99（小数点最多两位）");
                return;
            } else {
                ((ExpandReportActivity) mContext).getReportEntity().setShopWide(mText);
            }
            // Distance to the nearest existing branch is required and stored as typed.
            String mExpandEditWdWid = mExpandBaseInfoExpandEditWdWid.getContent();
            if (TextUtils.isEmpty(mExpandEditWdWid)) {
                ToastUtil.showSingletonToasts("请输入与我司现有最近网点距离");
                return;
            } else {
                ((ExpandReportActivity) mContext).getReportEntity().setShopDistance(mExpandEditWdWid);
            }

            // The following building fields, from total households through the 90-day count, are
            // each required and stored as typed, stopping at the first empty one.
            String mExpandBaseInfoEditLpHouseCount = expandBaseInfoEditLpHouseCount.getContent();
            if (TextUtils.isEmpty(mExpandBaseInfoEditLpHouseCount)) {
                ToastUtil.showSingletonToasts("请输入楼盘总户数");
                return;
            } else {
                ((ExpandReportActivity) mContext).getReportEntity().setLpTotal(mExpandBaseInfoEditLpHouseCount);
            }

            String mExpandBaseInfoEditLpHouseRzl = expandBaseInfoEditLpHouseRzl.getContent();
            if (TextUtils.isEmpty(mExpandBaseInfoEditLpHouseRzl)) {
                ToastUtil.showSingletonToasts("请输入入住率");
                return;
            } else {
                ((ExpandReportActivity) mContext).getReportEntity().setLpMoveRate(mExpandBaseInfoEditLpHouseRzl);
            }

            String mExpandBaseInfoEditLpHouseSell = expandBaseInfoEditLpHouseSell.getContent();
            if (TextUtils.isEmpty(mExpandBaseInfoEditLpHouseSell)) {
                ToastUtil.showSingletonToasts("请输入目前在售房源数");
                return;
            } else {
                ((ExpandReportActivity) mContext).getReportEntity().setLpSaleCount(mExpandBaseInfoEditLpHouseSell);
            }

            String mExpandBaseInfoEditLpHouseCjjj = expandBaseInfoEditLpHouseCjjj.getContent();
            if (TextUtils.isEmpty(mExpandBaseInfoEditLpHouseCjjj)) {
                ToastUtil.showSingletonToasts("请输入楼盘成交均价");
                return;
            } else {
                ((ExpandReportActivity) mContext).getReportEntity().setLpAvgPrice(mExpandBaseInfoEditLpHouseCjjj);
            }

            String mExpandBaseInfoEditLpHot = expandBaseInfoEditLpHot.getContent();
            if (TextUtils.isEmpty(mExpandBaseInfoEditLpHot)) {
                ToastUtil.showSingletonToasts("请输入热门楼盘");
                return;
            } else {
                ((ExpandReportActivity) mContext).getReportEntity().setHotLpLame(mExpandBaseInfoEditLpHot);
            }

            String mExpandBaseInfoEditLpHushu = expandBaseInfoEditLpHushu.getContent();
            if (TextUtils.isEmpty(mExpandBaseInfoEditLpHushu)) {
                ToastUtil.showSingletonToasts("请输入户数");
                return;
            } else {
                ((ExpandReportActivity) mContext).getReportEntity().setHouseCount(mExpandBaseInfoEditLpHushu);
            }

            String mExpandBaseInfoEditLpHouseDanjia = expandBaseInfoEditLpHouseDanjia.getContent();
            if (TextUtils.isEmpty(mExpandBaseInfoEditLpHouseDanjia)) {
                ToastUtil.showSingletonToasts("请输入单价");
                return;
            } else {
                ((ExpandReportActivity) mContext).getReportEntity().setHotLpUnitPrice(mExpandBaseInfoEditLpHouseDanjia);
            }

            String mExpandBaseInfoEditLpHouseZongjia = expandBaseInfoEditLpHouseZongjia.getContent();
            if (TextUtils.isEmpty(mExpandBaseInfoEditLpHouseZongjia)) {
                ToastUtil.showSingletonToasts("请输入总价");
                return;
            } else {
                ((ExpandReportActivity) mContext).getReportEntity().setHotLpTotalPrice(mExpandBaseInfoEditLpHouseZongjia);
            }

            String mExpandBaseInfoEditLpHouseChengjiaotao = expandBaseInfoEditLpChengjiaotao.getContent();
            if (TextUtils.isEmpty(mExpandBaseInfoEditLpHouseChengjiaotao)) {
                ToastUtil.showSingletonToasts("请输90天成交量");
                return;
            } else {
                ((ExpandReportActivity) mContext).getReportEntity().setHotLpDealCount(mExpandBaseInfoEditLpHouseChengjiaotao);
            }

            // The last two numeric fields are optional and are stored only when filled, so an
            // empty box leaves any earlier entity value untouched.
            String mExpandBaseInfoEditLpHouseYongjin = expandBaseInfoEditLpYongjin.getContent();
            if (!TextUtils.isEmpty(mExpandBaseInfoEditLpHouseYongjin)) {
                ((ExpandReportActivity) mContext).getReportEntity().setHotLpNearMarket(mExpandBaseInfoEditLpHouseYongjin);
            }
            String mExpandBaseInfoEditLpHouseSzl = expandBaseInfoEditLpHouseSzl.getContent();
            if (!TextUtils.isEmpty(mExpandBaseInfoEditLpHouseSzl)) {
                ((ExpandReportActivity) mContext).getReportEntity().setHotLpLyjRate(mExpandBaseInfoEditLpHouseSzl);
            }

            // The free "other" text is stored untrimmed when non-empty; after it the host moves to
            // view 1.
            if (!TextUtils.isEmpty(editLpQita.getText().toString())) {
                ((ExpandReportActivity) mContext).getReportEntity().setLpOtherDesc(editLpQita.getText().toString());
            }
            ((ExpandReportActivity) mContext).switchView(1);
        } else if (v.getId() == R.id.expand_base_info_txt_company_name) {
            // Opens the search screen in company mode (type 1) with request code 10001.
            Bundle bundle = new Bundle();
            bundle.putInt(getString(R.string.key_type), 1);//所属公司
            IntentUtil.gotoActivityForResult(mContext, SearchActivity.class, bundle, 10001);

        } else if (v.getId() == R.id.expand_base_info_txt_address) {
            //首次跳转到地图时需要不传入经纬度
            if (!((ExpandReportActivity) mContext).getReportEntity().getShopX().equals("0.0") && !((ExpandReportActivity) mContext).getReportEntity().getShopY().equals("0.0")) {
                // A saved location exists only when both stored coordinates differ from "0.0";
                // then the address screen gets province, city, area, address, latitude from ShopY
                // and longitude from ShopX, with type 1.
                Bundle bundle = new Bundle();
                //经纬度省市区地址
                bundle.putString(getString(R.string.key_location_province), ((ExpandReportActivity) mContext).getReportEntity().getProvince());
                bundle.putString(getString(R.string.key_location_city), ((ExpandReportActivity) mContext).getReportEntity().getCity());
                bundle.putString(getString(R.string.key_location_area), ((ExpandReportActivity) mContext).getReportEntity().getArea());
                bundle.putString(getString(R.string.key_location_address), ((ExpandReportActivity) mContext).getReportEntity().getAddr());
                // getShopY and getShopX are parsed as doubles here, so both must hold numeric text
                // whenever this branch is taken.
                bundle.putDouble(getString(R.string.key_location_latitude), Double.parseDouble(((ExpandReportActivity) mContext).getReportEntity().getShopY()));
                bundle.putDouble(getString(R.string.key_location_longitude), Double.parseDouble(((ExpandReportActivity) mContext).getReportEntity().getShopX()));
                bundle.putInt(getString(R.string.key_type), 1);
                IntentUtil.gotoActivityForResult(mContext, EditAddressActivity.class, bundle, 10003);
            } else {
                // Without saved coordinates the address screen opens with type 0 and no location,
                // both under request code 10003.
                Bundle bundle = new Bundle();
                bundle.putInt(getString(R.string.key_type), 0);
                IntentUtil.gotoActivityForResult(mContext, EditAddressActivity.class, bundle, 10003);
            }
        } else if (v.getId() == R.id.expand_base_info_txt_district) {
            // A district can only be chosen after an address is set, since onLoadArea sends the
            // address parts stored on the entity.
            String edtAddress = mTxtAddress.getContent();
            if (TextUtils.isEmpty(edtAddress)) {
                ToastUtil.showSingletonToasts("请选定地址!");
                return;
            }
            onLoadArea();
        } else if (v.getId() == R.id.expand_base_info_ckcljg) {
            // Opens the common web page route titled for calculation results, with the host's
            // longitude and latitude appended as lng and lat query values on the OA base URL.
            ARouter.getInstance().build("/app/CommonWebActivity").withString("url", HostManage.getOABaseUrl(getActivity()) + "/kp/expand/goSelectionPage?lng=" + ((ExpandReportActivity) mContext).getLongitude() + "&lat=" + ((ExpandReportActivity) mContext).getLatitude()).withString("title", "测算结果").navigation();
        } else if (v.getId() == R.id.tv_upload_video_tips) {
            // Plays the sample video at a fixed path under the OA base URL.
            BasicVideoPlayerActivity.start(getActivity(), HostManage.getOABaseUrl(getActivity()) + "/kp_resource/expand/expand.mp4", false);
        } else if (v.getId() == R.id.tv_upload_pic_tips) {
            // Shows the sample picture from the OA base URL in the image viewer route.
            ArrayList<String> picList = new ArrayList<>();
            picList.add(HostManage.getOABaseUrl(getActivity()) + "/kp_resource/expand/expand.png");
            ARouter.getInstance().build("/basic/pic/viewpage").withStringArrayList("picList", picList).navigation();
        } else if (v.getId() == R.id.tonghaninfoView) {
            // Sends the entity's current peer-record list as a Serializable extra "data"; it is
            // started through the activity with code 10017, so the result goes to the activity,
            // not to this fragment's onActivityResult.
            Intent intent = new Intent(getActivity(), TongHangYeJiActivity.class);
            //传递近期同行业绩
            intent.putExtra("data", (Serializable) (((ExpandReportActivity) mContext).getReportEntity().getThRecordList()));
            getActivity().startActivityForResult(intent, 10017);
        } else if (v.getId() == R.id.expand_base_info_txt_save_draft) {//保存草稿
            // Draft path: the same fields as submit, but nothing is required, so only non-empty
            // values are copied and the description length is not checked.
            String empName = mEditEmpName.getContent();
            if (!TextUtils.isEmpty(empName)) {
                ((ExpandReportActivity) mContext).getReportEntity().setName(empName);
            }
            String txtHouseNumber = mTxtHouseNumber.getContent();
            if (!TextUtils.isEmpty(txtHouseNumber)) {
                ((ExpandReportActivity) mContext).getReportEntity().setHousenummer(txtHouseNumber);
            }
            String str = mEditDescribe.getText().toString().trim();
            if (!TextUtils.isEmpty(str)) {
                ((ExpandReportActivity) mContext).getReportEntity().setShopAnalysis(str);
            }
            // Building area is still range-checked in a draft; an out-of-range value is skipped
            // silently instead of blocking the save.
            String building_area = mEditBuildingArea.getContent();
            if (!TextUtils.isEmpty(building_area)) {
                double areaNum = Double.parseDouble(building_area);
                if (areaNum >= 0 && areaNum <= 9999999.99) {
                    ((ExpandReportActivity) mContext).getReportEntity().setFloorArea(building_area);
                }
            }
            String mText = mExpandEditMenWid.getContent();
            // As on submit, a blank door width is checked as "0" and the empty text is stored.
            double menWid = Double.parseDouble(TextUtils.isEmpty(mText) ? "0" : mText);
            if (menWid >= 0 && menWid <= 9999999.99) {
                ((ExpandReportActivity) mContext).getReportEntity().setShopWide(mText);
            }
            String mExpandEditWdWid = mExpandBaseInfoExpandEditWdWid.getContent();
            if (!TextUtils.isEmpty(mExpandEditWdWid)) {
                ((ExpandReportActivity) mContext).getReportEntity().setShopDistance(mExpandEditWdWid);
            }
            String mExpandBaseInfoEditLpHouseCount = expandBaseInfoEditLpHouseCount.getContent();
            if (!TextUtils.isEmpty(mExpandBaseInfoEditLpHouseCount)) {
                ((ExpandReportActivity) mContext).getReportEntity().setLpTotal(mExpandBaseInfoEditLpHouseCount);
            }
            String mExpandBaseInfoEditLpHouseRzl = expandBaseInfoEditLpHouseRzl.getContent();
            if (!TextUtils.isEmpty(mExpandBaseInfoEditLpHouseRzl)) {
                ((ExpandReportActivity) mContext).getReportEntity().setLpMoveRate(mExpandBaseInfoEditLpHouseRzl);
            }
            String mExpandBaseInfoEditLpHouseSell = expandBaseInfoEditLpHouseSell.getContent();
            if (!TextUtils.isEmpty(mExpandBaseInfoEditLpHouseSell)) {
                ((ExpandReportActivity) mContext).getReportEntity().setLpSaleCount(mExpandBaseInfoEditLpHouseSell);
            }
            String mExpandBaseInfoEditLpHouseCjjj = expandBaseInfoEditLpHouseCjjj.getContent();
            if (!TextUtils.isEmpty(mExpandBaseInfoEditLpHouseCjjj)) {
                ((ExpandReportActivity) mContext).getReportEntity().setLpAvgPrice(mExpandBaseInfoEditLpHouseCjjj);
            }
            String mExpandBaseInfoEditLpHot = expandBaseInfoEditLpHot.getContent();
            if (!TextUtils.isEmpty(mExpandBaseInfoEditLpHot)) {
                ((ExpandReportActivity) mContext).getReportEntity().setHotLpLame(mExpandBaseInfoEditLpHot);
            }
            String mExpandBaseInfoEditLpHushu = expandBaseInfoEditLpHushu.getContent();
            if (!TextUtils.isEmpty(mExpandBaseInfoEditLpHushu)) {
                ((ExpandReportActivity) mContext).getReportEntity().setHouseCount(mExpandBaseInfoEditLpHushu);
            }

            String mExpandBaseInfoEditLpHouseDanjia = expandBaseInfoEditLpHouseDanjia.getContent();
            if (!TextUtils.isEmpty(mExpandBaseInfoEditLpHouseDanjia)) {
                ((ExpandReportActivity) mContext).getReportEntity().setHotLpUnitPrice(mExpandBaseInfoEditLpHouseDanjia);
            }
            String mExpandBaseInfoEditLpHouseZongjia = expandBaseInfoEditLpHouseZongjia.getContent();
            if (!TextUtils.isEmpty(mExpandBaseInfoEditLpHouseZongjia)) {
                ((ExpandReportActivity) mContext).getReportEntity().setHotLpTotalPrice(mExpandBaseInfoEditLpHouseZongjia);
            }
            String mExpandBaseInfoEditLpHouseChengjiaotao = expandBaseInfoEditLpChengjiaotao.getContent();
            if (!TextUtils.isEmpty(mExpandBaseInfoEditLpHouseChengjiaotao)) {
                ((ExpandReportActivity) mContext).getReportEntity().setHotLpDealCount(mExpandBaseInfoEditLpHouseChengjiaotao);
            }
            String mExpandBaseInfoEditLpHouseYongjin = expandBaseInfoEditLpYongjin.getContent();
            if (!TextUtils.isEmpty(mExpandBaseInfoEditLpHouseYongjin)) {
                ((ExpandReportActivity) mContext).getReportEntity().setHotLpNearMarket(mExpandBaseInfoEditLpHouseYongjin);
            }
            String mExpandBaseInfoEditLpHouseSzl = expandBaseInfoEditLpHouseSzl.getContent();
            if (!TextUtils.isEmpty(mExpandBaseInfoEditLpHouseSzl)) {
                ((ExpandReportActivity) mContext).getReportEntity().setHotLpLyjRate(mExpandBaseInfoEditLpHouseSzl);
            }

            // After copying, the host's onLoadFile(2) takes over the draft save.
            if (!TextUtils.isEmpty(editLpQita.getText().toString())) {
                ((ExpandReportActivity) mContext).getReportEntity().setLpOtherDesc(editLpQita.getText().toString());
            }
            ((ExpandReportActivity) getActivity()).onLoadFile(2);
        }
    }

    /**
     * 选择片区
     */
    private void onLoadArea() {
        // Sends the employee number, the entity's province, city and area, and the host's
        // longitude and latitude as strings.
        HashMap<String, Object> params = new HashMap<>();
        params.put("empNumber", ApprovalNetConfig.getInspectWorkId(mContext));
        params.put("provinceStr", ((ExpandReportActivity) mContext).getReportEntity().getProvince());
        params.put("cityStr", ((ExpandReportActivity) mContext).getReportEntity().getCity());
        params.put("areaStr", ((ExpandReportActivity) mContext).getReportEntity().getArea());
        params.put("lngStr", ((ExpandReportActivity) mContext).getLongitude() + "");
        params.put("latStr", ((ExpandReportActivity) mContext).getLatitude() + "");

        // Wraps the parameters for service 50032 and posts them to the host URL plus
        // "/aicp/mainremote".
        Map map = ApprovalNetTask.getMap("50032", params);
        String url = ApprovalNetConfig.getHostUrl(mContext) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi
                (
                        url,
                        ServiceCode.KP.getValue(),
                        "50032",
                        UrlSuffixConstant.KP_VERSION,
                        map,
                        new JJSOAFastJsonCallback(mContext, url, map) {
                            @Override
                            public void onResponse(HttpRes result) {
                                // On success the data is parsed as a list of AreasInfoEntity; an
                                // empty or null list shows a toast instead of opening the picker.
                                if (result.isSuccess()) {
                                    ArrayList<AreasInfoEntity> mList = (ArrayList<AreasInfoEntity>) RequestUtil.twoArrayJson(result.getData(), AreasInfoEntity.class);
                                    if (mList != null && mList.size() > 0) {
                                        // Started through the fragment's own
                                        // startActivityForResult with code 10013, so the chosen
                                        // district returns to onActivityResult below.
                                        Intent intent = new Intent(BaseInfoFragment.this.mContext, DistrictActivity.class);
                                        intent.putExtra("mList", mList);
                                        BaseInfoFragment.this.startActivityForResult(intent, 10013);
                                    } else {
                                        ToastUtil.showSingletonToasts("该地址暂无片区可选");
                                    }
                                } else {
                                    ToastUtil.showSingletonToasts(result.getErrorMsg());
                                }
                            }

                            @Override
                            public void _onError(Throwable e) {
                                // Network or parse errors show the generic load-failure string.
                                ToastUtil.showSingletonToasts(BaseInfoFragment.this.getResources().getString(R.string.str_loadDataFail));
                            }
                        }
                );
    }

    public CommonTextLabelView getTxtCompanyName() {
        return mTxtCompanyName;
    }

    public CommonTextLabelView getTxtDistrict() {
        return mTxtDistrict;
    }

    /**
     * Any caller fetching the address label also clears the district label and the entity's
     * district, so a new address always needs a district chosen again.
     */
    public CommonTextLabelView getTxtAddress() {
        mTxtDistrict.initContent("");
        ((ExpandReportActivity) mContext).getReportEntity().setDistrict("");
        return mTxtAddress;
    }

    public EditText getEditDescribe() {
        return mEditDescribe;
    }

    public BaseInfoPhotoGridViewAdapter getGridViewAdapter() {
        return mGridViewAdapter;
    }

    public BaseInfoPhotoGridViewAdapter getGridViewVideoAdapter() {
        return mGridViewAdapterVideo;
    }

    public List<BaseInfoPhotoEntity> getImgList() {
        return imgList;
    }

    public List<BaseInfoPhotoEntity> getVideoList() {
        return videoList;
    }

    public CommonTextLabelView getCkcljg() {
        return mExpandBaseInfoCkcljg;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 or a cancelled result is ignored before data is touched. Only request 10013 is handled here.
        if (requestCode == 0 || resultCode == Activity.RESULT_CANCELED) return;
        //片区选择返回
        if (requestCode == 10013) {
            // The chosen name arrives under the district-name key and is written both to the label
            // and to the report entity.
            String data1 = data.getStringExtra(getString(R.string.key_district_name));
            // This writes to this fragment's own district label.
            getTxtDistrict().initContent(data1);
            ((ExpandReportActivity) mContext).getReportEntity().setDistrict(data1);
            // Logs the same extra read a second time.
            Log.i("TAG3", "data1 = " + data.getStringExtra(getString(R.string.key_district_name)));
        }
    }

    /**
     * 获取门店所在公司信息
     */
    private void onLoadCompanyInfo() {
        try {
            // The loading dialog is shown before the request and closed in both callbacks.
            showLoadDialog(mContext, getString(R.string.be_being_load_data));
            // The company is looked up by employee number and the current city code from
            // NewCityUtils.
            HashMap<String, Object> params = new HashMap<>();
            params.put("empNumber", ApprovalNetConfig.getInspectWorkId(mContext));
            params.put("companyId", NewCityUtils.getInstance().cityCode(getActivity()));

            String url = ApprovalNetConfig.getHostUrl(mContext) + "/aicp/mainremote";

            Map map = ApprovalNetTask.getMap("50014", params);

            NetworkTask.getInstance().OkHttpJJSOAApi
                    (
                            url,
                            ServiceCode.KP.getValue(),
                            "50014",
                            UrlSuffixConstant.KP_VERSION,
                            map,
                            new JJSOAFastJsonCallback(mContext, url, map) {
                                @Override
                                public void onResponse(HttpRes result) {
                                    // The dialog is closed first so it disappears whether the
                                    // response succeeds or fails.
                                    BaseInfoFragment.this.closeLoadDialog();
                                    if (result.isSuccess()) {
                                        // On success the short company name fills the label and
                                        // the entity's name, while the entity's company id comes
                                        // from getOldCompanyId.
                                        CompanyEntity info = RequestUtil.dateJson(result.getData(), CompanyEntity.class);
                                        mTxtCompanyName.initContent(info.getCmShortName());
                                        ((ExpandReportActivity) BaseInfoFragment.this.mContext).getReportEntity().setCompName(info.getCmShortName());
                                        ((ExpandReportActivity) BaseInfoFragment.this.mContext).getReportEntity().setCompId(info.getOldCompanyId());

                                    } else {
                                        ToastUtil.showSingletonToasts(result.getErrorMsg());
                                    }
                                }

                                @Override
                                public void _onError(Throwable e) {
                                    BaseInfoFragment.this.closeLoadDialog();
                                    ToastUtil.showSingletonToasts("服务器连接异常，请检查网络或稍后再试！");
                                }
                            }
                    );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Clearing the static instance lets getInstance build a new fragment with a new type next
        // time.
        mBaseInfoFragment = null;
        super.onDestroy();
    }

    /**
     * 设置网络数据
     */
    public void setData(ApplyDetailBean bean) {
        // Fills every field from a loaded bean; the address label shows province, city, area and
        // address joined with no separator.
        this.mEditEmpName.initContent(bean.getName());

        this.mTxtCompanyName.initContent(bean.getCompName());
        String address = bean.getProvince() + bean.getCity() + bean.getArea() + bean.getAddr();
        this.mTxtAddress.initContent(address);//address
        this.mTxtDistrict.initContent(bean.getDistrict());//所在片区
        this.mTxtHouseNumber.initContent(bean.getHousenummer());
        this.mEditDescribe.setText(bean.getShopAnalysis());
        this.mEditBuildingArea.initContent(bean.getFloorArea());
        this.mExpandEditMenWid.initContent(bean.getShopWide());//门宽
        this.mExpandBaseInfoExpandEditWdWid.initContent(bean.getShopDistance());
        // The bean's url holds one path or several joined by commas; each one becomes a grid
        // entry.
        String url = bean.getUrl();
        String qiuniuDomain = bean.getQiuniuDomain();
        if (!TextUtils.isEmpty(url)) {
            if (url.contains(",")) {
                String[] mArray = url.split(",");
                for (int i = 0; i < mArray.length; i++) {
                    BaseInfoPhotoEntity baseInfoPhotoEntity = new BaseInfoPhotoEntity();
                    // Relative paths get the bean's domain in front only in type 2 with a
                    // non-empty domain; paths starting with "http" are kept, e.g. domain value d
                    // and "p.jpg" gives d followed by "p.jpg".
                    baseInfoPhotoEntity.setUrl((type == 2 && !TextUtils.isEmpty(qiuniuDomain) && !mArray[i].startsWith("http") ? qiuniuDomain : "") + mArray[i]);
                    // Entries from the bean are flagged as loaded files, while setPath flags local
                    // picks as not loaded.
                    baseInfoPhotoEntity.setLoadFile(true);
                    // The file extension check sends videos to the video adapter as type 2 and
                    // everything else to the photo adapter as type 1, both through addToTop.
                    if (MediaFileUtil.isVideoFileType(mArray[i])) {
                        baseInfoPhotoEntity.setType(2);
                        mGridViewAdapterVideo.addToTop(baseInfoPhotoEntity);
                    } else {
                        baseInfoPhotoEntity.setType(1);
                        mGridViewAdapter.addToTop(baseInfoPhotoEntity);
                    }
                }
            } else {
                // A single path without commas follows the same prefix and classification rules as
                // each item of a list.
                BaseInfoPhotoEntity baseInfoPhotoEntity = new BaseInfoPhotoEntity();
                baseInfoPhotoEntity.setUrl((type == 2 && !TextUtils.isEmpty(qiuniuDomain) && !url.startsWith("http") ? qiuniuDomain : "") + url);
                baseInfoPhotoEntity.setLoadFile(true);
                if (MediaFileUtil.isVideoFileType(url)) {
                    baseInfoPhotoEntity.setType(2);
                    mGridViewAdapterVideo.addToTop(baseInfoPhotoEntity);
                } else {
                    baseInfoPhotoEntity.setType(1);
                    mGridViewAdapter.addToTop(baseInfoPhotoEntity);
                }
            }
        }

        //楼盘专属
        this.expandBaseInfoEditLpHouseCount.initContent(bean.getLpTotal());
        // The building fields are refilled with initContent, so the rate clamp from widgetListener
        // applies to the loaded values as well.
        this.expandBaseInfoEditLpHouseRzl.initContent(bean.getLpMoveRate());
        this.expandBaseInfoEditLpHouseSell.initContent(bean.getLpSaleCount());
        this.expandBaseInfoEditLpHouseCjjj.initContent(bean.getLpAvgPrice());
        this.expandBaseInfoEditLpHot.initContent(bean.getHotLpLame());
        this.expandBaseInfoEditLpHushu.initContent(bean.getHouseCount());
        this.expandBaseInfoEditLpHouseDanjia.initContent(bean.getHotLpUnitPrice());
        this.expandBaseInfoEditLpHouseZongjia.initContent(bean.getHotLpTotalPrice());
        this.expandBaseInfoEditLpChengjiaotao.initContent(bean.getHotLpDealCount());
        this.expandBaseInfoEditLpYongjin.initContent(bean.getHotLpNearMarket());
        this.expandBaseInfoEditLpHouseSzl.initContent(bean.getHotLpLyjRate());
        // The peer-record names are collected in order and shown as one string joined with "、"; a
        // null or empty list gives an empty list to join.
        List<ShopExpandThRecord> thRecordList = bean.getThRecordList();
        List<String> mList = new ArrayList<>();
        if (thRecordList != null && thRecordList.size() > 0) {
            for (ShopExpandThRecord record : thRecordList) {
                mList.add(record.getThName());
            }
        }
        setExpandNearRent(StringUtils.onListToString(mList, "、"));
        //楼盘其他
        this.editLpQita.setText(bean.getLpOtherDesc());
    }

    /**
     * 同行近期业绩
     */
    public void setExpandNearRent(String txt) {
        // Only the label text is set; the record list itself stays on the report entity.
        tonghaninfoView.initContent(txt);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        //权限申请成功
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial only shows a toast asking the user to grant camera access in settings; a grant
        // does nothing, so the user must tap the camera item again.
        ToastUtil.showSingletonToasts("为了乐办公功能正常安装使用，请前往权限管理页授予访问相机权限");
        //权限申请失败
    }

    /**
     * Builds the bottom sheet for adding media, where t is 1 for photos or 2 for videos and
     * decides both the recorder mode and the gallery filter.
     */
    private void showImgSelect(final int t) {
        mBaseDialogFragment = new BottomSheetBaseFragment.Builder(getActivity())
                .setLayoutRes(R.layout.approval_fragment_bottom_sheet_pic, new CustomListener() {
                    @Override
                    public void customLayout(View view, DialogFragment dialog) {
                        TextView buttonView = (TextView) view.findViewById(R.id.tv_button);
                        LinearLayout cameraItem = (LinearLayout) view.findViewById(R.id.item_camera);
                        TextView phoneItem = (TextView) view.findViewById(R.id.item_phone);
                        buttonView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                // The cancel button only dismisses the sheet.
                                mBaseDialogFragment.dismiss();
                            }
                        });
                        cameraItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                // With camera permission the recorder starts at once; without it
                                // the permission is requested and the sheet is dismissed either
                                // way.
                                if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.CAMERA)) {
                                    // 按钮状态：259 拍照和录像，257 仅拍照，258 仅录像
                                    int buttonState = 259;
                                    if (t == 1) {
                                        buttonState = 257;
                                    } else if (t == 2) {
                                        buttonState = 258;
                                    }
                                    // The recorder allows clips from 5000 ms to 180000 ms,
                                    // compresses them, deletes the uncompressed original, and
                                    // reports back with request code 10014.
                                    VideoRecord.getInstance()
                                            .setMaxCountRange(10)
                                            .setMinCutDuration(5000)
                                            .setMaxCutDuration(180000)
                                            .setNeedCompress(true)
                                            .setDeleteOriginalVideo(true)
                                            .setButtonState(buttonState)
                                            .startRecord(getActivity(), 10014);
                                } else {
                                    // The rationale text is shown by EasyPermissions before
                                    // asking, using ASK_PERM as the request code.
                                    EasyPermissions.requestPermissions(getActivity(), "需开启访问相机权限，方可使用拍照功能", ASK_PERM, Manifest.permission.CAMERA);
                                }
                                mBaseDialogFragment.dismiss();
                            }
                        });
                        phoneItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                // The gallery choice opens the picker with the same mode t before
                                // the sheet closes.
                                openGallery(t);
                                mBaseDialogFragment.dismiss();
                            }
                        });
                    }
                }).create();
        // The sheet is shown with BottomSheetFragment's simple class name as its tag.
        mBaseDialogFragment.show(getFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    /**
     * Configures the gallery for one media kind and caps the pick count by what is already in the
     * grid.
     */
    private void openGallery(int t) {
        boolean showImage = false;
        boolean showVideo = false;
        int maxCount = 0;
        String title = "图片和视频";
        // Photo mode allows 10 minus the current photos, e.g. 3 photos leaves 7; video mode allows
        // 5 minus the current videos; any other t keeps the combined title, shows neither kind and
        // allows 0.
        if (t == 1) {
            title = "图片";
            showImage = true;
            if (imgList != null && imgList.size() > 0) {
                maxCount = 10 - imgList.size();
            } else {
                maxCount = 10;
            }
        } else if (t == 2) {
            title = "视频";
            showVideo = true;
            if (videoList != null && videoList.size() > 0) {
                maxCount = 5 - videoList.size();
            } else {
                maxCount = 5;
            }
        }
        // The picker hides its camera, starts with no preselected paths, compresses video but
        // keeps the original, and returns results with request code 10015.
        ImagePicker
                .getInstance()
                .setTitle(title)
                .showCamera(false)
                .showImage(showImage)
                .showVideo(showVideo)
                .setMaxCount(maxCount)
                .setMaxCountTips("已达上传数量上限，请先删除")
                .setSingleType(true)
                .setImagePaths(new ArrayList<String>())
                .setImageLoader(new GlideLoader())
                .setVideoSingle(true)
                .setNeedCut(false)
                .setMaxCutDuration(3 * 60 * 1000L)
                .setMinCutDuration(5 * 1000L)
                .setMaxCountRange(10)
                .setNeedCompress(true)
                .setDeleteOriginalVideo(false)
                .start(getActivity(), 10015);// 启动相册
    }

    /**
     * Appends a picked or recorded file: isVideo chooses the video list with type 2 or the photo
     * list with type 1, and only that grid is refreshed.
     */
    public void setPath(String path, boolean isVideo) {
        BaseInfoPhotoEntity baseInfoPhotoEntity = new BaseInfoPhotoEntity();
        baseInfoPhotoEntity.setUrl(path);
        // Local files are flagged as not loaded, which tells them apart from entries restored by
        // setData.
        baseInfoPhotoEntity.setLoadFile(false);
        if (isVideo) {
            baseInfoPhotoEntity.setType(2);
            videoList.add(baseInfoPhotoEntity);
            mGridViewAdapterVideo.notifyDataSetChanged();
        } else {
            baseInfoPhotoEntity.setType(1);
            imgList.add(baseInfoPhotoEntity);
            mGridViewAdapter.notifyDataSetChanged();
        }
    }
}
