package com.zaltato.android.model;

/**
 * An ad of the goods page; goodsId "" or "0" means it opens url.
 */
public class ADBean extends JsonBean {

	public String goodsId, url, title;

	public static final Creator<ADBean> CREATOR = new Creator<ADBean>(ADBean.class);
}
