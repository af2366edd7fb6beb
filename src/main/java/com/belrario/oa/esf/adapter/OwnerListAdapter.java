/*
 * Shows the owners of one listing in a RecyclerView: name, Mr/Ms title, the person who entered the
 * record, a phone button and an operation area. The item's isUpdate and isDelete flags decide the
 * operation area. With both set, a more icon opens a popup offering edit and delete. With one set,
 * a text button names that operation. With neither, nothing shows. Clicks go to the
 * OnItemViewClickListener with a code: 1 edit, 2 delete, 3 phone. addItems appends to or replaces
 * the list and refreshes it.
 */
package com.belrario.oa.esf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.esf.entity.OwnerItem;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.StringUtil;
import com.belrario.utils.OnItemViewClickListener;
import com.belrario.widget.MyWindow;

import java.util.ArrayList;
import java.util.List;

public class OwnerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    LayoutInflater inflater;
    List<OwnerItem> list = new ArrayList<>();
    Context context;
    /**
     * Index 0 is edit and 1 is delete. The same array supplies the single button label and the
     * popup entries.
     */
    String[] operations = {"编辑", "删除"};
    String fhId;
    OnItemViewClickListener onItemViewClickListener;

    public OwnerListAdapter(Context context, String fhId) {
        this.context = context;
        this.fhId = fhId;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_owner_list, parent, false);
        return new OwnerHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OwnerHolder ownerHolder = (OwnerHolder) holder;
        OwnerItem item = list.get(position);
        if (item != null) {
            // The displayed name is the surname followed by the given name when that is not empty.
            StringBuffer owner = new StringBuffer(item.getSurname());
            if (!StringUtil.isEmpty(item.getName())) {
                owner.append(item.getName());
            }
            ownerHolder.tvOwnerName.setText(owner.toString());
            ownerHolder.tvWorkerMsg.setText("录入人：" + item.getDeptName() + "-" + item.getWorkerName());
            // titles 1 shows "先生" (Mr). Any other value shows "女士" (Ms).
            ownerHolder.tvOwnerType.setText(item.getTitles() == 1 ? "先生" : "女士");
            // Both rights show only the more icon. Update alone shows the "编辑" (edit) text, delete
            // alone shows the "删除" (delete) text, and neither hides both controls.
            if (item.isDelete() && item.isUpdate()) {
                ownerHolder.tvOperation.setVisibility(View.GONE);
                ownerHolder.imgMoreOperation.setVisibility(View.VISIBLE);
            } else {
                if (item.isUpdate()) {
                    ownerHolder.tvOperation.setVisibility(View.VISIBLE);
                    ownerHolder.tvOperation.setText(operations[0]);
                    ownerHolder.imgMoreOperation.setVisibility(View.GONE);
                } else {
                    if (item.isDelete()) {
                        ownerHolder.tvOperation.setVisibility(View.VISIBLE);
                        ownerHolder.tvOperation.setText(operations[1]);
                        ownerHolder.imgMoreOperation.setVisibility(View.GONE);
                    } else {
                        ownerHolder.tvOperation.setVisibility(View.GONE);
                        ownerHolder.imgMoreOperation.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class OwnerHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.owner)
        TextView owner;
        @BindView(R.id.tvOwnerName)
        TextView tvOwnerName;
        @BindView(R.id.tvOwnerType)
        TextView tvOwnerType;
        @BindView(R.id.tvTelPhone)
        TextView tvTelPhone;
        @BindView(R.id.tvWorkerMsg)
        TextView tvWorkerMsg;
        @BindView(R.id.tvOperation)
        TextView tvOperation;
        @BindView(R.id.operation)
        FrameLayout operation;
        @BindView(R.id.imgMoreOperation)
        ImageView imgMoreOperation;


        public OwnerHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Listeners are attached once when the holder is created, so onClick reads the current
            // position rather than one captured at bind time.
            operation.setOnClickListener(this);
            tvTelPhone.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            int adapterPosition = getAdapterPosition();
            // -1 is RecyclerView.NO_POSITION, returned when the holder no longer maps to an item,
            // and such a click is ignored.
            if (adapterPosition != -1) {
                switch (v.getId()) {
                    case R.id.operation:
                        OwnerItem item = list.get(adapterPosition);
                        if (item.isDelete() && item.isUpdate()) {
                            // The popup is anchored to the more icon and receives the listener,
                            // position and item, so the chosen entry reaches the same callback.
                            MyWindow.showPopUp(context, imgMoreOperation, operations, onItemViewClickListener, adapterPosition, item);
                        } else {
                            if (item.isUpdate()) {
                                // Code 1 means edit and 2 means delete. These direct calls pass a
                                // null view, unlike the phone path.
                                onItemViewClickListener.onClick(null, adapterPosition, 1, item);
                            } else if (item.isDelete()) {
                                onItemViewClickListener.onClick(null, adapterPosition, 2, item);
                            }
                        }
                        break;
                    case R.id.tvTelPhone:
                        item = list.get(adapterPosition);
                        // Code 3 is the phone tap. It passes the tapped view, and it is reachable
                        // whatever the update and delete flags are.
                        onItemViewClickListener.onClick(v, adapterPosition, 3, item);
                        break;
                }
            }
        }
    }

    /**
     * itemID is a list index and must be in range, or list.get throws.
     */
    public OwnerItem getItem(int itemID) {
        return list.get(itemID);
    }

    /**
     * With isRefresh true the list is cleared first. An empty or null data then leaves it empty,
     * and the adapter is still notified, so the rows disappear.
     */
    public void addItems(List<OwnerItem> data, boolean isRefresh) {
        if (isRefresh) {
            list.clear();
        }
        if (!CommonUtil.isEmpty(data)) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setOnItemViewClickListener(OnItemViewClickListener listener) {
        this.onItemViewClickListener = listener;
    }
}
