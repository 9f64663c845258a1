/*
 * Shows one delivery order on a Baidu map and moves it through pickup and confirmed receipt. The
 * order arrives as a serialized BaseBean<GrabBean> under the intent key "grab". init reads it
 * first, then getAllViews fills the text views, drops a marker at the destination and animates the
 * camera there, and after that setListener attaches one shared click handler. Pickup and receipt
 * are both posted with the order's delivery id, order id and order number. A successful pickup
 * enables the confirm button, and a successful confirmation hands the response to CommendActivity
 * and closes this screen.
 */
package com.fenlerex.flyman.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenlerex.flyman.R;
import com.fenlerex.flyman.baidu.BNaviMainActivity;
import com.fenlerex.flyman.base.manager.ToastManager;
import com.fenlerex.flyman.base.rxnet.base.BaseBean;
import com.fenlerex.flyman.base.rxnet.utils.MapUtils;
import com.fenlerex.flyman.base.views.BaseActivity;
import com.fenlerex.flyman.bean.DoneBean;
import com.fenlerex.flyman.bean.GetGoodsBean;
import com.fenlerex.flyman.bean.GrabBean;
import com.fenlerex.flyman.network.CallBack;
import com.fenlerex.flyman.network.RequestPost;

import java.util.Map;

/**
 * 地图配送
 **/
public class MapActivity extends BaseActivity {


    private MapView mMapView;
    /**
     * Order data from the launching intent. The text views, the map marker, the phone calls,
     * navigation and both requests all read from it, so it must be set before getAllViews runs.
     */
    private BaseBean<GrabBean> grabBean;
    private BaseBean<GetGoodsBean> goodBean;
    private BaiduMap mBaiduMap;
    private TextView tv_sure, tvAddrSmall, tvAddrBig, tvKm, tv_get_goods, tvUserName, tvTime, tvUserNameSh, beizhu, neirong;
    private SimpleDraweeView iv_photo;
    private EditText etCheckCode;
    private ImageView ivCall, ivCallSh;
    private LinearLayout linearNavi;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be in place before init, because every findViewById in getAllViews
        // looks up views in it.
        setContentView(R.layout.map);
        init();
    }

    private void init() {
        // Unchecked cast: the caller must put a BaseBean<GrabBean> under "grab". If the extra is
        // missing, grabBean is null and the first getData() call in getAllViews throws a
        // NullPointerException.
        grabBean = (BaseBean<GrabBean>) getIntent().getSerializableExtra("grab");
        // Views are looked up before setListener because it registers the listener on the fields
        // assigned there.
        getAllViews();
        setListener();
    }

    private void getAllViews() {
        tv_sure = findViewById(R.id.tv_sure);
        iv_photo = findViewById(R.id.iv_photo);
        mMapView =  findViewById(R.id.map_baidu);
        mBaiduMap = mMapView.getMap();
        tv_get_goods = findViewById(R.id.tv_get_goods);
        linearNavi = findViewById(R.id.linear_navi);
        etCheckCode = findViewById(R.id.et_check_code);
        neirong = findViewById(R.id.neirong);
        tvAddrSmall = findViewById(R.id.tv_addr_small);
        tvAddrBig = findViewById(R.id.tv_addr_big);
        tvKm = findViewById(R.id.tv_km);
        tvUserName = findViewById(R.id.tv_user_name);
        tvUserNameSh = findViewById(R.id.tv_user_name_sh);
        ivCall = findViewById(R.id.iv_call);
        ivCallSh = findViewById(R.id.iv_call_sh);
        tvTime = findViewById(R.id.tv_time);
        beizhu = findViewById(R.id.beizhu);

        // Concatenating with "" turns a null start address into the text "null" instead of passing
        // null to setText.
        tvAddrSmall.setText(grabBean.getData().getStartAddress() + "");
        tvAddrBig.setText(grabBean.getData().getEndAddress());
        // For example, a mileage of 3.5 is shown as 全程3.5公里.
        tvKm.setText("全程" + grabBean.getData().getMileages() + "公里");
        tvUserName.setText("收货人：" + grabBean.getData().getEndName());
        tvUserNameSh.setText("发货人：" + grabBean.getData().getStartName());
        beizhu.setText("备注：" + grabBean.getData().getRemark());
        neirong.setText("内容：" + grabBean.getData().getGoodsRemark());

        // Status 4 puts the screen straight into the same state that a successful getGoods
        // produces: the pickup button is hidden, and the confirm button gets its active colour and
        // is enabled.
        if (grabBean.getData().getStatus() == 4) {
            tv_get_goods.setVisibility(View.GONE);
            tv_sure.setBackgroundResource(R.color.color01D19F);
            tv_sure.setEnabled(true);
        }

        /**
         * 添加Marker覆盖物
         */
        String[] endDoubles = grabBean.getData().getEndLngLat().split(",");
        // The end coordinate string is "longitude,latitude", so index 1 is the latitude and index
        // 0 the longitude. For example, "116.40,39.91" gives latitude 39.91 and longitude 116.40.
        // A value without a comma throws ArrayIndexOutOfBoundsException, and a non-numeric part
        // throws NumberFormatException.
        double latitude = Double.parseDouble(endDoubles[1]);
        double  lon = Double.parseDouble(endDoubles[0]);
        LatLng endPoint =new LatLng(latitude, lon);
        BitmapDescriptor marker = BitmapDescriptorFactory.fromResource(R.drawable.icon_marka);
        OverlayOptions markerOption = new MarkerOptions()
                .position(endPoint) //设置Marker覆盖物的位置坐标
                .icon(marker);    //设置Marker覆盖物的图像
        //在地图上添加该图层
        mBaiduMap.addOverlay(markerOption);

        // Centres the camera, at zoom level 18, on the same destination point that the marker
        // uses.
        Location(latitude,lon);
    }

    /**
     * 将地图移动到指定坐标
     */
    private void Location(double latitude,double longitude) {
        //声明 LatLng 类，也即经纬度。
        LatLng latLng = new LatLng(latitude, longitude);
        //定义地图状态，运用 MapStatus.Builder 类，利用构造器设计模式来构造地图状态。
        MapStatus.Builder builder = new MapStatus.Builder();
        //设置 MapStatus.Builder 类对象的 target 属性中的经纬度为自己设定的 latLng 中的经纬度。
        //设置 MapStatus.Builder 类对象的 zoom 属性为自己想要的地图缩放级别。
        builder.target(latLng).zoom(18.0f);
        //调用 BaiduMap 类对象的 animateMapStatus 方法，并传递一个使用构造者模式构造的地图状态对象。
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    private void setListener() {
        // A single listener serves all five clickable views and dispatches on the view id.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    //打开百度导航地图
                    case R.id.linear_navi:
                        Intent intent = new Intent();
                        // The navigation screen receives both endpoints as unparsed
                        // "longitude,latitude" strings under "endll" and "startll".
                        intent.putExtra("endll",grabBean.getData().getEndLngLat());
                        intent.putExtra("startll",grabBean.getData().getStartLngLat());
                        intent.setClass(MapActivity.this, BNaviMainActivity.class);
                        startActivity(intent);
                        break;
                    //取货
                    case R.id.tv_get_goods:
                        getGoods();
                        break;
                    case R.id.iv_call:
                        // The receiver's phone is dialled from iv_call and the sender's from
                        // iv_call_sh, matching the 收货人 and 发货人 labels.
                        String endPhone = grabBean.getData().getEndPhone();//得到电话号码
                        callPhone(endPhone);
                        break;
                    case R.id.iv_call_sh:
                        String startPhone = grabBean.getData().getStartPhone();//得到电话号码
                        callPhone(startPhone);
                        break;
                    //确认收货
                    case R.id.tv_sure:
                        confirmReceipt();
                        break;
                }

            }
        };
        tv_sure.setOnClickListener(onClickListener);
        tv_get_goods.setOnClickListener(onClickListener);
        linearNavi.setOnClickListener(onClickListener);
        ivCall.setOnClickListener(onClickListener);
        ivCallSh.setOnClickListener(onClickListener);
    }

    //拨打电话
    private void callPhone(String phone) {
        // Only null is rejected here; an empty string still builds a bare "tel:" URI.
        if (phone == null) {
            ToastManager.getInstance().showToast(MapActivity.this, "手机号为空");
            return;
        }
        Intent callPhoneintent = new  Intent(Intent.ACTION_CALL,Uri.parse("tel:"+phone));
        // Without a granted CALL_PHONE permission the method returns silently: it shows no
        // permission request and no message.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivity(callPhoneintent);
    }

    private void confirmReceipt() {
        // The check code must be exactly six characters of any kind. Input such as "12345" or
        // "1234567" shows the prompt and sends nothing.
        if (etCheckCode.getText().toString().length() != 6) {
            ToastManager.getInstance().showToast(MapActivity.this, "请输入6位验证码");
            return;
        }
        // The same three order identifiers that getGoods sends, plus the typed check code.
        Map<String, Object> map = new MapUtils().put("deliveryId", grabBean.getData().getDeliveryId())
                .put("orderId", grabBean.getData().getOrderId())
                .put("orderSn", grabBean.getData().getOrderSn())
                .put("checkCode", etCheckCode.getText().toString())
                .builder();
        new RequestPost<BaseBean<DoneBean>>().go("http://203.0.113.10/api/superDeliveryOrder/deliveryConfirmGoods", map, new CallBack<BaseBean<DoneBean>>() {
            @Override
            public void Success(BaseBean<DoneBean> bean) {
                // State 200 counts as success. The response is passed to CommendActivity as
                // "bean", and this screen is finished so it leaves the back stack. Any other state
                // shows the server's message and keeps the screen open for another try.
                if (bean.getState() == 200) {
                    Intent intent = new Intent();
                    intent.putExtra("bean",bean);
                    intent.setClass(MapActivity.this,CommendActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    ToastManager.getInstance().showToast(MapActivity.this,bean.getMessage());
                }
            }

            @Override
            public void onError(String msg) {
                // Network or parsing failures only show the message; the confirm button stays
                // enabled.
                ToastManager.getInstance().showToast(MapActivity.this,msg);
            }
        });
    }

    private void getGoods() {
        // Unlike confirmReceipt, this sends no check code and does no local validation before
        // posting.
        Map<String, Object> map = new MapUtils().put("deliveryId", grabBean.getData().getDeliveryId())
                .put("orderId", grabBean.getData().getOrderId())
                .put("orderSn", grabBean.getData().getOrderSn())
                .builder();
        new RequestPost<BaseBean<GetGoodsBean>>().go("http://203.0.113.10/api/superDeliveryOrder/deliveryGetGoods", map, new CallBack<BaseBean<GetGoodsBean>>() {
            @Override
            public void Success(BaseBean<GetGoodsBean> bean) {
                // On success the screen switches to the state that getAllViews sets for status 4,
                // so the receipt can be confirmed next. On failure the pickup button stays visible
                // for a retry.
                if (bean.getState() == 200) {
                    tv_sure.setBackgroundResource(R.color.color01D19F);
                    tv_sure.setEnabled(true);
                    tv_get_goods.setVisibility(View.GONE);
                } else {
                    ToastManager.getInstance().showToast(MapActivity.this,bean.getMessage());
                }
            }

            @Override
            public void onError(String msg) {
                ToastManager.getInstance().showToast(MapActivity.this,msg);
            }
        });
    }
}
