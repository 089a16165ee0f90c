// Plain stand-in for the Baidu map SDK (com.baidu.mapapi, not served): no map service here; a blank view usable in layouts; dragging it pans the map's centre (by the usual web-map scale of
// 256 px per 360 degrees at zoom 0) and reports the status change to BaiduMap's listener.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class MapView extends View {

    /** MapStatusChangeStart reason for a user gesture. */
    private static final int REASON_GESTURE = 1;

    private final BaiduMap mMap = new BaiduMap(this);
    private final int mTouchSlop;
    private float mLastX;
    private float mLastY;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public BaiduMap getMap() {
        return mMap;
    }

    /**
     * Empty in this stub; the SDK's MapView resumes its map drawing here, so the host activity
     * forwards its own onResume to it.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * This stub only drops the status listener; the SDK's onDestroy also releases the map view's
     * own resources.
     */
    public void onDestroy() {
        mMap.mStatusListener = null;
    }

    /** Degrees of longitude per dp at the given zoom. */
    private static double degreesPerDp(float zoom) {
        return 360.0 / (256.0 * Math.pow(2, zoom));
    }

    LatLngBounds boundsAround(LatLng center, float zoom) {
        float density = getResources().getDisplayMetrics().density;
        double perDp = degreesPerDp(zoom);
        double halfLng = getWidth() / density / 2 * perDp;
        double halfLat = getHeight() / density / 2 * perDp * Math.cos(Math.toRadians(center.latitude));
        return new LatLngBounds(new LatLng(center.latitude - halfLat, center.longitude - halfLng),
                new LatLng(center.latitude + halfLat, center.longitude + halfLng));
    }

    private void panBy(float dxPx, float dyPx) {
        float density = getResources().getDisplayMetrics().density;
        double perDp = degreesPerDp(mMap.mZoom);
        LatLng t = mMap.mTarget;
        double lat = t.latitude + dyPx / density * perDp * Math.cos(Math.toRadians(t.latitude));
        double lng = t.longitude - dxPx / density * perDp;
        lat = Math.max(-85, Math.min(85, lat));
        lng = ((lng + 540) % 360) - 180;
        mMap.mTarget = new LatLng(lat, lng);
    }

    /**
     * Only a one-finger drag moves the map here: unlike the SDK's map, there is no pinch zoom,
     * rotation or tilt, and the UiSettings gesture flags are never read.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        BaiduMap.OnMapStatusChangeListener listener = mMap.mStatusListener;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = event.getX();
                mDownY = mLastY = event.getY();
                mDragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.hypot(event.getX() - mDownX, event.getY() - mDownY) > mTouchSlop) {
                    mDragging = true;
                    if (listener != null) {
                        MapStatus status = mMap.getMapStatus();
                        listener.onMapStatusChangeStart(status);
                        listener.onMapStatusChangeStart(status, REASON_GESTURE);
                    }
                }
                if (mDragging) {
                    panBy(event.getX() - mLastX, event.getY() - mLastY);
                    if (listener != null) {
                        listener.onMapStatusChange(mMap.getMapStatus());
                    }
                }
                mLastX = event.getX();
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (mDragging) {
                    panBy(event.getX() - mLastX, event.getY() - mLastY);
                    mDragging = false;
                    if (listener != null) {
                        listener.onMapStatusChangeFinish(mMap.getMapStatus());
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
