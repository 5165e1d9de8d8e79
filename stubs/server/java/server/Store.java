// Replacement of the app's server for this project (not the real server): the data, held in memory and
// loaded from the seed file, and every action the app calls. Each public method named with a capital
// letter that takes a Req is the action of that name.
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.Function;
import java.util.function.Predicate;

public class Store {
	static final int PAGE = 10;
	static final String PLACEHOLDER = "placeholder.png";
	static final DateTimeFormatter SECONDS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	static final Map<Integer, String> BOOKINGS = Map.of(2, "KTV预定", 3, "宾馆预订", 4, "饭店预订", 5, "快递预定",
			8, "洗浴预定", 9, "酒吧预定", 10, "娱乐预定", 11, "医院预定", 12, "生活服务预定");

	/** Category code -> [parent code (0 at top level), title]. */
	final Map<Integer, JSONArray> cats = new HashMap<>();
	final List<JSONObject> users, companies, comments, orders, favs, news, posters, discounts, tickets, posts, buses;
	final List<JSONObject> feedback = new ArrayList<>();
	final Map<String, Integer> ratings = new HashMap<>();
	final Map<String, byte[]> uploads = new HashMap<>();
	final JSONObject weather, splash;
	final File picsDir;
	final Map<String, Method> actions = new HashMap<>();
	/** One id sequence for all entries, so an id alone names a favourite's target. */
	int nextId;

	Store(File seed) throws IOException {
		JSONObject j = new JSONObject(Files.readString(seed.toPath()));
		picsDir = new File(seed.getAbsoluteFile().getParentFile(), "pics");
		JSONObject c = j.getJSONObject("categories");
		for (String code : c.keySet())
			cats.put(Integer.valueOf(code), c.getJSONArray(code));
		users = rows(j, "users");
		companies = rows(j, "companies");
		comments = rows(j, "comments");
		orders = rows(j, "orders");
		favs = rows(j, "favs");
		news = rows(j, "news");
		posters = rows(j, "posters");
		discounts = rows(j, "discounts");
		tickets = rows(j, "tickets");
		posts = rows(j, "posts");
		buses = rows(j, "buses");
		weather = j.getJSONObject("weather");
		splash = j.getJSONObject("splash");
		for (List<JSONObject> l : List.of(users, companies, comments, orders, favs, news, posters, discounts, tickets, posts, buses))
			for (JSONObject o : l)
				nextId = Math.max(nextId, o.getInt("id") + 1);
		for (Method m : Store.class.getMethods())
			if (Character.isUpperCase(m.getName().charAt(0)) && Arrays.equals(m.getParameterTypes(), new Class<?>[] { Req.class }))
				actions.put(m.getName().toLowerCase(), m);
	}

	synchronized JSONObject call(String action, Req r) throws Exception {
		Method m = actions.get(action.toLowerCase());
		return m == null ? fail("未知操作: " + action) : (JSONObject) m.invoke(this, r);
	}

	/** An uploaded picture or one from pics/; null when there is none of that name. */
	synchronized byte[] picture(String name) throws IOException {
		if (uploads.containsKey(name))
			return uploads.get(name);
		File f = new File(picsDir, name);
		return name.contains("/") || name.contains("\\") || !f.isFile() ? null : Files.readAllBytes(f.toPath());
	}

	// ---------------------------------------------------------------- helpers

	static List<JSONObject> rows(JSONObject j, String key) {
		List<JSONObject> l = new ArrayList<>();
		JSONArray a = j.optJSONArray(key);
		for (int i = 0; a != null && i < a.length(); i++)
			l.add(a.getJSONObject(i));
		return l;
	}

	static JSONObject ok(String info) {
		return new JSONObject().put("status", 1).put("info", info);
	}

	static JSONObject fail(String info) {
		return new JSONObject().put("status", 0).put("info", info).put("data", new JSONArray());
	}

	/** Copies the keys as text ("" when missing). */
	static JSONObject copy(JSONObject to, JSONObject from, String... keys) {
		for (String k : keys)
			to.put(k, from.optString(k));
		return to;
	}

	static List<JSONObject> where(List<JSONObject> l, Predicate<JSONObject> p) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject o : l)
			if (p.test(o))
				out.add(o);
		return out;
	}

	static JSONObject first(List<JSONObject> l, Predicate<JSONObject> p) {
		List<JSONObject> found = where(l, p);
		return found.isEmpty() ? null : found.get(0);
	}

	static JSONObject byId(List<JSONObject> l, int id) {
		return first(l, o -> o.optInt("id") == id);
	}

	static Predicate<JSONObject> of(int userid) {
		return o -> o.optInt("userid") == userid;
	}

	/** Newest first: ids grow as entries are made. */
	static List<JSONObject> newest(List<JSONObject> l) {
		l.sort(Comparator.comparingInt((JSONObject o) -> o.optInt("id")).reversed());
		return l;
	}

	/** One page (10 rows, pageindex from 1) of the items, each turned into a reply row. */
	static JSONObject page(Req r, List<JSONObject> items, Function<JSONObject, JSONObject> row) {
		JSONArray data = new JSONArray();
		for (int i = (r.page() - 1) * PAGE; i < Math.min(items.size(), r.page() * PAGE); i++)
			data.put(row.apply(items.get(i)));
		return ok("").put("data", data);
	}

	static long now() {
		return System.currentTimeMillis() / 1000;
	}

	static String url(Req r, String name) {
		return name.isEmpty() || name.startsWith("http") ? name : "http://" + r.host + WhhServer.PICS + name;
	}

	/** An entry's picture names; entries without any show the placeholder, except market posts. */
	static JSONArray pics(JSONObject e) {
		JSONArray a = e.optJSONArray("pics");
		return a != null && a.length() > 0 ? a : e.has("kind") ? new JSONArray() : new JSONArray().put(PLACEHOLDER);
	}

	static String firstPic(Req r, JSONObject e) {
		return url(r, pics(e).optString(0));
	}

	/** [{"url":...}] for every picture of the entry. */
	static JSONArray picArray(Req r, JSONObject e) {
		JSONArray out = new JSONArray();
		for (Object name : pics(e))
			out.put(new JSONObject().put("url", url(r, (String) name)));
		return out;
	}

	/** Comma-joined picture names (or URLs, cut after "server/") as a list of names. */
	static JSONArray picNames(String pic) {
		JSONArray a = new JSONArray();
		for (String p : pic.split(",")) {
			p = p.trim();
			p = p.contains("server/") ? p.substring(p.indexOf("server/") + 7) : p;
			if (!p.isEmpty())
				a.put(p);
		}
		return a;
	}

	/** The parent category code, or the code itself for a top-level category. */
	int top(int type) {
		JSONArray c = cats.get(type);
		return c == null || c.getInt(0) == 0 ? type : c.getInt(0);
	}

	String catTitle(int type) {
		return cats.containsKey(type) ? cats.get(type).getString(1) : "";
	}

	/** Whether an entry's category is one of the codes or a child of one; no codes means any. */
	boolean inCats(JSONObject e, Collection<Integer> codes) {
		return codes.isEmpty() || codes.contains(e.optInt("type")) || codes.contains(top(e.optInt("type")));
	}

	static Set<Integer> codes(String list) {
		Set<Integer> s = new HashSet<>();
		for (String c : list.split(","))
			if (c.trim().matches("\\d+"))
				s.add(Integer.parseInt(c.trim()));
		return s;
	}

	/** What an entry is called: its title, a company's name or a bus line's number. */
	static String title(JSONObject e) {
		return e.has("title") ? e.optString("title") : e.optString("name", e.optString("busnum"));
	}

	static long distance(JSONObject e, double lat, double lng) {
		double la = Math.toRadians(e.optDouble("latitude", 0)), lo = Math.toRadians(e.optDouble("longitude", 0));
		double a = Math.pow(Math.sin((la - Math.toRadians(lat)) / 2), 2)
				+ Math.cos(la) * Math.cos(Math.toRadians(lat)) * Math.pow(Math.sin((lo - Math.toRadians(lng)) / 2), 2);
		return Math.round(2 * 6371000 * Math.asin(Math.sqrt(a)));
	}

	/** "1" not started, "2" running, "3" ended. */
	static String timeType(JSONObject d) {
		long t = now();
		ZoneId zone = ZoneId.systemDefault();
		return t < LocalDateTime.parse(d.optString("start"), SECONDS).atZone(zone).toEpochSecond() ? "1"
				: t <= LocalDateTime.parse(d.optString("end"), SECONDS).atZone(zone).toEpochSecond() ? "2" : "3";
	}

	JSONObject user(int id) {
		return byId(users, id);
	}

	/** Companies, bus lines, news and discounts can be favourites. */
	JSONObject favTarget(int id) {
		for (List<JSONObject> l : List.of(companies, buses, news, discounts))
			if (byId(l, id) != null)
				return byId(l, id);
		return null;
	}

	// ---------------------------------------------------------------- accounts

	JSONObject userReply(Req r, JSONObject reply, JSONObject u) {
		String photo = url(r, u.optString("photo"));
		return copy(reply, u, "username", "nickname", "phone", "qq", "sex").put("userid", u.getInt("id")).put("photo", photo).put("pic", photo);
	}

	JSONObject newUser(String name, String pwd, String nickname) {
		JSONObject u = new JSONObject().put("id", nextId++).put("username", name).put("password", pwd).put("nickname", nickname);
		users.add(u);
		return u;
	}

	public JSONObject DoRegister(Req r) {
		String name = r.s("username"), pwd = r.s("pwd");
		if (name.isEmpty() || pwd.isEmpty())
			return fail("用户名和密码不能为空");
		if (first(users, u -> u.optString("username").equals(name)) != null)
			return fail("用户名已存在");
		return userReply(r, ok("注册成功"), newUser(name, pwd, ""));
	}

	public JSONObject DoLogin(Req r) {
		JSONObject u = first(users, x -> x.optString("username").equals(r.s("username")));
		if (u == null || r.s("pwd").isEmpty() || !u.optString("password").equals(r.s("pwd")))
			return fail("用户名或密码错误");
		return userReply(r, ok("登录成功"), u);
	}

	/** The account bound to (type, uid), made on first use with the name sns{type}_{uid} and no password. */
	public JSONObject DoSnSLogin(Req r) {
		String type = r.s("type"), uid = r.s("uid"), sns = type + ":" + uid;
		if (uid.isEmpty())
			return fail("第三方登录失败");
		JSONObject u = first(users, x -> x.optString("sns").equals(sns));
		if (u == null)
			u = newUser("sns" + type + "_" + uid, "", r.s("nickname")).put("sns", sns).put("photo", r.s("imgurl"));
		return userReply(r, ok("登录成功"), u);
	}

	public JSONObject GetUserInfo(Req r) {
		JSONObject u = user(r.i("userid"));
		if (u == null)
			return fail("用户不存在");
		int id = u.getInt("id");
		return userReply(r, ok(""), u).put("points", "" + u.optInt("points")).put("checkdays", u.optInt("checkdays"))
				.put("booknum", where(orders, of(id)).size()).put("favnum", where(favs, of(id)).size())
				.put("seckillnum", "" + where(tickets, t -> t.optInt("userid") == id && t.optInt("kind") == 26).size());
	}

	public JSONObject UpdateUserInfo(Req r) {
		JSONObject u = user(r.i("userid"));
		if (u == null)
			return fail("用户不存在");
		for (String k : new String[] { "sex", "nickname", "qq", "phone" })
			u.put(k, r.s(k));
		return ok("修改成功");
	}

	public JSONObject DoUpdatePassword(Req r) {
		JSONObject u = user(r.i("userid"));
		if (u == null)
			return fail("用户不存在");
		if (!u.optString("password").equals(r.s("oldpwd")))
			return fail("原密码错误");
		if (r.s("pwd").isEmpty())
			return fail("新密码不能为空");
		u.put("password", r.s("pwd"));
		return ok("修改成功");
	}

	/** Once a calendar day: a point and a day more. */
	public JSONObject CheckIn(Req r) {
		JSONObject u = user(r.i("userid"));
		if (u == null)
			return fail("请先登录");
		String today = LocalDate.now().toString();
		if (today.equals(u.optString("last_checkin")))
			return fail("今天已经签到过了");
		u.put("last_checkin", today).put("points", u.optInt("points") + 1).put("checkdays", u.optInt("checkdays") + 1);
		return ok("签到成功");
	}

	/** The app rating (1-10), one per user. */
	public JSONObject ScoreAdd(Req r) {
		int score = r.i("score");
		if (score < 1 || score > 10)
			return fail("请选择评分");
		ratings.put(r.s("userid").isEmpty() ? r.s("username") : r.s("userid"), score);
		return ok("提交成功");
	}

	/** Stores a feedback message. */
	public JSONObject GetFeedBack(Req r) {
		if (r.s("messageinfo").trim().isEmpty())
			return fail("请输入反馈内容");
		feedback.add(new JSONObject().put("userid", r.i("my_id")).put("text", r.s("messageinfo")).put("time", now()));
		return ok("提交成功");
	}

	// ---------------------------------------------------------------- home

	public JSONObject GetPoster(Req r) {
		JSONArray data = new JSONArray();
		for (JSONObject p : posters)
			data.put(copy(new JSONObject(), p, "url", "sourcetitle").put("id", p.getInt("id")).put("poster_title", p.optString("title"))
					.put("poster_pic", firstPic(r, p)).put("poster_detail", p.optString("detail")).put("urltype", p.optInt("urltype"))
					.put("sourceid", p.optInt("sourceid")).put("sourcetype", p.optInt("sourcetype")));
		return ok("").put("rooturl", "").put("data", data);
	}

	public JSONObject GetSplashPoster(Req r) {
		return ok("").put("pic", url(r, splash.optString("pic"))).put("title", splash.optString("title"));
	}

	public JSONObject GetWeather(Req r) {
		return ok("").put("weatherinfo", weather);
	}

	// ---------------------------------------------------------------- companies, comments, bookings

	/** The rounded average of the company's rated comments. */
	int star(JSONObject c) {
		List<JSONObject> rated = where(comments, m -> m.optInt("companyid") == c.getInt("id") && m.optInt("star") > 0);
		return (int) Math.round(rated.stream().mapToInt(m -> m.optInt("star")).average().orElse(0));
	}

	JSONObject companyReply(Req r, JSONObject o, JSONObject c, long distance) {
		int type = c.optInt("type");
		return copy(o, c, "name", "address", "introduce", "phone", "latitude", "longitude").put("id", c.getInt("id"))
				.put("pic", firstPic(r, c)).put("star", star(c)).put("distance", distance).put("type", "" + type)
				.put("pid", "" + top(type)).put("cate_title", catTitle(type));
	}

	/** Companies of the category (or its children; 0 = all), nearest first when a location is sent. */
	public JSONObject GetCompany(Req r) {
		List<Integer> type = r.i("type") == 0 ? List.of() : List.of(r.i("type"));
		double lat = r.d("latitude"), lng = r.d("longitude");
		boolean located = lat != 0 && lng != 0;
		List<JSONObject> l = where(companies, c -> inCats(c, type));
		if (located)
			l.sort(Comparator.comparingLong(c -> distance(c, lat, lng)));
		return page(r, l, c -> companyReply(r, new JSONObject(), c, located ? distance(c, lat, lng) : 0));
	}

	/** The company with its notice as info, its pictures, and its newest comment as com_* (and again as the other parser's keys). */
	public JSONObject GetCompanyDetail(Req r) {
		JSONObject c = byId(companies, r.i("id"));
		if (c == null)
			return fail("商家不存在");
		List<JSONObject> l = newest(where(comments, m -> m.optInt("companyid") == c.getInt("id")));
		JSONObject m = l.isEmpty() ? new JSONObject() : commentRow(r, l.get(0));
		return companyReply(r, ok(c.optString("notice")), c, 0).put("isbook", c.optInt("isbook")).put("sale_avg", c.optString("sale_avg"))
				.put("picarray", picArray(r, c)).put("com_userid", m.optString("userid")).put("com_username", m.optString("username"))
				.put("com_userpic", m.optString("userpic")).put("com_star", m.optString("star", "0")).put("com_time", m.optInt("time"))
				.put("com_comment", m.optString("comment")).put("userid", m.optString("userid")).put("username", m.optString("username"))
				.put("photo", m.optString("userpic")).put("star", m.optInt("star")).put("time", m.optInt("time")).put("comment", m.optString("comment"));
	}

	JSONObject commentRow(Req r, JSONObject m) {
		JSONObject u = user(m.optInt("userid"));
		String pic = u == null ? "" : url(r, u.optString("photo"));
		String name = u == null ? "" : u.optString("nickname").isEmpty() ? u.optString("username") : u.optString("nickname");
		return new JSONObject().put("userid", "" + m.optInt("userid")).put("username", name).put("userpic", pic).put("photo", pic)
				.put("star", "" + m.optInt("star")).put("time", "" + m.optLong("time")).put("comment", m.optString("content"));
	}

	public JSONObject GetCompanyComments(Req r) {
		return page(r, newest(where(comments, m -> m.optInt("companyid") == r.i("companyid"))), m -> commentRow(r, m));
	}

	/** Adds a comment (a star of "null" is 0 and left out of the company's average). */
	public JSONObject SetCompanyComments(Req r) {
		if (user(r.i("userid")) == null)
			return fail("请先登录");
		if (byId(companies, r.i("companyid")) == null)
			return fail("商家不存在");
		if (r.s("content").trim().isEmpty())
			return fail("请输入评论内容");
		comments.add(new JSONObject().put("id", nextId++).put("companyid", r.i("companyid")).put("userid", r.i("userid")).put("type", r.i("type"))
				.put("content", r.s("content")).put("star", Math.max(0, Math.min(5, Math.round(r.d("star"))))).put("time", now()));
		return ok("评论成功");
	}

	/** A booking; companyid 0 (sent by some screens) is kept with no company name. */
	public JSONObject OrdersAdd(Req r) {
		if (user(r.i("userid")) == null)
			return fail("请先登录");
		if (r.i("num") <= 0)
			return fail("请输入正确的预订人数");
		if (r.s("checkdate").isEmpty())
			return fail("请选择预订时间");
		orders.add(copy(new JSONObject(), r.asJson(), "username", "phone", "checkdate", "demand").put("id", nextId++).put("userid", r.i("userid"))
				.put("companyid", r.i("companyid")).put("num", r.i("num")).put("type", r.i("type")).put("created", now()));
		return ok("预订成功");
	}

	public JSONObject GetMyOrders(Req r) {
		return page(r, newest(where(orders, of(r.i("userid")))), o -> {
			JSONObject c = byId(companies, o.optInt("companyid"));
			return copy(new JSONObject(), o, "checkdate", "demand").put("id", "" + o.getInt("id")).put("name", c == null ? "" : c.optString("name"))
					.put("num", o.optInt("num")).put("type", BOOKINGS.getOrDefault(o.optInt("type"), "预订"));
		});
	}

	public JSONObject OrdersDelete(Req r) {
		JSONObject o = first(orders, x -> x.optInt("id") == r.i("orderid") && x.optInt("userid") == r.i("userid"));
		if (o == null)
			return fail("订单不存在");
		orders.remove(o);
		return ok("删除成功");
	}

	// ---------------------------------------------------------------- favourites

	/** Once per (user, target); the row keeps the type sent (the target's when none is sent). */
	public JSONObject FavAdd(Req r) {
		int userid = r.i("userid"), favid = r.i("favid");
		if (user(userid) == null)
			return fail("请先登录");
		JSONObject t = favTarget(favid);
		if (t == null)
			return fail("收藏对象不存在");
		if (first(favs, f -> f.optInt("userid") == userid && f.optInt("favid") == favid) != null)
			return fail("您已经收藏过了");
		int type = r.i("type") == 0 ? t.optInt("type") : r.i("type");
		favs.add(new JSONObject().put("id", nextId++).put("userid", userid).put("favid", favid).put("type", type).put("created", now()));
		return ok("收藏成功");
	}

	/** Deletes by (user, target); the type is not needed. */
	public JSONObject FavDelete(Req r) {
		JSONObject f = first(favs, x -> x.optInt("userid") == r.i("userid") && x.optInt("favid") == r.i("favid"));
		if (f == null)
			return fail("收藏不存在");
		favs.remove(f);
		return ok("删除成功");
	}

	/** The user's favourites whose target is in the category or a child of it. */
	List<JSONObject> favsIn(int userid, int code) {
		return newest(where(favs, f -> f.optInt("userid") == userid && favTarget(f.optInt("favid")) != null
				&& inCats(favTarget(f.optInt("favid")), List.of(code))));
	}

	/** One row shape for every group: the keys all the fav lists read, filled from the target. */
	JSONObject favList(Req r, int code) {
		return page(r, favsIn(r.i("userid"), code), f -> {
			JSONObject t = favTarget(f.optInt("favid"));
			String address = t.has("destination") ? t.optString("start") + "-" + t.optString("destination") : t.optString("address");
			return copy(new JSONObject(), t, "phone", "subtitle", "start", "end").put("id", t.getInt("id")).put("type", "" + f.optInt("type"))
					.put("name", title(t)).put("title", title(t)).put("pic", firstPic(r, t)).put("address", address)
					.put("star", companies.contains(t) ? star(t) : 0).put("cate_title", catTitle(t.optInt("type"))).put("on_time", t.optString("time"));
		});
	}

	public JSONObject GetFavRestaurant(Req r) { return favList(r, 4); }
	public JSONObject GetFavHotel(Req r) { return favList(r, 3); }
	public JSONObject GetFavFun(Req r) { return favList(r, 19); }
	public JSONObject GetFavBar(Req r) { return favList(r, 6); }
	public JSONObject GetFavBath(Req r) { return favList(r, 7); }
	public JSONObject GetFavShop(Req r) { return favList(r, 8); }
	public JSONObject GetFavTransport(Req r) { return favList(r, 15); }
	public JSONObject GetFavLife(Req r) { return favList(r, 21); }
	public JSONObject GetFavHospital(Req r) { return favList(r, 10); }
	public JSONObject GetFavNews(Req r) { return favList(r, 24); }
	public JSONObject GetFavDiscount(Req r) { return favList(r, 68); }

	public JSONObject GetFavNum(Req r) {
		int id = r.i("sns_id");
		if (user(id) == null)
			return fail("请先登录");
		String[] keys = { "restaurantNum", "hotelNum", "entertainmentNum", "shoppingNum", "trafficNum", "lifeNum", "newNum", "favorableNum" };
		int[] groups = { 4, 3, 19, 8, 15, 21, 24, 68 };
		JSONObject o = ok("");
		for (int i = 0; i < keys.length; i++)
			o.put(keys[i], "" + favsIn(id, groups[i]).size());
		return o;
	}

	// ---------------------------------------------------------------- news

	JSONObject newsReply(Req r, JSONObject o, JSONObject n) {
		return copy(o, n, "title", "subtitle", "detail", "time").put("id", n.getInt("id")).put("pic", firstPic(r, n))
				.put("on_time", n.optString("time")).put("type", "" + n.optInt("type"));
	}

	public JSONObject GetNews(Req r) {
		int type = r.i("type");
		return page(r, newest(where(news, n -> type == 0 || n.optInt("type") == type)), n -> newsReply(r, new JSONObject(), n));
	}

	public JSONObject GetNewsDetail(Req r) {
		JSONObject n = byId(news, r.i("id"));
		return n == null ? fail("资讯不存在") : newsReply(r, ok(""), n).put("picarray", picArray(r, n));
	}

	// ---------------------------------------------------------------- discounts: 25 coupon, 26 seckill, 27 VIP card

	JSONObject discountReply(Req r, JSONObject o, JSONObject d) {
		return copy(o, d, "title", "start", "end", "discount", "discountinfo", "linkuser", "phone").put("id", "" + d.getInt("id"))
				.put("pic", firstPic(r, d)).put("time_type", timeType(d)).put("type", "" + d.optInt("type"))
				.put("seckillNumber", "" + d.optInt("remaining")).put("picarray", picArray(r, d));
	}

	public JSONObject GetDiscountActivity(Req r) {
		int type = r.i("type");
		return page(r, newest(where(discounts, d -> type == 0 || d.optInt("type") == type)), d -> discountReply(r, new JSONObject(), d));
	}

	JSONObject ticket(int userid, int discountid) {
		return first(tickets, t -> t.optInt("userid") == userid && t.optInt("discountid") == discountid);
	}

	/** is_coupon: whether the sent user holds a ticket of it. */
	public JSONObject GetDiscountDetail(Req r) {
		JSONObject d = byId(discounts, r.i("id"));
		if (d == null)
			return fail("活动不存在");
		return discountReply(r, ok(""), d).put("is_coupon", ticket(r.i("userid"), d.getInt("id")) == null ? "0" : "1");
	}

	/** Claims a coupon, once per user; the reply's id is the new ticket's. */
	public JSONObject AddCoupon(Req r) {
		JSONObject d = byId(discounts, r.i("id"));
		JSONObject no = claimFails(r, d, 25, "优惠券不存在", "活动尚未开始", "活动已结束", "您已领取过此券", "电子优惠券已被抢购完毕!");
		return no != null ? no : ok("领取成功").put("id", "" + newTicket(r.i("userid"), d).getInt("id"));
	}

	/** Wins a seckill, once per user and not before its start. */
	public JSONObject AddSeckill(Req r) {
		JSONObject d = byId(discounts, r.i("disid"));
		JSONObject no = claimFails(r, d, 26, "秒杀不存在", "秒杀尚未开始", "秒杀已结束", "您已参与过该秒杀", "已被抢光");
		if (no != null)
			return no;
		newTicket(r.i("userid"), d);
		return ok("秒杀成功").put("secleftnum", "" + d.optInt("remaining"));
	}

	/** Why the user may not claim the discount (messages in the order of the checks), or null. */
	JSONObject claimFails(Req r, JSONObject d, int type, String... why) {
		if (user(r.i("userid")) == null)
			return fail("用户不存在");
		if (d == null || d.optInt("type") != type)
			return fail(why[0]);
		if (!timeType(d).equals("2"))
			return fail(timeType(d).equals("1") ? why[1] : why[2]);
		if (ticket(r.i("userid"), d.getInt("id")) != null)
			return fail(why[3]);
		return d.optInt("remaining") > 0 ? null : fail(why[4]);
	}

	JSONObject newTicket(int userid, JSONObject d) {
		d.put("remaining", d.optInt("remaining") - 1);
		JSONObject t = new JSONObject().put("id", nextId++).put("userid", userid).put("discountid", d.getInt("id")).put("kind", d.optInt("type"));
		tickets.add(t);
		return t;
	}

	/** The discount under the ticket's id; seckill_status "0" valid, "2" expired (nothing marks a ticket used). */
	JSONObject ticketReply(Req r, JSONObject o, JSONObject t) {
		JSONObject d = byId(discounts, t.optInt("discountid"));
		return discountReply(r, o, d).put("id", "" + t.getInt("id")).put("discountid", "" + d.getInt("id"))
				.put("seckill_status", timeType(d).equals("3") ? "2" : "0");
	}

	/** The user's coupons and seckills; a type 25 or 26 narrows it. */
	public JSONObject GetMySeckill(Req r) {
		int type = r.i("type");
		return page(r, newest(where(tickets, t -> t.optInt("userid") == r.i("userid") && (type == 0 || t.optInt("kind") == type))),
				t -> ticketReply(r, new JSONObject(), t));
	}

	/** A ticket of the user, by its own id or by its discount's id. */
	public JSONObject GetMySeckillDetail(Req r) {
		JSONObject t = first(tickets, x -> x.optInt("userid") == r.i("userid") && x.optInt("id") == r.i("id"));
		t = t != null ? t : ticket(r.i("userid"), r.i("id"));
		return t == null ? fail("没有找到该券") : ticketReply(r, ok(""), t);
	}

	// ---------------------------------------------------------------- market posts (building, sale, invite, apply) and upload

	static final String[] POST_KEYS = { "title", "content", "price", "phone", "address", "coordinate", "cate_id", "new_old", "contact",
			"com_name", "job_name", "salary", "exp", "num", "education", "name", "sex", "age", "qq", "email" };

	/** The market code: 70 求租, 71 出租 (building cate_id 1/2), 72 出售, 73 求购 (sale 3/4), 74 招聘, 75 求职. */
	static int marketType(JSONObject p) {
		String cate = p.optString("cate_id");
		switch (p.optString("kind")) {
		case "building": return cate.equals("1") ? 70 : 71;
		case "sale": return cate.equals("3") ? 72 : 73;
		case "invite": return 74;
		default: return 75;
		}
	}

	/** A new post of the kind from the sent keys; cate_id defaults to cate (jobs get 5 and 6). */
	JSONObject post(Req r, String kind, String cate) {
		if (r.s("title").trim().isEmpty())
			return fail("请输入标题");
		if (user(r.i("userid")) == null)
			return fail("请先登录");
		JSONObject p = copy(new JSONObject(), r.asJson(), POST_KEYS).put("id", nextId++).put("kind", kind).put("userid", r.i("userid"))
				.put("created", now()).put("pics", picNames(r.s("pic")));
		if (p.optString("cate_id").isEmpty())
			p.put("cate_id", cate);
		posts.add(p.put("type", marketType(p)));
		return ok("发布成功").put("id", p.getInt("id"));
	}

	public JSONObject SetBuildingPost(Req r) { return post(r, "building", "2"); }
	public JSONObject SetInvitePost(Req r) { return post(r, "invite", "5"); }
	public JSONObject SetApplyPost(Req r) { return post(r, "apply", "6"); }

	/** The contact person may come as contact, linkuser or username. */
	public JSONObject SetSalePost(Req r) {
		for (String k : new String[] { "linkuser", "username" })
			if (r.s("contact").isEmpty())
				r.params.put("contact", r.s(k));
		return post(r, "sale", "4");
	}

	/** Owner only; the values sent replace the stored ones, and pic replaces the picture list. */
	public JSONObject UpdateBuildingPost(Req r) {
		JSONObject p = byId(posts, r.i("id"));
		if (p == null)
			return fail("帖子不存在");
		if (p.optInt("userid") != r.i("userid"))
			return fail("无权修改此帖子");
		for (String k : POST_KEYS)
			if (!r.s(k).isEmpty())
				p.put(k, r.s(k));
		if (!r.s("pic").isEmpty())
			p.put("pics", picNames(r.s("pic")));
		p.put("type", marketType(p));
		return ok("修改成功");
	}

	/** Deletes the user's post by id; the type is not needed. */
	public JSONObject DeleteMyPost(Req r) {
		JSONObject p = first(posts, x -> x.optInt("id") == r.i("id") && x.optInt("userid") == r.i("userid"));
		if (p == null)
			return fail("帖子不存在");
		posts.remove(p);
		return ok("删除成功");
	}

	/** Keeps the picture in memory and answers its name, served under /upload/server/. */
	public JSONObject SetMarketPostImage(Req r) {
		if (r.file == null || r.file.length == 0)
			return fail("上传失败");
		boolean png = r.file.length > 4 && r.file[1] == 'P' && r.file[2] == 'N' && r.file[3] == 'G';
		String name = LocalDate.now().toString().replace("-", "") + "_" + nextId++ + (png ? ".png" : ".jpg");
		uploads.put(name, r.file);
		return ok("上传成功").put("data", name);
	}

	JSONObject postRow(Req r, JSONObject p) {
		return copy(new JSONObject(), p, POST_KEYS).put("id", "" + p.getInt("id")).put("pic", firstPic(r, p)).put("type", "" + p.optInt("type"));
	}

	JSONObject postList(Req r, String kind, Predicate<JSONObject> p) {
		return page(r, newest(where(posts, x -> x.optString("kind").equals(kind) && p.test(x))), x -> postRow(r, x));
	}

	/** The type sent to the building and sale lists selects the cate_id. */
	static Predicate<JSONObject> cate(Req r) {
		return p -> r.s("type").isEmpty() || p.optString("cate_id").equals(r.s("type"));
	}

	public JSONObject GetBuildList(Req r) { return postList(r, "building", cate(r)); }
	public JSONObject GetSaleList(Req r) { return postList(r, "sale", cate(r)); }
	public JSONObject GetInviteList(Req r) { return postList(r, "invite", p -> true); }
	public JSONObject GetApplyList(Req r) { return postList(r, "apply", p -> true); }
	public JSONObject GetMyPostBuilding(Req r) { return postList(r, "building", of(r.i("userid"))); }
	public JSONObject GetMyPostSale(Req r) { return postList(r, "sale", of(r.i("userid"))); }
	public JSONObject GetMyPostInvite(Req r) { return postList(r, "invite", of(r.i("userid"))); }
	public JSONObject GetMyPostApply(Req r) { return postList(r, "apply", of(r.i("userid"))); }

	/** In a data object; pic is [{url}]; username is the contact person. */
	JSONObject postDetail(Req r, String kind) {
		JSONObject p = first(posts, x -> x.optInt("id") == r.i("id") && x.optString("kind").equals(kind));
		return p == null ? fail("帖子不存在") : ok("").put("data", postRow(r, p).put("pic", picArray(r, p)).put("username", p.optString("contact")));
	}

	public JSONObject GetBuildDetail(Req r) { return postDetail(r, "building"); }
	public JSONObject GetSaleDetail(Req r) { return postDetail(r, "sale"); }
	public JSONObject GetInviteDetail(Req r) { return postDetail(r, "invite"); }
	public JSONObject GetApplyDetail(Req r) { return postDetail(r, "apply"); }

	/** Counts of the user's posts per kind. */
	public JSONObject GetMarketNum(Req r) {
		int id = r.i("sns_id");
		if (user(id) == null)
			return fail("请先登录");
		JSONObject o = ok("");
		for (String[] k : new String[][] { { "apply", "appleJob" }, { "invite", "inviteJob" }, { "building", "rent" }, { "sale", "second" } })
			o.put(k[1], "" + where(posts, p -> p.optInt("userid") == id && p.optString("kind").equals(k[0])).size());
		return o;
	}

	// ---------------------------------------------------------------- traffic, search, map

	JSONObject busReply(JSONObject o, JSONObject b) {
		return copy(o, b, "busnum", "start", "destination", "departuretime", "price", "drivecicuit", "phone", "company", "frequency",
				"latitude", "longitude").put("id", "" + b.getInt("id")).put("type", "" + b.optInt("type"));
	}

	/** Bus lines (16, the default) or long-distance lines (18), in line order. */
	public JSONObject GetBus(Req r) {
		int type = r.i("type") == 0 ? 16 : r.i("type");
		return page(r, where(buses, b -> b.optInt("type") == type), b -> busReply(new JSONObject(), b));
	}

	public JSONObject GetBusDetail(Req r) {
		JSONObject b = byId(buses, r.i("id"));
		return b == null ? fail("线路不存在") : busReply(ok(""), b);
	}

	/** Titles containing s within the sent category codes (or their children), newest first; pid is the top group
	 * (entertainment and life lie under group 2, which the app routes by type); ishome is not needed. */
	public JSONObject Search(Req r) {
		String s = r.s("s").trim().toLowerCase();
		Set<Integer> types = codes(r.s("type"));
		List<JSONObject> found = new ArrayList<>();
		for (List<JSONObject> l : List.of(companies, buses, news, discounts, posts))
			found.addAll(where(l, e -> inCats(e, types) && title(e).toLowerCase().contains(s)));
		return page(r, newest(found), e -> {
			String time = e.has("created") ? LocalDateTime.ofInstant(Instant.ofEpochSecond(e.optLong("created")), ZoneId.systemDefault())
					.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")) : discounts.contains(e) ? e.optString("start") : e.optString("time");
			int type = e.optInt("type");
			return new JSONObject().put("id", "" + e.getInt("id")).put("type", "" + type).put("title", title(e)).put("time", time)
					.put("pid", "" + top(top(type))).put("type_title", catTitle(type));
		});
	}

	/** Places of the sent category codes within 10 km of the sent location, nearest first. */
	public JSONObject GetMapPoints(Req r) {
		Set<Integer> types = codes(r.s("type"));
		double lat = r.d("latitude"), lng = r.d("longitude");
		boolean located = lat != 0 && lng != 0;
		List<JSONObject> found = new ArrayList<>();
		for (List<JSONObject> l : List.of(companies, buses, discounts))
			found.addAll(where(l, e -> inCats(e, types) && e.optDouble("latitude", 0) != 0 && (!located || distance(e, lat, lng) <= 10000)));
		if (located)
			found.sort(Comparator.comparingLong(e -> distance(e, lat, lng)));
		JSONArray data = new JSONArray();
		for (JSONObject e : found)
			data.put(copy(new JSONObject(), e, "latitude", "longitude").put("id", e.getInt("id")).put("title", title(e))
					.put("type", e.optInt("type")).put("typetitle", catTitle(e.optInt("type"))).put("pid", "" + top(e.optInt("type"))));
		return ok("").put("data", data);
	}
}
