// Stand-in for the app's own HTTP server (baseUrl + "App/<action>" and baseUrl + <photo>), written for this
// project from TaskParamsManager, HttpHelper and JsonParser: state in memory, seeded from app-seed.json.
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.*;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppServer {
	static class User { int uid; String username, nickname, photo, regType, token; long credit, yami; }
	static class Donation { int id, uid, pid; long credit, yami, time; }

	private final HttpServer server;
	private final Gson gson = new Gson();
	private final JsonObject advert;
	private final List<JsonObject> projects = new ArrayList<>(), news = new ArrayList<>(), messages = new ArrayList<>(), prizes = new ArrayList<>();
	private final Map<Integer, JsonObject> companies = new HashMap<>(), orgs = new HashMap<>();
	private final List<User> users = new ArrayList<>();
	private final List<Donation> donations = new ArrayList<>();
	private final Map<String, Long> best = new HashMap<>();
	private final Map<Integer, Set<Integer>> read = new HashMap<>();
	private final List<String[]> feedback = new ArrayList<>();
	private final Map<String, byte[]> uploads = new HashMap<>();
	private int visits;

	private AppServer() throws IOException {
		JsonObject seed;
		InputStream in = AppServer.class.getResourceAsStream("/stubs/app-seed.json");
		if (in == null) in = new FileInputStream("stubs/server/stubs/app-seed.json");
		try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) { seed = gson.fromJson(r, JsonObject.class); }
		for (JsonElement e : seed.getAsJsonArray("companies")) companies.put(e.getAsJsonObject().get("cid").getAsInt(), e.getAsJsonObject());
		for (JsonElement e : seed.getAsJsonArray("orgs")) orgs.put(e.getAsJsonObject().get("oid").getAsInt(), e.getAsJsonObject());
		for (JsonElement e : seed.getAsJsonArray("projects")) {
			JsonObject p = e.getAsJsonObject();
			p.addProperty("company_name", companies.get(p.get("cid").getAsInt()).get("name").getAsString());
			projects.add(p);
		}
		addAll(news, seed.getAsJsonArray("news"));
		addAll(messages, seed.getAsJsonArray("messages"));
		addAll(prizes, seed.getAsJsonArray("prizes"));
		advert = seed.getAsJsonObject("advert");
		visits = seed.get("visits").getAsInt();
		for (JsonElement e : seed.getAsJsonArray("users")) {
			JsonObject o = e.getAsJsonObject();
			User u = newUser(o.get("username").getAsString(), o.get("reg_type").getAsString(), o.get("nickname").getAsString(), o.get("photo").getAsString());
			u.credit = o.get("credit").getAsLong();
		}
		long now = System.currentTimeMillis() / 1000;
		for (JsonElement e : seed.getAsJsonArray("donations")) {
			JsonObject o = e.getAsJsonObject();
			User u = users.stream().filter(x -> x.username.equals(o.get("username").getAsString())).findFirst().get();
			donate(u, project(o.get("pid").getAsString()), o.get("credit").getAsLong(), now - o.get("days_ago").getAsLong() * 86400);
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
	}

	public static AppServer start() throws IOException {
		AppServer s = new AppServer();
		s.server.start();
		return s;
	}

	public String baseUrl() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/"; }

	public void stop() { server.stop(0); }

	public static void main(String[] args) throws IOException {
		System.out.println(start().baseUrl());
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring(1);
		byte[] body = ex.getRequestBody().readAllBytes(), out;
		if (path.startsWith("App/")) {
			Map<String, String> p = new HashMap<>();
			Map<String, byte[]> files = new HashMap<>();
			form(ex.getRequestURI().getRawQuery(), p);
			String ct = ex.getRequestHeaders().getFirst("Content-Type");
			if (ct != null && ct.startsWith("multipart/")) multipart(body, ct, p, files);
			else form(new String(body, StandardCharsets.UTF_8), p);
			Object reply = action(path.substring(4), p, files);
			out = reply == null ? null : gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		} else {
			out = image(path);
		}
		if (out == null) {
			ex.sendResponseHeaders(404, -1);
		} else {
			ex.sendResponseHeaders(200, out.length);
			ex.getResponseBody().write(out);
		}
		ex.close();
	}

	private Object action(String a, Map<String, String> p, Map<String, byte[]> files) {
		User u = null;
		if (p.containsKey("token")) {
			int uid = num(p, "uid");
			u = uid > 0 && uid <= users.size() ? users.get(uid - 1) : null;
			if (u == null || u.token == null || !u.token.equals(p.get("token"))) return map("res", -1);
		}
		switch (a) {
		case "doLogin": {
			String name = p.get("username"), type = p.get("reg_type");
			if (name == null || name.isEmpty()) return map("res", 0);
			User l = users.stream().filter(x -> x.username.equals(name) && Objects.equals(x.regType, type)).findFirst()
					.orElseGet(() -> newUser(name, type, p.getOrDefault("nickname", name), p.getOrDefault("photo", "")));
			l.token = UUID.randomUUID().toString().replace("-", "");
			return ok(map("uid", l.uid, "username", l.username, "nickname", l.nickname, "photo", l.photo,
					"reg_type", l.regType, "token", l.token, "credit", l.credit, "yami", l.yami));
		}
		case "getVisitors":
			return map("visits", ++visits);
		case "projectList":
			return page(projects, p);
		case "getCompany":
		case "getOrg": {
			JsonObject o = (a.equals("getOrg") ? orgs : companies).get(num(p, "id"));
			return o == null ? map("res", 0) : ok(o);
		}
		case "addGameLog": {
			long credit = num(p, "credit");
			best.merge(u.uid + "/" + p.get("gid"), credit, Math::max);
			u.credit += credit;
			return ok(u.credit);
		}
		case "getMaxGameCredit":
			return ok(best.getOrDefault(u.uid + "/" + p.get("gid"), 0L));
		case "donation": {
			JsonObject pr = project(p.get("pid"));
			long credit = num(p, "credit");
			if (pr == null || credit <= 0 || credit > u.credit) return map("res", 0);
			u.credit -= credit;
			Donation d = donate(u, pr, credit, System.currentTimeMillis() / 1000);
			return ok(map("credit", u.credit, "yami", u.yami, "has_donated", pr.get("has_donated").getAsLong(), "get_yami", d.yami));
		}
		case "myDonationList": {
			List<Object> rows = new ArrayList<>();
			for (int i = donations.size() - 1; i >= 0; i--) {
				Donation d = donations.get(i);
				JsonObject pr = project("" + d.pid);
				if (d.uid == u.uid) rows.add(map("id", d.id, "uid", d.uid, "score", d.credit, "yami", d.yami,
						"title", pr.get("title"), "company", pr.get("company_name"), "create_time", d.time));
			}
			return page(rows, p);
		}
		case "getAllCharts": {
			long month = LocalDate.now().withDayOfMonth(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
			Object[] all = rank(u, p, d -> true), m = rank(u, p, d -> d.time >= month);
			return ok(map("list", all[0], "myPm", all[1], "list_month", m[0], "myPm_month", m[1]));
		}
		case "projectCharts": {
			int pid = num(p, "pid");
			Object[] r = rank(u, p, d -> d.pid == pid);
			Map<String, Object> m = ok(r[0]);
			m.put("myPm", r[1]);
			return m;
		}
		case "getMessage": {
			Set<Integer> rd = read.computeIfAbsent(u.uid, k -> new HashSet<>());
			List<Object> rows = new ArrayList<>();
			for (JsonObject o : messages) {
				int status = rd.contains(o.get("id").getAsInt()) ? 1 : 0;
				if (!p.containsKey("status") || num(p, "status") == status)
					rows.add(map("id", o.get("id"), "status", status, "title", o.get("title"), "content", o.get("content"), "create_time", o.get("create_time")));
			}
			return page(rows, p);
		}
		case "updateMessageStatus": {
			int mid = num(p, "mid");
			if (messages.stream().noneMatch(o -> o.get("id").getAsInt() == mid)) return map("res", 0);
			Set<Integer> rd = read.computeIfAbsent(u.uid, k -> new HashSet<>());
			if (num(p, "status") == 1) rd.add(mid); else rd.remove(mid);
			return map("res", 1);
		}
		case "getMyPrize": {
			List<Object> rows = new ArrayList<>();
			for (JsonObject o : prizes)
				if (o.get("username").getAsString().equals(u.username))
					rows.add(map("id", o.get("id"), "uid", u.uid, "prize", o.get("prize"), "content", o.get("content"), "create_time", o.get("create_time")));
			return page(rows, p);
		}
		case "getNews":
			return ok(news);
		case "advert":
			return ok(advert);
		case "feedback":
			feedback.add(new String[] { "" + u.uid, p.get("content"), "" + System.currentTimeMillis() / 1000 });
			return map("res", 1);
		case "updateUserInfo": {
			u.nickname = p.get("nickname");
			byte[] photo = files.get("photo");
			if (photo != null) {
				u.photo = "upload/" + u.uid + "_" + (uploads.size() + 1) + ".png";
				uploads.put(u.photo, photo);
			}
			return ok(u.photo);
		}
		}
		return null;
	}

	private User newUser(String name, String type, String nickname, String photo) {
		User u = new User();
		u.uid = users.size() + 1;
		u.username = name;
		u.regType = type;
		u.nickname = nickname;
		u.photo = photo;
		users.add(u);
		return u;
	}

	private JsonObject project(String id) {
		return projects.stream().filter(o -> o.get("id").getAsString().equals(id)).findFirst().orElse(null);
	}

	private Donation donate(User u, JsonObject pr, long credit, long time) {
		Donation d = new Donation();
		d.id = donations.size() + 1;
		d.uid = u.uid;
		d.pid = pr.get("id").getAsInt();
		d.credit = credit;
		d.yami = credit / pr.get("rule").getAsLong();
		d.time = time;
		u.yami += d.yami;
		pr.addProperty("has_donated", pr.get("has_donated").getAsLong() + d.yami);
		donations.add(d);
		return d;
	}

	/** Users ranked by donated yami over the donations f accepts: {page of rows, [me]}. */
	private Object[] rank(User me, Map<String, String> p, Predicate<Donation> f) {
		Map<Integer, long[]> agg = new HashMap<>();
		for (Donation d : donations)
			if (f.test(d)) {
				long[] t = agg.computeIfAbsent(d.uid, k -> new long[2]);
				t[0] += d.yami;
				t[1]++;
			}
		List<Integer> ids = new ArrayList<>(agg.keySet());
		ids.sort((x, y) -> Long.compare(agg.get(y)[0], agg.get(x)[0]));
		List<Object> rows = new ArrayList<>(), my = new ArrayList<>();
		int s = num(p, "s"), c = num(p, "c");
		for (int i = 0; i < ids.size(); i++) {
			User r = users.get(ids.get(i) - 1);
			long[] t = agg.get(r.uid);
			if (i >= s && i < s + c) rows.add(map("uid", r.uid, "nickname", r.nickname, "count", t[1], "user_photo", r.photo, "yami", t[0]));
			if (r == me) my.add(map("NO", i + 1, "yami", t[0], "count", t[1]));
		}
		return new Object[] { rows, my };
	}

	/** Rows s..s+c of a list; an empty page answers res 0 (no data), which the parser leaves as is. */
	private Map<String, Object> page(List<?> list, Map<String, String> p) {
		int n = list.size(), s = Math.min(num(p, "s"), n);
		List<?> sub = list.subList(s, Math.min(s + num(p, "c"), n));
		return sub.isEmpty() ? map("res", 0, "data", sub) : ok(new ArrayList<>(sub));
	}

	private byte[] image(String path) throws IOException {
		if (uploads.containsKey(path)) return uploads.get(path);
		if (!path.startsWith("images/") || path.contains("..")) return null;
		InputStream in = AppServer.class.getResourceAsStream("/stubs/" + path);
		File f = new File("stubs/server/stubs/" + path);
		if (in == null && f.isFile()) in = new FileInputStream(f);
		if (in == null) return null;
		try (InputStream i = in) { return i.readAllBytes(); }
	}

	private static Map<String, Object> ok(Object data) { return map("res", 1, "data", data); }

	private static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	private static int num(Map<String, String> p, String k) { return Integer.parseInt(p.getOrDefault(k, "0").trim()); }

	private static void addAll(List<JsonObject> to, JsonArray a) { for (JsonElement e : a) to.add(e.getAsJsonObject()); }

	private static void form(String q, Map<String, String> p) throws UnsupportedEncodingException {
		if (q == null || q.isEmpty()) return;
		for (String kv : q.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
		}
	}

	/** multipart/form-data: text parts into p (UTF-8), parts with a filename into files. */
	private static void multipart(byte[] body, String ct, Map<String, String> p, Map<String, byte[]> files) {
		String b = "--" + ct.replaceAll(".*boundary=\"?([^\";]+).*", "$1");
		Pattern name = Pattern.compile("[; ]name=\"([^\"]*)\"");
		for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(b))) {
			int h = part.indexOf("\r\n\r\n");
			Matcher m = name.matcher(h < 0 ? "" : part.substring(0, h));
			if (!m.find()) continue;
			byte[] v = part.substring(h + 4, Math.max(h + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
			if (part.substring(0, h).contains("filename=")) files.put(m.group(1), v);
			else p.put(m.group(1), new String(v, StandardCharsets.UTF_8));
		}
	}
}
