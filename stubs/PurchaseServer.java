// Stand-in for the game's purchase server: a local HTTP server that answers "not paid" unless a test sets an answer.
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Base64;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class PurchaseServer {
	private static String url;
	private static String text, address, keyword, token;

	public static synchronized String start() throws IOException {
		if (url == null) {
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", PurchaseServer::handle);
			server.start();
			url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		}
		return url;
	}

	public static synchronized void setAnswer(String text, String address, String keyword, String token) {
		PurchaseServer.text = text;
		PurchaseServer.address = address;
		PurchaseServer.keyword = keyword;
		PurchaseServer.token = token;
	}

	private static void handle(HttpExchange exchange) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		InputStream in = exchange.getRequestBody();
		byte[] buffer = new byte[1024];
		for (int n; (n = in.read(buffer)) > 0;) {
			body.write(buffer, 0, n);
		}
		byte[] request = Base64.getDecoder().decode(new String(body.toByteArray(), "ISO-8859-1").trim());
		DataInputStream data = new DataInputStream(new java.io.ByteArrayInputStream(request));
		data.readByte();
		String code = data.readUTF();
		String smsc = data.readUTF();
		System.out.println("purchase code " + code + " from " + smsc);

		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(reply);
		synchronized (PurchaseServer.class) {
			if (text == null) {
				writeShort(out, "NO");
			} else {
				writeShort(out, "OK");
				out.writeUTF(text);
				writeShort(out, address);
				writeShort(out, keyword);
				writeShort(out, token);
			}
		}
		byte[] bytes = reply.toByteArray();
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream response = exchange.getResponseBody();
		response.write(bytes);
		response.close();
	}

	// one length byte, then the ISO-8859-1 bytes
	private static void writeShort(DataOutputStream out, String s) throws IOException {
		byte[] bytes = s.getBytes("ISO-8859-1");
		out.writeByte(bytes.length);
		out.write(bytes);
	}

	public static void main(String[] args) throws IOException {
		System.out.println("Server-URL: " + start());
		// the server's own thread keeps the program running
	}
}
