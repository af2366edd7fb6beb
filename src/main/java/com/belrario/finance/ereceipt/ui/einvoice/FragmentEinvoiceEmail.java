/*
 * Holds the email input for resending an invoice, prefilled with an address handed in through
 * newInstance. The hosting activity reads and validates the text through getEt_email. That field
 * is only set once onCreateView has run, so it must not be read before the view is created.
 */
package com.belrario.finance.ereceipt.ui.einvoice;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrario.base.activity.BaseFragment;
import com.belrario.finance.R;

public class FragmentEinvoiceEmail extends BaseFragment{

    private ClearEditText et_email;

    public ClearEditText getEt_email() {
        return et_email;
    }

    public void setEt_email(ClearEditText et_email) {
        this.et_email = et_email;
    }

    /**
     * The address is stored under "data" in the fragment's arguments, so it survives re-creation
     * of the fragment and is read back in initView.
     */
    public static FragmentEinvoiceEmail newInstance(String obj) {
        FragmentEinvoiceEmail fragment = new FragmentEinvoiceEmail();
        Bundle bundle = new Bundle();
        bundle.putString("data", obj);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_evinvoice_email,null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        et_email=(ClearEditText)view.findViewById(R.id.et_email);

        // A null or empty address leaves the field blank. Otherwise the cursor is placed after the
        // last character; for a 13-character address that is position 13.
        String oldEmail = (String) this.getArguments().get("data");
        if (!TextUtils.isEmpty(oldEmail)){
            et_email.setText(oldEmail);
            et_email.setSelection(oldEmail.length()); //将光标移至字符串末尾
        }

    }
}
