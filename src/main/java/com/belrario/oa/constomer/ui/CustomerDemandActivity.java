/*
 * Edits a customer's housing demand through a form of tappable rows. Each row opens
 * CustomerDemandDetailActivity with a string array and a numeric type code, and the pick comes
 * back as a SelectEvent or CityAreaDataEvent that is written into the row's text view, its tag and
 * the rq* fields. In edit mode (intent type 1), initData fills the form from the parceled
 * DemandItemEntity, resolving area and town names on a background thread and posting them back
 * through the handler. Saving checks the required rows, then loadData posts the form to
 * saveOrUpdateCustomerRequire, and the matching Request event releases the isCommit guard.
 */
package com.belrario.oa.constomer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.entity.Request;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.constomer.R;
import com.belrario.oa.constomer.api.RequestURL;
import com.belrario.oa.constomer.entity.CityArea;
import com.belrario.oa.constomer.entity.CityAreaDataEvent;
import com.belrario.oa.constomer.entity.Data;
import com.belrario.oa.constomer.entity.DemandItemEntity;
import com.belrario.oa.constomer.utils.Constants;
import com.belrario.oa.constomer.utils.CustomerUtils;
import com.belrario.oa.constomer.utils.SelectEvent;
import com.belrario.okhttp.OkHttpUtils;
import com.belrario.okhttp.builder.PostFormBuilder;
import com.belrario.okhttp.callback.HttpCallback;
import com.belrario.utils.ListChange;
import com.belrario.utils.ListEventUtils;
import com.belrario.utils.RequestHeaderUtils;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;

import java.util.List;

public class CustomerDemandActivity extends BaseFragmentActivity {
    /**
     * Message code that getAreaList sends to the handler once the city, area and town names are
     * all resolved.
     */
    private static final int CITY_CODE = 101;
    private TextView tvDemandType, tvePropertyType, tvHouseType;
    private TextView tveDemandAppartment, tveDemandArea, tveDemandPrice,
            tveIntendedLocation, tveRentalPurposes;
    RelativeLayout layoutDemandType, layoutIntendedLocation, layoutDemandAppartment,
            layoutDemandPrice, layoutDemandArea, layoutRentalPurposes, layoutPropertyType,
            layoutHouseType;
    /**
     * Replaced in initView by the intent's "bean" parcelable, so this default instance is only in
     * place until then.
     */
    DemandItemEntity mDemandItemEntity = new DemandItemEntity();
    /**
     * Codes are 1-based indexes into the matching string arrays. rqType starts at 1, while
     * rqPrice, rqArea and houseType stay null until loaded or picked. Example: picking position 2
     * of the price list sets rqPrice to 3.
     */
    Integer rqType = 1, rqPrice, rqArea, houseType;
    String rqHx, rqBuyPurpose, rqPropertyUse, customerId, cityCode, areaCode, placeCode;
    /**
     * Set only in edit mode; when non-null, the save request carries it as "id" for the existing
     * record.
     */
    String demandId = null;
    String cityName, areaName, placeName;
    String[] demandTypeArray, houseTypeArray, propertyTypeArray, intendedTypeArray,
            appartTypeArray, priceTypeArray, areaTypeArray, purposeTypeArray;
    /**
     * type is the intent mode (0 adds, 1 edits). lastRsType remembers the previous demand type, so
     * the price can be cleared when the type changes.
     */
    int type, lastRsType;
    /**
     * Guards against a second save request while one is in flight.
     */
    boolean isCommit = false;
    List<CityArea> areaList;
    List<Data> townList;
    /**
     * The current location selection; the save handler checks it, and loadData sends its codes and
     * names.
     */
    CityAreaDataEvent event;

    // Shows the resolved intended location and keeps it as the current area selection
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs on the main thread, so touching the TextView is allowed; the name fields were
            // written by the getAreaList thread before it sent the message.
            if (msg.what == CITY_CODE) {
                tveIntendedLocation.setText(cityName + areaName + placeName);
                // Building the event here lets an edited demand pass the save check without the
                // user reopening the location picker.
                event = new CityAreaDataEvent();
                event.cityCode = cityCode;
                event.cityName = cityName;
                event.areaCode = areaCode;
                event.areaName = areaName;
                event.townName = placeName;
                event.townCode = placeCode;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, because initData reads type and the entity taken from the
        // intent and writes into the views initView looks up.
        setContentView(R.layout.customer_demand_activity);
        initView();
        initData();
    }


    private void initData() {
        // Only edit mode pre-fills the form; add mode leaves every row empty.
        if (type == 1) {
            demandId = mDemandItemEntity.getId();
            rqType = mDemandItemEntity.getRqType();
            houseType = mDemandItemEntity.getHouseType();
            cityCode = mDemandItemEntity.getCityCode();
            cityName = mDemandItemEntity.getCityName();
            areaCode = mDemandItemEntity.getAreaCode();
            areaName = mDemandItemEntity.getAreaName();
            placeCode = mDemandItemEntity.getPlaceCode();
            placeName = mDemandItemEntity.getPlaceName();
            rqPrice = mDemandItemEntity.getRqPrice();
            rqArea = mDemandItemEntity.getRqArea();
            rqHx = mDemandItemEntity.getRqHx();
            rqBuyPurpose = mDemandItemEntity.getRqBuyPurpose();
            rqPropertyUse = mDemandItemEntity.getRqPropertyUse();
            try {
                // Stored codes are 1-based and 0 means unset, so code 1 maps to index 0. Any
                // exception from the lookup is caught, so a bad code leaves the row blank.
                if (rqType != 0) {
                    demandTypeArray = getResources().getStringArray(R.array.demand_types);
                    tvDemandType.setText(demandTypeArray[rqType - 1]);
                    // The tag mirrors the 1-based code.
                    tvDemandType.setTag(rqType);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (houseType != 0) {
                    houseTypeArray = getResources().getStringArray(R.array.house_types);
                    tvHouseType.setText(houseTypeArray[houseType - 1]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Names can only be resolved when all three codes are present.
            if (!StringUtils.nullOrBlank(cityCode) &&
                    !StringUtils.nullOrBlank(areaCode) && !StringUtils.nullOrBlank(placeCode)) {
                try {
                    // getAreaList only starts a thread and returns at once. The city name is
                    // resolved here instead, by matching cityCode against the parallel CITYS_CODE
                    // and CITYS_NAME arrays.
                    getAreaList();
                    for (int i = 0; i < Constants.CITYS_CODE.length; i++) {
                        if (Constants.CITYS_CODE[i].equals(cityCode)) {
                            cityName = Constants.CITYS_NAME[i];
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Shows a toast that the city may not be supported.
                    ToastUtil.showToast(this, "该城市可能暂未支持！");
                }
            }

            // Shows the stored combined location name right away; the handler later replaces it
            // with the resolved names.
            if (!StringUtils.nullOrBlank(mDemandItemEntity.getRqCscqpqName())) {
                tveIntendedLocation.setText(mDemandItemEntity.getRqCscqpqName());
            }

            appartTypeArray = getResources().getStringArray(R.array.customer_intent_house_type);
            // CustomerUtils.getContent turns the stored rqHx value into display text using the
            // apartment array. The raw value is kept as the tag, which loadData sends back as
            // rqHx.
            tveDemandAppartment.setText(CustomerUtils.getContent(rqHx, appartTypeArray));
            tveDemandAppartment.setTag(rqHx);


            // The price list depends on the demand type: type 1 uses customer_intent_house_price
            // and type 2 uses customer_intent_house_buy_price. Any other type leaves the price
            // blank. Comparing with Integer.valueOf avoids unboxing rqType.
            if (Integer.valueOf(1).equals(rqType)) {
                try {
                    if (rqPrice != 0) {
                        priceTypeArray = getResources().getStringArray(R.array.customer_intent_house_price);
                        tveDemandPrice.setText(priceTypeArray[rqPrice - 1]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (Integer.valueOf(2).equals(rqType)) {
                try {
                    if (rqPrice != 0) {
                        priceTypeArray = getResources().getStringArray(R.array.customer_intent_house_buy_price);
                        tveDemandPrice.setText(priceTypeArray[rqPrice - 1]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                // Same 1-based lookup as above: for example, rqArea 2 shows areaTypeArray[1].
                if (rqArea != 0) {
                    areaTypeArray = getResources().getStringArray(R.array.customer_intent_house_area);
                    tveDemandArea.setText(areaTypeArray[rqArea - 1]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The array is loaded even when no purpose is stored, so the picker has it. The label
            // comes from the entity's rqBuyPurposeStr, and the raw value goes into the tag.
            purposeTypeArray = getResources().getStringArray(R.array.customer_rental_intent_type);
            if (!StringUtils.nullOrBlank(mDemandItemEntity.rqBuyPurposeStr)) {
                tveRentalPurposes.setText(mDemandItemEntity.rqBuyPurposeStr);
                tveRentalPurposes.setTag(rqBuyPurpose);
            }

            // Same pattern as purposes: the label comes from the entity and the raw rqPropertyUse
            // value goes into the tag for loadData.
            propertyTypeArray = getResources().getStringArray(R.array.property_type);
            if (!StringUtils.nullOrBlank(mDemandItemEntity.rqPropertyUseStr)) {
                tvePropertyType.setText(mDemandItemEntity.rqPropertyUseStr);
                tvePropertyType.setTag(rqPropertyUse);
            }
        }
    }

    /**
     * Resolves areaName and placeName from cityCode, areaCode and placeCode on a worker thread,
     * then signals the handler so the UI update happens on the main thread.
     */
    private void getAreaList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Loads the area list for the city off the main thread.
                areaList = CustomerUtils.getCityAreas(CustomerDemandActivity.this, cityCode);
                // With no areas, nothing is posted, and the location row keeps whatever initData
                // showed.
                if (areaList == null || areaList.size() == 0) {
                    return;
                } else {
                    for (CityArea area : areaList) {
                        // The first area whose code matches wins; its town list is searched next.
                        if (areaCode.equals(area.getCity_sn_code())) {
                            areaName = area.getCity_cityname();
                            townList = area.getData();
                            break;
                        }
                    }

                    // townList stays null when no area matched, so no town is looked up.
                    if (townList != null) {
                        for (Data data : townList) {
                            if (placeCode.equals(data.getSn_city_sn_Code())) {
                                placeName = data.getSn_city_cityName();
                                break;
                            }
                        }
                    }
                    // The message is sent only when all three names are found, so the handler
                    // builds event only from a complete location. Otherwise, saving stops with the
                    // "not supported" toast until the user picks a location again.
                    if (!StringUtils.nullOrBlank(cityName) && !StringUtils.nullOrBlank(areaName)
                            && !StringUtils.nullOrBlank(placeName)) {
                        handler.sendEmptyMessage(CITY_CODE);
                    }
                }
            }
        }).start();
    }

    /**
     * Reads the intent, binds every view and wires each row's click listener. The rows share one
     * pattern: load the option array if needed, then start the picker with a title, a single- or
     * multi-select flag and a type code that returns in SelectEvent.type.
     */
    private void initView() {
        Intent intent = getIntent();
        customerId = intent.getStringExtra("cid");
        // A missing extra defaults to 0, which is add mode.
        type = intent.getIntExtra("type", 0);
        mDemandItemEntity = intent.getParcelableExtra("bean");
        ImageView leftBtn = (ImageView) findViewById(R.id.left_btn);
        TextView topText = (TextView) findViewById(R.id.top_text);
        // The title switches between adding and editing a demand, based on type.
        topText.setText(type == 0 ? "新增需求" : "编辑需求");
        TextView rightTv = (TextView) findViewById(R.id.right_text);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText("保存");
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                onBackPressed();
            }
        });

        layoutDemandType = (RelativeLayout) findViewById(R.id.layoutDemandType);
        tvDemandType = (TextView) findViewById(R.id.tvDemandType);

        layoutHouseType = (RelativeLayout) findViewById(R.id.layoutHouseType);
        tvHouseType = (TextView) findViewById(R.id.tvHouseType);

        layoutPropertyType = (RelativeLayout) findViewById(R.id.layoutPropertyType);
        layoutIntendedLocation = (RelativeLayout) findViewById(R.id.layoutIntendedLocation);
        tvePropertyType = (TextView) findViewById(R.id.tvePropertyType);
        tveIntendedLocation = (TextView) findViewById(R.id.tveIntendedLocation);
        layoutDemandAppartment = (RelativeLayout) findViewById(R.id.layoutDemandAppartment);
        tveDemandAppartment = (TextView) findViewById(R.id.tveDemandAppartment);
        layoutDemandPrice = (RelativeLayout) findViewById(R.id.layoutDemandPrice);
        tveDemandPrice = (TextView) findViewById(R.id.tveDemandPrice);
        layoutDemandArea = (RelativeLayout) findViewById(R.id.layoutDemandArea);
        tveDemandArea = (TextView) findViewById(R.id.tveDemandArea);
        layoutRentalPurposes = (RelativeLayout) findViewById(R.id.layoutRentalPurposes);
        tveRentalPurposes = (TextView) findViewById(R.id.tveRentalPurposes);

        layoutDemandType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Loaded lazily; initData may already have filled this array in edit mode.
                if (demandTypeArray == null) {
                    demandTypeArray = getResources().getStringArray(R.array.demand_types);
                }
                Intent intent = new Intent(CustomerDemandActivity.this, CustomerDemandDetailActivity.class);
                intent.putExtra("title", "需求类型");
                intent.putExtra("isSingSelect", true);
                // Type 1 routes the result to case 1 of onEvent(SelectEvent).
                intent.putExtra("type", 1);
                intent.putExtra("array", demandTypeArray);
                startActivity(intent);
            }
        });
        layoutHouseType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (houseTypeArray == null) {
                    houseTypeArray = getResources().getStringArray(R.array.house_types);
                }
                Intent intent = new Intent(CustomerDemandActivity.this, CustomerDemandDetailActivity.class);
                intent.putExtra("title", "房源类型");
                intent.putExtra("isSingSelect", true);
                intent.putExtra("type", 2);
                intent.putExtra("array", houseTypeArray);
                startActivity(intent);
            }
        });
        layoutPropertyType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (propertyTypeArray == null) {
                    propertyTypeArray = getResources().getStringArray(R.array.property_type);
                }
                Intent intent = new Intent(CustomerDemandActivity.this, CustomerDemandDetailActivity.class);
                intent.putExtra("title", "物业类型");
                // Property type is multi-select, so its result arrives as selectValuesStr and
                // selectValues rather than a position.
                intent.putExtra("isSingSelect", false);
                intent.putExtra("type", 3);
                intent.putExtra("array", propertyTypeArray);
                startActivity(intent);
            }
        });
        // The location row passes city names, but its result comes back as a CityAreaDataEvent.
        // That is why onEvent(SelectEvent) has no case 4.
        layoutIntendedLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (intendedTypeArray == null) {
                    intendedTypeArray = Constants.CITYS_NAME;
                }
                Intent intent = new Intent(CustomerDemandActivity.this, CustomerDemandDetailActivity.class);
                intent.putExtra("title", "意向区域");
                intent.putExtra("isSingSelect", true);
                intent.putExtra("type", 4);
                intent.putExtra("array", intendedTypeArray);
                startActivity(intent);
            }
        });
        layoutDemandAppartment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (appartTypeArray == null) {
                    appartTypeArray = getResources().getStringArray(R.array.customer_intent_house_type);
                }
                Intent intent = new Intent(CustomerDemandActivity.this, CustomerDemandDetailActivity.class);
                intent.putExtra("title", "意向户型");
                intent.putExtra("isSingSelect", false);
                intent.putExtra("type", 5);
                intent.putExtra("array", appartTypeArray);
                startActivity(intent);
            }
        });
        layoutDemandPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // The price list depends on the demand type, so a type must be chosen first.
                if (TextUtils.isEmpty(tvDemandType.getText().toString())) {
                    ToastUtil.showSingletonToast("请先选择需求类型！");
                    return;
                }

                // Reloaded on every click rather than lazily, so it always matches the current
                // rqType; rqType is unboxed for this comparison.
                if (rqType == 2) {
                    priceTypeArray = getResources().getStringArray(R.array.customer_intent_house_buy_price);
                } else {
                    priceTypeArray = getResources().getStringArray(R.array.customer_intent_house_price);
                }


                Intent intent = new Intent(CustomerDemandActivity.this, CustomerDemandDetailActivity.class);
                intent.putExtra("title", "意向价格");
                intent.putExtra("isSingSelect", true);
                intent.putExtra("type", 6);
                intent.putExtra("array", priceTypeArray);

                startActivity(intent);
            }
        });
        layoutDemandArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (areaTypeArray == null) {
                    areaTypeArray = getResources().getStringArray(R.array.customer_intent_house_area);
                }
                Intent intent = new Intent(CustomerDemandActivity.this, CustomerDemandDetailActivity.class);
                intent.putExtra("title", "意向面积");
                intent.putExtra("isSingSelect", true);
                intent.putExtra("type", 7);
                intent.putExtra("array", areaTypeArray);
                startActivity(intent);
            }
        });
        layoutRentalPurposes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (purposeTypeArray == null) {
                    purposeTypeArray = getResources().getStringArray(R.array.customer_rental_intent_type);
                }
                Intent intent = new Intent(CustomerDemandActivity.this, CustomerDemandDetailActivity.class);
                intent.putExtra("title", "意向目的");
                intent.putExtra("isSingSelect", false);
                intent.putExtra("type", 8);
                intent.putExtra("array", purposeTypeArray);
                startActivity(intent);
            }
        });
        // Checks the required rows in order, and the first empty one shows a toast and stops.
        // Property type and purposes are optional.
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (TextUtils.isEmpty(tvDemandType.getText().toString())) {
                    ToastUtil.showSingletonToast("请选择需求类型");
                    return;
                }
                if (TextUtils.isEmpty(tvHouseType.getText().toString())) {
                    ToastUtil.showSingletonToast("请选择房源类型");
                    return;
                }
                if (TextUtils.isEmpty(tveIntendedLocation.getText().toString())) {
                    ToastUtil.showSingletonToast("请选择意向区域");
                    return;
                }
                if (TextUtils.isEmpty(tveDemandAppartment.getText().toString())) {
                    ToastUtil.showSingletonToast("请选择意向户型");
                    return;
                }
                if (TextUtils.isEmpty(tveDemandPrice.getText().toString())) {
                    ToastUtil.showSingletonToast("请选择意向价格");
                    return;
                }
                if (TextUtils.isEmpty(tveDemandArea.getText().toString())) {
                    ToastUtil.showSingletonToast("请选择意向面积");
                    return;
                }
                // The location text alone is not enough: all six codes and names of the selection
                // must be present, or the save is refused.
                if (event == null || StringUtils.nullOrBlank(event.cityName) || StringUtils.nullOrBlank(event.areaName)
                        || StringUtils.nullOrBlank(event.townName) || StringUtils.nullOrBlank(event.cityCode)
                        || StringUtils.nullOrBlank(event.areaCode) || StringUtils.nullOrBlank(event.townCode)) {
                    ToastUtil.showSingletonToast("意向区域暂不支持");
                    return;
                }
                loadData();
            }
        });
    }

    /**
     * Takes a location picked in the detail screen and replaces the whole selection with it.
     */
    public void onEvent(CityAreaDataEvent dataEvent) {
        tveIntendedLocation.setText(dataEvent.cityName + dataEvent.areaName + dataEvent.townName);
        event = dataEvent;

    }

    /**
     * Routes a picker result by its type code. Single-select results store selectPosition + 1 as
     * the 1-based code. Multi-select results show selectValuesStr and keep selectValues as the tag
     * that loadData sends.
     */
    public void onEvent(SelectEvent event) {
        switch (event.type) {
            case 1:
                // Uses the array the click handler passed to the picker, so positions line up with
                // the shown options.
                tvDemandType.setText(demandTypeArray[event.selectPosition]);
                tvDemandType.setTag(event.selectPosition + 1);
                rqType = event.selectPosition + 1;
                // For example, switching from type 1 to type 2 clears the price, because the two
                // price lists differ and the old position would point at the wrong label.
                if (lastRsType != rqType) {
                    tveDemandPrice.setText("");
                }
                lastRsType = rqType;
                break;
            case 2:
                tvHouseType.setText(houseTypeArray[event.selectPosition]);
                houseType = event.selectPosition + 1;
                break;
            case 3:
                tvePropertyType.setText(event.selectValuesStr);
                tvePropertyType.setTag(event.selectValues);
                break;
            case 5:
                tveDemandAppartment.setText(event.selectValuesStr);
                tveDemandAppartment.setTag(event.selectValues);
                break;
            case 6:
                // priceTypeArray was reloaded when the price picker opened, so it matches the
                // demand type at that moment.
                tveDemandPrice.setText(priceTypeArray[event.selectPosition]);
                rqPrice = event.selectPosition + 1;
                break;

            case 7:
                tveDemandArea.setText(areaTypeArray[event.selectPosition]);
                rqArea = event.selectPosition + 1;
                break;
            case 8:
                tveRentalPurposes.setText(event.selectValuesStr);
                tveRentalPurposes.setTag(event.selectValues);
                break;
        }
    }


    /**
     * Builds and sends the save request from the current fields, tags and location selection.
     */
    private void loadData() {
        if (isCommit) {
            return;
        }
        // Set before the request and cleared only in onEvent(Request) for this url, so repeated
        // taps send one request.
        isCommit = true;
        String url = RequestURL.getUrl(this, "/jjrplus/csremote/saveOrUpdateCustomerRequire");
        // The url doubles as the request tag, which onEvent(Request) compares against.
        PostFormBuilder builder = OkHttpUtils.post().url(url).tag(url).headers(RequestHeaderUtils.getRequestHeaders())
                .addParams("customerId", customerId).addParams("workerId", RequestHeaderUtils.getWorkerId(this));

        builder.addParams("houseType", "" + houseType);
        builder.addParams("rqType", "" + rqType);
        builder.addParams("cityCode", event.cityCode);
        builder.addParams("cityName", event.cityName);
        builder.addParams("areaCode", event.areaCode);
        builder.addParams("areaName", event.areaName);
        builder.addParams("placeCode", event.townCode);
        builder.addParams("placeName", event.townName);
        builder.addParams("rqPrice", rqPrice.toString());
        // rqPrice - 1 indexes the parallel PRICE_START_ARRAY and PRICE_END_ARRAY. Example: rqPrice
        // 3 sends index 2 as the minimum and maximum. The same arrays serve both demand types.
        builder.addParams("minPrice", Constants.PRICE_START_ARRAY[rqPrice - 1]);
        builder.addParams("maxPrice", Constants.PRICE_END_ARRAY[rqPrice - 1]);
        builder.addParams("rqArea", "" + rqArea);
        // Same scheme for area: rqArea 1 sends AREA_START_ARRAY[0] and AREA_END_ARRAY[0].
        builder.addParams("minArea", Constants.AREA_START_ARRAY[rqArea - 1]);
        builder.addParams("maxArea", Constants.AREA_END_ARRAY[rqArea - 1]);
        // The tag was set either by initData or by a multi-select result.
        builder.addParams("rqHx", tveDemandAppartment.getTag().toString());

        if (demandId != null) {
            builder.addParams("id", demandId);
        }
        // The optional rows are sent only when they show text, and the raw values come from their
        // tags.
        if (!TextUtils.isEmpty(tvePropertyType.getText().toString())) {
            builder.addParams("rqPropertyUse", tvePropertyType.getTag().toString());
        }
        if (!TextUtils.isEmpty(tveRentalPurposes.getText().toString())) {
            builder.addParams("rqBuyPurpose", tveRentalPurposes.getTag().toString());
        }

        // The outcome is expected back in onEvent(Request), which matches on the same url.
        builder.build().execute(new HttpCallback(url));
    }


    /**
     * Rebuilds the save url the same way loadData does, so responses to other requests are
     * ignored.
     */
    public void onEvent(Request event) {
        String url = RequestURL.getUrl(this, "/jjrplus/csremote/saveOrUpdateCustomerRequire");
        if (event.getTag().equals(url)) {
            // The guard is cleared on both success and failure, so a failed save can be retried.
            isCommit = false;
            if (event.isSuccess()) {
                ToastUtil.showSingletonToast("需求信息保存成功");
                // Signals that the demand list changed before closing, so a screen listing demands
                // can refresh.
                ListEventUtils.changeList(ListChange.LIST_DEMAND_CHANGE);
                finish();
            } else {
                ToastUtil.showSingletonToast("需求客户信息保存失败");
            }
        }
    }
}
