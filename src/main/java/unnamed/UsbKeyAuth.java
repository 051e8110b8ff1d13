/*
 * Derives an identifier for a disk volume labelled ParagrafLex by running three chained WMI
 * queries through UsbHwInfo. They find the logical disk, then an object associated with it, then
 * the disk drive whose DeviceID contains a part of that result, reading its PNPDeviceID. Each
 * query takes a fresh random token and must return the accepted code and the token via getSec. The
 * first query also requires the working directory to lie on that disk. The hash code of the final
 * result, as a decimal string, is cached after the first success.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.Logger;

public class UsbKeyAuth
{
    private static Logger log = Logger.getLogger(UsbKeyAuth.class);
    /**
     * Once non-null, getKeyId returns it without querying again.
     */
    public static String cachedKeyId = null;

    /**
     * Only 7774 counts as success.
     */
    private static boolean isOkCode(int code)
    {
        if(code == 7774) return true;
        else return false;
    }

    // Compares references, not string contents
    private static boolean matchesToken(UsbHwInfo info, String token)
    {
        if(info.getSec() == token) return true;
        else return false;
    }

    /**
     * Characters run from '@' up to 49 positions above it.
     */
    private static String randomToken()
    {
        StringBuffer token = new StringBuffer();
        // the loop bound is drawn anew on every pass
        for(int i=0; i<Math.random()*200 + 10; i++) token.append( (char)('@' + (int)(Math.random()*50)) );
        return token.toString();
    }

    public static String getKeyId()
    {
        try
        {
            if(cachedKeyId != null) return cachedKeyId;

            UsbHwInfo info = new UsbHwInfo();

            String secret = randomToken();
            String query = "";
            String param = "";
            int code;

            query = "SELECT * FROM WIN32_LogicalDisk "
                    +" WHERE VolumeName='ParagrafLex' ";
            param = "DeviceID";
            code = info.do__2(query, param, secret);

            if(!isOkCode(code))     throw new IOException("Can not find ParagrafLex USB!");
            // Besides the token, the absolute working path must start with the returned DeviceID,
            // ignoring case; "E:" matches "E:\app\.".
            if(!matchesToken(info, secret) || !(new File(".").getAbsolutePath().toUpperCase().startsWith(info.getResult().toUpperCase())) )   throw new SecurityException("Attack atempt!");

            log.debug(info);

            query = "ASSOCIATORS OF {Win32_LogicalDisk.DeviceID=\"" + info.getResult() + "\"}";
            param = "DeviceID";
            secret = randomToken();
            code = info.do__2(query, param, secret);

            if(!isOkCode(code))     throw new IOException("Can not find ParagrafLex USB!");
            if(!matchesToken(info, secret))     throw new SecurityException("Attack atempt!");

            log.debug(info);

            // Takes the text from index 6 up to the first comma; "abcdefXYZ,rest" gives "XYZ".
            int start = 6;
            int end = info.getResult().indexOf(',');
            String DeviceID = info.getResult().substring(start, end);

            query = "SELECT * FROM WIN32_DiskDrive "
                    +" WHERE DeviceID LIKE '%" + DeviceID + "%' ";
            param = "PNPDeviceID";
            secret = randomToken();
            code = info.do__2(query, param, secret);

            if(!isOkCode(code))     throw new IOException("Can not find ParagrafLex USB!");
            if(!matchesToken(info, secret))     throw new SecurityException("Attack atempt!");

            log.debug(info);

            // The assignment caches the decimal hash code for later calls.
            return cachedKeyId = String.valueOf(info.getResult().hashCode());
        }
        catch(IOException e)
        {
            // A failed lookup returns null and caches nothing, so the next call tries again; a
            // SecurityException is not caught here.
            e.printStackTrace();
            return null;
        }
    }

}
