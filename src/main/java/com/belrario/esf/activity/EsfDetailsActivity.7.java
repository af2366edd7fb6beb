package com.belrario.esf.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.basicui.widget.TitleDesView;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.esf.R;
import com.belrario.esf.adapter.HouseImagePagerAdapter;
import com.belrario.esf.config.EsfURL;
import com.belrario.esf.entity.EsfAlbumPic;
import com.belrario.esf.entity.EsfVedioEntity;
import com.belrario.esf.entity.PhotoTypeNew;
import com.belrario.esf.entity.YsDetailEntity;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.CustomScrollView;
import com.belrario.widget.dialog.OwnDialog;
import com.ralravik.basicentity.esfEntity.HouseDetailEntity;
import com.ralravik.basicentity.esfEntity.Operate;
import com.ralravik.basicentity.esfEntity.VfListBean;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description： 房源详情
 */
@Route(path = "/esf/detail")
public class EsfDetailsActivity extends BasicFragmentActivity implements
        CustomScrollView.OnScrollChangedListener,
        View.OnClickListener, OwnDialog.BtClickBack {

    private HouseDetailEntity esfHouseDetails;
    private String fhId;
    private HouseImagePagerAdapter houseImagePagerAdapter;
    private LinearLayout linearBorrowKeyPerson;
    private LinearLayout linearBranchReceived;
    private LinearLayout linearHeadBranchReceived;
    private LinearLayout ll_wx_vr_min;
    private TextView lookFh;
    private EsfVedioEntity mEsfVedioEntity;
    private LinearLayout newyaoshilayout;
    private TextView shuifei;
    private TitleDesView suozailouceng;
    private TextView tvAlsokey;
    private TextView tvAlsokeyNew;
    private TextView tvBorrowKeyPerson;
    private TextView tvBranchReceived;
    private TextView tvCfz;
    private TextView tvCjz;
    private TextView tvDepository;
    private TextView tvEditKey;
    private TextView tvHeadBranchReceived;
    private TextView tvKeyCode;
    private TextView tvStorageBranch;
    private TextView tvTips;
    private TextView tvWrite;
    private TextView tvWyj;
    private TextView yaoshiDizhi;
    private TextView yaoshi_chexiao;
    private RelativeLayout yaoshilayout;

    /**
     * An ImageSpan whose draw() centres the drawable on the text line rather than on the baseline.
     * The drawable's bounds must be set before drawing, since the offset is read from getBounds().
     */
    public class CenterAlignImageSpan extends ImageSpan {
        public CenterAlignImageSpan(Drawable mDrawable) {
            super(mDrawable);
        }
        public CenterAlignImageSpan(Bitmap mBitmap) {
            super(mBitmap);
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end,
                         float x, int top, int y, int bottom, @NonNull Paint paint) {
            Drawable mDrawable = getDrawable();
            Paint.FontMetricsInt mFontMetricsInt = paint.getFontMetricsInt();
            // Adding y twice plus ascent and descent gives twice the vertical midpoint of the
            // text, because ascent is negative. For example, y=100, ascent=-40 and descent=10 give
            // 170, and halving gives a midpoint of 85.
            int center = y + y + mFontMetricsInt.descent + mFontMetricsInt.ascent;
            // Subtracting half the drawable height centres the icon on that midpoint. With bounds
            // bottom 30, translateY is 85-15=70, so the icon spans 70..100. Both halvings are
            // integer divisions, so odd values round down by up to a pixel.
            int translateY = center / 2 - mDrawable.getBounds().bottom / 2;
            // The translate must be undone by restore, or every span drawn after this one on the
            // same canvas would be shifted too.
            canvas.save();
            canvas.translate(x, translateY);//下移
            mDrawable.draw(canvas);
            canvas.restore();
        }
    }

    private void setOperate() {
        Operate operate = esfHouseDetails.getOperate();
        // Without operate nothing on this screen is updated, including the floor value and the
        // edit button.
        if (operate == null) {
            return;
        }
        suozailouceng.setValue(esfHouseDetails.getCurrentFloor() + "/" + esfHouseDetails.getTotalFloor());
        //查看费用
        if (operate.isCheckFh()) {
            lookFh.setVisibility(View.VISIBLE);
            shuifei.setVisibility(View.VISIBLE);
        } else {
            lookFh.setVisibility(View.GONE);
            shuifei.setVisibility(View.GONE);
        }
        //添加钥匙
        if (operate.isAddKey()) {
            yaoshilayout.setVisibility(View.GONE);
            newyaoshilayout.setVisibility(View.GONE);
        } else if (esfHouseDetails.getKeyType() == 2) {//密码钥匙
            newyaoshilayout.setVisibility(View.GONE);
            yaoshilayout.setVisibility(View.VISIBLE);
            StringBuffer keyContentBuffer = new StringBuffer();
            keyContentBuffer.append("密码钥匙：");
            yaoshi_chexiao.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(esfHouseDetails.getCustodialName())) {
                keyContentBuffer.append(esfHouseDetails.getCustodialName() + "--");
            }
            if (!TextUtils.isEmpty(esfHouseDetails.getBranchName())) {
                keyContentBuffer.append(esfHouseDetails.getBranchName());
            }
            String retuString = keyContentBuffer.toString();
            // The names are passed through Html.fromHtml, so any markup or entities they contain
            // are interpreted rather than shown literally.
            Spanned spanned = Html.fromHtml(retuString);
            yaoshiDizhi.setText(spanned);
        } else {
            newyaoshilayout.setVisibility(View.VISIBLE);
            yaoshilayout.setVisibility(View.GONE);
            // Without a houseKey object both layouts keep the visibility set above, and the key
            // views keep their previous text.
            if (esfHouseDetails.getHouseKey() != null) {
                // Key code and storage branch are only overwritten when non-empty, so an empty
                // value leaves the earlier text in place.
                if (!TextUtils.isEmpty(esfHouseDetails.getHouseKey().getKeyNumber())) {
                    tvKeyCode.setText(esfHouseDetails.getHouseKey().getKeyNumber());
                }
                if (!TextUtils.isEmpty(esfHouseDetails.getHouseKey().getDeptName())) {
                    tvStorageBranch.setText(esfHouseDetails.getHouseKey().getDeptName());
                }
                StringBuilder stringBuilder = new StringBuilder();
                //保管人
                if (!TextUtil.isEmptyContent(esfHouseDetails.getHouseKey().getWorkerName())) {
                    stringBuilder.append(esfHouseDetails.getHouseKey().getWorkerName());
                }
                // The dash is added only after a worker name, so the result is "name-dept", just
                // "dept", or just "name".
                if (!TextUtil.isEmptyContent(stringBuilder.toString())) {
                    stringBuilder.append("-");
                }
                if (!TextUtil.isEmptyContent(esfHouseDetails.getHouseKey().getDeptName())) {
                    stringBuilder.append(esfHouseDetails.getHouseKey().getDeptName());
                }
                tvDepository.setText(stringBuilder.toString());
                stringBuilder = new StringBuilder();
                //借钥匙人
                if (!TextUtil.isEmptyContent(esfHouseDetails.getHouseKey().getBorrowerName())) {
                    stringBuilder.append(esfHouseDetails.getHouseKey().getBorrowerName());
                }
                if (!TextUtil.isEmptyContent(stringBuilder.toString())) {
                    stringBuilder.append("-");
                }
                if (!TextUtil.isEmptyContent(esfHouseDetails.getHouseKey().getBorrowerDeptName())) {
                    stringBuilder.append(esfHouseDetails.getHouseKey().getBorrowerDeptName());
                }
                tvBorrowKeyPerson.setText(stringBuilder.toString());
                // keyStatus 1, 2 and 3 each show a different set of action views. Any other status
                // hides both key layouts entirely.
                if (esfHouseDetails.getHouseKey().getKeyStatus() == 1) {
                    linearBorrowKeyPerson.setVisibility(View.GONE);
                    tvEditKey.setVisibility(View.VISIBLE);
                    tvAlsokeyNew.setVisibility(View.GONE);
                    // Both branches show tvWyj and hide tvCfz/tvCjz. They differ only in whether
                    // the transfer action appears.
                    if (esfHouseDetails.isCanTransferKey()) {
                        tvWyj.setVisibility(View.VISIBLE);
                        tvCfz.setVisibility(View.GONE);
                        tvCjz.setVisibility(View.GONE);
                        tvAlsokey.setVisibility(View.VISIBLE);
                        tvAlsokey.setText("移交钥匙");
                    } else {
                        tvWyj.setVisibility(View.VISIBLE);
                        tvCfz.setVisibility(View.GONE);
                        tvCjz.setVisibility(View.GONE);
                        tvAlsokey.setVisibility(View.GONE);
                    }
                }
                else if (esfHouseDetails.getHouseKey().getKeyStatus() == 2) {
                    linearBorrowKeyPerson.setVisibility(View.GONE);
                    tvWyj.setVisibility(View.GONE);
                    tvCfz.setVisibility(View.VISIBLE);
                    tvCjz.setVisibility(View.GONE);
                    tvEditKey.setVisibility(View.VISIBLE);
                    tvAlsokey.setVisibility(View.VISIBLE);
                    tvAlsokey.setText("借钥匙");
                    // Borrowing is always offered in status 2. Transfer is offered as a second
                    // action only when allowed.
                    if (esfHouseDetails.isCanTransferKey()) {
                        tvAlsokeyNew.setVisibility(View.VISIBLE);
                        tvAlsokeyNew.setText("移交钥匙");
                    } else {
                        tvAlsokeyNew.setVisibility(View.GONE);
                    }
                }
                //已借
                else if (esfHouseDetails.getHouseKey().getKeyStatus() == 3) {
                    linearBorrowKeyPerson.setVisibility(View.VISIBLE);
                    tvEditKey.setVisibility(View.VISIBLE);
                    tvAlsokeyNew.setVisibility(View.GONE);
                    // tvCjz shows in both branches. Only the return action depends on
                    // isCanReturnKey.
                    if (esfHouseDetails.isCanReturnKey()) {
                        tvWyj.setVisibility(View.GONE);
                        tvCfz.setVisibility(View.GONE);
                        tvCjz.setVisibility(View.VISIBLE);
                        tvAlsokey.setVisibility(View.VISIBLE);
                        tvAlsokey.setText("还钥匙");
                    } else {
                        tvWyj.setVisibility(View.GONE);
                        tvCfz.setVisibility(View.GONE);
                        tvCjz.setVisibility(View.VISIBLE);
                        tvAlsokey.setVisibility(View.GONE);
                    }
                } else {
                    yaoshilayout.setVisibility(View.GONE);
                    newyaoshilayout.setVisibility(View.GONE);
                }
            }
        }

        //编辑
        tvWrite.setVisibility(operate.isEditSk() ? View.VISIBLE : View.GONE);
    }

    private SpannableString getLpNameYincan(String lpName) {
        String str = lpName + " " + "[smile]";
        Drawable drawable = getResources().getDrawable(R.mipmap.hide_xxhdpi);
        // Without explicit bounds the drawable has empty bounds, and CenterAlignImageSpan would
        // draw nothing and compute its offset from zero height.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        SpannableString spannableString = new SpannableString(str);
        ImageSpan imageSpan = new CenterAlignImageSpan(drawable);
        // The icon replaces only the trailing "[smile]", which is exactly 7 characters. For lpName
        // "ABC", str is "ABC [smile]" (length 11), so the span covers 4..11 and the name plus
        // space stay as text. Changing the placeholder text requires changing the 7.
        spannableString.setSpan(imageSpan, str.length() - 7, str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private void loadData() {
        // Only the detail request starts here. The VR load follows from its callback.
        loadDetails();
    }

    /**
     * 图集
     */
    private void loadAlbum() {
        Map<String, String> params = new HashMap<>();
        params.put("fhId", fhId);
        String url = EsfURL.getHost(this) + "/jjrplus/album/queryHslAlbum";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()) {
                    // The parsed list is a local that goes straight to setHouseImages. The
                    // esfAlbumPics field is not changed here.
                    List<EsfAlbumPic> esfAlbumPics = JSON.parseArray(httpRes.getData(), EsfAlbumPic.class);
                    setHouseImages(esfAlbumPics);
                }
            }

            @Override
            public void _onError(String result) {
            }
        });
    }

    /**
     * 视频
     */
    private void loadVideo() {
        Map<String, String> params = new HashMap<>();
        params.put("fhId", fhId);
        String url = EsfURL.getHost(this) + "/jjrplus/video/queryVideo";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()) {
                    mEsfVedioEntity = JSON.parseObject(httpRes.getData(), EsfVedioEntity.class);
                    if (mEsfVedioEntity != null) {
                        // The video, VR and virtual-decoration callbacks all share esfAlbumPics,
                        // so its final content depends on the order in which their responses
                        // arrive.
                        if (esfAlbumPics == null) {
                            esfAlbumPics = new ArrayList<>();
                        }
                        EsfAlbumPic pic = new EsfAlbumPic();
                        pic.setId(mEsfVedioEntity.getId());
                        pic.setFhId(mEsfVedioEntity.getFhId());
                        pic.setVedio(true);
                        pic.setPhotoType(PhotoTypeNew.VIDEO);
                        pic.setPhotoPath(mEsfVedioEntity.getPhotoPath());
                        pic.setSyPhotoPath(mEsfVedioEntity.getSyPhotoPath());
                        pic.setSyPhFull(mEsfVedioEntity.getSyPhFull());
                        pic.setVideoPath(mEsfVedioEntity.getVideoPath());
                        pic.setVideoSyPath(mEsfVedioEntity.getVideoSyPath());
                        // The video item is appended, so it ends up after whatever the list
                        // already holds when this response arrives.
                        esfAlbumPics.add(pic);
                    }
                }
                // This is sent whether or not the response succeeded or held a video, but not from
                // _onError.
                mHandler.sendEmptyMessage(2);
            }

            @Override
            public void _onError(String result) {
            }
        });
    }

    /**
     * VR
     */
    String vrUrl;

    private void loadVR() {
        Map<String, String> params = new HashMap<>();
        params.put("fhId", fhId);
        String url = HostManage.getBaseUrl(this) + "/jjrplus/vr/queryVr";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String result) {
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()) {
                    JSONObject mEsfVRGet = JSON.parseObject(httpRes.getData());
                    if (mEsfVRGet != null) {
                        if (esfAlbumPics == null) {
                            esfAlbumPics = new ArrayList<>();
                        }
                        // The list is cleared before the VR item is added, so a VR result replaces
                        // every item already collected by the other loaders rather than adding to
                        // them.
                        esfAlbumPics.clear();
                        EsfAlbumPic pic = new EsfAlbumPic();
                        pic.setId(mEsfVRGet.getIntValue("id"));
                        pic.setFhId(mEsfVRGet.getIntValue("fhId"));
                        pic.setVedio(false);
                        pic.setPhotoType(PhotoTypeNew.VR);
                        pic.setPhotoPath(mEsfVRGet.getString("photoPath"));
                        pic.setSyPhFull(mEsfVRGet.getString("syPhFull"));
                        vrUrl = mEsfVRGet.getString("vrUrl");
                        pic.setVrUrl(vrUrl);
                        esfAlbumPics.add(pic);
                        if (TextUtils.isEmpty(vrUrl)) {
                            ll_wx_vr_min.setVisibility(View.GONE);
                        } else {
                            ll_wx_vr_min.setVisibility(View.GONE);
                        }
                        // Message 1 is sent only when VR data was parsed. An unsuccessful response
                        // or empty data sends 3, and a network error sends nothing.
                        mHandler.sendEmptyMessage(1);
                    }else{
                        mHandler.sendEmptyMessage(3);
                    }
                }else{
                    mHandler.sendEmptyMessage(3);
                }
            }
        });
    }

    /**
     * 虚拟装修
     */
    private void loadXnzx() {
        Map<String, String> params = new HashMap<>();
        params.put("fhId", fhId);
        String url = EsfURL.getHost(this) + "/jjrplus/detail/queryHouseDetailV1";
        // The server receives the map built by JJSAesUtils.getMap, while the callback is given the
        // plain params.
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(params, "AES_KEY_PLACEHOLDER"), new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()) {
                    // This overwrites the shared esfHouseDetails field with this response, even
                    // when the parse yields null.
                    esfHouseDetails = JSON.parseObject(httpRes.getData(), HouseDetailEntity.class);
                    if (esfHouseDetails != null) {
                        if (esfHouseDetails.getVfList() != null && esfHouseDetails.getVfList().size() > 0) {
                            if (esfAlbumPics == null) {
                                esfAlbumPics = new ArrayList<>();
                            }
                            EsfAlbumPic pic = new EsfAlbumPic();
                            pic.setVedio(false);
                            pic.setPhotoType(PhotoTypeNew.XNZX);
                            // Only the first vfList entry is used, and its image URL fills all
                            // three photo path fields.
                            pic.setPhotoPath(((VfListBean) esfHouseDetails.getVfList().get(0)).getImageSyUrl());
                            pic.setSyPhotoPath(((VfListBean) esfHouseDetails.getVfList().get(0)).getImageSyUrl());
                            pic.setSyPhFull(((VfListBean) esfHouseDetails.getVfList().get(0)).getImageSyUrl());
                            pic.setVrUrl(((VfListBean) esfHouseDetails.getVfList().get(0)).getLink());
                            esfAlbumPics.add(pic);
                        }
                    }
                }
                // Message 1 is sent after any response, successful or not. _onError sends nothing.
                mHandler.sendEmptyMessage(1);
            }

            @Override
            public void _onError(String result) {
            }
        });
    }

    //根据图片及视频类型,重新封装图片list
    private List<EsfAlbumPic> esfAlbumPics;

    /**
     * 获取钥匙管理信息
     */
    private YsDetailEntity ysDetailEntity;

    private void loadYsinfo() {
        Map<String, String> params = new HashMap<>();
        params.put("fhId", fhId);
        // force is sent as the string "true", since every param value is a String.
        params.put("force", "true");
        String url = EsfURL.getHost(this) + "/jjrplus/key/selectKeyData";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes httpRes) {
                // Any exception from parsing or updating the views is printed and swallowed, so a
                // bad key response leaves the key views unchanged.
                try {
                    if (httpRes.isSuccess()) {
                        ysDetailEntity = JSON.parseObject(httpRes.getData(), YsDetailEntity.class);
                        if (ysDetailEntity != null) {
                            if (!TextUtils.isEmpty(ysDetailEntity.getNeedBranch())) {
                                linearBranchReceived.setVisibility(View.VISIBLE);
                                tvBranchReceived.setText(ysDetailEntity.getNeedBranch());
                            } else {
                                linearBranchReceived.setVisibility(View.GONE);
                            }
                            StringBuilder branch = new StringBuilder();
                            if (!TextUtils.isEmpty(ysDetailEntity.getNeedManagerName())) {
                                branch.append(ysDetailEntity.getNeedManagerName());
                            }
                            // As with the key holder, the dash follows only a non-empty manager
                            // name. For example, "manager-branch", "branch" or "manager".
                            if (!TextUtil.isEmptyContent(branch.toString())) {
                                branch.append("-");
                            }
                            if (!TextUtils.isEmpty(ysDetailEntity.getNeedBranch())) {
                                branch.append(ysDetailEntity.getNeedBranch());
                            }
                            // The head-branch row shows if either the manager or the branch is
                            // present.
                            if (!TextUtils.isEmpty(branch.toString())) {
                                linearHeadBranchReceived.setVisibility(View.VISIBLE);
                                tvHeadBranchReceived.setText(branch.toString());
                            } else {
                                linearHeadBranchReceived.setVisibility(View.GONE);
                            }
                            if (!TextUtils.isEmpty(ysDetailEntity.getTips())) {
                                tvTips.setVisibility(View.VISIBLE);
                                tvTips.setText(ysDetailEntity.getTips());
                            } else {
                                tvTips.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void _onError(String result) {
            }
        });
    }

    /**
     * 房源详情
     */
    private void loadDetails() {
        Map<String, String> params = new HashMap<>();
        params.put("fhId", fhId);
        String url = EsfURL.getHost(this) + "/jjrplus/detail/queryHouseDetailV1";
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(params, "AES_KEY_PLACEHOLDER"), new FastJsonCallback(this, url, params) {

            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()) {
                    esfHouseDetails = JSON.parseObject(httpRes.getData(), HouseDetailEntity.class);
                    // The follow-up loads below start only after a non-null detail entity is
                    // parsed. A failed parse skips them without any message.
                    if (esfHouseDetails != null) {
                        initData();
                        // The adapter may not exist yet when details arrive, so it is updated only
                        // if already created.
                        if (houseImagePagerAdapter != null) {
                            houseImagePagerAdapter.setDetail(esfHouseDetails);
                        }
                        selectZhidaojiaAndCjJia();
                        loadDaikan();
                        initPoiSearch();
                        getXiangsiFangyuan();
                    }
                } else {
                    // A failed response shows the server's message.
                    ToastUtil.showSingletonToast(httpRes.getErrorMsg());
                }
                // VR is requested only while no album items exist yet. This check runs on success,
                // failure and network error alike.
                if (esfAlbumPics == null || esfAlbumPics.size() == 0) {
                    loadVR();
                }
            }

            @Override
            public void _onError(String result) {
                // On a network error the raw result string is shown.
                ToastUtil.showSingletonToast(result);
                if (esfAlbumPics == null || esfAlbumPics.size() == 0) {
                    loadVR();
                }
            }
        });
    }
}
