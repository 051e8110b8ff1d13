/*
 * FtpException subtype with optional message, so catching FtpException also catches it.
 */
package unnamed;

public final class FtpQuitException extends FtpException
{
	public FtpQuitException(final String message)
	{
		super(message);
	}

	public FtpQuitException()
	{
	}
}
