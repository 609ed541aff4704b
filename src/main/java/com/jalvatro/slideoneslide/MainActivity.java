/*
 * Hosts the Unity player and wires in analytics, update checks, feedback and the
 * JalvatroBaseManager ad manager. onCreate builds the manager, shows and preloads interstitials
 * and, when the stored advertising flag is "1", overlays a bottom-centred banner on the Unity
 * view. The public methods that take one String are entry points; most do their work on the UI
 * thread through runOnUiThread, and loginSuccess sends a message back into Unity. Pause, resume
 * and destroy are forwarded to the manager. The shortcut and loop-play settings live in two
 * separate SharedPreferences files.
 */
package com.jalvatro.slideoneslide;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.jalvatro.global.utils.AppTools;
import com.jalvatro.global.utils.LogTools;
import com.jalvatro.global.model.JalvatroBaseManager;
import com.jalvatro.global.platform.ChartBoostHelper;
import com.jalvatro.global.utils.IoTools;
import com.google.gplus.GooglePlayServicesBridge;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity {
	private Context context;

	private String isEomobi;
	private JalvatroBaseManager jalvatro;
	private FeedbackAgent agent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before GetAdvertisingFlag and the preference calls below, which read and write
		// through context.
		context = this;
		MobclickAgent.updateOnlineConfig(this);
		UmengUpdateAgent.update(this);
		MobclickAgent.onError(this);
		agent = new FeedbackAgent(this);
		
		// The manager must exist before the banner is requested and before the lifecycle callbacks
		// forward to it.
		jalvatro = new JalvatroBaseManager(context);
		jalvatro.showOpenInterstitialAd();
		jalvatro.loadInterstitialAd();

		if (GetAdvertisingFlag()) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			// The full-screen transparent holder is laid over the Unity content by addContentView,
			// while the banner keeps its own size at the bottom centre of that holder.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			RelativeLayout root = new RelativeLayout(this);
			root.setBackgroundColor(Color.TRANSPARENT);
			root.addView(jalvatro.getBannerView(), params);
			addContentView(root, layoutParams);
		}
		
		// Written on every launch, overwriting any earlier value.
		IoTools.saveStringInPreferences("OpenPay", "true", context);
	}

	private boolean isGoogleIn = true;

	public void getGooglePlusRank(String rank) {
		runOnUiThread(new Runnable() {
			public void run() {
			}
		});
	}

	public void submitGooglePlusTotalHighScore(final String score) {
		runOnUiThread(new Runnable() {
			public void run() {
				try {
					if (AppTools.isConnect(context)) {
						// Parses only to check that the score is an integer; a value such as "12a"
						// throws NumberFormatException, which is caught and printed, so nothing is
						// logged.
						Integer.parseInt(score);
						LogTools.v(this, "Submit score:" + score);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void submitGooglePlusTotalScore(final String Score) {
		runOnUiThread(new Runnable() {
			public void run() {
				try {
					if (AppTools.isConnect(context)) {
						// Same check as in submitGooglePlusTotalHighScore: a non-integer score
						// only prints the exception.
						Integer.parseInt(Score);
						LogTools.v(this, "Submit score:" + Score);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void loginGooglePlus(String Name) {
	}

	public void openRate(String Name) {
		String url = "market://details?id=" + getPackageName(this);
		Uri uri = Uri.parse(url);
		Intent i = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(i);
	}

	/**
	 * Overloads Activity.getPackageName with a lookup through PackageManager and returns "" when
	 * that lookup throws.
	 */
	public String getPackageName(Context context) {
		String packageName = "";
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			packageName = pi.packageName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return packageName;
	}

	public void addShortcut() {
		try {
			Intent shortcut = new Intent(
					"com.android.launcher.action.INSTALL_SHORTCUT");
			// The "duplicate" extra set to false asks the launcher not to add a second icon for
			// the same target.
			shortcut.putExtra("duplicate", false);
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME,
					getString(R.string.common_google_play_services_notification_needs_installation_title));
			Parcelable icon = Intent.ShortcutIconResource.fromContext(
					getApplicationContext(), R.drawable.appgo_more_arrows);
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
			Intent intent = new Intent(this, MainActivity.class);
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
			sendBroadcast(shortcut);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the state stored before the call. On the first call it is false, and both the
	 * loop-play setting and the shortcut state are then set true, so later calls return true.
	 */
	public boolean checkShortCut() {
		boolean is = false;
		try {
			SharedPreferences prefs = context.getSharedPreferences(
					"PREFS_PRIVATE", Context.MODE_PRIVATE);
			is = prefs.getBoolean("SHORTCUT_STATE", false);
			Log.v("jalvatro", "isShortcut exist?" + is);
			if (!is) {
				setLoopPlaySetting(true);
				saveShortcutState(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return is;
	}

	public void saveShortcutState(boolean b) {
		try {
			// Stored in the private "PREFS_PRIVATE" file, separate from the default preferences
			// used by setLoopPlaySetting.
			SharedPreferences prefs = context.getSharedPreferences(
					"PREFS_PRIVATE", Context.MODE_PRIVATE);
			SharedPreferences.Editor prefsPrivateEditor = prefs.edit();
			prefsPrivateEditor.putBoolean("SHORTCUT_STATE", b);
			// commit writes synchronously, so the value is saved before the method returns.
			prefsPrivateEditor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setLoopPlaySetting(boolean isLoopPlay) {
		try {
			SharedPreferences settings = PreferenceManager
					.getDefaultSharedPreferences(this);
			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean("check_box", isLoopPlay);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showTableScreen(String Name) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				jalvatro.showInterstitialAd();
			}
		});
	}

	public void showExitAD(String Name) {
		runOnUiThread(new Runnable() {
			public void run() {
				jalvatro.showBaseAd(JalvatroBaseManager.EXIT_AD);
			}
		});
	}

	public void showIntegralWall(String Name) {
		runOnUiThread(new Runnable() {
			public void run() {
			}
		});

	}

	public void getGoogleState(String s) {

	}

	public void loginSuccess(final String flag) {
		try {
			runOnUiThread(new Runnable() {
				public void run() {
					// Calls the Unity method UpdateGoogleLoginButton on the object
					// MainMenuControllerRoot, passing the flag as its argument.
					UnityPlayer.UnitySendMessage("MainMenuControllerRoot",
							"UpdateGoogleLoginButton", flag);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final int RC_RESOLVE = 5000, RC_UNUSED = 5001;
	private GooglePlayServicesBridge googlePlus = null;
	private boolean ControlFlag = true;

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// The superclass sees the result first; the forward to googlePlus is wrapped so that any
		// exception is printed rather than thrown out of the callback.
		super.onActivityResult(requestCode, resultCode, intent);

		try {
			googlePlus.onActivityResult(requestCode, resultCode, intent);
			LogTools.v(this, "onActivityResult" + resultCode);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Each lifecycle callback forwards to the manager after the superclass call.
		jalvatro.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		jalvatro.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		jalvatro.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	public void showJalvatroPay(String Name) {
	}

	public void ShowAll(String Name) {
	}

	public void openMore(String nameString) {
		runOnUiThread(new Runnable() {
			public void run() {
				ChartBoostHelper helper = new ChartBoostHelper(MainActivity.this);
				helper.showMoreApps();
			}
		});
	}

	public void openBack(String nameString) {
		runOnUiThread(new Runnable() {
			public void run() {
				// Opens the feedback screen of the agent created in onCreate.
				agent.startFeedbackActivity();
			}
		});
	}

	public boolean GetAdvertisingFlag() {
		// The key joins the package name with "Advertising".
		String AdvertisingFlag = IoTools.getStringInPreferences(
				getPackageName() + "Advertising", context);
		Log.v("", "AdvertisingFlag1:" + AdvertisingFlag);
		// An empty value is replaced by "1", so banners show by default. The result is true only
		// when the stored value is exactly "1"; a stored "0" gives false.
		if (AdvertisingFlag.equals("")) {
			IoTools.saveStringInPreferences(getPackageName() + "Advertising", "1", context);
		}
		if (IoTools.getStringInPreferences(getPackageName() + "Advertising",
				context).equals("1")) {
			return true;
		}
		return false;
	}
}
