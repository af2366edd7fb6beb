package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.taldaza.vedioinspect.ui.activity.MainActivity;
import com.taldaza.vedioinspect.ui.activity.VideoInspectListActivity;

import java.util.Map;

/**
 * Routes for the "vedioinspect" group.
 */
public class ARouter$$Group$$vedioinspect implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/vedioinspect/MainActivity", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/vedioinspect/mainactivity", "vedioinspect", null, -1, -2147483648));
    atlas.put("/vedioinspect/VideoInspectListActivity", RouteMeta.build(RouteType.ACTIVITY, VideoInspectListActivity.class, "/vedioinspect/videoinspectlistactivity", "vedioinspect", null, -1, -2147483648));
  }
}
