/*
 * Checked exception with optional message; extends Exception directly, so catching FtpException
 * misses it.
 */
package unnamed;

public final class FtpDataException extends Exception
{
	public FtpDataException(final String message)
	{
		super(message);
	}

	public FtpDataException()
	{
	}
}
