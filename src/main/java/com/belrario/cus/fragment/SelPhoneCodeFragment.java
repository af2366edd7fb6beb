/*
 * Shows a two-wheel phone code picker, where the first wheel picks a group and the second picks a
 * code in that group, and talks to its host through MultiFragmentEvent posts on RxBus. An INIT
 * event stores the requested selection. If no data is loaded yet, it loads type 1 and then type 2
 * country items, each from the NewDictItemsUtils cache or else from the getPhoneCode endpoint, and
 * builds the wheels once type 2 is in. If data is already loaded, it rebuilds the wheels at once.
 * Confirm posts CHANGE and, when the second index is valid, FORRESULT with the indices and the
 * chosen item's key.
 */
package com.belrario.cus.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BaseFragment;
import com.belrario.config.HostManage;
import com.belrario.cus.R;
import com.belrario.cus.bean.MultiFragmentEvent;
import com.belrario.cus.bean.PhoneFix;
import com.belrario.cus.widget.CusOptionsPickerView;
import com.belrario.entity.CountryItems;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oautils.NewDictItemsUtils;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.rx.RxBus;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.pickerview.lib.WheelView;
import com.belrario.widget.pickerview.view.WheelOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

public class SelPhoneCodeFragment extends BaseFragment {
    WheelOptions wheelOptions;

    private CusOptionsPickerView.OnOptionsSelectListener optionsSelectListener;

    /**
     * Holds the instance most recently made by getInstance; onDestroy clears it only while it
     * still points at the instance being destroyed.
     */
    private static SelPhoneCodeFragment fragment;

    /**
     * Selection indices that SetCurrentItems applies to the wheels; they may be set before the
     * wheels exist and take effect when setPicker runs.
     */
    private int option1;
    private int option2;
    private int option3;

    /**
     * Used as the wheel background whenever Color_Background_Wheel is left at its default of 0.
     */
    protected int bgColor_default = 0xFFFFFFFF;

    // 数据
    private List<PhoneFix> optionsphone1Items;
    /**
     * Parallel to optionsphone1Items: entry i holds the codes of group i, and the confirm handler
     * indexes it with the first wheel's position.
     */
    private List<List<CountryItems>> optionsphone2Items = new ArrayList<>();

    // 切换后循环特性
    private boolean cyclic1;
    private boolean cyclic2;
    private boolean cyclic3;

    // 文字的大小
    private int Size_Content;
    private String label1;
    private String label2;
    private String label3;
    private TextView tvCancel;
    private TextView tvConfirm;

    // 自定义控件
    private int[] viewType;
    private int textColorOut;
    private int textColorCenter;
    private int dividerColor;
    private WheelView.DividerType dividerType;
    private float lineSpacingMultiplier = 1.6F;

    private boolean[] selectListener = new boolean[]{false,false,false};
    private LinearLayout telLayout;
    private LinearLayout addTelLayout;
    private ImageView close;
    private Typeface font;
    private View v;
    protected View clickView;
    private int Color_Background_Wheel;
    private boolean isEnableSelectListener=true;
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3, View v);
    }

    /**
     * Each call replaces the static reference with a new instance.
     */
    public static SelPhoneCodeFragment getInstance(){
        fragment = new SelPhoneCodeFragment();
        return fragment;
    }

    /**
     * Stores the two indices without touching the wheels, unlike the three-argument overload.
     */
    public void setSelectOptions(int option1, int option2){
        this.option1 = option1;
        this.option2 = option2;
    }

    View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.cus_pickerview_options_confirm, container, false);
        // The subscription is registered under this fragment so that unSubscribe(this) in
        // onDestroy removes it.
        RxBus.getDefault().addSubscription(this, RxBus.getDefault().doSubscribe(
                MultiFragmentEvent.class, new Action1<MultiFragmentEvent>() {
                    @Override
                    public void call(MultiFragmentEvent event) {
                        // Event types other than INIT are ignored here.
                        if(event.eventType == MultiFragmentEvent.INIT){
                            option1 = event.intValue1;
                            option2 = event.intValue2;
                            // Without data, an INIT starts loading unless a load is running; later
                            // INIT events while it runs just update option1 and option2, which
                            // initView then applies.
                            if(optionsphone1Items == null || optionsphone1Items.size() == 0){
                                if(isFirst){
                                    getCountryItems(mContext,1);
                                    isFirst = false;
                                }
                            }else{
                                initView(rootView);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                }));
        return rootView;
    }

    /**
     * Stays false while a load chain is running and is set back to true on every failure path, so
     * the next INIT can retry.
     */
    private boolean isFirst = true;

    private void initView(View rootView) {
        LinearLayout optionsPicker = rootView.findViewById(R.id.optionspicker);
        // A background of 0 counts as unset and falls back to bgColor_default.
        optionsPicker.setBackgroundColor(Color_Background_Wheel==0?bgColor_default:Color_Background_Wheel);

        // ----转轮
        wheelOptions = new WheelOptions<>(optionsPicker, true, viewType, selectListener);
        wheelOptions.setTextContentSize(18);
        wheelOptions.setLabels(label1, label2, label3);
        // Cyclic mode, text size and text colours are fixed here, so the cyclic fields,
        // Size_Content, textColorOut and textColorCenter have no effect on the wheels.
        wheelOptions.setCyclic(false,false,false);
        wheelOptions.setTypeface(font);
        wheelOptions.setDividerColor(mContext.getResources().getColor(R.color.C6_line));
        wheelOptions.setDividerType(dividerType);
        wheelOptions.setLineSpacingMultiplier(lineSpacingMultiplier);
        wheelOptions.setTextColorOut(Color.parseColor("#999999"));
        wheelOptions.setTextColorCenter(Color.parseColor("#000000"));
        wheelOptions.isCenterLabel(false);

        // 设置数据
        setPicker(optionsphone1Items, optionsphone2Items);

        // Each initView call installs a new listener that replaces the previous one on the same
        // view.
        rootView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // The page change is posted before the selection is checked, so the page is left
                // even when no result follows.
                MultiFragmentEvent event = new MultiFragmentEvent();
                event.eventType = MultiFragmentEvent.CHANGE;
                event.changePage = 0;
                RxBus.getDefault().post(event);
                int[] items = wheelOptions.getCurrentItems();
                List<CountryItems> group = optionsphone2Items.get(items[0]);
                // Example: with a group of 3 codes, a second wheel index of 3 falls out of range,
                // so it returns with no FORRESULT.
                if (items[1] >= group.size()) {
                    return;
                }
                String key = group.get(items[1]).getKey();
                MultiFragmentEvent event2 = new MultiFragmentEvent();
                event2.eventType = MultiFragmentEvent.FORRESULT;
                event2.intValue1 = items[0];
                event2.intValue2 = items[1];
                // The third wheel index is passed on as read, even though this picker fills only
                // two levels.
                event2.intValue3 = items[2];
                event2.key1 = key;
                RxBus.getDefault().post(event2);
            }
        });

        rootView.findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                MultiFragmentEvent event = new MultiFragmentEvent();
                event.eventType = MultiFragmentEvent.CHANGE;
                event.changePage = 0;
                RxBus.getDefault().post(event);
            }
        });
    }

    /**
     * 设置选中的item位置
     */
    public void setSelectOptions(int option1, int option2, int option3) {
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        // Applies the indices right away if the wheels exist; otherwise setPicker applies them
        // after building.
        SetCurrentItems();
    }

    private void SetCurrentItems() {
        // wheelOptions stays null until initView runs.
        if (wheelOptions != null) {
            wheelOptions.setCurrentItems(option1, option2, option3);
        }
    }

    /**
     * Overloads pass null for the levels they leave out.
     */
    public void setPicker(List<PhoneFix> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<PhoneFix> options1Items,
                          List<List<CountryItems>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<PhoneFix> options1Items,
                          List<List<CountryItems>> options2Items,
                          List<List<List<CountryItems>>> options3Items) {
        // Requires wheelOptions, so it can be called only after initView has created it.
        wheelOptions.setPicker(options1Items, options2Items, options3Items);
        SetCurrentItems();
    }

    public void setNPicker(List<PhoneFix> options1Items,
                           List<List<CountryItems>> options2Items,
                           List<List<List<CountryItems>>> options3Items) {
        wheelOptions.setNPicker(options1Items, options2Items, options3Items);
        SetCurrentItems();
    }

    public void setDate(){
    }
    /**
     * 调用该方法，返回数据
     */
    public void returnData() {
        // Does nothing when no listener has been set.
        if (optionsSelectListener != null) {
            int[] optionsCurrentItems = wheelOptions.getCurrentItems();
            optionsSelectListener.onOptionsSelect(optionsCurrentItems[0], optionsCurrentItems[1], optionsCurrentItems[2], clickView);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Loads one group of codes. Type 1 starts a new pair of lists and then calls itself with type
     * 2. Type 2 appends to those lists and builds the wheels, so group 0 is "手机" and group 1 is
     * "固话".
     */
    public void getCountryItems(final Context mContext, final  int type){
        List<CountryItems> list = NewDictItemsUtils.getInstance().getCountryItems(mContext,type);
        // A null or empty cache result counts as a miss and goes to the network.
        if (list == null || list.size()==0){
            Map<String,String> params = new HashMap<>();
            params.put("type",type+"");
            String url = HostManage.getBaseUrl(mContext) + "/jjrplus/dict/getPhoneCode";
            NetworkTask.getInstance().OkHttpNoteApi(url , params, new FastJsonCallback(mContext,url,params) {
                @Override
                public void _onError(String msg) {
                    // Resets isFirst so that a later INIT starts the load again.
                    isFirst = true;
                    ToastUtil.showSingletonToast("类型获取失败~~");
                }

                @Override
                public void onResponse(HttpRes res) {
                    if(res.isSuccess()){
                        try {
                            List<CountryItems> dictItemsList = SelPhoneCodeFragment.parseArray(res.getData(), type);
                            // Only a non-empty result is cached, so an empty reply is fetched
                            // again next time.
                            if (dictItemsList != null && dictItemsList.size() > 0) {
                                // 保存查询结果
                                NewDictItemsUtils.getInstance().saveCountryItems(mContext, dictItemsList);
                            }

                            if(type == 1){
                                // The lists are replaced rather than cleared, which drops any
                                // groups from an earlier load before type 1 is added.
                                optionsphone1Items = new ArrayList<>();
                                optionsphone1Items.add(new PhoneFix("手机", dictItemsList));

                                optionsphone2Items = new ArrayList<>();
                                optionsphone2Items.add(dictItemsList);
                                getCountryItems(mContext,2);
                            }else if(type == 2){
                                // Depends on the type 1 step having created both lists first.
                                optionsphone1Items.add(new PhoneFix("固话", dictItemsList));
                                optionsphone2Items.add(dictItemsList);
                                initView(rootView);
                            }
                        } catch (Exception e) {
                            isFirst = true;
                            ToastUtil.showSingletonToast("类型获取失败~~");
                            e.printStackTrace();
                        }
                    }else{
                        isFirst = true;
                        ToastUtil.showSingletonToast("类型获取失败~~");
                    }
                }
            });
        }else{
            // The cache path repeats the same type 1 then type 2 chain, without a network call.
            if(type == 1){
                optionsphone1Items = new ArrayList<>();
                optionsphone1Items.add(new PhoneFix("手机", list));

                optionsphone2Items = new ArrayList<>();
                optionsphone2Items.add(list);
                getCountryItems(mContext,2);
            }else if(type == 2){
                optionsphone1Items.add(new PhoneFix("固话", list));
                optionsphone2Items.add(list);
                initView(rootView);
            }
        }
    }

    /**
     * Turns a JSON array of objects into CountryItems tagged with the given type. Example:
     * [{"key":"a","value":"b"}] with type 2 gives one item with type 2, key "a" and value "b". An
     * element that is not an object makes the cast throw.
     */
    public static List<CountryItems> parseArray(String text,int type){
        List<CountryItems> list = new ArrayList<>();
        JSONArray jsonArray = JSON.parseArray(text);
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
            CountryItems bean = new CountryItems();
            bean.setType(type);
            bean.setKey(jsonObject.getString("key"));
            bean.setValue(jsonObject.getString("value"));
            list.add(bean);
        }
        return list;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the RxBus subscription made in onCreateView, so no more events reach this
        // instance.
        RxBus.getDefault().unSubscribe(this);
        if (fragment == this) {
            fragment = null;
        }
    }
}
