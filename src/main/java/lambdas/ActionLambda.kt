package lambdas

import com.dorrino.na.core.ui.preview.PreferencesManager
import com.dorrino.na.core.ui.viewmodel.preferences.state.PreferencesUiAction

/**
 * An action on a list item, picked by [id]; 29: removes the bookmark given (its saved props,
 * "id" among them) through [preferencesManager]. Other ids do nothing.
 */
class ActionLambda(
    private val preferencesManager: PreferencesManager,
    private val id: Int,
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(item: Any?) {
        when (id) {
            29 -> preferencesManager.onAction(PreferencesUiAction.OnBookmark(item as Map<String, Any?> + ("is_saved" to false)))
        }
    }
}
