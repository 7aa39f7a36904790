package unnamed;

import android.support.v4.view.PagerTabStrip;
import android.view.View;

public final class PreviousTabClickListener implements View.OnClickListener {
    private PagerTabStrip strip;

    public PreviousTabClickListener(PagerTabStrip pagerTabStrip) {
        this.strip = pagerTabStrip;
    }

    @Override
    public final void onClick(View view) {
        // Moves back one page; ViewPager clamps a request below zero to the first page.
        this.strip.mPager.setCurrentItem(this.strip.mPager.mCurItem - 1);
    }
}
