/*
 * Builds one titled group of signer items from the HtFirstCascadeModelList given to the
 * four-argument constructor, adding one HtSignerItemInfoView per signature model into layout_item
 * and passing each the fragment manager and CommonHtImpl. getData later reads every child back and
 * returns the same model object, with its signatureModelList replaced only if every item was
 * built.
 */
package com.belrario.finance.ht.ui.view;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.finance.R;
import com.belrario.finance.ht.bean.HtFirstCascadeModelList;
import com.belrario.finance.ht.bean.HtSignatureModelList;
import com.belrario.finance.ht.interfaceImpl.CommonHtImpl;
import com.belrario.utils.TextViewUtils;

import java.util.ArrayList;
import java.util.List;

public class HtSignerInfoView extends FrameLayout {
    private Context mContext;
    private LinearLayout mLayoutItem;
    private HtFirstCascadeModelList mFirstCascadeModelList;
    private FragmentManager fragmentManager;
    private CommonHtImpl mCommonHtImpl;
    /**
     * Set when any item constructor threw. getData then keeps the original list, because the
     * children no longer match it one for one: three models with one failure leave two children,
     * and replacing would drop the third.
     */
    private boolean mItemBuildFailed;


    /**
     * Fields are assigned before initView because initV reads the model, fragment manager and
     * callback while building items. The shorter constructors leave the model null, so they build
     * no items.
     */
    public HtSignerInfoView(Context context, FragmentManager fragmentManager, HtFirstCascadeModelList modelList, CommonHtImpl commonHtImpl) {
        super(context);
        mFirstCascadeModelList = modelList;
        this.fragmentManager = fragmentManager;
        mCommonHtImpl = commonHtImpl;
        initView(context);
    }


    public HtSignerInfoView(Context context) {
        super(context);
        initView(context);
    }

    public HtSignerInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public HtSignerInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        View.inflate(context, R.layout.finance_view_layout_ht_signer_info, this);
        initV();
    }

    private void initV() {
        TextView tvItemName = (TextView) findViewById(R.id.tv_item_name);
        mLayoutItem = (LinearLayout) findViewById(R.id.layout_item);
        if (mFirstCascadeModelList != null) {
            tvItemName.setText(mFirstCascadeModelList.name);
            TextViewUtils.setBoldText(tvItemName);
            if (mFirstCascadeModelList.signatureModelList != null && mFirstCascadeModelList.signatureModelList.size() > 0) {
                // An exception while building an item skips only that item; the remaining items
                // are still built and the model list is kept as it is.
                for (HtSignatureModelList htSignatureModelList : mFirstCascadeModelList.signatureModelList) {
                    try {
                        HtSignerItemInfoView view = new HtSignerItemInfoView(mContext, fragmentManager, htSignatureModelList, mCommonHtImpl);
                        mLayoutItem.addView(view);
                    } catch (Exception e) {
                        mItemBuildFailed = true;
                        e.printStackTrace();
                    }
                }
            }
        }

    }


    /**
     * The cast holds because initV adds only HtSignerItemInfoView children. With no children and
     * no failed build, the model's list is replaced by an empty list.
     */
    public HtFirstCascadeModelList getData() {
        List<HtSignatureModelList> list = new ArrayList<>();
        if (mLayoutItem != null && mLayoutItem.getChildCount() > 0) {
            for (int i = 0; i < mLayoutItem.getChildCount(); i++) {
                HtSignerItemInfoView view = (HtSignerItemInfoView) mLayoutItem.getChildAt(i);
                list.add(view.getData());
            }
        }
        if (!mItemBuildFailed) {
            mFirstCascadeModelList.signatureModelList=list;
        }
        return mFirstCascadeModelList;
    }

}
