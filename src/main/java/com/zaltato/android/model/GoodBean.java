package com.zaltato.android.model;

/**
 * A goods entry in a list; readFlag "0" is unread.
 */
public class GoodBean extends JsonBean {

	public String id, readFlag, begin, end, goodName, time;

	public static final Creator<GoodBean> CREATOR = new Creator<GoodBean>(GoodBean.class);
}
