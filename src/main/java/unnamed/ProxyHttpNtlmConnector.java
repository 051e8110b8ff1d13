package unnamed;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.log4j.Logger;

public class ProxyHttpNtlmConnector extends AbstractSession {

    private int bytesRead;

    @Override
    public int getDownloadedBytes() {
        return bytesRead;
    }

    @Override
    public void setDownloadedBytes(int bytesRead) {
        this.bytesRead = bytesRead;
    }

    // RAW DATA FOR NTLM CHALENGE
    private byte[] ntlmType1Message = new byte[] {(byte)0x4e, (byte)0x54, (byte)0x4c, (byte)0x4d
        , (byte)0x53, (byte)0x53, (byte)0x50, (byte)0x00
        , (byte)0x01, (byte)0x00, (byte)0x00, (byte)0x00
        , (byte)0x03, (byte)0xb2, (byte)0x00, (byte)0x00
        , (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00
        , (byte)0x20, (byte)0x00, (byte)0x00, (byte)0x00, 
        (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00
        , (byte)0x20, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00};

    // NTLM MODEL TYPE 3
    private byte[] ntlmType3Template = new byte[] {(byte)0x4e, (byte)0x54, (byte)0x4c, (byte)0x4d, (byte)0x53, (byte)0x53, (byte)0x50, (byte)0x00
        , (byte)0x03, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x18, (byte)0x00, (byte)0x18, (byte)0x00
        , (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x18, (byte)0x00, (byte)0x18, (byte)0x00
        , (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00
        , (byte)0x40, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00
        , (byte)0x40, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00
        , (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00
        , (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00
        , (byte)0x01, (byte)0x82, (byte)0x00, (byte)0x00
    };


    private String buildProxyAuthHeader(String requestInfo, String basicAuthorization) {

        Throwable traceException;

        {
            if (proxyConfig.getUsername() == null || proxyConfig.getUsername().isEmpty()) {
                return null;
            }
            else {
                String proxyHeaderPrologue = "Proxy-Authorization: NTLM ";
                String proxyHeaderValue;
                // HANDSHAKE
                try {
                    sendNtlmNegotiate(requestInfo, basicAuthorization);

                    // CHALLENGE
                    byte[] challenge;
                    if ((challenge = readNtlmChallenge()) == null) {
                        return null;
                    }

                    // AUTHENTICATE
                    // TYPE3
                    byte[] type3 = buildType3Message();
                    // LM RESPONSE: the slot carries the NT response, so no LM hash of the password is sent
                    byte[] lmResponse = jcifs.smb.NtlmPasswordAuthentication.getNTLMResponse(proxyConfig.getPassword(), challenge);
                    // NT RESPONSE
                    byte[] ntResponse = jcifs.smb.NtlmPasswordAuthentication.getNTLMResponse(proxyConfig.getPassword(), challenge);
                    // MERGE TYPE3
                    byte[] type3Final = ByteArrayUtil.concat(ByteArrayUtil.concat(type3, lmResponse), ntResponse);

                    proxyHeaderValue = proxyHeaderPrologue + new String(Base64Codec.encode(type3Final));

                }
                catch (IOException exception) {
                    traceException = exception;
                    traceException.printStackTrace();
                    return null;
                }
                catch (Throwable exception) {
                    traceException = exception;
                    traceException.printStackTrace();
                    return null;
                }
                log5.debug("Request proxy authorization :: [hidden]");
                return proxyHeaderValue;
            }
        }
    }

    // ZAPOCINJE KOMUNIKACIJU I SALJE CHALENGE
    private void sendNtlmNegotiate(String fileLoc, String auth) throws IOException {
        log5.debug(" ----- PROXY CHALANGE ----- ");
        // 1. KORAK
        sendCommand(fileLoc);
        sendCommand("Host: " + config.getHost() + ":" + config.getPort());
        sendCommand(auth);
        // 2. KORAK - TYPE1
        sendCommand("Proxy-Authorization: NTLM " + new String(Base64Codec.encode(ntlmType1Message)));

        // 3. KORAK - kraj zaglavlja
        sendCommand("");
    }


    private byte[] readNtlmChallenge() throws IOException {
        // CHALENGE RESPONSE
        log5.debug(" ----- PROXY CHALANGE RESPONSE ----- ");
        String input = readValue("Proxy-Authenticate");
        log5.debug("decoded chalange :: " +  input);
        if (input == null || !input.trim().startsWith("NTLM")) {
            return null;
        } else {
            input = input.trim().substring("NTLM".length()).trim();
        }
        byte[] lt = Base64Codec.decodeString(input);
        if (lt == null || lt.length < 0x18) {
            return null;
        }
        int messageLength = lt[16] + 0x100*lt[17];
        log5.debug("message length :: " + messageLength);

        if (messageLength < 0x20 || messageLength - 0x20 > lt.length - 0x18) {
            return null;
        }

        byte[] out = new byte[messageLength - 0x20];
        for (int i = 0; i < out.length; i++) {
            out[i] = lt[0x18 + i];
        }
        return out;
    }

    private byte[] buildType3Message(){
        //NTLM MODEL TYPE 3
        // 1. Split domain username
        byte[] domain = null;
        byte[] user;
        byte[] full;
        int ulen = 0;
        int dlen = 0;
        // POD UTF-16LE ENCODE BYTE[]
        try {
            if (proxyConfig.getUsername().split("\\\\").length < 2) {
                System.out.println("No Domain name detected >>" + proxyConfig.getUsername());
                user = proxyConfig.getUsername().getBytes("UTF-16LE");
                full = user;
                ulen = user.length;
            } else {
                System.out.println("Domain name detected >>" + proxyConfig.getUsername().split("\\\\")[0] + " " + proxyConfig.getUsername().split("\\\\")[1]);
                domain = proxyConfig.getUsername().split("\\\\")[0].getBytes("UTF-16LE");
                user = proxyConfig.getUsername().split("\\\\")[1].getBytes("UTF-16LE");
                full = ByteArrayUtil.concat(domain, user);
                ulen = user.length;
                dlen = domain.length;
            }

            // UNESI VELICINE USER/DOMAIN U LOKACIJAMA
            // REGION TRIK USER NAME LEN

            // SECOND LENGHT
            ntlmType3Template[0x24] = (byte)ulen;
            // THIRD LENGHT
            ntlmType3Template[0x26] = ntlmType3Template[0x24];
            //REGION TRIK DOMAIN NAME LEN

            // SECOND LENGHT
            ntlmType3Template[0x1C] = (byte)dlen;
            // THIRD  LENGHT
            ntlmType3Template[0x1E] = ntlmType3Template[0x1C];
            //REGION TRIK NEW OFFSET FOR DOMAIN NAME LENGHT

            // OFFSET DOMAIN NAME
            ntlmType3Template[0x28] = (byte)(0x40 + ntlmType3Template[0x1C]);

            //REGION TRIK NEW OFFSET FOR USER NAME LENGHT
            // OFFSET USER NAME
            ntlmType3Template[0x30] = (byte)(ntlmType3Template[0x28] + ntlmType3Template[0x24]);

            //REGION TRIK NEW LOCATION AFTER USERNAME
            ntlmType3Template[0x10] = (byte)(ntlmType3Template[0x30] + ntlmType3Template[0x2C]);
            ntlmType3Template[0x18] = (byte)(ntlmType3Template[0x10] + 0x18);

            //REGION TRIK NEW LOCATION FOR PACKET1
            //MESSAGE LENGHT DO USERNAME
            ntlmType3Template[0x38] = (byte)(ntlmType3Template[0x18] + 0x18);

            return ByteArrayUtil.concat(ntlmType3Template, (full));
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }



    public ProxyHttpNtlmConnector(FtpSettings SettingsIn, FtpSettings PconfigIn) {
        super(SettingsIn, PconfigIn);
    }
    public ProxyHttpNtlmConnector(FtpSettings SettingsIn, FtpSettings PconfigIn, String store) {
        super(SettingsIn, PconfigIn);

        //set a base path dir
        if (store != null && store.trim().length() != 0) {
            if (store.charAt(0) == '/') {
                store = store.replaceFirst("/", "");
            }
            if (store.length() != 0 && store.charAt(store.length() - 1) != '/') {
                store += '/';
            }
        }
        this.basePath = store != null ? store : ""; //save it
    }
    protected static final Logger log5 = Logger.getLogger(ProxyHttpNtlmConnector.class);

    private String basePath = "";

    /** metoda koja vrsi konekciju na proxy i promovise u NTLM protokol preko kog
     * se nastavlja daljna komunikacija
     */
    @Override
    public boolean connect() throws FtpException {
        Exception traceException;
        log5.debug("NetConnectorProxyHTTP_NTLM :: CONNECT funkcija ! ");

        if (socket != null) {
            throw new FtpException("Client is already connected. Disconnect first.");
        }

        // KONEKTUJ SOKET
        try {
            socket = new Socket(proxyConfig.getHost(), proxyConfig.getPort().intValue());
            reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            writer = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream()));
        }
        catch (IOException exception) {
            traceException = exception;

            traceException.printStackTrace();

            throw new FtpException("Create Socket Exception");
        }

        // try and login
        try {
            String fileLoc =  "HEAD http://" + config.host + ":" + config.port +  "/" + basePath + " HTTP/1.0";

            // Proslei header za autorizaciju
            String basicAuthorization = "Authorization: Basic " + Base64Codec.encodeString(config.getUsername() + ":" + config.getPassword());

            // Build Proxy Authorization
            String proxyHeader = null;
            try {
                proxyHeader = buildProxyAuthHeader(fileLoc, basicAuthorization);
            } catch (Exception e) {
                traceException = e;
                traceException.printStackTrace();
            }

            log5.debug("Request :: " + fileLoc);
            sendCommand(fileLoc);

            log5.debug("Request :: Host: " + config.getHost() + ":" + config.getPort());
            sendCommand("Host: " + config.getHost() + ":" + config.getPort());

            if (proxyHeader != null && !proxyHeader.isEmpty()) {
                sendCommand(proxyHeader);
            }

            log5.debug("Request Basic origin authorization :: [hidden]");
            sendCommand(basicAuthorization);

            sendCommand("");
        }
        catch (IOException exception) {
            traceException = exception;
            traceException.printStackTrace();

            throw new FtpException("Send User Name error");
        }

        // SACEKAJ RSPONSE
        String line;
        try {
            line = readLineAt(1);
        }
        catch (IOException exception) {
            log5.debug("IOException prilikom citanja responsa sa servera !!!");
            traceException = exception;
            traceException.printStackTrace();
            try {
                disconnect();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            throw new FtpException("Can't read line !");
        }

        HttpStatusCode hc = parseResponseCode(line);

        boolean valid = false;
        if (hc == HttpStatusCode.OK_200) {
            log5.debug("----------------------------------------------------");
            log5.debug("------------------- 200 OK -------------------------");
            log5.debug("----------------------------------------------------");
            valid = true;
        } else {
            try {
                disconnect();
            } catch (Exception exception) {
                traceException = exception;
                traceException.printStackTrace();
            }
            if (hc == HttpStatusCode.MOVED_PERMANENTLY_301) {
                throw new FtpLoginException("ERROR HTTP 301 !\nZahtevani resursi su trajno premešteni! ");
            }
            else if (hc == HttpStatusCode.BAD_REQUEST_400) {
                throw new FtpLoginException("ERROR HTTP 400 !\nBad Request!");
            }
            else if (hc == HttpStatusCode.UNAUTHORIZED_401) {
                throw new FtpLoginException("Vaša licenca više nije važeca. \nMolimo vas obratite se našoj službi za produženje licence!");
            }
            else if (hc == HttpStatusCode.FORBIDDEN_403) {
                throw new FtpQuitException("Proxy autorizacija nije validna!\nProverite unete podatke za autorizaciju!");
            }
            else if (hc == HttpStatusCode.BAD_PROXY_AUTHENTICATION_407) {
                throw new FtpQuitException("Nije uspela proxy autorizacija!\nProverite unete podatke za autorizaciju!");
            }
            else if (hc == HttpStatusCode.BAD_GATEWAY_502) {
                throw new FtpLoginException("ERROR HTTP 502 !\nBad Gateway!");
            }
            else if (hc == HttpStatusCode.HTTP_VERSION_NOT_SUPPORTED_505) {
                throw new FtpLoginException("ERROR HTTP 505 !\nHTTP verzija nije podržana!");
            }
        }

        try {
            disconnect();
        } catch (Exception exception) {
            traceException = exception;

            traceException.printStackTrace();
        }
        return valid;
    }

    @Override
    public boolean disconnect() throws FtpListException {
        Exception traceException;

        log5.debug("NetConnectorProxyHTTP_NTLM :: DISCONNECT funkcija ! ");

        try {
            if (writer != null) {
                writer.flush(); //flush
                writer.close(); //close writer
            }
            if (reader != null) {
                reader.close(); //close reader
            }
            if (socket != null) {
                socket.close(); //close socket
            }
            socket = null;
            reader = null;
            writer = null;
        }
        catch (Exception exception) {
            traceException = exception;
            traceException.printStackTrace();

            throw new FtpListException("Disconnect exception!");
        }
        return(true);
    }


    @Override
    public InputStream download(String fileloc) throws FtpPasvException {

        Exception traceException;

        ByteArrayInputStream out = null;
        ByteArrayOutputStream bArray = new ByteArrayOutputStream();
        InputStream proOut = null;
        log5.debug("NetConnectorProxyHTTP_NTLM :: DOWNLOAD funkcija ! ");
        if (socket != null) {
            throw new FtpPasvException("Client is already connected. Disconnect first.");
        }

        // KONEKTUJ SOKET
        try {
            socket = new Socket(proxyConfig.getHost(), proxyConfig.getPort().intValue());
            proOut = socket.getInputStream();
            reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            writer = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream()));
        }
        catch (IOException exception) {
            traceException = exception;

            traceException.printStackTrace();

            throw new FtpPasvException("Create Socket Exception");
        }

        // try and login
        try {
            String fileLoc;
            if (fileloc.startsWith("http://")) {
                fileLoc =  "GET " + fileloc + " HTTP/1.0";
            }
            else {
                fileLoc =  "GET http://" + config.host + ":" + config.port +  "/" + basePath + fileloc + " HTTP/1.0";
            }
                    // Proslei header za autorizaciju
                    String basicAuthorization = "Authorization: Basic " + Base64Codec.encodeString(config.getUsername() + ":" + config.getPassword());

                    // Build Proxy Authorization
                    String proxyHeader = null;
                    try {
                        proxyHeader = buildProxyAuthHeader(fileLoc, basicAuthorization);
                    } catch (Exception e) {
                        traceException = e;
                        traceException.printStackTrace();
                    }

                    sendCommand(fileLoc);
                    sendCommand("Host: " + config.getHost() + ":" + config.getPort());

            if (proxyHeader != null && !proxyHeader.isEmpty()) {
                sendCommand(proxyHeader);
            }

                    sendCommand(basicAuthorization);

                    sendCommand("");
            // PROVERI DA LI JE 200 OK
            if (responseContains("200 OK", proOut)) {
                // REGIOn SKINI HEADER
                try {
                    String line = null;
                    while (((line = readResponse(proOut))) != null) {
                        if (line.length() == 0 || line.length() == 1)
                            break;
                    }
                    if (line != null && line.length() == 1) {
                        proOut.read();
                    }

                    // SKINI CONTENT
                    byte[] buffer = new byte[8192];
                    int c;
                    bytesRead = 0;

                    while (-1 != (c = proOut.read(buffer))) {
                        bArray.write(buffer, 0, c);
                        bytesRead += c;
                    }

                    bArray.close();
                    proOut.close();

                } catch (IOException exception) {
                    traceException = exception;
                    traceException.printStackTrace();

                    throw new FtpPasvException("Reading HEAD error!!!");

                }
                try {
                    out = new ByteArrayInputStream(bArray.toByteArray());
                } catch (Exception exception) {
                    traceException = exception;
                    traceException.printStackTrace();

                    throw new FtpPasvException("Ilegal socket action...");
                }
            } else {
                log5.debug("Received an unknown response when connecting to the HTTP server: ");

                // LOOP until Location header
                try {
                    String line = null;
                    while (((line = readLine()) != null)) {
                        if (line.trim().startsWith("Location")) {
                            // free the connection before following the redirect
                            try { disconnect(); } catch (FtpListException e) { e.printStackTrace(); }
                            return download(line.trim().substring("Location :".length()).trim());
                        }
                    }
                }
                catch (IOException exception) {
                    traceException = exception;
                    traceException.printStackTrace();

                    throw new FtpPasvException("Reading HEAD error!!!");
                }
            }


        }
        catch (IOException exception) {
            traceException = exception;

            traceException.printStackTrace();

            throw new FtpPasvException("Send request error!");
        }
        finally {
            try {
                disconnect();
            }
            catch (FtpListException exception) {
                traceException = exception;

                traceException.printStackTrace();
            }
        }
        return out;
    }


    @Override
    public Date getLastModified(String file) throws FtpDataException {
        Exception traceException;

        Date last = null;

        log5.debug("NetConnectorProxyHTTP_NTLM :: GetDate funkcija ! ");
        if (socket != null) {
            throw new FtpDataException("Client is already connected. Disconnect first.");
        }

        // KONEKTUJ SOKET
        try {
            socket = new Socket(proxyConfig.getHost(), proxyConfig.getPort().intValue());
            reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            writer = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream()));
        }
        catch (IOException exception) {
            traceException = exception;

            traceException.printStackTrace();

            throw new FtpDataException("Create Socket Exception");
        }


        // try and login
        try {
            String fileLoc;
            if (file.startsWith("http://")) {
                fileLoc =  "HEAD " + file + " HTTP/1.0";
            }
            else {
                fileLoc =  "HEAD http://" + config.host + ":" + config.port +  "/" + basePath + file + " HTTP/1.0";
            }
                    // Proslei header za autorizaciju
                    String basicAuthorization = "Authorization: Basic " + Base64Codec.encodeString(config.getUsername() + ":" + config.getPassword());

                    // Build Proxy Authorization
                    String proxyHeader = null;
                    try {
                        proxyHeader = buildProxyAuthHeader(fileLoc, basicAuthorization);
                    } catch (Exception e) {
                        traceException = e;
                        traceException.printStackTrace();
                    }

                    sendCommand(fileLoc);
                    sendCommand("Host: " + config.getHost() + ":" + config.getPort());

            if (proxyHeader != null && !proxyHeader.isEmpty()) {
                sendCommand(proxyHeader);
            }

                    sendCommand(basicAuthorization);

                    sendCommand("");
            // PROVERI DA LI JE 200 OK
            try {
                if (readLineContains("200 OK", 1)) {
                    String lineContentValue = "Last-Modified: ";
                    String line;
                    try {
                        while ((line = readLine()) != null) {
                            if (line.trim().indexOf(lineContentValue) != -1) {
                                int index = line.trim().indexOf(lineContentValue);
                                // RFC 1123 date
                                SimpleDateFormat sdf = new SimpleDateFormat(
                                    "EEE, dd MMM yyyy HH:mm:ss z",
                                    Locale.ENGLISH);
                                last = sdf.parse(line.trim().substring(index + lineContentValue.length()));
                                break;
                            }
                        }
                    } catch (IOException exception) {
                        traceException = exception;
                        traceException.printStackTrace();

                        throw new FtpDataException("Reading HEAD error!!!");
                    } catch (ParseException exception) {
                        traceException = exception;
                        traceException.printStackTrace();

                        throw new FtpDataException("Cannot parse file date!");
                    }
                } else {
                    log5.debug("Received an unknown response when connecting to the HTTP server: ");

                    // LOOP until Location header
                    try {
                        String line = null;
                    while (((line = readLine()) != null)) {
                        if (line.trim().startsWith("Location")) {
                            // free the connection before following the redirect
                            try { disconnect(); } catch (FtpListException e) { e.printStackTrace(); }
                            return getLastModified(line.trim().substring("Location :".length()).trim());
                        }
                    }
                    }
                    catch (IOException exception) {
                         traceException = exception;
                         traceException.printStackTrace();

                         throw new FtpDataException("Reading HEAD error!!!");
                    }
                }
            }
            catch (IOException exception) {
                traceException = exception;
                traceException.printStackTrace();

                throw new FtpDataException("Can't read line");
            }
        }
        catch (IOException exception) {
            traceException = exception;

            traceException.printStackTrace();

            throw new FtpDataException("Send request error!");
        }
        finally {
            try {
                disconnect();
            }
            catch (FtpListException exception) {
                traceException = exception;

                traceException.printStackTrace();
            }
        }
        return last;
    }

    @Override
    public long getContentLength(String file) throws FtpTimeoutException {
        Exception traceException;

        long len = 0;

        log5.debug("NetConnectorProxyHTTP_NTLM :: GetSize funkcija ! ");
        if (socket != null) {
            throw new FtpTimeoutException("Client is already connected. Disconnect first.");
        }

        // KONEKTUJ SOKET
        try {
            socket = new Socket(proxyConfig.getHost(), proxyConfig.getPort().intValue());
            reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            writer = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream()));
        }
        catch (IOException exception) {
            traceException = exception;
            traceException.printStackTrace();

            throw new FtpTimeoutException("Create Socket Exception");
        }


        // try and login
        try {
            String fileLoc;
            if (file.startsWith("http://")) {
                fileLoc =  "HEAD " + file + " HTTP/1.0";
            }
            else {
                fileLoc =  "HEAD http://" + config.host + ":" + config.port +  "/" + basePath + file + " HTTP/1.0";
            }
                    // Proslei header za autorizaciju
            String basicAuthorization = "Authorization: Basic " + Base64Codec.encodeString(config.getUsername() + ":" + config.getPassword());

                    // Build Proxy Authorization
                    String proxyHeader = null;
                    try {
                        proxyHeader = buildProxyAuthHeader(fileLoc, basicAuthorization);
                    } catch (Exception e) {
                        traceException = e;
                        traceException.printStackTrace();
                    }

                    sendCommand(fileLoc);
                    sendCommand("Host: " + config.getHost() + ":" + config.getPort());

            if (proxyHeader != null && !proxyHeader.isEmpty()) {
                sendCommand(proxyHeader);
            }

                    sendCommand(basicAuthorization);

                    sendCommand("");
            // PROVERI DA LI JE 200 OK
            try {
                if (readLineContains("200 OK", 1)) {
                    String lineContentValue = "Content-Length: ";
                    String line;
                    try {
                        while ((line = readLine()) != null) {
                            if (line.trim().indexOf(lineContentValue) != -1) {
                                    int index = line.trim().indexOf(lineContentValue);
                                    len = Long.parseLong(line.trim().substring(index + lineContentValue.length()));
                                break;
                            }
                        }

                    } catch (IOException exception) {
                        traceException = exception;
                        traceException.printStackTrace();

                        throw new FtpTimeoutException("Reading HEAD error!!!");
                    }
                } else {
                    log5.debug("Received an unknown response when connecting to the HTTP server: ");

                    // LOOP until Location header
                    try {
                        String line = null;
                        while (((line = readLine()) != null)) {
                            if (line.trim().startsWith("Location")) {
                                // free the connection before following the redirect
                                try { disconnect(); } catch (FtpListException e) { e.printStackTrace(); }
                                return getContentLength(line.trim().substring("Location :".length()).trim());
                            }
                        }
                    }
                    catch (IOException exception) {
                        traceException = exception;
                        traceException.printStackTrace();

                        throw new FtpTimeoutException("Reading HEAD error!!!");
                    }
                }
            }
            catch (IOException exception) {
                traceException = exception;
                traceException.printStackTrace();

                throw new FtpTimeoutException("Can't read line");
            }
        }
        catch (IOException exception) {
            traceException = exception;

            traceException.printStackTrace();

            throw new FtpTimeoutException("Send request error!");
        }
        finally {
            try {
                disconnect();
            }
            catch (FtpListException exception) {
                traceException = exception;

                traceException.printStackTrace();
            }
        }
        return len;
    }



    // POMOCNA METODA KOJA PROVERAVA VRACENU VREDNOST PREMA PRIPREMLJENOJ
    protected boolean readLineContains(String header, int lineIndex) throws IOException {
        boolean activeToRet = false;
        int indx;
        String scrtch;

        if ((indx =(scrtch = readLineAt(1)).toUpperCase().indexOf(header.toUpperCase())) != -1) {
            activeToRet= true;
        }
        return activeToRet;
    }

    protected HttpStatusCode parseResponseCode(String message) {

        HttpStatusCode valueToRet;
        if (message.indexOf("200 OK") != -1) {
            valueToRet = HttpStatusCode.OK_200;
        } else if (message.indexOf("301 Moved Permanently") != -1) {
            valueToRet = HttpStatusCode.MOVED_PERMANENTLY_301;
        } else if (message.indexOf("302 Found") != -1) {
            valueToRet = HttpStatusCode.FOUND_302;
        } else if (message.indexOf("307 Temporary Redirect") != -1) {
            valueToRet = HttpStatusCode.TEMPORARY_REDIRECT_307;
        } else if (message.indexOf("400 Bad Request") != -1) {
            valueToRet = HttpStatusCode.BAD_REQUEST_400;
        } else if (message.indexOf("401 ") != -1) {
            valueToRet = HttpStatusCode.UNAUTHORIZED_401;
        } else if (message.indexOf("403 Forbidden") != -1) {
            valueToRet = HttpStatusCode.FORBIDDEN_403;
        } else if (message.indexOf("404 Not Found") != -1) {
            valueToRet = HttpStatusCode.NOT_FOUND_404;
        } else if (message.indexOf("405 Method Not Allowed") != -1) {
            valueToRet = HttpStatusCode.METHOD_NOT_ALLOWED_405;
        } else if (message.indexOf("406 Not Acceptable") != -1) {
            valueToRet = HttpStatusCode.NOT_ACCEPTABLE_406;
        } else if (message.indexOf("407 Proxy Authentication Required") != -1) {
            valueToRet = HttpStatusCode.BAD_PROXY_AUTHENTICATION_407;
        } else if (message.indexOf("408 Request Timeout") != -1) {
            valueToRet = HttpStatusCode.REQUEST_TIMEOUT_408;
        } else if (message.indexOf("410 Gone") != -1) {
            valueToRet = HttpStatusCode.GONE_410;
        } else if (message.indexOf("411 Length Required") != -1) {
            valueToRet = HttpStatusCode.LENGTH_REQUIRED_411;
        } else if (message.indexOf("413 Request Entity Too Large") != -1) {
            valueToRet = HttpStatusCode.ENTITY_TOO_LARGE_413;
        } else if (message.indexOf("414 Request-URI Too Long") != -1) {
            valueToRet = HttpStatusCode.URI_TOO_LONG_414;
        } else if (message.indexOf("415 Unsupported Media Type") != -1) {
            valueToRet = HttpStatusCode.UNSUPPORTED_MEDIA_TYPE_415;
        } else if (message.indexOf("500 Internal Server Error") != -1) {
            valueToRet = HttpStatusCode.INTERNAL_SERVER_ERROR_500;
        } else if (message.indexOf("502 Bad Gateway") != -1) {
            valueToRet = HttpStatusCode.BAD_GATEWAY_502;
        } else if (message.indexOf("503 Service Unavailable") != -1) {
            valueToRet = HttpStatusCode.SERVICE_UNAVAILABLE_503;
        } else if (message.indexOf("504 Gateway Timeout") != -1) {
            valueToRet = HttpStatusCode.GATEWAY_TIMEOUT_504;
        } else if (message.indexOf("505 HTTP Version Not Supported") != -1) {
            valueToRet = HttpStatusCode.HTTP_VERSION_NOT_SUPPORTED_505;
        } else {
            valueToRet = HttpStatusCode.UNKNOWN;
        }
        return valueToRet;
    }
}
