/*
 * A FrameLayout with two picture grids, each backed by its own ESXPicUpload list and
 * EsfESXPicAdapter. Tapping the cell whose position equals the list size asks the
 * FastSalespersonInfoImpl to open image selection, with code 3 for the first grid and 4 for the
 * second. Tapping any other cell opens the routed picture viewer at that position. Deleting a
 * picture goes through a confirm dialog, and setYyzzList and setFrzmsList append pictures from
 * outside. setImpl must be called before selection taps can do anything.
 */
package com.belrario.esf.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.widget.MyGridView;
import com.belrario.esf.R;
import com.belrario.esf.adapter.EsfESXPicAdapter;
import com.belrario.esf.entity.EInitData;
import com.belrario.esf.entity.ESXPicUpload;
import com.belrario.esf.entity.EsfSXPersonInfo;
import com.belrario.esf.mInterface.FastSalespersonInfoImpl;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.ArrayList;
import java.util.List;

public class EsfEFastSalesCompanyInfoView extends FrameLayout implements View.OnClickListener {

    private Context mContext;
    private TextView mTvPicYyzzTips;
    private MyGridView mPicYyzzGridView;
    private TextView mTvPicFrsfzmsTips;
    private MyGridView mPicFrsfzmsGridView;

    private EsfESXPicAdapter mYyzzAdapter;
    private EsfESXPicAdapter mFrzmsAdapter;

    /**
     * Both lists are only changed in place (addAll, remove) and never reassigned, and each change
     * is followed by notifyDataSetChanged on the matching adapter so the grid redraws.
     */
    private List<ESXPicUpload> mYyzzList = new ArrayList<>();
    private List<ESXPicUpload> mFrzmsList = new ArrayList<>();

    /**
     * Stays null until setImpl is called, so both item click handlers check it before asking for
     * image selection.
     */
    private FastSalespersonInfoImpl mImpl;

    public EsfEFastSalesCompanyInfoView(Context context) {
        super(context);
        initView(context);
    }

    public EsfEFastSalesCompanyInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EsfEFastSalesCompanyInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All three constructors come here. The layout must be inflated into this view first, because
     * initV finds its children with findViewById.
     */
    private void initView(Context context) {
        mContext = context;
        View.inflate(context, R.layout.esf_fast_sales_company_data, this);
        initV();
    }

    /**
     * Replaces the default limit of 5 in both tip texts with the counts from data; null data keeps
     * the defaults. Only the text changes, and the adapters keep the 5 passed to them in initV.
     */
    public void setEInitData(EInitData data) {
        if (data != null) {
            mTvPicYyzzTips.setText(Html.fromHtml("请上传<font color='#E03236'>营业执照</font>，不超过" + data.yyzzMaxNumber + "张 "));
            mTvPicFrsfzmsTips.setText(Html.fromHtml("请上传<font color='#E03236'>法人身份证明书</font>，不超过" + data.frsfMaxNumber + "张 <br>法人身份证明书：须盖公司章，否则协议无效"));
        }
    }

    public void setData(EsfSXPersonInfo info) {
        initData();
    }

    public void setImpl(FastSalespersonInfoImpl mImpl) {
        this.mImpl = mImpl;
    }

    private void initV() {
        mTvPicYyzzTips = findViewById(R.id.tv_pic_yyzz_tips);
        mPicYyzzGridView = findViewById(R.id.pic_yyzz_gridView);
        mTvPicFrsfzmsTips = findViewById(R.id.tv_pic_frsfzms_tips);
        mPicFrsfzmsGridView = findViewById(R.id.pic_frsfzms_gridView);

        //显示提示
        mTvPicYyzzTips.setText(Html.fromHtml("请上传<font color='#E03236'>营业执照</font>，不超过5张 "));
        mTvPicFrsfzmsTips.setText(Html.fromHtml("请上传<font color='#E03236'>法人身份证明书</font>，不超过5张 <br>法人身份证明书：须盖公司章，否则协议无效"));

        // The trailing 5 goes to the adapter. The delete callback passes deleteType 1 here and 2
        // for the second grid, which is how showDeleteDialog knows which list to remove from.
        mYyzzAdapter = new EsfESXPicAdapter(mContext, mYyzzList, new EsfESXPicAdapter.DelListener() {
            @Override
            public void deleteListener(int position) {
                showDeleteDialog(1,position);
            }
        },5);
        mFrzmsAdapter = new EsfESXPicAdapter(mContext, mFrzmsList, new EsfESXPicAdapter.DelListener() {
            @Override
            public void deleteListener(int position) {
                showDeleteDialog(2,position);
            }
        },5);

        mPicYyzzGridView.setAdapter(mYyzzAdapter);
        mPicFrsfzmsGridView.setAdapter(mFrzmsAdapter);

        // A transparent selector hides the grid's default press highlight.
        mPicYyzzGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mPicFrsfzmsGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        mPicYyzzGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent,view,position);
                // A position equal to the list size is the cell after the last picture. With 2
                // pictures, a tap at position 2 requests selection with code 3, and taps at 0 or 1
                // open the viewer.
                if (position == mYyzzList.size()) {
                    if (mImpl != null) {
                        mImpl.showViewImgSelect(view, 3);
                    }
                } else {
                    List<String> list = new ArrayList<>();
                    for (ESXPicUpload picUpload : mYyzzList) {
                        // Uses the full URL and falls back to the local path when the URL is
                        // empty. The order matches the list, so position still points at the
                        // tapped picture.
                        list.add(TextUtils.isEmpty(picUpload.getFullUrl()) ? picUpload.getLocalPath() : picUpload.getFullUrl());
                    }
                    // The cast holds because list was built as an ArrayList just above.
                    ARouter.getInstance().build("/basic/pic/viewpage").withStringArrayList("picList", (ArrayList<String>) list).withInt("position", position).navigation();
                }
            }
        });

        mPicFrsfzmsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent,view,position);
                if (position == mFrzmsList.size()) {
                    if (mImpl != null) {
                        mImpl.showViewImgSelect(view, 4);
                    }
                } else {
                    List<String> list = new ArrayList<>();
                    for (ESXPicUpload picUpload : mFrzmsList) {
                        list.add(TextUtils.isEmpty(picUpload.getFullUrl()) ? picUpload.getLocalPath() : picUpload.getFullUrl());
                    }
                    ARouter.getInstance().build("/basic/pic/viewpage").withStringArrayList("picList", (ArrayList<String>) list).withInt("position", position).navigation();
                }
            }
        });
    }

    /**
     * Appends rather than replaces, so passing the same pictures twice duplicates them. A null
     * list makes addAll throw.
     */
    public void setYyzzList(List<ESXPicUpload> list) {
        mYyzzList.addAll(list);
        mYyzzAdapter.notifyDataSetChanged();
    }

    public void setFrzmsList(List<ESXPicUpload> list) {
        mFrzmsList.addAll(list);
        mFrzmsAdapter.notifyDataSetChanged();
    }

    /**
     * The field is never null, so this returns the live list itself. Changes a caller makes show
     * up in the grid only after the adapter is notified.
     */
    public List<ESXPicUpload> getYyzzList() {
        return mYyzzList == null ? new ArrayList<>() : mYyzzList;
    }

    public List<ESXPicUpload> getFrzmsList() {
        return mFrzmsList == null ? new ArrayList<>() : mFrzmsList;
    }

    /**
     * deleteType and position are captured when the dialog opens. Only a button value of 1 removes
     * the entry at that index from the list deleteType selects.
     */
    private void showDeleteDialog(int deleteType,int position){
        BasicMyDialog mBasicMyDialog = new BasicMyDialog(mContext);
        mBasicMyDialog.setCancelable(false);
        mBasicMyDialog.setEanbleBackKey(true);
        mBasicMyDialog.setMsg("是否确认删除?");
        mBasicMyDialog.setCancelText("取消");
        mBasicMyDialog.setOkText("确定");
        mBasicMyDialog.setOkTextColor(getResources().getColor(R.color.basic_red));
        mBasicMyDialog.setCancelTextColor(Color.parseColor("#000000"));
        mBasicMyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int btn_ok_cancel, BasicMyDialog basicDialog) {
                if (btn_ok_cancel == 1) {
                    //删除本地
                    if (deleteType == 1){//移除营业执照
                        mYyzzList.remove(position);
                        mYyzzAdapter.notifyDataSetChanged();
                    } else if (deleteType == 2){//移除法人身份
                        mFrzmsList.remove(position);
                        mFrzmsAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        mBasicMyDialog.show();
    }

    private void initData() {

    }

    public boolean checkData() {
        return true;
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
    }
}
