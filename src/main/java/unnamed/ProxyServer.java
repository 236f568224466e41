/*
 * Runs a small HTTP proxy, one accepted client socket per handleClient call. handleClient reads
 * the request header and then takes one of two routes. For CONNECT it opens an upstream socket and
 * confirms the tunnel. For an absolute http URL it rewrites the request and sends it upstream.
 * Either way it hands clientIn and both sockets to a DispatchTask on the shared executor, and
 * pipes upstream bytes back to the client on the current thread. Upstream sockets opened by
 * connect are recorded in the static sockets set, and closeSocket removes them from it.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Result;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import okhttp3.HttpUrl;

/** Minimal HTTP proxy: tunnels CONNECT requests and forwards plain http requests. */
public final class ProxyServer {

    public static final ProxyServer instance = new ProxyServer();

    /** Guards serverSocket and the shutdown of all sockets (VlcPlayerActivity). */
    public static final Object lock = new Object();
    public static volatile ServerSocket serverSocket = null;
    /**
     * The cached pool adds threads as needed, so each open connection can hold its own
     * DispatchTask thread.
     */
    public final static ExecutorService executor;
    /**
     * connect adds every upstream socket it opens, and closeSocket removes any socket passed to
     * it. Other code can therefore reach every tracked socket that is still open.
     */
    public final static ConcurrentHashMap.KeySetView<Socket, Boolean> sockets;

    static {
        executor = Executors.newCachedThreadPool(new NamedDaemonThreadFactory(1));
        final ConcurrentHashMap.KeySetView<Socket, Boolean> keySet = ConcurrentHashMap.newKeySet();
        Intrinsics.checkNotNullExpressionValue(keySet, "newKeySet(...)");
        sockets = keySet;
    }


    public static void closeSocket(final Socket socket) {
        // The socket is removed before close is attempted, so the set drops it even when close
        // throws.
        sockets.remove(socket);

        try {
            socket.close();
        } catch (Throwable e) {
            AppUtils.wrapFailure(e);
        }

    }

    /**
     * Resolves the host with DnsResolver and tries each address in order, with a 7-second connect
     * timeout. The first socket that connects is registered and returned. A socket that fails is
     * closed and the next address is tried. The result is null when the lookup fails or no address
     * connects.
     */
    public static Socket connect(int port, String host) {
        Object lookupResult;
        try {
            lookupResult = DnsResolver.INSTANCE.lookup(host);
        } catch (Throwable e) {
            lookupResult = AppUtils.wrapFailure(e);
        }

        // A failed lookup becomes null here, and the loop treats null as an empty list, so connect
        // returns null.
        List<InetAddress> addresses = (List<InetAddress>) (lookupResult instanceof Result.Failure ? null : lookupResult);

        for (InetAddress address : addresses == null ? Collections.<InetAddress>emptyList() : addresses) {
            Socket socket = new Socket();

            try {
                socket.setTcpNoDelay(true);
                socket.connect(new InetSocketAddress(address, port), 7000);
                sockets.add(socket);
                return socket;
            } catch (IOException e) {
                closeSocket(socket);
            }
        }

        return null;
    }

    /**
     * Any exception closes the client, closes the upstream socket if one was opened, and passes
     * the error to wrapFailure.
     */
    public static void handleClient(final Socket client) {
        Socket upstream = null;
        try {
            client.setTcpNoDelay(true);
            // Bytes already buffered past the header stay in clientIn, which is why clientIn, not
            // the raw socket stream, is passed to DispatchTask.
            InputStream clientIn = new BufferedInputStream(client.getInputStream());
            ByteArrayOutputStream headerBuf = new ByteArrayOutputStream();
            int matched = 0;
            String headerBlock = null;

            // read byte by byte until the blank line ending the headers, at most 32 KiB
            while (headerBuf.size() < 32768) {
                int b = clientIn.read();

                if (b < 0) {
                    break;
                }

                headerBuf.write(b);
                // Shifting the int left by 8 drops the oldest byte, so matched always holds the
                // last four bytes read.
                matched = matched << 8 | b;
                // last four bytes are "\r\n\r\n"
                if (matched == 218762506) {
                    String headerText = headerBuf.toString(StandardCharsets.UTF_8.name());
                    Intrinsics.checkNotNullExpressionValue(headerText, "toString(...)");
                    // The terminator has just been matched at the end of the buffer, so this keeps
                    // everything before it.
                    headerBlock = StringsKt.substringBefore(headerText, "\r\n\r\n", headerText);
                    break;
                }
            }

            // headerBlock is still null if the stream ended or 32 KiB passed without a blank line;
            // the client is then closed without any response.
            if (headerBlock == null) {
                closeSocket(client);
                return;
            }

            List headerLines = (List) StringsKt.split(headerBlock, new String[]{"\r\n"}, false, 0);
            List requestParts = (List) StringsKt.split((CharSequence) CollectionsKt.first(headerLines), new char[]{' '}, false, 0);

            if (requestParts.size() < 3) {
                sendError(client, "400 Bad Request");
                return;
            }

            String method = ((String) requestParts.get(0)).toUpperCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(method, "toUpperCase(...)");
            String target = (String) requestParts.get(1);

            if (method.equals("CONNECT")) {
                // For "[::1]:8443" this gives host "::1" and port 8443. A target with no colon
                // keeps the whole target as host and takes the port default "443". A port that is
                // not a number also falls back to 443.
                String host = StringsKt.removeSurrounding(StringsKt.substringBeforeLast(target, ':', target), "[", "]");
                Integer parsedPort = StringsKt.toIntOrNull(StringsKt.substringAfterLast(target, ':', "443"));
                upstream = connect(parsedPort != null ? parsedPort.intValue() : 443, host);
                if (upstream == null) {
                    sendError(client, "502 Bad Gateway");
                    return;
                }

                OutputStream clientOut = client.getOutputStream();
                // The 200 reply goes out only after the upstream socket has connected; after that,
                // bytes are relayed untouched in both directions.
                byte[] established = "HTTP/1.1 200 Connection Established\r\n\r\n".getBytes(StandardCharsets.US_ASCII);
                Intrinsics.checkNotNullExpressionValue(established, "getBytes(...)");
                clientOut.write(established);
                executor.execute(new DispatchTask(clientIn, upstream, client, 4));
                InputStream upstreamIn = upstream.getInputStream();
                Intrinsics.checkNotNullExpressionValue(upstreamIn, "getInputStream(...)");
                // pipe blocks until upstream reaches end of stream or fails, then closes both
                // sockets.
                pipe(upstreamIn, client, client, upstream);
                return;
            }

            Intrinsics.checkNotNullParameter(target, "<this>");
            HttpUrl parsed = null;
            try {
                // parse returns null for a target it cannot read; the catch handles the case where
                // it throws instead.
                parsed = HttpUrl.parse(target);
            } catch (IllegalArgumentException e) {
            }

            if (parsed == null) {
                sendError(client, "400 Bad Request");
                return;
            }

            // Only plain http targets are forwarded; https reaches the proxy as CONNECT.
            if (!Intrinsics.areEqual(parsed.scheme(), "http")) {
                sendError(client, "400 Bad Request");
                return;
            }

            String host = parsed.host();
            // HttpUrl.port returns the scheme's default, 80 for http, when the URL gives no port.
            int port = parsed.port();

            upstream = connect(port, host);
            if (upstream == null) {
                sendError(client, "502 Bad Gateway");
                return;
            }

            String originPath = parsed.encodedPath();
            String originQuery = parsed.encodedQuery();

            String suffix = originQuery == null ? "" : "?" + originQuery;
            String reqPath = originPath + suffix;
            if (reqPath.length() == 0) {
                reqPath = "/";
            }

            // The request line is rewritten in origin form and always sent as HTTP/1.1, whatever
            // version the client sent.
            StringBuilder rebuilt = new StringBuilder(method + " " + reqPath + " HTTP/1.1\r\n");
            boolean hasHost = false;

            // drop(1) skips the request line.
            for (String headerLine : (List<String>) CollectionsKt.drop(headerLines, 1)) {
                if (headerLine.length() == 0) continue;
                // The name is the text before the first colon, trimmed and lowercased; a line with
                // no colon is matched on its whole text.
                String headerName = StringsKt.trim((CharSequence) StringsKt.substringBefore(headerLine, ':', headerLine)).toString().toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(headerName, "toLowerCase(...)");

                switch (headerName) {
                    case "host":
                        rebuilt.append(headerLine).append("\r\n");
                        hasHost = true;
                        break;
                    case "keep-alive":
                    case "proxy-authorization":
                    case "proxy-connection":
                    case "connection":
                        // hop-by-hop headers are not forwarded
                        break;
                    default:
                        rebuilt.append(headerLine).append("\r\n");
                        break;
                }
            }

            if (!hasHost) {
                rebuilt.append("Host: ")
                        .append(host);
                String portSuffix;
                // For port 8080 this adds "Host: h:8080"; for port 80 it adds just "Host: h".
                if (port != 80) {
                    portSuffix = ":" + port;
                } else {
                    portSuffix = "";
                }
                rebuilt.append(portSuffix)
                        .append("\r\n");
            }

            // Connection: close asks the server to close once the response is sent, which gives
            // pipe the end-of-stream it needs to finish.
            rebuilt.append("Connection: close\r\n\r\n");
            OutputStream upStream = upstream.getOutputStream();
            String request = rebuilt.toString();
            Intrinsics.checkNotNullExpressionValue(request, "toString(...)");
            // US-ASCII encoding replaces any non-ASCII character in the headers with '?'.
            byte[] requestBytes = request.getBytes(StandardCharsets.US_ASCII);
            Intrinsics.checkNotNullExpressionValue(requestBytes, "getBytes(...)");
            upStream.write(requestBytes);
            executor.execute(new DispatchTask(clientIn, upstream, client, 4));
            InputStream upstreamIn = upstream.getInputStream();
            Intrinsics.checkNotNullExpressionValue(upstreamIn, "getInputStream(...)");
            pipe(upstreamIn, client, client, upstream);
        } catch (Throwable e) {
            closeSocket(client);
            if (upstream != null) {
                closeSocket(upstream);
            }
            AppUtils.wrapFailure(e);
        }
    }


    /**
     * Copies input to the output stream of client in chunks of up to 16 KiB until end of stream.
     * An IOException ends the loop without being reported. The finally block closes both sockets
     * on either path.
     */
    public static void pipe(InputStream input, Socket client, Socket clientToClose, Socket upstreamToClose) {
        try {
            byte[] buf = new byte[16384];
            OutputStream out = client.getOutputStream();

            while (true) {
                int read = input.read(buf);
                if (read < 0) {
                    return;
                }

                out.write(buf, 0, read);
            }
        } catch (IOException e) {
        } finally {
            closeSocket(clientToClose);
            closeSocket(upstreamToClose);
        }
    }

    /**
     * Sends a status line with an empty body and Connection: close. A failed write is passed to
     * wrapFailure, and the socket is closed in both cases.
     */
    public static void sendError(Socket client, String status) {
        try {
            OutputStream out = client.getOutputStream();
            StringBuilder response = new StringBuilder("HTTP/1.1 ");
            response.append(status).append("\r\n").append("Content-Length: 0\r\n");
            byte[] bytes = response.append("Connection: close\r\n\r\n").toString().getBytes(StandardCharsets.US_ASCII);

            Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");

            out.write(bytes);
        } catch (Throwable e) {
            AppUtils.wrapFailure(e);
        }
        closeSocket(client);
    }
}
