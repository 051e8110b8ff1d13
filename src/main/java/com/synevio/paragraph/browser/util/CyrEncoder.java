package com.synevio.paragraph.browser.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import unnamed.WordTokenizer;
import unnamed.MainFrame3;

public class CyrEncoder {

	private static boolean insideNotranslate;

	static {
		insideNotranslate = false;
	}

	private static void convertStream(BufferedReader in, BufferedWriter out) throws IOException {
		boolean isTag, bodyStarted;
		int token;
		StringBuffer sb;

		token = in.read();
		isTag = bodyStarted = false;
		sb = new StringBuffer();

		while (token != -1) {
			if (token == '>') {
				isTag = true;
			}

			if (token == '<') { // next tag, process text before tag (if any)
				if (isTag) {
					out.write(convertText(sb.toString()));
					sb = new StringBuffer();
					isTag = false;
				}

				out.write(token); // write tag
				token = in.read();

				if (token == -1) {
					break;
				}

				String tag = "";
				if (token == '>') {
					isTag = true;
				}

				while (token != '>' && token != -1) {
					tag += (char) token;
					out.write(token);
					token = in.read();
					if (token == '>') {
						isTag = true;
						if (tag.startsWith("notranslate")) {
							insideNotranslate = true;
						}
						if (tag.startsWith("/notranslate")) {
							insideNotranslate = false;
						}
						bodyStarted = tag.startsWith("body");
					}
				}
			} // end tag

			if ((!isTag) || (token == '>')) {
				out.write(token);

				if (bodyStarted) {
					out.write(MainFrame3.displayProps.getProperty("cyr.enoder.header.text", ""));
				}
			} else {
				sb.append((char) token);
			}

			token = in.read();
		}

		if (sb.length() > 0) {
			out.write(convertText(sb.toString()));
		}
	}

	public static File convertFile(File inputFile, String outputFile) {
		System.out.println("Obradjujem dokument :: " + inputFile.getAbsolutePath());
		BufferedReader in = null;
		BufferedWriter out = null;
		try {
			in = new BufferedReader(new InputStreamReader(new FileInputStream(inputFile), "utf-8"));
			out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outputFile), "utf-8"));
			convertStream(in, out);
			out.close();
			in.close();
			return new File(outputFile);
		} catch (Exception ex) {
			ex.printStackTrace();

			return null;
		}
	}

	public static String convertText(String text) {

		if (insideNotranslate) {
			return text;
		}
		WordTokenizer wt = new WordTokenizer();
		String word;
		StringBuffer sb = new StringBuffer();

		for (int i = 0; i < text.length(); i++) {
			wt.appendChar(text.charAt(i));

			if (wt.isEmpty() == false && (wt.hasWord() || i == text.length() - 1)) {
				word = wt.getRawText();

				if (word.equals(word.toUpperCase())) {
					// Roman numerals are left in Latin script
					if (word.trim().equals("I") == false) {
						String tmp = word.replace('I', ' ');
						tmp = tmp.replace('V', ' ');
						tmp = tmp.replace('X', ' ');
						tmp = tmp.replace('D', ' ');
						tmp = tmp.replace('C', ' ');
						tmp = tmp.replace('L', ' ');
						tmp = tmp.replace('M', ' ');

						if (tmp.trim().isEmpty()) {
							wt.markNotPlain(false);
						}
					} else if (wt.getLastChar() == '.') {
						wt.markNotPlain(false);
					}
				}

				if (wt.isInEntity()) {

					wt.markNotPlain(false);
				}

				sb.append(wt.getText());

				wt.reset();
			}

			if (Character.isLetter(wt.getLastChar()) == false) // write non-letter char
			{
				sb.append(wt.getLastChar());
			}
		}

		return sb.toString();
	}

	public static String replaceDigraphs(String text) {
		text = text.replaceAll("\u043B\u0458", "\u0459");
		text = text.replaceAll("\u041B\u0458", "\u0409");
		text = text.replaceAll("\u041B\u0408", "\u0409");
		text = text.replaceAll("\u043D\u0458", "\u045A");
		text = text.replaceAll("\u041D\u0458", "\u040A");
		text = text.replaceAll("\u041D\u0408", "\u040A");
		text = text.replaceAll("\u0434\u0436", "\u045F");
		text = text.replaceAll("\u0414\u0436", "\u040F");
		text = text.replaceAll("\u0414\u0416", "\u040F");

		return text;
	}

	public static char latinToCyrillic(char in) {
		char out;
		switch (in) {
		case 'A':
			out = '\u0410';
			break;
		case 'a':
			out = '\u0430';
			break;
		case 'B':
			out = '\u0411';
			break;
		case 'b':
			out = '\u0431';
			break;
		case 'C':
			out = '\u0426';
			break;
		case 'c':
			out = '\u0446';
			break;
		case '\u0106':
			out = '\u040B';
			break;
		case '\u0107':
			out = '\u045B';
			break;
		case '\u010C':
			out = '\u0427';
			break;
		case '\u010D':
			out = '\u0447';
			break;
		case 'D':
			out = '\u0414';
			break;
		case 'd':
			out = '\u0434';
			break;
		case '\u0110':
			out = '\u0402';
			break;
		case '\u0111':
			out = '\u0452';
			break;
		case 'E':
			out = '\u0415';
			break;
		case 'e':
			out = '\u0435';
			break;
		case 'F':
			out = '\u0424';
			break;
		case 'f':
			out = '\u0444';
			break;
		case 'G':
			out = '\u0413';
			break;
		case 'g':
			out = '\u0433';
			break;
		case 'H':
			out = '\u0425';
			break;
		case 'h':
			out = '\u0445';
			break;
		case 'I':
			out = '\u0418';
			break;
		case 'i':
			out = '\u0438';
			break;
		case 'J':
			out = '\u0408';
			break;
		case 'j':
			out = '\u0458';
			break;
		case 'K':
			out = '\u041A';
			break;
		case 'k':
			out = '\u043A';
			break;
		case 'L':
			out = '\u041B';
			break;
		case 'l':
			out = '\u043B';
			break;
		case 'M':
			out = '\u041C';
			break;
		case 'm':
			out = '\u043C';
			break;
		case 'N':
			out = '\u041D';
			break;
		case 'n':
			out = '\u043D';
			break;
		case 'O':
			out = '\u041E';
			break;
		case 'o':
			out = '\u043E';
			break;
		case 'P':
			out = '\u041F';
			break;
		case 'p':
			out = '\u043F';
			break;
		case 'R':
			out = '\u0420';
			break;
		case 'r':
			out = '\u0440';
			break;
		case 'S':
			out = '\u0421';
			break;
		case 's':
			out = '\u0441';
			break;
		case '\u0160':
			out = '\u0428';
			break;
		case '\u0161':
			out = '\u0448';
			break;
		case 'T':
			out = '\u0422';
			break;
		case 't':
			out = '\u0442';
			break;
		case 'U':
			out = '\u0423';
			break;
		case 'u':
			out = '\u0443';
			break;
		case 'V':
			out = '\u0412';
			break;
		case 'v':
			out = '\u0432';
			break;
		case 'Z':
			out = '\u0417';
			break;
		case 'z':
			out = '\u0437';
			break;
		case '\u017D':
			out = '\u0416';
			break;
		case '\u017E':
			out = '\u0436';
			break;
		default:
			out = in;
			break;
		}
		return out;
	}

	public static void main(String[] args) {
		System.out.println("START");

		CyrEncoder.convertFile(new File("d:\\test\\DocsApp\\browser\\Files\\Old\\t\\t2013_01\\t01_0400.htm"),
				"d:\\test\\DocsApp\\browser\\Files\\Old\\t\\t2013_01\\cyr.htm");

		System.out.println("STOP");
	}
}
