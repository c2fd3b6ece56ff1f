/*
 * Part of the replacement backend (stand-in, see ApiServer): the adapterService look-ups (vehicle
 * record, traffic violations, driving licence, name statistics). They search the seed's "vehicles",
 * "violations", "drivers" and "nameCounts" records; dates there are written yyyy-MM-dd[ HH:mm] and
 * answered as epoch milliseconds. The app offers them without a login, so no token is asked for.
 */
package server.ipolice;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class AdapterLookups {

	private static final DateTimeFormatter MINUTES = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

	private ApiServer server;

	public void register(ApiServer server) {
		this.server = server;
		server.on("adapterService", "getVehicles", this::getVehicles);
		server.on("adapterService", "getVolation", this::getVolation);
		server.on("adapterService", "getDriver", this::getDriver);
		server.on("adapterService", "checkRepeatName", this::checkRepeatName);
	}

	/** type is the plate-type code, platenumber the letter and number, code the tail of the vehicle identification number. */
	private JSONObject vehicle(Request request) throws ApiError {
		String type = request.required("type", "号牌种类");
		String plate = request.required("platenumber", "号牌号码").toUpperCase();
		String code = request.required("code", "车辆识别代号").toUpperCase();
		JSONArray vehicles = server.seed("vehicles");
		for (int i = 0; i < vehicles.size(); i++) {
			JSONObject vehicle = vehicles.getJSONObject(i);
			if (type.equals(vehicle.getString("type")) && plate.equals(vehicle.getString("platenumber"))
					&& vehicle.getString("vin").endsWith(code)) {
				return vehicle;
			}
		}
		throw new ApiError("未查到该车辆信息，请核对号牌和车辆识别代号");
	}

	/** Answers GetVehicles; type is the plate type's name. */
	private Object getVehicles(Request request) throws ApiError {
		JSONObject vehicle = vehicle(request);
		JSONObject data = new JSONObject(true);
		for (String field : new String[] { "brand", "platenumber", "holder", "color", "nature", "mstatus", "status" }) {
			data.put(field, vehicle.getString(field));
		}
		data.put("type", vehicle.getString("typename"));
		for (String field : new String[] { "endtime", "registertime", "scrappedtime" }) {
			data.put(field, millis(vehicle.getString(field)));
		}
		return data;
	}

	/** The violations of the vehicle, newest first (GetVolation; hstatus "0" is unprocessed, htime 0 until handled). */
	private Object getVolation(Request request) throws ApiError {
		JSONObject vehicle = vehicle(request);
		JSONArray violations = server.seed("violations");
		JSONArray data = new JSONArray();
		for (int i = 0; i < violations.size(); i++) {
			JSONObject violation = violations.getJSONObject(i);
			if (vehicle.getString("platenumber").equals(violation.getString("platenumber"))
					&& vehicle.getString("type").equals(violation.getString("type"))) {
				JSONObject item = new JSONObject(true);
				item.put("type", vehicle.getString("typename"));
				item.put("platenumber", vehicle.getString("platenumber"));
				item.put("holder", vehicle.getString("holder"));
				item.put("ltime", millis(violation.getString("ltime")));
				item.put("laddress", violation.getString("laddress"));
				item.put("lbehavior", violation.getString("lbehavior"));
				item.put("fines", violation.getDoubleValue("fines"));
				item.put("lcredit", violation.getIntValue("lcredit"));
				item.put("hstatus", violation.getString("hstatus"));
				item.put("htime", millis(violation.getString("htime")));
				item.put("cstatus", violation.getString("cstatus"));
				data.add(item);
			}
		}
		data.sort(Comparator.comparingLong((Object item) -> ((JSONObject) item).getLongValue("ltime")).reversed());
		return data;
	}

	/** The licence whose holder's ID number and file number are both given (GetDriver). */
	private Object getDriver(Request request) throws ApiError {
		String idnumber = request.required("idnumber", "身份证明号码").toUpperCase();
		String filenumber = request.required("filenumber", "档案编号");
		JSONArray drivers = server.seed("drivers");
		for (int i = 0; i < drivers.size(); i++) {
			JSONObject driver = drivers.getJSONObject(i);
			if (idnumber.equals(driver.getString("idnumber")) && filenumber.equals(driver.getString("filenumber"))) {
				JSONObject data = new JSONObject(true);
				for (String field : new String[] { "name", "mobile", "dtype", "status" }) {
					data.put(field, driver.getString(field));
				}
				for (String field : new String[] { "birthday", "ftime", "starttime", "endtime", "atime" }) {
					data.put(field, millis(driver.getString(field)));
				}
				data.put("dperiod", driver.getIntValue("dperiod"));
				data.put("credit", driver.getIntValue("credit"));
				return data;
			}
		}
		throw new ApiError("未查到该驾驶证信息，请核对身份证明号码和档案编号");
	}

	/** How many people bear the name: in all, women, men, and per area, largest first (CheckRepeatName). */
	private Object checkRepeatName(Request request) throws ApiError {
		String name = request.required("name", "姓名").trim();
		int female = 0;
		int male = 0;
		Map<String, Integer> areas = new LinkedHashMap<>();
		JSONArray counts = server.seed("nameCounts");
		for (int i = 0; i < counts.size(); i++) {
			JSONObject count = counts.getJSONObject(i);
			if (name.equals(count.getString("name"))) {
				female += count.getIntValue("female");
				male += count.getIntValue("male");
				areas.merge(count.getString("areaname"), count.getIntValue("female") + count.getIntValue("male"), Integer::sum);
			}
		}
		JSONArray repeatname = new JSONArray();
		areas.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed()).forEach(area -> {
			JSONObject item = new JSONObject(true);
			item.put("areaname", area.getKey());
			item.put("total", area.getValue());
			repeatname.add(item);
		});
		JSONObject data = new JSONObject(true);
		data.put("total", female + male);
		data.put("femaletotal", female);
		data.put("maletotal", male);
		data.put("repeatname", repeatname);
		return data;
	}

	/** yyyy-MM-dd or yyyy-MM-dd HH:mm as epoch milliseconds in this machine's zone; 0 for none. */
	static long millis(String date) {
		if (date == null || date.isEmpty()) {
			return 0;
		}
		LocalDateTime time = date.length() > 10 ? LocalDateTime.parse(date, MINUTES) : LocalDate.parse(date).atStartOfDay();
		return time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
	}
}
