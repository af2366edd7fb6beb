/*
 * Lets the user edit a key number and hand it back to the calling screen. The starting value comes
 * from the intent extras under a key taken from a string resource. On save the input is trimmed
 * and must be 5 to 20 characters; it is then returned with result code
 * NewKeyActivity.KEYEDITRESULT. The view fields are filled by ButterKnife.bind, so binding has to
 * happen before init and widgetEvent.
 */
package com.belrario.oa.esf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.utils.ToastUtil;

public class KeyEditActivity extends BasicFragmentActivity {

    //标题右侧(保存)控件
    @BindView(R.id.titleRight)
    public TextView new_key_title_right_txt;

    @BindView(R.id.title)
    public TextView new_key_title;
    @BindView(R.id.edt_key_edit_number)
    public EditText key_edit_number;
    @BindView(R.id.title_more)
    public ImageView new_key_title_right_img;
    @BindView(R.id.title_back)
    public ImageView new_key_title_img_back;
    @BindView(R.id.img_key_edit_delete)
    public ImageView key_edit_delete;

    /**
     * Holds the starting value from the intent, then the trimmed input on save.
     */
    private String key_number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_key_edit);
        // Must come before init and widgetEvent, which use the bound fields.
        ButterKnife.bind(this);
        initData();
        init();
        widgetEvent();
    }

    private void initData() {
        // Without extras key_number stays null, and setText(null) leaves the field empty.
        if (getIntent().getExtras() != null){
            key_number = getIntent().getExtras().getString(getString(R.string.key_intent_edit_key_number));
        }
    }

    private void init() {
        new_key_title.setText(R.string.txt_key_edit_title);
        new_key_title_right_img.setVisibility(View.GONE);
        new_key_title_right_txt.setVisibility(View.VISIBLE);
        new_key_title_right_txt.setText(R.string.save);
        new_key_title_right_txt.setTextColor(getResources().getColor(R.color.text_key_edit_title_rigth_normal));
        key_edit_number.setText(key_number);
    }

    private void widgetEvent() {

        new_key_title_img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                KeyEditActivity.this.finish();
            }
        });
        key_edit_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Clears only the text field; key_number changes only when the user saves.
                key_edit_number.setText("");
            }
        });
        new_key_title_right_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Checks run in order: empty input shows one toast, and a length outside 5–20
                // shows another (for example, "1234" has 4 characters and is rejected). In both
                // cases focus returns to the field and the screen stays open.
                key_number = key_edit_number.getText().toString().trim();

                if (TextUtils.isEmpty(key_number)) {
                    ToastUtil.showSingletonToast("钥匙编号不能为空");
                    key_edit_number.requestFocus();
                } else if (!(key_number.length() >= 5 && key_number.length() <= 20)) {
                    ToastUtil.showSingletonToast("钥匙编号长度为5~20位，请重新输入");
                    key_edit_number.requestFocus();
                } else if (!TextUtils.isEmpty(key_number)) {
                    Intent intentKeyNumber = new Intent();
                    intentKeyNumber.putExtra(getString(R.string.key_intent_edit_key_number), key_number);
                    // Returns with the custom code KEYEDITRESULT, not RESULT_OK, so the caller has
                    // to check for that code.
                    setResult(NewKeyActivity.KEYEDITRESULT, intentKeyNumber);
                    KeyEditActivity.this.finish();
                }
            }
        });

    }
}
