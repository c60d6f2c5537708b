/*
 * Converts 0–255 integer channels to the 0–1 floats that AndEngine's Color takes; for example,
 * 255, 128, 0 gives 1.0, about 0.502 and 0.
 */
package com.zensalia.bombiesonfire.helpers;

import org.andengine.util.adt.color.Color;

public class ColorHelper {
	
	public static Color FromRGB(int pRed, int pGreen, int pBlue) {
		Color retVal = new Color(pRed / 255f, pGreen / 255f, pBlue / 255f);
		return retVal;
	}
	
	public static Color FromRGB(int pRed, int pGreen, int pBlue, int pAlpha) {
		Color retVal = new Color(pRed / 255f, pGreen / 255f, pBlue / 255f, pAlpha / 255f);
		return retVal;
	}
	

}
