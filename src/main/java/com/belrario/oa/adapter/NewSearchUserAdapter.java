/*
 * Shows contact search results in a RecyclerView, one row per contact with the worker name and the
 * department. When a keyword is set, each occurrence of it in the name is wrapped in a red font
 * tag, and the name is rendered through Html.fromHtml. Row clicks are logged, then forwarded to an
 * optional listener with the adapter position.
 */
package com.belrario.oa.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.entity.ContactsInfoEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;

import java.util.List;

public class NewSearchUserAdapter extends com.belrario.basicui.adapter.BaseRecycleViewAdapter<ContactsInfoEntity> {

    OnItemClickListener mItemClickListener;
    /**
     * This value is read at bind time, so a new keyword shows only in rows that are bound after
     * setKeyWord is called.
     */
    String keyWord;

    public NewSearchUserAdapter(Context context, List<ContactsInfoEntity> list) {
        super(context, list);

    }

    public void setItemClickListener(OnItemClickListener listener) {

        this.mItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_new_search_user, parent, false);
        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContactsInfoEntity entity = mList.get(position);
        String name = entity.getWorkerName();
        // replace changes every occurrence; for example, the name 张三丰 with keyword 三 becomes
        // 张<font color='#E03236'>三</font>丰. A null or empty keyword leaves the name unchanged.
        if (!TextUtils.isEmpty(keyWord) && name.contains(keyWord)) {
            name = name.replace(keyWord, "<font color='#E03236'>" + keyWord + "</font>");
        }
        ((UserViewHolder) holder).tvName.setText(Html.fromHtml(name));
        ((UserViewHolder) holder).tvDeptName.setText(entity.getDeptName());
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    class UserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvName;
        private TextView tvDeptName;


        public UserViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvDeptName = (TextView) itemView.findViewById(R.id.tv_deptName);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            // This can be RecyclerView.NO_POSITION (-1) while an adapter update is pending; the
            // value is passed on unchecked.
            int position = this.getAdapterPosition();
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, position);
            }
        }
    }
}
