/*
 * Runs on the thread that created it and applies two kinds of messages to FindGoodsFragment: a
 * list refresh, and a command result that is unpacked from a bundle and passed to onCommandResult.
 */
package com.zaltato.android.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class FindGoodsHandler extends Handler
{

	final FindGoodsFragment fragment;

	FindGoodsHandler(FindGoodsFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg)
	{

		switch (msg.what)
		{
			case -1999: // 刷新列表
				fragment.adapter.notifyDataSetChanged();
				break;
			case 2:
				// Missing keys read as 0 for the ints and as null for the string and the bundle,
				// so a bare message still reaches onCommandResult. Any other what value is
				// ignored.
				Bundle bundle = msg.getData();
				int command = bundle.getInt("cmd");
				int resultCode = bundle.getInt("code");
				String message = bundle.getString("message");
				Bundle data = bundle.getBundle("data");
				fragment.onCommandResult(command, resultCode, message, data);
				break;
		}

	}

}
