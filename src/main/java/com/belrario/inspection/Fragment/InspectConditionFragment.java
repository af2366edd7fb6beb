/*
 * Shows a list of shops, each with tag labels and an action button, and starts an inspection
 * through a permission check on the server. init copies the given shops and moves the one whose
 * deptNumber equals jixubiaoji to the top. It then builds the adapter, whose convert method draws
 * each row from the fragment's fields. setDraftShop later stores that marker, sorts again, and
 * asks checkIsDraft which shop has a draft started today; a draft from another day is cleared.
 * Every row button calls getInShop, which asks the server for permission and, if granted, opens a
 * mini-app activity loaded by class name. onActivityCreated must run before init, or the list view
 * is still null and the adapter is built but never attached.
 */
package com.belrario.inspection.Fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.base.activity.BaseFragment;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.config.HostManage;
import com.belrario.config.MinAppConfig;
import com.belrario.db.tools.InspDBUtils;
import com.belrario.entity.HttpRes;
import com.belrario.entity.IndexDetailBean;
import com.belrario.entity.InspectData;
import com.belrario.inspection.activity.StartInspectActivity;
import com.belrario.inspection.adapter.ComViewHolder;
import com.belrario.inspection.adapter.CommonApdater;
import com.belrario.inspection.entity.ShopEntity;
import com.belrario.inspection.util.CommonUtil;
import com.belrario.inspection.util.InspectionDBUtils;
import com.belrario.inspection.util.IntentUtil;
import com.belrario.inspection.util.XunDianUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.ui.widget.CustomListView;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.utils.DateUtil;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.dialog.IOSAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InspectConditionFragment extends BaseFragment {

    private CommonApdater<ShopEntity> mCommonApdater;
    private List<ShopEntity> mShopEntityList;
    /**
     * Looked up in initView. It stays null until onActivityCreated, which is why init checks it
     * before calling setAdapter.
     */
    public CustomListView rview_list;
    private View view_parent;
    private Context mContext;
    /**
     * deptNumber is the shop whose same-day draft checkIsDraft found, or empty. jixubiaoji is the
     * shop number that is sorted to the top and shows the continue-style button. Both are read by
     * convert every time a row is drawn.
     */
    private String deptNumber,jixubiaoji;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        // The view is inflated once and reused, so the rows and the adapter survive when the
        // fragment's view is created again.
        if (view_parent == null) {
            view_parent = View.inflate(this.mContext, R.layout.fragment_inspect_condition, null);
        }
        return view_parent;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView has to come first, so that rview_list is set before any later init call checks
        // it and attaches the adapter.
        initView();
        eventWidget();
    }

    private void initView() {
        rview_list = (CustomListView) view_parent.findViewById(R.id.inspect_condition_rview_list);
    }

    /**
     * Before init has built the adapter, or when the marker is empty, the marker is only stored.
     * init's own sort then uses it, but deptNumber is not computed on that path.
     */
    public void setDraftShop(String jixubiaoji){
        this.jixubiaoji = jixubiaoji;
        if (TextUtils.isEmpty(jixubiaoji) || mCommonApdater == null) return;
        sort();
        deptNumber = checkIsDraft();
        mCommonApdater.notifyDataSetChanged();
    }

    /**
     * 将巡店的门店放到列表第一位
     */
    private void sort(){
        // Does nothing when no shop is marked.
        if (TextUtils.isEmpty(jixubiaoji)) return;
        int sizes = mShopEntityList == null ? 0 : mShopEntityList.size();
        // Linear search. The first matching shop is moved to index 0 and the loop stops at once,
        // because removing an item shifts the later indices. Example: [A, B, C] with marker "C"
        // matches at i=2 and becomes [C, A, B]. The match here is case-sensitive, while convert
        // compares case-insensitively.
        for (int i = 0; i < sizes; i++) {
            ShopEntity tmp = mShopEntityList.get(i);
            if (jixubiaoji.equals(tmp.getDeptNumber())){
                mShopEntityList.remove(i);
                mShopEntityList.add(0, tmp);
                return;
            }
        }
    }

    /**
     * Only the first stored index-detail record is examined. If there are no records, the method
     * returns "" and clears nothing.
     */
    private String checkIsDraft(){
        String deptNumber = "";
        List<IndexDetailBean> tempSpDetailEntityList = InspectionDBUtils.getAllIndexDetail(getActivity());
        if (tempSpDetailEntityList != null && tempSpDetailEntityList.size() > 0) {
            IndexDetailBean indexDetailBean = tempSpDetailEntityList.get(0);
            String time_db = "";
            String time_cur = "";
            // If no inspection data exists for that shop, both time strings stay empty. That sends
            // control to the clearing branch below.
            InspectData tempInspectData = InspectionDBUtils.getIndexData(mContext,indexDetailBean.getDeptNumber());
            if (tempInspectData != null){
                time_db = DateUtil.transferLongToDate("yyyy/MM/dd",tempInspectData.getStartTime());
                time_cur = DateUtil.transferLongToDate("yyyy/MM/dd",System.currentTimeMillis());
            }
            // The start time and the current time are compared by calendar day in yyyy/MM/dd form,
            // not by elapsed time. A draft started late on the previous day is cleared even if it
            // is only minutes old.
            if (!TextUtils.isEmpty(time_db) && !TextUtils.isEmpty(time_cur) && time_db.equalsIgnoreCase(time_cur)){
                deptNumber = tempSpDetailEntityList.get(0).getDeptNumber();
            }else{
                // The dialog only informs the user, and its button listener does nothing. The
                // clearing below runs right after show(), without waiting for a tap.
                BasicMyDialog basicMyDialog = new BasicMyDialog(getActivity());
                basicMyDialog.setCancelable(false);
                basicMyDialog.setEanbleBackKey(true);
                basicMyDialog.setMsg("草稿时间与手机时间不一致，将清理草稿内容！（InspectConditionFragment）" + time_db + "-" + time_cur);
                basicMyDialog.setSingleBtn(true);
                basicMyDialog.setOkText("知道了");
                basicMyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                    @Override
                    public void onClick(int which, BasicMyDialog dialog) {

                    }
                });
                basicMyDialog.show();
                // Removes the draft from three places: the database, the in-memory map entry and
                // the saved shop number in preferences. This keeps them consistent with the empty
                // result.
                InspDBUtils.clearData(mContext);
                CommonUtil.cleanHashMapObj(getString(R.string.intent_key_shop_number));
                AppPrefs.get(mContext).putString(getString(R.string.intent_key_shop_number), "");
                deptNumber = "";
            }
        }
        return deptNumber;
    }

    public void init(List<ShopEntity> tempInSpList) {
        // A new list is used, so sort and removeData change only this fragment's copy, not the
        // caller's list. A null or empty input gives an empty list.
        mShopEntityList = new ArrayList<>();
        if (tempInSpList != null && tempInSpList.size() > 0){
            mShopEntityList.addAll(tempInSpList);
        }
        // The shop marked by an earlier setDraftShop call is moved to the top before the adapter
        // first draws the list.
        sort();
        mCommonApdater = new CommonApdater<ShopEntity>(mContext, mShopEntityList,
                R.layout.item_visiting_shores_list) {
            @Override
            public void convert(final View helpView, ComViewHolder helper, ShopEntity item, int position) {
                final TextView mTxtImgVisitingStores = (TextView) helper.getView(R.id.item_vs_img_visiting_stores);
                TextView mTxtTitle = (TextView) helper.getView(R.id.item_vs_txt_title);
                TextView mTxtCS = (TextView) helper.getView(R.id.tv_cs);
                TextView mTxtAddres = (TextView) helper.getView(R.id.item_vs_txt_addres);
                LinearLayout mLayoutTag = (LinearLayout) helper.getView(R.id.item_vs_add_llayout_tag);
                //-----门店-----------------------
                final ShopEntity mBasicSprite = mShopEntityList.get(position);
                if (mBasicSprite != null) {
                    // Row views are recycled, so old tags must be removed first. Without this,
                    // tags from a previously shown shop would pile up.
                    mLayoutTag.removeAllViews();
                    //门店名称
                    mTxtTitle.setText(mBasicSprite.getDeptName());
                    // The tv_cs label is shown only for record type 2. It is hidden otherwise, so
                    // a recycled row does not keep it visible.
                    if (2 == mBasicSprite.getRecordType()) {
                        mTxtCS.setVisibility(View.VISIBLE);
                    } else {
                        mTxtCS.setVisibility(View.GONE);
                    }
                    //门店地址
                    mTxtAddres.setText(mBasicSprite.getDeptAddr());
                    // Tags are added left to right in a fixed order: the not-inspected tag, the
                    // performance tag, the sign tag, and last the draft tag. Each is a 10sp
                    // TextView with 2dp side padding and a 5dp left margin.
                    if (mBasicSprite.getIsxd().equals("0")) {
                        //动态的TextView
                        TextView textView = new TextView(mContext);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        textView.setGravity(Gravity.CENTER);
                        int pad_ = DensityUtil.dip2px(mContext, 2);
                        textView.setPadding(pad_, 0, pad_, 0);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                        int margin_ = DensityUtil.dip2px(mContext, 5);
                        layoutParams.leftMargin = margin_;
                        textView.setLayoutParams(layoutParams);
                        textView.setText(mContext.getResources().getString(R.string.lable_not_inspect));
                        textView.setTextColor(mContext.getResources().getColor(R.color.text_marker_2));
                        textView.setBackgroundResource(R.drawable.bg_marker_selector2);
                        //将TextView添加到Layout中
                        mLayoutTag.addView(textView);
                    } else if (mBasicSprite.getIsxd().equals("1")) {

                    }
                    // The performance tag is added when isBad is "1".
                    if (mBasicSprite.getIsBad().equals("1")) {
                        //动态的TextView
                        TextView textView = new TextView(mContext);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        textView.setGravity(Gravity.CENTER);
                        int pad_ = DensityUtil.dip2px(mContext, 2);
                        textView.setPadding(pad_, 0, pad_, 0);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                        int margin_ = DensityUtil.dip2px(mContext, 5);
                        layoutParams.leftMargin = margin_;
                        textView.setLayoutParams(layoutParams);
                        textView.setText(mContext.getResources().getString(R.string.lable_performance));
                        textView.setTextColor(mContext.getResources().getColor(R.color.text_marker_1));
                        textView.setBackgroundResource(R.drawable.bg_marker_selector1);
                        //将TextView添加到Layout中
                        mLayoutTag.addView(textView);
                    } else if (mBasicSprite.getIsxd().equals("0")) {

                    }
                    // The sign tag is added when isSign is "1".
                    if (mBasicSprite.getIsSign().equals("1")) {
                        //动态的TextView
                        TextView textView = new TextView(mContext);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        textView.setGravity(Gravity.CENTER);
                        int pad_ = DensityUtil.dip2px(mContext, 2);
                        textView.setPadding(pad_, 0, pad_, 0);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                        int margin_ = DensityUtil.dip2px(mContext, 5);
                        layoutParams.leftMargin = margin_;
                        textView.setLayoutParams(layoutParams);
                        textView.setText(mContext.getResources().getString(R.string.lable_tag));
                        textView.setTextColor(mContext.getResources().getColor(R.color.text_marker_3));
                        textView.setBackgroundResource(R.drawable.bg_marker_selector3);
                        //将TextView添加到Layout中
                        mLayoutTag.addView(textView);
                    } else if (mBasicSprite.getIsxd().equals("0")) {

                    }

                    // Both branches must set the background, colour, text and listener, because
                    // the row view may be recycled from a shop that was in the other state. The
                    // two buttons differ only in look, since both clicks call getInShop.
                    if (mBasicSprite.getDeptNumber().equalsIgnoreCase(jixubiaoji)){
                        mTxtImgVisitingStores.setBackgroundResource(R.drawable.xd_round_selector_ye);
                        mTxtImgVisitingStores.setTextColor(Color.parseColor("#E03236"));
                        mTxtImgVisitingStores.setText("继续");
                        mTxtImgVisitingStores.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                getInShop();
                            }
                        });
                    }else {
                        mTxtImgVisitingStores.setBackgroundResource(R.drawable.bg_round_normal);
                        mTxtImgVisitingStores.setTextColor(Color.parseColor("#0084ED"));
                        mTxtImgVisitingStores.setText("巡店");
                        mTxtImgVisitingStores.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                getInShop();
                            }
                        });
                    }
                    // deptNumber is "" until setDraftShop has run checkIsDraft. Until then no row
                    // gets the draft tag.
                    if (mBasicSprite.getDeptNumber().equalsIgnoreCase(deptNumber)) {
                        //动态的TextView
                        TextView textView = new TextView(mContext);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        textView.setGravity(Gravity.CENTER);
                        int pad_ = DensityUtil.dip2px(mContext, 2);
                        textView.setPadding(pad_, 0, pad_, 0);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                        int margin_ = DensityUtil.dip2px(mContext, 5);
                        layoutParams.leftMargin = margin_;
                        textView.setLayoutParams(layoutParams);
                        textView.setText( "草稿");
                        textView.setTextColor(mContext.getResources().getColor(R.color.text_marker_4));
                        textView.setBackgroundResource(R.drawable.bg_marker_selector4);
                        //将TextView添加到Layout中
                        mLayoutTag.addView(textView);
                    }
                }
            }
        };
        // Without the list view, the adapter is kept but not shown.
        if (rview_list != null) {
            rview_list.setAdapter(mCommonApdater);
        }
    }

    /**
     * 巡店
     */
    private void getInShop() {
        // The request is sent with no parameters. Each callback closes the loading dialog first,
        // so the dialog is never left open. Only a successful response whose data is the string
        // "true" opens the mini-app. Other data means no permission, and a failed response shows
        // the server's error message.
        showLoadingDialog();
        final String URL = HostManage.getBaseUrl(getActivity()) + "/aiShop/main/getInShop";
        HashMap<String, String> params = new HashMap<String, String>();
        NetworkTask.getInstance().OkHttpNoteApi(URL, params, new FastJsonCallback(mContext, URL, params) {

            @Override
            public void _onError(String message) {
                closeLoadDialog();
                ToastUtil.showSingletonToast("巡店权限接口报错：" + message);
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    if ("true".equals(res.getData())) {
                        try {
                            // The activity is loaded by name, so a missing class throws here. The
                            // exception is caught and printed, and a toast is shown to the user.
                            Class cls = Class.forName("com.belrario.oa.minapp.activity.MinAppMainActivity");
                            Intent intent = new Intent(mContext, cls);
                            intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                            // The mini-app is told its app id, an empty icon and a fixed display
                            // name through these extras.
                            intent.putExtra("minAppKey", MinAppConfig.getMinAppIdZNXD(mContext));//appid
                            intent.putExtra("minAppIcon", "");//icon
                            intent.putExtra("minAppName", "巡店");//自己自定义的name
                            mContext.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showSingletonToast("巡店模块打开失败");
                        }
                    } else {
                        ToastUtil.showSingletonToast("您没有权限使用巡店（新）模块");
                    }
                } else {
                    ToastUtil.showSingletonToast("巡店权限接口报错：" + res.getErrorMsg());
                }
            }
        });
    }

    private void eventWidget() {
    }

    /**
     * 未提交门店已有草稿弹框提示
     *
     * @param shopBean
     */
    private void showMyDialog(final ShopEntity shopBean) {
        // "Yes" clears the draft the same way checkIsDraft does, also calls XunDianUtil.cleanData,
        // and then opens StartInspectActivity with the shop's name, address and number. "No" only
        // records the click.
        final IOSAlertDialog iosAlertDialog = new IOSAlertDialog(getActivity());
        iosAlertDialog.setShowMsg(false);
        iosAlertDialog.builder().setTitle("\n已有正在进行中的巡店，是否开始新的巡店，旧的将清除！\n")
                .setPositiveButton("是", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        //1、清理草稿
                        InspDBUtils.clearData(mContext);
                        CommonUtil.cleanHashMapObj(getString(R.string.intent_key_shop_number));
                        AppPrefs.get(mContext).putString(getString(R.string.intent_key_shop_number), "");
                        XunDianUtil.cleanData(mContext);
                        //2、开始新的
                        Bundle bundle = new Bundle();
                        bundle.putString(getString(R.string.intent_key_shop_name), shopBean.getDeptName());
                        bundle.putString(getString(R.string.intent_key_shop_addres), shopBean.getDeptAddr());
                        bundle.putString(getString(R.string.intent_key_shop_number), shopBean.getDeptNumber());
                        IntentUtil.gotoActivity(mContext, StartInspectActivity.class, bundle);
                    }
                })
                .setNegativeButton("否", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                    }
                }).show();
    }

    private boolean hasXundian(){
        // True whenever a shop is marked, regardless of whether a draft exists.
        return !TextUtils.isEmpty(jixubiaoji);
    }

    public void removeData(){
        // A non-empty list means init has run, and init also creates the adapter, so
        // mCommonApdater is set here. The adapter holds the same list, so clearing it empties the
        // rows on refresh.
        if ( mShopEntityList != null && mShopEntityList.size() > 0) {
            mShopEntityList.clear();
            mCommonApdater.notifyDataSetChanged();
        }
    }

}
