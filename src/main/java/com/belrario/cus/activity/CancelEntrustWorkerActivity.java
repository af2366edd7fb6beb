/*
 * Collects and submits a cancellation request for an entrusted-worker record, with a reason tag
 * and a detailed text. The customer name, worker name and record id come in as intent extras; the
 * names are shown and the id is sent with the request. Four fixed reason tags are offered, and a
 * text field with a live character counter takes the detail. The commit button validates the
 * input, then commit() posts the selected tag's key, the text and the id, and on success shows a
 * dialog whose button closes the screen.
 */
package com.belrario.cus.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.view.CommonTextLabelView;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.ContainsEmojiEditText;
import com.belrario.basicui.widget.tagFilterLabel.TagFilterLabelView;
import com.belrario.basicui.widget.tagFilterLabel.model.ComTagFilterData;
import com.belrario.config.HostManage;
import com.belrario.cus.R;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.MidBlackTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CancelEntrustWorkerActivity extends BaseActivity {

  private MidBlackTextView mBtnCommit;
  private ImageView mLeftBtn;
  private TextView mTopTitle, mTvCount;
  private CommonTextLabelView mCusName, mGsr;
  private TagFilterLabelView mTags;
  private ContainsEmojiEditText mEdit;

  /**
   * Read once in onCreate before initView, which displays the two names; id travels unchanged as
   * the request's id parameter.
   */
  private String cusName, workerName, id;

  /**
   * Their order must match the tag view's indices, because commit() looks the selected index up
   * here to get the key sent as cancelType.
   */
  List<ComTagFilterData> tags = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.cus_activity_cancel_entrust_worker);
    ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.white).init();
    cusName = getIntent().getStringExtra("cusName");
    workerName = getIntent().getStringExtra("workerName");
    id = getIntent().getStringExtra("id");
    initView();
  }

  private void initView() {
    mLeftBtn = (ImageView) findViewById(R.id.leftBtn);
    mTopTitle = (TextView) findViewById(R.id.topTitle);
    mCusName = (CommonTextLabelView) findViewById(R.id.cusName);
    mGsr = (CommonTextLabelView) findViewById(R.id.gsr);
    mTags = (TagFilterLabelView) findViewById(R.id.tags);
    mEdit = (ContainsEmojiEditText) findViewById(R.id.edit);
    mTvCount = (TextView) findViewById(R.id.tv_count);
    mBtnCommit = (MidBlackTextView) findViewById(R.id.btn_commit);
    mTopTitle.setText("撤销委买方");
    TextViewUtils.setBoldText(mTopTitle);

    tags.add(new ComTagFilterData("委买合同到期", "1"));
    tags.add(new ComTagFilterData("委买资料造假", "2"));
    tags.add(new ComTagFilterData("委买合同信息有误", "3"));
    tags.add(new ComTagFilterData("其它", "4"));

    mTags.onCreateTagByObject(tags, true);

    mCusName.initContent(cusName);
    mGsr.initContent(workerName);

    mEdit.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!TextUtils.isEmpty(s.toString())) {
          // The counter shows the text length out of 50, so 12 characters show "12/50"; an empty
          // field shows "0/50".
          mTvCount.setText(s.toString().length() + "/50");
        } else {
          mTvCount.setText("0/50");
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });

    // Leaves without submitting anything.
    mLeftBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        DSAgent.onClickView(view);
        finish();
      }
    });

    mBtnCommit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        DSAgent.onClickView(view);
        // Checks run in order and stop at the first failure: a reason tag must be picked, the text
        // must be non-empty, and it must have at least 10 characters, so 9 characters shows the
        // "not fewer than 10" toast and nothing is sent.
        if (mTags.getSelectTagsName() == null || mTags.getSelectTagsName().size() == 0) {
          ToastUtil.showSingletonToasts("请选择撤销原因");
          return;
        }
        if (TextUtils.isEmpty(mEdit.getText().toString())) {
          ToastUtil.showSingletonToasts("请输入详细原因");
          return;
        }
        if (mEdit.getText().toString().length() < 10) {
          ToastUtil.showSingletonToasts("请输入详细原因，不少于10个字");
          return;
        }
        commit();
      }
    });

  }

  private void commit() {
    showLoadingDialog();
    String url = HostManage.getBaseUrl(CancelEntrustWorkerActivity.this) + "/kyapi/entrust-worker/cancelEntrustWorker";
    Map<String, Object> params = new HashMap<>();
    params.put("cancelContent", mEdit.getText().toString());
    // Only the first selected index is used; picking the third tag, index 2, sends cancelType "3".
    int index = (Integer) mTags.getSelectTagsIndex().get(0);
    params.put("cancelType", tags.get(index).getKey());
    params.put("id", id);
    // Both callbacks close the loading dialog opened above before reporting; a request error shows
    // the error code, while an unsuccessful response shows its error message.
    NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
      @Override
      public void _onError(String errorCode) {
        closeLoadDialog();
        ToastUtil.showSingletonToast(errorCode);
      }

      @Override
      public void onResponse(HttpRes response) {
        closeLoadDialog();
        if (response.isSuccess()) {
          // On success the dialog is made non-cancelable with a single button, and that button
          // finishes the activity, so the user leaves only after acknowledging the submission.
          BasicMyDialog basicMyDialog = new BasicMyDialog(CancelEntrustWorkerActivity.this);
          basicMyDialog.setCancelable(false);
          basicMyDialog.setEanbleBackKey(true);
          basicMyDialog.setMsg("已提交，正在审批中…\n请进入【我的审批】查看进度");
          basicMyDialog.setSingleBtn(true);
          basicMyDialog.setOkText("我知道了");
          basicMyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int i, BasicMyDialog dialog) {
              finish();
            }
          });
          basicMyDialog.show();
        } else {
          ToastUtil.showSingletonToasts(response.getErrorMsg());
        }
      }
    });

  }
}
