package collectionbase;

import java.util.AbstractSet;

/**
 * Base of the set views: the size comes from {@link #getSize()}, which each view answers from
 * its backing map.
 */
public abstract class ViewSetBase<E> extends AbstractSet<E>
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
