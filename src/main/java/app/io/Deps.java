/*
 * Holds two Lazy values made by LazyKt.lazy from SettingClickEvent instances with codes 21 and 22.
 */
package app.io;

import events.SettingClickEvent;
import lazyinit.Lazy;
import lazyinit.LazyKt;

public abstract class Deps {
    public static final Lazy lazyFirst = LazyKt.lazy(new SettingClickEvent(21));
    public static final Lazy lazySecond = LazyKt.lazy(new SettingClickEvent(22));
}
