/*
 * Drives the account SDK through its public entry points under Robolectric, from a plain host
 * activity, against the shared AccountServer. Each test plays the user by opening every
 * SdkActivity the flow launches, typing into EditTexts by position and clicking visible texts.
 * Results arrive through callbacks into the auth, failed and upgraded fields, which waitFor polls.
 * Before every test, setUp resets the SDK singletons, grants permissions and initialises the SDK
 * with app id 1001 and key key1001.
 */
package com.elvano.sdk.gtarcade;

import static com.elvano.sdk.TestSupport.click;
import static com.elvano.sdk.TestSupport.open;
import static com.elvano.sdk.TestSupport.root;
import static com.elvano.sdk.TestSupport.views;
import static com.elvano.sdk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elvano.android.framework.CryptUtils;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.sdk.TestSupport;
import com.elvano.sdk.gtarcade.callback.AccountLinkCallback;
import com.elvano.sdk.gtarcade.callback.AuthInfo;
import com.elvano.sdk.gtarcade.callback.LinkStatusCallback;
import com.elvano.sdk.gtarcade.callback.LoginCallback;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.CaptchaLayout;
import com.elvano.sdk.gtarcade.common.view.InputLayout;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.module.exit.LogoutCallback;
import com.elvano.sdk.gtarcade.module.login.LoginManager;
import com.elvano.stubs.AccountServer;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The account SDK's jobs as the publisher SDK's login plug-in drives them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountSdkTest {
    /**
     * The same server serves every test, so accounts registered earlier remain; each test
     * registers its own address.
     */
    private AccountServer server;
    private Activity host;
    /**
     * One-element arrays let the anonymous callback write results; waitLogin returns once either
     * one is set.
     */
    private final AuthInfo[] auth = new AuthInfo[1];
    private final String[] failed = new String[1];
    private final LoginCallback loginCallback = new LoginCallback() {
        @Override
        public void onSuccess(AuthInfo authInfo) {
            auth[0] = authInfo;
        }

        @Override
        public void onFailed(int code, String message) {
            failed[0] = code + " " + message;
        }
    };
    /**
     * Set by the guest upgrade callback that setUp passes to GameConfig.
     */
    private boolean upgraded;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        TestSupport.reset();
        // Storage and account permissions are granted up front, so guest login does not stop to
        // ask; the one test that needs the prompt denies read access again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.GET_ACCOUNTS);
        host = Robolectric.buildActivity(Activity.class).setup().get();
        GameConfig config = new GameConfig().setAppId("1001").setAppKey("key1001").setOrientation(1);
        config.setGuestUpgradeCallback(() -> upgraded = true);
        final boolean[] inited = new boolean[1];
        // Initialisation finishes through its callback, and no flow may start before it.
        SdkManager.getInstance().init(host, config, () -> inited[0] = true);
        waitFor("init", () -> inited[0]);
    }

    /**
     * field is the index among EditTexts in view-tree order, not a view id.
     */
    private static void type(Activity a, int field, String text) {
        views(root(a), EditText.class).get(field).setText(text);
    }

    private void waitLogin() throws InterruptedException {
        // A failed callback fails the test, with its code and message shown in the assertion.
        waitFor("login callback", () -> auth[0] != null || failed[0] != null);
        assertNull(failed[0]);
    }

    /** Chooser, e-mail login screen, sign-up form; the new account is logged in. */
    private void register(String email, String password) throws Exception {
        // Goes from login to the chooser, then to the e-mail login screen and the sign-up form;
        // the terms checkbox is ticked before submitting, and the new account is logged in through
        // the same callback.
        SdkManager.getInstance().login(host, loginCallback);
        click(open("LoginModel").get(), "Log in with Gtarcade");
        click(open("GtarcadeLoginModel").get(), "Sign up");
        Activity form = open("RegisterModel").get();
        type(form, 0, email);
        type(form, 1, password);
        views(root(form), CheckBox.class).get(0).setChecked(true);
        click(form, "Sign up");
        waitLogin();
    }

    private void guestLogin() throws Exception {
        SdkManager.getInstance().guestLogin(host, loginCallback);
        click(open("LoginModel").get(), "Play as guest");
        waitLogin();
        // In these tests a guest login reports account type 0, a registered account 1, and the
        // Twitter sign-in 3.
        assertEquals(0, auth[0].getAccountType());
    }

    @Test
    public void registerThenLogin() throws Exception {
        register("ann@example.com", "secret1");
        assertEquals(1, auth[0].getAccountType());
        assertTrue(server.hasAccount("ann@example.com"));
        // The login token is also stored in preferences under "token".
        assertEquals(auth[0].getToken(), PreferenceTools.getString(host, "token"));
    }

    @Test
    public void wrongPasswordShowsErrorThenCaptchaAfterStatus15() throws Exception {
        register("bob@example.com", "secret2");
        auth[0] = null;
        // Opening the e-mail login directly shows the form already filled with the last registered
        // account.
        LoginManager.getInstance().loginGtarcade(host);
        Activity screen = open("GtarcadeLoginModel").get();
        assertEquals("bob@example.com", views(root(screen), EditText.class).get(0).getText().toString());
        CaptchaLayout captcha = views(root(screen), CaptchaLayout.class).get(0);
        // Three wrong passwords in a row, each answered by the error toast; ShadowToast.reset
        // clears the earlier toast, so each round waits for its own.
        for (int i = 0; i < 3; i++) {
            ShadowToast.reset();
            type(screen, 1, "wrong" + i);
            click(screen, "Log in");
            waitFor("error toast", () -> ShadowToast.getLatestToast() != null);
            Toast toast = ShadowToast.getLatestToast();
            assertEquals("wrong account or password", ((TextView) toast.getView()).getText().toString());
        }
        // After the third failure the captcha shows once it has a non-empty key.
        waitFor("captcha", () -> !captcha.getCaptchaKey().isEmpty());
        assertTrue(captcha.isShown());
        type(screen, 1, "secret2");
        click(screen, "Log in");
        // While the captcha is shown but empty, the correct password alone does not pass.
        assertFalse("a shown captcha needs input", captcha.isCorrect());
        // The server hands out the code for the current key, which is typed into the third
        // EditText.
        type(screen, 2, server.captchaCode(captcha.getCaptchaKey()));
        click(screen, "Log in");
        waitLogin();
        assertEquals(1, auth[0].getAccountType());
    }

    @Test
    public void guestLoginThenReloginVerifies() throws Exception {
        guestLogin();
        String uuid = auth[0].getUuid();
        auth[0] = null;
        // A second guest login for the same guest goes through the verify screen instead of the
        // chooser.
        SdkManager.getInstance().guestLogin(host, loginCallback);
        ActivityController<SdkActivity> verify = open("VerifyModel");
        // Advances the main looper's clock by 2 s, so work the verify screen has scheduled gets to
        // run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        waitLogin();
        // The same uuid shows the guest account is reused, and the verify screen finishes on its
        // own.
        assertEquals(uuid, auth[0].getUuid());
        assertEquals(0, auth[0].getAccountType());
        assertTrue(verify.get().isFinishing());
    }

    @Test
    public void guestWithoutStoragePermissionIsAskedThenLogsIn() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        SdkManager.getInstance().guestLogin(host, loginCallback);
        ActivityController<SdkActivity> chooser = open("LoginModel");
        click(chooser.get(), "Play as guest");
        // Clicking guest asks for the permission first, so no login happens until the denial is
        // delivered to the chooser by hand.
        assertNull(auth[0]);
        chooser.get().onRequestPermissionsResult(101, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        ActivityController<SdkActivity> tip = open("PerSDCardModel");
        click(tip.get(), "OK");
        assertTrue(tip.get().isFinishing());
        // The tip finishes with result code 1011, which is passed back to the chooser by hand;
        // that is what lets the guest login go ahead.
        assertEquals(1011, shadowOf(tip.get()).getResultCode());
        shadowOf(chooser.get()).receiveResult(tip.getIntent(), 1011, null);
        waitLogin();
        assertEquals(0, auth[0].getAccountType());
    }

    @Test
    public void loginShowsServerBulletin() throws Exception {
        // The finally block clears the bulletin so later tests on the shared server do not get it.
        server.setBulletin("Maintenance at noon");
        try {
            guestLogin();
        } finally {
            server.setBulletin(null);
        }
        // The bulletin screen opens after the login callback has already fired.
        Activity notice = open("BulletinModel").get();
        assertTrue(views(root(notice), TextView.class).stream()
                .anyMatch(t -> "Maintenance at noon".equals(t.getText().toString())));
        click(notice, "OK");
        assertTrue(notice.isFinishing());
    }

    @Test
    public void guestUpgradeToGtarcadeAccount() throws Exception {
        guestLogin();
        // The tip leads to the sign-up form. Success is seen in three places: the GameConfig
        // callback, the new account on the server, and the success screen.
        SdkManager.getInstance().guestUpgrade(host);
        click(open("UpgradeTipModel").get(), "Gtarcade");
        Activity form = open("UpgradeAccountModel").get();
        type(form, 0, "cat@example.com");
        type(form, 1, "secret3");
        views(root(form), CheckBox.class).get(0).setChecked(true);
        click(form, "Sign up");
        waitFor("upgrade", () -> upgraded);
        assertTrue(server.hasAccount("cat@example.com"));
        click(open("GuestUpgradeSuccessModel").get(), "OK");
    }

    @Test
    public void linkFacebookIsReportedAndShowsInLinkStatus() throws Exception {
        guestLogin();
        final String[] link = new String[1];
        // Link type 2 starts from a guest account; the callback records either ok or failed.
        SdkManager.getInstance().accountLink(host, 2, new AccountLinkCallback() {
            @Override
            public void onSuccess() {
                link[0] = "ok";
            }

            @Override
            public void onFailed(int code, String message) {
                link[0] = "failed";
            }
        });
        ActivityController<SdkActivity> tip = open("UpgradeTipModel");
        click(tip.get(), "Link with Facebook");
        ActivityController<SdkActivity> done = open("GuestUpgradeSuccessModel");
        // The tip is destroyed before the success screen is confirmed, and the link callback is
        // checked only after both screens are gone.
        tip.destroy();
        click(done.get(), "OK");
        done.destroy();
        assertEquals("ok", link[0]);
        final String[] status = new String[1];
        SdkManager.getInstance().queryLinkStatus(host, new LinkStatusCallback() {
            @Override
            public void onSuccess(String result) {
                status[0] = result;
            }

            @Override
            public void onFailed(int code, String message) {
                status[0] = "failed " + message;
            }
        });
        waitFor("link status", () -> status[0] != null);
        // The status comes back as text, and the linked flag is checked as a JSON substring.
        assertTrue(status[0], status[0].contains("\"facebook\":true"));
    }

    @Test
    public void twitterSignIn() throws Exception {
        SdkManager.getInstance().login(host, loginCallback);
        Activity chooser = open("LoginModel").get();
        // The Twitter button signs in straight away with the library's test user, with no further
        // SDK screens.
        views(root(chooser), TwitterLoginButton.class).get(0).performClick();
        waitLogin();
        assertEquals(3, auth[0].getAccountType());
        assertEquals(String.valueOf(TwitterLoginButton.TEST_USER_ID), auth[0].getUserId());
    }

    @Test
    public void logoutClearsSession() throws Exception {
        guestLogin();
        final boolean[] out = new boolean[1];
        SdkManager.getInstance().logout(host, new LogoutCallback() {
            @Override
            public void onSuccess() {
                out[0] = true;
            }

            @Override
            public void onFailed(int code, String message) {
            }
        });
        // Logout waits for OK on the confirmation screen; afterwards the stored sessionId is
        // empty.
        click(open("LogoutModel").get(), "OK");
        waitFor("logout", () -> out[0]);
        assertEquals("", PreferenceTools.getString(host, "sessionId"));
    }

    @Test
    public void logoutReportsANetworkFailure() throws Exception {
        guestLogin();
        final String[] out = new String[1];
        // The server is down for the logout and comes back on the same port when the try block
        // closes, so later tests find it; the failure callback is awaited inside the block.
        try (AutoCloseable back = TestSupport.offline()) {
            SdkManager.getInstance().logout(host, new LogoutCallback() {
                @Override
                public void onSuccess() {
                    out[0] = "success";
                }

                @Override
                public void onFailed(int code, String message) {
                    out[0] = "failed";
                }
            });
            click(open("LogoutModel").get(), "OK");
            waitFor("logout result", () -> out[0] != null);
        }
        assertEquals("failed", out[0]);
    }

    @Test
    public void forgotPasswordSendsMail() throws Exception {
        register("dan@example.com", "secret4");
        LoginManager.getInstance().loginGtarcade(host);
        // The e-mail login screen links to the forgot-password form, and the server records each
        // address a reset mail is sent to.
        click(open("GtarcadeLoginModel").get(), "Forgot password?");
        Activity screen = open("ForgotpswModel").get();
        type(screen, 0, "dan@example.com");
        click(screen, "Send");
        waitFor("mail", () -> server.getForgotMails().contains("dan@example.com"));
    }

    @Test
    public void supportPageCarriesSignedTicket() throws Exception {
        guestLogin();
        int stored = PreferenceTools.getInt(host, "sequence");
        SdkManager.getInstance().support(host);
        android.content.Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Uri url = Uri.parse(page.getStringExtra("url"));
        // For example, a stored sequence of 4 puts sequence=5 in the page URL and leaves 6 stored
        // afterwards.
        assertEquals(String.valueOf(stored + 1), url.getQueryParameter("sequence"));
        assertEquals(stored + 2, PreferenceTools.getInt(host, "sequence"));
        // The ticket is the MD5 of the app_id, sequence and sessionId pairs joined with &, with
        // the sessionKey appended directly and no separator.
        String expected = CryptUtils.getMD5("app_id=1001&sequence=" + (stored + 1) + "&sessionId="
                + PreferenceTools.getString(host, "sessionId") + PreferenceTools.getString(host, "sessionKey"));
        assertEquals(expected, url.getQueryParameter("ticket"));
        SdkActivity web = Robolectric.buildActivity(SdkActivity.class, page).setup().get();
        android.webkit.WebView view = views(root(web), android.webkit.WebView.class).get(0);
        assertEquals(url.toString(), shadowOf(view).getLastLoadedUrl());
        // Loading the server's close-window path through the page's WebViewClient finishes the web
        // screen.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, server.baseUrl() + "/web/closeWin");
        assertTrue(web.isFinishing());
    }

    @Test
    public void languageDirOverridesBundledStrings() throws Exception {
        // An English strings file in the lang directory replaces the bundled text for gta_welcome
        // on the chooser.
        java.io.File dir = new java.io.File(host.getFilesDir(), "lang");
        dir.mkdirs();
        java.nio.file.Files.write(new java.io.File(dir, "gta_strings_en.xml").toPath(),
                "<map><string name=\"gta_welcome\">Hello from dir</string></map>".getBytes("UTF-8"));
        SdkManager.getInstance().setLanguageDir(host, dir.getPath());
        SdkManager.getInstance().login(host, loginCallback);
        Activity chooser = open("LoginModel").get();
        assertTrue(views(root(chooser), TextView.class).stream()
                .anyMatch(t -> "Hello from dir".equals(t.getText().toString())));
        // The reader is cleared and its path reset, so later tests in this class loader read the
        // bundled strings again.
        com.elvano.sdk.gtarcade.common.util.LanguageReader.getInstance().clear(host);
        com.elvano.sdk.gtarcade.common.util.LanguageReader.getInstance().setPath(null);
    }

    @Test
    public void signSortsParametersAndAppendsKey() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("b", "2");
        params.addBodyParameter("a", "1");
        // b=2 and a=1 are sorted into a=1&b=2, and the key K is appended with no separator before
        // taking the MD5.
        assertEquals(CryptUtils.getMD5("a=1&b=2K"), Tools.getSign(params, "K"));
        // completeRequest appends the sign as the last body parameter, computed with the app key
        // from setUp over all the other parameters; removing it and signing again must give the
        // same value.
        Tools.completeRequest(params);
        String sign = params.getBodyParams().get(params.getBodyParams().size() - 1)[1];
        params.getBodyParams().remove(params.getBodyParams().size() - 1);
        assertEquals(Tools.getSign(params, "key1001"), sign);
    }

    @Test
    public void accountAndPasswordChecks() {
        // Account names need an @ and may have spaces around them. isPswLegitimate rejects 5
        // characters and accepts 6, while isPswLegitimateEx accepts 5 characters but rejects an
        // empty password.
        InputLayout in = new InputLayout(host);
        in.setEditText("no-at-sign");
        assertFalse(Tools.isAccountLegitimate(in));
        in.setEditText(" eve@example.com ");
        assertTrue(Tools.isAccountLegitimate(in));
        in.setEditText("12345");
        assertFalse(Tools.isPswLegitimate(in));
        assertTrue(Tools.isPswLegitimateEx(in));
        in.setEditText("123456");
        assertTrue(Tools.isPswLegitimate(in));
        in.setEditText("");
        assertFalse(Tools.isPswLegitimateEx(in));
    }
}
