/*
 * A timer task that closes a ClientSession's socket if it is still open.
 */
package unnamed;

import java.util.TimerTask;

final class ConnectionCloser extends TimerTask {
	final AbstractSession s;

	ConnectionCloser(final AbstractSession s) {
		super();
		this.s = s;
	}

	@Override
	public void run() {
        try {
            // An already-closed or missing socket is left alone.
            if (s.socket != null && !s.socket.isClosed()) {
                AbstractSession.log.debug("Closing connection from client side");
               
                // Any Throwable from close is caught and ignored, so it never escapes into the
                // Timer's thread.
                s.socket.close();
            }
        } catch (Throwable e) {
        }
    }
}
