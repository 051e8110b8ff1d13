/*
 * Joins two byte arrays into a new one.
 */
package unnamed;

public final class ByteArrayUtil {
	
	public static byte[] concat(byte[] b1, byte[] b2){
		
		// Null arguments throw NullPointerException when length is read.
		byte[] rez=new byte[b1.length+b2.length];
		
		int i=0;
		for(;i<b1.length;i++){
			rez[i]=b1[i];
		}
		// i continues from b1.length. Example: lengths 2 and 3 fill rez[2..4] from b2[0..2].
		for(;i<(b1.length+b2.length);i++){
			rez[i]=b2[i-b1.length];
		}
 
		return rez;
	}
}
