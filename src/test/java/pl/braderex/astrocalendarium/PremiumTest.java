/*
 * Covers premium and ads: the premium screen and the Google Play Billing callbacks that grant
 * premium and refresh the screens, and the internal ads that AdManager rotates from a Remote
 * Config entry or from bundled banners. It also checks how BannerAdManager picks an internal ad,
 * an AdMob view or nothing, according to the premium and ad-consent preferences. Billing results
 * are fed straight to MainActivity's listener methods. Each banner is inflated from the toolbar
 * layout on a fresh activity, so a click can start an activity there.
 */
package pl.braderex.astrocalendarium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.databinding.ToolbarBinding;
import app.mivolix.AdManager;
import app.mivolix.PrefsStore;
import app.ui.BannerAdManager;
import app.ui.fragments.PremiumFragment;
import pl.braderex.astrocalendarium.activities.MainActivity;
import pl.braderex.astrocalendarium.activities.SplashActivity;
import pl.braderex.astrocalendarium.models.InternalAd;

public class PremiumTest extends AppTest {
    /**
     * Three ads, a, b and c, each with a target page; only a has an image URL, and that image
     * cannot be loaded here.
     */
    private static final String ADS = "{\"ads\": [{\"id\": \"a\", \"imageUrl\": \"http://127.0.0.1:9/a.png\", \"targetUrl\": \"https://a.example/\"},"
            + " {\"id\": \"b\", \"targetUrl\": \"https://b.example/\"}, {\"id\": \"c\", \"targetUrl\": \"https://c.example/\"}]}";

    /**
     * Codes follow BillingClient.BillingResponseCode: 0 is OK, 1 user cancelled, 3 billing
     * unavailable, 6 error.
     */
    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    /**
     * Builds a purchase of the "premium" product from its JSON; the two variants differ only in
     * the acknowledged flag.
     */
    private static Purchase purchase(boolean acknowledged) throws Exception {
        return new Purchase("{\"productIds\": [\"premium\"], \"purchaseState\": 0, \"purchaseToken\": \"token\", \"acknowledged\": "
                + acknowledged + "}", "signature");
    }

    private static MenuItem premiumItem(MainActivity main) {
        return ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().findItem(R.id.fragment_premium);
    }

    /**
     * Inflates the toolbar layout without a parent on a newly set-up MainActivity. The banner's
     * context is then a live activity whose started intents the shadow records.
     */
    private ToolbarBinding banner() {
        return ToolbarBinding.bind(View.inflate(Robolectric.buildActivity(MainActivity.class).setup().get(), R.layout.toolbar, null));
    }

    @Test
    public void premiumScreenAsksBillingForThePremiumProduct() {
        MainActivity main = AppStartTest.start();
        main.onNavigationItemSelected(premiumItem(main));
        idle();
        PremiumFragment premium = (PremiumFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertEquals("Wersja Premium", ((androidx.appcompat.widget.Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString());
        TextView description = premium.getView().findViewById(R.id.description_text);
        assertTrue(description.getText().toString().startsWith("Wersja Premium\n\nWersja Premium usuwa reklamy"));
        // Buying here ends in the toast saying payment cannot be completed in this system
        // configuration.
        premium.getView().findViewById(R.id.buy_button).performClick();
        idle();
        assertEquals("Płatność nie może być zrealizowana w Twojej konfiguracji systemu", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void acknowledgedPurchaseGrantsPremiumAndEveryScreenRefreshes() throws Exception {
        MainActivity main = AppStartTest.start();
        List<Intent> received = new ArrayList<>();
        LocalBroadcastManager.getInstance(main).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter("PREMIUM_VERIFIED_ACTION"));
        // Zakopane is a premium-only city; setting it first shows below that granting premium
        // keeps it rather than resetting it.
        PrefsStore.putString(main, "pref_City", "Zakopane");

        main.onPurchasesUpdated(result(0), Collections.singletonList(purchase(false)));
        idle();
        // Not acknowledged, and the store cannot acknowledge it here: nothing is granted.
        assertFalse(PrefsStore.isPremium(main));

        main.onPurchasesUpdated(result(0), Collections.singletonList(purchase(true)));
        idle();
        // An acknowledged purchase grants premium and sends one PREMIUM_VERIFIED_ACTION broadcast.
        // It also hides the premium menu entry and hides the highlight view on the first pager
        // page.
        assertTrue(PrefsStore.isPremium(main));
        assertEquals(1, received.size());
        assertFalse(premiumItem(main).isVisible());
        assertEquals("Zakopane", PrefsStore.getString(main, "pref_City"));
        ViewGroup pages = (ViewGroup) ((ViewGroup) main.findViewById(R.id.view_pager)).getChildAt(0);
        assertEquals(View.GONE, pages.getChildAt(0).findViewById(R.id.highlight_view).getVisibility());
    }

    @Test
    public void billingResultsAndSetup() {
        MainActivity main = AppStartTest.start();
        // A cancelled purchase only shows a toast and leaves the premium entry visible.
        main.onPurchasesUpdated(result(1), null);
        assertEquals("Płatność anulowana przez użytkownika", ShadowToast.getTextOfLatestToast());
        assertTrue(premiumItem(main).isVisible());
        // A setup that succeeds keeps the entry, while billing unavailable (3) hides it.
        main.onBillingSetupFinished(result(0));
        idle();
        assertTrue(premiumItem(main).isVisible());
        main.onBillingSetupFinished(result(3));
        assertFalse(premiumItem(main).isVisible());

        // A second activity has its own menu: code 6 hides its entry without granting premium.
        MainActivity other = AppStartTest.start();
        other.onPurchasesUpdated(result(6), null);
        assertFalse(premiumItem(other).isVisible());
        assertFalse(PrefsStore.isPremium(other));
    }

    @Test
    public void internalAdsRotateFromRemoteConfigAndClickOpenTheirPage() {
        AdManager ads = AdManager.getInstance();
        // Before any config arrives, nextAd gives an ad with no image URL.
        assertNull(ads.nextAd().getImageUrl());
        FirebaseRemoteConfig.SERVER.put("astro_ads", ADS);
        ads.addConfigListener();
        idle();
        String previous = ads.nextAd().getId();
        for (int i = 0; i < 6; i++) {
            String id = ads.nextAd().getId();
            // Each id must follow the previous one in the cycle a, b, c; after "c", (2 + 1) % 3 =
            // 0 gives "a".
            assertEquals("abc".charAt(("abc".indexOf(previous) + 1) % 3), id.charAt(0));
            previous = id;
        }

        // With ad consent off, the banner shows an internal ad, and a click on it opens a chooser
        // around the ad's target page.
        PrefsStore.putBoolean(app, "private_pref_canShowAds", false);
        ToolbarBinding banner = banner();
        new BannerAdManager().showBanner(banner);
        assertEquals(View.VISIBLE, banner.adImage.getVisibility());
        banner.adImage.performClick();
        Intent chooser = shadowOf((android.app.Activity) banner.getRoot().getContext()).getNextStartedActivity();
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData().toString().endsWith(".example/"));
    }

    @Test
    public void fallbackAdsAreTheBundledBanners() throws Exception {
        // An empty config leaves only the two bundled banners to draw from.
        FirebaseRemoteConfig.SERVER.put("astro_ads", "{}");
        AdManager ads = AdManager.getInstance();
        ads.addConfigListener();
        idle();
        for (int i = 0; i < 10; i++) {
            InternalAd ad = ads.nextAd();
            assertTrue(ad.getImageResId() == R.drawable.banner_240_478_osobisty || ad.getImageResId() == R.drawable.banner_240_478_porownawczy);
        }
        // An image that cannot be loaded is replaced by a bundled banner.
        FirebaseRemoteConfig.SERVER.put("astro_ads", "{\"ads\": [{\"id\": \"a\", \"imageUrl\": \"http://127.0.0.1:9/a.png\", \"targetUrl\": \"https://a.example/\"}]}");
        ads.addConfigListener();
        idle();
        PrefsStore.putBoolean(app, "private_pref_canShowAds", false);
        ToolbarBinding banner = banner();
        new BannerAdManager().showBanner(banner);
        // Picasso's threads wait on the clock, which Robolectric moves only when asked.
        for (int i = 0; i < 300 && banner.adImage.getDrawable() == null; i++) {
            Thread.sleep(10);
            // Each pass sleeps 10 real milliseconds and moves the main looper 100 ms ahead, for up
            // to 300 passes.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        // The drawable shown was created from one of the bundled banner resources.
        int shown = shadowOf(banner.adImage.getDrawable()).getCreatedFromResId();
        assertTrue(shown == R.drawable.banner_240_478_osobisty || shown == R.drawable.banner_240_478_porownawczy);
    }

    @Test
    public void bannerIsHiddenForPremiumAndAdMobOnlyWithConsent() {
        PrefsStore.putBoolean(app, "private_pref_isPremium", true);
        ToolbarBinding hidden = banner();
        new BannerAdManager().showBanner(hidden);
        // Premium hides the whole banner.
        assertEquals(View.GONE, hidden.getRoot().getVisibility());

        PrefsStore.putBoolean(app, "private_pref_isPremium", false);
        PrefsStore.putBoolean(app, "private_pref_canShowAds", false);
        // Without consent, no AdMob view is ever added: all twenty draws keep the single
        // internal-ad child.
        for (int i = 0; i < 20; i++) {
            ToolbarBinding banner = banner();
            new BannerAdManager().showBanner(banner);
            assertEquals(1, banner.getRoot().getChildCount());
        }
        PrefsStore.putBoolean(app, "private_pref_canShowAds", true);
        boolean adMob = false;
        // With consent the choice varies from draw to draw, so up to 60 banners are made until one
        // adds a second child. Each such draw must be an AdView with the internal image hidden,
        // and after idle it must fall back to the internal ad.
        for (int i = 0; i < 60 && !adMob; i++) {
            ToolbarBinding banner = banner();
            new BannerAdManager().showBanner(banner);
            if (banner.getRoot().getChildCount() == 2) {
                adMob = banner.getRoot().getChildAt(1) instanceof AdView && banner.adImage.getVisibility() == View.GONE;
                // No ad is served here: the no-fill error brings an internal ad back.
                idle();
                assertEquals(1, banner.getRoot().getChildCount());
                assertEquals(View.VISIBLE, banner.adImage.getVisibility());
            }
        }
        assertTrue(adMob);
    }

    @Test
    public void consentDecidesWhetherAdsMayShow() {
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        PrefsStore.putBoolean(app, "private_pref_canShowAds", false);
        // Setting up SplashActivity rewrites the consent preference: without premium it turns
        // canShowAds on, and with premium it turns it off.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(PrefsStore.canShowAds(app));
        PrefsStore.putBoolean(app, "private_pref_isPremium", true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertFalse(PrefsStore.canShowAds(app));
        // The splash screen also starts another activity.
        assertNotEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
