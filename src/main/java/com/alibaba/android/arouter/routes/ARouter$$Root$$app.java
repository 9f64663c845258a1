/*
 * Maps the group name xiaofeixia to the class that fills that group's routes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // The key must equal the group used by ARouter$$Group$$xiaofeixia's routes.
    routes.put("xiaofeixia", ARouter$$Group$$xiaofeixia.class);
  }
}
