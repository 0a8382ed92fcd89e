/*
 * Base for callables and types that report annotations as a raw List.
 */
package app.reflect;

import java.util.List;

public interface Annotated {

    List getAnnotations();
}
