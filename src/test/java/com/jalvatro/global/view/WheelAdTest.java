/*
 * Checks the rotating banner built from a list of ads: its pages, dots and title, the cut to five
 * ads, the timed page turn, the fetched image and the download on tap. Each banner is set as the
 * activity's content with the main looper idled, and work from other threads is awaited with
 * waitFor.
 */
package com.jalvatro.global.view;

import static com.jalvatro.slideoneslide.MainThread.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvatro.global.model.TjAtom;
import com.jalvatro.slideoneslide.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WheelAdTest {
	private Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/**
	 * Ad i carries the app name "App i" and image and download URLs ending in i, which the
	 * assertions below match on.
	 */
	private static List<TjAtom> ads(int count) {
		List<TjAtom> ads = new ArrayList<TjAtom>();
		for (int i = 1; i <= count; i++) {
			ads.add(new TjAtom("App " + i, "http://localhost:18089/ad" + i + ".png",
					"http://localhost:18089/app" + i + ".apk"));
		}
		return ads;
	}

	/** The banner as the screen's content, laid out so that its pages are in place. */
	private View banner(List<TjAtom> ads) {
		View banner = new WheelAd(activity, ads).getBanner();
		activity.setContentView(banner);
		shadowOf(Looper.getMainLooper()).idle();
		return banner;
	}

	/**
	 * Reads which drawable resource a dot's background was created from, so a focused dot can be
	 * told from the others.
	 */
	private static int dotResId(View banner, int id) {
		return shadowOf(banner.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void pagesDotsAndTitleFollowTheAds() {
		View banner = banner(ads(3));
		ViewPager pager = (ViewPager) banner.findViewById(R.id.vp);
		TextView title = (TextView) banner.findViewById(R.id.tv_title);
		assertEquals(3, pager.getAdapter().getCount());
		// With three ads, dots 0 to 2 show and dots 3 and 4 are gone: one dot per ad.
		assertEquals(View.VISIBLE, banner.findViewById(R.id.v_dot2).getVisibility());
		assertEquals(View.GONE, banner.findViewById(R.id.v_dot3).getVisibility());
		assertEquals(View.GONE, banner.findViewById(R.id.v_dot4).getVisibility());
		assertEquals("App 1", title.getText().toString());

		pager.setCurrentItem(1);
		assertEquals("App 2", title.getText().toString());
		// Turning to page 1 moves the focused drawable to dot 1 and puts dot 0 back on the other
		// background.
		assertEquals(R.drawable.dot_focused, dotResId(banner, R.id.v_dot1));
		assertEquals(R.drawable.dodingpay_bg1_zh, dotResId(banner, R.id.v_dot0));
	}

	@Test
	public void moreThanFiveAdsAreCutToFive() {
		List<TjAtom> ads = ads(8);
		View banner = banner(ads);
		// The caller's own list is cut from eight to five, not only the pager's count.
		assertEquals(5, ads.size());
		assertEquals(5, ((ViewPager) banner.findViewById(R.id.vp)).getAdapter().getCount());
	}

	@Test
	public void turnsToTheNextPageAfterASecond() throws Exception {
		long start = System.currentTimeMillis();
		ViewPager pager = (ViewPager) banner(ads(3))
				.findViewById(R.id.vp);
		assertEquals(0, pager.getCurrentItem());
		waitFor(() -> pager.getCurrentItem() == 1);
		// waitFor polls for up to about five seconds; the 900 ms floor leaves slack under a full
		// second.
		assertTrue(System.currentTimeMillis() - start >= 900);
	}

	@Test
	public void imageComesFromTheAdServer() throws Exception {
		ImageView image = (ImageView) banner(ads(1))
				.findViewById(R.id.wheel_image);
		waitFor(() -> image.getDrawable() != null);
		assertEquals(320, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void tapDownloadsTheAppOnlyWhileConnected() {
		DownloadManager downloads = (DownloadManager) activity
				.getSystemService(Context.DOWNLOAD_SERVICE);
		View image = banner(ads(2)).findViewById(R.id.wheel_image);
		image.performClick();
		// Robolectric's default network counts as connected, so the first tap queues one request
		// for ad 1, the first page.
		assertEquals(1, shadowOf(downloads).getRequestCount());
		DownloadManager.Request request = shadowOf(downloads).getRequest(0);
		assertEquals("http://localhost:18089/app1.apk", shadowOf(request).getUri().toString());
		assertEquals("App 1", shadowOf(request).getTitle());

		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		// With no active network the tap shows the alert instead, and the request count stays at
		// one.
		image.performClick();
		assertEquals(1, shadowOf(downloads).getRequestCount());
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("网络未连接，请您先联网",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}
}
