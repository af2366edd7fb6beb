package com.belrario.oa.deal.guide.activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belrario.basicui.widget.BaseDialogFragment;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CusBottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.deal.guide.adapter.BuyerCountListAdapter;
import com.belrario.oa.deal.guide.adapter.PropertyOwnerListAdapter;
import com.belrario.oa.deal.guide.entity.DealGuideInfoEntity;
import com.belrario.oa.deal.guide.event.LPRAndJdEvent;
import com.belrario.oa.deal.guide.widget.GuideTextWatcher;
import com.belrario.oa.widget.GuideCommonSelectFragment;
import com.belrario.oa.widget.KeyboardChangeListener;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.PriceTextWatcher;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 修改成交导单信息
 */
public class ModifyGuideActivity extends BasicFragmentActivity implements PropertyOwnerListAdapter.ItemClickListener
        , View.OnFocusChangeListener, BuyerCountListAdapter.ItemClickListener, KeyboardChangeListener.KeyBoardListener {


    private String id;
    private DealGuideInfoEntity beanInfo;
    @BindView(R.id.edit_dqjklxfl)
    EditText edit_dqjklxfl;
    @BindView(R.id.edit_sldbffl)
    EditText edit_sldbffl;
    @BindView(R.id.edit_sldqdksj)
    EditText editSldqdksj;

    @BindView(R.id.edit_pgdj)
    EditText editPgdj;
    @BindView(R.id.edit_mj)
    EditText editMj;
    @BindView(R.id.edit_qthf)
    EditText editQthf;
    @BindView(R.id.edit_cjj)
    EditText editCjj;
    @BindView(R.id.tv_buyer_loan_lpr_jd)
    TextView mTvBuyerLoanLprJd;

    // 公共选择界面
    private GuideCommonSelectFragment mGuideCommonSelectFragment;

    private int sellersType = 1;

    @BindView(R.id.edit_jyfwf)
    EditText editJyfwf;
    @BindView(R.id.rl_jyfwf)
    ConstraintLayout rlJyfwf;

    @BindView(R.id.rl_yzfwf)
    ConstraintLayout rlYzfwf;

    @BindView(R.id.rl_khfwf)
    ConstraintLayout rlKHfwf;

    private double oweAmount = 0.0;
    private double cjj;
    public double pgdj;
    private double yglx = 0.0;
    @BindView(R.id.sldqdksj_tishi_layout)
    RelativeLayout sldqdksjTishiLayout;

    @BindView(R.id.qthf_tishi_layout)
    RelativeLayout qthfTishiLayout;

    @BindView(R.id.edit_glylx)
    EditText editGlylx;
    @BindView(R.id.edit_yzqkye)
    EditText editYzqkye;
    @BindView(R.id.slxx_layout)
    LinearLayout slxxLayout;
    @BindView(R.id.glylx_layout)
    LinearLayout glylxLayout;
    @BindView(R.id.yhk_layout)
    LinearLayout yhkLayout;
    @BindView(R.id.yzslfx_layout)
    LinearLayout yzslfxLayout;
    @BindView(R.id.title)
    TextView title;

    // 商业贷款
    private DealGuideInfoEntity.DealInfoBuysEntity.Sydkbd sydkbd = new DealGuideInfoEntity.DealInfoBuysEntity.Sydkbd();

    /**
     * 默认交易服务费
     */
    private void setDefultJyfwf() {
        // Requires beanInfo and its city name. 中山 shows only the transaction fee row, defaulting
        // it to 2000. 深圳 shows the other two fee rows and sets no default. Any other city leaves
        // all three rows as they are.
        if (beanInfo.getCityName().startsWith("中山")) {
            rlJyfwf.setVisibility(View.VISIBLE);
            rlKHfwf.setVisibility(View.GONE);
            rlYzfwf.setVisibility(View.GONE);
            editJyfwf.setText(2000 + "");
        } else if (beanInfo.getCityName().startsWith("深圳")) {
            rlJyfwf.setVisibility(View.GONE);
            rlKHfwf.setVisibility(View.VISIBLE);
            rlYzfwf.setVisibility(View.VISIBLE);
        }
    }


    // LPR及基点数据
    private LPRAndJdEvent mLPRAndJdEvent;

    /**
     * 显示基点选择界面
     */
    private void showJdSelect() {
        final List<ComBottomSheetData> comBottomSheetData = new ArrayList<>();
        // Each item keeps its own index: 1 for the first home, 2 for the second home, 0 for
        // custom. Positions shift when jd1 or jd2 is empty, so the listener dispatches on
        // getIndex, never on position.
        if (!TextUtils.isEmpty(mLPRAndJdEvent.jd1)) {
            comBottomSheetData.add(new ComBottomSheetData(1, "首套：" + mLPRAndJdEvent.jd1));
        }
        if (!TextUtils.isEmpty(mLPRAndJdEvent.jd2)) {
            comBottomSheetData.add(new ComBottomSheetData(2, "二套：" + mLPRAndJdEvent.jd2));
        }
        // The custom entry is always added, and always last.
        comBottomSheetData.add(new ComBottomSheetData(0, "自定义：**BP"));
        CusBottomSheetFragment cusBottomSheetFragment = new CusBottomSheetFragment.Builder(this, new CusBottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, CusBottomSheetFragment bottomSheet) {
                bottomSheet.dismiss();
                if (comBottomSheetData.get(position).getIndex() == 0) {
                    // 自定义基点：弹出输入框
                    new BaseDialogFragment.Builder(ModifyGuideActivity.this)
                            .setLayoutRes(R.layout.basic_dialog_input, new CustomListener() {
                                @Override
                                public void customLayout(View v, final DialogFragment dialogFragment) {
                                    TextView mDialogTvTitle = v.findViewById(R.id.dialog_tv_title);
                                    final EditText mDialogTvMsg = v.findViewById(R.id.dialog_tv_msg);
                                    TextView mDialogTvCancel = v.findViewById(R.id.dialog_tv_cancel);
                                    TextView mDialogTvOK = v.findViewById(R.id.dialog_tv_ok);
                                    mDialogTvTitle.setText("请输入基点");
                                    mDialogTvMsg.addTextChangedListener(new PriceTextWatcher(mDialogTvMsg, 13));
                                    mDialogTvMsg.setInputType(InputType.TYPE_CLASS_NUMBER);
                                    mDialogTvMsg.requestFocus();
                                    mDialogTvCancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            DSAgent.onClickView(v);
                                            dialogFragment.dismiss();
                                        }
                                    });
                                    mDialogTvOK.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            DSAgent.onClickView(v);
                                            // An empty value only shows a toast and keeps the
                                            // dialog open. Outside taps and Back do not cancel
                                            // this dialog, so only Cancel or a non-empty OK closes
                                            // it.
                                            if (TextUtils.isEmpty(mDialogTvMsg.getText().toString())) {
                                                ToastUtil.showSingletonToast("请输入基点数值");
                                                return;
                                            }
                                            SystemUtils.closeKeybord(mDialogTvMsg, ModifyGuideActivity.this);
                                            // The text adds the unit for display while the tag
                                            // keeps the bare number. Both are set before
                                            // getLastRate is called.
                                            mTvBuyerLoanLprJd.setText(mDialogTvMsg.getText().toString() + " BP(‱)");
                                            mTvBuyerLoanLprJd.setTag(mDialogTvMsg.getText().toString());
                                            getLastRate();
                                            // jdType records where the basis points came from: "0"
                                            // for custom, "1" or "2" for the preset index.
                                            sydkbd.setJdType("" + 0);
                                            dialogFragment.dismiss();
                                        }
                                    });
                                }
                            }).setCanceledOnTouchOutside(false).setCanceledonKeyBack(false).create().show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
                } else if (comBottomSheetData.get(position).getIndex() == 1) {
                    mTvBuyerLoanLprJd.setTag(mLPRAndJdEvent.jd1);
                    mTvBuyerLoanLprJd.setText(mLPRAndJdEvent.jd1 + " BP(‱)");
                    getLastRate();
                    sydkbd.setJdType("" + comBottomSheetData.get(position).getIndex());
                } else if (comBottomSheetData.get(position).getIndex() == 2) {
                    mTvBuyerLoanLprJd.setTag(mLPRAndJdEvent.jd2);
                    mTvBuyerLoanLprJd.setText(mLPRAndJdEvent.jd2 + " BP(‱)");
                    getLastRate();
                    sydkbd.setJdType("" + comBottomSheetData.get(position).getIndex());
                }

            }
        }).setItemTextColor(Color.parseColor("#333333")).setItemTextSelectedColor(Color.parseColor("#E03236")).setTitleText("请选择基点").setCanceledonKeyBack(false).setCanceledOnTouchOutside(false).create();
        cusBottomSheetFragment.setListData(comBottomSheetData);
        cusBottomSheetFragment.setSelectText(mTvBuyerLoanLprJd.getText().toString());
        cusBottomSheetFragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }

    private class TextOnClickListener implements View.OnClickListener {

        TextView view;
        TextView tvClear;
        String title;
        int type;

        public TextOnClickListener(TextView textView, TextView tvClear, int googleEdittype, String title) {
            this.view = textView;
            this.type = googleEdittype;
            this.title = title;
            this.tvClear = tvClear;
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            Bundle bundle = new Bundle();
            // Only types 50–61 and 64–69 open the picker. Any other type, including 62 and 63,
            // just logs the click. Each click builds a new fragment that replaces
            // mGuideCommonSelectFragment.
            if (type == 50 ||
                    type == 51 ||
                    type == 52 ||
                    type == 53 ||
                    type == 54 ||
                    type == 55 ||
                    type == 56 ||
                    type == 57 ||
                    type == 58 ||
                    type == 59 ||
                    type == 60 ||
                    type == 61 ||
                    type == 64 ||
                    type == 65 ||
                    type == 66 ||
                    type == 67 ||
                    type == 68 ||
                    type == 69 ) {
                mGuideCommonSelectFragment = new GuideCommonSelectFragment();
                bundle.putInt("type", type);
                bundle.putString("title", title);
                mGuideCommonSelectFragment.setArguments(bundle);
                mGuideCommonSelectFragment.setView2(view, tvClear);
                mGuideCommonSelectFragment.show(getSupportFragmentManager(), "fragment");
            }
        }
    }


    /**
     * Returns 0–8 unchanged, maps 15 to 9, and shifts every other value from 9 up by one, e.g. 9
     * becomes 10 and 14 becomes 15. Over 0–15 this reorders the values one to one. Negative values
     * come back unchanged.
     */
    private int getModifyId(int i) {
        if (i < 9) {
            return i;
        } else if (i == 15) {
            return 9;
        } else if (i > 8) {
            return ++i;
        }
        return i;
    }


    class MyTextWatcher extends GuideTextWatcher {

        private EditText view;

        public MyTextWatcher(EditText view) {
            super(view);
            this.view = view;
        }

        public MyTextWatcher(EditText view, int cho) {
            super(view, cho);
            this.view = view;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            switch (view.getId()) {
                case R.id.edit_dqjklxfl:
                case R.id.edit_sldbffl:
                    // A lone "." is skipped because Double.valueOf would throw on it. A value over
                    // 100 is replaced by "100", and that new text passes through here again
                    // without change.
                    if (!TextUtils.isEmpty(s.toString()) && !".".equals(s.toString())) {
                        double item = Double.valueOf(s.toString());
                        if (item > 100) {
                            view.setText("100");
                        }
                    }
                    break;
                case R.id.edit_glylx:
                    // Only text changed while the field has focus is handled. setText on an
                    // unfocused field leaves yglx and the layouts alone.
                    if (editGlylx.hasFocus()) {
                        if (!TextUtils.isEmpty(s.toString())) {
                            // Double.valueOf throws on "1.E", an exponent with no digits. This
                            // exact text therefore gets the fixed value 100000000 instead of being
                            // parsed.
                            if (s.toString().equals("1.E")) {
                                yglx = 100000000;
                            } else {
                                yglx = Double.valueOf(s.toString());
                            }
                        } else {
                            yglx = 0;
                        }
                        if (yglx > 0) {
                            if (beanInfo == null || beanInfo.getCityName().contains("中山")) {
                                yhkLayout.setVisibility(View.GONE);
                            } else {
                                yhkLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // This branch reads beanInfo without the null check used above, so
                            // beanInfo must be set before this field is edited.
                            if (beanInfo.getCityName().contains("深圳")) {
                                yhkLayout.setVisibility(View.GONE);
                            }
                            updateViewSellers(sellersType);
                        }
                    }
                    break;
                case R.id.edit_yzqkye:
                    if (editYzqkye.hasFocus()) {
                        if (!TextUtils.isEmpty(s.toString())) {
                            // "1.E" is handled the same way as in the loan interest field.
                            if (s.toString().equals("1.E")) {
                                oweAmount = 100000000;
                            } else {
                                oweAmount = Double.valueOf(s.toString());
                            }
                        } else {
                            oweAmount = 0;
                        }
                        // A positive balance shows both follow-up sections. The repayment section
                        // then depends on yglx, with the same city rule as the interest field.
                        if (oweAmount > 0) {
                            slxxLayout.setVisibility(View.VISIBLE);
                            glylxLayout.setVisibility(View.VISIBLE);
                            if (yglx > 0) {
                                if (beanInfo == null || beanInfo.getCityName().contains("中山")) {
                                    yhkLayout.setVisibility(View.GONE);
                                } else {
                                    yhkLayout.setVisibility(View.VISIBLE);
                                }
                            } else {
                                yhkLayout.setVisibility(View.GONE);
                            }
                            if (!beanInfo.getCityName().contains("深圳")) {
                                if (beanInfo.getCityName().contains("中山")) {
                                    yzslfxLayout.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            // A zero or empty balance hands visibility back to updateViewSellers
                            // with the current sellersType.
                            if (beanInfo.getCityName().contains("深圳")) {
                                slxxLayout.setVisibility(View.GONE);
                            }
                            updateViewSellers(sellersType);
                        }
                    }
                    break;
                case R.id.edit_sldqdksj:
                    // The tip is shown once: clearAllTishi hides the other tips, and while this
                    // tip is visible later keystrokes do nothing.
                    if (editSldqdksj.hasFocus() && sldqdksjTishiLayout.getVisibility() == View.GONE) {
                        clearAllTishi();
                        sldqdksjTishiLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.edit_pgdj:
                    if (editPgdj.hasFocus()) {
                        if (!TextUtils.isEmpty(editPgdj.getText().toString())) {
                            pgdj = Double.valueOf(editPgdj.getText().toString());
                        } else {
                            pgdj = 0;
                        }
                        getLoanCount();
                    }
                    break;
                case R.id.edit_cjj:
                    if (editCjj.hasFocus()) {
                        if (!TextUtils.isEmpty(editCjj.getText().toString())) {
                            cjj = Double.valueOf(editCjj.getText().toString());
                        } else {
                            cjj = 0;
                        }
                        getLoanCount();
                    }
                    break;
                case R.id.edit_mj:
                    if (editMj.hasFocus()) {
                        if (!TextUtils.isEmpty(editMj.getText().toString())) {
                            // An empty area is stored as "0", not as an empty string, before the
                            // loan amount is recomputed.
                            beanInfo.setJzmj(editMj.getText().toString());
                        } else {
                            beanInfo.setJzmj("0");
                        }
                        getLoanCount();
                    }
                    break;
                case R.id.edit_qthf:
                    if (editQthf.hasFocus() && qthfTishiLayout.getVisibility() == View.GONE) {
                        clearAllTishi();
                        qthfTishiLayout.setVisibility(View.GONE);
                    }
                    break;
                // The two loan amount fields recompute on every change, whether or not they have
                // focus.
                case R.id.edit_buyer_cpf_loan:
                case R.id.edit_buyer_commercial_loan:
                    getLoanCount();
                    break;
                default:
            }
        }
    }


    static class EtCommonInputFilter implements InputFilter {
        private EditText editText;
        private int allSize;
        private int decimalSize;

        public EtCommonInputFilter(EditText editText, int allSize, int decimalSize) {
            this.editText = editText;
            this.allSize = allSize;
            this.decimalSize = decimalSize;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                   int dstart, int dend) {
            //判断格式是否正确(最多4位整数，小数点后最多两位)
            if (source.length() > 1) {
                // Only multi-character input, such as a paste, is checked here, e.g. "1234.56"
                // passes and "12345" is refused. These limits are fixed and do not follow allSize
                // or decimalSize.
                Pattern p = Pattern.compile("^[0-9]{1,4}((\\.[0-9]{1,2})?|\\.?)$");
                if (!p.matcher(source).matches()) {
                    ToastUtil.showSingletonToast("格式错误");
                    // Returning "" drops the whole inserted text. Returning null at the end keeps
                    // it as typed.
                    return "";
                }
            }

            //退格键不管
            if(!TextUtil.isEmptyContent(source.toString())){
                //保存输入前的string
                StringBuilder alearStr = new StringBuilder(dest.toString());
                //将目标插入到输入前的字符串
                alearStr.insert(dend,source);

                String oldStr=dest.toString();  //取出输入前的string
                // indexOf gives -1 when there is no dot. A dot at index 0 is treated the same as
                // having none.
                int dPosition=oldStr.indexOf(".");
                if (dPosition <= 0) {  //当前没有小数点
                    if(source.equals(".")){  //当前输入的为为小数点
                        try {
                            // A dot typed inside a number is checked on the result. With
                            // decimalSize 2, a dot at index 2 in "12345" gives "12.345", which has
                            // three decimals and is refused. A dot typed at the end has nothing
                            // after it, so split yields one element and the catch lets the input
                            // through.
                            String decimal=alearStr.toString().split("\\.")[1];
                            if(decimal.length()>decimalSize){
                                return "";
                            }
                        } catch (ArrayIndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                        //避免出现.前面没有0
                        if (dend == 0) {
                            // A dot typed at the very start becomes "0.", so "." on empty text
                            // shows "0.".
                            return "0.";
                        }
                    }else{//没有小数点
                        //整数超过最大值，无法输入
                        if(oldStr.length()>=allSize){
                            return "";  //禁止输入
                        }
                    }
                    //0-9 肯定能输入，无需作处理
                } else { //之前已经输入了小数点
                    if (dend > dPosition) {  //当前输入的是小数部分
                        //小数超过位数，无法输入
                        if (dPosition <= (oldStr.length() - 1 - decimalSize)) {
                            return "";//禁止输入
                        }
                    } else {  //当前输入的是整数部分
                        //小数点前整数超过最大值，无法输入
                        if(alearStr.toString().split("\\.")[0].length()>allSize){
                            return "";//禁止输入
                        }
                    }
                }

            }else{ //退格删除情况 增加小数点后整数特殊限制
                if(dest.toString().indexOf(".")>0){
                    //表示已经有了小数点，需要特殊处理
                    String oldStr=dest.toString();
                    // Deleting the dot joins both digit runs into one integer. If that is longer
                    // than allSize it is cut to allSize and the cursor moves to its end, e.g.
                    // allSize 4 turns "1234.56" into "1234".
                    if(oldStr.indexOf(".") == dstart){
                        oldStr=oldStr.replace(".","");
                        if(oldStr.length() > allSize){
                            editText.setText(oldStr.substring(0,allSize));
                            editText.setSelection(allSize);
                        }
                    }
                }
            }

            return null;
        }
    }
}
