package com.belrario.cus.activity;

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
import com.belrario.cus.bean.RequireListBean;
import com.belrario.cus.widget.view.AddCusBasicView;
import com.belrario.widget.FlowLayout;

/**
 * function:添加及编辑客户（新）<br/>
 */
public class NewAddCustomerActivity extends BaseActivity implements View.OnClickListener, TagGroup.OnTagClickListener, AddCusBasicView.CusViewListener {
    private LinearLayout linear_select_minimum_payment;//最低首付的div块
    private TextView tv_select_minimum_payment;//最低首付

    private LinearLayout diduanlayout;

    private RadioGroup radio_group_qualification_buy_house;
    private RadioButton radio_hasgfzz;
    private RadioButton radio_nogfzz;


    private FlowLayout flowLayout_content_tags;

    private TextView tv_gfzz;//国房资证名称，城市

    private RadioButton radio_mortgage;//按揭
    private RadioButton radio_full;//全款

    private RadioGroup radio_group_payment;//付款方式

    //几种不同的物业态展示的不同的view
    private LinearLayout yixiangLayout;
    //1住宅
    private EditText edit_area_min;//面积最小
    private EditText edit_area_max;//面积最大

    private TextView tv_select_intention_door;//意向户型
    private TextView tv_select_intention_decorate;//意向装修

    private LinearLayout yixiangxiaoquLayout;//意向小区的整体
    private FlowLayout yixiangxiaoqu_flow;//意向小区

    private TextView tv_select_intended_location;//意向区位


    private RequireListBean requireListBean;//总bean

    /**
     * Rebuilds the intention section for the chosen property type: 1 residential, 2 shop, 3
     * office, 4 other. Any other value leaves the section empty. Each branch rebinds the view
     * fields to widgets of the newly inflated layout, so later reads see the current type's
     * widgets.
     */
    private void wuyeyongtuView (int wytType){
        // Clearing first keeps exactly one type's layout in the container when the user switches
        // type.
        yixiangLayout.removeAllViews();
        refshData();
        if (wytType == 1) {
            // Inflated with no parent, so layout_ attributes on the root of the XML are not
            // applied. The view is attached by addView further down.
            View yixiangZhuzhaiView = LayoutInflater.from(this).inflate(R.layout.activity_add_customer_since_live, null);


            edit_area_min = (EditText) yixiangZhuzhaiView.findViewById(R.id.edit_area_min);
            edit_area_max = (EditText) yixiangZhuzhaiView.findViewById(R.id.edit_area_max);
            // Must follow the two findViewById calls above, since it works on the area fields just
            // bound.
            minmaxControl();

            tv_select_intention_door = (TextView) yixiangZhuzhaiView.findViewById(R.id.tv_select_intention_door);
            tv_select_intention_door.setOnClickListener(this);

            tv_select_intention_decorate = (TextView) yixiangZhuzhaiView.findViewById(R.id.tv_select_intention_decorate);
            tv_select_intention_decorate.setOnClickListener(this);


            yixiangZhuzhaiView.findViewById(R.id.tv_select_intention_community).setOnClickListener(this);
            yixiangxiaoquLayout = (LinearLayout) yixiangZhuzhaiView.findViewById(R.id.yixiangxiaoquLayout);
            yixiangxiaoqu_flow = (FlowLayout) yixiangZhuzhaiView.findViewById(R.id.yixiangxiaoqu_flow);

            diduanlayout = (LinearLayout) yixiangZhuzhaiView.findViewById(R.id.diduanlayout);
            tv_select_intended_location = (TextView) yixiangZhuzhaiView.findViewById(R.id.tv_select_intended_location);
            tv_select_intended_location.setOnClickListener(this);

            flowLayout_content_tags = (FlowLayout) yixiangZhuzhaiView.findViewById(R.id.flowLayout_content_tags);


            radio_group_payment = (RadioGroup) yixiangZhuzhaiView.findViewById(R.id.radio_group_payment);
            radio_mortgage = (RadioButton) yixiangZhuzhaiView.findViewById(R.id.radio_mortgage);
            radio_full = (RadioButton) yixiangZhuzhaiView.findViewById(R.id.radio_full);
            tv_gfzz = (TextView) yixiangZhuzhaiView.findViewById(R.id.tv_gfzz_city);

            linear_select_minimum_payment = (LinearLayout) yixiangZhuzhaiView.findViewById(R.id.linear_select_minimum_payment);
            tv_select_minimum_payment = (TextView) yixiangZhuzhaiView.findViewById(R.id.tv_select_minimum_payment);
            tv_select_minimum_payment.setText("三成");
            // Residential defaults to mortgage terms of 三成 (zdsfType 1). Shops and offices default
            // to 五成 (zdsfType 3).
            zdsfType = 1;//最低首付类型默认为三成

            tv_select_minimum_payment.setOnClickListener(this);

            // Attached before the bean is applied below, so a radio button checked while restoring
            // passes through this listener and sets fkfsType and zdsfType.
            radio_group_payment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    //1按揭，2全款
                    if (checkedId == R.id.radio_mortgage) {
                        fkfsType = 1;
                        // Choosing mortgage again resets the minimum payment to the default and
                        // drops any other value picked earlier. For residential, mortgage gives
                        // fkfsType 1 and zdsfType 1. Full payment gives fkfsType 2 and zdsfType 0
                        // and hides the block.
                        tv_select_minimum_payment.setText("三成");
                        zdsfType = 1;
                        linear_select_minimum_payment.setVisibility(View.VISIBLE);//按揭时显示最低首付
                    } else if (checkedId == R.id.radio_full) {
                        fkfsType = 2;//全款类型为全款
                        zdsfType = 0;//全款最低首付为0
                        linear_select_minimum_payment.setVisibility(View.GONE);//全款状况下隐藏首付
                    }
                }
            });


            radio_group_qualification_buy_house = (RadioGroup) yixiangZhuzhaiView.findViewById(R.id.radio_group_qualification_buy_house);
            radio_hasgfzz = (RadioButton) yixiangZhuzhaiView.findViewById(R.id.radio_hasgfzz);
            radio_nogfzz = (RadioButton) yixiangZhuzhaiView.findViewById(R.id.radio_nogfzz);

            // Only the two buttons are mapped. gfzzType stays 0 until one of them is checked.
            radio_group_qualification_buy_house.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    //1有购房资质，2无购房资质
                    if (checkedId == R.id.radio_hasgfzz) {
                        gfzzType = 1;
                    } else if (checkedId == R.id.radio_nogfzz) {
                        gfzzType = 2;
                    }
                }
            });
            yixiangLayout.addView(yixiangZhuzhaiView);
            // With no bean the widgets keep the defaults set above.
            if (requireListBean != null) {
                initMainji(requireListBean, edit_area_min, edit_area_max);//面积
                initHuxingList(requireListBean, tv_select_intention_door);//意向户型
                initZhuangXiu(requireListBean, tv_select_intention_decorate);//初始化意向装修
                initDiDuan(requireListBean);//意向区位
                initYiXiangXiaoqu(requireListBean);//意向小区
                initBixuManzu(requireListBean);//必需满足
                initJianjueBuyao(requireListBean);//坚决不要
                //国房资证
                gfzzType = requireListBean.getBuyHouseStatus();
                // setChecked fires the listener above, which writes the same value back to
                // gfzzType.
                if (gfzzType == 1) {
                    radio_hasgfzz.setChecked(true);
                } else if (gfzzType == 2) {
                    radio_nogfzz.setChecked(true);
                }

                //付款方式
                initFukuanType(requireListBean);
            }

        }
            //2商铺
        else if (wytType == 2) {
            // This branch binds no layout-type, decoration or qualification widgets, so gfzzType
            // is left as it was.
            View yixiangShangpu = LayoutInflater.from(this).inflate(R.layout.activity_add_customer_investment_shops, null);//商铺

            edit_area_min = (EditText) yixiangShangpu.findViewById(R.id.edit_area_min);
            edit_area_max = (EditText) yixiangShangpu.findViewById(R.id.edit_area_max);
            minmaxControl();


            diduanlayout = (LinearLayout) yixiangShangpu.findViewById(R.id.diduanlayout);
            tv_select_intended_location = (TextView) yixiangShangpu.findViewById(R.id.tv_select_intended_location);
            tv_select_intended_location.setOnClickListener(this);
            yixiangShangpu.findViewById(R.id.tv_select_intention_community).setOnClickListener(this);//意向小区选择
            yixiangxiaoquLayout = (LinearLayout) yixiangShangpu.findViewById(R.id.yixiangxiaoquLayout);//意向小区整体的div块
            yixiangxiaoqu_flow = (FlowLayout) yixiangShangpu.findViewById(R.id.yixiangxiaoqu_flow);//意向小区itemHolder

            flowLayout_content_tags = (FlowLayout) yixiangShangpu.findViewById(R.id.flowLayout_content_tags);


            radio_group_payment = (RadioGroup) yixiangShangpu.findViewById(R.id.radio_group_payment);
            linear_select_minimum_payment = (LinearLayout) yixiangShangpu.findViewById(R.id.linear_select_minimum_payment);
            tv_select_minimum_payment = (TextView) yixiangShangpu.findViewById(R.id.tv_select_minimum_payment);
            radio_mortgage = (RadioButton) yixiangShangpu.findViewById(R.id.radio_mortgage);
            radio_full = (RadioButton) yixiangShangpu.findViewById(R.id.radio_full);

            tv_select_minimum_payment.setText("五成");//默认五成
            zdsfType = 3;//最低首付类型默认为五成
            tv_select_minimum_payment.setOnClickListener(this);
            // Same rules as residential, but mortgage resets to 五成 (zdsfType 3).
            radio_group_payment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    //1按揭，2全款
                    if (checkedId == R.id.radio_mortgage) {
                        fkfsType = 1;
                        tv_select_minimum_payment.setText("五成");
                        zdsfType = 3;
                        linear_select_minimum_payment.setVisibility(View.VISIBLE);//按揭时显示最低首付
                    } else if (checkedId == R.id.radio_full) {
                        fkfsType = 2;//全款类型为全款
                        zdsfType = 0;//全款最低首付为0
                        linear_select_minimum_payment.setVisibility(View.GONE);//全款状况下隐藏首付
                    }
                }
            });
            yixiangLayout.addView(yixiangShangpu);
            if (requireListBean != null) {
                initMainji(requireListBean, edit_area_min, edit_area_max);//面积
                initDiDuan(requireListBean);//意向区位
                initYiXiangXiaoqu(requireListBean);//意向小区
                initBixuManzu(requireListBean);//必需满足
                initJianjueBuyao(requireListBean);//坚决不要
                //付款方式
                initFukuanType(requireListBean);
            }
        }
        //3写字楼
        else if (wytType == 3) {
            // Same bindings and payment rules as the shop branch, with the office layout.
            View yixiangXiezilou = LayoutInflater.from(this).inflate(R.layout.activity_add_customer_investment_office_buildings,null);

            edit_area_min = (EditText) yixiangXiezilou.findViewById(R.id.edit_area_min);
            edit_area_max = (EditText) yixiangXiezilou.findViewById(R.id.edit_area_max);
            minmaxControl();


            diduanlayout = (LinearLayout) yixiangXiezilou.findViewById(R.id.diduanlayout);
            tv_select_intended_location = (TextView) yixiangXiezilou.findViewById(R.id.tv_select_intended_location);
            tv_select_intended_location.setOnClickListener(this);

            yixiangXiezilou.findViewById(R.id.tv_select_intention_community).setOnClickListener(this);//意向小区选择
            yixiangxiaoquLayout = (LinearLayout) yixiangXiezilou.findViewById(R.id.yixiangxiaoquLayout);//意向小区整体的div块
            yixiangxiaoqu_flow = (FlowLayout) yixiangXiezilou.findViewById(R.id.yixiangxiaoqu_flow);//意向小区itemHolder


            flowLayout_content_tags = (FlowLayout) yixiangXiezilou.findViewById(R.id.flowLayout_content_tags);


            radio_group_payment = (RadioGroup) yixiangXiezilou.findViewById(R.id.radio_group_payment);
            linear_select_minimum_payment = (LinearLayout) yixiangXiezilou.findViewById(R.id.linear_select_minimum_payment);
            tv_select_minimum_payment = (TextView) yixiangXiezilou.findViewById(R.id.tv_select_minimum_payment);


            radio_mortgage = (RadioButton) yixiangXiezilou.findViewById(R.id.radio_mortgage);
            radio_full = (RadioButton) yixiangXiezilou.findViewById(R.id.radio_full);

            tv_select_minimum_payment.setText("五成");//默认五成
            zdsfType = 3;//最低首付类型默认为五成
            tv_select_minimum_payment.setOnClickListener(this);
            radio_group_payment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    //1按揭，2全款
                    if (checkedId == R.id.radio_mortgage) {
                        fkfsType = 1;
                        tv_select_minimum_payment.setText("五成");
                        zdsfType = 3;
                        linear_select_minimum_payment.setVisibility(View.VISIBLE);//按揭时显示最低首付
                    } else if (checkedId == R.id.radio_full) {
                        fkfsType = 2;//全款类型为全款
                        zdsfType = 0;//全款最低首付为0
                        linear_select_minimum_payment.setVisibility(View.GONE);//全款状况下隐藏首付
                    }
                }
            });

            yixiangLayout.addView(yixiangXiezilou);
            if (requireListBean != null) {
                initMainji(requireListBean, edit_area_min, edit_area_max);//面积
                initDiDuan(requireListBean);//意向区位
                initYiXiangXiaoqu(requireListBean);//意向小区
                initBixuManzu(requireListBean);//必需满足
                initJianjueBuyao(requireListBean);//坚决不要
                //付款方式
                initFukuanType(requireListBean);
            }
        } else if (wytType == 4) {//其他
            // Binds only the location and tag widgets and restores only location and tag data. The
            // payment fields are not touched here.
            View yixiangOtherView = LayoutInflater.from(this).inflate(R.layout.activity_add_customer_other, null);
            diduanlayout = (LinearLayout) yixiangOtherView.findViewById(R.id.diduanlayout);
            tv_select_intended_location = (TextView) yixiangOtherView.findViewById(R.id.tv_select_intended_location);
            tv_select_intended_location.setOnClickListener(this);
            flowLayout_content_tags = (FlowLayout) yixiangOtherView.findViewById(R.id.flowLayout_content_tags);

            yixiangLayout.addView(yixiangOtherView);

            if (requireListBean != null) {
                initDiDuan(requireListBean);//意向区位
                initBixuManzu(requireListBean);//必需满足
                initJianjueBuyao(requireListBean);//坚决不要
            }
        }

        // Runs for every type, including an unknown one, after the new layout and any restored
        // data are in place.
        isCommitEnabel();
    }

    //国房资证
    private int gfzzType = 0;//0未选，1有购房资质，2无

    ////付款方式
    private int fkfsType = 0;//1按揭；2全款
    //最低首付类型(zdsfType)
    private int zdsfType = 0;// 1三成；3五成；0(全款)


}
