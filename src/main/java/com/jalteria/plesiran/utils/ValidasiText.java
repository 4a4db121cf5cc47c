/*
 * Input filter for text fields that rejects any inserted text containing a listed symbol, a
 * surrogate or an other-symbol character.
 */
package com.jalteria.plesiran.utils;

import android.text.InputFilter;
import android.text.Spanned;

public class ValidasiText implements InputFilter {
	private String blockCharacterSet = "$*#[]{}<>\u221a|\u00a6\\~\u2022`\u20ac\u00a5\u00a3\u00a2\u03b1\u03b2^\u0394\u00ae\u00a9\u2122\u03c0\u03a0\u00a4\u03a6\u00a1\u00bf";

	// Rejects blocked characters, surrogates (e.g. emoji) and other symbols
	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		try {
			if (source != null && blockCharacterSet.contains(("" + source))) {
				return "";
			}
			// Returning empty drops the whole insertion, so pasting ab$c inserts nothing. Emoji
			// arrive as surrogate pairs and fail the SURROGATE check.
			for (int i = start; i < end; i++) {
				int type = Character.getType(source.charAt(i));
				if (type == Character.SURROGATE
						|| type == Character.OTHER_SYMBOL
						|| blockCharacterSet.indexOf(source.charAt(i)) != -1) {
					return "";
				}
			}
			// Null keeps the input exactly as typed.
			return null;
		} catch (NumberFormatException e) {
		}
		return "";
	}
}
