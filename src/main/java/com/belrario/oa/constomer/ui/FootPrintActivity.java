/*
 * Shows one customer's footprint: name, date added and phone, plus four server counts, each as
 * text and as a horizontal bar. onCreate reads the screen size, and initView reads the intent
 * extras and measures a label and a number to derive pinWidth, the width of one bar unit. loadData
 * posts a request tagged with its URL. The result comes to onEvent, which acts only on a matching
 * tag. It then parses a FootPrintEvent, fills the texts and sizes each bar at pinWidth per count,
 * capped at 20 units.
 */
package com.belrario.oa.constomer.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.entity.Request;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.constomer.R;
import com.belrario.oa.constomer.api.RequestURL;
import com.belrario.oa.constomer.entity.FootPrintEvent;
import com.belrario.okhttp.OkHttpUtils;
import com.belrario.okhttp.callback.HttpCallback;
import com.belrario.utils.RequestHeaderUtils;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.StringUtils;

/**
 * 客户足迹
 *
 */
public class FootPrintActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**客户ID 用户名  电话  客户添加时间*/
    String cid,userName,csTel,insertDate;
    /** 客户状态*/
    Integer status;
    /** 返回*/
    ImageView left_btn;
    /**
     * The tv…Number views show the counts, tvAgent, tvTelephone, tvLook and tvBargain are the bars
     * sized in onEvent, and agent, telephone, look and bargain are their labels.
     */
    TextView top_text,tvName,tvTime,tvPhone,tvAgent,tvAgentNumber,tvTelephone,tvTelephoneNumber,tvLook,tvLookNumber,tvBargain,tvBargainNumber
    ,agent,telephone,look,bargain;
    /**屏幕宽度*/
    public double width;
    /**屏幕高度*/
    public double height;
    /**宽度*/
    public double controlwidth;
    /**
     * The measured width of the count text tvAgentNumber.
     */
    public double controlwidths;
    /**进度每人的宽度*/
    public double pinWidth;
    /**
     * Holds the parsed statistics and is filled in onEvent.
     */
    FootPrintEvent entity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_activity_footprint);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
         // The size is kept as a double so the pinWidth division is not integer division.
         width = wm.getDefaultDisplay().getWidth();
         height = wm.getDefaultDisplay().getHeight();
        Log.i("width+height", width + "-------------" + height);
        initView();
        loadData();
    }

    private void initView() {
        cid=getIntent().getStringExtra("customerId");
        userName=getIntent().getStringExtra("userName");
        csTel=getIntent().getStringExtra("csTel");
        insertDate=getIntent().getStringExtra("insertDate");
        // Defaults to 0. A status of 3 hides the phone number in onEvent.
        status=getIntent().getIntExtra("status",0);
        top_text=(TextView)findViewById(R.id.top_text);
        top_text.setText("客户足迹");
        left_btn=(ImageView)findViewById(R.id.left_btn);
        left_btn.setOnClickListener(this);
        tvName=(TextView)findViewById(R.id.tvName);
        tvTime=(TextView)findViewById(R.id.tvTime);
        tvPhone=(TextView)findViewById(R.id.tvPhone);
        agent=(TextView)findViewById(R.id.agent);
        telephone=(TextView)findViewById(R.id.telephone);
        look=(TextView)findViewById(R.id.look);
        bargain=(TextView)findViewById(R.id.bargain);
        tvAgent=(TextView)findViewById(R.id.tvAgent);
        tvAgentNumber=(TextView)findViewById(R.id.tvAgentNumbers);
        tvTelephone=(TextView)findViewById(R.id.tvTelephone);
        tvTelephoneNumber=(TextView)findViewById(R.id.tvTelephoneNumbers);
        tvLook=(TextView)findViewById(R.id.tvLook);
        tvLookNumber=(TextView)findViewById(R.id.tvLookNumbers);
        tvBargain=(TextView)findViewById(R.id.tvBargain);
        tvBargainNumber=(TextView)findViewById(R.id.tvBargainNumbers);

        // An UNSPECIFIED spec of size 0 makes each view report its natural size. This is needed
        // because no layout pass has run yet during onCreate.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        agent.measure(w, h);
        tvAgentNumber.measure(w, h);
       // 得到测量结果
         controlwidth = agent.getMeasuredWidth();
         controlwidths = tvAgentNumber.getMeasuredWidth();
        // Twenty bar units fill the width left after the label and the number. For example, (1080
        // − 200 − 160) / 20 = 36.
        pinWidth=(width-controlwidth-controlwidths)/20;
    }
    private void loadData() {
        String url = RequestURL.getUrl(FootPrintActivity.this, "/jjrplus/csremote/getStatDataByCustomer");
        // The URL is used as the request tag and given to HttpCallback, and onEvent matches its
        // response by that tag.
        OkHttpUtils
                .post()
                .url(url)
                .tag(url)
                .headers(RequestHeaderUtils.getRequestHeaders())
                .addParams("cid", cid)
                .addParams("workerId", RequestHeaderUtils.getWorkerId(FootPrintActivity.this))
                .build()
                .execute(new HttpCallback(url));
    }
    public void onEvent(Request request) {
        String url = RequestURL.getUrl(FootPrintActivity.this, "/jjrplus/csremote/getStatDataByCustomer");
        // onEvent rebuilds the same URL and ignores requests with any other tag.
        if (request.getTag().equals(url)) {
            if (request.isSuccess()) {
                entity = RequestUtil.dataJson(request.getData(), FootPrintEvent.class);
                tvName.setText(userName+"");
                // The phone line is chosen in order: status 3 hides the number, then a non-blank
                // csTel is shown, and otherwise it shows none.
                if(status==3){
                    tvPhone.setText("电话：免打扰状态，手机号码不可查看");
                }else if(!StringUtils.nullOrBlank(csTel)){
                    tvPhone.setText("电话："+csTel);
                }else{
                    tvPhone.setText("电话：无");
                }
                // Dashes become slashes, so a yyyy-MM-dd value shows as yyyy/MM/dd.
                tvTime.setText((insertDate.contains("-")?insertDate.replace("-","/"):insertDate)+"");
                tvAgentNumber.setText(entity.getParam1() + "名");
                tvTelephoneNumber.setText(entity.getParam2() + "次");
                tvLookNumber.setText(entity.getParam3() + "次");
                tvBargainNumber.setText(entity.getParam4() + "次");
                // pinWidth is truncated before it is multiplied. With pinWidth 36.7 and a count of
                // 5 the bar is 36 × 5 = 180 px, and any count above 20 is held at 36 × 20 = 720
                // px. The other three bars follow the same rule.
                if (entity.getParam1() > 20) {
                    tvAgent.setWidth((int) (pinWidth) * 20);
                } else {
                    tvAgent.setWidth((int) (pinWidth) * entity.getParam1());
                }
                if (entity.getParam2() > 20) {
                    tvTelephone.setWidth((int) (pinWidth) * 20);
                } else {
                    tvTelephone.setWidth((int) (pinWidth) * entity.getParam2());
                }
                if (entity.getParam3() > 20) {
                    tvLook.setWidth((int) (pinWidth) * 20);
                } else {
                    tvLook.setWidth((int) (pinWidth) * entity.getParam3());
                }
                if (entity.getParam4() > 20) {
                    tvBargain.setWidth((int) (pinWidth) * 20);
                } else {
                    tvBargain.setWidth((int) (pinWidth) * entity.getParam4());
                }
            }
        }
    }
    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.left_btn) {
            finish();
        }
    }
}
