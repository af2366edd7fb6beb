/*
 * Shows uploaded image files in a RecyclerView, loading each file's path into the row's image view
 * with Glide. The constructor keeps the caller's list as given, so the rows follow whatever that
 * list holds when the adapter next binds or counts. The row click handler only reports the view to
 * DSAgent.
 */
package com.belrario.finance.e_contract.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.belrario.finance.R;
import com.belrario.finance.e_contract.entity.ImportHtNameEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.widget.commonUpload.entity.UploadFile;

import java.util.ArrayList;
import java.util.List;

public class ImportHtPicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<UploadFile> list = new ArrayList<>();
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;


    public ImportHtPicAdapter(Context context, List<UploadFile> list) {
        this.context = context;
        this.list = list;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(ImportHtNameEntity item);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView img;

        public ViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.finance_item_import_ht_pic, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final ViewHolder vh;
        if (holder instanceof ViewHolder) {
            vh = (ViewHolder) holder;
            if (list != null) {
                UploadFile file = list.get(position);
                // Glide ties the request to the adapter's context. Loading into a recycled
                // ImageView replaces whatever request that view had, so a reused row shows the new
                // file and not the old one.
                Glide.with(context).load(file.getFilePath()).into(vh.img);
            }
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is not called and list.get is never
        // reached.
        return list == null ? 0 : list.size();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

}
