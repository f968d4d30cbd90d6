package collectionbase;

import java.util.AbstractCollection;

/**
 * Base of the collection views: the size comes from {@link #getSize()}, which each view answers
 * from its backing map.
 */
public abstract class ViewCollectionBase<E> extends AbstractCollection<E>
{
   public abstract int getSize();

   /**
    * Final, so a view sets its size only through getSize().
    */
   @Override
   public final int size()
   {
      return getSize();
   }
}
