/*
 * Holds a LogcatHelper reference and nothing else; both constructors only store it.
 */
package unnamed;

import com.welnedor.android.shoppingmallandroid.utility.LogcatHelper;

public final class LogcatHelperRef
{
	final LogcatHelper helper;
	public LogcatHelperRef(LogcatHelper helper)
	{
		this.helper = helper;
	}

	/**
	 * The byte argument is unused.
	 */
	public LogcatHelperRef(LogcatHelper helper, byte ignored)
	{
		this(helper);
	}
}
