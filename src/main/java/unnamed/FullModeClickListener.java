/*
 * Click handler that puts an AnswerFragment into full display mode and refreshes its tabs.
 */
package unnamed;

import android.view.View;

final class FullModeClickListener implements android.view.View.OnClickListener {
  private AnswerFragment panel;

  FullModeClickListener(AnswerFragment answerfragment) {
    panel = answerfragment;
  }

  @Override
  public final void onClick(View view) {
    // Switches to full mode unless panel.displayMode already equals DisplayMode.full.
    if (!panel.displayMode.equals(AnswerFragment.DisplayMode.full)) {
      // The field is set before updateTabs and switchDisplayMode run, so the fragment already
      // reports full mode while they execute.
      panel.displayMode = AnswerFragment.DisplayMode.full;
      panel.updateTabs(panel.displayMode);
      panel.switchDisplayMode(AnswerFragment.DisplayMode.full);
    }
  }
}
