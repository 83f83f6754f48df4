package com.zaltato.android.model;

/**
 * A car found by the car search.
 */
public class CarListBean extends JsonBean {

	public String origin, destination, length, carType, people, plateNumber, rating, time, cardNo;

	public static final Creator<CarListBean> CREATOR = new Creator<CarListBean>(CarListBean.class);
}
