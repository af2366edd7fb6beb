/*
 * Shows a customer profile for one phone number, built from three server requests. loaData checks
 * the phone passed in through setLastPhone. getUserInfoFromNewPhone then looks up the user id,
 * city code and listing type, highlights the matching preference card and starts userPortrait and
 * userPreference. userPortrait parses the profile and hands it to initInfo, which rebuilds the
 * area pie chart and legend, the price and layout bars, the orientation and decoration fields and
 * the history tags; userPreference fills the two preference scores. userId, cityCode, type and
 * curYxph are shared by the callbacks and the two card listeners, so a card tap sends whatever the
 * last lookup stored, which is null before any lookup succeeded.
 */
package com.belrario.cus.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.ocr.ui.util.DimensionUtil;
import com.common.ui.library.widget.CircleView;
import com.common.ui.library.widget.PieChartView;
import com.common.ui.library.widget.TitleContentTextView;
import com.common.ui.library.widget.bean.PieChartBean;
import com.belrario.base.activity.BaseFragment;
import com.belrario.config.HostManage;
import com.belrario.cus.R;
import com.belrario.cus.bean.ShakeUserInfo;
import com.belrario.cus.widget.HouseProgressView;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.widget.FlowLayout;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view is inflated and wired once in onCreateView. Data is loaded when the view is created and
 * again each time the fragment becomes visible to the user.
 */
public class NewCusDetailHuaXiangFragment extends BaseFragment {
    /**
     * Filled in the constructor with three colors. initInfo picks entry i % 3 for area i, so a
     * fourth area reuses the first color.
     */
    private int[] pieColors;
    // 圆形比例图
    private LinearLayout llPie;
    private PieChartView pieView;
    private TextView tvPieNoData;

    /**
     * Set by the host before loading. When it has no content, loaData shows the no-data layout and
     * sends no request.
     */
    private String lastPhone;
    /**
     * These two are always switched as a pair, so exactly one of the no-data and content layouts
     * is visible.
     */
    private LinearLayout noDataLayout,seeLayout;
    private NestedScrollView scrollView;

    /**
     * Only stores the number and triggers no request; the next loaData call, on view creation or
     * when the fragment becomes visible, uses it.
     */
    public void setLastPhone(String instr) {
        lastPhone = instr;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout params are not applied to the
        // layout's root view.
        View view = inflater.inflate(R.layout.fragment_huaxiang, null);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set only after initView has run, so setUserVisibleHint, which a pager may call before
        // the view exists, cannot reach loaData while the view fields are still null.
        isfindView=true;
        // A fragment that is created already visible can load twice: once here and once from
        // setUserVisibleHint after the flag is set.
        loaData();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // All three conditions are needed: visible to the user, attached to an activity, and views
        // already looked up.
        if (isVisibleToUser && getActivity() != null&&isfindView) {
            loaData();
        }
    }

    public void loaData() {
        // A phone with content starts the lookup chain; otherwise only the no-data layout is shown
        // and nothing is requested.
        if (!TextUtil.isEmptyContent(lastPhone)) {
            getUserInfoFromNewPhone(lastPhone);
        }else {
            noDataLayout.setVisibility(View.VISIBLE);
            seeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Holds one group per preference category. addFyphContent appends groups, and initInfo empties
     * it before each rebuild.
     */
    private LinearLayout llFyphContent;

    // 数据更新时间
    private TextView tvUpdateTip, tvTip;
    //意向偏好
    private ConstraintLayout clYxphEsf, clYxphZf;
    /**
     * Each card has a label, a count, a unit and a score view. All four switch between white
     * (selected) and black (unselected) together with the card's marker image and background.
     */
    private TextView text_esf, text_zf,text_esf_yxph_num,text_zf_yxph_num,tv_esf_yxph_unit,tv_zf_yxph_unit,tvEsfYxphNum, tvZfYxphNum,mDdphNoData;
    private ImageView iv_esf_yxph, iv_zf_yxph;

    //user
    private TitleContentTextView tvYt, tvJg, tvCx, tvZx, tvLc, tvDt, tvLl;

    // 期望区域
    private TextView tvPhcs;
    private LinearLayout llPieContent;
    private FlowLayout flHistory, flTs;
    private LinearLayout llTs;
    private TextView tvHistoryNoData;


    private String userId, cityCode;
    /**
     * Sent as the "type" request parameter. It holds the server's code after a lookup (1 rent, 2
     * second-hand), becomes 0 when the response has no usable type, and is changed to 1 or 2 by
     * the card listeners.
     */
    private int type = 2; //默认二手房
    /**
     * Either "esf" or "zf", matching the highlighted card. The listeners compare against it so
     * that tapping the already selected card does not refetch.
     */
    private String curYxph = "esf";

    //userInfo
    private ShakeUserInfo userInfo;
    /**
     * Guards loaData calls from setUserVisibleHint; set to true in onViewCreated.
     */
    private boolean isfindView=false;

    /**
     * Called only from onCreateView. The lookups must run before initListener, because the
     * listeners use the card views found here.
     */
    private void initView(View view) {
        scrollView = (NestedScrollView) view.findViewById(R.id.scroll_view);
        noDataLayout=view.findViewById(R.id.layout_nodata);
        seeLayout = (LinearLayout) view.findViewById(R.id.layout_see);

        llFyphContent = (LinearLayout) view.findViewById(R.id.ll_fyph_content);
        llPie = (LinearLayout) view.findViewById(R.id.ll_pie);
        pieView = (PieChartView) view.findViewById(R.id.pie_view);
        tvPieNoData = (TextView) view.findViewById(R.id.pie_no_data);
        // The pie chart here only displays data; touch handling on it is turned off.
        pieView.setIsTouchFlag(false);

        llPieContent = (LinearLayout) view.findViewById(R.id.ll_phcs_place);

        tvUpdateTip = (TextView) view.findViewById(R.id.tv_update_tip);
        tvTip = (TextView) view.findViewById(R.id.tv_tip);

        clYxphEsf = (ConstraintLayout) view.findViewById(R.id.cl_yxph_esf);
        clYxphZf = (ConstraintLayout) view.findViewById(R.id.cl_yxph_zf);
        text_esf = (TextView) view.findViewById(R.id.text_esf);
        text_zf = (TextView) view.findViewById(R.id.text_zf);
        text_esf_yxph_num = (TextView) view.findViewById(R.id.text_esf_yxph_num);
        text_zf_yxph_num = (TextView) view.findViewById(R.id.text_zf_yxph_num);
        tv_esf_yxph_unit = (TextView) view.findViewById(R.id.tv_esf_yxph_unit);
        tv_zf_yxph_unit = (TextView) view.findViewById(R.id.tv_zf_yxph_unit);
        tvEsfYxphNum = (TextView) view.findViewById(R.id.tv_esf_yxph_num);
        tvZfYxphNum = (TextView) view.findViewById(R.id.tv_zf_yxph_num);
        iv_esf_yxph = (ImageView) view.findViewById(R.id.iv_esf_yxph);
        iv_zf_yxph = (ImageView) view.findViewById(R.id.iv_zf_yxph);
        mDdphNoData = view.findViewById(R.id.ddph_no_data);

        tvYt = (TitleContentTextView) view.findViewById(R.id.tv_yt);
        tvJg = (TitleContentTextView) view.findViewById(R.id.tv_jg);
        tvCx = (TitleContentTextView) view.findViewById(R.id.tv_cx);
        tvZx = (TitleContentTextView) view.findViewById(R.id.tv_zx);
        tvLc = (TitleContentTextView) view.findViewById(R.id.tv_lc);
        tvDt = (TitleContentTextView) view.findViewById(R.id.tv_dt);
        tvLl = (TitleContentTextView) view.findViewById(R.id.tv_ll);

        tvHistoryNoData = (TextView) view.findViewById(R.id.tv_history_nodata);
        flHistory = (FlowLayout) view.findViewById(R.id.flowLayout_history_tags);

        tvPhcs = (TextView) view.findViewById(R.id.tv_phcs);
        initListener();
    }

    private void initListener() {

        // Second-hand card tap: report the click to DSAgent, then switch only when this card isn't
        // already selected. It sets type 2, shows white text and the marker on this card, turns
        // the rent card black with its marker hidden, and refetches the profile with flag false,
        // so no loading dialog appears.
        clYxphEsf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (!"esf".equals(curYxph)) {
                    curYxph = "esf";
                    type = 2;
                    text_esf.setTextColor(Color.parseColor("#ffffffff"));
                    text_esf_yxph_num.setTextColor(Color.parseColor("#ffffffff"));
                    tvEsfYxphNum.setTextColor(Color.parseColor("#ffffffff"));
                    tv_esf_yxph_unit.setTextColor(Color.parseColor("#ffffffff"));
                    iv_esf_yxph.setVisibility(View.VISIBLE);
                    clYxphEsf.setBackgroundResource(R.drawable.bg_cus_huaxiang_yxph_item);

                    text_zf.setTextColor(Color.parseColor("#ff000000"));
                    text_zf_yxph_num.setTextColor(Color.parseColor("#ff000000"));
                    tvZfYxphNum.setTextColor(Color.parseColor("#ff000000"));
                    tv_zf_yxph_unit.setTextColor(Color.parseColor("#ff000000"));
                    iv_zf_yxph.setVisibility(View.GONE);
                    clYxphZf.setBackgroundResource(R.drawable.bg_cus_huaxiang_yxph_item_default);

                    //二手房
                    userPortrait(userId, type, cityCode,false);
                }
            }
        });
        // Mirror of the second-hand listener for the rent card: sets curYxph "zf" and type 1,
        // swaps the highlight the other way, then refetches the profile without a loading dialog.
        clYxphZf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (!"zf".equals(curYxph)) {
                    curYxph = "zf";
                    type = 1;
                    text_zf.setTextColor(Color.parseColor("#ffffffff"));
                    text_zf_yxph_num.setTextColor(Color.parseColor("#ffffffff"));
                    tvZfYxphNum.setTextColor(Color.parseColor("#ffffffff"));
                    tv_zf_yxph_unit.setTextColor(Color.parseColor("#ffffffff"));
                    iv_zf_yxph.setVisibility(View.VISIBLE);
                    clYxphZf.setBackgroundResource(R.drawable.bg_cus_huaxiang_yxph_item);

                    text_esf.setTextColor(Color.parseColor("#ff000000"));
                    text_esf_yxph_num.setTextColor(Color.parseColor("#ff000000"));
                    tvEsfYxphNum.setTextColor(Color.parseColor("#ff000000"));
                    tv_esf_yxph_unit.setTextColor(Color.parseColor("#ff000000"));
                    iv_esf_yxph.setVisibility(View.GONE);
                    clYxphEsf.setBackgroundResource(R.drawable.bg_cus_huaxiang_yxph_item_default);

                    //租房
                    userPortrait(userId, type, cityCode,false);
                }
            }
        });
    }

    /**
     * Colors are set in the constructor so they exist before any view or response.
     */
    public NewCusDetailHuaXiangFragment() {
        //区域饼状图颜色
        pieColors = new int[]{
                Color.parseColor("#F7B500"),
                Color.parseColor("#FF7147"),
                Color.parseColor("#19AC81")
        };
    }

    //type：0异常，1租房，2二手房
    private void getUserInfoFromNewPhone(String phone) {
        // Sends the phone to the lookup endpoint. On success it stores userId, cityCode and type,
        // highlights the card for that type, and starts the profile and preference requests.
        Map<String, String> param = new HashMap<>();
        param.put("phone", phone);

        String url = HostManage.getRalravikApi(getActivity()) + "/fang-api/tease-customer/get-user-info-phone";
        NetworkTask.getInstance().OkHttpNoteApi(url, param, new FastJsonCallback(getActivity(), url, param) {
            @Override
            public void _onError(String err) {
                // On failure it only closes the dialog and posts the completion event; the layouts
                // are left as they were.
                closeLoadDialog();
                // The string event is posted both on error and at the end of onResponse, so
                // subscribers hear that the lookup finished.
                EventBus.getDefault().post("cusmore_detail_gundong");
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                        // Null data means no profile for this phone. The early return also skips
                        // the event post at the end of onResponse.
                        if (res.getData()==null){
                            noDataLayout.setVisibility(View.VISIBLE);
                            seeLayout.setVisibility(View.GONE);
                            return;
                        }else {
                            noDataLayout.setVisibility(View.GONE);
                            seeLayout.setVisibility(View.VISIBLE);
                            try {
                                // The outer catch handles data that is not a JSON object and only
                                // logs it. The inner catch handles a missing userId or cityCode
                                // and switches to the no-data layout. Execution still continues to
                                // the highlighting and requests below in both cases.
                                JSONObject object = new JSONObject(res.getData());
                                try {
                                    userId = object.getString("userId");
                                    cityCode = object.getString("cityCode");
                                    try {
                                        // Has its own catch, so a missing or non-numeric type
                                        // becomes 0 without discarding the userId and cityCode
                                        // already read.
                                        type = object.getInt("type");
                                    } catch (JSONException e) {
                                        type = 0;
                                    }
                                    // A cityCode without content is sent as an empty string in the
                                    // later requests.
                                    if (TextUtil.isEmptyContent(cityCode)) {
                                        cityCode = "";
                                    }
                                } catch (JSONException e) {
                                    noDataLayout.setVisibility(View.VISIBLE);
                                    seeLayout.setVisibility(View.GONE);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Type 1 highlights the rent card and type 2 the second-hand card. Any
                            // other value, such as 0, leaves both cards and curYxph as they were,
                            // while type itself stays at that value for the request.
                            if (type == 1) {
                                curYxph = "zf";
                                text_zf.setTextColor(Color.parseColor("#ffffffff"));
                                text_zf_yxph_num.setTextColor(Color.parseColor("#ffffffff"));
                                tvZfYxphNum.setTextColor(Color.parseColor("#ffffffff"));
                                tv_zf_yxph_unit.setTextColor(Color.parseColor("#ffffffff"));
                                iv_zf_yxph.setVisibility(View.VISIBLE);
                                clYxphZf.setBackgroundResource(R.drawable.bg_cus_huaxiang_yxph_item);

                                text_esf.setTextColor(Color.parseColor("#ff000000"));
                                text_esf_yxph_num.setTextColor(Color.parseColor("#ff000000"));
                                tvEsfYxphNum.setTextColor(Color.parseColor("#ff000000"));
                                tv_esf_yxph_unit.setTextColor(Color.parseColor("#ff000000"));
                                iv_esf_yxph.setVisibility(View.GONE);
                                clYxphEsf.setBackgroundResource(R.drawable.bg_cus_huaxiang_yxph_item_default);
                            } else if (type == 2) {
                                curYxph = "esf";
                                text_esf.setTextColor(Color.parseColor("#ffffffff"));
                                text_esf_yxph_num.setTextColor(Color.parseColor("#ffffffff"));
                                tvEsfYxphNum.setTextColor(Color.parseColor("#ffffffff"));
                                tv_esf_yxph_unit.setTextColor(Color.parseColor("#ffffffff"));
                                iv_esf_yxph.setVisibility(View.VISIBLE);
                                clYxphEsf.setBackgroundResource(R.drawable.bg_cus_huaxiang_yxph_item);

                                text_zf.setTextColor(Color.parseColor("#ff000000"));
                                text_zf_yxph_num.setTextColor(Color.parseColor("#ff000000"));
                                tvZfYxphNum.setTextColor(Color.parseColor("#ff000000"));
                                tv_zf_yxph_unit.setTextColor(Color.parseColor("#ff000000"));
                                iv_zf_yxph.setVisibility(View.GONE);
                                clYxphZf.setBackgroundResource(R.drawable.bg_cus_huaxiang_yxph_item_default);
                            }

                            // Both requests use the userId and cityCode just stored. userPortrait
                            // runs with flag false, so the loading dialog seen here comes from
                            // userPreference.
                            userPortrait(userId, type, cityCode,false);
                            userPreference();
                        }
                }
                EventBus.getDefault().post("cusmore_detail_gundong");
            }
        });
    }

    /**
     * 添加 区域  颜色示例
     *
     * @param percent
     * @param area
     */
    private void addPieArea(int color, String percent, String area) {
        // The response may arrive after the activity has gone or is finishing; no legend row is
        // inflated then.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.view_cus_huaxiang_phcs_area, null);
        CircleView view1 = (CircleView) contentView.findViewById(R.id.view1);
        view1.setColor(color);
        TextView text1 = (TextView) contentView.findViewById(R.id.text1);
        // The caller passes an already rounded number, so a share of 35 shows as "35%".
        text1.setText(percent + "%");
        TextView text2 = (TextView) contentView.findViewById(R.id.text2);
        text2.setText(area);

        llPieContent.addView(contentView);
    }

    /**
     * 添加期望区域 小区
     */
    private void addPiePlace(int color, String percent, String place) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.view_cus_huaxiang_phcs_place, null);
        CircleView view = (CircleView) contentView.findViewById(R.id.view1);
        view.setColor(color);
        TextView text1 = (TextView) contentView.findViewById(R.id.text1);
        text1.setText(percent + "%");
        TextView text2 = (TextView) contentView.findViewById(R.id.text2);
        text2.setText(place);

        LinearLayout llPlace = (LinearLayout) contentView.findViewById(R.id.ll_place);
        List<String> list = new ArrayList<>();
        list.add("1");
        list.add("2");
        list.add("3");
        for (String place1 : list) {
            addPiePlaceItem(color, llPlace, place1, place1);
        }
        llPieContent.addView(contentView);
    }

    /**
     * Inflates one row with a colored dot, a percent label and a name, and appends it to the given
     * container instead of the legend list.
     */
    private void addPiePlaceItem(int color, LinearLayout llPlace, String percent, String place) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.view_cus_huaxiang_phcs_place_item, null);
        CircleView view = (CircleView) contentView.findViewById(R.id.view1);
        view.setColor(color);
        TextView text1 = (TextView) contentView.findViewById(R.id.text1);
        text1.setText(percent + "%");
        TextView text2 = (TextView) contentView.findViewById(R.id.text2);
        text2.setText(place);
        llPlace.addView(contentView);
    }

    /**
     * 添加饭友偏好，价格和户型
     *
     * @param type  价格或者户型
     * @param items 一个分类的list
     */
    private void addFyphContent(int backgroundId, int progressDrawableId, String type, List<ShakeUserInfo.LikeDetailedResultBean.PreferenceMapBean> items) {
        // Each group gets fresh full-width params, so the margin set below affects only this
        // group.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (getActivity() == null) {
            return;
        }
        // The item's dot background and the progress drawable passed to each bar tell the price
        // group from the layout group.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.view_cus_huaxiang_fyph_item, null);
        //价格和户型的圆点
        View view1 = contentView.findViewById(R.id.view1);
        view1.setBackgroundResource(backgroundId);

        //价格和户型
        TextView text1 = (TextView) contentView.findViewById(R.id.text1);
        text1.setText(type);
        LinearLayout llFyphList = (LinearLayout) contentView.findViewById(R.id.ll_fyph_list);
        //价格和户型的list
        for (ShakeUserInfo.LikeDetailedResultBean.PreferenceMapBean bean : items) {
            // Each value is a fraction scaled to a whole percent: 0.456 becomes 45.6, Math.round
            // gives 46, and the long is cast to int for the bar.
            addFyphContentItem(bean.getName(), progressDrawableId, llFyphList, (int) Math.round(bean.getValue() * 100.0));
        }
        // Only groups added after the first get a 25dp top margin. With both price and layout
        // present, price sits flush and layout is spaced below it.
        if ((llFyphContent.getChildCount()) > 0) {
            layoutParams.topMargin = DimensionUtil.dpToPx(25);
        }
        contentView.setLayoutParams(layoutParams);
        llFyphContent.addView(contentView);
    }

    /**
     * 添加每项户型或者价格
     *
     * @param name 名称
     */
    private void addFyphContentItem(String name, int progressDrawableId, LinearLayout ll, int progress) {
        // Bars are built in code rather than inflated, one per preference entry in list order.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        HouseProgressView progressView = new HouseProgressView(getActivity());
        progressView.setTitle1(name);
        progressView.setCurProgress(progress);
        progressView.setProgressResourceId(progressDrawableId);
        // The same spacing rule inside a group: every bar after the first gets an 18dp top margin.
        if (ll.getChildCount() > 0) {
            layoutParams.topMargin = DimensionUtil.dpToPx(18);
        }
        progressView.setLayoutParams(layoutParams);
        ll.addView(progressView);
    }

    /**
     * 调用接口去获取用户画像信息
     */
    private void userPortrait(String userId, int type, String cityCode,boolean flag) {
        // A true flag shows a loading dialog; both callers pass false, so none is shown for this
        // request.
        if (flag){
            showLoadDialog(getActivity(), "");
        }
        String url = HostManage.getBaseUrl(getActivity()) + "/kyapi/customerImage/selectUserImage";
        Map<String, String> param = new HashMap<>();
        param.put("userId", userId);
        param.put("cityCode", cityCode);
        param.put("type", type + "");
        // Parameters are strings, so type goes out as "1", "2" or "0".
        param.put("force", "true");
        NetworkTask.getInstance().OkHttpNoteApi(url, param, new FastJsonCallback(getActivity(), url, param) {
            @Override
            public void _onError(String err) {
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    // fastjson maps the data string onto ShakeUserInfo. A null result changes
                    // nothing on screen; the dialog is still closed below.
                    userInfo = JSON.parseObject(res.getData(), ShakeUserInfo.class);
                    if (userInfo != null) {
                        noDataLayout.setVisibility(View.GONE);
                        seeLayout.setVisibility(View.VISIBLE);
                        initInfo();
                    }
                }
                // Closed after handling whether or not the response succeeded.
                closeLoadDialog();
            }
        });
    }

    private void initInfo() {
        // The view fields are still set after detach, so this guard stops work on a fragment
        // without an activity.
        if (getActivity() == null) {
            return;
        }
        // The update time is prefixed to a fixed warning sentence.
        tvUpdateTip.setText(userInfo.getUpdate() + "数据更新，严禁泄露客户数据，若引发客户投诉立即收回权限！");

        tvTip.setText(userInfo.getTips());
        //期望区域
        //先删除原来的
        lists.clear();
        if (userInfo.getUserInfo() == null ||
                userInfo.getUserInfo().getUserProbAreas() == null ||
                userInfo.getUserInfo().getUserProbAreas().size() <= 0) {
            tvPieNoData.setVisibility(View.VISIBLE);
            llPie.setVisibility(View.GONE);
        } else {

            if ((userInfo.getUserInfo().getUserProbCities() != null) && (userInfo.getUserInfo().getUserProbCities().size() > 0)) {
                // Only the first city in the list is shown. When there are no cities, the label
                // keeps its previous text.
                tvPhcs.setText(userInfo.getUserInfo().getUserProbCities().get(0).getCityName());
            }
            tvPieNoData.setVisibility(View.GONE);
            llPie.setVisibility(View.VISIBLE);
            llPieContent.removeAllViews();
            for (int i = 0; i < userInfo.getUserInfo().getUserProbAreas().size(); i++) {
                ShakeUserInfo.UserInfoBean.UserProbAreasBean bean = userInfo.getUserInfo().getUserProbAreas().get(i);
                // The slice and its legend row share one color, picked by index modulo the three
                // pie colors.
                int color = pieColors[i % pieColors.length];
                lists.add(new PieChartBean(color, bean.getProb()));
                // The legend shows the share rounded to a whole number, so a prob of 33.6 becomes
                // "34", while the chart gets the unrounded value.
                addPieArea(color, String.valueOf(Math.round(bean.getProb())), bean.getAreaName());
            }
            // The chart is given all slices at once after the loop has built the full list.
            pieView.setData("区域", lists);
        }
        //饭友偏好
        llFyphContent.removeAllViews();
        if (userInfo.getLikeDetailedResult() != null) {
            if (userInfo.getLikeDetailedResult().getPreferencePriceMap() != null && userInfo.getLikeDetailedResult().getPreferencePriceMap().size() > 0) {
                addFyphContent(R.drawable.view_cus_fyph_spot_jg, R.drawable.view_house_progress_jg, "价格", userInfo.getLikeDetailedResult().getPreferencePriceMap());
            }
            if (userInfo.getLikeDetailedResult().getPreferenceHouseTypeMap() != null && userInfo.getLikeDetailedResult().getPreferenceHouseTypeMap().size() > 0) {
                addFyphContent(R.drawable.view_cus_fyph_spot_hx, R.drawable.view_house_progress_hx, "户型", userInfo.getLikeDetailedResult().getPreferenceHouseTypeMap());
            }
        }

        // Visibility is decided after adding: with no groups, the placeholder shows instead of an
        // empty container.
        if (llFyphContent.getChildCount() == 0) {
            llFyphContent.setVisibility(View.GONE);
            mDdphNoData.setVisibility(View.VISIBLE);
        } else {
            llFyphContent.setVisibility(View.VISIBLE); //无数据时是getchildcount为0，所以无数据时设为不显示
            mDdphNoData.setVisibility(View.GONE);
        }

        //user
        if (userInfo.getPreferenceVo() != null) {
            if (!TextUtil.isEmptyContent(userInfo.getPreferenceVo().getHouse_orientation())) {
                tvCx.setContent(userInfo.getPreferenceVo().getHouse_orientation());
            } else {
                tvCx.setContent("--");
            }
            if (!TextUtil.isEmptyContent(userInfo.getPreferenceVo().getHouse_decoration())) {
                tvZx.setContent(userInfo.getPreferenceVo().getHouse_decoration());
            } else {
                tvZx.setContent("--");
            }
        } else {
            tvYt.setContent("--");
            tvJg.setContent("--");
            tvCx.setContent("--");
            tvZx.setContent("--");
            tvLc.setContent("--");
            tvDt.setContent("--");
            tvLl.setContent("--");
        }
        //历史浏览
        if (userInfo.getRecordResult() == null || userInfo.getRecordResult().size() <= 0) {
            tvHistoryNoData.setVisibility(View.VISIBLE);
            flHistory.setVisibility(View.GONE);
        } else {
            tvHistoryNoData.setVisibility(View.GONE);
            flHistory.setVisibility(View.VISIBLE);
            addHistory(userInfo.getRecordResult());
        }
    }

    //历史浏览
    private void addHistory(List<String> historys) {
        // Existing tags are removed so a refetch replaces the history rather than appending to it.
        // Each entry becomes a centered tag 25dp high with 8dp side padding and black 13sp text.
        flHistory.removeAllViews();
        for (String phone : historys) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DimensionUtil.dpToPx(25));
            TextView textView = new TextView(getActivity());
            textView.setPadding(DimensionUtil.dpToPx(8), 0, DimensionUtil.dpToPx(8), 0);
            textView.setBackgroundResource(R.drawable.chexbox_bg_no);
            textView.setLayoutParams(layoutParams);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.parseColor("#000000"));
            textView.setText(phone);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            flHistory.addView(textView);
        }
    }

    /**
     * 区域饼状图数据
     */
    private ArrayList<PieChartBean> lists = new ArrayList<>();

    /**
     * Opens a loading dialog and fetches the two preference scores for the stored userId and
     * cityCode. Each score is shown on its card rounded half-up to a whole number.
     */
    private void userPreference() {
        showLoadDialog(getActivity(), "");
        String url = HostManage.getRalravikApi(getActivity()) + "/fang-api/tease-customer/user-preference";
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("cityCode", cityCode);
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {
            @Override
            public void _onError(String err) {
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes res) {
                // The dialog is closed before parsing, so it is gone even if parsing throws.
                closeLoadDialog();
                if (res.isSuccess()) {
                    try {
                        // Any exception while parsing or reading is caught by the block and only
                        // printed, leaving both score views as they were.
                        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(res.getData());
                        // getFloatValue yields 0 when the key is missing or null, so a score absent
                        // from the response shows as 0 rather than failing.
                        float zfPreferenceValue = jsonObject.getFloatValue("zfPreferenceValue");
                        float esfPreferenceValue = jsonObject.getFloatValue("esfPreferenceValue");
                        BigDecimal bigDecimal1 = new BigDecimal(esfPreferenceValue);
                        // BigDecimal rounds half-up to zero decimals: 72.5 shows as "73" and 72.49
                        // as "72". A missing key gives 0, which shows as "0".
                        tvEsfYxphNum.setText(bigDecimal1.setScale(0, BigDecimal.ROUND_HALF_UP) + "");
                        BigDecimal bigDecimal2 = new BigDecimal(zfPreferenceValue);
                        // The rent score is rounded the same way. It is read before the
                        // second-hand score but written after it.
                        tvZfYxphNum.setText(bigDecimal2.setScale(0, BigDecimal.ROUND_HALF_UP) + "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
