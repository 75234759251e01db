package com.dorrino.na.feature.ugc.ui.screen.sharewithus.components

import androidx.compose.runtime.MutableState
import com.dorrino.na.core.common.model.ExternalLinksModel
import com.dorrino.na.feature.ugc.ui.screen.sharewithus.state.UGCUiAction
import com.dorrino.na.feature.ugc.ui.screen.sharewithus.viewmodel.UGCViewModel

/**
 * An edit of the share-with-us form, picked by [id]: 3 title, 4 description, 5 who took it,
 * 6 email, 7 location text (each a String), 8 a place found (a LocationSuggestion). Other ids do
 * nothing.
 */
class UgcFieldUpdateHandler(
    private val viewModel: UGCViewModel,
    private val id: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (id) {
            3 -> viewModel.onAction(UGCUiAction.UpdateTitle(value as String))
            4 -> viewModel.onAction(UGCUiAction.UpdateDescription(value as String))
            5 -> viewModel.onAction(UGCUiAction.UpdatePhotographer(value as String))
            6 -> viewModel.onAction(UGCUiAction.UpdateEmail(value as String))
            7 -> viewModel.onAction(UGCUiAction.UpdateLocationQuery(value as String))
            8 -> viewModel.onAction(UGCUiAction.SelectLocation(value as LocationSuggestion))
        }
    }
}

/** The form's Submit ([id] 3); other ids do nothing. */
class UgcSubmitHandler(
    private val viewModel: UGCViewModel,
    private val id: Int,
) : () -> Unit {
    override fun invoke() {
        when (id) {
            3 -> viewModel.onAction(UGCUiAction.Submit)
        }
    }
}

/**
 * A link of the form's disclaimer, picked by [id]: 0 the privacy policy, 1 the terms of service.
 * It puts the page's address in [linkState], where the screen shows it.
 */
class UgcDisclaimerLinkHandler(
    private val links: ExternalLinksModel,
    private val linkState: MutableState<String?>,
    private val id: Int,
) : () -> Unit {
    override fun invoke() {
        when (id) {
            0 -> linkState.value = links.secondLinkUrl
            1 -> linkState.value = links.firstLinkUrl
        }
    }
}
