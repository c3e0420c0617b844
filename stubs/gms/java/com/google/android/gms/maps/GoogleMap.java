// Stand-in for the Google Maps map (nothing is drawn): it keeps the markers and the camera
// target it was given, so that they can be read back.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
	private final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
	private CameraUpdate camera;

	// The stand-in draws no location layer.
	public void setMyLocationEnabled(boolean enabled) {
	}

	public void addMarker(MarkerOptions options) {
		markers.add(options);
	}

	public List<MarkerOptions> getMarkers() {
		return markers;
	}

	public void animateCamera(CameraUpdate update) {
		camera = update;
	}

	public LatLng getCameraTarget() {
		return camera == null ? null : camera.target;
	}
}
