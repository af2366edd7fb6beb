/*
 * Offers two ways to import a customer and returns the picked result to the calling screen. Row 0
 * opens the contact picker with request code PICK_CONTACT. The other row opens
 * "/newcus/CusListActivity" through ARouter with type 1 and request code 10001. onActivityResult
 * passes the returned Intent back with RESULT_OK and finishes. The list rows come from types, so a
 * row's position decides which branch runs.
 */
package com.belrario.oa.xf.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belrario.adapter.SelectStringAdapter;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.utils.ActivityUtils;
import com.belrario.utils.SystemUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SelectTypeActivity extends BasicFragmentActivity {
    @BindView(R.id.left_btn)
    ImageView mLeftBtn;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.listView)
    ListView mListView;

    /**
     * Row order matters: position 0 is the contacts entry and any other position is the customer
     * list entry.
     */
    String[] types = {"从通讯录选择", "从个人客源选择"};

    /**
     * Used both to launch the contact picker and to recognise its reply in onActivityResult.
     */
    final int PICK_CONTACT = 10;

    List<String> phone = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xf_activity_select_type);
        ButterKnife.bind(this);
        // Paired with removePage in onDestroy.
        ActivityUtils.getInstance(this).addPage(this);
        initView();
    }

    private void initView() {
        mTitle.setText("导入客户");
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });

        mListView.setAdapter(new SelectStringAdapter(this, Arrays.asList(types), 4));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                // Every non-zero position takes the customer-list branch, so with two rows only
                // position 1 reaches it.
                if (position == 0) {
                    DSAgent.onEvent("A92013824", "");
                    SystemUtils.intentToContact(SelectTypeActivity.this, PICK_CONTACT);
                } else {
                    DSAgent.onEvent("A19896576", "");
                    ARouter.getInstance().build("/newcus/CusListActivity").withInt("type", 1).navigation(SelectTypeActivity.this, 10001);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A contact pick is forwarded only when the result is RESULT_OK; any other request code
        // with RESULT_OK is ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PICK_CONTACT) {
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        } else {
            // The customer-list reply is forwarded only on the non-OK path, and only if it carries
            // a non-null "cusBean" extra; the caller still receives RESULT_OK.
            if (requestCode == 10001 && data != null) {
                if (data.getSerializableExtra("cusBean") != null) {
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityUtils.getInstance(this).removePage(this);
    }
}
