/*
 * Read-only view of one receiver for an order being confirmed. The fields are private and have
 * only getters, so instances come from Gson or from a Parcel through JsonBean.
 */
package com.zaltato.android.model;

/**
 * One receiver of an order being confirmed.
 */
public class ReceiverInfo extends JsonBean {

	private String receiver, receiverAddress, receiverMobile, receiverPhone, goodsDesc, payMode, loadFlag, unit;
	/**
	 * Boxed Double, so a receiver whose JSON has no weight reads back as null rather than 0.
	 */
	private Double weight;

	public String getReceiver() {
		return receiver;
	}

	public String getReceiverAddress() {
		return receiverAddress;
	}

	public String getReceiverMobile() {
		return receiverMobile;
	}

	public String getReceiverPhone() {
		return receiverPhone;
	}

	public String getGoodsDesc() {
		return goodsDesc;
	}

	public Double getWeight() {
		return weight;
	}

	public String getPayMode() {
		return payMode;
	}

	public String getLoadFlag() {
		return loadFlag;
	}

	public String getUnit() {
		return unit;
	}

	public static final Creator<ReceiverInfo> CREATOR = new Creator<ReceiverInfo>(ReceiverInfo.class);
}
