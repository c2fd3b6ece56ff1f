/*
 * Part of the replacement backend (stand-in, see ApiServer): the shopService calls of the points
 * store. Goods come from the seed's "goods" (their stock is counted down here); orders and delivery
 * addresses are kept per user in memory. An exchange takes price x count from the user's credits.
 */
package server.ipolice;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class ShopStore {

	private ApiServer server;
	/** Stock left per gid. */
	private final Map<String, Integer> stock = new HashMap<>();
	/** Per uid, oldest first. */
	private final Map<String, List<JSONObject>> orders = new HashMap<>();
	private final Map<String, List<JSONObject>> addresses = new HashMap<>();
	private int lastAddressId;
	private int lastOrder;

	public void register(ApiServer server) {
		this.server = server;
		JSONArray goods = server.seed("goods");
		for (int i = 0; i < goods.size(); i++) {
			stock.put(goods.getJSONObject(i).getString("gid"), goods.getJSONObject(i).getIntValue("number"));
		}
		server.on("shopService", "getGoods", this::getGoods);
		server.on("shopService", "getGoodsDetail", this::getGoodsDetail);
		server.on("shopService", "postOrder", this::postOrder);
		server.on("shopService", "getOrders", this::getOrders);
		server.on("shopService", "getAddresses", this::getAddresses);
		server.on("shopService", "getDefaultAddress", this::getDefaultAddress);
		server.on("shopService", "addAddress", this::addAddress);
		server.on("shopService", "updateAddress", this::updateAddress);
		server.on("shopService", "delAddress", this::delAddress);
	}

	/**
	 * Goods whose subject or brand holds keywords (when sent) and, when creditprice is sent, that cost
	 * no more than it (the "affordable" filter sends the balance). Answers a page of GetGoods.
	 */
	private Object getGoods(Request request) throws ApiError {
		String keywords = request.param("keywords");
		keywords = keywords == null ? "" : keywords.trim();
		int most = CreditStore.number(request, "creditprice", Integer.MAX_VALUE);
		int start = CreditStore.number(request, "start", 0);
		int limit = CreditStore.number(request, "limit", Integer.MAX_VALUE);
		JSONArray goods = server.seed("goods");
		JSONArray page = new JSONArray();
		int matched = 0;
		for (int i = 0; i < goods.size() && page.size() < limit; i++) {
			JSONObject good = goods.getJSONObject(i);
			if ((good.getString("subject").contains(keywords) || good.getString("brand").contains(keywords))
					&& good.getIntValue("creditprice") <= most && matched++ >= start) {
				JSONObject item = new JSONObject(true);
				for (String field : new String[] { "gid", "brand", "subject", "thumbnail" }) {
					item.put(field, good.getString(field));
				}
				item.put("creditprice", good.getIntValue("creditprice"));
				page.add(item);
			}
		}
		return page;
	}

	private JSONObject good(String gid) throws ApiError {
		JSONObject good = gid == null ? null : server.seedItem("goods", "gid", gid);
		if (good == null) {
			throw new ApiError("该商品不存在");
		}
		return good;
	}

	/** Answers GetGoodsDetail; number is the stock left. */
	private Object getGoodsDetail(Request request) throws ApiError {
		JSONObject good = good(request.required("gid", "商品"));
		JSONObject data = new JSONObject(true);
		for (String field : new String[] { "gid", "brand", "subject", "thumbnail", "message" }) {
			data.put(field, good.getString(field));
		}
		data.put("creditprice", good.getIntValue("creditprice"));
		data.put("number", stock.get(good.getString("gid")));
		return data;
	}

	/** Exchanges count of a good for price x count points, sent to one of the user's addresses. */
	private Object postOrder(Request request) throws ApiError {
		User user = request.user();
		JSONObject good = good(request.required("gid", "商品"));
		int count = CreditStore.number(request, "count", 0);
		if (count <= 0) {
			throw new ApiError("请输入兑换商品数量");
		}
		if (address(user, request.param("addressid")) == null) {
			throw new ApiError("请选择收货地址");
		}
		String gid = good.getString("gid");
		if (count > stock.get(gid)) {
			throw new ApiError("库存不足");
		}
		int credits = good.getIntValue("creditprice") * count;
		if (credits > user.credit) {
			throw new ApiError("您的积分不足，不能兑换此商品");
		}
		JSONObject spend = new JSONObject(true);
		spend.put("creditruleid", "exchange");
		spend.put("creditrule", "兑换 " + good.getString("subject"));
		spend.put("type", 2);
		spend.put("credit", -credits);
		spend.put("experience", 0);
		user.earn(spend);
		stock.put(gid, stock.get(gid) - count);
		JSONObject order = new JSONObject(true);
		order.put("ordersn", new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%06d", ++lastOrder));
		order.put("gid", gid);
		order.put("subject", good.getString("subject"));
		order.put("thumbnail", good.getString("thumbnail"));
		order.put("credits", credits);
		order.put("count", count);
		order.put("addressid", request.param("addressid"));
		order.put("status", "0");
		order.put("dateline", System.currentTimeMillis());
		orders.computeIfAbsent(user.uid, k -> new ArrayList<>()).add(order);
		return order;
	}

	/** The user's orders, newest first (GetOrders; status "0" open, "1" done, "2" cancelled). */
	private Object getOrders(Request request) throws ApiError {
		return CreditStore.newestFirst(orders.getOrDefault(request.user().uid, new ArrayList<>()), request);
	}

	private List<JSONObject> addresses(User user) {
		return addresses.computeIfAbsent(user.uid, k -> new ArrayList<>());
	}

	/** The user's address with this id, or null. */
	private JSONObject address(User user, String addressid) {
		for (JSONObject address : addresses(user)) {
			if (address.getString("addressid").equals(addressid)) {
				return address;
			}
		}
		return null;
	}

	/** The user's address book in the order added, from offset start (GetAddresses; isdefault "1" or "0"). */
	private Object getAddresses(Request request) throws ApiError {
		List<JSONObject> all = addresses(request.user());
		int start = Math.min(CreditStore.number(request, "start", 0), all.size());
		int limit = CreditStore.number(request, "limit", all.size());
		return new JSONArray(new ArrayList<>(all.subList(start, Math.min(all.size(), start + limit))));
	}

	private Object getDefaultAddress(Request request) throws ApiError {
		for (JSONObject address : addresses(request.user())) {
			if ("1".equals(address.getString("isdefault"))) {
				return address;
			}
		}
		throw new ApiError("当前未设置收货地址");
	}

	/** consignee, mobile and address are all needed; a user's first address becomes the default. */
	private Object addAddress(Request request) throws ApiError {
		List<JSONObject> all = addresses(request.user());
		JSONObject address = new JSONObject(true);
		address.put("addressid", String.valueOf(++lastAddressId));
		fill(address, request);
		address.put("isdefault", all.isEmpty() ? "1" : "0");
		all.add(address);
		return null;
	}

	/** Sets the fields; isdefault "1" makes this the user's only default address. */
	private Object updateAddress(Request request) throws ApiError {
		User user = request.user();
		JSONObject address = address(user, request.param("addressid"));
		if (address == null) {
			throw new ApiError("该地址不存在");
		}
		fill(address, request);
		if ("1".equals(request.param("isdefault"))) {
			for (JSONObject other : addresses(user)) {
				other.put("isdefault", "0");
			}
			address.put("isdefault", "1");
		}
		return null;
	}

	private static void fill(JSONObject address, Request request) throws ApiError {
		address.put("consignee", request.required("consignee", "收货人姓名"));
		address.put("mobile", request.required("mobile", "联系方式"));
		address.put("address", request.required("address", "详细地址"));
	}

	private Object delAddress(Request request) throws ApiError {
		User user = request.user();
		JSONObject address = address(user, request.param("addressid"));
		if (address == null) {
			throw new ApiError("该地址不存在");
		}
		addresses(user).remove(address);
		return null;
	}
}
