/*
 * Exposes one dynamic local that defaults to DefaultValueFactory.contentColor;
 * DefaultContentColorProvider reads it.
 */
package app.ui.theme;

import app.pipeline.DynamicLocal;
import app.pipeline.ResourceIds;

public abstract class ContentColorDefaults {
    public static final DynamicLocal localContentColor = ResourceIds.localOf(DefaultValueFactory.contentColor);
}
