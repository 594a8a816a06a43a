// Stands in for the Tencent map SDK's SupportMapFragment (served, but it extends android.support.v4's
// Fragment and its MapView loads native code, neither of which runs here): an AndroidX fragment with a
// plain view that lists the map's camera target and markers, and the TencentMap it holds.
package com.tencent.tencentmap.mapsdk.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {

    private final TencentMap map = new TencentMap();

    public TencentMap getMap() {
        return map;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setBackgroundColor(Color.rgb(0xE8, 0xEE, 0xF2));
        view.setTextColor(Color.DKGRAY);
        view.setPadding(24, 24, 24, 24);
        map.setOnChange(() -> view.setText(map.describe()));
        view.setText(map.describe());
        return view;
    }

    @Override
    public void onDestroyView() {
        map.setOnChange(null);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        map.destroy();
        super.onDestroy();
    }
}
