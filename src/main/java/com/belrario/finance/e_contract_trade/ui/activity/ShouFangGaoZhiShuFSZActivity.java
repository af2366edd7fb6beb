/*
 * Shows an editable seller disclosure form, fills it from answers passed in the launching Intent,
 * and returns the edited YzInform to the caller. onCreate binds the views, wires listeners, reads
 * the Intent extras, applies per-city visibility and input limits, restores saved answers, then
 * scrolls to the first visible empty field. Checkbox and picker listeners show dependent fields or
 * hide and clear them. Saving copies each view's content into yzInform, asks
 * GaoZhiShuData.isFSzSellPerfect whether the form is complete, and sends the object back with
 * RESULT_OK through SaveDataTask.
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
import com.belrario.finance.e_contract.entity.EhtContractEnum;
import com.belrario.finance.e_contract_trade.data.GaoZhiShuData;
import com.belrario.finance.e_contract_trade.entity.YzInform;
import com.belrario.finance.e_contract_trade.ui.view.GaoZhiShuCheckBoxView;
import com.belrario.finance.e_contract_trade.ui.view.GaoZhiShuDuoXuanView;
import com.belrario.finance.e_contract_trade.ui.view.GaoZhiShuInputView;
import com.belrario.finance.e_contract_trade.ui.view.GaoZhiShuTextView;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.DateUtil;
import com.belrario.utils.TextViewUtils;
import com.belrario.widget.pickerview.TimePickerView;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The form state lives in the views themselves; yzInform is only filled from them when saving, so
 * a view's visibility and content are the real source of truth while editing.
 */
public class ShouFangGaoZhiShuFSZActivity extends BasicGaoZhiShuActivity {

    /**
     * Header text view that acts as the save button; its listener starts the save and return flow.
     */
    private TextView rightTextView;
    /**
     * Scroll container used by hasNull to bring the first empty visible field on screen.
     */
    private NestedScrollView scrollView;
    //房产坐落
    private GaoZhiShuTextView fczdzView;
    //房屋是否抵押
    private GaoZhiShuCheckBoxView fwsfydyView;
    //抵押情况余额
    private GaoZhiShuInputView dyqkyeView;
    //房屋是否查封
    private GaoZhiShuCheckBoxView fwsfcfView;
    /**
     * Shown only while fwsfcfView is at position 1; its text is saved to and restored from
     * yzInform.jfDate, not a field named after the view.
     */
    private GaoZhiShuTextView fwgmDateView;
    //房屋产权情况
    private GaoZhiShuCheckBoxView fwcqqkView;
    //交易房屋供楼是否有逾期
    private GaoZhiShuTextView fwglsfyqView;
    /**
     * Shown only when the fwglsfyqView picker holds the option tagged "1".
     */
    private GaoZhiShuCheckBoxView sfbzwjlkView;
    /**
     * Visible only for the JM city code; position 1 reveals yzfctsView.
     */
    private GaoZhiShuCheckBoxView yzsfyfView;
    /**
     * Number input limited to three digits, shown while yzsfyfView is at position 1.
     */
    private GaoZhiShuInputView yzfctsView;
    /**
     * Position 1 reveals qjjeView.
     */
    private GaoZhiShuCheckBoxView sfwyqfView;
    /**
     * Amount input with a price length of 9, shown while sfwyqfView is at position 1.
     */
    private GaoZhiShuInputView qjjeView;
    private GaoZhiShuCheckBoxView fwsflsView;
    private GaoZhiShuCheckBoxView fwsffsswView;
    /**
     * Date field shown only for the HZ city code.
     */
    private GaoZhiShuTextView fwwqhtDateView;
    /**
     * Date field hidden for the ZS and JM city codes and shown for any other code.
     */
    private GaoZhiShuTextView fwczDateView;
    /**
     * Date field shown only for the ZS city code.
     */
    private GaoZhiShuTextView fwdjDateView;
    /**
     * Date field shown for the ZS and HZ city codes.
     */
    private GaoZhiShuTextView qsfptxDateView;
    /**
     * Amount input with a price length of 11, hidden for every city code except ZS.
     */
    private GaoZhiShuInputView fwgffpjeView;
    /**
     * Amount input with a price length of 11, hidden for every city code except ZS.
     */
    private GaoZhiShuInputView fwqsfpjeView;
    //取得房产方式
    private GaoZhiShuTextView yzfcfsView;
    //取得房产的其他方式
    private GaoZhiShuInputView fcqtfsView;
    /**
     * No listener or city rule in this activity changes its visibility.
     */
    private GaoZhiShuCheckBoxView fwsfmwwyView;
    //是否有其他贷款
    private GaoZhiShuCheckBoxView sfyqtdkView;
    //其他贷款数量
    private GaoZhiShuInputView qtdkslView;
    /**
     * Hidden unless the city code is ZS; position 1 reveals the count and type fields below.
     */
    private GaoZhiShuCheckBoxView fwsffdcwView;
    /**
     * Three-digit number input shown with zrcwlxView while fwsffdcwView is at position 1.
     */
    private GaoZhiShuInputView zrcwslView;
    /**
     * Multi-choice view with two options; its content string picks which of zrcwbhView and
     * zrcwcqzhView are shown.
     */
    private GaoZhiShuDuoXuanView zrcwlxView;
    /**
     * Input limited to 30 characters, shown when zrcwlxView content is "1" or "3".
     */
    private GaoZhiShuInputView zrcwbhView;
    /**
     * Input limited to 30 characters, shown when zrcwlxView content is "2" or "3".
     */
    private GaoZhiShuInputView zrcwcqzhView;
    /**
     * Hidden unless the city code is ZS.
     */
    private GaoZhiShuCheckBoxView sfjqfcsView;


    /**
     * Raw value of the "fczdz" extra; only used to fill fczdzView, and saveData reads the view
     * rather than this field.
     */
    private String fczdz;
    /**
     * City code from the "mCityCode" extra; initData calls equals on it with no null check, so the
     * launching Intent must supply it.
     */
    private String mCityCode;
    /**
     * Answers received from the caller, or null on a first visit; saveData creates a new instance
     * when it is still null and SaveDataTask returns it.
     */
    private YzInform yzInform;

    /**
     * Built on the first open of the yzfcfsView picker and reused after that.
     */
    private List<ComBottomSheetData> mYzfcfsList;//取得房产方式
    /**
     * Built on the first open of the fwglsfyqView picker and reused after that.
     */
    private List<ComBottomSheetData> mYuqiList;//逾期

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: views must be bound before listeners and data touch them, and
        // the extras must be read before initData, which needs fczdz and mCityCode.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shouf_gzs_fsz);
        initView();
        initListener();
        getmyIntent();
        initData();
        // Restoring runs after initData, so stored answers and their dependent visibility are
        // applied on top of the city defaults.
        if (yzInform != null) {
            initYzInformData();
        }
        // Runs last because it judges emptiness from the restored contents and the final
        // visibility of every field.
        scrollToView();
    }

    private void initView() {
        TextView topTitle = (TextView) findViewById(R.id.topTitle);
        topTitle.setText("卖方信息告知");
        TextViewUtils.setBoldText(topTitle);
        rightTextView = (TextView) findViewById(R.id.rightTextView);
        rightTextView.setText("保存");
        rightTextView.setTextSize(14);
        // The save label is drawn red to stand out from the title.
        rightTextView.setTextColor(Color.parseColor("#E03236"));
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        fczdzView = (GaoZhiShuTextView) findViewById(R.id.fczdzView);
        fwsfydyView = (GaoZhiShuCheckBoxView) findViewById(R.id.fwsfydyView);
        dyqkyeView = (GaoZhiShuInputView) findViewById(R.id.dyqkyeView);
        fwsfcfView = (GaoZhiShuCheckBoxView) findViewById(R.id.fwsfcfView);
        fwgmDateView = (GaoZhiShuTextView) findViewById(R.id.fwgmDateView);
        fwcqqkView = (GaoZhiShuCheckBoxView) findViewById(R.id.fwcqqkView);
        fwglsfyqView = (GaoZhiShuTextView) findViewById(R.id.fwglsfyqView);
        sfbzwjlkView = (GaoZhiShuCheckBoxView) findViewById(R.id.sfbzwjlkView);
        yzsfyfView = (GaoZhiShuCheckBoxView) findViewById(R.id.yzsfyfView);
        yzfctsView = (GaoZhiShuInputView) findViewById(R.id.yzfctsView);
        sfwyqfView = (GaoZhiShuCheckBoxView) findViewById(R.id.sfwyqfView);
        qjjeView = (GaoZhiShuInputView) findViewById(R.id.qjjeView);
        fwsflsView = (GaoZhiShuCheckBoxView) findViewById(R.id.fwsflsView);
        fwsffsswView = (GaoZhiShuCheckBoxView) findViewById(R.id.fwsffsswView);
        fwwqhtDateView = (GaoZhiShuTextView) findViewById(R.id.fwwqhtDateView);
        fwczDateView = (GaoZhiShuTextView) findViewById(R.id.fwczDateView);
        fwdjDateView = (GaoZhiShuTextView) findViewById(R.id.fwdjDateView);
        qsfptxDateView = (GaoZhiShuTextView) findViewById(R.id.qsfptxDateView);
        fwgffpjeView = (GaoZhiShuInputView) findViewById(R.id.fwgffpjeView);
        fwqsfpjeView = (GaoZhiShuInputView) findViewById(R.id.fwqsfpjeView);
        yzfcfsView = (GaoZhiShuTextView) findViewById(R.id.yzfcfsView);
        fcqtfsView = (GaoZhiShuInputView) findViewById(R.id.fcqtfsView);
        fwsfmwwyView = (GaoZhiShuCheckBoxView) findViewById(R.id.fwsfmwwyView);
        sfyqtdkView = (GaoZhiShuCheckBoxView) findViewById(R.id.sfyqtdkView);
        qtdkslView = (GaoZhiShuInputView) findViewById(R.id.qtdkslView);
        fwsffdcwView = (GaoZhiShuCheckBoxView) findViewById(R.id.fwsffdcwView);
        zrcwslView = (GaoZhiShuInputView) findViewById(R.id.zrcwslView);
        zrcwlxView = (GaoZhiShuDuoXuanView) findViewById(R.id.zrcwlxView);
        zrcwbhView = (GaoZhiShuInputView) findViewById(R.id.zrcwbhView);
        zrcwcqzhView = (GaoZhiShuInputView) findViewById(R.id.zrcwcqzhView);
        sfjqfcsView = (GaoZhiShuCheckBoxView) findViewById(R.id.sfjqfcsView);
    }

    private void initListener() {
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every click is reported to DSAgent before the action runs.
                DSAgent.onClickView(v);
                rightTextView.setFocusable(false);
                // AsyncTask.execute calls onPreExecute, and with it saveData, on this thread
                // before returning, so the form is collected once there and once again on the next
                // line before onPostExecute sends the result and finishes.
                new SaveDataTask().execute();
                saveData();
            }
        });
        findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Closing through the back button sets no result, so the caller receives Android's
                // default RESULT_CANCELED and keeps its previous data.
                finish();
            }
        });
        //房屋是否抵押
        fwsfydyView.initChexboxListener(new GaoZhiShuCheckBoxView.ChexboxListener() {
            @Override
            public void chexbox(int position) {
                // Position 1 reveals the balance input; any other position hides it and empties it
                // so a stale amount is not saved.
                if (position == 1) {
                    dyqkyeView.setVisibility(View.VISIBLE);
                } else {
                    dyqkyeView.setVisibility(View.GONE);
                    dyqkyeView.initContent("");
                }
            }
        });
        //房屋是否查封
        fwsfcfView.initChexboxListener(new GaoZhiShuCheckBoxView.ChexboxListener() {
            @Override
            public void chexbox(int position) {
                // Position 1 reveals the date field; any other position hides it and clears its
                // date.
                if (position == 1) {
                    fwgmDateView.setVisibility(View.VISIBLE);
                } else {
                    fwgmDateView.setVisibility(View.GONE);
                    fwgmDateView.initContent("");
                }
            }
        });
        yzsfyfView.initChexboxListener(new GaoZhiShuCheckBoxView.ChexboxListener() {
            @Override
            public void chexbox(int position) {
                // Same show-or-clear rule as above, for the three-digit count input.
                if (position == 1) {
                    yzfctsView.setVisibility(View.VISIBLE);
                } else {
                    yzfctsView.setVisibility(View.GONE);
                    yzfctsView.initContent("");
                }
            }
        });
        sfwyqfView.initChexboxListener(new GaoZhiShuCheckBoxView.ChexboxListener() {
            @Override
            public void chexbox(int position) {
                // Same show-or-clear rule, for the amount input.
                if (position == 1) {
                    qjjeView.setVisibility(View.VISIBLE);
                } else {
                    qjjeView.setVisibility(View.GONE);
                    qjjeView.initContent("");
                }
            }
        });
        //取得房产方式
        yzfcfsView.initListener(new GaoZhiShuTextView.ContentListene() {
            @Override
            public void contentListener() {
                // The option list is built once on first open and kept in mYzfcfsList.
                if (mYzfcfsList == null) {
                    mYzfcfsList = GaoZhiShuData.getYzfcfsList();
                }
                showFwcqzkSelect(mYzfcfsList, yzfcfsView, "请选取得房产方式", new BottomSheetSelectListener() {
                    @Override
                    public void onOptionsSelect(ComBottomSheetData item) {
                        // A null item or an empty tag returns early, so the other-method input
                        // keeps its current visibility and text.
                        String tag = item == null ? "" : item.getTag();
                        if (TextUtils.isEmpty(tag)) {
                            return;
                        }
                        // Only the option tagged "4" needs free text, so fcqtfsView is shown for
                        // it and hidden and cleared for any other tag.
                        if (tag.equals("4")) {
                            fcqtfsView.setVisibility(View.VISIBLE);
                        } else {
                            fcqtfsView.setVisibility(View.GONE);
                            fcqtfsView.initContent("");
                        }
                    }
                });
            }
        });
        //是否有其他贷款
        sfyqtdkView.initChexboxListener(new GaoZhiShuCheckBoxView.ChexboxListener() {
            @Override
            public void chexbox(int position) {
                // Position 1 reveals the loan count input; other positions hide it and clear it.
                if (position == 1) {
                    qtdkslView.setVisibility(View.VISIBLE);
                } else {
                    qtdkslView.setVisibility(View.GONE);
                    qtdkslView.initContent("");
                }
            }
        });
        fwsffdcwView.initChexboxListener(new GaoZhiShuCheckBoxView.ChexboxListener() {
            @Override
            public void chexbox(int position) {
                // Position 1 reveals both the count and the type selector; otherwise both are
                // hidden and cleared.
                if (position == 1) {
                    zrcwslView.setVisibility(View.VISIBLE);
                    zrcwlxView.setVisibility(View.VISIBLE);
                } else {
                    zrcwslView.setVisibility(View.GONE);
                    zrcwlxView.setVisibility(View.GONE);
                    zrcwslView.initContent("");
                    zrcwlxView.initContent("");
                }
            }
        });
        zrcwlxView.initChexboxListener(new GaoZhiShuDuoXuanView.ChexboxListener() {
            @Override
            public void chexbox(int position) {
                // Decided from the view's content string rather than the position: "1" shows only
                // zrcwbhView, "2" only zrcwcqzhView, "3" both without clearing either, and
                // anything else hides and clears both.
                if (zrcwlxView.getContent().equals("1")) {//编号
                    zrcwbhView.setVisibility(View.VISIBLE);
                    zrcwcqzhView.setVisibility(View.GONE);
                    zrcwcqzhView.initContent("");
                } else if (zrcwlxView.getContent().equals("2")) {//产权证
                    zrcwbhView.setVisibility(View.GONE);
                    zrcwcqzhView.setVisibility(View.VISIBLE);
                    zrcwbhView.initContent("");
                } else if (zrcwlxView.getContent().equals("3")) {//都有
                    zrcwbhView.setVisibility(View.VISIBLE);
                    zrcwcqzhView.setVisibility(View.VISIBLE);
                } else {
                    zrcwbhView.setVisibility(View.GONE);
                    zrcwcqzhView.setVisibility(View.GONE);
                    zrcwbhView.initContent("");
                    zrcwcqzhView.initContent("");
                }
            }
        });
        fwgmDateView.initListener(new GaoZhiShuTextView.ContentListene() {
            @Override
            public void contentListener() {
                // A new callback is installed before each show, so the shared pvTime writes the
                // picked date, formatted as yyyy-MM-dd, into the view that opened it.
                initTimePicker(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        fwgmDateView.initContent(DateUtil.dateToString(date, "yyyy-MM-dd"));
                    }
                });
                // The picker is shown only when pvTime is not null after initTimePicker runs.
                if (pvTime != null) {
                    pvTime.show();
                }
            }
        });
        fwwqhtDateView.initListener(new GaoZhiShuTextView.ContentListene() {
            @Override
            public void contentListener() {
                // Same picker pattern; the chosen date goes into fwwqhtDateView.
                initTimePicker(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        fwwqhtDateView.initContent(DateUtil.dateToString(date, "yyyy-MM-dd"));
                    }
                });
                if (pvTime != null) {
                    pvTime.show();
                }
            }
        });
        fwczDateView.initListener(new GaoZhiShuTextView.ContentListene() {
            @Override
            public void contentListener() {
                // Same picker pattern; the chosen date goes into fwczDateView.
                initTimePicker(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        fwczDateView.initContent(DateUtil.dateToString(date, "yyyy-MM-dd"));
                    }
                });
                if (pvTime != null) {
                    pvTime.show();
                }
            }
        });
        fwdjDateView.initListener(new GaoZhiShuTextView.ContentListene() {
            @Override
            public void contentListener() {
                // Same picker pattern; the chosen date goes into fwdjDateView.
                initTimePicker(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        fwdjDateView.initContent(DateUtil.dateToString(date, "yyyy-MM-dd"));
                    }
                });
                if (pvTime != null) {
                    pvTime.show();
                }
            }
        });
        qsfptxDateView.initListener(new GaoZhiShuTextView.ContentListene() {
            @Override
            public void contentListener() {
                // Same picker pattern; the chosen date goes into qsfptxDateView.
                initTimePicker(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        qsfptxDateView.initContent(DateUtil.dateToString(date, "yyyy-MM-dd"));
                    }
                });
                if (pvTime != null) {
                    pvTime.show();
                }
            }
        });
        //交易房屋供楼是否有逾期
        fwglsfyqView.initListener(new GaoZhiShuTextView.ContentListene() {
            @Override
            public void contentListener() {
                // The list is built once on first open and kept in mYuqiList.
                if (mYuqiList == null) {
                    mYuqiList = GaoZhiShuData.getYuqiList();
                }
                showFwcqzkSelect(mYuqiList, fwglsfyqView, "请选择交易房屋供楼是否有逾期", new BottomSheetSelectListener() {
                    @Override
                    public void onOptionsSelect(ComBottomSheetData item) {
                        // An empty or missing tag returns early and leaves sfbzwjlkView as it was.
                        String tag = item == null ? "" : item.getTag();
                        if (TextUtils.isEmpty(tag)) {
                            return;
                        }
                        // For example, picking the option tagged "1" shows sfbzwjlkView; picking
                        // any other tag hides it and clears its answer.
                        if (tag.equals("1")) {//有
                            sfbzwjlkView.setVisibility(View.VISIBLE);
                        } else {
                            sfbzwjlkView.setVisibility(View.GONE);
                            sfbzwjlkView.initContent("");
                        }
                    }
                });
            }
        });
    }

    private void getmyIntent() {
        // Extras named "fczdz", "yzInform" and "mCityCode" are read; a missing "yzInform" leaves
        // the field null.
        fczdz = getIntent().getStringExtra("fczdz");
        if (getIntent().getSerializableExtra("yzInform") != null) {
            yzInform = (YzInform) getIntent().getSerializableExtra("yzInform");
        }
        mCityCode = getIntent().getStringExtra("mCityCode");
    }

    private void initData() {
        // An empty address shows a hint asking for the property details instead of blank text.
        if (TextUtils.isEmpty(fczdz)) {
            fczdzView.initContentHit("请完善房屋信息");
        } else {
            fczdzView.initContent(fczdz);
        }
        // The property-right checkbox gets its two labels here; the other checkbox views use
        // whatever options they start with.
        fwcqqkView.initChexBoxData("共有产权", "个人产权");
        zrcwlxView.initDuoxuanData("使用权", "所有权");
        // Amount inputs get price lengths of 11, except qjjeView at 9; count inputs are limited to
        // 3 digits and text inputs to 10 or 30 characters.
        dyqkyeView.initPriceLenth(11);
        qjjeView.initPriceLenth(9);
        fwgffpjeView.initPriceLenth(11);
        fwqsfpjeView.initPriceLenth(11);
        fcqtfsView.initInputLenght(10);
        qtdkslView.initInputNumberLenght(3);
        zrcwbhView.initInputLenght(30);
        zrcwcqzhView.initInputLenght(30);
        yzfctsView.initInputNumberLenght(3);
        zrcwslView.initInputNumberLenght(3);

        // City rules, traced for HZ: fwglsfyqView shown, yzsfyfView hidden, fwwqhtDateView shown,
        // fwczDateView shown, fwdjDateView hidden, qsfptxDateView shown, and the ZS-only group
        // hidden; each hidden field is also emptied.
        if (mCityCode.equals(EhtContractEnum.OpenCity.ZS.getValue())) {//中山不展示
            fwglsfyqView.setVisibility(View.GONE);
            fwglsfyqView.initContent("");
        } else {
            fwglsfyqView.setVisibility(View.VISIBLE);
        }
        if (!mCityCode.equals(EhtContractEnum.OpenCity.JM.getValue())) {//江门展示
            yzsfyfView.setVisibility(View.GONE);
            yzsfyfView.initContent("");
        } else {
            yzsfyfView.setVisibility(View.VISIBLE);
        }
        if (!mCityCode.equals(EhtContractEnum.OpenCity.HZ.getValue())) {//hz展示
            fwwqhtDateView.setVisibility(View.GONE);
            fwwqhtDateView.initContent("");
        } else {
            fwwqhtDateView.setVisibility(View.VISIBLE);
        }
        // Hidden for both ZS and JM, shown for every other city code.
        if (mCityCode.equals(EhtContractEnum.OpenCity.ZS.getValue()) || mCityCode.equals(EhtContractEnum.OpenCity.JM.getValue())) {
            fwczDateView.setVisibility(View.GONE);
            fwczDateView.initContent("");
        } else {
            fwczDateView.setVisibility(View.VISIBLE);
        }
        if (!mCityCode.equals(EhtContractEnum.OpenCity.ZS.getValue())) {//zs展示
            fwdjDateView.setVisibility(View.GONE);
            fwdjDateView.initContent("");
        } else {
            fwdjDateView.setVisibility(View.VISIBLE);
        }
        // Shown only when the code matches ZS or HZ.
        if (!(mCityCode.equals(EhtContractEnum.OpenCity.ZS.getValue()) || mCityCode.equals(EhtContractEnum.OpenCity.HZ.getValue()))) {//ZS.hz展示
            qsfptxDateView.setVisibility(View.GONE);
            qsfptxDateView.initContent("");
        } else {
            qsfptxDateView.setVisibility(View.VISIBLE);
        }
        // No else branch: for ZS these five views keep the visibility they already have.
        if (!mCityCode.equals(EhtContractEnum.OpenCity.ZS.getValue())) {//ZS展示
            fwgffpjeView.setVisibility(View.GONE);
            fwgffpjeView.initContent("");
            fwqsfpjeView.setVisibility(View.GONE);
            fwqsfpjeView.initContent("");
            yzfcfsView.setVisibility(View.GONE);
            yzfcfsView.initContent("");
            fwsffdcwView.setVisibility(View.GONE);
            fwsffdcwView.initContent("");
            sfjqfcsView.setVisibility(View.GONE);
            sfjqfcsView.initContent("");
        }
    }

    /**
     * For each toggle, the stored answer is applied first, the dependent field is shown only when
     * that answer is "1", and then the stored dependent value is written into the field whether it
     * ends up visible or not.
     */
    private void initYzInformData() {
        fwsfydyView.initContent(yzInform.fwsfydy);
        if (!TextUtils.isEmpty(yzInform.fwsfydy) && yzInform.fwsfydy.equals("1")) {
            dyqkyeView.setVisibility(View.VISIBLE);
        } else {
            dyqkyeView.setVisibility(View.GONE);
            dyqkyeView.initContent("");
        }
        dyqkyeView.initContent(yzInform.qkdyje);
        fwsfcfView.initContent(yzInform.fwsfcf);
        if (!TextUtils.isEmpty(yzInform.fwsfcf) && yzInform.fwsfcf.equals("1")) {
            fwgmDateView.setVisibility(View.VISIBLE);
        } else {
            fwgmDateView.setVisibility(View.GONE);
            fwgmDateView.initContent("");
        }
        fwgmDateView.initContent(yzInform.jfDate);
        fwcqqkView.initContent(yzInform.fwcqqk);

        //交易房屋供楼是否有逾期
        ComBottomSheetData bottomData1 = new ComBottomSheetData(yzInform.fwglsfyq, GaoZhiShuData.getYuqiStr(yzInform.fwglsfyq));
        fwglsfyqView.setContentVaule(bottomData1);
        // Mirrors the picker listener: tag "1" shows sfbzwjlkView, otherwise it is hidden and
        // cleared before the stored value is restored.
        if (!TextUtils.isEmpty(yzInform.fwglsfyq) && yzInform.fwglsfyq.equals("1")) {
            sfbzwjlkView.setVisibility(View.VISIBLE);
        } else {
            sfbzwjlkView.setVisibility(View.GONE);
            sfbzwjlkView.initContent("");
        }
        sfbzwjlkView.initContent(yzInform.sfbzwjlk);
        yzsfyfView.initContent(yzInform.yzsfyf);
        if (!TextUtils.isEmpty(yzInform.yzsfyf) && yzInform.yzsfyf.equals("1")) {
            yzfctsView.setVisibility(View.VISIBLE);
        } else {
            yzfctsView.setVisibility(View.GONE);
            yzfctsView.initContent("");
        }
        yzfctsView.initContent(yzInform.yzfcts);
        sfwyqfView.initContent(yzInform.sfwyqf);
        if (!TextUtils.isEmpty(yzInform.sfwyqf) && yzInform.sfwyqf.equals("1")) {
            qjjeView.setVisibility(View.VISIBLE);
        } else {
            qjjeView.setVisibility(View.GONE);
            qjjeView.initContent("");
        }
        qjjeView.initContent(yzInform.qjje);
        fwsflsView.initContent(yzInform.fwsfls);
        fwsffsswView.initContent(yzInform.fwsffssw);
        // Date and amount fields are restored without changing visibility, so the city rules from
        // initData still decide whether they show.
        fwwqhtDateView.initContent(yzInform.fwwqhtDate);
        fwczDateView.initContent(yzInform.fwczDate);
        fwdjDateView.initContent(yzInform.fwdjDate);
        qsfptxDateView.initContent(yzInform.qsfptxDate);
        fwgffpjeView.initContent(yzInform.fwgffpje);
        fwqsfpjeView.initContent(yzInform.fwqsfpje);
        //取得房产方式
        if (!TextUtils.isEmpty(yzInform.yzfcfs)) {
            ComBottomSheetData bottomData = new ComBottomSheetData(yzInform.yzfcfs, GaoZhiShuData.getYzfcfsStr(yzInform.yzfcfs));
            yzfcfsView.setContentVaule(bottomData);
            // Tag "4" shows the other-method input, matching the rule in the picker listener.
            if (!TextUtils.isEmpty(yzInform.yzfcfs) && yzInform.yzfcfs.equals("4")) {
                fcqtfsView.setVisibility(View.VISIBLE);
            } else {
                fcqtfsView.setVisibility(View.GONE);
                fcqtfsView.initContent("");
            }
        }
        //取得房产的其他方式
        fcqtfsView.initContent(yzInform.fcqtfs);
        fwsfmwwyView.initContent(yzInform.fwsfmwwy);
        //是否有其他贷款
        sfyqtdkView.initContent(yzInform.sfyqtdk);
        if (!TextUtils.isEmpty(yzInform.sfyqtdk) && yzInform.sfyqtdk.equals("1")) {
            qtdkslView.setVisibility(View.VISIBLE);
        } else {
            qtdkslView.setVisibility(View.GONE);
            qtdkslView.initContent("");
        }
        //其他贷款数量
        qtdkslView.initContent(yzInform.qtdksl);
        // Stored "1" shows both the count and the type selector, as position 1 does in the
        // listener.
        fwsffdcwView.initContent(yzInform.fwsffdcw);
        if (!TextUtils.isEmpty(yzInform.fwsffdcw) && yzInform.fwsffdcw.equals("1")) {
            zrcwslView.setVisibility(View.VISIBLE);
            zrcwlxView.setVisibility(View.VISIBLE);
        } else {
            zrcwslView.setVisibility(View.GONE);
            zrcwlxView.setVisibility(View.GONE);
            zrcwslView.initContent("");
            zrcwlxView.initContent("");
        }
        zrcwslView.initContent(yzInform.zrcwsl);
        zrcwlxView.initContent(yzInform.zrcwlx);
        // The stored type string drives zrcwbhView and zrcwcqzhView with the same "1", "2", "3"
        // rule as the selector's listener; an empty type hides and clears both.
        if (!TextUtils.isEmpty(yzInform.zrcwlx)) {
            if (yzInform.zrcwlx.equals("1")) {//编号
                zrcwbhView.setVisibility(View.VISIBLE);
                zrcwcqzhView.setVisibility(View.GONE);
                zrcwcqzhView.initContent("");
            } else if (yzInform.zrcwlx.equals("2")) {//产权证
                zrcwbhView.setVisibility(View.GONE);
                zrcwcqzhView.setVisibility(View.VISIBLE);
                zrcwbhView.initContent("");
            } else if (yzInform.zrcwlx.equals("3")) {//都有
                zrcwbhView.setVisibility(View.VISIBLE);
                zrcwcqzhView.setVisibility(View.VISIBLE);
            } else {
                zrcwbhView.setVisibility(View.GONE);
                zrcwcqzhView.setVisibility(View.GONE);
                zrcwbhView.initContent("");
                zrcwcqzhView.initContent("");
            }
        } else {
            zrcwbhView.setVisibility(View.GONE);
            zrcwcqzhView.setVisibility(View.GONE);
            zrcwbhView.initContent("");
            zrcwcqzhView.initContent("");
        }
        zrcwbhView.initContent(yzInform.zrcwbh);
        zrcwcqzhView.initContent(yzInform.zrcwcqzh);
        sfjqfcsView.initContent(yzInform.sfjqfcs);
    }

    /**
     * Copies every view into yzInform, creating the object first if nothing was passed in; text,
     * checkbox and input views give getContent, while the two picker fields store getContentTag,
     * the option's tag.
     */
    private void saveData() {
        if (yzInform == null) {
            yzInform = new YzInform();
        }
        //房产坐落
        yzInform.fczdz = fczdzView.getContent();
        //房屋是否抵押
        yzInform.fwsfydy = fwsfydyView.getContent();
        //抵押情况余额
        yzInform.qkdyje = dyqkyeView.getContent();
        //房屋是否查封
        yzInform.fwsfcf = fwsfcfView.getContent();
        yzInform.jfDate = fwgmDateView.getContent();
        //房屋产权情况
        yzInform.fwcqqk = fwcqqkView.getContent();
        //交易房屋供楼是否有逾期
        yzInform.fwglsfyq = fwglsfyqView.getContentTag();
        yzInform.sfbzwjlk = sfbzwjlkView.getContent();
        yzInform.yzsfyf = yzsfyfView.getContent();
        yzInform.yzfcts = yzfctsView.getContent();
        yzInform.sfwyqf = sfwyqfView.getContent();
        yzInform.qjje = qjjeView.getContent();
        yzInform.fwsfls = fwsflsView.getContent();
        yzInform.fwsffssw = fwsffsswView.getContent();
        yzInform.fwwqhtDate = fwwqhtDateView.getContent();
        yzInform.fwczDate = fwczDateView.getContent();
        yzInform.fwdjDate = fwdjDateView.getContent();
        yzInform.qsfptxDate = qsfptxDateView.getContent();
        yzInform.fwgffpje = fwgffpjeView.getContent();
        yzInform.fwqsfpje = fwqsfpjeView.getContent();
        //取得房产方式
        yzInform.yzfcfs = yzfcfsView.getContentTag();
        //取得房产的其他方式
        yzInform.fcqtfs = fcqtfsView.getContent();
        yzInform.fwsfmwwy = fwsfmwwyView.getContent();
        //是否有其他贷款
        yzInform.sfyqtdk = sfyqtdkView.getContent();
        //其他贷款数量
        yzInform.qtdksl = qtdkslView.getContent();
        yzInform.fwsffdcw = fwsffdcwView.getContent();
        yzInform.zrcwsl = zrcwslView.getContent();
        yzInform.zrcwlx = zrcwlxView.getContent();
        yzInform.zrcwbh = zrcwbhView.getContent();
        yzInform.zrcwcqzh = zrcwcqzhView.getContent();
        yzInform.sfjqfcs = sfjqfcsView.getContent();

        // The completeness check depends on the city code, since different cities show different
        // fields.
        Map<String, Object> resultMap = GaoZhiShuData.isFSzSellPerfect(yzInform, mCityCode);
        // A null map leaves isPerfect and toastStr as they were before this save.
        if (resultMap == null) {
            return;
        }
        // The map must hold a Boolean under "isPerfect" and a String under "toastStr", or these
        // casts throw.
        yzInform.isPerfect = (Boolean) resultMap.get("isPerfect");
        yzInform.toastStr = (String) resultMap.get("toastStr");
    }


    /**
     * @Desc 滚动到第一条未填写的项
     */
    private void scrollToView() {
        // With no property address the method stops at once and does not scroll to any later empty
        // field.
        if (TextUtils.isEmpty(fczdzView.getContent())) {
            return;
        }
        // Checks run in the form's top-to-bottom order, so the first visible empty field found is
        // the one scrolled to and the rest are skipped.
        if (hasNull(fwsfydyView, fwsfydyView.getContent())) {
            return;
        }
        if (hasNull(dyqkyeView, dyqkyeView.getContent())) {
            return;
        }
        if (hasNull(fwsfcfView, fwsfcfView.getContent())) {
            return;
        }
        if (hasNull(fwgmDateView, fwgmDateView.getContent())) {
            return;
        }
        if (hasNull(fwcqqkView, fwcqqkView.getContent())) {
            return;
        }
        if (hasNull(fwglsfyqView, fwglsfyqView.getContent())) {
            return;
        }
        if (hasNull(sfbzwjlkView, sfbzwjlkView.getContent())) {
            return;
        }
        if (hasNull(yzsfyfView, yzsfyfView.getContent())) {
            return;
        }
        if (hasNull(yzfctsView, yzfctsView.getContent())) {
            return;
        }
        if (hasNull(sfwyqfView, sfwyqfView.getContent())) {
            return;
        }
        if (hasNull(qjjeView, qjjeView.getContent())) {
            return;
        }
        if (hasNull(fwsflsView, fwsflsView.getContent())) {
            return;
        }
        if (hasNull(fwsffsswView, fwsffsswView.getContent())) {
            return;
        }
        if (hasNull(fwwqhtDateView, fwwqhtDateView.getContent())) {
            return;
        }
        if (hasNull(fwczDateView, fwczDateView.getContent())) {
            return;
        }
        if (hasNull(yzfcfsView, yzfcfsView.getContent())) {
            return;
        }
        if (hasNull(fcqtfsView, fcqtfsView.getContent())) {
            return;
        }
        if (hasNull(fwsfmwwyView, fwsfmwwyView.getContent())) {
            return;
        }
        if (hasNull(sfyqtdkView, sfyqtdkView.getContent())) {
            return;
        }
        if (hasNull(qtdkslView, qtdkslView.getContent())) {
            return;
        }
        if (hasNull(fwsffdcwView, fwsffdcwView.getContent())) {
            return;
        }

        if (hasNull(zrcwslView, zrcwslView.getContent())) {
            return;
        }
        if (hasNull(zrcwbhView, zrcwbhView.getContent())) {
            return;
        }
        if (hasNull(sfjqfcsView, sfjqfcsView.getContent())) {
            return;
        }
    }

    /**
     * Only a visible field counts as missing: a hidden field with empty content returns false, so
     * fields hidden by city or toggle rules never stop the scan.
     */
    private boolean hasNull(View view, String content) {
        if (view.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(content)) {
                // Scrolls scrollView so the empty field comes into view, then reports true so the
                // caller stops searching.
                scrollTo(scrollView, view);
                return true;
            }
        }
        return false;
    }

    /**
     * Collects the form in onPreExecute on the main thread, does no real work in doInBackground,
     * and returns the result from onPostExecute.
     */
    public class SaveDataTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            saveData();
        }

        @Override
        protected Boolean doInBackground(String... infos) {
            // Always returns true; the result value is not used by onPostExecute.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            Intent i = new Intent();
            // The whole yzInform, including isPerfect and toastStr, is returned under the same
            // "yzInform" key this activity reads on launch.
            i.putExtra("yzInform", yzInform);
            setResult(RESULT_OK, i);
            // Finishing right after setResult delivers RESULT_OK and the filled object to the
            // calling activity.
            finish();
        }
    }
}
