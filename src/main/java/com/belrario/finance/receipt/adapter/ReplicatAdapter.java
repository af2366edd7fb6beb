/*
 * Edits a list of DQ transfer entries for one receipt inside a swipe-menu RecyclerView, with a
 * footer row after the entries that adds new ones. Each entry row shows its work-order number and
 * an editable amount. A text watcher checks each keystroke and writes the amount straight back
 * into the shared Repliction list, then tells the listener through onItemPrice so the caller can
 * call getPriceToal. The footer adds at most two entries, each pre-filled with the receipt total.
 * setReceipt and delView change entries by position and redraw the whole list.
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
import com.belrario.finance.receipt.entity.Gzdh;
import com.belrario.finance.receipt.entity.Repliction;
import com.belrario.finance.receipt.tools.OnItemClickListener;
import com.belrario.finance.receipt.utils.ReceiptUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.ToastUtil;

import java.util.List;

/**
 * 转DQ账  adapter
 */
public class ReplicatAdapter extends SwipeMenuAdapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;
    private static final int TYPE_FIRST = 3;

    private List<Repliction> replictionList;

    private Context context;

    /**
     * Boxed from the constructor's double, and copied as text into every entry that addView
     * creates.
     */
    private Double pricetotal;//收款金额

    private OnItemClickListener mOnItemClickListener;

    private String fundsname;

    /**
     * The list reference is kept rather than copied, so the adds, removes and typed amounts here
     * also change the caller's list.
     */
    public ReplicatAdapter(Context context, List<Repliction> replictionList, String fundsname, double pricetotal) {
        this.context = context;
        this.replictionList = replictionList;
        this.fundsname = fundsname;
        this.pricetotal = pricetotal;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // One row per entry plus the footer, so a null or empty list still shows just the add
        // button.
        return replictionList != null ? replictionList.size() + 1 : 1;
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.finance_item_receipt_replicat_footer, parent, false);
        } else {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.finance_item_receipt_replicat, parent, false);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The footer test runs before the position 0 test, so with an empty list position 0 is the
        // footer; TYPE_FIRST rows use the same layout and holder as ordinary entries.
        if (position == replictionList.size()) {
            return TYPE_FOOTER;
        } else if (position == 0) {
            return TYPE_FIRST;
        } else {
            return TYPE_ITEM;
        }
    }


    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        // Any type other than the footer, TYPE_FIRST included, gets a DefaultViewHolder, and
        // onBindViewHolder depends on this two-way split when it casts.
        if (viewType == TYPE_FOOTER) {
            return new FooterViewHolder(realContentView);
        } else {
            return new DefaultViewHolder(realContentView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View itemView = holder.itemView;
        if (itemView instanceof SwipeMenuLayout) {
            SwipeMenuLayout contentView = (SwipeMenuLayout) itemView;
            // Bind every swipe menu child to this holder.
            int itemDecorationCount = contentView.getChildCount();
            for (int i = 0; i < itemDecorationCount; i++) {
                View itemDecoration = contentView.getChildAt(i);
                if (itemDecoration instanceof SwipeMenuView) {
                    SwipeMenuView swipeMenuView = (SwipeMenuView) itemDecoration;
                    swipeMenuView.bindAdapterViewHolder(holder);
                }
            }
        }
        // Holders that are not entry holders are cast to the footer holder, since only these two
        // kinds are ever created.
        if (holder instanceof DefaultViewHolder) {
            ((DefaultViewHolder) holder).setData(replictionList.get(position));
            ((DefaultViewHolder) holder).setOnItemClickListener(mOnItemClickListener);
        } else {
            ((FooterViewHolder) holder).setData();
        }
    }


    class DefaultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView gzdh;
        RelativeLayout gzdh_layout;
        TextView funNameView;
        EditText dqPriceView;
        TextWatcher priceWatcher;
        OnItemClickListener mOnItemClickListener;

        public DefaultViewHolder(View v) {
            super(v);
            gzdh = (TextView) v.findViewById(R.id.gzdh);
            funNameView = (TextView) v.findViewById(R.id.funNameView);
            dqPriceView = (EditText) v.findViewById(R.id.dqPriceView);
            gzdh_layout = (RelativeLayout) v.findViewById(R.id.gzdh_layout);
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.mOnItemClickListener = onItemClickListener;
        }

        public void setData(final Repliction replictionList) {
            String sgodh = replictionList.getCjNumber();
            // A null or empty work-order number shows as blank, which also clears text left by a
            // recycled row.
            if (TextUtils.isEmpty(sgodh)) {
                gzdh.setText("");
            } else {
                gzdh.setText(sgodh);
            }
            // Every row shows the same fund name, the one given to the constructor.
            funNameView.setText(fundsname);
            // The previous bind's watcher still sees this setText, so a rebind stores the amount
            // and reports onItemPrice once; it is then replaced.
            dqPriceView.setText(replictionList.getTurnMoney());
            if (priceWatcher != null) {
                dqPriceView.removeTextChangedListener(priceWatcher);
            }
            // A new watcher is made on each bind so that it reads the position of the row it is
            // bound to, not the position of an older bind.
            priceWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    //输入的金额不合法时去掉最后一个字符
                    if (!ReceiptUtils.isRightPrice(s.toString())) {
                        // When ReceiptUtils.isRightPrice rejects the text, the last character is
                        // dropped, which undoes the keystroke that was just typed.
                        String st = dqPriceView.getText().toString();
                        if (!TextUtils.isEmpty(st)) {
                            String newStr = st.substring(0, st.length() - 1);
                            // This setText runs this watcher again, so the shortened text is
                            // checked once more before this call goes on.
                            dqPriceView.setText(newStr);

                            // After setText the cursor is put at the end, so the user keeps typing
                            // after the last character.
                            CharSequence charSequence = dqPriceView.getText();
                            if (charSequence instanceof Spannable) {
                                Spannable spanText = (Spannable) charSequence;
                                Selection.setSelection(spanText, charSequence.length());
                            }
                        }
                    }
                    // The text is read again because the trim above may have changed it.
                    String edittext = dqPriceView.getText().toString();
                    //如果输入0,0下面不是小数点
                    if (edittext != null && edittext.length() == 2 && edittext.substring(0, 1).equals("0") && !edittext.substring(1, 2).equals(".")) {
                        // Two-character text that starts with 0 and is not "0." loses the 0, e.g.
                        // "05" becomes "5" while "0." is kept for a decimal.
                        String newStr = edittext.substring(1, 2);
                        dqPriceView.setText(newStr);
                        CharSequence charSequence = dqPriceView.getText();
                        if (charSequence instanceof Spannable) {
                            Spannable spanText = (Spannable) charSequence;
                            Selection.setSelection(spanText, charSequence.length());
                        }
                    }

                    // The edited text goes into the entry at this holder's current position, which
                    // is the value that getPriceToal and dqJsonList later read.
                    ReplicatAdapter.this.replictionList.get(getAdapterPosition()).setTurnMoney(dqPriceView.getText().toString());

                    // onItemPrice fires after every change, including changes made by the trims
                    // above and by rebinding.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemPrice();
                    }
                }
            };
            dqPriceView.addTextChangedListener(priceWatcher);
            // Tapping the work-order area reports the row position, and the chosen number comes
            // back through setReceipt.
            gzdh_layout.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            DSAgent.onClickView(view);
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView addReplicatBtn;
        OnItemClickListener mOnItemClickListener;

        public FooterViewHolder(View v) {
            super(v);
            v.setOnClickListener(this);
            addReplicatBtn = (TextView) v.findViewById(R.id.addReplicatBtn);
        }

        public void setData() {

            // The listener is attached again on each bind, and it reads the current list size each
            // time it is clicked.
            addReplicatBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                    int count = replictionList == null ? 0 : replictionList.size();
                    // New entries are allowed only while there are fewer than two, e.g. with 2
                    // entries the press just shows the toast.
                    if (count < 2) {
                        addView();
                    } else {
                        ToastUtil.showSingletonToast(context, "最多只能添加两项");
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

    /**
     * 添加item
     */
    private void addView() {
        Repliction record = new Repliction();
        // The new entry starts with the whole receipt amount as text, e.g. 1500.0 becomes
        // "1500.0", and with blank work-order and trade ids.
        record.setTurnMoney(String.valueOf(pricetotal));
        record.setCjNumber("");
        record.setFundsTradeId("");
        replictionList.add(record);
        // A full refresh rebinds every row, so the footer and all entries are drawn again from the
        // list.
        notifyDataSetChanged();
    }

    /**
     * 移除item
     */
    public void delView(int pos) {
        // Removes by index, so pos must be a valid entry index, not the footer's position.
        replictionList.remove(pos);
        notifyDataSetChanged();
    }

    /**
     * @param gzdh 选择的工作单号
     * @param pos  position
     */
    public void setReceipt(Gzdh gzdh, int pos) {
        // Only the work-order number changes; the amount typed for that entry stays as it is.
        replictionList.get(pos).setCjNumber(gzdh.getGzdh());
        notifyDataSetChanged();
    }

    /**
     * 转dq单的合计
     *
     * @return
     */
    public double getPriceToal() {
        // A null list totals 0.
        int size = replictionList == null ? 0 : replictionList.size();
        double priceTotal = 0;
        for (int i = 0; i < size; i++) {
            try {
                // Amounts that do not parse, such as empty or null text, throw here and are
                // skipped, e.g. "100", "" and "50.5" total 150.5.
                double price = Double.valueOf(replictionList.get(i).getTurnMoney());
                priceTotal = priceTotal + price;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return priceTotal;
    }

    /**
     * 获取列表
     *
     * @return
     */
    public List<Repliction> dqJsonList() {
        // Returns the live list that the rows edit, not a copy, so it already holds every typed
        // amount.
        return replictionList;
    }
}
