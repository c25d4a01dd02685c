/*
 * Holds network settings as public, mutable static fields: host indices, retry counts, buffer
 * sizes in bytes, timeouts in milliseconds, state and protocol codes, a port and candidate hosts.
 * selectHost writes currentHost, and sometimes gamePort, so it must run before any code reads
 * them. currentHost starts as null. Because none of these fields is final, any caller can change a
 * value while the program runs.
 */
package com.elvano.net;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class GameConfig2 {
    public static int hostIndexFirst = 0;
    public static int hostIndexSecond = 1;
    public static int hostIndexThird = 2;
    public static int hostIndexFourth = 3;
    public static int retryCount = 2;

    /**
     * Buffer sizes are in bytes: 30 * 1024 = 30720 for sending, and 100 * 1024 = 102400 for both
     * receiving and the packet limit.
     */
    public static int sendBufferSize = 30 * 1024;
    public static int receiveBufferSize = 100 * 1024;
    public static int maxPacketSize = 100 * 1024;

    public static long connectTimeoutMs = 10000;
    public static long readTimeoutMs = 20000;
    public static long writeTimeoutMs = 20000;

    public static long lastSyncTime = 0;

    public static int stateInitial = 0;
    public static int stateReady = 1;
    /**
     * stateIdle has the same value 0 as stateInitial, so the two states cannot be told apart by
     * value.
     */
    public static int stateIdle = 0;
    public static int stateBusy = 3;

    public static int loginRetryCount = 2;
    public static int reconnectRetryCount = 2;
    public static int heartbeatIntervalSec = 4;

    public static int protocolVersionNone = 0;
    public static int protocolVersion = 2;

    public static int maxRetries = 4;
    public static int gamePort = 16200;

    public static String currentHost;
    public static String prodHost = "203.0.113.1";
    public static String lanHostA = "172.16.100.15";
    public static String lanHostB = "172.16.100.59";
    public static String devHost = "172.16.100.21";
    public static String qaHostA = "172.16.102.41";
    public static String qaHostB = "172.16.102.64";
    public static String qaHostC = "172.16.102.67";
    public static String stagingHost = "203.0.113.2";
    public static String qaHostD = "172.16.102.43";
    public static String cloudHost = "203.0.113.3";
    public static String mirrorHost = "203.0.113.2";
    public static String overseasHost = "203.0.113.4";
    public static String qaHostE = "172.16.103.67";

    public static String accountDomain = "account.game.example";
    public static String shareDomain = "share.game.example";
    public static String payDomain = "pay.game.example";


    // 0: dev host, 1: mirror host, 2: resolve the account domain
    public static void selectHost(int connectType) {
        // Setting: -Delvano.server.host (or env ELVANO_SERVER_HOST) replaces every host below,
        // -Delvano.server.port the balance port.
        String host = System.getProperty("elvano.server.host", System.getenv("ELVANO_SERVER_HOST"));
        // The system property takes precedence because the environment variable is only its
        // default; when either one is set, connectType is ignored entirely.
        if (host != null) {
            currentHost = host;
            // Integer.getInteger keeps the current gamePort when the property is absent or not a
            // valid integer, so 16200 stays as it is.
            gamePort = Integer.getInteger("elvano.server.port", gamePort);
            return;
        }
        // A connectType other than 0, 1 or 2 leaves currentHost unchanged.
        if (connectType == 0) {
            currentHost = devHost;
        } else if (connectType == 1) {
            currentHost = mirrorHost;
        } else if (connectType == 2) {
            // Blocking DNS lookup; if it fails, the stack trace is printed and currentHost keeps
            // its previous value, which is null on the first call.
            try {
                InetAddress address = InetAddress.getByName(accountDomain);
                currentHost = address.getHostAddress();
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
        }
    }
}
