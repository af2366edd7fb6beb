/*
 * Chooses among three row layouts by the item string: "1" gives a header, "2" a header with a
 * dropdown and anything else a common row. Each view type has its own holder. onBindViewHolder
 * writes no data, so rows show only their layouts' static content.
 */
package com.belrario.cus.adpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.cus.R;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.List;

public class TestAdapter extends BaseRecycleViewAdapter<String> {
    /**
     * These values serve only as view type ids; 7 needs only to differ from 0 and 1.
     */
    private static final int TYPE_HEADER = 0;  //说明是带有Header的
    private static final int TYPE_HEADER_SELECT = 7;  //说明是头部含有下拉框的
    private static final int TYPE_COMMON = 1;

    public TestAdapter(Context context, List<String> list) {
        super(context, list);


    }

    @Override
    public int getItemViewType(int position) {
        // Items must not be null, since equals is called on each one.
        String type = mList.get(position);
        if (type.equals("1")) {
            return TYPE_HEADER;
        } else if (type.equals("2")) {
            return TYPE_HEADER_SELECT;
        } else {
            return TYPE_COMMON;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //进行判断显示类型，来创建返回不同的View
        switch (viewType) {
            case TYPE_COMMON:
                View view= LayoutInflater.from(mContext).inflate(R.layout.item_dynamic_common, parent, false);
                return new CommViewHolder(view);
            case TYPE_HEADER:
                View headerView=LayoutInflater.from(mContext).inflate(R.layout.view_dongtai_top, parent, false);
                return new TopViewHolder(headerView);
            case TYPE_HEADER_SELECT:
                View selectView=LayoutInflater.from(mContext).inflate(R.layout.view_dongtai_top_select, parent, false);
                return new SelectViewHolder(selectView);
            // getItemViewType returns only the three ids above, so this fallback is reached only
            // for some other view type.
            default:
                View defView=LayoutInflater.from(mContext).inflate(R.layout.item_dynamic_common, parent, false);
               return new CommViewHolder(defView);

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * 头部的ViewHolder
     */
    class TopViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TopViewHolder(View itemView) {
            super(itemView);

        }

        /**
         * Logs the click with DSAgent only; the constructor registers no listener, so it runs only
         * if another part of the program attaches it.
         */
        @Override
        public void onClick(View view) {
            DSAgent.onClickView(view);

        }
    }

  /**
   * Holder for the header with a dropdown, created for items equal to "2".
   */
  class SelectViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener{

        public SelectViewHolder(View itemView) {
            super(itemView);

        }

        @Override
        public void onClick(View view) {
            DSAgent.onClickView(view);

        }
    }
      /**
       * Holder for common rows, also used as the fallback for unknown view types.
       */
      class CommViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener{

        public CommViewHolder(View itemView) {
            super(itemView);

        }

        @Override
        public void onClick(View view) {
            DSAgent.onClickView(view);

        }
    }


}
