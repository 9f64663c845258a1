/*
 * Loads the city list once on create and shows it through CityRecyclerAdapter; picking a city ends
 * the screen with RESULT_OK. The RecyclerView gets its layout manager before the request but its
 * adapter only when a state-200 reply arrives. Until then, or after any failure, the list stays
 * empty.
 */
package com.fenlerex.flyman.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.fenlerex.flyman.R;
import com.fenlerex.flyman.adapter.CityRecyclerAdapter;
import com.fenlerex.flyman.base.rxnet.base.BaseBean;
import com.fenlerex.flyman.base.rxnet.utils.MapUtils;
import com.fenlerex.flyman.base.views.BaseActivity;
import com.fenlerex.flyman.bean.CityListBean;
import com.fenlerex.flyman.network.CallBack;
import com.fenlerex.flyman.network.RequestPost;
import com.fenlerex.flyman.url.RxUrl;

import java.util.List;

/**
 * 选择城市：列出已开通的城市，点击后把城市名放在 "name" 里返回
 */
public class CityActivity extends BaseActivity {
    private RecyclerView recycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city);
        setTitleBar("选择城市");
        recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        getCityList();
    }

    private void getCityList() {
        // The request carries no parameters; the reply is parsed as a BaseBean of a CityListBean
        // list because of this callback's type argument.
        new RequestPost<BaseBean<List<CityListBean>>>().go(RxUrl.GET_CITY, new MapUtils().builder(), new CallBack<BaseBean<List<CityListBean>>>() {
            @Override
            public void Success(BaseBean<List<CityListBean>> bean) {
                // Any state other than 200 shows the server message and leaves the list without an
                // adapter.
                if (bean.getState() != 200) {
                    showToast(bean.getMessage());
                    return;
                }
                CityRecyclerAdapter adapter = new CityRecyclerAdapter(CityActivity.this, bean.getData());
                adapter.setOnCityClickListener(new CityRecyclerAdapter.OnCityClickListener() {
                    @Override
                    public void onCityClick(String cityName, String country_num, String city_num, String province_num) {
                        setResult(RESULT_OK, new Intent().putExtra("name", cityName));
                        finish();
                    }
                });
                recycler.setAdapter(adapter);
            }

            @Override
            public void onError(String msg) {
                // Network, status and parse failures arrive here as RequestPost's ready-made text.
                showToast(msg);
            }
        });
    }
}
