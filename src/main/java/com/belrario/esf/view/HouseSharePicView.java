/*
 * Builds a share poster view and renders it to a fixed-size bitmap. The agent's name, department
 * and head image come from user preferences during construction. setData fills the house fields,
 * starts the house image load and fetches a QR image URL from a server endpoint. Each image load
 * sets its own flag whether it succeeds or fails, and createImage draws only when all three flags
 * are set. Otherwise it shows a toast and returns null, so callers must call setData and allow
 * time for loading first.
 */
package com.belrario.esf.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.belrario.base.activity.BaseApplication;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.esf.R;
import com.belrario.esf.entity.HouseShareHaiBaoEntity;
import com.belrario.esf.utils.HouseUnitUtils;
import com.belrario.mobileoa.util.JJSUtils;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.CornerTransform;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class HouseSharePicView extends FrameLayout {
    /**
     * Used as the context for preferences, the network callback and CornerTransform. Because of
     * this, all constructors require an Activity.
     */
    private Activity mContext;
    //userInfo
    private ImageView mAgentHead;
    private TextView mAgentName;
    private TextView mAgentFh;
    //qr
    private ImageView mQrCode;
    private TextView mTipsQr;

    private ImageView mLogo;
    private TextView mTvLogoTips;

    private ImageView mHouseImg;
    private ConstraintLayout mLayoutHbInfo;
    private TextView mHouseName;
    private TextView mHouseAddress;

    private ConstraintLayout mLayoutHouseInfo;
    private ConstraintLayout mLayoutPrice;
    private TextView mPrice;
    private TextView mPriceTips;

    private ConstraintLayout mLayoutMj;
    private TextView mMj;
    private TextView mMjTips;
    private ConstraintLayout mLayoutHx;
    private TextView mHx;
    private TextView mHxTips;

    private LinearLayout mLayoutYouhui;
    private ImageView mImgYh;
    private TextView mTvYh;

    private ConstraintLayout mLayoutAgentInfo;
    private ImageView mImgLine;
    private ImageView mLeftOval;
    private ImageView mRightOval;

    private ImageView mImgBg2;
    private ImageView mImgBg3;

    /**
     * Converted from dp to pixels once per instance. The same size is used to measure, lay out and
     * allocate the output bitmap.
     */
    private final int IMAGE_WIDTH = DensityUtil.dip2px(375.0F);
    private final int IMAGE_HEIGHT = DensityUtil.dip2px(667.0F);

    /**
     * These flags mean a load has finished, not that it succeeded, because both Glide callbacks
     * set them. Nothing resets them, so a second setData does not clear them.
     */
    private boolean imgHouse,imgHead,imgQR;

    /**
     * Stored before loadQr runs, because loadQr reads reType and houseId from it.
     */
    private HouseShareHaiBaoEntity mHouseShareHaiBaoEntity;

    public HouseSharePicView(Activity context) {
        super(context);
        initView(context);
    }

    public HouseSharePicView(Activity context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HouseSharePicView(Activity context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Activity context) {
        mContext = context;
        View.inflate(context, R.layout.esf_view_house_share_pic_dp, this);
        initV();
    }


    /**
     * With null data the field is simply set to null and no loads start. The assignment must come
     * before loadQr, which reads the field.
     */
    public void setData(HouseShareHaiBaoEntity data) {
        mHouseShareHaiBaoEntity = data;
        if (data != null) {
            loadQr();
            // 6 dp corners with the same corner exclusions that loadTransform uses for the
            // thumbnail, so the placeholder and the final image match.
            float corners = DensityUtil.dip2px(6.0F);
            CornerTransform transform = new CornerTransform(mContext, corners);
            transform.setExceptCorner(false, false, true, true);

            // Non-empty URLs get a fixed resize query appended, and an empty URL is passed as an
            // empty string.
            Glide.with(BaseApplication.getInstance()).load(TextUtils.isEmpty(data.getHouseImg()) ? "" : data.getHouseImg() + "?imageView2/2/w/690/h/518")
                    .apply(new RequestOptions().placeholder(R.mipmap.default_house_img).error(R.mipmap.default_house_img).centerCrop().transform(transform))
                    .thumbnail(loadTransform(mContext, R.mipmap.default_house_img, corners))
                    .thumbnail(loadTransform(mContext, R.mipmap.default_house_img, corners))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false lets Glide go on to show the error drawable or the
                            // resource as usual. The listener only records that loading has
                            // finished.
                            imgHouse = true;
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            imgHouse = true;
                            return false;
                        }
                    })
                    .into(mHouseImg);
            mHouseName.setText(data.getHouseName());
            TextViewUtils.setBoldText(mHouseName);
            mHouseAddress.setText(data.getAddress());
            try {
                // Numeric prices are formatted. A non-numeric price falls back to the raw string.
                mPrice.setText(HouseUnitUtils.formatInfo(Double.valueOf(data.getPrice())));
            } catch (NumberFormatException e) {
                mPrice.setText(data.getPrice());
                e.printStackTrace();
            }

            // reType chooses the price label and how area is shown. 1 blanks an empty or
            // unparsable area, 2 blanks on any parse failure, and 3 shows the raw text. Any other
            // value leaves both texts as they were.
            if (data.getReType() == 1) {
                mPriceTips.setText("租价(元/月)");
                if (!TextUtils.isEmpty(data.getMj())) {
                    try {
                        double mjD = Double.valueOf(data.getMj());
                        mMj.setText(HouseUnitUtils.formatInfo(mjD));
                    } catch (Exception e) {
                        e.printStackTrace();
                        mMj.setText("");
                    }
                } else {
                    mMj.setText("");
                }
            } else if (data.getReType() == 2) {
                // Falls back to an empty label when the unit string is empty.
                mPriceTips.setText(TextUtil.isEmptyContent(data.getPriceUnitStr()) ? "" : data.getPriceUnitStr());
                try {
                    mMj.setText(HouseUnitUtils.formatInfo(Double.valueOf(data.getMj())));
                } catch (Exception e) {
                    e.printStackTrace();
                    mMj.setText("");
                }
            } else if (data.getReType() == 3) {
                mPriceTips.setText("均价(元/m²)");
                mMj.setText(data.getMj());
            }

            mHx.setText(data.getHx());

            //优惠
            if (!TextUtils.isEmpty(data.getYh())){
                // The discount row is shown only when the text is non-empty, so an empty value
                // leaves no blank gap.
                mLayoutYouhui.setVisibility(VISIBLE);
                mTvYh.setText(data.getYh());
            } else {
                mLayoutYouhui.setVisibility(GONE);
            }
        }

    }


    private void initV() {
        mLogo = findViewById(R.id.logo);
        mTvLogoTips = findViewById(R.id.tv_logo_tips);

        mHouseImg = findViewById(R.id.house_img);
        mLayoutHbInfo = findViewById(R.id.layout_hb_info);
        mHouseName = findViewById(R.id.house_name);
        mHouseAddress = findViewById(R.id.house_address);

        mLayoutHouseInfo = findViewById(R.id.layout_house_info);
        mLayoutPrice = findViewById(R.id.layout_price);
        mPrice = findViewById(R.id.price);
        mPriceTips = findViewById(R.id.price_tips);

        mLayoutMj = findViewById(R.id.layout_mj);
        mMj = findViewById(R.id.mj);
        mMjTips = findViewById(R.id.mj_tips);
        mLayoutHx = findViewById(R.id.layout_hx);
        mHx = findViewById(R.id.hx);
        mHxTips = findViewById(R.id.hx_tips);

        mLayoutYouhui = findViewById(R.id.layout_youhui);
        mImgYh = findViewById(R.id.img_yh);
        mTvYh = findViewById(R.id.tv_yh);

        mImgLine = findViewById(R.id.img_line);
        mLeftOval = findViewById(R.id.left_oval);
        mRightOval = findViewById(R.id.right_oval);

        mLayoutAgentInfo = findViewById(R.id.layout_agent_info);
        mQrCode = findViewById(R.id.qr_code);
        mAgentHead = findViewById(R.id.agent_head);
        mAgentName = findViewById(R.id.agent_name);
        mAgentFh = findViewById(R.id.agent_fh);
        mTipsQr = findViewById(R.id.tips_qr);

        mImgBg2 = findViewById(R.id.img_bg2);
        mImgBg3 = findViewById(R.id.img_bg3);

        //userInfo
        mAgentName.setText(UserPreferenceUtils.getInstance(mContext).getWorkerName());
        mAgentFh.setText(UserPreferenceUtils.getInstance(mContext).getDeptName());
        // Starts during construction, independent of setData, so imgHead can be true before any
        // house data arrives. The head image is circle-cropped.
        Glide.with(BaseApplication.getInstance()).load(JJSUtils.imageUrl(UserPreferenceUtils.getInstance(mContext).getHeadPic()))
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        imgHead = true;
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        imgHead = true;
                        return false;
                    }
                })
                .into(mAgentHead);

    }

    public Bitmap createImage(){//图片都加载完成后绘制成bitmap
        if (imgHead && imgHouse && imgQR) {
            // Measuring with EXACTLY specs and laying out at 0,0 gives the view a size even if it
            // was never attached, so the output matches IMAGE_WIDTH by IMAGE_HEIGHT on any screen.
            // At density 2 that is 750 by 1334 pixels, or 4,002,000 bytes in ARGB_8888.
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(IMAGE_WIDTH,View.MeasureSpec.EXACTLY);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(IMAGE_HEIGHT, View.MeasureSpec.EXACTLY);
            measure(widthMeasureSpec, heightMeasureSpec);
            layout(0, 0, IMAGE_WIDTH, IMAGE_HEIGHT);

            Bitmap bitmap = Bitmap.createBitmap(IMAGE_WIDTH,IMAGE_HEIGHT, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            draw(canvas);
            return bitmap;
        } else {
            ToastUtil.showSingletonToasts("图片加载中，请稍后再试");
            return null;
        }
    }

    /**
     * Builds a center-cropped request for a drawable resource with 6 dp corners. setData uses it
     * as the thumbnail while the house image loads.
     */
    private static RequestBuilder<Drawable> loadTransform(Context context, @DrawableRes int resId, float corner) {
        float corners = DensityUtil.dip2px(6.0F);
        CornerTransform transformation = new CornerTransform(context, corners);
        transformation.setExceptCorner(false, false, true, true);
        return Glide.with(BaseApplication.getInstance())
                .load(resId)
                .apply(new RequestOptions().centerCrop().transform(transformation));
    }

    private void loadQr(){
        // Sends the stored entity's reType and houseId and the worker id from preferences. It is
        // only called from setData after the null check.
        String url = HostManage.getRalravikApi(mContext) + "/fang-api/agent-share/house-info";
        Map<String, String> params = new HashMap<>();
        params.put("houseType", mHouseShareHaiBaoEntity.getReType() + "");
        params.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
        params.put("houseId", mHouseShareHaiBaoEntity.getHouseId());
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(mContext, url, params) {
            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()) {
                    JSONObject jsonObject = JSON.parseObject(httpRes.getData());
                    // The QR image URL is read from the imageUrl key of the response data.
                    String qrUrl = jsonObject.getString("imageUrl");
                    if (!TextUtils.isEmpty(qrUrl)){
                        Glide.with(BaseApplication.applicationContext).load(qrUrl).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                imgQR = true;
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                imgQR = true;
                                return false;
                            }
                        }).into(mQrCode);
                    } else {
                        // A missing QR URL counts as finished so it does not block createImage.
                        imgQR = true;
                    }
                } else {
                    // imgQR stays false on this path and in _onError, so createImage keeps showing
                    // the loading toast.
                    ToastUtil.showSingletonToasts(httpRes.getErrorMsg());
                }
            }

            @Override
            public void _onError(String errMsg) {
                ToastUtil.showSingletonToasts(errMsg);
            }
        });
    }
}
