/*
 * Base for connection sessions. It holds the socket, reader and writer that subclasses set up, and
 * gives them helpers that write CRLF-terminated commands and read replies by line or by byte. Each
 * command send replaces the shared timer with a new one, which schedules a ConnectionCloser for
 * this session after 1,000,000 ms. Each read helper cancels that timer, so a read after a command
 * stops the pending close.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.util.Timer;

import lombok.SneakyThrows;

import org.apache.log4j.Logger;

public abstract class AbstractSession implements Connector {
    // Promenljiva za logovanje
    final protected static Logger log = Logger.getLogger(AbstractSession.class);

    /**
     * A null socket means not connected: sendCommand refuses to write then, and it clears the
     * socket when a write fails.
     */
    protected Socket socket = null;
    protected BufferedReader reader = null;
    protected BufferedWriter writer = null;
    protected String[] tokens;
    protected String lastResponse;
    protected FtpSettings config;
    /**
     * Set only by the two-argument constructor and null otherwise.
     */
    protected FtpSettings proxyConfig;
    protected int counter = 0;
    protected Timer timer = new Timer();

    public AbstractSession(FtpSettings conf) {
        this.config = conf;
    }

    /**
     * Argument order matters: the first settings become proxyConfig and the second become the
     * target config.
     */
    public AbstractSession(FtpSettings sett, FtpSettings sett2) {
        this.proxyConfig = sett;
        this.config = sett2;
    }

    @SneakyThrows
    protected void sendCommand(String command) throws IOException {
        // A cancelled Timer cannot schedule again, so a fresh one replaces it on every send.
        timer.cancel();
        timer.purge();
        timer = new Timer();
        // 1000*1000L is 1,000,000 ms, about 16.7 minutes; the timer is armed even if the
        // connection check below then throws.
        timer.schedule(new  ConnectionCloser(this), 1000*1000L);

        if (this.socket == null) {
            throw new IOException("Client is not connected.");
        }

        try {
            log.debug(command);
            writer.write(command + "\r\n");
            writer.flush();
        }
        catch (IOException ex) {
            // Dropping the socket makes every later send fail fast with "Client is not connected."
            this.socket = null;
            throw ex;
        }
    }

    /**
     * Reads lines up to end of stream or the first blank line, and keeps the last line whose
     * trimmed text starts with startValue, dropping startValue plus one character. For
     * "Content-Length" and "Content-Length: 42" it drops 15 characters and returns " 42". The
     * Math.min makes an exact match return "". It returns null if reader is unset or nothing
     * matches.
     */
    @SneakyThrows
    protected String readValue(String startValue) throws IOException {
        String response = null;
        timer.cancel();
        if(this.reader!=null){
            log.debug("reader :: "+reader);
            String line = reader.readLine();
            while(line!=null && !line.trim().isEmpty()){
                log.debug("reader :: "+line);
                if (line.trim().startsWith(startValue)) {
                    response = line.trim().substring(Math.min(startValue.length() + 1, line.trim().length()));
                }
                line = reader.readLine();
            }
        }
        log.debug("Response :: "+response);
        return response;
    }

    @SneakyThrows
    protected String readLine() throws IOException {
        String response = null;
        timer.cancel();
        if(this.reader!=null){
            log.debug("reader :: "+reader);
            response = this.reader.readLine();
        }
        log.debug("Response :: "+response);
        return response;
    }

    /**
     * Skips lineNum-1 lines and returns the next one, so 3 returns the third line read, while 0 or
     * 1 return the very next line.
     */
    @SneakyThrows
    protected String readLineAt(int lineNum) throws IOException {
        timer.cancel();

        String resp = null;
        if(lineNum>=2) {
            for(int i=0; i<lineNum-1; i++) {
                resp = this.reader.readLine();
                log.debug("Response :: "+resp);
            }
        }
        resp = this.reader.readLine();
        log.debug("Response :: "+resp);
        return resp;
    }

    /**
     * Collects bytes until end of stream or a CR (13). The CR is consumed but not kept, and any
     * following LF stays unread. The bytes are decoded with the platform charset, so an immediate
     * CR gives "".
     */
    @SneakyThrows
    protected String readResponse( InputStream in) throws IOException
    {
        String result = null;

        timer.cancel();
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();

        int c;
        int i=0;

        // cita do kraja toka ili do znaka CR
        while( -1 != (c = in.read()) && c!=13)
        {
            byteStream.write(c);
        }

        byteStream.close();
        result = new String(byteStream.toByteArray());

        log.debug("!!!!!!!!!!! RESULT - MASALA: " + result);
        log.debug("!!!!!!!!!!!! RESULT SIZE: " + result.length() + " !!!!!!!!!!!!");

        return result;
    }

    protected boolean responseContains(String ins, InputStream res) throws IOException
    {
        boolean found = false;
        String result;

        // Reads a single CR-terminated response and tests for ins anywhere in it.
        result = readResponse( res);

        if(result.indexOf(ins) >= 0)
        {
            found = true;
        }

        return found;
    }
}
