/*
 * Shows one dialog list whose contents depend on the inherited type code. Most codes load one
 * string-array resource, while codes 1 and 37 run a three-level city, county and town drill-down.
 * When createContentView inflates the layout, initView builds the top-level adapter. Each tap in
 * onItemClick then either swaps the list's adapter to go one level deeper, or packs the choice
 * into a Bundle through a send method, posts it to handler and dismisses. backType holds the
 * drill-down depth and is shared by onItemClick and the back button; when the user steps back,
 * mHandler restores the earlier level's adapter.
 */
package com.belrario.oa.widget;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.adapter.Citys2FiltrateAdapter;
import com.belrario.oa.adapter.CitysFiltrateAdapter;
import com.belrario.oa.adapter.TownFiltrateAdapter;
import com.belrario.oa.common.Constants;
import com.belrario.oa.entity.CityArea;
import com.belrario.oa.utils.CommonUtil;

import java.util.List;

/**
 * 描述：二级筛选类
 */

public class SelectFragment extends BaseDialogFragment implements AdapterView.OnItemClickListener {
    /**
     * Top-level adapter built by initView. mHandler's message 1 puts it back on the list when the
     * user steps back from the county level, so it must keep holding the top-level list while
     * deeper adapters are shown.
     */
    private ArrayAdapter adapter;
    /**
     * Drill-down depth for types 1 and 37: 0 shows cities, 1 counties, 2 towns. onItemClick raises
     * it one step per level and the back button lowers it after acting, so a back press at depth 2
     * rebuilds the county list and leaves depth 1.
     */
    private int backType;
    /**
     * Budget variant read from the arguments for type 31. initView and onItemClick both compare it
     * with "1" and "2" to pick the same price array, so a tapped position indexes the array that
     * was shown.
     */
    private String rqType;

    /**
     * Shows its 取消 text at the top level and becomes an icon-only back arrow once a city is
     * picked; mHandler message 1 restores the text.
     */
    private Button back;
    /**
     * 城区
     */
    protected String cityName;
    /**
     * These name and code pairs for city, county and town build up across the drill-down levels
     * and are sent together by sendCityInfo, with empty strings for levels the user did not pick.
     */
    protected String cityCode;
    protected String countyName;
    protected String countyCode;
    protected String townName;
    protected String townCode;
    /**
     * 城区集合
     */
    List<CityArea> cityAreas;
    /**
     * County row picked at depth 1, kept so the town lookup at depth 2 can find that county's town
     * data again; for type 37 the cityAreas index is this value plus one.
     */
    protected int countySelectId;
    /**
     * 装修
     */
    private String fitmentName;
    /**
     * Fitment and house-state choices are stored here just before being sent; onItemClick is their
     * only writer.
     */
    private int fitmentCode;
    /**
     * 房屋状况
     */
    private String houseState;
    private int houseStateCode;

    /**
     * Shared by every level: each drill-down step replaces its adapter instead of opening a new
     * list.
     */
    private ListView listview;

    /**
     * Bank names for type 39, supplied through setBankArray; initView wraps them in the adapter
     * and onItemClick indexes them by row.
     */
    String[] bankArray;

    public SelectFragment() {
        super();
        setLayoutParamsType(2);
        //点击外部可关闭Dialog
        setCancelableOnTouchOutside(true);
    }

    /**
     * Resets the drill-down to depth 0, builds the top-level adapter for the current type and
     * attaches it. Type codes that match no case, such as 10 or 33, leave adapter unchanged before
     * it is attached.
     */
    private void initView() {
        backType = 0;
        // Item layout differs by type, item_area_select or item_city_list. The array each case
        // loads must be the same one onItemClick reads for that type, because a tapped row's
        // position indexes back into it.
        switch (type) {
            case 1:
                // Types 1 and 37 both start from Constants.CITYS_NAME, whose positions must line
                // up with Constants.CITYS_CODE, read at the same index on click.
                adapter = new ArrayAdapter<>(context, R.layout.item_area_select, Constants.CITYS_NAME);
                break;
            case 2:
                adapter = new ArrayAdapter<>(context, R.layout.item_area_select, context.getResources().getStringArray(R.array.house_fitment));
                break;
            case 3:
                adapter = new ArrayAdapter<>(context, R.layout.item_area_select, context.getResources().getStringArray(R.array.house_state));
                break;
            case 4:
                adapter = new ArrayAdapter<>(context, R.layout.item_area_select, context.getResources().getStringArray(R.array.house_mode));
                break;
            case 5:
                adapter = new ArrayAdapter<>(context, R.layout.item_area_select, context.getResources().getStringArray(R.array.tenement_use_name));
                break;
            case 6:
                adapter = new ArrayAdapter<>(context, R.layout.item_area_select, context.getResources().getStringArray(R.array.house_property));
                break;
            case 7:
                adapter = new ArrayAdapter<>(context, R.layout.item_area_select, context.getResources().getStringArray(R.array.house_use_type));
                break;
            case 8:
                adapter = new ArrayAdapter<>(context, R.layout.item_area_select, context.getResources().getStringArray(R.array.house_deposit));
                break;
            case 9:
                adapter = new ArrayAdapter<>(context, R.layout.item_area_select, context.getResources().getStringArray(R.array.follow_up));
                break;
            case 11:
                adapter = new ArrayAdapter<>(context, R.layout.item_area_select, context.getResources().getStringArray(R.array.gender));
                break;
            case 12:
                adapter = new ArrayAdapter<>(context, R.layout.item_area_select, context.getResources().getStringArray(R.array.see_house_type));
                break;
            case 13:
                adapter = new ArrayAdapter<>(context, R.layout.item_city_list, context.getResources().getStringArray(R.array.selft_house_type));
                break;
            case 14:
                adapter = new ArrayAdapter<>(context, R.layout.item_city_list, context.getResources().getStringArray(R.array.vehicles));
                break;
            case 15:
                adapter = new ArrayAdapter<>(context, R.layout.item_city_list, context.getResources().getStringArray(R.array.contact_relation));
                break;
            case 30:
                // 需求类型
                adapter = new ArrayAdapter<>(context, R.layout.item_city_list, context.getResources().getStringArray(R.array.demand_type));
                break;
            case 31:
                // Type 31 needs fragment arguments holding an rqType string; a value other than
                // "1" or "2" loads no array here.
                rqType = getArguments().getString("rqType");
                // 购房预算
                if (rqType.equals("1")){
                    adapter = new ArrayAdapter<>(context, R.layout.item_area_select, context.getResources().getStringArray(R.array.intent_house_price));
                }else if (rqType.equals("2")){
                    // 买房预算
                    adapter = new ArrayAdapter<>(context, R.layout.item_area_select, context.getResources().getStringArray(R.array.intent_house_buy_price));
                }
                break;
            case 32:
                // 期望面积
                adapter = new ArrayAdapter<>(context, R.layout.item_area_select, context.getResources().getStringArray(R.array.intent_house_area));
                break;
            case 36:
                // 证件类型
                adapter = new ArrayAdapter<>(context, R.layout.item_area_select, context.getResources().getStringArray(R.array.card_type));
                break;
            case 37:
                // 籍贯城市选择
                adapter = new ArrayAdapter<>(context, R.layout.item_area_select, Constants.CITYS_NAME);
                break;
            case 38:
                // 银行地点
                adapter = new ArrayAdapter<>(context, R.layout.item_city_list, context.getResources().getStringArray(R.array.bank_place));
                break;
            case 39:
                // 开户行名称
                adapter = new ArrayAdapter<>(context, R.layout.item_city_list, bankArray);
                break;
            case 40:
                // 开户行名称
                adapter = new ArrayAdapter<>(context, R.layout.item_city_list, list);
                break;
            case 41:
                // 证件类型
                adapter = new ArrayAdapter<>(context, R.layout.item_city_list, context.getResources().getStringArray(R.array.idcard_type));
                break;
            default:
                break;
        }
        listview.setAdapter(adapter);
    }

    /**
     * Call before createContentView for type 39, because initView wraps the array into the adapter
     * only when the view is built.
     */
    public void setBankArray(String[] bankArray) {
        this.bankArray = bankArray;
    }

    /**
     * 创建弹框内容视图，返回键按当前层级回退
     *
     * @return
     */
    @Override
    public View createContentView() {
        View inflate = inflater.inflate(R.layout.scree_pop_window, null);
        pwTitle = (TextView) inflate.findViewById(R.id.title);
        // The title is applied only when one was set; otherwise the layout's own text stays.
        if (title != null) {
            pwTitle.setText(title);
        }
        back = (Button) inflate.findViewById(R.id.back);
        listview = (ListView) inflate.findViewById(R.id.list);
        listview.setOnItemClickListener(this);
        // Order matters: listview is looked up before initView, which calls setAdapter on it.
        initView();
        // Back moves one level up for the drill-down types, and closes the dialog at the top level
        // or for any other type.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                switch (type) {
                    case 1:
                        // For type 1, depth 1 means counties are showing, so message 1 restores
                        // the city list; depth 2 means towns, so message 2 rebuilds the county
                        // list from cityAreas.
                        switch (backType) {
                            case 1:
                                mHandler.sendEmptyMessage(1);
                                break;
                            case 2:
                                mHandler.sendEmptyMessage(2);
                                break;
                            default:
                                dismiss();
                                break;
                        }
                        break;
                    case 37:    // 籍贯弹框
                        switch (backType) {
                            case 1:
                                mHandler.sendEmptyMessage(1);
                                break;
                            case 2:
                                // Type 37 uses message 3 so the county list is rebuilt with
                                // Citys2FiltrateAdapter, the same adapter it showed on the way
                                // down.
                                mHandler.sendEmptyMessage(3);
                                break;
                            default:
                                dismiss();
                                break;
                        }
                        break;
                    default:
                        dismiss();
                        break;
                }
                // Lowered after the message is sent. mHandler handles the message later but never
                // reads backType, so this order does not change what it shows.
                backType--;
            }
        });

        return inflate;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DSAgent.onAdapterClickView(parent, view, position);
        // Each type either goes one level deeper (types 1 and 37 below depth 2) or sends its
        // choice and dismisses; the default case ignores the tap.
        switch (type) {
            case 1:
                // Depth 0: the tap picks a city. Its areas are loaded by city code and the list
                // switches to the county level, with the back button turned into an arrow.
                if (backType == 0) {
                    cityAreas = CommonUtil.getCityAreas(context, Constants.CITYS_CODE[position]);
                    cityName = Constants.CITYS_NAME[position];
                    cityCode = Constants.CITYS_CODE[position];
                    backType++;
                    CitysFiltrateAdapter citysFiltrateAdapter = new CitysFiltrateAdapter(context,
                            cityAreas, 1);
                    listview.setAdapter(citysFiltrateAdapter);
                    back.setText("");
                    back.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable
                                    (R.mipmap.btn_back), null,
                            null, null);

                } else if (backType == 1) {
                    // Depth is raised before the branch, so even the whole-city pick below sets it
                    // to 2 before the dialog closes.
                    backType++;
                    // Row 0 of the county list stands for the whole city, so only city name and
                    // code are sent, with empty county and town fields.
                    if (position == 0) {
                        sendCityInfo(cityName, cityCode, "", "", "", "");
                        dismiss();
                    } else {
                        // Other rows index cityAreas directly, and TownFiltrateAdapter gets the
                        // same index to list that county's towns.
                        countySelectId = position;
                        TownFiltrateAdapter townFiltrateAdapter = new TownFiltrateAdapter(context,
                                cityAreas, position, 1);
                        listview.setAdapter(townFiltrateAdapter);
                        countyName = cityAreas.get(position).getCity_cityname();
                        countyCode = cityAreas.get(position).getCity_sn_code();
                    }
                } else if (backType == 2) {
                    // Row 0 of the town list stands for the whole county and sends empty town
                    // fields; other rows read the town from that county's data list at the same
                    // position.
                    if (position != 0) {
                        townName = cityAreas.get(countySelectId).getData().get(position).getSn_city_cityName();
                        townCode = cityAreas.get(countySelectId).getData().get(position).getSn_city_sn_Code();
                        sendCityInfo(cityName, cityCode, countyName, countyCode, townName, townCode);
                    } else {
                        sendCityInfo(cityName, cityCode, countyName, countyCode, "", "");
                    }
                    dismiss();
                }
                break;

            case 2:
                fitmentName = context.getResources().getStringArray(R.array.house_fitment)[position];
                // Worked codes: positions 0 and 1 give 1 and 2, position 2 gives 3 which is raised
                // to 4, and position 3 gives 5.
                fitmentCode = position + 1;
                // 大于2的装修code需跳过3，故另加判断
                if (fitmentCode > 2) {
                    fitmentCode += 1;
                }
                sendFitmentInfo(fitmentName, fitmentCode);
                dismiss();
                break;
            case 3:
                houseState = context.getResources().getStringArray(R.array.house_state)[position];
                // Like most types below, the code sent is the one-based row, so the first row
                // sends 1.
                houseStateCode = position + 1;
                sendHouseStateInfo(houseState, houseStateCode);
                dismiss();
                break;
            case 4:
                sendLookHouseInfo(context.getResources().getStringArray(R.array.house_mode)[position], position + 1);
                dismiss();
                break;
            case 5:
                // Name and code come from two parallel arrays read at one position, so
                // tenement_use_name and tenement_use_code must keep the same length and order.
                sendTenementInfo(context.getResources().getStringArray(R.array.tenement_use_name)[position],
                        context.getResources().getStringArray(R.array.tenement_use_code)[position]);
                dismiss();
                break;
            case 6:
                sendPropertyInfo(context.getResources().getStringArray(R.array.house_property)[position], position + 1);
                dismiss();
                break;
            case 7:
                sendOwnerInfo(context.getResources().getStringArray(R.array.house_use_type)[position], position + 1);
                dismiss();
                break;
            case 8:
                sendDepositInfo(context.getResources().getStringArray(R.array.house_deposit)[position], position + 1);
                dismiss();
                break;
            case 9:
                sendFollowUp(context.getResources().getStringArray(R.array.follow_up)[position], position + 1);
                dismiss();
                break;

            case 11:
                sendGender(context.getResources().getStringArray(R.array.gender)[position], position + 1);
                dismiss();
                break;
            case 12:
                sendSeeHouseType(context.getResources().getStringArray(R.array.see_house_type)[position], position + 1);
                dismiss();
                break;
            case 13:
                sendSelfHouseType(context.getResources().getStringArray(R.array.selft_house_type)[position], position + 1);
                dismiss();
                break;
            case 14:
                sendVehicles(context.getResources().getStringArray(R.array.vehicles)[position], position + 1);
                dismiss();
                break;
            case 15:
                sendContactRelation(context.getResources().getStringArray(R.array.contact_relation)[position], position + 1);
                dismiss();
                break;
            case 30:
                // demand_type_value must line up with demand_type in the same way, since one
                // position reads both.
                String type_name = context.getResources().getStringArray(R.array.demand_type)[position];
                String type_value = context.getResources().getStringArray(R.array.demand_type_value)[position];
                sendDemandsType(type_name, type_value);
                dismiss();
                break;
            case 31:
                // 购房预算
                if (rqType.equals("1")) {
                    // Budget bounds are cut from the item's display text. The first item drops its
                    // last three characters to give the upper bound, with start "0". The last item
                    // drops three characters to give the lower bound, with an empty end. Any other
                    // item drops one trailing character and splits on '-': text of the form 50-80
                    // plus one unit character gives start 50 and end 80.
                    String[] arry = context.getResources().getStringArray(R.array.intent_house_price);
                    String selPrice = arry[position];
                    if (position == 0) {
                        String rqPriceValue = selPrice.substring(0, selPrice.length() - 3);
                        sendPriceData(arry[position], "0", rqPriceValue);
                    } else if (position == arry.length - 1) {// 最后一项为以上
                        String rqPriceValue = selPrice.substring(0, selPrice.length() - 3);
                        sendPriceData(arry[position], rqPriceValue, "");
                    } else {
                        String rqPriceStart = selPrice.substring(0, selPrice.length() - 1);
                        String[] split = rqPriceStart.split("-");
                        // Middle items must hold a '-' between two bounds, since split[1] is read.
                        sendPriceData(arry[position], split[0], split[1]);
                    }
                } else if (rqType.equals("2")) {
                    // 买房预算
                    String[] arry2 = context.getResources().getStringArray(R.array.intent_house_buy_price);
                    String selPrice2 = arry2[position];
                    if (position == 0) {
                        String rqPriceValue = selPrice2.substring(0, selPrice2.length() - 3);
                        sendPriceData(arry2[position], "0", rqPriceValue);
                    } else if (position == arry2.length - 1) {// 最后一项为以上
                        String rqPriceValue = selPrice2.substring(0, selPrice2.length() - 3);
                        sendPriceData(arry2[position], rqPriceValue, "");
                    } else {
                        String rqPriceStart = selPrice2.substring(0, selPrice2.length() - 1);
                        String[] split = rqPriceStart.split("-");
                        sendPriceData(arry2[position], split[0], split[1]);
                    }
                }
                // The dialog closes even when rqType matched neither branch and nothing was sent.
                dismiss();
                break;
            case 32:
                // 期望面积
                String[] arry3 = context.getResources().getStringArray(R.array.intent_house_area);
                String selArea = arry3[position];
                if (position == 0) {
                    String rqAreasValue = selArea.substring(0, selArea.length() - 3);
                    sendAreaData(arry3[position], "0", rqAreasValue);
                } else if (position == arry3.length - 1) {// 最后一项为以上
                    String rqAreasValue = selArea.substring(0, selArea.length() - 3);
                    sendAreaData(arry3[position], rqAreasValue, "");
                } else {
                    String rqAreasStart = selArea.substring(0, selArea.length() - 1);
                    String[] split3 = rqAreasStart.split("-");
                    sendAreaData(arry3[position], split3[0], split3[1]);
                }
                dismiss();
                break;
            case 36:
                String cardArry = context.getResources().getStringArray(R.array.card_type)[position];
                // Sends the zero-based position, unlike the position + 1 codes that most other
                // types send.
                sendCardsData(cardArry, position);
                dismiss();
                break;
            case 37:
                // Depth 0 for type 37 mirrors type 1 but shows counties through
                // Citys2FiltrateAdapter.
                if (backType == 0) {
                    cityAreas = CommonUtil.getCityAreas(context, Constants.CITYS_CODE[position]);
                    cityName = Constants.CITYS_NAME[position];
                    cityCode = Constants.CITYS_CODE[position];
                    backType++;
                    Citys2FiltrateAdapter citysFiltrateAdapter = new Citys2FiltrateAdapter
                            (context, cityAreas, 1);
                    listview.setAdapter(citysFiltrateAdapter);
                    back.setText("");
                    back.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable
                                    (R.mipmap.btn_back), null,
                            null, null);

                } else if (backType == 1) {
                    // Every county row here drills down, with no whole-city row. Row n maps to
                    // cityAreas entry n + 1, so tapping row 0 reads cityAreas.get(1), while
                    // countySelectId keeps the unshifted row.
                    backType++;
                    countySelectId = position;
                    TownFiltrateAdapter townFiltrateAdapter = new TownFiltrateAdapter(context,
                            cityAreas, position + 1, 1);
                    listview.setAdapter(townFiltrateAdapter);
                    countyName = cityAreas.get(position + 1).getCity_cityname();
                    countyCode = cityAreas.get(position + 1).getCity_sn_code();
                } else if (backType == 2) {
                    if (position != 0) {
                        // The + 1 offset is applied again so the town lookup reads the county
                        // chosen at depth 1; row 0 still means the whole county.
                        townName = cityAreas.get(countySelectId + 1).getData().get(position).getSn_city_cityName();
                        townCode = cityAreas.get(countySelectId + 1).getData().get(position).getSn_city_sn_Code();
                        sendCityInfo(cityName, cityCode, countyName, countyCode, townName, townCode);
                    } else {
                        sendCityInfo(cityName, cityCode, countyName, countyCode, "", "");
                    }
                    dismiss();
                }
                break;
            case 38:
                sendBankPlace(context.getResources().getStringArray(R.array.bank_place)[position]);
                dismiss();
                break;
            case 39:
                // Row positions index the same bankArray that initView gave to the adapter.
                sendBankName(bankArray[position]);
                dismiss();
                break;
            case 40:
                sendBankName(list.get(position));
                dismiss();
                break;
            case 41:
                // Reads the name back from the adapter, which holds idcard_type from initView, and
                // sends the zero-based position.
                sendIdcardType(adapter.getItem(position).toString(), position);
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Bound to the looper of the thread that creates the fragment; the back button posts here to
     * swap adapters.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Message 1 returns to the top level: the initView adapter comes back, and the
                    // button gets its 取消 text back with no icon.
                    listview.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    back.setText("取消");
                    back.setCompoundDrawablesWithIntrinsicBounds(null
                            , null, null, null);
                    break;
                case 2:
                    // Messages 2 and 3 rebuild the county list from the stored cityAreas, using
                    // the adapter class for type 1 or type 37, and leave the back arrow in place.
                    CitysFiltrateAdapter c = new CitysFiltrateAdapter(context,
                            cityAreas, 1);
                    listview.setAdapter(c);
                    c.notifyDataSetChanged();
                    break;
                case 3:
                    Citys2FiltrateAdapter d = new Citys2FiltrateAdapter(context,
                            cityAreas, 1);
                    listview.setAdapter(d);
                    d.notifyDataSetChanged();
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * 证件类型
     * @param name
     * @param position
     */
    private void sendIdcardType(String name , int position) {
        // Every send method posts one Bundle to handler under its own what code and keys. This one
        // uses what 6 and the keys text and position, with the zero-based row.
        Message msg = new Message();
        msg.what = 6;
        Bundle bundle = new Bundle();
        bundle.putString("text", name);
        bundle.putInt("position", position);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * 证件类型
     *
     * @param name
     * @param position
     */
    private void sendCardsData(String name, int position) {
        // Here the what code equals the list type, 36, and position is zero-based.
        Message msg = new Message();
        msg.what = 36;
        Bundle bundle = new Bundle();
        bundle.putString("text", name);
        bundle.putInt("position", position);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * 期望面积
     */
    private void sendAreaData(String result, String rqAreaStart, String rqAreaEnd) {
        // Start and end are the strings parsed in onItemClick: an open start arrives as "0" and an
        // open end as an empty string.
        Message msg = new Message();
        msg.what = 32;
        Bundle bundle = new Bundle();
        bundle.putString("text", result);
        bundle.putString("rqAreaStart", rqAreaStart);
        bundle.putString("rqAreaEnd", rqAreaEnd);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * 预算
     */
    private void sendPriceData(String result, String rqPriceStart, String rqPriceEnd) {
        // Uses the same open-bound conventions as the area data: start "0" for the first item, and
        // an empty end for the last.
        Message msg = new Message();
        msg.what = 31;
        Bundle bundle = new Bundle();
        bundle.putString("text", result);
        bundle.putString("rqPriceStart", rqPriceStart);
        bundle.putString("rqPriceEnd", rqPriceEnd);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }


    /**
     * 需求类型
     *
     * @param name
     */
    private void sendDemandsType(String name, String type) {
        // The rqType key carries the value from demand_type_value, not the rqType field.
        Message msg = new Message();
        msg.what = 30;
        Bundle bundle = new Bundle();
        bundle.putString("text", name);
        bundle.putString("rqType", type);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }


    /**
     * Only the relation name goes into the Bundle, under contactRelation, with what 15.
     */
    private void sendContactRelation(String result, int pos) {
        Message msg = new Message();
        msg.what = 15;
        Bundle bundle = new Bundle();
        bundle.putString("contactRelation", result);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * vehicles carries the one-based code from onItemClick and vehiclesStr the row text.
     */
    private void sendVehicles(String result, int pos) {
        Message msg = new Message();
        msg.what = 14;
        Bundle bundle = new Bundle();
        bundle.putString("vehiclesStr", result);
        bundle.putInt("vehicles", pos);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * Types 12 and 13 put their values under the same keys, houseTypeName and houseType, and
     * differ only in what code.
     */
    private void sendSelfHouseType(String name, int type) {
        Message msg = new Message();
        msg.what = 13;
        Bundle bundle = new Bundle();
        bundle.putString("houseTypeName", name);
        bundle.putInt("houseType", type);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    private void sendSeeHouseType(String name, int type) {
        Message msg = new Message();
        msg.what = 12;
        Bundle bundle = new Bundle();
        bundle.putString("houseTypeName", name);
        bundle.putInt("houseType", type);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * genderCode is the one-based row of the gender array.
     */
    private void sendGender(String gender, int genderCode) {
        Message msg = new Message();
        msg.what = 11;
        Bundle bundle = new Bundle();
        bundle.putString("gender", gender);
        bundle.putInt("genderCode", genderCode);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * The key followcode is all lower case, unlike followName.
     */
    private void sendFollowUp(String followUpName, int followUpCode) {
        Message msg = new Message();
        msg.what = 9;
        Bundle bundle = new Bundle();
        bundle.putString("followName", followUpName);
        bundle.putInt("followcode", followUpCode);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * The one-based deposit code is stored under depositType.
     */
    private void sendDepositInfo(String depositName, int depositCode) {
        Message msg = new Message();
        msg.what = 8;
        Bundle bundle = new Bundle();
        bundle.putString("depositName", depositName);
        bundle.putInt("depositType", depositCode);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * The one-based code is stored under ownerType, with what 7.
     */
    private void sendOwnerInfo(String ownerName, int ownerCode) {
        Message msg = new Message();
        msg.what = 7;
        Bundle bundle = new Bundle();
        bundle.putString("ownerName", ownerName);
        bundle.putInt("ownerType", ownerCode);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * Uses what 6, the same code as sendIdcardType, but with the keys propertyName and
     * propertyType.
     */
    private void sendPropertyInfo(String houseProperty, int proprietyCode) {
        Message msg = new Message();
        msg.what = 6;
        Bundle bundle = new Bundle();
        bundle.putString("propertyName", houseProperty);
        bundle.putInt("propertyType", proprietyCode);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * Both values are strings: the code comes from tenement_use_code rather than from the row
     * position.
     */
    private void sendTenementInfo(String tenementName, String tenementCode) {
        Message msg = new Message();
        msg.what = 5;
        Bundle bundle = new Bundle();
        bundle.putString("tenementName", tenementName);
        bundle.putString("tenementType", tenementCode);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * The one-based code from the house_mode list goes under lookHouseType.
     */
    private void sendLookHouseInfo(String lookHouseName, int lookHouseType) {
        Message msg = new Message();
        msg.what = 4;
        Bundle bundle = new Bundle();
        bundle.putString("lookHouseName", lookHouseName);
        bundle.putInt("lookHouseType", lookHouseType);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * houseStateCode is the one-based row of house_state.
     */
    private void sendHouseStateInfo(String houseState, int houseStateCode) {
        Message msg = new Message();
        msg.what = 3;
        Bundle bundle = new Bundle();
        bundle.putString("houseState", houseState);
        bundle.putInt("houseStateCode", houseStateCode);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * fitmentCode arrives already adjusted past 3 by onItemClick.
     */
    private void sendFitmentInfo(String fitmentName, int fitmentCode) {
        Message msg = new Message();
        msg.what = 2;
        Bundle bundle = new Bundle();
        bundle.putString("fitmentName", fitmentName);
        bundle.putInt("fitmentCode", fitmentCode);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    private void sendCityInfo(String cityName, String cityCode, String countyName, String countyCode,
                              String townName, String townCode) {
        // Carries all three levels at once; every caller passes "" rather than null for levels
        // that were not picked.
        Message msg = new Message();
        msg.what = 1;
        Bundle bundle = new Bundle();
        bundle.putString("cityName", cityName);
        bundle.putString("cityCode", cityCode);
        bundle.putString("countyName", countyName);
        bundle.putString("countyCode", countyCode);
        bundle.putString("townName", townName);
        bundle.putString("townCode", townCode);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * Uses what 1 and bankPlace as its only key.
     */
    private void sendBankPlace(String bankPlace) {
        Message msg = new Message();
        msg.what = 1;
        Bundle bundle = new Bundle();
        bundle.putString("bankPlace", bankPlace);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * Called for both type 39 and type 40 with what 2, so the receiver gets the same key whichever
     * source held the name.
     */
    private void sendBankName(String bankName) {
        Message msg = new Message();
        msg.what = 2;
        Bundle bundle = new Bundle();
        bundle.putString("bankName", bankName);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

}
