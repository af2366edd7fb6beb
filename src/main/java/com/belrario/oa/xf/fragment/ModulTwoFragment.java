/*
 * Builds a house card from the fragment arguments and the host activity's intent. It fills name,
 * price, area and address text, loads a QR image off the main thread, adds up to four label chips
 * once the label row has a width, and puts the image URLs into a drag-reorderable grid. homeType
 * picks the branch everywhere: 0 reads an XfHouseDetailEntity, and any other value reads a
 * HouseDetailEntity, where 1 shows a sale price and 2 a monthly rent. onCreateView must call
 * initView before initscanCode and initGridViewData, because both use the views and the list that
 * initView creates.
 */
package com.belrario.oa.xf.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.base.activity.BaseFragment;
import com.belrario.esf.entity.ScanCodeInfo;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.oa.R;
import com.belrario.oa.entity.ImageInfoModel;
import com.belrario.oa.utils.ImageOptions;
import com.belrario.oa.widget.draggridview.DragAdapter;
import com.belrario.oa.widget.draggridview.DragGridView;
import com.belrario.oa.xf.entity.XfHouseDetailEntity;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DensityUtil;
import com.ralravik.basicentity.esfEntity.HouseDetailEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Registered as click and long-click listener, but the long-click handler never consumes the
 * event.
 */
public class ModulTwoFragment extends BaseFragment implements View.OnClickListener,View.OnLongClickListener{

    private DragGridView mDragGridView;

    /**
     * Grid rows, one map per image, keyed "item_image"; the drag callback reorders entries in
     * place.
     */
    private List<HashMap<String, Object>> dataSourceList;
     /**
      * Image entries from the "sourceData" argument; initGridViewData needs this to be non-null.
      */
     List<ImageInfoModel.ImageGridviewModel> horizontalArray;

    private ImageView iv_code_scan;
    public RelativeLayout rl_layout;
    private TextView tv_price_tips,tv_price;
    private LinearLayout ll_house_esf,ll_house_xf;
    private TextView tv_xfhouse_address,tv_esfhouse_type,tv_esfhouse_area,tv_esfhouse_dicrection;
    private TextView tv_house_name,tv_username,tv_mobileExtNum;
    private LinearLayout ll_label_content;
    /**
     * Defaults to 0 when there are no arguments, because Bundle.getInt returns 0 for a missing
     * key.
     */
    private int homeType;
    private HouseDetailEntity esfHouseDetails;
    private Bitmap bitmap;
    private String  scanCodeContent;
    private List<String> labelList;
    private ScanCodeInfo scanCodeInfo;
    private View view01,view02;;
    public  XfHouseDetailEntity mXfHouseDetailEntity;
    private DisplayImageOptions options;

    /**
     * Returns null until onCreateView has run initView.
     */
    public RelativeLayout getRl_layout() {

        return rl_layout;
    }

    /**
     * The bundle is expected to carry "sourceData", "homeType" and "scanCodeInfo", which onCreate
     * reads back.
     */
    public static ModulTwoFragment newInstance(Bundle args) {
        ModulTwoFragment fragment = new ModulTwoFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if(arguments != null){
            horizontalArray = (List) arguments.getSerializable("sourceData");
            homeType = arguments.getInt("homeType");
            scanCodeInfo = (ScanCodeInfo) arguments.getSerializable("scanCodeInfo");
        }
        // Both entity types are read from the same intent extra, so the cast must match homeType
        // or it throws ClassCastException.
        if(homeType == 0){
            mXfHouseDetailEntity = (XfHouseDetailEntity) getActivity().getIntent()
                    .getSerializableExtra("houseDetailEntity");
        }else {
            esfHouseDetails = (HouseDetailEntity) getActivity().getIntent()
                    .getSerializableExtra("houseDetailEntity");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_module_two, container, false);
        options = ImageOptions.getImageOptions(R.mipmap.default_house_img);
        labelList=new ArrayList<>();
        // Views are bound first so the homeType branch below can toggle the two house sections.
        initView(inflate);
        if(homeType == 0){
            mXfHouseDetailEntity = (XfHouseDetailEntity) getActivity().getIntent()
                    .getSerializableExtra("houseDetailEntity");
            ll_house_xf.setVisibility(View.VISIBLE);
            ll_house_esf.setVisibility(View.GONE);
        }else {
            esfHouseDetails = (HouseDetailEntity) getActivity().getIntent()
                    .getSerializableExtra("houseDetailEntity");
            ll_house_xf.setVisibility(View.GONE);
            ll_house_esf.setVisibility(View.VISIBLE);
        }

        // Runs after the entities are set, since it dereferences the one that matches homeType
        // without a null check.
        initscanCode();
        initGridViewData(inflate);
        return inflate;
    }

    private void initView(View inflate) {
        // Created here rather than at the field, so each new view starts with an empty grid list.
        dataSourceList = new ArrayList<>();
        iv_code_scan = (ImageView) inflate.findViewById(R.id.iv_code_scan);
        rl_layout = (RelativeLayout) inflate.findViewById(R.id.rl_layout);
        tv_price_tips = (TextView) inflate.findViewById(R.id.tv_price_tips);
        tv_price = (TextView) inflate.findViewById(R.id.tv_price);
        ll_house_esf = (LinearLayout) inflate.findViewById(R.id.ll_house_esf);
        ll_house_xf = (LinearLayout) inflate.findViewById(R.id.ll_house_xf);
        tv_xfhouse_address = (TextView) inflate.findViewById(R.id.tv_xfhouse_address);
        tv_esfhouse_type = (TextView) inflate.findViewById(R.id.tv_esfhouse_type);
        tv_esfhouse_area = (TextView) inflate.findViewById(R.id.tv_esfhouse_area);
        tv_esfhouse_dicrection = (TextView) inflate.findViewById(R.id.tv_esfhouse_dicrection);
        tv_house_name = (TextView) inflate.findViewById(R.id.tv_house_name);
        tv_username = (TextView) inflate.findViewById(R.id.tv_username);
        tv_mobileExtNum = (TextView) inflate.findViewById(R.id.tv_mobileExtNum);
        ll_label_content = (LinearLayout) inflate.findViewById(R.id.ll_label_content);
        view01 = inflate.findViewById(R.id.view01);
        view02 = inflate.findViewById(R.id.view02);

        int view01Height = DensityUtil.dip2px( 30);
        int view02Height = DensityUtil.dip2px( 10);
        // Only the heights are converted from dp.
        view01.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,view01Height));
        view02.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,view02Height));

    }

    /**
     * Fills the agent name, the price and house fields for the current homeType, the phone line
     * and the label chips. If scanCodeInfo is null, the QR image, phone and label parts are all
     * skipped.
     */
    private void initscanCode() {
        String workerName = UserPreferenceUtils.getInstance(getActivity()).getWorkerName();
        tv_username.setText("经纪人：" + workerName);

        // This branch needs getXmInfo() and getDictInfo() to be non-null; name and address are
        // left unchanged when null.
        if (homeType == 0) {
            tv_price_tips.setVisibility(View.VISIBLE);
            if(mXfHouseDetailEntity.getXmInfo().getName() != null){
                tv_house_name.setText(mXfHouseDetailEntity.getXmInfo().getName());
            }
            if (mXfHouseDetailEntity.getXmInfo().getAvgPrice() != null) {
                // Trims trailing zeros from two-decimal output. 12000 gives "12000.00", both
                // decimals are zero, so "12000" is shown; 12345.5 gives "12345.50", only the last
                // is zero, so df1 gives "12345.5"; 99.25 is shown as is.
                DecimalFormat df = new DecimalFormat("0.00");
                DecimalFormat df1 = new DecimalFormat("0.0");
                String gtjz = df.format(mXfHouseDetailEntity.getXmInfo().getAvgPrice());
                // The split accepts "." or "," because DecimalFormat uses the default locale's
                // decimal separator; the pattern has no grouping, so index 1 is always the two
                // fraction digits.
                String[] splitgt = gtjz.split("[.,]");
                String substring1 = splitgt[1].substring(splitgt[1].length() - 1, splitgt[1].length());
                String substring2 = splitgt[1].substring(splitgt[1].length() - 2, splitgt[1].length() - 1);
                if (substring1.equals("0") && substring2.equals("0")) {
                    tv_price.setText(splitgt[0] + "元/㎡");
                }else if(substring1.equals("0")){
                    gtjz = df1.format(mXfHouseDetailEntity.getXmInfo().getAvgPrice());
                    tv_price.setText(gtjz + "元/㎡");
                }else {
                    tv_price.setText(gtjz + "元/㎡");
                }
            } else {
                tv_price.setText("--元/㎡");
            }

            if(mXfHouseDetailEntity.getDictInfo().getAddr() != null){
                tv_xfhouse_address.setText(mXfHouseDetailEntity.getDictInfo().getAddr());
            }

        } else {
            // Same trailing-zero rule as the price above, applied to area, sale price and rent.
            // Values are shown in grey HTML for area and with 万 or 元/月 units for prices.
            tv_price_tips.setVisibility(View.GONE);

            if (esfHouseDetails.getLpName() != null) {
                tv_house_name.setText(esfHouseDetails.getLpName());
            } else {
                tv_house_name.setText("--");
            }
            // Room and hall counts are joined directly as "n房m厅".
            tv_esfhouse_type.setText(esfHouseDetails.getRoom() + "房" + esfHouseDetails.getHall() + "厅");
            if (esfHouseDetails.getBuildArea() != null) {
                DecimalFormat df = new DecimalFormat("0.00");
                DecimalFormat df1 = new DecimalFormat("0.0");
                String gtjz = df.format(esfHouseDetails.getBuildArea());
                String[] splitgt = gtjz.split("[.,]");
                String substring1 = splitgt[1].substring(splitgt[1].length() - 1, splitgt[1].length());
                String substring2 = splitgt[1].substring(splitgt[1].length() - 2, splitgt[1].length() - 1);;
                if (substring1.equals("0") && substring2.equals("0")) {
                    tv_esfhouse_area.setText(Html.fromHtml("<font color='#999999'>" + splitgt[0] + "㎡</font>"));
                }else if(substring1.equals("0")){
                    gtjz = df1.format(esfHouseDetails.getBuildArea());
                    tv_esfhouse_area.setText(Html.fromHtml("<font color='#999999'>" + gtjz + "㎡</font>"));
                }else {
                    tv_esfhouse_area.setText(Html.fromHtml("<font color='#999999'>" + gtjz + "㎡</font>"));
                }
            } else {
                tv_esfhouse_area.setText("--㎡");
            }
            // Area name and place name are joined with no separator, and getLpInfo() must be
            // non-null.
            tv_esfhouse_dicrection.setText(esfHouseDetails.getLpInfo().getAreaName() + esfHouseDetails.getLpInfo()
                    .getPlaceName());

            // A homeType other than 1 or 2 in this branch leaves tv_price with whatever text the
            // layout gives it.
            if (homeType == 1) {
                if (esfHouseDetails.getSalePrice() != null) {
                    DecimalFormat df = new DecimalFormat("0.00");
                    DecimalFormat df1 = new DecimalFormat("0.0");
                    String gtjz = df.format(esfHouseDetails.getSalePrice());
                    String[] splitgt = gtjz.split("[.,]");
                    String substring1 = splitgt[1].substring(splitgt[1].length() - 1, splitgt[1].length());
                    String substring2 = splitgt[1].substring(splitgt[1].length() - 2, splitgt[1].length() - 1);
                    if (substring1.equals("0") && substring2.equals("0")) {
                        tv_price.setText(Html.fromHtml(splitgt[0] + "万"));
                    }else if(substring1.equals("0")){
                        gtjz = df1.format(esfHouseDetails.getSalePrice());
                        tv_price.setText(Html.fromHtml(gtjz + "万"));
                    }else {
                        tv_price.setText(Html.fromHtml(gtjz + "万"));
                    }
                } else {
                    tv_price.setText("--" + "万");
                }
            }
            if (homeType == 2) {
                if (esfHouseDetails.getRentPrice() != null) {
                    DecimalFormat df = new DecimalFormat("0.00");
                    DecimalFormat df1 = new DecimalFormat("0.0");
                    String gtjz = df.format(esfHouseDetails.getRentPrice());
                    String[] splitgt = gtjz.split("[.,]");
                    String substring1 = splitgt[1].substring(splitgt[1].length() - 1, splitgt[1].length());
                    String substring2 = splitgt[1].substring(splitgt[1].length() - 2, splitgt[1].length() - 1);
                    if (substring1.equals("0") && substring2.equals("0")) {
                        tv_price.setText(Html.fromHtml(splitgt[0] + "元/月"));
                    }else if(substring1.equals("0")){
                        gtjz = df1.format(esfHouseDetails.getRentPrice());
                        tv_price.setText(Html.fromHtml(gtjz + "元/月"));
                    }else {
                        tv_price.setText(Html.fromHtml(gtjz + "元/月"));
                    }
                } else {
                    tv_price.setText("--" + "元/月");
                }
            }
        }

        if(scanCodeInfo!=null){
            scanCodeContent = scanCodeInfo.getQrCodeLink();
            if (scanCodeContent != null) {
                // Downloads the QR image in the background; onPostExecute puts it into
                // iv_code_scan.
                new LoadImageAsync().execute(scanCodeContent);
            }
            if(scanCodeInfo.getMobileExtNum()!=null){
                String mainNum = scanCodeInfo.getMobileExtNum().getMainNum();
                String extNum = scanCodeInfo.getMobileExtNum().getExtNum();
                // With both parts present the text reads "main 转 ext", with the separator in grey;
                // otherwise the plain mobile number is shown if there is one, and the view stays
                // visible but blank if there is not.
                if (mainNum != null && extNum != null) {
                    tv_mobileExtNum.setVisibility(View.VISIBLE);
                    String substring1 = mainNum.substring(0, 3);
                    String substring2 = mainNum.substring(mainNum.length() - 4);
                    String substring = mainNum.substring(4, 7);
                    tv_mobileExtNum.setText(Html.fromHtml(mainNum + "<font color='#515151'>" + " 转 "
                            + "</font>" + extNum));
                }else{
                    tv_mobileExtNum.setVisibility(View.VISIBLE);
                    if(scanCodeInfo.getMobileExtNum().getMobile()!=null){
                        tv_mobileExtNum.setText(scanCodeInfo.getMobileExtNum().getMobile());
                    }
                }
            }else{
                tv_mobileExtNum.setVisibility(View.GONE);
            }

            String tags = scanCodeInfo.getTags();
            String line = scanCodeInfo.getLine();
            // The line value, when present, is the first chip. Tags are split on commas or
            // semicolons.
            if (line!=null){
                labelList.add(line);
                if (tags!=null){
                    // Only null is checked here, so an empty tags string still adds one empty
                    // label, because splitting "" yields [""].
                    String[] split = tags.split(",|;");
                    for (String s : split) {
                        labelList.add(s);
                    }
                }
            }else {
                // With no line, empty tags content adds no labels, so no chips are drawn.
                if(!TextUtil.isEmptyContent(tags)) {
                    String[] split = tags.split(",|;");
                    for (String s : split) {
                        labelList.add(s);
                    }
                }
            }
            // Chips are added inside a global-layout callback because getMeasuredWidth is 0 before
            // the row has been laid out. The listener is never removed, so isFirst limits the work
            // to the first callback.
            ll_label_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                boolean isFirst=true;
                @Override
                public void onGlobalLayout() {
                    if(isFirst){
                        isFirst=false;
                        int measuredWidth = ll_label_content.getMeasuredWidth();
                        int sumWid=0;
                        for (int i=0;i<labelList.size();i++){
                            // At most the first four labels are considered.
                            if (i < 4){
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout
                                        .LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                TextView textView=new TextView(getActivity());
                                layoutParams.setMargins(0,0,14,0);
                                textView.setTextSize(8);
                                textView.setPadding(4,0,4,0);
                                textView.setTextColor(Color.parseColor("#7A90B6"));
                                textView.setBackgroundColor(Color.parseColor("#1A7A90B6"));
                                textView.setText(labelList.get(i));
                                textView.setLayoutParams(layoutParams);
                                // The estimated chip width is the text width plus 14 for the right
                                // margin and 8 for the 4+4 padding. The sum keeps growing even for
                                // chips that are skipped, so once one chip overflows, the ones
                                // after it are skipped too. Example: width 300 and text widths
                                // 100, 120, 90 give sums 122, 264, 376, so the third chip is
                                // dropped.
                                float width = textView.getPaint().measureText(labelList.get(i))+14+8;
                                sumWid+= (int) Math.floor(width);
                                //判断当前布局小于labelLin总布局，才添加
                                if(sumWid<measuredWidth) {
                                    ll_label_content.addView(textView);
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Wraps each entry's URL in a map for DragAdapter, then attaches the adapter and a reorder
     * callback to the grid.
     */
    private void initGridViewData(View inflate) {
        mDragGridView = (DragGridView) inflate.findViewById(R.id.dragGridView);
        // A press must last 300 ms before the grid starts a drag.
        mDragGridView.setDragResponseMS(300);
        for (int i = 0; i < horizontalArray.size(); i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("item_image", horizontalArray.get(i).getUrl());
            dataSourceList.add(map);
        }
        final DragAdapter mDragAdapter = new DragAdapter(getActivity(), dataSourceList);
        mDragGridView.setAdapter(mDragAdapter);
        // The adapter was built on dataSourceList itself, so changing that list and notifying is
        // enough to redraw the grid.
        mDragGridView.setOnChangeListener(new DragGridView.OnChanageListener() {
            @Override
            public void onChange(int from, int to) {
                // Swaps the two positions: the item at from is held, from takes the item at to,
                // and to takes the held item.
                HashMap<String, Object> temp = dataSourceList.get(from);
                //直接交互item
                dataSourceList.set(from, dataSourceList.get(to));
                dataSourceList.set(to, temp);
                dataSourceList.set(to, temp);

                mDragAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Fetches one image URL over HTTP off the main thread and hands the decoded Drawable to the UI
     * thread.
     */
    class LoadImageAsync extends AsyncTask<String, String, Drawable> {
        @Override
        protected Drawable doInBackground(String... args) {
            String url = args[0];
            // An empty or null URL gives a null result, which clears the image in onPostExecute.
            if (TextUtils.isEmpty(url)) {
                return null;
            } else {
                try {
                    Drawable drawable;
                    // The stream is closed before the connection is disconnected, and each finally
                    // block still runs if decoding throws.
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    try {
                        InputStream is = conn.getInputStream();
                        try {
                            drawable = Drawable.createFromStream(is, "QRGenerator");
                        } finally {
                            is.close();
                        }
                    } finally {
                        conn.disconnect();
                    }
                    return drawable;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Drawable drawable) {
            super.onPostExecute(drawable);
            // Runs on the UI thread; null from a failed load leaves the view empty.
            iv_code_scan.setImageDrawable(drawable);
        }
    }

    @Override
    public void onClick(View v) {
        // Each click is reported to DSAgent first; no view id has its own case.
        DSAgent.onClickView(v);
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
