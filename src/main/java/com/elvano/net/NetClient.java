/*
 * Keeps one Session2 transport to a gateway, together with the scheduler that drives
 * HeartbeatTask. connect stores the host and port, opens the transport and starts reading from it.
 * onTransportReady starts the heartbeat scheduler. reconnect is called from the heartbeat when the
 * link is down; it reconnects to the gateway held in the data manager's config and opens or closes
 * panels based on the gateway index. reset closes the transport and stops NetWorker's queues and
 * both schedulers, which leaves the client with no transport until setTransport is called.
 */
package com.elvano.net;

import com.elvano.core.handler.Logger;
import com.elvano.game.GameApp;
import com.elvano.screen.ScreenHolder;

import java.util.TimerTask;

public class NetClient {

    /**
     * Used as both the first delay and the repeat period passed to scheduler.schedule.
     */
    private long heartbeatInterval = 60000;
    private String host;
    private int port;

    private TimerScheduler scheduler;
    private Listener listener;

    private Session2 transport = new Session2();
    public TimerScheduler connector;

    private TimerTask heartbeatTask;
    private boolean running = false;
    private int retryCount = 0;

    public NetClient() {
        initHeartbeat();
    }

    // 长链发送心跳包
    public void initHeartbeat() {
        // Creates the task only when none exists. Because reset sets heartbeatTask to null, this
        // must run again after a reset and before startScheduler.
        if (heartbeatTask == null) {
            heartbeatTask = new HeartbeatTask(this);
        }
    }

    public void setListener(Listener listener) {
        // A null argument is ignored, so the current listener stays in place; only reset clears
        // it.
        if (listener != null) {
            this.listener = listener;
        }
    }

    public void onTransportReady(Session2 transport) {
        startScheduler();
    }

    /**
     * 发送协议
     */
    public void send(byte[] bytes, int len) {
        // After a reset the transport is null, so the bytes are dropped and an error is logged
        // instead.
        if (transport != null) {
            transport.asynWrite(bytes, len);
        } else {
            Logger.error(" Connnector Send error ");
        }
    }

    public boolean connect(String host, int port) {
        this.host = host;
        this.port = port;

        // Host and port are stored even when this returns false, which happens after a reset until
        // setTransport supplies a new transport.
        if (transport == null) {
            return false;
        }
        transport.setConnector(this);
        boolean connectStatus = false;
        if (transport.connect(this.host, this.port)) {
            if (transport != null) {
                transport.stop();
                transport.startReading();
                connectStatus = true;
            }
        }
        // True only when transport.connect succeeded and reading was started.
        return connectStatus;
    }

    /**
     * The transport is closed first, then NetWorker's receive and send queues are stopped and
     * cleared, then both schedulers are stopped. Last, the transport, listener, heartbeat task and
     * counters are dropped, so a fresh setTransport and initHeartbeat are needed before the client
     * can be used again.
     */
    public void reset() {
        disconnect();
        if (NetWorker.getInstance().getReceiveQueue() != null) {
            NetWorker.getInstance().getReceiveQueue().stop();
            NetWorker.getInstance().setReceiveQueue(null);
        }
        if (NetWorker.getInstance().getSendQueue() != null) {
            NetWorker.getInstance().getSendQueue().stop();
            NetWorker.getInstance().setSendQueue(null);
        }
        // 停止定时器
        if (scheduler != null) {
            scheduler.stop();
        }
        scheduler = null;
        if (connector != null) {
            connector.stop();
        }
        connector = null;

        setTransport(null);
        this.listener = null;
        heartbeatTask = null;
        running = false;
        retryCount = 0;
        host = "";
        port = 0;

    }

    public void setTransport(Session2 transport) {
        this.transport = transport;
    }

    public boolean isConnected() {
        // Returns false whenever reset has cleared the transport.
        return transport != null ? transport.isOpen() : false;
    }

    public void disconnect() {
        if (transport != null) {
            transport.close2();
        }
        running = false;
    }

    public void startScheduler() {
        if (scheduler == null) {
            scheduler = new TimerScheduler();
            scheduler.schedule(heartbeatTask, getHeartbeatInterval(), getHeartbeatInterval());
        }
    }

    public Session2 getTransport() {
        return transport;
    }

    public Listener getListener() {
        return listener;
    }

    public long getHeartbeatInterval() {
        return this.heartbeatInterval;
    }

    // 重连
    public void reconnect() {
        // An open link returns here, before any panel change or new connect.
        if (isConnected()) {
            Logger.warn("reConnect 网络正处于连接状态！！！！！！！！！！！");
            return;
        }else{
             // An even index loads the current screen's panel and an odd index closes it. For
             // example, when the heartbeat flips the index from 1 to 0, loadPanelLater runs.
             if (GameApp.instance.getDataManager().getNetState().getGatewayIndex() % 2 == 0) {
                 GameApp.instance.loadPanelLater(GameApp.instance.getDataManager().getNetState().getCurrentScreenId());
            } else {
                GameApp.instance.closePanelLater(GameApp.instance.getDataManager().getNetState().getCurrentScreenId());
            }
        }
        // The address comes from the data manager's gateway config, not from the host and port
        // stored by the previous connect.
        String host = GameApp.instance.getDataManager().getGatewayConfig().getHost();
        int port = GameApp.instance.getDataManager().getGatewayConfig().getPort();
        if (!connect(host, port)) {
            Logger.warn("reConnect断线重练连接网关失败," + host + ":" + port);
            return;
        } else {
            Logger.info("reConnect断线重练连接网关成功！！！！！！！！！！" + host + ":" + port);
            GameApp.instance.closePanelLater(GameApp.instance.getDataManager().getNetState().getCurrentScreenId());
            // On the menu screen, NetWorker's connector is reset and cleared, and the screen's
            // panel is unloaded.
            if (GameApp.instance.getDataManager().getNetState().getCurrentScreenId() == ScreenHolder.MENU_ID) {
                Logger.warn("没有此GUID要走从新连接网关登录！！！！！！！！！！！！");
                NetWorker.getInstance().getConnector().reset();
                NetWorker.getInstance().setConnector(null);
                GameApp.instance.unloadPanelLater(GameApp.instance.getDataManager().getNetState().getCurrentScreenId());
            }
            // Runs on every successful reconnect, whichever screen is current.
            GameApp.instance.getDataManager().getNetState().resetState();
            // After the reset above there is no connector or queue left to send on.
            if (NetWorker.getInstance().getConnector() != null) GameApp.instance.getMenuScreen().sendReconnect();
        }
    }
}
