/*
 * Screen for creating or editing quick-reply texts, which picks its mode from two serializable
 * extras. initData reads the extras, sets the title, locks the category name when a category was
 * passed, and inflates the first content row. The add button appends more rows. Rows live as
 * children of contentLayout, and getData gathers their non-empty texts in order whenever the
 * screen submits or closes. Submitting updates one existing content by id when a content was
 * passed; otherwise it posts the category name with all rows, and a successful reply sets
 * RESULT_OK and finishes.
 */
package com.belrario.chat.file.browser;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.ContainsEmojiEditText;
import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.chat.file.FastReplyEntity;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.constant.Config;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.netease.nim.demo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditFastReplyActivity extends BaseActivity {
    /**
     * Category name; it is disabled and prefilled whenever a ListBean extra is present.
     */
    private EditTextWithDelete typeName;
    /**
     * Holds one inflated row per reply text; each row has edit_content, count and delete views
     * that modifyView and getData look up by id.
     */
    private LinearLayout contentLayout;
    private ConstraintLayout addLayout;
    /**
     * Category from the "ListBean" extra; null in custom mode, where the name is typed and no code
     * is sent.
     */
    private FastReplyEntity.ListBean mReplyEntity;
    /**
     * Content under edit from the "ContentListBean" extra; a non-null value selects edit mode and
     * the single-item update request.
     */
    private FastReplyEntity.ListBean.ContentListBean mContentListBean;
    private ImageView leftBtn;
    private TextView topTitle, rightTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();
        setContentView(R.layout.jjschat_activity_edit_fast_reply);
        typeName = (EditTextWithDelete) findViewById(R.id.type_name);
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        addLayout = (ConstraintLayout) findViewById(R.id.add_layout);
        leftBtn = findViewById(R.id.leftBtn);
        topTitle = findViewById(R.id.topTitle);
        rightTextView = findViewById(R.id.rightTextView);
        TextViewUtils.setBoldText(topTitle);
        TextViewUtils.setBoldText(typeName);
        // initData writes to topTitle, typeName and addLayout, so it must run after the
        // findViewById calls above.
        initData();
        rightTextView.setText("提交");
        addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // A null entity gives an empty, unfilled row.
                addContent(null);
            }
        });
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                closeTips();
            }
        });
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // The category name is checked first, then at least one row must hold text; rows
                // left blank are dropped by getData and never sent.
                if (TextUtils.isEmpty(typeName.getText().toString())) {
                    ToastUtil.showSingletonToasts("请输入类别名称");
                    return;
                }
                List<FastReplyContnt> mList = getData();
                if (mList != null && mList.size() != 0) {
                    // In edit mode only the first non-empty row is sent; addLayout is hidden
                    // there, so no further rows can be added.
                    if (mContentListBean != null) {
                        updateQuickReplyContentName();
                    } else {
                        addQuickReplyCategoryContent();
                    }
                } else {
                    ToastUtil.showSingletonToasts("请输入回复内容");
                }
            }
        });
    }

    private void initData() {
        // Either extra may be missing, and its cast then yields null.
        mReplyEntity = (FastReplyEntity.ListBean) getIntent().getSerializableExtra("ListBean");
        mContentListBean = (FastReplyEntity.ListBean.ContentListBean) getIntent().getSerializableExtra("ContentListBean");
        if (mContentListBean != null) {//编辑：一类名称对应多类内容
            topTitle.setText("编辑回复");
            // Hiding the add button keeps edit mode at exactly the one row that initData inflates.
            addLayout.setVisibility(View.GONE);
            if (mReplyEntity != null) {
                typeName.setInputEnable(false);
                typeName.setText(mReplyEntity.getName());
            }
        } else {//添加：一类名称对应多类内容
            if (mReplyEntity != null) {
                topTitle.setText("添加回复");
                typeName.setInputEnable(false);
                typeName.setText(mReplyEntity.getName());
            } else {//添加：自定义
                topTitle.setText("自定义回复");
            }
        }
        // A starting row is inflated in every mode, but it is prefilled only in edit mode.
        addContent(mContentListBean);
    }

    /**
     * Inflates a new content row, appends it to contentLayout, wires its delete confirmation and
     * live counter, and fills it from entity when one is given.
     */
    private void addContent(FastReplyEntity.ListBean.ContentListBean entity) {
        contentLayout.setVisibility(View.VISIBLE);
        View view = LayoutInflater.from(mContext).inflate(R.layout.jjschat_activity_edit_fast_reply_content, null);
        ContainsEmojiEditText editText = view.findViewById(R.id.edit_content);
        TextView count = view.findViewById(R.id.count);
        ImageView delete = view.findViewById(R.id.delete);
        contentLayout.addView(view);
        TextViewUtils.setBoldText(editText);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                BasicMyDialog basicMyDialog = new BasicMyDialog(EditFastReplyActivity.this);
                basicMyDialog.setCancelable(false);
                basicMyDialog.setEanbleBackKey(true);
                basicMyDialog.setMsg("是否确定删除该条内容？");
                basicMyDialog.setCancelText("取消");
                basicMyDialog.setOkText("确定");
                basicMyDialog.setOkTextColor(Color.parseColor("#E03236"));
                basicMyDialog.setCancelTextColor(Color.parseColor("#000000"));
                basicMyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                    @Override
                    public void onClick(int index, BasicMyDialog dialog) {
                        // Index 1 is treated as confirmation; removing the captured row and
                        // rerunning modifyView hides the delete icon once only one row is left.
                        if (index == 1) {
                            contentLayout.removeView(view);
                            modifyView();
                        }
                    }
                });
                basicMyDialog.show();
            }
        });


        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count2) {
                if (!TextUtils.isEmpty(text)) {

                    // The counter shows the character count against 100; typing "hello" gives
                    // "5/100".
                    count.setText(text.toString().length() + "/100");
                } else {
                    count.setText("0/100");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable text) {
            }
        });

        // modifyView recomputes this visibility right after from the row count, so a lone row ends
        // up without a delete icon either way.
        if (entity != null) {
            delete.setVisibility(View.GONE);
        } else {
            delete.setVisibility(View.VISIBLE);
        }
        modifyView();
        // The text is set after the watcher is attached, so the counter reflects the prefilled
        // content; the cursor is then moved to its end.
        if (entity != null) {
            editText.setText(entity.getContent());
            editText.setSelection(editText.getText().toString().length());
        }

    }

    /**
     * Shows delete icons on every row only while there are at least two rows, so the last row can
     * never be deleted; three rows show three icons, and one row shows none.
     */
    private void modifyView() {
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            View child = contentLayout.getChildAt(i);
            ImageView delete = child.findViewById(R.id.delete);
            if (contentLayout.getChildCount() > 1) {
                delete.setVisibility(View.VISIBLE);
            } else {
                delete.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the texts of non-empty rows in layout order and never null; rows "a", "" and "b"
     * yield two entries, and no rows yield an empty list.
     */
    private List<FastReplyContnt> getData() {
        List<FastReplyContnt> list = new ArrayList<>();
        if (contentLayout != null && contentLayout.getChildCount() > 0) {
            for (int i = 0; i < contentLayout.getChildCount(); i++) {
                View child = contentLayout.getChildAt(i);
                EditText editText = child.findViewById(R.id.edit_content);
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    FastReplyContnt quickReplyContnt = new FastReplyContnt();
                    quickReplyContnt.setContent(editText.getText().toString());
                    list.add(quickReplyContnt);
                }
            }
        }
        return list;
    }

    /**
     * Posts the name, the category code when a category was passed, and every non-empty row; the
     * account comes from the stored worker number.
     */
    private void addQuickReplyCategoryContent() {
        showLoadingDialog();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("accid", UserPreferenceUtils.getInstance(this).getWorkerNo());
        if (mReplyEntity != null) {
            map.put("code", mReplyEntity.getCode());
        }
        map.put("name", typeName.getText().toString());
        map.put("contentVoList", getData());
        Map<String, String> params = new HashMap<String, String>();
        // The whole body travels as one JSON string under msgBody.
        params.put("msgBody", JSON.toJSONString(map));
        String url = HostManage.getOABaseUrl(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "addQuickReplyCategoryContent",
                ASEComm.ASE_V, params, new OAAseFastJsonCallback(this, url, params) {
                    @Override
                    public void onResponse(HttpRes res) {
                        closeLoadDialog();
                        if (res.isSuccess()) {
                            ToastUtil.showSingletonToast("保存成功");
                            // RESULT_OK tells the caller that a save happened before this screen
                            // closes.
                            setResult(Activity.RESULT_OK);
                            finish();
                        } else {
                            // A failure reported by the server keeps the screen open and shows the
                            // returned message; transport errors go to _onError instead.
                            ToastUtil.showSingletonToast(res.getErrorMsg());
                        }
                    }

                    @Override
                    public void _onError(Throwable call) {
                        closeLoadDialog();
                        ToastUtil.showSingletonToast("提交失败");
                    }
                });

    }

    /**
     * Updates one existing content by its id using the first non-empty row; the submit handler has
     * already checked that getData is not empty, so get(0) exists.
     */
    private void updateQuickReplyContentName() {
        showLoadingDialog();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("accid", UserPreferenceUtils.getInstance(this).getWorkerNo());
        if (mContentListBean != null) {
            map.put("id", mContentListBean.getId());
        }
        map.put("content", getData().get(0).getContent());
        Map<String, String> params = new HashMap<String, String>();
        params.put("msgBody", JSON.toJSONString(map));
        String url = HostManage.getOABaseUrl(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "updateQuickReplyContentName",
                ASEComm.ASE_V, params, new OAAseFastJsonCallback(this, url, params) {
                    @Override
                    public void onResponse(HttpRes res) {
                        closeLoadDialog();
                        if (res.isSuccess()) {
                            ToastUtil.showSingletonToast("保存成功");
                            setResult(Activity.RESULT_OK);
                            finish();
                        } else {
                            ToastUtil.showSingletonToast(res.getErrorMsg());
                        }
                    }

                    @Override
                    public void _onError(Throwable call) {
                        closeLoadDialog();
                        ToastUtil.showSingletonToast("提交失败");
                    }
                });
    }

    /**
     * Back is routed to closeTips instead of the default finish, so unsaved input prompts a
     * confirmation first.
     */
    @Override
    public void onBackPressed() {
        closeTips();
    }

    private void closeTips() {
        List<FastReplyContnt> mList = getData();
        // The screen closes at once only when both the name and every row are blank; when the name
        // was prefilled from a category, the dialog always appears.
        if (TextUtils.isEmpty(typeName.getText().toString()) && (mList == null || mList.size() == 0)) {
            finish();
        } else {
            BasicMyDialog basicMyDialog = new BasicMyDialog(EditFastReplyActivity.this);
            basicMyDialog.setCancelable(false);
            basicMyDialog.setEanbleBackKey(true);
            basicMyDialog.setMsg("已输入内容将不会被保留，\n确定放弃编辑？");
            basicMyDialog.setCancelText("确定返回");
            basicMyDialog.setOkText("继续编辑");
            basicMyDialog.setOkTextColor(Color.parseColor("#E03236"));
            basicMyDialog.setCancelTextColor(Color.parseColor("#000000"));
            basicMyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                @Override
                public void onClick(int index, BasicMyDialog dialog) {
                    // Only index 1 keeps the screen open; any other index closes it without
                    // saving.
                    if (index != 1) {
                        finish();
                    }
                }
            });
            basicMyDialog.show();
        }
    }
}
