// Stand-in for the game's own balance and gate servers: 127.0.0.1 only, state in memory, stops when idle.
package com.elvano.stub.gameserver;

import com.elvano.core.handler.CsvParser;
import com.google.protobuf.MessageLite;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import renvotra.Balance;
import renvotra.Common;

/**
 * Balance port: pushes the gate address (10000) to every client that connects. Gate port: one
 * {@link GateSession} per connection. Frames both ways: u16 length (counting itself) | u16 id |
 * protobuf body, big-endian. Stops when no frame and no connection came for idleMs.
 */
public class GameServer {
    static final int MAX_FRAME = 30722;
    /** the game's data, read as the client reads it; the stand-in runs from the project folder */
    static final String ASSETS = "src/main/assets/";

    final ServerSocket balance;
    final ServerSocket gate;
    final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
    final List<Socket> sockets = new CopyOnWriteArrayList<>();
    /** accounts by guid and by account name; they live as long as the server */
    final Map<String, Account> byGuid = new HashMap<>();
    final Map<String, Account> byAccount = new HashMap<>();
    int roundSeconds = Integer.getInteger("elvano.stub.round", 180);
    long nextId = 1000;
    volatile long lastActivity = System.currentTimeMillis();
    volatile boolean stopped;

    public GameServer(int balancePort, int gatePort, final long idleMs) throws IOException {
        InetAddress lo = InetAddress.getByName("127.0.0.1");
        balance = new ServerSocket(balancePort, 50, lo);
        gate = new ServerSocket(gatePort, 50, lo);
        start("balance", () -> acceptLoop(balance, true));
        start("gate", () -> acceptLoop(gate, false));
        timer.scheduleWithFixedDelay(() -> {
            if (System.currentTimeMillis() - lastActivity > idleMs) {
                log("idle for " + idleMs + " ms, stopping");
                stop();
            }
        }, 200, 200, TimeUnit.MILLISECONDS);
    }

    public int getBalancePort() {
        return balance.getLocalPort();
    }

    public int getGatePort() {
        return gate.getLocalPort();
    }

    public boolean isStopped() {
        return stopped;
    }

    public void stop() {
        stopped = true;
        close(balance);
        close(gate);
        for (Socket s : sockets) close(s);
        timer.shutdownNow();
    }

    static void start(String name, Runnable r) {
        Thread t = new Thread(r, "stub-" + name);
        t.start();
    }

    /** A table of the game (xml/name.csv) through the client's own CSV reader. */
    static List<String[]> csv(String name) {
        try {
            return CsvParser.getInstance().parse(new FileInputStream(ASSETS + "xml/" + name + ".csv"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Column col of the row of id (rows hold ids 1, 2, ... in order). */
    static int at(List<String[]> table, int id, int col) {
        return Integer.parseInt(table.get(id - 1)[col]);
    }

    static void log(String s) {
        System.out.println("[gameserver] " + s);
    }

    static void close(java.io.Closeable c) {
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    private void acceptLoop(ServerSocket server, boolean isBalance) {
        while (!stopped) {
            final Socket s;
            try {
                s = server.accept();
            } catch (IOException e) {
                break;
            }
            lastActivity = System.currentTimeMillis();
            sockets.add(s);
            if (isBalance) {
                start("balance-conn", () -> serveBalance(s));
            } else {
                final GateSession session = new GateSession(this, s);
                start("gate-conn", session::run);
            }
        }
    }

    private void serveBalance(Socket s) {
        try {
            Common.oGateInfo gateInfo = Common.oGateInfo.newBuilder().setIp("127.0.0.1").setPort(getGatePort())
                    .setVersionA(1).setVersionB(0).setVersionC(2).build();
            writeFrame(s.getOutputStream(), 10000, Balance.oSERVER_GATE_INFO_PUSH.newBuilder().setCode(1)
                    .setGateInfo(gateInfo).build());
            // the client closes this link once it has the gate
            while (s.getInputStream().read() != -1) lastActivity = System.currentTimeMillis();
        } catch (IOException ignored) {
        } finally {
            sockets.remove(s);
            close(s);
        }
    }

    /** Writes one frame; a body that would not fit the client's limit is refused. */
    static void writeFrame(OutputStream out, int id, MessageLite msg) throws IOException {
        byte[] body = msg.toByteArray();
        int len = body.length + 4;
        if (len > MAX_FRAME) throw new IOException("frame too long: " + len);
        byte[] frame = new byte[len];
        frame[0] = (byte) (len >> 8);
        frame[1] = (byte) len;
        frame[2] = (byte) (id >> 8);
        frame[3] = (byte) id;
        System.arraycopy(body, 0, frame, 4, body.length);
        synchronized (out) {
            out.write(frame);
            out.flush();
        }
    }

    /** Reads one frame as {id, body}; null at the end of the stream. */
    static Object[] readFrame(InputStream in) throws IOException {
        DataInputStream d = new DataInputStream(in);
        int len;
        try {
            len = d.readUnsignedShort();
        } catch (EOFException e) {
            return null;
        }
        if (len < 4 || len > MAX_FRAME) throw new IOException("bad frame length " + len);
        int id = d.readUnsignedShort();
        byte[] body = new byte[len - 4];
        d.readFully(body);
        return new Object[] {id, body};
    }

    /** Arguments: balance port (16200), gate port (16201), idle seconds before stopping (600). */
    public static void main(String[] args) throws IOException {
        int balancePort = args.length > 0 ? Integer.parseInt(args[0]) : 16200;
        int gatePort = args.length > 1 ? Integer.parseInt(args[1]) : 16201;
        long idle = args.length > 2 ? Long.parseLong(args[2]) : 600;
        GameServer server = new GameServer(balancePort, gatePort, idle * 1000);
        log("balance 127.0.0.1:" + server.getBalancePort() + ", gate 127.0.0.1:" + server.getGatePort()
                + ", stops after " + idle + " s idle");
    }
}
