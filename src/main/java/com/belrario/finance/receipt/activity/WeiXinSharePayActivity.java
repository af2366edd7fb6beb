/*
 * Shows a payment QR code for a receipt, along with the amount, company and payer, and lets the
 * user share a screenshot of it. initData reads the extras, including a serialized ReceiptSumit;
 * if that is missing the screen closes. For receipType 3 the image URL is built directly from the
 * receipt; for other types getImageUrl first asks the service for the URL. ImageCodeListener
 * records when the image has loaded, and sharing is allowed only after that. seachPayStatus
 * queries payment status and, on success, forwards the caller's extras to PayResultActivity;
 * otherwise it retries every second while isLoadPayRequest is 1. The back key and the left button
 * route back by receipType.
 */
package com.belrario.finance.receipt.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.receipt.api.ReceiptUrl;
import com.belrario.finance.receipt.entity.PayResult;
import com.belrario.finance.receipt.entity.ReceiptSumit;
import com.belrario.finance.receipt.utils.RequestUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobile.share.OnShareListener;
import com.belrario.mobile.share.Share;
import com.belrario.mobile.share.model.ShareInfo;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ScreenShot;
import com.belrario.utils.ToastUtil;
import com.ralravik.share.model.ShareCustom;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 分享收款二维码
 */
public class WeiXinSharePayActivity extends BaseFragmentActivity implements View.OnClickListener {
    private TextView rightTextView, price, name, mPayerName;
    private ImageView leftBtn, codeImage;
    /**
     * Set to true by ImageCodeListener once the QR bitmap has loaded. The share click checks it,
     * so a failed or unfinished load keeps sharing blocked.
     */
    private boolean onLoadingComplete;
    private RelativeLayout shareCodeLayout;
    private ReceiptSumit receiptSumit;
    /**
     * Extra with default 0. 2 leads back to EsfReceiptActivity, 3 just finishes, and any other
     * value leads to YsfReceiptActivity. Type 3 also skips the URL request in initData.
     */
    private int receipType;
    private String imageUrl = "";
    /**
     * Path of the saved screenshot. It is created on the first share and reused afterwards, so
     * later shares send the same image.
     */
    private String sharePath;
    /**
     * seachPayStatus schedules a retry only while this equals 1; it starts at 0.
     */
    private int isLoadPayRequest = 0;//用于判断是否加载查询支付状态的接口请求
    //上个界面传过来的参数
    private String fukuangren, againRec,callback;
    private String kuangxiangName;
    private LinearLayout imageLayout;
    private ScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_weixin_scan_code);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.finance_white).keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();
        // initView must run first because initData writes into the views it looks up.
        initView();
        initData();
    }

    private void initView() {
        TextView topTitle = (TextView) findViewById(R.id.topTitle);
        topTitle.setText("分享收款二维码");
        imageLayout = (LinearLayout) findViewById(R.id.imageLayout);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        leftBtn = (ImageView) findViewById(R.id.leftBtn);
        leftBtn.setOnClickListener(this);
        price = (TextView) findViewById(R.id.price);
        rightTextView = (TextView) findViewById(R.id.rightTextView);
        rightTextView.setOnClickListener(this);
        rightTextView.setText("完成");
        name = (TextView) findViewById(R.id.name);
        codeImage = (ImageView) findViewById(R.id.code_image);
        shareCodeLayout = (RelativeLayout) findViewById(R.id.shareCodeLayout);
        shareCodeLayout.setOnClickListener(this);

        mPayerName= (TextView) findViewById(R.id.payer_name);
    }

    private void initData() {
        receipType = getIntent().getIntExtra("receipType", 0);
        againRec = getIntent().getStringExtra("againRec");
        fukuangren = getIntent().getStringExtra("fukuangren");
        kuangxiangName = getIntent().getStringExtra("kuangxiangName");
        callback = getIntent().getStringExtra("callback");

        // If the extra is missing or of another type, receiptSumit stays null and the else branch
        // below closes the screen.
        try {
            receiptSumit = (ReceiptSumit) getIntent().getSerializableExtra("receiptSumit");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (receiptSumit != null) {
            // The amount is shown with a "¥" prefix.
            price.setText("¥" + receiptSumit.getAmount());
            String companyName = receiptSumit.getCompanyName();
            name.setText(companyName);
            mPayerName.setText(fukuangren);
            if (receipType != 3) {
                getImageUrl();
            } else {
                // The URL is the QR base address, then the receipt's zfUrl, then "&paymentOrder="
                // and the order. Example: with zfUrl "x?a=1" and order "P1", it ends in
                // "x?a=1&paymentOrder=P1".
                imageUrl = ReceiptUrl.getQrsCode(this) + receiptSumit.getZfUrl() + "&paymentOrder=" + receiptSumit.getPaymentOrder();
                ImageLoader.getInstance().displayImage(imageUrl, codeImage, new ImageCodeListener());
            }
        } else {
            finish();
        }
    }


    /**
     * 获取收款二维码地址并加载
     */
    private void getImageUrl() {
        Map<String, String> params = new HashMap<String, String>();
        // msgBody is hand-built JSON with the single key paymentOrder.
        params.put("msgBody", "{\"paymentOrder\":\"" + receiptSumit.getPaymentOrder() + "\"}");
        String url =ReceiptUrl.getApiUrl(this);
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40012", "70000", "3", params, new JJSOAFastJsonCallback(this,url,params) {
            @Override
            public void _onError(Throwable e) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(WeiXinSharePayActivity.this, "获取二维码失败");
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    // The data is parsed twice: the response data holds a "data" field that is
                    // itself JSON, and that inner object carries "url".
                    JSONObject json = RequestUtil.dataJson(response.getData());
                    JSONObject jsonObject = RequestUtil.dataJson(json.getString("data"));
                    // Built the same way as the receipType 3 URL, except that the middle part
                    // comes from the service instead of zfUrl.
                    imageUrl = ReceiptUrl.getQrsCode(WeiXinSharePayActivity.this) + jsonObject.getString("url") + "&paymentOrder=" + receiptSumit.getPaymentOrder();
                    ImageLoader.getInstance().displayImage(imageUrl, codeImage, new ImageCodeListener());
                } else {
                    ToastUtil.showSingletonToast(WeiXinSharePayActivity.this, response.getErrorMsg());
                }
                // Runs after both branches, so the dialog closes whether or not the request
                // succeeded.
                closeLoadDialog();
            }
        });
    }

    /**
     * 查询支付状态
     */
    private void seachPayStatus() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("msgBody", "{\"paymentOrder\":\"" + receiptSumit.getPaymentOrder() + "\"}");
        String url =ReceiptUrl.getApiUrl(this);
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40012", "70005", "3", params, new JJSOAFastJsonCallback(this,url,params) {
            @Override
            public void _onError(Throwable e) {
                // A network error schedules another query after 1000 ms. The check runs when the
                // delay ends, so changing isLoadPayRequest away from 1 stops the polling.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isLoadPayRequest == 1) {
                            seachPayStatus();
                        }
                    }
                }, 1000);
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    // On success the parsed result and the caller's extras go to
                    // PayResultActivity, with payMode always 4.
                    PayResult payResult = RequestUtil.dateJson(response.getData(), PayResult.class);
                    Intent intent = new Intent(WeiXinSharePayActivity.this, PayResultActivity.class);
                    intent.putExtra("payResult", payResult);
                    intent.putExtra("receipType", receipType);
                    intent.putExtra("payMode", 4);
                    intent.putExtra("againRec", againRec);
                    intent.putExtra("fukuangren", fukuangren);
                    intent.putExtra("kuangxiangName", kuangxiangName);
                    intent.putExtra("callback", callback);
                    startActivity(intent);
                    // Finishing here keeps back navigation from returning to the QR screen after a
                    // result.
                    WeiXinSharePayActivity.this.finish();
                } else {
                    // A non-success response retries after one second under the same
                    // isLoadPayRequest check as the error path.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isLoadPayRequest == 1) {
                                seachPayStatus();
                            }
                        }
                    }, 1000);
                }
            }
        });
    }

    /**
     * Only a completed load changes state. A failed load leaves onLoadingComplete false, so the
     * share click keeps showing the wait message.
     */
    class ImageCodeListener extends SimpleImageLoadingListener {
        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            super.onLoadingFailed(imageUri, view, failReason);
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            super.onLoadingComplete(imageUri, view, loadedImage);
            onLoadingComplete = true;
        }
    }

    /**
     * Captures the whole scroll view, not just the QR image, so the shared picture also shows the
     * amount, company and payer name. Because sharePath is reused, later changes to the screen are
     * not captured.
     */
    private void shareImageCode() {
        //保存图片到本地，存放到指定路径下
        if (TextUtils.isEmpty(sharePath)) {
            Bitmap bitmap = ScreenShot.getBitmapByView(scrollView);
            sharePath = ScreenShot.saveImage(WeiXinSharePayActivity.this, bitmap);
        }
        ShareCustom shareCustom = new ShareCustom();
        shareCustom.setImage(sharePath);

        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setLocalImageUrl(sharePath);
        shareInfo.setTitle("收款分享");
        shareInfo.setSummary("收款分享");
        shareInfo.setTargetUrl("www.company.example");
        shareInfo.setSite("www.company.example");
        shareInfo.setAppName(getResources().getString(R.string.app_name));
        shareInfo.setResource(R.mipmap.ralravik_icon_big);//微信分享显示icon
        shareInfo.setContentType(1);
        // Each outcome of the share shows its own toast; nothing else changes state.
        Share.getInstance().share(this, 1, shareInfo, new OnShareListener() {

            @Override
            public void onComplete(int type, @Nullable String message) {
                ToastUtil.showSingletonToast(WeiXinSharePayActivity.this, "分享成功");
            }

            @Override
            public void onError(int type,  @Nullable String message) {
                ToastUtil.showSingletonToast(WeiXinSharePayActivity.this, "分享失败");
            }

            @Override
            public void onCancel(int type,  @Nullable String message) {
                ToastUtil.showSingletonToast(WeiXinSharePayActivity.this, "分享取消");
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        // Sharing waits for the QR bitmap so the screenshot never shows an empty image.
        if (view.getId() == R.id.shareCodeLayout) {
            //跳转到，微信分享
            if (onLoadingComplete) {//判断图片是否加载完毕
                shareImageCode();
            } else {
                ToastUtil.showSingletonToasts("二维码加载中请稍后重试");
            }
        } else if (view.getId() == R.id.rightTextView) {
            //收款列表
            Intent intent = new Intent(this, ReceiptMainListActivity.class);
            // REORDER_TO_FRONT brings an existing list activity in the task forward instead of
            // stacking a new one, and then this screen closes.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            finish();
        } else if (view.getId() == R.id.leftBtn) {
            // Same routing as the back key in onKeyDown; any change here must be mirrored there.
            if (receipType == 2) {
                //回到收款界面
                Intent intent = new Intent(this, EsfReceiptActivity.class);
                intent.putExtra("againRec", againRec);
                intent.putExtra("callback", callback);
                startActivity(intent);
                finish();
            } else if (receipType == 3) {
                finish();
            } else {
                //回到收款界面
                Intent intent = new Intent(this, YsfReceiptActivity.class);
                intent.putExtra("againRec", againRec);
                intent.putExtra("callback", callback);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The repeat-count check makes a held back key act only once. Returning true consumes the
        // event, so the default back handling never runs; other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (receipType == 2) {
                //回到收款界面
                Intent intent = new Intent(this, EsfReceiptActivity.class);
                intent.putExtra("againRec", againRec);
                intent.putExtra("callback", callback);
                startActivity(intent);
                finish();
            } else if (receipType == 3) {
                finish();
            } else {
                //回到收款界面
                Intent intent = new Intent(this, YsfReceiptActivity.class);
                intent.putExtra("againRec", againRec);
                intent.putExtra("callback", callback);
                startActivity(intent);
                finish();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onEvent(String params) {
        // An event with the text "finishActivity" closes this screen; any other value is ignored.
        if (params.equals("finishActivity")) {
            finish();
        }
    }

}
