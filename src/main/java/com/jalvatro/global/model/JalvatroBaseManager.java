package com.jalvatro.global.model;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.jalvatro.global.data.AdDbo;
import com.jalvatro.global.logic.TjUserClickLogic;
import com.jalvatro.global.service.ImageLoader;
import com.jalvatro.global.utils.NetTools;
import com.jalvatro.global.view.WheelAd;
import com.jalvatro.slideoneslide.R;
import com.jalvatro.slideoneslide.WeiboDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The ads of the ad server: the banner, the interstitials and the exit ad. The ad list is loaded
 * off the main thread; calls made before it arrives take effect, in order, when it does.
 */
public class JalvatroBaseManager {
	/** The kind of ad that showBaseAd shows on the way out of the game. */
	public static final int EXIT_AD = 2;

	private Context context;
	private Handler handler = new Handler(Looper.getMainLooper());
	private List<TjAtom> ads;
	private List<Runnable> pending = new ArrayList<Runnable>();
	private WheelAd wheelAd;
	private boolean paused;
	private WeiboDialog interstitial;
	private WeiboDialog shown;
	/** Shared by the ad dialogs, so an ad's image is fetched once. */
	private ImageLoader loader;

	public JalvatroBaseManager(Context context) {
		this.context = context;
		loader = new ImageLoader(handler, context);
		loader.setCache(true);
		loader.setImgViewID("ad_image");
		final AdDbo adDbo = new AdDbo(context);
		new Thread(new Runnable() {
			public void run() {
				final List<TjAtom> list = adDbo.getAds();
				handler.post(new Runnable() {
					public void run() {
						ads = list;
						for (Runnable call : pending) {
							call.run();
						}
						pending.clear();
					}
				});
			}
		}).start();
	}

	private void whenLoaded(Runnable call) {
		if (ads == null) {
			pending.add(call);
		} else {
			call.run();
		}
	}

	/** Empty until the ads arrive, then the rotating banner; with no ads it stays empty. */
	public View getBannerView() {
		final FrameLayout bannerView = new FrameLayout(context);
		whenLoaded(new Runnable() {
			public void run() {
				if (ads.isEmpty()) {
					return;
				}
				wheelAd = new WheelAd(context, new ArrayList<TjAtom>(ads));
				bannerView.addView(wheelAd.getBanner());
				if (paused) {
					wheelAd.onStop();
				}
			}
		});
		return bannerView;
	}

	public void showOpenInterstitialAd() {
		whenLoaded(new Runnable() {
			public void run() {
				show(createDialog(null));
			}
		});
	}

	public void loadInterstitialAd() {
		whenLoaded(new Runnable() {
			public void run() {
				interstitial = createDialog(null);
			}
		});
	}

	public void showInterstitialAd() {
		whenLoaded(new Runnable() {
			public void run() {
				show(interstitial);
			}
		});
	}

	public void showBaseAd(final int type) {
		whenLoaded(new Runnable() {
			public void run() {
				if (type == EXIT_AD) {
					show(createDialog("退出"));
				}
			}
		});
	}

	/**
	 * One ad at random in a WeiboDialog; a tap on its image downloads the app. With a positive
	 * text, the button closes the dialog and the activity. Null when there are no ads.
	 */
	private WeiboDialog createDialog(String positiveText) {
		if (ads.isEmpty()) {
			return null;
		}
		final TjAtom ad = ads.get(new Random().nextInt(ads.size()));
		WeiboDialog.Builder builder = new WeiboDialog.Builder(context)
				.setLayoutId(R.layout.jalvatro_ad_dialog);
		if (positiveText != null) {
			builder.setPositiveButton(positiveText,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							((Activity) context).finish();
						}
					});
		}
		WeiboDialog dialog = builder.create();
		View image = dialog.findViewById(R.id.ad_image);
		image.setTag(ad.getBigImageUrl());
		image.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (NetTools.notConnectDialog(context, "网络未连接，请您先联网")) {
					new TjUserClickLogic(context).downloadManager(ad);
				}
			}
		});
		loader.loadBitmap(dialog.getWindow().getDecorView());
		return dialog;
	}

	private void show(WeiboDialog dialog) {
		if (dialog != null) {
			shown = dialog;
			dialog.show();
		}
	}

	/** Stops the banner's rotation. */
	public void onPause() {
		if (wheelAd != null && !paused) {
			wheelAd.onStop();
		}
		paused = true;
	}

	/** Starts the banner's rotation again after onPause. */
	public void onResume() {
		if (wheelAd != null && paused) {
			wheelAd.onStart();
		}
		paused = false;
	}

	public void onDestroy() {
		onPause();
		if (shown != null) {
			shown.dismiss();
		}
	}
}
