/*
 * Holds two string values, result and sec, next to a native method do__2, and prints both for
 * debugging through toString.
 */
package unnamed;

public class UsbHwInfo {

	private String result = null;
	private String sec = null;

	public native int do__2(String volume, String hw_sn, String lan_sn);

	static {
		// Runs once when the class is first initialized; if the library cannot be found,
		// initialization fails with UnsatisfiedLinkError.
		System.loadLibrary("ParagrafLex");
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getSec() {
		return sec;
	}

	public void setSec(String sec) {
		this.sec = sec;
	}

	@Override
	public String toString()
	{
		// Fields that are still null print as the text null.
		String info = "USBHWInfo\n";
		info += "result :: " + getResult() + "\n";
		info += "sec :: " + getSec();

		return info;
	}
}
