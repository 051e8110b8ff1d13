/*
 * FtpException subtype that the proxy connect throws when the SITE step fails.
 */
package unnamed;

public final class FtpSiteException extends FtpException
{
	public FtpSiteException(final String message)
	{
		super(message);
	}

	public FtpSiteException()
	{
	}
}
