/*
 * Lets an agent write viewing feedback for a client and send it on to a preview screen. It is
 * built from the general text, the feedback id, the reservation and the list of houses viewed, all
 * passed in the intent. onCreate reads the intent, binds the views and inflates one editable row
 * per house. The row views keep each RealLookHouse as their tag, and the price dialogs and ver()
 * all change those same objects. Quick templates and per-house history come from two network calls
 * and are shown in a bottom sheet that fills the chosen edit box. Submitting runs ver(), which
 * copies every row's feedback into realLookHouseList before preview() passes it on; a result type
 * of 1 from the preview closes this screen with RESULT_OK.
 */
package com.belrario.oa.assignment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.ocr.ui.util.DimensionUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.basicui.widget.BaseDialogFragment;
import com.belrario.basicui.widget.ContainsEmojiEditText;
import com.belrario.basicui.widget.bottomSheet.BottomSheetBaseFragment;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.esf.utils.HouseUnitUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.assignment.entity.CusFkHistoryEntity;
import com.belrario.oa.assignment.entity.CusFkKjmbEntity;
import com.belrario.oa.entity.RealLookHouse;
import com.belrario.oa.entity.ReserveDetail;
import com.belrario.oa.utils.ImageOptions;
import com.belrario.oa.utils.ImageUtils;
import com.belrario.oa.utils.StringUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 带看反馈给客户
 */
public class CusFkActivity extends BasicFragmentActivity implements View.OnClickListener
{
    /**
     * Request code for the preview screen; onActivityResult reacts only to results carrying this
     * code.
     */
    private static int Request_Code_To_Preview = 1;
    private ImageView leftBtn;
    private TextView topTitle;
    private TextView tv_kjmb;
    private ContainsEmojiEditText edit;
    private LinearLayout ll_house;
    private TextView btn_commit;
    private TextView house_tip;
    private ReserveDetail mReserveDetail;
    private String feedbackDetailId;
    private String dkfkStr;
    /**
     * Starts as the house list from the intent; ver() clears and rebuilds it from the row tags, so
     * after a successful check it holds the same objects with their feedback text filled in.
     */
    List<RealLookHouse> realLookHouseList = new ArrayList<>();
    /**
     * Template texts from the last getKjmbData response; they fill the quick-template sheet, and
     * ver() rejects general feedback equal to any of them, so the check only covers templates that
     * have been loaded.
     */
    List<String> kjmbList = new ArrayList<>();
    /**
     * Reassigned on every showEditDialog call; the dialog's buttons dismiss through this field,
     * not through their own fragment argument.
     */
    BaseDialogFragment mBaseDialogFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cus_fk);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).keyboardEnable(true).init();
        // Must run before initView, which picks the title from feedbackDetailId, and before
        // initHouseData, which reads dkfkStr and the house lists.
        getIntentData();
        initView();
        initHouseData();
    }

    /** 获取前一个页面传过来的值
     *
     */
    private void getIntentData()
    {
        dkfkStr = getIntent().getStringExtra("dkfkStr");
        feedbackDetailId = getIntent().getStringExtra("feedbackDetailId");
        mReserveDetail = (ReserveDetail) getIntent().getSerializableExtra("mReserveDetail");
        // Unchecked cast of the serialized extra; it may be null, and initHouseData then falls
        // back to the reservation's houses.
        realLookHouseList = (List<RealLookHouse>) getIntent().getSerializableExtra("realLookHouseList");
    }

    private void initView()
    {
        leftBtn = (ImageView) findViewById(R.id.leftBtn);
        topTitle = (TextView) findViewById(R.id.topTitle);
        tv_kjmb = (TextView) findViewById(R.id.tv_kjmb);
        edit = (ContainsEmojiEditText) findViewById(R.id.edit);
        ll_house = (LinearLayout) findViewById(R.id.ll_house);
        btn_commit = (TextView) findViewById(R.id.btn_commit);
        house_tip= (TextView) findViewById(R.id.house_tip);
        //设置提示文字颜色区分
        String stringColor = "#E03236";
        // The HTML font tag colours only the second half of the hint red; Html.fromHtml turns the
        // markup into styled text.
        String orgString = "(非必填，<font color='" + stringColor + "'>未编辑业主底价客户将看到挂盘价</font>)";
        house_tip.setText(Html.fromHtml(orgString));
        // An empty or missing feedbackDetailId means new feedback; any other value means an
        // existing record is being edited.
        topTitle.setText(TextUtils.isEmpty(feedbackDetailId) ? "新增看房反馈给客户" : "编辑看房反馈给客户");
        topTitle.getPaint().setFakeBoldText(true);
        initListener();
    }

    private void initListener()
    {
        leftBtn.setOnClickListener(this);
        tv_kjmb.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
    }

    /**
     * 带看房源data
     */
    private void initHouseData()
    {
        // Restores any general feedback that came in through the intent before the house rows are
        // built.
        if (!StringUtil.isEmpty(dkfkStr))
            edit.setText(dkfkStr);
        // Clears old rows so that calling this again does not add the same houses twice.
        ll_house.removeAllViews();
        //传入的看房列表
        List<RealLookHouse> tempArrayList;
        // A non-empty passed-in list wins; otherwise the houses come from mReserveDetail, so one
        // of the two sources must exist.
        if (realLookHouseList != null && realLookHouseList.size() > 0)
            tempArrayList = realLookHouseList;
        else
            tempArrayList = mReserveDetail.getRealLookHouse();


        if (tempArrayList != null && tempArrayList.size() > 0)
        {
            for (final RealLookHouse house : tempArrayList)
            {
                View v = LayoutInflater.from(this).inflate(R.layout.item_cus_fyfk, null);
                //绑定房源数据
                v.setTag(house);
                ImageView houseImg = (ImageView) v.findViewById(R.id.img);
                TextView titleTv = (TextView) v.findViewById(R.id.title);
                LinearLayout llConetnt = (LinearLayout) v.findViewById(R.id.ll_content);
                LinearLayout llZdj = (LinearLayout) v.findViewById(R.id.ll_zdj);
                TextView zdjTv = (TextView) v.findViewById(R.id.tv_zdj);
                LinearLayout llGpj = (LinearLayout) v.findViewById(R.id.ll_gpj);
                TextView gpjTv = (TextView) v.findViewById(R.id.tv_gpj);
                TextView textGpj = (TextView) v.findViewById(R.id.text_gpj);
                // The guide price row shows only for types other than 3, and only with a real
                // non-zero value; "0" and "0.0" count as missing.
                if (house.getType() != 3 && !TextUtils.isEmpty(house.getGuidePrice()) && !"0".equals(house.getGuidePrice()) && !"0.0".equals(house.getGuidePrice()))
                {
                    llZdj.setVisibility(View.VISIBLE);
                    zdjTv.setText(HouseUnitUtils.rvZeroAndDot(house.getGuidePrice()) + "万");
                }
                else
                {
                    // With the guide price hidden, the listed price block loses its left margin so
                    // it lines up where the hidden block started.
                    LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) llGpj.getLayoutParams();
                    mParams.leftMargin = 0;
                    llGpj.setLayoutParams(mParams);
                    llZdj.setVisibility(View.GONE);
                }
                LinearLayout llDj = (LinearLayout) v.findViewById(R.id.ll_dj);
                final TextView djTv = (TextView) v.findViewById(R.id.tv_dj);
                if (!TextUtils.isEmpty(house.getOwnerReservePrice()))
                {
                    // A type 3 house shows its reserve price in 元/月. All other types show it in 万.
                    if (house.getType() == 3)
                        djTv.setText(HouseUnitUtils.rvZeroAndDot(house.getOwnerReservePrice()) + "元/月");
                    else
                        djTv.setText(HouseUnitUtils.rvZeroAndDot(house.getOwnerReservePrice()) + "万");
                }
                // The dialog writes straight into this house object and this TextView; type 1
                // chooses the reserve-price field.
                djTv.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        DSAgent.onClickView(view);
                        //弹出编辑框
                        showEditDialog(djTv, house, "业主底价", "请在此输入业主底价", 1);
                    }
                });
                LinearLayout llSf = (LinearLayout) v.findViewById(R.id.ll_sf);
                final TextView sfTv = (TextView) v.findViewById(R.id.tv_sf);
                if (!TextUtils.isEmpty(house.getDownPayment()))
                    sfTv.setText(HouseUnitUtils.rvZeroAndDot(house.getDownPayment()) + "万");
                sfTv.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        DSAgent.onClickView(view);
                        //弹出编辑框
                        showEditDialog(sfTv, house, "首付", "请在此输入首付", 2);
                    }
                });
                LinearLayout llSuifei = (LinearLayout) v.findViewById(R.id.ll_suifei);
                final TextView suifeiTv = (TextView) v.findViewById(R.id.tv_suifei);
                if (!TextUtils.isEmpty(house.getTaxes()))
                    suifeiTv.setText(HouseUnitUtils.rvZeroAndDot(house.getTaxes()) + "万");
                suifeiTv.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        DSAgent.onClickView(view);
                        //弹出编辑框
                        showEditDialog(suifeiTv, house, "税费", "请在此输入税费", 3);
                    }
                });
                // Type 2 shows reserve price, down payment and taxes; type 3 shows only the
                // reserve price; every other type shows down payment and taxes without a reserve
                // price.
                if (house.getType() == 2)
                {
                    llDj.setVisibility(View.VISIBLE);
                    llSf.setVisibility(View.VISIBLE);
                    llSuifei.setVisibility(View.VISIBLE);
                }
                else if (house.getType() == 3)
                {
                    llDj.setVisibility(View.VISIBLE);
                    llSf.setVisibility(View.GONE);
                    llSuifei.setVisibility(View.GONE);
                }
                else
                {
                    llDj.setVisibility(View.GONE);
                    llSf.setVisibility(View.VISIBLE);
                    llSuifei.setVisibility(View.VISIBLE);
                }
                // This per-row box shadows the activity's general edit field; the history button
                // below fills this row's box, not the general one.
                final ContainsEmojiEditText edit = (ContainsEmojiEditText) v.findViewById(R.id.edit);
                if (!StringUtil.isEmpty(house.getHouseFeedbackContent()))
                    edit.setText(house.getHouseFeedbackContent());
                TextView tvHistory = (TextView) v.findViewById(R.id.tv_history);
                ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(house.getImgUrl()), houseImg, ImageOptions.getImageOptions());
                StringBuilder strRoom = new StringBuilder();
                StringBuilder strArea = new StringBuilder();
                StringBuilder strPrice = new StringBuilder();
                // Types 2 and 3 get a title joined from LpName, DgName and HouseNumber plus a room
                // and area summary. Every other type shows only LpName and an average price per ㎡,
                // so strRoom and strArea stay empty.
                if (house.getType() == 2 || house.getType() == 3)
                {
                    StringBuilder titleTemp = new StringBuilder();
                    if (!StringUtil.nullOrBlank(house.getLpName()))
                        titleTemp.append(house.getLpName());
                    if (!StringUtil.nullOrBlank(house.getDgName()))
                        titleTemp.append(house.getDgName());
                    if (!StringUtil.nullOrBlank(house.getHouseNumber()))
                        titleTemp.append(house.getHouseNumber());
                    titleTv.setText(titleTemp.toString());
                    if (!StringUtil.nullOrBlank(house.getRoom()))
                    {
                        strRoom.append(house.getRoom());
                        strRoom.append("房");
                    }
                    if (!StringUtil.nullOrBlank(house.getHall()))
                    {
                        strRoom.append(house.getHall());
                        strRoom.append("厅");
                    }
                    if (!StringUtil.nullOrBlank(house.getToilet()))
                    {
                        strRoom.append(house.getToilet());
                        strRoom.append("卫");
                    }
                    if (!StringUtil.nullOrBlank(house.getBuildArea()))
                    {
                        //平方米单位 ㎡格式化
                        strArea.append(house.getBuildArea());
                        strArea.append("㎡");
                    }
                    String priceTemp;
                    // A null price shows as zero in the type's unit; for example, type 2 with
                    // price "150" becomes "150万" after rvZeroAndDot, and type 3 uses 元/月.
                    if (house.getType() == 2)
                        priceTemp = house.getPrice() == null ? "0万" : HouseUnitUtils.rvZeroAndDot(house.getPrice()) + "万";
                    else
                        priceTemp = house.getPrice() == null ? "0元/月" : HouseUnitUtils.rvZeroAndDot(house.getPrice()) + "元/月";
                    strPrice.append(priceTemp);
                    // The label matches the unit picked above: listed price for type 2, monthly
                    // rent for type 3.
                    textGpj.setText(house.getType() == 2 ? "业主挂盘价" : "月租租价");
                    gpjTv.setText(priceTemp);
                }
                else
                {
                    titleTv.setText(house.getLpName());
                    String ds = house.getPrice() == null ? "0元/㎡" : HouseUnitUtils.rvZeroAndDot(house.getPrice()) + "元/㎡";
                    strPrice.append(ds);
                    textGpj.setText("均价");
                    gpjTv.setText(ds);
                }
                // The summary line is built from up to three TextViews; a 1dp by 12dp grey divider
                // goes in only when an item already comes before it. For example, room "3房2厅" with
                // no area and price "150万" gives room, divider, price.
                if (!StringUtil.nullOrBlank(strRoom.toString()))
                {
                    TextView tv = new TextView(this);
                    tv.setTextColor(Color.parseColor("#666666"));
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                    tv.setText(strRoom.toString());
                    llConetnt.addView(tv);
                }
                if (!StringUtil.nullOrBlank(strArea.toString()))
                {
                    if (llConetnt.getChildCount() > 0)
                    {
                        View opView = new View(this);
                        opView.setBackgroundColor(Color.parseColor("#D4D4D4"));
                        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(DimensionUtil.dipToPx(1), DimensionUtil.dpToPx(12));
                        mParams.leftMargin = DimensionUtil.dipToPx(4);
                        mParams.rightMargin = DimensionUtil.dipToPx(4);
                        opView.setLayoutParams(mParams);
                        llConetnt.addView(opView);
                    }
                    TextView tv = new TextView(this);
                    tv.setTextColor(Color.parseColor("#666666"));
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                    tv.setText(strArea.toString());
                    llConetnt.addView(tv);
                }
                if (!StringUtil.nullOrBlank(strPrice.toString()))
                {
                    if (llConetnt.getChildCount() > 0)
                    {
                        View opView = new View(this);
                        opView.setBackgroundColor(Color.parseColor("#D4D4D4"));
                        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(DimensionUtil.dipToPx(1), DimensionUtil.dpToPx(12));
                        mParams.leftMargin = DimensionUtil.dipToPx(4);
                        mParams.rightMargin = DimensionUtil.dipToPx(4);
                        opView.setLayoutParams(mParams);
                        llConetnt.addView(opView);
                    }
                    TextView tv = new TextView(this);
                    tv.setTextColor(Color.parseColor("#666666"));
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                    tv.setText(strPrice.toString());
                    llConetnt.addView(tv);
                }
                // The row is added before its history listener is set; the order does not matter,
                // because the listener only acts on a later click.
                ll_house.addView(v);
                tvHistory.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        DSAgent.onClickView(view);
                        //查看该房源历史记录
                        getHistorymbData(house, edit);
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View view)
    {
        // Records the click for statistics before handling it; every click handler in this class
        // does the same.
        DSAgent.onClickView(view);
        if (view.getId() == R.id.leftBtn)
        {
            //返回
            finish();
        }
        else if (view.getId() == R.id.btn_commit)
        {
            //校验通过后预览
            if (ver())
                preview();
        }
        else if (view.getId() == R.id.tv_kjmb)
        {
            //快捷模板
            getKjmbData();
        }
    }

    /**
     * 展示模版数据
     */
    private void showKjDialog()
    {
        // Returns without a message when no templates were kept; getKjmbData only calls this after
        // a non-empty response.
        if (kjmbList == null || kjmbList.size() == 0)
            return;
        new BottomSheetBaseFragment.Builder(this)
                .setLayoutRes(R.layout.bottom_sheet_cus_fk, new CustomListener()
                {
                    @Override
                    public void customLayout(View v, final DialogFragment mFragment)
                    {
                        //下拉框布局
                        ListView listView = (ListView) v.findViewById(R.id.listView);
                        ImageView mClose = (ImageView) v.findViewById(R.id.close);
                        final TextView title = (TextView) v.findViewById(R.id.title);
                        listView.setAdapter(new MbAdapter(kjmbList));
                        mClose.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view)
                            {
                                DSAgent.onClickView(view);
                                mFragment.dismiss();
                            }
                        });
                        title.setText("快捷模板");
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
                        {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
                            {
                                DSAgent.onAdapterClickView(adapterView, view, position);
                                // The picked template replaces the whole general feedback, and the
                                // cursor moves to its end; ver() will still reject it unless it is
                                // edited.
                                String s = kjmbList.get(position);
                                edit.setText(s);
                                edit.setSelection(s.length());
                                mFragment.dismiss();
                            }
                        });
                    }
                })
                .create()
                .show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    /**
     * 网络请求模版数据
     */
    private void getKjmbData()
    {
        // No parameters are sent; the same template list is asked for whatever the house or
        // reservation.
        Map<String, String> params = new HashMap<>();
        final String url = HostManage.getBaseUrl(this) + "/kyapi/feedback/getFeedbackTemplate";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params)
        {
            @Override
            public void onResponse(HttpRes res)
            {
                // Responses that come back after the activity starts finishing are dropped so no
                // toast or sheet opens on a closing screen.
                if (isFinishing()) return;
                if (res.isSuccess() && !StringUtil.isEmpty(res.getData()))
                {
                    List<CusFkKjmbEntity> list = JSON.parseArray(res.getData(), CusFkKjmbEntity.class);
                    // The old templates are dropped only on a successful non-empty response; if
                    // the parsed list is empty, the sheet is not shown and kjmbList stays empty.
                    kjmbList.clear();
                    if (list != null && list.size() > 0)
                    {
                        for (CusFkKjmbEntity entity : list)
                        {
                            // Templates with empty content are skipped, so the sheet and ver()'s
                            // duplicate check see only real text.
                            if (!StringUtil.isEmpty(entity.feedbackContentTemplate))
                                kjmbList.add(entity.feedbackContentTemplate);
                        }
                        showKjDialog();
                    }
                }
                else
                {
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
            }

            @Override
            public void _onError(String err)
            {
                if (isFinishing()) return;
                ToastUtil.showSingletonToast(err);
            }
        });
    }

    /**
     * 展示历史记录数据
     */
    private void showHistoryDialog(final String nameStr, final List<String> historyList, final EditText editText)
    {
        // Both empty cases end up here: no records, or records whose content was all empty and
        // filtered out by getHistorymbData.
        if (historyList == null || historyList.size() == 0)
        {
            ToastUtil.showSingletonToast("无该房源的历史反馈记录");
            return;
        }
        new BottomSheetBaseFragment.Builder(this)
                .setLayoutRes(R.layout.bottom_sheet_cus_fk, new CustomListener()
                {
                    @Override
                    public void customLayout(View v, final DialogFragment mFragment)
                    {
                        //下拉框布局
                        ListView listView = (ListView) v.findViewById(R.id.listView);
                        ImageView mClose = (ImageView) v.findViewById(R.id.close);
                        final TextView title = (TextView) v.findViewById(R.id.title);
                        final TextView name = (TextView) v.findViewById(R.id.name);
                        // The name label is hidden in the template sheet and shown only here, with
                        // the house's LpName passed in by the caller.
                        name.setVisibility(View.VISIBLE);
                        name.setText(nameStr);
                        listView.setAdapter(new MbAdapter(historyList));
                        mClose.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view)
                            {
                                DSAgent.onClickView(view);
                                mFragment.dismiss();
                            }
                        });
                        title.setText("反馈历史记录");
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
                        {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
                            {
                                DSAgent.onAdapterClickView(adapterView, view, position);
                                // Picking a history entry overwrites the given house's edit box,
                                // not the general feedback field.
                                String s = historyList.get(position);
                                editText.setText(s);
                                editText.setSelection(s.length());
                                mFragment.dismiss();
                            }
                        });
                    }
                })
                .create()
                .show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    /**
     * Plain string list adapter shared by the template and history sheets; it only displays text,
     * and the item click listeners read the lists directly.
     */
    private class MbAdapter extends BaseAdapter
    {
        public MbAdapter(List<String> list)
        {
            // Field initializers run before the constructor body, so the empty ArrayList set on
            // list below is replaced here by the caller's list.
            this.list = list;
        }

        List<String> list = new ArrayList<>();

        @Override
        public int getCount()
        {
            return list.size();
        }

        @Override
        public Object getItem(int i)
        {
            return list.get(i);
        }

        @Override
        public long getItemId(int i)
        {
            // Every item reports id 0; the click handlers use position, never the id.
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup)
        {
            MbAdapter.ViewHolder mViewHolder;
            // New rows are inflated with their holder stored in the tag; recycled rows reuse that
            // holder, so each row only has its text reset.
            if (null == view)
            {
                view = LayoutInflater.from(CusFkActivity.this).inflate(R.layout.item_cus_fk_mb, viewGroup, false);
                mViewHolder = new MbAdapter.ViewHolder(view);
                view.setTag(mViewHolder);
            }
            else
            {
                mViewHolder = (MbAdapter.ViewHolder) view.getTag();
            }
            mViewHolder.setData(list.get(position));
            return view;
        }

        class ViewHolder
        {
            TextView textView;

            public ViewHolder(View view)
            {
                textView = (TextView) view.findViewById(R.id.text);
            }

            public void setData(final String str)
            {
                textView.setText(str);
            }
        }
    }

    /**
     * 请求历史记录的查询接口
     *
     * @param rb 房源
     * @param et 选中记录后填入的输入框
     */
    private void getHistorymbData(final RealLookHouse rb, final EditText et)
    {
        Map<String, String> params = new HashMap<>();
        // The house is found by its fhId; count is sent as the string "5", as every param here
        // must be a string.
        params.put("fhId", rb.getFhId());
        params.put("count", "5");
        final String url = HostManage.getBaseUrl(this) + "/kyapi/feedback/getFeedbackHouseHistory";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params)
        {
            @Override
            public void onResponse(HttpRes res)
            {
                if (isFinishing()) return;
                if (res.isSuccess() && !StringUtil.isEmpty(res.getData()))
                {
                    List<CusFkHistoryEntity> list = JSON.parseArray(res.getData(), CusFkHistoryEntity.class);
                    List<String> stringList = new ArrayList<>();
                    if (list != null && list.size() > 0)
                    {
                        for (CusFkHistoryEntity entity : list)
                        {
                            if (!StringUtil.isEmpty(entity.houseFeedbackContent))
                                stringList.add(entity.houseFeedbackContent);
                        }
                        // The house's LpName becomes the sheet's name label, and et is where a
                        // picked entry goes.
                        showHistoryDialog(rb.getLpName(), stringList, et);
                    }
                    else
                    {
                        // A missing or empty parsed list gives this toast here; a list whose
                        // entries are all empty gets the same toast from showHistoryDialog.
                        ToastUtil.showSingletonToast("无该房源的历史反馈记录");
                    }
                }
                else
                {
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
            }

            @Override
            public void _onError(String err)
            {
                if (isFinishing()) return;
                ToastUtil.showSingletonToast(err);
            }
        });
    }

    /**
     * 校验
     *
     * @return 是否通过校验
     */
    private boolean ver()
    {
        // General feedback must be at least 30 characters; the emptiness check also covers null
        // text from StringUtil.
        if (StringUtil.isEmpty(edit.getText().toString()) || edit.getText().length() < 30)
        {
            ToastUtil.showSingletonToast("请完善带看反馈，不少于30字");
            return false;
        }
        // Rejects feedback that equals a loaded quick template exactly; any edit, even one added
        // character, passes this check.
        for (String s : kjmbList)
        {
            if (edit.getText().toString().equals(s))
            {
                ToastUtil.showSingletonToast("请填写真实的看房反馈给客户！");
                return false;
            }
        }

        // With no house rows the rest is skipped and only the general feedback rules apply.
        if (ll_house.getChildCount() > 0)
        {
            if (realLookHouseList == null)
                realLookHouseList = new ArrayList<>();
            // The list is cleared before the row loop, so an early return below leaves it only
            // partly rebuilt; the next successful ver() rebuilds it in full.
            realLookHouseList.clear();
            List<String> wfzList = new ArrayList<>();
            Set<String> wfzSet = new HashSet<>();
            // List and set start with the general feedback, so a house feedback equal to it is
            // caught as a duplicate as well.
            wfzList.add(edit.getText().toString());
            wfzSet.add(edit.getText().toString());

            for (int i = 0; i < ll_house.getChildCount(); i++)
            {
                View v = ll_house.getChildAt(i);
                final ContainsEmojiEditText et = (ContainsEmojiEditText) v.findViewById(R.id.edit);
                if (!StringUtil.isEmpty(et.getText().toString()))
                {
                    // House feedback is optional, but when given it must be at least 10
                    // characters.
                    if (et.getText().toString().length() < 10)
                    {
                        ToastUtil.showSingletonToast("反馈至少10个字");
                        return false;
                    }
                }
                // Empty house feedback is left out of the duplicate check, so several empty rows
                // are allowed.
                if (!StringUtil.isEmpty(et.getText().toString()))
                {
                    wfzList.add(et.getText().toString());
                    wfzSet.add(et.getText().toString());
                }
                RealLookHouse houseTemp = (RealLookHouse) v.getTag();
                // The row's text, even an empty string, is written into the tagged house, and the
                // house is added to the list that preview() sends.
                houseTemp.setHouseFeedbackContent(et.getText().toString());
                realLookHouseList.add(houseTemp);
            }
            // A set drops repeats, so sizes differ only if two texts match. For example, general
            // "A" with houses "B" and "B" gives a list of 3 and a set of 2, and the check fails.
            if (wfzList.size() != wfzSet.size())
            {
                ToastUtil.showSingletonToast("请填写真实的看房反馈给客户！");
                return false;
            }
        }
        return true;
    }

    private void preview()
    {
        // Hides the keyboard before leaving so it does not stay open over the preview screen.
        SystemUtils.hideInput(this);
        Intent intent = new Intent(this, CusFkPreviewActivity.class);
        // The cast needs the runtime list to be Serializable; after ver() rebuilds it, it is an
        // ArrayList when it started null.
        intent.putExtra("realLookHouseList", (Serializable) realLookHouseList);
        intent.putExtra("dkfkStr", edit.getText().toString());
        intent.putExtra("mReserveDetail", mReserveDetail);
        intent.putExtra("feedbackDetailId", feedbackDetailId);
        startActivityForResult(intent, Request_Code_To_Preview);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only RESULT_OK for the preview request counts; a cancel or any other result keeps the
        // user here with their edits.
        if (resultCode == RESULT_OK && requestCode == Request_Code_To_Preview)
        {
            int resultType;
            if (data!=null)
            {
                resultType=data.getIntExtra("resultType",0);
                // Result type 1 closes this screen and passes RESULT_OK up. Any other value, or an
                // intent without the extra (which defaults to 0), keeps the screen open.
                if (resultType==1)
                {
                    setResult(RESULT_OK,new Intent());
                    finish();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 设置文本的输入框
     *
     * @param textView    需要赋值的文本
     * @param realLookHouse    房源
     * @param titleStr    弹框title
     * @param hintStr     输入框hint提示
     * @param type        1业主底价 2首付 3税费
     */
    private void showEditDialog(final TextView textView, final RealLookHouse realLookHouse, final String titleStr, final String hintStr, final int type)
    {
        mBaseDialogFragment = new BaseDialogFragment.Builder(this)
                .setLayoutRes(R.layout.cus_fk_dialog_edit_house_info, new CustomListener()
                {
                    @Override
                    public void customLayout(View view, final DialogFragment fragment)
                    {
                        TextView titleTv = (TextView) view.findViewById(R.id.title);
                        titleTv.setText(titleStr);
                        final EditText edit = (EditText) view.findViewById(R.id.edit);
                        edit.setHint(hintStr);
                        // "编辑" is the placeholder set below when a value is cleared, so it and
                        // empty text give an empty input box.
                        if (!TextUtils.isEmpty(textView.getText().toString()) && !"编辑".equals(textView.getText().toString()))
                        {
                            //去掉单位，保留数值
                            Pattern pattern = Pattern.compile("[^([0-9]*|d*.d{1}?d*)$]");
                            Matcher matcher = pattern.matcher(textView.getText().toString());
                            String s = matcher.replaceAll("").trim();
                            edit.setText(s);
                            // The cursor is placed after the pre-filled number so typing appends
                            // to it.
                            edit.setSelection(s.length());

                        }
                        // Limits the input to at most two decimal places and clears a lone "." or
                        // "0".
                        edit.addTextChangedListener(new EtCommonTextWatcher(edit));
                        TextView tvLeft = (TextView) view.findViewById(R.id.tv_left);
                        TextView tvRight = (TextView) view.findViewById(R.id.tv_right);
                        tvLeft.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                DSAgent.onClickView(v);
                                //取消
                                mBaseDialogFragment.dismiss();
                            }
                        });
                        tvRight.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                DSAgent.onClickView(v);
                                // The input is normalised with rvZeroAndDot; an empty result
                                // counts as clearing the value.
                                String s = HouseUnitUtils.rvZeroAndDot(edit.getText().toString());
                                if (!TextUtils.isEmpty(s))
                                {
                                    String units = "";
                                    if (type == 1)
                                    {
                                        // Reserve price units follow the house type: 元/月 for type
                                        // 3 rent, 万 otherwise; down payment and taxes are always
                                        // 万.
                                        units = realLookHouse.getType() == 3 ? "元/月" : "万";
                                        realLookHouse.setOwnerReservePrice(s);
                                    }
                                    else if (type == 2)
                                    {
                                        units = "万";
                                        realLookHouse.setDownPayment(s);
                                    }
                                    else if (type == 3)
                                    {
                                        units = "万";
                                        realLookHouse.setTaxes(s);
                                    }
                                    // Display and model are updated together, so initHouseData's
                                    // formatting and this dialog show the same form.
                                    textView.setText(s + units);
                                }
                                else
                                {
                                    // Clearing shows the placeholder and sets the matching field
                                    // to null, so the value is treated as unset from then on.
                                    textView.setText("编辑");
                                    if (type == 1)
                                    {
                                        realLookHouse.setOwnerReservePrice(null);

                                    }
                                    else if (type == 2)
                                    {
                                        realLookHouse.setDownPayment(null);
                                    }
                                    else if (type == 3)
                                    {
                                        realLookHouse.setTaxes(null);
                                    }
                                }
                                // The keyboard is closed before dismissing so it does not stay
                                // open after the dialog is gone.
                                SystemUtils.closeKeybord(edit, CusFkActivity.this);
                                mBaseDialogFragment.dismiss();
                            }
                        });
                    }
                })
                .setCanceledOnTouchOutside(false)
                .setCanceledonKeyBack(false)
                .create();
        // The show tag reuses BottomSheetFragment's simple name, the same tag the template and
        // history sheets use.
        mBaseDialogFragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    /**
     * Input filter for the number dialog; it works only in afterTextChanged and changes the
     * Editable in place.
     */
    public class EtCommonTextWatcher implements TextWatcher
    {
        private EditText editText;

        public EtCommonTextWatcher(EditText editText)
        {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
        {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
        {

        }

        @Override
        public void afterTextChanged(Editable editable)
        {
            // matches() must cover the whole text, so this clears only text that is exactly "." or
            // exactly "0"; "0.5" and "05" are kept.
            if (".".equals(editable.toString()) || editable.toString().matches("^0"))
            {// 内容不能只为.或0
                editable.clear();
                return;
            }
            if (!TextUtils.isEmpty(editable.toString()))
            {
                String s = editable.toString();
                int posDot = s.indexOf(".");
                // Stops when there is no dot (index -1) or the dot is first, so ".123" is left as
                // it is.
                if (posDot <= 0)
                {
                    return;
                }
                // 小数点后最多保留两位
                int len = s.length() - posDot - 1;
                if (len > 2)
                {
                    // Removes one character just past two decimals; for "12.345" this deletes
                    // index 5, giving "12.34". Changing the Editable fires the watcher again, so a
                    // longer paste is cut one character per pass.
                    editable.delete(posDot + 3, posDot + 4);
                }
            }
        }
    }

}
