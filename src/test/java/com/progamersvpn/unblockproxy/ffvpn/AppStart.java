/*
 * Runs the app under Robolectric from its launcher intent, with a local PartnerServer listening on
 * the port of the partner_base_url string. It walks the splash, get-started and main screens,
 * connects and picks a server, and prints each screen's visible text after each step. The static
 * helpers are also used by AppScreensTest: waitFor pumps the main looper while background threads
 * work, next builds the activity the previous one started, pick drives the server chooser and
 * hands back its result, and show prints a screen. The steps must run in this order, since next
 * waits until the previous activity has started one.
 */
package com.progamersvpn.unblockproxy.ffvpn;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.progamersvpn.unblockproxy.ffvpn.activity.ChooseServerActivity;
import com.progamersvpn.unblockproxy.ffvpn.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import partner.PartnerServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: runs the app in Robolectric from its launcher activity, with the stand-in
 * partner server on the port of the partner_base_url setting, through to the main screen, and
 * prints what each screen shows. Run: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PartnerServer server = new PartnerServer("de", "fr", "us");
        // The port comes from the app's own partner_base_url resource, so the app reaches this
        // server as configured.
        server.start(Uri.parse(context.getString(R.string.partner_base_url)).getPort());
        // The server is stopped in finally, so a failing step doesn't leave its port taken.
        try {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Activity splash = build(launch);
            show(splash);
            Activity getStarted = next(splash);
            show(getStarted);
            getStarted.findViewById(R.id.getStartedButton).performClick();
            MainActivity main = (MainActivity) next(getStarted);
            show(main);
            main.binding.mainContent.menuButton.performClick();
            show(main);
            main.binding.mainContent.connectButton.performClick();
            // Real waits of 2000 ms let the connect and the reconnect run in the background before
            // the screen is printed.
            idle(2000);
            show(main);
            pick(main, 1);
            idle(2000);
            show(main);
        } finally {
            server.stop();
        }
    }

    /** Runs the main looper until the condition holds, while background work answers. */
    public static void waitFor(BooleanSupplier condition) {
        // Up to 1000 rounds of idling the main looper and then sleeping 10 ms, so it gives up
        // after a little over 10 seconds.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            LockSupport.parkNanos(10_000_000);
        }
        // Checked once more after the loop, so a condition that turns true on the last round
        // doesn't fail.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /**
     * Waits by wall-clock time while still running the main looper, so work posted to it meanwhile
     * is carried out.
     */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Creates and shows the activity that the given one started. */
    public static Activity next(Activity activity) throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        // peek leaves the intent queued while waiting; getNextStartedActivity then takes it.
        waitFor(() -> shadow.peekNextStartedActivity() != null);
        return build(shadow.getNextStartedActivity());
    }

    private static Activity build(Intent intent) throws Exception {
        // Builds the class named in the intent's component and takes it through setup, so the
        // intent has to name its component.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** Opens the server list from the main screen, picks the entry at the position and hands the result back. */
    public static void pick(MainActivity main, int position) throws Exception {
        ShadowActivity shadow = shadowOf(main);
        // Starts are logged for the whole app: the ones before this click are dropped.
        while (shadow.getNextStartedActivityForResult() != null) {
        }
        main.binding.mainContent.serverButton.performClick();
        // Waits for the start request the click makes; the chooser is then built from that
        // request's intent.
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        ChooseServerActivity chooser = Robolectric.buildActivity(ChooseServerActivity.class, request.intent).setup().get();
        ListView list = chooser.findViewById(R.id.serverList);
        // The list loads from the server in the background, so the wait lasts until it has an
        // entry at the position.
        waitFor(() -> list.getCount() > position);
        show(chooser);
        list.performItemClick(null, position, position);
        // Clicking the item sets the chooser's result. Since the chooser was built apart from
        // main, that result is passed to main by hand with main's request code.
        shadow.callOnActivityResult(request.requestCode, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        // A short pause lets main act on the result.
        idle(100);
    }

    static void show(Activity activity) {
        StringBuilder out = new StringBuilder(activity.getClass().getSimpleName() + " shows:");
        describe(activity.getWindow().getDecorView(), out);
        // Only the latest alert dialog is printed, and only while it is still showing.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("\n  dialog: ").append(shadowOf(dialog).getTitle()).append(" / ").append(shadowOf(dialog).getMessage());
        }
        // The latest toast of the whole run, which may come from an earlier screen.
        out.append("\n  last toast: ").append(ShadowToast.getTextOfLatestToast());
        System.out.println(out);
    }

    private static void describe(View view, StringBuilder out) {
        // Hidden and gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // The checks go from most to least specific: any TextView prints as text, and an
        // AdapterView prints its items once without descending into its child views.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            out.append("\n  ").append(view.getClass().getSimpleName()).append(": ").append(((TextView) view).getText());
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            // An image is printed by its resource entry name, so it needs an id from resources.
            out.append("\n  image: ").append(view.getResources().getResourceEntryName(view.getId()));
        } else if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getCount(); i++) {
                out.append("\n  item: ").append(list.getItemAtPosition(i));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
