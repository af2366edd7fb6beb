package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.example.live.ui.CreateLiveInfoActivity;
import com.example.live.ui.LiveListActivity;
import com.example.live.ui.MyZoomActivity;
import com.example.live.ui.SetupAdministratorActivity;
import com.example.live.ui.TextureVideoActivity;

import java.util.Map;

/**
 * Routes for the "live" group.
 */
public class ARouter$$Group$$live implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/live/CreateLiveInfoActivity", RouteMeta.build(RouteType.ACTIVITY, CreateLiveInfoActivity.class, "/live/createliveinfoactivity", "live", null, -1, -2147483648));
    atlas.put("/live/LiveListActivity", RouteMeta.build(RouteType.ACTIVITY, LiveListActivity.class, "/live/livelistactivity", "live", null, -1, -2147483648));
    atlas.put("/live/MyZoomActivity", RouteMeta.build(RouteType.ACTIVITY, MyZoomActivity.class, "/live/myzoomactivity", "live", null, -1, -2147483648));
    atlas.put("/live/SetupAdministratorActivity", RouteMeta.build(RouteType.ACTIVITY, SetupAdministratorActivity.class, "/live/setupadministratoractivity", "live", null, -1, -2147483648));
    atlas.put("/live/TextureVideoActivity", RouteMeta.build(RouteType.ACTIVITY, TextureVideoActivity.class, "/live/texturevideoactivity", "live", null, -1, -2147483648));
  }
}
