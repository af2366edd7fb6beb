/*
 * Holds the widgets of one owner-information form block, found once by resource id in the
 * constructor and exposed as public fields for binding code. Compared with the customer holder it
 * adds a select-customer label, a plain phone EditText and a name clear icon, and its name field
 * is cast to EditText. An id missing from the inflated layout leaves its field null.
 */
package com.belrario.deal.library.mydeal.adapter.ViewHolder;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.deal.library.R;
import com.belrario.widget.segmentcontrolview.SegmentControlView;

/**
 * Like the customer holder it extends no framework holder type, so the adapter that builds it
 * decides how it is stored and reused.
 */
public class AddOwnerInfoViewHolder {

    public TextView tv_name;
    /**
     * Cast to EditText, so the view at et_yz_name in this layout must be an EditText or a
     * subclass, otherwise construction throws ClassCastException; getText on it returns an
     * Editable.
     */
    public EditText et_yz_name;
    public TextView tv_del;
    public TextView tv_select_customer;
    public EditText et_phone;
    public EditText et_id_number;
    public EditText et_id_number_new;
    public TextView tv_credential_type;
    public TextView tv_type;
    public SegmentControlView sv_sex;
    public SegmentControlView sv_sf;
    public TextView tv_describe1;
    public TextView tv_describe2;
    public TextView tv_describe4;
    public TextView tv_city_content;
    public RelativeLayout rl_residential_city;
    public RelativeLayout rlMaritalStatus;
    public RadioGroup rgpMaritalStatus;
    public RadioButton rbtMarried, rbtUnmarried,rbtDivorce;
    public RadioButton graduates_yse_rb,graduates_no_rb;
    public LinearLayout ll_graduates_part,ll_finish_date_part;
    public TextView finance_tv_finish_date;
    public ImageView mIvNameClear;//姓名的清除按钮
    public ImageView mIvPhoneClear;//电话的清除按钮
    public ImageView mIvIdNumberClear;//证件号的清除按钮

    /**
     * Requires an inflated, non-null item view. The lookups are independent, so their order has no
     * effect; a wrong widget type at any id fails here with ClassCastException rather than later
     * while binding.
     */
    public AddOwnerInfoViewHolder(View itemView) {
        tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        et_yz_name = (EditText) itemView.findViewById(R.id.et_yz_name);
        tv_del = (TextView) itemView.findViewById(R.id.tv_del);
        tv_select_customer = (TextView) itemView.findViewById(R.id.tv_select_customer);
        et_phone = (EditText) itemView.findViewById(R.id.et_phone);
        et_id_number = (EditText) itemView.findViewById(R.id.et_id_number);
        et_id_number_new = (EditText) itemView.findViewById(R.id.et_id_number_new);
        tv_credential_type = (TextView) itemView.findViewById(R.id.tv_credential_type);
        tv_type = (TextView) itemView.findViewById(R.id.tv_type);
        sv_sex = (SegmentControlView) itemView.findViewById(R.id.sv_sex);
        sv_sf = (SegmentControlView) itemView.findViewById(R.id.sv_sf);
        tv_describe1 = (TextView) itemView.findViewById(R.id.tv_describe1);
        tv_describe2 = (TextView) itemView.findViewById(R.id.tv_describe2);
        tv_describe4 = (TextView) itemView.findViewById(R.id.tv_describe4);
        tv_city_content = (TextView) itemView.findViewById(R.id.tv_city_content);
        rl_residential_city = (RelativeLayout) itemView.findViewById(R.id.rl_residential_city);
        rlMaritalStatus = (RelativeLayout) itemView.findViewById(R.id.rl_marital_status);
        rgpMaritalStatus = (RadioGroup) itemView.findViewById(R.id.marital_status_rgp);
        rbtMarried = (RadioButton) itemView.findViewById(R.id.rbt_married);
        rbtUnmarried = (RadioButton) itemView.findViewById(R.id.rbt_unmarried);
        rbtDivorce = (RadioButton) itemView.findViewById(R.id.rbt_divorce);
        graduates_yse_rb = (RadioButton) itemView.findViewById(R.id.graduates_yse_rb);
        graduates_no_rb = (RadioButton) itemView.findViewById(R.id.graduates_no_rb);
        ll_graduates_part = (LinearLayout) itemView.findViewById(R.id.ll_graduates_part);
        ll_finish_date_part = (LinearLayout) itemView.findViewById(R.id.ll_finish_date_part);
        finance_tv_finish_date = (TextView) itemView.findViewById(R.id.finance_tv_finish_date);
        // iv_phone_clear and iv_id_number_clear are the same ids the customer holder reads;
        // iv_name_clear is read only here.
        mIvNameClear = (ImageView) itemView.findViewById(R.id.iv_name_clear);
        mIvPhoneClear = (ImageView) itemView.findViewById(R.id.iv_phone_clear);
        mIvIdNumberClear = (ImageView) itemView.findViewById(R.id.iv_id_number_clear);
    }

}
