/*
 * Passes only ACTIVATED hyperlink events, that is clicks, to its ToolTipFrame's followLink; the
 * ENTERED and EXITED events from hovering are ignored.
 */
package unnamed;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

final class LinkClickListener implements HyperlinkListener
{
	final ToolTipFrame frame;
	
	
	
	LinkClickListener( ToolTipFrame frame )
	{
		this.frame = frame;
	}
	
	
	
	@Override
	public void hyperlinkUpdate( HyperlinkEvent e )
    {
        if ( e.getEventType() == HyperlinkEvent.EventType.ACTIVATED )
        {
            frame.followLink( e );
        }
	}
}
