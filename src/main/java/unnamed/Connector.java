package unnamed;

import java.io.InputStream;
import java.util.Date;

public interface Connector {

    public boolean connect();

    public boolean disconnect();

    public InputStream download(String fileName);

    public int getDownloadedBytes();
    public void setDownloadedBytes(int downloadedBytes);

    public Date getLastModified(String fileName);

    public long getContentLength(String fileName);
}
