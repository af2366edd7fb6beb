/*
 * A fragment that shows one of three selectable crowd lists taken from a NewClientCrowdList,
 * picked by type (1 saleCrowdList, 2 rentCrowdList, 3 crowdList), and tracks which items are
 * selected. The caller sets the type, data, max, selSize, multi-select flag and single id before
 * the view is created, because initView reads them once to build a single matching adapter. Each
 * selection change flows from that adapter's listener into selCrowdList and out to
 * OnCusGroupListener. The getters read the live selection back from the adapter. When the data are
 * null, or the chosen list is empty, a tip view replaces the RecyclerView.
 */
package com.belrario.cus.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrario.base.activity.BaseFragment;
import com.belrario.cus.R;
import com.belrario.cus.adpater.OtherCrowdItemAdapter;
import com.belrario.cus.adpater.RentCrowdAdapter;
import com.belrario.cus.adpater.SaleCrowdAdapter;
import com.belrario.cus.bean.CrowdList;
import com.belrario.cus.bean.NewClientCrowdList;
import com.belrario.cus.bean.SaleCrowdList;
import com.belrario.mobileoa.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:新客户客群
 */
public class BuyCusGropFragment extends BaseFragment {

    /**
     * Passed to the adapter only during view creation, so a later setMax does not reach an adapter
     * that already exists.
     */
    private int max;

    public void setMax(int max) {
        this.max= max;
    }
    /**
     * Unlike max, setSelSize also pushes the new value to whichever adapter already exists.
     */
    private int selSize;

    //无数据提示
    private FrameLayout mNoDataFLayout;
    private RecyclerView recyclerView;




    /**
     * Source data. When it is null, the "服务器请求异常" tip is shown.
     */
    public NewClientCrowdList newClientCrowdList;
    /**
     * The fragment's own copy of the selection. It is handed to the adapter as the initial
     * selection only when the chosen data list is non-null, and its contents are replaced on every
     * onItemSel.
     */
    private List<CrowdList> selCrowdList = new ArrayList<CrowdList>();

    public int getSelSize() {
        return selSize;
    }

    public void setSelSize(int selSize) {
        this.selSize = selSize;
        if(saleCrowdAdapter!=null){
            saleCrowdAdapter.setSelSize(selSize);
        }

        if(rentCrowdAdapter!=null){
            rentCrowdAdapter.setSelSize(selSize);
        }

        if(otherCrowdItemAdapter!=null){
            otherCrowdItemAdapter.setSelSize(selSize);
        }

    }

    public void setType(int type, NewClientCrowdList newClientCrowdList) {
        this.type = type;
        this.newClientCrowdList = newClientCrowdList;
    }

    /**
     * Copies the contents of crowdList rather than keeping the caller's list. A null crowdList
     * throws from addAll.
     */
    public void setType(int type, NewClientCrowdList newClientCrowdList,List<CrowdList> crowdList) {
        this.type = type;
        this.newClientCrowdList = newClientCrowdList;
        this.selCrowdList.clear();
        this.selCrowdList.addAll(crowdList);
    }

    /**
     * With the default -1, no case in initView matches, so no adapter is built.
     */
    private int type = -1;

    /**
     * Passed to each adapter's constructor.
     */
    private boolean isSelMore = true;

    public void setSelMore(boolean selMore) {
        isSelMore = selMore;
    }

    /**
     * Forwarded to the adapter only when TextUtil.isEmptyContent says it is non-empty.
     */
    private String singleCrowdId;

    public void setSingleCrowdId(String singleCrowdId){
        this.singleCrowdId = singleCrowdId;
    }


    /**
     * Replaces the contents but keeps the same list object, which is the one passed to adapters in
     * initView.
     */
    public void setSelList(List<CrowdList> selCrowdList){
        this.selCrowdList.clear();
        this.selCrowdList.addAll(selCrowdList);
    }

    /**
     * Each clearSel* variant touches only its own adapter, but all three empty the shared
     * selCrowdList.
     */
    public void clearSelSale(){
        if(saleCrowdAdapter!=null){
            saleCrowdAdapter.clearSel();
        }
        selCrowdList.clear();
    }
    public void clearSelRent(){
        if(rentCrowdAdapter!=null){
            rentCrowdAdapter.clearSel();
        }
        selCrowdList.clear();
    }
    public void clearSelOther(){
        if(otherCrowdItemAdapter!=null){
            otherCrowdItemAdapter.clearSel();
        }
        selCrowdList.clear();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cus_fragment_buy_group, null);
        initView(view);
        return view;
    }


    private void initView(View rootView) {

        mNoDataFLayout = (FrameLayout) rootView.findViewById(R.id.no_data_fLayout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        // Exactly one adapter is built, matching type; the other two stay null.
        switch (type){
            case 1:
                if(newClientCrowdList!=null) {
                    if (newClientCrowdList.saleCrowdList != null) {
                        // With data present, the current selection is passed so earlier choices
                        // show as selected. The fallback branches pass fresh empty lists, so no
                        // prior selection reaches the adapter.
                        saleCrowdAdapter = new SaleCrowdAdapter(getActivity(), newClientCrowdList.saleCrowdList, selCrowdList, isSelMore);
                    } else {
                        saleCrowdAdapter = new SaleCrowdAdapter(getActivity(), new ArrayList<SaleCrowdList>(), new ArrayList<CrowdList>(), isSelMore);
                    }
                }else{
                    saleCrowdAdapter = new SaleCrowdAdapter(getActivity(), new ArrayList<SaleCrowdList>(), new ArrayList<CrowdList>(), isSelMore);
                }
                if(!TextUtil.isEmptyContent(singleCrowdId)){
                    saleCrowdAdapter.setSingleCrowdId(singleCrowdId);
                }
                saleCrowdAdapter.setMax(max);
                saleCrowdAdapter.setSelSize(getSelSize());
                // Replaces the stored selection and notifies the outer listener. It then
                // re-applies whatever selSize holds once that listener has run.
                saleCrowdAdapter.setOnSaleCrowdListener(new SaleCrowdAdapter.OnSaleCrowdListener() {
                    @Override
                    public void onItemSel(List<CrowdList> selList) {
                        selCrowdList.clear();
                        selCrowdList.addAll(selList);

                        if(onCusGroupListener!=null){
                            onCusGroupListener.onItemSel(selList);
                        }
                        saleCrowdAdapter.setSelSize(getSelSize());
                    }
                });
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerView.setAdapter(saleCrowdAdapter);




                break;
            case 2:
                if(newClientCrowdList!=null) {
                    if (newClientCrowdList.rentCrowdList != null) {
                        // Same flow as the type 1 case, using rentCrowdList and RentCrowdAdapter.
                        rentCrowdAdapter = new RentCrowdAdapter(getActivity(), newClientCrowdList.rentCrowdList, selCrowdList,isSelMore);
                    } else {
                        rentCrowdAdapter = new RentCrowdAdapter(getActivity(), new ArrayList<SaleCrowdList>(), new ArrayList<CrowdList>(),isSelMore);
                    }
                }else{
                    rentCrowdAdapter = new RentCrowdAdapter(getActivity(), new ArrayList<SaleCrowdList>(), new ArrayList<CrowdList>(),isSelMore);
                }
                if(!TextUtil.isEmptyContent(singleCrowdId)){
                    rentCrowdAdapter.setSingleCrowdId(singleCrowdId);
                }
                rentCrowdAdapter.setMax(max);
                rentCrowdAdapter.setSelSize(getSelSize());
                rentCrowdAdapter.setOnRentCrowdListener(new RentCrowdAdapter.OnRentCrowdListener() {
                    @Override
                    public void onItemSel(List<CrowdList> selList) {
                        selCrowdList.clear();
                        selCrowdList.addAll(selList);

                        if(onCusGroupListener!=null){
                            onCusGroupListener.onItemSel(selList);
                        }
                        rentCrowdAdapter.setSelSize(getSelSize());
                    }
                });
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerView.setAdapter(rentCrowdAdapter);
                break;
            case 3:
                if(newClientCrowdList!=null) {
                    if (newClientCrowdList.crowdList != null) {
                        // Unlike the other two cases, the data and the fallback here are both
                        // CrowdList lists.
                        otherCrowdItemAdapter = new OtherCrowdItemAdapter(getActivity(), newClientCrowdList.crowdList, selCrowdList,isSelMore);
                    } else {
                        otherCrowdItemAdapter = new OtherCrowdItemAdapter(getActivity(), new ArrayList<CrowdList>(), new ArrayList<CrowdList>(),isSelMore);
                    }
                }else{
                    otherCrowdItemAdapter = new OtherCrowdItemAdapter(getActivity(), new ArrayList<CrowdList>(), new ArrayList<CrowdList>(),isSelMore);
                }
                if(!TextUtil.isEmptyContent(singleCrowdId)){
                    otherCrowdItemAdapter.setSingleCrowdId(singleCrowdId);
                }

                otherCrowdItemAdapter.setMax(max);
                otherCrowdItemAdapter.setSelSize(getSelSize());
                otherCrowdItemAdapter.setOnSaleCrowdListener(new OtherCrowdItemAdapter.OnSaleCrowdListener() {
                    @Override
                    public void onItemSel(List<CrowdList> selList) {
                        selCrowdList.clear();
                        selCrowdList.addAll(selList);
                        if(onCusGroupListener!=null){
                            onCusGroupListener.onItemSel(selList);
                        }
                        otherCrowdItemAdapter.setSelSize(getSelSize());
                    }
                });
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerView.setAdapter(otherCrowdItemAdapter);
                break;
        }


        // Runs after the adapter is built. For example, type 2 with an empty rentCrowdList shows
        // "暂无数据", while type 3 with no crowdList shows the custom-group text.
        if (newClientCrowdList == null) {
            showNoData("服务器请求异常");
        } else {
            if (type == 1 && (newClientCrowdList.saleCrowdList == null || newClientCrowdList.saleCrowdList.size() == 0)) {
                showNoData("暂无数据");
            }else if (type == 2 && (newClientCrowdList.rentCrowdList == null || newClientCrowdList.rentCrowdList.size() == 0)) {
                showNoData("暂无数据");
            }else if (type == 3 && (newClientCrowdList.crowdList == null || newClientCrowdList.crowdList.size() == 0)) {
                showNoData("暂无自定义群组");
            }
        }

    }

    /**
     * Each call adds a newly inflated tip view to the frame and hides the list.
     */
    protected void showNoData(String content) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_no_data, null);
        ((TextView) view.findViewById(R.id.nodatatips)).setText(content);
        mNoDataFLayout.addView(view);
        mNoDataFLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Only swaps visibility; tip views already added stay in the frame.
     */
    protected void closeNoData() {
        mNoDataFLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * At most one of these is non-null, chosen by type in initView.
     */
    private SaleCrowdAdapter saleCrowdAdapter;
    private RentCrowdAdapter rentCrowdAdapter;
    private OtherCrowdItemAdapter otherCrowdItemAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Returns the adapter's selection, or a new empty list when this type has no adapter.
     */
    public List<CrowdList> getRentCrowdList() {
        if(rentCrowdAdapter!=null){
            return rentCrowdAdapter.getSelList();
        }
        return new ArrayList<>();
    }

    public List<CrowdList> getSaleCrowdList() {
        if(saleCrowdAdapter!=null){
            return saleCrowdAdapter.getSelList();
        }
        return new ArrayList<>();
    }
    /**
     * Without an adapter this falls back to selCrowdList, so a selection set through setType or
     * setSelList is returned even before the view exists.
     */
    public List<CrowdList> getOtherCrowdList() {
        if(otherCrowdItemAdapter!=null){
            return otherCrowdItemAdapter.getSelList();
        }
        return selCrowdList;
    }


    /**
     * Receives the adapter's full selection list each time it changes.
     */
    public interface OnCusGroupListener{
        void onItemSel(List<CrowdList> selList);
    }
    private OnCusGroupListener onCusGroupListener;

    public void setOnCusGroupListener(OnCusGroupListener onCusGroupListener) {
        this.onCusGroupListener = onCusGroupListener;
    }

}
