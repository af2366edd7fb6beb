/*
 * Registers four basic group activity routes in the map passed to loadInto; by key they fall into
 * a pic section and a tel section.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.belrario.basicui.activity.BasicPicActivity;
import com.belrario.basicui.activity.BasicPicFullActivity;
import com.belrario.basicui.activity.TelNumberLoadActivity;
import com.belrario.basicui.activity.TelZhiYingActivity;

import java.util.Map;

public class ARouter$$Group$$basic implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/basic/pic/BasicPicFullActivity", RouteMeta.build(RouteType.ACTIVITY, BasicPicFullActivity.class, "/basic/pic/basicpicfullactivity", "basic", null, -1, -2147483648));
    // Keys need not match class names: /basic/pic/viewpage leads to BasicPicActivity, and because
    // it is already lowercase the key and the stored path are identical.
    atlas.put("/basic/pic/viewpage", RouteMeta.build(RouteType.ACTIVITY, BasicPicActivity.class, "/basic/pic/viewpage", "basic", null, -1, -2147483648));
    atlas.put("/basic/tel/loading", RouteMeta.build(RouteType.ACTIVITY, TelNumberLoadActivity.class, "/basic/tel/loading", "basic", null, -1, -2147483648));
    // The key /basic/tel/zhiyin reaches TelZhiYingActivity; lookup uses this string exactly as
    // written, not the class name.
    atlas.put("/basic/tel/zhiyin", RouteMeta.build(RouteType.ACTIVITY, TelZhiYingActivity.class, "/basic/tel/zhiyin", "basic", null, -1, -2147483648));
  }
}
