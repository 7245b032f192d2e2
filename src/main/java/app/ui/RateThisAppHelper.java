/*
 * Decides when to ask the user to rate the app and shows that dialog. onAppLaunched must run
 * first: it updates the launch counter and install date in the RateThisApp preferences and copies
 * them into the static fields that shouldShowRateDialog reads. Button handlers write back opt-out
 * or a remind-later date, and a weak reference to the shown dialog keeps a second one from
 * opening.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import pl.braderex.astrocalendarium.R;

public abstract class RateThisAppHelper {
    /**
     * Until onAppLaunched runs, these defaults hold: both dates are now and the count is zero, so
     * only a zero or negative threshold prompts.
     */
    private static Date installDate;
    private static int launchCount;
    private static boolean optedOut;
    private static Date askLaterDate;
    private static WeakReference<AlertDialog> dialogRef;

    static {
        RateThisAppHelper.installDate = new Date();
        RateThisAppHelper.launchCount = 0;
        RateThisAppHelper.optedOut = false;
        RateThisAppHelper.askLaterDate = new Date();
        RateThisAppHelper.dialogRef = null;
    }

    private static void clearPreferences(Context context) {
        // Removing the install date makes the next onAppLaunched store it again from
        // firstInstallTime, and the launch counter restarts at one.
        SharedPreferences.Editor editor = context.getSharedPreferences("RateThisApp", Context.MODE_PRIVATE).edit();
        editor.remove("rta_install_date");
        editor.remove("rta_launch_times");
        editor.apply();
    }

    private static void onRateClicked(Context context, DialogInterface dialog, int which) {
        String launchAppDetail = "market://details?id=" + context.getPackageName();
        Intent launchAppIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(launchAppDetail));
        try {
            context.startActivity(launchAppIntent);
        } catch (ActivityNotFoundException e) {
            // Falls back to the Play web page when no app handles market links; if this call also
            // throws, the exception escapes and optOut is skipped.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
        optOut(context);
    }

    private static void onRemindLaterClicked(Context context, DialogInterface dialog, int which) {
        // Only preferences change here; the static fields keep their old values until the next
        // onAppLaunched.
        clearPreferences(context);
        saveAskLaterDate(context);
    }

    private static void onNoThanksClicked(Context context, DialogInterface dialog, int which) {
        optOut(context);
    }

    private static void onDialogCancelled(Context context, DialogInterface dialog) {
        clearPreferences(context);
        saveAskLaterDate(context);
    }

    private static void onDialogDismissed(DialogInterface dialog) {
        dialogRef.clear();
    }

    public static void onAppLaunched(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("RateThisApp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Zero means no install date has been stored, so it is written on the first launch or
        // after clearPreferences.
        if (preferences.getLong("rta_install_date", 0L) == 0L) {
            saveInstallDate(context, editor);
        }
        editor.putInt("rta_launch_times", preferences.getInt("rta_launch_times", 0) + 1);
        editor.apply();
        // apply updates the in-memory preferences at once, so these reads already see the
        // incremented count and any new install date. A missing ask-later date reads as zero, the
        // epoch.
        RateThisAppHelper.installDate = new Date(preferences.getLong("rta_install_date", 0L));
        RateThisAppHelper.launchCount = preferences.getInt("rta_launch_times", 0);
        RateThisAppHelper.optedOut = preferences.getBoolean("rta_opt_out", false);
        RateThisAppHelper.askLaterDate = new Date(preferences.getLong("rta_ask_later_date", 0L));
    }

    private static void optOut(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("RateThisApp", Context.MODE_PRIVATE).edit();
        editor.putBoolean("rta_opt_out", true);
        editor.apply();
        RateThisAppHelper.optedOut = true;
    }

    public static boolean shouldShowRateDialog(int daysUntilPrompt, int launchesUntilPrompt) {
        boolean result;
        if (RateThisAppHelper.optedOut) {
            result = false;
        } else {
            // Reaching the launch threshold is enough on its own; the dates are checked only below
            // it.
            if (RateThisAppHelper.launchCount >= launchesUntilPrompt) {
                result = true;
            } else {
                long intervalMillis = TimeUnit.DAYS.toMillis(daysUntilPrompt);
                long now = new Date().getTime();
                // Both the install date and the last remind-later must be at least daysUntilPrompt
                // days old. Example: with 3 days the interval is 259200000 ms; installed 5 days
                // ago and never postponed (epoch) gives true, postponed yesterday gives false.
                result = (now - RateThisAppHelper.installDate.getTime() >= intervalMillis) && (now - RateThisAppHelper.askLaterDate.getTime() >= intervalMillis);
            }
        }
        return result;
    }

    public static void showRateDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        buildRateDialog(context, builder);
    }

    private static void buildRateDialog(Context context, AlertDialog.Builder builder) {
        // Do not open a second dialog while one is still alive.
        if ((dialogRef != null) && ((dialogRef.get()) != null)) {
            return;
        } else {
            builder.setTitle(R.string.rta_dialog_title);
            builder.setMessage(R.string.rta_dialog_message);
            builder.setCancelable(true);
            builder.setPositiveButton(R.string.rta_dialog_rate, (dialog, which) -> onRateClicked(context, dialog, which));
            builder.setNeutralButton(
                    R.string.rta_dialog_later, (dialog, which) -> onRemindLaterClicked(context, dialog, which));
            builder.setNegativeButton(
                    R.string.rta_dialog_no, (dialog, which) -> onNoThanksClicked(context, dialog, which));
            builder.setOnCancelListener(dialog -> onDialogCancelled(context, dialog));
            builder.setOnDismissListener(dialog -> onDialogDismissed(dialog));
            // The dialog is held weakly; onDialogDismissed clears it, letting the next call build
            // a new dialog.
            RateThisAppHelper.dialogRef = new WeakReference(builder.show());
        }
    }

    public static void showRateDialogIfDue(Context context, int daysUntilPrompt, int launchesUntilPrompt) {
        if (shouldShowRateDialog(daysUntilPrompt, launchesUntilPrompt)) {
            showRateDialog(context);
        }
    }

    private static void saveAskLaterDate(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("RateThisApp", Context.MODE_PRIVATE).edit();
        editor.putLong("rta_ask_later_date", System.currentTimeMillis());
        editor.apply();
    }

    private static void saveInstallDate(Context context, SharedPreferences.Editor editor) {
        Date installedAt = new Date();
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // Uses the package's first install time; if the package lookup fails, the current time
            // remains. The value goes into the caller's editor, which the caller applies.
            installedAt = new Date(packageInfo.firstInstallTime);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        editor.putLong("rta_install_date", installedAt.getTime());
    }
}
