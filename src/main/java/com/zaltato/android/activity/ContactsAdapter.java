/*
 * Rows of a CurrentContactActivity's contacts: name and mobile on the first line, address on the
 * second.
 */
package com.zaltato.android.activity;

import com.zaltato.android.model.ContactsBean;

class ContactsAdapter extends TwoLineAdapter {

	ContactsAdapter(CurrentContactActivity activity) {
		super(activity, activity.contacts);
	}

	@Override
	String[] lines(Object item) {
		ContactsBean c = (ContactsBean) item;
		return new String[] { c.name + "  " + c.mobile, c.address };
	}
}
