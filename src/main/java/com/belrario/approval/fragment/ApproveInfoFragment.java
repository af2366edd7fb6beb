/*
 * Shows the detail of one approval application. When its view is created, it registers with
 * EventBus, binds its views, and requests the detail for the host activity's applyId. A successful
 * response fills the header text fields and the approver list, and posts a
 * RequestApproveDetailEvent with the business id. Pull-to-refresh repeats the same request, the
 * switch row expands or collapses the approver list, and the approve button opens a bottom sheet
 * for the same applyId. The host must be an ExpandApproveReportActivity, because its type and
 * applyId fields are read through a cast, and type is read again whenever an InvisableBtnEvent
 * arrives.
 */
package com.belrario.approval.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.approval.R;
import com.belrario.approval.activity.ExpandApproveReportActivity;
import com.belrario.approval.adapter.ApproveInfoAdapter;
import com.belrario.approval.config.Constant;
import com.belrario.approval.config.RequestHelper;
import com.belrario.approval.config.UrlSuffixConstant;
import com.belrario.approval.entity.ApproveInfoBean;
import com.belrario.approval.event.InvisableBtnEvent;
import com.belrario.approval.event.RequestApproveDetailEvent;
import com.belrario.approval.widget.BottomSelectFragment;
import com.belrario.approval.widget.ListViewForScrollView;
import com.belrario.base.activity.BaseFragment;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApproveInfoFragment extends BaseFragment implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener{

    private TextView tvTitle;
    private TextView tvStatus;
    private TextView tvType;
    private TextView tvPeople;
    private TextView tvCompany;
    private TextView tvNumber;
    private TextView tvTime;
    private TextView tvSwitch;
    private ImageView ivArrow;
    private RelativeLayout lySwitch;
    private ListViewForScrollView lvListview;
    private Button btnApprove;
    /**
     * True while the approver list is expanded; it starts false to match initView, which hides the
     * list and shows the "open" label.
     */
    private boolean isOpen = false;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private List<ApproveInfoBean.ApprovalPeopleListEntity> mList = new ArrayList<>();
    private ApproveInfoAdapter mApproveInfoAdapter;

    /**
     * Takes no arguments; the fragment reads everything it needs from the host activity.
     */
    public static ApproveInfoFragment getInstance() {
        return new ApproveInfoFragment();
    }

    @Override
    public void onCreate ( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView ( LayoutInflater inflater , ViewGroup container , Bundle savedInstanceState ) {
        View view = inflater.inflate(R.layout.fragment_approve_info, container, false);
        // greenrobot EventBus rejects registering the same subscriber twice, so the registration
        // is checked first in case the view is created again.
        if ( !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView(view);
        // Runs after initView because the callbacks use mSwipeRefreshLayout and the adapter bound
        // there.
        requestData();
        return view;
    }

    @Override
    public void onDestroyView () {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so events stop reaching this fragment once
        // its views are gone.
        EventBus.getDefault().unregister(this);
    }

    private void initView( View view){
        tvTitle = ( TextView ) view.findViewById(R.id.tv_title);
        tvStatus = ( TextView ) view.findViewById(R.id.tv_status);
        tvType = ( TextView ) view.findViewById(R.id.tv_type);
        tvPeople = ( TextView ) view.findViewById(R.id.tv_people);
        tvCompany = ( TextView ) view.findViewById(R.id.tv_company);
        tvNumber = ( TextView ) view.findViewById(R.id.tv_number);
        tvTime = ( TextView ) view.findViewById(R.id.tv_time);
        tvSwitch = ( TextView ) view.findViewById(R.id.tv_switch);
        ivArrow = ( ImageView ) view.findViewById(R.id.iv_arrow);
        lySwitch = ( RelativeLayout ) view.findViewById(R.id.ly_switch);
        lySwitch.setOnClickListener(this);
        lvListview = ( ListViewForScrollView ) view.findViewById(R.id.lv_listview);
        btnApprove = ( Button ) view.findViewById(R.id.btn_approve);
        btnApprove.setOnClickListener(this);
        mApproveInfoAdapter = new ApproveInfoAdapter( getActivity() );
        lvListview.setAdapter( mApproveInfoAdapter );
        tvSwitch.setText(getString(R.string.str_approve_info_open));
        // The list starts collapsed; the ly_switch click handler toggles it together with the
        // label and arrow.
        lvListview.setVisibility( View.GONE);
        mSwipeRefreshLayout = ( SwipeRefreshLayout ) view.findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // Host type 1 hides the approve button and 0 shows it; any other value leaves the layout's
        // default visibility.
        if(((ExpandApproveReportActivity)getActivity()).type==1){
            btnApprove.setVisibility(View.GONE);
        }else if(((ExpandApproveReportActivity)getActivity()).type==0){
            btnApprove.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null bean leaves every view unchanged; otherwise each empty or null text field shows "--"
     * instead of a blank.
     */
    private void reFreshUI( ApproveInfoBean bean ){
        if( bean != null ){
            if( !TextUtils.isEmpty( bean.getTitle() ) ){
                tvTitle.setText( bean.getTitle() );
            }else{
                tvTitle.setText( "--" );
            }

            if( !TextUtils.isEmpty( bean.getStatusDesc() ) ){
                tvStatus.setText( bean.getStatusDesc() );
            }else{
                tvStatus.setText( "--" );
            }

            if( !TextUtils.isEmpty( bean.getFlowName() ) ){
                tvType.setText( bean.getFlowName() );
            }else{
                tvType.setText( "--" );
            }

            if( !TextUtils.isEmpty( bean.getWorkerName() ) ){
                tvPeople.setText( bean.getWorkerName() );
            }else{
                tvPeople.setText( "--" );
            }

            if( !TextUtils.isEmpty( bean.getCompanyName() ) ){
                tvCompany.setText( bean.getCompanyName() );
            }else{
                tvCompany.setText( "--" );
            }

            if( !TextUtils.isEmpty( bean.getApprovalCode() ) ){
                tvNumber.setText( bean.getApprovalCode() );
            }else{
                tvNumber.setText( "--" );
            }

            if( !TextUtils.isEmpty( bean.getApplyTime() ) ){
                tvTime.setText( bean.getApplyTime() );
            }else{
                tvTime.setText( "--" );
            }

            // The adapter receives only the approvers that pass filterData, not the full list from
            // the response.
            mApproveInfoAdapter.setData( filterData( bean.getApprovalPeopleList() ) );
        }
    }


    @Override
    public void onClick ( View v ) {
        // The click is reported to DSAgent before the view id is checked, so every click is
        // recorded.
        DSAgent.onClickView( v );
        if ( v.getId() == R.id.btn_approve ) {
                // The bottom sheet gets the host's applyId through its arguments bundle rather
                // than through a constructor.
                BottomSelectFragment fragment = new BottomSelectFragment();
                Bundle bundle = new Bundle();
                bundle.putInt( "applyId" , (( ExpandApproveReportActivity ) getActivity()).applyId);
                fragment.setArguments(bundle);
                fragment.show( getFragmentManager() , "BottomSelectFragment" );

        } else if ( v.getId() == R.id.ly_switch ) {
            // Example: with isOpen false, the list becomes visible, the label changes to the
            // "close" text and the arrow points up; then isOpen becomes true.
            if ( isOpen ) {
                lvListview.setVisibility( View.GONE);
                tvSwitch.setText(getString(R.string.str_approve_info_open));
                ivArrow.setImageDrawable(getResources().getDrawable(R.mipmap.ic_inspect_title_down));
            } else {
                lvListview.setVisibility( View.VISIBLE);
                tvSwitch.setText(getString(R.string.str_approve_info_close));
                ivArrow.setImageDrawable(getResources().getDrawable(R.mipmap.ic_inspect_title_up));
            }

            // Flipped after the views are updated, so the flag always matches the state just
            // shown.
            isOpen = !isOpen;

        }
    }

    /**
     * Sends applyId as a decimal string, e.g. 42 becomes "42", to the base API URL plus the
     * APPROVE_DETAIL suffix; the result is handled asynchronously in the callback.
     */
    private void requestData(){
        Map< String, String > mParams = new HashMap<>();
        int applyId=( ( ExpandApproveReportActivity ) getActivity() ).applyId;
        mParams.put("applyId",applyId+"");
        String url = Constant.getRovaApiUrl( getActivity() ) + UrlSuffixConstant.APPROVE_DETAIL;
        NetworkTask.getInstance().OkHttpJJSOAApi2( url, mParams, new JJSOAFastJsonCallback( getActivity(), url, mParams ) {
            @Override
            public void onResponse ( HttpRes res ) {
                // The refresh indicator is cleared on every response, whether it succeeds or
                // fails, so a pull gesture never keeps spinning.
                mSwipeRefreshLayout.setRefreshing(false);
                if ( res.isSuccess() ) {
                    ApproveInfoBean result = RequestHelper.dataJson(res.getData(), ApproveInfoBean.class);
                    if ( result != null ) {
                        // The event is posted only when parsing yields a bean, but reFreshUI is
                        // still called, and it ignores a null bean.
                        EventBus.getDefault().post( new RequestApproveDetailEvent( result.getBusinessId() ) );
                    }
                    reFreshUI(result);
                } else {
                    ToastUtil.showSingletonToast( getActivity(), res.getErrorMsg() );
                }
            }

            @Override
            public void _onError( Throwable e ) {
                mSwipeRefreshLayout.setRefreshing(false);
                // The error path returns early when the fragment has no activity, but it clears
                // the indicator before that check.
                if ( getActivity() == null ) {
                    return;
                }
                ToastUtil.showSingletonToast(getActivity(), getActivity().getResources().getString(R.string.str_loadDataFail));
            }
        } );
    }

    /**
     * Uses the same type rule as initView, so another component can make the button re-read the
     * host's current type.
     */
    public void onEvent( InvisableBtnEvent event ){
        if(((ExpandApproveReportActivity)getActivity()).type==1){
            btnApprove.setVisibility(View.GONE);
        }else if(((ExpandApproveReportActivity)getActivity()).type==0){
            btnApprove.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 只保留审批状态为3的审批人
     */
    private List<ApproveInfoBean.ApprovalPeopleListEntity> filterData( List<ApproveInfoBean.ApprovalPeopleListEntity> mList ){
        // Returns a new list, which is empty for null input and keeps the input order. For
        // example, statuses [1, 3, 2, 3] keep the two entries with status 3.
        List<ApproveInfoBean.ApprovalPeopleListEntity> result = new ArrayList< >();
        if( mList == null ) return result;
        for(int i = 0; i < mList.size(); i ++ ){
            ApproveInfoBean.ApprovalPeopleListEntity bean = mList.get( i );
            if(bean.getApprovalStatus() == 3 ){
                result.add( bean );
            }
        }
        return result;
    }

    @Override
    public void onRefresh() {
        // Called by the swipe gesture; the indicator is cleared in the request callbacks, not
        // here.
        requestData();
    }
}
