/*
 * Part of the stand-in for the AMap search service (geocoding / place-search server replacement):
 * the places it answers from, read once from places.tsv beside these classes on the class path
 * (the build copies stubs/com/amap/api/services/places.tsv there).
 */
package com.amap.api.services.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class Places {
	private static List<PoiItem> places;

	private Places() {
	}

	private static synchronized List<PoiItem> all() {
		if (places == null) {
			List<PoiItem> read = new ArrayList<PoiItem>();
			try (InputStream in = Places.class.getResourceAsStream("/com/amap/api/services/places.tsv")) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
				for (String line; (line = reader.readLine()) != null;) {
					if (line.isEmpty() || line.startsWith("#")) {
						continue;
					}
					String[] fields = line.split("\t", -1);
					read.add(new PoiItem(fields[0], fields[1], fields[2], fields[3],
							new LatLonPoint(Double.parseDouble(fields[4]), Double.parseDouble(fields[5])), fields[6]));
				}
			} catch (IOException | NullPointerException e) {
				throw new IllegalStateException("places.tsv of the search stand-in cannot be read", e);
			}
			places = read;
		}
		return places;
	}

	/** Great-circle distance in metres. */
	public static double distance(LatLonPoint a, LatLonPoint b) {
		double lat1 = Math.toRadians(a.getLatitude());
		double lat2 = Math.toRadians(b.getLatitude());
		double dLat = lat2 - lat1;
		double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
	}

	/** The place nearest to the point, or null when there are none. */
	public static PoiItem nearest(LatLonPoint point) {
		PoiItem best = null;
		for (PoiItem place : all()) {
			if (best == null || distance(point, place.getLatLonPoint()) < distance(point, best.getLatLonPoint())) {
				best = place;
			}
		}
		return best;
	}

	/**
	 * The places whose name or address holds the keyword and whose type holds the type (an empty
	 * one matches all). With a centre, only those within radius metres, nearest first when
	 * sortByDistance; without one, only those in the city (when one is given).
	 */
	public static List<PoiItem> search(String keyword, String type, String city, final LatLonPoint center,
			int radius, boolean sortByDistance) {
		List<PoiItem> found = new ArrayList<PoiItem>();
		for (PoiItem place : all()) {
			boolean matches = (isEmpty(keyword) || place.getTitle().contains(keyword) || place.getSnippet().contains(keyword))
					&& (isEmpty(type) || place.type.contains(type));
			boolean inArea = center != null ? distance(center, place.getLatLonPoint()) <= radius
					: isEmpty(city) || place.city.contains(city) || city.contains(place.city);
			if (matches && inArea) {
				found.add(place);
			}
		}
		if (center != null && sortByDistance) {
			Collections.sort(found, new Comparator<PoiItem>() {
				@Override
				public int compare(PoiItem a, PoiItem b) {
					return Double.compare(distance(center, a.getLatLonPoint()), distance(center, b.getLatLonPoint()));
				}
			});
		}
		return found;
	}

	private static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}
}
