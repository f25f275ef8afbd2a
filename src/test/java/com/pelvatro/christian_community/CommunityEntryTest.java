package com.pelvatro.christian_community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.pelvatro.MainActivity;
import com.pelvatro.activities.CommunityPrivacyAcceptance;
import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.pelvatro.superenglishandhindibible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.bible.core.PrefsManager;

/** The community entered from the main screen: privacy terms, caching choice, the four tabs. */
@RunWith(RobolectricTestRunner.class)
public class CommunityEntryTest extends CommunitySupport {

    @Test
    public void termsMustBeAcceptedOnceThenTheFourTabsOpen() {
        MainActivity main = startApp();
        main.findViewById(R.id.social_icon_cnt).performClick();
        CommunityPrivacyAcceptance terms = follow(main, CommunityPrivacyAcceptance.class);

        terms.findViewById(R.id.agree).performClick();
        assertNull(nextStarted(terms));
        assertFalse(PrefsManager.getInstance().readFlag("com_policy_acceptance"));

        ((CheckBox) terms.findViewById(R.id.media_caching)).setChecked(true);
        assertTrue(app.core.PrefsManager.getInstance(terms).getBoolean("allow_media_caching"));
        ((CheckBox) terms.findViewById(R.id.acceptance)).setChecked(true);
        terms.findViewById(R.id.agree).performClick();
        assertTrue(PrefsManager.getInstance().readFlag("com_policy_acceptance"));
        ChristianComMainActivity community = follow(terms, ChristianComMainActivity.class);
        assertTrue(terms.isFinishing());

        assertEquals(4, community.tabLayout.getTabCount());
        String[] titles = {"Community", "Status", "Questions", "Advice"};
        for (int i = 0; i < 4; i++) assertEquals(titles[i], community.tabLayout.getTabAt(i).getText().toString());
        assertTrue(shownHeight(community.communityFragment.postList) > 0);

        main.findViewById(R.id.social_icon_cnt).performClick();
        follow(main, ChristianComMainActivity.class);
    }
}
