/*
 * Binds a list of form fields to one of three row layouts, chosen by each item's itemType, and
 * reports row taps, icon taps and text edits back through one listener. getItemViewType maps
 * itemType 1 to 6 onto the type constants. onCreateViewHolder maps those onto a text label row (1,
 * 2, 6), an input label row (3, 4) or a free-text row with a character counter (5), and
 * onBindViewHolder fills whichever holder it receives. Holders read the listener field only when
 * an event fires, so setOnItemClickListener may be called before or after binding.
 */
package com.belrario.finance.ht.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.basicui.view.CommonInputLabelView;
import com.belrario.basicui.view.CommonTextLabelView;
import com.belrario.basicui.widget.ContainsEmojiEditText;
import com.belrario.finance.R;
import com.belrario.finance.ht.bean.HtSecondCascadeModelList;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.List;

public class HtCommonInputItemAdapter extends BaseRecycleViewAdapter<HtSecondCascadeModelList> {

    public static final int TYPE_ITEM_TYPE_01 = 1;
    public static final int TYPE_ITEM_TYPE_02 = 2;
    public static final int TYPE_ITEM_TYPE_03 = 3;
    public static final int TYPE_ITEM_TYPE_04 = 4;
    public static final int TYPE_ITEM_TYPE_05 = 5;
    public static final int TYPE_ITEM_TYPE_06 = 6;
    /**
     * Null until setOnItemClickListener is called; every holder checks for null first, so events
     * before then are dropped.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public HtCommonInputItemAdapter(Context mContext, List<HtSecondCascadeModelList> mList) {
        super(mContext, mList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 1, 2 and 6 share one layout and holder, and 3 and 4 share another; each value
        // getItemViewType can return has a branch here.
        if (viewType == TYPE_ITEM_TYPE_01 || viewType == TYPE_ITEM_TYPE_02 || viewType == TYPE_ITEM_TYPE_06) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.finance_item_ht_type_one,
                    parent, false);
            return new HtViewOneHolder(view);
        } else if (viewType == TYPE_ITEM_TYPE_03 || viewType == TYPE_ITEM_TYPE_04) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.finance_item_ht_type_three,
                    parent, false);
            return new HtViewThreeHolder(view);
        } else if (viewType == TYPE_ITEM_TYPE_05) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.finance_item_ht_type_five,
                    parent, false);
            return new HtViewFiveHolder(view);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Any itemType outside 1 to 6, for example 0 or 7, falls through to TYPE_ITEM_TYPE_01 and
        // so renders as a text label row.
        if (mList.get(position).itemType == 1) {
            return TYPE_ITEM_TYPE_01;
        } else if (mList.get(position).itemType == 2) {
            return TYPE_ITEM_TYPE_02;
        } else if (mList.get(position).itemType == 3) {
            return TYPE_ITEM_TYPE_03;
        } else if (mList.get(position).itemType == 4) {
            return TYPE_ITEM_TYPE_04;
        } else if (mList.get(position).itemType == 5) {
            return TYPE_ITEM_TYPE_05;
        } else if (mList.get(position).itemType == 6) {
            return TYPE_ITEM_TYPE_06;
        }
        return TYPE_ITEM_TYPE_01;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HtSecondCascadeModelList item = mList.get(position);
        // Binding branches on the holder class rather than on itemType, so types 1, 2 and 6 bind
        // identically. For input rows the scan icon shows for any non-zero isOcr. Entry is
        // disabled only when isUpdate is not 1 and fieldValue is non-empty: isUpdate 0 with value
        // "5" is locked, while isUpdate 1, or an empty value, stays editable.
        if (holder instanceof HtViewOneHolder) {
            ((HtViewOneHolder) holder).mItemTextLabel.initData(item.fieldName, item.remind, item
                            .fieldValueContent,
                    true);
            ((HtViewOneHolder) holder).mItemTextLabel.initContentTag(item.fieldValue);
        } else if (holder instanceof HtViewThreeHolder) {
            ((HtViewThreeHolder) holder).mItemInputLabel.initData(item.fieldName, item.remind, item
                    .fieldValue, item.unit);
            ((HtViewThreeHolder) holder).mItemInputLabel.setIconShow(item.isOcr != 0);
            ((HtViewThreeHolder) holder).mItemInputLabel.setInputEnable(item.isUpdate != 1 &&
                    !TextUtils.isEmpty(item.fieldValue) ? false : true);

            // Only type 3 rows get numeric input limited to digits and '.', for example "12.5".
            // Because 3 and 4 are separate view types, RecyclerView never gives a holder created
            // for a type 3 row to a type 4 row, so the restriction does not carry over.
            if (item.itemType == TYPE_ITEM_TYPE_03) {
                ((HtViewThreeHolder) holder).mItemInputLabel.setInputType(InputType
                        .TYPE_CLASS_NUMBER);
                ((HtViewThreeHolder) holder).mItemInputLabel.setKeyListener(DigitsKeyListener
                        .getInstance("0123456789."));
            }
        } else if (holder instanceof HtViewFiveHolder) {
            ((HtViewFiveHolder) holder).mTvLabel.setText(item.fieldName);
            ((HtViewFiveHolder) holder).mEditBz.setHint(TextUtils.isEmpty(item.remind) ? "请输入"
                    : item.remind);
            ((HtViewFiveHolder) holder).mEditBz.setText(TextUtils.isEmpty(item.fieldValue) ? ""
                    : item.fieldValue);
        }
    }

    /**
     * Text label row. A tap anywhere on the item view is recorded by DSAgent and then reported
     * with the label view, not the row view.
     */
    class HtViewOneHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CommonTextLabelView mItemTextLabel;

        public HtViewOneHolder(View itemView) {
            super(itemView);
            mItemTextLabel = itemView.findViewById(R.id.item_text_label);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            if (null != mOnItemClickListener) {
                // The position is read at tap time, so the reported item matches the row's current
                // place after inserts or moves.
                mOnItemClickListener.onItemClick(mItemTextLabel, getAdapterPosition(), mList.get
                        (getAdapterPosition()));
            }
        }
    }

    /**
     * Input label row. The icon and text listeners are attached once, when the holder is created,
     * so rebinding never stacks extra watchers.
     */
    class HtViewThreeHolder extends RecyclerView.ViewHolder {
        CommonInputLabelView mItemInputLabel;

        public HtViewThreeHolder(View itemView) {
            super(itemView);
            mItemInputLabel = itemView.findViewById(R.id.item_input_label);
            mItemInputLabel.initListener(new CommonInputLabelView.IconClickListener() {
                @Override
                public void onIconClickListener() {
                    // Icon taps go to onOcrClick, kept separate from row taps, and carry the input
                    // label view and the item now at this position.
                    if (null != mOnItemClickListener) {
                        mOnItemClickListener.onOcrClick(mItemInputLabel, getAdapterPosition(),
                                mList.get
                                        (getAdapterPosition()));
                    }
                }
            });
            mItemInputLabel.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Every keystroke reports the input label view and the current item, leaving
                    // the listener to read the new text from that view.
                    if (null != mOnItemClickListener) {
                        mOnItemClickListener.onTextChange(mItemInputLabel, getAdapterPosition(),
                                mList.get
                                        (getAdapterPosition()));
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    /**
     * All three callbacks pass the view that raised the event, the adapter position at that
     * moment, and mList's item at that position.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position, HtSecondCascadeModelList bean);
        void onOcrClick(View view, int position, HtSecondCascadeModelList bean);
        void onTextChange(View view, int position, HtSecondCascadeModelList bean);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Free-text row for type 5 items, with a label, an editable field and a character counter.
     */
    class HtViewFiveHolder extends RecyclerView.ViewHolder {
        TextView mTvLabel;
        ContainsEmojiEditText mEditBz;
        TextView mTvCount;

        public HtViewFiveHolder(View itemView) {
            super(itemView);
            mTvLabel = itemView.findViewById(R.id.tv_label);
            mEditBz = itemView.findViewById(R.id.edit_bz);
            mTvCount = itemView.findViewById(R.id.tv_count);

            mEditBz.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Because onBindViewHolder calls setText on mEditBz, this watcher also runs on
                    // every bind. It fires onTextChange and refreshes the counter for the bound
                    // value.
                    if (null != mOnItemClickListener) {
                        mOnItemClickListener.onTextChange(mEditBz, getAdapterPosition(),
                                mList.get
                                        (getAdapterPosition()));
                    }
                    // An empty field shows the prompt text; otherwise the counter shows the length
                    // over 800, so 12 characters give "12/800".
                    if (TextUtils.isEmpty(s)) {
                        mTvCount.setText("800字以内");
                    } else {
                        mTvCount.setText(s.length() + "/" + "800");
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }
}
