// Stand-in for Google's Maps SDK (play-services-maps): no map renderer here.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
