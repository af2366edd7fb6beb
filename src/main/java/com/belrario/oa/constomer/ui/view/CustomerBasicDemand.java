/*
 * Builds a customer-demand form from several TagFilterLabelView groups: intention type, purpose,
 * house types, sale or rent price, areas and orientations, plus a clickable area text view.
 * Single-select listeners store the picked position in an int field, or -1 when the selection is
 * cleared. Multi-select listeners copy the picked indexes into lists. setBundle preloads these
 * fields from a Bundle and rebuilds every group through initData(true). The getters turn stored
 * positions into id strings from CustomerConstant tables, and which price group is visible decides
 * whether sale or rent values are reported.
 */
package com.belrario.oa.constomer.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrario.basicui.widget.tagFilterLabel.TagFilterLabelView;
import com.belrario.oa.constomer.R;
import com.belrario.oa.constomer.constant.CustomerConstant;
import com.belrario.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描    述：客户需求
 */

public class CustomerBasicDemand extends FrameLayout {

    /**
     * Holds the last Bundle passed to setBundle; its values are copied into the fields there.
     */
    private Bundle bundle;
    private TagFilterLabelView mCvIntentionType, mCvPurpose, mCvIntentionHouseType, mCvIntentionSalePrice, mCvIntentionRentPrice;
    private TagFilterLabelView mCvIntentionArea, mCvIntentionOriented;
    private TextView mTvIntentionChooseArea, mTvTipsMj;
    /**
     * -2 means never set and -1 means the user cleared the choice; every getter treats a negative
     * value as no selection.
     */
    private int mSelectType = -2;
    /**
     * mHouseType and mRqType are filled only by setBundle, and initData uses them to work out a
     * preset intention-type position.
     */
    private int mHouseType = -2;
    private int mRqType = -2;
    //需求用途
    private int mSelectPurpose = -2;
    //出售预期报价
    private int mSelectSalePrice = -2;
    //出租预期报价
    private int mSelectRentPrice = -2;
    private OnClickListener mOnClickListener;
    /**
     * Preset price position from the bundle; setBundle turns a missing key into -2, not -1, and
     * either value is negative.
     */
    private int mRqPrice = -1;
    /**
     * Selected tag indexes for house types, areas and orientations; setBundle can replace these
     * with null when a key is missing, which is why each use checks for null.
     */
    private List<Integer> hxList = new ArrayList<>();
    private List<Integer> areaList = new ArrayList<>();
    private List<Integer> cxList = new ArrayList<>();

    public CustomerBasicDemand(Context context) {
        super(context);
        initView(context);
    }

    public CustomerBasicDemand(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomerBasicDemand(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating must come first so the findViewById calls below can find their children.
        View.inflate(context, R.layout.layout_basic_demand, this);

        mCvIntentionType = (TagFilterLabelView) findViewById(R.id.add_demand_cv_intention_type);
        mCvPurpose = (TagFilterLabelView) findViewById(R.id.add_demand_cv_purpose);
        mCvIntentionHouseType = (TagFilterLabelView) findViewById(R.id.add_demand_cv_intention_house_type);
        mCvIntentionSalePrice = (TagFilterLabelView) findViewById(R.id.add_demand_cv_intention_sale_price);
        mCvIntentionRentPrice = (TagFilterLabelView) findViewById(R.id.add_demand_cv_intention_rent_price);
        mTvTipsMj = (TextView) findViewById(R.id.tv_tips_mj);
        mCvIntentionArea = (TagFilterLabelView) findViewById(R.id.add_demand_cv_intention_area);
        mCvIntentionOriented = (TagFilterLabelView) findViewById(R.id.add_demand_cv_intention_oriented);
        mTvIntentionChooseArea = (TextView) findViewById(R.id.add_demand_tv_intention_choose_area);

        // Tags are built before listeners are attached; with default fields, every group starts
        // with nothing preselected.
        initData(false);
        setTagFilterListener();
    }

    /**
     * Only the choose-area text view receives this listener.
     */
    public void setClickListener(OnClickListener clickListener) {
        this.mOnClickListener = clickListener;
        mTvIntentionChooseArea.setOnClickListener(clickListener);
    }

    private void setTagFilterListener() {

        mCvIntentionType.setSingleSelectClickListener(new TagFilterLabelView.OnSingleSelectClickListener() {
            @Override
            public void onClicked(int pos, String text) {
                if (!TextUtils.isEmpty(text)) {
                    // Positions 2 and 3 show the rent price group and 0 and 1 show the sale group,
                    // matching how initData maps mRqType 1 and 2. Any other position leaves
                    // visibility unchanged.
                    if (pos == 2 || pos == 3) {
                        mCvIntentionSalePrice.setVisibility(GONE);
                        mCvIntentionRentPrice.setVisibility(VISIBLE);
                    } else if (pos == 0 || pos == 1) {
                        mCvIntentionSalePrice.setVisibility(VISIBLE);
                        mCvIntentionRentPrice.setVisibility(GONE);
                    }
                    mSelectType = pos;
                } else {
                    // Empty text signals a deselect, so the position is cleared to -1.
                    mSelectType = -1;
                }
            }
        });
        mCvPurpose.setSingleSelectClickListener(new TagFilterLabelView.OnSingleSelectClickListener() {
            @Override
            public void onClicked(int pos, String text) {
                if (!TextUtils.isEmpty(text)) {
                    mSelectPurpose = pos;
                } else {
                    mSelectPurpose = -1;
                }
            }
        });
        mCvIntentionHouseType.setMoreSelectClickListener(new TagFilterLabelView.OnMoreSelectClickListener() {
            @Override
            public void onClicked(int pos, String text, List<Integer> list, List<String> value) {
                // The list contents are replaced rather than the reference, and the area tip is
                // checked again because it depends on the house types.
                if (hxList == null) hxList = new ArrayList<>();
                hxList.clear();
                if (list != null && list.size() > 0) {
                    hxList.addAll(list);
                }
                checkHXMj();
            }
        });
        mCvIntentionSalePrice.setSingleSelectClickListener(new TagFilterLabelView.OnSingleSelectClickListener() {
            @Override
            public void onClicked(int pos, String text) {
                if (!TextUtils.isEmpty(text)) {
                    mSelectSalePrice = pos;
                } else {
                    mSelectSalePrice = -1;
                }
            }
        });

        mCvIntentionRentPrice.setSingleSelectClickListener(new TagFilterLabelView.OnSingleSelectClickListener() {
            @Override
            public void onClicked(int pos, String text) {
                // Same rule as the other single-select groups, with the branches in reverse order.
                if (TextUtils.isEmpty(text)) {
                    mSelectRentPrice = -1;
                } else {
                    mSelectRentPrice = pos;
                }
            }
        });
        mCvIntentionArea.setMoreSelectClickListener(new TagFilterLabelView.OnMoreSelectClickListener() {
            @Override
            public void onClicked(int pos, String text, List<Integer> list, List<String> value) {
                if (areaList == null) areaList = new ArrayList<>();
                areaList.clear();
                if (list != null && list.size() > 0) {
                    areaList.addAll(list);
                }
                checkHXMj();
            }
        });
        // Orientation does not affect the area tip, so checkHXMj is not called here.
        mCvIntentionOriented.setMoreSelectClickListener(new TagFilterLabelView.OnMoreSelectClickListener() {
            @Override
            public void onClicked(int pos, String text, List<Integer> list, List<String> value) {
                if (cxList == null) cxList = new ArrayList<>();
                cxList.clear();
                if (list != null && list.size() > 0) {
                    cxList.addAll(list);
                }
            }
        });
    }

    /**
     * Rebuilds every tag group, preselecting wherever a stored position is 0 or more or a list is
     * non-empty; isChange is passed straight to TagFilterLabelView.
     */
    private void initData(boolean isChange) {

        // Example: mRqType 1 and mHouseType 2 shows the rent group, sets mSelectType to 2 and
        // copies mRqPrice into mSelectRentPrice. If mHouseType is neither 1 nor 2, mSelectType
        // keeps its earlier value.
        if (mRqType >= 0 && mHouseType >= 0) {
            if (mRqType == 1) {
                mCvIntentionSalePrice.setVisibility(GONE);
                mCvIntentionRentPrice.setVisibility(VISIBLE);
                mSelectRentPrice = mRqPrice;

                if (mHouseType == 1) {
                    mSelectType = 3;
                } else if (mHouseType == 2) {
                    mSelectType = 2;
                }
            } else if (mRqType == 2) {
                mCvIntentionSalePrice.setVisibility(VISIBLE);
                mCvIntentionRentPrice.setVisibility(GONE);
                mSelectSalePrice = mRqPrice;

                if (mHouseType == 1) {
                    mSelectType = 1;
                } else if (mHouseType == 2) {
                    mSelectType = 0;
                }
            }
            mCvIntentionType.onCreateTag(CustomerConstant.intentionType, mSelectType, isChange);
        } else {
            mCvIntentionType.onCreateTag(CustomerConstant.intentionType, isChange);
        }

        if (mSelectPurpose >= 0) {
            mCvPurpose.onCreateTag(CustomerConstant.purposeStr, mSelectPurpose, isChange);
        } else {
            mCvPurpose.onCreateTag(CustomerConstant.purposeStr, isChange);
        }

        if (hxList != null && hxList.size() > 0)
            mCvIntentionHouseType.onCreateTag(CustomerConstant.intentionHouseType, hxList, isChange, -1);
        else
            mCvIntentionHouseType.onCreateTag(CustomerConstant.intentionHouseType, isChange);

        // The visibility set above, or the layout default, decides which price group is
        // preselected; the other group is built with no preselection.
        if (mCvIntentionSalePrice.getVisibility() == VISIBLE) {
            mCvIntentionSalePrice.onCreateTag(CustomerConstant.intentionSalePrice, mSelectSalePrice, isChange);
            mCvIntentionRentPrice.onCreateTag(CustomerConstant.intentionRentPrice, isChange);
        } else {
            mCvIntentionSalePrice.onCreateTag(CustomerConstant.intentionSalePrice, isChange);
            mCvIntentionRentPrice.onCreateTag(CustomerConstant.intentionRentPrice, mSelectRentPrice, isChange);
        }
        if (areaList != null && areaList.size() > 0)
            mCvIntentionArea.onCreateTag(CustomerConstant.intentionArea, areaList, isChange, -1);
        else
            mCvIntentionArea.onCreateTag(CustomerConstant.intentionArea, isChange);

        if (cxList != null && cxList.size() > 0)
            mCvIntentionOriented.onCreateTag(CustomerConstant.intentionOriented, cxList, isChange, -1);
        else
            mCvIntentionOriented.onCreateTag(CustomerConstant.intentionOriented, isChange);
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
        if (this.bundle != null) {
            // Missing keys fall back to -2, the never-set value.
            mRqType = this.bundle.getInt("mRqType", -2);
            mHouseType = this.bundle.getInt("mHouseType", -2);
            // The bundle stores a purpose id, not a position. Its string form is looked up in
            // purposeStrIds to get the index, so an unknown id becomes -1.
            int purpose = this.bundle.getInt("mSelectPurpose", -2);
            if (purpose >= 0)
                mSelectPurpose = StringUtils.onStringsToList(CustomerConstant.purposeStrIds).indexOf("" + purpose);
            mRqPrice = this.bundle.getInt("mRqPrice", -2);
            // getIntegerArrayList returns null when the key is absent, leaving the list null.
            hxList = this.bundle.getIntegerArrayList("hxList");
            areaList = this.bundle.getIntegerArrayList("areaList");
            cxList = this.bundle.getIntegerArrayList("cxList");
        }
        // Runs even when the bundle is null, rebuilding the tags with isChange true.
        initData(true);
    }

    public String getRqType() {

        // Each intentionTypeIds row holds two ids: column 0 is returned here and column 1 by
        // getHouseType. The range check makes -1, -2 or a position past the table give "".
        if (mSelectType >= 0 && mSelectType < CustomerConstant.intentionTypeIds.length) {
            return CustomerConstant.intentionTypeIds[mSelectType][0];
        } else {
            return "";
        }
    }

    public String getHouseType() {
        if (mSelectType >= 0 && mSelectType < CustomerConstant.intentionTypeIds.length) {
            return CustomerConstant.intentionTypeIds[mSelectType][1];
        } else {
            return "";
        }

    }

    public String getUserNeed() {
        if (mSelectPurpose >= 0 && mSelectPurpose < CustomerConstant.purposeStrIds.length) {
            return CustomerConstant.purposeStrIds[mSelectPurpose];
        } else {
            return "";
        }
    }

    /**
     * Reads column 0 of the row for the visible price group. Sale is checked first, so it wins if
     * both groups are visible.
     */
    public String getRqPriceStart() {
        if (mCvIntentionSalePrice.getVisibility() == VISIBLE) {
            if (mSelectSalePrice >= 0 && mSelectSalePrice < CustomerConstant.intentionSalePriceIds.length) {
                return CustomerConstant.intentionSalePriceIds[mSelectSalePrice][0];
            } else {
                return "";
            }
        } else if (mCvIntentionRentPrice.getVisibility() == VISIBLE) {
            if (mSelectRentPrice >= 0 && mSelectRentPrice < CustomerConstant.intentionRentPriceIds.length) {
                return CustomerConstant.intentionRentPriceIds[mSelectRentPrice][0];
            } else {
                return "";
            }
        }
        return "";
    }

    /**
     * Same lookup as getRqPriceStart, but takes column 1 as the upper bound.
     */
    public String getRqPriceEnd() {
        if (mCvIntentionSalePrice.getVisibility() == VISIBLE) {
            if (mSelectSalePrice >= 0 && mSelectSalePrice < CustomerConstant.intentionSalePriceIds.length) {
                return CustomerConstant.intentionSalePriceIds[mSelectSalePrice][1];
            } else {
                return "";
            }
        } else if (mCvIntentionRentPrice.getVisibility() == VISIBLE) {
            if (mSelectRentPrice >= 0 && mSelectRentPrice < CustomerConstant.intentionRentPriceIds.length) {
                return CustomerConstant.intentionRentPriceIds[mSelectRentPrice][1];
            } else {
                return "";
            }
        }
        return "";
    }

    /**
     * Returns the raw tag position as text, not an id from the price tables.
     */
    public String getRqPrice() {
        if (mCvIntentionSalePrice.getVisibility() == VISIBLE) {
            if (mSelectSalePrice < 0) {
                return "";
            }
            return "" + mSelectSalePrice;
        } else if (mCvIntentionRentPrice.getVisibility() == VISIBLE) {
            if (mSelectRentPrice < 0) {
                return "";
            }
            return "" + mSelectRentPrice;
        }
        return "";
    }

    public String getRqHx() {
        // Overwrites the list kept by the listener with the view's current selection.
        hxList = mCvIntentionHouseType.getSelectTagsIndex();
        if (hxList != null && hxList.size() > 0)
            return onListToString(hxList, ",");
        else
            return "";
    }

    public String getRqArea() {
        areaList = mCvIntentionArea.getSelectTagsIndex();
        if (areaList != null && areaList.size() > 0)
            return onListToString(areaList, ",");
        else
            return "";
    }

    public String getRqCx() {
        cxList = mCvIntentionOriented.getSelectTagsIndex();
        if (cxList != null && cxList.size() > 0)
            return onListToString(cxList, ",");
        else
            return "";
    }

    public void setChooseArea(String area) {
        mTvIntentionChooseArea.setText(area);
    }

    public String getChooseArea() {
        return mTvIntentionChooseArea.getText().toString().trim();
    }

    /**
     * Appends each value and separator, then drops the last character, which assumes a
     * one-character separator. For example, [1, 3] with "," gives "1,3," and then "1,3". The
     * callers only pass non-empty lists.
     */
    private String onListToString(List<Integer> list, String split) {
        StringBuffer sb = new StringBuffer();
        if (list != null && list.size() > 0) {
            for (Integer key : list) {
                sb.append(key).append(split);
            }
        }
        return sb.toString().substring(0, sb.toString().length() - 1);
    }

    // Shows the area tip when a selected area doesn't fit any of the selected house types
    private void checkHXMj() {
        // Starts hidden, so the tip shows only when a mismatch is found below.
        mTvTipsMj.setVisibility(GONE);
        // An empty selection, or index 0 in either list, ends the check with the tip hidden.
        if (hxList == null || hxList.size() == 0 || hxList.contains(0)) {
            mTvTipsMj.setVisibility(GONE);
            return;
        }
        if (areaList == null || areaList.size() == 0 || areaList.contains(0)) {
            mTvTipsMj.setVisibility(GONE);
            return;
        }
        // Builds the union of area indexes allowed for each chosen house type: 1 allows 1–2, 2
        // allows 2–4, 3 allows 3–6, 4 allows 4–8 and 5 allows 5–9. Example: house types [1, 2]
        // allow {1, 2, 3, 4}, so area [5] shows the tip. House-type indexes above 5 add nothing to
        // the union.
        List<Integer> listArea = new ArrayList<>();
        if (hxList.contains(1)) {
            if (!listArea.contains(1)) listArea.add(1);
            if (!listArea.contains(2)) listArea.add(2);
        }
        if (hxList.contains(2)) {
            if (!listArea.contains(2)) listArea.add(2);
            if (!listArea.contains(3)) listArea.add(3);
            if (!listArea.contains(4)) listArea.add(4);
        }
        if (hxList.contains(3)) {
            if (!listArea.contains(3)) listArea.add(3);
            if (!listArea.contains(4)) listArea.add(4);
            if (!listArea.contains(5)) listArea.add(5);
            if (!listArea.contains(6)) listArea.add(6);
        }
        if (hxList.contains(4)) {
            if (!listArea.contains(4)) listArea.add(4);
            if (!listArea.contains(5)) listArea.add(5);
            if (!listArea.contains(6)) listArea.add(6);
            if (!listArea.contains(7)) listArea.add(7);
            if (!listArea.contains(8)) listArea.add(8);
        }
        if (hxList.contains(5)) {
            if (!listArea.contains(5)) listArea.add(5);
            if (!listArea.contains(6)) listArea.add(6);
            if (!listArea.contains(7)) listArea.add(7);
            if (!listArea.contains(8)) listArea.add(8);
            if (!listArea.contains(9)) listArea.add(9);
        }
        // A single selected area outside the allowed set is enough to show the tip.
        for (Integer key : areaList) {
            if (!listArea.contains(key)) {
                mTvTipsMj.setVisibility(VISIBLE);
                break;
            }
        }
    }
}
