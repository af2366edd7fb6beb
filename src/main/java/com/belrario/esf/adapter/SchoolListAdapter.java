/*
 * Lists the schools linked to a residential area, one row per school with its name and five
 * labelled fields. Each field falls back to "--" when empty. The admission brochure and
 * enrolment-points fields show a "view" label in a link colour when data exists. Tapping them
 * opens a web page route or an image viewer route through ARouter. Every call inflates a new row
 * and ignores convertView.
 */
package com.belrario.esf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belrario.adapter.BaseAdapter;
import com.belrario.adapter.ViewHolder;
import com.belrario.basicui.widget.TitleDesView;
import com.belrario.esf.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.ralravik.basicentity.esfEntity.SchoolList;

import java.util.ArrayList;
import java.util.List;

/**
 * 小区对应学校列表
 */
public class SchoolListAdapter extends BaseAdapter<SchoolList> {
    /**
     * Sets the base class's context and list fields directly instead of passing them to a super
     * constructor.
     */
    public SchoolListAdapter(Context context,List<SchoolList> list) {
        mContext = context;
        mList = list;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated with a null parent and without reusing convertView, so each getView builds a
        // new row.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.item_school, null);
        // ViewHolder.get looks each child up on this new view.
        TextView title = ViewHolder.get(view,R.id.title);


        TitleDesView xuexiaoxingzhi = ViewHolder.get(view,R.id.xuexiaoxingzhi);
        TitleDesView duikoufangyuan = ViewHolder.get(view,R.id.duikoufangyuan);
        TitleDesView zhaoshengjianzhang = ViewHolder.get(view,R.id.zhaoshengjianzhang);
        TitleDesView xuexileixing = ViewHolder.get(view,R.id.xuexileixing);
        TitleDesView duikouxiaoqu = ViewHolder.get(view,R.id.duikouxiaoqu);
        TitleDesView ruxuejifen = ViewHolder.get(view,R.id.ruxuejifen);

        // Unlike the other fields, an empty name leaves the title with whatever the layout gives
        // it instead of "--".
        final SchoolList schoolList = mList.get(position);
        //院校名称
        if (!TextUtils.isEmpty(schoolList.getName())) {
            title.setText(schoolList.getName());
        }
        //院校性质
        if (!TextUtils.isEmpty(schoolList.getNatureType())) {
            xuexiaoxingzhi.setValue(schoolList.getNatureType());
        }else {
            xuexiaoxingzhi.setValue("--");
        }

        //对口房源
        if (!TextUtils.isEmpty(schoolList.getSaleCount())) {
            // Adds a unit suffix to the count, so "12" is shown as "12套".
            duikoufangyuan.setValue(schoolList.getSaleCount()+"套");
        }else {
            duikoufangyuan.setValue("--");
        }

        //招生简章
        if (!TextUtils.isEmpty(schoolList.getZsjj())) {
            zhaoshengjianzhang.setValue("查看");
            // The link colour marks the field as tappable; the dark colour in the else branch is
            // the non-link text shade used when no brochure exists.
            zhaoshengjianzhang.setColore(Color.parseColor("#7A90B6"));
        }else {
            zhaoshengjianzhang.setValue("--");
            zhaoshengjianzhang.setColore(Color.parseColor("#252525"));
        }

        //学校类型
        if (!TextUtils.isEmpty(schoolList.getType())) {
            xuexileixing.setValue(schoolList.getType());
        }else {
            xuexileixing.setValue("--");
        }

        //对口小区
        if (!TextUtils.isEmpty(schoolList.getDivideLpCount())) {
            duikouxiaoqu.setValue(schoolList.getDivideLpCount()+"个");
        }else {
            duikouxiaoqu.setValue("--");
        }

        //入学积分
        if (!TextUtils.isEmpty(schoolList.getRxjf())) {
            ruxuejifen.setValue("查看");
            ruxuejifen.setColore(Color.parseColor("#7A90B6"));
        }else {
            ruxuejifen.setValue("--");
            ruxuejifen.setColore(Color.parseColor("#252525"));
        }

        // Attached whether or not a brochure exists. The value is checked again at click time.
        zhaoshengjianzhang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (!TextUtils.isEmpty(schoolList.getZsjj())) {
                    // Opens the web route with the brochure value as "url" and a fixed page title;
                    // nothing happens when the value is empty.
                    ARouter.getInstance().build("/esf/web")
                            .withSerializable("url",schoolList.getZsjj()+"")
                            .withSerializable("title","招生简章")
                            .navigation();
                }
            }
        });

        ruxuejifen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (!TextUtils.isEmpty(schoolList.getRxjf())){
                    String imgurl = schoolList.getRxjf();
                    ArrayList<String> imgList = new ArrayList<>();
                    // Splits comma-separated image URLs, so "a.jpg,b.jpg" gives two entries.
                    // Java's split drops trailing empty strings, so "a.jpg," gives one, while a
                    // leading comma keeps an empty first entry.
                    if (imgurl.contains(",")) {
                        String[] tag = imgurl.split(",");
                        for (int j = 0; j < tag.length; j++) {
                            imgList.add(tag[j]);
                        }
                    } else {
                        imgList.add(imgurl);
                    }
                    // Opens the image viewer route with the URL list under the key "picList".
                    ARouter.getInstance().build("/basic/pic/viewpage")
                            .withStringArrayList("picList",imgList)
                            .navigation();
                }
            }
        });

        return view;
    }
}
