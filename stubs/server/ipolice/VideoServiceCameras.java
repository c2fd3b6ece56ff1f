/*
 * Part of the replacement backend (stand-in, see ApiServer): the videoService calls. The cameras
 * come from seed.json ("videos"); each visit a user makes is logged here in memory.
 */
package server.ipolice;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

public class VideoServiceCameras {

	private static final double EARTH_RADIUS_METRES = 6371000;

	private ApiServer server;
	/** One {vid, uid, dateline} per visitVideo, oldest first. */
	public final List<JSONObject> visits = new ArrayList<>();

	public void register(ApiServer server) {
		this.server = server;
		server.on("videoService", "getVideos", this::getVideos);
		server.on("videoService", "searchVideos", this::searchVideos);
		server.on("videoService", "getURI", this::getUri);
		server.on("videoService", "visitVideo", this::visitVideo);
	}

	/** Cameras of one classify ("" or none: all) around mapx/mapy, nearest first, with their distance. */
	private Object getVideos(Request request) throws ApiError {
		request.user();
		String classify = request.param("classify");
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject camera : server.seed("videos").toJavaList(JSONObject.class)) {
			if (BusinessServiceCounsel.passes(classify, camera.getString("classify"))) {
				found.add(camera);
			}
		}
		return nearestFirst(request, found);
	}

	/** Cameras whose name or location holds the keyword, nearest first. */
	private Object searchVideos(Request request) throws ApiError {
		request.user();
		String keyword = request.required("keyword", "搜索关键字").toLowerCase();
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject camera : server.seed("videos").toJavaList(JSONObject.class)) {
			if (camera.getString("name").toLowerCase().contains(keyword)
					|| camera.getString("location").toLowerCase().contains(keyword)) {
				found.add(camera);
			}
		}
		return nearestFirst(request, found);
	}

	/** The page (start, limit) of cameras as GetVideos, each with its distance in metres from mapx/mapy. */
	private static List<JSONObject> nearestFirst(Request request, List<JSONObject> cameras) throws ApiError {
		double mapx = request.decimal("mapx");
		double mapy = request.decimal("mapy");
		List<JSONObject> videos = new ArrayList<>();
		for (JSONObject camera : cameras) {
			JSONObject video = BusinessServiceCounsel.pick(camera, "vid", "name", "location", "thumbnail", "uri", "mapx", "mapy");
			video.put("distance", distance(mapy, mapx, camera.getDoubleValue("mapy"), camera.getDoubleValue("mapx")));
			videos.add(video);
		}
		videos.sort(Comparator.comparingInt(video -> video.getIntValue("distance")));
		return CmsNews.page(videos, request);
	}

	/** Great-circle distance in whole metres between two latitude/longitude points. */
	static int distance(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return (int) Math.round(2 * EARTH_RADIUS_METRES * Math.asin(Math.min(1, Math.sqrt(a))));
	}

	/** The stream address of camera vid as {uri}; empty when the camera has none. */
	private Object getUri(Request request) throws ApiError {
		request.user();
		JSONObject data = new JSONObject(true);
		data.put("uri", camera(request).getString("uri"));
		return data;
	}

	private Object visitVideo(Request request) throws ApiError {
		User user = request.user();
		JSONObject visit = new JSONObject(true);
		visit.put("vid", camera(request).getString("vid"));
		visit.put("uid", user.uid);
		visit.put("dateline", System.currentTimeMillis());
		visits.add(visit);
		return null;
	}

	private JSONObject camera(Request request) throws ApiError {
		JSONObject camera = server.seedItem("videos", "vid", request.required("vid", "视频编号"));
		if (camera == null) {
			throw new ApiError("没有这个视频");
		}
		return camera;
	}
}
