/*
 * A member's page as Gson fills it from the reply to command 25; every field, the Base64 photo and
 * the coordinates included, is kept as a String.
 */
package com.zaltato.android.model;

/**
 * A member's page; photo is a Base64 image.
 */
public class MemberDetailBean extends JsonBean {

	public String photo, name, verified, userType, rating, plate, carType, carLength, zone, phone1, phone2, idNumber, homeAddress, mobile, engineNumber, vin, vehicleType, paymentTime, validUntil, unitTime, description, longitude, latitude, locationDesc;

	public static final Creator<MemberDetailBean> CREATOR = new Creator<MemberDetailBean>(MemberDetailBean.class);
}
