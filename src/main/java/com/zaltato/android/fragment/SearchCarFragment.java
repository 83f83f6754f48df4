/*
 * Collects search criteria for cars and hands the resulting request to the hosting CarsActivity.
 * The view is built once and kept in rootView, and later onCreateView calls return that same view.
 * One AreaPicker, created in onCreate, serves both the origin and the destination rows. Each tap
 * sets the picker's callback before showing it, so the chosen area lands in the row that was
 * tapped. submitSearch reads the area codes and the inputs, fills in defaults for blanks, and
 * calls loadCars.
 */
package com.zaltato.android.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.zaltato.android.R;
import com.zaltato.android.activity.CarsActivity;
import com.zaltato.android.net.ApiRequests;
import com.zaltato.android.view.AreaPicker;

import java.util.HashMap;
import java.util.Map;

public class SearchCarFragment extends Fragment implements View.OnClickListener {
	
	private View rootView;

	
	private Spinner typeSpinner;                  //车型
	private EditText startEditText;               //车长起始
	private EditText endEditText;                 //车长终止
	private EditText dwEditText;                  //吨位
	TextView sfdTextView;                         //始发地
	TextView mddTextView;                         //目的地
	String sfdCode = "310000";                    //默认起始地
	/**
	 * Destination code that is sent when no destination has been picked.
	 */
	String mddCode = "000000";
	
	private AreaPicker areaPicker;               //始发地和目的地选择器
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Widgets are looked up only on first creation, so the fields keep pointing at the same
		// views for the fragment's whole life.
		if(null == rootView){
			rootView = inflater.inflate(R.layout.fragment_search_car, null);
			
			//设置按键监听
			rootView.findViewById(R.id.car_sfd_ll).setOnClickListener(this);
			rootView.findViewById(R.id.car_mdd_ll).setOnClickListener(this);
			rootView.findViewById(R.id.car_submit_b).setOnClickListener(this);
			
			//车型数组控件
			typeSpinner = (Spinner) rootView.findViewById(R.id.car_type_sp);
			String[] types = getResources().getStringArray(R.array.car_type);
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity()
					,android.R.layout.simple_spinner_item,types);
			adapter.setDropDownViewResource(R.layout.textview2);
			typeSpinner.setAdapter(adapter);	
			
			sfdTextView = (TextView)rootView.findViewById(R.id.car_sfd_tv);
			mddTextView = (TextView)rootView.findViewById(R.id.car_mdd_tv);
			
			startEditText = (EditText) rootView.findViewById(R.id.car_start_et);
			endEditText = (EditText) rootView.findViewById(R.id.car_end_et);
			dwEditText = (EditText)rootView.findViewById(R.id.car_dw_et);
		}
		
		// A view can have only one parent, so the cached view is removed from its old container
		// before it is returned for reuse.
		ViewGroup parent = (ViewGroup)rootView.getParent();
		if(parent != null){
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// onCreate runs before onCreateView, so the picker exists before any row can be tapped.
		areaPicker = new AreaPicker(getActivity(), 2);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.car_submit_b:
			submitSearch();
			break;
		case R.id.car_sfd_ll:
			// The callback is replaced on every tap. Only provinceCode is stored, and cityCode is
			// not used.
			areaPicker.setCallBack(new AreaPicker.CallBack() {	
				@Override
				public void onPickerComplete(String provinceCode, String cityCode,
						String name) {
					sfdCode = provinceCode;
					sfdTextView.setText(name);
				}
			});
			areaPicker.show();
			break;
		case R.id.car_mdd_ll:
			areaPicker.setCallBack(new AreaPicker.CallBack() {	
				@Override
				public void onPickerComplete(String provinceCode, String cityCode,
						String name) {
					mddCode = provinceCode;
					mddTextView.setText(name);
				}
			});
			areaPicker.show();
			break;
		}
	}
	
	/**
	 * Must run only while the fragment is hosted by CarsActivity, because the request is handed
	 * over through a cast to that class.
	 */
	private void submitSearch(){
		//提交搜索
		Map<String,String> params = new HashMap<String, String>();
		params.put("sfd", sfdCode);
		params.put("mdd", mddCode);
		// getSelectedItem is null for an empty spinner, and isEmpty treats that as blank, so "%"
		// is sent.
		String cx = (String)typeSpinner.getSelectedItem();
		params.put("cx", TextUtils.isEmpty(cx) ? "%" : cx);
		
		String cc1 = startEditText.getText().toString();
		// Blank numbers become "0". A start of "", an end of "12" and a blank tonnage send cc1
		// "0", cc2 "12" and dw "0". Typed text is sent as it is, without checks.
		params.put("cc1", TextUtils.isEmpty(cc1) ? "0" : cc1);
		
		String cc2 = endEditText.getText().toString();
		params.put("cc2", TextUtils.isEmpty(cc2) ? "0" : cc2);
		
		String dw = dwEditText.getText().toString();
		params.put("dw", TextUtils.isEmpty(dw) ? "0" : dw);
		
		 ((CarsActivity) getActivity()).loadCars(ApiRequests.searchCars(params));
	}
}
