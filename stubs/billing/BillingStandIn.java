package billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the app store's billing service, which can't be had here: it always answers
 * unpaid, and so has no purchase id.
 */
public final class BillingStandIn {
	private static String purchaseId;

	public static String purchaseId() {
		return purchaseId;
	}

	public static Intent purchaseIntent(Context context) {
		return new Intent(context, PurchaseActivity.class);
	}

	public static class PurchaseActivity extends Activity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setResult(purchaseId == null ? RESULT_CANCELED : RESULT_OK);
			finish();
		}
	}
}
