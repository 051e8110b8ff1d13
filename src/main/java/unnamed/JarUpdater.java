/*
 * Copies update files from a source folder tree into a local folder, one file per downloadJar
 * call, and returns the copied bytes so callers can tell whether anything was copied. downloadAll
 * reads a comma-separated file list from AppSupport, tries each name under a silent prefix, then
 * under a verbose prefix, and sums a weighted count of what was copied. Paths containing the
 * client suffix are redirected into a repository folder taken from LicenseManager settings. Paths
 * containing the verbose marker need the user's consent through a yes/no dialog. That answer is
 * kept in downloadChoice and applies to every later verbose file on the same instance.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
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

public class JarUpdater {

	/**
	 * Target folder for copies: the working directory. A client-suffixed download goes to its
	 * repository folder instead, for that call only.
	 */
	private String localDir = ".";
	/**
	 * Root that is prepended to every source path. It stays empty with the no-argument
	 * constructor, and downloadJar then copies nothing.
	 */
	private String remoteBase = "";
	private static final String verboseMarker = new String("verbose");
	private static final String pathSeparator = new String("/");
	/**
	 * When true, files with the verbose marker are copied without asking, like any other file.
	 */
	private boolean skipVerbose = false;
	/**
	 * Chooses which repository setting is read for client-suffixed paths.
	 */
	private boolean classicMode = false;
	private static final String clientSuffix=new String("_client");
	private static final Logger log=Logger.getLogger(JarUpdater.class);
	/**
	 * Answer to the update prompt, shared by every verbose download on this instance. It starts at
	 * first, meaning not asked yet.
	 */
	public DownloadChoice downloadChoice;
	public JarUpdater() {
		downloadChoice=DownloadChoice.first;
	}

	public JarUpdater(String remote) {
		// Guarantees a trailing slash so that plain concatenation works, e.g. "srv" plus "a.jar"
		// gives "srv/a.jar". Only the trimmed value is tested, and the untrimmed value is stored.
		if (!remote.trim().endsWith("/"))
			remote = remote + "/";
		this.remoteBase = remote;
		downloadChoice=DownloadChoice.first;
	}


	/**
	 * Returns the bytes copied from remoteBase + fileWithPath to localDir/fileName. An empty
	 * stream means nothing was copied: missing parameters, a path outside the target folder, a
	 * source that is not newer, a declined or failed copy, or an empty source file.
	 */
	public ByteArrayOutputStream downloadJar(String fileWithPath,
			String fileName, JDialog dialog) {
		ByteArrayOutputStream bis = new ByteArrayOutputStream();
		String localDir = this.localDir;
		if (remoteBase == "" || fileWithPath == null || fileName == null) {
			log.debug("Uncompleted parameters for JAR download!!! ");
			return bis;
		}
		try {

			// Example: fileWithPath "x_client/sub/a.jar" gives idx 1 and slIdx 12, so rem is
			// substring(8, 12), which is "/sub". The file then goes to repository + "/sub".
			if (fileWithPath.contains(clientSuffix)) {

				String rem = fileWithPath;
				int idx = fileWithPath.indexOf(clientSuffix);

				int slIdx = rem.lastIndexOf(pathSeparator);

				rem = rem.substring(idx + clientSuffix.length(),slIdx);

				// Only the last path segment of fileName is kept, because the folder part now
				// comes from rem.
				fileName = fileName.substring(fileName.lastIndexOf(pathSeparator)+1, fileName.length());
				
				
				String repository;
				if(classicMode)
				   repository = LicenseManager.getInstance().getSetting("ClassicClientRepositoryPath");
				else
				   repository = LicenseManager.getInstance().getSetting("NetClientRepositoryPath");
				// Rejects a rem that resolves outside the repository, such as "/../x".
				if (!isWithin(repository, repository + rem)) {
					log.debug("Folder outside of the client repository: " + rem);
					return bis;
				}
				localDir = repository + rem;
			}
			log.debug("Putanja na serveru :: "
					+ localDir);
			// Guards against a fileName whose ".." segments would land outside localDir.
			if (!isWithin(localDir, localDir + pathSeparator + fileName)) {
				log.debug("File outside of the target folder: " + fileName);
				return bis;
			}
			// Dates are compared only when a local copy exists. With no local file the method goes
			// straight to copying.
			if (new File(localDir + pathSeparator + fileName).exists()) {
				log.debug("Putanja lokalnog fajla :: "
						+ localDir + pathSeparator + fileName);
				log.debug("Putanja remote fajla :: " + remoteBase
						+ fileWithPath);
				SimpleDateFormat sdf = new SimpleDateFormat(
						"EEE, d MMM yyyy HH:mm:ss Z");
				Date clientSize = new Date(new File(localDir + pathSeparator
						+ fileName).lastModified());
				Date serverSize = new Date(new File(remoteBase + fileWithPath)
						.lastModified());
				
				log.debug("Local file date: " + sdf.format(clientSize)
						+ "time: " + clientSize.getTime());
				log.debug("Remote file date: " + sdf.format(serverSize)
						+ "time: " + serverSize.getTime());
				
				// only download when the local copy is older than the remote one
				if (serverSize.after(new Date(0))) {
					
					// An empty then-branch means "continue to the copy". Example: local time 1000
					// and remote time 2000 copy, while equal times skip, because before() is
					// false.
					if (clientSize.before(serverSize)) {

					} else {
						
						log.debug("File newer than the file on CD!!!");
						return bis;
					}

				}else{
					return bis;
				}
			}
			// Verbose-marked files consult downloadChoice. Exactly one of the three state checks
			// below applies.
			if (fileWithPath.contains(verboseMarker) && !skipVerbose) {
					// verbose updates ask the user before downloading
					if (downloadChoice==DownloadChoice.yes) {
						File f = null;


						f = new File(remoteBase + fileWithPath);

						InputStream istream = null;
						FileOutputStream fos = null;

						try {

							istream = new FileInputStream(f);

							
							File dir = new File(localDir + pathSeparator);
							
							if (!dir.exists())
								dir.mkdirs();

							// The writability test only logs. The copy below is attempted anyway.
							if ((new File(localDir + pathSeparator + fileName)
									.canWrite()) == false)
								log.debug("File couldn't be written!!!");

							byte[] b = new byte[8192];
							int byteCount = 0;

							
							// The whole source is read into memory first, and the local file is
							// opened only after reading succeeds.
							while (-1 != (byteCount = istream.read(b))) {
								bis.write(b, 0, byteCount);
							}
							
							bis.close();
							istream.close();

							fos = new FileOutputStream(new File(
									localDir + pathSeparator + fileName));
							fos.write(bis.toByteArray());
							fos.close();
							log.debug("File copied.");
							return bis;

							
						} catch (final FileNotFoundException fe3) {
							log.debug(fe3.getMessage()
									+ " in the specified directory.");
						} catch (final IOException e3) {
							log.debug(e3.getMessage());
						} finally {
							closeQuietly(istream);
							closeQuietly(fos);
						}

						// Reached only after a caught exception. Nothing was copied, so the
						// stream is emptied before it is returned.
						downloadChoice=DownloadChoice.yes;
						log.debug("Downloading... Size: " + bis.size());
						bis.reset();
						return bis;
					}
					// First verbose file: ask once. Option index 0 is the first button. Closing
					// the dialog returns a negative value and so counts as a refusal.
					if (downloadChoice==DownloadChoice.first) {

						Object[] options = { "Da", "Ne" };

						int n = JOptionPane
								.showOptionDialog(
										dialog,
										"Da li želite da ažurirate vašu aplikaciju sa\n novijom verzijom sa servera ?",
										"Upozorenje",
										JOptionPane.DEFAULT_OPTION,
										JOptionPane.WARNING_MESSAGE, null,
										options, options[0]);

						
						
						if (n == 0) {

							downloadChoice=DownloadChoice.yes;
							
							File f = null;

							f = new File(remoteBase + fileWithPath);

							InputStream istream = null;
							FileOutputStream fos = null;

							try {

								istream = new FileInputStream(f);

								
								File dir = new File(localDir + pathSeparator);
								
								if (!dir.exists())
									dir.mkdirs();

								if ((new File(localDir + pathSeparator + fileName)
										.canWrite()) == false)
									log.debug("File couldn't be written!!!");

								byte[] b = new byte[8192];
								int byteCount = 0;

								
								while (-1 != (byteCount = istream.read(b))) {
									bis.write(b, 0, byteCount);
								}
								
								bis.close();
								istream.close();

								fos = new FileOutputStream(new File(
										localDir + pathSeparator + fileName));
								fos.write(bis.toByteArray());
								fos.close();
								log.debug("File copied.");

								
							} catch (final FileNotFoundException fe3) {
								log.debug(fe3.getMessage()
										+ " in the specified directory.");
								bis.reset();
							} catch (final IOException e3) {
								log.debug(e3.getMessage());
								bis.reset();
							} finally {
								closeQuietly(istream);
								closeQuietly(fos);
							}

							
							
							return bis;
						} else {
							downloadChoice=DownloadChoice.no;
							return bis;
						}
					}
					// A refusal falls through to the final return of an empty stream.
					if (downloadChoice==DownloadChoice.no) {
						log.debug("No download !!! ");
					}

			} else {
				// Files that are not verbose, or all files when skipVerbose is set, are copied
				// unconditionally once the date check passes.
				File f = null;


				f = new File(remoteBase + fileWithPath);

				InputStream istream = null;
				FileOutputStream fos = null;

				try {

					istream = new FileInputStream(f);

					log.debug("Pravimo fajl :: " + localDir + pathSeparator + fileName);
					File dir = new File(localDir + pathSeparator);
					
					if (!dir.exists())
						dir.mkdirs();

					if ((new File(localDir + pathSeparator + fileName)
							.canWrite()) == false)
						log.debug("File couldn't be written!!!");

					byte[] b = new byte[8192];
					int byteCount = 0;

					while (-1 != (byteCount = istream.read(b))) {
						bis.write(b, 0, byteCount);
					}
					
					bis.close();
					istream.close();
					
					
					

					fos = new FileOutputStream(new File(
							localDir + pathSeparator + fileName));
					fos.write(bis.toByteArray());
					fos.close();
					log.debug("File copied.");
					return bis;

				} catch (final FileNotFoundException fe3) {
					log.debug(fe3.getMessage() + " in the specified directory.");
				} catch (final IOException e3) {
					log.debug(e3.getMessage());
				} finally {
					closeQuietly(istream);
					closeQuietly(fos);
				}

				log.debug("Downloading... Size: " + bis.size());
				bis.reset();
			}

		} catch (final Exception e) {
			e.printStackTrace();
		}

		return bis;
	}

	/**
	 * Compares canonical paths, so ".." segments and symbolic links are resolved before the prefix
	 * test.
	 */
	private static boolean isWithin(String baseDir, String path) throws IOException {
		String base = new File(baseDir).getCanonicalPath();
		String target = new File(path).getCanonicalPath();
		// The added separator stops a sibling from matching, e.g. base "/data/repo" must not
		// accept "/data/repo2/x".
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return target.equals(base) || target.startsWith(prefix);
	}

	private static void closeQuietly(Closeable c) {
		if (c == null)
			return;
		try {
			c.close();
		} catch (IOException e) {
			log.debug(e.getMessage());
		}
	}

	/**
	 * Returns a weighted count: 1 for each copied file, plus 100 for each non-client file in a
	 * fixed group of six names. Example: one such core file and one other file give 101 + 1 = 102.
	 */
	public int downloadAll(JDialog reff, JTextArea mi) {
		int k = 0;
		try {
			if(AppSupport.updaterJarNames.length()>0){
			String jnames = AppSupport.updaterJarNames;
			// StringTokenizer skips empty tokens, so ",," or a trailing comma adds no blank
			// entries.
			StringTokenizer st = new StringTokenizer(jnames, ",");
			String paths[] = new String[st.countTokens()];
			System.out.println("JARs for download");
			for (int i = 0; i < paths.length; i++) {
				paths[i] = st.nextToken().trim();
				System.out.println(paths[i]);
			}

			for (int i = 0; i < paths.length; i++) {

				if(i==paths.length-1){
					log.debug("get last file: "+paths[i]+"\n\n\n");
				}
				// The silent attempt runs first. A non-empty result means the file was copied
				// without a prompt.
				String pathWithPrefix = LicenseManager.getInstance()
						.getSetting("SilentPrefix")
						+ paths[i];
				if (downloadJar(pathWithPrefix, paths[i], reff).size() > 0) {

					// core application files are weighted higher in the count
					if (!pathWithPrefix.contains(clientSuffix)) {
						// The extra 100 lets a caller tell core-file updates apart from ordinary
						// ones by the size of the count.
						if (paths[i].contains("ParagrafLex.jar")
								|| paths[i].contains("DJNativeSwing.jar")
								|| paths[i].contains("DJNativeSwing-SWT.jar")
								|| paths[i].contains("swt.jar")
								|| paths[i].contains("config.properties")
								|| paths[i]
										.contains("resource_classic.properties"))
							k += 100;
					}
					k += 1;
					log.debug("Downloaded silent JAR");

					// a new file list was downloaded, so reload it and run again
					if(paths[i].contains("updater.properties")){
							AppSupport.loadUpdaterJarNames();
							k += downloadAll(reff, mi);
					}
				} else {
					log.debug("Empty silent folder or old file");

					// The verbose attempt runs only when the silent one copied nothing and a
					// verbose prefix is configured.
					if (LicenseManager.getInstance().getSetting("VerbosePrefix") != null) {
						String pathWithPrefix1 = LicenseManager
								.getInstance().getSetting("VerbosePrefix")
								+ paths[i];
						if (downloadJar(pathWithPrefix1, paths[i], reff)
								.size() > 0) {
							if (!pathWithPrefix1.contains(clientSuffix)) {
								if (paths[i].contains("ParagrafLex.jar")
										|| paths[i].contains("DJNativeSwing.jar")
										|| paths[i]
												.contains("DJNativeSwing-SWT.jar")
										|| paths[i].contains("swt.jar")
										|| paths[i].contains("config.properties")
										|| paths[i]
												.contains("resource_classic.properties"))
									k += 100;
							}
							k += 1;

							log.debug("Downloaded verbose JAR");

							// Only verbose copies are reported in the text area.
							mi
									.append("\nDownloaded: "
											+ paths[i]);
							
							if(paths[i].contains("updater.properties")){
									AppSupport.loadUpdaterJarNames();
									k += downloadAll(reff, mi);
							}
						} else {
							log.debug("Empty verbose folder or old file");

						}

					} else {
						log.debug("Server update only silent !");
					}

				}

			}
			
		  }	
		} catch (Exception e) {
			e.printStackTrace();
		}
		return k;
	}

}
