package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.belrario.oa.xf.activity.XfHouseDetailsActivity;

import java.util.Map;

/**
 * Routes for the "xfremote" group.
 */
public class ARouter$$Group$$xfremote implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/xfremote/selectProjectById", RouteMeta.build(RouteType.ACTIVITY, XfHouseDetailsActivity.class, "/xfremote/selectprojectbyid", "xfremote", null, -1, -2147483648));
  }
}
