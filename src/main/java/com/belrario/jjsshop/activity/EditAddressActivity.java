/*
 * Lets the user edit the detail part of an address under a fixed area prefix. The caller passes
 * the area and the full address. The area is shown as a label and removed from the address to fill
 * the editor. Confirming joins the area and the edited text and returns them with result code
 * 10006; back only closes, hiding the keyboard.
 */
package com.belrario.jjsshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.common.ui.library.widget.TitleView;
import com.belrario.base.activity.AppBaseActivity;
import com.belrario.jjsshop.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;

public class EditAddressActivity extends AppBaseActivity {

  private EditText edit_address;
  private TitleView addrees_titleview;
  private TextView txt_area;

  private String area;
  private String address;

  @Override
  protected int getContentViewId() {
    return R.layout.activity_edit_addrees;
  }

  @Override
  protected void findViews() {
    addrees_titleview = (TitleView) findViewById(R.id.os_edit_addrees_titleview);
    txt_area = (TextView) findViewById(R.id.os_edit_addrees_txt_area);
    edit_address = (EditText) findViewById(R.id.os_edit_addrees_edit_address);
  }

  @Override
  protected void initGetData() {
    Bundle bundle = this.getIntent().getExtras();
    if (bundle != null) {
      area = bundle.getString(getString(R.string.key_location_addr));
      address = bundle.getString(getString(R.string.key_location_address));
    }
  }

  @Override
  protected void widgetListener() {
    addrees_titleview.onBack(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        DSAgent.onClickView(v);
        SystemUtils.hideSoftInputFromWindow(EditAddressActivity.this, v);
        finish();
      }
    });
    addrees_titleview.setRightTxtClick(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        DSAgent.onClickView(v);
        // Only emptiness is checked on the trimmed text; the returned value is built from the
        // untrimmed text and then trimmed as a whole.
        String organizationAddr = edit_address.getText().toString().trim();
        if (!TextUtils.isEmpty(organizationAddr)) {
          Intent intent = new Intent();
          // No separator is inserted. Example: area "North District" and text "5 Elm Rd" give
          // "North District5 Elm Rd".
          organizationAddr = area + edit_address.getText().toString();
          intent.putExtra(getString(R.string.key_location_address), organizationAddr.trim());
          setResult(10006, intent);
          //隐藏键盘
          SystemUtils.hideSoftInputFromWindow(EditAddressActivity.this, v);
          finish();
        } else {
          ToastUtil.showSingletonToast(mContext, "详细地址不能为空!");
        }
      }
    });
  }

  @Override
  protected void init() {
    txt_area.setText(area);
    // Every occurrence of area is removed, not only a leading one. Example: area "North" and
    // address "North 5 Elm Rd" leave " 5 Elm Rd".
    String edit = address.replace(area, "");
    edit_address.setText(edit);
    //设置光标的位置
    CharSequence text = edit_address.getText();
    // Moves the cursor to the end so typing continues after the prefilled text.
    if (text instanceof Spannable) {
      Spannable spanText = (Spannable) text;
      Selection.setSelection(spanText, text.length());
    }
    SystemUtils.openKeybord(edit_address, this);

  }
}
