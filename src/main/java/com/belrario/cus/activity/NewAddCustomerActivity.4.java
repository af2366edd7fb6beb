package com.belrario.cus.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.common.ui.library.widget.TagGroup;
import com.belrario.base.activity.BaseActivity;
import com.belrario.cus.R;
import com.belrario.cus.bean.RequireListBean;
import com.belrario.cus.widget.view.AddCusBasicView;
import com.belrario.widget.FlowLayout;

/**
 * Screen for entering a new customer. The block shown rebuilds the purchase-requirement section
 * whenever the requirement type changes.
 */
public class NewAddCustomerActivity extends BaseActivity implements View.OnClickListener, TagGroup.OnTagClickListener, AddCusBasicView.CusViewListener {

    private LinearLayout xuqiuLayout;
    private EditText edit_area_min;
    private EditText edit_area_max;
    private RelativeLayout mLayoutTzmd;//投资目的
    private RequireListBean requireListBean;

    private TextView tv_select_degree_type;
    private TextView tv_select_degree_duration;
    private TextView tv_select_intention_school;
    private FlowLayout mFlowLayoutSchoolTags;
    private LinearLayout mSchoollayout;
    private RadioGroup radio_group_payment;
    private int fkfsType; //付款方式
    private int zdsfType; //最低首付
    private LinearLayout linear_select_minimum_payment;
    private TextView tv_select_minimum_payment;
    private TextView tv_select_intention_door;
    private TextView tv_select_intention_decorate;
    private TextView tv_select_intended_location;
    private FlowLayout flowLayout_content_tags;
    private RadioGroup radio_group_qualification_buy_house;
    private RadioButton radio_mortgage, radio_full, radio_hasgfzz, radio_nogfzz;
    private int gfzzType;//购房资格
    private TextView tv_gfzz;
    private LinearLayout layout_area_intention;
    private LinearLayout diduanlayout;
    private LinearLayout yixiangxiaoquLayout;
    private FlowLayout yixiangxiaoqu_flow;
    private LinearLayout yixiangLayout;
    private String tzmdType;
    private TextView wuyeyongtu;
    private int wuyeyongtuType;//物业用途
    /**
     * Replaces the requirement section with the layout for needs. Values below 6 share one layout,
     * and 6 to 10 each have their own. Any value above 10 leaves the section empty but still runs
     * the commit check. Fields that the chosen branch does not assign keep pointing at views from
     * the previously inflated layout.
     */
    private void setGoufangXuqiuView(int needs) {
        // Clear first so that switching type replaces the old form instead of stacking a second
        // one under it.
        xuqiuLayout.removeAllViews();
        refshData();
        if (needs < 6) {
            // Inflated with no parent, so the root's layout_ attributes are ignored and addView
            // below gives it default layout params.
            View vie = LayoutInflater.from(this).inflate(R.layout.activity_add_customer_since_live, null);
            edit_area_min = (EditText) vie.findViewById(R.id.edit_area_min);
            edit_area_max = (EditText) vie.findViewById(R.id.edit_area_max);
            minmaxControl();
            tv_select_intention_door = (TextView) vie.findViewById(R.id.tv_select_intention_door);
            tv_select_intention_door.setOnClickListener(this);
            tv_select_intention_decorate = (TextView) vie.findViewById(R.id.tv_select_intention_decorate);
            tv_select_intention_decorate.setOnClickListener(this);
            vie.findViewById(R.id.tv_select_intention_community).setOnClickListener(this);
            yixiangxiaoquLayout = (LinearLayout) vie.findViewById(R.id.yixiangxiaoquLayout);
            yixiangxiaoqu_flow = (FlowLayout) vie.findViewById(R.id.yixiangxiaoqu_flow);
            diduanlayout = (LinearLayout) vie.findViewById(R.id.diduanlayout);
            tv_select_intended_location = (TextView) vie.findViewById(R.id.tv_select_intended_location);
            tv_select_intended_location.setOnClickListener(this);
            flowLayout_content_tags = (FlowLayout) vie.findViewById(R.id.flowLayout_content_tags);
            radio_group_payment = (RadioGroup) vie.findViewById(R.id.radio_group_payment);
            radio_mortgage = (RadioButton) vie.findViewById(R.id.radio_mortgage);
            radio_full = (RadioButton) vie.findViewById(R.id.radio_full);
            tv_gfzz = vie.findViewById(R.id.tv_gfzz_city);
            linear_select_minimum_payment = (LinearLayout) vie.findViewById(R.id.linear_select_minimum_payment);
            tv_select_minimum_payment = (TextView) vie.findViewById(R.id.tv_select_minimum_payment);
            // The label and zdsfType must change together. Here "三成" pairs with 1, and the
            // mortgage branch of the listener restores the same pair.
            tv_select_minimum_payment.setText("三成");
            zdsfType = 1;
            tv_select_minimum_payment.setOnClickListener(this);
            // This listener is the only place in this method that sets fkfsType (1 mortgage, 2
            // full). It is registered before the bean is applied, so any radio checked during init
            // also runs it. Full payment forces zdsfType to 0 and hides the minimum-payment row.
            radio_group_payment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.radio_mortgage) {
                        fkfsType = 1;
                        tv_select_minimum_payment.setText("三成");
                        zdsfType = 1;
                        linear_select_minimum_payment.setVisibility(View.VISIBLE);
                    } else if (checkedId == R.id.radio_full) {
                        fkfsType = 2;
                        zdsfType = 0;
                        linear_select_minimum_payment.setVisibility(View.GONE);
                    }
                }
            });
            radio_group_qualification_buy_house = (RadioGroup) vie.findViewById(R.id.radio_group_qualification_buy_house);
            radio_hasgfzz = (RadioButton) vie.findViewById(R.id.radio_hasgfzz);
            radio_nogfzz = (RadioButton) vie.findViewById(R.id.radio_nogfzz);
            // Registered before the switch below calls setChecked, so restoring from the bean
            // fires it again with the same value.
            radio_group_qualification_buy_house.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.radio_hasgfzz) {//是
                        gfzzType = 1;
                    } else if (checkedId == R.id.radio_nogfzz) {//否
                        gfzzType = 2;
                    }
                }
            });
            vie.findViewById(R.id.tv_select_minimum_payment).setOnClickListener(this);
            xuqiuLayout.addView(vie);
            // With no bean, the form keeps its defaults: "三成" with zdsfType 1, and no
            // qualification radio checked.
            if (requireListBean != null) {
                initMainji(requireListBean,edit_area_min,edit_area_max);
                initHuxingList(requireListBean,tv_select_intention_door);
                initZhuangXiu(requireListBean,tv_select_intention_decorate);
                initDiDuan(requireListBean);
                initYiXiangXiaoqu(requireListBean);
                initBixuManzu(requireListBean);
                initJianjueBuyao(requireListBean);
                // The raw bean value is kept even if it is neither 1 nor 2. In that case neither
                // radio is checked.
                gfzzType = requireListBean.getBuyHouseStatus();

                switch (gfzzType) {
                    case 1:
                        radio_hasgfzz.setChecked(true);
                        break;
                    case 2:
                        radio_nogfzz.setChecked(true);
                        break;
                }
                initFukuanType(requireListBean);
            }
        } else if (needs == 6) {
            // School-district layout. It has the same fields as the general one plus degree type,
            // enrolment date and intended school.
            View vie = LayoutInflater.from(this).inflate(R.layout.activity_add_customer_school_district, null);
            edit_area_min = (EditText) vie.findViewById(R.id.edit_area_min);
            edit_area_max = (EditText) vie.findViewById(R.id.edit_area_max);
            minmaxControl();
            tv_select_intention_door = (TextView) vie.findViewById(R.id.tv_select_intention_door);
            tv_select_intention_door.setOnClickListener(this);
            tv_select_intention_decorate = (TextView) vie.findViewById(R.id.tv_select_intention_decorate);
            tv_select_intention_decorate.setOnClickListener(this);
            diduanlayout = (LinearLayout) vie.findViewById(R.id.diduanlayout);
            tv_select_intended_location = (TextView) vie.findViewById(R.id.tv_select_intended_location);
            tv_select_intended_location.setOnClickListener(this);
            tv_select_degree_type = (TextView) vie.findViewById(R.id.tv_select_degree_type);
            tv_select_degree_type.setOnClickListener(this);
            tv_select_degree_duration = (TextView) vie.findViewById(R.id.tv_select_degree_duration);
            vie.findViewById(R.id.tv_select_intention_community).setOnClickListener(this);
            yixiangxiaoquLayout = (LinearLayout) vie.findViewById(R.id.yixiangxiaoquLayout);
            yixiangxiaoqu_flow = (FlowLayout) vie.findViewById(R.id.yixiangxiaoqu_flow);
            tv_select_degree_duration.setOnClickListener(this);
            tv_select_intention_school = (TextView) vie.findViewById(R.id.tv_select_intention_school);
            tv_select_intention_school.setOnClickListener(this);
            mSchoollayout = (LinearLayout) vie.findViewById(R.id.schoollayout);
            mFlowLayoutSchoolTags = (FlowLayout) vie.findViewById(R.id.flowLayout_school_tags);
            tv_gfzz = vie.findViewById(R.id.tv_gfzz_city);
            flowLayout_content_tags = (FlowLayout) vie.findViewById(R.id.flowLayout_content_tags);
            radio_group_payment = (RadioGroup) vie.findViewById(R.id.radio_group_payment);
            radio_mortgage = (RadioButton) vie.findViewById(R.id.radio_mortgage);
            radio_full = (RadioButton) vie.findViewById(R.id.radio_full);
            linear_select_minimum_payment = (LinearLayout) vie.findViewById(R.id.linear_select_minimum_payment);
            tv_select_minimum_payment = (TextView) vie.findViewById(R.id.tv_select_minimum_payment);
            tv_select_minimum_payment.setText("三成");
            zdsfType = 1;
            tv_select_minimum_payment.setOnClickListener(this);
            // Same pairing as the general layout: mortgage gives "三成" with zdsfType 1, and full
            // payment gives zdsfType 0 with the row hidden.
            radio_group_payment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.radio_mortgage) {
                        fkfsType = 1;
                        tv_select_minimum_payment.setText("三成");
                        zdsfType = 1;
                        linear_select_minimum_payment.setVisibility(View.VISIBLE);
                    } else if (checkedId == R.id.radio_full) {
                        fkfsType = 2;
                        zdsfType = 0;
                        linear_select_minimum_payment.setVisibility(View.GONE);
                    }
                }
            });

            radio_group_qualification_buy_house = (RadioGroup) vie.findViewById(R.id.radio_group_qualification_buy_house);
            radio_hasgfzz = (RadioButton) vie.findViewById(R.id.radio_hasgfzz);
            radio_nogfzz = (RadioButton) vie.findViewById(R.id.radio_nogfzz);

            // Registered before the switch below, so the programmatic check fires it with the
            // value already set.
            radio_group_qualification_buy_house.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.radio_hasgfzz) {//是
                        gfzzType = 1;
                    } else if (checkedId == R.id.radio_nogfzz) {//否
                        gfzzType = 2;
                    }
                }
            });
            xuqiuLayout.addView(vie);
            if (requireListBean != null) {
                initMainji(requireListBean,edit_area_min,edit_area_max);
                // Enrolment date is shown as returned by the bean. A null value leaves the field
                // empty.
                tv_select_degree_duration.setText(requireListBean.getSchoolDate());//入学时间
                initXueWei(requireListBean,tv_select_degree_type);
                initXueXiao(requireListBean,tv_select_intention_school);
                initHuxingList(requireListBean,tv_select_intention_door);
                initZhuangXiu(requireListBean,tv_select_intention_decorate);
                initDiDuan(requireListBean);
                initYiXiangXiaoqu(requireListBean);
                initBixuManzu(requireListBean);
                initJianjueBuyao(requireListBean);
                gfzzType = requireListBean.getBuyHouseStatus();

                switch (gfzzType) {
                    case 1:
                        radio_hasgfzz.setChecked(true);
                        break;
                    case 2:
                        radio_nogfzz.setChecked(true);
                        break;
                }
                initFukuanType(requireListBean);
            }
        } else if (needs == 7) {
            // Investment layout. It has no area, payment or qualification fields, only investment
            // purpose and property use.
            View vie = LayoutInflater.from(this).inflate(R.layout.activity_add_customer_investment, null);
            mLayoutTzmd = (RelativeLayout) vie.findViewById(R.id.layout_tzmd);
            // Kept as final locals because each checkbox's listener reads the other one's state.
            final CheckBox mCbGfcz = (CheckBox) vie.findViewById(R.id.cb_gfcz);
            final CheckBox mCbWlsz = (CheckBox) vie.findViewById(R.id.cb_wlsz);
            yixiangLayout = (LinearLayout) vie.findViewById(R.id.yixiangLayout);
            wuyeyongtu = (TextView) vie.findViewById(R.id.tv_select_property_use);//物业用途
            yixiangxiaoquLayout = (LinearLayout) vie.findViewById(R.id.yixiangxiaoquLayout);
            yixiangxiaoqu_flow = (FlowLayout) vie.findViewById(R.id.yixiangxiaoqu_flow);
            wuyeyongtu.setOnClickListener(this);
            xuqiuLayout.addView(vie);
            // With no bean, property use shows "住宅" and the view is built for type 1. Only the
            // bean path assigns wuyeyongtuType.
            if (requireListBean==null) {
                wuyeyongtu.setText("住宅");
                wuyeyongtuView(1);
            } else {

                // An empty investType leaves tzmdType as it was. Otherwise a value such as "1,2"
                // checks both boxes.
                if (!TextUtils.isEmpty(requireListBean.getInvestType())) {
                    tzmdType = requireListBean.getInvestType();
                    if (tzmdType.contains("1"))
                        mCbGfcz.setChecked(true);
                    if (tzmdType.contains("2"))
                        mCbWlsz.setChecked(true);
                }

                wuyeyongtuType = requireListBean.getUseType();
                wuyeyongtu.setText(requireListBean.getUseTypeStr());
                wuyeyongtuView(requireListBean.getUseType());

            }
            // Registered after the boxes are restored from the bean, so those setChecked calls do
            // not rewrite tzmdType. It keeps the bean string until the user toggles a box.
            mCbGfcz.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // tzmdType is rebuilt from both boxes, always in the order "1,2". With both
                    // unchecked it becomes "".
                    if (isChecked) {//选中
                        if (mCbWlsz.isChecked())
                            tzmdType = "1,2";
                        else tzmdType = "1";
                    } else {
                        if (mCbWlsz.isChecked())
                            tzmdType = "2";
                        else tzmdType = "";
                    }
                }
            });
            // Mirror of the listener above. Both must produce the same strings for the same pair
            // of states.
            mCbWlsz.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {//选中
                        if (mCbGfcz.isChecked())
                            tzmdType = "1,2";
                        else
                            tzmdType = "2";
                    } else {
                        if (mCbGfcz.isChecked())
                            tzmdType = "1";
                        else tzmdType = "";
                    }
                }
            });

        } else if (needs == 8) {
            // Store layout. It has area, location, community and payment, but no qualification
            // radios.
            View vie = LayoutInflater.from(this).inflate(R.layout.activity_add_customer_buy_store, null);
            layout_area_intention = (LinearLayout) vie.findViewById(R.id.layout_area_intention);
            edit_area_min = (EditText) vie.findViewById(R.id.edit_area_min);
            edit_area_max = (EditText) vie.findViewById(R.id.edit_area_max);
            minmaxControl();
            diduanlayout = (LinearLayout) vie.findViewById(R.id.diduanlayout);
            tv_select_intended_location = (TextView) vie.findViewById(R.id.tv_select_intended_location);
            tv_select_intended_location.setOnClickListener(this);
            vie.findViewById(R.id.tv_select_intention_community).setOnClickListener(this);
            yixiangxiaoquLayout = (LinearLayout) vie.findViewById(R.id.yixiangxiaoquLayout);
            yixiangxiaoqu_flow = (FlowLayout) vie.findViewById(R.id.yixiangxiaoqu_flow);
            flowLayout_content_tags = (FlowLayout) vie.findViewById(R.id.flowLayout_content_tags);
            radio_group_payment = (RadioGroup) vie.findViewById(R.id.radio_group_payment);
            radio_mortgage = (RadioButton) vie.findViewById(R.id.radio_mortgage);
            radio_full = (RadioButton) vie.findViewById(R.id.radio_full);
            linear_select_minimum_payment = (LinearLayout) vie.findViewById(R.id.linear_select_minimum_payment);
            tv_select_minimum_payment = (TextView) vie.findViewById(R.id.tv_select_minimum_payment);
            // For stores the default pair is "五成" with zdsfType 3. The mortgage branch below must
            // restore the same pair.
            tv_select_minimum_payment.setText("五成");
            zdsfType = 3;
            tv_select_minimum_payment.setOnClickListener(this);
            // Full payment again forces zdsfType to 0 and hides the minimum-payment row.
            radio_group_payment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.radio_mortgage) {
                        fkfsType = 1;
                        tv_select_minimum_payment.setText("五成");
                        zdsfType = 3;
                        linear_select_minimum_payment.setVisibility(View.VISIBLE);
                    } else if (checkedId == R.id.radio_full) {
                        fkfsType = 2;
                        zdsfType = 0;
                        linear_select_minimum_payment.setVisibility(View.GONE);
                    }
                }
            });
            xuqiuLayout.addView(vie);
            if (requireListBean != null) {
                initMainji(requireListBean,edit_area_min,edit_area_max);
                initDiDuan(requireListBean);
                initYiXiangXiaoqu(requireListBean);
                initBixuManzu(requireListBean);
                initJianjueBuyao(requireListBean);
                initFukuanType(requireListBean);
            }
        } else if (needs == 9) {//购买办公楼
            // Office layout. It is built the same way as the store one, with the same "五成" / 3
            // default.
            View vie = LayoutInflater.from(this).inflate(R.layout.activity_add_customer_buy_office, null);
            layout_area_intention = (LinearLayout) vie.findViewById(R.id.layout_area_intention);
            edit_area_min = (EditText) vie.findViewById(R.id.edit_area_min);
            edit_area_max = (EditText) vie.findViewById(R.id.edit_area_max);
            minmaxControl();
            diduanlayout = (LinearLayout) vie.findViewById(R.id.diduanlayout);
            tv_select_intended_location = (TextView) vie.findViewById(R.id.tv_select_intended_location);
            tv_select_intended_location.setOnClickListener(this);
            vie.findViewById(R.id.tv_select_intention_community).setOnClickListener(this);
            yixiangxiaoquLayout = (LinearLayout) vie.findViewById(R.id.yixiangxiaoquLayout);
            yixiangxiaoqu_flow = (FlowLayout) vie.findViewById(R.id.yixiangxiaoqu_flow);
            flowLayout_content_tags = (FlowLayout) vie.findViewById(R.id.flowLayout_content_tags);
            radio_group_payment = (RadioGroup) vie.findViewById(R.id.radio_group_payment);
            radio_mortgage = (RadioButton) vie.findViewById(R.id.radio_mortgage);
            radio_full = (RadioButton) vie.findViewById(R.id.radio_full);
            linear_select_minimum_payment = (LinearLayout) vie.findViewById(R.id.linear_select_minimum_payment);
            tv_select_minimum_payment = (TextView) vie.findViewById(R.id.tv_select_minimum_payment);
            tv_select_minimum_payment.setText("五成");
            zdsfType = 3;
            tv_select_minimum_payment.setOnClickListener(this);
            // Same pairing as for stores: mortgage gives "五成" with zdsfType 3, and full payment
            // gives 0.
            radio_group_payment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.radio_mortgage) {
                        fkfsType = 1;
                        tv_select_minimum_payment.setText("五成");
                        zdsfType = 3;
                        linear_select_minimum_payment.setVisibility(View.VISIBLE);
                    } else if (checkedId == R.id.radio_full) {
                        fkfsType = 2;
                        zdsfType = 0;
                        linear_select_minimum_payment.setVisibility(View.GONE);
                    }
                }
            });
            xuqiuLayout.addView(vie);
            if (requireListBean != null) {
                initMainji(requireListBean,edit_area_min,edit_area_max);
                initDiDuan(requireListBean);
                initYiXiangXiaoqu(requireListBean);
                initBixuManzu(requireListBean);
                initJianjueBuyao(requireListBean);
                initFukuanType(requireListBean);
            }
        } else if (needs == 10) {
            // Other layout. Only location and the tag flow are bound, so area and payment fields
            // are not reassigned.
            View vie = LayoutInflater.from(this).inflate(R.layout.activity_add_customer_other, null);
            diduanlayout = (LinearLayout) vie.findViewById(R.id.diduanlayout);
            tv_select_intended_location = (TextView) vie.findViewById(R.id.tv_select_intended_location);
            tv_select_intended_location.setOnClickListener(this);
            flowLayout_content_tags = (FlowLayout) vie.findViewById(R.id.flowLayout_content_tags);
            xuqiuLayout.addView(vie);
            if (requireListBean != null) {
                initDiDuan(requireListBean);
                initBixuManzu(requireListBean);
                initJianjueBuyao(requireListBean);
            }
        }
        // Runs for every needs value, including ones that inflated nothing, so the commit state
        // follows the newly built form.
        isCommitEnabel();
    }

}
