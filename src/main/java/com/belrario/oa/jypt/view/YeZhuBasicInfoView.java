/*
 * Shows one person's basic-info card: the constructor inflates a fixed layout into this
 * FrameLayout, initV binds the child views and attaches click reporting, and initData then loads
 * the avatar. The only field read from the PeopleList is the picture URL, drawn as a circle
 * through Glide. The other bound views are not filled in here.
 */
package com.belrario.oa.jypt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.common.ui.library.widget.BoldTextView;
import com.belrario.base.activity.BaseApplication;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.utils.GlideCircleTransform;
import com.netease.nim.uikit.jyptbean.PeopleList;

public class YeZhuBasicInfoView extends FrameLayout {
    private Context mContext;
    /**
     * Set only by the two-argument constructor. The XML constructor leaves it null, so initData
     * returns without loading an avatar.
     */
    private PeopleList peopleList;
    private TextView lxfsview;
    private TextView beizhuview;
    private JiaoYiKeyVauleView tssmView;
    private JiaoYiKeyVauleView huzhaoView;
    private JiaoYiKeyVauleView huanyinview;
    private JiaoYiKeyVauleView xingbieView;
    private ImageView kehuavatar;
    private ImageView img_bohao;
    private ImageView img_leliao;
    private BoldTextView kehuname;

    /**
     * Used when the view is inflated from XML. peopleList and mContext stay null, so initData
     * exits at its null check.
     */
    public YeZhuBasicInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public YeZhuBasicInfoView(Context context, PeopleList peopleList) {
        super(context);
        // Both fields are assigned before initView because initView ends in initData, which reads
        // peopleList and passes mContext to the circle transform.
        this.peopleList = peopleList;
        this.mContext = context;
        initView(context);
    }

    private void initView(Context context) {
        // Attaching to this FrameLayout as the root is what lets findViewById in initV find the
        // layout's children.
        inflate(context, R.layout.view_jy_yezhu_basic_info, this);
        initV(context);

    }

    private void initV(Context context) {
        kehuavatar = findViewById(R.id.kehuavatar);
        kehuname = findViewById(R.id.kehuname);
        xingbieView = findViewById(R.id.xingbieView);
        huanyinview = findViewById(R.id.huanyinview);
        huzhaoView = findViewById(R.id.huzhaoView);
        tssmView = findViewById(R.id.tssmView);
        beizhuview = findViewById(R.id.beizhuview);
        lxfsview = findViewById(R.id.lxfsview);
        img_bohao = findViewById(R.id.img_bohao);
        img_leliao = findViewById(R.id.img_leliao);

        // Both image listeners only report the click to DSAgent and start no other action.
        img_bohao.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
            }
        });
        img_leliao.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);

            }
        });

        initData();
    }

    private void initData() {

        if (peopleList == null) {
            return;
        }
        // Uses the application context, so the request is not bound to the hosting Activity. Both
        // the placeholder and the error image are the default avatar, so a slow or failed load
        // still shows a picture.
        Glide.with(BaseApplication.getInstance())
                .load(peopleList.getPicUrl())
                .apply(new RequestOptions()
                        .centerCrop()
                        .transform(new GlideCircleTransform(mContext))
                        .placeholder(R.mipmap.default_avatar)
                        .error(R.mipmap.default_avatar)
                )
                .into(kehuavatar);
    }
}
