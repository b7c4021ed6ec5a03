// Stand-in for the AMap map SDK's marker (com.amap.api.maps.model.Marker): a point with an icon, kept
// by the map until removed.
package com.amap.api.maps.model;

public final class Marker {

    /** The map side of a marker: told when it changes or is removed. */
    public interface Owner {
        void onMarkerChanged(Marker marker);

        void onMarkerRemoved(Marker marker);
    }

    private final Owner owner;
    /**
     * Fixed once made; AMap's Marker moves by setPosition, which this stub lacks.
     */
    private final LatLng position;
    private BitmapDescriptor icon;
    private boolean removed;

    public Marker(Owner owner, MarkerOptions options) {
        this.owner = owner;
        this.position = options.getPosition();
        this.icon = options.getIcon();
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        changed();
    }

    public void remove() {
        if (removed) return;
        removed = true;
        if (owner != null) owner.onMarkerRemoved(this);
    }

    private void changed() {
        if (!removed && owner != null) owner.onMarkerChanged(this);
    }
}
