/*
 * Full record of one goods entry, filled by Gson from the reply to command 15 and parcelled as
 * JSON text through JsonBean.
 */
package com.zaltato.android.model;

/**
 * One goods entry in full.
 */
public class GoodDetailBean extends JsonBean {

	public String goodName, weight, weightUnit, carInfo, phone, payType, begin, end, goodType, time, readTimes, rating, showAd;
	public int delaySeconds, delayFlag;
	public String contactMobile;

	public static final Creator<GoodDetailBean> CREATOR = new Creator<GoodDetailBean>(GoodDetailBean.class);
}
