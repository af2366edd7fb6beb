package com.belrario.jjsshop.activity;

import android.os.Bundle;

import com.belrario.base.activity.BaseActivity;
import com.belrario.jjsshop.R;
import com.belrario.jjsshop.fragment.ShopMainFragment;

public class ShopMainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_main);
        // Places the fragment from ShopMainFragment.getInstance() into R.id.content when this
        // activity is first created; a restored fragment is kept on recreation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content, ShopMainFragment.getInstance()).commit();
        }
    }

}
