/*
 * Reports an uncaught exception in an error dialog that shows its message and at most the top
 * three stack frames, then prints the full trace.
 */
package unnamed;

import javax.swing.JOptionPane;

final class UncaughtExceptionReporter implements Thread.UncaughtExceptionHandler {
public void uncaughtException(Thread t, Throwable e) {
    String info = "\nDetaljno ::";
    StackTraceElement[] traceInfo = e.getStackTrace();
    // Caps the frame count at three: a two-frame trace shows both frames, and an empty trace shows
    // only the message.
    int len = 3;
    if (traceInfo.length < 3)
        len = traceInfo.length;
    for (int i = 0; i < len; i++) {
        info += traceInfo[i].getClassName() + "." +
                traceInfo[i].getMethodName() + "[ line " +
                traceInfo[i].getLineNumber() + "]\n";
    }
    JOptionPane.showMessageDialog(null, "Opis greške: " + e.getMessage() + info,
                                  "Greška", JOptionPane.ERROR_MESSAGE);
    e.printStackTrace();
}
}
