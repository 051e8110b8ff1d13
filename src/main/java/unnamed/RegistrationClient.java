/*
 * Sends a registration or deactivation request and turns the reply into an int status. The
 * two-argument constructor stores the id and code and derives the check value with
 * ActivationCodeGenerator. register and deactivate both call sendRequest, which builds a path with
 * a query string from the stored fields. It opens that path through a ProtocolClient, via the
 * configured proxy when all proxy settings are present, and reads the whole reply as text.
 * Failures come back as "# " plus a negative code, and sendRequest extends basePath in place.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.SocketTimeoutException;

import org.apache.log4j.Logger;

public class RegistrationClient {
   private static final Logger logger = Logger.getLogger(RegistrationClient.class);
   /**
    * Path prefix of the request; sendRequest appends the query to it and deactivate replaces it
    * first.
    */
   private String basePath = "registration/";
   private String registrationId = "";
   private String registrationCode = "";
   private String userName = "";
   private String telephoneNumber = "";
   private String mobileNumber = "";
   private String email = "";
   private String sessionKey = null;
   /**
    * Check value sent with each request; null when either constructor argument was null, which
    * makes sendRequest skip the request.
    */
   private String checkCode = "";
   private boolean emailSubscribed = false;
   private boolean phoneSubscribed = false;
   private boolean mobileSubscribed = false;
   private int timeout = 10;
   private String lanHost = "";
   private Socket socket = null;
   private int lanPort;
   private PrintWriter writer = null;

   public RegistrationClient(String registrationId, String registrationCode) {
      this.registrationId = registrationId;
      this.registrationCode = registrationCode;
      if(registrationId != null && this.registrationCode != null) {
         ActivationCodeGenerator keyGenerator = new ActivationCodeGenerator();
         this.checkCode = keyGenerator.computeCode(registrationId, registrationCode);
      } else {
         this.checkCode = null;
      }

   }

   /**
    * Reads LanHost and LanPort from the license settings; a LanPort that isn't a decimal int
    * raises IOException. The id, code and check value keep their empty defaults.
    */
   public RegistrationClient() throws IOException {
      String port;
      if(LicenseManager.getInstance().getSetting("LanHost") != null) {
         port = LicenseManager.getInstance().getSetting("LanHost");
         this.setLanHost(port);
      }

      if(LicenseManager.getInstance().getSetting("LanPort") != null) {
         port = LicenseManager.getInstance().getSetting("LanPort");

         try {
            this.setLanPort(Integer.parseInt(port));
         } catch (NumberFormatException e) {
            throw new IOException("");
         }
      }

   }

   public int deactivate() {
      // Must be set before sendRequest, which builds the query onto basePath.
      this.basePath = "deactivated/";
      int result = -1;

      try {
         // Any reply that isn't a plain decimal int, including the "# "-prefixed codes sendRequest
         // produces on failure, raises NumberFormatException and leaves -1.
         result = Integer.parseInt(this.sendRequest());
      } catch (NumberFormatException e) {
         e.printStackTrace();
      }

      return result;
   }

   public int register() {
      int result = -1;

      try {
         // Same parsing as deactivate: a reply of "1" gives 1, anything non-numeric gives -1.
         result = Integer.parseInt(this.sendRequest());
      } catch (NumberFormatException e) {
         e.printStackTrace();
      }

      return result;
   }

   private String encodeSpaces(String value) {
      value = value.replace(" ", "%20");
      return value;
   }

   private String sendRequest() {
      String result = null;
      if(this.registrationId != null && this.checkCode != null) {
         // Only spaces are escaped, and only in the id; the other values go into the query as
         // stored.
         this.registrationId = this.encodeSpaces(this.registrationId);
         // Parameters follow a fixed order: id, code, the non-blank contact fields, the set
         // subscription flags, and last the check value.
         this.basePath = this.basePath + "?id=" + this.registrationId;
         if(this.registrationCode != null) {
            this.basePath = this.basePath + "&code=" + this.registrationCode;
         }

         if(!this.userName.trim().equals("")) {
            this.basePath = this.basePath + "&userName=" + this.userName;
         }

         if(!this.telephoneNumber.trim().equals("")) {
            this.basePath = this.basePath + "&telephoneNumber=" + this.telephoneNumber;
         }

         if(!this.mobileNumber.trim().equals("")) {
            this.basePath = this.basePath + "&mobileTelephoneNumber=" + this.mobileNumber;
         }

         if(!this.email.trim().equals("")) {
            this.basePath = this.basePath + "&email=" + this.email;
         }

         if(this.emailSubscribed) {
            this.basePath = this.basePath + "&emailSubsc=yes";
         }

         if(this.phoneSubscribed) {
            this.basePath = this.basePath + "&phoneSubsc=yes";
         }

         if(this.mobileSubscribed) {
            this.basePath = this.basePath + "&mobileSubsc=yes";
         }

         this.basePath = this.basePath + "&check=" + this.checkCode;
         this.userName = "";
         this.telephoneNumber = "";
         this.email = "";
         // only the path is logged; the query carries the registration code and check value
         logger.debug("URL = " + this.basePath.substring(0, this.basePath.indexOf('?')));

         try {
            String protocolClient = "examplereg/";
            ProtocolClient freCli;
            // The proxy route needs FTPProxyUse set to "yes" and host, port, username and password
            // all present, with host and port non-blank.
            if(LicenseManager.getInstance().getSetting("FTPProxyUse").equals("yes") && LicenseManager.getInstance().getSetting("FTPProxyHost") != null && LicenseManager.getInstance().getSetting("FTPProxyPort") != null && LicenseManager.getInstance().getSetting("FTPProxyUsername") != null && LicenseManager.getInstance().getSetting("FTPProxyPassword") != null && !LicenseManager.getInstance().getSetting("FTPProxyHost").trim().equals("") && !LicenseManager.getInstance().getSetting("FTPProxyPort").trim().equals("")) {
               freCli = new ProtocolClient(FtpSettings.proxySettings(), FtpSettings.serverSettings(), protocolClient);
            } else {
               freCli = new ProtocolClient(FtpSettings.serverSettings(), protocolClient);
            }

            logger.debug("here3 ");
            InputStream key = freCli.openStream(this.basePath);
            result = "";
            if(key != null) {
               int temp;
               // Each byte becomes one char, so the reply is decoded one byte per character.
               while((temp = key.read()) != -1) {
                  result = result + (char)temp;
               }

               key.close();
            }

            freCli.isAvailable();
            // An empty reply maps to "# -8", and "-3" (ignoring surrounding whitespace) maps to "#
            // -3"; any other reply is returned unchanged.
            if(result.isEmpty()) {
               result = "# " + String.valueOf(-8);
            } else if(result.trim().equalsIgnoreCase(String.valueOf(-3))) {
               result = "# " + String.valueOf(-3);
            }
         } catch (MalformedURLException e) {
            logger.debug("MalformedURLException: " + e);
            result = "# " + String.valueOf(-5);
         } catch (SocketTimeoutException e) {
            logger.debug("SocketTimeoutException: " + e);
            result = "# " + String.valueOf(-9);
         } catch (IOException e) {
            logger.debug("IOException: " + e);
            result = "# " + String.valueOf(-6);
         } catch (IllegalArgumentException e) {
            logger.debug("IllegalArgumentException: " + e.getMessage());
            result = "# " + String.valueOf(-7);
         } catch (NullPointerException e) {
            logger.debug("NullPointerException: " + e.getMessage());
            e.printStackTrace();
            result = "# " + String.valueOf(-8);
         } catch (Exception e) {
            logger.debug("IOException: " + e);
            result = "# " + String.valueOf(-6);
         }

         return result;
      } else {
         // No request is made here, and "-8" has no "# " prefix, so register and deactivate parse
         // it as -8.
         logger.debug("NullPointer...");
         return String.valueOf(-8);
      }
   }

   public void setLanPort(int lanPort) {
      this.lanPort = lanPort;
   }

   public void setLanHost(String lanHost) {
      this.lanHost = lanHost;
   }
}
