/*
 * Handler callback that fires timeouts for a TimedMessageManager. A message with what 0 carries a
 * PendingTask, and that task times out only if it is still the manager's current or next task when
 * the message arrives.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

/* package */final class TaskHandlerCallback implements Handler.Callback
{
	final TimedMessageManager owner;

	/* package */TaskHandlerCallback( final TimedMessageManager owner )
	{
		this.owner = owner;
	}

	@Override
	public final boolean handleMessage( final Message msg )
	{
		boolean handled = false;
		switch ( msg.what )
		{
			case 0 :
				final PendingTask task = (PendingTask) msg.obj;
				synchronized ( owner.lock )
				{
					if ( owner.current == task || owner.next == task )
					{
						TimedMessageManager.onTimeout( task );
					}
				}
				handled = true;
				break;
		}
		// Returning false for any other what value lets the Handler pass the message on to its own
		// handleMessage.
		return handled;
	}
}
