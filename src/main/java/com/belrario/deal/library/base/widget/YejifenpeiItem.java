/*
 * Compound row that inflates item_yejifenpei into itself and keeps references to its name label,
 * type label and arrow icon, with the name drawn in bold. All three constructors go through the
 * same inflation, so the item is built the same way from code or XML.
 */
package com.belrario.deal.library.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.deal.library.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.TextViewUtils;

/**
 * 业绩分配合作方
 */

public class YejifenpeiItem extends FrameLayout implements View.OnClickListener{
    private TextView hezuofangName;
    private TextView hezuofangType;
    private ImageView arrrighticon;

    public YejifenpeiItem(Context context) {
        super(context);
        initView(context);
    }

    public YejifenpeiItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public YejifenpeiItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    private void initView(Context context) {
        // With this view as parent, the inflated layout is attached as a child of the FrameLayout.
        View.inflate(context, R.layout.item_yejifenpei,this);
        initV();
    }

    /**
     * Must run after inflation, because the ids are looked up among the children just added.
     */
    private void initV() {
        hezuofangName = findViewById(R.id.hezuofangName);
        hezuofangType = findViewById(R.id.hezuofangType);
        arrrighticon = findViewById(R.id.arrrighticon);
        TextViewUtils.setBoldText(hezuofangName);
    }

    /**
     * Only reports the click to DSAgent and takes no other action.
     */
    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);

    }
}
