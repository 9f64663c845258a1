/*
 * Registers one activity route for the router: the xiaofeixia group's atlas maps a path to
 * StartActivity, even though the path names an accept-order view.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.fenlerex.flyman.view.activity.StartActivity;

import java.util.Map;

public class ARouter$$Group$$xiaofeixia implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key repeats the path stored in the meta, and the group argument matches this group's
    // name.
    atlas.put("/xiaofeixia/view/acceptorderactivity", RouteMeta.build(RouteType.ACTIVITY, StartActivity.class, "/xiaofeixia/view/acceptorderactivity", "xiaofeixia", null, -1, -2147483648));
  }
}
