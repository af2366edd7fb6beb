package com.belrario.oa.widget;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.belrario.esf.entity.TransferPerson;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the people passed as "transferPersonList" and sends the tapped one to the handler:
 * what is "msgWhat", obj the TransferPerson and arg1 its position.
 */
public class TransferSelectFragment extends BaseDialogFragment implements AdapterView.OnItemClickListener {
    private List<TransferPerson> transferPersonList = new ArrayList<>();

    public TransferSelectFragment() {
        setLayoutParamsType(2);
        setCancelableOnTouchOutside(true);
    }

    @Override
    public View createContentView() {
        View view = inflater.inflate(R.layout.scree_pop_window, null);
        pwTitle = (TextView) view.findViewById(R.id.title);
        if (title != null) {
            pwTitle.setText(title);
        }
        Button back = (Button) view.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                dismiss();
            }
        });
        Bundle args = getArguments();
        if (args != null && args.getSerializable("transferPersonList") != null) {
            transferPersonList = (List<TransferPerson>) args.getSerializable("transferPersonList");
        }
        List<String> names = new ArrayList<>();
        for (TransferPerson item : transferPersonList) {
            names.add(item.getWorkerName());
        }
        ListView listview = (ListView) view.findViewById(R.id.list);
        listview.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        listview.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DSAgent.onAdapterClickView(parent, view, position);
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = msgWhat;
            msg.arg1 = position;
            msg.obj = transferPersonList.get(position);
            handler.sendMessage(msg);
        }
        dismiss();
    }
}
