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
        // Places the fragment from ShopMainFragment.getInstance() into R.id.content whenever this
        // activity is created.
        getSupportFragmentManager().beginTransaction().add(R.id.content, ShopMainFragment.getInstance()).commit();
    }

}
