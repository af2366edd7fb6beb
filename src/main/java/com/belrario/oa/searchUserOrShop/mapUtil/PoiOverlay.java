/*
 * Turns a list of ShopEntity items into clickable Baidu map markers and routes clicks on them.
 * setData stores the list, and getOverlayOptions, which OverlayManager calls, builds one
 * MarkerOptions per entity with its list index in the extra Bundle and an icon picked by data
 * type. Some entities of type -1 are skipped, and the icons for -1 and for other non-(-2) types
 * are rendered at run time by inflating a layout and drawing it to a bitmap. onMarkerClick
 * forwards only markers held in mOverlayList to onPoiClick, which subclasses can override; the
 * base version returns false.
 */
package com.belrario.oa.searchUserOrShop.mapUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.common.ui.library.widget.BoldTextView;
import com.belrario.oa.R;
import com.belrario.oa.searchUserOrShop.bean.ShopEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Poi图层，管理Overlay,包括对图层点击的处理
 */
public class PoiOverlay extends OverlayManager {
    private Context context;

    /**
     * Stays null until setData is called; getPoiResult returns this same list so click handlers
     * can look up entities by index.
     */
    private List<ShopEntity> result = null;

    private static final int MAX_POI_SIZE = 10;

    /**
     * 构造函数
     *
     * @param baiduMap 该PoiOverlay引用的 BaiduMap 对象
     */
    public PoiOverlay(BaiduMap baiduMap, Context context) {
        super(baiduMap);
        this.context = context;
    }

    public void setData(List<ShopEntity> result) {
        this.result = result;
    }

    @Override
    public final List<OverlayOptions> getOverlayOptions() {
        // A null or empty list yields null rather than an empty list, so nothing is added to the
        // map.
        if (result == null || result.size() == 0) {
            return null;
        }
        List<OverlayOptions> overlayOptionsList = new ArrayList<>();
        for (int i = 0; i < result.size(); i++) {
            ShopEntity shopEntity = result.get(i);
            Bundle bundle = new Bundle();
            // The index is the position in result, not in the returned list, so skipped entries
            // leave gaps: if entry 1 is skipped, the markers carry 0, 2, 3 and each still maps
            // back to result.get(index).
            bundle.putInt("index", i);
            //-1：同行
            BitmapDescriptor bd;
            if (shopEntity.getDataType() == -1) {
                // Entries of type -1 whose department name contains either of these two names get
                // no marker at all.
                if (shopEntity.getDeptName().contains("乐有家") || shopEntity.getDeptName().contains("家家顺")) {
                    continue;
                } else {
                    // The mark shows the first character of the department name in upper case, for
                    // example "abc" gives "A"; characters without case pass through unchanged.
                    bd = BitmapDescriptorFactory.fromBitmap(getTonghangMark(shopEntity.getDeptName().substring(0, 1).toUpperCase()));
                }
            } else if (shopEntity.getDataType() == -2) {
                bd = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.shop_search_mark_map, null));
            } else {
                // Types other than -1 and -2 go to getShopMark, which only sets a specific image
                // and character for 1 and 2.
                Bitmap mark = getShopMark(shopEntity.getDataType());
                bd = BitmapDescriptorFactory.fromBitmap(mark);
            }
            // A missing latitude or longitude becomes 0, so such an entity is still placed on the
            // map, at coordinate 0.
            LatLng latLng = new LatLng(shopEntity.getLat() == null ? 0 : shopEntity.getLat(), shopEntity.getLng() == null ? 0 : shopEntity.getLng());
            MarkerOptions markerOptions = new MarkerOptions().position(latLng)
                    .extraInfo(bundle).zIndex(9).clickable(true).icon(bd);
            overlayOptionsList.add(markerOptions);
        }
        return overlayOptionsList;
    }

    public List<ShopEntity> getPoiResult() {
        return result;
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {
        // Markers that belong to other overlays on the same map are not consumed here, so other
        // listeners can handle them.
        if (!mOverlayList.contains(marker)) {
            return false;
        }
        return onPoiClick(marker);
    }


    /**
     * Hook for subclasses; returning false leaves the click unconsumed.
     */
    public boolean onPoiClick(Marker marker) {
        return false;
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }


    /**
     * 同行门店标记，显示名称首字
     */
    private Bitmap getTonghangMark(String deptName) {
        // The layout is inflated without a parent, so it has no size until it is measured and laid
        // out below.
        View view = LayoutInflater.from(context).inflate(R.layout.view_shop_mark_other, null);
        ImageView img_bg = (ImageView) view.findViewById(R.id.img_bg);
        BoldTextView name = (BoldTextView) view.findViewById(R.id.name);
        name.setText(deptName);
        // The drawing cache must be enabled, and the view measured with UNSPECIFIED specs and laid
        // out at its measured size, before buildDrawingCache can render it into a bitmap.
        view.setDrawingCacheEnabled(true);
        view.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return Bitmap.createBitmap(view.getDrawingCache());
    }

    private Bitmap getShopMark(int typeDict) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_shop_mark, null);
        ImageView img_bg = (ImageView) view.findViewById(R.id.img_bg);
        BoldTextView name = (BoldTextView) view.findViewById(R.id.name);
        // Values 1 and 2 pick the background image and the single character; any other value keeps
        // whatever the layout defines.
        if (typeDict == 1) {
            img_bg.setImageResource(R.mipmap.shop_map_mark);
            name.setText("乐");
        } else if (typeDict == 2) {
            img_bg.setImageResource(R.mipmap.shop_map_mark_tuozhan);
            name.setText("拓");
        }
        view.setDrawingCacheEnabled(true);
        view.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return Bitmap.createBitmap(view.getDrawingCache());
    }
}
