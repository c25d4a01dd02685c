/*
 * Checks the client's wire framing in both directions. Outgoing frames come from encodeAndSend
 * into a PacketQueue, and incoming frames come from raw bytes that the accepted peer of a loopback
 * ServerSocket writes to a NetClient. Each packet the client hands its listener goes onto a
 * blocking queue, and frame() builds the expected bytes. Dispatch of a decoded packet is checked
 * through ServerMessageHandler, with Gdx.app replaced by a proxy that records posted runnables.
 * After each test, close resets the client, closes both sockets and clears Gdx.app.
 */
package com.elvano.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.elvano.core.handler.ServerMessageHandler;

import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

import renvotra.Game;

/** The wire frame both ways: u16 length (counting itself) | u16 id | body, big-endian. */
public class FramingTest {
    /**
     * Filled from the client's reader thread; tests poll with a timeout, so a frame that never
     * arrives fails the test instead of hanging it.
     */
    private final LinkedBlockingQueue<Packet> received = new LinkedBlockingQueue<>();
    private ServerSocket server;
    private Socket peer;
    private NetClient client;

    private OutputStream connect() throws Exception {
        // Port 0 takes a free port on loopback only; connect must succeed before accept, which
        // then returns the peer socket that the test writes through.
        server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        client = new NetClient();
        client.setListener(received::add);
        assertTrue(client.connect("127.0.0.1", server.getLocalPort()));
        peer = server.accept();
        return peer.getOutputStream();
    }

    @After
    public void close() throws Exception {
        if (client != null) client.reset();
        if (peer != null) peer.close();
        if (server != null) server.close();
        // Clearing Gdx.app keeps the recording proxy from one test out of later ones.
        Gdx.app = null;
    }

    /**
     * The length counts the four header bytes too, so an empty body gives a length of 4; both the
     * length and the id are written high byte first.
     */
    private static byte[] frame(int id, byte... body) {
        byte[] f = new byte[body.length + 4];
        f[0] = (byte) (f.length >> 8);
        f[1] = (byte) f.length;
        f[2] = (byte) (id >> 8);
        f[3] = (byte) id;
        System.arraycopy(body, 0, f, 4, body.length);
        return f;
    }

    @Test(timeout = 5000)
    public void requestIsFramedWithLengthIdAndBody() {
        MessageRouter.getInstance().registerAll();
        NetWorker worker = new NetWorker();
        PacketQueue queue = new PacketQueue();
        worker.setSendQueue(queue);
        // A request with no fields set gives a header-only frame.
        worker.encodeAndSend(Game.oCLIENT_MSG_SIGN_REQ.newBuilder());
        assertArrayEquals(frame(1401), queue.poll().getData());
        worker.encodeAndSend(Game.oCLIENT_MSG_RANK_LIST_REQ.newBuilder().setStartRanking(1).setEndRanking(3));
        // The body is the protobuf encoding of the two set fields, placed right after the id.
        assertArrayEquals(frame(1200, (byte) 0x08, (byte) 1, (byte) 0x10, (byte) 3), queue.poll().getData());
    }

    @Test(timeout = 5000)
    public void frameSplitAcrossReadsIsJoined() throws Exception {
        OutputStream out = connect();
        byte[] f = frame(10601, (byte) 0x08, (byte) 1);
        // Writing three bytes, then the rest 100 ms later, splits the header itself, so the reader
        // has to keep partial bytes between reads.
        out.write(f, 0, 3);
        out.flush();
        Thread.sleep(100);
        out.write(f, 3, f.length - 3);
        out.flush();
        Packet p = received.poll(3, TimeUnit.SECONDS);
        assertEquals(10601, p.getMessageId());
        assertArrayEquals(new byte[] {0x08, 1}, p.getBody());
    }

    @Test(timeout = 5000)
    public void twoFramesInOneWriteAreBothDelivered() throws Exception {
        OutputStream out = connect();
        byte[] a = frame(10601, (byte) 0x08, (byte) 1);
        byte[] b = frame(19001);
        byte[] both = new byte[a.length + b.length];
        System.arraycopy(a, 0, both, 0, a.length);
        System.arraycopy(b, 0, both, a.length, b.length);
        // One write carries two frames, and the second frame has an empty body; both must be
        // delivered in order.
        out.write(both);
        out.flush();
        assertEquals(10601, received.poll(3, TimeUnit.SECONDS).getMessageId());
        Packet second = received.poll(3, TimeUnit.SECONDS);
        assertEquals(19001, second.getMessageId());
        assertEquals(0, second.getBody().length);
    }

    @Test(timeout = 5000)
    public void frameOverTheLimitEndsTheLink() throws Exception {
        OutputStream out = connect();
        // 30723 bytes: two more than the reader accepts
        out.write(new byte[] {(byte) 0x78, (byte) 0x03, (byte) 0x29, (byte) 0x69});
        out.write(frame(10601, (byte) 0x08, (byte) 1));
        out.flush();
        // The valid frame that follows the oversized header is never delivered, and the client
        // reports itself disconnected.
        assertNull(received.poll(500, TimeUnit.MILLISECONDS));
        assertFalse(client.isConnected());
    }

    @Test(timeout = 5000)
    public void unknownMessageIdIsIgnored() throws Exception {
        MessageRouter.getInstance().registerAll();
        LinkedBlockingQueue<Runnable> posted = new LinkedBlockingQueue<>();
        // Every method of this Gdx.app proxy returns null, and postRunnable only records its
        // argument, so posted tasks are seen but never run.
        Gdx.app = (Application) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Application.class},
                (proxy, m, args) -> {
                    if (m.getName().equals("postRunnable")) posted.add((Runnable) args[0]);
                    return null;
                });
        Packet unknown = new Packet();
        // Here data starts at the id, and the length counts the id plus the body: 2 for an id
        // alone, and 4 with a two-byte body.
        unknown.setLength((short) 2);
        unknown.setData(new byte[] {0x10, (byte) 0x92});
        ServerMessageHandler.dispatchPacket(unknown);
        // An id with no registered handler posts nothing.
        assertTrue(posted.isEmpty());
        Packet newDay = new Packet();
        newDay.setLength((short) 4);
        newDay.setData(new byte[] {0x29, 0x69, 0x08, 1});
        ServerMessageHandler.dispatchPacket(newDay);
        // A registered id posts its task, which is checked by class name only.
        assertEquals("NewDayTask", posted.poll(1, TimeUnit.SECONDS).getClass().getSimpleName());
    }
}
