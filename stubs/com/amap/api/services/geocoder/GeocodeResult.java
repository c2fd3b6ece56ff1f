/*
 * Stand-in for the AMap search SDK's GeocodeResult (geocoding server replacement): the screens
 * only receive it in onGeocodeSearched, which this replacement never calls (no forward geocoding
 * is asked for).
 */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
