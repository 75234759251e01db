/*
 * Renders a search field with a Cancel action and a list of matching suggestions, keeping the
 * typed query in local state and reporting to the caller through callbacks. Each edit goes to
 * onQueryChanged. A search starts from the search icon, the keyboard's search key or a tapped
 * suggestion, and each of these hides the keyboard before calling onSearchStarted. The suggestions
 * list passed in is narrowed against the current query and shown in an animated column under the
 * field. On first composition the field takes focus and the keyboard is shown.
 */
package com.dorrino.na.core.designsystem.components.search

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

import com.doapps.android.mln.app.R
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.AppTypography

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SearchScreen(
    onBack: () -> Unit,
    onSearchStarted: (String) -> Unit,
    onQueryChanged: (String) -> Unit,
    modifier: Modifier = Modifier,
    onClear: () -> Unit = {},
    suggestions: List<String> = emptyList(),
) {
    // The query lives only here and starts empty each time the screen enters composition; callers
    // see it only through the callbacks and cannot set it as a parameter.
    var query by remember { mutableStateOf("") }
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val focusRequester = remember { FocusRequester() }
    val scope = rememberCoroutineScope()
    // This may be null when no keyboard controller is available, so every hide and show below uses
    // a safe call and does nothing in that case.
    val keyboardController = LocalSoftwareKeyboardController.current
    // This is recomputed whenever the query or the suggestions list changes, using a
    // case-insensitive substring match, so "spr" keeps "Springfield". An empty query matches every
    // entry, since any string contains the empty string, so the full list shows before the user
    // types.
    val filteredSuggestions by remember(query, suggestions) {
        derivedStateOf { suggestions.filter { it.contains(query, ignoreCase = true) } }
    }
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(
                start = AppSpacing.ScreenHorizontal,
                top = AppSpacing.ScreenTop,
                end = AppSpacing.ScreenHorizontal
            )
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            // With weight 6 against the Cancel text's weight 1, the field takes six sevenths of
            // the row width.
            Box(
                modifier = Modifier
                    .weight(6f)
                    .bringIntoViewRequester(bringIntoViewRequester)
                    .border(
                        width = AppSpacing.borderWidth,
                        color = AppColors.FieldBorder,
                        shape = RoundedCornerShape(AppSpacing.FieldInset)
                    )
                    .padding(vertical = AppSpacing.FieldInset, horizontal = AppSpacing.FieldHorizontal)
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // Tapping the search icon with an empty query does nothing; any non-empty
                    // text, even only spaces, is sent as is.
                    IconButton(
                        onClick = {
                            if (query.isNotEmpty()) {
                                keyboardController?.hide()
                                onSearchStarted(query)
                            }
                        }, modifier = Modifier
                            .padding(AppSpacing.IconPadding)
                            .size(AppSpacing.IconButtonSize)
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_location_search),
                            contentDescription = "Search",
                            modifier = Modifier.size(AppSpacing.iconSize)
                        )
                    }
                    // Text
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .padding(start = AppSpacing.FieldInset, end = AppSpacing.FieldInset)
                            .align(Alignment.CenterVertically)
                    ) {
                        // Each edit updates local state first and then forwards the same text to
                        // onQueryChanged, so the filtered suggestions and the caller stay in step.
                        BasicTextField(
                            value = query,
                            onValueChange = {
                                query = it
                                onQueryChanged(it)
                            },
                            singleLine = true,
                            textStyle = AppTypography.BodyParagraphRegular.copy(
                                color = AppColors.white
                            ),
                            cursorBrush = SolidColor(AppColors.Cursor),
                            keyboardOptions = KeyboardOptions(
                                capitalization = KeyboardCapitalization.Words,
                                imeAction = ImeAction.Search,
                            ),
                            keyboardActions = KeyboardActions(
                                onSearch = {
                                    if (query.isNotEmpty()) {
                                        // The same rule as the search icon applies: the keyboard
                                        // is hidden and the search starts only when text is
                                        // present.
                                        keyboardController?.hide()
                                        onSearchStarted(query)
                                    }
                                }
                            ),
                            modifier = Modifier
                                .fillMaxWidth()
                                .focusRequester(focusRequester)
                                .onFocusChanged {
                                    // bringIntoView is a suspend call, so it runs in the
                                    // remembered scope. It asks enclosing scrollable parents to
                                    // scroll the field's box into view whenever the field gains
                                    // focus.
                                    if (it.isFocused) {
                                        scope.launch { bringIntoViewRequester.bringIntoView() }
                                    }
                                }
                                .align(Alignment.TopStart),
                        )
                        // The placeholder is drawn over the empty field in the same box, with both
                        // pinned to the top start, and it disappears on the first typed character.
                        if (query.isEmpty()) {
                            Text(
                                text = "What are you looking for?",
                                style = AppTypography.BodyParagraphRegular,
                                color = AppColors.Placeholder,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2,
                                modifier = Modifier.align(Alignment.TopStart),
                            )
                        }
                    }
                    // Close icon
                    if (query.isNotEmpty()) {
                        // This button is shown only while there is text. Clearing calls onClear
                        // rather than onQueryChanged, so callers learn of the reset only through
                        // onClear. Focus is then requested again so the user can keep typing.
                        IconButton(
                            onClick = {
                                onClear()
                                query = ""
                                focusRequester.requestFocus()
                            },
                            modifier = Modifier
                                .padding(AppSpacing.IconPadding)
                                .size(AppSpacing.IconButtonSize)
                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.ic_text_clear),
                                contentDescription = "Clear",
                                modifier = Modifier.size(AppSpacing.iconSize)
                            )
                        }
                    }
                }
            }

            // Cancel text
            Text(
                text = "Cancel",
                style = AppTypography.BodyParagraphSemiBold,
                color = AppColors.CancelText,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .clickable {
                        // The keyboard is hidden before onBack runs, matching the other exit
                        // paths.
                        keyboardController?.hide()
                        onBack()
                    }
                    .weight(1f)
            )
        }

        // Suggestions
        AnimatedVisibility(
            visible = filteredSuggestions.isNotEmpty(),
            enter = expandVertically(),
            exit = shrinkVertically()
        ) {
            // Suggestions appear in the same order as the input list. The column expands
            // vertically when the first match appears and shrinks away when none remain.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = AppSpacing.FieldInset)
            ) {
                filteredSuggestions.forEach { suggestion ->
                    Text(
                        text = suggestion,
                        style = AppTypography.BodyCallOuts,
                        color = AppColors.white,
                        modifier = Modifier.clickable {
                            // A tapped suggestion replaces the query text without calling
                            // onQueryChanged, then starts a search with that exact suggestion.
                            query = suggestion
                            keyboardController?.hide()
                            onSearchStarted(suggestion)
                        }
                    )
                }
            }
        }
    }
    // Keyed on Unit, this runs once per entry into composition, after the layout above has been
    // applied, so the focus requester is already attached to the text field. The keyboard show
    // request follows the focus request by 100 ms.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
        delay(100)
        keyboardController?.show()
    }
}
