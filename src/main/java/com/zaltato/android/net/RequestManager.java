/*
 * Connects a screen to BaseService through two Messengers. start binds the service, and
 * onServiceConnected wraps the binder and sends a what=1 registration. Each send then posts a
 * what=3 message whose replyTo is this object's main-thread Messenger, and replies are unpacked
 * into cmd, code, message and data for the CommandCallback. The started flag keeps bind and unbind
 * calls paired; register, unregister and execute are the same calls as start, stop and send.
 */
package com.zaltato.android.net;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.zaltato.android.service.BaseService;

/**
 * Binds BaseService and passes its replies to the callback on the main thread. Requests sent while
 * not bound are dropped; the screens send again when the -99/0 "ready" reply arrives.
 */
public class RequestManager implements ServiceConnection {

	private final Context context;
	private final CommandCallback callback;
	private final Messenger replyMessenger;
	/**
	 * Null until connected, and again after stop, a disconnect or a failed send; post drops
	 * requests while it is null.
	 */
	private Messenger service;
	private boolean started;

	public RequestManager(Context context, CommandCallback callback) {
		this.context = context;
		this.callback = callback;
		// Bound to the main looper, so onResult runs on the main thread whatever thread the
		// service replies from.
		replyMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				Bundle reply = msg.getData();
				RequestManager.this.callback.onResult(reply.getInt("cmd"), reply.getInt("code"),
						reply.getString("message"), reply.getBundle("data"));
			}
		});
	}

	public void start() {
		if (!started) {
			started = true;
			context.bindService(new Intent(context, BaseService.class), this, Context.BIND_AUTO_CREATE);
		}
	}

	public void stop() {
		if (started) {
			started = false;
			service = null;
			context.unbindService(this);
		}
	}

	public void send(Bundle request) {
		post(3, request);
	}

	public void register() {
		start();
	}

	public void unregister() {
		stop();
	}

	public void execute(Bundle request) {
		send(request);
	}

	private void post(int what, Bundle request) {
		if (service == null) {
			return;
		}
		Message msg = Message.obtain(null, what);
		msg.setData(request);
		msg.replyTo = replyMessenger;
		try {
			service.send(msg);
		} catch (RemoteException e) {
			// A failed send is treated like a disconnect: later requests are dropped until the
			// service connects again.
			service = null;
		}
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		// A connection that arrives after stop is ignored, so a stopped manager does not register
		// again.
		if (started) {
			service = new Messenger(binder);
			post(1, new Bundle());
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		service = null;
	}
}
