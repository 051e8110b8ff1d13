/*
 * Builds one word at a time from characters fed to appendChar, keeping the raw letters and, in
 * parallel, each letter's CyrEncoder.latinToCyrillic form. A non-letter marks a pending break, so
 * hasWord reports a finished word, and getText picks the transliterated form only while every
 * letter stayed within the allowed Latin set. It also tracks whether the input sits inside an
 * entity begun by '&'.
 */
package unnamed;

import com.synevio.paragraph.browser.util.CyrEncoder;

public final class WordTokenizer
{
   private boolean pendingBreak = false;
   private boolean plainWord = true;
   // inside an entity started by '&'
   private boolean inEntity = false;
   private char lastChar;

   private StringBuffer rawText = new StringBuffer();
   private StringBuffer transliterated = new StringBuffer();

   public boolean isEmpty()
   {
      if (rawText.length() == 0)
         return true;
      return false;
   }

   /**
    * inEntity and lastChar are not cleared, so entity tracking carries over into the next word.
    */
   public void reset()
   {
      pendingBreak = false;
      plainWord = true;
      rawText = new StringBuffer();
      transliterated = new StringBuffer();
   }
   
   public boolean appendChar(char ch)
   {
      
      // is start of entity 
      if (lastChar == '&'){
         // Set one character after the '&', whatever that character is.
         inEntity = true;
      }
      
      if (!Character.isLetter(ch)) {
         this.pendingBreak = true;
         
         // '#' and ';' keep an open entity going
         if (!inEntity || ch != '#' && ch != ';'){
            inEntity = false;
         }
         
         setLastChar(ch);
         return false;
      }

      this.pendingBreak = false;

      setLastChar(ch);
      
      // only Serbian Latin letters keep the word transliterable
      char lc;
      // Letters below 'a', above 'z' other than the five listed code points, or y, x, q and w make
      // the word keep its raw text.
      if ((lc = Character.toLowerCase(ch)) < 'a'
            || lc > 'z'
               && lc != 0x0161
               && lc != 0x017e
               && lc != 0x010D
               && lc != 0x0107
               && lc != 0x0111
            || lc == 'y'
            || lc == 'x'
            || lc == 'q'
            || lc == 'w')
         plainWord = false;

      rawText.append(ch);
      transliterated.append(CyrEncoder.latinToCyrillic(ch));

      return true;
   }

   public String getRawText()
   {
      return rawText.toString().trim();
   }

   public String getTransliterated()
   {
      return CyrEncoder.replaceDigraphs(transliterated.toString().trim());
   }
   
   public String getText()
   {
      if (this.plainWord)
         return this.getTransliterated();
      return getRawText();
   }

   public void markNotPlain(boolean isNumber)
   {
      this.plainWord = false;
   }

   public boolean hasWord()
   {
      if (rawText.length() > 0 && pendingBreak)
         return true;
      return false;
   }

   public void setLastChar(char lastChar)
   {
      this.lastChar = lastChar;
   }

   public char getLastChar()
   {
      return lastChar;
   }

   public boolean isInEntity()
   {
      return inEntity;
   }

}
