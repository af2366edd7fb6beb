/*
 * Activity that edits the buyer-information notice section of a contract bean and hands the edited
 * bean back to its caller. The caller starts it through startActivityResult with an HtInfoBean,
 * and onCreate binds the form rows, installs listeners, fills the rows from the bean's
 * khInfoInform and then clears the unsaved-edit flag. Listeners mark the form as changed, show or
 * hide fields that depend on another answer, and reject certain answers with a toast. Saving
 * copies every row into HtKhInfoInform through getHtKhInfoInform, with hidden rows stored as
 * empty, and checks the three count fields. If that check passes, it returns the bean under "bean"
 * with RESULT_OK.
 */
package com.belrario.finance.ht.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.bottomSheet.CusBottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.constant.Config;
import com.belrario.finance.R;
import com.belrario.finance.e_contract_trade.ui.view.GaoZhiShuCheckBoxView;
import com.belrario.finance.e_contract_trade.ui.view.GaoZhiShuInputView;
import com.belrario.finance.e_contract_trade.ui.view.GaoZhiShuTextView;
import com.belrario.finance.ht.bean.HtInfoBean;
import com.belrario.finance.ht.bean.HtKhInfoInform;
import com.belrario.finance.ht.data.HtData;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;

import java.util.List;

/**
 * @decribe 买方信息告知
 */
public class HtGaoZhiShuKhActivity extends BaseActivity implements View.OnClickListener {

    private ImageView leftBtn;//返回按钮
    private TextView topTitle;//标题
    private TextView btnSaveDraft;//保存


    /**
     * Checkbox rows whose answers are option codes as strings: setData compares getContent() with
     * "1" or "2", and the listeners receive the picked position as an int.
     */
    private GaoZhiShuCheckBoxView isFaceKhExplainInfluence;
    private GaoZhiShuCheckBoxView khWhetherPurchaseQualified;
    private GaoZhiShuCheckBoxView isFaceKhExplainOwnReasons;
    private GaoZhiShuCheckBoxView isFaceKhExplainInfo;
    private GaoZhiShuCheckBoxView isFaceKhExplainRisk;
    private GaoZhiShuCheckBoxView isFaceKhExplainTaxation;
    private GaoZhiShuCheckBoxView isFaceKhExplainRelationInfo;
    private GaoZhiShuCheckBoxView isFaceKhExplainForceMajeure;
    /**
     * Visible only while the force-majeure row is on option 1; capped at three digits and checked
     * against 100 on input and on save.
     */
    private GaoZhiShuInputView noticeYzTime;//通知卖方时间（天）

    private GaoZhiShuCheckBoxView khIsDistinctTransactionRisk;
    private GaoZhiShuCheckBoxView khIsHangEffectiveInfo;
    private GaoZhiShuCheckBoxView isFaceKhShowServiceCard;
    private GaoZhiShuCheckBoxView isFaceKhIntroduceHousingInfoCode;
    private GaoZhiShuCheckBoxView isFaceKhExplainEntrustedPartyPower;

    private GaoZhiShuCheckBoxView khUnderstandTransactionInfo;
    private GaoZhiShuCheckBoxView khUnderstandInfo;
    private GaoZhiShuCheckBoxView khWhetherShowings;
    private GaoZhiShuCheckBoxView khWhetherObjection;
    private GaoZhiShuCheckBoxView khWhetherHouseProperty;
    /**
     * Shown only when the house-property row is on option 1; its value is saved only while
     * visible.
     */
    private GaoZhiShuInputView housePropertyNum;//房产套数
    /**
     * Holds a picked code as its content tag and the matching label as its content; the tag is
     * what gets saved.
     */
    private GaoZhiShuTextView khWhetherLoanRecord;//买方及家庭成员是否有住房贷款记录
    /**
     * Shown only when the loan-record tag is "2"; otherwise saved as empty.
     */
    private GaoZhiShuInputView unclearedHousingLoanNum;//未结清房贷笔数
    private GaoZhiShuCheckBoxView khWhetherAccumulationFundLoan;
    private GaoZhiShuCheckBoxView khHousePurchaseSeniority;
    /**
     * Picker row shown for house-purchase seniority option 1, in place of the buyer name and ID
     * rows that option 2 shows.
     */
    private GaoZhiShuTextView khPurchaseQualifiedSituation;//买方购房资质情况
    private GaoZhiShuInputView buyerName;//买方名称
    private GaoZhiShuInputView buyerIdCard;//证件号



    /**
     * Bean received from the caller; save() writes the edited section back into it and returns it
     * as the result.
     */
    private HtInfoBean mHtInfoBean;
    /**
     * Section being edited: it is taken from the bean when present and created on first save
     * otherwise.
     */
    private HtKhInfoInform mHtKhInfoInform;
    /**
     * Set by every listener and text watcher. While true, leaving through the back button or the
     * back key asks whether to save first.
     */
    private boolean isChanged = false;

    /**
     * Starts this screen for a result and puts the bean under "mHtInfoBean". On save, the edited
     * bean comes back in the result intent under "bean".
     */
    public static void startActivityResult(Activity activity, int requestCode, HtInfoBean mHtInfoBean) {
        Intent intent = new Intent(activity, HtGaoZhiShuKhActivity.class);
        intent.putExtra("mHtInfoBean", mHtInfoBean);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_ht_gao_zhi_shu_kh);
        // Configures the status bar through ImmersionBar: dark status icons, white bar color, and
        // content fitted below the system bars.
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.finance_white).init();
        // When no bean arrives, mHtKhInfoInform stays null and setData is skipped, so the form
        // opens empty.
        mHtInfoBean = (HtInfoBean) getIntent().getSerializableExtra("mHtInfoBean");
        if (mHtInfoBean != null) {
            mHtKhInfoInform = mHtInfoBean.khInfoInform;
        }
        // Views must be bound before listeners are attached and before setData writes into them,
        // or the fields would still be null.
        initView();
        initListener();
        if (mHtKhInfoInform != null) {
            setData();
        }
        // Cleared last so the form opens as unchanged even if filling the rows during setup ran
        // any of the listeners that set the flag.
        isChanged = false;
    }

    /**
     * Binds every row once; the other methods then use these fields without null checks.
     */
    private void initView() {
        leftBtn = (ImageView) findViewById(R.id.leftBtn);
        topTitle = (TextView) findViewById(R.id.topTitle);
        btnSaveDraft = (TextView) findViewById(R.id.btn_save_draft);


        isFaceKhExplainInfluence = (GaoZhiShuCheckBoxView) findViewById(R.id.isFaceKhExplainInfluence);
        khWhetherPurchaseQualified = (GaoZhiShuCheckBoxView) findViewById(R.id.khWhetherPurchaseQualified);
        isFaceKhExplainOwnReasons = (GaoZhiShuCheckBoxView) findViewById(R.id.isFaceKhExplainOwnReasons);
        isFaceKhExplainInfo = (GaoZhiShuCheckBoxView) findViewById(R.id.isFaceKhExplainInfo);
        isFaceKhExplainRisk = (GaoZhiShuCheckBoxView) findViewById(R.id.isFaceKhExplainRisk);
        isFaceKhExplainTaxation = (GaoZhiShuCheckBoxView) findViewById(R.id.isFaceKhExplainTaxation);
        isFaceKhExplainRelationInfo = (GaoZhiShuCheckBoxView) findViewById(R.id.isFaceKhExplainRelationInfo);
        isFaceKhExplainForceMajeure = (GaoZhiShuCheckBoxView) findViewById(R.id.isFaceKhExplainForceMajeure);
        noticeYzTime = (GaoZhiShuInputView) findViewById(R.id.noticeYzTime);

        khIsDistinctTransactionRisk = (GaoZhiShuCheckBoxView) findViewById(R.id.khIsDistinctTransactionRisk);
        khIsHangEffectiveInfo = (GaoZhiShuCheckBoxView) findViewById(R.id.khIsHangEffectiveInfo);
        isFaceKhShowServiceCard = (GaoZhiShuCheckBoxView) findViewById(R.id.isFaceKhShowServiceCard);
        isFaceKhIntroduceHousingInfoCode = (GaoZhiShuCheckBoxView) findViewById(R.id.isFaceKhIntroduceHousingInfoCode);
        isFaceKhExplainEntrustedPartyPower = (GaoZhiShuCheckBoxView) findViewById(R.id.isFaceKhExplainEntrustedPartyPower);

        khUnderstandTransactionInfo = (GaoZhiShuCheckBoxView) findViewById(R.id.khUnderstandTransactionInfo);
        khUnderstandInfo = (GaoZhiShuCheckBoxView) findViewById(R.id.khUnderstandInfo);
        khWhetherShowings = (GaoZhiShuCheckBoxView) findViewById(R.id.khWhetherShowings);
        khWhetherObjection = (GaoZhiShuCheckBoxView) findViewById(R.id.khWhetherObjection);
        khWhetherHouseProperty = (GaoZhiShuCheckBoxView) findViewById(R.id.khWhetherHouseProperty);
        housePropertyNum = (GaoZhiShuInputView) findViewById(R.id.housePropertyNum);
        khWhetherLoanRecord = (GaoZhiShuTextView) findViewById(R.id.khWhetherLoanRecord);
        unclearedHousingLoanNum = (GaoZhiShuInputView) findViewById(R.id.unclearedHousingLoanNum);
        khWhetherAccumulationFundLoan = (GaoZhiShuCheckBoxView) findViewById(R.id.khWhetherAccumulationFundLoan);
        khHousePurchaseSeniority = (GaoZhiShuCheckBoxView) findViewById(R.id.khHousePurchaseSeniority);
        khPurchaseQualifiedSituation = (GaoZhiShuTextView) findViewById(R.id.khPurchaseQualifiedSituation);
        buyerName = (GaoZhiShuInputView) findViewById(R.id.buyerName);
        buyerIdCard = (GaoZhiShuInputView) findViewById(R.id.buyerIdCard);

        topTitle.setText("买方信息告知");
        TextViewUtils.setBoldText(topTitle);
    }

    /**
     * Wires every row so that any edit sets isChanged, and attaches the show/hide rules between
     * dependent rows. It must run before setData so that the numeric watchers are already attached
     * when saved values are loaded.
     */
    private void initListener() {
        leftBtn.setOnClickListener(this);
        // Tapping the row opens the loan-record bottom sheet. The flag is set when the sheet
        // opens, even if the current choice is kept.
        khWhetherLoanRecord.initListener(new GaoZhiShuTextView.ContentListene() {
            @Override
            public void contentListener() {
                isChanged = true;
                getKhWhetherLoanRecord();
            }
        });
        khPurchaseQualifiedSituation.initListener(new GaoZhiShuTextView.ContentListene() {
            @Override
            public void contentListener() {
                isChanged = true;
                getKhPurchaseQualifiedSituation();
            }
        });
        btnSaveDraft.setOnClickListener(this);

        // Each count field accepts at most three digits. Its watcher is built with max 100 and min
        // -1, so only values above 100 are rejected while typing.
        noticeYzTime.initInputNumberLenght(3);
        noticeYzTime.addTextChangedListener(new MyTextWatcher(noticeYzTime, 1, 100, -1));

        housePropertyNum.initInputNumberLenght(3);
        housePropertyNum.addTextChangedListener(new MyTextWatcher(housePropertyNum, 1, 100, -1));

        unclearedHousingLoanNum.initInputNumberLenght(3);
        unclearedHousingLoanNum.addTextChangedListener(new MyTextWatcher(unclearedHousingLoanNum, 1, 100, -1));

        // Name and ID rows use watcher type 0 with no bounds, so no numeric parsing or
        // leading-zero handling is applied to free text.
        buyerName.initInputLenght(50);
        buyerName.addTextChangedListener(new MyTextWatcher(buyerName, 0));

        buyerIdCard.initInputLenght(50);
        buyerIdCard.addTextChangedListener(new MyTextWatcher(buyerIdCard, 0));


        isFaceKhExplainInfluence.initChexboxListener(new GaoZhiShuCheckBoxView.ChexboxListener() {
            @Override
            public void chexbox(int position) {
                isChanged = true;
            }
        });
        khWhetherPurchaseQualified.initChexboxListener(new GaoZhiShuCheckBoxView.ChexboxListener() {
            @Override
            public void chexbox(int position) {
                isChanged = true;
            }
        });
        isFaceKhExplainOwnReasons.initChexboxListener(new GaoZhiShuCheckBoxView.ChexboxListener() {
            @Override
            public void chexbox(int position) {
                isChanged = true;
            }
        });
        // For this row and the other rows that call toastTips, picking option 2 is refused: a
        // toast is shown and the answer is cleared, so the row cannot be saved on option 2.
        isFaceKhExplainInfo.initChexboxListener(new GaoZhiShuCheckBoxView.ChexboxListener() {
            @Override
            public void chexbox(int position) {
                isChanged = true;
                if (position == 2) {
                    toastTips(isFaceKhExplainInfo);
                }
            }
        });
        isFaceKhExplainRisk.initChexboxListener(new GaoZhiShuCheckBoxView.ChexboxListener() {
            @Override
            public void chexbox(int position) {
                isChanged = true;
                if (position == 2) {
                    toastTips(isFaceKhExplainRisk);
                }
            }
        });
        isFaceKhExplainTaxation.initChexboxListener(new GaoZhiShuCheckBoxView.ChexboxListener() {
            @Override
            public void chexbox(int position) {
                isChanged = true;
                if (position == 2) {
                    toastTips(isFaceKhExplainTaxation);
                }
            }
        });
        isFaceKhExplainRelationInfo.initChexboxListener(new GaoZhiShuCheckBoxView.ChexboxListener() {
            @Override
            public void chexbox(int position) {
                isChanged = true;
                if (position == 2) {
                    toastTips(isFaceKhExplainRelationInfo);
                }
            }
        });
        // Option 1 shows the notice-time field and any other position hides it. A hidden field is
        // saved as empty by getHtKhInfoInform.
        isFaceKhExplainForceMajeure.initChexboxListener(new GaoZhiShuCheckBoxView.ChexboxListener() {
            @Override
            public void chexbox(int position) {
                isChanged = true;
                if (position == 1) {
                    noticeYzTime.setVisibility(View.VISIBLE);
                } else {
                    noticeYzTime.setVisibility(View.GONE);
                }
            }
        });
        khIsDistinctTransactionRisk.initChexboxListener(new GaoZhiShuCheckBoxView.ChexboxListener() {
            @Override
            public void chexbox(int position) {
                isChanged = true;
                if (position == 2) {
                    toastTips(khIsDistinctTransactionRisk);
                }
            }
        });
        khIsHangEffectiveInfo.initChexboxListener(new GaoZhiShuCheckBoxView.ChexboxListener() {
            @Override
            public void chexbox(int position) {
                isChanged = true;
                if (position == 2) {
                    toastTips(khIsHangEffectiveInfo);
                }
            }
        });
        isFaceKhShowServiceCard.initChexboxListener(new GaoZhiShuCheckBoxView.ChexboxListener() {
            @Override
            public void chexbox(int position) {
                isChanged = true;
                if (position == 2) {
                    toastTips(isFaceKhShowServiceCard);
                }
            }
        });
        isFaceKhIntroduceHousingInfoCode.initChexboxListener(new GaoZhiShuCheckBoxView.ChexboxListener() {
            @Override
            public void chexbox(int position) {
                isChanged = true;
                if (position == 2) {
                    toastTips(isFaceKhIntroduceHousingInfoCode);
                }
            }
        });
        isFaceKhExplainEntrustedPartyPower.initChexboxListener(new GaoZhiShuCheckBoxView.ChexboxListener() {
            @Override
            public void chexbox(int position) {
                isChanged = true;
                if (position == 2) {
                    toastTips(isFaceKhExplainEntrustedPartyPower);
                }
            }
        });
        khUnderstandTransactionInfo.initChexboxListener(new GaoZhiShuCheckBoxView.ChexboxListener() {
            @Override
            public void chexbox(int position) {
                isChanged = true;
                if (position == 2) {
                    toastTips(khUnderstandTransactionInfo);
                }
            }
        });
        khUnderstandInfo.initChexboxListener(new GaoZhiShuCheckBoxView.ChexboxListener() {
            @Override
            public void chexbox(int position) {
                isChanged = true;
            }
        });
        khWhetherShowings.initChexboxListener(new GaoZhiShuCheckBoxView.ChexboxListener() {
            @Override
            public void chexbox(int position) {
                isChanged = true;
            }
        });
        khWhetherObjection.initChexboxListener(new GaoZhiShuCheckBoxView.ChexboxListener() {
            @Override
            public void chexbox(int position) {
                isChanged = true;
            }
        });
        khWhetherHouseProperty.initChexboxListener(new GaoZhiShuCheckBoxView.ChexboxListener() {
            @Override
            public void chexbox(int position) {
                isChanged = true;
                // The house count is shown only for option 1. While hidden, it is saved as
                // empty.
                if (position == 1) {
                    housePropertyNum.setVisibility(View.VISIBLE);
                } else {
                    housePropertyNum.setVisibility(View.GONE);
                }
            }
        });
        khWhetherAccumulationFundLoan.initChexboxListener(new GaoZhiShuCheckBoxView.ChexboxListener() {
            @Override
            public void chexbox(int position) {
                isChanged = true;
            }
        });
        // Option 1 shows the qualification picker and hides the name and ID rows, and option 2
        // does the opposite. Any other position leaves visibility as it was.
        khHousePurchaseSeniority.initChexboxListener(new GaoZhiShuCheckBoxView.ChexboxListener() {
            @Override
            public void chexbox(int position) {
                isChanged = true;
                if (position == 1) {
                    khPurchaseQualifiedSituation.setVisibility(View.VISIBLE);
                    buyerName.setVisibility(View.GONE);
                    buyerIdCard.setVisibility(View.GONE);
                } else if (position == 2) {
                    khPurchaseQualifiedSituation.setVisibility(View.GONE);
                    buyerName.setVisibility(View.VISIBLE);
                    buyerIdCard.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Copies the saved section into the rows. Each parent row is filled before its dependent row,
     * because the dependent row's visibility and content are decided by reading the parent back.
     * For example, a saved isFaceKhExplainForceMajeure of "1" makes noticeYzTime visible and loads
     * its value; any other code leaves it untouched.
     */
    private void setData() {
        isFaceKhExplainInfluence.initContent(mHtKhInfoInform.isFaceKhExplainInfluence);
        khWhetherPurchaseQualified.initContent(mHtKhInfoInform.khWhetherPurchaseQualified);
        isFaceKhExplainOwnReasons.initContent(mHtKhInfoInform.isFaceKhExplainOwnReasons);
        isFaceKhExplainInfo.initContent(mHtKhInfoInform.isFaceKhExplainInfo);
        isFaceKhExplainRisk.initContent(mHtKhInfoInform.isFaceKhExplainRisk);
        isFaceKhExplainTaxation.initContent(mHtKhInfoInform.isFaceKhExplainTaxation);
        isFaceKhExplainRelationInfo.initContent(mHtKhInfoInform.isFaceKhExplainRelationInfo);
        isFaceKhExplainForceMajeure.initContent(mHtKhInfoInform.isFaceKhExplainForceMajeure);
        if ("1".equals(isFaceKhExplainForceMajeure.getContent())) {
            noticeYzTime.setVisibility(View.VISIBLE);
            noticeYzTime.initContent(mHtKhInfoInform.noticeYzTime);
        }
        khIsDistinctTransactionRisk.initContent(mHtKhInfoInform.khIsDistinctTransactionRisk);
        khIsHangEffectiveInfo.initContent(mHtKhInfoInform.khIsHangEffectiveInfo);
        isFaceKhShowServiceCard.initContent(mHtKhInfoInform.isFaceKhShowServiceCard);
        isFaceKhIntroduceHousingInfoCode.initContent(mHtKhInfoInform.isFaceKhIntroduceHousingInfoCode);
        isFaceKhExplainEntrustedPartyPower.initContent(mHtKhInfoInform.isFaceKhExplainEntrustedPartyPower);
        khUnderstandTransactionInfo.initContent(mHtKhInfoInform.khUnderstandTransactionInfo);
        khUnderstandInfo.initContent(mHtKhInfoInform.khUnderstandInfo);
        khWhetherShowings.initContent(mHtKhInfoInform.khWhetherShowings);
        khWhetherObjection.initContent(mHtKhInfoInform.khWhetherObjection);
        khWhetherHouseProperty.initContent(mHtKhInfoInform.khWhetherHouseProperty);
        if ("1".equals(khWhetherHouseProperty.getContent())) {
            housePropertyNum.setVisibility(View.VISIBLE);
            housePropertyNum.initContent(mHtKhInfoInform.housePropertyNum);
        }

        // The saved value is a code, so it goes into the tag, and HtData maps it to the label that
        // is displayed.
        khWhetherLoanRecord.initContentTag(mHtKhInfoInform.khWhetherLoanRecord);
        khWhetherLoanRecord.initContent(HtData.getKhWhetherLoanRecordStr(mHtKhInfoInform.khWhetherLoanRecord));
        // The count of uncleared loans is loaded only when the saved loan-record code is "2",
        // matching the rule in getKhWhetherLoanRecord's selection callback.
        if ("2".equals(khWhetherLoanRecord.getContentTag())) {
            unclearedHousingLoanNum.setVisibility(View.VISIBLE);
            unclearedHousingLoanNum.initContent(mHtKhInfoInform.unclearedHousingLoanNum);
        }

        khWhetherAccumulationFundLoan.initContent(mHtKhInfoInform.khWhetherAccumulationFundLoan);
        khHousePurchaseSeniority.initContent(mHtKhInfoInform.khHousePurchaseSeniority);
        // Seniority "1" loads the qualification code and its label, and "2" loads the buyer name
        // and ID. The rows of the branch not taken keep whatever is already in them but are hidden
        // or left as laid out.
        if ("1".equals(khHousePurchaseSeniority.getContent())) {
            khPurchaseQualifiedSituation.setVisibility(View.VISIBLE);
            buyerName.setVisibility(View.GONE);
            buyerIdCard.setVisibility(View.GONE);
            khPurchaseQualifiedSituation.initContentTag(mHtKhInfoInform.khPurchaseQualifiedSituation);
            khPurchaseQualifiedSituation.initContent(HtData.getKhPurchaseQualifiedSituationStr(mHtKhInfoInform.khPurchaseQualifiedSituation));
        } else if ("2".equals(khHousePurchaseSeniority.getContent())) {
            khPurchaseQualifiedSituation.setVisibility(View.GONE);
            buyerName.setVisibility(View.VISIBLE);
            buyerIdCard.setVisibility(View.VISIBLE);
            buyerName.initContent(mHtKhInfoInform.buyerName);
            buyerIdCard.initContent(mHtKhInfoInform.buyerIdCard);
        }
    }

    /**
     * Reads the current form into mHtKhInfoInform, creating the object on first use, and returns
     * that same instance. Dependent fields are read only if their view is visible and are set to
     * "" otherwise, so a value typed before its parent answer changed is not kept.
     */
    private HtKhInfoInform getHtKhInfoInform() {
        if (mHtKhInfoInform == null) {
            mHtKhInfoInform = new HtKhInfoInform();
        }
        mHtKhInfoInform.isFaceKhExplainInfluence = isFaceKhExplainInfluence.getContent();
        mHtKhInfoInform.khWhetherPurchaseQualified = khWhetherPurchaseQualified.getContent();
        mHtKhInfoInform.isFaceKhExplainOwnReasons = isFaceKhExplainOwnReasons.getContent();
        mHtKhInfoInform.isFaceKhExplainInfo = isFaceKhExplainInfo.getContent();
        mHtKhInfoInform.isFaceKhExplainRisk = isFaceKhExplainRisk.getContent();
        mHtKhInfoInform.isFaceKhExplainTaxation = isFaceKhExplainTaxation.getContent();
        mHtKhInfoInform.isFaceKhExplainRelationInfo = isFaceKhExplainRelationInfo.getContent();
        mHtKhInfoInform.isFaceKhExplainForceMajeure = isFaceKhExplainForceMajeure.getContent();
        // Visibility stands for the parent answer here: the force-majeure listener and setData
        // show this field only for option 1.
        if (noticeYzTime.getVisibility() == View.VISIBLE) {
            mHtKhInfoInform.noticeYzTime = noticeYzTime.getContent();
        } else {
            mHtKhInfoInform.noticeYzTime = "";
        }
        mHtKhInfoInform.khIsDistinctTransactionRisk = khIsDistinctTransactionRisk.getContent();
        mHtKhInfoInform.khIsHangEffectiveInfo = khIsHangEffectiveInfo.getContent();
        mHtKhInfoInform.isFaceKhShowServiceCard = isFaceKhShowServiceCard.getContent();
        mHtKhInfoInform.isFaceKhIntroduceHousingInfoCode = isFaceKhIntroduceHousingInfoCode.getContent();
        mHtKhInfoInform.isFaceKhExplainEntrustedPartyPower = isFaceKhExplainEntrustedPartyPower.getContent();
        mHtKhInfoInform.khUnderstandTransactionInfo = khUnderstandTransactionInfo.getContent();
        mHtKhInfoInform.khUnderstandInfo = khUnderstandInfo.getContent();
        mHtKhInfoInform.khWhetherShowings = khWhetherShowings.getContent();
        mHtKhInfoInform.khWhetherObjection = khWhetherObjection.getContent();
        mHtKhInfoInform.khWhetherHouseProperty = khWhetherHouseProperty.getContent();
        if (housePropertyNum.getVisibility() == View.VISIBLE) {
            mHtKhInfoInform.housePropertyNum = housePropertyNum.getContent();
        } else {
            mHtKhInfoInform.housePropertyNum = "";
        }
        // The picker rows save their tag, the code, not the displayed label.
        mHtKhInfoInform.khWhetherLoanRecord = khWhetherLoanRecord.getContentTag();
        if (unclearedHousingLoanNum.getVisibility() == View.VISIBLE) {
            mHtKhInfoInform.unclearedHousingLoanNum = unclearedHousingLoanNum.getContent();
        } else {
            mHtKhInfoInform.unclearedHousingLoanNum = "";
        }
        mHtKhInfoInform.khWhetherAccumulationFundLoan = khWhetherAccumulationFundLoan.getContent();
        mHtKhInfoInform.khHousePurchaseSeniority = khHousePurchaseSeniority.getContent();
        if (khPurchaseQualifiedSituation.getVisibility() == View.VISIBLE) {
            mHtKhInfoInform.khPurchaseQualifiedSituation = khPurchaseQualifiedSituation.getContentTag();
        } else {
            mHtKhInfoInform.khPurchaseQualifiedSituation = "";
        }
        if (buyerName.getVisibility() == View.VISIBLE) {
            mHtKhInfoInform.buyerName = buyerName.getContent();
        } else {
            mHtKhInfoInform.buyerName = "";
        }
        if (buyerIdCard.getVisibility() == View.VISIBLE) {
            mHtKhInfoInform.buyerIdCard = buyerIdCard.getContent();
        } else {
            mHtKhInfoInform.buyerIdCard = "";
        }
        return mHtKhInfoInform;
    }

    /**
     * Shows the "please inform or explain the above" toast and resets the given row to an empty
     * answer, so the refused choice is not kept.
     */
    private void toastTips(GaoZhiShuCheckBoxView action) {
        //提示需要告知或说明，并清空勾选
        ToastUtil.showSingletonToasts("请告知或说明上述内容");
        action.initContent("");
    }

    /**
     * Handles the back button and the save button, plus the two picker rows by id. Every click is
     * first reported to DSAgent.
     */
    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        // The back button follows the same rule as onBackPressed: ask before leaving only when
        // there are unsaved edits.
        if (view.getId() == R.id.leftBtn) {
            if (isChanged) {
                showReturnDialog();
            } else {
                finish();
            }
        } else if (view.getId() == R.id.khWhetherLoanRecord) {
            isChanged = true;
            getKhWhetherLoanRecord();
        } else if (view.getId() == R.id.khPurchaseQualifiedSituation) {
            isChanged = true;
            getKhPurchaseQualifiedSituation();
        } else if (view.getId() == R.id.btn_save_draft) {
            save();
        }
    }


    /**
     * Opens a bottom sheet listing the qualification options from HtData. Back and outside taps do
     * not dismiss it, and the row's current label is passed as the selected text.
     */
    private void getKhPurchaseQualifiedSituation() {
        List<ComBottomSheetData> comBottomSheetData = HtData.getKhPurchaseQualifiedSituation();
        CusBottomSheetFragment cusBottomSheetFragment = new CusBottomSheetFragment.Builder(this, new CusBottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, CusBottomSheetFragment dialDogFragment) {
                dialDogFragment.dismiss();
                // The tag and the label are taken from the same list entry, so the saved code and
                // the displayed text always match.
                khPurchaseQualifiedSituation.initContentTag(comBottomSheetData.get(options1).getTag());
                khPurchaseQualifiedSituation.initContent(comBottomSheetData.get(options1).getLable());
            }
        })
                .setItemTextColor(Color.parseColor("#333333"))
                .setItemTextSelectedColor(Color.parseColor("#E03236"))
                .setTitleText("买方购房资质情况")
                .setTipGravity(Gravity.START)
                .setCanceledonKeyBack(false)
                .setCanceledOnTouchOutside(false)
                .create();
        cusBottomSheetFragment.setListData(comBottomSheetData);
        cusBottomSheetFragment.setSelectText(khPurchaseQualifiedSituation.getContent());
        cusBottomSheetFragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }

    /**
     * Same sheet pattern as getKhPurchaseQualifiedSituation, for the loan-record options. The
     * selection callback also decides whether the uncleared-loan count field is shown.
     */
    private void getKhWhetherLoanRecord() {
        List<ComBottomSheetData> comBottomSheetData = HtData.getKhWhetherLoanRecord();
        CusBottomSheetFragment cusBottomSheetFragment = new CusBottomSheetFragment.Builder(this, new CusBottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, CusBottomSheetFragment dialDogFragment) {
                dialDogFragment.dismiss();
                khWhetherLoanRecord.initContentTag(comBottomSheetData.get(options1).getTag());
                khWhetherLoanRecord.initContent(comBottomSheetData.get(options1).getLable());
                // The count field follows the newly picked code. A code other than "2" hides it,
                // and it is then saved as empty.
                if ("2".equals(khWhetherLoanRecord.getContentTag())) {
                    unclearedHousingLoanNum.setVisibility(View.VISIBLE);
                } else {
                    unclearedHousingLoanNum.setVisibility(View.GONE);
                }
            }
        })
                .setItemTextColor(Color.parseColor("#333333"))
                .setItemTextSelectedColor(Color.parseColor("#E03236"))
                .setTitleText("买方及家庭成员是否有住房贷款记录")
                .setTipGravity(Gravity.START)
                .setCanceledonKeyBack(false)
                .setCanceledOnTouchOutside(false)
                .create();
        cusBottomSheetFragment.setListData(comBottomSheetData);
        cusBottomSheetFragment.setSelectText(khWhetherLoanRecord.getContent());
        cusBottomSheetFragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }


    /**
     * Asks whether to save unsaved edits. It cannot be cancelled by touch, and btn_type 1 saves
     * while any other button exits without saving.
     */
    private void showReturnDialog() {
        BasicMyDialog dialog = new BasicMyDialog(this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMytitle("保存提醒");
        dialog.setMsg("修改内容还未保存，是否保存？");
        dialog.setCancelText("退出");
        dialog.setOkText("保存");
        dialog.setOkTextColor(Color.parseColor("#E03236"));
        dialog.setCancelTextColor(Color.parseColor("#000000"));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int btn_type, BasicMyDialog dialog) {
                // Save only finishes the screen when check() passes. On a failed check the screen
                // stays open with the error toast.
                if (btn_type == 1) {// 保存
                    save();
                } else {
                    finish();
                }
            }
        });
        dialog.show();
    }

    /**
     * The form is copied into the bean before validation, so a failed check still leaves the
     * edited values in mHtInfoBean and mHtKhInfoInform. The result is set and the screen closes
     * only after check() succeeds.
     */
    private void save() {
        mHtKhInfoInform = getHtKhInfoInform();
        mHtInfoBean.khInfoInform = mHtKhInfoInform;
        if (check()) {
            Intent intent = new Intent();
            intent.putExtra("bean", mHtInfoBean);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Rejects a visible, non-empty count of 100 or more. The text watcher already clears values
     * above 100, so in practice this catches exactly "100": for example, 100 > 100 is false in the
     * watcher but 100 >= 100 is true here. Empty or hidden fields pass.
     */
    private boolean check() {
        if (noticeYzTime.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(noticeYzTime.getContent())) {
            if (Integer.valueOf(noticeYzTime.getContent()) >= 100) {
                ToastUtil.showSingletonToasts("通知卖方时间需小于100天");
                return false;
            }
        }
        if (housePropertyNum.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(housePropertyNum.getContent())) {
            if (Integer.valueOf(housePropertyNum.getContent()) >= 100) {
                ToastUtil.showSingletonToasts("房产套数需小于100");
                return false;
            }
        }
        if (unclearedHousingLoanNum.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(unclearedHousingLoanNum.getContent())) {
            if (Integer.valueOf(unclearedHousingLoanNum.getContent()) >= 100) {
                ToastUtil.showSingletonToasts("未结清房贷笔数需小于100");
                return false;
            }
        }
        return true;
    }

    /**
     * The back key follows the same rule as the back button: it shows the save prompt when there
     * are edits and finishes otherwise.
     */
    @Override
    public void onBackPressed() {
        if (isChanged) {
            showReturnDialog();
        } else {
            finish();
        }
    }

    /**
     * Text watcher for one input row. It marks the form as changed and, for numeric rows,
     * collapses a leading zero and clears values outside the configured bounds.
     */
    public class MyTextWatcher implements TextWatcher {
        /**
         * Only type 1 applies the leading-zero rule. Both types run the bound checks, but with the
         * default bounds of -1 nothing is parsed.
         */
        int type;//0 不处理开头的0，1 数字输入
        /**
         * A value of -1 turns the bound off; the callers in this screen pass -1 for min, so only
         * max is active.
         */
        int min = -1;
        int max = -1;
        /**
         * startsWith2 lets text beginning with "0." keep its leading zero.
         */
        String startsWith = "0";
        String startsWith2 = "0.";
        GaoZhiShuInputView view;

        /**
         * Free-text form: both bounds stay -1, so text such as a name is never passed to
         * Double.valueOf.
         */
        public MyTextWatcher(GaoZhiShuInputView view, int type) {
            this.view = view;
            this.type = type;
        }

        /**
         * The argument order is max before min, so new MyTextWatcher(view, 1, 100, -1) gives max
         * 100 and min off.
         */
        public MyTextWatcher(GaoZhiShuInputView view, int type, int max, int min) {
            this.view = view;
            this.type = type;
            this.max = max;
            this.min = min;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * Runs on every change, including text set by initContent, and each change sets isChanged.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            isChanged = true;
            //以0开头且不是"0."开头时，内容重置为0
            if (s.toString().startsWith(startsWith) && type == 1) {
                // For example, "05" is longer than one character and does not start with "0.", so
                // the row is reset to "0". A lone "0" and "0.5" are left as typed.
                if (s.toString().length() > 1 && !s.toString().startsWith(startsWith2)) {
                    // The local text is replaced as well, so the bound checks below see "0" and
                    // not the text that was typed.
                    s = "0";
                    view.initContent("0".toString());
                }
            }
            if (!TextUtils.isEmpty(s)) {
                // For example, "150" parses to 150.0, which is above 100, so a toast is shown and
                // the row is cleared; "100" is not above 100 and stays until check() rejects it on
                // save.
                if (max != -1 && Double.valueOf(s.toString()) > max) {
                    ToastUtil.showSingletonToasts("需小于" + max);
                    view.initContent("");
                }
                // A value at or below min is rejected, so the bound is exclusive; with min -1 this
                // check never runs.
                if (min != -1 && Double.valueOf(s.toString()) <= min) {
                    ToastUtil.showSingletonToasts("需要输入大于" + min);
                    view.initContent("");
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
