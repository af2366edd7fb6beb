/*
 * Shows the detail of one electronic-invoice application, fetched by its applyId, and lets the
 * user reapply, open the processing history, enlarge attached images, or reach the email,
 * card-pack and invoice-image screens. onCreate binds views, wires listeners and starts a load,
 * and onResume loads again, so every return to the screen refetches. loadData's callback stores
 * the parsed entity in detailEntity and fills the rows, then picks one of three colour schemes
 * from the approval status; those scheme methods and the click handlers read detailEntity
 * afterwards. The three file actions first call getDataFromNet, which checks that the PDF list is
 * ready and then posts a message to mHandler, which starts the target screen.
 */
package com.belrario.finance.ereceipt.ui.einvoice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseApplication;
import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.ereceipt.entity.EinvoicePdfEntity;
import com.belrario.finance.ereceipt.entity.EinvoiceTicketDetailEntity;
import com.belrario.finance.receipt.utils.RequestUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.dialog.OwnDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电子发票的详情页面
 */
public class EInvoiceDetailActivity extends BaseFragmentActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, OwnDialog.BtClickBack {

    private ScrollView scrollView_detail;
    private ImageView iv_status;
    private RelativeLayout rl_deal_time;
    private RelativeLayout rl_notallow_reason;
    private ImageView iv_back;
    private LinearLayout rl_title;
    private LinearLayout ll_other_layout;
    private TextView tv_apply_again;
    private TextView tv_no_image;
    private LinearLayout ll_image_layout;
    private TextView tv_reason_notallow;
    private TextView tv_ticket_head;
    private TextView tv_ticket_type;
    private TextView tv_ticket_apply_num;
    private TextView tv_ticket_money;
    private TextView tv_ticket_content;
    private TextView tv_ticket_apply_time;
    private TextView tv_ticket_open_time;
    private TextView tv_ticket_deal_time;
    private TextView tv_bz;
    private RelativeLayout rl_email;
    private RelativeLayout rl_weixin_pack;
    private RelativeLayout rl_einvoice_photo;
    private LinearLayout ll_process_ticket;
    private TextView tv_ticket_status;
    private TextView tv_maybe_time;
    private SwipeRefreshLayout swipe_refresh_widget;
    private String applyId;  //申请記錄id
    private EinvoiceTicketDetailEntity detailEntity; //详情实体信息
    private RelativeLayout rl_bz; //备注

    /**
     * Full image URLs, each the base URL plus a relative url, rebuilt on every response that
     * carries sqqrsUrls. It is created as an ArrayList, which the casts in onClick rely on, and
     * each thumbnail's id selects an index into it.
     */
    private List<String> urlArray;
    /**
     * Holds the most recent notice dialog; sureCallBack dismisses whichever instance this field
     * holds at that moment.
     */
    OwnDialog myDialog;

    private TextView tv_ticket_head_type;
    private TextView tv_suihao;
    private TextView tv_open_account_bank;
    private TextView tv_open_account_num;
    private TextView tv_login_tel;
    private TextView tv_login_address;
    private TextView tv_receice_type;
    private TextView tv_personal_address;
    private TextView tv_email_personal;
    private TextView tv_personal_tel;
    private ImageView iv_process_tips;
    private TextView tv_process_text;
    private TextView tv_ticket_object_value;


    /**
     * Row containers that loadData toggles between VISIBLE and GONE; each row's text view is
     * filled from the same entity field.
     */
    private RelativeLayout rl_suihao;
    private RelativeLayout rl_open_account_bank;
    private RelativeLayout rl_open_account_num;
    private RelativeLayout rl_login_tel;
    private RelativeLayout rl_login_address;
    private RelativeLayout rl_receice_type;
    private RelativeLayout rl_personal_address;
    private RelativeLayout rl_email_personal;
    private RelativeLayout rl_personal_tel;

    private RelativeLayout rl_apply_num;
    private RelativeLayout rl_apply_time;
    private RelativeLayout rl_open_ticket_time;



    /**
     * Order matters: initView reads applyId and finds every view before initEvent attaches
     * listeners to them and initData starts the first load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_einvoice_detail);
        initView();
        initEvent();
        initData();
    }

    /**
     * Refetches on every resume, so returning from another screen shows the current status; on
     * first launch this runs after initData's own call, so loadData is invoked twice.
     */
    @Override
    protected void onResume() {
        super.onResume();
        onRefresh();
    }

    /**
     * Sets the status bar colour to match the title background chosen by the status methods: 1
     * gray for setFailedGray, 2 yellow for setWaitingYellow, 3 red for setPassRed; any other value
     * leaves the bar unchanged.
     */
    private void initWindow(int type) {
        if (type == 1) {
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.color_ticket_head_gray)
                    .init();
        } else if (type == 2) {
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.color_ticket_head_yellow)
                    .init();

        } else if (type == 3) {
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.color_ticket_head_red)
                    .init();
        }

    }


    private void initView() {
        // applyId comes from the launching intent's extras; without extras it stays null and is
        // put into the request map as null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            applyId = bundle.getString("applyId");  //申请记录id
        }
        scrollView_detail = (ScrollView) findViewById(R.id.scrollView_detail);
        iv_status = (ImageView) findViewById(R.id.iv_status);
        rl_deal_time = (RelativeLayout) findViewById(R.id.rl_deal_time);
        rl_notallow_reason = (RelativeLayout) findViewById(R.id.rl_notallow_reason);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        rl_title = (LinearLayout) findViewById(R.id.rl_title);
        ll_other_layout = (LinearLayout) findViewById(R.id.ll_other_layout);
        tv_apply_again = (TextView) findViewById(R.id.tv_apply_again);
        tv_no_image = (TextView) findViewById(R.id.tv_no_image);
        ll_image_layout = (LinearLayout) findViewById(R.id.ll_image_layout);
        tv_reason_notallow = (TextView) findViewById(R.id.tv_reason_notallow);
        tv_ticket_head = (TextView) findViewById(R.id.tv_ticket_head);
        tv_ticket_type = (TextView) findViewById(R.id.tv_ticket_type);
        tv_ticket_apply_num = (TextView) findViewById(R.id.tv_ticket_apply_num);
        tv_ticket_money = (TextView) findViewById(R.id.tv_ticket_money);
        tv_ticket_content = (TextView) findViewById(R.id.tv_ticket_content);
        tv_ticket_apply_time = (TextView) findViewById(R.id.tv_ticket_apply_time);
        tv_ticket_open_time = (TextView) findViewById(R.id.tv_ticket_open_time);
        tv_ticket_deal_time = (TextView) findViewById(R.id.tv_ticket_deal_time);
        tv_bz = (TextView) findViewById(R.id.tv_bz);
        rl_email = (RelativeLayout) findViewById(R.id.rl_email);
        rl_weixin_pack = (RelativeLayout) findViewById(R.id.rl_weixin_pack);
        rl_einvoice_photo = (RelativeLayout) findViewById(R.id.rl_einvoice_photo);
        ll_process_ticket = (LinearLayout) findViewById(R.id.ll_process_ticket);
        tv_ticket_status = (TextView) findViewById(R.id.tv_ticket_status);
        tv_maybe_time = (TextView) findViewById(R.id.tv_maybe_time);
        swipe_refresh_widget = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);

        rl_bz = (RelativeLayout) findViewById(R.id.rl_bz);

        tv_ticket_head_type = (TextView) findViewById(R.id.tv_ticket_head_type);
        tv_suihao = (TextView) findViewById(R.id.tv_suihao);
        tv_open_account_bank = (TextView) findViewById(R.id.tv_open_account_bank);
        tv_open_account_num = (TextView) findViewById(R.id.tv_open_account_num);
        tv_login_tel = (TextView) findViewById(R.id.tv_login_tel);
        tv_login_address = (TextView) findViewById(R.id.tv_login_address);
        tv_receice_type = (TextView) findViewById(R.id.tv_receice_type);
        tv_personal_address = (TextView) findViewById(R.id.tv_personal_address);
        tv_email_personal = (TextView) findViewById(R.id.tv_email_personal);
        tv_personal_tel = (TextView) findViewById(R.id.tv_personal_tel);
        iv_process_tips = (ImageView) findViewById(R.id.iv_process_tips);
        tv_process_text = (TextView) findViewById(R.id.tv_process_text);


        rl_suihao = (RelativeLayout) findViewById(R.id.rl_suihao);
        rl_open_account_bank = (RelativeLayout) findViewById(R.id.rl_open_account_bank);
        rl_open_account_num = (RelativeLayout) findViewById(R.id.rl_open_account_num);
        rl_login_tel = (RelativeLayout) findViewById(R.id.rl_login_tel);
        rl_login_address = (RelativeLayout) findViewById(R.id.rl_login_address);
        rl_receice_type = (RelativeLayout) findViewById(R.id.rl_receice_type);
        rl_personal_address = (RelativeLayout) findViewById(R.id.rl_personal_address);
        rl_email_personal = (RelativeLayout) findViewById(R.id.rl_email_personal);
        rl_personal_tel = (RelativeLayout) findViewById(R.id.rl_personal_tel);
        rl_apply_num = (RelativeLayout) findViewById(R.id.rl_apply_num);
        rl_apply_time = (RelativeLayout) findViewById(R.id.rl_apply_time);
        rl_open_ticket_time = (RelativeLayout) findViewById(R.id.rl_open_ticket_time);
        tv_ticket_object_value = (TextView) findViewById(R.id.tv_ticket_object_value);


    }

    /**
     * Routes taps on the back arrow, reapply text, the three file-action rows and the process row
     * to onClick; thumbnails get the same listener later in addGroupImage.
     */
    private void initEvent() {
        iv_back.setOnClickListener(this);
        tv_apply_again.setOnClickListener(this);
        rl_email.setOnClickListener(this);
        rl_weixin_pack.setOnClickListener(this);
        rl_einvoice_photo.setOnClickListener(this);
        ll_process_ticket.setOnClickListener(this);
        swipe_refresh_widget.setOnRefreshListener(this);
        //只有滚动到顶部时才允许下拉刷新
        scrollView_detail.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Re-evaluated on each scroll: scrollY 0 is the top, so scrolled 120 px down
                // disables the gesture and a downward drag scrolls the content instead of
                // refreshing.
                swipe_refresh_widget.setEnabled(scrollView_detail.getScrollY() == 0);
            }
        });
    }

    /**
     * Shows the spinner before the first load; loadData's callbacks turn it off on both success
     * and error.
     */
    private void initData() {
        swipe_refresh_widget.setRefreshing(true);
        iv_back.setImageResource(R.mipmap.ic_white_back);
        onRefresh();
    }

    /**
     * Posts applyId to the detail endpoint and renders the response. Both callbacks close the load
     * dialog and stop the refresh spinner before anything else, so a failure never leaves them
     * showing.
     */
    public void loadData() {
        showLoadDialog(this, "数据加载中...");
        Map<String, String> combParm = new HashMap<>();
        combParm.put("id", applyId);
        String api = HostManage.getBaseUrl(this) + "/jjscj/cjFp/getSqfpDetailApp";
        NetworkTask.getInstance().OkHttpNoteApi(api, combParm, new FastJsonCallback(this, api, combParm) {
            @Override
            public void _onError(String str) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(str);
                swipe_refresh_widget.setRefreshing(false);
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                swipe_refresh_widget.setRefreshing(false);
                Log.i("tttt", "开票详情数据：" + res.getData());
                // Parses the data into the entity; a null result goes to the else branch, which
                // toasts and closes the screen.
                detailEntity = RequestUtil.dataJson(res.getData(), EinvoiceTicketDetailEntity.class);
                if (detailEntity != null) {
                    //开票对象
                    if (detailEntity.getFpgstt() != null) {
                        // Maps the owner code: 2 and 5 show the owner label, and 1, 3 and 4 show
                        // the "other" label. An unlisted code leaves the previous text in place.
                        switch (detailEntity.getFpgstt()) {
                            case "1":
                                tv_ticket_object_value.setText("其他");
                                break;
                            case "2":
                                tv_ticket_object_value.setText("业主");
                                break;
                            case "3":
                                tv_ticket_object_value.setText("其他");
                                break;
                            case "4":
                                tv_ticket_object_value.setText("其他");
                                break;
                            case "5":
                                tv_ticket_object_value.setText("业主");
                                break;
                        }
                    }

                    // "/" is the placeholder for empty values throughout; the content row uses an
                    // empty string instead.
                    tv_ticket_head.setText(TextUtils.isEmpty(detailEntity.getFptt()) ? "/" : detailEntity.getFptt());
                    tv_ticket_content.setText(TextUtils.isEmpty(detailEntity.getKjnrlxStr()) ? "" : detailEntity.getKjnrlxStr());
                    // The remark row appears only when a remark is present.
                    if (!StringUtils.isEmpty(detailEntity.getBz())) {
                        tv_bz.setText(detailEntity.getBz() + "");
                        rl_bz.setVisibility(View.VISIBLE);
                    } else {
                        rl_bz.setVisibility(View.GONE);
                    }
                    // Header type "1" is labelled personal and any other non-empty value
                    // enterprise, but only "1" and "2" change row visibility. Rows a branch does
                    // not touch keep the visibility from the previous refresh.
                    if (!TextUtils.isEmpty(detailEntity.getFpttlx())) {
                        tv_ticket_head_type.setText(detailEntity.getFpttlx().equals("1") ? "个人" : "企业");
                        if (detailEntity.getFpttlx().equals("1")) {
                            // Personal header: only the email row may show, and every
                            // enterprise-only row is hidden.
                            rl_email_personal.setVisibility(TextUtils.isEmpty(detailEntity.getEmail()) ? View.GONE : View.VISIBLE);
                            tv_email_personal.setText(TextUtils.isEmpty(detailEntity.getEmail()) ? "/" : detailEntity.getEmail());

                            //企业发票内容
                            rl_suihao.setVisibility(View.GONE);
                            rl_open_account_bank.setVisibility(View.GONE);
                            rl_open_account_num.setVisibility(View.GONE);
                            rl_login_tel.setVisibility(View.GONE);

                            rl_receice_type.setVisibility(View.GONE);
                            rl_login_address.setVisibility(View.GONE);
                            rl_personal_address.setVisibility(View.GONE);
                        } else if (detailEntity.getFpttlx().equals("2")) {

                            // Enterprise header: the tax-number row shows only when present,
                            // upper-cased, e.g. "ab12" becomes "AB12".
                            rl_suihao.setVisibility(TextUtils.isEmpty(detailEntity.getNsrsbh()) ? View.GONE : View.VISIBLE);
                            tv_suihao.setText(TextUtils.isEmpty(detailEntity.getNsrsbh()) ? "/" : detailEntity.getNsrsbh().toUpperCase());

                            // Only invoice kinds "1" and "3" adjust rows here; kind "2" keeps
                            // earlier visibility apart from the tax-number row set just above.
                            if (detailEntity.getFplx().equals("1")) { //增值税专用发票
                                rl_email_personal.setVisibility(View.GONE);

                                // Bank, account, phone and address rows are shown or hidden
                                // together, keyed only on the bank name being present; the other
                                // three values then fall back to "/" individually.
                                if (!TextUtils.isEmpty(detailEntity.getKhh())) {
                                    rl_open_account_bank.setVisibility(View.VISIBLE);
                                    rl_open_account_num.setVisibility(View.VISIBLE);
                                    rl_login_tel.setVisibility(View.VISIBLE);
                                    rl_login_address.setVisibility(View.VISIBLE);

                                    tv_open_account_bank.setText(TextUtils.isEmpty(detailEntity.getKhh()) ? "/" : detailEntity.getKhh());
                                    tv_open_account_num.setText(TextUtils.isEmpty(detailEntity.getKhzh()) ? "/" : detailEntity.getKhzh());
                                    tv_login_tel.setText(TextUtils.isEmpty(detailEntity.getCompanyTel()) ? "/" : detailEntity.getCompanyTel());
                                    tv_login_address.setText(TextUtils.isEmpty(detailEntity.getCompanyAdd()) ? "/" : detailEntity.getCompanyAdd());
                                } else {
                                    rl_open_account_bank.setVisibility(View.GONE);
                                    rl_open_account_num.setVisibility(View.GONE);
                                    rl_login_tel.setVisibility(View.GONE);
                                    rl_login_address.setVisibility(View.GONE);
                                }

                                // Receipt method "1" reads as self pickup and any other non-empty
                                // value as courier; the delivery address row is updated only for
                                // "2" and otherwise keeps its earlier state.
                                rl_receice_type.setVisibility(TextUtils.isEmpty(detailEntity.getQpfs()) ? View.GONE : View.VISIBLE);
                                if (!TextUtils.isEmpty(detailEntity.getQpfs())) {
                                    tv_receice_type.setText(detailEntity.getQpfs().equals("1") ? "自取" : "快递");
                                }
                                if ("2".equals(detailEntity.getQpfs())) { //快递
                                    rl_personal_address.setVisibility(TextUtils.isEmpty(detailEntity.getKddz()) ? View.GONE : View.VISIBLE);
                                    tv_personal_address.setText(TextUtils.isEmpty(detailEntity.getKddz()) ? "/" : detailEntity.getKddz());
                                }
                            } else if (detailEntity.getFplx().equals("3")) { //电子普通发票
                                // Electronic kind: the email row follows the email value, and the
                                // tax-number row set above is hidden again, so it does not show
                                // for this kind.
                                rl_email_personal.setVisibility(TextUtils.isEmpty(detailEntity.getEmail()) ? View.GONE : View.VISIBLE);
                                tv_email_personal.setText(TextUtils.isEmpty(detailEntity.getEmail()) ? "/" : detailEntity.getEmail());

                                rl_suihao.setVisibility(View.GONE);
                                rl_open_account_bank.setVisibility(View.GONE);
                                rl_open_account_num.setVisibility(View.GONE);
                                rl_login_tel.setVisibility(View.GONE);

                                rl_receice_type.setVisibility(View.GONE);
                                rl_login_address.setVisibility(View.GONE);
                                rl_personal_address.setVisibility(View.GONE);
                            }

                        }
                    } else {
                        // No header type: only the label changes, and the detail rows keep their
                        // previous visibility.
                        tv_ticket_head_type.setText("--");
                    }
                    //发票类型
                    if (detailEntity.getFplx().equals("1")) {
                        tv_ticket_type.setText("增值税专用发票");
                    } else if (detailEntity.getFplx().equals("2")) {
                        tv_ticket_type.setText("增值税普通发票");
                    } else if (detailEntity.getFplx().equals("3")) {
                        tv_ticket_type.setText("电子普通发票");
                    } else {
                        tv_ticket_type.setText("未知类型");
                    }
                    // Appends the yuan unit, e.g. "100.00" becomes "100.00元", and shows "/元" when
                    // the amount is empty.
                    tv_ticket_money.setText(TextUtils.isEmpty(detailEntity.getKpje()) ? "/元" : detailEntity.getKpje() + "元");
                    // sqqrsUrls is a JSON array string of objects with a url field, and each entry
                    // becomes the base URL plus that path. A parse error is only printed and
                    // leaves the image rows as they were.
                    if (detailEntity.getSqqrsUrls() != null) {
                        try {
                            JSONArray jsonArray = new JSONArray(detailEntity.getSqqrsUrls());
                            urlArray = new ArrayList<String>();
                            // An empty array changes neither the thumbnail row nor the no-image
                            // text.
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    String urlStr = object.getString("url");
                                    urlArray.add(HostManage.getBaseUrl(EInvoiceDetailActivity.this) + urlStr);
                                }

                                //显示图片或者无图片显示
                                if (urlArray != null && urlArray.size() > 0) {
                                    // Thumbnails show only when the owner code is 4 or 5; any
                                    // other or missing code shows the no-image text even when URLs
                                    // exist.
                                    if (detailEntity.getFpgstt() != null) {
                                        if (detailEntity.getFpgstt().equals("4") || detailEntity.getFpgstt().equals("5")) {
                                            ll_image_layout.setVisibility(View.VISIBLE);
                                            tv_no_image.setVisibility(View.GONE);
                                            addGroupImage(urlArray);
                                        } else {
                                            ll_image_layout.setVisibility(View.GONE);
                                            tv_no_image.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        ll_image_layout.setVisibility(View.GONE);
                                        tv_no_image.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    ll_image_layout.setVisibility(View.GONE);
                                    tv_no_image.setVisibility(View.VISIBLE);
                                }

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // These rows are set before the status switch below; setFailedGray then forces
                    // the deal-time and reason rows visible, so a failed status shows them even
                    // with "/" values.
                    rl_personal_tel.setVisibility(TextUtils.isEmpty(detailEntity.getKdjsrdh()) ? View.GONE : View.VISIBLE);
                    tv_personal_tel.setText(TextUtils.isEmpty(detailEntity.getKdjsrdh()) ? "/" : detailEntity.getKdjsrdh());
                    rl_apply_num.setVisibility(TextUtils.isEmpty(detailEntity.getSqfpbh()) ? View.GONE : View.VISIBLE);
                    tv_ticket_apply_num.setText(TextUtils.isEmpty(detailEntity.getSqfpbh()) ? "/" : detailEntity.getSqfpbh());
                    rl_apply_time.setVisibility(TextUtils.isEmpty(detailEntity.getInsertTime()) ? View.GONE : View.VISIBLE);
                    tv_ticket_apply_time.setText(TextUtils.isEmpty(detailEntity.getInsertTime()) ? "/" : detailEntity.getInsertTime());
                    rl_deal_time.setVisibility(TextUtils.isEmpty(detailEntity.getUpdateTime()) ? View.GONE : View.VISIBLE);
                    tv_ticket_deal_time.setText(TextUtils.isEmpty(detailEntity.getUpdateTime()) ? "/" : detailEntity.getUpdateTime());
                    rl_notallow_reason.setVisibility(TextUtils.isEmpty(detailEntity.getReason()) ? View.GONE : View.VISIBLE);
                    tv_reason_notallow.setText(TextUtils.isEmpty(detailEntity.getReason()) ? "/" : detailEntity.getReason());
                    // Status codes choose the label and scheme: 1 and 10 waiting yellow, 3 issued
                    // red, and 4, 6, 8, 9, 11, 12 and 13 gray. An unlisted code keeps the previous
                    // label and colours.
                    switch (detailEntity.getSpzt()) {
                        case "1": { //待复核
                            tv_ticket_status.setText("待复核");
                            setWaitingYellow();
                            break;
                        }
                        case "10": { //待开票
                            tv_ticket_status.setText("待开票");
                            setWaitingYellow();
                            break;
                        }
                        case "3": { //已开票
                            tv_ticket_status.setText("已开票");
                            setPassRed();
                            break;
                        }
                        case "4": { //已撤销
                            tv_ticket_status.setText("已撤销");
                            setFailedGray();
                            break;
                        }
                        case "6": { //已作废
                            tv_ticket_status.setText("已作废");
                            setFailedGray();
                            break;
                        }
                        case "8": { //审批不通过
                            tv_ticket_status.setText("审批不通过");
                            setFailedGray();
                            break;
                        }
                        case "9": { //审批不通过
                            tv_ticket_status.setText("审批不通过");
                            setFailedGray();
                            break;
                        }
                        case "11": { //审批不通过
                            tv_ticket_status.setText("审批不通过");
                            setFailedGray();
                            break;
                        }
                        case "12": { //审批不通过
                            tv_ticket_status.setText("审批不通过");
                            setFailedGray();
                            break;
                        }
                        case "13": { //已红冲
                            tv_ticket_status.setText("已红冲");
                            setFailedGray();
                            break;
                        }
                    }
                } else {
                    ToastUtil.showSingletonToast("无法获取相关信息");
                    // Without an entity nothing can be rendered, so the screen finishes 1000 ms
                    // after the toast is shown.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1000);
                }
            }
        });
    }

    /**
     * Waiting scheme: shows the expected-time hint and hides the other-actions block. It reads
     * detailEntity, so it must only run after a successful parse, as in loadData.
     */
    public void setWaitingYellow() {
        initWindow(2);
        rl_title.setBackgroundColor(Color.parseColor("#F5A623"));
        iv_status.setImageResource(R.mipmap.ic_waiting);
        tv_maybe_time.setVisibility(View.VISIBLE);
        iv_process_tips.setImageResource(R.mipmap.ic_tips_white);
        tv_process_text.setTextColor(Color.parseColor("#ffffff"));
        ll_other_layout.setVisibility(View.GONE);
        // Reapply is hidden first and shown again only if isCanReStart is true, so a refresh that
        // withdraws the permission hides it; the other two schemes follow the same pattern.
        tv_apply_again.setVisibility(View.GONE);
        if (detailEntity.isCanReStart()) {
            tv_apply_again.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Issued scheme: red title and hidden expected time. The other-actions block is made visible
     * only for electronic ordinary invoices (kind "3"); for other kinds it keeps its current
     * visibility.
     */
    public void setPassRed() {
        initWindow(3);
        rl_title.setBackgroundColor(Color.parseColor("#F54E4C"));
        if (detailEntity.getFplx().equals("3")) {  //开票电子普通时显示
            ll_other_layout.setVisibility(View.VISIBLE);
        }
        iv_status.setImageResource(R.mipmap.ic_over);
        iv_process_tips.setImageResource(R.mipmap.ic_tips_yell);
        tv_process_text.setTextColor(Color.parseColor("#F5C545"));
        tv_maybe_time.setVisibility(View.GONE);
        tv_apply_again.setVisibility(View.GONE);
        if (detailEntity.isCanReStart()) {
            tv_apply_again.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Gray scheme for revoked, voided, rejected and reversed statuses: hides the expected time and
     * the other-actions block, and forces the deal-time and rejection-reason rows visible
     * regardless of their values.
     */
    public void setFailedGray() {
        initWindow(1);
        rl_title.setBackgroundColor(Color.parseColor("#898989"));
        tv_apply_again.setVisibility(View.GONE);
        if (detailEntity.isCanReStart()) {
            tv_apply_again.setVisibility(View.VISIBLE);
        }
        rl_deal_time.setVisibility(View.VISIBLE);
        rl_notallow_reason.setVisibility(View.VISIBLE);
        iv_status.setImageResource(R.mipmap.ic_not_go);
        iv_process_tips.setImageResource(R.mipmap.ic_tips_yell);
        tv_process_text.setTextColor(Color.parseColor("#F5C545"));
        ll_other_layout.setVisibility(View.GONE);
        tv_maybe_time.setVisibility(View.GONE);
    }

    /**
     * 添加组合图片
     *
     * @param urlArray
     */
    private void addGroupImage(List<String> urlArray) {
        // Clears earlier thumbnails so that each refresh rebuilds the row instead of appending
        // duplicates.
        ll_image_layout.removeAllViews();
        for (int i = 0; i < urlArray.size(); i++) {
            ImageView imageView = new ImageView(this);
            // Ids route clicks in onClick. Index 0 and index 1 get their own ids, and every later
            // index shares the third, so with four URLs a tap on the fourth opens the viewer at
            // position 2.
            if (i == 0) {
                imageView.setId(R.id.finance_image01);
            } else if (i == 1) {
                imageView.setId(R.id.finance_image02);
            } else {
                imageView.setId(R.id.finance_image03);
            }
            imageView.setOnClickListener(this);
            // Each thumbnail is 30 dp square with a 10 dp left gap and is stretched to fill its
            // bounds.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(30), DensityUtil.dip2px(30));
            layoutParams.setMargins(DensityUtil.dip2px(10), 0, 0, 0);
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Glide is given the application context, so the loads are not tied to this activity's
            // lifecycle.
            Glide.with(BaseApplication.getInstance()).load(urlArray.get(i)).into(imageView);
            ll_image_layout.addView(imageView);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state that initWindow set up for this activity.
        ImmersionBar.with(this).destroy();
    }

    @Override
    public void onClick(View v) {
        // Reports every click to the statistics agent before routing by view id.
        DSAgent.onClickView(v);
        if (v.getId() == R.id.iv_back) { //返回主页面
            // Back returns to the history list, clearing any activities above it if it is already
            // in the task, and finishes this screen.
            Intent intent = new Intent();
            intent.setClass(this, EInvoiceHistoryActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else if (v.getId() == R.id.tv_apply_again) {  //再次申请
            // Reapply hands the edit screen the applyId, type 2 and the whole entity as a
            // Serializable extra. This screen is not finished, so it reloads through onResume on
            // return.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("applyId", applyId);
            bundle.putInt("type", 2); //第二次申请
            bundle.putSerializable("detailEntity", detailEntity); //第二次申请
            intent.putExtras(bundle);
            intent.setClass(this, EInvoiceInfoEditActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (v.getId() == R.id.rl_email) {
            // The file actions run only when at least 1000 ms have passed since the last check, so
            // a quick double tap sends one request.
            if (isFastClick()) {
                getDataFromNet(1);
            }

        } else if (v.getId() == R.id.rl_weixin_pack) {
            if (isFastClick()) {
                getDataFromNet(2);
            }
        } else if (v.getId() == R.id.rl_einvoice_photo) {
            if (isFastClick()) {
                getDataFromNet(3);
            }
        } else if (v.getId() == R.id.finance_image01) {
            // Opens the full-screen viewer over the whole URL list, starting at the tapped
            // position.
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("imageUrl", (ArrayList<String>) urlArray);
            bundle.putInt("location", 0);
            goToActivity(EInvoiceDetailActivity.this, EInvoiceImageFullLookActivity.class, bundle);
        } else if (v.getId() == R.id.finance_image02) {
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("imageUrl", (ArrayList<String>) urlArray);
            bundle.putInt("location", 1);
            goToActivity(EInvoiceDetailActivity.this, EInvoiceImageFullLookActivity.class, bundle);
        } else if (v.getId() == R.id.finance_image03) {
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("imageUrl", (ArrayList<String>) urlArray);
            bundle.putInt("location", 2);
            goToActivity(EInvoiceDetailActivity.this, EInvoiceImageFullLookActivity.class, bundle);
        } else if (v.getId() == R.id.ll_process_ticket) {
            // The process screen needs an applyId; without one the tap does nothing.
            if (applyId != null) {
                Bundle bundle = new Bundle();
                bundle.putString("applyId", applyId);
                goToActivity(EInvoiceDetailActivity.this, EInvoiceProcessActivity.class, bundle);
            }
        }
    }

    /**
     * 携带数据跳转
     *
     * @param context
     * @param tar
     * @param bundle
     */
    public static void goToActivity(Context context, Class tar, Bundle bundle) {
        // Static helper: builds an explicit intent for tar with the bundle's extras and starts it
        // from the given context.
        Intent intent = new Intent(context, tar);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    //通过网络获取PDF路径
    //type 1邮件 2微信卡包 3电子发票图片
    public void getDataFromNet(final int type) {
        // Fetches the PDF list for this application and goes on only when every entry is ready;
        // otherwise a notice dialog is shown and no screen opens.
        showLoadDialog(this, "加载中...");
        final Map<String, String> combParm = new HashMap<>();
        combParm.put("id", applyId);
        String api = HostManage.getBaseUrl(this) + "/jjscj/cjFp/getDzfpPdfsBySQID";
        NetworkTask.getInstance().OkHttpNoteApi(api, combParm, new FastJsonCallback(this, api, combParm) {
            @Override
            public void _onError(String str) {
                ToastUtil.showSingletonToast(str);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes res) {
                Log.i("tttt", "获取PDF文件路径：" + res.getData());
                // The load dialog closes before the list is inspected, on both the ready and the
                // not-ready path.
                closeLoadDialog();
                List<EinvoicePdfEntity> pdfList = RequestUtil.dateArrayJson(res.getData(), EinvoicePdfEntity.class);
                if (pdfList != null && pdfList.size() > 0) {
                    for (int i = 0; i < pdfList.size(); i++) {
                        // An entry counts as ready when its ptFpzt is 1 and its pdfUrl is
                        // non-empty. The first entry that is not ready shows the notice and
                        // returns, e.g. entries with ptFpzt 1 then 0 stop at the second.
                        if (pdfList.get(i).getPtFpzt() == 1 && !TextUtils.isEmpty(pdfList.get(i).getPdfUrl())) {
                        } else {
                            String msgStr = "1)目前仅支持开票公司为【示例公司】的查看电子发票/插入卡包/重发邮件功能，其它城市正在紧急策划中。\n2)若开票公司为【示例公司】，电子发票一般会在10分钟内开具成功，若超时仍查看不了，请联系开票人进行处理（查看开票人路径：新系统>成交>发票申请管理）。";
                            myDialog = new OwnDialog(EInvoiceDetailActivity.this, 2);
                            myDialog.setMsg(msgStr);
                            myDialog.setSingleBtn(true, "确认", true);
                            myDialog.setCanceledOnTouchOutside(true);
                            myDialog.setLeftIconGone();
                            myDialog.setHeadText("注意信息");
                            myDialog.setBtClickBack(EInvoiceDetailActivity.this);
                            myDialog.show();
                            return;
                        }
                    }
                    // type is copied into what, so 1, 2 and 3 route to the email, card-pack and
                    // image screens; any other type sends what 0, which the handler ignores.
                    Message message = new Message();
                    if (type == 1) {
                        message.what = 1;
                    } else if (type == 2) {
                        message.what = 2;
                    } else if (type == 3) {
                        message.what = 3;
                    }
                    mHandler.sendMessage(message);
                } else {
                    // A null or empty list shows the same notice as an entry that is not ready.
                    String msgStr = "1)目前仅支持开票公司为【示例公司】的查看电子发票/插入卡包/重发邮件功能，其它城市正在紧急策划中。\n2)若开票公司为【示例公司】，电子发票一般会在10分钟内开具成功，若超时仍查看不了，请联系开票人进行处理（查看开票人路径：新系统>成交>发票申请管理）。";
                    myDialog = new OwnDialog(EInvoiceDetailActivity.this, 2);
                    myDialog.setMsg(msgStr);
                    myDialog.setSingleBtn(true, "确认", true);
                    myDialog.setCanceledOnTouchOutside(true);
                    myDialog.setLeftIconGone();
                    myDialog.setHeadText("注意信息");
                    myDialog.setBtClickBack(EInvoiceDetailActivity.this);
                    myDialog.show();
                }
            }
        });
    }


    /**
     * Created on the main thread during construction, so messages run on the main looper; the
     * cases read detailEntity from the latest detail load.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The email screen gets item type 1 together with the entity's email and id.
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("itemType", 1);
                    bundle1.putString("emailValue", detailEntity.getEmail());
                    bundle1.putString("applyId", detailEntity.getId());
                    goToActivity(EInvoiceDetailActivity.this, FragmentActivity.class, bundle1);
                    break;
                case 2:
                    // The card-pack screen gets only item type 2.
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("itemType", 2);
                    goToActivity(EInvoiceDetailActivity.this, FragmentActivity.class, bundle2);
                    break;
                case 3:
                    // The image screen gets the entity id under the key "id".
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("id", detailEntity.getId());
                    goToActivity(EInvoiceDetailActivity.this, EInvoiceImageLookActivity.class, bundle3);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void sureCallBack(int type, View view) {
        myDialog.dismiss();
    }


    //防止重复点击
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Static, so the click timestamp is shared by all instances of this activity.
     */
    private static long lastClickTime;

    /**
     * Returns true when at least MIN_CLICK_DELAY_TIME ms have passed since the previous call, and
     * records the current time either way. For example, calls at 5000 and 5600 ms give true then
     * false, and a third call at 6700 gives true; the first call ever compares against 0 and
     * returns true.
     */
    public boolean isFastClick() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        } else {
            flag = false;
        }
        lastClickTime = currentClickTime;
        return flag;
    }

}
