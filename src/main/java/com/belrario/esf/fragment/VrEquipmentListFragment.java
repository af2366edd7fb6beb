/*
 * A selection dialog that lists VR equipment from the inherited skUserHtPriceListEntity, keeping
 * only entries whose type is 2. There is no network fetch. Tapping a row sends the entry's id,
 * device id, name and fees to the inherited handler in a Message whose what is the inherited type,
 * then closes. The per-shoot fee sent depends on residentialType.
 */
package com.belrario.esf.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belrario.entity.VrEquipmentEntity;
import com.belrario.esf.R;
import com.belrario.esf.adapter.VrEquipmentListAdapter;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.DensityUtil;
import com.belrario.widget.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class VrEquipmentListFragment extends BaseDialogFragment implements AdapterView.OnItemClickListener {

    private Button back;
    private ListView listview;
    private VrEquipmentListAdapter adapter;
    TextView textMsg;
    View view_gray;
    TextView tv_cancle;
    public VrEquipmentListFragment() {
        setLayoutParamsType(2);
        setCancelableOnTouchOutside(true);
    }

    @Override
    public View createContentView() {
        View view = inflater.inflate(R.layout.layout_select_photographerfragment, null);
        pwTitle = (TextView) view.findViewById(R.id.title);
        if (title != null) {
            pwTitle.setText(title);
        }
        view_gray = view.findViewById(R.id.view_gray);
        tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
        back = (Button) view.findViewById(R.id.back);
        textMsg = (TextView) view.findViewById(R.id.tvMsg);
        listview = (ListView) view.findViewById(R.id.list);
        listview.setOnItemClickListener(this);
        tv_cancle.setVisibility(View.GONE);
        view_gray.setVisibility(View.GONE);
        back.setVisibility(View.VISIBLE);
        // A null or empty list leaves the list without an adapter. Unlike the photographer dialog,
        // the message view gets no click handler here, so there is no reload.
        if (skUserHtPriceListEntity != null && skUserHtPriceListEntity.size()>0) {
            // Replaces the inherited list with the filtered copy so that onItemClick's positions
            // match the adapter rows. For example, entries typed 1, 2, 2 leave two rows.
            skUserHtPriceListEntity = photographerList(skUserHtPriceListEntity);
            // Four or more filtered rows fix the list at 200dp so it scrolls; fewer rows wrap.
            if(skUserHtPriceListEntity.size()>=4){
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(200.0F));
                listview.setLayoutParams(layoutParams);
            }else{
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                listview.setLayoutParams(layoutParams);
            }
            // The adapter gets the inherited residentialType, the same string onItemClick uses to
            // choose the fee.
            adapter = new VrEquipmentListAdapter(context, skUserHtPriceListEntity, residentialType);
            listview.setAdapter(adapter);
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                dismiss();
            }
        });
        return view;
    }

    /**
     * Builds a new list of the type-2 entries only; a null input gives an empty list.
     */
    private List<VrEquipmentEntity> photographerList(List<VrEquipmentEntity> photographerList) {
        List<VrEquipmentEntity> list = new ArrayList<>();
        int photographerSize = photographerList == null ? 0 : photographerList.size();
        for (int j = 0; j < photographerSize; j++) {
            if (photographerList.get(j).getType() == 2) {//只保留类型为2的设备
                list.add(photographerList.get(j));
            }
        }
        return list;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DSAgent.onAdapterClickView(parent, view, position);
        Message msg = new Message();
        msg.what = type;
        Bundle bundle = new Bundle();
        bundle.putString("id", skUserHtPriceListEntity.get(position).getId() + "");
        bundle.putString("sbid", skUserHtPriceListEntity.get(position).getDeviceId() + "");
        bundle.putString("sbmc", skUserHtPriceListEntity.get(position).getDeviceName() + "");
        // Only the exact string "87" selects getVillaFee for psfy; any other value takes
        // getResidentialFee.
        if (residentialType.equals("87")) {//别墅
            bundle.putString("psfy", skUserHtPriceListEntity.get(position).getVillaFee() + "");
        } else {//普通住宅
            bundle.putString("psfy", skUserHtPriceListEntity.get(position).getResidentialFee() + "");
        }
        // zzfy and bjfy are sent whatever the residential type.
        bundle.putString("zzfy", skUserHtPriceListEntity.get(position).getZzFee() + "");
        bundle.putString("bjfy", skUserHtPriceListEntity.get(position).getBjFee() + "");
        msg.setData(bundle);
        handler.sendMessage(msg);
        dismiss();
    }

}
