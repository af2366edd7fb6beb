/*
 * Renders a shared-content chat message as a card with a title, a summary, optional sale and rent
 * lines and a rounded cover image, and turns a tap on the card into navigation. bindContentView
 * takes the share data from the message attachment, preferring its JSON string and otherwise its
 * ready-made object. It stores the data in hoseData and fills the views from it. The click
 * listener reads that same field when tapped, so it acts on the data from the latest bind. Covers
 * are drawn through setRoundedImage with Universal Image Loader, and a Glide round-corner
 * transformation with a request builder that uses it is also defined here.
 */
package com.belrario.chat.session.viewholder;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.request.RequestOptions;
import com.belrario.chat.common.imageView.FlexibleRoundedBitmapDisplayer;
import com.belrario.basicui.activity.WebViewActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.TextViewUtils;
import com.ralravik.share.model.ShareCustom;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.session.extension.ShareAttachment;
import com.netease.nim.uikit.session.extensiondao.MinAppDao;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.security.MessageDigest;

public class MsgViewHolderShare extends MsgViewHolderBase {
    private TextView tv_title;
    private TextView tv_content;
    private TextView tv_sell;
    private TextView tv_rent;
    private ImageView iv_pic;
    private LinearLayout layout_xfhouse;
    private LinearLayout mLayoutVr;
    /**
     * Share data of the bound message, written on each bind; the click listener reads this field
     * at tap time instead of capturing a value at bind time.
     */
    private ShareCustom hoseData;
    private String ycyaPath;
    /**
     * Text colours and typeface the layout gives tv_sell, saved once at inflation so that later
     * binds can restore them after a row was switched to the grey normal style.
     */
    private ColorStateList sellColors;
    private Typeface sellTypeface;

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_share;
    }

    @Override
    protected void inflateContentView() {
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_sell = (TextView) view.findViewById(R.id.tv_sell);
        tv_rent = (TextView) view.findViewById(R.id.tv_rent);
        iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
        layout_xfhouse = (LinearLayout) view.findViewById(R.id.layout_sharehouse);
        mLayoutVr = (LinearLayout) view.findViewById(R.id.layout_vr);
        sellColors = tv_sell.getTextColors();
        sellTypeface = tv_sell.getTypeface();
    }

    @Override
    protected void bindContentView() {
        // The cast requires that this holder is bound only to messages whose attachment is a
        // ShareAttachment; any other type throws ClassCastException here.
        ShareAttachment attachment=(ShareAttachment)message.getAttachment();
        String json = attachment.getData();
        // A non-empty JSON string takes priority and is parsed into a new ShareCustom; an empty or
        // null string falls back to the attachment's own object, which may itself be null.
        if (TextUtils.isEmpty(json)) {
            hoseData = attachment.getHoseData();
        }else {
            hoseData= JSON.parseObject(json,ShareCustom.class);
        }

        // Without share data the views are cleared and no click listener is bound.
        if(hoseData == null){
            tv_title.setText(null);
            tv_content.setText(null);
            tv_sell.setVisibility(View.GONE);
            tv_rent.setVisibility(View.GONE);
            setRoundedImage("drawable://" + R.mipmap.default_house_img,45, 3, R.drawable.default_house_img, iv_pic);
            layout_xfhouse.setOnClickListener(null);
            return;
        }
        TextViewUtils.setBoldText(tv_title);
        // 标题
        tv_title.setText(hoseData.getTitle());
        // 内容
        tv_content.setText(hoseData.getContent());
        // 销售
        if (!TextUtils.isEmpty(hoseData.getContentSell())) {
            // Only "minApp-ycya" shares get the grey normal style. Every other source gets the
            // saved defaults back, because a recycled view may still carry the grey style from an
            // earlier bind.
            if ("minApp-ycya".equals(hoseData.getSourceType())) {
                tv_sell.setTextColor(Color.parseColor("#7E7E7E"));
                tv_sell.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            } else {
                tv_sell.setTextColor(sellColors);
                tv_sell.setTypeface(sellTypeface);
            }
            tv_sell.setVisibility(View.VISIBLE);
            tv_sell.setText(hoseData.getContentSell());
        } else {
            tv_sell.setVisibility(View.GONE);
        }
        // 出租
        if (!TextUtils.isEmpty(hoseData.getContentRent())) {
            tv_rent.setVisibility(View.VISIBLE);
            tv_rent.setText(hoseData.getContentRent());
        } else {
            tv_rent.setVisibility(View.GONE);
        }
        // 图片
        if (TextUtils.isEmpty(hoseData.getImage())) {
            setRoundedImage("drawable://" + R.mipmap.default_house_img,45, 3, R.drawable.default_house_img, iv_pic);
        } else {
            setRoundedImage(hoseData.getImage(), 45,3, R.drawable.default_house_img, iv_pic);
        }
        // 点击打开分享内容
        layout_xfhouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);

                // When the base holder reports that it consumed the click, none of the navigation
                // below runs.
                if (onViewHolderClick()) {
                    return;
                }

                // A URL wins over the house fields. "minApp-ycya" shares open the in-app
                // WebViewActivity with url, title and type 0, and any other URL goes to whatever
                // browsable activity handles ACTION_VIEW for it.
                if (!TextUtils.isEmpty(hoseData.getUrl())) {
                    if ("minApp-ycya".equals(hoseData.getSourceType())) {
                        Intent intent2 = new Intent(context, WebViewActivity.class);
                        intent2.putExtra("url", hoseData.getUrl());
                        intent2.putExtra("title", hoseData.getTitle());
                        intent2.putExtra("type", 0);
                        context.startActivity(intent2);
                    } else {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setData(Uri.parse(hoseData.getUrl()));
                        context.startActivity(intent);
                    }
                } else {

                    // Without a URL, houseType "3" is tested first and opens the degree detail
                    // route with houseType "4". The rsType values "1", "2" and "4" are tried only
                    // after that, and houseType "4" is reached only when rsType matches none of
                    // them, so rsType "1" with houseType "4" still opens /esf/detail.
                    if (hoseData.getOther().getHouseType().equals("3")) {
                        ARouter.getInstance().build("/esf/degree/detail")
                                .withString("xwFhId", hoseData.getOther().getHouseId())
                                .withString("houseType", "4")
                                .navigation();

                    } else {
                        // rsType "1" and "2" build the same route and pass rsType through as
                        // houseType; for example, rsType "2" sends fhId with houseType "2".
                        if ("1".equals(hoseData.getOther().getRsType())) {
                            ARouter.getInstance().build("/esf/detail")
                                    .withString("fhId", hoseData.getOther().getHouseId())
                                    .withString("houseType", hoseData.getOther().getRsType())
                                    .navigation();


                        } else if ("2".equals(hoseData.getOther().getRsType())) {
                            ARouter.getInstance().build("/esf/detail")
                                    .withString("fhId", hoseData.getOther().getHouseId())
                                    .withString("houseType", hoseData.getOther().getRsType())
                                    .navigation();
                        } else if ("4".equals(hoseData.getOther().getRsType())) {
                            // The project route takes an int, so houseId is parsed first; for
                            // example, "105" becomes projectId 105.
                            ARouter.getInstance().build("/xfremote/selectProjectById")
                                    .withInt("projectId", Integer.parseInt(hoseData.getOther().getHouseId()))
                                    .navigation();
                        } else if (hoseData.getOther().getHouseType().equals("4")) {
                            // The mini-app screen is found by class name at run time and set up
                            // from the expandContent JSON. Any exception, such as the class not
                            // being found or the JSON giving no object, is printed and the tap
                            // then does nothing.
                            try {
                                MinAppDao minAppDao = JSON.parseObject(hoseData.getExpandContent(), MinAppDao.class);
                                Class<?> clazz = Class.forName("com.belrario.oa.minapp.activity.MinAppMainActivity");
                                final Intent intent3 = new Intent(context, clazz);
                                intent3.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                // Action and category both carry the mini app id, so under
                                // Intent.filterEquals the launches of two different mini apps
                                // count as different intents.
                                intent3.setAction(minAppDao.getMinAppId());
                                intent3.addCategory(minAppDao.getMinAppId());
                                intent3.putExtra("minAppKey", minAppDao.getMinAppId());
                                intent3.putExtra("minAppName", minAppDao.getMinAppName());
                                intent3.putExtra("minAppUrl", minAppDao.getMinAppUrl());
                                intent3.putExtra("minAppVer", minAppDao.getMinAppVer());
                                intent3.putExtra("minAppIcon", minAppDao.getMinAppIcon());
                                intent3.putExtra("minAppPage", minAppDao.getMinAppPage());
                                context.startActivity(intent3);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
        // 长按事件
        layout_xfhouse.setOnLongClickListener(longClickListener);

        // 隐藏VR标志
        mLayoutVr.setVisibility(View.GONE);
    }

    /**
     * Selector drawable handed to the base holder for the left bubble background; rightBackground
     * supplies the other side.
     */
    @Override
    protected int leftBackground() {
        return R.drawable.nim_message_item_left_selector;
    }

    @Override
    protected int rightBackground() {
        return R.drawable.nim_message_item_write_selector;
    }

    /**
     * 使用ImageLoader使图片圆角显示
     *
     * @param url          下载地址
     * @param adius        圆角大小
     * @param defaultImage 默认图片
     * @param imageView    要显示图片的控件
     */
    private void setRoundedImage(String url, int adius, int borderWidth, int defaultImage, ImageView imageView) {
        // Options are built afresh on every call. defaultImage covers the loading, stub, empty-URI
        // and failure states, results are cached in memory and on disk, and every call in this
        // class passes 45 and 3 as adius and borderWidth.
        DisplayImageOptions roundedOptions = new DisplayImageOptions.Builder()//
                .showImageOnLoading(defaultImage)//
                .showStubImage(defaultImage)//
                .showImageForEmptyUri(defaultImage)//
                .showImageOnFail(defaultImage)//
                .cacheInMemory()//
                .cacheOnDisc()//
                .displayer(new FlexibleRoundedBitmapDisplayer(adius,borderWidth))//
                .build();
        ImageLoader.getInstance().displayImage(url, imageView, roundedOptions);
    }

    /**
     * 加载圆角图
     * @param radious 圆角半径
     */
    private static RequestBuilder<Drawable> loadTransform(Context context, Drawable drawable, int radious) {
        // Builds the request without starting it: the drawable is center-cropped and then rounded
        // with a radius given in dp. The caller still has to call into() to show it.
        return Glide.with(context)
                .load(drawable)
                .apply(new RequestOptions().centerCrop()
                        .transform(new GlideRoundTransform(radious)));
    }

    /**
     * Glide transformation that center-crops to the target size and then repaints the bitmap with
     * rounded corners. The radius is converted from dp to pixels once; for example, 8 dp at
     * density 3.0 gives 24 px, and the no-argument constructor uses 4 dp.
     */
    private static class GlideRoundTransform extends BitmapTransformation {
        private  float radius = 0.0f;
        public GlideRoundTransform(int dp){
            // Density is read from the system resources, so no Context is needed to build the
            // transformation.
            this.radius = Resources.getSystem().getDisplayMetrics().density*dp;
        }
        public GlideRoundTransform(){
            this(4);
        }
        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // Center-cropping first means roundCrop receives a bitmap that is already outWidth by
            // outHeight.
            return roundCrop(pool,TransformationUtils.centerCrop(pool,toTransform,outWidth,outHeight));
        }
        private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
            if (source == null) return null;
            // A bitmap of the same size comes from Glide's pool when one is available and is
            // allocated otherwise. ARGB_8888 keeps an alpha channel, which lets the cut-off
            // corners stay transparent.
            Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // The clamped shader maps the source at its own coordinates, so filling any shape with
            // this paint copies exactly the source pixels inside that shape.
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            RectF rectF = new RectF(0f, 0f, source.getWidth() , source.getHeight() );
            canvas.drawRoundRect(rectF, radius, radius, paint);
            // A plain rectangle from y = 100 px to the bottom is painted over the rounded one, so
            // only corners above that line keep their rounding. For a 300 by 300 bitmap with
            // radius 24, the top corners stay round and the bottom ones come out square.
            canvas.drawRect(new RectF(0f,100f,source.getWidth(),source.getHeight()),paint);
            return result;
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            // The disk key joins the class name and the radius, as in
            // "...MsgViewHolderShare$GlideRoundTransform24.0", so results with different radii are
            // cached apart.
            messageDigest.update((getClass().getName() + radius).getBytes(Key.CHARSET));
        }

        @Override
        public boolean equals(Object o) {
            // Equality and hash depend only on the radius, in step with the disk key, so two
            // instances with the same radius count as the same transformation for Glide's caches.
            return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
        }

        @Override
        public int hashCode() {
            return getClass().getName().hashCode() * 31 + Float.floatToIntBits(radius);
        }
    }
}
