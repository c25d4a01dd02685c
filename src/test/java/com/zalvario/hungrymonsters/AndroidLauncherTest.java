/*
 * Starts the game's AndroidLauncher under Robolectric and drives, through GameApp.sdk, the SDK
 * jobs the game asks for: login and logout dialogs, analytics and ad events, clipboard, device id,
 * role data, SKU prices and purchases. The libGDX Android graphics class is shadowed so it starts
 * without a GL device. setUp then rebuilds by hand the game state that the skipped create would
 * leave. resetSdk runs first in each test, so every test starts with an uninitialised SDK aimed at
 * the TestSupport server. The purchase tests read the pay callbacks from the SDK's log, and they
 * read the game's saved pay count, which must stay 0.
 */
package com.zalvario.hungrymonsters;

import static com.elvano.sdk.TestSupport.click;
import static com.elvano.sdk.TestSupport.open;
import static com.elvano.sdk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;

import com.badlogic.gdx.Gdx;
import com.elvano.core.handler.GameProgress;
import com.elvano.game.GameApp;
import com.elvano.sdk.TestSupport;
import com.elvano.ui.LoginScene;
import com.inapp.billing.service.BillingService;
import com.mellerel.forgoogle.YzGooglePayowned;
import com.mellerel.forgoogle.YzGooglePlayActivity;
import com.mellerel.forgoogle.YzPayLoad;
import com.mellerel.framework.ErrorCode;
import com.mellerel.framework.MelleRelManager;
import com.mellerel.framework.MelleRelPublicVariables;

/** The launcher as a phone starts it (GL surface stood in on the test side) and the SDK jobs the game asks of it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AndroidLauncherTest.ShadowGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class AndroidLauncherTest {
    @Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
    public static class ShadowGraphics {
        @Implementation
        protected boolean checkGL20() {
            // Answering true lets the libGDX Android backend get past its OpenGL ES 2.0 check,
            // which an emulated device would otherwise fail.
            return true;
        }
    }

    private AndroidLauncher launcher;

    /**
     * Writes a declared field of exactly cls, through reflection. A null target writes a static
     * field. getDeclaredField does not search superclasses, so the caller must pass the class that
     * declares the field.
     */
    static void set(Class<?> cls, Object target, String field, Object value) throws Exception {
        Field f = cls.getDeclaredField(field);
        f.setAccessible(true);
        f.set(target, value);
    }

    /** Points the SDK hosts at the stand-in server and forgets the SDK singletons of an earlier test. */
    public static void resetSdk() throws Exception {
        TestSupport.reset();
        System.setProperty("mellerel.url.base", TestSupport.server().baseUrl());
        // The game's own payment address goes to the same server as the SDK hosts.
        System.setProperty("elvano.pay.url", TestSupport.server().baseUrl());
        set(MelleRelManager.class, null, "_instance", null);
        set(MelleRelManager.class, null, "hasOneSdkInit", false);
        set(Class.forName("com.mellerel.framework.platform.MelleRelPlatformManager"), null, "_instance", null);
        set(Class.forName("com.mellerel.framework.platform.MelleRelPlatformManager"), null, "loginSdkManager", null);
        set(Class.forName("com.mellerel.forgta.GtaMellerelImpl"), null, "Impl", null);
        set(Class.forName("com.mellerel.forgoogle.GooglePayMellerelImpl"), null, "Impl", null);
        // A public flag, cleared along with the singletons so this test's init starts from the
        // same state.
        MelleRelPublicVariables.IS_SP_URL_TYPE_SETTED = false;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Before
    public void setUp() throws Exception {
        resetSdk();
        // setup() runs the full create, start and resume lifecycle. The first test expects the
        // launcher to have set AndroidLauncher.me, Gdx.app and GameApp.sdk by then.
        launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        // GameApp.create needs GL; the game state the SDK jobs read is what create and the login screen leave.
        GameApp app = (GameApp) Gdx.app.getApplicationListener();
        GameApp.instance = app;
        // Loads the game data that the later calls read, such as the character info that the
        // purchase tests set.
        app.initData();
        set(GameApp.class, app, "taskScreen", allocate(LoginScene.class));
        // Runs after taskScreen is set, since the login screen is part of the state listed in the
        // comment above.
        GameProgress.init();
    }

    /**
     * Creates an object through sun.misc.Unsafe.allocateInstance, which runs no constructor and
     * leaves every field at null, 0 or false. LoginScene is built this way so none of its
     * construction code runs.
     */
    private static Object allocate(Class<?> c) throws Exception {
        Field f = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        f.setAccessible(true);
        return ((sun.misc.Unsafe) f.get(null)).allocateInstance(c);
    }

    @Test
    public void startLoginEventsAndLogout() throws Exception {
        assertSame(launcher, AndroidLauncher.me);
        assertSame(launcher, Gdx.app);
        assertTrue(GameApp.sdk instanceof MyAndiroSDKmanger);
        // Statistics init reports only through a toast, so the test polls ShadowToast for that
        // exact text.
        waitFor("statistics init", () -> ShadowToast.showedToast("数据初始化接口调用成功"));

        // Opens the SDK's login dialog; the click on the next line answers it as a guest.
        GameApp.sdk.melleRel_Login(2);
        click(open("LoginModel").get(), "Play as guest");
        waitFor("login", () -> GameApp.sdk.getIsLogin());
        // loginResult holds the JSON the SDK returned; a guest login must still carry a user_id.
        assertFalse(new JSONObject(launcher.loginResult).getString("user_id").isEmpty());

        PrintStream out = System.out;
        ByteArrayOutputStream umeng = new ByteArrayOutputStream();
        // The Umeng event path is checked through what it prints to standard out, so System.out is
        // swapped for a buffer with autoflush on. The finally block puts the console back even
        // when addEvent throws.
        System.setOut(new PrintStream(umeng, true));
        try {
            GameApp.sdk.addEvent("step01");
        } finally {
            System.setOut(out);
        }
        assertTrue(umeng.toString().contains("umeng event: step01"));
        // One game event must reach three loggers: "login" for Facebook and Firebase, and
        // "af_login" for AppsFlyer.
        GameApp.sdk.melleRel_GTA_LoginSucess();
        assertTrue(ShadowLog.getLogsForTag("AppEventsLogger").toString().contains("logEvent login"));
        assertTrue(ShadowLog.getLogsForTag("AppsFlyerLib").toString().contains("trackEvent af_login"));
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").toString().contains("logEvent login"));

        GameApp.sdk.logout();
        // Logout needs confirmation: pressing OK in the SDK's dialog is what clears the login
        // state that the next line waits for.
        click(open("LogoutModel").get(), "OK");
        waitFor("logout", () -> !GameApp.sdk.getIsLogin());

        launcher.onBackPressed();
        // Finishing happens after the back press is handled, not inside it, so the test polls
        // isFinishing.
        waitFor("exit", () -> launcher.isFinishing());
    }

    @Test
    public void eachGameAdEventReachesANetworkUnderItsConfiguredName() {
        // The cast lets the method references below name the concrete class's event methods.
        MyAndiroSDKmanger sdk = (MyAndiroSDKmanger) GameApp.sdk;
        // events and names are parallel arrays: entry i is expected under names[i]. For example,
        // entry 7, melleRel_GTA_5TouchGTA, must log "logEvent low_monetizing". The loop runs to
        // events.length, so a new event without a name at the same index fails with an index
        // error.
        Runnable[] events = { sdk::melleRel_GTA_LoginSucess, sdk::melleRel_GTA_firstPay, () -> sdk.melleRel_GTA_pay(3),
                sdk::melleRel_GTA_LevelUpSucess, sdk::melleRel_GTA_EffectiveLevel, () -> sdk.melleRel_GTA_CreateRoleSucess("Ann"),
                sdk::melleRel_GTA_7retention, sdk::melleRel_GTA_5TouchGTA, sdk::melleRel_GTA_20TouchGTA, sdk::melleRel_GTA_40TouchGTA,
                sdk::melleRel_GTA_15GameEnd, sdk::melleRel_GTA_50GameEnd, sdk::melleRel_GTA_100GameEnd };
        String[] names = { "login", "first_pay", "pay", "level_up", "effective_level", "create_role", "retention_7", "low_monetizing",
                "middle_monetizing", "high_monetizing", "inferior_quality", "intermediate_quality", "high_quality" };
        for (int i = 0; i < events.length; i++) {
            // Clearing before each event means a check sees only the current event's lines;
            // otherwise an earlier "logEvent login" would satisfy a later lookup.
            ShadowLog.clear();
            events[i].run();
            // The expected name is the assertion message, so a failure shows which event missed.
            assertTrue(names[i], ShadowLog.getLogsForTag("AppEventsLogger").toString().contains("logEvent " + names[i]));
        }
    }

    @Test
    public void clipboardDeviceIdRoleDataAndSku() throws Exception {
        GameApp.sdk.setClipboard("http://share.example/1");
        ClipboardManager cm = (ClipboardManager) launcher.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is polled rather than read at once, so the test also passes if the write lands
        // after setClipboard returns.
        waitFor("clipboard", () -> cm.hasPrimaryClip());
        assertEquals("http://share.example/1", cm.getPrimaryClip().getItemAt(0).getText().toString());

        // No phone permission: the device id stands in for the IMEI.
        Settings.Secure.putString(launcher.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // The game's device id is the ANDROID_ID value set just above.
        assertEquals("a1b2c3", GameApp.sdk.getDeviceIMEI());

        GameApp.sdk.setData("42", "Ann");
        // setData goes to the launcher's gameData as role id and role name, in that order.
        assertEquals("42", launcher.gameData.getRoleId());
        assertEquals("Ann", launcher.gameData.getRoleName());

        // Play answers no SKU details: the price comes from the game's product file.
        assertEquals("$2.99", GameApp.sdk.getSku(1).price);
    }

    @Test
    public void purchaseFromTheGameEndsUnpaid() throws Exception {
        // With logging on, the pay callbacks appear under the CallBackListenerManager tag, which
        // is what the assertions read.
        MelleRelManager.getInstance().isOpenLog(true);
        // Sets the character id, so the purchase has a role to charge for.
        GameApp.instance.getDataManager().getInfo().setCharId(77);
        GameApp.sdk.toSendState(0, false, false);
        final Intent[] next = new Intent[1];
        // Each getNextStartedActivity call removes one intent, so the poll throws away any other
        // started activity until the Play purchase screen shows up. The array lets the lambda hand
        // the intent back.
        waitFor("purchase screen", () -> (next[0] = shadowOf(launcher).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(YzGooglePlayActivity.class.getName()));
        // The order id handed to the purchase screen starts with "SDK".
        assertTrue(next[0].getStringExtra("orderid").startsWith("SDK"));
        ActivityController<YzGooglePlayActivity> play = Robolectric.buildActivity(YzGooglePlayActivity.class, next[0]).setup();
        // Nothing answers the purchase here, so the test waits for the activity to finish on its
        // own timeout.
        waitFor("timeout", () -> play.get().isFinishing());
        // Runs the activity through to destroy, so the close callback that the next lines look for
        // is sent.
        play.pause().stop().destroy();
        String log = ShadowLog.getLogsForTag("CallBackListenerManager").toString();
        // The log is a List.toString, so index 0 is "[", and a code that is present is always
        // above 0. The check requires the timeout code -3110 to be logged before the closed code
        // -3109.
        int timeout = log.indexOf("ret=-3110"), closed = log.indexOf("ret=-3109");
        assertTrue(log, timeout > 0 && closed > timeout);
        // The count defaults to 0 when it is absent. 0 means the game credited no purchase.
        assertEquals(0, Gdx.app.getPreferences("guhySave").getInteger("payCount", 0));
    }

    @Test
    public void orderIdFailureEndsThePurchase() throws Exception {
        MelleRelManager.getInstance().isOpenLog(true);
        System.setProperty("mellerel.url.base", "http://127.0.0.1:1");
        GameApp.instance.getDataManager().getInfo().setCharId(77);
        GameApp.sdk.toSendState(1, false, false);
        waitFor("pay result", () -> ShadowLog.getLogsForTag("CallBackListenerManager").toString().contains("callPayResult"));
        // The pay result carries ErrorCode.ERROR_HTTP.
        assertTrue(ShadowLog.getLogsForTag("CallBackListenerManager").toString().contains("ret=" + ErrorCode.ERROR_HTTP));
        // No purchase screen is started when there is no order id.
        assertEquals(null, shadowOf(launcher).getNextStartedActivity());
        assertEquals(0, Gdx.app.getPreferences("guhySave").getInteger("payCount", 0));
    }

    @Test
    public void ownedPurchaseStaysQueuedWhileTheReceiptIsRefused() throws Exception {
        // Counts consumePurchase calls; the test requires it to stay 0.
        final int[] consumed = {0};
        final String purchase = "{\"developerPayload\":\"SDK9\",\"purchaseToken\":\"tok1\",\"productId\":\"star01\"}";
        // Test code only: a billing service that owns one purchase.
        BillingService owns = new BillingService() {
            public Bundle getPurchases(int v, String p, String t, String c) {
                Bundle b = new Bundle();
                // The Play billing service reports success as response code 0. The data list and
                // signature list are parallel, with one purchase and one signature.
                b.putInt("RESPONSE_CODE", 0);
                b.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>(java.util.List.of(purchase)));
                b.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>(java.util.List.of("sig")));
                return b;
            }

            public Bundle getBuyIntent(int v, String p, String s, String t, String d) {
                // The methods below are not reached in this test and answer null.
                return null;
            }

            public int consumePurchase(int v, String p, String token) {
                consumed[0]++;
                return 0;
            }

            public Bundle getSkuDetails(int v, String p, String t, Bundle s) {
                return null;
            }

            public IBinder asBinder() {
                return null;
            }
        };
        set(YzGooglePayowned.class, YzGooglePayowned.getInstece(), "mService", owns);
        // The context is set before ownedItems, which uses it for the stored payload checked
        // below.
        YzGooglePayowned.getInstece().setContext(launcher);
        YzGooglePayowned.getInstece().ownedItems("u1", "1", "1", "99", "d1", "77", "star01", "GAME1", "1");
        // The receipt check runs on another thread; the test waits until the answer "status=0" is
        // logged.
        waitFor("receipt answer", () -> ShadowLog.getLogsForTag("YzGooglePlayActivity").toString().contains("status=0"));
        assertEquals(0, consumed[0]);
        // Nothing was consumed, and the stored payload is still present, so the purchase can be
        // retried.
        assertFalse(YzPayLoad.getInstece().hasPreferencesEmpty(launcher));
        // Removes the tok1 payload after the checks.
        YzPayLoad.getInstece().deletePayLoad(launcher, "tok1");
    }
}
