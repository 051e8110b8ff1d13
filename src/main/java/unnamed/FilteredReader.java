/*
 * Reader over the visible text of an HTML page. Tags, comments and the content of script and
 * style elements are dropped and entities are decoded, so LuceneIndex tokenizes only the words a
 * reader of the page sees. The page is parsed by Swing's HTML parser when readAll is called or on
 * the first read.
 */
package unnamed;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.parser.ParserDelegator;

public class FilteredReader extends Reader
{
	private final Reader source;
	private Reader text = null;

	public FilteredReader(final Reader source)
	{
		this.source = source;
	}

	/**
	 * Reads the whole page, closes the source and returns the page text, one space between text
	 * pieces, as a StringReader.
	 */
	public Reader readAll() throws IOException
	{
		final TextCollector collector = new TextCollector();
		try
		{
			new ParserDelegator().parse(source, collector, true);
		}
		finally
		{
			source.close();
		}
		return new StringReader(collector.text.toString());
	}

	@Override
	public int read(final char[] buffer, final int offset, final int length) throws IOException
	{
		if (text == null)
		{
			text = readAll();
		}
		return text.read(buffer, offset, length);
	}

	@Override
	public void close() throws IOException
	{
		source.close();
	}

	/**
	 * Keeps the text outside script and style elements.
	 */
	private static class TextCollector extends HTMLEditorKit.ParserCallback
	{
		final StringBuilder text = new StringBuilder();
		private int hidden = 0;

		@Override
		public void handleStartTag(final HTML.Tag tag, final MutableAttributeSet attributes, final int position)
		{
			if (tag == HTML.Tag.SCRIPT || tag == HTML.Tag.STYLE)
			{
				hidden++;
			}
		}

		@Override
		public void handleEndTag(final HTML.Tag tag, final int position)
		{
			if ((tag == HTML.Tag.SCRIPT || tag == HTML.Tag.STYLE) && hidden > 0)
			{
				hidden--;
			}
		}

		@Override
		public void handleText(final char[] data, final int position)
		{
			if (hidden == 0)
			{
				text.append(data).append(' ');
			}
		}
	}
}
