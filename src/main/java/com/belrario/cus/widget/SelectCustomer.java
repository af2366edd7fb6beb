/*
 * A clickable row that inflates the select_customer layout, shows text and an icon, and reports
 * clicks on its root view to an OnSelectCustomerListener. The listener can come from the
 * constructor or from a setter.
 */
package com.belrario.cus.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.cus.R;
import com.belrario.mobile.datastatistics.DSAgent;

/**
 * @类 名: com.belrario.cus.widget.SelectCustomer
 * @功能描述: 各种选择时的分隔布局
 */

public class SelectCustomer extends RelativeLayout implements View.OnClickListener{
    private OnSelectCustomerListener onSelectCustomerListener;
    private RelativeLayout root;
    private TextView content;
    private ImageView icon;

    public SelectCustomer(Context context, OnSelectCustomerListener listener) {
        // The listener is stored after the constructor chain finishes, because the chained
        // constructors never set it.
        this(context);
        this.onSelectCustomerListener = listener;
    }

    public SelectCustomer(Context context) {
        // The cast picks the AttributeSet constructor; a bare null would be ambiguous with the
        // listener constructor.
        this(context, (AttributeSet) null);
    }

    public SelectCustomer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectCustomer(Context context, AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated with no parent, so its root's XML layout params are not applied,
        // and is then added as a child.
        View view = LayoutInflater.from(context).inflate(R.layout.select_customer, null);
        root = (RelativeLayout) view.findViewById(R.id.root);
        content = (TextView) view.findViewById(R.id.text);
        icon = (ImageView) view.findViewById(R.id.icon);
        root.setOnClickListener(this);
        addView(view);
    }

    public void setContent(String con) {
        if(content != null) {
            content.setText(con);
        }
    }

    public void setIcon(int iconRe) {
        if(icon != null) {
            icon.setBackgroundResource(iconRe);
        }
    }

    public void setOnSelectCustomerListener(OnSelectCustomerListener listener) {
        onSelectCustomerListener = listener;
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int id = v.getId();
        // Only the inflated root view gets this listener, so a click on it is the only case
        // handled.
        if(id == R.id.root) {
            if(onSelectCustomerListener != null) {
                onSelectCustomerListener.onRootClick();
            }
        }
    }

    public interface OnSelectCustomerListener{
        void onRootClick();
    }
}
