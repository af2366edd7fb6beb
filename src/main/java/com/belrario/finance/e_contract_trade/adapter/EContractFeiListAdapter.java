/*
 * Shows fee items as checkboxes labelled with each FeiItemBean's name and tracks which are checked
 * by their tag strings in mSelectList, not by position. Callers seed the selection with
 * setChecked, mark tags that cannot be toggled with setDisableChecked, and read the result with
 * getChecked. These lists are held by reference, so the caller's own list changes as the user
 * toggles boxes. updateData replaces the rows but leaves the selection untouched, so a tag stays
 * selected across reloads.
 */
package com.belrario.finance.e_contract_trade.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.belrario.finance.R;
import com.belrario.finance.e_contract_trade.entity.FeiItemBean;

import java.util.ArrayList;
import java.util.List;

public class EContractFeiListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<FeiItemBean> mList = new ArrayList<>();
    private ArrayList<String> mSelectList = new ArrayList<>();
    private ArrayList<String> mDisableData = new ArrayList<>();

    private int type;

    /**
     * Items are copied into the adapter's own list, so the list must not be null here. updateData,
     * by contrast, treats null as empty.
     */
    public EContractFeiListAdapter(Context context, List<FeiItemBean> list, int type) {
        this.mContext = context;
        mList.addAll(list);
        this.type = type;
    }

    public void updateData(List<FeiItemBean> list) {
        mList.clear();
        if (list != null)
            mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.finance_item_e_contract_fei, parent, false);
        return new ViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            if (mList == null) {
                return;
            }
            final FeiItemBean bean = mList.get(position);
            ((ViewHolder) holder).mCheckbox.setText(bean.name);
            ((ViewHolder) holder).mCheckbox.setOnCheckedChangeListener(null);

            if (mSelectList != null) {
                // Binding sets the box on or off to match the selection.
                ((ViewHolder) holder).mCheckbox.setChecked(mSelectList.contains(bean.tag));
            }

            // Enabled state is set in both directions on every bind so a recycled row does not
            // keep another row's state.
            if (mDisableData.contains(bean.tag)) {
                ((ViewHolder) holder).mCheckbox.setEnabled(false);
            } else {
                ((ViewHolder) holder).mCheckbox.setEnabled(true);
            }

            ((ViewHolder) holder).mCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Toggles write straight into mSelectList. The contains checks keep each tag
                    // at most once.
                    if (b) {
                        if (!mSelectList.contains(bean.tag)) {
                            mSelectList.add(bean.tag);
                        }
                    } else {
                        if (mSelectList.contains(bean.tag)) {
                            mSelectList.remove(bean.tag);
                        }
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mLayoutMain;
        private CheckBox mCheckbox;

        public ViewHolder(final View itemView) {
            super(itemView);

            mLayoutMain = (LinearLayout) itemView.findViewById(R.id.layout_main);
            mCheckbox = (CheckBox) itemView.findViewById(R.id.checkbox);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {      // 为外部提供一个设置监听器的方法
        mOnItemClickListener = listener;
    }

    private OnItemClickListener mOnItemClickListener = null;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * The given list becomes the selection itself, with its first empty-string entry removed, and
     * null starts an empty selection. No notify call is made, so rows already shown keep their old
     * check state until they are bound again.
     */
    public void setChecked(ArrayList<String> list) {
        mSelectList = list;
        if (mSelectList == null) {
            mSelectList = new ArrayList<>();
        } else {
            mSelectList.remove("");
        }
    }

    public void setDisableChecked(ArrayList<String> list) {
        mDisableData = list;
        if (mDisableData == null) {
            mDisableData = new ArrayList<>();
        }
    }

    /**
     * Removes the first empty-string entry, then returns the live selection list rather than a
     * copy.
     */
    public ArrayList<String> getChecked() {
        if (mSelectList != null) {
            mSelectList.remove("");
        }
        return mSelectList;
    }
}
