/*
 * Builds rows of small tag views inside a FlowLayout from customer, customer-detail and lead
 * beans. Each tag method reads flags and codes from one bean and adds views in a fixed order, and
 * that order is the order the tags appear on screen. A view is either an icon ImageView or a
 * TextView inflated from a tag layout. The private getBuy helper and getEntrustStr turn numeric or
 * string codes into labels. Only the two cluesAddTagVew overloads clear the layout first; the
 * other methods append, so a caller rebinding a reused FlowLayout must clear it or tags pile up.
 */
package com.belrario.cus.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.ui.library.widget.BoldTextView;
import com.belrario.cus.R;
import com.belrario.cus.bean.CluesBean;
import com.belrario.cus.bean.CusDetailBean;
import com.belrario.cus.bean.CustomerWorkerBean;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.utils.DensityUtil;
import com.belrario.widget.FlowLayout;
import com.ralravik.basicentity.cusbean.CusListEntity;

public class CusTagViewUtils {
    /**
     * Holds the one shared instance handed out by getIns; it stays null until the first call.
     */
    private static CusTagViewUtils cusTagViewUtils;

    /**
     * Creates the instance on first use and returns that same object afterwards. The class has no
     * instance fields, so sharing it carries no data from one call to the next.
     */
    public static CusTagViewUtils getIns() {
        if (cusTagViewUtils == null) {
            cusTagViewUtils = new CusTagViewUtils();
        }
        return cusTagViewUtils;
    }

    /**
     * 添加tag 星标、买方旅程、委托类型、性别
     */
    public void addTageView(Context context, CusListEntity bean, FlowLayout flowLayout) {
        // Star flag 1 adds the star icon first, so it leads the row; any other value adds no icon.
        if (bean.getSignStarNumber() == 1) {
            ImageView dcColdImg = new ImageView(context);
            dcColdImg.setImageResource(R.mipmap.xingbiao_select);
            flowLayout.addView(dcColdImg);
        }
        // Journey code 0 means no journey tag. Codes 1 to 6 get their labels from getBuy, and any
        // other nonzero code still inflates a tag, with empty text.
        if (bean.getBuyerJourney() != 0) {
            TextView textViewBuy = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tags_text, flowLayout, false);
            textViewBuy.setText(getBuy(bean.getBuyerJourney()));
            flowLayout.addView(textViewBuy);
        }
        // Entrust type is a comma-separated list of codes. Null, an empty string and the single
        // code "0" add no tag.
        String buyOrRent = bean.getEntrustType();
        if (!TextUtils.isEmpty(buyOrRent)) {
            if (!buyOrRent.equals("0")) {
                // With a comma, each segment becomes its own gray tag; e.g. "2,5" gives "买一手" then
                // "出售". An unknown segment, such as a "0" inside a list, still adds a view whose
                // text is empty.
                if (buyOrRent.contains(",")) {
                    String[] str = buyOrRent.split(",");
                    for (String tag : str) {
                        TextView textViewRent = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tags_text_gray, flowLayout, false);
                        textViewRent.setText(getEntrustStr(tag));
                        flowLayout.addView(textViewRent);
                    }
                } else {
                    // A single code with no comma is mapped the same way as one segment of a list.
                    TextView textViewRent = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tags_text_gray, flowLayout, false);
                    textViewRent.setText(getEntrustStr(buyOrRent));
                    flowLayout.addView(textViewRent);
                }
            }
        }
        // Sex code 1 adds "先生" and 2 adds "女士"; any other value adds no sex tag.
        if (bean.getUserSex() == 1) {
            TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tags_text_gray, flowLayout, false);
            textView.setText("先生");
            flowLayout.addView(textView);
        } else if (bean.getUserSex() == 2) {
            TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tags_text_gray, flowLayout, false);
            textView.setText("女士");
            flowLayout.addView(textView);
        }
    }

    /**
     * 添加tag 星标、买方旅程、委托类型、性别
     */
    public void addTageView(Context context, CustomerWorkerBean bean, FlowLayout flowLayout) {
        // Same steps, order and layouts as the CusListEntity overload, reading the same getters
        // from a CustomerWorkerBean.
        if (bean.getSignStarNumber() == 1) {
            ImageView dcColdImg = new ImageView(context);
            dcColdImg.setImageResource(R.mipmap.xingbiao_select);
            flowLayout.addView(dcColdImg);
        }
        if (bean.getBuyerJourney() != 0) {
            TextView textViewBuy = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tags_text, flowLayout, false);
            textViewBuy.setText(getBuy(bean.getBuyerJourney()));
            flowLayout.addView(textViewBuy);
        }

        // The entrust rules match the overload above: null, empty and "0" add nothing, and commas
        // split the value into one tag per code.
        String buyOrRent = bean.getEntrustType();
        if (!TextUtils.isEmpty(buyOrRent)) {
            if (!buyOrRent.equals("0")) {
                if (buyOrRent.contains(",")) {
                    String[] str = buyOrRent.split(",");
                    for (String tag : str) {
                        TextView textViewRent = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tags_text_gray, flowLayout, false);
                        textViewRent.setText(getEntrustStr(tag));
                        flowLayout.addView(textViewRent);
                    }
                } else {
                    TextView textViewRent = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tags_text_gray, flowLayout, false);
                    textViewRent.setText(getEntrustStr(buyOrRent));
                    flowLayout.addView(textViewRent);
                }
            }
        }
        if (bean.getUserSex() == 1) {
            TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tags_text_gray, flowLayout, false);
            textView.setText("先生");
            flowLayout.addView(textView);
        } else if (bean.getUserSex() == 2) {
            TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tags_text_gray, flowLayout, false);
            textView.setText("女士");
            flowLayout.addView(textView);
        }
    }

    /**
     * 添加tag 买方旅程、委托类型、录客方、性别
     */
    public void addTageView(Context context, CusDetailBean bean, FlowLayout flowLayout) {
        // Every field comes from the bean's customer worker, which must be present, because it is
        // read here without the null checks that the newer detail methods make. This variant adds
        // no star icon.
        CustomerWorkerBean customerWorker = bean.getCustomerWorker();

        // Journey code 0 adds nothing; other codes go through getBuy as in the list overloads.
        if (customerWorker.getBuyerJourney() != 0) {
            TextView textViewBuy = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tags_text, flowLayout, false);
            textViewBuy.setText(getBuy(customerWorker.getBuyerJourney()));
            flowLayout.addView(textViewBuy);
        }

        // Entrust codes follow the same empty, "0" and comma rules as the overloads above.
        String buyOrRent = customerWorker.getEntrustType();
        if (!TextUtils.isEmpty(buyOrRent)) {
            if (!buyOrRent.equals("0")) {
                if (buyOrRent.contains(",")) {
                    String[] str = buyOrRent.split(",");
                    for (String tag : str) {
                        TextView textViewRent = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tags_text_gray, flowLayout, false);
                        textViewRent.setText(getEntrustStr(tag));
                        flowLayout.addView(textViewRent);
                    }
                } else {
                    TextView textViewRent = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tags_text_gray, flowLayout, false);
                    textViewRent.setText(getEntrustStr(buyOrRent));
                    flowLayout.addView(textViewRent);
                }
            }
        }
        // Insert status 1 adds the "录客方" tag between the entrust tags and the sex tag; other
        // values add nothing.
        if (customerWorker.getInserStatus() == 1) {
            TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tags_text_gray, flowLayout, false);
            textView.setText("录客方");
            flowLayout.addView(textView);
        }

        // The sex tag comes last and uses the gray layout, as in the list overloads.
        if (customerWorker.getUserSex() == 1) {
            TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tags_text_gray, flowLayout, false);
            textView.setText("先生");
            flowLayout.addView(textView);
        } else if (customerWorker.getUserSex() == 2) {
            TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tags_text_gray, flowLayout, false);
            textView.setText("女士");
            flowLayout.addView(textView);
        }

    }


    /**
     * Maps one entrust code, "1" to "5", to its label, and any other string, including "" and "0",
     * to an empty string. It calls equals on the argument, so the code must not be null. The
     * callers here pass only non-empty strings or split segments.
     */
    public String getEntrustStr(String entrustType) {
        if (entrustType.equals("1")) {
            return "租房";
        } else if (entrustType.equals("2")) {
            return "买一手";
        } else if (entrustType.equals("3")) {
            return "买二手";
        } else if (entrustType.equals("4")) {
            return "出租";
        } else if (entrustType.equals("5")) {
            return "出售";
        } else {
            return "";
        }
    }

    /**
     * 添加tag 收藏、需求类型/价格/户型合并标签、性别
     */
    public void addNewTageView(Context context, CusListEntity bean, FlowLayout flowLayout) {
        // Star flag 1 adds the new_shoucang icon here, in place of the star icon the older methods
        // use.
        if (bean.getSignStarNumber() == 1) {
            ImageView dcColdImg = new ImageView(context);
            dcColdImg.setImageResource(R.mipmap.new_shoucang);
            flowLayout.addView(dcColdImg);
        }
        // Joins requirement type, price and house type into one tag, putting two spaces before
        // each part that follows a non-empty one. E.g. type "X", no price and house type "Y" give
        // "X  Y". A leading separator never appears.
        StringBuffer buffer = new StringBuffer();
        if (!TextUtils.isEmpty(bean.getRequireTypeStr())) {
            buffer.append(bean.getRequireTypeStr());
        }
        if (!TextUtils.isEmpty(bean.getPriceStr())) {
            if (!TextUtils.isEmpty(buffer.toString())) {
                buffer.append("  ");
            }
            buffer.append(bean.getPriceStr());
        }
        if (!TextUtils.isEmpty(bean.getHouseTypeStr())) {
            if (!TextUtils.isEmpty(buffer.toString())) {
                buffer.append("  ");
            }
            buffer.append(bean.getHouseTypeStr());
        }
        // If all three parts are empty, no combined tag is added.
        if (!TextUtils.isEmpty(buffer.toString())) {
            TextView textViewRent = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tags_text_new, flowLayout, false);
            textViewRent.setText(buffer.toString());
            flowLayout.addView(textViewRent);
        }

        // Sex tags follow the combined tag and use the gray layout, as in addTageView.
        if (bean.getUserSex() == 1) {
            TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tags_text_gray, flowLayout, false);
            textView.setText("先生");
            flowLayout.addView(textView);
        } else if (bean.getUserSex() == 2) {
            TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tags_text_gray, flowLayout, false);
            textView.setText("女士");
            flowLayout.addView(textView);
        }
    }

    /**
     * 添加tag 星标、客源分、性别及其余标签
     */
    public void newAddTagView(Context context, CusListEntity bean, FlowLayout flowLayout,
                              boolean isShowStar, boolean isShowSore) {
        // The star icon needs both flag 1 and isShowStar.
        if (bean.getSignStarNumber() == 1 && isShowStar) {
            ImageView dcColdImg = new ImageView(context);
            dcColdImg.setImageResource(R.mipmap.xingbiao_select);
            flowLayout.addView(dcColdImg);
        }
        // With isShowSore set, the score tag is added for every score, including 0. A score of 90
        // or more uses the kyf_hight layout and lower scores use kyf_low; e.g. 90 is high and 89
        // is low.
        if (isShowSore) {
            if (bean.getScore() >= 90) {
                TextView textViewRent = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tags_text_kyf_hight, flowLayout, false);
                textViewRent.setText("客源分 " + bean.getScore());
                flowLayout.addView(textViewRent);
            } else {
                TextView textViewRent = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tags_text_kyf_low, flowLayout, false);
                textViewRent.setText("客源分 " + bean.getScore());
                flowLayout.addView(textViewRent);
            }
        }
        // Here "先生" is inflated from item_tags_text_sex and "女士" from item_tags_text_new, so the
        // two sexes take their style from different layouts.
        if (bean.getUserSex() == 1) {
            TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tags_text_sex, flowLayout, false);
            textView.setText("先生");
            flowLayout.addView(textView);
        } else if (bean.getUserSex() == 2) {
            TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tags_text_new, flowLayout, false);
            textView.setText("女士");
            flowLayout.addView(textView);
        }

        // Free-form tags from getListTags follow in list order with the sex layout; a null list
        // adds none.
        if (bean.getListTags() != null) {
            for (String tags : bean.getListTags()) {
                TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tags_text_sex, flowLayout, false);
                textView.setText(tags);
                flowLayout.addView(textView);
            }
        }

    }

    /**
     * 添加tag 星标、性别、委托类型
     */
    public void newAddTagViewBranchWash(Context context, CusListEntity bean, FlowLayout flowLayout) {
        // Star flag 1 adds the star icon first, as in the other list methods.
        if (bean.getSignStarNumber() == 1) {
            ImageView dcColdImg = new ImageView(context);
            dcColdImg.setImageResource(R.mipmap.xingbiao_select);
            flowLayout.addView(dcColdImg);
        }
        // Sex tags use the same two layouts as newAddTagView for list rows.
        if (bean.getUserSex() == 1) {
            TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tags_text_sex, flowLayout, false);
            textView.setText("先生");
            flowLayout.addView(textView);
        } else if (bean.getUserSex() == 2) {
            TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tags_text_new, flowLayout, false);
            textView.setText("女士");
            flowLayout.addView(textView);
        }

        // These entrust types are already label strings and are shown as given, without going
        // through getEntrustStr; a null list adds nothing.
        if (bean.getEntrustTypeList() != null) {
            for (String tags : bean.getEntrustTypeList()) {
                TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tags_text_sex, flowLayout, false);
                textView.setText(tags);
                flowLayout.addView(textView);
            }
        }

    }

    /**
     * 添加tag 性别及其余标签
     */
    public void newAddTagView(Context context, CustomerWorkerBean bean, FlowLayout flowLayout) {
        // Only the sex tag and the list tags are built here; there is no star or score.
        if (bean.getUserSex() == 1) {
            TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tags_text_sex, flowLayout, false);
            textView.setText("先生");
            flowLayout.addView(textView);
        } else if (bean.getUserSex() == 2) {
            TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tags_text_new, flowLayout, false);
            textView.setText("女士");
            flowLayout.addView(textView);
        }
        // List tags follow the sex tag in list order; a null list adds nothing.
        if (bean.getListTags() != null) {
            for (String tags : bean.getListTags()) {
                TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tags_text_sex, flowLayout, false);
                textView.setText(tags);
                flowLayout.addView(textView);
            }
        }
    }


    /**
     * 客户详情页添加tag 微信、性别及其余标签
     */
    public void newCusDetailAddTagView(Context context, CusDetailBean bean, FlowLayout flowLayout) {
        // The WeChat tag is added only when the bean carries a customer worker with a WeChat id.
        if (bean.getCustomerWorker() != null && !TextUtil.isEmptyContent(bean.getCustomerWorker().getWxViewId())) {
            // The WeChat icon is added before every text tag, so it leads the row.
            ImageView dcColdImg = new ImageView(context);
            dcColdImg.setImageResource(R.mipmap.icon_new_cus_detail_tag_wx);
            flowLayout.addView(dcColdImg);
        }
        //加入先生女士tag
        if (bean.getCustomerWorker() != null) {
            // With no customer worker, this step and the next add nothing, so such a bean leaves
            // the layout as it was. "先生" uses new_item_tags_text while "女士" uses
            // item_tags_text_new.
            if (bean.getCustomerWorker().getUserSex() == 1) {
                TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.new_item_tags_text, flowLayout, false);
                textView.setText("先生");
                flowLayout.addView(textView);
            } else if (bean.getCustomerWorker().getUserSex() == 2) {
                TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tags_text_new, flowLayout, false);
                textView.setText("女士");
                flowLayout.addView(textView);
            }
        }
        //加入其余tag
        if (bean.getCustomerWorker() != null && bean.getCustomerWorker().getListTags() != null) {
            // Detail-page list tags use new_item_tags_text, not the sex layout used on the list
            // rows.
            for (String tags : bean.getCustomerWorker().getListTags()) {
                TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.new_item_tags_text, flowLayout, false);
                textView.setText(tags);
                flowLayout.addView(textView);
            }
        }
    }


    /**
     * 客户详情页添加tag 客源分、风险、性别及其余标签
     */
    public void newDetailCusDetailAddTagView(Context context, CusDetailBean bean, FlowLayout flowLayout, boolean mShowSore) {
        if (mShowSore && bean.getCustomerWorker() != null) {
            // The score tag needs a customer worker and is skipped without one. 90 or more picks
            // the high style and icon, so 90 is high and 89 is low.
            if (bean.getCustomerWorker().getScore() >= 90) {
                TextView textViewRent = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tags_text_kyf_hight, flowLayout, false);
                textViewRent.setText("客源分 " + bean.getCustomerWorker().getScore());
                // The high style also gets its icon as the right compound drawable at its
                // intrinsic size.
                Drawable drawable = context.getResources().getDrawable(R.mipmap.cus_detail_sore_right_hight_icon);
                textViewRent.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);

                flowLayout.addView(textViewRent);
            } else {
                TextView textViewRent = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tags_text_kyf_low, flowLayout, false);
                textViewRent.setText("客源分 " + bean.getCustomerWorker().getScore());
                // The low style gets the matching low icon in the same right-hand position.
                Drawable drawable = context.getResources().getDrawable(R.mipmap.cus_detail_sore_right_low_icon);
                textViewRent.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                flowLayout.addView(textViewRent);
            }
        }

        if (bean.getCustomerWorker() != null) {
            // Risk status 1 adds the "风险" tag after the score and before the sex tag; other values
            // add nothing.
            if (bean.getCustomerWorker().getRiskStatus() == 1) {
                TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tags_text_new, flowLayout, false);
                textView.setText("风险");
                flowLayout.addView(textView);
            }
        }

        //加入先生女士tag
        if (bean.getCustomerWorker() != null) {
            // "先生" and "女士" take the same two layouts as in newCusDetailAddTagView.
            if (bean.getCustomerWorker().getUserSex() == 1) {
                TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.new_item_tags_text, flowLayout, false);
                textView.setText("先生");
                flowLayout.addView(textView);
            } else if (bean.getCustomerWorker().getUserSex() == 2) {
                TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tags_text_new, flowLayout, false);
                textView.setText("女士");
                flowLayout.addView(textView);
            }
        }
        //加入其余tag
        if (bean.getCustomerWorker() != null && bean.getCustomerWorker().getListTags() != null) {
            // List tags come last, in list order; a null worker or a null list adds none.
            for (String tags : bean.getCustomerWorker().getListTags()) {
                TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.new_item_tags_text, flowLayout, false);
                textView.setText(tags);
                flowLayout.addView(textView);
            }
        }
    }


    /**
     * 加入tag 集合
     */
    public void cluesAddTagVew(Context context, CluesBean bean, FlowLayout flowLayout,
                               int FLAG, View.OnClickListener mOnClickListener, View.OnClickListener view) {
        // Clearing first means a second call with another bean replaces the row instead of adding
        // to it.
        flowLayout.removeAllViews();
        // A score of 0 or below adds no score tag. Above 0, a score of 90 or more picks the
        // qiankefen90 layout and matching icon, and lower scores the plain ones; e.g. 90 goes high
        // and 89 goes low.
        if (bean.getScore() > 0) {
            View v = LayoutInflater.from(context).inflate(bean.getScore() >= 90 ? R.layout.rl_clues_tag_qiankefen90 : R.layout.rl_clues_tag_qiankefen, flowLayout, false);
            BoldTextView textView = v.findViewById(R.id.text);
            textView.setText("潜客分 " + bean.getScore());
            // Only with FLAG 1 does the score tag get the enter icon, 2 pixels of drawable padding
            // and its own click listener. A null listener leaves the tag without one.
            if (FLAG == 1) {
                Drawable drawable = context.getResources().getDrawable(bean.getScore() >= 90 ? R.mipmap.icon_qiankefen_enter90 : R.mipmap.icon_qiankefen_enter);
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                textView.setCompoundDrawablePadding(2);
                if (view != null) {
                    textView.setOnClickListener(view);
                }
            }
            flowLayout.addView(v);
        }
        // FLAG 1 splits getSourceStr on commas into one blue tag per source. Any other FLAG shows
        // getNewSourceStr whole, as a single tag.
        if (FLAG == 1) {
            if (!TextUtil.isEmptyContent(bean.getSourceStr())) {
                String[] str = bean.getSourceStr().split(",");
                for (String tag : str) {
                    View v = LayoutInflater.from(context).inflate(R.layout.rl_clues_tag_blue, flowLayout, false);
                    TextView textView = v.findViewById(R.id.text);
                    textView.setOnClickListener(mOnClickListener);
                    textView.setText(tag);
                    flowLayout.addView(v);
                }
            }
        } else {
            if (!TextUtil.isEmptyContent(bean.getNewSourceStr())) {
                // This tag is inflated with no parent, so the XML layout params of its root are
                // not read and the FlowLayout supplies params when it is added.
                View v = LayoutInflater.from(context).inflate(R.layout.rl_clues_tag_blue, null);
                TextView textView = v.findViewById(R.id.text);
                textView.setOnClickListener(mOnClickListener);
                textView.setText(bean.getNewSourceStr());
                flowLayout.addView(v);
            }
        }
        // Activity state, report, look and deal tags follow in this fixed order, and each shares
        // mOnClickListener.
        if (!TextUtil.isEmptyContent(bean.getActivityState())) {
            View v = LayoutInflater.from(context).inflate(R.layout.rl_clues_tag_blue, flowLayout, false);
            TextView textView = v.findViewById(R.id.text);
            textView.setOnClickListener(mOnClickListener);
            textView.setText(bean.getActivityState());
            flowLayout.addView(v);
        }
        // A report count of 1 or more adds the red "已举报" tag.
        if (bean.getReport() >= 1) {
            View v = LayoutInflater.from(context).inflate(R.layout.rl_clues_tag_red, flowLayout, false);
            TextView textView = v.findViewById(R.id.text);
            textView.setOnClickListener(mOnClickListener);
            textView.setText("已举报");
            flowLayout.addView(v);
        }
        // Look and deal counts each add their blue tag once the count reaches 1, whatever the
        // exact number.
        if (bean.getLookCount() >= 1) {
            View v = LayoutInflater.from(context).inflate(R.layout.rl_clues_tag_blue, flowLayout, false);
            TextView textView = v.findViewById(R.id.text);
            textView.setOnClickListener(mOnClickListener);
            textView.setText("带看");
            flowLayout.addView(v);
        }
        if (bean.getCjCount() >= 1) {
            View v = LayoutInflater.from(context).inflate(R.layout.rl_clues_tag_blue, flowLayout, false);
            TextView textView = v.findViewById(R.id.text);
            textView.setOnClickListener(mOnClickListener);
            textView.setText("成交");
            flowLayout.addView(v);
        }
        // At most one colleague or peer tag is shown. The tests run in this order: tagTs 1 gives
        // "在职同事", otherwise tagTh 1 gives "同行", otherwise tagTs 3 gives "离职同事". E.g. tagTs 3 with
        // tagTh 1 shows only "同行".
        if (bean.getTagTs() == 1) {
            View v = LayoutInflater.from(context).inflate(R.layout.rl_clues_tag_red, flowLayout, false);
            TextView textView = v.findViewById(R.id.text);
            textView.setOnClickListener(mOnClickListener);
            textView.setText("在职同事");
            flowLayout.addView(v);
        } else if (bean.getTagTh() == 1) {
            View v = LayoutInflater.from(context).inflate(R.layout.rl_clues_tag_red, flowLayout, false);
            TextView textView = v.findViewById(R.id.text);
            textView.setOnClickListener(mOnClickListener);
            textView.setText("同行");
            flowLayout.addView(v);
        } else if (bean.getTagTs() == 3) {
            View v = LayoutInflater.from(context).inflate(R.layout.rl_clues_tag_red, flowLayout, false);
            TextView textView = v.findViewById(R.id.text);
            textView.setOnClickListener(mOnClickListener);
            textView.setText("离职同事");
            flowLayout.addView(v);
        }

    }

    /**
     * 加入tag 集合
     */
    public void cluesAddTagVew(Context context, String tagStr, FlowLayout flowLayout,
                               int FLAG, View.OnClickListener mOnClickListener) {
        // Clears old tags first, so each call rebuilds the row from tagStr alone.
        flowLayout.removeAllViews();

        // The width cap is computed once, outside the loop. Each tag stays on one line and is cut
        // with a trailing ellipsis when its text is wider than that cap.
        int i = DensityUtil.dip2px(220.0F);
        // When TextUtil.isEmptyContent finds content, each comma-separated segment becomes one
        // blue tag, and all of them share mOnClickListener.
        if (!TextUtil.isEmptyContent(tagStr)) {
            String[] str = tagStr.split(",");
            for (String tag : str) {
                View v = LayoutInflater.from(context).inflate(R.layout.rl_clues_tag_blue, flowLayout, false);
                TextView textView = v.findViewById(R.id.text);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setMaxWidth(i);
                textView.setSingleLine();
                textView.setOnClickListener(mOnClickListener);
                textView.setText(tag);
                flowLayout.addView(v);
            }
        }

    }

    /**
     * Maps buyer-journey codes 1 to 6 to their stage labels, and any other value to an empty
     * string. The callers filter out 0 before calling.
     */
    private String getBuy(int buyerJourney) {
        if (buyerJourney == 1) {
            return "资源池";
        } else if (buyerJourney == 2) {
            return "商机";
        } else if (buyerJourney == 3) {
            return "带看";
        } else if (buyerJourney == 4) {
            return "商谈";
        } else if (buyerJourney == 5) {
            return "签约";
        } else if (buyerJourney == 6) {
            return "完成售后";
        } else {
            return "";
        }
    }

}
