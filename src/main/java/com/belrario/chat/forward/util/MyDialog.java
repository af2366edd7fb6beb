/*
 * Two-button confirmation dialog whose layout is chosen by the type passed in. Only TYPE_SHARE_SSK
 * builds views. For that type the left button is labelled with a prefix plus the title and gets
 * myCancleOnClickListener, and the right button gets clickListener. The overloaded constructors
 * all chain to the four-argument one and then store their extra values.
 */
package com.belrario.chat.forward.util;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.netease.nim.demo.R;

@SuppressLint("CutPasteId")
public class MyDialog extends Dialog implements DialogInterface.OnKeyListener {


    private TextView tvTitle;
    private Button btnCancle;
    private Button btnOk;
    private View.OnClickListener clickListener;
    private View.OnClickListener myCancleOnClickListener;
    private int type,groupType;
    private Object obj;
    private boolean isUpdate = false;
    /**
     * This is the only type value onCreate handles; any other type leaves the dialog without a
     * content view.
     */
    public static final int TYPE_SHARE_SSK = 20;
    private String title;
    private Context context;

    /**
     * Base constructor that every other constructor calls first, so context, click listener and
     * type are always set.
     */
    public MyDialog(Context context, View.OnClickListener clickListener, int theme, int type) {
        super(context, theme);
        this.context = context;
        this.clickListener = clickListener;
        this.type = type;
    }

    public MyDialog(Context context, View.OnClickListener clickListener, int theme, int type, Object obj) {
        this(context, clickListener, theme, type);
        this.obj = obj;
    }

    public MyDialog(Context context, View.OnClickListener clickListener, int theme, int type, Object obj, boolean isUpdate) {
        this(context, clickListener, theme, type);
        this.obj = obj;
        this.isUpdate = isUpdate;
    }

    public MyDialog(Context context, View.OnClickListener clickListener, int theme, int type, String title,int groupType) {
        this(context, clickListener, theme, type);
        this.title = title;
        this.groupType = groupType;
    }

    /**
     * 左按钮使用 myCancleOnClickListener，右按钮使用 clickListener
     */
    public MyDialog(Context context,View.OnClickListener myCancleOnClickListener, View.OnClickListener clickListener, int theme, int type,String title) {

        this(context,clickListener,theme,type);
        this.myCancleOnClickListener = myCancleOnClickListener;
        this.title = title;
    }

    public MyDialog(Context context, View.OnClickListener clickListener, int theme, int type, String title) {
        this(context, clickListener, theme, type);
        this.title = title;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before any setContentView, as the window requires.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // This code dismisses the dialog on neither button, so any closing is left to the supplied
        // listeners. With constructors other than the two-listener one, myCancleOnClickListener is
        // null, so the left button gets no handler.
        switch (type) {
            case TYPE_SHARE_SSK:
                setContentView(R.layout.new_view_dialog_ssk);
                tvTitle = (TextView) findViewById(R.id.title);
                btnCancle = (Button) findViewById(R.id.close);
                btnCancle.setText("返回" + title);
                btnOk = (Button) findViewById(R.id.submint);
                btnCancle.setOnClickListener(myCancleOnClickListener);
                btnOk.setOnClickListener(clickListener);

                break;

        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        switch (keyCode) {

            // Back dismisses the dialog and returns false, so the key event is not consumed.
            case KeyEvent.KEYCODE_BACK:
                MyDialog.this.dismiss();
                return false;
            default:
                break;
        }
        return false;
    }
}
