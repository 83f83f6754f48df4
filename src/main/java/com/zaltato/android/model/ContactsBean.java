package com.zaltato.android.model;

/**
 * A saved contact; type "1" sender, "2" receiver.
 */
public class ContactsBean extends JsonBean {

	public String type, name, mobile, phone, address;

	public static final Creator<ContactsBean> CREATOR = new Creator<ContactsBean>(ContactsBean.class);
}
