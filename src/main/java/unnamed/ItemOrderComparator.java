package unnamed;

import android.support.v4.view.ViewPager;

import java.util.Comparator;

final public class ItemOrderComparator implements Comparator
{
	@Override
    public final int compare(Object o1, Object o2) 
	{
		// Orders ascending by the ˊ field of ViewPager.if_. Any other element type throws
		// ClassCastException.
		return ((ViewPager.if_)o1).ˊ - ((ViewPager.if_)o2).ˊ;
     }
}
