/*
 * Shows a goods list with an unread counter and an ad strip, and fetches both through a bound
 * BaseService. Each request travels as a Message with what 3 and the request bundle as its data,
 * and replies go to replyMessenger's FindGoodsHandler. onCommandResult applies results by command:
 * -99 leads to the ad request, 10 refills the goods and recounts unread, and 12 rebuilds the ad
 * strip. The binding and a RequestManager are set up in onCreateView and released in
 * onDestroyView.
 */
package com.zaltato.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobads.AdView;
import com.zaltato.android.R;
import com.zaltato.android.model.ADBean;
import com.zaltato.android.model.GoodBean;
import com.zaltato.android.net.ApiRequests;
import com.zaltato.android.net.RequestManager;
import com.zaltato.android.service.BaseService;

import java.util.ArrayList;

/**
 * The valid goods with their unread count, above them the server's ads.
 */
public class FindGoodsFragment extends Fragment
{

	RequestManager requestManager;
	Messenger serviceMessenger;
	/**
	 * Made once per fragment, so every request carries the same reply address.
	 */
	Messenger replyMessenger = new Messenger(new FindGoodsHandler(this));
	ServiceConnection serviceConnection;
	GoodsAdapter adapter;
	/**
	 * Owned here and handed to GoodsAdapter, which reads this same list. It is refilled rather
	 * than replaced so that the adapter keeps seeing it.
	 */
	ArrayList<GoodBean> goods = new ArrayList<GoodBean>();
	int unreadCount;
	private TextView unreadText;
	private LinearLayout adStrip;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_find_goods, container, false);
		unreadText = (TextView) view.findViewById(R.id.find_unread);
		adStrip = (LinearLayout) view.findViewById(R.id.find_ads);
		adapter = new GoodsAdapter(getActivity(), goods);
		ListView list = (ListView) view.findViewById(R.id.find_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new FindGoodsItemClickListener(this));
		((AdView) view.findViewById(R.id.find_adview)).setListener(new FindGoodsAdListener(this));
		// Its callback discards every result.
		requestManager = new RequestManager(getActivity(), (type, code, msg, data) -> {});
		requestManager.start();
		serviceConnection = new FindGoodsServiceConnection(this);
		getActivity().bindService(new Intent(getActivity(), BaseService.class), serviceConnection,
				Context.BIND_AUTO_CREATE);
		return view;
	}

	@Override
	public void onDestroyView()
	{
		requestManager.stop();
		if (serviceConnection != null)
		{
			getActivity().unbindService(serviceConnection);
		}
		super.onDestroyView();
	}

	void updateUnreadCount()
	{
		unreadText.setText("未读货源：" + unreadCount + "条");
	}

	void requestGoods(String sfd, String mdd, String range)
	{
		send(ApiRequests.findGoods(sfd, mdd, range));
	}

	private void send(Bundle request)
	{
		// The request bundle becomes the message's data, and replyTo tells the service where to
		// answer.
		Message msg = Message.obtain(null, 3);
		msg.setData(request);
		msg.replyTo = replyMessenger;
		try
		{
			serviceMessenger.send(msg);
		} catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}

	void onCommandResult(int cmd, int code, String message, Bundle data)
	{
		switch (cmd)
		{
			case -99:
				if (code == 0)
				{
					// The ad request is sent only after a successful -99 result.
					send(ApiRequests.getAds());
				}
				break;
			case 10:
				ArrayList<GoodBean> list = data.getParcelableArrayList("data");
				goods.clear();
				goods.addAll(list);
				// Recounted from scratch on each goods result, where goods whose readFlag is "0"
				// count as unread. For example, 5 goods with 2 flagged "0" show 未读货源：2条.
				unreadCount = 0;
				for (GoodBean good : goods)
				{
					if ("0".equals(good.readFlag))
					{
						unreadCount++;
					}
				}
				adapter.notifyDataSetChanged();
				updateUnreadCount();
				break;
			case 12:
				ArrayList<ADBean> ads = data.getParcelableArrayList("data");
				// Old ad items are removed first so that repeated ad results do not stack.
				adStrip.removeAllViews();
				for (ADBean ad : ads)
				{
					TextView item = new TextView(getActivity());
					item.setText(ad.title);
					item.setPadding(16, 16, 16, 16);
					item.setOnClickListener(new AdClickListener(this, ad));
					adStrip.addView(item);
				}
				break;
		}
	}

}
