/*
 * Formats positive longs as Roman numerals and reads them back using the shared symbols table,
 * ordered from largest to smallest value.
 */
package unnamed;

import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParsePosition;

public final class RomanNumberFormat extends NumberFormat
{
   
  public static RomanSymbol[] symbols = new RomanSymbol[] {
      new RomanSymbol('M', 1000),
      new RomanSymbol('D', 500),
      new RomanSymbol('C', 100),
      new RomanSymbol('L', 50),
      new RomanSymbol('X', 10),
      new RomanSymbol('V', 5),
      new RomanSymbol('I', 1)
    };
  
  /* (non-Javadoc)
 * @see java.text.NumberFormat#format(double, java.lang.StringBuffer, java.text.FieldPosition)
 */
public StringBuffer format(double number, StringBuffer buffer, FieldPosition position)
{
    return null;
}

  /* (non-Javadoc)
 * @see java.text.NumberFormat#parse(java.lang.String, java.text.ParsePosition)
 */
public Number parse(String str, ParsePosition pos)
{
  String string = str.substring(pos.getIndex());
  long sum = 0;
  long last = 0;
  char[] chars = string.toUpperCase().toCharArray();
  // Reading right to left, a symbol at least as large as the largest seen so far is added and
  // becomes the new mark, a smaller one is subtracted; letters outside the table are ignored.
  for (int k = chars.length -1; k >= 0; k--)
  {
    for (int i = 0; i < symbols.length; i++)
    {
      if (symbols[i].symbol == chars[k])
      {
        if (symbols[i].value >= last)
          sum += last = symbols[i].value;
        else
          sum -= symbols[i].value;
      }
    }
  }
  pos.setIndex(pos.getIndex() + string.length());
  return new Long(sum);
}

  /* (non-Javadoc)
 * @see java.text.NumberFormat#format(long, java.lang.StringBuffer, java.text.FieldPosition)
 */
public StringBuffer format(long number, StringBuffer buffer, FieldPosition position)
{
  // Zero or negative numbers leave the buffer unchanged.
  while (number > 0)
  {
    for (int i = 0; i < symbols.length; i++)
    {
      if (symbols[i].value <= number)
      {
        // For V, L and D (odd indexes) save is the next smaller power of ten, I, X or C; for even
        // indexes it is the symbol itself.
        int save = i + i % 2;
        if (i > 0 && save < symbols.length && symbols[i-1].value - symbols[save].value <= number)
        {
          buffer.append(symbols[save].symbol);
          buffer.append(symbols[i-1].symbol);
          number = number - symbols[i-1].value + symbols[save].value;
          i = -1; // hack to start iteration over
        }
        else
        {
          buffer.append(symbols[i].symbol);
          number -= symbols[i].value;
          i = -1; // hack to start iteration over
        }
      }
    }
  }
  return buffer;
}

  public static long parseRoman(String roman)
  {
    long sum = 0;
    long last = 0;
    char[] chars = roman.toUpperCase().toCharArray();
    for (int k = chars.length -1; k >= 0; k--)
    {
      for (int i = 0; i < symbols.length; i++)
      {
        if (symbols[i].symbol == chars[k])
        {
          if (symbols[i].value >= last)
            sum += last = symbols[i].value;
          else
            sum -= symbols[i].value;
        }
      }
    }
    return sum;
  }
}
