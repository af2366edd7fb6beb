/*
 * Lets the user write a new description, a title plus a body, or edit an existing one.
 * getIntentData reads fhId, rsType and an optional "spreadBean". With a bean, the form is
 * prefilled and saving updates that description; without one, saving creates a new one. commit
 * validates the input and posts to saveComment or updateComment. MyHandler closes the dialog,
 * reads the JSON reply, and finishes the screen on success.
 */
package com.belrario.oa.esf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.config.HostManage;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.esf.entity.DescribeBean;
import com.belrario.oa.utils.CommonHttpResponseHandler;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 写描述
 */
public class WriteDesActivity extends BasicFragmentActivity {
    @BindView(R.id.etTitle) EditText etTitle;
    @BindView(R.id.etDes) EditText etDes;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.titleRight) TextView titleRight;
    @BindView(R.id.title_more) ImageView title_more;

    String fhId;        //房源id
    int rsType;         //1：租房     2：售房
    DescribeBean spreadBean;

    MyHandler handler = new MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_des);
        ButterKnife.bind(this);

        getIntentData();
    }

    public void getIntentData(){
        title_more.setVisibility(View.GONE);
        titleRight.setVisibility(View.VISIBLE);
        titleRight.setText("保存");
        titleRight.setTextColor(getResources().getColor(R.color.color_FF0084ED));
        Intent intent = getIntent();
        fhId = intent.getStringExtra("fhId");
        // rsType defaults to -1 when the extra is missing. Any value other than 1 gets the sale
        // wording, so -1 shows the sale titles.
        rsType = intent.getIntExtra("rsType",-1);
        // A "spreadBean" extra of the wrong type is caught and logged, and the title text is then
        // left unset.
        try {
            spreadBean  = (DescribeBean) intent.getSerializableExtra("spreadBean");
            if(spreadBean==null){
                title.setText(rsType==1?"写租描述":"写售描述");
            }else{
                etTitle.setText(spreadBean.getTitle());
                etDes.setText(spreadBean.getContent());
                title.setText(rsType==1?"编辑租描述":"编辑售描述");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @OnClick(R.id.title_back)
    public void destroy(){
        finish();
    }

    @OnClick(R.id.titleRight)
    void commit(){
        // The trimmed title must be 5 to 20 characters long. On failure the field gets focus, a
        // toast is shown, and no request is sent.
        String title = etTitle.getText().toString().trim();
        if(TextUtils.isEmpty(title)){
            etTitle.requestFocus();
            ToastUtil.showSingletonToast("标题不能为空");
            return;
        }
        if(title.length()<5||title.length()>20){
            etTitle.requestFocus();
            ToastUtil.showSingletonToast("标题长度为5-20字，请重新输入");
            return;
        }
        String des = etDes.getText().toString().trim();
        if(TextUtils.isEmpty(des)){
            etDes.requestFocus();
            ToastUtil.showSingletonToast("描述内容不能为空");
            return;
        }
        // The trimmed description must be 50 to 300 characters long, so 49 fails and 300 passes.
        if(des.length()<50||des.length()>300){
            etDes.requestFocus();
            ToastUtil.showSingletonToast("描述内容长度为50-300字，请重新输入");
            return;
        }

        showLoadDialog(this,"数据提交中");
        Map<String,String> params = new HashMap<>();
        String url;
        // A new description sends fhId, rsType, title and content. An edit sends the bean's id,
        // fhId, title and content, without rsType.
        if(spreadBean==null){
            params.put("fhId",""+fhId);
            params.put("rsType",""+rsType);
            params.put("title",title);
            params.put("content",des);
        }else{
            params.put("id",""+spreadBean.getId());
            params.put("fhId",fhId);
            params.put("title",title);
            params.put("content",des);
        }
        if (spreadBean == null) {
            url = HostManage.getBaseUrl(this) + "/jjrplus/comment/saveComment";
        }else{
            url = HostManage.getBaseUrl(this) + "/jjrplus/comment/updateComment";
        }
        // MyHandler treats -1 as a reply to parse and 0 as a failed submit. The loading dialog
        // opened above stays up until one of them arrives.
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new CommonHttpResponseHandler(handler, -1, 0, this, url, params));
    }

    public static class MyHandler extends Handler {

        private final WeakReference<WriteDesActivity> activityWeakReference;

        public MyHandler(WriteDesActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            WriteDesActivity activity = activityWeakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case 0:
                        activity.closeLoadDialog();
                        CommonUtil.showResposeError("提交失败");
                        break;
                    case -1:
                        try {
                            activity.closeLoadDialog();
                            // The reply JSON carries a boolean "success". A missing or malformed
                            // reply throws inside this try and is only logged, after the dialog
                            // has closed.
                            String result= msg.getData().getString("result");
                            JSONObject obj = JSON.parseObject(result);
                            boolean success = obj.getBoolean("success");
                            if (success) {
                                // The success toast differs for a new description and an edit;
                                // either way the screen then closes.
                                if(activity.spreadBean==null){
                                    ToastUtil.showSingletonToast("写描述成功");
                                }else{
                                    ToastUtil.showSingletonToast("编辑描述成功");
                                }
                                activity.finish();
                            } else {
                                // When success is false, errorCode "hsl.sensitiveWord.error" shows
                                // errorMsg in a tip dialog. Any other code shows it as a response
                                // error.
                                String errorCode = obj.getString("errorCode");
                                if("hsl.sensitiveWord.error".equals(errorCode)){
                                    activity.showTipDialog("",obj.getString("errorMsg"));
                                }else{
                                    CommonUtil.showResposeError(obj.getString("errorMsg"));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        }
    }
}
