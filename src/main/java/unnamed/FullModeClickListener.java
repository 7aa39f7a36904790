package unnamed;

import android.view.View;

final class FullModeClickListener implements android.view.View.OnClickListener {
  private AnswerFragment panel;

  FullModeClickListener(AnswerFragment answerfragment) {
    panel = answerfragment;
  }

  @Override
  public final void onClick(View view) {
    // Switches to full mode unless panel.answer already equals DisplayMode.full.
    if (!panel.answer.equals(DisplayMode.full)) {
      panel.displayMode = DisplayMode.full;
      panel.applyMode(panel.displayMode);
      AnswerFragment.setModeInternal(panel, DisplayMode.full);
    }
  }
}
