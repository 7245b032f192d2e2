/*
 * Supplies a BillingClient to callers that need in-app billing access.
 */
package app.mivolix;

import com.android.billingclient.api.BillingClient;

public interface BillingClientProvider {
    BillingClient getBillingClient();
}
