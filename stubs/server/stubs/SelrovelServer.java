// A stand-in for the Selrovel OAuth and API servers, written for this project (the real ones can't be had):
// a JDK HTTP server on 127.0.0.1 that signs accounts in (/authorize, /access_token) and answers every path
// of the SDK's APIUrls from an in-memory store of what earlier calls sent, seeded from selrovel-seed.json.
package stubs;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.util.*;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class SelrovelServer {
	static final Gson GSON = new Gson();
	// parameters kept as lists (the List<String> fields of the SDK's VOs)
	static final Set<String> LISTS = Set.of("circleId", "withId", "receiverId", "participantId", "inviteUserId");
	// the calls the SDK makes without its OAuth filter: they need no access_token
	static final Set<String> PUBLIC = Set.of("/internal/find_password", "/internal/mobile/register", "/internal/is_weak_password",
			"/internal/verify_code/send", "/internal/verify_code/validate", "/internal/version/get", "/internal/verify_email/send",
			"/internal/banner/list");
	final HttpServer http;
	final Map<String, List<Map<String, Object>>> db = new HashMap<>();
	final Map<String, String[]> accounts = new HashMap<>(); // account name -> {password, user id}
	final Map<String, String> tokens = new HashMap<>(), refreshTokens = new HashMap<>(), codes = new HashMap<>();
	final Map<String, byte[]> files = new HashMap<>();
	long seq = 1000;
	Map<String, List<String>> p; // the parameters of the request being answered
	String me; // the user its access_token belongs to

	public static SelrovelServer start() throws IOException {
		return new SelrovelServer();
	}

	SelrovelServer() throws IOException {
		InputStream in = SelrovelServer.class.getResourceAsStream("selrovel-seed.json");
		if (in == null) in = Files.newInputStream(Paths.get("stubs/server/stubs/selrovel-seed.json"));
		Map<String, List<Map<String, Object>>> seed = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
				new com.google.gson.reflect.TypeToken<Map<String, List<Map<String, Object>>>>() {}.getType());
		seed.forEach((kind, list) -> all(kind).addAll(list));
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public String host() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws IOException {
		System.out.println("Selrovel stand-in at " + start().host() + " (selrovel.oauth.host and selrovel.api.host)");
	}

	static class Err extends RuntimeException {
		final int status;
		final Object body;

		Err(int status, Object body) {
			this.status = status;
			this.body = body;
		}
	}

	static Err oauthError(int status, String error, String message) {
		return new Err(status, map("error", error, "message", message));
	}

	static Err apiError(int status, String code, String message) {
		return new Err(status, map("errorCode", code, "errorMsg", message, "httpStatus", status));
	}

	synchronized void handle(HttpExchange x) throws IOException {
		int status = 200;
		String type = "application/json";
		Object out;
		try {
			p = params(x);
			me = tokens.get(String.valueOf(s("access_token")));
			String path = x.getRequestURI().getPath();
			if (path.startsWith("/file/")) {
				byte[] b = files.get(path.substring(6));
				x.sendResponseHeaders(b == null ? 404 : 200, b == null ? -1 : b.length);
				if (b != null) x.getResponseBody().write(b);
				x.close();
				return;
			}
			if (path.equals("/authorize") && x.getRequestMethod().equals("GET")) {
				type = "text/html";
				out = "<html><body><form method=\"post\" action=\"/authorize\">"
						+ "<input type=\"hidden\" name=\"redirect_uri\" value=\"" + html(s("redirect_uri")) + "\">"
						+ "<p>账号 <input name=\"username\"></p><p>密码 <input type=\"password\" name=\"password\"></p>"
						+ "<p><input type=\"submit\" value=\"登录并授权\"></p></form></body></html>";
			} else if (path.equals("/authorize")) {
				String uid = signIn(s("username"), s("password")), to = s("redirect_uri") + "#";
				to += uid == null ? "error=access_denied&message=" + URLEncoder.encode("账号或密码错误", StandardCharsets.UTF_8)
						: issue(uid).entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&"));
				x.getResponseHeaders().set("Location", to);
				status = 302;
				out = null;
			} else if (path.equals("/access_token")) {
				String uid = "password".equals(s("grant_type")) ? signIn(s("username"), s("password"))
						: "refresh_token".equals(s("grant_type")) ? refreshTokens.remove(String.valueOf(s("refresh_token"))) : null;
				if (uid == null) throw oauthError(400, "invalid_grant", "账号、密码或refresh_token无效");
				out = issue(uid);
			} else {
				if (me == null && !PUBLIC.contains(path)) throw oauthError(401, "invalid_token", "access_token缺失或无效");
				out = api(path);
			}
		} catch (Err e) {
			status = e.status;
			out = e.body;
		} catch (RuntimeException e) {
			status = 500;
			out = apiError(500, "server_error", String.valueOf(e)).body;
		}
		byte[] b = (out == null ? "" : out instanceof String || out instanceof Boolean ? out.toString() : GSON.toJson(out))
				.getBytes(StandardCharsets.UTF_8);
		x.getResponseHeaders().set("Content-Type", (out instanceof String && !type.equals("text/html") ? "text/plain" : type) + "; charset=UTF-8");
		x.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
		if (b.length > 0) x.getResponseBody().write(b);
		x.close();
	}

	/** Signs an account in, creating it on first use; null for a wrong password. */
	String signIn(String name, String password) {
		if (name == null || name.isEmpty() || password == null) return null;
		String[] account = accounts.get(name);
		if (account == null) {
			Map<String, Object> user = make("user", "name", name);
			accounts.put(name, account = new String[] { password, (String) user.get("id") });
			pheromone("user_registe", account[1]);
		}
		return account[0].equals(password) ? account[1] : null;
	}

	Map<String, Object> issue(String uid) {
		String access = UUID.randomUUID().toString(), refresh = UUID.randomUUID().toString();
		tokens.put(access, uid);
		refreshTokens.put(refresh, uid);
		// The reply gives the access token a lifetime of 3600 seconds, but this stub never removes
		// tokens or checks their age, so a token stays valid until the server stops. Under OAuth
		// 2.0, expires_in is the number of seconds the access token may be used.
		return map("access_token", access, "refresh_token", refresh, "expires_in", "3600");
	}

	Object api(String path) {
		Map<String, Object> r;
		switch (path) {
		// users
		case "/user/profile/get": return user(or(s("userId"), me));
		case "/user/page/get": return userPage(or(s("userId"), me));
		case "/user/profile/update":
			set(rec("user", me), "name", "gender", "birthday", "city", "company", "brief");
			if (s("name") != null) pheromone("user_modify_name", me);
			// a picture sent with the update becomes the avatar
		case "/user/avatar/upload":
			if (s("pic") != null) {
				rec("user", me).put("avatar", s("pic"));
				pheromone("user_modify_avatar", me);
			}
			return user(me);
		// circles
		case "/circle/list": return view(where("circle", "_by", me), this::view);
		case "/circle/add": return view(add("circle"));
		case "/circle/rename": return view(set(own("circle", s("id")), "name"));
		case "/circle/remove":
			all("circle").remove(own("circle", s("id")));
			where("conn", "userId", me).forEach(c -> list(c, "circleId").remove(s("id")));
			return null;
		// relationships: ConnectionVO records {userId, friendId, type friend|blacklist, circleId}
		case "/relationship/get": return connection(s("userId"));
		case "/relationship/gets": return view(l("userId"), this::connection);
		case "/relationship/friend/list": return page(where("conn", "userId", or(s("userId"), me), "type", or(s("type"), "friend")), this::view);
		case "/relationship/friend/common/list":
			return page(where("conn", "userId", me, "type", "friend", "friendId", friendIds(s("userId"))), this::view);
		case "/relationship/person/recommand/list": case "/internal/person/recommand/list":
			List<Object> gone = new ArrayList<>(friendIds(me));
			where("unrecommend", "_by", me).forEach(u -> gone.add(u.get("userId")));
			gone.add(me);
			return view(limit(all("person").stream().filter(u -> !gone.contains(u.get("id"))).collect(Collectors.toList())), this::view);
		case "/relationship/friend/circle/list": return page(where("conn", "userId", me, "type", "friend", "circleId", s("circleId")), this::view);
		case "/relationship/friend/add": l("id").forEach(id -> link(id, "friend")); return null;
		case "/relationship/friend/remove": all("conn").removeAll(where("conn", "userId", me, "type", "friend", "friendId", l("friendId"))); return null;
		case "/relationship/friend/circles/update":
			r = link(s("friendId"), "friend");
			r.put("circleId", l("circleId"));
			return view(r);
		case "/relationship/friends/circle/add": return toCircle(l("friendId"), own("circle", s("circleId")));
		case "/relationship/friends/circle/add_event_member":
			List<String> members = where("checkin", "eventId", s("eventId")).stream().map(c -> (String) c.get("_by")).filter(u -> !u.equals(me)).collect(Collectors.toList());
			return toCircle(members, s("circleId") != null ? own("circle", s("circleId")) : make("circle", "name", s("circleName")));
		case "/relationship/friends/circle/remove":
			where("conn", "userId", me, "friendId", l("friendId")).forEach(c -> list(c, "circleId").remove(s("circleId")));
			return null;
		case "/relationship/blacklist/list": return page(where("conn", "userId", me, "type", "blacklist"), this::view);
		case "/relationship/blacklist/add": l("friendId").forEach(id -> link(id, "blacklist")); return null;
		case "/relationship/blacklist/remove": all("conn").removeAll(where("conn", "userId", me, "type", "blacklist", "friendId", l("userId"))); return null;
		case "/relationship/friend/following/list": return page(friendIds(me), this::user);
		case "/relationship/person/recommand/remove": l("userId").forEach(id -> make("unrecommend", "userId", id)); return null;
		// notifications and reminders
		case "/notification/system/list":
			return page(all("notification").stream().filter(n -> !list(n, "_gone").contains(me)).collect(Collectors.toList()), n -> {
				Map<String, Object> v = view(n);
				if (list(n, "_read").contains(me)) v.put("unreadCount", 0);
				return v;
			});
		case "/notification/system/mark_as_read": list(rec("notification", s("id")), "_read").add(me); return null;
		case "/notification/system/remove": list(rec("notification", s("id")), "_gone").add(me); return null;
		case "/notification/friend/list": return page(where("notice", "_to", me), this::view);
		case "/notification/friend/disable": make("mute", "senderId", s("senderId")); return null;
		case "/notification/friend/enable": all("mute").removeAll(where("mute", "_by", me, "senderId", s("senderId"))); return null;
		case "/notification/system/for_friends/list": return cursor(where("pheromone", "senderId", friendIds(me)), this::view);
		case "/remind/unread": case "/internal/remind/unread":
			return map("notification", unread("notification", all("notification").stream().filter(n -> !list(n, "_read").contains(me) && !list(n, "_gone").contains(me))),
					"friend", unread("friend", where("notice", "_to", me).stream()),
					"message", unread("message", all("message").stream().filter(m -> list(m, "receiverId").contains(me) && !list(m, "_read").contains(me))),
					"feed", unread("feed", where("post", "_by", friendIds(me)).stream()),
					"event", unread("event", where("event", "withId", me).stream()));
		case "/remind/reset": rec("user", me).put("_reset_" + s("type"), seq); return null;
		// posts
		case "/post/add": case "/post/addwithpic": case "/post/addwith_audio_pic": case "/post/forward":
		case "/event/post/add": case "/event/post/addwithpic": case "/event/post/addwith_audio_pic":
			if (path.equals("/post/forward")) rec("post", s("postId"));
			return post(add("post", "_type", p.containsKey("pic") ? "photo" : "text"));
		case "/post/get": return post(rec("post", s("postId")));
		case "/post/gets": return view(where("post", "id", l("postId"), "_by", l("publisherId")), this::post);
		case "/post/remove":
			r = own("post", s("postId"));
			all("post").remove(r);
			for (String kind : new String[] { "comment", "emotion", "share" }) all(kind).removeAll(where(kind, "postId", r.get("id")));
			return null;
		case "/post/hide": list(rec("post", s("postId")), "_hidden").add(me); return null;
		case "/post/abuse": rec("post", s("postId")); add("abuse"); return null;
		case "/post/emotion/add":
			rec("post", s("postId"));
			all("emotion").removeAll(where("emotion", "_by", me, "postId", s("postId")));
			return view(add("emotion"));
		case "/post/emotion/list": return page(where("emotion", "postId", s("postId")), this::view);
		case "/post/comment/add": rec("post", s("postId")); return view(add("comment"));
		case "/post/comment/list": return cursor(where("comment", "postId", s("postId")), this::view);
		case "/post/comment/remove":
			r = rec("comment", s("commentId"));
			if (!me.equals(r.get("_by")) && !me.equals(rec("post", r.get("postId")).get("_by"))) throw apiError(403, "forbidden", "不能删除别人的评论");
			all("comment").remove(r);
			return null;
		case "/post/share":
			r = rec("post", s("postId"));
			all("share").removeAll(where("share", "_by", me, "postId", s("postId")));
			add("share");
			Map<String, Object> shared = post(r);
			shared.put("shareUser", user(me));
			return shared;
		case "/post/unshare": all("share").removeAll(where("share", "_by", me, "postId", s("postId"))); return null;
		case "/post/share/list": return page(users(where("share", "postId", s("postId"))), this::user);
		case "/post/audience/list":
			List<Map<String, Object>> seen = new ArrayList<>();
			for (String kind : new String[] { "comment", "emotion", "share" }) seen.addAll(where(kind, "postId", s("postId")));
			return page(users(seen), this::user);
		// feeds: newest first, paged by cursor
		case "/feed/post/main/list": case "/feed/main/list":
			List<Object> authors = new ArrayList<>(friendIds(me));
			authors.add(me);
			return cursor(posts(authors), this::post);
		case "/feed/post/incoming/list": return cursor(posts(friendIds(me)), this::post);
		case "/feed/post/circle/list":
			return cursor(posts(where("conn", "userId", me, "type", "friend", "circleId", s("circleId")).stream().map(c -> c.get("friendId")).collect(Collectors.toList())), this::post);
		case "/feed/post/event/list": return cursor(where("post", "eventId", s("eventId")), this::post);
		case "/feed/post/user/list": return cursor(posts(s("userId")), this::post);
		case "/feed/pheromone/main/list":
			List<Object> senders = new ArrayList<>(friendIds(me));
			senders.add(me);
			long before = num("beforeCursor", 0), after = num("afterCursor", 0);
			return view(limit(where("pheromone", "senderId", senders, "type", s("type")).stream()
					.filter(h -> (before <= 0 || id(h) < before) && id(h) > after).collect(Collectors.toList())), this::view);
		case "/search/feed": return page(filter("post", "content"), this::post);
		case "/search/event": return page(filter("event", "title"), this::view);
		case "/search/user": return view(limit(filter("user", "name")), u -> connection(u.get("id")));
		// events
		case "/event/add":
			r = add("event", "code", String.valueOf(100000 + new Random().nextInt(900000)));
			make("checkin", "eventId", r.get("id"));
			pheromone("event_create", me);
			return view(r);
		case "/event/get": return view(rec("event", s("eventId")));
		case "/event/code/get": return view(byCode());
		case "/event/list": return page(events(or(s("userId"), me), s("type")), this::view);
		case "/event/recommend": return page(all("event"), this::view);
		case "/event/update": set(own("event", s("eventId")), "title", "bulletin", "description", "extra"); return null;
		case "/event/update_cover": own("event", s("eventId")).put("cover", s("pic")); return null;
		case "/event/remove":
			r = own("event", s("eventId"));
			all("event").remove(r);
			for (String kind : new String[] { "checkin", "favorite", "score" }) all(kind).removeAll(where(kind, "eventId", r.get("id")));
			return null;
		case "/event/checkin": checkin(rec("event", s("eventId")), me); return null;
		case "/event/code/checkin": return checkin(byCode(), me);
		case "/event/invite_checkin":
			for (String u : l("inviteUserId")) checkin(rec("event", s("eventId")), u);
			return null;
		case "/event/checkout": all("checkin").removeAll(where("checkin", "eventId", s("eventId"), "_by", me)); return null;
		case "/event/members": return page(users(where("checkin", "eventId", s("eventId"))), this::connection);
		case "/event/favorite/add":
			rec("event", s("eventId"));
			List<Map<String, Object>> favorite = where("favorite", "eventId", s("eventId"), "_by", me);
			return (String) (favorite.isEmpty() ? add("favorite") : favorite.get(0)).get("id");
		case "/event/favorite/remove": all("favorite").removeAll(where("favorite", "eventId", s("eventId"), "_by", me)); return null;
		case "/event/favorite/list":
			return page(where("event", "id", where("favorite", "_by", me).stream().map(f -> f.get("eventId")).collect(Collectors.toList())), this::view);
		case "/event/follower/list": return page(users(where("favorite", "eventId", s("eventId"))), this::connection);
		case "/event/score/add":
			rec("event", s("eventId"));
			all("score").removeAll(where("score", "eventId", s("eventId"), "_by", me));
			r = view(add("score"));
			r.put("score", (int) Math.round(where("score", "eventId", s("eventId")).stream().mapToLong(c -> Long.parseLong(String.valueOf(c.get("score")))).average().orElse(0)));
			return r;
		// messages: ConversationVO {title, participantId}, MessageVO {conversationId, receiverId, content, flag, duration}
		case "/message/send": case "/message/image/send": case "/message/audio/send":
			r = conversation();
			List<Object> to = new ArrayList<>(list(r, "participantId"));
			to.remove(me);
			add("message", "conversationId", r.get("id"), "receiverId", to);
			list(r, "_gone").clear();
			all("conversation").remove(r);
			all("conversation").add(r); // the latest talk comes first
			return view(r);
		case "/message/conversation/get": return view(conversation());
		case "/message/conversation/list":
			List<Map<String, Object>> talks = talks();
			Map<String, Object> list = page(talks, this::view);
			list.put("unreadCount", talks.stream().filter(c -> unreadIn(c) > 0).count());
			return list;
		case "/message/conversation/unread/list": return page(talks().stream().filter(c -> unreadIn(c) > 0).collect(Collectors.toList()), this::view);
		case "/message/get": case "/message/list":
			r = conversation();
			Map<String, Object> messages = path.equals("/message/get") ? page(where("message", "conversationId", r.get("id")), this::view)
					: cursor(where("message", "conversationId", r.get("id")), this::view);
			messages.put("conversationId", r.get("id"));
			messages.put("conversationTitle", r.get("title"));
			return messages;
		case "/message/read":
			r = rec("message", s("messageId"));
			list(r, "_read").add(me);
			return view(r);
		case "/message/remove":
			r = rec("message", s("messageId"));
			if (!me.equals(r.get("_by"))) throw apiError(403, "forbidden", "不能删除别人的消息");
			all("message").remove(r);
			return null;
		case "/message/conversation/remove": list(talk(), "_gone").add(me); return null;
		case "/message/conversation/leave": list(talk(), "_left").add(me); return null;
		case "/message/conversation/comeback": list(talk(), "_left").remove(me); return null;
		case "/message/conversation/quit": list(talk(), "participantId").remove(me); return null;
		case "/message/conversation/title/update": talk().put("title", s("title")); return null;
		case "/message/conversation/participant/add":
			List<Object> in = list(talk(), "participantId");
			for (String u : l("participantId")) if (!in.contains(u)) in.add(u);
			return null;
		// internal
		case "/internal/banner/list": return view(all("banner"), this::view);
		case "/internal/config/list": return view(where("config", "type", s("type")), this::view);
		case "/internal/version/get":
			List<Map<String, Object>> versions = where("version", "appType", s("appType"));
			if (versions.isEmpty()) throw apiError(404, "not_found", "没有这个客户端的版本");
			r = view(versions.get(0));
			r.put("verIsLatest", String.valueOf(r.get("verName")).equals(s("appVersion")));
			return r;
		case "/internal/feedback/add": return post(add("feedback"));
		case "/internal/feedback/list": return cursor(where("feedback", "_by", me), this::post);
		case "/internal/post/nearby": return view(limit(near("post")), this::post);
		case "/internal/event/nearby": return view(limit(near("event")), this::view);
		case "/internal/friend/list": return cursor(where("conn", "userId", me, "type", "friend"), this::view);
		case "/internal/merge/user_circle":
			Set<Object> ids = new LinkedHashSet<>(l("userId"));
			where("conn", "userId", me, "type", "friend", "circleId", l("circleId")).forEach(c -> ids.add(c.get("friendId")));
			return view(new ArrayList<>(ids), this::user);
		case "/internal/mobile/remind_settings/get":
			Object settings = rec("user", me).get("_remind");
			return settings != null ? settings : map("message", true, "comment", true, "at", true, "friend", true, "with", true);
		case "/internal/mobile/remind_settings/update":
			r = new LinkedHashMap<>();
			for (String k : new String[] { "message", "comment", "at", "friend", "with" }) r.put(k, Boolean.parseBoolean(s(k)));
			rec("user", me).put("_remind", r);
			return null;
		case "/internal/verify_code/send":
			String code = String.valueOf(100000 + new Random().nextInt(900000));
			codes.put(s("mobile"), code);
			System.out.println("Selrovel stand-in: verify code for " + s("mobile") + " is " + code); // stands in for the SMS
			return null;
		case "/internal/verify_code/validate": checkCode(); return null;
		case "/internal/mobile/bind": case "/internal/user/mobile/bind":
			checkCode();
			rec("user", me).put("mobile", s("mobile"));
			return null;
		case "/internal/user/is_bind_mobile": return rec("user", me).get("mobile") != null;
		case "/internal/mobile/register":
			checkCode();
			if (accounts.containsKey(s("mobile"))) throw apiError(400, "account_exists", "这个手机号已注册");
			signIn(s("mobile"), s("password"));
			r = set(rec("user", accounts.get(s("mobile"))[1]), "name", "gender", "city", "mobile");
			if (s("pic") != null) r.put("avatar", s("pic"));
			return null;
		case "/internal/find_password":
			checkCode();
			accounts.values().stream().filter(a -> s("mobile").equals(rec("user", a[1]).get("mobile"))).findFirst()
					.orElseThrow(() -> apiError(404, "not_found", "这个手机号没有帐号"))[0] = s("password");
			return null;
		case "/internal/reset_password":
			String[] account = accounts.values().stream().filter(a -> a[1].equals(me)).findFirst().get();
			if (!account[0].equals(s("oldPassword"))) throw apiError(400, "wrong_password", "原密码错误");
			if (s("newPassword") == null || !s("newPassword").equals(s("confirmPassword"))) throw apiError(400, "password_mismatch", "两次输入的新密码不一致");
			account[0] = s("newPassword");
			return null;
		case "/internal/is_weak_password": return map("value", s("password") == null || s("password").length() < 6 || s("password").matches("\\d+"));
		case "/internal/address_book/upload":
			all("book").removeAll(where("book", "_by", me, "udid", s("udid")));
			return book(add("book"));
		case "/internal/address_book/sync":
			List<Map<String, Object>> books = where("book", "_by", me, "udid", s("udid"));
			return book(books.isEmpty() ? map("id", "0") : books.get(0));
		case "/internal/address_book/with": return (String) add("with").get("id");
		case "/internal/invite": add("invite"); return null;
		case "/internal/user_action/collect": add("action"); return null;
		case "/internal/report/crash": add("crash"); return null;
		case "/internal/verify_email/send": return view(add("email"));
		case "/internal/user/bind/havana_to_lw": rec("user", me).put("_havana", s("havanaAccount")); return null;
		case "/internal/user/bind/lw_to_havana":
			String uid = accounts.containsKey(s("lwAccount")) ? signIn(s("lwAccount"), s("lwPwd")) : null;
			if (uid == null) throw apiError(400, "wrong_password", "帐号或密码错误");
			r = rec("user", me);
			r.putIfAbsent("_havana", me);
			rec("user", uid).put("_havana", r.get("_havana"));
			return null;
		case "/internal/user/list/lw_for_havana":
			Object havana = rec("user", me).get("_havana");
			return view(havana == null ? List.of() : where("user", "_havana", havana), this::view);
		case "/internal/account/is_bind": return rec("user", me).get("_havana") != null;
		case "/internal/user/activate_havana": rec("user", me).put("_active", true); return null;
		case "/internal/user/is_activated": return rec("user", me).get("_active") != null;
		default: throw apiError(404, "not_found", "没有这个接口: " + path);
		}
	}

	// ---- the store: kind -> records (maps of fields), oldest first; fields starting with "_" are internal

	List<Map<String, Object>> all(String kind) {
		return db.computeIfAbsent(kind, k -> new ArrayList<>());
	}

	/** A new record of the caller (_by) from the given fields. */
	Map<String, Object> make(String kind, Object... kv) {
		Map<String, Object> r = map("id", String.valueOf(++seq), "_by", me, "_at", System.currentTimeMillis());
		for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
		all(kind).add(r);
		return r;
	}

	/** A new record from every parameter the call sent, then the given fields. */
	Map<String, Object> add(String kind, Object... kv) {
		Map<String, Object> r = make(kind, kv);
		set(r, p.keySet().stream().filter(k -> !k.equals("access_token") && !r.containsKey(k)).toArray(String[]::new));
		return r;
	}

	/** Copies the named parameters that the call sent into the record. */
	Map<String, Object> set(Map<String, Object> r, String... keys) {
		for (String k : keys) {
			List<String> v = p.get(k);
			if (v == null) continue;
			String one = v.get(0);
			r.put(k, LISTS.contains(k) || v.size() > 1 ? new ArrayList<Object>(v) : k.equals("location") ? GSON.fromJson(one, Map.class) : one);
		}
		return r;
	}

	Map<String, Object> rec(String kind, Object id) {
		return all(kind).stream().filter(r -> r.get("id").equals(id)).findFirst()
				.orElseThrow(() -> apiError(404, "not_found", "没有这个" + kind + ": " + id));
	}

	Map<String, Object> own(String kind, Object id) {
		Map<String, Object> r = rec(kind, id);
		if (!me.equals(r.get("_by"))) throw apiError(403, "forbidden", "不是你的" + kind + ": " + id);
		return r;
	}

	/** Records, newest first, whose fields match each given value (any of a collection; null matches all). */
	List<Map<String, Object>> where(String kind, Object... kv) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> r : all(kind)) {
			boolean ok = true;
			for (int i = 0; i < kv.length && ok; i += 2) ok = matches(r.get((String) kv[i]), kv[i + 1]);
			if (ok) out.add(0, r);
		}
		return out;
	}

	static boolean matches(Object field, Object want) {
		if (want == null) return true;
		if (want instanceof Collection) return ((Collection<?>) want).stream().anyMatch(w -> matches(field, w));
		if (field instanceof Collection) return ((Collection<?>) field).contains(want);
		return want.equals(field);
	}

	@SuppressWarnings("unchecked")
	static List<Object> list(Map<String, Object> r, String field) {
		return (List<Object>) r.computeIfAbsent(field, k -> new ArrayList<>());
	}

	static long id(Map<String, Object> r) {
		return Long.parseLong((String) r.get("id"));
	}

	List<Map<String, Object>> filter(String kind, String field) {
		String key = or(s("key"), "");
		return where(kind).stream().filter(r -> String.valueOf(r.get(field)).contains(key)).collect(Collectors.toList());
	}

	List<Map<String, Object>> near(String kind) {
		Map<?, ?> at = s("location") == null ? null : GSON.fromJson(s("location"), Map.class);
		long max = num("maxDistance", Long.MAX_VALUE);
		return where(kind).stream().filter(r -> at != null && r.get("location") instanceof Map && distance(at, (Map<?, ?>) r.get("location")) <= max)
				.collect(Collectors.toList());
	}

	static double distance(Map<?, ?> a, Map<?, ?> b) { // meters
		double la = ((Number) a.get("latitude")).doubleValue(), lb = ((Number) b.get("latitude")).doubleValue();
		double dl = ((Number) a.get("longitude")).doubleValue() - ((Number) b.get("longitude")).doubleValue();
		return Math.hypot(la - lb, dl * Math.cos(Math.toRadians((la + lb) / 2))) * 111195;
	}

	// ---- relations

	List<Object> friendIds(String uid) {
		return where("conn", "userId", uid, "type", "friend").stream().map(c -> c.get("friendId")).collect(Collectors.toList());
	}

	/** The caller's connection to a user, made or turned into the given type. */
	Map<String, Object> link(String uid, String type) {
		rec("user", uid);
		List<Map<String, Object>> found = where("conn", "userId", me, "friendId", uid);
		Map<String, Object> c = found.isEmpty() ? make("conn", "userId", me, "friendId", uid, "circleId", new ArrayList<>()) : found.get(0);
		if ("friend".equals(type) && !type.equals(c.get("type"))) {
			pheromone("friend", me);
			if (where("mute", "_by", uid, "senderId", me).isEmpty()) make("notice", "senderId", me, "_to", uid);
		}
		c.put("type", type);
		return c;
	}

	Map<String, Object> toCircle(List<String> uids, Map<String, Object> circle) {
		List<String> added = new ArrayList<>(), duplicate = new ArrayList<>();
		for (String uid : uids) {
			List<Object> in = list(link(uid, "friend"), "circleId");
			(in.contains(circle.get("id")) ? duplicate : added).add(uid);
			if (!in.contains(circle.get("id"))) in.add(circle.get("id"));
		}
		return map("successUserIds", added, "duplicateUserIds", duplicate);
	}

	Map<String, Object> connection(Object uid) {
		rec("user", uid);
		List<Map<String, Object>> found = where("conn", "userId", me, "friendId", uid);
		return found.isEmpty() ? map("userId", me, "friendId", uid, "type", "noncontact", "circleId", List.of()) : view(found.get(0));
	}

	void pheromone(String type, String uid) {
		make("pheromone", "type", type, "senderId", uid);
	}

	int unread(String type, java.util.stream.Stream<Map<String, Object>> s) {
		long reset = parse(rec("user", me).get("_reset_" + type), 0);
		return (int) s.filter(r -> id(r) > reset).count();
	}

	List<Map<String, Object>> posts(Object authors) {
		return where("post", "_by", authors).stream().filter(r -> !list(r, "_hidden").contains(me)
				&& matches(r.get("_type"), p.containsKey("type") ? l("type") : null)).collect(Collectors.toList());
	}

	List<Map<String, Object>> events(String uid, String type) {
		Set<Object> ids = new HashSet<>();
		if (type == null || type.equals("create")) where("event", "_by", uid).forEach(e -> ids.add(e.get("id")));
		if (type == null || type.equals("join")) where("checkin", "_by", uid).forEach(c -> ids.add(c.get("eventId")));
		if (type == null || type.equals("invite")) where("event", "withId", uid).forEach(e -> ids.add(e.get("id")));
		if (type == null || type.equals("post")) where("post", "_by", uid).forEach(c -> ids.add(c.get("eventId")));
		ids.remove(null);
		return where("event", "id", ids);
	}

	String checkin(Map<String, Object> event, String uid) {
		if (where("checkin", "eventId", event.get("id"), "_by", uid).isEmpty()) {
			make("checkin", "eventId", event.get("id"), "_by", uid);
			pheromone("event_checkin", uid);
		}
		return (String) event.get("id");
	}

	Map<String, Object> byCode() {
		List<Map<String, Object>> found = where("event", "code", s("code"));
		if (found.isEmpty()) throw apiError(404, "not_found", "没有这个签到码的活动");
		return found.get(0);
	}

	void checkCode() {
		if (s("verifyCode") == null || !s("verifyCode").equals(codes.get(s("mobile")))) throw apiError(400, "wrong_verify_code", "验证码错误");
	}

	/** The conversation named by conversationId, or the one of the caller and receiverId, made on first use. */
	Map<String, Object> conversation() {
		if (s("conversationId") != null) return talk();
		Set<Object> who = new HashSet<>(l("receiverId"));
		who.add(me);
		return all("conversation").stream().filter(c -> new HashSet<>(list(c, "participantId")).equals(who)).findFirst()
				.orElseGet(() -> make("conversation", "participantId", new ArrayList<>(who)));
	}

	Map<String, Object> talk() {
		Map<String, Object> c = rec("conversation", s("conversationId"));
		if (!list(c, "participantId").contains(me)) throw apiError(403, "forbidden", "不在这个会话中");
		return c;
	}

	List<Map<String, Object>> talks() {
		return where("conversation", "participantId", me).stream().filter(c -> !list(c, "_gone").contains(me) && !list(c, "_left").contains(me))
				.collect(Collectors.toList());
	}

	long unreadIn(Map<String, Object> c) {
		return where("message", "conversationId", c.get("id"), "receiverId", me).stream().filter(m -> !list(m, "_read").contains(me)).count();
	}

	Map<String, Object> book(Map<String, Object> b) {
		String text = String.valueOf(b.get("addressBook"));
		return map("cursor", id(b), "connectionVO", all("user").stream().filter(u -> u.get("mobile") != null && text.contains((String) u.get("mobile")))
				.map(u -> map("id", u.get("id"), "mobile", u.get("mobile"))).collect(Collectors.toList()));
	}

	List<Object> users(List<Map<String, Object>> records) {
		return records.stream().map(r -> r.get("_by")).distinct().collect(Collectors.toList());
	}

	// ---- replies

	Map<String, Object> view(Map<String, Object> r) {
		Map<String, Object> v = new LinkedHashMap<>();
		r.forEach((k, x) -> {
			if (!k.startsWith("_")) v.put(k, x);
		});
		return v;
	}

	<T> List<Object> view(List<T> list, Function<T, ?> f) {
		return list.stream().map(f).collect(Collectors.toList());
	}

	Map<String, Object> user(Object id) {
		return view(rec("user", id));
	}

	Map<String, Object> userPage(String uid) {
		Map<String, Object> v = user(uid);
		List<Map<String, Object>> mine = where("conn", "userId", me, "friendId", uid);
		v.put("friendCount", friendIds(uid).size());
		v.put("followingCount", friendIds(uid).size());
		v.put("followerCount", where("conn", "friendId", uid, "type", "friend").size());
		v.put("commonFriendCount", where("conn", "userId", me, "type", "friend", "friendId", friendIds(uid)).size());
		v.put("postCount", where("post", "_by", uid).size());
		v.put("eventCount", events(uid, "create").size());
		v.put("circles", mine.isEmpty() ? List.of() : view(where("circle", "id", list(mine.get(0), "circleId")), this::view));
		v.put("connectionType", mine.isEmpty() ? "noncontact" : mine.get(0).get("type"));
		v.put("isBlocked", !mine.isEmpty() && "blacklist".equals(mine.get(0).get("type")));
		return v;
	}

	/** A PostVO: publisher, counts, attachments from the uploaded files, time of writing. */
	Map<String, Object> post(Map<String, Object> r) {
		Map<String, Object> v = view(r);
		v.put("publisher", user(r.get("_by")));
		v.put("createdAt", Instant.ofEpochMilli((Long) r.get("_at")).toString());
		v.put("commentCount", where("comment", "postId", r.get("id")).size());
		v.put("emotionCount", where("emotion", "postId", r.get("id")).size());
		v.put("shareCount", where("share", "postId", r.get("id")).size());
		v.put("isRef", r.containsKey("postId"));
		v.put("original", !r.containsKey("postId"));
		List<Object> attachments = new ArrayList<>();
		if (r.get("pic") != null) attachments.add(map("type", "photo", "link", r.get("pic")));
		if (r.get("audio") != null) attachments.add(map("type", "audio", "link", r.get("audio"), "duration", r.get("duration")));
		v.put("attachments", attachments);
		return v;
	}

	<T> Map<String, Object> page(List<T> list, Function<T, ?> f) {
		int from = (int) Math.min(num("offset", 0), list.size());
		return map("values", view(list.subList(from, (int) Math.min(from + num("size", list.size()), list.size())), f), "totalCount", list.size());
	}

	/** Newest first; cursor 0 starts at the newest, else older than the cursor, or newer with forward=true. */
	Map<String, Object> cursor(List<Map<String, Object>> list, Function<Map<String, Object>, ?> f) {
		long c = num("cursor", 0);
		boolean forward = "true".equals(s("forward"));
		List<Map<String, Object>> l = list.stream().filter(r -> c <= 0 || (forward ? id(r) > c : id(r) < c)).collect(Collectors.toList());
		int size = (int) Math.min(num("size", l.size()), l.size());
		l = forward ? l.subList(l.size() - size, l.size()) : l.subList(0, size);
		return map("values", view(l, f), "totalCount", (long) list.size(), "previousCursor", l.isEmpty() ? 0L : id(l.get(0)),
				"nextCursor", l.isEmpty() ? 0L : id(l.get(l.size() - 1)));
	}

	<T> List<T> limit(List<T> list) {
		return list.subList(0, (int) Math.min(num("size", list.size()), list.size()));
	}

	// ---- requests

	Map<String, List<String>> params(HttpExchange x) throws IOException {
		Map<String, List<String>> m = new LinkedHashMap<>();
		form(m, x.getRequestURI().getRawQuery());
		byte[] body = x.getRequestBody().readAllBytes();
		String type = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
		if (!type.startsWith("multipart/")) {
			form(m, new String(body, StandardCharsets.UTF_8));
			return m;
		}
		String boundary = type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
		for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary))) {
			int head = part.indexOf("\r\n\r\n");
			Matcher name = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(part);
			if (head < 0 || !name.find() || name.start() > head) continue;
			byte[] data = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
			if (part.substring(0, head).contains("filename=")) {
				String id = String.valueOf(++seq);
				files.put(id, data);
				m.computeIfAbsent(name.group(1), k -> new ArrayList<>()).add(host() + "/file/" + id);
			} else {
				m.computeIfAbsent(name.group(1), k -> new ArrayList<>()).add(new String(data, StandardCharsets.UTF_8));
			}
		}
		return m;
	}

	static void form(Map<String, List<String>> m, String s) {
		if (s == null || s.isEmpty()) return;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) m.computeIfAbsent(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), k -> new ArrayList<>())
					.add(URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
		}
	}

	String s(String k) {
		List<String> v = p.get(k);
		return v == null ? null : v.get(0);
	}

	List<String> l(String k) {
		return p.getOrDefault(k, List.of());
	}

	long num(String k, long dflt) {
		return parse(s(k), dflt);
	}

	static long parse(Object v, long dflt) {
		try {
			return Long.parseLong(String.valueOf(v));
		} catch (NumberFormatException e) {
			return dflt;
		}
	}

	static String or(String a, String b) {
		return a != null ? a : b;
	}

	static String html(String s) {
		return String.valueOf(s).replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
	}

	static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}
}
