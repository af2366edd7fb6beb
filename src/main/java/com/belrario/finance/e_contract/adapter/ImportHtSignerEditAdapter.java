/*
 * Lists signers in a RecyclerView and lets the phone number in each row be edited, except in rows
 * with status 8, which are disabled and grayed. A text watcher on each holder records every number
 * that differs from the stored one in a map keyed by adapter position. changedData then checks
 * those entries and turns them into new entities that carry only the signer id and the new number.
 * The constructor copies the given entries into the adapter's own list.
 */
package com.belrario.finance.e_contract.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.finance.R;
import com.belrario.finance.e_contract.entity.ImportHtSingerEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImportHtSignerEditAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<ImportHtSingerEntity> list = new ArrayList<>();
    /**
     * Maps a row position to its edited text. It holds only rows whose text currently differs from
     * the stored number.
     */
    private Map<Integer, String> map = new HashMap<>();

    public ImportHtSignerEditAdapter(Context context, List<ImportHtSingerEntity> list) {
        this.context = context;
        // Copies the references, so later additions or removals on the caller's list are not seen;
        // the entity objects themselves are shared.
        this.list.addAll(list);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View mV;
        private TextView mTvName;
        private EditTextWithDelete mEditTel;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mEditTel = (EditTextWithDelete) itemView.findViewById(R.id.edit_tel);
            mV = itemView.findViewById(R.id.v);
            //实时监听手机号编辑框
            mEditTel.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // A change is stored under the row position only when the text differs from
                    // the row's own number and the row is editable. A row whose text matches its
                    // number again, as after the setText in onBindViewHolder, is dropped.
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    ImportHtSingerEntity bean = list.get(pos);
                    String tel = bean.getTel() == null ? "" : bean.getTel();
                    if (bean.getStatus() == 8 || tel.equals(s.toString())) {
                        map.remove(pos);
                    } else {
                        map.put(pos, s.toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.finance_item_import_signer_edit, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder vh;
        if (holder instanceof ViewHolder) {
            vh = (ViewHolder) holder;
            if (list != null) {
                ImportHtSingerEntity bean = list.get(position);
                // Disabling and removing focus keep signed rows from being edited. The watcher
                // also drops any entry for status 8.
                if (bean.getStatus() == 8) {
                    vh.mEditTel.setEnabled(false);
                    vh.mEditTel.setFocusable(false);
                    vh.mEditTel.setTextColor(Color.parseColor("#BFBFBF"));
                } else {
                    vh.mEditTel.setEnabled(true);
                    vh.mEditTel.setFocusable(true);
                    vh.mEditTel.setTextColor(Color.parseColor("#333333"));
                }
                vh.mTvName.setText(bean.getName());
                vh.mEditTel.setText(bean.getTel());
            }
        }

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    //修改的手机号集合
    public List<ImportHtSingerEntity> changedData() {
        List<ImportHtSingerEntity> mlist = new ArrayList<>();
        for (Map.Entry<Integer, String> entry : map.entrySet()) {
            String tel = entry.getValue();
            int po = entry.getKey();
            // An entry that is empty or shorter than 11 characters stops the whole collection. A
            // toast numbers rows from 1, so key 2 is reported as the 3rd, and null is returned.
            // Callers must treat null as a failed check and an empty list as no changes. HashMap
            // order is not by position, so with several bad entries, the row reported is not
            // necessarily the first.
            if (TextUtils.isEmpty(tel) || tel.length() < 11) {
                ToastUtil.showSingletonToasts("请输入第" + (po + 1) + "个正确的手机号");
                return null;
            }
            // The built entity carries only the new number and the signer id looked up by the same
            // position in the list.
            ImportHtSingerEntity signerEntity = new ImportHtSingerEntity();
            signerEntity.setTel(entry.getValue());
            signerEntity.setSignerId(list.get(entry.getKey()).getSignerId());
            mlist.add(signerEntity);
        }
        return mlist;
    }

}
