/*
 * Links FindGoodsFragment to its bound service. On connect it stores a Messenger for the service,
 * registers the fragment's reply Messenger in a message with what set to 1, and asks for the first
 * goods list. On disconnect it clears both references.
 */
package com.zaltato.android.fragment;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

class FindGoodsServiceConnection implements ServiceConnection
{

	final FindGoodsFragment fragment;

	FindGoodsServiceConnection(FindGoodsFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public void onServiceConnected(ComponentName className, IBinder service)
	{
		Log.i("FindGoodsFragment", "onServiceConnected");
		fragment.serviceMessenger = new Messenger(service);
		Message msg = Message.obtain();
		msg.what = 1;
		// replyTo lets the service send its answers back to the fragment through replyMessenger.
		msg.replyTo = fragment.replyMessenger;
		try
		{
			fragment.serviceMessenger.send(msg);

		} catch (RemoteException e)
		{
			e.printStackTrace();
		}

		// The goods request runs even if the send above failed, because the RemoteException is
		// only printed.
		fragment.requestGoods("", "", "part"); 

	}

	@Override
	public void onServiceDisconnected(ComponentName name)
	{
		fragment.serviceConnection = null;
		fragment.serviceMessenger = null;
	}
}
