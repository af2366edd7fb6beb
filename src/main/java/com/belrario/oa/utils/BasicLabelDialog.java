/*
 * Shows a modal dialog for one label: a picture, a title, issuing conditions and a formal-school
 * section, over a dimmed screen. The constructor inflates the layout, sets the dim, looks up the
 * views, wires the close icon and the "know" button, and installs a back-key filter. Callers then
 * fill it through the setters before showing it. Either button reports to an optional listener and
 * then dismisses the dialog.
 */
package com.belrario.oa.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.tool.StatisticsTools;

public class BasicLabelDialog extends Dialog implements View.OnClickListener {

    private Context mContext;

    private ImageView img_label_picture;
    private ImageView img_label_close;

    private TextView tv_tag_title;
    private TextView tv_for_conditions;
    private TextView tv_for_conditions_content;
    private TextView tv_your_record_formal_school;
    private TextView tv_your_record_formal_school_content;
    private TextView tv_know;

    private RelativeLayout relative_top;

    private OnDialogBtnListener onDialogBtnListener;
    /**
     * When true, back-key events are consumed so the dialog cannot be closed with back; the
     * default false leaves back to normal dialog handling.
     */
    private boolean isEanbleBackKey = false;

    public BasicLabelDialog(@NonNull Context context) {
        super(context, R.style.MyDialogStyle);  //主题样式的
        initDialog(context);
    }

    private void initDialog(Context context){
        mContext = context;
        // The content view must be set before any findViewById below, since the views are looked
        // up inside it.
        setContentView(R.layout.basic_label_dialog);
        //背景透明度设置
        final WindowManager.LayoutParams params = this.getWindow().getAttributes();
        // A dim of 0.65 darkens the screen behind by 65%; it only applies because FLAG_DIM_BEHIND
        // is added right after.
        params.dimAmount = 0.65f;
        this.getWindow().setAttributes(params);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        //实例化对象
        relative_top = findViewById(R.id.relative_top);
        img_label_picture = findViewById(R.id.img_label_picture);
        img_label_close = findViewById(R.id.img_label_close);

        tv_tag_title = findViewById(R.id.tv_tag_title);
        tv_for_conditions = findViewById(R.id.tv_for_conditions);
        tv_for_conditions_content = findViewById(R.id.tv_for_conditions_content);
        tv_your_record_formal_school = findViewById(R.id.tv_your_record_formal_school);
        tv_your_record_formal_school_content = findViewById(R.id.tv_your_record_formal_school_content);

        tv_know = findViewById(R.id.tv_know);

        //准备监听事件
        img_label_close.setOnClickListener(this);
        tv_know.setOnClickListener(this);
        this.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true swallows both the down and up back events while the flag is set;
                // every other key, and back with the flag off, falls through to the default
                // handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && isEanbleBackKey) {
                    return true;
                } else {
                    return false; //默认返回 false
                }
            }
        });
        StatisticsTools.initDialog(this);
    }

    //设置顶部标签图标
    public void setTopDrawable(int id){
        img_label_picture.setBackgroundResource(id);
    }

    //设置背景颜色
    public void setBackGround(int i){
        // Only 1 picks the coloured background; any other value, including 0, picks the gray one.
        if(i == 1){
            relative_top.setBackgroundResource(R.mipmap.dialog_bg_new);
        }else{
            relative_top.setBackgroundResource(R.mipmap.dialog_gray_bg_new);
        }
    }
    //设置标签title
    public void setTagTitle(String str){
        // A null or empty string leaves the view's visibility and earlier text untouched, so this
        // cannot hide or clear a field. The four setters below follow the same rule.
        if(!TextUtils.isEmpty(str)){
            tv_tag_title.setVisibility(View.VISIBLE);
            tv_tag_title.setText(str);
        }
    }

    //设置标签颁发条件
    public void setTagConditions(String str){
        if(!TextUtils.isEmpty(str)){
            tv_for_conditions.setVisibility(View.VISIBLE);
            tv_for_conditions.setText(str);
        }
    }

    //设置标签颁发条件内容
    public void setTagConditionsContent(String str){
        if(!TextUtils.isEmpty(str)){
            tv_for_conditions_content.setVisibility(View.VISIBLE);
            tv_for_conditions_content.setText(str);
        }
    }

    //设置标签转正学校
    public void setTagFormalSchool(String str){
        if(!TextUtils.isEmpty(str)){
            tv_your_record_formal_school.setVisibility(View.VISIBLE);
            tv_your_record_formal_school.setText(str);
        }
    }

    //设置标签转正学校内容
    public void setTagFormalSchoolContent(String str){
        if(!TextUtils.isEmpty(str)){
            tv_your_record_formal_school_content.setVisibility(View.VISIBLE);
            tv_your_record_formal_school_content.setText(str);
        }
    }

    public void setOnDialogBtnListener(OnDialogBtnListener onDialogBtnListener) {
        this.onDialogBtnListener = onDialogBtnListener;
    }

    //按钮点击事件
    @Override
    public void onClick(View v) {
        // The click is reported to DSAgent before any handling, for both buttons.
        DSAgent.onClickView(v);
        if (v.getId() == R.id.img_label_close) {
            if (onDialogBtnListener != null) {
                // which is 0 for the close icon and 1 for the "know" button; the listener gets the
                // dialog while it is still showing.
                onDialogBtnListener.onClick(0, this);
            }
        }else if (v.getId() == R.id.tv_know) {
            if (onDialogBtnListener != null) {
                onDialogBtnListener.onClick(1, this);
            }
        }
        // Runs after the listener for every click, so the dialog closes even when no listener is
        // set.
        dismiss();
    }

    public interface OnDialogBtnListener {
        void onClick(int which, BasicLabelDialog dialog);
    }

    public void setEanbleBackKey(boolean isEanbleBackKey) {
        this.isEanbleBackKey = isEanbleBackKey;
    }

}
