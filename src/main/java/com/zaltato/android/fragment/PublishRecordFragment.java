/*
 * Lists the user's published goods and shows line details. The RequestManager is created in
 * onCreate and runs only between onResume and onPause. After a successful -99 result it asks for
 * the transport query and the publish records. Type 55 results replace the list contents, a type
 * 11 result goes to a new PublishRecordHandler as message 11, and a type 56 result removes the
 * chosen record. Tapping a row stores it as chosen and opens a dialog whose two buttons share one
 * PublishRecordActionHandler.
 */
package com.zaltato.android.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltato.android.R;
import com.zaltato.android.model.GoodBean;
import com.zaltato.android.net.ApiRequests;
import com.zaltato.android.net.CommandCallback;
import com.zaltato.android.net.RequestManager;

import java.util.ArrayList;

/** 货代端 - 发布记录 */
public class PublishRecordFragment extends Fragment implements CommandCallback, AdapterView.OnItemClickListener {

	View infoLayout, moreView;
	String phone;
	TextView nameTextView, phoneTextView, addressTextView, remarkTextView;
	ImageView logoImageView;
	RequestManager requestManager;
	/**
	 * The record tapped last. Delete confirmation and the type 56 result both act on it, so a
	 * second tap before the result arrives changes which row is removed.
	 */
	GoodBean chosen;
	/**
	 * Final and refilled in place because the adapter holds this same list.
	 */
	private final ArrayList<GoodBean> records = new ArrayList<GoodBean>();
	private ArrayAdapter<GoodBean> adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestManager = new RequestManager(getActivity(), this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_publish_record, container, false);
		infoLayout = v.findViewById(R.id.info_layout);
		moreView = v.findViewById(R.id.more);
		nameTextView = (TextView) v.findViewById(R.id.line_name);
		phoneTextView = (TextView) v.findViewById(R.id.line_phone);
		addressTextView = (TextView) v.findViewById(R.id.line_address);
		remarkTextView = (TextView) v.findViewById(R.id.line_remark);
		logoImageView = (ImageView) v.findViewById(R.id.line_logo);
		adapter = new ArrayAdapter<GoodBean>(getActivity(), android.R.layout.simple_list_item_1, records) {
			@Override
			public View getView(int position, View row, ViewGroup parent) {
				GoodBean g = getItem(position);
				// super.getView recycles or inflates the simple_list_item_1 row, which is itself a
				// TextView; this is why the next line can cast it.
				row = super.getView(position, row, parent);
				((TextView) row).setText(g.begin + " → " + g.end + "\n" + g.goodName + "  " + g.time);
				return row;
			}
		};
		ListView listView = (ListView) v.findViewById(R.id.listview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		return v;
	}

	@Override
	public void onResult(int type, int code, String msg, Bundle data) {
		if (type == -99 && code == 0) {
			requestManager.send(ApiRequests.queryTransport());
			requestManager.send(ApiRequests.getPublishRecords());
		} else if (type == 11 && code == 0) {
			// A new PublishRecordHandler is made for each such result, and the parcelable travels
			// as the message's obj.
			new PublishRecordHandler(this).obtainMessage(11, data.getParcelable("data")).sendToTarget();
		} else if (type == 55 && code == 0) {
			records.clear();
			records.addAll(data.<GoodBean>getParcelableArrayList("data"));
			adapter.notifyDataSetChanged();
		} else if (type == 56 && code == 0) {
			// Removes whatever object chosen holds; if chosen is null or no longer in the list,
			// nothing is removed.
			records.remove(chosen);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		chosen = records.get(position);
		PublishRecordActionHandler actionHandler = new PublishRecordActionHandler(this);
		new AlertDialog.Builder(getActivity()).setTitle(chosen.begin + " → " + chosen.end)
				.setPositiveButton("发布货源", actionHandler).setNegativeButton("删除", actionHandler).show();
	}

	@Override
	public void onResume() {
		requestManager.start();
		super.onResume();
	}

	@Override
	public void onPause() {
		requestManager.stop();
		super.onPause();
	}
}
