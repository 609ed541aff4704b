package com.jalvatro.global.data;

import android.content.Context;

import com.jalvatro.global.model.TjAtom;
import com.jalvatro.global.utils.LogTools;
import com.jalvatro.slideoneslide.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The ad list from the ad server at R.string.ad_list_url.
 */
public class AdDbo {
	private Context context;

	public AdDbo(Context context) {
		this.context = context;
	}

	/**
	 * Reads the list over the network, so never on the main thread. An unreachable server or bad
	 * data gives an empty list.
	 */
	public List<TjAtom> getAds() {
		List<TjAtom> ads = new ArrayList<TjAtom>();
		String address = context.getString(R.string.ad_list_url);
		try (InputStream in = new URL(address).openStream()) {
			JSONArray array = new JSONArray(new Scanner(in, "UTF-8")
					.useDelimiter("\\A").next());
			for (int i = 0; i < array.length(); i++) {
				JSONObject ad = array.getJSONObject(i);
				ads.add(new TjAtom(ad.getString("appName"), ad
						.getString("bigImageUrl"), ad.getString("downloadUrl")));
			}
		} catch (Exception e) {
			LogTools.e(this, "No ads from " + address + ": " + e);
			ads.clear();
		}
		return ads;
	}
}
