package app.ui;

import app.mivolix.AdManager;
import app.mivolix.PrefsStore;
import app.databinding.ToolbarBinding;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import c1.d_2;
import c1.k_2;
import c1.m_2;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.q_2;

import java.util.Random;

import pl.braderex.astrocalendarium.R;
import pl.braderex.astrocalendarium.activities.MainActivity;
import pl.braderex.astrocalendarium.models.InternalAd;

public class BannerAdManager {
    private final Random random = new Random();

    // Picks an AdMob banner in about 40% of cases, otherwise an internal ad.
    private void selectAndShowAd(final Context context, final ToolbarBinding holder, boolean fallbackToInternal) {
        // A draw below 400 out of 1000 gives exactly 40%, but the draw only counts when no
        // fallback is requested and ads are allowed.
        if (random.nextInt(1000) < 400 && !fallbackToInternal && PrefsStore.canShowAds(context)) {
            showAdMobBanner(context, holder);
        } else {
            showInternalAd(context, holder, AdManager.getInstance().nextAd());
        }
    }

    private void showAdMobBanner(final Context context, final ToolbarBinding holder) {
        k_2 adView = new c1.i_2(context);
        adView.setAdSize(c1.h_2.i);
        String adUnitId = context.getString(R.string.banner_ad_unit_id);
        adView.setAdUnitId(adUnitId);
        adView.setAdListener(new d_2() {
            @Override
            public void f(m_2 error) {
                super.f(error);
                FirebaseAnalytics.getInstance(context).a("onAdFailedToLoad_" + error.a(), null);
                // Passing true forces an internal ad, so a failed load never retries AdMob and
                // cannot loop.
                selectAndShowAd(context, holder, true);
            }
        });
        adView.b(new c1.g_2.a_2().g());
        // The image slot is hidden while the banner fills the container.
        holder.adImage.setVisibility(View.GONE);
        holder.adContainer.addView(adView);
    }

    private void showInternalAd(final Context context, ToolbarBinding holder, final InternalAd ad) {
        holder.adImage.setVisibility(View.VISIBLE);
        ViewGroup holderLayout = holder.getRoot();
        int childCount = holderLayout.getChildCount();
        // Keeps only the root's child at index 0: with 3 children, index 1 is removed twice,
        // leaving one.
        while (childCount > 1) {
            int i = childCount - 1;
            holderLayout.removeViewAt(1);
            childCount = i;
        }
        FirebaseAnalytics.getInstance(context).a("ad_" + ad.getId() + "_show", null);
        // A positive resource id wins; otherwise the image is loaded from the URL.
        if (ad.getImageResId() > 0) {
            holder.adImage.setImageResource(ad.getImageResId());
        } else {
            q_2.g().j(ad.getImageUrl()).d(holder.adImage, new F3.b_2() {
                @Override
                public void b() {
                }

                @Override
                public void a(final Exception ex) {
                    // A failed image is replaced by the fallback ad, which goes through the same
                    // logging and display steps.
                    showInternalAd(context, holder, AdManager.getInstance().fallbackAd());
                }
            });
        }

        // The click handler is set whether or not the image has loaded yet.
        holder.adImage.setOnClickListener((View v) -> onInternalAdClicked(context, ad, v));
    }

    private static void onInternalAdClicked(Context context, InternalAd ad, View v) {
        FirebaseAnalytics.getInstance(context).a("ad_" + ad.getId() + "_click", null);
        MainActivity.openUrl(context, ad.getTargetUrl());
    }

    public void showBanner(ToolbarBinding holder) {
        Context context = holder.getRoot().getContext();
        // Premium users get the whole area hidden and no ad is chosen.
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
            if (adLayout != null) {
                try {
                    ToolbarBinding binding = ToolbarBinding.bind(adLayout);
                    showBanner(binding);
                } catch (Exception e) {
                    // Any bind or display failure hides the ad area instead of crashing.
                    adLayout.setVisibility(View.GONE);
                }
            }
        }
    }

}
