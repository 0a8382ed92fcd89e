/*
 * Callable function type reporting external, infix, inline, operator and suspend modifiers.
 */
package app.reflect;

import function.FunctionBase;

public interface FunctionDescriptor extends Callable, FunctionBase {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    @Override
    boolean isSuspend();
}
