/*
 * Lists the deal records fetched from the server. onCreate builds RecordAdapter over the records
 * list and sends the first request. onResult refills records from each reply and sends the request
 * again on type 1 and on type -99 with code 0. It also switches the status view between error,
 * empty and hidden. The requester is stopped in onPause and started in onResume.
 */
package com.zaltato.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.zaltato.android.R;
import com.zaltato.android.net.ApiRequests;
import com.zaltato.android.net.CommandCallback;
import com.zaltato.android.net.RequestManager;
import com.zaltato.android.view.StatusView;
import com.zaltato.android.view.TitleBar;

import java.util.ArrayList;

public class DealRecordActivity extends Activity implements CommandCallback {

	private ListView listView;
	private RecordAdapter adapter;
	/**
	 * This is the same list object that RecordAdapter was given, so it is refilled in place
	 * instead of being replaced; a new list would leave the adapter showing the old one.
	 */
	ArrayList records;
	private StatusView statusView;
	private RequestManager requester;
	boolean initialLoad = true;
	
	@Override
    public void onResult(final int type, final int code, String msg, final Bundle data) {  
	    switch (type) {  
	    case -99:  
	        switch (code) {  
	        // Codes -100 and -101 show the error view; code 0 shows the content and requests the
	        // records again.
	        case -101:
	        case -100:  
	        	statusView.showError(0);
	            break; 
	        case 0:  
	            statusView.showContent(0);
	            requester.send(ApiRequests.getDealRecords());
	            break;  
	        }  
	        break;  
	    // A type 1 reply only sends the records request again; the list changes when the type 50
	    // reply arrives.
	    case 1: {  
	        requester.send(ApiRequests.getDealRecords());
	        break;  
	    }  
	    case 50: {  
	    	ArrayList list = data.getParcelableArrayList("data");  
	    	// Each reply replaces the records already held, so a reload lists each record once.
	    	records.clear();
	    	records.addAll(list);
	    	adapter.notifyDataSetChanged(); 
	    	// This check runs after the reload, so the empty view appears when the reply holds no
	    	// records.
	    	if (records.size() == 0){
	    		statusView.showEmpty(0);
	    	}else{
				statusView.setVisibility(View.GONE);
			}
	        break;  
	    }  
		}
	}
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dealrecord);
		new TitleBar(this, null);
		statusView = new StatusView(this);
		requester = new RequestManager(this, this); 
		records = new ArrayList();
		// The adapter keeps a reference to records, which is why onResult clears and refills it in
		// place.
		adapter = new RecordAdapter(this, records);
		listView = (ListView) findViewById(R.id.listview);
		listView.setAdapter(adapter);
		requester.send(ApiRequests.getDealRecords());
	}
	@Override
    protected void onPause() {  
        requester.stop();  
        super.onPause();  
    }  
      
    @Override  
    protected void onResume() {  
        requester.start();  
        super.onResume();  
    } 
}
