// Stand-in for the update service's answer about a newer version.
package com.umeng.update;

public class UpdateResponse {
	public String version, updateLog;
}
