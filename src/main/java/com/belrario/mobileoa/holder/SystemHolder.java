/*
 * Inflates one system-message row, keeps its time label and content container, and tags the row
 * view with this holder so a list adapter can get it back from the view; the entity and adapter
 * passed in are kept for later content binding.
 */
package com.belrario.mobileoa.holder;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.mobileoa.R;
import com.belrario.mobileoa.adapter.SystemIMAdapter;
import com.belrario.mobileoa.entity.SystemIMEntity;

public class SystemHolder {

    public SystemIMEntity mIMEntity;
    public SystemIMAdapter mIMAdapter;
    public Context mContext;

    public TextView txt_time;


    public RelativeLayout view_content;

    public int position;

    /**
     * Must run before setViewsContent, which reads the entity stored here; the view is inflated
     * with the adapter's context, so the adapter must already hold one.
     */
    public View inflaterViews(SystemIMEntity mIMEntity,SystemIMAdapter mIMAdapter) {
        this.mIMEntity = mIMEntity;
        this.mIMAdapter = mIMAdapter;
        this.mContext = mIMAdapter.mContext;
        View view = View
                .inflate(mContext, R.layout.view_system_llayout, null);


        txt_time = (TextView) view.findViewById(R.id.system_txt_time);

        view_content = (RelativeLayout) view.findViewById(R.id.system_llayout_content);

        view.setTag(this);

        return view;
    }

    public void setViewsContent() {
        if (mIMEntity.getImType() == 0) {
        } else if (mIMEntity.getImType() == 1) {
        }
    }

}
