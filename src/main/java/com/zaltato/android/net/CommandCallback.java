package com.zaltato.android.net;

import android.os.Bundle;

/**
 * Receives the server's replies on the main thread. type -99 reports the connection: code 0 ready,
 * -100 failed, -101 timed out.
 */
public interface CommandCallback {

	void onResult(int type, int code, String msg, Bundle data);
}
