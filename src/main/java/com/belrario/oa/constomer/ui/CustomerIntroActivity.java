/*
 * Full-screen intro that advances one picture per tap and closes after the last. index is
 * incremented before the switch, so the first tap shows picture 2, the third shows picture 4, and
 * the fourth tap (index 5) reaches default and finishes the activity.
 */
package com.belrario.oa.constomer.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.constomer.R;

/**
 * 客户模块说明页面
 */
public class CustomerIntroActivity extends AppCompatActivity {

    /**
     * Number of the picture currently shown; it is 1 before any tap.
     */
    private int index = 1;
    private ImageView mImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_customer_intro);
        mImageView = (ImageView) findViewById(R.id.img_intro);
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                index++;
                switch (index) {
                    case 1:
                        // Do Nothing
                        break;
                    case 2:
                        mImageView.setImageResource(R.mipmap.customer_intro_2);
                        break;
                    case 3:
                        mImageView.setImageResource(R.mipmap.customer_intro_3);
                        break;
                    case 4:
                        mImageView.setImageResource(R.mipmap.customer_intro_4);
                        break;
                    default:
                        finish();
                        break;
                }
            }
        });
    }
}
