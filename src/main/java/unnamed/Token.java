/*
 * Holds one lexed token: its kind, start and end line and column, text, and a link to the next
 * token.
 */
package unnamed;

public final class Token {
   public int kind;
   public int beginLine;
   public int beginColumn;
   public int endLine;
   public int endColumn;
   public String image;
   public Token next;

   @Override
   public String toString() {
      return this.image;
   }

   public static final Token newToken(int ofKind) {
      return new Token();
   }
}
