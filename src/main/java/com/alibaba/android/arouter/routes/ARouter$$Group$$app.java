/*
 * Adds five activity routes to the map handed to loadInto; the activities come from several
 * com.belrario.oa packages, yet all share the app group and the /app/ key prefix.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.belrario.oa.activity.BrokerLabelActivity;
import com.belrario.oa.activity.CommonWebActivity;
import com.belrario.oa.assignment.LookHouseDetailNewActivity;
import com.belrario.oa.assignment.MultiLookHouseDetailActivity;
import com.belrario.oa.liaoke.activity.ShakeUserInfoActivity;

import java.util.Map;

public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each entry passes a null parameter-type map, -1 as priority and Integer.MIN_VALUE as extra,
    // and stores the key lowercased as its path, so /app/BrokerLabelActivity is kept as
    // /app/brokerlabelactivity.
    atlas.put("/app/BrokerLabelActivity", RouteMeta.build(RouteType.ACTIVITY, BrokerLabelActivity.class, "/app/brokerlabelactivity", "app", null, -1, -2147483648));
    atlas.put("/app/CommonWebActivity", RouteMeta.build(RouteType.ACTIVITY, CommonWebActivity.class, "/app/commonwebactivity", "app", null, -1, -2147483648));
    atlas.put("/app/LookHouseDetailNewActivity", RouteMeta.build(RouteType.ACTIVITY, LookHouseDetailNewActivity.class, "/app/lookhousedetailnewactivity", "app", null, -1, -2147483648));
    atlas.put("/app/MultiLookHouseDetailActivity", RouteMeta.build(RouteType.ACTIVITY, MultiLookHouseDetailActivity.class, "/app/multilookhousedetailactivity", "app", null, -1, -2147483648));
    // Map.put replaces whatever entry the map already holds under this key, so whichever group
    // fills the same map last wins for a shared path.
    atlas.put("/app/ShakeUserInfoActivity", RouteMeta.build(RouteType.ACTIVITY, ShakeUserInfoActivity.class, "/app/shakeuserinfoactivity", "app", null, -1, -2147483648));
  }
}
