/*
 * Stand-in for the vendor's licence dispatcher, update and registration server, the one host and
 * port of the FTPServer and FTPPort settings. It always refuses.
 *
 * One port serves both protocols: a client that speaks within half a second is taken for HTTP,
 * otherwise the server greets with 220 and speaks FTP.
 * FTP: USER gets 331, every PASS gets 530, QUIT gets 221, anything else 530.
 * HTTP (one request per connection, then close): every HEAD gets 401; the registration request
 * (GET .../examplereg/registration/?...) gets 200 with the body "2", the result whose bit 2 tells
 * the client that the subscription has run out; any other request gets 401.
 * Every line gets an answer, because the client reads without a timeout.
 *
 * Start: java stubs/licenceserver/LicenceServerStub.java <port>  (then set FTPServer and FTPPort)
 */
package licenceserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

public class LicenceServerStub {
	/** RegistrationClient's result: bit 2 = the subscription has run out. */
	static final String SUBSCRIPTION_EXPIRED = "2";

	public static void main(String[] args) throws IOException {
		try (ServerSocket server = new ServerSocket(Integer.parseInt(args[0]))) {
			System.out.println("licence server stand-in on port " + server.getLocalPort());
			while (true) {
				Socket s = server.accept();
				new Thread(() -> serve(s)).start();
			}
		}
	}

	static void serve(Socket s) {
		try (s) {
			PushbackInputStream in = new PushbackInputStream(s.getInputStream());
			OutputStream out = s.getOutputStream();
			boolean http;
			s.setSoTimeout(500);
			try {
				int first = in.read();
				if (first < 0)
					return;
				in.unread(first);
				http = true;
			} catch (SocketTimeoutException e) {
				http = false;
			}
			s.setSoTimeout(0);
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.ISO_8859_1));
			if (http)
				http(reader, out);
			else
				ftp(reader, out);
		} catch (IOException e) {
			System.out.println("connection ended: " + e);
		}
	}

	static void ftp(BufferedReader reader, OutputStream out) throws IOException {
		send(out, "220 Licence server ready");
		String line;
		while ((line = reader.readLine()) != null) {
			String command = line.trim().split(" ")[0].toUpperCase();
			System.out.println("FTP " + (command.equals("PASS") ? "PASS ****" : line));
			if (command.equals("USER"))
				send(out, "331 Password required");
			else if (command.equals("PASS"))
				send(out, "530 Login incorrect");
			else if (command.equals("QUIT")) {
				send(out, "221 Goodbye");
				return;
			} else
				send(out, "530 Not logged in");
		}
	}

	static void http(BufferedReader reader, OutputStream out) throws IOException {
		String request = reader.readLine();
		String line;
		while ((line = reader.readLine()) != null && !line.isEmpty())
			; // headers are not looked at
		String[] parts = request == null ? new String[0] : request.split(" ");
		String method = parts.length > 0 ? parts[0] : "";
		String path = parts.length > 1 ? parts[1].replaceFirst("^[A-Za-z]+://[^/]*", "") : "";
		System.out.println("HTTP " + method + " " + (path.contains("?") ? path.substring(0, path.indexOf('?')) + "?..." : path));
		if (method.equals("GET") && path.startsWith("/examplereg/registration/"))
			send(out, "HTTP/1.0 200 OK\r\nContent-Type: text/plain\r\nContent-Length: "
					+ SUBSCRIPTION_EXPIRED.length() + "\r\n\r\n" + SUBSCRIPTION_EXPIRED, false);
		else
			send(out, "HTTP/1.0 401 Unauthorized\r\nWWW-Authenticate: Basic realm=\"licence\"\r\nContent-Length: 0\r\n", true);
	}

	static void send(OutputStream out, String text) throws IOException {
		send(out, text, true);
	}

	static void send(OutputStream out, String text, boolean endLine) throws IOException {
		out.write((endLine ? text + "\r\n" : text).getBytes(StandardCharsets.ISO_8859_1));
		out.flush();
	}
}
