/*
 * Logarithm in a fixed base, with negative results replaced by 0.9.
 */
package com.dramevo.multiplayer.util;

public class ScaleUtil {
    public static double base = 1.07977516232771;;
	
	public static double logBase(double v){
		Double r = Math.log(v) / Math.log(base);
		if (r < 0) {
			r = 0.9;
		}
		return r;
	}
}
