/*
 * Checks whether the next numbered packet file exists on the FTP server. configure builds the
 * ProtocolClient held in worker, through the proxy when the settings allow and directly otherwise.
 * hasNewPacket rebuilds it on every call, so changed settings take effect, and then asks the
 * server for the next packet file's length.
 */
package unnamed;

import org.apache.log4j.Logger;

public class PacketAlarm
{
	protected static final Logger logger = Logger.getLogger(PacketAlarm.class);

	private ProtocolClient worker;

	public PacketAlarm()
	{
		worker = null;
		configure();
	}

	public void configure()
	{
		FtpSettings serverSettings = FtpSettings.serverSettings();
        serverSettings.setAuthType(0);

		// Proxy or direct
        if(LicenseManager.getInstance().getSetting("FTPProxyUse").equals("yes") && (LicenseManager.getInstance().getSetting("FTPProxyHost") != null &&
                LicenseManager.getInstance().getSetting("FTPProxyPort") != null && LicenseManager.getInstance().getSetting("FTPProxyUsername") != null && LicenseManager.getInstance().getSetting("FTPProxyPassword") != null))
        {
            if (!LicenseManager.getInstance().getSetting("FTPProxyHost").trim().equals("") &&
                    !LicenseManager.getInstance().getSetting("FTPProxyPort").trim().equals("")) {

                FtpSettings proxySettings = FtpSettings.proxySettings();
                worker = new ProtocolClient(proxySettings, serverSettings);
            }
            else
            {
                // Starting direct link-in
                worker = new ProtocolClient(serverSettings);
            }
        }
        else
        {
            // Starting direct link-in
            worker = new ProtocolClient(serverSettings);
        }

	}

	public boolean hasNewPacket() throws FtpException, FtpTimeoutException, FtpListException
	{
		logger.debug("alarm()--------------");

		boolean alarm = false;
		configure();
		LicenseManager.getInstance().reset2();
		String packetNr2 = LicenseManager.getInstance().getSetting("PacketNumber");

		// A PacketNumber of 41 makes the request for 42.pkg, and a nonzero length means that
		// packet is on the server. A non-numeric setting throws NumberFormatException.
		int temp = Integer.valueOf(packetNr2).intValue();

		worker.isReady();
		if(worker.getLength((++temp) + ".pkg") != 0)
		{
			alarm = true;
		}
		worker.isAvailable();

		return alarm;
	}

}
