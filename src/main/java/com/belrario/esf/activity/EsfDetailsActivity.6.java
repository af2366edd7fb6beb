package com.belrario.esf.activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.basicui.widget.TitleDesView;
import com.belrario.entity.City;
import com.belrario.entity.HttpRes;
import com.belrario.esf.R;
import com.belrario.esf.adapter.ChengJiaoJiLuAdapter;
import com.belrario.esf.config.EsfURL;
import com.belrario.esf.entity.ChengJiaoJiLu;
import com.belrario.esf.entity.CityMarket;
import com.belrario.esf.entity.DaiKanAll;
import com.belrario.esf.entity.DaiKanBen;
import com.belrario.esf.entity.MarketInfo;
import com.belrario.esf.entity.PriceTendencyEntity;
import com.belrario.esf.utils.HouseUtils;
import com.belrario.oautils.citys.NewCityUtils;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DateUtil;
import com.belrario.widget.CustomScrollView;
import com.belrario.widget.MyListView;
import com.belrario.widget.dialog.OwnDialog;
import com.ralravik.basicentity.esfEntity.HouseDetailEntity;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Second-hand house detail screen, opened through the ARouter path "/esf/detail". Which sale and
 * rent sections show depends on the listing's rsType, and the price-trend block is filled from a
 * chain of network calls.
 */
@Route(path = "/esf/detail")
public class EsfDetailsActivity extends BasicFragmentActivity implements CustomScrollView.OnScrollChangedListener, View.OnClickListener, OwnDialog.BtClickBack {

    private LinearLayout shoujiaJilu, zujiaJilu;
    private LinearLayout jiageLayout;
    private HouseDetailEntity esfHouseDetails;
    private RelativeLayout sLyout, zfLayout;
    private TextView sellPrice, zfPrice, lable5, lable6,
            housejiage, houseJiageBaifen, xiaoquJiage, xiaoquJiageBaifenbi, zdanjia, sdanjia, zoushiTips,
            zoushiXiaoqu, zoushichenshi, zoushiPianqu, zhouDaikanCount, leijiDaikanCount, guanzhuCount,
            zuijindaikan;
    private WebView mViewEChat;

    private TitleDesView chanquannian, schanquan, zffangshi, zuiDuanqi, yuegong,
            shoufu, jibenpeitao, jungongshijian, chiyounianxian,
            diantipeitao, wuyefeiyong, jiasipeitao;


    private LinearLayout chengjiaojilu;
    private MyListView chenjiaoListView;
    List<ChengJiaoJiLu> chengJiaoJiLus;
    private MarketInfo markerInfoEntity;
    private DaiKanAll daiKanAll;


    /**
     * rsType 1 is rent only, 2 is sale only and 3 is both. Any other value leaves every view as it
     * is and starts no request. jiageLayout is hidden in every branch and is only shown later,
     * from the transaction-history callback.
     */
    private void initRsType() {
        int rsType = esfHouseDetails.getRsType();
        if (rsType == 1) {  //纯出租
            sLyout.setVisibility(View.GONE);
            zfLayout.setVisibility(View.VISIBLE);
            jiageLayout.setVisibility(View.GONE);
            shoujiaJilu.setVisibility(View.GONE);
            zujiaJilu.setVisibility(View.VISIBLE);

            diantipeitao.setVisibility(View.VISIBLE);
            wuyefeiyong.setVisibility(View.VISIBLE);
            jibenpeitao.setVisibility(View.VISIBLE);
            jiasipeitao.setVisibility(View.VISIBLE);

            chiyounianxian.setVisibility(View.GONE);
            chanquannian.setVisibility(View.GONE);
            jungongshijian.setVisibility(View.GONE);
            schanquan.setVisibility(View.GONE);
            // Rent only never calls loadChenJiao, so the transaction history and price-trend
            // requests are not started from here.
            initZfData();
        } else if (rsType == 2) { //纯出售
            sLyout.setVisibility(View.VISIBLE);
            zfLayout.setVisibility(View.GONE);
            jiageLayout.setVisibility(View.GONE);
            zujiaJilu.setVisibility(View.GONE);
            shoujiaJilu.setVisibility(View.VISIBLE);
            diantipeitao.setVisibility(View.GONE);
            wuyefeiyong.setVisibility(View.GONE);
            jibenpeitao.setVisibility(View.GONE);
            jiasipeitao.setVisibility(View.GONE);
            chiyounianxian.setVisibility(View.VISIBLE);
            chanquannian.setVisibility(View.VISIBLE);
            jungongshijian.setVisibility(View.VISIBLE);
            schanquan.setVisibility(View.VISIBLE);
            initSfData();
            loadChenJiao();

        } else if (rsType == 3) {  //出租并出售
            sLyout.setVisibility(View.VISIBLE);
            zfLayout.setVisibility(View.VISIBLE);
            jiageLayout.setVisibility(View.GONE);
            zujiaJilu.setVisibility(View.VISIBLE);
            shoujiaJilu.setVisibility(View.VISIBLE);
            diantipeitao.setVisibility(View.GONE);
            wuyefeiyong.setVisibility(View.GONE);
            jibenpeitao.setVisibility(View.GONE);
            jiasipeitao.setVisibility(View.GONE);
            chiyounianxian.setVisibility(View.VISIBLE);
            chanquannian.setVisibility(View.VISIBLE);
            jungongshijian.setVisibility(View.VISIBLE);
            schanquan.setVisibility(View.VISIBLE);

            initSfData();
            initZfData();
            loadChenJiao();
        }
    }

    /**
     * 获取成交记录
     */
    private void loadChenJiao() {
        Map params = new HashMap<>();
        params.put("lpId", esfHouseDetails.getLpId());
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        String url = EsfURL.getHost(this) + "/jjrplus/market/getEsfCjHistory";

        // The price-trend request is chained behind this one. Both the error and the success
        // callback run the same city check, so it is attempted whether or not the history loads.
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String error) {
                if ((esfHouseDetails.getRsType() != 1) && esfHouseDetails.getCityCode().equals("000002") || esfHouseDetails.getCityCode().equals("000121")) {
                    loadJiageZoushi();
                    jiageLayout.setVisibility(View.VISIBLE);
                } else {
                    jiageLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    chengJiaoJiLus = JSON.parseArray(res.getDatas(), ChengJiaoJiLu.class);
                    // A null parse result counts as an empty list, and an empty list hides the
                    // whole transaction section.
                    int len = chengJiaoJiLus == null ? 0 : chengJiaoJiLus.size();
                    if (len == 0) {
                        chengjiaojilu.setVisibility(View.GONE);
                    } else {
                        ChengJiaoJiLuAdapter chengJiaoJiLuAdapter = new ChengJiaoJiLuAdapter(EsfDetailsActivity.this, chengJiaoJiLus, 1);
                        chenjiaoListView.setAdapter(chengJiaoJiLuAdapter);
                        chengjiaojilu.setVisibility(View.VISIBLE);
                    }
                }
                if ((esfHouseDetails.getRsType() != 1) && esfHouseDetails.getCityCode().equals("000002") || esfHouseDetails.getCityCode().equals("000121")) {
                    loadJiageZoushi();
                    jiageLayout.setVisibility(View.VISIBLE);
                } else {
                    jiageLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 加载价格走势
     */
    private void loadJiageZoushi() {
        Map params = new HashMap<>();
        params.put("cityCode", esfHouseDetails.getLpInfo().getCityCode());
        params.put("placeCode", esfHouseDetails.getLpInfo().getPlaceCode());
        params.put("lpId", esfHouseDetails.getLpId());
        String url = EsfURL.getHost(this) + "/jjrplus/market/queryAll3MarketInfo";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String error) {
            }

            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    // markerInfoEntity is assigned before the chart page reloads, so jsNewData has
                    // the new market data to read when the page asks for it.
                    markerInfoEntity = JSON.parseObject(res.getData(), MarketInfo.class);
                    if (markerInfoEntity != null) {
                        // sysTime is parsed as a long and formatted as yyyy-MM-dd.
                        zoushiTips.setText("来源于示例房产系统，数据更新日期：" + DateUtil.transferLongToDate("yyyy-MM-dd", Long.valueOf(markerInfoEntity.getSysTime())));
                        mViewEChat.reload();
                        // Names of up to 10 characters are shown as they are; longer or empty
                        // names fall back to "本小区".
                        if (!TextUtils.isEmpty(esfHouseDetails.getLpName()) && esfHouseDetails.getLpName().length() < 11) {
                            zoushiXiaoqu.setText(esfHouseDetails.getLpName());
                        } else {
                            zoushiXiaoqu.setText("本小区");
                        }
                        zoushichenshi.setText(esfHouseDetails.getCityName());
                        NewCityUtils instance = NewCityUtils.getInstance();
                        City city = instance.getCity(EsfDetailsActivity.this, esfHouseDetails.getLpInfo().getPlaceCode());
                        zoushiPianqu.setText(city == null ? "" : city.getName());
                        setJiageGaoDi();
                    }
                }
            }
        });
    }

    /**
     * Compares the house's unit price with the community average, and that average with the
     * community's latest monthly transaction average. Green with the down arrow means lower; red
     * with the up arrow means higher.
     */
    private void setJiageGaoDi() {
        Drawable drawableZhangjia = getResources().getDrawable(R.mipmap.zhangjia_lable);
        drawableZhangjia.setBounds(0, 0, drawableZhangjia.getMinimumWidth(), drawableZhangjia.getMinimumHeight());
        Drawable drawableDiejia = getResources().getDrawable(R.mipmap.jiangjia_lable);
        drawableDiejia.setBounds(0, 0, drawableDiejia.getMinimumWidth(), drawableDiejia.getMinimumHeight());

        double lpPrice = esfHouseDetails.getAvgSalePrice();  //房源单价
        double xqAvgPrice = markerInfoEntity.getXqAvgPrice();  //小区均价
        double tbPrice = 0;  //最近一月成交均价
        String tbMonth = "上月";
        List<CityMarket> lpMarket = markerInfoEntity.getLpMarket();
        // The last entry of lpMarket is taken as the most recent month. A null or empty list keeps
        // tbPrice at 0 and the label at "上月".
        if (lpMarket != null && lpMarket.size() != 0) {
            tbPrice = lpMarket.get(lpMarket.size() - 1).getCjAvgPrice();
            tbMonth = lpMarket.get(lpMarket.size() - 1).getCjMonth();
        }

        // Math.rint rounds halves to even, so 45000.5 shows as 45000.
        housejiage.setText(((int) Math.rint(esfHouseDetails.getAvgSalePrice()) + ""));
        double a = 0;
        double bBaifenbi = 0;
        // With no community average, the ratio is forced to 1 instead of dividing by zero (which
        // would give Infinity or NaN). That sends it to the equal branch, which hides the label
        // when xqAvgPrice is 0.
        if (xqAvgPrice == 0) {
            bBaifenbi = 1;
        } else {
            // Example: 45000 / 50000 = 0.9, so "比小区均价低" with a = (1 - 0.9) * 100 = 10.
            bBaifenbi = lpPrice / xqAvgPrice;
        }
        if (bBaifenbi < 1) {
            lable5.setText("比小区均价低");
            a = (1 - bBaifenbi) * 100;
            houseJiageBaifen.setText(HouseUtils.formantDot1(a) + "%");
            houseJiageBaifen.setTextColor(Color.parseColor("#59BA15"));
            housejiage.setCompoundDrawables(null, null, drawableDiejia, null);
        } else if (bBaifenbi == 1) {
            if (xqAvgPrice == 0) {
                //小区没均价，和小区均价持平这个字段应该不显示
                lable5.setVisibility(View.GONE);
            } else {
                lable5.setText("与小区均价持平");
                lable5.setVisibility(View.VISIBLE);
            }
            houseJiageBaifen.setVisibility(View.GONE);
        } else {
            lable5.setText("比小区均价高");
            a = (bBaifenbi - 1) * 100;
            houseJiageBaifen.setText(HouseUtils.formantDot1(a) + "%");
            houseJiageBaifen.setTextColor(Color.parseColor("#E03236"));
            housejiage.setCompoundDrawables(null, null, drawableZhangjia, null);
        }

        if (xqAvgPrice != 0) {
            xiaoquJiage.setText(HouseUtils.formantDot1(xqAvgPrice) + "");
        } else {
            xiaoquJiage.setText("暂无");
        }
        double aBaifenbi = 0;
        // No monthly transaction price gives a ratio of 0, which hides both month-on-month views.
        if (tbPrice == 0) {
            aBaifenbi = 0;
        } else {
            // Example: 52000 / 50000 = 1.04, so the "高" branch shows (1.04 - 1) * 100 = 4.
            aBaifenbi = xqAvgPrice / tbPrice;
        }
        if (aBaifenbi == 0) {
            lable6.setVisibility(View.GONE);
            xiaoquJiageBaifenbi.setVisibility(View.GONE);
        } else if (aBaifenbi < 1) {
            lable6.setText("环比" + tbMonth + "低");
            xiaoquJiageBaifenbi.setText(HouseUtils.formantDot1((1 - aBaifenbi) * 100) + "%");
            xiaoquJiageBaifenbi.setTextColor(Color.parseColor("#59BA15"));
            xiaoquJiage.setCompoundDrawables(null, null, drawableDiejia, null);
        } else if (aBaifenbi == 1) {
            lable6.setText("环比" + tbMonth + "持平");
            lable6.setVisibility(View.VISIBLE);
            xiaoquJiageBaifenbi.setVisibility(View.GONE);
        } else {
            lable6.setText("环比" + tbMonth + "高");
            xiaoquJiageBaifenbi.setTextColor(Color.parseColor("#E03236"));
            xiaoquJiage.setCompoundDrawables(null, null, drawableZhangjia, null);
            xiaoquJiageBaifenbi.setText(HouseUtils.formantDot1((aBaifenbi - 1) * 100) + "%");
        }
    }

    /**
     * Called from the chart page inside the WebView, not on the UI thread. Returns an empty string
     * until the house details are set.
     */
    @JavascriptInterface
    public String jsNewData() {
        if (esfHouseDetails == null)
            return "";

        PriceTendencyEntity esfTendencyEntity = new PriceTendencyEntity();
        esfTendencyEntity.lpName = esfHouseDetails.getLpName();
        esfTendencyEntity.cityName = esfHouseDetails.getCityName();
        NewCityUtils instance = NewCityUtils.getInstance();
        City city = instance.getCity(EsfDetailsActivity.this, esfHouseDetails.getLpInfo().getPlaceCode());
        esfTendencyEntity.placeName = city.getName();
        // The month axis is filled from only one series: the first non-empty one among city, place
        // and community. The later series add only their prices.
        boolean flag = false;
        if (esfHouseDetails != null) {
            if (markerInfoEntity.getCityMarket() != null && markerInfoEntity.getCityMarket().size() > 0) {
                flag = true;
                List<CityMarket> cityMarket = markerInfoEntity.getCityMarket();
                for (CityMarket m : cityMarket) {
                    esfTendencyEntity.cjMonth.add(m.getCjMonth());
                    esfTendencyEntity.cjCityPrice.add(m.getCjAvgPrice());
                }
            }
            if (markerInfoEntity.getPlaceMarket() != null && markerInfoEntity.getPlaceMarket().size() > 0) {
                List<CityMarket> placeMarket = markerInfoEntity.getPlaceMarket();
                for (CityMarket m : placeMarket) {
                    if (!flag)
                        esfTendencyEntity.cjMonth.add(m.getCjMonth());
                    esfTendencyEntity.cjPlacePrice.add(m.getCjAvgPrice());
                }
                // flag is set after the place loop, so the place series still adds its own months
                // when the city series was empty.
                flag = true;
            }
            if (markerInfoEntity.getLpMarket() != null && markerInfoEntity.getLpMarket().size() > 0) {
                List<CityMarket> lpMarket = markerInfoEntity.getLpMarket();
                for (CityMarket m : lpMarket) {
                    if (!flag)
                        esfTendencyEntity.cjMonth.add(m.getCjMonth());
                    esfTendencyEntity.cjLpPrice.add(m.getCjAvgPrice());
                }
            }
        }
        return JSON.toJSONString(esfTendencyEntity);
    }

    /**
     * Loads viewing statistics: the 7-day count, the total count and the follow count, plus the
     * latest viewing date.
     */
    private void loadDaikan() {
        Map params = new HashMap<>();
        params.put("fhId", esfHouseDetails.getFhId());
        String url = EsfURL.getHost(this) + "/jjrplus/market/getDk30";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String error) {
                zuijindaikan.setText("暂无带看");
            }

            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    try {
                        JSONObject jobj = JSON.parseObject(res.getData());
                        // The inner catch handles missing fields. getInteger returns null for an
                        // absent key, and unboxing it into int throws here, which leaves daiKanAll
                        // unchanged.
                        try {
                            List<DaiKanBen> dkList = JSON.parseArray(jobj.getString("dkList"), DaiKanBen.class);
                            int countAll = jobj.getInteger("countAll");
                            int scCount = jobj.getInteger("scCount");
                            int count7Day = jobj.getInteger("count7Day");
                            daiKanAll = new DaiKanAll();
                            daiKanAll.setCount7Day(count7Day);
                            daiKanAll.setCountAll(countAll);
                            daiKanAll.setCsCount(scCount);
                            daiKanAll.setDkList(dkList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // daiKanAll is a field, so a failed parse on a later call keeps the
                        // earlier values. On the first call it returns here without showing
                        // "暂无带看".
                        if (daiKanAll == null)
                            return;

                        List<DaiKanBen> dkList = daiKanAll == null ? null : daiKanAll.getDkList();
                        if (dkList != null && dkList.size() != 0) {
                            // The first entry of dkList is shown as the latest viewing. Its date
                            // goes from "yyyy-MM-dd HH:mm:ss" to "yyyy-MM-dd", and then the dashes
                            // become dots.
                            String dkDate = DateUtil.changeDateStyle(dkList.get(0).getDate(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd").replace("-", ".");
                            zuijindaikan.setText("最近带看" + dkDate);
                        }
                        zhouDaikanCount.setText(daiKanAll.getCount7Day() + "");
                        leijiDaikanCount.setText(daiKanAll.getCountAll() + "");
                        guanzhuCount.setText(daiKanAll.getCsCount() + "");
                    } catch (Exception e) {
                        e.printStackTrace();
                        zuijindaikan.setText("暂无带看");
                    }
                } else {
                    zuijindaikan.setText("暂无带看");
                }
            }
        });
    }

    /**
     * 出售信息加载
     */
    private void initSfData() {
        sellPrice.setText(HouseUtils.formantDot1(esfHouseDetails.getSalePrice()));
        shoufu.setValue(String.format("%s万", HouseUtils.formantDot1(esfHouseDetails.getFirstPay())));
        sdanjia.setText("售单价 " + String.format("%s元/㎡", (((int) Math.rint(esfHouseDetails.getAvgSalePrice() + 0.5)) + "")));
        yuegong.setValue(String.format("%s元/月", HouseUtils.formantDot1(esfHouseDetails.getMonthPay())));
    }

    private void initZfData() {
        if (esfHouseDetails != null) {
            // A zero rent shows a plain "0" instead of the formatted value.
            if (esfHouseDetails.getRentPrice().doubleValue() == 0) {
                zfPrice.setText("0");
            } else {
                zfPrice.setText(HouseUtils.formantDot1(esfHouseDetails.getRentPrice()));
            }
        }

        // With no pay method, or one with an empty name, the field keeps whatever value it already
        // had.
        if (esfHouseDetails.getPayMethod() != null && !TextUtils.isEmpty(esfHouseDetails.getPayMethod().getName())) {
            zffangshi.setValue(esfHouseDetails.getPayMethod().getName());
        }
        zdanjia.setText("租单价 " + String.format("%s元/㎡", HouseUtils.formantDot1(esfHouseDetails.getAvgRentPrice())));

        // A shortest lease of 6 shows as "6个月". A null value leaves the field unchanged.
        if (esfHouseDetails.getShortLease() != null) {
            zuiDuanqi.setValue(String.format("%s个月", esfHouseDetails.getShortLease() + ""));
        }

    }
}
