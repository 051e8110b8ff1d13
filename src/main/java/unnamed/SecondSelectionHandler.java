/*
 * Gives the details panel accordion behaviour. When a child expands, every other CollapsiblePanel
 * child in that list is collapsed, and the SearchPanel refreshes afterwards.
 */
package unnamed;

import java.util.List;

final class SecondSelectionHandler implements CollapseListener2
{
  final SearchPanel owner;
  
  SecondSelectionHandler(SearchPanel owner)
  {
    this.owner = owner;
  }
  
  public void onExpanded(CollapsiblePanel e)
  {
    for (BitFlagOption panel : (List<BitFlagOption>) owner.detailsPanel.getItems()) {
      if ((panel instanceof CollapsiblePanel)) {
        CollapsiblePanel collapsiblePanel = (CollapsiblePanel)panel;
        // The panel that fired the event is found with equals and stays open.
        if (!collapsiblePanel.equals(e)) {
          collapsiblePanel.setCollapsed(true);
        }
      }
    }
    
    owner.refresh();
  }
}
