/*
 * Adds the single route of the feedback group, /feedback/AppFeedBackActivity pointing at
 * AppFeedBackActivity with its lowercased path, to the map passed to loadInto.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.belrario.feedback.AppFeedBackActivity;

import java.util.Map;

public class ARouter$$Group$$feedback implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/feedback/AppFeedBackActivity", RouteMeta.build(RouteType.ACTIVITY, AppFeedBackActivity.class, "/feedback/appfeedbackactivity", "feedback", null, -1, -2147483648));
  }
}
