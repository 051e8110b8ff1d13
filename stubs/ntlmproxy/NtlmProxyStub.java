/*
 * Stand-in for an HTTP proxy that asks for NTLM authentication (the program's settings
 * FTPProxyUse=yes, FTPProxyHost/FTPProxyPort, FTPProxyUsername/FTPProxyPassword and
 * ProxyAuthorizationType=NTLM).
 *
 * On one connection: a request with "Proxy-Authorization: NTLM <type 1>" gets 407 with
 * "Proxy-Authenticate: NTLM <type 2>" (an 8-byte challenge, no target name: its offset 0x28 is the
 * message's end) and no body; the next request must carry the type 3 message, whose NTLMv1 NT
 * response to that challenge (jcifs), in both its LM and NT slots as with LM hashes turned off, and
 * user name are checked against the user and password given at start. Accepted, the request is
 * relayed to the host and port of its absolute URL (the licence server stand-in, which refuses)
 * and the answer is handed back; anything else gets 407.
 *
 * Start: java -cp ~/.m2/repository/jcifs/jcifs/1.3.17/jcifs-1.3.17.jar stubs/ntlmproxy/NtlmProxyStub.java <port> <user> <password>
 */
package ntlmproxy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import jcifs.smb.NtlmPasswordAuthentication;

public class NtlmProxyStub {

	public static void main(String[] args) throws IOException {
		try (ServerSocket server = new ServerSocket(Integer.parseInt(args[0]))) {
			System.out.println("NTLM proxy stand-in on port " + server.getLocalPort());
			while (true) {
				Socket s = server.accept();
				new Thread(() -> serve(s, args[1], args[2])).start();
			}
		}
	}

	static void serve(Socket s, String user, String password) {
		try (s) {
			InputStream in = s.getInputStream();
			OutputStream out = s.getOutputStream();
			byte[] challenge = null;
			List<String> head;
			while ((head = readHead(in)) != null) {
				byte[] message = ntlmMessage(head);
				if (message != null && message[8] == 1) {
					challenge = new byte[8];
					new SecureRandom().nextBytes(challenge);
					System.out.println("NTLM type 1 -> 407 with challenge");
					refuse(out, " " + Base64.getEncoder().encodeToString(type2(challenge)));
				} else if (message != null && message[8] == 3 && challenge != null && valid(message, challenge, user, password)) {
					System.out.println("NTLM type 3 accepted, relaying " + head.get(0).split(" ")[0]);
					relay(head, out);
					return;
				} else {
					System.out.println("no valid NTLM authentication -> 407");
					refuse(out, "");
					return;
				}
			}
		} catch (IOException e) {
			System.out.println("connection ended: " + e);
		}
	}

	/** The request line and headers up to the empty line, or null at the end of the stream. */
	static List<String> readHead(InputStream in) throws IOException {
		List<String> lines = new ArrayList<>();
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) != -1) {
			if (c == '\n') {
				String text = line.toString(StandardCharsets.ISO_8859_1).replaceAll("\r$", "");
				if (text.isEmpty())
					return lines;
				lines.add(text);
				line.reset();
			} else
				line.write(c);
		}
		return null;
	}

	static byte[] ntlmMessage(List<String> head) {
		for (String h : head)
			if (h.toLowerCase().startsWith("proxy-authorization: ntlm "))
				return Base64.getDecoder().decode(h.substring("proxy-authorization: ntlm ".length()).trim());
		return null;
	}

	/** Type 2: signature, type, empty target name at 0x28, flags, challenge, empty context. */
	static byte[] type2(byte[] challenge) {
		byte[] m = new byte[0x28];
		System.arraycopy("NTLMSSP\0".getBytes(StandardCharsets.US_ASCII), 0, m, 0, 8);
		m[8] = 2;
		m[16] = 0x28;
		m[20] = 0x01;
		m[21] = (byte) 0x82;
		System.arraycopy(challenge, 0, m, 0x18, 8);
		return m;
	}

	static byte[] field(byte[] m, int at) {
		int length = (m[at] & 0xff) | (m[at + 1] & 0xff) << 8;
		int offset = (m[at + 4] & 0xff) | (m[at + 5] & 0xff) << 8;
		return Arrays.copyOfRange(m, offset, offset + length);
	}

	static boolean valid(byte[] m, byte[] challenge, String user, String password) {
		String given = new String(field(m, 0x24), StandardCharsets.UTF_16LE);
		String expected = user.contains("\\") ? user.substring(user.indexOf('\\') + 1) : user;
		return given.equalsIgnoreCase(expected)
				&& Arrays.equals(field(m, 0x0c), NtlmPasswordAuthentication.getNTLMResponse(password, challenge))
				&& Arrays.equals(field(m, 0x14), NtlmPasswordAuthentication.getNTLMResponse(password, challenge));
	}

	static void refuse(OutputStream out, String challenge) throws IOException {
		out.write(("HTTP/1.0 407 Proxy Authentication Required\r\nProxy-Authenticate: NTLM" + challenge
				+ "\r\nContent-Length: 0\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
		out.flush();
	}

	/** Sends the request in origin form to its URL's host and port and copies the answer back. */
	static void relay(List<String> head, OutputStream out) throws IOException {
		String[] requestLine = head.get(0).split(" ");
		URI uri = URI.create(requestLine[1]);
		try (Socket target = new Socket(uri.getHost(), uri.getPort() == -1 ? 80 : uri.getPort())) {
			StringBuilder request = new StringBuilder(requestLine[0] + " " + uri.getRawPath()
					+ (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery()) + " " + requestLine[2] + "\r\n");
			for (String h : head.subList(1, head.size()))
				if (!h.toLowerCase().startsWith("proxy-"))
					request.append(h).append("\r\n");
			target.getOutputStream().write(request.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
			target.getOutputStream().flush();
			target.getInputStream().transferTo(out);
			out.flush();
		}
	}
}
