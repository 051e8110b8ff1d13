/*
 * SwingWorker that synchronizes packages in the background. It connects through a ProtocolClient,
 * directly or via a configured proxy, and totals the sizes of the consecutively numbered packages
 * after the last installed one. It then downloads each package, unpacks it into an index list and
 * a path-to-bytes table, and queues both on the CommandProcessor. The progress getters read the
 * byte totals and the client's per-package counter, so a UI can poll them while the worker runs.
 * downloadPackages ends by storing the last processed package number, its date and the update time
 * in the license settings.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.sql.SQLException;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import lombok.SneakyThrows;

import org.apache.log4j.Logger;
import org.apache.tools.bzip2.CBZip2InputStream;

/**
 * Klasa koja pokrece proces sinhronizacije, tj. preuzimanja dostupnih novih/ažuriranih <br>
 * verzija dokumenata, na ftp serveru. 
 * Poziva metode za konektovanje i download-ovanje paketa matadokumenata. 
 * Izvrsava unpacking i pocetak insert-ovanja novoovucenih dokumenata u lokalni sistem.
 * 
 *
 */
public class PackageDownloader extends SwingWorker{

	//	referenca za logovanje
	final Logger log = Logger.getLogger(PackageDownloader.class);
	/** A package holds only the program's own commands, collections, dates and byte arrays; any other class is refused. */
	static final ObjectInputFilter PACKAGE_CLASSES = ObjectInputFilter.Config.createFilter("java.lang.*;java.util.*;java.sql.*;unnamed.*;com.synevio.**;!*");
	/**
	 * Index objects of the package just unpacked; replaced on each unpack and read right after to
	 * build that package's job.
	 */
	private List        indexEntries = null;
    /**
     * Maps each file's full path to a ByteArrayInputStream of its bytes; a new table is made per
     * package.
     */
    private Hashtable   fileStreams = null;
    /**
     * Keys such as "13.pkg" map to Long sizes; the download loop stops at the first number that
     * has no entry.
     */
    private Hashtable	packageSizes = null;
    private ByteArrayOutputStream	buffer = null;
    /**
     * Sum of all package sizes found during the size scan.
     */
    private int totalSize = 0;
    /**
     * Bytes of packages finished before the current one; it is updated one package late through
     * size2.
     */
    private int downloadedSize = 0;
    private int currentSize = 0;
    private int pending = 0;
    /**
     * Null when built with the no-argument constructor; every appendLog call checks it first.
     */
    private UpdateDialog listener = null;

    FtpSettings ftpConfig = new FtpSettings();
    /**
     * Null until downloadPackages creates it; getClientBytes reports 0 until then.
     */
    public ProtocolClient client = null;

    public PackageDownloader()
    {
    }

    public PackageDownloader(UpdateDialog list)
    {
        this.listener = list;
    }

    public final int getTotalSize(){
		return totalSize;
	}
	
	/**
	 * With totalSize 300, downloadedSize 100 and a client counter of 40 this gives 140. Once
	 * downloadedSize reaches totalSize, the method returns totalSize.
	 */
	public final int getCurrentProgress(){
		if(downloadedSize < totalSize){
			return downloadedSize + getClientBytes();
		}
		else{
			return totalSize;
		}
	}
	
	public final int getCurrentPacketSize(){
		return currentSize;
	}
	
	/**
	 * Caps the client counter at the current package size: a counter of 70 with currentSize 50
	 * gives 50.
	 */
	public final int getPacketProgress(){
		int progress = getClientBytes();
		if(progress > currentSize){
			progress = currentSize;
		}
		return progress;
	}

	public final int getClientBytes()
	{
	    if(client != null) return client.getSize();
	    else return 0;
	}

	/**
     * Funkcija pokrece preuzimanje paketa i hvata greske preuzimanja.
     *@return ovaj objekat
     */
    @Override
    public Object doInBackground() {
        // Only the four FTP exceptions are caught here, because downloadPackages already catches
        // all other Exceptions itself.
        try {
            downloadPackages();
        } catch (FtpException e) {
            e.printStackTrace();
        } catch (FtpTimeoutException e) {
            e.printStackTrace();
        } catch (FtpListException e) {
            e.printStackTrace();
        } catch (FtpPasvException e) {
            e.printStackTrace();
        }

        return this;
    }
    
    public void downloadPackages() throws FtpException, FtpTimeoutException, FtpListException, FtpPasvException
    {
    	//	broj paketa sa kog se krece
    	int myLabourCost = AppSupport.packetCounter.getMinor();
    	//	inicijalizacija i podesavanje ftp konekcije
    	String FTPServer = LicenseManager.getInstance().getSetting("FTPServer");
		// A missing or non-numeric port throws here, before the try, so the finally that saves
		// settings does not run.
		Long FTPPort = Long.parseLong(LicenseManager.getInstance().getSetting("FTPPort"));
		String FTPUsername = LicenseManager.getInstance().getSetting("Username");
		String FTPPassword = LicenseManager.getInstance().getSetting("Password");

    	// Auth type 0 for the target server settings.
    	FtpSettings config = new FtpSettings(FTPServer, FTPPort, FTPUsername, FTPPassword, 0);

        LicenseManager.getInstance().getSetting("UserFolder");
    	
    	// The proxy test below is repeated for connecting, for the size scan and for every
    	// download. It passes only when FTPProxyUse is "yes", all four proxy settings are
    	// non-null, and host and port are non-blank. Username and password may be empty.
    	try 
    	{
			//	dal je proxy setovan
    		if(LicenseManager.getInstance().getSetting("FTPProxyUse").equals("yes") &&
    				    LicenseManager.getInstance().getSetting("FTPProxyHost")!=null 		&&
						LicenseManager.getInstance().getSetting("FTPProxyPort")!=null 		&&
						LicenseManager.getInstance().getSetting("FTPProxyUsername")!=null 	&&
						LicenseManager.getInstance().getSetting("FTPProxyPassword")!=null   &&
						!LicenseManager.getInstance().getSetting("FTPProxyHost").trim().equals("") 		&&
						!LicenseManager.getInstance().getSetting("FTPProxyPort").trim().equals(""))
			{
				//	konfiguracija proxy servera
				FTPServer = LicenseManager.getInstance().getSetting("FTPProxyHost");
				FTPPort = Long.parseLong(LicenseManager.getInstance().getSetting("FTPProxyPort"));
				FTPUsername = LicenseManager.getInstance().getSetting("FTPProxyUsername");
				FTPPassword = LicenseManager.getInstance().getSetting("FTPProxyPassword");
		    	
				// The proxy settings get auth type 4. ProtocolClient picks a connector from the
				// first argument's type, and 4 matches no case, so the default branch builds a
				// DirectHttpConnector from the second argument, config.
				FtpSettings proxyConfig = new FtpSettings(FTPServer, FTPPort, FTPUsername, FTPPassword, 4);
				//	pravljenje konekcije
				client = new ProtocolClient(proxyConfig, config);
			}
			//	client bez proxy servera
			else 
			{
				client = new ProtocolClient(config);
			}
    		
			//	konekcija
    		client.isReady();
    		log.debug("Proxy client konektovan");
			
			//	redni broj paketa cija se velicina proverava
			int sizeIndex = myLabourCost;
			// Pre-increment makes the scan start one past the last installed package. With minor
			// 12 it asks for "13.pkg", "14.pkg" and so on, until getLength returns 0 or less.
			long size = 0L;
	    	//	tabela velicina paketa
	    	packageSizes = new Hashtable();
	    	
	    	//	dal je proxy server setovan da se preko njega ulazi u internet
	    	if(LicenseManager.getInstance().getSetting("FTPProxyUse").equals("yes") &&
					LicenseManager.getInstance().getSetting("FTPProxyHost")!=null 	  	&&
					LicenseManager.getInstance().getSetting("FTPProxyPort")!=null 	  	&&
					LicenseManager.getInstance().getSetting("FTPProxyUsername")!=null 	&&
					LicenseManager.getInstance().getSetting("FTPProxyPassword")!=null   &&
					!LicenseManager.getInstance().getSetting("FTPProxyHost").trim().equals("") 		&&
					!LicenseManager.getInstance().getSetting("FTPProxyPort").trim().equals("")
	    			)
			{
	    		//	postavljanje poruke o stanju aplikacije
	    		if(this.listener!=null)
	    		{
	    			this.listener.appendLog("Vaša korisnička aplikacija ažurna je sa paketom  "+AppSupport.packetCounter.getMinor()+" od "+AppSupport.packetCounter.getPackageDate());
	    			this.listener.appendLog("Računanje ukupne veličine fajlova predviđenih za preuzimanje...");
	    		}
		    	//	dal postoji meta
				while((size=client.getLength((++sizeIndex)+".pkg"))>0)
				{
					this.packageSizes.put(sizeIndex+".pkg", size);
					totalSize += size;
					// Through a proxy, the client disconnects and reconnects after each size
					// query, so each request gets its own connection.
					client.isAvailable();
					client.isReady();
				}
				// The GUI refresh is scheduled on the event thread only on the proxy path.
				System.out.println("Pre refresh GUI-ja");
				SwingUtilities.invokeLater(new GuiRefreshTask2(this));
			}
			//	konekcija bez proxy-ja
			else 
			{
				//	postavljanje poruke o stanju aplikacije
				if(this.listener!=null)
	    		{
	    			this.listener.appendLog("Vaša aplikacija je ažurna sa paketom "+AppSupport.packetCounter.getMinor()+" od "+AppSupport.packetCounter.getPackageDate());
	    			this.listener.appendLog("Računanje ukupne veličine fajlova predviđenih za preuzimanje...");
	    		}
				//	smesta velicinu meta fajla u tabelu zbog procenta
				while((size=client.getLength((++sizeIndex)+".pkg"))>0)
				{
					// The direct path keeps one connection for all size queries.
					this.packageSizes.put(sizeIndex+".pkg", size);
					totalSize += size; 
				}
			}

			// Holds the previous package's size so that downloadedSize counts only finished
			// packages. With 13.pkg at 100 and 14.pkg at 50, downloadedSize is 0 while 13
			// downloads and 100 while 14 does.
			long size2 = 0;
			
			// The processor gets the last installed package date and is started before any package
			// is queued.
			CommandProcessor.getInstance().setLastPackageDate(AppSupport.packetCounter.getPackageDate());
		    CommandProcessor.getInstance().start();
			while(true)
			{
				// Counts again from the last installed number, one package per pass.
				myLabourCost++;
				
				// A number with no recorded size is the normal way out of the loop after the last
				// package.
				if(this.packageSizes.get(myLabourCost+".pkg") != null){
					currentSize = ((Long)this.packageSizes.get(myLabourCost+".pkg")).intValue();
				}
				else{
					log.debug("For packet "+ myLabourCost+ ".pkg there is no size in the table!");
					currentSize = 0;
					break;
				}
				
				if(this.listener!=null)
				{
		    		this.listener.appendLog("Preuzimanje paketa: "+myLabourCost+".pkg");
		    	}
		    	// Resets the client's byte counter so that getPacketProgress measures only this
		    	// package.
		    	client.setPosition(0);
		    	downloadedSize += size2;
		    	size2 = currentSize;
		    	log.debug("\n\n File "+myLabourCost+".pkg size: " + currentSize);
		    	log.debug("\n\n Current total size: " + downloadedSize);

				InputStream stream = null; 
				if(LicenseManager.getInstance().getSetting("FTPProxyUse").equals("yes") &&
						LicenseManager.getInstance().getSetting("FTPProxyHost")!=null&&
						LicenseManager.getInstance().getSetting("FTPProxyPort")!=null && 
						LicenseManager.getInstance().getSetting("FTPProxyUsername")!=null && 
						LicenseManager.getInstance().getSetting("FTPProxyPassword")!=null&&
						!LicenseManager.getInstance().getSetting("FTPProxyHost").trim().equals("") 		&&
						!LicenseManager.getInstance().getSetting("FTPProxyPort").trim().equals("")
						)
				{	
					this.log.debug("Download packet "+ myLabourCost+ ".pkg");
			    	// On the proxy path the client disconnects and reconnects after the stream is
			    	// opened and before unpacking.
			    	stream = client.openStream(myLabourCost+".pkg");
			    	client.isAvailable();
					client.isReady();
				}
				else
				{
					stream = client.openStream(myLabourCost+".pkg"); 
				}
				// A null stream ends the loop without queuing anything for this number.
				if(stream == null){
					break;
				}
				log.debug("\n\n transfer status hik: " + 226);
				log.debug("\n\n packetName: " + myLabourCost+".pkg");
				// The stream is closed even when unpack throws. The exception then reaches the
				// outer catch and ends the loop with this number not queued.
				try {
					unpack(stream);
				} finally {
					stream.close();
				}
		    	//	processing paketa
				if(!CommandProcessor.enqueue(new CommandProcessor2(indexEntries,fileStreams,myLabourCost)))
					break;
				//there IS package!!!
				if(this.listener != null) this.listener.appendLog("Paket uspešno preuzet! ");
			}
			log.debug("Zavrseno preuzimanje, poslednji paket ::" + myLabourCost);
			// Disconnects only when the loop ended without an exception.
			client.isAvailable();
		} 
    	
    	//	hvatanje greske u slucaju greske sa stream-eom/konekcijom
    	catch(IOException e)
		{
    		// Errors are logged and not rethrown, so the finally still records how far the run
    		// got.
    		log.warn("Unpacker IOException update :: "+e.getMessage());
			e.printStackTrace();
		} 
		//	hvatanje opste greske 
		catch (Exception e) 
		{
			log.warn("Unpacker Exception update :: "+e.getMessage());
			e.printStackTrace();
		}
    	
		finally
		{
			// The loop leaves one package past the last one fetched; a failure before the loop
			// leaves the count as it was.
			if (myLabourCost > AppSupport.packetCounter.getMinor()) myLabourCost--;
			// With minor 12, queuing 13 and 14 and then finding no size for 15 leaves 15, which is
			// saved as 14. If unpacking 14 fails, 14 is saved as 13. A rejected enqueue is
			// likewise not counted.
			AppSupport.packetCounter.setMinor(myLabourCost);
	    	// Looks up the stored date of the package number just saved.
	    	DocumentQueries s4 = new DocumentQueries();
	    	//	smestanje datuma poslednjeg paketa
	    	AppSupport.packetCounter.setPackageDate(s4.getPackageDate(AppSupport.packetCounter.getMinor()));
	    	s4.close();

	    	//	promena setting-a u licencmanager
	    	LicenseManager.getInstance().setSetting("PacketNumber",AppSupport.packetCounter.getMinor()+"");

	    	// Records the time of this update run, formatted with AppSupport.dateFormat.
	    	Date d = new Date(System.currentTimeMillis());
	    	log.debug("Last update: "+AppSupport.dateFormat.format(d));
	    	LicenseManager.getInstance().setSetting("Date",AppSupport.dateFormat.format(d));

	    	// Persists both PacketNumber and Date set above.
	    	LicenseManager.getInstance().saveSettings();
	    	
	    	//	zavrsetak procesiranja poslova 
	    	if(!CommandProcessor.isInstanceAbsent())
	    	{
	    		// Runs only when a CommandProcessor instance exists.
	    		CommandProcessor.getInstance().finishProcessing(true);
	    	}
		}
    }


    @SneakyThrows
    public void unpack( InputStream zIn)
    {
        ObjectInputStream in = null;
        CBZip2InputStream cbzip = null;
        ByteArrayInputStream bais = null;

        try
        {
            cbzip = new CBZip2InputStream(zIn);

            in = new ObjectInputStream(cbzip);
            in.setObjectInputFilter(PACKAGE_CLASSES);


            // Stored in fields, because downloadPackages passes them to CommandProcessor2 right
            // after this returns.
            indexEntries = (List)in.readObject();

            bais = new ByteArrayInputStream((byte[])in.readObject());

            fileStreams = new Hashtable();

            extractFiles(indexEntries, bais, fileStreams);

            if(cbzip != null)
            {
                cbzip.close();
                cbzip = null;
            }
            if(in != null)
            {
                in.close();
                in = null;
            }

            if(bais != null)
            {
                bais.close();
                bais = null;
            }
        }
        catch(Throwable e)
        {
            if(listener != null) listener.appendLog("Nastala je greška prilikom otvaranja paketa!");
            e.printStackTrace();
            log.warn("Unpacker exception unpack :: "+e.getMessage());
            throw new Exception(e);
        }
    }

    /**
     * Each record is a double quote, its length in ASCII digits, a closing quote, then that many
     * bytes; "5"hello gives size 5 and the bytes of hello. Records are paired in order with the
     * next index entry that is a FileDocument with a non-empty full path and major 1 or 2, and
     * other entries are skipped. The counter i moves past each paired entry.
     */
    public void extractFiles(List indexEntries, InputStream binaries, Hashtable fileStreams)
    {
        byte[] b = new byte[1];
        long size = 0;
        int i = 0;
        int j = 0;
        int k = 0;
        ByteArrayOutputStream bfos = null;
        FileDocument entry = null;

        try
        {
            // The loop ends cleanly only when end of stream comes just before a record's opening
            // quote.
            for(; -1 != binaries.read(b);)
            {
                // svaki zapis pocinje navodnikom
                if(b[0] != (byte)34)
                {
                    // Any other leading byte aborts the package; the catch below rethrows it as
                    // RuntimeException.
                    throw new IOException();
                }

                size = 0;

                if(-1 != (j = binaries.read(b)))
                {
                    // duzina zapisa je zapisana ciframa do sledeceg navodnika
                    while(b[0] != (byte)34 && -1 != j)
                    {
                        // Subtracting 48 turns an ASCII digit into its value, so "12" becomes 1
                        // and then 1*10+2 = 12. Bytes that are not digits are not rejected.
                        size = (size * 10) + ((int)b[0] - 48);
                        j = binaries.read(b);
                    }

                    bfos = new ByteArrayOutputStream();

                    for(k = 0; k < size; k++)
                    {
                        binaries.read(b);
                        bfos.write(b);
                    }

                    bfos.close();

                    entry = new FileDocument();
                    while(indexEntries.size() > i)
                    {
                        if(!(indexEntries.get(i) instanceof FileDocument))
                        {
                            i++;
                            continue;
                        }
                        else
                        {
                            entry = (FileDocument)indexEntries.get(i);
                            if(entry.getFullPath() == null || (entry.getMajor() != 1 && entry.getMajor() != 2) || entry.getFullPath().length() == 0)
                            {
                                i++;
                                continue;
                            }
                            break;
                        }
                    }

                    // A later record with the same full path replaces the earlier one in the
                    // table.
                    fileStreams.put(entry.getFullPath(), new ByteArrayInputStream(bfos.toByteArray()));

                    i++;
                }
            }
        }
        catch(Exception e)
        {
            if(listener != null) listener.appendLog("Greška pri ekstrakciji paketa!");
            e.printStackTrace();
            log.warn("Unpacker exception extract files ::"+e.getMessage());
            // unpack's catch(Throwable) wraps this again before rethrowing it.
            throw new RuntimeException(e);
        }
    }
    
}
