/*
 * Fills a toolbar ad slot with either an AdMob banner or an in-house ad. setupBanner binds the
 * slot and calls showBanner, which hides it for premium users and otherwise picks an ad. A failed
 * AdMob load re-enters the selection with fallback set, so the retry always shows an internal ad;
 * a failed internal image load switches to the fallback ad.
 */
package app.ui;

import app.mivolix.AdManager;
import app.mivolix.PrefsStore;
import app.databinding.ToolbarBinding;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.Random;

import pl.braderex.astrocalendarium.R;
import pl.braderex.astrocalendarium.activities.MainActivity;
import pl.braderex.astrocalendarium.models.InternalAd;

public class BannerAdManager {
    private final Random random = new Random();

    // Picks an AdMob banner in about 40% of cases, otherwise an internal ad.
    private void selectAndShowAd(final Context context, final ToolbarBinding holder, boolean fallbackToInternal) {
        // nextInt(1000) yields 0 to 999 and only the 400 values 0 to 399 pass; fallback being set
        // or canShowAds returning false forces the internal branch.
        if (random.nextInt(1000) < 400 && !fallbackToInternal && PrefsStore.canShowAds(context)) {
            showAdMobBanner(context, holder);
        } else {
            showInternalAd(context, holder, AdManager.getInstance().nextAd());
        }
    }

    private void showAdMobBanner(final Context context, final ToolbarBinding holder) {
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        String adUnitId = context.getString(R.string.banner_ad_unit_id);
        adView.setAdUnitId(adUnitId);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                super.onAdFailedToLoad(error);
                // The event name carries the error code, for example onAdFailedToLoad_3 for code
                // 3.
                FirebaseAnalytics.getInstance(context).logEvent("onAdFailedToLoad_" + error.getCode(), null);
                selectAndShowAd(context, holder, true);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
        // The internal image is hidden and the banner view added right away, while the ad itself
        // loads asynchronously.
        holder.adImage.setVisibility(View.GONE);
        holder.adContainer.addView(adView);
    }

    private void showInternalAd(final Context context, ToolbarBinding holder, final InternalAd ad) {
        holder.adImage.setVisibility(View.VISIBLE);
        ViewGroup holderLayout = holder.getRoot();
        // Removes every child of the root after the first, so only index 0 stays; with three
        // children, two removals happen, each at index 1.
        int childCount = holderLayout.getChildCount();
        while (childCount > 1) {
            holderLayout.removeViewAt(1);
            childCount--;
        }
        FirebaseAnalytics.getInstance(context).logEvent("ad_" + ad.getId() + "_show", null);
        // A positive resource id wins; zero or less loads the image URL through Picasso instead.
        if (ad.getImageResId() > 0) {
            holder.adImage.setImageResource(ad.getImageResId());
        } else {
            Picasso.get().load(ad.getImageUrl()).into(holder.adImage, new Callback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(final Exception ex) {
                    showInternalAd(context, holder, AdManager.getInstance().fallbackAd());
                }
            });
        }

        // The click listener is replaced on every call, so it opens the ad most recently shown.
        holder.adImage.setOnClickListener((View v) -> onInternalAdClicked(context, ad, v));
    }

    private static void onInternalAdClicked(Context context, InternalAd ad, View v) {
        FirebaseAnalytics.getInstance(context).logEvent("ad_" + ad.getId() + "_click", null);
        MainActivity.openUrl(context, ad.getTargetUrl());
    }

    public void showBanner(ToolbarBinding holder) {
        Context context = holder.getRoot().getContext();
        if (PrefsStore.isPremium(context)) {
            holder.getRoot().setVisibility(View.GONE);
        } else {
            holder.getRoot().setVisibility(View.VISIBLE);
            selectAndShowAd(context, holder, false);
        }
    }

    public void setupBanner(View view) {
        if (view != null) {
            View adLayout = view.findViewById(R.id.adLayout);
            // Binding errors are caught and hide the layout instead of reaching the caller; a null
            // view or a missing adLayout does nothing.
            if (adLayout != null) {
                try {
                    ToolbarBinding binding = ToolbarBinding.bind(adLayout);
                    showBanner(binding);
                } catch (Exception e) {
                    adLayout.setVisibility(View.GONE);
                }
            }
        }
    }

}
