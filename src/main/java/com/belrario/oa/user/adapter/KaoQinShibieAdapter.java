/*
 * Backs an adapter view with at most three cells built from a string list. The last slot becomes
 * an add-image cell while there are fewer than four entries, and every tap is logged and passed by
 * position to the registered listener.
 */
package com.belrario.oa.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrario.adapter.BaseAdapter;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;

import java.util.List;

public class KaoQinShibieAdapter extends BaseAdapter<String>{

    private MyOnClickListener myOnClickListener;

    public KaoQinShibieAdapter(Context context, List<String> list) {
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        View v;
        // A null list counts as zero entries, so neither layout test can index into it.
        int length = mList == null ? 0 : mList.size();
        // The add-image layout is used only for the last entry, and only when there are fewer than
        // four entries. With 3 entries, position 2 gets it and positions 0 and 1 get the image
        // layout.
        if ((position+1) == length && length < 4) {
            v = LayoutInflater.from(mContext).inflate(R.layout.item_kaoqin_add_image, null);
        } else {
            v = LayoutInflater.from(mContext).inflate(R.layout.item_kaoqin_image, null);
        }
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // The listener field is read at click time, so one set after the view was built
                // still gets the tap. With none set, the tap is only logged.
                if (myOnClickListener != null) {
                    myOnClickListener.itemListener(position);
                }
            }
        });
        return v;
    }

    public void setMyOnClickListener(MyOnClickListener myOnClickListener) {
        this.myOnClickListener = myOnClickListener;
    }

    /**
     * Shows at most three items.
     */
    @Override
    public int getCount() {
        int result = 0;
        if (mList != null) {
            // Caps the count at three, so with five entries only positions 0 to 2 are ever
            // requested.
            result = mList.size() <= 3 ? mList.size() : 3;
        }
        return result;
    }

    public interface MyOnClickListener {
        void itemListener(int position);
        void delImageListener(int position);
    }
}
