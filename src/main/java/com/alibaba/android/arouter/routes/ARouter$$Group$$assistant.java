/*
 * Puts the single route of the assistant group, /assistant/AddScheduleActivity, into the map given
 * to loadInto, pointing it at AddScheduleActivity with the lowercased path and the assistant group
 * name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.belrario.assistant.ui.activity.AddScheduleActivity;

import java.util.Map;

public class ARouter$$Group$$assistant implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/assistant/AddScheduleActivity", RouteMeta.build(RouteType.ACTIVITY, AddScheduleActivity.class, "/assistant/addscheduleactivity", "assistant", null, -1, -2147483648));
  }
}
