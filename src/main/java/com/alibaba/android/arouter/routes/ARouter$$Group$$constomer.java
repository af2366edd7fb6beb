/*
 * Loads three activity routes of the constomer group into the map passed to loadInto, each key
 * built from the group name and the activity's simple name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.belrario.oa.constomer.ui.CustomerDetailsActivity;
import com.belrario.oa.constomer.ui.CustomersOriginActivity;
import com.belrario.oa.constomer.ui.KfpActivity;

import java.util.Map;

public class ARouter$$Group$$constomer implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/constomer/CustomerDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, CustomerDetailsActivity.class, "/constomer/customerdetailsactivity", "constomer", null, -1, -2147483648));
    atlas.put("/constomer/CustomersOriginActivity", RouteMeta.build(RouteType.ACTIVITY, CustomersOriginActivity.class, "/constomer/customersoriginactivity", "constomer", null, -1, -2147483648));
    // As in every entry, the stored path is the lowercased key, here /constomer/kfpactivity, and
    // the group string constomer is repeated in each RouteMeta.
    atlas.put("/constomer/KfpActivity", RouteMeta.build(RouteType.ACTIVITY, KfpActivity.class, "/constomer/kfpactivity", "constomer", null, -1, -2147483648));
  }
}
