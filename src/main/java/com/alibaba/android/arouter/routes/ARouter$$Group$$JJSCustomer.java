/*
 * Fills the caller's map with the two activity routes of the jjscustomer group, one RouteMeta per
 * path key, each time loadInto is called.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.belrario.cus.activity.AddDaikanActivity;
import com.belrario.cus.activity.KanLouShuActivity;

import java.util.Map;

public class ARouter$$Group$$JJSCustomer implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key keeps its mixed case, while the stored path and group are lowercase:
    // /JJSCustomer/AddDaikanActivity is stored as /jjscustomer/adddaikanactivity.
    atlas.put("/JJSCustomer/AddDaikanActivity", RouteMeta.build(RouteType.ACTIVITY, AddDaikanActivity.class, "/jjscustomer/adddaikanactivity", "jjscustomer", null, -1, -2147483648));
    atlas.put("/JJSCustomer/KanLouShuActivity", RouteMeta.build(RouteType.ACTIVITY, KanLouShuActivity.class, "/jjscustomer/kanloushuactivity", "jjscustomer", null, -1, -2147483648));
  }
}
