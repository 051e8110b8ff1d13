/*
 * Checked FTP failure with an optional message; the Site, Login and Quit exceptions extend it.
 */
package unnamed;

@SuppressWarnings("PublicConstructor")
public class FtpException extends Exception
{
	public FtpException(final String message)
	{
		super(message);
	}

	public FtpException()
	{
	}
}
