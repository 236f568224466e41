package unnamed;

import j$.util.concurrent.ConcurrentHashMap;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Minimal HTTP proxy: tunnels CONNECT requests and forwards plain http requests. */
public final class ProxyServer {

    public static final ProxyServer instance = new ProxyServer();

    public static volatile ServerSocket serverSocket = null;
    public final static ExecutorService executor;
    public final static ConcurrentHashMap.KeySetView sockets;

    static {
        executor = Executors.newCachedThreadPool(new NamedDaemonThreadFactory(1));
        final ConcurrentHashMap.KeySetView keySet = ConcurrentHashMap.newKeySet();
        NullChecks.checkNotNullExpressionValue("newKeySet(...)", keySet);
        sockets = keySet;
    }


    public static void closeSocket(final Socket socket) {
        sockets.remove(socket);

        try {
            socket.close();
        } catch (Throwable e) {
            AppUtils.wrapFailure(e);
        }

    }

    public static Socket connect(int port, String host) {
        Object lookupResult;
        try {
            lookupResult = DnsResolver.INSTANCE.lookup(host);
        } catch (Throwable e) {
            lookupResult = AppUtils.wrapFailure(e);
        }

        List<InetAddress> addresses = (List<InetAddress>) (lookupResult instanceof Failure ? null : lookupResult);

        for (InetAddress address : addresses == null ? (List<InetAddress>) EmptyValues.LIST : addresses) {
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

    public static void handleClient(final Socket client) {
        try {
            client.setTcpNoDelay(true);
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
                matched = matched << 8 | b;
                // last four bytes are "\r\n\r\n"
                if (matched == 218762506) {
                    String headerText = headerBuf.toString(CharsetConstants.UTF_8.name());
                    NullChecks.checkNotNullExpressionValue("toString(...)", headerText);
                    headerBlock = StringUtils.substringBefore(headerText, "\r\n\r\n");
                    break;
                }
            }

            if (headerBlock == null) {
                closeSocket(client);
                return;
            }

            List headerLines = (List) StringUtils.split(headerBlock, new String[]{"\r\n"});
            List requestParts = (List) StringUtils.split((CharSequence) ListUtils.first(headerLines), new char[]{' '});

            if (requestParts.size() < 3) {
                sendError(client, "400 Bad Request");
                return;
            }

            String method = ((String) requestParts.get(0)).toUpperCase(Locale.ROOT);
            NullChecks.checkNotNullExpressionValue("toUpperCase(...)", method);
            String target = (String) requestParts.get(1);

            if (method.equals("CONNECT")) {
                String host = StringUtils.removeSurrounding(StringUtils.substringBeforeLast(target, ':'), '[', ']');
                Integer parsedPort = IntParser.toIntOrNull(StringUtils.substringAfterLast(target, ':', "443"));
                Socket upstream = connect(parsedPort != null ? parsedPort.intValue() : 443, host);
                if (upstream == null) {
                    sendError(client, "502 Bad Gateway");
                    return;
                }

                OutputStream clientOut = client.getOutputStream();
                byte[] established = "HTTP/1.1 200 Connection Established\r\n\r\n".getBytes(CharsetConstants.US_ASCII);
                NullChecks.checkNotNullExpressionValue("getBytes(...)", established);
                clientOut.write(established);
                executor.execute(new DispatchTask(clientIn, upstream, client, 4));
                InputStream upstreamIn = upstream.getInputStream();
                NullChecks.checkNotNullExpressionValue("getInputStream(...)", upstreamIn);
                pipe(upstreamIn, client, client, upstream);
                return;
            }

            NullChecks.checkNotNullParameter("<this>", target);
            ParsedUrl parsed = null;
            try {
                UrlBuilder urlBuilder = new UrlBuilder();
                urlBuilder.parse(null, target);
                parsed = urlBuilder.build();
            } catch (IllegalArgumentException e) {
            }

            if (parsed == null) {
                sendError(client, "400 Bad Request");
                return;
            }

            if (!NullChecks.areEqual(parsed.scheme, "http")) {
                sendError(client, "400 Bad Request");
                return;
            }

            String host = parsed.host;
            int port = parsed.port;

            Socket upstream = connect(port, host);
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

            StringBuilder rebuilt = new StringBuilder(method + " " + reqPath + " HTTP/1.1\r\n");
            boolean hasHost = false;

            for (String headerLine : (List<String>) ListUtils.tail(headerLines)) {
                if (headerLine.length() == 0) continue;
                String headerName = StringUtils.trim(StringUtils.substringBefore(headerLine, ':')).toString().toLowerCase(Locale.ROOT);
                NullChecks.checkNotNullExpressionValue("toLowerCase(...)", headerName);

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
                if (port != 80) {
                    portSuffix = ConcatUtils.concat(port, ":");
                } else {
                    portSuffix = "";
                }
                rebuilt.append(portSuffix)
                        .append("\r\n");
            }

            rebuilt.append("Connection: close\r\n\r\n");
            OutputStream upStream = upstream.getOutputStream();
            String request = rebuilt.toString();
            NullChecks.checkNotNullExpressionValue("toString(...)", request);
            byte[] requestBytes = request.getBytes(CharsetConstants.US_ASCII);
            NullChecks.checkNotNullExpressionValue("getBytes(...)", requestBytes);
            upStream.write(requestBytes);
            executor.execute(new DispatchTask(clientIn, upstream, client, 4));
            InputStream upstreamIn = upstream.getInputStream();
            NullChecks.checkNotNullExpressionValue("getInputStream(...)", upstreamIn);
            pipe(upstreamIn, client, client, upstream);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }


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

    public static void sendError(Socket client, String status) {
        try {
            OutputStream out = client.getOutputStream();
            StringBuilder response = new StringBuilder("HTTP/1.1 ");
            response.append(status).append("\r\n").append("Content-Length: 0\r\n");
            byte[] bytes = response.append("Connection: close\r\n\r\n").toString().getBytes(CharsetConstants.US_ASCII);

            NullChecks.checkNotNullExpressionValue("getBytes(...)", bytes);

            out.write(bytes);
        } catch (Throwable e) {
            AppUtils.wrapFailure(e);
        }
        closeSocket(client);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
