/*
 * Runs the form for booking a photography session on one listing, submits it, and for the left
 * payment choice walks the user through paying. The photographer, time-slot and VR-equipment
 * picker fragments are handed mHandler, and their results arrive as messages. People-search
 * results and the shooting-type choice arrive through the EventBus onEvent methods. A photographer
 * pick triggers loadphotographyPrice, which fills the fee labels; the equipment total, the
 * validation and the payment dialogs later read those labels back as text. Saving runs
 * vertification, then commit, and after a left-payment save the payment-way dialog, which ends in
 * cbjzf, paid or closing the screen.
 */
package com.belrario.esf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import anet.channel.util.Utils;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.constant.Config;
import com.belrario.entity.DictItems;
import com.belrario.entity.Employee;
import com.belrario.entity.EventMsgEntity;
import com.belrario.entity.HttpRes;
import com.belrario.esf.R;
import com.belrario.esf.config.EsfURL;
import com.belrario.esf.dialog.MyDialog;
import com.belrario.esf.dialog.SelectDialogFragment;
import com.belrario.esf.entity.PhotoGrapherWorkTimeEntity;
import com.belrario.esf.entity.PhotographerListEntitiy;
import com.belrario.entity.SelectDialogFragmentEntity;
import com.belrario.esf.entity.SkUserHtPriceListEntity;
import com.belrario.esf.fragment.PhotoGrapherTimeFragment;
import com.belrario.esf.fragment.PhotographerListFragment;
import com.belrario.esf.fragment.VrEquipmentListFragment;
import com.belrario.esf.utils.HouseUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.citypicker.bean.CityBean;
import com.belrario.widget.citypicker.bean.DistrictBean;
import com.belrario.widget.citypicker.bean.ProvinceBean;
import com.belrario.widget.citypicker.citypickerview.OnCityItemClickListener;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as the click listener for every tappable view registered in initListener; onClick tells
 * them apart by view id, and the picker and dialog results come back through the handler, the
 * onEvent methods and the dialog listeners.
 */
public class ApplyPhotographerActivity extends BasicFragmentActivity implements View.OnClickListener {

    private ImageView title_back;
    private TextView tv_save;
    private TextView tv_transferee;
    private TextView tv_accompany_photograph;
    private TextView tv_photograph_time;
    private TextView tv_total_fee, tvMakeFee;
    private ImageView iv_payment_left;
    private ImageView iv_payment_right;
    private LinearLayout ll_payment_right;
    private LinearLayout ll_payment_left;
    private RelativeLayout payment_type_layout;
    private RelativeLayout transfereeLayout, accompany_photograph_layout, photographerLayout, photographerTimeLayout;
    private TextView tvPhotographType;
    private MyDialog commonDdialog, reservesWayDialog;
    private MyDialog reservesResultDialog, reservesConfirmDialog, reservesOtherDialog;
    /**
     * photographerId is null at first, set by the photographer picker and reset to "" on a type
     * change; the time picker refuses to open while it is empty. shootingDate comes from the time
     * picker, and fhId comes from the launch bundle and goes into each request that identifies the
     * listing.
     */
    private String photographerId, shootingDate, fhId;
    private TextView tv_photographer;
    private LinearLayout zz_linear, hj_linear;
    private String hxPicPath;
    private EditText et_note;
    private String name, phone;
    /**
     * Chosen shooting type code, "" until chosen; "3" and "4" turn on the VR fee rows and the
     * equipment and fee checks, and isYt 1 presets it to "3" in initListener.
     */
    private String shootingType = "";
    private ScrollView scrollView;
    private InputFilter emojiFilter;
    /**
     * transferEmployee starts as the logged-in worker, filled in initView. accompanyEmployee stays
     * null until a pick passes checkCompanyWorkerId, and commit then falls back to the logged-in
     * worker id.
     */
    private Employee transferEmployee, accompanyEmployee;
    private PhotographerListEntitiy photographerListEntitiy;
    private PhotoGrapherWorkTimeEntity photoGrapherWorkTimeEntity;
    private int isYt; //1为VR拍摄
    /**
     * onClick keeps at most one of these two flags true; vertification needs one of them, and
     * commit sends chargeType "1" when the left flag is set, otherwise "2".
     */
    private boolean isChoicePaymentLeft, isChoicePaymentRight;
    private LinearLayout ll_cb_left, ll_cb_right;
    private ImageView iv_cb_left, iv_cb_right;
    private boolean isChoiceCbLeft, isChoiceCbRight;
    private String fee;
    private double makeFee;
    private boolean notExistOnlyPhoto;
    private LinearLayout mVrbjfee;
    private TextView mTvBjFee;
    LinearLayout equipmentLayout, ps_linear, yt_linear;
    TextView tv_select_equipment,tv_ps_fee, tv_yt_fee;
    /**
     * Message codes for mHandler; each equals the "type" int put into the argument bundle of its
     * picker fragment (1 photographer, 3 time slot, 4 equipment).
     */
    private static final int PHOTOGRAPHER_SELECT = 1;
    private static final int PHOTOGRAPHER_TIME_SELECT = 3;
    private static final int VREQUIPMENT_SELECT = 4;
    /**
     * Price list from the last successful loadphotographyPrice; it stays null until one succeeds
     * and is handed to the equipment picker.
     */
    SkUserHtPriceListEntity skUserHtPriceListEntityList;
    /**
     * Values of the last equipment pick; sbid goes to commit as deviceId, and an empty fee string
     * is shown as "0".
     */
    String sbid, sbmc,psfy,zzfy,bjfy;
    /**
     * Created while the activity is constructed, so it is bound to that thread's looper and its
     * picker messages run on the UI thread, where the labels can be touched directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case PHOTOGRAPHER_SELECT:
                    // Missing keys default to "", so the label and the price request still build
                    // from an incomplete bundle.
                    Bundle bundle = msg.getData();
                    photographerId = bundle.getString("id", "");
                    name = bundle.getString("name", "");
                    phone = bundle.getString("phone", "");
                    tv_photographer.setText(name + "(" + phone + ") ");

                    // The type decides the fee rows. Type "3" shows equipment, mVrbjfee, ps, zz
                    // and hj but hides yt. Type "4" shows all of them. Any other type shows only
                    // ps and hj.
                    if ("3".equals(shootingType)){
                        equipmentLayout.setVisibility(View.VISIBLE);
                        mVrbjfee.setVisibility(View.VISIBLE);
                        ps_linear.setVisibility(View.VISIBLE);
                        zz_linear.setVisibility(View.VISIBLE);
                        yt_linear.setVisibility(View.GONE);
                        hj_linear.setVisibility(View.VISIBLE);
                    }else if ("4".equals(shootingType)){
                        equipmentLayout.setVisibility(View.VISIBLE);
                        mVrbjfee.setVisibility(View.VISIBLE);
                        ps_linear.setVisibility(View.VISIBLE);
                        zz_linear.setVisibility(View.VISIBLE);
                        yt_linear.setVisibility(View.VISIBLE);
                        hj_linear.setVisibility(View.VISIBLE);
                    }else {
                        equipmentLayout.setVisibility(View.GONE);
                        ps_linear.setVisibility(View.VISIBLE);
                        mVrbjfee.setVisibility(View.GONE);
                        zz_linear.setVisibility(View.GONE);
                        yt_linear.setVisibility(View.GONE);
                        hj_linear.setVisibility(View.VISIBLE);
                    }
                    // Prices depend on both photographer and type, so they are reloaded on every
                    // pick, and the reply overwrites the fee labels set here or earlier.
                    loadphotographyPrice();

                    break;

                case PHOTOGRAPHER_TIME_SELECT:
                    Bundle bundletime = msg.getData();
                    shootingDate = bundletime.getString("shootingDate");
                    // Besides the label, commit reads this entity's begin and end times for
                    // shootingTime and its id for skTimeSettingId, so a time must be picked before
                    // saving.
                    photoGrapherWorkTimeEntity = (PhotoGrapherWorkTimeEntity) bundletime.getSerializable("entity");
                    tv_photograph_time.setText(shootingDate + " " + photoGrapherWorkTimeEntity.getBeginTime() + "-" + photoGrapherWorkTimeEntity.getEndTime());
                    break;
                case VREQUIPMENT_SELECT:
                    Bundle equipment = msg.getData();
                    sbid = equipment.getString("sbid","");
                    sbmc = equipment.getString("sbmc","");
                    psfy = equipment.getString("psfy","");
                    zzfy = equipment.getString("zzfy","");
                    bjfy = equipment.getString("bjfy","");
                    // An equipment pick without a name clears the label, which then makes
                    // vertification reject types "3" and "4".
                    if (!TextUtils.isEmpty(sbmc)){
                        tv_select_equipment.setText(sbmc);
                    }else {
                        tv_select_equipment.setText("");
                    }
                    // Each fee string is shown formatted when positive; an empty, zero or negative
                    // value shows "0", so the sum below gets a number rather than an empty label
                    // for these three rows.
                    if (!TextUtils.isEmpty(psfy)){
                        double feePs = Double.valueOf(psfy);
                        if (feePs>0){
                            tv_ps_fee.setText(HouseUtils.formantDot1(feePs) + "");
                        }else {
                            tv_ps_fee.setText("0");
                        }
                    }else {
                        tv_ps_fee.setText("0");
                    }
                    if (!TextUtils.isEmpty(zzfy)){
                        double feeZz = Double.valueOf(zzfy);
                        if (feeZz>0){
                            tvMakeFee.setText(HouseUtils.formantDot1(feeZz) + "");
                        }else {
                            tvMakeFee.setText("0");
                        }
                    }else {
                        tvMakeFee.setText("0");
                    }
                    if (!TextUtils.isEmpty(bjfy)){
                        double feeBj = Double.valueOf(bjfy);
                        if (feeBj>0){
                            mTvBjFee.setText(HouseUtils.formantDot1(feeBj) + "");
                        }else {
                            mTvBjFee.setText("0");
                        }
                    }else {
                        mTvBjFee.setText("0");
                    }
                    // Sums the shown labels, not the raw strings. Example: psfy "120", zzfy "30"
                    // and bjfy "" give labels 120, 30 and 0, so type "3" totals 150; other types
                    // also add tv_yt_fee. If a label is empty, such as tv_yt_fee after a type
                    // change, Double.valueOf throws and the catch leaves the total as it was.
                    try {
                        double sum = 0;
                        if ("3".equals(shootingType)){
                            sum = Double.valueOf(tv_ps_fee.getText().toString()) + Double.valueOf(tvMakeFee.getText().toString()) + Double.valueOf(mTvBjFee.getText().toString());
                        }else {
                            sum = Double.valueOf(tv_yt_fee.getText().toString()) + Double.valueOf(tv_ps_fee.getText().toString()) + Double.valueOf(tvMakeFee.getText().toString()) +Double.valueOf(mTvBjFee.getText().toString());
                        }
                        if (sum>0){
                            tv_total_fee.setText(HouseUtils.formantDot1(sum) + "");
                        }else {
                            tv_total_fee.setText("0");
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    break;
            }
        }
    };

    /**
     * Fetches the chosen photographer's price list for the current type, stores it for the
     * equipment picker, and rewrites the fee labels from it. Types "1" and "2" take their fee from
     * the first entry. Every other type resets the equipment label and every fee to "0", because
     * those fees come from the equipment pick. Type "4" then also sets the yt fee.
     */
    private void loadphotographyPrice(){
        Map<String, String> param = new HashMap<>();
        param.put("userId",""+photographerId);
        param.put("shootingType",""+shootingType);
        param.put("force","true");

        final String url = EsfURL.getHost(ApplyPhotographerActivity.this) + "/jjrplus/detail/select-skUserHtPrice";
        NetworkTask.getInstance().OkHttpNoteApi(url, param, new FastJsonCallback(Utils.context, url, param) {
            @Override
            public void onResponse(final HttpRes res) {
                try {
                    // On failure only the server message is shown. A successful reply with a null
                    // or empty list changes no label, so earlier fees stay on screen.
                    if (res.isSuccess()) {
                        skUserHtPriceListEntityList = JSON.parseObject(res.getData(), SkUserHtPriceListEntity.class);

                        if (skUserHtPriceListEntityList != null && skUserHtPriceListEntityList.getData() != null && skUserHtPriceListEntityList.getData().size()>0) {

                            // The first entry's villa fee is used when the listing's residential
                            // type is "87", and its residential fee otherwise; the same value goes
                            // to both ps and total. Example: type "1", residential type "87",
                            // villa fee 300 shows 300 in both labels; a villa fee of 0 shows "0"
                            // in both.
                            if (("1".equals(shootingType) || "2".equals(shootingType))){
                                if (("87").equals(photographerListEntitiy.getResidentialType())){
                                    if (skUserHtPriceListEntityList.getData().get(0).getVillaFee()>0){
                                        tv_ps_fee.setText(HouseUtils.formantDot1(skUserHtPriceListEntityList.getData().get(0).getVillaFee()) + "");
                                    }else {
                                        tv_ps_fee.setText("0");
                                    }
                                    if (skUserHtPriceListEntityList.getData().get(0).getVillaFee()>0){
                                        tv_total_fee.setText(HouseUtils.formantDot1(skUserHtPriceListEntityList.getData().get(0).getVillaFee()) + "");
                                    }else {
                                        tv_total_fee.setText("0");
                                    }
                                }else {
                                    if (skUserHtPriceListEntityList.getData().get(0).getResidentialFee()>0){
                                        tv_ps_fee.setText(HouseUtils.formantDot1(skUserHtPriceListEntityList.getData().get(0).getResidentialFee()) + "");
                                    }else {
                                        tv_ps_fee.setText("0");
                                    }
                                    if (skUserHtPriceListEntityList.getData().get(0).getResidentialFee()>0){
                                        tv_total_fee.setText(HouseUtils.formantDot1(skUserHtPriceListEntityList.getData().get(0).getResidentialFee()) + "");
                                    }else {
                                        tv_total_fee.setText("0");
                                    }
                                }
                            }else {
                                // Clearing the equipment label here forces a fresh equipment pick
                                // after each photographer change for these types.
                                tv_select_equipment.setText("");
                                tv_yt_fee.setText("0");
                                tv_ps_fee.setText("0");
                                tv_total_fee.setText("0");
                                tvMakeFee.setText("0");
                                mTvBjFee.setText("0");
                            }

                            // Scans for the first entry whose type is 1 and takes its villa or
                            // residential fee by the same "87" rule; if no entry matches,
                            // tv_yt_fee keeps the "0" set above.
                            if ("4".equals(shootingType)){
                                for (int i = 0 ; i < skUserHtPriceListEntityList.getData().size();i++){
                                    if (skUserHtPriceListEntityList.getData().get(i).getType() == 1){
                                        if ("87".equals(photographerListEntitiy.getResidentialType())){
                                            if (skUserHtPriceListEntityList.getData().get(i).getVillaFee()>0){
                                                tv_yt_fee.setText(HouseUtils.formantDot1(skUserHtPriceListEntityList.getData().get(i).getVillaFee()) + "");
                                            }else {
                                                tv_yt_fee.setText("0");
                                            }

                                        }else {
                                            if (skUserHtPriceListEntityList.getData().get(i).getResidentialFee()>0){
                                                tv_yt_fee.setText(HouseUtils.formantDot1(skUserHtPriceListEntityList.getData().get(i).getResidentialFee()) + "");
                                            }else {
                                                tv_yt_fee.setText("0");
                                            }

                                        }
                                        break;
                                    }
                                }

                            }
                        }

                    } else {
                        ToastUtil.showSingletonToast(res.getErrorMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void _onError(String error) {
                ToastUtil.showSingletonToast(error);
            }
        });
    }

    /**
     * Registers with EventBus before anything else so people-search and type results reach the
     * onEvent methods; the isRegistered check avoids a second registration.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_photographer);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        //状态栏颜色设置
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).init();
        // isYt, makeFee and notExistOnlyPhoto fall back to 0, 0 and false when the launcher omits
        // them.
        isYt = getIntent().getIntExtra("isYt", 0);
        makeFee = getIntent().getDoubleExtra("makeFee", 0);
        notExistOnlyPhoto = getIntent().getBooleanExtra("notExistOnlyPhoto", false);
        // The "photographer" bundle carries fhId and the listing entity. The entity supplies the
        // photographer lists, the residential type used for pricing, and hxPicPath, which is sent
        // on save.
        Bundle bundle = getIntent().getBundleExtra("photographer");
        fhId = bundle.getString("fhId");
        photographerListEntitiy = (PhotographerListEntitiy) bundle.getSerializable("entity");
        if (photographerListEntitiy!=null){
            hxPicPath = photographerListEntitiy.getHxPicPath();
        }
        // initView must run first, because initListener attaches listeners to the views it finds
        // and may change the type label.
        initView();
        initListener();
    }

    /**
     * Finds the views, installs the emoji filter on the note field and presets both person labels
     * to the logged-in worker, so a user who changes nothing still passes the person checks in
     * vertification.
     */
    private void initView() {
        title_back = (ImageView) findViewById(R.id.title_back);
        tv_save = (TextView) findViewById(R.id.tv_save);
        tv_transferee = (TextView) findViewById(R.id.tv_transferee);
        tv_accompany_photograph = (TextView) findViewById(R.id.tv_accompany_photograph);
        tv_photograph_time = (TextView) findViewById(R.id.tv_photograph_time);
        iv_payment_left = (ImageView) findViewById(R.id.iv_payment_left);
        iv_payment_right = (ImageView) findViewById(R.id.iv_payment_right);
        tv_photographer = (TextView) findViewById(R.id.tv_photographer);
        et_note = (EditText) findViewById(R.id.et_note);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        ll_payment_right = (LinearLayout) findViewById(R.id.ll_payment_right);
        ll_payment_left = (LinearLayout) findViewById(R.id.ll_payment_left);
        payment_type_layout = (RelativeLayout) findViewById(R.id.payment_type_layout);

        transfereeLayout = (RelativeLayout) findViewById(R.id.transfereeLayout);
        accompany_photograph_layout = (RelativeLayout) findViewById(R.id.accompany_photograph_layout);
        photographerLayout = (RelativeLayout) findViewById(R.id.photographerLayout);
        photographerTimeLayout = (RelativeLayout) findViewById(R.id.photograph_time_layout);

        tvPhotographType = (TextView) findViewById(R.id.tv_photograph_type);

        zz_linear = (LinearLayout) findViewById(R.id.zz_linear);
        hj_linear = (LinearLayout) findViewById(R.id.hj_linear);
        tvMakeFee = (TextView) findViewById(R.id.tv_make_fee);
        tv_total_fee = (TextView) findViewById(R.id.tv_total_fee);
        // Rejects inserted text containing a character from the listed surrogate-pair ranges or
        // the U+2600 to U+27FF block. Returning "" drops the whole insertion, even if only part of
        // it matches, and shows a toast; returning null keeps the input as typed.
        emojiFilter = new InputFilter() {
            Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher emojiMatcher = emoji.matcher(source);
                if (emojiMatcher.find()) {
                    ToastUtil.showSingletonToast("不支持输入表情");
                    return "";
                }
                return null;
            }
        };
        et_note.setFilters(new InputFilter[]{emojiFilter});
        String name = UserPreferenceUtils.getInstance(ApplyPhotographerActivity.this).getWorkerName();
        String dept = UserPreferenceUtils.getInstance(ApplyPhotographerActivity.this).getDeptName();
        // Filled here so commit has a workerId even if the transferee search is never opened. The
        // accompanying person gets only its label, with no Employee behind it.
        transferEmployee = new Employee();
        transferEmployee.setWorkerId(UserPreferenceUtils.getInstance(ApplyPhotographerActivity.this).getWorkerId());
        transferEmployee.setWorkerName(UserPreferenceUtils.getInstance(ApplyPhotographerActivity.this).getWorkerName());
        transferEmployee.setDeptName(UserPreferenceUtils.getInstance(ApplyPhotographerActivity.this).getDeptName());
        tv_transferee.setText(name + " " + dept);
        tv_accompany_photograph.setText(name + " " + dept);
        scrollView.smoothScrollTo(0, 20);
        mVrbjfee = (LinearLayout) findViewById(R.id.vrbjfee);
        mTvBjFee = (TextView) findViewById(R.id.tv_bj_fee);
        equipmentLayout = (LinearLayout) findViewById(R.id.equipmentLayout);
        tv_select_equipment = (TextView) findViewById(R.id.tv_select_equipment);
        ps_linear = (LinearLayout) findViewById(R.id.ps_linear);
        tv_ps_fee = (TextView) findViewById(R.id.tv_ps_fee);
        yt_linear = (LinearLayout) findViewById(R.id.yt_linear);
        tv_yt_fee = (TextView) findViewById(R.id.tv_yt_fee);
    }

    /**
     * Besides wiring clicks, a launch with isYt 1 fixes the type to "3" and disables its label, so
     * the type dialog cannot be opened from it.
     */
    private void initListener() {
        title_back.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        ll_payment_left.setOnClickListener(this);
        ll_payment_right.setOnClickListener(this);
        payment_type_layout.setOnClickListener(this);
        transfereeLayout.setOnClickListener(this);
        accompany_photograph_layout.setOnClickListener(this);
        photographerLayout.setOnClickListener(this);
        photographerTimeLayout.setOnClickListener(this);
        tvPhotographType.setOnClickListener(this);
        equipmentLayout.setOnClickListener(this);

        if (isYt == 1) {
            tvPhotographType.setText("VR");
            tvPhotographType.setEnabled(false);
            shootingType = "3";
        }
    }

    /**
     * Receives people-search results. getFromView matches the fromview extra put on the search
     * intent: 1 for the transferee, 2 for the accompanying person, 3 for the other payer. A
     * transferee is taken at once, an accompanying person only after the server check, and a payer
     * only if the other-pay dialog exists. Other values are ignored.
     */
    public void onEvent(Employee employee) {
        if (employee.getFromView() == 1) {
            transferEmployee = employee;
            tv_transferee.setText(transferEmployee.getWorkerName() + " " + transferEmployee.getDeptName());
        } else if (employee.getFromView() == 2) {
            checkCompanyWorkerId(employee);
        } else if (employee.getFromView() == 3) {
            if (reservesOtherDialog != null) {
                reservesOtherDialog.setReservesPaidPerson(employee);
            }
        }
    }

    /**
     * 拍摄类型选择结果
     *
     * @param eventMsgEntity
     */
    public void onEvent(EventMsgEntity eventMsgEntity) {
        // The hash comparison runs before the equals test, and only a type equal to
        // "photographType" gets through; other event types are ignored.
        String type = eventMsgEntity.getType();
        if (type.hashCode()==701368246){
            if (type.equals("photographType")){
                // A new type invalidates the photographer, equipment and fees, so all are cleared
                // and every fee row is hidden until a photographer is picked again. Clearing
                // photographerId also blocks the time picker until then.
                tvPhotographType.setText(eventMsgEntity.getContent());
                shootingType  = eventMsgEntity.getValue();
                tv_photographer.setText("");
                tv_select_equipment.setText("");
                photographerId = "";
                tv_ps_fee.setText("");
                tv_yt_fee.setText("");
                mTvBjFee.setText("");
                tvMakeFee.setText("");
                tv_total_fee.setText("");
                mVrbjfee.setVisibility(View.GONE);
                equipmentLayout.setVisibility(View.GONE);
                ps_linear.setVisibility(View.GONE);
                yt_linear.setVisibility(View.GONE);
                zz_linear.setVisibility(View.GONE);
                hj_linear.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Checks the form from top to bottom and stops at the first gap with a toast, returning false.
     * Only label text is tested, so preset labels pass without a pick. Equipment and zz fee are
     * required only for types "3" and "4". A payment option is required for every type.
     */
    private boolean vertification() {
        if (TextUtils.isEmpty(tv_transferee.getText().toString())) {
            ToastUtil.showSingletonToast("请选择对接人");
            return false;
        }

        if (TextUtils.isEmpty(tv_accompany_photograph.getText().toString())) {
            ToastUtil.showSingletonToast("请选择陪同拍摄人");
            return false;
        }
        if (TextUtils.isEmpty(tvPhotographType.getText().toString())) {
            ToastUtil.showSingletonToast("请选择拍摄类型");
            return false;
        }
        if (TextUtils.isEmpty(tv_photographer.getText().toString())) {
            ToastUtil.showSingletonToast("请选择摄影师");
            return false;
        }
        if ("3".equals(shootingType) || "4".equals(shootingType)){
            if (TextUtils.isEmpty(tvMakeFee.getText().toString())) {
                ToastUtil.showSingletonToast("制作费用为空");
                return false;
            }
            if (TextUtils.isEmpty(tv_select_equipment.getText().toString())) {
                ToastUtil.showSingletonToast("设备为空");
                return false;
            }
        }

        if (TextUtils.isEmpty(tv_photograph_time.getText().toString())) {
            ToastUtil.showSingletonToast("请选择安排拍摄时间");
            return false;
        }

        if (!isChoicePaymentLeft && !isChoicePaymentRight) {
            ToastUtil.showSingletonToast("请选择付款方式");
            return false;
        }

        return true;

    }

    /**
     * Asks the server whether the picked worker may accompany the shoot. Only on success do the
     * label and accompanyEmployee change; otherwise the previous choice stays and the server
     * message is shown. The loading dialog opened first is closed in both callbacks.
     */
    private void checkCompanyWorkerId(final Employee transfereNew) {
        showLoadDialog(ApplyPhotographerActivity.this, "正在校验陪同人");
        Map<String, String> param = new HashMap<>();
        param.put("companyWorkerId", "" + transfereNew.getWorkerId());
        final String url = EsfURL.getHost(ApplyPhotographerActivity.this) + "/jjrplus/detail/checkCompanyWorkerId";
        NetworkTask.getInstance().OkHttpNoteApi(url, param, new FastJsonCallback(Utils.context, url, param) {
            @Override
            public void onResponse(final HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    tv_accompany_photograph.setText(transfereNew.getWorkerName() + " " + transfereNew.getDeptName());
                    accompanyEmployee = transfereNew;
                } else {
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
            }

            @Override
            public void _onError(String error) {
                try {
                    closeLoadDialog();
                    ToastUtil.showSingletonToast("网络错误");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Sends the booking after vertification has passed. tv_save was disabled in onClick and is
     * re-enabled in both callbacks, whatever the outcome.
     */
    private void commit() {
        showLoadDialog(ApplyPhotographerActivity.this, "数据保存中");
        Map<String, String> param = new HashMap<>();
        param.put("fhId", "" + fhId);
        param.put("workerId", transferEmployee.getWorkerId());           // 对接人
        // Falls back to the logged-in worker when no accompanying person has passed the server
        // check, which matches the label preset in initView.
        param.put("companyId", accompanyEmployee != null ? accompanyEmployee.getWorkerId() : UserPreferenceUtils.getInstance(ApplyPhotographerActivity.this).getWorkerId());
        param.put("shootingDate", "" + shootingDate);
        param.put("shootingTimeType", "1");
        param.put("shootingTime", photoGrapherWorkTimeEntity.getBeginTime() + "-" + photoGrapherWorkTimeEntity.getEndTime());
        param.put("shootingType", shootingType);
        param.put("userId", photographerId);
        param.put("skTimeSettingId", "" + photoGrapherWorkTimeEntity.getId());
        param.put("chargeType", isChoicePaymentLeft ? "1" : "2");
        param.put("hxPicPath", hxPicPath);
        param.put("applyNotice", et_note.getText().toString());
        // If no equipment was picked, sbid is null and string concatenation sends the text "null".
        param.put("deviceId", sbid + "");
        final String url = EsfURL.getHost(ApplyPhotographerActivity.this) + "/jjrplus/detail/skTaskDoSave";
        NetworkTask.getInstance().OkHttpNoteApi(url, param, new FastJsonCallback(Utils.context, url, param) {
            @Override
            public void onResponse(final HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    // Type "4" with the left payment shows a one-button notice and finishes on its
                    // button, without entering the in-app payment dialogs.
                    if ("4".equals(shootingType) && isChoicePaymentLeft){
                        BasicMyDialog myDialog = new BasicMyDialog(ApplyPhotographerActivity.this);
                        myDialog.setCancelable(false);
                        myDialog.setEanbleBackKey(true);
                        myDialog.setMsg("您好，您申请自费拍摄的VR+优图已申请成功，请到新系统-二手房-实勘采集平台支付");
                        myDialog.setSingleBtn(true);
                        myDialog.setOkText("我知道了");
                        myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                            @Override
                            public void onClick(int which, BasicMyDialog myDialog) {
                                finish();
                            }
                        });
                        myDialog.show();
                    } else if (isChoicePaymentLeft) {
                        // For other types with the left payment, the response data is used as the
                        // task id for the payment dialogs, and the screen stays open.
                        showZFDialog(res.getData());
                    } else {
                        // With the right payment the data is read as a count: "1" shows the
                        // one-attempt-left toast, any other value shows the attempts-used-up
                        // toast, and the screen closes either way.
                        if(res.getData().equals("1")) {
                            ToastUtil.showSingletonToast(ApplyPhotographerActivity.this,"您仅剩1次申请拍摄此房源机会");
                        } else {
                            ToastUtil.showSingletonToast(ApplyPhotographerActivity.this,"申请拍摄次数已用完");
                        }
                        finish();
                    }
                } else {
                    ToastUtil.showSingletonToast(ApplyPhotographerActivity.this, "" + res.getErrorMsg());
                }

                tv_save.setEnabled(true);
            }

            @Override
            public void _onError(String error) {
                tv_save.setEnabled(true);
                try {
                    closeLoadDialog();
                    ToastUtil.showSingletonToast("网络错误");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Pays the task from the reserve fund. On success a dialog shows the current total label and
     * the task id, and its button closes the way dialog and finishes. On failure the dialog shows
     * the server message, and its button reopens the payment-way dialog so another method can be
     * tried.
     */
    private void cbjzf(final String taskId) {
        showLoadDialog(ApplyPhotographerActivity.this, "");
        Map<String, String> param = new HashMap<>();
        param.put("taskId", taskId);
        final String url = EsfURL.getHost(ApplyPhotographerActivity.this) + "/jjrplus/detail/cbjzf";
        NetworkTask.getInstance().OkHttpNoteApi(url, param, new FastJsonCallback(Utils.context, url, param) {
            @Override
            public void onResponse(final HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    reservesResultDialog = new MyDialog(ApplyPhotographerActivity.this, new MyDialog.BottomBtnListener() {
                        @Override
                        public void onCallback(boolean isLeft) {
                            if (reservesWayDialog != null && reservesWayDialog.isShowing()) {
                                reservesWayDialog.dismiss();
                            }
                            finish();
                        }
                    }, R.style.MyDialogStyle, 119, "支付成功",
                            "您好，您已成功支付费用<font color='#000000'>" + tv_total_fee.getText().toString() + "元</font>，任务编号" + taskId, "我知道了");
                    reservesResultDialog.show();
                } else {
                    reservesResultDialog = new MyDialog(ApplyPhotographerActivity.this, new MyDialog.BottomBtnListener() {
                        @Override
                        public void onCallback(boolean whichBtn) {
                            if (reservesWayDialog != null) {
                                reservesWayDialog.show();
                            }
                        }
                    }, R.style.MyDialogStyle, 119, "支付失败", res.getErrorMsg(), "我知道了");
                    reservesResultDialog.show();
                }

                tv_save.setEnabled(true);
            }

            @Override
            public void _onError(String error) {
                try {
                    closeLoadDialog();
                    ToastUtil.showSingletonToast("网络错误");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Names employee as the payer for taskId. On success the other-pay dialog is dismissed, a
     * notice names that person, and its button closes the way dialog and finishes. On failure only
     * a toast appears, leaving the other-pay dialog open for another pick.
     */
    private void paid(final String taskId, final Employee employee) {
        showLoadDialog(ApplyPhotographerActivity.this, "");
        Map<String, String> param = new HashMap<>();
        param.put("taskId", taskId);
        param.put("workerId", employee.getWorkerId());

        final String url = EsfURL.getHost(ApplyPhotographerActivity.this) + "/jjrplus/detail/addDfWorker";
        NetworkTask.getInstance().OkHttpNoteApi(url, param, new FastJsonCallback(Utils.context, url, param) {
            @Override
            public void onResponse(final HttpRes res) {
                closeLoadDialog();
                // The other-pay dialog may be null here only if paid were reached without it, so
                // the check avoids dismissing a dialog never built.
                if (res.isSuccess()) {
                    if (reservesOtherDialog != null) {
                        reservesOtherDialog.dismiss();
                    }
                    reservesResultDialog = new MyDialog(ApplyPhotographerActivity.this, new MyDialog.BottomBtnListener() {
                        @Override
                        public void onCallback(boolean whichBtn) {
                            if (reservesWayDialog != null && reservesWayDialog.isShowing()) {
                                reservesWayDialog.dismiss();
                            }
                            finish();
                        }
                    }, R.style.MyDialogStyle, 119, "申请成功", "申请代付成功," + employee.getDeptName() + "-" + employee.getWorkerName() + "将会收到一条代付乐聊消息，请及时跟进支付。您可到<font color='#000000'>【新系统—实勘采集管理—拍摄任务管理】</font>页面再次支付该拍摄任务！", "我知道了");
                    reservesResultDialog.show();
                } else {
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
                tv_save.setEnabled(true);
            }

            @Override
            public void _onError(String error) {
                try {
                    closeLoadDialog();
                    ToastUtil.showSingletonToast("网络错误");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows the payment-way dialog with three choices: reserve fund, another payer, or pay later.
     * The way, confirm and other-pay dialogs are each built only on first use and then reused, so
     * later shows keep the taskId and total fee text captured when each was built.
     */
    private void showZFDialog(final String taskId) {
        if (reservesWayDialog == null) {
            reservesWayDialog = new MyDialog(ApplyPhotographerActivity.this, new MyDialog.ReservesPayWayListener() {
                @Override
                public void onReservesPay() {
                    // The way dialog is swapped for the confirm dialog. Its left button pays
                    // through cbjzf and its right button goes back to the way dialog.
                    if (reservesWayDialog != null) {
                        reservesWayDialog.dismiss();
                    }
                    if (reservesConfirmDialog == null) {
                        reservesConfirmDialog = new MyDialog(ApplyPhotographerActivity.this, new MyDialog.BottomBtnListener() {
                            @Override
                            public void onCallback(boolean isLeft) {
                                if (isLeft) {
                                    cbjzf(taskId);
                                } else {
                                    if (reservesWayDialog != null) {
                                        reservesWayDialog.show();
                                    }
                                }
                            }
                        }, R.style.MyDialogStyle, 118, "您将用储备金支付<font color='#000000'>" + tv_total_fee.getText().toString() + "元</font>，点击【确定】，系统将自动扣款！");
                    }
                    reservesConfirmDialog.show();
                }

                @Override
                public void onOtherPay() {
                    if (reservesWayDialog != null) {
                        reservesWayDialog.dismiss();
                    }

                    if (reservesOtherDialog == null) {
                        reservesOtherDialog = new MyDialog(ApplyPhotographerActivity.this, new MyDialog.ReservesOtherPayListener() {
                            @Override
                            public void onSelPerson() {
                                // Opens the people search with fromview 3. The pick comes back
                                // through onEvent(Employee) into setReservesPaidPerson on this
                                // dialog, and onConfirm then hands it to paid. A missing search
                                // class is only logged.
                                try {
                                    Class<?> tempClass = Class.forName("com.belrario.oa.user.activity.UserSeachActivity");
                                    Intent it = new Intent(ApplyPhotographerActivity.this, tempClass);
                                    it.putExtra("whichClass", ApplyPhotographerActivity.class.getSimpleName());
                                    it.putExtra("fromview", 3);
                                    startActivity(it);
                                    overridePendingTransition(R.anim.activity_start_enter, R.anim.activity_start_exit);
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onConfirm(Employee employee) {
                                // A null employee is ignored, leaving the dialog as it is.
                                if (employee != null) {
                                    paid(taskId, employee);
                                }
                            }

                            @Override
                            public void onDismiss() {
                                if (reservesWayDialog != null) {
                                    reservesWayDialog.show();
                                }
                            }
                        }, R.style.MyDialogStyle, 120, "");
                    }
                    reservesOtherDialog.show();
                }

                @Override
                public void onNoPay() {
                    // A fresh notice is built on each choice, and closing it finishes the
                    // activity.
                    reservesResultDialog = new MyDialog(ApplyPhotographerActivity.this, new MyDialog.BottomBtnListener() {
                        @Override
                        public void onCallback(boolean whichBtn) {
                            finish();
                        }
                    }, R.style.MyDialogStyle, 119, "暂不支付", "您可到【新系统—实勘采集管理—拍摄任务管理】页面再次支付该拍摄任务！", "关闭");
                    reservesResultDialog.show();
                }
            }, R.style.MyDialogStyle, 117, "你好，你申请自费拍摄的" +
                    ("VR".equals(tvPhotographType.getText().toString())?"VR":"优图") +"须支付费用<font color='#000000'>" +
                    tv_total_fee.getText().toString() + "元</font>，请选择支付方式");

        }

        reservesWayDialog.show();


    }

    @Override
    public void onClick(View view) {
        // Each click is reported to DSAgent before the id dispatch, so every branch below is
        // counted.
        DSAgent.onClickView(view);
        if (view.getId() == R.id.title_back) {
            // Back asks for confirmation, and the callback finishes the activity whatever button
            // value it receives.
            commonDdialog = new MyDialog(ApplyPhotographerActivity.this, new MyDialog.BottomBtnListener() {
                @Override
                public void onCallback(boolean whichBtn) {
                    finish();
                }
            }, R.style.MyDialogStyle, 102, "是否继续申请拍摄");
            commonDdialog.show();
        } else if (view.getId() == R.id.tv_save) {
            // Disabling the button blocks double submits while the request runs. A failed
            // validation re-enables it at once, and commit re-enables it when the reply or error
            // arrives.
            tv_save.setEnabled(false);
            if (vertification()) {
                commit();
            } else {
                tv_save.setEnabled(true);
            }

        } else if (view.getId() == R.id.transfereeLayout) {
            try {
                // The search activity is looked up by name at run time; if the class is missing,
                // the exception is only logged and the tap does nothing. fromview 1 sends the
                // result to the transferee branch of onEvent(Employee).
                Class<?> tempClass = Class.forName("com.belrario.oa.user.activity.UserSeachActivity");
                Intent it = new Intent(ApplyPhotographerActivity.this, tempClass);
                it.putExtra("whichClass", ApplyPhotographerActivity.class.getSimpleName());
                it.putExtra("fromview", 1);
                startActivity(it);
                overridePendingTransition(R.anim.activity_start_enter, R.anim.activity_start_exit);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.accompany_photograph_layout) {
            try {
                Class<?> tempClass = Class.forName("com.belrario.oa.user.activity.UserSeachActivity");
                Intent it = new Intent(ApplyPhotographerActivity.this, tempClass);
                it.putExtra("whichClass", ApplyPhotographerActivity.class.getSimpleName());
                // fromview 2 sends the result through checkCompanyWorkerId before it is accepted.
                it.putExtra("fromview", 2);
                startActivity(it);
                overridePendingTransition(R.anim.activity_start_enter, R.anim.activity_start_exit);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.ll_payment_left) {
            // The two payment options act as radio buttons that can also be cleared. Tapping the
            // chosen one deselects it; tapping the other selects it and clears this one. So zero
            // or one option is ever chosen.
            if (isChoicePaymentLeft) {
                iv_payment_left.setImageResource(R.mipmap.ic_select_gray_fact);
                isChoicePaymentLeft = false;
            } else {
                iv_payment_left.setImageResource(R.mipmap.ic_select_red_fact);
                isChoicePaymentLeft = true;

                iv_payment_right.setImageResource(R.mipmap.ic_select_gray_fact);
                isChoicePaymentRight = false;
            }
        } else if (view.getId() == R.id.ll_payment_right) {
            if (isChoicePaymentRight) {
                iv_payment_right.setImageResource(R.mipmap.ic_select_gray_fact);
                isChoicePaymentRight = false;
            } else {
                iv_payment_right.setImageResource(R.mipmap.ic_select_red_fact);
                isChoicePaymentRight = true;
                iv_payment_left.setImageResource(R.mipmap.ic_select_gray_fact);
                isChoicePaymentLeft = false;
            }
        } else if (view.getId() == R.id.photographerLayout) {
            // The photographer list comes from the listing entity by type, so a type must be
            // chosen first. The type label is checked rather than shootingType, which matches the
            // label once a type has been chosen.
            if (TextUtils.isEmpty(tvPhotographType.getText().toString())){
                ToastUtil.showSingletonToast("请先选择拍摄类型");
            }else {
                PhotographerListFragment fragment = new PhotographerListFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                bundle.putString("title", "请选择摄影师");
                bundle.putString("fhId", "" + fhId);
                bundle.putString("shootingType", shootingType);
                bundle.putString("residentialType", "" + photographerListEntitiy.getResidentialType());
                if ("3".equals(shootingType)){
                    //VR
                    bundle.putSerializable("photographerlist", (Serializable) photographerListEntitiy.getSkUserVrList());
                }else if ("4".equals(shootingType)){
                    //VR+优图
                    bundle.putSerializable("photographerlist", (Serializable) photographerListEntitiy.getSkUserYtAndVrList());
                }else {
                    //优图
                    bundle.putSerializable("photographerlist", (Serializable) photographerListEntitiy.getSkUserList());
                }
                fragment.setArguments(bundle);
                fragment.setHandler(mHandler);
                fragment.show(getSupportFragmentManager(), "photographerListFragment");
            }
        } else if (view.getId() == R.id.photograph_time_layout) { //选择拍摄时间
            // Time slots are fetched per photographer, so a photographer must be chosen first.
            if (TextUtils.isEmpty(photographerId)) {
                ToastUtil.showSingletonToast("请选择摄影师");
                return;
            }
            PhotoGrapherTimeFragment fragment = new PhotoGrapherTimeFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", 3);
            bundle.putString("fhId", "" + fhId);
            bundle.putString("userId", "" + photographerId);
            fragment.setArguments(bundle);
            fragment.setHandler(mHandler);
            // The listener only calls the superclass method and adds no handling of its own.
            fragment.setOnCityItemClickListener(new OnCityItemClickListener() {
                @Override
                public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                    super.onSelected(province, city, district);
                }
            });
            fragment.show(getSupportFragmentManager(), "photographerTimeFragment");
        } else if (view.getId() == R.id.tv_photograph_type) { //拍摄类型
            // notExistOnlyPhoto is the value read from the launch intent in onCreate.
            showSheetPayMethodDialog("拍摄类型", "photographType",notExistOnlyPhoto);
        } else if (view.getId() == R.id.equipmentLayout) { //VR设备列表
            VrEquipmentListFragment fragment = new VrEquipmentListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", 4);
            bundle.putString("title", "请选择VR设备");
            bundle.putString("residentialType", "" + photographerListEntitiy.getResidentialType());
            // Without a loaded price list, the equipment picker gets no price data.
            if (skUserHtPriceListEntityList!=null){
                bundle.putSerializable("skUserHtPriceListEntity", (Serializable) skUserHtPriceListEntityList.getData());
            }
            fragment.setArguments(bundle);
            fragment.setHandler(mHandler);
            fragment.show(getSupportFragmentManager(), "vrEquipmentListFragment");
        }
    }

    /**
     * Builds the shooting-type choices with ids 1 to 4. The second option is offered only when the
     * listing entity is null or its isHasHxf() is false. The type string is stored in the dialog
     * entity, and onEvent(EventMsgEntity) acts only on "photographType".
     */
    public void showSheetPayMethodDialog(String title, final String type , boolean notExistOnlyPhoto) {
        List<DictItems> payList = new ArrayList<>();
        payList.add(new DictItems(1, "优图", "PIC", 0));
        if (photographerListEntitiy == null || !photographerListEntitiy.isHasHxf()){
            payList.add(new DictItems(2, "优图+户型图", "PICANDLAYOUT", 0));
        }
        payList.add(new DictItems(3, "VR", "VR", 0));
        payList.add(new DictItems(4, "VR+优图", "VRANDPIC", 0));
        SelectDialogFragmentEntity selectDialogFragmentEntity = new SelectDialogFragmentEntity();
        selectDialogFragmentEntity.setMiddleTitle(title);
        selectDialogFragmentEntity.setType(type);
        selectDialogFragmentEntity.setmList(payList);
        SelectDialogFragment fragment = SelectDialogFragment.newInstance(selectDialogFragmentEntity);
        fragment.show(getSupportFragmentManager(), "PayMethodFragment");
    }




    /**
     * Unregisters the subscription made in onCreate so that events posted later do not reach this
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
