/*
 * Caches references to the widgets of a customer information form. These cover name, phone and ID
 * inputs, credential type, two segment controls, describe labels, marital and graduation radio
 * buttons, a finish date, clear and OCR icons, and a second number input with its own layout and
 * label. The constructor does every lookup once against the root view it is given. The holder has
 * no behaviour of its own, and all fields are public, so callers read and change the widgets
 * directly. It is a plain object, not a RecyclerView.ViewHolder, so keeping and reusing an
 * instance is up to the caller.
 */
package com.belrario.finance.e_contract.adapter.ViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.finance.R;
import com.belrario.widget.JJSCJPhoneView;
import com.belrario.widget.segmentcontrolview.SegmentControlView;

public class PerfectCustomerInfoViewHolder {
    /**
     * oldphoneLayout, selectcusView and namePrantView are containers found in the constructor.
     * Callers use them as they are named.
     */
    public RelativeLayout oldphoneLayout;
    public     RelativeLayout selectcusView;
    public      RelativeLayout namePrantView;
    public RelativeLayout layout_credential_type;
    public  RelativeLayout  rl_residential_city;
    public RadioButton graduates_no_rb;
    public RadioButton graduates_yse_rb;
    public TextView tv_del;
    public SegmentControlView sv_sex;
    public SegmentControlView sv_sf;
    /**
     * tv_name and cusname are two separate text views declared on one line, and each is looked up
     * by its own id.
     */
    public TextView tv_name,cusname;
    public EditTextWithDelete et_yz_name;
    public TextView tv_select_customer;
    public EditTextWithDelete et_fc_number;
    public EditTextWithDelete et_phone;
    public EditTextWithDelete et_id_number;
    public TextView tv_credential_type;
    public TextView tv_type;
    //户籍性质
    public TextView tv_describe1;
    public TextView tv_describe2;
    //居住城市
    public TextView tv_describe4;
    //婚姻状况
    public RadioGroup rgpMaritalStatus;
    //婚姻状况的layout
    public RelativeLayout rlMaritalStatus;
    //申请人专属来的提示
    public ImageView iv_tips;
    public TextView tv_city_content;
    //已婚、未婚、离婚
    public RadioButton rbtMarried,rbtUnmarried,rbtDivorce;
    //毕业或者修业
    public LinearLayout ll_graduates_part;
    //日期
    public TextView finance_tv_finish_date;
    public LinearLayout ll_finish_date_part;
    public RelativeLayout layout_sex;
    //用于ocr识别的清除
    public ImageView iv_tips_phone,mIvNameClear,mIvPhoneClear,mIvIdNumberClear;

    //户籍地址
    public TextView gztsfzLable;//格式
    public RelativeLayout gatLayout;//港澳台的十六位身份证
    public EditTextWithDelete etGatNumber;
    public View cjphoneViewline;
    /**
     * It is looked up under the id cjphoneView. cjphoneViewline is a separate plain View found
     * under its own id.
     */
    public JJSCJPhoneView jjscjPhoneView;
    public ImageView img_tv_id_card_no_ocr;

    /**
     * findViewById returns null when an id is not in this layout, so any field can stay null if
     * its widget is absent. An explicit cast throws ClassCastException when a widget has a
     * different type.
     */
    public PerfectCustomerInfoViewHolder(View view) {

        tv_name = (TextView) view.findViewById(R.id.tv_name);
        cusname = (TextView) view.findViewById(R.id.cusname);
        et_yz_name = (EditTextWithDelete) view.findViewById(R.id.et_yz_name);
        oldphoneLayout = (RelativeLayout) view.findViewById(R.id.oldphoneLayout);
        namePrantView = (RelativeLayout) view.findViewById(R.id.namePrantView);
        selectcusView = (RelativeLayout) view.findViewById(R.id.selectcusView);
        cjphoneViewline = view.findViewById(R.id.cjphoneViewline);
        tv_del = (TextView) view.findViewById(R.id.tv_del);
        tv_select_customer = (TextView) view.findViewById(R.id.tv_select_customer);
        et_fc_number = (EditTextWithDelete) view.findViewById(R.id.et_fc_number);
        et_phone = (EditTextWithDelete) view.findViewById(R.id.et_phone);
        et_id_number = (EditTextWithDelete) view.findViewById(R.id.et_id_number);
        layout_credential_type = (RelativeLayout) view.findViewById(R.id.layout_credential_type);
        tv_credential_type = (TextView) view.findViewById(R.id.tv_credential_type);
        tv_type = (TextView) view.findViewById(R.id.tv_type);
        sv_sex = (SegmentControlView) view.findViewById(R.id.sv_sex);
        sv_sf = (SegmentControlView) view.findViewById(R.id.sv_sf);
        tv_describe1 = (TextView) view.findViewById(R.id.tv_describe1);
        tv_describe2 = (TextView) view.findViewById(R.id.tv_describe2);
        iv_tips = (ImageView) view.findViewById(R.id.iv_tips);
        tv_describe4 = (TextView) view.findViewById(R.id.tv_describe4);
        tv_city_content = (TextView) view.findViewById(R.id.tv_city_content);
        rl_residential_city = (RelativeLayout) view.findViewById(R.id.rl_residential_city);
        rlMaritalStatus = (RelativeLayout) view.findViewById(R.id.rl_marital_status);
        rgpMaritalStatus = (RadioGroup) view.findViewById(R.id.marital_status_rgp);
        // Lookups without a cast rely on the generic findViewById to infer the field's type. A
        // widget of the wrong type still fails at run time with ClassCastException.
        rbtMarried = view.findViewById(R.id.rbt_married);
        rbtUnmarried = view.findViewById(R.id.rbt_unmarried);
        rbtDivorce = view.findViewById(R.id.rbt_divorce);
        graduates_yse_rb = view.findViewById(R.id.graduates_yse_rb);
        graduates_no_rb = view.findViewById(R.id.graduates_no_rb);
        ll_graduates_part = view.findViewById(R.id.ll_graduates_part);
        //毕业日期
        ll_finish_date_part = view.findViewById(R.id.ll_finish_date_part);
        finance_tv_finish_date = (TextView) view.findViewById(R.id.finance_tv_finish_date);
        layout_sex = (RelativeLayout) view.findViewById(R.id.layout_sex);

        iv_tips_phone = view.findViewById(R.id.iv_tips_phone);
        mIvNameClear = view.findViewById(R.id.iv_name_clear);
        mIvPhoneClear = view.findViewById(R.id.iv_phone_clear);
        mIvIdNumberClear = view.findViewById(R.id.iv_id_number_clear);
        // gatLayout, gztsfzLable and etGatNumber are found here, so the second number input, its
        // label and its container can be shown or hidden on their own.
        gatLayout = view.findViewById(R.id.gatLayout);
        gztsfzLable = view.findViewById(R.id.gztsfzLable);
        etGatNumber = view.findViewById(R.id.etGatNumber);
        // Like the other lookups, this leaves the field null if cjphoneView is not in the layout.
        jjscjPhoneView =   view.findViewById(R.id.cjphoneView);
        img_tv_id_card_no_ocr= view.findViewById(R.id.img_tv_id_card_no_ocr);

    }
}
