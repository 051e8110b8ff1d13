/*
 * Declares the operations a remote file session provides: opening and closing a connection,
 * downloading a file, reading a file's size and modification time, and tracking a downloaded-byte
 * count.
 */
package unnamed;

import java.io.InputStream;
import java.util.Date;

public interface Connector {

    public boolean connect() throws FtpException;

    public boolean disconnect() throws FtpListException;

    public InputStream download(String fileName) throws FtpPasvException;

    public int getDownloadedBytes();
    public void setDownloadedBytes(int downloadedBytes);

    public Date getLastModified(String fileName) throws FtpDataException;

    public long getContentLength(String fileName) throws FtpTimeoutException;
}
