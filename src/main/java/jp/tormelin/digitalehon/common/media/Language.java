/*
 * Maps between the app's integer language codes and Java locales; Japanese and English are the
 * only two codes.
 */
package jp.tormelin.digitalehon.common.media;

import java.io.Serializable;
import java.util.Locale;

public class Language implements Serializable {
	public static final int LANG_JA = 0;
	public static final int LANG_EN = 1;

	public static Locale getLocale(int lang){
		Locale locale = null;
	    if (lang == LANG_JA) {
	    	locale = Locale.JAPAN;
	    } else if (lang == LANG_EN) {
	    	locale = Locale.ENGLISH;
		}
		return locale;
	}
	
	/**
	 * Any language other than "ja", such as French, falls back to LANG_EN.
	 */
	public static int getLang(Locale locale){
		String strLang = locale.getLanguage();
	    if ("ja".equals(strLang)) {
	    	return LANG_JA;
	    } else {
	    	return LANG_EN;
		}
	}
}
