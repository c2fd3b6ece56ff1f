/*
 * Stand-in for the AMap search SDK's PoiResult (place-search server replacement): one page of
 * places for the query that asked for it.
 */
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PoiResult {
	private final PoiSearch.Query query;
	private final ArrayList<PoiItem> pois;

	PoiResult(PoiSearch.Query query, ArrayList<PoiItem> pois) {
		this.query = query;
		this.pois = pois;
	}

	public PoiSearch.Query getQuery() {
		return query;
	}

	public ArrayList<PoiItem> getPois() {
		return pois;
	}

	/** Cities to try instead when a city search finds nothing; this replacement suggests none. */
	public List<String> getSearchSuggestionCitys() {
		return Collections.emptyList();
	}
}
