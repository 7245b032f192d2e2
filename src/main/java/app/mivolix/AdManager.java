/*
 * Keeps one shared, rotating list of in-app banner ads, read as JSON from the Firebase Remote
 * Config key astro_ads. The list is built on first access and rebuilt once addConfigListener's
 * fetch completes. nextAd walks the list as a ring from a random start, and serves one of two
 * built-in banners whenever the list is empty.
 */
package app.mivolix;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import pl.braderex.astrocalendarium.R;
import pl.braderex.astrocalendarium.models.InternalAd;
import pl.braderex.astrocalendarium.models.InternalAds;

public class AdManager {
    private static AdManager instance;

    private final List ads = new ArrayList<>();
    private int currentIndex = 0;
    private final Random random = new Random();
    private final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

    private AdManager() {
        loadAds();
    }

    public static AdManager getInstance() {
        if (instance == null)
            instance = new AdManager();

        return instance;
    }

    private void onConfigUpdate(Task taskResult) {
        loadAds();
    }

    /**
     * The list is cleared first, so an empty key, a JSON null or an empty ads array leaves no ads,
     * and nextAd then serves fallbacks.
     */
    private void loadAds() {
        ads.clear();

        String json = remoteConfig.getString("astro_ads");
        if (!json.isEmpty()) {
            Gson gson = new Gson();

            InternalAds temp = gson.fromJson(json, InternalAds.class);

            if (temp != null) {
                InternalAd[] tempAds = temp.getAds();
                if (tempAds != null && tempAds.length > 0) {
                    Collections.addAll(ads, tempAds);
                    currentIndex = random.nextInt(tempAds.length); //random start
                }
            }
        }
    }

    public void addConfigListener() {
        // The completion callback runs whether the fetch succeeded or failed, so the list is
        // rebuilt either way from whatever values are active.
        remoteConfig.fetchAndActivate().addOnCompleteListener((task) -> {
            onConfigUpdate(task);
        });
    }

    public InternalAd nextAd() {
        if (!ads.isEmpty()) {
            // The index moves before the read, so the start index itself is skipped. With 3 ads
            // and a start of 2, the first call wraps to 0.
            currentIndex++; //move onto the next ad

            if (currentIndex >= ads.size())
                currentIndex = 0;

            return (InternalAd)ads.get(currentIndex);

        } else
            return fallbackAd();
    }

    public InternalAd fallbackAd() {
        // A coin flip picks one of two fixed banners, and each call returns a new object.
        if (random.nextBoolean())
            return new InternalAd(
                    "horoskop_osobisty_old",
                    null,
                    "https://horoscope-shop.example/horoskopy/5742-horoskop-urodzeniowy-wykresopis-elektroniczny-2005082000007.html?utm_source=ac&utm_medium=android",
                    R.drawable.banner_240_478_osobisty
            );
        else
            return new InternalAd(
                    "horoskop_porownawczy_old",
                    null,
                    "https://horoscope-shop.example/horoskopy/287-horoskop-porownawczy-druk-2017660006080.html?utm_source=ac&utm_medium=android",
                    R.drawable.banner_240_478_porownawczy
            );
    }

}
