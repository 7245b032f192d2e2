/*
 * Hosts the main screen: drawer entries swap fragments into the content frame, the toolbar shows
 * the current fragment's subtitle, and a share action sends the selected day's forecast, or
 * today's, as text. It also owns the billing client, connecting it in onCreate. Once setup
 * succeeds it queries one-time purchases, unless premium is already stored, then acknowledges
 * bought items, records premium in preferences, broadcasts the grant, hides the premium menu entry
 * and ends the connection. Back presses close the drawer, pop the back stack, or exit after a
 * second press. Pending transactions are flushed before the drawer highlight or title is read, so
 * both follow the fragment actually shown.
 */
package pl.braderex.astrocalendarium.activities;

import app.ui.fragments.BaseFragment;
import app.ui.fragments.HoroscopeOrderFragment;
import app.ui.fragments.PremiumFragment;
import app.calendar.ui.CalendarFragment;
import app.aspects.AspectDay;
import app.aspects.AspectRepository;
import app.mivolix.BillingClientProvider;
import app.databinding.ActivityMainBinding;
import app.map.MapFragment;
import app.settings.SettingsFragment;
import app.ui.RateThisAppHelper;
import app.mivolix.PrefsStore;
import assets.AssetUtils;
import app.events.PremiumGrantedEvent;

import androidx.core.view.GravityCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.activity.SystemBarStyle;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.billingclient.api.Purchase;
import com.google.android.material.navigation.NavigationView;

import java.util.Iterator;
import java.util.List;

import pl.braderex.astrocalendarium.R;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, PurchasesUpdatedListener, BillingClientStateListener, BillingClientProvider {
   /**
    * Static, so the rating prompt is offered at most once per process, even when the activity is
    * recreated.
    */
   private static boolean ratingRequested;
   private ActivityMainBinding binding;
   private BillingClient billingClient;
   /**
    * Starts at -1, so the first press can never fall inside the exit window.
    */
   private long lastBackPressTime = -1L;
   /**
    * Grant and menu work is posted to this main-looper handler, so it runs on the UI thread after
    * the current callback returns.
    */
   private final Handler handler = new Handler(Looper.getMainLooper());
   /**
    * Added in onCreate with enabled set to true, so it replaces the default back behaviour for the
    * whole lifetime of the activity.
    */
   private final OnBackPressedCallback backPressCallback = new OnBackPressedCallback(true) {
      @Override
      public void handleOnBackPressed() {
         if (MainActivity.this.binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            MainActivity.this.binding.drawerLayout.closeDrawer(GravityCompat.START);
         } else {
            FragmentManager fm = MainActivity.this.getSupportFragmentManager();
            if (fm.getBackStackEntryCount() > 0) {
               fm.popBackStack();
            } else {
               // A second back press within 6 seconds closes the app
               long now = System.currentTimeMillis();
               // For example, a first press at t=10000 stores 10000. A press at 15000 exits
               // because 16000 > 15000, while one at 17000 shows the hint again and restarts the
               // window.
               if (MainActivity.this.lastBackPressTime + 6000L > now) {
                  MainActivity.this.finishAffinity();
               } else {
                  Toast.makeText(
                     MainActivity.this, "Nacisnij wstecz ponownie aby zamkn\u0105\u0107 Astro Kalendarz", Toast.LENGTH_SHORT
                  )
                     .show();
                  MainActivity.this.lastBackPressTime = now;
               }
            }
         }

         // Runs after every branch, so after a pop the drawer highlight and toolbar title follow
         // the fragment now on top. Both methods flush pending transactions first, which the
         // asynchronous popBackStack needs.
         MainActivity.this.setNavigationCheckedItem(null);
         MainActivity.this.updateToolbarTitle(null);
      }
   };

   /**
    * Used when a drawer entry opens no fragment, such as the website link. After 250 ms the
    * highlight is reset to the fragment that is still shown.
    */
   private void refreshMenuDelayed() {
      this.handler.postDelayed(this::syncNavigationOnUiThread, 250L);
   }

   /**
    * Defers applyPremiumPurchase to the main looper rather than running it inside the billing
    * callback.
    */
   private void grantPremiumDelayed() {
      this.handler.post(this::applyPremiumPurchase);
   }

   /**
    * Takes the day from the calendar fragment if it is on screen, otherwise today's entry from the
    * repository. It builds a plain-text message from the date as day.month.year, the day's note
    * and a text read from assets.
    */
   private void shareForecast() {
      Intent sharingIntent = new Intent();
      sharingIntent.setAction(Intent.ACTION_SEND);
      CalendarFragment forecastFragment = this.getForecastFragment();
      AspectDay event;
      if (forecastFragment != null) {
         event = forecastFragment.getSelectedEvent(this.getApplicationContext());
      } else {
         event = AspectRepository.getInstance(this.getApplicationContext()).getTodayEntry();
      }

      sharingIntent.putExtra(
         Intent.EXTRA_TEXT,
         "Na dzie\u0144 "
            + event.getDayNumber()
            + "."
            + event.getMonthNumber()
            + "."
            + event.getYear()
            + " Astro Kalendarz podaje prognoz\u0119:\n\n"
            + event.getNote()
            + "\n\n"
            + AssetUtils.readAsset(this.getApplicationContext(), "texts/udostepnij.txt")
      );
      sharingIntent.setType("text/plain");
      this.startActivity(Intent.createChooser(sharingIntent, "Udost\u0119pnij"));
   }

   /**
    * Returns null once the fragment manager is destroyed, so late callers get no fragment instead
    * of querying a torn-down manager.
    */
   private Fragment getCurrentFragment() {
      FragmentManager fm = this.getSupportFragmentManager();
      if (!fm.isDestroyed()) {
         return fm.findFragmentById(R.id.content_frame);
      } else {
         return null;
      }
   }

   private CalendarFragment getForecastFragment() {
      Fragment fragment = this.getCurrentFragment();
      return fragment instanceof CalendarFragment ? (CalendarFragment)fragment : null;
   }

   /**
    * Only purchases in state 1 (purchased) are handled; pending ones wait for a later update. An
    * unacknowledged purchase is acknowledged first, and premium is granted from the
    * acknowledgement callback. An acknowledged one grants premium straight away.
    */
   private void handlePurchase(Purchase purchase) {
      if (purchase.getPurchaseState() == 1) {
         if (!purchase.isAcknowledged()) {
            AcknowledgePurchaseParams ackParams = AcknowledgePurchaseParams.newBuilder()
               .setPurchaseToken(purchase.getPurchaseToken())
               .build();
            this.billingClient.acknowledgePurchase(ackParams, result -> this.onPremiumPurchaseAcknowledged(purchase, result));
         } else {
            this.grantPremiumDelayed();
         }
      }
   }

   /**
    * The billing connection starts in onCreate before the binding is inflated, so a setup callback
    * may arrive while binding is still null. The check returns quietly in that case.
    */
   private void hidePremiumMenuItem() {
      synchronized (this) {
         if (this.binding == null) {
            return;
         }

         MenuItem item = this.binding.navigationView.getMenu().findItem(R.id.fragment_premium);
         if (item != null) {
            item.setVisible(false);
         }
      }
   }

   private void syncNavigationSelectionDefault() {
      this.setNavigationCheckedItem(null);
   }

   private void syncNavigationOnUiThread() {
      this.runOnUiThread(this::syncNavigationSelectionDefault);
   }

   /**
    * The preference is stored before the broadcast goes out, so anything reading it on receipt
    * sees true. The connection is ended last because no further purchase work follows.
    */
   private void applyPremiumPurchase() {
      PrefsStore.putBoolean(this.getApplicationContext(), "private_pref_isPremium", Boolean.TRUE);
      LocalBroadcastManager.getInstance(this).sendBroadcast(new PremiumGrantedEvent());
      PrefsStore.ensureCity(this.getApplicationContext());
      this.hidePremiumMenuItem();
      this.billingClient.endConnection();
   }

   /**
    * Grants premium only when the acknowledgement returned 0 (OK) and the purchase contains the
    * product id "premium". Any other outcome leaves premium unset.
    */
   private void onPremiumPurchaseAcknowledged(Purchase purchase, BillingResult result) {
      if (result.getResponseCode() == 0 && purchase.getProducts().contains("premium")) {
         this.grantPremiumDelayed();
      }
   }

   private void onForecastButtonClick(View v) {
      this.binding.drawerLayout.closeDrawer(GravityCompat.START);
      this.replaceFragment(new CalendarFragment());
   }

   /**
    * Non-OK results are ignored. Each returned purchase goes through handlePurchase, which is how
    * an earlier purchase is restored at start-up.
    */
   private void onInAppPurchasesResult(BillingResult result, List purchases) {
      if (result.getResponseCode() == 0) {
         Iterator iterator = purchases.iterator();

         while (iterator.hasNext()) {
            Purchase purchase = (Purchase)iterator.next();
            this.handlePurchase(purchase);
         }
      }
   }

   /**
    * Premium is already stored, so the menu entry is hidden and the connection is closed without
    * querying.
    */
   private void onPremiumVerified() {
      this.hidePremiumMenuItem();
      this.billingClient.endConnection();
   }

   /**
    * Skips the query when premium is stored locally; otherwise it asks asynchronously for one-time
    * ("inapp") purchases.
    */
   private void queryPurchases() {
      if (!PrefsStore.isPremium(this)) {
         QueryPurchasesParams params = QueryPurchasesParams.newBuilder()
            .setProductType("inapp")
            .build();
         this.billingClient.queryPurchasesAsync(params, (result, purchases) -> this.onInAppPurchasesResult(result, purchases));
      } else {
         this.handler.post(this::onPremiumVerified);
      }
   }

   /**
    * Wraps the view intent in a chooser whose title is the URL itself.
    */
   public static void openUrl(Context context, String url) {
      Intent browserIntent = new Intent(Intent.ACTION_VIEW);
      browserIntent.setData(Uri.parse(url));
      context.startActivity(Intent.createChooser(browserIntent, url));
   }

   private void showRatingPrompt() {
      RateThisAppHelper.showRateDialogIfDue(this, 7, 15);
   }

   /**
    * Empty, so no reconnect is attempted and purchases are rechecked only on the next onCreate.
    */
   @Override
   public void onBillingServiceDisconnected() {
   }

   /**
    * SystemBarStyle.auto(0, 0) gives both bars transparent scrims. configureSystemBars then fixes
    * the status bar icons to the light variant.
    */
   protected void enableEdgeToEdge() {
      SystemBarStyle systemBarStyle = SystemBarStyle.auto(0, 0);
      EdgeToEdge.enable(this, systemBarStyle, systemBarStyle);
      this.configureSystemBars();
   }

   public void hideKeyboard() {
      InputMethodManager imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
      View view = this.getCurrentFocus();
      // A detached View stands in when nothing has focus, so view is never null at the call below.
      if (view == null) {
         view = new View(this);
      }

      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
   }

   protected void configureSystemBars() {
      Window window = this.getWindow();
      View decorView = window.getDecorView();
      WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(window, decorView);
      insetsController.setAppearanceLightStatusBars(false);
      // setForceDarkAllowed exists from API 29 (Q). Turning it off keeps the system from
      // auto-darkening views, since night mode is set through AppCompatDelegate at start-up.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
         decorView.setForceDarkAllowed(false);
      }
   }

   /**
    * With resId null, the shown fragment's getTitleResId() is used as the menu item id, so a
    * navigable BaseFragment's title resource must equal its drawer entry id. Other screens leave
    * the highlight unchanged.
    */
   public void setNavigationCheckedItem(Integer resId) {
      this.getSupportFragmentManager().executePendingTransactions();
      Fragment fragment = this.getCurrentFragment();
      if (fragment instanceof BaseFragment && ((BaseFragment)fragment).isNavigable()) {
         int id = resId != null ? resId : ((BaseFragment)fragment).getTitleResId();
         this.binding.navigationView.setCheckedItem(id);
      }
   }

   /**
    * A passed fragment sets the title directly, which replaceFragment relies on before its commit
    * has run. With null, pending transactions are flushed and the fragment in the content frame is
    * read.
    */
   public void updateToolbarTitle(Fragment fragment) {
      if (fragment == null) {
         this.getSupportFragmentManager().executePendingTransactions();
         fragment = this.getCurrentFragment();
      }

      if (fragment instanceof BaseFragment) {
         String title = ((BaseFragment)fragment).getSubtitle();
         this.binding.appBar.toolbar.setTitle(title);
      }
   }

   /**
    * Every replacement goes on the back stack, so back returns to the previous screen.
    * commitAllowingStateLoss lets it run even after state is saved, but such a transaction is not
    * part of the saved state.
    */
   public void replaceFragment(Fragment fragment) {
      FragmentManager fm = this.getSupportFragmentManager();
      FragmentTransaction transaction = fm.beginTransaction();
      transaction.replace(R.id.content_frame, fragment);
      transaction.addToBackStack(null);
      transaction.commitAllowingStateLoss();
      this.setNavigationCheckedItem(null);
      this.updateToolbarTitle(fragment);
   }

   @Override
   public boolean onNavigationItemSelected(MenuItem item) {
      // Each fragment entry maps to a class created through its no-argument constructor. The
      // website entry opens a browser and, having no class, falls through to the delayed highlight
      // reset.
      int id = item.getItemId();
      Class<? extends Fragment> fragmentClass = null;
      if (id == R.id.fragment_calendar) {
         fragmentClass = CalendarFragment.class;
      } else if (id == R.id.fragment_map) {
         fragmentClass = MapFragment.class;
      } else if (id == R.id.fragment_premium) {
         fragmentClass = PremiumFragment.class;
      } else if (id == R.id.fragment_settings) {
         fragmentClass = SettingsFragment.class;
      } else if (id == R.id.fragment_horoscope_order) {
         fragmentClass = HoroscopeOrderFragment.class;
      } else if (id == R.id.website_url_option) {
         openUrl(this, this.getString(R.string.website_link));
      }

      if (fragmentClass != null) {
         Fragment fragment = null;

         try {
            fragment = fragmentClass.newInstance();
         } catch (Exception e) {
            e.printStackTrace();
         }

         this.replaceFragment(fragment);
      } else {
         this.refreshMenuDelayed();
      }

      this.binding.drawerLayout.closeDrawer(GravityCompat.START);
      return true;
   }

   @Override
   public void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged(newConfig);
      // Refreshes the toolbar from the fragment now shown whenever a configuration change reaches
      // the activity.
      this.updateToolbarTitle(null);
   }

   @Override
   protected void onPostCreate(Bundle savedInstanceState) {
      super.onPostCreate(savedInstanceState);
      // The activity's title has just been put on the toolbar; a recreated activity (after the night
      // mode changes) shows its restored screen's title instead.
      this.updateToolbarTitle(null);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      PendingPurchasesParams params = PendingPurchasesParams.newBuilder()
         .enableOneTimeProducts()
         .build();
      // Pending one-time purchases are enabled, so a purchase may first arrive pending and be
      // granted only on a later update.
      this.billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases(params).build();
      this.billingClient.startConnection(this);
      this.enableEdgeToEdge();
      this.binding = ActivityMainBinding.inflate(this.getLayoutInflater());
      this.setContentView(this.binding.getRoot());
      this.setSupportActionBar(this.binding.appBar.toolbar);
      // Only a fresh start adds the calendar, without a back stack entry, so back on it reaches
      // the exit prompt. After recreation the fragment manager restores the earlier screen.
      if (savedInstanceState == null) {
         try {
            Fragment mainFragment = CalendarFragment.newInstance();
            FragmentManager fm = this.getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.content_frame, mainFragment);
            transaction.commit();
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
         this, this.binding.drawerLayout, this.binding.appBar.toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close
      );
      this.binding.drawerLayout.addDrawerListener(toggle);
      toggle.syncState();
      // Tapping the drawer header opens a new calendar screen, just like the calendar entry.
      this.binding.navigationView.getHeaderView(0).setOnClickListener(view -> this.onForecastButtonClick(view));
      this.binding.navigationView.setNavigationItemSelectedListener(this);
      if (!ratingRequested) {
         this.showRatingPrompt();
         ratingRequested = true;
      }

      // Flushes the committed calendar transaction so its drawer entry is highlighted at start.
      this.setNavigationCheckedItem(null);
      this.getOnBackPressedDispatcher().addCallback(this, this.backPressCallback);
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      this.getMenuInflater().inflate(R.menu.toolbar_main, menu);
      // Assumes the share action is the first item of toolbar_main. mutate() keeps the white tint
      // from reaching other users of the same drawable.
      Drawable shareIcon = menu.getItem(0).getIcon();
      if (shareIcon != null) {
         shareIcon.mutate();
         shareIcon.setColorFilter(this.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
      }

      return true;
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      if (item.getItemId() == R.id.action_share) {
         this.shareForecast();
      }

      return super.onOptionsItemSelected(item);
   }

   @Override
   public BillingClient getBillingClient() {
      return this.billingClient;
   }

   @Override
   public void onPurchasesUpdated(BillingResult result, List purchases) {
      // Code 0 is OK and 1 is user cancellation. Any other outcome, including OK with no
      // purchases, hides the premium entry.
      if (result.getResponseCode() == 0 && purchases != null && !purchases.isEmpty()) {
         Iterator iterator = purchases.iterator();

         while (iterator.hasNext()) {
            Purchase purchase = (Purchase)iterator.next();
            this.handlePurchase(purchase);
         }
      } else if (result.getResponseCode() == 1) {
         Toast.makeText(this, "P\u0142atno\u015b\u0107 anulowana przez u\u017cytkownika", Toast.LENGTH_LONG).show();
      } else {
         this.hidePremiumMenuItem();
      }
   }

   @Override
   public void onBillingSetupFinished(BillingResult result) {
      // When setup fails, the premium entry is hidden so it is not offered without a working
      // connection.
      if (result.getResponseCode() == 0) {
         this.queryPurchases();
      } else {
         this.hidePremiumMenuItem();
      }
   }
}
