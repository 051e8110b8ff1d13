/*
 * Pairs a numeral letter with its value for RomanNumberFormat's table.
 */
package unnamed;

public final class RomanSymbol
{
  char symbol;
  long value;
  
  public RomanSymbol(char symbol, long value)
  {
    this.symbol = symbol;
    this.value = value;
  }
}
