/*
 * Collects a buyer's answers on one form and hands the filled KhInform back to the calling screen.
 * onCreate reads the KhInform and city code from the intent, sets up each field view, shows or
 * hides fields by city, restores any saved answers and scrolls to the first visible empty field.
 * Listeners on the check boxes and bottom-sheet pickers keep dependent fields visible only while
 * their parent answer allows them, and clear those fields when they hide them. Pressing save
 * copies all ten fields into khInform, asks GaoZhiShuData whether the form is complete, and
 * returns khInform with RESULT_OK before finishing.
 */
package com.belrario.finance.e_contract_trade.ui.activity;

import android.app.Activity;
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
import com.belrario.finance.e_contract.entity.EhtContractEnum;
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
 * Field views are bound once in initView; later methods use them without null checks, so initView
 * must run first.
 */
public class MaiFangGaoZhiShuFSZActivity extends BasicGaoZhiShuActivity {


    private TextView rightTextView;
    private NestedScrollView scrollView;
    private GaoZhiShuCheckBoxView khfcqkView;
    private GaoZhiShuInputView khfctsView;
    private GaoZhiShuTextView sfygfzzView;
    private GaoZhiShuInputView gmrxmView;
    private GaoZhiShuInputView gmrzjhView;
    private GaoZhiShuTextView ydgfzzqkView;
    private GaoZhiShuCheckBoxView khsfydkView;
    private GaoZhiShuCheckBoxView sffcwyyView;
    private GaoZhiShuCheckBoxView dksfjqView;
    private GaoZhiShuInputView wjqdkslView;
    /**
     * Holds the answers. It stays null when the intent carried none, is created on the first save,
     * and is returned to the caller under the same "khInform" key it was read from.
     */
    private KhInform khInform;
    /**
     * City code from the intent; initData calls equals on it, so the starting intent must supply
     * it.
     */
    private String mCityCode;
    /**
     * Picker options are loaded from GaoZhiShuData on the first tap and reused on later taps; the
     * next list works the same way.
     */
    private List<ComBottomSheetData> mSfygfzzList;
    private List<ComBottomSheetData> mYdgfzzqkList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maifang_gzs_fsz);
        // The order matters. Views must be bound before listeners attach, and the intent must be
        // read before initData compares the city code. City-based visibility is set before saved
        // answers adjust it, and scrolling runs last so it sees the restored content.
        initView();
        initListener();
        getmyIntent();
        initData();
        if (khInform != null) {
            initKhInformData();
        }
        scrollToView();
    }

    /**
     * khInform stays null unless the extra is present, and that decides whether initKhInformData
     * runs.
     */
    private void getmyIntent() {
        if (getIntent().getSerializableExtra("khInform") != null) {
            khInform = (KhInform) getIntent().getSerializableExtra("khInform");
        }
        mCityCode = getIntent().getStringExtra("mCityCode");
    }

    private void initView() {
        scrollView = findViewById(R.id.scrollView);
        TextView topTitle = findViewById(R.id.topTitle);
        topTitle.setText("买方信息告知");
        TextViewUtils.setBoldText(topTitle);
        rightTextView = (TextView) findViewById(R.id.rightTextView);
        rightTextView.setText("保存");
        rightTextView.setTextSize(14);
        rightTextView.setTextColor(Color.parseColor("#E03236"));
        khfcqkView = findViewById(R.id.khfcqkView);
        khfctsView = findViewById(R.id.khfctsView);
        sfygfzzView = findViewById(R.id.sfygfzzView);
        gmrxmView = findViewById(R.id.gmrxmView);
        gmrzjhView = findViewById(R.id.gmrzjhView);
        ydgfzzqkView = findViewById(R.id.ydgfzzqkView);
        khsfydkView = findViewById(R.id.khsfydkView);
        dksfjqView = findViewById(R.id.dksfjqView);
        wjqdkslView = findViewById(R.id.wjqdkslView);
        sffcwyyView = findViewById(R.id.sffcwyyView);

    }

    /**
     * Save and back are the two exits here. Back finishes without calling setResult, so the caller
     * gets the platform's default cancelled result and no khInform.
     */
    private void initListener() {
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // Focus is dropped from the save button before the task starts; each tap starts
                // its own SaveDataTask.
                rightTextView.setFocusable(false);
                new MaiFangGaoZhiShuFSZActivity.SaveDataTask().execute();
            }
        });
        findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                finish();
            }
        });
        // Checkbox value 1 shows the dependent count field. Any other value hides it and empties
        // it, so a stale entry is not saved.
        khfcqkView.initChexboxListener(new GaoZhiShuCheckBoxView.ChexboxListener() {
            @Override
            public void chexbox(int content) {
                if (content == 1) {
                    khfctsView.setVisibility(View.VISIBLE);
                } else {
                    khfctsView.setVisibility(View.GONE);
                    khfctsView.initContent("");
                }
            }
        });
        sfygfzzView.initListener(new GaoZhiShuTextView.ContentListene() {
            @Override
            public void contentListener() {
                if (mSfygfzzList == null) {
                    mSfygfzzList = GaoZhiShuData.getSfygfzzList();
                }
                // Tag "1" shows the status picker and hides and empties the two buyer inputs; tag
                // "2" does the reverse. Any other non-empty tag hides and empties all three. A
                // null choice or an empty tag leaves visibility unchanged.
                showFwcqzkSelect(mSfygfzzList, sfygfzzView, "请选择是否有购房资质"
                        , new BottomSheetSelectListener() {
                            @Override
                            public void onOptionsSelect(ComBottomSheetData s) {
                                if (s == null) return;
                                String tag = s.getTag();
                                if (TextUtils.isEmpty(tag)) return;
                                if ("1".equals(tag)) {
                                    gmrxmView.setVisibility(View.GONE);
                                    gmrzjhView.setVisibility(View.GONE);
                                    gmrxmView.initContent("");
                                    gmrzjhView.initContent("");
                                    ydgfzzqkView.setVisibility(View.VISIBLE);
                                } else if ("2".equals(tag)) {
                                    gmrxmView.setVisibility(View.VISIBLE);
                                    gmrzjhView.setVisibility(View.VISIBLE);
                                    ydgfzzqkView.setVisibility(View.GONE);
                                    ydgfzzqkView.initContent("");
                                } else {
                                    gmrxmView.setVisibility(View.GONE);
                                    gmrzjhView.setVisibility(View.GONE);
                                    ydgfzzqkView.setVisibility(View.GONE);
                                    ydgfzzqkView.initContent("");
                                    gmrxmView.initContent("");
                                    gmrzjhView.initContent("");
                                }
                            }
                        });
            }
        });
        ydgfzzqkView.initListener(new GaoZhiShuTextView.ContentListene() {
            @Override
            public void contentListener() {
                if (mYdgfzzqkList == null) {
                    mYdgfzzqkList = GaoZhiShuData.getYdgfzzqkList();
                }
                // No listener is passed because this choice controls no other field.
                showFwcqzkSelect(mYdgfzzqkList, ydgfzzqkView, "请选择购房资质情况"
                        , null);
            }
        });
        // Value 1 shows the dksfjq question. Anything else hides and clears both that question and
        // the count below it, so the whole chain collapses in one step.
        khsfydkView.initChexboxListener(new GaoZhiShuCheckBoxView.ChexboxListener() {
            @Override
            public void chexbox(int content) {
                if (content == 1) {
                    dksfjqView.setVisibility(View.VISIBLE);
                } else {
                    dksfjqView.setVisibility(View.GONE);
                    dksfjqView.initContent("");
                    wjqdkslView.setVisibility(View.GONE);
                    wjqdkslView.initContent("");
                }
            }
        });
        // Here the trigger is value 2, not 1; only that answer shows the wjqdksl count.
        dksfjqView.initChexboxListener(new GaoZhiShuCheckBoxView.ChexboxListener() {
            @Override
            public void chexbox(int content) {
                if (content == 2) {
                    wjqdkslView.setVisibility(View.VISIBLE);
                } else {
                    wjqdkslView.setVisibility(View.GONE);
                    wjqdkslView.initContent("");
                }
            }
        });
    }

    /**
     * The two count inputs accept at most 3 digits through initInputNumberLenght. The two text
     * inputs accept at most 40 characters.
     */
    private void initData() {
        khfcqkView.initChexBoxData("有", "无");
        khsfydkView.initChexBoxData("有", "无");
        dksfjqView.initChexBoxData("已结清", "未结清");

        khfctsView.initInputNumberLenght(3);
        gmrxmView.initInputLenght(40);
        // The identifier input accepts only characters from this string: digits, upper- and
        // lower-case Latin letters and parentheses.
        gmrzjhView.initInputLenght(40, "0123456789QWERTYUIOPASDFGHJKLZXCVBNMqwertyuiopasdfghjklzxcvbnm()");
        wjqdkslView.initInputNumberLenght(3);

        // The loan question is shown for every city except GZ, the sffcwyy question only for ZS,
        // and the sfygfzz picker only for GZ. For example, with the GZ code the loan question is
        // hidden and the picker is shown.
        if (!mCityCode.equals(EhtContractEnum.OpenCity.GZ.getValue())) {
            khsfydkView.setVisibility(View.VISIBLE);
        } else {
            khsfydkView.setVisibility(View.GONE);
        }

        if (mCityCode.equals(EhtContractEnum.OpenCity.ZS.getValue())) {
            sffcwyyView.setVisibility(View.VISIBLE);
        } else {
            sffcwyyView.setVisibility(View.GONE);
        }

        if (mCityCode.equals(EhtContractEnum.OpenCity.GZ.getValue())) {
            sfygfzzView.setVisibility(View.VISIBLE);
        } else {
            sfygfzzView.setVisibility(View.GONE);
        }

    }

    /**
     * Rebuilds the form from saved answers. It repeats the listener rules by hand because these
     * values are set directly, not through user taps.
     */
    private void initKhInformData() {
        khfcqkView.initContent(khInform.khfcqk);
        if (!TextUtils.isEmpty(khInform.khfcqk) && "1".equals(khInform.khfcqk)) {
            khfctsView.setVisibility(View.VISIBLE);
        } else {
            khfctsView.setVisibility(View.GONE);
        }
        khfctsView.initContent(khInform.khfcts);

        // The picker shows a label looked up from the stored tag. The same "1", "2" or other
        // branching as in the picker listener then sets which fields are visible.
        if (!TextUtils.isEmpty(khInform.sfygfzz)) {
            ComBottomSheetData comBottomSheetData = new ComBottomSheetData(khInform.sfygfzz,GaoZhiShuData.getSfygfzzStr(khInform.sfygfzz));
            sfygfzzView.setContentVaule(comBottomSheetData);

            String tag = khInform.sfygfzz;
            if (!TextUtils.isEmpty(tag) && "1".equals(tag)) {
                gmrxmView.setVisibility(View.GONE);
                gmrzjhView.setVisibility(View.GONE);
                gmrxmView.initContent("");
                gmrzjhView.initContent("");
                ydgfzzqkView.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(tag) && "2".equals(tag)) {
                gmrxmView.setVisibility(View.VISIBLE);
                gmrzjhView.setVisibility(View.VISIBLE);
                ydgfzzqkView.setVisibility(View.GONE);
                ydgfzzqkView.initContent("");
            } else {
                gmrxmView.setVisibility(View.GONE);
                gmrzjhView.setVisibility(View.GONE);
                ydgfzzqkView.setVisibility(View.GONE);
                ydgfzzqkView.initContent("");
                gmrxmView.initContent("");
                gmrzjhView.initContent("");
            }
        }
        // These lines run after the branch above, so the saved name and identifier are written
        // back even when the branch has just hidden and emptied them. With tag "1", the two inputs
        // end up hidden but still hold their saved text.
        gmrxmView.initContent(khInform.gmrxm);
        gmrzjhView.initContent(khInform.gmrzjh);
        if (!TextUtils.isEmpty(khInform.ydgfzzqk)) {
            ComBottomSheetData comBottomSheetData = new ComBottomSheetData(khInform.ydgfzzqk,GaoZhiShuData.getYdgfzzqkStr(khInform.ydgfzzqk));
            ydgfzzqkView.setContentVaule(comBottomSheetData);
        }
        khsfydkView.initContent(khInform.khsfydk);

        // Unlike the listener, this else branch hides dksfjq and wjqdksl but does not empty them.
        // Their saved values are restored on the lines that follow.
        if (!TextUtils.isEmpty(khInform.khsfydk) && "1".equals(khInform.khsfydk)) {
            dksfjqView.setVisibility(View.VISIBLE);
        } else {
            dksfjqView.setVisibility(View.GONE);
            wjqdkslView.setVisibility(View.GONE);
        }
        dksfjqView.initContent(khInform.dksfjq);
        // With dksfjq "2" the count field is shown. Otherwise it is hidden and emptied, but the
        // initContent call after this block writes the saved count back into it.
        if (!TextUtils.isEmpty(khInform.dksfjq) && "2".equals(khInform.dksfjq)) {
            wjqdkslView.setVisibility(View.VISIBLE);
        } else {
            wjqdkslView.setVisibility(View.GONE);
            wjqdkslView.initContent("");
        }

        wjqdkslView.initContent(khInform.wjqdksl);
        sffcwyyView.initContent(khInform.sffcwyy);
    }

    /**
     * Reads every field into khInform, including hidden ones, which usually hold "" because the
     * listeners empty fields when hiding them. Pickers store their tag; the other views store
     * their content.
     */
    private void saveData() {
        if (khInform == null)
            khInform = new KhInform();
        khInform.khfcqk = khfcqkView.getContent();
        khInform.khfcts = khfctsView.getContent();
        khInform.sfygfzz = sfygfzzView.getContentTag();
        khInform.gmrxm = gmrxmView.getContent();
        khInform.gmrzjh = gmrzjhView.getContent();
        khInform.ydgfzzqk = ydgfzzqkView.getContentTag();
        khInform.khsfydk = khsfydkView.getContent();
        khInform.dksfjq = dksfjqView.getContent();
        khInform.wjqdksl = wjqdkslView.getContent();
        khInform.sffcwyy = sffcwyyView.getContent();

        // The completeness check takes the city code. When it returns null, isPerfect and toastStr
        // keep the values khInform already had.
        Map<String, Object> map = GaoZhiShuData.isFSZMaiPerfect(khInform, mCityCode);
        if (map == null) return;
        khInform.isPerfect = (Boolean) map.get("isPerfect");
        khInform.toastStr = (String) map.get("toastStr");
    }

    /**
     * All the real work runs on the main thread. saveData runs in onPreExecute, and the background
     * step only returns true, a value onPostExecute never reads.
     */
    public class SaveDataTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            saveData();
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            Intent intent = new Intent();
            // The result carries khInform together with the isPerfect and toastStr values set by
            // saveData.
            intent.putExtra("khInform", khInform);
            MaiFangGaoZhiShuFSZActivity.this.setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Does nothing while the khfcqk answer is empty. Otherwise it checks fields in this fixed
     * order, from khfcts to sffcwyy, and scrolls to the first one that is visible and empty, then
     * stops. If all of them are filled, it does not scroll.
     */
    private void scrollToView() {
        if (TextUtils.isEmpty(khfcqkView.getContent())) {
            return;
        }
        if ((khfctsView.getVisibility()) == View.VISIBLE && TextUtils.isEmpty(khfctsView.getContent())) {
            scrollTo(scrollView, khfctsView);
            return;
        }
        if (sfygfzzView.getVisibility() == View.VISIBLE && TextUtils.isEmpty(sfygfzzView.getContent())) {
            scrollTo(scrollView, sfygfzzView);
            return;
        }
        if (gmrxmView.getVisibility() == View.VISIBLE && TextUtils.isEmpty(gmrxmView.getContent())) {
            scrollTo(scrollView, gmrxmView);
            return;
        }
        if (gmrzjhView.getVisibility() == View.VISIBLE && TextUtils.isEmpty(gmrzjhView.getContent())) {
            scrollTo(scrollView, gmrzjhView);
            return;
        }
        if (ydgfzzqkView.getVisibility() == View.VISIBLE && TextUtils.isEmpty(ydgfzzqkView.getContent())) {
            scrollTo(scrollView, ydgfzzqkView);
            return;
        }
        if (khsfydkView.getVisibility() == View.VISIBLE && TextUtils.isEmpty(khsfydkView.getContent())) {
            scrollTo(scrollView, khsfydkView);
            return;
        }
        if (dksfjqView.getVisibility() == View.VISIBLE && TextUtils.isEmpty(dksfjqView.getContent())) {
            scrollTo(scrollView, dksfjqView);
            return;
        }
        if (wjqdkslView.getVisibility() == View.VISIBLE && TextUtils.isEmpty(wjqdkslView.getContent())) {
            scrollTo(scrollView, wjqdkslView);
            return;
        }
        if (sffcwyyView.getVisibility() == View.VISIBLE && TextUtils.isEmpty(sffcwyyView.getContent())) {
            scrollTo(scrollView, sffcwyyView);
            return;
        }
    }
}
