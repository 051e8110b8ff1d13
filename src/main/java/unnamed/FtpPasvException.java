/*
 * Checked exception that FtpProxyConnection.download throws when sending or answering PASV fails.
 */
package unnamed;

public final class FtpPasvException extends Exception
{
	public FtpPasvException(final String message)
	{
		super(message);
	}

	public FtpPasvException()
	{
	}
}
