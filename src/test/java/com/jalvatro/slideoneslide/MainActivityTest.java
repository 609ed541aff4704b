/*
 * Drives MainActivity through Robolectric and checks the preferences it writes, the intents and
 * broadcasts it sends, the lines logged by the classes it calls, and the server's ads in the
 * banner and dialogs. Ads arrive from a background thread and are posted to the main looper, so
 * tests that need them use waitFor, which idles the looper between checks.
 */
package com.jalvatro.slideoneslide;

import static com.jalvatro.slideoneslide.MainThread.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvatro.global.utils.IoTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * One controller per test; start sets it up, and the pause test reuses it to pause and resume
	 * the same activity.
	 */
	private ActivityController<MainActivity> controller = Robolectric
			.buildActivity(MainActivity.class);

	private MainActivity start() {
		return controller.setup().get();
	}

	/**
	 * Searches every log line captured so far for an exact match; a substring does not count.
	 */
	private static boolean logged(String message) {
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.msg.equals(message)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The frame holding the activity's own content; the advertising test counts its children.
	 */
	private static ViewGroup content(MainActivity activity) {
		return (ViewGroup) activity.findViewById(android.R.id.content);
	}

	/** The open interstitial, which shows once the server's ads have arrived. */
	private static Dialog openAd() throws InterruptedException {
		// The first dialog appears only after the ad list has been fetched and posted back, so its
		// arrival also marks the ads as loaded.
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void startsAndSetsOpenPay() {
		MainActivity activity = start();
		// Preferences hold strings here, so the flag is the text "true".
		assertEquals("true", IoTools.getStringInPreferences("OpenPay", activity));
	}

	@Test
	public void advertisingFlagShowsTheBannerLayerByDefaultOnly() {
		MainActivity activity = start();
		assertEquals("1", IoTools.getStringInPreferences(
				"com.jalvatro.slideoneslideAdvertising", activity));
		// With the advertising flag at its default "1", one view sits in the content frame.
		assertEquals(1, content(activity).getChildCount());

		// The flag is written before a second activity is built, since the controller's activity
		// has already read it.
		IoTools.saveStringInPreferences("com.jalvatro.slideoneslideAdvertising", "0",
				RuntimeEnvironment.getApplication());
		MainActivity hidden = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(0, content(hidden).getChildCount());
	}

	@Test
	public void openRateOpensTheMarketPage() {
		MainActivity activity = start();
		activity.openRate("");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.jalvatro.slideoneslide", intent.getDataString());
	}

	@Test
	public void addShortcutAsksTheLauncherForOne() {
		MainActivity activity = start();
		activity.addShortcut();
		Intent shortcut = shadowOf(activity).getBroadcastIntents().get(0);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
		assertEquals("Slide One Slide", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		// Passing true as the default means this only passes if the intent sets duplicate to false
		// itself.
		assertFalse(shortcut.getBooleanExtra("duplicate", true));
		Intent.ShortcutIconResource icon = shortcut
				.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
		assertEquals("com.jalvatro.slideoneslide:drawable/appgo_more_arrows", icon.resourceName);
		Intent target = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(MainActivity.class.getName(), target.getComponent().getClassName());
	}

	@Test
	public void checkShortCutIsFalseOnlyTheFirstTime() {
		MainActivity activity = start();
		// The first call reports false and records both preference flags; the second call sees
		// them and returns true.
		assertFalse(activity.checkShortCut());
		assertTrue(PreferenceManager.getDefaultSharedPreferences(activity)
				.getBoolean("check_box", false));
		assertTrue(activity.getSharedPreferences("PREFS_PRIVATE", Context.MODE_PRIVATE)
				.getBoolean("SHORTCUT_STATE", false));
		assertTrue(activity.checkShortCut());
	}

	@Test
	public void scoresAreLoggedOnlyWhenNumericAndConnected() {
		MainActivity activity = start();
		// While connected, only the numeric score is logged; the non-numeric one is dropped.
		activity.submitGooglePlusTotalHighScore("42");
		activity.submitGooglePlusTotalScore("abc");
		assertTrue(logged("Submit score:42"));
		assertFalse(logged("Submit score:abc"));

		// Once the active network is cleared, even a numeric score is not logged.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		activity.submitGooglePlusTotalScore("7");
		assertFalse(logged("Submit score:7"));
	}

	@Test
	public void loginSuccessTellsTheGame() {
		start().loginSuccess("1");
		assertTrue(logged("UnitySendMessage MainMenuControllerRoot UpdateGoogleLoginButton 1"));
	}

	@Test
	public void openMoreShowsChartboostMoreApps() {
		MainActivity activity = start();
		activity.openMore("");
		// Chartboost.showMoreApps logs the activity it got, so the match proves this activity was
		// passed on.
		assertTrue(logged("showMoreApps " + activity));
	}

	@Test
	public void openBackOpensTheFeedback() {
		start().openBack("");
		assertTrue(logged("startFeedbackActivity"));
	}

	@Test
	public void bannerHoldsTheServersAds() throws Exception {
		MainActivity activity = start();
		waitFor(() -> activity.findViewById(R.id.vp) != null);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.vp);
		// The ad server used by these tests lists four ads, the first titled Red Runner.
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals("Red Runner",
				((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
	}

	@Test
	public void openInterstitialShowsAnAdImage() throws Exception {
		start();
		Dialog dialog = openAd();
		assertTrue(dialog.isShowing());
		ImageView image = (ImageView) dialog.findViewById(R.id.ad_image);
		waitFor(() -> image.getDrawable() != null);
	}

	@Test
	public void showTableScreenShowsAnInterstitial() throws Exception {
		MainActivity activity = start();
		// Waiting for the open ad first means the ads are loaded, so showTableScreen shows its
		// dialog at once.
		Dialog open = openAd();
		activity.showTableScreen("");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotSame(open, dialog);
		assertTrue(dialog.isShowing());
		assertTrue(((String) dialog.findViewById(R.id.ad_image).getTag())
				.matches("http://localhost:18089/ad[1-4].png"));
		// An interstitial is built with no positive text, so its positive button is gone, unlike
		// the exit ad's.
		assertEquals(View.GONE, dialog.findViewById(R.id.positiveButton).getVisibility());
	}

	@Test
	public void exitAdFinishesTheActivity() throws Exception {
		MainActivity activity = start();
		openAd();
		activity.showExitAD("");
		TextView exit = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton);
		// The same label that JalvatroBaseManager gives createDialog for the exit ad.
		assertEquals("退出", exit.getText().toString());
		exit.performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void dialogShowsTheTitleTheContentAndEveryButton() {
		Context context = RuntimeEnvironment.getApplication();
		View content = new View(context);
		// A one-element array lets the lambda record which button was pressed.
		int[] clicked = new int[1];
		DialogInterface.OnClickListener listener = (dialog, which) -> clicked[0] = which;
		Dialog dialog = new WeiboDialog.Builder(context).setLayoutId(R.layout.jalvatro_ad_dialog)
				.setTitle("Title").setContentView(content).setNegativeButton("Cancel", listener)
				.setNeutralButton("Later", listener).create();
		assertEquals("Title", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
		// The view given to setContentView becomes the first child of the dialog's content area.
		assertSame(content, ((ViewGroup) dialog.findViewById(R.id.content)).getChildAt(0));
		dialog.findViewById(R.id.negativeButton).performClick();
		assertEquals(DialogInterface.BUTTON_NEGATIVE, clicked[0]);
		dialog.findViewById(R.id.neutralButton).performClick();
		assertEquals(DialogInterface.BUTTON_NEUTRAL, clicked[0]);
	}

	@Test
	public void pauseStopsTheBannerAndResumeRestartsIt() throws Exception {
		MainActivity activity = start();
		waitFor(() -> activity.findViewById(R.id.vp) != null);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.vp);
		controller.pause();
		// Idling first lets the pause take effect before the page is recorded.
		shadowOf(Looper.getMainLooper()).idle();
		int page = pager.getCurrentItem();
		// 1.5 seconds is longer than the one-second turn checked in WheelAdTest, so a
		// still-running banner would have moved.
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(page, pager.getCurrentItem());

		controller.resume();
		// After resume the page changes again within waitFor's limit.
		waitFor(() -> pager.getCurrentItem() != page);
	}
}
