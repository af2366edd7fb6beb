/*
 * Lists contacts with department, avatar and name, drawing every occurrence of the search keyword
 * in the name in red. The keyword comes from initKeyWords and is applied on the next bind. Taps
 * are handed to the listener set through initListener.
 */
package com.belrario.oa.jypt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.entity.ContactsInfoEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.utils.GlideCircleTransform;
import com.belrario.oa.utils.ImageUtils;

import java.util.List;
import java.util.regex.Pattern;

public class YaoQingUserAdapter extends BaseRecycleViewAdapter<ContactsInfoEntity> {
    /**
     * When null or empty, names are shown as is, with no highlight.
     */
    private String keywords;
    private YaoQingItemOnClikeLitenser yaoQingItemOnClikeLitenser;

    public YaoQingUserAdapter(Context mContext, List<ContactsInfoEntity> mList) {
        super(mContext, mList);
    }

    public void initListener(YaoQingItemOnClikeLitenser yaoQingItemOnClikeLitenser){
        this.yaoQingItemOnClikeLitenser = yaoQingItemOnClikeLitenser;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_jypt_yaoqing_user, viewGroup, false);
        return new UserInfoViewHolder(view);
    }

    public void initKeyWords(String keywords) {
        this.keywords = keywords;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ContactsInfoEntity entity = mList.get(i);

        UserInfoViewHolder holder = (UserInfoViewHolder) viewHolder;

        holder.deptName.setText(entity.getDeptName());

        RequestOptions options = new RequestOptions().centerCrop()
                .transform(new GlideCircleTransform(mContext))
                .placeholder(R.mipmap.icon_default_head_jy)
                .error(R.mipmap.icon_default_head_jy);
        // The stored head picture value goes through ImageUtils.getImageUrl before loading.
        Glide.with(mContext).load(ImageUtils.getImageUrl(entity.getHeadPic())).apply(options).into(holder.userhead);

        String workerName = entity.getWorkerName();
        String temp = "";
        // Starts as the whole name with an empty joiner. With no keyword, or no match, the join
        // gives back the escaped name unchanged.
        String[] parts = {workerName};
        if (!TextUtils.isEmpty(keywords)) {
            if (workerName.contains(keywords)) {
                //名字包含搜索关键词
                temp = "<font color='#E03236'>" + TextUtils.htmlEncode(keywords) + "</font>";
                // Pattern.quote makes regex characters in the keyword literal, and limit -1 keeps
                // trailing empty parts so a match at the end still gets a joiner. For example,
                // "abab" with keyword "b" gives ["a","a",""], which joins to
                // a<font>b</font>a<font>b</font>.
                parts = workerName.split(Pattern.quote(keywords), -1);
            }
        }
        // Name and keyword are escaped before Html.fromHtml, so only the font tag is read as HTML.
        for (int j = 0; j < parts.length; j++) {
            parts[j] = TextUtils.htmlEncode(parts[j]);
        }
        // Rejoining puts the red, escaped keyword back wherever the split removed it.
        workerName = TextUtils.join(temp, parts);
        holder.name.setText(Html.fromHtml(workerName));
    }

    class UserInfoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView name;
        ImageView userhead;
        TextView deptName;

        public UserInfoViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            userhead = itemView.findViewById(R.id.userhead);
            deptName = itemView.findViewById(R.id.deptName);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            DSAgent.onClickView(view);
            int position = getAdapterPosition();
            // Drops taps on rows whose position is no longer valid (-1).
            if(position < 0){
                return;
            }
            // With no listener set, the tap is only recorded by DSAgent.
            if(yaoQingItemOnClikeLitenser != null){
                yaoQingItemOnClikeLitenser.onItemListener(mList.get(position));
            }
        }
    }

    /**
     * Receives the contact whose row was tapped.
     */
    public interface YaoQingItemOnClikeLitenser{
        public void onItemListener(ContactsInfoEntity entity);
    }
}
