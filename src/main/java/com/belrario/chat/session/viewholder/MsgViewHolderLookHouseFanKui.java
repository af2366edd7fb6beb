/*
 * Renders a chat bubble for a viewing-feedback attachment. inflateContentView caches the child
 * views of the card layout. bindContentView reads those fields, so it must run after
 * inflateContentView, and fills them from the attachment's entity: a bold title, the review text,
 * sell and rent lines shown only when present, and a rounded house image with a bundled fallback.
 * A tap opens a preview activity looked up by class name and hands it every entity field, while a
 * long press goes to the base class's longClickListener. leftBackground and rightBackground pick
 * the bubble drawable for each side.
 */
package com.belrario.chat.session.viewholder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.chat.common.imageView.FlexibleRoundedBitmapDisplayer;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.TextViewUtils;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.session.extension.LookHouseFankuiAttachment;
import com.netease.nim.uikit.session.extensiondao.LookHouseFanKuiEntity;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 带看反馈卡片
 */
public class MsgViewHolderLookHouseFanKui extends MsgViewHolderBase {
    private TextView tv_title;      // 标题
    private TextView tv_content;    // 内容——点评
    private TextView tv_sell;       // 内容——售价 contentSell
    private TextView tv_rent;       // 内容——租价 contentRent
    private ImageView iv_pic;       // 图片
    private LinearLayout layout_xfhouse;
    private LinearLayout mLayoutVr;
    private String ycyaPath;

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_look_house_fan_kui;
    }

    @Override
    protected void inflateContentView() {
        tv_title =  view.findViewById(R.id.tv_title);
        tv_content = view.findViewById(R.id.tv_content);
        tv_sell = view.findViewById(R.id.tv_sell);
        tv_rent = view.findViewById(R.id.tv_rent);
        iv_pic = view.findViewById(R.id.iv_pic);
        // Bound to the view with id layout_sharehouse; this is the tappable card, and
        // bindContentView gives it both the click and the long-click listener.
        layout_xfhouse = view.findViewById(R.id.layout_sharehouse);
        mLayoutVr = view.findViewById(R.id.layout_vr);
    }
    @Override
    protected void bindContentView() {
        LookHouseFankuiAttachment lookHouseFankuiAttachment = (LookHouseFankuiAttachment)message.getAttachment();
        LookHouseFanKuiEntity entity = lookHouseFankuiAttachment.getEntity();
        // With a null entity nothing below runs, so the texts, visibilities and listeners keep
        // whatever an earlier bind on this holder left.
        if(entity != null) {
            TextViewUtils.setBoldText(tv_title);
            tv_title.setText(entity.getTitle());
            tv_content.setText(entity.getHouseContent());
            // Visibility is set on both branches because the holder can be bound again for another
            // message; an empty or null sell string hides the line, and a present one shows it.
            if(!TextUtils.isEmpty(entity.getContentSell())) {
                tv_sell.setVisibility(View.VISIBLE);
                tv_sell.setText(entity.getContentSell());
            } else {
                tv_sell.setVisibility(View.GONE);
            }
            // Rent is hidden whenever it is empty, like the sell line.
            if(!TextUtils.isEmpty(entity.getContentRent())) {
                tv_rent.setVisibility(View.VISIBLE);
                tv_rent.setText(entity.getContentRent());
            } else {
                tv_rent.setVisibility(View.GONE);
            }
            if(TextUtils.isEmpty(entity.getImage())) {
                setRoundedImage("drawable://" + R.mipmap.default_house_img, 45, 3, R.drawable.default_house_img, iv_pic);
            } else {
                setRoundedImage(entity.getImage(), 45, 3, R.drawable.default_house_img, iv_pic);
            }
            layout_xfhouse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click goes to DSAgent before the guard, so it is passed on even when
                    // onViewHolderClick returns true and the preview is not opened.
                    DSAgent.onClickView(view);
                    if (onViewHolderClick()) {
                        return;
                    }

                    Class clzz = null;
                    try {
                        // The target activity is resolved by its fully qualified name at run time;
                        // if that class cannot be loaded, ClassNotFoundException is caught, its
                        // stack trace printed, and the tap does nothing more.
                        clzz = Class.forName("com.belrario.esf.activity.LookHouseFankuiPreviewActivity");
                        Intent intent = new Intent(context, clzz);
                        intent.putExtra("fhId", entity.getHouseId());
                        intent.putExtra("wymc", entity.getTitle());
                        intent.putExtra("rsType", entity.getRsType());
                        intent.putExtra("tags", entity.getTags());
                        intent.putExtra("tagIds",entity.getTagIds());
                        // Both getContent and getHouseContent are sent, under the separate keys
                        // content and houseContent.
                        intent.putExtra("content",entity.getContent());
                        intent.putExtra("houseContent", entity.getHouseContent());
                        intent.putExtra("contentRent", entity.getContentRent());
                        intent.putExtra("contentSell", entity.getContentSell());
                        intent.putExtra("houseImg",entity.getImage());
                        intent.putExtra("workerName",entity.getWorkerName());
                        intent.putExtra("id",entity.getId());
                        intent.putExtra("workerId",entity.getWorkerId());
                        // Unlike the other extras, from is a constant, the same for every card.
                        intent.putExtra("from","im");

                        context.startActivity(intent);

                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }

                }
            });

            // Long presses on the card go to the base class's shared longClickListener rather than
            // a card-specific handler.
            layout_xfhouse.setOnLongClickListener(longClickListener);

        }
    }
    @Override
    protected int leftBackground() {
        return R.drawable.message_left_white_bg;
    }

    @Override
    protected int rightBackground() {
        return R.drawable.message_right_write_bg;
    }

    /**
     * Loads url into ivHouseImg with one default drawable for the loading, stub, empty-URI and
     * failure states, caching in memory and on disk; cornerRadius and marginDp go unchanged to
     * FlexibleRoundedBitmapDisplayer, and both calls in this class pass 45 and 3.
     */
    private void setRoundedImage(String url, int cornerRadius, int marginDp, int defaultImg, ImageView ivHouseImg) {

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultImg)
                .showStubImage(defaultImg)
                .showImageForEmptyUri(defaultImg)
                .showImageOnFail(defaultImg)
                .cacheInMemory()
                .cacheOnDisc()
                .displayer(new FlexibleRoundedBitmapDisplayer(cornerRadius, marginDp))
                .build();
        ImageLoader.getInstance().displayImage(url, ivHouseImg, options);
    }
}
