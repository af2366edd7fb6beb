/*
 * Loads phone area codes as two groups, mobile first and landline second, and shows them in a
 * two-wheel picker that writes the chosen key into a TextView. A getPhoneFix call with fewer than
 * two groups loaded hands off to getCountryItems with type 1, which fills group one from the local
 * dict cache or the network, calls itself with type 2, and then calls back into the getPhoneFix
 * variant picked by newLayoutRes. The two list fields run in parallel: entry i of the first wheel
 * labels group i, and entry i of the second holds that group's items.
 */
package com.belrario.cus.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belrario.config.HostManage;
import com.belrario.cus.R;
import com.belrario.cus.bean.PhoneFix;
import com.belrario.entity.CountryItems;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oautils.NewDictItemsUtils;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.pickerview.listener.CustomListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @类 名: com.belrario.cus.widget.PhoneFixView
 * @功能描述: 区号。获取方式：先从本地dict缓存里面拿，如果本地没有，则从网络加载
 */

public class PhoneFixView {
    /**
     * Rebuilt on every show, and read by the custom layout's button handlers to get the current
     * wheel positions and to dismiss.
     */
    private CusOptionsPickerView pvOptions;

    /**
     * Null until the first load; its size reaching 2 is the signal that both groups are ready to
     * show.
     */
    private List<PhoneFix> optionsphone1Items;
    /**
     * The selected key is always read from here, as optionsphone2Items.get(group).get(item), never
     * from the PhoneFix entries.
     */
    private List<List<CountryItems>> optionsphone2Items = new ArrayList<>();

    public static PhoneFixView newInstance() {
        return new PhoneFixView();
    }

    /**
     * index1 and index2 preselect the group and the item, and view must be a TextView because the
     * select handler casts it.
     */
    public void getPhoneFix(Context context, View view, int index1, int index2, MyPhoneListener myPhoneListener){
        // A first wheel without both groups starts the load chain. Once both groups are in place, the chain
        // calls this same method again to show the picker.
        if(optionsphone1Items == null || optionsphone1Items.size() < 2) {
            getCountryItems(context, 1, index1, index2, view, myPhoneListener);
        } else {
            pvOptions = new CusOptionsPickerView.Builder(context, new CusOptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // The key of the picked item becomes the displayed text.
                    String tx = optionsphone2Items.get(options1).get(option2).getKey();
                    // Picking the entry already shown changes nothing and does not notify the
                    // listener.
                    if (!tx.equals(((TextView)view).getText().toString())) {
                        ((TextView)view).setText(tx);
                        // The tag is the 1-based group, so options1 0 gives 1 for mobile and
                        // options1 1 gives 2 for landline, matching the order the load chain adds
                        // groups.
                        view.setTag(options1 + 1);
                        if (myPhoneListener != null) {
                            myPhoneListener.onOptionsSelect(options1 + 1, tx, options1, option2);
                        }
                    }
                }
            }).
                    setEnableSelectListener(true).
                    setTitleBgColor(Color.parseColor("#333333")).
                    setContentTextSize(16).
                    setTitleText("选择区号").
                    setTextColorCenter(Color.parseColor("#252525")).
                    setTextColorOut(context.getResources().getColor(R.color.color_808080)).
                    isCenterLabel(false).
                    setCyclic(false, false, false).
                    setSelectOptions(index1, index2).
                    setOutSideCancelable(true).
                    setDividerColor(context.getResources().getColor(R.color.C6_line)).
                    setLineSpacingMultiplier(2f).
                    isDialog(false).
                    build();
            // Both lists are handed over only after build(), and the picker indexes the second
            // list by the first wheel's position.
            pvOptions.setPicker(optionsphone1Items, optionsphone2Items);
            pvOptions.show();
        }
    }

    /**
     * -1 means the default picker. Once the six-argument variant stores a layout, nothing resets
     * it, so later loads started by the five-argument variant also return to the custom layout.
     */
    private int newLayoutRes = -1;//LayoutRes
    /**
     * The select listener is null here, so the selection is applied only when the layout's
     * tv_confirm view is clicked. layoutRes must therefore contain both tv_confirm and leftBtn.
     */
    public void getPhoneFix(Context context, final View anchorView, int index1, int index2, int layoutRes, final MyPhoneListener myPhoneListener) {
        newLayoutRes = layoutRes;
        if(optionsphone1Items == null || optionsphone1Items.size() < 2) {
            getCountryItems(context, 1, index1, index2, anchorView, myPhoneListener);
        } else {
            pvOptions = new CusOptionsPickerView.Builder(context, null).
                    setEnableSelectListener(true).
                    setTitleBgColor(Color.parseColor("#000000")).
                    setContentTextSize(18).
                    setTitleText("选中区号").
                    setTextColorCenter(Color.parseColor("#000000")).
                    setTextColorOut(Color.parseColor("#999999")).
                    isCenterLabel(false).
                    setCyclic(false, false, false).
                    setSelectOptions(index1, index2).
                    setOutSideCancelable(true).
                    setDividerColor(context.getResources().getColor(R.color.C6_line)).
                    setLineSpacingMultiplier(2.0f).
                    isDialog(false).
                    setLayoutRes(layoutRes, new CustomListener() {
                        @Override
                        public void customLayout(View v) {
                            v.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                                public void onClick(View view) {
                                    DSAgent.onClickView(view);
                                    // pvOptions is already assigned, since a click can only come
                                    // after build() and show(). Only the first two entries are read.
                                    int[] indexs =pvOptions.getCurrentItems();
                                    // Same lookup as the default picker, using the first two wheel
                                    // positions.
                                    String tx = optionsphone2Items.get(indexs[0]).get(indexs[1]).getKey();
                                    if (!tx.equals(((TextView)anchorView).getText().toString())) {
                                        ((TextView)anchorView).setText(tx);
                                        // Same 1-based group tag as the default picker, so callers
                                        // can read either variant the same way.
                                        anchorView.setTag(indexs[0] + 1);
                                        if (myPhoneListener != null) {
                                            myPhoneListener.onOptionsSelect(indexs[0] + 1, tx, indexs[0], indexs[1]);
                                        }
                                    }
                                    // Confirm closes the picker whether or not the text changed.
                                    pvOptions.dismiss();
                                }
                            });

                            v.findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
                                public void onClick(View view) {
                                    DSAgent.onClickView(view);
                                    // leftBtn closes the picker without touching the anchor view
                                    // or calling the listener.
                                    pvOptions.dismiss();
                                }
                            });
                        }
                    }).
                    build();
            pvOptions.setPicker(optionsphone1Items, optionsphone2Items);
            pvOptions.show();
        }

    }

    /**
     * index is the 1-based group, name is the chosen key, and index1 and index2 are the zero-based
     * wheel positions.
     */
    public interface MyPhoneListener{
        void onOptionsSelect(int index, String name, int index1, int index2);
    }

    /**
     * type selects the group: 1 starts the chain and 2 ends it by showing the picker. Any other
     * type only does the lookup and, on a network path, the cache save.
     */
    public void getCountryItems(final Context mContext, final int type, final int options1, final int options2, final View anchorView, final MyPhoneListener myPhoneListener) {
        List<CountryItems> countryItems = NewDictItemsUtils.getInstance().getCountryItems(mContext, type);
        // An empty cache for this type falls back to the network.
        if (countryItems == null || countryItems.size() == 0) {
            Map<String, String> params = new HashMap<>();
            params.put("type", type + "");
            String url = HostManage.getBaseUrl(mContext) + "/jjrplus/dict/getPhoneCode";
            NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(mContext, url, params) {

                @Override
                public void onResponse(HttpRes res) {
                    if (res.isSuccess()) {
                        try {
                            List<CountryItems> items = parseArray(res.getData(), type);
                            if(items != null && items.size() > 0) {
                                // An empty list is not cached, so the next call for this type goes
                                // to the network again.
                                NewDictItemsUtils.getInstance().saveCountryItems(mContext, items);
                            }
                            // Type 1 replaces both lists, so a retry after an earlier failed
                            // type-2 load starts clean instead of adding a third group.
                            if(type ==1) {
                                optionsphone1Items = new ArrayList<>();
                                optionsphone1Items.add(new PhoneFix("手机",items));
                                optionsphone2Items = new ArrayList<>();
                                optionsphone2Items.add(items);
                                getCountryItems(mContext, 2, options1, options2, anchorView, myPhoneListener);
                            }else if(type ==2) {
                                // Relies on the type-1 step of the same chain having created both
                                // lists.
                                optionsphone1Items.add(new PhoneFix("固话",items));
                                optionsphone2Items.add(items);
                                // Returns to whichever getPhoneFix variant started the chain,
                                // which brings the group count to 2 so the picker is shown.
                                if(newLayoutRes == -1) {
                                    getPhoneFix(mContext, anchorView, options1, options2, myPhoneListener);
                                } else {
                                    getPhoneFix(mContext, anchorView, options1, options2, newLayoutRes, myPhoneListener);
                                }
                            }

                        } catch (Exception e) {
                            // A parse failure leaves at most one group loaded, so the next
                            // getPhoneFix call sees fewer than two and reloads from type 1.
                            ToastUtil.showSingletonToast("类型获取失败~~");
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtil.showSingletonToast("类型获取失败~~");
                    }
                }

                @Override
                public void _onError(String msg) {
                    // On a network error nothing is shown besides the toast, and the lists stay as
                    // they were.
                    ToastUtil.showSingletonToast("类型获取失败~~");
                }
            });
        } else {
            // The cached path runs the same two-step chain as the network path, but without
            // saving.
            if(type ==1) {
                optionsphone1Items = new ArrayList<>();
                optionsphone1Items.add(new PhoneFix("手机",countryItems));
                optionsphone2Items = new ArrayList<>();
                optionsphone2Items.add(countryItems);
                getCountryItems(mContext, 2, options1, options2, anchorView, myPhoneListener);
            }else if(type ==2) {
                optionsphone1Items.add(new PhoneFix("固话",countryItems));
                optionsphone2Items.add(countryItems);
                if(newLayoutRes == -1) {
                    getPhoneFix(mContext, anchorView, options1, options2, myPhoneListener);
                } else {
                    getPhoneFix(mContext, anchorView, options1, options2, newLayoutRes, myPhoneListener);
                }
            }
        }
    }

    /**
     * Each array element must be a JSON object with key and value strings, and every item is
     * stamped with the given type. For example, [{"key":"a","value":"b"}] with type 2 yields one
     * item of type 2, key "a" and value "b". A non-object element throws, which onResponse
     * catches.
     */
    public static List<CountryItems> parseArray(String text, int type){
        List<CountryItems> taskList = new ArrayList<>();

        JSONArray jsonArray = JSON.parseArray(text);
        for(int i = 0; i < jsonArray.size(); i++) {
            JSONObject json = (JSONObject)jsonArray.get(i);
            CountryItems task = new CountryItems();
            task.setType(type);
            task.setKey(json.getString("key"));
            task.setValue(json.getString("value"));
            taskList.add(task);
        }
        return taskList;
    }
}
