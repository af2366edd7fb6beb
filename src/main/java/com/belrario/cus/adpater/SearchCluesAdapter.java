/*
 * Binds clue search results in a RecyclerView: an avatar from headPic or a badge picked by
 * intention level, the remark name with the search key in red, and the last message prefixed by
 * its formatted time. Tapping a row opens a team chat when the clue has a group number. Otherwise
 * it opens a one-to-one chat and logs an event when there is a yxId. If neither is present, it
 * opens the clue detail screen. setKey takes effect only for rows bound after it is called.
 */
package com.belrario.cus.adpater;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.chat.session.SessionHelper;
import com.belrario.cus.R;
import com.belrario.cus.activity.CluesDetailActivity;
import com.belrario.cus.bean.CluesBean;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.prefs.UserPreferenceUtils;
import com.netease.nim.uikit.common.util.sys.TimeUtil;

import java.util.HashMap;
import java.util.List;

public class SearchCluesAdapter extends BaseRecycleViewAdapter<CluesBean> {
    /**
     * Search key to highlight; when null or empty, names are shown plain.
     */
    private String key;

    public SearchCluesAdapter(Context context, List<CluesBean> list) {
        super(context, list);
    }

    public void setKey(String str) {
        this.key = str;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_clues, parent, false);
        return new SearchCluesAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CluesBean cluesBean = mList.get(position);
        // Without a headPic, levels "a"/"A", "b"/"B" and "c"/"C" pick their badges, and any other
        // or empty level gets the default image.
        if (!TextUtil.isEmptyContent(cluesBean.getHeadPic())) {
            Glide.with(mContext).load(cluesBean.getHeadPic()).into(((SearchCluesAdapter.ViewHolder) holder).imClues);
        } else {
            if (!TextUtil.isEmptyContent(cluesBean.getIntentionLevel())) {
                if ("A".equals(cluesBean.getIntentionLevel().toUpperCase())) {
                    Glide.with(mContext).load(R.drawable.clues_a).into(((SearchCluesAdapter.ViewHolder) holder).imClues);
                } else if ("B".equals(cluesBean.getIntentionLevel().toUpperCase())) {
                    Glide.with(mContext).load(R.drawable.clues_b).into(((SearchCluesAdapter.ViewHolder) holder).imClues);
                } else if ("C".equals(cluesBean.getIntentionLevel().toUpperCase())) {
                    Glide.with(mContext).load(R.drawable.clues_c).into(((SearchCluesAdapter.ViewHolder) holder).imClues);
                } else {
                    Glide.with(mContext).load(R.drawable.clues_default).into(((SearchCluesAdapter.ViewHolder) holder).imClues);
                }
            } else {
                Glide.with(mContext).load(R.drawable.clues_default).into(((SearchCluesAdapter.ViewHolder) holder).imClues);
            }
        }
        String name = cluesBean.getRemarkName();
        if (!TextUtil.isEmptyContent(name)) {
            if (!TextUtil.isEmptyContent(key)) {
                // The match is tested on the raw name, before any HTML encoding.
                if (name.contains(key)) {
                    // 转义后按字面替换，避免关键字被当作正则或HTML解析
                    String result = TextUtils.htmlEncode(name);
                    String safeKey = TextUtils.htmlEncode(key);
                    // Both strings are encoded the same way, so the key still matches after
                    // escaping. For example, "&" becomes "&amp;" in both. replace wraps every
                    // occurrence, not just the first.
                    result = result.replace(safeKey, "<font color='#E03236'>" + safeKey + "</font>");
                    // fromHtml turns the font tags into color spans and the encoded entities back
                    // into the original characters.
                    CharSequence charSequence = Html.fromHtml(result);
                    ((SearchCluesAdapter.ViewHolder) holder).tvName.setText(charSequence);
                } else {
                    ((SearchCluesAdapter.ViewHolder) holder).tvName.setText(name);
                }
            } else {
                ((SearchCluesAdapter.ViewHolder) holder).tvName.setText(name);
            }
        } else {
            ((SearchCluesAdapter.ViewHolder) holder).tvName.setText("");
        }
        // time stays empty when messageTime is missing or not a valid long, for example "abc",
        // which throws and is caught; the content is then shown with no prefix.
        String time = "";
        if (!TextUtil.isEmptyContent(cluesBean.getMessageTime())) {
            try {
                time = TimeUtil.getCluesTime(Long.parseLong(cluesBean.getMessageTime()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // With a time T and content C the text is "T C"; with empty content the text is cleared
        // even if a time exists.
        if (!TextUtil.isEmptyContent(cluesBean.getMessageContent())) {
            String message = "";
            message = TextUtil.isEmptyContent(time) ? "" : time + " ";
            message += cluesBean.getMessageContent();
            ((SearchCluesAdapter.ViewHolder) holder).tvContent.setText(message);
        } else {
            ((SearchCluesAdapter.ViewHolder) holder).tvContent.setText("");
        }
    }

    /**
     * Inner, non-static class, so onClick reads the adapter's current mList and mContext.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView imClues;
        private TextView tvName, tvContent;

        public ViewHolder(View view) {
            super(view);
            imClues = view.findViewById(R.id.im_clues);
            tvName = view.findViewById(R.id.tv_name);
            tvContent = view.findViewById(R.id.tv_content);
            view.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            DSAgent.onClickView(view);
            // getAdapterPosition returns -1 while the row is not bound to a position, and the
            // bounds check ignores taps in that state.
            int position = getAdapterPosition();
            if (position >= 0 && position < mList.size()) {
                CluesBean cluesBean = mList.get(position);
                if (!TextUtil.isEmptyContent(cluesBean.getGroupNumber())) {
                    // 开启群聊页面
                    SessionHelper.startCluesTeamSessions(mContext, cluesBean.getGroupNumber(), null, null);
                } else if (!TextUtil.isEmptyContent(cluesBean.getYxId())) {
                    // 开启云信聊天页面
                    HashMap<String, String> params = new HashMap<>();
                    params.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                    params.put("cid", cluesBean.getId());
                    params.put("imId", cluesBean.getYxId());
                    DSAgent.onEvent("A07770624", params);
                    SessionHelper.startCluesP2PSessions(mContext, cluesBean.getYxId(), cluesBean.getId(), null, 1);
                } else {
                    // This branch is reached only when yxId is empty, so the sessionId extra
                    // carries that empty or null value.
                    Intent intent = new Intent(mContext, CluesDetailActivity.class);
                    intent.putExtra("sessionId", cluesBean.getYxId());
                    intent.putExtra("cluesId", cluesBean.getId());
                    mContext.startActivity(intent);
                }
            }
        }
    }
}
