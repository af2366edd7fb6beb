/*
 * Lets the user tick which fee items a contract covers and hands the choice back to the calling
 * screen as numeric codes. onCreate reads the incoming extras first, initView wires the checkboxes
 * and the title-bar buttons, and initData then pre-ticks boxes, either from an earlier selection
 * or by inverting an exclusion list. Codes "1" to "11" follow the order of the checkbox fields,
 * with "11" as the free-text "other" item. Saving rebuilds the list from the boxes and returns it
 * under the same extra keys it was read from, so the caller can pass it back later to restore the
 * state.
 */
package com.belrario.finance.e_contract.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.ContainsEmojiEditText;
import com.belrario.finance.R;
import com.belrario.mobile.datastatistics.DSAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @describe:	费用传单
 */

public class FeiYongChenDanActivity extends BaseActivity {

    private CheckBox shuifei;                                     //水费
    private CheckBox dianfei;                                     //电费
    private CheckBox dianhuaNetfei;                              //电话网络费
    private CheckBox ranqifei;                                    //燃气费
    private CheckBox dianshifei;                                  //有线电视费
    private CheckBox gongruanfei;                                //供暖费
    private CheckBox wuyeguanlifei;                               //物业管理费,取暖费
    private CheckBox zulinshuifei;                               //租赁税费,房产税
    private CheckBox tingchefei;                                  //停车费,修复补偿费
    private CheckBox qinjiefei;                                  //清洁费,装饰费
    private CheckBox qitafei;                                     //其他费用
    private ContainsEmojiEditText qitafeiyong;                          //其他费用
    private TextView tips;                                        //顶部提示
    /**
     * Incoming selection from the "fylist" extra; submint replaces it with the codes currently
     * ticked.
     */
    private List<String> feiYongList;                            //费用传单
    /**
     * Codes that must stay unticked when no earlier selection exists; initFanxuan ticks every
     * other code.
     */
    private List<String> fanxuanList;                            //反选传单
    private String qtfeiyongStr;
    private String topTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feiyong_chendan);
        // The extras are read before initView and initData, because both use them; any of them may
        // be null if the caller did not supply it.
        feiYongList = getIntent().getStringArrayListExtra("fylist");
        qtfeiyongStr = getIntent().getStringExtra("qitafy");
        topTitle = getIntent().getStringExtra("title");
        fanxuanList = getIntent().getStringArrayListExtra("fanxuanList");

        initView();
        initData();
    }

    private void initView() {
        shuifei = (CheckBox) findViewById(R.id.checkbox_shuiFei);
        dianfei = (CheckBox) findViewById(R.id.checkbox_dianFei);
        dianhuaNetfei = (CheckBox) findViewById(R.id.checkbox_telFei);
        ranqifei = (CheckBox) findViewById(R.id.checkbox_netFei);
        dianshifei = (CheckBox) findViewById(R.id.checkbox_ktFei);
        gongruanfei = (CheckBox) findViewById(R.id.checkbox_dtFei);
        wuyeguanlifei = (CheckBox) findViewById(R.id.checkbox_ljclFei);
        zulinshuifei = (CheckBox) findViewById(R.id.checkbox_wyglFei);
        tingchefei = (CheckBox) findViewById(R.id.checkbox_xfbpFei);
        qinjiefei = (CheckBox) findViewById(R.id.checkbox_zlsFei);
        qitafeiyong = (ContainsEmojiEditText) findViewById(R.id.qitafeiyong);
        qitafei = (CheckBox) findViewById(R.id.checkbox_qita);
        tips = (TextView) findViewById(R.id.tips);

        TextView title = (TextView) findViewById(R.id.title);
        title.setText(topTitle);
        // The prompt is built from the caller's title, so the same screen can serve different fee
        // lists.
        tips.setText("点击选择"+topTitle);
        TextView subBtn = (TextView) findViewById(R.id.titleRight);
        subBtn.setText("保存");
        subBtn.setVisibility(View.VISIBLE);
        subBtn.setTextColor(Color.parseColor("#E03236"));
        subBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                submint();
            }
        });

        // Back closes without calling setResult, so the caller receives RESULT_CANCELED and keeps
        // its old selection.
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
        }
        });

        // Unticking "other" clears and hides its text box, so a stale entry cannot be saved later;
        // ticking it shows the box again.
        qitafei.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    qitafeiyong.setVisibility(View.VISIBLE);
                }else {
                    qitafeiyong.setText("");
                    qitafeiyong.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Rebuilds the codes in ascending order from the boxes and ignores the original list. For
     * example, water and "other" ticked with "garbage" typed gives ["1","11"] and "garbage". If
     * "other" is not ticked, "qitafy" is returned as an empty string rather than the old text.
     */
    private void submint(){
        feiYongList = new ArrayList<>();
        qtfeiyongStr = "";
        if (shuifei.isChecked())
            feiYongList.add("1");
        if (dianfei.isChecked())
            feiYongList.add("2");
        if (dianhuaNetfei.isChecked())
            feiYongList.add("3");
        if (ranqifei.isChecked())
            feiYongList.add("4");
        if (dianshifei.isChecked())
            feiYongList.add("5");
        if (gongruanfei.isChecked())
            feiYongList.add("6");
        if (wuyeguanlifei.isChecked())
            feiYongList.add("7");
        if (zulinshuifei.isChecked())
            feiYongList.add("8");
        if (tingchefei.isChecked())
            feiYongList.add("9");
        if (qinjiefei.isChecked())
            feiYongList.add("10");
        if (qitafei.isChecked()){
            feiYongList.add("11");
            qtfeiyongStr = qitafeiyong.getText().toString();
        }

        Intent intent = new Intent();
        // The cast is only to pick the Serializable overload of putExtra; ArrayList already
        // implements it.
        intent.putExtra("fylist", (Serializable) feiYongList);
        intent.putExtra("qitafy", qtfeiyongStr);
        setResult(RESULT_OK, intent);
        finish();

    }

    /**
     * An earlier selection takes priority, and only an absent or empty one falls back to the
     * exclusion list. When both are empty, every box keeps its layout default.
     */
    private void initData() {
        if (feiYongList==null||feiYongList.size()==0){
            initFanxuan();
        }else {
            for (int k = 0; k < feiYongList.size(); k++) {
                setChexView(feiYongList.get(k));
            }
        }
    }

    private void initFanxuan() {
        if (fanxuanList ==null || fanxuanList.size()==0)
            return;
        // Walks codes 1 to 11 and ticks each one not listed. For example, fanxuanList ["2","5"]
        // ticks codes 1, 3, 4 and 6 to 11, which is nine boxes. Each entry is parsed with
        // Integer.valueOf, so a non-numeric entry throws NumberFormatException.
        for (int i=1;i<12;i++){
            boolean same = false;
            for (int j=0;j<fanxuanList.size();j++){
                if (Integer.valueOf(fanxuanList.get(j))==i){
                    same=true;
                }
            }
            if (!same){
                setChexView(i+"");
            }
        }
    }

    /**
     * Maps one code to its checkbox and only ever ticks, never unticks; codes outside "1" to "11"
     * are ignored.
     */
    private void setChexView(String s) {
        if (s.equals("1")){
            shuifei.setChecked(true);
        }else if (s.equals("2")){
            dianfei.setChecked(true);
        }else if (s.equals("3")){
            dianhuaNetfei.setChecked(true);
        }else if (s.equals("4")){
            ranqifei.setChecked(true);
        }else if (s.equals("5")){
            dianshifei.setChecked(true);
        }else if (s.equals("6")){
            gongruanfei.setChecked(true);
        }else if (s.equals("7")){
            wuyeguanlifei.setChecked(true);
        }else if (s.equals("8")){
            zulinshuifei.setChecked(true);
        }else if (s.equals("9")){
            tingchefei.setChecked(true);
        }else if (s.equals("10")){
            qinjiefei.setChecked(true);
        }else if (s.equals("11")){
            // Ticking first fires the listener, which makes the text box visible. The saved text
            // is set afterwards, so the listener has nothing to clear.
            qitafei.setChecked(true);
            qitafeiyong.setText(qtfeiyongStr);
        }
    }
}
