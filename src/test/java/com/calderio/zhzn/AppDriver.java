package com.calderio.zhzn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.calderio.zhzn.di.constant.DeviceConstant;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.api.VirtualCloud;
import com.gizwits.gizwifisdk.enumration.GizUserAccountType;
import com.gizwits.gizwifisdk.enumration.GizWifiConfigureMode;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Drives the app under Robolectric the way Android does: starts the launcher activity from the
 * manifest, starts each activity the app asks for, and runs the main looper. Background Rx work
 * runs at once and timers run on the main looper, so the looper's clock decides what has happened.
 */
public final class AppDriver {

    /**
     * Only static helpers; never instantiated.
     */
    private AppDriver() {
    }

    /** A fresh cloud and deterministic Rx schedulers; call before the first screen. */
    public static void reset() {
        // The cloud is reset first; the later lines clear what refers to its old devices.
        VirtualCloud.reset();
        // Drops the SDK listener that an earlier test's screens registered.
        GizWifiSDK.sharedInstance().setListener(null);
        // The current device is a static field, so it would otherwise carry over into the next
        // test.
        DeviceConstant.device = null;
        // Clears handlers from any earlier test before the new ones are installed.
        RxJavaPlugins.reset();
        // io and newThread work runs inline on the calling thread, so its results exist as soon as
        // the call returns.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setNewThreadSchedulerHandler(s -> Schedulers.trampoline());
        // Computation work (timers, throttles, intervals) is posted to the main looper, so it runs
        // only when idle() or idleFor() advances the looper.
        RxJavaPlugins.setComputationSchedulerHandler(s -> new LooperScheduler());
    }

    /** An account in the cloud, made as the app's e-mail registration makes one. */
    public static void account(String email, String password) {
        GizWifiSDK.sharedInstance().registerUser(email, password, null, GizUserAccountType.GizUserEmail);
        idle();
    }

    /** A device of this product, configured on the Wi-Fi and bound to the account made last. */
    public static void boundDevice(String productKey, String mac) {
        VirtualCloud.powerOnDevice(productKey, productKey, mac);
        GizWifiSDK.sharedInstance().setDeviceOnboardingDeploy("home", null, "wifi-password", null,
                GizWifiConfigureMode.GizWifiAirLink, null, 60, null, true);
        idle();
    }

    /** From the launcher through the agreement and the guide to the login screen. */
    public static Activity toLogin() {
        launch();
        // Confirms the agreement dialog shown at first launch; the guide screen starts only after
        // that.
        dialog().findViewById(R.id.dialog_btn_confirm).performClick();
        idle();
        return StartTest.swipeGuide(next());
    }

    /** Logs in on the login screen with the agreement ticked; returns the main screen. */
    public static Activity signIn(Activity login, String account, String password) {
        logIn(login, account, password);
        return next();
    }

    /** Fills in the login screen, ticks the agreement and taps log in. */
    public static void logIn(Activity login, String account, String password) {
        type(login, R.id.login_et_name, account);
        type(login, R.id.login_et_psw, password);
        ((CheckBox) login.findViewById(R.id.register_cb_agreement)).setChecked(true);
        click(login.findViewById(R.id.login_btn_login));
    }

    /** Opens the device in this row of the main screen's device list; returns its control screen. */
    public static Activity openDevice(Activity main, int row) {
        row(main, row).performClick();
        idle();
        return next();
    }

    /** The device reports these data points (name, value, name, value, ...). */
    public static void report(String mac, Object... namesAndValues) {
        Map<String, Object> values = new HashMap<>();
        // Arguments go in name/value pairs: an odd count throws ArrayIndexOutOfBoundsException on
        // the last name, and a repeated name keeps its last value.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            values.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        VirtualCloud.report(mac, values);
        idle();
    }

    /** The value of this data point in the app's last write to the device, or null. */
    public static Object lastCommand(String mac, String name) {
        Map<String, Object> command = VirtualCloud.lastCommand(mac);
        // Null when the app has not written to this device yet.
        return command == null ? null : command.get(name);
    }

    /** Taps a view of the screen and starts the screen the app asks for. */
    public static Activity open(Activity activity, int viewId) {
        click(activity.findViewById(viewId));
        return next();
    }

    /** The screen's toolbar. */
    public static Toolbar toolbar(Activity activity) {
        return findFirst(activity.getWindow().getDecorView(), Toolbar.class);
    }

    /** Taps an item of the screen's toolbar menu. */
    public static void menu(Activity activity, int itemId) {
        toolbar(activity).getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    /** The screen's list, laid out on a phone screen. */
    public static RecyclerView list(Activity activity) {
        RecyclerView list = findFirst(activity.getWindow().getDecorView(), RecyclerView.class);
        // Without measure and layout the RecyclerView binds no rows, and no view holder can be
        // found.
        list.measure(0, 0);
        // 1080×1920 acts as a phone screen; rows below that height are not bound.
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The row at this adapter position of the screen's list, laid out on a phone screen. */
    public static View row(Activity activity, int position) {
        // Throws NullPointerException when the position is not bound inside that area.
        return list(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Types text into a field of the screen. */
    public static void type(Activity activity, int fieldId, String text) {
        ((EditText) activity.findViewById(fieldId)).setText(text);
    }

    /** Confirms the app's dialog on screen, after typing into its field when text is given. */
    public static void confirm(String text) {
        Dialog dialog = dialog();
        if (text != null) {
            ((EditText) dialog.findViewById(R.id.alert_delete_tv_content)).setText(text);
        }
        dialog.findViewById(R.id.alert_delete_btn_confirm).performClick();
        idle();
    }

    /** Checks an item of the open list dialog and confirms. */
    public static void choose(int position) {
        AlertDialog dialog = (AlertDialog) dialog();
        dialog.getListView().setItemChecked(position, true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** A string resource in the app's language. */
    public static String string(int stringId) {
        return app().getString(stringId);
    }

    /** The text of the view with this id under root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the view with this id on the screen. */
    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The drawable resource the image view with this id shows. */
    public static int icon(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Searches depth first, parents before children, and returns the first match, or null when
     * there is none.
     */
    static <V extends View> V findFirst(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                V found = findFirst(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the MAIN/LAUNCHER activity of the manifest. */
    public static Activity launch() {
        // getLaunchIntentForPackage returns null when the manifest has no launcher activity, and
        // start then fails.
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return start(intent);
    }

    /** Creates, starts and resumes the activity an intent names, as the system would. */
    public static Activity start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity through create, start, post-create, resume and visible,
            // as the system would.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            // A component class that does not exist fails the test instead of being skipped.
            throw new AssertionError(e);
        }
    }

    /** Starts the activity the app asked for last; fails when it asked for none. */
    public static Activity next() {
        Intent intent = nextIntent();
        if (intent == null) {
            throw new AssertionError("the app started no activity");
        }
        return start(intent);
    }

    /** The next activity the app asked for, or null; starting none. */
    public static Intent nextIntent() {
        // Each call consumes the intent it returns, so a second call does not return the same
        // activity again.
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets time pass on the main looper, running what falls due. */
    public static void idleFor(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Clicks a view and lets the app react (after the 3 s throttle of its click streams). */
    public static void click(View view) {
        view.performClick();
        // Runs the work the click posted right away.
        idle();
        // Moves the looper's clock past the 3 s throttle window, so a later click in the same test
        // is not dropped.
        idleFor(3);
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts a person sees on a screen, in order. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts a person sees on a view tree, in order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // INVISIBLE and GONE views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty texts are left out, so blank labels do not appear as entries.
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /**
     * Comes back to an activity that the screens started from it covered, once they have
     * finished: Android paused and stopped it when it was covered, and restarts and resumes it.
     */
    public static void returnTo(Activity activity) {
        // The order is pause, stop, restart, resume; skipping a step leaves the activity in a
        // state the lifecycle callbacks do not expect.
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "performPause");
        // The parameter lists must match these hidden Activity methods on the SDK Robolectric
        // runs, or the reflective call fails.
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "performStop",
                ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "covered"));
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "performRestart",
                ClassParameter.from(boolean.class, true));
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "performResume",
                ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "returned"));
        idle();
    }

    /**
     * The main looper as an Rx scheduler that also tells the time by the looper's clock: periodic
     * work (interval) times its next tick by now(), which by default reads the wall clock.
     */
    static final class LooperScheduler extends Scheduler {
        private final Scheduler looper = AndroidSchedulers.from(Looper.getMainLooper());

        @Override
        public long now(TimeUnit unit) {
            // Under Robolectric, uptimeMillis is the main looper's clock, so it moves only with
            // idleFor.
            return unit.convert(SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        }

        @Override
        public Worker createWorker() {
            // Each worker wraps its own main-looper worker; disposing it cancels only that
            // worker's pending runs.
            final Worker worker = looper.createWorker();
            return new Worker() {
                @Override
                public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
                    return worker.schedule(run, delay, unit);
                }

                @Override
                public long now(TimeUnit unit) {
                    // Periodic scheduling reads the worker's now(), so it has to use the looper
                    // clock as well.
                    return LooperScheduler.this.now(unit);
                }

                @Override
                public void dispose() {
                    worker.dispose();
                }

                @Override
                public boolean isDisposed() {
                    return worker.isDisposed();
                }
            };
        }
    }
}
