/*
 * A FrameLayout form card for one entry in a list of such cards: it inflates its own layout, fills
 * four CommonInputLabelView fields from a ShopExpandThRecord and writes them back into that record
 * in getData. The host calls setTitle with the card's position, which sets the index label,
 * whether delete is visible and the position later passed to onDeleteClick. setData then loads the
 * record and attaches change reporting. Edits to inputName or inputYeji, and a tap on delete,
 * report onChanged(true) through mImpl, and a confirmed delete reports this card and its position
 * so the host can remove it.
 */
package com.belrario.approval.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrario.approval.R;
import com.belrario.approval.entity.ShopExpandThRecord;
import com.belrario.basicui.view.CommonInputLabelView;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.NumToChinese;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.PriceTextWatcher;

public class NearTongHangView extends FrameLayout implements View.OnClickListener{
    private Context mContext;
    /**
     * Position given to setTitle and returned unchanged in onDeleteClick. It stays 0 until
     * setTitle runs.
     */
    private int mTag;
    /**
     * Record loaded by setData and reused by getData. getData creates one when it is still null,
     * so getData never returns null.
     */
    private ShopExpandThRecord data;

    private CommonInputLabelView inputName;
    private CommonInputLabelView inputRenyuan;
    private CommonInputLabelView inputDpsl;
    private CommonInputLabelView inputYeji;
    private TextView tvIndex;
    private TextView tvDelete;

    private FragmentManager fragmentManager;

    /**
     * Every call site checks this for null, so events raised before setImpl are dropped.
     */
    public OnChangListener mImpl;
    public interface OnChangListener{
        public void onChanged(boolean isShowRiskWarning);
        public void onDeleteClick(View view,int pos);
    }

    public NearTongHangView(Context context) {
        super(context);
        initView(context);
    }

    public NearTongHangView(Context context, FragmentManager fragmentManager) {
        super(context);
        this.fragmentManager = fragmentManager;
        initView(context);
    }

    public NearTongHangView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NearTongHangView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor runs this. The layout must be inflated into this view before initV looks
     * up its children, and initV must run before initListener uses tvDelete.
     */
    private void initView(Context context){
        mContext=context;
        inflate(context, R.layout.layout_expand_near_tonghang_info,this);
        initV();
        initListener();
    }

    private void initV(){
        tvIndex = findViewById(R.id.tv_index);
        tvDelete = findViewById(R.id.tv_delete);

        inputName = findViewById(R.id.input_name);
        tvIndex = findViewById(R.id.tv_index);
        tvDelete = findViewById(R.id.tv_delete);

        inputName = findViewById(R.id.input_name);
        inputDpsl = findViewById(R.id.input_dpsl);
        inputRenyuan = findViewById(R.id.input_renyuan);
        inputYeji = findViewById(R.id.input_yeji);

        inputYeji.initPriceLenth(10, new PriceTextWatcher.ContentCallback() {
            @Override
            public void onContentCallback() {

            }
        });
        TextViewUtils.setBoldText(tvIndex);
    }

    private void initListener(){
        tvDelete.setOnClickListener(this);
    }

    /**
     * Copies the record into the inputs only when one was supplied. With null, the fields keep
     * what they already hold.
     */
    private void initData(){
        if(data!=null){
            inputName.initContent(data.getThName());
            inputRenyuan.initContent(data.getThPersonCount());
            inputDpsl.initContent(data.getThShopCount());
            inputYeji.initContent(data.getThAchievement());
        }
    }

    private void setTag(int tag){
        mTag = tag;
    }

    /**
     * initData fills the fields before the name watcher is added, so loading a record does not
     * fire onChanged through that watcher.
     */
    public void setData(ShopExpandThRecord data) {
        this.data = data;
        initData();

        inputName.addTextChangedListener(new InputTextWatcher(inputName));
        inputYeji.initPriceLenth(10, new PriceTextWatcher.ContentCallback() {
            @Override
            public void onContentCallback() {
                if(null != mImpl){
                    mImpl.onChanged(true);
                }
            }
        });
    }

    public void setImpl(OnChangListener impl){
        mImpl=impl;
    }

    /**
     * pos 0 gets the label built from NumToChinese for 1 and hides delete, so the first card
     * cannot be removed. pos 3 gets the label for 4 and shows delete. pos 9 uses a fixed label
     * instead of the converter.
     */
    public void setTitle(int pos,int num){
        setTag(pos);
        String s = pos == 9 ? "同行十" : "同行" + NumToChinese.toChineseLower(pos + 1);
        tvIndex.setText(s);
        if(pos == 0)
            tvDelete.setVisibility(GONE);
        else
            tvDelete.setVisibility(VISIBLE);
    }

    /**
     * Checks inputName, then inputDpsl, then inputRenyuan, and stops at the first empty one, so at
     * most one toast shows per call. inputYeji is not checked. The toast text uses the tvIndex
     * label that setTitle set.
     */
    public boolean check(boolean showtoast){
        if(TextUtils.isEmpty(inputName.getContent())){
            if(showtoast)
                ToastUtil.showSingletonToasts("请输入"+tvIndex.getText().toString()+"名称");
            return false;
        } else{
            if(TextUtils.isEmpty(inputDpsl.getContent())){
                if(showtoast)
                    ToastUtil.showSingletonToasts("请输入"+tvIndex.getText().toString()+"店铺数量");
                return false;
            }else{
                if(TextUtils.isEmpty(inputRenyuan.getContent())){
                    if(showtoast)
                        ToastUtil.showSingletonToasts("请输入"+tvIndex.getText().toString()+"人员数量");
                    return false;
                } else{
                    return true;
                }
            }
        }
    }

    /**
     * Overwrites all four values on the same record object each call and returns that object, so
     * callers holding it see the latest input.
     */
    public ShopExpandThRecord getData(){
        if(data==null){
            data=new ShopExpandThRecord();
        }
        data.setThName(inputName.getContent());
        data.setThPersonCount(inputRenyuan.getContent());
        data.setThShopCount(inputDpsl.getContent());
        data.setThAchievement(inputYeji.getContent());

        return data;
    }

    @Override
    public void onClick(View view) {
        // onChanged(true) fires before the id test, so tapping delete reports a change even when
        // the dialog is then cancelled.
        DSAgent.onClickView(view);

        if(null!=mImpl){
            mImpl.onChanged(true);
        }

        if (view.getId() == R.id.tv_delete){
            // Nothing is removed here. The dialog only forwards a confirmed choice, and the host
            // removes the view using mTag.
            BasicMyDialog basicMyDialog=new BasicMyDialog(mContext);
            basicMyDialog.setCancelable(false);
            basicMyDialog.setEanbleBackKey(true);
            basicMyDialog.setMsg("该操作不可撤回，确认是否删除？");
            basicMyDialog.setCancelText("取消");
            basicMyDialog.setOkText("确定");
            basicMyDialog.setOkTextColor(Color.parseColor("#333333"));
            basicMyDialog.setCancelTextColor(Color.parseColor("#333333"));
            basicMyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                @Override
                public void onClick(int witch, BasicMyDialog basicMyDialog) {
                    // 1 is the confirm button
                    if(witch == 1 && mImpl!=null)
                        mImpl.onDeleteClick(NearTongHangView.this,mTag);
                }
            });
            basicMyDialog.show();
        }
    }

    /**
     * Turns every character change in the watched input into onChanged(true), with no check of the
     * new text.
     */
    public class InputTextWatcher implements TextWatcher {

        CommonInputLabelView view;
        int type;
        public InputTextWatcher(CommonInputLabelView view){
            this.view=view;
        }

        @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }
        @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if(null!=mImpl){
                mImpl.onChanged(true);
            }
        }
        @Override public void afterTextChanged(Editable editable) {

        }
    }
}
