/*
 * Uses the same exit dialog as DOfficeFragment, but OfficeActionHandler answers its buttons.
 */
package com.zaltato.android.fragment;

import com.zaltato.android.view.DialogActionListener;

/** 货代端 - 退出/注销 */
public class OfficeFragment extends DOfficeFragment {

	@Override
	DialogActionListener actionHandler() {
		return new OfficeActionHandler(this);
	}
}
