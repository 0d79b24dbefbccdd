/*
 * Draws one driving path on an AMap: addToMap walks the path's steps once, adds a marker per step
 * plus start, end and via-point markers, and draws each step either as traffic-coloured segments
 * or as one blue line. The setters take effect only if called before addToMap. Every marker and
 * polyline it creates is kept so removeFromMap can take them off, and every coordinate goes into
 * points so zoomToSpan can fit the camera afterwards. Markers and lines keep piling up across
 * addToMap calls until removeFromMap runs.
 */
package com.drametro.workzcb.moudle.home.transit;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.TMC;

import java.util.ArrayList;
import java.util.List;

/**
 * 在地图上画一条驾车路线：起终点、途经点、各路段节点，路况着色（畅通绿、缓行黄、拥堵红、严重拥堵深红）
 */
public class DriveRouteOverlay {
    private final AMap aMap;
    private final DrivePath drivePath;
    private final LatLng startPoint;
    private final LatLng endPoint;
    private final List<LatLonPoint> throughPoints;
    private boolean nodeIconVisible = true;
    private boolean colorfulLine = true;
    private float routeWidth = 18;
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> lines = new ArrayList<>();
    /**
     * Start point, every step point and the end point from the last addToMap; this is only for
     * camera bounds, not drawing.
     */
    private final List<LatLng> points = new ArrayList<>();

    public DriveRouteOverlay(Context context, AMap amap, DrivePath path, LatLonPoint start, LatLonPoint end, List<LatLonPoint> throughPointList) {
        this.aMap = amap;
        this.drivePath = path;
        this.startPoint = toLatLng(start);
        this.endPoint = toLatLng(end);
        this.throughPoints = throughPointList;
    }

    public void setNodeIconVisibility(boolean visible) {
        nodeIconVisible = visible;
    }

    public void setIsColorfulline(boolean colorful) {
        colorfulLine = colorful;
    }

    public void setRouteWidth(float width) {
        routeWidth = width;
    }

    public void addToMap() {
        // Only the bounds list is reset here; markers and lines from an earlier call stay unless
        // removeFromMap ran first.
        points.clear();
        points.add(startPoint);
        for (DriveStep step : drivePath.getSteps()) {
            List<LatLng> stepPoints = new ArrayList<>();
            for (LatLonPoint p : step.getPolyline()) stepPoints.add(toLatLng(p));
            // The node marker sits on the step's first point and shows the step's instruction as
            // its title; empty steps get no marker.
            if (nodeIconVisible && !stepPoints.isEmpty()) {
                markers.add(aMap.addMarker(new MarkerOptions().position(stepPoints.get(0)).title(step.getInstruction())));
            }
            // Traffic colouring needs both the flag and traffic data on the step; without either,
            // the whole step is drawn in a single fixed blue.
            if (colorfulLine && step.getTMCs() != null && !step.getTMCs().isEmpty()) {
                for (TMC tmc : step.getTMCs()) {
                    List<LatLng> tmcPoints = new ArrayList<>();
                    for (LatLonPoint p : tmc.getPolyline()) tmcPoints.add(toLatLng(p));
                    addLine(tmcPoints, colorOf(tmc.getStatus()));
                }
            } else {
                addLine(stepPoints, Color.parseColor("#537edc"));
            }
            // Step points feed the bounds even when the step was drawn from its traffic segments.
            points.addAll(stepPoints);
        }
        // The start and end markers are added after all step lines and node markers.
        points.add(endPoint);
        markers.add(aMap.addMarker(new MarkerOptions().position(startPoint).title("起点")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))));
        markers.add(aMap.addMarker(new MarkerOptions().position(endPoint).title("终点")));
        if (throughPoints != null) {
            for (LatLonPoint p : throughPoints) {
                markers.add(aMap.addMarker(new MarkerOptions().position(toLatLng(p)).title("途经点")));
            }
        }
    }

    public void removeFromMap() {
        for (Marker m : markers) m.remove();
        for (Polyline l : lines) l.remove();
        markers.clear();
        lines.clear();
    }

    /** 移动镜头，使整条路线可见 */
    public void zoomToSpan() {
        // Before addToMap the list is empty, so the camera does not move.
        if (points.isEmpty()) return;
        LatLngBounds.Builder bounds = LatLngBounds.builder();
        for (LatLng p : points) bounds.include(p);
        // The bounds cover start, end and every step point, with 50 pixels of padding around them.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 50));
    }

    private void addLine(List<LatLng> linePoints, int color) {
        // A single point can't form a line, so lists of zero or one point are skipped and not
        // tracked.
        if (linePoints.size() > 1) {
            lines.add(aMap.addPolyline(new PolylineOptions().addAll(linePoints).color(color).width(routeWidth)));
        }
    }

    /**
     * Any status other than the three named ones, null included, is drawn green.
     */
    private static int colorOf(String status) {
        if ("缓行".equals(status)) return Color.YELLOW;
        if ("拥堵".equals(status)) return Color.RED;
        if ("严重拥堵".equals(status)) return Color.parseColor("#990033");
        return Color.GREEN;
    }

    private static LatLng toLatLng(LatLonPoint p) {
        return new LatLng(p.getLatitude(), p.getLongitude());
    }
}
