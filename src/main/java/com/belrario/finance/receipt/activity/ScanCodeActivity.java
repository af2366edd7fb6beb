/*
 * Shows a payment code for a submitted receipt and waits until it is paid. payMode 3 shows a POS
 * barcode image; any other mode shows a QR image, built directly from the submitted zfUrl when
 * receipType is 3 and otherwise from a URL fetched from the server first. When a code image
 * finishes loading, or on resume once an image URL exists, seachPayStatus queries the payment
 * status and retries every second while the screen is resumed. isLoadPayRequest is 1 between
 * onResume and onPause and gates each retry, and isPolling keeps a second loop from starting. A
 * successful status response forwards the result and incoming extras to PayResultActivity; back
 * navigation depends on receipType.
 */
package com.belrario.finance.receipt.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.receipt.api.ReceiptUrl;
import com.belrario.finance.receipt.entity.PayResult;
import com.belrario.finance.receipt.entity.ReceiptSumit;
import com.belrario.finance.receipt.utils.RequestUtil;
import com.belrario.finance.receipt.utils.SaveImageUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 扫码确认
 */
public class ScanCodeActivity extends BaseActivity implements View.OnClickListener {

    private ImageView leftBtn;
    private TextView topTitle;
    private TextView price;
    private TextView name;
    private TextView scanTip;
    private TextView savecode;
    private ImageView codeImage;
    private ScrollView scrollView;
    private ImageView posImage;
    /**
     * Chooses the QR URL source and the back target: 2 returns to EsfReceiptActivity, 3 just
     * finishes, and any other value returns to YsfReceiptActivity.
     */
    private int receipType;
    private String againRec;
    private String callback;
    private ReceiptSumit receiptSumit;
    private TextView tips_content;
    private String imageUrl;   //图片路径
    /**
     * 3 selects the POS barcode; it is also the default when the extra is missing.
     */
    private int payMode = 3;
    /**
     * 1 while the screen is resumed and 0 after onPause; every poll retry checks it before sending
     * another request.
     */
    private int isLoadPayRequest = 0;
    /**
     * true while a status poll loop is running, so a second loop is not started.
     */
    private boolean isPolling = false;
    private String fukuangren;
    private String kuangxiangName;
    private TextView mPayerName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_receipt_scan_code);
        /**
         * 修改并统一状态栏颜色页面顶部状态栏
         * */
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.finance_white)
                .keyboardEnable(true)  // 解决软键盘与底部输入框冲突问题
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
        receipType = getIntent().getIntExtra("receipType", 0);//收款方式判断
        againRec = getIntent().getStringExtra("againRec");//再次收款判断
        fukuangren = getIntent().getStringExtra("fukuangren");//付款人信息
        kuangxiangName = getIntent().getStringExtra("kuangxiangName");//款项名称
        callback = getIntent().getStringExtra("callback");
        // A failed cast is caught and leaves receiptSumit null, which makes the screen finish
        // below.
        try {
            receiptSumit = (ReceiptSumit) getIntent().getSerializableExtra("receiptSumit");
        } catch (Exception e) {
            e.printStackTrace();
        }
        payMode = getIntent().getIntExtra("payMode", 3);
        // Views are bound before initData because initData writes into them.
        initView();
        if (receiptSumit != null) {
            initData();
        } else {
            finish();
        }
        // Sets this activity's brightness to 1.0, the maximum.
        DeviceUtil.setActivityBrightness(1.0F, this);
    }

    private void initView() {
        leftBtn = (ImageView) findViewById(R.id.leftBtn);
        leftBtn.setOnClickListener(this);
        topTitle = (TextView) findViewById(R.id.topTitle);
        topTitle.setText("请扫码付款");
        price = (TextView) findViewById(R.id.price);
        name = (TextView) findViewById(R.id.name);
        scanTip = (TextView) findViewById(R.id.scan_tip);
        savecode = (TextView) findViewById(R.id.save_code);
        savecode.setOnClickListener(this);
        codeImage = (ImageView) findViewById(R.id.code_image);
        posImage = (ImageView) findViewById(R.id.pos_image);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        tips_content = (TextView) findViewById(R.id.tips_content);
        mPayerName = (TextView) findViewById(R.id.payer_name);
    }

    private void initData() {
        // The amount is shown prefixed with the yuan sign.
        price.setText("¥" + receiptSumit.getAmount());
        String kuangxiang = receiptSumit.getCompanyName();
        name.setText(kuangxiang);
        mPayerName.setText(fukuangren);
        if (payMode == 3) {
            scanTip.setText("请打开POS机按数字【1】扫描下方条形码");
            scanTip.setTextColor(Color.parseColor("#E03236"));
            scanTip.setBackgroundColor(Color.parseColor("#00000000"));

            savecode.setVisibility(View.GONE);
            posImage.setVisibility(View.VISIBLE);
            // The barcode image URL is the POS code host followed by the payment order.
            imageUrl = ReceiptUrl.getPosCode(ScanCodeActivity.this) + receiptSumit.getPaymentOrder();
            ImageLoader.getInstance().displayImage(imageUrl, posImage, new ImageCodeListener());


        } else if (payMode == 1) {
            scanTip.setText("微信扫码付款");
            tips_content.setText("如微信无法支付，请使用支付宝、POS机扫码刷卡或网银转账支付。");
            savecode.setVisibility(View.VISIBLE);
            codeImage.setVisibility(View.VISIBLE);
            // Only receipType 3 already carries the zfUrl for the QR; the other types request the
            // code URL from the server first.
            if (receipType != 3) {
                getImageUrl();
            } else {
                imageUrl = ReceiptUrl.getQrsCode(ScanCodeActivity.this) + receiptSumit.getZfUrl() + "&paymentOrder=" + receiptSumit.getPaymentOrder();
                ImageLoader.getInstance().displayImage(imageUrl, codeImage, new ImageCodeListener());//图片加载监听

            }
        } else {
            scanTip.setText("支付宝扫码付款");
            tips_content.setText("如支付宝无法支付，请使用微信、POS机扫码刷卡或网银转账支付。");
            savecode.setVisibility(View.VISIBLE);
            codeImage.setVisibility(View.VISIBLE);
            if (receipType != 3) {
                getImageUrl();
            } else {
                imageUrl = ReceiptUrl.getQrsCode(ScanCodeActivity.this) + receiptSumit.getZfUrl() + "&paymentOrder=" + receiptSumit.getPaymentOrder();
                ImageLoader.getInstance().displayImage(imageUrl, codeImage, new ImageCodeListener());

            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // With this at 0, the next scheduled retry ends the loop and clears isPolling, so onResume
        // can start a fresh one.
        isLoadPayRequest = 0;

    }

    @Override
    protected void onResume() {
        super.onResume();
        isLoadPayRequest = 1;
        // Polling starts here only when a code image URL already exists and no poll is running;
        // otherwise it starts from ImageCodeListener once the image has loaded.
        if (!TextUtils.isEmpty(imageUrl) && !isPolling) {
            seachPayStatus();
        }
    }

    private void getImageUrl() {
        Map<String, String> params = new HashMap<>();
        // The payment order is inserted into the JSON body text as it is.
        String body = "{\"paymentOrder\":\"" + receiptSumit.getPaymentOrder() + "\"}";
        params.put("msgBody", body);
        String apiUrl = ReceiptUrl.getApiUrl(ScanCodeActivity.this);
        NetworkTask.getInstance().OkHttpJJSOAApi(apiUrl, "40012", "70000", "3", params, new JJSOAFastJsonCallback(ScanCodeActivity.this, apiUrl, params) {
            @Override
            public void _onError(Throwable e) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(ScanCodeActivity.this, "获取二维码失败");

            }

            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()) {
                    // The response is nested: its data is parsed as JSON, its "data" field is
                    // parsed again, and that inner object carries "url".
                    JSONObject data = RequestUtil.dataJson(httpRes.getData());
                    JSONObject dataJson = RequestUtil.dataJson(data.getString("data"));
                    imageUrl = ReceiptUrl.getQrsCode(ScanCodeActivity.this) + dataJson.getString("url") + "&paymentOrder=" + receiptSumit.getPaymentOrder();

                    // Loading this image is what starts the status poll, through
                    // ImageCodeListener.
                    ImageLoader.getInstance().displayImage(imageUrl, codeImage, new ImageCodeListener());//图片加载监听

                } else {
                    ToastUtil.showSingletonToast(ScanCodeActivity.this, httpRes.getErrorMsg());
                }
                // The dialog is closed after both the success and failure branches.
                closeLoadDialog();
            }
        });
    }

    class ImageCodeListener extends SimpleImageLoadingListener {
        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            // A failed load only calls super, so no poll starts from it; onResume can still start
            // one because imageUrl is already set.
            super.onLoadingFailed(imageUri, view, failReason);
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            super.onLoadingComplete(imageUri, view, loadedImage);
            // A successful load starts a status poll unless one is running or the screen is paused.
            if (!isPolling && isLoadPayRequest == 1) {
                seachPayStatus();
            }
        }
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.leftBtn) {
            if (receipType == 2) {//二手房扫码返回
                Intent esfCode_intent = new Intent(ScanCodeActivity.this, EsfReceiptActivity.class);
                esfCode_intent.putExtra("againRec", againRec);
                startActivity(esfCode_intent);
                finish();
            } else if (receipType == 3) {//公单收现返回
                finish();
            } else {//其他扫码返回
                Intent otherCode_intent = new Intent(ScanCodeActivity.this, YsfReceiptActivity.class);
                otherCode_intent.putExtra("againRec", againRec);
                startActivity(otherCode_intent);
                finish();
            }
        } else if (id == R.id.save_code) {
            showLoadDialog(ScanCodeActivity.this, "保存图片");
            // Renders the scroll view to a bitmap, compresses it and saves it; an empty path means
            // the save failed.
            String picPath = SaveImageUtils.savePic(SaveImageUtils.compressImage(SaveImageUtils.getBitmapByView(scrollView)), ScanCodeActivity.this);
            if (!TextUtils.isEmpty(picPath)) {
                ToastUtil.showSingletonToast(ScanCodeActivity.this, "保存成功");
                //更新相册
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(picPath))));
            } else {
                ToastUtil.showSingletonToast(ScanCodeActivity.this, "保存失败");
            }
            closeLoadDialog();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // A repeat count of 0 makes a held back key act only once; other keys return false without
        // calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            /**监听返回键*/
            if (receipType == 2) {//二手房扫码返回
                Intent esfCode_intent = new Intent(ScanCodeActivity.this, EsfReceiptActivity.class);
                esfCode_intent.putExtra("againRec", againRec);
                startActivity(esfCode_intent);
                finish();
            } else if (receipType == 3) {//公单收现返回
                finish();
            } else {//其他扫码返回
                Intent otherCode_intent = new Intent(ScanCodeActivity.this, YsfReceiptActivity.class);
                otherCode_intent.putExtra("againRec", againRec);
                startActivity(otherCode_intent);
                finish();
            }
            return true;
        }
        return false;
    }

    private void seachPayStatus() {
        // Set before the request goes out so onResume and onLoadingComplete see a loop in progress
        // and do not start another.
        isPolling = true;
        Map<String, String> params = new HashMap<>();
        String body = "{\"paymentOrder\":\"" + receiptSumit.getPaymentOrder() + "\"}";
        params.put("msgBody", body);
        String apiUrl = ReceiptUrl.getApiUrl(ScanCodeActivity.this);
        NetworkTask.getInstance().OkHttpJJSOAApi(apiUrl, "40012", "70005", "3", params, new JJSOAFastJsonCallback(ScanCodeActivity.this, apiUrl, params) {
            @Override
            public void _onError(Throwable e) {
                // A failed request retries after 1000 ms if the screen is still resumed; otherwise
                // the loop ends and isPolling is cleared.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isLoadPayRequest == 1) {
                            seachPayStatus();
                        } else {
                            isPolling = false;
                        }
                    }
                }, 1000);

            }

            @Override
            public void onResponse(HttpRes httpRes) {
                // Any successful response ends polling: the parsed PayResult and the extras this
                // screen received are passed to PayResultActivity, and this screen finishes.
                if (httpRes.isSuccess()) {
                    PayResult payResult = RequestUtil.dateJson(httpRes.getData(), PayResult.class);
                    Intent intent = new Intent(ScanCodeActivity.this, PayResultActivity.class);
                    intent.putExtra("payResult", payResult);
                    intent.putExtra("receipType", receipType);
                    intent.putExtra("payMode", payMode);
                    intent.putExtra("againRec", againRec);
                    intent.putExtra("fukuangren", fukuangren);
                    intent.putExtra("kuangxiangName", kuangxiangName);
                    intent.putExtra("callback", callback);
                    startActivity(intent);
                    finish();
                } else {
                    // An unsuccessful response uses the same one-second retry as the error path.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isLoadPayRequest == 1) {
                                seachPayStatus();
                            } else {
                                isPolling = false;
                            }
                        }
                    }, 1000);
                }
            }
        });
    }

    @Override
    public void onEvent(String event) {
        // The "finishActivity" event closes this screen; other events are ignored.
        if (event.equals("finishActivity")) {
            finish();
        }
    }
}
