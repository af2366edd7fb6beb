/*
 * Shows a feedback dialog in which the user marks whether something helped, may type a remark, and
 * submits both to the savePreferenceFeedback endpoint. The constructor runs initDialog once to
 * wire the views. The radio listener keeps the choice in status, and the OK button runs loadData,
 * which sends that status, the cid given through setCid, the worker id and the text. The dialog
 * closes itself only after the server reports success; cancel closes it at once. setCid should be
 * called before OK is tapped, because the request sends whatever cid holds at that moment.
 */
package com.belrario.oa.constomer.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.constomer.R;
import com.belrario.oa.constomer.api.RequestURL;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class PreferenceLabelDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private TextView mDialogTvTitle;
    private TextView mDialogTvCancel;
    private TextView mDialogTvOk;
    private RadioGroup mRgHelp;
    private RadioButton mRbHelp;
    private RadioButton mRbNoHelp;
    private EditText mEdit;
    /**
     * Customer id sent with the feedback; it stays null until setCid is called.
     */
    private String cid;
    /**
     * Encoded radio choice: "1" for the helpful button and "2" for the other. It is null until the
     * user picks one, and loadData treats null as not ready to send.
     */
    private String status;

    public PreferenceLabelDialog(@NonNull Context context) {
        super(context, R.style.MyDialogStyle);
        initDialog(context);
    }

    private void initDialog(Context context) {
        mContext = context;
        setContentView(R.layout.customer_preference_label_dialog);

        mDialogTvTitle = findViewById(R.id.dialog_tv_title);
        mRgHelp = findViewById(R.id.rg_help);
        mRbHelp = findViewById(R.id.rb_help);
        mRbNoHelp = findViewById(R.id.rb_no_help);
        mDialogTvCancel = findViewById(R.id.dialog_tv_cancel);
        mDialogTvOk = findViewById(R.id.dialog_tv_ok);
        mEdit = findViewById(R.id.edit);

        mDialogTvCancel.setOnClickListener(this);
        mDialogTvOk.setOnClickListener(this);

        mRgHelp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                // Any other checked id, such as the -1 a cleared group reports, leaves the
                // previous value in place.
                if (checkId == R.id.rb_help) {
                    status = "1";
                } else if (checkId == R.id.rb_no_help) {
                    status = "2";
                }
            }
        });

        mEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only warns once the text reaches 140 characters; this listener does not cut or
                // block input, so any cap on length has to come from the layout.
                if (s.toString().length() >= 140) {
                    ToastUtil.showSingletonToast("意见反馈最多录入140字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.dialog_tv_cancel) {
            dismiss();
        } else if (v.getId() == R.id.dialog_tv_ok) {
            loadData();
        }
    }

    public void setCid(String id) {
        cid = id;
    }

    private void loadData() {
        // Stops before any network call when no radio choice has been made, so the server never
        // receives an empty status.
        if (TextUtils.isEmpty(status)) {
            ToastUtil.showSingletonToast("请选择是否有帮助");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("cid", cid);
        params.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
        params.put("status", status);
        // The remark is optional: an empty field leaves the contents key out entirely rather than
        // sending an empty string.
        if (!TextUtils.isEmpty(mEdit.getText().toString())) {
            params.put("contents", mEdit.getText().toString());
        }
        String url = RequestURL.getUrl(mContext, "/jjrplus/csremote/savePreferenceFeedback");
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(mContext, url, params) {
            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    ToastUtil.showSingletonToast("感谢你的反馈，我们会继续优化~");
                    // Dismissing here rather than in onClick keeps the dialog open after a
                    // rejected or failed request, so the user can tap OK again.
                    PreferenceLabelDialog.this.dismiss();
                } else {
                    // Falls back to a fixed message when the server returns no error text.
                    ToastUtil.showSingletonToast(response.getErrorMsg() == null ? "失败了" : response.getErrorMsg());
                }
            }

            @Override
            public void _onError(String message) {
                ToastUtil.showSingletonToast("请求失败，请稍后再试");
            }
        });
    }
}
