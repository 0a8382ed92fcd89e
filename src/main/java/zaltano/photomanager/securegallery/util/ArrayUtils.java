package zaltano.photomanager.securegallery.util;

import androidx.annotation.NonNull;

/**
 * Elements are compared with equals, so a null element in the array throws.
 */
public final class ArrayUtils
{
  /**
   * Searches an array for the specified object and returns the index of the first occurrence
   * The array is expected to contain only non-null elements
   * @param array the array to search through; not null
   * @param object the element to look for; not null
   * @param <T> the element type
   * @return the index of the first occurrence of the object or -1 when it is not in the array
   */
  public static <T> int getIndex(@NonNull final T[] array, @NonNull final T object)
  {
    for (int i = 0; i < array.length; i++)
    {
      if (array[i].equals(object))
        return i;
    }

    return -1;
  }
}
