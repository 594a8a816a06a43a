/*
 * Shows a popup that sends the user to a destination through one of three map apps or a browser.
 * The owner calls setDestination and setAddress, and the click listeners read those fields only
 * when a button is tapped. Each app button asks MapNavigator whether its app is installed; if not,
 * it shows a toast instead of navigating. Every button, including cancel, dismisses the popup
 * afterwards. Subclasses supply the bottom margin of the navigation panel.
 */
package third.tencent.map.navigation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.popup.BasePopup;
import com.lanlazo.honey.chain.util.MapNavigator;

public abstract class MapNavPopup extends BasePopup {
    private TextView tencentButton;
    private TextView baiduButton;
    private TextView gaodeButton;
    private TextView browserButton;
    private TextView cancelButton;
    private LatLng destination;
    private String address;

    public MapNavPopup(Context context) {
        super(context, R.layout.pop_map);
    }

    @Override
    public void initView(View view) {
        // The margin is set in a posted runnable, so getBottomMargin runs after initView returns
        // rather than during it. The cast assumes viewNavigation sits in a parent whose layout
        // params carry margins.
        view.post(()->{
            View navigationView = view.findViewById(R.id.viewNavigation);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) navigationView.getLayoutParams();
            layoutParams.bottomMargin = getBottomMargin();
            navigationView.setLayoutParams(layoutParams);
        });
        tencentButton = view.findViewById(R.id.tvTMap);
        baiduButton = view.findViewById(R.id.tvBMap);
        gaodeButton = view.findViewById(R.id.tvGMap);
        browserButton = view.findViewById(R.id.tvBrowserMap);
        cancelButton = view.findViewById(R.id.tvCancel);
        cancelButton.setOnClickListener((v) -> dismiss());
        // Listeners are bound only after every button field has been assigned, because
        // bindClickListeners dereferences all four.
        bindClickListeners();
    }

    private void bindClickListeners() {
        tencentButton.setOnClickListener((v) -> {
            if (MapNavigator.isTencentMapInstalled(context)) {
                MapNavigator.navigateWithTencentMap(context, destination, address);
            } else {
                Toast.makeText(context, "腾讯地图未安装，请先安装后导航", Toast.LENGTH_LONG).show();
            }
            dismiss();
        });

        baiduButton.setOnClickListener((v) -> {
            if (MapNavigator.isBaiduMapInstalled(context)) {
                // toBd09 returns {latitude, longitude}, so index 0 becomes the latitude of the
                // converted LatLng. This line reads destination.latitude, so setDestination must
                // have been called before a tap on baiduButton.
                double[] bd09 = Bd09Converter.toBd09(destination.latitude, destination.longitude);
                LatLng bdDestination = new LatLng(bd09[0], bd09[1]);
                MapNavigator.navigateWithBaiduMap(context, bdDestination, address);
            } else {
                Toast.makeText(context, "百度地图未安装，请先安装后导航", Toast.LENGTH_LONG).show();
            }
            dismiss();
        });

        gaodeButton.setOnClickListener((v) -> {
            if (MapNavigator.isGaodeMapInstalled(context)) {
                MapNavigator.navigateWithGaodeMap(context, destination, address);
            } else {
                Toast.makeText(context, "高德地图未安装，请先安装后导航", Toast.LENGTH_LONG).show();
            }
            dismiss();
        });

        browserButton.setOnClickListener((v) -> {
            MapNavigator.navigateWithBrowser(context, destination, address);
            dismiss();
        });
    }

    /**
     * Later calls take effect on the next tap, since the listeners read the field at click time.
     */
    public void setDestination(LatLng destination) {
        this.destination = destination;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Used as layoutParams.bottomMargin, so the value is in pixels.
     */
    public abstract int getBottomMargin();
}
