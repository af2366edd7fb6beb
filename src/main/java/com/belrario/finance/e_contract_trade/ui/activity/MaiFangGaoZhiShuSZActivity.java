/*
 * A buyer-side notice form: a screen of checkbox, numeric input and bottom-sheet selection views
 * that may be pre-filled from a serializable KhInform passed under the "khInform" extra. Listeners
 * on three checkbox views and on the loan-record selection show or hide dependent fields, and
 * clear them when hidden. On save, every view's value is copied back into the KhInform, which
 * GaoZhiShuData.isSZMaiPerfect checks to set isPerfect and toastStr. The object is then returned
 * as the activity result. On open, the screen scrolls to the first unanswered field.
 */
package com.belrario.finance.e_contract_trade.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.finance.R;
import com.belrario.finance.e_contract_trade.data.GaoZhiShuData;
import com.belrario.finance.e_contract_trade.entity.KhInform;
import com.belrario.finance.e_contract_trade.ui.view.GaoZhiShuCheckBoxView;
import com.belrario.finance.e_contract_trade.ui.view.GaoZhiShuInputView;
import com.belrario.finance.e_contract_trade.ui.view.GaoZhiShuTextView;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.TextViewUtils;

import java.util.List;
import java.util.Map;

/**
 * showFwcqzkSelect and scrollTo are not declared in this class, so they come from
 * BasicGaoZhiShuActivity.
 */
public class MaiFangGaoZhiShuSZActivity extends BasicGaoZhiShuActivity{
    private NestedScrollView scrollView;
    private TextView rightTextView;

    private GaoZhiShuCheckBoxView sfsmxgyxView;
    private GaoZhiShuCheckBoxView sfljjbtjView;
    private GaoZhiShuCheckBoxView sfsmcdhgView;
    private GaoZhiShuCheckBoxView khsfsmfwxxView;
    private GaoZhiShuCheckBoxView khsfjsfxView;
    private GaoZhiShuCheckBoxView khsfsmckjView;
    private GaoZhiShuCheckBoxView khsfsmsfbzView;
    private GaoZhiShuCheckBoxView khsfsmbkklView;
    private GaoZhiShuInputView tzyzDayView;
    private GaoZhiShuCheckBoxView khsfxgzsView;
    private GaoZhiShuCheckBoxView khsfcsfwpView;
    private GaoZhiShuCheckBoxView khsfjsfybmView;
    private GaoZhiShuCheckBoxView khsftzydsfView;
    private GaoZhiShuCheckBoxView khsfcnbrcgView;
    private GaoZhiShuCheckBoxView khsfljxxView;
    private GaoZhiShuCheckBoxView sfsdkfView;
    private GaoZhiShuCheckBoxView sffcwyyView;
    private GaoZhiShuCheckBoxView khfcqkView;
    private GaoZhiShuInputView khfctsView;
    private GaoZhiShuTextView sfydkjlView;
    private GaoZhiShuInputView wjqdkslView;
    private GaoZhiShuCheckBoxView sfgjjdkView;
    private GaoZhiShuCheckBoxView sfygfzzView;
    private GaoZhiShuTextView szgfzzqkView;
    private GaoZhiShuInputView gmrzjhView;

    /**
     * Both option lists are loaded from GaoZhiShuData the first time their picker opens, then
     * reused for later openings.
     */
    private List<ComBottomSheetData> mSfydkjlList;
    private List<ComBottomSheetData> mSzgfzzqkList;

    /**
     * Stays null when the intent carries no "khInform" extra; saveData then creates a new one, and
     * that object is what the screen returns.
     */
    private KhInform khInform;//保存数据


    /**
     * The order matters: views must be found before listeners and limits are attached to them, and
     * the extra must be read before the pre-fill that uses it.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maifang_gzs);
        initView();
        initListener();
        getmyIntent();
        initData();
        // With no passed object, every view keeps its layout default, including the visibility of
        // the dependent fields.
        if(khInform != null){initKhInformData();}
        // This runs after the pre-fill, so it searches the restored answers rather than an empty
        // form.
        scrollToView();
    }

    /**
     * A missing extra leaves khInform as it was (null on first creation).
     */
    private void getmyIntent(){
        if(getIntent().getSerializableExtra("khInform") != null){
            khInform = (KhInform) getIntent().getSerializableExtra("khInform");
        }
    }

    private void initView(){
        TextView topTitle = (TextView) findViewById(R.id.topTitle);
        topTitle.setText("买方信息告知");
        TextViewUtils.setBoldText(topTitle);
        rightTextView = (TextView) findViewById(R.id.rightTextView);
        rightTextView.setText("保存");
        rightTextView.setTextSize(14);
        rightTextView.setTextColor(Color.parseColor("#E03236"));
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);

        sfsmxgyxView = (GaoZhiShuCheckBoxView) findViewById(R.id.sfsmxgyxView);
        sfljjbtjView = (GaoZhiShuCheckBoxView) findViewById(R.id.sfljjbtjView);
        sfsmcdhgView = (GaoZhiShuCheckBoxView) findViewById(R.id.sfsmcdhgView);
        khsfsmfwxxView = (GaoZhiShuCheckBoxView) findViewById(R.id.khsfsmfwxxView);
        khsfjsfxView = (GaoZhiShuCheckBoxView) findViewById(R.id.khsfjsfxView);
        khsfsmckjView = (GaoZhiShuCheckBoxView) findViewById(R.id.khsfsmckjView);
        khsfsmsfbzView = (GaoZhiShuCheckBoxView) findViewById(R.id.khsfsmsfbzView);
        khsfsmbkklView = (GaoZhiShuCheckBoxView) findViewById(R.id.khsfsmbkklView);
        tzyzDayView = (GaoZhiShuInputView) findViewById(R.id.tzyzDayView);
        khsfxgzsView = (GaoZhiShuCheckBoxView) findViewById(R.id.khsfxgzsView);
        khsfcsfwpView = (GaoZhiShuCheckBoxView) findViewById(R.id.khsfcsfwpView);
        khsfjsfybmView = (GaoZhiShuCheckBoxView) findViewById(R.id.khsfjsfybmView);
        khsftzydsfView = (GaoZhiShuCheckBoxView) findViewById(R.id.khsftzydsfView);
        khsfcnbrcgView = (GaoZhiShuCheckBoxView) findViewById(R.id.khsfcnbrcgView);
        khsfljxxView = (GaoZhiShuCheckBoxView) findViewById(R.id.khsfljxxView);
        sfsdkfView = (GaoZhiShuCheckBoxView) findViewById(R.id.sfsdkfView);
        sffcwyyView = (GaoZhiShuCheckBoxView) findViewById(R.id.sffcwyyView);
        khfcqkView = (GaoZhiShuCheckBoxView) findViewById(R.id.khfcqkView);
        khfctsView = (GaoZhiShuInputView) findViewById(R.id.khfctsView);
        sfydkjlView = (GaoZhiShuTextView) findViewById(R.id.sfydkjlView);
        wjqdkslView = (GaoZhiShuInputView) findViewById(R.id.wjqdkslView);
        sfgjjdkView = (GaoZhiShuCheckBoxView) findViewById(R.id.sfgjjdkView);
        sfygfzzView = (GaoZhiShuCheckBoxView) findViewById(R.id.sfygfzzView);
        szgfzzqkView = (GaoZhiShuTextView) findViewById(R.id.szgfzzqkView);
        gmrzjhView = (GaoZhiShuInputView) findViewById(R.id.gmrzjhView);
    }

    private void initData(){
        // The ID-style field accepts up to 40 characters drawn from digits, upper- and lower-case
        // Latin letters and parentheses.
        gmrzjhView.initInputLenght(40,"0123456789QWERTYUIOPASDFGHJKLZXCVBNMqwertyuiopasdfghjklzxcvbnm()");
        wjqdkslView.initInputNumberLenght(3);
        khfctsView.initInputNumberLenght(3);
        tzyzDayView.initInputNumberLenght(3);
        // khfcqkView is given two option labels; its listener below shows the day-count field only
        // for index 1.
        khfcqkView.initChexBoxData("有","无");
    }

    private void initListener(){
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                rightTextView.setFocusable(false);
                // A fresh task is built on every click because an AsyncTask instance can be
                // executed only once.
                SaveDataTask saveDataTask = new SaveDataTask();
                saveDataTask.execute();
            }
        });
        findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Leaving this way sets no result, so the caller gets the Activity default,
                // RESULT_CANCELED, and no KhInform.
                finish();
            }
        });

        khsfsmbkklView.initChexboxListener(new GaoZhiShuCheckBoxView.ChexboxListener() {
            @Override
            public void chexbox(int index) {
                // Hiding also clears the field. saveData reads tzyzDayView regardless of
                // visibility, so a hidden stale value would otherwise still be saved.
                if(index == 1){
                    tzyzDayView.setVisibility(View.VISIBLE);
                }else{
                    tzyzDayView.setVisibility(View.GONE);
                    tzyzDayView.initContent("");
                }
            }
        });

        khfcqkView.initChexboxListener(new GaoZhiShuCheckBoxView.ChexboxListener() {
            @Override
            public void chexbox(int index) {
                if(index == 1){
                    khfctsView.setVisibility(View.VISIBLE);
                }else{
                    khfctsView.setVisibility(View.GONE);
                    khfctsView.initContent("");
                }
            }
        });

        sfygfzzView.initChexboxListener(new GaoZhiShuCheckBoxView.ChexboxListener() {
            @Override
            public void chexbox(int index) {
                // Option 1 shows the qualification picker, option 2 shows the ID input, and
                // anything else hides both. Each hidden field is cleared so saveData cannot pick
                // up a leftover value.
                if(index == 1){
                    szgfzzqkView.setVisibility(View.VISIBLE);
                    gmrzjhView.setVisibility(View.GONE);
                    gmrzjhView.initContent("");
                }else if(index == 2){
                    gmrzjhView.setVisibility(View.VISIBLE);
                    szgfzzqkView.setVisibility(View.GONE);
                    szgfzzqkView.initContent("");
                }else{
                    gmrzjhView.setVisibility(View.GONE);
                    szgfzzqkView.setVisibility(View.GONE);
                    szgfzzqkView.initContent("");
                    gmrzjhView.initContent("");
                }
            }
        });

        // The numbers select the branch inside MyContentListene: 7 opens the loan-record picker
        // and 8 opens the qualification picker.
        sfydkjlView.initListener(new MyContentListene(7));
        szgfzzqkView.initListener(new MyContentListene(8));
    }

    private void initKhInformData(){
        sfsmxgyxView.initContent(khInform.sfsmxgyx);
        sfljjbtjView.initContent(khInform.sfljjbtj);
        sfsmcdhgView.initContent(khInform.sfsmcdhg);
        khsfsmfwxxView.initContent(khInform.khsfsmfwxx);
        khsfjsfxView.initContent(khInform.khsfjsfx);
        khsfsmckjView.initContent(khInform.khsfsmckj);
        khsfsmsfbzView.initContent(khInform.khsfsmsfbz);
        khsfsmbkklView.initContent(khInform.khsfsmbkkl);
        // Visibility is restored from the stored value "1", mirroring the listener's index 1. The
        // day count is still written into the view even when the view is hidden.
        if(!TextUtils.isEmpty(khInform.khsfsmbkkl) && "1".equals(khInform.khsfsmbkkl)){
            tzyzDayView.setVisibility(View.VISIBLE);
        }else {
            tzyzDayView.setVisibility(View.GONE);
        }
        tzyzDayView.initContent(khInform.tzyzDay);
        khsfxgzsView.initContent(khInform.khsfxgzs);
        khsfcsfwpView.initContent(khInform.khsfcsfwp);
        khsfjsfybmView.initContent(khInform.khsfjsfybm);
        khsftzydsfView.initContent(khInform.khsftzydsf);
        khsfcnbrcgView.initContent(khInform.khsfcnbrcg);
        khsfljxxView.initContent(khInform.khsfljxx);
        sfsdkfView.initContent(khInform.sfsdkf);
        sffcwyyView.initContent(khInform.sffcwyy);
        khfcqkView.initContent(khInform.khfcqk);
        if(!TextUtils.isEmpty(khInform.khfcqk) && "1".equals(khInform.khfcqk)){
            khfctsView.setVisibility(View.VISIBLE);
        }else {
            khfctsView.setVisibility(View.GONE);
            khfctsView.initContent("");
        }
        khfctsView.initContent(khInform.khfcts);
        // The selection is rebuilt from the stored tag plus the label GaoZhiShuData.getSfydkjlStr
        // maps it to, since saveData keeps only the tag. The count field is shown only for tag
        // "2". When no record is stored, its visibility is left at the layout default.
        if(!TextUtils.isEmpty(khInform.sfydkjl)){
            ComBottomSheetData comBottomSheetData = new ComBottomSheetData(khInform.sfydkjl, GaoZhiShuData.getSfydkjlStr(khInform.sfydkjl));
            sfydkjlView.setContentVaule(comBottomSheetData);
            if(!TextUtils.isEmpty(khInform.sfydkjl) && khInform.sfydkjl.equals("2")){
                wjqdkslView.setVisibility(View.VISIBLE);
            }else {
                wjqdkslView.setVisibility(View.GONE);
                wjqdkslView.initContent("");
            }
        }
        wjqdkslView.initContent(khInform.wjqdksl);
        sfgjjdkView.initContent(khInform.sfgjjdk);
        sfygfzzView.initContent(khInform.sfygfzz);

        // This mirrors the sfygfzz listener's three cases, but only sets visibility; the stored
        // contents of both dependent fields are still restored below.
        if(!TextUtils.isEmpty(khInform.sfygfzz) && "1".equals(khInform.sfygfzz)){
            szgfzzqkView.setVisibility(View.VISIBLE);
            gmrzjhView.setVisibility(View.GONE);
        }else if(!TextUtils.isEmpty(khInform.sfygfzz) && "2".equals(khInform.sfygfzz)){
            gmrzjhView.setVisibility(View.VISIBLE);
            szgfzzqkView.setVisibility(View.GONE);
        }else {
            gmrzjhView.setVisibility(View.GONE);
            szgfzzqkView.setVisibility(View.GONE);
        }

        // As with sfydkjl, only the tag was saved, so the display label is looked up again through
        // GaoZhiShuData.getSSzgfzzqk.
        if(!TextUtils.isEmpty(khInform.szgfzzqk)){
            ComBottomSheetData comBottomSheetData = new ComBottomSheetData(khInform.szgfzzqk, GaoZhiShuData.getSSzgfzzqk(khInform.szgfzzqk));
            szgfzzqkView.setContentVaule(comBottomSheetData);
        }
        gmrzjhView.initContent(khInform.gmrzjh);
    }

    /**
     * Opens one of two bottom-sheet pickers depending on the type passed in at construction; any
     * other type does nothing.
     */
    class MyContentListene implements GaoZhiShuTextView.ContentListene{
        private int type;//7房贷款记录,8购房资质情况

        private MyContentListene(int type){
            this.type = type;
        }

        @Override
        public void contentListener() {
            if(type == 7){
                if(mSfydkjlList == null){
                    mSfydkjlList = GaoZhiShuData.getmSfydkjlList();
                }
                // After a pick, the callback toggles the count field. Tag "2" shows it; any other
                // non-empty tag hides and clears it.
                showFwcqzkSelect(mSfydkjlList, sfydkjlView, "请选择房贷款记录情况",new BottomSheetSelectListener() {
                    @Override
                    public void onOptionsSelect(ComBottomSheetData comBottomSheetData) {
                        // A null selection or an empty tag returns early, leaving the count
                        // field's visibility and content unchanged.
                        String tag = (comBottomSheetData == null ? "" : comBottomSheetData.getTag());
                        if(TextUtils.isEmpty(tag)){
                            return;
                        }
                        if(tag.equals("2")){
                            wjqdkslView.setVisibility(View.VISIBLE);
                        }else {
                            wjqdkslView.setVisibility(View.GONE);
                            wjqdkslView.initContent("");
                        }
                    }
                });
            }else if(type == 8){
                if(mSzgfzzqkList == null){
                    mSzgfzzqkList = GaoZhiShuData.getmSzgfzzqkList();
                }
                // No callback is needed here because no other field depends on this selection.
                showFwcqzkSelect(mSzgfzzqkList, szgfzzqkView, "请选择购房资质情况",null);
            }
        }
    }

    /**
     * Copies every view into khInform, reusing the passed object when there is one so fields this
     * screen does not touch keep their values. It then records the completeness result.
     */
    private void saveData() {
        if (khInform == null) {
            khInform = new KhInform();
        }
        khInform.sfsmxgyx = sfsmxgyxView.getContent();
        khInform.sfljjbtj = sfljjbtjView.getContent();
        khInform.sfsmcdhg = sfsmcdhgView.getContent();
        khInform.khsfsmfwxx = khsfsmfwxxView.getContent();
        khInform.khsfjsfx = khsfjsfxView.getContent();
        khInform.khsfsmckj = khsfsmckjView.getContent();
        khInform.khsfsmsfbz = khsfsmsfbzView.getContent();
        khInform.khsfsmbkkl = khsfsmbkklView.getContent();
        khInform.tzyzDay = tzyzDayView.getContent();
        khInform.khsfxgzs = khsfxgzsView.getContent();
        khInform.khsfcsfwp = khsfcsfwpView.getContent();
        khInform.khsfjsfybm = khsfjsfybmView.getContent();
        khInform.khsftzydsf = khsftzydsfView.getContent();
        khInform.khsfcnbrcg = khsfcnbrcgView.getContent();
        khInform.khsfljxx = khsfljxxView.getContent();
        khInform.sfsdkf = sfsdkfView.getContent();
        khInform.sffcwyy = sffcwyyView.getContent();
        khInform.khfcqk = khfcqkView.getContent();
        khInform.khfcts = khfctsView.getContent();

        // The two picker views store their selection tag rather than the shown text;
        // initKhInformData turns the tag back into a label when the screen reopens.
        khInform.sfydkjl = sfydkjlView.getContentTag();
        khInform.wjqdksl = wjqdkslView.getContent();
        khInform.sfgjjdk = sfgjjdkView.getContent();

        khInform.sfygfzz = sfygfzzView.getContent();
        khInform.szgfzzqk = szgfzzqkView.getContentTag();
        khInform.gmrzjh = gmrzjhView.getContent();

        // If the check returns null, isPerfect and toastStr keep whatever the object already held
        // (its defaults for a new object). The object is still returned by SaveDataTask.
        Map<String,Object> map = GaoZhiShuData.isSZMaiPerfect(khInform);
        if(map == null){
            return;
        }
        khInform.isPerfect = (Boolean)map.get("isPerfect");
        khInform.toastStr = (String)map.get("toastStr");
    }

    /**
     * Saving runs in onPreExecute on the main thread, and the result is returned under the same "khInform" key that
     * getmyIntent reads.
     */
    public class SaveDataTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // saveData reads the views here on the UI thread before any background work starts.
            saveData();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // There is no background work; returning true simply leads straight to onPostExecute.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            Intent intent = new Intent();
            // The whole object goes back under the same key, so the caller can pass it in again to
            // reopen the form pre-filled.
            intent.putExtra(("khInform"),khInform);
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    /**
     * This only scrolls when the first answer, sfsmxgyx, is filled; otherwise the view stays where
     * it is. Fields are checked in a fixed order, and each dependent field is checked only when
     * its controlling answer selects it. Example: sfsmxgyx through khsfsmsfbz filled, khsfsmbkkl =
     * "1", tzyzDay empty → the view scrolls to tzyzDayView and stops.
     */
    private void scrollToView(){//跳转到第一个未填写的地方
        if (!TextUtils.isEmpty(sfsmxgyxView.getContent())) {
            if (TextUtils.isEmpty(sfljjbtjView.getContent())) {
                scrollTo(scrollView, sfljjbtjView);
                return;
            }
            if (TextUtils.isEmpty(sfsmcdhgView.getContent())) {
                scrollTo(scrollView, sfsmcdhgView);
                return;
            }
            if (TextUtils.isEmpty(khsfsmfwxxView.getContent())) {
                scrollTo(scrollView, khsfsmfwxxView);
                return;
            }
            if (TextUtils.isEmpty(khsfjsfxView.getContent())) {
                scrollTo(scrollView, khsfjsfxView);
                return;
            }
            if (TextUtils.isEmpty(khsfsmckjView.getContent())) {
                scrollTo(scrollView, khsfsmckjView);
                return;
            }
            if (TextUtils.isEmpty(khsfsmsfbzView.getContent())) {
                scrollTo(scrollView, khsfsmsfbzView);
                return;
            }
            if (TextUtils.isEmpty(khsfsmbkklView.getContent())) {
                scrollTo(scrollView, khsfsmbkklView);
                return;
            }
            // Reaching this line means the content passed TextUtils.isEmpty, so it is non-null and
            // equals cannot throw.
            if(khsfsmbkklView.getContent().equals("1")){
                if (TextUtils.isEmpty(tzyzDayView.getContent())) {
                    scrollTo(scrollView, tzyzDayView);
                    return;
                }
            }
            if (TextUtils.isEmpty(khsfxgzsView.getContent())) {
                scrollTo(scrollView, khsfxgzsView);
                return;
            }
            if (TextUtils.isEmpty(khsfcsfwpView.getContent())) {
                scrollTo(scrollView, khsfcsfwpView);
                return;
            }
            if (TextUtils.isEmpty(khsfjsfybmView.getContent())) {
                scrollTo(scrollView, khsfjsfybmView);
                return;
            }
            if (TextUtils.isEmpty(khsftzydsfView.getContent())) {
                scrollTo(scrollView, khsftzydsfView);
                return;
            }
            if (TextUtils.isEmpty(khsfcnbrcgView.getContent())) {
                scrollTo(scrollView, khsfcnbrcgView);
                return;
            }
            if (TextUtils.isEmpty(khsfljxxView.getContent())) {
                scrollTo(scrollView, khsfljxxView);
                return;
            }
            if (TextUtils.isEmpty(sfsdkfView.getContent())) {
                scrollTo(scrollView, sfsdkfView);
                return;
            }
            if (TextUtils.isEmpty(sffcwyyView.getContent())) {
                scrollTo(scrollView, sffcwyyView);
                return;
            }
            if (TextUtils.isEmpty(khfcqkView.getContent())) {
                scrollTo(scrollView, khfcqkView);
                return;
            }
            if(khfcqkView.getContent().equals("1")){
                if (TextUtils.isEmpty(khfctsView.getContent())) {
                    scrollTo(scrollView, khfctsView);
                    return;
                }
            }
            // The empty check uses the displayed content, but the dependency below uses the tag,
            // matching how the picker callback decides visibility.
            if (TextUtils.isEmpty(sfydkjlView.getContent())) {
                scrollTo(scrollView, sfydkjlView);
                return;
            }
            if("2".equals(sfydkjlView.getContentTag())){
                if (TextUtils.isEmpty(wjqdkslView.getContent())) {
                    scrollTo(scrollView, wjqdkslView);
                    return;
                }
            }
            if (TextUtils.isEmpty(sfgjjdkView.getContent())) {
                scrollTo(scrollView, sfgjjdkView);
                return;
            }

            if (TextUtils.isEmpty(sfygfzzView.getContent())) {
                scrollTo(scrollView, sfygfzzView);
                return;
            }
            // The two dependent fields match the sfygfzz listener: "1" requires the qualification
            // pick and "2" requires the ID number.
            if(sfygfzzView.getContent().equals("1")){
                if (TextUtils.isEmpty(szgfzzqkView.getContent())) {
                    scrollTo(scrollView, szgfzzqkView);
                    return;
                }
            }
            if(sfygfzzView.getContent().equals("2")){
                if (TextUtils.isEmpty(gmrzjhView.getContent())) {
                    scrollTo(scrollView, gmrzjhView);
                    return;
                }
            }
        }
    }
}
