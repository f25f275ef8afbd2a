/*
 * Shared helpers for post styling and common prompts. They provide resource tables that SocialPost
 * values index into, drawable tinting, dp conversion and a text-length to font-size mapping. Two
 * AlertDialogs take their labels from ApiClient.getLocalizedString and hand button handling to
 * listener classes in this package.
 */
package app.social.feed;

import app.network.ApiClient;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;

import app.core.PrefsManager;

import com.pelvatro.superenglishandhindibible.R;

public class ThemeUtils {
    /**
     * Ten colour resources indexed by a post's background colour value; valid indices are 0–9.
     */
    public static final int[] PALETTE_COLORS;
    /**
     * Eleven font resources indexed by a post's text font value; valid indices are 0–10.
     */
    public static final int[] FONT_FAMILIES;
    /**
     * Nine dimension resources; textSizeForLength uses only indices 0–5 and 8.
     */
    public static final int[] FONT_SIZES;

    static {
        PALETTE_COLORS = new int[]{
                R.color.palette_1, R.color.palette_2, R.color.palette_3, R.color.palette_4, R.color.palette_5,
                R.color.palette_6, R.color.palette_7, R.color.palette_8, R.color.palette_9, R.color.palette_10
        };

        FONT_FAMILIES = new int[]{
                R.font.old_standard_tt, R.font.alegreya_bold, R.font.caveat_bold, R.font.kalam_bold, R.font.pirata_one,
                R.font.arapey, R.font.handlee, R.font.pontano_sans, R.font.philosopher_bold, R.font.marck_script, R.font.alatsi_reqular
        };

        FONT_SIZES = new int[]{
                R.dimen.font_size_1, R.dimen.font_size_2, R.dimen.font_size_3, R.dimen.font_size_4,
                R.dimen.font_size_5, R.dimen.font_size_6, R.dimen.font_size_7, R.dimen.font_size_8, R.dimen.font_size_9
        };
    }

    /**
     * Tints the three drawable kinds that expose a colour setter; any other drawable type is left
     * unchanged.
     */
    public static void setDrawableColor(Drawable drawable, int color) {
        if (drawable instanceof ShapeDrawable) {
            ((ShapeDrawable) drawable).getPaint().setColor(color);

        } else if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setColor(color);

        } else if (drawable instanceof ColorDrawable) {
            ((ColorDrawable) drawable).setColor(color);
        }
    }

    /**
     * Scales dp by screen density and rounds; for example 16 dp at density 2.75 gives 44 px.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Buckets the length in steps of 20 up to 120: 1–20 gives index 0, 21–40 index 1, and so on up
     * to 101–120 at index 5. Longer text and empty text get index 8. For example 45 characters
     * gives FONT_SIZES[2]. A null text throws.
     */
    public static int textSizeForLength(String text) {
        int length = text.length();

        return length > 0 && length <= 20 ? FONT_SIZES[0] :
                (length > 20 && length <= 40 ? FONT_SIZES[1] :
                        (length > 40 && length <= 60 ? FONT_SIZES[2] :
                                (length > 60 && length <= 80 ? FONT_SIZES[3] :
                                        (length > 80 && length <= 100 ? FONT_SIZES[4] :
                                                (length > 100 && length <= 120 ? FONT_SIZES[5] : FONT_SIZES[8])))));
    }

    /**
     * The install button opens the install activity through OpenInstallModuleClickListener and the
     * not-now button just cancels; the title is set on the built dialog.
     */
    public static void showModuleInstallDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(ApiClient.getLocalizedString(context, "module_download_message"))
                .setPositiveButton(ApiClient.getLocalizedString(context, "install"), new OpenInstallModuleClickListener(context))
                .setNegativeButton(ApiClient.getLocalizedString(context, "not_now"), CancelClickListener.INSTANCE);

        AlertDialog dialog = builder.create();
        dialog.setTitle(ApiClient.getLocalizedString(context, "module_not_installed_title"));
        dialog.show();
    }

    /**
     * Returns true when a user is stored. Otherwise it shows the registration prompt and returns
     * false at once, without waiting for the user's choice, so callers can branch on it while the
     * dialog stays open.
     */
    public static boolean ensureRegistered(Context context) {
        if (PrefsManager.getInstance(context).getUser() == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(ApiClient.getLocalizedString(context, "reg_dialog_message"))
                    .setPositiveButton(ApiClient.getLocalizedString(context, "reg_button_pos_text"), new RegistrationClickListener(context))
                    .setNegativeButton(ApiClient.getLocalizedString(context, "not_now"), DismissClickListener.INSTANCE);

            AlertDialog dialog = builder.create();
            dialog.setTitle(ApiClient.getLocalizedString(context, "reg_dialog_title"));
            dialog.show();

            return false;
        } else {
            return true;
        }
    }
}
