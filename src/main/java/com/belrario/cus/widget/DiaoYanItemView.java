/*
 * A survey row that holds a title, a three-option radio group and a divider line, mapping the
 * options to codes 1, 2 and 3 and passing group check changes to an optional listener. The row
 * inflates its layout into itself during construction. Callers then set the title, the preset
 * answer and whether the row is last, and read the answer back with getChexView.
 */
package com.belrario.cus.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.cus.R;

public class DiaoYanItemView extends RelativeLayout {

    private View view;
    private TextView title;
    private RadioButton hasview,nohasview,buzhidao;
    private RadioGroup radioGroup;
    private MyCheckedChanged myCheckedChanged;
    private View lineView;
    /**
     * Still false when a constructor runs initView, so the divider always starts visible and
     * setEnd changes it later.
     */
    private boolean isEnd;

    public DiaoYanItemView(Context context) {
        super(context);
        initView(context);
     }

    public DiaoYanItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DiaoYanItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    public void setEnd(boolean isEnd){
        this.isEnd = isEnd;
        // Guarded because lineView stays null if inflation returned null.
        if(lineView != null){
            if(isEnd){
                lineView.setVisibility(GONE);
            }else{
                lineView.setVisibility(VISIBLE);
            }
        }

    }

    private void initView(Context context) {
        view = View.inflate(context, R.layout.item_cus_diaoyan, null);
        if(view != null) {
            addView(view);
            title = (TextView) view.findViewById(R.id.title);
            hasview = (RadioButton) view.findViewById(R.id.hasview);
            buzhidao = (RadioButton) view.findViewById(R.id.buzhidao);
            nohasview = (RadioButton) view.findViewById(R.id.nohasview);
            lineView = view.findViewById(R.id.lineView);
            if(isEnd){
                lineView.setVisibility(GONE);
            }else{
                lineView.setVisibility(VISIBLE);
            }
            radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
            // Forwards every check change, including ones caused by setSelect, to whichever
            // listener is set at that moment.
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    if(myCheckedChanged != null){
                        myCheckedChanged.onCheckedChanged(radioGroup,i);
                    }
                }
            });
        }
    }

    public void setOnCheckedChangedListener(MyCheckedChanged myCheckedChanged){
        this.myCheckedChanged = myCheckedChanged;
    }

    /**
     * 1 checks hasview, 2 checks nohasview and 3 checks buzhidao. Any other value leaves the
     * current check unchanged.
     */
    public void setSelect(int isView){
        if(isView == 1){
            hasview.setChecked(true);
        }else if(isView == 2){
            nohasview.setChecked(true);
        }else if(isView == 3){
            buzhidao.setChecked(true);
        }
    }

    public void setTitleText(String str){
        title.setText(str);
    }

    /**
     * Hides the divider without updating isEnd, so a later setEnd(false) shows it again.
     */
    public void setLineViewGone(){
        lineView.setVisibility(GONE);

    }
    /**
     * The inverse of setSelect: returns 1, 2 or 3 for the checked button, and 0 when the group has
     * no check or an unrecognized id.
     */
    public int getChexView(){
        int view = 0;
        int checkedId = radioGroup.getCheckedRadioButtonId();
        if(checkedId == R.id.hasview){
            view = 1;
        }else if(checkedId == R.id.nohasview){
            view = 2;
        }else if(checkedId == R.id.buzhidao){
            view = 3;
        }
        return view;
    }
    public interface MyCheckedChanged{
        void onCheckedChanged(RadioGroup group, int checkedId);
    }
}
