/*
 * Derives an eight-digit check string from a registration id and code. Each input is hashed with
 * String.hashCode, and the two decimal results are joined code-first and hashed again.
 * normalizeHash then reshapes that int's decimal form: it picks a mode from the sign and length,
 * and reverseAndPad reverses the trailing digits.
 */
package unnamed;

public final class ActivationCodeGenerator {
   /**
    * Both arguments must be non-null.
    */
   public String computeCode(String registrationId, String registrationCode) {
      String part1 = String.valueOf(registrationId.hashCode());
      String part2 = String.valueOf(registrationCode.hashCode());
      int tempResult = (part2 + part1).hashCode();
      String finalResult = String.valueOf(tempResult);
      return this.normalizeHash(finalResult);
   }

   private String normalizeHash(String hashStr) {
      // 45 is the char code of '-'. A negative int prints as up to 11 characters, so lengths of 9
      // or more still leave at least eight digits after the sign.
      if(hashStr.charAt(0) == 45) {
         return hashStr.length() > 9?this.reverseAndPad(hashStr, 1):(hashStr.length() == 9?this.reverseAndPad(hashStr, 2):this.reverseAndPad(hashStr, 3));
      } else {
         return hashStr.length() > 8?this.reverseAndPad(hashStr, 4):(hashStr.length() == 8?this.reverseAndPad(hashStr, 5):this.reverseAndPad(hashStr, 6));
      }
   }

   /**
    * Modes 1, 2, 4 and 5 reverse the last eight characters, so "1234567890" gives "09876543". Mode
    * 3 reverses every digit but the leading '-', mode 6 every character, and both then pad with
    * '0', so "12345" and "-12345" both become "54321000".
    */
   private String reverseAndPad(String str, int mode) {
      String result = "";
      switch(mode) {
      case 1:
         for(int i = str.length(); i > str.length() - 8; --i) {
            result = result + String.valueOf(str.charAt(i - 1));
         }

         return result;
      case 2:
         for(int i = str.length(); i > str.length() - 8; --i) {
            result = result + String.valueOf(str.charAt(i - 1));
         }

         return result;
      case 3:
         for(int i = str.length(); i > 1; --i) {
            result = result + String.valueOf(str.charAt(i - 1));
         }

         while(result.length() < 8) {
            result = result + "0";
         }

         return result;
      case 4:
         for(int i = str.length(); i > str.length() - 8; --i) {
            result = result + String.valueOf(str.charAt(i - 1));
         }

         return result;
      case 5:
         for(int i = str.length(); i > str.length() - 8; --i) {
            result = result + String.valueOf(str.charAt(i - 1));
         }

         return result;
      case 6:
         for(int i = str.length(); i > 0; --i) {
            result = result + String.valueOf(str.charAt(i - 1));
         }

         while(result.length() < 8) {
            result = result + "0";
         }

         return result;
      default:
         return result;
      }
   }
}
