package unnamed;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.log4j.Logger;

/**
 * Uses config for the target server, its host, port and user credentials, and proxyConfig for the
 * proxy the socket actually connects to and its credentials.
 */
public class NetConnectorProxyHttp extends AbstractSession {

    protected static final Logger log4 = Logger.getLogger(NetConnectorProxyHttp.class);
    /**
     * Path inserted between the server root and every request path. It is either empty or has no
     * leading slash and ends with a slash. The two-argument constructor leaves it empty.
     */
    private String pathPrefix = "";
    /**
     * Body bytes copied by the most recent download that got a 200 reply. It is reset to 0 when
     * such a download starts reading the body, and the other operations leave it alone.
     */
    private int bytesRead = 0;

    @Override
    public int getDownloadedBytes() {
        return bytesRead;
    }

    @Override
    public void setDownloadedBytes(int bytesRead) {
        this.bytesRead = bytesRead;
    }

    public NetConnectorProxyHttp(FtpSettings ftpConfig, FtpSettings ftpConfigProxy) {
        super(ftpConfig, ftpConfigProxy);
    }

    public NetConnectorProxyHttp(FtpSettings ftpConfig, FtpSettings ftpConfigProxy, String pathPrefix) {
        super(ftpConfig, ftpConfigProxy);
        if (pathPrefix != null) { //dodajemo ukoso da bi putanja bila relativna od root-a
            if (pathPrefix.trim().length() != 0) {
                // Only one leading slash is removed: "/files" becomes "files/", while "//files"
                // becomes "/files/".
                if(pathPrefix.charAt(0) == '/') {
                    pathPrefix = pathPrefix.replaceFirst("/", "");
                }
                // The length check covers a prefix that was just "/": removing the slash leaves it
                // empty, and it stays empty instead of turning back into "/".
                if(pathPrefix.length() != 0 && pathPrefix.charAt(pathPrefix.length()-1) != '/') {
                    pathPrefix += "/";
                }
            }
        }
        this.pathPrefix = pathPrefix != null ? pathPrefix : "";
    }

    @Override
    public boolean connect() throws FtpException, FtpLoginException, FtpQuitException {
        log4.debug("NetConnectorProxyHTTP :: CONNECT funkcija ! ");

        // The shared socket, reader and writer still belong to an exchange that was not
        // disconnected, so a second exchange cannot start on top of it.
        if (socket != null) {    //proverava da li je vec konektovan
            throw new FtpException("Client is already connected. Disconnect first.");
        }

        try {
            // The socket goes to the proxy, not to the target server; the target appears only
            // inside the request URL and the Host header.
            socket = new Socket(proxyConfig.getHost(), proxyConfig.getPort().intValue());
            reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            writer = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream()));
        } catch (IOException e) {
            e.printStackTrace();
            throw new FtpException("Create Socket Exception");
        }

        try {
            log4.debug(" ----- PROXY CONNECT ----- ");

            // Send HTTP header <b>HEAD</b>
            log4.debug("Request :: HEAD http://" + config.host + ":" + config.port + "/" + pathPrefix + " HTTP/1.0");
            sendCommand("HEAD http://" + config.host + ":" + config.port + "/" + pathPrefix + " HTTP/1.0");

            // Both headers are built even when one is not sent. A null user name or password is
            // concatenated as the text null before encoding.
            String autorization = "Authorization: Basic " + Base64Codec.encodeString((config.getUsername() + ":" + config.getPassword()));
            String proxyAuthorization = "Proxy-Authorization: Basic " + Base64Codec.encodeString((proxyConfig.getUsername() + ":" + proxyConfig.getPassword()));

            log4.debug("Request :: Host: " + config.getHost() + ":" + config.getPort().intValue());
            sendCommand("Host: " + config.getHost() + ":" + config.getPort().intValue());

            // Proxy-Authorization goes out only when a proxy user name is set. The server
            // Authorization header below is always sent here, because connect always targets the
            // configured server.
            if (proxyConfig.getUsername() != null && !proxyConfig.getUsername().isEmpty()) {
                log4.debug("Request proxy authorization :: [hidden]");
                sendCommand(proxyAuthorization);
            }

            log4.debug("Request Basic authorization :: [hidden]");
            sendCommand(autorization);

            // The empty line ends the header block; the request is complete only after it.
            sendCommand("");
        } catch (IOException e) { //socket isto moze baciti
            e.printStackTrace();
            try {
                this.disconnect();
            } catch (FtpListException ex) {
                ex.printStackTrace();
            }
            throw new FtpException("Send User Name error");
        }

        String responseLine = null;

        try {
            // Receive server response
            responseLine = readLineAt(1);
        } catch (IOException e) {
            log4.debug("IOException prilikom citanja responsa sa servera !!!");
            e.printStackTrace();
            try {
                this.disconnect();
            } catch (FtpListException ex) {
                ex.printStackTrace();
            }
            throw new FtpException("Can't read line !");
        }

        // Disconnect from server
        try {
            // The connection is closed before the status is examined, so the returns and throws
            // below happen with no exchange open. A disconnect failure here is only printed.
            this.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Example: a reply of HTTP/1.0 407 Proxy Authentication Required maps to
        // BAD_PROXY_AUTHENTICATION_407 and ends in FtpQuitException.
        HttpResponseCode responseCode = parseResponseCode(responseLine);
        boolean returnState = false;

        // Only 200 yields true. 301, 400, 401, 502 and 505 raise FtpLoginException, while 403 and
        // 407 raise FtpQuitException. Any other result, including 302, 404 and UNKNOWN, falls
        // through and returns false.
        if (responseCode == HttpResponseCode.OK_200) {

            log4.debug("----------------------------------------------------");
            log4.debug("------------------- 200 OK -------------------------");
            log4.debug("----------------------------------------------------");
            returnState = true;
        } else if (responseCode == HttpResponseCode.MOVED_PERMANENTLY_301) {
            throw new FtpLoginException("ERROR HTTP 301 !\nZahtevani resursi su trajno premešteni! ");
        } else if (responseCode == HttpResponseCode.BAD_REQUEST_400) {
            throw new FtpLoginException("ERROR HTTP 400 !\nBad Request!");
        } else if (responseCode == HttpResponseCode.UNAUTHORIZED_401) {
            throw new FtpLoginException("Vaša licenca više nije važeca. \n"
                    + "Molimo vas obratite se našoj službi za produženje licence!");
        } else if (responseCode == HttpResponseCode.FORBIDDEN_403) {
            throw new FtpQuitException("Proxy autorizacija nije validna!\n"
                    + "Proverite unete podatke za autorizaciju!");
        } else if (responseCode == HttpResponseCode.BAD_PROXY_AUTHENTICATION_407) {
            throw new FtpQuitException("Nije uspela proxy autorizacija!\n"
                    + "Proverite unete podatke za autorizaciju!");
        } else if (responseCode == HttpResponseCode.BAD_GATEWAY_502) {
            throw new FtpLoginException("ERROR HTTP 502 !\nBad Gateway!");
        } else if (responseCode == HttpResponseCode.HTTP_VERSION_NOT_SUPPORTED_505) {
            throw new FtpLoginException("ERROR HTTP 505 !\nHTTP verzija nije podržana!");
        }

        return returnState;
    }

    @Override
    public boolean disconnect() throws FtpListException {
        log4.debug("NetConnectorProxyHTTP :: DISCONNECT funkcija ! ");

        try {
            // The writer is flushed before closing so buffered request text is pushed out first.
            // Each field is null-checked, so calling disconnect with nothing open, or twice in a
            // row, just returns true.
            if (writer != null) {
                writer.flush();
                writer.close();
            }
            if (reader != null) {
                reader.close();
            }
            if (socket != null) {
                socket.close();
            }
            // The fields are cleared only after every close succeeded. If a close throws, they
            // keep their values and the caller gets FtpListException.
            socket = null;
            reader = null;
            writer = null;
        } catch (Exception e) {
            e.printStackTrace();
            throw new FtpListException("Disconnect exception!");
        }

        return true;
    }

    @Override
    public InputStream download(String remoteFileName) throws FtpPasvException {
        log4.debug("NetConnectorProxyHTTP :: DOWNLOAD funkcija ! ");

        // Download reads the raw socket stream and never builds a reader. A BufferedReader could
        // pull binary body bytes into its character buffer while the headers are being read.
        InputStream inputStream = null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        String autorization = null;

        if (socket != null) {
            throw new FtpPasvException("Client is already connected. Disconnect first.");
        }

        try {
            socket = new Socket(proxyConfig.getHost(), proxyConfig.getPort().intValue());
            inputStream = socket.getInputStream();
            writer = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream()));

        } catch (IOException e) {
            e.printStackTrace();
            throw new FtpPasvException("Create Socket Exception");
        }

        try {
            if (remoteFileName.startsWith("http://")) {
                sendCommand("GET " + remoteFileName + " HTTP/1.0");
            } else {
                sendCommand("GET http://" + config.host + ":" + config.port + "/" + pathPrefix + remoteFileName + " HTTP/1.0");
            }

            autorization = "Authorization: Basic " + Base64Codec.encodeString((config.getUsername() + ":" + config.getPassword()));
            String proxyAuthorization = "Proxy-Authorization: Basic " + Base64Codec.encodeString((proxyConfig.getUsername() + ":" + proxyConfig.getPassword()));

            sendCommand("Host: " + config.getHost() + ":" + config.getPort().intValue());

            if (proxyConfig.getUsername() != null && !proxyConfig.getUsername().isEmpty()) {
                sendCommand(proxyAuthorization);
            }

            // Server credentials go only to the configured server. After a redirect to another
            // host or port, the Authorization header is left out.
            if (targetsConfiguredServer(remoteFileName)) {
                sendCommand(autorization);
            }

            sendCommand("");

            // The status check and the header skip both read from inputStream, so the body starts
            // right after the last header line they consume.
            if (this.responseContains("200 OK", inputStream)) {
                try {
                    // Skip header
                    String line = "";

                    // The loop stops at the first line of length 0 or 1, which marks the end of
                    // the headers.
                    while ((line = readResponse(inputStream)) != null) {
                        if (line.length() == 0 || (line.length() == 1)) {
                            break;
                        }
                    }
                    // In case the \n is the first read char
                    // then skip it
                    if (line.length() == 1) {
                        inputStream.read();
                    }

                    int read = 0;
                    int totalRead = 0;
                    // The body is copied in 8192-byte chunks until end of stream. An HTTP/1.0
                    // server closes the connection after the body, which is what ends the loop. A
                    // 20000-byte body takes at least three reads and leaves bytesRead at 20000.
                    byte[] buf = new byte[8192];
                    // The count restarts per download, so getDownloadedBytes reports only the
                    // latest body.
                    bytesRead = 0;

                    while (-1 != (read = inputStream.read(buf))) {
                        out.write(buf, 0, read);
                        bytesRead += read;
                    }

                    out.close();
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    throw new FtpPasvException("Reading HEAD error!!!");
                }

                // The whole body sits in memory. The returned stream is built from a byte array,
                // so it stays readable after the finally block below has disconnected the socket.
                ByteArrayInputStream is = null;
                try {
                    is = new ByteArrayInputStream(out.toByteArray());

                } catch (Exception e) {
                    e.printStackTrace();
                    throw new FtpPasvException("Ilegal socket action...");
                }

                return is;
            } else {
                log4.debug("Received an unknown response when connecting to the HTTP server: ");
                String line = "";
                try {
                    // readResponse returns "" at the end of the stream, so the blank line that
                    // ends the headers, or the end of the stream, stops the loop.
                    while ((line = readResponse(inputStream)) != null && line.trim().length() != 0) {

                        if (line.trim().startsWith("Location")) {
                            String location = line.trim().substring("Location :".length()).trim();
                            // release this connection before following the redirect
                            try {
                                // The recursive call throws if socket is still set, so the
                                // connection must be cleared first.
                                this.disconnect();
                            } catch (FtpListException e) {
                                e.printStackTrace();
                            }
                            return download(location);
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    throw new FtpPasvException("Reading HEAD error!!!");
                }
            }
        } catch (IOException e) {
            // A failure while sending the request is only printed, and download then returns null.
            // getLastModified and getContentLength throw in the same situation.
            e.printStackTrace();
        } finally {
            try {
                // This runs on every exit, also after a followed redirect whose own call already
                // disconnected. The second disconnect finds null fields and does nothing.
                this.disconnect();
            } catch (FtpListException e) {
                e.printStackTrace();
            }
        }
        // Reached for a non-200 reply without a Location header, and after a send failure.
        return null;
    }

    @Override
    public Date getLastModified(String path) throws FtpDataException {

        log4.debug("NetConnectorProxyHTTP :: GetDate funkcija ! ");
        Date date = null;
        if (socket != null) {
            throw new FtpDataException("Client is already connected. Disconnect first.");
        }

        try {
            socket = new Socket(proxyConfig.getHost(), proxyConfig.getPort().intValue());
            // HEAD replies have no body, so both the status and the headers are read as text
            // through reader.
            reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            writer = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream()));

        } catch (IOException e) {
            e.printStackTrace();
            throw new FtpDataException("Create Socket Exception");
        }

        try {

            if (path.startsWith("http://")) {
                sendCommand("HEAD " + path + " HTTP/1.0");
            } else {
                sendCommand("HEAD http://" + config.host + ":" + config.port + "/" + pathPrefix + path + " HTTP/1.0");
            }

            String autorization = "Authorization: Basic " + Base64Codec.encodeString((config.getUsername() + ":" + config.getPassword()));
            String proxyAuthorization = "Proxy-Authorization: Basic " + Base64Codec.encodeString((proxyConfig.getUsername() + ":" + proxyConfig.getPassword()));

            sendCommand("Host: " + config.getHost() + ":" + config.getPort().intValue());

            if (proxyConfig.getUsername() != null && !proxyConfig.getUsername().isEmpty()) {
                sendCommand(proxyAuthorization);
            }

            // Authorization is sent only to the configured server, as in download.
            if (targetsConfiguredServer(path)) {
                sendCommand(autorization);
            }

            sendCommand("");

            try {
                // checkResponse consumes the status line, and the loop below scans the remaining
                // header lines.
                if (checkResponse("200 OK", 1)) {

                    try {
                        String line = null;

                        while ((line = readLine()) != null) {
                            // The match is case-sensitive and needs the exact "Last-Modified: "
                            // spelling. The value is parsed in the RFC 1123 date form, with
                            // Locale.ENGLISH so day and month names parse whatever the default
                            // locale is.
                            int indexof = line.trim().indexOf("Last-Modified: ");
                            if (indexof != -1) {
                                date = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH).parse(line.trim().substring(indexof + "Last-Modified: ".length()));
                                break;
                            }

                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        throw new FtpDataException("Reading HEAD error!!!");
                    } catch (ParseException e) {
                        e.printStackTrace();
                        throw new FtpDataException("Cannot parse file date!");
                    }
                } else {
                    log4.debug("Received an unknown response when connecting to the HTTP server: ");
                    String line = "";
                    try {
                        // Unlike download, this scan does not stop at a blank line; it reads until
                        // readLine gives null or a Location line appears.
                        while ((line = readLine()) != null) {

                            if (line.trim().startsWith("Location")) {
                                String location = line.trim().substring("Location :".length()).trim();
                                // release this connection before following the redirect
                                try {
                                    this.disconnect();
                                } catch (FtpListException e) {
                                    e.printStackTrace();
                                }
                                // The redirected call's result is returned as is; the finally
                                // below still runs and finds nothing left to close.
                                return getLastModified(location);
                            }
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        throw new FtpDataException("Reading HEAD error!!!");
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw new FtpDataException("Can't read line");
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw new FtpDataException("Send request error");
        } finally {
            try {
                this.disconnect();
            } catch (FtpListException e) {
                e.printStackTrace();
            }
        }
        // date stays null when the reply is not 200 and has no Location header, or when a 200
        // reply has no Last-Modified header.
        return date;
    }

    @Override
    public long getContentLength(String path) throws FtpTimeoutException {
        log4.debug("NetConnectorProxyHTTP :: GetSize funkcija ! ");
        // size stays 0 when the header is missing, which is the same value a zero-length file
        // gives.
        long size = 0;

        if (socket != null) {
            throw new FtpTimeoutException("Client is already connected. Disconnect first.");
        }

        try {
            socket = new Socket(proxyConfig.getHost(), proxyConfig.getPort().intValue());
            reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            writer = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream()));
        } catch (IOException e) {
            e.printStackTrace();
            throw new FtpTimeoutException("Create Socket Exception");
        }

        try {

            if (path.startsWith("http://")) {
                sendCommand("HEAD " + path + " HTTP/1.0");
            } else {
                sendCommand("HEAD http://" + config.host + ":" + config.port + "/" + pathPrefix + path + " HTTP/1.0");
            }

            String autorization = "Authorization: Basic " + Base64Codec.encodeString((config.getUsername() + ":" + config.getPassword()));
            String proxyAuthorization = "Proxy-Authorization: Basic " + Base64Codec.encodeString((proxyConfig.getUsername() + ":" + proxyConfig.getPassword()));

            sendCommand("Host: " + config.getHost() + ":" + config.getPort().intValue());

            if (proxyConfig.getUsername() != null && !proxyConfig.getUsername().isEmpty()) {
                sendCommand(proxyAuthorization);
            }

            if (targetsConfiguredServer(path)) {
                sendCommand(autorization);
            }

            sendCommand("");

            try {
                if (checkResponse("200 OK", 1)) {

                    try {
                        String line = null;

                        while ((line = readLine()) != null) {
                            // Example: "Content-Length: 20000" yields 20000. The header name is
                            // matched case-sensitively.
                            int indexof = line.trim().indexOf("Content-Length: ");
                            if (indexof != -1) {
                                size = Long.parseLong(line.trim().substring(indexof + "Content-Length: ".length()));
                                break;
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        throw new FtpTimeoutException("Reading HEAD error!!!");
                    }
                } else {
                    log4.debug("Received an unknown response when connecting to the HTTP server: ");
                    String line = "";
                    try {
                        while ((line = readLine()) != null) {

                            // Redirects are handled as in getLastModified: disconnect, then ask
                            // again for the new target.
                            if (line.trim().startsWith("Location")) {
                                String location = line.trim().substring("Location :".length()).trim();
                                // release this connection before following the redirect
                                try {
                                    this.disconnect();
                                } catch (FtpListException e) {
                                    e.printStackTrace();
                                }
                                return getContentLength(location);
                            }
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        throw new FtpTimeoutException("Reading HEAD error!!!");
                    }

                }
            } catch (IOException e) {
                e.printStackTrace();
                throw new FtpTimeoutException("Can't read line");
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw new FtpTimeoutException("Send request error");
        } finally {
            try {
                this.disconnect();
            } catch (FtpListException e) {
                e.printStackTrace();
            }
        }
        // Returns 0 for a non-200 reply without a Location header.
        return size;
    }

    /**
     * Tells whether a request target addresses the configured server; relative paths always do.
     */
    private boolean targetsConfiguredServer(String target) {
        // Relative paths are always resolved against the configured server, so they always get its
        // credentials.
        if (!target.startsWith("http://")) {
            return true;
        }
        try {
            URI uri = new URI(target);
            int port = uri.getPort() == -1 ? 80 : uri.getPort();
            return uri.getHost() != null && config.getHost() != null
                    && uri.getHost().equalsIgnoreCase(config.getHost())
                    && port == config.getPort().intValue();
        } catch (URISyntaxException e) {
            // An unparsable target counts as a different server, so no Authorization is sent for
            // it.
            return false;
        }
    }

    /**
     * Reads the first response line and checks whether it contains rc, ignoring case.
     *
     * @param rc response code to check for
     * @param i not used
     * @return true if response line contains rc or false otherwise
     */
    protected boolean checkResponse(String rc, int i) throws IOException {
        boolean ret = false;

        String line = readLineAt(1); // uvek se na prvom mestu grupe
        // Example: a status line "HTTP/1.1 200 ok" matches rc "200 OK", since both sides are
        // upper-cased first.
        if (line.toUpperCase().indexOf(rc.toUpperCase()) != -1) {//bez case sensitive
            ret = true;
        }

        return ret;
    }

    /**
     *
     * @param line string line with responses
     * @return HttpResponseCode
     */
    protected HttpResponseCode parseResponseCode(String line) {

        // The result starts as UNKNOWN and stays so when no known status text appears.
        HttpResponseCode responseCode = HttpResponseCode.UNKNOWN;

        // Each test is a case-sensitive substring search over the whole line, tried in this order,
        // and the first hit wins. Most tests need the standard reason phrase, so "HTTP/1.1 404
        // File Missing" stays UNKNOWN.
        if (line.indexOf("200 OK") != -1) {
            responseCode = HttpResponseCode.OK_200;
        } else if (line.indexOf("301 Moved Permanently") != -1) {
            responseCode = HttpResponseCode.MOVED_PERMANENTLY_301;
        } else if (line.indexOf("302 Found") != -1) {
            responseCode = HttpResponseCode.FOUND_302;
        } else if (line.indexOf("307 Temporary Redirect") != -1) {
            responseCode = HttpResponseCode.TEMPORARY_REDIRECT_307;
        } else if (line.indexOf("400 Bad Request") != -1) {
            responseCode = HttpResponseCode.BAD_REQUEST_400;
        } else if (line.indexOf("401 ") != -1) {
            responseCode = HttpResponseCode.UNAUTHORIZED_401;
        } else if (line.indexOf("403 Forbidden") != -1) {
            responseCode = HttpResponseCode.FORBIDDEN_403;
        } else if (line.indexOf("404 Not Found") != -1) {
            responseCode = HttpResponseCode.NOT_FOUND_404;
        } else if (line.indexOf("405 Method Not Allowed") != -1) {
            responseCode = HttpResponseCode.METHOD_NOT_ALLOWED_405;
        } else if (line.indexOf("406 Not Acceptable") != -1) {
            responseCode = HttpResponseCode.NOT_ACCEPTABLE_406;
        } else if (line.indexOf("407 Proxy Authentication Required") != -1) {
            responseCode = HttpResponseCode.BAD_PROXY_AUTHENTICATION_407;
        } else if (line.indexOf("408 Request Timeout") != -1) {
            responseCode = HttpResponseCode.REQUEST_TIMEOUT_408;
        } else if (line.indexOf("410 Gone") != -1) {
            responseCode = HttpResponseCode.GONE_410;
        } else if (line.indexOf("411 Length Required") != -1) {
            responseCode = HttpResponseCode.LENGTH_REQUIRED_411;
        } else if (line.indexOf("413 Request Entity Too Large") != -1) {
            responseCode = HttpResponseCode.ENTITY_TOO_LARGE_413;
        } else if (line.indexOf("414 Request-URI Too Long") != -1) {
            responseCode = HttpResponseCode.URI_TOO_LONG_414;
        } else if (line.indexOf("415 Unsupported Media Type") != -1) {
            responseCode = HttpResponseCode.UNSUPPORTED_MEDIA_TYPE_415;
        } else if (line.indexOf("500 Internal Server Error") != -1) {
            responseCode = HttpResponseCode.INTERNAL_SERVER_ERROR_500;
        } else if (line.indexOf("502 Bad Gateway") != -1) {
            responseCode = HttpResponseCode.BAD_GATEWAY_502;
        } else if (line.indexOf("503 Service Unavailable") != -1) {
            responseCode = HttpResponseCode.SERVICE_UNAVAILABLE_503;
        } else if (line.indexOf("504 Gateway Timeout") != -1) {
            responseCode = HttpResponseCode.GATEWAY_TIMEOUT_504;
        } else if (line.indexOf("505 HTTP Version Not Supported") != -1) {
            responseCode = HttpResponseCode.HTTP_VERSION_NOT_SUPPORTED_505;
        }

        return responseCode;
    }

}
