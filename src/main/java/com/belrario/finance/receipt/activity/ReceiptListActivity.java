/*
 * Lets the user pick receipts from a list loaded for the current worker, keeps their summed
 * amount, and links them to the payment order passed in the intent. onCreate reads paymentOrder
 * and payPrice, initView wires the views and calls getData, and its response fills receiptLisList
 * through setData. Checkbox callbacks add or remove entries in selectRecNo, update pricetotal with
 * BigDecimal arithmetic, and rewrite the search box as a colored prefix of selected numbers
 * followed by the typed keyword. The search watcher either asks the server for one receipt or
 * filters the loaded list locally, and the link button runs verify before submitting, or offers a
 * reissue screen when the selected total exceeds the payment.
 */
package com.belrario.finance.receipt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.receipt.adapter.ReceiptListAdapter;
import com.belrario.finance.receipt.api.ReceiptUrl;
import com.belrario.finance.receipt.entity.GlSjRequest;
import com.belrario.finance.receipt.entity.ReceiptLis;
import com.belrario.finance.receipt.widget.ReceiptDialog;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.ToastUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择收据组建
 */
public class ReceiptListActivity extends BaseActivity implements View.OnClickListener {
    private ImageView leftBtn;
    private TextView toptitle;
    private Button glsjBtn;
    private TextView sjjhView;
    private TextView priceView;
    private EditText seachEdit;
    private RecyclerView recycler;
    private ReceiptListAdapter adapter;
    /**
     * Held as a double, but every change goes through BigDecimal built from Double.toString, so
     * adding 0.1 and 0.2 gives 0.3 rather than 0.30000000000000004.
     */
    private double pricetotal = 0.0;// 选择收据总金额
    /**
     * Read from the intent; sent as paymentOrders when linking and forwarded to the reissue
     * screen.
     */
    private String paymentOrder;
    /**
     * Defaults to 0 when the intent has no payPrice extra; verify compares pricetotal against it.
     */
    private double payPrice = 0;
    /**
     * Filled by getMsgBody at submit time so the success dialog can name the receipts that were
     * linked.
     */
    private String receiptNos;
    /**
     * Ordered newest first; the same list is handed to the adapter in its constructor and on every
     * addItems call.
     */
    private List<ReceiptLis> selectRecNo = new ArrayList<>();// 选择的收据编号
    /**
     * Server list for the worker; selected entries are removed from it and re-added at index 0
     * before each display so none appears twice.
     */
    private List<ReceiptLis> receiptLisList;// 收据列表
    /**
     * Replaced on each search, either by the single server result or by the local filter.
     */
    private List<ReceiptLis> seachList;// 搜索收据列表
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_receipt_list);
        // Both extras are read before initView, whose getData call and price label depend on them.
        paymentOrder = getIntent().getStringExtra("paymentOrder");
        payPrice = getIntent().getDoubleExtra("payPrice",0);
        initView();
    }

    private void initView() {
        leftBtn = (ImageView) findViewById(R.id.leftBtn);
        leftBtn.setOnClickListener(this);
        toptitle = (TextView) findViewById(R.id.topTitle);
        toptitle.setText("选择收据");
        sjjhView = (TextView) findViewById(R.id.sjjh);
        priceView = (TextView) findViewById(R.id.price);
        glsjBtn = (Button) findViewById(R.id.glsjBtn);
        glsjBtn.setOnClickListener(this);
        seachEdit = (EditText) findViewById(R.id.seachEdit);
        seachEdit.addTextChangedListener(new SeachEditListener());
        seachEdit.setOnKeyListener(new SeachEditOnkeyListener());
        recycler = (RecyclerView) findViewById(R.id.recycler);
        LinearLayoutManager linearLayout = new LinearLayoutManager(this) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                // Lays out 300 extra pixels beyond the visible area so rows are prepared before
                // they scroll into view.
                return 300;
            }
        };
        recycler.setLayoutManager(linearLayout);
        // Tells RecyclerView that adapter changes never resize the view itself, so it can skip
        // relayout of the whole view.
        recycler.setHasFixedSize(true);
        recycler.setItemAnimator(new DefaultItemAnimator());
        adapter = new ReceiptListAdapter(this, "", selectRecNo);
        adapter.setItemChangedListener(new ChexBoxChangedListener());
        recycler.setAdapter(adapter);
        // priceView shows the payment amount; sjjhView, updated elsewhere, shows the selected
        // total.
        priceView.setText("¥" + payPrice);
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        getData();
    }

    /**
     * Last keyword a search was run for; setSeachEditView calls setText, which re-enters
     * afterTextChanged, and an unchanged keyword then triggers no new search.
     */
    private String olderkeyword = "";
    class SeachEditListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String seach = seachEdit.getText().toString();// 获取内容
            String keyword = "";
            if (!TextUtils.isEmpty(seach)){
                // Takes the text after the last ';', e.g. "A001;B002;ab" gives "ab"; with no ';'
                // lastIndexOf is -1 and the whole string is used.
                keyword = seach.substring(seach.lastIndexOf(";") + 1);// 截取搜索关键字
                // An empty keyword means the text ends with ';', for example only the selected
                // prefix remains, so the full list is restored.
                if (TextUtils.isEmpty(keyword) || keyword.equals(olderkeyword)){
                    if (TextUtils.isEmpty(keyword)){
                        if (receiptLisList == null || receiptLisList.size() == 0){
                            receiptLisList = new ArrayList<>();
                        }else {
                            // Drops selected entries first so the addAll below does not list them
                            // twice.
                            removeList();
                        }
                        receiptLisList.addAll(0,selectRecNo);
                        adapter.addItems(receiptLisList, true,"",selectRecNo);
                        adapter.setIsEndPage(true);
                        adapter.addItems(receiptLisList, true,keyword,selectRecNo);
                    }
                }else {
                    olderkeyword = keyword;
                    // A keyword of 11 or 12 characters is looked up on the server as a receiptNo;
                    // any other length, e.g. "123", filters the loaded list.
                    if (keyword.length() == 11 || keyword.length() == 12){
                        getSeachData(keyword);
                    }else {
                        seachGzdh(keyword);
                    }
                }
            }else {
                // An empty box restores the full list the same way as an empty keyword.
                if (receiptLisList == null || receiptLisList.size() == 0){
                    receiptLisList = new ArrayList<>();
                }else {
                    removeList();
                }
                receiptLisList.addAll(0,selectRecNo);
                adapter.addItems(receiptLisList, true,"",selectRecNo);
                adapter.setIsEndPage(true);
                adapter.addItems(receiptLisList, true,seach,selectRecNo);
            }

        }
    }

    /**
     * 搜索关键字回退
     */
    class SeachEditOnkeyListener implements View.OnKeyListener {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // On delete key down, a selected number whose token touches the cursor is removed as a
            // whole token and the receipt is deselected.
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    int index = seachEdit.getSelectionStart();
                    int offset = 0;
                    for (int i = 0; i < selectRecNo.size(); i++) {
                        offset = seachEdit.getText().toString().indexOf(selectRecNo.get(i).getReceiptNo() + ";", 0);
                        if (offset != -1) {
                            // The cursor must be non-zero and within [offset, offset + token
                            // length]; for "A001;B002;" the token "B002;" starts at 5 with length
                            // 5, so a cursor at 10 qualifies.
                            if (index != 0 && !(index < offset) && !(index > offset + (selectRecNo.get(i).getReceiptNo() + ";").length())){
                                String select = seachEdit.getText().toString();
                                String edit = "";
                                edit = select.substring(0, offset) + select.substring(offset + (selectRecNo.get(i).getReceiptNo() + ";").length());
                                seachEdit.setText(edit);
                                // The amount is subtracted while the receipt is still reachable,
                                // before it leaves selectRecNo.
                                removePrice(selectRecNo.get(i));
                                selectRecNo.remove(i);
                                // Rebuilds the box from the remaining selections, keeping the
                                // typed keyword, and moves the cursor to the end.
                                setSeachEditView(0);
                                seachEdit.setSelection(seachEdit.length());
                                adapter.notifyDataSetChanged();
                                // Returning true consumes the key so the default one-character
                                // delete does not also run.
                                return true;
                            }
                        } else {
                            offset = offset + (selectRecNo.get(i).getReceiptNo() + ";").length();
                        }
                    }
                }
            }
            // Any other key, or a delete outside a selected token, gets normal handling.
            return false;
        }
    }

    /**
     * 选择框选择回调
     */
    class ChexBoxChangedListener implements ReceiptListAdapter.OnChexBoxChangedListener {
        @Override
        public void onItemChanged(CompoundButton checkBox, int position, boolean isChecked) {
            if (isChecked) {
                // The receipt is added only when its number does not already equal the number of
                // a selected receipt.
                if (!isSelected(adapter.getReceipyNo(position))) {
                    // The newest selection goes to index 0. getSeachEdit and getSelectRecNo both
                    // read in this order.
                    selectRecNo.add(0,adapter.getReceiptLis(position));
                    // The adapter's price for this row is added to the total in BigDecimal, then
                    // shown in sjjhView.
                    double money = adapter.getItemPrice(position);
                    BigDecimal a = new BigDecimal(Double.toString(pricetotal));
                    BigDecimal b = new BigDecimal(Double.toString(money));
                    pricetotal = a.add(b).doubleValue();
                    sjjhView.setText("¥" + pricetotal);
                    // Operation 1 clears the typed keyword, so after a pick the box shows only the
                    // selected numbers and the watcher restores the full list.
                    setSeachEditView(1);
                }
            } else {
                // Only acts when a selected receipt with this number exists, so repeated uncheck
                // callbacks change nothing.
                if (isSelected(adapter.getReceipyNo(position))) {
                    String delReceiptNo = adapter.getReceipyNo(position);
                    // Deletes the first selected entry whose number matches.
                    remove(delReceiptNo);
                    selectRecNo.remove(delReceiptNo);
                    double money = adapter.getItemPrice(position);
                    BigDecimal a = new BigDecimal(Double.toString(pricetotal));
                    BigDecimal b = new BigDecimal(Double.toString(money));
                    // Subtracts the adapter's price for the row in BigDecimal, mirroring the add
                    // path.
                    pricetotal = a.subtract(b).doubleValue();
                    sjjhView.setText("¥" + pricetotal);
                    // Operation 0 keeps whatever keyword follows the last ';'.
                    setSeachEditView(0);
                }
            }

        }


    }

    /**
     * 换开回调
     */
    class HuanKaiLinstener implements ReceiptDialog.DialogOnItemClickListener{

        @Override
        public void lefrClick() {

        }

        @Override
        public void rightClick() {
            // The reissue screen receives the payment order, payment amount, selected total and
            // the comma-joined receipt numbers.
            Intent intent = new Intent(ReceiptListActivity.this,HuanKaIActivity.class);
            intent.putExtra("paymentOrder",paymentOrder);
            intent.putExtra("payPrice",payPrice);
            intent.putExtra("allPrice",pricetotal);
            intent.putExtra("receiptNos",getSelectRecNo());
            startActivity(intent);
        }
    }

    private void getData() {
        // The worker id goes into msgBody as a JSON string built by concatenation, e.g.
        // {"workerId":"42"}.
        String workerid = UserPreferenceUtils.getInstance(this).getWorkerId();
        // The loading dialog opened here is closed in both the error and the response callback.
        showLoadDialog(this,"正在获取收据列表...");
        Map<String, String> params = new HashMap<>();//传入服务器参数
        params.put("msgBody", "{\"workerId\":\"" + workerid+"\"}");
        String url = ReceiptUrl.getApiUrl(this);
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40012", "70011","3", params,new JJSOAFastJsonCallback(this, url, params) {
            @Override
            public void _onError(Throwable e) {
                ToastUtil.showSingletonToast(e.toString());
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                setData(response);
            }
        });
    }

    /**
     * 搜索数据
     * @param receiptNo
     */
    private void getSeachData(String receiptNo){
        // No loading dialog is shown for this lookup; errors only raise a toast.
        Map<String, String> params = new HashMap<>();//传入服务器参数
        params.put("msgBody", "{\"receiptNo\":\"" + receiptNo +"\"}");
        String url = ReceiptUrl.getApiUrl(this);
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40012", "70012","3", params,new JJSOAFastJsonCallback(this, url, params) {
            @Override
            public void _onError(Throwable e) {
                ToastUtil.showSingletonToast(e.toString());
            }

            @Override
            public void onResponse(HttpRes response) {

                setSeachData(response);
            }
        });
    }

    private void setSeachData(HttpRes response) {
        // On success the single parsed receipt is marked unchecked with setIsChex(0); on failure
        // seachList keeps its previous content.
        if (response.isSuccess()){
            seachList = new ArrayList<>();
            ReceiptLis receiptLis = RequestUtil.dateJson(response.getData(),ReceiptLis.class);
            receiptLis.setIsChex(0);
            seachList.add(receiptLis);
        }else {
            ToastUtil.showToast(this,response.getErrorMsg());
        }
        // Selected receipts are prepended after duplicates are removed, so a lookup returning an
        // already selected B002 shows it once, at the top.
        if (seachList == null || seachList.size() == 0){
            seachList = new ArrayList<>();
            seachList.addAll(0,selectRecNo);
        }else {
            removeSeachList();
            seachList.addAll(0,selectRecNo);
        }

        adapter.addItems(seachList, true,"",selectRecNo);
        adapter.setIsEndPage(true);
    }

    /**
     * 解析数据
     */
    private void setData(HttpRes res) {
        // On failure receiptLisList keeps its previous value, which on first load is null and
        // becomes an empty list below.
        if (res.isSuccess()){
            receiptLisList = RequestUtil.strArrayJson(res.getData(), "data", ReceiptLis.class);
        }else {
            ToastUtil.showToast(this,res.getErrorMsg());
        }
        if (receiptLisList == null || receiptLisList.size() == 0){
            receiptLisList = new ArrayList<>();

        }else {
            removeList();
        }
        receiptLisList.addAll(0,selectRecNo);
        // Pushes the list with an empty keyword and then marks it as the last page.
        adapter.addItems(receiptLisList, true,"",selectRecNo);
        adapter.setIsEndPage(true);
    }


    /**
     * 删除选择列表中选择的数据
     */
    private void  removeList(){
        // For each selected receipt removes at most the first entry with the same number; the
        // break also avoids reading past an index shifted by remove.
        for (int i = 0 ;i< selectRecNo.size() ;i++){
            for (int j = 0 ; j < receiptLisList.size() ; j++){
                if (selectRecNo.get(i).getReceiptNo().equals( receiptLisList.get(j).getReceiptNo())){
                    receiptLisList.remove(j);
                    break;
                }
            }

        }


    }
    /**
     * 删除选择列表中选择的数据
     */
    private void  removeSeachList(){
        // Same duplicate removal as removeList, applied to the search result.
        for (int i = 0 ;i< selectRecNo.size() ;i++){
            for (int j = 0 ; j < seachList.size() ; j++){
                if (selectRecNo.get(i).getReceiptNo().equals( seachList.get(j).getReceiptNo())){
                    seachList.remove(j);
                    break;
                }
            }
        }
    }



    @Override
    public void onClick(View v) {
        // The click is reported to DSAgent before it is handled.
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.leftBtn) {
            finish();
        } else if (id == R.id.glsjBtn) {// 关联跟踪单
            submitGlsj();
        } else if (id == R.id.leftBtn) {
            finish();
        }
    }

    /**
     * 获得请求服务器端参数
     */
    private String getMsgBody(){
        // Serialised with fastjson; every value is a String, so dqJson is sent as the text "[]"
        // rather than as a JSON array.
        Map<String, Object> map = new HashMap<>();
        String receipyNo= getSelectRecNo();
        // Stored here so the success message names exactly the numbers sent.
        receiptNos = receipyNo;
        map.put("receiptNos", receipyNo);
        map.put("paymentOrders",paymentOrder );
        map.put("dqJson","[]" );
        return JSON.toJSONString(map);
    }

    /**
     * 获取选择收据组合（多个收据按”，“隔开）
     */
    private String getSelectRecNo(){
        // Joins numbers newest first with commas, e.g. selections [B002, A001] give "B002,A001",
        // then strips all spaces.
        String receipyNo = "";
        for (ReceiptLis receiptLis : selectRecNo ){
            if( TextUtils.isEmpty(receipyNo)){
                receipyNo = receiptLis.getReceiptNo();
            }else {
                receipyNo = receipyNo + "," +  receiptLis.getReceiptNo() ;
            }
        }
        return receipyNo.replace(" ","");
    }

    /**
     * 关联跟踪单
     */
    private void submitGlsj(){
        // verify may itself open the reissue dialog and return false, in which case no request is
        // sent.
        if (verify()){
            showLoadDialog(this,"正在关联收据...");
            Map<String, String> params = new HashMap<>();//传入服务器参数
            params.put("msgBody", getMsgBody());
            String url = ReceiptUrl.getApiUrl(this);
            NetworkTask.getInstance().OkHttpJJSOAApi(url, "40012", "70013","3", params,new JJSOAFastJsonCallback(this, url, params) {
                @Override
                public void _onError(Throwable e) {
                    closeLoadDialog();
                    ToastUtil.showSingletonToast(e.toString());
                }

                @Override
                public void onResponse(HttpRes response) {
                    closeLoadDialog();
                    if (response.isSuccess()){
                        // Parsing uses the receipt package's RequestUtil, not the imported one.
                        GlSjRequest glSjRequest = com.belrario.finance.receipt.utils.RequestUtil.dateJson(response.getData(), GlSjRequest.class);
                        showDelDialog("收据" + receiptNos + "已关联跟踪单" + glSjRequest.getTradeNumber() + "内款项");
                    }else {
                        ToastUtil.showSingletonToast(ReceiptListActivity.this,response.getErrorMsg());

                    }
                }
            });

        }
    }

    /**
     * 显示关联成功弹框
     */
    private void showDelDialog(String msg) {
        BasicMyDialog mcDialog = new BasicMyDialog(this);
        // With cancelable off, a touch outside does not dismiss the dialog, so the user must press
        // its button.
        mcDialog.setCancelable(false);
        mcDialog.setEanbleBackKey(true);
        mcDialog.setMsg(msg);
        mcDialog.setSingleBtn(true);
        mcDialog.setTitle("收据关联成功");

        mcDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int which, BasicMyDialog dialog) {
                Intent intent = new Intent(ReceiptListActivity.this, ReceiptMainListActivity.class);
                // REORDER_TO_FRONT brings an existing ReceiptMainListActivity forward instead of
                // stacking a new copy; this screen then finishes.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                finish();
            }
        });
        mcDialog.show();
    }

    /**
     * 验证收汇金额
     */
    private boolean verify(){
        // Four outcomes: nothing selected, totals equal (passes), selected above payment (reissue
        // dialog), selected below payment (toast).
        if (selectRecNo == null || selectRecNo.size() == 0){
            ToastUtil.showSingletonToast(this,"请选择要关联的收据");
            return false;
        }else {
            // The comparison is exact, so payPrice 100.0 with a selected 99.99 falls to the toast
            // branch, and 120.0 opens the reissue dialog.
            if (pricetotal==payPrice){
                return true;
            }else {
                if (payPrice<pricetotal){
                    ReceiptDialog receiptDialog = new ReceiptDialog(this,"","您选择的收据" + getSelectRecNo() + "开具金额大于收款金额,是否需要进行换开?","取消","换开");
                    receiptDialog.setOnClickListener(new HuanKaiLinstener());
                    receiptDialog.show();
                    return false;
                }else {
                    ToastUtil.showSingletonToast(this,"收据金额不能小于收款金额");
                    return false;
                }
            }
        }
    }


    /**
     * 收据搜索
     * @param gzd
     */
    private void seachGzdh(String gzd){
        // Checked items (isChex 1) are kept whether or not they match; others are kept when the
        // receipt number or payer contains the keyword, e.g. "12" matches "A0123".
        seachList = new ArrayList<>();
        int size = 0;
        if (receiptLisList == null ){
            size = 0;
        }else {
            size = receiptLisList.size();
        }
        for (int i = 0; i< size;i++){
            ReceiptLis receiptLis = receiptLisList.get(i);
            if (receiptLis.getIsChex() == 1){
                seachList.add(receiptLis);
            }else {
                if (receiptLis.getReceiptNo().contains(gzd)||receiptLis.getPayer().contains(gzd)){
                    seachList.add(receiptLisList.get(i));
                }
            }
        }
        // The keyword is handed to the adapter along with the filtered rows.
        adapter.addItems(seachList, true,gzd,selectRecNo);
    }

    /**
     * 取消选择移除列表
     */
    private boolean isSelected(String receiptNo) {
        // A null number counts as not selected.
        if (receiptNo == null) {
            return false;
        }
        // Matches by receipt number rather than by object, so a fresh copy from a server lookup
        // counts as selected.
        for (ReceiptLis sel : selectRecNo) {
            if (receiptNo.equals(sel.getReceiptNo())) {
                return true;
            }
        }
        return false;
    }

    private void remove(String receiptNo){
        for (int i = 0 ;i< selectRecNo.size() ;i++){
            // Removes only the first match; the break also stops the loop after the list shifts.
            if (selectRecNo.get(i).getReceiptNo().equals(receiptNo)){
                selectRecNo.remove(i);
                break;
            }
        }
    }

    /**
     * 设置编辑框状态
     * @param operation
     */
    private void setSeachEditView(int operation){
        // Rebuilds the box as the colored selected prefix plus the keyword; with selections [C, B,
        // A] newest first and "ab" typed, operation 0 gives "B;C;ab".
        String seachEditkeyword = seachEdit.getText().toString();
        String keyword = "";
        if (!TextUtils.isEmpty(seachEditkeyword)){
            if (seachEditkeyword.contains(";")){
                keyword = seachEditkeyword.substring(seachEditkeyword.lastIndexOf(";") + 1);// 截取搜索关键字
            }else {
                keyword = seachEditkeyword;
            }
        }
        if (operation == 1){
            keyword = "";
        }
        // setText below re-enters afterTextChanged, where an unchanged keyword is ignored through
        // olderkeyword.
        String requestNo = getSeachEdit();
        seachEdit.setText(colorText(requestNo,keyword));
        seachEdit.setSelection(seachEdit.getText().length());
    }

    /**
     * 获取编辑框内容
     * @return
     */
    private String getSeachEdit(){
        // At most two numbers are shown; each is prepended, so the newest sits last, right before
        // the keyword.
        int size = 0;
        String requestNo = "";
        if (selectRecNo == null){
            size = 0;
        }else {
            size = selectRecNo.size();
        }
        if (size > 2){
            size = 2;
        }
        for (int i = 0 ; i < size ; i++){
            ReceiptLis receiptLis = selectRecNo.get(i);
            requestNo = receiptLis.getReceiptNo() + ";" + requestNo;
            if (i == 2){
                return requestNo;
            }
        }
        return requestNo;
    }

    /**
     * 字段颜色设置
     * @param gzdNo
     * @param keyword
     * @return
     */
    private Spanned colorText(String gzdNo,String keyword){
        // Html.fromHtml wraps the numbers in a font tag so they render colored, while the keyword
        // stays plain.
        return Html.fromHtml(String.format("<font color='#0084ED'>%1$s</font>",gzdNo) + keyword);
    }

    /**
     * 移除收据金额
     */
    private void removePrice(ReceiptLis receiptLis ){
        // Uses the receipt's own getMoney, whereas the checkbox path uses the adapter's row price.
        double money = receiptLis.getMoney();
        BigDecimal a = new BigDecimal(Double.toString(pricetotal));
        BigDecimal b = new BigDecimal(Double.toString(money));
        pricetotal = a.subtract(b).doubleValue();
        sjjhView.setText("¥" + pricetotal);


    }

    @Override
    public void onEvent(String tag) {
        // A GLSUCCESS_FINISH event closes this screen.
        if (tag.equals(ReceiptUrl.GLSUCCESS_FINISH)){
            finish();
        }
    }

}
