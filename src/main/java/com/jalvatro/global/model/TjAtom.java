/*
 * Holds one ad's three strings as the constructor received them, read-only afterwards: the app
 * name used as a download's title, the image URL and the download URL.
 */
package com.jalvatro.global.model;

/**
 * One ad from the ad server.
 */
public class TjAtom {
	private String appName;
	private String bigImageUrl;
	private String downloadUrl;

	public TjAtom(String appName, String bigImageUrl, String downloadUrl) {
		this.appName = appName;
		this.bigImageUrl = bigImageUrl;
		this.downloadUrl = downloadUrl;
	}

	public String getAppName() {
		return appName;
	}

	public String getBigImageUrl() {
		return bigImageUrl;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}
}
