package checks;

/**
 * Argument checks shared by the collection views.
 */
public final class ParamCheck
{
   /**
    * Only static checks live here, so no instance is ever made.
    */
   private ParamCheck()
   {
   }

   /**
    * Refuse a {@code null} argument.
    *
    * @param value The argument to check.
    * @param name The argument's name, used in the message.
    * @throws NullPointerException If {@code value} is {@code null}.
    */
   public static void notNull(Object value, String name)
   {
      if (value == null)
      {
         throw new NullPointerException(name + " must not be null");
      }
   }
}
