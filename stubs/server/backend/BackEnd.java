/*
 * Stand-in for the club's back end (roundtable_api.php), which can't be had here: a small HTTP
 * server written from the app's calls. It keeps its state in memory, seeded from stubs/server/
 * seed.json, answers every method of the API in DESIGN.md from that state and the request's
 * parameters, and serves any /roundtable/uploads/<file> as the placeholder picture upload.png.
 * It answers any host, so the app's own URLs reach it through the JVM's http.proxyHost and
 * http.proxyPort, which start() points at it.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BackEnd {

	private static final int PAGE = 10;
	private static final String[] API = { "/roundtable/roundtable_api.php",
			"/roundtable/roundtable_api_test.php", "/api/api.php" };

	private static HttpServer server;
	private static JSONObject state;

	/** The raw query string of each request since the last reset, so tests can see what a URL holds. */
	public static final List<String> QUERIES = Collections.synchronizedList(new ArrayList<String>());

	/** Starts the server once on a free port of this machine and routes the JVM's HTTP to it. */
	public static synchronized void start() throws IOException, JSONException {
		if (server == null) {
			reset();
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			for (String path : API)
				server.createContext(path, BackEnd::api);
			server.createContext("/roundtable/uploads/", BackEnd::upload);
			server.start();
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	/** Puts the state back to the seed. */
	public static synchronized void reset() throws IOException, JSONException {
		state = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")),
				StandardCharsets.UTF_8));
		QUERIES.clear();
	}

	private static void upload(HttpExchange exchange) throws IOException {
		send(exchange, "image/png", Files.readAllBytes(Paths.get("stubs/server/upload.png")));
	}

	private static void api(HttpExchange exchange) throws IOException {
		Map<String, String> p = new HashMap<>();
		QUERIES.add(String.valueOf(exchange.getRequestURI().getRawQuery()));
		parse(exchange.getRequestURI().getRawQuery(), p);
		InputStream body = exchange.getRequestBody();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		for (int b; (b = body.read()) >= 0;)
			bytes.write(b);
		parse(bytes.toString("UTF-8"), p);
		String method = p.getOrDefault("methodname", "");
		String answer;
		try {
			synchronized (BackEnd.class) {
				answer = new JSONObject().put(method, answer(method, p)).toString();
			}
		} catch (JSONException e) {
			answer = "{\"" + method + "\":\"Error\"}";
		}
		send(exchange, "application/json", answer.getBytes(StandardCharsets.UTF_8));
	}

	private static void parse(String query, Map<String, String> into) throws IOException {
		if (query == null)
			return;
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				into.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8").trim());
		}
	}

	private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** The code of an action, or the rows of a list wrapped as [{node: rows}]. */
	private static Object answer(String method, Map<String, String> p) throws JSONException {
		String user = p.getOrDefault("username", "");
		JSONObject me = member(user);
		switch (method) {
		case "login": {
			String password = p.getOrDefault("password", "");
			if (user.isEmpty())
				return "Er1";
			if (password.isEmpty())
				return "Er2";
			return me != null && me.getBoolean("active") && me.getString("password").equals(password)
					? "Sc1" : "Er3";
		}
		case "getuserprofile":
			return list("userprofile", me == null ? rows() : rows(profile(me)));
		case "isforgetpassword":
			if (user.isEmpty())
				return "Er1";
			return me != null && me.getBoolean("active")
					&& me.getString("tableno").equals(p.getOrDefault("tableno", "")) ? "yes" : "no";
		case "changepassword": {
			String password = p.getOrDefault("password", "");
			if (me == null)
				return "Er1";
			if (password.isEmpty())
				return "Er2";
			me.put("password", password);
			return "Sc2";
		}
		case "getposts":
			return list("posts", page(postRows(user), p));
		case "setpost":
			return addPost(me, p);
		case "updatepost": {
			JSONObject post = owned(find("posts", "postid", p.get("post_id")), user);
			if (post == null || p.getOrDefault("description", "").isEmpty())
				return "Error";
			post.put("description", p.get("description"));
			return "Sc5";
		}
		case "postdelete":
			return delete("posts", "postid", p.get("post_id"), user);
		case "setlike":
			return like("likes", "postid", p.get("post_id"), me, p.get("like"));
		case "setprojectlike":
			return like("projectlikes", "pid", p.get("pid"), me, p.get("like"));
		case "getlikes": {
			boolean projects = "projects".equals(p.get("postorprojects"));
			List<JSONObject> rows = rows();
			for (JSONObject like : all(projects ? "projectlikes" : "likes"))
				if (like.getString(projects ? "pid" : "postid").equals(p.get("post_id")))
					rows.add(brief(member(like.getString("email"))));
			return list("likes", rows);
		}
		case "getpostcomments":
			return list("comments", comments("comments", p.get("post_id")));
		case "geteventcomments":
			return list("comments", comments("eventcomments", p.get("post_id")));
		case "setcomment":
			return comment("comments", me, p);
		case "seteventcomment":
			return comment("eventcomments", me, p);
		case "getevents":
			return list("events", events());
		case "setevent":
			return addEvent(me, p);
		case "gettablemembers": {
			List<JSONObject> rows = rows();
			for (JSONObject m : all("members"))
				if (me != null && m.getBoolean("active") && m.getString("tableno").equals(me.getString("tableno")))
					rows.add(brief(m));
			for (JSONObject row : rows)
				row.put("count", String.valueOf(rows.size()));
			return list("tablemembers", page(rows, p));
		}
		case "searchprofile":
			return list("tablemembers", search(p));
		case "searchbusiness":
			return list("businesses", businesses(p));
		case "getbusiness": {
			String bid = p.getOrDefault("bid", "");
			if (bid.isEmpty())
				bid = me == null ? "" : me.getString("bid");
			List<JSONObject> rows = rows();
			for (JSONObject m : all("members"))
				if (!bid.isEmpty() && m.getString("bid").equals(bid) && m.getBoolean("active"))
					rows.add(brief(m));
			return list("tablemembers", rows);
		}
		case "getpushsetting":
			return list("pushsetting", me == null ? rows() : rows(pushSetting(user)));
		case "pushsetting": {
			if (me == null)
				return "Er1";
			JSONObject setting = pushSetting(user);
			setting.put("push_newuser", p.get("push_newuser")).put("push_shout", p.get("push_shout"))
					.put("push_event", p.get("push_event")).put("push_project", p.get("push_newuser_project"));
			return "Sc11";
		}
		case "getprojects":
			return list("projects", page(projectRows(user), p));
		case "setproject":
			return addProject(me, p);
		case "projectdelete":
			return delete("projects", "postid", p.get("pid"), user);
		default:
			return "Error";
		}
	}

	// ----- state -----

	private static List<JSONObject> all(String name) throws JSONException {
		List<JSONObject> rows = new ArrayList<>();
		JSONArray array = state.getJSONArray(name);
		for (int i = 0; i < array.length(); i++)
			rows.add(array.getJSONObject(i));
		return rows;
	}

	private static JSONObject find(String name, String key, String value) throws JSONException {
		for (JSONObject row : all(name))
			if (row.getString(key).equals(value))
				return row;
		return null;
	}

	private static JSONObject member(String email) throws JSONException {
		return find("members", "email", email);
	}

	private static JSONObject owned(JSONObject row, String user) throws JSONException {
		return row != null && row.getString("email").equals(user) ? row : null;
	}

	private static String delete(String name, String key, String id, String user) throws JSONException {
		JSONObject row = owned(find(name, key, id), user);
		if (row == null)
			return "Error";
		JSONArray array = state.getJSONArray(name);
		for (int i = 0; i < array.length(); i++)
			if (array.getJSONObject(i) == row)
				array.remove(i);
		return "Sc10";
	}

	private static String nextId(String name, int first) throws JSONException {
		int id = first;
		for (JSONObject row : all(name))
			id = Math.max(id, Integer.parseInt(row.getString("postid")) + 1);
		return String.valueOf(id);
	}

	private static int count(String name, String key, String id) throws JSONException {
		int n = 0;
		for (JSONObject row : all(name))
			if (row.getString(key).equals(id))
				n++;
		return n;
	}

	private static boolean likes(String name, String key, String id, String email) throws JSONException {
		for (JSONObject row : all(name))
			if (row.getString(key).equals(id) && row.getString("email").equals(email))
				return true;
		return false;
	}

	private static String like(String name, String key, String id, JSONObject me, String like) throws JSONException {
		if (me == null || find(name.equals("likes") ? "posts" : "projects", "postid", id) == null)
			return "Error";
		String email = me.getString("email");
		if ("1".equals(like) && !likes(name, key, id, email))
			state.getJSONArray(name).put(new JSONObject().put(key, id).put("email", email));
		if ("0".equals(like)) {
			JSONArray array = state.getJSONArray(name);
			for (int i = array.length() - 1; i >= 0; i--)
				if (array.getJSONObject(i).getString(key).equals(id)
						&& array.getJSONObject(i).getString("email").equals(email))
					array.remove(i);
		}
		return "Sc6";
	}

	private static JSONObject pushSetting(String email) throws JSONException {
		JSONObject settings = state.getJSONObject("pushsettings");
		if (!settings.has(email))
			settings.put(email, new JSONObject().put("push_newuser", "1").put("push_shout", "1")
					.put("push_event", "1").put("push_project", "1"));
		return settings.getJSONObject(email);
	}

	private static String now() {
		return new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.ENGLISH).format(new Date());
	}

	// ----- rows as the app reads them -----

	private static List<JSONObject> rows(JSONObject... rows) {
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject row : rows)
			list.add(row);
		return list;
	}

	private static JSONArray list(String node, List<JSONObject> rows) throws JSONException {
		return new JSONArray().put(new JSONObject().put(node, new JSONArray(rows)));
	}

	private static List<JSONObject> page(List<JSONObject> rows, Map<String, String> p) throws JSONException {
		int from;
		try {
			from = Integer.parseInt(p.getOrDefault("pageno", "0")) * PAGE;
		} catch (NumberFormatException e) {
			from = 0;
		}
		return new ArrayList<>(rows.subList(Math.min(Math.max(from, 0), rows.size()),
				Math.min(Math.max(from, 0) + PAGE, rows.size())));
	}

	private static JSONObject brief(JSONObject m) throws JSONException {
		return new JSONObject().put("name", m.getString("name")).put("email", m.getString("email"))
				.put("imgname", m.getString("imgname"));
	}

	private static JSONObject profile(JSONObject m) throws JSONException {
		JSONObject row = new JSONObject();
		for (String key : new String[] { "name", "description", "skills", "country", "location",
				"website", "mobile", "imgname", "tableno" })
			row.put(key, m.getString(key));
		return row;
	}

	/** The poster's fields that shouts and projects both carry. */
	private static JSONObject poster(JSONObject row, JSONObject m) throws JSONException {
		return row.put("postuseremail", m.getString("email")).put("user_id", String.valueOf(m.getInt("id")))
				.put("tblno", m.getString("tableno"))
				.put("usertabler", state.getJSONObject("tables").getString(m.getString("tableno")))
				.put("userpostimage", m.getString("imgname")).put("usercountry", m.getString("country"))
				.put("usercity", m.getString("location"));
	}

	private static List<JSONObject> postRows(String user) throws JSONException {
		List<JSONObject> rows = rows();
		for (JSONObject post : all("posts")) {
			String id = post.getString("postid");
			JSONObject m = member(post.getString("email"));
			rows.add(0, poster(new JSONObject(), m).put("postid", id).put("name", m.getString("name"))
					.put("datetime", post.getString("datetime")).put("imgname", post.getString("imgname"))
					.put("description", post.getString("description"))
					.put("cuserlikecount", likes("likes", "postid", id, user) ? "1" : "0")
					.put("cpostcommentcount", String.valueOf(count("comments", "postid", id)))
					.put("cpostlike", String.valueOf(count("likes", "postid", id))));
		}
		return rows;
	}

	private static List<JSONObject> projectRows(String user) throws JSONException {
		List<JSONObject> rows = rows();
		for (JSONObject project : all("projects")) {
			String id = project.getString("postid");
			JSONObject m = member(project.getString("email"));
			JSONObject row = poster(new JSONObject(project.toString()), m);
			row.remove("email");
			rows.add(0, row.put("monthdate", monthdate(project.getString("starttime")))
					.put("username", m.getString("name")).put("useremail", m.getString("email"))
					.put("cuserlikecount", likes("projectlikes", "pid", id, user) ? "1" : "0")
					.put("cpostcommentcount", String.valueOf(count("comments", "postid", id)))
					.put("cpostlike", String.valueOf(count("projectlikes", "pid", id))));
		}
		return rows;
	}

	private static List<JSONObject> comments(String name, String id) throws JSONException {
		List<JSONObject> rows = rows();
		for (JSONObject c : all(name)) {
			if (!c.getString("postid").equals(id))
				continue;
			JSONObject m = member(c.getString("email"));
			rows.add(new JSONObject().put("cpostid", id).put("cuser_id", String.valueOf(m.getInt("id")))
					.put("cname", m.getString("name")).put("ccomment", c.getString("comment"))
					.put("cimage", m.getString("imgname")));
		}
		return rows;
	}

	private static List<JSONObject> events() throws JSONException {
		List<JSONObject> rows = rows();
		for (JSONObject e : all("events")) {
			JSONObject m = member(e.getString("email"));
			rows.add(new JSONObject().put("name", m.getString("name")).put("eventname", e.getString("eventname"))
					.put("location", e.getString("location")).put("startdate", e.getString("startdate"))
					.put("enddate", e.getString("enddate")).put("eventtime", e.getString("eventtime"))
					.put("monthdate", monthdate(e.getString("startdate")))
					.put("description", e.getString("description")).put("username", m.getString("email"))
					.put("tblno", m.getString("tableno")));
		}
		return rows;
	}

	/** "24/01/2027" as "Jan@24". */
	private static String monthdate(String date) {
		try {
			return new SimpleDateFormat("MMM@dd", Locale.ENGLISH)
					.format(new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).parse(date));
		} catch (java.text.ParseException e) {
			return "@";
		}
	}

	private static List<JSONObject> search(Map<String, String> p) throws JSONException {
		String name = p.getOrDefault("searchname", "").toLowerCase(Locale.ENGLISH);
		String location = p.getOrDefault("searchlocation", "").toLowerCase(Locale.ENGLISH);
		List<JSONObject> rows = rows();
		for (JSONObject m : all("members"))
			if (m.getBoolean("active")
					&& (name.isEmpty() || m.getString("name").toLowerCase(Locale.ENGLISH).contains(name)
							|| m.getString("tableno").equals(name))
					&& m.getString("location").toLowerCase(Locale.ENGLISH).contains(location))
				rows.add(brief(m));
		return rows;
	}

	private static List<JSONObject> businesses(Map<String, String> p) throws JSONException {
		String name = p.getOrDefault("searchname", "").toLowerCase(Locale.ENGLISH);
		String location = p.getOrDefault("searchlocation", "").toLowerCase(Locale.ENGLISH);
		List<JSONObject> rows = rows();
		for (JSONObject b : all("businesses"))
			if ((b.getString("name").toLowerCase(Locale.ENGLISH).contains(name)
					|| b.getString("category").toLowerCase(Locale.ENGLISH).contains(name))
					&& b.getString("location").toLowerCase(Locale.ENGLISH).contains(location))
				rows.add(new JSONObject().put("name", b.getString("name")).put("bid", b.getString("bid"))
						.put("count", "Business"));
		return rows;
	}

	// ----- actions that add -----

	private static String addPost(JSONObject me, Map<String, String> p) throws JSONException {
		String description = p.getOrDefault("description", "");
		if (me == null || description.isEmpty())
			return "Error";
		String id = nextId("posts", 1);
		state.getJSONArray("posts").put(new JSONObject().put("postid", id).put("email", me.getString("email"))
				.put("description", description).put("datetime", now()).put("imgname", "post" + id + ".png"));
		return "Sc3";
	}

	private static String comment(String name, JSONObject me, Map<String, String> p) throws JSONException {
		String comment = p.getOrDefault("comment", "");
		if (me == null || comment.isEmpty() || p.getOrDefault("post_id", "").isEmpty())
			return "Error";
		state.getJSONArray(name).put(new JSONObject().put("postid", p.get("post_id"))
				.put("email", me.getString("email")).put("comment", comment));
		return "Sc6";
	}

	private static String addEvent(JSONObject me, Map<String, String> p) throws JSONException {
		if (me == null || p.getOrDefault("event_name", "").isEmpty()
				|| monthdate(p.getOrDefault("start_date", "")).equals("@"))
			return "Error";
		state.getJSONArray("events").put(new JSONObject().put("email", me.getString("email"))
				.put("eventname", p.get("event_name")).put("location", p.getOrDefault("event_location", ""))
				.put("startdate", p.get("start_date")).put("enddate", p.getOrDefault("end_date", ""))
				.put("eventtime", p.getOrDefault("event_time", ""))
				.put("description", p.getOrDefault("description", "")));
		return "Sc4";
	}

	private static String addProject(JSONObject me, Map<String, String> p) throws JSONException {
		if (me == null || p.getOrDefault("project_name", "").isEmpty())
			return "Error";
		String id = nextId("projects", 101);
		JSONObject project = new JSONObject().put("postid", id).put("email", me.getString("email"))
				.put("project_description", p.getOrDefault("description", "")).put("imgname", "project" + id + ".png");
		for (String key : new String[] { "project_name", "beneficiary", "description", "cost", "starttime",
				"venue", "co_name", "co_mobile", "co_email" })
			project.put(key, p.getOrDefault(key, ""));
		state.getJSONArray("projects").put(project);
		return "Sc7";
	}
}
