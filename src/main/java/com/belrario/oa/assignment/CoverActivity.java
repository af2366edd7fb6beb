/*
 * Shows one owner self-recommendation received through the launching Intent and lets the user open
 * the matching house detail or delete the recommendation. onCreate binds views, sizes the prompt
 * text from the screen width, inflates the image stub, registers clicks, reads the Intent extras
 * and only then renders. The bean read from the Intent is shared state for rendering, both
 * buttons, the delete callback and the image browser. Each thumbnail stores its index as a view
 * tag, so a tap opens the photo browser at that image. Deletion goes through a confirmation dialog
 * and a network call keyed by fhId, and on success it navigates to the house detail route and
 * closes.
 */
package com.belrario.oa.assignment;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.ui.library.widget.WarpLinearLayout;
import com.belrario.buildingcircle.utils.ImageOptions;
import com.belrario.buildingcircle.utils.ImageUtils;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.entity.OwnerFollowShowBean;
import com.belrario.oa.utils.StringUtil;
import com.belrario.oa.widget.MyDialog;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 查看自荐
 */
public class CoverActivity extends BasicFragmentActivity implements View.OnClickListener {

    private Context mContext;
    //自荐页面内容
    private OwnerFollowShowBean ownerFollowShowBean=null;

    //是否自荐
    private ImageView titleBack;
    private TextView tvTitle;
    private Button btnCoverAdd;
    private Button btnNoCoverAdd;
    //自荐内容
    private TextView tvOwnerName;
    private TextView tvFhName;
    private TextView tvCoverContent;
    //流
    private ViewStub viewStub;
    private WarpLinearLayout warpLinearLayout;
    private int rsType;
    //图片浏览跳转
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cover);
        mContext=this;
        findViewByIds();
        // initView must run before initData, because setView uses promptTextSize set here and
        // skips the images when warpLinearLayout is still null.
        initView();
        initListener();
        getIntentData();
        initData();
    }

    private void findViewByIds() {
        titleBack=findViewById(R.id.title_back);
        tvTitle=findViewById(R.id.title);
        tvOwnerName=findViewById(R.id.tv_owner_name);
        tvFhName=findViewById(R.id.tv_fh_name);
        tvCoverContent=findViewById(R.id.tv_cover_content);
        btnCoverAdd=findViewById(R.id.btn_cover);
        btnNoCoverAdd=findViewById(R.id.btn_no_add);
        viewStub=findViewById(R.id.viewStub);
    }

    private void initView() {

        tvTitle.setText("自荐");
        initPromptTextSize();
        //自荐图片
        viewStub.setLayoutResource(R.layout.viewstub_zj_imgbody);
        // A ViewStub can be inflated only once, since it removes itself from its parent, so this
        // is done once in onCreate and the resulting flow layout is kept.
        View inflate = viewStub.inflate();
        warpLinearLayout = inflate.findViewById(R.id.warpLinearLayout);

    }

    private void initListener() {
        titleBack.setOnClickListener(this);
        btnCoverAdd.setOnClickListener(this);
        btnNoCoverAdd.setOnClickListener(this);
    }

    /**
     * 页面跳转带入的数据
     */
    public void getIntentData()
    {
        if (getIntent()!=null)
        {
            // getParcelableExtra returns null when the extra is absent; the screen then shows only
            // the layout defaults and the cover button does nothing.
            ownerFollowShowBean=getIntent().getParcelableExtra("ownerFollowShowBean");
            rsType=getIntent().getIntExtra("rsType",0);
        }
    }

    /**
     * 数据
     */
    private void initData() {
        setView(ownerFollowShowBean);
    }


    /**
     * 文本提示大小
     */
    private int promptTextSize=25;
    /**
     * Replaces the default of 25 before any span is built; for example a screen 1080 px wide gives
     * 45 and one 720 px wide gives 35, used as pixel sizes by TextAppearanceSpan.
     */
    private void initPromptTextSize() {
        if (DeviceUtil.getScreenWidth(mContext)>1000){
            promptTextSize=45;
        }else {
            promptTextSize=35;
        }
    }

    private void setView(OwnerFollowShowBean ownerFollowShowBean) {
        if (ownerFollowShowBean==null)return;
        try {
            // A value that StringUtil.isEmpty reports as empty becomes "", so its span covers zero
            // characters and only the gray label is shown.
            setPrompt("业主名称：",StringUtil.isEmpty(ownerFollowShowBean.getOwnerName())?"":ownerFollowShowBean.getOwnerName(),tvOwnerName);
            setPrompt("对应房号：",StringUtil.isEmpty(ownerFollowShowBean.getHouseName())?"":ownerFollowShowBean.getHouseName(),tvFhName);
            setPrompt("自荐内容：",StringUtil.isEmpty(ownerFollowShowBean.getContent())?"":ownerFollowShowBean.getContent(),tvCoverContent);
            //流
            if (warpLinearLayout==null)return;
            // With no images the flow is left as it is, and the loop below is skipped.
            if (ownerFollowShowBean.getImages()==null||ownerFollowShowBean.getImages().size()==0) return;
            // Clears earlier thumbnails so that a repeated call does not add duplicates.
            warpLinearLayout.removeAllViews();
            for (int i=0;i<ownerFollowShowBean.getImages().size();i++) {
                // With a null parent, the layout_ attributes on the root of view_zj_image are not
                // applied when it is added to the flow.
                View view = LayoutInflater.from(mContext).inflate(R.layout.view_zj_image, null);
                ImageViewHolder viewHolder = new ImageViewHolder();
                viewHolder.imgCover=view.findViewById(R.id.img_cover);

                ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(ownerFollowShowBean.getImages().get(i)),viewHolder.imgCover, ImageOptions.getImageOptions(R.mipmap.ic_default_photo));
                // The index is read back by MyImageClickListener; for example the third image is
                // tagged 2.
                viewHolder.imgCover.setTag(R.id.select_position, i);
                viewHolder.imgCover.setOnClickListener(new MyImageClickListener());
                warpLinearLayout.addView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private class ImageViewHolder {
        ImageView imgCover;
    }
    /**
     * Builds "label + value" with the label in gray and the value in color C1, both at
     * promptTextSize. Each span covers its own string from 0 to its length, for example 0 to 5 for
     * a five-character label, and the builder keeps both spans when it joins them.
     */
    private void setPrompt(String tv1, String tv2, TextView mTitleTextView) {

        // 获取color.xml里的颜色
        ColorStateList grayColor = getResources().getColorStateList(R.color.color_7E7E7E);
        ColorStateList redColor = getResources().getColorStateList(R.color.C1);
        SpannableString spannable1 = new SpannableString(tv1);
        SpannableString spannable2 = new SpannableString(tv2);
        spannable1.setSpan(new TextAppearanceSpan("Sans", Typeface.NORMAL, promptTextSize, grayColor, null), 0, tv1.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable2.setSpan(new TextAppearanceSpan("Sans", Typeface.NORMAL, promptTextSize, redColor, null), 0, tv2.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append(spannable1).append(spannable2);
        mTitleTextView.setText(stringBuilder);
    }

    private MyDialog myDialog;
    @Override
    public void onClick(View v) {
        // Every click is reported to DSAgent before it is dispatched by id.
        DSAgent.onClickView(v);
        switch (v.getId())
        {
            case R.id.title_back:
                finish();
                break;
            case R.id.btn_cover:
                // Without a bean there is no fhId, so the button does nothing and the screen stays
                // open.
                if (ownerFollowShowBean==null)return;
                ARouter.getInstance()
                        .build("/esf/detail")
                        .withString("fhId",ownerFollowShowBean.getFhId())
                        .navigation();
                // Finishing removes this screen from the back stack, so going back from the detail
                // does not return here.
                finish();
                break;
            case R.id.btn_no_add:
                // A new dialog is built on each tap and stored in myDialog, which MyDialogListener
                // later dismisses.
                myDialog = new MyDialog(this, new MyDialogListener(), R.style.MyDialogStyle, 111);
                if (!isFinishing())
                    myDialog.show();
                break;
            default:
                break;
        }
    }
    /**
     * Receives the dialog's clicks without checking the clicked view's id: it dismisses the dialog
     * and then asks for deletion of the current bean's fhId.
     */
    private class MyDialogListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            DSAgent.onClickView(view);

            if (!isFinishing())
                myDialog.dismiss();
            if (ownerFollowShowBean==null)return;
            getDelCover(String.valueOf(ownerFollowShowBean.getFhId()));
        }
    }
    private void getDelCover(String fhId) {
        // An empty id sends no request and shows no loader.
        if (StringUtil.isEmpty(fhId))return;
        Map<String,String> params=new HashMap<>();
        params.put("fhId",fhId);
        String url=HostManage.getBaseUrl(this)+"/jjrplus/hsl/deleteOwnerFollowByFhId";
        // The loader shown here is closed in both onResponse and _onError.
        showLoadDialog(this,"数据操作中，请稍等...");
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes db) {
                try {
                    // It is closed first so that it goes away even if the handling below throws.
                    closeLoadDialog();
                    if (db.isSuccess()) {
                        // On success a server message is shown when present, otherwise "操作成功". The
                        // app then opens the same detail route as the cover button and closes this
                        // screen.
                        ToastUtil.showToast(mContext, TextUtils.isEmpty(db.getErrorMsg())?"操作成功":db.getErrorMsg());
                        ARouter.getInstance()
                                .build("/esf/detail")
                                .withString("fhId",ownerFollowShowBean.getFhId())
                                .navigation();
                        finish();
                    } else {
                        // On failure the server message is preferred, with str_loadDataFail as the
                        // fallback.
                        ToastUtil.showToast(mContext, TextUtils.isEmpty(db.getErrorMsg()) ? getString(R.string.str_loadDataFail): db.getErrorMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void _onError(String exception) {
                // The error text from the callback is shown as a single toast.
                ToastUtil.showSingletonToast(exception);
                closeLoadDialog();
            }
        });
    }
    /**
     * 流点击
     */
    class MyImageClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            // The tag was set in setView, and the cast unboxes the stored Integer.
            int position = (int) v.getTag(R.id.select_position);
            intent = new Intent(mContext, ZjPhotoBrowseActivity.class);
            // The whole image list is passed through a Serializable cast together with the tapped
            // index, so the browser can start at that image.
            intent.putExtra("photo_list", (Serializable)ownerFollowShowBean.getImages());
            intent.putExtra("position", position);
            startActivity(intent);
        }
    }
}
