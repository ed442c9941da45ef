/*
 * Replacement of the app's HTTP backend, which can't be had here: a small in-memory server on
 * 127.0.0.1 that answers the app's API calls (form posts, JSON answers with "status" "1", or "0"
 * and a Turkish "description") and serves the uploaded profile photos. The tests and the start
 * run it; `java ... BackendServer [port] [androidVersion]` runs it on its own.
 */
package com.syvivan.doritos.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class BackendServer {

	public static final String APP_PACKAGE = "com.syvivan.doritos.android";

	private static class User {
		String udid;
		String pnid;
		String pin;
		String nickname = "";
		String gender = "";
		String lover;
		byte[] photo;
		int photoVersion;
		List<Map<String, Object>> events = new ArrayList<>();
		List<Map<String, Object>> messages = new ArrayList<>();
	}

	private static class Refusal extends Exception {
		Refusal(String description) {
			super(description);
		}
	}

	private final Gson gson = new GsonBuilder().serializeNulls().create();
	private final Random random = new Random();
	private final HttpServer server;
	private final String androidVersion;
	private final Map<String, User> usersByPin = new HashMap<>();
	private final Map<String, User> usersByUdid = new HashMap<>();
	/** Inviter's PIN to the PIN of the user who has not answered yet. */
	private final Map<String, String> invitations = new HashMap<>();
	private final List<Map<String, String>> shareStats = new ArrayList<>();

	/**
	 * Starts on 127.0.0.1; port 0 takes a free one. androidVersion is the app version the server
	 * announces as the newest.
	 */
	public BackendServer(int port, String androidVersion) throws IOException {
		this.androidVersion = androidVersion;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/api/", this::handleApi);
		server.createContext("/photos/", this::handlePhoto);
		server.start();
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		BackendServer backend = new BackendServer(port, args.length > 1 ? args[1] : "1.0");
		System.out.println("Backend at " + backend.apiUrl());
	}

	/** The base the app's AppConstant.API_URL must name (setting doritos.api.url). */
	public String apiUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
	}

	public synchronized List<Map<String, String>> shareStats() {
		return new ArrayList<>(shareStats);
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized void handleApi(HttpExchange exchange) throws IOException {
		String endpoint = exchange.getRequestURI().getPath().substring("/api/".length());
		Map<String, Object> answer = new LinkedHashMap<>();
		try {
			Map<String, byte[]> params = readParams(exchange);
			Object data = answer(endpoint, params);
			if (data == null) {
				send(exchange, 404, "text/plain", "unknown endpoint".getBytes(StandardCharsets.UTF_8));
				return;
			}
			answer.put("status", "1");
			answer.put("data", data);
		} catch (Refusal refusal) {
			answer.put("status", "0");
			answer.put("description", refusal.getMessage());
		}
		send(exchange, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
	}

	private Object answer(String endpoint, Map<String, byte[]> params) throws Refusal {
		switch (endpoint) {
			case "init":
				return init(text(params, "UDID"), text(params, "PNID"));
			case "SaveInfo": {
				User user = user(params, "pin");
				user.nickname = text(params, "nickname");
				user.gender = text(params, "gender");
				return new LinkedHashMap<>();
			}
			case "SavePhoto": {
				User user = user(params, "pin");
				byte[] photo = params.get("photofile");
				if (photo == null || photo.length == 0) {
					throw new Refusal("Fotoğraf gelmedi.");
				}
				user.photo = photo;
				user.photoVersion++;
				return json(user);
			}
			case "InviteUser":
				return invite(user(params, "pin"), text(params, "remotepin"));
			case "CancelInvitation": {
				User user = user(params, "pin");
				if (!text(params, "remotepin").equals(invitations.get(user.pin))) {
					throw new Refusal("Böyle bir davetin yok.");
				}
				invitations.remove(user.pin);
				return new LinkedHashMap<>();
			}
			case "RespondToInvitation":
				return respond(user(params, "pin"), text(params, "remotepin"), "true".equals(text(params, "accept")));
			case "BreakRelationship": {
				User user = user(params, "pin");
				if (user.lover == null) {
					throw new Refusal("Zaten bir sevgilin yok.");
				}
				User lover = usersByPin.get(user.lover);
				user.lover = null;
				lover.lover = null;
				lover.events.add(event("4", user));
				return new LinkedHashMap<>();
			}
			case "GetUpdates": {
				User user = user(params, "pin");
				Map<String, Object> updates = new LinkedHashMap<>();
				updates.put("events", new ArrayList<>(user.events));
				updates.put("messages", new ArrayList<>(user.messages));
				user.events.clear();
				user.messages.clear();
				return updates;
			}
			case "SendMessage": {
				User user = user(params, "pin");
				if (user.lover == null || !user.lover.equals(text(params, "remotepin"))) {
					throw new Refusal("Mesajı yalnızca sevgiline gönderebilirsin.");
				}
				Map<String, Object> message = new LinkedHashMap<>();
				message.put("from", json(user));
				message.put("createdatevalue", String.valueOf(System.currentTimeMillis() / 1000L));
				message.put("messagetext", text(params, "messagetext"));
				message.put("actiontype", Integer.parseInt(text(params, "actionid")));
				usersByPin.get(user.lover).messages.add(message);
				return new LinkedHashMap<>();
			}
			case "SaveShareStat": {
				User user = user(params, "pin");
				Map<String, String> stat = new LinkedHashMap<>();
				stat.put("pin", user.pin);
				stat.put("sharetype", text(params, "sharetype"));
				if (params.containsKey("actionid")) {
					stat.put("actionid", text(params, "actionid"));
				}
				shareStats.add(stat);
				return new LinkedHashMap<>();
			}
			default:
				return null;
		}
	}

	private Map<String, Object> init(String udid, String pnid) {
		User user = usersByUdid.get(udid);
		if (user == null) {
			user = new User();
			user.udid = udid;
			do {
				user.pin = String.valueOf(100000 + random.nextInt(900000));
			} while (usersByPin.containsKey(user.pin));
			usersByUdid.put(udid, user);
			usersByPin.put(user.pin, user);
		}
		user.pnid = pnid;
		Map<String, Object> version = new LinkedHashMap<>();
		version.put("android", androidVersion);
		version.put("android_googleplay_namespace", APP_PACKAGE);
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("user", json(user));
		data.put("lover", user.lover == null ? null : json(usersByPin.get(user.lover)));
		String invited = invitations.get(user.pin);
		data.put("inviteduser", invited == null ? null : json(usersByPin.get(invited)));
		data.put("version", version);
		return data;
	}

	private Map<String, Object> invite(User user, String remotePin) throws Refusal {
		User invited = usersByPin.get(remotePin);
		if (invited == null) {
			throw new Refusal("Bu PIN'e ait bir kullanıcı bulunamadı.");
		}
		if (invited == user) {
			throw new Refusal("Kendini davet edemezsin.");
		}
		if (user.lover != null || invited.lover != null) {
			throw new Refusal("Bu kullanıcının zaten bir sevgilisi var.");
		}
		invitations.put(user.pin, invited.pin);
		invited.events.add(event("1", user));
		return json(invited);
	}

	private Map<String, Object> respond(User user, String inviterPin, boolean accept) throws Refusal {
		User inviter = usersByPin.get(inviterPin);
		if (inviter == null || !user.pin.equals(invitations.get(inviterPin))) {
			throw new Refusal("Bu davet artık geçerli değil.");
		}
		invitations.remove(inviterPin);
		if (accept) {
			if (user.lover != null || inviter.lover != null) {
				throw new Refusal("Bu kullanıcının zaten bir sevgilisi var.");
			}
			invitations.remove(user.pin);
			user.lover = inviter.pin;
			inviter.lover = user.pin;
			inviter.events.add(event("2", user));
		} else {
			inviter.events.add(event("3", user));
		}
		return json(inviter);
	}

	private User user(Map<String, byte[]> params, String key) throws Refusal {
		User user = usersByPin.get(text(params, key));
		if (user == null) {
			throw new Refusal("Kullanıcı bulunamadı.");
		}
		return user;
	}

	private Map<String, Object> event(String type, User from) {
		Map<String, Object> event = new LinkedHashMap<>();
		event.put("eventtype", type);
		event.put("from", json(from));
		return event;
	}

	private Map<String, Object> json(User user) {
		Map<String, Object> json = new LinkedHashMap<>();
		json.put("profilephoto", user.photo == null ? ""
				: "http://127.0.0.1:" + server.getAddress().getPort() + "/photos/" + user.pin + ".jpg?v=" + user.photoVersion);
		json.put("gender", user.gender);
		json.put("nickname", user.nickname);
		json.put("pin", user.pin);
		return json;
	}

	private synchronized void handlePhoto(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring("/photos/".length());
		User user = usersByPin.get(name.replace(".jpg", ""));
		if (user == null || user.photo == null) {
			send(exchange, 404, "text/plain", new byte[0]);
		} else {
			send(exchange, 200, "image/jpeg", user.photo);
		}
	}

	private static String text(Map<String, byte[]> params, String key) {
		byte[] value = params.get(key);
		return value == null ? "" : new String(value, StandardCharsets.UTF_8);
	}

	/** Form fields of a url-encoded or multipart body, and of the query string. */
	private static Map<String, byte[]> readParams(HttpExchange exchange) throws IOException {
		Map<String, byte[]> params = new HashMap<>();
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null) {
			parseUrlEncoded(query, params);
		}
		byte[] body = exchange.getRequestBody().readAllBytes();
		String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
		if (contentType != null && contentType.startsWith("multipart/form-data")) {
			String boundary = contentType.substring(contentType.indexOf("boundary=") + "boundary=".length()).replace("\"", "");
			parseMultipart(body, ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), params);
		} else {
			parseUrlEncoded(new String(body, StandardCharsets.UTF_8), params);
		}
		return params;
	}

	private static void parseUrlEncoded(String form, Map<String, byte[]> params) {
		for (String pair : form.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
			params.put(key, value.getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void parseMultipart(byte[] body, byte[] delimiter, Map<String, byte[]> params) {
		int start = indexOf(body, delimiter, 0);
		while (start >= 0) {
			int headersStart = start + delimiter.length + 2;
			int next = indexOf(body, delimiter, headersStart);
			if (next < 0) {
				break;
			}
			int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
			String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
			int nameAt = headers.indexOf("name=\"");
			String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
			int valueStart = headersEnd + 4;
			int valueEnd = next - 2;
			byte[] value = new byte[Math.max(0, valueEnd - valueStart)];
			System.arraycopy(body, valueStart, value, 0, value.length);
			params.put(name, value);
			start = next;
		}
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	private static void send(HttpExchange exchange, int code, String contentType, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
