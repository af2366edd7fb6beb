/*
 * A contract signer row that shows one of two modes: free-entry name and phone fields when
 * viewType is 0, or a name label with a group of phone radio buttons when viewType is 1. The init
 * methods pick the mode from the business type and identity type, and they fill the selection
 * widgets from a customer record or a signer entity. getName and getPhone read from whichever mode
 * is active. Clicks on the identity label, name label, delete icon and plus area go to a
 * host-registered listener, which receives this row.
 */
package com.belrario.finance.e_contract.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.finance.R;
import com.belrario.finance.e_contract.entity.ImportHtSingerEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.ralravik.basicentity.cusbean.CusListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 导入合同签约人view
 */
public class ImportHtQianYueRenView extends FrameLayout implements View.OnClickListener {


    private TextView tvSflx;
    private TextView tvName;
    private EditText editName;
    private EditText editTel;
    private ImageView delete;
    private TextView phoneTis;
    private RadioGroup phoneviewlayout;
    private RelativeLayout addphoneView;
    /**
     * Defaults to "1", so a later initYwlxType with "1" or "2" switches to selection mode before
     * any identity type has been set.
     */
    private String sflxType = "1";
    //业务类型
    private String ywlxType;

    //展示view的类型 0:可输入 1选择
    private int viewType;

    private ImportHtQYROnClickListener importHtQYROnClickListener;
    /**
     * Set only by initCusListEntity; initImportHtSingerEntity and the mode switches leave it
     * unchanged.
     */
    private String cid = "";

    public ImportHtQianYueRenView(Context context) {
        super(context);
        initView(context);
    }

    public ImportHtQianYueRenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ImportHtQianYueRenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_import_ht_qyr, this);
        initV();
    }


    public String getSflxType() {
        return sflxType;
    }

    public int getViewType() {
        return viewType;
    }

    public String getName() {
        if (viewType == 0) {
            return editName.getText().toString();
        } else {
            return tvName.getText().toString();
        }
    }

    /**
     * In selection mode this returns the checked radio button's text, or "" when nothing is
     * checked.
     */
    public String getPhone() {
        if (viewType == 0) {
            return editTel.getText().toString();
        } else {
            return getSelectPhone();
        }
    }

    public String getCid() {
        return cid;
    }

    public void initCusListEntity(Context context, CusListEntity data) {
        cid = data.getCid();
        tvName.setText(data.getUserName());
        addphoneView.setVisibility(VISIBLE);
        // getSelectPhone is evaluated before initPhone clears the group, so a number checked
        // before the reload is checked again if it appears in the new list.
        initPhone(context, data.getPhoneNumbers(), getSelectPhone());
    }


    public void initImportHtSingerEntity(Context context, ImportHtSingerEntity data) {
        tvName.setText(data.getName());
        addphoneView.setVisibility(VISIBLE);
        // The single phone number is wrapped in a list; an empty one produces no radio button.
        List<String> list = new ArrayList<>();
        list.add(data.getTel());
        initPhone(context, list, getSelectPhone());
    }

    /**
     * Numbers that are null or empty are skipped. Each button whose text equals selectPhone is
     * checked, and the group keeps one checked button, so with duplicate numbers the last match
     * stays selected.
     */
    private void initPhone(Context context, List<String> objectList, String selectPhone) {
        phoneviewlayout.removeAllViews();
        for (String phoneNumber : objectList) {
            if (!TextUtils.isEmpty(phoneNumber)) {
                RadioButton radioButton = (RadioButton) LayoutInflater.from(context).inflate(com.belrario.common.R.layout.item_jjs_chx_phone_view, null);
                radioButton.setText(phoneNumber);
                phoneviewlayout.addView(radioButton);
            }
        }
        if (!TextUtils.isEmpty(selectPhone)) {
            for (int i = 0; i < phoneviewlayout.getChildCount(); i++) {
                RadioButton radioButton = (RadioButton) phoneviewlayout.getChildAt(i);
                if (radioButton.getText().toString().equals(selectPhone)) {
                    try {
                        radioButton.setChecked(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Looks up the checked id among this view's descendants; it returns "" when the group is empty
     * or no checked button is found.
     */
    private String getSelectPhone() {
        if (phoneviewlayout.getChildCount() > 0) {
            RadioButton checkedView = findViewById(phoneviewlayout.getCheckedRadioButtonId());
            if (checkedView != null) {
                return checkedView.getText().toString();
            }
        }
        return "";
    }

    /**
     * 设置业务类型和身份类型 1:个人 2:企业；业务类型为1或2且身份类型为1时使用选择视图
     */
    public void initYwlxSflxType(String ywlxType, String sflxType) {
        // Selection mode requires business type "1" or "2" together with identity type "1". For
        // example, ("2","1") gives viewType 1, and ("3","1") or ("1","2") gives viewType 0. The
        // fields are stored after the refresh and before the label and hint are updated.
        if (!TextUtils.isEmpty(ywlxType) && ("1".equals(ywlxType) || "2".equals(ywlxType))
                && !TextUtils.isEmpty(sflxType) && "1".equals(sflxType)) {
            if (viewType != 1) {
                viewType = 1;
                refshView();//需要选择窗体
            }
        } else {
            if (viewType != 0) {
                viewType = 0;
                refshView();//需要输入窗体
            }
        }
        this.ywlxType = ywlxType;
        this.sflxType = sflxType;
        refshHitText();
    }

    public void initSflxType(String sflxType) {
        // Uses the previously stored ywlxType, so while it is still null the row stays in input
        // mode.
        if (!TextUtils.isEmpty(ywlxType) && ("1".equals(ywlxType) || "2".equals(ywlxType))
                && !TextUtils.isEmpty(sflxType) && "1".equals(sflxType)) {
            if (viewType != 1) {
                viewType = 1;
                refshView();//需要选择窗体
            }
        } else {
            if (viewType != 0) {
                viewType = 0;
                refshView();//需要输入窗体
            }
        }
        this.sflxType = sflxType;
        refshHitText();
    }


    private void refshHitText() {
        // Any value other than "2", including null, shows the personal label and hint.
        if ("2".equals(sflxType)) {
            editName.setHint("请输入企业名称");
            tvSflx.setText("企业");
        } else {
            editName.setHint("请输入姓名");
            tvSflx.setText("个人");
        }
    }

    public void initYwlxType(String ywlxType) {
        // Checks the new business type against the stored sflxType; unlike the other two init
        // methods, it does not refresh the label or hint.
        if (!TextUtils.isEmpty(ywlxType) && ("1".equals(ywlxType) || "2".equals(ywlxType))
                && !TextUtils.isEmpty(sflxType) && "1".equals(sflxType)) {
            if (viewType != 1) {
                viewType = 1;
                refshView();//需要选择窗体
            }
        } else {
            if (viewType != 0) {
                viewType = 0;
                refshView();//需要输入窗体
            }
        }

        this.ywlxType = ywlxType;
    }

    public String getSflxStr() {
        return tvSflx.getText().toString();
    }

    public void initDeleteView(int visibility) {
        delete.setVisibility(visibility);
    }

    /**
     * 根据viewType切换输入视图或选择视图
     */
    private void refshView() {
        if (viewType == 0) {
            refshView0();
        } else {
            refshView1();
        }
    }

    /**
     * 展示EditView
     */
    private void refshView0() {
        // Clearing the label and the phone buttons keeps a later switch back to selection mode
        // from showing the old customer's data. cid is not cleared here.
        editName.setVisibility(VISIBLE);
        editTel.setVisibility(VISIBLE);
        tvName.setVisibility(GONE);
        phoneTis.setVisibility(GONE);
        phoneviewlayout.setVisibility(GONE);
        //加号不显示
        addphoneView.setVisibility(GONE);

        //置空数据
        tvName.setText("");
        phoneviewlayout.removeAllViews();
    }

    /**
     * 展示点击下拉选择的view
     */
    private void refshView1() {
        // The typed text is discarded, so getName and getPhone cannot return stale input once the
        // mode is switched.
        editName.setVisibility(GONE);
        editTel.setVisibility(GONE);

        editName.setText("");
        editTel.setText("");

        tvName.setVisibility(VISIBLE);
        phoneTis.setVisibility(VISIBLE);
        phoneviewlayout.setVisibility(VISIBLE);

        // The plus area stays hidden until initCusListEntity or initImportHtSingerEntity makes it
        // visible.
        addphoneView.setVisibility(GONE);//加号不显示

    }


    //绑定控件并设置点击事件
    private void initV() {
        tvSflx = (TextView) findViewById(R.id.tv_sflx);
        editName = (EditText) findViewById(R.id.edit_name);
        tvSflx = (TextView) findViewById(R.id.tv_sflx);
        tvName = (TextView) findViewById(R.id.tv_name);
        delete = (ImageView) findViewById(R.id.delete);
        editTel = (EditText) findViewById(R.id.edit_tel);
        phoneTis = findViewById(R.id.phoneTis);
        phoneviewlayout = (RadioGroup) findViewById(R.id.phoneviewlayout);
        //加号
        addphoneView = (RelativeLayout) findViewById(R.id.addphoneView);

        // All four clickable widgets share onClick, which dispatches on the view id.
        tvSflx.setOnClickListener(this);
        tvName.setOnClickListener(this);
        delete.setOnClickListener(this);
        addphoneView.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // The click is reported before the listener check, so it is recorded even when no listener
        // is set.
        DSAgent.onClickView(v);
        if (importHtQYROnClickListener == null) {
            return;
        }
        if (v.getId() == R.id.addphoneView) {
            importHtQYROnClickListener.addphoneViewListener(this);//加号
        } else if (v.getId() == R.id.tv_sflx) {
            importHtQYROnClickListener.tvSflxListener(this);//身份类型
        } else if (v.getId() == R.id.tv_name) {
            importHtQYROnClickListener.tvNameListener(this);//点击客户选择
        } else if (v.getId() == R.id.delete) {
            importHtQYROnClickListener.deleteItemListener(this);//删除
        }
    }

    /**
     * Passing null turns off all four click callbacks, because onClick returns early.
     */
    public void intImportHtQYROnClickListener(ImportHtQYROnClickListener importHtQYROnClickListener) {
        this.importHtQYROnClickListener = importHtQYROnClickListener;
    }

    //合同签约人子view的点击事件
    public interface ImportHtQYROnClickListener {
        /**
         * Each callback receives this row, so a host holding several signer rows can tell which
         * one was clicked.
         */
        void addphoneViewListener(ImportHtQianYueRenView view);//加号
        void tvSflxListener(ImportHtQianYueRenView view);//身份类型

        void tvNameListener(ImportHtQianYueRenView view);

        void deleteItemListener(ImportHtQianYueRenView view);//删除相关人
    }
}
