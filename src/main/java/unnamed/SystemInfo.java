/*
 * Gathers host identifiers by running shell commands. It takes the first entry listed under
 * /dev/disk/by-id and /dev/disk/by-uuid, the output of uname -n, and the address after "HWaddr "
 * in ifconfig output. Each value goes into a static field read by the getters, and its String hash
 * goes into infoHashes under the hash of a label. All steps run in that order inside one try, so a
 * failure skips the remaining steps.
 */
package unnamed;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;

public final class SystemInfo {
   /**
    * Maps the hash of each label ("volume", "uuid", "node", "MACAddress") to the hash of the value
    * found; rebuilt on each collectSystemInfo call.
    */
   private static HashMap infoHashes = null;
   private static String volumeId = "";
   private static String uuid = "";
   private static String nodeName = "";
   private static String macAddress = "";

   /**
    * Each getter returns "" until collectSystemInfo has set its value.
    */
   public static String getMacAddress() {
      return macAddress;
   }

   public static String getNodeName() {
      return nodeName;
   }

   public static String getUuid() {
      return uuid;
   }

   public static String getVolumeId() {
      return volumeId;
   }

   public static void collectSystemInfo() {
      try {
         infoHashes = new HashMap();
         Object key = null;
         Process process = null;
         String result = "";
         InputStream output = null;
         Integer resultHash = null;
         File waDir = new File("/dev/disk/by-id");
         // Runs ls with /dev/disk/by-id as working directory and reads its standard output to end
         // of stream.
         process = Runtime.getRuntime().exec("ls", (String[])null, waDir);
         output = process.getInputStream();
         byte[] buf = new byte[8192];

         int bytesRead;
         while(-1 != (bytesRead = output.read(buf))) {
            result = result + new String(buf, 0, bytesRead);
         }

         output.close();
         resultHash = Integer.valueOf(0);
         Integer resultHash1 = Integer.valueOf(0);
         // the first line of the listing is used as the identifier
         key = result.substring(0, result.indexOf(10));
         resultHash = Integer.valueOf("volume".hashCode());
         resultHash1 = Integer.valueOf(((String)key).hashCode());
         infoHashes.put(resultHash, resultHash1);
         // The hash stored above covers the untrimmed line, while volumeId holds it trimmed.
         volumeId = new String(((String)key).trim().getBytes());
         result = "";
         File waDir1 = new File("/dev/disk/by-uuid");
         process = Runtime.getRuntime().exec("ls", (String[])null, waDir1);
         output = process.getInputStream();
         buf = new byte[8192];

         while(-1 != (bytesRead = output.read(buf))) {
            result = result + new String(buf, 0, bytesRead);
         }

         output.close();
         key = result.substring(0, result.indexOf(10));
         resultHash = Integer.valueOf("uuid".hashCode());
         resultHash1 = Integer.valueOf(((String)key).hashCode());
         infoHashes.put(resultHash, resultHash1);
         uuid = new String(((String)key).trim().getBytes());
         result = "";
         process = Runtime.getRuntime().exec("uname -n");
         output = process.getInputStream();
         buf = new byte[8192];

         while(-1 != (bytesRead = output.read(buf))) {
            result = result + new String(buf, 0, bytesRead);
         }

         output.close();
         resultHash = Integer.valueOf("node".hashCode());
         // The node hash covers the raw output including any trailing newline, while nodeName
         // stores it trimmed.
         resultHash1 = Integer.valueOf(result.hashCode());
         infoHashes.put(resultHash, resultHash1);
         nodeName = new String(result.trim().getBytes());
         process = Runtime.getRuntime().exec("/sbin/ifconfig");
         output = process.getInputStream();
         result = "";
         buf = new byte[8192];

         while(-1 != (bytesRead = output.read(buf))) {
            result = result + new String(buf, 0, bytesRead);
         }

         output.close();
         // the 17 characters after "HWaddr " form the MAC address
         int hwAddrIndex = result.indexOf("HWaddr ");
         // 17 characters fit six two-digit hex pairs with five separators. If "HWaddr " is absent,
         // indexOf gives -1 and the substring starts at index 6.
         key = result.substring(hwAddrIndex + 7, hwAddrIndex + 7 + 17);
         resultHash = Integer.valueOf("MACAddress".hashCode());
         resultHash1 = Integer.valueOf(((String)key).hashCode());
         infoHashes.put(resultHash, resultHash1);
         macAddress = (String)key;
      } catch (Exception e) {
         // Exceptions are only printed; fields set before the failure keep their new values, the
         // rest their earlier ones.
         e.printStackTrace();
      }
   }
}
