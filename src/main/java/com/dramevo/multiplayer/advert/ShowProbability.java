/*
 * Maps a count to a percentage through fixed bands, with separate tables for background and
 * foreground; larger counts give lower values.
 */
package com.dramevo.multiplayer.advert;

public class ShowProbability {
	    
	      /**
	       * isOnBackground is unboxed, so it must not be null.
	       */
	      public static int getShowProbability(Boolean isOnBackground,int count) {
	    	  
            // Used when no band below overrides it.
            int probability = 16;

            // Example: count 45 falls in the 31 to 60 band, giving 91 in background and 83 in
            // foreground.
            if(isOnBackground) {
		      // Zero and negative counts land in the first band, 98.
		      if (count <= 10) {
				probability = 98;
			  } else if (count <= 30) {
				probability = 95;
			  } else if (count <= 60) {
				probability = 91;
			  } else if (count <= 120) {
				probability = 85;
			  } else if (count <= 300) {
				probability = 81;
			  } else if (count <= 600) {
				probability = 78;
			  } else if (count <= 1200) {
				probability = 72;
			  } else if (count <= 1800) {
				probability = 58;
			  } else if (count <= 3600) {
				probability = 46;
			  } else if (count <= 7200) {
				probability = 37;
			  } else if (count <= 10800) {
				probability = 23;
			  } else if (count > 14400) {
				probability = 1;
			  }

            } else {
	            // The foreground table drops faster: count 500 gives 48 here, against 78 in
	            // background.
	            if (count <= 10) {
		      	    probability = 98;
	              } else if (count <= 30) {
		            probability = 91;
	              } else if (count <= 60) {
			        probability = 83;
	              } else if (count <= 120) {
			        probability = 72;
	              } else if (count <= 300) {
			        probability = 65;
	              } else if (count <= 600) {
			        probability = 48;
	              } else if (count <= 1200) {
			        probability = 36;
	              } else if (count <= 1800) {
			        probability = 31;
	              } else if (count <= 3600) {
			        probability = 27;
	              } else if (count <= 7200) {
			        probability = 16;
	              } else if (count <= 10800) {
			        probability = 8;
	              } else if (count <= 14400) {
			        probability = 5;
	              } else if (count > 14400) {
			        probability = 1;
	              }
             }
	     return probability;
      }
	
}
