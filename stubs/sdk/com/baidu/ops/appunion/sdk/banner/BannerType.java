// Stand-in for the app-union ad SDK's banner kinds.
package com.baidu.ops.appunion.sdk.banner;

public enum BannerType {
	IMAGE_ONLY
}
