/*
 * Binds ContactWxEntity items to RecyclerView rows. Each row shows an avatar loaded by Glide with
 * a default image, a nickname, a title, a sex tag, an optional link button, a forwarded-by line, a
 * seen marker and a source line. setList replaces the adapter's own copy of the items, and addList
 * appends to it, notifying only the inserted range. Each ViewHolder sends both row taps and
 * link-button taps through a single onClick, which finds the entity by adapter position and passes
 * it to OnContactWxListener.
 */
package com.belrario.cus.adpater;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.ui.library.widget.CircleImageView;
import com.belrario.cus.R;
import com.belrario.cus.bean.ContactWxEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class ContactWxAdapter extends RecyclerView.Adapter<ContactWxAdapter.ViewHolder> {
  
    private OnContactWxListener onContactWxListener;
    private Context context;
    /**
     * The adapter's own copy of the items; setList and addList copy entries in rather than keeping
     * the caller's list.
     */
    private List<ContactWxEntity> list = new ArrayList<>();
    /**
     * Applies to every row. isShowGl(boolean) does not notify the adapter, so the change shows
     * only on the next bind.
     */
    private boolean isShowGl = false;

    public ContactWxAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<ContactWxEntity> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The insert range starts at the old size: with 10 items already present, appending 5 calls
     * notifyItemRangeInserted(10, 5), so only the new rows are bound.
     */
    public void addList(List<ContactWxEntity> list) {
        int range = this.list.size();
        this.list.addAll(list);
        notifyItemRangeInserted(range, list.size());

    }

    public void isShowGl(boolean isShowGl) {
        this.isShowGl = isShowGl;
    }

    @Override
    public ContactWxAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attach set to false gives the row the parent's layout
        // params without adding it; RecyclerView adds it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_contact_wx, parent, false);
        return new ContactWxAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ContactWxAdapter.ViewHolder holder, int position) {
        ContactWxEntity entity = list.get(position);
        // When TextUtil.isEmptyContent reports the avatar URL as empty, the bundled default head
        // image is loaded instead.
        if(TextUtil.isEmptyContent(entity.getAvatarUrl())) {
            Glide.with(context).load(R.mipmap.icon_wx_head_default).into(holder.imHead);
        } else {
            Glide.with(context).load(entity.getAvatarUrl()).into(holder.imHead);
        }
        holder.tvName.setText(TextUtil.isEmptyContent(entity.getNickName()) ? "" : entity.getNickName());
        holder.tvContent.setText(entity.getTitle());
        // Sex "2" shows a red 女士 tag, and sex "1" shows a blue 先生 tag; both of these branches also
        // hide tagNew. For any other value only tagSex is hidden, so tagNew keeps the state it had
        // in the layout or the recycled row.
        if("2".equals(entity.getSex())){
            holder.tagSex.setVisibility(View.VISIBLE);
            holder.tagSex.setText("女士");
            holder.tagSex.setBackgroundResource(R.drawable.tag_shape_new);
            holder.tagSex.setTextColor(Color.parseColor("#E03236"));

            holder.tagNew.setVisibility(View.GONE);
        }else if("1".equals(entity.getSex())){
            holder.tagSex.setVisibility(View.VISIBLE);
            holder.tagSex.setText("先生");
            holder.tagSex.setBackgroundResource(R.drawable.tag_shape_blue_publish_cus);
            holder.tagSex.setTextColor(Color.parseColor("#ff3d5688"));

            holder.tagNew.setVisibility(View.GONE);
        }else {
            holder.tagSex.setVisibility(View.GONE);
        }
        if (isShowGl) {
            holder.guanlianBtn.setVisibility(View.VISIBLE);
        } else {
            holder.guanlianBtn.setVisibility(View.GONE);
        }

        // The forwarded-by line appears only when the entity has a non-empty first nickname.
        if(!TextUtils.isEmpty(entity.getFirstNickName())){
            holder.shareName.setVisibility(View.VISIBLE);
            // The nickname is HTML-encoded, embedded into HTML and rendered in black by Html.fromHtml.
            String text = "由 <font color=\"#000000\">"+TextUtils.htmlEncode(entity.getFirstNickName())+"</font> 转发分享";
            holder.shareName.setText(Html.fromHtml(text));
        }else {
            holder.shareName.setVisibility(View.GONE);
        }

        // A seen status of exactly 1 shows the marker; every other value hides it.
        if(entity.getSeeStatus() == 1){
            holder.seeStatus.setVisibility(View.VISIBLE);
        }else {
            holder.seeStatus.setVisibility(View.GONE);
        }
        // Only source 3 shows the fixed source line, with its name drawn in black by
        // Html.fromHtml.
        if(entity.getSource() == 3){
            holder.sourceView.setVisibility(View.VISIBLE);
            String textSource = "来自 <font color=\"#000000\">有料有客</font>";
            holder.sourceView.setText(Html.fromHtml(textSource));
        }else {
            holder.sourceView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Click listeners are attached once, when the holder is created. They therefore read the
     * position at tap time rather than capturing it at bind time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CircleImageView imHead;
        private TextView tvName;
        private TextView tvContent;
        private TextView guanlianBtn;
        private TextView tagSex;
        private TextView tagNew;
        private TextView shareName;
        private View seeStatus;
        private TextView sourceView;

        public ViewHolder(View itemView) {
            super(itemView);
            imHead = itemView.findViewById(R.id.img_pic);
            tvName = itemView.findViewById(R.id.tv_name);
            tagSex = itemView.findViewById(R.id.tag_sex);
            tagNew = itemView.findViewById(R.id.tag_new_cus);
            tvContent =  itemView.findViewById(R.id.tv_content);
            shareName = itemView.findViewById(R.id.shareName);
            sourceView = itemView.findViewById(R.id.sourceView);
            seeStatus = itemView.findViewById(R.id.seeStatus);
            guanlianBtn = itemView.findViewById(R.id.guanlianBtn);
            guanlianBtn.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            DSAgent.onClickView(view);
            // getAdapterPosition returns -1 (NO_POSITION) while an update is pending. The range
            // check drops such taps and any position past the end of the list.
            int position = getAdapterPosition();
            if(position <0 || position >= list.size()) return;

            // The link button and the row itself share this listener; the view id decides which
            // callback fires, and a null listener makes either tap do nothing.
            if (view.getId() == R.id.guanlianBtn) {
                if (onContactWxListener != null) {
                    onContactWxListener.onItemGuanLian(list.get(position));
                }
            }else {
                if (onContactWxListener != null) {
                    onContactWxListener.onItem(list.get(position));
                }
            }

        }
    }


    /**
     * 点击监听
     */
    public void setOnContactWxListener(OnContactWxListener listener) {
        onContactWxListener = listener;
    }

    /**
     * 点击监听
     */
    public interface OnContactWxListener{
        void onItem(ContactWxEntity entity);

        void onItemGuanLian(ContactWxEntity entity);
    }
}
