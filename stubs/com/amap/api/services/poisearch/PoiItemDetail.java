/*
 * Stand-in for the AMap search SDK's PoiItemDetail (place-search server replacement): the screens
 * only receive it in onPoiItemDetailSearched, which this replacement never calls (no detail
 * search is asked for).
 */
package com.amap.api.services.poisearch;

public class PoiItemDetail {
}
