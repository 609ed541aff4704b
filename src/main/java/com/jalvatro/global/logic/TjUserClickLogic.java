/*
 * Turns an ad into a download queued with the system DownloadManager: the ad's download URL is the
 * request's source, and its app name is the title shown for it.
 */
package com.jalvatro.global.logic;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import com.jalvatro.global.model.TjAtom;

public class TjUserClickLogic {
	private Context context;

	public TjUserClickLogic(Context context) {
		this.context = context;
	}

	/** Downloads the advertised app with Android's DownloadManager. */
	public void downloadManager(TjAtom atom) {
		DownloadManager.Request request = new DownloadManager.Request(
				Uri.parse(atom.getDownloadUrl()));
		request.setTitle(atom.getAppName());
		((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE))
				.enqueue(request);
	}
}
