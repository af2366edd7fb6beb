/*
 * Shows a QR code that a customer or owner can scan to leave a review, next to a summary of the
 * person and the houses involved. The "type" extra picks the content. Types 1 and 4 are viewing
 * reviews, built from a ReserveDetail or else from the "name" and JSON "houseList" extras; type 2
 * is an entrust review built from an EntrustDetail. onCreate must set up the adapter before
 * initData fills it. The OrderComment extra supplies either a ready QR image URL or the content to
 * encode locally.
 */
package com.belrario.oa.assignment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.entity.EntrustDetail;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.oa.R;
import com.belrario.oa.assignment.entity.OrderComment;
import com.belrario.oa.entity.RealLookHouse;
import com.belrario.oa.entity.ReserveDetail;
import com.belrario.mobileoa.util.QRCodeUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class LookHouseCommentsQRPageActivity extends FragmentActivity implements View.OnClickListener {
    TextView tvNameOwner;
    TextView tvEntrustHouseRes;
    ImageView ivQRCodeComments;
    TextView tvTitle;
    TextView tvQRIntroduce;
    TextView tvName;
    TextView tvHouse;
    ListView lvHouseSource;

    private List<String> houseSources;
    private ReserveDetail reserveDetail;
    private MyAdapter adapter;
    private EntrustDetail entrustDetail;
    private OrderComment orderComment;
    /**
     * Stays 0 when the extra is missing, in which case initData fills in nothing.
     */
    private int type = 0;//1、4:带看评价 2：委托评价

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments_qrcode_page);
        initView();
        //评价类型
        type = getIntent().getIntExtra("type", 0);
        // A failed cast is caught and logged, leaving orderComment null.
        try {
            // 接口参数
            orderComment = (OrderComment) getIntent().getSerializableExtra("orderComment");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // initAdapter must run before initData, which clears houseSources and adds rows to the
        // adapter.
        initAdapter();
        initData();
    }

    private void initView() {
        tvNameOwner = (TextView) findViewById(R.id.tv_name_owner);
        tvEntrustHouseRes = (TextView) findViewById(R.id.tv_entrust_house_resources);
        ivQRCodeComments = (ImageView) findViewById(R.id.iv_qrcode_comments);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvQRIntroduce = (TextView) findViewById(R.id.tv_qr_introduce);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvHouse = (TextView) findViewById(R.id.tv_house);
        lvHouseSource = (ListView) findViewById(R.id.lv_house_source);

        ((TextView) findViewById(R.id.topTitle)).setText("二维码");
        findViewById(R.id.leftBtn).setOnClickListener(this);
    }

    private void initData() {
        if (type == 1 || type == 4) {//带看评价
            tvTitle.setText("带看信息");
            tvQRIntroduce.setText("可邀请客户扫描二维码进行带看评价");
            tvName.setText("客户姓名：");
            tvHouse.setText("带看房源：");
            // 申请信息
            reserveDetail = (ReserveDetail) getIntent().getSerializableExtra("data");
            if (reserveDetail != null) {
                tvNameOwner.setText(reserveDetail.getUserName());
                // Each house becomes one row. Types 2 and 3 join building, unit and house number
                // with spaces, so "A", "B", "101" gives "A B 101"; other types show only the
                // building name.
                if (reserveDetail.getRealLookHouse() != null && reserveDetail.getRealLookHouse().size() > 0) {
                    houseSources.clear();
                    for (RealLookHouse rlh : reserveDetail.getRealLookHouse()) {
                        String tempInfo = new String();
                        if (rlh.getType() == 2 || rlh.getType() == 3) {
                            tempInfo = rlh.getLpName() + " " + rlh.getDgName() + " " + rlh.getHouseNumber();
                        } else {
                            tempInfo = rlh.getLpName();
                        }
                        houseSources.add(tempInfo);
                    }
                    adapter.addAll(houseSources);
                    adapter.notifyDataSetChanged();
                }
                // Runs after the intro text above is set, so that text is overwritten according to
                // which QR source is used.
                getCommentsUrl();
            } else {//接口提供参数
                String name = getIntent().getStringExtra("name");
                String houseList = getIntent().getStringExtra("houseList");//json
                if (!TextUtils.isEmpty(name)) {
                    tvNameOwner.setText(name);
                }
                if (!TextUtil.isEmptyContent(houseList)) {
                    // houseList is a JSON array parsed into RealLookHouse items, formatted into
                    // rows the same way as above.
                    List<RealLookHouse> houseS = JSON.parseArray(houseList, RealLookHouse.class);
                    houseSources.clear();
                    for (RealLookHouse rlh : houseS) {
                        String tempInfo = new String();
                        if (rlh.getType() == 2 || rlh.getType() == 3) {
                            tempInfo = rlh.getLpName() + " " + rlh.getDgName() + " " + rlh.getHouseNumber();
                        } else {
                            tempInfo = rlh.getLpName();
                        }
                        houseSources.add(tempInfo);
                    }
                    adapter.addAll(houseSources);
                    adapter.notifyDataSetChanged();
                }
                getCommentsUrl();
            }
        } else if (type == 2) {
            entrustDetail = (EntrustDetail) getIntent().getSerializableExtra("data");
            tvTitle.setText("委托信息");
            tvName.setText("业主姓名：");
            tvHouse.setText("委托房源：");
            tvQRIntroduce.setText("可邀请业主扫描二维码进行委托评价");
            if (entrustDetail != null) {
                // 提取二维码显示
                getCommentsUrl();
                tvNameOwner.setText(entrustDetail.getUserName());// 业主姓名：
                String tempInfo = new String();
                if (entrustDetail.getType() == 2 || entrustDetail.getType() == 3) {
                    tempInfo = entrustDetail.getLpName() + " " + entrustDetail.getDgName() + " " + entrustDetail.getFhId();
                } else {
                    tempInfo = entrustDetail.getLpName();
                }
                houseSources.clear();
                houseSources.add(tempInfo);
                adapter.addAll(houseSources);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void initAdapter() {
        // The adapter starts empty and receives rows later through addAll; houseSources is only a
        // staging list.
        houseSources = new ArrayList<>();
        adapter = new MyAdapter(this, R.layout.item_simple_string_list);
        lvHouseSource.setAdapter(adapter);
    }

    class MyAdapter extends ArrayAdapter<String> {
        private int mResourceId;

        public MyAdapter(Context context, int textViewResourceId) {
            super(context, textViewResourceId);
            mResourceId = textViewResourceId;
        }

        @Override
        public View getView(int position, @Nullable View convertView, ViewGroup parent) {
            String s = getItem(position);
            // A new row is inflated on every call rather than reusing convertView, with no parent
            // attached.
            View view = getLayoutInflater().inflate(mResourceId, null);
            TextView textView = (TextView) view.findViewById(R.id.tv_house_info);
            textView.setText(s);
            return view;
        }
    }

    //评论二维码
    private void getCommentsUrl() {
        //二维码地址是否已提供
        if (TextUtils.isEmpty(orderComment.getQdCodeUrl())) {
            //本地生成二维码
            ivQRCodeComments.setImageBitmap(QRCodeUtils.createCode(orderComment.getUrlContent(), 320, 320));
            // With no URL, a 320 by 320 bitmap is encoded locally from urlContent. Type 2 gets the
            // owner/entrust wording, and types 1 and 4 get the customer/viewing wording.
            if (type == 2) {
                tvQRIntroduce.setText("可邀请业主扫描二维码进行委托评价");
            } else {
                tvQRIntroduce.setText("可邀请客户扫描二维码进行带看评价");
            }
        } else {
            // A provided URL takes precedence over local generation. ImageLoader loads it into the
            // same view, and the intro text then asks for WeChat scanning instead.
            ImageLoader.getInstance().displayImage(orderComment.getQdCodeUrl(), ivQRCodeComments);
            //微信二维码
            if (type == 2) {
                tvQRIntroduce.setText("可邀请用户使用微信“扫一扫”进行委托评价");
            } else {
                tvQRIntroduce.setText("可邀请用户使用微信“扫一扫”进行带看评价");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only the back button is registered; the click is reported to the statistics agent and the
     * page closes.
     */
    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        switch (v.getId()) {
            case R.id.leftBtn:
                finish();
                break;
        }
    }
}
