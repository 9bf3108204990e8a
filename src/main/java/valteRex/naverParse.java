/*
 * Scrapes the option values inside the page's #ranklist noscript block into one tab-joined string,
 * then splits that string and inserts one MongoDB document per entry, stamped with the current
 * hour and its 1-based rank. saveValteRex expects the tab-separated format getValteRex builds.
 */
package valteRex;

import com.mongodb.BasicDBObject;
import com.mongodb.DB;
import com.mongodb.DBCollection;
import com.mongodb.DBObject;
import com.mongodb.MongoClient;
import com.mongodb.WriteConcern;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class naverParse{
	
	private static final String SEPARATOR = "\t";
	
	public String getValteRex(){
		// Stays empty when the request fails, because the exception is only printed.
		String result = "";
		
		try {
			Document doc = Jsoup.connect("http://www.naver.com/").get();
			
			Elements contents = doc.select("#ranklist noscript");
			Elements option = contents.select("option");
			for(int i=0; i<option.size(); i++ )
			{
				if(i==0)
				{
					result += option.get(i).attr("value");
				}
				else{
					result += SEPARATOR + option.get(i).attr("value");

				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	public void saveValteRex(String key) {
		
		// An empty string splits into one empty entry, so one document is still inserted.
		String keyArr[] = key.split(SEPARATOR);
		
		SimpleDateFormat dayTime = new SimpleDateFormat("yyMMddHH");
		
		// Eight digits of year, month, day and 24-hour hour, so runs within one hour share a
		// stamp.
		String str = dayTime.format(new Date());

		try (MongoClient mongoClient = new MongoClient( System.getProperty("mongo.host", "192.168.77.164") , 27017 ))
		{
		
			System.out.println("접속 성공");
		
			mongoClient.setWriteConcern(new WriteConcern(1, 2000));
		
			DB db = mongoClient.getDB( "mymongo" );
			DBCollection coll = db.getCollection("keyword");
		
			DBObject dbo = new BasicDBObject();		
			dbo.put("date", str);
		
			System.out.println(str);
			System.out.println(keyArr.length);
			for(int i=0; i<keyArr.length; i++)
			{
				System.out.println(keyArr[i]);
				dbo.put("rank", i+1+"");
				dbo.put("keyword", keyArr[i]);
				// the same document is reused, so drop the _id set by the previous insert
				dbo.removeField("_id");
				coll.insert(dbo);
			}
		}
	}
	
}
