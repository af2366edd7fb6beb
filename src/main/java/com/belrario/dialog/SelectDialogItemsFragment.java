/*
 * Shows a titled list of dictionary items passed in as a serializable argument and posts the
 * picked item over EventBus. newInstance stores the entity under "argValue", and createContentView
 * reads it back before building the views. Tapping an item posts the entity's type with the item's
 * name and value, then closes the dialog; the cancel view only closes it.
 */
package com.belrario.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belrario.adapter.ViewHolder;
import com.belrario.common.R;
import com.belrario.entity.DictItems;
import com.belrario.entity.EventMsgEntity;
import com.belrario.entity.SelectDialogFragmentEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.DensityUtil;
import com.belrario.widget.BaseDialogFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SelectDialogItemsFragment extends BaseDialogFragment implements AdapterView.OnItemClickListener {

    private TextView middleTitle;
    private ListView listview;
    private TextView tv_cancle;
    /**
     * Own list holding the entity's items; it stays empty when the entity or its list is missing,
     * leaving an empty dialog.
     */
    private List<DictItems> mLists;
    private SelectDialogFragmentEntity entity;

    public static SelectDialogItemsFragment newInstance(SelectDialogFragmentEntity entity) {
        SelectDialogItemsFragment fragment = new SelectDialogItemsFragment();
        Bundle args = new Bundle();
        args.putSerializable("argValue", entity);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View createContentView() {
        View mContentView = inflater.inflate(R.layout.layout_select_dialogfragment, null);
        setCancelableOnTouchOutside(true);
        // getArguments() is null when no arguments were set, so the fragment has to be created
        // through newInstance for this line to work.
        entity = (SelectDialogFragmentEntity) getArguments().getSerializable("argValue");
        initView(mContentView);
        return mContentView;
    }

    private void initView(View mContentView) {
        middleTitle = (TextView) mContentView.findViewById(R.id.title);
        listview = (ListView) mContentView.findViewById(R.id.list);
        tv_cancle = (TextView) mContentView.findViewById(R.id.tv_cancle);
        mLists = new ArrayList<DictItems>();
        if (entity != null) {
            if (!TextUtils.isEmpty(entity.getMiddleTitle())) {
                middleTitle.setText(entity.getMiddleTitle());
            }
            if (entity.getmList() != null && entity.getmList().size() > 0) {
                mLists.clear();
                mLists.addAll(entity.getmList());
                // Four or more items get a fixed 200dp height so the list scrolls inside the
                // dialog (for example 5 items); three or fewer wrap to their own height.
                if (entity.getmList().size() >= 4) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                            , DensityUtil.dip2px(200));
                    listview.setLayoutParams(params);
                } else {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                            , LinearLayout.LayoutParams.WRAP_CONTENT);
                    listview.setLayoutParams(params);
                }
            }
        }
        listview.setAdapter(new SelectAdapter());
        listview.setOnItemClickListener(this);
        // Cancel clicks are handled in onClick below.
        tv_cancle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // super runs first; only the cancel view then closes the dialog.
        super.onClick(v);
        if (v.getId() == R.id.tv_cancle) {
            dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        DSAgent.onAdapterClickView(adapterView, view, i);
        // An empty list posts nothing; the value is turned into a string by concatenation.
        if (mLists != null && mLists.size() > 0) {
            EventMsgEntity entity = new EventMsgEntity(this.entity.getType(), mLists.get(i).getName(), mLists.get(i).getValue() +"");
            EventBus.getDefault().post(entity);
        }
        // Dismissed on every tap, whether or not an event was posted.
        dismiss();
    }

    class SelectAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mLists == null ? 0 : mLists.size();
        }

        @Override
        public Object getItem(int position) {
            // Not used by the click handler, which indexes mLists directly.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_select_dialogfragment, parent, false);
            }
            TextView text = ViewHolder.get(convertView, android.R.id.text1);
            // Only the name is shown; the value is sent when the row is clicked.
            text.setText(mLists.get(position).getName() + "");
            return convertView;
        }
    }


}
