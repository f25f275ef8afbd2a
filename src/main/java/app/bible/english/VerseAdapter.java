/*
 * Binds each BibleTextModel to a verse row in a RecyclerView. onBindViewHolder sets the section
 * title, the dark-mode colours, the verse text, the font and the selection state, then wires the
 * close button, the text-selection callback and the long-click handler. applyVerseSpans builds the
 * displayed text, and the word-lookup classes call it again to redraw a row after a lookup. Text
 * colour comes from three sources in order of priority: the shared BibleReader selection, the
 * verse's bookmark colour, and the textColor and alpha fields.
 */
package app.bible.english;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.bible.core.BibleUtils;
import app.bible.core.PrefsManager;
import h.g.reference.ReferenceDialog;

import com.pelvatro.BibleReader;
import com.pelvatro.api.MyApplication;
import com.pelvatro.dataModels.BibleTextModel;
import com.pelvatro.dataModels.Constants;
import com.pelvatro.dataModels.Logs;
import com.pelvatro.superenglishandhindibible.R;

import java.util.List;

public class VerseAdapter extends RecyclerView.Adapter{

    public List<BibleTextModel> verses;
    public Context context;
    public Resources resources;
    /**
     * Applied to every verse on each bind through TextView.setTextSize, which reads it in sp.
     */
    public int textSize = 16;
    public PrefsManager settings;
    /**
     * Zero means no custom colour, so unbookmarked verses fall back to the darkLight resource. Any
     * non-zero value overrides the colour of unbookmarked verses.
     */
    public int textColor = 0;
    /**
     * Applied only together with a non-zero textColor, and only to rows without a bookmark colour.
     */
    public float alpha = 1.0f;
    /**
     * When null, each bind loads the font keyed "0" through BibleUtils instead.
     */
    public Typeface typeface;

    public VerseAdapter(Context context, List<BibleTextModel> verses) {
        this.context = context;
        this.verses = verses;
        resources = context.getResources();
        settings = PrefsManager.getInstance();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(context)
                .inflate(R.layout.english_text_reader_single_row, parent, false);
        return new VerseViewHolder(v);
    }

    public boolean isDarkMode() {
        // Dark mode is on when the stored darkModeKey preference reads exactly "true" or the
        // global Constants flag is set. Without a PrefsManager instance it is always off.
        if(settings != null && (settings.readString("darkModeKey").equals("true") || Constants.isDarkModeEnabled)){
            return true;
        }else{
            return false;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final VerseViewHolder holder = (VerseViewHolder) viewHolder;
        // Uses the holder's current adapter position rather than the position argument, so the
        // verse matches where the row sits now.
        final BibleTextModel verse = verses.get(holder.getAdapterPosition());
        // c stays 0 when the verse has no bookmark colour. A non-zero c is the resolved bookmark
        // colour and takes precedence over textColor here and in applyHighlight.
        int c = 0;
        if (!verse.getBookMarkColor().equals("")) {
            c = MyApplication.getBackgroundColor(resources, verse.getBookMarkColor());
        }
        if(verse.getTitle() != null){
            // Blank titles and titles of 50 or more characters are hidden together with their
            // container, as are null titles.
            if(verse.getTitle().trim().equals("") || verse.getTitle().length() >= 50){
                holder.title.setText("");
                holder.titleRoot.setVisibility(View.GONE);
            }else{
                holder.title.setText(verse.getTitle());
                holder.titleRoot.setVisibility(View.VISIBLE);
            }
        }else{
            holder.title.setText("");
            holder.titleRoot.setVisibility(View.GONE);
        }

        if(isDarkMode()){
            holder.title.setTextColor(resources.getColor(R.color.colorPrimaryLight2));
            holder.verseNumber.setTextColor(resources.getColor(R.color.colorPrimaryLight2));
            holder.title.setBackground(resources.getDrawable(R.drawable.bible_title_background_dark_mode));
            holder.bubbleImage.setColorFilter(resources.getColor(R.color.darkModeEnglish));
        }

        // Set span for jesus
        try {
            // Exceptions from building the spans are printed and swallowed, so a failure there
            // does not stop the rest of the bind.
            applyVerseSpans(verse, holder);
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.verseText.setTextSize(textSize);
        holder.verseNumber.setText(String.valueOf(verse.getVerseNumber()));

        if (typeface != null) {
            holder.verseText.setTypeface(typeface);
            holder.verseNumber.setTypeface(typeface);
        }else{
            holder.verseText.setTypeface(BibleUtils.loadTypeface(context, "0"));
            holder.verseNumber.setTypeface(BibleUtils.loadTypeface(context, "0"));
        }

        holder.closeButton.setOnClickListener(new VerseClickListener(this, holder, verse));

        // The custom selection callback that starts the dictionary lookup is installed only on API
        // 23 (M) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            holder.verseText.setCustomSelectionActionModeCallback(new VerseActionModeCallback(this, holder, verse));
        }

        boolean isClicked = false;
        // A verse counts as selected when any entry in the shared BibleReader.selectedVerses list
        // has the same verse number. The match is on verse number alone.
        for(int i = 0; i < BibleReader.selectedVerses.size(); i++){
            if(BibleReader.selectedVerses.get(i).getVersenum() == verse.getVerseNumber()){
                isClicked = true;
            }
        }

        // Selected rows get the highlight and ignore the bookmark colour, which is why 0 is passed
        // instead of c.
        if(isClicked){
            applyHighlight(holder, true, 0);
        }else{
            applyHighlight(holder, false, c);
        }

        int h = Constants.englishHeight;
        // Each bind adds this row's current height to the shared running total in
        // Constants.englishHeight.
        Constants.englishHeight = h + holder.rootLayout.getHeight();
        holder.verseText.setOnLongClickListener(new EnglishVerseLongClickListener(this, verse, c, holder));

        // Runs last, so the custom colour and alpha win over the colours set above, but only for
        // unbookmarked verses. For example, with textColor set and c = 0 the verse takes
        // textColor, while a bookmarked verse keeps its bookmark colour.
        if(this.textColor != 0 && c == 0) {
            Logs.d("this_is_me", "this is the guy");
            holder.verseText.setTextColor(this.textColor);
            holder.verseText.setAlpha(this.alpha);
        }
    }

    /**
     * When isClicked is true, the row gets the highlight background. Otherwise c decides the text
     * colour, with textColor and then darkLight as fallbacks. Every call ends by updating
     * BibleReader's fab visibility.
     */
    public final void applyHighlight(VerseViewHolder holder, boolean isClicked, int c){
        if(isClicked){
            if(this.textColor == 0) {
                holder.rootLayout.setBackgroundColor(resources.getColor(R.color.foreign_highlight_color));
            }else{
                holder.rootLayout.setBackgroundColor(resources.getColor(R.color.foreign_highlight_color));
                holder.verseText.setTextColor(resources.getColor(R.color.black));
            }
        }else{
            holder.rootLayout.setBackgroundColor(resources.getColor(android.R.color.transparent));
            // Unselected rows are made selectable so the custom selection callback can fire on
            // them.
            holder.verseText.setTextIsSelectable(true);
            if(c != 0 ){
                holder.verseText.setTextColor(c);
            }else{
                if(this.textColor == 0) {
                    holder.verseText.setTextColor(resources.getColor(R.color.darkLight));
                }else{
                    holder.verseText.setTextColor(this.textColor);
                }
            }
        }

        BibleReader.updateFabVisibility();
    }

    /**
     * Rebuilds the text from the model each time. That is why calling it again removes the
     * temporary selection highlight set during a dictionary lookup.
     */
    public final void applyVerseSpans(final BibleTextModel verse, VerseViewHolder holder){
        if(verse.getCrossReferences() != null && verse.getCrossReferences().size() > 0){
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(verse.getVerseText());
            // With cross references, the text becomes the verse, then a curved-arrow separator,
            // then the word Reference.
            stringBuilder.append(" \u21b7 ");
            stringBuilder.append("Reference");
            String text = stringBuilder.toString();

            // Tapping the link opens ReferenceDialog for this verse. The dialog needs the
            // adapter's context cast to AppCompatActivity, so the adapter must be built with such
            // an activity.
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    new ReferenceDialog().show((androidx.appcompat.app.AppCompatActivity) context, verse, true);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Keeps the default link styling from super but shrinks the text to the sp_8
                    // dimension.
                    ds.setTextSize(resources.getDimension(R.dimen.sp_8));
                }
            };

            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(clickableSpan, text.indexOf("Reference"), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            int j =0;
            // Offsets assume exactly one space between words. For "Jesus wept" the first word
            // spans 0 to 5, then j becomes 6 and "wept" spans 6 to 10. Punctuation attached to a
            // word is coloured with it, so "Jesus," spans six characters.
            String[] words = text.split(" ");
            for(String word:words)
            {
                if(word.toLowerCase().contains("jesus"))
                {
                    spannableString.setSpan(new ForegroundColorSpan(Color.RED),j,j+word.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                j+= word.length()+1;
            }

            // LinkMovementMethod is what lets the ClickableSpan receive taps; the plain branch
            // below does not set it.
            holder.verseText.setMovementMethod(LinkMovementMethod.getInstance());
            holder.verseText.setText(spannableString);
        } else {
            SpannableString spannableString = new SpannableString(verse.getVerseText());
            int i = 0;

            String[] words2 = verse.getVerseText().split(" ");
            for(String word : words2)
            {
                if(word.toLowerCase().contains("jesus"))
                {
                    spannableString.setSpan(new ForegroundColorSpan(Color.RED),i,i+word.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                i += word.length()+1;
            }
            holder.verseText.setText(spannableString);
        }

        // A bookmark colour wins when it resolves to non-zero. Otherwise darkLight is set only
        // when no custom textColor is active, and onBindViewHolder applies the custom colour.
        if (!verse.getBookMarkColor().equals("")) {
            int c = MyApplication.getBackgroundColor(resources, verse.getBookMarkColor());
            if (c != 0) {
                holder.verseText.setTextColor(c);
            }
        } else {
            if (this.textColor == 0) {
                holder.verseText.setTextColor(resources.getColor(R.color.darkLight));
            }
        }
    }

    @Override
    public int getItemCount() {
        return verses.size();
    }

    /**
     * Holds every view a verse row uses, including the inline dictionary panel (word, meaning,
     * spinner, close button) that the word-lookup classes fill.
     */
    public class VerseViewHolder extends RecyclerView.ViewHolder {
        public TextView verseText, verseNumber;
        public LinearLayout rootLayout, titleRoot;
        public RelativeLayout dictionaryContent;
        public TextView title, word, wordMeaning;
        public ProgressBar spinner;
        public ImageButton closeButton;
        public ImageView bubbleImage;

        public VerseViewHolder(View itemView) {
            super(itemView);
            verseText = itemView.findViewById(R.id.englishText);
            verseNumber = itemView.findViewById(R.id.englishVerse);
            rootLayout = itemView.findViewById(R.id.englishRoot);
            title = itemView.findViewById(R.id.title);
            word = itemView.findViewById(R.id.word);
            wordMeaning = itemView.findViewById(R.id.word_meaning);
            spinner = itemView.findViewById(R.id.dictionary_spinner);
            dictionaryContent = itemView.findViewById(R.id.dictionary_content);
            titleRoot = itemView.findViewById(R.id.title_root);
            closeButton = itemView.findViewById(R.id.dictionary_close);
            bubbleImage = itemView.findViewById(R.id.bubble_image);
        }
    }
}
