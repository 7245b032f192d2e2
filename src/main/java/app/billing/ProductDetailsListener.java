package app.billing;

import com.android.billingclient.api.ProductDetailsResponseListener;

/**
 * The answer to PremiumFragment's product query.
 */
public interface ProductDetailsListener extends ProductDetailsResponseListener {
}
