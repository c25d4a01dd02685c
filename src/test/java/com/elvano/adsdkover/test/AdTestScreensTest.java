package com.elvano.adsdkover.test;

import static com.elvano.sdk.TestSupport.click;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.elvano.sdk.TestSupport;
import com.zalvario.hungrymonsters.AndroidLauncherTest;

/** Each button of the two ad test screens sends its event to the ad network stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AdTestScreensTest {
    @Before
    public void setUp() throws Exception {
        // Runs before each test, so each activity built below starts from the state that
        // AndroidLauncherTest.resetSdk leaves.
        AndroidLauncherTest.resetSdk();
    }

    /** Clicks the event's button; the two that ask for a value get one. */
    private static void send(Activity a, String event, String value) {
        // The button is found by its event text, so the strings in eventText must match the button
        // labels.
        click(a, event);
        if (value != null) {
            // A button with a value is expected to open an AlertDialog; if none was shown,
            // getLatestDialog gives an older dialog or null, and the cast or lookup fails.
            AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            ((EditText) TestSupport.views(d.getWindow().getDecorView(), EditText.class).get(0)).setText(value);
            d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Runs the tasks posted to the main looper, so the event is logged before the caller
            // reads the log.
            ShadowLooper.idleMainLooper();
        }
    }

    private static String log(String tag) {
        // Joins every entry logged under the tag into one string, so contains matches a substring
        // of any message logged so far in this test.
        return ShadowLog.getLogsForTag(tag).toString();
    }

    @Test
    public void localScreenSendsEveryEventThroughItsConfig() {
        TestLocalAdActivity a = Robolectric.buildActivity(TestLocalAdActivity.class).setup().get();
        // names[i] is the AppEventsLogger event expected for a.eventText[i], so both lists must
        // keep the same order, and eventText needs at least eleven entries.
        String[] names = {"open", "create_role", "effective_level", "login", "level_up", "fb_open", "first_pay", "retention_7",
                "level35", "level55", "level70"};
        for (int i = 0; i < names.length; i++) {
            String event = a.eventText[i];
            send(a, event, event.equals("ad_levelup") || event.equals("ad_createrole") ? "7" : null);
            // The failure message is the event text, which names the button whose event was
            // missing.
            assertTrue(event, log("AppEventsLogger").contains("logEvent " + names[i]));
        }
        // The value "7" typed in send reaches the level_up event as its event_value.
        assertTrue(log("AppEventsLogger").contains("logEvent level_up Bundle[{event_value=7}]"));
        assertTrue(log("AppsFlyerLib").contains("trackEvent af_login"));
        assertTrue(log("FirebaseAnalytics").contains("logEvent login"));
        assertTrue(log("AdWordsConversion").contains("1000 first_pay"));
    }

    @Test
    public void superScreenSendsThroughTheSdkConfig() {
        TestSuperAdActivity a = Robolectric.buildActivity(TestSuperAdActivity.class).setup().get();
        // Every button is pressed, but only a few events are checked afterwards, across the four
        // logging tags.
        for (String event : a.eventText) {
            send(a, event, event.equals("ad_levelup") || event.equals("ad_createrole") ? "7" : null);
        }
        assertTrue(log("AppEventsLogger").contains("logEvent login"));
        assertTrue(log("AppEventsLogger").contains("logEvent first_pay"));
        assertTrue(log("AppsFlyerLib").contains("trackEvent af_login"));
        assertTrue(log("FirebaseAnalytics").contains("logEvent login"));
        assertTrue(log("AdWordsConversion").contains("1000 first_pay"));
    }
}
