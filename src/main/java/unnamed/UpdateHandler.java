/*
 * Mirrors one checkbox change across the author type list's root panel. Every CheckBoxOption child
 * whose raw value matches the changed one takes its selected state, and then the SearchPanel
 * refreshes.
 */
package unnamed;

import java.util.List;

final class UpdateHandler implements ValueChangeListener
{
  final SearchPanel owner;
  
  UpdateHandler(SearchPanel owner)
  {
    this.owner = owner;
  }
  
  public void onValueChanged(CheckBoxOption e)
  {
    for (BitFlagOption panel : (List<BitFlagOption>) owner.authorTypeList
      .findActiveItem()
      .getOptions()) {
      // Non-checkbox children are skipped; the changed checkbox itself also matches and is set to
      // its own state.
      if (((panel instanceof CheckBoxOption)) && 
        (((CheckBoxOption)panel).getRawValue() == e.getRawValue())) {
        CheckBoxOption checkBox = (CheckBoxOption)panel;
        
        checkBox.setSelected(e.isSelected());
      }
    }
    
    owner.refresh();
  }
}
