/*
 * Lets the user move a payment to a tracking order: it lists candidate orders page by page, lets
 * one be selected in GzdhAdapter, and submits the transfer. The Intent's "type" chooses between
 * two API pairs. Type 1 lists with method 72006 and submits with 72005 using receiptNo; otherwise
 * it lists with 70042 and submits with 70019 using paymentOrder and turnMoney. onSearchOddNumber
 * serves pull-to-refresh, load-more and keyword search through the shared pageNo and keword
 * fields, which the body builders read at call time. A submit that gets error code 80010 can be
 * confirmed and sent again with the message flag, and a success dialog brings a list screen
 * forward before finishing.
 */
package com.belrario.finance.receipt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BasicActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener;
import com.belrario.basicui.widget.loadmore.loadmore.RecyclerViewFinal;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.receipt.adapter.GzdhAdapter;
import com.belrario.finance.receipt.api.ReceiptUrl;
import com.belrario.finance.receipt.entity.Gzdh;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 转成交单
 */

public class ZhuanChenJIaoActivity extends BasicActivity implements View.OnClickListener {


    private LinearLayoutManager mLayoutManager;
    private RecyclerViewFinal mElectronicReceiptRfinal;
    private CustomRefreshLayout mElectronicReceiptCrlayout;
    private EditText mKeywordView;
    private ImageView mIvCancel;
    private TextView mTvCancel;
    private GzdhAdapter gzdhAdapter;
    private String paymentOrder;
    private String turnMoney;
    /**
     * Chooses both the search and the submit method codes; set once in onCreate from the Intent,
     * default 0.
     */
    private int type;

    /**
     * 1-based page number sent as pageNum. A refresh resets it to 1 and load-more adds one; a
     * failed load-more takes the step back.
     */
    private int pageNo = 1;
    /**
     * Keyword sent as "key". The text watcher updates it on every edit, but it only reaches the
     * server when a search runs.
     */
    private String keword = "";
    /**
     * sourceType, projectId and receiptNo are read from the Intent and used only when type is 1.
     */
    private int sourceType;
    private String projectId;
    private String receiptNo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_zhuan_cj);
        paymentOrder = getIntent().getStringExtra("paymentOrder");
        turnMoney = getIntent().getStringExtra("turnMoney");
        type = getIntent().getIntExtra("type", 0);
        // For other types these three keep 0 or null, and the type-0 body builders never read
        // them.
        if (type == 1) {
            sourceType = getIntent().getIntExtra("sourceType", 0);
            projectId = getIntent().getStringExtra("projectId");
            receiptNo = getIntent().getStringExtra("receiptNo");
        }
        initView();
    }


    private void initView() {
        mKeywordView = (EditText) findViewById(R.id.keywordView);
        mIvCancel = (ImageView) findViewById(R.id.iv_cancel);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvCancel.setText("搜索");
        mTvCancel.setOnClickListener(this);
        mKeywordView.setHint(getString(R.string.finance_odd_numbers_search_hint));
        mIvCancel.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mKeywordView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mKeywordView.setOnEditorActionListener
                (new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            // Clears the adapter's highlight keyword; onResponse sets it again
                            // from keword once results arrive.
                            gzdhAdapter.setKeyString("");
                            keword = mKeywordView.getText().toString();
                            onSearchOddNumber(true);
                            SystemUtils.closeKeybord(mKeywordView, ZhuanChenJIaoActivity.this);
                        }
                        // Returning false leaves the action unconsumed, so the editor's default
                        // handling still runs after the search.
                        return false;
                    }
                });

        gzdhAdapter = new GzdhAdapter(this, 1);
        findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });

        TextView topTitle = (TextView) this.findViewById(R.id.topTitle);
        topTitle.setText("转至成交单");

        TextView rightTextView = (TextView) this.findViewById(R.id.rightTextView);
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText("提交");
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Submitting needs a tracking number selected in the adapter. The first pass
                // always goes without the message flag.
                if (gzdhAdapter != null && !TextUtils.isEmpty(gzdhAdapter.getGzdhStr())) {
                    submint(false);
                } else {
                    ToastUtil.showSingletonToast("请选择跟踪单号");
                }
            }
        });


        mElectronicReceiptRfinal = (RecyclerViewFinal) findViewById(R.id.electronic_receipt_rfinal);
        mElectronicReceiptCrlayout = (CustomRefreshLayout) findViewById(R.id.electronic_receipt_crlayout);
        // 创建LinearLayoutManager对象
        mLayoutManager = new LinearLayoutManager(this);
        // 设置RecyclerView 布局
        mElectronicReceiptRfinal.setLayoutManager(mLayoutManager);
        mElectronicReceiptRfinal.setItemAnimator(new DefaultItemAnimator());

        mElectronicReceiptRfinal.setAdapter(gzdhAdapter);

        mElectronicReceiptRfinal.setHasFixedSize(true);
        // 设置下拉刷新可用
        mElectronicReceiptCrlayout.setEnabled(true);
        // 下拉刷新 监听
        mElectronicReceiptCrlayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {

            @Override
            public void onRefresh() {
                // A pull restarts from page 1 with the current keword.
                onSearchOddNumber(true);
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
            }
        });
        // 设置上拉加载更多可用
        mElectronicReceiptRfinal.setHasLoadMore(true);

        mElectronicReceiptRfinal.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void loadMore() {
                // Asks for the next page; onSearchOddNumber increments pageNo before building the
                // body.
                onSearchOddNumber(false);
            }
        });
        // The first load runs before the text watcher is attached, with keword still empty.
        onSearchOddNumber(true);
        mKeywordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each edit empties the shown list and the highlight and stores the keyword, but
                // does not search. The list stays empty until the search key, the search button or
                // a pull runs onSearchOddNumber.
                gzdhAdapter.setKeyString("");
                gzdhAdapter.addItem(new ArrayList<Gzdh>(), true);
                keword = mKeywordView.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        gzdhAdapter.setGzdhClickListener(new GzdhAdapter.GzdhClickListener() {
            @Override
            public void onGzdhClick(View v, int position, Gzdh gzdh) {
                // Records the tapped order's number as the selection; submit later reads the
                // selection through getGzdhStr.
                gzdhAdapter.setSelectGzd(gzdh.getGzdh());
            }
        });


    }


    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        if (view.getId() == R.id.iv_cancel) {
            // Clearing the text fires the text watcher, which also empties the list and resets
            // keword.
            mKeywordView.setText("");
        } else if (view.getId() == R.id.tv_cancel) {
            gzdhAdapter.setKeyString("");
            keword = mKeywordView.getText().toString();
            onSearchOddNumber(true);
        }
    }

    /**
     * 复合搜索 关键字搜索
     *
     * @param isRefresh
     */
    private void onSearchOddNumber(final boolean isRefresh) {
        // One loading dialog per call; both callbacks close it.
        showLoadDialog(this, "加载数据");
        if (isRefresh) {
            // Example: after pages 1 and 2 are loaded, load-more sets pageNo to 3; if that request
            // fails, the callbacks set it back to 2.
            pageNo = 1;
        } else {
            pageNo++;
        }
        String methodCode;
        Map<String, String> requestMsgBody = new HashMap<String, String>();
        if (type == 1) {
            methodCode = "72006";
            requestMsgBody.put("serviceCode", "40012");
            requestMsgBody.put("methodCode", methodCode);
            // The body is built after pageNo changes, so it already carries the requested page.
            requestMsgBody.put("msgBody", "" + getMsgBody72006());
        } else {
            methodCode = "70042";
            requestMsgBody.put("serviceCode", "40012");
            requestMsgBody.put("methodCode", methodCode);
            requestMsgBody.put("msgBody", "" + getMsgBodyList());
        }
        String url = ReceiptUrl.getApiUrl(this);
        // The service and method codes go both as call arguments and inside the body map.
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40012", methodCode, "3", requestMsgBody,
                new JJSOAFastJsonCallback(this, url, requestMsgBody) {

                    @Override
                    public void _onError(Throwable e) {
                        closeLoadDialog();
                        // On failure a load-more undoes its page step and a refresh stops its
                        // spinner. Either way load-more is switched off until a successful
                        // response turns it on again.
                        if (!isRefresh) {
                            pageNo--;
                        } else {
                            mElectronicReceiptCrlayout.setRefreshing(false);
                        }
                        mElectronicReceiptRfinal.setHasLoadMore(false);

                    }

                    @Override
                    public void onResponse(HttpRes response) {
                        // Once the activity is finishing, the response leaves the views untouched.
                        if (ZhuanChenJIaoActivity.this.isFinishing())
                            return;
                        closeLoadDialog();
                        mElectronicReceiptCrlayout.setRefreshing(false);
                        // 设置上拉加载更多可用
                        mElectronicReceiptRfinal.setHasLoadMore(true);

                        if (response != null && response.isSuccess()) {

                            List<Gzdh> listFrom = RequestUtil.secondlevelDateArrayJson(response.getData(), Gzdh.class);
                            // The keyword is set before the rows are added, together with the same
                            // isRefresh flag that reset pageNo.
                            gzdhAdapter.setKeyString(keword);
                            gzdhAdapter.addItem(listFrom, isRefresh);

                            if (listFrom == null || listFrom.size() <= 0) {
                                mElectronicReceiptRfinal.setHasLoadMore(false);
                            }
                            // A full page is 100 rows. Example: 100 rows keeps load-more on; 37
                            // rows, an empty list or null turns it off.
                            if (listFrom == null || listFrom.size() < 100) {
                                mElectronicReceiptRfinal.setHasLoadMore(false);
                            } else {
                                mElectronicReceiptRfinal.setHasLoadMore(true);
                            }
                        } else if (!isRefresh) {
                            pageNo--;
                        }
                    }
                });
    }

    /**
     * Body for 70042, the list for type 0: the payment order, page, keyword and the worker id from
     * user preferences, as a JSON string.
     */
    private String getMsgBodyList() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("paymentOrder", "" + paymentOrder);
        params.put("pageNum", "" + pageNo);
        params.put("key", "" + keword);
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId() + "");
        return JSON.toJSONString(params);
    }

    /**
     * Body for 72006, the list for type 1. projectId is added only when sourceType is 1.
     */
    private String getMsgBody72006() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageNum", "" + pageNo);
        params.put("key", "" + keword);
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId() + "");
        params.put("sourceType", sourceType + "");
        if (sourceType == 1) {
            params.put("projectId", projectId);
        }
        return JSON.toJSONString(params);
    }

    /**
     * 提交
     *
     * @param sendMsgFlag
     */
    private void submint(final boolean sendMsgFlag) {
        showLoadDialog(this, "正在提交数据...");
        String methodCode;
        Map<String, String> requestMsgBody = new HashMap<String, String>();
        if (type == 1) {
            requestMsgBody.put("serviceCode", "40012");
            methodCode = "72005";
            requestMsgBody.put("methodCode", methodCode);
            requestMsgBody.put("msgBody", "" + getMsgBody72005(sendMsgFlag));
        } else {
            requestMsgBody.put("serviceCode", "40012");
            methodCode = "70019";
            requestMsgBody.put("methodCode", methodCode);
            requestMsgBody.put("msgBody", "" + getMsgBody(sendMsgFlag));
        }

        String url = ReceiptUrl.getApiUrl(this);
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40012", methodCode, "3", requestMsgBody,
                new JJSOAFastJsonCallback(this, url, requestMsgBody) {


                    @Override
                    public void _onError(Throwable e) {
                        closeLoadDialog();
                    }

                    @Override
                    public void onResponse(HttpRes response) {
                        // The loading dialog is closed before the finishing check, unlike in the
                        // search callback.
                        closeLoadDialog();
                        if (ZhuanChenJIaoActivity.this.isFinishing()) {
                            return;
                        }
                        if (response != null && response.isSuccess()) {
                            ToastUtil.showSingletonToast("拆转成功");
                            // The success message names the selected tracking number.
                            showDelDialog("款项已转至成交单" + gzdhAdapter.getGzdhStr());
                        } else if ("80008".equals(response.getErrorCode())) {
                            BasicMyDialog basicMyDialog = new BasicMyDialog(ZhuanChenJIaoActivity.this);
                            basicMyDialog.setCancelable(false);
                            basicMyDialog.setEanbleBackKey(true);
                            basicMyDialog.setMsg(TextUtils.isEmpty(response.getErrorMsg()) ? "您录入的收款金额超出收费标准，可能导致十倍赔偿差价款，是否继续收款?" : response.getErrorMsg());
                            basicMyDialog.setMytitle("超收风险提示");
                            basicMyDialog.setTitleColor(getResources().getColor(R.color.basic_red));
                            basicMyDialog.setSingleBtn(true);
                            basicMyDialog.setOkText("返回修改");
                            basicMyDialog.setMsgGravity(Gravity.START);
                            basicMyDialog.setCancelTextColor(getResources().getColor(R.color.black2));
                            basicMyDialog.setOkTextColor(getResources().getColor(R.color.basic_red));

                            basicMyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                                @Override
                                public void onClick(int btn, BasicMyDialog dialog) {
                                }
                            });
                            basicMyDialog.show();
                        } else if ("80010".equals(response.getErrorCode())) {
                            BasicMyDialog basicMyDialog = new BasicMyDialog(ZhuanChenJIaoActivity.this);
                            basicMyDialog.setCancelable(false);
                            basicMyDialog.setEanbleBackKey(true);
                            basicMyDialog.setMsg(TextUtils.isEmpty(response.getErrorMsg()) ? "" : response.getErrorMsg());
                            basicMyDialog.setMytitle("请确认变更信息");
                            basicMyDialog.setTitleColor(getResources().getColor(R.color.basic_red));
                            basicMyDialog.setOkText("我知道了");
                            basicMyDialog.setCancelText("关闭");
                            basicMyDialog.setMsgGravity(Gravity.START);
                            basicMyDialog.setCancelTextColor(getResources().getColor(R.color.black2));
                            basicMyDialog.setOkTextColor(getResources().getColor(R.color.basic_red));

                            basicMyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                                @Override
                                public void onClick(int btn, BasicMyDialog dialog) {
                                    // 1 为确认按钮，确认后带发送短信标记重新提交
                                    if (btn == 1) {
                                        submint(true);
                                    }
                                }
                            });
                            basicMyDialog.show();
                        } else {
                            // Any other failure shows the server's error message as a toast.
                            ToastUtil.showSingletonToast(response.getErrorMsg());

                        }
                    }
                });
    }


    /**
     * 转至成交单成功提示
     */
    private void showDelDialog(String msg) {

        // The dialog cannot be cancelled by touching outside it. Its single button returns to a
        // list screen: EreceiptListActivity for type 1, ReceiptMainListActivity otherwise.
        BasicMyDialog delDialog = new BasicMyDialog(this);
        delDialog.setCancelable(false);
        delDialog.setEanbleBackKey(true);
        delDialog.setMsg(msg);
        delDialog.setSingleBtn(true);
        delDialog.setMytitle("转至成交单成功");

        delDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int btn, BasicMyDialog dialog) {
                if (type == 1) {
                    Intent intent = new Intent(ZhuanChenJIaoActivity.this, EreceiptListActivity.class);
                    // REORDER_TO_FRONT brings an existing instance of the list screen forward
                    // instead of starting another one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(ZhuanChenJIaoActivity.this, ReceiptMainListActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                }
                // Finishes this screen after starting the list screen, whichever type is set.
                ZhuanChenJIaoActivity.this.finish();
            }
        });
        delDialog.show();
    }


    /**
     * 拆转成跟踪单（70019）
     *
     * @param sendMsgFlag
     */
    private String getMsgBody(boolean sendMsgFlag) {
        // Sends "sendMsgFlag" as "2" on the resubmit confirmed in the 80010 dialog and as "1" on
        // the first pass.
        Map<String, String> params = new HashMap<String, String>();
        params.put("workerId", "" + UserPreferenceUtils.getInstance(this).getWorkerId());
        params.put("paymentOrder", "" + paymentOrder);
        params.put("turnMoney", "" + turnMoney);
        params.put("turnNumber", "" + gzdhAdapter.getGzdhStr());
        if (sendMsgFlag) {
            params.put("sendMsgFlag", "" + "2");
        } else {
            params.put("sendMsgFlag", "" + "1");
        }
        return JSON.toJSONString(params);
    }

    /**
     * Body for 72005, the submit for type 1: like the 70019 body, but it sends receiptNo instead
     * of paymentOrder and carries no turnMoney.
     */
    private String getMsgBody72005(boolean sendMsgFlag) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("workerId", "" + UserPreferenceUtils.getInstance(this).getWorkerId());
        params.put("receiptNo", "" + receiptNo);
        params.put("turnNumber", "" + gzdhAdapter.getGzdhStr());
        if (sendMsgFlag) {
            params.put("sendMsgFlag", "" + "2");
        } else {
            params.put("sendMsgFlag", "" + "1");
        }
        return JSON.toJSONString(params);
    }

}
