/*
 * This fragment runs the last step of a three-step registration. It collects a head photo, the
 * front and back of an ID document, the ID type and (for some types) a birthday, a bank place,
 * bank, card number and holder name, an optional referrer number and contract consent. It then
 * posts all of it, together with the RegisterInfo carried from the earlier steps, as one JSON
 * msgBody. Each photo goes from PhotoSelectFragment to onItem, then to the camera or gallery, then
 * to onActivityResult. From there an UploadRunable thread compresses and uploads it, and the
 * OkHttp callback reports to MyHandler. The fields imgPath, requestCode and picType are shared
 * across those steps, so only one photo pick can be in flight at a time.
 */
package com.belrario.oa.user.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.common.ui.library.widget.CircleImageView;
import com.common.ui.library.widget.LoadingDialog;
import com.common.ui.library.widget.toolsfinal.utils.DeviceUtils;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.entity.UpLoadImge;
import com.belrario.finance.ereceipt.entity.ImageUrlEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.activity.BasicFragment;
import com.belrario.oa.entity.ImagePath;
import com.belrario.oa.entity.RegisterInfo;
import com.belrario.oa.esf.activity.InvestigationPhotoOperateActivity;
import com.belrario.oa.user.activity.ContractActivity;
import com.belrario.oa.user.activity.SearchBankOAActivity;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.IDCard;
import com.belrario.oa.utils.ImageOptions;
import com.belrario.oa.utils.StringUtil;
import com.belrario.oa.widget.MyDialog;
import com.belrario.oa.widget.PhotoSelectFragment;
import com.belrario.oa.widget.SelectFragment;
import com.belrario.okhttp.OkHttpUtils;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.BitmapUtils;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.FileUtil;
import com.belrario.utils.IntentUtils;
import com.belrario.utils.RequestHeaderUtils;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.citypicker.bean.CityBean;
import com.belrario.widget.citypicker.bean.DistrictBean;
import com.belrario.widget.citypicker.bean.ProvinceBean;
import com.belrario.widget.citypicker.citypickerview.CityPickerView;
import com.belrario.widget.citypicker.citypickerview.OnCityItemClickListener;
import com.belrario.widget.citypicker.citywheel.CityConfig;
import com.belrario.widget.pickerview.TimePickerView;
import com.ralravik.basicentity.BankOA;
import com.netease.nim.uikit.config.IMApi;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class RegisterThirdFragment extends BasicFragment implements View.OnClickListener, PhotoSelectFragment
        .OnPhotoListItemClickListener {

    private CircleImageView head;
    private EditText idCard, cardName, cardNo;
    TextView tvBirthday, tvIdcardType;
    /**
     * Stays -1 until an ID type is chosen in the handler, which sets 1 for the mainland card and 3
     * for any other choice. checkInputInfo reads the copy in registerInfo and accepts only 1 or 3.
     */
    int idcardType = -1;//证件类型
    /**
     * Empty until a date is picked, either through the time picker or through the handler's case
     * 100. It is sent to the server only when the ID type is 3.
     */
    String birthday = "";//出生年月日
    View birthdayContainer;
    View rootView;
    private CheckBox checkBox;
    private DisplayImageOptions options, options1;
    /**
     * picType records the source of the pending photo: 0 for camera, 1 for gallery, as set in
     * onItem. requestCode holds the slot being filled (1 head, 2 front, 3 back), as set in
     * showPhotoView, and it is reused when the camera or gallery is launched.
     */
    private int picType, requestCode;

    /**
     * The codes 1 to 6 and 100 serve both as startActivityForResult request codes and, in
     * MyHandler, as Message.what values. An upload result for slot 1, 2 or 3 arrives with what
     * equal to that slot's code.
     */
    private static final int REQUEST_CODE_HEAD_PHOTO = 1;
    private static final int REQUEST_CODE_LEFT_ID_PHOTO = 2;
    private static final int REQUEST_CODE_RIGHT_ID_PHOTO = 3;
    private final int REQUEST_CODE_DEL_LEFT = 4;
    private final int REQUEST_CODE_DEL_RIGHT = 5;
    public static final int REQUEST_CODE_IDCARDTYPE = 6;
    /**
     * The handler's birthday case matches the literal 100, which is this same value. ASK_PERM is
     * also 100, but it travels on the permission channel, not through the handler or
     * onActivityResult.
     */
    public final int REQUEST_CODE_TIME = 100;
    public final int REQUEST_CODE_BANK = 10001;
    private static final int ASK_PERM = 100;
    private Context context;

    /**
     * Each ImagePath pairs a local file path with the server URL returned by the upload.
     * checkInputInfo treats a non-empty URL as "uploaded", and onClick treats a non-empty file
     * path as "has a photo to preview".
     */
    private ImagePath headFilePath = new ImagePath(), leftIdFilePath = new ImagePath(), rightIdFilePath = new
            ImagePath();

    /**
     * It is created with the fragment. Upload threads, the ID-type selector and the response
     * callbacks all send their results here so that the views are updated from the handler.
     */
    private MyHandler handler = new MyHandler(this);

    private LoadingDialog dialog;

    private ImageView leftImg, rightImg;
    /**
     * These values are case labels in onClick for the two ID image views. A click reaches those
     * cases only when they equal the ids assigned from the integer resources in initIDLayout.
     */
    private final int leftImgId = 123460;
    private final int rightImgId = 123461;
    private RegisterInfo registerInfo;
    private TextView tvBank;
    private TextView tvBankPlace;
    BankOA bankOA;
    private TimePickerView pvTime;

    /**
     * One path shared by the camera target, the gallery result, compression and upload. Each new
     * pick overwrites it, and the handler copies it into the ID slots when their upload returns.
     */
    private String imgPath;
    private EditText mEdtPartTimeRecommendWorkerNo;
    private RelativeLayout mLayoutRecommendName;//推荐人姓名
    private TextView mTvRecommendName;//推荐人姓名

    private MyDialog myDialog;

    /**
     * The RegisterInfo is stored under "registerInfo" in the arguments, and onAttach reads it back
     * from there. A fragment built any other way has no arguments to read.
     */
    public static RegisterThirdFragment newInstance(RegisterInfo bundle) {
        RegisterThirdFragment selectFragment = new RegisterThirdFragment();
        Bundle data = new Bundle();
        data.putSerializable("registerInfo", bundle);
        selectFragment.setArguments(data);
        return selectFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
        // RegisterInfo is read here rather than in onCreateView, so it exists before initView uses
        // it to prefill the ID number and referrer number.
        registerInfo = (RegisterInfo) getArguments().getSerializable("registerInfo");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_register_third, container, false);

        options = ImageOptions.getImageOptions(R.mipmap.avatar_icon);
        options1 = ImageOptions.getImageOptions(R.mipmap.add_photo);

        rootView = view.findViewById(R.id.root_view);

        initView(view);
        // Called on every view creation. It shows a loading dialog and loads the regions for the
        // bank-place picker, so a picker opened before the response arrives has no data.
        getBankAddressList();
        return view;
    }

    private void initView(View view) {

        ((TextView) view.findViewById(R.id.title)).setText("上传身份证明");
        head = (CircleImageView) view.findViewById(R.id.iv_partTime_headImgPath);
        idCard = (EditText) view.findViewById(R.id.edt_partTime_id);
        tvBankPlace = (TextView) view.findViewById(R.id.tvBankPlace);
        tvBank = (TextView) view.findViewById(R.id.tvBank);
        cardNo = (EditText) view.findViewById(R.id.cardNo);
        cardName = (EditText) view.findViewById(R.id.cardName);
        tvIdcardType = (TextView) view.findViewById(R.id.tv_idcardType);
        tvBirthday = (TextView) view.findViewById(R.id.tv_birthday);
        birthdayContainer = view.findViewById(R.id.rl_birthday);
        view.findViewById(R.id.rl_partTime_houseType).setOnClickListener(this);
        birthdayContainer.setOnClickListener(this);
        view.findViewById(R.id.left_btn).setOnClickListener(this);
        view.findViewById(R.id.right_btn).setVisibility(View.GONE);
        TextView next = (TextView) view.findViewById(R.id.right2_btn);
        next.setVisibility(View.VISIBLE);
        next.setText("3/3");
        view.findViewById(R.id.rl_partTime_uploadHead).setOnClickListener(this);
        TextView mTvContract = (TextView) view.findViewById(R.id.tv_partTime_contract);
        mTvContract.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvContract.setOnClickListener(this);
        initIDLayout((LinearLayout) view.findViewById(R.id.ll_partTime_idCard));
        view.findViewById(R.id.btn_partTime_next).setOnClickListener(this);
        checkBox = (CheckBox) view.findViewById(R.id.cb_partTime_contract);

        // A null registerInfo or an empty stored ID both give "". The text is set before the
        // watcher below is attached, so the prefilled ID does not trigger an open-state query.
        String idCardString = registerInfo == null ? "" : registerInfo.getIdCard();
        idCardString = TextUtils.isEmpty(idCardString) ? "" : idCardString;
        idCard.setText(idCardString);

        idCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit, even a partial number, is copied into registerInfo and sent to
                // getOpenSystemStateByIdCard. That method cancels the previous query of the same
                // method code before sending a new one.
                registerInfo.setIdCard(editable.toString());
                getOpenSystemStateByIdCard(editable.toString());
            }
        });
        tvBankPlace.setOnClickListener(this);
        tvBank.setOnClickListener(this);

        mEdtPartTimeRecommendWorkerNo = (EditText) view.findViewById(R.id.edt_partTime_recommendWorkerNo);
        mLayoutRecommendName = (RelativeLayout) view.findViewById(R.id.layout_recommendName);
        mTvRecommendName = (TextView) view.findViewById(R.id.tv_recommendName);
        mEdtPartTimeRecommendWorkerNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // A lookup is made only when exactly six characters are entered. For example,
                // "12345" hides the name row, while "123456" shows it and calls getEmpInfo. A
                // seventh character hides the row again.
                if (!TextUtils.isEmpty(charSequence.toString()) && charSequence.toString().length() == 6) {
                    mLayoutRecommendName.setVisibility(View.VISIBLE);
                    getEmpInfo(charSequence.toString());
                } else {
                    mLayoutRecommendName.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The number given on the first step is filled in after the watcher, so it is looked up
        // as if typed here.
        mEdtPartTimeRecommendWorkerNo.setText(registerInfo.getRecommendWorkerNo());
    }

    private void initIDLayout(LinearLayout layout) {
        // Two tiles share the screen width after four 10dp gaps, and the height is three quarters
        // of the width. For a 1080px screen where dip2px(10) returns 30, the width is (1080 - 120)
        // / 2 = 480 and the height is 360.
        int width = (DensityUtil.getScreenW(context)
                - DensityUtil.dip2px(context, 10) * 4) / 2;
        int height = width * 3 / 4;
        RelativeLayout leftLayout = new RelativeLayout(context);
        LinearLayout.LayoutParams layoutParamsLeft = new LinearLayout.LayoutParams
                (width, height);
        layoutParamsLeft.rightMargin = DensityUtil.dip2px(context, 10);
        leftLayout.setLayoutParams(layoutParamsLeft);
        // The layout and image ids come from integer resources, so onClick can tell the two image
        // views apart from each other and from the XML views.
        leftLayout.setId(getResources().getInteger(R.integer.leftIdLayoutId));
        leftImg = new ImageView(context);
        leftImg.setLayoutParams(new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        leftImg.setImageResource(R.mipmap.add_photo);
        leftImg.setId(getResources().getInteger(R.integer.leftImgId));
        leftImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        leftImg.setOnClickListener(this);
        leftLayout.addView(leftImg);

        RelativeLayout rightLayout = new RelativeLayout(context);
        LinearLayout.LayoutParams layoutParamsRight = new LinearLayout.LayoutParams
                (width, height);
        layoutParamsRight.leftMargin = DensityUtil.dip2px(context, 10);
        rightLayout.setLayoutParams(layoutParamsRight);
        rightLayout.setId(getResources().getInteger(R.integer.rightIdLayoutId));
        rightImg = new ImageView(context);
        rightImg.setLayoutParams(new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rightImg.setImageResource(R.mipmap.add_photo);
        rightImg.setId(getResources().getInteger(R.integer.rightImgId));
        rightImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        rightImg.setOnClickListener(this);
        rightLayout.addView(rightImg);

        layout.addView(leftLayout);
        layout.addView(rightLayout);
        // Both the tile containers and the images get this fragment as their click listener. Only
        // the image ids appear among onClick's cases.
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        switch (view.getId()) {
            case R.id.tv_partTime_contract:
                Intent intent = new Intent(getActivity(), ContractActivity.class);
                intent.putExtra("name", registerInfo.getName());
                intent.putExtra("workAddressCity", registerInfo.getWorkAddressCity());
                startActivity(intent);
                break;
            case R.id.tvBank:
                startActivityForResult(new Intent(getActivity(), SearchBankOAActivity.class), REQUEST_CODE_BANK);
                break;
            case R.id.tvBankPlace:
                // The wheel config and selection listener are rebuilt before each show, so the
                // listener always writes to this fragment's bank-place view and fields.
                initWheel();
                //弹出选择器
                CityPickerView.getInstance().showCityPicker(getActivity(), false);
                break;
            case R.id.rl_birthday:
                SystemUtils.hideInput(getActivity());
                initTimePicker();
                if (pvTime != null) {
                    pvTime.show();
                }
                break;
            case R.id.left_btn:
                // The keyboard is hidden before going back, so it does not stay open over the
                // previous registration step.
                SystemUtils.hideSoftInputFromWindow(getActivity(), getActivity().getCurrentFocus());
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            case R.id.ok:
                getActivity().finish();
                break;
            case R.id.btn_partTime_next:
                checkInputInfo();
                break;
            case R.id.rl_partTime_houseType:
                SelectFragment vehiclesSelectFragment = new SelectFragment();
                Bundle vehiclesBundle = new Bundle();
                // 41->身份证类型
                vehiclesBundle.putInt("type", 41);
                vehiclesBundle.putString("title", "身份证类型");
                vehiclesSelectFragment.setArguments(vehiclesBundle);
                // The selector reports through this handler. MyHandler's REQUEST_CODE_IDCARDTYPE
                // case reads a "text" string from the message bundle and derives idcardType from
                // it.
                vehiclesSelectFragment.setHandler(handler);
                vehiclesSelectFragment.show(getFragmentManager(), "vehiclesSelectFragment");
                break;
            case R.id.rl_partTime_uploadHead:
                showPhotoView(REQUEST_CODE_HEAD_PHOTO);
                break;
            case leftImgId:
                // With no local file, a click starts a new pick. Once the handler has recorded a
                // file, a click opens the preview instead, and a RESULT_OK from the preview under
                // REQUEST_CODE_DEL_LEFT clears the slot.
                if (TextUtils.isEmpty(leftIdFilePath.getFilePath())) {
                    showPhotoView(REQUEST_CODE_LEFT_ID_PHOTO);
                } else {
                    //预览图片
                    showUploadIdCard(leftIdFilePath.getFilePath(), REQUEST_CODE_DEL_LEFT);
                }
                break;
            case rightImgId:
                if (TextUtils.isEmpty(rightIdFilePath.getFilePath())) {
                    showPhotoView(REQUEST_CODE_RIGHT_ID_PHOTO);
                } else {
                    //预览图片
                    showUploadIdCard(rightIdFilePath.getFilePath(), REQUEST_CODE_DEL_RIGHT);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast. The order is: head
     * photo uploaded, ID type, birthday for type 3, ID number, front photo, back photo, bank
     * place, bank, card number, holder name, contract box, then referrer. Only when all of them
     * pass is the request sent.
     */
    private void checkInputInfo() {
        if (TextUtils.isEmpty(headFilePath.getUrlPath())) {
            ToastUtil.showSingletonToast("请上传个人头像");
            return;
        } else {
            Log.e("checkInputInfo", "idcardType=" + registerInfo.getIdCardType());
            if (registerInfo.getIdCardType() == 1 || registerInfo.getIdCardType() == 3) {
                Log.e("checkInputInfo", "birthday=" + registerInfo.getBirthday());
                // Type 1 needs no birthday, while type 3 needs a non-empty birthday in
                // registerInfo. Any other type, including the initial -1, falls through to the
                // "choose ID type" toast further down.
                if (registerInfo.getIdCardType() == 1 || (registerInfo.getIdCardType() == 3 && !TextUtils.isEmpty(registerInfo.getBirthday()))) {
                    String id = idCard.getEditableText().toString();
                    if (TextUtils.isEmpty(id)) {
                        ToastUtil.showSingletonToast("请输入您的身份证号码");
                        return;
                    } else {
                        // Lengths 8, 10, 15 and 18 are accepted. Only 15 and 18 are passed to
                        // IDCard.IDCardValidate, where a non-blank return is shown as the error.
                        // For example, a 10-character number skips that check, and a 12-character
                        // one is rejected here.
                        if (id.length() == 8 || id.length() == 10 || id.length() == 15 || id.length() == 18) {

                        } else {
                            ToastUtil.showSingletonToast("身份证号码应为8位，10位，15位或18位");
                            return;
                        }
                        if (id.length() == 15 || id.length() == 18) {
                            String verifyIdCode = IDCard.IDCardValidate(id);
                            if (!StringUtil.nullOrBlank(verifyIdCode)) {
                                ToastUtil.showSingletonToast(verifyIdCode);
                                return;
                            }
                        }
                    }
                    if (TextUtils.isEmpty(leftIdFilePath.getUrlPath())) {
                        ToastUtil.showSingletonToast("请上传人身份证正面照");
                        return;
                    } else {
                        if (TextUtils.isEmpty(rightIdFilePath.getUrlPath())) {
                            ToastUtil.showSingletonToast("请上传人身份证背面照");
                            return;
                        } else {
                            if (TextUtils.isEmpty(tvBankPlace.getText().toString())) {
                                ToastUtil.showSingletonToast("请选择开户地");
                                return;
                            } else {
                                if (TextUtils.isEmpty(tvBank.getText().toString())) {
                                    ToastUtil.showSingletonToast("请选择开户行");
                                    return;
                                } else {
                                    String cardNum = cardNo.getText().toString();
                                    if (TextUtils.isEmpty(cardNum)) {
                                        ToastUtil.showSingletonToast("请输入银行卡号");
                                        return;
                                    } else {
                                        // The range is inclusive: a 16- to 19-character number
                                        // passes, so a 15-character or a 20-character one gets the
                                        // card-number toast.
                                        if (cardNum.length() >= 16 && cardNum.length() <= 19) {

                                        } else {
                                            ToastUtil.showSingletonToast("请填写正确的银行卡号");
                                            return;
                                        }
                                    }
                                    String cardName = this.cardName.getText().toString();
                                    if (TextUtils.isEmpty(cardName)) {
                                        ToastUtil.showSingletonToast("请输入银行卡户主姓名");
                                        return;
                                    } else {
                                        // The holder name must equal the name from the earlier
                                        // step character for character. A name with extra spaces
                                        // or a different script fails.
                                        if (cardName.equals(registerInfo.getName())) {

                                        } else {
                                            ToastUtil.showSingletonToast("请输入本人的名字");
                                            return;
                                        }
                                    }
                                }
                            }
                            if (!checkBox.isChecked()) {
                                ToastUtil.showSingletonToast("请勾选合同协议");
                                return;
                            }

                            String mRecommendWorkerNo = mEdtPartTimeRecommendWorkerNo.getEditableText().toString();
                            // Spaces are removed before validation and before saving. The "does
                            // not exist" check compares against the label that getEmpInfo writes
                            // after a failed lookup.
                            mRecommendWorkerNo = mRecommendWorkerNo.replace(" ", "");
                            if (!TextUtils.isEmpty(mRecommendWorkerNo)) {
                                if (!CommonUtil.isWorkerNo(mRecommendWorkerNo)) {
                                    ToastUtil.showSingletonToast("请输入正确的推荐人编号");
                                    return;
                                } else if ("工号不存在".equals(mTvRecommendName.getText().toString())) {
                                    ToastUtil.showSingletonToast("推荐人工号不存在，请重新输入");
                                    return;
                                }
                            }

                            if (dialog == null) {
                                dialog = new LoadingDialog(getActivity(), null);
                            }

                            // The entered values are copied into registerInfo first, because the
                            // JSON below reads most fields back from registerInfo rather than from
                            // the views.
                            registerInfo.setRecommendWorkerNo(mRecommendWorkerNo);//推荐人编号
                            registerInfo.setBirthday(birthday);//出生日期
                            registerInfo.setIdCardType(idcardType);//身份证类型
                            registerInfo.setHeadImgPath(headFilePath.getUrlPath());
                            registerInfo.setIdCard(id);
                            registerInfo.setIdCardPositivePath(leftIdFilePath.getUrlPath());
                            registerInfo.setIdCardNegativePath(rightIdFilePath.getUrlPath());
                            JSONObject jsonObject = new JSONObject();
                            // Values prefixed with "" + are sent as strings, and a null getter
                            // result becomes the text "null". userMobel and userAccountAddr are
                            // put in as the raw values.
                            jsonObject.put("userName", "" + registerInfo.getName());//姓名
                            jsonObject.put("userSex", "" + registerInfo.getSex());//性别
                            jsonObject.put("userMobel", registerInfo.getPhone());//手机号码
                            jsonObject.put("userCard", "" + registerInfo.getIdCard());//身份证号码
                            jsonObject.put("userHometown", "" + registerInfo.getCensusRegister());//户籍地
                            jsonObject.put("userNowAddr", "" + registerInfo.getCurrentAddress());//现住地址
                            jsonObject.put("userTjrNo", "" + registerInfo.getRecommendWorkerNo());//推荐码
                            jsonObject.put("userFirstTestNo", "" + registerInfo.getUserFirstTestNo());//门店初试工号
                            jsonObject.put("userXqProvince", "" + registerInfo.getWorkAddressProvince());//工作的地点
                            jsonObject.put("userXqCity", "" + registerInfo.getWorkAddressCity());//工作的地点
                            jsonObject.put("userXqArea", "" + registerInfo.getWorkAddressArea());//工作的地点
                            jsonObject.put("userHousingType", "" + registerInfo.getHouseType());//房产情况
                            jsonObject.put("userTrafficType", "" + registerInfo.getVehicles());//交通工具
                            jsonObject.put("userAccountAddr", registerInfo.getPermanentAddress());//永久居住地
                            jsonObject.put("userPhoto", "" + registerInfo.getHeadImgPath());
                            jsonObject.put("userIdCardPhotoR", "" + registerInfo.getIdCardPositivePath());
                            jsonObject.put("userIdCardPhotoT", "" + registerInfo.getIdCardNegativePath());
                            jsonObject.put("ffName", "" + registerInfo.getContactName());//联系人姓名
                            jsonObject.put("ffGxType", "" + registerInfo.getContactRelation());
                            jsonObject.put("ffMobel", "" + registerInfo.getContactPhone());
                            jsonObject.put("bankUserName", cardName.getText().toString());
                            jsonObject.put("bankNum", cardNo.getText().toString());
                            // bankOA comes from the bank search result in onActivityResult.
                            // provinceContent and cityContent come from the bank-place picker
                            // listener set in initWheel.
                            jsonObject.put("bankName", "" + bankOA.getText());
                            jsonObject.put("bankValue", "" + bankOA.getValue());
                            jsonObject.put("bankProvince", "" + provinceContent);
                            jsonObject.put("bankCity", "" + cityContent);
                            jsonObject.put("idCardType", "" + registerInfo.getIdCardType());//身份证类型
                            // The birthday key is added only for ID type 3. Type 1 requests carry
                            // idCardType alone.
                            if (registerInfo.getIdCardType() != 1) {
                                if (registerInfo.getIdCardType() == 3) {
                                    jsonObject.put("birthday", "" + registerInfo.getBirthday());//身份证类型 出生日期
                                }
                            }
                            Log.e("commit", "idcardType=" + idcardType + "   birthday=" + birthday);
                            Log.e("parttimeparams", "===" + jsonObject);
                            // The whole form travels as a single "msgBody" string parameter to the
                            // /aicp/mainremote endpoint, with service "coa_zhaopin" and method
                            // code "60003".
                            Map<String, String> params = new HashMap<>();
                            params.put("msgBody", jsonObject.toString());
                            String url = HostManage.getBaseUrl(getActivity()) +
                                    "/aicp/mainremote";
                            NetworkTask.getInstance().OkHttpJJSOAApi(url, "coa_zhaopin", "60003",
                                    "6", params, new JJSOAFastJsonCallback(getContext(), url, params) {
                                        @Override
                                        public void _onError(Throwable E) {
                                            Log.e("register", "===" + E.getMessage());
                                            ToastUtil.showSingletonToast(E.getMessage());
                                        }

                                        @Override
                                        public void onResponse(HttpRes response) {
                                            Log.e("register", "===" + response.isSuccess() + response.getErrorCode() +
                                                    response.getErrorMsg());
                                            // On success, a MyDialog is shown and this fragment is
                                            // passed to it. onClick handles an R.id.ok click by
                                            // finishing the activity.
                                            if (response.isSuccess()) {
                                                myDialog = new MyDialog(getActivity(), RegisterThirdFragment.this,
                                                        R.style.MyDialogStyle, 2);
                                                myDialog.show();
                                            } else {
                                                // One specific server message (case-insensitive
                                                // match) is replaced by a fixed toast. Every other
                                                // failure shows the server's message as it is.
                                                if ("您好，招聘红名单人员，不得注册兼职经纪人！".equalsIgnoreCase(response
                                                        .getErrorMsg())) {
                                                    ToastUtil.showSingletonToast("很遗憾，您的简历无法成功注册，如有疑问，请联系0755-55501234");
                                                } else {
                                                    ToastUtil.showSingletonToast(response
                                                            .getErrorMsg());
                                                }
                                            }
                                        }
                                    });
                        }
                    }
                } else {
                    ToastUtil.showSingletonToast("请输入出生日期！");
                }
            } else {
                ToastUtil.showSingletonToast("请选择身份证类型！目前只支持大陆身份证和港澳身份证");
            }
        }
    }

    /**
     * Opens the preview activity with a one-item list. The caller picks the request code,
     * REQUEST_CODE_DEL_LEFT or REQUEST_CODE_DEL_RIGHT, so that onActivityResult knows which slot
     * to clear.
     */
    private void showUploadIdCard(String filePath, int requestCode) {
        Intent intent = new Intent(getActivity(), InvestigationPhotoOperateActivity.class);
        intent.putExtra("type", 10);
        intent.putExtra("haveRight", true);
        ArrayList<String> list = new ArrayList<>();
        list.add(filePath);
        intent.putStringArrayListExtra("list", list);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Position 0 prepares a fresh target path and goes to the camera. Position 1 opens the gallery
     * and leaves imgPath to be filled from the returned URI. Both use the slot code stored by
     * showPhotoView.
     */
    @Override
    public void onItem(int position) {
        switch (position) {
            case 0:
                imgPath = FileUtil.getImgPath();
                picType = 0;
                openCameraAndPemmission();
                break;
            case 1:
                picType = 1;
                IntentUtils.openPicIntent(this, requestCode);
                break;
        }
    }

    /**
     * If the camera permission is missing, the request is made with ASK_PERM. The annotation makes
     * EasyPermissions call this method again once that request is granted.
     */
    @AfterPermissionGranted(ASK_PERM)
    public void openCameraAndPemmission() {
        if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.CAMERA)) {

            File fromFile = new File(imgPath);
            // The parent directory is created so the camera app has somewhere to write imgPath.
            fromFile.getParentFile().mkdirs();
            Uri fileUri;
            // From API 24 on, a content URI from FileProvider is passed, with the authority set to
            // the process name plus ".fileprovider". Older versions get a plain file URI.
            if (Build.VERSION.SDK_INT >= 24) {
                fileUri = FileProvider.getUriForFile(getContext(),
                        DeviceUtils.getAppProcessName(getContext()) + ".fileprovider", fromFile);
            } else {
                fileUri = Uri.fromFile(fromFile);
            }

            //打开相机并拍照
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The flags grant the camera app read and write access to the URI so it can save the
            // photo into it.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            // The slot code is used as the request code, so the result is routed to the matching
            // upload case.
            startActivityForResult(intent, requestCode);
        } else {
            EasyPermissions.requestPermissions(getActivity(), "需开启访问相机权限，方可使用拍照功能",
                    ASK_PERM, Manifest.permission.CAMERA);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is ignored, including a cancelled camera, gallery,
        // preview or bank search.
        if (resultCode == Activity.RESULT_OK) {
            // picType keeps the value from the last onItem call. A gallery result is converted to
            // a file path here, while a camera result keeps the path chosen before capture.
            if (picType == 1) {//相册选择
                if (data != null && data.getData() != null) {
                    Uri resultUri = data.getData();//得到图片的uri
                    imgPath = FileUtil.getFilePath(getActivity(), resultUri);
                }
            }
            // 选择银行的结果与图片路径无关
            if (TextUtils.isEmpty(imgPath) && requestCode != REQUEST_CODE_BANK) {
                ToastUtil.showSingletonToast("图片不存在或路径错误，请重新选择");
                return;
            }
            // Upload cases show the loading dialog and then start a thread whose type equals the
            // slot code, so the handler result lines up with that slot.
            switch (requestCode) {
                case REQUEST_CODE_HEAD_PHOTO:
                    showLoadDialog(getActivity(), null);
                    new Thread(new UploadRunable(1)).start();
                    break;
                case REQUEST_CODE_LEFT_ID_PHOTO:
                    showLoadDialog(getActivity(), null);
                    new Thread(new UploadRunable(2)).start();
                    break;
                case REQUEST_CODE_RIGHT_ID_PHOTO:
                    showLoadDialog(getActivity(), null);
                    new Thread(new UploadRunable(3)).start();
                    break;
                case REQUEST_CODE_DEL_LEFT:
                    // The slot's ImagePath is handed to CommonUtil.setObjectFieldsEmpty, and its
                    // view is reset to the add-photo placeholder.
                    CommonUtil.setObjectFieldsEmpty(leftIdFilePath);
                    leftImg.setImageResource(R.mipmap.add_photo);
                    break;
                case REQUEST_CODE_DEL_RIGHT:
                    CommonUtil.setObjectFieldsEmpty(rightIdFilePath);
                    rightImg.setImageResource(R.mipmap.add_photo);
                    break;
                case REQUEST_CODE_BANK:
                    // bankOA is replaced only when the intent carries a "bank" parcelable. After
                    // this case, control continues into the default case, which only breaks.
                    if (data != null) {
                        bankOA = data.getParcelableExtra("bank");
                        if (bankOA != null) {
                            tvBank.setText(bankOA.getText());
                        }
                    }
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs off the main thread. Type 1 is the head photo, and 2 and 3 are the ID front and back.
     * Each compresses the file at imgPath and then uploads it.
     */
    class UploadRunable implements Runnable {
        private int type;

        UploadRunable(int type) {
            this.type = type;
        }

        @Override
        public void run() {
            Map<String, String> params = new HashMap<>();
            params.put("projectType ", "5");//项目类型
            params.put("isCheck ", "0");//是否检验照片

            switch (type) {
                case 1:
                    // The head photo is rotated and compressed toward 300 * 1024 = 307,200 bytes.
                    // Its local path is recorded here, while the ID slots record theirs in the
                    // handler.
                    if (BitmapUtils.setPicRotateAndCompress(context, imgPath, 300 * 1024)) {
                        headFilePath.setFilePath(imgPath);
                    } else {
                        handler.sendEmptyMessage(4);
                        return;
                    }
                    break;
                case 2:
                    // ID photos are compressed toward 500 * 1024 = 512,000 bytes. A failed
                    // compression sends message 4 and skips the upload.
                    if (!BitmapUtils.compressPic(getActivity(), imgPath, 500 * 1024)) {
                        handler.sendEmptyMessage(4);
                        return;
                    }
                    break;
                case 3:
                    if (!BitmapUtils.compressPic(getActivity(), imgPath, 500 * 1024)) {
                        handler.sendEmptyMessage(4);
                        return;
                    }
                    break;
                default:
                    break;
            }
            // Reads imgPath at this moment, so a new pick started before this line would change
            // which file is sent.
            postImageToServer(imgPath, type);


        }
    }

    public void postImageToServer(String imagePath, final int type) {
        String url = HostManage.getBaseUrl(getActivity()) + "/jjscjUpload/uploadOrDown/upload";
        final ImageUrlEntity entity = new ImageUrlEntity();

        Map<String, String> params = new HashMap<>();
        params.put("projectType", "5");//项目类型
        params.put("isCheck", "0");//是否检验照片
        MultipartBody.Builder builder = new MultipartBody.Builder().setType
                (MultipartBody.FORM);
        for (String key : params.keySet()) {
            builder.addFormDataPart(key, params.get(key));
        }
        File file = new File(imagePath);
        RequestBody filebody = RequestBody.create(MediaType.parse("image/*"), file);
        builder.addFormDataPart("files", file.getName(), filebody);
        entity.setName(file.getName());

        Request request = new Request.Builder()
                .url(url)
                .headers(appendHeaders().build())
                .post(builder.build()).tag(getActivity()).build();

        OkHttpClient client = new OkHttpClient().newBuilder()
                .readTimeout(5000, TimeUnit.MILLISECONDS)
                .build();

        Call call = client.newCall(request);
        // The callbacks run on an OkHttp thread, so every outcome is passed to the handler as a
        // Message instead of touching views directly.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                closeLoadDialog();
                Message message = new Message();
                message.what = 0;
                Bundle bundle = new Bundle();
                bundle.putInt("type", type);
                message.setData(bundle);
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                closeLoadDialog();
                Message message;
                // The body is read as a Request wrapper whose data is a JSON array of UpLoadImge,
                // and the first item's filePath is taken. A non-empty path sends what = type with
                // "imgPath". An empty list, an empty path, a parse exception or a non-2xx status
                // sends what = 0 with the type.
                if (response.isSuccessful()) {
                    String result = response.body().string();
                    String path = "";
                    try {
                        //上传成功后，解析json
                        ToastUtil.showSingletonToast("上传成功", 0xFF);
                        List<UpLoadImge> urls = JSON.parseArray(JSON.parseObject(result, com.belrario
                                .entity.Request.class).getData(), UpLoadImge.class);
                        if (urls != null && urls.size() != 0) {
                            path = urls.get(0).getFilePath();
                        }
                        if (!TextUtils.isEmpty(path)) {
                            message = new Message();
                            message.what = type;
                            Bundle bundle = new Bundle();
                            bundle.putString("imgPath", path);
                            message.setData(bundle);
                            handler.sendMessage(message);
                        } else {
                            closeLoadDialog();
                            message = new Message();
                            message.what = 0;
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", type);
                            message.setData(bundle);
                            handler.sendMessage(message);
                        }
                    } catch (Exception e) {
                        closeLoadDialog();
                        message = new Message();
                        message.what = 0;
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", type);
                        message.setData(bundle);
                        handler.sendMessage(message);
                    }
                } else {
                    closeLoadDialog();
                    response.close();
                    message = new Message();
                    message.what = 0;
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", type);
                    message.setData(bundle);
                    handler.sendMessage(message);
                }
            }
        });
    }

    /**
     * A weak reference is held so that pending messages do not keep a destroyed fragment. When it
     * has been collected, the message is dropped. Any exception during handling is printed instead
     * of being thrown.
     */
    public class MyHandler extends Handler {

        private final WeakReference<RegisterThirdFragment> mFragment;

        public MyHandler(RegisterThirdFragment service) {
            mFragment = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                RegisterThirdFragment fragment = mFragment.get();
                if (fragment != null) {
                    Bundle bundle = msg.getData();
                    // Message codes: 1 to 3 are upload success per slot, 6 is the ID type choice,
                    // 100 is a birthday in msg.obj, 0 is upload failure, 4 is compression
                    // failure.
                    switch (msg.what) {
                        case REQUEST_CODE_HEAD_PHOTO:
                            fragment.closeLoadDialog();
                            // For the head photo, only the URL is stored here, because the upload
                            // thread already set the file path. The local file is then loaded into
                            // the round avatar view.
                            fragment.headFilePath.setUrlPath(bundle.getString("imgPath"));
                            Glide.with(mContext).load(String.format("file://%s", fragment.headFilePath.getFilePath()))
                                    .into(fragment.head);
                            break;
                        case REQUEST_CODE_LEFT_ID_PHOTO:
                            fragment.closeLoadDialog();
                            // The ID slots take the fragment's current imgPath as their file path,
                            // which later lets onClick open the preview for that slot.
                            fragment.leftIdFilePath.setFilePath(fragment.imgPath);
                            fragment.leftIdFilePath.setUrlPath(bundle.getString("imgPath"));
                            Glide.with(mContext).load(String.format("file://%s", fragment.leftIdFilePath.getFilePath())).into(fragment.leftImg);
                            break;
                        case REQUEST_CODE_RIGHT_ID_PHOTO:
                            fragment.closeLoadDialog();
                            fragment.rightIdFilePath.setFilePath(fragment.imgPath);
                            fragment.rightIdFilePath.setUrlPath(bundle.getString("imgPath"));
                            Glide.with(mContext).load(String.format("file://%s", fragment.rightIdFilePath.getFilePath
                                    ())).into(fragment.rightImg);
                            break;
                        case REQUEST_CODE_IDCARDTYPE://选择身份证类型的结果
                            // An empty text leaves the type unchanged. "大陆身份证" sets type 1 and
                            // hides the birthday row. Any other non-empty text sets type 3 and
                            // shows the row, making a birthday required.
                            String text = bundle.getString("text", "");
                            Log.e("handler", "收到身份证结果：" + text);
                            if (!TextUtils.isEmpty(text)) {
                                tvIdcardType.setText(text);
                                if (text.equals("大陆身份证")) {
                                    idcardType = 1;
                                    registerInfo.setIdCardType(idcardType);
                                    birthdayContainer.setVisibility(View.GONE);
                                } else {
                                    idcardType = 3;
                                    registerInfo.setIdCardType(idcardType);
                                    birthdayContainer.setVisibility(View.VISIBLE);
                                }
                            }
                            Log.e("handler", "身份证类型就定了：" + registerInfo.getIdCardType());
                            break;
                        case 100://收到生日输入结果
                            String string = "";
                            // The date arrives as msg.obj. A null object or empty text leaves the
                            // birthday as it was.
                            if (msg.obj != null) {
                                string = msg.obj.toString();
                            }
                            Log.e("handler", "收到出身日期结果：" + string);
                            if (!TextUtils.isEmpty(string)) {
                                tvBirthday.setText(string);
                                birthday = string;
                                registerInfo.setBirthday(birthday);
                            }
                            Log.e("handler", "出身日期就定了：" + registerInfo.getBirthday());
                            break;
                        // Code 0 covers every upload failure and code 4 covers compression
                        // failure. Both close the dialog and show a resource string.
                        case 0:
                            if (fragment.dialog != null) {
                                fragment.dialog.dismiss();
                            }
                            ToastUtil.showSingletonToast(fragment.context.getResources().getString(R.string.uploadError));
                            break;
                        case 4:
                            fragment.closeLoadDialog();
                            ToastUtil.showSingletonToast(fragment.context.getResources().getString(R.string.imgError));
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The slot code is stored before the picker opens, because onItem and the camera launch read
     * it later instead of receiving it as an argument.
     */
    private void showPhotoView(int requestCode) {
        this.requestCode = requestCode;
        PhotoSelectFragment photoSelectFragment = new PhotoSelectFragment();
        photoSelectFragment.setOnPhotoListItemClickListener(this);
        photoSelectFragment.show(getChildFragmentManager(), "photoSelectFragment");
    }

    /**
     * These are the value fields of the selected province and city. They stay empty until a
     * selection is made and are sent as bankProvince and bankCity.
     */
    String provinceContent = "", cityContent = "";

    /**
     * A new picker is built on each click, starting at the last chosen date or at today. Only the
     * year, month and day wheels are enabled.
     */
    private void initTimePicker() {
        Calendar instance = Calendar.getInstance();

        Date defaultDate = selectedTime;
        if (defaultDate != null) {
            instance.setTime(defaultDate);
        }

        pvTime = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The chosen Date is kept so the next picker opens on it. The formatted text goes
                // to the view, the birthday field and registerInfo.
                selectedTime = date;
                String time = getTime(date);
                if (!TextUtils.isEmpty(time)) {
                    tvBirthday.setText(time);
                    birthday = time;
                    registerInfo.setBirthday(birthday);
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(17)
                .setLineSpacingMultiplier(2.0f)
                .setDate(instance)
                .setBackgroundId(0x00ffffff)
                .setDecorView(null)
                .build();
    }

    /**
     * Formats the date as a four-digit year, a two-digit month and a two-digit day, separated by
     * dashes. A new formatter is created on each call.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    private Date selectedTime;

    /**
     * Copies any headers from RequestHeaderUtils in map order, then always adds force=true.
     * Headers.Builder.add keeps duplicates, so an existing "force" header would be sent twice.
     */
    private Headers.Builder appendHeaders() {
        Map<String, String> headers = RequestHeaderUtils.getRequestHeaders();
        Headers.Builder builder = new Headers.Builder();
        if (headers != null && !headers.isEmpty()) {
            for (String key : headers.keySet()) {
                builder.add(key, headers.get(key));
            }
        }
        builder.add("force", "true");
        return builder;
    }

    /**
     * Requests the region tree with service "coa_zhaopin", method "60002" and type "4". The
     * "option" string of the response data initialises the shared CityPickerView. If the data does
     * not parse to an object, the picker is left as it was. The dialog is closed on both outcomes.
     */
    private void getBankAddressList() {
        showLoadDialog(getActivity(), "数据加载中");
        String url = HostManage.getBaseUrl(getActivity()) + "/aicp/mainremote";
        Map<String, String> params = new HashMap<>();
        JSONObject msgBody = new JSONObject();
        msgBody.put("type", "4");
        params.put("serviceCode", "coa_zhaopin");
        params.put("methodCode", "60002");
        params.put("msgBody", msgBody.toString());
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "coa_zhaopin", "60002",
                "4", params, new JJSOAFastJsonCallback(getActivity(), url, params) {
            @Override
            public void _onError(Throwable E) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(E.getMessage());
            }

            @Override
            public void onResponse(HttpRes response) {
                JSONObject parseObject = JSON.parseObject(response.getData());
                if (parseObject != null) {
                    CityPickerView.getInstance().init(getActivity(), parseObject.getString("option"));
                }
                closeLoadDialog();
            }
        });
    }

    /**
     * Configures a three-level province, city and district wheel that opens on a fixed default
     * region. Only the province and city values are used by the listener below.
     */
    private void initWheel() {// 设置City Config
        CityConfig cityConfig = new CityConfig.Builder(getActivity())
                .title("")                          //标题
                .titleTextSize(18)                  //大小
                .titleTextColor("#585858")          //颜色
                .titleBackgroundColor("#F7F7F7")    //背景
                .confirTextColor("#E03236")         //确认按钮文字颜色
                .confirmText("完成")       //确认按钮文字
                .confirmTextSize(16)
                .cancelTextColor("#4A4A4A")         //取消按钮文字颜色
                .cancelText("取消")        //取消按钮文字
                .cancelTextSize(16)
                .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)
                .showBackground(true)               //是否显示半透明背景
                .visibleItemsCount(5)              //显示item的数量
                .province("广东省")              //默认显示的省份
                .city("深圳市")                    //默认显示省份下面的地级市
                .district("罗湖区")                 //默认显示地级市下面的县级市
                .provinceCyclic(false)               //省份滚轮是否可以循环滚动
                .cityCyclic(false)                   //城市滚轮是否可以循环滚动
                .districtCyclic(false)              //县级市滚轮是否循环滚动
                .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)
                .setCustomItemLayout(R.layout.item_city)          //自定义item布局
                .setCustomItemTextViewId(R.id.item_city_name_tv)    //自定义item布局里面的textViewid
                .build();
        CityPickerView.getInstance().setConfig(cityConfig);
        CityPickerView.getInstance().setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                provinceContent = province.getValue() + "";
                cityContent = city.getValue() + "";
                // When the city value equals the province value, only one is shown. For example,
                // values "A" and "A" give "A", while "A" and "B" give "A-B".
                if (provinceContent.equals(cityContent)) {
                    tvBankPlace.setText("" + provinceContent);
                } else {
                    tvBankPlace.setText(provinceContent + "-" + cityContent);
                }
                tvBankPlace.setTextColor(getResources().getColorStateList(R.color.tv_black));
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * 通过编号获取 业务员或兼职 信息
     */
    private void getEmpInfo(final String s) {
        Map<String, String> params = new HashMap<>();
        JSONObject msgBody = new JSONObject();
        // Sends the six-character number with onTheJob "0" under service "40013" and method
        // "40002". The label is filled as "department-name", in red when empStatus is 4 and black
        // otherwise.
        msgBody.put("empNo", s);
        msgBody.put("onTheJob", "0");
        params.put("msgBody", JSON.toJSONString(msgBody));

        String url = IMApi.getHost(getActivity()) + "/aicp/mainremote";

        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40013", "40002",
                "1", params, new JJSOAFastJsonCallback(getContext(), url, params) {
            @Override
            public void _onError(Throwable E) {
                ToastUtil.showSingletonToast(getContext(), getResources().getString(R.string.server_error));
            }

            @Override
            public void onResponse(HttpRes response) {
                String msg = "服务器开小差了，稍后再试~~~";
                if (response == null)
                    ToastUtil.showSingletonToast(getContext(), msg);
                else {
                    if (response.isSuccess()) {
                        try {
                            JSONObject jsonObject = JSON.parseObject(response.getData());
                            int code = jsonObject.getInteger("empStatus");
                            String empName = jsonObject.getString("empName");
                            String deptName = jsonObject.getString("deptName");

                            mLayoutRecommendName.setVisibility(View.VISIBLE);
                            mTvRecommendName.setText(deptName + "-" + empName);
                            if (code == 4) {
                                mTvRecommendName.setTextColor(getResources().getColor(R.color.basic_red));
                            } else {
                                mTvRecommendName.setTextColor(getResources().getColor(R.color.tv_black));
                            }

                        } catch (Exception e) {
                            // A parse error is printed and leaves the label as it was, so
                            // checkInputInfo will not see the "does not exist" text.
                            e.printStackTrace();
                        }
                    } else {
                        mTvRecommendName.setTextColor(getResources().getColor(R.color.tv_black));
                        // This exact text is what checkInputInfo looks for to block submission
                        // with an unknown referrer.
                        mTvRecommendName.setText("工号不存在");
                    }
                }
            }
        });
    }

    private void getOpenSystemStateByIdCard(String card) {
        Map<String, String> params = new HashMap<>();
        JSONObject msgBody = new JSONObject();
        msgBody.put("card", card);
        params.put("msgBody", JSON.toJSONString(msgBody));

        String url = IMApi.getHost(getActivity()) + "/aicp/mainremote";

        // Pending requests tagged "40003", the method code used below, are cancelled before each
        // new query, since the ID watcher fires on every keystroke.
        OkHttpUtils.getInstance().cancelTag("40003");

        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40013", "40003",
                "1", params, new JJSOAFastJsonCallback(getContext(), url, params) {
            @Override
            public void _onError(Throwable E) {
                ToastUtil.showSingletonToast(getContext(), getResources().getString(R.string.server_error));
            }

            @Override
            public void onResponse(HttpRes response) {
                String msg = "服务器开小差了，稍后再试~~~";
                if (response == null)
                    ToastUtil.showSingletonToast(getContext(), msg);
                else {
                    try {
                        // Error code "20000" locks the referrer field. Clearing it makes the
                        // referrer watcher hide the name row, and checkInputInfo then skips the
                        // empty referrer. Any other code unlocks the field and restores its
                        // optional hint.
                        if ("20000".equals(response.getErrorCode())) {
                            mLayoutRecommendName.setVisibility(View.GONE);
                            mEdtPartTimeRecommendWorkerNo.setEnabled(false);
                            mEdtPartTimeRecommendWorkerNo.setText("");
                            mEdtPartTimeRecommendWorkerNo.setHint("曾开通过系统，不可填写");
                        } else {
                            mEdtPartTimeRecommendWorkerNo.setEnabled(true);
                            mEdtPartTimeRecommendWorkerNo.setHint("推荐人工号（非必填）");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

}
