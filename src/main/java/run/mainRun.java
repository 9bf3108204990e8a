/*
 * Fetches the scraped keyword list and saves it to MongoDB.
 */
package run;

import valteRex.naverParse;

public class mainRun {

	public static void main(String[] args) {
		naverParse np = new naverParse();
		
		np.saveValteRex(np.getValteRex());
		
	}

}
