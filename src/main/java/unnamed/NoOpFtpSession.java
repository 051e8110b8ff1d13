/*
 * Repeats BaseFtpSession's inert results explicitly: connect and disconnect return false, download
 * and getLastModified return null, and getContentLength returns 0. The stored int is inherited
 * unchanged.
 */
package unnamed;

import java.io.InputStream;
import java.util.Date;

public final class NoOpFtpSession extends BaseFtpSession
{
	public NoOpFtpSession(final FtpSettings config, final FtpSettings proxyConfig)
	{
		super(config, proxyConfig);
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
