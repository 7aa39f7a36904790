/*
 * Reacts to page selection on a CommentPager. Selecting any page except the last asks the pager to
 * fetch comments for that position.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import org.braneTor.Answers.Views.CommentPager.CommentPager;

public final class CommentPagerListener implements ViewPager.OnPageChangeListener
{
	
	private CommentPager pager;

	public CommentPagerListener(CommentPager pager)
	{
		this.pager = pager;
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels)
	{
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
	}

	@Override
	public void onPageSelected(int position)
	{
		// With a page count of 5, positions 0 to 3 fetch and position 4 does not.
		if (position != CommentPager.getPageCount(pager)-1)
		{
			//fetch more comments...
			CommentPager.fetchComments(pager, position);
		}
	}

}
