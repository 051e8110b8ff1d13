/*
 * Callback a CheckBoxOption invokes when its box is clicked, passing itself.
 */
package unnamed;

public interface ValueChangeListener
{
	/**
		@param source the control that caused event.
	*/
	public void onValueChanged(CheckBoxOption source);
}
