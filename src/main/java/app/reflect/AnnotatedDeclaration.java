/*
 * Combines Declaration with Annotated and adds no members of its own.
 */
package app.reflect;

public interface AnnotatedDeclaration extends Declaration, Annotated {
}
