/*
 * Implements the Connector operations over a plain socket by writing HTTP/1.0 requests by hand,
 * with a Basic Authorization header on each. Each public operation opens its own socket, sends one
 * request, reads the reply, and closes the socket again through disconnect, so socket, reader and
 * writer are set only while a call runs. A caller must not start a new call while one is in
 * progress, because every entry point refuses to run when socket is still set. When a reply
 * carries a Location header instead of a 200 status, download, getLastModified and
 * getContentLength follow it by calling themselves again with the new address.
 */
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.log4j.Logger;

public class DirectHttpConnector extends AbstractSession {

    protected static final Logger logger = Logger.getLogger(DirectHttpConnector.class);

    /**
     * Relative path prefix placed between the host part and a file name. The two-argument
     * constructor stores it with no leading slash and, when non-empty, with one trailing slash.
     * Otherwise it stays empty, so names resolve against the server root.
     */
    private String basePath = "";
    /**
     * Byte count of the body copied by the most recent successful download. It is an int, so it
     * can hold at most Integer.MAX_VALUE bytes.
     */
    private int downloadedBytes;

    @Override
    public int getDownloadedBytes() {
        return downloadedBytes;
    }

    @Override
    public void setDownloadedBytes(int downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    /**
     * Leaves basePath empty, so request paths are built as "/" followed directly by the file name.
     */
    public DirectHttpConnector(FtpSettings config) {

        super(config);
    }

    /**
     * Normalizes basePath so that "/" + basePath + fileName forms a single path. For example,
     * "/files/data" becomes "files/data/" and "reports/" stays as it is.
     */
    public DirectHttpConnector(FtpSettings config, String basePath){

        super(config);

        // A null, empty or whitespace-only argument skips normalization. Whitespace-only text is
        // then stored unchanged, while null becomes "" below.
        if (basePath != null && basePath.trim().length() != 0) {
            if(basePath.charAt(0) == '/'){

                // Only the first slash is removed, so "//a" becomes "/a". An argument of "/"
                // becomes "", and the next check then adds no trailing slash.
                basePath = basePath.replaceFirst("/", "");
            }
            if(basePath.length() != 0 && basePath.charAt(basePath.length() - 1) != '/'){

                basePath += "/";
            }
        }
        // The check is repeated here because null also reaches this line from the skipped branch
        // above.
        this.basePath = basePath != null ? basePath : "";
    }

    /**
     * Checks the credentials by sending a HEAD request for the base path. It returns true only on
     * a 200 status line. Statuses 301, 400, 401, 403, 502 and 505 raise FtpLoginException. Every
     * other status, including 302, 404 and UNKNOWN, returns false. The socket is always closed
     * before the method returns or throws on a status.
     */
    @Override
    public boolean connect() throws FtpException {

        logger.debug("NetConnectorDirectHTTP :: CONNECT funkcija ! ");

        // A set socket means another call has not yet reached disconnect. Reusing it would
        // interleave two requests on one connection.
        if( socket != null ){

            throw new FtpException("Client is already connected. Disconnect first.");
        }

        try {

            socket = new Socket(config.getHost(), config.getPort().intValue());
            reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            writer = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream())) ;
        } catch (IOException e) {

            e.printStackTrace();
            throw new FtpException("Create Socket Exception");
        }

        try {

            logger.debug("REQUEST :: HEAD http://" + config.host + ":" + config.port + "/" + basePath +" HTTP/1.0");
            sendCommand("HEAD http://" + config.host + ":" + config.port + "/" + basePath +" HTTP/1.0");
            logger.debug("REQUEST :: Host: " + config.host + ":" + config.port);
            sendCommand("Host: " + config.host + ":" + config.port);

            // The username and password are joined with a colon and Base64 encoded, as the HTTP
            // Basic scheme requires. The log line below masks this value.
            String str = "Authorization: Basic " + Base64Codec.encodeString(
                    config.getUsername() + ":" + config.getPassword()
            );
            logger.debug("REQUEST :: Authorization: Basic ********");
            sendCommand(str);

            // The empty line ends the request headers. Without it the server keeps waiting for
            // more headers and never replies.
            sendCommand("");
        } catch (IOException e) {

            e.printStackTrace();
            // Closing here clears socket, so the next call is not refused with "already
            // connected".
            try{disconnect();}catch (Exception ex){ex.printStackTrace();}
            throw new FtpException("Send User Name error");
        }

        String lineResponse = null;
        try {
            lineResponse = readLineAt(1);
        } catch (IOException e) {
            logger.debug("IOException prilikom citanja responsa sa servera !!!");
            e.printStackTrace();
            try{disconnect();}catch (Exception ex){ex.printStackTrace();}
            throw new FtpException("Can't read line !");
        }

        boolean result = false;
        HttpStatus responeStatus=parseStatus(lineResponse);

        // Disconnects before the status is examined, so the throwing branches below leave no open
        // socket behind.
        try{disconnect();}catch (Exception e){e.printStackTrace();}

        if(responeStatus == HttpStatus.OK_200){

            logger.debug("----------------------------------------------------");
            logger.debug("------------------- 200 OK -------------------------");
            logger.debug("----------------------------------------------------");
            result = true;
        }
        else if(responeStatus == HttpStatus.MOVED_PERMANENTLY_301){

            throw new FtpLoginException("ERROR HTTP 301 !\nZahtevani resursi su trajno premešteni! ");
        }
        else if(responeStatus == HttpStatus.BAD_REQUEST_400){

            throw new FtpLoginException("ERROR HTTP 400 !\nBad Request!");
        }
        else if(responeStatus == HttpStatus.UNAUTHORIZED_401){

            throw new FtpLoginException("Vaša licenca više nije važeca. \nMolimo vas obratite se našoj službi za produženje licence!");
        }
        else if(responeStatus == HttpStatus.FORBIDDEN_403){

            throw new FtpLoginException("ERROR HTTP 403 !\nForbidden access!");
        }
        else if(responeStatus == HttpStatus.BAD_GATEWAY_502){

            throw new FtpLoginException("ERROR HTTP 502 !\nBad Gateway!");
        }
        else if(responeStatus == HttpStatus.HTTP_VERSION_NOT_SUPPORTED_505){

            throw new FtpLoginException("ERROR HTTP 505 !\nHTTP verzija nije podržana!");
        }

        return result;
    }

    /**
     * Releases the writer, reader and socket in that order and clears all three, which lets the
     * next operation pass its socket guard. Fields that are already null are skipped, so a second
     * call simply returns true. That matters because the public operations call this from both
     * their redirect branches and their finally blocks.
     */
    @Override
    public boolean disconnect() throws FtpListException {

        logger.debug("NetConnectorDirectHTTP :: DISCONNECT funkcija ! ");

        try{
            if(writer!=null) {

                // Flushing first pushes any buffered request text out before the stream closes.
                writer.flush();
                writer.close();
            }

            if(reader!=null) {

                reader.close();
            }

            if(socket!=null){

                socket.close();
            }

            // The fields are cleared only after every close succeeds. If a close throws, they stay
            // set and FtpListException is raised.
            socket = null;
            reader = null;
            writer = null;
        }
        catch(Exception e){
            e.printStackTrace();
            throw new FtpListException("Disconnect exception!");
        }

        return true;
    }

    /**
     * Sends a GET request and returns the whole body held in memory, so the socket can be closed
     * in finally before the caller reads anything. It returns null when the reply is neither 200
     * nor carries a Location header. Redirects are followed through a recursive call, with no
     * limit on their number. downloadedBytes is reset and refilled only on the 200 path.
     */
    @Override
    public InputStream download(String fileUrl) throws FtpPasvException{

        InputStream ret = null;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        InputStream tempInputStream = null;

        logger.debug("NetConnectorDirectHTTP :: DOWNLOAD funkcija ! ");

        if( socket != null ){

            throw new FtpPasvException("Client is already connected. Disconnect first.");
        }

        try {

            socket = new Socket(config.getHost(), config.getPort().intValue());

            // The raw socket stream is kept separately because the status, headers and body below
            // are read from it directly. Going through reader could pull body bytes into its
            // character buffer, where the byte copy would never see them.
            tempInputStream = socket.getInputStream();
            reader = new BufferedReader(new InputStreamReader(tempInputStream));
            writer = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream())) ;


        } catch (IOException e) {
            e.printStackTrace();
            throw new FtpPasvException("Create Socket Exception");
        }

        try {

            // An absolute address is sent unchanged, for example a Location value from a redirect,
            // and no Host header is added. A relative name is appended to basePath under the
            // configured host and port.
            if(fileUrl.startsWith("http://")){

                logger.debug("REQUEST :: GET " + fileUrl + " HTTP/1.0");
                sendCommand("GET " + fileUrl + " HTTP/1.0");
            }
            else{

                logger.debug("REQUEST :: GET http://" + config.host + ":" + config.port + "/" + basePath + fileUrl +" HTTP/1.0");
                sendCommand("GET http://" + config.host + ":" + config.port + "/" + basePath + fileUrl +" HTTP/1.0");
                logger.debug("REQUEST :: Host: " + config.host + ":" + config.port);
                sendCommand("Host: " + config.host + ":" + config.port);
            }

            String str = "Authorization: Basic " + Base64Codec.encodeString(
                    config.getUsername() + ":" + config.getPassword()
            );
            logger.debug("REQUEST :: Authorization: Basic ********");
            sendCommand(str);

            sendCommand("");

            try {

                // Uses the overload that reads from the raw stream, keeping that stream positioned
                // just after the status line so the header loop can continue from there.
                if( responseContains("200 OK", tempInputStream) ){

                    // Cita zaglavlje dokle god ne procita prazan red
                    String linia;
                    while((linia = readResponse(tempInputStream)) != null &&
                            linia.length() != 1 && linia.length() != 0){

                    }

                    //Kada je prazan red procitan kao jedan znak, preskace se jos jedan bajt
                    if(linia.length() == 1){

                        tempInputStream.read();
                    }


                    // Copies the body in 8192-byte chunks until end of stream. HTTP/1.0 closes the
                    // connection after the body, so no Content-Length is needed to know where the
                    // body ends. A 20000-byte body arrives over several reads and leaves
                    // downloadedBytes at 20000.
                    byte[] reading = new byte[8192];
                    int currentReaded;

                    downloadedBytes = 0;
                    while (-1 != (currentReaded = tempInputStream.read(reading))) {


                        baos.write(reading, 0, currentReaded);
                        downloadedBytes += currentReaded;
                    }
                    baos.close();
                    tempInputStream.close();


                    try {

                        // A ByteArrayInputStream over the collected bytes stays readable after the
                        // socket is closed in finally.
                        ret = new ByteArrayInputStream(baos.toByteArray());
                    } catch (Exception e) {

                        e.printStackTrace();
                        throw new FtpPasvException("Ilegal socket action...");
                    }

                } else { // Odgovor servera se ne poklapa ni sa jednim od gore navedenih !!!



                    // Any status line without "200 OK" ends up here. The remaining header lines
                    // are read through reader, because the body is not wanted in this case.
                    logger.debug("Received an unknown response when connecting to the HTTP server: ");

                    try {

                        boolean coded = false;
                        String lineTxt = null;
                        while((lineTxt = readLine()) != null){

                            if(lineTxt.trim().startsWith("Location")){

                                coded = true;
                                break;
                            }
                        }
                        if(coded){

                                fileUrl = lineTxt.trim().substring("Location :".length()).trim();
                                try{disconnect();}catch (FtpListException e1){e1.printStackTrace();}
                                // Disconnecting first is required, because the recursive call
                                // refuses to run while socket is set. The finally block below then
                                // calls disconnect again on the cleared fields, which does
                                // nothing.
                                return ret = download(fileUrl);
                        }
                        else{
                                // No Location header was found, so the caller gets null instead of
                                // an exception.
                                return null;
                        }

                    } catch (IOException e) {e.printStackTrace();
                        throw new FtpPasvException("Reading HEAD error!!!");
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
                throw new FtpPasvException("Reading HEAD error!!!");
            }

        } catch (Exception e) {
            e.printStackTrace();
            // FtpPasvException raised inside, such as from the redirect branch, passes through
            // unchanged. Any other exception is wrapped as "Download error".
            throw e instanceof FtpPasvException ? (FtpPasvException) e : new FtpPasvException("Download error");
        } finally{ try{disconnect();}catch (FtpListException e1){e1.printStackTrace();} }

        return ret;
    }

    /**
     * Sends a HEAD request and returns the Last-Modified header parsed as a Date. It returns null
     * when the reply is 200 but has no such header, when it is not 200 and has no Location, or
     * when sending the request fails with an IOException. An unparsable date raises
     * FtpDataException.
     */
    @Override
    public Date getLastModified(String fileUrl) throws FtpDataException{

        Date dateFile = null;

        logger.debug("NetConnectorDirectHTTP :: GetDate funkcija ! ");

        if( socket != null ){

            throw new FtpDataException("Client is already connected. Disconnect first.");
        }

        try {

            socket = new Socket(config.getHost(), config.getPort().intValue());

            reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            writer = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream())) ;


        } catch (IOException e) {
            e.printStackTrace();
            throw new FtpDataException("Create Socket Exception");
        }

        try {

            if(fileUrl.startsWith("http://")){

                logger.debug("REQUEST :: HEAD " + fileUrl + " HTTP/1.0");
                sendCommand("HEAD " + fileUrl + " HTTP/1.0");
            }
            else{

                logger.debug("REQUEST :: HEAD http://" + config.host + ":" + config.port + "/" + basePath + fileUrl + " HTTP/1.0");
                sendCommand("HEAD http://" + config.host + ":" + config.port + "/" + basePath + fileUrl + " HTTP/1.0");
                logger.debug("REQUEST :: Host: " + config.host + ":" + config.port);
                sendCommand("Host: " + config.host + ":" + config.port);
            }

            String str = "Authorization: Basic " + Base64Codec.encodeString(
                    config.getUsername() + ":" + config.getPassword());
            logger.debug("REQUEST :: Authorization: Basic ********");
            sendCommand(str);
            logger.debug("REQUEST :: ");
            sendCommand("");

            try {

                // Here the status line is read through readLineAt(1) on reader, not from the raw
                // stream, since only headers are needed after a HEAD request.
                if (responseContains("200 OK", 1)) {

                    try {
                        String linia = "";
                        int sizePos = -1;

                        while ((linia = readLine()) != null) {

                            // The header name may appear anywhere on the trimmed line. The value
                            // is taken from just past "Last-Modified: " to the end of the line.
                            if ((sizePos = linia.trim().indexOf("Last-Modified: ")) != -1) {

                                try{
                                    // The pattern matches the fixed-width HTTP date, with day and
                                    // month names parsed in English. The trailing zone name, such
                                    // as GMT, is read through the z letter.
                                    SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH);
                                    dateFile = format.parse(linia.trim().substring(sizePos + "Last-Modified: ".length()));
                                }catch (ParseException pe){
                                    pe.printStackTrace();
                                    throw new FtpDataException("Cannot parse file date!");
                                }
                                // Stops at the first Last-Modified header, so any later header
                                // lines are left unread before disconnect.
                                break;
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        throw new FtpDataException("Reading HEAD error!!!");
                    }
                } else { // Odgovor servera se ne poklapa ni sa jednim od gore navedenih !!!


                    logger.debug("Received an unknown response when connecting to the HTTP server: ");

                    try {

                        boolean coded = false;
                        String lineTxt = null;
                        while((lineTxt = readLine()) != null){

                            if(lineTxt.trim().startsWith("Location")){

                                coded = true;
                                break;
                            }
                        }
                        if(coded){

                            // The same Location extraction as in download. The recursive HEAD
                            // request goes to the new address, and its result is returned
                            // directly.
                            fileUrl = lineTxt.trim().substring("Location :".length()).trim();
                            try{disconnect();}catch (FtpListException e1){e1.printStackTrace();}
                            return dateFile = getLastModified(fileUrl);
                        }
                        else{
                            return null;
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
            // An IOException from sendCommand lands here and is only printed, so the method
            // returns the still-null dateFile instead of throwing.
            e.printStackTrace();
        } finally{ try{disconnect();}catch (FtpListException e1){e1.printStackTrace();} }


        return dateFile;
    }

    /**
     * Sends a HEAD request and returns the Content-Length header value. It returns 0 when the
     * header is missing, when a non-200 reply has no Location, or when sending the request fails.
     * Redirects are followed recursively, as in download.
     */
    @Override
    public long getContentLength(String fileUrl) throws FtpTimeoutException{

        long fileSize = 0;

        logger.debug("NetConnectorDirectHTTP :: GetSize funkcija ! ");

        if( socket != null ){

            throw new FtpTimeoutException("Client is already connected. Disconnect first.");
        }

        try {

            socket = new Socket(config.getHost(), config.getPort().intValue());

            reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            writer = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream())) ;


        } catch (IOException e) {
            e.printStackTrace();
            throw new FtpTimeoutException("Create Socket Exception");
        }

        try {

            if(fileUrl.startsWith("http://")){

                logger.debug("REQUEST :: HEAD " + fileUrl + " HTTP/1.0");
                sendCommand("HEAD " + fileUrl + " HTTP/1.0");
            }
            else{

                logger.debug("REQUEST :: HEAD http://" + config.host + ":" + config.port + "/" + basePath + fileUrl + " HTTP/1.0");
                sendCommand("HEAD http://" + config.host + ":" + config.port + "/" + basePath + fileUrl + " HTTP/1.0");
                logger.debug("REQUEST :: Host: " + config.host + ":" + config.port);
                sendCommand("Host: " + config.host + ":" + config.port);
            }

            String str = "Authorization: Basic " + Base64Codec.encodeString(
                    config.getUsername() + ":" + config.getPassword());
            logger.debug("REQUEST :: Authorization: Basic ********");
            sendCommand(str);
            sendCommand("");

            try {

                if( responseContains("200 OK", 1) ){

                    String linija = "";
                    int sizePos = -1;

                    while((linija = readLine()) != null){

                        // Matches the first line containing "Content-Length: ". For example,
                        // "Content-Length: 20480" gives 20480.
                        if((sizePos = linija.trim().indexOf("Content-Length: ")) != -1){

                            // Long.parseLong throws NumberFormatException on a value with extra
                            // text. That exception is unchecked, so none of the IOException
                            // catches here handle it.
                            fileSize = Long.parseLong(linija.trim().substring(sizePos + "Content-Length: ".length()));
                            break;
                        }
                    }
                }
                else{ // Odgovor servera se ne poklapa ni sa jednim od gore navedenih !!!



                    logger.debug("Received an unknown response when connecting to the HTTP server: ");

                    try {

                        boolean coded = false;
                        String lineTxt = null;
                        while((lineTxt = readLine()) != null){

                            if(lineTxt.trim().startsWith("Location")){

                                coded = true;
                                break;
                            }
                        }
                        if(coded){

                            fileUrl = lineTxt.trim().substring("Location :".length()).trim();
                            try{disconnect();}catch (FtpListException e1){e1.printStackTrace();}
                            return fileSize = getContentLength(fileUrl);
                        }
                        else{
                            // Zero doubles as the "unknown" answer, so callers cannot tell it
                            // apart from a real empty file.
                            return 0;
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        throw new FtpTimeoutException("Reading HEAD error!!!");
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
                throw new FtpTimeoutException("Reading HEAD error!!!");
            }

        } catch (IOException e) {
            // An IOException from sendCommand is printed only, and the method falls through to
            // return the 0 already in fileSize.
            e.printStackTrace();
        } finally{ try{disconnect();}catch (FtpListException e1){e1.printStackTrace();} }



        return fileSize;
    }

    // Checks the status line only; the offset argument is not used
    protected boolean responseContains(String msg, int statusOffset) throws IOException
    {
        boolean result = false;

        final String lnTxt;

        // The test ignores case and looks for the text anywhere in the line. For example,
        // "HTTP/1.1 200 ok" matches "200 OK".
        if( (lnTxt = readLineAt(1)).toUpperCase().indexOf(msg.toUpperCase()) != -1 ) {

            result = true;
        }

        return result;
    }

    /**
     * Classifies a status line by plain substring tests in a fixed order, and the first match
     * wins. Apart from 401, each test needs the standard reason phrase exactly as written, so
     * "HTTP/1.1 404 NotFound" falls through to UNKNOWN. The test is case-sensitive, unlike
     * responseContains.
     */
    protected HttpStatus parseStatus(String response){

        HttpStatus ret;
            if(response.indexOf("200 OK")!=-1){
                ret=HttpStatus.OK_200;
            }
            else{
                if(response.indexOf("301 Moved Permanently")!=-1){
                    ret=HttpStatus.MOVED_PERMANENTLY_301;
                }
                else{
                    if(response.indexOf("302 Found")!=-1){
                        ret=HttpStatus.FOUND_302;
                    }
                    else{
                        if(response.indexOf("307 Temporary Redirect")!=-1){
                            ret=HttpStatus.TEMPORARY_REDIRECT_307;
                        }
                        else{
                            if(response.indexOf("400 Bad Request")!=-1){
                                ret=HttpStatus.BAD_REQUEST_400;
                            }
                            else{
                                // Only the code and a trailing space are required, so any 401
                                // reason phrase is accepted. Any earlier-tested status whose text
                                // contains "401 " would still have matched first.
                                if(response.indexOf("401 ")!=-1){
                                    ret=HttpStatus.UNAUTHORIZED_401;
                                }
                                else{
                                    if(response.indexOf("403 Forbidden")!=-1){
                                        ret=HttpStatus.FORBIDDEN_403;
                                    }
                                    else{
                                        if(response.indexOf("404 Not Found")!=-1){
                                            ret=HttpStatus.NOT_FOUND_404;
                                        }
                                        else{
                                            if(response.indexOf("405 Method Not Allowed")!=-1){
                                                ret=HttpStatus.METHOD_NOT_ALLOWED_405;
                                            }
                                            else{
                                                if(response.indexOf("406 Not Acceptable")!=-1){
                                                    ret=HttpStatus.NOT_ACCEPTABLE_406;
                                                }
                                                else{
                                                    if(response.indexOf("407 Proxy Authentication Required")!=-1){
                                                        ret=HttpStatus.BAD_PROXY_AUTHENTICATION_407;
                                                    }
                                                    else{
                                                        if(response.indexOf("408 Request Timeout")!=-1){
                                                            ret=HttpStatus.REQUEST_TIMEOUT_408;
                                                        }
                                                        else{
                                                            if(response.indexOf("410 Gone")!=-1){
                                                                ret=HttpStatus.GONE_410;
                                                            }
                                                            else{
                                                                if(response.indexOf("411 Length Required")!=-1){
                                                                    ret=HttpStatus.LENGTH_REQUIRED_411;
                                                                }
                                                                else{
                                                                    if(response.indexOf("413 Request Entity Too Large")!=-1){
                                                                        ret=HttpStatus.ENTITY_TOO_LARGE_413;
                                                                    }
                                                                    else{
                                                                        if(response.indexOf("414 Request-URI Too Long")!=-1){
                                                                            ret=HttpStatus.URI_TOO_LONG_414;
                                                                        }
                                                                        else{
                                                                            if(response.indexOf("415 Unsupported Media Type")!=-1){
                                                                                ret=HttpStatus.UNSUPPORTED_MEDIA_TYPE_415;
                                                                            }
                                                                            else{
                                                                                if(response.indexOf("500 Internal Server Error")!=-1){
                                                                                    ret=HttpStatus.INTERNAL_SERVER_ERROR_500;
                                                                                }
                                                                                else{
                                                                                    if(response.indexOf("502 Bad Gateway")!=-1){
                                                                                        ret=HttpStatus.BAD_GATEWAY_502;
                                                                                    }
                                                                                    else{
                                                                                        if(response.indexOf("503 Service Unavailable")!=-1){
                                                                                            ret=HttpStatus.SERVICE_UNAVAILABLE_503;
                                                                                        }
                                                                                        else{
                                                                                            if(response.indexOf("504 Gateway Timeout")!=-1){
                                                                                                ret=HttpStatus.GATEWAY_TIMEOUT_504;
                                                                                            }
                                                                                            else{
                                                                                                if(response.indexOf("505 HTTP Version Not Supported")!=-1) {
                                                                                                    ret = HttpStatus.HTTP_VERSION_NOT_SUPPORTED_505;
                                                                                                }
                                                                                                else{
                                                                                                    // Statuses with no test here, such as 201 or 304,
                                                                                                    // and reason phrases that differ from the expected
                                                                                                    // text, end up as UNKNOWN. In connect, UNKNOWN makes
                                                                                                    // the method return false.
                                                                                                    ret = HttpStatus.UNKNOWN;
                                                                                                }

                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        return ret;
    }

}
