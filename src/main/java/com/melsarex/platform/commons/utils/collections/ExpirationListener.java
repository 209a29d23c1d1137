package com.melsarex.platform.commons.utils.collections;

/**
 * Equivalent to a {@link Runnable} interface, but that allows arguments to be passed.
 * 
 * @param <E> Expiring item type
 */
interface ExpirationListener<E>
{
	/**
	 * Called when the given object has expired.
	 */
	void expired(E expiredObject);
}
