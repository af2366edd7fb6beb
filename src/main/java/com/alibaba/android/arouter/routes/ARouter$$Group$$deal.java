/*
 * Registers the two deal group activity routes, SearchZkqActivity and WebViewActivity, into the
 * map given to loadInto.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.belrario.deal.library.base.activity.WebViewActivity;
import com.belrario.deal.library.mydeal.activity.SearchZkqActivity;

import java.util.Map;

/**
 * Routes for the "deal" group. WebViewActivity resolves through the import to
 * com.belrario.deal.library.base.activity.
 */
public class ARouter$$Group$$deal implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Keys appear in sorted order, and each entry stores its lowercased path, so
    // /deal/SearchZkqActivity is kept as /deal/searchzkqactivity.
    atlas.put("/deal/SearchZkqActivity", RouteMeta.build(RouteType.ACTIVITY, SearchZkqActivity.class, "/deal/searchzkqactivity", "deal", null, -1, -2147483648));
    // Priority -1, extra Integer.MIN_VALUE and the null parameter-type map match the other entry
    // here.
    atlas.put("/deal/WebViewActivity", RouteMeta.build(RouteType.ACTIVITY, WebViewActivity.class, "/deal/webviewactivity", "deal", null, -1, -2147483648));
  }
}
