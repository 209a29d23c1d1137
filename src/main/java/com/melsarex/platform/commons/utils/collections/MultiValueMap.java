package com.melsarex.platform.commons.utils.collections;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * Contract for a map, where key can be associated with multiple or zero values.
 * 
 * <p>
 * Note that duplicate values may not be supported by all implementations.
 */
public interface MultiValueMap<K, V> extends Map<K, List<V>>
{
	/**
	 * Associate the given value with the given key. Does NOT replace the existing values, if any.
	 */
	public void add(K key, V value);

	/**
	 * Returns the first value for the given key if exists. Returns <code>null</code> if no elements are found.
	 */
	public V getFirst(K key);

	/**
	 * Associate the given value with the given key, replacing the existing values, if any.
	 */
	public void set(K key, V value);

	/**
	 * Copy the all given values associated per the key, replacing the existing values for all keys.
	 */
	public void setAll(Map<K, V> values);

	/**
	 * Return a {@link Map} with the first values contained in this {@link MultiValueMap}.
	 */
	public Map<K, V> toSingleValueMap();

}
