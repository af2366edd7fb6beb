package com.belrario.oa.hzdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrario.basicui.entity.CommPopWindowBean;
import com.belrario.basicui.widget.shortcut.CommPopWindow;
import com.belrario.basicui.widget.shortcut.ShortcutListener;
import com.belrario.basicui.widget.shortcut.ShortcutUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.client.activity.SendConnectActivity;
import com.belrario.oa.hzdk.fragment.CooperationFragment;
import com.belrario.utils.ActivityUtils;

/**
 * Cooperation list screen that hosts one CooperationFragment; the right button opens a shortcut
 * popup.
 */
public class CooperationListActivity extends BasicFragmentActivity implements View.OnClickListener {

    @BindView(R.id.leftBtn)
    ImageView left_btn;
    @BindView(R.id.topTitle)
    TextView mTitle;
    @BindView(R.id.rightBtn)
    ImageView right_btn;

    PopupWindow popupWindow;
    private int type = 0;
    private int startmode = 0;
    private int cooperationIn;

    @OnClick(R.id.leftBtn)
    public void finishPage() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        // Must run after setContentView and before initView, which reads mTitle and right_btn;
        // otherwise those fields are still null.
        ButterKnife.bind(this);
        initView();

        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        startmode = intent.getIntExtra("startmode", 0);
        cooperationIn = intent.getIntExtra("cooperationIn", 0);
        // Only startmode 8 calls closeFronteActs before the fragment is added; the default 0 skips
        // it.
        if (startmode == 8) {
            ActivityUtils.getInstance(this).closeFronteActs();
        }
        // type 1 passes "1"; any other value, including the default 0 for a missing extra, passes
        // "2".
        CooperationFragment fragment = CooperationFragment.newInstance(type == 1 ? "1" : "2");

        getSupportFragmentManager().beginTransaction().add(R.id.content, fragment).commit();


    }

    private void initView() {
        mTitle.setText("合作");

            right_btn.setImageResource(R.mipmap.basic_more_icon);
            right_btn.setOnClickListener( this );
            right_btn.setVisibility( View.VISIBLE );
    }


    @Override
    public void onClick(View view) {
        DSAgent.onClickView( view );
        switch (view.getId()) {
            case R.id.rightBtn:
                DSAgent.onClickEvent( "JJSKY263", "合作列表点击加号" );
                // Only cooperationIn 100 gets the shortcut list and a listener; any other value,
                // including the default 0, opens the popup with null items and no listener.
                if (cooperationIn==100) {
                    CommPopWindow.newInstance().showPopupWindow( this, view, ShortcutUtils.getFQHZShortCut(), new ShortcutListener() {
                        @Override
                        public void onShortcutCkick(int postion, CommPopWindowBean bean) {
                            // Only position 1 is acted on; taps on other positions do nothing.
                            if (postion==1) {
                                DSAgent.onClickEvent( "JJSKY264", "合作列表点击发起合作" );
                                startActivity( new Intent(CooperationListActivity.this, SendConnectActivity.class));
                            }
                        }
                    } );
                }else {
                    CommPopWindow.newInstance().showPopupWindow( this, view, null, null );

                }
                break;
            // Clicks arrive here from the popup built in showPopupWindow, which sets this activity
            // as the item's listener.
            case R.id.tvItem1:
                DSAgent.onClickEvent( "JJSKY264", "合作列表点击发起合作" );
                startActivity( new Intent(this, SendConnectActivity.class));
                break;
        }
    }

    /**
     * Built once and reused; the window is dimmed to 0.5 while the popup shows and restored to 1.0
     * on dismiss.
     */
    private void showPopupWindow(View parent) {
        if (popupWindow == null) {
            View department_view_pop = LayoutInflater.from(this).inflate(R.layout.view_house_pop_single, null);
            TextView tvItem1 = (TextView) department_view_pop.findViewById(R.id.tvItem1);
            Drawable top = getResources().getDrawable(R.mipmap.hezuo_icon);
            tvItem1.setCompoundDrawablesWithIntrinsicBounds(top, null, null, null);
            tvItem1.setText("发起合作");
            tvItem1.setOnClickListener(this);

            popupWindow = new PopupWindow(department_view_pop, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_top_background));
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setAttributes((CooperationListActivity.this), 1.0f);
                }
            });
        }
        setAttributes((CooperationListActivity.this), 0.5f);
        popupWindow.showAsDropDown(parent);

    }

    /**
     * The context must be an Activity or the cast throws ClassCastException. FLAG_DIM_BEHIND is
     * added to the window's existing flags.
     */
    public static void setAttributes(Context context, final float alpha) {
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams lp;
        lp = window.getAttributes();
        lp.alpha = alpha;
        lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(lp);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
