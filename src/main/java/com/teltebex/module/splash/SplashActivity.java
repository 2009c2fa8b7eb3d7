/*
 * Shows the splash screen for a fixed delay, then leaves for the guide or home screen, while
 * refreshing the splash artwork and preloading city data in the background. onCreate posts a
 * SplashDelayTask after delayMillis, draws the cached splash image if one exists, and starts two
 * requests whose codes onBackground and onSuccess switch on. The skip button cancels the delayed
 * task and leaves at once; either path ends in jumpToMain. A fetched splash URL is loaded through
 * ImageLoader and saved in AppSettings.
 */
package com.teltebex.module.splash;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.chunlaizhuang.store.R;
import com.teltebex.config.AppSettings;
import com.teltebex.module.AddressDataHelper;
import com.teltebex.module.Navigator;
import com.teltebex.module.service.CommonService;
import com.teltebex.util.ImageOptions;
import com.teltebex.util.TextUtil;
import com.teltebex.util.UiUtil;
import com.teltebex.util.ui.activity.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SplashActivity extends BaseActivity implements View.OnClickListener {

	private final long delayMillis = 3000;
	private final int retryCount = 100;

	private final int adRequestCode = 234;
	private final int preloadRequestCode = 235;

	private View skipButton = null;
	private View backgroundView = null;

	private Runnable skipTask = null;
	private boolean jumped = false;

	/**
	 * Synchronized together with the jumped flag so the first caller, timer or skip button,
	 * navigates and any later call does nothing.
	 */
	final synchronized void jumpToMain() {
		if (!jumped) {
			jumped = true;
			// the guide is shown only while the settings still ask for it
			if (AppSettings.shouldShowGuide()) {
				AppSettings.markGuideShown();
				Navigator.openGuide(this);
			} else {
				Navigator.openHome(this);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.splash_home);

		skipButton = findView(R.id.splash_skipbtn);
		backgroundView = findView(R.id.splash_bg);

		skipButton.setOnClickListener(this);

		skipTask = new SplashDelayTask(this);
		handler.postDelayed(skipTask, delayMillis);

		showCachedBackground();

		startTask(adRequestCode, false);
		startTask(preloadRequestCode, false);
	}

	private void showCachedBackground() {
		if (backgroundView != null) {
			String imagePath = AppSettings.getSplashImagePath();
			if (!TextUtil.isBlank(imagePath)) {
				Bitmap bitmap = UiUtil.getCachedBitmap(imagePath);
				if (bitmap != null) {
					// Nothing is drawn when the path is blank or no cached bitmap is found,
					// leaving the layout's own background.
					Drawable d = new BitmapDrawable(bitmap);
					backgroundView.setBackgroundDrawable(d);
				}
			}
		}
	}

	@Override
	public Object onBackground(int requestCode, Object... args) {
		Object result = null;
		if (requestCode == adRequestCode) {
			result = CommonService.getSplashImageUrl();
		} else if (requestCode == preloadRequestCode) {
			// This request produces no result; onSuccess acts only on the ad request.
			AddressDataHelper.saveAddressData(CommonService.getAllCities(), this);
		}
		return result;
	}

	@Override
	public void initData() {

	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		if (requestCode == adRequestCode && result instanceof String) {
			String url = (String) result;
			if (!TextUtil.isBlank(url)) {
				ImageLoader.getInstance().loadImage(url,
						ImageOptions.getDefaultOptions(this),
						new SplashImageLoadListener(this));

				AppSettings.saveSplashImageUrl(url);
			}
		}
		currentTask = null;
	}

	@Override
	public void onClick(View v) {
		if (v == skipButton) {
			if (handler != null && skipTask != null) {
				handler.removeCallbacks(skipTask);
			}
			jumpToMain();
		}
	}
}
