/*
 * Lets a user write a new rent or sale listing description, or edit an existing one, and send it
 * through a chain of server checks before it is saved. Intent extras fix the listing id, the
 * rent/sale type and whether this is a new or an edited description. Pressing submit runs local
 * validation, then one step per response: the ad-law check (4 for new, 3 for edit), the
 * abnormal-content check (5), the content check (6), and finally save (1) or update (2). Each
 * successful check posts its type to myHandler, which starts the next request. A failed check
 * stops the chain and shows a toast or dialog, and the hasSubmitting flag keeps the final save
 * from being sent twice.
 */
package com.belrario.esf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.esf.R;
import com.belrario.esf.config.EsfURL;
import com.belrario.esf.dialog.MyDialog;
import com.belrario.esf.entity.HslComments;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.InputContentFilter;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * A single click listener serves every clickable view and branches on the view id; the request
 * chain runs through submit, myHandler and getParams.
 */
public class EsfDescriptionActivity extends BasicFragmentActivity implements View.OnClickListener{

    /**
     * 1 is rent and 2 is sale, as read in initView; it picks the type label and which section
     * blocks show, and is sent as "rsType" on every request.
     */
    private int rsType;
    /**
     * Listing id from the intent, sent as "fhId" on every request, including the checks.
     */
    private String fhId;
    /**
     * Existing description, read only when whichFrom is 2; it pre-fills the inputs and supplies
     * the "id" for the update request. It stays null for a new description.
     */
    private HslComments hslComments;

    private ImageView leftBtn;
    private TextView topTitle,tv_description_type, rightTextView,tv_sensitive_word,tv_eye_catching,tv_house_type,tv_renovation_condition,
            tv_furniture,tv_property,tv_investment_analysis,tv_tax_and_fee_analysis;
    private LinearLayout ll_eye_catching_part,ll_house_type_part,ll_renovation_condition_part,ll_furniture_part,
            ll_property_part,ll_investment_analysis_part,ll_tax_and_fee_analysis_part,ll_furniture_total_part;
    private LinearLayout ll_more_eye_catching, ll_more_house_type, ll_more_renovation_condition, ll_more_furniture,
            ll_more_property,ll_more_investment_analysis,ll_more_tax_and_fee_analysis;
    /**
     * Each input maps to one request key in getParams and one length rule in isVerification.
     */
    private EditText et_description_title, et_eye_catching, et_house_type_part, et_renovation_condition, et_furniture,
            et_property, et_investment_analysis, et_tax_and_fee_analysis;
    private View description_sale_part;

    /**
     * One expand flag per section, flipped by its "more" row in onClick; all start collapsed.
     */
    private boolean isShowEyeCatching = false, isShowHouseType = false, isShowRenovationCondition = false, isShowFurniture = false,
            isShowProperty = false, isShowInvestmentAnalysis = false, isShowTaxAndFeeAnalysis = false;
    /**
     * Also chooses the ad-law check type (4 or 3) and the final request type (1 or 2).
     */
    private int whichFrom = 1;// 1 发布新描述   2 编辑已有描述

    /**
     * Runs on the main thread, so each step of the chain starts from the UI thread. For a new
     * description, submit(4) succeeds and posts 4, which runs submit(5), which posts 5 and runs
     * submit(6), which posts 6 and leads to submit(1).
     */
    private Handler myHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // Both ad-law checks, edit (3) and new (4), lead to the same abnormal-content
                // check.
                case 3:
                    submit(5);
                    break;

                case 4:
                    submit(5);
                    break;

                case 5:
                    submit(6);
                    break;
                case 6:
                    // The loading dialog appears only before the final save; the failure, error
                    // and approval-needed paths of submit close it.
                    showLoadDialog(EsfDescriptionActivity.this,"数据提交中");
                    // Blocks a second save while one is in flight; the "save anyway" button in
                    // showMyDialog uses the same guard.
                    if(!hasSubmitting){
                        submit(whichFrom==1?1:2);
                    }else {
                        ToastUtil.showSingletonToast("正在提交中");
                    }
                    break;
            }
        }
    };

    /**
     * Set when a type 1 or 2 request starts, and cleared only when that request fails or errors;
     * on success the screen finishes or shows a dialog that finishes it.
     */
    private boolean hasSubmitting = false;// 描述是否已经在执行提交

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.esf_description_activity);

        // The order matters: initView reads rsType and whichFrom from getIntentData, and initData
        // needs the hslComments that initView loads.
        getIntentData();

        initView();

        initListener();

        initData();
    }

    /**
     * With no extras, rsType becomes 0 and whichFrom becomes 1, so the screen acts as a new
     * description with neither type label nor section switch applied.
     */
    private void getIntentData(){
        fhId = getIntent().getStringExtra("fhId");
        rsType = getIntent().getIntExtra("rsType", 0);
        whichFrom = getIntent().getIntExtra("whichFrom",1);
    }

    private void initView(){
        leftBtn = (ImageView)findViewById(R.id.leftBtn);
        topTitle = (TextView)findViewById(R.id.topTitle);
        topTitle.setText("写描述");
        tv_description_type = (TextView)findViewById(R.id.tv_description_type);
        // Any rsType other than 1 or 2 leaves the label at its layout text.
        if(rsType == 1){
            tv_description_type.setText("租描述");
        }else if(rsType == 2){
            tv_description_type.setText("售描述");
        }
        // The edited entity is read here, not in getIntentData; initData depends on this having
        // run first.
        if(whichFrom==2){
            hslComments = getIntent().getParcelableExtra("entity");
        }

        rightTextView = (TextView)findViewById(R.id.rightTextView);
        rightTextView.setText("提交");

        et_description_title = (EditText)findViewById(R.id.et_description_title);
        tv_sensitive_word = (TextView)findViewById(R.id.tv_sensitive_word);
        et_eye_catching = (EditText)findViewById(R.id.et_eye_catching);
        et_house_type_part = (EditText)findViewById(R.id.et_house_type_part);
        et_renovation_condition = (EditText)findViewById(R.id.et_renovation_condition);
        et_furniture = (EditText)findViewById(R.id.et_furniture);
        et_property = (EditText)findViewById(R.id.et_property);
        et_investment_analysis = (EditText)findViewById(R.id.et_investment_analysis);
        et_tax_and_fee_analysis = (EditText)findViewById(R.id.et_tax_and_fee_analysis);

        tv_eye_catching = (TextView)findViewById(R.id.tv_eye_catching);
        tv_house_type = (TextView)findViewById(R.id.tv_house_type);
        tv_renovation_condition = (TextView)findViewById(R.id.tv_renovation_condition);
        tv_furniture = (TextView)findViewById(R.id.tv_furniture);
        tv_property = (TextView)findViewById(R.id.tv_property);
        tv_investment_analysis = (TextView)findViewById(R.id.tv_investment_analysis);
        tv_tax_and_fee_analysis = (TextView)findViewById(R.id.tv_tax_and_fee_analysis);

        ll_eye_catching_part = (LinearLayout)findViewById(R.id.ll_eye_catching_part);
        ll_house_type_part = (LinearLayout)findViewById(R.id.ll_house_type_part);
        ll_renovation_condition_part = (LinearLayout)findViewById(R.id.ll_renovation_condition_part);
        ll_furniture_part = (LinearLayout)findViewById(R.id.ll_furniture_part);
        ll_property_part = (LinearLayout)findViewById(R.id.ll_property_part);
        ll_investment_analysis_part = (LinearLayout)findViewById(R.id.ll_investment_analysis_part);
        ll_tax_and_fee_analysis_part = (LinearLayout)findViewById(R.id.ll_tax_and_fee_analysis_part);

        ll_more_eye_catching = (LinearLayout)findViewById(R.id.ll_more_eye_catching);
        ll_more_house_type = (LinearLayout)findViewById(R.id.ll_more_house_type);
        ll_more_renovation_condition = (LinearLayout)findViewById(R.id.ll_more_renovation_condition);
        ll_more_furniture = (LinearLayout)findViewById(R.id.ll_more_furniture);
        ll_more_property = (LinearLayout)findViewById(R.id.ll_more_property);
        ll_more_investment_analysis = (LinearLayout)findViewById(R.id.ll_more_investment_analysis);
        ll_more_tax_and_fee_analysis = (LinearLayout)findViewById(R.id.ll_more_tax_and_fee_analysis);
        ll_furniture_total_part = (LinearLayout)findViewById(R.id.ll_furniture_total_part);

        description_sale_part = findViewById(R.id.description_sale_part);
        // Rent shows the furniture block and hides the sale-only block, and sale does the reverse;
        // other values keep the layout's default visibility.
        if(rsType == 1){
            ll_furniture_total_part.setVisibility(View.VISIBLE);
            description_sale_part.setVisibility(View.GONE);
        }else if(rsType == 2){
            ll_furniture_total_part.setVisibility(View.GONE);
            description_sale_part.setVisibility(View.VISIBLE);
        }
    }

    private void initListener(){
        leftBtn.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
        tv_sensitive_word.setOnClickListener(this);
        ll_more_eye_catching.setOnClickListener(this);
        ll_more_house_type.setOnClickListener(this);
        ll_more_renovation_condition.setOnClickListener(this);
        ll_more_furniture.setOnClickListener(this);
        ll_more_property.setOnClickListener(this);
        ll_more_investment_analysis.setOnClickListener(this);
        ll_more_tax_and_fee_analysis.setOnClickListener(this);

        // setFilters replaces the whole filter array, so any filter the layout set on these
        // inputs, such as a maxLength, no longer applies. All eight inputs get the same
        // InputContentFilter settings.
        et_description_title.setFilters(new InputFilter[]{new InputContentFilter(true,false,false,false)});
        et_eye_catching.setFilters(new InputFilter[]{new InputContentFilter(true,false,false,false)});
        et_house_type_part.setFilters(new InputFilter[]{new InputContentFilter(true,false,false,false)});
        et_renovation_condition.setFilters(new InputFilter[]{new InputContentFilter(true,false,false,false)});
        et_furniture.setFilters(new InputFilter[]{new InputContentFilter(true,false,false,false)});
        et_property.setFilters(new InputFilter[]{new InputContentFilter(true,false,false,false)});
        et_investment_analysis.setFilters(new InputFilter[]{new InputContentFilter(true,false,false,false)});
        et_tax_and_fee_analysis.setFilters(new InputFilter[]{new InputContentFilter(true,false,false,false)});
    }

    /**
     * Does nothing for a new description because hslComments is null. Empty fields are skipped, so
     * the layout's text stays in place for them.
     */
    private void initData(){
        if(hslComments!=null){
            if(!TextUtils.isEmpty(hslComments.getTitle())){
                et_description_title.setText(hslComments.getTitle());
            }
            if(!TextUtils.isEmpty(hslComments.getLightContent())){
                et_eye_catching.setText(hslComments.getLightContent());
            }
            if(!TextUtils.isEmpty(hslComments.getProfileContent())){
                et_house_type_part.setText(hslComments.getProfileContent());
            }
            if(!TextUtils.isEmpty(hslComments.getFitmentContent())){
                et_renovation_condition.setText(hslComments.getFitmentContent());
            }
            if(!TextUtils.isEmpty(hslComments.getInvestContent())){
                et_investment_analysis.setText(hslComments.getInvestContent());
            }
            if(!TextUtils.isEmpty(hslComments.getTaxationContent())){
                et_tax_and_fee_analysis.setText(hslComments.getTaxationContent());
            }
            if(!TextUtils.isEmpty(hslComments.getPropertyRightContent())){
                et_property.setText(hslComments.getPropertyRightContent());
            }
            if(!TextUtils.isEmpty(hslComments.getFamilyProperty())){
                et_furniture.setText(hslComments.getFamilyProperty());
            }
        }
    }

    /**
     * Checks the rules in a fixed order and shows the message for the first one broken. The title
     * needs at least 5 characters and the highlight at least 50. Each other section may be empty
     * but needs 20 or more if filled. The highlight plus the filled sections must total at least
     * 3. Lengths are String.length counts, and the upper limits named in the messages are not
     * checked here.
     */
    private boolean isVerification(){
        if(TextUtils.isEmpty(et_description_title.getText().toString())
                ||et_description_title.getText().toString().length()<5){
            ToastUtil.showSingletonToast("请输入5-30字的描述标题");
            return false;
        }
        if(TextUtils.isEmpty(et_eye_catching.getText().toString())
                ||et_eye_catching.getText().toString().length()<50){
            ToastUtil.showSingletonToast("请填写不少于50字的房源亮点");
            return false;
        }
        tv_house_type = (TextView)findViewById(R.id.tv_house_type);
        tv_renovation_condition = (TextView)findViewById(R.id.tv_renovation_condition);
        tv_furniture = (TextView)findViewById(R.id.tv_furniture);
        tv_property = (TextView)findViewById(R.id.tv_property);
        tv_investment_analysis = (TextView)findViewById(R.id.tv_investment_analysis);
        tv_tax_and_fee_analysis = (TextView)findViewById(R.id.tv_tax_and_fee_analysis);
        int otherSize = 1;// 至少是有亮点的（有了亮点上边才能通过）
        // An empty section is skipped and adds nothing to the count; a filled one under 20
        // characters fails at once.
        if(!TextUtils.isEmpty(et_house_type_part.getText().toString())){
            if(et_house_type_part.getText().toString().length()<20){
                ToastUtil.showSingletonToast("请填写20-100个字的户型简介");
                return false;
            }else {
                otherSize ++;
            }
        }
        if(!TextUtils.isEmpty(et_renovation_condition.getText().toString())){
            if(et_renovation_condition.getText().toString().length()<20){
                ToastUtil.showSingletonToast("请填写20-100个字的装修描述");
                return false;
            }else {
                otherSize ++;
            }
        }
        if(!TextUtils.isEmpty(et_furniture.getText().toString())){
            if(et_furniture.getText().toString().length()<20){
                ToastUtil.showSingletonToast("请填写20-100个字的家私电器");
                return false;
            }else {
                otherSize ++;
            }
        }
        if(!TextUtils.isEmpty(et_property.getText().toString())){
            if(et_property.getText().toString().length()<20){
                ToastUtil.showSingletonToast("请填写20-100个字的产权状况");
                return false;
            }else {
                otherSize ++;
            }
        }
        if(!TextUtils.isEmpty(et_investment_analysis.getText().toString())){
            if(et_investment_analysis.getText().toString().length()<20){
                ToastUtil.showSingletonToast("请填写20-100个字的投资分析");
                return false;
            }else {
                otherSize ++;
            }
        }
        if(!TextUtils.isEmpty(et_tax_and_fee_analysis.getText().toString())){
            if(et_tax_and_fee_analysis.getText().toString().length()<20){
                ToastUtil.showSingletonToast("请填写20-100个字的税费解析");
                return false;
            }else {
                otherSize ++;
            }
        }
        // Example: highlight plus a 25-character house type gives 2 and fails; adding a
        // 30-character renovation text gives 3 and passes.
        if(otherSize<3){
            ToastUtil.showSingletonToast("请至少填写3个描述维度");
            return false;
        }
        return true;
    }

    /**
     * @param type 1发布描述  2修改描述  3修改时广告法检测  4发布时广告法检测  5异常描述检测  6内容检测
     */
    private void submit(final int type){
        // A type outside 1 to 6 leaves the url empty.
        String url = "";
        switch (type){
            case 1:
                // Set before the request is sent, so a second tap during the request hits the
                // guard in myHandler or showMyDialog.
                hasSubmitting = true;
                url = EsfURL.getDealHost(EsfDescriptionActivity.this) + "/jjrplus/comment/saveComment";
                break;
            case 2:
                hasSubmitting = true;
                url = EsfURL.getDealHost(EsfDescriptionActivity.this) + "/jjrplus/comment/updateComment";
                break;
            case 3:
                url = EsfURL.getDealHost(EsfDescriptionActivity.this) + "/jjrplus/comment/checkUpdateGGFContent";
                break;
            case 4:
                url = EsfURL.getDealHost(EsfDescriptionActivity.this) + "/jjrplus/comment/checkSaveGGFContent";
                break;
            case 5:
                url = EsfURL.getDealHost(EsfDescriptionActivity.this) + "/jjrplus/comment/checkAbnormalContent";
                break;
            case 6:
                url = EsfURL.getDealHost(EsfDescriptionActivity.this) + "/jjrplus/comment/checkContent";
                break;
        }

        // The parameters are built from the inputs' current text on every call, so each check and
        // the save send whatever the fields hold at that moment.
        NetworkTask.getInstance().OkHttpNoteApi(url,getParams(type),new FastJsonCallback(EsfDescriptionActivity.this,url,getParams(type)) {
            @Override
            public void onResponse(HttpRes httpRes) {
                if(httpRes.isSuccess()){
                    // Only types 1 and 2 end the chain; every check type instead moves it on
                    // through myHandler.
                    if(type==1||type==2){
                        // Data "2" means the description needs a superior's approval, so a dialog
                        // is shown and the screen closes from its callback. Any other data gives a
                        // toast and closes at once.
                        if(httpRes.getData()!=null&&httpRes.getData().equals("2")){
                            closeLoadDialog();
                            successDialog();
                        }else {
                            ToastUtil.showSingletonToast("操作成功");
                            EsfDescriptionActivity.this.finish();
                        }
                    }else {
                        // The message what equals the finished check's type, which is how
                        // myHandler picks the next step.
                        myHandler.sendEmptyMessage(type);
                    }
                }else {
                    closeLoadDialog();
                    // This error code is handled the same way for every request type, before the
                    // type-specific branches below.
                    if ("hsl.sensitiveWord.error".equals(httpRes.getErrorCode())) {
                        showTipDialog("", httpRes.getErrorMsg());
                    } else {
                        if(type==1||type==2){
                            hasSubmitting = false;
                            ToastUtil.showSingletonToast(""+httpRes.getErrorMsg());
                        }
                        if(type==3||type==4){
                            // A non-empty message without the server-error text is shown in a
                            // dialog, with each "<br/>" turned into a line break. Otherwise the
                            // raw message is toasted, including the empty case.
                            if(!TextUtils.isEmpty(httpRes.getErrorMsg())&&!httpRes.getErrorMsg().contains("服务器异常")){
                                String msg = httpRes.getErrorMsg();
                                if(msg.contains("<br/>")){
                                    msg = msg.replaceAll("<br/>","\n");
                                }
                                remindDialog("违反广告法词汇",msg);
                            }else {
                                ToastUtil.showSingletonToast(""+httpRes.getErrorMsg());
                            }
                        }else if(type==5){
                            if(!TextUtils.isEmpty(httpRes.getErrorMsg())&&!httpRes.getErrorMsg().contains("服务器异常")){
                                String msg = httpRes.getErrorMsg();
                                if(msg.contains("<br/>")){
                                    msg = msg.replaceAll("<br/>","\n");
                                }
                                remindDialog("异常描述提醒",msg);
                            }else {
                                ToastUtil.showSingletonToast(""+httpRes.getErrorMsg());
                            }
                        }else if(type==6){
                            if(!TextUtils.isEmpty(httpRes.getErrorMsg())&&!httpRes.getErrorMsg().contains("服务器异常")){
                                String msg = httpRes.getErrorMsg();
                                if(msg.contains("<br/>")){
                                    msg = msg.replaceAll("<br/>","\n");
                                }
                                showMyDialog("疑似异常描 述提醒",msg,"返回修改","直接保存");
                            }else {
                                ToastUtil.showSingletonToast(""+httpRes.getErrorMsg());
                            }
                        }else {
                            ToastUtil.showSingletonToast(""+httpRes.getErrorMsg());
                        }
                    }
                }
            }

            @Override
            public void _onError(String error) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(error);
                if(type==1||type==2){
                    hasSubmitting = false;
                }
            }
        });
    }

    /**
     * Builds the request form. "id" is added only for an update with a loaded entity. The title is
     * always sent, even when empty, and each other section only when non-empty. For example, with
     * only a title and highlight filled, the map holds fhId, rsType, title and lightContent.
     */
    private Map getParams(int type){
        Map map = new HashMap();
        if(type==2&&hslComments!=null){
            map.put("id",""+hslComments.getId());
        }
        map.put("fhId",fhId);
        map.put("rsType",""+rsType);
        map.put("title",""+et_description_title.getText().toString());
        if(!TextUtils.isEmpty(et_eye_catching.getText().toString())){
            map.put("lightContent",et_eye_catching.getText().toString());
        }
        if(!TextUtils.isEmpty(et_house_type_part.getText().toString())){
            map.put("profileContent",et_house_type_part.getText().toString());
        }
        if(!TextUtils.isEmpty(et_renovation_condition.getText().toString())){
            map.put("fitmentContent",et_renovation_condition.getText().toString());
        }
        if(!TextUtils.isEmpty(et_property.getText().toString())){
            map.put("propertyRightContent",et_property.getText().toString());
        }
        if(!TextUtils.isEmpty(et_investment_analysis.getText().toString())){
            map.put("investContent",et_investment_analysis.getText().toString());
        }
        if(!TextUtils.isEmpty(et_tax_and_fee_analysis.getText().toString())){
            map.put("taxationContent",et_tax_and_fee_analysis.getText().toString());
        }
        if(!TextUtils.isEmpty(et_furniture.getText().toString())){
            map.put("familyProperty",et_furniture.getText().toString());
        }
        return map;
    }

    @Override
    public void onClick(View v) {
        // Reports the click for statistics before acting on it.
        DSAgent.onClickView(v);
        if(v.getId() == R.id.leftBtn){
            // Back asks for confirmation in a dialog, and its callback finishes the screen
            // whatever the boolean is.
            commonDdialog = new MyDialog(EsfDescriptionActivity.this, new MyDialog.BottomBtnListener() {
                @Override
                public void onCallback(boolean b) {
                    finish();
                }
            }, R.style.MyDialogStyle,102, "是否要继续写描述");
            commonDdialog.show();
        }else if(v.getId() == R.id.rightTextView){
            if(isVerification()){
                // The chain starts only after local validation passes, so every request is sent
                // with inputs that meet isVerification's rules.
                submit(whichFrom==1?4:3);// 1 直接发布  其他为编辑
            }
        }else if(v.getId() == R.id.tv_sensitive_word){
            // Opens the sensitive-word page in a web view activity found by class name at runtime.
            // If that class is not on the classpath, the exception is printed and nothing opens.
            String url = HostManage.getBaseUrl(EsfDescriptionActivity.this)+"/jjrplus/comment/key-words";
            Intent intent = new Intent();
            try {
                intent.setClass(EsfDescriptionActivity.this, Class.forName("com.belrario.oa.esf.activity.WebViewActivity"));
                intent.putExtra("advers",url);
                intent.putExtra("title","描述敏感词汇");
                startActivity(intent);
            } catch (ClassNotFoundException e){
                e.printStackTrace();
            }
        } else if(v.getId() == R.id.ll_more_eye_catching){
            // Each "more" row toggles its section's visibility, sets its label text, and sets the
            // selected state that the label's drawable can follow.
            isShowEyeCatching = !isShowEyeCatching;
            ll_eye_catching_part.setVisibility(isShowEyeCatching?View.VISIBLE:View.GONE);
            tv_eye_catching.setText(isShowEyeCatching?"收起全部":"展开更多");
            tv_eye_catching.setSelected(isShowEyeCatching);
        } else if(v.getId() == R.id.ll_more_house_type){
            isShowHouseType = !isShowHouseType;
            ll_house_type_part.setVisibility(isShowHouseType?View.VISIBLE:View.GONE);
            tv_house_type.setText(isShowHouseType?"收起全部":"展开更多");
            tv_house_type.setSelected(isShowHouseType);
        } else if(v.getId() == R.id.ll_more_renovation_condition){
            isShowRenovationCondition = !isShowRenovationCondition;
            ll_renovation_condition_part.setVisibility(isShowRenovationCondition?View.VISIBLE:View.GONE);
            tv_renovation_condition.setText(isShowRenovationCondition?"收起全部":"展开更多");
            tv_renovation_condition.setSelected(isShowRenovationCondition);
        } else if(v.getId() == R.id.ll_more_furniture){
            isShowFurniture = !isShowFurniture;
            ll_furniture_part.setVisibility(isShowFurniture?View.VISIBLE:View.GONE);
            tv_furniture.setText(isShowFurniture?"收起全部":"展开更多");
            tv_furniture.setSelected(isShowFurniture);
        }else if(v.getId() == R.id.ll_more_property){
            isShowProperty = !isShowProperty;
            ll_property_part.setVisibility(isShowProperty?View.VISIBLE:View.GONE);
            tv_property.setText(isShowProperty?"收起全部":"展开更多");
            tv_property.setSelected(isShowProperty);
        }else if(v.getId() == R.id.ll_more_investment_analysis){
            isShowInvestmentAnalysis= !isShowInvestmentAnalysis;
            ll_investment_analysis_part.setVisibility(isShowInvestmentAnalysis?View.VISIBLE:View.GONE);
            tv_investment_analysis.setText(isShowInvestmentAnalysis?"收起全部":"展开更多");
            tv_investment_analysis.setSelected(isShowInvestmentAnalysis);
        }else if(v.getId() == R.id.ll_more_tax_and_fee_analysis){
            isShowTaxAndFeeAnalysis = !isShowTaxAndFeeAnalysis;
            ll_tax_and_fee_analysis_part.setVisibility(isShowTaxAndFeeAnalysis?View.VISIBLE:View.GONE);
            tv_tax_and_fee_analysis.setText(isShowTaxAndFeeAnalysis?"收起全部":"展开更多");
            tv_tax_and_fee_analysis.setSelected(isShowTaxAndFeeAnalysis);
        }
    }

    /**
     * Shared by the back, success and remind dialogs; each new dialog replaces the reference to
     * the previous one.
     */
    private MyDialog commonDdialog;
    /**
     * Shown only after a save or update returns data "2"; closing it finishes the screen.
     */
    private void successDialog(){
        commonDdialog = new MyDialog(EsfDescriptionActivity.this, new MyDialog.BottomBtnListener() {
            @Override
            public void onCallback(boolean b) {
                finish();
            }
        }, R.style.MyDialogStyle,101, "已提交成功，但您是责任方/速销方，描述须由您上级审批通过后方可生效。");
        commonDdialog.show();
    }

    /**
     * Returns without a dialog when there is no text. The callback is empty, so the user stays on
     * the screen to edit. isFinishing guards against a response that arrives after the screen
     * starts closing.
     */
    private void remindDialog(String title, String content){
        if(TextUtils.isEmpty(content)){
            return;
        }
        commonDdialog = new MyDialog(EsfDescriptionActivity.this, new MyDialog.BottomBtnListener() {
            @Override
            public void onCallback(boolean b) {
            }
        }, R.style.MyDialogStyle,110, title, content);
        if(!isFinishing()){
            commonDdialog.show();
        }
    }

    /**
     * Only for a failed content check, the last check before saving. Button value 1 sends the save
     * or update directly, under the same hasSubmitting guard as myHandler; any other value just
     * dismisses the dialog.
     */
    private void showMyDialog(String title,String msg,String leftText,String rightText){
        final BasicMyDialog myDialogView = new BasicMyDialog(this);
        myDialogView.setCancelable(false);
        myDialogView.setEanbleBackKey(true);
        myDialogView.setMytitle(title);
        myDialogView.setTextGravity(Gravity.LEFT);
        myDialogView.setMsg(msg);
        myDialogView.setCancelText(leftText);
        myDialogView.setOkText(rightText);
        myDialogView.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int which, BasicMyDialog dialog) {
                if (which == 1) {
                    if(!hasSubmitting){
                        submit(whichFrom==1?1:2);
                    }else {
                        ToastUtil.showSingletonToast("正在提交中");
                    }
                } else {
                    myDialogView.dismiss();
                }
            }
        });
        myDialogView.show();
    }

}
