/*
 * Holds one endpoint's host, port, username, password and int auth type, either as defaults or
 * filled from LicenseManager settings by the two factories. proxySettings reads the FTPProxy keys
 * and picks 102 when ProxyAuthorizationType equals NTLM ignoring case, and 101 otherwise.
 * serverSettings reads FTPServer, FTPPort, Username and Password and uses 100.
 */
package unnamed;

public final class FtpSettings
{
	public static FtpSettings proxySettings()
	{
	    int authType = 101;
        if (LicenseManager.getInstance().getSetting("ProxyAuthorizationType") != null &&
            LicenseManager.getInstance().getSetting("ProxyAuthorizationType").equalsIgnoreCase("NTLM"))
	        authType = 102;

        // Long.parseLong throws NumberFormatException when the port setting is missing or not a
        // number, so the factory fails instead of returning settings.
        return new FtpSettings(
			LicenseManager.getInstance().getSetting("FTPProxyHost"),
			Long.valueOf(Long.parseLong(LicenseManager.getInstance().getSetting("FTPProxyPort"))),
			LicenseManager.getInstance().getSetting("FTPProxyUsername"),
			LicenseManager.getInstance().getSetting("FTPProxyPassword"), authType);
	}

	public static FtpSettings serverSettings()
	{
		return new FtpSettings(
			LicenseManager.getInstance().getSetting("FTPServer"),
			Long.valueOf(Long.parseLong(LicenseManager.getInstance().getSetting("FTPPort"))),
			LicenseManager.getInstance().getSetting("Username"),
			LicenseManager.getInstance().getSetting("Password"), 100);
	}

	protected String	host		= "";
	protected Long		port		= 0L;
	protected String	username	= "";
	protected String	password	= "";
    protected int      authType    = 100;

	/**
	 * Leaves the defaults: empty strings, port 0 and auth type 100.
	 */
	public FtpSettings()
	{
	}

	public FtpSettings(String host, final Long port, final String username, final String password, final int authType)
	{
		this.host = host;
		this.port = port;
		this.username = username;
		this.password = password;
        this.authType = authType;
	}

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int value) {
        this.authType = value;
    }

	public String getHost()
	{
		return host;
	}

	public void setHost(String host)
	{
		this.host = host;
	}

	public String getPassword()
	{
		return password;
	}

	public Long getPort()
	{
		return port;
	}

	public void setPort(Long port)
	{
		this.port = port;
	}

	public String getUsername()
	{
		return username;
	}
}
