/*
 * Lets the user pick a phone area code in a two-level picker and writes the chosen code into a
 * TextView. The first level holds two categories, for type 1 and type 2, and the second level
 * holds each category's codes. getPhoneType opens the picker only when both categories are already
 * held. Otherwise it starts getCountryItems, which loads type 1 and then type 2 from local
 * dictionary storage or the network and finally calls getPhoneType again. newLayoutRes records
 * which getPhoneType overload started the load, so the retry uses the same one. The two lists stay
 * index-aligned.
 */
package com.belrario.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belrario.common.R;
import com.belrario.config.HostManage;
import com.belrario.entity.CountryItems;
import com.belrario.entity.HttpRes;
import com.belrario.entity.PhoneType;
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

public class PhoneTypeView {
    private PhoneTypePickerView pvOptions;
    /**
     * Entry i here is the category whose codes are in optionsphone2Items at index i, so picker
     * positions index both lists.
     */
    private List<PhoneType> optionsphone1Items;
    private List<List<CountryItems>> optionsphone2Items = new ArrayList<>();
    /**
     * -1 stands for the default-layout overload; any other value is the custom layout to reopen
     * with after loading.
     */
    private int newLayoutRes = -1;

    public static PhoneTypeView newInstance(){
        return new PhoneTypeView();
    }

    /**
     * view must be a TextView, since it is cast for reading and writing the code. The picker
     * starts at the two given positions.
     */
    public void getPhoneType(Context mContext, final View view, int positionphone1,int positionphone2, final MyPhoneListener myPhoneListener){
        // Reset so that a load started from this overload comes back to this overload, not the
        // custom-layout one.
        this.newLayoutRes = -1;
        // Fewer than two entries means both categories have not been loaded yet, so it loads
        // instead of showing.
        if (optionsphone1Items==null||optionsphone1Items.size()<2){//如果为null,先查本地缓存，没有再查询网络获取数据，后保存到本地
            getCountryItems(mContext, 1 ,positionphone1,positionphone2,view,myPhoneListener);
            return;
        }
        pvOptions = new PhoneTypePickerView.Builder(mContext, new PhoneTypePickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 picks the category's code list and option2 picks the entry in it; the
                // entry's key is what gets displayed.
                String key = optionsphone2Items.get(options1).get(option2).getKey();
                // If the chosen code is already shown, it returns without touching the tag or
                // calling the listener.
                if (key.equals(((TextView) view).getText().toString())) {
                    return;
                }
                ((TextView) view).setText(key);
                // The tag is the category index plus one, which is the type number loaded for it;
                // for example, position 0 gives tag 1.
                view.setTag(options1+1);
                if (myPhoneListener != null){
                    myPhoneListener.onOptionsSelect(options1+1,key,options1,option2);
                }
            }
        }).setEnableSelectListener(true).setTitleBgColor(Color.parseColor("#333333"))
                .setContentTextSize(16)
                .setTitleText("选择区号")
                .setTextColorCenter(Color.parseColor("#252525"))
                .setTextColorOut(mContext.getResources().getColor(R.color.color_808080))
                .isCenterLabel(false)
                .setCyclic(false, false, false)
                .setSelectOptions(positionphone1,positionphone2)
                .setOutSideCancelable(true)
                .setDividerColor(mContext.getResources().getColor(R.color.C6_line))
                .setLineSpacingMultiplier(2.0f)
                .isDialog(false)
                .build();
        // The second argument gives one nested code list for each category, which makes a
        // two-level picker.
        pvOptions.setPicker(this.optionsphone1Items, optionsphone2Items);//二级选择器
        pvOptions.show();
    }

    /**
     * The custom layout must contain tv_confirm and left_btn. No builder listener is set, so the
     * selection is reported only when confirm is tapped.
     */
    public void getPhoneType(Context mContext, final View view, int positionphone1,int positionphone2,int layoutRes,final MyPhoneListener myPhoneListener){
        this.newLayoutRes = layoutRes;
        if (optionsphone1Items==null||optionsphone1Items.size()<2){//如果为null,先查本地缓存，没有再查询网络获取数据，后保存到本地
            getCountryItems(mContext, 1 ,positionphone1,positionphone2,view,myPhoneListener);
            return;
        }
        pvOptions = new PhoneTypePickerView.Builder(mContext, null)
                .setEnableSelectListener(true)
                .setTitleBgColor(Color.parseColor("#000000"))
                .setContentTextSize(18)
                .setTitleText("选中区号")
                .setTextColorCenter(Color.parseColor("#000000"))
                .setTextColorOut(Color.parseColor("#999999"))
                .isCenterLabel(false)
                .setCyclic(false, false, false)
                .setSelectOptions(positionphone1,positionphone2)
                .setOutSideCancelable(true)
                .setDividerColor(mContext.getResources().getColor(R.color.C6_line))
                .setLineSpacingMultiplier(2.0f)
                .isDialog(false)
                .setLayoutRes(layoutRes, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        v.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                // Reads the wheel positions at tap time, then runs the same
                                // same-key check and tag logic as the default overload.
                                int[] currentItems = pvOptions.getCurrentItems();
                                String key = optionsphone2Items.get(currentItems[0]).get(currentItems[1]).getKey();
                                if (key.equals(((TextView) view).getText().toString())) {
                                    return;
                                }
                                ((TextView) view).setText(key);
                                view.setTag(currentItems[0]+1);
                                if (myPhoneListener != null){
                                    myPhoneListener.onOptionsSelect(currentItems[0]+1,key,currentItems[0],currentItems[1]);
                                }
                                pvOptions.dismiss();
                            }
                        });
                        v.findViewById(R.id.left_btn).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                pvOptions.dismiss();
                            }
                        });
                    }
                })
                .build();
        pvOptions.setPicker(this.optionsphone1Items, optionsphone2Items);//二级选择器
        pvOptions.show();
    }

    public interface MyPhoneListener{
        void onOptionsSelect(int position,String CountryCode,int positionphone1,int positionphone2);
    }


    /**
     * type 1 resets both lists and then calls itself with type 2. type 2 appends to them and
     * reopens the picker, so type 2 depends on type 1 having run first.
     */
    public void getCountryItems(final Context mContext, final int type,final int position,final int positionphone2, final View view, final MyPhoneListener myPhoneListener){
        List<CountryItems> countryItems = NewDictItemsUtils.getInstance().getCountryItems(mContext, type);
        // A null or empty local result triggers the network request; otherwise the stored items
        // are used directly.
        if (countryItems==null||countryItems.size()==0){
            Map<String, String> param = new HashMap();
            param.put("type",""+type);
            StringBuilder mUrl = new StringBuilder(HostManage.getBaseUrl(mContext));
            mUrl.append("/jjrplus/dict/getPhoneCode");
            NetworkTask.getInstance().OkHttpNoteApi(mUrl.toString(), param, new FastJsonCallback(mContext,mUrl.toString(),param) {
                @Override
                public void _onError(String msg) {
                    ToastUtil.showSingletonToast("类型获取失败~~");
                }

                @Override
                public void onResponse(HttpRes res) {
                    if (res.isSuccess()) {
                        try {
                            // Network items are saved locally only when non-empty, but they are
                            // added to the lists either way.
                            List<CountryItems> countryitems = parseArray(res.getData(), type);
                            if (countryitems!=null&&countryitems.size()>0){
                                NewDictItemsUtils.getInstance().saveCountryItems(mContext,countryitems);
                            }
                            if (type == 1){
                                optionsphone1Items = new ArrayList<>();
                                optionsphone1Items.add(new PhoneType("手机",countryitems));
                                optionsphone2Items = new ArrayList<>();
                                optionsphone2Items.add(countryitems);
                                getCountryItems(mContext,2,position,positionphone2, view,myPhoneListener);
                            }else if (type == 2){
                                // Appends after the type-1 entries, keeping category index 1
                                // aligned in both lists.
                                optionsphone1Items.add(new PhoneType("固话",countryitems));
                                optionsphone2Items.add(countryitems);
                                // Picks the getPhoneType overload that started the load, using the
                                // recorded newLayoutRes.
                                if (newLayoutRes==-1){
                                    getPhoneType(mContext,view,position,positionphone2,myPhoneListener);
                                }else {
                                    getPhoneType(mContext,view,position,positionphone2,newLayoutRes,myPhoneListener);
                                }
                            }
                        } catch (Exception e) {
                            ToastUtil.showSingletonToast("类型获取失败~~");
                            e.printStackTrace();
                        }
                    }else {
                        ToastUtil.showSingletonToast("类型获取失败~~");
                    }
                }
            });
        }else {
            if (type == 1){
                optionsphone1Items = new ArrayList<>();
                optionsphone1Items.add(new PhoneType("手机",countryItems));
                optionsphone2Items = new ArrayList<>();
                optionsphone2Items.add(countryItems);
                getCountryItems(mContext,2,position,positionphone2, view,myPhoneListener);
            }else if (type == 2){
                optionsphone1Items.add(new PhoneType("固话",countryItems));
                optionsphone2Items.add(countryItems);
                if (newLayoutRes==-1){
                    getPhoneType(mContext,view,position,positionphone2,myPhoneListener);
                }else {
                    getPhoneType(mContext,view,position,positionphone2,newLayoutRes,myPhoneListener);
                }
            }
        }
    }

    /**
     * Expects a JSON array of objects and copies each object's key and value into a CountryItems
     * stamped with type. An empty array gives an empty list.
     */
    public static List<CountryItems> parseArray(String res, int type) {
        List<CountryItems> countryItems = new ArrayList<>();
        JSONArray jsonArray = JSON.parseArray(res);
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObject = ((JSONObject) jsonArray.get(i));
            CountryItems countryItem = new CountryItems();
            countryItem.setType(type);
            countryItem.setKey(jsonObject.getString("key"));
            countryItem.setValue(jsonObject.getString("value"));
            countryItems.add(countryItem);
        }
        return countryItems;
    }
}
