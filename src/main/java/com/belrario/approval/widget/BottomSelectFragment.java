/*
 * Bottom sheet for choosing an approval action. The first level lists the strings of
 * R.array.bottom_list. Picking position 0 or 1 opens ApproveSuggestionActivity with an agree or
 * disagree bean. Position 2 swaps the list for the back nodes held by ApprovalApplication; picking
 * one opens the same activity with type 3 and that node's name and key. currentType records which
 * level is showing. The apply id comes from the arguments bundle.
 */
package com.belrario.approval.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.approval.R;
import com.belrario.approval.activity.ApproveSuggestionActivity;
import com.belrario.approval.adapter.BottomSelectAdapter;
import com.belrario.approval.config.ApprovalApplication;
import com.belrario.approval.config.ApprovalNetConfig;
import com.belrario.approval.entity.ApproveBackDotBean;
import com.belrario.approval.entity.ApproveFinishBean;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.widget.MaxListView;

import java.util.ArrayList;
import java.util.List;

public class BottomSelectFragment extends BaseDialogFragment {

    private LinearLayout popLayout;
    private Button selectCancel;
    private MaxListView lvListview;
    private TextView tvTitle;
    public static final int PARENT_FRAGMENT = 1, CHILD_FRAGMENT = 2;
    OnBottomItemClickListener lisitener = null;
    private BottomSelectAdapter mBottomSelectAdapter;
    private List<ApproveBackDotBean> mList = new ArrayList<>();
    private List<ApproveBackDotBean> mListChild = new ArrayList<>();
    private int currentType,applyId;

    public static final int FROM_ALBUM_CODE = 1, FROM_TAKE_PHOTOS_CODE = 2;

    /**
     * CHILD_FRAGMENT is 2, not 1, so the base class sizes the panel to its content instead of the
     * full screen.
     */
    public BottomSelectFragment() {
        setLayoutParamsType(CHILD_FRAGMENT);
        setCancelableOnTouchOutside(true);
    }

    public void setOnBottomItemClickListener(OnBottomItemClickListener itemClickListener) {
        this.lisitener = itemClickListener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Arguments must be set before attach. A missing applyId becomes -1 and is passed
        // unchanged in every bean.
        applyId = getArguments().getInt("applyId", -1);
    }

    @Override
    public View createContentView() {
        View view = inflater.inflate(R.layout.window_bottom_select, null);
        // Reset each time the view is built, so the sheet always opens on the first level.
        currentType = 1;
        initView(view);
        return view;
    }

    private void initView(View view) {
        popLayout = (LinearLayout) view.findViewById(R.id.pop_layout);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        lvListview = (MaxListView) view.findViewById(R.id.lv_listview);
        selectCancel = (Button) view.findViewById(R.id.select_cancel);
        selectCancel.setOnClickListener(this);
        // The title shows only on the second level.
        tvTitle.setVisibility(View.GONE);

        mBottomSelectAdapter = new BottomSelectAdapter(getActivity());

        lvListview.setAdapter(mBottomSelectAdapter);

        lvListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                DSAgent.onAdapterClickView(parent, view, position);
                if (currentType == 1) {
                    // Position 2 on the first level switches to the second level and keeps the
                    // sheet open.
                    if (position == 2) {
                        mBottomSelectAdapter.clear();
                        mBottomSelectAdapter.add(mListChild);
                        tvTitle.setVisibility(View.VISIBLE);
                        currentType = 2;
                    } else {
                        Intent intent = new Intent(getActivity(), ApproveSuggestionActivity.class);
                        ApproveFinishBean approveFinishBean = new ApproveFinishBean();
                        approveFinishBean.setApplyId(applyId);
                        // Only positions 0 and 1 set a type and name. Any other first-level
                        // position sends a bean with both left unset. The key is empty because
                        // only back nodes carry one.
                        if(position == 0){
                            approveFinishBean.setType(1);
                            approveFinishBean.setName("同意");
                        }else if(position == 1){
                            approveFinishBean.setType(2);
                            approveFinishBean.setName("不同意");
                        }
                        approveFinishBean.setWorkerId(ApprovalNetConfig.getInspectWorkId(getActivity()));
                        approveFinishBean.setKey("");
                        intent.putExtra("bean",approveFinishBean);
                        startActivity(intent);
                        dismiss();
                    }
                } else {
                    Intent intent = new Intent(getActivity(), ApproveSuggestionActivity.class);
                    ApproveFinishBean approveFinishBean = new ApproveFinishBean();
                    approveFinishBean.setApplyId(applyId);
                    approveFinishBean.setType(3);
                    // position indexes mListChild directly, which matches the shown rows because
                    // the adapter was filled from that same list when switching levels.
                    approveFinishBean.setName(mListChild.get(position).getNodeName());
                    approveFinishBean.setKey(mListChild.get(position).getNodeKey());
                    approveFinishBean.setWorkerId(ApprovalNetConfig.getInspectWorkId(getActivity()));
                    intent.putExtra("bean",approveFinishBean);
                    startActivity(intent);
                    dismiss();
                }
            }
        });
        // Each string becomes a bean with an empty node key, so only names are shown on the first
        // level.
        String str[] = getResources().getStringArray(R.array.bottom_list);
        for (int i = 0; i < str.length; i++) {
            ApproveBackDotBean approveBackDotBean = new ApproveBackDotBean();
            approveBackDotBean.setNodeKey("");
            approveBackDotBean.setNodeName(str[i]);
            mList.add(approveBackDotBean);
        }
        mBottomSelectAdapter.add(mList);

        // Replaces the empty initial list. It is loaded here, before any tap, so the switch at
        // position 2 and the second-level picks read the same list.
        mListChild = ApprovalApplication.getInstance().getDotBackList();

    }

    @Override
    public void onClick(View v) {
        // Replaces the base handling. A background tap always dismisses, ignoring the
        // cancel-on-outside setting and the dismiss listener, and the click is not passed to
        // DSAgent. The cancel button reports -1 with the current level and then dismisses.
        if (v.getId() == BG_VIEW_ID) {
            dismiss();
        } else if (v.getId() == selectCancel.getId()) {
            if (lisitener != null) lisitener.onItem(-1, currentType);
            dismiss();
        }
    }

    /**
     * Receives -1 and the current level (1 or 2) when the cancel button is pressed. List picks do
     * not go through this listener.
     */
    public interface OnBottomItemClickListener {
        void onItem(int position, int type);
    }


}
