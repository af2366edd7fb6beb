/*
 * Compound view that shows one workbench category as a bold title over a grid of app entries
 * backed by GZTLauncherViewAdapter. Callers set the operation listener, the edit flag and any
 * selected app codes first, then call initData, which builds the adapter from those stored values.
 * initMyData, initSelectData and setDbUnread later update that adapter. Outside edit mode, tapping
 * a grid item opens the app through GongzuoTaiAppUtil, and both add controls open
 * MyLauncherActivity.
 */
package com.belrario.oa.refactoring.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.ui.library.widget.BoldTextView;
import com.belrario.widget.MyGridView;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.refactoring.activity.MyLauncherActivity;
import com.belrario.oa.refactoring.adapter.GZTLauncherViewAdapter;
import com.belrario.oa.refactoring.bean.GztAappInfo;
import com.belrario.oa.refactoring.bean.WorkbenchBean;
import com.belrario.oa.refactoring.common.GongzuoTaiAppUtil;
import com.belrario.oa.refactoring.listener.GZTLauncherOperListener;

import java.util.List;

public class GZTLauncherView extends LinearLayout {
    private TextView addMyMode;
    public GZTLauncherViewAdapter adapter;
    public MyGridView gridView;
    public BoldTextView title;
    /**
     * Read only when initData builds the adapter, so initEdit must be called before initData to
     * take effect.
     */
    private boolean isEdit = false;
    private List<GztAappInfo> appInfoList;
    private LinearLayout addAppLayout;
    private GZTLauncherOperListener gztLauncherOperListener;
    /**
     * Holds codes given to initSelectData before any adapter exists; initData passes them to the
     * adapter it creates.
     */
    private List<String> selectAppCode;
    private WorkbenchBean workbenchBean;

    public GZTLauncherView(@NonNull Context context) {
        this(context, null);
    }

    public GZTLauncherView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GZTLauncherView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context) {
        // Inflated with attachToRoot true, so the layout's views become children of this
        // LinearLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.view_gzt_launcher, this, true);
        addMyMode = view.findViewById(R.id.addMyMode);
        title = view.findViewById(R.id.title);
        gridView = view.findViewById(R.id.my_menu_gridView);
        addAppLayout = view.findViewById(R.id.addAppLayout);
        // Stays hidden until initData or initMyData finds an empty app list.
        addAppLayout.setVisibility(GONE);

        addMyMode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                Intent intent = new Intent(context, MyLauncherActivity.class);
                context.startActivity(intent);
            }
        });
        addAppLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                Intent intent = new Intent(context, MyLauncherActivity.class);
                context.startActivity(intent);
            }
        });
    }

    public void setGZTLauncherOperListener(GZTLauncherOperListener gztLauncherOperListener) {
        this.gztLauncherOperListener = gztLauncherOperListener;
    }

    public void initEdit(boolean edit) {
        this.isEdit = edit;
    }

    public void initData(final Context context, final WorkbenchBean workbenchBean) {
        this.workbenchBean = workbenchBean;
        title.setText(workbenchBean.getCategoryName());
        appInfoList = workbenchBean.getAppInfo();
        // Only category id 0 gets the add controls: the empty-list prompt when it has no apps,
        // otherwise the addMyMode link. Other categories leave both as they are.
        if (workbenchBean.getCategoryId() == 0) {
            if (appInfoList.size() == 0) {
                addAppLayout.setVisibility(VISIBLE);
            } else {
                addMyMode.setVisibility(VISIBLE);
            }
        }

        // Each call builds a fresh adapter from the edit flag, preselected codes and listener
        // stored earlier.
        adapter = new GZTLauncherViewAdapter(context, appInfoList);
        adapter.initEdit(isEdit);
        adapter.setSelectAppCodeData(selectAppCode);
        adapter.setGZTLauncherOperListener(gztLauncherOperListener);
        gridView.setAdapter(adapter);

        // In edit mode no item click listener is set, so taps on items do not open apps.
        if (isEdit) return;
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                // Reads the field, which initMyData may replace; the adapter gets the same new
                // list, so positions still match.
                GztAappInfo gztAappInfo = appInfoList.get(position);
                GongzuoTaiAppUtil.getInstance().toActivity(context, workbenchBean.getCategoryId(), gztAappInfo.getAppCode());
            }
        });
    }


    /**
     * Null or empty shows addAppLayout and hides addMyMode, anything else the reverse. Must follow
     * initData, because adapter is used here without a null check.
     */
    public void initMyData(List<GztAappInfo> appInfoList) {
        this.appInfoList = appInfoList;
        if (appInfoList == null || appInfoList.size() == 0) {
            addAppLayout.setVisibility(VISIBLE);
            addMyMode.setVisibility(GONE);
        } else {
            addAppLayout.setVisibility(GONE);
            addMyMode.setVisibility(VISIBLE);
        }
        adapter.refshData(appInfoList);
    }

    /**
     * Before initData the codes are kept for the adapter it will create; after it they go straight
     * to the adapter.
     */
    public void initSelectData(List<String> selectAppCode) {
        if (adapter != null)
            adapter.setSelectAppCode(selectAppCode);
        else {
            this.selectAppCode = selectAppCode;
        }
    }

    /**
     * Ignored until initData has created the adapter.
     */
    public void setDbUnread(int count){
        if (adapter == null ) return;
        adapter.setDbUnread(count);
    }
}
