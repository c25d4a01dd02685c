/*
 * Runs the publisher SDK under Robolectric the way the game's launcher drives it, against the
 * server that TestSupport starts. setUp resets the SDK's static singletons by reflection and
 * points the SDK's base URL at that server. It grants storage permissions, initialises the SDK on
 * a fresh activity and blocks until the init callback reports. The login test presses the guest
 * button on the SDK's login dialog and then checks that an ad event reaches the Facebook and
 * Firebase loggers. The purchase test follows the order id to the Google Play purchase activity
 * and checks that the payment never reports success.
 */
package com.mellerel.framework;

import static com.elvano.sdk.TestSupport.click;
import static com.elvano.sdk.TestSupport.open;
import static com.elvano.sdk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.elvano.sdk.TestSupport;
import com.mellerel.forgoogle.YzGooglePlayActivity;
import com.mellerel.framework.callbacklistener.ILoginCallBack;
import com.mellerel.framework.callbacklistener.ILogoutCallBack;
import com.mellerel.framework.callbacklistener.IPayCallBack;
import com.mellerel.framework.callbacklistener.IPlatformInitCallBack;
import com.mellerel.framework.data.GameData;

/** The publisher SDK as the launcher drives it: init, guest login verified by the SDK server, ads, an unpaid purchase. */
@RunWith(RobolectricTestRunner.class)
public class PublisherSdkTest {
    private Activity host;
    /**
     * A one-element array, so the anonymous init callback can write to it. 0 means no answer yet;
     * setUp polls until it is nonzero and then expects 1.
     */
    private final int[] inited = {0};
    /**
     * Callback answers as strings: login gives "ret json", purchase gives "order <id>" and "pay
     * <ret>". The waits and assertions search this list.
     */
    private final List<String> results = new ArrayList<String>();

    /**
     * Writes a static field of a class named by string, which reaches private fields. A wrong
     * class or field name throws here and fails setUp.
     */
    private static void clear(String cls, String field, Object value) throws Exception {
        Field f = Class.forName(cls).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // Must come before init, so the SDK takes the TestSupport server as its base address.
        System.setProperty("mellerel.url.base", TestSupport.server().baseUrl());
        // Clearing these singletons makes init run again for this test's activity, instead of
        // reusing state an earlier test left in the same JVM.
        clear("com.mellerel.framework.MelleRelManager", "_instance", null);
        clear("com.mellerel.framework.MelleRelManager", "hasOneSdkInit", false);
        clear("com.mellerel.framework.platform.MelleRelPlatformManager", "_instance", null);
        clear("com.mellerel.framework.platform.MelleRelPlatformManager", "loginSdkManager", null);
        clear("com.mellerel.forgta.GtaMellerelImpl", "Impl", null);
        clear("com.mellerel.forgoogle.GooglePayMellerelImpl", "Impl", null);
        MelleRelPublicVariables.IS_SP_URL_TYPE_SETTED = false;
        // Robolectric denies permissions until they are granted, so the storage permissions are
        // granted before init.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host = Robolectric.buildActivity(Activity.class).setup().get();
        MelleRelManager.getInstance().init(host, MelleRelPublicVariables.SP_URL_TYPE_TEST, new IPlatformInitCallBack() {
            @Override
            public void OnInitedCallback(int ret, String result) {
                inited[0] = ret;
            }

            @Override
            public void OnCheckVersionCallback(int ret, String result, int type) {
            }
        }, new ILogoutCallBack() {
            @Override
            public void onFinished(String result, int ret, int type) {
            }
        });
        // Init answers through its callback rather than on return, so the test polls. Anything
        // other than 1 fails the next line.
        waitFor("platform init", () -> inited[0] != 0);
        assertEquals(1, inited[0]);
    }

    @Test
    public void guestLoginIsVerifiedByTheSdkServerAndAdEventsReachTheNetworks() throws Exception {
        MelleRelManager.getInstance().fastLoginMode2(new ILoginCallBack() {
            @Override
            public void onFinished(String result, int ret) {
                results.add(ret + " " + result);
            }
        });
        // open finds the SDK's dialog by name, and click presses its button by label.
        click(open("LoginModel").get(), "Play as guest");
        waitFor("login", () -> !results.isEmpty());
        // A limit of 2 splits only at the first space, so a JSON result that contains spaces stays
        // whole in r[1].
        String[] r = results.get(0).split(" ", 2);
        assertEquals("1", r[0]);
        assertFalse(new JSONObject(r[1]).getString("user_id").isEmpty());

        // The event name "ad_login" is expected in the network logs as "logEvent login", so the
        // test depends on the mapping from SDK names to network names.
        MelleRelManager.getInstance().adInit(host, MelleRelPublicVariables.SP_URL_TYPE_TEST);
        MelleRelManager.getInstance().adEvent("ad_login", null);
        assertTrue(ShadowLog.getLogsForTag("AppEventsLogger").toString().contains("logEvent login"));
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").toString().contains("logEvent login"));
    }

    @Test
    public void googlePlayPurchaseGetsAnOrderIdAndEndsUnpaid() throws Exception {
        GameData data = new GameData();
        data.setData(MelleRelPublicVariables.OP_SID, "2329");
        data.setData("role_id", "77");
        MelleRelManager.getInstance().pay(99, "star01", "star01", "", "", "", "star01", "GAME1", 0, new IPayCallBack() {
            @Override
            public void OnFinished(int ret, String result) {
                results.add("pay " + ret);
            }

            @Override
            public void OnGetOrderIdSuccess(int ret, String result, String orderId) {
                results.add("order " + orderId);
            }
        }, data);
        // Only a line of the form "order SDK…" counts, so an empty or foreign order id keeps the
        // wait going until it fails.
        waitFor("order id", () -> results.stream().anyMatch(s -> s.startsWith("order SDK")));
        // Takes the intent that the SDK's pay call started. The next line requires it to target
        // YzGooglePlayActivity.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(YzGooglePlayActivity.class.getName(), next.getComponent().getClassName());
        // Starting that activity runs the Play purchase. No real billing answers here, so the
        // result that follows must be anything but 1.
        Robolectric.buildActivity(YzGooglePlayActivity.class, next).setup();
        waitFor("pay result", () -> results.stream().anyMatch(s -> s.startsWith("pay ")));
        assertFalse(results.contains("pay 1"));
    }
}
