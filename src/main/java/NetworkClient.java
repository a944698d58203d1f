/*
 * Sends a POST with a text/plain body over the platform's HTTP connection and, when asked, reads
 * the whole reply into memory one byte at a time. The finally block closes the connection on every
 * path, including the early null return and any IOException.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * HTTP requests through the device's connector.
 */
public final class NetworkClient {
	/** Posts body to url; returns the reply's bytes when readReply, else null. */
	public static byte[] post(String url, boolean readReply, String body) throws IOException {
		HttpConnection c = (HttpConnection) Connector.open(url);
		try {
			c.setRequestMethod(HttpConnection.POST);
			c.setRequestProperty("Content-Type", "text/plain");
			OutputStream out = c.openOutputStream();
			// getBytes uses the platform's default character encoding.
			out.write(body.getBytes());
			out.close();
			// The finally block still runs here, so the connection closes without its input stream
			// ever being opened.
			if (!readReply) {
				return null;
			}
			InputStream in = c.openInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			int b;
			while ((b = in.read()) >= 0) {
				reply.write(b);
			}
			in.close();
			return reply.toByteArray();
		} finally {
			c.close();
		}
	}
}
