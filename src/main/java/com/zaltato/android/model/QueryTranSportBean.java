package com.zaltato.android.model;

/**
 * A transport line; logo is "zx", "sj" or a Base64 image.
 */
public class QueryTranSportBean extends JsonBean {

	public String name, phone, address, remark, logo;

	public static final Creator<QueryTranSportBean> CREATOR = new Creator<QueryTranSportBean>(QueryTranSportBean.class);
}
