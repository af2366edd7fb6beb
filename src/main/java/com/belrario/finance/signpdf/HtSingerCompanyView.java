/*
 * Shows one company signer as a selectable tile with a name and a delete icon in the PDF signing
 * flow. The delete icon reports only this tile's mTag through ItemImpl, and the host does the
 * removal. setSelect restyles the tile in one of three states by comparing its tag and position
 * pair, and its signer index, with the current selection. getTopHeight gives the part of the sign
 * area that lies above the name's height.
 */
package com.belrario.finance.signpdf;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.finance.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.TextViewUtils;

public class HtSingerCompanyView extends FrameLayout {

    private Context mContext;

    private ConstraintLayout mainItem, layoutSign;
    private ImageView imgIcon, imgDelete;
    private TextView tvName;

    /**
     * mTag and pPosition together identify this tile; setSelect highlights it only when both
     * match.
     */
    private int mTag, pPosition;
    private int signIndex = 0;      // 签署人Tag
    private String signName;
    private int selectSignIndex;  //已选 签署人
    private ItemImpl mImpl;

    public HtSingerCompanyView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        inflate(context, R.layout.finance_pdf_sign_item_add_company, this);
        initV();
    }

    private void initV() {
        mainItem = findViewById(R.id.main_item);
        layoutSign = findViewById(R.id.layout_sign);
        tvName = findViewById(R.id.tv_name);
        imgIcon = findViewById(R.id.img_icon);
        imgDelete = findViewById(R.id.img_delete);

        imgDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (mImpl != null)   mImpl.onDeleteClick(mTag);
            }
        });
        TextViewUtils.setBoldText(tvName);
    }

    /**
     * Stores the signer index and name for the getters and for the comparison in setSelect.
     */
    public void setData(int signIndex, String signName) {
        this.signIndex = signIndex;
        this.signName = signName;

        tvName.setText(signName);
    }

    public void setmTag(int tag) {
        this.mTag = tag;
    }

    public int getmTag() {
        return mTag;
    }

    public int getpPosition() {
        return pPosition;
    }

    public void setpPosition(int pPosition) {
        this.pPosition = pPosition;
    }

    /**
     * Three states. When tag and position both match, the tile gets the highlighted background,
     * the icon and full opacity. Otherwise, if signIndex equals select, it shows the icon at 0.8
     * alpha. In all other cases the icon is hidden and alpha is 0.7. For example, tag 2 and
     * position 1 against a tile with mTag 2 and pPosition 0 fall through to the signIndex
     * comparison.
     */
    public void setSelect(int select, int tag, int position) {
        this.selectSignIndex = select;
        if (tag == mTag && pPosition == position) {
            layoutSign.setBackgroundResource(R.drawable.finance_signer_view_bg_2);
            imgIcon.setVisibility(VISIBLE);
            setAlpha(1f);
        } else {
            layoutSign.setBackgroundResource(R.drawable.finance_signer_view_bg_1);
            if (signIndex == selectSignIndex) {
                imgIcon.setVisibility(VISIBLE);
                setAlpha(0.8f);
            } else {
                imgIcon.setVisibility(GONE);
                setAlpha(0.7f);
            }

        }
    }


    public void setItemImpl(ItemImpl itemImpl) {
        this.mImpl = itemImpl;
    }

    public interface ItemImpl {
        void onDeleteClick(int tag);
    }

    public int getSignIndex() {
        return signIndex;
    }

    public String getSignName() {
        return signName;
    }

    public int getTopHeight(){
        // This is only meaningful after layout. With a sign area 120 px tall and a name 40 px
        // tall, the method returns 80.
        return layoutSign.getHeight() - tvName.getHeight();
    }
}
