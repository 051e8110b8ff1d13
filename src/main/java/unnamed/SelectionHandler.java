/*
 * Keeps one collapsible panel open in the author type list. When one expands, every other
 * CollapsiblePanel child is collapsed, and then the SearchPanel is refreshed.
 */
package unnamed;

import java.util.List;

final class SelectionHandler implements CollapseListener2
{
  final SearchPanel owner;
  
  SelectionHandler(SearchPanel owner)
  {
    this.owner = owner;
  }
  
  public void onExpanded(CollapsiblePanel e)
  {
    for (BitFlagOption panel : (List<BitFlagOption>) owner.authorTypeList.getItems()) {
      // Children that are not CollapsiblePanel instances are left alone.
      if ((panel instanceof CollapsiblePanel)) {
        CollapsiblePanel collapsiblePanel = (CollapsiblePanel)panel;
        if (!collapsiblePanel.equals(e)) {
          collapsiblePanel.setCollapsed(true);
        }
      }
    }
    
    owner.refresh();
  }
}
