// Stand-in for the AMap map SDK's polyline (com.amap.api.maps.model.Polyline): a line kept by the map
// until removed.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {

    /** The map side of a polyline: told when it is removed. */
    public interface Owner {
        void onPolylineRemoved(Polyline polyline);
    }

    private final Owner owner;
    /**
     * Points, colour and width are fixed once made; AMap's Polyline changes them by setPoints,
     * setColor and setWidth.
     */
    private final List<LatLng> points;
    private final int color;
    private final float width;
    private boolean removed;

    public Polyline(Owner owner, PolylineOptions options) {
        this.owner = owner;
        this.points = new ArrayList<>(options.getPoints());
        this.color = options.getColor();
        this.width = options.getWidth();
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }

    public void remove() {
        if (removed) return;
        removed = true;
        if (owner != null) owner.onPolylineRemoved(this);
    }
}
