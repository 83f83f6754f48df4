// Stand-in for the payment SDK: answers unpaid unless a test's own call sets it paid.
package billing;

import android.content.Context;

public class Billing {

	private static boolean paid;

	public static boolean pay(Context context, String orderNo) {
		return paid;
	}

	public static void setPaid(boolean p) {
		paid = p;
	}
}
