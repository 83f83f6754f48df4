// Stand-in for the app-union ad SDK's banner: shows a plain "广告" label; no ads are fetched.
package com.baidu.ops.appunion.sdk.banner;

import android.content.Context;
import android.widget.TextView;

public class BaiduBanner extends TextView {

	public BaiduBanner(Context context) {
		super(context);
		setText("广告");
	}

	public void setBannerType(BannerType type) {
	}
}
