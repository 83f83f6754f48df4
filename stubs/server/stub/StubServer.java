// The small working replacement of the platform's server, for the tests and the start.
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StubServer {

	/**
	 * Command handlers and tests read and change this one object, so a change made by either is
	 * seen by the other; nothing is written back to the file.
	 */
	public final JSONObject data;
	private HttpServer server;

	public StubServer() {
		try {
			// The path is relative to the working directory; a read or parse failure becomes an
			// IllegalStateException.
			data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), "UTF-8"));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public void start() {
		try {
			// Port 0 lets the system pick a free port, which url() reads back.
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		server.createContext("/", this::handle);
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		// Closes at once, without waiting for open exchanges; later calls fail to connect, which
		// the tests use to get error views.
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath(), type = "application/json; charset=utf-8";
		byte[] out;
		if ("GET".equals(ex.getRequestMethod())) {
			// For example, /files/ad1.png maps to stubs/server/files/ad1.png; any other path gets
			// 404, even if such a file exists.
			File f = new File("stubs/server/files", path.replaceFirst("^/files/", ""));
			if (!path.startsWith("/files/") || !f.isFile()) {
				ex.sendResponseHeaders(404, -1);
				ex.close();
				return;
			}
			out = Files.readAllBytes(f.toPath());
			type = path.endsWith(".png") ? "image/png" : "application/octet-stream";
		} else {
			Map<String, String> p = new HashMap<>();
			// The lines are joined with no separator, so line breaks in the body are dropped.
			String body = new BufferedReader(new InputStreamReader(ex.getRequestBody(), "UTF-8")).lines().collect(Collectors.joining());
			for (String kv : body.split("&")) {
				int i = kv.indexOf('=');
				// A pair with no '=' or with an empty key is skipped, and a repeated key keeps its
				// last value.
				if (i > 0)
					p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
			}
			JSONObject r;
			try {
				// Any exception, such as a missing or non-numeric cmd or a missing JSON key, turns
				// into a "参数错误" failure that is still sent with status 200.
				r = answer(p);
			} catch (Exception e) {
				r = fail("参数错误");
			}
			// Replaces the {server} placeholder in the data with this server's base URL, so file
			// links point at the port actually in use.
			out = r.toString().replace("{server}", url()).getBytes("UTF-8");
		}
		ex.getResponseHeaders().set("Content-Type", type);
		// Every answered command returns 200, and success or failure is carried in the JSON code
		// field.
		ex.sendResponseHeaders(200, out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}

	private JSONObject answer(Map<String, String> p) throws JSONException {
		String u = p.getOrDefault("username", "");
		int cmd = Integer.parseInt(p.get("cmd"));
		JSONObject user = data.getJSONObject("users").optJSONObject(u), o;
		// Spaces pad both the list and the probe, so cmd 1 matches " 1 " and not " 11 "; these
		// commands fail when the username is missing or unknown.
		if (user == null && " 1 11 20 21 39 40 50 55 56 60 70 76 77 79 ".contains(" " + cmd + " "))
			return fail(cmd == 1 ? "用户名或密码错误" : "用户不存在");
		JSONArray r = new JSONArray(), a;
		String id;
		int i;
		switch (cmd) {
		case 1:
			if (!user.getString("password").equals(p.get("password")))
				return fail("用户名或密码错误");
			return ok("登录成功", new JSONObject().put("name", user.get("name")).put("type", user.get("type")));
		case 10:
			// begin and end match by substring, and range=part keeps only goods whose valid is
			// "1".
			for (JSONObject g : list("goods"))
				if (g.getString("begin").contains(p.getOrDefault("sfd", "")) && g.getString("end").contains(p.getOrDefault("mdd", ""))
						&& (!"part".equals(p.get("range")) || "1".equals(g.getString("valid"))))
					r.put(g);
			return ok("查询成功", r);
		case 11:
			o = find("lines", "owner", u);
			return o == null ? fail("暂无专线信息") : ok("查询成功", o);
		case 12:
			return ok("查询成功", data.get("ads"));
		case 13:
			o = data.getJSONObject("adClicks");
			// Counts clicks per code; optInt gives 0 the first time a code is seen.
			o.put(p.get("code"), o.optInt(p.get("code")) + 1);
			return ok("操作成功", null);
		case 14:
			return ok("查询成功", data.get("homeAds"));
		case 15:
			o = find("goods", "id", p.get("hyid"));
			if (o == null)
				return fail("货源不存在");
			// readTimes is stored back as a string; getInt also accepts a numeric string.
			o.put("readTimes", String.valueOf(o.getInt("readTimes") + 1));
			return ok("查询成功", o);
		case 20:
		case 21:
		case 39:
		case 40:
			// Commands 20 and 21 act on friends by cardno, and 39 and 40 on favorites by hyid; 21
			// and 39 remove, while 20 and 40 add after checking that the target exists.
			id = p.get(cmd < 30 ? "cardno" : "hyid");
			a = user.getJSONArray(cmd < 30 ? "friends" : "favorites");
			i = index(a, id);
			if (cmd == 21 || cmd == 39) {
				if (i < 0)
					return fail(cmd == 21 ? "该会员不是您的好友" : "您未收藏该货源");
				a.remove(i);
				return ok(cmd == 21 ? "删除好友成功" : "取消收藏成功", null);
			}
			if (cmd == 20 ? find("members", "cardNo", id) == null : find("goods", "id", id) == null)
				return fail(cmd == 20 ? "会员不存在" : "货源不存在");
			// Adding is idempotent: adding 10003 twice still leaves ["10003"].
			if (i < 0)
				a.put(id);
			return ok(cmd == 20 ? "添加好友成功" : "收藏成功", null);
		case 25:
			id = p.getOrDefault("cardno", "");
			// cardno wins when given; otherwise the member is looked up by the lxsj mobile number.
			o = id.isEmpty() ? find("members", "mobile", p.get("lxsj")) : find("members", "cardNo", id);
			return o == null ? fail("会员不存在") : ok("查询成功", o);
		case 30:
			// A missing or empty bound reads as 0, meaning no limit; with cc1=10 and cc2=20 a 17.5
			// m car passes, since both bounds are inclusive.
			double min = num(p, "cc1"), max = num(p, "cc2"), dw = num(p, "dw");
			for (JSONObject c : list("cars")) {
				double len = c.getDouble("length");
				if (any(p, "sfd", "000000", c.getString("originCode")) && any(p, "mdd", "000000", c.getString("destinationCode"))
						&& any(p, "cx", "%", c.getString("carType")) && (min == 0 || len >= min) && (max == 0 || len <= max)
						&& (dw == 0 || c.getDouble("tonnage") >= dw))
					r.put(c);
			}
			return ok("查询成功", r);
		case 50:
			return ok("查询成功", user.get("records"));
		case 55:
			for (JSONObject g : list("goods"))
				if (u.equals(g.optString("owner")))
					r.put(g);
			return ok("查询成功", r);
		case 56:
			a = data.getJSONArray("goods");
			// Removes the first goods with the given id that the user owns; after a removal the
			// method returns at once, so the shifted indexes are never read.
			for (i = 0; i < a.length(); i++)
				if (a.getJSONObject(i).getString("id").equals(p.get("id")) && u.equals(a.getJSONObject(i).optString("owner"))) {
					a.remove(i);
					return ok("删除成功", null);
				}
			return fail("记录不存在");
		case 60:
			o = data.getJSONObject("recharges");
			id = p.getOrDefault("bookno", "");
			// Each bookno credits only once, adding 100 points, which are kept as a string.
			if (id.isEmpty() || o.has(id))
				return fail("该订单已充值或无效");
			o.put(id, u);
			user.put("points", String.valueOf(user.getInt("points") + 100));
			return ok("充值成功", null);
		case 65:
			return ok("查询成功", data.get("lines"));
		case 66:
			i = 0;
			for (JSONObject g : list("goods"))
				if ("1".equals(g.getString("valid")))
					i++;
			// Both counts are sent as strings: all goods, and those whose valid is "1".
			return ok("查询成功", new JSONObject().put("qbhy", String.valueOf(list("goods").size())).put("yxhy", String.valueOf(i)));
		case 70:
			return ok("查询成功", new JSONObject().put("points", user.getString("points")));
		case 76:
			return ok("查询成功", user.get("contacts"));
		case 77:
			o = new JSONObject();
			// A missing field is stored as an empty string.
			for (String k : new String[] { "type", "name", "mobile", "phone", "address" })
				o.put(k, p.getOrDefault(k, ""));
			user.getJSONArray("contacts").put(o);
			return ok("添加成功", null);
		case 79:
			// Every other parameter, username included, becomes a field of the stored record.
			p.remove("cmd");
			user.getJSONArray("records").put(new JSONObject(p));
			return ok("下单成功", null);
		}
		return fail("未知命令");
	}

	private static JSONObject ok(String msg, Object d) throws JSONException {
		// org.json drops a key whose value is null, so a null d leaves no data field in the
		// answer.
		return new JSONObject().put("code", 0).put("message", msg).put("data", d);
	}

	private static JSONObject fail(String msg) {
		try {
			return new JSONObject().put("code", 1).put("message", msg);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private List<JSONObject> list(String key) throws JSONException {
		JSONArray a = data.getJSONArray(key);
		List<JSONObject> l = new ArrayList<>();
		for (int i = 0; i < a.length(); i++)
			l.add(a.getJSONObject(i));
		return l;
	}

	private JSONObject find(String key, String field, String value) throws JSONException {
		for (JSONObject o : list(key))
			if (o.optString(field).equals(value))
				return o;
		return null;
	}

	private static int index(JSONArray a, String v) throws JSONException {
		for (int i = 0; i < a.length(); i++)
			if (a.getString(i).equals(v))
				return i;
		return -1;
	}

	private static double num(Map<String, String> p, String k) {
		String v = p.getOrDefault(k, "");
		// A non-numeric value throws here, and handle turns that into the "参数错误" failure.
		return v.isEmpty() ? 0 : Double.parseDouble(v);
	}

	private static boolean any(Map<String, String> p, String k, String all, String v) {
		String s = p.getOrDefault(k, "");
		// Passes when the filter is absent or empty, equals the wildcard all, or equals v exactly.
		return s.isEmpty() || s.equals(all) || s.equals(v);
	}
}
