/**
 * Stand-in for the AMap search SDK (com.amap.api.services.poisearch): AMap's place search is not
 * rebuilt and nothing is sent anywhere. searchPOIAsyn() asks the application's Geocoder (see
 * geocoder(Context)): with a keyword getFromLocationName (within the bound's square when a bound is
 * set), with an empty keyword getFromLocation at the bound's centre. Each Address becomes a PoiItem
 * (title: feature name, snippet: street, city, district, distance from the bound's centre); the
 * query's page of them is answered on the main thread with code 1000, or an empty page with code
 * 1900 when the Geocoder fails. The query's type and city are not used (the Geocoder has neither).
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    /** AMap's code of a successful search. */
    private static final int CODE_SUCCESS = 1000;
    /** AMap's code of an unknown error. */
    private static final int CODE_ERROR = 1900;

    private final Context mContext;
    private final Query mQuery;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private SearchBound mBound;
    private OnPoiSearchListener mListener;

    public PoiSearch(Context context, Query query) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mQuery = query;
    }

    /**
     * The Geocoder all searches of the application ask: the location client's one
     * (AMapLocationClient.geocoder), whose answers a test sets with Robolectric's
     * shadowOf(geocoder).setFromLocation(addresses).
     */
    public static Geocoder geocoder(Context context) {
        return AMapLocationClient.geocoder(context);
    }

    public void setBound(SearchBound bound) {
        mBound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        mListener = listener;
    }

    public void searchPOIAsyn() {
        final Geocoder geocoder = geocoder(mContext);
        final String key = mQuery.query == null ? "" : mQuery.query;
        final int max = mQuery.pageSize * Math.max(mQuery.pageNum, 1);
        if (!Geocoder.isPresent() || (key.isEmpty() && mBound == null)) {
            answer(null);
            return;
        }
        final LatLonPoint c = mBound == null ? null : mBound.center;
        // square around the centre: degrees of latitude are ~111 km; degrees of longitude shrink with it
        final double dLat = mBound == null ? 0 : mBound.radius / 111320.0;
        final double dLon = c == null ? 0 : dLat / Math.max(Math.cos(Math.toRadians(c.getLatitude())), 0.01);
        if (Build.VERSION.SDK_INT >= 33) {
            Geocoder.GeocodeListener listener = new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> addresses) {
                    answer(addresses);
                }

                @Override
                public void onError(String message) {
                    answer(null);
                }
            };
            try {
                if (key.isEmpty()) {
                    geocoder.getFromLocation(c.getLatitude(), c.getLongitude(), max, listener);
                } else if (c != null) {
                    geocoder.getFromLocationName(key, max, c.getLatitude() - dLat, c.getLongitude() - dLon,
                            c.getLatitude() + dLat, c.getLongitude() + dLon, listener);
                } else {
                    geocoder.getFromLocationName(key, max, listener);
                }
            } catch (IllegalArgumentException e) {
                answer(null);
            }
        } else {
            new Thread(() -> {
                List<Address> addresses;
                try {
                    if (key.isEmpty()) {
                        addresses = geocoder.getFromLocation(c.getLatitude(), c.getLongitude(), max);
                    } else if (c != null) {
                        addresses = geocoder.getFromLocationName(key, max, c.getLatitude() - dLat, c.getLongitude() - dLon,
                                c.getLatitude() + dLat, c.getLongitude() + dLon);
                    } else {
                        addresses = geocoder.getFromLocationName(key, max);
                    }
                } catch (IOException | IllegalArgumentException e) {
                    addresses = null;
                }
                answer(addresses);
            }).start();
        }
    }

    /** Posts the query's page of the found places (null: the search failed) to the listener. */
    private void answer(List<Address> addresses) {
        final ArrayList<PoiItem> page = new ArrayList<>();
        if (addresses != null) {
            int from = mQuery.pageSize * (Math.max(mQuery.pageNum, 1) - 1);
            for (int i = from; i < addresses.size() && i < from + mQuery.pageSize; i++) {
                page.add(item(addresses.get(i)));
            }
        }
        final int code = addresses == null ? CODE_ERROR : CODE_SUCCESS;
        mHandler.post(() -> {
            if (mListener != null) {
                mListener.onPoiSearched(new PoiResult(page), code);
            }
        });
    }

    private PoiItem item(Address address) {
        String line = address.getMaxAddressLineIndex() >= 0 ? text(address.getAddressLine(0)) : "";
        String title = address.getFeatureName() != null ? address.getFeatureName() : line;
        String street = text(address.getThoroughfare()) + text(address.getSubThoroughfare());
        boolean placed = address.hasLatitude() && address.hasLongitude();
        PoiItem item = new PoiItem(placed ? new LatLonPoint(address.getLatitude(), address.getLongitude()) : null, title, street);
        item.setCityName(text(address.getLocality()));
        item.setAdName(text(address.getSubLocality()));
        if (mBound != null && placed) {
            float[] metres = new float[1];
            Location.distanceBetween(mBound.center.getLatitude(), mBound.center.getLongitude(),
                    address.getLatitude(), address.getLongitude(), metres);
            item.setDistance(Math.round(metres[0]));
        }
        return item;
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    /** What to search: keyword, type, city; one page of pageSize places. */
    public static class Query {
        final String query;
        int pageSize = 20;
        int pageNum = 1;

        public Query(String query, String ctgr, String city) {
            this.query = query;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /**
         * The page, counted from 1.
         */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    /** A circle around a centre, radius in metres. */
    public static class SearchBound {
        final LatLonPoint center;
        final int radius;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radius = radiusInMeters;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int errorCode);

        void onPoiItemSearched(PoiItem item, int errorCode);
    }
}
