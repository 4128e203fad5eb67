package com.igaworks.core;

/**
 * Holds two version strings in protected static fields and exposes them through static getters.
 */
public class IgawUpdateLog {
	protected static String VERSION = "--";
	protected static String COMMON_VERSION = "4.5.5a";

	public static String getVersion() {
		return VERSION;
	}
	
	public static String getCommonVersion() {
		return COMMON_VERSION;
	}
}
