/*
 * Shows a shared short video as a card with a rounded cover, a description, a creator line and a
 * like count, and opens the video in a separate player app on tap. bindContentView reads the
 * entity from the attachment. With an entity, it loads the cover through Glide, with a rounded
 * default image as placeholder, error image and thumbnail, then fills the texts and binds the
 * click; without one, it resets the row for reuse. On tap, the target package is chosen from the
 * stored flavor: if that app is installed its play list screen is started, otherwise a download
 * page opens in a browser.
 */
package com.belrario.chat.session.viewholder;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.request.RequestOptions;
import com.belrario.chat.common.util.sys.InstallUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.prefs.AppUrlPrefs;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.model.SskShortVideoDetailEntity;
import com.netease.nim.uikit.session.extension.SskImShortVideoShareAttachment;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

import java.security.MessageDigest;

/**
 * 视频分享viewholder
 */

public class MsgViewHolderSskImShortVideoShare extends MsgViewHolderBase {
    RelativeLayout root; //视频分享
    ImageView ivBg; // 视频封面
    TextView tv_title, tv_name, tv_like; // 标题 作者 点赞数

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_ssk_im_short_video_share;
    }

    @Override
    protected void inflateContentView() {
        root = (RelativeLayout) view.findViewById(R.id.root);
        ivBg = (ImageView) view.findViewById(R.id.bg);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_like = (TextView) view.findViewById(R.id.tv_like);
    }

    @Override
    protected void bindContentView() {
        // The cast requires a SskImShortVideoShareAttachment; binding any other attachment type
        // throws ClassCastException.
        SskImShortVideoShareAttachment attachment = (SskImShortVideoShareAttachment) message.getAttachment();
        final SskShortVideoDetailEntity entity = attachment.getEntity();
        // With no entity, the views are cleared and the click listener is removed.
        if (entity != null) {
            // The default image serves both while loading and on failure. Corners are rounded by
            // GlideRoundTransform with 8 dp, which is 16 px at density 2.0, and that
            // transformation center-crops the bitmap itself before rounding.
            RequestOptions options = new RequestOptions()
                    .error(R.mipmap.default_house_min_img)//  加载失败图片
                    .centerCrop()
                    .transform(new GlideRoundTransform(8))// 默认图半径
                    .transform(new GlideRoundTransform(8))// 默认图半径
                    .placeholder(R.mipmap.default_house_min_img);//  加载中图片
            // The thumbnail request loads the rounded local default alongside the cover, so the
            // card shows that default until the cover is ready.
            Glide.with(context)
                    // 图片地址
                    .load(entity != null && !StringUtils.isEmpty(entity.getVideoCover()) ? entity.getVideoCover() : "")
                    // 请求参数
                    .apply(options)
                    // 缩略图
                    .thumbnail(Glide.with(context)
                            // 默认小区图
                            .load(R.mipmap.default_house_min_img)
                            // 请求参数
                            .apply(new RequestOptions()
                                    // 圆角参数
                                    .transform(new GlideRoundTransform(8))))
                    .into(ivBg);// 图片显示控件

            tv_title.setText(entity.getVideoDesc()); // 标题
            tv_name.setText("创作者：" + entity.getEmpName() + " " + entity.getEmpDept()); // 作者
            // The like count is joined as is to the suffix; for example, 12 becomes "12人喜欢".
            tv_like.setText(entity.getLikeNum() + "人喜欢");

            // 点击跳转
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);

                    // 非线上环境使用测试包名
                    String pageUrl = AppUrlPrefs.get(getActivity()).getString("flavor", "");
                    // An empty flavor or "online" selects the production package, and any other
                    // value, such as "test", selects the name with the .test suffix. The install
                    // check and setPackage both use this same name.
                    String optionalPackName = !TextUtils.isEmpty(pageUrl) && !pageUrl.equals("online") ? "com.belrario.optionalexam.test" : "com.belrario.optionalexam";
                    boolean optionalExamApp = InstallUtil.isAppInstalleds(getActivity(), optionalPackName); // 判断该应用是否安装
                    if (optionalExamApp) {
                        try {
                            Intent intent = new Intent();
                            // The action is resolved only inside the chosen package, and the
                            // intent carries the video URL, the cover and the id as an Integer.
                            // Any exception while building or starting it, including no matching
                            // activity, ends in the failure toast.
                            intent.setAction("com.belrario.shortVideoPlayListActivity");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("videoUrl", entity.getVideoUrl());
                            intent.putExtra("videoCover", entity.getVideoCover());
                            intent.putExtra("id", Integer.valueOf(entity.getId()));
                            intent.setPackage(optionalPackName);
                            getActivity().startActivity(intent);
                        } catch (Exception e) {
                            ToastUtil.showSingletonToast(getActivity(), "调用失败");
                            e.printStackTrace();
                        }
                    } else {
                        // When the player app is missing, the download page is offered through
                        // ACTION_VIEW, and a toast appears if no installed app can open the link.
                        Uri uri = Uri.parse("http://app.example/download.html");
                        Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);

                        try {
                            getActivity().startActivity(intent1);
                        } catch (ActivityNotFoundException ex) {
                            ToastUtil.showSingletonToast(getActivity(), "无法打开此链接");
                        }
                    }
                }
            });
        } else {
            // The pending Glide request is cleared first, so a cover still loading for an earlier
            // message cannot land on this reused row and the default image set next is not
            // replaced.
            Glide.with(context).clear(ivBg);
            ivBg.setImageResource(R.mipmap.default_house_min_img);
            tv_title.setText("");
            tv_name.setText("");
            tv_like.setText("");
            // Dropping the listener keeps a recycled row from opening the video of a message bound
            // earlier.
            root.setOnClickListener(null);
        }
    }

    @Override
    protected int leftBackground() {
        return R.drawable.nim_message_item_left_selector;
    }

    @Override
    protected int rightBackground() {
        return R.drawable.nim_message_item_write_selector;
    }

    /**
     * Glide transformation that center-crops to the output size and then rounds all four corners
     * with a radius converted from dp; the no-argument constructor uses 4 dp.
     */
    class GlideRoundTransform extends BitmapTransformation {
        private float radius = 0.0f;

        public GlideRoundTransform(int dp) {
            // Pixels are dp times the system display density; for example, 8 dp at density 2.75
            // gives 22 px.
            this.radius = Resources.getSystem().getDisplayMetrics().density * dp;
        }

        public GlideRoundTransform() {
            this(4);
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            return roundCrop(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight));
        }

        private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
            if (source == null) return null;
            // A same-sized ARGB_8888 bitmap is reused from the pool when possible and allocated
            // otherwise; the alpha channel lets the corners outside the rounded shape stay
            // transparent.
            Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
            // Filling the full-size rounded rectangle with the clamped bitmap shader copies the
            // source only inside the rounded shape.
            canvas.drawRoundRect(rectF, radius, radius, paint);
            return result;
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            // The disk key is the class name followed by the radius, as in
            // "...MsgViewHolderSskImShortVideoShare$GlideRoundTransform22.0", so different radii
            // are cached separately.
            messageDigest.update((getClass().getName() + radius).getBytes(Key.CHARSET));
        }

        @Override
        public boolean equals(Object o) {
            // Equality and hashCode use only the radius, matching the disk key, so instances built
            // with the same dp on the same device are interchangeable for Glide's caches.
            return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
        }

        @Override
        public int hashCode() {
            return getClass().getName().hashCode() * 31 + Float.floatToIntBits(radius);
        }
    }
}
