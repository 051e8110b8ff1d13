/*
 * Opens an FTP session through a proxy and prepares passive-mode downloads, reusing the socket,
 * reader, writer and helpers inherited from FtpDirectConnector. connect first logs in to the
 * proxy. It then sends SITE host:port so the proxy reaches the real server, and logs in there over
 * the same control connection. download must follow a successful connect: it sends PASV, stores
 * the address and port from the reply in inherited fields, and then hands off to the inherited
 * download.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.Socket;

public final class FtpProxyConnection extends FtpDirectConnector
{
	public FtpProxyConnection(FtpSettings proxyConfig, FtpSettings config)
	{
		super(proxyConfig, config);
	}

	@Override
	public boolean connect() throws FtpException
 	{
		// A non-null socket means a session is already open, so a second connect is refused
		// instead of replacing the old socket and streams.
		if(socket != null)
		{
			throw new FtpException("FTP is already connected. Disconnect first.");
		}

		try
		{
			// The TCP connection goes to the proxy, not to the target server; the Long port is
			// narrowed to int.
			socket = new Socket(proxyConfig.getHost(), proxyConfig.getPort().intValue());
			reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
			writer = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream()));
		}
		catch(final IOException e)
		{
			e.printStackTrace();
			throw new FtpException("Wrong proxy hostname:port!");
		}
		
		// Response after connecting to the proxy
		try
		{
			// Each step expects one reply code: 220 for a greeting, 331 after USER, 230 after
			// PASS. When checkResponse returns false, connect aborts with a plain FtpException,
			// while a read failure becomes the step's own exception type.
			if(!checkResponse("220"))
			{
				throw new FtpException("Received an unknown response when connecting to the proxy: ");
			}
		}
		catch(final IOException e)
		{
			e.printStackTrace();
			throw new FtpException("Can't read line");
		}

		// Proxy username
		try
		{
			sendCommand("USER " + proxyConfig.getUsername());
		}
		catch(final IOException e)
		{
			e.printStackTrace();
			throw new FtpException("Send Proxy Username error");
		}

		// Response after sending the username
		try
		{
			if(!checkResponse("331"))
			{
				throw new FtpException("Received an unknown response after sending the proxy Username: ");
			}
		}
		catch(final IOException e)
		{
			e.printStackTrace();
			throw new FtpException("Can't read line");
		}

		// Proxy password
		try
		{
			sendCommand("PASS " + proxyConfig.getPassword());
		}
		catch(final IOException e)
		{
			e.printStackTrace();
			throw new FtpException("Send Proxy Password error");
		}

		// Response after sending the password
		try
		{
			if(!checkResponse("230"))
			{
				throw new FtpException("Unable to login onto the Proxy with the supplied usarname-password: ");
			}
		}
		catch(final IOException e)
		{
			e.printStackTrace();
			throw new FtpException("Can't read line");
		}

		// SITE has to be here, because we are connecting to a proxy server...
		try
		{
			// SITE carries the real server as host:port, for example host files and port 21 give
			// SITE files:21. The reply checked next is that server's 220 greeting, relayed by the
			// proxy.
			sendCommand("SITE " + config.getHost() + ":" + config.getPort().intValue());
		}
		catch(final IOException e)
		{
			// From here on, failures use FtpSiteException or FtpLoginException, both FtpException
			// subtypes, so callers can tell which stage broke.
			throw new FtpSiteException();
		}

		// Response after connecting to the server
		try
		{
			if(!checkResponse("220"))
			{
				throw new FtpException("Received an unknown response when connecting to the FTP Server: ");
			}
		}
		catch(final IOException e)
		{
			e.printStackTrace();
			throw new FtpSiteException("Can't read line");
		}

		// USER
		try
		{
			sendCommand("USER " + config.getUsername()); // Send username
		}
		catch (final IOException e)
		{
			throw new FtpLoginException();
		}

		// Response to username
		try
		{
			if(!checkResponse("331"))
			{
				throw new FtpException("Received an unknown response after sending the Server Username: ");
			}
		}
		catch(final IOException e)
		{
			e.printStackTrace();
			throw new FtpLoginException("Can't read line");
		}

		// PASS
		try
		{
			sendCommand("PASS "+config.getPassword()); // Send password
		}
		catch (IOException e)
		{
			throw new FtpLoginException();
		}

		// Response to password
		try
		{
			if(!checkResponse("230"))
			{
				throw new FtpException("Unable to login onto the Server with the supplied usarname-password: ");
			}
		}
		catch(final IOException e)
		{
			e.printStackTrace();
			throw new FtpLoginException("Can't read line");
		}
		
		// True is the only normal result; every failure throws.
		return true;
	}
	
	@Override
	public InputStream download(final String filename) throws FtpPasvException
	{
		try
		{
			sendCommand("PASV ");
		}
		catch (final IOException e)
		{
			e.printStackTrace();
			throw new FtpPasvException("Can't send PASV to ftp server");
		}

		try
		{
			// A null reply means the control connection closed, so the download fails before
			// parsing.
			final String response = readLine();
			if (response == null)
			{
				throw new FtpPasvException("Can't read line");
			}
			if (response != null)
			{
				System.out.println(response);
				if (response.startsWith("227"))
				{
					// Then, we get the IP address and the Port
					final String ip_port =
							response.substring(response.indexOf('(') + 1, response.lastIndexOf(')'));

					tokens = ip_port.split(",");
					lastResponse = tokens[0] + "." + tokens[1] + "." + tokens[2] + "." + tokens[3];
					counter = (Integer.parseInt(tokens[4]) << 8) + Integer.parseInt(tokens[5]);
				}
				else
				{
					// pasv not working
					throw new FtpPasvException("FTP received an unknown response when connecting to the FTP server: ");
				}
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			throw new FtpPasvException("Can't read line");
		}

		// Delegates only after lastResponse and counter have been set from the PASV reply;
		// super.download then asks for a fresh passive port of its own.
		InputStream inputStream = super.download(filename);

		return inputStream;
	}
}
