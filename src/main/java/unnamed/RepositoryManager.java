/*
 * Static helpers that store document files under a repository folder and keep the Lucene index in
 * step with them. saveDocumentFile copies a stream to a document's full path and, for Document2
 * instances, adds the file to the index. updateDocument first deletes the matching subtitle file
 * and then saves; removeDocument drops index entries and then deletes the file. The synchronized
 * methods share the class lock, so these store and remove operations do not run at the same time
 * as each other. Other plain utilities copy and delete files and read or write UTF-8 text.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;

import org.apache.log4j.Logger;

/**
 * @brief Base class used for managing the stored files
 */
public abstract class RepositoryManager {
	
	private static final Logger logger = Logger.getLogger(RepositoryManager.class);
	
	/**
	 * Fixed once, when the class is first loaded; a relative setting resolves against the working
	 * directory.
	 */
	public static final File repositoryDir = new File(LicenseManager.getInstance().getSetting("RepositoryPath"));

	public static String getRepositoryPath()
	{
		return repositoryDir.getAbsolutePath();
	}
	
	public static String getCanonicalRepositoryPath()
	{
		// Resolves links and "." or ".." segments; on IOException it falls back to the absolute
		// path.
		try {
			return repositoryDir.getCanonicalPath();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return getRepositoryPath();
	}
	
	/**
	 * Returns false for a null document, a null path or a missing file, and true for an existing
	 * file even if it is not indexed. Type ids below 100000 or exactly 104000 are indexed; for
	 * example, 103999 is indexed and 104001 is not.
	 */
	private static boolean indexDocumentFile(Document2 readerDoc) throws IOException
	{
		File destinationFile;
		if(readerDoc != null && readerDoc.getFullPath() != null)
		{
			destinationFile = new File(readerDoc.getFullPath());
			if(!destinationFile.exists())
				return false;

			logger.debug("Appending file into lucene... :: " + destinationFile.getPath());
			if(readerDoc.getTypeId() < 100000 || readerDoc.getTypeId() == 104000)
				LuceneIndex.addToIndex(readerDoc);

			return true;
		}
		return false;		
	}

	public synchronized static String[] listRootPaths()
	{
		File[] roots = File.listRoots();
		String[] rootsString = new String[roots.length];
		for (int i = 0; i < roots.length; i++) {
			rootsString[i]=roots[i].getPath();
		}
		return rootsString;
	}

	
	public synchronized static boolean saveDocumentFile(FileDocument document, InputStream inStream)
	{
		String destinationPath = document.getFullPath();
		
		logger.debug("Coping files to the repository... :: " + destinationPath);
		if (destinationPath != null && inStream != null) {
			// the lucene library itself is replaced, so the index writer is reopened
			if(destinationPath.contains("lucene-core.jar"))
				try {
					logger.debug("load new lucene writer");
					LuceneIndex.closeWriter();
					LuceneIndex.openWriter(false);
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				
			try {
				FileOutputStream outputStream;
				File destinationFile = new File(destinationPath);
				// A path with no parent folder makes getParentFile() return null; the resulting
				// exception is caught below, and the method returns false.
				if (!destinationFile.getParentFile().exists())
					destinationFile.getParentFile().mkdirs();
				
				outputStream = new FileOutputStream(destinationFile);
				try {

				byte buffer[] = new byte[4096];
					
				// Copies in 4 KB chunks until read returns -1; an existing file at the destination
				// is overwritten.
				int len = inStream.read(buffer);

				while (len != -1) {
					outputStream.write(buffer, 0, len);
					len = inStream.read(buffer);
				}
				} finally {
					outputStream.close();
				}
				try {
					// Rewinding lets the caller read the stream again; this works only for streams
					// that support reset, and a failure is only logged.
					inStream.reset();
				} catch (IOException e) {
					logger.debug("Input stream could not be reset");
				}
				
				// A plain FileDocument counts as saved once copied; a Document2 returns the result
				// of indexing.
				if(!(document instanceof Document2))
					return true;
				else
					return indexDocumentFile((Document2)document);
				
			} catch (Exception ex) {
				logger.warn("Exception during file insertion");
				ex.printStackTrace();
				return false;
			}
			
		}
		return false;
	}

	/**
	 * This method modifies the file in repository with specified input stream
	 * @param document Document
	 * @param inStream InputStream should contain data which will be copied
	 */
	public synchronized static void updateDocument(FileDocument document, InputStream inStream)
	{
		logger.debug("Modify Document files in repository..." + document.getFullPath());
		if (document.getFullPath() != null && inStream != null) {
			
			//Delete old file for html subtitles (if exist it will be removed)
			File subtitleFile = new File(document.getFullPath().substring(0, document.getFullPath().length() - 4)
					+ "_subtitles.htm");			
			
			// The subtitle path is the full path minus its last four characters plus
			// "_subtitles.htm", so "docs/a.pdf" gives "docs/a_subtitles.htm". isFile ensures
			// delete runs only on an existing regular file.
			boolean deleted_html = subtitleFile.isFile() && subtitleFile.delete();
			if(deleted_html)
				System.out.println("Subtitle file removed");
			
			// A failed save is only logged, and the caller gets no result.
			if(!RepositoryManager.saveDocumentFile(document, inStream))
				logger.debug("Error mod doc..." + document.getFullPath());
		}
	}

	public synchronized static boolean removeDocument(FileDocument document)
	{
		logger.debug("Removing files from repository...");
		if (document.getFullPath() == null)
			return false;
		logger.debug("Document path: " + document.getFullPath());
		
		File file = new File(document.getFullPath());
		// Document2 entries are removed from the index by id, and other documents by their
		// relative path; the index entries are removed even when the file delete below fails.
		if(document instanceof Document2)
		{
			int deleted = LuceneIndex.deleteById(String.valueOf(((Document2)document).getId()));
			logger.debug("Deleted " + deleted + " files from index file");
		}
		else
		{
			int deleted = LuceneIndex.deleteByPath(document.getPath());
			logger.debug("Deleted " + deleted + " files from index file");
		}	
		if (!file.delete())
		{
			logger.debug("File delete: FALSE");
			return false;
		}
		return true;
	}
	
	
	/**
	 * Copies a file
	 * 
	 * @param src - source file
	 * @param dst - destination file
	 * @throws IOException
	 */
	public static void copyFile(File src, File dst) throws IOException {
		// Copies one byte per read and write call. Each stream closes in its own finally block, so
		// the source is closed even if opening the destination fails.
		FileInputStream fr = new FileInputStream(src);
		try {
			FileOutputStream fw = new FileOutputStream(dst);
			try {
				int i = 0;
				while ((i = fr.read()) != -1)
					fw.write(i);
			} finally {
				fw.close();
			}
		} finally {
			fr.close();
		}
	}

	/**
	 * Delete a file from the repository
	 * 
	 * @param fileName relative path to the file
	 * @return true if the file is deleted, false otherwise
	 */
	public static boolean deleteRepositoryFile(String fileName) {
		logger.debug("Repository manager, file remove path: " + fileName);
		// The name is appended with no separator, so it must begin with one, as in "/docs/a.pdf".
		File file = new File(getRepositoryPath() + fileName);
		logger.debug("File path: " + file.getAbsolutePath());
		// Directories and missing paths return false without attempting a delete.
		if (file.exists() && !file.isDirectory())
			return file.delete();
		logger.debug("File not exist");
		return false;
	}
	
	/**
	 * Only overwrites an existing, writable regular file; each failed check throws before the file
	 * is opened.
	 */
	public static void writeTextFile(File aFile, String aFileContents) throws IOException {
	    if (aFile == null) {
	      throw new IllegalArgumentException("File should not be null.");
	    }
	    if (!aFile.exists()) {
	      throw new FileNotFoundException ("File does not exist: " + aFile);
	    }
	    if (!aFile.isFile()) {
	      throw new IllegalArgumentException("Should not be a directory: " + aFile);
	    }
	    if (!aFile.canWrite()) {
	      throw new IllegalArgumentException("File cannot be written: " + aFile);
	    }
	    // Opening the stream truncates the file, and the text is written as UTF-8.
	    Writer output = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(aFile), "UTF-8"));
	    try {
	      output.write( aFileContents );
	    }
	    finally {
	      output.close();
	    }
	  }
	
	/**
	 * Every line, including the last, is followed by the platform line separator. On an
	 * IOException the stack trace is printed and the text read so far is returned, which is ""
	 * when the file cannot be opened.
	 */
	public static String readTextFile(File f)
	{
		StringBuilder sb = new StringBuilder();
		BufferedReader br = null;
		try 
		{
			br=new BufferedReader(new InputStreamReader(new FileInputStream(f), "UTF-8"));
			
			String line=null;
			
			try
			{
				while ((line=br.readLine()) != null) 
				{
					sb.append(line);
					sb.append(System.getProperty("line.separator"));
				}
			}
			finally
			{
				br.close();
			}
		} catch (IOException e) 
		{
			e.printStackTrace();
		}
		
		return sb.toString();
	}
}
