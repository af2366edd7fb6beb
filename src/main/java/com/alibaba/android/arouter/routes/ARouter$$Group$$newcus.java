package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.belrario.cus.activity.CusListActivity;
import com.belrario.cus.activity.CustomerDetailBranchWashActivity;
import com.belrario.cus.activity.NewCustomerDetailActivity;

import java.util.Map;

/**
 * Routes for the "newcus" group.
 */
public class ARouter$$Group$$newcus implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/newcus/CusListActivity", RouteMeta.build(RouteType.ACTIVITY, CusListActivity.class, "/newcus/cuslistactivity", "newcus", null, -1, -2147483648));
    atlas.put("/newcus/CustomerDetailBranchWashActivity", RouteMeta.build(RouteType.ACTIVITY, CustomerDetailBranchWashActivity.class, "/newcus/customerdetailbranchwashactivity", "newcus", null, -1, -2147483648));
    atlas.put("/newcus/NewCusDongTaiActivity", RouteMeta.build(RouteType.ACTIVITY, NewCustomerDetailActivity.class, "/newcus/newcusdongtaiactivity", "newcus", null, -1, -2147483648));
  }
}
