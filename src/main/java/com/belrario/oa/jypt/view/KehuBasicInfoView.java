/*
 * Displays one contact's details from a PeopleList: avatar, name, sex, marital status, an ID row
 * labelled by document type, a contact-type tag, phone and remarks, plus a dial button and a chat
 * button. The data is bound once during construction, so the PeopleList must be passed to the
 * constructor. The XML constructor leaves both peopleList and mContext null, which makes initData
 * and both button handlers return early.
 */
package com.belrario.oa.jypt.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.common.ui.library.widget.BoldTextView;
import com.belrario.base.activity.BaseApplication;
import com.belrario.chat.session.SessionHelper;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.utils.GlideCircleTransform;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.jyptbean.PeopleList;

public class KehuBasicInfoView extends FrameLayout {
    private PeopleList peopleList;
    private Context mContext;
    /**
     * Stores the contact and context before initView, because initData reads them while the
     * constructor is still running.
     */
    public KehuBasicInfoView(Context context, PeopleList peopleList) {
        super(context);
        this.peopleList=peopleList;
        this.mContext =context;
        initView(context);

    }

    public KehuBasicInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }
    private ImageView kehuavatar;
    private BoldTextView kehuname;
    private JiaoYiKeyVauleView xingbieView;
    private JiaoYiKeyVauleView huanyinview;
    private JiaoYiKeyVauleView sfzview;
    private TextView beizhuview;
    private TextView lxfsview;
    private TextView kehuTypeView;
    private ImageView img_bohao;
    private ImageView img_leliao;


    private void initView(Context context) {
        View.inflate(context, R.layout.view_jy_kehu_basic_info, this);
        initV(context);
    }

    private void initV(Context context) {
        kehuavatar=(ImageView)findViewById(R.id.kehuavatar);
        kehuname=(BoldTextView)findViewById(R.id.kehuname);
        xingbieView=(JiaoYiKeyVauleView)findViewById(R.id.xingbieView);
        huanyinview=(JiaoYiKeyVauleView)findViewById(R.id.huanyinview);
        sfzview=(JiaoYiKeyVauleView)findViewById(R.id.sfzview);
        beizhuview=(TextView)findViewById(R.id.beizhuview);
        lxfsview=(TextView)findViewById(R.id.lxfsview);
        kehuTypeView=(TextView)findViewById(R.id.kehuTypeView);
        img_bohao=(ImageView)findViewById(R.id.img_bohao);
        img_leliao=(ImageView)findViewById(R.id.img_leliao);
        // Dialling needs a non-empty number from getDhhm; otherwise the handler only shows a toast
        // and places no call.
        img_bohao.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                //历史联系人拨打电话
                if (peopleList==null) return;
                if (TextUtils.isEmpty(peopleList.getDhhm())){
                    ToastUtil.showSingletonToast(mContext,"dhhm为空，暂不支持聊天");
                    return;
                }
                CommonUtils.call(mContext,peopleList.getDhhm());
            }
        });
        // Chat opens a one-to-one session keyed by the account id; an empty id stops with a toast
        // instead.
        img_leliao.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (peopleList==null) return;
                if (TextUtils.isEmpty(peopleList.getAcctId())){
                    ToastUtil.showSingletonToast(mContext,"acctId为空，暂不支持聊天");
                    return;
                }
                SessionHelper.startP2PSession(mContext, peopleList.getAcctId());
            }
        });
        // Bound last, after every lookup above, since initData writes into those views.
        initData();
    }

    private void initData() {
        if (peopleList==null){
            return;
        }
        // Loads through the application-wide Glide manager rather than this view's context, so the
        // request follows the application's lifecycle. The image is cropped to a circle, and the
        // default head icon shows while loading and on error.
        Glide.with(BaseApplication.getInstance()).load(peopleList.getPicUrl())
                .apply(new RequestOptions().centerCrop().transform(new GlideCircleTransform(mContext))
                        .placeholder(R.mipmap.icon_default_head_jy ).error( R.mipmap.icon_default_head_jy)).into(kehuavatar);
        //证件号
        sfzview.initVaule(peopleList.getZj());
        //kehu姓名
        kehuname.setText(peopleList.getPpName());
        //性别 1：男 2：女
        int sex =peopleList.getSex();
        if (sex==1){
            xingbieView.initVaule("男");
        }else if (sex==2){
            xingbieView.initVaule("女");
        }else {
            xingbieView.initVaule("--");
        }
        //jh婚姻状态 1-已婚，2-未婚，3-离异
        int jh =peopleList.getJh();
        if (jh==1) {
            huanyinview.initVaule("已婚");
        }else if (jh==2) {
            huanyinview.initVaule("未婚");
        }else if (jh==3) {
            huanyinview.initVaule("离异");
        }else {
            huanyinview.initVaule("--");
        }
        // The document type code chooses only the ID row's label, while the number itself was set
        // from getZj above. Codes 1 to 4 get their own labels, and any other code, including 0,
        // falls back to the generic label.
        int zjlx =peopleList.getZjlx();
        if (zjlx==1) {
            sfzview.initKey("身份证：");
        }else if (zjlx==2) {
            sfzview.initKey("护照：");
        }else if (zjlx==3) {
            sfzview.initKey("军官证：");
        }else if (zjlx==4) {
            sfzview.initKey("港澳台证件：");
        }else {
            sfzview.initKey("其它：");
        }
        //联系人类型
        kehuTypeView.setText(peopleList.getTypeEnum().getText());
        // Code 35 gets the first tag background with blue text; 33 and every other code share the
        // second background with red text, so only 35 looks different.
        int value = peopleList.getTypeEnum().getValue();
        if (value==35) {
            kehuTypeView.setBackgroundResource(R.drawable.jypt_yezhu_tag_bg);
            kehuTypeView.setTextColor(Color.parseColor("#3D5688"));
        }else if (value==33) {
            kehuTypeView.setBackgroundResource(R.drawable.jypt_kehu_tag_bg);
            kehuTypeView.setTextColor(Color.parseColor("#E03236"));
        } else {
            kehuTypeView.setBackgroundResource(R.drawable.jypt_kehu_tag_bg);
            kehuTypeView.setTextColor(Color.parseColor("#E03236"));
        }
        // Phone and remarks are shown as returned, with no placeholder for empty values, unlike
        // sex and marital status, which fall back to "--".
        lxfsview.setText(peopleList.getDhhm());
        beizhuview.setText(peopleList.getRemarks());
    }
}
