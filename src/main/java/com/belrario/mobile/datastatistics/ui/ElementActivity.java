package com.belrario.mobile.datastatistics.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobile.datastatistics.DSManager;
import com.belrario.mobile.datastatistics.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The recorded counts, most frequent first: pageType 2 lists how often each page was opened,
 * pageType 1 how often each element was clicked.
 */
public class ElementActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_element);
        int pageType = getIntent().getIntExtra("pageType", 1);
        ImageView back = (ImageView) findViewById(R.id.back);
        TextView title = (TextView) findViewById(R.id.title);
        ListView list = (ListView) findViewById(R.id.list);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
        title.setText(pageType == 2 ? "业务页面开启次数" : "业务页面点击元素次数");
        Map<String, Long> counts = DSManager.getInstance()
                .countRecords(pageType == 2 ? DSManager.TYPE_PAGE : DSManager.TYPE_CLICK);
        List<String> rows = new ArrayList<>();
        for (Map.Entry<String, Long> entry : counts.entrySet()) {
            rows.add(entry.getKey() + "    " + entry.getValue());
        }
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
