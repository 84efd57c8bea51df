// Stand-in for the app's content server (stubs/): on localhost it serves the FM lists by region,
// the song lists by genre and the stream query of MusicPlayerServiceEngine, all computed from
// catalog.tsv beside it.
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContentServer
{
	/** The port that the url_* string resources name. */
	public static final int PORT = 18089;

	private static final String[] COLUMNS = { "StreamType", "List", "Title", "Singer", "Url", "Description", "Image" };
	private static HttpServer server;
	private static List<String[]> catalog;

	/** Starts the server once; later calls find it running. */
	public static synchronized void start() throws IOException
	{
		if (server != null)
			return;
		catalog = readCatalog();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
		// /list/<name>: every entry of that list, 404 for a list the catalog lacks
		server.createContext("/list/", exchange -> {
			String list = exchange.getRequestURI().getPath().substring("/list/".length());
			List<String[]> entries = select(1, list, null, null);
			answer(exchange, entries.isEmpty() ? 404 : 200, entries);
		});
		// /query?&type=fm|mp3&title=...: the entries of that media type whose title matches
		server.createContext("/query", exchange -> {
			Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
			answer(exchange, 200, select(0, query.get("type"), 2, query.get("title")));
		});
		server.start();
	}

	public static synchronized void stop()
	{
		if (server != null)
			server.stop(0);
		server = null;
	}

	private static List<String[]> readCatalog() throws IOException
	{
		List<String[]> rows = new ArrayList<String[]>();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
				ContentServer.class.getResourceAsStream("catalog.tsv"), StandardCharsets.UTF_8)))
		{
			for (String line = reader.readLine(); line != null; line = reader.readLine())
			{
				if (!line.startsWith("#") && !line.isEmpty())
					rows.add(line.split("\t", -1));
			}
		}
		return rows;
	}

	// Entries whose column a equals valueA and, when b is given, whose column b equals valueB (case aside)
	private static List<String[]> select(int a, String valueA, Integer b, String valueB)
	{
		List<String[]> entries = new ArrayList<String[]>();
		for (String[] row : catalog)
		{
			if (row[a].equalsIgnoreCase(valueA) && (b == null || row[b].equalsIgnoreCase(valueB)))
				entries.add(row);
		}
		return entries;
	}

	private static Map<String, String> parseQuery(String rawQuery)
	{
		Map<String, String> query = new HashMap<String, String>();
		for (String pair : (rawQuery == null ? "" : rawQuery).split("&"))
		{
			int eq = pair.indexOf('=');
			if (eq > 0)
				query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return query;
	}

	private static void answer(HttpExchange exchange, int status, List<String[]> entries) throws IOException
	{
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<QueryMapperList>\n");
		for (String[] row : entries)
		{
			xml.append("  <QueryMapper>");
			for (int i = 0; i < COLUMNS.length; i++)
				xml.append('<').append(COLUMNS[i]).append('>').append(escape(row[i])).append("</").append(COLUMNS[i]).append('>');
			xml.append("</QueryMapper>\n");
		}
		byte[] body = xml.append("</QueryMapperList>\n").toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(body);
		}
	}

	private static String escape(String text)
	{
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
