/*
 * Builds, as string constants, the full request addresses used by the app's HTTP layer. Each
 * endpoint joins the private base URL_PATH, one private module prefix such as "?module=UCenter",
 * the shared "&method=" marker and a method name, so every endpoint already carries a query
 * string. The class holds no state and is never instantiated. Every field is static final and
 * built only from literals, so each is a compile-time constant that Java folds when compiling and
 * copies into any class that reads it.
 */
package com.zaltetia.android.ipolice.http;

public class HttpConstant {
	/**
	 * Each module prefix opens the query string with '?', so it is only valid directly after a
	 * base that has no query yet, as URL_PATH here; PATH_METHOD then continues the same query with
	 * '&'.
	 */
	private static final String PATH_MODULE_VIDEOSERVICE = "?module=videoService";
	private static final String PATH_MODULE_USER = "?module=UCenter";
	private static final String PATH_MODULE_SHOP_SERVICE = "?module=shopService";
	private static final String PATH_MODULE_RFID_SERVICE = "?module=rfidService";
	private static final String PATH_MODULE_CREDIT_SERVICE = "?module=creditService";
	private static final String PATH_MODULE_TEL_SERVICE = "?module=telService";
	private static final String PATH_MODULE_ALARMSERVICE = "?module=alarmService";
	private static final String PATH_MODULE_CLUE_SERVICE = "?module=clueService";
	private static final String PATH_MODULE_CMS = "?module=cms";
	private static final String PATH_MODULE_ADS = "?module=ads";
	private static final String PATH_MODULE_BUSINESS_SERVICE = "?module=businessService";
	private static final String PATH_MODULE_ADAPTER_SERVICE = "?module=adapterService";
	private static final String PATH_MODULE_COMPLAINT_SERVICE = "?module=complaintService";
	/**
	 * The method name appended after this marker ends every endpoint, so a caller that adds more
	 * query parameters has to start them with '&' rather than '?'.
	 */
	private static final String PATH_METHOD = "&method=";

	/**
	 * Shared base for every endpoint below, so changing it moves all of them at once. Because the
	 * results are compile-time constants, classes that read them only see the new value after they
	 * are recompiled.
	 */
	private final static String URL_PATH = "https://api.service.example/api/getData";

	/**
	 * Two public bases, each ending in a slash and not combined with any module here. A caller
	 * appends a file key directly, so a key with a leading slash would give a double slash in the
	 * path.
	 */
	public final static String URL_PATH_OSS = "https://image.service.example/";
	public final static String URL_PATH_OSS_REAL = "https://file.service.example/";

	/**
	 * Worked trace: URL_PATH + "?module=UCenter" + "&method=" + "login" gives the base followed by
	 * ?module=UCenter&method=login. Every other endpoint differs only in its module prefix and
	 * method name.
	 */
	public static final String URL_PATH_LOGIN = URL_PATH + PATH_MODULE_USER
			+ PATH_METHOD + "login";

	public static final String URL_PATH_REGISTER = URL_PATH + PATH_MODULE_USER
			+ PATH_METHOD + "register";

	/**
	 * Name checking is sent to the adapterService module, not to UCenter like the account calls
	 * around it.
	 */
	public static final String URL_PATH_CHECK_REPEAT_NAME = URL_PATH
			+ PATH_MODULE_ADAPTER_SERVICE + PATH_METHOD + "checkRepeatName";

	public static final String URL_PATH_GET_VALIDATE_CODE = URL_PATH
			+ PATH_MODULE_USER + PATH_METHOD + "getValidateCode";
	public static final String URL_PATH_CHECK_VALIDATE_CODE = URL_PATH
			+ PATH_MODULE_USER + PATH_METHOD + "checkValidateCode";
	public static final String URL_PATH_FIND_PWD = URL_PATH + PATH_MODULE_USER
			+ PATH_METHOD + "resetPassword";

	public static final String URL_PATH_USER_SIGN = URL_PATH + PATH_MODULE_USER
			+ PATH_METHOD + "userSign";

	public static final String URL_PATH_GET_AVATAR = URL_PATH
			+ PATH_MODULE_USER + PATH_METHOD + "getAvatar";
	public static final String URL_PATH_SET_AVATAR = URL_PATH
			+ PATH_MODULE_USER + PATH_METHOD + "setAvatar";
	/**
	 * Grouped under rfidService with the device, location and track calls rather than under the
	 * user module.
	 */
	public static final String URL_PATH_ADD_REQUEST = URL_PATH
			+ PATH_MODULE_RFID_SERVICE + PATH_METHOD + "addRequest";

	public static final String URL_PATH_GET_USER_MESSAGE = URL_PATH
			+ PATH_MODULE_USER + PATH_METHOD + "getUser";

	public static final String URL_PATH_UPDATE_USER_MESSAGE = URL_PATH
			+ PATH_MODULE_USER + PATH_METHOD + "updateUser";

	public static final String URL_PATH_UPDATE_PWD = URL_PATH
			+ PATH_MODULE_USER + PATH_METHOD + "updatePassword";

	public static final String URL_PATH_CHECK_USERS = URL_PATH
			+ PATH_MODULE_USER + PATH_METHOD + "checkUsers";

	/**
	 * delLocation goes to UCenter, while getLocation below goes to rfidService.
	 */
	public static final String URL_PATH_DEL_LOCATION = URL_PATH
			+ PATH_MODULE_USER + PATH_METHOD + "delLocation";

	public static final String URL_PATH_GET_VIDEOS = URL_PATH
			+ PATH_MODULE_VIDEOSERVICE + PATH_METHOD + "getVideos";

	public static final String URL_PATH_VISIT_VIDEO = URL_PATH
			+ PATH_MODULE_VIDEOSERVICE + PATH_METHOD + "visitVideo";
	public static final String URL_PATH_GET_VIDEO_URI = URL_PATH
			+ PATH_MODULE_VIDEOSERVICE + PATH_METHOD + "getURI";
	public static final String URL_PATH_SEARCH_VIDEOS = URL_PATH
			+ PATH_MODULE_VIDEOSERVICE + PATH_METHOD + "searchVideos";

	public static final String URL_PATH_GET_CREDITS = URL_PATH
			+ PATH_MODULE_CREDIT_SERVICE + PATH_METHOD + "getCredits";
	public static final String URL_PATH_GET_CREDIT_LOGS = URL_PATH
			+ PATH_MODULE_CREDIT_SERVICE + PATH_METHOD + "getCreditLogs";

	public static final String URL_PATH_GET_ALARMS = URL_PATH
			+ PATH_MODULE_ALARMSERVICE + PATH_METHOD + "getAlarms";

	public static final String URL_PATH_POST_ALARM = URL_PATH
			+ PATH_MODULE_ALARMSERVICE + PATH_METHOD + "postAlarm";

	public static final String URL_PATH_POST_CLUE = URL_PATH
			+ PATH_MODULE_CLUE_SERVICE + PATH_METHOD + "postClue";

	public static final String URL_PATH_GET_DEVICES = URL_PATH
			+ PATH_MODULE_RFID_SERVICE + PATH_METHOD + "getDevices";
	public static final String URL_PATH_GET_LOCATION = URL_PATH
			+ PATH_MODULE_RFID_SERVICE + PATH_METHOD + "getLocation";
	public static final String URL_PATH_GET_TRACK = URL_PATH
			+ PATH_MODULE_RFID_SERVICE + PATH_METHOD + "getTrack";

	public static final String URL_PATH_ADD_DEVICE = URL_PATH
			+ PATH_MODULE_RFID_SERVICE + PATH_METHOD + "addDevice";

	public static final String URL_PATH_UPDATE_DEVICE = URL_PATH
			+ PATH_MODULE_RFID_SERVICE + PATH_METHOD + "updateDevice";

	public static final String URL_PATH_DEL_DEVICE = URL_PATH
			+ PATH_MODULE_RFID_SERVICE + PATH_METHOD + "delDevice";

	public static final String URL_PATH_GET_THREADS = URL_PATH
			+ PATH_MODULE_CMS + PATH_METHOD + "getThreads";

	public static final String URL_PATH_POST_THREAD = URL_PATH
			+ PATH_MODULE_CMS + PATH_METHOD + "postThread";

	public static final String URL_PATH_GETCHANNELS = URL_PATH + PATH_MODULE_CMS
			+ PATH_METHOD + "getChannels";

	public static final String URL_PATH_POST_POST = URL_PATH + PATH_MODULE_CMS
			+ PATH_METHOD + "postPost";
	/**
	 * The constant name and the method sent differ: this request carries
	 * method=addReadilyPictures.
	 */
	public static final String URL_PATH_POST_PHOTO = URL_PATH + PATH_MODULE_CMS
			+ PATH_METHOD + "addReadilyPictures";

	public static final String URL_PATH_GETPOSTS = URL_PATH + PATH_MODULE_CMS
			+ PATH_METHOD + "getPosts";

	public static final String URL_PATH_VOTE_POST = URL_PATH + PATH_MODULE_CMS
			+ PATH_METHOD + "votePost";

	/**
	 * Guides, agents, departments and guide detail all share the businessService module.
	 */
	public static final String URL_PATH_GET_GUIDES = URL_PATH
			+ PATH_MODULE_BUSINESS_SERVICE + PATH_METHOD + "getGuides";
	public static final String URL_PATH_SEARCH_GUIDES = URL_PATH
			+ PATH_MODULE_BUSINESS_SERVICE + PATH_METHOD + "searchGuides";

	public static final String URL_PATH_GET_ADS = URL_PATH + PATH_MODULE_ADS
			+ PATH_METHOD + "getAds";

	public static final String URL_PATH_GET_AD_DETAIL = URL_PATH
			+ PATH_MODULE_ADS + PATH_METHOD + "getAdDetail";

	public static final String URL_PATH_POST_ORDER = URL_PATH
			+ PATH_MODULE_SHOP_SERVICE + PATH_METHOD + "postOrder";

	public static final String URL_PATH_GET_ORDERS = URL_PATH
			+ PATH_MODULE_SHOP_SERVICE + PATH_METHOD + "getOrders";

	public static final String URL_PATH_GET_GOODS = URL_PATH
			+ PATH_MODULE_SHOP_SERVICE + PATH_METHOD + "getGoods";

	public static final String URL_PATH_GET_GOODS_DETAIL = URL_PATH
			+ PATH_MODULE_SHOP_SERVICE + PATH_METHOD + "getGoodsDetail";

	public static final String URL_PATH_GET_ADDRESSES = URL_PATH
			+ PATH_MODULE_SHOP_SERVICE + PATH_METHOD + "getAddresses";

	public static final String URL_PATH_GET_DEFAULT_ADDRESS = URL_PATH
			+ PATH_MODULE_SHOP_SERVICE + PATH_METHOD + "getDefaultAddress";

	public static final String URL_PATH_ADD_ADDRESS = URL_PATH
			+ PATH_MODULE_SHOP_SERVICE + PATH_METHOD + "addAddress";

	public static final String URL_PATH_UPDATE_ADDRESS = URL_PATH
			+ PATH_MODULE_SHOP_SERVICE + PATH_METHOD + "updateAddress";

	public static final String URL_PATH_DEL_ADDRESS = URL_PATH
			+ PATH_MODULE_SHOP_SERVICE + PATH_METHOD + "delAddress";

	public static final String URL_PATH_GET_FRIENDS = URL_PATH
			+ PATH_MODULE_USER + PATH_METHOD + "getFriends";

	public static final String URL_PATH_GET_NEAR_PERSON = URL_PATH
			+ PATH_MODULE_USER + PATH_METHOD + "getNearPerson";

	public static final String URL_PATH_SEARCH_USER = URL_PATH
			+ PATH_MODULE_USER + PATH_METHOD + "searchUser";

	public static final String URL_PATH_IS_APPROVE_ADD_FRIEND = URL_PATH
			+ PATH_MODULE_USER + PATH_METHOD + "isApproveAddFriend";

	public static final String URL_PATH_GET_AGENTS = URL_PATH
			+ PATH_MODULE_BUSINESS_SERVICE + PATH_METHOD + "getAgents";

	public static final String URL_PATH_FIND_REQUEST_BYPAGE = URL_PATH
			+ PATH_MODULE_RFID_SERVICE + PATH_METHOD + "findRequestByPage";

	public static final String URL_PATH_REQ_ADD_FRIEND_LIST = URL_PATH
			+ PATH_MODULE_USER + PATH_METHOD + "reqAddFriendList";

	public static final String URL_PATH_DEL_FRIEND = URL_PATH
			+ PATH_MODULE_USER + PATH_METHOD + "delFriend";

	public static final String URL_PATH_VOTE_THREAD = URL_PATH + PATH_MODULE_CMS
			+ PATH_METHOD + "voteThread";

	public static final String URL_PATH_INVITE_FRIEND = URL_PATH
			+ PATH_MODULE_USER + PATH_METHOD + "inviteFriend";

	public static final String URL_PATH_SEARCH_FRIEND = URL_PATH
			+ PATH_MODULE_USER + PATH_METHOD + "searchFriend";

	public static final String URL_PATH_REQ_ADD_FRIEND = URL_PATH
			+ PATH_MODULE_USER + PATH_METHOD + "reqAddFriend";

	public static final String URL_PATH_GET_COMPLAINTS = URL_PATH
			+ PATH_MODULE_COMPLAINT_SERVICE + PATH_METHOD + "getComplaints";

	public static final String URL_PATH_POST_COMPLAINT = URL_PATH
			+ PATH_MODULE_COMPLAINT_SERVICE + PATH_METHOD + "postComplaint";

	/**
	 * Vehicle, driver and getVolation lookups, along with sendMail, all share the adapterService
	 * module.
	 */
	public static final String URL_PATH_GET_VEHICLES = URL_PATH
			+ PATH_MODULE_ADAPTER_SERVICE + PATH_METHOD + "getVehicles";
	public static final String URL_PATH_GET_DRIVER = URL_PATH
			+ PATH_MODULE_ADAPTER_SERVICE + PATH_METHOD + "getDriver";
	/**
	 * The method name is sent exactly as spelled here, so editing the string changes the request
	 * the server receives.
	 */
	public static final String URL_PATH_GET_VOLATION = URL_PATH
			+ PATH_MODULE_ADAPTER_SERVICE + PATH_METHOD + "getVolation";
	
	public static final String URL_PATH_SEND_MAIL = URL_PATH
			+ PATH_MODULE_ADAPTER_SERVICE + PATH_METHOD + "sendMail";

	/**
	 * Alarm statistics are requested from the cms module, not from alarmService where getAlarms
	 * and postAlarm are sent.
	 */
	public static final String URL_PATH_GET_ALARM_STATISTICS = URL_PATH
			+ PATH_MODULE_CMS + PATH_METHOD + "getAlarmStatistics";

	/**
	 * The insert and update methods are spelled with a lowercase 'a' in Cardauthenticity, and the
	 * strings are sent as written.
	 */
	public static final String URL_PATH_INSERT_CARD_AUTHENTICITY = URL_PATH
			+ PATH_MODULE_TEL_SERVICE + PATH_METHOD + "insertCardauthenticity";

	public static final String URL_PATH_UPDATE_CARD_AUTHENTICITY = URL_PATH
			+ PATH_MODULE_TEL_SERVICE + PATH_METHOD + "updateCardauthenticity";

	public static final String URL_PATH_MOVE_CAR = URL_PATH
			+ PATH_MODULE_TEL_SERVICE + PATH_METHOD + "moveCar";

	public static final String URL_PATH_SEARCH_TELS = URL_PATH
			+ PATH_MODULE_TEL_SERVICE + PATH_METHOD + "searchTels";

	public static final String URL_PATH_GET_DEPARTMENTS = URL_PATH
			+ PATH_MODULE_BUSINESS_SERVICE + PATH_METHOD + "getDepartments";

	public static final String URL_PATH_GET_GUIDE_DETAIL = URL_PATH
			+ PATH_MODULE_BUSINESS_SERVICE + PATH_METHOD + "getGuideDetail";
	public static final String URL_PATH_GET_THREADS_NEARBY = URL_PATH
			+ PATH_MODULE_CMS + PATH_METHOD + "getThreadsNearBy";
	/**
	 * The constant says MY_THREADS, but the method sent is findMyThreads, unlike its get-prefixed
	 * neighbours.
	 */
	public static final String URL_PATH_GET_MY_THREADS = URL_PATH
			+ PATH_MODULE_CMS + PATH_METHOD + "findMyThreads";
	/**
	 * URL_PATH_GETTHREADDETAIL, URL_PATH_GETCHANNELS and URL_PATH_GETPOSTS have no underscore
	 * after GET, so a search for "GET_" misses these three.
	 */
	public static final String URL_PATH_GETTHREADDETAIL = URL_PATH
			+ PATH_MODULE_CMS + PATH_METHOD + "getThreadDetail";

}
