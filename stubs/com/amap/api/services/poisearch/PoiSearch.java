/*
 * Stand-in for the AMap search SDK's PoiSearch (place-search server replacement): answers from
 * places.tsv (see core.Places), one page of the query's size, result code 0, posted on the main
 * looper like the asynchronous original.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int rCode);

		void onPoiItemDetailSearched(PoiItemDetail result, int rCode);
	}

	public static class Query {
		private final String keyword;
		private final String type;
		private final String city;
		private int pageSize = 20;
		private int pageNum;

		public Query(String keyword, String type, String city) {
			this.keyword = keyword;
			this.type = type;
			this.city = city;
		}

		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
		}

		public void setPageNum(int pageNum) {
			this.pageNum = pageNum;
		}
	}

	public static class SearchBound {
		private final LatLonPoint center;
		private final int radius;
		private final boolean sortByDistance;

		public SearchBound(LatLonPoint center, int radius, boolean sortByDistance) {
			this.center = center;
			this.radius = radius;
			this.sortByDistance = sortByDistance;
		}
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Query query;
	private SearchBound bound;
	private OnPoiSearchListener listener;

	public PoiSearch(Context context, Query query) {
		this.query = query;
	}

	public void setOnPoiSearchListener(OnPoiSearchListener listener) {
		this.listener = listener;
	}

	public void setBound(SearchBound bound) {
		this.bound = bound;
	}

	/**
	 * The search runs on the calling thread before this method returns, and only the listener call
	 * is posted; the real SDK does the whole search off the calling thread.
	 */
	public void searchPOIAsyn() {
		List<PoiItem> found = bound == null
				? Places.search(query.keyword, query.type, query.city, null, 0, false)
				: Places.search(query.keyword, query.type, query.city, bound.center, bound.radius, bound.sortByDistance);
		int from = Math.min(found.size(), query.pageNum * query.pageSize);
		final PoiResult result = new PoiResult(query,
				new ArrayList<PoiItem>(found.subList(from, Math.min(found.size(), from + query.pageSize))));
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onPoiSearched(result, 0);
				}
			}
		});
	}
}
