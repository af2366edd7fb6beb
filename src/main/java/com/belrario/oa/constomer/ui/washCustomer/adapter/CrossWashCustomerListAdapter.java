/*
 * Shows a paged list of customers in a RecyclerView, with one extra footer row at the end that
 * reports loading progress. The caller passes each page to addItems, which fills mList, records
 * whether the last page has arrived and sends the matching change notifications. onBindViewHolder
 * turns each CustomerEntity into name, tag, status, requirement and follow-up text on a
 * WashCustomerViewHolder. The footer shows either a loading spinner or an end message, depending
 * on isEndPage. Taps on a row are passed to the registered OnWashCustomerItemClickListener or open
 * a BaseDialog built from that customer's remark and date fields.
 */
package com.belrario.oa.constomer.ui.washCustomer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.adapter.FooterViewHolder;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.constomer.R;
import com.belrario.oa.constomer.entity.CustomerEntity;
import com.belrario.oa.constomer.ui.washCustomer.mInterface.OnWashCustomerItemClickListener;
import com.belrario.oa.constomer.utils.VerticalCenterSpan;
import com.belrario.widget.BaseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 清洗客户列表
 */

public class CrossWashCustomerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set on every addItems call and read only when the footer is bound: true shows the end text
     * with no spinner, false shows the loading text with the spinner.
     */
    protected boolean isEndPage = false;

    /**
     * View type for customer rows, returned for every position below mList.size().
     */
    protected static final int TYPE_ITEM = 1;

    /**
     * View type for the single footer row, which always sits at position mList.size().
     */
    protected static final int TYPE_FOOTER = 2;

    /**
     * Stays null until setOnWashCustomerItemClickListener is called, and each click branch checks
     * for null before dispatching.
     */
    private OnWashCustomerItemClickListener onWashCustomerItemClickListener;

    /**
     * Holds the data rows in display order. Adapter positions map one-to-one onto this list, so
     * any change to it must be followed by a notify call.
     */
    List<CustomerEntity> mList = new ArrayList<>();

    /**
     * Needed to build text spans and to open BaseDialog from a click.
     */
    private Context mContext;

    public CrossWashCustomerListAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer uses its own layout and holder type, so onBindViewHolder tells the two kinds
        // of row apart with instanceof.
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_include_load_more, parent, false);
            return new FooterViewHolder(view);
        }

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_wash_customer_list_item, parent, false);
        return new WashCustomerViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof WashCustomerViewHolder) {

            // Safe to index here because only positions below mList.size() get a
            // WashCustomerViewHolder; the footer position is handled in the other branch.
            CustomerEntity entity = mList.get(position);
            // Only the last data row hides its divider, because the footer follows it directly.
            if (position == mList.size() - 1) {
                ((WashCustomerViewHolder) holder).line_divide.setVisibility(View.GONE);
            } else {
                ((WashCustomerViewHolder) holder).line_divide.setVisibility(View.VISIBLE);
            }

            String tvContent;
            String tvTags = "";
            // The tag text goes after the name and a space. For example, name "Li" with
            // getShareGj() == 1 gives "Li " plus the three-character tag, six characters in all.
            tvContent = entity.getUserName() + " ";
            if (entity.getShareGj() == 1) {
                tvTags = "已跟进";
            }
            tvContent = tvContent + tvTags;
            // The tag range is length minus tag length up to length, which is 3 to 6 in the
            // example above. With no tag, both ends equal the length, so the tag span covers
            // nothing and the whole name gets the info style.
            setTextContent(((WashCustomerViewHolder) holder).tvCustomerInfo, tvContent
                    , tvContent.length() - tvTags.length(), tvContent.length());

            // The flag counts only when the status string is exactly "1". Null, empty or any other
            // value hides the view, so a recycled row never keeps a stale flag.
            if (!TextUtils.isEmpty(entity.getRedStatus()) && entity.getRedStatus().equals("1")) {
                ((WashCustomerViewHolder) holder).tv_hmd.setVisibility(View.VISIBLE);

            } else {
                ((WashCustomerViewHolder) holder).tv_hmd.setVisibility(View.GONE);

            }

            if (!TextUtils.isEmpty(entity.getTsStatus()) && entity.getTsStatus().equals("1")) {
                ((WashCustomerViewHolder) holder).tv_tsk.setVisibility(View.VISIBLE);
            } else {
                ((WashCustomerViewHolder) holder).tv_tsk.setVisibility(View.GONE);
            }


            // Only the value 2 picks the woman icon; every other value, 0 included, falls back to
            // the man icon.
            if (entity.getSex() == 2) {
                ((WashCustomerViewHolder) holder).sex.setImageResource(R.mipmap.woman_icon);
            } else {
                ((WashCustomerViewHolder) holder).sex.setImageResource(R.mipmap.man_icon);
            }

            // The codes 1, 2 and 3 map to fixed labels. Any other code sets empty text, which
            // clears a label left over from a recycled row.
            String type = "";
            if (entity.getCsRequireType() == 1) {
                type = "租房";
            } else if (entity.getCsRequireType() == 2) {
                type = "购房";
            } else if (entity.getCsRequireType() == 3) {
                type = "购房/租房";
            }
            ((WashCustomerViewHolder) holder).req_type.setText(type);

            // The date and the worker name are joined with no separator, and either part may be
            // missing. If both are empty, the result is empty and the else branch shows
            // placeholder text.
            String dateAndPersonName = "";
            if (!TextUtils.isEmpty(entity.getFwInsertDate())) {
                dateAndPersonName = entity.getFwInsertDate();
            }
            if (!TextUtils.isEmpty(entity.getFwWorkerName())) {
                dateAndPersonName = dateAndPersonName + entity.getFwWorkerName();
            }

            // Both tag views are shown only when follow-up info exists. The else branch hides them
            // so that recycled rows don't show old tags.
            if (!TextUtils.isEmpty(dateAndPersonName)) {
                ((WashCustomerViewHolder) holder).ll_lookhouse_date.setVisibility(View.VISIBLE);
                ((WashCustomerViewHolder) holder).tv_lookhouse_info.setText(dateAndPersonName);

                // getTypeStr() fills the tag view whose layout id is blue_look_tags; this holder
                // field is named tagGroup.
                if (!TextUtils.isEmpty(entity.getTypeStr())) {
                    ((WashCustomerViewHolder) holder).tagGroup.setText(entity.getTypeStr());
                    ((WashCustomerViewHolder) holder).tagGroup.setVisibility(View.VISIBLE);
                } else {
                    ((WashCustomerViewHolder) holder).tagGroup.setVisibility(View.GONE);
                }

                // getIsTop() == 1 shows the red tag with fixed text; any other value hides it.
                if (entity.getIsTop() == 1) {
                    ((WashCustomerViewHolder) holder).red_look_tags.setText("置顶");
                    ((WashCustomerViewHolder) holder).red_look_tags.setVisibility(View.VISIBLE);
                } else {
                    ((WashCustomerViewHolder) holder).red_look_tags.setVisibility(View.GONE);
                }

            } else {
                ((WashCustomerViewHolder) holder).tv_lookhouse_info.setText("暂无跟进信息");
                ((WashCustomerViewHolder) holder).tagGroup.setVisibility(View.GONE);
                ((WashCustomerViewHolder) holder).red_look_tags.setVisibility(View.GONE);
            }

            // The house-name block collapses entirely when the name is null or empty.
            if (!TextUtils.isEmpty(entity.getHouseName())) {
                ((WashCustomerViewHolder) holder).ll_house_name_part.setVisibility(View.VISIBLE);
                ((WashCustomerViewHolder) holder).tv_house_name.setText(entity.getHouseName());
            } else {
                ((WashCustomerViewHolder) holder).ll_house_name_part.setVisibility(View.GONE);
            }

            // The text is cleared as well as hidden, so a recycled view holds no old description.
            if (!TextUtils.isEmpty(entity.getFwContent())) {
                ((WashCustomerViewHolder) holder).tv_description.setVisibility(View.VISIBLE);
                ((WashCustomerViewHolder) holder).tv_description.setText(entity.getFwContent());
            } else {
                ((WashCustomerViewHolder) holder).tv_description.setVisibility(View.GONE);
                ((WashCustomerViewHolder) holder).tv_description.setText("");
            }

        } else if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).rLLoadMore.setPadding(0, 15, 0, 0);
            // The footer has three states: hidden when there are no rows, end message when
            // isEndPage is true, and otherwise the loading text with the spinner.
            if (mList.size() <= 0) {
                ((FooterViewHolder) holder).rLLoadMore.setVisibility(View.GONE);
            } else if (isEndPage) {
                ((FooterViewHolder) holder).rLLoadMore.setVisibility(View.VISIBLE);
                ((FooterViewHolder) holder).tvLoadMore.setText("已经加载完毕");
                ((FooterViewHolder) holder).progressBar.setVisibility(View.GONE);
            } else {
                ((FooterViewHolder) holder).rLLoadMore.setVisibility(View.VISIBLE);
                ((FooterViewHolder) holder).rLLoadMore.setVisibility(View.VISIBLE);
                ((FooterViewHolder) holder).tvLoadMore.setText("正在加载");
                ((FooterViewHolder) holder).progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Always one more than the data size, for the footer. An empty list still reports one
        // item, and the bind step then hides it.
        return mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Must agree with getItemCount, which puts the footer at exactly index mList.size().
        if (position == mList.size()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * Replaces any earlier listener; passing null turns off row, follow and call callbacks.
     */
    public void setOnWashCustomerItemClickListener(OnWashCustomerItemClickListener onWashCustomerItemClickListener) {
        this.onWashCustomerItemClickListener = onWashCustomerItemClickListener;
    }

    /**
     * Adds a page of results. A refresh replaces the whole list, while a load-more appends.
     * isEndPage is stored first so that the footer binds with the new state.
     */
    public void addItems(List<CustomerEntity> itemList, boolean isRefresh, boolean isEndPage) {
        this.isEndPage = isEndPage;
        if (isRefresh) {
            // On refresh, a null itemList leaves the list empty, and notifyDataSetChanged rebinds
            // the footer in its hidden state.
            mList.clear();
            if (itemList != null)
                mList.addAll(itemList);
            notifyDataSetChanged();
        } else {
            if (itemList != null) {
                // The old size is where the new page starts. Appending 10 rows to 20 notifies
                // positions 20 to 29, and the footer moves to 30.
                int sIndex = mList.size();
                mList.addAll(itemList);
                notifyItemRangeInserted(sIndex, itemList.size());
            }
        }

        // After the list changes, the footer sits at mList.size(). Rebinding it there swaps in the
        // end message without redrawing the data rows.
        if(isEndPage){
            notifyItemChanged(mList.size());
        }

    }

    /**
     * Finds every row view once and listens for clicks. Because it is an inner class, it can read
     * mList, mContext and the adapter's listener.
     */
    class WashCustomerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        LinearLayout ll_item_main;

        LinearLayout ll_house_name_part;

        TextView tvCustomerInfo;

        TextView tv_description;

        ImageView btnWriteFollow;

        ImageView btnCallPhone;

        ImageView sex;

        TextView req_type;

        TextView tv_lookhouse_info;

        TextView tv_house_name;

        TextView tagGroup;

        TextView red_look_tags;

        LinearLayout ll_lookhouse_date;

        View line_divide;

        LinearLayout linear_tag;

        TextView tv_hmd, tv_tsk;

        public WashCustomerViewHolder(View view) {
            super(view);
            ll_item_main = (LinearLayout) view.findViewById(R.id.ll_item_main);
            ll_house_name_part = (LinearLayout) view.findViewById(R.id.ll_house_name_part);
            tvCustomerInfo = (TextView) view.findViewById(R.id.tv_customer_info);
            tv_description = (TextView) view.findViewById(R.id.tv_description);
            btnWriteFollow = (ImageView) view.findViewById(R.id.btnWriteFollow);
            btnCallPhone = (ImageView) view.findViewById(R.id.btnCallPhone);
            sex = (ImageView) view.findViewById(R.id.sex);
            req_type = (TextView) view.findViewById(R.id.req_type);
            tv_lookhouse_info = (TextView) view.findViewById(R.id.tv_lookhouse_info);
            tv_house_name = (TextView) view.findViewById(R.id.tv_house_name);
            tagGroup = (TextView) view.findViewById(R.id.blue_look_tags);
            red_look_tags = (TextView) view.findViewById(R.id.red_look_tags);
            ll_lookhouse_date = (LinearLayout) view.findViewById(R.id.ll_lookhouse_date);
            line_divide = view.findViewById(R.id.line_divide);
            linear_tag = (LinearLayout) view.findViewById(R.id.linear_tag);
            tv_hmd = (TextView) view.findViewById(R.id.tv_hmd);
            tv_tsk = (TextView) view.findViewById(R.id.tv_tsk);

            // Five views get this holder as their listener; onClick tells them apart by view id.
            ll_item_main.setOnClickListener(this);
            btnWriteFollow.setOnClickListener(this);
            btnCallPhone.setOnClickListener(this);
            tv_hmd.setOnClickListener(this);
            tv_tsk.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // The DSAgent call runs before the position check, so it sees every click, stale ones
            // included.
            DSAgent.onClickView(v);
            // getAdapterPosition returns NO_POSITION while the row is being removed or the data is
            // waiting for layout, so the click is dropped rather than used to index mList.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            if (v.getId() == R.id.btnWriteFollow) {
                if (onWashCustomerItemClickListener != null) {
                    onWashCustomerItemClickListener.onWriteFollowClick(mList.get(position));
                }
            } else if (v.getId() == R.id.btnCallPhone) {
                if (onWashCustomerItemClickListener != null) {
                    onWashCustomerItemClickListener.onCallClick(mList.get(position));
                }
            } else if (v.getId() == R.id.ll_item_main) {
                if (onWashCustomerItemClickListener != null) {
                    onWashCustomerItemClickListener.onDescriptionClick(mList.get(position));
                }
            } else if (v.getId() == R.id.tv_hmd) {  //红名单客户提示
                // Builds the dialog text from the row's red remark and date. The null and 915
                // arguments are passed to BaseDialog as they stand.
                new BaseDialog(mContext, "该客户曾因【" + mList.get(position).getRedRemark() + "】被标记为红名单客户（行为异常或信誉不佳的客户）",
                        "添加时间：" + mList.get(position).getRedDate() + "，请在跟进过程中注意风险把控",
                        null, 915).show();

            } else if (v.getId() == R.id.tv_tsk) {  //投诉客户提示
                // Same dialog pattern as the branch above, built from the complaint remark and
                // date fields.
                new BaseDialog(mContext, "该客户曾因【" + mList.get(position).getTsRemark() + "】问题发生过投诉",
                        "投诉时间：" + mList.get(position).getTsDate() + "，请警惕服务",
                        null, 915).show();
            }
        }

    }


    /**
     * Styles a range with tags1 or tags2 and adds a VerticalCenterSpan in a matching color. Any
     * other tag value sets the plain text with no spans. An empty desc leaves the TextView as it
     * was.
     */
    private void setTextContent(TextView textView, String desc, int startIndex, int lastIndex, int tag) {
        if (!TextUtils.isEmpty(desc)) {
            SpannableString spanString = new SpannableString(desc);
            if (tag == 1) {
                TextAppearanceSpan textSpan = new TextAppearanceSpan(mContext, R.style.text_customer_tags1);
                spanString.setSpan(textSpan, startIndex, lastIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                VerticalCenterSpan span = new VerticalCenterSpan(mContext, Color.parseColor("#FFF1F3F7"));
                spanString.setSpan(span, startIndex, lastIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (tag == 2) {
                TextAppearanceSpan textSpan = new TextAppearanceSpan(mContext, R.style.text_customer_tags2);
                spanString.setSpan(textSpan, startIndex, lastIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                VerticalCenterSpan span = new VerticalCenterSpan(mContext, Color.parseColor("#0FE03236"));
                spanString.setSpan(span, startIndex, lastIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(spanString, TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * Styles 0 to startIndex as the name and startIndex to lastIndex as a tag with a colored
     * VerticalCenterSpan. Indexes must lie within desc and be in order, or setSpan throws. An
     * empty desc leaves the TextView unchanged.
     */
    private void setTextContent(TextView textView, String desc, int startIndex, int lastIndex) {
        if (!TextUtils.isEmpty(desc)) {
            SpannableString spanString = new SpannableString(desc);
            TextAppearanceSpan textSpan = new TextAppearanceSpan(mContext, R.style.text_customer_info);
            spanString.setSpan(textSpan, 0, startIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            TextAppearanceSpan textSpan1 = new TextAppearanceSpan(mContext, R.style.text_customer_tags);
            spanString.setSpan(textSpan1, startIndex, lastIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            VerticalCenterSpan span = new VerticalCenterSpan(mContext, Color.parseColor("#FFF8A332"));
            spanString.setSpan(span, startIndex, lastIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spanString, TextView.BufferType.SPANNABLE);
        }
    }

}
