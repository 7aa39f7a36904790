/*
 * Dialog click listener that dismisses the clicked dialog, whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import org.braneTor.Answers.Activities.Home.Home;

final public class DismissClickListener implements DialogInterface.OnClickListener
{
	private Home home;

	public DismissClickListener(Home home) 
	{
		this.home = home;
	}
    @Override
    public final void onClick(DialogInterface dialog, int which) 
    {
    	dialog.dismiss();
    }
}
