/*
 * Shows one owner's name with a delete text, as a row that code adds to a list of such rows. The
 * inflated layout is attached as a child, and a tap on the delete text hands this row itself to
 * the listener given at construction, so the owner can remove it.
 */
package com.belrario.esf.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.esf.R;
import com.belrario.mobile.datastatistics.DSAgent;

/**
 * @description  申请委卖业主资料自定义view
 */

public class WeMaiYeZhuInfoView extends LinearLayout {
    private Context context;
    private View view;
    private TextView nameView;
    private TextView delName;
    private DelYeZhuInfoListener delYeZhuInfoListener;


    public WeMaiYeZhuInfoView(Context context,DelYeZhuInfoListener delYeZhuInfoListener) {
        super(context);
        initView(context,delYeZhuInfoListener);
    }

    /**
     * INVISIBLE keeps the delete text's space, so rows keep the same width whether or not it
     * shows.
     */
    public void initDelView(boolean whetherShow ){
        if (whetherShow) delName.setVisibility(VISIBLE);
        else delName.setVisibility(INVISIBLE);
    }

    public String getName(){
        return nameView.getText().toString();
    }

    private void initView(Context context,DelYeZhuInfoListener delYeZhuInfoListener) {
        this.context = context;
        // Inflated without a parent and then added, so the layout's root becomes the only child of
        // this row.
        view = View.inflate(context, R.layout.wei_mai_yezhuinfo, null);
        if (view != null) {
            addView(view);
            nameView = (TextView) view.findViewById(R.id.name);
            delName= (TextView) view.findViewById(R.id.del_yezhu);
            delName.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);

                    // Passes this row rather than the tapped text, so the receiver gets the whole
                    // row.
                    if (delYeZhuInfoListener!=null)
                    delYeZhuInfoListener.itemClick(WeMaiYeZhuInfoView.this);
                }
            });

        }
    }

    public interface DelYeZhuInfoListener{
        void itemClick(View view);
    }
}
