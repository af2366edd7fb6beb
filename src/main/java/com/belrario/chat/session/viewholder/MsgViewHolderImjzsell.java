/*
 * Renders a chat message whose attachment carries a sales listing. The attachment's data string is
 * parsed with fastjson into ImjzsellData, and its nested jsonData string is parsed again into
 * JzxsJsonData. That inner data fills the listing name, layout text, price, contact rows, tag
 * chips, a header line and up to five avatar slots. The header background is sized by addTagView
 * through initImageBg, so the tags are rebuilt on each bind to keep the header in step with them.
 * Views are looked up once in inflateContentView and refilled in bindContentView. A share icon
 * forwards the bound message, and tapping the card opens a mini-app page that carries the raw
 * jsonData in Base64.
 */
package com.belrario.chat.session.viewholder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belrario.base.activity.BaseApplication;
import com.belrario.config.MinAppConfig;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.IntentUtils;
import com.belrario.utils.RoundedCornersTransform;
import com.belrario.widget.BorderTextView;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.ForwardMessageUtils;
import com.netease.nim.uikit.session.extension.ImjzsellAttachment;
import com.netease.nim.uikit.session.extensiondao.ImjzsellData;
import com.netease.nim.uikit.session.extensiondao.JzxsJsonData;
import com.netease.nim.uikit.session.extensiondao.JzxsJsonDataContact;
import com.netease.nim.uikit.session.extensiondao.JzxsShareList;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.sina.weibo.sdk.utils.UIUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 集中销售
 */
public class MsgViewHolderImjzsell extends MsgViewHolderBase {
    private BorderTextView desTitle;
    private ImageView topbgImage;
    private TextView mTvDes;
    private LinearLayout relativeSell;
    private ImageView fangyuanImage;
    private BorderTextView fangprice;
    private TextView fangname;
    private TextView fangdes;
    private LinearLayout phoneLinearLayout;

    /**
     * Five avatar slots, filled in order by initZhuanFaView; the fifth can show an overflow
     * drawable instead of an avatar.
     */
    private ImageView image1, image2, image3, image4, image5;

    private ImageView fengxiangIcon;

    private TextView titleName;

    /**
     * Holds the tag chips; its child count after addTagView decides which header background
     * initImageBg uses.
     */
    private LinearLayout tagLayout;

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_jzxs;
    }

    @Override
    protected void inflateContentView() {
        tagLayout = (LinearLayout) view.findViewById(R.id.tagLayout);
        topbgImage = (ImageView) view.findViewById(R.id.topbgImage);

        image1 = (ImageView) view.findViewById(R.id.image1);
        image2 = (ImageView) view.findViewById(R.id.image2);
        image3 = (ImageView) view.findViewById(R.id.image3);
        image4 = (ImageView) view.findViewById(R.id.image4);
        image5 = (ImageView) view.findViewById(R.id.image5);

        fangyuanImage = (ImageView) view.findViewById(R.id.fangyuanImage);
        titleName = (TextView) view.findViewById(R.id.titleName);
        mTvDes = (TextView) view.findViewById(R.id.tv_des);
        fengxiangIcon = (ImageView) view.findViewById(R.id.fengxiangIcon);

        desTitle = (BorderTextView) view.findViewById(R.id.desTitle);
        fangname = (TextView) view.findViewById(R.id.fangname);
        fangdes = (TextView) view.findViewById(R.id.fangdes);
        fangprice = (BorderTextView) view.findViewById(R.id.fangprice);
        phoneLinearLayout= (LinearLayout) view.findViewById(R.id.phoneLinearLayout);
        relativeSell = (LinearLayout) view.findViewById(R.id.relative_sell);

        // Starts with the taller header; addTagView switches it on bind, depending on whether any
        // tag chips were added.
        initImageBg(1);

        fengxiangIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // The forward screen is looked up by class name at runtime; if it cannot be found,
                // the stack trace is printed and nothing opens. The message field is read at click
                // time, so whatever message is bound at that moment is forwarded, as the only
                // entry of the list extra.
                try {
                    Class<?> clazz = Class.forName("com.belrario.chat.forward.ChatForwardActivity");
               List messageList = new ArrayList<>();
               messageList.add(message);
               Intent it = new Intent(context, clazz);
               it.putExtra("msgContent", "集中销售分享");
               it.putExtra("messageList", (Serializable) messageList);
               it.putExtra("fcwType", ForwardMessageUtils.isPingFcw(messageList));
               context.startActivity(it);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void bindContentView() {

        // The JSON is parsed in two levels: the attachment's data string gives ImjzsellData, and
        // its jsonData string is parsed again below. A null result from this first parse leaves
        // every view as it was and sets no click listeners.
        ImjzsellAttachment am = (ImjzsellAttachment) message.getAttachment();
        ImjzsellData imjzsellData = JSON.parseObject(am.getData(), ImjzsellData.class);

        if (imjzsellData == null) {
            return;
        }

        // Everything that reads the inner JSON sits inside this try, so a parse or rendering
        // failure only prints a stack trace. The description text and click listeners after the
        // catch are still set.
        try {

            JzxsJsonData jzxsJsonData = JSON.parseObject(imjzsellData.getJsonData(), JzxsJsonData.class);
            if (jzxsJsonData != null) {

                addPhoneList(jzxsJsonData.getContactList());

                fangname.setText(jzxsJsonData.getLpName());
                // Builds the layout line only from the parts that are present. For example, room
                // "3", hall "2" and orientation "S" give "3室2厅   S", while hall "1" alone gives
                // "1厅".
                StringBuffer sb = new StringBuffer();
                if (!TextUtils.isEmpty(jzxsJsonData.getRoom())) {
                    sb.append(jzxsJsonData.getRoom());
                    sb.append("室");
                }
                if (!TextUtils.isEmpty(jzxsJsonData.getHall())) {
                    sb.append(jzxsJsonData.getHall());
                    sb.append("厅");
                }
                if (!TextUtils.isEmpty(jzxsJsonData.getOrientation())) {
                    sb.append("   ");
                    sb.append(jzxsJsonData.getOrientation());
                }

                fangdes.setText(sb.toString());
                String yzPrice = jzxsJsonData.getYzPrice();
                // A non-empty yzPrice takes priority, so "350" shows "业主底价：350万"; otherwise
                // salePrice is shown with the 售价 prefix.
                if (TextUtils.isEmpty(yzPrice)) {
                    String salePrice = jzxsJsonData.getSalePrice();
                    fangprice.setText("售价：" + salePrice + "万");
                } else {
                    fangprice.setText("业主底价：" + yzPrice + "万");
                }


                List<JzxsShareList> shareList = jzxsJsonData.getShareList();
                // Both branches rebuild the tags, which also picks the header background again.
                // When shares exist, the title comes from the first share entry; otherwise it
                // comes from imHeaderTag and all avatar slots are hidden.
                if (shareList != null && shareList.size() != 0) {
                    initZhuanFaView(shareList);
                    addTagView(jzxsJsonData.getImImageTag());
                } else {
                    addTagView(jzxsJsonData.getImImageTag());
                    titleName.setText(jzxsJsonData.getImHeaderTag());
                    image1.setVisibility(View.GONE);
                    image2.setVisibility(View.GONE);
                    image3.setVisibility(View.GONE);
                    image4.setVisibility(View.GONE);
                    image5.setVisibility(View.GONE);
                }
            }

            // Only the first share URL is used as the listing picture. With no usable URL, or when
            // the inner JSON is null, the jzxs_paishezhong drawable is shown instead.
            String fangImgIconUrl = "";

            if (jzxsJsonData != null && jzxsJsonData.getShareUrlList() != null && jzxsJsonData.getShareUrlList().size() > 0) {
                fangImgIconUrl = jzxsJsonData.getShareUrlList().get(0);
            }

            if (!TextUtils.isEmpty(fangImgIconUrl)) {
                // Glide loads the picture through the application context, using an 8dp corner
                // transform with all four corner flags on.
                RoundedCornersTransform transform = new RoundedCornersTransform(context, DensityUtil.dip2px(8));
                transform.setNeedCorner(true, true, true, true);
                RequestOptions options = new RequestOptions().transform(transform);
                Glide.with(BaseApplication.getInstance()).load(fangImgIconUrl).apply(options).into(fangyuanImage);

            } else {
                fangyuanImage.setImageResource(R.drawable.jzxs_paishezhong);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null content shows an empty string rather than the text "null".
        mTvDes.setText(imjzsellData.getFangContent() == null ? "" : "" + imjzsellData.getFangContent());
        // The listener keeps the raw jsonData string, not the parsed object, because it is
        // Base64-encoded into the page path on click.
        relativeSell.setOnClickListener(new CollectlayoutListener(imjzsellData.getJsonData()));

        // Long presses go to the base class's longClickListener.
        relativeSell.setOnLongClickListener(longClickListener);
    }

    /**
     * Titles the header with the first character of the first share entry's worker name followed
     * by 总点赞, so that name must be non-empty. All slots are hidden first and then shown in order.
     * For example, 3 entries show image1 to image3, while 7 entries show four avatars in image1 to
     * image4 and the jzxs_gengduo drawable in image5, with the loop stopping at index 4.
     */
    private void initZhuanFaView(List<JzxsShareList> shareList) {

        String name = shareList.get(0).getWorkerName();
        String firstName = name.substring(0,1);
        String highPraise = firstName + "总点赞";

        titleName.setText(highPraise);

        image1.setVisibility(View.GONE);
        image2.setVisibility(View.GONE);
        image3.setVisibility(View.GONE);
        image4.setVisibility(View.GONE);
        image5.setVisibility(View.GONE);

        // Uses avatar_def as the placeholder and passes 100dp converted to pixels as the
        // rounded-corner radius for the avatars.
        DisplayImageOptions options = options(R.drawable.avatar_def, UIUtils.dip2px(100, context));

        for (int i = 0; i < shareList.size(); i++) {
            if (i == 0) {
                image1.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(shareList.get(i).getHeadPic(), image1, options);

            } else if (i == 1) {
                image2.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(shareList.get(i).getHeadPic(), image2, options);

            } else if (i == 2) {
                image3.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(shareList.get(i).getHeadPic(), image3, options);
            } else if (i == 3) {
                image4.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(shareList.get(i).getHeadPic(), image4, options);
            } else if (i == 4) {
                image5.setVisibility(View.VISIBLE);
                if (shareList.size() > 5) {
                    image5.setImageResource(R.drawable.jzxs_gengduo);
                } else {
                    ImageLoader.getInstance().displayImage(shareList.get(i).getHeadPic(), image5, options);
                }
                break;
            }
        }
    }

    /**
     * Builds Universal Image Loader options in which defaultPic is shown while loading, for an
     * empty URI and on failure, and picRes is the corner radius in pixels for
     * RoundedBitmapDisplayer. Images decode as RGB_565 and are cached in memory and on disk. The
     * Handler binds to the calling thread's looper, so this must run on a thread that has one, as
     * bind does.
     */
    private DisplayImageOptions options(int defaultPic, int picRes) {

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageOnLoading(defaultPic)
                .showImageForEmptyUri(defaultPic)
                .showImageOnFail(defaultPic)
                .handler(new Handler())
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(picRes))// 设为圆角图片
                .build();

        return options;
    }

    /**
     * Clears the old chips and adds one red 10sp chip per tag, with 5dp horizontal and 1dp
     * vertical padding and a 5dp left margin. A null or empty list leaves no chips, which selects
     * the shorter header (initImageBg(2)); one or more chips select the taller one.
     */
    private void addTagView(List<String> imImageTags) {
        tagLayout.removeAllViews();
        if (imImageTags != null && imImageTags.size() != 0) {
            int dp5 = DensityUtil.dip2px(5);
            int dp1 = DensityUtil.dip2px(1);
            for (String imTag : imImageTags) {
                TextView textView = new TextView(context);
                textView.setBackgroundResource(R.drawable.jzxs_tag_bg);
                textView.setTextColor(Color.parseColor("#E03236"));
                textView.setTextSize(10);
                textView.setText(imTag);
                textView.setPadding(dp5, dp1, dp5, dp1);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(dp5, 0, 0, 0);
                textView.setLayoutParams(layoutParams);
                tagLayout.addView(textView);
            }
        }

        if (tagLayout.getChildCount() == 0) {
            initImageBg(2);
        } else {
            initImageBg(1);
        }
    }

    /**
     * Clears the old rows before returning on a null or empty list, so a message without contacts
     * shows no rows. Each contact gets an inflated jzxs_item_tel row, and tapping its number dials
     * that contact's own phone, captured through the final loop variable.
     */
    private void addPhoneList(List<JzxsJsonDataContact> contactList) {

        phoneLinearLayout.removeAllViews();

        if (contactList == null || contactList.size() == 0) {
            return;
        }

        for (final JzxsJsonDataContact o : contactList) {
            View childView = LayoutInflater.from(context).inflate(R.layout.jzxs_item_tel, null);
            TextView phoneNumTextView = (TextView) childView.findViewById(R.id.phoneNum);
            TextView nameTextView = (TextView) childView.findViewById(R.id.name);

            phoneNumTextView.setText(o.getPhone());
            nameTextView.setText(o.getName());

            phoneNumTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                    IntentUtils.callPhone(context, o.getPhone());
                }
            });

            phoneLinearLayout.addView(childView);
        }
    }

    /**
     * Type 1 sets a 73dp header with the jzxs_dabeijing image and an 8dp top padding on desTitle;
     * any other value sets a 60dp header with jzxs_xiaobeijing and no padding. Both use a 15dp
     * corner transform with only the first two corner flags set. New RelativeLayout params replace
     * the old ones, so the image's parent needs to be a RelativeLayout.
     */
    private void initImageBg(int dotType) {
        RoundedCornersTransform transform = new RoundedCornersTransform(context, DensityUtil.dip2px(15));
        transform.setNeedCorner(true, true, false, false);
        RequestOptions options = new RequestOptions().transform(transform);

        if (dotType == 1) {
            topbgImage.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(73)));
            Glide.with(BaseApplication.getInstance()).load(R.drawable.jzxs_dabeijing).apply(options).into(topbgImage);
            desTitle.setPadding(0, DensityUtil.dip2px(8), 0, 0);
        } else {
            topbgImage.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(60)));
            Glide.with(BaseApplication.getInstance()).load(R.drawable.jzxs_xiaobeijing).apply(options).into(topbgImage);
            desTitle.setPadding(0, 0, 0, 0);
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
     * Opens the sales mini-app unless the base class's onViewHolderClick reports that it has
     * already handled the tap.
     */
    class CollectlayoutListener implements View.OnClickListener {
        private String jsonData;

        public CollectlayoutListener(String jsonData) {
            this.jsonData = jsonData;
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            if (!onViewHolderClick()) {
                try {
                    Class<?> clazz = Class.forName("com.belrario.oa.minapp.activity.MinAppMainActivity");
                    Intent intent = new Intent(context, clazz);
                    intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                    intent.putExtra("minAppKey", MinAppConfig.getMinAppIdJZXS(context));
                    intent.putExtra("minAppIcon", "");
                    // jsonData is Base64-encoded with NO_WRAP so that no line breaks enter the
                    // page path. A null jsonData throws here, and the exception is only printed,
                    // so nothing opens.
                    intent.putExtra("minAppPage", "/plateShow.html?jsonData=" + Base64.encodeToString(jsonData.getBytes(), Base64.NO_WRAP) + "&isSubpan=true");
                    intent.putExtra("minAppName", "集中销售");
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
