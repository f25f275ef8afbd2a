package app.game;

import com.pelvatro.quiz.GameDashboardActivity;
import com.pelvatro.quiz.models.PackageLanguage;

import java.util.List;

/**
 * Binds the type argument List<PackageLanguage>; the constructor stores nothing from its argument.
 */
public class PackageLanguageListType
extends h.i.e.b0.a<List<PackageLanguage>> {
    public PackageLanguageListType(GameDashboardActivity gameDashboardActivity) {
    }
}
