/*
 * Runs the server calls for the app's screens. A client registers with what=1 and gets an
 * immediate -99/0 reply. Each what=3 request is copied and queued on one worker thread, which
 * posts it as a form to the configured URL, parses the JSON reply and answers with a what=2
 * message. BEANS decides how the reply data becomes beans, and a failed call is reported as -99
 * with -101 or -100.
 */
package com.zaltato.android.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zaltato.android.R;
import com.zaltato.android.model.ADBean;
import com.zaltato.android.model.AdImageBean;
import com.zaltato.android.model.CarListBean;
import com.zaltato.android.model.ContactsBean;
import com.zaltato.android.model.GoodBean;
import com.zaltato.android.model.GoodDetailBean;
import com.zaltato.android.model.MemberDetailBean;
import com.zaltato.android.model.QueryTranSportBean;
import com.zaltato.android.model.RecordBean;
import com.zaltato.android.utils.PrefsHelper;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Talks to the platform's server for every screen. Message what=1 registers a client (answered
 * with -99/0), what=3 carries a request; replies come back as what=2.
 */
public class BaseService extends Service {

	/**
	 * Maps a command to the bean class its reply data is parsed into; for commands missing here,
	 * such as 66 or 70, an object reply is copied as strings.
	 */
	private static final Map<Integer, Class<? extends Parcelable>> BEANS = new HashMap<Integer, Class<? extends Parcelable>>();
	static {
		BEANS.put(10, GoodBean.class);
		BEANS.put(11, QueryTranSportBean.class);
		BEANS.put(12, ADBean.class);
		BEANS.put(14, AdImageBean.class);
		BEANS.put(15, GoodDetailBean.class);
		BEANS.put(25, MemberDetailBean.class);
		BEANS.put(30, CarListBean.class);
		BEANS.put(50, RecordBean.class);
		BEANS.put(55, GoodBean.class);
		BEANS.put(65, QueryTranSportBean.class);
		BEANS.put(76, ContactsBean.class);
	}

	/**
	 * One thread, so requests run one at a time in arrival order and their replies keep that
	 * order.
	 */
	private final ExecutorService worker = Executors.newSingleThreadExecutor();
	private final Gson gson = new Gson();
	private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			final Messenger client = msg.replyTo;
			if (msg.what == 1) {
				reply(client, -99, 0, "", new Bundle());
			} else if (msg.what == 3) {
				// Copied because the worker reads it after handleMessage returns, when the Message
				// may already be recycled.
				final Bundle request = new Bundle(msg.getData());
				worker.execute(new Runnable() {
					@Override
					public void run() {
						call(request, client);
					}
				});
			}
		}
	});

	@Override
	public IBinder onBind(Intent intent) {
		return messenger.getBinder();
	}

	@Override
	public void onDestroy() {
		worker.shutdown();
		super.onDestroy();
	}

	private void call(Bundle request, Messenger client) {
		int cmd = request.getInt("cmd");
		SharedPreferences prefs = PrefsHelper.getPrefs(this);
		// A username the request already holds, as getContacts and submitOrder put it, is kept;
		// otherwise the stored login name is sent, or "" when none is stored.
		if (!request.containsKey("username")) {
			request.putString("username", prefs.getString("com.zaltato.username", ""));
		}
		try {
			StringBuilder form = new StringBuilder();
			// Every Bundle key becomes a form field, "cmd" included; String.valueOf sends the int
			// command as its digits, e.g. cmd=10&sfd=...
			for (String key : request.keySet()) {
				form.append(form.length() == 0 ? "" : "&").append(key).append('=')
						.append(URLEncoder.encode(String.valueOf(request.get(key)), "UTF-8"));
			}
			// A server address stored in preferences overrides the built-in R.string.server_url;
			// the tests use it to reach their stub.
			URL url = new URL(prefs.getString("com.zaltato.server", getString(R.string.server_url)));
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(20000);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			// The reply must be a JSON object with an int "code"; "message" is optional and "data"
			// may be missing.
			JsonObject json = JsonParser.parseReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))
					.getAsJsonObject();
			String message = json.has("message") ? json.get("message").getAsString() : "";
			reply(client, cmd, json.get("code").getAsInt(), message, toBundle(cmd, json.get("data")));
		} catch (SocketTimeoutException e) {
			reply(client, -99, -101, e.toString(), new Bundle());
		} catch (IOException | RuntimeException e) {
			reply(client, -99, -100, e.toString(), new Bundle());
		}
	}

	/**
	 * An array becomes a parcelable list under "data". A single object becomes one bean under
	 * "data" when cmd has a class; otherwise each member is put as a string under its own key, so
	 * {"count":"3"} is read with data.getString("count").
	 */
	private Bundle toBundle(int cmd, JsonElement json) {
		Bundle data = new Bundle();
		Class<? extends Parcelable> bean = BEANS.get(cmd);
		if (json == null || json.isJsonNull()) {
			return data;
		}
		if (json.isJsonArray()) {
			ArrayList<Parcelable> list = new ArrayList<Parcelable>();
			for (JsonElement item : json.getAsJsonArray()) {
				list.add(gson.fromJson(item, bean));
			}
			data.putParcelableArrayList("data", list);
		} else if (bean != null) {
			data.putParcelable("data", gson.fromJson(json, bean));
		} else {
			for (Map.Entry<String, JsonElement> member : json.getAsJsonObject().entrySet()) {
				data.putString(member.getKey(), member.getValue().getAsString());
			}
		}
		return data;
	}

	/**
	 * Builds the reply in the form RequestManager unpacks: what=2 with cmd, code, message and data
	 * keys.
	 */
	private void reply(Messenger client, int cmd, int code, String message, Bundle data) {
		Message msg = Message.obtain(null, 2);
		Bundle reply = new Bundle();
		reply.putInt("cmd", cmd);
		reply.putInt("code", code);
		reply.putString("message", message);
		reply.putBundle("data", data);
		msg.setData(reply);
		try {
			client.send(msg);
		} catch (RemoteException e) {
			// the client is gone: nobody is left to tell
		}
	}
}
