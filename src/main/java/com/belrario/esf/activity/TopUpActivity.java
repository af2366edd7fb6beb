/*
 * Collects one follow-up record for a listing: the user picks a role, fills in that role's
 * section, and the activity posts the fields as JSON to the follow-log service. onCreate reads the
 * intent extras, builds the role labels from the entity's type codes, shows the matching one of
 * four layouts, fills in the read-only listing facts and, in edit mode, restores saved answers.
 * The label in tv_pfjs_info is the shared state that decides which layout shows, which checks
 * onClick runs before submitting, and which keys commit writes. The date pickers keep their chosen
 * start and end times in fields so each later pick can be checked against the other.
 */
package com.belrario.esf.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.ContainsEmojiEditText;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CusBottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.entity.HttpRes;
import com.belrario.esf.R;
import com.belrario.esf.commom.HouseConstans;
import com.belrario.esf.config.EsfURL;
import com.belrario.esf.entity.TopFollowEntity;
import com.belrario.esf.utils.PriceTextWatchers;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.DateUtil;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.pickerview.TimePickerView;
import com.ralravik.basicentity.esfEntity.HouseDetailEntity;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 填写置顶跟进
 */
public class TopUpActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Passed as the type argument to initTimePicker so its callback knows whether the picked date
     * is a start or an end; the two values only need to differ.
     */
    public static final int TIME_START = 110;
    public static final int TIME_END = 111;

    ImageView title_back;
    TextView titleRight;
    TextView tv_pfjs_info;//跟进人角色
    private LinearLayout one_house_layout, two_house_layout, three_house_layout, four_house_layout;
    private TextView tv_slpf_kffs;//看房方式
    private ContainsEmojiEditText edit_slpf_time;//业主电话方便联系时间
    private TextView tv_slpf_fwxz;//房屋性质
    private TextView tv_slpf_jpd;//出售紧迫度
    private RadioButton rb_wosi, rb_tonghang;
    private CheckBox rb_paimai, rb_chafeng;
    private ContainsEmojiEditText tv_slpf_remark;//备注

    private CheckBox cb_yes_szrf;
    private TextView tv_szrf_cqxz, tv_szrf_czzk, tv_szrf_sfdy, tv_szrf_dyyh, tv_szrf_qkje, tv_szrf_grrq, tv_szrf_sfjtwy, tv_szrf_ydjj;//房源属性的跟进内容
    private EditText edit_szrf_dkpgf, edit_szrf_ygsf;
    private RadioButton rb_szrf_sd, rb_szrf_bsd;//是否锁定
    private LinearLayout linear_sdsj;//锁定时间
    private TextView tv_sdkssj, tv_sdjssj;//锁定开始时间和结束时间
    private RadioButton rb_szrf_sgycq, rb_szrf_bgycq;//是否共有产权
    private ContainsEmojiEditText tv_szrf_remark;

    private TextView text_zlpf_time;//预计空置时候
    private TextView tv_zlpf_kffs;//看房方式
    private ContainsEmojiEditText edit_zlpf_time;//业主电话方便联系时间
    private TextView tv_zlpf_jspt;//家具和设备
    private TextView tv_zlpf_zlfs;//当前租赁方式
    private TextView tv_zlpf_yongjin;//是否支付佣金
    private TextView tv_zlpf_tslx;//房源特殊类型
    private LinearLayout linear_tslxmc;//房源特殊名称
    private TextView tslx_name;
    private EditText edit_tslxmc;
    private ContainsEmojiEditText tv_zlpf_remark;

    private CheckBox cb_yes_zzrf;//租赁房源属性的跟进内容
    private RadioButton rb_zzrf_syxw, rb_zzrf_bsyxw;//是否使用学位
    private RadioButton rb_zzrf_sdxw, rb_zzrf_bsdxw;//是否锁定学位
    private LinearLayout linear_zzrf_sdsj;//锁定时间
    private TextView tv_zzrf_sdkssj, tv_zzrf_sdjssj;//锁定开始和结束时间
    private ContainsEmojiEditText tv_zzrf_remark;

    /**
     * Listing details from the intent, used only to fill the read-only labels in onCreate; null
     * leaves them at their layout defaults.
     */
    private HouseDetailEntity houseDetailEntity;
    /**
     * Role codes and saved answers from the intent. onCreate reads its type list before any null
     * check, so the caller must supply it.
     */
    private TopFollowEntity topFollowEntity;

    /**
     * Shared by the lock-time pickers and the vacancy-date picker; each tap builds a new one here,
     * so it always holds the most recently opened picker.
     */
    private TimePickerView pvTime;

    /**
     * Listing id, sent unchanged as "fhId" in the posted JSON.
     */
    private String fhId;
    /**
     * Only the value "2" turns on the restore of saved answers in onCreate.
     */
    private String isEdit;
    private String followId;

    /**
     * Hold the last start and end picked in initTimePicker, formatted as yyyy-MM-dd.
     */
    private String startDate;
    private String endDate;
    /**
     * Set only in the initTimePicker callback after a pick passes the order check; null means no
     * pick yet, and then no order check runs.
     */
    private Date mStartTime, mEndTime;
    /**
     * Same role as mStartTime and mEndTime but for the rental section, so picks in one section are
     * never compared with the other.
     */
    private Date mZzrfStartTime, mZzrfEndTime;

    /**
     * Role labels in the same order as the entity's type codes; index 0 is the role shown and
     * restored when the screen opens.
     */
    private List<String> topFollowList = new ArrayList<>();

    /**
     * Runs setup in a fixed order: views must be bound before the extras are applied to them, the
     * role must be set before edit mode restores answers, because that restore branches on the
     * role label, and the lock-time listeners are attached last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_up);

        initView();

        houseDetailEntity = (HouseDetailEntity) getIntent().getSerializableExtra("houseDetailEntity");
        topFollowEntity = (TopFollowEntity) getIntent().getSerializableExtra("topFollowEntity");
        fhId = getIntent().getStringExtra("fhId");
        isEdit = getIntent().getStringExtra("isEdit");
        followId = getIntent().getStringExtra("followId");

        // Maps each type code to its role label: 1 to "售录盘方", 2 to "租录盘方", 3 to "售责任方/速销方", 4 to
        // "租责任方/速销方". Any other code adds nothing, so codes {3, 9} give a one-item list.
        for (int i = 0; i < topFollowEntity.getType().size(); i++) {
            if (topFollowEntity.getType().get(i) == 1) {
                topFollowList.add("售录盘方");
            } else if (topFollowEntity.getType().get(i) == 2) {
                topFollowList.add("租录盘方");
            } else if (topFollowEntity.getType().get(i) == 3) {
                topFollowList.add("售责任方/速销方");
            } else if (topFollowEntity.getType().get(i) == 4) {
                topFollowList.add("租责任方/速销方");
            }
        }
        // The first label becomes the selected role and only its layout stays visible; onClick and
        // commit later match on this same text, so the labels here must stay identical to those
        // compared there.
        if (topFollowList != null && topFollowList.size() > 0) {
            tv_pfjs_info.setText(topFollowList.get(0));
            if (tv_pfjs_info.getText().toString().equals("售录盘方")) {
                one_house_layout.setVisibility(View.VISIBLE);
                two_house_layout.setVisibility(View.GONE);
                three_house_layout.setVisibility(View.GONE);
                four_house_layout.setVisibility(View.GONE);
            } else if (tv_pfjs_info.getText().toString().equals("售责任方/速销方")) {
                one_house_layout.setVisibility(View.GONE);
                two_house_layout.setVisibility(View.VISIBLE);
                three_house_layout.setVisibility(View.GONE);
                four_house_layout.setVisibility(View.GONE);
            } else if (tv_pfjs_info.getText().toString().equals("租录盘方")) {
                one_house_layout.setVisibility(View.GONE);
                two_house_layout.setVisibility(View.GONE);
                three_house_layout.setVisibility(View.VISIBLE);
                four_house_layout.setVisibility(View.GONE);
            } else if (tv_pfjs_info.getText().toString().equals("租责任方/速销方")) {
                one_house_layout.setVisibility(View.GONE);
                two_house_layout.setVisibility(View.GONE);
                three_house_layout.setVisibility(View.GONE);
                four_house_layout.setVisibility(View.VISIBLE);
            }
        } else {
            // With no known role code nothing is shown and tapping the role field later repeats
            // this toast.
            ToastUtil.showSingletonToast("数据获取失败");
        }

        // Each listing fact falls back to "暂无" when absent. Some checks also require a non-empty
        // name, others only a non-null object, so an object whose name is empty can still show an
        // empty label.
        if (houseDetailEntity != null) {
            if (houseDetailEntity.getSeeMode() != null && !TextUtils.isEmpty(houseDetailEntity.getSeeMode().getName())) {
                tv_slpf_kffs.setText(houseDetailEntity.getSeeMode().getName());
            } else {
                tv_slpf_kffs.setText("暂无");
            }

            if (houseDetailEntity.getSeeMode() != null && !TextUtils.isEmpty(houseDetailEntity.getSeeMode().getName())) {
                tv_zlpf_kffs.setText(houseDetailEntity.getSeeMode().getName());
            } else {
                tv_zlpf_kffs.setText("暂无");
            }

            if (houseDetailEntity.getPresentStatus() != null && !TextUtils.isEmpty(houseDetailEntity.getPresentStatus().getName())) {
                tv_slpf_fwxz.setText(houseDetailEntity.getPresentStatus().getName());
            } else {
                tv_slpf_fwxz.setText("暂无");
            }

            if (houseDetailEntity.getRightType() != null) {
                tv_szrf_cqxz.setText(houseDetailEntity.getRightType().getName());
            } else {
                tv_szrf_cqxz.setText("暂无");
            }

            if (houseDetailEntity.getCertificateStatus() != null) {
                tv_szrf_czzk.setText(houseDetailEntity.getCertificateStatus().getName());
            } else {
                tv_szrf_czzk.setText("暂无");
            }

            if (houseDetailEntity.getPropertyRight() != null) {
                tv_szrf_sfdy.setText(houseDetailEntity.getPropertyRight().getName());
            } else {
                tv_szrf_sfdy.setText("暂无");
            }

            if (houseDetailEntity.getMortgagedBank() != null) {
                tv_szrf_dyyh.setText(houseDetailEntity.getMortgagedBank().getName());
            } else {
                tv_szrf_dyyh.setText("暂无");
            }

            // Arrears get the suffix "万" and the registered price "元"; a value of 5 shows as "5万".
            if (houseDetailEntity.getArrearsAmount() != null) {
                tv_szrf_qkje.setText(houseDetailEntity.getArrearsAmount() + "万");
            } else {
                tv_szrf_qkje.setText("暂无");
            }

            // A purchase date of 0 counts as missing; other values are rendered as yyyy/MM/dd.
            if (houseDetailEntity.getPurchaseDate() != 0) {
                tv_szrf_grrq.setText(DateUtil.transferLongToDate("yyyy/MM/dd", houseDetailEntity.getPurchaseDate()));
            } else {
                tv_szrf_grrq.setText("暂无");
            }

            if (houseDetailEntity.getIsOnly() != null && !TextUtils.isEmpty(houseDetailEntity.getIsOnly().getName())) {
                tv_szrf_sfjtwy.setText(houseDetailEntity.getIsOnly().getName());
            } else {
                tv_szrf_sfjtwy.setText("暂无");
            }

            if (houseDetailEntity.getRegPrice() != null) {
                tv_szrf_ydjj.setText(houseDetailEntity.getRegPrice() + "元");
            } else {
                tv_szrf_ydjj.setText("暂无");
            }

            // Furniture codes are turned into a comma-joined list of names by getBasicPackage.
            tv_zlpf_jspt.setText(getBasicPackage(houseDetailEntity.getFurniture()));

            // Listing type "2" shows the shared-rent label; any other non-empty value shows the
            // whole-rent label.
            if (!TextUtils.isEmpty(houseDetailEntity.getType())) {
                if (houseDetailEntity.getType().equals("2")) {
                    tv_zlpf_zlfs.setText("合租 ");
                } else {
                    tv_zlpf_zlfs.setText("整租");
                }
            } else {
                tv_zlpf_zlfs.setText("暂无");
            }
        }

        // Edit mode restores saved answers, but only for the role at index 0, because tv_pfjs_info
        // was just set to that label.
        if (!TextUtils.isEmpty(isEdit) && isEdit.equals("2")) {
            if (topFollowEntity != null) {
                if (tv_pfjs_info.getText().toString().equals("售录盘方")) {
                    if (!TextUtils.isEmpty(topFollowEntity.getLxyzsj())) {
                        edit_slpf_time.setText(topFollowEntity.getLxyzsj());
                    }
                    if (!TextUtils.isEmpty(topFollowEntity.getCsjpdStr())) {
                        tv_slpf_jpd.setText(topFollowEntity.getCsjpdStr());
                    }
                    // Code 1 checks rb_wosi and 2 checks rb_tonghang; any other value leaves both
                    // unchecked, which submit then rejects.
                    if (topFollowEntity.getFpqk() == 1) {
                        rb_wosi.setChecked(true);
                    } else if (topFollowEntity.getFpqk() == 2) {
                        rb_tonghang.setChecked(true);
                    }
                    // The saved value is a comma list such as "1,2", which checks both boxes;
                    // commit builds the same format back.
                    if (!TextUtils.isEmpty(topFollowEntity.getTslx())) {
                        List<String> tslxList = StringUtils.onStringToList(topFollowEntity.getTslx(), ",");
                        if (tslxList.contains("1")) {
                            rb_paimai.setChecked(true);
                        }
                        if (tslxList.contains("2")) {
                            rb_chafeng.setChecked(true);
                        }
                    }
                    if (!TextUtils.isEmpty(topFollowEntity.getBz())) {
                        tv_slpf_remark.setText(topFollowEntity.getBz());
                    }
                } else if (tv_pfjs_info.getText().toString().equals("售责任方/速销方")) {
                    // The confirmation box is ticked because a saved record was already confirmed
                    // once.
                    cb_yes_szrf.setChecked(true);
                    if (!TextUtils.isEmpty(topFollowEntity.getPgj())) {
                        edit_szrf_dkpgf.setText(topFollowEntity.getPgj());
                    }
                    if (!TextUtils.isEmpty(topFollowEntity.getYjsf())) {
                        edit_szrf_ygsf.setText(topFollowEntity.getYjsf());
                    }
                    // Lock flag 1 checks the locked button and restores non-zero start and end
                    // dates; 0 checks the unlocked one. The restored dates are only written to the
                    // text views, so mStartTime and mEndTime stay null until the user picks again.
                    if (topFollowEntity.getXwsd() == 1) {
                        rb_szrf_sd.setChecked(true);
                        if (topFollowEntity.getXwsdStart() != 0) {
                            tv_sdkssj.setText(DateUtil.transferLongToDate("yyyy-MM-dd", topFollowEntity.getXwsdStart()));
                        }
                        if (topFollowEntity.getXwsdEnd() != 0) {
                            tv_sdjssj.setText(DateUtil.transferLongToDate("yyyy-MM-dd", topFollowEntity.getXwsdEnd()));
                        }
                    } else if (topFollowEntity.getXwsd() == 0) {
                        rb_szrf_bsd.setChecked(true);
                    }

                    if (topFollowEntity.getSfgycq() == 1) {
                        rb_szrf_sgycq.setChecked(true);
                    } else if (topFollowEntity.getSfgycq() == 0) {
                        rb_szrf_bgycq.setChecked(true);
                    }
                    if (!TextUtils.isEmpty(topFollowEntity.getBz())) {
                        tv_szrf_remark.setText(topFollowEntity.getBz());
                    }
                    // The lock-time row is synced by hand here because the change listener that
                    // normally toggles it is attached only at the end of onCreate.
                    if (rb_szrf_sd.isChecked()) {
                        linear_sdsj.setVisibility(View.VISIBLE);
                    } else {
                        linear_sdsj.setVisibility(View.GONE);
                    }
                } else if (tv_pfjs_info.getText().toString().equals("租录盘方")) {
                    // A vacancy start of 0 is treated as not set and leaves the field empty.
                    if (topFollowEntity.getKzkssj() != 0) {
                        text_zlpf_time.setText(DateUtil.transferLongToDate("yyyy-MM-dd", topFollowEntity.getKzkssj()));
                    }
                    if (!TextUtils.isEmpty(topFollowEntity.getLxyzsj())) {
                        edit_zlpf_time.setText(topFollowEntity.getLxyzsj());
                    }
                    if (!TextUtils.isEmpty(topFollowEntity.getZfyjStr())) {
                        tv_zlpf_yongjin.setText(topFollowEntity.getZfyjStr());
                    }
                    // Rental special-type codes map to labels: 3 to "房屋银行", 4 to "长租公寓", 5 to "无".
                    // commit maps them back to the same codes.
                    if (!TextUtils.isEmpty(topFollowEntity.getTslx())) {
                        if (topFollowEntity.getTslx().equals("3")) {
                            tv_zlpf_tslx.setText("房屋银行");
                        } else if (topFollowEntity.getTslx().equals("4")) {
                            tv_zlpf_tslx.setText("长租公寓");
                        } else if (topFollowEntity.getTslx().equals("5")) {
                            tv_zlpf_tslx.setText("无");
                        }
                    }
                    if (!TextUtils.isEmpty(topFollowEntity.getBz())) {
                        tv_zlpf_remark.setText(topFollowEntity.getBz());
                    }
                    // The name row is shown for both named types and refilled with the saved name;
                    // "无" hides it, and so does no change for any other label.
                    if (tv_zlpf_tslx.getText().toString().equals("房屋银行")) {
                        linear_tslxmc.setVisibility(View.VISIBLE);
                        edit_tslxmc.setText(topFollowEntity.getTslxMc());
                    } else if (tv_zlpf_tslx.getText().toString().equals("长租公寓")) {
                        linear_tslxmc.setVisibility(View.VISIBLE);
                        edit_tslxmc.setText(topFollowEntity.getTslxMc());
                    } else if (tv_zlpf_tslx.getText().toString().equals("无")) {
                        linear_tslxmc.setVisibility(View.GONE);
                    }
                } else if (tv_pfjs_info.getText().toString().equals("租责任方/速销方")) {
                    // Flag 1 checks the first button of each pair and 0 the second; other values
                    // leave the pair unchecked.
                    cb_yes_zzrf.setChecked(true);
                    if (topFollowEntity.getSfpexw() == 1) {
                        rb_zzrf_syxw.setChecked(true);
                    } else if (topFollowEntity.getSfpexw() == 0) {
                        rb_zzrf_bsyxw.setChecked(true);
                    }

                    if (topFollowEntity.getXwsd() == 1) {
                        rb_zzrf_sdxw.setChecked(true);
                        if (topFollowEntity.getXwsdStart() != 0) {
                            tv_zzrf_sdkssj.setText(DateUtil.transferLongToDate("yyyy-MM-dd", topFollowEntity.getXwsdStart()));
                        }
                        if (topFollowEntity.getXwsdEnd() != 0) {
                            tv_zzrf_sdjssj.setText(DateUtil.transferLongToDate("yyyy-MM-dd", topFollowEntity.getXwsdEnd()));
                        }
                    } else if (topFollowEntity.getXwsd() == 0) {
                        rb_zzrf_bsdxw.setChecked(true);
                    }

                    // Same manual visibility sync as the sale section, done before the listener
                    // exists.
                    if (rb_zzrf_sdxw.isChecked()) {
                        linear_zzrf_sdsj.setVisibility(View.VISIBLE);
                    } else {
                        linear_zzrf_sdsj.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(topFollowEntity.getBz())) {
                        tv_zzrf_remark.setText(topFollowEntity.getBz());
                    }
                }
            }
        }
        // Both lock sections show their date row only while the locked button is checked; the
        // listener also fires on uncheck, which hides the row again when the other choice is
        // picked.
        rb_szrf_sd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    linear_sdsj.setVisibility(View.VISIBLE);
                } else {
                    linear_sdsj.setVisibility(View.GONE);
                }
            }
        });
        rb_zzrf_sdxw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    linear_zzrf_sdsj.setVisibility(View.VISIBLE);
                } else {
                    linear_zzrf_sdsj.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 基本配套
     */
    public static String getBasicPackage(String pkgStr) {
        // Turns "code:name" pairs into the names alone: "1:Bed,2:Sofa" gives "Bed,Sofa". Empty or
        // null input gives "--".
        if (TextUtils.isEmpty(pkgStr)) {
            return "--";
        }
        StringBuffer map = new StringBuffer();
        String[] pkgs = pkgStr.split(",");
        if (pkgs != null) {
            for (int i = 0; i < pkgs.length; i++) {
                // Each piece must contain a colon, since the part after the first colon is read by
                // index 1.
                String[] str = pkgs[i].split(":");
                map.append(str[1]);
                map.append(",");
            }
        }
        // Empty only if nothing was appended; otherwise the final comma is dropped.
        if (map.length() == 0) {
            return "--";
        }
        return map.deleteCharAt(map.length() - 1).toString();
    }

    /**
     * Binds every widget and routes all taps to onClick; it must run before onCreate applies any
     * extras to these views.
     */
    private void initView() {
        title_back = (ImageView) findViewById(R.id.title_back);
        titleRight = (TextView) findViewById(R.id.titleRight);
        tv_pfjs_info = (TextView) findViewById(R.id.tv_pfjs_info);
        one_house_layout = (LinearLayout) findViewById(R.id.one_house_layout);
        two_house_layout = (LinearLayout) findViewById(R.id.two_house_layout);
        three_house_layout = (LinearLayout) findViewById(R.id.three_house_layout);
        four_house_layout = (LinearLayout) findViewById(R.id.four_house_layout);

        tv_slpf_kffs = (TextView) findViewById(R.id.tv_slpf_kffs);
        edit_slpf_time = (ContainsEmojiEditText) findViewById(R.id.edit_slpf_time);
        tv_slpf_fwxz = (TextView) findViewById(R.id.tv_slpf_fwxz);
        tv_slpf_jpd = (TextView) findViewById(R.id.tv_slpf_jpd);
        rb_wosi = (RadioButton) findViewById(R.id.rb_wosi);
        rb_tonghang = (RadioButton) findViewById(R.id.rb_tonghang);
        rb_paimai = (CheckBox) findViewById(R.id.rb_paimai);
        rb_chafeng = (CheckBox) findViewById(R.id.rb_chafeng);
        tv_slpf_remark = (ContainsEmojiEditText) findViewById(R.id.tv_slpf_remark);

        cb_yes_szrf = (CheckBox) findViewById(R.id.cb_yes_szrf);
        tv_szrf_cqxz = (TextView) findViewById(R.id.tv_szrf_cqxz);
        tv_szrf_czzk = (TextView) findViewById(R.id.tv_szrf_czzk);
        tv_szrf_sfdy = (TextView) findViewById(R.id.tv_szrf_sfdy);
        tv_szrf_dyyh = (TextView) findViewById(R.id.tv_szrf_dyyh);
        tv_szrf_qkje = (TextView) findViewById(R.id.tv_szrf_qkje);
        tv_szrf_grrq = (TextView) findViewById(R.id.tv_szrf_grrq);
        tv_szrf_sfjtwy = (TextView) findViewById(R.id.tv_szrf_sfjtwy);
        tv_szrf_ydjj = (TextView) findViewById(R.id.tv_szrf_ydjj);
        edit_szrf_dkpgf = (EditText) findViewById(R.id.edit_szrf_dkpgf);
        // Both price fields get a PriceTextWatchers instance that reacts to each edit of that
        // field.
        edit_szrf_dkpgf.addTextChangedListener(new PriceTextWatchers(edit_szrf_dkpgf));
        edit_szrf_ygsf = (EditText) findViewById(R.id.edit_szrf_ygsf);
        edit_szrf_ygsf.addTextChangedListener(new PriceTextWatchers(edit_szrf_ygsf));
        rb_szrf_sd = (RadioButton) findViewById(R.id.rb_szrf_sd);
        linear_sdsj = (LinearLayout) findViewById(R.id.linear_sdsj);
        tv_sdkssj = (TextView) findViewById(R.id.tv_sdkssj);
        tv_sdjssj = (TextView) findViewById(R.id.tv_sdjssj);
        rb_szrf_bsd = (RadioButton) findViewById(R.id.rb_szrf_bsd);
        rb_szrf_sgycq = (RadioButton) findViewById(R.id.rb_szrf_sgycq);
        rb_szrf_bgycq = (RadioButton) findViewById(R.id.rb_szrf_bgycq);
        tv_szrf_remark = (ContainsEmojiEditText) findViewById(R.id.tv_szrf_remark);

        text_zlpf_time = (TextView) findViewById(R.id.text_zlpf_time);
        tv_zlpf_kffs = (TextView) findViewById(R.id.tv_zlpf_kffs);
        edit_zlpf_time = (ContainsEmojiEditText) findViewById(R.id.edit_zlpf_time);
        tv_zlpf_jspt = (TextView) findViewById(R.id.tv_zlpf_jspt);
        tv_zlpf_zlfs = (TextView) findViewById(R.id.tv_zlpf_zlfs);
        tv_zlpf_yongjin = (TextView) findViewById(R.id.tv_zlpf_yongjin);
        tv_zlpf_tslx = (TextView) findViewById(R.id.tv_zlpf_tslx);
        linear_tslxmc = (LinearLayout) findViewById(R.id.linear_tslxmc);
        tslx_name = (TextView) findViewById(R.id.tslx_name);
        edit_tslxmc = (EditText) findViewById(R.id.edit_tslxmc);
        tv_zlpf_remark = (ContainsEmojiEditText) findViewById(R.id.tv_zlpf_remark);

        cb_yes_zzrf = (CheckBox) findViewById(R.id.cb_yes_zzrf);
        rb_zzrf_syxw = (RadioButton) findViewById(R.id.rb_zzrf_syxw);
        rb_zzrf_bsyxw = (RadioButton) findViewById(R.id.rb_zzrf_bsyxw);
        rb_zzrf_sdxw = (RadioButton) findViewById(R.id.rb_zzrf_sdxw);
        rb_zzrf_bsdxw = (RadioButton) findViewById(R.id.rb_zzrf_bsdxw);
        linear_zzrf_sdsj = (LinearLayout) findViewById(R.id.linear_zzrf_sdsj);
        tv_zzrf_sdkssj = (TextView) findViewById(R.id.tv_zzrf_sdkssj);
        tv_zzrf_sdjssj = (TextView) findViewById(R.id.tv_zzrf_sdjssj);
        tv_zzrf_remark = (ContainsEmojiEditText) findViewById(R.id.tv_zzrf_remark);

        // All clickable fields share this activity as listener, so onClick tells them apart by
        // view id.
        title_back.setOnClickListener(this);
        tv_pfjs_info.setOnClickListener(this);
        titleRight.setOnClickListener(this);
        text_zlpf_time.setOnClickListener(this);
        tv_slpf_jpd.setOnClickListener(this);
        tv_zlpf_yongjin.setOnClickListener(this);
        tv_zlpf_tslx.setOnClickListener(this);
        tv_sdkssj.setOnClickListener(this);
        tv_sdjssj.setOnClickListener(this);
        tv_zzrf_sdkssj.setOnClickListener(this);
        tv_zzrf_sdjssj.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each click is handed to DSAgent.onClickView before any branch runs, including the back
        // button.
        DSAgent.onClickView(v);
        if (v.getId() == R.id.title_back) {
            finish();
        } else if (v.getId() == R.id.tv_pfjs_info) {
            // Without any role label there is nothing to choose from, so the sheet is not opened.
            if (topFollowList == null || topFollowList.size() <= 0) {
                ToastUtil.showSingletonToast("数据获取失败");
                return;
            }
            // Wraps each role label in a sheet item; the chosen index later reads back the same
            // label from this list.
            final List<ComBottomSheetData> datasSheet = new ArrayList<>();
            for (int i = 0; i < topFollowList.size(); i++) {
                datasSheet.add(new ComBottomSheetData(1, topFollowList.get(i)));
            }
            showSelectView(v, "盘方角色", datasSheet);
        } else if (v.getId() == R.id.tv_slpf_jpd) {//出售紧迫度
            // The urgency sheet writes the chosen label into tv_slpf_jpd; commit turns that label
            // into a code. Passing the current label as the select text hands the existing choice
            // to the sheet.
            List<ComBottomSheetData> comBottomSheetData = HouseConstans.getCsjpdList();
            CusBottomSheetFragment sheetFragment = new CusBottomSheetFragment.Builder(this, new CusBottomSheetFragment.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int position, CusBottomSheetFragment view) {
                    view.dismiss();
                    tv_slpf_jpd.setText(comBottomSheetData.get(position).getLable());
                }
            }).setItemTextColor(Color.parseColor("#333333"))
                    .setItemTextSelectedColor(Color.parseColor("#E03236"))
                    .setTitleText("请选择出售紧迫度")
                    .setCanceledonKeyBack(false)
                    .setCanceledOnTouchOutside(false)
                    .create();
            sheetFragment.setListData(comBottomSheetData);
            sheetFragment.setSelectText(tv_slpf_jpd.getText().toString());
            sheetFragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
        } else if (v.getId() == R.id.text_zlpf_time) {//点击选择时间
            // Opens the vacancy-date picker, which has its own callback and date rule.
            showSelectDateView();
        } else if (v.getId() == R.id.tv_sdkssj) {
            // Each lock-time field builds a fresh picker with its own type and source code, so one
            // shared pvTime can serve all four fields.
            initTimePicker(TIME_START, "1");
            if (pvTime != null) {
                pvTime.show();
            }
        } else if (v.getId() == R.id.tv_sdjssj) {
            initTimePicker(TIME_END, "2");
            if (pvTime != null) {
                pvTime.show();
            }
        } else if (v.getId() == R.id.tv_zzrf_sdkssj) {
            initTimePicker(TIME_START, "3");
            if (pvTime != null) {
                pvTime.show();
            }
        } else if (v.getId() == R.id.tv_zzrf_sdjssj) {
            initTimePicker(TIME_END, "4");
            if (pvTime != null) {
                pvTime.show();
            }
        } else if (v.getId() == R.id.tv_zlpf_yongjin) {
            // Commission choice: the label stored here is mapped to codes 1 to 3 in commit.
            List<ComBottomSheetData> comBottomSheetData = HouseConstans.getZfyjList();
            CusBottomSheetFragment sheetFragment = new CusBottomSheetFragment.Builder(this, new CusBottomSheetFragment.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int position, CusBottomSheetFragment view) {
                    view.dismiss();
                    tv_zlpf_yongjin.setText(comBottomSheetData.get(position).getLable());
                }
            }).setItemTextColor(Color.parseColor("#333333"))
                    .setItemTextSelectedColor(Color.parseColor("#E03236"))
                    .setTitleText("请选择是否支付佣金")
                    .setCanceledonKeyBack(false)
                    .setCanceledOnTouchOutside(false)
                    .create();
            sheetFragment.setListData(comBottomSheetData);
            sheetFragment.setSelectText(tv_zlpf_yongjin.getText().toString());
            sheetFragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
        } else if (v.getId() == R.id.tv_zlpf_tslx) {
            // Special-type choice: after a pick, the name row is shown with a label and hint for
            // each named type, and hidden for "无".
            List<ComBottomSheetData> comBottomSheetData = HouseConstans.getTslxList();
            CusBottomSheetFragment sheetFragment = new CusBottomSheetFragment.Builder(this, new CusBottomSheetFragment.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int position, CusBottomSheetFragment view) {
                    view.dismiss();
                    tv_zlpf_tslx.setText(comBottomSheetData.get(position).getLable());
                    if (tv_zlpf_tslx.getText().toString().equals("房屋银行")) {
                        linear_tslxmc.setVisibility(View.VISIBLE);
                        tslx_name.setText("房屋名称");
                        edit_tslxmc.setHint("请输入银行名称");
                    } else if (tv_zlpf_tslx.getText().toString().equals("长租公寓")) {
                        linear_tslxmc.setVisibility(View.VISIBLE);
                        tslx_name.setText("公寓名称");
                        edit_tslxmc.setHint("请输入公寓名称");
                    } else if (tv_zlpf_tslx.getText().toString().equals("无")) {
                        linear_tslxmc.setVisibility(View.GONE);
                    }
                }
            }).setItemTextColor(Color.parseColor("#333333"))
                    .setItemTextSelectedColor(Color.parseColor("#E03236"))
                    .setTitleText("请选择特殊类型")
                    .setCanceledonKeyBack(false)
                    .setCanceledOnTouchOutside(false)
                    .create();
            sheetFragment.setListData(comBottomSheetData);
            sheetFragment.setSelectText(tv_zlpf_tslx.getText().toString());
            sheetFragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
        } else if (v.getId() == R.id.titleRight) {//提交
            // Submit checks only the fields of the selected role, in order; the first failure
            // shows a toast and returns, so commit runs only when every check for that role
            // passes.
            if (tv_pfjs_info.getText().toString().equals("售录盘方")) {
                if (TextUtils.isEmpty(edit_slpf_time.getText().toString()) || edit_slpf_time.getText().length() < 1) {
                    ToastUtil.showSingletonToast("请输入业主方便接电话时间");
                    return;
                } else if (TextUtils.isEmpty(tv_slpf_jpd.getText().toString())) {
                    ToastUtil.showSingletonToast("请选择出售紧迫度");
                    return;
                } else if (!rb_wosi.isChecked() && !rb_tonghang.isChecked()) {
                    ToastUtil.showSingletonToast("请选择房源放盘情况");
                    return;
                }
            } else if (tv_pfjs_info.getText().toString().equals("售责任方/速销方")) {
                // Both responsible-party sections need the confirmation box ticked before any
                // other check.
                if (!cb_yes_szrf.isChecked()) {
                    ToastUtil.showSingletonToast("请确认房源信息是否无误");
                    return;
                } else if (!rb_szrf_sd.isChecked() && !rb_szrf_bsd.isChecked()) {
                    ToastUtil.showSingletonToast("请选择学位是否锁定");
                    return;
                } else if (linear_sdsj.getVisibility() == View.VISIBLE && TextUtils.isEmpty(tv_sdkssj.getText().toString())) {
                    ToastUtil.showSingletonToast("请选择学位锁定开始时间");
                    return;
                } else if (linear_sdsj.getVisibility() == View.VISIBLE && TextUtils.isEmpty(tv_sdjssj.getText().toString())) {
                    ToastUtil.showSingletonToast("请选择学位锁定结束时间");
                    return;
                } else if (!rb_szrf_sgycq.isChecked() && !rb_szrf_bgycq.isChecked()) {
                    ToastUtil.showSingletonToast("请选择是否共有产权");
                    return;
                }
            } else if (tv_pfjs_info.getText().toString().equals("租录盘方")) {
                if (TextUtils.isEmpty(text_zlpf_time.getText().toString())) {
                    ToastUtil.showSingletonToast("请选择预计空置时间");
                    return;
                } else if (TextUtils.isEmpty(edit_zlpf_time.getText().toString()) || edit_zlpf_time.getText().length() < 1) {
                    ToastUtil.showSingletonToast("请输入业主方便接电话时间");
                    return;
                } else if (TextUtils.isEmpty(tv_zlpf_yongjin.getText().toString())) {
                    ToastUtil.showSingletonToast("请选择是否支付佣金");
                    return;
                } else if (linear_tslxmc.getVisibility() == View.VISIBLE && TextUtils.isEmpty(edit_tslxmc.getText().toString())) {
                    ToastUtil.showSingletonToast("请输入特殊类型名称");
                    return;
                }
            } else if (tv_pfjs_info.getText().toString().equals("租责任方/速销方")) {
                if (!cb_yes_zzrf.isChecked()) {
                    ToastUtil.showSingletonToast("请确认房源信息是否无误");
                    return;
                } else if (!rb_zzrf_syxw.isChecked() && !rb_zzrf_bsyxw.isChecked()) {
                    ToastUtil.showSingletonToast("请选择是否配合使用学位");
                    return;
                } else if (!rb_zzrf_sdxw.isChecked() && !rb_zzrf_bsdxw.isChecked()) {
                    ToastUtil.showSingletonToast("请选择学位是否锁定");
                    return;
                } else if (linear_zzrf_sdsj.getVisibility() == View.VISIBLE && TextUtils.isEmpty(tv_zzrf_sdkssj.getText().toString())) {
                    ToastUtil.showSingletonToast("请选择学位锁定开始时间");
                    return;
                } else if (linear_zzrf_sdsj.getVisibility() == View.VISIBLE && TextUtils.isEmpty(tv_zzrf_sdjssj.getText().toString())) {
                    ToastUtil.showSingletonToast("请选择学位锁定结束时间");
                    return;
                }
            }
            // A role label outside the four known ones skips every check and reaches commit with
            // only fhId set.
            commit();
        }
    }

    /**
     * Formats a picked date as yyyy-MM-dd in the device's default time zone; a new formatter is
     * made on each call.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Rebuilt on every tap so the callback captures the right type and source. The sale fields use
     * mStartTime/mEndTime and the rental fields use mZzrfStartTime/mZzrfEndTime, so a start is
     * checked only against an end from the same section. Source "1" and "2" are the sale lock-time
     * fields, "3" and "4" the rental ones.
     */
    private void initTimePicker(final int type, final String source) {
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String time = getTime(date);
                // Sources "3" and "4" select the rental start/end pair; "1" and "2" select the
                // sale pair.
                boolean rental = "3".equals(source) || "4".equals(source);
                if (type == TIME_START) {
                    Date end = rental ? mZzrfEndTime : mEndTime;
                    // The check uses after and before, which are strict, so a start equal to the
                    // end is accepted. A start one day after the stored end is refused and nothing
                    // is stored or shown.
                    if (end != null && date.after(end)) {
                        ToastUtil.showSingletonToast("开始时间必须小于于或等于结束时间");
                        return;
                    }
                    if (rental) {
                        mZzrfStartTime = date;
                    } else {
                        mStartTime = date;
                    }
                    // A start picked through source "2" or "4" updates the stored Date but no text
                    // view; the taps in onClick never pair those sources with TIME_START.
                    if (!TextUtils.isEmpty(source) && source.equals("1")) {//锁定时间
                        tv_sdkssj.setText(time);
                        tv_sdkssj.setTextColor(Color.parseColor("#000000"));
                    } else if (!TextUtils.isEmpty(source) && source.equals("3")) {//租责任方/速销方  锁定时间
                        tv_zzrf_sdkssj.setText(time);
                        tv_zzrf_sdkssj.setTextColor(Color.parseColor("#000000"));
                    }
                    startDate = time;
                } else if (type == TIME_END) {
                    // Mirror of the start branch: an end earlier than the stored start is refused.
                    Date start = rental ? mZzrfStartTime : mStartTime;
                    if (start != null && date.before(start)) {
                        ToastUtil.showSingletonToast("结束时间必须大于或等于开始时间");
                        return;
                    }
                    if (rental) {
                        mZzrfEndTime = date;
                    } else {
                        mEndTime = date;
                    }
                    if (!TextUtils.isEmpty(source) && source.equals("2")) {//锁定结束时间
                        tv_sdjssj.setText(time);
                        tv_sdjssj.setTextColor(Color.parseColor("#000000"));
                    } else if (!TextUtils.isEmpty(source) && source.equals("4")) {//租责任方/速销方  锁定结束时间
                        tv_zzrf_sdjssj.setText(time);
                        tv_zzrf_sdjssj.setTextColor(Color.parseColor("#000000"));
                    }
                    endDate = time;
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(18)
                .setLineSpacingMultiplier(2.0F)
                .setBackgroundId(0x00FFFFFF)
                .build();
    }

    /**
     * Builds a new picker on every call so pvTime holds the vacancy callback, not a lock-time one.
     */
    private void showSelectDateView() {
        initOptionPicker();
        if (pvTime != null) {
            pvTime.show();
        }
    }

    private void initOptionPicker() {//预计空置时间选择器初始化

        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                if (date != null) {
                    Calendar calendar = Calendar.getInstance();
                    // The limit is the current moment minus one calendar day, so any picked date
                    // after that moment passes and earlier ones only show a toast.
                    calendar.add(Calendar.DAY_OF_MONTH, -1);  //设置为前一天
                    Date dateBefore = calendar.getTime();   //得到前一天的时间
                    if (date.after(dateBefore)) {//时间必须大于等于当前日期
                        String dateStr = DateUtil.dateToString(date, "yyyy-MM-dd");
                        text_zlpf_time.setText(dateStr);
                        text_zlpf_time.setTextColor(Color.parseColor("#000000"));
                    } else {
                        ToastUtil.showSingletonToast("时间必须大于等于当前日期");
                    }
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(17)
                .setLineSpacingMultiplier(2.0F)
                .setDecorView(null)
                .build();

    }

    /**
     * Shows the role sheet; the listener matches on the id of the view that opened it, so it acts
     * only for the role field.
     */
    private void showSelectView(final View view, String title, final List<ComBottomSheetData> datas) {
        BottomSheetFragment bottomSheetFragment = new BottomSheetFragment.Builder(this, new BottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, BottomSheetFragment view2) {
                // The new role's label replaces the old one and its layout is the only one left
                // visible; values typed in the other layouts stay in their views but commit sends
                // only the shown role's fields.
                if (view.getId() == R.id.tv_pfjs_info) {
                    tv_pfjs_info.setText(datas.get(options1).getLable());
                    if (datas.get(options1).getLable().equals("售录盘方")) {
                        one_house_layout.setVisibility(View.VISIBLE);
                        two_house_layout.setVisibility(View.GONE);
                        three_house_layout.setVisibility(View.GONE);
                        four_house_layout.setVisibility(View.GONE);
                    } else if (datas.get(options1).getLable().equals("售责任方/速销方")) {
                        one_house_layout.setVisibility(View.GONE);
                        two_house_layout.setVisibility(View.VISIBLE);
                        three_house_layout.setVisibility(View.GONE);
                        four_house_layout.setVisibility(View.GONE);
                    } else if (datas.get(options1).getLable().equals("租录盘方")) {
                        one_house_layout.setVisibility(View.GONE);
                        two_house_layout.setVisibility(View.GONE);
                        three_house_layout.setVisibility(View.VISIBLE);
                        four_house_layout.setVisibility(View.GONE);
                    } else if (datas.get(options1).getLable().equals("租责任方/速销方")) {
                        one_house_layout.setVisibility(View.GONE);
                        two_house_layout.setVisibility(View.GONE);
                        three_house_layout.setVisibility(View.GONE);
                        four_house_layout.setVisibility(View.VISIBLE);
                    }
                }
                // The sheet is dismissed after every pick, even when the view id does not match.
                view2.dismiss();
            }
        }).setTitleText(title)
                .setTitleTextColor(Color.parseColor("#9B9B9B"))
                .setTitleBgColor(Color.parseColor("#F3F3F5"))
                .setItemTextColor(Color.parseColor("#252525"))
                .setItemTextSize(17)
                .setTipGravity(Gravity.CENTER)
                .setBottomTextColor(Color.parseColor("#9B9B9B"))
                .create();
        bottomSheetFragment.setListData(datas);
        bottomSheetFragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    /**
     * Builds the JSON for the selected role and posts it as the single form field "followData".
     * Role 1 is the sale recorder, 3 the sale responsible party, 2 the rental recorder and 4 the
     * rental responsible party, the same codes onCreate reads.
     */
    private void commit() {
        Map<String, String> map = new HashMap<>();
        JSONObject object = new JSONObject();
        object.put("fhId", fhId);
        if (tv_pfjs_info.getText().toString().equals("售录盘方")) {
            object.put("type", "1");
            object.put("lxyzsj", edit_slpf_time.getText().toString());
            // The raw label is stored first and replaced by code 1, 2 or 3 when it matches one of
            // the three known urgency labels; any other label is sent as typed.
            object.put("csjpd", tv_slpf_jpd.getText().toString());
            if (tv_slpf_jpd.getText().toString().equals("紧急")) {
                object.put("csjpd", "1");
            } else if (tv_slpf_jpd.getText().toString().equals("一般")) {
                object.put("csjpd", "2");
            } else if (tv_slpf_jpd.getText().toString().equals("先放盘看看")) {
                object.put("csjpd", "3");
            }
            // Validation has already required one of the two buttons, so unchecked rb_wosi here
            // means rb_tonghang.
            object.put("fpqk", rb_wosi.isChecked() ? "1" : "2");
            // Collects checked boxes as "1," and "2,"; the trailing comma is cut off, so both give
            // "1,2". With neither ticked the key is left out.
            StringBuffer sProvider = new StringBuffer();
            if (rb_paimai.isChecked()) {
                sProvider.append("1");
                sProvider.append(",");
            }
            if (rb_chafeng.isChecked()) {
                sProvider.append("2");
                sProvider.append(",");
            }
            if (sProvider.length() > 0) {
                object.put("tslx", sProvider.substring(0, sProvider.length() - 1));
            }
            object.put("bz", tv_slpf_remark.getText().toString());
        } else if (tv_pfjs_info.getText().toString().equals("售责任方/速销方")) {
            object.put("type", "3");
            object.put("pgj", edit_szrf_dkpgf.getText().toString());
            object.put("yjsf", edit_szrf_ygsf.getText().toString());
            // Lock start and end are sent as the text shown, whether or not the lock is on; empty
            // text sends an empty string.
            object.put("xwsd", rb_szrf_sd.isChecked() ? "1" : "0");
            object.put("xwsdStart", tv_sdkssj.getText().toString());
            object.put("xwsdEnd", tv_sdjssj.getText().toString());
            object.put("sfgycq", rb_szrf_sgycq.isChecked() ? "1" : "0");
            object.put("bz", tv_szrf_remark.getText().toString());
        } else if (tv_pfjs_info.getText().toString().equals("租录盘方")) {
            object.put("type", "2");
            object.put("kzkssj", text_zlpf_time.getText().toString());
            // Commission labels map to codes 1, 2 and 3; an unmatched label leaves "zfyj" out.
            if (tv_zlpf_yongjin.getText().toString().equals("支付")) {
                object.put("zfyj", "1");
            } else if (tv_zlpf_yongjin.getText().toString().equals("不支付")) {
                object.put("zfyj", "2");
            } else if (tv_zlpf_yongjin.getText().toString().equals("不确定")) {
                object.put("zfyj", "3");
            }
            // Special-type labels map back to 3, 4 and 5; the name is sent even when its row is
            // hidden.
            if (tv_zlpf_tslx.getText().toString().equals("房屋银行")) {
                object.put("tslx", "3");
            } else if (tv_zlpf_tslx.getText().toString().equals("长租公寓")) {
                object.put("tslx", "4");
            } else if (tv_zlpf_tslx.getText().toString().equals("无")) {
                object.put("tslx", "5");
            }
            object.put("tslxMc", edit_tslxmc.getText().toString());
            object.put("lxyzsj", edit_zlpf_time.getText().toString());
            object.put("bz", tv_zlpf_remark.getText().toString());
        } else if (tv_pfjs_info.getText().toString().equals("租责任方/速销方")) {
            object.put("type", "4");
            object.put("xwsd", rb_zzrf_sdxw.isChecked() ? "1" : "0");
            object.put("xwsdStart", tv_zzrf_sdkssj.getText().toString());
            object.put("xwsdEnd", tv_zzrf_sdjssj.getText().toString());
            object.put("sfpexw", rb_zzrf_syxw.isChecked() ? "1" : "0");
            object.put("bz", tv_zzrf_remark.getText().toString());
        }
        // The whole JSON object is sent as a string under one key instead of as separate form
        // fields.
        map.put("followData", JSON.toJSONString(object));

        // The endpoint is built from EsfURL.getHost plus a fixed path; the same url and map are
        // also handed to the callback.
        String url = EsfURL.getHost(this) + "/jjrplus/followLog/saveTopFollow";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void onResponse(HttpRes response) {
                // A successful response closes the screen only when its data equals "0"; any other
                // data shows the error message and the form stays open.
                if (response.isSuccess()) {
                    if (response.getData() != null && response.getData().equals("0")) {
                        finish();
                    } else {
                        ToastUtil.showSingletonToasts(response.getErrorMsg());
                    }
                } else if (response.getErrorMsg().contains("请先前往房源详情页面")) {
                    final BasicMyDialog dialog = new BasicMyDialog(TopUpActivity.this);
                    dialog.setCancelable(false);
                    dialog.setEanbleBackKey(true);
                    dialog.setMsg(response.getErrorMsg());
                    dialog.setMsgGravity(Gravity.START);
                    dialog.setCancelText("去完善");
                    dialog.setOkText("取消");
                    dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                        @Override
                        public void onClick(int what, BasicMyDialog dialog) {
                            if (what == 0) {
                                EventBus.getDefault().post("finish_genjin");
                                finish();
                            }
                        }
                    });
                    dialog.show();
                } else if ("hsl.sensitiveWord.error".equals(response.getErrorCode())) {
                    showTipDialog("", response.getErrorMsg());
                } else {
                    ToastUtil.showSingletonToasts(response.getErrorMsg());
                }
            }

            // Transport errors show the error text as a toast and leave the form open for another
            // try.
            @Override
            public void _onError(String error) {
                ToastUtil.showSingletonToasts(error);
            }
        });
    }
}
