/*
 * Passes each upstream value to the delegate according to the integer kind fixed at construction:
 * unchanged, dropped, or replaced by a field derived from it. Most kinds cast the value to
 * LanguageUiState. Others expect a MessageResult, a DataStore State, an AdState or any value, and
 * a value of another type makes the cast throw ClassCastException.
 */
package db

import androidx.datastore.core.Data
import androidx.datastore.core.Final
import androidx.datastore.core.ReadException
import androidx.datastore.core.State
import androidx.datastore.core.UnInitialized
import h8.AdState
import h8.AdStateLoading
import ha.MessageResult
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import app.language.LanguageUiState
import kotlin.coroutines.coroutineContext

// Forwards each value to the delegate, filtered or mapped as selected by kind.
class CollectorWrapper(
    val delegate: FlowCollector<Any?>,
    val kind: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            // Kinds 0, 5, 7 and 13 filter: a state whose languageSelected is null is dropped;
            // otherwise the whole state is forwarded.
            0 -> if ((value as LanguageUiState).languageSelected != null) delegate.emit(value)
            // Kinds 1, 4, 6 and every unlisted kind map the state to a Boolean telling whether a
            // language is selected.
            1 -> delegate.emit((value as LanguageUiState).languageSelected != null)
            2 -> delegate.emit((value as MessageResult).flag)
            // A Data state is unwrapped to its value, and a ReadException rethrows its stored
            // exception. Final and UnInitialized fail with IllegalStateException.
            3 -> when (val state = value as State<*>) {
                is Data -> delegate.emit(state.value)
                is ReadException -> throw state.readException
                is Final, is UnInitialized -> error("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
            }
            4 -> delegate.emit((value as LanguageUiState).languageSelected != null)
            5 -> if ((value as LanguageUiState).languageSelected != null) delegate.emit(value)
            6 -> delegate.emit((value as LanguageUiState).languageSelected != null)
            7 -> if ((value as LanguageUiState).languageSelected != null) delegate.emit(value)
            8 -> delegate.emit((value as LanguageUiState).listLanguage)
            9 -> delegate.emit((value as LanguageUiState).languageSelected)
            10 -> {
                // Stops when the collecting coroutine has been cancelled
                coroutineContext.ensureActive()
                delegate.emit(value)
            }
            // A null value is dropped; any other value passes unchanged.
            11 -> value?.let { delegate.emit(it) }
            // Only loading ad states reach the delegate.
            12 -> if (value as AdState is AdStateLoading) delegate.emit(value)
            13 -> if ((value as LanguageUiState).languageSelected != null) delegate.emit(value)
            else -> delegate.emit((value as LanguageUiState).languageSelected != null)
        }
    }
}
