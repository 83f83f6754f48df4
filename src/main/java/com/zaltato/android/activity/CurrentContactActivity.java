/*
 * Shows the user's saved contacts of one kind in a list and hands the tapped contact back to the
 * caller. onCreate reads the stored username, and the "com" extra into contactType. Each contacts
 * reply arrives in onResult, which filters it by contactType into contacts, the list the adapter
 * shows. A tap returns name, mobile, phone and address with result code 100 and closes the screen.
 * The add button opens CommonAddActivity with the same type. The requester is stopped in onPause
 * and restarted in onResume, which also fetches the contacts again.
 */
package com.zaltato.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zaltato.android.R;
import com.zaltato.android.net.ApiRequests;
import com.zaltato.android.net.CommandCallback;
import com.zaltato.android.net.RequestManager;
import com.zaltato.android.model.ContactsBean;
import com.zaltato.android.utils.PrefsHelper;
import com.zaltato.android.view.StatusView;
import com.zaltato.android.view.TitleBar;

import java.util.ArrayList;

public class CurrentContactActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, CommandCallback {

	ArrayList<ContactsBean> contacts;
	/**
	 * Defaults to 1 until onCreate replaces it with the "com" extra. Its string form is compared
	 * with each contact's type, so 2 keeps only contacts whose type is "2".
	 */
	int contactType = 1;
	private ListView listView;
	private StatusView statusView;
	private RequestManager requester;
	private String userName;
	ContactsAdapter adapter;
	private TitleBar titleBar;

	@Override
	public void onResult(final int type, final int code, String msg,
			final Bundle data) {
		switch (type) {
		case -99:
			// Codes -100 and -101 show the error view; code 0 asks for the contacts again and
			// shows the content.
			switch (code) {
			case -101:
			case -100:
				statusView.showError(0);
				break;
			case 0:
				requester.send(ApiRequests.getContacts(userName));
				statusView.showContent(0);
				break;
			}
			break;
		case 1:
			requester.send(ApiRequests.getContacts(userName));
			break;
			
		case 76:
			ArrayList<ContactsBean> list = data.getParcelableArrayList("data");// 联系人
			// Clearing first makes each reply replace the list instead of appending to it, so a
			// refetch never shows a contact twice.
			contacts.clear();
			// The title depends only on contactType: 1 gets the first title and any other value
			// gets the second.
			if(contactType == 1){
				titleBar.setTitle("常用发货人信息");
			}else{
				titleBar.setTitle("常用收货人信息");
			}
			// A null list skips the filter, and the adapter and status view are left as they were.
			if (list != null) {
				for (int i = 0; i < list.size(); i++) {
					// keep only contacts of the requested type
					if(Integer.toString(contactType).equals(list.get(i).type)){
						contacts.add(list.get(i));
					}
					
				}
				// When no contact of this type is left after filtering, the empty view is shown;
				// otherwise the adapter is refreshed and the status view hidden.
				if(contacts.size()==0){
					Log.v("TAG","mcontent");
					statusView.showEmpty(0);
					Log.v("TAG","mcontent1");
				}else{	
					adapter.notifyDataSetChanged();
					statusView.setVisibility(View.GONE);
				}
			}
			
			break;	
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {			
		case R.id.add_contacts:
			Intent intent = new Intent(CurrentContactActivity.this,CommonAddActivity.class);
			Bundle b = new Bundle();
			b.putInt("dzlx", contactType);
			intent.putExtras(b);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_currentcontact);
		titleBar = new TitleBar(this,null);
		requester = new RequestManager(this, this);
		SharedPreferences prefs = PrefsHelper.getPrefs(CurrentContactActivity.this);
		userName = prefs.getString("com.zaltato.username", "");
		requester.send(ApiRequests.getContacts(userName));
		contacts = new ArrayList<ContactsBean>();
		listView = (ListView) findViewById(R.id.listview);
		listView.setOnItemClickListener(this);
		statusView = new StatusView(this);
		Intent intent = getIntent();
		contactType = intent.getIntExtra("com", 1);
		
		adapter = new ContactsAdapter(this);
        listView.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes contacts directly, so the adapter must list contacts in the same order.
		String mlxr = contacts.get(position).name;
		String mlxsj = contacts.get(position).mobile;
		String mlxdh = contacts.get(position).phone;
		String mlxdz = contacts.get(position).address;
		Intent intent = new Intent();
		Bundle b = new Bundle();
		b.putString("mlxr", mlxr);
		b.putString("mlxsj", mlxsj);
		b.putString("mlxdh", mlxdh);
		b.putString("mlxdz", mlxdz);
		intent.putExtras(b);
		// The caller reads the four values under the keys mlxr, mlxsj, mlxdh and mlxdz, with
		// result code 100.
		this.setResult(100, intent);
		finish();
	}
	@Override
	protected void onPause() {
		requester.stop();
		super.onPause();
	}
	@Override
	protected void onResume() {
		requester.start();
		// The fetch runs on every resume, so a contact added in CommonAddActivity shows up on
		// return.
		requester.send(ApiRequests.getContacts(userName));
		super.onResume();
	}
}
