package unnamed;

import android.support.v4.view.ViewPager;

/**
 * Refreshes the pages of a ViewPager
 */
public final class PagerRefresher implements Runnable {


	/**
	 * ViewPager to refresh
	 */
	private ViewPager pager;

	/**
	 * Initializes a new instance of PagerRefresher
	 *
	 * @param p ViewPager to refresh
	 */
	public PagerRefresher(ViewPager p) {
		pager = p;
	}

	/**
	 * Refreshes the pager at its current item
	 */
	@Override
	public final void run() {
		ViewPager.___3(pager);
		// A null pager makes this call throw.
		pager.___10(pager.ˊ);
	}

}
