/*
 * Presents a dialog listing invoice header strings passed in the "list" argument and reports the
 * user's choice over EventBus. Picking a row posts an EinvoiceHeaderInfo carrying that row's text
 * and index with lastItem false. Tapping the change option instead posts the fixed text 变更抬头 with
 * position -1 and lastItem true. Either way the dialog dismisses itself right after posting, so
 * subscribers get at most one event per open dialog. The "changeShow" argument can hide the change
 * option entirely.
 */
package com.belrario.finance.ereceipt.ui.einvoice;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belrario.finance.R;
import com.belrario.finance.ereceipt.adapter.EinvoiceHeaderAdapter;
import com.belrario.finance.ereceipt.entity.EinvoiceHeaderInfo;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.DensityUtil;
import com.belrario.widget.BaseDialogFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class EinvoiceHeaderFragment extends BaseDialogFragment implements AdapterView.OnItemClickListener {
    private TextView title;
    private ListView listView;
    private TextView tv_header_change;
    private View view_change;

    /**
     * Created once per content view and reused for every post, so each event carries this same
     * instance with its fields overwritten.
     */
    private EinvoiceHeaderInfo einvoiceHeaderInfo;//EventBus post对象

    /**
     * Copy of the argument list that backs the adapter, so a clicked row's position indexes
     * straight into it.
     */
    private List<String> mData;
    private EinvoiceHeaderAdapter adapter;
    ArrayList<String> data01;
    private boolean changeShow;

    @Override
    public View createContentView() {
        View view = inflater.inflate(R.layout.finance_einvoice_header_layout, null);
        title = view.findViewById(R.id.title);
        listView = view.findViewById(R.id.list);
        tv_header_change = view.findViewById(R.id.tv_header_change);
        view_change = view.findViewById(R.id.view_change);

        einvoiceHeaderInfo = new EinvoiceHeaderInfo();

        mData = new ArrayList<>();

        Bundle b = getArguments();
        if(b != null){
            data01 = b.getStringArrayList("list");
            changeShow = b.getBoolean("changeShow");
            mData.clear();
            mData.addAll(data01);
            // Three or more rows cap the list at 150dp so it scrolls instead of growing; for
            // example, 5 headers share a 150dp box. Two headers or fewer let the list wrap to its
            // own height.
            if(data01.size()>=3){
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(150));
                listView.setLayoutParams(params); //为ListView设置params属性
            }else{
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                listView.setLayoutParams(params); //为ListView设置params属性
            }
            // An empty header list hides the separator above the change option.
            if(data01 != null && data01.size()== 0){
                view_change.setVisibility(View.GONE);
            }else{
                view_change.setVisibility(View.VISIBLE);
            }

            // changeShow wins over the rule above. It hides the change option and its separator
            // even when the list has rows.
            if(changeShow){
                tv_header_change.setVisibility(View.GONE);
                view_change.setVisibility(View.GONE);
            }
        }

        //初始化ListView
        adapter = new EinvoiceHeaderAdapter(getActivity(), mData);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Clicks on the change option go to the onClick override below, which calls the base
        // dialog's onClick first.
        tv_header_change.setOnClickListener(this);

        return view;
    }

    //ListView点击监听
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DSAgent.onAdapterClickView(parent, view, position);
        //将ListView Item 文本内容和滑动位置传给发票抬头Item文本控件
        einvoiceHeaderInfo.setTypeValue(mData.get(position));
        einvoiceHeaderInfo.setPosition(position);
        einvoiceHeaderInfo.setLastItem(false);

        EventBus.getDefault().post(einvoiceHeaderInfo);
        dismiss();
    }

    //变更抬头点击监听
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId() == R.id.tv_header_change){
            // lastItem true and position -1 let subscribers tell this choice apart from a row
            // pick, since no row has a negative index.
            einvoiceHeaderInfo.setLastItem(true);
            einvoiceHeaderInfo.setTypeValue("变更抬头");
            einvoiceHeaderInfo.setPosition(-1);//ListView点击Item的position
            EventBus.getDefault().post(einvoiceHeaderInfo);
            dismiss();
        }
    }
}
