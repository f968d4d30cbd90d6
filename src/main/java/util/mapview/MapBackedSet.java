/*
 * Set whose elements are stored as the keys of a hash backing map. Membership, size, iteration and
 * removal are all answered by that map. Bulk changes first require the map to be mutable. asSet
 * marks the map as set storage and returns this same object.
 */
package util.mapview;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import collectionbase.ViewSetBase;
import checks.ParamCheck;

/**
 * A set whose elements are stored as the keys of a backing map.
 */
public final class MapBackedSet<E> extends ViewSetBase<E>
      implements Serializable
{
   /**
    * The backing map.
    */
   private final HashBackingMap<E, ?> backingMap;

	public MapBackedSet(HashBackingMap<E, ?> map)
		{
			ParamCheck.notNull(map, "backing");
			backingMap = map;
		}

	@Override
	public boolean addAll(Collection<? extends E> c)
		{
			ParamCheck.notNull(c, "elements");
			
			// Mutability is checked once, before the base class adds any element.
			backingMap.requireMutable();

			return super.addAll(c);
		}

	@Override
	public boolean removeAll(Collection<? extends Object> c)
		{
			ParamCheck.notNull(c, "elements");
			
			backingMap.requireMutable();

			return super.removeAll(c);
		}

	@Override
	public boolean retainAll(Collection<? extends Object> c)
		{
			ParamCheck.notNull(c, "elements");
			
			backingMap.requireMutable();

			return super.retainAll(c);
		}

   /**
    * Initialize this {@code MapBackedSet}.
    */
   public MapBackedSet()
   {
      // The default constructor gives the set its own new map with Object-typed values.
      this(new HashBackingMap<E, Object>());
   }

   @Override
   public boolean add(E elem)
   {
      // Returns true only when insertKey reports a non-negative index.
      return backingMap.insertKey(elem) >= 0;
   }

   @Override
   public void clear()
   {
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

   public final Set<E> asSet()
   {
      backingMap.markAsSet();
      return this;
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
      // A non-negative index means the key was found and removed.
      return backingMap.removeKeyIndex((E)o) >= 0;
   }
}
