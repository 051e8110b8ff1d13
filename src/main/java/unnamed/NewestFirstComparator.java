/*
 * Orders files by last-modified time, newest first, so sorted backup archives begin with the most
 * recent one.
 */
package unnamed;

import java.io.File;
import java.util.Comparator;

final class NewestFirstComparator implements Comparator {

  @Override
  public int compare(Object a, Object b) {
    if( ( (File)a).lastModified() >( (File)b).lastModified()) {
      return -1;
    }
    else if( ( (File)a).lastModified() < ( (File)b).lastModified()) {
      return 1;
    }
    else {
      return 0;
    }
  }
}
