/*
 * Shows one signature group's signers as read-only rows and lets the user edit the whole list in a
 * bottom dialog. The four-argument constructor stores the model, then initView inflates the layout
 * and initV fills the header and rows through addSigner, which skips unchecked signers. Tapping
 * the add button shows an explanation dialog; confirming it opens showAddView, where addQyr builds
 * editable rows, up to 5. Its OK button runs getEditData, which validates the rows, replaces the
 * model's signer list and rebuilds the read-only rows. getData returns the same model object, so
 * row deletions and dialog edits are visible to whoever supplied it.
 */
package com.belrario.finance.ht.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.ui.library.widget.LightTextView;
import com.belrario.basicui.widget.BaseDialogFragment;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.ContainsEmojiEditText;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.finance.R;
import com.belrario.finance.ht.bean.HtSignatureModelList;
import com.belrario.finance.ht.bean.HtSignerModelList;
import com.belrario.finance.ht.interfaceImpl.CommonHtImpl;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 自定义合同中的签约人
 */
public class HtSignerItemInfoView extends FrameLayout implements View.OnClickListener {

    /**
     * Callbacks from the edit dialog helpers: onDelete fires after addQyr removes a row, and
     * onCommit fires only after getEditData has validated and stored every row.
     */
    public interface ViewListener {
        void onCommit();//提交数据

        void onDelete();//删除自身
    }

    /**
     * Shared with the caller and changed in place: addSigner's delete sets isCheck to 0 on list
     * entries, and getEditData replaces signerModelList with a new list.
     */
    private HtSignatureModelList mHtSignatureModelList;//签约人信息
    /**
     * Holds only the read-only rows built by addSigner; getEditData clears it and fills it again
     * after each successful edit.
     */
    private LinearLayout mLayoutItem;//签约人容器
    /**
     * Its text, for example "添加甲方签约人", is reused as the edit dialog's title in showAddView.
     */
    private TextView mAddItem;//添加签约人按钮
    private Context mContext;
    /**
     * Used only to show the edit dialog; it stays null when the view is built by the other
     * constructors.
     */
    private FragmentManager fragmentManager;

    /**
     * Gets onChange before any confirmation or explanation dialog opens; every call is guarded
     * because it may be null.
     */
    private CommonHtImpl mCommonHtImpl;

    public HtSignerItemInfoView(Context context, FragmentManager fragmentManager,
                                HtSignatureModelList htSignatureModelList, CommonHtImpl commonHtImpl) {
        super(context);
        // The fields are assigned before initView because initV reads mHtSignatureModelList;
        // assigning them afterwards would leave the header text unset and add no rows.
        this.mHtSignatureModelList = htSignatureModelList;
        this.fragmentManager = fragmentManager;
        this.mCommonHtImpl = commonHtImpl;
        initView(context);
    }

    /**
     * This constructor, like the two attribute-based ones, leaves the model, fragment manager and
     * change listener null, so only the inflated layout's own content is shown.
     */
    public HtSignerItemInfoView(Context context) {
        super(context);
        initView(context);
    }

    public HtSignerItemInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public HtSignerItemInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.mContext = context;
        inflate(context, R.layout.finance_view_layout_ht_signer_item_info, this);
        initV();
    }

    private void initV() {
        TextView tv_item_name = findViewById(R.id.tv_item_name);
        mAddItem = findViewById(R.id.add_item);
        mAddItem.setOnClickListener(this);
        mLayoutItem = findViewById(R.id.layout_item);

        // With a null model, the header and add button keep whatever text the layout gives them,
        // and no rows are added.
        if (mHtSignatureModelList != null) {
            tv_item_name.setText(mHtSignatureModelList.signatureName);
            String s = "添加" + mHtSignatureModelList.signatureName + "签约人";
            mAddItem.setText(s);
            if (mHtSignatureModelList.signerModelList != null && mHtSignatureModelList.signerModelList.size() > 0) {
                for (HtSignerModelList htSignerModelList : mHtSignatureModelList.signerModelList) {
                    addSigner(htSignerModelList);
                }
            }

        }
    }


    /**
     * 添加一个签约人
     */
    private void addSigner(HtSignerModelList signerModelList) {
        // Unchecked signers stay in the model's list but get no row here, so they still appear,
        // unchecked, in the edit dialog.
        if (signerModelList.isCheck == 0) {//如果没有选中，则不显示出来
            return;
        }

        View addItem = LayoutInflater.from(mContext).inflate(R.layout.finance_view_layout_ht_signer_item, null);
        LightTextView title = addItem.findViewById(R.id.title);
        TextView inputData = addItem.findViewById(R.id.inputData);
        ImageView rightArrow = addItem.findViewById(R.id.rightArrow);

        title.setText(signerModelList.name);
        inputData.setText(signerModelList.tel);
        mLayoutItem.addView(addItem);


        // The arrow on a read-only row asks before deleting; onChange has already fired by the
        // time the user chooses, even if they cancel.
        rightArrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (mCommonHtImpl != null) {//回调当前编辑项信息更改变化
                    mCommonHtImpl.onChange();
                }
                BasicMyDialog mBasicMyDialog = new BasicMyDialog(mContext);
                mBasicMyDialog.setCancelable(false);
                mBasicMyDialog.setEanbleBackKey(true);
                mBasicMyDialog.setMsg("确定删除?");
                mBasicMyDialog.setCancelText("取消");
                mBasicMyDialog.setOkText("确定");
                mBasicMyDialog.setOkTextColor(Color.parseColor("#E03236"));
                mBasicMyDialog.setCancelTextColor(Color.parseColor("#000000"));
                mBasicMyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                    @Override
                    public void onClick(int which, BasicMyDialog dialog) {
                        // A confirmed delete unchecks the entry rather than removing it from the
                        // list, so getData still reports it with isCheck 0 and the edit dialog
                        // shows it unchecked.
                        if (which == 1) {
                            signerModelList.isCheck = 0;
                            mLayoutItem.removeView(addItem);
                        }
                    }
                });
                mBasicMyDialog.show();
            }
        });
    }


    /**
     * 添加签约人提示弹窗
     */
    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        // Only the add button registers this class as its click listener, so other ids fall
        // through and do nothing.
        if (v.getId() == R.id.add_item) {
            if (mCommonHtImpl != null) {//回调当前编辑项信息更改变化
                mCommonHtImpl.onChange();
            }
            BasicMyDialog mBasicMyDialog = new BasicMyDialog(mContext);
            mBasicMyDialog.setCancelable(false);
            mBasicMyDialog.setEanbleBackKey(true);
            mBasicMyDialog.setMytitle("添加签约人说明");
            mBasicMyDialog.setMsg("录入的所有签约人均需要签署，若需要代理人签署则不需要录入其本人。");
            mBasicMyDialog.setCancelText("取消");
            mBasicMyDialog.setMsgGravity(Gravity.START);
            mBasicMyDialog.setOkText("确定");
            mBasicMyDialog.setOkTextColor(Color.parseColor("#E03236"));
            mBasicMyDialog.setCancelTextColor(Color.parseColor("#000000"));
            mBasicMyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                @Override
                public void onClick(int which, BasicMyDialog dialog) {
                    if (which == 1) {
                        // Confirming the explanation opens the editor; cancelling only closes the
                        // dialog.
                        showAddView();
                    }
                }
            });
            mBasicMyDialog.show();
        }
    }

    /**
     * 签约人编辑窗口
     */
    private void showAddView() {
        // The dialog cannot be closed by touching outside or by the back key, so only Cancel or a
        // successful OK closes it; Cancel discards edits because the model changes only inside
        // getEditData.
        new BaseDialogFragment.Builder(mContext).setLayoutRes(R.layout.finance_dialog_znht_add_qyr,
                new CustomListener() {

                    @Override
                    public void customLayout(final View childView, final DialogFragment dialogFragment) {
                        TextView title = childView.findViewById(R.id.tv_title);
                        final LinearLayout layoutItem = childView.findViewById(R.id.layout_item);
                        final TextView tvAddInfo = childView.findViewById(R.id.tv_addInfo);
                        TextView tvCancel = childView.findViewById(R.id.tv_cancel);
                        TextView tvOk = childView.findViewById(R.id.tv_ok);
                        title.setText(mAddItem.getText().toString());

                        // Every stored signer gets an editable row, checked or not, and the
                        // checkbox mirrors isCheck; 5 is passed as the row limit.
                        if (mHtSignatureModelList.signerModelList != null && mHtSignatureModelList.signerModelList.size() > 0) {
                            for (HtSignerModelList htSignerModelList : mHtSignatureModelList.signerModelList) {
                                addQyr(layoutItem, new ViewListener() {

                                    @Override
                                    public void onDelete() {
                                        // Removing a row shows the add button again, so the count
                                        // can climb back to the limit.
                                        tvAddInfo.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onCommit() {

                                    }
                                }, 5, htSignerModelList);
                            }
                        }

                        // For example, opening the dialog with 5 stored signers hides the add
                        // button; the check is >=, so a longer stored list also hides it.
                        if (layoutItem.getChildCount() >= 5) {
                            tvAddInfo.setVisibility(View.GONE);
                        }

                        tvCancel.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                dialogFragment.dismiss();

                            }
                        });

                        tvOk.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                // If any row fails validation, getEditData returns without calling
                                // onCommit and the dialog stays open for correction.
                                getEditData(layoutItem, new ViewListener() {

                                    @Override
                                    public void onDelete() {

                                    }

                                    @Override
                                    public void onCommit() {
                                        dialogFragment.dismiss();
                                    }
                                });
                            }
                        });

                        tvAddInfo.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                // A row added here has no model, so addQyr makes it checked,
                                // editable, removable and tagged with data type 2.
                                addQyr(layoutItem, new ViewListener() {

                                    @Override
                                    public void onDelete() {
                                        tvAddInfo.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onCommit() {

                                    }
                                }, 5, null);

                                // Runs after the new row has been added, so adding the 5th row
                                // hides the button.
                                if (layoutItem.getChildCount() >= 5) {
                                    tvAddInfo.setVisibility(View.GONE);
                                }

                            }
                        });

                    }
                }).setCanceledOnTouchOutside(false).setCanceledonKeyBack(false)
                .create().show(fragmentManager, BottomSheetFragment.class.getSimpleName());
    }

    /**
     * 添加一个签约人
     *
     * @param deleteItemModel 最多几行
     */
    private void addQyr(final LinearLayout layoutItem, final ViewListener viewListener,
                        int deleteItemModel, HtSignerModelList htSignerModelList) {
        // Inflated without a parent and added to layoutItem later; its tag stores the data type
        // that getEditData reads back.
        final View addView = LayoutInflater.from(mContext).inflate(R.layout.finance_view_layout_ht_signer, null);
        final CheckBox checkBox = addView.findViewById(R.id.checkBox);
        final ContainsEmojiEditText name = addView.findViewById(R.id.name);
        final ContainsEmojiEditText tel = addView.findViewById(R.id.tel);
        final ImageView rightArrow = addView.findViewById(R.id.rightArrow);
        final View line = addView.findViewById(R.id.line);

        // A null model counts as checked, so new rows start selected.
        if (htSignerModelList != null && htSignerModelList.isCheck == 0) {
            checkBox.setChecked(false);
        } else {
            checkBox.setChecked(true);
        }

        if (htSignerModelList != null) {//有值代表要初始化签约人数据
            addView.setTag(htSignerModelList.dataType);//标签中存放数据类型
            name.setText(htSignerModelList.name);
            tel.setText(htSignerModelList.tel);
            // Only data type 2 rows can be edited and deleted; other rows have locked fields and
            // no delete arrow, so the user can only uncheck them.
            if (htSignerModelList.dataType == 2) {//若是自己手动输入的，则使其可以输入，并添加删除按钮
                rightArrow.setVisibility(View.VISIBLE);
                name.setEnabled(true);
                tel.setEnabled(true);
            } else {//若不是手动输入的，则不可输入
                rightArrow.setVisibility(View.GONE);
                name.setEnabled(false);
                tel.setEnabled(false);
            }
        } else {
            addView.setTag(2);//默认都是自己输入的

        }

        layoutItem.addView(addView);

        // Hides the divider on the row that brings the count to the limit, for example the 5th
        // row; this runs only when a row is added, so later deletions do not change it.
        if (layoutItem.getChildCount() == deleteItemModel) {
            line.setVisibility(View.GONE);
        }

        //删除一行
        rightArrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Only the view is removed here; the model stays unchanged until getEditData
                // rebuilds the list from the remaining rows.
                layoutItem.removeView(addView);
                if (viewListener != null) {
                    viewListener.onDelete();
                }
            }
        });
    }


    /**
     * 获取输入数据
     */
    private void getEditData(LinearLayout layoutItem, final ViewListener viewListener) {

        // Collected into a new list so nothing in the model changes until every row has passed
        // validation.
        List<HtSignerModelList> signerModelListS = new ArrayList<>();

        // Rows are checked in order, and the first failure shows a toast and returns, even for
        // unchecked rows: an empty name, then an empty phone, then a phone that is not 11
        // characters starting with "1". For example "13812345678" passes, but "1381234567" (10
        // characters) fails.
        if (layoutItem.getChildCount() > 0) {
            for (int index = 0; index < layoutItem.getChildCount(); index++) {
                View view1 = layoutItem.getChildAt(index);
                CheckBox checkBox = view1.findViewById(R.id.checkBox);
                ContainsEmojiEditText name = view1.findViewById(R.id.name);
                ContainsEmojiEditText tel = view1.findViewById(R.id.tel);
                if (TextUtils.isEmpty(name.getText().toString())) {
                    ToastUtil.showSingletonToasts("请输入姓名");
                    return;
                } else if (TextUtils.isEmpty(tel.getText().toString())) {
                    ToastUtil.showSingletonToasts("请输入手机号");
                    return;
                } else if (tel.getText().toString().length() != 11 || !tel.getText().toString().startsWith("1")) {
                    ToastUtil.showSingletonToasts("请输入正确的手机号");
                    return;
                }
                HtSignerModelList htSignerModelList = new HtSignerModelList();
                htSignerModelList.name = name.getText().toString();
                htSignerModelList.tel = tel.getText().toString();
                htSignerModelList.isCheck = checkBox.isChecked() ? 1 : 0;
                // Every row from addQyr has an Integer tag: the model's dataType, or 2 for rows
                // the user added.
                htSignerModelList.dataType = (int) view1.getTag();

                signerModelListS.add(htSignerModelList);
            }
        }

        // With no rows left this stores an empty list, so mLayoutItem ends up empty.
        this.mHtSignatureModelList.signerModelList = signerModelListS;//更新签约人信息
        // The read-only rows are rebuilt from the new list, so deleted rows disappear and
        // unchecked ones are skipped by addSigner.
        mLayoutItem.removeAllViews();//再重新添加
        if (mHtSignatureModelList.signerModelList != null && mHtSignatureModelList.signerModelList.size() > 0) {
            if (mHtSignatureModelList.signerModelList != null && mHtSignatureModelList.signerModelList.size() > 0) {
                for (HtSignerModelList htSignerModelList : mHtSignatureModelList.signerModelList) {
                    addSigner(htSignerModelList);
                }
            }
        }

        // Runs last, so the dialog closes only after the read-only rows show the stored data.
        if (viewListener != null) {
            viewListener.onCommit();//调用确定键
        }
    }


    /**
     * 获取数据
     */
    public HtSignatureModelList getData() {
        // Returns the same model object the view has been changing, not a snapshot; it is null for
        // views built without a model.
        return this.mHtSignatureModelList;
    }
}
