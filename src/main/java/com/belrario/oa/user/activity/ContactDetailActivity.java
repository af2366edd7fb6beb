/*
 * Shows a colleague's details from a Contact passed as a serializable intent extra and offers
 * message and call buttons. The head picture is loaded from a URL, then cropped and given rounded
 * corners. Both buttons use the same number lookup: the office phone first, then the private
 * phone. When neither exists, they show a toast instead of acting.
 */
package com.belrario.oa.user.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.ui.library.widget.CircleImageView;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.entity.Contact;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.StringUtil;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.IntentUtil;
import com.belrario.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 联系人详细信息界面
 */

public class ContactDetailActivity extends BasicFragmentActivity implements View.OnClickListener {
    private Contact contact;
    private TextView name;
    private TextView dutyName;
    private TextView deptName;
    private TextView phone;
    private TextView myphone;
    private TextView qq;
    private String phoneNo = "";
    private Button msg;
    private Button tel;
    private CircleImageView userHead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_detail);
        try {
            // If the extra is missing or cannot be read, contact stays null. The views are still
            // set up but left empty, and getPhone returns an empty string.
            contact = (Contact) getIntent().getSerializableExtra("contact");
        } catch (Exception ignored) {
        }
        initView();
        if (contact != null) initDate();
    }

    /*初始化控件*/
    private void initView() {
        userHead = (CircleImageView) findViewById(R.id.userHead);
        name = (TextView) findViewById(R.id.name);
        dutyName = (TextView) findViewById(R.id.dutyName);
        findViewById(R.id.left_btn).setOnClickListener(this);
        deptName = (TextView) findViewById(R.id.deptName);
        phone = (TextView) findViewById(R.id.phone);
        myphone = (TextView) findViewById(R.id.myphone);
        qq = (TextView) findViewById(R.id.qq);
        msg = (Button) findViewById(R.id.msg);
        msg.setOnClickListener(this);
        tel = (Button) findViewById(R.id.tel);
        tel.setOnClickListener(this);
    }

    /*初始化信息*/

    private void initDate() {
       /*绑定控件内容*/
        ((TextView) findViewById(R.id.title)).setText(contact.getWorkerName());
        // The head picture value is turned into a full URL by CommonUtils.imageUrl before loading.
        String url = CommonUtils.imageUrl(contact.getHeadPic());
        ImageLoader.getInstance().displayImage(url, userHead, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // The loaded bitmap is cropped, then rounded with a radius of 100 dp converted to
                // pixels for this screen, and replaces the bitmap the loader set.
                if (loadedImage != null) {
                    Bitmap bitmap = CommonUtil.toRoundCorner(CommonUtil.imageCrop(loadedImage), DensityUtil.dip2px(ContactDetailActivity.this, 100.0F));
                    ((ImageView) view).setImageBitmap(bitmap);
                }
            }
        });
        name.setText(contact.getWorkerName());
        dutyName.setText(contact.getDutyName());
        deptName.setText(contact.getDeptName());
        phone.setText(contact.getPhone());
        myphone.setText(contact.getPrivatePhone());
        qq.setText(contact.getQq());
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        switch (v.getId()) {
            case R.id.left_btn:
                finish();
                break;
            case R.id.msg:
                // The message and call buttons share one lookup and one empty-number toast, so
                // they always target the same number.
                phoneNo = getPhone();
                if (StringUtil.nullOrBlank(phoneNo)) {
                    ToastUtil.showSingletonToast(this, "暂时无联系方式");
                } else {
                    IntentUtil.gotoSendMsmActivity(this, phoneNo, "");
                }
                break;
            case R.id.tel:
                phoneNo = getPhone();
                if (StringUtil.nullOrBlank(phoneNo)) {
                    ToastUtil.showSingletonToast(this, "暂时无联系方式");
                } else {
                    CommonUtils.call(this, phoneNo);
                }

                break;

        }
    }

    private String getPhone() {
        // With no contact this returns an empty string, which the click handlers treat as having
        // no contact info.
        if (contact == null) return "";
        String phoneNo = contact.getPhone();
        //如果单位号码为空，取私人号码。
        if (StringUtil.nullOrBlank(phoneNo)) {
            phoneNo = contact.getPrivatePhone();
        }
        // The result can still be null or blank when both numbers are missing, which is why
        // callers check it with nullOrBlank.
        return phoneNo;
    }
}
