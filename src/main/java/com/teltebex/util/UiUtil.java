/*
 * UI helpers for loading images with Universal Image Loader, showing toasts and dialogs, and
 * sizing views. Image loads share one lazily built DisplayImageOptions and attach a
 * ScaleTypeListener. Loads either run at once or are posted to the view as an ImageDisplayTask.
 * The message helpers fall back to a string resource when the message is blank, and they use the
 * application context.
 */
package com.teltebex.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chunlaizhuang.store.R;
import com.teltebex.app.CApplication;
import com.teltebex.util.ui.activity.BaseActivity;
import com.teltebex.util.ui.dialog.ImageDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.io.File;

public class UiUtil {

   /**
    * Screens at high density or above use ARGB_8888, and lower densities use the smaller RGB_565.
    */
   private static Bitmap.Config getBitmapConfig(Context context) {
      return ScreenUtils.getDensityDpi(context) >= DisplayMetrics.DENSITY_HIGH ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
   }


    /**
     * Holds the display options after their first build, and is reused for every later load.
     */
    private static DisplayImageOptions options = null;

    /**
     * Built on the first call and cached afterward. Every image shares the same placeholder for
     * loading, failure and empty URI, and uses memory and disc caching.
     */
    public static DisplayImageOptions getDefaultOptions() {
        if (options == null) {
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            builder.resetViewBeforeLoading(true)
                    .cacheOnDisc(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .showImageForEmptyUri(R.drawable.ic_xxx)
                    .showImageOnFail(R.drawable.ic_xxx)
                    .showImageOnLoading(R.drawable.ic_xxx)
                    .considerExifParams(true)
                    .displayer(new SimpleBitmapDisplayer())
                    .bitmapConfig(getBitmapConfig(CApplication.getAppContext())).cacheInMemory(true);
            options = builder.build();
        }
        return options;
    }


   public static void displayImageDelayed(String url, final ImageView imageView) {
      displayImageWithOptions(url, imageView, true, false);
   }


   public static void displayImageDirect(String url, final ImageView imageView) {
      displayImageWithOptions(url, imageView, false, false);
   }

    /**
     * Nothing happens when imageView is null. The zoom flag becomes the listener's scaleType, so
     * the two wrappers above, which pass false, never change the scale type.
     */
    public static void displayImageWithOptions(String url, ImageView imageView, boolean delay, boolean zoom) {
        if (imageView != null) {
            ImageLoadingListener listener = new ScaleTypeListener(zoom, imageView);
            if (delay) {
                // Load later on the view's message queue
                imageView.post(new ImageDisplayTask(url, imageView, listener));
            } else {
                ImageLoader.getInstance().displayImage(TextUtil.trim(url), imageView, getDefaultOptions(),

                        listener);
            }
        }
    }


    /**
     * The context must be a BaseActivity, or the cast throws ClassCastException.
     */
    public static void showDialog(Context context, String imageUrl) {
        BaseActivity act = (BaseActivity) context;
        new ImageDialog(act, imageUrl).show();
    }


    public static void showTagToast(Context act, Class cls, String msg) {
        showToast(act, cls.getSimpleName() + "--" + msg);
    }


    /**
     * Blank messages are silently skipped.
     */
    public static void showToast(Context ctx, String msg) {
        if (!TextUtil.isBlank(msg))
            Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Unlike showToast, this shows the resource text without any blank check.
     */
    public static void showToastById(Context ctx, int id) {
        Toast.makeText(ctx, id, Toast.LENGTH_SHORT).show();
    }

    public static void showToastRes(int id) {
        showToastById(CApplication.getAppContext(), id);
    }

    /**
     * The resource string is used only when msg is blank, and the result is trimmed before it is
     * shown.
     */
    public static void showMessageRes(String msg, int id) {
        if (TextUtil.isBlank(msg)) {
            msg = CApplication.getAppContext().getString(id);
        }
        showToast(CApplication.getAppContext(), TextUtil.trim(msg));
    }

    public static void showMessage(String msg) {
        showToast(CApplication.getAppContext(), msg);
    }

    public static void showQueryError(String msg) {
        showMessageRes(msg, R.string.net_query_error);
    }

    /**
     * This applies the same fallback as showQueryError, but only when cond is true.
     */
    public static void showQueryErrorIf(boolean cond, String msg) {
        if (cond) {
            if (TextUtil.isBlank(msg)) {
                msg = CApplication.getAppContext().getString(R.string.net_query_error);
            }
            showToast(CApplication.getAppContext(), TextUtil.trim(msg));
        }
    }

    /**
     * Any way the dialog closes finishes act.
     */
    public static void showParamError(BaseActivity act) {
        new FinishActivityDialog(act, act.getString(R.string.dialog_tip), act.getString(R.string
                .net_param_error), act.getString(R.string.label_ok),

                act).show();
    }

    @SuppressWarnings("unchecked")
    public static <T> T inflateView(Context context, int resId) {
        return (T) LayoutInflater.from(context).inflate(resId, null);
    }

    @SuppressWarnings("unchecked")
    public static <T> T findView(int viewId, View root) {
        return (T) root.findViewById(viewId);
    }


    public static void setDrawableLeft(Context cxt, TextView textView, int id) {
        Drawable drawable = cxt.getResources().getDrawable(id);
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }


    /**
     * Derives the width from the given height. For h=300, sw=16 and sh=9, w = round(300/9*16) =
     * 533. Non-positive inputs or a null view leave the view untouched.
     */
    public static void setHeightByRatio(View view, int h, float sw, float sh) {
        if (view != null && h > 0 && sw > 0 && sh > 0) {
            int w = Math.round(h / sh * sw);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            // A view without layout params gets new plain ViewGroup.LayoutParams of the computed
            // size.
            if (lp == null)
                lp = new ViewGroup.LayoutParams(w, h);
            else {
                lp.width = w;
                lp.height = h;
            }
            view.setLayoutParams(lp);
        }
    }

    /**
     * Derives the height from the given width with truncation. For w=320, sw=16 and sh=9, h =
     * (int)(20.0*9) = 180.
     */
    public static void setWidthByRatio(View view, int w, float sw, float sh) {
        if (view != null && w > 0 && sw > 0 && sh > 0) {
            int h = (int) (w / sw * sh);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp == null)
                lp = new ViewGroup.LayoutParams(w, h);
            else {
                lp.width = w;
                lp.height = h;
            }
            view.setLayoutParams(lp);
        }
    }

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(Context act, View actv) {
        InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(actv.getWindowToken(), 0); //强制隐藏键盘
    }

    /**
     * The memory cache is checked first, then the disc cache file is decoded. The key is the
     * trimmed URL, and null comes back when neither cache has it. The decoded bitmap is not added
     * to the memory cache.
     */
    public static Bitmap getCachedBitmap(String imageUrl) {
        Bitmap bitmap = ImageLoader.getInstance().getMemoryCache().get(TextUtil.trim(imageUrl));
        if (bitmap == null) {
            File file = ImageLoader.getInstance().getDiscCache().get(TextUtil.trim(imageUrl));
            if (file != null) {
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            }
        }
        return bitmap;
    }
}
