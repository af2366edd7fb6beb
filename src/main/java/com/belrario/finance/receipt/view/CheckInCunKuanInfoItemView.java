/*
 * Builds one editable form row for a deposit entry: it inflates labelled fields for date, amount,
 * currency, bank, terminal number and payer, plus a grid of receipt images, and fills them from an
 * optional DeposBean. Clicks that need the host (adding pictures, choosing a bank, deleting the
 * row) go to a CheckInItemImpl together with the row index set by setTitle. Date picking, image
 * viewing and image removal are handled inside the row. When the bean's accountStatus is 1, the
 * date, bank, row-delete and image-delete actions show a toast instead, and the amount and payer
 * inputs are disabled. The host passes results back through setPicList and setBank, then calls
 * checkData before it reads the row with getJsonStrBean.
 */
package com.belrario.finance.receipt.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.constraint.ConstraintLayout;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.ui.library.widget.LightTextView;
import com.belrario.basicui.view.CommonInputLabelView;
import com.belrario.basicui.view.CommonTextLabelView;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.widget.MyGridView;
import com.belrario.finance.R;
import com.belrario.finance.deal.bean.Bank;
import com.belrario.finance.receipt.adapter.CheckInFundPicAdapter;
import com.belrario.finance.receipt.entity.CheckInFundJsonStrBean;
import com.belrario.finance.receipt.entity.DeposBean;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.prefs.AppUrlPrefs;
import com.belrario.utils.FormatUtil;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.PriceTextWatcher;
import com.belrario.widget.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CheckInCunKuanInfoItemView extends FrameLayout {
    private ConstraintLayout mItemTitleLayout;
    private TextView mTvItemTitle;
    private ImageView mTvItemDelete;
    private CommonTextLabelView mLayoutDate;
    private CommonInputLabelView mLayoutMoney;
    private CommonTextLabelView mLayoutBz;
    private CommonTextLabelView mLayoutBank;
    private CommonInputLabelView mLayoutPos;
    private CommonInputLabelView mLayoutFkr;
    private ConstraintLayout mLayoutBankList;
    private LightTextView mTvLabelBankList;
    private MyGridView mPicBankList;

    /**
     * Grid adapter over pathList; it is created once in initV and must be notified after every
     * change to pathList.
     */
    private CheckInFundPicAdapter adapter;
    /**
     * Image entries for the grid: server images as full URLs built from fileId, or local paths
     * added through setPicList; getJsonStrBean reads only the first entry.
     */
    private List<String> pathList = new ArrayList<>();
    /**
     * One instance reused for the whole row: each getJsonStrBean call overwrites its fields and
     * returns this same object.
     */
    private CheckInFundJsonStrBean jsonStrBean = new CheckInFundJsonStrBean();

    private CheckInItemImpl mImpl;
    private Context mContext;
    /**
     * Index of this row in its container, sent with every host callback so the host can route
     * results back to the right row.
     */
    private int mTag;
    private Bank bank;
    private TimePickerView pvTime;
    /**
     * Only the value 2 makes the terminal-number field visible.
     */
    private int payMethod;

    /**
     * Server record this row edits; it is null for a newly added row, and then every field starts
     * empty and nothing is locked.
     */
    private DeposBean data;

    /**
     * The XML-inflation constructors leave data null, so the row starts blank.
     */
    public CheckInCunKuanInfoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CheckInCunKuanInfoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * data must be assigned before initView, because initView ends in initData, which reads it.
     */
    public CheckInCunKuanInfoItemView(Context context, DeposBean data) {
        super(context);
        this.data = data;
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        // Passing this as the root attaches the layout's children directly to this FrameLayout, so
        // the findViewById calls below resolve against them.
        View.inflate(context, R.layout.finance_item_cun_kuan, this);

        initV();
    }

    private void initV() {

        mItemTitleLayout = findViewById(R.id.item_title_layout);
        mTvItemTitle = findViewById(R.id.tv_item_title);
        mTvItemDelete = findViewById(R.id.tv_item_delete);
        mLayoutDate = findViewById(R.id.layout_date);
        mLayoutMoney = findViewById(R.id.layout_money);
        mLayoutBz = findViewById(R.id.layout_bz);
        mLayoutBank = findViewById(R.id.layout_bank);
        mLayoutPos = findViewById(R.id.layout_pos);
        mLayoutFkr = findViewById(R.id.layout_fkr);
        mLayoutBankList = findViewById(R.id.layout_bank_list);
        mTvLabelBankList = findViewById(R.id.tv_label_bank_list);
        mPicBankList = findViewById(R.id.pic_bank_list);

        // The currency field always shows the same fixed value and has no click listener.
        mLayoutBz.initContent("人民币");

        TextViewUtils.setBoldText(mTvItemTitle);
        mLayoutMoney.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The amount is limited to 12 characters of price input; the content callback does
        // nothing.
        mLayoutMoney.initPriceLenth(12, new PriceTextWatcher.ContentCallback() {
            @Override
            public void onContentCallback() {

            }
        });
        // Image delete: a locked entry only shows a toast; otherwise a confirmation dialog opens,
        // and only which == 1 removes the image at that position and redraws the grid.
        adapter = new CheckInFundPicAdapter(mContext, pathList, new CheckInFundPicAdapter.DelListener() {
            @Override
            public void deleteListener(final int position) {
                if (data != null && data.accountStatus == 1) {
                    ToastUtil.showSingletonToasts("已对账不可修改");
                } else {
                    final BasicMyDialog dialog = new BasicMyDialog(mContext);
                    dialog.setCancelable(false);
                    dialog.setEanbleBackKey(true);
                    dialog.setMsg("是否确认删除?");
                    dialog.setCancelText("取消");
                    dialog.setOkText("确定");
                    dialog.setOkTextColor(getResources().getColor(R.color.basic_red));
                    dialog.setCancelTextColor(Color.parseColor("#000000"));
                    dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                        @Override
                        public void onClick(int which, BasicMyDialog dialogs) {
                            if (which == 1) {
                                pathList.remove(position);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                    dialog.show();
                }
            }
        }, 1);

        mPicBankList.setAdapter(adapter);
        // A transparent selector removes the grid's default press highlight.
        mPicBankList.setSelector(new ColorDrawable(0));
        mPicBankList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                DSAgent.onAdapterClickView(parent, view, position);
                // Position pathList.size() is the cell after the last image and asks the host for
                // more pictures; lower positions open the image viewer at the tapped index. For
                // example, with 2 images, positions 0 and 1 open the viewer and position 2 calls
                // onPicClick.
                if (position == pathList.size()) {
                    if (mImpl != null) {
                        mImpl.onPicClick(CheckInCunKuanInfoItemView.this, mTag);
                    }
                } else {
                    // The cast holds because pathList is only ever assigned an ArrayList.
                    ARouter.getInstance().build("/basic/pic/viewpage")
                            .withStringArrayList("picList", (ArrayList<String>) pathList)
                            .withInt("position", position)
                            .navigation();
                }
            }
        });

        mTvItemDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Confirming only asks the host to delete via onDeleteClick; this row never
                // removes itself.
                if (data != null && data.accountStatus == 1) {
                    ToastUtil.showSingletonToasts("已对账不可删除");
                } else {
                    final BasicMyDialog dialog = new BasicMyDialog(mContext);
                    dialog.setCancelable(false);
                    dialog.setEanbleBackKey(true);
                    dialog.setMsg("删除后将不可恢复，请确认!");
                    dialog.setCancelText("取消");
                    dialog.setOkText("确定");
                    dialog.setOkTextColor(getResources().getColor(R.color.finance_FFE03236));
                    dialog.setCancelTextColor(Color.parseColor("#000000"));
                    dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                        @Override
                        public void onClick(int which, BasicMyDialog dialogs) {
                            if (which == 1) {
                                if (mImpl != null) {
                                    mImpl.onDeleteClick(CheckInCunKuanInfoItemView.this, mTag);
                                }
                            }
                        }
                    });
                    dialog.show();
                }
            }
        });
        mLayoutDate.initListener(new CommonTextLabelView.ContentListene() {
            @Override
            public void contentListener() {
                if (data != null && data.accountStatus == 1) {
                    ToastUtil.showSingletonToasts("已对账不可修改");
                } else {
                    // The picker is rebuilt on every open, so its upper limit is the current date
                    // at the moment of the tap.
                    initTimePicker();
                    if (pvTime != null) {
                        pvTime.show();
                    }
                }
            }
        });
        mLayoutBank.initListener(new CommonTextLabelView.ContentListene() {
            @Override
            public void contentListener() {
                if (data != null && data.accountStatus == 1) {
                    ToastUtil.showSingletonToasts("已对账不可修改");
                } else {
                    if (mImpl != null) {
                        mImpl.onBankClick(CheckInCunKuanInfoItemView.this, mTag);
                    }
                }
            }
        });
        // Runs last because it notifies the adapter, which must already exist.
        initData();
    }

    private void initData() {
        if (data != null) {
            mLayoutDate.initContent(data.payDate);
            // The stored amount string is parsed as a double and reformatted for display; a null
            // or empty amount shows as blank.
            mLayoutMoney.initContent(TextUtils.isEmpty(data.depositMoney) ? "" : FormatUtil.formatInfo(Double.valueOf(data.depositMoney)));
            mLayoutBank.initContent(data.bankName);
            // The bank id is kept as the content tag, so getJsonStrBean can send it back even
            // though only the name is shown.
            mLayoutBank.initContentTag(data.bankId);
            mLayoutFkr.initContent(data.cardHolder);
            mLayoutPos.initContent(data.posNo);
            if (!TextUtils.isEmpty(this.data.fileId)) {
                // A server image becomes a full URL by appending fileId to the base from
                // getImagePath; getJsonStrBean later treats it as a server image because it starts
                // with "http".
                pathList.add(getImagePath() + this.data.fileId);
            }
            adapter.notifyDataSetChanged();
            if (this.data != null) {
                if (this.data.accountStatus == 1) {
                    // Only the amount and payer inputs are disabled; the date and bank fields stay
                    // locked through their click handlers instead.
                    mLayoutMoney.setInputEnable(false);
                    mLayoutFkr.setInputEnable(false);
                }
            }
        }
    }

    /**
     * Returns the base URL that fileId is appended to, depending on the stored "flavor"
     * preference.
     */
    private String getImagePath() {
        final String flavor = AppUrlPrefs.get(mContext).getString("flavor", "");
        String url = "http://coaimg.example/";
        if (flavor.equals("offlinetest") || flavor.equals("sharetest")) {
            url = "http://coaimg.example/";
        }
        return url;
    }

    /**
     * Stores the index as both mTag and the view tag, and shows it as a 1-based title: index 0
     * shows number 1. The container calls this again after every add and delete, so indices stay
     * contiguous.
     */
    public void setTitle(int i) {
        this.mTag = i;
        setTag(Integer.valueOf(i));
        mTvItemTitle.setText("存款" + (i + 1));
    }

    public void setCheckInItemImpl(CheckInItemImpl checkInItemImpl) {
        this.mImpl = checkInItemImpl;

    }

    /**
     * Appends to the existing images instead of replacing them, then redraws the grid.
     */
    public void setPicList(List<String> datas) {
        if (pathList == null) {
            pathList = new ArrayList<>();
        }
        pathList.addAll(datas);
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows the bank name and keeps its id as the content tag for getJsonStrBean.
     */
    public void setBank(Bank bank) {
        this.bank = bank;
        mLayoutBank.initContent(bank.getBankName());
        mLayoutBank.initContentTag(bank.getBankId());

    }

    /**
     * checkData only requires a terminal number while this field is visible.
     */
    public void setPayMethod(int payMethod) {
        this.payMethod = payMethod;
        if (this.payMethod == 2) {
            mLayoutPos.setVisibility(VISIBLE);
        } else {
            mLayoutPos.setVisibility(GONE);
        }
    }

    /**
     * Clears both the shown bank name and the stored id, so checkData fails until a new bank is
     * picked.
     */
    public void clearBank() {
        this.bank = null;
        mLayoutBank.initContent("");
        mLayoutBank.initContentTag("");
    }

    private void initTimePicker() {
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so the month argument 1 selects the second month of the
        // year as the earliest date the picker allows.
        startDate.set(2015, 1, 1);

        pvTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                mLayoutDate.initContent(getTime(date));
            }
        })

                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(Color.DKGRAY)
                .setContentSize(18)
                .setLineSpacingMultiplier(2.0f)
                .setDate(Calendar.getInstance())
                .setRangDate(startDate, Calendar.getInstance())//起始终止年月日设定
                .setBackgroundId(0x00FFFFFF) //设置外部遮罩颜色
                .setDecorView(null)
                .build();

    }

    /**
     * Formats the selected date as year-month-day with zero padding, the text that becomes the
     * date field's content.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Checks fields in display order and stops at the first failure, showing one toast prefixed
     * with this row's title. The amount is compared to "0" as raw text, and at least one image is
     * required.
     */
    public boolean checkData() {
        if (TextUtils.isEmpty(mLayoutDate.getContent())) {
            ToastUtil.showSingletonToasts(mTvItemTitle.getText() + "请选择存款日期");
            return false;
        } else if (TextUtils.isEmpty(mLayoutMoney.getContent())) {
            ToastUtil.showSingletonToasts(mTvItemTitle.getText() + "请输入存款金额");
            return false;
        } else if ("0".equals(mLayoutMoney.getContent())) {
            ToastUtil.showSingletonToasts(mTvItemTitle.getText() + "存款金额需大于0");
            return false;
        } else if (TextUtils.isEmpty(mLayoutBank.getContent())) {
            ToastUtil.showSingletonToasts(mTvItemTitle.getText() + "请选择存款银行");
            return false;
        } else if (mLayoutPos.getVisibility() == VISIBLE && TextUtils.isEmpty(mLayoutPos.getContent())) {
            ToastUtil.showSingletonToasts(mTvItemTitle.getText() + "请输入终端号");
            return false;
        } else if (TextUtils.isEmpty(mLayoutFkr.getContent())) {
            ToastUtil.showSingletonToasts(mTvItemTitle.getText() + "请输入付款人");
            return false;

        } else if (pathList == null || pathList.size() == 0) {
            ToastUtil.showSingletonToasts(mTvItemTitle.getText() + "请上传银行回单");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Reads the row's current field values into the shared jsonStrBean.
     */
    public CheckInFundJsonStrBean getJsonStrBean() {
        jsonStrBean.setIncomepayDate(mLayoutDate.getContent());
        jsonStrBean.setDepositMoney(mLayoutMoney.getContent());

        jsonStrBean.setBankName(mLayoutBank.getContent());
        jsonStrBean.setBankId(mLayoutBank.getContentTag());

        // Existing entries keep their depositId; new rows send an empty id.
        if (data != null && !TextUtils.isEmpty(data.depositId)) {
            jsonStrBean.setId(data.depositId);
        } else {
            jsonStrBean.setId("");
        }

        // An empty or null terminal number is sent as an empty string.
        jsonStrBean.setPosNo(TextUtils.isEmpty(mLayoutPos.getContent()) ? "" : mLayoutPos.getContent());

        // Only the first image decides the upload: a URL keeps the server fileId and clears
        // localPath, while a local path is sent as localPath.
        if (pathList != null && pathList.size() > 0) {
            if (pathList.get(0).startsWith("http")) {
                jsonStrBean.setFileId(data.fileId);
                jsonStrBean.setLocalPath("");
            } else {
                jsonStrBean.setLocalPath(pathList.get(0));
            }

        }

        jsonStrBean.setCardHolder(mLayoutFkr.getContent());
        return jsonStrBean;
    }
}
