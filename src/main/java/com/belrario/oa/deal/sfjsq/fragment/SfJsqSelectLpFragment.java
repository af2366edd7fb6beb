/*
 * Collects the estate, unit, area and price inputs for this screen and copies them into the host
 * SfJsqBaseActivity's addGuideRequest. An estate arrives from the search screen through
 * onActivityResult or through a CommEsfSearchEvent, a unit through a BuildHouseEvent, and option
 * picks through a SelectLpEvent. Each new estate clears the unit fields, and its city name decides
 * which inputs are shown. When the host's type is "fromFy", initData fills everything from the
 * host's dataFy JSON instead, and clicks on the estate and unit are refused. checkData validates
 * the inputs in a fixed order and writes the request fields, and for 深圳 estates getZdj can fill
 * the transfer tax price from a server reference price.
 */
package com.belrario.oa.deal.sfjsq.fragment;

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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.config.HostManage;
import com.belrario.deal.library.mydeal.event.CommEsfSearchEvent;
import com.belrario.entity.HttpRes;
import com.belrario.esf.utils.HouseUtils;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.oa.R;
import com.belrario.oa.activity.BasicFragment;
import com.belrario.oa.deal.guide.activity.BuildingListActivity;
import com.belrario.oa.deal.guide.activity.SearchLpShuiFeiActivity;
import com.belrario.oa.deal.guide.event.SelectLpEvent;
import com.belrario.oa.deal.guide.widget.GuideTextWatcher;
import com.belrario.oa.deal.sfjsq.activity.SfJsqBaseActivity;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;
import com.ralravik.basicentity.deal.LpNameEntity;
import com.ralravik.basicentity.event.BuildHouseEvent;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择楼盘和房号的Fragment
 */
public class SfJsqSelectLpFragment extends BasicFragment {

    @BindView(R.id.tv_lp_name)
    TextView tvLpName;
    @BindView(R.id.tv_fh)
    TextView tvFh;
    @BindView(R.id.edit_mj)
    EditText editMj;
    @BindView(R.id.edit_tnmj)
    EditText editTNMj;
    @BindView(R.id.rl_tnmj)
    ConstraintLayout rlTNMj;
    @BindView(R.id.tv_wylx)
    TextView tvWylx;
    @BindView(R.id.edit_cjj)
    EditText editCjj;
    @BindView(R.id.edit_yfczj)
    EditText editYfczj;
    @BindView(R.id.edit_ghj)
    EditText editGhj;
    @BindView(R.id.edit_pgdj)
    EditText editPgdj;
    @BindView(R.id.pgdj_layout)
    LinearLayout pgdjLayout;
    @BindView(R.id.tv_zdj)
    TextView tvZdj;
    /**
     * Set in onActivityCreated and cast to SfJsqBaseActivity wherever it is used, so the host must
     * be that class.
     */
    private Activity activity;

    /**
     * Option values kept here until checkData copies them into the request; a SelectLpEvent
     * replaces them, and until one arrives the defaults 1 and 2 are sent as they are.
     */
    private int zrfs = 1;
    private int tdyt = 2;

    /**
     * The current estate, null until one is chosen or filled by initData; checkData fails while it
     * is null. Its city name decides which inputs are shown.
     */
    protected LpNameEntity lpNameInfo;

    private List<String> citys;
    /**
     * Only set when the estate chosen in onActivityResult or onEvent has a city name starting
     * with "深圳", the same case in which tvZdj is shown.
     */
    String comId; //楼盘id，供查询指导价

    /**
     * Opens the estate search with request code 258, the only code onActivityResult handles. It is
     * refused with a toast when the host type equals "fromFy" in any letter case.
     */
    @OnClick(R.id.tv_lp_name)
    void showSearchView() {
        // 如果从房源跳转进来，楼盘无法改变
        if (((SfJsqBaseActivity) activity).type != null && ((SfJsqBaseActivity) activity).type.equalsIgnoreCase("fromFy")) {
            ToastUtil.showToast(getActivity(), "楼盘名称不可修改");
            return;
        }
        Intent intent = new Intent(getActivity(), SearchLpShuiFeiActivity.class);
        startActivityForResult(intent, 258);
    }

    /**
     * Opens the building list for the current estate, passing lpNameInfo under the
     * "seachCommunity" key. It is started without a result, so nothing comes back through
     * onActivityResult. It is refused for "fromFy" and needs a non-blank estate label; the
     * keyboard is hidden before the label is checked.
     */
    @OnClick(R.id.tv_fh)
    void goToSelectFh() {
        // 如果从房源跳转进来，楼栋房号无法改变
        if (((SfJsqBaseActivity) activity).type != null && ((SfJsqBaseActivity) activity).type.equalsIgnoreCase("fromFy")) {
            ToastUtil.showToast(getActivity(), "栋阁房号不可修改");
            return;
        }
        SystemUtils.hideInput(activity);
        if (TextUtils.isEmpty(tvLpName.getText().toString().trim())) {
            ToastUtil.showToast(activity, "请选择楼盘");
            return;
        }
        Intent intent = new Intent(activity, BuildingListActivity.class);
        intent.putExtra("seachCommunity", lpNameInfo);
        startActivity(intent);
    }

    /**
     * Fetches the reference unit price for comId and fills editGhj with that price times the
     * building area, divided by 10000 and formatted by HouseUtils.formantDot1. A building area
     * must be entered first, and the loading dialog is closed on both the response and the error
     * path.
     */
    @OnClick(R.id.tv_zdj)
    void getZdj() {
        if (TextUtils.isEmpty(editMj.getText().toString())) {
            ToastUtil.showSingletonToast(activity, "请完善建筑面积后再获取");
            return;
        }
        showLoadDialog(activity, "指导价获取中");
        String url = HostManage.getBaseUrl(activity) + "/jjstax/app/selectRefPriceByComId";
        Map map = new HashMap<>();
        map.put("comId", comId);
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(activity, url, map) {
            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                try {
                    if (res.isSuccess()) {// 访问成功
                        if (!TextUtils.isEmpty(res.getData())) {
                            // Example: data "30000" and area "90" give 2700000, which is under the
                            // limit, so editGhj shows 270 as formatted. compareTo == 1 means
                            // strictly greater, so a product of exactly 999999900 is still
                            // accepted.
                            BigDecimal bigDecimal = new BigDecimal(res.getData());
                            bigDecimal = bigDecimal.multiply(new BigDecimal(editMj.getText().toString()));
                            if (bigDecimal.compareTo(new BigDecimal(999999900)) ==  1) {
                                ToastUtil.showSingletonToast("过户计税价超限，请重新输入");
                            } else {
                                // Dividing by 10000 always gives a finite decimal, so
                                // BigDecimal.divide without a scale does not throw here.
                                bigDecimal = bigDecimal.divide(new BigDecimal(10000));
                                editGhj.setText(HouseUtils.formantDot1(Double.valueOf(bigDecimal.doubleValue())) + "");
                                // 光标移到文字末尾
                                editGhj.setSelection(editGhj.getText().length());
                            }
                        } else {
                            ToastUtil.showSingletonToast("该楼盘暂无指导价");
                        }
                    } else {
                        ToastUtil.showSingletonToast(res.getErrorMsg());
                    }
                } catch (Exception e) {
                    // A parse failure, such as data or an area that is not a number, is only
                    // logged; the dialog was already closed above.
                    e.printStackTrace();
                }
            }

            @Override
            public void _onError(String info) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(info);
            }
        });
    }


    public static SfJsqSelectLpFragment newInstance() {
        return new SfJsqSelectLpFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_select_lp_sfjsq, container, false);
        ButterKnife.bind(this, rootView);
        // Registering here and unregistering in onDestroyView means the onEvent methods only
        // receive events while the view exists. The isRegistered check avoids a second
        // registration when the view is created again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // activity must be set before initView and initData, because both cast it to
        // SfJsqBaseActivity.
        activity = getActivity();
        initView();
        initData();
    }

    private void initView() {
        // The listener is an inner class of the host activity, so it is created through the host
        // instance.
        tvWylx.setOnClickListener(((SfJsqBaseActivity) activity).new TextOnClickListener(tvWylx, null, 50, "物业类型"));
        // Each numeric field gets a GuideTextWatcher; editGhj gets 9 as the second argument, and
        // every other field gets 8.
        editCjj.addTextChangedListener(new GuideTextWatcher(editCjj, 8));
        editYfczj.addTextChangedListener(new GuideTextWatcher(editYfczj, 8));
        editGhj.addTextChangedListener(new GuideTextWatcher(editGhj, 9));
        editMj.addTextChangedListener(new GuideTextWatcher(editMj, 8));
        editPgdj.addTextChangedListener(new GuideTextWatcher(editPgdj, 8));
        editTNMj.addTextChangedListener(new GuideTextWatcher(editTNMj, 8));
    }

    /**
     * Acts only when the host type is "fromFy" and dataFy is not null. It parses dataFy as JSON,
     * fills the unit, areas, original price and estate, and writes the unit ids, names and indoor
     * area into addGuideRequest. Unlike the other estate paths, it does not call clearDgFhInfo,
     * set comId or change tvZdj.
     */
    private void initData() {
        // 如果跳转的意图是要反显楼栋和房号，则需要在该界面初始化的时候根据意图里面的数据传递过来的楼栋和房号信息填充自己
        if (((SfJsqBaseActivity) activity).type != null && ((SfJsqBaseActivity) activity).type.equalsIgnoreCase("fromFy")) {
            if (((SfJsqBaseActivity) activity).dataFy != null) {
                JSONObject fangYuentity = JSON.parseObject(((SfJsqBaseActivity) activity).dataFy);
                // Building and unit names are joined with a full-width space, the same format
                // onEvent(BuildHouseEvent) uses.
                tvFh.setText(fangYuentity.getString("dgMc") + "　" + fangYuentity.getString("fhMc"));
                editMj.setText(fangYuentity.getString("buildArea"));
                editTNMj.setText(fangYuentity.getString("indoorArea"));
                // A missing or empty yfczj becomes an empty field.
                editYfczj.setText(TextUtils.isEmpty(fangYuentity.getString("yfczj")) ? "" : fangYuentity.getString("yfczj"));
                ((SfJsqBaseActivity) activity).addGuideRequest.setDgid(fangYuentity.getString("dgId"));
                ((SfJsqBaseActivity) activity).addGuideRequest.setDgmc(fangYuentity.getString("dgMc"));
                ((SfJsqBaseActivity) activity).addGuideRequest.setFhid(fangYuentity.getString("fhId"));
                ((SfJsqBaseActivity) activity).addGuideRequest.setFhmc(fangYuentity.getString("fhMc"));
                ((SfJsqBaseActivity) activity).addGuideRequest.setTnmj(fangYuentity.getString("indoorArea"));

                tvLpName.setText(fangYuentity.getString("lpMc"));
                // A new entity is built from the JSON so that checkData has the estate id, name,
                // city, district and cubage rate to send.
                lpNameInfo = new LpNameEntity();
                lpNameInfo.setName(fangYuentity.getString("lpMc"));
                lpNameInfo.setCityName(fangYuentity.getString("csmc"));
                lpNameInfo.setId(fangYuentity.getString("lpId"));
                lpNameInfo.setAreaName(fangYuentity.getString("cqmc"));
                lpNameInfo.setCubageRate(fangYuentity.getString("cubageRate"));

                // 更换评估单价和使用内部面积
                if (lpNameInfo.getCityName().startsWith("中山")) {
                    pgdjLayout.setVisibility(View.VISIBLE);
                    rlTNMj.setVisibility(View.GONE);
                } else {
                    pgdjLayout.setVisibility(View.GONE);
                    rlTNMj.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 258:
                LpNameEntity lpNameInfo = null;
                // A null data intent throws inside the try and is caught, which leaves the local
                // null. The method then returns, and the previous estate and its fields stay
                // unchanged.
                try {
                    lpNameInfo = data.getParcelableExtra("lpNameInfo");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (lpNameInfo == null) {
                    return;
                }
                this.lpNameInfo = lpNameInfo;
                // The label is the city and name joined by a full-width space, or the name alone
                // when there is no city.
                if (TextUtils.isEmpty(lpNameInfo.getCityName())) {
                    tvLpName.setText(lpNameInfo.getName());
                } else {
                    tvLpName.setText(lpNameInfo.getCityName() + "　" + lpNameInfo.getName());
                }
                // 更换评估单价和使用内部面积
                if (!TextUtils.isEmpty(this.lpNameInfo.getCityName()) && this.lpNameInfo.getCityName().startsWith("中山")) {
                    pgdjLayout.setVisibility(View.VISIBLE);
                    rlTNMj.setVisibility(View.GONE);
                    tvZdj.setVisibility(View.GONE);
                } else {
                    pgdjLayout.setVisibility(View.GONE);
                    rlTNMj.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(this.lpNameInfo.getCityName()) && this.lpNameInfo.getCityName().startsWith("深圳")) {
                        tvZdj.setVisibility(View.VISIBLE);
                        comId = this.lpNameInfo.getId();
                    } else {
                        tvZdj.setVisibility(View.GONE);
                    }
                }

                // The old unit belonged to the previous estate, so it is cleared before the new
                // estate is posted on EventBus for other subscribers.
                clearDgFhInfo();
                EventBus.getDefault().post(this.lpNameInfo);
                break;
        }
    }

    /**
     * 搜索返回楼盘数据的消息接收
     */
    public void onEvent(CommEsfSearchEvent event) {
        // Unlike onActivityResult, this path toggles only pgdjLayout, tvZdj and comId. It leaves
        // rlTNMj as it was.
        if (event == null || event.getLpNameEntity() == null) {
            return;
        }
        lpNameInfo = event.getLpNameEntity();

        if (TextUtils.isEmpty(lpNameInfo.getCityName())) {
            tvLpName.setText(lpNameInfo.getName());
        } else {
            tvLpName.setText(lpNameInfo.getCityName() + "　" + lpNameInfo.getName());
        }

        // 更换评估单价
        if (!TextUtils.isEmpty(this.lpNameInfo.getCityName()) && this.lpNameInfo.getCityName().startsWith("中山")) {
            pgdjLayout.setVisibility(View.VISIBLE);
        } else {
            pgdjLayout.setVisibility(View.GONE);
        }
        // As in onActivityResult, comId is replaced only for 深圳.
        boolean isSz = !TextUtils.isEmpty(lpNameInfo.getCityName()) && lpNameInfo.getCityName().startsWith("深圳");
        tvZdj.setVisibility(isSz ? View.VISIBLE : View.GONE);
        if (isSz) {
            comId = lpNameInfo.getId();
        }
        clearDgFhInfo();
        EventBus.getDefault().post(lpNameInfo);

        // Hiding the keyboard is posted with zero delay to the current thread's looper, so it runs
        // after this event's work has returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SystemUtils.hideInput(activity);
            }
        }, 0);
    }

    /**
     * 一些选择类的监听，比如物业类型，转让方式等
     */
    public void onEvent(SelectLpEvent event) {
        // Names are matched exactly, and unknown names are ignored. propertyType goes straight to
        // the host, while zrfs and tdyt stay here until checkData.
        switch (event.name) {
            case "propertyType":
                ((SfJsqBaseActivity) activity).propertyType = event.key;
                break;
            case "transferType":
                zrfs = event.key;
                break;
            case "tdytType":
                tdyt = event.key;
                break;
            default:
                break;
        }
    }

    /**
     * 接受选择楼栋信息
     */
    public void onEvent(BuildHouseEvent event) {
        // Overwrites the unit label, building area and original price, and a null area becomes an
        // empty field. The indoor area is stored only in the request, not in editTNMj, so
        // checkData keeps it unless editTNMj has content.
        SystemUtils.hideInput(activity);
        tvFh.setText(event.buildingName + "　" + event.houseNoName);
        editMj.setText(event.buildArea == null ? "" : event.buildArea);
        ((SfJsqBaseActivity) activity).addGuideRequest.setDgid(String.valueOf(event.buildingId));
        ((SfJsqBaseActivity) activity).addGuideRequest.setDgmc(event.buildingName);
        ((SfJsqBaseActivity) activity).addGuideRequest.setFhid(String.valueOf(event.houseNoId));
        ((SfJsqBaseActivity) activity).addGuideRequest.setFhmc(event.houseNoName);
        ((SfJsqBaseActivity) activity).addGuideRequest.setTnmj(event.indoorArea);
        editYfczj.setText(TextUtils.isEmpty(event.yfczj) ? "" : event.yfczj);
    }

    /**
     * 当楼盘名称改变的时候，清除楼栋层号信息
     */
    private void clearDgFhInfo() {
        // Clears both the on-screen unit and areas and the matching request fields, so a unit from
        // the previous estate cannot reach checkData. The deal, original and transfer prices are
        // left as typed.
        tvFh.setText("");
        editMj.setText("");
        editTNMj.setText("");
        ((SfJsqBaseActivity) activity).addGuideRequest.setDgid(null);
        ((SfJsqBaseActivity) activity).addGuideRequest.setDgmc(null);
        ((SfJsqBaseActivity) activity).addGuideRequest.setFhid(null);
        ((SfJsqBaseActivity) activity).addGuideRequest.setFhmc(null);
        ((SfJsqBaseActivity) activity).addGuideRequest.setTnmj(null);
    }

    /**
     * 检测楼盘组件数据及必填项
     */
    public boolean checkData() {
        // Checks in a fixed order: estate, unit, building area, deal price, original price,
        // transfer price, then the assessed price for 中山 only. The first gap shows a toast and
        // returns false. Request fields are written as each check passes, so a failed check leaves
        // the earlier fields already set.
        if (lpNameInfo != null) {
            ((SfJsqBaseActivity) activity).addGuideRequest.setCsmc(lpNameInfo.getCityName());
            ((SfJsqBaseActivity) activity).addGuideRequest.setLpid(lpNameInfo.getId());
            ((SfJsqBaseActivity) activity).addGuideRequest.setLpmc(lpNameInfo.getName());
            ((SfJsqBaseActivity) activity).addGuideRequest.setCqmc(lpNameInfo.getAreaName());
            // An empty cubage rate is sent as "1".
            if (TextUtils.isEmpty(lpNameInfo.getCubageRate())) {
                ((SfJsqBaseActivity) activity).addGuideRequest.setRjl("1");
            } else {
                ((SfJsqBaseActivity) activity).addGuideRequest.setRjl(lpNameInfo.getCubageRate());
            }
        } else {
            ToastUtil.showSingletonToast(activity, "请选择楼盘");
            return false;
        }

        if (TextUtils.isEmpty(tvFh.getText().toString())) {
            ToastUtil.showSingletonToast(activity, "请选择栋阁房号");
            return false;
        }
        if (!TextUtils.isEmpty(editMj.getText().toString())) {
            ((SfJsqBaseActivity) activity).addGuideRequest.setJzmj(editMj.getText().toString());
            // Indoor area is overwritten only when editTNMj has content as judged by
            // TextUtil.isEmptyContent; otherwise the value set by the unit pick or initData stays.
            if (!TextUtil.isEmptyContent(editTNMj.getText().toString())) {
                ((SfJsqBaseActivity) activity).addGuideRequest.setTnmj(editTNMj.getText().toString());
            }
        } else {
            ToastUtil.showSingletonToast(activity, "请输入建筑面积");
            return false;
        }
        ((SfJsqBaseActivity) activity).addGuideRequest.setWylx(String.valueOf(((SfJsqBaseActivity) activity).propertyType));
        ((SfJsqBaseActivity) activity).addGuideRequest.setTdyt(tdyt);
        ((SfJsqBaseActivity) activity).addGuideRequest.setZrfs(String.valueOf(zrfs));
        // The deal price is also stored on the host as a Double, besides the text in the request.
        if (!TextUtils.isEmpty(editCjj.getText().toString())) {
            ((SfJsqBaseActivity) activity).cjj = Double.valueOf(editCjj.getText().toString());
            ((SfJsqBaseActivity) activity).addGuideRequest.setCjj(editCjj.getText().toString());
        } else {
            ToastUtil.showSingletonToast(activity, "请输入成交价");
            return false;
        }
        if (!TextUtils.isEmpty(editYfczj.getText().toString())) {
            ((SfJsqBaseActivity) activity).addGuideRequest.setYfczj(editYfczj.getText().toString());
        } else {
            ToastUtil.showSingletonToast(activity, "请输入原房产证价");
            return false;
        }
        if (!TextUtils.isEmpty(editGhj.getText().toString())) {
            ((SfJsqBaseActivity) activity).addGuideRequest.setGhj(editGhj.getText().toString());
        } else {
            ToastUtil.showSingletonToast(activity, "请输入过户计税价");
            return false;
        }

        // lpNameInfo cannot be null here, because the first check returned false in that case.
        if (!TextUtils.isEmpty(lpNameInfo.getCityName()) && lpNameInfo.getCityName().startsWith("中山")) {
            if (TextUtils.isEmpty(editPgdj.getText().toString())) {
                ToastUtil.showSingletonToast(activity, "请输入评估单价");
                return false;
            } else {
                ((SfJsqBaseActivity) activity).addGuideRequest.setPgdj(editPgdj.getText().toString());
                ((SfJsqBaseActivity) activity).pgdj = Double.valueOf(editPgdj.getText().toString());
            }
        }

        // Reached only when every required field is present.
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
