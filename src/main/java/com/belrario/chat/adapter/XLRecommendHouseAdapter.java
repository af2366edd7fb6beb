/*
 * Shows a list of recommended house cards inside a chat reply and reports analytics when a card is
 * first bound and when its send button is tapped. setList copies the entities in; onBindViewHolder
 * fills each card using the static helpers formantDot, getStarHouseOrFreeCar, setLargeListTag and
 * displayCirclePic, and sends a one-time exposure event. HouseViewHolder passes taps on the card
 * body or the send button to OnXLHouseListener. Both event maps are built from the
 * XiaoLeHouseData, AiAnswer, session id and message id given to the constructor. Until
 * setOnXLHouseListener is called, taps only produce analytics.
 */
package com.belrario.chat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.ui.library.widget.TagGroup;
import com.belrario.base.activity.BaseApplication;
import com.belrario.chat.common.util.ImageRequestManager;
import com.belrario.common.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DateUtil;
import com.belrario.utils.DensityUtil;
import com.belrario.widget.MyImageSpan;
import com.netease.nim.uikit.session.extensiondao.XLRecommendHouseEntity;
import com.netease.nim.uikit.session.extensiondao.XiaoLeHouseData;
import com.netease.nim.uikit.xiaole.AiAnswer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class XLRecommendHouseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds its own copy of the entity references. Holders read it by adapter position, so it must
     * match what was last passed to notifyDataSetChanged.
     */
    private List<XLRecommendHouseEntity> list = new ArrayList<>();
    /**
     * Stays null until setOnXLHouseListener is called. Both click paths check for null and then
     * skip the callback.
     */
    private OnXLHouseListener onXLHouseListener;
    private Context context;
    /**
     * Area suffix shared by the base-info line in onBindViewHolder and by areaStr.
     */
    public static final String AREA_UNIT = "m²";
    private XiaoLeHouseData data;
    private AiAnswer aiAnswer;
    private String sessionId;
    private String msgServerId;

    /**
     * Stores the context used for inflation, resources and preferences. Also stores the reply data
     * and ids that onBindViewHolder and onClick copy into every analytics map; sessionId is
     * reported under the key "userId".
     */
    public XLRecommendHouseAdapter(
            Context context,
            XiaoLeHouseData data,
            AiAnswer aiAnswer,
            String sessionId,
            String msgServerId) {
        this.context = context;
        this.data = data;
        this.aiAnswer = aiAnswer;
        this.sessionId = sessionId;
        this.msgServerId = msgServerId;
    }

    /**
     * Clears and then copies, so later changes to the caller's list do not reach the rows. An
     * empty list leaves zero rows, and a null argument makes addAll throw NullPointerException.
     */
    public void setList(List<XLRecommendHouseEntity> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the layout params resolve.
        View inflate = LayoutInflater.from(context).inflate(com.netease.nim.demo.R.layout.item_xl_recommend_house, parent, false);
        return new HouseViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        XLRecommendHouseEntity esfListBean = list.get(position);
        // isBrowse is stored on the entity, so the exposure event fires once per entity object,
        // not once per bind. Scrolling a row back into view does not report it again, but entities
        // in a new list can report.
        if (!esfListBean.isBrowse){
            HashMap map = new HashMap<>();
            map.put("fhId", esfListBean.getHouseId());
            map.put("userId", sessionId);
            map.put("workerId", UserPreferenceUtils.getInstance(context).getWorkerId());
            // contentTime marks the AI answer and endDate marks this bind; both use the same
            // pattern, so the pair spans from answer to first display.
            map.put("startDate", "" + DateUtil.transferLongToDate("yyyy-MM-dd HH:mm:ss", aiAnswer.contentTime));
            map.put("endDate", "" + DateUtil.transferLongToDate("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()));
            // Only the first answer's message is reported. It falls back to "" when the list is
            // null or empty or the message is empty.
            map.put("aiAnswer", data.getAnswerList() == null || data.getAnswerList().size() == 0 || TextUtils.isEmpty(data.getAnswerList().get(0).answerMsg) ? "" : data.getAnswerList().get(0).answerMsg);
            map.put("intent", TextUtils.isEmpty(data.getIntent()) ? "" : data.getIntent());
            map.put("msgServerId", TextUtils.isEmpty(msgServerId) ? "" : msgServerId);
            map.put("houseType", aiAnswer.houseType + "");
            map.put("msg", aiAnswer.content);
            DSAgent.onEvent("A98772992", map);
            // Set only after the event is sent, so later binds of this entity skip the block.
            esfListBean.isBrowse = true;
        }

        // Status 1 counts as listed; any other value greys the text and shows the "已下架" label. The
        // else branch restores the colours the holder captured at construction, because a recycled
        // holder may still be grey from an earlier row.
        if (esfListBean.getStatus() != 1) {
            ((HouseViewHolder) holder).tvEsfTitle.setTextColor(context.getResources().getColor(com.netease.nim.demo.R.color.color_C6c5c7));
            ((HouseViewHolder) holder).tvEsfBaseInfo.setTextColor(context.getResources().getColor(com.netease.nim.demo.R.color.color_C6c5c7));
            ((HouseViewHolder) holder).tvEsfPrice.setTextColor(context.getResources().getColor(com.netease.nim.demo.R.color.color_C6c5c7));
            ((HouseViewHolder) holder).tvEsfPriceDesc.setTextColor(context.getResources().getColor(com.netease.nim.demo.R.color.color_C6c5c7));
            ((HouseViewHolder) holder).tvEsfStatus.setVisibility(View.VISIBLE);
            ((HouseViewHolder) holder).tvEsfStatus.setText("已下架");
        } else {
            ((HouseViewHolder) holder).tvEsfTitle.setTextColor(((HouseViewHolder) holder).titleColor);
            ((HouseViewHolder) holder).tvEsfBaseInfo.setTextColor(((HouseViewHolder) holder).baseInfoColor);
            ((HouseViewHolder) holder).tvEsfPrice.setTextColor(((HouseViewHolder) holder).priceColor);
            ((HouseViewHolder) holder).tvEsfPriceDesc.setTextColor(((HouseViewHolder) holder).priceDescColor);
            ((HouseViewHolder) holder).tvEsfStatus.setVisibility(View.GONE);
        }

        // A non-empty URL u becomes u + "?imageView2/2/w/400/h/300". An empty URL stays "", so
        // displayCirclePic shows the placeholder.
        String esfImgUrl = TextUtils.isEmpty(esfListBean.getImageUrl()) ? "" : esfListBean.getImageUrl() + getImageConfig(context);
        displayCirclePic(esfImgUrl, ((HouseViewHolder) holder).ivEsfPic, 2);
        ((HouseViewHolder) holder).esfLexuan.setVisibility(View.GONE);

        // Star houses get a badge drawn in front of the title; all other titles are set as plain
        // text.
        if (esfListBean.isStarHouse()) {
            ((HouseViewHolder) holder).tvEsfTitle.setText(getStarHouseOrFreeCar(esfListBean.getTitle(), true));
        } else {
            ((HouseViewHolder) holder).tvEsfTitle.setText(esfListBean.getTitle());
        }
        // Builds the rooms/area/orientation/community line. For example, room 3, parlor 2, area
        // 89.5, orientation O and community C give "3室2厅/89.5m²/O/C". The rooms part is dropped
        // when both counts are 0, and the orientation when its name is empty.
        StringBuilder builder = new StringBuilder();
        if (esfListBean.getRoom() != 0 || esfListBean.getParlor() != 0) {
            // Locale.CHINA fixes how %d renders digits, whatever the device locale is.
            builder.append(String.format(Locale.CHINA, "%d室%d厅/", esfListBean.getRoom(), esfListBean.getParlor()));
        }
        builder.append(String.format("%s%s", formantDot(esfListBean.getBuildingArea()), AREA_UNIT))
                .append(TextUtils.isEmpty(esfListBean.getOrientation().name) ? "" : String.format("/%s", esfListBean.getOrientation().name))
                .append(String.format("/%s", esfListBean.getComName()));
        ((HouseViewHolder) holder).tvEsfBaseInfo.setText(builder.toString());
        // A positive unit price shows as "<value>元/m²" through formantDot, for example 35000.0
        // gives "35000元/m²"; zero or negative shows "暂无".
        if (esfListBean.getSaleUnitPrice() > 0) {
            ((HouseViewHolder) holder).tvEsfAvgPrice.setText(String.format("%s元/m²", formantDot(esfListBean.getSaleUnitPrice())));
        } else {
            ((HouseViewHolder) holder).tvEsfAvgPrice.setText("暂无");
        }

        ((HouseViewHolder) holder).tvEsfPrice.getPaint().setFakeBoldText(true);
        // A positive total price shows the number plus its description label; otherwise "暂无售价"
        // shows and the label is hidden. The status block below can override this.
        if (esfListBean.getSalePrice() > 0) {
            ((HouseViewHolder) holder).tvEsfPrice.setText(formantDot(esfListBean.getSalePrice()));
            ((HouseViewHolder) holder).tvEsfPriceDesc.setVisibility(View.VISIBLE);
        } else {
            ((HouseViewHolder) holder).tvEsfPrice.setText("暂无售价");
            ((HouseViewHolder) holder).tvEsfPriceDesc.setVisibility(View.GONE);
        }

        TagGroup llTags = ((HouseViewHolder) holder).llTags;
        // A recycled holder still holds the previous row's tag views, so they are removed before
        // new ones are added.
        llTags.removeAllViews();
        List<String> tags = esfListBean.getTags();
        if (tags != null && tags.size() > 0) {
            llTags.setVisibility(View.VISIBLE);
            // type 1 with entrance 0 selects the branch in setLargeListTag that gives star tags an
            // image and other tags blue text.
            setLargeListTag(((HouseViewHolder) holder).itemView.getContext(), tags, llTags, 1, 0);
        } else {
            llTags.setVisibility(View.GONE);
        }

        // Runs after the price block, so a delisted row hides the price, its label and the unit
        // price even if they were made visible above. The overlay gets a semi-transparent white
        // (#65FFFFFF) to wash the card out, or full transparency when the house is listed.
        if (esfListBean.getStatus() != 1) {
            ((HouseViewHolder) holder).vHouseOffline.setBackgroundColor(Color.parseColor("#65FFFFFF"));
            ((HouseViewHolder) holder).tvEsfPrice.setVisibility(View.GONE);
            ((HouseViewHolder) holder).tvEsfPriceDesc.setVisibility(View.GONE);
            ((HouseViewHolder) holder).tvEsfAvgPrice.setVisibility(View.GONE);
        } else {
            ((HouseViewHolder) holder).tvEsfPrice.setVisibility(View.VISIBLE);
            ((HouseViewHolder) holder).tvEsfAvgPrice.setVisibility(View.VISIBLE);
            ((HouseViewHolder) holder).vHouseOffline.setBackgroundColor(Color.parseColor("#00000000"));
            // The price label is shown only with a positive price, matching the earlier price
            // block.
            if (esfListBean.getSalePrice() > 0) {
                ((HouseViewHolder) holder).tvEsfPriceDesc.setVisibility(View.VISIBLE);
            } else {
                ((HouseViewHolder) holder).tvEsfPriceDesc.setVisibility(View.GONE);
            }
        }

        //近地铁
        if (!TextUtils.isEmpty(esfListBean.getNearbyTraffic())) {
            ((HouseViewHolder) holder).tvEsfSubwayDistance.setVisibility(View.VISIBLE);
            ((HouseViewHolder) holder).tvEsfSubwayDistance.setText(esfListBean.getNearbyTraffic());
        } else {
            ((HouseViewHolder) holder).tvEsfSubwayDistance.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnXLHouseListener(OnXLHouseListener onXLHouseListener) {
        this.onXLHouseListener = onXLHouseListener;
    }

    /**
     * Examples: (3,2) gives "3室2厅", (3,0) gives "3室", (0,2) gives "2厅", and (0,0) gives "暂无".
     */
    public static String hallRoomStr(int room, int hall) {
        if (room == 0 && hall == 0) {
            return "暂无";
        }
        if (room == 0) {
            return hall + "厅";
        } else if (hall == 0) {
            return room + "室";
        }
        return room + "室" + hall + "厅";
    }

    /**
     * A zero area gives "暂无"; otherwise formatInfo plus the unit, so 120.0 gives "120m²" and 89.5
     * gives "89.50m²".
     */
    public static String areaStr(double area) {
        if (area == 0) {
            return "暂无";
        }
        String s = formatInfo(area);
        return String.format("%s%s", s, AREA_UNIT);
    }

    /**
     * A whole number keeps only its integer part through the int cast, so 120.0 gives "120". Any
     * fraction is formatted to two places in the default locale, so 89.5 gives "89.50".
     */
    public static String formatInfo(double info) {
        double a = info % 1.0; //余数
        if (a == 0) {
            return (int) info + "";
        }
        if (a == 0) {
            return String.format("%.1f", info);
        } else {
            return String.format("%.2f", info);
        }
    }

    /**
     * onItemClick receives taps on the card body; onSend receives taps on the send button, after
     * the send event is reported.
     */
    public interface OnXLHouseListener {

        void onItemClick(XLRecommendHouseEntity entity);

        void onSend(XLRecommendHouseEntity entity);

    }

    /**
     * A non-static inner class, so onClick can read the adapter's list, listener and reporting
     * fields directly.
     */
    class HouseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        private RelativeLayout root;
        private ImageView ivEsfPic;
        private TextView tvEsfTitle;
        private TextView tvEsfBaseInfo;
        private TextView tvEsfPrice;
        private TextView tvEsfPriceDesc;
        private TextView tvEsfStatus;
        private TextView esfLexuan;
        private View vHouseOffline;
        private View vHouseDivideLine;
        private TextView tvSendHouse;
        private TagGroup llTags;
        private TextView tvEsfSubwayDistance;
        private TextView tvEsfAvgPrice;
        /**
         * These four colours are read from the inflated layout before any binding, so greying a
         * delisted row can be undone when the holder is reused.
         */
        private int titleColor;
        private int baseInfoColor;
        private int priceColor;
        private int priceDescColor;

        public HouseViewHolder(View inflate) {
            super(inflate);
            root = itemView.findViewById(com.netease.nim.demo.R.id.rl_content);
            ivEsfPic = itemView.findViewById(com.netease.nim.demo.R.id.iv_esfList_pic);
            tvEsfSubwayDistance = itemView.findViewById(com.netease.nim.demo.R.id.tv_subway_distance);
            tvEsfStatus = itemView.findViewById(com.netease.nim.demo.R.id.tv_esfList_status);
            tvEsfPrice = itemView.findViewById(com.netease.nim.demo.R.id.tv_esfList_price);
            tvEsfPriceDesc = itemView.findViewById(com.netease.nim.demo.R.id.tv_esfList_price_desc);
            tvEsfTitle = itemView.findViewById(com.netease.nim.demo.R.id.tv_esfList_title);
            tvEsfBaseInfo = itemView.findViewById(com.netease.nim.demo.R.id.tv_esfList_base_info);
            tvEsfAvgPrice = itemView.findViewById(com.netease.nim.demo.R.id.tv_esf_avgPrice);
            llTags = itemView.findViewById(com.netease.nim.demo.R.id.ll_tag);
            vHouseOffline = itemView.findViewById(com.netease.nim.demo.R.id.v_house_offline);
            esfLexuan = itemView.findViewById(com.netease.nim.demo.R.id.esf_lexuan_house);
            vHouseDivideLine = itemView.findViewById(com.netease.nim.demo.R.id.view_esfList_line);
            tvSendHouse = itemView.findViewById(com.netease.nim.demo.R.id.sendHouse);
            titleColor = tvEsfTitle.getCurrentTextColor();
            baseInfoColor = tvEsfBaseInfo.getCurrentTextColor();
            priceColor = tvEsfPrice.getCurrentTextColor();
            priceDescColor = tvEsfPriceDesc.getCurrentTextColor();
            // Only the card root and the send button get this listener; onClick tells them apart
            // by view id.
            root.setOnClickListener(this);
            tvSendHouse.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The view is reported before the position check, so taps on a row that is being
            // removed are still recorded.
            DSAgent.onClickView(view);
            // getAdapterPosition returns NO_POSITION (-1) once the item has been removed or while
            // a data change is waiting for layout. The guard keeps list.get from being called with
            // a negative index.
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            XLRecommendHouseEntity entity = list.get(position);
            if (view.getId() == com.netease.nim.demo.R.id.rl_content) {
                if (onXLHouseListener != null) {
                    onXLHouseListener.onItemClick(entity);
                }

            } else if (view.getId() == com.netease.nim.demo.R.id.sendHouse) {
                // Carries the same fields as the exposure event in onBindViewHolder under a
                // different event id, and is sent before onSend.
                HashMap map = new HashMap<>();
                map.put("fhId", entity.getHouseId());
                map.put("userId", sessionId);
                map.put("workerId", UserPreferenceUtils.getInstance(context).getWorkerId());
                map.put("startDate", "" + DateUtil.transferLongToDate("yyyy-MM-dd HH:mm:ss", aiAnswer.contentTime));
                map.put("endDate", "" + DateUtil.transferLongToDate("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()));
                map.put("aiAnswer", data.getAnswerList() == null || data.getAnswerList().size() == 0 || TextUtils.isEmpty(data.getAnswerList().get(0).answerMsg) ? "" : data.getAnswerList().get(0).answerMsg);
                map.put("intent", TextUtils.isEmpty(data.getIntent()) ? "" : data.getIntent());
                map.put("msgServerId", TextUtils.isEmpty(msgServerId) ? "" : msgServerId);
                map.put("houseType", aiAnswer.houseType + "");
                map.put("msg", aiAnswer.content);
                DSAgent.onEvent("A30198784", map);
                if (onXLHouseListener != null) {
                    onXLHouseListener.onSend(entity);
                }
            }
        }

        @Override
        public boolean onLongClick(View view) {
            return false;
        }

    }


    protected DisplayImageOptions options;
    /**
     * Used as both the loading image and the failure image. It is public, static and mutable, so
     * changing it affects every instance.
     */
    public static int load_image = R.mipmap.default_house_img;

    /**
     * 圆角图片加载
     *
     * @param url
     * @param imageView
     * @param cornerRadius 圆角弧度
     */
    private void displayCirclePic(String url, ImageView imageView, int cornerRadius) {
        // An empty URL, or one that is only the resize query starting with "?", loads "" with the
        // placeholder. A null ImageView is skipped. cornerRadius is in dp and is converted to px
        // with the application context, so 2 dp on a density-3 screen becomes 6 px.
        if (TextUtils.isEmpty(url) || url.startsWith("?") || imageView == null) {
            if (imageView != null) {
                ImageRequestManager.getRequest().displayRoundBitmap(imageView, "", load_image, load_image, DensityUtil.dip2px(BaseApplication.getInstance(), cornerRadius));
            }
        } else {
            ImageRequestManager.getRequest().displayRoundBitmap(imageView, url,
                    load_image, load_image, DensityUtil.dip2px(BaseApplication.getInstance(), cornerRadius));
        }
    }

    //房源图片尺寸参数
    public static String getImageConfig(Context mContext) {
        // config is a non-empty constant, so the replace branch always runs and returns
        // "?imageView2/2/w/400/h/300". onBindViewHolder appends this to image URLs.
        String config = "?imageView2/2/w/{wide}/h/{high}";
        return !TextUtils.isEmpty(config) ? config.replace("{wide}", 400 + "").replace("{high}", 300 + "") : "";
    }

    /**
     * 改变字符串首字符的样式为drawable
     *
     * @param str 目标字符串
     */
    public static SpannableString getStarHouseOrFreeCar(String str, boolean isStarHouse) {
        // A null or empty title returns an empty span with no badge.
        if (TextUtils.isEmpty(str)) {
            return new SpannableString("");
        }
        // Two spaces are reserved at the front. The span runs from 0 to key.length() - 1 = 1, so
        // it covers only the first space, and the second space stays as a gap between the badge
        // and the title.
        String key = "  ";
        SpannableString spannableString = new SpannableString(key + str);
        Drawable drawable;
        if (isStarHouse) {
            drawable = BaseApplication.getInstance().getResources().getDrawable(com.netease.nim.demo.R.drawable.icon_star_house);
            // Both badge choices use the same 50×15 dp bounds, converted to px.
            drawable.setBounds(0, 0, DensityUtil.dip2px(BaseApplication.getInstance(), 50), DensityUtil.dip2px(BaseApplication.getInstance(), 15));
        } else {
            drawable = BaseApplication.getInstance().getResources().getDrawable(com.netease.nim.demo.R.drawable.icon_free_car);
            drawable.setBounds(0, 0, DensityUtil.dip2px(BaseApplication.getInstance(), 50), DensityUtil.dip2px(BaseApplication.getInstance(), 15));
        }
        MyImageSpan span = new MyImageSpan(drawable);
        spannableString.setSpan(span, 0, key.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Expands the single-character codes 勘, 速, 钥 and 代 into full labels; any other tag is returned
     * unchanged.
     */
    private String getTag(String tag) {
        if (tag.equals("勘")) {
            return "有实勘";
        }
        if (tag.equals("速")) {
            return "速销";
        }
        if (tag.equals("钥")) {
            return "有钥匙";
        }
        if (tag.equals("代")) {
            return "代管房";
        }
        return tag;
    }

    /**
     * Zero returns "0". Values below 1 use "0.00" so the leading zero stays; ".00" would print 0.5
     * as ".50". Both patterns round to two places with DecimalFormat's default HALF_EVEN mode
     * before trimming, so 89.999 becomes "90.00" and then "90".
     */
    public static String formantDot(double value) {
        if (value == 0)
            return "0";
        DecimalFormat format;
        if (value < 1) {
            format = new DecimalFormat("0.00");
        } else {
            format = new DecimalFormat(".00");
        }
        String str = format.format(value);
        // Trailing zeros are stripped first, then a dangling point: "3.00" becomes "3." and then
        // "3", and "1234.50" becomes "1234.5". The formatter uses the default locale's symbols, so
        // a string with no "." (for example, one using a comma separator) is returned as
        // formatted.
        if (str.indexOf(".") > 0) {
            str = str.replaceAll("0+?$", "");
            str = str.replaceAll("[.]$", "");
        }
        return str;
    }


    //房源标签显示
    public static void setLargeListTag(Context context, List<String> mTags, TagGroup ll_tag, int type, int entrance) {
        // A null tag list, a null context or an empty list adds no views.
        if (mTags == null || context == null) {
            return;
        }
        int len = mTags.size();
        if (len <= 0) {
            return;
        }
        for (int i = 0; i < len; i++) {
            // Empty entries and the literal text "null" are skipped and produce no view.
            if (TextUtils.isEmpty(mTags.get(i)) || mTags.get(i).equals("null")) {
                continue;
            }
            TextView textView = new TextView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // 设置TextView之间的间距
            params.setMargins(0, 0, 7, 0);
            // The 7-unit right margin is in raw pixels, because setMargins takes px; the padding
            // below is converted from dp.
            textView.setLayoutParams(params);
            textView.setPadding(DensityUtil.dip2px(context, 5f), DensityUtil.dip2px(context, 2f),
                    DensityUtil.dip2px(context, 5f), DensityUtil.dip2px(context, 2f));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            textView.setText(mTags.get(i));
            // type 0 gives white text on bg_tag. Otherwise entrance 2 gives grey text on tag_view,
            // and that background is applied only on API 16 and up, where
            // View.setBackground(Drawable) exists. All other cases style star tags and text tags
            // below.
            if (type == 0) {
                //默认
                textView.setBackgroundResource(com.netease.nim.demo.R.drawable.bg_tag);
                textView.setTextColor(Color.parseColor("#FFFFFF"));
            } else if (entrance == 2) {
                textView.setTextColor(Color.parseColor("#9B9B9B"));
                if (Build.VERSION.SDK_INT >= 16) {
                    textView.setBackground(context.getResources().getDrawable(com.netease.nim.demo.R.drawable.tag_view));
                }
            } else {
                // A tag ending in "星房源" shows only an image: its text is cleared and the
                // background is chosen by a leading "3星", "4星" or "5star" check, with any other
                // rating falling back to the 3-star image.
                if (mTags.get(i).endsWith("星房源")) {
                    //设置背景图（星级）
                    textView.setText("");
                    if (mTags.get(i).startsWith("3星")) {
                        textView.setBackgroundResource(com.netease.nim.demo.R.drawable.icon_star_house3);
                    } else if (mTags.get(i).startsWith("4星")) {
                        textView.setBackgroundResource(com.netease.nim.demo.R.drawable.icon_star_house4);
                    } else if (mTags.get(i).startsWith("5星")) {
                        textView.setBackgroundResource(com.netease.nim.demo.R.drawable.icon_star_house5);
                    } else {
                        textView.setBackgroundResource(com.netease.nim.demo.R.drawable.icon_star_house3);
                    }
                } else {
                    //文字背景
                    textView.setTextColor(Color.parseColor("#3D5688"));
                    textView.setBackgroundResource(com.netease.nim.demo.R.drawable.tag_view_type);
                }
            }
            // With a null container the TextView is still built but then discarded.
            if (ll_tag != null) {
                ll_tag.addView(textView);
            }
            // The limit counts list indexes, not views added, so only indexes 0 to 2 are examined
            // and skipped entries use up slots. For example, ["", "a", "b", "c"] shows only "a"
            // and "b".
            if (i >= 2) {
                //最多显示三个标签
                break;
            }
        }
    }
}
