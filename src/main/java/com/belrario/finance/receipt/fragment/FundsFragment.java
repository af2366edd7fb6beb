/*
 * Shows a bottom-anchored dialog that lists the fund items passed in the arguments under
 * "fundsItemList" and lets the user highlight one row before confirming. The caller must call
 * setOkBtnListener before the dialog is created, because initView attaches that listener to btnOk
 * only once, while the dialog is being built. Inside that listener the caller reads getSelectId.
 * The chosen position lives in selectId, which both the row click handler and the adapter's
 * getView use, so a click only has to update it and ask the list to rebind. A missing or empty
 * list dismisses the dialog at once.
 */
package com.belrario.finance.receipt.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.belrario.finance.R;
import com.belrario.finance.receipt.adapter.ViewHolder;
import com.belrario.finance.receipt.entity.FundsItem;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.List;

public class FundsFragment extends DialogFragment {
    private ListView listview;
    private Button back;
    private Button btnOk;
    private View.OnClickListener clickListener;
    private FundTypeAdapter adapter;
    private Context context;
    /**
     * A value of -1 means no row is chosen. Positions start at 0, so no row is highlighted at
     * first, and getSelectId returns -1 if the user confirms without picking.
     */
    private int selectId = -1;

    private List<FundsItem> fundsItemList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for the adapter, which inflates its rows with this context.
        this.context = activity;
    }

    public void setOkBtnListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.finance_BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.finance_fragment_receipt_fund);
        dialog.setCanceledOnTouchOutside(true); //触摸对话框外部是否取消对话框显示
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.AnimBottom);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The window takes three fifths of the display height, so a 1920 px display gives 1920 * 3
        // / 5 = 1152 px.
        lp.height = getActivity().getWindowManager().getDefaultDisplay().getHeight() * 3 / 5;
        window.setAttributes(lp);
        initView(dialog);
        return dialog;
    }

    private void initView(Dialog view) {
        listview = (ListView) view.findViewById(R.id.listview);
        back = (Button) view.findViewById(R.id.back);
        btnOk = (Button) view.findViewById(R.id.btnOk);

        Bundle args = getArguments();
        try {
            // If the arguments are absent or the value has another type, the exception is printed
            // and fundsItemList stays null, which leads to the dismiss branch below.
            fundsItemList = (List<FundsItem>) args.getSerializable("fundsItemList");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (fundsItemList == null || fundsItemList.size() == 0) {
            dismiss();
        } else {
            adapter = new FundTypeAdapter();
            listview.setAdapter(adapter);
        }

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent,view,position);
                // notifyDataSetChanged makes getView run again, so the old row goes back to c5 and
                // the new one turns c6.
                selectId = position;
                adapter.notifyDataSetChanged();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                dismiss();
            }
        });

        // The listener is whatever setOkBtnListener stored before this point, and it stays null if
        // that was never called.
        btnOk.setOnClickListener(clickListener);
    }

    public int getSelectId() {
        return selectId;
    }

    /**
     * Holds no state of its own and reads fundsItemList and selectId straight from the fragment.
     */
    class FundTypeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return fundsItemList == null ? 0 : fundsItemList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (null == convertView) {
                // Reuses the recycled row when there is one and inflates a new one only when
                // needed, passing false so it is not attached to the parent twice.
                convertView = LayoutInflater.from(context).inflate(R.layout.finance_item_select_pop, parent, false);
            }
            TextView txt_view = (TextView) ViewHolder.get(convertView, android.R.id.text1);
            // Concatenating with "" turns a null name into the text "null" instead of throwing.
            txt_view.setText(fundsItemList.get(position).getName() + "");
            // Both branches set the background because recycled rows may still carry another row's
            // highlight.
            if (selectId == position) {
                txt_view.setBackgroundResource(R.color.finance_receipt_c6);
            } else {
                txt_view.setBackgroundResource(R.color.finance_receipt_c5);
            }
            return convertView;
        }
    }

}
