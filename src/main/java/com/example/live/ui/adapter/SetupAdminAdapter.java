/*
 * Lists contacts that can be made the live room administrator, each with an avatar, name,
 * department and a toggle label. adminId marks the current administrator. When that contact's row
 * is bound, the label reads cancel-administrator and the row's position is remembered in
 * adminPosition; every other row reads set-as-administrator. A tap forwards the position, the
 * current state and the contact to OnSetupAdminListener, and the caller can then relabel one
 * visible row with updateItem and keep adminId and adminPosition in step through their setters.
 */
package com.example.live.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.live.R;
import com.belrario.entity.ContactsInfoEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.ImageOptions;
import com.belrario.mobileoa.util.JJSUtils;
import com.belrario.mobileoa.util.TextUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SetupAdminAdapter extends BaseAdapter {

    private Context context;
    /**
     * Stays -1 until the administrator's row has been bound at least once; it is written only from
     * getView and setAdminPosition.
     */
    private int adminPosition = -1;
    List<ContactsInfoEntity> list;
    private String adminId;

    public SetupAdminAdapter(Context context, String adminId) {
        this.context = context;
        list = new ArrayList<>();
        this.adminId = adminId;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ContactsInfoEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final ContactsInfoEntity entity = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.setup_admin_item, null);
            holder = new ViewHolder();
            holder.imHead = (ImageView) convertView.findViewById(R.id.head);
            holder.tvName = (TextView) convertView.findViewById(R.id.name);
            holder.tvDepartment = (TextView) convertView.findViewById(R.id.department);
            holder.tvSetup = (TextView) convertView.findViewById(R.id.tv_setup);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The avatar loads asynchronously from the contact's head picture URL, with the default
        // avatar drawable passed as the placeholder option.
        ImageLoader
                .getInstance()
                .displayImage(JJSUtils.imageUrl(entity.getHeadPic()), holder.imHead,
                        ImageOptions.getInstance().options(com.belrario.mobileoa.R.drawable.avatar_def, 0));
        holder.tvName.setText(entity.getWorkerName());
        holder.tvDepartment.setText(entity.getDeptName());
        // An empty adminId means no contact matches, so every row is offered set-as-administrator.
        if (TextUtil.isEmptyContent(adminId)) {
            holder.tvSetup.setText("设为管理员");
        } else {
            if (adminId.equals(entity.getWorkerId())) {
                holder.tvSetup.setText("取消管理员");
                adminPosition = position;
            } else {
                holder.tvSetup.setText("设为管理员");
            }
        }
        holder.tvSetup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // The state sent on is read from the label currently shown, so a label changed by
                // updateItem is what counts: cancel-administrator gives true.
                if (holder.tvSetup.getText().equals("取消管理员")) {
                    // The listener is used without a null check, so it must be set before any row
                    // can be tapped.
                    onSetupAdminListener.onSetup(position, true, entity);
                } else {
                    onSetupAdminListener.onSetup(position, false, entity);
                }

            }
        });


        return convertView;
    }

    /**
     * Replaces the contents of the adapter's own list rather than keeping the caller's list, then
     * redraws every row.
     */
    public void setList(List<ContactsInfoEntity> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    class ViewHolder {
        ImageView imHead;
        TextView tvName, tvDepartment, tvSetup;
    }


    public void updateItem(ListView listView, int position, boolean isAdmin) {
        // ListView children are numbered from the first visible row: with position 12 and first
        // visible 10, child 2 is used. An off-screen position gives no child and the call does
        // nothing.
        View itemView = listView.getChildAt(position - listView.getFirstVisiblePosition());
        if (itemView == null) {
            return;
        }
        TextView tvSetup = itemView.findViewById(R.id.tv_setup);
        // Only the label of that visible row changes; adminId and adminPosition are left as they
        // are, so the next full rebind follows adminId again.
        if (isAdmin) {
            tvSetup.setText("取消管理员");
        } else {
            tvSetup.setText("设为管理员");
        }
    }

    private OnSetupAdminListener onSetupAdminListener;

    public void setOnSetupAdminListener(OnSetupAdminListener onSetupAdminListener) {
        this.onSetupAdminListener = onSetupAdminListener;
    }

    public interface OnSetupAdminListener {
        void onSetup(int position, boolean isAdmin, ContactsInfoEntity entity);
    }

    public void setAdminId(String adminId) {
        this.adminId = adminId;
    }

    public int getAdminPosition() {
        return adminPosition;
    }

    public void setAdminPosition(int adminPosition) {
        this.adminPosition = adminPosition;
    }
}
