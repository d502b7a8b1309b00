package cn.cmgame.billing.api;

import android.app.Activity;

/**
 * Stand-in for the billing SDK: no payment service is reached. Every doBilling answers at once
 * with 2 (failed: unpaid), unless a test's own call to setResult chose another code.
 */
public class GameInterface {

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	private static int result = 2;

	/** For tests only: the code that the following purchases answer with. */
	public static void setResult(int resultCode) {
		result = resultCode;
	}

	public static void initializeApp(Activity activity) {
	}

	public static void doBilling(Activity activity, int useSms, int repeated, String paycode, String cpParam,
			IPayCallback callback) {
		callback.onResult(result, paycode, null);
	}
}
