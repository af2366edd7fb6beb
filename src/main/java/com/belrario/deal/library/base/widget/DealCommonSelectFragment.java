/*
 * Shows a dismissable dialog with one list of choices, where the integer field type picks which of
 * ten choice sets is listed. createContentView finds the title, back button and list, then calls
 * initView, which builds the list adapter from a string-array resource or from caller-supplied
 * lists. When a row is tapped, onItemClick writes the chosen text into the target TextView tv and
 * clears tvClear and tvClear1 if the text changed. For most kinds it also tags tv with a value/key
 * Bundle, then posts a selection event on the default EventBus and dismisses. The type, tv and any
 * lists must be set before the view is created, because initView reads them once.
 */
package com.belrario.deal.library.base.widget;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.belrario.deal.library.R;
import com.belrario.deal.library.base.adapter.ViewHolder;
import com.belrario.deal.library.transactionReport.event.AddBaseInfoSelectEvent;
import com.belrario.deal.library.transactionReport.event.AddCustomerSelectEvent;
import com.belrario.deal.library.transactionReport.event.AddLpInfoSelectEvent;
import com.belrario.deal.library.transactionReport.event.AddTcfSelectEvent;
import com.belrario.mobile.datastatistics.DSAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Used as its own row-click listener, so every tap on the list goes to onItemClick below.
 */
public class DealCommonSelectFragment extends BaseDialogFragment implements AdapterView.OnItemClickListener{
    private ListView listview;
    /**
     * Raw ArrayAdapter for the current type; mHandler puts it back on the list later, so it is
     * kept even when the TCF kind shows FirstAdapter instead.
     */
    private ArrayAdapter adapter;
    private Button back;
    /**
     * Supplies two parallel lists for the WYYT kind: the text at index i is shown, and the key at
     * the same index is sent in the event. proTypeKey therefore needs at least as many entries as
     * proTypeVaule. Call this before the view is built so initView can use the lists.
     */
    public void initProTypeData(ArrayList<String> proTypeVaule,ArrayList<String> proTypeKey){
        this.proTypeVaule=proTypeVaule;
        this.proTypeKey=proTypeKey;
    }
    /**
     * Sets the layout mode and lets a touch outside the dialog close it; both are applied through
     * the base dialog class.
     */
    public DealCommonSelectFragment() {
        setLayoutParamsType(2);
        setCancelableOnTouchOutside(true);  //设置点击区域之外可以dismiss
    }

    /**
     * Step counter for the back button; initView resets it to 0 and each back press lowers it by
     * one.
     */
    private int backType;

    /**
     * Chooses the adapter from type; a type matching no case leaves adapter unchanged and still
     * sets it on the list.
     */
    private void initView() {
        backType = 0;
        switch (type) {
            case SELECT_CQXZ_DEAL:
                adapter = new ArrayAdapter(context, R.layout.item_common_select_deallib, context.getResources().getStringArray(R.array.cqxz_tr));
                break;
            case SELECT_CJLX_DEAL:
                adapter = new ArrayAdapter(context, R.layout.item_common_select_deallib, context.getResources().getStringArray(R.array.cjlx_tr));
                break;
            case SELECT_WYYT_DEAL:
                // A null or empty caller list falls back to the built-in wyyt_tr array, and
                // onItemClick makes the same check so that the rows and the tap handling agree.
                if(proTypeVaule!=null&&proTypeVaule.size()!=0){
                    adapter = new ArrayAdapter(context, R.layout.item_common_select_deallib, proTypeVaule);
                }else{
                    adapter = new ArrayAdapter(context, R.layout.item_common_select_deallib, context.getResources().getStringArray(R.array.wyyt_tr));
                }
                break;
            case SELECT_FKFS_DEAL:
                adapter = new ArrayAdapter(context, R.layout.item_common_select_deallib, context.getResources().getStringArray(R.array.fkfs_tr));
                break;
            case SELECT_CUSTOMER_SHENFEN:
                adapter = new ArrayAdapter(context, R.layout.item_common_select_deallib, context.getResources().getStringArray(R.array.sf_tr));
                break;
            case SELECT_CUSTOMER_ZJLX:
                adapter = new ArrayAdapter(context, R.layout.item_common_select_deallib, context.getResources().getStringArray(R.array.card_id_tr));
                break;
            case SELECT_CUSTOMER_HYZK:
                adapter = new ArrayAdapter(context, R.layout.item_common_select_deallib, context.getResources().getStringArray(R.array.yzhyzk_tr));
                break;
            case SELECT_YEZHU_SHENFEN:
                adapter = new ArrayAdapter(context, R.layout.item_common_select_deallib, context.getResources().getStringArray(R.array.yzsf_tr));
                break;
            // The list shows FirstAdapter, which reads each entry's getValue(), while the
            // ArrayAdapter over the same list is kept only for mHandler to restore.
            case SELECT_TCF_DEAL:
                adapter = new ArrayAdapter(context, R.layout.item_common_select_deallib, tiChengFangList);
                listview.setAdapter(new FirstAdapter());
                // The early return skips the shared setAdapter call below, which would otherwise
                // replace FirstAdapter.
                return;
            case SELECT_CUSTOMER_TEL_COUNTRY:
                adapter = new ArrayAdapter(context, R.layout.item_common_select_deallib, context.getResources().getStringArray(R.array.tel_country_name_tr));
                break;
        }
        listview.setAdapter(adapter);
    }

    /**
     * Builds the dialog body. The list must be found and given its click listener before initView
     * runs, because initView sets an adapter on it.
     */
    @Override
    public View createContentView() {
        // Inflated with no parent; the base dialog class is left to place the returned view.
        View v = inflater.inflate(R.layout.scree_pop_window_deallib, null);
        pwTitle = (TextView) v.findViewById(R.id.title);
        // Keeps the layout's own title text when no title was given.
        if (title != null) {
            pwTitle.setText(title);
        }
        back = (Button) v.findViewById(R.id.back);
        listview = (ListView) v.findViewById(R.id.list);
        listview.setOnItemClickListener(this);

        initView();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // type holds the SELECT_ constants defined below, so this compares it with 1 to
                // decide between closing at once and the stepwise handling.
                if (type != 1) {
                    dismiss();
                } else {
                    // With backType 1 or 2, a message is sent to mHandler instead of closing; any
                    // other value closes the dialog.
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
                // Runs after every press, including the one that dismissed the dialog.
                backType--;
            }
        });
        return v;
    }


    /**
     * Maps a tapped row to its text by position in the same source the adapter was built from, so
     * a row index always names the entry the user saw. Each branch builds its own numeric or
     * string key, because the key schemes differ per kind.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DSAgent.onAdapterClickView(parent, view, position);
        // Only the TCF branch fills this; it holds tv's text from before the change.
        String preValue;
        Bundle bundle = new Bundle();
        String s;
        switch (type) {
            case SELECT_CJLX_DEAL:
                s = context.getResources().getStringArray(R.array.cjlx_tr)[position];
                // Clearing the dependent fields only when the text changes means picking the same
                // entry again leaves them as they were.
                if (!s.equals(tv.getText().toString())) {
                    if (tvClear != null) {
                        tvClear.setText("");
                    }
                    if (tvClear1 != null) {
                        tvClear1.setText("");
                    }
                }
                tv.setText(s);
                bundle.putString("value", context.getResources().getStringArray(R.array.cjlx_tr)[position]);
                // The Bundle tag key is position + 1 (row 0 gives 1), but the event key below
                // follows a different scheme.
                bundle.putInt("key", position + 1);
                tv.setTag(bundle);

                AddLpInfoSelectEvent event=new AddLpInfoSelectEvent();
                event.name="cjlx";
                event.value=context.getResources().getStringArray(R.array.cjlx_tr)[position];
                // Event keys: row 0 gives 2, row 1 gives 3, row 2 gives 9. Any other row keeps the
                // event's own default key.
                if(position==0){
                    event.key=position+2;
                }else if(position==1){
                    event.key=position+2;
                }else if(position==2){
                    event.key=position+7;
                }
                EventBus.getDefault().post(event);
                dismiss();
                break;
            case SELECT_WYYT_DEAL:
                // Uses the caller lists when present, so the key comes from proTypeKey rather than
                // from the row position.
                if(proTypeVaule!=null&&proTypeVaule.size()!=0){
                    s = proTypeVaule.get(position);
                    if (!s.equals(tv.getText().toString())) {
                        if (tvClear != null) {
                            tvClear.setText("");
                        }
                        if (tvClear1 != null) {
                            tvClear1.setText("");
                        }
                    }
                    tv.setText(s);
                    bundle.putString("value", s);
                    bundle.putInt("key", position + 1);
                    tv.setTag(bundle);
                    AddBaseInfoSelectEvent event1 = new AddBaseInfoSelectEvent();
                    event1.name = "wyyt";
                    event1.value = s;  //内容
                    event1.key = proTypeKey.get(position);
                    EventBus.getDefault().post(event1);
                }else{
                    s = context.getResources().getStringArray(R.array.wyyt_tr)[position];
                    if (!s.equals(tv.getText().toString())) {
                        if (tvClear != null) {
                            tvClear.setText("");
                        }
                        if (tvClear1 != null) {
                            tvClear1.setText("");
                        }
                    }
                    tv.setText(s);
                    bundle.putString("value", context.getResources().getStringArray(R.array.wyyt_tr)[position]);
                    bundle.putInt("key", position + 1);
                    tv.setTag(bundle);

                    AddBaseInfoSelectEvent event1 = new AddBaseInfoSelectEvent();
                    event1.name = "wyyt";
                    event1.value = context.getResources().getStringArray(R.array.wyyt_tr)[position];  //内容
                    // Built-in list: row 0 sends key "1", and every later row sends position + 6,
                    // so row 3 sends "9". The key is a string here, unlike the customer events.
                    if(position==0){
                        event1.key="" +(position+1);  //key:1应设为1，其余的设为,原业态key+5
                    }else{
                        event1.key="" +(position+6);
                    }
                    EventBus.getDefault().post(event1);
                }
                dismiss();
                break;
            case SELECT_CQXZ_DEAL:
                s = context.getResources().getStringArray(R.array.cqxz_tr)[position];
                if (!s.equals(tv.getText().toString())) {
                    if (tvClear != null) {
                        tvClear.setText("");
                    }
                    if (tvClear1 != null) {
                        tvClear1.setText("");
                    }
                }
                tv.setText(s);
                bundle.putString("value", context.getResources().getStringArray(R.array.cqxz_tr)[position]);
                bundle.putInt("key", position + 1);
                tv.setTag(bundle);
                AddBaseInfoSelectEvent event2 = new AddBaseInfoSelectEvent();
                event2.name = "cqxz";
                event2.value = context.getResources().getStringArray(R.array.cqxz_tr)[position];  //内容
                // Key is the one-based row as a string, so row 0 sends "1".
                event2.key = "" + (position + 1);
                EventBus.getDefault().post(event2);
                dismiss();
                break;
            case SELECT_CUSTOMER_SHENFEN:
                s = context.getResources().getStringArray(R.array.sf_tr)[position];
                if (!s.equals(tv.getText().toString())) {
                    if (tvClear != null) {
                        tvClear.setText("");
                    }
                    if (tvClear1 != null) {
                        tvClear1.setText("");
                    }
                }
                tv.setText(s);
                bundle.putString("value", context.getResources().getStringArray(R.array.sf_tr)[position]);
                // The tag stores position + 4 for every row, so row 3 is tagged 7, while the event
                // below sends 9 for that row.
                bundle.putInt("key", position + 4);
                tv.setTag(bundle);

                AddCustomerSelectEvent event6 = new AddCustomerSelectEvent();
                // Rows 0 to 2 send keys 4 to 6, and row 3 sends 9; any later row keeps the event's
                // default key.
                if(position==0|| position ==1||position==2 ){
                    event6.key=  position + 4;
                }else if(position==3){
                    event6.key= position +6;
                }
                event6.value = context.getResources().getStringArray(R.array.sf_tr)[position];
                event6.name="shenfen";
                EventBus.getDefault().post(event6);
                dismiss();
                break;
            case SELECT_CUSTOMER_HYZK:
                s = context.getResources().getStringArray(R.array.yzhyzk_tr)[position];
                // This kind only sets the text and posts the event; it neither clears the
                // dependent fields nor tags tv.
                tv.setText(s);
                AddCustomerSelectEvent event3 = new AddCustomerSelectEvent();
                event3.key = position+1;
                event3.value = context.getResources().getStringArray(R.array.yzhyzk_tr)[position];
                event3.name="yzhyzk";
                EventBus.getDefault().post(event3);
                dismiss();
                break;
            case SELECT_CUSTOMER_ZJLX:
                s = context.getResources().getStringArray(R.array.card_id_tr)[position];
                if (!s.equals(tv.getText().toString())) {
                    if (tvClear != null) {
                        tvClear.setText("");
                    }
                    if (tvClear1 != null) {
                        tvClear1.setText("");
                    }
                }
                tv.setText(s);
                bundle.putString("value", context.getResources().getStringArray(R.array.card_id_tr)[position]);
                bundle.putInt("key", position + 1);
                tv.setTag(bundle);

                AddCustomerSelectEvent event7 = new AddCustomerSelectEvent();
                event7.name="zjlx";
                event7.value = context.getResources().getStringArray(R.array.card_id_tr)[position];
                event7.key = position + 1;
                EventBus.getDefault().post(event7);
                dismiss();
                break;
            case SELECT_CUSTOMER_TEL_COUNTRY:
                s = context.getResources().getStringArray(R.array.tel_country_name_tr)[position];
                if (!s.equals(tv.getText().toString())) {
                    if (tvClear != null) {
                        tvClear.setText("");
                    }
                    if (tvClear1 != null) {
                        tvClear1.setText("");
                    }
                }
                tv.setText(s);
                bundle.putString("value", context.getResources().getStringArray(R.array.tel_country_name_tr)[position]);
                bundle.putInt("key", position + 1);
                tv.setTag(bundle);

                AddCustomerSelectEvent event8 = new AddCustomerSelectEvent();
                event8.name="telCountry";
                event8.value = context.getResources().getStringArray(R.array.tel_country_name_tr)[position];
                // The event key is the zero-based row, so row 0 sends 0, while the Bundle tag
                // above holds position + 1.
                event8.key = position ;
                EventBus.getDefault().post(event8);
                dismiss();
                break;
            case SELECT_YEZHU_SHENFEN:
                s = context.getResources().getStringArray(R.array.yzsf_tr)[position];
                if (!s.equals(tv.getText().toString())) {
                    if (tvClear != null) {
                        tvClear.setText("");
                    }
                    if (tvClear1 != null) {
                        tvClear1.setText("");
                    }
                }
                tv.setText(s);
                AddCustomerSelectEvent event9 = new AddCustomerSelectEvent();
                // Rows 0 to 2 send keys 1 to 3, and row 3 sends 7; tv gets no Bundle tag in this
                // kind.
                if(position==0|| position ==1||position==2 ){
                    event9.key= position + 1;
                }else if(position==3){
                    event9.key=  position + 4;
                }
                event9.value = context.getResources().getStringArray(R.array.yzsf_tr)[position];
                event9.name="yzshenfen";
                EventBus.getDefault().post(event9);
                dismiss();
                break;
            case SELECT_FKFS_DEAL:
                s = context.getResources().getStringArray(R.array.fkfs_tr)[position];
                if (!s.equals(tv.getText().toString())) {
                    if (tvClear != null) {
                        tvClear.setText("");
                    }
                    if (tvClear1 != null) {
                        tvClear1.setText("");
                    }
                }
                tv.setText(s);
                bundle.putString("value", context.getResources().getStringArray(R.array.fkfs_tr)[position]);
                bundle.putInt("key", position + 1);
                tv.setTag(bundle);
                AddBaseInfoSelectEvent event4 = new AddBaseInfoSelectEvent();
                event4.name = "fkfs";
                event4.value = context.getResources().getStringArray(R.array.fkfs_tr)[position];  //内容
                // Same one-based string key as CQXZ, so row 2 sends "3".
                event4.key = "" + (position + 1);
                EventBus.getDefault().post(event4);
                dismiss();
                break;
            case SELECT_TCF_DEAL:
                preValue = tv.getText().toString();
                // Values and keys are read by index from tiChengFangList, the same list
                // FirstAdapter renders, so row positions line up.
                s = tiChengFangList.get(position).getValue();
                if (!s.equals(preValue)) {
                    if (tvClear != null) {
                        tvClear.setText("");
                    }
                    if (tvClear1 != null) {
                        tvClear1.setText("");
                    }
                }
                tv.setText(s);
                bundle.putString("value", tiChengFangList.get(position).getValue());
                bundle.putInt("key", position + 1);
                tv.setTag(bundle);
                AddTcfSelectEvent event5 = new AddTcfSelectEvent();
                event5.name = "tcf";
                event5.value = tiChengFangList.get(position).getValue();
                // The key comes from the list entry itself, not from the row position; the tag
                // above still stores position + 1.
                event5.key = tiChengFangList.get(position).getKey();
                EventBus.getDefault().post(event5);
                dismiss();
                break;
        }
    }

    /**
     * The type values that initView and onItemClick switch on; a caller sets one of these as type
     * before the view is created.
     */
    public static final int SELECT_CJLX_DEAL = 104;
    public static final int SELECT_CQXZ_DEAL = 106;
    public static final int SELECT_TCF_DEAL = 107;
    public static final int SELECT_CUSTOMER_SHENFEN = 101;
    public static final int SELECT_CUSTOMER_TEL_COUNTRY = 103;
    public static final int SELECT_CUSTOMER_ZJLX = 102;
    public static final int SELECT_FKFS_DEAL = 108;
    public static final int SELECT_WYYT_DEAL = 105;
    public static final int SELECT_YEZHU_SHENFEN = 109;
    public static final int SELECT_CUSTOMER_HYZK = 110;

    /**
     * 处理返回键发送的消息，1时恢复列表并把返回键改为取消
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Handles only message 1; all other values fall through to default and do nothing.
            switch (msg.what) {
                case 1:
                    // Puts the plain ArrayAdapter back on the list, which for TCF replaces
                    // FirstAdapter.
                    listview.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    back.setText("取消");
                    // Removes all four compound drawables from the back button, leaving only the
                    // new text.
                    back.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Renders tiChengFangList rows with the item_area_select_deallib layout; onItemClick uses the
     * row position directly, so getItem and getItemId are never relied on there.
     */
    class FirstAdapter extends BaseAdapter {
        FirstAdapter() {
        }

        @Override
        public int getCount() {
            // A null list gives zero rows instead of an exception.
            return tiChengFangList == null ? 0 : tiChengFangList.size();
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
            // Recycles the row view the ListView passes back, and inflates a new one only when
            // none is given. The text is then set on every call, so a reused row never shows stale
            // text.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_area_select_deallib, parent, false);
            }
            ((TextView) ViewHolder.get(convertView, android.R.id.text1)).setText("" + tiChengFangList.get(position).getValue());
            return convertView;
        }

    }
}
