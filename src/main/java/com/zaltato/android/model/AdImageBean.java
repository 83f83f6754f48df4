package com.zaltato.android.model;

/**
 * A home page ad image and the page it links to.
 */
public class AdImageBean extends JsonBean {

	public String imageUrl, linkUrl;

	public static final Creator<AdImageBean> CREATOR = new Creator<AdImageBean>(AdImageBean.class);
}
