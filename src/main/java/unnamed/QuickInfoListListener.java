/*
 * Events from a quick-info List: cleared, reset, item changed, scrolled by an amount, and item
 * selected.
 */
package unnamed;

import org.braneTor.Answers.Activities.QuickInfo.Lists.List;

public interface QuickInfoListListener {
  void onListCleared();
  void onListReset();
  void onItemChanged(int i, boolean flag);
  void onListScrolled(List list, float f);
  void onItemSelected(List list, int i);
}
