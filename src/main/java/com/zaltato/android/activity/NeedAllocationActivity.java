package com.zaltato.android.activity;

import android.os.Bundle;

/** Label-only screen: its function is not in this code. */
public class NeedAllocationActivity extends LabelActivity {

	public static NeedAllocationActivity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
	}
}
