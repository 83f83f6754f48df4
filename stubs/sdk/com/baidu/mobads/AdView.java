// Stand-in for the ad SDK's banner view: shows a plain "广告" label; no ads are fetched.
package com.baidu.mobads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;

public class AdView extends TextView {

	private AdViewListener listener;

	public AdView(Context context) {
		this(context, null);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("广告");
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onAdClick(new JSONObject());
			}
		});
	}

	public void setListener(AdViewListener listener) {
		this.listener = listener;
	}
}
