package com.elvano.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.elvano.battle.PlayerState;
import com.elvano.core.handler.ServerMessageHandler;
import com.elvano.game.GameApp;
import com.elvano.game.PlatformSdk;
import com.elvano.stub.gameserver.GameServer;
import com.elvano.ui.BattleStage;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import renvotra.Account;
import renvotra.Common;

/**
 * The real client (NetWorker, NetClient, queues, MessageRouter, ServerMessageHandler) against the
 * stand-in game server on 127.0.0.1. The test thread plays the render thread: it runs what the
 * network threads post, except the screen work that needs GL, which it only records.
 */
public class LoginFlowTest {
    /**
     * The five tasks, in this order, that follow both a role creation and a login of a known
     * player.
     */
    static final List<String> INIT_SET = Arrays.asList("PlayerDataTask", "PetBackpackTask", "SkinBackpackTask",
            "ServerMailListTask", "PushTaskListTask");

    /** GameApp without screens: records the create-role screen and hands out the battle stage. */
    public static class TestApp extends GameApp {
        /**
         * Stays null until showTask runs; tests read it to see whether the create-role screen was
         * asked for.
         */
        String shown;
        BattleStage stage;

        @Override
        public void showTask() {
            shown = "create role";
        }

        @Override
        public BattleStage getMenuScreen() {
            return stage;
        }
    }

    /**
     * Runnables posted to Gdx.app, drained on the test thread by until and next.
     */
    private final LinkedBlockingQueue<Runnable> posted = new LinkedBlockingQueue<>();
    /**
     * SDK calls are logged as the method name plus Arrays.toString of its arguments, for example
     * melleRel_GTA_CreateRoleSucess[Tester].
     */
    private final List<String> sdkCalls = Collections.synchronizedList(new ArrayList<>());
    private GameServer server;
    private TestApp app;

    @Before
    public void setUp() throws Exception {
        Gdx.app = (Application) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Application.class},
                (proxy, m, args) -> {
                    if (m.getName().equals("postRunnable")) posted.add((Runnable) args[0]);
                    return null;
                });
        final String guid = "device-" + System.nanoTime();
        GameApp.sdk = (PlatformSdk) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {PlatformSdk.class},
                (proxy, m, args) -> {
                    if (m.getName().equals("getDeviceIMEI")) return guid;
                    // String-returning calls other than getDeviceIMEI answer "1" and are not
                    // logged; all other calls are logged and answer false for boolean and null for
                    // any other type.
                    if (m.getReturnType() == String.class) return "1";
                    sdkCalls.add(m.getName() + (args == null ? "" : Arrays.toString(args)));
                    return m.getReturnType() == boolean.class ? false : null;
                });
        app = new TestApp();
        // A new PlayerState with its sub-objects initialised serves as the data manager before any
        // handler runs.
        app.dataManager = new PlayerState();
        app.dataManager.initSubObjects();
        GameApp.instance = app;
        server = new GameServer(0, 0, 20000);
        System.setProperty("elvano.server.host", "127.0.0.1");
        // The client is pointed at this server's balance port through system properties, which
        // tearDown clears.
        System.setProperty("elvano.server.port", "" + server.getBalancePort());
        GameConfig2.selectHost(2);
        MessageRouter.getInstance().registerAll();
    }

    @After
    public void tearDown() {
        // The connector is reset and removed, so the NetWorker singleton starts the next test
        // without a link.
        if (NetWorker.getInstance().getConnector() != null) NetWorker.getInstance().getConnector().reset();
        NetWorker.getInstance().setConnector(null);
        server.stop();
        System.clearProperty("elvano.server.host");
        System.clearProperty("elvano.server.port");
        // Restores gamePort to 16200 for later tests.
        GameConfig2.gamePort = 16200;
        Gdx.app = null;
        GameApp.instance = null;
        GameApp.sdk = null;
    }

    /** Takes what the network threads posted until a task of this type comes; runs it if asked. */
    private List<String> until(String task, boolean run) throws InterruptedException {
        List<String> seen = new ArrayList<>();
        while (true) {
            Runnable r = posted.poll(5, TimeUnit.SECONDS);
            assertNotNull("no " + task + " after " + seen, r);
            String name = r.getClass().getSimpleName();
            seen.add(name);
            if (name.equals(task)) {
                if (run) r.run();
                return seen;
            }
        }
    }

    /**
     * Takes the next count tasks without running any of them; if one does not come within 5 s, the
     * test fails and lists the tasks seen so far.
     */
    private List<String> next(int count) throws InterruptedException {
        List<String> seen = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Runnable r = posted.poll(5, TimeUnit.SECONDS);
            assertNotNull("only " + seen, r);
            seen.add(r.getClass().getSimpleName());
        }
        return seen;
    }

    /**
     * Runs the balance answer and then the login answer, which for this new device asks for the
     * create-role screen and reports login success to the SDK. It then creates the role and runs
     * that answer, leaving the init tasks queued.
     */
    private void loginAsNewPlayer(String name) throws InterruptedException {
        assertTrue(NetWorker.getInstance().start());
        until("LoadBalanceTask", true);
        until("LoginTask", true);
        assertEquals("create role", app.shown);
        assertTrue(sdkCalls.contains("melleRel_GTA_LoginSucess"));
        ServerMessageHandler.createPlayer(name);
        until("CreateRoleTask", true);
    }

    @Test(timeout = 20000)
    public void newAccountCreatesRoleAndGetsTheInitSet() throws Exception {
        loginAsNewPlayer("Tester");
        assertTrue(sdkCalls.contains("melleRel_GTA_CreateRoleSucess[Tester]"));
        assertEquals(INIT_SET, next(5));
        assertNotNull(app.dataManager.getInfo().getRapidToken());
    }

    @Test(timeout = 20000)
    public void reconnectLogsInAgainWithTheRapidToken() throws Exception {
        loginAsNewPlayer("Again");
        next(5);
        // the battle stage needs GL to be built; sendReconnect reads only its local player
        BattleStage stage = (BattleStage) unsafe().allocateInstance(BattleStage.class);
        // Only localPlayer is set on this stage, which was made without running its constructor.
        Field local = BattleStage.class.getDeclaredField("localPlayer");
        local.setAccessible(true);
        local.set(stage, app.dataManager);
        app.stage = stage;
        app.shown = null;
        NetClient connector = NetWorker.getInstance().getConnector();
        connector.disconnect();
        // the dropped link's reader ends first, as it has long before the heartbeat reconnects in the game;
        // ending later, it would close the new link, which the session shares
        while (Thread.getAllStackTraces().keySet().stream().anyMatch(t -> Arrays.stream(t.getStackTrace())
                .anyMatch(e -> e.getClassName().equals(SessionReader.class.getName())))) Thread.sleep(10);
        // After the old reader is gone, reconnect must leave the connector connected at once,
        // before any task runs.
        connector.reconnect();
        assertTrue(connector.isConnected());
        until("LoginTask", true);
        assertNull("a known player skips role creation", app.shown);
        assertEquals(INIT_SET, next(5));
    }

    @Test(timeout = 5000)
    public void heartbeatWithoutDataManagerDoesNothing() {
        app.dataManager = null;
        // A heartbeat run without a data manager posts nothing.
        new HeartbeatTask(new NetClient()).run();
        assertTrue(posted.isEmpty());
    }

    @Test(timeout = 5000)
    public void delayAnswerSetsTheClockOffset() {
        long now = System.currentTimeMillis();
        app.dataManager.setDelayTestTime(now - 200);
        byte[] answer = Account.oSERVER_TIME_DELAY_TEST.newBuilder().setTest(Common.oDelayTest.newBuilder()
                .setClientTick(now - 200).setServerTick(now + 5000)).build().toByteArray();
        ServerMessageHandler.processTimeDelayTest(answer, answer.length);
        // the server tick is half the 200 ms round trip old
        assertTrue(app.dataManager.isTimeAhead());
        // The expected value is the 5000 ms server lead plus the 100 ms the tick aged in transit,
        // giving 5100; the 50 ms tolerance covers time passing while the test runs.
        assertEquals(5100, app.dataManager.getTimeDiff(), 50);
    }

    /**
     * Reads the JVM's Unsafe singleton by reflection; allocateInstance then makes a BattleStage
     * without running any constructor.
     */
    private static sun.misc.Unsafe unsafe() throws Exception {
        Field f = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
        f.setAccessible(true);
        return (sun.misc.Unsafe) f.get(null);
    }
}
