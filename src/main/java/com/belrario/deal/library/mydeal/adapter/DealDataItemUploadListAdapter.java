/*
 * Lists files to upload. Each row shows a name, a number field that is visible when getHasBh is 1,
 * and a nested MyGridView of photos backed by a SelectPhotoAdapter. Photo taps and focus on the
 * number field are passed through ItemClickListener along with the row position. setSelect names
 * the row whose field edits are written back. Text typed there goes into the row's entity only
 * while that field has focus, and each recycled EditText carries one watcher kept in its
 * ViewHolder.
 */
package com.belrario.deal.library.mydeal.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.ui.library.widget.galleryfinal.model.PhotoInfo;
import com.belrario.deal.library.R;
import com.belrario.deal.library.mydeal.entity.DealDataEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class DealDataItemUploadListAdapter extends BaseAdapter {
    private Context context;
    private List<DealDataEntity.ListEntity> list = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * The row whose number edits are stored; -1 matches no position, so typing is not saved until
     * setSelect is called.
     */
    private int select = -1;
    private DealDataItemUploadListAdapter.ItemClickListener mItemClickListener;

    public DealDataItemUploadListAdapter(Context context, List<DealDataEntity.ListEntity> list) {
        this.context = context;
        this.list = list;
    }

    public void updata(List<DealDataEntity.ListEntity> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Does not redraw; the new value only matters to the watchers' next check.
     */
    public void setSelect(int select) {
        this.select = select;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_deal_data_item_upload_list_deallib, null);

            holder = new ViewHolder();
            holder.mName = convertView.findViewById(R.id.name);
            holder.mBhLayout = convertView.findViewById(R.id.bh_layout);
            holder.mEditBh = convertView.findViewById(R.id.edit_bh);
            holder.mMyGridView = convertView.findViewById(R.id.myGridView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (list != null) {
            final DealDataEntity.ListEntity bean = list.get(position);

            holder.mName.setText(bean.getFileName());
            if (bean.getHasBh() == 1) {
                holder.mBhLayout.setVisibility(View.VISIBLE);
            } else {
                holder.mBhLayout.setVisibility(View.GONE);

            }

            List<PhotoInfo> urlList = bean.getPhotoList();
            // An empty photo list gets one entry whose path is the string "default", appended to
            // the entity's own list, so the grid still shows one cell and the entity keeps that
            // entry across rebinds.
            if (urlList == null || urlList.size() == 0) {
                PhotoInfo photoInfo = new PhotoInfo();
                photoInfo.setPhotoPath("default");
                List<PhotoInfo> activeUtils = new ArrayList<>();
                activeUtils.clear();
                activeUtils.add(photoInfo);
                bean.getPhotoList().addAll(activeUtils);

            }
            // A new SelectPhotoAdapter is built on every bind over the entity's photo list.
            final SelectPhotoAdapter mSelectPhotoAdapter = new SelectPhotoAdapter(context, bean.getPhotoList());
            holder.mMyGridView.setAdapter(mSelectPhotoAdapter);
            holder.mMyGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int onePosition, long l) {
                    DSAgent.onAdapterClickView(parent, view, onePosition);
                    PhotoInfo info = (PhotoInfo) mSelectPhotoAdapter.getItem(onePosition);
                    if (mItemClickListener != null) {
                        // Passes the tapped photo, the grid's list, the tapped cell index and this
                        // row's position, so the host can tell which row and which cell were hit.
                        mItemClickListener.onItemClick(info, mSelectPhotoAdapter.getList(), onePosition, position);
                    }
                }
            });

            // The old watcher is removed before setText; otherwise the new text would reach the
            // previous row's watcher and entity.
            if (holder.mBhWatcher != null) {
                holder.mEditBh.removeTextChangedListener(holder.mBhWatcher);
            }
            // A null or empty number shows as empty text.
            holder.mEditBh.setText(TextUtils.isEmpty(bean.getFileBh()) ? "" : bean.getFileBh());
            holder.mEditBh.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Gaining focus reports the row so the host can mark it; losing focus only
                    // logs.
                    if (hasFocus) {
                        if (mItemClickListener != null) {
                            mItemClickListener.onEditClick(position);
                        }
                    }
                    Log.e("debugtag", "position----->:" + position + "---FileBh--->" + bean.getFileBh() + "--hasFocus------>" + hasFocus);

                }
            });

            final ViewHolder finalHolder = holder;
            // addTextChangedListener adds rather than replaces, so the previous watcher of a
            // recycled view is removed above before this one is attached. The select and focus
            // check below limits writes to the row being edited.
            holder.mBhWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // Three guards apply: the row is the selected one, the field has focus, so the
                    // unfocused setText during binding is skipped, and the trimmed text is not
                    // empty. For example, deleting "A12" one character at a time stores "A1" and
                    // then "A", and the final empty text is not stored, so "A" remains.
                    if (select == position && finalHolder.mEditBh.hasFocus() && !TextUtils.isEmpty(s.toString().trim())) {
                        bean.setFileBh(s.toString().trim());
                    }
                    Log.e("debugtag", "position----->:" + position + "----------s-->" + s + "---FileBh--->" + bean.getFileBh());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            holder.mEditBh.addTextChangedListener(holder.mBhWatcher);

        }

        return convertView;
    }


    class ViewHolder {
        private TextView mName;
        private LinearLayout mBhLayout;
        private EditText mEditBh;
        private MyGridView mMyGridView;
        /**
         * The watcher currently attached to mEditBh, kept so that the next bind of this view can
         * remove it.
         */
        private TextWatcher mBhWatcher;

    }

    /**
     * 设置点击监听
     *
     * @param listener
     */
    public void setItemClickListener(ItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * onItemClick receives the tapped photo, the grid list, the cell index and the row index;
     * onEditClick receives the row whose field gained focus.
     */
    public interface ItemClickListener {
        void onItemClick(PhotoInfo item, List<PhotoInfo> list, int position, int tagPosition);

        void onEditClick(int tagPosition);
    }
}
