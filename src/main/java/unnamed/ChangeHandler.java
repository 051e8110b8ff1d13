/*
 * Value change listener that refreshes the whole SearchPanel whenever a watched checkbox option
 * changes.
 */
package unnamed;

final class ChangeHandler implements ValueChangeListener
{
  final SearchPanel owner;
  
  ChangeHandler(SearchPanel owner)
  {
    this.owner = owner;
  }
  
  public void onValueChanged(CheckBoxOption e)
  {
    owner.refresh();
  }
}
