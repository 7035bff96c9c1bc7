package com.tools.timesincefree.views;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

/**
 * Loads fonts from the assets by path and keeps each one, so every view shares a single Typeface.
 */
public class TypeFaceProvider {

	private static final Hashtable<String, Typeface> cache = new Hashtable<>();

	public static Typeface getTypeFace(Context context, String name) {
		Typeface tf = cache.get(name);
		if (tf == null) {
			tf = Typeface.createFromAsset(context.getAssets(), name);
			cache.put(name, tf);
		}
		return tf;
	}

}
