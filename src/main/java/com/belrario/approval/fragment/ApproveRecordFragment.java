/*
 * Lists the operation records of one approval application, using the host activity's applyId. When
 * its view is created, it registers with EventBus, binds the list and the approve button, and then
 * requests the records. Each successful response replaces the adapter's contents, and
 * pull-to-refresh repeats the request. The host must be an ExpandApproveReportActivity, whose type
 * decides the approve button's visibility at setup and again on every InvisableBtnEvent.
 */
package com.belrario.approval.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.belrario.approval.R;
import com.belrario.approval.activity.ExpandApproveReportActivity;
import com.belrario.approval.adapter.ApproveInfoAdapter;
import com.belrario.approval.config.Constant;
import com.belrario.approval.config.RequestHelper;
import com.belrario.approval.config.UrlSuffixConstant;
import com.belrario.approval.entity.ApproveInfoBean;
import com.belrario.approval.entity.ApproveRecordBean;
import com.belrario.approval.event.InvisableBtnEvent;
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

public class ApproveRecordFragment extends BaseFragment implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener{

    private Button btnApprove;
    private ListViewForScrollView lvListview;
    private ApproveInfoAdapter mApproveInfoAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private List<ApproveInfoBean.ApprovalPeopleListEntity> mList = new ArrayList<>();

    public static ApproveRecordFragment getInstance() {
        return new ApproveRecordFragment();
    }

    @Override
    public void onCreate ( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView ( LayoutInflater inflater , ViewGroup container , Bundle savedInstanceState ) {
        View view = inflater.inflate(R.layout.fragment_approve_record, container, false);
        // EventBus refuses a duplicate registration, so the check guards against a view that is
        // created again.
        if ( !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView(view);
        // Called after initView because the callback needs the swipe layout and the adapter to
        // exist.
        requestData();
        return view;
    }

    @Override
    public void onDestroyView () {
        super.onDestroyView();
        // Undoes the registration made in onCreateView, so events stop once the views are
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    private void initView(View view){
        lvListview = ( ListViewForScrollView ) view.findViewById(R.id.lv_listview);
        btnApprove = ( Button ) view.findViewById(R.id.btn_approve);
        btnApprove.setOnClickListener(this);

        mApproveInfoAdapter = new ApproveInfoAdapter( getActivity() );
        lvListview.setAdapter( mApproveInfoAdapter );

        // Host type 1 hides the button and 0 shows it; other values keep the layout default.
        if(((ExpandApproveReportActivity)getActivity()).type==1){
            btnApprove.setVisibility(View.GONE);
        }else if(((ExpandApproveReportActivity)getActivity()).type==0){
            btnApprove.setVisibility(View.VISIBLE);
        }

        mSwipeRefreshLayout = ( SwipeRefreshLayout ) view.findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onClick ( View v ) {
        // Every click is reported to DSAgent before it is dispatched by id.
        DSAgent.onClickView( v );
        if ( v.getId() == R.id.btn_approve ) {
                // Opens the same bottom sheet as the detail fragment, passing the host's applyId
                // in its arguments.
                BottomSelectFragment fragment = new BottomSelectFragment();
                Bundle bundle = new Bundle();
                bundle.putInt( "applyId" , (( ExpandApproveReportActivity ) getActivity()).applyId);
                fragment.setArguments(bundle);
                fragment.show( getFragmentManager() , "BottomSelectFragment" );
        }
    }


    /**
     * Posts applyId as a decimal string to the base API URL plus the OPERRATION suffix, and
     * handles the result in the callback.
     */
    private void requestData(){
        Map< String, String > mParams = new HashMap<>();
        int applyId=( ( ExpandApproveReportActivity ) getActivity() ).applyId;
        mParams.put("applyId",applyId+"");
        String url = Constant.getRovaApiUrl( getActivity() ) + UrlSuffixConstant.OPERRATION;
        NetworkTask.getInstance().OkHttpJJSOAApi2( url, mParams, new JJSOAFastJsonCallback( getActivity(), url, mParams ) {
            @Override
            public void onResponse ( HttpRes res ) {
                // The indicator is cleared for both success and error responses.
                mSwipeRefreshLayout.setRefreshing(false);
                if ( res.isSuccess() ) {
                    List< ApproveRecordBean > result = RequestHelper.dataArrayJson(res.getData(), ApproveRecordBean.class);

                    // Clearing first means a refresh replaces the list rather than appending a
                    // second copy of the records.
                    mApproveInfoAdapter.clear();
                    mApproveInfoAdapter.add( result );

                } else {
                    ToastUtil.showSingletonToast( getActivity(), res.getErrorMsg() );
                }
            }

            @Override
            public void _onError( Throwable e ) {
                // The indicator is stopped before the activity check, so it is cleared even after
                // the fragment detaches.
                mSwipeRefreshLayout.setRefreshing(false);
                if ( getActivity() == null ) {
                    return;
                }
                ToastUtil.showSingletonToast(getActivity(), getActivity().getResources().getString(R.string.str_loadDataFail));
            }
        } );
    }

    /**
     * Re-applies the type rule from initView whenever the marker event is posted.
     */
    public void onEvent( InvisableBtnEvent event ){
        if(((ExpandApproveReportActivity)getActivity()).type==1){
            btnApprove.setVisibility(View.GONE);
        }else if(((ExpandApproveReportActivity)getActivity()).type==0){
            btnApprove.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onRefresh() {
        // The swipe gesture reloads the records; the callbacks end the refresh indicator.
        requestData();
    }
}
