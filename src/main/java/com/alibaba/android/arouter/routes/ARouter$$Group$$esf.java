/*
 * Fills the map passed to loadInto with fourteen esf group activity routes, most under
 * /esf/detail/ and a few under /esf/web and /esf/degree. Each put pairs a path key with a
 * RouteMeta naming the activity, the lowercased path, the esf group, no parameter types, priority
 * -1 and extra Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.belrario.esf.MainActivity;
import com.belrario.esf.activity.DaiKanActivity;
import com.belrario.esf.activity.EsfDegreeDetailsActivity;
import com.belrario.esf.activity.EsfDetailsActivity;
import com.belrario.esf.activity.EsfDetailsInfoActivity;
import com.belrario.esf.activity.EsfWebActivity;
import com.belrario.esf.activity.GenJinListActivity;
import com.belrario.esf.activity.LpHouseListActivity;
import com.belrario.esf.activity.MapCircumInfoActivity;
import com.belrario.esf.activity.MiaoShuActivity;
import com.belrario.esf.activity.QuicklyHtProgressActivity;
import com.belrario.esf.activity.TiaoJiaActivity;
import com.belrario.esf.activity.YiCHouseActivity;
import com.belrario.esf.activity.YiJianShangJiaActivity;

import java.util.Map;

/**
 * Routes for the "esf" group. MainActivity here is com.belrario.esf.MainActivity, while the finance
 * group imports a different class with the same simple name.
 */
public class ARouter$$Group$$esf implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // This key comes first because entries follow the ASCII order of the keys, where uppercase Y
    // sorts before lowercase letters such as the d of /esf/degree.
    atlas.put("/esf/YiCHouseActivity", RouteMeta.build(RouteType.ACTIVITY, YiCHouseActivity.class, "/esf/yichouseactivity", "esf", null, -1, -2147483648));
    // The key /esf/degree/detail leads to EsfDegreeDetailsActivity; key and stored path are the
    // same because the key is already lowercase.
    atlas.put("/esf/degree/detail", RouteMeta.build(RouteType.ACTIVITY, EsfDegreeDetailsActivity.class, "/esf/degree/detail", "esf", null, -1, -2147483648));
    // /esf/detail is a route of its own and also the prefix of eight other keys; each is still
    // looked up as a whole string.
    atlas.put("/esf/detail", RouteMeta.build(RouteType.ACTIVITY, EsfDetailsActivity.class, "/esf/detail", "esf", null, -1, -2147483648));
    // The key keeps QuicklyHt in mixed case while the stored path is /esf/detail/quicklyht; a
    // caller must use the key exactly as written here.
    atlas.put("/esf/detail/QuicklyHt", RouteMeta.build(RouteType.ACTIVITY, QuicklyHtProgressActivity.class, "/esf/detail/quicklyht", "esf", null, -1, -2147483648));
    atlas.put("/esf/detail/daikan", RouteMeta.build(RouteType.ACTIVITY, DaiKanActivity.class, "/esf/detail/daikan", "esf", null, -1, -2147483648));
    atlas.put("/esf/detail/ditu", RouteMeta.build(RouteType.ACTIVITY, MapCircumInfoActivity.class, "/esf/detail/ditu", "esf", null, -1, -2147483648));
    atlas.put("/esf/detail/genjin", RouteMeta.build(RouteType.ACTIVITY, GenJinListActivity.class, "/esf/detail/genjin", "esf", null, -1, -2147483648));
    atlas.put("/esf/detail/info", RouteMeta.build(RouteType.ACTIVITY, EsfDetailsInfoActivity.class, "/esf/detail/info", "esf", null, -1, -2147483648));
    atlas.put("/esf/detail/lphouse", RouteMeta.build(RouteType.ACTIVITY, LpHouseListActivity.class, "/esf/detail/lphouse", "esf", null, -1, -2147483648));
    atlas.put("/esf/detail/miaoshu", RouteMeta.build(RouteType.ACTIVITY, MiaoShuActivity.class, "/esf/detail/miaoshu", "esf", null, -1, -2147483648));
    atlas.put("/esf/detail/tiaojia", RouteMeta.build(RouteType.ACTIVITY, TiaoJiaActivity.class, "/esf/detail/tiaojia", "esf", null, -1, -2147483648));
    atlas.put("/esf/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/esf/main", "esf", null, -1, -2147483648));
    // /esf/web and /esf/web/YiJianShangJiaActivity are separate keys; a lookup matches the whole
    // string, so the shorter one never stands in for the longer.
    atlas.put("/esf/web", RouteMeta.build(RouteType.ACTIVITY, EsfWebActivity.class, "/esf/web", "esf", null, -1, -2147483648));
    atlas.put("/esf/web/YiJianShangJiaActivity", RouteMeta.build(RouteType.ACTIVITY, YiJianShangJiaActivity.class, "/esf/web/yijianshangjiaactivity", "esf", null, -1, -2147483648));
  }
}
