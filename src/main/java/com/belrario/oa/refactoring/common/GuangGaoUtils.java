/*
 * Stores a list of banner records as one JSON string in the default MMKV store, preloads each
 * banner's image into Glide's disk cache when the list is saved, and hands the banners out one at
 * a time in rotation. The rotation index lives under its own MMKV key, so it survives restarts and
 * is shared by every caller. Saving a new list does not reset that index, so getBanner has to
 * handle an index that has run past the end of a shorter list.
 */
package com.belrario.oa.refactoring.common;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.belrario.base.activity.BaseApplication;
import com.belrario.oa.refactoring.bean.BannerBean;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

public class GuangGaoUtils {

    private static GuangGaoUtils guangGaoUtils;
    private static String BANNERLIST_KEY = "bannerlist_key";
    private static String BANNERLIST_POSTION = "bannerlist_postion";


    /**
     * Lazily creates the single shared instance on first call.
     */
    public static GuangGaoUtils getInstance(){
        if (guangGaoUtils==null){
            guangGaoUtils=new GuangGaoUtils();
        }
        return guangGaoUtils;
    }

    public void saveBannerBeanList(List<BannerBean> list){
        // A null list is stored as an empty string, so getBannerBean returns an empty list instead
        // of older data. An empty list is stored as "[]", which parses back to an empty list.
        String bannerBeanStr = list==null?"":JSON.toJSONString(list);
        MMKV.defaultMMKV().encode(BANNERLIST_KEY,bannerBeanStr);
        if (list==null||list.size()==0){
            return;
        }
        for (BannerBean bean : list) {
            // Glide's preload with the RESOURCE strategy writes the decoded image to disk, so a
            // later load of the same path can be served without a network fetch.
            downIamge(bean.getShowImgPath());
        }
    }

    public List<BannerBean> getBannerBean(){
        List<BannerBean> list = new ArrayList<>();
        String bannerBeanStr = MMKV.defaultMMKV().decodeString(BANNERLIST_KEY,"");
        if(!TextUtils.isEmpty(bannerBeanStr)){
            list = JSON.parseArray(bannerBeanStr,BannerBean.class);
        }
        return list;
    }

    private void downIamge(String path){
        Glide.with(BaseApplication.getInstance())
                .load(path)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .preload();
    }

    /**
     * Returns the banner at the stored index, then stores the next index, wrapping to 0 after the
     * last item. With 3 banners and a stored index of 2, it returns item 2 and stores 0. With 3
     * banners and a stale index of 5, it falls to the else branch, returns item 0 and stores 1.
     * For a single banner it stores 0.
     */
    public BannerBean getBanner(){
        List<BannerBean> list = getBannerBean();
        if (list==null||list.size()==0){
            return null;
        }
        BannerBean bannerBean=null;
        int bannerPosition = MMKV.defaultMMKV().decodeInt(BANNERLIST_POSTION,0);
        if (bannerPosition<list.size()){
            bannerBean = list.get(bannerPosition);
            int i = bannerPosition+1;
            if (i<list.size()){
                MMKV.defaultMMKV().encode(BANNERLIST_POSTION,i);
            }else {
                MMKV.defaultMMKV().encode(BANNERLIST_POSTION,0);
            }
        }else {
            bannerPosition = 0;
            bannerBean = list.get(bannerPosition);
            MMKV.defaultMMKV().encode(BANNERLIST_POSTION,list.size()>1?bannerPosition+1:0);
        }
        return bannerBean;
    }
}
