/*
 * Robolectric tests of the log SDK. Each test takes the shared AccountServer, resets the SDK state
 * and sets uploads to succeed. It then drives LogCollector, InstallReceiver or a demo activity. It
 * polls the server's recorded reports with waitFor and reads queued UploadInfo rows straight from
 * the "LogCollector" database (version 2) to see what is still waiting.
 */
package com.elvano.sdk.log;

import static com.elvano.sdk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.elvano.android.framework.DbUtils;
import com.elvano.sdk.TestSupport;
import com.elvano.stubs.AccountServer;
import com.torlalio.flycode.command.FlyCode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Log SDK: queue, upload to the stand-in, limits, crashes, install referrer and the two demo screens. */
@RunWith(RobolectricTestRunner.class)
public class LogSdkTest {
    private AccountServer server;
    private Application app;
    private DbUtils db;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        TestSupport.reset();
        // Status 1 makes uploads succeed; tearDown sets it back so a test that sets 0 cannot carry
        // failures into the next one.
        server.setReportStatus(1);
        app = RuntimeEnvironment.getApplication();
        // Opens the SDK's own queue database so tests can count and read UploadInfo rows directly.
        db = DbUtils.create(app, "LogCollector", 2, null);
    }

    @After
    public void tearDown() {
        server.setReportStatus(1);
    }

    /**
     * Counts matching reports rather than testing presence, so retries of one event show up, as
     * the five tries in the failed-upload test.
     */
    private int received(String event) {
        int n = 0;
        // The scan holds the report list's lock so it does not iterate while the server adds
        // reports.
        synchronized (server.getReports()) {
            for (Map<String, String> r : server.getReports()) {
                if (event.equals(r.get("event_id"))) n++;
            }
        }
        return n;
    }

    /**
     * Returns the first report whose event_id matches, or null when none has arrived yet.
     */
    private Map<String, String> report(String event) {
        synchronized (server.getReports()) {
            for (Map<String, String> r : server.getReports()) {
                if (event.equals(r.get("event_id"))) return r;
            }
        }
        return null;
    }

    /**
     * Sets the send count to 1000 and stamps the send date now (today true) or two days back (2 ×
     * 86400000 ms), so the count belongs to today or to an earlier day.
     */
    private void capReached(boolean today) {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("max_send_count", 1000)
                .putLong("send_date", System.currentTimeMillis() - (today ? 0 : 86400000L * 2)).commit();
    }

    @Test
    public void eventIsSavedAndUploaded() throws Exception {
        LogCollector.init(app, true);
        LogInfo info = LogInfo.internalNormal("ev-upload");
        info.setAccount("acc1");
        info.add("opId", "7");
        LogCollector.save(info);
        waitFor("upload", () -> received("ev-upload") == 1);
        Map<String, String> r = report("ev-upload");
        assertEquals("report", r.get("url"));
        assertEquals("internal_normal", r.get("event_type"));
        assertEquals("acc1", r.get("account"));
        // The pairs added with add() arrive as one JSON object.
        assertEquals("{\"opId\":\"7\"}", r.get("extras"));
        // A successful upload removes the row from the queue.
        waitFor("row deleted", () -> count() == 0);
    }

    private long count() {
        try {
            return db.count(UploadInfo.class);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void failedUploadStaysQueuedThenIsDroppedAfterFiveTries() throws Exception {
        server.setReportStatus(0);
        LogCollector.init(app, true);
        LogCollector.save(LogInfo.internalNormal("ev-fail"));
        // After the first failed try the row is still queued.
        waitFor("first try", () -> received("ev-fail") == 1);
        assertEquals(1, count());
        waitFor("row dropped", () -> count() == 0);
        // Once the row is gone, exactly five tries have reached the server.
        assertEquals(5, received("ev-fail"));
    }

    @Test
    public void dailyCapHoldsCommandEventsUntilTheNextDay() throws Exception {
        capReached(true);
        LogCollector.init(app, true);
        LogCollector.save(LogInfo.cmd("ev-cmd"));
        waitFor("queued", () -> count() == 1);
        // Gives the uploader time to send, were it going to, before checking that nothing arrived.
        Thread.sleep(500);
        assertEquals(0, received("ev-cmd"));
        capReached(false);
        // With the send date moved back to an earlier day, flush retries the held row.
        LogCollector.flush();
        waitFor("upload", () -> received("ev-cmd") == 1);
        // Command events go to "cmdReport", while internal_normal events go to "report".
        assertEquals("cmdReport", report("ev-cmd").get("url"));
    }

    @Test
    public void queueKeepsAtMostHundredRowsAndDropsRowsOlderThanTwoDays() throws Exception {
        capReached(true);
        UploadInfo old = UploadInfo.create(LogInfo.internalNormal("ev-old"));
        // Three days old, so init drops it as older than two days and the count falls from 100 to
        // 99.
        old.setTs(System.currentTimeMillis() - 3 * 86400000L);
        db.saveOrUpdate(old);
        for (int i = 0; i < 99; i++) {
            UploadInfo ui = UploadInfo.create(LogInfo.cmd("ev-held"));
            ui.setTs(System.currentTimeMillis());
            db.saveOrUpdate(ui);
        }
        LogCollector.init(app, true);
        waitFor("old row dropped", () -> count() == 99);
        LogCollector.save(LogInfo.cmd("ev-101"));
        LogCollector.save(LogInfo.cmd("ev-102"));
        // Two saves onto 99 rows give 100, not 101: the queue keeps at most 100 rows.
        waitFor("saved", () -> count() == 100);
        Thread.sleep(500);
        assertEquals(100, count());
        assertEquals(0, received("ev-old"));
    }

    @Test
    public void crashIsSavedAndPassedOn() throws Exception {
        final Throwable[] passed = new Throwable[1];
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // Installed before init so the SDK's handler finds this one as the previous handler and
        // passes the crash on to it.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passed[0] = e);
        try {
            capReached(true);
            LogCollector.init(app, true);
            RuntimeException boom = new RuntimeException("boom");
            // Calls whatever default handler init left in place, which must record the crash and
            // forward the same throwable.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), boom);
            assertSame(boom, passed[0]);
            UploadInfo row = db.findFirst(UploadInfo.class);
            assertEquals("crash", row.getEventType());
            assertTrue(row.getDetail().startsWith("Exception: java.lang.RuntimeException: boom"));
        } finally {
            // Restores the original handler so later tests run with it.
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }

    @Test
    public void installBroadcastIsRecordedOnce() throws Exception {
        Intent referrer = new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=test");
        new InstallReceiver().onReceive(app, referrer);
        // A second identical broadcast must not produce a second install report.
        new InstallReceiver().onReceive(app, referrer);
        waitFor("install upload", () -> received("install") >= 1);
        Thread.sleep(500);
        assertEquals(1, received("install"));
        assertTrue(Tools.isInstalled(app));
    }

    @Test
    public void logDemoButtons() throws Exception {
        MainActivity demo = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The exception button throws straight out of the click.
        assertThrows(ArithmeticException.class, () -> demo.findViewById(R.id.exception).performClick());
        demo.findViewById(R.id.error).performClick();
        waitFor("error upload", () -> received("error") == 1);
        assertEquals("internal_error", report("error").get("event_type"));
        demo.findViewById(R.id.custom).performClick();
        waitFor("command upload", () -> received("ping") == 1);
        assertEquals("cmdReport", report("ping").get("url"));
        demo.findViewById(R.id.times_100).performClick();
        // Waits for only two of the hundred events, since uploads arrive one after another.
        waitFor("uploads of the 100", () -> received("CreateRole") >= 2);
        assertEquals("账号1", report("CreateRole").get("account"));
        demo.findViewById(R.id.count).performClick();
        // The count button toasts the queue size, which lies between 0 and 100 while uploads drain
        // the queue.
        long shown = Long.parseLong(ShadowToast.getTextOfLatestToast());
        assertTrue(shown >= 0 && shown <= 100);
    }

    @Test
    public void shellDemoButtonStartsFlyCode() {
        com.torlalio.shell.demo.MainActivity demo =
                Robolectric.buildActivity(com.torlalio.shell.demo.MainActivity.class).setup().get();
        demo.findViewById(com.torlalio.shell.demo.R.id.btn).performClick();
        // Clicking the shell demo button sets FlyCode's config id to "123".
        assertEquals("123", FlyCode.getlnstance().getConfigId());
    }
}
