/*
 * Shows a shared short-video topic as a card with a title, a description and a rounded background
 * image, and opens that topic's video list in a separate app on tap. bindContentView takes the
 * topic entity from the attachment. When present, it fills the texts, loads the background through
 * Glide with a rounded default image as placeholder, failure image and thumbnail, and binds the
 * click. When absent, it empties the texts, cancels the image load and drops the listener. The tap
 * picks a production or test package from the stored flavor and starts the list screen there if
 * that app is installed, otherwise it opens a download page.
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
import android.widget.LinearLayout;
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
import com.netease.nim.uikit.model.SskShortVideoHtInfoEntity;
import com.netease.nim.uikit.session.extension.SskImShortVideoTopicShareAttachment;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

import java.security.MessageDigest;

/**
 * 视频话题分享viewholder
 */

public class MsgViewHolderSskImShortVideoTopicShare extends MsgViewHolderBase {

    LinearLayout llRoot; // 根目录
    TextView title, content; // 标题  内容
    ImageView bg; // 视频封面


    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_ssk_im_short_video_topic_share;
    }

    @Override
    protected void inflateContentView() {
        llRoot = (LinearLayout) view.findViewById(R.id.root);
        title = (TextView) view.findViewById(R.id.title);
        content = (TextView) view.findViewById(R.id.content);
        bg = (ImageView) view.findViewById(R.id.bg);
    }

    @Override
    protected void bindContentView() {

        // The cast requires a SskImShortVideoTopicShareAttachment; any other attachment type
        // throws ClassCastException here.
        SskImShortVideoTopicShareAttachment attachment = (SskImShortVideoTopicShareAttachment) message.getAttachment();
        final SskShortVideoHtInfoEntity entity = attachment.getEntity();
        // With no entity, the row is cleared and no click listener is set.
        if (entity != null) {
            title.setText(entity.getTopicTitle());
            content.setText(entity.getTopicDesc());
            // The default image covers both the loading and the failure state, and corners get an
            // 8 dp radius, which is 24 px at density 3.0. The round transformation crops to the
            // centre on its own before rounding.
            RequestOptions options = new RequestOptions()
                    .error(R.mipmap.default_house_min_img)//  加载失败图片
                    .centerCrop()
                    .transform(new GlideRoundTransform(8))// 默认图半径
                    .transform(new GlideRoundTransform(8))// 默认图半径
                    .placeholder(R.mipmap.default_house_min_img);//  加载中图片
            // The rounded local default is requested as a thumbnail, so it fills the card until
            // the topic background arrives.
            Glide.with(context)
                    // 图片地址
                    .load(entity != null && !StringUtils.isEmpty(entity.getBackground())?entity.getBackground():"")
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
                    .into(bg);// 图片显示控件

            // 跳转打开话题视频列表
            llRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);

                    // 非线上环境使用测试包名
                    String pageUrl = AppUrlPrefs.get(getActivity()).getString("flavor", "");
                    // An empty flavor or "online" maps to the production package, and any other
                    // value, for example "test", maps to the .test package. The same name drives
                    // both the install check and setPackage.
                    String optionalPackName = !TextUtils.isEmpty(pageUrl) && !pageUrl.equals("online") ? "com.belrario.optionalexam.test" : "com.belrario.optionalexam";
                    boolean optionalExamApp = InstallUtil.isAppInstalleds(getActivity(), optionalPackName); // 判断该应用是否安装
                    if (optionalExamApp) {
                        try {
                            Intent intent = new Intent();
                            // The list screen receives type 0 and the topic id as a string, e.g.
                            // 42 becomes "42". Any exception while building or starting the
                            // intent, such as no matching activity in that package, is caught and
                            // shown as the failure toast.
                            intent.setAction("com.belrario.shortvideo.HtShortVideoListActivity");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("type", 0);
                            intent.putExtra("htId", String.valueOf(entity.getTopicId()));
                            intent.setPackage(optionalPackName);
                            getActivity().startActivity(intent);
                        } catch (Exception e) {
                            ToastUtil.showSingletonToast(getActivity(), "调用失败");
                            e.printStackTrace();
                        }
                    } else {
                        // Without the app, the download page opens through ACTION_VIEW; a toast
                        // reports the link cannot be opened when no installed app handles it.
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
            title.setText("");
            content.setText("");
            // Clearing cancels any background load still in flight, so an image requested for an
            // earlier message cannot appear on this reused row.
            Glide.with(context).clear(bg);
            // Dropping the listener stops a recycled row from opening the topic of a message bound
            // earlier.
            llRoot.setOnClickListener(null);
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
     * Glide transformation that center-crops to the output size and paints the result with all
     * four corners rounded; the radius is given in dp and defaults to 4 dp.
     */
    class GlideRoundTransform extends BitmapTransformation {
        private float radius = 0.0f;

        public GlideRoundTransform(int dp) {
            // The radius is stored in pixels: dp times the system display density, e.g. 8 dp at
            // density 2.0 gives 16 px.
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
            // The output bitmap is reused from Glide's pool when one of the same size is available
            // and allocated otherwise; ARGB_8888 lets the corners outside the rounded shape stay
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
            // The clamped bitmap shader maps the source 1:1, so filling the rounded rectangle
            // copies the source pixels only inside the rounded outline.
            canvas.drawRoundRect(rectF, radius, radius, paint);
            return result;
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            // The disk key combines the class name with the pixel radius, so transformations with
            // different radii never share cached output.
            messageDigest.update((getClass().getName() + radius).getBytes(Key.CHARSET));
        }

        @Override
        public boolean equals(Object o) {
            // Equality looks only at the radius, in line with the disk key and hashCode, so
            // equal-radius instances are treated as one transformation by Glide.
            return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
        }

        @Override
        public int hashCode() {
            // The hash is 31 times the class-name hash plus the float bits of the radius; two
            // instances with radius 16.0 give the same value.
            return getClass().getName().hashCode() * 31 + Float.floatToIntBits(radius);
        }
    }


}
