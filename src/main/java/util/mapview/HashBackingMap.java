package util.mapview;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;

/**
 * The hash map behind {@link MapBackedSet}, {@link KeySetView}, {@link ValuesView} and
 * {@link EntrySetView}.
 *
 * Entries sit in slots in the order they were inserted; a hash index finds the slot of a key. The
 * index a method returns is that slot. A removal leaves an empty slot, and the slots are packed
 * again when they run out, so iteration follows insertion order and an iterator may remove the
 * entry it returned last. Once {@link #markAsSet()} has run, the map refuses every change.
 */
public final class HashBackingMap<K, V> implements Serializable
{
	/**
	 * Maps each live key to its slot. It holds exactly the live entries, so its size is the map's
	 * size.
	 */
	private final HashMap<K, Integer> index = new HashMap<>();

	private Object[] keys = new Object[8];

	private Object[] values = new Object[8];

	/**
	 * Tells a live slot from one emptied by a removal. A null key is allowed, so a null in keys
	 * can't mark an empty slot.
	 */
	private boolean[] used = new boolean[8];

	/** The number of slots taken so far, the empty ones left by removals included. */
	private int length;

	private boolean readOnly;

	public int size()
	{
		return index.size();
	}

	public boolean isEmpty()
	{
		return index.isEmpty();
	}

	/**
	 * Fixes the contents: from now on every change through the map or any view over it throws.
	 */
	public void markAsSet()
	{
		readOnly = true;
	}

	/**
	 * @throws UnsupportedOperationException If the map has been fixed by {@link #markAsSet()}.
	 */
	public void requireMutable()
	{
		if (readOnly)
		{
			throw new UnsupportedOperationException("The map can no longer be changed");
		}
	}

	/**
	 * Add a key with a {@code null} value.
	 *
	 * @return The new key's slot, or {@code -slot - 1} if the key was already there.
	 */
	public int insertKey(K key)
	{
		requireMutable();
		Integer slot = index.get(key);
		if (slot != null)
		{
			// Subtracting one keeps the result negative even when the existing slot is 0.
			return -slot - 1;
		}
		if (length == keys.length)
		{
			// Packing drops emptied slots and sizes the arrays to twice the live count. For
			// example, 8 slots with 3 removed pack into 10. Repacking may also shrink: 32 slots
			// with 2 live pack into 8. The floor of 8 covers a map emptied by removals.
			pack(Math.max(8, 2 * size()));
		}
		keys[length] = key;
		used[length] = true;
		index.put(key, length);
		// Returns the slot just filled, then advances length past it.
		return length++;
	}

	/**
	 * Remove a key and its value.
	 *
	 * @return The slot the key had, or -1 if it wasn't there.
	 */
	public int removeKeyIndex(K key)
	{
		requireMutable();
		Integer slot = index.get(key);
		if (slot == null)
		{
			return -1;
		}
		removeSlot(slot);
		return slot;
	}

	public boolean containsKey(Object key)
	{
		return index.containsKey(key);
	}

	public boolean containsValue(Object value)
	{
		return findValue(value) >= 0;
	}

	public boolean containsEntry(Map.Entry<? extends K, ? extends V> entry)
	{
		return entrySlot(entry) >= 0;
	}

	public boolean containsAllEntries(Collection<?> entries)
	{
		for (Object o : entries)
		{
			if (!(o instanceof Map.Entry) || entrySlot((Map.Entry<?, ?>) o) < 0)
			{
				return false;
			}
		}
		return true;
	}

	public boolean removeEntry(Map.Entry<? extends K, ? extends V> entry)
	{
		requireMutable();
		int slot = entrySlot(entry);
		if (slot < 0)
		{
			return false;
		}
		removeSlot(slot);
		return true;
	}

	/**
	 * Remove the first entry, in iteration order, that holds the value.
	 */
	public boolean removeValue(V value)
	{
		requireMutable();
		int slot = findValue(value);
		if (slot < 0)
		{
			return false;
		}
		removeSlot(slot);
		return true;
	}

	public void clear()
	{
		requireMutable();
		index.clear();
		// Only the first length slots can hold anything.
		Arrays.fill(keys, 0, length, null);
		Arrays.fill(values, 0, length, null);
		Arrays.fill(used, 0, length, false);
		length = 0;
	}

	public Iterator<K> keyIterator()
	{
		return new SlotIterator<K>()
		{
			@Override
			K at(int slot)
			{
				return (K) keys[slot];
			}
		};
	}

	public Iterator<V> valueIterator()
	{
		return new SlotIterator<V>()
		{
			@Override
			V at(int slot)
			{
				return (V) values[slot];
			}
		};
	}

	/**
	 * The entries returned are snapshots: they don't follow later changes and can't set a value.
	 */
	public Iterator<Map.Entry<K, V>> entryIterator()
	{
		return new SlotIterator<Map.Entry<K, V>>()
		{
			@Override
			Map.Entry<K, V> at(int slot)
			{
				return new AbstractMap.SimpleImmutableEntry<>((K) keys[slot], (V) values[slot]);
			}
		};
	}

	private int entrySlot(Map.Entry<?, ?> entry)
	{
		Integer slot = index.get(entry.getKey());
		// A key present with a different value counts as absent. A null value matches a null
		// value.
		return slot != null && Objects.equals(values[slot], entry.getValue()) ? slot : -1;
	}

	private int findValue(Object value)
	{
		// Linear scan in insertion order, skipping emptied slots.
		for (int i = 0; i < length; i++)
		{
			if (used[i] && Objects.equals(values[i], value))
			{
				return i;
			}
		}
		return -1;
	}

	private void removeSlot(int slot)
	{
		index.remove(keys[slot]);
		keys[slot] = null;
		values[slot] = null;
		used[slot] = false;
	}

	/**
	 * Move the entries, in order, into new arrays of the given capacity with no empty slots.
	 */
	private void pack(int capacity)
	{
		Object[] newKeys = new Object[capacity];
		Object[] newValues = new Object[capacity];
		int n = 0;
		for (int i = 0; i < length; i++)
		{
			if (used[i])
			{
				newKeys[n] = keys[i];
				newValues[n] = values[i];
				// Keys are unchanged, so this only updates the slot each key maps to.
				index.put((K) keys[i], n);
				n++;
			}
		}
		keys = newKeys;
		values = newValues;
		used = new boolean[capacity];
		// Every packed slot up to n is live.
		Arrays.fill(used, 0, n, true);
		length = n;
	}

	private abstract class SlotIterator<T> implements Iterator<T>
	{
		private int next;

		private int last = -1;

		abstract T at(int slot);

		@Override
		public boolean hasNext()
		{
			// Skips emptied slots, and may be called again without moving past a live one.
			while (next < length && !used[next])
			{
				next++;
			}
			return next < length;
		}

		@Override
		public T next()
		{
			if (!hasNext())
			{
				throw new NoSuchElementException();
			}
			// Records the slot for remove before moving past it.
			last = next++;
			return at(last);
		}

		@Override
		public void remove()
		{
			if (last < 0)
			{
				throw new IllegalStateException();
			}
			requireMutable();
			// Removal only empties the slot, so next still points where it did.
			removeSlot(last);
			// A second remove without a call to next throws.
			last = -1;
		}
	}
}
