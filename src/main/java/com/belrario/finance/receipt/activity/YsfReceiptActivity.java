/*
 * Collects a project receipt: the user picks a project, a fund item type and a receiving company,
 * enters the customer name, the amount and an optional proxy payer, chooses one of four payment
 * modes, and submits to the receipt API as method 70001. onCreate either restores the last project
 * from AppPrefs and preloads fund items and companies, or, when an againRec JSON extra is present,
 * fills the form from it. The checkbox listeners keep one payment mode checked and copy it into
 * payMode, and the switch copies its state into payOther. getMsgBody reads these fields and the
 * views at submit time. A successful submit hands the result to WeiXinSharePayActivity for mode 4
 * or to ScanCodeActivity otherwise, then finishes.
 */
package com.belrario.finance.receipt.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.receipt.api.ReceiptUrl;
import com.belrario.finance.receipt.entity.AgainRec;
import com.belrario.finance.receipt.entity.CompanyBean;
import com.belrario.finance.receipt.entity.FundsItem;
import com.belrario.finance.receipt.entity.NewHouse;
import com.belrario.finance.receipt.entity.ReceiptSumit;
import com.belrario.finance.receipt.entity.YsfCompanyBean;
import com.belrario.widget.PriceTextWatcher;
import com.belrario.finance.receipt.utils.ReceiptActivityUtils;
import com.belrario.finance.receipt.utils.ReceiptUtils;
import com.belrario.finance.receipt.utils.RequestUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/finance/receipt/ysf")
public class YsfReceiptActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * The default of 3 matches the card checkbox that initView checks before any listener is
     * attached, so the two agree from the start.
     */
    private int payMode=3;        //支付方式  1微信 2支付宝3pos机刷卡 4微信分享
    private int payOther=2;       //1代付款 2自付
    /**
     * Nothing in this class changes projectType or receiveType, so both are sent as "1", and
     * projectType also filters the fund item request.
     */
    private int projectType=1;   //项目类型
    private int receiveType=1;   //收款方式

    private ImageView leftBtn;
    private TextView topTitle;
    private Button submit;
    private RelativeLayout projectLayout;
    private SwitchCompat choice;
    private RelativeLayout daifuLayout;
    private RelativeLayout weixinLayout,zfbLayout,cardLayout,weixinsharLayout;
    private CheckBox weixin,zfb,card,weixinshar;
    private RelativeLayout receiptTypeLayout;

    private TextView receiptType;
    private TextView projectName;
    private TextView mCompany;

    private EditText clientName;
    private EditText inputPrice;
    private EditText daifuName;

    /**
     * A value of 0 means no project is chosen, and verification rejects it. It is filled from
     * AppPrefs, againRec or the project picker result.
     */
    private int projectId=0;
    private String projectNameStr="";
    /**
     * Both lists come from the server and back the bottom-sheet pickers, where the chosen option
     * index is read straight from them.
     */
    private List<CompanyBean> companyBeanList;
    private List<FundsItem> fundsItemList;
    private String fundsItemId;
    private String fundsItemName;
    /**
     * Used as the request code when the project list is opened, and onActivityResult compares the
     * result code against this same value of 1.
     */
    private static final int RESULT_PROJECT=0x0001;
    /**
     * PROJECT_ID and PROJECT_NAME are the AppPrefs keys under which the last chosen project is
     * stored, so the next visit starts with it.
     */
    private static final String PROJECT_ID="projectId";
    private static final String PROJECT_NAME="projectName";

    /**
     * Set to true only when a tap on the fund type row finds no list yet, so the reply to that
     * load opens the picker.
     */
    private boolean isShowDialog=false;
    /**
     * Holds the incoming JSON when the screen is reopened for another receipt. After getData it
     * holds the JSON body that was just submitted.
     */
    private String againRec; //再次收款Json

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run first, because it loads the saved project into projectNameStr and
        // projectId, and the branches below use them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_receipt_ysf);
        initView();

        againRec=getIntent().getStringExtra("againRec");
        // Without againRec, fund items load silently, and companies load only when a saved project
        // name exists. With againRec, initData fills the fields and no fund item request is made,
        // so the list loads on the first tap of the type row.
        if(TextUtils.isEmpty(againRec)){
            getFundItem();
            if(!TextUtils.isEmpty(projectNameStr)){
                getCompany(false);
            }
        }else {
            initData();
        }
    }

    private void initData() {
        try {
            // A parse failure or a null field lands in the catch below, which leaves the form
            // partly filled with defaults.
            AgainRec receiptInfo = JSON.parseObject(againRec, AgainRec.class);
            clientName.setText(receiptInfo.getCusName());
            projectNameStr=receiptInfo.getProjectName();
            projectName.setText(projectNameStr);
            projectId=receiptInfo.getProjectId();

            fundsItemName=receiptInfo.getFundsItemName();
            fundsItemId=receiptInfo.getFundsItemId();
            receiptType.setText(receiptInfo.getFundsItemName());
            payMode=receiptInfo.getPayMode();
            inputPrice.setText(receiptInfo.getAmount());
            mCompany.setText(receiptInfo.getCompanyName());
            // The company id is kept in the view tag, and getMsgBody reads it from there as
            // companyId.
            mCompany.setTag(receiptInfo.getCompanyId());

            // Each setChecked call runs the box's listener. Checking the matching box sets payMode
            // again and clears the others. Any value other than 1–3 ends with the share box
            // checked and payMode 4; for example, a stored 0 becomes 4.
            if(payMode==1) {  //1微信 2支付宝3pos机刷卡 4微信分享
                weixin.setChecked(true);
                zfb.setChecked(false);
                card.setChecked(false);
                weixinshar.setChecked(false);
            }else if(payMode==2) {
                weixin.setChecked(false);
                zfb.setChecked(true);
                card.setChecked(false);
                weixinshar.setChecked(false);
            }else if(payMode==3) {
                weixin.setChecked(false);
                zfb.setChecked(false);
                card.setChecked(true);
                weixinshar.setChecked(false);
            }else {
                weixin.setChecked(false);
                zfb.setChecked(false);
                card.setChecked(false);
                weixinshar.setChecked(true);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        // Restores the project saved by onActivityResult. With nothing saved, the name is "" and
        // the id is 0.
        projectNameStr= AppPrefs.get(this).getString(PROJECT_NAME,"");
        projectId=AppPrefs.get(this).getInt(PROJECT_ID,0);

        leftBtn= (ImageView) findViewById(R.id.leftBtn);
        leftBtn.setOnClickListener(this);
        topTitle= (TextView) findViewById(R.id.topTitle);
        topTitle.setText("项目收款");
        submit= (Button) findViewById(R.id.submit);
        submit.setOnClickListener(this);

        projectLayout= (RelativeLayout) findViewById(R.id.project_layout);
        projectLayout.setOnClickListener(this);
        receiptTypeLayout= (RelativeLayout) findViewById(R.id.receipt_type_layout);
        receiptTypeLayout.setOnClickListener(this);
        daifuLayout= (RelativeLayout) findViewById(R.id.daifu_layout);

        receiptType= (TextView) findViewById(R.id.receiptType);
        projectName= (TextView) findViewById(R.id.projectName);
        mCompany= (TextView) findViewById(R.id.company);
        mCompany.setOnClickListener(this);
        clientName= (EditText) findViewById(R.id.clientName);
        // clientName and daifuName keep their text on one scrolling line instead of wrapping.
        clientName.setHorizontallyScrolling(true);
        inputPrice= (EditText) findViewById(R.id.inputPrice);
        inputPrice.addTextChangedListener(new InputPriceListener());
        daifuName= (EditText) findViewById(R.id.daifuName);
        daifuName.setHorizontallyScrolling(true);
        choice= (SwitchCompat) findViewById(R.id.choice);
        choice.setOnCheckedChangeListener(new ChoiceListener());

        // Syncs payOther and the proxy layout with the switch's initial state before any user
        // action.
        setDaiFuview();
        cardLayout= (RelativeLayout) findViewById(R.id.cardLayout);
        cardLayout.setOnClickListener(this);
        zfbLayout= (RelativeLayout) findViewById(R.id.zfbLayout);
        zfbLayout.setOnClickListener(this);
        weixinLayout= (RelativeLayout) findViewById(R.id.weixinLayout);
        weixinLayout.setOnClickListener(this);
        weixinsharLayout= (RelativeLayout) findViewById(R.id.weixinsharLayout);
        weixinsharLayout.setOnClickListener(this);

        weixinshar= (CheckBox) findViewById(R.id.checkbox_weixinshar);
        weixinshar.setOnCheckedChangeListener(new WeixinSharelistener());
        card= (CheckBox) findViewById(R.id.checkbox_card);
        zfb= (CheckBox) findViewById(R.id.checkbox_zfb);
        weixin= (CheckBox) findViewById(R.id.checkbox_weixin);

        // The card box is checked before CardListener is attached, so no listener fires and
        // payMode keeps its default of 3.
        card.setChecked(true);
        card.setOnCheckedChangeListener(new CardListener());
        zfb.setOnCheckedChangeListener(new ZfbListener());
        weixin.setOnCheckedChangeListener(new Weixinlistener());

        // A second watcher on the amount field; PriceTextWatcher does the price input handling,
        // since InputPriceListener's callbacks are empty.
        inputPrice.addTextChangedListener(new PriceTextWatcher(inputPrice));

        // With no saved project, only a hint is shown, so getCompany's empty-text guard will stop
        // company loading until a project is picked.
        if(TextUtils.isEmpty(projectNameStr)){
            projectName.setHint("请选择");
        }else {
            projectName.setText(projectNameStr);
        }
    }

    private void getData() {
        // The loading dialog is closed in both _onError and onResponse.
        showLoadDialog(this,"提交中...");
        Map<String,String> msgService=new HashMap<>();
        String msgBody=getMsgBody();
        msgService.put("msgBody",msgBody);
        // Keeps the exact JSON that was sent, so the next screen receives it under the againRec
        // extra.
        againRec=msgService.get("msgBody");
        final String url= ReceiptUrl.getApiUrl(this);
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40012", "70001", "3", msgService, new JJSOAFastJsonCallback(this, url, msgService) {
            @Override
            public void _onError(Throwable error) {
                ToastUtil.showSingletonToast(error.toString());
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if(res.isSuccess()){
                    ReceiptSumit receiptSumit= RequestUtil.dateJson(res.getData(),ReceiptSumit.class);
                    // Mode 4 goes to the share-pay screen and the other modes go to the scan
                    // screen, both with the same extras. The current screen then finishes only on
                    // success, so a failed reply leaves the form as it is for another attempt.
                    if(payMode==4){
                        Intent passInfo = new Intent(YsfReceiptActivity.this, WeiXinSharePayActivity.class);
                        passInfo.putExtra("receipType", 1);
                        passInfo.putExtra("receiptSumit",receiptSumit);
                        passInfo.putExtra("payMode", payMode);
                        passInfo.putExtra("againRec", againRec);
                        passInfo.putExtra("fukuangren",clientName.getText().toString());
                        passInfo.putExtra("kuangxiangName",fundsItemName);
                        startActivity(passInfo);
                    }else {
                        Intent passInfo = new Intent(YsfReceiptActivity.this, ScanCodeActivity.class);
                        passInfo.putExtra("receipType", 1);
                        passInfo.putExtra("receiptSumit",receiptSumit);
                        passInfo.putExtra("payMode", payMode);
                        passInfo.putExtra("againRec", againRec);
                        passInfo.putExtra("fukuangren",clientName.getText().toString());
                        passInfo.putExtra("kuangxiangName",fundsItemName);
                        startActivity(passInfo);
                    }
                    finish();
                }else{
                    ToastUtil.showSingletonToast(YsfReceiptActivity.this, res.getErrorMsg());
                }
            }
        });
    }

    /**
     * The four checkbox listeners share one pattern. Checking a box sets payMode to that box's
     * number and unchecks the other three. Unchecking the last checked box checks it again, so one
     * mode always stays selected.
     */
    class Weixinlistener implements CompoundButton.OnCheckedChangeListener{
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if(isChecked){
                payMode=1;
                zfb.setChecked(false);
                card.setChecked(false);
                weixinshar.setChecked(false);
            }else {
                if(!card.isChecked()&&!zfb.isChecked()&&!weixinshar.isChecked()){
                    weixin.setChecked(true);
                }
            }
        }
    }

    class ZfbListener implements CompoundButton.OnCheckedChangeListener{
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if(isChecked){
                payMode=2;
                card.setChecked(false);
                weixin.setChecked(false);
                weixinshar.setChecked(false);
            }else {
                if(!card.isChecked()&&!weixin.isChecked()&&!weixinshar.isChecked()){
                    zfb.setChecked(true);
                }
            }
        }
    }

    class CardListener implements CompoundButton.OnCheckedChangeListener{
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if(isChecked){
                payMode=3;
                zfb.setChecked(false);
                weixin.setChecked(false);
                weixinshar.setChecked(false);
            }else {
                if(!zfb.isChecked()&&!weixin.isChecked()&&!weixinshar.isChecked()){
                    card.setChecked(true);
                }
            }
        }
    }

    class WeixinSharelistener implements CompoundButton.OnCheckedChangeListener{
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if(isChecked){
                payMode=4;
                zfb.setChecked(false);
                card.setChecked(false);
                weixin.setChecked(false);
            }else {
                if(!card.isChecked()&&!zfb.isChecked()&&!weixin.isChecked()){
                    weixinshar.setChecked(true);
                }
            }
        }
    }


    /**
     * Flipping the proxy-payment switch re-derives payOther and the visibility of the proxy name
     * row.
     */
    class ChoiceListener implements CompoundButton.OnCheckedChangeListener{
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            setDaiFuview();
        }
    }

    /**
     * All three callbacks are empty, so this watcher has no effect on the amount field.
     */
    class InputPriceListener implements TextWatcher{
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Every value is sent as a string. Appending "" turns a null into the text "null"; for
     * example, a missing worker name is sent as "null".
     */
    private String getMsgBody() {
        String workerId= UserPreferenceUtils.getInstance(this).getWorkerId();
        String workerName=UserPreferenceUtils.getInstance(this).getWorkerName();
        Map<String,String> map=new HashMap<>();
        map.put("workerId",workerId+"");
        map.put("workerName",workerName+"");
        map.put("payOther",payOther+"");
        // otherName is sent only for proxy payment (payOther 1), which is when verification has
        // already required it.
        if(payOther==1){
            map.put("otherName",daifuName.getText().toString()+"");
        }
        map.put("projectType",projectType+"");
        map.put("amount",inputPrice.getText().toString()+"");
        map.put("payMode",payMode+"");
        map.put("receiveType",receiveType+"");
        map.put("projectId",projectId+"");
        map.put("projectName",projectName.getText().toString()+"");
        map.put("cusName",clientName.getText().toString().trim()+"");
        map.put("payerType","0");
        map.put("fundsItemName",fundsItemName+"");
        map.put("fundsItemId",fundsItemId+"");
        map.put("TradeNumber","");

        // companyId comes from the view tag, which is set by the default company, the company
        // picker or againRec. onActivityResult clears it to null when the project changes.
        map.put("companyId",(String) mCompany.getTag());
        map.put("companyName",mCompany.getText().toString());
        return JSON.toJSONString(map);
    }

    /**
     * Loads the fund item types (method 70006). An unsuccessful reply shows its message and
     * leaves the list as it was. It opens the picker only if a tap asked for it. isShowDialog is never
     * reset, so later reloads open it too.
     */
    private void getFundItem() {
        showLoadDialog(this,"正在加载款项类型");
        Map<String,String> msgService=new HashMap<>();
        Map<String,String> msgBody=new HashMap<>();
        msgBody.put("projectType",projectType+"");
        msgService.put("msgBody",JSON.toJSONString(msgBody));

        final String url= ReceiptUrl.getApiUrl(this);
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40012", "70006", "3", msgService, new JJSOAFastJsonCallback(this, url, msgService) {
            @Override
            public void _onError(Throwable error) {
                ToastUtil.showSingletonToast(error.toString());
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (!res.isSuccess()) {
                    ToastUtil.showSingletonToast(YsfReceiptActivity.this,res.getErrorMsg());
                    return;
                }
                fundsItemList=RequestUtil.strArrayJson(res.getData(),FundsItem.class);
                if(isShowDialog){
                    showFunds();
                }
            }
        });
    }

    private void getCompany(final boolean isShowDialog) {
        // The check uses the displayed project name, not projectId, so a restored name is enough
        // to allow the request.
        if(TextUtils.isEmpty(projectName.getText().toString())){
            ToastUtil.showSingletonToast("请选择项目");
            return;
        }
        showLoadDialog(this,"正在获取公司名称");
        Map<String,String> msgService=new HashMap<>();
        // Unlike the other requests, this map also carries serviceCode and methodCode next to
        // msgBody.
        msgService.put("serviceCode", "40012");
        msgService.put("methodCode","70025");
        Map<String,String> msgBody=new HashMap<>();
        msgBody.put("projectId",projectId+"");
        msgService.put("msgBody", JSON.toJSONString(msgBody));

        final String url= ReceiptUrl.getApiUrl(this);
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40012", "70025", "3", msgService, new JJSOAFastJsonCallback(this, url, msgService) {
            @Override
            public void _onError(Throwable error) {
                ToastUtil.showSingletonToast(error.toString());
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes res) {
                // The reply is parsed without checking isSuccess. A null parse result leaves
                // companyBeanList as it was, which is null right after a project change.
                closeLoadDialog();
                YsfCompanyBean companyRes = RequestUtil.dateJson(res.getData(), YsfCompanyBean.class);
                if(companyRes!=null){
                    companyBeanList=companyRes.getComArr();
                    // The server's default company replaces the displayed name and tag, even one
                    // the user picked earlier.
                    if(companyRes.getDefaultCom()!=null){
                        mCompany.setText(companyRes.getDefaultCom().getCompanyName());
                        mCompany.setTag(companyRes.getDefaultCom().getCompanyId());
                    }
                }
                if(companyBeanList!=null && companyBeanList.size()>0){
                    // This is the parameter, which hides the field of the same name. Only a tap on
                    // the company row passes true.
                    if(isShowDialog){
                        showCompany();
                    }
                }
            }
        });
    }

    /**
     * Selects the first fund item whose name equals the given name. With an empty list, or no
     * match, the current selection and label stay as they are.
     */
    private void setFundsItemView(String name) {
        if(fundsItemList==null || fundsItemList.size()==0){
            return;
        }
        for(FundsItem fundsItem:fundsItemList){
            if(fundsItem.getName().equals(name)){
                fundsItemName=fundsItem.getName();
                fundsItemId=fundsItem.getId();

                receiptType.setText(fundsItem.getName());
                return;
            }
        }
    }

    /**
     * Checked means proxy payment: payOther becomes 1 and the proxy name row shows. Unchecked
     * means self payment: payOther becomes 2 and the row is hidden.
     */
    private void setDaiFuview() {
        if(choice.isChecked()){
            payOther=1;
            daifuLayout.setVisibility(View.VISIBLE);
        }else {
            payOther=2;
            daifuLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int id = v.getId();
        // The back button posts "finishActivity" on EventBus, closes the receipt flow through
        // ReceiptActivityUtils, then finishes. onKeyDown repeats these same steps for the hardware
        // back key.
        if(id == R.id.leftBtn){
            EventBus.getDefault().post("finishActivity");
            ReceiptActivityUtils.getInstance(this).close();
            finish();
        }else if(id == R.id.project_layout){
            Intent intent=new Intent(this,YsfListActivity.class);
            startActivityForResult(intent, RESULT_PROJECT);
        }else if(id == R.id.receipt_type_layout){
            // With no fund items loaded yet, the tap sets the flag and starts a load, and the
            // reply opens the picker.
            if(fundsItemList==null || fundsItemList.size()==0){
                isShowDialog=true;
                getFundItem();
                return;
            }
            showFunds();
        }else if(id == R.id.company){
            // With no company list yet, the list is fetched and the picker opens once it arrives
            // with at least one entry.
            if(companyBeanList==null || companyBeanList.size()==0){
                getCompany(true);
                return;
            }
            showCompany();
        }else if(id == R.id.submit){
            if(verification()){
                // A name fails this check if isRightName rejects it or if it contains one of the
                // three honorifics. It then goes to a confirm dialog instead of being submitted at
                // once.
                if(ReceiptUtils.isRightName(clientName.getText().toString())&&!clientName.getText().toString().contains("先生")&&!clientName.getText().toString().contains("小姐")&&!clientName.getText().toString().contains("女士")){
                    getData();
                }else{
                    final BasicMyDialog dialog = new BasicMyDialog(this);
                    dialog.setCancelable(false);
                    dialog.setEanbleBackKey(true);
                    dialog.setMsg("您输入的客户姓名可能有误");
                    dialog.setCancelText("继续收款");
                    dialog.setOkText("返回修改");
                    dialog.setOnDialogBtnListener(
                            new BasicMyDialog.OnDialogBtnListener() {
                                @Override
                                public void onClick(int which, BasicMyDialog myDialog) {
                                    // Only which == 0 submits anyway; any other choice leaves the
                                    // form for editing.
                                    if(which==0){
                                        getData();
                                    }
                                }
                            });
                    dialog.show();
                }
            }
        }else if(id == R.id.cardLayout){
            // Tapping a row toggles its box. Tapping the row of the already-checked box unchecks
            // it, and its listener checks it again right away, so the mode stays the same.
            card.setChecked(card.isChecked() ? false:true);
        }else if(id == R.id.zfbLayout){
            zfb.setChecked(zfb.isChecked() ? false:true);
        }else if(id == R.id.weixinLayout){
            weixin.setChecked(weixin.isChecked() ? false:true);
        }else if(id == R.id.weixinsharLayout) {
            weixinshar.setChecked(weixinshar.isChecked() ? false : true);
        }
    }

    /**
     * Appends six FundsItem objects to fundsItemList, which must already be non-null.
     */
    private void getFundsItemList() {
        FundsItem item=new FundsItem();
        item.setId("e4f84046-733d-4927-97e2-f8313ce9250a");
        item.setName("佣金");
        fundsItemList.add(item);

        FundsItem item1=new FundsItem();
        item.setId("61b407fc-76fc-4fd1-b26f-b4c4956d3044");
        item.setName("诚意金");
        fundsItemList.add(item1);

        FundsItem item2=new FundsItem();
        item.setId("db30e7f4-18f1-452d-9258-35e821c24e4e");
        item.setName("信息咨询费");
        fundsItemList.add(item2);

        FundsItem item3=new FundsItem();
        item.setId("26fcc9a8-03bf-4e36-b5f3-1b1b2bae6823");
        item.setName("其他");
        fundsItemList.add(item3);

        FundsItem item4=new FundsItem();
        item.setId("77d710db-a2a5-4cb6-a303-bd2c4578b239");
        item.setName("现金奖");
        fundsItemList.add(item4);

        FundsItem item5=new FundsItem();
        item.setId("b1aca805-5518-40f0-afa1-b96a2d232948");
        item.setName("团购费");
        fundsItemList.add(item5);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of back (repeat count 0) is handled and consumed, with the same
        // steps as the back button. Any other key returns false.
        if((keyCode==KeyEvent.KEYCODE_BACK)&&event.getRepeatCount()==0){
            EventBus.getDefault().post("finishActivity");
            ReceiptActivityUtils.getInstance(this).close();
            finish();
            return true;
        }else{
            return false;
        }
    }

    private void showFunds() {
        final BottomSheetFragment build = new BottomSheetFragment.Builder(this, new BottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, BottomSheetFragment bsf) {
                // The option index maps straight into fundsItemList, so the list must not change
                // while the sheet is open. The chosen id and name then feed verification and
                // getMsgBody.
                FundsItem fundsItem=fundsItemList.get(options1);
                fundsItemId=fundsItem.getId();
                fundsItemName=fundsItem.getName();

                receiptType.setText(fundsItemName);
                bsf.dismiss();
            }
        })
                .setItemTextColor(Color.parseColor("#000000"))
                .setItemTextSize(15)
                .create();

        build.setListData(fundsItemList);
        build.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    private void showCompany() {
        final BottomSheetFragment build = new BottomSheetFragment.Builder(this, new BottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, BottomSheetFragment bsf) {
                // The chosen company's id goes into the tag and its name into the text, which are
                // the two values getMsgBody sends.
                CompanyBean companyBean=companyBeanList.get(options1);
                mCompany.setText(companyBean.getCompanyName());
                mCompany.setTag(companyBean.getCompanyId());
                bsf.dismiss();
            }
        })
                .setItemTextColor(Color.parseColor("#000000"))
                .setItemTextSize(15)
                .create();

        build.setListData(companyBeanList);
        build.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }


    /**
     * Checks run in order, and the first failure shows a toast and returns false. The project is
     * checked, then the customer name (non-empty, at most 25 chars), fund type, company, and a
     * non-zero amount. For proxy payment, the payer name must be non-empty and at most 25 chars.
     */
    private boolean verification() {
        if(projectId==0){
            ToastUtil.showSingletonToast(this,"请选择项目");
            return false;
        }
        if(TextUtils.isEmpty(clientName.getText().toString())){
            ToastUtil.showSingletonToast(this,"请输入客户姓名");
            return false;
        }
        if(clientName.getText().toString().length()>25){
            ToastUtil.showSingletonToast(this,"客户姓名不能超多25个字符");
            return false;
        }

        if(TextUtils.isEmpty(fundsItemId)){
            ToastUtil.showSingletonToast(this,"请选择款项类型");
            return false;
        }

        if(TextUtils.isEmpty(mCompany.getText().toString())){
            ToastUtil.showSingletonToast(this,"请选择收款公司");
            return  false;
        }

        if(TextUtils.isEmpty(inputPrice.getText().toString())){
            ToastUtil.showSingletonToast(this,"请输入收款金额");
            return false;
        }
        try {
            // "0" and "0.00" both parse to 0 and are rejected. Text that does not parse throws,
            // the exception is printed, and the checks after it still run.
            if(Double.valueOf(inputPrice.getText().toString())==0){
                ToastUtil.showSingletonToast(this,"收款金额不能为零");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(payOther==1 && TextUtils.isEmpty(daifuName.getText().toString())){
            ToastUtil.showSingletonToast(this,"请输入代付人姓名");
            return false;
        }
        if(payOther==1 && daifuName.getText().toString().length()>25){
            ToastUtil.showSingletonToast(this,"代付人姓名不能超多25个字符");
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs only when the result code equals RESULT_PROJECT. A null intent or a missing ysfInfo
        // throws and is caught, which leaves the form unchanged.
        if(resultCode == RESULT_PROJECT){
            try {
                NewHouse newHouse= (NewHouse) data.getSerializableExtra("ysfInfo");
                projectId=newHouse.getProjectId();
                projectNameStr=newHouse.getName();
                projectName.setText(newHouse.getName());

                // The company is cleared before the reload, so a company from the previous project
                // can't be submitted with the new projectId.
                mCompany.setText("");
                mCompany.setTag(null);
                companyBeanList=null;
                getCompany(false);

                // Saves the project under the same keys that initView reads, so the next visit
                // starts with it.
                AppPrefs.get(this).putString(PROJECT_NAME,projectNameStr);
                AppPrefs.get(this).putInt(PROJECT_ID,projectId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The base class gets the result in every case, whether or not this screen handled it.
        super.onActivityResult(requestCode, resultCode, data);
    }



    @Override
    public void onEvent(String event) {
        // Of the string events that reach this method, only "close_receipt" finishes the screen.
        if(event.equals("close_receipt")){
            finish();
        }
    }
}
