/*
 * Shows a full-screen dialog holding a single-choice list of strings with a cancel and a confirm
 * button. Tapping a row recolours the visible rows and records its position in mPosition.
 * Confirming dismisses the dialog and hands the chosen string and its index to the callback
 * registered through setmOnOkBack. Callers fill the list through setData.
 */
package com.belrario.inspection.view;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belrario.inspection.adapter.StringAdapter;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 部门角色选择更换Dialog
 */
public class AppDialog extends Dialog {
    private Window mWindow = null;
    private Context mContext;
    private ListView listview;
    private Button back, backOk;
    private View panter_view;
    private StringAdapter mAdapter;
    private ArrayList<String> list;
    /**
     * Index of the selected row; it starts at 0, so confirming without tapping a row returns the
     * first entry, and only the cancel button resets it.
     */
    private int mPosition = 0;
    private onOkBack mOnOkBack;
    private LinearLayout list_layout;

    public AppDialog(Context context) {
        super(context, R.style.Dialog_Fullscreen);
        mContext = context;
        setCanceledOnTouchOutside(true);
        initAnimation();
        // initView must run before eventWidget, which attaches listeners to the buttons and list
        // view that initView looks up.
        initView();
        eventWidget();

    }

    private void initView() {
        list = new ArrayList<>();
        // The adapter is given the same list that setData later appends to before notifying the
        // adapter.
        mAdapter = new StringAdapter(mContext, list, 0, false);
        panter_view = View.inflate(mContext, R.layout.dialog_app, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        listview = (ListView) panter_view.findViewById(R.id.listview);
        back = (Button) panter_view.findViewById(R.id.role_back);
        backOk = (Button) panter_view.findViewById(R.id.role_btnOk);
        list_layout = (LinearLayout) panter_view.findViewById(R.id.list_layout);
        listview.setAdapter(mAdapter);
        addContentView(panter_view, params);
    }

    /**
     * 初始化动画
     */
    private void initAnimation() {
        mWindow = getWindow();
        mWindow.setWindowAnimations(R.style.App_dialog_animation);// 设置窗口弹出动画
        mWindow.setBackgroundDrawableResource(R.color.transparent50);// 设置窗口背景为透明
    }

    private void eventWidget() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Cancel resets the selection to the first row and makes no callback.
                mPosition = 0;
                dismiss();
            }
        });
        backOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // The dialog is dismissed before the callback runs; the size check skips the
                // callback when the list is empty, where position 0 has no entry.
                dismiss();
                if (null != mOnOkBack && mPosition < list.size()) {
                    mOnOkBack.onDiaClikc(list.get(mPosition), mPosition);
                }
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                // getChildCount covers only the rows currently laid out, so only visible rows are
                // reset to the normal colour; each row is cast to TextView, so the adapter's rows
                // must be TextViews.
                for (int i = 0; i < listview.getChildCount(); i++) {
                    TextView mTextView = (TextView) listview.getChildAt(i);
                    if (null != mTextView) {
                        mTextView.setTextColor(mContext.getResources().getColor(R.color.text_dialog_font_c1));
                    }
                }
                // Applied after the reset loop, so the tapped row ends up as the highlighted one.
                TextView mTextView = (TextView) view;
                mTextView.setTextColor(mContext.getResources().getColor(R.color.text_dialog_font_c8));
                mPosition = position;
            }
        });
    }

    /**
     * 设置列表数据
     *
     * @param data
     */
    public void setData(List<String> data) {
        // Entries are appended to any already present, never replacing them; a null or empty list
        // leaves the dialog unchanged.
        if (data != null && data.size() > 0) {
            list.addAll(data);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that no child view consumes closes the dialog before the default handling
        // runs.
        dismiss();
        return super.onTouchEvent(event);
    }

    public void setmOnOkBack(onOkBack mOnOkBack) {
        this.mOnOkBack = mOnOkBack;
    }

    public interface onOkBack {
        void onDiaClikc(String tag, int position);
    }
}
