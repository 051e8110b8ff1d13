package unnamed;

import java.io.InputStream;
import java.util.Date;

/**
 * Klasa ProtocolClient vrsi konektovanje na server preko izabranog konektora
 */
public final class ProtocolClient
{
    //	klasa koja omogucava konektovanje
    protected AbstractSession delegate = null;
    
    
    /**
     * Konstruktor prima objekat ftp konfiguraciju
     */
    public  ProtocolClient(FtpSettings conf)	   					
	{
    	switch(conf.getAuthType())			
    	{
    		case 0:
    			delegate = new FtpDirectConnector(conf);
    			break;
    		case 100:	
    			delegate = new DirectHttpConnector(conf);
    			break;
    		
    		default:						delegate = new DirectHttpConnector(conf);
    	}
    }

    public  ProtocolClient(FtpSettings conf, String javniKljuc)
    {
        switch(conf.getAuthType())
        {
            case 0:
                delegate = new FtpDirectConnector(conf);
                break;
            case 100:
                delegate = new DirectHttpConnector(conf, javniKljuc);
                break;

            default:						delegate = new DirectHttpConnector(conf, javniKljuc);
        }
    }
    
    /**
     * Konstruktor: nacin konektovanja odredjuje prva konfiguracija
     * @param conf konfiguracija po kojoj se bira konektor
     * @param proxy druga konfiguracija
     */
    public  ProtocolClient(FtpSettings conf, FtpSettings proxy)	   					
	{
    	switch(conf.getAuthType())
    	{
    		case 100:	
    			delegate = new DirectHttpConnector(conf);
    			break;
    		case 101:	
    			delegate = new NetConnectorProxyHttp(conf,proxy);
    			break;
    		case 102:		
    			delegate = new ProxyHttpNtlmConnector(conf,proxy);
    			break;
    		case 1:	
    			delegate = new FtpProxyConnection(conf,proxy);
    			break;
    		case 2:	
    			delegate = new BaseFtpSession(conf,proxy);
    			break;
    		case 0:	
    			delegate = new FtpDirectConnector(proxy);
    			break;	
    		case 3:	
    			delegate = new NoOpFtpSession(conf,proxy);
    			break;
    		default:						delegate = new DirectHttpConnector(proxy);
    	}
    	

	}

    /**
     * Konstruktor: nacin konektovanja odredjuje prva konfiguracija
     * @param conf konfiguracija po kojoj se bira konektor
     * @param proxy druga konfiguracija
     */
    public  ProtocolClient(FtpSettings conf, FtpSettings proxy, String javniKljuc)
    {
        switch(conf.getAuthType())
        {
            case 100:
                delegate = new DirectHttpConnector(conf, javniKljuc);
                break;
            case 101:
                delegate = new NetConnectorProxyHttp(conf,proxy, javniKljuc);
                break;
            case 102:
                delegate = new ProxyHttpNtlmConnector(conf,proxy, javniKljuc);
                break;
            case 1:
                delegate = new FtpProxyConnection(conf,proxy);
                break;
            case 2:
                delegate = new BaseFtpSession(conf,proxy);
                break;
            case 0:
                delegate = new FtpDirectConnector(proxy);
                break;
            case 3:
                delegate = new NoOpFtpSession(conf,proxy);
                break;
            default:						delegate = new DirectHttpConnector(proxy, javniKljuc);
        }


	}

	public int getSize() 
	{
		return delegate.getDownloadedBytes();
	}

	// brojac preuzetih bajtova se uvek vraca na nulu
	public void setPosition(int packetProgress) 
	{
		delegate.setDownloadedBytes(0);
	}
	
	/**
     * Metoda vrsi konektovanje
     * @return boolean oznaka da li je uspesno konektovanje
     */
    public boolean isReady() throws FtpException
    {
    	return delegate.connect();
    }

    /**
     * Metoda vrsi zatvaranje konekcije
     * @return boolean oznaka da li je uspesno zatvaranje konekcije
     */
    public boolean isAvailable() throws FtpListException
    {
    	return delegate.disconnect();
    }
    
    /**
     * Metoda vrsi preuzimanja datoteke
     * @param id naziv snimka
     * @return InputStream objekat tipa InputStream u kome je snimljen paket
     */
    public InputStream openStream(String id) throws FtpPasvException
    {
    	return delegate.download(id);
    }
    
    /**
     * Metoda vraca vreme poslednje modifikacije datoteke
     * @param fileName naziv datoteke
     * @return Date objekat tipa Date koji predstavlja datum poslednje modifikacije
     */
    public Date getDate(String fileName) throws FtpDataException
    {
    	return delegate.getLastModified(fileName);
    }
    
    /**
     * Metoda vraca velicinu datoteke u bajtovima
     * @param fileName naziv datoteke
     * @return long vrednost velicine datotke
     */
    public long getLength(String fileName) throws FtpTimeoutException
    {
    	return delegate.getContentLength(fileName);
    }



}
