/*
 * Wraps an access-ordered LinkedHashMap as a size-bounded cache that drops the least recently used
 * entry once it holds more than maxEntries, telling an optional listener which key and value were
 * dropped.
 */
package com.fensario.beanybiker.services;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class LRUCache<K, V> {
	private Map<K, V> cache; 
	private CacheEntryRemovedListener<K, V> entryRemovedListener;
	
	public interface CacheEntryRemovedListener<K, V> {
		void notifyEntryRemoved(K key, V value);
	}
	
	public LRUCache(final int maxEntries) {
		// Access order true makes get move an entry to the end, so the eldest entry is the least
		// recently used one.
		cache = new LinkedHashMap<K, V>(maxEntries + 1, 0.75F, true) {
			@Override
			public boolean removeEldestEntry(Map.Entry<K, V> eldest) {
				// Runs after every put; the listener hears of the entry just before the map
				// removes it.
				if(size() > maxEntries) {
					if(entryRemovedListener != null)
						entryRemovedListener.notifyEntryRemoved(eldest.getKey(), eldest.getValue());
					return true;
				}
				return false;
			}
		};
	}
	
	public void add(K key, V value) {
		cache.put(key, value);
	}
	
	public V get(K key) {
		return cache.get(key);
	}
	
	public Collection<V> retrieveAll() {
		// A live view of the map's values, iterated from least to most recently used.
		return cache.values();
	}
	
	public void setEntryRemovedListener(CacheEntryRemovedListener<K, V> entryRemovedListener) {
		this.entryRemovedListener = entryRemovedListener;
	}
}
