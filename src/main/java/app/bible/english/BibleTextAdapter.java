/*
 * RecyclerView adapter that draws one row per BibleTextModel verse. Binding sets the text color,
 * font, optional section title, dark-mode colors, size and number. It then builds the verse text:
 * words containing the local Jesus name are colored red, and verses with cross references get a
 * tappable "Reference" label that opens a ReferenceDialog. The caller can set the public fields
 * textSize, textColor, alpha and typeface before binding to change appearance. applyHighlight
 * toggles the selection look and restores colors using the same priority as binding.
 */
package app.bible.english;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatro.BibleReader;
import com.pelvatro.api.MyApplication;
import com.pelvatro.dataModels.BibleTextModel;
import com.pelvatro.dataModels.Constants;
import com.pelvatro.dataModels.CrossReference;
import com.pelvatro.superenglishandhindibible.R;

import app.bible.core.BibleUtils;
import app.bible.core.PrefsManager;
import h.g.reference.ReferenceDialog;

import java.util.List;

public class BibleTextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<BibleTextModel> models;
    public Context context;
    /**
     * Used as setTextSize's default unit, scaled pixels.
     */
    public int textSize = 16;
    /**
     * Zero means no custom color is set, so the default darkLight color is used.
     */
    public int textColor = 0;
    /**
     * Applied only together with a non-zero textColor on rows without a bookmark color.
     */
    public float alpha = 1.0f;
    public PrefsManager prefs;
    public Resources resources;
    /**
     * When null, each bind loads font code "0" through BibleUtils.loadTypeface.
     */
    public Typeface typeface;

    /**
     * context must be an AppCompatActivity for the reference link to work, because its click
     * handler casts it.
     */
    public BibleTextAdapter(Context context, List<BibleTextModel> models) {
        this.context = context;
        this.models = models;
        this.resources = context.getResources();
        this.prefs = PrefsManager.getInstance();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context).inflate(R.layout.twi_text_reader_single_row, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // Reads the model at the holder's adapter position, not at the position argument.
        BibleTextModel model = models.get(holder.getAdapterPosition());
        // Stays 0 when the verse has no bookmark or its color name maps to 0. It is also handed to
        // the long-click listener and to applyHighlight.
        int bookMarkColor = 0;
        // An empty color name means no bookmark. A name that maps to 0 leaves the text color unset
        // here, and the custom color below may still apply.
        if (!model.getBookMarkColor().equals("")) {
            bookMarkColor = MyApplication.getBackgroundColor(resources, model.getBookMarkColor());
            if (bookMarkColor != 0) {
                holder.verseText.setTextColor(bookMarkColor);
            }
        } else {
            // When a custom color is set, this is skipped because the last step of binding applies
            // it.
            if (textColor == 0) holder.verseText.setTextColor(resources.getColor(R.color.darkLight));
        }

        // apply settings arrangements
        if (typeface != null) {
            holder.verseText.setTypeface(typeface);
            holder.verseNumber.setTypeface(typeface);
        } else {
            Typeface defaultFace = BibleUtils.loadTypeface(context, "0");
            holder.verseText.setTypeface(defaultFace);
            holder.verseNumber.setTypeface(defaultFace);
        }

        if (model.getTitle() != null) {
            // A title is shown only if it is non-blank and under 50 characters; a 60-character
            // title is hidden.
            if (!model.getTitle().trim().equals("") && model.getTitle().length() < 50) {
                holder.titleView.setText(model.getTitle());
                holder.titleRoot.setVisibility(View.VISIBLE);
            } else {
                holder.titleView.setText("");
                holder.titleRoot.setVisibility(View.GONE);
            }
        } else {
            holder.titleView.setText("");
            holder.titleRoot.setVisibility(View.GONE);
        }
        // Dark mode comes from either the stored preference or the global Constants flag. Only the
        // title and number colors and the title background change.
        boolean isDarkMode = prefs != null && (prefs.readString("darkModeKey").equals("true") || Constants.isDarkModeEnabled);
        if (isDarkMode) {
            holder.titleView.setTextColor(resources.getColor(R.color.colorPrimaryLight2));
            holder.verseNumber.setTextColor(resources.getColor(R.color.colorPrimaryLight2));
            holder.titleView.setBackground(resources.getDrawable(R.drawable.bible_title_background_dark_mode));
        }
        holder.verseText.setTextSize(textSize);
        holder.verseNumber.setText(model.getVerseNumber() + "");
        try {
            // Exceptions from span building are printed, which leaves the previous text in a
            // recycled row.
            applyJesusHighlights(model, holder);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The listener receives this bind's bookmark color, so unhighlighting later restores the
        // same color.
        holder.verseText.setOnLongClickListener(new HindiVerseLongClickListener(this, model, bookMarkColor, holder));
        // Runs last so a custom color wins over the default, but never over a bookmark color. Red
        // spans set inside the text still show over it.
        if (textColor != 0 && bookMarkColor == 0) {
            holder.verseText.setTextColor(textColor);
            holder.verseText.setAlpha(alpha);
        }
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public final void applyJesusHighlights(BibleTextModel model, ViewHolder holder) {
        List<CrossReference> crossReferences = model.getCrossReferences();
        if (crossReferences == null || model.getCrossReferences().size() <= 0) {
            SpannableString modifiedString = new SpannableString(String.valueOf(model.getVerseText()));
            int pos = 0;

            // Splitting on a single space keeps empty strings for runs of spaces, and each one
            // adds 1 to pos, which keeps the offsets aligned with the text.
            String[] words = model.getVerseText().split(" ");
            int length = words.length;
            for (int i = 0; i < length; i++) {
                String currentWord = words[i];
                if (currentWord.toLowerCase().contains(context.getResources().getString(R.string.local_jesus_name).toLowerCase())) {
                    modifiedString.setSpan(new ForegroundColorSpan(Color.RED), pos, pos + currentWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                pos += currentWord.length() + 1;
            }

            holder.verseText.setText(modifiedString);
        } else {
            // The label text is added after the verse, so the red-word loop below also scans the
            // arrow and the label.
            String text_ = model.getVerseText() + " ↷ Reference";
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    ReferenceDialog dialog = new ReferenceDialog();
                    // The adapter's context is cast here, so it must be an androidx.appcompat.app.AppCompatActivity or the tap
                    // throws ClassCastException.
                    dialog.show((androidx.appcompat.app.AppCompatActivity) context, model, false);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // Shrinks the label to the sp_8 dimension in pixels, on top of the link color
                    // and underline applied by super.
                    float pixels = resources.getDimension(R.dimen.sp_8);
                    ds.setTextSize(pixels);
                }
            };
            SpannableString spannableString = new SpannableString(text_);
            // The span starts at the first "Reference" in text_. That is the appended label unless
            // the verse itself contains the word, in which case the link starts inside the verse.
            spannableString.setSpan(clickableSpan, text_.indexOf("Reference"), text_.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            int pos = 0;

            String[] words = text_.split(" ");
            int length = words.length;
            for (int i = 0; i < length; i++) {
                String currentWord = words[i];
                if (currentWord.toLowerCase().contains(context.getResources().getString(R.string.local_jesus_name).toLowerCase())) {
                    spannableString.setSpan(new ForegroundColorSpan(Color.RED), pos, pos + currentWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                pos += currentWord.length() + 1;
            }

            // Without LinkMovementMethod the TextView would not route taps to the ClickableSpan.
            holder.verseText.setMovementMethod(LinkMovementMethod.getInstance());
            holder.verseText.setText(spannableString);
        }
    }

    /**
     * Holds the views from twi_text_reader_single_row. rootLayout carries the highlight
     * background, and titleRoot is hidden when there is no title.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView verseText, verseNumber;
        public LinearLayout rootLayout;

        public TextView titleView;
        public LinearLayout titleRoot;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            titleRoot = itemView.findViewById(R.id.title_root);
            verseText = itemView.findViewById(R.id.TwiText);
            verseNumber = itemView.findViewById(R.id.TwiVerse);
            rootLayout = itemView.findViewById(R.id.twiReaderRoot);
        }
    }

    /**
     * Turning a highlight on sets the highlight background, and turns the text black when a custom
     * color is in use. Turning it off restores the text color with the same priority as binding:
     * bookmark color first, then the default, then the custom color. BibleReader.updateFabVisibility()
     * runs in both cases.
     */
    public final void applyHighlight(ViewHolder holder, boolean toHighlight, int bookMarkColor) {
        if (toHighlight) {
            if (textColor == 0) {
                holder.rootLayout.setBackgroundColor(resources.getColor(R.color.local_highlight_color));
            } else {
                // A custom text color may be light, so the text is forced to black over the
                // highlight background.
                holder.rootLayout.setBackgroundColor(resources.getColor(R.color.local_highlight_color));
                holder.verseText.setTextColor(resources.getColor(R.color.black));
            }
        } else {
            holder.rootLayout.setBackgroundColor(resources.getColor(android.R.color.transparent));
            // Turns selection back on for the unhighlighted row; this branch never turns it off.
            holder.verseText.setTextIsSelectable(true);
            if (bookMarkColor != 0) {
                holder.verseText.setTextColor(bookMarkColor);
            } else if (textColor == 0) {
                holder.verseText.setTextColor(resources.getColor(R.color.darkLight));
            } else {
                holder.verseText.setTextColor(textColor);
            }
        }
        // Runs after every toggle, whether highlighting or clearing.
        BibleReader.updateFabVisibility();
    }

}
