/*
 * Lists AIDocumentEntity items as RecyclerView rows that show the title with its suffix and an
 * owner line, with a different divider view on the last row. Tapping a row that has a pad id opens
 * a web activity, looked up by class name, at a URL built from the host base URL and that id. A
 * row without a pad id shows a toast instead.
 */
package com.belrario.oa.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.config.HostManage;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.model.AIDocumentEntity;

import java.util.List;

public class LeDocumentAdapter extends com.belrario.basicui.adapter.BaseRecycleViewAdapter<AIDocumentEntity>{

    public LeDocumentAdapter(Context context, List<AIDocumentEntity> mList) {
        super(context, mList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_le_document_new, parent, false);
        return  new LeDocumentItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AIDocumentEntity bean = mList.get(position);
        LeDocumentItemHolder leHolder = (LeDocumentItemHolder)holder;
        if (bean != null) {
            // Title and suffix are joined directly, so title "Plan" with suffix ".doc" shows
            // "Plan.doc".
            leHolder.tvTitle.setText(bean.getTitle() + bean.getSuffix());//后缀
            // Owner text is the fixed label, then the employee name or nothing, then "-" plus the
            // department only when one exists; with an empty name and department "Sales" it reads
            // label followed by "-Sales".
            leHolder.tvAuthor.setText("所有者："+(StringUtils.isEmpty(bean.getEmpName()) ? "" : bean.getEmpName())+(StringUtils.isEmpty(bean.getDeptName()) ? "" : "-"+bean.getDeptName()));
            // The last position shows view_temps and hides view_temp, and other rows do the
            // reverse; both are set on every bind because holders are reused.
            if(position == mList.size() - 1){
                leHolder.view_temps.setVisibility(View.VISIBLE);
                leHolder.view_temp.setVisibility(View.GONE);
            }else{
                leHolder.view_temps.setVisibility(View.GONE);
                leHolder.view_temp.setVisibility(View.VISIBLE);
            }
            // The listener is set on each bind so it captures the current row's bean.
            leHolder.linearContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //乐文档跳转
                    DSAgent.onClickView(view);
                    if (!TextUtils.isEmpty(bean.getPadId())) {
                        try {
                            // The activity class is resolved by name at click time; if it cannot
                            // be found, the exception is only printed and no screen opens.
                            Class aClass = Class.forName("com.belrario.oa.activity.CommonWebActivity");
                            Intent mIntent = new Intent(mContext, aClass);
                            // For pad id "abc" the URL is the base URL followed by
                            // "/lyjEtherpad/p/abc"; lwdtype is sent as the string "1".
                            mIntent.putExtra("url", HostManage.getBaseUrl(mContext) + "/lyjEtherpad/p/" + bean.getPadId());
                            mIntent.putExtra("lwdtype", "1");
                            mContext.startActivity(mIntent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtil.showSingletonToast(mContext, "链接异常！");
                    }
                }
            });
        }
    }

    class LeDocumentItemHolder extends RecyclerView.ViewHolder {

        private LinearLayout linearContent;
        private TextView tvTitle;
        private TextView tvAuthor;
        private View view_temp;
        private View view_temps;

        public LeDocumentItemHolder(View view) {
            super(view);
            linearContent = (LinearLayout)view.findViewById(R.id.linear_content);
            tvTitle = (TextView)view.findViewById(R.id.tv_title);
            tvAuthor = (TextView)view.findViewById(R.id.tv_author);
            view_temp = view.findViewById(R.id.view_temp);
            view_temps = view.findViewById(R.id.view_temps);
        }
    }
}
