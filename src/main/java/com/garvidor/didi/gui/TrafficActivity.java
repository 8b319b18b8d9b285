/*
 * Shows a map centred on the driver's current location with the live traffic layer. Each resume
 * rotates the inherited map view to north, and the rotation callback then centres, zooms and turns
 * traffic on; pausing turns traffic off again.
 */
package com.garvidor.didi.gui;

import android.os.Bundle;
import android.view.View;

import com.garvidor.didi.base.MapActivity;
import com.garvidor.didi.locate.LocateManager;
import com.garvidor.didi.ui.TencentMapView;
import com.garvidor.didi.ui.TitleView;

/**
 * 实时交通页面
 */
public class TrafficActivity extends MapActivity {

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };
    
    /**
     * Runs once rotation finishes. If the coordinates are invalid, the marker, zoom and traffic
     * steps are all skipped, so traffic appears only after a valid location fix.
     */
    private TencentMapView.RotateCallback locationCallback = new TencentMapView.RotateCallback() {

        @Override
        public void done() {
            if (mMapView != null) {
                double lat = LocateManager.getInstance().getLatitude();
                double lon = LocateManager.getInstance().getLongitude(true);
                if (TencentMapView.isCoordinateValid(lon, lat)) {
                    mMapView.showMyLocation(lon, lat);
                    // Zooms to level 15 on the current position.
                    mMapView.zoomToPosition(lon, lat, 15.0F);
                    mMapView.showTraffic();
                }
            }
        }
        
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traffic);

        setupTitle();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.rotateMapToNorth(locationCallback);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // Hides traffic while the screen is not visible; the rotation callback on the next resume
        // shows it again.
        mMapView.hideTraffic();
    }
    
    @Override
    public void onStop() {
		super.onStop();
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void setupTitle() {
        TitleView gridViewTitle = (TitleView) findViewById(R.id.grid_view_traffic_title_view);
        String title = getString(R.string.title_traffic_txt);
        gridViewTitle.setTitleAndBack(title, backClickListener);
    }

}
