package jp.tormelin.digitalehon.gratefulcrane;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
