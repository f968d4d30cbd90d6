package util.mapview;

import java.util.Map;

import collectionbase.ViewSetBase;

/**
 * Base of the views whose elements are the entries of a backing map: membership and removal of an
 * element are answered by {@link #containsEntry} and {@link #removeEntry}.
 */
public abstract class AbstractMapView<E extends Map.Entry<K, V>, K, V> extends ViewSetBase<E>
{
	public abstract boolean containsEntry(Map.Entry<? extends K, ? extends V> element);

	/**
	 * Takes a raw entry, because remove can receive an entry with any type parameters.
	 */
	public abstract boolean removeEntry(Map.Entry element);

	@Override
	public final boolean contains(Object o)
	{
		// Only a Map.Entry can be an element.
		if (!(o instanceof Map.Entry))
		{
			return false;
		}
		// The cast is unchecked. An entry with other key or value types reaches containsEntry as
		// it is.
		return containsEntry((Map.Entry<? extends K, ? extends V>) o);
	}

	@Override
	public final boolean remove(Object o)
	{
		// Anything other than a Map.Entry is reported as not removed, and the map is left
		// unchanged.
		if (!(o instanceof Map.Entry))
		{
			return false;
		}
		return removeEntry((Map.Entry) o);
	}
}
