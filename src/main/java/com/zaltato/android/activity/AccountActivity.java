package com.zaltato.android.activity;

/** Label-only screen: its function is not in this code. */
public class AccountActivity extends LabelActivity {
}
