/*
 * Collects where a new on-site survey takes place in three steps: area, then community, then
 * building and house number. Once all three are set, it moves on to the photo cover screen. Every
 * picker reports back through the single handler. The area dialog and the house-number window are
 * given the handler directly, and onActivityResult relays the community search result to it. So
 * every change of selection runs one path that updates the shared fields and text views. Choosing
 * an earlier step clears the later ones, and verification checks the steps in order before going
 * on.
 */
package com.belrario.oa.esf.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.activity.BasicFragment;
import com.belrario.oa.entity.SeachCommunity;
import com.belrario.oa.esf.activity.PhotosCoverActivity;
import com.belrario.oa.esf.activity.SearchYsfHouseActivity;
import com.belrario.oa.utils.StringUtil;
import com.belrario.oa.widget.HouseNoWindow2;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;

import java.lang.reflect.Field;

/**
 * 新增现场调研
 */
@SuppressLint("NewApi")
public class AddFieldInvestigationMainFragment extends BasicFragment implements View.OnClickListener{

    private TextView areaText;
    private TextView communityText;
    private TextView buildingHouseText;

    /**
     * Zero means no building or house has been chosen; verification treats a houseNoId of 0 as
     * missing.
     */
    private int buildingId;
    private String buildingName;
    private int houseNoId;
    private String houseNoName;

    private String cityName;
    private String countyName;
    private String townName;

    /**
     * Codes for the chosen area. They are passed to the community search and are filled either
     * from the area dialog or from the chosen community's own area.
     */
    private String cityCode;
    private String countyCode;
    private String townCode;

    /**
     * The current community choice. It is null before any choice, and its id is what the
     * house-number window is opened with.
     */
    private SeachCommunity seachCommunity;

    final int requestHouse = 1;

    /**
     * Dispatches on msg.what: 1 is a new area, 9 is a community result and 10 is a building and
     * house choice. Any other value is ignored.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                // 选择城区、区域、板块
                case 1:
                    Bundle data = msg.getData();
                    // Keys that are missing or null fall back to empty strings, so the text views
                    // and verification see blanks rather than null.
                    cityName = data.getString("cityName", "");
                    cityCode = data.getString("cityCode", "");
                    countyName = data.getString("countyName", "");
                    countyCode = data.getString("countyCode", "");
                    townName = data.getString("townName", "");
                    townCode = data.getString("townCode", "");
                    areaText.setText(getCityText(cityName, countyName, townName));
                    // A new area makes the previous community and house choice void. A non-null
                    // community is replaced by a fresh empty SeachCommunity while a null one stays
                    // null, and both texts are cleared.
                    buildingId = 0;
                    houseNoId = 0;
                    if (seachCommunity != null) {
                        seachCommunity = new SeachCommunity();
                    }
                    communityText.setText("");
                    buildingHouseText.setText("");

                    break;
                case 9:
                    SeachCommunity community = (SeachCommunity) msg.obj;
                    communityText.setText(community == null ? "" : community.getCom_name());
                    // The old building and house are kept when either side is null or the ids
                    // match. For example, switching from community id 5 to id 7 resets both ids to
                    // 0 and clears the house text.
                    if (community == null || seachCommunity == null) {

                    } else if (community.getId() == seachCommunity.getId()) {

                    } else {
                        buildingId = 0;
                        houseNoId = 0;
                        buildingHouseText.setText("");
                    }
                    seachCommunity = community;
                    // A chosen community overwrites the area with its own city, district and place
                    // names and codes, so the area shown always belongs to the community.
                    if (seachCommunity != null) {
                        cityName = seachCommunity.getCom_cityName();
                        cityCode = seachCommunity.getCom_city();
                        countyName = seachCommunity.getCom_areaName();
                        countyCode = seachCommunity.getCom_area();
                        townName = seachCommunity.getCom_placeName();
                        townCode = seachCommunity.getCom_place();
                        areaText.setText(getCityText(cityName, countyName, townName));
                    }
                    break;
                case 10:
                    Bundle bundle = msg.getData();
                    buildingId = bundle.getInt("buildingId", 0);
                    buildingName = bundle.getString("buildingName", "");
                    houseNoId = bundle.getInt("houseNoId", 0);
                    houseNoName = bundle.getString("houseNoName", "");
                    // Shows the building and house names separated by two spaces.
                    buildingHouseText.setText(buildingName + "  " + houseNoName);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_house_field_investigation_main, container, false);
        initView(view);
        return view;
    }

    /**
     * Joins the parts with two spaces and skips blank ones. City A, county B and a blank town give
     * "A  B"; the city is always kept as given.
     */
    private String getCityText(String city, String countyName, String townName) {
        if (!StringUtil.nullOrBlank(countyName)) {
            city += "  " + countyName;
        }
        if (StringUtil.nullOrBlank(townName)) {

        } else {
            city += "  " + townName;
        }

        return city;
    }

    /**
     * Every tappable view routes to this fragment's onClick.
     */
    private void initView(View view) {
        view.findViewById(R.id.left_btn).setOnClickListener(this);

        areaText = (TextView) view.findViewById(R.id.investigation_area);
        areaText.setOnClickListener(this);
        communityText = (TextView) view.findViewById(R.id.investigation_community);
        communityText.setOnClickListener(this);
        buildingHouseText = (TextView) view.findViewById(R.id.investigation_house);
        buildingHouseText.setOnClickListener(this);

        Button next = (Button) view.findViewById(R.id.next_btn);
        next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        switch (v.getId()) {
            case R.id.left_btn:
                getActivity().finish();
                break;
            // 区域选择
            case R.id.investigation_area:
                // The dialog is given this fragment's handler so it can post its result back to
                // it.
                com.belrario.oa.widget.SelectFragment fragment = new com.belrario.oa.widget.SelectFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                bundle.putString("title", "区域");
                fragment.setArguments(bundle);
                fragment.setHandler(handler);
                fragment.show(getChildFragmentManager(), "selectFragment");
                break;
            // 选择楼盘
            case R.id.investigation_community:
                // The search is scoped by the current area codes, which are still null before any
                // area is chosen. Request code 1 is the one onActivityResult matches.
                Intent intent = new Intent(getActivity(), SearchYsfHouseActivity.class);
                intent.putExtra("cityCode", cityCode);
                intent.putExtra("countyCode", countyCode);
                intent.putExtra("townCode", townCode);
                startActivityForResult(intent, 1);
                getActivity().overridePendingTransition(R.anim.activity_start_enter, R.anim.activity_start_exit);
                break;
            // 座栋房号
            case R.id.investigation_house:
                SystemUtils.hideInput(getActivity());
                // The community text is checked first, so seachCommunity, which is set alongside
                // it in case 9, is only dereferenced after a community has been shown.
                if (TextUtils.isEmpty(communityText.getText().toString().trim())) {
                    ToastUtil.showSingletonToast(getActivity(), "请先选择楼盘");
                } else {
                    // The window is anchored at the bottom of the host activity's main view and
                    // posts its choice to the shared handler.
                    HouseNoWindow2 houseNoWindow2 = new HouseNoWindow2(getActivity(), seachCommunity.getId(), handler, 2, 3);
                    houseNoWindow2.showAtLocation((View) getActivity().findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;
            // 下一步
            case R.id.next_btn:
                if (verification()){
                    Intent intent1 = new Intent(getActivity(), PhotosCoverActivity.class);
                    // The chosen house id goes on as a string extra named fhId; for example, house
                    // 1024 becomes "1024".
                    intent1.putExtra("fhId", String.valueOf(houseNoId));
                    startActivity(intent1);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Only an OK result from the community search is handled. It is relayed as message 9
            // so it updates state through the same handler path as the other picks.
            if (requestCode == 1) {
                SeachCommunity communities = (SeachCommunity) data.getSerializableExtra("seachCommunity");
                Message message = handler.obtainMessage();
                message.what = 9;
                message.obj = communities;
                handler.sendMessage(message);
            }
        }
    }

    /**
     * 验证
     */
    private boolean verification(){
        // Checks run in step order (area code, then community, then house id) and stop at the
        // first gap, showing one toast.
        if (StringUtil.nullOrBlank(cityCode)) {
            ToastUtil.showSingletonToast(getActivity(), "请选择区域");
            return false;
        } else if (seachCommunity == null) {
            ToastUtil.showSingletonToast(getActivity(), "请选择楼盘");
            return false;
        } else if(houseNoId == 0){
            ToastUtil.showSingletonToast(getActivity(), "请选择栋阁房号");
            return false;
        }
        return true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Clears the support Fragment's private child manager field by reflection after
            // detach. If the field is absent or inaccessible, the exception is swallowed and
            // nothing else happens.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        }
    }
}
