/*
 * Shows one customer's house-viewing records as a paged RecyclerView list with a load-more footer
 * as the last row. addItems either replaces or appends records in mList and tells RecyclerView
 * which positions changed. getItemCount and getItemViewType put the footer at position
 * mList.size(), and onCreateViewHolder and onBindViewHolder build and fill either a record row or
 * the footer from that type. The footer reads isEndPage, which addItems sets before it notifies,
 * to choose between the loading and the finished text.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.adapter.FooterViewHolder;
import com.belrario.oa.constomer.R;
import com.belrario.oa.constomer.entity.LookHouseRecordEntity;
import com.belrario.oa.constomer.utils.VerticalCenterSpan;
import com.belrario.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

public class LookhouseRecordOfCustomerRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType and checked in onCreateViewHolder; any value
     * other than TYPE_FOOTER inflates a record row.
     */
    protected final static int TYPE_ITEM = 1;
    protected final static int TYPE_FOOTER = 2;
    /**
     * Set by every addItems call and read only when the footer is bound, so the footer shows the
     * new state only after it is rebound.
     */
    protected boolean isEndPage = false;
    private Context mContext;
    /**
     * Backing records; the footer is not stored here, so every adapter position below mList.size()
     * maps directly to an index in this list.
     */
    List<LookHouseRecordEntity> mList = new ArrayList<>();

    public LookhouseRecordOfCustomerRVAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == TYPE_FOOTER) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_include_load_more, parent, false);
            return new FooterViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_lookhouse_record_item, parent, false);
            return new LookHouseRecordViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        if (viewholder instanceof LookHouseRecordViewHolder) {
            // A null entry binds nothing, so a recycled row keeps the texts and visibility of the
            // record it showed before.
            LookHouseRecordEntity entity = mList.get(position);
            if (entity != null) {
                // Every field below sets both its shown and its hidden state, because a recycled
                // holder still carries the values of the last record it displayed.
                if (!TextUtils.isEmpty(entity.getInsertDate())) {
                    ((LookHouseRecordViewHolder) viewholder).tv_date.setText(entity.getInsertDate() + "带看房源");
                } else {
                    ((LookHouseRecordViewHolder) viewholder).tv_date.setText("-- --带看房源");
                }
                if (!TextUtils.isEmpty(entity.getHouseSaleStr())) {
                    String blueContent = entity.getHouseSaleStr();
                    ((LookHouseRecordViewHolder) viewholder).blue_look_tags.setText(blueContent);
                    ((LookHouseRecordViewHolder) viewholder).blue_look_tags.setVisibility(View.VISIBLE);
                } else {
                    ((LookHouseRecordViewHolder) viewholder).blue_look_tags.setVisibility(View.GONE);
                }
                // Only records with self equal to 1 get the red tag and the leading and
                // accompanying person rows; any other value hides all three.
                if (entity.getSelf() == 1) {
                    String redContent = "本人";
                    ((LookHouseRecordViewHolder) viewholder).red_look_tags.setText(redContent);
                    ((LookHouseRecordViewHolder) viewholder).red_look_tags.setVisibility(View.VISIBLE);
                    ((LookHouseRecordViewHolder) viewholder).ll_leading_person_part.setVisibility(View.VISIBLE);
                    ((LookHouseRecordViewHolder) viewholder).ll_accompany_person_part.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(entity.getWorkerName())) {
                        // The leading person is "dept worker" with a single space, or just the
                        // worker when there is no department, and "无" when there is no worker
                        // name.
                        String leadingPerson = "";
                        if (!TextUtils.isEmpty(entity.getDeptName())) {
                            leadingPerson = entity.getDeptName() + " " + entity.getWorkerName();
                        } else {
                            leadingPerson = entity.getWorkerName();
                        }
                        ((LookHouseRecordViewHolder) viewholder).tv_leading_person.setText(leadingPerson);
                    } else {
                        ((LookHouseRecordViewHolder) viewholder).tv_leading_person.setText("无");
                    }
                    if (!TextUtils.isEmpty(entity.getSeeWorker())) {
                        ((LookHouseRecordViewHolder) viewholder).tv_accompany_person.setText(entity.getSeeWorker());
                    } else {
                        ((LookHouseRecordViewHolder) viewholder).tv_accompany_person.setText("无");
                    }
                } else {
                    ((LookHouseRecordViewHolder) viewholder).red_look_tags.setVisibility(View.GONE);
                    ((LookHouseRecordViewHolder) viewholder).ll_leading_person_part.setVisibility(View.GONE);
                    ((LookHouseRecordViewHolder) viewholder).ll_accompany_person_part.setVisibility(View.GONE);
                }
                List<LookHouseRecordEntity.HouseInfo> childList = entity.getHouseList();
                if (childList != null && childList.size() > 0) {
                    // A new child adapter is built on every bind; setting a null adapter in the
                    // else branch clears child rows left over from a recycled holder.
                    LookhouseRecordOfCustomerChildAdapter adapter = new LookhouseRecordOfCustomerChildAdapter(childList, mContext);
                    ((LookHouseRecordViewHolder) viewholder).list_child_lookhouse.setAdapter(adapter);
                } else {
                    ((LookHouseRecordViewHolder) viewholder).list_child_lookhouse.setAdapter(null);
                }
                if (!TextUtils.isEmpty(entity.getFwContent())) {
                    ((LookHouseRecordViewHolder) viewholder).tv_description.setText(entity.getFwContent());
                    ((LookHouseRecordViewHolder) viewholder).tv_description.setVisibility(View.VISIBLE);
                    // The last record drops its 20 px bottom margin. For 4 records, position 3
                    // gets margins (0,15,0,0) and positions 0 to 2 get (0,15,0,20). The cast
                    // expects tv_description to sit inside a LinearLayout.
                    if (position == mList.size() - 1) {
                        ((LinearLayout.LayoutParams) ((LookHouseRecordViewHolder) viewholder).tv_description.getLayoutParams()).setMargins(0, 15, 0, 0);
                    } else {
                        ((LinearLayout.LayoutParams) ((LookHouseRecordViewHolder) viewholder).tv_description.getLayoutParams()).setMargins(0, 15, 0, 20);
                    }
                } else {
                    ((LookHouseRecordViewHolder) viewholder).tv_description.setText("");
                    ((LookHouseRecordViewHolder) viewholder).tv_description.setVisibility(View.GONE);
                }
            }
        } else if (viewholder instanceof FooterViewHolder) {
            ((FooterViewHolder)viewholder).rLLoadMore.setPadding(0, 15, 0, 0);
            // With no records the footer is hidden, so an empty list shows neither the loading nor
            // the finished text.
            if (mList.size() <= 0) {
                ((FooterViewHolder)viewholder).rLLoadMore.setVisibility(View.GONE);
            } else {
                if (isEndPage) {
                    ((FooterViewHolder)viewholder).rLLoadMore.setVisibility(View.VISIBLE);
                    ((FooterViewHolder)viewholder).tvLoadMore.setText("已经加载完毕");
                    ((FooterViewHolder)viewholder).progressBar.setVisibility(View.GONE);
                } else {
                    ((FooterViewHolder)viewholder).rLLoadMore.setVisibility(View.VISIBLE);
                    ((FooterViewHolder)viewholder).rLLoadMore.setVisibility(View.VISIBLE);
                    ((FooterViewHolder)viewholder).tvLoadMore.setText("正在加载");
                    ((FooterViewHolder)viewholder).progressBar.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra position for the footer; for 3 records positions 0 to 2 are records and
        // position 3 is the footer.
        return mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == mList.size()) return TYPE_FOOTER;
        else return TYPE_ITEM;
    }

    /**
     * isRefresh replaces all records and redraws everything. Otherwise the records are appended at
     * the footer's old position, so the footer moves down. With 10 records and 5 new ones,
     * positions 10 to 14 are inserted and the footer moves from 10 to 15. A null list on append
     * changes nothing except isEndPage.
     */
    public void addItems(List<LookHouseRecordEntity> mList, boolean isRefresh, boolean isEndPage) {
        this.isEndPage = isEndPage;
        if (isRefresh) {
            this.mList.clear();
            if (mList != null) {
                this.mList.addAll(mList);
            }
            notifyDataSetChanged();
        } else {
            if (mList != null) {
                // new items go in before the footer
                int startIndex = this.mList.size();
                this.mList.addAll(mList);
                notifyItemRangeInserted(startIndex, mList.size());
            }
        }
        // When the last page arrives, the footer is rebound at its new position so it switches to
        // the finished text and hides the progress bar.
        if (isEndPage) {
            // footer sits right after the last item
            notifyItemChanged(this.mList.size());
        }
    }
    /**
     * Looks up each child view once when a row is inflated, so binding only sets values. The casts
     * expect the layout ids to match these widget types.
     */
    class LookHouseRecordViewHolder extends RecyclerView.ViewHolder {
        TextView tv_date;
        TextView blue_look_tags;
        TextView red_look_tags;
        LinearLayout ll_leading_person_part;
        TextView tv_leading_person;
        LinearLayout ll_accompany_person_part;
        TextView tv_accompany_person;
        MyListView list_child_lookhouse;
        TextView tv_description;

        public LookHouseRecordViewHolder(View itemView) {
            super(itemView);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            blue_look_tags = (TextView) itemView.findViewById(R.id.blue_look_tags);
            red_look_tags = (TextView) itemView.findViewById(R.id.red_look_tags);
            ll_leading_person_part = (LinearLayout) itemView.findViewById(R.id.ll_leading_person_part);
            tv_leading_person = (TextView) itemView.findViewById(R.id.tv_leading_person);
            ll_accompany_person_part = (LinearLayout) itemView.findViewById(R.id.ll_accompany_person_part);
            tv_accompany_person = (TextView) itemView.findViewById(R.id.tv_accompany_person);
            list_child_lookhouse = (MyListView) itemView.findViewById(R.id.list_child_lookhouse);
            tv_description = (TextView) itemView.findViewById(R.id.tv_description);

        }
    }

    /**
     * Styles the characters from start up to end: type 1 and type 2 each apply a text appearance
     * and a background span, and any other type sets the text with no styling. Empty or null text
     * leaves the TextView unchanged. With exclusive-exclusive flags, text later inserted at either
     * edge of the range is not styled.
     */
    private void setTextContent(TextView textView, String textContent, int start, int end, int type) {
        if (!TextUtils.isEmpty(textContent)) {
            SpannableString spannableString = new SpannableString(textContent);
            if (type == 1) {
                spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.text_customer_tags1), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new VerticalCenterSpan(mContext, Color.parseColor("#FFF1F3F7")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (type == 2) {
                spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.text_customer_tags2), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new VerticalCenterSpan(mContext, Color.parseColor("#0FE03236")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(spannableString, TextView.BufferType.SPANNABLE);
        }
    }
}
