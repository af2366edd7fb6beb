/*
 * Collects a seller's disclosure answers in a long form of custom checkbox, text, input and
 * multi-choice rows, and returns them to the caller as a YzInform extra. onCreate binds the views,
 * wires the listeners, reads the intent extras, applies seller-type visibility and input limits,
 * restores any YzInform passed in, and then scrolls to the first required row still empty. Many
 * rows depend on a parent answer (a checkbox value or a picked tag): that answer shows the child
 * row, and hiding the child clears its content. saveData copies a child only under the same
 * condition. Saving runs saveData before the AsyncTask's background step, then sets RESULT_OK with
 * the filled object and finishes.
 */
package com.belrario.finance.e_contract_trade.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.finance.R;
import com.belrario.finance.e_contract_trade.data.GaoZhiShuData;
import com.belrario.finance.e_contract_trade.entity.YzInform;
import com.belrario.finance.e_contract_trade.ui.view.GaoZhiShuCheckBoxView;
import com.belrario.finance.e_contract_trade.ui.view.GaoZhiShuDuoXuanView;
import com.belrario.finance.e_contract_trade.ui.view.GaoZhiShuInputView;
import com.belrario.finance.e_contract_trade.ui.view.GaoZhiShuTextView;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.DateUtil;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.pickerview.TimePickerView;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 卖方信息告知
 */
public class ShouFangGaoZhiShuSZActivity extends BasicGaoZhiShuActivity {

    /**
     * image_yes and image_no mark the lease answer received as hasZy; onCreate sets the chosen
     * icon on one of them, and no other code here changes them.
     */
    private ImageView image_yes, image_no;
    /**
     * The form's model: taken from the intent when editing, created in saveData when absent, and
     * handed back to the caller in SaveDataTask.onPostExecute.
     */
    private YzInform yzInform;
    private TextView rightTextView;
    private NestedScrollView scrollView;
    private GaoZhiShuTextView fczdzView;
    private GaoZhiShuCheckBoxView sfcsfczmView;

    private GaoZhiShuTextView yzTypeView;
    /**
     * Seller type code from the intent, 0 when the extra is absent; 0 shows a hint on yzTypeView
     * and makes scrollToView stop there, 3 or 4 adds the sfgyrty row, 2 or 4 adds the sfyzwt row.
     */
    private int yzType;

    private GaoZhiShuCheckBoxView sfgyrtyView, sfyzwtView;

    private GaoZhiShuTextView fwcqzkView;
    private GaoZhiShuTextView jfDateView;
    private GaoZhiShuInputView dyqkyeView;
    private GaoZhiShuInputView qtdzzrsxView;
    private GaoZhiShuCheckBoxView sfyfqyxgmView;
    private GaoZhiShuCheckBoxView yzsfsmfwxxView;
    private GaoZhiShuCheckBoxView yzsfjsfxView;
    private GaoZhiShuCheckBoxView yzsfsmckjView;
    private GaoZhiShuCheckBoxView yzsfsmsfbzView;
    private GaoZhiShuCheckBoxView sfsmwfslView;
    private GaoZhiShuCheckBoxView yzsfsmbkklView;
    private GaoZhiShuInputView tzkhDayView;
    private GaoZhiShuCheckBoxView yzsfxgzsView;
    private GaoZhiShuCheckBoxView yzsfcsfwpView;
    private GaoZhiShuCheckBoxView yzsfjsfybmView;
    private GaoZhiShuCheckBoxView yzsftzydsfView;
    private GaoZhiShuCheckBoxView yzsfcnbrcgView;
    private GaoZhiShuCheckBoxView yzsfljxxView;
    private GaoZhiShuTextView fwsfyqView;
    private GaoZhiShuTextView fwhxView;
    private GaoZhiShuTextView fwlcView;
    private GaoZhiShuTextView fwgmDateView;
    private GaoZhiShuCheckBoxView sfwyfcView;
    private GaoZhiShuInputView yzfctsView;
    private GaoZhiShuInputView qthxqkView;
    private GaoZhiShuInputView qtcsqkView;
    private GaoZhiShuCheckBoxView fwsffdcwView;
    private GaoZhiShuInputView zrcwslView;
    private GaoZhiShuDuoXuanView zrcwlxView;
    private GaoZhiShuInputView wkzrDayView;
    private GaoZhiShuCheckBoxView sfyqtdkView;
    private GaoZhiShuInputView qtdkslView;
    private GaoZhiShuCheckBoxView sfwyqfView;
    private GaoZhiShuInputView qjjeView;
    private GaoZhiShuCheckBoxView sfmwnView;
    private GaoZhiShuCheckBoxView fwsflsView;
    private GaoZhiShuCheckBoxView fwsffsswView;
    private GaoZhiShuCheckBoxView fwsfspfView;
    private GaoZhiShuCheckBoxView fwsfgzView;
    private GaoZhiShuCheckBoxView fwsfwjView;
    private GaoZhiShuCheckBoxView sfjqfcsView;

    /**
     * Option lists for the four bottom-sheet pickers, loaded from GaoZhiShuData the first time
     * each picker opens and reused afterwards.
     */
    private List<ComBottomSheetData> mFwcqzkNameList;
    private List<ComBottomSheetData> mFwsfyqList;
    private List<ComBottomSheetData> mFwhxList;
    private List<ComBottomSheetData> mFwlcList;
    /**
     * Address passed in by the intent; shown in fczdzView and, in initData, written into an
     * existing yzInform.
     */
    private String fczdz;

    //是否有租约，由房屋信息传入，为空时不支持修改
    private String hasZy;
    /**
     * Row holding the lease yes/no icons; tapping it only shows a toast, and only when hasZy is
     * empty.
     */
    private LinearLayout sfyzyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shouf_gzs);
        // initView must run first because every later step uses the bound views; getmyIntent must
        // precede initData, which reads yzType and fczdz, and initYzInformData needs the yzInform
        // that getmyIntent sets.
        initView();
        initListener();
        getmyIntent();
        initData();
        // Only an edited form has stored data to restore; a new form keeps the layout's defaults.
        if (yzInform != null) {
            initYzInformData();
        }

        //有租约时才展示对应选项
        if (!TextUtils.isEmpty(hasZy)) {
            // This runs after initYzInformData, so hasZy, not the stored sfyzy, decides the final
            // visibility of sfyfqyxgmView. Example: stored sfyzy "1" with hasZy "0" first shows
            // the row, then this branch hides it and marks image_no.
            if (hasZy.equals("1")) {
                sfyfqyxgmView.setVisibility(View.VISIBLE);
                image_yes.setImageResource(R.mipmap.basic_icon_choose);
            } else {
                sfyfqyxgmView.setVisibility(View.GONE);
                image_no.setImageResource(R.mipmap.basic_icon_choose);
            }
        } else {
            // With no lease answer neither icon is marked and the dependent row stays hidden.
            sfyfqyxgmView.setVisibility(View.GONE);
        }

        // Runs last so that restored contents and visibilities are in place before it decides
        // which row is still empty.
        scrollToView();
    }

    /**
     * Reads the four extras; yzInform is cast only when the serializable extra is present, so it
     * stays null for a new form.
     */
    private void getmyIntent() {
        yzType = getIntent().getIntExtra("yzType", 0);
        fczdz = getIntent().getStringExtra("fczdz");
        if (getIntent().getSerializableExtra("yzInform") != null)
            yzInform = (YzInform) getIntent().getSerializableExtra("yzInform");
        hasZy = getIntent().getStringExtra("hasZy");
    }

    /**
     * Binds each field to its layout view by id and styles the title and the right-hand save
     * button; each cast expects the layout to declare that widget type for the id.
     */
    private void initView() {
        TextView textView = (TextView) findViewById(R.id.topTitle);
        textView.setText("卖方信息告知");
        TextViewUtils.setBoldText(textView);
        image_yes = (ImageView) findViewById(R.id.image_yes);
        image_no = (ImageView) findViewById(R.id.image_no);
        rightTextView = (TextView) findViewById(R.id.rightTextView);
        rightTextView.setText("保存");
        rightTextView.setTextSize(14);
        rightTextView.setTextColor(Color.parseColor("#E03236"));
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        fczdzView = (GaoZhiShuTextView) findViewById(R.id.fczdzView);
        sfcsfczmView = (GaoZhiShuCheckBoxView) findViewById(R.id.sfcsfczmView);
        yzTypeView = (GaoZhiShuTextView) findViewById(R.id.yzTypeView);
        sfgyrtyView = (GaoZhiShuCheckBoxView) findViewById(R.id.sfgyrtyView);
        sfyzwtView = (GaoZhiShuCheckBoxView) findViewById(R.id.sfyzwtView);
        fwcqzkView = (GaoZhiShuTextView) findViewById(R.id.fwcqzkView);
        jfDateView = (GaoZhiShuTextView) findViewById(R.id.jfDateView);
        dyqkyeView = (GaoZhiShuInputView) findViewById(R.id.dyqkyeView);
        qtdzzrsxView = (GaoZhiShuInputView) findViewById(R.id.qtdzzrsxView);
        sfyzyView = (LinearLayout) findViewById(R.id.sfyzyView);
        sfyfqyxgmView = (GaoZhiShuCheckBoxView) findViewById(R.id.sfyfqyxgmView);



        yzsfsmfwxxView = (GaoZhiShuCheckBoxView) findViewById(R.id.yzsfsmfwxxView);
        yzsfjsfxView = (GaoZhiShuCheckBoxView) findViewById(R.id.yzsfjsfxView);
        yzsfsmckjView = (GaoZhiShuCheckBoxView) findViewById(R.id.yzsfsmckjView);
        yzsfsmsfbzView = (GaoZhiShuCheckBoxView) findViewById(R.id.yzsfsmsfbzView);
        sfsmwfslView = (GaoZhiShuCheckBoxView) findViewById(R.id.sfsmwfslView);
        yzsfsmbkklView = (GaoZhiShuCheckBoxView) findViewById(R.id.yzsfsmbkklView);
        tzkhDayView = (GaoZhiShuInputView) findViewById(R.id.tzkhDayView);
        yzsfxgzsView = (GaoZhiShuCheckBoxView) findViewById(R.id.yzsfxgzsView);
        yzsfcsfwpView = (GaoZhiShuCheckBoxView) findViewById(R.id.yzsfcsfwpView);
        yzsfjsfybmView = (GaoZhiShuCheckBoxView) findViewById(R.id.yzsfjsfybmView);
        yzsftzydsfView = (GaoZhiShuCheckBoxView) findViewById(R.id.yzsftzydsfView);
        yzsfcnbrcgView = (GaoZhiShuCheckBoxView) findViewById(R.id.yzsfcnbrcgView);
        yzsfljxxView = (GaoZhiShuCheckBoxView) findViewById(R.id.yzsfljxxView);
        fwsfyqView = (GaoZhiShuTextView) findViewById(R.id.fwsfyqView);
        fwhxView = (GaoZhiShuTextView) findViewById(R.id.fwhxView);
        fwlcView = (GaoZhiShuTextView) findViewById(R.id.fwlcView);
        fwgmDateView = (GaoZhiShuTextView) findViewById(R.id.fwgmDateView);
        sfwyfcView = (GaoZhiShuCheckBoxView) findViewById(R.id.sfwyfcView);
        yzfctsView = (GaoZhiShuInputView) findViewById(R.id.yzfctsView);
        qthxqkView = (GaoZhiShuInputView) findViewById(R.id.qthxqkView);
        qtcsqkView = (GaoZhiShuInputView) findViewById(R.id.qtcsqkView);
        fwsffdcwView = (GaoZhiShuCheckBoxView) findViewById(R.id.fwsffdcwView);
        zrcwslView = (GaoZhiShuInputView) findViewById(R.id.zrcwslView);
        zrcwlxView = (GaoZhiShuDuoXuanView) findViewById(R.id.zrcwlxView);
        wkzrDayView = (GaoZhiShuInputView) findViewById(R.id.wkzrDayView);
        sfyqtdkView = (GaoZhiShuCheckBoxView) findViewById(R.id.sfyqtdkView);
        qtdkslView = (GaoZhiShuInputView) findViewById(R.id.qtdkslView);
        sfwyqfView = (GaoZhiShuCheckBoxView) findViewById(R.id.sfwyqfView);
        qjjeView = (GaoZhiShuInputView) findViewById(R.id.qjjeView);
        sfmwnView = (GaoZhiShuCheckBoxView) findViewById(R.id.sfmwnView);
        fwsflsView = (GaoZhiShuCheckBoxView) findViewById(R.id.fwsflsView);
        fwsffsswView = (GaoZhiShuCheckBoxView) findViewById(R.id.fwsffsswView);
        fwsfspfView = (GaoZhiShuCheckBoxView) findViewById(R.id.fwsfspfView);
        fwsfgzView = (GaoZhiShuCheckBoxView) findViewById(R.id.fwsfgzView);
        fwsfwjView = (GaoZhiShuCheckBoxView) findViewById(R.id.fwsfwjView);
        sfjqfcsView = (GaoZhiShuCheckBoxView) findViewById(R.id.sfjqfcsView);
    }

    /**
     * Sets up the save and back buttons, the checkbox rules that show or clear dependent rows, and
     * the pickers behind the six text rows.
     */
    private void initListener() {
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                rightTextView.setFocusable(false);
                // A fresh task per tap, because an AsyncTask instance can be executed only once;
                // saveData itself runs in onPreExecute on the main thread, where reading view
                // contents is allowed.
                new SaveDataTask().execute();
            }
        });

        findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Back finishes without calling setResult, so the caller gets RESULT_CANCELED and
                // no updated YzInform.
                finish();
            }
        });
        // Pattern used by the checkbox listeners below: isClick 1 shows the dependent row, any
        // other value hides it and clears its content so a hidden row does not keep an old entry.
        yzsfsmbkklView.initChexboxListener(new GaoZhiShuCheckBoxView.ChexboxListener() {
            @Override
            public void chexbox(int isClick) {
                if (isClick == 1) {
                    tzkhDayView.setVisibility(View.VISIBLE);
                } else {
                    tzkhDayView.setVisibility(View.GONE);
                    tzkhDayView.initContent("");
                }
            }
        });

        // Inverted rule: here 1 hides yzfcts and clears it, any other answer shows it; saveData
        // copies yzfcts only for answer "2".
        sfwyfcView.initChexboxListener(new GaoZhiShuCheckBoxView.ChexboxListener() {
            @Override
            public void chexbox(int isClick) {
                if (isClick == 1) {
                    yzfctsView.setVisibility(View.GONE);
                    yzfctsView.initContent("");
                } else {
                    yzfctsView.setVisibility(View.VISIBLE);
                }
            }
        });

        // One answer controls three rows at once; all three are shown together, and all three are
        // hidden and cleared together.
        fwsffdcwView.initChexboxListener(new GaoZhiShuCheckBoxView.ChexboxListener() {
            @Override
            public void chexbox(int isClick) {
                if (isClick == 1) {
                    zrcwslView.setVisibility(View.VISIBLE);
                    zrcwlxView.setVisibility(View.VISIBLE);
                    wkzrDayView.setVisibility(View.VISIBLE);
                } else {
                    zrcwslView.setVisibility(View.GONE);
                    zrcwlxView.setVisibility(View.GONE);
                    wkzrDayView.setVisibility(View.GONE);
                    zrcwslView.initContent("");
                    zrcwlxView.initContent("");
                    wkzrDayView.initContent("");
                }
            }
        });

        sfyqtdkView.initChexboxListener(new GaoZhiShuCheckBoxView.ChexboxListener() {
            @Override
            public void chexbox(int isClick) {
                if (isClick == 1) {
                    qtdkslView.setVisibility(View.VISIBLE);
                } else {
                    qtdkslView.setVisibility(View.GONE);
                    qtdkslView.initContent("");
                }
            }
        });

        sfwyqfView.initChexboxListener(new GaoZhiShuCheckBoxView.ChexboxListener() {
            @Override
            public void chexbox(int isClick) {
                if (isClick == 1) {
                    qjjeView.setVisibility(View.VISIBLE);
                } else {
                    qjjeView.setVisibility(View.GONE);
                    qjjeView.initContent("");
                }
            }
        });


        // The numbers are the type codes MyContentListene switches on, one per picker row.
        fwcqzkView.initListener(new MyContentListene(1));
        jfDateView.initListener(new MyContentListene(2));
        fwsfyqView.initListener(new MyContentListene(3));
        fwhxView.initListener(new MyContentListene(4));
        fwlcView.initListener(new MyContentListene(5));
        fwgmDateView.initListener(new MyContentListene(6));
        sfyzyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // When hasZy is set the tap does nothing; the lease answer can only arrive through
                // the intent.
                if (TextUtils.isEmpty(hasZy)) {
                    ToastUtil.showSingletonToast(ShouFangGaoZhiShuSZActivity.this, "不支持修改，请完善房屋信息中“是否有租约”字段");
                }
            }
        });
    }

    /**
     * One listener class for all six picker rows: types 1, 3, 4 and 5 open a bottom sheet over a
     * lazily loaded list, types 2 and 6 open the date picker, and any other type does nothing.
     */
    class MyContentListene implements GaoZhiShuTextView.ContentListene {
        private int type;

        private MyContentListene(int type) {
            this.type = type;
        }

        @Override
        public void contentListener() {
            if (type == 1) {
                // Loaded once, then reused each time this picker opens again.
                if (mFwcqzkNameList == null) {
                    mFwcqzkNameList = GaoZhiShuData.getFwcqzkList();
                }
                // The inherited bottom-sheet helper is given the list, the target row, a title and
                // a callback that receives the chosen item.
                showFwcqzkSelect(mFwcqzkNameList,fwcqzkView, "请选房屋产权状况",
                        new BottomSheetSelectListener() {
                            @Override
                            public void onOptionsSelect(ComBottomSheetData data) {
                                // A null selection or an empty tag returns before touching any
                                // row, so the current visibilities stay as they were.
                                String tag = data == null ? "" : data.getTag();
                                if (TextUtils.isEmpty(tag)) {
                                    return;
                                }
                                // The tag picks one follow-up row: "2" jfDate, "3" dyqkye, "4"
                                // qtdzzrsx, and the other two are hidden and cleared. Example:
                                // choosing "3" after "2" hides and empties jfDateView and shows
                                // dyqkyeView. Any other tag hides and clears all three.
                                if (tag.equals("2")) {
                                    jfDateView.setVisibility(View.VISIBLE);
                                    dyqkyeView.setVisibility(View.GONE);
                                    qtdzzrsxView.setVisibility(View.GONE);
                                    dyqkyeView.initContent("");
                                    qtdzzrsxView.initContent("");
                                } else if (tag.equals("3")) {
                                    dyqkyeView.setVisibility(View.VISIBLE);
                                    jfDateView.setVisibility(View.GONE);
                                    qtdzzrsxView.setVisibility(View.GONE);
                                    jfDateView.initContent("");
                                    qtdzzrsxView.initContent("");
                                } else if (tag.equals("4")) {
                                    qtdzzrsxView.setVisibility(View.VISIBLE);
                                    dyqkyeView.setVisibility(View.GONE);
                                    jfDateView.setVisibility(View.GONE);
                                    dyqkyeView.initContent("");
                                    jfDateView.initContent("");
                                } else {
                                    jfDateView.setVisibility(View.GONE);
                                    dyqkyeView.setVisibility(View.GONE);
                                    qtdzzrsxView.setVisibility(View.GONE);
                                    jfDateView.initContent("");
                                    dyqkyeView.initContent("");
                                    qtdzzrsxView.initContent("");
                                }
                            }
                        });
            } else if (type == 2) {
                // pvTime is a base-class field; it is shown only when non-null after
                // initTimePicker has installed this callback.
                initTimePicker(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Stored as text in yyyy-MM-dd form, the same string saveData later copies
                        // to jfDate.
                        jfDateView.initContent(DateUtil.dateToString(date, "yyyy-MM-dd"));
                    }
                });
                if (pvTime != null) {
                    pvTime.show();
                }
            } else if (type == 3) {
                if (mFwsfyqList == null) {
                    mFwsfyqList = GaoZhiShuData.getmFwsfyqList();
                }
                // No callback is passed because no row depends on this choice.
                showFwcqzkSelect(mFwsfyqList,fwsfyqView, "请选择月供情况", null);
            } else if (type == 4) {
                if (mFwhxList == null) {
                    mFwhxList = GaoZhiShuData.getmFwhxList();
                }
                showFwcqzkSelect(mFwhxList,fwhxView, "请选择交易房屋户型", new BottomSheetSelectListener() {
                    @Override
                    public void onOptionsSelect(ComBottomSheetData data) {
                        String fwhx = data == null ? "" : data.getTag();
                        if (TextUtils.isEmpty(fwhx)) {
                            return;
                        }
                        // Only tag "5" needs the free-text qthxqk row; any other tag hides and
                        // clears it.
                        if (fwhx.equals("5")) {
                            qthxqkView.setVisibility(View.VISIBLE);
                        } else {
                            qthxqkView.setVisibility(View.GONE);
                            qthxqkView.initContent("");
                        }
                    }
                });
            } else if (type == 5) {
                if (mFwlcList == null) {
                    mFwlcList = GaoZhiShuData.getmFwlcList();
                }
                showFwcqzkSelect(mFwlcList,fwlcView, "请选择房屋楼层", new BottomSheetSelectListener() {
                    @Override
                    public void onOptionsSelect(ComBottomSheetData data) {
                        String fwlc = data == null ? "" : data.getTag();
                        if (TextUtils.isEmpty(fwlc)) {
                            return;
                        }
                        // Only tag "3" needs the free-text qtcsqk row; any other tag hides and
                        // clears it.
                        if (fwlc.equals("3")) {
                            qtcsqkView.setVisibility(View.VISIBLE);
                        } else {
                            qtcsqkView.setVisibility(View.GONE);
                            qtcsqkView.initContent("");
                        }
                    }
                });
            } else if (type == 6) {
                initTimePicker(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Same yyyy-MM-dd text form as the other date row.
                        fwgmDateView.initContent(DateUtil.dateToString(date, "yyyy-MM-dd"));
                    }
                });
                if (pvTime != null) {
                    pvTime.show();
                }
            }
        }
    }

    /**
     * Restores the form from yzInform: each parent row gets its stored answer, its dependent rows
     * are shown or hidden by the same rules the listeners use, and then each dependent row is
     * given its stored value. Because the stored value is written after the clear, a hidden row
     * can still hold the value that came in with yzInform.
     */
    private void initYzInformData() {
        sfcsfczmView.initContent(yzInform.sfcsfczm);
        sfgyrtyView.initContent(yzInform.sfgyrty);
        sfyzwtView.initContent(yzInform.sfyzwt);
        // The picker row gets a code/label pair, so getContentTag later returns the stored code
        // while the label comes from GaoZhiShuData.
        ComBottomSheetData bottomSheetData = new ComBottomSheetData(yzInform.fwcqzk, GaoZhiShuData.getFwcqzkStr(yzInform.fwcqzk));
        fwcqzkView.setContentVaule(bottomSheetData);
        String tag = bottomSheetData.getTag();
        if (!TextUtils.isEmpty(tag)) {
            if (tag.equals("2")) {
                jfDateView.setVisibility(View.VISIBLE);
                dyqkyeView.setVisibility(View.GONE);
                qtdzzrsxView.setVisibility(View.GONE);
                dyqkyeView.initContent("");
                qtdzzrsxView.initContent("");
            } else if (tag.equals("3")) {
                dyqkyeView.setVisibility(View.VISIBLE);
                jfDateView.setVisibility(View.GONE);
                qtdzzrsxView.setVisibility(View.GONE);
                jfDateView.initContent("");
                qtdzzrsxView.initContent("");
            } else if (tag.equals("4")) {
                qtdzzrsxView.setVisibility(View.VISIBLE);
                dyqkyeView.setVisibility(View.GONE);
                jfDateView.setVisibility(View.GONE);
                dyqkyeView.initContent("");
                jfDateView.initContent("");
            } else {
                jfDateView.setVisibility(View.GONE);
                dyqkyeView.setVisibility(View.GONE);
                qtdzzrsxView.setVisibility(View.GONE);
                jfDateView.initContent("");
                dyqkyeView.initContent("");
                qtdzzrsxView.initContent("");
            }
        } else {
            jfDateView.setVisibility(View.GONE);
            dyqkyeView.setVisibility(View.GONE);
            qtdzzrsxView.setVisibility(View.GONE);
            jfDateView.initContent("");
            dyqkyeView.initContent("");
            qtdzzrsxView.initContent("");
        }
        // These three are written whichever branch ran above, so the stored values replace the
        // clears made there.
        jfDateView.initContent(yzInform.jfDate);
        dyqkyeView.initContent(yzInform.dyqkye);
        qtdzzrsxView.initContent(yzInform.qtdzzrsx);

        if (!TextUtils.isEmpty(yzInform.sfyzy)) {
            if (yzInform.sfyzy.equals("1")) {
                sfyfqyxgmView.setVisibility(View.VISIBLE);
            } else {
                sfyfqyxgmView.setVisibility(View.GONE);
                sfyfqyxgmView.initContent("");
            }
        } else {
            sfyfqyxgmView.setVisibility(View.GONE);
            sfyfqyxgmView.initContent("");
        }
        // The visibility set here is provisional; onCreate resets it from hasZy right after this
        // method returns.
        sfyfqyxgmView.initContent(yzInform.sfyfqyxgm);

        yzsfsmfwxxView.initContent(yzInform.yzsfsmfwxx);
        yzsfjsfxView.initContent(yzInform.yzsfjsfx);

        yzsfsmckjView.initContent(yzInform.yzsfsmckj);
        yzsfsmsfbzView.initContent(yzInform.yzsfsmsfbz);
        sfsmwfslView.initContent(yzInform.sfsmwfsl);
        yzsfsmbkklView.initContent(yzInform.yzsfsmbkkl);
        if (!TextUtils.isEmpty(yzInform.yzsfsmbkkl)) {
            if (yzInform.yzsfsmbkkl.equals("1")) {
                tzkhDayView.setVisibility(View.VISIBLE);
            } else {
                tzkhDayView.setVisibility(View.GONE);
                tzkhDayView.initContent("");
            }
        } else {
            tzkhDayView.setVisibility(View.GONE);
            tzkhDayView.initContent("");
        }
        tzkhDayView.initContent(yzInform.tzkhDay);
        yzsfxgzsView.initContent(yzInform.yzsfxgzs);
        yzsfcsfwpView.initContent(yzInform.yzsfcsfwp);
        yzsfjsfybmView.initContent(yzInform.yzsfjsfybm);
        yzsftzydsfView.initContent(yzInform.yzsftzydsf);
        yzsfcnbrcgView.initContent(yzInform.yzsfcnbrcg);
        yzsfljxxView.initContent(yzInform.yzsfljxx);
        // Picker rows take the label text and the code separately; saveData reads the code back
        // through getContentTag.
        fwsfyqView.initContent(GaoZhiShuData.getFwsfyqStr(yzInform.fwsfyq));
        fwsfyqView.initContentTag(yzInform.fwsfyq);
        sfwyfcView.initContent(yzInform.sfwyfc);
        // An empty sfwyfc shows yzfcts, matching the listener, where any value other than 1 shows
        // it.
        if (TextUtils.isEmpty(yzInform.sfwyfc)) {
            yzfctsView.setVisibility(View.VISIBLE);
        } else if (yzInform.sfwyfc.equals("1")) {
            yzfctsView.setVisibility(View.GONE);
            yzfctsView.initContent("");
        } else {
            yzfctsView.setVisibility(View.VISIBLE);
        }
        yzfctsView.initContent(yzInform.yzfcts);
        sfmwnView.initContent(yzInform.sfmwn);
        sfwyqfView.initContent(yzInform.sfwyqf);
        if (!TextUtils.isEmpty(yzInform.sfwyqf)) {
            if (yzInform.sfwyqf.equals("1")) {
                qjjeView.setVisibility(View.VISIBLE);
            } else {
                qjjeView.setVisibility(View.GONE);
                qjjeView.initContent("");
            }
        } else {
            qjjeView.setVisibility(View.GONE);
            qjjeView.initContent("");
        }

        qjjeView.initContent(yzInform.qjje);
        fwsflsView.initContent(yzInform.fwsfls);
        fwsffsswView.initContent(yzInform.fwsffssw);
        fwgmDateView.initContent(yzInform.fwgmDate);
        fwhxView.initContent(GaoZhiShuData.getFwhx(yzInform.fwhx));
        fwhxView.initContentTag(yzInform.fwhx);
        String fwhx = yzInform.fwhx;
        if (!TextUtils.isEmpty(fwhx)) {
            if (fwhx.equals("5")) {
                qthxqkView.setVisibility(View.VISIBLE);
            } else {
                qthxqkView.setVisibility(View.GONE);
                qthxqkView.initContent("");
            }
        } else {
            qthxqkView.setVisibility(View.GONE);
            qthxqkView.initContent("");
        }
        qthxqkView.initContent(yzInform.qthxqk);
        fwlcView.initContent(GaoZhiShuData.getFwlc(yzInform.fwlc));
        fwlcView.initContentTag(yzInform.fwlc);
        if (!TextUtils.isEmpty(yzInform.fwlc)) {
            if (yzInform.fwlc.equals("3")) {
                qtcsqkView.setVisibility(View.VISIBLE);
            } else {
                qtcsqkView.setVisibility(View.GONE);
                qtcsqkView.initContent("");
            }
        } else {
            qtcsqkView.setVisibility(View.GONE);
            qtcsqkView.initContent("");
        }
        qtcsqkView.initContent(yzInform.qtcsqk);
        fwsfspfView.initContent(yzInform.fwsfspf);
        fwsfgzView.initContent(yzInform.fwsfgz);
        fwsfwjView.initContent(yzInform.fwsfwj);
        fwsffdcwView.initContent(yzInform.fwsffdcw);
        if (!TextUtils.isEmpty(yzInform.fwsffdcw)) {
            if (yzInform.fwsffdcw.equals("1")) {
                zrcwslView.setVisibility(View.VISIBLE);
                zrcwlxView.setVisibility(View.VISIBLE);
                wkzrDayView.setVisibility(View.VISIBLE);
            } else {
                zrcwslView.setVisibility(View.GONE);
                zrcwlxView.setVisibility(View.GONE);
                wkzrDayView.setVisibility(View.GONE);
                zrcwslView.initContent("");
                zrcwlxView.initContent("");
                wkzrDayView.initContent("");
            }
        } else {
            zrcwslView.setVisibility(View.GONE);
            zrcwlxView.setVisibility(View.GONE);
            wkzrDayView.setVisibility(View.GONE);
            zrcwslView.initContent("");
            zrcwlxView.initContent("");
            wkzrDayView.initContent("");
        }
        zrcwslView.initContent(yzInform.zrcwsl);
        zrcwlxView.initContent(yzInform.zrcwlx);
        wkzrDayView.initContent(yzInform.wkzrDay);
        sfyqtdkView.initContent(yzInform.sfyqtdk);
        if (!TextUtils.isEmpty(yzInform.sfyqtdk)) {
            if (yzInform.sfyqtdk.equals("1")) {
                qtdkslView.setVisibility(View.VISIBLE);
            } else {
                qtdkslView.setVisibility(View.GONE);
                qtdkslView.initContent("");
            }
        } else {
            qtdkslView.setVisibility(View.GONE);
            qtdkslView.initContent("");
        }
        qtdkslView.initContent(yzInform.qtdksl);
        sfjqfcsView.initContent(yzInform.sfjqfcs);
    }

    /**
     * Applies seller-type visibility, hints and input limits, and writes yzType and fczdz into an
     * existing yzInform so those two match the current intent rather than the stored object.
     */
    private void initData() {
        // Example: yzType 4 shows both sfgyrty and sfyzwt, yzType 3 only sfgyrty, yzType 2 only
        // sfyzwt, and 0 or 1 neither.
        if (yzType == 3 || yzType == 4) {
            sfgyrtyView.setVisibility(View.VISIBLE);
        }
        if (yzType == 2 || yzType == 4) {
            sfyzwtView.setVisibility(View.VISIBLE);
        }
        // The label comes from GaoZhiShuData; for 0 a hint asks the user to complete the seller
        // information.
        yzTypeView.initContent(GaoZhiShuData.getYzType(yzType));
        if (yzType == 0) {
            yzTypeView.initContentHit("请完善卖方信息");
        }
        if (yzInform != null) {
            // Stored as text, so 4 becomes "4".
            yzInform.yzType = "" + yzType;
            yzInform.fczdz = fczdz;
        }
        fczdzView.initContent(fczdz);
        // An empty address gets a hint, and scrollToView then returns without scrolling.
        if (TextUtils.isEmpty(fczdz)) {
            fczdzView.initContentHit("请完善房屋信息");
        }

        // Supplies the two options offered by the multi-choice row.
        zrcwlxView.initDuoxuanData("使用权", "所有权");

        // Input limits handed to the views: 11 and 9 for the two price inputs, 30 and 15 for the
        // free-text inputs, and 3 for each number input.
        dyqkyeView.initPriceLenth(11);
        qtdzzrsxView.initInputLenght(30);
        tzkhDayView.initInputNumberLenght(3);
        yzfctsView.initInputNumberLenght(3);
        qjjeView.initPriceLenth(9);
        qthxqkView.initInputLenght(15);
        qtcsqkView.initInputLenght(15);
        zrcwslView.initInputNumberLenght(3);
        wkzrDayView.initInputNumberLenght(3);
        qtdkslView.initInputNumberLenght(3);
    }

    /**
     * Copies the answers into yzInform, creating it if absent, then asks
     * GaoZhiShuData.isSZSellPerfect for a completeness flag and message. A dependent field is
     * copied only when its parent answer enables it; otherwise yzInform keeps whatever value that
     * field already had.
     */
    private void saveData() {
        if (yzInform == null) {
            yzInform = new YzInform();
        }
        // The address is read from the view, which initData filled from the intent.
        yzInform.fczdz = fczdzView.getContent();
        yzInform.sfcsfczm = sfcsfczmView.getContent();
        yzInform.yzType = "" + yzType;
        // Same yzType rule as initData: sfgyrty only for 3 or 4, sfyzwt only for 2 or 4.
        if (yzType == 3 || yzType == 4) {
            yzInform.sfgyrty = sfgyrtyView.getContent();
        }
        if (yzType == 2 || yzType == 4) {
            yzInform.sfyzwt = sfyzwtView.getContent();
        }

        // The code, not the label, is stored, and it selects which single follow-up value is
        // copied: "2" jfDate, "3" dyqkye, "4" qtdzzrsx.
        yzInform.fwcqzk = fwcqzkView.getContentTag();
        String fwcqzk = yzInform.fwcqzk;
        if (!TextUtils.isEmpty(fwcqzk)) {
            if (fwcqzk.equals("2")) {
                yzInform.jfDate = jfDateView.getContent();
            } else if (fwcqzk.equals("3")) {
                yzInform.dyqkye = dyqkyeView.getContent();
            } else if (fwcqzk.equals("4")) {
                yzInform.qtdzzrsx = qtdzzrsxView.getContent();
            }
        }
        // sfyzy comes from hasZy, not from a view, so the saved lease answer always equals what
        // the caller passed in.
        yzInform.sfyzy = hasZy;
        if(!TextUtils.isEmpty(yzInform.sfyzy)){
            if (yzInform.sfyzy.equals("1")) {
                yzInform.sfyfqyxgm = sfyfqyxgmView.getContent();
            }
        }

        yzInform.yzsfsmfwxx = yzsfsmfwxxView.getContent();
        yzInform.yzsfjsfx = yzsfjsfxView.getContent();

        yzInform.yzsfsmckj = yzsfsmckjView.getContent();
        yzInform.yzsfsmsfbz = yzsfsmsfbzView.getContent();
        yzInform.sfsmwfsl = sfsmwfslView.getContent();
        yzInform.yzsfsmbkkl = yzsfsmbkklView.getContent();
        if (!TextUtils.isEmpty(yzInform.yzsfsmbkkl)) {
            if (yzInform.yzsfsmbkkl.equals("1")) {
                yzInform.tzkhDay = tzkhDayView.getContent();
            }
        }
        yzInform.yzsfxgzs = yzsfxgzsView.getContent();
        yzInform.yzsfcsfwp = yzsfcsfwpView.getContent();
        yzInform.yzsfjsfybm = yzsfjsfybmView.getContent();
        yzInform.yzsftzydsf = yzsftzydsfView.getContent();
        yzInform.yzsfcnbrcg = yzsfcnbrcgView.getContent();
        yzInform.yzsfljxx = yzsfljxxView.getContent();
        yzInform.fwsfyq = fwsfyqView.getContentTag();
        yzInform.sfwyfc = sfwyfcView.getContent();
        if (!TextUtils.isEmpty(yzInform.sfwyfc)) {
            // The trigger value here is "2", unlike the "1" used by the other dependent fields,
            // and matches the check in scrollToView.
            if (yzInform.sfwyfc.equals("2")) {
                yzInform.yzfcts = yzfctsView.getContent();
            }
        }
        yzInform.sfmwn = sfmwnView.getContent();
        yzInform.sfwyqf = sfwyqfView.getContent();
        if (!TextUtils.isEmpty(yzInform.sfwyqf)) {
            if (yzInform.sfwyqf.equals("1")) {
                yzInform.qjje = qjjeView.getContent();
            }
        }

        yzInform.fwsfls = fwsflsView.getContent();
        yzInform.fwsffssw = fwsffsswView.getContent();
        yzInform.fwgmDate = fwgmDateView.getContent();
        yzInform.fwhx = fwhxView.getContentTag();
        if (!TextUtils.isEmpty(yzInform.fwhx)) {
            if (yzInform.fwhx.equals("5")) {
                yzInform.qthxqk = qthxqkView.getContent();
            }
        }
        yzInform.fwlc = fwlcView.getContentTag();
        if (!TextUtils.isEmpty(yzInform.fwlc)) {
            if (yzInform.fwlc.equals("3")) {
                yzInform.qtcsqk = qtcsqkView.getContent();
            }
        }
        yzInform.fwsfspf = fwsfspfView.getContent();
        yzInform.fwsfgz = fwsfgzView.getContent();
        yzInform.fwsfwj = fwsfwjView.getContent();
        yzInform.fwsffdcw = fwsffdcwView.getContent();
        if (!TextUtils.isEmpty(yzInform.fwsffdcw)) {
            if (yzInform.fwsffdcw.equals("1")) {
                yzInform.zrcwsl = zrcwslView.getContent();
                yzInform.zrcwlx = zrcwlxView.getContent();
                yzInform.wkzrDay = wkzrDayView.getContent();
            }
        }
        yzInform.sfyqtdk = sfyqtdkView.getContent();
        if (!TextUtils.isEmpty(yzInform.sfyqtdk)) {
            if (yzInform.sfyqtdk.equals("1")) {
                yzInform.qtdksl = qtdkslView.getContent();
            }
        }

        yzInform.sfjqfcs = sfjqfcsView.getContent();

        // A null map returns early and leaves isPerfect and toastStr as they were; the object is
        // still returned by onPostExecute.
        Map<String, Object> resultData = GaoZhiShuData.isSZSellPerfect(yzInform);
        if (resultData == null) {
            return;
        }
        // Both values are read by key and cast to Boolean and String.
        yzInform.isPerfect = (Boolean) resultData.get("isPerfect");
        yzInform.toastStr = (String) resultData.get("toastStr");
    }

    /**
     * Calls saveData in onPreExecute on the main thread, does no work in the background step, and
     * delivers the object in onPostExecute.
     */
    public class SaveDataTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            saveData();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Always true; onPostExecute only passes it to the superclass.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // The object goes back under the same "yzInform" key that getmyIntent reads, so
            // reopening the form with this extra restores it.
            Intent intent = new Intent();
            intent.putExtra("yzInform", yzInform);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Scrolls to the first required row that is still empty, checking in form order and stopping
     * at the first hit; a dependent row counts only when its parent answer requires it. Example:
     * yzType 4 with sfgyrty filled and sfyzwt empty scrolls to sfyzwtView. When every row is
     * filled nothing happens.
     */
    private void scrollToView() {
        // With no address the method returns without scrolling to any row.
        if (TextUtils.isEmpty(fczdzView.getContent())) {
            return;
        }
        if (TextUtils.isEmpty(sfcsfczmView.getContent())) {
            scrollTo(scrollView, sfcsfczmView);
            return;
        }
        // Seller type 0 counts as unset, so the type row is the target.
        if (yzType == 0) {
            scrollTo(scrollView, yzTypeView);
            return;
        }
        if (yzType == 3 || yzType == 4) {
            if (TextUtils.isEmpty(sfgyrtyView.getContent())) {
                scrollTo(scrollView, sfgyrtyView);
                return;
            }
        }
        if (yzType == 2 || yzType == 4) {
            if (TextUtils.isEmpty(sfyzwtView.getContent())) {
                scrollTo(scrollView, sfyzwtView);
                return;
            }
        }
        // The picker row is checked by its code, so a row with a label but no code is still
        // treated as empty.
        String fwcqzk = fwcqzkView.getContentTag();
        if (TextUtils.isEmpty(fwcqzk)) {
            scrollTo(scrollView, fwcqzkView);
            return;
        }
        if (!TextUtils.isEmpty(fwcqzk)) {
            if (fwcqzk.equals("2")) {
                if (TextUtils.isEmpty(jfDateView.getContent())) {
                    scrollTo(scrollView, jfDateView);
                    return;
                }
            } else if (fwcqzk.equals("3")) {
                if (TextUtils.isEmpty(dyqkyeView.getContent())) {
                    scrollTo(scrollView, dyqkyeView);
                    return;
                }
            } else if (fwcqzk.equals("4")) {
                if (TextUtils.isEmpty(qtdzzrsxView.getContent())) {
                    scrollTo(scrollView, qtdzzrsxView);
                    return;
                }
            }
        }
        // With no lease answer the target is the lease row, whose tap explains that it cannot be
        // edited here.
        if (TextUtils.isEmpty(hasZy)) {
            scrollTo(scrollView, sfyzyView);
            return;
        }
        if (hasZy.equals("1")) {
            if (TextUtils.isEmpty(sfyfqyxgmView.getContent())) {
                scrollTo(scrollView, sfyfqyxgmView);
                return;
            }
        }
        if (TextUtils.isEmpty(yzsfsmfwxxView.getContent())) {
            scrollTo(scrollView, yzsfsmfwxxView);
            return;
        }
        if (TextUtils.isEmpty(yzsfjsfxView.getContent())) {
            scrollTo(scrollView, yzsfjsfxView);
            return;
        }

        if (TextUtils.isEmpty(yzsfsmckjView.getContent())) {
            scrollTo(scrollView, yzsfsmckjView);
            return;
        }
        if (TextUtils.isEmpty(yzsfsmsfbzView.getContent())) {
            scrollTo(scrollView, yzsfsmsfbzView);
            return;
        }
        if (TextUtils.isEmpty(sfsmwfslView.getContent())) {
            scrollTo(scrollView, sfsmwfslView);
            return;
        }
        if (TextUtils.isEmpty(yzsfsmbkklView.getContent())) {
            scrollTo(scrollView, yzsfsmbkklView);
            return;
        }
        // Reached only with non-empty content, so equals is never called on null here.
        if (yzsfsmbkklView.getContent().equals("1")) {
            if (TextUtils.isEmpty(tzkhDayView.getContent())) {
                scrollTo(scrollView, tzkhDayView);
                return;
            }
        }
        if (TextUtils.isEmpty(yzsfxgzsView.getContent())) {
            scrollTo(scrollView, yzsfxgzsView);
            return;
        }
        if (TextUtils.isEmpty(yzsfcsfwpView.getContent())) {
            scrollTo(scrollView, yzsfcsfwpView);
            return;
        }
        if (TextUtils.isEmpty(yzsfjsfybmView.getContent())) {
            scrollTo(scrollView, yzsfjsfybmView);
            return;
        }
        if (TextUtils.isEmpty(yzsftzydsfView.getContent())) {
            scrollTo(scrollView, yzsftzydsfView);
            return;
        }
        if (TextUtils.isEmpty(yzsfcnbrcgView.getContent())) {
            scrollTo(scrollView, yzsfcnbrcgView);
            return;
        }
        if (TextUtils.isEmpty(yzsfljxxView.getContent())) {
            scrollTo(scrollView, yzsfljxxView);
            return;
        }
        // This row is checked by its label text, while the two later picker rows also test their
        // codes.
        if (TextUtils.isEmpty(fwsfyqView.getContent())) {
            scrollTo(scrollView, fwsfyqView);
            return;
        }
        if (TextUtils.isEmpty(sfwyfcView.getContent())) {
            scrollTo(scrollView, sfwyfcView);
            return;
        }
        // Matches saveData: yzfcts is required only for answer "2".
        if (sfwyfcView.getContent().equals("2")) {
            if (TextUtils.isEmpty(yzfctsView.getContent())) {
                scrollTo(scrollView, yzfctsView);
                return;
            }
        }
        if (TextUtils.isEmpty(sfmwnView.getContent())) {
            scrollTo(scrollView, sfmwnView);
            return;
        }
        if (TextUtils.isEmpty(sfwyqfView.getContent())) {
            scrollTo(scrollView, sfwyqfView);
            return;
        }
        if (sfwyqfView.getContent().equals("1")) {
            if (TextUtils.isEmpty(qjjeView.getContent())) {
                scrollTo(scrollView, qjjeView);
                return;
            }
        }
        if (TextUtils.isEmpty(fwsflsView.getContent())) {
            scrollTo(scrollView, fwsflsView);
            return;
        }
        if (TextUtils.isEmpty(fwsffsswView.getContent())) {
            scrollTo(scrollView, fwsffsswView);
            return;
        }
        if (TextUtils.isEmpty(fwgmDateView.getContent())) {
            scrollTo(scrollView, fwgmDateView);
            return;
        }
        if (TextUtils.isEmpty(fwhxView.getContent())) {
            scrollTo(scrollView, fwhxView);
            return;
        }
        // Written as "5".equals so that a null code does not throw.
        if ("5".equals(fwhxView.getContentTag())) {
            if (TextUtils.isEmpty(qthxqkView.getContent())) {
                scrollTo(scrollView, qthxqkView);
                return;
            }
        }
        if (TextUtils.isEmpty(fwlcView.getContent())) {
            scrollTo(scrollView, fwlcView);
            return;
        }
        if ("3".equals(fwlcView.getContentTag())) {
            if (TextUtils.isEmpty(qtcsqkView.getContent())) {
                scrollTo(scrollView, qtcsqkView);
                return;
            }
        }
        if (TextUtils.isEmpty(fwsfspfView.getContent())) {
            scrollTo(scrollView, fwsfspfView);
            return;
        }
        if (TextUtils.isEmpty(fwsfgzView.getContent())) {
            scrollTo(scrollView, fwsfgzView);
            return;
        }
        if (TextUtils.isEmpty(fwsfwjView.getContent())) {
            scrollTo(scrollView, fwsfwjView);
            return;
        }
        if (TextUtils.isEmpty(fwsffdcwView.getContent())) {
            scrollTo(scrollView, fwsffdcwView);
            return;
        }
        // When the answer is 1, the three dependent rows are required in this order.
        if (fwsffdcwView.getContent().equals("1")) {
            if (TextUtils.isEmpty(zrcwslView.getContent())) {
                scrollTo(scrollView, zrcwslView);
                return;
            }
            if (TextUtils.isEmpty(zrcwlxView.getContent())) {
                scrollTo(scrollView, zrcwlxView);
                return;
            }
            if (TextUtils.isEmpty(wkzrDayView.getContent())) {
                scrollTo(scrollView, wkzrDayView);
                return;
            }
        }
        if (TextUtils.isEmpty(sfyqtdkView.getContent())) {
            scrollTo(scrollView, sfyqtdkView);
            return;
        }
        // qtdksl is required only when sfyqtdk is "1", the same condition saveData uses to copy
        // it.
        if (sfyqtdkView.getContent().equals("1")) {
            if (TextUtils.isEmpty(qtdkslView.getContent())) {
                scrollTo(scrollView, qtdkslView);
                return;
            }
        }
        if (TextUtils.isEmpty(sfjqfcsView.getContent())) {
            scrollTo(scrollView, sfjqfcsView);
            return;
        }
    }
}
