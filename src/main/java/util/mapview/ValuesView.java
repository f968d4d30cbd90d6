package util.mapview;

import java.util.Collection;
import java.util.Iterator;

import collectionbase.ViewCollectionBase;
import checks.ParamCheck;

/**
 * The "value collection" view.
 *
 * Provides a view of a maps values collection.
 *
 */
public final class ValuesView<V> extends ViewCollectionBase<V>
{
	/**
	 * The view keeps no values of its own; every query and change goes to this map.
	 */
	private final HashBackingMap<?, V> backingMap;

	/**
	 * Manages a view of the values in the specified backing map.
	 *
	 * @param backing the backing map
	 */
	public ValuesView(HashBackingMap<?, V> backing)
	{
		ParamCheck.notNull(backing, "backing");
		backingMap = backing;
	}

	@Override
	public boolean addAll(Collection<? extends V> elements)
	{
		ParamCheck.notNull(elements, "elements");

		throw new UnsupportedOperationException();
	}

	@Override
	public boolean removeAll(Collection<? extends Object> elements)
	{
		ParamCheck.notNull(elements, "elements");

		// Since we're removing from the backing map, the backing map has to be
		// mutable.
		backingMap.requireMutable();

		// requireMutable runs first, so the check happens before super.removeAll touches any
		// value.
		return super.removeAll(elements);
	}

	@Override
	public boolean retainAll(Collection<? extends Object> elements)
	{
		ParamCheck.notNull(elements, "elements");

		// Since we're removing from the backing map, the backing map has to be
		// mutable.
		backingMap.requireMutable();

		return super.retainAll(elements);
	}

	// Unsupported.
	@Override
	public boolean add(V element)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public void clear()
	{
		// Clearing the values view clears the backing map, keys included.
		backingMap.clear();
	}

	@Override
	public boolean contains(Object value)
	{
		return backingMap.containsValue(value);
	}

	@Override
	public int getSize()
	{
		return backingMap.size();
	}

	@Override
	public boolean isEmpty()
	{
		return backingMap.isEmpty();
	}

	@Override
	public Iterator<V> iterator()
	{
		return backingMap.valueIterator();
	}

	@Override
	public boolean remove(Object o)
	{
		// The cast to V is unchecked and cannot fail at run time. Removal goes through the backing
		// map, so the entry holding the value is what gets removed.
		return backingMap.removeValue((V)o);
	}
}
