/*
 * Shows a QR code that a customer or owner can scan to leave a review, with that person's name and
 * the houses involved. The type extra picks both the labels and how the data extra is read. Types
 * 1 and 4 read a list of viewing records plus a userName extra, and type 2 reads one entrust
 * record. Any other value, including the default 0, leaves the layout as it is. onCreate must
 * build the views and the adapter before initData, because initData fills houseSources and the
 * adapter and then calls getCommentsUrl to draw the code from the orderComment extra.
 */
package com.belrario.cus.activity;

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

import com.belrario.cus.R;
import com.belrario.cus.bean.OrderComment;
import com.belrario.cus.bean.RealLookHouseBean;
import com.belrario.entity.EntrustDetail;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.QRCodeUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class NewLookHouseCommentsQRPageActivity extends FragmentActivity implements View.OnClickListener {
    TextView tvNameOwner;
    TextView tvEntrustHouseRes;
    ImageView ivQRCodeComments;

    /**
     * initData handles 4 the same way as 1.
     */
    private int type=0;//1:带看，2:委托
    private OrderComment orderComment;
    TextView tvTitle;
    TextView tvQRIntroduce;
    TextView tvName; //客户姓名   业主姓名
    TextView tvHouse;//带看房源    委托房源


    private List<String> houseSources;
    ListView lvHouseSource;
    private EntrustDetail entrustDetail;
    private List<RealLookHouseBean> reserveDetail;

    private MyAdapter adapter;
    private String userName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cus_qrcode_page);
        initView();

        type = getIntent().getIntExtra("type",0);
        userName = getIntent().getStringExtra("userName");
        // If the extra cannot be cast to OrderComment, the exception is printed and orderComment
        // stays null.
        try {
            orderComment = (OrderComment) getIntent().getSerializableExtra("orderComment");
        }catch (Exception e){
            e.printStackTrace();
        }
        initAdapter();
        initData();
    }

    private void initView() {
        tvNameOwner = (TextView) findViewById(R.id.tv_name_owner);
        tvEntrustHouseRes = (TextView) findViewById(R.id.tv_entrust_house_resources);
        ivQRCodeComments = (ImageView)  findViewById(R.id.iv_qrcode_comments);

        tvTitle = (TextView)  findViewById(R.id.tv_title);
        tvQRIntroduce = (TextView)  findViewById(R.id.tv_qr_introduce);
        tvName = (TextView)  findViewById(R.id.tv_name);
        tvHouse = (TextView)  findViewById(R.id.tv_house);

        lvHouseSource = (ListView)  findViewById(R.id.lv_house_source);
        TextView topTitle=findViewById(R.id.topTitle);
        topTitle.setText("二维码");
        findViewById(R.id.leftBtn).setOnClickListener(this);
    }

    private void initData() {
        // getCommentsUrl runs after the intro text here is set, so its wording replaces this text.
        if(type==1||type==4){
            tvTitle.setText("带看信息");
            tvQRIntroduce.setText("可邀请客户扫描二维码进行带看评价");
            tvName.setText("客户姓名：");
            tvHouse.setText("带看房源：");

            reserveDetail = (List<RealLookHouseBean>) getIntent().getSerializableExtra("data");
            if (reserveDetail != null) {
                tvNameOwner.setText(userName);
                if (reserveDetail != null && reserveDetail.size() > 0) {
                    houseSources.clear();
                    for (RealLookHouseBean realLookHouseBean : reserveDetail) {
                        String address = new String();
                        // Record types 2 and 3 get lpName, dgName and houseNumber joined by
                        // spaces; for example A, B and 1201 give "A B 1201". Other types show
                        // lpName alone.
                        if (realLookHouseBean.getType() == 2 || realLookHouseBean.getType() == 3) {
                            address = realLookHouseBean.getLpName() + " " + realLookHouseBean.getDgName() + " " + realLookHouseBean.getHouseNumber();
                        } else {
                            address = realLookHouseBean.getLpName();
                        }
                        houseSources.add(address);
                    }
                    // addAll appends to the ArrayAdapter's own list. houseSources is only a
                    // staging list that is cleared before each fill.
                    adapter.addAll(houseSources);
                    adapter.notifyDataSetChanged();
                }
                getCommentsUrl();
            }
        }else if(type==2){
            entrustDetail = (EntrustDetail) getIntent().getSerializableExtra("data");
            tvTitle.setText("委托信息");
            tvName.setText("业主姓名：");
            tvHouse.setText("委托房源：");
            tvQRIntroduce.setText("可邀请业主扫描二维码进行带看评价");
            if (entrustDetail != null) {
                // Runs after the intro text above is set, so the QR-specific wording set inside
                // getCommentsUrl is the one that shows.
                getCommentsUrl();
                tvNameOwner.setText(entrustDetail.getUserName());
                String address = new String();
                if (entrustDetail.getType() == 2 || entrustDetail.getType() == 3) {
                    // Same address rule as the viewing branch, except that fhId takes the place of
                    // the house number.
                    address = entrustDetail.getLpName() + " " + entrustDetail.getDgName() + " " + entrustDetail.getFhId();
                } else {
                    address = entrustDetail.getLpName();
                }
                houseSources.clear();
                houseSources.add(address);
                adapter.addAll(houseSources);
                adapter.notifyDataSetChanged();

            }
        }
    }

    private void initAdapter() {
        // Must be created before initData runs, since initData clears and fills this list.
        houseSources = new ArrayList<String>();
        //1.创建MyAdapter的对象实例
        adapter = new MyAdapter(this, R.layout.item_cus_simple_string_list);
        //2.把新建的适配器绑定到ListView上
        lvHouseSource.setAdapter(adapter);
    }

    private void getCommentsUrl() {
        // With no ready-made image URL, a 320 by 320 bitmap is built locally from urlContent.
        // Otherwise the image at qdCodeUrl is loaded into the same ImageView, and the intro text
        // tells the user to scan with WeChat.
        if (TextUtils.isEmpty(orderComment.getQdCodeUrl())) {
            ivQRCodeComments.setImageBitmap(QRCodeUtils.createCode(orderComment.getUrlContent(), 320, 320));
             if(type==2){
                 tvQRIntroduce.setText("可邀请业主扫描二维码进行委托评价");
             }else{
                 tvQRIntroduce.setText("可邀请业主扫描二维码进行带看评价");
             }
        } else {
            ImageLoader.getInstance().displayImage(orderComment.getQdCodeUrl(), ivQRCodeComments);
            if(type==2){
                tvQRIntroduce.setText("可邀请用户使用微信“扫一扫”进行委托评价");
            }else{
                tvQRIntroduce.setText("可邀请用户使用微信“扫一扫”进行带看评价");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //自定义适配器
    class MyAdapter extends ArrayAdapter<String> {

        //子项布局的资源id
        private int mResourceId;

        public MyAdapter(Context context, int resourceId) {
            super(context, resourceId);
            mResourceId = resourceId;
        }

        //加载子项布局并填充房源信息
        @Override
        public View getView(int posititon, View convertView, ViewGroup parent) {
            // Each call inflates a new row with no parent and writes the string at that position
            // into tv_house_info.
            String fruit = getItem(posititon);

            View view = NewLookHouseCommentsQRPageActivity.this.getLayoutInflater().inflate(mResourceId, null);

            TextView fruitName = (TextView) view.findViewById(R.id.tv_house_info);

            fruitName.setText(fruit);

            return view;
        }
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        // Only leftBtn is registered with this listener, so any other id does nothing beyond the
        // click log.
        if (v.getId() == R.id.leftBtn) {
            finish();
        }
    }
}
