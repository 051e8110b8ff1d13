/*
 * FtpException subtype thrown when sending server credentials or reading the replies fails.
 */
package unnamed;

public final class FtpLoginException extends FtpException
{
	public FtpLoginException(final String message)
	{
		super(message);
	}

	public FtpLoginException()
	{
	}
}
