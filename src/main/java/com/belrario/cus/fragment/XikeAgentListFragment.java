/*
 * Shows a bottom-anchored dialog that lists agents, with one checkbox per row, a select-all row, a
 * close icon and a confirm button. The agent list comes from the fragment arguments written by
 * newInstance. Each item's isSelect flag holds the selection, and selectListId mirrors it as
 * workerIds so select-all can compare counts. Row checkbox changes update both, then isAllSelect
 * refreshes the select-all row. Confirm hands the list to QudinOnClickListener, while close,
 * background touches and dismiss all run a slide-down animation before the dialog really closes.
 */
package com.belrario.cus.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.basicui.R;
import com.belrario.cus.bean.XiKeEmpModels;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.AnimationUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.widget.MyListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class XikeAgentListFragment extends DialogFragment {
    private View mRootView;
    private MyListView listview;
    private ImageView cancel;
    private TextView quedingView, title;
    private RelativeLayout quanxuanLayout;
    /**
     * Replaced by the argument list in initData; the adapter and select-all read and write its
     * items' isSelect flags directly.
     */
    private List<XiKeEmpModels> agentList = new ArrayList<>();
    private QudinOnClickListener mListener;
    private XikeSelectAgentAdapter adapter;
    private CheckBox quanxuanchebox;
    private OnCancelListener onCancelListener;
    private TextView quanxuanText;

    /**
     * Holds the workerIds of the selected items, each at most once; isAllSelect and the select-all
     * click compare only its size with agentList's size.
     */
    private List<String> selectListId = new ArrayList<>();
    /**
     * True while the slide-down runs, so repeated dismiss calls start only one animation and one
     * real dismiss.
     */
    private boolean isAnimation = false;

    /**
     * The list is cast to Serializable for the Bundle, so the caller must pass a Serializable list
     * such as an ArrayList or the cast throws ClassCastException.
     */
    public static XikeAgentListFragment newInstance(List<XiKeEmpModels> list) {
        Bundle args = new Bundle();
        args.putSerializable("mList", (Serializable) list);
        XikeAgentListFragment fragment = new XikeAgentListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(QudinOnClickListener mListener) {
        this.mListener = mListener;
    }

    public void setCancelListener(OnCancelListener cancelListener) {
        this.onCancelListener = cancelListener;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window fills the screen width, wraps its height and sits at the bottom, with its
        // padding removed and a plain ColorDrawable background.
        Window window = getDialog().getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        //去掉边界
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        //设置动画
        layoutParams.windowAnimations = R.style.BottomDialogAnimation;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawable(new ColorDrawable());
        // A touch-down that reaches the decor view without being handled by a child reports a
        // cancel and dismisses the dialog; returning true consumes every event that arrives here.
        window.getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (onCancelListener != null) {
                        onCancelListener.cancelClick();
                    }
                    dismiss();
                }
                return true;
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Arguments must be read before the adapter is built below, because the adapter is given
        // agentList.
        initData();
        mRootView = inflater.inflate(com.belrario.cus.R.layout.frament_xike_agentlist, container, false);
        listview = (MyListView) mRootView.findViewById(com.belrario.cus.R.id.apply_expand_view_list);
        cancel = (ImageView) mRootView.findViewById(com.belrario.cus.R.id.close);
        quedingView = (TextView) mRootView.findViewById(com.belrario.cus.R.id.quedingView);
        title = (TextView) mRootView.findViewById(com.belrario.cus.R.id.title);
        quanxuanLayout = (RelativeLayout) mRootView.findViewById(com.belrario.cus.R.id.quanxuanLayout);
        quanxuanchebox = (CheckBox) mRootView.findViewById(com.belrario.cus.R.id.quanxuanchebox);
        quanxuanText = (TextView) mRootView.findViewById(com.belrario.cus.R.id.quanxuanText);

        // With no agents there is nothing to select, so the select-all row is hidden.
        if (agentList == null || agentList.size() == 0) {
            quanxuanLayout.setVisibility(View.GONE);
        }
        adapter = new XikeSelectAgentAdapter(agentList);
        listview.setAdapter(adapter);

        // Slide-up entry animation, matched by slideToDown in dismiss.
        com.belrario.utils.AnimationUtils.slideToUp(mRootView);

        // No row has been bound yet, so selectListId is seeded here from the items' flags.
        for (XiKeEmpModels item : agentList) {
            if (item.isSelect && !selectListId.contains(item.workerId)) {
                selectListId.add(item.workerId);
            }
        }
        // Must run after the seeding loop; for example, three agents of which two have isSelect
        // true leave selectListId at size 2, so the select-all box starts unchecked, while an
        // empty agentList gives 0 == 0 and a checked box.
        isAllSelect();

        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (onCancelListener != null) {
                    onCancelListener.cancelClick();
                }
                dismiss();
            }
        });
        quedingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (mListener != null) {
                    // The whole agentList is passed, and the chosen agents are the items whose
                    // isSelect is true; this handler does not dismiss the dialog.
                    mListener.click(agentList);
                }

            }
        });

        quanxuanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Toggles: when every item is selected the row clears all, otherwise it selects
                // all, so with 2 of 3 selected a tap selects all three.
                if (selectListId.size() == agentList.size()) {
                    quanxuan(false);
                } else {
                    quanxuan(true);
                }
            }
        });
    }

    private void initData() {
        // Unchecked cast of the "mList" argument stored by newInstance.
        agentList = (List<XiKeEmpModels>) getArguments().getSerializable("mList");
    }


    @Override
    public void dismiss() {
        // Calls made while the animation runs are ignored; the DialogFragment dismiss happens only
        // in onFinish, after the view has slid down.
        if (isAnimation) {
            return;
        }
        isAnimation = true;

        com.belrario.utils.AnimationUtils.slideToDown(mRootView, new AnimationUtils.AnimationListener() {
            @Override
            public void onFinish() {
                isAnimation = false;
                XikeAgentListFragment.super.dismiss();
            }
        });
    }

    private void isAllSelect() {

        // Relies on selectListId holding exactly one entry per selected item; the red bold and
        // grey regular label styles match the rows' selected and unselected styles.
        boolean b = selectListId.size() == agentList.size();
        quanxuanchebox.setChecked(b);

        if (b) {
            quanxuanText.setTextColor(Color.parseColor("#E03236"));
            TextViewUtils.setBoldText(quanxuanText);
        } else {
            quanxuanText.setTextColor(Color.parseColor("#333333"));
            TextViewUtils.setBoldText(quanxuanText, false);
        }
    }

    /**
     * Sets every item's flag and repaints the rows; selectListId is not changed here but is
     * updated when rows are bound again after notifyDataSetChanged, because getView adds or
     * removes each bound row's workerId from its isSelect flag.
     */
    private void quanxuan(boolean b) {
        quanxuanchebox.setChecked(b);
        for (XiKeEmpModels mXiKeEmpModels : agentList) {
            mXiKeEmpModels.isSelect = b;
        }
        adapter.notifyDataSetChanged();

        if (b) {
            quanxuanText.setTextColor(Color.parseColor("#E03236"));
            TextViewUtils.setBoldText(quanxuanText);
        } else {
            quanxuanText.setTextColor(Color.parseColor("#333333"));
            TextViewUtils.setBoldText(quanxuanText, false);
        }
    }

    /**
     * Receives the full agent list on confirm, with the selection carried in each item's isSelect.
     */
    public interface QudinOnClickListener {
        void click(List<XiKeEmpModels> selectedAgents);
    }

    public interface OnCancelListener{
        void cancelClick();
    }

    /**
     * Binds rows over the fragment's agentList and keeps the outer selectListId in step with each
     * bound row's flag.
     */
    public class XikeSelectAgentAdapter extends BaseAdapter<XiKeEmpModels> {

        public XikeSelectAgentAdapter(List<XiKeEmpModels> mList) {
            this.mList = mList;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is unused, so each call inflates a fresh row with fresh listeners.
            View view = LayoutInflater.from(getActivity()).inflate(com.belrario.cus.R.layout.item_xike_agent, null);
            TextView muen = (TextView) view.findViewById(com.belrario.cus.R.id.title);
            final CheckBox chebox = (CheckBox) view.findViewById(com.belrario.cus.R.id.chebox);

            // The checked state is set before the listener is attached, so this initial setChecked
            // does not run the listener below.
            chebox.setChecked(mList.get(position).isSelect);
            // Binding also syncs selectListId with the flag, which is how quanxuan's flag changes
            // reach the id list.
            if (mList.get(position).isSelect) {
                if (!selectListId.contains(mList.get(position).workerId))
                    selectListId.add(mList.get(position).workerId);

                muen.setTextColor(Color.parseColor("#E03236"));
                TextViewUtils.setBoldText(muen);
            } else {
                selectListId.remove(mList.get(position).workerId);

                muen.setTextColor(Color.parseColor("#333333"));
                TextViewUtils.setBoldText(muen, false);
            }

            chebox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // A user toggle updates the flag, the id list and the label style, then
                    // refreshes the select-all row.
                    if (isChecked) {
                        muen.setTextColor(Color.parseColor("#E03236"));
                        TextViewUtils.setBoldText(muen);
                        mList.get(position).isSelect = true;
                        if (!selectListId.contains(mList.get(position).workerId))
                            selectListId.add(mList.get(position).workerId);
                    } else {
                        muen.setTextColor(Color.parseColor("#333333"));
                        TextViewUtils.setBoldText(muen, false);
                        mList.get(position).isSelect = false;
                        selectListId.remove(mList.get(position).workerId);
                    }
                    isAllSelect();
                }
            });

            muen.setText(mList.get(position).workerName);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    // Tapping anywhere on the row flips the checkbox, which runs the listener
                    // above.
                    chebox.setChecked(!chebox.isChecked());
                }
            });
            return view;
        }
    }
}
