package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.belrario.oa.activity.SelectCityActivity;
import com.belrario.oa.assignment.LookHouseSearchEsfActivity;
import com.belrario.oa.commonSearch.activity.CommonSearchActivity;
import com.belrario.oa.assignment.VrDaiKanActivity;
import com.belrario.oa.esf.activity.CameraActivity;
import com.belrario.oa.esf.activity.SearchEsfBuildingActivity;
import com.belrario.oa.esf.activity.SelectPhotoActivity;
import com.belrario.oa.invitation.activity.WebViewActivity;
import com.belrario.oa.user.activity.SearchBankOAActivity;
import com.belrario.oa.xf.activity.YsfMainActivity;

import java.util.Map;

/**
 * Routes for the "main" group.
 */
public class ARouter$$Group$$main implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/main/VrDaiKanActivity", RouteMeta.build(RouteType.ACTIVITY, VrDaiKanActivity.class, "/main/vrdaikanactivity", "main", null, -1, -2147483648));
    atlas.put("/main/app/CameraActivity", RouteMeta.build(RouteType.ACTIVITY, CameraActivity.class, "/main/app/cameraactivity", "main", null, -1, -2147483648));
    atlas.put("/main/app/CommonSearch", RouteMeta.build(RouteType.ACTIVITY, CommonSearchActivity.class, "/main/app/commonsearch", "main", null, -1, -2147483648));
    atlas.put("/main/app/LookHouseSearchEsf", RouteMeta.build(RouteType.ACTIVITY, LookHouseSearchEsfActivity.class, "/main/app/lookhousesearchesf", "main", null, -1, -2147483648));
    atlas.put("/main/app/SearchBankOAActivity", RouteMeta.build(RouteType.ACTIVITY, SearchBankOAActivity.class, "/main/app/searchbankoaactivity", "main", null, -1, -2147483648));
    atlas.put("/main/app/SearchEsfBuilding", RouteMeta.build(RouteType.ACTIVITY, SearchEsfBuildingActivity.class, "/main/app/searchesfbuilding", "main", null, -1, -2147483648));
    atlas.put("/main/app/SelectCityActivity", RouteMeta.build(RouteType.ACTIVITY, SelectCityActivity.class, "/main/app/selectcityactivity", "main", null, -1, -2147483648));
    atlas.put("/main/app/SelectPhotoActivity", RouteMeta.build(RouteType.ACTIVITY, SelectPhotoActivity.class, "/main/app/selectphotoactivity", "main", null, -1, -2147483648));
    atlas.put("/main/app/invitationregistration", RouteMeta.build(RouteType.ACTIVITY, WebViewActivity.class, "/main/app/invitationregistration", "main", null, -1, -2147483648));
    atlas.put("/main/app/xf/main", RouteMeta.build(RouteType.ACTIVITY, YsfMainActivity.class, "/main/app/xf/main", "main", null, -1, -2147483648));
  }
}
