/*
 * Shows a full-screen filter panel for a deal list where the user picks a date type, a start and
 * end date, and options in four grids, then sends them back as a DealLisRequest. A caller passes
 * earlier filters through setRequestParams and a listener through setmOnFilterCallback.
 * createContentView builds the views, and initMoreView restores the selection from the stored
 * fields and the request. Submit fills that request from the date fields, the two date-type flags
 * and the four adapters, then hands it to the callback while the panel fades out. Reset replaces
 * the request with an empty one and reports null.
 */
package com.belrario.deal.library.base.widget;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.deal.library.R;
import com.belrario.deal.library.base.adapter.MoreDanXuanAdapter;
import com.belrario.deal.library.base.adapter.MoreDuoXuanAdapter;
import com.belrario.deal.library.mydeal.entity.BaseDictEntity;
import com.belrario.deal.library.mydeal.entity.DealLisRequest;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.MyGridView;
import com.belrario.widget.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 项目更多筛选界面
 */
public class DealListFilterDialog extends BaseDialogFragment {
    /**
     * Root view that outputDialog animates before the dialog is dismissed.
     */
    private RelativeLayout rlMain;
    private MoreDuoXuanAdapter transactionAdapter;
    private MoreDuoXuanAdapter checkAdapter;
    private MoreDanXuanAdapter materialTypeAdapter;//资料申请类型
    private MoreDuoXuanAdapter materialCollectAdapter;//资料收齐
    private List<BaseDictEntity> transactionList;//交易状态list
    private List<BaseDictEntity> checkList;//结单状态list
    private List<BaseDictEntity> materialTypeList;//资料类型list
    private List<BaseDictEntity> materialCollectList;//资料收齐list
    private MyGridView transactionView;//交易状态view
    private MyGridView checkView;//结单状态view
    private MyGridView materialTypeView;//资料类型view
    private MyGridView materialCollectView;//资料收齐view
    private Handler handler;
    private TextView tvReset;
    private TextView moreSubmit;
    private LinearLayout ll_cb_right;
    private LinearLayout ll_cb_left;
    private ImageView iv_cb_left;
    private ImageView iv_cb_right;
    /**
     * Which date type is chosen. initMoreView, both date-type listeners and reset always set these
     * two flags to opposite values, so submit writes exactly one of "1" or "2".
     */
    private boolean isChoiceCbLeft;
    private boolean isChoiceCbRight;
    private TimePickerView pvTime;
    /**
     * Dates picked in this dialog. initTimePicker compares a new pick with the other date to keep
     * the start from falling after the end, and reset clears both.
     */
    private Date mStartTime;
    private Date mEndTime;
    private TextView tvStartTime;
    private TextView tvEndTime;
    /**
     * Dates as yyyy-MM-dd text, either restored from the request or set by the picker. Submit
     * sends an empty one as null.
     */
    private String startDate;
    private String endDate;
    private RelativeLayout ll_dialog_layout;
    private OnFilterCallback mOnFilterCallback;
    /**
     * Never null: it starts as an empty request, setRequestParams swaps a null argument for a new
     * one, and reset creates a fresh one.
     */
    private DealLisRequest requestParams=new DealLisRequest();

    /**
     * May run before or after the views exist. The date fields are copied only when the request
     * has a date type, and the views are updated only when they are already bound; otherwise
     * initMoreView applies the same fields when it builds them. A type of "2" marks the right
     * option, and any other non-empty type marks the left one.
     */
    public void setRequestParams(DealLisRequest requestParams) {
        this.requestParams = requestParams;
        /**
         * 如果传过来为null，重新实例化
         */
        if (this.requestParams ==null){
            this.requestParams =new DealLisRequest();
        }
        if (!TextUtils.isEmpty(this.requestParams.getDateType())){
            startDate =this.requestParams.getDateS();
            endDate=this.requestParams.getDateE();
            dataType=this.requestParams.getDateType();
        }
        if(iv_cb_left!=null&&iv_cb_right!=null&&tvEndTime!=null&&tvStartTime!=null){
            if (!TextUtils.isEmpty(dataType)){
                if (dataType.equals("2")){
                    iv_cb_left.setImageResource(R.mipmap.ic_select_gray_fact);
                    iv_cb_right.setImageResource(R.mipmap.ic_select_red_fact);
                }else{
                    iv_cb_left.setImageResource(R.mipmap.ic_select_red_fact);
                    iv_cb_right.setImageResource(R.mipmap.ic_select_gray_fact);
                }

            }
            if(!TextUtils.isEmpty(startDate)){
                tvStartTime.setText(startDate);
            }
            if(!TextUtils.isEmpty(endDate)){
                tvEndTime.setText(endDate);
            }
        }
    }

    /**
     * Date type restored from the request: "2" means the right option and any other value the left
     * one; reset sets it to empty.
     */
    private String dataType;//选择的日期类型

    @Override
    public View createContentView() {
        // Forces the host window to full width and height. Because context is cast to Activity,
        // the dialog must be created with an activity context.
        WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        ((Activity) context).getWindow().setAttributes(params);
        View view = LayoutInflater.from(context).inflate(R.layout.view_deal_filter_page, null);
        rlMain = (RelativeLayout) view.findViewById(R.id.rl_bg_main);
        initMoreView(view);
        handler = new Handler();
        return view;
    }

    private void initMoreView(View view) {
        tvReset = (TextView) view.findViewById(R.id.reset);
        moreSubmit = (TextView) view.findViewById(R.id.moreSubmit);
        tvStartTime = (TextView) view.findViewById(R.id.et_start_time);
        tvEndTime = (TextView) view.findViewById(R.id.et_end_time);
        iv_cb_left = (ImageView) view.findViewById(R.id.iv_cb_left);
        iv_cb_right = (ImageView) view.findViewById(R.id.iv_cb_right);
        ll_cb_right = (LinearLayout) view.findViewById(R.id.ll_cb_right);
        ll_cb_left = (LinearLayout) view.findViewById(R.id.ll_cb_left);

        // The left date type shows as selected unless a stored type of "2" switches the icons
        // below.
        iv_cb_left.setImageResource(R.mipmap.ic_filter_date_selected);
        ll_dialog_layout = (RelativeLayout) view.findViewById(R.id.ll_dialog_layout);
        if (!TextUtils.isEmpty(dataType)){
            if (dataType.equals("2")){
                iv_cb_left.setImageResource(R.mipmap.ic_select_gray_fact);
                iv_cb_right.setImageResource(R.mipmap.ic_filter_date_selected);
            }else{
                iv_cb_left.setImageResource(R.mipmap.ic_filter_date_selected);
                iv_cb_right.setImageResource(R.mipmap.ic_select_gray_fact);
            }
            if(!TextUtils.isEmpty(startDate)){
                tvStartTime.setText(startDate);
            }
            if(!TextUtils.isEmpty(endDate)){
                tvEndTime.setText(endDate);
            }
        }

        /*左侧日期类型选中状态*/
        isChoiceCbRight = "2".equals(dataType);
        // The flags follow the stored type: with no type, or any type other than "2", the left
        // option counts as chosen, which matches the default icon.
        isChoiceCbLeft = !isChoiceCbRight;
        ll_cb_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                iv_cb_left.setImageResource(R.mipmap.ic_filter_date_selected);
                isChoiceCbLeft = true;
                iv_cb_right.setImageResource(R.mipmap.ic_select_gray_fact);
                isChoiceCbRight = false;
            }
        });

        /*右侧日期类型选中状态*/
        ll_cb_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                iv_cb_right.setImageResource(R.mipmap.ic_filter_date_selected);
                isChoiceCbRight = true;
                iv_cb_left.setImageResource(R.mipmap.ic_select_gray_fact);
                isChoiceCbLeft = false;
            }
        });

        /*选择开始时间*/
        tvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Code 110 sends the pick to the start date, and a new picker is built on every
                // tap.
                initTimePicker(110);
                if (pvTime != null) {
                    pvTime.show();
                }
            }
        });

        /*选择结束时间*/
        tvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Code 111 sends the pick to the end date.
                initTimePicker(111);
                if (pvTime != null) {
                    pvTime.show();
                }
            }
        });

        /*重置筛选条件*/
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Clears every selection in memory and on screen, then passes null to the
                // callback; unlike submit, this leaves the panel open.
                requestParams = new DealLisRequest();
                startDate="";
                endDate="";
                mStartTime = null;
                mEndTime = null;
                dataType="";
                transactionAdapter.reset();
                checkAdapter.reset();
                materialTypeAdapter.reset();
                materialCollectAdapter.reset();
                tvStartTime.setText("");
                tvEndTime.setText("");
                iv_cb_left.setImageResource(R.mipmap.ic_filter_date_selected);
                iv_cb_right.setImageResource(R.mipmap.ic_select_gray_fact);
                isChoiceCbRight= false;
                isChoiceCbLeft=true;
                mOnFilterCallback.onCallback(null);
            }
        });

        /* 保存更多筛选条件 */
        moreSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                //把选中的筛选项传递给上级页面
                outputDialog();
                // The fade-out starts first, but dismissal waits 400 ms, so the request below is
                // filled and delivered before the dialog closes. Empty dates are sent as null
                // rather than as empty strings.
                if (TextUtils.isEmpty(startDate)) {
                    requestParams.setDateS(null);
                } else {
                    requestParams.setDateS(startDate);
                }
                if (TextUtils.isEmpty(endDate)) {
                    requestParams.setDateE(null);
                } else {
                    requestParams.setDateE(endDate);
                }
                // Each multi-select grid becomes a comma-separated code string through mapToVaule,
                // while the single-select type grid gives its value directly.
                String jyztsStr = mapToVaule(transactionAdapter.getMapSubmint(),transactionList);
                String jdztsStr = mapToVaule(checkAdapter.getMapSubmint(),checkList);
                String zlsqTypeStr = materialTypeAdapter.getVaule();
                String zlsqValueStr=mapToVaule(materialCollectAdapter.getMapSubmint(),materialCollectList);
                // Only one flag is true at a time, so exactly one date type is written, and it
                // overwrites any type the request already held.
                if (isChoiceCbLeft){
                    requestParams.setDateType("1");
                }
                if (isChoiceCbRight){
                    requestParams.setDateType("2");
                }
                requestParams.setJyztsStr(jyztsStr);
                requestParams.setJdztsStr(jdztsStr);
                requestParams.setZlsqType(zlsqTypeStr);
                requestParams.setZlsqValue(zlsqValueStr);
                // If setRequestParams received a request, that object is filled in place and
                // handed back.
                mOnFilterCallback.onCallback(requestParams);
            }
        });

        /*交易状态*/
        transactionView = (MyGridView) view.findViewById(R.id.panfang);
        // Each grid gets a fixed list of options. Its adapter first receives the stored code
        // string from the request and then receives the options.
        transactionAdapter = new MoreDuoXuanAdapter(getContext());
        transactionView.setAdapter(transactionAdapter);
        transactionList=new ArrayList<>();
        transactionList.add(new BaseDictEntity("进行中",1,null,1));
        transactionList.add(new BaseDictEntity("暂停中",2,null,1));
        transactionList.add(new BaseDictEntity("已撤单",3,null,1));
        transactionList.add(new BaseDictEntity("已结束",4,null,1));
        transactionList.add(new BaseDictEntity("撤单中",5,null,1));
        transactionList.add(new BaseDictEntity("已签约",6,null,1));
        transactionAdapter.setRequestParams(requestParams==null ? "":requestParams.getJyztsStr());
        transactionAdapter.setData(transactionList);

        /*结单状态*/
        checkView = (MyGridView) view.findViewById(R.id.chaoxiang);
        checkAdapter = new MoreDuoXuanAdapter(getContext());
        checkView.setAdapter(checkAdapter);
        checkList=new ArrayList<>();
        checkList.add(new BaseDictEntity("已结单",1,null,2));
        checkList.add(new BaseDictEntity("未结单",2,null,2));
        checkList.add(new BaseDictEntity("已作废",3,null,2));
        checkAdapter.setRequestParams(requestParams==null ? "":requestParams.getJdztsStr());
        checkAdapter.setData(checkList);

        /*资料申请类型*/
        materialTypeView = (MyGridView) view.findViewById(R.id.mianji);
        materialTypeAdapter = new MoreDanXuanAdapter(getContext());
        materialTypeList=new ArrayList<>();
        materialTypeList.add(new BaseDictEntity("开单资料",1,null,3));
        materialTypeList.add(new BaseDictEntity("结单资料",2,null,3));
        materialTypeList.add(new BaseDictEntity("撤单资料",3,null,3));
        materialTypeView.setAdapter(materialTypeAdapter);
        materialTypeAdapter.setRequestParams(requestParams.getZlsqType());
        materialTypeAdapter.setData(materialTypeList);

        /*资料收齐标签*/
        materialCollectView = (MyGridView) view.findViewById(R.id.ksbiaoqian);
        materialCollectAdapter = new MoreDuoXuanAdapter(getContext());
        materialCollectView.setAdapter(materialCollectAdapter);
        materialCollectList=new ArrayList<>();
        materialCollectList.add(new BaseDictEntity("已收齐",1,null,4));
        materialCollectList.add(new BaseDictEntity("未收齐",2,null,4));
        materialCollectList.add(new BaseDictEntity("未收齐(其他)",3,null,4));
        materialCollectList.add(new BaseDictEntity("已归档",4,null,4));
        materialCollectAdapter.setRequestParams(requestParams==null ? "" :requestParams.getZlsqValue());
        materialCollectAdapter.setData(materialCollectList);
    }

    /**
     * Builds a fresh date picker that writes to the start date for type 110 and to the end date
     * for 111. A start later than the chosen end, or an end earlier than the chosen start, is
     * refused with a toast and changes nothing. Because only after and before are checked, the
     * same day for both passes.
     */
    private void initTimePicker(final int type) {
        pvTime = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String time = getTime(date);
                if (type == 110) {
                    if (mEndTime != null && date.after(mEndTime)) {
                        ToastUtil.showSingletonToast("开始时间必须小于于或等于结束时间");
                        return;
                    }
                    mStartTime = date;
                    tvStartTime.setText(time);
                    startDate = time;
                } else if (type == 111) {
                    if (mStartTime != null && date.before(mStartTime)) {
                        ToastUtil.showSingletonToast("结束时间必须大于或等于开始时间");
                        return;
                    }
                    mEndTime = date;
                    tvEndTime.setText(time);
                    endDate = time;
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(18)
                .setLineSpacingMultiplier(2.0f)
                .setBackgroundId(0xFFFFFF)
                .setDecorView(ll_dialog_layout)
                .build();
    }

    /**
     * Formats the date with yyyy-MM-dd in the default locale; the same text is shown in the field
     * and later sent in the request.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Receives the filled request on submit, or null after reset.
     */
    public interface OnFilterCallback {
        void onCallback(DealLisRequest checkedItem);
    }

    /**
     * Joins, with commas and in the map's iteration order, the getStateInt values of the options
     * whose flag is true. Map keys are used as positions in the list, so each key must be a valid
     * index. Example: entries {0=true, 1=false, 2=true} give the values of list items 0 and 2 as
     * "a,b". With no true entry the result is an empty string.
     */
    private String mapToVaule(Map<Integer, Boolean> map,List<BaseDictEntity> list) {
        String vale="";
        Set<Map.Entry<Integer,Boolean>> entries = map.entrySet();
        if(entries!=null) {
            for (Map.Entry<Integer, Boolean> mapentry : entries) {
                int key = mapentry.getKey();
                boolean isvale = mapentry.getValue();
                if (isvale) {
                    if(TextUtils.isEmpty(vale)) {
                        vale = vale + list.get(key).getStateInt();
                    }else {
                        vale = vale + "," +list.get(key).getStateInt();
                    }
                }
            }
        }
        return vale;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    private void inputDialog() {
        rlMain.startAnimation(AnimationUtils.loadAnimation(context, R.anim.deal_list_fade_in));
    }

    /**
     * Plays the fade-out on the root view, then dismisses 400 ms later through a new Handler on
     * the calling thread's looper, so the animation can be seen first.
     */
    public void outputDialog() {
        rlMain.startAnimation(AnimationUtils.loadAnimation(context, R.anim.deal_list_fade_out));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 400);
    }

    /**
     * Must be set before the user can tap reset or submit, because both call the listener without
     * a null check.
     */
    public void setmOnFilterCallback(OnFilterCallback mOnFilterCallback) {
        this.mOnFilterCallback = mOnFilterCallback;
    }
}
