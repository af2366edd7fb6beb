/*
 * Shows the detail page for one image message passed in the intent: a header with the sender's
 * nickname, then the image, scaled to the screen width and loaded with Glide. onCreate builds
 * everything in one pass. Tapping the image stores the message in ImWeakDataHolder and opens
 * NewWatchMessagePictureActivity with the tapped view's screen bounds from createViewInfoBundle.
 */
package com.netease.nim.uikit.session.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belrario.base.activity.BaseActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.DensityUtil;
import com.netease.nim.uikit.IMCommonUtil;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.session.ImWeakDataHolder;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class ImageDetailActivity extends BaseActivity {

    /**
     * Set only when the intent carries an "imMessage" extra; otherwise it stays null and onCreate
     * stops after the header and back button.
     */
    IMMessage message;
    private TextView mTopTitle;
    private TextView tvName;
    private LinearLayout msgLayout;
    String url;
    String extension;
    /**
     * Header text: the nickname followed by a full-width colon, or empty when no message is
     * passed.
     */
    StringBuilder content = new StringBuilder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_detail);
        if (getIntent().getSerializableExtra("imMessage") != null) {
            message = (IMMessage) getIntent().getSerializableExtra("imMessage");
            String nick = IMCommonUtil.getNickName(this, message);
            content.append(nick).append("：");
        }
        mTopTitle = findViewById(R.id.topTitle);
        tvName = findViewById(R.id.tv_name);
        msgLayout = findViewById(R.id.msg_layout);

        mTopTitle.setText("消息详情");
        tvName.setText(content + "");
        findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
               finish();
            }
        });
        // Without a message there is nothing to render, but the title and back button are already
        // wired, so the page can still be closed.
        if (message == null) return;
        // The cast requires the message's attachment to be an ImageAttachment.
        ImageAttachment attachment= (ImageAttachment) message.getAttachment();
        url = attachment.getUrl();
        extension = attachment.getExtension();
        RelativeLayout relativeLayout = new RelativeLayout(this);
        ImageView imageView = new ImageView(this);
        try {
            // Width fills the screen minus 16dp on each side, and height keeps the attachment's
            // aspect ratio. For example, a 1080px screen at density 3 gives 1080-96=984, and an
            // 800x600 image gives 600*984/800=738. A zero width makes the division throw; the
            // exception is caught and the view is added without explicit layout params.
            int width = DensityUtil.getScreenWidth() - DensityUtil.dip2px(16)*2;
            int height = attachment.getWidth();
            int heights = (attachment.getHeight() * width)/height;
            imageView.setLayoutParams(new ViewGroup.LayoutParams(width, heights));
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestOptions requestOptions =
                new RequestOptions().centerCrop().placeholder(R.mipmap.cooperation_people_default_icon).error(R.mipmap.cooperation_people_default_icon);
        Glide.with(this).load(url).apply(requestOptions).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                List<IMMessage> list = new ArrayList<>();
                list.add(message);
                // The one-message list goes into the shared holder first; then the viewer is
                // started with the message, its URL and the tapped view's bounds.
                ImWeakDataHolder.getInstance().saveData(list);
                    NewWatchMessagePictureActivity.start(
                            ImageDetailActivity.this,
                            message,
                            url,
                            createViewInfoBundle(v)
                    );
            }
        });
        relativeLayout.addView(imageView);
        msgLayout.addView(relativeLayout);
    }

    /**
     * Packs the tapped view's on-screen top-left corner and its pixel width and height under the
     * keys left, top, width and height; getLocationOnScreen fills loc with x, then y.
     */
    private Bundle createViewInfoBundle(View v) {
        int[] loc = new int[2];
        v.getLocationOnScreen(loc);

        Bundle bundle = new Bundle();
        int left = loc[0];
        int top = loc[1];
        int width = v.getWidth();
        int height = v.getHeight();
        bundle.putInt("left", left);
        bundle.putInt("top", top);
        bundle.putInt("width", width);
        bundle.putInt("height", height);
        return bundle;
    }
}
