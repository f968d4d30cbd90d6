package util.mapview;

import java.util.Collection;
import java.util.Iterator;

import collectionbase.ViewSetBase;
import checks.ParamCheck;

/**
 * The key set view.
 *
 * Provides a view of a map's keys.
 *
 */
public final class KeySetView<E> extends ViewSetBase<E>
{
	/**
	 * The view keeps no elements of its own; size, contents and iteration always come from this
	 * map.
	 */
	private final HashBackingMap<E, ?> backingMap;

	/**
	 * Manages a view of the keys in the specified backing map.
	 *
	 * @param backing the backing map
	 */
	public KeySetView(HashBackingMap<E, ?> backing)
	{
		ParamCheck.notNull(backing, "backing");
		backingMap = backing;
	}

	@Override
	public boolean addAll(Collection<? extends E> elements)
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

		// requireMutable runs first, so the check happens before super.removeAll touches any key.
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
	public boolean add(E element)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public void clear()
	{
		// Clearing the key view clears the backing map, dropping every entry along with its key.
		backingMap.clear();
	}

	@Override
	public boolean contains(Object o)
	{
		return backingMap.containsKey(o);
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
	public Iterator<E> iterator()
	{
		return backingMap.keyIterator();
	}

	@Override
	public boolean remove(Object o)
	{
		// The cast to E is unchecked and cannot fail at run time. A non-negative index from
		// removeKeyIndex counts as a removal.
		return backingMap.removeKeyIndex((E)o) >= 0;
	}
}
