// Stand-ins: MongoDB in memory on localhost:27017, and on localhost:8080 an HTTP proxy
// answering every request (www.naver.com) with a ranking page of the given keywords.
import com.sun.net.httpserver.HttpServer;
import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.net.InetSocketAddress;

public class Stubs {
	
	public static void main(String[] args) throws Exception {
		new MongoServer(new MemoryBackend()).bind("localhost", 27017);
		String page = "<div id=ranklist><noscript>";
		for(String keyword : args)
		{
			page += "<option value=\"" + keyword + "\">";
		}
		byte[] body = (page + "</noscript></div>").getBytes("UTF-8");
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8080), 0);
		server.createContext("/", ex -> {
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
	}
	
}
