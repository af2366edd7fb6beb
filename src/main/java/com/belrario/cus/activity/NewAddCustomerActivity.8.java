package com.belrario.cus.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import com.common.ui.library.widget.TagGroup;
import com.belrario.base.activity.BaseActivity;
import com.belrario.cus.widget.view.AddCusBasicView;
import com.belrario.utils.ToastUtil;

public class NewAddCustomerActivity extends BaseActivity implements View.OnClickListener, TagGroup.OnTagClickListener,AddCusBasicView.CusViewListener {

    private EditText edit_price_min, edit_price_max;
    private int requireType;

    // Checks the customer's requirement inputs: tells the user when a
    // requirement type or a price range is missing.
    private boolean verXuqiu() {
        // The type is checked first because the price prompt depends on it, so each call shows at
        // most one toast.
        if (requireType == 0) {
            ToastUtil.showSingletonToast(this, "请选择需求类型");
            return false;
        }else if(TextUtils.isEmpty(edit_price_min.getText().toString()) ||
                TextUtils.isEmpty(edit_price_max.getText().toString())){
            // Type 1 is prompted for a rent budget; every other nonzero type is prompted for a
            // total-price budget.
            if (requireType == 1) {
                ToastUtil.showSingletonToast(this, "请输入租金预算");

            } else {
                ToastUtil.showSingletonToast(this, "请输入总价预算");

            }
            return false;
        }
        return true;

    }

}
