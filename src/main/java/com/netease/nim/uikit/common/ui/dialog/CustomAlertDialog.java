package com.netease.nim.uikit.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 从底部弹出的选项列表，点选一项后关闭
 */
public class CustomAlertDialog extends Dialog {

    public interface onSeparateItemClickListener {
        void onClick();
    }

    private final List<String> itemTexts = new ArrayList<>();
    private final List<onSeparateItemClickListener> itemListeners = new ArrayList<>();
    private String title;
    private TextView titleView;
    private ArrayAdapter<String> adapter;

    public CustomAlertDialog(Context context) {
        super(context, R.style.MyDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.nim_custom_alert_dialog);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        titleView = (TextView) findViewById(R.id.dialog_title);
        updateTitle();
        ListView listView = (ListView) findViewById(R.id.dialog_list);
        adapter = new ArrayAdapter<>(getContext(), R.layout.nim_custom_alert_dialog_item, R.id.dialog_item_text, itemTexts);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                itemListeners.get(position).onClick();
            }
        });
    }

    public void setTitle(String title) {
        this.title = title;
        updateTitle();
    }

    private void updateTitle() {
        if (titleView != null) {
            titleView.setText(title);
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }
    }

    public void addItem(String text, onSeparateItemClickListener listener) {
        itemTexts.add(text);
        itemListeners.add(listener);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 清空选项
     */
    public void clearData() {
        itemTexts.clear();
        itemListeners.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
