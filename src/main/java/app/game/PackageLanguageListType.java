/*
 * Gson TypeToken capturing List<PackageLanguage>, so a JSON array can be deserialized into that
 * generic type; the activity argument is ignored.
 */
package app.game;

import com.pelvatro.quiz.GameDashboardActivity;
import com.pelvatro.quiz.models.PackageLanguage;

import java.util.List;
import com.google.gson.reflect.TypeToken;

public class PackageLanguageListType
extends TypeToken<List<PackageLanguage>> {
    public PackageLanguageListType(GameDashboardActivity gameDashboardActivity) {
    }
}
