/*
 * Checked exception with optional message; extends Exception directly, so catching FtpException
 * misses it.
 */
package unnamed;

public final class FtpListException extends Exception
{
	public FtpListException(final String message)
	{
		super(message);
	}

	public FtpListException()
	{
	}
}
