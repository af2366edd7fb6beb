/*
 * Renders a chat message whose attachment carries a SendZfkEntity as a card of labelled rows.
 * inflateContentView looks up the TextViews by id, then bindContentView takes the entity from the
 * message attachment and passes it to initInfo. initInfo fills the budget title, city, type and
 * price range, and shows or hides each optional row depending on whether isValidate accepts that
 * row's text. When the attachment or its entity is null, initInfo is not called and the views are
 * left untouched.
 */
package com.belrario.chat.session.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.model.SendZfkEntity;
import com.netease.nim.uikit.session.extension.SendZfkAttachment;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

public class MsgViewHolderSendZfk extends MsgViewHolderBase {

    /**
     * Mostly title/content pairs, one pair per row of the card, plus tvYsContent for the price
     * range and tvPriceUnit for its unit label; all stay null until inflateContentView runs.
     */
    private TextView tvYsTitle, tvYsContent, tvPriceUnit, tvCityContent, tvLxTitle, tvLxContent, tvCityTitle,
            tvCsTitle, tvCsContent, tvQyTitle, tvQyContent, tvJsTitle, tvJsContent, tvMjTitle, tvMjContent,
            tvDemandTitle, tvDemandContent, tvPhTitle, tvPhContent, tvRemarkTitle, tvRemarkContent;

    @Override
    protected int getContentResId() {
        return R.layout.chat_nim_message_item_send_zfk;
    }

    @Override
    protected void inflateContentView() {
        // initInfo uses these fields without null checks, so every id looked up here must exist in
        // the layout returned by getContentResId.
        tvYsTitle = (TextView) findViewById(R.id.text1);
        tvYsContent = (TextView) findViewById(R.id.tv_price);
        tvPriceUnit = (TextView) findViewById(R.id.tv_price_unit);
        tvLxTitle = (TextView) findViewById(R.id.tv_zfk_lx_title);
        tvCityContent = (TextView) findViewById(R.id.tv_zfk_city_content);
        tvCityTitle = (TextView) findViewById(R.id.tv_zfk_city_title);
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
        // The cast throws ClassCastException if the attachment is of another type; a null
        // attachment or a null entity skips binding entirely.
        SendZfkAttachment zfkAttachment = (SendZfkAttachment) message.getAttachment();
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
        // A ysType of 1 selects the first title string; any other value, including 0, selects the
        // second.
        if (sendZfkEntity.ysType == 1) {
            tvYsTitle.setText("我的首付预算是");
        } else {
            tvYsTitle.setText("我的总价预算是");
        }
        tvCityContent.setText(sendZfkEntity.cityName);
        // Comparing from the literal side keeps a null type safe: only the exact, case-sensitive
        // "esf" picks the first label, and null or any other value gets the second.
        if ("esf".equals(sendZfkEntity.type)) {
            tvLxContent.setText("二手房");
        } else {
            tvLxContent.setText("新房");
        }
        // A maxPrice equal to 99999999 is shown as an open upper bound and hides the unit, e.g.
        // minPrice 100 gives "100-不限"; otherwise minPrice 100 and maxPrice 200 give "100-200" with
        // the unit visible.
        if (sendZfkEntity.maxPrice == 99999999) {
            tvPriceUnit.setVisibility(View.GONE);
            tvYsContent.setText(sendZfkEntity.minPrice + "-不限");
        } else {
            tvPriceUnit.setVisibility(View.VISIBLE);
            tvYsContent.setText(sendZfkEntity.minPrice + "-" + sendZfkEntity.maxPrice);
        }
        // Each optional row sets visibility in both branches, so the result depends only on this
        // entity's text, not on the views' earlier state; title and content always share one
        // visibility.
        if (isValidate(sendZfkEntity.chengshuShowStr)) {
            tvCsTitle.setVisibility(View.VISIBLE);
            tvCsContent.setVisibility(View.VISIBLE);
            tvCsContent.setText(sendZfkEntity.chengshuShowStr);
        } else {
            tvCsTitle.setVisibility(View.GONE);
            tvCsContent.setVisibility(View.GONE);
        }

        if (isValidate(sendZfkEntity.areaShowStr)) {
            tvQyTitle.setVisibility(View.VISIBLE);
            tvQyContent.setVisibility(View.VISIBLE);
            tvQyContent.setText(sendZfkEntity.areaShowStr);
        } else {
            tvQyTitle.setVisibility(View.GONE);
            tvQyContent.setVisibility(View.GONE);
        }

        if (isValidate(sendZfkEntity.juShiShowStr)) {
            tvJsTitle.setVisibility(View.VISIBLE);
            tvJsContent.setVisibility(View.VISIBLE);
            tvJsContent.setText(sendZfkEntity.juShiShowStr);
        } else {
            tvJsTitle.setVisibility(View.GONE);
            tvJsContent.setVisibility(View.GONE);
        }
        String mianjiString = sendZfkEntity.mianJiShowStr;
        // Symbol bounds are rewritten as words before display, e.g. "≤50㎡" becomes "50㎡以下" and
        // "≥200㎡" becomes "200㎡以上"; the isEmpty guard keeps a null string from reaching contains.
        if (!TextUtils.isEmpty(mianjiString) && mianjiString.contains("≤50㎡")) {
            mianjiString = mianjiString.replace("≤50㎡", "50㎡以下");
        }
        if (!TextUtils.isEmpty(mianjiString) && mianjiString.contains("≥200㎡")) {
            mianjiString = mianjiString.replace("≥200㎡", "200㎡以上");
        }
        // The check runs on the rewritten string, so the row's visibility follows the same rule as
        // the untouched fields.
        if (isValidate(mianjiString)) {
            tvMjTitle.setVisibility(View.VISIBLE);
            tvMjContent.setVisibility(View.VISIBLE);
            tvMjContent.setText(mianjiString);
        } else {
            tvMjTitle.setVisibility(View.GONE);
            tvMjContent.setVisibility(View.GONE);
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

        if (isValidate(sendZfkEntity.beizhuShowStr)) {
            tvRemarkTitle.setVisibility(View.VISIBLE);
            tvRemarkContent.setVisibility(View.VISIBLE);
            tvRemarkContent.setText(sendZfkEntity.beizhuShowStr);
        } else {
            tvRemarkTitle.setVisibility(View.GONE);
            tvRemarkContent.setVisibility(View.GONE);
        }

    }

    /**
     * Returns false for null, an empty or whitespace-only string, or the word "null" in any case
     * with surrounding spaces, e.g. " NULL " trims to "NULL" and is rejected; anything else is
     * accepted.
     */
    public static boolean isValidate(String str) {
        if (str != null && !"".equals(str.trim()) && !"null".equalsIgnoreCase(str.trim())) {
            return true;
        }
        return false;
    }
}
