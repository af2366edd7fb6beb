/*
 * Shows a grid of collaboration shortcuts and opens the matching screen when one is tapped.
 * onAttach stores the host activity, and onCreateView inflates the layout once and finds the grid.
 * onActivityCreated then builds five entries, binds them through the inner GridAdapter and
 * installs the click listener, in that order. getInstance hands out one shared instance, which
 * onDestroy clears. Clicks dispatch on each entry's own position value, not on the grid index.
 */
package com.belrario.mobileoa.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belrario.approval.activity.MyApplyWebActivity;
import com.belrario.base.activity.BaseFragment;
import com.belrario.inspection.activity.MainActivity;
import com.belrario.inspection.adapter.ComViewHolder;
import com.belrario.inspection.adapter.CommonApdater;
import com.belrario.inspection.util.IntentUtil;
import com.belrario.widget.MyGridView;
import com.belrario.jjsshop.activity.ShopMainFragmentActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.activity.NoteActivity;
import com.belrario.mobileoa.entity.CooperationEntity;
import com.belrario.onlineseatselection.ui.OnlineRegistrationActivity;

import java.util.ArrayList;
import java.util.List;

public class CooperationFragment extends BaseFragment {
    private View view_perant = null;
    private static CooperationFragment mCooperationFragment;
    private List<CooperationEntity> mCooperationEntityList;
    private CommonApdater<CooperationEntity> mCooperationEntityCommonApdater;
    MyGridView grid_service;
    private Activity mActivity;
    private RelativeLayout cooperation_content;

    private boolean ysfReceipt = false;



    /**
     * Creates the shared fragment lazily; once onDestroy has nulled the field, the next call
     * builds a fresh one.
     */
    public static CooperationFragment getInstance() {
        if (mCooperationFragment == null) {
            mCooperationFragment = new CooperationFragment();
        }
        return mCooperationFragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout only on the first call and reuses the same root afterwards, so a
        // later onCreateView on this instance gets the view tree that was already built.
        if (view_perant == null) {
            view_perant = View.inflate(getActivity(), R.layout.fragment_cooperation, null);
        }
        // Looked up on every call because init, run from onActivityCreated, needs grid_service to
        // be set.
        grid_service = (MyGridView) view_perant.findViewById(R.id.cooperation_grid_service);

        return view_perant;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: init fills the entry list and the adapter, and eventListener's handler
        // reads that list on each click, so the listener must come after init.
        getIntentData();
        init();
        eventListener();
        receiptJurisdiction();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared reference so getInstance does not hand out a destroyed fragment.
        if (mCooperationFragment != null) {
            mCooperationFragment = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void init() {
        //隐藏软键盘
        View view = mActivity.getWindow().peekDecorView();
        InputMethodManager inputManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager.isActive() && view != null){
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // Rebuilt on every onActivityCreated. The click switch reads each entry's getPosition, and
        // the adapter reads getType, getIcon and getName.
        mCooperationEntityList = new ArrayList<>();
        mCooperationEntityList.add(new CooperationEntity(1, 1, R.mipmap.ic_cooperation_note, "备忘"));
        mCooperationEntityList.add(new CooperationEntity(2, 1, R.mipmap.ic_cooperation_inspect, "移动巡店"));
        mCooperationEntityList.add(new CooperationEntity(3, 1, R.mipmap.ic_online_registration, "在线报名"));
        mCooperationEntityList.add(new CooperationEntity(4, 1, R.mipmap.ic_xiezuo_kaidian, "推荐开店"));
        mCooperationEntityList.add(new CooperationEntity(5, 1, R.mipmap.ic_xiezuo_daiban, "待办事项"));

        // The adapter gets the same list the click handler reads, so the tile at grid index i is
        // the entry that a tap on index i dispatches on.
        mCooperationEntityCommonApdater = new GridAdapter(mActivity, mCooperationEntityList, R.layout.item_cooperation_grid);
        grid_service.setAdapter(mCooperationEntityCommonApdater);
        cooperation_content = (RelativeLayout) view_perant.findViewById(R.id.cooperation_content);

    }

    private void eventListener() {

        grid_service.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //统计
                DSAgent.onAdapterClickView(parent, view, position);

                // Switches on the entry's getPosition value, not the raw grid index, so reordering
                // the list keeps each tile opening its own screen; a value with no matching case
                // does nothing.
                switch (mCooperationEntityList.get(position).getPosition()) {
                    case 1:
                        IntentUtil.gotoActivity(mActivity, NoteActivity.class);
                        break;
                    case 2:
                        IntentUtil.gotoActivity(mActivity, MainActivity.class);
                        break;
                    case 3:
                        IntentUtil.gotoActivity(mActivity, OnlineRegistrationActivity.class);
                        break;
                    case 4:
                        IntentUtil.gotoActivity(mActivity, ShopMainFragmentActivity.class);
                        break;
                    case 5:

                        IntentUtil.gotoActivity(mActivity, MyApplyWebActivity.class);
                        break;
                    case 6:
                        // 应收收款
                        ARouter.getInstance().build("/finance/receipt/ysf").navigation();
                        break;
                    case 7:
                        // 收款记录
                        ARouter.getInstance().build("/finance/receipt/recor").navigation();
                        break;
                    case 8:
                        // 二手房收款
                        ARouter.getInstance().build("/finance/receipt/esf").navigation();
                        break;
                }

            }
        });
    }

    //获取传入的数据
    private void getIntentData() {

    }

    //查看id  查权限
    private void receiptJurisdiction(){
    }

    //收款权限查询
    private void receiptYsfJurisdiction(){
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stored for init and the click handler, which use it to reach the input method service
        // and as the context for starting activities.
        mActivity = activity;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Binds each cell from mCooperationEntityList by position rather than from the item argument,
     * so it relies on that field and the adapter's list being the same list.
     */
    public class GridAdapter extends CommonApdater<CooperationEntity> {
        public GridAdapter(Context context, List<CooperationEntity> list, int layoutId) {
            super(context, list, layoutId);
        }

        @Override
        public void convert(View view, ComViewHolder viewHolder, CooperationEntity item, int position) {
            // Type 1 shows the icon and the label. Type 2 shows only the icon and sets the label
            // to GONE so it takes no space. Any other type leaves the cell's views unchanged.
            if (mCooperationEntityList.get(position).getType() == 1) {
                viewHolder.setImageResources(R.id.item_cooperation_img_icon, mCooperationEntityList.get(position).getIcon());
                viewHolder.setText(R.id.item_cooperation_txt_name, mCooperationEntityList.get(position).getName());
                viewHolder.setVisibility(R.id.item_cooperation_txt_name, View.VISIBLE);
            } else if (mCooperationEntityList.get(position).getType() == 2){
                viewHolder.setImageResources(R.id.item_cooperation_img_icon, mCooperationEntityList.get(position).getIcon());
                viewHolder.setVisibility(R.id.item_cooperation_txt_name, View.GONE);
            }
        }
    }
}
