/*
 * Fills user-related views: the avatar and level badge, the network icon, the game type icon, the
 * welcome image and the ping text color. Avatar URLs longer than 10 characters are normalized and
 * loaded asynchronously through Universal Image Loader, whose listener writes the final bitmap.
 * Shorter or null URLs show the bundled default head at once. A loadHead of 1 shows images in
 * color, and any other value passes them through toGrayscale, a rule shared with the head
 * listeners. Icons are decoded from resources on every call.
 */
package com.dramevo.multiplayer.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramevo.multiplayer.view.RoundImageView;
import com.nehtener.minemultiplayer.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageHelper {

    public static void showHeadAndLevel(Context context, int loadHead,
                                        int level, RoundImageView headView, final RoundImageView levelView,
                                        String headUrl) {
        // The length check treats very short strings as missing, so they take the default-head
        // branch with no network load.
        if (headUrl != null && headUrl.length() > 10) {
            headUrl = normalizeImageUrl(headUrl);
            // LevelBadgeHeadListener applies the color rule to the loaded bitmap and falls back to
            // the default head on failure or cancel.
            ImageLoader.getInstance().displayImage(headUrl, headView,
                    new LevelBadgeHeadListener(headView, loadHead, context));
        } else {
            headView.setImageBitmap(loadHead == 1 ? BitmapFactory
                    .decodeResource(context.getResources(),
                            R.drawable.head_df)
                    : toGrayscale(BitmapFactory.decodeResource(
                    context.getResources(), R.drawable.head_df)));
        }

        // Level 0 hides the badge, and levels 1 to 6 show lv1 to lv6 with the same color rule as
        // the head. Any other level leaves levelView as it was.
        switch (level) {
            case 0:
                levelView.setVisibility(View.GONE);
                break;
            case 1:
                levelView.setImageBitmap(loadHead == 1 ? BitmapFactory
                        .decodeResource(context.getResources(),
                                R.drawable.lv1) : toGrayscale(BitmapFactory
                        .decodeResource(context.getResources(),
                                R.drawable.lv1)));
                levelView.setVisibility(View.VISIBLE);
                break;
            case 2:
                levelView.setImageBitmap(loadHead == 1 ? BitmapFactory
                        .decodeResource(context.getResources(),
                                R.drawable.lv2) : toGrayscale(BitmapFactory
                        .decodeResource(context.getResources(),
                                R.drawable.lv2)));
                levelView.setVisibility(View.VISIBLE);
                break;
            case 3:
                levelView.setImageBitmap(loadHead == 1 ? BitmapFactory
                        .decodeResource(context.getResources(),
                                R.drawable.lv3) : toGrayscale(BitmapFactory
                        .decodeResource(context.getResources(),
                                R.drawable.lv3)));
                levelView.setVisibility(View.VISIBLE);
                break;
            case 4:
                levelView.setImageBitmap(loadHead == 1 ? BitmapFactory
                        .decodeResource(context.getResources(),
                                R.drawable.lv4) : toGrayscale(BitmapFactory
                        .decodeResource(context.getResources(),
                                R.drawable.lv4)));
                levelView.setVisibility(View.VISIBLE);
                break;
            case 5:
                levelView.setImageBitmap(loadHead == 1 ? BitmapFactory
                        .decodeResource(context.getResources(),
                                R.drawable.lv5) : toGrayscale(BitmapFactory
                        .decodeResource(context.getResources(),
                                R.drawable.lv5)));
                levelView.setVisibility(View.VISIBLE);
                break;
            case 6:
                levelView.setImageBitmap(loadHead == 1 ? BitmapFactory
                        .decodeResource(context.getResources(),
                                R.drawable.lv6) : toGrayscale(BitmapFactory
                        .decodeResource(context.getResources(),
                                R.drawable.lv6)));
                levelView.setVisibility(View.VISIBLE);
                break;
        }
    }

    public static void showNetworkIcon(Context context, int netType,
                                       ImageView typeView) {
        // Types 2, 3 and 4 map to their cellular icons. Type 1 and every unknown value show the
        // wifi icon. The view is made visible in all cases.
        switch (netType) {
            case 1:
                typeView.setVisibility(View.VISIBLE);
                typeView.setImageBitmap(BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.net_wifi));
                break;
            case 2:
                typeView.setVisibility(View.VISIBLE);
                typeView.setImageBitmap(BitmapFactory
                        .decodeResource(context.getResources(),
                                R.drawable.net_2g));
                break;
            case 3:
                typeView.setVisibility(View.VISIBLE);
                typeView.setImageBitmap(BitmapFactory
                        .decodeResource(context.getResources(),
                                R.drawable.net_3g));
                break;
            case 4:
                typeView.setVisibility(View.VISIBLE);
                typeView.setImageBitmap(BitmapFactory
                        .decodeResource(context.getResources(),
                                R.drawable.net_4g));
                break;
            default:
                typeView.setVisibility(View.VISIBLE);
                typeView.setImageBitmap(BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.net_wifi));
        }
    }

    public static void loadHead(Context context, int loadHead,
                                RoundImageView headView, String headUrl) {
        // Handles the head the same way as showHeadAndLevel, but RoundHeadLoadListener writes the
        // result and no badge is touched.
        if (headUrl != null && headUrl.length() > 10) {
            headUrl = normalizeImageUrl(headUrl);
            ImageLoader.getInstance().displayImage(headUrl, headView,
                    new RoundHeadLoadListener(headView, loadHead, context));
        } else {
            headView.setImageBitmap(loadHead == 1 ? BitmapFactory
                    .decodeResource(context.getResources(),
                            R.drawable.head_df)
                    : toGrayscale(BitmapFactory.decodeResource(
                    context.getResources(), R.drawable.head_df)));
        }
    }

    public static void showGameTypeIcon(Context context, ImageView typeView,
                                        int gameType) {
        // Types 1 to 6 each pick one icon, and unknown values fall back to the type 1 icon.
        // Visibility is not changed.
        switch (gameType) {
            case 1:
                typeView.setImageBitmap(BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.type_survival_nor));
                break;
            case 2:
                typeView.setImageBitmap(BitmapFactory
                        .decodeResource(context.getResources(),
                                R.drawable.type_create_nor));
                break;
            case 3:
                typeView.setImageBitmap(BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.type_pvp_nor));
                break;
            case 4:
                typeView.setImageBitmap(BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.type_mini_game_nor));
                break;
            case 5:
                typeView.setImageBitmap(BitmapFactory.decodeResource(
                        context.getResources(),
                        R.drawable.type_decryption_nor));
                break;
            case 6:
                typeView.setImageBitmap(BitmapFactory
                        .decodeResource(context.getResources(),
                                R.drawable.type_par_kour_nor));
                break;
            default:
                typeView.setImageBitmap(BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.type_survival_nor));
                break;
        }
    }

    public static void loadImage(Context context, final ImageView imageView,
                                 String imageUrl) {
        // There is no length check or URL normalization here. WelcomeImageListener shows the
        // welcome drawable while loading and when loading fails or is cancelled.
        ImageLoader.getInstance().displayImage(imageUrl, imageView,
                new WelcomeImageListener(imageView, context));
    }

    public static void setPingColor(Context context, TextView pingColor,
                                    long netDelay) {
        // Three disjoint bands pick the color: up to 200 (negatives included), 201 to 500, and
        // above 500. Exactly one setTextColor runs, so a delay of 350 gets the middle color.
        if (netDelay <= 200) {
            pingColor.setTextColor(context.getResources().getColor(
                    R.color.pingColor100));
        }
        if (netDelay > 200 && netDelay <= 500) {
            pingColor.setTextColor(context.getResources().getColor(
                    R.color.pingColor200));
        }
        if (netDelay > 500) {
            pingColor.setTextColor(context.getResources().getColor(
                    R.color.pingColor500));
        }
    }

    public static void loadRoundHead(Context context, RoundImageView headView,
                                     String headUrl) {
        // Fixes loadHead at 1, so the head is always shown in color.
        loadHead(context, 1, headView, headUrl);
    }

    //将"null:"替换为"http:"，并截去"/100"或".jpg"之后的部分
    private static String normalizeImageUrl(String url) {
        String output = url.replace("null:", "http:");
        if (output.contains("q.qlogo.cn") && output.contains("/100")) {
            // For one avatar host, everything from the first "/100" onward is cut back to "/100",
            // so ".../abc/100/extra" ends up as ".../abc/100".
            output = output.replace(output.substring(output.indexOf("/100")), "/100");
        } else if (output.contains("images.cdn.example") && output.contains(".jpg")) {
            // For the other host, the same trim makes the URL end at the first ".jpg", so
            // "p.jpg!small" becomes "p.jpg". Only one branch runs, and the first one wins when
            // both conditions hold.
            output = output.replace(output.substring(output.indexOf(".jpg")), ".jpg");
        }

        return output;
    }

    static Bitmap toGrayscale(Bitmap bmpOriginal) {
        int width, height;
        height = bmpOriginal.getHeight();
        width = bmpOriginal.getWidth();

        // Draws the source through a saturation-0 color matrix into a new ARGB_8888 bitmap of the
        // same size. The source bitmap is left unchanged, and the caller gets the new bitmap.
        Bitmap bmpGrayscale = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmpGrayscale);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(f);
        canvas.drawBitmap(bmpOriginal, 0, 0, paint);
        return bmpGrayscale;
    }
}
