/*
 * Extends the generic adapter so that every row's view holder, read back from the view's tag,
 * receives the system message listener given at construction.
 */
package com.belrario.chat.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belrario.chat.main.viewholder.SystemMessageViewHolder;
import com.netease.nim.uikit.common.adapter.TAdapter;
import com.netease.nim.uikit.common.adapter.TAdapterDelegate;

import java.util.List;

public class SystemMessageAdapter extends TAdapter {
    private SystemMessageViewHolder.SystemMessageListener systemMessageListener;

    public SystemMessageAdapter(Context context, List<?> data, TAdapterDelegate delegate,
                                SystemMessageViewHolder.SystemMessageListener systemMessageListener) {
        super(null, context, data, delegate);
        this.systemMessageListener = systemMessageListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The delegate's holders must be SystemMessageViewHolder, since the tag is cast to it;
        // with a null listener the cast and setListener are skipped.
        View view = super.getView(position, convertView, parent);
        Object tag = view.getTag();
        if (systemMessageListener != null) {
            SystemMessageViewHolder holder = (SystemMessageViewHolder)tag;
            holder.setListener(systemMessageListener);
        }
        return view;
    }
}
