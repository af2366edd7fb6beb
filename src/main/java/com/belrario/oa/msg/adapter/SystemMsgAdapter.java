/*
 * Feeds a RecyclerView with system messages in three row layouts: plain content, a link row
 * without an image, and a link row with an image. getItemViewType picks the layout from isHtml,
 * messageType and summaryImg, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder fills the views according to the holder's class. For certain extra type codes,
 * content rows are built from styled spans with a coloured prompt, sized by a value chosen from
 * screen width in the constructor. Each holder reports clicks to the analytics agent and then to
 * the optional listener, and addItems appends to the shared list with a range notification.
 */
package com.belrario.oa.msg.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.inspection.util.CommonUtil;
import com.belrario.oa.R;
import com.belrario.oa.msg.model.SystemMsgEntity;
import com.belrario.oa.utils.ImageOptions;
import com.belrario.oa.utils.ImageUtils;
import com.belrario.oa.utils.StringUtil;
import com.belrario.utils.DateUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Date;
import java.util.List;

public class SystemMsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference and grown in place by addItems; getItemCount, getItemViewType and
     * onBindViewHolder all read it without a null check.
     */
    private List<SystemMsgEntity> mList;
    private Context mContext;
    /**
     * These constants are also compared directly against messageType in getItemViewType, so their
     * values double as message type codes.
     */
    public static final int TYPE_CONTENT = 1;
    public static final int TYPE_URL = 2;
    public static final int TYPE_URL_PIC = 3;
    private DisplayImageOptions mOptions;
    OnItemClickListener mItemClickListener;
    private DisplayMetrics dm;
    /**
     * Pixel size passed to every TextAppearanceSpan in the styled content path; the constructor
     * always replaces the initial 25 with 40 or 50.
     */
    private int promptTextSize = 25;

    public SystemMsgAdapter(Context context, List<SystemMsgEntity> list) {
        this.mList = list;
        mContext = context;
        mOptions = ImageOptions.getImageOptions();
        initHonorsPromptTextSize();
    }

    /**
     * The width threshold is strict: a 1080 px wide screen gets 50, while 1000 px or a 720 px
     * screen gets 40.
     */
    private void initHonorsPromptTextSize() {
        dm = mContext.getApplicationContext().getResources().getDisplayMetrics();
        if (dm.widthPixels > 1000) {
            promptTextSize = 50;
        } else {
            promptTextSize = 40;
        }
    }

    /**
     * May stay null; every holder checks it before forwarding a click.
     */
    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // getItemViewType only ever returns 1, 2 or 3, so the default branch is not reached
        // through it.
        switch (viewType) {
            case TYPE_CONTENT:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_system_msg_content, parent, false);
                return new SystemContentHolder(view);
            case TYPE_URL:
                View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_system_msg_url, parent, false);
                return new SystemURLHolder(view1);
            case TYPE_URL_PIC:
                View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_system_msg_url_pic, parent, false);
                return new SystemURLPICHolder(view2);
            default:
                return null;
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SystemMsgEntity systemMsgEntity = mList.get(position);

        if (holder instanceof SystemContentHolder) {
            SystemContentHolder systemContentHolder = (SystemContentHolder) holder;
            // longInsertTime is treated as epoch milliseconds by the Date constructor.
            systemContentHolder.tvSystemTime.setText(DateUtil.getTimestampString(new Date(systemMsgEntity.longInsertTime)));


            // When extras exist but getType() is null, the concatenation yields the text "null",
            // which matches none of the codes below, so such rows fall through to the HTML path.
            String type = systemMsgEntity.messageExtras == null ? "" : systemMsgEntity.messageExtras.getType() + "";
            // Only these nine codes get the span-styled text with a prompt; any other row, or a
            // row without extras, is rendered as HTML instead.
            if (systemMsgEntity.messageExtras != null && !StringUtil.isEmpty(type) &&
                        (type.equals("18") || type.equals("19") || type.equals("20")
                            || type.equals("11") || type.equals("12") || type.equals("13")
                            || type.equals("14") || type.equals("15") || type.equals("21"))) {
                String content = "";
                String prompt = "";
                String sufprompt = "";
                // Each branch sets up to three pieces: content, a link-coloured prompt, and an
                // optional suffix in the content colour. Code 11 uses all three, and codes 18–20
                // use a prompt only.
                if (systemMsgEntity.messageExtras.getType().equals("11")) {
                    content = systemMsgEntity.messageContent + "";
                    prompt = "点击“这里”确认";
                    sufprompt = "已收到并查看了派车信息，系统会自动反馈驻场方";
                } else if (systemMsgEntity.messageExtras.getType().equals("18")
                           || systemMsgEntity.messageExtras.getType().equals("19")
                           || systemMsgEntity.messageExtras.getType().equals("20")) {
                    content = "" + systemMsgEntity.messageContent;
                    prompt = " 点此立即处理>>";
                } else if (systemMsgEntity.messageExtras.getType().equals("21")) {
                    // For example, "A<marker>B" splits into ["A","B"], giving content "A", the
                    // marker as prompt, and the suffix, while "B" is dropped. If the marker is
                    // missing, or only at the end, split drops the trailing empty strings and
                    // leaves one element, so the whole message is shown with an empty prompt.
                    String[] mStrings = systemMsgEntity.messageContent.split("现在去完善");
                    if (mStrings != null && mStrings.length > 1) {
                        content = mStrings[0];
                        prompt = "现在去完善";
                        sufprompt = "。";
                    } else {
                        content = systemMsgEntity.messageContent;
                    }
                } else {
                    // Reached for codes 12, 13, 14 and 15. Code 14 keeps the content unchanged,
                    // while the others get one extra character appended before the prompt.
                    if (type.equals("14") || type.equals("5")) {
                        content = systemMsgEntity.messageContent;
                    } else {
                        content = systemMsgEntity.messageContent + "请";
                    }
                    prompt = " 点击查看";
                }

                // Colour c8 marks the prompt as a link, and c1 is used for the content and the
                // suffix.
                ColorStateList linkTextColor = CommonUtil.getResources().getColorStateList(R.color.text_font_c8);
                ColorStateList textColor = CommonUtil.getResources().getColorStateList(R.color.text_font_c1);
                SpannableString spanableInfo = new SpannableString(content);
                SpannableString spanableInfo1 = new SpannableString(prompt);
                SpannableStringBuilder style = new SpannableStringBuilder();
                // Both branches style content and prompt identically; they differ only in whether
                // the suffix span is appended as a third piece.
                if (!TextUtils.isEmpty(sufprompt)) {
                    SpannableString spanableInfo2 = new SpannableString(sufprompt);
                    spanableInfo.setSpan(new TextAppearanceSpan("Sans", Typeface.NORMAL, promptTextSize, textColor, null),
                            0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanableInfo1.setSpan(new TextAppearanceSpan("Sans", Typeface.NORMAL, promptTextSize, linkTextColor, null),
                            0, prompt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanableInfo2.setSpan(new TextAppearanceSpan("Sans", Typeface.NORMAL, promptTextSize, textColor, null),
                            0, sufprompt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Appending keeps each piece's span, so the final text reads content, then
                    // prompt, then suffix, each in its own colour.
                    style.append(spanableInfo).append(spanableInfo1).append(spanableInfo2);
                } else {
                    spanableInfo.setSpan(new TextAppearanceSpan("Sans", Typeface.NORMAL, promptTextSize, textColor, null),
                            0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanableInfo1.setSpan(new TextAppearanceSpan("Sans", Typeface.NORMAL, promptTextSize, linkTextColor, null),
                            0, prompt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    style.append(spanableInfo).append(spanableInfo1);
                }

                // The spans only style the text; taps are handled by the row's click listener, not
                // by the prompt itself.
                systemContentHolder.tvSystemContent.setText(style);
            } else {
                systemContentHolder.tvSystemContent.setText(Html.fromHtml(systemMsgEntity.messageContent));
            }
        }
        // These are separate ifs rather than else-ifs, but a holder is an instance of only one of
        // the three classes, so just one block runs.
        if (holder instanceof SystemURLHolder) {
            SystemURLHolder systemURLHolder = (SystemURLHolder) holder;
            systemURLHolder.tvSystemTime.setText(DateUtil.getTimestampString(new Date(systemMsgEntity.longInsertTime)));
            // The title is parsed as HTML, but the description is set as plain text, unlike the
            // picture row, which parses its summary as HTML.
            systemURLHolder.tvSystemTitle.setText(Html.fromHtml(systemMsgEntity.messageTitle));
            if (!TextUtils.isEmpty(systemMsgEntity.summaryContent)) {
                systemURLHolder.tvSystemDesc.setVisibility(View.VISIBLE);
                systemURLHolder.tvSystemDesc.setText(systemMsgEntity.summaryContent);
            } else {
                systemURLHolder.tvSystemDesc.setVisibility(View.GONE);
            }
        }
        if (holder instanceof SystemURLPICHolder) {
            SystemURLPICHolder systemURLPICHolder = (SystemURLPICHolder) holder;
            systemURLPICHolder.tvSystemTime.setText(DateUtil.getTimestampString(new Date(systemMsgEntity.longInsertTime)));
            systemURLPICHolder.tvSystemTitle.setText(Html.fromHtml(systemMsgEntity.messageTitle));
            // The image URL goes through ImageUtils first; the loader fills the ImageView
            // asynchronously after binding returns.
            ImageLoader.getInstance()
                    .displayImage(ImageUtils.getImageLodaUrl(systemMsgEntity.summaryImg),
                            systemURLPICHolder.imgSystemPic, ImageOptions.getImageOptions());
            if (!TextUtils.isEmpty(systemMsgEntity.summaryContent)) {
                systemURLPICHolder.tvSystemPicContent.setVisibility(View.VISIBLE);
                systemURLPICHolder.tvSystemPicContent.setText(Html.fromHtml(systemMsgEntity.summaryContent));
            } else {
                systemURLPICHolder.tvSystemPicContent.setVisibility(View.GONE);
            }
        }
        // Every layout must contain view_bottom for this lookup to succeed. It is shown only on
        // the last row, so with 5 items only position 4 shows it.
        View viewById = holder.itemView.findViewById(R.id.view_bottom);
        if (mList != null && mList.size() == position + 1) {
            viewById.setVisibility(View.VISIBLE);
        } else {
            viewById.setVisibility(View.GONE);

        }
    }


    /**
     * 设置TextView文本的起始位置字体颜色
     */
    private void setTextContent(TextView tv, String content, int start, int end) {
        if (!TextUtils.isEmpty(content)) {
            SpannableString spanableInfo = new SpannableString(content);
            spanableInfo.setSpan(new TextAppearanceSpan(mContext, R.style.text_agent_msg_title), 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanableInfo.setSpan(new TextAppearanceSpan(mContext, R.style.text_agent_msg_content), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(spanableInfo, TextView.BufferType.SPANNABLE);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Caches the time and content views once per inflated row, so binding does not repeat
     * findViewById.
     */
    class SystemContentHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvSystemTime;
        TextView tvSystemContent;

        public SystemContentHolder(View itemView) {
            super(itemView);

            tvSystemTime = (TextView) itemView.findViewById(R.id.tv_system_time);
            tvSystemContent = (TextView) itemView.findViewById(R.id.tv_system_content);
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // The analytics agent is notified on every tap, even when no listener has been set.
            com.belrario.mobile.datastatistics.DSAgent.onClickView(v);
            if (mItemClickListener != null) {

                // getAdapterPosition can return RecyclerView.NO_POSITION (-1) if the item was
                // removed before layout caught up, so the listener may receive -1.
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    /**
     * Holder for link rows without an image, with title and an optional description.
     */
    class SystemURLHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvSystemTime;
        TextView tvSystemTitle;
        TextView tvSystemDesc;

        public SystemURLHolder(View itemView) {
            super(itemView);

            tvSystemTime = (TextView) itemView.findViewById(R.id.tv_system_time);
            tvSystemTitle = (TextView) itemView.findViewById(R.id.tv_system_title);
            tvSystemDesc = (TextView) itemView.findViewById(R.id.tv_system_desc);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            com.belrario.mobile.datastatistics.DSAgent.onClickView(v);
            if (mItemClickListener != null) {

                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    /**
     * Holder for link rows with an image, with title, picture and an optional summary.
     */
    class SystemURLPICHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvSystemTime;
        TextView tvSystemTitle;
        TextView tvSystemPicContent;
        ImageView imgSystemPic;

        public SystemURLPICHolder(View itemView) {
            super(itemView);

            tvSystemTime = (TextView) itemView.findViewById(R.id.tv_system_time);
            tvSystemTitle = (TextView) itemView.findViewById(R.id.tv_system_title);
            imgSystemPic = (ImageView) itemView.findViewById(R.id.img_system_pic);
            tvSystemPicContent = (TextView) itemView.findViewById(R.id.tv_system_pic_content);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            com.belrario.mobile.datastatistics.DSAgent.onClickView(v);
            if (mItemClickListener != null) {

                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    /**
     * The old size is recorded before appending so the notification covers exactly the new rows.
     * For example, with 10 existing items and 5 new ones, positions 10–14 are reported as
     * inserted. If the utility reports the input empty, nothing changes.
     */
    public void addItems(List<SystemMsgEntity> items) {
        if (!com.belrario.oa.utils.CommonUtil.isEmpty(items)) {
            int count = mList.size();
            mList.addAll(items);
            notifyItemRangeInserted(count, items.size());
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Rows with isHtml equal to 1 take priority and are chosen by image presence alone.
        // Otherwise any type other than 1 becomes 3 when an image exists, stays 2 or 3 without
        // one, and falls back to 1 for unknown codes. For example, isHtml 0 with messageType 7 and
        // no image gives TYPE_CONTENT.
        int itemType = mList.get(position).messageType;
        if (mList.get(position).isHtml == 1) {

            if (TextUtils.isEmpty(mList.get(position).summaryImg)) {
                return TYPE_URL;
            } else {
                return TYPE_URL_PIC;
            }
        }

        if (itemType != TYPE_CONTENT) {

            if (TextUtils.isEmpty(mList.get(position).summaryImg)) {
                return (itemType == TYPE_URL || itemType == TYPE_URL_PIC) ? itemType : TYPE_CONTENT;
            } else {
                return TYPE_URL_PIC;
            }
        }
        return itemType;
    }


    /**
     * Receives the tapped row view and its adapter position, which indexes into the same list the
     * adapter displays.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
