/*
 * Hosts one of two fragments in einvoice_framelayout, chosen by the "itemType" extra. Type 1 shows
 * an email form for resending an invoice, with a submit button on the right. Type 2 shows the
 * invoice QR code. Submitting checks the apply id and the email text, posts both to the
 * sendFpEmail endpoint, and closes the screen on success. In type 2 the activity acts as the QR
 * fragment's ShareInterface: each share request first rebuilds the shared ShareInfo through
 * paramsSetting, then hands it to Share with a channel number.
 */
package com.belrario.finance.ereceipt.ui.einvoice;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.base.activity.BaseFragment;
import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobile.share.OnShareListener;
import com.belrario.mobile.share.Share;
import com.belrario.mobile.share.model.ShareInfo;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;
import com.belrario.utils.VerificationUtils;
import com.belrario.buildingcircle.utils.CacheUtil;
import com.belrario.buildingcircle.utils.PictureUtils;
import com.ralravik.share.util.ShareUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FragmentActivity extends BaseFragmentActivity implements View.OnClickListener,FragmentQRcodeShow.ShareInterface{
    private TextView title;
    private ImageView title_back;
    private TextView titleRight;// 提交

    /**
     * Stays 0 when the extras are missing, in which case neither fragment is added and the title
     * bar keeps its layout defaults.
     */
    private int itemType;
    private String emailStr;
    private String applyId;
    private BaseFragment einvoiceEmail;  // fragment
    private BaseFragment qrcodeShow;  // fragment

    /**
     * Rebuilt by paramsSetting on every share request and read by msgOwnShare, weixin and
     * qq_friend, so paramsSetting must run before any of those.
     */
    ShareInfo shareInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        initView();
        initEvent();
    }

    private void initView() {
        title_back = (ImageView)findViewById(R.id.title_back);
        title = ((TextView) findViewById(R.id.title));
        titleRight = ((TextView) findViewById(R.id.titleRight));
        Bundle b = getIntent().getExtras();
        if(b != null){
            itemType = b.getInt("itemType");
        }
        // b is non-null inside this branch, since itemType can only become 1 by being read from b.
        if (itemType == 1){  //  fragment 发送电子邮件
            emailStr = b.getString("emailValue");
            applyId = b.getString("applyId");
            einvoiceEmail = FragmentEinvoiceEmail.newInstance(emailStr);
            switchFragment(einvoiceEmail);

            title.setText("重发电子发票");
            title.setTextColor(Color.parseColor("#252525"));

            titleRight.setText("提交");
            titleRight.setTextSize(16);
            titleRight.setVisibility(View.VISIBLE);
            titleRight.setTextColor(Color.parseColor("#252525"));
        }else if (itemType == 2){ //fragment 二维码展示
            // The QR fragment gets no data. Its share actions call back into the ShareInterface
            // methods of this activity.
            qrcodeShow = FragmentQRcodeShow.newInstance(null);
            ((FragmentQRcodeShow)qrcodeShow).setShareInterface(this);
            switchFragment(qrcodeShow);

            title.setText("发票二维码");
            title.setTextColor(Color.parseColor("#252525"));
        }
    }
    private void initEvent() {
        title_back.setOnClickListener(this);
        title_back.setVisibility(View.VISIBLE);
        title_back.setImageResource(R.mipmap.ic_gray_arrow);
        // titleRight is made visible only in type 1, where einvoiceEmail is set; the casts in
        // onClick rely on that.
        titleRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (R.id.title_back == v.getId()) {
            onBackPressed();
        }else if (R.id.titleRight == v.getId()){
            // Checks run in order and stop at the first failure with a toast: the apply id, then
            // an empty email, then the email format. Only an email that passes all three reaches
            // commitEmailData.
            if(TextUtils.isEmpty(applyId)){
                ToastUtil.showSingletonToast("申请ID不能为空");
                return;
            }
            //校验Email
            if (TextUtils.isEmpty(((FragmentEinvoiceEmail)einvoiceEmail).getEt_email().getText().toString().trim())) {
                ToastUtil.showSingletonToast("电子邮箱不能为空");
                return;
            }
            boolean ver = VerificationUtils.isEmail(((FragmentEinvoiceEmail) einvoiceEmail).getEt_email().getText().toString().trim());

            if(!ver){
                ToastUtil.showSingletonToast("必须符合邮箱格式，请修改");
                return;
            }else {
                commitEmailData();
            }
        }
    }

    public void switchFragment(Fragment targetFragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replace drops whatever fragment the container held, and commit schedules the change
        // rather than running it at once.
        ft.replace(R.id.einvoice_framelayout, targetFragment);
        ft.commit();
    }

    /**
     * 微信好友
     */
    @Override
    public void weixinShare(String path) {
        paramsSetting(this, "电子发票", "电子发票查看", "", path);
        // The share info is built before the client check, so it is refreshed even when the toast
        // is shown instead of sharing.
        if (ShareUtil.isWeixinAvilible(this)) {
            weixin();
        } else {
            ToastUtil.showSingletonToast(this, "没有安装微信客户端，请先下载安装！");
        }
    }

    /**
     * QQ好友
     */
    @Override
    public void qqShare(String path) {
        paramsSetting(this, "电子发票", "电子发票查看", "", path);
        if (ShareUtil.isQQClientAvailable(this)) {
            qq_friend();
        } else {
            ToastUtil.showSingletonToast("没有安装QQ客户端，请先下载安装！");
        }
    }

    @Override
    public void msgShare() {
        // A null image path makes paramsSetting fall back to the launcher icon file.
        paramsSetting(this, "电子发票", "电子发票查看", "http://baidu.com", null);
        msgOwnShare();
    }

    //设置分享的参数
    public void paramsSetting(Context context, String title, String content, String url, String path) {
        shareInfo = new ShareInfo();
        shareInfo.setTitle(title);
        // An empty content leaves the summary unset rather than setting it to an empty string.
        if (!TextUtils.isEmpty(content)) {
            shareInfo.setSummary(content);
        }
        shareInfo.setTargetUrl(url);
        shareInfo.setSite("www.shareapp.example");
        shareInfo.setAppName(context.getResources().getString(R.string.app_name));
        shareInfo.setResource(R.mipmap.ic_launcher);
        shareInfo.setContentType(1);
        //本地图片
        if (TextUtils.isEmpty(path)) {
            //img保存在SD卡中
            String Imgpath = CacheUtil.getSDPath(context.getApplicationContext()) + "/icon.png";
            // With no path given, the launcher icon is written as icon.png under CacheUtil's SD
            // path. Any existing file is deleted first, so the image is re-saved on each such
            // share. If the delete throws, the exception is ignored and the old file is kept and
            // used.
            File file = new File(Imgpath);
            if (file.exists()) {
                try{
                    PictureUtils.deleteTempFile(Imgpath);
                }catch (Exception e){}
            }
            if(!file.exists()){
                PictureUtils.saveBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher), Imgpath, Bitmap.CompressFormat.PNG);
            }
            shareInfo.setLocalImageUrl(Imgpath);

        }else{
            // A caller-supplied path is used as given, with no check that the file exists.
            shareInfo.setLocalImageUrl(path);
        }
    }

    public void msgOwnShare() {
        // Channel 6 is used here, 1 in weixin and 3 in qq_friend; all three listeners ignore the
        // outcome.
        Share.getInstance().share(this, 6, shareInfo, new OnShareListener() {
            @Override
            public void onError(int channel, String message) {
            }
            @Override
            public void onComplete(int channel, String message) {
            }

            @Override
            public void onCancel(int channel, String message) {
            }
        });
    }

    //微信分享
    public void weixin() {
        Share.getInstance().share(this, 1, shareInfo, new OnShareListener() {
            @Override
            public void onError(int channel, String message) {
            }

            @Override
            public void onComplete(int channel, String message) {
            }

            @Override
            public void onCancel(int channel, String message) {
            }
        });
    }

    // qq 分享
    public void qq_friend() {
        Share.getInstance().share(this, 3, shareInfo, new OnShareListener() {
            @Override
            public void onError(int channel, String message) {

            }

            @Override
            public void onComplete(int channel, String message) {
            }

            @Override
            public void onCancel(int channel, String message) {

            }
        });
    }


    public void commitEmailData(){
        // The loading dialog opened here is closed in both callbacks, on error and on any
        // response.
        showLoadDialog(this,"数据加载中...");
        Map<String,String> params = new HashMap<>();
        params.put("id",applyId);
        // The email is read again from the form and trimmed, giving the same value that onClick
        // validated.
        params.put("email",((FragmentEinvoiceEmail) einvoiceEmail).getEt_email().getText().toString().trim());
        String url = HostManage.getBaseUrl(this) + "/jjscj/cjFp/sendFpEmail";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this,url,params) {
            @Override
            public void _onError(String error) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(error);
            }
            @Override
            public void onResponse(HttpRes response) {
                Log.i("tttt", "邮件提交返回："+response.getData());
                closeLoadDialog();
                // Only an error code of "200" counts as success and finishes the screen. Any other
                // code keeps the form open so it can be submitted again.
                if (response.getErrorCode().equals("200")) {
                    ToastUtil.showSingletonToast("提交成功");
                    FragmentActivity.this.finish();
                } else {
                    ToastUtil.showSingletonToast("提交失败");
                }
            }
        });
    }
}
