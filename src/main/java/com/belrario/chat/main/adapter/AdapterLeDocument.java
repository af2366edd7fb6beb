/*
 * Lists documents in a ListView. Each row shows the title joined to its suffix, with the first
 * match of the search term colored, and an owner line built from the employee and department
 * names. Tapping the row body or the forward icon opens a web activity on the document's pad page,
 * and the two taps differ only in the lwdtype extra. updateListView and cleaView change the
 * backing list and call notifyDataSetChanged, and setSearchName sets the term that getView colors.
 */
package com.belrario.chat.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.config.HostManage;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.model.AIDocumentEntity;

import java.util.List;

/**
 * Description:乐文档列表
 */

public class AdapterLeDocument extends BaseAdapter {

    private List<AIDocumentEntity> list;
    private Activity mActivity;
    private LayoutInflater inflater;
    private String searchName;

    public AdapterLeDocument(Activity context, List<AIDocumentEntity> contactsByDeptParent) {
        this.mActivity = context;
        this.list = contactsByDeptParent;
    }


    /**
     * list must be non-null here, because it is cleared without a check.
     */
    public void cleaView() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * The old list is cleared only when it is a different object, so passing the same list again
     * keeps its rows. After this call the adapter holds the caller's list itself.
     */
    public void updateListView(List<AIDocumentEntity> list) {
        if (this.list != list) {
            this.list.clear();
        }
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Null or empty names are ignored, so once a term is set it stays until another non-empty one
     * replaces it.
     */
    public void setSearchName(String name) {
        if (!TextUtils.isEmpty(name))
            this.searchName = name;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row inflates the layout and stores its views in a ViewHolder tag, and a recycled
        // row reuses that holder. Every view state below is therefore rewritten on each call.
        if (convertView == null) {
            inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_le_document_list, null);
            holder = new ViewHolder();
            holder.linearContent = (LinearLayout) convertView.findViewById(R.id.linear_content);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvAuthor = (TextView) convertView.findViewById(R.id.tv_author);
            holder.imgForward = (ImageView) convertView.findViewById(R.id.img_forward);
            holder.view_temp = convertView.findViewById(R.id.view_temp);
            holder.view_temps = convertView.findViewById(R.id.view_temps);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AIDocumentEntity dto = list.get(position);
        if (dto != null) {
            if (!StringUtils.isEmpty(searchName)) {
                String txt = dto.getTitle() + dto.getSuffix();
                SpannableString spannableString = new SpannableString(txt);
                // indexOf finds only the first match. Example: with title "Plan", suffix ".docx"
                // and searchName "an", txt is "Plan.docx", the match is at 2 and characters 2 to 4
                // are colored. When there is no match the text is shown with no span.
                int position1 = txt.indexOf(searchName);
                if (position1 >= 0) {
                    spannableString.setSpan(new ForegroundColorSpan(Color
                            .parseColor("#E03236")), position1, position1 + searchName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                holder.tvTitle.setText(spannableString);
            } else {
                holder.tvTitle.setText(dto.getTitle() + dto.getSuffix());
            }
            // The owner line always starts with the fixed label. The employee name follows when it
            // is not empty, and "-" plus the department follows only when the department is not
            // empty.
            holder.tvAuthor.setText("所有者：" + (StringUtils.isEmpty(dto.getEmpName()) ? "" : dto.getEmpName()) + (StringUtils.isEmpty(dto.getDeptName()) ? "" : "-" + dto.getDeptName()));
            // The last row shows view_temps and the others show view_temp, and both are set on
            // each call.
            if (position == list.size() - 1) {
                holder.view_temps.setVisibility(View.VISIBLE);
                holder.view_temp.setVisibility(View.GONE);
            } else {
                holder.view_temps.setVisibility(View.GONE);
                holder.view_temp.setVisibility(View.VISIBLE);
            }
            // Listeners are set again on each bind so that a recycled row opens the document now
            // shown in it and not the earlier one captured in dto.
            holder.linearContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    // An empty padId shows a toast and opens nothing. The activity class is looked
                    // up by name at run time, so if it cannot be found the exception is printed
                    // and no screen opens.
                    if (!TextUtils.isEmpty(dto.getPadId())) {
                        try {
                            Class cls = Class.forName("com.belrario.oa.activity.CommonWebActivity");
                            Intent intent = new Intent(mActivity, cls);
                            // The page URL is the host base URL from HostManage, then
                            // "/lyjEtherpad/p/", then the padId; lwdtype "1" marks a tap on the
                            // row body.
                            intent.putExtra("url", HostManage.getBaseUrl(mActivity) + "/lyjEtherpad/p/" + dto.getPadId());
                            intent.putExtra("lwdtype","1");
                            mActivity.startActivity(intent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtil.showSingletonToast(mActivity, "链接异常！");
                    }
                }
            });
            holder.imgForward.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same flow as the row-body tap, except that lwdtype is "2" for the forward
                    // icon.
                    DSAgent.onClickView(v);
                    if (!TextUtils.isEmpty(dto.getPadId())) {
                        try {
                            Class cls = Class.forName("com.belrario.oa.activity.CommonWebActivity");
                            Intent intent = new Intent(mActivity, cls);
                            intent.putExtra("url", HostManage.getBaseUrl(mActivity) + "/lyjEtherpad/p/" + dto.getPadId());
                            intent.putExtra("lwdtype","2");
                            mActivity.startActivity(intent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtil.showSingletonToast(mActivity, "链接异常！");
                    }
                }
            });
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tvTitle, tvAuthor;
        View view_temp, view_temps;
        LinearLayout linearContent;
        ImageView imgForward;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    ItemClickListener mItemClickListener;

    public interface ItemClickListener {
        void onItemClick(int pos);
    }
}
