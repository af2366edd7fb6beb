/*
 * Collects a written reason of 10 to 200 characters and submits it, together with four ids taken
 * from the intent, to the removeHslError endpoint. While the user types, a text watcher updates
 * the character counter and the look of the submit button. On submit, onClick checks the trimmed
 * length again, and only then does loadData send the request. Every answer is shown in a
 * single-button dialog. Only a success whose data is "1" finishes the screen and posts
 * notifyexpect on EventBus.
 */
package com.belrario.esf.activity;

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
import com.belrario.entity.HttpRes;
import com.belrario.esf.R;
import com.belrario.esf.config.EsfURL;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * description：Activity of CancelExceptionCauseActivity
 * 输入原因
 */
public class CancelExceptionCauseActivity extends BaseActivity implements View.OnClickListener{

    private ImageView mLeftBtn;
    private TextView mTopTitle;
    private TextView mCancelCause;
    private ContainsEmojiEditText mEditCancelCause;
    private TextView mTvCountContent;
    private TextView tvSubmit;
    /**
     * Ids from the intent extras, sent back unchanged in the removal request.
     */
    private String errorConditionStr;
    private String fhIdStr;
    private String sginIdStr;
    private String ywIdStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.esf_activity_cancel_exception_cause);

        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true).statusBarColor(R.color.white).init();

        errorConditionStr = getIntent().getStringExtra("errorConditionStr");
        fhIdStr = getIntent().getStringExtra("fhIdStr");
        sginIdStr = getIntent().getStringExtra("sginIdStr");
        ywIdStr = getIntent().getStringExtra("ywIdStr");

        initView();
    }

    private void initView() {
        mLeftBtn = (ImageView) findViewById(R.id.leftBtn);
        mTopTitle = (TextView) findViewById(R.id.topTitle);
        mCancelCause = (TextView) findViewById(R.id.tv_cancel_cause);
        mEditCancelCause = (ContainsEmojiEditText) findViewById(R.id.edit_cancel_cause);
        mTvCountContent = (TextView) findViewById(R.id.tv_count_content);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);

        mTopTitle.setText("输入原因");

        TextViewUtils.setBoldText(mCancelCause);
        TextViewUtils.setBoldText(mTopTitle);
        TextViewUtils.setBoldText(mEditCancelCause);
        TextViewUtils.setBoldText(tvSubmit);

        mLeftBtn.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);

        mEditCancelCause.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the untrimmed length out of 200, and from 10 characters the
                // submit background switches to the full red style; this only changes the look,
                // because onClick checks the trimmed length again.
                if (TextUtils.isEmpty(s.toString())){
                    mTvCountContent.setText("0/200");
                    tvSubmit.setBackgroundResource(R.drawable.red_button_radius4_f4c2c2);
                }else{
                    mTvCountContent.setText(s.length() + "/200");
                    // Example: "  abcdefgh  " has length 12 and gets the full style, but it trims
                    // to 8 characters, so submitting still shows the 10～200 toast.
                    if (s.length() >= 10){
                        tvSubmit.setBackgroundResource(R.drawable.red_button_radius4);
                    }else{
                        tvSubmit.setBackgroundResource(R.drawable.red_button_radius4_f4c2c2);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        //点击控件事件打点上报
        if (view.getId() == R.id.leftBtn){
            finish();
        }else if (view.getId() == R.id.tv_submit){
            // The check uses the trimmed text, so leading and trailing spaces do not count toward
            // the 10 to 200 limit; loadData is reached only when it passes.
            if (mEditCancelCause.getText().toString().trim().length() < 10 || mEditCancelCause.getText().toString().trim().length() > 200){
                ToastUtil.showSingletonToasts("请输入10～200个字");
            }else{
                loadData();
            }

        }
    }

    private void loadData() {
        Map<String,String> map = new HashMap<String, String>();
        // Each value is prefixed with an empty string, so a missing extra is sent as the text null
        // rather than left out.
        map.put("errorCondition",""+errorConditionStr);
        // The reason is sent untrimmed, even though the length check used the trimmed text.
        map.put("reason",""+mEditCancelCause.getText().toString());
        map.put("fhId",""+fhIdStr);
        map.put("sginId",""+sginIdStr);
        map.put("ywId",""+ywIdStr);
        String url = EsfURL.getHost(this) + "/jjrplus/detail/removeHslError";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void _onError(String error) {
                // A transport error shows its text in a one-button dialog that only dismisses
                // itself and leaves the screen open.
                final BasicMyDialog myDialog = new BasicMyDialog(CancelExceptionCauseActivity.this);
                myDialog.setCancelable(false);
                myDialog.setEanbleBackKey(true);
                myDialog.setSingleBtn(true);
                myDialog.setOkText("我知道了");
                myDialog.setOkTextColor(Color.parseColor("#333333"));
                myDialog.setMsg(""+error);
                myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                    @Override
                    public void onClick(int type, BasicMyDialog dlg) {
                        myDialog.dismiss();
                    }
                });
                myDialog.show();
            }

            @Override
            public void onResponse(HttpRes po) {
                // There are three outcomes: success with data "1" confirms and closes the screen,
                // while success with any other data and a failed response both show getErrorMsg in
                // a dialog that leaves the screen open.
                if (po.isSuccess()){

                    //成功弹窗回调
                    if ("1".equals(po.getData())){
                        final BasicMyDialog myDialog = new BasicMyDialog(CancelExceptionCauseActivity.this);
                        myDialog.setCancelable(false);
                        myDialog.setEanbleBackKey(true);
                        myDialog.setSingleBtn(true);
                        myDialog.setOkText("我知道了");
                        myDialog.setOkTextColor(Color.parseColor("#333333"));
                        myDialog.setMsg("提交成功，取消状态将于2小时后生效");
                        myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                            @Override
                            public void onClick(int type, BasicMyDialog dlg) {
                                myDialog.dismiss();
                                // The screen finishes first, then the string notifyexpect is
                                // posted on the default EventBus, so subscribers to String events
                                // receive it and can refresh.
                                CancelExceptionCauseActivity.this.finish();
                                //发送EventBus 通知刷新
                                EventBus.getDefault().post("notifyexpect");
                            }
                        });
                        myDialog.show();
                    }else{
                        final BasicMyDialog myDialog = new BasicMyDialog(CancelExceptionCauseActivity.this);
                        myDialog.setCancelable(false);
                        myDialog.setEanbleBackKey(true);
                        myDialog.setSingleBtn(true);
                        myDialog.setOkText("我知道了");
                        myDialog.setOkTextColor(Color.parseColor("#333333"));
                        myDialog.setMsg(""+po.getErrorMsg());
                        myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                            @Override
                            public void onClick(int type, BasicMyDialog dlg) {
                                myDialog.dismiss();
                            }
                        });
                        myDialog.show();
                    }
                }else{
                    final BasicMyDialog myDialog = new BasicMyDialog(CancelExceptionCauseActivity.this);
                    myDialog.setCancelable(false);
                    myDialog.setEanbleBackKey(true);
                    myDialog.setSingleBtn(true);
                    myDialog.setOkText("我知道了");
                    myDialog.setOkTextColor(Color.parseColor("#333333"));
                    myDialog.setMsg(""+po.getErrorMsg());
                    myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                        @Override
                        public void onClick(int type, BasicMyDialog dlg) {
                            myDialog.dismiss();
                        }
                    });
                    myDialog.show();
                }

            }
        });
    }


}
