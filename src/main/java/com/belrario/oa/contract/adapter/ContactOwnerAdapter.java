/*
 * Binds owner records to ListView rows that show the owner's full name, the first contact number
 * and a call button. getView reuses rows through the ViewHolder kept in the view's tag. It reads
 * the OwnerItem at that position from the list given to the constructor. It then wires the call
 * button to dial the number worked out for that row.
 */
package com.belrario.oa.contract.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.entity.ContactItem;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.esf.entity.OwnerItem;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.utils.AES4JSUtils;

import java.util.ArrayList;
import java.util.List;

public class ContactOwnerAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The constructor replaces this with its argument, so the adapter shares the caller's list.
     * getCount treats a null list as empty.
     */
    private List<OwnerItem> mList = new ArrayList<>();

    public ContactOwnerAdapter(Context context, List<OwnerItem> list) {
        this.context = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // The inflater is fetched only when a new row is built. Recycled rows instead reuse
            // the holder stored by setTag below.
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_contact_owner, null);
            holder = new ViewHolder();
            holder.mTvName = (TextView) view.findViewById(R.id.tv_name);
            holder.mImgCall = (ImageView) view.findViewById(R.id.img_call);
            holder.mTvPhoneNumber = (TextView) view.findViewById(R.id.tv_phone_number);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (mList != null) {
            OwnerItem bean = mList.get(i);

            // The surname is placed directly before the given name, with no separator.
            holder.mTvName.setText(bean.getSurname() + bean.getName());
            String phoneNumber = "";
            List<ContactItem> contactItems = bean.getContact();
            if (contactItems != null && contactItems.size() != 0) {
                // Only the first contact entry is used. Its value is run through
                // AES4JSUtils.aesDecrypt, and the result is both displayed and dialed.
                phoneNumber = AES4JSUtils.aesDecrypt(contactItems.get(0).getContact());
                holder.mTvPhoneNumber.setText(phoneNumber);
            }
            // The anonymous listener needs an effectively final copy. When the owner has no
            // contacts, this keeps its initial value and that is what CommonUtil.call receives.
            final String finalPhoneNumber = phoneNumber;
            holder.mImgCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                    CommonUtil.call(context, finalPhoneNumber);
                }
            });
        }
        return view;
    }

    class ViewHolder {
        TextView mTvName;
        ImageView mImgCall;
        TextView mTvPhoneNumber;
    }
}
