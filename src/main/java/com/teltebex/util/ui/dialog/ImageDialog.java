/*
 * Shows one image, loaded from a URL by a BigPhotoHolder, in a BaseDialog. The content is as wide
 * as the screen and as tall as the screen minus a fixed offset. A tap on the image, or an action
 * with id 30000 from the holder, cancels the dialog. Any dismissal releases the holder through
 * onDialogDismiss.
 */
package com.teltebex.util.ui.dialog;

import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.chunlaizhuang.store.R;
import com.teltebex.util.ScreenUtils;
import com.teltebex.util.img.BigPhotoHolder;
import com.teltebex.util.img.ImageActionListener;
import com.teltebex.util.ui.activity.BaseActivity;

public class ImageDialog extends BaseDialog implements View.OnClickListener, ImageActionListener {

	private final int bottomOffset = 200;
	private View contentView = null;
	/**
	 * 标识dialog是否已经被消掉了 <br>
	 */
	private boolean dismissed = false;

	private String imageUrl = null;

	private BigPhotoHolder imageLoader = null;

	public ImageDialog(BaseActivity activity, String url) {
		super(activity);
		imageUrl = url;

		this.initImage();
	}

	private void initImage() {
		imageLoader = new BigPhotoHolder(this.getContext(), imageUrl, this, R.drawable.ic_xxx);

		DisplayMetrics dis = ScreenUtils.getDisplayMetrics(activity);

		// For example, on a 1080 by 1920 pixel screen the content area is 1080 by 1720 pixels.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dis.widthPixels , dis.heightPixels - bottomOffset);
		params.gravity = Gravity.CENTER;

		contentView = imageLoader.getView();
		imageLoader.load();
		contentView.setOnClickListener(this);
		this.setContentView(contentView, params);
	}

	@Override
	public void onDialogDismiss() {
		// Runs on every dismissal, including one caused by cancel, since BaseDialog is its own
		// dismiss listener.
		imageLoader.destroy();
		this.dismissed = true;
	}

	@Override
	public void onAction(int actionId, Object... params) {
		if (30000 == actionId) {
			this.cancel();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == contentView) {
			this.cancel();
		}
	}

}
