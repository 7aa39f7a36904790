/*
 * On a tab click, switches the answer fragment to summary mode, but only when it is not already in
 * summary mode and a summary is available.
 */
package unnamed;

import android.view.View;

final class SummaryTabClickListener implements View.OnClickListener {
    private AnswerFragment fragment;

    SummaryTabClickListener(AnswerFragment answerFragment) {
        this.fragment = answerFragment;
    }

    @Override
    public final void onClick(View v) {
        if (!this.fragment.displayMode.equals(AnswerFragment.DisplayMode.summary) && this.fragment.summaryAvailable) {
            // The mode field is set before the tab and content updates, so a repeat click is
            // stopped by the check above.
            this.fragment.displayMode = AnswerFragment.DisplayMode.summary;
            this.fragment.updateTabs(this.fragment.displayMode);
            this.fragment.switchDisplayMode(AnswerFragment.DisplayMode.summary);
        }
    }
}
