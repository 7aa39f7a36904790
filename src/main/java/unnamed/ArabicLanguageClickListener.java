package unnamed;

import android.content.DialogInterface;

import org.braneTor.Answers.Activities.Home.Home;

public final class ArabicLanguageClickListener implements DialogInterface.OnClickListener {

    private Home home;

    public ArabicLanguageClickListener(Home home) {

        this.home = home;

    }

    @Override
    public final void onClick(DialogInterface dlg, int which) {

        // Picks Arabic, clears the default-language flag and restarts Home. which is ignored, so
        // any button confirms.
        AppUtils.setLanguage(Home.getHomeContext(this.home), Language.ARABIC.code);
        AppUtils.setUseDefaultLanguage(Home.getHomeContext(this.home), false);
        Home.restartHome(this.home);

    }

}
