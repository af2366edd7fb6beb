/*
 * Shows a dialog with a height-capped RecyclerView of HouseInfoListBean items and a close button.
 * onCreate reads the list from the fragment arguments. onCreateView removes the dialog's title and
 * background and builds the adapter from that list. Item taps and share taps are relayed to
 * whichever listeners the caller has set.
 */
package com.belrario.cus.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.belrario.cus.R;
import com.belrario.cus.adpater.DongTaiHouseAdapter;
import com.belrario.cus.bean.HouseInfoListBean;
import com.belrario.basicui.widget.MaxHeightRecyclerView;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.List;

public class DongTaiHouseFragment extends DialogFragment {

    private List<HouseInfoListBean> houseInfoListBeanList;

    private MaxHeightRecyclerView recyclerView;

    private DongTaiHouseAdapter adapter;

    private ImageView close;

    /**
     * Both listeners are read at tap time, so they may be set before or after the dialog is shown;
     * a null listener makes that tap do nothing.
     */
    private OnItemListener onItemListener;
    private ShareListener shareListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dongtai_house, container);
        // Removes the title bar and makes the window background transparent, so only the inflated
        // layout's own look shows.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        initView(view);
        return view;
    }

    private void initView(View view) {
        recyclerView = (MaxHeightRecyclerView) view.findViewById(R.id.recyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);

        close = (ImageView) view.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                dismiss();
            }
        });
        // Relies on onCreate, which runs before onCreateView, having filled houseInfoListBeanList;
        // if the arguments lacked the list, the adapter receives null.
        adapter = new DongTaiHouseAdapter(getActivity(), houseInfoListBeanList);
        adapter.setOnItemListener(new DongTaiHouseAdapter.OnItemListener() {
            @Override
            public void onItemListener(HouseInfoListBean houseInfoListBean) {
                if (onItemListener != null) {
                    onItemListener.onItemListener(houseInfoListBean);
                }
            }

            @Override
            public void onItemShareListener(HouseInfoListBean houseInfoListBean) {
                if (shareListener != null) {
                    shareListener.shareListener(houseInfoListBean);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    /**
     * Registers the callback for taps on an item.
     */
    public void setonItemListenerr(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must carry a Serializable list under "houseInfoListBeanList". Any failure,
        // such as having no arguments at all, is caught and printed and leaves the list null.
        try {
            houseInfoListBeanList = (List<HouseInfoListBean>) getArguments().getSerializable("houseInfoListBeanList");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the item whose row was tapped.
     */
    public interface OnItemListener {
        void onItemListener(HouseInfoListBean houseInfoListBean);
    }

    /**
     * Receives the item whose share control was tapped.
     */
    public interface ShareListener {
        void shareListener(HouseInfoListBean houseInfoListBean);
    }

}
