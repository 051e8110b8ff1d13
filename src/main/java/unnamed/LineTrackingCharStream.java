/*
 * Reads characters from a Reader into a circular buffer and records the line and column of each
 * buffered character. A lexer calls beginToken for a token's first character, then readChar for
 * each further one and backup to push characters back. It then reads the text and span through
 * getImage and the begin/end getters. fillBuffer either wraps writing to the buffer's start or
 * grows it by 2048 slots, keeping the slots from tokenBegin onward intact. When growing,
 * expandBuffer moves the live token to index 0.
 */
package unnamed;

import java.io.IOException;
import java.io.Reader;

public final class LineTrackingCharStream {
   /**
    * Slot of the character most recently returned; starts at -1 so the first readChar lands on
    * slot 0.
    */
   public int bufferPosition;
   protected int[] bufferLine;
   protected int[] bufferColumn;
   protected int column;
   protected int line;
   protected boolean prevCharIsCR;
   protected boolean prevCharIsLF;
   protected Reader inputStream;
   protected char[] buffer;
   int bufferSize;
   /**
    * End of the filled region: slots below it hold characters already read from the Reader.
    */
   protected int availableChars;
   /**
    * Slot of the current token's first character, or -1 while beginToken is reading it.
    */
   int tokenBegin;
   /**
    * Count of pushed-back characters that readChar hands out again without reading or recounting
    * lines.
    */
   protected int backupAmount;
   /**
    * Upper bound for the next read; after a wrap it can sit below bufferSize so new input stops
    * short of the token being lexed.
    */
   int refillLimit;

   /**
    * With freeUnconsumedChars the token has wrapped, lying from tokenBegin to the end and then
    * from 0. Both pieces are laid end to end from index 0. With bufferSize 4096, tokenBegin 4000
    * and bufferPosition 50, the tail's 96 chars come first, then slots 0 to 49, and bufferPosition
    * and availableChars become 146.
    */
   protected void expandBuffer(boolean freeUnconsumedChars) {
      char[] newBuffer = new char[this.bufferSize + 2048];
      int[] newBufferLine = new int[this.bufferSize + 2048];
      int[] newBufferColumn = new int[this.bufferSize + 2048];

      try {
         if(freeUnconsumedChars) {
            System.arraycopy(this.buffer, this.tokenBegin, newBuffer, 0, this.bufferSize - this.tokenBegin);
            System.arraycopy(this.buffer, 0, newBuffer, this.bufferSize - this.tokenBegin, this.bufferPosition);
            this.buffer = newBuffer;
            System.arraycopy(this.bufferLine, this.tokenBegin, newBufferLine, 0, this.bufferSize - this.tokenBegin);
            System.arraycopy(this.bufferLine, 0, newBufferLine, this.bufferSize - this.tokenBegin, this.bufferPosition);
            this.bufferLine = newBufferLine;
            System.arraycopy(this.bufferColumn, this.tokenBegin, newBufferColumn, 0, this.bufferSize - this.tokenBegin);
            System.arraycopy(this.bufferColumn, 0, newBufferColumn, this.bufferSize - this.tokenBegin, this.bufferPosition);
            this.bufferColumn = newBufferColumn;
            this.availableChars = this.bufferPosition += this.bufferSize - this.tokenBegin;
         } else {
            System.arraycopy(this.buffer, this.tokenBegin, newBuffer, 0, this.bufferSize - this.tokenBegin);
            this.buffer = newBuffer;
            System.arraycopy(this.bufferLine, this.tokenBegin, newBufferLine, 0, this.bufferSize - this.tokenBegin);
            this.bufferLine = newBufferLine;
            System.arraycopy(this.bufferColumn, this.tokenBegin, newBufferColumn, 0, this.bufferSize - this.tokenBegin);
            this.bufferColumn = newBufferColumn;
            this.availableChars = this.bufferPosition -= this.tokenBegin;
         }
      } catch (Throwable t) {
         // Copy failures surface as an Error carrying only the original message.
         throw new Error(t.getMessage());
      }

      this.bufferSize += 2048;
      this.refillLimit = this.bufferSize;
      this.tokenBegin = 0;
   }

   protected void fillBuffer() throws IOException {
      // Wrapping or growing is needed only once the filled region has reached refillLimit;
      // otherwise the read continues after availableChars.
      if(this.availableChars == this.refillLimit) {
         if(this.refillLimit == this.bufferSize) {
            // A token starting past slot 2048 leaves room at the front, so writing wraps to 0 and
            // may run up to tokenBegin without overwriting it.
            if(this.tokenBegin > 2048) {
               this.availableChars = 0;
               this.bufferPosition = 0;
               this.refillLimit = this.tokenBegin;
            } else if(this.tokenBegin < 0) {
               this.availableChars = 0;
               this.bufferPosition = 0;
            } else {
               this.expandBuffer(false);
            }
         } else if(this.refillLimit > this.tokenBegin) {
            this.refillLimit = this.bufferSize;
         } else if(this.tokenBegin - this.refillLimit < 2048) {
            this.expandBuffer(true);
         } else {
            this.refillLimit = this.tokenBegin;
         }
      }

      try {
         int charsRead;
         // A -1 from the Reader means end of input; the Reader is closed and the end is reported
         // as IOException.
         if((charsRead = this.inputStream.read(this.buffer, this.availableChars, this.refillLimit - this.availableChars)) == -1) {
            this.inputStream.close();
            throw new IOException();
         } else {
            this.availableChars += charsRead;
         }
      } catch (IOException e) {
         // The failed increment is undone so bufferPosition stays on the last character returned;
         // backup(0) wraps it to the end if it fell below 0, and a tokenBegin still at -1 takes
         // that slot.
         --this.bufferPosition;
         this.backup(0);
         if(this.tokenBegin == -1) {
            this.tokenBegin = this.bufferPosition;
         }

         throw e;
      }
   }

   /**
    * A tokenBegin of -1 during this read tells fillBuffer no earlier characters need keeping.
    */
   public char beginToken() throws IOException {
      this.tokenBegin = -1;
      char c = this.readChar();
      this.tokenBegin = this.bufferPosition;
      return c;
   }

   /**
    * Lines advance lazily: the character after '\n' starts a new line, as does the one after '\r'
    * unless it is '\n', which defers the increment so "\r\n" counts once.
    */
   protected void updateLineColumn(char c) {
      ++this.column;
      if(this.prevCharIsLF) {
         this.prevCharIsLF = false;
         int prevLine = this.line;
         this.column = 1;
         this.line = prevLine + 1;
      } else if(this.prevCharIsCR) {
         this.prevCharIsCR = false;
         if(c == 10) {
            this.prevCharIsLF = true;
         } else {
            int prevLine = this.line;
            this.column = 1;
            this.line = prevLine + 1;
         }
      }

      switch(c) {
      case '\t':
         --this.column;
         // Moves a tab to the next multiple of 8 above the previous column: from 0 or 3 it lands
         // on 8, from 8 on 16.
         this.column += 8 - (this.column & 7);
         break;
      case '\n':
         this.prevCharIsLF = true;
         break;
      case '\r':
         this.prevCharIsCR = true;
      }

      this.bufferLine[this.bufferPosition] = this.line;
      this.bufferColumn[this.bufferPosition] = this.column;
   }

   public char readChar() throws IOException {
      // Pushed-back characters already have their line and column recorded, so updateLineColumn is
      // not called again.
      if(this.backupAmount > 0) {
         --this.backupAmount;
         if(++this.bufferPosition == this.bufferSize) {
            this.bufferPosition = 0;
         }

         return this.buffer[this.bufferPosition];
      } else {
         if(++this.bufferPosition >= this.availableChars) {
            this.fillBuffer();
         }

         char c = this.buffer[this.bufferPosition];
         this.updateLineColumn(c);
         return c;
      }
   }

   public int getEndColumn() {
      return this.bufferColumn[this.bufferPosition];
   }

   public int getEndLine() {
      return this.bufferLine[this.bufferPosition];
   }

   public int getBeginColumn() {
      return this.bufferColumn[this.tokenBegin];
   }

   public int getBeginLine() {
      return this.bufferLine[this.tokenBegin];
   }

   public void backup(int amount) {
      this.backupAmount += amount;
      // Stepping back past slot 0 wraps to the buffer's end, matching the circular layout readChar
      // walks forward.
      if((this.bufferPosition -= amount) < 0) {
         this.bufferPosition += this.bufferSize;
      }

   }

   /**
    * The arrays start at 4096 slots; column is stored one below startcolumn because
    * updateLineColumn increments before recording.
    */
   public LineTrackingCharStream(Reader readerstream, int startline, int startcolumn, int buffersize) {
      this.bufferPosition = -1;
      this.column = 0;
      this.line = 1;
      this.prevCharIsCR = false;
      this.prevCharIsLF = false;
      this.availableChars = 0;
      this.backupAmount = 0;
      this.inputStream = readerstream;
      this.line = startline;
      this.column = startcolumn - 1;
      this.bufferSize = 4096;
      this.refillLimit = 4096;
      this.buffer = new char[4096];
      this.bufferLine = new int[4096];
      this.bufferColumn = new int[4096];
   }

   public LineTrackingCharStream(Reader readerstream, int startline, int startcolumn) {
      this(readerstream, startline, startcolumn, 4096);
   }

   /**
    * A token that wrapped past the buffer's end is the tail from tokenBegin joined to the head up
    * to bufferPosition.
    */
   public String getImage() {
      if(this.bufferPosition >= this.tokenBegin) {
         return new String(this.buffer, this.tokenBegin, this.bufferPosition - this.tokenBegin + 1);
      } else {
         return new String(this.buffer, this.tokenBegin, this.bufferSize - this.tokenBegin) + new String(this.buffer, 0, this.bufferPosition + 1);
      }
   }
}
