/*
 * Opens UserNoteActivity for one worker when a view is tapped, after the tap is reported to the
 * statistics agent. The worker id, name and pageType given at construction are passed unchanged as
 * the workerId, workerName and pageType extras.
 */
package com.belrario.mobileoa.ui.note.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.ui.note.activity.UserNoteActivity;

/**
 * 功能点击监听
 */
public class UserNoteListener implements View.OnClickListener {
    private String workerId;
    private String workerName;
    private Context mContext;
    private int pageType;

    /**
     * Only stores the values, which are read on each click, so one listener serves repeated taps.
     */
    public UserNoteListener(Context mContext,String workerId,String workerName,int pageType){
        this.workerId = workerId;
        this.workerName = workerName;
        this.mContext = mContext;
        this.pageType = pageType;
    }


    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        Intent intent = new Intent(mContext,UserNoteActivity.class);
        intent.putExtra("workerId",workerId);
        intent.putExtra("workerName",workerName);
        intent.putExtra("pageType",pageType);
        mContext.startActivity(intent);
    }
}
