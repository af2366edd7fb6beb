/*
 * Builds a poster-style view for one QR-code template. onCreate reads the image list, home type,
 * scan-code info and cover URL from the fragment arguments. onCreateView inflates the layout,
 * binds the views, then takes the house details from the hosting activity's intent. homeType
 * decides the path: 0 uses XfHouseDetailEntity and shows the new-house panel, any other value uses
 * HouseDetailEntity with the photo list and shows the second-hand/rental panel. initscanCode fills
 * the agent, phone, cover and price texts and starts a background download of the QR image, while
 * initGridViewData fills a drag grid from the image list and swaps entries when items are dragged.
 */
package com.belrario.oa.xf.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.base.activity.BaseFragment;
import com.belrario.esf.entity.EsfAlbumPic;
import com.belrario.esf.entity.ScanCodeInfo;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.entity.ImageInfoModel;
import com.belrario.oa.utils.ImageOptions;
import com.belrario.oa.widget.draggridview.DragAdapter;
import com.belrario.oa.widget.draggridview.DragGridView;
import com.belrario.oa.xf.entity.XfHouseDetailEntity;
import com.belrario.prefs.UserPreferenceUtils;
import com.ralravik.basicentity.esfEntity.HouseDetailEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 二维码模板一
 */
public class ModulOneFragment extends BaseFragment implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Root container of the template, exposed through getLl_module_one.
     */
    private LinearLayout ll_module_one;
    private DragGridView mDragGridView;                    //自定义gridview
    public XfHouseDetailEntity mXfHouseDetailEntity;
    /**
     * Filled from the "sourceData" argument; isCoverInArray and initGridViewData iterate it
     * without a null check, so the arguments need to carry it.
     */
    List<ImageInfoModel.ImageGridviewModel> horizontalArray;
    /**
     * One map per image, keyed "item_image". The DragAdapter is built on this same list and
     * onChange reorders it in place. It is created in initView, so each onCreateView starts from
     * an empty list.
     */
    private List<HashMap<String, Object>> dataSourceList;
    private TextView tv_name_house;    //户型名称
    private TextView tv_name_price;
    private TextView tv_real_price;    //实际价格
    private TextView tv_house_type;         //房型
    private TextView tv_house_area;         //面积
    private TextView tv_text_choice;
    private TextView tv_xf_price;              //新房价格
    private TextView tv_xf_address;            //新房地址
    private TextView tv_mobileExtNum;
    private ImageView iv_cover_show;           //封面图片
    private ImageView iv_code_scan;            //二维码
    /**
     * Stays 0 when the argument is missing, because Bundle.getInt returns 0 for an absent key.
     */
    private int homeType;                   //类型：0-新房；1-二手房；2-租房
    /**
     * When non-null, this URL takes precedence over the first image of the house details for the
     * cover.
     */
    private String coverUrl;

    private LinearLayout ll_xf_layout;         //新房的房源信息
    private LinearLayout ll_esf_layout;        //二手房及租房的房源信息
    private DisplayImageOptions options;
    //二手房及租房的房源信息
    private List<EsfAlbumPic> esfAlbumPics;           //二手房封面集合
    private HouseDetailEntity esfHouseDetails;        //二手房详情
    private ScanCodeInfo scanCodeInfo;                //扫码信息
    private TextView tv_username;                     //经纪人姓名
    private Bitmap bitmap;
    /**
     * URL of the QR image, handed to LoadImageAsync.
     */
    private String scanCodeContent;

    public LinearLayout getLl_module_one() {
        return ll_module_one;
    }

    /**
     * The bundle is expected to hold "sourceData", "homeType", "scanCodeInfo" and "coverUrl".
     * setArguments keeps these values when the framework re-creates the fragment.
     */
    public static ModulOneFragment newInstance(Bundle bundle) {
        ModulOneFragment moduleOneFragment = new ModulOneFragment();
        moduleOneFragment.setArguments(bundle);
        return moduleOneFragment;
    }

    /**
     * The serialized list cannot be checked against its generic type, hence the suppressed warning
     * on the cast.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, every field keeps its default: null references and homeType 0.
        if (bundle != null) {
            this.horizontalArray = (List<ImageInfoModel.ImageGridviewModel>) bundle.getSerializable("sourceData");
            this.homeType = bundle.getInt("homeType");
            this.scanCodeInfo = (ScanCodeInfo) bundle.getSerializable("scanCodeInfo");
            this.coverUrl = bundle.getString("coverUrl");

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_module_one, container, false);
        // Shared display options for every cover load, with default_house_img as the placeholder.
        options = ImageOptions.getImageOptions(R.mipmap.default_house_img);
        // Must run first, since the visibility calls below and both init methods write to views
        // that this binds.
        initView(view);

        if (homeType == 0) {
            // The details come from the activity intent, not the arguments. The same
            // "houseDetailEntity" key holds a different entity type depending on homeType.
            mXfHouseDetailEntity = (XfHouseDetailEntity) getActivity().getIntent().getSerializableExtra("houseDetailEntity");
            ll_xf_layout.setVisibility(View.VISIBLE);
            ll_esf_layout.setVisibility(View.GONE);
        } else {
            esfHouseDetails = (HouseDetailEntity) getActivity().getIntent().getSerializableExtra("houseDetailEntity");
            // The "photolist" extra supplies the fallback cover: its first element is used when no
            // cover URL was passed.
            esfAlbumPics = (List<EsfAlbumPic>) getActivity().getIntent().getSerializableExtra("photolist");
            ll_xf_layout.setVisibility(View.GONE);
            ll_esf_layout.setVisibility(View.VISIBLE);

        }
        // Runs after the entity assignments above because it reads mXfHouseDetailEntity or
        // esfHouseDetails.
        initscanCode();
        initGridViewData(view);


        return view;
    }

    /**
     * 初始化控件
     */
    private void initView(View view) {

        tv_name_house = (TextView) view.findViewById(R.id.tv_name_house);
        dataSourceList = new ArrayList<HashMap<String, Object>>();
        iv_code_scan = (ImageView) view.findViewById(R.id.iv_code_scan);

        ll_xf_layout = (LinearLayout) view.findViewById(R.id.ll_xf_layout);
        ll_esf_layout = (LinearLayout) view.findViewById(R.id.ll_esf_layout);
        tv_xf_price = (TextView) view.findViewById(R.id.tv_xf_price);
        tv_xf_address = (TextView) view.findViewById(R.id.tv_xf_address);

        tv_name_price = (TextView) view.findViewById(R.id.tv_name_price);
        tv_real_price = (TextView) view.findViewById(R.id.tv_real_price);

        tv_house_type = (TextView) view.findViewById(R.id.tv_house_type);
        tv_house_area = (TextView) view.findViewById(R.id.tv_house_area);
        tv_text_choice = (TextView) view.findViewById(R.id.tv_text_choice);
        ll_module_one = (LinearLayout) view.findViewById(R.id.ll_module_one);

        tv_username = (TextView) view.findViewById(R.id.tv_username);
        iv_cover_show = (ImageView) view.findViewById(R.id.iv_cover_show);
        tv_mobileExtNum = (TextView) view.findViewById(R.id.tv_mobileExtNum);

    }

    /**
     * 获取封面信息及二维码图片
     */
    private void initscanCode() {
        // The agent name is read from the stored user preferences, not from the scan info.
        String workerName = UserPreferenceUtils.getInstance(getActivity()).getWorkerName();
        tv_username.setText("经纪人：" + workerName);

        if (scanCodeInfo != null) {
            if (scanCodeInfo.getMobileExtNum() != null) {
                String mainNum = scanCodeInfo.getMobileExtNum().getMainNum();
                String extNum = scanCodeInfo.getMobileExtNum().getExtNum();
                // With both numbers present, the text is the main number, a grey "转" and the
                // extension, e.g. mainNum "4000" and extNum "123" give "4000 转 123".
                if (mainNum != null && extNum != null) {
                    tv_mobileExtNum.setVisibility(View.VISIBLE);
                    tv_mobileExtNum.setText(Html.fromHtml(mainNum + "<font color='#515151'> 转 </font>" + extNum));
                } else {
                    // If either number is missing, the view stays visible and falls back to the
                    // mobile number. When that is null too, the layout's own text remains.
                    tv_mobileExtNum.setVisibility(View.VISIBLE);
                    if (scanCodeInfo.getMobileExtNum().getMobile() != null)
                        tv_mobileExtNum.setText(scanCodeInfo.getMobileExtNum().getMobile());
                }
            } else {
                // Without any phone info, the phone line is removed from the layout.
                tv_mobileExtNum.setVisibility(View.GONE);
            }
            scanCodeContent = scanCodeInfo.getQrCodeLink();
            if (scanCodeContent != null) {
                // A new task per call: an AsyncTask instance can only be executed once. The image
                // arrives later in onPostExecute.
                LoadImageAsync task = new LoadImageAsync();
                task.execute(scanCodeContent);
            }
        }


        //二维码模板一的封面图片
        if (coverUrl != null) {
            // The explicit cover URL wins. Otherwise, the first image of the new-house list or of
            // the photo list is shown.
            ImageLoader.getInstance().displayImage(coverUrl, iv_cover_show, options);
        } else {
            if (homeType == 0) {
                ImageLoader.getInstance().displayImage(mXfHouseDetailEntity.getImageList().get(0).getSyPath(), iv_cover_show, options);
            } else {
                ImageLoader.getInstance().displayImage(esfAlbumPics.get(0).getSyPhFull(), iv_cover_show, options);
            }
        }
        if (homeType == 0) {
            if (mXfHouseDetailEntity.getXmInfo().getName() != null)
                tv_name_house.setText(mXfHouseDetailEntity.getXmInfo().getName());
            //新房价格
            if (mXfHouseDetailEntity.getXmInfo().getAvgPrice() != null) {
                // The price is printed with two decimals, then split on "." or "," because the
                // decimal separator follows the default locale. Its last two digits decide the
                // shape: 12000 gives "12000.00", both zeros, so "12000元/㎡"; 12345.5 gives
                // "12345.50", so one decimal is kept, "12345.5元/㎡"; 12345.67 is shown unchanged.
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                DecimalFormat decimalFormat1 = new DecimalFormat("0.0");
                String tvXfPriceString = decimalFormat.format(mXfHouseDetailEntity.getXmInfo().getAvgPrice());
                String[] split = tvXfPriceString.split("[.,]");
                // substring is the last fraction digit and substring1 the one before it, so a
                // two-digit fraction is needed here.
                String substring = split[1].substring(split[1].length() - 1, split[1].length());
                String substring1 = split[1].substring(split[1].length() - 2, split[1].length() - 1);
                if (substring.equals("0") && substring1.equals("0")) {
                    tv_xf_price.setText(split[0] + "元/㎡");
                } else if (substring.equals("0")) {
                    // Reformatting the original value with one decimal drops the trailing zero,
                    // because the second digit was already known to be 0.
                    tv_xf_price.setText(decimalFormat1.format(mXfHouseDetailEntity.getXmInfo().getAvgPrice()) + "元/㎡");
                } else
                    tv_xf_price.setText(tvXfPriceString + "元/㎡");
            } else {
                // A null average price shows a dash placeholder instead of a number.
                tv_xf_price.setText("--元/㎡");
            }
            //新房地址
            if (mXfHouseDetailEntity.getDictInfo().getAddr() != null)
                tv_xf_address.setText(mXfHouseDetailEntity.getDictInfo().getAddr());
            // New homes are always labelled as for sale.
            tv_text_choice.setText("售");

        } else {
            //标题
            if (homeType == 1) {
                // Sale prices are in units of 万 and drawn in red through Html.fromHtml, trimmed by
                // the same rule as the new-house price: 150.00 shows "150万", 150.50 shows
                // "150.5万".
                tv_text_choice.setText("售");
                tv_name_price.setText("售价");
                if (esfHouseDetails.getSalePrice() != null) {
                    DecimalFormat decimalFormat = new DecimalFormat("0.00");
                    DecimalFormat decimalFormat1 = new DecimalFormat("0.0");
                    String sp = decimalFormat.format(esfHouseDetails.getSalePrice());
                    // split takes a regex, so the separators go in a class; a bare "." would
                    // match every character.
                    String[] sp1 = sp.split("[.,]");
                    String substring = sp1[1].substring(sp1[1].length() - 1, sp1[1].length());//最后一位值
                    String substring1 = sp1[1].substring(sp1[1].length() - 2, sp1[1].length() - 1);
                    if (substring.equals("0") && substring1.equals("0")) {
                        tv_real_price.setText(Html.fromHtml("<font color='#F02D2C'>" + sp1[0] + "万</font>"));
                    } else if (substring.equals("0")) {
                        tv_real_price.setText(Html.fromHtml("<font color='#F02D2C'>" + decimalFormat1.format(esfHouseDetails.getSalePrice()) + "万</font>"));
                    } else
                        tv_real_price.setText(Html.fromHtml("<font color='#F02D2C'>" + sp + "万</font>"));
                } else {
                    tv_real_price.setText("--万");
                }
            }
            // A separate if rather than else-if. For a homeType other than 1 or 2, both price
            // labels keep their layout text, while the name, room count and area below are still
            // filled.
            if (homeType == 2) {
                tv_text_choice.setText("租");
                tv_name_price.setText("租价");
                if (esfHouseDetails.getRentPrice() != null) {
                    DecimalFormat decimalFormat = new DecimalFormat("0.00");
                    DecimalFormat decimalFormat1 = new DecimalFormat("0.0");
                    String rp = decimalFormat.format(esfHouseDetails.getRentPrice());
                    String[] rp1 = rp.split("[.,]");
                    String substring = rp1[1].substring(rp1[1].length() - 1, rp1[1].length());
                    String substring1 = rp1[1].substring(rp1[1].length() - 2, rp1[1].length() - 1);
                    if (substring.equals("0") && substring1.equals("0")) {
                        tv_real_price.setText(Html.fromHtml("<font color='#F02D2C'>" + rp1[0] + "元/月</font>"));
                    } else if (substring.equals("0")) {
                        tv_real_price.setText(Html.fromHtml("<font color='#F02D2C'>" + decimalFormat1.format(esfHouseDetails.getRentPrice()) + "元/月</font>"));
                    } else
                        tv_real_price.setText(Html.fromHtml("<font color='#F02D2C'>" + rp + "元/月</font>"));
                } else {
                    // A null rent shows the dash placeholder without red markup.
                    tv_real_price.setText("--元/月");
                }
            }
            //户型名称
            if (esfHouseDetails.getLpName() != null)
                tv_name_house.setText(esfHouseDetails.getLpName());
            else
                tv_name_house.setText("--");
            //房型
            tv_house_type.setText(esfHouseDetails.getRoom() + "房" + esfHouseDetails.getHall() + "厅");
            //总面积
            if (esfHouseDetails.getBuildArea() != null) {
                // Same trailing-zero trimming for the building area: 89.00 gives "89㎡", 89.50
                // gives "89.5㎡", 89.75 stays "89.75㎡".
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                DecimalFormat decimalFormat1 = new DecimalFormat("0.0");
                String buildA = decimalFormat.format(esfHouseDetails.getBuildArea());
                String[] buildA1 = buildA.split("[.,]");
                String substring = buildA1[1].substring(buildA1[1].length() - 1, buildA1[1].length());
                String substring1 = buildA1[1].substring(buildA1[1].length() - 2, buildA1[1].length() - 1);
                if (substring.equals("0") && substring1.equals("0")) {
                    tv_house_area.setText(Html.fromHtml("<font color='#F02D2C'>" + buildA1[0] + "㎡</font>"));
                } else if (substring.equals("0")) {
                    tv_house_area.setText(Html.fromHtml("<font color='#F02D2C'>" + decimalFormat1.format(esfHouseDetails.getBuildArea()) + "㎡</font>"));
                } else
                    tv_house_area.setText(Html.fromHtml("<font color='#F02D2C'>" + buildA + "㎡</font>"));
            } else {
                tv_house_area.setText("--㎡");
            }

        }
    }

    /**
     * 获取封面图片的位置
     */
    public int isCoverInArray() {
        // Returns the index of the first item flagged as cover. It also returns 0 when no item is
        // flagged, so a result of 0 does not prove that the first item is the cover.
        for (int i = 0; i < horizontalArray.size(); i++) {
            if (horizontalArray.get(i).isCover()) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 初始化自定义gridView
     */
    private void initGridViewData(final View view) {
        // The grid shows the same images as horizontalArray.
        mDragGridView = (DragGridView) view.findViewById(R.id.dragGridView);
        //每个Item响应拖动的时间，值越小响应越快
        mDragGridView.setDragResponseMS(300);
        // Builds one entry per image in the same order. Later drags reorder only dataSourceList,
        // not horizontalArray.
        for (int i = 0; i < horizontalArray.size(); i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("item_image", horizontalArray.get(i).getUrl());
            dataSourceList.add(map);
        }
        // The adapter is given dataSourceList itself, so the in-place swaps in onChange only need
        // a notify to redraw.
        final DragAdapter mDragAdapter = new DragAdapter(getActivity(), dataSourceList);
        mDragGridView.setAdapter(mDragAdapter);
        mDragGridView.setOnChangeListener(new DragGridView.OnChanageListener() {
            @Override
            public void onChange(int from, int to) {

                // Swaps the two positions. For example, dragging from 0 to 2 puts the old third
                // image first and the old first image third; the others keep their places.
                HashMap<String, Object> temp = dataSourceList.get(from);
                //直接交换item
                dataSourceList.set(from, dataSourceList.get(to));
                dataSourceList.set(to, temp);

                dataSourceList.set(to, temp);
                // Tells the grid to redraw from the reordered list.
                mDragAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each click is reported to DSAgent before any id-based handling.
        DSAgent.onClickView(v);
        switch (v.getId()) {

        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false leaves the long click unconsumed, so Android carries on with its normal
        // handling.
        return false;
    }

    /**
     * Inner AsyncTask that downloads the QR image off the UI thread and puts it into iv_code_scan.
     * It holds an implicit reference to the fragment.
     */
    class LoadImageAsync extends AsyncTask<String, String, Drawable> {

        @Override
        protected Drawable doInBackground(String... params) {
            String url = params[0];
            // An empty or null URL gives a null drawable, which clears the QR view in
            // onPostExecute.
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            HttpURLConnection conn = null;
            InputStream is = null;
            try {
                URL aURL = new URL(url);
                // getInputStream sends the request. Connection failures and HTTP error statuses
                // surface as IOException and end up in the catch.
                conn = (HttpURLConnection) aURL.openConnection();
                is = conn.getInputStream();
                // The stream is decoded into a drawable; if the data cannot be decoded,
                // createFromStream returns null. The finally block still runs after this return
                // value is computed.
                return Drawable.createFromStream(is, "QRGenerator");
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs on success and on failure alike, closing the stream first and then
                // releasing the connection.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
            // Reached only after an IOException, so any failure shows up as an empty QR view.
            return null;
        }

        @Override
        protected void onPostExecute(Drawable drawable) {
            super.onPostExecute(drawable);
            // Runs on the UI thread, where views may be changed. A null drawable clears the image
            // instead of keeping an old one.
            iv_code_scan.setImageDrawable(drawable);
        }
    }
}
