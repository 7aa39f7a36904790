package unnamed;

import android.content.DialogInterface;

import org.braneTor.Answers.Activities.Home.Home;

final public class ConfirmClickListener implements DialogInterface.OnClickListener
{
	private Home home;
	public ConfirmClickListener(Home home) 
	{
		this.home = home;
	}
	
    @Override
    public final void onClick(DialogInterface dialog,int which) 
    {
    	// Records last action 12 and clears the session before restarting Home, so the restart
    	// runs without the old session.
    	AppUtils.setLanguage(Home.getHomeContext(home), 12);
    	AppUtils.setUseDefaultLanguage(Home.getHomeContext(home), false);
    	Home.restartHome(home);
    }
}
