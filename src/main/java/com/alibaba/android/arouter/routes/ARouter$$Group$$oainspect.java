package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.belrario.inspection.activity.InspectConditionActivity;
import com.belrario.inspection.activity.InspectReportActivity;
import com.belrario.inspection.activity.OffsetActivity;
import com.belrario.inspection.activity.VisitingStoresActivity;

import java.util.Map;

/**
 * Routes for the "oainspect" group.
 */
public class ARouter$$Group$$oainspect implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/oainspect/InspectConditionActivity", RouteMeta.build(RouteType.ACTIVITY, InspectConditionActivity.class, "/oainspect/inspectconditionactivity", "oainspect", null, -1, -2147483648));
    atlas.put("/oainspect/InspectReportActivity", RouteMeta.build(RouteType.ACTIVITY, InspectReportActivity.class, "/oainspect/inspectreportactivity", "oainspect", null, -1, -2147483648));
    atlas.put("/oainspect/OffsetActivity", RouteMeta.build(RouteType.ACTIVITY, OffsetActivity.class, "/oainspect/offsetactivity", "oainspect", null, -1, -2147483648));
    atlas.put("/oainspect/VisitingStoresActivity", RouteMeta.build(RouteType.ACTIVITY, VisitingStoresActivity.class, "/oainspect/visitingstoresactivity", "oainspect", null, -1, -2147483648));
  }
}
