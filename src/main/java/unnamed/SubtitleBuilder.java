/*
 * Builds an HTML table of contents for a chain of linked HTML files and caches it next to them as
 * a "_subtitles.htm" file. The constructor derives the cache path from the given name. If that
 * cache exists its text is reused; otherwise the constructor walks the chain twice, following each
 * file's next-file link found by parseNextFileName. The first pass records the class number in
 * front of every "str" anchor, buildStyleMap ranks those numbers into style names s1, s2 and so
 * on, and the second pass has appendSubtitles emit one row per anchor using those styles. The
 * result is read through getSubtitles and is written to the cache only when non-empty.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;

public class SubtitleBuilder {
	/**
	 * Name of the file being read, relative to baseDir; during the second pass it is also the link
	 * target written into each row.
	 */
	String fileName;
	/**
	 * Directory prefix shared by every file in the chain, ending with a slash, or empty when the
	 * name has no slash.
	 */
	String baseDir;
	/**
	 * Accumulated HTML; it stays empty when no anchor was found, and an empty value also means no
	 * cache file is written.
	 */
	private String subtitles;
	private static Logger logger = Logger.getLogger(SubtitleBuilder.class);
	/**
	 * Set to 1 once the style header has been emitted, so the header appears once even though
	 * appendSubtitles runs once per file.
	 */
	int styleWritten = 0;
	/**
	 * Maps an Integer class number to a style name; buildStyleMap fills it and appendSubtitles
	 * reads it.
	 */
	private HashMap styleNames = new HashMap();

	/**
	 * Every class number seen in the first pass, stored as boxed Integers.
	 */
	private Set foundIndexes = new HashSet();
	/**
	 * Lowest class number seen; collectIndexes lowers it from its starting value of 110.
	 */
	int minIndex = 110;

	/**
	 * A null or empty name leaves subtitles empty and reads nothing.
	 */
	public SubtitleBuilder(String subtitlesFileName) {
		this.subtitles = "";
		if (subtitlesFileName == null || subtitlesFileName.isEmpty())
			return;
		// A name without the .htm ending is expected to carry a "#" fragment, which is cut off:
		// "docs/law_e2.htm#str5" becomes "docs/law_e2.htm".
		if (!subtitlesFileName.endsWith(".htm"))
			subtitlesFileName = subtitlesFileName.substring(0, subtitlesFileName.lastIndexOf("#"));

		int delimiter;
		// drop an "_e" suffix from the file name; the name part is taken from the slash-normalized path
		String normalizedName = subtitlesFileName.replace('\\', '/');
		if ((delimiter = normalizedName.lastIndexOf("/")) >= -1) {
			// Only the last path segment is tested, but the cut uses the last "_e" in the whole
			// name: "docs/law_e2.htm" becomes "docs/law.htm". Names that differ only after "_e"
			// therefore share one cache file.
			if (normalizedName.substring(delimiter + 1).contains("_e")
					&& (delimiter = subtitlesFileName.lastIndexOf("_e")) >= 0) {
				subtitlesFileName = subtitlesFileName.substring(0, delimiter) + ".htm";
			}
		}

		// read from subtitles file or create it if it doesn't exist
		File file = null;
		try {
			// Drops the last four characters, so "docs/law.htm" gives "docs/law_subtitles.htm".
			file = new File(subtitlesFileName.substring(0, subtitlesFileName.length() - 4) + "_subtitles.htm");
		} catch (Exception ex) {
		}

		// An existing cache is returned as is, and both passes are skipped.
		if (file != null && file.exists()) {
			logger.debug("Subtitles file already exist");
			subtitles = RepositoryManager.readTextFile(file);
			return;
		}

		logger.debug("Subtitles file don't exist");

		// Any fragment still present is dropped before the name is split into directory and file
		// name.
		if (subtitlesFileName.lastIndexOf('#') != -1)
			subtitlesFileName = subtitlesFileName.substring(0, subtitlesFileName.lastIndexOf('#'));
		// remember the first file of the chain of linked files
		fileName = subtitlesFileName.substring(subtitlesFileName.lastIndexOf("/") + 1);
		String firstFileName = fileName;
		// With no slash, lastIndexOf gives -1, so baseDir is empty and fileName is the whole name.
		baseDir = subtitlesFileName.substring(0, subtitlesFileName.lastIndexOf("/") + 1);

		// first pass: collect the class numbers used in all linked files
		String loadedText;
		// The non-empty sentinel makes the loop run at least once. An empty next name ends the
		// chain, and so does a missing, unreadable or empty file, because readFile then returns an
		// empty string.
		String nextHtmlFileName = "dummy";
		while (!nextHtmlFileName.equals("")) {
			loadedText = readFile(baseDir + fileName);
			if (loadedText.isEmpty()) {
				nextHtmlFileName = "";
			} else {
				nextHtmlFileName = parseNextFileName(loadedText);
			}
			collectIndexes(loadedText);
			fileName = nextHtmlFileName;
		}
		// Reset to the first file so the second pass walks the same chain.
		fileName = firstFileName;
		nextHtmlFileName = "dummy";
		// Must come after the first pass, so style names are ranked over the class numbers of the
		// whole chain and a number gets the same style in every file.
		buildStyleMap();
		// second pass: build the subtitles table
		while (!nextHtmlFileName.equals("")) {
			loadedText = readFile(baseDir + fileName);
			if (loadedText.isEmpty()) {
				nextHtmlFileName = "";
				// continue re-tests the loop condition, which now ends the loop.
				continue;
			}
			nextHtmlFileName = parseNextFileName(loadedText);
			// fileName still names the current file at this point, so the rows link into it; it
			// moves to the next file only afterwards.
			appendSubtitles(loadedText);
			this.fileName = nextHtmlFileName;
		}
		// Closes the html, body and table opened by the header, and only when something was
		// appended.
		if (subtitles.length() > 0) {
			this.subtitles += "</table></body></html>";
		}

		try {
			// An empty result writes no cache, so the next construction with the same name parses
			// the chain again.
			if (!this.subtitles.isEmpty()) {
				file.createNewFile();
				RepositoryManager.writeTextFile(file, this.subtitles);
			} else if (fileName.contains("_e")) {
				logger.debug("File name extension, don't create subtitles");
			}
		}

		catch (FileNotFoundException fnf) {
			fnf.printStackTrace();
		}

		catch (IOException ioex) {
			ioex.printStackTrace();
		}

	}

	/**
	 * Assigns style names in ascending order of the fixed class numbers and skips numbers that
	 * were not found, so the styles come out consecutive. With found numbers 20, 45 and 90, 20
	 * maps to s1, 45 to s2 and 90 to s3. Numbers outside the list get no style.
	 */
	private void buildStyleMap() {
		int[] ints = { 10, 20, 30, 40, 45, 50, 60, 70, 80, 90, 100, 110 };
		String[] strings = { "s1", "s2", "s3", "s4", "s5", "s6", "s7", "s8", "s9", "s10", "s11", "s12" };
		int k = 0;
		for (int i = 0; i < ints.length; i++) {
			// ints[i] is boxed to an Integer, which matches the Integers stored by collectIndexes.
			if (foundIndexes.contains(ints[i])) {
				styleNames.put(ints[i], strings[k]);
				k++;
			}
		}

	}

	/**
	 * For every "<a name=\"str" anchor, records the class number of the closest "<p class=" tag
	 * before it.
	 */
	private void collectIndexes(String loadedText) {
		int start = loadedText.indexOf("<a name=\"str");
		int classIndexStart, end, value;
		String nativeNumber;
		while (start != -1) {
			classIndexStart = loadedText.lastIndexOf("<p class=", start);
			// three-digit class number following the class prefix
			nativeNumber = loadedText.substring(classIndexStart + 13, classIndexStart + 16);
			// A non-numeric value is ignored, and that anchor contributes nothing.
			try {
				value = Integer.parseInt(nativeNumber);
				if (value < minIndex)
					minIndex = value;
				foundIndexes.add(value);
			}

			catch (NumberFormatException ex) {
			}

			// The next search starts at the first tag after the anchor's closing "a>".
			end = loadedText.indexOf("<", loadedText.indexOf("a>", start));
			String subtitleString = loadedText.substring(Math.max(classIndexStart, 0), start);

			start = loadedText.indexOf("<a name=\"str", end);
		}
	}

	/**
	 * Reads the file as UTF-8 and rejoins its lines with "\n", so every line, the last included,
	 * ends with a newline and CRLF endings become LF. Any failure, such as a missing file, is
	 * logged at debug level and yields an empty string, which the constructor treats as the end of
	 * the chain.
	 */
	public String readFile(String fileName) {
		StringBuffer text = new StringBuffer();
		String result = "";
		try (BufferedReader reader = new BufferedReader(
				new InputStreamReader(new FileInputStream(fileName), "utf-8"))) {
			String line = reader.readLine();
			while (line != null) {
				text.append(line + "\n");
				line = reader.readLine();
			}
			result = text.toString();
		} catch (Exception ex) {
			logger.debug(ex);
		}
		return result;
	}

	/**
	 * Uses the last link inside a "normalbold" cell. If the link text starts with "P" or "p",
	 * there is no next file. Otherwise the name runs from the href's opening quote to the first
	 * "\">S" after the cell, and the result is empty when no "\">S" follows.
	 */
	public String parseNextFileName(String text) {
		// the link to the next file follows the last "normalbold" anchor
		String nextDocumentName = "";
		String startDelimiter = "class=\"normalbold\"><a href=\"";
		String middleDelimiter = "\">";
		int startIndex = text.lastIndexOf(startDelimiter);
		// 26 points at the '=' of href, so the next quote found opens the link
		int endFileNameIndex = text.indexOf(middleDelimiter, startIndex + 26);
		int quoteIndex = 0;
		// Tests the single character after the link's closing "\">", ignoring case.
		if (text.substring(endFileNameIndex + middleDelimiter.length(), endFileNameIndex + middleDelimiter.length() + 1)
				.equalsIgnoreCase("P")) {
			// there is no next file
			return nextDocumentName;
		}
		if (startIndex != -1) {
			quoteIndex = text.indexOf("\"", startIndex + 26);
			// This match is case-sensitive, unlike the "P" test.
			int lower = text.indexOf("\">S", startIndex);
			if (lower != -1)
				nextDocumentName = text.substring(quoteIndex + 1, lower);

		}
		logger.debug("Next file is: " + nextDocumentName);
		return nextDocumentName;
	}

	/**
	 * Returns the cached or built HTML, or an empty string when none was produced.
	 */
	public String getSubtitles() {
		return this.subtitles;
	}

	/**
	 * Appends one table row for each "str" anchor in one file's text, writing the style header
	 * first if it has not been written yet. Each row's div carries the heading text as its title
	 * and the style of the heading's class number, and it links to the anchor inside the current
	 * fileName.
	 */
	public void appendSubtitles(String text) {
		// Only this first search ignores case; the searches inside the loop are case-sensitive.
		int index = text.toLowerCase().indexOf("<a name=\"str");
		int value = 0;
		String nativeNumber;
		String styleSuffix;
		int classIndex, start, end;
		String subtitleName, subtitleString;
		String style = "";
		// index > 0 means an anchor exists after the start of the text.
		if (index > 0 && styleWritten == 0) {
			// Each configured font size goes through Integer.parseInt, so a non-numeric setting
			// throws NumberFormatException. Unset sizes default to 13, 12, 11, 11, 10, 10 and then
			// 9 pt. The indent grows by 10px per level, and the print rules let long lines wrap.
			subtitles += ""
					+ "<html><head><STYLE>.s1 {font-family: Arial, Helvetica, sans-serif; font-size:"
					+ (MainFrame3.resourceProps.getProperty("subTitles.s1.fontSize") == null ? "13" : Integer.parseInt(MainFrame3.resourceProps
							.getProperty("subTitles.s1.fontSize")))
					+ "pt; text-align: left; margin-top: 2pt; margin-bottom: 2pt; text-indent: 0mm; white-space: nowrap}"
					+ ".s2 {font-family: Arial, Helvetica, sans-serif; font-size:"
					+ (MainFrame3.resourceProps.getProperty("subTitles.s2.fontSize") == null ? "12" : Integer.parseInt(MainFrame3.resourceProps
							.getProperty("subTitles.s2.fontSize")))
					+ "pt; text-align: left;  margin-top: 2pt; margin-bottom: 2pt; text-indent: 10px; white-space: nowrap}"
					+ ".s3 {font-family: Arial, Helvetica, sans-serif; font-size:"
					+ (MainFrame3.resourceProps.getProperty("subTitles.s3.fontSize") == null ? "11" : Integer.parseInt(MainFrame3.resourceProps
							.getProperty("subTitles.s3.fontSize")))
					+ "pt; text-align: left;  margin-top: 2pt; margin-bottom: 2pt;text-indent: 20px; white-space: nowrap}"
					+ ".s4 {font-family: Arial, Helvetica, sans-serif; font-size:"
					+ (MainFrame3.resourceProps.getProperty("subTitles.s4.fontSize") == null ? "11" : Integer.parseInt(MainFrame3.resourceProps
							.getProperty("subTitles.s4.fontSize")))
					+ "pt; text-align: left; margin-top: 2pt; margin-bottom: 2pt;text-indent: 30px; white-space: nowrap}"
					+ ".s5 {font-family: Arial, Helvetica, sans-serif; font-size:"
					+ (MainFrame3.resourceProps.getProperty("subTitles.s5.fontSize") == null ? "10" : Integer.parseInt(MainFrame3.resourceProps
							.getProperty("subTitles.s5.fontSize")))
					+ "pt; text-align: left;  margin-top: 2pt; margin-bottom: 2pt;text-indent: 40px; white-space: nowrap}"
					+ ".s6 {font-family: Arial, Helvetica, sans-serif; font-size:"
					+ (MainFrame3.resourceProps.getProperty("subTitles.s6.fontSize") == null ? "10" : Integer.parseInt(MainFrame3.resourceProps
							.getProperty("subTitles.s6.fontSize")))
					+ "pt; text-align: left;  margin-top: 2pt; margin-bottom: 2pt;text-indent: 50px; white-space: nowrap}"
					+ ".s7 {font-family: Arial, Helvetica, sans-serif; font-size:"
					+ (MainFrame3.resourceProps.getProperty("subTitles.s7.fontSize") == null ? "9" : Integer.parseInt(MainFrame3.resourceProps
							.getProperty("subTitles.s7.fontSize")))
					+ "pt; text-align: left;  margin-top: 2pt; margin-bottom: 2pt;text-indent: 60px; white-space: nowrap}"
					+ ".s8 {font-family: Arial, Helvetica, sans-serif; font-size:"
					+ (MainFrame3.resourceProps.getProperty("subTitles.s8.fontSize") == null ? "9" : Integer.parseInt(MainFrame3.resourceProps
							.getProperty("subTitles.s8.fontSize")))
					+ "pt; text-align: left;  margin-top: 2pt; margin-bottom: 2pt;text-indent: 70px; white-space: nowrap}"
					+ ".s9 {font-family: Arial, Helvetica, sans-serif; font-size:"
					+ (MainFrame3.resourceProps.getProperty("subTitles.s9.fontSize") == null ? "9" : Integer.parseInt(MainFrame3.resourceProps
							.getProperty("subTitles.s9.fontSize")))
					+ "pt; text-align: left;  margin-top: 2pt; margin-bottom: 2pt;text-indent: 80px; white-space: nowrap}"
					+ ".s10 {font-family: Arial, Helvetica, sans-serif; font-size:"
					+ (MainFrame3.resourceProps.getProperty("subTitles.s10.fontSize") == null ? "9" : Integer
							.parseInt(MainFrame3.resourceProps.getProperty("subTitles.s10.fontSize")))
					+ "pt; text-align: left;  margin-top: 2pt; margin-bottom: 2pt;text-indent: 90px; white-space: nowrap}"
					+ ".s11 {font-family: Arial, Helvetica, sans-serif; font-size:"
					+ (MainFrame3.resourceProps.getProperty("subTitles.s11.fontSize") == null ? "9" : Integer.parseInt(MainFrame3.resourceProps
							.getProperty("subTitles.s11.fontSize")))
					+ "pt; text-align: left;  margin-top: 2pt; margin-bottom: 2pt;text-indent: 100px; white-space: nowrap}"
					+ ".s12 {font-family: Arial, Helvetica, sans-serif; font-size:"
					+ (MainFrame3.resourceProps.getProperty("subTitles.s12.fontSize") == null ? "9" : Integer.parseInt(MainFrame3.resourceProps
							.getProperty("subTitles.s12.fontSize")))
					+ "pt; text-align: left;  margin-top: 2pt; margin-bottom: 2pt;text-indent: 110px; white-space: nowrap}"
					+ "a{text-decoration:none;color:black;}"
					+ "@media print {"
					+ ".s1 {white-space: normal;}"
					+ ".s2 {white-space: normal;}"
					+ ".s3 {white-space: normal;}"
					+ ".s4 {white-space: normal;}"
					+ ".s5 {white-space: normal;}"
					+ ".s6 {white-space: normal;}"
					+ ".s7 {white-space: normal;}"
					+ ".s8 {white-space: normal;}"
					+ ".s9 {white-space: normal;}"
					+ ".s10 {white-space: normal;}"
					+ ".s11 {white-space: normal;}" + ".s12 {white-space: normal;} }" + "</STYLE>"
					+ "</head><body> <table width='100%' class='tbezokvira' border='0' cellpadding='0' cellspacing='0'>";
			styleWritten = 1;
		}

		while (index != -1) {
			// The nearest class attribute before the anchor gives its class number. Offset 10
			// skips "class=", the quote and three more characters, the same position as offset 13
			// after "<p class=" in collectIndexes.
			classIndex = text.lastIndexOf("class=", index);
			// three-digit class number following the class prefix
			nativeNumber = text.substring(classIndex + 10, classIndex + 13);
			// On a non-numeric value, value and style keep what the previous anchor set.
			try {
				value = Integer.parseInt(nativeNumber);
				style = (String) styleNames.get(value);
			} catch (NumberFormatException ex) {

			}
			// The heading text runs from the first "a>" after the anchor to the next "</p>".
			start = text.indexOf("a>", index);
			end = text.indexOf("</p>", start);
			subtitleName = text.substring(index + "<a name=\"".length(),
					text.indexOf("\"", index + "<a name=\"".length()));
			subtitleString = text.substring(start + "a>".length(), end);
			// Paragraphs that follow with the same class number, before the next "<td", are joined
			// on as " - " suffixes. Two such paragraphs holding "A" and "B" yield "A - B".
			styleSuffix = getSubtitleSuffix(text, value, start);
			int classStartIndex = text.indexOf("class=", start);
			int anchorStartIndex = text.indexOf("\">", classStartIndex);
			while (!styleSuffix.isEmpty()) {
				subtitleString += styleSuffix;
				styleSuffix = getSubtitleSuffix(text, value, anchorStartIndex);
				// Moves past the next "class=\"wyq" tag to its closing "\">", ready for the
				// following check.
				anchorStartIndex = text.indexOf("class=\"wyq", anchorStartIndex);
				anchorStartIndex = text.indexOf("\">", anchorStartIndex);
			}

			// Newlines and <br> become spaces and double quotes become single quotes, so the text
			// stays on one line and fits inside the double-quoted title attribute.
			subtitleString = subtitleString.replaceAll("\n", " ");
			subtitleString = subtitleString.replaceAll("<br>", " ");
			subtitleString = subtitleString.replaceAll("\"", "'");
			String subtitleString2 = "<tr><td><div title=\"" + subtitleString + "\" class=\"" + style + "\">";
			subtitles += subtitleString2 + "<a href=\"" + this.fileName + "#" + subtitleName + "\">" + subtitleString
					+ "</a></div></td></tr>";

			// Resumes the search after the current heading's "</p>".
			index = text.indexOf("<a name=\"str", end);
		}
	}

	/**
	 * Looks at the first class attribute at or after start. If its three-digit number equals the
	 * current one and no "<td" comes before it, returns " - " plus that paragraph's text.
	 * Otherwise, or when the number is not numeric, returns an empty string, which ends the
	 * caller's loop.
	 */
	private String getSubtitleSuffix(String text, int currentNativeValue, int start) {
		String suffixString = "";
		int nextClassIndex = text.indexOf("class=", start);
		int index2 = text.indexOf("<td", start);
		int realNextNativeValue;
		String nativeNumber = text.substring(nextClassIndex + 10, nextClassIndex + 13);

		try {
			realNextNativeValue = Integer.parseInt(nativeNumber);
			int closeTagIndex = text.indexOf("\">", nextClassIndex);
			int end = text.indexOf("</p>", closeTagIndex);
			suffixString = text.substring(closeTagIndex + "\">".length(), end);
			if ((realNextNativeValue == currentNativeValue && (index2 == -1 || index2 > nextClassIndex))) {
				suffixString = " - " + suffixString;
			} else {
				suffixString = "";
			}
		}

		catch (NumberFormatException ex) {
			suffixString = "";
		}

		return suffixString;
	}
}
