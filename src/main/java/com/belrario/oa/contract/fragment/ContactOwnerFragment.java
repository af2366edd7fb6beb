/*
 * Dialog fragment that shows a list of OwnerItem rows through ContactOwnerAdapter in a full-width
 * panel pinned to the bottom of the screen, with a close icon that dismisses it. The list must be
 * handed in with setList before the view is built, because initView gives the adapter whatever
 * list mList holds at that moment. onCreateView first reshapes the dialog window and then inflates
 * and wires the layout; clicks are reported to DSAgent before being handled.
 */
package com.belrario.oa.contract.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belrario.basicui.widget.MyDialogFragment;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.contract.adapter.ContactOwnerAdapter;
import com.belrario.oa.esf.entity.OwnerItem;

import java.util.ArrayList;
import java.util.List;

public class ContactOwnerFragment extends MyDialogFragment implements View.OnClickListener {

    ContactOwnerAdapter mAdapter;
    private LinearLayout mPopLayout;
    private ImageView mImgClose;

    private ListView mListview;
    private TextView mTvTitle;
    /**
     * Starts as an empty list so the adapter still gets a non-null list when setList is never
     * called.
     */
    private List<OwnerItem> mList = new ArrayList<>(

    );

    /**
     * Builds the fragment with no arguments Bundle, so the list reaches it only through setList.
     */
    public static ContactOwnerFragment newInstance() {
        return new ContactOwnerFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Run before the inflated view becomes the dialog content, since window features must be
        // requested before content is added.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        //去掉默认dialog的一些内外边距
        window.getDecorView().setPadding(0, 0, 0, 0);
        //获取并更改布局参数
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Full width and content height with bottom gravity make the dialog a bottom panel whose
        // height follows the list.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.windowAnimations = R.style.BottomDialogAnimation;//设置弹出退出的动画
        window.setAttributes(layoutParams);
        // An empty ColorDrawable is transparent, so it takes the place of the default dialog frame
        // behind the layout.
        window.setBackgroundDrawable(new ColorDrawable());
        // Inflated with no parent, so the window settings above govern the size rather than the
        // root's layout_ attributes.
        View view = inflater.inflate(R.layout.fragment_contract_contact_owner, null);
        initView(view);

        return view;
    }

    private void initView(View view) {
        mPopLayout = (LinearLayout) view.findViewById(R.id.pop_layout);
        mImgClose = (ImageView) view.findViewById(R.id.img_close);
        mListview = (ListView) view.findViewById(R.id.listview);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mImgClose.setOnClickListener(this);

        // Takes the list held at this moment; setList called later neither rebuilds the adapter
        // nor notifies it.
        mAdapter = new ContactOwnerAdapter(getActivity(), mList);
        mListview.setAdapter(mAdapter);
    }

    /**
     * Only replaces the field, so it must run before onCreateView to reach the adapter.
     */
    public void setList(List<OwnerItem> list) {
        mList = list;
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        switch (v.getId()) {

            // Only the close icon is handled; clicks from any other view id are reported and then
            // ignored.
            case R.id.img_close:
                dismiss();
                break;
        }
    }


}
