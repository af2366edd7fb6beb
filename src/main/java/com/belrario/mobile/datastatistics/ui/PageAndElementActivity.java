/*
 * Lets the user pick which statistic to view: business page opens or element clicks. The worker ID
 * and token from the launching intent are kept in fields and passed on when a row is tapped. Both
 * rows open ElementActivity and differ only in the pageType extra they send. Every handler reports
 * the click through DSAgent.onClickView before acting, and every handler ends by finishing this
 * screen.
 */
package com.belrario.mobile.datastatistics.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobile.datastatistics.R;

//选择对那种业务页面查询业务页面开启页数和点击元素次数
public class PageAndElementActivity extends AppCompatActivity {
    private ImageView back;//返回
    private RelativeLayout rlPage, rlElement;//业务页面开启页数，业务页面点击元素次数
    private String workerId;
    private String token;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_and_element);
        // Either value is null when the launching intent lacks the extra. The row handlers copy a
        // value only when it is non-empty, so a null or "" here means ElementActivity gets no such
        // extra at all.
        workerId = getIntent().getStringExtra("workerId");
        token = getIntent().getStringExtra("token");
        // This must run after setContentView, because findViewById finds nothing until the layout
        // has been inflated.
        initView();
    }

    private void initView() {
        // initialize widgets
        back = (ImageView) this.findViewById(R.id.back);
        rlPage = (RelativeLayout) this.findViewById(R.id.page_layout);
        rlElement = (RelativeLayout) this.findViewById(R.id.element_layout);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported before finish(), so the tracking call still sees a live
                // activity.
                DSAgent.onClickView(v);
                finish();
            }
        });
        rlPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                Intent intent = new Intent(PageAndElementActivity.this, ElementActivity.class);
                if (!TextUtils.isEmpty(workerId)) {
                    intent.putExtra("workerId", workerId);
                }
                if (!TextUtils.isEmpty(token)) {
                    intent.putExtra("token", token);
                }
                // The page-open row sends pageType 2 and the element-click row sends 1; nothing
                // else in the two intents differs.
                intent.putExtra("pageType", 2);
                startActivity(intent);
                // Finishing here takes this chooser off the back stack, so pressing back in
                // ElementActivity does not come back to it.
                finish();
            }
        });
        rlElement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                Intent intent = new Intent(PageAndElementActivity.this, ElementActivity.class);
                if (!TextUtils.isEmpty(workerId)) {
                    intent.putExtra("workerId", workerId);
                }
                if (!TextUtils.isEmpty(token)) {
                    intent.putExtra("token", token);
                }
                intent.putExtra("pageType", 1);
                startActivity(intent);
                finish();
            }
        });
    }
}
