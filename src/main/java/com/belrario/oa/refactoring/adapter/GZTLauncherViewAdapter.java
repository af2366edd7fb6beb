package com.belrario.oa.refactoring.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.ui.library.widget.tablayout.widget.MsgView;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.adapter.ViewHolder;
import com.belrario.oa.refactoring.bean.GztAappInfo;
import com.belrario.oa.refactoring.common.GongzuoTaiAppUtil;
import com.belrario.oa.refactoring.listener.GZTLauncherOperListener;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of workbench apps. When a listener is set, a tap adds the app to the selection or removes
 * it. Without a listener, a tap opens the app.
 */
public class GZTLauncherViewAdapter extends BaseAdapter {
    private Context mContext;
    private List<GztAappInfo> mList;
    private boolean isEdit;
    private GZTLauncherOperListener gztLauncherOperListener;
    private List<String> selectAppCode;
    /**
     * 1-based position of the xqzj001 entry. getView sets it as a side effect, so it is valid only
     * after that row has been drawn.
     */
    public int xqzjIndex;
    private int dbUnread = 0;


    public GZTLauncherViewAdapter(Context context, List<GztAappInfo> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setGZTLauncherOperListener(GZTLauncherOperListener gztLauncherOperListener) {
        this.gztLauncherOperListener = gztLauncherOperListener;
    }

    public void refshData(List<GztAappInfo> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setSelectAppCode(List<String> selectAppCodes) {
        this.selectAppCode = selectAppCodes;
        notifyDataSetChanged();
    }

    /**
     * Same as setSelectAppCode but does not redraw. The add/delete marks change only on the next
     * notifyDataSetChanged.
     */
    public void setSelectAppCodeData(List<String> selectAppCodes) {
        this.selectAppCode = selectAppCodes;
    }


    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public GztAappInfo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_gzt_model_view, null);
        }
        final GztAappInfo bean = mList.get(position);
        RelativeLayout reletiveMenu = ViewHolder.get(view, R.id.reletive_menu);
        RelativeLayout iamgeiconLayout = ViewHolder.get(view, R.id.iamgeiconLayout);
        ImageView imgIcon = ViewHolder.get(view, R.id.imgIcon);
        TextView tvText = ViewHolder.get(view, R.id.tvText);
        MsgView msgView = ViewHolder.get(view, R.id.msgView);
        ImageView img_operation = ViewHolder.get(view, R.id.img_operation);
        TextView tvRedSpot = ViewHolder.get(view, R.id.tv_red_spot);
        // Rows are recycled, so both badges are hidden first. They are shown again below only when
        // this row needs them.
        tvRedSpot.setVisibility(View.GONE);
        msgView.setVisibility(View.GONE);

        tvText.setText(bean.getAppName());
        // The icon is found by using appCode as a mipmap name. getIdentifier returns 0 when no
        // mipmap has that name.
        int resId = mContext.getResources().getIdentifier(bean.getAppCode(),
                "mipmap", mContext.getPackageName());
        imgIcon.setImageResource(resId);

        if (isEdit) {
            iamgeiconLayout.setVisibility(View.VISIBLE);
            int selectSize = selectAppCode == null ? 0 : selectAppCode.size();
            // Apps already selected get the delete mark; all others get the add mark.
            if (selectSize != 0 && selectAppCode.contains(bean.getAppCode())) {
                img_operation.setImageResource(R.mipmap.gzt_bianji_del);
            } else {
                img_operation.setImageResource(R.mipmap.gzt_bianji_add);
            }

        } else {
            iamgeiconLayout.setVisibility(View.GONE);
        }
        if ("xqzj001".equals(bean.getAppCode())) {
            xqzjIndex = position + 1;
        }
        // 待办消息显示未读数
        if ("db001".equals(bean.getAppCode())) {
            if (dbUnread > 0) {
                tvRedSpot.setVisibility(View.VISIBLE);
                // Counts above 99 are capped: 150 shows as 99+, while 7 shows as 7.
                if (dbUnread > 99) {
                    tvRedSpot.setText("99+");
                } else {
                    tvRedSpot.setText(String.valueOf(dbUnread));
                }
            }
        }
        reletiveMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);

                if (gztLauncherOperListener == null) {
                    GongzuoTaiAppUtil.getInstance().toActivity(mContext, 0, bean.getAppCode());
                } else {
                    // More than 15 codes means the 16-item limit is reached. Only a tap on an app
                    // that is already selected, which would remove it, is let through.
                    if (selectAppCode != null && selectAppCode.size() > 15) {
                        if (!selectAppCode.contains(bean.getAppCode())) {
                            ToastUtil.showSingletonToast(mContext, "最多添加16个常用");
                            return;
                        }
                    }
                    if (selectAppCode == null) {
                        selectAppCode = new ArrayList<>();
                    }

                    // The adapter never adds or removes codes here. It only reports add or delete
                    // to the listener.
                    if (selectAppCode.size() > 0 && selectAppCode.contains(bean.getAppCode())) {
                        gztLauncherOperListener.delAppInfo(bean);
                    } else {
                        gztLauncherOperListener.addAppInfo(bean);
                    }
                }
            }
        });
        return view;
    }

    /**
     * Does not redraw. Call notifyDataSetChanged or one of the refreshing setters afterwards.
     */
    public void initEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    /**
     * A count of 0 or less keeps the db001 badge hidden.
     */
    public void setDbUnread(int unRead){
        this.dbUnread = unRead;
        notifyDataSetChanged();
    }
}
