/*
 * Creates non-daemon threads of one priority in one thread group, named from a prefix, a pool
 * number and a per-factory thread count.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
	private static final AtomicInteger POOL_NUMBER = new AtomicInteger(1);
	private final AtomicInteger threadNumber = new AtomicInteger(1);
	private final int priority;
	private final ThreadGroup group;
	private final String namePrefix;

	public NamedThreadFactory(int priority, String prefix) {
		this.priority = priority;
		SecurityManager securityManager = System.getSecurityManager();
		this.group = (securityManager != null ? securityManager
				.getThreadGroup() : Thread.currentThread().getThreadGroup());
		// Example: with prefix "p" the first factory names threads "p1-thread-1", "p1-thread-2",
		// and the second "p2-thread-1".
		this.namePrefix = (prefix + POOL_NUMBER.getAndIncrement() + "-thread-");
	}

	@Override
	public final Thread newThread(Runnable task) {
		Thread thread = new Thread(this.group, task, this.namePrefix
				+ this.threadNumber.getAndIncrement(), 0L);
		// A new thread inherits daemon status from its creator; this clears it.
		if (thread.isDaemon()) {
			thread.setDaemon(false);
		}
		thread.setPriority(this.priority);

		return thread;
	}

}
