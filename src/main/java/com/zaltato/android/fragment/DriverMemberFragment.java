/*
 * Shows one member's details from a MemberDetailBean passed as argument "data", with a submit
 * button that adds or deletes that member as a friend. onCreate reads the arguments, onCreateView
 * looks up every view, and onActivityCreated calls fillViews, so filling needs both earlier steps
 * to have run. The button's current text is the state that onClick reads: "删除好友" sends a delete
 * request for cardNo, and any other text sends an add request. onResult toasts the server message
 * and sets the button text by request code. It extends the framework android.app.Fragment rather
 * than the support library version.
 */
package com.zaltato.android.fragment;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltato.android.R;
import com.zaltato.android.net.ApiRequests;
import com.zaltato.android.net.CommandCallback;
import com.zaltato.android.net.RequestManager;
import com.zaltato.android.model.MemberDetailBean;
import com.zaltato.android.utils.BitmapUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 司机端 - 会员详情页面的Fragment
 */

public class DriverMemberFragment extends Fragment implements OnClickListener, CommandCallback{

	/**
	 * Read from the "data" argument. fillViews dereferences it without a null check, so that
	 * argument is required.
	 */
	MemberDetailBean member;
	/**
	 * Taken from the "from" argument. Empty hides the submit button, "mycar" labels it for
	 * deletion, and anything else labels it for adding.
	 */
	private String source;
	/**
	 * Taken from the "cardno" argument; it identifies the member in both friend requests.
	 */
	private String cardNo;
	private ImageView photoView,verifiedIcon,mapButton;
	private TextView nameView,userTypeView,plateView,carTypeView,carLengthView,zoneView,phone1View,phone2View,
	        	idNumberView,homeAddressView,mobileView,engineNumberView,vinView,vehicleTypeView,paymentTimeView,
	        	validUntilView,unitTimeView,descriptionView;
	private RatingBar ratingBar;
	private Button submitButton;
	private RequestManager requestManager;
	
	private void fillViews() {
		// The photo string is turned into a Bitmap by BitmapUtils.toBitmap. When it is empty, the
		// layout's default image stays.
		if (!TextUtils.isEmpty(member.photo)) {
			Bitmap bitmap = BitmapUtils.toBitmap(member.photo);
			photoView.setImageBitmap(bitmap);
		}
		nameView.setText(member.name);
		// Only the exact string "0" shows the unverified icon; any other value shows the verified
		// one.
		if ("0".equals(member.verified)) {
			verifiedIcon.setImageResource(R.drawable.tab_sfyz_false);
		} else {
			verifiedIcon.setImageResource(R.drawable.tab_sfyz_true);
		}
		userTypeView.setText(member.userType);
		// Falls back to 0 stars when the text does not parse as a number. For example, "4.5" gives
		// 4.5 stars and "abc" gives 0.
		float starNum = 0;
		try {
			starNum = Float.parseFloat(member.rating);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		ratingBar.setRating(starNum);
		plateView.setText(member.plate);
		carTypeView.setText(member.carType);
		carLengthView.setText(member.carLength);
		zoneView.setText(member.zone);
		phone1View.setText(member.phone1);
		phone2View.setText(member.phone2);
		idNumberView.setText(member.idNumber);
		homeAddressView.setText(member.homeAddress);
		mobileView.setText(member.mobile);
		engineNumberView.setText(member.engineNumber);
		vinView.setText(member.vin);
		vehicleTypeView.setText(member.vehicleType);
		paymentTimeView.setText(member.paymentTime);
		validUntilView.setText(member.validUntil);
		unitTimeView.setText(member.unitTime);
		descriptionView.setText(member.description);
		if (TextUtils.isEmpty(source)) {
			submitButton.setVisibility(View.GONE);
		} else if ("mycar".equals(source)) {
			submitButton.setText("删除好友");
		} else {
			submitButton.setText("添加好友");
		}
	}
	
	
	@Override
	public void onResult(int requestCode, int rtnCode, String message, Bundle data) {
		// Shown for every result, whatever the request code.
		Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
		// The text set here decides what the next click sends, because onClick compares it with
		// "删除好友".
		switch (requestCode) {
		case 20:	//删除好友
			submitButton.setText("删除好友");
			break;
		case 21:	//添加好友
			submitButton.setText("加为好友");
			break;
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Called here because onCreate has set member and onCreateView has looked up the views by
		// this point.
		fillViews();
	}
	
	@Override
	public void onClick(View v) {
		// The cast holds because only the submit button uses this listener; the map icon has its
		// own.
		String text = ((Button)v).getText().toString().trim();
		switch (v.getId()) {
		case R.id.member_submit_b:
			if ("删除好友".equals(text)) {
				//删除好友
				requestManager.execute(ApiRequests.deleteFriend(cardNo));
			} else {
				//加为好友
				Map<String,String> params = new HashMap<String, String>();
				params.put("cardno", cardNo);
				// The add request sends the card number plus a fixed "bz" text.
				params.put("bz", "不知怎么填");
				requestManager.execute(ApiRequests.addFriend(params));
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments must be non-null, so this fragment needs an arguments Bundle.
		member = getArguments().getParcelable("data");
		source = getArguments().getString("from");
		cardNo = getArguments().getString("cardno");
		requestManager = new RequestManager(getActivity(), this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so root layout params from the XML are not applied.
		View view = inflater.inflate(R.layout.fragment_driver_member, null);
		photoView = (ImageView) view.findViewById(R.id.member_photo_iv);
		nameView = (TextView) view.findViewById(R.id.member_name_tv);
		verifiedIcon = (ImageView) view.findViewById(R.id.member_sfyz_iv);
		userTypeView = (TextView) view.findViewById(R.id.member_yhlx_tv);
		ratingBar = (RatingBar) view.findViewById(R.id.member_cxpj_rb);
		plateView = (TextView) view.findViewById(R.id.member_cph_tv);
		carTypeView = (TextView) view.findViewById(R.id.member_cx_tv);
		carLengthView = (TextView) view.findViewById(R.id.member_cc_tv);
		zoneView = (TextView) view.findViewById(R.id.member_zz_tv);
		phone1View = (TextView) view.findViewById(R.id.member_lxdh1_tv);
		phone2View = (TextView) view.findViewById(R.id.member_lxdh2_tv);
		idNumberView = (TextView) view.findViewById(R.id.member_sfzhm_tv);
		homeAddressView = (TextView) view.findViewById(R.id.member_jtzz_tv);
		mobileView = (TextView) view.findViewById(R.id.member_sjhm_tv);
		engineNumberView = (TextView) view.findViewById(R.id.member_fdjh_tv);
		vinView = (TextView) view.findViewById(R.id.member_clsbm_tv);
		vehicleTypeView = (TextView) view.findViewById(R.id.member_cllx_tv);
		paymentTimeView = (TextView) view.findViewById(R.id.member_fksj_tv);
		validUntilView = (TextView) view.findViewById(R.id.member_yxq_tv);
		unitTimeView = (TextView) view.findViewById(R.id.member_dwsj_tv);
		descriptionView = (TextView) view.findViewById(R.id.member_wzms_tv);
		mapButton = (ImageView) view.findViewById(R.id.member_map_iv);
		submitButton = (Button) view.findViewById(R.id.member_submit_b);
		submitButton.setOnClickListener(this);
		// The map icon gets its own listener, which holds a reference to this fragment.
		mapButton.setOnClickListener(new DriverMemberMapClickListener(this));
		return view;
	}

	@Override
	public void onPause() {
		// Unregisters on every pause, mirroring the registration in onResume.
		requestManager.unregister();
		super.onPause();
	}

	@Override
	public void onResume() {
		requestManager.register();
		super.onResume();
	}
}
