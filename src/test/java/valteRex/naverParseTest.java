/*
 * Tests that mainRun.main reads a keyword ranking over HTTP and stores it in MongoDB, using an
 * in-memory Mongo on port 27017 and a local page server reached as the JVM's HTTP proxy. Each test
 * gets fresh servers from start and has them torn down by stop.
 */
package valteRex;

import static org.junit.Assert.assertEquals;

import com.mongodb.DBObject;
import com.mongodb.MongoClient;
import com.sun.net.httpserver.HttpServer;
import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import run.mainRun;

public class naverParseTest {
	
	private MongoServer mongo;
	private HttpServer page;
	
	@Before
	public void start() throws Exception {
		mongo = new MongoServer(new MemoryBackend());
		mongo.bind("localhost", 27017);
		// Port 0 lets the system pick a free port, which is then handed to the proxy setting
		// below.
		page = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		page.createContext("/", ex -> {
			// The last option lies outside the noscript block, so the two-document expectation
			// shows it is not saved.
			byte[] body = ("<div id=ranklist><noscript><option value=\"날씨\"><option value=\"환율\">"
					+ "</noscript></div><option value=\"no\">").getBytes("UTF-8");
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		page.start();
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", "" + page.getAddress().getPort());
		System.setProperty("mongo.host", "localhost");
	}
	
	@After
	public void stop() {
		page.stop(0);
		mongo.shutdownNow();
	}
	
	private List<DBObject> saved() {
		MongoClient client = new MongoClient("localhost", 27017);
		List<DBObject> docs = client.getDB("mymongo").getCollection("keyword").find().toArray();
		client.close();
		return docs;
	}
	
	@Test
	public void savesRankingInPageOrder() {
		mainRun.main(null);
		List<DBObject> docs = saved();
		assertEquals(2, docs.size());
		String hour = new SimpleDateFormat("yyMMddHH").format(new Date());
		for(int i=0; i<2; i++)
		{
			assertEquals(hour, docs.get(i).get("date"));
			// Ranks are stored as strings, starting at "1" for the first option.
			assertEquals(i+1+"", docs.get(i).get("rank"));
			assertEquals(i==0 ? "날씨" : "환율", docs.get(i).get("keyword"));
		}
	}
	
	@Test
	public void failedFetchSavesOneEmptyKeyword() {
		// With the page server down the fetch fails, and the run is still expected to save exactly
		// one document.
		page.stop(0);
		mainRun.main(null);
		List<DBObject> docs = saved();
		assertEquals(1, docs.size());
		assertEquals("1", docs.get(0).get("rank"));
		assertEquals("", docs.get(0).get("keyword"));
	}
	
}
