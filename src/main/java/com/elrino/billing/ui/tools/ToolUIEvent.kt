package com.elrino.billing.ui.tools

/** What the tools screen is asked to do: Exit closes it. */
enum class ToolUIEvent {
    /**
     * The only event: the screen finishes its activity on it.
     */
    Exit,
}
