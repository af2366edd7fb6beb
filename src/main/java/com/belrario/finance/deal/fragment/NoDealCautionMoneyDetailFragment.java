/*
 * Shows the detail of one record, identified by a trade number, and lets the user act on it.
 * newInstance puts the trade number into the arguments, onAttach reads it, and onCreateView
 * inflates the layout, wires views and adapters in initView, then starts the asynchronous request
 * in loadData. On success the response is parsed into a NoDealDetail and bindDataToView fills the
 * text fields, the fund list and the photo grid. Clicks open a routed screen, toggle the
 * extra-info panel or launch an upload screen. The upload screen's result adds new photos to the
 * same photoList that feeds the grid and the preview, and the count of photos is capped at 10.
 */
package com.belrario.finance.deal.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.ui.library.widget.galleryfinal.PhotoPreviewActivity;
import com.common.ui.library.widget.galleryfinal.model.PhotoInfo;
import com.belrario.base.activity.BaseFragment;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.deal.activity.RefundFlagActivity;
import com.belrario.finance.deal.activity.UploadPicActivity;
import com.belrario.finance.deal.adapter.FundArrAdapter;
import com.belrario.finance.deal.adapter.NoDealPhotoAdapter;
import com.belrario.finance.deal.bean.NoDealDetail;
import com.belrario.finance.receipt.api.ReceiptUrl;
import com.belrario.finance.receipt.utils.RequestUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.MyGridView;
import com.belrario.widget.MyListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener for the arrow image, the apply button and the add link, and tells
 * them apart in onClick by view id.
 */
public class NoDealCautionMoneyDetailFragment extends BaseFragment implements View.OnClickListener {

    private Button mBtnApply;
    private TextView mTvDh;
    private TextView mTvStatus;
    private TextView mTvTime;
    private TextView mTvCustomerName;
    private TextView mTvHouseType;
    private LinearLayout mLayoutXmmc;
    private TextView mTvHouseName;
    private LinearLayout mLayoutMoreInfo;
    private TextView mTvZlzt;
    private TextView mTvSsgs;
    private TextView mTvDjsj;
    private TextView mTvDjry;
    private TextView mTvCwdjr;
    private TextView mTvBznr;
    private ImageView mImgMoreInfo;

    /**
     * Toggle state for the extra-info panel. It starts false, so the first tap on the arrow shows
     * the panel and swaps in the up arrow.
     */
    private boolean isShowMore = false;
    /**
     * Set in onAttach, which runs before onCreateView, so initView and loadData already see it
     * when they pass it to the adapter and to the request body.
     */
    private String tradeNumber;
    private TextView mTvMoneyCount;
    private MyListView mListView;
    private FundArrAdapter mFundArrAdapter;
    private NoDealDetail mNoDealDetail;
    private LinearLayout mLayoutWymc;
    private TextView mTvWymc;
    private TextView mTvAddZl;
    private LinearLayout mLayoutPhoto;
    private MyGridView mQdGridView;
    private NoDealPhotoAdapter mPhotoAdapter;
    /**
     * One list instance shared by the photo adapter, the preview intent and the upload-limit
     * arithmetic. It is changed only in place with clear and addAll, so every holder keeps seeing
     * the current photos.
     */
    private List<PhotoInfo> photoList = new ArrayList<>();
    private View mLine;

    /**
     * The "tradeNumber" key must match the key read back in onAttach.
     */
    public static NoDealCautionMoneyDetailFragment newInstance(String tradeNumber) {
        NoDealCautionMoneyDetailFragment fragment = new NoDealCautionMoneyDetailFragment();
        Bundle args = new Bundle();
        args.putString("tradeNumber",tradeNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.finance_fragment_no_deal_caution_money_detail, container, false);
        // initView runs before loadData so that the fields and adapters exist when the
        // asynchronous response calls bindDataToView.
        initView(view);
        loadData();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Relies on the fragment being created through newInstance; getArguments returns null if
        // no arguments were set.
        tradeNumber =  getArguments().getString("tradeNumber");
    }

    private void initView(View view) {
        mBtnApply = (Button) view.findViewById(R.id.btn_apply);
        mTvDh = (TextView) view.findViewById(R.id.tv_dh);
        mTvStatus = (TextView) view.findViewById(R.id.tv_status);
        mTvTime = (TextView) view.findViewById(R.id.tv_time);
        mTvCustomerName = (TextView) view.findViewById(R.id.tv_customer_name);
        mTvHouseType = (TextView) view.findViewById(R.id.tv_house_type);
        mLayoutXmmc = (LinearLayout) view.findViewById(R.id.layout_xmmc);
        mTvHouseName = (TextView) view.findViewById(R.id.tv_house_name);
        mLayoutMoreInfo = (LinearLayout) view.findViewById(R.id.layout_more_info);
        mTvZlzt = (TextView) view.findViewById(R.id.tv_zlzt);
        mTvSsgs = (TextView) view.findViewById(R.id.tv_ssgs);
        mTvDjsj = (TextView) view.findViewById(R.id.tv_djsj);
        mTvDjry = (TextView) view.findViewById(R.id.tv_djry);
        mTvCwdjr = (TextView) view.findViewById(R.id.tv_cwdjr);
        mTvBznr = (TextView) view.findViewById(R.id.tv_bznr);
        mImgMoreInfo = (ImageView) view.findViewById(R.id.img_more_info);
        mTvMoneyCount = (TextView) view.findViewById(R.id.tv_money_count);
        mListView = (MyListView) view.findViewById(R.id.listView);
        mQdGridView = (MyGridView) view.findViewById(R.id.myGridView);
        mLine = view.findViewById(R.id.line);
        mTvAddZl = (TextView) view.findViewById(R.id.tv_add_zl);
        mLayoutWymc = (LinearLayout) view.findViewById(R.id.layout_wymc);
        mTvWymc = (TextView) view.findViewById(R.id.tv_wymc);
        mLayoutPhoto = (LinearLayout) view.findViewById(R.id.layout_photo);
        mImgMoreInfo.setOnClickListener(this);
        mBtnApply.setOnClickListener(this);
        mTvAddZl.setOnClickListener(this);
        mFundArrAdapter = new FundArrAdapter(getActivity(),tradeNumber);
        mListView.setAdapter(mFundArrAdapter);

        // Fund items only reach the adapter in bindDataToView, so mNoDealDetail is already set
        // when this callback fires.
        mFundArrAdapter.setOnItemClick(new FundArrAdapter.OnItemClick() {
            @Override
            public void onRefundFlag(NoDealDetail.FundArrBean bean) {
                // An empty refund amount stops the flow with a toast instead of opening the refund
                // screen.
                if (TextUtils.isEmpty(mNoDealDetail.getRefundMoney())){
                    ToastUtil.showSingletonToasts("数据错误");
                    return;
                }

                Intent intent = new Intent(getActivity(), RefundFlagActivity.class);
                intent.putExtra("refundMoney",mNoDealDetail.getRefundMoney());
                intent.putExtra("fundsName",bean.getFundName());
                // The fund id comes from the whole detail, while the fund name comes from the
                // clicked row.
                intent.putExtra("fundId",mNoDealDetail.getFundId());
                intent.putExtra("tradeNumber",tradeNumber);
                startActivity(intent);
            }
        });

        mPhotoAdapter = new NoDealPhotoAdapter(getActivity(),photoList);
        mPhotoAdapter.setItemClickListener(new NoDealPhotoAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                PhotoInfo photoInfo = (PhotoInfo)mPhotoAdapter.getItem(pos);
                // Classifies the file by the text after its last dot, lowercased. For example,
                // "x/photo.JPG" gives ".jpg" and opens the preview, while "x/report.pdf" gives
                // ".pdf" and only shows a toast. A path with no dot at all is caught here before
                // substring could be called with -1.
                int lastIndex = photoInfo.getPhotoPath().lastIndexOf(".");
                if(lastIndex < 0){
                    ToastUtil.showSingletonToast("非图片类型请在pc端查看");
                    return;
                }
                String suffix = photoInfo.getPhotoPath().substring(lastIndex,photoInfo.getPhotoPath().length()).toLowerCase();
                if (".jpg".equals(suffix) || ".jpeg".equals(suffix) || ".png".equals(suffix)){
                    Intent intent1 = new Intent(getActivity(), PhotoPreviewActivity.class);
                    // The whole list goes to the preview together with the tapped position, so the
                    // preview opens on that photo. The cast works because photoList is an
                    // ArrayList.
                    intent1.putExtra("photo_list", (Serializable) photoList);
                    intent1.putExtra("position", pos);
                    intent1.putExtra("type",8);
                    startActivity(intent1);
                }else {
                    ToastUtil.showSingletonToast("非图片类型请在pc端查看");
                }
            }
        });
        mQdGridView.setAdapter(mPhotoAdapter);
    }

    /**
     * Called only after a non-null NoDealDetail has been parsed, so every getter here runs on a
     * loaded object.
     */
    private void bindDataToView() {
        mTvDh.setText(mNoDealDetail.getTradeNumber());
        mTvTime.setText("申请日期："+mNoDealDetail.getInsertDate());
        mTvStatus.setText(mNoDealDetail.getStatusStr() == null ? "" : mNoDealDetail.getStatusStr());
        // Empty or null text fields fall back to "--" so the rows never look blank.
        mTvCustomerName.setText(TextUtils.isEmpty(mNoDealDetail.getCusName()) ? "--":mNoDealDetail.getCusName());
        mTvHouseType.setText(TextUtils.isEmpty(mNoDealDetail.getFyTypeStr()) ? "--":mNoDealDetail.getFyTypeStr());
        // Type 1 shows the mLayoutXmmc row with the project name. Type 2 hides it. Any other value
        // leaves that row's visibility as the layout declares it. mLayoutWymc is hidden in both
        // branches.
        if (mNoDealDetail.getFyType() == 1){
            mLayoutXmmc.setVisibility(View.VISIBLE);
            mTvHouseName.setText(TextUtils.isEmpty(mNoDealDetail.getProjectName()) ? "--":mNoDealDetail.getProjectName());
            mLayoutWymc.setVisibility(View.GONE);
        }else if (mNoDealDetail.getFyType() == 2){
            mLayoutXmmc.setVisibility(View.GONE);
            mLayoutWymc.setVisibility(View.GONE);
        }
        mTvZlzt.setText(TextUtils.isEmpty(mNoDealDetail.getBackStatus()) ? "--":mNoDealDetail.getBackStatus());
        mTvSsgs.setText(TextUtils.isEmpty(mNoDealDetail.getCompanyName()) ? "--":mNoDealDetail.getCompanyName());
        mTvDjsj.setText(TextUtils.isEmpty(mNoDealDetail.getInsertDate()) ? "--":mNoDealDetail.getInsertDate());
        // Joins department and worker name with "-" without the "--" fallback the neighbouring
        // rows use.
        mTvDjry.setText(mNoDealDetail.getDeptName() + "-"+mNoDealDetail.getWorkerName());
        mTvCwdjr.setText(TextUtils.isEmpty(mNoDealDetail.getCwWorkerName()) ? "--":mNoDealDetail.getCwWorkerName());
        mTvBznr.setText(TextUtils.isEmpty(mNoDealDetail.getRemark()) ? "--":mNoDealDetail.getRemark());
        // Formats each of the three amounts with two decimals. For example, an income of 1500 and
        // a spend of 200.5 show as 1500.00 and 200.50, with the balance formatted the same way.
        mTvMoneyCount.setText("收入 ¥"+String.format("%.2f",Double.valueOf(mNoDealDetail.getInMoney()))+"　支出 ¥" +String.format("%.2f",Double.valueOf(mNoDealDetail.getPayMoney()))+"　余额 ¥"+ String.format("%.2f",Double.valueOf(mNoDealDetail.getBalance())));
        // The apply button is shown, enabled and coloured only when the server sets the show flag,
        // and is removed from the layout otherwise.
        if (mNoDealDetail.isShowPayBtn()){
            mBtnApply.setEnabled(true);
            mBtnApply.setVisibility(View.VISIBLE);
            mBtnApply.setBackgroundColor(getResources().getColor(R.color.basic_red));
        }else {
            mBtnApply.setVisibility(View.GONE);
        }

        if (null != mNoDealDetail.getFundArr()){
            mFundArrAdapter.setData(mNoDealDetail.getFundArr());
        }
        // The comma-separated file paths replace the whole list. At 10 or more photos the add link
        // is hidden, which keeps the slot count sent to the upload screen from dropping to zero or
        // below.
        if (!TextUtils.isEmpty(mNoDealDetail.getFilePath())){
            mLayoutPhoto.setVisibility(View.VISIBLE);
            photoList.clear();
            photoList.addAll(getPhotoList(mNoDealDetail.getFilePath()));
            mPhotoAdapter.update(photoList);
            if (photoList.size() >= 10){
                mTvAddZl.setVisibility(View.GONE);
            }
        }else {
            mLayoutPhoto.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // The click is recorded for statistics before it is dispatched.
        DSAgent.onClickView(view);
        // Dispatches on view id. Ids not listed here do nothing beyond the statistics call.
        if (view.getId() == R.id.btn_apply){
            //新增申请
            ARouter.getInstance().build("/finance/deal/NoDealAddNewCautionActivity").withString("tradeNumber",tradeNumber).navigation();
        }else if (view.getId() == R.id.img_more_info){
            //展开/收起更多信息
            if (isShowMore){
                mImgMoreInfo.setImageResource(R.mipmap.finance_arrow_down);
                mLayoutMoreInfo.setVisibility(View.GONE);
                isShowMore = false;
            }else {
                mLayoutMoreInfo.setVisibility(View.VISIBLE);
                isShowMore = true;
                mImgMoreInfo.setImageResource(R.mipmap.finance_arrow_up);
            }
        }else if (view.getId() == R.id.tv_add_zl){
            Intent intent = new Intent(getActivity(), UploadPicActivity.class);
            intent.putExtra("tradeNumber",tradeNumber);
            // Passes the number of free slots left under the cap of 10. For example, 3 existing
            // photos give a size of 7. Request code 10001 must match the check in
            // onActivityResult.
            intent.putExtra("size",10 - photoList.size());
            startActivityForResult(intent,10001);
        }
    }

    /**
     * Splits a comma-separated path string into one PhotoInfo per path. A null or empty input
     * gives an empty list, which TextUtils.isEmpty covers.
     */
    private List<PhotoInfo> getPhotoList(String result){
        List<PhotoInfo> photoList = new ArrayList<>();
        if (!TextUtils.isEmpty(result)){
            List<String> imgList = StringUtils.onStringToList(result,",");
            for (String path : imgList){
                PhotoInfo item = new PhotoInfo();
                item.setPhotoPath(path);
                photoList.add(item);
            }
        }
        return photoList;
    }

    private void loadData() {
        // The dialog opened here is closed in both callbacks, on success and on error.
        showLoadingDialog();
        Map params = new HashMap<>();
        JSONObject jbo = new JSONObject();
        // The request body is a JSON string under "msgBody" that carries the current worker id and
        // the trade number.
        jbo.put("workerId",UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        jbo.put("tradeNumber",tradeNumber);
        params.put("msgBody", JSON.toJSONString(jbo));

        final String url = ReceiptUrl.getApiUrl(getActivity());
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40012", "70102",
                "3", params, new JJSOAFastJsonCallback(getActivity(),url,params) {
            @Override
            public void onResponse(HttpRes req) {
                if (req.isSuccess()){
                    // If parsing returns null, nothing is bound, but the dialog is still closed
                    // below.
                    mNoDealDetail = RequestUtil.dateJson(req.getData(),NoDealDetail.class);
                    if (null != mNoDealDetail){
                        bindDataToView();
                    }
                }else {
                    // Shows the error message if there is one, otherwise the error code, and stays
                    // silent if both are null.
                    if (req.getErrorMsg() != null){
                        ToastUtil.showSingletonToast(req.getErrorMsg());
                    }else if (req.getErrorCode() != null){
                        ToastUtil.showSingletonToast(req.getErrorCode());
                    }
                }
                // Placed after both branches so the dialog closes whether the response reports
                // success or failure.
                NoDealCautionMoneyDetailFragment.this.hideLoadingDialog();
            }

            @Override
            public void _onError(Throwable e) {
                // Network or callback failures show a generic toast and close the dialog, leaving
                // the screen unfilled.
                ToastUtil.showSingletonToast("请求失败，请稍后再试");
                NoDealCautionMoneyDetailFragment.this.hideLoadingDialog();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful return from the upload screen started with request code 10001.
        if (resultCode == Activity.RESULT_OK && requestCode == 10001){
            if (null != data && null != data.getStringExtra("fileUrl")){
                // Appends rather than replaces, so photos loaded from the detail stay in the grid.
                // The photo section is made visible because it was hidden if the detail had no
                // file paths.
                photoList.addAll(getPhotoList(data.getStringExtra("fileUrl")));
                mPhotoAdapter.update(photoList);
                mLayoutPhoto.setVisibility(View.VISIBLE);
                // Checks the cap of 10 again after the append, so the add link disappears once the
                // upload fills the remaining slots.
                if (photoList.size() >= 10){
                        mTvAddZl.setVisibility(View.GONE);
                    }
            }
        }
    }
}
