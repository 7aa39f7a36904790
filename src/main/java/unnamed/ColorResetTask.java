/*
 * Runnable that removes the color filter from the owner button's icon and sets its text back to
 * the button's stored textColor.
 */
package unnamed;

final class ColorResetTask implements Runnable 
{
	private TouchFeedbackListener owner;
	
    ColorResetTask(TouchFeedbackListener owner)
    {
    	this.owner = owner;
    }
    
    @Override
    public final void run()
    {	
    	owner.button.iconView.setColorFilter(0);
    	owner.button.textView.setTextColor(owner.button.textColor);
    }
}
