package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root table of the module "app": each group name (the first path segment) to its group table.
 */
public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("JJSCustomer", ARouter$$Group$$JJSCustomer.class);
    routes.put("app", ARouter$$Group$$app.class);
    routes.put("assistant", ARouter$$Group$$assistant.class);
    routes.put("basic", ARouter$$Group$$basic.class);
    routes.put("chat", ARouter$$Group$$chat.class);
    routes.put("constomer", ARouter$$Group$$constomer.class);
    routes.put("deal", ARouter$$Group$$deal.class);
    routes.put("esf", ARouter$$Group$$esf.class);
    routes.put("feedback", ARouter$$Group$$feedback.class);
    routes.put("finance", ARouter$$Group$$finance.class);
    routes.put("hzdk", ARouter$$Group$$hzdk.class);
    routes.put("jjsconstomer", ARouter$$Group$$jjsconstomer.class);
    routes.put("live", ARouter$$Group$$live.class);
    routes.put("main", ARouter$$Group$$main.class);
    routes.put("newcus", ARouter$$Group$$newcus.class);
    routes.put("oainspect", ARouter$$Group$$oainspect.class);
    routes.put("vedioinspect", ARouter$$Group$$vedioinspect.class);
    routes.put("xfremote", ARouter$$Group$$xfremote.class);
  }
}
