package com.ixterix.win;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start under Robolectric, its host here: opens the app from the launcher as many times in a
 * row as -Dlaunches says (default 1), runs each activity and service it starts, and prints what each shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // Launches share the app's storage, so every pass after the first is a later launch.
        for (int i = 1; i <= Integer.getInteger("launches", 1); i++) {
            System.out.println("Launch " + i + ":");
            open(true);
        }
    }

    /** Opens the app as the launcher does, then what it starts, in turn; returns the activities. */
    @SuppressWarnings("unchecked")
    public static List<Activity> open(boolean print) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadow = shadowOf(app);
        // Drops the dialog of an earlier open, so the one printed below belongs to this launch.
        ShadowAlertDialog.reset();
        List<Activity> activities = new ArrayList<>();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Follows the chain of starts until nothing more was started.
        while (intent != null) {
            // An intent without a component, such as a view of a URL, is only printed.
            Class<?> type = intent.getComponent() == null ? null : Class.forName(intent.getComponent().getClassName());
            if (type != null && Activity.class.isAssignableFrom(type)) {
                Activity activity = Robolectric.buildActivity((Class<Activity>) type, intent).setup().get();
                activities.add(activity);
                settle();
                // The activity's own content view: the first child of android.R.id.content.
                View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                if (print && content instanceof WebView) {
                    System.out.println("  " + type.getSimpleName() + " shows " + shadowOf((WebView) content).getLastLoadedUrl());
                }
                if (print && dialog != null && dialog.isShowing()) {
                    System.out.println("  dialog: " + shadowOf(dialog).getMessage());
                }
            } else if (type != null && Service.class.isAssignableFrom(type)) {
                Robolectric.buildService((Class<Service>) type, intent).create().startCommand(0, 1);
                settle();
                if (print) {
                    System.out.println("  service ran: " + type.getSimpleName() + ", the app's files: "
                            + Arrays.toString(app.getExternalFilesDir(null).list()));
                }
            } else if (print) {
                System.out.println("  opens outside the app: " + intent);
            }
            // Started activities go before started services.
            intent = shadow.getNextStartedActivity();
            if (intent == null) {
                intent = shadow.getNextStartedService();
            }
        }
        return activities;
    }

    /** Waits for the app's background work: until AsyncTask's queue and the main looper are both idle. */
    public static void settle() throws Exception {
        while (true) {
            // The marker runs last on AsyncTask's serial queue, so once it is done so is every
            // task queued before it.
            FutureTask<Object> marker = new FutureTask<>(() -> null);
            AsyncTask.SERIAL_EXECUTOR.execute(marker);
            // A task longer than 60 seconds makes this throw TimeoutException.
            marker.get(60, TimeUnit.SECONDS);
            // Done only when the looper is idle too; otherwise its callbacks may queue new tasks,
            // so run it and check again.
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                return;
            }
            ShadowLooper.idleMainLooper();
        }
    }

}
