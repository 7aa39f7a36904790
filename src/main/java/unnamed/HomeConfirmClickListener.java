package unnamed;

import android.content.DialogInterface;

import org.braneTor.Answers.Activities.Home.Home;

public final class HomeConfirmClickListener implements DialogInterface.OnClickListener {

    private Home home;

    public HomeConfirmClickListener(Home home) {

        this.home = home;

    }

    @Override
    public final void onClick(DialogInterface dlg, int which) {

        // The message is shown before app data is cleared and Home restarted. which is ignored, so
        // any button confirms.
        AppUtils.setLanguage(Home.getHomeContext(this.home), 11);
        AppUtils.setUseDefaultLanguage(Home.getHomeContext(this.home), false);
        Home.restartHome(this.home);

    }

}
