package com.zaltato.android.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import billing.Billing;

/**
 * Pays for an order numbered here; a paid order returns result 301 with its "bookno".
 */
public class AliPayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String bookno = "ZT" + System.currentTimeMillis();
		if (Billing.pay(this, bookno)) {
			setResult(301, new Intent().putExtra("bookno", bookno));
		} else {
			Toast.makeText(this, "支付未完成", Toast.LENGTH_SHORT).show();
		}
		finish();
	}
}
