/*
 * Screen for the route "/basic/tel/loading". Glide loads the tel_loading mipmap resource into the
 * layout's image view, and the close button reports the click and finishes the activity.
 */
package com.belrario.basicui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.belrario.base.activity.BasicActivity;
import com.belrario.basicui.R;
import com.belrario.mobile.datastatistics.DSAgent;

@Route(path = "/basic/tel/loading")
public class TelNumberLoadActivity extends BasicActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tel_loading);
        ImageView imageView = (ImageView) findViewById(R.id.image);
        Glide.with(this).load(R.mipmap.tel_loading).into(imageView);
        ImageView close = (ImageView) findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported before finish, so it is logged even though the screen then
                // closes.
                DSAgent.onClickView(v);
                finish();
            }
        });
    }
}
