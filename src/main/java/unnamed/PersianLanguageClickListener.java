/*
 * A dialog click handler that switches the app to Persian and restarts the given Home, whichever
 * button is pressed, since which is never checked.
 */
package unnamed;

import android.content.DialogInterface;

import org.braneTor.Answers.Activities.Home.Home;

final public class PersianLanguageClickListener implements DialogInterface.OnClickListener
{
	private Home home;
	public PersianLanguageClickListener(Home home) 
	{
		this.home = home;
	}
	
    @Override
    public final void onClick(DialogInterface dialog,int which) 
    {
    	// Picks Persian, clears the default-language flag and restarts Home.
    	AppUtils.setLanguage(Home.getHomeContext(home), Language.FARSI.code);
    	AppUtils.setUseDefaultLanguage(Home.getHomeContext(home), false);
    	// Both settings are written before the restart, so they are already stored when Home is
    	// restarted.
    	Home.restartHome(home);
    }
}
