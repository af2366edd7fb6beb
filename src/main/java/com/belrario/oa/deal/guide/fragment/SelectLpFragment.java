/*
 * A form fragment collects a community (楼盘), a building and unit, areas, prices and commissions,
 * and copies them into the host AddBaseActivity's addGuideRequest. A community arrives either from
 * SearchLpShuiFeiActivity through onActivityResult or as a CommEsfSearchEvent on EventBus. Both
 * paths set lpNameInfo, choose which sections are visible by city-name prefix, clear the previous
 * building and unit, and re-post the entity. BuildHouseEvent then fills the unit and area fields,
 * and SelectLpEvent records picker choices. The host calls checkData to validate the fields in
 * order and copy them into the request, while getZdj can fill the transfer price from a server
 * reference price.
 */
package com.belrario.oa.deal.guide.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrario.config.HostManage;
import com.belrario.deal.library.mydeal.event.CommEsfSearchEvent;
import com.belrario.entity.HttpRes;
import com.belrario.esf.utils.HouseUtils;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.oa.R;
import com.belrario.oa.activity.BasicFragment;
import com.belrario.oa.deal.guide.activity.AddBaseActivity;
import com.belrario.oa.deal.guide.activity.BuildingListActivity;
import com.belrario.oa.deal.guide.activity.SearchLpShuiFeiActivity;
import com.belrario.oa.deal.guide.api.GuideApi;
import com.belrario.oa.deal.guide.event.SelectLpEvent;
import com.belrario.oa.deal.guide.widget.GuideTextWatcher;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;
import com.ralravik.basicentity.deal.LpNameEntity;
import com.ralravik.basicentity.event.BuildHouseEvent;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * Must be hosted by AddBaseActivity, since initView, the event handlers and checkData cast the
 * activity to it and write its fields and addGuideRequest.
 */
public class SelectLpFragment extends BasicFragment {

    @BindView(R.id.tv_lp_name)
    TextView tvLpName;
    @BindView(R.id.tv_fh)
    TextView tvFh;
    @BindView(R.id.edit_mj)
    EditText editMj;
    @BindView(R.id.edit_tnmj)
    EditText editTNMj;
    @BindView(R.id.tv_wylx)
    TextView tvWylx;
    @BindView(R.id.tv_tdyt)
    TextView tvTdyt;
    @BindView(R.id.tv_zrfs)
    TextView tvZrfs;
    @BindView(R.id.edit_cjj)
    EditText editCjj;
    @BindView(R.id.edit_ghj)
    EditText editGhj;
    @BindView(R.id.edit_yfczj)
    EditText editYfczj;
    @BindView(R.id.edit_pgdj)
    EditText editPgdj;
    @BindView(R.id.pgdj_layout)
    LinearLayout pgdjLayout;
    @BindView(R.id.rl_tnmj)
    ConstraintLayout rlTNMj;
    @BindView(R.id.edit_khyj)
    EditText editKhyj;
    @BindView(R.id.edit_yzyj)
    EditText editYzyj;
    @BindView(R.id.yjLayout)
    LinearLayout yjLayout;
    @BindView(R.id.lpinfo_layout)
    LinearLayout mLpinfoLayout;
    @BindView(R.id.rjl_title)
    TextView mRjlTitle;
    @BindView(R.id.rjl_count)
    TextView mRjlCount;
    @BindView(R.id.rjl_layout)
    LinearLayout mRjlLayout;
    @BindView(R.id.tnmj_title)
    TextView mTnmjTitle;
    @BindView(R.id.tnmj_count)
    TextView mTnmjCount;
    @BindView(R.id.tv_zdj)
    TextView tvZdj;

    /**
     * Cached in onActivityCreated and null before that; the click and event handlers use it
     * instead of calling getActivity().
     */
    private Activity activity;
    /**
     * The currently selected community, null until one arrives; checkData fails with a toast while
     * it is still null.
     */
    protected LpNameEntity lpNameInfo;
    String comId;

    private int zrfs = 1;//转让方式
    private int tdyt = 2;//土地用途

    @OnClick(R.id.tv_lp_name)
    void showSearchView() {
        // Request code 258 must match the check in onActivityResult, which is the only place the
        // result is read.
        startActivityForResult(new Intent(getActivity(), SearchLpShuiFeiActivity.class), 258);
    }

    @OnClick(R.id.tv_fh)
    void goToSelectFh() {
        SystemUtils.hideInput(activity);
        // Tests the label text rather than lpNameInfo; both are set in the same step when a
        // community is chosen.
        if (TextUtils.isEmpty(tvLpName.getText().toString().trim())) {
            ToastUtil.showToast(activity, "请选择楼盘");
        } else {
            Intent dgIntent = new Intent(activity, BuildingListActivity.class);
            // The selected community is passed under the key seachCommunity, spelled exactly as
            // here.
            dgIntent.putExtra("seachCommunity", lpNameInfo);
            startActivity(dgIntent);
        }
    }

    @OnClick(R.id.tv_zdj)
    void getZdj() {
        // Built area is required because it multiplies the reference price; only emptiness is
        // tested here, so a non-numeric area fails inside the callback and ends in the catch.
        if (!TextUtils.isEmpty(editMj.getText().toString())) {
            showLoadDialog(activity, "指导价获取中");
            final String url = HostManage.getBaseUrl(activity) + "/jjstax/app/selectRefPriceByComId";
            Map<String, Object> params = new HashMap<>();
            // comId is assigned only for 深圳 selections. Those are also the only selections that
            // make tvZdj visible.
            params.put("comId", comId);
            NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(activity, url, params) {
                @Override
                public void onResponse(HttpRes response) {
                    // Closed before any parsing, so an exception caught below does not leave the
                    // dialog showing.
                    closeLoadDialog();
                    try {
                        if (response.isSuccess()) {
                            if (!TextUtils.isEmpty(response.getData())) {
                                // Total is the server's unit price times the built area. For
                                // example, data 35000 and area 89.5 give 3132500, which is under
                                // the cap; dividing by 10000 gives 313.25, which formantDot1 then
                                // formats into editGhj.
                                BigDecimal bul = new BigDecimal(response.getData());
                                bul = bul.multiply(new BigDecimal(editMj.getText().toString()));
                                // compareTo == 1 means strictly greater, so exactly 999999900
                                // still passes; on overflow editGhj keeps its previous text.
                                if (bul.compareTo(new BigDecimal(999999900)) == 1) {
                                    ToastUtil.showSingletonToast("过户计税价超限，请重新输入");
                                    return;
                                }
                                bul = bul.divide(new BigDecimal(10000));//换算成万元
                                editGhj.setText("" + HouseUtils.formantDot1(Double.valueOf(bul.doubleValue())));
                                // Moves the cursor to the end of the newly set text.
                                editGhj.setSelection(editGhj.getText().length());
                            } else {
                                ToastUtil.showSingletonToast("该楼盘暂无指导价");
                            }
                        } else {
                            ToastUtil.showSingletonToast(response.getErrorMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void _onError(String error) {
                    closeLoadDialog();
                    ToastUtil.showSingletonToast(error);
                }
            });
        } else {
            ToastUtil.showSingletonToast(activity, "请完善建筑面积后再获取");
        }
    }

    public static SelectLpFragment newInstance() {
        return new SelectLpFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_select_lp, container, false);
        ButterKnife.bind(this, rootView);
        // onCreateView can run again for the same fragment after its view is destroyed, and
        // EventBus throws on a second register, hence the guard; onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The activity is cached and initView runs only once the host is attached, because the
        // listeners below are built from it.
        activity = getActivity();
        initView();
    }

    private void initView() {
        // The pickers are inner classes of the host, so constructing them needs an AddBaseActivity
        // instance.
        tvWylx.setOnClickListener(((AddBaseActivity) activity).new TextOnClickListener(tvWylx,
                null, 50, "物业类型"));
        tvTdyt.setOnClickListener(((AddBaseActivity) activity).new TextOnClickListener(tvTdyt,
                null, 64, "土地用途"));
        tvZrfs.setOnClickListener(((AddBaseActivity) activity).new TextOnClickListener(tvZrfs,
                null, 51, "转让方式"));
        // editGhj is also filled programmatically by getZdj, and its watcher sees that text too.
        editCjj.addTextChangedListener(new GuideTextWatcher(editCjj, 8));
        editYfczj.addTextChangedListener(new GuideTextWatcher(editYfczj, 8));
        editGhj.addTextChangedListener(new GuideTextWatcher(editGhj, 9));
        editPgdj.addTextChangedListener(new GuideTextWatcher(editPgdj, 8));
        editMj.addTextChangedListener(new GuideTextWatcher(editMj, 8));
        editTNMj.addTextChangedListener(new GuideTextWatcher(editTNMj, 8));
        editKhyj.addTextChangedListener(new GuideTextWatcher(editKhyj, 12));
        editYzyj.addTextChangedListener(new GuideTextWatcher(editYzyj, 12));
    }

    /**
     * Matches on the city code, unlike the city-name prefix checks used elsewhere.
     */
    private boolean showView() {
        return lpNameInfo != null && lpNameInfo.getCity().equals("000002");
    }

    /**
     * Shows a loading dialog, then hands the community id to GuideApi.queryDgFhInfoByComId.
     */
    private void getDgFhListData(String comId) {
        showLoadDialog(activity, "正在请求信息");

        Map<String, Object> params = new HashMap<>();
        params.put("comId", comId);

        GuideApi.queryDgFhInfoByComId(activity, params);
    }

    /**
     * This mirrors onActivityResult, including yjLayout, tvZdj and comId.
     */
    public void onEvent(CommEsfSearchEvent event) {
        // Events without an entity are ignored, leaving the current selection and screen
        // untouched.
        if (event != null && event.getLpNameEntity() != null) {
            this.lpNameInfo = event.getLpNameEntity();
            // City and community names are joined with a full-width space; with no city name, only
            // the community name shows.
            if (TextUtils.isEmpty(lpNameInfo.getCityName())) {
                tvLpName.setText(lpNameInfo.getName());
            } else {
                tvLpName.setText(lpNameInfo.getCityName() + "　" + lpNameInfo.getName());
            }
            // 中山 shows the appraisal price, commission and community-info sections and hides the
            // indoor-area input and the reference-price button. Other cities hide the appraisal
            // and info sections and show the indoor-area input; only 深圳 also shows commissions and
            // the button, and sets comId.
            if (lpNameInfo.getCityName().startsWith("中山")) {
                pgdjLayout.setVisibility(View.VISIBLE);
                yjLayout.setVisibility(View.VISIBLE);
                rlTNMj.setVisibility(View.GONE);
                mLpinfoLayout.setVisibility(View.VISIBLE);
                tvZdj.setVisibility(View.GONE);
            } else {
                pgdjLayout.setVisibility(View.GONE);
                rlTNMj.setVisibility(View.VISIBLE);
                mLpinfoLayout.setVisibility(View.GONE);
                if (lpNameInfo.getCityName().startsWith("深圳")) {
                    yjLayout.setVisibility(View.VISIBLE);
                    tvZdj.setVisibility(View.VISIBLE);
                    comId = lpNameInfo.getId();
                } else {
                    tvZdj.setVisibility(View.GONE);
                }
            }
            // An empty cubage rate is shown as 1, the same default that checkData writes.
            mRjlCount.setText(TextUtils.isEmpty(lpNameInfo.getCubageRate()) ? "1" : lpNameInfo.getCubageRate());
            // The old building and unit belong to the previous community, so they are cleared
            // before the new one is used.
            clearDgFhInfo();
            // Posts the entity itself so other subscribers learn of the new community; this
            // fragment has no LpNameEntity handler.
            EventBus.getDefault().post(lpNameInfo);
            // A zero delay defers hiding the keyboard until the current looper work finishes; new
            // Handler() binds to the delivering thread's Looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SystemUtils.hideInput(activity);
                }
            }, 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 258) {
            LpNameEntity newLpNameInfo = null;
            try {
                // A null intent throws inside this try and is caught, so a search that returns no
                // data ends at the null check below.
                newLpNameInfo = intent.getParcelableExtra("lpNameInfo");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (newLpNameInfo == null) {
                return;
            }
            this.lpNameInfo = newLpNameInfo;
            if (TextUtils.isEmpty(lpNameInfo.getCityName())) {
                tvLpName.setText(lpNameInfo.getName());
            } else {
                tvLpName.setText(lpNameInfo.getCityName() + "　" + lpNameInfo.getName());
            }
            // Non-中山 defaults are set first and the 中山 branch overrides them; the resulting state
            // matches onEvent(CommEsfSearchEvent), except that the keyboard is not hidden here.
            rlTNMj.setVisibility(View.VISIBLE);
            mLpinfoLayout.setVisibility(View.GONE);
            if (lpNameInfo.getCityName().startsWith("中山")) {
                pgdjLayout.setVisibility(View.VISIBLE);
                yjLayout.setVisibility(View.VISIBLE);
                rlTNMj.setVisibility(View.GONE);
                mLpinfoLayout.setVisibility(View.VISIBLE);
                tvZdj.setVisibility(View.GONE);
            } else {
                pgdjLayout.setVisibility(View.GONE);
                if (lpNameInfo.getCityName().startsWith("深圳")) {
                    yjLayout.setVisibility(View.VISIBLE);
                    tvZdj.setVisibility(View.VISIBLE);
                    comId = lpNameInfo.getId();
                } else {
                    tvZdj.setVisibility(View.GONE);
                }
            }
            mRjlCount.setText(TextUtils.isEmpty(lpNameInfo.getCubageRate()) ? "1" : lpNameInfo.getCubageRate());
            clearDgFhInfo();
            EventBus.getDefault().post(lpNameInfo);
        }
    }

    /**
     * Names not listed leave all state unchanged; event.name must not be null, because a switch on
     * a null String throws.
     */
    public void onEvent(SelectLpEvent event) {
        switch (event.name) {
            case "transferType"://转让方式
                zrfs = event.key;
                break;
            case "tdytType"://土地用途
                tdyt = event.key;
                break;
            // The property type is stored on the host rather than here, and checkData reads it
            // back from there as wylx.
            case "propertyType"://物业类型
                ((AddBaseActivity) activity).propertyType = event.key;
                break;
        }
    }

    /**
     * Fills the unit label, built area and editYfczj from the chosen unit, and writes the building
     * and unit ids and names into the request; a null buildArea clears editMj.
     */
    public void onEvent(BuildHouseEvent event) {
        tvFh.setText(event.buildingName + "　" + event.houseNoName);
        editMj.setText(event.buildArea == null ? "" : event.buildArea);

        ((AddBaseActivity) activity).addGuideRequest.setDgId(String.valueOf(event.buildingId));
        ((AddBaseActivity) activity).addGuideRequest.setDgName(event.buildingName);
        ((AddBaseActivity) activity).addGuideRequest.setFhId(String.valueOf(event.houseNoId));
        ((AddBaseActivity) activity).addGuideRequest.setFhName(event.houseNoName);
        ((AddBaseActivity) activity).addGuideRequest.setTnmj(event.indoorArea);
        // The indoor area is shown read-only with a unit suffix and is also stored directly as the
        // request's tnmj.
        mTnmjCount.setText(TextUtils.isEmpty(event.indoorArea) ? "" : event.indoorArea + " m²");
        editYfczj.setText(TextUtils.isEmpty(event.yfczj) ? "" : event.yfczj);
    }

    /**
     * Clears both the on-screen unit fields and the matching request fields, so checkData cannot
     * send a unit from a previous community; the price fields are kept.
     */
    private void clearDgFhInfo() {
        tvFh.setText("");
        editMj.setText("");
        editTNMj.setText("");
        mTnmjCount.setText("");

        ((AddBaseActivity) activity).addGuideRequest.setDgId(null);
        ((AddBaseActivity) activity).addGuideRequest.setDgName(null);
        ((AddBaseActivity) activity).addGuideRequest.setFhId(null);
        ((AddBaseActivity) activity).addGuideRequest.setFhName(null);
        ((AddBaseActivity) activity).addGuideRequest.setTnmj(null);
    }

    /**
     * Validates in screen order and stops at the first gap with a toast, returning false. Values
     * checked before the failure are already written to addGuideRequest. Returns true only when
     * every check required for the selected city passes.
     */
    public boolean checkData() {
        // 楼盘信息
        if (lpNameInfo != null) {
            ((AddBaseActivity) activity).addGuideRequest.setCityId(lpNameInfo.getCity());
            ((AddBaseActivity) activity).addGuideRequest.setCityName(lpNameInfo.getCityName());
            ((AddBaseActivity) activity).addGuideRequest.setLpId(lpNameInfo.getId());
            ((AddBaseActivity) activity).addGuideRequest.setLpName(lpNameInfo.getName());
            ((AddBaseActivity) activity).addGuideRequest.setCqmc(lpNameInfo.getAreaName());
            if (TextUtils.isEmpty(lpNameInfo.getCubageRate())) {
                ((AddBaseActivity) activity).addGuideRequest.setRjl("1");
            } else {
                ((AddBaseActivity) activity).addGuideRequest.setRjl(lpNameInfo.getCubageRate());
            }
        } else {
            ToastUtil.showSingletonToast(activity, "请选择楼盘");
            return false;
        }
        // 栋阁房号信息
        if (TextUtils.isEmpty(tvFh.getText().toString())) {
            // Only the label text is checked here; the building and unit ids were written earlier
            // by onEvent(BuildHouseEvent).
            ToastUtil.showSingletonToast(activity, "请选择栋阁房号");
            return false;
        }
        // 面积信息
        if (!TextUtils.isEmpty(editMj.getText().toString())) {
            //建面
            ((AddBaseActivity) activity).addGuideRequest.setJzmj(editMj.getText().toString());
            //套内面积
            if (!TextUtil.isEmptyContent(editTNMj.getText().toString())) {
                ((AddBaseActivity) activity).addGuideRequest.setTnmj(editTNMj.getText().toString());
            }
            //物业类型
            ((AddBaseActivity) activity).addGuideRequest.setWylx(((AddBaseActivity) activity).propertyType);
        } else {
            ToastUtil.showSingletonToast(activity, "请输入建筑面积");
            return false;
        }

        ((AddBaseActivity) activity).addGuideRequest.setTdyt(tdyt);
        ((AddBaseActivity) activity).addGuideRequest.setZrfs(zrfs);

        // 成交价、原房产证价、过户计税价
        if (!TextUtils.isEmpty(editCjj.getText().toString())) {
            ((AddBaseActivity) activity).cjj = Double.valueOf(editCjj.getText().toString());
            ((AddBaseActivity) activity).addGuideRequest.setCjj(editCjj.getText().toString());
        } else {
            ToastUtil.showSingletonToast(activity, "请输入成交价");
            return false;
        }
        if (!TextUtils.isEmpty(editYfczj.getText().toString())) {
            ((AddBaseActivity) activity).addGuideRequest.setYfczj(editYfczj.getText().toString());
        } else {
            ToastUtil.showSingletonToast(activity, "请输入原房产证价");
            return false;
        }
        if (!TextUtils.isEmpty(editGhj.getText().toString())) {
            ((AddBaseActivity) activity).addGuideRequest.setGhj(editGhj.getText().toString());
        } else {
            ToastUtil.showSingletonToast(activity, "请输入过户计税价");
            return false;
        }
        // 中山 also requires the appraisal unit price, stored as text in the request and as a double
        // on the host, so the text must parse as a number.
        if (lpNameInfo.getCityName().startsWith("中山")) {
            if (TextUtils.isEmpty(editPgdj.getText().toString())) {
                ToastUtil.showSingletonToast(activity, "请输入评估单价");
                return false;
            } else {
                ((AddBaseActivity) activity).addGuideRequest.setPgdj(editPgdj.getText().toString());
                ((AddBaseActivity) activity).pgdj = Double.valueOf(editPgdj.getText().toString());
            }
        }
        // Commissions are required only for 深圳 and 中山, the two cities for which selecting a
        // community makes yjLayout visible.
        if (lpNameInfo.getCityName().startsWith("深圳") || lpNameInfo.getCityName().startsWith("中山")) {
            if (TextUtils.isEmpty(editKhyj.getText().toString())) {
                ToastUtil.showSingletonToast(activity, "请先输客户佣金");
                return false;
            } else {
                ((AddBaseActivity) activity).addGuideRequest.setKhyj(editKhyj.getText().toString());
            }
            if (TextUtils.isEmpty(editYzyj.getText().toString())) {
                ToastUtil.showSingletonToast(activity, "请先输业主佣金");
                return false;
            } else {
                ((AddBaseActivity) activity).addGuideRequest.setYzyj(editYzyj.getText().toString());
            }
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the guarded register in onCreateView.
        EventBus.getDefault().unregister(this);
    }
}
