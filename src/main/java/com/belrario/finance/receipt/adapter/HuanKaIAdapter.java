/*
 * Edits a short list of DqJson entries, each pairing a receipt number with an entered amount,
 * followed by one footer row. The list starts with one blank entry, and the footer's add button
 * appends blank entries up to three. A row's amount field writes each change back to its entry and
 * calls onItemPrice, and tapping a row's btnLayout reports its position through onItemClick.
 * Callers fill a row with setReceipt, remove one with delView, read the sum with getPriceToal and
 * can read the list itself through dqJsonList.
 */
package com.belrario.finance.receipt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.ui.library.widget.recyclerviewSwipe.swipe.SwipeMenuAdapter;
import com.common.ui.library.widget.recyclerviewSwipe.swipe.SwipeMenuLayout;
import com.common.ui.library.widget.recyclerviewSwipe.swipe.SwipeMenuView;
import com.belrario.finance.R;
import com.belrario.finance.receipt.entity.DiaoQuRec;
import com.belrario.finance.receipt.entity.DqJson;
import com.belrario.finance.receipt.tools.OnItemClickListener;
import com.belrario.finance.receipt.utils.ReceiptUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * huankai 多输
 */
public class HuanKaIAdapter extends SwipeMenuAdapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Adapter positions map directly to indexes here, and the footer sits at index size().
     */
    private List<DqJson> dqJsonList = new ArrayList<>();

    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;
    private static final int TYPE_FIRST = 3;

    private OnItemClickListener mOnItemClickListener;


    /**
     * The blank entry means the list shows one input row before anything is added.
     */
    public HuanKaIAdapter(Context context) {
        DqJson qrCodeBean = new DqJson();
        qrCodeBean.setAccessMoney("");
        qrCodeBean.setAccessNumbers("");
        dqJsonList.add(qrCodeBean);
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // One extra position is always reserved for the footer.
        if (dqJsonList != null) {
            return dqJsonList.size() + 1;
        }
        return 1;
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // TYPE_FIRST and TYPE_ITEM use the same row layout; only the footer differs.
        if (viewType == TYPE_FOOTER) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.finance_item_receipt_huankai_footer,
                    parent, false);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.finance_item_receipt_huankai,
                    parent, false);

            return v;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The footer test runs first, so with an empty list position 0 is the footer. With two
        // entries, position 0 is TYPE_FIRST, position 1 is TYPE_ITEM and position 2 is
        // TYPE_FOOTER.
        if (position == dqJsonList.size()) {
            return TYPE_FOOTER;
        } else if (position == 0) {
            return TYPE_FIRST;
        }
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {

        if (viewType == TYPE_FOOTER) {
            return new FooterViewHolder(realContentView);
        } else {
            return new DefaultViewHolder(realContentView);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Each SwipeMenuView child of a swipe row is bound to the holder being bound.
        if (holder.itemView instanceof SwipeMenuLayout) {
            SwipeMenuLayout viewGroup = (SwipeMenuLayout) holder.itemView;
            int childCount = viewGroup.getChildCount();
            for (int ii = 0; ii < childCount; ii++) {
                View childAt = viewGroup.getChildAt(ii);
                if (childAt instanceof SwipeMenuView) {
                    ((SwipeMenuView) childAt).bindAdapterViewHolder(holder);
                }
            }
        }

        // Every non-footer position has an entry, so get(position) stays inside the list.
        if (holder instanceof DefaultViewHolder) {
            ((DefaultViewHolder) holder).setData(dqJsonList.get(position));
            ((DefaultViewHolder) holder).setOnItemClickListener(mOnItemClickListener);
        } else {
            ((FooterViewHolder) holder).setData();
        }
    }

    /**
     * Adds a blank entry and redraws all rows, which moves the footer down one position.
     */
    private void addView() {
        DqJson qrCodeBean = new DqJson();
        qrCodeBean.setAccessMoney("");
        qrCodeBean.setAccessNumbers("");
        dqJsonList.add(qrCodeBean);
        notifyDataSetChanged();
    }

    class FooterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        OnItemClickListener mOnItemClickListener;

        TextView addbtn;

        public FooterViewHolder(View itemView) {

            super(itemView);

            itemView.setOnClickListener(this);

            addbtn = itemView.findViewById(R.id.addbtn);
        }

        public void setData() {

            // The count is read at click time, so with three entries (one or two) are added until
            // the limit, then a toast is shown instead.
            addbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                    int itemCount = dqJsonList==null?0:dqJsonList.size();

                    if (itemCount < 3) {
                        addView();
                    }else {
                        ToastUtil.showSingletonToast(context, "最多只能添加三项");
                    }
                }
            });
        }


        @Override
        public void onClick(View view) {
            DSAgent.onClickView(view);
            if (mOnItemClickListener != null) {

                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }


    class DefaultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public DefaultViewHolder(View itemView) {
            super(itemView);

            receiptNo = itemView.findViewById(R.id.receiptNo);
            inputPrice = itemView.findViewById(R.id.inputPrice);
            btnLayout = itemView.findViewById(R.id.btnLayout);
        }

        OnItemClickListener mOnItemClickListener;

        RelativeLayout btnLayout;

        TextView receiptNo;
        EditText inputPrice;
        TextWatcher priceWatcher;

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        public void setData(DqJson dqJson) {


            // An entry with no receipt number shows empty text; otherwise the number is followed
            // by its maximum in parentheses, such as "N1(200)".
            if (TextUtils.isEmpty(dqJson.getAccessNumbers())) {
                receiptNo.setText("");
            } else {
                receiptNo.setText(dqJson.getAccessNumbers() + "(" + dqJson.getMaxPrice() + ")");
            }

            // The old watcher is removed first so a recycled field never writes into the entry of
            // the row it showed before.
            if (priceWatcher != null) {
                inputPrice.removeTextChangedListener(priceWatcher);
            }
            priceWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {


                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {

                    // When ReceiptUtils.isRightPrice rejects the text, the last character is
                    // dropped and the cursor goes back to the end. The setText call fires this
                    // watcher again on the shortened text.
                    if (!ReceiptUtils.isRightPrice(s.toString())) {
                        String str = inputPrice.getText().toString();
                        if (!TextUtils.isEmpty(str)) {
                            inputPrice.setText(str.substring(0, str.length() - 1));

                            CharSequence text = inputPrice.getText();
                            if (text instanceof Spannable) {
                                Spannable spanText = (Spannable) text;
                                Selection.setSelection(spanText, text
                                        .length());
                            }
                        }
                    }


                    // 整数部分不能以0开头，去掉多余的前导0。
                    String string = inputPrice.getText().toString();
                    // Only two-character text is trimmed, so "05" becomes "5" while "0." and "0"
                    // stay as typed.
                    if (string != null && string.length() == 2 && string.substring(0, 1).equals("0") && !string.substring(1, 2).equals(".")) {
                        inputPrice.setText(string.substring(1, 2));

                        CharSequence text = inputPrice.getText();
                        if (text instanceof Spannable) {
                            Spannable spanText = (Spannable) text;
                            Selection.setSelection(spanText, text
                                    .length());
                        }


                    }
                    // The entry is looked up by the holder's current adapter position, not the
                    // position it was bound at.
                    dqJsonList.get(getAdapterPosition()).setAccessMoney(inputPrice.getText().toString());

                    if (null != mOnItemClickListener)
                        mOnItemClickListener.onItemPrice();
                }
            };
            inputPrice.addTextChangedListener(priceWatcher);

            // The watcher is already attached here, so loading the stored amount also fires
            // afterTextChanged, which writes the same value back and calls onItemPrice.
            inputPrice.setText(dqJsonList.get(getAdapterPosition()).getAccessMoney() + "");


            btnLayout.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            DSAgent.onClickView(view);
            if (mOnItemClickListener != null) {

                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }


    /**
     * Removes the entry at pos and redraws every row, so later rows move up one position.
     */
    public void delView(int pos) {
        dqJsonList.remove(pos);
        notifyDataSetChanged();
    }


    /**
     * Fills the entry at pos with the receipt number and the balance shown as its maximum, leaving
     * the entered amount as it was.
     */
    public void setReceipt(DiaoQuRec diaoQuRec, int pos) {
        dqJsonList.get(pos).setAccessNumbers(diaoQuRec.getReceiptNo());

        dqJsonList.get(pos).setMaxPrice(diaoQuRec.getBalance());

        notifyDataSetChanged();
    }

    /**
     * An amount that fails to parse, such as a blank entry, is skipped, so "10", "" and "2.5"
     * total 12.5.
     */
    public double getPriceToal() {
        int size = dqJsonList == null ? 0 : dqJsonList.size();

        double total = 0;

        for (int i = 0; i < size; i++) {
            try {
                total += Double.valueOf(dqJsonList.get(i).getAccessMoney());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return total;
    }

    /**
     * Returns the adapter's own list, so changes made through it affect the rows on the next
     * redraw.
     */
    public List<DqJson> dqJsonList() {
        return dqJsonList;
    }
}
