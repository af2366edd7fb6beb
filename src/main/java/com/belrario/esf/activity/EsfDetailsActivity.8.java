package com.belrario.esf.activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.esf.R;
import com.belrario.esf.adapter.HouseImagePagerAdapter;
import com.belrario.esf.entity.EsfAlbumPic;
import com.belrario.esf.entity.PhotoTypeNew;
import com.belrario.esf.widget.PhotoTypeLayout;
import com.belrario.utils.DensityUtil;
import com.belrario.widget.CustomScrollView;
import com.belrario.widget.dialog.OwnDialog;
import com.ralravik.basicentity.esfEntity.HouseDetailEntity;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Detail screen reached through the "/esf/detail" route; it also listens to its scroll view so the
 * top title bar fades in as the image header scrolls away.
 */
@Route(path = "/esf/detail")
public class EsfDetailsActivity extends BasicFragmentActivity implements CustomScrollView.OnScrollChangedListener, View.OnClickListener, OwnDialog.BtClickBack {
    /**
     * Set after the first adapter callback so the badge icons are decided only once; later changes
     * come from onPageSelected.
     */
    boolean hasInitIcon = false;


    private List<EsfAlbumPic> esfAlbumPics;
    private int startHeight;
    private int endHeight;
    private String fhId;
    private LinearLayout mLayoutTop;
    private ImageView mTitleBack, shareImage, collectionAlone, inWeb, outWeb, interactCircle;
    private LinearLayout mBackLayout, mShareLayout, storeLayout, neiLayout, waiLayout, quanLayout,share_layout_again;
    private HouseDetailEntity esfHouseDetails;
    private FrameLayout frameLayout;
    private RelativeLayout mViewPagerLayout;
    private ViewPager viewPager;
    private HouseImagePagerAdapter houseImagePagerAdapter;
    private PhotoTypeLayout pt_esf_indicator;
    private TextView tvImageCount;
    private ImageView iv_video_logo, iv_vr_logo, iv_xnzx_logo;
    private SystemBarTintManager tintManager;
    int imgCount;
    String vrUrl;

    private Drawable drawable_2;
    private CustomScrollView scrollView;

    /**
     * Appends the given pictures to esfAlbumPics rather than replacing it, so entries already in
     * the list stay in front of them.
     */
    protected void setHouseImages(List<EsfAlbumPic> imgUrls) {
        if (esfAlbumPics == null) {
            esfAlbumPics = new ArrayList<>();
        }
        // Every incoming picture is forced to IMAGE, so only entries already in the list can be
        // VR, XNZX or VIDEO.
        for (EsfAlbumPic pic : imgUrls) {
            pic.setPhotoType(PhotoTypeNew.IMAGE);
        }
        esfAlbumPics.addAll(imgUrls);
        ArrayList<PhotoTypeLayout.TypeItem> typeItems = new ArrayList<>();
        int typeCount = 0;
        boolean hasImage = false;
        // Each VR, XNZX and VIDEO entry gets its own indicator item, but all images share a single
        // IMAGE item, so typeCount counts that IMAGE item once.
        for (EsfAlbumPic pic : esfAlbumPics) {
            if (pic.getPhotoType() == PhotoTypeNew.VR) {
                ++typeCount;
                typeItems.add(new PhotoTypeLayout.TypeItem(PhotoTypeNew.VR));
            } else if (pic.getPhotoType() == PhotoTypeNew.XNZX) {
                ++typeCount;
                typeItems.add(new PhotoTypeLayout.TypeItem(PhotoTypeNew.XNZX));
            } else if (pic.getPhotoType() == PhotoTypeNew.VIDEO) {
                ++typeCount;
                typeItems.add(new PhotoTypeLayout.TypeItem(PhotoTypeNew.VIDEO));
            } else if (pic.getPhotoType() == PhotoTypeNew.IMAGE && !hasImage) {
                ++typeCount;
                hasImage = true;
                typeItems.add(new PhotoTypeLayout.TypeItem(PhotoTypeNew.IMAGE));
            }
        }

        // A lone type needs no switcher, so the indicator stays hidden unless there are at least
        // two items.
        if (typeItems.size() > 1) {
            pt_esf_indicator.setVisibility(View.VISIBLE);
            pt_esf_indicator.addTypeItem(typeItems);
            pt_esf_indicator.changeState(0);
        }

        // Counts only the pictures passed in this call, not the whole list.
        imgCount = imgUrls.size();


        houseImagePagerAdapter = new HouseImagePagerAdapter(this, esfAlbumPics, fhId, false);
        houseImagePagerAdapter.setOnVideoItemListener(new HouseImagePagerAdapter.OnVideoItemListener() {
            @Override
            public void onVideoItem(boolean isHaveVideo, boolean isHaveVr, boolean isHaveXnzx) {
                if (hasInitIcon) {
                    return;
                }
                iv_video_logo.setVisibility(isHaveVideo ? View.VISIBLE : View.GONE);
                iv_vr_logo.setVisibility(isHaveVr ? View.VISIBLE : View.GONE);
                iv_xnzx_logo.setVisibility(isHaveXnzx ? View.VISIBLE : View.GONE);
                hasInitIcon = true;
            }
        });

        // Copied into a final local so the anonymous listener can read it.
        final int finalTypeCount = typeCount;
        houseImagePagerAdapter.setOnImageItemListener(new HouseImagePagerAdapter.OnImageItemListener() {
            @Override
            public void onImageItem(int position) {
                final EsfAlbumPic esfAlbumPic = esfAlbumPics.get(position);
                if (esfAlbumPic != null) {
                    if (esfAlbumPics.get(position).getPhotoType() == PhotoTypeNew.VR) {
                        String vrUrl = esfAlbumPic.getVrUrl();
                        Intent webIntent = new Intent();
                        Class<?> outsideClass;
                        try {
                            // The web page activity is looked up by name at run time; if the class
                            // is absent, the tap only prints the stack trace and opens nothing.
                            outsideClass = Class.forName("com.belrario.oa.esf.activity.WebViewActivity");
                            webIntent.setClass(EsfDetailsActivity.this, outsideClass);
                            webIntent.putExtra("advers", vrUrl);
                            webIntent.putExtra("title", "VR看房");
                            startActivity(webIntent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else if (esfAlbumPics.get(position).getPhotoType() == PhotoTypeNew.XNZX) {
                        String vrUrl = esfAlbumPic.getVrUrl();
                        Intent webIntent = new Intent();
                        Class<?> outsideClass;
                        try {
                            outsideClass = Class.forName("com.belrario.oa.esf.activity.WebViewActivity");
                            webIntent.setClass(EsfDetailsActivity.this, outsideClass);
                            webIntent.putExtra("advers", vrUrl);
                            webIntent.putExtra("title", "虚拟装修");
                            startActivity(webIntent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }

                    } else {
                        Intent intent = new Intent(EsfDetailsActivity.this, LookHouseByVideoPhotoActivity.class);
                        intent.putExtra("rsType", esfHouseDetails.getRsType());
                        intent.putExtra("type", 100);
                        intent.putExtra("investigationFhID", fhId);
                        intent.putExtra("list", (Serializable) esfAlbumPics);
                        intent.putExtra("currentPosition", position);
                        // 如果是图片 去掉视频和VR
                        if (finalTypeCount == 2 && position > 0) {
                            position -= 1;
                        } else if (finalTypeCount == 3 && position > 1) {
                            position -= 2;
                        }
                        intent.putExtra("photoPosition", position);
                        intent.putExtra("collect", esfHouseDetails.getIsFavorite() == 1 ? true : false);
                        /*若houseid不为空*/
                        String houseid = esfHouseDetails.getHouseId();
                        if (!TextUtils.isEmpty(houseid)) {
                            intent.putExtra("HOUSEID", houseid);
                        }
                        startActivity(intent);
                    }
                }
            }
        });
        viewPager.setAdapter(houseImagePagerAdapter);

        if (esfAlbumPics != null && esfAlbumPics.size() != 0) {
            // The counter starts at the first page; an empty list leaves the text untouched.
            tvImageCount.setText("1/" + esfAlbumPics.size());
        }
        if (esfHouseDetails != null) {
            houseImagePagerAdapter.setDetail(esfHouseDetails);
        }

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (esfAlbumPics != null && esfAlbumPics.size() != 0) {
                    tvImageCount.setText((position + 1) + "/" + esfAlbumPics.size());
                }
                if (esfAlbumPics.get(position) != null) {
                    if (esfAlbumPics.get(position).getPhotoType() == PhotoTypeNew.VIDEO) {
                        iv_video_logo.setVisibility(View.VISIBLE);
                        iv_vr_logo.setVisibility(View.GONE);
                        iv_xnzx_logo.setVisibility(View.GONE);
                    } else if (esfAlbumPics.get(position).getPhotoType() == PhotoTypeNew.VR) {
                        iv_video_logo.setVisibility(View.GONE);
                        iv_vr_logo.setVisibility(View.VISIBLE);
                        iv_xnzx_logo.setVisibility(View.GONE);
                    } else if (esfAlbumPics.get(position).getPhotoType() == PhotoTypeNew.XNZX) {
                        iv_video_logo.setVisibility(View.GONE);
                        iv_vr_logo.setVisibility(View.GONE);
                        iv_xnzx_logo.setVisibility(View.VISIBLE);
                    } else {
                        iv_video_logo.setVisibility(View.GONE);
                        iv_vr_logo.setVisibility(View.GONE);
                        iv_xnzx_logo.setVisibility(View.GONE);
                    }
                } else {
                    iv_video_logo.setVisibility(View.GONE);
                    iv_vr_logo.setVisibility(View.GONE);
                    iv_xnzx_logo.setVisibility(View.GONE);
                }
                if (pt_esf_indicator.getVisibility() == View.VISIBLE) {
                    EsfAlbumPic pic = esfAlbumPics.get(position);
                    pt_esf_indicator.changeState(pic.getPhotoType());
                }
            }
        });
    }

    private void initTopView() {
        // Header height is three quarters of the screen width, a 4:3 box; a 1080 px wide screen
        // gives 810 px.
        int ivMargin = DensityUtil.getScreenW(EsfDetailsActivity.this) * 3 / 4;
        frameLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ivMargin));
        mViewPagerLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ivMargin));
        viewPager.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ivMargin));

        // From API 19 the status bar is translucent and the layout draws under it, so the top
        // buttons are padded down by the status bar height.
        if (Build.VERSION.SDK_INT >= 19) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            tintManager = new SystemBarTintManager(this);
            // 激活状态栏
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarAlpha(0f);
            int statusHeight = DensityUtil.getStatusBarHeight(this);
            //使他们下移 状态栏的高度
            mBackLayout.setPadding(0, statusHeight, 0, 0);
            mShareLayout.setPadding(0, statusHeight, 0, 0);
            storeLayout.setPadding(0, statusHeight, 0, 0);
            neiLayout.setPadding(0, statusHeight, 0, 0);
            waiLayout.setPadding(0, statusHeight, 0, 0);
            quanLayout.setPadding(0, statusHeight, 0, 0);
            share_layout_again.setPadding(0,statusHeight,0,0);

            // These params hold the ivMargin height just set above, so the header grows by exactly
            // the status bar height.
            ViewGroup.LayoutParams params = mViewPagerLayout.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height += statusHeight;
            mViewPagerLayout.setLayoutParams(params);
            // The fade starts once the scroll reaches the status bar height short of the header's
            // bottom; with 810 and 72 px that is 738.
            startHeight = ivMargin - statusHeight;
            //设置上部的顶部
            mLayoutTop.setPadding(0, statusHeight, 0, 0);
        } else {
            startHeight = ivMargin;
        }

        // The fade runs over 40 dp of scrolling past startHeight.
        endHeight = startHeight + DensityUtil.dip2px(this, 40.0F);

        // Bar icons and background start fully transparent and become visible only through
        // onScrollChanged.
        mTitleBack.setAlpha(0);
        shareImage.setAlpha(0);
        collectionAlone.setAlpha(0);
        inWeb.setAlpha(0);
        outWeb.setAlpha(0);
        interactCircle.setAlpha(0);
        scrollView.setOnScrollChangedListener(this);
        drawable_2 = EsfDetailsActivity.this.getResources().getDrawable(R.drawable.esf_detaol_title_drawable);
        drawable_2.setAlpha(0);
        mLayoutTop.setBackgroundDrawable(drawable_2);

    }

    /**
     * Maps the vertical scroll t onto the title bar's opacity: hidden below startHeight, full
     * above endHeight, linear in between.
     */
    @Override
    public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
        if (t >= startHeight) {
            mLayoutTop.setVisibility(View.VISIBLE);
            if (t > endHeight) {
                int s = 255;
                mTitleBack.setAlpha(s);
                shareImage.setAlpha(s);
                collectionAlone.setAlpha(s);
                inWeb.setAlpha(s);
                outWeb.setAlpha(s);
                interactCircle.setAlpha(s);
                drawable_2.setAlpha(s);
                if (Build.VERSION.SDK_INT >= 19) {
                    tintManager.setStatusBarAlpha(1.0F);
                }
            } else {
                // Multiplying before dividing keeps the integer result from truncating to 0. With
                // 40 dp = 120 px and t 60 px past startHeight, s = 255 * 60 / 120 = 127. At t ==
                // startHeight, s is 0.
                int s = (255 * (t - startHeight)) / (endHeight - startHeight) + 0;
                drawable_2.setAlpha(s);
                mTitleBack.setAlpha(Float.valueOf(s));
                shareImage.setAlpha(Float.valueOf(s));
                collectionAlone.setAlpha(Float.valueOf(s));
                inWeb.setAlpha(Float.valueOf(s));
                outWeb.setAlpha(Float.valueOf(s));
                interactCircle.setAlpha(Float.valueOf(s));
                if (Build.VERSION.SDK_INT >= 19) {
                    // Divided by 255 so the status bar tint uses the same fraction on its 0 to 1
                    // scale.
                    tintManager.setStatusBarAlpha(Float.valueOf(s) / 255);
                }
            }
        } else if (t < startHeight) {
            mLayoutTop.setVisibility(View.GONE);
            drawable_2.setAlpha(0);
            mTitleBack.setAlpha(0);
            shareImage.setAlpha(0);
            collectionAlone.setAlpha(0);
            inWeb.setAlpha(0);
            outWeb.setAlpha(0);
            interactCircle.setAlpha(0);
            if (Build.VERSION.SDK_INT >= 19) {
                tintManager.setStatusBarAlpha(0);
            }
        }

    }



}
