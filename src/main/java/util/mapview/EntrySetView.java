package util.mapview;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import checks.ParamCheck;

/**
 * A view of the entries of a backing map.
 */
public final class EntrySetView
   <K, V>
   extends AbstractMapView<Map.Entry<K, V>, K, V>
{
   /**
    * The backing map. Will not be {@code null}.
    */
   private final HashBackingMap<K, V> backingMap;

   /**
    * Initialize this {@code EntrySetView}.
    *
    * @param backing The non-{@code null} backing map.
    */
   public EntrySetView(HashBackingMap<K, V> backing)
   {
      ParamCheck.notNull(backing, "backing");
      backingMap = backing;
   }

  /**
   * The argument goes through ParamCheck before the throw, so a null collection meets that check
   * first.
   */
  @Override
  public boolean addAll(Collection<? extends Map.Entry<K, V>> elements)
  {
     ParamCheck.notNull(elements, "elements");

     throw new UnsupportedOperationException();
  }

  @Override
  public boolean containsAll(Collection<? extends Object> elements)
  {
     ParamCheck.notNull(elements, "elements");
     // Membership of the whole collection is answered by the backing map in one call rather than
     // element by element.
     return backingMap.containsAllEntries(elements);
  }

  @Override
  public boolean containsEntry(Map.Entry<? extends K, ? extends V> element)
  {
     ParamCheck.notNull(element, "element");
     return backingMap.containsEntry(element);
  }

  @Override
  public boolean removeEntry(Map.Entry element)
  {
     ParamCheck.notNull(element, "element");

     return backingMap.removeEntry(element);
  }

  @Override
  public boolean add(Map.Entry<K, V> element)
  {
     ParamCheck.notNull(element, "element");

     throw new UnsupportedOperationException();
  }

  @Override
  public boolean removeAll(Collection<? extends Object> elements)
  {
     ParamCheck.notNull(elements, "elements");

     // Since we're removing from the backing map, the backing map has to be
     // mutable.
     backingMap.requireMutable();

     // The mutability check runs before super.removeAll, so it happens before any entry is visited
     // or removed.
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

  @Override
  public void clear()
  {
     // This empties the backing map itself, so the map and every other view over it become empty
     // too.
     backingMap.clear();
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

  /**
   * Retrieve an iterator over this view's entries.
   *
   * @return An iterator over the entries of the backing map.
   */
  @Override
  public Iterator<Map.Entry<K, V>> iterator()
  {
     // No copy is taken; entries come straight from the backing map.
     return backingMap.entryIterator();
  }
}
