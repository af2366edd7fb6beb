package com.belrario.cus.activity;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.common.ui.library.widget.TagGroup;
import com.belrario.base.activity.BaseActivity;
import com.belrario.cus.R;
import com.belrario.cus.bean.LinkedHashMapSerializable;
import com.belrario.cus.bean.RequireListBean;
import com.belrario.cus.bean.SchoolBean;
import com.belrario.cus.bean.SelectCityEntity;
import com.belrario.cus.data.AddCusData;
import com.belrario.cus.widget.view.AddCusBasicView;
import com.belrario.entity.City;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.FlowLayout;
import com.belrario.widget.PriceTextWatcher;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NewAddCustomerActivity extends BaseActivity implements View.OnClickListener, TagGroup.OnTagClickListener, AddCusBasicView.CusViewListener {
    private RadioGroup radio_zlfs;
    private RadioButton radio_zz;
    private RadioButton radio_hz;
    private TextView tv_select_furniture_appliances;
    private TextView tv_select_date;
    private FlowLayout yixiangxiaoqu_flow;
    private TextView tv_select_minimum_payment;
    private TextView tv_select_intended_location;
    private FlowLayout flowLayout_content_tags;
    private EditText edit_price_min;
    private EditText edit_price_max;
    private TextView goufangMudi;
    private LinearLayout diduanlayout;
    private LinearLayout mLayoutPriceInput;
    private LinearLayout typelayout;
    private int requireType;
    private int objective;//客户需求目的
    private String purposeAreaCode, purposeAreaName;
    private LinearLayout linear_select_must_satisfy;
    private EditText edit_area_min;
    private EditText edit_area_max;
    private List<Integer> yixiangzhuangxiuSelect;
    private List<Integer> yixianghuxingSelect;
    private List<Integer> xueweileixingSelect;
    private int fkfsType;
    private int gfzzType;
    private int zlfsType;//1.整租2.合租
    private int zdsfType;
    private String yxhxType;
    private String yxzxType;
    private String xwlxType;
    private int yxxxType;
    private List<SchoolBean> listSchool;
    private TextView tv_select_intention_school;
    private TextView tv_select_degree_duration;
    private TextView tv_select_degree_type;
    private FlowLayout mFlowLayoutSchoolTags;
    private LinearLayout mSchoollayout;
    private LinkedHashMap<String, ArrayList<String>> mSelectedCodeMap;
    private Map<String, String> valueMap;
    private LinkedHashMap<String, List<City>> listMap;
    private LinkedHashMapSerializable mSerializableSelectedCode;
    private SelectCityEntity selectCity;
    private TextView zufangMd;
    private RequireListBean requireListBean;
    private TextView tv_select_intention_door;
    private TextView tv_select_intention_decorate;
    private LinearLayout layout_area_intention;
    private LinearLayout yixiangxiaoquLayout;
    private LinearLayout xuqiuLayout;
    private FlowLayout bixumanzu_flow;
    private List<Integer> bixumanzuSelect;
    private List<String> bixumanzuList;
    private int jsjdType;
    /**
     * Builds the price and purpose section. Type 1 gives the rent form; any other value gives the
     * buy form. Both reuse the edit_price_min and edit_price_max fields, so the old watchers go
     * away with the views removed below.
     */
    private void getMudiView(int type) {
        // Views are removed and every selection reset before inflating. Otherwise choices made for
        // the previous purpose would be kept and submitted with the new one.
        removeXuqiu();
        refshData();
        if (type == 1) {
            View view = LayoutInflater.from(NewAddCustomerActivity.this).inflate(R.layout.activity_add_customer_rent_house, null);
            // For rent, the must-satisfy block stays hidden until a rent purpose is chosen or
            // existing data is loaded.
            linear_select_must_satisfy.setVisibility(View.GONE);
            edit_price_min = view.findViewById(R.id.edit_price_min);
            edit_price_max = view.findViewById(R.id.edit_price_max);
            mLayoutPriceInput = view.findViewById(R.id.layout_price_input);
            edit_price_min.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // The 8-character cap is installed before each edit, and only once requireType
                    // is 1. Until then the rent price fields take any length.
                    if (requireType == 1) {
                        edit_price_min.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // String.matches needs the whole text to match, so this clears the field only
                    // when it is exactly "0". A lone zero is rejected, while "05" is left to
                    // afterTextChanged.
                    if (edit_price_min.getText().toString().matches("^0")) {
                        edit_price_min.setText("");
                    } else if (!TextUtils.isEmpty(edit_price_min.getText().toString()) && (Double.valueOf(edit_price_min.getText().toString()) > 10000000)) {
                        // setText re-enters this watcher. The new text "10000000" is no longer
                        // above the limit, so the second pass stops here.
                        edit_price_min.setText("10000000");
                        ToastUtil.showSingletonToast("最大输入10000000");
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!TextUtils.isEmpty(edit_price_min.getText().toString())) {
                        if (edit_price_min.getText().toString().startsWith("0")) {
                            // Only one zero is stripped per pass, but setText re-runs the watcher,
                            // so "007" becomes "07" and then "7". The caret is moved to the end
                            // because setText resets it.
                            edit_price_min.setText(edit_price_min.getText().toString().replaceFirst("0", ""));
                            edit_price_min.setSelection(edit_price_min.getText().length());
                        }
                    }
                    isCommitEnabel();
                }
            });
            edit_price_max.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    if (requireType == 1) {
                        edit_price_max.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (edit_price_max.getText().toString().matches("^0")) {
                        edit_price_max.setText("");
                    } else if (!TextUtils.isEmpty(edit_price_max.getText().toString()) && (Double.valueOf(edit_price_max.getText().toString()) > 10000000)) {
                        edit_price_max.setText("10000000");
                        edit_price_max.setSelection(edit_price_max.getText().length());
                        ToastUtil.showSingletonToast("最大输入10000000");
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    isCommitEnabel();
                }
            });
            zufangMd = view.findViewById(R.id.tv_select_purpose_renthouse);
            zufangMd.setOnClickListener(this);
            typelayout.addView(view);

            //如果有数据，则显示数据
            if (requireListBean != null) {
                linear_select_must_satisfy.setVisibility(View.VISIBLE);
                // initPrice fills the price fields after their watchers are attached, so loaded
                // values pass through the same caps and trigger isCommitEnabel.
                initPrice(requireListBean);
                objective = requireListBean.getObjective();
                // Only objectives 11 to 14 get a label. Any other value leaves the purpose text as
                // inflated.
                if (objective == 11) {
                    zufangMd.setText("居住");
                } else if (objective == 12) {
                    zufangMd.setText("租学位");
                } else if (objective == 13) {
                    zufangMd.setText("租商铺");
                } else if (objective == 14) {
                    zufangMd.setText("租写字楼");
                }
            }
        } else {
            View view = LayoutInflater.from(NewAddCustomerActivity.this).inflate(R.layout.activity_add_customer_buy_house, null);
            linear_select_must_satisfy.setVisibility(View.VISIBLE);
            edit_price_min = view.findViewById(R.id.edit_price_min);
            edit_price_max = view.findViewById(R.id.edit_price_max);
            goufangMudi = view.findViewById(R.id.tv_select_purpose_buyhouse);
            mLayoutPriceInput = view.findViewById(R.id.layout_price_input);
            goufangMudi.setOnClickListener(this);
            typelayout.addView(view);
            edit_price_min.addTextChangedListener(new PriceTextWatcher(edit_price_min, 9, new PriceTextWatcher.ContentCallback() {
                @Override
                public void onContentCallback() {
                    // The buy price is capped at 100000, a tenth of the rent cap above, so the two
                    // branches use different units or scales for the same fields.
                    if (!TextUtils.isEmpty(edit_price_min.getText().toString()) && (Double.valueOf(edit_price_min.getText().toString()) > 100000)) {
                        edit_price_min.setText("100000");
                        ToastUtil.showSingletonToast("最大输入100000");
                    }
                    isCommitEnabel();
                }
            }));
            edit_price_max.addTextChangedListener(new PriceTextWatcher(edit_price_max, 9, new PriceTextWatcher.ContentCallback() {
                @Override
                public void onContentCallback() {
                    if (!TextUtils.isEmpty(edit_price_max.getText().toString()) && (Double.valueOf(edit_price_max.getText().toString()) > 100000)) {
                        edit_price_max.setText("100000");
                        edit_price_max.setSelection(edit_price_max.getText().length());
                        ToastUtil.showSingletonToast("最大输入100000");
                    }
                    isCommitEnabel();
                }
            }));
            // With existing data, the requirement view and purpose label follow the stored
            // objective. A new customer defaults to objective 1, "自住".
            if (requireListBean != null) {
                objective = requireListBean.getObjective();
                setGoufangXuqiuView(objective);
                initPrice(requireListBean);
                goufangMudi.setText(AddCusData.getGoufangMudi(objective));
            } else {
                setGoufangXuqiuView(1);
                goufangMudi.setText("自住");
                objective = 1;

                // This runs after refshData has set zdsfType to 0, so a new buy requirement starts
                // with a minimum payment of 1, "三成", not with none.
                tv_select_minimum_payment.setText("三成");
                zdsfType = 1;
            }
        }
    }

    private void removeXuqiu() {
        typelayout.removeAllViews();
        xuqiuLayout.removeAllViews();
    }

    /**
     * Resets every selection to its empty state. Lists and maps are replaced with new instances
     * rather than cleared. fkfsType and gfzzType restart at 1, while zlfsType 0 means no rent mode
     * is picked yet.
     */
    private void refshData() {
        yxhxType = "";
        yxzxType = "";
        xwlxType = "";
        yxxxType = 0;
        listSchool = new ArrayList<>();
        yixiangzhuangxiuSelect = new ArrayList<>();
        yixianghuxingSelect = new ArrayList<>();
        xueweileixingSelect = new ArrayList<>();
        fkfsType = 1;
        gfzzType = 1;
        zlfsType = 0;
        jsjdType=0;
        zdsfType = 0;
        selectCity = null;
        mSelectedCodeMap = new LinkedHashMap<>();
        valueMap = new HashMap<>();
        listMap = new LinkedHashMap<>();
        mSerializableSelectedCode = new LinkedHashMapSerializable();
        purposeAreaCode = "";
        purposeAreaName = "";
        // bixumanzu_flow sits outside typelayout and xuqiuLayout, so its tags must be cleared here
        // or they would survive a purpose change.
        bixumanzu_flow.removeAllViews();
        bixumanzuSelect = new ArrayList<>();
        bixumanzuList = new ArrayList<>();
    }

    /**
     * Attaches watchers to whichever area fields were last inflated. Each call follows a fresh
     * inflate, so every EditText gets exactly one pair.
     */
    private void minmaxControl() {
        edit_area_min.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // As with price, only the exact text "0" is cleared; the area fields strip no
                // leading zeros.
                if (edit_area_min.getText().toString().matches("^0")) {
                    edit_area_min.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                isCommitEnabel();
            }
        });
        edit_area_max.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (edit_area_max.getText().toString().matches("^0")) {
                    edit_area_max.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                isCommitEnabel();
            }
        });
    }

    /**
     * Builds the rent requirement form for the chosen objective. 11 is living, 12 is school place,
     * and 13 and 14 share one layout. Any other value only clears the form and resets selections.
     */
    private void setZuXuqiuView(int type) {
        xuqiuLayout.removeAllViews();
        refshData();
        if (type == 11) {//租房
            View zufang = LayoutInflater.from(NewAddCustomerActivity.this).inflate(R.layout.activity_add_customer_rent_house_jz, null);
            layout_area_intention = zufang.findViewById(R.id.layout_area_intention);
            edit_area_min = zufang.findViewById(R.id.edit_area_min);
            edit_area_max = zufang.findViewById(R.id.edit_area_max);
            minmaxControl();
            radio_zlfs = zufang.findViewById(R.id.radio_zlfs);
            radio_zz = zufang.findViewById(R.id.radio_zz);
            radio_hz = zufang.findViewById(R.id.radio_hz);
            radio_zlfs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // zlfsType stays 0 until the user or the prefill below checks a button; 1 is
                    // whole rent, 2 is shared.
                    if (checkedId == R.id.radio_zz) {//整租
                        zlfsType = 1;
                    } else if (checkedId == R.id.radio_hz) {//合租
                        zlfsType = 2;
                    }
                }
            });
            tv_select_intention_door = zufang.findViewById(R.id.tv_select_intention_door);
            tv_select_intention_door.setOnClickListener(this);
            tv_select_intention_decorate = zufang.findViewById(R.id.tv_select_intention_decorate);
            tv_select_intention_decorate.setOnClickListener(this);
            tv_select_furniture_appliances = zufang.findViewById(R.id.tv_select_furniture_appliances);
            tv_select_furniture_appliances.setOnClickListener(this);
            zufang.findViewById(R.id.tv_select_intention_community).setOnClickListener(this);
            yixiangxiaoquLayout = zufang.findViewById(R.id.yixiangxiaoquLayout);
            yixiangxiaoqu_flow = zufang.findViewById(R.id.yixiangxiaoqu_flow);
            tv_select_date = zufang.findViewById(R.id.tv_select_date);
            tv_select_date.setOnClickListener(this);
            diduanlayout = zufang.findViewById(R.id.diduanlayout);
            tv_select_intended_location = zufang.findViewById(R.id.tv_select_intended_location);
            tv_select_intended_location.setOnClickListener(this);
            flowLayout_content_tags = zufang.findViewById(R.id.flowLayout_content_tags);
            if (requireListBean != null) {
                initMainji(requireListBean, edit_area_min, edit_area_max);
                // The stored rent mode is set first. setChecked then fires the listener above,
                // which writes the same value back.
                zlfsType = requireListBean.getHouseRentType();
                if (zlfsType == 1) {//整租
                    radio_zz.setChecked(true);
                } else if (zlfsType == 2) {
                    radio_hz.setChecked(true);
                }
                initHuxingList(requireListBean, tv_select_intention_door);
                initZhuangXiu(requireListBean, tv_select_intention_decorate);
                initJiaSi(requireListBean, tv_select_furniture_appliances);
                initQizuTime(requireListBean, tv_select_date);
                initDiDuan(requireListBean);
                initYiXiangXiaoqu(requireListBean);
                initBixuManzu(requireListBean);
                initJianjueBuyao(requireListBean);
            }
            xuqiuLayout.addView(zufang);
        } else if (type == 12) {//学位
            View xuewei = LayoutInflater.from(NewAddCustomerActivity.this).inflate(R.layout.activity_add_customer_rent_house_zxw, null);
            diduanlayout = xuewei.findViewById(R.id.diduanlayout);
            tv_select_intended_location = xuewei.findViewById(R.id.tv_select_intended_location);
            tv_select_intended_location.setOnClickListener(this);
            tv_select_degree_type = xuewei.findViewById(R.id.tv_select_degree_type);
            tv_select_degree_type.setOnClickListener(this);
            tv_select_degree_duration = xuewei.findViewById(R.id.tv_select_degree_duration);
            tv_select_degree_duration.setOnClickListener(this);
            tv_select_intention_school = xuewei.findViewById(R.id.tv_select_intention_school);
            tv_select_intention_school.setOnClickListener(this);
            flowLayout_content_tags = xuewei.findViewById(R.id.flowLayout_content_tags);
            xuewei.findViewById(R.id.tv_select_intention_community).setOnClickListener(this);
            yixiangxiaoquLayout = xuewei.findViewById(R.id.yixiangxiaoquLayout);
            yixiangxiaoqu_flow = xuewei.findViewById(R.id.yixiangxiaoqu_flow);
            tv_select_date = xuewei.findViewById(R.id.tv_select_date);
            tv_select_date.setOnClickListener(this);
            mSchoollayout = xuewei.findViewById(R.id.schoollayout);
            mFlowLayoutSchoolTags = xuewei.findViewById(R.id.flowLayout_school_tags);
            xuqiuLayout.addView(xuewei);
            if (requireListBean != null) {
                // The school-place form has no area fields, so initMainji is not called for it.
                tv_select_degree_duration.setText(requireListBean.getSchoolDate());
                initXueWei(requireListBean, tv_select_degree_type);
                initXueXiao(requireListBean, tv_select_intention_school);
                initQizuTime(requireListBean, tv_select_date);
                initDiDuan(requireListBean);
                initYiXiangXiaoqu(requireListBean);
                initBixuManzu(requireListBean);
                initJianjueBuyao(requireListBean);
            }
        } else if (type == 13 || type == 14) {
            View shangpu = LayoutInflater.from(NewAddCustomerActivity.this).inflate(R.layout.activity_add_customer_rent_house_zsp_zxzl, null);
            edit_area_min = shangpu.findViewById(R.id.edit_area_min);
            edit_area_max = shangpu.findViewById(R.id.edit_area_max);
            minmaxControl();
            diduanlayout = shangpu.findViewById(R.id.diduanlayout);
            tv_select_date = shangpu.findViewById(R.id.tv_select_date);
            shangpu.findViewById(R.id.tv_select_intention_community).setOnClickListener(this);
            yixiangxiaoquLayout = shangpu.findViewById(R.id.yixiangxiaoquLayout);
            yixiangxiaoqu_flow = shangpu.findViewById(R.id.yixiangxiaoqu_flow);
            tv_select_date.setOnClickListener(this);
            tv_select_intended_location = shangpu.findViewById(R.id.tv_select_intended_location);
            tv_select_intended_location.setOnClickListener(this);
            flowLayout_content_tags = shangpu.findViewById(R.id.flowLayout_content_tags);
            xuqiuLayout.addView(shangpu);
            if (requireListBean != null) {
                initMainji(requireListBean, edit_area_min, edit_area_max);
                initQizuTime(requireListBean, tv_select_date);
                initDiDuan(requireListBean);
                initYiXiangXiaoqu(requireListBean);
                initBixuManzu(requireListBean);
                initJianjueBuyao(requireListBean);
            }
        }
        // The form has just been rebuilt and reset, so the commit state is checked again even when
        // no data was loaded.
        isCommitEnabel();
    }
}
