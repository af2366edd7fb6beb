package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.belrario.cus.activity.CusGroupListActivity;

import java.util.Map;

/**
 * Routes for the "jjsconstomer" group.
 */
public class ARouter$$Group$$jjsconstomer implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/jjsconstomer/CusGroupListActivity", RouteMeta.build(RouteType.ACTIVITY, CusGroupListActivity.class, "/jjsconstomer/cusgrouplistactivity", "jjsconstomer", null, -1, -2147483648));
  }
}
