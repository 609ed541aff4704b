/*
 * Builds a rotating banner of at most five ad pages from a list of TjAtom entries. Each page is an
 * inflated item layout whose image ImageLoader fills and whose click passes the ad to
 * TjUserClickLogic. The constructor sets up the loader and calls init, which trims the list,
 * builds the pages and the root ViewPager, then calls initDot for the dots and title. A
 * single-thread scheduler advances currentItem and posts to handler, which moves the ViewPager on
 * the thread that created this object; getBanner starts this and onStop ends it.
 */
package com.jalvatro.global.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvatro.global.banner.ImageWheelAdapter;
import com.jalvatro.global.data.AdDbo;
import com.jalvatro.global.logic.TjUserClickLogic;
import com.jalvatro.global.model.TjAtom;
import com.jalvatro.global.service.ImageLoader;
import com.jalvatro.global.utils.AppTools;
import com.jalvatro.global.utils.LogTools;
import com.jalvatro.global.utils.NetTools;
import com.jalvatro.slideoneslide.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class WheelAd {
	private Context context;
	private ViewPager viewPager;
	private String imageId = "wheel_image";
	private List<View> imageViews;
	private int currentItem = 0;
	private List<View> dots;
	private List<TjAtom> adList;
	private int oldPosition = 0;
	private AdDbo adDbo;
	private ScheduledExecutorService scheduledExecutorService;
	private FrameLayout root;
	private TextView tv_title;
	private ImageLoader loader;
	/**
	 * The same handler is handed to ImageLoader, and every message it receives, whatever its
	 * sender, re-selects currentItem; ScrollTask relies on this to change pages from its worker
	 * thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			viewPager.setCurrentItem(currentItem);
		}
	};

	public WheelAd(Context context, List<TjAtom> list) {
		this.context = context;

		loader = new ImageLoader(handler, context);
		loader.setCache(true);
		loader.setImgViewID(imageId);
		loader.setSampleSize(1);
		loader.setAddInverse(false);

		adDbo = new AdDbo(context);
		// The caller's list is kept by reference, so the trimming in init removes entries from the
		// caller's list too.
		adList = list;

		init();
	}

	public void init() {
		imageViews = new ArrayList<View>();
		// Keeps at most five ads, one per indicator dot, by removing random entries; with 8 ads,
		// three random removals leave 5.
		if (adList.size() > 5) {
			int size = adList.size() - 5;
			Random random = new Random();
			for (int i = 0; i < size; i++) {
				adList.remove(random.nextInt(adList.size()));
			}
		}
		LogTools.e(this, "Banner size:" + adList.size());
		for (int i = 0; i < adList.size(); i++) {
			LogTools.e(this, "Banner size:" + adList.size());
			// 代表页面的图片
			final RelativeLayout bannerLayout = (RelativeLayout) View
					.inflate(context, AppTools.getLayoutIdByName(context,
							"ad_wheel_item"), null);

			// The layout carries its TjAtom for the click handler, and the image view carries the
			// big-image URL under the same widget name given to the loader by setImgViewID.
			bannerLayout.setTag(adList.get(i));
			bannerLayout.findViewById(
					AppTools.getWidgetIdByName(context, "wheel_image"))
					.setTag(adList.get(i).getBigImageUrl());
			bannerLayout.findViewById(
					AppTools.getWidgetIdByName(context, "wheel_image"))
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The ad is passed on only when NetTools.notConnectDialog returns
							// true.
							if (NetTools.notConnectDialog(context, "网络未连接，请您先联网")) {
								new TjUserClickLogic(context)
										.downloadManager((TjAtom) bannerLayout
												.getTag());
							}
						}
					});
			loader.loadBitmap(bannerLayout);
			imageViews.add(bannerLayout);
		}
		// 轮播广告的根布局
		root = (FrameLayout) View.inflate(context, AppTools.getLayoutIdByName(
				context, "jalvatro_ad_wheel"), null);
		// 创建适配器
		viewPager = (ViewPager) root.findViewById(AppTools.getWidgetIdByName(
				context, "vp"));
		viewPager.setAdapter(new ImageWheelAdapter(imageViews));
		// 页数改变时的监听
		viewPager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						// Shared with ScrollTask, so auto-scroll continues from whatever page the
						// user swiped to.
						currentItem = position;
						tv_title.setText(adList.get(position).getAppName());
						// 根据页数使底部的个小点中的哪一个高亮显示
						dots.get(oldPosition).setBackgroundResource(
								R.drawable.dodingpay_bg1_zh);
						dots.get(position).setBackgroundResource(
								R.drawable.dot_focused);
						oldPosition = position;
					}

					@Override
					public void onPageScrolled(int position, float positionOffset,
							int positionOffsetPixels) {
					}

					@Override
					public void onPageScrollStateChanged(int state) {
					}
				});
		// Must follow the root inflation, because initDot looks up the dots and tv_title inside
		// root, and onPageSelected uses both.
		initDot();

	}

	// 初始化圆点
	public void initDot() {
		dots = new ArrayList<View>();
		dots.add(root.findViewById(AppTools.getWidgetIdByName(context,
				"v_dot0")));
		dots.add(root.findViewById(AppTools.getWidgetIdByName(context,
				"v_dot1")));
		dots.add(root.findViewById(AppTools.getWidgetIdByName(context,
				"v_dot2")));
		dots.add(root.findViewById(AppTools.getWidgetIdByName(context,
				"v_dot3")));
		dots.add(root.findViewById(AppTools.getWidgetIdByName(context,
				"v_dot4")));
		// Hides the dots beyond the ad count; with 3 ads, dots 3 and 4 become GONE.
		if (dots.size() > adList.size()) {
			for (int i = 0; i < dots.size(); i++) {
				if (i > adList.size() - 1) {
					dots.get(i).setVisibility(View.GONE);
				}
			}
		}
		tv_title = (TextView) root.findViewById(AppTools.getWidgetIdByName(
				context, "tv_title"));
		// Requires at least one ad in the list.
		tv_title.setText(adList.get(0).getAppName());
	}

	private class ScrollTask implements Runnable {
		@Override
		public void run() {
			synchronized (viewPager) {
				// Wraps around after the last page; with 5 pages, 4 becomes 0.
				currentItem = (currentItem + 1) % imageViews.size();
				handler.obtainMessage().sendToTarget();
			}
		}

	}

	public void onStart() {
		// The first advance comes after one second, then one every five seconds.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// 当Activity显示出来后，每五秒钟切换一次图片显示
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 5,
				TimeUnit.SECONDS);
	}

	public void onStop() {
		// 当Activity不可见的时候停止切换
		scheduledExecutorService.shutdown();
	}

	/**
	 * Starts a new scheduler on each call, so each call should be matched by an onStop.
	 */
	public View getBanner() {
		onStart();
		return root;
	}
}
