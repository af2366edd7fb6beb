/*
 * Shows a full-screen popup with two wheels, one listing the buildings in the Ridgepole list and
 * one listing the rooms of the selected building. The constructor inflates the layout, wires the
 * buttons and the building listener, then fills both wheels from the first building. Choosing a
 * building refills the room wheel, or hides it if that building has no rooms. Confirm reads both
 * wheel indices, builds a BuildHouseEvent and posts it on the default EventBus. type decides what
 * happens when the chosen building has no rooms: 1 posts a clearing event and keeps the window
 * open, while any other value posts a manual-input event and closes.
 */
package com.belrario.oa.deal.guide.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.deal.guide.entity.Ridgepole;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.widget.Wheel;
import com.belrario.utils.ToastUtil;
import com.ralravik.basicentity.event.BuildHouseEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼栋号房号弹框
 */
public class GuideHouseNoWindow extends PopupWindow implements View.OnClickListener {

    private Context context;
    private Wheel buildingWheel, houseWheel;// 楼栋wheel、房号wheel
    private View mMenuView;
    private int type;// 类型
    /**
     * Must be non-empty when the window is built, because initData reads list.get(0).
     */
    private List<Ridgepole> list;// 楼栋集合
    private List<Ridgepole.FhListEntity> roomNbList;// 房号集合
    /**
     * Display strings for the two wheels; each list is created once and cleared before every
     * refill.
     */
    private List<String> dgList, roomList;

    public GuideHouseNoWindow(Context context, List<Ridgepole> mList, int type) {
        super(context);
        this.context = context;
        this.list = mList;
        this.type = type;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.view_select_building_house2, null);
        // initView has to run before initData, because it finds the wheels that initData fills.
        initView(mMenuView);
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        initData(); // 加载数据
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Types 1 and 2 load the data the same way; any other type leaves both wheels empty.
        switch (type) {
            case 1:
                setDgList(list);
                // The room wheel starts out with the rooms of the first building.
                roomNbList = list.get(0).getFhList();
                setNumberList(roomNbList);
                break;
            case 2:
                setDgList(list);
                roomNbList = list.get(0).getFhList();
                setNumberList(roomNbList);
                break;
        }
    }

    private void initView(View inflate) {
        TextView cancel = (TextView) inflate.findViewById(R.id.btn_cancel);
        TextView sure = (TextView) inflate.findViewById(R.id.btn_confirm);
        cancel.setOnClickListener(this);
        sure.setOnClickListener(this);
        buildingWheel = (Wheel) inflate.findViewById(R.id.wv_building);// 楼栋
        houseWheel = (Wheel) inflate.findViewById(R.id.wv_house);// 房号
        buildingWheel.setOnWheelViewListener(new Wheel.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, Object item) {
                if (!CommonUtil.isEmpty(list)) {
                    // The wheel's selectedIndex is one more than the list position, so index 3
                    // selects list.get(2).
                    roomNbList = list.get(selectedIndex - 1).getFhList();
                    //重置时候做非空判断
                    if (!CommonUtil.isEmpty(roomNbList)) {
                        houseWheel.setVisibility(View.VISIBLE);
                        setNumberList(roomNbList);
                    } else {
                        // A building without rooms hides the room wheel and leaves its old items
                        // in place; confirm then takes the no-rooms branch.
                        houseWheel.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * 处理楼栋wheel数据
     *
     * @param list 楼栋集合
     */
    private void setDgList(List<Ridgepole> list) {
        if (dgList == null)
            dgList = new ArrayList<>();
        dgList.clear();
        for (int i = 0; i < list.size(); i++) {
            // Appending "" turns the value into a string, so a null name is shown as "null".
            dgList.add(list.get(i).getDgName() + "");
        }
        // An empty list leaves the wheel's previous items unchanged.
        if (dgList.size() > 0) {
            buildingWheel.setItems(dgList);
            buildingWheel.smoothScrollTo();
        }
    }

    /**
     * 处理房号wheel数据
     *
     * @param roomNbList 房号集合
     */
    private void setNumberList(List<Ridgepole.FhListEntity> roomNbList) {
        if (roomList == null)
            roomList = new ArrayList<>();
        roomList.clear();
        for (int i = 0; i < roomNbList.size(); i++) {
            roomList.add(roomNbList.get(i).getFhName() + "");
        }
        if (roomList.size() > 0) {
            houseWheel.setItems(roomList);
            houseWheel.smoothScrollTo();
        }
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        switch (v.getId()) {
            case R.id.btn_cancel:// 取消
                dismiss();
                break;
            case R.id.btn_confirm:// 确认
                if (!CommonUtil.isEmpty(list)) {
                    // Same one-based offset as in the building listener: a wheel index of 1 maps
                    // to position 0.
                    int buildingItem = buildingWheel.getSelectedIndex() - 1;
                    int houseItem = houseWheel.getSelectedIndex() - 1;
                    BuildHouseEvent event = new BuildHouseEvent();
                    event.buildingId = list.get(buildingItem).getDgId() + "";
                    event.buildingName = list.get(buildingItem).getDgName();
                    // Rooms are read again from the selected building rather than from roomNbList,
                    // so the event always matches the building on the wheel.
                    if (!CommonUtil.isEmpty(list.get(buildingItem).getFhList())) {
                        event.clear = false;
                        event.houseNoId = list.get(buildingItem).getFhList().get(houseItem).getFhId() + "";
                        event.houseNoName = list.get(buildingItem).getFhList().get(houseItem).getFhName();
                        event.buildArea = list.get(buildingItem).getFhList().get(houseItem).getBuildArea();
                        event.indoorArea = list.get(buildingItem).getFhList().get(houseItem).getIndoorArea();
                        EventBus.getDefault().post(event);
                    } else {
                        // Type 1 posts an event with clear set and returns before dismiss, so the
                        // window stays open for another choice.
                        if (type == 1) {
                            event.clear = true;
                            EventBus.getDefault().post(event);
                            ToastUtil.showSingletonToast(context, "房号不能为空!");
                            return;
                        } else {
                            // Any other type asks the caller to show a manual-entry field, then
                            // falls through to dismiss.
                            event.clear = false;
                            event.isShowEdit = true;
                            EventBus.getDefault().post(event);
                            ToastUtil.showSingletonToast(context, "房号不能为空,请手动输入！");
                        }
                    }
                }
                // Also reached when list is empty, in which case confirm closes the window without
                // posting anything.
                dismiss();
                break;
        }
    }
}
