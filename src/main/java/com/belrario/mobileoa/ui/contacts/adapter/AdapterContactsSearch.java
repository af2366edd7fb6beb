/*
 * Binds contact search results to rows showing avatar, name and a department line, with the letter
 * header always hidden. When the SDK returns user info for the worker, the department text comes
 * from NimUserInfoCache, keyed by worker number and that user's signature. Otherwise the entity's
 * own department name is shown. Taps on the row body go to the ItemClickListener with the position
 * and the held list.
 */
package com.belrario.mobileoa.ui.contacts.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.entity.ContactsInfoEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.util.ImageOptions;
import com.belrario.mobileoa.util.JJSUtils;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AdapterContactsSearch extends BaseAdapter {

    private Activity mActivity;
    private List<ContactsInfoEntity> list;
    private LayoutInflater inflater;

    public AdapterContactsSearch(Activity activity,
                                 List<ContactsInfoEntity> list) {
        this.mActivity = activity;
        this.list = list;
    }

    public void updateListView(List<ContactsInfoEntity> list) {
        // Empties the previously held list in place before holding the new one, so the caller's
        // earlier list loses its rows too. Passing the same list instance leaves the adapter
        // empty.
        this.list.clear();
        this.list = list;

        notifyDataSetChanged();
    }

    public int getCount() {
        return list == null ? 0 : list.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View view, ViewGroup arg2) {

        ViewHolder holder;
        // Only a new row is inflated and has its views cached in a ViewHolder stored as the tag;
        // recycled rows reuse that holder.
        if (view == null) {
            inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.items_contacts_list, null);
            holder = new ViewHolder();
            holder.ivHead = (ImageView) view.findViewById(R.id.head);
            holder.tvTitle = (TextView) view.findViewById(R.id.workerName);
            holder.tvDeptName = (TextView) view.findViewById(R.id.deptName);
            holder.tvLetter = (TextView) view.findViewById(R.id.catalog);
            holder.tvContent = (LinearLayout) view.findViewById(R.id.content);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final ContactsInfoEntity dto = list.get(position);

        if (dto != null) {
            // Results are not grouped by letter here, so the catalog header is hidden on every
            // row.
            holder.tvLetter.setVisibility(View.GONE);
            holder.tvTitle.setText(dto.getWorkerName());
            holder.tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(position, list);
                    }
                }
            });

            ImageLoader.getInstance().displayImage(JJSUtils.imageUrl(dto.getHeadPic()), holder.ivHead, ImageOptions.getInstance().options(R.drawable.avatar_def, 0));
        }


        // Rows whose worker number is empty, starts with "fcwhx", or has no SDK user info fall
        // back to getDeptName; the rest use the cached department. With department D and city C,
        // the line reads "D (C)". Every branch sets the text, so a recycled row never keeps a
        // previous contact's department.
        if (!TextUtils.isEmpty(dto.getWorkerNo())) {
            if (!dto.getWorkerNo().startsWith("fcwhx")) {
                NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(dto.getWorkerNo());

                if (userInfo != null) {
                    // 城市不为空时在部门名后附加城市
                    if (!TextUtils.isEmpty(NimUserInfoCache.getInstance().getCity(dto.getWorkerNo(), userInfo.getSignature()))) {
                        holder.tvDeptName.setText(NimUserInfoCache.getInstance().getDeptName(dto.getWorkerNo(), userInfo.getSignature()) + " (" + NimUserInfoCache.getInstance().getCity(dto.getWorkerNo(), userInfo.getSignature()) + ")");
                    } else {
                        holder.tvDeptName.setText(NimUserInfoCache.getInstance().getDeptName(dto.getWorkerNo(), userInfo.getSignature()));
                    }

                } else {
                    holder.tvDeptName.setText(dto.getDeptName());
                }
            } else {
                holder.tvDeptName.setText(dto.getDeptName());
            }
        } else {
            holder.tvDeptName.setText(dto.getDeptName());
        }
        return view;
    }

    class ViewHolder {
        ImageView ivHead;
        TextView tvTitle;
        TextView tvDeptName;
        TextView tvLetter;
        LinearLayout tvContent;
        View tvLine;
    }

    /**
     * Read when a tap happens, so it may be set after rows are bound; when unset, taps are only
     * reported to DSAgent.
     */
    ItemClickListener mItemClickListener;

    public interface ItemClickListener {
        void onItemClick(int position, List<ContactsInfoEntity> list);
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.mItemClickListener = listener;
    }
}
