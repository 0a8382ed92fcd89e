package selection;

/**
 * Selection mode of a list.
 */
public class SelectionHelper {

    /** Hears a list entering and leaving selection mode; both do nothing unless overridden. */
    public abstract static class SelectorModeCallback {
        /**
         * The empty defaults let a callback override only the event it needs.
         */
        public void onSelectorModeEnter() {
        }

        public void onSelectorModeExit() {
        }
    }
}
