/*
 * A Fragment despite its name. It packs title, type, from and value into its arguments and copies
 * them into static fields when it attaches. It then puts a NewClentFragment, built from the same
 * arguments, into its R.id.content container.
 */
package com.belrario.oa.constomer.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrario.base.activity.LazyBaseFragment;
import com.belrario.oa.constomer.R;

/**
 * 基础的客户模块Fragment
 */

public class CustomerListActivity extends LazyBaseFragment {

    /**
     * Static, so these fields are shared by every instance, and the most recently attached
     * fragment overwrites them. isShowSearch, category and searchType are not assigned here.
     */
    public static String titleStr;
    public static int type;
    public static boolean isShowSearch = true;
    public static int category;
    public static int searchType;
    public static String from;
    public static String value;

    /**
     * The inflated layout must contain R.id.content, which initViews fills.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_base_customer, container,
                false);
    }

    @Override
    public void onViewCreated(View contentView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
    }

    /**
     * The only shown way to set arguments. onAttach assumes they exist and would throw
     * NullPointerException without them.
     */
    public static CustomerListActivity getInstance(String title, int type, String from, String value) {
        CustomerListActivity fragment = new CustomerListActivity();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putInt("type", type);
        bundle.putString("from", from);
        bundle.putString("value", value);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        titleStr = getArguments().getString("title");
        // Defaults to 0 when "type" is absent.
        type = getArguments().getInt("type", 0);
        from = getArguments().getString("from");
        value = getArguments().getString("value");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initViews(View view) {

        // Plain commit, unlike the state-loss-tolerant commits used elsewhere. It throws
        // IllegalStateException if it runs after the state has been saved.
        getChildFragmentManager().beginTransaction().add(R.id.content, NewClentFragment.newInstance(getArguments())).commit();
    }

    @Override
    public void initData() {

    }
}
