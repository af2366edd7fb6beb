/*
 * Adds the one route of the chat group, mapping /chat/CollectGroupManageActivity to
 * CollectGroupManageActivity with a lowercased stored path, into whatever map loadInto receives.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.belrario.chat.CollectGroupManageActivity;

import java.util.Map;

public class ARouter$$Group$$chat implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/chat/CollectGroupManageActivity", RouteMeta.build(RouteType.ACTIVITY, CollectGroupManageActivity.class, "/chat/collectgroupmanageactivity", "chat", null, -1, -2147483648));
  }
}
