/*
 * Shows the listing fragment in the shared base layout under a fixed title, with a top-right more
 * button that opens the second-hand shortcut popup. ButterKnife binds the title, the right button
 * and the back action in onCreate before setContent runs, because setContent uses those views.
 */
package com.belrario.oa.esf.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrario.basicui.widget.shortcut.CommPopWindow;
import com.belrario.basicui.widget.shortcut.ShortcutUtils;
import com.belrario.esf.activity.RecordPropertyActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.esf.fragment.SellHouseFragment;

public class SellListActivity extends BasicFragmentActivity implements View.OnClickListener {

    @BindView(R.id.topTitle)
    TextView mTitle;
    @BindView(R.id.rightBtn)
    ImageView right_btn;

    @OnClick(R.id.back)
    public void finishPage() {
        finish();
    }

    /**
     * Nothing in this class assigns it, so the default branch of onClick always sends 0.
     */
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        ButterKnife.bind(this);
        setContent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void setContent() {
        mTitle.setText("放盘");
        // The listing fragment is added into R.id.content only when no fragment is there yet.
        if (getSupportFragmentManager().findFragmentById(R.id.content) == null) {
            // After the activity is recreated, the fragment manager has already restored the
            // fragment into the container, so this check keeps a second copy from being added on
            // top of it.
            getSupportFragmentManager().beginTransaction().add(R.id.content, SellHouseFragment.newInstance()).commit();
        }
        right_btn.setImageResource(R.mipmap.basic_more_icon);
        right_btn.setOnClickListener(this);
        right_btn.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        switch (v.getId()) {
            case R.id.rightBtn:
                // The shortcut popup is anchored to the clicked button.
                CommPopWindow.newInstance().showPopupWindow(this, v, ShortcutUtils.getEsfShortCut(false), null);
                break;
            // Any other view that reaches this listener opens RecordPropertyActivity with type,
            // although right_btn is the only view this class registers.
            default:
                //放盘
                Intent intent = new Intent(this, RecordPropertyActivity.class);
                intent.putExtra("type", type);
                startActivity(intent);
                break;
        }
    }

    /**
     * Sets the window's alpha, from 0 for transparent to 1 for opaque, and turns on dimming behind
     * it; context must be an Activity, or the cast throws ClassCastException.
     */
    public static void setAttributes(Context context, float alpha) {
        Activity activity = ((Activity) context);
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        // Adds FLAG_DIM_BEHIND to the window's existing flags.
        lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        activity.getWindow().setAttributes(lp);
    }
}
