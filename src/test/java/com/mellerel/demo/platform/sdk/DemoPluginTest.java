/*
 * Exercises the plug-in's login activity, its synchronous HTTP client and its toolbar under
 * Robolectric, against a local server from TestSupport whose base URL goes into the
 * mellerel.url.base property. setUp registers an account on that server and asks PluginImpl to log
 * in from a blank host activity. It then builds PluginLoginActivity from the intent that call
 * started, so each test begins on a new login screen. The tests drive views, wait for toasts,
 * results or callbacks, and check result codes and extras.
 */
package com.mellerel.demo.platform.sdk;

import static com.elvano.sdk.TestSupport.click;
import static com.elvano.sdk.TestSupport.root;
import static com.elvano.sdk.TestSupport.views;
import static com.elvano.sdk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvano.sdk.TestSupport;
import com.mellerel.framework.CallBackListenerManager;
import com.mellerel.framework.MelleRelHttpApi.MelleRelHttpMethod;
import com.mellerel.framework.MelleRelManager;

/** The demo platform plug-in: its login screen against the stand-in server, and the toolbar's logout. */
@RunWith(RobolectricTestRunner.class)
public class DemoPluginTest {
    private Activity host;
    private PluginLoginActivity login;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        String base = TestSupport.server().baseUrl();
        // Set before login is started, so any code reading this property during the test sees the
        // local server.
        System.setProperty("mellerel.url.base", base);
        new URL(base + "/sdk/v4/register?username=demo%40example.com&password=pw1").openStream().close();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        PluginImpl.getInstance().setActivity(host);
        PluginImpl.getInstance().login(null);
        // Robolectric records the activity that login(null) starts for a result instead of running
        // it. The recorded intent builds the login screen with the same extras.
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        login = Robolectric.buildActivity(PluginLoginActivity.class, started).setup().get();
    }

    /**
     * Fills the first two text fields in view order, account then password, and taps the button
     * with that label.
     */
    private void logIn(String password) {
        List<EditText> fields = views(root(login), EditText.class);
        fields.get(0).setText("demo@example.com");
        fields.get(1).setText(password);
        click(login, "登    录");
        // The spinner turns for ever; Robolectric's looper would never be idle.
        for (ImageView v : views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ImageView.class)) v.clearAnimation();
    }

    @Test
    public void loginChecksThePasswordOnTheServer() throws Exception {
        logIn("wrong");
        // The second attempt below reuses this same activity, so the failed login has to leave it
        // open.
        waitFor("error toast", () -> ShadowToast.getLatestToast() != null);
        assertEquals("wrong account or password", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());

        logIn("pw1");
        waitFor("finish", () -> login.isFinishing());
        // Success finishes with result code 0 and carries the username and the game id "1001" that
        // the server returns for this account.
        assertEquals(0, shadowOf(login).getResultCode());
        Intent result = shadowOf(login).getResultIntent();
        assertEquals("demo@example.com", result.getStringExtra("username"));
        assertEquals("1001", result.getStringExtra("gameId"));
    }

    @Test
    public void syncRequestGoesToTheGivenUrlWithItsParameters() throws Exception {
        MelleRelManager.getInstance().setActivity(host);
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("username", "demo@example.com");
        parameters.put("password", "pw1");
        org.json.JSONObject reply = new MelleRelDemoHttpApi().sendSync(MelleRelHttpMethod.POST,
                TestSupport.server().baseUrl() + "/sdk/api/login", parameters);
        // A status of 0 with data.game_id "1001" is what the login screen received for the same
        // account.
        assertEquals(0, reply.getInt("status"));
        assertEquals("1001", reply.getJSONObject("data").getString("game_id"));
    }

    @Test
    public void backCancels() {
        // Back on the login screen gives result code 11, distinct from the 0 of a successful
        // login.
        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(11, shadowOf(login).getResultCode());
    }

    @Test
    public void loginShowsTheToolbarWhoseTapLogsOut() throws Exception {
        final List<String> calls = new ArrayList<String>();
        MelleRelManager.getInstance().setActivity(host);
        CallBackListenerManager.getInstance().setLoginCallBack((result, ret) -> calls.add("login " + ret));
        CallBackListenerManager.getInstance().setLogoutCallBack((result, ret, type) -> calls.add("logout " + ret));
        // Feeds a login result directly, as if the login activity had returned code 0 with an
        // empty JSON message. The plug-in answers through the login callback with ret 1.
        PluginImpl.getInstance().onActivityResult(PluginImpl.LOGIN_REQUEST, 0, new Intent().putExtra("msg", "{}"), null);
        waitFor("login", () -> calls.contains("login 1"));

        View bar = (View) ToolBar.getInstance().logoutButton.getParent();
        assertEquals(View.VISIBLE, bar.getVisibility());
        long t = SystemClock.uptimeMillis();
        // A down and an up at (5, 5), 10 ms apart, make a tap on the bar, after which the logout
        // button must be visible.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(View.VISIBLE, ToolBar.getInstance().logoutButton.getVisibility());
        ToolBar.getInstance().logoutButton.performClick();
        waitFor("logout", () -> calls.contains("logout 1"));
        // After logout the whole toolbar is GONE, not just its button.
        assertEquals(View.GONE, bar.getVisibility());
    }
}
