/*
 * Renders a second card variant that reads the same SendZfkEntity, here from a
 * SendZfkZfAttachment, into a layout of the same name as MsgViewHolderSendZfk uses, then relabels
 * and repurposes its rows. initInfo overwrites fixed labels such as the title, type, price unit
 * and the Cs and demand titles. It puts the juShi text into the Cs row, hides the Js and remark
 * rows, and shows the remaining optional rows only when isValidate accepts their text. Binding is
 * skipped when the attachment or its entity is null.
 */
package com.belrario.chat.session.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.demo.R;
import com.netease.nim.uikit.model.SendZfkEntity;
import com.netease.nim.uikit.session.extension.SendZfkZfAttachment;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

public class MsgViewHolderSendZfkZf extends MsgViewHolderBase {

    /**
     * The same title/content pairs as the other card holder, filled by inflateContentView; the Cs,
     * demand and price-unit views get new text in initInfo.
     */
    private TextView tvYsTitle, tvYsContent, tvPriceUnit, tvCityContent, tvCityTitle, tvCsTitle, tvCsContent,
            tvLxTitle, tvLxContent, tvQyTitle, tvQyContent, tvJsTitle, tvJsContent, tvMjTitle, tvMjContent,
            tvDemandTitle, tvDemandContent, tvPhTitle, tvPhContent, tvRemarkTitle, tvRemarkContent;

    @Override
    protected int getContentResId() {
        return R.layout.chat_nim_message_item_send_zfk;
    }

    @Override
    protected void inflateContentView() {
        tvYsTitle = (TextView) findViewById(R.id.text1);
        tvYsContent = (TextView) findViewById(R.id.tv_price);
        tvPriceUnit = (TextView) findViewById(R.id.tv_price_unit);
        tvCityContent = (TextView) findViewById(R.id.tv_zfk_city_content);
        tvCityTitle = (TextView) findViewById(R.id.tv_zfk_city_title);
        tvLxTitle = (TextView) findViewById(R.id.tv_zfk_lx_title);
        tvLxContent = (TextView) findViewById(R.id.tv_zfk_lx_content);
        tvCsTitle = (TextView) findViewById(R.id.tv_zfk_cs_title);
        tvCsContent = (TextView) findViewById(R.id.tv_zfk_cs_content);
        tvQyTitle = (TextView) findViewById(R.id.tv_zfk_qy_title);
        tvQyContent = (TextView) findViewById(R.id.tv_zfk_qy_content);
        tvJsTitle = (TextView) findViewById(R.id.tv_zfk_js_title);
        tvJsContent = (TextView) findViewById(R.id.tv_zfk_js_content);
        tvMjTitle = (TextView) findViewById(R.id.tv_zfk_mj_title);
        tvMjContent = (TextView) findViewById(R.id.tv_zfk_mj_content);
        tvDemandTitle = (TextView) findViewById(R.id.tv_zfk_demand_title);
        tvDemandContent = (TextView) findViewById(R.id.tv_zfk_demand_content);
        tvPhTitle = (TextView) findViewById(R.id.tv_zfk_ph_title);
        tvPhContent = (TextView) findViewById(R.id.tv_zfk_ph_content);
        tvRemarkTitle = (TextView) findViewById(R.id.tv_zfk_remark_title);
        tvRemarkContent = (TextView) findViewById(R.id.tv_zfk_remark_content);
    }

    @Override
    protected void bindContentView() {
        // The cast throws ClassCastException if the attachment is of another type; null attachment
        // or entity skips initInfo.
        SendZfkZfAttachment zfkAttachment = (SendZfkZfAttachment) message.getAttachment();
        if (zfkAttachment != null) {
            SendZfkEntity sendZfkEntity = zfkAttachment.getSendZfkEntity();
            if (null != sendZfkEntity) {
                initInfo(sendZfkEntity);
            }
        }
    }

    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }

    private void initInfo(SendZfkEntity sendZfkEntity) {
        // These labels are written whenever initInfo runs, regardless of the entity's content, so
        // the layout's own text for them is replaced in this variant.
        tvYsTitle.setText("我的租房预算");
        tvLxContent.setText("租房");
        tvPriceUnit.setText("元/月");
        tvCityContent.setText(sendZfkEntity.cityName);
        // The Cs row is reused for juShi text under a new title and stays visible; when the text
        // fails isValidate it shows "不限" rather than hiding. The Js row is hidden on every bind.
        tvCsTitle.setText("居室：");
        tvCsTitle.setVisibility(View.VISIBLE);
        tvCsContent.setVisibility(View.VISIBLE);
        if (isValidate(sendZfkEntity.juShiShowStr)) {
            tvCsContent.setText(sendZfkEntity.juShiShowStr);
        } else {
            tvCsContent.setText("不限");
        }
        tvJsTitle.setVisibility(View.GONE);
        tvJsContent.setVisibility(View.GONE);

        String mianjiString = sendZfkEntity.mianJiShowStr;
        // Same rewrite as the other card holder but with a 30㎡ lower bound, e.g. "≤30㎡" becomes
        // "30㎡以下"; a "≤50㎡" value here would pass through unchanged.
        if (!TextUtils.isEmpty(mianjiString) && mianjiString.contains("≤30㎡")) {
            mianjiString = mianjiString.replace("≤30㎡", "30㎡以下");
        }
        if (!TextUtils.isEmpty(mianjiString) && mianjiString.contains("≥200㎡")) {
            mianjiString = mianjiString.replace("≥200㎡", "200㎡以上");
        }

        if (isValidate(mianjiString)) {
            tvMjTitle.setVisibility(View.VISIBLE);
            tvMjContent.setVisibility(View.VISIBLE);
            tvMjContent.setText(mianjiString);
        } else {
            tvMjTitle.setVisibility(View.GONE);
            tvMjContent.setVisibility(View.GONE);
        }
        // The demand title is relabeled even though the whole demand row may be hidden further
        // down when demandShowStr fails isValidate.
        tvDemandTitle.setText("房源要求:");
        tvRemarkTitle.setVisibility(View.GONE);
        tvRemarkContent.setVisibility(View.GONE);

        // The unit text was set above; only its visibility changes here. maxPrice 99999999 with
        // minPrice 1000 gives "1000-不限" and no unit, while 1000 and 3000 give "1000-3000" with the
        // unit shown.
        if (sendZfkEntity.maxPrice == 99999999) {
            tvPriceUnit.setVisibility(View.GONE);
            tvYsContent.setText(sendZfkEntity.minPrice + "-不限");
        } else {
            tvPriceUnit.setVisibility(View.VISIBLE);
            tvYsContent.setText(sendZfkEntity.minPrice + "-" + sendZfkEntity.maxPrice);
        }

        if (isValidate(sendZfkEntity.areaShowStr)) {
            tvQyTitle.setVisibility(View.VISIBLE);
            tvQyContent.setVisibility(View.VISIBLE);
            tvQyContent.setText(sendZfkEntity.areaShowStr);
        } else {
            tvQyTitle.setVisibility(View.GONE);
            tvQyContent.setVisibility(View.GONE);
        }

        if (isValidate(sendZfkEntity.demandShowStr)) {
            tvDemandTitle.setVisibility(View.VISIBLE);
            tvDemandContent.setVisibility(View.VISIBLE);
            tvDemandContent.setText(sendZfkEntity.demandShowStr);
        } else {
            tvDemandTitle.setVisibility(View.GONE);
            tvDemandContent.setVisibility(View.GONE);
        }

        if (isValidate(sendZfkEntity.pianHaoShowStr)) {
            tvPhTitle.setVisibility(View.VISIBLE);
            tvPhContent.setVisibility(View.VISIBLE);
            tvPhContent.setText(sendZfkEntity.pianHaoShowStr);
        } else {
            tvPhTitle.setVisibility(View.GONE);
            tvPhContent.setVisibility(View.GONE);
        }
    }

    /**
     * Same rule as MsgViewHolderSendZfk.isValidate: null, blank, or "null" in any case after
     * trimming returns false.
     */
    public static boolean isValidate(String str) {
        if (str != null && !"".equals(str.trim()) && !"null".equalsIgnoreCase(str.trim())) {
            return true;
        }
        return false;
    }
}
