/*
 * Base for activities that show a Tencent map. During onCreate it takes the TencentMap from the
 * fragment with id fragment_map and passes it to the onMapReady hook that subclasses override.
 * onCreate is final, so subclasses can only change the layout and the map setup.
 */
package third.tencent.map;

import android.os.Bundle;
import android.view.Menu;

import androidx.annotation.Nullable;

import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.lanlazo.honey.chain.R;

/**
 * 描述： 显示地图的基类
 */
public abstract class AbsMapActivity  extends AbsActivity {

    private TencentMap mapInstance;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_map_container;
    }

    /**
     * 地图创建完成后 回调该方法
     *
     * @param savedInstanceState 保存的数据
     */
    protected void onMapReady(@Nullable Bundle savedInstanceState, TencentMap mapInstance) {

    }

    /**
     * True when no map was obtained or the map has already been destroyed; callers use it to skip
     * map operations.
     */
    protected boolean isMapUnavailable(){
        return mapInstance == null || mapInstance.isDestroyed();
    }

    @Override
    protected final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_map);
        // If the layout has no fragment with this id, mapInstance stays null and onMapReady still
        // runs, receiving null.
        if (mapFragment != null) {
            mapInstance = mapFragment.getMap();
        }
        onMapReady(savedInstanceState, mapInstance);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }
}
