package com.zaltato.android.activity;

import android.os.Bundle;

/** Label-only screen: its function is not in this code. */
public class AllocationActivity extends LabelActivity {

	public static AllocationActivity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
	}
}
