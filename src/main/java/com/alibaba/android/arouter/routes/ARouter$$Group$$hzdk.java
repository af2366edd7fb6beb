package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.belrario.oa.hzdk.activity.AssessCooperationActivity;
import com.belrario.oa.hzdk.activity.LookAssessDetailActivity;
import com.belrario.oa.hzdk.activity.NewCooperationPeopleDetailActivity;

import java.util.Map;

/**
 * Routes for the "hzdk" group.
 */
public class ARouter$$Group$$hzdk implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/hzdk/AssessCooperationActivity", RouteMeta.build(RouteType.ACTIVITY, AssessCooperationActivity.class, "/hzdk/assesscooperationactivity", "hzdk", null, -1, -2147483648));
    atlas.put("/hzdk/LookAssessDetailActivity", RouteMeta.build(RouteType.ACTIVITY, LookAssessDetailActivity.class, "/hzdk/lookassessdetailactivity", "hzdk", null, -1, -2147483648));
    atlas.put("/hzdk/NewCooperationPeopleDetailActivity", RouteMeta.build(RouteType.ACTIVITY, NewCooperationPeopleDetailActivity.class, "/hzdk/newcooperationpeopledetailactivity", "hzdk", null, -1, -2147483648));
  }
}
