/*
 * Gives AbstractSession an implementation that does no FTP work: connect and disconnect return
 * false, download and getLastModified return null, and getContentLength returns 0. The only state
 * is an int, stored by setDownloadedBytes and read back unchanged by getDownloadedBytes, kept in
 * the field named timeout.
 */
package unnamed;

import java.io.InputStream;
import java.util.Date;

@SuppressWarnings("PublicConstructor")
public class BaseFtpSession extends AbstractSession
{
	private int timeout;

	public BaseFtpSession(final FtpSettings config, final FtpSettings proxyConfig)
	{
		super(config, proxyConfig);
	}

	@Override
	public int getDownloadedBytes()
	{
		return timeout;
	}

	@Override
	public void setDownloadedBytes(final int timeout)
	{
		this.timeout = timeout;
	}

	@Override
	public boolean connect()
	{
		return false;
	}

	@Override
	public boolean disconnect()
	{
		return false;
	}

	@Override
	public InputStream download(final String fileName)
	{
		return null;
	}

	@Override
	public Date getLastModified(final String fileName)
	{
		return null;
	}

	@Override
	public long getContentLength(final String fileName)
	{
		return 0;
	}
}
