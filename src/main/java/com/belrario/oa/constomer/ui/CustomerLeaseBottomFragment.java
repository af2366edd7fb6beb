/*
 * Bottom-anchored dialog listing lease records. Each row shows the record's getGzdh value, then
 * the expiry date as yyyy/MM/dd followed by "到期" and the getLpName value. setListData copies rows
 * into mList and refreshes the adapter only once it exists, so data can be supplied before or
 * after the view is built. show and dismiss go through commitAllowingStateLoss and
 * dismissAllowingStateLoss. Tapping the main layout or outside the dialog closes it.
 */
package com.belrario.oa.constomer.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.entity.ClientChild.ExtraParameter.CustomerLeaseBean;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.constomer.R;
import com.belrario.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class CustomerLeaseBottomFragment extends DialogFragment {

    /**
     * Owned by this fragment; setListData copies into it, so the caller's list is not held. The
     * adapter reads it directly.
     */
    private List<CustomerLeaseBean> mList = new ArrayList<>();

    private ListAdapter mAdapter;
    private static OnOptionsSelectListener optionsSelectListener;

    private View.OnClickListener mBottomListener;


    private View rootView;

    protected Context mContext;
    private int mGravity = Gravity.CENTER;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for the adapter's LayoutInflater when it inflates rows.
        this.mContext = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window is configured before inflation: no title, zero decor padding, full width,
        // content height, bottom gravity and the slide animation style.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        //去掉dialog默认的padding
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;   //设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;  //设置高度
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.BottomDialogAnimation;
        window.setAttributes(lp);
        // A ColorDrawable built with no argument has colour 0, which is transparent, and replaces
        // the default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable());
        rootView = inflater.inflate(R.layout.customer_lease_fragment_bottom_sheet_list, container, false);
        initView();
        return rootView;
    }

    private void initView() {
        mAdapter = new ListAdapter();
        ListView listView = (ListView) rootView.findViewById(R.id.listview);
        listView.setAdapter(mAdapter);
        RelativeLayout contentLayout = (RelativeLayout) rootView.findViewById(R.id.main_layout);
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                dismiss();
            }
        });
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setCancelable(true);
    }

    /**
     * 设置选项的回调
     */
    public static interface OnOptionsSelectListener {
        void onOptionsSelect(int index, CustomerLeaseBottomFragment dialogFragment);
    }

    /**
     * mAdapter is null until onCreateView runs; in that case the rows simply appear when the list
     * is first drawn.
     */
    public void setListData(List<CustomerLeaseBean> leaseBeen) {
        this.mList.clear();
        this.mList.addAll(leaseBeen);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A dialog that is already showing is dismissed first. The fragment then adds itself to the
     * manager, and commitAllowingStateLoss avoids the exception a plain commit throws after state
     * is saved.
     */
    public void show(FragmentManager manager, String tag) {
        if (getDialog() != null) {
            if (getDialog().isShowing()) {
                dismiss();
            }
        }
        if (getDialog() == null || !getDialog().isShowing()) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
            transaction.show(this);
        }
    }

    /**
     * Dismissing this way does not throw if the host state is already saved.
     */
    public void dismiss() {
        super.dismissAllowingStateLoss();
    }

    private static class ViewHolder {
        TextView tv_no, tv_name;
    }


    private class ListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList == null ? 0 : mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CustomerLeaseBean ec = (CustomerLeaseBean) getItem(position);
            ViewHolder holder = null;
            // Row views are recycled: a new row is inflated and tagged with its holder only when
            // convertView is null, and reused rows take the holder from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.customer_lease_fragment_bottom_sheet_list_item, parent, false);
                holder = new ViewHolder();
                holder.tv_no = (TextView) convertView.findViewById(R.id.tv_no);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv_no.setText(ec.getGzdh());
            holder.tv_name.setText(DateUtil.transferLongToDate("yyyy/MM/dd", ec.getExpireDate()) + "到期" + " " + ec.getLpName());
            return convertView;
        }
    }

}
