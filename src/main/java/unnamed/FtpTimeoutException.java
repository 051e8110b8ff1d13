/*
 * Checked exception with optional message; extends Exception directly, so catching FtpException
 * misses it.
 */
package unnamed;

public final class FtpTimeoutException extends Exception
{
	public FtpTimeoutException(final String message)
	{
		super(message);
	}

	public FtpTimeoutException()
	{
	}
}
