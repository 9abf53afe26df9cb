/*
 * Application object that keeps one shared PlayStatus and keeps its language in step with the
 * locale. At startup it reads the device default locale, and setLang later switches both the
 * status and the app's resources.
 */
package jp.tormelin.digitalehon.gratefulcrane;

import android.app.Application;
import android.content.res.Configuration;

import java.util.Locale;

import jp.tormelin.digitalehon.common.media.Language;
import jp.tormelin.digitalehon.gratefulcrane.media.PlayStatus;

public class DigitalEhonApplication extends Application {
	private PlayStatus mPlayStatus = new PlayStatus();
	
	@Override
	public void onCreate(){
		super.onCreate();
		
		Locale locale = Locale.getDefault();
		int lang = Language.getLang(locale);
		mPlayStatus.setLang(lang);
	}
	
	public void setLang(int lang){
		mPlayStatus.setLang(lang);
		
		Configuration config = new Configuration();
	    config.locale = Language.getLocale(lang);

	    // Setting the default as well makes later Locale.getDefault() calls agree with the chosen
	    // language.
	    Locale.setDefault(config.locale);
		
		getApplicationContext().getResources().updateConfiguration(config,null);
	}
	
	public PlayStatus getPlayStatus() {
		return mPlayStatus;
	}

	public void setPlayStatus(PlayStatus playStatus) {
		this.mPlayStatus = playStatus;
	}
}
