/*
 * Shared helpers for the Robolectric SDK tests. server() starts one AccountServer per class loader
 * and points the SDK's base URL property at it, and offline() stops it and restarts it on the same
 * port when its result is closed. reset() nulls the SDK's static singletons between tests.
 * waitFor, views, click and open drive activities, and open and waitFor work by polling the main
 * looper.
 */
package com.elvano.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.stubs.AccountServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The stand-in server the SDK hosts point at, singleton resets and view look-ups for the SDK tests. */
public final class TestSupport {
    /**
     * Created once and kept for all later tests in the same class loader; it is replaced only when
     * the result of offline() is closed.
     */
    private static AccountServer server;

    public static synchronized AccountServer server() throws Exception {
        if (server == null) {
            // Port 0 takes a free port, and the SDK base URL property is set only on this first
            // start.
            server = new AccountServer(0, 300);
            System.setProperty("elvano.sdk.url", server.baseUrl());
        }
        return server;
    }

    /** Stops the stand-in server, as a dropped network does; closing the result serves again on the same port. */
    public static synchronized AutoCloseable offline() throws Exception {
        // The port is read before stopping, so the restarted server matches the URL already held
        // in the system property.
        final int port = new java.net.URL(server().baseUrl()).getPort();
        server.stop();
        // Closing assigns a new server on the same port; the property is left as it is, because
        // the URL does not change.
        return () -> server = new AccountServer(port, 300);
    }

    /** Forgets the SDK singletons an earlier test in this class loader left behind. */
    public static void reset() throws Exception {
        // Each pair names a class and one of its static fields, which is set to null; a class or
        // field that does not exist throws, failing the caller.
        String[][] fields = {{"com.elvano.sdk.gtarcade.SdkManager", "sSdkManager"},
                {"com.elvano.sdk.gtarcade.module.init.InitManager", "sInitManager"},
                {"com.elvano.sdk.gtarcade.module.login.LoginManager", "sLoginManager"},
                {"com.elvano.sdk.gtarcade.module.account.upgrade.UpgradeManager", "sGuestUpdataManager"},
                {"com.elvano.sdk.gtarcade.module.exit.LogoutManager", "sLogoutManager"},
                {"com.elvano.sdk.gtarcade.module.register.RegisterManager", "registerManager"},
                {"com.elvano.sdk.gtarcade.common.util.ToastUtils", "mToast"},
                {"com.elvano.sdk.log.LogCollector", "mLogHandler"}};
        for (String[] f : fields) {
            Field x = Class.forName(f[0]).getDeclaredField(f[1]);
            x.setAccessible(true);
            x.set(null, null);
        }
        // The login account is cleared separately, because the SdkConfig instance is not among the
        // fields reset above.
        SdkConfig.getInstance().setLoginAccount(null);
    }

    /**
     * Checks the condition first, then runs due main-looper tasks and sleeps 20 ms between checks,
     * for up to 20 s, so callbacks posted to the main thread get to fire.
     */
    public static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Collects depth first with the root before its children, so results come in view-tree order,
     * and index 0 is the first match in that order.
     */
    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> out = new ArrayList<T>();
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }

    public static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Clicks the visible text, or the nearest clickable view around it. */
    public static void click(Activity a, String text) {
        for (TextView t : views(root(a), TextView.class)) {
            // The first shown TextView whose whole text matches is used; hidden views and partial
            // matches are skipped.
            if (text.equals(t.getText().toString()) && t.isShown()) {
                // Climbs from the text to the nearest ancestor with a click listener; if none has
                // one, the topmost view is clicked.
                View v = t;
                while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
                v.performClick();
                return;
            }
        }
        fail("no view shows " + text);
    }

    /** Opens the next SdkActivity started with the given model (earlier other starts are skipped). */
    public static ActivityController<SdkActivity> open(String model) throws InterruptedException {
        // The one-element array lets the lambda hand the intent out. Each poll consumes the next
        // started activity, so starts with another model are dropped while waiting.
        final Intent[] i = new Intent[1];
        waitFor("start of " + model, () -> {
            i[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The model extra holds a dotted name, and only its last segment after a dot is
            // compared.
            return i[0] != null && i[0].getStringExtra("model") != null && i[0].getStringExtra("model").endsWith("." + model);
        });
        // setup takes the activity through create, start and resume, so its views exist before the
        // test clicks them.
        return Robolectric.buildActivity(SdkActivity.class, i[0]).setup();
    }
}
