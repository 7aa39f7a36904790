package unnamed;

import android.support.v4.view.PagerTabStrip;
import android.view.View;

public final class NextTabClickListener implements View.OnClickListener {
	private PagerTabStrip strip;

	public NextTabClickListener(PagerTabStrip strip) {
		super();
		this.strip = strip;
	}

	@Override
	public final void onClick(View v) {
		// Moves the pager forward one page from the current item.
		strip.mPager.setCurrentItem(strip.mPager.mCurItem + 1);
	}
}
