/*
 * Runs cycling navigation between two points handed over in the launching intent. onCreate wires
 * up the map view and reads the endpoints. The navigation base class then reports readiness
 * through onInitNaviSuccess, which requests a ride route, and a successful route calculation
 * starts GPS-driven navigation.
 */
package com.dratavex.chargingpile.app.home;

import android.os.Bundle;

import com.amap.api.navi.enums.NaviType;
import com.amap.api.navi.model.NaviLatLng;
import com.renrano.lib_amap.Navi.NaviBaseActivity;
import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.app.home.entity.NaviLngLonEntity;

public class RideRouteCalculateActivity extends NaviBaseActivity {

    private NaviLngLonEntity naviEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_navi);
        mAMapNaviView = findViewById(R.id.navi_view);
        mAMapNaviView.onCreate(savedInstanceState);
        // The launching intent must carry this parcelable under "navi", because onInitNaviSuccess
        // dereferences it without a null check.
        naviEntity = getIntent().getParcelableExtra("navi");
        mAMapNaviView.setAMapNaviViewListener(this);
    }

    @Override
    public void onInitNaviSuccess() {
        super.onInitNaviSuccess();
        mAMapNavi.calculateRideRoute(new NaviLatLng(naviEntity.getStartLat(), naviEntity.getStartLng()),
                new NaviLatLng(naviEntity.getEndLat(), naviEntity.getEndLng()));
    }

    @Override
    public void onCalculateRouteSuccess(int[] ids) {
        super.onCalculateRouteSuccess(ids);
        mAMapNavi.startNavi(NaviType.GPS);
    }
}
