/*
 * Bottom-sheet dialog that lists sort options and reports the chosen one to a SortLister. Callers
 * configure it through setData, setMyhouse and setSortLister before it is shown, because
 * onCreateView reads houseType, selectId, myhose and sortLister while it builds the list. The
 * options come from NewDictItemsUtils under one of three dictionary keys, with an extra entry
 * added first. Selecting a row or tapping the top area notifies the listener and dismisses the
 * dialog.
 */
package com.belrario.esf.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrario.basicui.R;
import com.belrario.entity.DictItems;
import com.belrario.esf.adapter.EsfSortAdapter;
import com.belrario.esf.adapter.SortLister;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oautils.NewDictItemsUtils;

import java.util.List;

/**
 * 综合排序的dialog
 */
public class EsfSortFragment extends DialogFragment {

    private EsfSortAdapter sortAdapter;
    private ListView listView;
    private List<DictItems> dictItemsList;
    private int houseType;
    private SortLister sortLister;
    private String selectId;
    private int myhose;


    public static EsfSortFragment newInstance() {
        EsfSortFragment sortFragment = new EsfSortFragment();
        // The BaseDialog style is applied here, before the dialog is created, because setStyle has
        // no effect once the dialog exists.
        sortFragment.setStyle(STYLE_NORMAL, R.style.BaseDialog);
        return sortFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the dialog has its window. It anchors the window to the bottom, uses the
        // AnimPop animation, and stretches the window to full screen width while the height wraps
        // the content.
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getAttributes().windowAnimations = R.style.AnimPop;
        // Copying the current attributes into a fresh LayoutParams keeps the gravity and animation
        // set above when setAttributes replaces them.
        WindowManager.LayoutParams wl = new WindowManager.LayoutParams();
        wl.copyFrom(window.getAttributes());
        wl.width = WindowManager.LayoutParams.FILL_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
    }

    /**
     * Both values are read only when the view is created, so later calls do not change a list that
     * is already shown.
     */
    public void setData(int houseType, String selectId) {
        this.houseType = houseType;
        this.selectId = selectId;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            // Touches outside the sheet do not cancel it; closing by touch goes through the top
            // area or a row tap.
            getDialog().setCanceledOnTouchOutside(false);
        }
        View view = inflater.inflate(R.layout.base_btoom_select, container, false);
        final TextView header = (TextView) view.findViewById(R.id.title);
        view.findViewById(R.id.topLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // Tapping the top area clears the adapter's selection and passes null to the
                // listener.
                if (sortAdapter != null) {
                    sortAdapter.setSelectPostion("");
                    sortLister.onChexClick(null);
                }
                dismiss();
            }
        });
        listView = (ListView) view.findViewById(R.id.listView);
        header.setText("综合排序");
        // Key choice: myhose == 1 uses SORT_TYPE_MYHOUSE whatever houseType is; otherwise
        // houseType 1 uses SF_SORT_TYPE, and any other value, including the default 0, uses
        // ZF_SORT_TYPE.
        if (myhose == 1) {
            //我的房源
            dictItemsList = NewDictItemsUtils.getInstance().getDictItems(getActivity(), "SORT_TYPE_MYHOUSE");
        } else {
            if (houseType == 1) {
                dictItemsList = NewDictItemsUtils.getInstance().getDictItems(getActivity(), "SF_SORT_TYPE");
            } else {
                dictItemsList = NewDictItemsUtils.getInstance().getDictItems(getActivity(), "ZF_SORT_TYPE");
            }
        }

        // A new DictItems with only its name set is inserted at position 0, so every dictionary
        // entry sits one position later in the list.
        DictItems dir = new DictItems();
        dir.setName("综合排序");
        dictItemsList.add(0, dir);
        sortAdapter = new EsfSortAdapter(getActivity());
        listView.setAdapter(sortAdapter);
        // The selection is kept as a string, matching how the click handler stores getValue() +
        // ""; a null selectId becomes the text "null".
        sortAdapter.setSelectPostion(selectId + "");
        sortAdapter.setData(dictItemsList);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                // position indexes dictItemsList directly, including the inserted entry at 0.
                sortAdapter.setSelectPostion(dictItemsList.get(position).getValue() + "");
                sortLister.onChexClick(dictItemsList.get(position));
                dismiss();
            }
        });
        return view;
    }

    public void setMyhouse(int myhose) {
        this.myhose = myhose;
    }

    public void setSortLister(SortLister sortLister) {
        this.sortLister = sortLister;
    }
}
