/*
 * Downloads update files over FTP, saves each one into a local folder and returns its bytes, and
 * counts successful downloads over a comma-separated list of names. The constructor reads the
 * server, credentials and port from the LicenseManager settings. downloadFile builds a proxied or
 * direct ProtocolClient and skips the file when the local copy is at least as new as the server's
 * date; otherwise it reads the stream into memory and writes it to disk. Paths containing
 * "verbose" are confirmed by the user once, and downloadChoice keeps that answer for later calls
 * on the same instance. downloadAll tries each name under the silent prefix first and then under
 * the verbose prefix.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;

import org.apache.log4j.Logger;

/**
 * This class contains some methods for downloading files from
 * FTP.
 *
 */
public class FtpUpdater {
	/**
	 * Null only when the setting is missing; a null server, user name or password makes
	 * downloadFile return an empty result without connecting.
	 */
	private String ftpServer = null;
	private String ftpUsername = null;
	private String ftpPassword = null;
	/**
	 * Base folder for written files; downloadFile shadows it with a repository path when the FTP
	 * path contains "_client".
	 */
	private String localDirectory = ".";
	/**
	 * Zero is treated as unset by downloadFile. A missing or non-numeric "FTPPort" setting already
	 * fails in the constructor, because Integer.parseInt throws NumberFormatException.
	 */
	private Integer ftpPort = 0;	

	/**
	 * When true, the client is built with the "UserFolder" setting and isAvailable/isReady are
	 * called again before each openStream; when false, the server settings' auth type is reset to
	 * 0.
	 */
	private boolean useUserFolder = false;
	/**
	 * When true, paths containing "verbose" take the silent branch, so no dialog is shown.
	 */
	private boolean verboseSkipped = false;
	
	/**
	 * Picks "ClassicClientRepositoryPath" over "NetClientRepositoryPath" as the base folder for
	 * "_client" paths.
	 */
	private boolean classicClient = false;
	
	/**
	 * Substrings of the FTP path that route a download: "verbose" to the confirmation branch and
	 * "_client" to a repository folder.
	 */
	private final static String verboseKeyword = new String("verbose");
	private final static String clientSuffix = new String("_client");

	private static final Logger logger = Logger.getLogger(FtpUpdater.class);	
	
	
	//With this variable we determine what to do with file that is newer on server
	public UpdateChoice downloadChoice;

	public FtpUpdater() {
		this.ftpServer = LicenseManager.getInstance().getSetting("FTPServer");
		this.ftpUsername = LicenseManager.getInstance().getSetting("Username");
		this.ftpPassword = LicenseManager.getInstance().getSetting("Password");
		this.ftpPort = Integer.parseInt(LicenseManager.getInstance().getSetting("FTPPort"));
		
		// Starting at first makes the first verbose download show the dialog.
		downloadChoice=UpdateChoice.first;
	}
	
	/**
	 * Method for downloading file from FTP depending on path of the file
	 * @param path Relative path to the file that is on FTP
	 * @param file Name of the file on FTP (Can be different from the name of the file on client)
	 * @return the downloaded content, empty if nothing was downloaded
	 */
	public ByteArrayOutputStream downloadFile(final String path, String file, final JDialog dialog) throws FtpException, FtpListException, FtpPasvException {
		ProtocolClient hoxy = null;
		
		// The buffer that is returned; downloadAll counts a file as downloaded only when this is
		// non-empty.
		ByteArrayOutputStream result = new ByteArrayOutputStream();
		// A client file's repository folder holds for this call only.
		String localDirectory = this.localDirectory;

		// This guard runs before any connection, so incomplete settings yield an empty result
		// rather than an exception.
		if (localDirectory == null || path == null || file == null || ftpServer == null || ftpUsername == null || ftpPassword == null || ftpPort == 0) {
			logger.debug("Uncompleted parameters for JAR download!!! ");
			return result;
		}

		try {

			FtpSettings fs = null;
			
			fs = FtpSettings.serverSettings();
			
			if(useUserFolder == false)
				fs.setAuthType(0);	//reset value to default
		
			String userFolderName = LicenseManager.getInstance().getSetting("UserFolder");
			
			/* checks proxy settings in application settings */
			if(	LicenseManager.getInstance().getSetting("FTPProxyUse").equals("yes")
				&& LicenseManager.getInstance().getSetting("FTPProxyHost") != null
				&& LicenseManager.getInstance().getSetting("FTPProxyPort") != null
				&& LicenseManager.getInstance().getSetting("FTPProxyUsername") != null
				&& LicenseManager.getInstance().getSetting("FTPProxyPassword") != null 
				&& !LicenseManager.getInstance().getSetting("FTPProxyHost").trim().equals("")
				&& !LicenseManager.getInstance().getSetting("FTPProxyPort").trim().equals("")
				)
			{
				// Reached only when "FTPProxyUse" equals "yes" exactly and the host and port are
				// non-blank; the username and password only need to be non-null.
				logger.debug("Updater preko Proxy-ja !");
				logger.debug("ProxyHost :: " + LicenseManager.getInstance().getSetting("FTPProxyHost"));
				logger.debug("ProxyPort :: " + LicenseManager.getInstance().getSetting("FTPProxyPort"));
				logger.debug("Proxy Username :: " + LicenseManager.getInstance().getSetting("FTPProxyUsername"));
				logger.debug("Proxy Password :: ****");

				// The proxy settings are passed first and the server settings second.
				FtpSettings fs2 = FtpSettings.proxySettings();
				
				// in case there is user folder specified
				if(useUserFolder)
					hoxy = new ProtocolClient(fs2, fs, userFolderName);
				else
					hoxy = new ProtocolClient(fs2, fs);
			}
			else {

				logger.debug("netClient DIRECT !!!");
				
				if(useUserFolder)
					hoxy = new ProtocolClient(fs, userFolderName);
				else
					hoxy = new ProtocolClient(fs);
			}
		
			// Must come before getDate and openStream, which both use the connection.
			hoxy.isReady();	// connect netClient
			
			// Example: path "upd/app_client/lib/x.jar" with file "lib/x.jar" gives pathToCompare
			// "/lib" (between "_client" and the last slash) and file "/x.jar". The local folder
			// becomes the repository path plus "/lib". The file name is expected to contain a
			// slash, and its last segment keeps the leading slash.
			if(path.contains(clientSuffix)){
				String path2 = path;
				int indClient = path.indexOf(clientSuffix);
				int indLastSep = path2.lastIndexOf("/");
				
				// cutting path depending on index
				String pathToCompare = path2.substring(indClient + clientSuffix.length(), indLastSep);
				
				int indLastFile = file.lastIndexOf("/");
				String pathFile = file.substring(indLastFile, file.length());
				file = pathFile;

				logger.debug("File path nakon odsecanja :: " + pathToCompare);
				
				// determine what is the caller
				if(classicClient)
				{
					logger.debug("Mora biti tu !!!!");
					localDirectory = LicenseManager.getInstance().getSetting("ClassicClientRepositoryPath") + pathToCompare;
				}
				else
				{
					localDirectory = LicenseManager.getInstance().getSetting("NetClientRepositoryPath") + pathToCompare;
				}
				
				logger.debug("Prava putanja na serveru :: " + localDirectory);
			}

			// The date check runs only when a local copy exists; a missing local file goes
			// straight on to the download.
			File localFile = new File(localDirectory + "/" + file);
			if (localFile.exists())
			{
				SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z");
				
				Date localDate = new Date(new File(localDirectory + "/" + file).lastModified());
				Date fileOnServerDate = hoxy.getDate(path);
				
				logger.debug("Local file date: " + dateFormat.format(localDate) + "time: " + localDate.getTime());
				if(fileOnServerDate != null)
					logger.debug("Remote file date: " + dateFormat.format(fileOnServerDate) + "time: " + fileOnServerDate.getTime());
					
				// A null server date is treated as "no update", and the result is returned empty.
				if(fileOnServerDate == null)
				{
					hoxy.isAvailable();	/* disconnect netClient */ 				
					return result;
				}
				
				//If local file is newer than the file from the server
				if(localDate.after(fileOnServerDate) || localDate.getTime() == fileOnServerDate.getTime())
				{
					logger.debug("File newer than the file on server!!!");
					
					hoxy.isAvailable(); /* disconnect netClient */
					return result;
				}
			}
			
			// The silent branch downloads without asking; verboseSkipped sends verbose paths here
			// too.
			if(!path.contains(verboseKeyword) || verboseSkipped)
			{
				logger.debug("Najbitnije :: silent download filename :: " + path);
				
				if(useUserFolder)
				{
					hoxy.isAvailable();	// disconnect netClient
					hoxy.isReady();			// connect netClient
				}
				
				InputStream instrCons;
				// A null stream is only logged, and the result stays empty.
				if ((instrCons = hoxy.openStream(path))!=null) 
				{
					int offset = path.lastIndexOf("/");
					String subPath = path.substring(offset, path.length());
					
					logger.debug("File write path: " + file);

					// canWrite is also false when the file does not exist yet; the result is only
					// logged, and writing goes ahead.
					if(!localFile.canWrite())
						logger.debug("File couldn't be written!!!");
					
					byte[] buffer=new byte[8*1024];
					int count=0;
					
					// The whole file is buffered in memory in 8 KB reads before anything is
					// written, so the returned stream and the disk file hold the same bytes.
					while ((-1 != (count = instrCons.read(buffer)))) 
					{
						result.write(buffer, 0, count);
					}
					result.close();
					
					// mkdirs creates any missing parent folders so that FileOutputStream can
					// create the file.
					File dir=new File(localDirectory + "/");
					if(!dir.exists())
						dir.mkdirs();
					
					/* save file to disk */
					FileOutputStream outstr = new FileOutputStream(new File(localDirectory + "/" + file));
					outstr.write(result.toByteArray());
					outstr.close();					
					
					logger.debug("Downloading... Size: " + result.size());
				}
				else
				{
					logger.debug("File not found on server!!!!");
				}

			}
			else
			{
				Object[] options = {"Da", "Ne"};
				
				// A stored yes downloads without showing the dialog again.
				if(downloadChoice == UpdateChoice.yes)
				{
					if(useUserFolder)
					{
						hoxy.isAvailable();	// disconnect netClient
						hoxy.isReady();			// connect netClient
					}
										
					InputStream instrV	=null;
					if((instrV = hoxy.openStream(path))!=null) 
					{
						int offset = path.lastIndexOf("/");
						String subPath = path.substring(offset, path.length());
						
						logger.debug("File write path: " + file);

						if(!localFile.canWrite())
							logger.debug("File couldn't be written!!!");
						
						byte[] buffer=new byte[8*1024];
						int count=0;
						
						while ((-1 != (count = instrV.read(buffer)))) 
						{
							result.write(buffer, 0, count);
						}
						result.close();
						
						File dir=new File(localDirectory + "/");
						if(!dir.exists())
							dir.mkdirs();
						
						/* save file to disk */
						FileOutputStream outstr = new FileOutputStream(new File(localDirectory + "/" + file));
						outstr.write(result.toByteArray());
						outstr.close();							
						
						downloadChoice=UpdateChoice.yes; 
						
						logger.debug("Downloading... Size: " + result.size());
					}
						
				}
				else if(downloadChoice == UpdateChoice.first)
				{
					// The dialog is modal and centred on the given dialog, and index 0 is the
					// first option. Closing the window returns -1 and is handled like the second
					// option.
					int n = JOptionPane.showOptionDialog(dialog,
						    "Da li \u017eelite da a\u017eurirate va\u0161u aplikaciju sa\n novijom verzijom sa servera ?",
						    "Upozorenje",
						    JOptionPane.DEFAULT_OPTION,
						    JOptionPane.WARNING_MESSAGE,
						    null,
						    options,
						    options[0]);

					if(n==0){
						if(useUserFolder)
						{
							hoxy.isAvailable();	// disconnect netClient
							hoxy.isReady();			// connect netClient
						}
						
						InputStream instrV	=null;
						if((instrV = hoxy.openStream(path))!=null) 
						{
							int offset = path.lastIndexOf("/");
							String subPath = path.substring(offset, path.length());
							
							logger.debug("File write path: " + file);

							if(!localFile.canWrite())
								logger.debug("File couldn't be written!!!");
							
							byte[] buffer=new byte[8*1024];
							int count=0;
							
							while ((-1 != (count = instrV.read(buffer)))) 
							{
								result.write(buffer, 0, count);
							}
							result.close();
							
							File dir=new File(localDirectory + "/");
							if(!dir.exists())
								dir.mkdirs();
							
							/* save file to disk */
							FileOutputStream outstr = new FileOutputStream(new File(localDirectory + "/" + file));
							outstr.write(result.toByteArray());
							outstr.close();							
							
							
							// Remembering yes lets later verbose files in this instance download
							// without another prompt.
							downloadChoice=UpdateChoice.yes; 
							logger.debug("Downloading... Size: " + result.size());
						}
 

					}
					else{
						// Remembering no makes every later verbose path on this instance only log
						// and return empty.
						downloadChoice=UpdateChoice.no;
						return result;
					}

				}
				else if(downloadChoice == UpdateChoice.no)
				{
					logger.debug("No download !!! ");
				}
				hoxy.isAvailable();	// disconnect netClient
			}
			hoxy.isAvailable();	// disconnect netClient
		} catch (IOException ex) {
			logger.debug("Updater Manager ----- IOException");
			ex.printStackTrace();
			// Clearing the buffer makes downloadAll count this file as not downloaded, even if
			// some bytes were read; after a FtpDataException the buffer keeps whatever was read.
			result.reset();
		} catch (FtpDataException ex) {
			logger.debug("GetFile :: IOException");
			ex.printStackTrace();
		}
		finally {
				try {					
					hoxy.isAvailable();	// disconnect netClient
				}
				catch (FtpListException bexEx) {
					logger.debug("Disconnect exception !");
					bexEx.printStackTrace();
				}
			}	
		return result;
	}

	/**
	 * Initialization and throwing the methods for downloading all JARs from repositories
	 * @return number of downloaded files, increased by 100 for each core application file
	 */
	public int downloadAll(final JDialog dialog, final JTextArea dialupAppendTextField) throws FtpException, FtpListException, FtpPasvException
	{
		// One is added per downloaded file, plus 100 for each core name. Example: ParagrafLex.jar
		// and foo.jar both downloaded gives 102, so 102 / 100 = 1 core file.
		int runningSum = 0;

		// A comma-separated list; an empty string skips the loop and returns 0.
		String jars = AppSupport.updaterJarNames;
		if (jars.length() > 0) {
			StringTokenizer stt = new StringTokenizer(jars, ",");
			int stc = stt.countTokens();
			
			// form array of strings, where each system path is
			String[] fileNames = new String[stc];
			for (int i = 0; i < stc; i ++) {
				fileNames[i] = stt.nextToken().trim();
			}

			String path;	// it contains name file and its path
			
			for (int i = 0; i < stc; i++) {
				if(i == stc-1)
					logger.debug("get last file: " + fileNames[i] + "\n\n\n");
				
				path = LicenseManager.getInstance().getSetting("SilentPrefix") + fileNames[i];
				
				logger.debug("get file: " + fileNames[i] + ", file real path: " + path);
				
				
				// The core-file test uses contains, so any name that includes one of these strings
				// also earns the extra 100.
				boolean notEmptyTest = downloadFile(path, fileNames[i], dialog).size() > 0;
				if (notEmptyTest) {
					if (fileNames[i].contains("ParagrafLex.jar") || fileNames[i].contains("DJNativeSwing.jar")
							|| fileNames[i].contains("DJNativeSwing-SWT.jar") || fileNames[i].contains("swt.jar") || fileNames[i].contains("config.properties")
							|| fileNames[i].contains("resource_classic.properties"))
						runningSum += 100;

					++runningSum;
					
					logger.debug("Downloaded silent JAR");
				} else {
					logger.debug("Empty silent folder or old file");

					// The verbose prefix is tried only after the silent attempt returns empty;
					// such a path goes through the confirmation branch when it contains "verbose".
					if (LicenseManager.getInstance().getSetting("VerbosePrefix") != null) {
						path = LicenseManager.getInstance().getSetting("VerbosePrefix") + fileNames[i];
						logger.debug("get file: " + fileNames[i] + ", file real path: " + path);

						if (downloadFile(path, fileNames[i], dialog).size() > 0) {

							if (fileNames[i].contains("ParagrafLex.jar") || fileNames[i].contains("DJNativeSwing.jar")
									|| fileNames[i].contains("DJNativeSwing-SWT.jar") || fileNames[i].contains("swt.jar") || fileNames[i].contains("config.properties")
									|| fileNames[i].contains("resource_classic.properties"))
								runningSum += 100;

							++runningSum;
							logger.debug("Downloaded verbose JAR");
							// Only files downloaded through the verbose prefix are reported in the
							// text area.
							dialupAppendTextField.append("\nDownloaded: " + fileNames[i]);
						} else {
							logger.debug("Empty verbose folder or old file");
						}
					}
				}
			}

		}
		return runningSum;
	}
}
