/*
 * Shows a one-list picker dialog for customer demand filters and writes the choice back into the
 * caller's tv view, both as visible text and as a Bundle set as its tag. The inherited type field
 * chooses the mode. The region mode drills from city to county to town inside the same ListView,
 * while demand type, budget, building area and house type each close after one pick. initView
 * fills the first list, onItemClick records each pick, and the back button walks region levels
 * upward through mHandler. backType is the shared state that tells onItemClick and the back button
 * which region level is showing.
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
import com.belrario.oa.adapter.CitysFiltrateAdapter;
import com.belrario.oa.adapter.TownFiltrateAdapter;
import com.belrario.oa.common.Constants;
import com.belrario.oa.entity.CityArea;
import com.belrario.oa.utils.CommonUtil;

import java.util.List;

/**
 * 客源选择筛选
 */
public class CostomerSelectFragment extends BaseDialogFragment implements AdapterView.OnItemClickListener {

    /**
     * Compared against the inherited type field. Only SELECT_DEMAND_STRICT has more than one list
     * level; for any other type the back button just dismisses.
     */
    public static final int SELECT_DEMAND_STRICT = 1;// 求购求租选择区域
    public static final int SELECT_DEMAND_NEED = 30;// 客源类型
    public static final int SELECT_DEMAND_PRICE = 31;// 求购预算,求租预算
    public static final int SELECT_DEMAND_AREA = 32;// 建筑面积
    public static final int SELECT_DEMAND_HOUSE_TYPES = 45;// 意向房屋类型

    /**
     * The single list reused at every level; moving between levels swaps its adapter instead of
     * opening another view.
     */
    private ListView listview;
    /**
     * Assigned only in initView, so in region mode it still holds the city-name list after
     * drilling down, which is what mHandler message 1 reattaches.
     */
    private ArrayAdapter adapter;
    private Button back;
    /**
     * Region depth: 0 shows cities, 1 counties, 2 towns. onItemClick raises it on each pick, and
     * the back button lowers it after every press, including the press that dismisses.
     */
    private int backType;

    /**
     * Kept across levels. Picking a city clears the county and town, and picking a county clears
     * the town.
     */
    protected String cityName = "";
    protected String cityCode = "";
    protected String countyName = "";
    protected String countyCode = "";
    protected String townName = "";
    protected String townCode = "";

    public CostomerSelectFragment() {
        setLayoutParamsType(2);
        setCancelableOnTouchOutside(true);
    }

    @Override
    public View createContentView() {
        View mView = inflater.inflate(R.layout.scree_pop_window, null);

        pwTitle = (TextView) mView.findViewById(R.id.title);
        // The title is applied only when the caller set one; otherwise the layout's own text
        // stays.
        if (title != null) {
            pwTitle.setText(title);
        }

        back = (Button) mView.findViewById(R.id.back);

        listview = (ListView) mView.findViewById(R.id.list);
        listview.setOnItemClickListener(this);
        initView();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                DSAgent.onClickView(arg0);
                // Outside region mode back only closes. In region mode, backType 1 means counties
                // are showing, so message 1 returns to cities. Value 2 means towns are showing, so
                // message 2 returns to counties. Value 0 closes.
                if (type != SELECT_DEMAND_STRICT) {
                    dismiss();
                } else {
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
                }
                // Runs after the switch so backType matches the level now shown, e.g. 2 becomes 1
                // once the county list is back.
                backType--;
            }
        });
        return mView;
    }

    private void initView() {
        // Reset here so region mode always starts on the city list when the view is created.
        backType = 0;
        switch (type) {
            case SELECT_DEMAND_STRICT: // 区域选择
                // Shows CITYS_NAME while onItemClick reads CITYS_CODE at the same position, so the
                // two arrays must stay aligned.
                adapter = new ArrayAdapter(context, R.layout.item_area_select, Constants.CITYS_NAME);
                break;

            case SELECT_DEMAND_NEED: // 客源类型
                adapter = new ArrayAdapter(context, R.layout.item_area_select, context.getResources().getStringArray(R.array.demand_type));
                break;

            case SELECT_DEMAND_PRICE:// 求购预算,求租预算
                // Stored in the inherited rsType so onItemClick parses with the same rent/buy
                // choice. Value 1 lists the rent arrays and 2 the buy arrays, and isNeedBuXian 1
                // picks the arrays whose names end in 1.
                rsType = getArguments().getInt("rsType");
                if (rsType == 1) {
                    if (isNeedBuXian == 1) {
                        adapter = new ArrayAdapter(context, R.layout.item_area_select, context.getResources().getStringArray(R.array.intent_house_price1));
                    } else {
                        adapter = new ArrayAdapter(context, R.layout.item_area_select, context.getResources().getStringArray(R.array.intent_house_price));
                    }
                } else if (rsType == 2) {
                    if (isNeedBuXian == 1) {
                        adapter = new ArrayAdapter(context, R.layout.item_area_select, context.getResources().getStringArray(R.array.intent_house_buy_price1));
                    } else {
                        adapter = new ArrayAdapter(context, R.layout.item_area_select, context.getResources().getStringArray(R.array.intent_house_buy_price));
                    }
                }
                break;

            case SELECT_DEMAND_AREA: // 建筑面积
                if (isNeedBuXian == 1) {
                    adapter = new ArrayAdapter(context, R.layout.item_area_select, context.getResources().getStringArray(R.array.intent_house_area1));
                } else {
                    adapter = new ArrayAdapter(context, R.layout.item_area_select, context.getResources().getStringArray(R.array.intent_house_area));
                }
                break;
            case SELECT_DEMAND_HOUSE_TYPES: // 意向房屋类型
                adapter = new ArrayAdapter(context, R.layout.item_area_select, context.getResources().getStringArray(R.array.house_types));
                break;
        }
        listview.setAdapter(adapter);
    }

    /**
     * Rebuilds lists for the back button. Message 1 restores the city list and sets the button
     * back to text with no icon, undoing the icon set on entering counties. Message 2 rebuilds the
     * county adapter from cityAreas with the same 不限 mode flag that onItemClick uses.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    listview.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    back.setText("取消");
                    back.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    break;
                case 2:
                    CitysFiltrateAdapter adapter1 = new CitysFiltrateAdapter(context, cityAreas, (isNeedBuXian == 1) ? 2 : 1);
                    listview.setAdapter(adapter1);
                    adapter1.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Position picked in the county list. The town level reads it, plus one when the list has 不限,
     * to find that county's towns in cityAreas.
     */
    protected int countySelectId;
    /**
     * Areas of the picked city, loaded once at the city level and then read by the county level,
     * the town level and back navigation.
     */
    List<CityArea> cityAreas;

    @Override
    public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {
        DSAgent.onAdapterClickView(parent, arg1, position);
        Bundle bundle = new Bundle();
        switch (type) {
            case SELECT_DEMAND_STRICT:// 区域选择
                // 2: 列表首项为"不限", 1: 无"不限"项
                int mActivityType = (isNeedBuXian == 1) ? 2 : 1;
                // City level: loads the areas for the code at the same index, clears any deeper
                // choice, moves to the county list and turns the back button into an icon.
                if (backType == 0) {
                    cityAreas = CommonUtil.getCityAreas(context, Constants.CITYS_CODE[position]);
                    cityName = Constants.CITYS_NAME[position];
                    cityCode = Constants.CITYS_CODE[position];
                    countyName = "";
                    countyCode = "";
                    townName = "";
                    townCode = "";
                    backType++;
                    CitysFiltrateAdapter adapter1 = new CitysFiltrateAdapter(context, cityAreas, mActivityType);
                    listview.setAdapter(adapter1);
                    back.setText("");
                    back.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.btn_back), null, null, null);
                } else if (backType == 1) {
                    backType++;
                    // Without 不限, position 0 closes the picker at the county level with county and
                    // town still empty, so only the city is stored.
                    if (mActivityType == 1 && position == 0) {
                        dismiss();
                    } else {
                        countySelectId = position;
                        townName = "";
                        townCode = "";
                        listview.setAdapter(new TownFiltrateAdapter(context, cityAreas, position, mActivityType));
                        // With 不限, list position p maps to cityAreas entry p + 1, e.g. position 0
                        // reads cityAreas.get(1); without it, position and index match.
                        if (mActivityType == 2) {
                            countyName = cityAreas.get(position + 1).getCity_cityname();
                            countyCode = cityAreas.get(position + 1).getCity_sn_code();
                        } else {
                            countyName = cityAreas.get(position).getCity_cityname();
                            countyCode = cityAreas.get(position).getCity_sn_code();
                        }
                    }
                } else if (backType == 2) {
                    // Town level, read from the picked county's getData(). With 不限 the position is
                    // used directly; without it, position 0 leaves the town empty so the result
                    // covers the whole county. Either way the dialog then closes.
                    if (mActivityType == 2) {
                        townName = cityAreas.get(countySelectId + 1).getData().get(position).getSn_city_cityName();
                        townCode = cityAreas.get(countySelectId + 1).getData().get(position).getSn_city_sn_Code();
                    } else {
                        if (position != 0) {
                            townName = cityAreas.get(countySelectId).getData().get(position).getSn_city_cityName();
                            townCode = cityAreas.get(countySelectId).getData().get(position).getSn_city_sn_Code();
                        }
                    }
                    dismiss();
                }
                // Written after every region pick, not only the last, so tv already holds the
                // city, or city and county, if the dialog closes before a town is chosen.
                bundle.putString("cityName", cityName);// 市名称
                bundle.putString("cityCode", cityCode);// 市code
                bundle.putString("countyName", countyName);// 区县名称
                bundle.putString("countyCode", countyCode);// 区县code
                bundle.putString("townName", townName);// 板块名称
                bundle.putString("townCode", townCode);// 板块code
                bundle.putString("rqCscqpqName", cityName + countyName + townName);
                tv.setTag(bundle);
                // Empty parts still get their spaces; a city-only pick shows the city followed by
                // two spaces, while rqCscqpqName joins the parts with no separator.
                tv.setText(cityName + " " + countyName + " " + townName);
                break;
            case SELECT_DEMAND_NEED:// 客源类型
                // Display text and stored value come from two arrays at the same position, so
                // demand_type and demand_type_value must keep the same length and order.
                String mDemandType = context.getResources().getStringArray(R.array.demand_type)[position];
                // Choosing a different type from the one shown empties tvClear and tvClear1 when
                // they exist; picking the same type again leaves them alone.
                if (!mDemandType.equals(tv.getText().toString())) {
                    if (tvClear != null)
                        tvClear.setText("");
                    if (tvClear1 != null)
                        tvClear1.setText("");
                }
                tv.setText(mDemandType);
                bundle.putString("value", context.getResources().getStringArray(R.array.demand_type_value)[position]);
                tv.setTag(bundle);
                dismiss();
                break;
            case SELECT_DEMAND_PRICE: // 求购求租预算区间
                String mRqPrice = tv.getText().toString() + "";
                // One-based position of the pick; the last rent entry overrides it to 1 below.
                bundle.putInt("rqPrice", position + 1);
                if (rsType == 1) {
                    // 求租
                    if (mRqPrice.contains("万")) {
                        // Runs when the text already in tv contains 万; tvClear is emptied before
                        // the rent value replaces it.
                        tvClear.setText("");
                    }
                    String priceAray[];
                    // Chosen by the same isNeedBuXian test as initView, so position indexes the
                    // very list the user saw.
                    if (isNeedBuXian == 1) {
                        priceAray = context.getResources().getStringArray(R.array.intent_house_price1);
                    } else {
                        priceAray = context.getResources().getStringArray(R.array.intent_house_price);
                    }
                    String price = priceAray[position];
                    // Without 不限, the first entry is an upper bound only: its last three
                    // characters are cut and the start is 0. With 不限, position 0 clears the tag.
                    if (position == 0) {
                        if (isNeedBuXian != 1) {
                            String t = price.substring(0, price.length() - 3);
                            bundle.putString("rqPriceStart", "0");
                            bundle.putString("rqPriceEnd", t);
                            tv.setTag(bundle);
                        } else {
                            tv.setTag(null);
                        }
                    } else if (position == priceAray.length - 1) {
                        bundle.putInt("rqPrice", 1);
                        bundle.putString("rqPriceStart", price.substring(0, price.length() - 3));
                        bundle.putString("rqPriceEnd", "");
                        tv.setTag(bundle);
                    } else {
                        // With 不限, the upper-bound-only entry sits at position 1 and is parsed
                        // like position 0 without 不限.
                        if (isNeedBuXian == 1 && position == 1) {
                            String t = price.substring(0, price.length() - 3);
                            bundle.putString("rqPriceStart", "0");
                            bundle.putString("rqPriceEnd", t);
                            tv.setTag(bundle);
                        } else {
                            // Middle entries drop one trailing character and split on "-", e.g. an
                            // entry of 200-300 plus one unit character gives start "200" and end
                            // "300"; each middle entry needs exactly one "-".
                            String ts[] = price.substring(0, price.length() - 1).split("-");
                            bundle.putString("rqPriceStart", ts[0]);
                            bundle.putString("rqPriceEnd", ts[1]);
                        }
                        tv.setTag(bundle);
                    }
                    // The text shows the whole array entry, units included, while the tag carries
                    // only the bare bounds.
                    tv.setText(priceAray[position]);

                } else if (rsType == 2) {
                    // 求购
                    if (mRqPrice.contains("元")) {
                        // The buy branch mirrors the rent branch but clears tvClear when the
                        // current text contains 元, and its last entry keeps rqPrice at position +
                        // 1.
                        tvClear.setText("");
                    }
                    String priceAray[];
                    if (isNeedBuXian == 1) {
                        priceAray = context.getResources().getStringArray(R.array.intent_house_buy_price1);
                    } else {
                        priceAray = context.getResources().getStringArray(R.array.intent_house_buy_price);
                    }
                    String price = priceAray[position];
                    if (position == 0) {
                        if (isNeedBuXian != 1) {
                            String t = price.substring(0, price.length() - 3);
                            bundle.putString("rqPriceStart", "0");
                            bundle.putString("rqPriceEnd", t);
                            tv.setTag(bundle);
                        } else {
                            tv.setTag(null);
                        }

                    } else if (position == priceAray.length - 1) {
                        bundle.putString("rqPriceStart", price.substring(0, price.length() - 3));
                        bundle.putString("rqPriceEnd", "");
                        tv.setTag(bundle);
                    } else {
                        if (isNeedBuXian == 1 && position == 1) {
                            String t = price.substring(0, price.length() - 3);
                            bundle.putString("rqPriceStart", "0");
                            bundle.putString("rqPriceEnd", t);
                            tv.setTag(bundle);
                        } else {
                            String ts[] = price.substring(0, price.length() - 1).split("-");
                            bundle.putString("rqPriceStart", ts[0]);
                            bundle.putString("rqPriceEnd", ts[1]);
                        }
                        tv.setTag(bundle);
                    }
                    tv.setText(priceAray[position]);
                }
                // Both budget branches close the dialog after writing text and tag.
                dismiss();
                break;
            case SELECT_DEMAND_AREA: // 建筑面积
                String area[];
                if (isNeedBuXian == 1) {
                    area = context.getResources().getStringArray(R.array.intent_house_area1);
                } else {
                    area = context.getResources().getStringArray(R.array.intent_house_area);
                }
                String areaS = area[position];
                // Same three-way parse as the budget: position 0 (or 1 with 不限) is upper bound
                // only, the last entry is lower bound only, and the rest split on "-".
                bundle.putInt("rqArea", position + 1);
                if (position == 0) {
                    if (isNeedBuXian != 1) {
                        String t = areaS.substring(0, areaS.length() - 3);
                        bundle.putString("rqAreaStart", "0");
                        bundle.putString("rqAreaEnd", t);
                        tv.setTag(bundle);
                    } else {
                        tv.setTag(null);
                    }

                } else if (position == area.length - 1) {
                    bundle.putString("rqAreaStart", areaS.substring(0, areaS.length() - 3));
                    bundle.putString("rqAreaEnd", "");
                    tv.setTag(bundle);
                } else {
                    if (isNeedBuXian == 1 && position == 1) {
                        String t = areaS.substring(0, areaS.length() - 3);
                        bundle.putString("rqAreaStart", "0");
                        bundle.putString("rqAreaEnd", t);
                        tv.setTag(bundle);
                    } else {
                        // For example, a hypothetical entry 60-90 followed by one unit character
                        // yields rqAreaStart "60" and rqAreaEnd "90".
                        String ass[] = areaS.substring(0, areaS.length() - 1).split("-");
                        bundle.putString("rqAreaStart", ass[0]);
                        bundle.putString("rqAreaEnd", ass[1]);
                    }
                    tv.setTag(bundle);
                }
                tv.setText(area[position]);
                dismiss();
                break;
            case SELECT_DEMAND_HOUSE_TYPES:// 意向房屋类型
                // house_types and house_types_value are read at the same position, so they must
                // stay parallel.
                String mDemandHouseType = context.getResources().getStringArray(R.array.house_types)[position];
                // As with demand type, tvClear and tvClear1 are emptied only when the pick differs
                // from the text already shown.
                if (!mDemandHouseType.equals(tv.getText().toString())) {
                    if (tvClear != null)
                        tvClear.setText("");
                    if (tvClear1 != null)
                        tvClear1.setText("");
                }
                tv.setText(mDemandHouseType);
                bundle.putString("value", context.getResources().getStringArray(R.array.house_types_value)[position]);
                tv.setTag(bundle);
                dismiss();
                break;
            // For an unlisted type the click changes nothing and the dialog stays open.
            default:
                break;
        }
    }
}
