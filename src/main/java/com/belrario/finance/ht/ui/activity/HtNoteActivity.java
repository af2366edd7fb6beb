/*
 * Edits the note text of a contract info bean and returns the bean to the caller.
 * startActivityResult sends the bean as a serializable extra, and onCreate loads its note into the
 * editor. A text watcher marks the note as changed and updates an n/800 counter. Saving writes the
 * text back into the bean and returns it under "bean" with RESULT_OK. Leaving with unsaved
 * changes, by the top-left button or system back, first asks whether to save.
 */
package com.belrario.finance.ht.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.ContainsEmojiEditText;
import com.belrario.constant.Config;
import com.belrario.finance.R;
import com.belrario.finance.ht.bean.HtInfoBean;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.TextViewUtils;

/**
 * @desc: 完善备注条款
 **/
public class HtNoteActivity extends BaseActivity {
    private ContainsEmojiEditText mEditNote;
    private HtInfoBean mHtInfoBean;
    private TextView mTvCount;
    /**
     * Set by any text change after the initial load; decides whether leaving asks to save first.
     */
    private boolean isChanged;

    /**
     * When the user saves, the caller receives the edited bean in onActivityResult under the extra
     * "bean".
     */
    public static void startActivityResult(Activity context, int requestCode, HtInfoBean infoBean) {
        Intent intent = new Intent(context, HtNoteActivity.class);
        intent.putExtra("mHtInfoBean", infoBean);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_ht_note);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.finance_white).init();
        mHtInfoBean = (HtInfoBean) getIntent().getSerializableExtra("mHtInfoBean");
        initView();
        if (mHtInfoBean != null) {
            mEditNote.setText(mHtInfoBean.note);
        }
        // setText above fires onTextChanged, which sets isChanged; resetting it here keeps the
        // loaded note from counting as an edit.
        isChanged = false;
    }
    private void initView() {
        ImageView leftBtn = (ImageView) findViewById(R.id.leftBtn);
        TextView topTitle = (TextView) findViewById(R.id.topTitle);
        TextView tv_save_draft = (TextView) findViewById(R.id.btn_save_draft);
        TextView tv_label = (TextView) findViewById(R.id.tv_label);
        mTvCount = (TextView) findViewById(R.id.tv_count);
        mEditNote = (ContainsEmojiEditText) findViewById(R.id.edit_note);
        topTitle.setText("完善备注条款");
        TextViewUtils.setBoldText(topTitle);
        TextViewUtils.setBoldText(tv_label);
        TextViewUtils.setBoldText(mEditNote);
        mEditNote.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isChanged = true;
                if (TextUtils.isEmpty(s.toString())) {
                    mTvCount.setText("0/800");
                } else {
                    // Shows the character count against 800; for example a 25-character note gives
                    // "25/800".
                    mTvCount.setText(s.length() + "/800");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Same rule as onBackPressed, so both exits behave alike.
                if (isChanged) {
                    //提示是否保存
                    showReturnDialog();
                } else {
                    finish();
                }
            }
        });
        tv_save_draft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                save();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (isChanged) {
            //提示是否保存
            showReturnDialog();
        } else {
            finish();
        }
    }

    private void save() {
        // mHtInfoBean must be non-null here. The bean read from the intent is updated with the
        // current text and sent back.
        mHtInfoBean.note = mEditNote.getText().toString();
        Intent intent = new Intent();
        intent.putExtra("bean", mHtInfoBean);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void showReturnDialog() {
        BasicMyDialog updateDialog = new BasicMyDialog(this);
        updateDialog.setCancelable(false);
        updateDialog.setEanbleBackKey(true);
        updateDialog.setMytitle("保存提醒");
        updateDialog.setMsg("修改内容还未保存，是否保存？");
        updateDialog.setCancelText("退出");
        updateDialog.setOkText("保存");
        updateDialog.setOkTextColor(Color.parseColor("#E03236"));
        updateDialog.setCancelTextColor(Color.parseColor("#000000"));

        updateDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int i, BasicMyDialog dialog) {
                // 1: ok button
                if (i == 1) {
                    save();
                } else {
                    // Leaving without setResult gives the caller RESULT_CANCELED, and the unsaved
                    // text is dropped.
                    finish();
                }
            }
        });
        updateDialog.show();
    }

}
