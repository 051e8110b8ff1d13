/*
 * A plain-socket FTP client session. connect opens the control connection, reads the 220 greeting
 * and logs in with USER and PASS, then sends PASV and keeps the passive data host and port in the
 * inherited fields lastResponse and counter. download, getLastModified and getContentLength send
 * further commands over the reader and writer that connect sets up, and download opens a separate
 * data socket to the stored address. checkResponse reads whole multi-line replies; on a successful
 * 230 login it also updates the "SuperMask" setting in LicenseManager and passes the old and new
 * values to DocumentFilter. disconnect sends QUIT and clears the socket, reader and writer so
 * connect can be called again.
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
import java.util.TimeZone;

import org.apache.log4j.Logger;

public class FtpDirectConnector
        extends AbstractSession {
    private static final Logger log6 = Logger.getLogger(FtpDirectConnector.class);
    /**
     * Byte count of the most recent download; download resets it to 0 just before its read loop
     * and adds each chunk, and the overridden accessors expose it.
     */
    private int bytesRead;

    @Override
    public int getDownloadedBytes() {
        return this.bytesRead;
    }

    @Override
    public void setDownloadedBytes(int downloadedBytes) {
        this.bytesRead = downloadedBytes;
    }

    public FtpDirectConnector(FtpSettings config) {
        super(config);
    }

    protected FtpDirectConnector(FtpSettings config, FtpSettings proxyConfig) {
        super(config, proxyConfig);
    }


    /**
     * Runs four exchanges in order: greeting (220), USER (331), PASS (230), then PASV (227). Each
     * send or read failure becomes an FtpException, and a wrong reply to the first three steps
     * closes the control socket first.
     */
    @Override
    public boolean connect() throws FtpException {
        log6.debug("NetConnectorDirectFTP :: CONNECT funkcija !");
        String response = null;
        // closeControlSocket and disconnect both null the socket, which is what lets connect run
        // again after either of them.
        if (this.socket != null) {
            throw new FtpException("FTP is already connected. Disconnect first.");
        }
        try {
            this.socket = new Socket(this.config.getHost(), this.config.getPort().intValue());
            this.reader = new BufferedReader(new InputStreamReader(this.socket.getInputStream()));
            this.writer = new BufferedWriter(new OutputStreamWriter(this.socket.getOutputStream()));
        } catch (IOException ex) {
            ex.printStackTrace();
            throw new FtpException("Create Socket Exception");
        }

        boolean connected = false;
        try {
            // checkResponse consumes every line of a multi-line greeting, so the next readLine
            // starts at the reply to USER.
            connected = checkResponse("220");
        } catch (IOException e) {

            e.printStackTrace();
            throw new FtpException("Can't read line");
        }
        if (!connected) {
            closeControlSocket();
            throw new FtpException("FTP received an unknown response when connecting to the FTP server: ");
        }

        try {
            sendCommand("USER " + this.config.getUsername());
        } catch (IOException e) {
            e.printStackTrace();
            throw new FtpException("Send User Name error");
        }
        try {
            // Only 331 (password required) is accepted here; a server that logs the user in
            // straight after USER with 230 makes connect fail.
            connected = checkResponse("331");
        } catch (IOException e) {
            e.printStackTrace();
            throw new FtpException("Can't read line");
        }
        if (!connected) {
            closeControlSocket();
            throw new FtpException("FTP received an unknown response after sending the user: ");
        }

        try {
            sendCommand("PASS " + this.config.getPassword());
        } catch (IOException e) {
            e.printStackTrace();
            throw new FtpException("Send User Password error");
        }
        try {
            // Besides checking the code, checkResponse updates the SuperMask setting when it sees
            // a successful 230.
            connected = checkResponse("230");
        } catch (IOException e) {
            e.printStackTrace();
            throw new FtpException("Can't read line");
        }
        if (!connected) {
            closeControlSocket();
            throw new FtpLoginException("FTP was unable to log in with the supplied password: ");
        }

        try {
            sendCommand("PASV ");
        } catch (IOException e) {
            e.printStackTrace();
            throw new FtpException("Can't send PASV to ftp server");
        }
        try {
            response = readLine();
        } catch (IOException e) {
            e.printStackTrace();
            throw new FtpException("Can't read line");
        }
        // If the stream has ended and readLine returns null, parsing is skipped and connect still
        // returns true.
        if (response != null) {
            log6.debug("Response :: " + response);
            if (!response.startsWith("227")) {
                throw new FtpException("FTP received an unknown response when connecting to the FTP server: ");
            }
            // The 227 reply carries the data address as (h1,h2,h3,h4,p1,p2)
            this.tokens = response.substring(response.indexOf(40) + 1, response.lastIndexOf(')')).split(",");
            this.lastResponse = this.tokens[0] + "." + this.tokens[1] + "." + this.tokens[2] + "." + this.tokens[3];
            this.counter = (Integer.parseInt(this.tokens[4]) << 8) + Integer.parseInt(this.tokens[5]);
        }
        return true;
    }


    /**
     * QUIT is sent but its reply is never read. If sending fails, the exception is thrown before
     * the socket is closed, so the fields stay set.
     */
    @Override
    public boolean disconnect() throws FtpListException {
        log6.debug("NetConnectorDirectFTP :: DISCONNECT funkcija ! ");
        try {
            sendCommand("QUIT");
        } catch (IOException e) {
            e.printStackTrace();
            throw new FtpListException("send quit error - disconnect");
        }
        if (this.socket != null) {
            try {
                this.socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            this.socket = null;
        }
        // The reader and writer are dropped without being closed; closing the socket already
        // closes its streams.
        if (this.reader != null) {
            this.reader = null;
        }
        if (this.writer != null) {
            this.writer = null;
        }
        return true;
    }


    /**
     * Buffers the whole remote file in memory and returns it as a stream. Setup failures throw
     * FtpPasvException, while failures during or after RETR return null.
     */
    @Override
    public InputStream download(String path) throws FtpPasvException {
        log6.debug("NetConnectorDirectFTP :: DOWNLOAD funkcija ! ");
        ByteArrayInputStream returnStream = null;

        try {
            sendCommand("type i");
        } catch (IOException e) {
            e.printStackTrace();
            throw new FtpPasvException("Can't send list to ftp server");
        }
        String response = null;
        try {
            response = readLine();
        } catch (IOException e) {
            e.printStackTrace();
            throw new FtpPasvException("Can't read line");
        }
        // A null reply passes through; only a reply that is present but not 200 aborts.
        if ((response != null) && (!response.startsWith("200"))) {
            throw new FtpPasvException("FTP received an unknown response when connecting to the FTP server: " + response);
        }
        try {
            // A fresh PASV is issued here, so the data socket goes to the address and port in this
            // reply rather than the one kept from connect.
            sendCommand("PASV ");
            response = readLine();
        } catch (IOException e) {
            e.printStackTrace();
            throw new FtpPasvException("Can't send PASV to ftp server");
        }
        if ((response != null) && (!response.startsWith("227"))) {
            throw new FtpPasvException("FTP received an unknown response when connecting to the FTP server: " + response);
        }
        if (response != null) {
            this.tokens = response.substring(response.indexOf(40) + 1, response.lastIndexOf(')')).split(",");
            this.lastResponse = this.tokens[0] + "." + this.tokens[1] + "." + this.tokens[2] + "." + this.tokens[3];
            this.counter = (Integer.parseInt(this.tokens[4]) << 8) + Integer.parseInt(this.tokens[5]);
        }
        try {
            // RETR is sent before the data socket connects. The 150 reply is read only after the
            // whole transfer, so it waits on the control stream during the loop.
            sendCommand("retr " + path);

            Socket downloaderSocket = new Socket(this.lastResponse, this.counter);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();

            try {
                InputStream ins = downloaderSocket.getInputStream();
                byte[] buffer = new byte[8192];
                this.bytesRead = 0;

                int read;
                // Chunk sizes depend on the stream. For a 20000-byte file, bytesRead ends at 20000
                // whatever the chunking.
                while (-1 != (read = ins.read(buffer))) {
                    bos.write(buffer, 0, read);
                    this.bytesRead += read;
                }
                bos.close();
                ins.close();
            } finally {
                downloaderSocket.close();
            }
            returnStream = new ByteArrayInputStream(bos.toByteArray());

            log6.debug("RESULT SIZE :: " + returnStream.available());
            // Closing a ByteArrayInputStream has no effect, so the returned stream stays readable.
            returnStream.close();

            // The transfer counts as good only after 150 followed by 226. Any other code discards
            // the downloaded data, and a null first reply keeps it.
            response = readLine();
            if (response != null) {
                if (!response.startsWith("150")) {
                    log6.debug("FTP received an unknown response when connecting to the FTP server: " + response);

                    returnStream = null;
                } else {
                    response = readLine();
                    if ((response == null) || (!response.startsWith("226"))) {
                        log6.debug("FTP received an unknown response when connecting to the FTP server: " + response);

                        returnStream = null;
                    }
                }
            }
        } catch (IOException e) {

            returnStream = null;
            e.printStackTrace();
        }
        return returnStream;
    }


    /**
     * Sends MDTM and parses a 213 reply as a yyyyMMddHHmmss timestamp in UTC. Any other code, or a
     * null reply, returns null; read, send and parse failures each throw FtpDataException.
     */
    @Override
    public Date getLastModified(String path) throws FtpDataException {
        log6.debug("NetConnectorDirectFTP :: GET_DATE funkcija ! ");
        String response = null;
        Date date = null;
        try {
            sendCommand("mdtm " + path);
            try {
                response = readLine();
            } catch (IOException e) {
                e.printStackTrace();
                throw new FtpDataException("Can't read line");
            }
            if (response != null) {
                log6.debug("Response :: " + response);
                if (!response.startsWith("213")) {
                    log6.debug("FTP received an unknown response when connecting to the FTP server: " + response);

                    date = null;
                } else {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                    try {
                        // substring(4) drops the three-digit code and the space that follows it.
                        date = sdf.parse(response.substring(4).trim());
                    } catch (ParseException e) {
                        e.printStackTrace();
                        throw new FtpDataException("Can't parse date");
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw new FtpDataException("Can't send mdtm to ftp server");
        }
        return date;
    }


    /**
     * Sends SIZE and returns the number after "213 ", so "213 1048576" gives 1048576. Another code
     * or a null reply gives 0, which looks the same as an empty file.
     */
    @Override
    public long getContentLength(String path) throws FtpTimeoutException {
        log6.debug("NetConnectorDirectFTP :: GET_SIZE funkcija ! ");
        String response = null;
        long size = 0L;
        try {
            sendCommand("size " + path);
            try {
                response = readLine();
            } catch (IOException e) {
                e.printStackTrace();
                throw new FtpTimeoutException("Can't read line");
            }
            if (response != null) {
                log6.debug(response);
                if (!response.startsWith("213")) {
                    log6.debug("FTP received an unknown response when connecting to the FTP server: " + response);

                    size = 0L;
                } else {
                    // No trim is applied; text that is not a plain number raises
                    // NumberFormatException to the caller.
                    size = Long.parseLong(response.substring(4));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw new FtpTimeoutException("Can't send size to ftp server");
        }
        return size;
    }

    /**
     * Called only from connect after a wrong reply, when the socket is known to be non-null.
     */
    private void closeControlSocket() {
        try {
            this.socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.socket = null;
        this.reader = null;
        this.writer = null;
    }

    /**
     * Returns true only if every line of the reply starts with validCode. For "230-Welcome" then
     * "230 Logged in", both lines are read and the loop stops at the second, whose fourth
     * character is a space.
     */
    protected boolean checkResponse(String validCode) throws IOException {
        boolean success = true;
        String response = null;
        // Read every line of a (possibly multi-line) reply; the last one has a space after the code
        do {
            if (((response = readLine()) == null) || (!response.startsWith(validCode))) {
                success = false;
            }

        } while ((response != null) && (response.charAt(3) != ' '));
        if ((validCode.equals("230")) && (success)) {
            LicenseManager.enabled = true;
            // The old SuperMask stays 0 when the stored setting is missing or not numeric, since
            // Long.valueOf throws NumberFormatException for both.
            int superMask = 0;
            try {
                superMask = Long.valueOf(LicenseManager.getInstance().getSetting("SuperMask")).intValue();
            } catch (NumberFormatException e1) {
                e1.printStackTrace();
            }
            // Stores whatever follows the code on the final 230 line, so "230 7" saves "7".
            // response is non-null here because success implies the last line was read.
            LicenseManager.getInstance().setSetting("SuperMask", response.substring(3).trim());


            // Long values are narrowed to int, keeping only the low 32 bits. A non-numeric new
            // value throws NumberFormatException out of checkResponse.
            DocumentFilter.getInstance().bindDocumentType(superMask, Long.valueOf(LicenseManager.getInstance().getSetting("SuperMask")).intValue());
        }
        return success;
    }
}
