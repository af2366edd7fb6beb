package com.belrario.esf.activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.basicui.widget.TitleDesView;
import com.belrario.esf.R;
import com.belrario.esf.utils.HouseUtils;
import com.belrario.utils.DateUtil;
import com.belrario.widget.CustomScrollView;
import com.belrario.widget.dialog.OwnDialog;
import com.ralravik.basicentity.esfEntity.DgInfo;
import com.ralravik.basicentity.esfEntity.HouseDetailEntity;
import com.ralravik.basicentity.esfEntity.LpInfo;
import com.ralravik.basicentity.esfEntity.SchoolList;
import com.ralravik.basicentity.esfEntity.ValueType;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.util.List;

/**
 * Detail screen for one listing, reached through the "/esf/detail" route.
 */
@Route(path = "/esf/detail")
public class EsfDetailsActivity extends BasicFragmentActivity implements CustomScrollView.OnScrollChangedListener
        , View.OnClickListener, OwnDialog.BtClickBack {

    private boolean selectLookFh = false;
    private TextView lookFh;

    private HouseDetailEntity esfHouseDetails;

    private ImageView ditu, inWeb, outWeb;

    private TitleDesView jianzhumianji, huxingView, zhuzhaileixing;
    private TitleDesView taoneimianji, chaoxiangView, zhuangxiu;
    private TitleDesView jibenpeitao, jiasipeitao, chiyounianxian;
    private TitleDesView fangyuanbianmaView, chanquannian, jungongshijian, xuexiaomingcheng, banxuexingzhi, xuexiaoleixing, ruxuejifen;
    private TitleDesView zongmianji, changquan, tingchewei, guihuashu, rongjilv, wuyefei, lvhualv;
    private TitleDesView wuyegongsi, diantipeitao, xiaoquName, xuexiao, xiaoquAddr;
    private TitleDesView wuyefeiyong;
    private TitleDesView huxingceping;
    private TitleDesView cefengshui;
    private TitleDesView schanquan;

    private TitleDesView xueweisuoding;

    private TextView zwsd;

    private TextView swsd;

    private TextView mDaikanPingjiaInfo;

    private TextView lpName;

    private LinearLayout houseTagLayout;

    private TextView sTiaojiaCount;
    private TextView zuTiaojiaCount;//租调价
    private LinearLayout zujiaJilu;
    private LinearLayout shoujiaJilu;
    private LinearLayout pipeiKehu;

    private ImageView collectionAlone, imageShoucan;//收藏

    private RelativeLayout linearTuiguang;

    private LinearLayout waiLayout;

    private LinearLayout neiLayout;

    //标签信息
    private TextView lable3, lable4;

    private LinearLayout mHouseDaikanPingjia;

    private TextView miaoshuInfo;
    private LinearLayout houseMiaoshu;

    private TextView xiaoquInfoName;

    private TextView hpfhint;


    /**
     * Binds the listing's basic fields into the views. esfHouseDetails must be non-null, and so
     * must getDgInfo(), getHouseLibraryInfo() and getLpInfo(), because they are read without
     * checks here or in the helpers called at the end. Zero or empty values mostly leave a field's
     * previous value in place.
     */
    private void initBasicInfo() {
        lpName.setText(getLpNameYincan(esfHouseDetails.getLpName()));
        // Resets the house-number toggle to its unselected text and icon on every bind.
        selectLookFh = false;
        lookFh.setText("看房号");
        Drawable drawTuijian = getResources().getDrawable(R.mipmap.xianshi);
        // setCompoundDrawables draws nothing unless the drawable's bounds are set, so bounds come
        // from its minimum size.
        drawTuijian.setBounds(0, 0, drawTuijian.getMinimumWidth(), drawTuijian.getMinimumHeight());
        lookFh.setCompoundDrawables(null, drawTuijian, null, null);
        // Only 1 counts as favorited. Any other value shows the unmarked icons.
        collectionAlone.setImageResource(esfHouseDetails.getIsFavorite() == 1 ? R.mipmap.details_icon_mark_red : R.mipmap.details_icon_mark_nor);
        imageShoucan.setImageResource(esfHouseDetails.getIsFavorite() == 1 ? R.mipmap.yishoucan : R.mipmap.top_detail_shoucan);

        setOperate();
        initRsType();
        // A null rate leaves the label and value as they were. This method only ever makes them
        // visible.
        if (esfHouseDetails.getSaleWsd() != null) {
            String zwsd = HouseUtils.changeDouble(esfHouseDetails.getSaleWsd());
            lable3.setVisibility(View.VISIBLE);
            swsd.setVisibility(View.VISIBLE);
            swsd.setText(zwsd + "%");
        }
        if (esfHouseDetails.getRentWsd() != null) {
            String zwsd = HouseUtils.changeDouble(esfHouseDetails.getRentWsd());
            lable4.setVisibility(View.VISIBLE);
            // The local zwsd shadows the field, so this.zwsd is needed to reach the rent TextView.
            // The sale block above writes its own local of the same name into swsd.
            this.zwsd.setVisibility(View.VISIBLE);
            this.zwsd.setText(zwsd + "%");
        }

        ValueType propertyType = esfHouseDetails.getPropertyType();
        // For a garage the layout row is relabelled as a parking count, and an empty count shows
        // "0个".
        if (propertyType != null && "车库".equals(propertyType.getName())) {//车库
            huxingView.setLable("可停车数: ");
            if (!TextUtils.isEmpty(esfHouseDetails.getParkingCount())) {
                huxingView.setValue(esfHouseDetails.getParkingCount() + "个");
            } else {
                huxingView.setValue("0个");
            }
        } else {
            // Empty or "0" counts print as 0. For 住宅, room "3", hall "", bathroom "2", kitchen "1"
            // and balcony "0" give "3室0厅2卫1厨0阳". For any other non-garage type, or a null type,
            // only "3室" is shown.
            StringBuffer roomBuf = new StringBuffer();
            if (TextUtils.isEmpty(esfHouseDetails.getRoom()) || "0".equals(esfHouseDetails.getRoom())) {
                roomBuf.append(0);
                roomBuf.append("室");
            } else {
                roomBuf.append(esfHouseDetails.getRoom());
                roomBuf.append("室");
            }
            if (propertyType != null) {
                if ("住宅".equals(propertyType.getName())) {
                    if (TextUtils.isEmpty(esfHouseDetails.getHall()) || "0".equals(esfHouseDetails.getHall())) {
                        roomBuf.append(0);
                        roomBuf.append("厅");
                    } else {
                        roomBuf.append(esfHouseDetails.getHall());
                        roomBuf.append("厅");
                    }
                    if (TextUtils.isEmpty(esfHouseDetails.getBathroom()) || "0".equals(esfHouseDetails.getBathroom())) {
                        roomBuf.append(0);
                        roomBuf.append("卫");
                    } else {
                        roomBuf.append(esfHouseDetails.getBathroom());
                        roomBuf.append("卫");
                    }
                    if (TextUtils.isEmpty(esfHouseDetails.getKitchen()) || "0".equals(esfHouseDetails.getKitchen())) {
                        roomBuf.append(0);
                        roomBuf.append("厨");
                    } else {
                        roomBuf.append(esfHouseDetails.getKitchen());
                        roomBuf.append("厨");
                    }
                    if (TextUtils.isEmpty(esfHouseDetails.getBalcony()) || "0".equals(esfHouseDetails.getBalcony())) {
                        roomBuf.append(0);
                        roomBuf.append("阳");
                    } else {
                        roomBuf.append(esfHouseDetails.getBalcony());
                        roomBuf.append("阳");
                    }
                }
            }
            huxingView.setLable("户型：");
            huxingView.setValue(roomBuf.toString() + "");
        }

        jianzhumianji.setValue(String.format("%s㎡", HouseUtils.formantDot1(esfHouseDetails.getBuildArea())));
        if (esfHouseDetails.getResidentialType() != null && !TextUtils.isEmpty(esfHouseDetails.getResidentialType().getName())) {
            zhuzhaileixing.setValue(esfHouseDetails.getResidentialType().getName());
        }

        // Both null and 0 leave the indoor-area field unset.
        if (esfHouseDetails.getIndoorArea() != null && esfHouseDetails.getIndoorArea() != 0) {
            taoneimianji.setValue(String.format("%s㎡", HouseUtils.formantDot1(esfHouseDetails.getIndoorArea())));
        }

        // Orientation is skipped when the property type is null or its value is 12, even if an
        // orientation is present.
        if (esfHouseDetails.getOrientation() != null && propertyType != null && propertyType.getValue() != 12) {
            chaoxiangView.setValue(esfHouseDetails.getOrientation().getName());
        }
        if (esfHouseDetails.getFitment() != null && !TextUtils.isEmpty(esfHouseDetails.getFitment().getName())) {
            zhuangxiu.setValue(esfHouseDetails.getFitment().getName());
        }
        if (!TextUtils.isEmpty(esfHouseDetails.getManageFee())) {
            wuyefeiyong.setValue(esfHouseDetails.getManageFee());
        }
        DgInfo dgInfo = esfHouseDetails.getDgInfo();
        if (dgInfo.getHasElevator() != null && !TextUtils.isEmpty(dgInfo.getHasElevator())) {
            diantipeitao.setValue(dgInfo.getHasElevator());
        }
        jibenpeitao.setValue(HouseUtils.getBasicPackage(esfHouseDetails.getBasicPackage()));
        jiasipeitao.setValue(HouseUtils.getBasicPackage(esfHouseDetails.getFurniture()));
        xiaoquInfoName.setText(esfHouseDetails.getLpName());

        if (esfHouseDetails.getPurchaseYear() != null && !TextUtils.isEmpty(esfHouseDetails.getPurchaseYear().getName())) {
            chiyounianxian.setValue(esfHouseDetails.getPurchaseYear().getName());
        }
        if (esfHouseDetails.getRightYear() != null && !TextUtils.isEmpty(esfHouseDetails.getRightYear().getName())) {
            chanquannian.setValue(esfHouseDetails.getRightYear().getName() + "年");
        }
        // 0 means no completion date. Any other value is formatted as yyyy/MM/dd.
        if (esfHouseDetails.getCompletionDate() != 0) {
            jungongshijian.setValue(DateUtil.transferLongToDate("yyyy/MM/dd", esfHouseDetails.getCompletionDate()));
        }
        String houseNumber = esfHouseDetails.getHouseLibraryInfo().getHouseNumber();
        fangyuanbianmaView.setValue(TextUtils.isEmpty(houseNumber) ? "--" : houseNumber);
        // Only the first school feeds these four rows. An empty name leaves the previous value in
        // xuexiaomingcheng, while the other fields fall back to "--".
        if (esfHouseDetails.getSchoolList() == null || esfHouseDetails.getSchoolList().size() == 0) {//学校
            xuexiaomingcheng.setVisibility(View.GONE);
            banxuexingzhi.setVisibility(View.GONE);
            xuexiaoleixing.setVisibility(View.GONE);
            ruxuejifen.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(esfHouseDetails.getSchoolList().get(0).getName())) {
                xuexiaomingcheng.setValue(esfHouseDetails.getSchoolList().get(0).getName());
            }
            if (!TextUtils.isEmpty(esfHouseDetails.getSchoolList().get(0).getNatureType())) {
                banxuexingzhi.setValue(esfHouseDetails.getSchoolList().get(0).getNatureType());
            } else {
                banxuexingzhi.setValue("--");
            }
            if (!TextUtils.isEmpty(esfHouseDetails.getSchoolList().get(0).getType())) {
                xuexiaoleixing.setValue(esfHouseDetails.getSchoolList().get(0).getType());
            } else {
                xuexiaoleixing.setValue("--");
            }
            // The point value itself is never shown. Its presence only turns the row into a "查看"
            // entry in link colour.
            if (!TextUtils.isEmpty(esfHouseDetails.getSchoolList().get(0).getRxjf())) {
                ruxuejifen.setValue("查看");
                ruxuejifen.setColore(Color.parseColor("#7A90B6"));
            } else {
                ruxuejifen.setValue("--");
            }

            xuexiaomingcheng.setVisibility(View.VISIBLE);
            banxuexingzhi.setVisibility(View.VISIBLE);
            xuexiaoleixing.setVisibility(View.VISIBLE);
            ruxuejifen.setVisibility(View.VISIBLE);
        }
        //户型 测评 风水
        if (!TextUtils.isEmpty(esfHouseDetails.getHxcp())) {
            huxingceping.setValue(esfHouseDetails.getHxcp());
            huxingceping.setColore(Color.parseColor("#0084ED"));
            huxingceping.setVisibility(View.VISIBLE);
        } else {
            huxingceping.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(esfHouseDetails.getCfs())) {
            cefengshui.setValue(esfHouseDetails.getCfs());
            cefengshui.setColore(Color.parseColor("#0084ED"));
            cefengshui.setVisibility(View.VISIBLE);
        } else {
            cefengshui.setVisibility(View.GONE);
        }

        // Only 1 means locked. Every other value shows "否".
        if (esfHouseDetails.getIsXwLock() == 1) {//学位锁定
            xueweisuoding.setValue("是");
        } else {
            xueweisuoding.setValue("否");
        }

        if (!TextUtils.isEmpty(esfHouseDetails.getType()) && "3".equals(esfHouseDetails.getType())) {
            hpfhint.setVisibility(View.VISIBLE);
        } else {
            hpfhint.setVisibility(View.GONE);
        }

        if (esfHouseDetails.getPropertyRight() != null) {
            schanquan.setValue(esfHouseDetails.getPropertyRight().getName());
        }
        //房源描述

        if (esfHouseDetails.getLastComments() == null || esfHouseDetails.getLastComments().size() == 0) {
            houseMiaoshu.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(esfHouseDetails.getLastComments().get(0).getLightContent())) {
                miaoshuInfo.setText("房源亮点：" + esfHouseDetails.getLastComments().get(0).getLightContent());
            } else {
                miaoshuInfo.setText(esfHouseDetails.getLastComments().get(0).getContent());
            }
            houseMiaoshu.setVisibility(View.VISIBLE);
        }


        if (!TextUtils.isEmpty(esfHouseDetails.getCsFollowComment())) {
            mDaikanPingjiaInfo.setText(esfHouseDetails.getCsFollowComment());
            mHouseDaikanPingjia.setVisibility(View.VISIBLE);
        } else {
            mHouseDaikanPingjia.setVisibility(View.GONE);
        }


        // 外网或内网状态
        if (esfHouseDetails.getHouseLibraryInfo().issExtranetStatus() || esfHouseDetails.getHouseLibraryInfo().iszExtranetStatus()) {
            waiLayout.setVisibility(View.VISIBLE);
            outWeb.setVisibility(View.VISIBLE);
            neiLayout.setVisibility(View.GONE);
            inWeb.setVisibility(View.GONE);
        } else {
            waiLayout.setVisibility(View.GONE);
            outWeb.setVisibility(View.GONE);
            neiLayout.setVisibility(View.VISIBLE);
            inWeb.setVisibility(View.VISIBLE);
        }

        // rsType 1 always hides the promotion block. Types 2 and 3 show it only when
        // issExtranetStatus() is true, and the iszExtranetStatus() flag is not consulted. Any
        // other rsType leaves the visibility unchanged.
        if (esfHouseDetails.getRsType() == 1) {
            linearTuiguang.setVisibility(View.GONE);
        } else if (esfHouseDetails.getRsType() == 2) {
            if (esfHouseDetails.getHouseLibraryInfo().issExtranetStatus()) {//根据外网状态显示推广信息
                linearTuiguang.setVisibility(View.VISIBLE);
            } else {
                linearTuiguang.setVisibility(View.GONE);
            }
        } else if (esfHouseDetails.getRsType() == 3) {
            if (esfHouseDetails.getHouseLibraryInfo().issExtranetStatus()) {//根据外网状态显示推广信息
                linearTuiguang.setVisibility(View.VISIBLE);
            } else {
                linearTuiguang.setVisibility(View.GONE);
            }
        }


        // 初始化数据
        initXiaoquData();
        initWeiZhiJiaoTong();
        // 调价记录
        initTiaojiaData();
        // 标签
        initTag();

    }

    private void initTag() {
        // Cleared first so that binding data again does not append a second copy of every tag.
        houseTagLayout.removeAllViews();
        try {
            if (!TextUtils.isEmpty(esfHouseDetails.getTags())) {
                // Tags are separated by ";". split drops trailing empty strings, so "a;b;" gives
                // two tags and ";" alone gives a zero-length array, which hides the row. An inner
                // ";;" still produces an empty tag view.
                String[] tags = esfHouseDetails.getTags().split(";");
                if (tags != null && tags.length != 0) {
                    for (int i = 0; i < tags.length; i++) {
                        // Inflated with a null parent, so the layout params from the XML root are
                        // dropped and must be replaced below. The 9 passed to setMargins is in
                        // pixels.
                        TextView tagText = (TextView) LayoutInflater.from(EsfDetailsActivity.this).inflate(R.layout.tag_text_view, null);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(0, 0, 9, 0);
                        tagText.setLayoutParams(layoutParams);
                        tagText.setText(tags[i]);
                        houseTagLayout.addView(tagText);
                    }
                    houseTagLayout.setVisibility(View.VISIBLE);
                } else {
                    houseTagLayout.setVisibility(View.GONE);
                }
            } else {
                houseTagLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any failure hides the whole row. Tag views added before the failure stay as hidden
            // children until the next call clears them.
            houseTagLayout.setVisibility(View.GONE);
            e.printStackTrace();
        }

    }

    private void initTiaojiaData() {
        if (esfHouseDetails.getHouseLibraryInfo() != null) {
            if (esfHouseDetails.getHouseLibraryInfo().getSyjCount() != 0) {
                sTiaojiaCount.setText("调价" + esfHouseDetails.getHouseLibraryInfo().getSyjCount() + "次");
                shoujiaJilu.setVisibility(View.VISIBLE);
            } else {
                sTiaojiaCount.setText("调价0次");
                shoujiaJilu.setVisibility(View.GONE);
            }
        } else {
            sTiaojiaCount.setText("调价0次");
            shoujiaJilu.setVisibility(View.GONE);
        }
        if (esfHouseDetails.getRentBargains() != null) {
            // The guard checks getRentBargains(), but the count is read from
            // getHouseLibraryInfo(), so that must be non-null whenever rent bargains exist.
            if (esfHouseDetails.getHouseLibraryInfo().getZyjCount() != 0) {
                zuTiaojiaCount.setText("调价" + esfHouseDetails.getHouseLibraryInfo().getZyjCount() + "次");
                zujiaJilu.setVisibility(View.VISIBLE);
            } else {
                zuTiaojiaCount.setText("调价0次");
                zujiaJilu.setVisibility(View.GONE);
            }
        } else {
            zuTiaojiaCount.setText("调价0次");
            zujiaJilu.setVisibility(View.GONE);
        }
        // Same rule as the promotion block: only rsType 1 hides matching customers.
        if (esfHouseDetails.getRsType() == 1) {
            pipeiKehu.setVisibility(View.GONE);
        } else {
            pipeiKehu.setVisibility(View.VISIBLE);
        }

    }

    private void initXiaoquData() {
        if (esfHouseDetails.getLpInfo() != null) {
            LpInfo lpInfo = esfHouseDetails.getLpInfo();
            if (lpInfo.getBuildingArea() != 0) {//总面积
                zongmianji.setValue(String.format("%s㎡", HouseUtils.formantDot1(lpInfo.getBuildingArea())));
            }
            if (!TextUtils.isEmpty(lpInfo.getParkingCount())) {//停车位
                tingchewei.setValue(lpInfo.getParkingCount() + "个");
            }
            if (!TextUtils.isEmpty(lpInfo.getTotalHouse())) {//规划户数
                guihuashu.setValue(lpInfo.getTotalHouse() + "户");
            }

            if (lpInfo.getCubageRate() != 0) {//容积率
                // Printed with default double-to-string conversion, unlike the green rate, which
                // goes through formantDot1.
                rongjilv.setValue(String.format("%s", lpInfo.getCubageRate() + ""));
            }
            if (!TextUtils.isEmpty(lpInfo.getManagerFee())) {
                wuyefei.setValue(lpInfo.getManagerFee());
            }
            if (lpInfo.getGreenRate() != 0) {
                lvhualv.setValue(HouseUtils.formantDot1(lpInfo.getGreenRate()) + "%");
            }
            // changquan shows the developer, with "--" when it is empty.
            changquan.setValue(TextUtils.isEmpty(esfHouseDetails.getLpInfo().getDeveloper()) ? "--" : esfHouseDetails.getLpInfo().getDeveloper());
            if (!TextUtils.isEmpty(lpInfo.getManagerCompany())) {
                wuyegongsi.setValue(lpInfo.getManagerCompany());
            }
        }
    }

    private void initWeiZhiJiaoTong() {
        // getLpInfo() must be non-null here, unlike initXiaoquData, which skips everything when it
        // is null.
        xiaoquAddr.setValue(esfHouseDetails.getLpInfo().getAddr());
        xiaoquName.setValue(esfHouseDetails.getLpName());
        String school = getSchoole();
        if (!TextUtils.isEmpty(school)) {
            // getSchoole returns markup, so it is parsed rather than set as plain text.
            xuexiao.setValue(Html.fromHtml(school));
            xuexiao.setVisibility(View.VISIBLE);
        } else {
            xuexiao.setVisibility(View.GONE);
        }
        String mapUrl = HouseUtils.getDetailsMapPicUrl(esfHouseDetails.getLpInfo().getLat(), esfHouseDetails.getLpInfo().getLng(), esfHouseDetails.getLpName());
        // The map icon is only ever shown here. An empty URL leaves it and the image as they were.
        if (!TextUtils.isEmpty(mapUrl)) {
            findViewById(R.id.dituIcon).setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(mapUrl, ditu);
        }
    }

    // 最多取前三所学校，拼成 HTML 文本
    private String getSchoole() {
        List<SchoolList> schools = esfHouseDetails.getSchoolList();
        // A null list is treated like an empty one, giving "" so the caller hides the row.
        int size = schools == null ? 0 : schools.size();
        StringBuilder builder = new StringBuilder();
        if (size != 0) {
            if (size > 3) {
                size = 3;
            }
            for (int i = 0; i < size; i++) {
                if (i != 0) {
                    builder.append("<br/>");
                }
                builder.append(schools.get(i).getName());
                // A null nature type is appended as the text "null". Two schools give "A<font
                // color='#9B9B9B'>  X</font><br/>B<font color='#9B9B9B'>  Y</font>".
                builder.append("<font color='#9B9B9B'>  " + schools.get(i).getNatureType());
                builder.append("</font>");
            }
        }
        return builder.toString();
    }

}
